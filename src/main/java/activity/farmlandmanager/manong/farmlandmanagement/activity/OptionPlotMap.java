/*
 * Hosts a WebView map page where the user outlines a plot, and returns the outline to the calling
 * activity as the "xys" extra. initView enables JavaScript and DOM storage, registers
 * JavaScriptinterface under the name android, and loads the map; each time a page finishes
 * loading, the coordinates passed in as "xys" are handed to the page's mapdata function. When the
 * page calls enClosureInfo, the origin is checked on the UI thread and, once the user confirms,
 * the result is written into the intent and returned with RESULT_OK. Going back, by the title
 * button or the system key, asks for confirmation and returns the incoming "xys" unchanged, also
 * with RESULT_OK.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.view.CustomDialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public class OptionPlotMap extends BaseActivity implements View.OnClickListener {

    private WebView wv_option_plot_map;
    /**
     * Set in initMap before loading; isMapPage compares the current page against it and returns
     * false while it is null.
     */
    private String mapUrl;

    private TitleActivity plotimap_title;
    private ImageView back;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.option_plot_map;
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
    }

    @Override
    public void initView(View view) {
        // The interface is registered and JavaScript enabled before initMap loads the page,
        // because a WebView makes injected objects available only to pages loaded after
        // registration.
        wv_option_plot_map = (WebView) findViewById(R.id.wv_option_plot_map);

        //js调用java()
        wv_option_plot_map.addJavascriptInterface(new JavaScriptinterface(OptionPlotMap.this), "android");

        WebSettings settings = wv_option_plot_map.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);

        plotimap_title = (TitleActivity) findViewById(R.id.plotimap_title);
        plotimap_title.setTitle("地图圈地");

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        initMap();

    }

    // 设置回退
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            //返回
            case R.id.back:

                // On confirm the incoming "xys" is put back unchanged, so the caller receives the
                // same coordinates it sent.
                new CustomDialog(OptionPlotMap.this, R.style.dialog, "数据未保存, 确定要返回吗？", new CustomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {

                        if (confirm) {
                            //设置返回的时加载的页面 setResult()  方法有两个属性 resultCode(结果码：用于识别结果数据的来源),data(用于接收结果的数据
                            //startActivityForResult与setResult()搭配使用
                            String JsonString = getIntent().getStringExtra("xys");
                            getIntent().putExtra("xys", JsonString);
                            OptionPlotMap.this.setResult(RESULT_OK, OptionPlotMap.this.getIntent());

                            //把地图进行销毁
                            wv_option_plot_map.removeView(wv_option_plot_map);
                            OptionPlotMap.this.finish();
                            dialog.dismiss();
                        } else {
                            //点击取消，关闭弹窗
                            dialog.dismiss();
                        }
                    }
                }).setTitle("温馨提示").show();

                break;
        }
    }

    //js调用java
    public class JavaScriptinterface{

        private Context mContext;

        /** Instantiate the interface and set the context */
        public JavaScriptinterface(Context c) {
            mContext = c;
        }

        // 注意对于想要暴露给JS调用的函数必须加@JavascriptInterface注解
        @JavascriptInterface
        public void enClosureInfo(String resultInfo) {
            // Methods called from JavaScript run on a WebView background thread, while getUrl and
            // dialogs need the UI thread, so the work is posted there.
            runOnUiThread(() -> {
                // Calls made while a page from another scheme, host or port is shown are ignored.
                if (isMapPage(wv_option_plot_map.getUrl())) {
                    askToSave(resultInfo);
                }
            });
        }

        private void askToSave(String resultInfo) {
            try {
                // An empty result shows the 数据异常 toast instead of the save dialog.
                if (!CheckUtil.IsEmpty(resultInfo)) {

                    new CustomDialog(OptionPlotMap.this, R.style.dialog, "是否保存数据?", new CustomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {

                            if (confirm) {

                                //设置返回的时加载的页面 setResult()  方法有两个属性 resultCode(结果码：用于识别结果数据的来源),data(用于接收结果的数据)
                                //startActivityForResult与setResult()搭配使用
                                OptionPlotMap.this.getIntent().putExtra("xys", resultInfo);
                                OptionPlotMap.this.setResult(RESULT_OK,OptionPlotMap.this.getIntent());
                                OptionPlotMap.this.finish();
                                dialog.dismiss();
                            } else {
                                //取消
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();

                } else {
                    MToastUtils.showToast(OptionPlotMap.this, "数据异常");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onBackPressed() {

        // Same confirmation as the title back button: on confirm the incoming "xys" is returned
        // unchanged with RESULT_OK.
        new CustomDialog(OptionPlotMap.this, R.style.dialog, "数据未保存, 确定要返回吗？", new CustomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {

                if (confirm) {
                    //设置返回的时加载的页面 setResult()  方法有两个属性 resultCode(结果码：用于识别结果数据的来源),data(用于接收结果的数据
                    //startActivityForResult与setResult()搭配使用
                    String JsonString = getIntent().getStringExtra("xys");
                    getIntent().putExtra("xys", JsonString);
                    OptionPlotMap.this.setResult(RESULT_OK, OptionPlotMap.this.getIntent());
                    //把地图进行销毁
                    wv_option_plot_map.removeView(wv_option_plot_map);
                    OptionPlotMap.this.finish();
                    dialog.dismiss();
                } else {
                    //点击取消，关闭弹窗
                    dialog.dismiss();
                }
            }
        }).setTitle("温馨提示").show();
    }

    /**
     * modification地图
     */
    private void initMap() {


        // Stored in mapUrl as the reference origin for isMapPage.
        String ip = "http://map.farmland.example:8088/field_steward_map/map.html";
        mapUrl = ip;
        wv_option_plot_map.loadUrl(ip);
        //点击超链接时在当前webview中跳转
        wv_option_plot_map.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //必须加上，点击超链接才能在当前webview中跳转
                view.loadUrl(url);//设置点击事件后的跳转
                return true;
            }
        });

        // Final so the client below can capture it; it is pasted raw into the script text, so a
        // null extra produces mapdata(null).
        final String JsonString = getIntent().getStringExtra("xys"); //传递过来的点的坐标

        wv_option_plot_map.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //必须加上，点击超链接才能在当前webview中跳转
                view.loadUrl(url);//设置点击事件后的跳转
                return true;
            }

            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void onPageFinished(WebView view, String url) {

                // This runs after every finished load, including link navigations, so mapdata is
                // called again on each page.
                super.onPageFinished(view, url);

                // Older platforms inject the call through a javascript: URL, newer ones use
                // evaluateJavascript, whose returned value is ignored here.
                if (Build.VERSION.SDK_INT < 18) {
                    wv_option_plot_map.loadUrl("javascript:mapdata("+JsonString+")");
                } else {
                    wv_option_plot_map.evaluateJavascript("javascript:mapdata("+JsonString+")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                        }
                    });
                }
            }
        });
    }

    private boolean isMapPage(String url) {
        if (url == null || mapUrl == null) {
            return false;
        }
        Uri u = Uri.parse(url);
        Uri m = Uri.parse(mapUrl);
        return m.getScheme().equalsIgnoreCase(String.valueOf(u.getScheme()))
                && m.getHost().equalsIgnoreCase(String.valueOf(u.getHost()))
                && m.getPort() == u.getPort();
    }
}
