/*
 * Return-goods detail reply whose items extend ReturnCargoListGetBean.Response and add quantity,
 * price list id, price, fertilizer amount and return method.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

import java.util.List;

public class ReturnCargoGetBean extends MBaseBean {

    private List<Response> response;

    public List<Response> getResponse() {
        return response;
    }

    public static class Response extends ReturnCargoListGetBean.Response {

        /**
         * number is a double, so quantities can be fractional.
         */
        private double number;
        /**
         * An int, so it is 0 when absent.
         */
        private int price_list_id;
        private double price;
        private double user_fertilizer_amount;
        private String return_method;

        public double getNumber() {
            return number;
        }

        public int getPrice_list_id() {
            return price_list_id;
        }

        public double getPrice() {
            return price;
        }

        public double getUser_fertilizer_amount() {
            return user_fertilizer_amount;
        }

        public String getReturn_method() {
            return return_method;
        }
    }
}
