/*
 * An empty class declaring no fields, constructors or methods.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class Group {
}
