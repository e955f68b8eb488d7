/*
 * Reply whose response is typed Object, so callers must cast it or only check it.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class PlotListActivityDeleteBean extends MBaseBean {

    private Object response;

    public Object getResponse() {
        return response;
    }
}
