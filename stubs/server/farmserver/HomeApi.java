// Part of the backend stand-in: home screen.
package farmserver;

class HomeApi {

    static void register() {
    }
}
