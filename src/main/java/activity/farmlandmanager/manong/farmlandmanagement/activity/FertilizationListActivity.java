/*
 * Shows a two-column staggered grid of fertilizer goods fetched from the server. initView sets up
 * the grid and calls getData. getData checks connectivity, shows a blocking spinner and sends an
 * asynchronous GET whose path carries the stored crop codes, the region id and user_bh. The
 * callback dismisses the spinner and parses the JSON with Gson. On code 1 it either fills the grid
 * through FertilizationRecycleAdapter or toasts that the region has no goods; any other code
 * toasts the server's message.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.FertilizationRecycleAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.FertilizationListActivityBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/***
 * 施肥商品列表页面
 */
public class FertilizationListActivity extends BaseActivity {
    private RecyclerView recyclerView;
    private TitleActivity titleActivity;
    private ArrayList mData;
    private int price_list_id;
    /**
     * Column count for the staggered grid: 2 lays the goods out in two vertical columns.
     */
    private int spanCount = 2;
    private int user_bh;
    private int la_bh;
    private ProgressDialog dialog;
    private static final String TAG = "FertilizationListActivity";

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        la_bh = super.la_bh;
        // user_bh is copied from the base class here because getData puts it into the request
        // path.
        user_bh = super.user_bh;
        titleActivity = (TitleActivity) $(R.id.fertilization_list_activity_title);
        recyclerView = (RecyclerView) $(R.id.fettilization_recycleview);
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        // The fetch runs during view setup, not in onResume, so the goods load once per creation
        // of the screen.
        getData();
    }

    @Override
    public int bindLayout() {
        return R.layout.fertilization_list_activity;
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
        titleActivity.setTitle("商品列表");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        price_list_id = (int) SharedPreferencesUtil.getData(this, "price_list_id", 0);
    }

    public void getData() {
        Connection connection = new Connection();
        boolean uWifi = connection.isNetworkAvailable(this);
        // With no network the request is skipped, no dialog is created, and only a toast is shown.
        if (true == uWifi) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("数据加载中......");
            // 设置风格为圆形进度条
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog cannot be cancelled, so the screen is blocked until a callback dismisses
            // it; both onError and onResponse do so.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // 显示ProgressDialog
            dialog.show();
            // crops_bh defaults to "" and prov_city_id to 0 when nothing is stored. The values go
            // into the path as given: codes "12", region 5 and user 3 make the path end in
            // /12/5/3.
            String codes = (String) SharedPreferencesUtil.getData(this, "crops_bh", "");
            int prov_city_id = (int) SharedPreferencesUtil.getData(this,"prov_city_id",0);
            // The connect, read and write timeouts are each 5000 ms.
            OkHttpUtils.get().url("http://www.growers-api.example:8088/growers/rest/ferManageNew/findFertilizerGoods/" + codes + "/" + prov_city_id+"/"+user_bh).build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only the call's string form is logged; the exception itself is not
                            // shown or logged.
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            dialog.dismiss();
                            MToastUtils.showToast(FertilizationListActivity.this, "数据加载失败，请稍后重试");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            // Gson maps the whole body onto the bean. A code of 1 is treated as
                            // success, and any other code shows msg as a toast.
                            FertilizationListActivityBean bean = gson.fromJson(result, FertilizationListActivityBean.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();
                            List<FertilizationListActivityBean.Response> lists = bean.getResponse();

                            if (code == 1) {
                                // An empty list sets no adapter, so the grid stays blank and a
                                // toast explains why.
                                if (lists.isEmpty()) {

                                    MToastUtils.showToast(FertilizationListActivity.this, "该地区暂无商品上架");
                                } else {
                                    FertilizationRecycleAdapter mAdapter = new FertilizationRecycleAdapter(FertilizationListActivity.this, lists);
                                    recyclerView.setAdapter(mAdapter);
                                }
                            } else {
                                MToastUtils.showToast(FertilizationListActivity.this, msg);
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }

    }

}
