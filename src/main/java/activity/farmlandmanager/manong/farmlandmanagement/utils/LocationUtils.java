/*
 * Declares a class with no fields or methods.
 */
package activity.farmlandmanager.manong.farmlandmanagement.utils;

public class LocationUtils {
}
