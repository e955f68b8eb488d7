// Part of the backend stand-in: fertilizer plans and fertilizer products.
package farmserver;

class FertilizerApi {

    static void register() {
    }
}
