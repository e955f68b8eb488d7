// Part of the backend stand-in: shop, cart, orders, returns and payment.
package farmserver;

class ShopApi {

    static void register() {
    }
}
