/*
 * Reply carrying only the code and msg inherited from MBaseBean.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class LoginNoLandingResponseBean extends MBaseBean {
}
