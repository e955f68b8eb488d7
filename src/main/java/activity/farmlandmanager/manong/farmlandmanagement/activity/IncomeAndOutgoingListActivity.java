/*
 * Shows the user's bill records in a list split into sections by month, with filters for income,
 * outgoing or a picked date, and loads more pages when the user scrolls to the bottom. All three
 * loaders post the same JSON query body to one endpoint. getData loads the unfiltered first page,
 * getDataOutcome restarts from page 1 with a filter, and OnLoadingMore asks for the next page with
 * the last filter set. Each successful response is regrouped the same way: records are bucketed by
 * their getMouth value, in the order each value first appears, into TaskModelBean sections, and a
 * new TestSectionedAdapter is set on the list. Paging state is kept in page, isLoading and the two
 * filter fields, and loadingFinished resets the footer and isLoading after each load-more attempt.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.IncomeAndOutgoingListAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.TestSectionedAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.IncomeAndOutGoingActivityGetDataBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.IncomeAndOutgoinggetListBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.TaskModelBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.view.UpLoadPinnedHeaderListView;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.DatePicker;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

/**
 * Description:账单
 */
public class IncomeAndOutgoingListActivity extends BaseActivity implements UpLoadPinnedHeaderListView.OnLoadingMoreLinstener {
    private TitleActivity activity_income_and_outgoing_title;
    private UpLoadPinnedHeaderListView pinnedlistView;
    /**
     * group_name holds one month key per record, in response order and with duplicates. group
     * holds the same keys with duplicates removed and first-seen order kept, and it is the section
     * list passed to the adapter.
     */
    private List<String> group_name, group;
    /**
     * Rebuilt from group_name on every successful response. Because it is a LinkedHashSet,
     * sections come out in the order their months first appear in the data.
     */
    private Set<String> m_set;
    private ImageView Header1Img;
    private ImageView img_task_model;
    private TextView Header1Text;
    private TextView task_model_select;
    private TextView task_model_time;
    private XProgressDialog dialog;
    /**
     * One TaskModelBean per section, matching group by index. It is rebuilt after every successful
     * response.
     */
    private List<TaskModelBean> taskList;
    private TaskModelBean modelBean;
    /**
     * Working lists for the section being built. getData and getDataOutcome create a new set of
     * these lists for each section, so no two sections share lists. Index k in each list refers to
     * the same record.
     */
    private List<String> test, priice, time, income, outcome, record_bh;
    private TestSectionedAdapter sectionedAdapter;
    private IncomeAndOutgoingListAdapter adapter;
    /**
     * sectionNow and positionNow are never changed in this class. They are passed unchanged to
     * sectionedAdapter.reference when the header title is tapped.
     */
    private int sectionNow = 10000;
    private int positionNow = 10000;
    /**
     * The current year, read once in initView. It is the upper bound of the date picker's year
     * range.
     */
    private int time_year;
    /**
     * Set when the activity object is created, so time_year reflects that moment, not the moment
     * the picker is opened.
     */
    private Calendar calendar = Calendar.getInstance();

    //上拉加载更多
    private LayoutInflater inflater;
    /**
     * Footer row added under the list. It holds the spinner and text that OnLoadingMore shows and
     * loadingFinished hides.
     */
    private RelativeLayout moredata;
    // 正在加载的进度条
    private View progressBarView;
    //加载动画
    private AnimationDrawable loadingAnimation;

    // 正在加载文本
    private TextView progressBarTextView;
    // 是否正在加载标志
    private boolean isLoading = false;
    /**
     * Every record loaded so far across pages. getData and getDataOutcome replace it;
     * OnLoadingMore appends to it and regroups the whole list.
     */
    private List<IncomeAndOutGoingActivityGetDataBean.Response> responseList;
    /**
     * A new popup is created on each tap of the type selector, and the item handlers and onClick
     * dismiss whichever instance was created last.
     */
    private PopupWindow popupWindow;//悬浮框
    private View popview;

    /**
     * Page number of the last request. getDataOutcome sets it to 1, OnLoadingMore raises it before
     * sending, and onError lowers it again so a failed page is requested again on the next scroll.
     */
    private int page = 1;
    /**
     * Number of records asked for per page, in every request.
     */
    private int pageSize = 100;
    /**
     * The last filters sent by getDataOutcome. OnLoadingMore reuses them so later pages match the
     * list on screen. Both stay null until a filter is chosen, so paging after getData alone is
     * unfiltered.
     */
    private String filterIncomeType;
    private String filterRecordTime;
    private TextView pop_income_and_outgoing_in;
    private TextView pop_income_and_outgoing_out;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_income_and_outgoing;
    }

    @Override
    public void initView(View view) {
        // Title bar view; doBusiness sets its text.
        activity_income_and_outgoing_title = (TitleActivity) $(R.id.activity_income_and_outgoing_title);
        // One dialog is shared by all three loaders. It is shown before each request and dismissed
        // in each callback.
        dialog = new XProgressDialog(this, "loading...", 2);
        // The first page is requested here, before group_name and group are created below. Its
        // response appends to those lists, so they must already exist when a response arrives.
        getData();
        group_name = new ArrayList<>();
        group = new ArrayList<>();
        pinnedlistView = (UpLoadPinnedHeaderListView) $(R.id.pinnedListView);
        // Header row shown above the list. It holds the title, the type selector and the
        // date-filter icon that the listeners below are attached to.
        LinearLayout header1 = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.oa_nzl_main_view_task_model_list_item_view,
                        null);
        Header1Text = (TextView) header1.findViewById(R.id.task_model_text);
        task_model_select = (TextView) header1.findViewById(R.id.task_model_select);
        img_task_model = (ImageView) header1.findViewById(R.id.img_task_model);
        task_model_time = (TextView) header1.findViewById(R.id.task_model_time);
        Header1Text.setText("账单明细");
        Header1Text.setTextSize(18f);
        img_task_model.setVisibility(View.GONE);//不显示任务模板没有的红色上下箭头
        task_model_time.setVisibility(View.GONE);
        time_year = calendar.get(Calendar.YEAR);
        task_model_select.setOnClickListener(new View.OnClickListener() {//收入记录和支出记录的选择
            @Override
            public void onClick(View v) {
                // The layout and popup are inflated again on every tap, so the two item listeners
                // below are attached to fresh views each time.
                popview = LayoutInflater.from(IncomeAndOutgoingListActivity.this).inflate(R.layout.pop_income_and_outgoing_select, null);
                //得到popupwindow的实例
                popupWindow = new PopupWindow(popview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                //点击空白区域可关闭PopWindow
                popupWindow.setFocusable(true);
                //透明
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                //点击其他区域不能关闭
                popupWindow.setOutsideTouchable(false);
                //设置popuwindow颜色
                ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.red));
                // This replaces the BitmapDrawable set a few lines above, so the popup uses the
                // red color as its background.
                popupWindow.setBackgroundDrawable(dw);
                //设置popupwindow透明
                backgroundAlpha(IncomeAndOutgoingListActivity.this, 0.5f);
                popupWindow.setTouchable(true);
                //点击空白区域可关闭PopWindow
                popupWindow.setFocusable(true);
                //蒙版颜色恢复
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {//设置取消监听
                    @Override
                    public void onDismiss() {
                        //恢复透明
                        backgroundAlpha(IncomeAndOutgoingListActivity.this, 1f);
                    }
                });
                //动画效果
                popupWindow.setAnimationStyle(R.style.AnimHorizontal);
                // Opens just below the header's title text.
                popupWindow.showAsDropDown(Header1Text);

                pop_income_and_outgoing_in = (TextView) popview.findViewById(R.id.pop_income_and_outgoing_in);
                pop_income_and_outgoing_out = (TextView) popview.findViewById(R.id.pop_income_and_outgoing_out);
                //点击收入标签
                pop_income_and_outgoing_in.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//点击收入标记
                        popupWindow.dismiss();
                        // Type "1" asks for income records. The date is passed as null, so
                        // choosing a type removes any earlier date filter.
                        getDataOutcome("1", null);
                    }
                });

                //点击支出标签
                pop_income_and_outgoing_out.setOnClickListener(new View.OnClickListener() {//点击支出标签
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        // Type "2" asks for outgoing records, and again the date filter is
                        // cleared.
                        getDataOutcome("2", null);
                    }
                });
            }
        });
        Header1Img = (ImageView) header1.findViewById(R.id.task_model_img);
        pinnedlistView.addHeaderView(header1);
        Header1Img.setOnClickListener(new View.OnClickListener() {//按日期筛选账单
            @Override
            public void onClick(View v) {
                DatePicker picker = new DatePicker(IncomeAndOutgoingListActivity.this,
                        0);
                // The picker offers years from 2018 up to the year read in initView.
                picker.setRange(2018, time_year);
                picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
                    @Override
                    public void onDatePicked(String year, String month, String day) {
                        // The three parts are joined with dashes exactly as the picker hands them
                        // over, so parts "2019", "03", "07" give "2019-03-07".
                        String search_time = year + "-" + month + "-" + day;
                        showToast(year + "-" + month + "-" + day);

                        // Filters by the picked date and sends a null income type, so type and
                        // date filters are never combined.
                        getDataOutcome(null, search_time);
                    }
                });
                picker.show();
            }
        });

        //底部加载更多
        inflater = LayoutInflater.from(this);
        // The footer is built once. Its spinner background must be an AnimationDrawable, or the
        // cast below throws a ClassCastException.
        moredata = (RelativeLayout) inflater.inflate(R.layout.pay_vip_up_moredata, null);
        progressBarView = moredata.findViewById(R.id.loadmore_foot_progressbar);
        progressBarTextView = (TextView) moredata.findViewById(R.id.loadmore_foot_text);
        loadingAnimation = (AnimationDrawable) progressBarView.getBackground();
        pinnedlistView.addFooterView(moredata);
        // When the user scrolls to the end, the list calls OnLoadingMore on this activity.
        pinnedlistView.setLoadingMoreListener(this);
        Header1Text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Passes the two fixed values to the adapter. sectionedAdapter is only assigned
                // after a successful load, so this tap needs a list to have loaded first.
                sectionedAdapter.reference(sectionNow, positionNow);
            }
        });
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void doBusiness(Context mContext) {
        activity_income_and_outgoing_title.setTitle("账单");
    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onClick(View view) {
        // Only the outgoing item's id is handled here. It closes the popup and shows a toast, and
        // sends no request.
        switch (view.getId()) {
            case R.id.pop_income_and_outgoing_out:
                popupWindow.dismiss();
                //弹出支出标签页面

                MToastUtils.showToast(IncomeAndOutgoingListActivity.this, "支出");
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads the first page with no type or date filter. It leaves page and the filter fields as
     * they are, and it appends to group_name and group without clearing them first.
     */
    private void getData() {
        // When there is no network, no request is sent and only a toast is shown.
        if (true == new Connection().isNetworkAvailable(this)) {
            IncomeAndOutgoinggetListBean bean = new IncomeAndOutgoinggetListBean();
            bean.setUser_bh(user_bh + "");
            // sw_bh and status use the same fixed values in all three requests, and month is
            // always sent as null.
            bean.setSw_bh("110");
            bean.setIncome_type(null);
            bean.setPage(page);
            bean.setSize(pageSize);
            bean.setRecord_time(null);
            bean.setStatus("0");
            bean.setMouth(null);
            dialog.show();
            // The body is the bean serialized by Gson. The connect, read and write timeouts are
            // each 5000 ms.
            OkHttpUtils.postString().url("http://api.billing.example:8088/growers/rest/wallets/getBillCheckList")
                    .content(new Gson().toJson(bean))
                    .mediaType(MainActivity.JSON)
                    .build()//
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure only the dialog and a toast change; the list keeps what
                            // it already showed.
                            dialog.dismiss();
                            MToastUtils.showToast(IncomeAndOutgoingListActivity.this, "服务器异常");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();
                            String json = response;
                            Gson gson = new Gson();
                            // If the body cannot be parsed into this bean, Gson throws here and
                            // nothing after this line runs.
                            IncomeAndOutGoingActivityGetDataBean bean = gson.fromJson(json, IncomeAndOutGoingActivityGetDataBean.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();
                            // Only code 1 is handled. Any other code closes the dialog and shows
                            // no message.
                            if (code == 1) {
                                // If CheckUtil.IsEmpty finds no records, the server's msg is shown
                                // and the list is left unchanged.
                                if (!CheckUtil.IsEmpty(bean.getResponse())) {
                                    // The records are copied into responseList so that later pages
                                    // can be appended to it.
                                    responseList = new ArrayList<>();
                                    for (int i = 0; i < bean.getResponse().size(); i++) {
                                        responseList.add(bean.getResponse().get(i));
                                    }
                                    for (int i = 0; i < responseList.size(); i++) {
                                        //将需要区分的字段分组存在一个集合里
                                        group_name.add(responseList.get(i).getMouth());
                                    }
                                    // Removes duplicate months and keeps the order of first
                                    // appearance. For example, records with months M1, M1, M2, M1
                                    // give group_name [M1, M1, M2, M1] and group [M1, M2].
                                    m_set = new LinkedHashSet<String>(group_name);
                                    for (String groupItem : m_set) {
                                        //将需要区分的字段存到一个集合里
                                        group.add(groupItem);
                                    }
                                    // For each month, every record is scanned and the matching
                                    // ones are copied into that month's lists, so the work grows
                                    // with months times records. In the example above, section M1
                                    // gets records 0, 1 and 3 in that order, and section M2 gets
                                    // record 2.
                                    taskList = new ArrayList<TaskModelBean>();
                                    for (int i = 0; i < group.size(); i++) {
                                        //遍历出需要区分的名字
                                        modelBean = new TaskModelBean();
                                        modelBean.setGroupName(group.get(i));
                                        test = new ArrayList<String>();
                                        priice = new ArrayList<String>();
                                        income = new ArrayList<>();
                                        outcome = new ArrayList<>();
                                        time = new ArrayList<>();
                                        record_bh = new ArrayList<>();
                                        for (int j = 0; j < responseList.size(); j++) {
                                            //这个是将相同日期分组的思想
                                            if (group.get(i).equals(responseList.get(j).getMouth())) {
                                                test.add(responseList.get(j).getRecord_matter());//将介绍存入到test集合里
                                                // Type "1" is shown with a plus sign and type "2"
                                                // with a minus, so money 50 with type "2" becomes
                                                // "-50元". Any other type adds no price entry, which
                                                // leaves that section's price list shorter than its
                                                // item list.
                                                if ("1".equals(responseList.get(j).getIncome_type())) {
                                                    priice.add("+" + responseList.get(j).getRecord_money() + "元");//将金额存入到priice集合里
                                                } else if ("2".equals(responseList.get(j).getIncome_type())) {
                                                    priice.add("-" + responseList.get(j).getRecord_money() + "元");//将金额存入到priice集合里
                                                }
                                                income.add(responseList.get(j).getCollect() + "");//存储收入记录
                                                outcome.add(responseList.get(j).getExpend() + "");//存储支出记录
                                                time.add(responseList.get(j).getRecord_time_s());
                                                record_bh.add(responseList.get(j).getRecord_bh() + "");//存储收据记录编号
                                                // These setters run again on every matching record
                                                // with the lists built so far. After the last match,
                                                // the bean has been given the complete lists for its
                                                // month.
                                                modelBean.setItemName(test);//将介绍设置到itemNames数据源中去
                                                modelBean.setPrice(priice);//将金额设置到price数据源中去
                                                modelBean.setIncome(income);//收入记录
                                                modelBean.setOutcome(outcome);//支出记录
                                                modelBean.setRecord_time_s(time);//详时间
                                                modelBean.setRecord_bh(record_bh);//流水计录的id
                                            }
                                        }
                                        //将第一层分组的条目添加到集合里
                                        taskList.add(modelBean);
                                    }
                                    // A new adapter replaces any earlier one. It also receives
                                    // Header1Img.
                                    sectionedAdapter = new TestSectionedAdapter(
                                            IncomeAndOutgoingListActivity.this, taskList, group,
                                            Header1Img);
                                    pinnedlistView.setAdapter(sectionedAdapter);
                                } else {
                                    MToastUtils.showToast(IncomeAndOutgoingListActivity.this, msg);
                                }
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    /**
     * Restarts the list from page 1 with a new filter: either incomeType "1" or "2" with no date,
     * or a date with no type. The filters are saved before the request is sent, so OnLoadingMore
     * uses them for later pages.
     */
    private void getDataOutcome(String incomeType, String record_time) {
        if (true == new Connection().isNetworkAvailable(this)) {
            page = 1;
            filterIncomeType = incomeType;
            filterRecordTime = record_time;
            IncomeAndOutgoinggetListBean bean = new IncomeAndOutgoinggetListBean();
            bean.setUser_bh(user_bh + "");
            bean.setSw_bh("110");
            bean.setIncome_type(incomeType);
            bean.setPage(page);
            bean.setSize(pageSize);
            bean.setRecord_time(record_time);
            bean.setStatus("0");
            bean.setMouth(null);
            dialog.show();
            OkHttpUtils.postString().url("http://api.billing.example:8088/growers/rest/wallets/getBillCheckList")
                    .content(new Gson().toJson(bean))
                    .mediaType(MainActivity.JSON)
                    .build()//
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            MToastUtils.showToast(IncomeAndOutgoingListActivity.this, "服务器异常");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            //清空之前的脏数据
                            if (taskList != null) {
                                taskList.clear();
                            }
                            group.clear();
                            dialog.dismiss();
                            group_name.clear();
                            String json = response;
                            Gson gson = new Gson();
                            IncomeAndOutGoingActivityGetDataBean bean = gson.fromJson(json, IncomeAndOutGoingActivityGetDataBean.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();
                            if (code == 1) {
                                if (!CheckUtil.IsEmpty(bean.getResponse())) {
                                    // Replaces the records from earlier pages, so paging continues
                                    // from this filtered result only.
                                    responseList = new ArrayList<>();
                                    for (int i = 0; i < bean.getResponse().size(); i++) {
                                        responseList.add(bean.getResponse().get(i));
                                    }
                                    for (int i = 0; i < responseList.size(); i++) {
                                        //将需要区分的字段分组存在一个集合里
                                        group_name.add(responseList.get(i).getMouth());
                                    }
                                    m_set = new LinkedHashSet<String>(group_name);
                                    for (String groupItem : m_set) {
                                        //将需要区分的字段存到一个集合里
                                        group.add(groupItem);
                                    }
                                    taskList = new ArrayList<TaskModelBean>();
                                    for (int i = 0; i < group.size(); i++) {
                                        //遍历出需要区分的名字
                                        modelBean = new TaskModelBean();
                                        modelBean.setGroupName(group.get(i));
                                        test = new ArrayList<String>();
                                        priice = new ArrayList<String>();
                                        income = new ArrayList<>();
                                        outcome = new ArrayList<>();
                                        time = new ArrayList<>();
                                        record_bh = new ArrayList<>();
                                        for (int j = 0; j < responseList.size(); j++) {
                                            //这个是将相同日期分组的思想
                                            if (group.get(i).equals(responseList.get(j).getMouth())) {
                                                test.add(responseList.get(j).getRecord_matter());//将介绍存入到test集合里
                                                if ("1".equals(responseList.get(j).getIncome_type())) {
                                                    priice.add("+" + responseList.get(j).getRecord_money() + "元");//将金额存入到priice集合里
                                                } else if ("2".equals(responseList.get(j).getIncome_type())) {
                                                    priice.add("-" + responseList.get(j).getRecord_money() + "元");//将金额存入到priice集合里
                                                }
                                                income.add(responseList.get(j).getCollect() + "");//存储收入记录
                                                outcome.add(responseList.get(j).getExpend() + "");//存储支出记录
                                                time.add(responseList.get(j).getRecord_time_s());
                                                record_bh.add(responseList.get(j).getRecord_bh() + "");//存储收据记录编号
                                                modelBean.setItemName(test);//将介绍设置到itemNames数据源中去
                                                modelBean.setPrice(priice);//将金额设置到price数据源中去
                                                modelBean.setIncome(income);//收入记录
                                                modelBean.setOutcome(outcome);//支出记录
                                                modelBean.setRecord_time_s(time);//详时间
                                                modelBean.setRecord_bh(record_bh);//流水计录的id
                                            }
                                        }
                                        //将第一层分组的条目添加到集合里
                                        taskList.add(modelBean);
                                    }

                                    sectionedAdapter = new TestSectionedAdapter(
                                            IncomeAndOutgoingListActivity.this, taskList, group,
                                            Header1Img);
                                    pinnedlistView.setAdapter(sectionedAdapter);
                                } else {
                                    // An empty result shows a "no more data" toast and turns
                                    // pinned headers on for the list.
                                    MToastUtils.showToast(IncomeAndOutgoingListActivity.this, "暂无更多数据");
                                    pinnedlistView.setPinHeaders(true);
                                }
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    @Override
    public void OnLoadingMore() {//底部加载更多的方法
        progressBarView.setVisibility(View.VISIBLE);
        progressBarTextView.setVisibility(View.VISIBLE);
        loadingAnimation.start();
        if (isLoading) {
            // 正在加载不需要重复加载
        } else {
            // Set before the request and cleared only by loadingFinished. Every outcome below
            // calls loadingFinished, so only one load runs at a time.
            isLoading = true;
            //获取更多数据
            if (true == new Connection().isNetworkAvailable(this)) {
                // Raised before sending. onError lowers it again; an empty page or a code other
                // than 1 leaves it raised.
                page++;
                IncomeAndOutgoinggetListBean bean = new IncomeAndOutgoinggetListBean();
                bean.setUser_bh(user_bh + "");
                bean.setSw_bh("110");
                // Uses the filters saved by getDataOutcome, or null if only getData has run, so
                // later pages use the same query.
                bean.setIncome_type(filterIncomeType);
                bean.setPage(page);
                bean.setSize(pageSize);
                bean.setRecord_time(filterRecordTime);
                bean.setStatus("0");
                bean.setMouth(null);
                dialog.show();
                OkHttpUtils.postString().url("http://api.billing.example:8088/growers/rest/wallets/getBillCheckList")
                        .content(new Gson().toJson(bean))
                        .mediaType(MainActivity.JSON)
                        .build()//
                        .connTimeOut(5000)
                        .readTimeOut(5000)
                        .writeTimeOut(5000)
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                dialog.dismiss();
                                page--;
                                loadingFinished();
                                MToastUtils.showToast(IncomeAndOutgoingListActivity.this, "服务器异常");
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                dialog.dismiss();
                                // Called before parsing, so the footer is hidden and isLoading
                                // cleared even if the response is rejected. Its
                                // notifyDataSetChanged still acts on the adapter from the previous
                                // load.
                                loadingFinished();
                                String json = response;
                                Gson gson = new Gson();
                                IncomeAndOutGoingActivityGetDataBean bean = gson.fromJson(json, IncomeAndOutGoingActivityGetDataBean.class);
                                int code = bean.getCode();
                                String msg = bean.getMsg();
                                if (code == 1) {
                                    if (!CheckUtil.IsEmpty(bean.getResponse())) {
                                        //先查询更多数据
                                        responseList.addAll(bean.getResponse());
                                        // Cleared first so that months are counted from the
                                        // combined list only.
                                        group_name.clear();
                                        for (int i = 0; i < responseList.size(); i++) {
                                            //将需要区分的字段分组存在一个集合里
                                            group_name.add(responseList.get(i).getMouth());
                                        }
                                        // Cleared before refilling so that group lists each
                                        // combined month once.
                                        group.clear();
                                        m_set = new LinkedHashSet<String>(group_name);
                                        for (String groupItem : m_set) {
                                            //将需要区分的字段存到一个集合里
                                            group.add(groupItem);
                                        }
                                        // taskList is cleared and reused, not replaced, so it must
                                        // already exist from an earlier successful load.
                                        taskList.clear();
                                        for (int i = 0; i < group.size(); i++) {
                                            //遍历出需要区分的名字
                                            modelBean = new TaskModelBean();
                                            modelBean.setGroupName(group.get(i));
                                            // These are local lists, unlike the fields used by the
                                            // other two loaders. Each section still gets its own
                                            // new lists.
                                            List<String> test = new ArrayList<String>();
                                            List<String> priice = new ArrayList<String>();
                                            List<String> income = new ArrayList<>();
                                            List<String> outcome = new ArrayList<>();
                                            List<String> time = new ArrayList<>();
                                            List<String> record_bh = new ArrayList<>();
                                            for (int j = 0; j < responseList.size(); j++) {
                                                //将相同日期分组的思想
                                                String currentGroup = group.get(i);
                                                String infos = responseList.get(j).getMouth();
                                                // Logs the month of every record once per section,
                                                // so the number of log lines grows with sections
                                                // times records.
                                                Log.d("info", infos);
                                                if (group.get(i).equals(responseList.get(j).getMouth())) {
                                                    test.add(responseList.get(j).getRecord_matter());//将介绍存入到test集合里
                                                    if ("1".equals(responseList.get(j).getIncome_type())) {
                                                        priice.add("+" + responseList.get(j).getRecord_money() + "元");//将金额存入到priice集合里
                                                    } else if ("2".equals(responseList.get(j).getIncome_type())) {
                                                        priice.add("-" + responseList.get(j).getRecord_money() + "元");//将金额存入到priice集合里
                                                    }
                                                    income.add(responseList.get(j).getCollect() + "");//存储收入记录
                                                    outcome.add(responseList.get(j).getExpend() + "");//存储支出记录
                                                    time.add(responseList.get(j).getRecord_time_s());
                                                    record_bh.add(responseList.get(j).getRecord_bh() + "");
                                                    modelBean.setRecord_time_s(time);
                                                    modelBean.setRecord_bh(record_bh);
                                                    modelBean.setItemName(test);//将介绍设置到itemNames数据源中去
                                                    modelBean.setPrice(priice);//将金额设置到price数据源中去
                                                    modelBean.setIncome(income);//收入记录
                                                    modelBean.setOutcome(outcome);//支出记录
                                                }
                                            }
                                            //将第一层分组的条目添加到集合里
                                            taskList.add(modelBean);
                                        }

                                        // A new adapter built from the combined sections replaces
                                        // the previous one.
                                        sectionedAdapter = new TestSectionedAdapter(
                                                IncomeAndOutgoingListActivity.this, taskList, group,
                                                Header1Img);
                                        pinnedlistView.setAdapter(sectionedAdapter);
                                    } else {
                                        // No more records: page stays at the raised value and only
                                        // this toast is shown.
                                        MToastUtils.showToast(IncomeAndOutgoingListActivity.this, "暂无更多数据");
                                    }
                                }
                            }
                        });
            } else {
                MToastUtils.showToast(this, "当前网络异常");
                // 隐藏提示加载更多的视图和进度条
                loadingFinished();
            }
        }
    }

    /**
     * Final step for every load-more outcome: it stops the spinner animation if it is running,
     * hides the footer views and clears isLoading. Its last line refreshes sectionedAdapter, so an
     * adapter from an earlier successful load must already exist.
     */
    public void loadingFinished() {
        // Because of the null and isRunning checks, this can be called safely when nothing is
        // animating.
        if (loadingAnimation != null && loadingAnimation.isRunning()) {
            loadingAnimation.stop();
        }
        progressBarView.setVisibility(View.GONE);
        progressBarTextView.setVisibility(View.GONE);
        // 正在加载标记改为false，表示加载结束，这样滑动到最后一条时才能继续加载
        isLoading = false;
        sectionedAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the whole window's alpha, from 0 (fully transparent) to 1 (opaque), and adds
     * FLAG_DIM_BEHIND. The popup code passes 0.5 when it opens and 1 when it is dismissed.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        // The dim flag is added on every call and is never cleared in this class.
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }
}
