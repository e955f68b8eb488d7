package activity.farmlandmanager.manong.farmlandmanagement.bean;

/**
 * Reply with only the inherited code and msg status fields.
 */
public class PlotListActivityTopBean extends MBaseBean {
}
