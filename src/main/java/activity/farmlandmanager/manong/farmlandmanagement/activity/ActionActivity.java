/*
 * Shows the current user's event list in a pull-to-refresh ListView, fetching pages of events over
 * HTTP with OkHttpUtils and parsing each JSON reply with Gson into EventInfoListBean. The tag
 * field records the active view: 0 is the unfiltered list, whose rows live in beans, while 1 to 4
 * select a push type filter, whose rows live in eventList. The refresh and load-more listener, the
 * floating buttons and the row click handler all branch on tag. page holds the last requested
 * page: first-page loads reset it to 1, and load-more calls raise it before the request and lower
 * it again on failure. Tapping a row opens ActionItemInfoActivity with that event's fields as
 * extras.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.ActionAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.EventInfoListBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class ActionActivity extends BaseActivity{

    private PullToRefreshLayout action_pull_to_refresh;
    private ListView event_listView;
    private ActionAdapter mAdapter;
    private FloatingActionButton fab0, fab1, fab2, fab3;
    private FloatingActionMenu fam;
    private TitleActivity actionTitle;

    private int num = 0;
    /**
     * Last parsed response list, shared by all four loaders; each callback overwrites it before
     * copying its rows into beans or eventList.
     */
    private List<EventInfoListBean.Response> mResponse;

    private static final String TAG = "ActionFragment";
    /**
     * page and page_size form the last two path segments of every request URL, so the first
     * unfiltered load ends in "/1/10" and the next load-more ends in "/2/10".
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * Active view selector. The buttons set 0, 1, 3 or 4, and refresh maps tag n in 1..4 to push
     * type n-1, so tag 3 repeats the "2" filter.
     */
    private int tag = 0;

    /**
     * Rows of the filtered view, and the list the adapter is built on whenever tag is not 0;
     * getEventInfo replaces it with a fresh empty list on each successful load.
     */
    private List<EventInfoListBean.Response> eventList;
    /**
     * Rows of the unfiltered view. The list is created once in findView and afterwards only
     * cleared and appended to, so every adapter built on it sees the same instance.
     */
    private List<EventInfoListBean.Response> beans;

    private XProgressDialog dialog;


    /**
     * Binds the widgets and wires the listeners. The loaders depend on dialog, beans and
     * action_pull_to_refresh set here, so this must run before any of them.
     */
    private void findView(){
        dialog = new XProgressDialog(this, "加载中...", 2);

        actionTitle = (TitleActivity) $(R.id.action_title);

        event_listView = (ListView) $(R.id.event_listview);
        fam = (FloatingActionMenu) $(R.id.ac_fam);
        fab0 = (FloatingActionButton) $(R.id.ac_fab0);
        fab1 = (FloatingActionButton) $(R.id.ac_fab1);
        fab2 = (FloatingActionButton) $(R.id.ac_fab2);
        fab3 = (FloatingActionButton) $(R.id.ac_fab3);
        // The activity itself handles these clicks; onClick below dispatches on the view id.
        fab0.setOnClickListener(this);
        fab1.setOnClickListener(this);
        fab2.setOnClickListener(this);
        fab3.setOnClickListener(this);

        beans = new ArrayList<EventInfoListBean.Response>();
        action_pull_to_refresh = (PullToRefreshLayout) $(R.id.action_pull_to_refresh);
        action_pull_to_refresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A pull-down reloads page 1 of the current view: tag 0 goes through getEventInfo
                // and tags 1 to 4 go through getDifferentAction with type tag-1. finishRefresh
                // runs right after the asynchronous request is started, so the pull indicator
                // closes before data arrives and the progress dialog covers the wait.
                if (tag == 0){
                    fam.close(true);
                    getEventInfo();
                    action_pull_to_refresh.finishRefresh();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    // Stack-from-top after a refresh, where load-more switches it to true, so the
                    // list is anchored to whichever end was just loaded.
                    event_listView.setStackFromBottom(false);
                }else if (tag == 1){
                    fam.close(true);
                    getDifferentAction("0");
                    action_pull_to_refresh.finishRefresh();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(false);
                }else if (tag ==2){
                    fam.close(true);
                    getDifferentAction("1");
                    action_pull_to_refresh.finishRefresh();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(false);
                }else if (tag == 3){
                    fam.close(true);
                    getDifferentAction("2");
                    action_pull_to_refresh.finishRefresh();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(false);
                }else if (tag == 4){
                    fam.close(true);
                    getDifferentAction("3");
                    action_pull_to_refresh.finishRefresh();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(false);
                }
            }

            @Override
            public void loadMore() {
                // A pull-up mirrors refresh but requests the next page, appending to the same
                // list; any tag outside 0 to 4 falls back to the unfiltered load-more.
                if (tag == 0){
                    fam.close(true);
                    getLoadMoreEventInfo();
                    action_pull_to_refresh.finishLoadMore();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(true);
                }else if (tag == 1){
                    fam.close(true);
                    getDifferentActionMore("0");
                    action_pull_to_refresh.finishLoadMore();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(true);
                }else if (tag ==2){
                    fam.close(true);
                    getDifferentActionMore("1");
                    action_pull_to_refresh.finishLoadMore();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(true);
                }else if (tag == 3){
                    fam.close(true);
                    getDifferentActionMore("2");
                    action_pull_to_refresh.finishLoadMore();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(true);
                }else if (tag == 4){
                    fam.close(true);
                    getDifferentActionMore("3");
                    action_pull_to_refresh.finishLoadMore();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(true);
                }else {
                    fam.close(true);
                    getLoadMoreEventInfo();
                    action_pull_to_refresh.finishLoadMore();
                    event_listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
                    event_listView.setStackFromBottom(true);
                }
            }
        });

        event_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes straight into the list behind the current adapter, so it
                // must be beans for tag 0 and eventList otherwise; picking the wrong one would
                // open a different event or go out of range.
                List<EventInfoListBean.Response> beans = tag == 0 ? ActionActivity.this.beans : eventList;
                int push_bh = beans.get(position).getPush_bh();
                int user_bh = beans.get(position).getUser_bh();
                String push_type = beans.get(position).getPush_type();
                String push_time = beans.get(position).getPush_time();
                String user_name = beans.get(position).getUser_name();
                String op_type = beans.get(position).getOp_type();
                String op_action = beans.get(position).getOp_action();
                String op_name = beans.get(position).getOp_name();
                String push_memo = beans.get(position).getPush_memo();
                String is_read = beans.get(position).getIs_read();

                Intent intent = new Intent(ActionActivity.this, ActionItemInfoActivity.class);
                // user_bh is sent as a String under "sp_user_bh" while push_bh stays an int, so
                // the receiving activity has to read each with the matching getter.
                intent.putExtra("sp_user_bh", String.valueOf(user_bh));
                intent.putExtra("push_bh", push_bh);
                intent.putExtra("push_type", push_type);
                intent.putExtra("push_time", push_time);
                intent.putExtra("user_name", user_name);
                intent.putExtra("op_type", op_type);
                intent.putExtra("op_action", op_action);
                intent.putExtra("op_name", op_name);
                intent.putExtra("push_memo", push_memo);
                intent.putExtra("is_read", is_read);
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        getEventInfo();
        fam.close(true);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        findView();
    }

    @Override
    public int bindLayout() {
        return R.layout.fragment_action;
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


    /**
     * Only sets the title text; the list data is loaded from onResume.
     */
    @Override
    public void doBusiness(Context mContext) {

        actionTitle.setTitle("我的事件");

    }

    /**
     * Loads page 1 of all events. Without network it only shows a toast and leaves page, tag and
     * the list as they were. With network it first empties beans and notifies the adapter, so
     * stale rows vanish before the reply arrives.
     */
    public void getEventInfo(){
        boolean network = new Connection().isNetworkAvailable(this);
        if (true == network){
            beans.clear();
            if (mAdapter != null){
                mAdapter.notifyDataSetChanged();
            }
            // Resets paging and marks the unfiltered view active, so later refresh and load-more
            // gestures stay in this view.
            page = 1;
            tag = 0;
            action_pull_to_refresh.showView(0);
            dialog.show();
            String url = "http://www.farmland.example:8088/growers/rest/eventManage/findUserEvents/110/"+user_bh+"/"+page+"/"+page_size;
            OkHttpUtils.get().url(url).build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            MToastUtils.showToast(ActionActivity.this,"服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();
                            String result = response;
                            Log.d("info","resultcode=" + result);
                            Gson gson = new Gson();
                            EventInfoListBean bean;
                            try {
                                // A malformed body is mapped to null, so it ends in a toast
                                // instead of an exception inside the callback.
                                bean = gson.fromJson(result, EventInfoListBean.class);
                            } catch (JsonParseException e) {
                                bean = null;
                            }
                            if (bean == null){
                                MToastUtils.showToast(ActionActivity.this,"服务器数据异常");
                                return;
                            }
                            int code = bean.getCode();
                            bean.getMsg();
                            mResponse = bean.getResponse();
                            // num is 0 for a null list, otherwise the number of rows on this page.
                            num = mResponse == null ? 0 : mResponse.size();

                            // Only code 1 is handled as success; any other code shows a toast and
                            // leaves beans empty.
                            if (code == 1){
                                // Discards any filtered rows, so the next filtered first-page load
                                // starts from an empty list.
                                eventList = new ArrayList<EventInfoListBean.Response>();
                                eventList.clear();
                                if (!CheckUtil.IsEmpty(bean.getResponse())){
                                    // beans was cleared before the request, so after this copy it
                                    // holds exactly page 1, and a new adapter is set on it.
                                    for (int i = 0; i < mResponse.size(); i ++ ){
                                        beans.add(mResponse.get(i));
                                    }
                                    mAdapter = new ActionAdapter(ActionActivity.this, beans);
                                    event_listView.setAdapter(mAdapter);
                                }else {
                                    // An empty first page sets no adapter and switches the refresh
                                    // layout with showView(2) instead; showView(0) was set before
                                    // the request.
                                    action_pull_to_refresh.showView(2);
                                }
                            }else {
                                MToastUtils.showToast(ActionActivity.this,"服务器数据异常");
                            }
                        }
                    });
        }else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    /**
     * Fetches the next unfiltered page and appends it to beans. page is raised before the request
     * and lowered in onError, so after a failure the next attempt asks for the same page; for
     * example, from page 1 the request asks for page 2 and a failure returns page to 1.
     */
    public void getLoadMoreEventInfo(){
        boolean network = new Connection().isNetworkAvailable(this);
        if (true == network){
            page ++;
            dialog.show();
            String url = "http://www.farmland.example:8088/growers/rest/eventManage/findUserEvents/110/"+user_bh+"/"+page+"/"+page_size;
            OkHttpUtils.get().url(url).build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            // Undoes the increment made before this request.
                            page --;
                            MToastUtils.showToast(ActionActivity.this,"服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();
                            String result = response;
                            Log.d("info","resultcode=" + result);
                            Gson gson = new Gson();
                            EventInfoListBean bean = gson.fromJson(result, EventInfoListBean.class);
                            int code = bean.getCode();
                            bean.getMsg();
                            mResponse = bean.getResponse();
                            num = mResponse == null ? 0 : mResponse.size();

                            if (code == 1){
                                eventList = new ArrayList<EventInfoListBean.Response>();
                                eventList.clear();
                                if (!CheckUtil.IsEmpty(bean.getResponse())){
                                    // len is the index of the first appended row; with 10 rows
                                    // already shown, setSelection(10) scrolls to the first row of
                                    // page 2 once the new adapter is set.
                                    int len = beans.size();
                                    for (int i = 0; i < mResponse.size(); i ++ ){
                                        beans.add(mResponse.get(i));
                                    }
                                    mAdapter = new ActionAdapter(ActionActivity.this, beans);
                                    event_listView.setAdapter(mAdapter);
                                    event_listView.setSelection(len);
                                }else {
                                    MToastUtils.showToast(ActionActivity.this,"暂无事件消息...");
                                }
                            }else {
                                MToastUtils.showToast(ActionActivity.this,"");
                            }
                        }
                    });
        }else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    @Override
    public void onClick(View v) {
        // Each button picks a view and loads its first page: fab0 goes to all events, fab1 to tag
        // 1 with type "0", fab2 to tag 3 with type "2", and fab3 to tag 4 with type "3". Setting
        // tag first makes later pull gestures repeat the same filter.
        switch (v.getId()){
            case R.id.ac_fab0:
                tag = 0;
                fam.close(true);
                getEventInfo();
                break;
            case R.id.ac_fab1:
                tag = 1;
                fam.close(true);
                getDifferentAction("0");
                break;
            case R.id.ac_fab2:
                tag = 3;
                fam.close(true);
                getDifferentAction("2");
                break;
            case R.id.ac_fab3:
                tag = 4;
                fam.close(true);
                getDifferentAction("3");
                break;
        }
    }

    /**
     * Loads page 1 of events with the given push type into eventList. page is reset before the
     * request, so a later getDifferentActionMore continues from page 2.
     */
    public void getDifferentAction(String push_type){
        page = 1;
        dialog.show();
        String url = "http://www.farmland.example:8088/growers/rest/eventManage/findUserEventsType/110/"+push_type+"/"+user_bh+"/"+page+"/"+page_size;
        OkHttpUtils.get().url(url).build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .writeTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        MToastUtils.showToast(ActionActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        String result = response;
                        Log.d(TAG,"eventInfo = " + result);
                        Gson gson = new Gson();
                        EventInfoListBean bean = gson.fromJson(result, EventInfoListBean.class);
                        int code = bean.getCode();
                        bean.getMsg();
                        if (code == 1){
                            // Creates eventList and an adapter on it only when they do not exist
                            // yet, so the code below has something to add to and notify.
                            if (eventList == null){
                                eventList = new ArrayList<EventInfoListBean.Response>();
                            }
                            if (mAdapter == null){
                                mAdapter = new ActionAdapter(ActionActivity.this, eventList);
                            }
                            if (!CheckUtil.IsEmpty(bean.getResponse())){
                                // Old filtered rows are cleared only when the reply has rows, so
                                // an empty reply leaves eventList as it was.
                                if (eventList.size() > 0){
                                    eventList.clear();
                                }
                                action_pull_to_refresh.showView(0);
                                mResponse = bean.getResponse();
                                if (!CheckUtil.IsEmpty(bean.getResponse())){
                                    for (int i = 0; i < mResponse.size(); i ++){
                                        eventList.add(mResponse.get(i));
                                    }
                                    // Notifies the current adapter, then binds a fresh adapter on
                                    // eventList to the list view, so the view shows the filtered
                                    // rows even if the previous adapter was built on beans.
                                    mAdapter.notifyDataSetChanged();
                                    mAdapter = new ActionAdapter(ActionActivity.this, eventList);
                                    event_listView.setAdapter(mAdapter);
                                }else {
                                    eventList.clear();
                                    mAdapter = new ActionAdapter(ActionActivity.this, eventList);
                                    mAdapter.notifyDataSetChanged();
                                    event_listView.setAdapter(mAdapter);
                                }
                            }else {
                                // An empty first page lowers page from 1 to 0, so a following
                                // load-more raises it back to 1 and asks for the first page again.
                                page --;
                                action_pull_to_refresh.showView(2);
                            }
                        }else {
                            MToastUtils.showToast(ActionActivity.this, "");
                        }

                    }
                });
    }

    /**
     * Fetches the next page of the given push type and appends it to eventList. It relies on
     * eventList and mAdapter already existing, as set by an earlier successful first-page load.
     * page is raised before the request and lowered again on error or on an empty reply.
     */
    public void getDifferentActionMore(String push_type){
        dialog.show();
        page ++;
        String url = "http://www.farmland.example:8088/growers/rest/eventManage/findUserEventsType/110/"+push_type+"/"+user_bh+"/"+page+"/"+page_size;
        OkHttpUtils.get().url(url).build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .writeTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        // Undoes the increment made before this request, so a retry asks for the
                        // same page.
                        page --;
                        MToastUtils.showToast(ActionActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        String result = response;
                        Log.d(TAG,"eventInfo = " + result);
                        Gson gson = new Gson();
                        EventInfoListBean bean = gson.fromJson(result, EventInfoListBean.class);
                        int code = bean.getCode();
                        bean.getMsg();
                        if (code == 1){
                            if (!CheckUtil.IsEmpty(bean.getResponse())){
                                mResponse = bean.getResponse();
                                if (!CheckUtil.IsEmpty(bean.getResponse())){
                                    for (int i = 0; i < mResponse.size(); i ++){
                                        // Rows are appended without clearing, so eventList grows
                                        // by one page per successful call; for example, 10 rows
                                        // become 20 after page 2.
                                        eventList.add(mResponse.get(i));
                                    }
                                    // No setSelection follows here, so the visible position after
                                    // the adapter swap depends on the stack-from-bottom setting
                                    // applied by loadMore.
                                    mAdapter.notifyDataSetChanged();
                                    mAdapter = new ActionAdapter(ActionActivity.this, eventList);
                                    event_listView.setAdapter(mAdapter);
                                }else {
                                    eventList.clear();
                                    mAdapter = new ActionAdapter(ActionActivity.this, eventList);
                                    mAdapter.notifyDataSetChanged();
                                    event_listView.setAdapter(mAdapter);
                                }
                            }else {
                                // An empty page means nothing more to fetch; page steps back so a
                                // later pull asks for this page again.
                                page --;
                                MToastUtils.showToast(ActionActivity.this, "没有更多可更新数据了...");
                            }
                        }else {
                            MToastUtils.showToast(ActionActivity.this, "");
                        }

                    }
                });
    }
}
