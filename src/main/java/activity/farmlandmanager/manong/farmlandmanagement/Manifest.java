/*
 * Holds the app's custom push-message permission name as a string constant for permission checks.
 */
package activity.farmlandmanager.manong.farmlandmanagement;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "activity.farmlandmanager.manong.farmlandmanagement.permission.JPUSH_MESSAGE";
    }
}
