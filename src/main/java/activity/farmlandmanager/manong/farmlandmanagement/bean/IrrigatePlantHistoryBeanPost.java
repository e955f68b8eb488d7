/*
 * Paging request body that adds page and pageSize, both set-only, to the fields of PostBaseBean.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class IrrigatePlantHistoryBeanPost extends PostBaseBean {

    private int page;
    private int pageSize;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
