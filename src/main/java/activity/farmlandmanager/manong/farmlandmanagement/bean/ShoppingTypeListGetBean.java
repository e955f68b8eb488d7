/*
 * Product type list reply: each item has a unit, a description, a price, picture addresses and a
 * price list id.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class ShoppingTypeListGetBean extends MBaseBean {

    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public static class Response {

        private String unit;
        private String describe;
        private double price;
        private List<PicAddress> pict_addrs;
        /**
         * price_list_id is the same key that ReturnCargoGetBean.Response carries.
         */
        private int price_list_id;

        public String getUnit() {
            return unit;
        }

        public String getDescribe() {
            return describe;
        }

        public double getPrice() {
            return price;
        }

        public List<PicAddress> getPict_addrs() {
            return pict_addrs;
        }

        public int getPrice_list_id() {
            return price_list_id;
        }
    }

    /**
     * Adds nothing to ShoppingDetailBean.PictAddrs and only names the picture type inside this
     * bean.
     */
    public static class PicAddress extends ShoppingDetailBean.PictAddrs {
    }
}
