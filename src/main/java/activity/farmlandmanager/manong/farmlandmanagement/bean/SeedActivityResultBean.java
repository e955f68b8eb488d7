package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class SeedActivityResultBean extends MBaseBean {

    private Object response;

    public Object getResponse() {
        return response;
    }
}
