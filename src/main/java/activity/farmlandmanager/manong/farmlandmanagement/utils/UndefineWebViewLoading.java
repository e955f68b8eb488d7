/*
 * Keeps navigation inside the WebView: each requested URL is loaded in place, and returning true
 * stops any external handling.
 */
package activity.farmlandmanager.manong.farmlandmanagement.utils;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class UndefineWebViewLoading extends WebViewClient {

    //拦截URL,在当前WebView中加载
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
