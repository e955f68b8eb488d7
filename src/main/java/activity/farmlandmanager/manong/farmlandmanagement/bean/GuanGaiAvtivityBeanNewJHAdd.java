/*
 * Response that carries only the inherited code and msg.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class GuanGaiAvtivityBeanNewJHAdd extends MBaseBean {
}
