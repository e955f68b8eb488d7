/*
 * Shows a paged grid of crop entries for one crop type code, fetched over HTTP, and hands the
 * tapped entry back to the caller through SharedPreferences and result code 4. Radio selections in
 * onCheckedChanged set `tag`, update the heading text and start a fresh load through
 * getZuoWuTypeName. Pull-to-refresh and load-more pick the type code again from `tag`. Six
 * parallel lists hold the fields of each entry at the same index: a fresh load clears them and
 * resets `page`, while load-more appends the next page. `loadSeq` numbers fresh loads so that a
 * fresh-load reply arriving after a newer fresh load is ignored, and `flag` records whether the
 * chooser panel is open.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.Adapter_ZuowuTypeImage;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.BaseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ZuoWuInfoBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.LogUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

//选择作物类型
public class ChoiceGrowPlantActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private static final String TAG  = "ChoiceGrowPlantActivity";

    private TitleActivity titleActivity;
    private GridView gridview_test;

    private RadioGroup rg_liangshi;//粮食作物、经济作物
    private RadioGroup rg_show_zuowu;
    //经济
    private LinearLayout ll_jingji;//经济
    private LinearLayout ll_hegu_doulei_shulei;//粮食-禾、豆、薯类

    private RadioButton jingji_tv;//经济作物
    private RadioButton liangshi_tv;//粮食作物,默认
    /**
     * Selects the type code used by refresh and load-more; values 1 to 11 are set in
     * onCheckedChanged, and the start value 1 matches the code 101 loaded in initView.
     */
    private int tag =1;
    /**
     * Replaced by a new adapter after each successful load rather than reused.
     */
    private Adapter_ZuowuTypeImage adapter = null;

    /**
     * Copied from the base class in initView and placed in every request path.
     */
    private int user_bh;//获取用户编号
    /**
     * This list and the five below are parallel: index i of each holds one field of the i-th grid
     * cell, so a grid position indexes all six at once in the item click handler.
     */
    private List  list_getName;
    private List  list_getUrl;
    private List  list_getCode;
    private List  list_growth_phase;//作物生长阶段
    private List  list_seed_start_time;//作物播种开始时间
    private List  list_seed_end_time;//作物播种结束时间
    private ProgressDialog dialog;
    private TextView grow_plant_name;//作物类型名称
   //粮食-谷物
    private RadioButton hegulei;//禾谷类
    private RadioButton doulei;//豆类
    private RadioButton shulei;//薯类
    //经济-纤维、油糖料类
    private RadioGroup xianwei_youtangliaolei;
    private RadioButton xianweilei;//纤维类
    private RadioButton youtangliaolei;//油糖料类
    //经济-蔬菜、水果类
    private RadioGroup shucai_shuiguolei;
    private RadioButton shucailei;//蔬菜
    private RadioButton shuiguolei;//水果类
    //经济-饲草、特用类
    private RadioGroup sicao_teyong;
    private RadioButton sicaolei;//饲草类
    private RadioButton teyonglei;//特用类
    /**
     * Page number sent in the request path; fresh loads set it to 1, and load-more raises it
     * before sending and lowers it again on an error that is still current.
     */
    private int page = 1;
    /**
     * Counts fresh loads so that a response belonging to an earlier load can be recognised and dropped.
     */
    private int loadSeq = 0;
    /**
     * Number of entries asked for per request, sent as the last path segment.
     */
    private int pageSize = 9;
    private ImageView  choiceArrow;
    private LinearLayout include_liangshi_jingji;//粮食、经济作物选择布局
    private LinearLayout choice_ll;
    /**
     * Static, so its value is shared by every instance of this activity and outlives a single
     * screen; hideViewByTouch and onClick are the only writers.
     */
    private static int flag = 1;//0 时点击收起选择布局，1 时点击展开
    private PullToRefreshLayout choice_plant_pull_to_refresh;
    private ImageView img;
    public static Map<String,Bitmap> gridviewBitmapCaches= new HashMap<String,Bitmap>();
    @Override
    public void initParms(Bundle parms) {

    }


    @Override
    public int bindLayout() {
        return R.layout.choicegrowplantactivity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initView(final View view) {
        // Taken from BaseActivity once so the request paths can include the user number.
        user_bh= super.user_bh;
        include_liangshi_jingji = (LinearLayout) $(R.id.include_liangshi_jingji);
        titleActivity= (TitleActivity) $(R.id.choicegrowplanttitle);
        choice_plant_pull_to_refresh = (PullToRefreshLayout) $(R.id.choice_plant_pull_to_refresh);



        choice_ll = (LinearLayout)$(R.id.choice_ll);
        choiceArrow = (ImageView) $(R.id.choice_arrow);

        rg_liangshi = (RadioGroup)$(R.id.rg_liangshi);
        rg_show_zuowu= (RadioGroup) $(R.id.rg_show_zuowu);
        ll_jingji= (LinearLayout) $(R.id.ll_jingji);
        ll_hegu_doulei_shulei= (LinearLayout)$(R.id.ll_hegu_doulei_shulei) ;
        jingji_tv= (RadioButton)$(R.id.jingji_tv);
        liangshi_tv = (RadioButton)$(R.id.liangshi_tv);
        grow_plant_name= (TextView) $(R.id.grow_plant_name);
        xianwei_youtangliaolei= (RadioGroup) $(R.id.xianwei_youtangliaolei);
        shucai_shuiguolei= (RadioGroup) $(R.id.shucai_shuiguo);
        sicao_teyong= (RadioGroup) $(R.id.sicao_teyong);

        //粮食-谷物类
        hegulei= (RadioButton) $(R.id.hegulei);
        doulei= (RadioButton) $(R.id.doulei);
        shulei= (RadioButton) $(R.id.shulei);
        //经济-纤维、油糖料类
        xianweilei= (RadioButton) $(R.id.xianweilei);
        youtangliaolei= (RadioButton) $(R.id.youtangliaolei);
        //蔬菜-水果类
        shucailei= (RadioButton) $(R.id.shucailei);
        shuiguolei= (RadioButton) $(R.id.shuiguolei);
        //饲草-特用类
        sicaolei= (RadioButton) $(R.id.sicaolei);
        teyonglei= (RadioButton) $(R.id.teyonglei);
        gridview_test= (GridView) $(R.id.photo_wall);

        // Clicks on this view arrive in onClick, which toggles the chooser panel.
        choice_ll.setOnClickListener(this);
        // All five groups share one listener, and onCheckedChanged switches on the checked button
        // id rather than on the group; clearCheck on any group also fires it with id -1, which
        // falls through to the default branch and loads nothing.
        rg_liangshi.setOnCheckedChangeListener(this);
        rg_show_zuowu.setOnCheckedChangeListener(this);
        xianwei_youtangliaolei.setOnCheckedChangeListener(this);
        shucai_shuiguolei.setOnCheckedChangeListener(this);
        sicao_teyong.setOnCheckedChangeListener(this);

        // Created before the first load because getZuoWuTypeName clears them before each request.
        list_getName = new ArrayList();
        list_getUrl= new ArrayList();
        list_getCode= new ArrayList();
        list_growth_phase= new ArrayList();
        list_seed_start_time= new ArrayList();
        list_seed_end_time= new ArrayList();

        //默认加载粮食-禾谷类
        getZuoWuTypeName("101");
        // Both callbacks end the library's spinner at once and then map `tag` to a type code: 1
        // and 10 to 101, 2 to 102, 3 to 103, 4 and 11 to 200, and 5 through 9 to 201 through 205.
        // A tag outside 1 to 11 sends no request.
        choice_plant_pull_to_refresh.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Progress during the request is shown through showView(1) inside getZuoWuTypeName
                // rather than by the refresh spinner.
                choice_plant_pull_to_refresh.finishRefresh();
                if(tag ==1){//粮食-谷类-禾类
                    getZuoWuTypeName("101");
                }else if(tag ==2){//粮食-谷类-豆类
                    getZuoWuTypeName("102");
                }else if(tag ==3){//粮食-谷类-薯类
                    getZuoWuTypeName("103");
                }else if(tag ==4){//经济-纤维类
                    getZuoWuTypeName("200");
                }else if(tag ==5) {//经济-油糖料类
                    getZuoWuTypeName("201");
                }else if(tag ==6) {//经济-蔬菜类
                    getZuoWuTypeName("202");
                }else if(tag ==7) {//经济-水果类
                    getZuoWuTypeName("203");
                }else if(tag ==8) {//经济-饲草类
                    getZuoWuTypeName("204");
                }else if(tag ==9) {//经济-特用类
                    getZuoWuTypeName("205");
                }else if(tag ==10) {//粮食-禾谷类
                    getZuoWuTypeName("101");
                }else if(tag ==11) {//经济-纤维类
                    getZuoWuTypeName("200");
                }
            }
            @Override
            public void loadMore() {
                // Same tag mapping as refresh, but it calls the append path, which asks for the
                // next page instead of page 1.
                choice_plant_pull_to_refresh.finishLoadMore();
                if(tag ==1){//粮食-谷类-禾类
                    getLoadMoreZuoWuTypeName("101");
                }else if(tag ==2){//粮食-谷类-豆类
                    getLoadMoreZuoWuTypeName("102");
                }else if(tag ==3){//粮食-谷类-薯类
                    getLoadMoreZuoWuTypeName("103");
                }else if(tag ==4){//经济-纤维类
                    getLoadMoreZuoWuTypeName("200");
                }else if(tag ==5) {//经济-油糖料类
                    getLoadMoreZuoWuTypeName("201");
                }else if(tag ==6) {//经济-蔬菜类
                    getLoadMoreZuoWuTypeName("202");
                }else if(tag ==7) {//经济-水果类
                    getLoadMoreZuoWuTypeName("203");
                }else if(tag ==8) {//经济-饲草类
                    getLoadMoreZuoWuTypeName("204");
                }else if(tag ==9) {//经济-特用类
                    getLoadMoreZuoWuTypeName("205");
                }else if(tag ==10) {//粮食-禾谷类
                    getLoadMoreZuoWuTypeName("101");
                }else if(tag ==11) {//经济-纤维类
                    getLoadMoreZuoWuTypeName("200");
                }
            }
        });

        // A tapped cell's position indexes the six parallel lists. Five fields are stored under
        // fixed preference keys, then the activity closes with result code 4.
        gridview_test.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent();

                String code = list_getCode.get(position).toString();
                String name = list_getName.get(position).toString();
                // The growth phase is stored as a boxed Integer, so toString saves its decimal
                // form, e.g. 3 becomes "3".
                String growth_phase = list_growth_phase.get(position).toString();
                String seed_start_time = list_seed_start_time.get(position).toString();
                String seed_end_time = list_seed_end_time.get(position).toString();

                SharedPreferencesUtil.saveData(ChoiceGrowPlantActivity.this, "code", code);
                SharedPreferencesUtil.saveData(ChoiceGrowPlantActivity.this, "name", name);
                SharedPreferencesUtil.saveData(ChoiceGrowPlantActivity.this, "growth_phase", growth_phase);
                SharedPreferencesUtil.saveData(ChoiceGrowPlantActivity.this, "seed_start_time", seed_start_time);
                SharedPreferencesUtil.saveData(ChoiceGrowPlantActivity.this, "seed_end_time", seed_end_time);
                // The intent carries no extras; the caller must read the chosen entry from
                // SharedPreferences under the five keys above.
                ChoiceGrowPlantActivity.this.setResult(4, intent);

                // Applies the zoom animation resources to the closing transition.
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                finish();
            }
        });

    }


    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Title text is set here rather than in initView.
        titleActivity.setTitle("作物类型");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 隐藏粮食、经济作物Layout
     * 选择作物类别后触发隐藏操作
     */
    public void  hideViewByTouch(){
        // Collapses the chooser and shows the closed arrow; resetting flag to 1 makes the next tap
        // on choice_ll expand it again.
        include_liangshi_jingji.setVisibility(View.GONE);
        choiceArrow.setImageResource(R.mipmap.bottom_close);
        flag = 1;
    }

    /**
     * 根据作物类型编码获取作物名字信息
     * 粮食-谷物-禾类：101
     * 粮食-谷物-豆类：102
     * 粮食-谷物-薯类：103
     */
    public void getZuoWuTypeName(String zuoWuTypeCode) {
        // Starts a fresh first-page load for one type code. Without a network it only calls
        // showView(3) and leaves the lists and page as they were. With a network it resets page to
        // 1, takes a new load number and clears all six lists before the request, so the grid is
        // rebuilt from an empty state when the reply arrives.
        Connection connection = new Connection();
        if(true == connection.isNetworkAvailable(ChoiceGrowPlantActivity.this)) {
            page= 1;
            // The pre-increment gives this load its own number, and any later fresh load raises
            // loadSeq again. Example: choosing type A takes seq 1, then choosing B before A
            // replies takes seq 2. A's reply sees 1 != 2 and returns, so A's entries never mix
            // into B's lists.
            final int seq = ++loadSeq;
            Log.d(TAG, "tag=" + tag);
            list_getName.clear();
            list_getUrl.clear();
            list_getCode.clear();
            list_growth_phase.clear();
            list_seed_start_time.clear();
            list_seed_end_time.clear();
            Log.d(TAG, "group_tag =" + tag);
            choice_plant_pull_to_refresh.showView(1);
            // Path segments are type code, user number, page and page size; e.g. code 102, user 7,
            // page 1 ends in findCropsType/102/7/1/9.
            String url = "http://www.cropserver.example:8088/growers/rest/cropsManage/findCropsType/" + zuoWuTypeCode + "/" + user_bh + "/" + page + "/" + pageSize;
            // Connect, read and write timeouts are 5000 ms each, after which onError runs.
            OkHttpUtils.get().url(url).build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    if (seq != loadSeq) {
                        return;
                    }
                    String result = call.toString();
                    Log.d("info", "result=" + result);
                    choice_plant_pull_to_refresh.showView(0);
                    // The lists were cleared when the load started, so this adapter shows an empty
                    // grid alongside the error toast.
                    adapter = new Adapter_ZuowuTypeImage(ChoiceGrowPlantActivity.this, list_getUrl, list_getName);
                    gridview_test.setAdapter(adapter);
                    MToastUtils.showToast(ChoiceGrowPlantActivity.this, "服务器出现异常！");
                }

                @Override
                public void onResponse(String response, int id) {
                    if (seq != loadSeq) {
                        return;
                    }
                    choice_plant_pull_to_refresh.showView(0);
                    String result = response;
                    Log.d("info", "result=" + result);
                    Gson gson = new Gson();
                    // The whole body is parsed into BaseBean, and each element of getResponse is
                    // then cast to ZuoWuInfoBean field by field.
                    BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                    int code = baseBean.getCode();
                    baseBean.getMsg();
                    // Only result code 1 fills the grid. For any other code showView(0) has
                    // already run, the lists stay cleared and the adapter is not rebuilt.
                    if (code == 1) {
                        // When CheckUtil.IsEmpty reports the response empty, showView(2) is
                        // called. A non-empty check with size 0 changes nothing further.
                        if (!CheckUtil.IsEmpty(baseBean.getResponse())) {
                            if (baseBean.getResponse().size() > 0) {
                                Log.d(TAG, "list_getName.size()= " + list_getName.size());
                                for (int i = 0; i < baseBean.getResponse().size(); i++) {
                                    String crops_name = ((ZuoWuInfoBean) baseBean.getResponse().get(i)).getCrops_name();
                                    String pict_addr = ((ZuoWuInfoBean) baseBean.getResponse().get(i)).getPict_addr();
                                    String crops_bh = ((ZuoWuInfoBean) baseBean.getResponse().get(i)).getCrops_bh();
                                    int growth_phase = ((ZuoWuInfoBean) baseBean.getResponse().get(i)).getGrowth_phase();
                                    String seed_start_time = ((ZuoWuInfoBean) baseBean.getResponse().get(i)).getSowing_start_time();
                                    String seed_end_time = ((ZuoWuInfoBean) baseBean.getResponse().get(i)).getSowing_end_time();
                                    list_getName.add(crops_name);
                                    // The picture path from the server is prefixed with the server
                                    // origin so the adapter receives a full URL.
                                    list_getUrl.add("http://www.cropserver.example:8088" + pict_addr);
                                    list_getCode.add(crops_bh);
                                    // growth_phase is an int, so it is boxed into an Integer when
                                    // added to the raw list.
                                    list_growth_phase.add(growth_phase);
                                    list_seed_start_time.add(seed_start_time);
                                    list_seed_end_time.add(seed_end_time);

                                }
                                LogUtils.d(TAG, "list_getName" +  String.valueOf(list_getName));
                                LogUtils.d(TAG, "list_getName" +  String.valueOf(list_getUrl));
                                // The adapter only receives the URL and name lists; the code,
                                // phase and sowing-time lists are read solely by the item click
                                // handler.
                                adapter = new Adapter_ZuowuTypeImage(ChoiceGrowPlantActivity.this, list_getUrl, list_getName);
                                gridview_test.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            choice_plant_pull_to_refresh.showView(2);
                        }
                    }
                }
            });
        }else{
            choice_plant_pull_to_refresh.showView(3);
        }
    }

    /**
     * Appends the next page of the same type code. It does not take a new load number; it records
     * the current one so the error handler can tell whether a fresh load has started meanwhile.
     * Without a network it only calls showView(3), and page is not raised.
     */
    public void  getLoadMoreZuoWuTypeName(String zuoWuTypeCode) {

        Connection connection = new Connection();
        if(true == connection.isNetworkAvailable(ChoiceGrowPlantActivity.this)) {

            // Page is raised before the request so the path asks for the next page. Example: after
            // page 1 the request ends in /2/9.
            page = page + 1;
            final int seq = loadSeq;
            choice_plant_pull_to_refresh.showView(1);
            String url = "http://www.cropserver.example:8088/growers/rest/cropsManage/findCropsType/" + zuoWuTypeCode + "/" + user_bh + "/" + page + "/" + pageSize;

            OkHttpUtils.get().url(url).build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    String result = call.toString();
                    Log.d("info", "result=" + result);
                    // The page rollback and view reset happen only when no fresh load has started
                    // since. Example: page 1 shown, load-more sends page 2 and fails, so page
                    // returns to 1 and the next load-more asks for page 2 again. If a fresh load
                    // had meanwhile set page to 1, the rollback is skipped.
                    if (seq == loadSeq) {
                        page = page - 1;
                        choice_plant_pull_to_refresh.showView(0);
                    }
                    // The toast appears whether or not the failed request is still current.
                    MToastUtils.showToast(ChoiceGrowPlantActivity.this, "服务器出现异常！");
                }
                @Override
                public void onResponse(String response, int id) {
                    // On code 1 with entries, they are appended after the existing ones, so grid
                    // positions continue from the earlier pages.
                    choice_plant_pull_to_refresh.showView(0);
                    String result = response;
                    Log.d("info", "result=" + result);
                    Gson gson = new Gson();
                    BaseBean baseBean = gson.fromJson(result, BaseBean.class);
                    int code = baseBean.getCode();
                    baseBean.getMsg();
                    if (code == 1) {
                        if(!CheckUtil.IsEmpty(baseBean.getResponse())){
                            if(baseBean.getResponse().size() > 0) {
                                Log.d(TAG, "list_getName.size()= " +  list_getName.size());
                                for (int i = 0; i < baseBean.getResponse().size(); i++) {
                                    String crops_name = ((ZuoWuInfoBean) baseBean.getResponse().get(i)).getCrops_name();
                                    String pict_addr = ((ZuoWuInfoBean) baseBean.getResponse().get(i)).getPict_addr();
                                    String crops_bh = ((ZuoWuInfoBean) baseBean.getResponse().get(i)).getCrops_bh();
                                    int growth_phase = ((ZuoWuInfoBean) baseBean.getResponse().get(i)).getGrowth_phase();
                                    String seed_start_time = ((ZuoWuInfoBean) baseBean.getResponse().get(i)).getSowing_start_time();
                                    String seed_end_time = ((ZuoWuInfoBean) baseBean.getResponse().get(i)).getSowing_end_time();
                                    list_getName.add(crops_name);
                                    list_getUrl.add("http://www.cropserver.example:8088" + pict_addr);
                                    list_getCode.add(crops_bh);
                                    list_growth_phase.add(growth_phase);
                                    list_seed_start_time.add(seed_start_time);
                                    list_seed_end_time.add(seed_end_time);
                                }
                                LogUtils.d(TAG, "list_getName" +  String.valueOf(list_getName));
                                LogUtils.d(TAG, "list_getName" +  String.valueOf(list_getUrl));
                                adapter = new Adapter_ZuowuTypeImage(ChoiceGrowPlantActivity.this, list_getUrl, list_getName);
                                gridview_test.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            }
                        }else{
                            adapter = new Adapter_ZuowuTypeImage(ChoiceGrowPlantActivity.this, list_getUrl, list_getName);
                            gridview_test.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                            MToastUtils.showToast(ChoiceGrowPlantActivity.this,"暂时没有更多作物可供选择...");
                        }
                    }
                }
            });
        }else{
            choice_plant_pull_to_refresh.showView(3);
        }
    }

    /**
     * Toggles the chooser panel by flag. On expand it shows the sub-panel matching tag: tags 1, 2,
     * 3 and 10 show ll_hegu_doulei_shulei, and any other tag shows ll_jingji.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //展开/收起作物类型选择菜单
            case R.id.choice_ll:
                // flag 0 means the panel is open, so this branch closes it and also hides
                // ll_jingji.
                if(flag==0){
                    choiceArrow.setImageResource(R.mipmap.bottom_close);
                    include_liangshi_jingji.setVisibility(View.GONE);
                    ll_jingji.setVisibility(View.GONE);
                    flag=1;
                }else if(flag==1){
                    choiceArrow.setImageResource(R.mipmap.bottom_open);
                    include_liangshi_jingji.setVisibility(View.VISIBLE);
                    if(tag ==10||tag ==1||tag ==2||tag ==3){
                        ll_hegu_doulei_shulei.setVisibility(View.VISIBLE);
                        ll_jingji.setVisibility(View.GONE);
                        // Each clearCheck fires onCheckedChanged with id -1, which loads nothing,
                        // so reopening the panel does not start a request.
                        xianwei_youtangliaolei.clearCheck();
                        shucai_shuiguolei.clearCheck();
                        sicao_teyong.clearCheck();
                    }else{
                        ll_hegu_doulei_shulei.setVisibility(View.GONE);
                        ll_jingji.setVisibility(View.VISIBLE);
                        // In this branch xianwei_youtangliaolei keeps its checked button; only the
                        // other two groups are cleared.
                        shucai_shuiguolei.clearCheck();
                        sicao_teyong.clearCheck();
                    }
                    flag=0;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Each case sets tag, sets the heading text and starts a fresh load. The two top-level buttons
     * keep the panel open and switch which sub-panel is shown. Every sub-type button collapses the
     * panel through hideViewByTouch before loading.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        switch (checkedId){
            //粮食作物
            case R.id.liangshi_tv:
                // Tag 10 makes refresh and load-more use code 101, the same code loaded on this
                // line's path.
                tag = 10;
                grow_plant_name.setText("粮食作物--禾谷类");
                rg_liangshi.setVisibility(View.VISIBLE);
                ll_hegu_doulei_shulei.setVisibility(View.VISIBLE);
                ll_jingji.setVisibility(View.GONE);
                xianwei_youtangliaolei.clearCheck();
                shucai_shuiguolei.clearCheck();
                sicao_teyong.clearCheck();
                Log.d(TAG, "flag=" + flag);
                getZuoWuTypeName("101");
                break;
            //经济作物
            case R.id.jingji_tv:
                // Tag 11 makes refresh and load-more use code 200, the same code loaded on this
                // line's path.
                tag = 11;
                grow_plant_name.setText("经济作物--纤维类");
                ll_hegu_doulei_shulei.setVisibility(View.GONE);
                ll_jingji.setVisibility(View.VISIBLE);
                shucai_shuiguolei.clearCheck();
                sicao_teyong.clearCheck();
                xianwei_youtangliaolei.clearCheck();
                getZuoWuTypeName("200");
                break;
            //禾豆薯类
            case R.id.hegulei:
                // Sub-type buttons close the chooser first, so the panel is already hidden when
                // the load starts.
                grow_plant_name.setText("粮食作物--禾谷类");
                tag =1;
                hideViewByTouch();
                getZuoWuTypeName("101");
                break;
            case R.id.doulei:
                grow_plant_name.setText("粮食作物--豆类");
                tag = 2;
                hideViewByTouch();
                getZuoWuTypeName("102");
                break;
            case R.id.shulei:
                grow_plant_name.setText("粮食作物--薯类");
                tag =3;
                hideViewByTouch();
                getZuoWuTypeName("103");
                break;

            //纤维、油糖、蔬菜、水果、饲草、特用
            case R.id.xianweilei:
                // The three groups of this panel are separate RadioGroups, so checking a button
                // here does not uncheck the others. The clearCheck calls on the other two groups
                // keep one selection across all three. Each of those calls re-enters this method
                // with id -1, which falls to default. The isChecked guard makes the case act only
                // when this button really is checked.
                if(xianweilei.isChecked()){
                    tag = 4;
                    shucai_shuiguolei.clearCheck();
                    sicao_teyong.clearCheck();
                    grow_plant_name.setText("经济作物--纤维类");
                    hideViewByTouch();
                    getZuoWuTypeName("200");
                    shucai_shuiguolei.clearCheck();
                    sicao_teyong.clearCheck();

                }
                break;
            case R.id.youtangliaolei:
                // Same pattern as the case above, giving tag 5 and type code 201.
                if(youtangliaolei.isChecked()){
                    tag = 5;
                    shucai_shuiguolei.clearCheck();
                    sicao_teyong.clearCheck();
                    grow_plant_name.setText("经济作物--油糖料类");
                    hideViewByTouch();
                    getZuoWuTypeName("201");
                    shucai_shuiguolei.clearCheck();
                    sicao_teyong.clearCheck();
                }
                break;

            case R.id.shucailei:
                // Same pattern, giving tag 6 and code 202; here the groups cleared are the
                // fibre-and-oil group and the forage group.
                if(shucailei.isChecked()){
                    tag = 6;
                    xianwei_youtangliaolei.clearCheck();
                    sicao_teyong.clearCheck();
                    grow_plant_name.setText("经济作物--蔬菜类");
                    hideViewByTouch();
                    getZuoWuTypeName("202");
                    xianwei_youtangliaolei.clearCheck();
                    sicao_teyong.clearCheck();
                }
                break;
            case R.id.shuiguolei:
                // Same pattern, giving tag 7 and code 203, clearing the same two groups as the
                // case above.
                if(shuiguolei.isChecked()){
                    grow_plant_name.setText("经济作物--水果类");
                    tag = 7;
                    xianwei_youtangliaolei.clearCheck();
                    sicao_teyong.clearCheck();
                    hideViewByTouch();
                    getZuoWuTypeName("203");
                    xianwei_youtangliaolei.clearCheck();
                    sicao_teyong.clearCheck();
                }
                break;

            case R.id.sicaolei:
                // Same pattern, giving tag 8 and code 204; this time the groups cleared are the
                // first two of the economic panel.
                if(sicaolei.isChecked()) {
                    grow_plant_name.setText("经济作物--饲草类");
                    tag = 8;
                    xianwei_youtangliaolei.clearCheck();
                    shucai_shuiguolei.clearCheck();
                    hideViewByTouch();
                    getZuoWuTypeName("204");
                    xianwei_youtangliaolei.clearCheck();
                    shucai_shuiguolei.clearCheck();
                }
                break;
            case R.id.teyonglei:
                // Same pattern, giving tag 9 and code 205, clearing the same two groups as the
                // case above.
                if(teyonglei.isChecked()) {
                    grow_plant_name.setText("经济作物--特用类");
                    tag = 9;
                    xianwei_youtangliaolei.clearCheck();
                    shucai_shuiguolei.clearCheck();
                    hideViewByTouch();
                    getZuoWuTypeName("205");
                    xianwei_youtangliaolei.clearCheck();
                    shucai_shuiguolei.clearCheck();
                }
                break;
            // Reached for the id -1 sent by clearCheck, so clearing a group never changes tag or
            // starts a load.
            default:
                break;
        }
    }

}
