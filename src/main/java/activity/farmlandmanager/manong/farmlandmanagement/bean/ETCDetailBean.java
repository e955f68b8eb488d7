/*
 * Declares no members beyond those of PlotListActivityDeleteBean.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class ETCDetailBean extends PlotListActivityDeleteBean {
}
