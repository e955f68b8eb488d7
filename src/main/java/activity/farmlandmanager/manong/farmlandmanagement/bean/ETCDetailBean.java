package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class ETCDetailBean extends MBaseBean {

    private Object response;

    public Object getResponse() {
        return response;
    }
}
