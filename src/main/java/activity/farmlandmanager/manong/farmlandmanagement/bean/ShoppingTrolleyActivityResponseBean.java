/*
 * Same shape as FertilizationParticularsActivityBean, under its own name.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class ShoppingTrolleyActivityResponseBean extends FertilizationParticularsActivityBean {
}
