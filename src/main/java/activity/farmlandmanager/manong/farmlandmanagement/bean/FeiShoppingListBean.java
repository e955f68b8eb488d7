/*
 * Declares no members beyond those of ShoppingTypeListGetBean.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class FeiShoppingListBean extends ShoppingTypeListGetBean {
}
