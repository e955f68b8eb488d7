/*
 * Loads the first page of fertilizer goods for the current area and user and shows them in a list.
 * initView creates the progress dialog, binds the title and ListView, then calls getData, and
 * doBusiness sets the title text. getData issues a GET with la_bh, user_bh, page and pageSize and
 * parses the JSON into ShoppingTypeListGetBean. On code 1 with items, it hands them to
 * ShoppingTypeListActivityAdapter; otherwise it shows a toast.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.ShoppingTypeListActivityAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingTypeListGetBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class ShoppingTypeListActivity extends BaseActivity {
    private TitleActivity fertilization_list_activity_title;
    private List<ShoppingTypeListGetBean.Response> response1;
    /**
     * Only page 1 is requested, because nothing in this class changes page or pageSize.
     */
    private int page = 1;
    private int pageSize = 10;
    private XProgressDialog dialog;
    private ListView shopping_type_listviews;

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
        dialog = new XProgressDialog(this, "加载中...", 2);
        // The title view is looked up through the layout's shopping_detail_title id.
        fertilization_list_activity_title = $(R.id.shopping_detail_title);
        shopping_type_listviews = $(R.id.shopping_type_listviews);
        // Called after the views are bound, so the callback can set the adapter on the ListView.
        getData();

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shopping_detail;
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
        fertilization_list_activity_title.setTitle("商品列表");
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Skipped entirely when offline, leaving the list empty with only a toast shown.
     */
    private void getData() {
        Connection connection = new Connection();
        if (true == connection.isNetworkAvailable(this)) {
            dialog.show();
            // The path segments are area number, user number, page and page size, in that order;
            // each timeout is 5000 ms.
            OkHttpUtils.get().url("http://www.farm-shop.example:8088/growers/rest/ferManageNew/findFertilizerGoods/" + la_bh + "/" + user_bh + "/" + page + "/" + pageSize)
                    .build()
                    .connTimeOut(5000L)
                    .readTimeOut(5000L)
                    .writeTimeOut(5000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            call.toString();
                            // The dialog is dismissed on error as well as on success, so it never
                            // stays on screen after the request ends.
                            dialog.dismiss();
                            MToastUtils.showToast(ShoppingTypeListActivity.this, "服务器数据异常");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            //解析后台反馈回来的数据
                            dialog.dismiss();
                            String result = response;
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            ShoppingTypeListGetBean getBean = gson.fromJson(result, ShoppingTypeListGetBean.class);
                            int code = getBean.getCode();
                            getBean.getMsg();
                            response1 = getBean.getResponse();
                            // Code 1 with an empty list shows a no-goods toast instead of setting
                            // an adapter; any other code shows the server message.
                            if (code == 1) {
                                //商品列表为空

                                if (response1.isEmpty()) {
                                    MToastUtils.showToast(ShoppingTypeListActivity.this, "该地区暂无商品上架");
                                } else {
                                    // A new adapter is built on each parsed response list.
                                    ShoppingTypeListActivityAdapter adapter = new ShoppingTypeListActivityAdapter(ShoppingTypeListActivity.this, response1);
                                    shopping_type_listviews.setAdapter(adapter);
                                }

                            } else {
                                MToastUtils.showToast(ShoppingTypeListActivity.this, getBean.getMsg());
                            }

                        }
                    });


        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    /**
     * Returning false reports touch events on the activity as not handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

}
