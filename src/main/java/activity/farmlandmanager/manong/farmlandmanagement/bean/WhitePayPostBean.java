/*
 * Payment request body that adds a password and a payment method to the fields of IsWhiteUser.
 */
package activity.farmlandmanager.manong.farmlandmanagement.bean;

public class WhitePayPostBean extends IsWhiteUser {

    private String password;
    private String pay_method;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }
}
