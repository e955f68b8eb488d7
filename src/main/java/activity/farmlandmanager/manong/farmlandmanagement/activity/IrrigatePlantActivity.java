/*
 * Shows irrigation plans grouped by plan round in an expandable list, loaded page by page from a
 * REST service. Each resume and each pull-to-refresh calls getResult, which resets to page 1 and
 * clears the shared lists. A pull-up calls getLoadMoreResult, which asks for the next page and
 * appends to them. Both parse the reply with Gson and add one group label per round, with its
 * round_plans as that group's children at the same index. They then rebuild the adapter and expand
 * every group. The single dialog field and the two lists are shared between both loads.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.IrrigarePlantAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.IrrigatePlantActivityBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.LogUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class IrrigatePlantActivity extends BaseActivity {
    private TitleActivity activity_irrigate_plant_title;
    private static final String TAG = "IrrigatePlantActivity";
    private ExpandableListView expandableListView;
    private ProgressDialog dialog = null;
    /**
     * Starts at 1. getResult sets it back to 1, and getLoadMoreResult moves it forward before each
     * request.
     */
    private int page = 1;
    /**
     * Fixed at 10 and sent as the last path segment of every request.
     */
    private int pageSize = 10;
    private int la_bh, user_bh;
    private List<IrrigatePlantActivityBean.PlantInfoBeans> responses;
    private int plan_round;
    /**
     * Raw list of group labels, each a plan_round turned into a String. Entry i must match entry i
     * of childData, so both are always added to together.
     */
    private List plant_round_list;
    /**
     * One child list per group, taken directly from a round's round_plans.
     */
    private List<List<IrrigatePlantActivityBean.IrrigatePlantActivityResponseBean>> childData;
    private IrrigarePlantAdapter adapter;
    private TextView irrigate_id;
    private TextView irrigate_name;
    /**
     * Keep whatever the latest load read. They stay null until a load brings a round with at least
     * one plan, and are never reset between loads.
     */
    private String dev_bh;
    private String dev_memo;
    private LinearLayout ll_irrigate_plant_show_top;
    private PullToRefreshLayout irrigate_plant_pull_to_refresh;

    @Override
    public int bindLayout() {
        return R.layout.activity_irrigateplant;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(View view) {
        // Copied from the superclass fields, because both request paths are built from these
        // copies.
        la_bh = super.la_bh;
        user_bh = super.user_bh;
        //隐藏没有内容显示
        ll_irrigate_plant_show_top = $(R.id.ll_irrigate_plant_show_top);

        activity_irrigate_plant_title = $(R.id.activity_irrigate_plant_title);
        expandableListView = $(R.id.expand_list);
        irrigate_id = $(R.id.dev_bh);
        irrigate_name = $(R.id.dev_name);
        irrigate_plant_pull_to_refresh = $(R.id.irrigate_plant_pull_to_refresh);

        // Created once here. Both loads clear or append to these same objects rather than
        // replacing them.
        plant_round_list = new ArrayList();
        childData = new ArrayList<>();
        // The OkHttp call below is asynchronous, so finishRefresh and finishLoadMore run as soon
        // as the request is queued, not when the data arrives.
        irrigate_plant_pull_to_refresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                getResult();
                irrigate_plant_pull_to_refresh.finishRefresh();
            }

            @Override
            public void loadMore() {
                getLoadMoreResult();
                irrigate_plant_pull_to_refresh.finishLoadMore();
            }
        });
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Sets the header title text shown by the title view.
        activity_irrigate_plant_title.setTitle("灌溉计划");
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 every time the activity comes to the foreground, so returning to it
        // drops any pages loaded by pull-up.
        getResult();
    }

    /**
     * Reloads the first page from scratch, replacing everything that was shown. It runs only when
     * the network check passes.
     */
    public void getResult() {
        Connection connection = new Connection();
        // Without a network, no request is made: the header row is hidden and showView receives 3.
        if (true == connection.isNetworkAvailable(this)) {
            page = 1;
            // Clearing both lists and setting a fresh adapter before the request empties the list
            // while the spinner is up.
            plant_round_list.clear();
            childData.clear();
            adapter = new IrrigarePlantAdapter(this, plant_round_list, childData);
            expandableListView.setAdapter(adapter);
            // Only one dialog field exists, shared with getLoadMoreResult, so any dialog still
            // showing is dismissed before a new one replaces it.
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new ProgressDialog(this);
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog cannot be cancelled by the user. The onError or onResponse callback, or
            // the next load, dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            irrigate_plant_pull_to_refresh.showView(0);
            LogUtils.d(TAG, "URL=http://irrigation-server.example:8088/growers/rest/irriManage/showIrriPlanMore2/" + la_bh + "/" + user_bh + "/" + page + "/" + pageSize);
            // GET with 5000 ms connect, read and write timeouts. The reply comes back through
            // onError or onResponse.
            OkHttpUtils
                    .get()
                    .url("http://irrigation-server.example:8088/growers/rest/irriManage/showIrriPlanMore2/" + la_bh + "/" + user_bh + "/" + page + "/" + pageSize)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Logs the call's string form, not the exception.
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            dialog.dismiss();
                            MToastUtils.showToast(IrrigatePlantActivity.this, "服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Gson gson = new Gson();
                            // Only code 1 adds data. Any other code skips to the adapter rebuild
                            // below with the lists left empty.
                            IrrigatePlantActivityBean bean = gson.fromJson(result, IrrigatePlantActivityBean.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();
                            if (1 == code) {
                                List<IrrigatePlantActivityBean.PlantInfoBeans> responses = bean.getResponse();
                                // A non-empty page makes the header row with device number and
                                // memo visible.
                                if (responses.size() > 0) {
                                    ll_irrigate_plant_show_top.setVisibility(View.VISIBLE);
                                    for (IrrigatePlantActivityBean.PlantInfoBeans plantInfo : responses) {
                                        // The round number becomes the group label; for example,
                                        // round 3 gives "3".
                                        String plan_round = plantInfo.getPlan_round() + "";
                                        List<IrrigatePlantActivityBean.IrrigatePlantActivityResponseBean> level3 =
                                                plantInfo.getRound_plans();
                                        // Every pass reads element 0, so after the loop the fields
                                        // hold the first plan of this round. With rounds 1 and 2
                                        // both present, round 2's first plan wins. An empty
                                        // round_plans skips the body and leaves the earlier
                                        // values.
                                        for (int i = 0; i < plantInfo.getRound_plans().size(); i++) {
                                            dev_bh = plantInfo.getRound_plans().get(0).getDev_bh();
                                            dev_memo = plantInfo.getRound_plans().get(0).getDev_memo();
                                        }

                                        // Label and children are appended at the same position,
                                        // which keeps group index i pointing at its own plans.
                                        plant_round_list.add(plan_round + "");
                                        childData.add(plantInfo.getRound_plans());
                                    }
                                } else {
                                    //隐藏没有内容显示
                                    ll_irrigate_plant_show_top.setVisibility(View.GONE);
                                    // An empty first page hides the header row and passes 2 to
                                    // showView.
                                    irrigate_plant_pull_to_refresh.showView(2);
                                }
                            }
                            // Runs for every reply, even when the code is not 1, so the header
                            // shows whatever values were left from before.
                            irrigate_id.setText(dev_bh);
                            irrigate_name.setText(dev_memo);
                            Log.d(TAG, "plant_round_list=" + plant_round_list);
                            Log.d(TAG, "childData=" + childData);
                            Log.d(TAG, "-----------------");
                            // A new adapter over the same lists, then each group is expanded by
                            // index. For example, 3 rounds expand groups 0, 1 and 2.
                            adapter = new IrrigarePlantAdapter(IrrigatePlantActivity.this, plant_round_list, childData);
                            expandableListView.setAdapter(adapter);
                            for (int i = 0; i < plant_round_list.size(); i++) {
                                expandableListView.expandGroup(i);
                            }
                        }
                    });
        } else {
            //隐藏没有内容显示
            ll_irrigate_plant_show_top.setVisibility(View.GONE);
            irrigate_plant_pull_to_refresh.showView(3);
        }
    }

    /**
     * Fetches the next page and appends it after the groups already shown, without clearing
     * anything. Like getResult, it needs a network.
     */
    public void getLoadMoreResult() {
        Connection connection = new Connection();
        if (true == connection.isNetworkAvailable(this)) {
            // The page is advanced before the request is sent, so the URL carries the new number:
            // after page 1 this asks for "/2/10". It is moved back on an error, but not on an
            // empty answer.
            page = page + 1;
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new ProgressDialog(this);
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            irrigate_plant_pull_to_refresh.showView(0);
            LogUtils.d(TAG, "URL=http://irrigation-server.example:8088/growers/rest/irriManage/showIrriPlanMore2/" + la_bh + "/" + user_bh + "/" + page + "/" + pageSize);
            OkHttpUtils
                    .get()
                    .url("http://irrigation-server.example:8088/growers/rest/irriManage/showIrriPlanMore2/" + la_bh + "/" + user_bh + "/" + page + "/" + pageSize)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            dialog.dismiss();
                            // Moves the page back so the next pull-up asks for the same page
                            // again. For example, a failed request for page 2 sets it to 1, and
                            // the next pull asks for 2 again.
                            page = page - 1;
                            MToastUtils.showToast(IrrigatePlantActivity.this, "服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Gson gson = new Gson();
                            IrrigatePlantActivityBean bean = gson.fromJson(result, IrrigatePlantActivityBean.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();
                            if (1 == code) {
                                List<IrrigatePlantActivityBean.PlantInfoBeans> responses = bean.getResponse();
                                if (responses.size() > 0) {
                                    // New rounds go after the existing groups, so group indexes
                                    // from earlier pages do not change.
                                    for (IrrigatePlantActivityBean.PlantInfoBeans plantInfo : responses) {
                                        String plan_round = plantInfo.getPlan_round() + "";
                                        List<IrrigatePlantActivityBean.IrrigatePlantActivityResponseBean> level3 =
                                                plantInfo.getRound_plans();
                                        for (int i = 0; i < plantInfo.getRound_plans().size(); i++) {
                                            dev_bh = plantInfo.getRound_plans().get(0).getDev_bh();
                                            dev_memo = plantInfo.getRound_plans().get(0).getDev_memo();
                                        }
                                        plant_round_list.add(plan_round + "");
                                        childData.add(plantInfo.getRound_plans());
                                    }
                                } else {
                                    // An empty page only shows a toast. The header row and the
                                    // existing groups are left as they are.
                                    MToastUtils.showToast(IrrigatePlantActivity.this, "暂时没有更多数据可供查询...");
                                }
                            }
                            irrigate_id.setText(dev_bh);
                            irrigate_name.setText(dev_memo);
                            Log.d(TAG, "plant_round_list=" + plant_round_list);
                            Log.d(TAG, "childData=" + childData);
                            Log.d(TAG, "-----------------");
                            // Rebuilt over the full accumulated lists, so groups from every page
                            // loaded so far are expanded again.
                            adapter = new IrrigarePlantAdapter(IrrigatePlantActivity.this, plant_round_list, childData);
                            expandableListView.setAdapter(adapter);
                            for (int i = 0; i < plant_round_list.size(); i++) {
                                expandableListView.expandGroup(i);
                            }
                        }
                    });
        } else {
            // With no network, the page is not advanced, because the increment sits inside the
            // branch above. Unlike getResult, the header row is left visible.
            irrigate_plant_pull_to_refresh.showView(3);
        }
    }
}
