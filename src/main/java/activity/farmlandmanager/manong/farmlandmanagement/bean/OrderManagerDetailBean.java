/*
 * Order detail reply whose items extend OrderManagerBeans.Response and add price, payment,
 * delivery, a return flag and a fertilizer amount.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class OrderManagerDetailBean extends MBaseBean {

    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    /**
     * Inherits the order list fields, so a detail item can go wherever an
     * OrderManagerBeans.Response is expected.
     */
    public static class Response extends OrderManagerBeans.Response {

        /**
         * These amounts are doubles, so binary rounding applies; Arith.mul and Arith.div compute
         * on their decimal text instead.
         */
        private double price;
        private String pay_method;
        private String pay_time;
        private String distribution_method;
        /**
         * An int flag, 0 when the reply omits it.
         */
        private int return_goods_flag;
        private double user_fertilizer_amount;

        public double getPrice() {
            return price;
        }

        public String getPay_method() {
            return pay_method;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getDistribution_method() {
            return distribution_method;
        }

        public int getReturn_goods_flag() {
            return return_goods_flag;
        }

        public double getUser_fertilizer_amount() {
            return user_fertilizer_amount;
        }
    }
}
