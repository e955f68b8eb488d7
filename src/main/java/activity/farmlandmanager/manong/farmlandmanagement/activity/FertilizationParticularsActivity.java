/*
 * Shows one fertilizer product for the current plot and farmer and lets the user pick a recipe and
 * a round, set a per-mu quantity, then either add the item to the cart or place an order and pay
 * for it. Every onResume calls getData, which fills the shared fields (price, area, au_bh, recipe
 * and round lists) that later requests read. Ordering goes payMoment, getPostListInfo (stores
 * app_bhs, opens payStylePopwindow), pay, payResultInfo. HTTP posts run on plain threads and
 * return their JSON through runOnUiThread, and all three popups share the popupWindow and
 * contentView fields.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.FertilizationParticularsAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.PeiFang_Popwindow_Adapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.AddShoppingCart;
import activity.farmlandmanager.manong.farmlandmanagement.bean.FertilizationParticularsActivityBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingDetailActivityBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingTrolleyActivityResponseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingTrolleyPayBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingTrolleyPostListBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.CustomDialog;
import activity.farmlandmanager.manong.farmlandmanagement.view.PickTimeView;
import activity.farmlandmanager.manong.farmlandmanagement.view.PickValueView;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @explain:主要是显示施肥商品的详情信息
 */

public class FertilizationParticularsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, PickTimeView.onSelectedChangeListener, PickValueView.onSelectedChangeListener {
    private LinearLayout ll_peifang,ll_cuxiao;
    private TextView detail_peifang, ed_soil_fer_pat_acre,tv_soil_fer_pat_fertilizer_field_address;
    private ImageView iv, iv1,shopping_detail_image;
    private EditText ed_soil_fet_par;
    private ListView listView;
    private RelativeLayout layout_soil_fer_pat_time;
    private TextView tv_soils_fer_pat_name, tv_soils_fer_pat_remark, tv_soils_fer_pat_price, tv_soil_fer_pat_time, tv_soil_shopping_add,
            tv_soil_pay, tv_soil_shopping;
    private TextView tv_pay_show_money;
    private CheckBox ck_soil_fer_pat_service;
    private TextView specialist_service_money;
    private String describe, unit, remark;
    /**
     * Recipe choice: set from the first recipe in getData, overwritten by each tap in the recipe
     * grid, and sent with both the cart request and the order request.
     */
    private String wf_recipe_id;
    private String wf_recipe_name;
    private int drip_no;
    /**
     * Per-mu amount of the chosen recipe; the recipe popup's confirm button copies it into the
     * quantity field.
     */
    private double fer_amount_mu;
    /**
     * Entries of the last detail response; the pay button reads au_bh from entry 0 and refuses to
     * act while this is null or empty.
     */
    private List<ShoppingDetailActivityBean.response> responseList;
    private double price;    //商品单价
    /**
     * Raw list of promotion names, rebuilt for each response entry and handed to
     * FertilizationParticularsAdapter.
     */
    private List mlist;
    /**
     * Read from SharedPreferences (default 0) and used only to build the detail URL;
     * price_list_id2 holds the id the server returns, and that one is what the cart and order
     * bodies carry.
     */
    private int price_list_id;
    private int price_list_id2;
    private int la_bh;    //地块编号
    private int user_bh; //农户编号
    /**
     * Taken from the detail response and sent only with the cart request.
     */
    private int stat_hb;
    /**
     * Shown next to the checkbox when expert service is ticked; it is not added to amunt_money.
     */
    private double service_price;
    private double area; //购买商品的面积
    /**
     * Taken from the detail response; when blank, adding to the cart and confirming payment both
     * stop with a toast.
     */
    private String au_bh;
    /**
     * Set only when the order request answers with code 1 and a non-empty list; pay sends it so
     * the server knows which orders are being paid.
     */
    private List<Integer> app_bhs;
    /**
     * Round numbers from the server; their first entry seeds the round label and the round picker
     * lists all of them.
     */
    private List<Integer> fer_rounds;//轮次
    private List<String> fer_rounds_name;

    private List<ShoppingDetailActivityBean.Recipe_infos> recipe_infos;

    private TitleActivity fertilizationTitle;
    private FertilizationParticularsAdapter fertilizationParticularsAdapter;
    private View contentView;
    /**
     * Round picker inside the popup inflated by showPopwindow; it reports picks to onSelected.
     */
    private PickValueView pickString;
    /**
     * One field shared by the round, recipe and payment popups, so each show replaces the previous
     * reference and dismiss acts on the latest one.
     */
    private PopupWindow popupWindow;
    private TextView fertilization_la_name;
    private Button but_time, pay_sure;
    private ProgressDialog dialog;
    private String[] id;
    private String[] name;
    private RadioButton zhifubao, weixin, idCard;
    /**
     * Payment code sent as pay_method; starts at 1 and is changed by the radio buttons in the
     * payment popup.
     */
    private int payStyle = 1;
    private ShoppingTrolleyPostListBean shoppingTrolleyPostListBean;
    private List<ShoppingTrolleyPostListBean> shoppingTrolleyPostListBeanList;
    private ShoppingTrolleyPayBean shoppingTrolleyPayBean;
    /**
     * Media type for the three JSON POST bodies built with OkHttp.
     */
    public final static MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Set by payMoment as area × price × quantity and shown in the payment popup.
     */
    private double amunt_money;//总金额
    private TextView tv_peifang_choice, tv_shifei_dishui;
    private GridView gridview_shifei;
    private Button shifei_popwindow_sure;
    private PeiFang_Popwindow_Adapter adapter;
    /**
     * Text watcher state: the sequence seen before a change and the selection read after it, used
     * for the length limit.
     */
    private CharSequence temp;  // 监听前的文本
    private int editStart;   //光标开始位置
    private int editEnd;    //光标结束位置
    public static final String TAG = "FertilizationParticularsActivity";
    private CustomDialog customDialog;
    /**
     * Round number parsed from the round label; starts at 1 and is overwritten each time an order
     * or cart request is built.
     */
    private int times = 1;
    /**
     * Expert service flag, 1 while the checkbox is ticked and 0 otherwise, sent as the string "0"
     * or "1".
     */
    private int tag = 0;


    @Override
    public void initParms(Bundle parms) {
        getIntent();
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_soils_fertilization_particulars;
    }

    @Override
    public void initView(View view) {
        // Copies the superclass's user and plot numbers into this class's fields of the same name,
        // which the detail URL and every request body read.
        user_bh = super.user_bh;
        la_bh = super.la_bh;
        ll_cuxiao =  $(R.id.ll_cuxiao);
        fertilizationTitle = $(R.id.all_temperature_activity_titles);
        ll_peifang = $(R.id.ll_peifang);
        detail_peifang = $(R.id.detail_peifang);
        iv1 = $(R.id.iv_soil_fet_par_plus);
        iv = $(R.id.iv_soil_fet_par_subtract);
        ed_soil_fet_par = $(R.id.ed_soil_fet_par);
        ed_soil_fer_pat_acre = $(R.id.ed_soil_fer_pat_acre);
        listView = $(R.id.list_soils_fer_pat);
        layout_soil_fer_pat_time = $(R.id.layout_soil_fer_pat_time);
        tv_soil_fer_pat_time = $(R.id.tv_soil_fer_pat_time);
        tv_soil_shopping_add = $(R.id.tv_soil_shopping_add);
        tv_soil_shopping = $(R.id.tv_soil_shopping);
        shopping_detail_image = $(R.id.shopping_detail_image);
        tv_soil_pay = $(R.id.tv_soil_pay);
        tv_soils_fer_pat_name = $(R.id.tv_soils_fer_pat_name);
        tv_soils_fer_pat_remark = $(R.id.tv_soils_fer_pat_remark);
        tv_soils_fer_pat_price = $(R.id.tv_soils_fer_pat_price);
        ck_soil_fer_pat_service = $(R.id.ck_soil_fer_pat_service);
        specialist_service_money = $(R.id.specialist_service_money);
        fertilization_la_name = $(R.id.fertilization_la_name);
        //获取施肥商品地址的信息
        tv_soil_fer_pat_fertilizer_field_address = $(R.id.tv_soil_fer_pat_fertilizer_field_address);
        // Default per-mu quantity until a recipe is confirmed in the recipe popup.
        ed_soil_fet_par.setText("20.0");

        //单击事件的监听
        ll_peifang.setOnClickListener(this);
        tv_soil_shopping_add.setOnClickListener(this);
        tv_soil_shopping.setOnClickListener(this);
        iv.setOnClickListener(this);

        iv1.setOnClickListener(this);
        layout_soil_fer_pat_time.setOnClickListener(this);
        tv_soil_pay.setOnClickListener(this);
        // The cursor stays hidden until the field is touched (onTouch) and is hidden again when
        // hideKeyboard runs.
        ed_soil_fet_par.setCursorVisible(false);  //先设置光标为不可见

        ed_soil_fet_par.setOnTouchListener(this);//点击时显示光标
        ed_soil_fet_par.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Kept so afterTextChanged can check the length reported before the edit.
                temp = s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //小数点后最多保留两位
                if (s.toString().contains(".")) {
                    // Counts digits after the point and cuts to two; for "12.345" the point is at
                    // index 2, 6 - 1 - 2 = 3 > 2, so subSequence(0, 5) leaves "12.34".
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        // setText fires this watcher again, but the new text has at most two
                        // decimals so the nested call changes nothing.
                        ed_soil_fet_par.setText(s);
                        ed_soil_fet_par.setSelection(s.length());


                    }
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

                editStart = ed_soil_fet_par.getSelectionStart();
                editEnd = ed_soil_fet_par.getSelectionEnd();
                // When temp reports more than 6 characters, a toast is shown and the character
                // just before the cursor is removed.
                if (temp.length() > 6) {
                    Toast.makeText(getApplication(), "你输入的字数已经超过了限制！",
                            Toast.LENGTH_SHORT).show();
                    // Removes from editStart - 1 up to editEnd; typing "8" at the end of a
                    // 7-character field gives editStart = editEnd = 8 and deletes index 7, the new
                    // digit, then the cursor is put back at 8 after setText.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    ed_soil_fet_par.setText(s);
                    ed_soil_fet_par.setSelection(tempSelection);
                }


            }
        });

        ck_soil_fer_pat_service.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag and the visible fee line change together, so whatever the checkbox
                // shows is what the next request sends.
                if (isChecked) {
                    tag = 1;
                    specialist_service_money.setVisibility(View.VISIBLE);
                    specialist_service_money.setText("专家配方费用:  " + service_price + "元");
                } else {
                    tag = 0;
                    specialist_service_money.setVisibility(View.GONE);
                }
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
    protected void onResume() {
        super.onResume();
        // Reloads the detail on every resume, so returning from the cart or from the success
        // screen shows fresh server data and resets the recipe and round choices to the first
        // entries.
        getData();

    }

    @Override
    public void doBusiness(Context mContext) {
        // Only the title is set here; the product data arrives later through getData.
        fertilizationTitle.setTitle("商品详情");
    }

    @Override
    public void onClick(View v) {
        // Handles views of the main screen and of the popups, since the find*Popwindow methods
        // register this activity as their click listener too.
        switch (v.getId()) {
            case R.id.ll_peifang:  //显示配方

                // The recipe popup reads recipe_infos.get(0), so it opens only when the list has
                // at least one recipe.
                if (recipe_infos != null && recipe_infos.size()>0){
                    showPopwindowShiFei();
                }else {
                    MToastUtils.showToast(this,"暂无配方可供选择...");
                }
                break;
            // The radio buttons only record the payment code; nothing is sent until pay_sure is
            // pressed.
            case R.id.idcard:
                payStyle = 3;
                break;
            case R.id.weixin:
                payStyle = 2;
                break;

            case R.id.zhifubao:
                payStyle = 1;
                break;
            // Applies the recipe chosen in the grid: the label shows drip_no and name, and the
            // quantity is replaced by the recipe's per-mu amount.
            case R.id.shifei_popwindow_sure:

                popupWindow.dismiss();
                detail_peifang.setText("第" + drip_no + "水" + "   " + wf_recipe_name);
                // For fer_amount_mu 25.0 the field becomes "25.0", which the watcher leaves as is.
                ed_soil_fet_par.setText(fer_amount_mu + "");


                break;
            case R.id.iv_soil_fet_par_plus://加号

                // An empty field is skipped so Double.valueOf is not called on empty text.
                if (TextUtils.isEmpty(ed_soil_fet_par.getText())) break;
                // Steps by 0.5 and leaves the value unchanged if the result would pass 1000; 20.0
                // becomes "20.5", while 999.8 would give 1000.3 and nothing happens.
                double temp1 = Double.valueOf(ed_soil_fet_par.getText().toString()) + 0.5;
                if (temp1 > 1000) {

                } else {
                    ed_soil_fet_par.setText(Double.valueOf(ed_soil_fet_par.getText().toString()) + 0.5 + "");
                }

                break;
            case R.id.iv_soil_fet_par_subtract:
                //减号
                if (TextUtils.isEmpty(ed_soil_fet_par.getText())) break;
                // Steps down by 0.5 and stops below zero; 0.5 becomes "0.0", while 0.3 would give
                // -0.2 and the field is left alone.
                double temp = Double.valueOf(ed_soil_fet_par.getText().toString()) - 0.5;
                if (temp < 0) {

                } else {
                    ed_soil_fet_par.setText(Double.valueOf(ed_soil_fet_par.getText().toString()) - 0.5 + "");
                }
                break;
            case R.id.layout_soil_fer_pat_time:
                // findPOpwindow reads fer_rounds.get(0) through valueStr[0], so the round picker
                // opens only with at least one round.
                if (fer_rounds != null && fer_rounds.size() > 0) {
                    showPopwindow();
                }else{

                    MToastUtils.showToast(this,"暂无轮次可供选择！");
                }

                break;
            case R.id.tv_soil_shopping:
                // Opens the cart and closes this screen with a zoom transition.
                Intent intent = new Intent(this, ShoppongTrolleyActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                finish();
                break;
            case R.id.tv_soil_shopping_add:
                // Adding to the cart needs a supply station (au_bh) and at least one round,
                // because addShoppingCart parses the round label.
                if (!CheckUtil.IsEmpty(au_bh)){
                    if (fer_rounds.size() > 0) {
                        addShoppingCart();
                    }else {
                        MToastUtils.showToast(this,"暂无灌溉轮次，暂时不能操作该功能...");
                    }
                }else {
                    MToastUtils.showToast(this,"该地区没有配肥站，暂时不能提交订单");
                }

                break;
            case R.id.tv_soil_pay:
                // Checks that the detail has loaded before reading the first entry's au_bh and the
                // round list.
                if (responseList == null || responseList.isEmpty() || fer_rounds == null) break;
                if (!CheckUtil.IsEmpty(responseList.get(0).getAu_bh())){
                    if (fer_rounds.size() > 0) {
                        payMoment();
                    }else {

                        MToastUtils.showToast(this,"当前商品没有安排灌溉轮次，暂时不能操作搞功能...");
                    }
                }else {
                    MToastUtils.showToast(this,"该地区没有配肥站，不能进行该操作");
                }


                break;

            case R.id.pay_sure: //确认支付
                // Pays for the orders whose numbers were stored in app_bhs by getPostListInfo.
                if (!CheckUtil.IsEmpty(au_bh)){
                    pay(payStyle);

                }else{

                    MToastUtils.showToast(this,"该地区没有配肥站，暂时不能提交订单");

                }

                break;
            case R.id.fertilization_popwindow_but:  //轮次popwindow中的确定按钮
                // The round is already written to the label by onSelected, so confirming only
                // closes the popup.
                popupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * rectangle; any other focused view, or none, returns false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Touch coordinates are compared with the field's position from getLocationInWindow;
            // the inequalities are strict, so a touch exactly on the edge counts as outside.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    /**
     * Hides the soft keyboard and the quantity field's cursor together; a null token does nothing.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            ed_soil_fet_par.setCursorVisible(false);
        }
    }

    /**
     * Looks only at ACTION_DOWN to decide whether to hide the keyboard, then always passes the
     * event on so views still receive it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Returns false so the EditText still handles the touch itself (focus, keyboard) after the
     * cursor is made visible.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.ed_soil_fet_par) {
            ed_soil_fet_par.setCursorVisible(true);
        }

        return false;
    }

    /**
     * 获取商品详情数据
     */
    public void getData() {
        // Without a network only a toast is shown and the screen keeps its previous data.
        Connection connection = new Connection();
        if (true == connection.isNetworkAvailable(this)) {
            price_list_id = (int) SharedPreferencesUtil.getData(this, "price_list_id", 0);
            // The path carries price_list_id, la_bh and user_bh in that order.
            String str = "http://www.farm-service.example:8088/growers/rest/fertilizerManage/findFertilizerGoodsDetail/" + price_list_id + "/" + la_bh + "/" + user_bh;

            // A non-cancelable spinner blocks the screen until onError or onResponse dismisses it.
            dialog = new ProgressDialog(FertilizationParticularsActivity.this);
            dialog.setMessage("数据加载中......");
            //样式
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            // Connect, read and write timeouts are 5000 ms each; a failure lands in onError.
            OkHttpUtils.get()
                    .url(str)
                    .build().connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    String result = call.toString();
                    Log.d("info", "result=" + result);
                    dialog.dismiss();
                    MToastUtils.showToast(FertilizationParticularsActivity.this, "服务器出现异常！");
                }

                @Override
                public void onResponse(String response1, int id) {
                    dialog.dismiss();
                    String result = response1;
                    Log.d("info", "result=" + result);//设置商品信息对象
                    Gson gson = new Gson();
                    // responseList is replaced before the code is checked, so even a failed
                    // response changes what the pay button sees.
                    ShoppingDetailActivityBean bean = gson.fromJson(result, ShoppingDetailActivityBean.class);
                    int code = bean.getCode();
                    String msg = bean.getMsg();
                    responseList = bean.getResponse();
                    if (code == 1) {

                        // Each entry overwrites the same fields and views, so when several entries
                        // come back the last one's values stand.
                        for (int i = 0; i < responseList.size(); i++) {

                            describe = responseList.get(i).getDescribe();
                            if (!TextUtils.isEmpty(responseList.get(i).getDescribe())) {
                                tv_soils_fer_pat_name.setText(describe);
                            }

                            remark = responseList.get(i).getRemarks();
                            if (!TextUtils.isEmpty(responseList.get(i).getRemarks())) {
                                tv_soils_fer_pat_remark.setText("详情介绍:" + responseList.get(i).getRemarks());
                            } else {

                                tv_soils_fer_pat_remark.setText("");
                            }
                            //配方
                            recipe_infos = responseList.get(i).getRecipe_infos();

                            // Preselects the first recipe so a request can be sent without opening
                            // the recipe popup.
                            if (recipe_infos.size() > 0) {
                                wf_recipe_id = recipe_infos.get(0).getWf_recipe_id();
                                drip_no = recipe_infos.get(0).getDrip_no();
                                fer_amount_mu = recipe_infos.get(0).getFer_amount_mu();
                                wf_recipe_name = recipe_infos.get(0).getWf_recipe_name();

                                if (!TextUtils.isEmpty(wf_recipe_name)) {
                                    detail_peifang.setText("第" + recipe_infos.get(0).getDrip_no() + "水" + "     " + recipe_infos.get(0).getWf_recipe_name());
                                } else {
                                    detail_peifang.setText("");
                                }


                            } else {
                                detail_peifang.setText("暂无配方可供选择");
                            }
                            fer_rounds = responseList.get(i).getFer_rounds();
                            // Writes the first round as "第  n 轮", a label that payMoment and
                            // addShoppingCart later parse back into a number.
                            if (fer_rounds.size() > 0) {
                                //第一轮的轮次显示
                                if (!CheckUtil.IsEmpty(fer_rounds.get(0))) {
                                    tv_soil_fer_pat_time.setText("第  " + fer_rounds.get(0) + " 轮");
                                }


                            } else {
                                tv_soil_fer_pat_time.setText("暂无轮次可供选择");
                            }
                            if (!CheckUtil.IsEmpty(responseList.get(i).getLa_name())) {

                                fertilization_la_name.setText(responseList.get(i).getLa_name());
                            } else {
                                fertilization_la_name.setText("  ");
                            }
                            // area is both shown here and multiplied into the order quantity and
                            // total in payMoment.
                            ed_soil_fer_pat_acre.setText(responseList.get(i).getArea() + " 亩");
                            //获取price_list_id
                            price_list_id2 = responseList.get(i).getPrice_list_id();
                            stat_hb = responseList.get(i).getStat_hb();
                            au_bh = responseList.get(i).getAu_bh();
                            //获取单位
                            unit = responseList.get(i).getUnit();
                            //获取专家服务价格
                            service_price = responseList.get(i).getService_price();
                            price = responseList.get(i).getPrice();
                            area = responseList.get(i).getArea();//购买商品的面积
                            // The unit follows the price when present, otherwise "元" is shown.
                            if (!CheckUtil.IsEmpty(unit)) {
                                tv_soils_fer_pat_price.setText("单价：" + price + " " + unit);
                            } else {
                                tv_soils_fer_pat_price.setText("单价：" + price + " 元");
                            }

                            if (!TextUtils.isEmpty(responseList.get(i).getName())) {

                                tv_soil_fer_pat_fertilizer_field_address.setText(responseList.get(i).getName());
                            } else {
                                tv_soil_fer_pat_fertilizer_field_address.setText("该地区暂无配肥站可以提供！");
                            }

                            // Promotion names for this entry; with none, the promotion section is
                            // hidden and no new adapter is made.
                            mlist = new ArrayList();//优惠商品信息集合
                            //优惠商品信息
                            List<ShoppingDetailActivityBean.ShoppingDetailList> promotions = responseList.get(i).getPromotions();
                            for (ShoppingDetailActivityBean.ShoppingDetailList list4 : promotions) {
                                //将优惠信息商品添加到集合

                                String promotion_name = list4.getPromotion_name();
                                mlist.add(promotion_name);
                            }
                            if (mlist.size()>0){
                                fertilizationParticularsAdapter = new FertilizationParticularsAdapter(FertilizationParticularsActivity.this, mlist);
                            }else {
                                ll_cuxiao.setVisibility(View.GONE);
                            }

                            // Joins the server root and the picture path and turns backslashes
                            // into slashes, e.g. "\img\a.png" becomes "/img/a.png"; Glide shows
                            // ic_default_image if loading fails.
                            String imgs = "http://www.farm-service.example:8088" + responseList.get(i).getPict_addr();
                            imgs = imgs.replace('\\', '/');
                            listView.setAdapter(fertilizationParticularsAdapter);
                            Glide.with(FertilizationParticularsActivity.this).load(imgs).apply(RequestOptions.errorOf(R.drawable.ic_default_image)).into(shopping_detail_image);
                        }
                    } else {
                        MToastUtils.showToast(FertilizationParticularsActivity.this, msg);
                    }


                }
            });


        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }


    /**
     * 即可购买
     */
    public void payMoment() {
        // An empty quantity would make Double.parseDouble throw below.
        if (TextUtils.isEmpty(ed_soil_fet_par.getText())) {
            MToastUtils.showToast(this, "请输入数量");
            return;
        }
        Connection connection = new Connection();
        if (true == connection.isNetworkAvailable(this)) {

            shoppingTrolleyPostListBeanList = new ArrayList<>();
            shoppingTrolleyPostListBean = new ShoppingTrolleyPostListBean();
            shoppingTrolleyPostListBean.setUser_bh(user_bh);// 农户编号 int
            shoppingTrolleyPostListBean.setLa_bh(la_bh);
            shoppingTrolleyPostListBean.setPrice_list_id(price_list_id2);
            shoppingTrolleyPostListBean.setDescribe(describe);//商品描述
            shoppingTrolleyPostListBean.setPrice(price);//商品价格
            shoppingTrolleyPostListBean.setUnit(unit);//单位
            // Order quantity is area times per-mu quantity: 3.0 mu with "20.0" in the field gives
            // 60.0.
            double d1 = area * Double.parseDouble(ed_soil_fet_par.getText().toString());
            shoppingTrolleyPostListBean.setNumber(d1);//商品数量
            shoppingTrolleyPostListBean.setDemand_time(null);
            shoppingTrolleyPostListBean.setIs_service("" + tag);//是否要专家服务
            shoppingTrolleyPostListBean.setC_stat_hb(0);
            shoppingTrolleyPostListBean.setAu_bh(au_bh);

            shoppingTrolleyPostListBean.setDrip_no(drip_no);  //水次
            shoppingTrolleyPostListBean.setWf_recipe_id(wf_recipe_id);  // 配方编号
            // Total uses the same product with the unit price: 3.0 × 2.5 × 20.0 = 150.0; the
            // expert fee is not included.
            amunt_money = area * price * Double.parseDouble(ed_soil_fet_par.getText().toString());
            shoppingTrolleyPostListBean.setAmount_money(amunt_money);//总金额
            shoppingTrolleyPostListBean.setShopping_bh(0);
            //轮次
            String time = tv_soil_fer_pat_time.getText().toString();
            String strInput = time;
            String regEx = "[^0-9]";
            Pattern p = Pattern.compile(regEx);
            strInput = p.matcher(strInput).replaceAll(" ").trim();
            String[] strArr = strInput.split(" ");
            for (String number : strArr) {

                times = Integer.parseInt(number);
            }

            // The same parsed round is sent as both plan_round and fer_round.
            shoppingTrolleyPostListBean.setPlan_round(times);
            shoppingTrolleyPostListBean.setWp_modi_bhs(null);
            shoppingTrolleyPostListBean.setMemo(remark);

            shoppingTrolleyPostListBean.setFer_round(times);
            shoppingTrolleyPostListBeanList.add(shoppingTrolleyPostListBean);
            Connection connection1 = new Connection();
            // The body is built on the main thread and the blocking OkHttp call runs on a new
            // thread.
            if (true == connection1.isNetworkAvailable(this)) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            OkHttpClient okHttpClient = new OkHttpClient();
                            // The server receives a JSON array holding this single order.
                            RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(shoppingTrolleyPostListBeanList));
                            Gson gson = new Gson();
                            Log.d("jsonInfo", "jsonInfo=" + gson.toJson(shoppingTrolleyPostListBeanList));
                            String url = "http://www.farm-service.example:8088/growers/rest/fertilizerOrderManage/addFertilizerOrders";
                            //创建一个post对象请求对象
                            Request request = new Request.Builder()
                                    .url(url)
                                    .post(requestBody)
                                    .build();
                            //发送请求，然后获得响应
                            Response response = okHttpClient.newCall(request).execute();
                            // The body is read on the background thread and parsed by
                            // getPostListInfo, which switches back to the UI thread.
                            String resultInfo = response.body().string();
                            System.out.print("resultInfo" + resultInfo);
                            getPostListInfo(resultInfo);
                        } catch (IOException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MToastUtils.showToast(FertilizationParticularsActivity.this, "服务器出现异常！");
                                }
                            });
                        }
                    }
                }).start();
            }
        } else {

            MToastUtils.showToast(this, "当前网络异常");

        }

    }

    /**
     * 数据解析
     *
     * @param response
     */
    private void getPostListInfo(final String response) {
        // Parses the order response on the UI thread: code 0 shows the server message, 1 continues
        // to payment, 2 lists rounds that already exist; other codes do nothing.
        runOnUiThread(new Runnable() {
            @SuppressLint("LongLogTag")
            @Override
            public void run() {
                String result = response;
                Gson gson = new Gson();
                FertilizationParticularsActivityBean bean = gson.fromJson(result, FertilizationParticularsActivityBean.class);
                int code = bean.getCode();
                String msg = bean.getMsg();
                Log.d(TAG, "responses" + app_bhs);

                if (code == 0) {
                    //报错信息
                    MToastUtils.showToast(FertilizationParticularsActivity.this, msg);
                } else if (code == 1) {
                    //成功信息,走下一步
                    List<FertilizationParticularsActivityBean.Response> responses = bean.getResponse();
                    // Payment continues only if the first response entry carries order numbers;
                    // they are kept in app_bhs for pay.
                    if (!CheckUtil.IsEmpty(responses.get(0).getApp_bhs())) {
                        app_bhs = responses.get(0).getApp_bhs();
                        customDialog = new CustomDialog(FertilizationParticularsActivity.this, R.style.dialog, "请确认您的支付信息，将会进入付款界面！",
                                new CustomDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        // Confirming opens the payment popup; cancelling reloads
                                        // the detail instead.
                                        if (confirm) {
                                            customDialog.dismiss();
                                            payStylePopwindow();
                                        } else {
                                            getData();
                                        }
                                    }
                                }).setTitle("温馨提示");
                        customDialog.show();
                    } else {
                        MToastUtils.showToast(FertilizationParticularsActivity.this, "这个问题没办法解决，去打死产品经理吧！");
                    }

                } else if (code == 2) {  //状态码成功，部分下单失败，
                    //响应信息,并设置点击事件
                    List<FertilizationParticularsActivityBean.Response> responses = bean.getResponse();
                    StringBuilder str = new StringBuilder();
                    // Builds one line per response entry naming the plot and the round that was
                    // already added.
                    for (int i = 0; i < responses.size(); i++) {
                        str.append("当前地块：" + responses.get(i).getLa_name() + "的第" + responses.get(i).getFer_round() + "轮次已经被添加" + "\n");
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(FertilizationParticularsActivity.this);
                    builder.setTitle("温馨提示");
                    builder.setMessage(str);
                    builder.setIcon(R.mipmap.smile);
                    builder.setCancelable(false);
                    // The dialog cannot be dismissed by back or outside touch; its only button
                    // reloads the detail.
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //刷新当前界面
                            getData();

                        }
                    }).show();

                }
            }
        });
    }

    /**
     * 订单支付
     */
    public void pay(final int paystyle) {

        // Sends the farmer number, the payment code as a string and the app_bhs from the order
        // step.
        Connection connection = new Connection();
        if (true == connection.isNetworkAvailable(this)) {
            shoppingTrolleyPayBean = new ShoppingTrolleyPayBean();
            shoppingTrolleyPayBean.setUser_bh(user_bh);//农户编号
            shoppingTrolleyPayBean.setPay_method("" + paystyle);//支付方式，1支付宝，2微信，3银行卡
            shoppingTrolleyPayBean.setApp_bhs(app_bhs);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OkHttpClient okHttpClient = new OkHttpClient();
                        RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(shoppingTrolleyPayBean));
                        Gson gson = new Gson();
                        Log.d("jsonInfo", "jsonInfo=" + gson.toJson(shoppingTrolleyPostListBeanList));
                        String url = "http://www.farm-service.example:8088/growers/rest/fertilizerOrderManage/modifyFertilizerOrdersPay";
                        Request request = new Request.Builder()
                                .url(url)
                                .post(requestBody)
                                .build();
                        //发送请求，然后获得响应
                        Response response = okHttpClient.newCall(request).execute();
                        String resultInfo = response.body().string();
                        System.out.print("resultInfo" + resultInfo);
                        // The reply is handed to payResultInfo, which runs its work on the UI
                        // thread.
                        payResultInfo(resultInfo);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {

            MToastUtils.showToast(this, "网络异常");


        }

    }

    /**
     * 返回结果
     */
    public void payResultInfo(final String response) {
        // Parses the payment reply on the UI thread; code 1 shows success and opens the success
        // list, other codes show the server message, and the detail is reloaded either way.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = response;
                Gson gson = new Gson();
                ShoppingTrolleyActivityResponseBean bean = gson.fromJson(result, ShoppingTrolleyActivityResponseBean.class);
                int code = bean.getCode();
                String msg = bean.getMsg();
                if (code == 1) {
                    MToastUtils.showToast(FertilizationParticularsActivity.this, "付款成功");
                    Intent intent = new Intent(FertilizationParticularsActivity.this, FertilizationSucceedListActivity.class);
                    startActivity(intent);

                } else {
                    MToastUtils.showToast(FertilizationParticularsActivity.this, msg);
                }

                //刷新当前页面
                getData();

            }
        });
    }

    /**
     * 添加到购物车
     */
    public void addShoppingCart() {
        // An empty quantity would make Double.parseDouble throw below.
        if (TextUtils.isEmpty(ed_soil_fet_par.getText())) {
            MToastUtils.showToast(this, "请输入数量");
            return;
        }
        //如果网络连接正常的话
        Connection connection = new Connection();
        if (true == connection.isNetworkAvailable(this)) {
            // The spinner stays until showJsonInfo or the IOException path dismisses it.
            dialog = new ProgressDialog(this);
            //设置ProgressDialog 提示信息
            dialog.setMessage("数据加载中......");
            //样式
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            AddShoppingCart bean = new AddShoppingCart();
            bean.setUser_bh(user_bh);
            bean.setPrice_list_id(price_list_id2);
            bean.setLa_bh(la_bh);
            // Same label parsing as in payMoment: non-digits become spaces and the last number
            // found is the round.
            String time = tv_soil_fer_pat_time.getText().toString();
            String strInput = time;
            String regEx = "[^0-9]";
            Pattern p = Pattern.compile(regEx);
            strInput = p.matcher(strInput).replaceAll(" ").trim();
            String[] strArr = strInput.split(" ");
            for (String number : strArr) {
                times = Integer.parseInt(number);
            }
            bean.setDemand_time("");
            bean.setFer_round(times);//轮次
            // The cart gets the per-mu value from the field, not multiplied by area as in
            // payMoment.
            bean.setNumber(Double.parseDouble(ed_soil_fet_par.getText().toString()));
            bean.setIs_service(""+tag);//是否要专家服务
            bean.setAu_bh(au_bh);//配肥站
            bean.setStat_hb(stat_hb);
            bean.setWf_recipe_id(wf_recipe_id);
            bean.setDrip_no(drip_no);
            bean.setMemo(null);

            // The bean is built on the main thread; the blocking post and body read happen on this
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OkHttpClient okHttpClient = new OkHttpClient();
                        RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(bean));
                        Gson gson = new Gson();
                        Log.d("jsonInfo", "jsonInfo=" + gson.toJson(bean));
                        String url = "http://www.farm-service.example:8088/growers/rest/fertilizerManage/addFertilizerGoodsshop";
                        Request request = new Request.Builder()
                                .url(url)
                                .post(requestBody)
                                .build();
                        //发送请求，然后获得响应
                        Response response = okHttpClient.newCall(request).execute();
                        String resultInfo = response.body().string();
                        System.out.print("resultInfo" + resultInfo);
                        showJsonInfo(resultInfo);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On failure the spinner is dismissed on the UI thread before the toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                MToastUtils.showToast(FertilizationParticularsActivity.this, "服务器出现异常！");
                            }
                        });
                    }

                }
            }).start();

        } else {

            MToastUtils.showToast(this, "当前网络异常");

        }


    }

    /**
     * 对json数据显示
     */
    private void showJsonInfo(final String response) {
        // Dismisses the spinner first, then code 1 opens the cart, code 2 lists rounds already
        // added, and any other code shows the server message.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                //停止动画
                dialog.dismiss();
                String result = response;
                Gson gson = new Gson();

                FertilizationParticularsActivityBean bean = gson.fromJson(result, FertilizationParticularsActivityBean.class);
                int code = bean.getCode();
                String msg = bean.getMsg();
                if (code == 1) {
                    MToastUtils.showToast(FertilizationParticularsActivity.this, "加入购物车成功！");
                    Intent intent = new Intent(FertilizationParticularsActivity.this, ShoppongTrolleyActivity.class);
                    startActivity(intent);

                } else if (code == 2) {//状态码成功，部分下单失败
                    //响应信息,并设置点击事件
                    List<FertilizationParticularsActivityBean.Response> responses = bean.getResponse();
                    StringBuilder str = new StringBuilder();
                    for (int i = 0; i < responses.size(); i++) {
                        str.append("当前地块：" + responses.get(i).getLa_name() + "的第" + responses.get(i).getFer_round() + "轮次已经被添加" + "\n");
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(FertilizationParticularsActivity.this);
                    builder.setTitle("温馨提示");
                    builder.setMessage(str);
                    builder.setIcon(R.mipmap.smile);
                    builder.setCancelable(false);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //刷新当前界面
                            getData();

                        }
                    }).show();

                } else {
                    MToastUtils.showToast(FertilizationParticularsActivity.this, msg);
                }
            }
        });


    }

    /**
     * 弹出窗口
     */
    public void showPopwindow() {
        // Round picker popup: full width, content height, shown at the bottom; findPOpwindow must
        // run afterwards because it reads the newly inflated contentView.
        contentView = LayoutInflater.from(this).inflate(R.layout.fertilizationparticulars_popwindow, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable is set so touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // The later setFocusable(false) overrides the earlier true, so the popup ends up
        // non-focusable.
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.AnimHorizontal);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        findPOpwindow();
    }

    /**
     * 弹出窗口
     */
    public void showPopwindowShiFei() {
        contentView = LayoutInflater.from(this).inflate(R.layout.fertilizationparticulars_peifang_popwindow, null);
        // The constructor asks for a focusable popup, but the following calls end with
        // setFocusable(false) as well.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.AnimHorizontal);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        findShiFeiPopwindow();
    }

    /**
     * 弹出选择支付方式
     */
    public void payStylePopwindow() {
        contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_pay_style, null);
        // Payment popup fills the whole screen at the top-left corner.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.AnimHorizontal);
        popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
        findPayPOpwindow();
    }

    /**
     * 查找id
     */
    public void findPayPOpwindow() {

        // Binds the payment popup's views; the radio buttons and confirm button all route to
        // onClick.
        tv_pay_show_money = (TextView) contentView.findViewById(R.id.tv_pay_show_money);
        zhifubao = (RadioButton) contentView.findViewById(R.id.zhifubao);  //支付宝
        weixin = (RadioButton) contentView.findViewById(R.id.weixin);   //微信
        idCard = (RadioButton) contentView.findViewById(R.id.idcard);    //银行卡
        pay_sure = (Button) contentView.findViewById(R.id.pay_sure);    //确定

        // Shows the total from the last payMoment call.
        tv_pay_show_money.setText("支付金额： " + amunt_money + "元");
        zhifubao.setOnClickListener(this);
        weixin.setOnClickListener(this);
        idCard.setOnClickListener(this);
        pay_sure.setOnClickListener(this);

    }

    /**
     * 查找id
     */
    public void findPOpwindow() {

        //查找id
        pickString = (PickValueView) contentView.findViewById(R.id.pickValue);
        but_time = (Button) contentView.findViewById(R.id.fertilization_popwindow_but);
        pickString.setOnSelectedChangeListener(this);

        but_time.setOnClickListener(this); //popwindow中的确定按钮
        // Rebuilds the picker labels from fer_rounds each time the popup opens, e.g. round 3
        // becomes "第 3 轮".
        fer_rounds_name = new ArrayList<>();
        for (int i = 0; i < fer_rounds.size(); i++) {
            fer_rounds_name.add("第 " + fer_rounds.get(i) + " 轮"
            );
        }
        String[] valueStr = new String[fer_rounds_name.size()];
        fer_rounds_name.toArray(valueStr);
        // Starts the picker on the first round regardless of the one currently shown on the main
        // screen.
        pickString.setValueData(valueStr, valueStr[0]);

    }

    /**
     * 查找id
     */
    public void findShiFeiPopwindow() {

        //查找id
        tv_peifang_choice = (TextView) contentView.findViewById(R.id.tv_peifang_choice);
        // The header and drip labels start with the first recipe, not the one chosen earlier.
        gridview_shifei = (GridView) contentView.findViewById(R.id.gridview_shifei);
        tv_shifei_dishui = (TextView) contentView.findViewById(R.id.tv_shifei_dishui);
        shifei_popwindow_sure = (Button) contentView.findViewById(R.id.shifei_popwindow_sure);

        //开始设置界面内显示
        tv_peifang_choice.setText("已选择配方     " + "第" + recipe_infos.get(0).getDrip_no() + "水" + recipe_infos.get(0).getWf_recipe_name());
        tv_shifei_dishui.setText("第" + recipe_infos.get(0).getDrip_no() + "水");

        // Grid cells come from PeiFang_Popwindow_Adapter, so a position in the grid indexes
        // recipe_infos directly.
        adapter = new PeiFang_Popwindow_Adapter(this, recipe_infos);

        gridview_shifei.setAdapter(adapter);
        tv_peifang_choice.setOnClickListener(this);
        shifei_popwindow_sure.setOnClickListener(this); //popwindow中的确定按钮
        // A transparent selector removes the default highlight; the chosen recipe is marked by the
        // red header text instead.
        gridview_shifei.setSelector(new ColorDrawable(Color.TRANSPARENT));
        //每一项的监听
        gridview_shifei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap stores the recipe in the shared fields at once, so it is used by later
                // requests even if the popup is closed without confirming; only the confirm button
                // updates the main label and quantity.
                tv_peifang_choice.setText("已选择配方     " + "第" + recipe_infos.get(position).getDrip_no() + "水" + recipe_infos.get(position).getWf_recipe_name());
                tv_peifang_choice.setTextColor(Color.parseColor("#FF0000"));
                tv_shifei_dishui.setText("第" + recipe_infos.get(position).getDrip_no() + "水");
                //存储数据


                wf_recipe_id = recipe_infos.get(position).getWf_recipe_id();
                drip_no = recipe_infos.get(position).getDrip_no();
                fer_amount_mu = recipe_infos.get(position).getFer_amount_mu();
                wf_recipe_name = recipe_infos.get(position).getWf_recipe_name();
            }
        });
    }

    /**
     * Required by PickTimeView.onSelectedChangeListener; no time picker selection is used on this
     * screen.
     */
    @Override
    public void onSelected(PickTimeView view, long timeMillis) {

    }

    private long mExitTime;

    /**
     * Copies the picked label, e.g. "第 3 轮", into the round text on the main screen, where
     * payMoment and addShoppingCart read the number back.
     */
    @Override
    public void onSelected(PickValueView view, Object leftValue, Object middleValue, Object rightValue) {
        String SelectedStr = (String) leftValue;
        tv_soil_fer_pat_time.setText(SelectedStr);
    }


}
