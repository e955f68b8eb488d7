// Part of the backend stand-in: plots, crops and sowing plans, geocoding.
package farmserver;

class PlotApi {

    static void register() {
    }
}
