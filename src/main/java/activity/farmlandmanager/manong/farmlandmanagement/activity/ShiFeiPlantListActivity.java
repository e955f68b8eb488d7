/*
 * Shows the fertilizing plan list page by page, fetched over HTTP, reloaded by pull-down and
 * extended by pull-up. getShifeiListData resets to page 1, clears postList and reloads; it runs on
 * every onResume and on pull-to-refresh. getLoadMoreResult advances page and appends the next
 * page's items to the same postList. Both requests cover the screen with a non-cancelable progress
 * dialog and parse the JSON with Gson into the shared bean field. They then flatten its nested
 * response lists into postList before a new adapter is set on the list view.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.ShifeiPlantListAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShifeiPlantListBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * function: 施肥界面
 */
public class ShiFeiPlantListActivity extends BaseActivity {

    private TitleActivity shifei_title;
    private ListView shifei_plant_listview;
    /**
     * One-based page index sent to the server. getShifeiListData resets it to 1, and
     * getLoadMoreResult increments it and rolls it back when the request fails.
     */
    private int page = 1;//从第一页开始
    /**
     * Sent as the last path segment, so each request asks for up to 10 items.
     */
    private int pageSize = 10;//设置每页显示多少条数据
    private ProgressDialog dialog;
    /**
     * Every item loaded so far, across pages. The adapters are built over this list, so it decides
     * what the list view shows.
     */
    private List<ShifeiPlantListBean.ShiFeiPlantResponseBean> postList;
    private PullToRefreshLayout refresh;//刷新加载


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        dialog = new ProgressDialog(this);
        shifei_title = (TitleActivity) $(R.id.shifei_plant_title);
        shifei_plant_listview = (ListView) $(R.id.shifei_plant_listview);
        refresh = (PullToRefreshLayout) $(R.id.shifei_list_plant_pull_to_refresh_list);
        // Created once here; later reloads clear and refill this same list instead of replacing
        // it.
        postList = new ArrayList<ShifeiPlantListBean.ShiFeiPlantResponseBean>();

        //设置下拉刷新、上滑加载更多
        refresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // The request is asynchronous, so finishRefresh ends the pull indicator right away
                // while the progress dialog keeps covering the load.
                getShifeiListData();
                refresh.finishRefresh();
            }

            @Override
            public void loadMore() {
                // Same pattern for the pull-up: the indicator finishes at once, and the appended
                // page arrives later in the callback.
                getLoadMoreResult();
                refresh.finishLoadMore();
            }

        });


    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shifei_plant_list;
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
        shifei_title.setTitle("施肥计划列表");
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onResume() {
        // Reloading from page 1 on every resume means that returning to this screen drops any
        // extra pages loaded earlier and shows fresh server data.
        super.onResume();
        //在这个里边重新获取网络数据，做相应的操作
        getShifeiListData();
    }

    /*
   获取网络请求的数据，从服务器获取的
    */
    private void getShifeiListData() {
        Connection connection = new Connection();
        // Without a network the request is skipped and showView(3) is shown; page and postList are
        // left as they were.
        if (true == connection.isNetworkAvailable(this)) {
            //清除数据
            page = 1;
            // The list is cleared before the request is sent, so the old items are gone from
            // postList even if the request then fails.
            postList.clear();

            dialog.setMessage("加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The dialog is non-cancelable and ignores outside touches, so the screen stays
            // blocked until onError or onResponse dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            refresh.showView(0);
            // The request path ends with la_bh, user_bh, page and pageSize. Connect, read and
            // write timeouts are each 5000 ms.
            OkHttpUtils
                    .get()
                    .url("http://api.example:8088/growers/rest/ferManageNew/findWfApplschs/" + la_bh + "/" + user_bh + "/" + page + "/" + pageSize)
                    .build()
                    .connTimeOut(5000l)
                    .readTimeOut(5000l)
                    .writeTimeOut(5000l)
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int id) {
                                     // On failure only the dialog is closed and a toast is shown;
                                     // postList stays empty after the clear above.
                                     dialog.dismiss();
                                     MToastUtils.showToast(ShiFeiPlantListActivity.this, "服务器出现异常！");
                                 }

                                 @Override
                                 public void onResponse(String response, int id) {
                                     String result = response;
                                     dialog.dismiss();
                                     Log.d("info", "resultcode=" + result);
                                     Gson gson = new Gson();
                                     // The parsed bean is stored in the shared field, so a
                                     // load-more response arriving later overwrites it.
                                     bean = gson.fromJson(result, ShifeiPlantListBean.class);
                                     int code = bean.getCode();
                                     String msg = bean.getMsg();
                                     // Only code 1 fills the list; any other code leaves the
                                     // dialog closed and postList empty.
                                     if (1 == code) {
                                         if (!CheckUtil.IsEmpty(bean.getResponse())) {
                                             //解析数据像页面进行展示
                                             List<List<ShifeiPlantListBean.ShiFeiPlantResponseBean>> responses = bean.getResponse();
                                             if(responses.size() > 0) {
                                                 for (int i = 0; i < responses.size(); i++) {
                                                     for (int j = 0; j < responses.get(i).size(); j++) {
                                                         postList.add(responses.get(i).get(j));
                                                     }
                                                 }
                                                 // A new adapter is built over postList on each
                                                 // successful load rather than updating an existing
                                                 // one.
                                                 adapter = new ShifeiPlantListAdapter(ShiFeiPlantListActivity.this, postList);
                                                 shifei_plant_listview.setAdapter(adapter);
                                             }else{//没有获取到数据
                                                 refresh.showView(2);
                                             }
                                         } else {//没有获取到数据
                                             // An empty outer list and a response that
                                             // CheckUtil.IsEmpty reports as empty both lead to
                                             // showView(2).
                                             refresh.showView(2);
                                         }
                                     }
                                 }

                             }
                    );
        } else {
            //提示当前网络异常
            refresh.showView(3);
        }
    }

    ShifeiPlantListAdapter adapter;

    /*
  上拉加载的数据
   */
    public void getLoadMoreResult() {
        Connection connection = new Connection();
        if (true == connection.isNetworkAvailable(this)) {
            // Advanced before the request so the path asks for the next page; for example, after
            // page 2 is shown, this requests page 3.
            page = page + 1;
            dialog.setMessage("加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            refresh.showView(0);
            OkHttpUtils
                    .get()
                    .url("http://api.example:8088/growers/rest/ferManageNew/findWfApplschs/" + la_bh + "/" + user_bh + "/" + page + "/" + pageSize)
                    .build()
                    .connTimeOut(5000l)
                    .readTimeOut(5000l)
                    .writeTimeOut(5000l)
                    .execute(new StringCallback() {
                                 @Override
                                 public void onError(Call call, Exception e, int id) {
                                     // Undoes the advance so the next pull-up asks for the same
                                     // page again: 3 goes back to 2.
                                     page = page - 1;
                                     dialog.dismiss();
                                     MToastUtils.showToast(ShiFeiPlantListActivity.this, "服务器出现异常！");
                                 }

                                 @Override
                                 public void onResponse(String response, int id) {
                                     String result = response;
                                     dialog.dismiss();
                                     Log.d("info", "resultcode=" + result);
                                     Gson gson = new Gson();
                                     bean = gson.fromJson(result, ShifeiPlantListBean.class);
                                     int code = bean.getCode();
                                     String msg = bean.getMsg();
                                     if (1 == code) {
                                         if (!CheckUtil.IsEmpty(bean.getResponse())) {
                                             //解析数据像页面进行展示
                                             List<List<ShifeiPlantListBean.ShiFeiPlantResponseBean>> responses = bean.getResponse();
                                             if(responses.size() > 0) {
                                                 for (int i = 0; i < responses.size(); i++) {
                                                     for (int j = 0; j < responses.get(i).size(); j++) {
                                                         postList.add(responses.get(i).get(j));
                                                     }
                                                 }
                                             }else{//没有获取到数据
                                                 refresh.showView(2);
                                             }
                                         } else {//没有获取到数据
                                             // Here an empty response only finishes the load-more
                                             // indicator, whereas getShifeiListData shows
                                             // showView(2) in the same case.
                                             refresh.finishLoadMore();
                                         }
                                     }
                                     // This runs whatever the code was. The adapter is rebuilt
                                     // over the full postList, and the first visible row is
                                     // captured before setAdapter and restored after it so the
                                     // list does not jump back to the top.
                                     int position = shifei_plant_listview.getFirstVisiblePosition();
                                     adapter = new ShifeiPlantListAdapter(ShiFeiPlantListActivity.this, postList);
                                     shifei_plant_listview.setAdapter(adapter);
                                     shifei_plant_listview.setSelection(position);
                                     refresh.finishRefresh();
                                 }

                             }
                    );
        } else {
            //提示当前网络异常
            refresh.showView(3);
        }
    }

    /**
     * Last parsed response, written by both request callbacks.
     */
    private ShifeiPlantListBean bean;
}
