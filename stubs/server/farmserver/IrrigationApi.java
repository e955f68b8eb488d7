// Part of the backend stand-in: irrigation.
package farmserver;

class IrrigationApi {

    static void register() {
    }
}
