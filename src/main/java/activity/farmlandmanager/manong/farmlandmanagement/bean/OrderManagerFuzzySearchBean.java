/*
 * Request for a paged text search of one user's orders. It sets page, page size, search text and
 * user number, all set-only. It does not extend PostBaseBean, so it carries none of that class's
 * fields.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class OrderManagerFuzzySearchBean {

    private int page;
    private int pageSize;
    private String param;
    private int user_bh;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public void setUser_bh(int user_bh) {
        this.user_bh = user_bh;
    }
}
