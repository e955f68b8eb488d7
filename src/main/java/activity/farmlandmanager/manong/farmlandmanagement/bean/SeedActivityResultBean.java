/*
 * Same shape as PlotListActivityDeleteBean: status fields plus an untyped response.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class SeedActivityResultBean extends PlotListActivityDeleteBean {
}
