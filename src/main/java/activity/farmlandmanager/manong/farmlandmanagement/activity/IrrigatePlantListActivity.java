/*
 * Loads a paged list of irrigation plans for the current land and user from a REST endpoint and
 * shows it as an expandable list with one group per plan round, holding that round's plans as
 * children. getResult runs on every resume and on pull-to-refresh: it resets to page 1 and clears
 * the shared lists before fetching. getLoadMoreResult runs on pull-up and requests the next page,
 * appending to the same lists. Both callbacks parse the JSON with Gson and fill plant_round_list
 * and childData at matching indexes. They then build a fresh adapter over those lists, expand
 * every group, and write a group name and device memo from the parsed plans into the header.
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
import com.google.gson.JsonParseException;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

public class IrrigatePlantListActivity extends BaseActivity {

    private TitleActivity activity_irrigate_plant_title_list;
    private LinearLayout ll_irrigate_plant_show_top_list;
    private ExpandableListView expandableListView_list;
    /**
     * A new dialog is created for every request and stored here, and each callback dismisses
     * whichever dialog this field holds when it runs.
     */
    private ProgressDialog dialog = null;
    private List<IrrigatePlantActivityBean.PlantInfoBeans> responses;
    /**
     * 1-based page number put into the URL. getResult resets it to 1, and getLoadMoreResult raises
     * it before requesting; both failure paths of a load-more lower it again, so after a failed
     * load from page 1 the next attempt asks for page 2 again.
     */
    private int page = 1;
    /**
     * Sent unchanged as the last URL path segment of every request.
     */
    private int pageSize = 10;
    private IrrigarePlantAdapter adapter;
    private TextView irrigate_id_list, irrigate_name_list;
    /**
     * dev_bh and dev_memo are overwritten from the first plan of each round that has plans, so
     * after parsing they hold the last such round's values; dev_memo is shown in the header.
     * g_name starts empty, so the header shows no group name until a refresh yields one.
     */
    private String dev_bh, dev_memo, g_name = "";
    private PullToRefreshLayout irrigate_plant_pull_to_refresh_list;
    /**
     * One label per group (the plan round), while childData holds that round's plan list at the
     * same index; the adapter reads both lists, so they must always grow together.
     */
    private List plant_round_list;
    private List<List<IrrigatePlantActivityBean.IrrigatePlantActivityResponseBean>> childData;
    /**
     * Collects every plan's irrigation group name, only in getResult; it is cleared with the other
     * lists and is the source of the header's g_name.
     */
    private List<String> group_name = new ArrayList<String>();
    private static final String TAG = "IrrigatePlantActivity";
    private int plan_round;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        activity_irrigate_plant_title_list = $(R.id.activity_irrigate_plant_title_list);
        ll_irrigate_plant_show_top_list = $(R.id.ll_irrigate_plant_show_top_list);
        expandableListView_list = $(R.id.expand_list_list);
        irrigate_id_list = $(R.id.dev_bh_list);
        irrigate_name_list = $(R.id.dev_name_list);
        irrigate_plant_pull_to_refresh_list = $(R.id.irrigate_plant_pull_to_refresh_list);
        // Returning true marks the click as handled, so the list never toggles the group; together
        // with expandGroup after each load, every round stays expanded.
        expandableListView_list.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        plant_round_list = new ArrayList();
        childData = new ArrayList<List<IrrigatePlantActivityBean.IrrigatePlantActivityResponseBean>>();
        //设置刷新
        irrigate_plant_pull_to_refresh_list.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                getResult();
                irrigate_plant_pull_to_refresh_list.finishRefresh();
            }

            @Override
            public void loadMore() {
                getLoadMoreResult();
                irrigate_plant_pull_to_refresh_list.finishLoadMore();
            }
        });
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_irrigate_plant_list;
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
        activity_irrigate_plant_title_list.setTitle("灌溉计划");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here reloads from page 1 every time the screen returns to the foreground,
        // discarding any pages added by load-more.
        getResult();
    }


    @Override
    public void onClick(View v) {

    }

    public void getResult() {
        Connection cm = new Connection();
        // Without a network nothing is cleared or requested: the header is hidden and the refresh
        // layout switches to view 3.
        if (true == cm.isNetworkAvailable(this)) {
            // The page reset and the clears happen together, so the reloaded first page is not
            // appended after old rows.
            page = 1;
            plant_round_list.clear();
            childData.clear();
            group_name.clear();
            // Attaching an adapter over the just-cleared lists empties the visible list at once,
            // before the response arrives.
            adapter = new IrrigarePlantAdapter(IrrigatePlantListActivity.this, plant_round_list, childData);
            expandableListView_list.setAdapter(adapter);
            dialog = new ProgressDialog(IrrigatePlantListActivity.this);
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            irrigate_plant_pull_to_refresh_list.showView(0);
            LogUtils.d(TAG, "URL=http://www.farmland-api.example:8088/growers/rest/irriManage/showIrriPlanMore2/" + la_bh + "/" + user_bh + "/" + page + "/" + pageSize);
            // The path carries la_bh, user_bh, page and pageSize in that order, e.g.
            // .../showIrriPlanMore2/{la_bh}/{user_bh}/1/10 on a refresh; connect, read and write
            // timeouts are 5000 ms each.
            OkHttpUtils
                    .get()
                    .url("http://www.farmland-api.example:8088/growers/rest/irriManage/showIrriPlanMore2/" + la_bh + "/" + user_bh + "/" + page + "/" + pageSize)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        // The lists stay cleared after a failed request, so the list remains empty
                        // behind the toast.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            dialog.dismiss();
                            MToastUtils.showToast(IrrigatePlantListActivity.this, "服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Gson gson = new Gson();
                            IrrigatePlantActivityBean listBean;
                            // A body Gson cannot parse, or one that parses to null such as an
                            // empty body, is handled like a server error.
                            try {
                                listBean = gson.fromJson(result, IrrigatePlantActivityBean.class);
                            } catch (JsonParseException e) {
                                listBean = null;
                            }
                            if (listBean == null) {
                                MToastUtils.showToast(IrrigatePlantListActivity.this, "服务器出现异常！");
                                return;
                            }
                            int code = listBean.getCode();
                            listBean.getMsg();

                            // Only code 1 adds data. Any other code falls through with the cleared
                            // lists, so the adapter below is rebuilt empty and the header texts
                            // keep their earlier values.
                            if (1 == code) {
                                List<IrrigatePlantActivityBean.PlantInfoBeans> responses = listBean.getResponse();
                                if (responses.size() > 0) {
                                    for (IrrigatePlantActivityBean.PlantInfoBeans bean : responses) {
                                        String d_round = "" + bean.getPlan_round();
                                        List<IrrigatePlantActivityBean.IrrigatePlantActivityResponseBean> plans = bean.getRound_plans();
                                        // Each pass copies the first plan's dev_bh and dev_memo
                                        // (the same values every time) and records this plan's
                                        // group name; a round with no plans skips the loop, so
                                        // get(0) is never reached on an empty list.
                                        for (int i = 0; i < bean.getRound_plans().size(); i++) {
                                            dev_bh = bean.getRound_plans().get(0).getDev_bh();
                                            dev_memo = bean.getRound_plans().get(0).getDev_memo();
                                            String g_name1 = bean.getRound_plans().get(i).getIrri_group_name();
                                            group_name.add(g_name1);
                                        }
                                        plant_round_list.add("" + d_round);
                                        childData.add(bean.getRound_plans());
                                    }
                                } else {
                                    // An empty first page hides the header and switches the
                                    // refresh layout to view 2.
                                    ll_irrigate_plant_show_top_list.setVisibility(View.GONE);
                                    irrigate_plant_pull_to_refresh_list.showView(2);
                                }
                            }
                            // Duplicate group names collapse in the set, and g_name ends as the
                            // last element its iterator returns. With one distinct name that is
                            // the name; with several, the pick follows HashSet order, which is
                            // unspecified. If no names were collected, g_name keeps its previous
                            // value.
                            Set set = new HashSet();
                            for (int i = 0; i < group_name.size(); i++) {
                                String item = group_name.get(i).toString();
                                set.add(item);
                            }
                            for (Iterator i = set.iterator(); i.hasNext(); ) {
                                g_name = (String) i.next();
                            }
                            irrigate_id_list.setText(g_name);
                            irrigate_name_list.setText(dev_memo);
                            Log.d(TAG, "plant_round_list=" + String.valueOf(plant_round_list));
                            Log.d(TAG, "childData=" + String.valueOf(childData));
                            Log.d(TAG, "-----------------");
                            // A new adapter is built over the filled lists and every group is
                            // expanded, since clicks cannot expand them.
                            adapter = new IrrigarePlantAdapter(IrrigatePlantListActivity.this, plant_round_list, childData);
                            expandableListView_list.setAdapter(adapter);
                            for (int i = 0; i < plant_round_list.size(); i++) {
                                expandableListView_list.expandGroup(i);
                            }
                        }
                    });
        } else {
            ll_irrigate_plant_show_top_list.setVisibility(View.GONE);
            irrigate_plant_pull_to_refresh_list.showView(3);
        }
    }

    public void getLoadMoreResult() {
        Connection cm = new Connection();
        if (true == cm.isNetworkAvailable(this)) {
            // Advanced before the request so the URL asks for the next page, e.g. page 1 becomes
            // 2.
            page = page + 1;
            dialog = new ProgressDialog(IrrigatePlantListActivity.this);
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            irrigate_plant_pull_to_refresh_list.showView(0);
            LogUtils.d(TAG, "URL=http://www.farmland-api.example:8088/growers/rest/irriManage/showIrriPlanMore2/" + la_bh + "/" + user_bh + "/" + page + "/" + pageSize);
            OkHttpUtils
                    .get()
                    .url("http://www.farmland-api.example:8088/growers/rest/irriManage/showIrriPlanMore2/" + la_bh + "/" + user_bh + "/" + page + "/" + pageSize)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            // Rolling back by one lets the next load-more request the same page
                            // again.
                            page = page - 1;
                            dialog.dismiss();
                            MToastUtils.showToast(IrrigatePlantListActivity.this, "服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Gson gson = new Gson();
                            IrrigatePlantActivityBean listBean;
                            try {
                                listBean = gson.fromJson(result, IrrigatePlantActivityBean.class);
                            } catch (JsonParseException e) {
                                listBean = null;
                            }
                            if (listBean == null) {
                                // Only this path and onError roll the page back; a code other than
                                // 1 or an empty page keeps the advanced page number.
                                page = page - 1;
                                MToastUtils.showToast(IrrigatePlantListActivity.this, "服务器出现异常！");
                                return;
                            }
                            int code = listBean.getCode();
                            listBean.getMsg();

                            if (1 == code) {
                                List<IrrigatePlantActivityBean.PlantInfoBeans> responses = listBean.getResponse();
                                if (responses.size() > 0) {
                                    for (IrrigatePlantActivityBean.PlantInfoBeans bean : responses) {
                                        String d_round = "" + bean.getPlan_round();
                                        List<IrrigatePlantActivityBean.IrrigatePlantActivityResponseBean> plans = bean.getRound_plans();
                                        // Unlike getResult, group names are not collected here, so
                                        // the header's g_name stays as the last refresh set it.
                                        for (int i = 0; i < bean.getRound_plans().size(); i++) {
                                            dev_bh = bean.getRound_plans().get(0).getDev_bh();
                                            dev_memo = bean.getRound_plans().get(0).getDev_memo();
                                        }
                                        plant_round_list.add("" + d_round);
                                        childData.add(bean.getRound_plans());
                                    }
                                } else {
                                    // An empty page leaves the lists with the earlier pages and
                                    // only shows a toast.
                                    MToastUtils.showToast(IrrigatePlantListActivity.this, "暂时没有更多数据可供查询...");
                                }
                            }
                            irrigate_id_list.setText(g_name);
                            irrigate_name_list.setText(dev_memo);
                            Log.d(TAG, "plant_round_list=" + String.valueOf(plant_round_list));
                            Log.d(TAG, "childData=" + String.valueOf(childData));
                            Log.d(TAG, "-----------------");
                            // The adapter is rebuilt over all accumulated pages, not only the
                            // appended rows, and every group is expanded again.
                            adapter = new IrrigarePlantAdapter(IrrigatePlantListActivity.this, plant_round_list, childData);
                            expandableListView_list.setAdapter(adapter);
                            for (int i = 0; i < plant_round_list.size(); i++) {
                                expandableListView_list.expandGroup(i);
                            }
                        }
                    });
        } else {
            // Without a network the page is not advanced; unlike getResult, the header stays
            // visible.
            irrigate_plant_pull_to_refresh_list.showView(3);
        }
    }
}
