/*
 * Carries a user number and a list of shopping entry numbers; the setter keeps the very list it is
 * given, so later changes to that list show through the getter.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.io.Serializable;
import java.util.List;

public class ShoppongTrolleyDeleteBean implements Serializable{
  private int user_bh ;  //  用户编号
    private List<Integer> shopping_bhs ; //  购物车编号列表

    public int getUser_bh() {
        return user_bh;
    }

    public void setUser_bh(int user_bh) {
        this.user_bh = user_bh;
    }

    public List<Integer> getShopping_bhs() {
        return shopping_bhs;
    }

    public void setShopping_bhs(List<Integer> shopping_bhs) {
        this.shopping_bhs = shopping_bhs;
    }
}
