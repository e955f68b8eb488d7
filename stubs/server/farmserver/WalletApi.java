// Part of the backend stand-in: wallet.
package farmserver;

class WalletApi {

    static void register() {
    }
}
