/*
 * Shows the user's irrigation applications as a paged list with pull-to-refresh and load-more.
 * saveData builds the JSON request body for the current page into info, then getHistoryInfo posts
 * it on a worker thread and passes the reply to showJsonInfo on the UI thread, which appends rows
 * to list and rebinds the adapter. saveData must run first, because the request sends whatever
 * info holds. A fresh load bumps generation, and a reply tagged with an older generation is
 * dropped. Each onResume reloads from page 1.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.IrrigateAppHistoryAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.IrrigatePlantHistoryBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.IrrigatePlantHistoryBeanPost;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class IrrigateApplyHistoryActivity extends BaseActivity {

    /**
     * Content type of the POST body built from info.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private TitleActivity activity_irrigate_apply_history_title;
    private ListView irrigate_apply_history_listview;
    private ProgressDialog dialog;
    private IrrigatePlantHistoryBeanPost irrigatePlantHistoryBeanPost;
    private IrrigatePlantHistoryBean irrigatePlantHistoryBean;
    private String info;
    /**
     * Page requested next; a fresh load resets it to 1 and each load-more adds one. pageSize fixes
     * ten rows per page.
     */
    private int page = 1;
    private int pageSize = 10;
    private IrrigateAppHistoryAdapter adapter;
    /**
     * Rows of every page loaded since the last fresh load; a new adapter is built over it after
     * each page.
     */
    private List<IrrigatePlantHistoryBean.Response> list;
    private PullToRefreshLayout irrigate_history_pull_to_refresh;
    /**
     * Counts fresh loads; getHistoryInfo captures it so that replies started before the latest
     * refresh are ignored.
     */
    private int generation;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_irrigate_apply_history;
    }

    @Override
    public void initView(View view) {
        activity_irrigate_apply_history_title = (TitleActivity) $(R.id.activity_irrigate_apply_history_title);
        irrigate_apply_history_listview = (ListView) $(R.id.irrigate_apply_history_listview);
        list = new ArrayList<>();
        irrigate_history_pull_to_refresh = (PullToRefreshLayout) $(R.id.irrigate_history_pull_to_refresh);

        dialog = new ProgressDialog(this);
        irrigate_history_pull_to_refresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // finishRefresh and finishLoadMore run right after the request starts, so the pull
                // indicators close before data arrives; the progress dialog covers the wait.
                saveData(0);
                getHistoryInfo(0);
                irrigate_history_pull_to_refresh.finishRefresh();
            }

            @Override
            public void loadMore() {
                //加载下一页数据
                saveData(1);
                getHistoryInfo(1);
                irrigate_history_pull_to_refresh.finishLoadMore();

            }
        });
    }

    @Override
    public void setListener() {
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        activity_irrigate_apply_history_title.setTitle("我的申请");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the screen always restarts at page 1 with an empty list.
        saveData(0);
        getHistoryInfo(0);
    }

    /**
     * Example: after a fresh load page is 1; two load-mores then send page 2 and page 3, each body
     * carrying la_bh, user_bh and pageSize 10.
     */
    private void saveData(int tag){//0:首次加载 其他:加载更多
        if(tag == 0){
            page = 1;
            // Bumping generation here invalidates every reply still in flight from earlier
            // requests.
            generation++;
            list.clear();
            irrigatePlantHistoryBeanPost = new IrrigatePlantHistoryBeanPost();
            irrigatePlantHistoryBeanPost.setLa_bh(la_bh);
            irrigatePlantHistoryBeanPost.setUser_bh(user_bh);
            irrigatePlantHistoryBeanPost.setPage(page);
            irrigatePlantHistoryBeanPost.setPageSize(pageSize);
            info = new Gson().toJson(irrigatePlantHistoryBeanPost);
        }else{
            page++;
            irrigatePlantHistoryBeanPost = new IrrigatePlantHistoryBeanPost();
            irrigatePlantHistoryBeanPost.setLa_bh(la_bh);
            irrigatePlantHistoryBeanPost.setUser_bh(user_bh);
            irrigatePlantHistoryBeanPost.setPage(page);
            irrigatePlantHistoryBeanPost.setPageSize(pageSize);
            info = new Gson().toJson(irrigatePlantHistoryBeanPost);
        }
    }

    /**
     * The blocking OkHttp call runs on a new thread, since Android does not allow network calls on
     * the main thread. Parsing returns to the UI thread through showJsonInfo. On an IOException the
     * dialog is dismissed with a toast, and a failed load-more moves page back.
     */
    public void getHistoryInfo(final int tag) {
        dialog.show();
        // Captured before the worker starts and compared on the UI thread, so only replies from
        // the latest fresh load and its load-mores are shown.
        final int gen = generation;
        if(true == new Connection().isNetworkAvailable(this)) {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        OkHttpClient okHttpClient = new OkHttpClient();
                        RequestBody requestBody = RequestBody.create(JSON, info);
                        Request request = new Request.Builder()
                                .url("http://www.farm-service.example:8088/growers/rest/irriManage/findApplyIrriPlnas")
                                .post(requestBody)
                                .build();
                        Response response = okHttpClient.newCall(request).execute();
                        // Only IOException is caught, so an HTTP error status still sends its body
                        // to showJsonInfo.
                        final String resultInfo = response.body().string();
                        System.out.print("resultInfo" + resultInfo);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (gen == generation) {
                                    showJsonInfo(resultInfo, tag);
                                }
                            }
                        });
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (gen == generation) {
                                    // Only a load-more rolls back: if page 2 fails, page returns
                                    // to 1 so the next load-more asks for page 2 again.
                                    if (tag != 0) {
                                        page--;
                                    }
                                    dialog.dismiss();
                                    MToastUtils.showToast(IrrigateApplyHistoryActivity.this, "请求失败，请稍后重试");
                                }
                            }
                        });
                    }
                }
            }).start();
        } else {
            // With no network no request is made; the refresh layout is switched with showView(3)
            // instead.
            dialog.dismiss();
            irrigate_history_pull_to_refresh.showView(3);
        }
    }

    /**
     * Parses the reply on the UI thread; code 1 appends the page's rows to list and binds a new
     * adapter over the whole list, while any other code shows the server's msg and leaves the list
     * alone.
     */
    public void showJsonInfo(final String data, final int tag) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                //解析json数据
                String result = data;
                Gson gson = new Gson();
                IrrigatePlantHistoryBean loginNoLandingResponseBean = gson.fromJson(result, IrrigatePlantHistoryBean.class);
                int code = loginNoLandingResponseBean.getCode();
                String msg = loginNoLandingResponseBean.getMsg();
                if (1 == code) {
                    if(tag == 0){
                        // An empty first page calls showView(2) on the refresh layout instead of
                        // binding a list.
                        if(loginNoLandingResponseBean.getResponse().size() > 0) {
                            for(int i = 0;i<loginNoLandingResponseBean.getResponse().size();i++){
                                list.add(loginNoLandingResponseBean.getResponse().get(i));
                            }
                            adapter = new IrrigateAppHistoryAdapter(IrrigateApplyHistoryActivity.this,list);
                            irrigate_apply_history_listview.setAdapter(adapter);
                        }  else {
                            irrigate_history_pull_to_refresh.showView(2);
                        }
                    }else{
                        if(loginNoLandingResponseBean.getResponse().size() > 0) {
                            for(int i = 0;i<loginNoLandingResponseBean.getResponse().size();i++){
                                list.add(loginNoLandingResponseBean.getResponse().get(i));
                            }
                            adapter = new IrrigateAppHistoryAdapter(IrrigateApplyHistoryActivity.this,list);
                            irrigate_apply_history_listview.setAdapter(adapter);
                        } else {
                            // An empty later page only shows a toast; page is not rolled back, so
                            // after an empty page 3 the next load-more requests page 4.
                            MToastUtils.showToast(IrrigateApplyHistoryActivity.this, "暂时没有数据可供查询...");
                        }
                    }
                } else {
                    MToastUtils.showToast(IrrigateApplyHistoryActivity.this, msg);
                }
            }
        });
    }
}
