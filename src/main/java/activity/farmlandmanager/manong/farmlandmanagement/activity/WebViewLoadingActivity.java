/*
 * Shows a web page inside a WebView, using the URL, title and integer tag read from the launching
 * Intent's extras. initView reads the extras and calls init to configure and load the page only
 * when Connection reports the network available; otherwise it shows a toast and nothing loads.
 * doBusiness then puts the title on the title bar. The inner WebViewClient cancels loads on SSL
 * errors, opens links that match one fixed site prefix in an external viewer, and writes page
 * start and finish times into fields of the outer activity.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.UndefineWebViewLoading;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

public class WebViewLoadingActivity extends BaseActivity {

    private TitleActivity activity_webview_show_title;
    private final String TAG = "WebViewLoadingActivity";
    private WebView webView;
    private long startTime;//加载的开始时间
    private long endTime;//加载完毕的结束时间
    private long spendTime;//花费的时间
    private String showURL = null;
    private String titleName = null;
    private int tag = 0;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        activity_webview_show_title = (TitleActivity)$(R.id.activity_webview_show_title);
        //得到URL
        showURL = getIntent().getExtras().getString("url");

        Log.d("WebViewLoadingActivity","showURL="+showURL);

        // getInt returns 0 when "tag" is absent, which selects the fully configured branch in
        // init.
        tag = getIntent().getExtras().getInt("tag");

        //得到节点名称
        titleName = getIntent().getExtras().getString("titleName");
        //webView初始化
        webView = (WebView)findViewById(R.id.webview_show);

        Connection connection = new Connection();
        boolean isNetworkAvailable = connection.isNetworkAvailable(this);

        if(true == isNetworkAvailable){
            init();
        }else{
            Toast.makeText(WebViewLoadingActivity.this,"当前网络不可用！请检查您的网络状态！",Toast.LENGTH_SHORT).show();
        }



    }

    @Override
    public int bindLayout() {
        return R.layout.activity_webview_show;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        activity_webview_show_title.setTitle(titleName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_webview_show_title:

                break;
        }
    }


    private void init(){

        // A null or empty URL loads nothing, and the WebView stays blank.
        if(!TextUtils.isEmpty(showURL)) {
            // Tag 0 turns on JavaScript, wide viewport, overview mode and zoom before loading; any
            // other tag loads with the WebView's default settings.
            if(tag == 0){
                //webview基础设置
                WebSettings webSetting = webView.getSettings();
                //在当前webview里调用js
                webSetting.setJavaScriptEnabled(true);
                webView.setWebViewClient(new UndefineWebViewLoading());
                //设置webview自适应手机屏幕
                webSetting.setUseWideViewPort(true);
                webSetting.setLoadWithOverviewMode(true);
                webSetting.setBuiltInZoomControls(true);
                webSetting.setSupportZoom(true);
                //调用加载URL
                webView.loadUrl(showURL);
                // setWebViewClient replaces the previous client, so from here on
                // ExampleWebViewClient receives the callbacks for this load and for later ones.
                webView.setWebViewClient(new ExampleWebViewClient());
            }else{
                //调用加载URL
                webView.loadUrl(showURL);
                webView.setWebViewClient(new ExampleWebViewClient());

            }

        }
    }

    private class ExampleWebViewClient extends WebViewClient
    {

        /**
         * 遇到SSL证书错误时取消加载
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
        {
            // Cancelling stops the page at the certificate error instead of loading it anyway.
            handler.cancel();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // indexOf finds the prefix anywhere in the URL, not only at its start; returning true
            // tells the WebView not to load the URL itself, because the ACTION_VIEW intent opens
            // it elsewhere.
            if (url.indexOf("http://www.example.com") != -1) {// 设置的网站
                view.stopLoading();// 停止加载
                // 跳转至手机浏览器
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view,String url)
        {
            endTime = System.currentTimeMillis();
            // Example: a start at 1000 ms and a finish at 3500 ms give spendTime 2500; startTime
            // stays 0 if onPageStarted never ran for this client.
            spendTime = endTime - startTime;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onLoadResource(WebView view, String url)
        {
            // This runs for every sub-resource too, so a page that only embeds content from that
            // site is stopped, and the resource URL itself is opened externally.
            if (url.indexOf("http://www.example.com") != -1) {// 设置的网站
                if (view != null) {
                    view.stopLoading(); // 停止加载
                    // 跳转至手机浏览器
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            }
        }
    }
}
