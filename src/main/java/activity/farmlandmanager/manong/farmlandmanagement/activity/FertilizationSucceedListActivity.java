/*
 * Lists the user's fertilization orders page by page, with pull-to-refresh and load-more, and
 * opens an order's details on tap. onResume and the refresh gesture call initData, which resets to
 * page 1 and replaces the list. The load-more gesture calls initLoadMoreData, which moves to the
 * next page and appends to the list. Both send an asynchronous GET carrying user_bh, la_bh, page
 * and pageSize, parse the JSON with Gson and build a new FertilizationSucceedListAdapter over
 * mlist. The item click listener indexes mlist to find the tapped order. When no orders come back,
 * the activity opens FertilizationListActivity automatically once per instance, guarded by tag.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.FertilizationSucceedListAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.FertilizationSucceedListActivityBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/***
 * 施肥列表页面
 */
public class FertilizationSucceedListActivity extends BaseActivity {
    private TitleActivity titleActivity;
    private ProgressDialog dialog;
    private TextView tv_shifei;
    private ListView listView;
    /**
     * Backs both the adapter and the item click lookup. initData replaces it with the server's
     * list, and initLoadMoreData appends each further page to it.
     */
    private List<FertilizationSucceedListActivityBean.Response> mlist;
    private FertilizationSucceedListAdapter succeedListAdapter;
    private List list = new ArrayList<>();
    private PullToRefreshLayout fertilization_pull_to_refresh;
    /**
     * Counts automatic redirects to the goods list. An empty result triggers a redirect only while
     * tag is 0, so it happens at most once per activity instance.
     */
    private int tag = 0;
    private static final String TAG = "FertilizationSucceedListActivity";
    /**
     * Page number sent to the server, starting at 1. initData resets it to 1; initLoadMoreData
     * increments it before requesting and decrements it on error.
     */
    private int page = 1;
    /**
     * Number of orders requested per page.
     */
    private int pageSize = 10;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        titleActivity = (TitleActivity) $(R.id.fertilization_succeed_list_activity_title);
        tv_shifei = (TextView) $(R.id.tv_shifei);
        fertilization_pull_to_refresh = (PullToRefreshLayout) $(R.id.fertilization_pull_to_refresh);
        listView = (ListView) $(R.id.fertilization_succeed_listview);
        // The activity itself is the listener, so taps reach onClick below.
        tv_shifei.setOnClickListener(this);
        mlist = new ArrayList<>();
        fertilization_pull_to_refresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                initData();
                // finishRefresh runs right after the request is queued, so the pull indicator
                // closes before data arrives, and the progress dialog covers the wait.
                fertilization_pull_to_refresh.finishRefresh();
            }

            @Override
            public void loadMore() {
                initLoadMoreData();
                fertilization_pull_to_refresh.finishLoadMore();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent_shifei = new Intent(FertilizationSucceedListActivity.this, OrderManageParticularsActivitys.class);
                // app_bh is stored in SharedPreferences rather than put in the Intent. position
                // indexes mlist, which is the list the current adapter was built with.
                SharedPreferencesUtil.saveData(FertilizationSucceedListActivity.this, "app_bh", mlist.get(position).getApp_bh());
                startActivity(intent_shifei);
                // 第一个参数为跳转页面的动画 ，第二个参数为原页面的动画，都在res文件夹中的anim包里面
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.fertilization_succeed_list_activity;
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
        titleActivity.setTitle("施肥列表");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads from page 1 on every resume, so returning from the detail or goods
        // screen refreshes it and drops pages added by load-more.
        initData();

    }

    @Override
    public void onClick(View v) {
        // Lets the user open the goods list directly, apart from the one-time automatic redirect.
        if (v.getId() == R.id.tv_shifei) {
            Intent intent = new Intent(this, FertilizationListActivity.class);
            startActivity(intent);
        }
    }

    public void initData() {
        Connection connection = new Connection();
        boolean uWifi = connection.isNetworkAvailable(this);
        if (true == uWifi) {
            // mlist is cleared and page set to 1 before the request is sent. On error, the
            // existing adapter is only told to refresh.
            mlist.clear();
            page = 1;
            mlist.clear();
            dialog = new ProgressDialog(this);
            dialog.setMessage("数据加载中......");
            // 设置风格为圆形进度条
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // 显示ProgressDialog
            dialog.show();
            OkHttpUtils.get().url("http://www.growers-api.example:8088/growers/rest/fertilizerOrderManage/findFertilizerOrders/" + user_bh + "/" + la_bh + "/" + page + "/" + pageSize).build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            dialog.dismiss();
                            if (succeedListAdapter != null) {
                                succeedListAdapter.notifyDataSetChanged();
                            }
                            MToastUtils.showToast(FertilizationSucceedListActivity.this, "当前网络异常");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            FertilizationSucceedListActivityBean baseBean = gson.fromJson(result, FertilizationSucceedListActivityBean.class);
                            int code = baseBean.getCode();
                            String msg = baseBean.getMsg();
                            // The adapter is detached first, so a non-success code leaves the list
                            // view empty.
                            listView.setAdapter(null);
                            if (code == 1) {
                                if (baseBean.getResponse().size() > 0) {
                                    // mlist is replaced by the parsed list, not filled from it,
                                    // and a new adapter is built over it.
                                    mlist = baseBean.getResponse();
                                    list = new ArrayList<String>();
                                    succeedListAdapter = new FertilizationSucceedListAdapter(FertilizationSucceedListActivity.this, mlist);
                                    succeedListAdapter.notifyDataSetChanged();
                                    listView.setAdapter(succeedListAdapter);
                                } else {
                                    // For example, a first resume with no orders opens the goods
                                    // list and sets tag to 1. Coming back runs initData again,
                                    // which still finds no orders but now stays on this screen.
                                    if (tag == 0) {
                                        Intent intent = new Intent(FertilizationSucceedListActivity.this, FertilizationListActivity.class);
                                        startActivity(intent);
                                        tag++;
                                    }
                                }
                            } else {
                                MToastUtils.showToast(FertilizationSucceedListActivity.this, msg);
                            }

                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }

    }

    public void initLoadMoreData() {
        Connection connection = new Connection();
        boolean uWifi = connection.isNetworkAvailable(this);
        if (true == uWifi) {
            // Incremented before the request so that the path asks for the next page, e.g. page 1
            // becomes 2.
            page++;
            dialog = new ProgressDialog(this);
            dialog.setMessage("数据加载中......");
            // 设置风格为圆形进度条
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // 显示ProgressDialog
            dialog.show();
            OkHttpUtils.get().url("http://www.growers-api.example:8088/growers/rest/fertilizerOrderManage/findFertilizerOrders/" + user_bh + "/" + la_bh + "/" + page + "/" + pageSize).build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {

                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            dialog.dismiss();
                            // Undoes the increment so that the next load-more asks for the same
                            // page again.
                            page--;
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            FertilizationSucceedListActivityBean baseBean = gson.fromJson(result, FertilizationSucceedListActivityBean.class);
                            int code = baseBean.getCode();
                            String msg = baseBean.getMsg();
                            if (code == 1) {
                                if (baseBean.getResponse().size() > 0) {
                                    list = new ArrayList<String>();
                                    // Each new record is appended to the accumulated mlist, and
                                    // then a fresh adapter is set over the whole list.
                                    for (int i = 0; i < baseBean.getResponse().size(); i++) {
                                        mlist.add(baseBean.getResponse().get(i));
                                    }
                                    succeedListAdapter = new FertilizationSucceedListAdapter(FertilizationSucceedListActivity.this, mlist);
                                    succeedListAdapter.notifyDataSetChanged();
                                    listView.setAdapter(succeedListAdapter);
                                } else {
                                    // Unlike initData, this also requires mlist to be empty, so
                                    // reaching the end of a non-empty list does not redirect.
                                    if (tag == 0 && mlist.isEmpty()) {
                                        Intent intent = new Intent(FertilizationSucceedListActivity.this, FertilizationListActivity.class);
                                        startActivity(intent);
                                        tag++;
                                    }
                                }
                            } else {
                                MToastUtils.showToast(FertilizationSucceedListActivity.this, msg);
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }

    }
}
