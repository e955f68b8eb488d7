/*
 * Shows the fertilizing plans of one piece of land, lets the user add, edit or delete a plan, and
 * leads to fertilizer purchase. Each resume calls getData, which fills the swipe list and the
 * remaining amount in surplus_amount; the title's add button then runs getShiFeiLunCi →
 * showLunciPop → showImportPop, and getShiFeiLunCiInfo loads suggested per-mu amounts and water
 * percentages into the popup. The popup's views and the values the user tunes (total amount, water
 * split, round in defaultLc, appl_bh) live in shared fields. The seek bar listeners, MyTextWatcher
 * and getEditTextInputData keep those fields in step, and commit_shifei_plan posts them. Editing
 * from the adapter callback fills the same popup from the rows getData stored, deletion posts a
 * request and reloads, and the buy button goes through the goods list to a package list or a
 * detail screen.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.ShiFeiAddPlantAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.BaseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.FeiShoppingListBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.MBaseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShiFeiAddPlantGetIrrigateInfoBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShiFeiAddPlantPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShiFeiDeleteBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShiFeiLunCiBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShiFeiPlantListItemBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingDetailBean;
import activity.farmlandmanager.manong.farmlandmanagement.mInterface.OnRangeChangedListener;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Arith;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.LogUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.CustomDialog;
import activity.farmlandmanager.manong.farmlandmanagement.view.PickValueView;
import activity.farmlandmanager.manong.farmlandmanagement.view.RangeSeekBar;
import activity.farmlandmanager.manong.farmlandmanagement.view.SwipeListLayout;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

/**
 * The activity is its own PickValueView listener, so the round picker in showLunciPop reports
 * through onSelected. The clickable views in both popups register this activity as their listener,
 * so their taps all arrive in onClick.
 */
public class ShiFeiAddPlantActivity extends BaseActivity implements PickValueView.onSelectedChangeListener {
    private static final String TAG = "ShiFeiAddPlantActivity";
    private View contentView;

    private TitleActivity activity_shifei_add_plant_title;
    private RelativeLayout rl_activity_shifeiaddplant_bg;
    private PopupWindow popupWindow;
    // 自定义的PickValueView
    private PickValueView pickValueView;

    private TextView tv_shifei_add_buy;
    private TextView tv_shifei_add_margin;

    /**
     * Rounds from the last getShiFeiLunCi response, kept in server order; showLunciPop turns them
     * into picker labels.
     */
    private List<ShiFeiLunCiBean.Response> fer_rounds;
    /**
     * Picker labels built in showLunciPop, one per round and in the same order as the rounds
     * passed in.
     */
    private List<String> fer_rounds_name;
    //追肥轮次半圆拖动条
    private RangeSeekBar seekBar;
    private RangeSeekBar seekBar2;

    private TextView pop_shifei_lunci_sure;
    private TextView pop_shifei_lunci_cancel;
    private TextView shifei_tv_show_info;
    private TextView shifei_pop_sure;
    private TextView shifei_pop_cancel;
    private TextView shifeiadd_item_lunci;
    private EditText et_input_amount_num;

    private TextView tv_area;

    private TextView shifei_feiqianshui;
    private TextView shifei_feihoushui;
    private TextView shifei_time;
    /**
     * 标题栏
     */
    private TextView right;
    /**
     * //列表为空的时候要显示的布局
     */
    private LinearLayout activity_shifei_no_data;
    /**
     * 滑动的条目
     */
    private ListView activity_shifei_add_plant_listview;
    //全部施肥计划列表
    private List<ShiFeiPlantListItemBean.Response> responseList;
    //种植计划列表
    private ShiFeiAddPlantAdapter adapter;
    private LinearLayout ll_activity_shifei_add_plant;
    /**
     * Remaining fertilizer in kg, rounded to one decimal by getData. onClick opens the round
     * picker only while this is above zero. It stays 0 until the first successful load.
     */
    private double surplus_amount;

    /**
     * Open swipe rows, shared with the adapter; the list's scroll and touch listeners close every
     * row in it and then empty it.
     */
    private Set<SwipeListLayout> sets = new HashSet();
    //默认展示轮次名称
    private ShiFeiLunCiBean.Response defaultLc = null;
    /**
     * Loading dialog, shown before a request and dismissed in that request's callbacks; it is
     * created in initView, so requests depend on initView having run.
     */
    private XProgressDialog dialog;
    /**
     * Sent by commit_shifei_plan. The edit path copies the row's value here, and the suggestion
     * path in getShiFeiLunCiInfo sets 0.
     */
    private int appl_bh = 0;
    /**
     * Amounts for the plan in the popup: the per-round total in kg, then the suggested and the
     * actual amount per mu. The amount slider listeners set Mactual_amount_mu, and
     * commit_shifei_plan posts Mproposal_amount_mu rounded to one decimal.
     */
    private double Msingle_round_amount;
    private double Mproposal_amount_mu;
    private double Mactual_amount_mu;
    /**
     * Water split in percent of the irrigation time: before fertilizer, after fertilizer, and
     * fertilizing itself. The water slider listeners update these, and commit_shifei_plan sends
     * before and after and recomputes the middle share as 100 minus both.
     */
    private int Mbefer_fer_water;
    private int Mafter_fer_water;
    private int Mfer_water;
    /**
     * Suggested water percentages and their tolerances, loaded with a plan; the water slider
     * listeners use them to push the thumbs back into range.
     */
    private int proposal_after_fer_water;
    private int proposal_befer_fer_water_tolerance;
    private int proposal_after_fer_water_tolerance;
    private int proposal_befer_fer_water;
    private int proposal_fer_water;
    //面积(亩)
    private double area;
    /**
     * Total irrigation duration. It is split by the water percentages and passed to
     * setIrrigateTime2, which reads its argument as seconds, and it is posted as irri_duration.
     */
    private long last_irri_duration;
    /**
     * Starts at 0. The first amount-slider callback seen while it is still 0 only labels the
     * suggested amount and raises it; later callbacks treat the slider as the user's choice.
     */
    private int tag;
    /**
     * Page number and page size placed into the goods request path by getFeiShoppingList.
     */
    private int page = 1;// 页数
    private int pageSize = 10;//每页条数

    private int stat_bh;
    private int price_list_id;
    /**
     * Bounds of the amount slider in kg per mu: the suggestion minus and plus its tolerance, cast
     * to int. getEditTextInputData compares the typed amount per mu against them; for example, a
     * suggestion of 20 with tolerance 5 gives 15 and 25.
     */
    private int seekbar_min = 0;
    private int seekbar_max = 25;
    /**
     * Result of the last getEditTextInputData check: 0 within bounds, 1 above seekbar_max, 2 equal
     * to it, 3 equal to seekbar_min, 4 below it. onClick asks for confirmation for every non-zero
     * value before it commits.
     */
    private int decide_is_show_commit = 0;


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // One dialog instance is reused by every request on this screen.
        dialog = new XProgressDialog(this, "加载中...", 2);
        activity_shifei_add_plant_title = (TitleActivity) $(R.id.activity_shifei_add_plant_title);
        rl_activity_shifeiaddplant_bg = (RelativeLayout) $(R.id.rl_activity_shifeiaddplant_bg);
        activity_shifei_add_plant_listview = (ListView) $(R.id.activity_shifei_add_plant_listview);
        ll_activity_shifei_add_plant = (LinearLayout) $(R.id.ll_activity_shifei_add_plant);
        right = (TextView) $(R.id.right);
        activity_shifei_no_data = (LinearLayout) $(R.id.activity_shifei_no_data);
        tv_shifei_add_buy = (TextView) $(R.id.tv_shifei_add_buy);
        tv_shifei_add_margin = (TextView) $(R.id.tv_shifei_add_margin);

        // The buy label and the title's right view, which serves as the add button, both route
        // their taps to onClick.
        tv_shifei_add_buy.setOnClickListener(this);
        //设置标题的右侧图片变成加号
        activity_shifei_add_plant_title.setRightIsGone(R.mipmap.addes);
        right.setOnClickListener(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_shifeiaddplant;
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
        activity_shifei_add_plant_title.setTitle("施肥计划");
    }


    @Override
    protected void onResume() {
        super.onResume();
        //获取数据
        getData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right:
                // surplus_amount comes from the last getData response. Until the list has loaded,
                // or when nothing is left, the button shows a toast instead of opening the picker.
                if (surplus_amount > 0) {
                    //肥料余量不为0的时候显示布局
                    getShiFeiLunCi();
                } else {
                    MToastUtils.showToast(this, "肥料余量不足，请点击下方立即购买");
                }
                break;
            case R.id.pop_shifei_lunci_sure:
                // defaultLc was set to the first round by getShiFeiLunCi and may have been changed
                // by onSelected while the picker moved.
                Log.d(TAG, "times= " + defaultLc.getPlan_round());
                popupWindow.dismiss();
                rl_activity_shifeiaddplant_bg.setVisibility(View.GONE);
                //获取轮次选择
                showImportPop(defaultLc.getPlan_round(), true, 0);
                break;
            case R.id.pop_shifei_lunci_cancel:
                //弹窗收起
                popupWindow.dismiss();
                rl_activity_shifeiaddplant_bg.setVisibility(View.GONE);
                break;
            case R.id.shifei_pop_cancel:
                popupWindow.dismiss();
                rl_activity_shifeiaddplant_bg.setVisibility(View.GONE);
                break;
            case R.id.shifei_pop_sure:
                // This is the confirm button of the plan popup; without network nothing is sent
                // and the popup stays open.
                boolean isNetworkAvailable = new Connection().isNetworkAvailable(ShiFeiAddPlantActivity.this);
                if (true == isNetworkAvailable) {
                    // Codes 1 to 4 mean the per-mu amount is above, at, at or below the slider
                    // bounds, and each one asks for confirmation first. Confirming runs
                    // commit_shifei_plan, while cancelling only closes the dialog and leaves the
                    // plan popup open.
                    if (decide_is_show_commit == 1) {
                        new CustomDialog(ShiFeiAddPlantActivity.this, R.style.dialog, "您当前设置亩用量已超过建议上限，您确定要设置该施肥计划？", new CustomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    commit_shifei_plan();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("温馨提示").show();
                    } else if (decide_is_show_commit == 2) {
                        new CustomDialog(ShiFeiAddPlantActivity.this, R.style.dialog, "您当前设置亩用量已经达到建议上限，您确定要设置该施肥计划？", new CustomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    commit_shifei_plan();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("温馨提示").show();
                    } else if (decide_is_show_commit == 3) {
                        new CustomDialog(ShiFeiAddPlantActivity.this, R.style.dialog, "您当前设置亩用量已超过建议下限，您确定要设置该施肥计划？", new CustomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    commit_shifei_plan();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("温馨提示").show();
                    } else if (decide_is_show_commit == 4) {
                        new CustomDialog(ShiFeiAddPlantActivity.this, R.style.dialog, "您当前设置亩用量已超过建议下限，您确定要设置该施肥计划？", new CustomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    commit_shifei_plan();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("温馨提示").show();
                    } else {
                        // An amount inside the bounds is posted at once, with no dialog.
                        commit_shifei_plan();
                    }

                } else {
                    MToastUtils.showToast(ShiFeiAddPlantActivity.this, "当前网络异常");
                }

                break;
            case R.id.tv_shifei_add_buy:
                // Starts the purchase flow. The goods list decides between the package list screen
                // and a single package's detail.
                getFeiShoppingList();
                break;
        }
    }

    /**
     * 追肥轮次弹窗
     *
     * @param luncis 追肥轮次集合
     */
    public void showLunciPop(List<ShiFeiLunCiBean.Response> luncis) {
        // Each call inflates a new picker popup and replaces popupWindow, so the confirm and
        // cancel handlers in onClick always dismiss the newest popup.
        contentView = LayoutInflater.from(this).inflate(R.layout.pop_shifei_lunci, null);
        // 创建泡泡弹窗窗口
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 导入弹窗外可点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        //弹窗不获取焦点
        popupWindow.setFocusable(false);
        //设置弹窗背景为暗一点
        rl_activity_shifeiaddplant_bg.setVisibility(View.VISIBLE);

        // 设置弹窗动画
        popupWindow.setAnimationStyle(R.style.AnimHorizontal);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        //关闭弹窗的时候设置原来的背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                rl_activity_shifeiaddplant_bg.setVisibility(View.GONE);
            }
        });
        pickValueView = (PickValueView) contentView.findViewById(R.id.shifei_pick_value);
        pop_shifei_lunci_sure = (TextView) contentView.findViewById(R.id.pop_shifei_lunci_sure);
        pop_shifei_lunci_cancel = (TextView) contentView.findViewById(R.id.pop_shifei_lunci_cancel);
        // Picker moves go to onSelected and button taps go to onClick, both handled by this
        // activity.
        pickValueView.setOnSelectedChangeListener(this);
        pop_shifei_lunci_sure.setOnClickListener(this);
        pop_shifei_lunci_cancel.setOnClickListener(this);
        //将接收到的所有轮次显示出来
        fer_rounds_name = new ArrayList<String>();
        StringBuilder builder = new StringBuilder();
        // Labels read "第N轮", with " ==>有灌溉" added when is_exist_irri is 1. For example, round 1
        // with irrigation and round 2 without give "第1轮 ==>有灌溉" and "第2轮". defaultLc is set to the
        // first round again.
        for (int i = 0; i < luncis.size(); i++) {
            builder.delete(0, builder.length());
            builder.append("第");
            builder.append(luncis.get(i).getPlan_round());
            builder.append("轮");
            if (luncis.get(i).getIs_exist_irri() == 1) {
                //表示有灌溉
                builder.append(" ==>有灌溉");
            }
            fer_rounds_name.add(builder.toString());
            if (i == 0) {
                defaultLc = luncis.get(0);
            }
        }
        String[] valueStr = new String[fer_rounds_name.size()];
        fer_rounds_name.toArray(valueStr);
        // The first label is preselected to match defaultLc, so confirming without moving the
        // picker keeps the first round.
        pickValueView.setValueData(valueStr, valueStr[0]);

    }

    @SuppressLint("WrongConstant")
    public void showImportPop(int irri_fei_round, boolean isneed, int position) {
        // Builds the plan popup either for a new plan or for an existing one. With isneed true,
        // the suggestion for irri_fei_round is fetched; with isneed false, the popup is filled
        // from row position of the first plan group. Its views are stored in fields, so
        // getShiFeiLunCiInfo, the text watcher, getEditTextInputData and commit_shifei_plan all
        // act on the newest popup.
        contentView = LayoutInflater.from(this).inflate(R.layout.shifeiaddplant_item, null);
        // 创建泡泡弹窗窗口
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹窗动画
        popupWindow.setAnimationStyle(R.style.AnimHorizontal);
        // A zero-alpha ColorDrawable replaces the BitmapDrawable set above, which leaves the popup
        // background transparent.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        //设置弹窗背景为暗一点
        rl_activity_shifeiaddplant_bg.setVisibility(View.VISIBLE);
        //关闭弹窗的时候设置原来的背景
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                rl_activity_shifeiaddplant_bg.setVisibility(View.GONE);
            }
        });
        // A touch outside the popup closes it and hides the overlay; returning true consumes that
        // event.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                    rl_activity_shifeiaddplant_bg.setVisibility(View.GONE);
                    return true;

                }
                return false;
            }
        });
        // The popup is shown at the bottom of the screen before its views are looked up; the
        // lookups only need contentView.
        popupWindow.showAtLocation(right, Gravity.BOTTOM, 0, 0);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // These fields are rebound to the new popup on every call. The callback in
        // getShiFeiLunCiInfo writes to them, so they must be bound before that request is started
        // below.
        seekBar = (RangeSeekBar) contentView.findViewById(R.id.seekbar1);
        seekBar2 = (RangeSeekBar) contentView.findViewById(R.id.seekbar3);
        shifei_tv_show_info = (TextView) contentView.findViewById(R.id.shifei_tv_show_info);
        shifei_pop_sure = (TextView) contentView.findViewById(R.id.shifei_pop_sure);
        shifei_pop_cancel = (TextView) contentView.findViewById(R.id.shifei_pop_cancel);
        //所在轮次
        shifeiadd_item_lunci = (TextView) contentView.findViewById(R.id.shifeiadd_item_lunci);
        et_input_amount_num = (EditText) contentView.findViewById(R.id.et_input_amount_num);
        tv_area = (TextView) contentView.findViewById(R.id.tv_area);

        shifei_feiqianshui = (TextView) contentView.findViewById(R.id.shifei_feiqianshui);
        shifei_feihoushui = (TextView) contentView.findViewById(R.id.shifei_feihoushui);
        shifei_time = (TextView) contentView.findViewById(R.id.shifei_time);

        // The watcher keeps at most two decimals and recomputes the per-mu amount after each edit.
        // Because it is attached before the setText calls below, filling the field also runs
        // getEditTextInputData.
        et_input_amount_num.addTextChangedListener(new MyTextWatcher(-1, 2));

        //单轮数据渲染
        if (isneed == true) {
            // In the new-plan path the popup is filled later, when the suggestion response
            // arrives.
            getShiFeiLunCiInfo(irri_fei_round);
        } else {
            // position indexes the fer_plans list of the first entry in responseList, as stored by
            // getData.
            double show_actual_amount_mu = responseList.get(0).getFer_plans().get(position).getActual_amount_mu();
            int show_after_water = responseList.get(0).getFer_plans().get(position).getAfter_fer_water();
            int show_befor_water = responseList.get(0).getFer_plans().get(position).getBefer_fer_water();
            String show_status = responseList.get(0).getFer_plans().get(position).getStatus();
            int show_irri_fei_rounds = responseList.get(0).getFer_plans().get(position).getIrr_fer_round();
            double show_actual_amount_mu1 = responseList.get(0).getFer_plans().get(position).getActual_amount_mu();
            double show_proposal_amount_mu = responseList.get(0).getFer_plans().get(position).getProposal_amount_mu();
            proposal_befer_fer_water = responseList.get(0).getFer_plans().get(position).getProposal_befer_fer_water();
            proposal_befer_fer_water_tolerance = responseList.get(0).getFer_plans().get(position).getProposal_befer_fer_water_tolerance();
            proposal_after_fer_water = responseList.get(0).getFer_plans().get(position).getProposal_after_fer_water();
            proposal_after_fer_water_tolerance = responseList.get(0).getFer_plans().get(position).getProposal_after_fer_water_tolerance();

            double show_single_round_amount = responseList.get(0).getFer_plans().get(position).getSingle_round_amount();
            //追肥数据渲染
            seekbar_min = (int) (show_proposal_amount_mu - responseList.get(0).getFer_plans().get(position).getProposal_amount_mu_tolerance());
            seekbar_max = (int) (show_proposal_amount_mu + responseList.get(0).getFer_plans().get(position).getProposal_amount_mu_tolerance());
            Msingle_round_amount = show_single_round_amount;
            Mproposal_amount_mu = show_proposal_amount_mu;
            Mactual_amount_mu = show_actual_amount_mu;

            area = responseList.get(0).getArea();
            //全局变量记录数据
            double gongwei = responseList.get(0).getFer_plans().get(position).getProposal_amount_mu(); //建议亩用量

            double proposal_amount_mu_tolerance = responseList.get(0).getFer_plans().get(position).getProposal_amount_mu_tolerance();//建议亩用量公差

            final long irri_duration = responseList.get(0).getFer_plans().get(position).getIrri_duration(); //灌溉总时长

            appl_bh = responseList.get(0).getFer_plans().get(position).getAppl_bh();

            last_irri_duration = irri_duration;

            Mbefer_fer_water = show_befor_water;
            Mafter_fer_water = show_after_water;
            // The fertilizing share is whatever remains of 100 percent; for example, before 20 and
            // after 30 leave 50.
            Mfer_water = 100 - show_after_water - show_befor_water;

            Log.d(TAG, "show_actual_amount_mu=" + show_actual_amount_mu1);
            tv_area.setText("农田面积 " + area + " 亩");
            // This runs MyTextWatcher, which may rewrite the text and sets decide_is_show_commit
            // for the row being edited.
            et_input_amount_num.setText(show_single_round_amount + "");
            shifeiadd_item_lunci.setText("第  " + show_irri_fei_rounds + "  轮");
            // The round is written into defaultLc because commit_shifei_plan reads the round from
            // there; editing may come before any round was picked.
            defaultLc = new ShiFeiLunCiBean.Response();
            defaultLc.setPlan_round(show_irri_fei_rounds);
            // The label shows the stored actual amount per mu truncated to an int; for example,
            // 18.7 shows as 18.
            seekBar.setIndicatorText("实际亩用量 " + (int) (show_actual_amount_mu1) + " kg/亩");

            seekBar.setRange((int) (gongwei - proposal_amount_mu_tolerance), (int) (gongwei + proposal_amount_mu_tolerance));
            seekBar.setProgressDefaultColor(getResources().getColor(R.color.gray));
            seekBar.setProgressColor(getResources().getColor(R.color.backgroundcolor));
            // The thumb starts at the lower bound when the stored amount is at or below it, and at
            // the stored amount otherwise. For example, with a suggestion of 20 and tolerance 5
            // the range is 15 to 25: a stored 12 starts at 15 and a stored 22 starts at 22.
            if (show_actual_amount_mu1 <= gongwei - proposal_amount_mu_tolerance) {
                seekBar.setValue((float) (gongwei - proposal_amount_mu_tolerance));
            } else if (!(gongwei - proposal_amount_mu_tolerance < show_actual_amount_mu1) && !(show_actual_amount_mu1 < gongwei + proposal_amount_mu_tolerance)) {
                if (show_actual_amount_mu1 >= gongwei + proposal_amount_mu_tolerance) {
                    seekBar.setValue((float) (gongwei + proposal_amount_mu_tolerance));
                } else {
                    seekBar.setValue((float) show_actual_amount_mu1);
                }
            } else {
                seekBar.setValue((float) show_actual_amount_mu1);
            }

            // Moving the slider writes the per-mu value times area into the amount field, which
            // runs the watcher again, and records the value in Mactual_amount_mu.
            seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                    // While tag is 0, this callback only labels the suggested amount and raises
                    // tag, and the text field keeps the value filled above.
                    if (tag == 0) {
                        Log.d("1", "tag=" + tag);
                        seekBar.setIndicatorText("专家建议亩用量 " + (int) (leftValue) + " kg/亩");
                        tag++;
                    } else {
                        Log.d("seekbar_ps", "left=" + leftValue + "    right=" + rightValue);
                        Log.d("1", "tag=" + tag);
                        DecimalFormat df = new DecimalFormat("#######0.0");
                        String show_shijie_num = df.format(leftValue);
                        seekBar.setIndicatorText("实际亩用量" + show_shijie_num + " kg/亩");
                        // For example, 12.5 kg per mu on 2.0 mu writes "25.0".
                        et_input_amount_num.setText(df.format(leftValue * area) + "");
                        Mactual_amount_mu = leftValue;
                    }

                }

                @Override
                public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

                }

                @Override
                public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                }
            });

            seekBar2.setLineLeft(10);
            seekBar2.setIndicatorTextStringFormat("肥前水" + Mbefer_fer_water, "肥后水" + Mafter_fer_water);
            seekBar2.setRange(0, 100);
            // The two thumbs mark percentage points. The left thumb sits at the before-water share
            // and the right thumb at 100 minus the after-water share, so the gap between them is
            // the fertilizing share; for example, before 20 and after 30 put the thumbs at 20 and
            // 70.
            seekBar2.setValue(Mbefer_fer_water, 100 - Mafter_fer_water);
            // Each share of irri_duration is truncated to a whole number before it is formatted.
            // For example, 3600 split 20/50/30 gives 720, 1800 and 1080, shown as "12分钟", "30分钟"
            // and "18分钟".
            String feiqian_str = setIrrigateTime2((long) (irri_duration * (Mbefer_fer_water / 100.0)));
            String shifei_str = setIrrigateTime2((long) (irri_duration * (Mfer_water / 100.0)));
            String feihou_str = setIrrigateTime2((long) (irri_duration * (Mafter_fer_water / 100.0)));
            shifei_feiqianshui.setText("肥前水" + feiqian_str);
            shifei_time.setText("施肥" + shifei_str);
            shifei_feihoushui.setText("肥后水" + feihou_str);

            // A thumb that leaves its range is pushed back with setValue, and nothing else changes
            // in that call. Only positions inside the range update the labels and the three water
            // fields.
            seekBar2.setOnRangeChangedListener(new OnRangeChangedListener() {
                @Override
                public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                    // The left thumb is held within proposal_befer_fer_water minus or plus
                    // proposal_after_fer_water_tolerance. The right thumb is held at or above 100
                    // minus proposal_after_fer_water minus proposal_befer_fer_water_tolerance, and
                    // at most 100.
                    if (leftValue < proposal_befer_fer_water - proposal_after_fer_water_tolerance) {
                        seekBar2.setValue(proposal_befer_fer_water - proposal_after_fer_water_tolerance, rightValue);
                    } else if (leftValue > (proposal_befer_fer_water + proposal_after_fer_water_tolerance)) {
                        seekBar2.setValue((proposal_befer_fer_water + proposal_after_fer_water_tolerance), rightValue);

                    } else if (rightValue < (100 - proposal_after_fer_water - proposal_befer_fer_water_tolerance)) {
                        seekBar2.setValue(leftValue, 100 - proposal_after_fer_water - proposal_befer_fer_water_tolerance);
                    } else if (rightValue > 100) {
                        seekBar2.setValue(leftValue, 100);
                    } else {
                        // setIrrigateTime2 returns an empty string below one minute, so the before
                        // and after labels fall back to "0分钟"; the fertilizing label has no such
                        // fallback.
                        DecimalFormat df = new DecimalFormat("#######0");
                        String feiqian_str = setIrrigateTime2((long) (irri_duration * (leftValue / 100.0)));
                        if (CheckUtil.IsEmpty(feiqian_str) == false) {
                            shifei_feiqianshui.setText("肥前水" + feiqian_str);
                        } else {
                            shifei_feiqianshui.setText("肥前水" + "0分钟");
                        }
                        String shifei_str = setIrrigateTime2((long) (irri_duration * ((rightValue - leftValue) / 100.0)));
                        shifei_time.setText("施肥" + shifei_str);
                        String feihou_str = setIrrigateTime2((long) (irri_duration * ((100.0 - rightValue) / 100.0)));
                        if (CheckUtil.IsEmpty(feihou_str) == false) {
                            shifei_feihoushui.setText("肥后水" + feihou_str);
                        } else {
                            shifei_feihoushui.setText("肥后水" + "0分钟");
                        }
                        seekBar2.setIndicatorTextStringFormat("肥前水" + df.format(leftValue),
                                "肥后水" + df.format(100.0 - rightValue));
                        // Each value is truncated to a whole percent. For example, left 20.6 and
                        // right 70.4 store before 20, fertilizing 49 and after 29;
                        // commit_shifei_plan later recomputes the fertilizing share as 100 minus
                        // the other two.
                        Mafter_fer_water = (int) (100 - rightValue);
                        Mfer_water = (int) (rightValue - leftValue);
                        Mbefer_fer_water = (int) leftValue;
                    }
                }


                @Override
                public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

                }

                @Override
                public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                }
            });

        }

        // Both paths end here, so confirm and cancel already work before the asynchronous fill has
        // finished.
        shifei_pop_sure.setOnClickListener(this);
        shifei_pop_cancel.setOnClickListener(this);
    }


    /**
     * 获取轮次
     */
    public void getShiFeiLunCi() {
        // Loads the rounds offered for a new plan and opens the picker on success; any code other
        // than 1 shows the server's message.
        boolean isNetworkAvailable = new Connection().isNetworkAvailable(ShiFeiAddPlantActivity.this);
        if (true == isNetworkAvailable) {
            dialog.show();
            OkHttpUtils
                    .get()
                    .url("http://farm-api.example:8088/growers/rest/ferManageNew/findFertilizerPlanRound/" + la_bh + "/" + user_bh)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            //去掉等待提示
                            dialog.dismiss();
                            MToastUtils.showToast(ShiFeiAddPlantActivity.this, "服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            // A new list is made for each response, so rounds from earlier opens
                            // do not pile up.
                            fer_rounds = new ArrayList<ShiFeiLunCiBean.Response>();
                            //去掉等待提示
                            dialog.dismiss();
                            String result = response;
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            // Gson fills the bean from the body, and code 1 is the only value
                            // treated as success.
                            ShiFeiLunCiBean bean = gson.fromJson(result, ShiFeiLunCiBean.class);
                            int code = bean.getCode();//状态码
                            String msg = bean.getMsg();//提示信息
                            List<ShiFeiLunCiBean.Response> responseList = bean.getResponse();//数据源
                            // defaultLc takes the first round once code is 1, so a successful
                            // response must hold at least one round.
                            if (code == 1) {
                                defaultLc = responseList.get(0);
                                for (int i = 0; i < responseList.size(); i++) {
                                    fer_rounds.add(responseList.get(i));
                                }
                                // The picker is built only after defaultLc has been set, because
                                // confirming in the picker and onSelected both work on defaultLc.
                                showLunciPop(fer_rounds);
                                LogUtils.d(TAG, "fer_round =" + String.valueOf(fer_rounds));
                            } else {
                                MToastUtils.showToast(ShiFeiAddPlantActivity.this, msg);
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(ShiFeiAddPlantActivity.this, "当前网络异常");
        }
    }

    /**
     * Loads the suggestion for one round and fills the popup that showImportPop opened: the total
     * and per-mu amount, the range of the amount slider, and the water split with its limits. It
     * writes only to views that showImportPop bound just before calling it.
     */
    public void getShiFeiLunCiInfo(int irri_shifei_round) {
        boolean isNetworkAvailable = new Connection().isNetworkAvailable(ShiFeiAddPlantActivity.this);
        if (true == isNetworkAvailable) {
            dialog.show();
            OkHttpUtils
                    .get()
                    .url("http://farm-api.example:8088/growers/rest/ferManageNew/findFertilizerProposalPlan/" + la_bh + "/" + irri_shifei_round + "/" + user_bh)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            //去掉等待提示
                            dialog.dismiss();
                            MToastUtils.showToast(ShiFeiAddPlantActivity.this, "服务器数据异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            //去掉等待提示
                            dialog.dismiss();
                            fer_rounds = new ArrayList<ShiFeiLunCiBean.Response>();
                            String result = response;
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            ShiFeiAddPlantGetIrrigateInfoBean bean = gson.fromJson(result, ShiFeiAddPlantGetIrrigateInfoBean.class);
                            int code = bean.getCode();//状态码
                            String msg = bean.getMsg();//提示信息
                            // When CheckUtil.IsEmpty reports the list empty, no message is shown
                            // and the popup keeps its unfilled views.
                            if (CheckUtil.IsEmpty(bean.getResponse()) == false) {
                                List<ShiFeiAddPlantGetIrrigateInfoBean.Response> responseList = bean.getResponse();//数据源
                                if (code == 1) {
                                    // Every entry writes the same fields and views, so with
                                    // several entries the values of the last entry remain.
                                    for (int i = 0; i < responseList.size(); i++) {
                                        int irri_fer_round = responseList.get(i).getIrri_fer_round();
                                        area = responseList.get(i).getArea();
                                        double proposal_round_amount = responseList.get(i).getProposal_round_amount();
                                        double gongwei = responseList.get(i).getProposal_amount_mu();
                                        //亩用量公差
                                        double proposal_amount_mu_tolerance = responseList.get(i).getProposal_amount_mu_tolerance();
                                        double show_actual_amount_mu = responseList.get(i).getProposal_amount_mu();

                                        Mproposal_amount_mu = gongwei;
                                        Msingle_round_amount = proposal_round_amount;
                                        Mactual_amount_mu = gongwei;
                                        // A plan built from suggestions posts appl_bh 0, whereas
                                        // the edit path posts the row's own value.
                                        appl_bh = 0;

                                        float inputff = (float) (Mproposal_amount_mu);
                                        tv_area.setText("农田面积 " + area + " 亩");
                                        // This setText runs MyTextWatcher, so the per-mu check
                                        // uses the area taken from this entry.
                                        et_input_amount_num.setText(proposal_round_amount + "");
                                        // The round label comes from defaultLc as chosen in the
                                        // picker, not from the response.
                                        shifeiadd_item_lunci.setText("第  " + defaultLc.getPlan_round() + "  轮");
                                        seekBar.setIndicatorText("专家建议亩用量 " + (int) (gongwei) + " kg/亩");

                                        seekBar.setTickMarkMode(2);
                                        // For example, a suggestion of 20.5 with tolerance 5.2
                                        // gives (int) 15.3 = 15 and (int) 25.7 = 25.
                                        seekbar_min = (int) (gongwei - proposal_amount_mu_tolerance);
                                        seekbar_max = (int) (gongwei + proposal_amount_mu_tolerance);
                                        //seekbar控件界面
                                        seekBar.setRange(seekbar_min, seekbar_max);
                                        // The thumb starts on the suggestion, so Mactual_amount_mu
                                        // equals Mproposal_amount_mu until the user moves it.
                                        seekBar.setValue(inputff);
                                        seekBar.setOnRangeChangedListener(new OnRangeChangedListener() {
                                            @Override
                                            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                                                if (tag == 0) {
                                                    Log.d("1", "tag=" + tag);
                                                    seekBar.setIndicatorText("专家建议亩用量 " + (int) (leftValue) + " kg/亩");
                                                    tag++;
                                                } else {
                                                    Log.d("seekbar_ps", "left=" + leftValue + "    right=" + rightValue);
                                                    Log.d("1", "tag=" + tag);
                                                    DecimalFormat df = new DecimalFormat("#######0.0");


                                                    String show_shijie_num = df.format(leftValue);
                                                    seekBar.setIndicatorText("实际亩用量" + show_shijie_num + " kg/亩");
                                                    // For example, 12.5 kg per mu on 3.0 mu writes
                                                    // "37.5", and the watcher then computes 12.5 per mu
                                                    // from it again.
                                                    et_input_amount_num.setText(df.format(leftValue * area) + "");
                                                    Mactual_amount_mu = leftValue;
                                                }

                                            }

                                            @Override
                                            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

                                            }

                                            @Override
                                            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                                            }
                                        });


                                        proposal_befer_fer_water = responseList.get(i).getProposal_befer_fer_water();
                                        proposal_befer_fer_water_tolerance = responseList.get(i).getProposal_befer_fer_water_tolerance();
                                        proposal_fer_water = responseList.get(i).getProposal_fer_water();
                                        proposal_after_fer_water = responseList.get(i).getProposal_after_fer_water();
                                        proposal_after_fer_water_tolerance = responseList.get(i).getProposal_after_fer_water_tolerance();
                                        // This duration is later split by percentage for the
                                        // labels and posted with the plan.
                                        last_irri_duration = responseList.get(i).getLast_irri_duration();
                                        Mbefer_fer_water = proposal_befer_fer_water;
                                        Mfer_water = proposal_fer_water;
                                        Mafter_fer_water = proposal_after_fer_water;

                                        // For example, before 20 with tolerance 5, fertilizing 50
                                        // and after tolerance 5 give a range from 15 to 75.
                                        int min = proposal_befer_fer_water - proposal_befer_fer_water_tolerance;
                                        int max = proposal_befer_fer_water + proposal_fer_water + proposal_after_fer_water_tolerance;

                                        seekBar2.setRange(min, max);
                                        seekBar2.setIndicatorTextStringFormat("肥前水 " + proposal_befer_fer_water, "肥后水 " + Mafter_fer_water);
                                        // The thumbs start at the before share and at before plus
                                        // fertilizing, for example 20 and 70.
                                        seekBar2.setValue(proposal_befer_fer_water, proposal_befer_fer_water + proposal_fer_water);
                                        String feiqian_str = setIrrigateTime2((long) (last_irri_duration * (Mbefer_fer_water / 100.0)));
                                        String shifei_str = setIrrigateTime2((long) (last_irri_duration * (Mfer_water / 100.0)));
                                        String feihou_str = setIrrigateTime2((long) (last_irri_duration * (Mafter_fer_water / 100.0)));
                                        shifei_feiqianshui.setText("肥前水" + feiqian_str);
                                        shifei_time.setText("施肥" + shifei_str);
                                        shifei_feihoushui.setText("肥后水" + feihou_str);

                                        seekBar2.setOnRangeChangedListener(new OnRangeChangedListener() {
                                            @Override
                                            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                                                // Here the left thumb stays within
                                                // proposal_befer_fer_water plus or minus its own
                                                // tolerance. The right thumb stays at or above 100
                                                // minus proposal_after_fer_water minus
                                                // proposal_after_fer_water_tolerance, and at most
                                                // 100.
                                                if (leftValue < proposal_befer_fer_water - proposal_befer_fer_water_tolerance) {
                                                    seekBar2.setValue(proposal_befer_fer_water - proposal_befer_fer_water_tolerance, rightValue);
                                                } else if (leftValue > (proposal_befer_fer_water + proposal_befer_fer_water_tolerance)) {
                                                    seekBar2.setValue((proposal_befer_fer_water + proposal_befer_fer_water_tolerance), rightValue);

                                                } else if (rightValue < (100 - proposal_after_fer_water - proposal_after_fer_water_tolerance)) {
                                                    seekBar2.setValue(leftValue, 100 - proposal_after_fer_water - proposal_after_fer_water_tolerance);
                                                } else if (rightValue > 100) {
                                                    seekBar2.setValue(leftValue, 100);
                                                } else {
                                                    DecimalFormat df = new DecimalFormat("#######0");
                                                    String feiqian_str = setIrrigateTime2((long) (last_irri_duration * (leftValue / 100.0)));
                                                    if (CheckUtil.IsEmpty(feiqian_str) == false) {
                                                        shifei_feiqianshui.setText("肥前水" + feiqian_str);
                                                    } else {
                                                        shifei_feiqianshui.setText("肥前水" + "0分钟");
                                                    }
                                                    // The fields are written along with their labels,
                                                    // each truncated to a whole percent.
                                                    Mbefer_fer_water = (int) (leftValue);
                                                    String shifei_str = setIrrigateTime2((long) (last_irri_duration * ((rightValue - leftValue) / 100.0)));
                                                    shifei_time.setText("施肥" + shifei_str);
                                                    Mfer_water = (int) ((rightValue - leftValue));
                                                    String feihou_str = setIrrigateTime2((long) (last_irri_duration * ((100.0 - rightValue) / 100.0)));
                                                    if (CheckUtil.IsEmpty(feihou_str) == false) {
                                                        shifei_feihoushui.setText("肥后水" + feihou_str);
                                                    } else {
                                                        shifei_feihoushui.setText("肥后水" + "0分钟");
                                                    }

                                                    // The after label uses the sum of the three
                                                    // suggested shares minus the right thumb, while
                                                    // Mafter_fer_water uses 100 minus the right thumb.
                                                    // The two agree when the suggested shares add up to
                                                    // 100.
                                                    seekBar2.setIndicatorTextStringFormat("肥前水" + df.format(leftValue),
                                                            "肥后水" + df.format(proposal_befer_fer_water + proposal_fer_water + proposal_after_fer_water - rightValue));
                                                    Mafter_fer_water = (int) (100 - rightValue);
                                                }
                                            }


                                            @Override
                                            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

                                            }

                                            @Override
                                            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

                                            }
                                        });

                                    }
                                } else {
                                    MToastUtils.showToast(ShiFeiAddPlantActivity.this, msg);
                                }

                            }
                        }
                    });
        } else {
            MToastUtils.showToast(ShiFeiAddPlantActivity.this, "当前网络异常");
        }
    }

    /**
     * Called by PickValueView when the picker moves. Only leftValue is read, and the digits in it
     * become the plan round stored in defaultLc.
     */
    @Override
    public void onSelected(PickValueView view, Object leftValue, Object middleValue, Object rightValue) {
        String pickValueString = leftValue.toString();

        String strInput = pickValueString;
        // Every non-digit becomes a space and the ends are trimmed; for example, "第3轮 ==>有灌溉"
        // becomes "3".
        String regEx = "[^0-9]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(strInput);
        //01.将所有非数字的字符替换掉
        strInput = m.replaceAll(" ").trim();
        //02.将字符换变成数组
        String[] number = strInput.split(" ");
        // Each number found is written in turn, so the last one wins; a label such as "第12轮" gives
        // 12.
        for (String s : number) {
            defaultLc.setPlan_round(Integer.parseInt(s));
        }
    }

    //获取所有施肥计划
    public void getData() {
        // Loads all plans for the list together with the remaining fertilizer. It runs on each
        // resume and after a successful delete or add, and on success with plans it builds a new
        // adapter and new swipe listeners.
        boolean isNetworkAvailable = new Connection().isNetworkAvailable(ShiFeiAddPlantActivity.this);
        if (true == isNetworkAvailable) {
            dialog.show();
            OkHttpUtils
                    .get()
                    .url("http://farm-api.example:8088/growers/rest/ferManageNew/findFertilizerPlans/" + la_bh + "/" + user_bh)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            MToastUtils.showToast(ShiFeiAddPlantActivity.this, "服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {//包含全部的数据
                            //去掉等待提示
                            dialog.dismiss();
                            String result = response;
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            ShiFeiPlantListItemBean bean = gson.fromJson(result, ShiFeiPlantListItemBean.class);
                            int code = bean.getCode();//状态码
                            String msg = bean.getMsg();//提示信息
                            responseList = bean.getResponse();//数据的集合
                            // This local area shadows the field, so the list load leaves the field
                            // area as showImportPop or getShiFeiLunCiInfo last set it.
                            double area;
                            if (code == 1) {
                                if (responseList.size() > 0) {
                                    activity_shifei_add_plant_listview.setVisibility(View.VISIBLE);
                                    activity_shifei_no_data.setVisibility(View.GONE);
                                    // Each entry rewrites the surplus label and, when it has
                                    // plans, replaces the adapter; with several entries, the last
                                    // entry that has plans is the one shown.
                                    for (int i = 0; i < responseList.size(); i++) {//用一个list，来填充全部数据
                                        area = responseList.get(i).getArea();
                                        surplus_amount = responseList.get(i).getSurplus_amount();
                                        // Rounded to one decimal: 12.345 becomes 123.45, then 123,
                                        // then 12.3.
                                        surplus_amount = Math.round(surplus_amount * 10) / 10.0;
                                        tv_shifei_add_margin.setText("余量  " + surplus_amount + "kg");
                                        // An entry whose plan list CheckUtil.IsEmpty reports empty
                                        // switches the screen to the no-data layout.
                                        if (CheckUtil.IsEmpty(responseList.get(i).getFer_plans()) == false) {
                                            List<ShiFeiPlantListItemBean.FerPlants> ferPlants = responseList.get(i).getFer_plans();
                                            if (ferPlants.size() > 0) {
                                                // The adapter receives the shared sets and the
                                                // isChange callback, through which its edit and
                                                // delete actions come back to this activity.
                                                adapter = new ShiFeiAddPlantAdapter(ShiFeiAddPlantActivity.this, sets,
                                                        ferPlants, isChange);
                                                activity_shifei_add_plant_listview.setOnTouchListener(new View.OnTouchListener() {
                                                    @Override
                                                    public boolean onTouch(View v, MotionEvent event) {
                                                        activity_shifei_add_plant_listview.getParent().requestDisallowInterceptTouchEvent(true);
                                                        return false;
                                                    }
                                                });
// 填充ListView
                                                activity_shifei_add_plant_listview.setAdapter(adapter);
// 为ListView注册滑动监听，滑动的时候让上一次打开的SwipeItemLayout关闭
                                                activity_shifei_add_plant_listview.setOnScrollListener(new AbsListView.OnScrollListener() {

                                                    @Override
                                                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                                                        // When the user starts dragging the list, every open
                                                        // swipe row is closed and removed from sets.
                                                        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                                                            if (sets.size() > 0) {
                                                                // Looping over a copy lets the loop remove rows from
                                                                // sets without disturbing the iteration.
                                                                for (SwipeListLayout s : new ArrayList<SwipeListLayout>(sets)) {
                                                                    s.setStatus(SwipeListLayout.Status.Close, true);
                                                                    sets.remove(s);
                                                                }
                                                            }
                                                        }
                                                    }

                                                    @Override
                                                    public void onScroll(AbsListView view, int firstVisibleItem,
                                                                         int visibleItemCount, int totalItemCount) {

                                                    }
                                                });

                                                // Any touch on the list closes all open rows and
                                                // lets them intercept touches again. It returns
                                                // false, so the list still scrolls and receives
                                                // clicks.
                                                activity_shifei_add_plant_listview.setOnTouchListener(new View.OnTouchListener() {

                                                    @Override
                                                    public boolean onTouch(View v, MotionEvent event) {
                                                        for (SwipeListLayout s : new ArrayList<SwipeListLayout>(sets)) {
                                                            s.setStatus(SwipeListLayout.Status.Close, true);
                                                            s.requestDisallowInterceptTouchEvent(false);
                                                            sets.remove(s);
                                                        }
                                                        return false;
                                                    }

                                                });
                                            }
                                        } else {
                                            activity_shifei_add_plant_listview.setVisibility(View.GONE);
                                            activity_shifei_no_data.setVisibility(View.VISIBLE);

                                        }
                                    }
                                }
                            } else {
                                MToastUtils.showToast(ShiFeiAddPlantActivity.this, msg);
                            }

                        }
                    });
        } else {
            MToastUtils.showToast(ShiFeiAddPlantActivity.this, "当前网络异常");
        }

    }

    /**
     * Callback from the adapter. changeOrDelete 1 opens the popup for row position with its stored
     * values, 2 asks for confirmation and posts a delete, and any other value does nothing.
     */
    public ShiFeiAddPlantAdapter.ShiFeiChangeOrDelete isChange = new ShiFeiAddPlantAdapter.ShiFeiChangeOrDelete() {
        @Override
        public void isChangeOrDelete(int changeOrDelete, final int irri_fer_round, final int appl_bh, final int position) {
            if (changeOrDelete == 1) {
                //点击编辑
                showImportPop(irri_fer_round, false, position);
            } else if (changeOrDelete == 2) {
                //点击删除
                new CustomDialog(ShiFeiAddPlantActivity.this, R.style.dialog, "您确定要删除该计划？", new CustomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        // The delete bean carries the row's round and appl_bh together with la_bh
                        // and user_bh; cancelling the dialog sends nothing.
                        if (confirm) {
                            ShiFeiDeleteBean bean = new ShiFeiDeleteBean();
                            bean.setIrri_fer_round(irri_fer_round);
                            bean.setAppl_bh(appl_bh);
                            bean.setLa_bh(la_bh);
                            bean.setUser_bh(user_bh);
                            deleteShiFeiPlant(bean);
                        }

                    }
                }).setTitle("提示").show();
            }
        }
    };

    /**
     * Posts the bean as JSON. On code 1 it refreshes the adapter and reloads the plans with
     * getData; any other code shows the server's message.
     */
    public void deleteShiFeiPlant(ShiFeiDeleteBean bean) {
        boolean isNetworkAvailable = new Connection().isNetworkAvailable(ShiFeiAddPlantActivity.this);
        if (true == isNetworkAvailable) {
            dialog.show();
            OkHttpUtils.postString()
                    .url("http://farm-api.example:8088/growers/rest/ferManageNew/removeFertilizerPlan")
                    .content(new Gson().toJson(bean))
                    .mediaType(MainActivity.JSON)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            call.toString();
                            //去掉等待提示
                            dialog.dismiss();
                            MToastUtils.showToast(ShiFeiAddPlantActivity.this, "服务器异常");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();
                            String string = response;
                            Gson gson = new Gson();
                            MBaseBean bean = gson.fromJson(string, MBaseBean.class);
                            int code = bean.getCode();
                            String mmsg = bean.getMsg();
                            // getData then replaces the adapter with one built from fresh data, so
                            // the list shows the deletion once that reply arrives.
                            if (code == 1) {
                                MToastUtils.showToast(ShiFeiAddPlantActivity.this, "删除计划成功！");
                                adapter.notifyDataSetChanged();
                                getData();
                            } else {
                                MToastUtils.showToast(ShiFeiAddPlantActivity.this, mmsg);
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(ShiFeiAddPlantActivity.this, "当前网络异常");
        }
    }

    /**
     * 时间转换为需要字符串
     *
     * @param time
     * @return
     */
    public String setIrrigateTime2(long time) {
        // Formats a duration in seconds as hours and minutes and drops the leftover seconds. It
        // returns an empty string when both the hours and the minutes are zero.
        long h;
        long m;
        long l;
        // For example, 5400 gives h 1 and m 30, so "1小时30分"; 7200 gives "2小时", 600 gives "10分钟"
        // and 59 gives "".
        h = (long) ((time) / 3600);
        m = (long) ((time % 3600) / 60);
        l = (long) ((time % 3600) % 60);
        if (time == 0) {
            return "";
        } else {
            if (h == 0 && m == 0) {
                return "";
            } else if (h == 0 && m != 0) {
                return m + "分钟";
            } else if (h != 0 && m == 0) {
                return h + "小时";
            } else {
                return h + "小时" + m + "分";
            }
        }
    }

    /**
     * 跳转到购肥页面
     */
    public void getFeiShoppingList() {
        // Requests one page of fertilizer goods. Several packages open the package list, exactly
        // one goes on to getStatBh with its price_list_id, and an empty list shows that the area
        // is not served; code 2 and every other code show the server's message.
        OkHttpUtils
                .get()
                .url("http://farm-api.example:8088/growers/rest/ferManageNew/findFertilizerGoods/" + la_bh + "/" + user_bh + "/" + page
                        + "/" + pageSize)
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .writeTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        String result = call.toString();
                        Log.d("info", "result=" + result);
                        //去掉等待提示
                        dialog.dismiss();
                        MToastUtils.showToast(ShiFeiAddPlantActivity.this, "服务器数据异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //去掉等待提示
                        dialog.dismiss();
                        String result = response;
                        Log.d("info", "result=" + result);
                        Gson gson = new Gson();
                        FeiShoppingListBean bean = gson.fromJson(result, FeiShoppingListBean.class);
                        int code = bean.getCode();// 状态码 1成功
                        String msg = bean.getMsg();
                        if (code == 1) {
                            if (CheckUtil.IsEmpty(bean.getResponse()) == false) {
                                List<FeiShoppingListBean.Response> responses = bean.getResponse();
                                if (responses.size() > 1) {
                                    //多个套餐
                                    Intent intent = new Intent(ShiFeiAddPlantActivity.this, ShoppingTypeListActivity.class);
                                    startActivity(intent);
                                } else {
                                    // The id is stored in the field as well as passed on;
                                    // getStatBh saves it to SharedPreferences when it succeeds.
                                    price_list_id = responses.get(0).getPrice_list_id();
                                    getStatBh(price_list_id);
                                }

                            } else {
                                MToastUtils.showToast(ShiFeiAddPlantActivity.this,
                                        "对不起，您当前所处地区暂不支持购肥服务！");
                            }
                        } else if (code == 2) {
                            MToastUtils.showToast(ShiFeiAddPlantActivity.this, msg);
                        } else {
                            MToastUtils.showToast(ShiFeiAddPlantActivity.this, msg);
                        }
                    }
                });
    }

    /**
     * 获取 stat_bh
     */
    public void getStatBh(final int price_list_id) {
        // Fetches the detail of one package and opens ShoppingDetailActivity only when stat_bh is
        // above zero. Before that screen starts, price_list_id is saved under the key
        // "price_list_id" in SharedPreferences.
        boolean isNetworkAvailable = new Connection().isNetworkAvailable(ShiFeiAddPlantActivity.this);
        if (true == isNetworkAvailable) {
            dialog.show();
            OkHttpUtils
                    .get()
                    .url("http://farm-api.example:8088/growers/rest/ferManageNew/findFertilizerGoodDetail/" + la_bh + "/" + price_list_id + "/" + user_bh)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            //去掉等待提示
                            dialog.dismiss();
                            String result = call.toString();
                            MToastUtils.showToast(ShiFeiAddPlantActivity.this,
                                    "服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            //去掉等待提示
                            dialog.dismiss();
                            String result = response;
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            ShoppingDetailBean bean = gson.fromJson(result, ShoppingDetailBean.class);
                            int code = bean.getCode();//状态码
                            String msg = bean.getMsg();//提示信息
                            List<ShoppingDetailBean.Response> responseList = bean.getResponse();//数据源
                            if (code == 1) {
                                // A success reply with an empty list does nothing.
                                if (responseList.size() > 0) {
                                    stat_bh = responseList.get(0).getStat_bh();
                                    // A stat_bh of 0 or less shows a message that no fertilizer
                                    // station information exists for the area, and no screen
                                    // opens.
                                    if (stat_bh > 0) {
                                        SharedPreferencesUtil.saveData(ShiFeiAddPlantActivity.this, "price_list_id", price_list_id);
                                        Intent intent = new Intent(ShiFeiAddPlantActivity.this, ShoppingDetailActivity.class);
                                        startActivity(intent);
                                    } else {
                                        MToastUtils.showToast(ShiFeiAddPlantActivity.this, "当前地区暂无配肥站信息，暂时不能进行购买操作！");
                                    }
                                }
                            } else {
                                MToastUtils.showToast(ShiFeiAddPlantActivity.this, msg);
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(ShiFeiAddPlantActivity.this, "当前网络异常");
        }
    }

    /**
     * Watches the amount field. It trims the typed text to a decimal with limited digits and then
     * hands it to getEditTextInputData. A beforeDot of -1 means no limit before the point;
     * showImportPop uses (-1, 2).
     */
    public class MyTextWatcher implements TextWatcher {
        private int beforeDot;
        private int afterDot;

        /**
         * 　　* @param beforeDot 点之前的个数
         * 　　* @param afterDot 点之后的个数
         */
        public MyTextWatcher(int beforeDot, int afterDot) {
            this.beforeDot = beforeDot;
            this.afterDot = afterDot;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // For non-empty text, the watcher moves the cursor, detaches itself, lets judge and
            // getEditTextInputData edit the text, and then reattaches. Without the detach, their
            // edits would trigger afterTextChanged again from within itself.
            if (CheckUtil.IsEmpty(et_input_amount_num.getText().toString()) == false) {
                setSelectionEnd(et_input_amount_num);
                et_input_amount_num.removeTextChangedListener(this);
                judge(s);
                getEditTextInputData(s.toString());
                et_input_amount_num.addTextChangedListener(this);
            } else {
                // Empty text is replaced with "0". That fires the watcher once more with non-empty
                // text, so the amount check runs for 0.
                String str = "0";
                et_input_amount_num.setText(str);
            }
        }

        /**
         * 　　* @param editable
         */
        private void judge(Editable editable) {
            // Makes at most one correction per call and then returns. Text that
            // getEditTextInputData sets afterwards does not pass through judge, because the
            // watcher is detached at that point.
            String temp = editable.toString();

            // 判断是否存在 "."出现的位置
            int posDot = temp.indexOf(".");
            // A second "." is removed.
            if (temp.lastIndexOf(".") != posDot) {
                // For example, "1.2.3" loses its second point and becomes "1.23".
                editable.delete(temp.lastIndexOf("."), temp.lastIndexOf(".") + 1);
                return;
            }
            // 如果首位输入的是“.”,则前面补“0”，这样就可以变成“ 0.xx”的形式了
            if (posDot == 0) {
                // For example, ".5" becomes "0.5".
                editable.insert(0, "0");
                return;
            }
            // "00" is cut down to "0".
            if (temp.equals("00")) {
                editable.delete(1, 2);
                return;
            }
            // 这就直接删除首位的多余“0”了，使其变为“xx.xx”的形式。
            if (temp.startsWith("0") && temp.length() > 1 && (posDot == -1 || posDot > 1)) {
                // For example, "05" becomes "5", while "0.5" is kept because its point sits at
                // index 1.
                editable.delete(0, 1);
                return;
            }
            // 如果不存在"." 或者 不限制小数点之前的数值个数
            if (posDot < 0 && beforeDot == -1) {
                return;
            }
            // 如果不存在"." 但限制了小数点之前的数值个数
            if (posDot < 0 && beforeDot != -1) {
                // For example, with beforeDot 3, "1234" loses the character at index 3 and becomes
                // "123".
                if (temp.length() > beforeDot) {
                    editable.delete(beforeDot, beforeDot + 1);
                }
                return;
            }
            // 小数点位数的动态判断
            if ((temp.length() - posDot - 1) > afterDot && afterDot != -1) {
                // For example, with afterDot 2, "1.234" has three decimals, so the character at
                // index 4 is removed and "1.23" remains.
                editable.delete(posDot + afterDot + 1, posDot + afterDot + 2);
            }
        }

    }

    /**
     * Converts the typed total into kg per mu and moves the amount slider and its label to match.
     * It shows a warning when the value falls outside seekbar_min to seekbar_max and records which
     * case applied in decide_is_show_commit for onClick. It is called while the watcher is
     * detached, so its own setText calls do not recurse.
     */
    private void getEditTextInputData(String resu) {
        String s = resu;
        setSelectionEnd(et_input_amount_num);
        //保留一位小数
        DecimalFormat df = new DecimalFormat("#######0.0");
        // The quotient is rounded to one decimal through DecimalFormat before it is compared. For
        // example, 50 kg on 2.0 mu gives 25.0, which equals a seekbar_max of 25 and takes the
        // "reached upper limit" branch.
        float ff = Float.parseFloat(df.format(Double.parseDouble(s) / area));

        if (ff > seekbar_max) {
            seekBar.setValue((float) seekbar_max);
            // Each branch rewrites the field from the parsed double, so "50" turns into "50.0".
            et_input_amount_num.setText(Double.parseDouble(s) + "");
            shifei_tv_show_info.setVisibility(View.VISIBLE);
            shifei_tv_show_info.setText("当前亩用量已超过建议上限");
            decide_is_show_commit = 1;
        } else if (ff == seekbar_max) {
            seekBar.setValue((float) seekbar_max);
            et_input_amount_num.setText(Double.parseDouble(s) + "");
            shifei_tv_show_info.setVisibility(View.VISIBLE);
            shifei_tv_show_info.setText("当前亩用量已经达到建议上限");
            decide_is_show_commit = 2;
        } else if (ff == seekbar_min) {
            seekBar.setValue((float) seekbar_min);
            et_input_amount_num.setText(Double.parseDouble(s) + "");
            shifei_tv_show_info.setVisibility(View.VISIBLE);
            shifei_tv_show_info.setText("当前亩用量已达到建议下限");
            decide_is_show_commit = 3;
        } else if (ff < seekbar_min) {
            seekBar.setValue((float) seekbar_min);
            et_input_amount_num.setText(Double.parseDouble(s) + "");
            shifei_tv_show_info.setVisibility(View.VISIBLE);
            shifei_tv_show_info.setText("当前亩用量已超过建议下限");
            decide_is_show_commit = 4;
        } else {
            seekBar.setValue((float) ff);
            et_input_amount_num.setText(Double.parseDouble(s) + "");
            shifei_tv_show_info.setVisibility(View.INVISIBLE);
            decide_is_show_commit = 0;
        }

        // The label is computed with Arith.div and formatted to one decimal, separately from ff.
        String num = df.format(Arith.div((Double.parseDouble(s)), area));
        seekBar.setIndicatorText("实际亩用量" + num + " kg/亩");

        setSelectionEnd(et_input_amount_num);
    }

    /**
     * Puts the cursor two characters before the end of the text, or at 0 when the text is shorter.
     * For example, for "50.0" it lands at index 2, between "50" and ".0".
     */
    public static void setSelectionEnd(EditText editText) {
        Editable b = editText.getText();
        editText.setSelection(Math.max(0, b.length() - 2));
    }

    //添加施肥计划
    private void commit_shifei_plan() {
        // Builds the plan from the popup's shared fields and posts it as JSON; on code 1 it
        // reloads the list. It reads defaultLc and et_input_amount_num, so a plan popup must have
        // been opened first.
        dialog.show();
        // The overlay is hidden as soon as the request starts.
        rl_activity_shifeiaddplant_bg.setVisibility(View.GONE);
        ShiFeiAddPlantPostBean postBean = new ShiFeiAddPlantPostBean();
        postBean.setUser_bh(user_bh);
        postBean.setLa_bh(la_bh);
        // This is the round chosen in the picker, or the row's round when editing.
        postBean.setIrri_fer_round(defaultLc.getPlan_round());
        postBean.setAppl_bh(this.appl_bh);
        String db = et_input_amount_num.getText().toString();
        double ddb = Double.parseDouble(db);
        // The actual per-mu amount is recomputed from the typed total rather than taken from
        // Mactual_amount_mu.
        double result1 = Arith.div(ddb, area);
        // Amounts are rounded to one decimal with Math.round(x * 10) / 10; for example, 37.46
        // becomes 374.6, then 375, then 37.5.
        ddb = Math.round(ddb * 10);
        postBean.setSingle_round_amount((ddb / 10));
        double proposal_amount_mu = Math.round(Mproposal_amount_mu * 10);
        postBean.setProposal_amount_mu((proposal_amount_mu / 10));
        result1 = Math.round(result1 * 10);
        postBean.setActual_amount_mu((result1 / 10)); //实际亩用量

        postBean.setBefer_fer_water(Mbefer_fer_water);
        // The fertilizing share is recomputed here, so the three water values sent always sum to
        // 100.
        postBean.setFer_water((100 - (Mbefer_fer_water + Mafter_fer_water)));
        postBean.setAfter_fer_water(Mafter_fer_water);
        // This comes from the suggestion or from the edited row, whichever last filled the popup.
        postBean.setIrri_duration(last_irri_duration);
        String gson_para = new Gson().toJson(postBean).toString();

        OkHttpUtils.postString()
                .url("http://farm-api.example:8088/growers/rest/ferManageNew/AddFertilizerPlans")
                .content(new Gson().toJson(postBean))
                .mediaType(MainActivity.JSON)
                .build()
                .connTimeOut(5000)
                .readTimeOut(5000)
                .writeTimeOut(5000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dialog.dismiss();
                        MToastUtils.showToast(ShiFeiAddPlantActivity.this, "服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dialog.dismiss();
                        // The popup closes on any server reply, success or not, but stays open
                        // after a request error.
                        popupWindow.dismiss();
                        String string = response;
                        Gson gson = new Gson();
                        BaseBean bean = gson.fromJson(string, BaseBean.class);
                        int code = bean.getCode();
                        String msg = bean.getMsg();
                        if (code == 1) {
                            MToastUtils.showToast(ShiFeiAddPlantActivity.this, "恭喜您，施肥计划添加成功！");
                            // getData rebuilds the list and updates the surplus after the plan is
                            // added.
                            getData();
                        } else {
                            MToastUtils.showToast(ShiFeiAddPlantActivity.this, msg);
                        }

                    }
                });

    }
}
