/*
 * Empty public class; instances hold no state and expose only the methods inherited from Object.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class ResponseBean {
}
