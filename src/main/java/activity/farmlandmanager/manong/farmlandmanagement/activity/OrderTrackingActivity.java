/*
 * Loads the tracking records of one order from the server and lists them. initView attaches an
 * empty OrderTrackingAdapter to the list. doBusiness then sets the title, reads the order number
 * saved in shared preferences and posts it as JSON, and the callback either replaces the adapter's
 * rows or shows a toast. The callback uses the adapter that initView created, so initView must run
 * before doBusiness.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.OrderTrackingAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.OrderTrackingBean;
import activity.farmlandmanager.manong.farmlandmanagement.httputils.UrlUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Collections;

import okhttp3.Call;

/**
 * The tracking records of the order saved under "app_bh".
 */
public class OrderTrackingActivity extends BaseActivity {
    private TitleActivity order_tracking_title;
    private ListView order_tracking_listview;
    private OrderTrackingAdapter adapter;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        order_tracking_title = (TitleActivity) $(R.id.messages_manage_title);
        order_tracking_listview = (ListView) $(R.id.message_listview);
        adapter = new OrderTrackingAdapter(this);
        order_tracking_listview.setAdapter(adapter);
    }

    @Override
    public int bindLayout() {
        return R.layout.messages_manage_activity;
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
        order_tracking_title.setTitle("订单跟踪");
        // Falls back to 0 when nothing is saved under "app_bh"; the request is sent either way.
        int app_bh = (int) SharedPreferencesUtil.getData(getApplication(), "app_bh", 0);
        OkHttpUtils
                .postString()
                .url(UrlUtil.getOrderTrackDetail)
                .content(new Gson().toJson(Collections.singletonMap("app_bh", app_bh)))
                .mediaType(MainActivity.JSON)
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .writeTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport failure only shows a toast; the list keeps whatever rows it
                        // already had.
                        MToastUtils.showToast(OrderTrackingActivity.this, "服务器连接异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        OrderTrackingBean bean = new Gson().fromJson(response, OrderTrackingBean.class);
                        // Rows are shown only when code is 1 and the response list has at least
                        // one element, and only the first element's ec_order_track is used.
                        if (bean.getCode() == 1 && bean.getResponse() != null && !bean.getResponse().isEmpty()) {
                            // Passing true clears the old rows first, so a repeated load replaces
                            // them instead of appending.
                            adapter.addData(bean.getResponse().get(0).getEc_order_track(), true);
                        } else {
                            // Every other case, including code 1 with an empty list, shows the
                            // server's msg as the toast text.
                            MToastUtils.showToast(OrderTrackingActivity.this, bean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {

    }
}
