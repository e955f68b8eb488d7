/*
 * Android screen where a user returns purchased fertilizer. When the network is available, each
 * resume posts the user and app numbers to the return-detail endpoint, fills the product card from
 * the first record, and caches the unit price and the largest returnable count in fields. The plus
 * and minus buttons, the count text watcher and the submit check all read those two fields, so any
 * amount shown before the first response is handled uses price 0. The amount label shows count
 * times price through Arith.mul. Submitting posts the count, the reason and that amount to the
 * return endpoint, and closes the screen when the reply code is 1.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.OrderManagerDeleteBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ReturnCargoGetBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Arith;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

/**
 * BaseActivity drives the screen through initView and doBusiness; clicks registered with this are
 * handled in onClick, which this class overrides, while the other hooks are left empty.
 */
public class ReturnCargoActivity extends BaseActivity {
    private TitleActivity returnCargoTitle;
    private LinearLayout ll_activity_return_cargo;
    private ImageView image_activity_return_cargo;
    private TextView tv_activity_return_cargo_describe;
    private TextView tv_activity_return_cargo_price;
    /**
     * App number read from shared preferences in initView, default 1, and sent with both requests;
     * the list screen writes it under the same key before starting this one.
     */
    private int app_bh;
    //加减
    private ImageView tv_activity_return_cargo_jia,tv_activity_return_cargo_jian;
    //购买数量
    private TextView tv_activity_return_cargo_buy_num;
    //用户余量
    private TextView tv_activity_return_cargo_magin_num;
    //最多退货数量
    private double return_numbers;
    /**
     * Whole-number cap on the returnable count, made by truncating return_numbers, so 3.8 becomes
     * 3; the plus button and the text watcher both stop at it.
     */
    private int return_number;
    private EditText tv_activity_return_cargo_change_num;
    //退货余额
    private TextView tv_activity_return_cargo_margin_money;
    //退货理由
    private EditText tv_activity_return_cargo_reason;
    /*退货方式*/
    private TextView tv_activity_return_cargo_pay_back_style;
    //提交
    private Button tv_activity_return_cargo_commit;
    /**
     * Unit price from the first detail record; it stays 0 until getData's response arrives, and
     * commitInfo multiplies the entered count by it to get the refund amount.
     */
    private double price;
    private XProgressDialog mdialog;
    /**
     * Price-list id from the detail record, saved to shared preferences when the product row is
     * tapped.
     */
    private int price_list_id;


    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        app_bh = (int)SharedPreferencesUtil.getData(getApplication(),"app_bh",1);
        mdialog = new XProgressDialog(this, "loading...", 2);
        returnCargoTitle = (TitleActivity)$(R.id.activity_return_cargo_title);
        ll_activity_return_cargo = (LinearLayout)$(R.id.ll_activity_return_cargo);
        image_activity_return_cargo = (ImageView)$(R.id.image_activity_return_cargo);
        tv_activity_return_cargo_describe = (TextView)$(R.id.tv_activity_return_cargo_describe);
        tv_activity_return_cargo_price = (TextView)$(R.id.tv_activity_return_cargo_price);
        tv_activity_return_cargo_jia = (ImageView)$(R.id.tv_activity_return_cargo_jia);
        tv_activity_return_cargo_change_num = (EditText)$(R.id.tv_activity_return_cargo_change_num);
        tv_activity_return_cargo_jian = (ImageView)$(R.id.tv_activity_return_cargo_jian);
        tv_activity_return_cargo_reason =(EditText)$(R.id.tv_activity_return_cargo_reason);
        tv_activity_return_cargo_pay_back_style = (TextView)$(R.id.tv_activity_return_cargo_pay_back_style);
        tv_activity_return_cargo_commit = (Button)$(R.id.tv_activity_return_cargo_commit);
        tv_activity_return_cargo_buy_num = (TextView)$(R.id.tv_activity_return_cargo_buy_num);
        tv_activity_return_cargo_magin_num = (TextView)$(R.id.tv_activity_return_cargo_magin_num);
        tv_activity_return_cargo_margin_money = (TextView)$(R.id.tv_activity_return_cargo_margin_money);
        // Passing -1 leaves the digits before the decimal point unlimited and 2 keeps at most two
        // digits after it; the watcher also clamps the count and refreshes the amount label on
        // every edit.
        tv_activity_return_cargo_change_num.addTextChangedListener(new MyTextWatcher(-1,2));
        ll_activity_return_cargo.setOnClickListener(this);
        tv_activity_return_cargo_jia.setOnClickListener(this);
        tv_activity_return_cargo_jian.setOnClickListener(this);
        tv_activity_return_cargo_commit.setOnClickListener(this);

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_return_cargo;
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
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the cap and price each time the screen comes back to the front,
        // and resets the count field to the server's maximum, replacing any value the user had
        // typed.
        getData();
    }

    @Override
    public void doBusiness(Context mContext) {
        returnCargoTitle.setTitle("退货");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_activity_return_cargo://退货单条信息点击事件
                // Stores the id under the price_list_id key before opening ShoppingDetailActivity,
                // which is started with no intent extras.
                SharedPreferencesUtil.saveData(this,"price_list_id",price_list_id);
                Intent intent_shopping_detail = new Intent(this, ShoppingDetailActivity.class);
                startActivity(intent_shopping_detail);
                break;
            case R.id.tv_activity_return_cargo_jia://加
                if (!CheckUtil.IsEmpty(tv_activity_return_cargo_change_num.getText())) {
                    // The count is parsed as a double and then truncated, so a field reading 2.5
                    // is treated as 2 and becomes 3 after the increment.
                    int differ = (int) Double.parseDouble(tv_activity_return_cargo_change_num.getText().toString());// 要退货的数量
                    // Refuses to go past the cap: with return_number 5 and the field at 5 it shows
                    // a toast and leaves the value unchanged.
                    if(differ >= return_number){
                        MToastUtils.showToast(this, "退货数量不能大于可退总量");
                        return;
                    }
                    differ = differ+1;
                    if (differ > return_number) {
                        tv_activity_return_cargo_change_num.setText("" + return_number);
                        double money = Arith.mul(differ,price);
                        tv_activity_return_cargo_margin_money.setText("￥ " + money);
                    }else {
                        tv_activity_return_cargo_change_num.setText(differ + "");
                        double money = Arith.mul(differ,price);
                        tv_activity_return_cargo_margin_money.setText("￥ " + money);
                    }
                }
                break;
            case R.id.tv_activity_return_cargo_jian://减
                if (!CheckUtil.IsEmpty(tv_activity_return_cargo_change_num.getText())) {
                    // Same parse-and-truncate as the plus button; at 0 it shows a toast instead of
                    // going negative, otherwise 3 becomes 2 and the amount is recomputed as 2
                    // times price.
                    int differ = (int) Double.parseDouble(tv_activity_return_cargo_change_num.getText().toString());
                    if (differ <= 0) {
                        MToastUtils.showToast(ReturnCargoActivity.this, "退货数量不能小于0");
                    } else {
                        differ = differ - 1;
                        tv_activity_return_cargo_change_num.setText("" + differ);
                        double money = Arith.mul(differ,price);
                        tv_activity_return_cargo_margin_money.setText("￥ " + money);
                    }
                } else {
                    MToastUtils.showToast(ReturnCargoActivity.this, "");
                }
                break;
            case R.id.tv_activity_return_cargo_commit://提交
                // Submission needs a non-empty reason and a count above zero; the reason is
                // checked first, so an empty reason is reported even when the count is also empty.
                if(!CheckUtil.IsEmpty(tv_activity_return_cargo_reason.getText().toString())){
                    if(!CheckUtil.IsEmpty(tv_activity_return_cargo_change_num.getText().toString())){
                        // This local hides the return_number field, so the check here is only the
                        // lower bound; the upper bound is enforced by the text watcher while
                        // typing.
                        double return_number = Double.parseDouble(tv_activity_return_cargo_change_num.getText().toString());
                        if(return_number <= 0){
                            MToastUtils.showToast(ReturnCargoActivity.this,"退货数量应该大于0");
                        }else {
                            commitInfo();
                        }
                    }else {
                        MToastUtils.showToast(ReturnCargoActivity.this,"退货数量不能等于空");
                    }
                }else {
                    MToastUtils.showToast(ReturnCargoActivity.this,"申请原因输入不能为空！");
                }
                break;
        }
    }

    /**
     * Fetches the return detail for user_bh and app_bh and fills the fields and views; with no
     * network only a toast is shown, and price and cap keep their previous values.
     */
    private void getData() {
        boolean netWorkConnect = new Connection().isNetworkAvailable(this);
        if( true == netWorkConnect) {
            mdialog.show();
            OrderManagerDeleteBean bean = new OrderManagerDeleteBean();
            bean.setUser_bh(user_bh);
            bean.setApp_bh(app_bh);
            final String inputData =  new Gson().toJson(bean);
            OkHttpUtils.postString().url("http://www.farm-app.example:8088/growers/rest/fertilizerOrderManage/fertilizerOrder/findReturnOfGoodDetail")
                    .content(inputData).mediaType(MainActivity.JSON).build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mdialog.dismiss();
                    String str = call.toString();
                    MToastUtils.showToast(ReturnCargoActivity.this,str);
                }

                @Override
                public void onResponse(String response, int id) {
                    mdialog.dismiss();
                    String str = response;
                    Gson gson = new Gson();
                    // The detail reply is read as code, msg and a response list, and only the
                    // first list element is used; any code other than 1 shows msg as a toast.
                    ReturnCargoGetBean baseBean = gson.fromJson(str, ReturnCargoGetBean.class);
                    int code = baseBean.getCode();
                    String msg = baseBean.getMsg();
                    if (code == 1) {
                        List<ReturnCargoGetBean.Response> respList = baseBean.getResponse();
                        if (respList.size() > 0) {
                            int app_bh = respList.get(0).getApp_bh();
                            double buyNumber = respList.get(0).getNumber();
                             price_list_id = respList.get(0).getPrice_list_id();
                             price = respList.get(0).getPrice();
                            //用户余量
                            double svic_amount = respList.get(0).getUser_fertilizer_amount();
                            //退货方式
                            String return_method = respList.get(0).getReturn_method();
                            //double 类型 退货数量 --》int 类型
                            return_numbers = respList.get(0).getReturn_number();
                            return_number = (int) return_numbers;
                            double return_money = respList.get(0).getReturn_money();
                            //退货数量
                            tv_activity_return_cargo_change_num.setText("" + return_number);
                            //描述
                            if(!CheckUtil.IsEmpty(respList.get(0).getDescribe())){
                                tv_activity_return_cargo_describe.setText(respList.get(0).getDescribe());
                            }

                            //单价
                            if(!CheckUtil.IsEmpty(respList.get(0).getUnit())){
                                // Price and unit are shown only when the record has a unit.
                                tv_activity_return_cargo_price.setText("单价：" + price + "  " + respList.get(0).getUnit()+"/元");
                            }
                            //图片
                            if(!CheckUtil.IsEmpty(respList.get(0).getPict_addr())){
                                // pict_addr is a server-relative path joined to the host; Glide
                                // shows default_image if loading fails.
                                String pict_addr =  "http://www.farm-app.example:8088" +respList.get(0).getPict_addr();
                                Glide.with(ReturnCargoActivity.this).load(pict_addr).apply(RequestOptions.errorOf(R.mipmap.default_image)).into(image_activity_return_cargo);
                            }
                            //购买数量
                            tv_activity_return_cargo_buy_num.setText("购买数量："+buyNumber+respList.get(0).getUnit());
                            //用户余量
                            tv_activity_return_cargo_magin_num.setText("用户余量："+ svic_amount + respList.get(0).getUnit());
                            double money = Arith.mul(return_number,price);
                            //金额
                            tv_activity_return_cargo_margin_money.setText("￥ " + money);
                        }
                    } else {
                        MToastUtils.showToast(ReturnCargoActivity.this,msg);
                    }
                }
            });
        } else {
            MToastUtils.showToast(this,"当前网络异常");
        }
    }

    /**
     * Builds the return request from the current field text; onClick calls it only after checking
     * that the reason is non-empty and the count parses to above 0.
     */
    public  void commitInfo(){
        boolean netWorkConnect = new Connection().isNetworkAvailable(this);
        if( true == netWorkConnect){
            OrderManagerDeleteBean bean = new OrderManagerDeleteBean();
            bean.setUser_bh(user_bh);
            bean.setApp_bh(app_bh);
            String reason = tv_activity_return_cargo_reason.getText().toString();
            bean.setReturn_memo(reason);
            // money holds the entered count; the refund sent is Arith.mul(count, price), e.g. 2.5
            // and 4.0 give 10.0, and the same count text is parsed again for return_number.
            double money = Double.parseDouble(tv_activity_return_cargo_change_num.getText().toString());
            double return_money = Arith.mul(money,price);
            bean.setReturn_money(return_money);
            bean.setReturn_number(Double.parseDouble(tv_activity_return_cargo_change_num.getText().toString()));
            mdialog.show();
            final String inputData =  new Gson().toJson(bean);
            OkHttpUtils.postString().url("http://www.farm-app.example:8088/growers/rest/fertilizerOrderManage/fertilizerOrder/returnOfGoods")
                    .content(inputData).mediaType(MainActivity.JSON).build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    mdialog.dismiss();
                    String str = call.toString();
                    MToastUtils.showToast(ReturnCargoActivity.this,str);
                }

                @Override
                public void onResponse(String response, int id) {
                    mdialog.dismiss();
                    String str = response;
                    Gson gson = new Gson();
                    ReturnCargoGetBean baseBean = gson.fromJson(str, ReturnCargoGetBean.class);
                    int code = baseBean.getCode();
                    String msg = baseBean.getMsg();
                    MToastUtils.showToast(ReturnCargoActivity.this,msg);
                    // The server message is shown whatever the code; only code 1 closes the screen
                    // and returns to the previous one.
                    if(code == 1){
                        finish();
                    }
                }
            });
        }else{
            MToastUtils.showToast(this,"当前网络异常");
        }
    }
    /**限制退货数量的输入范围
     */
    public class MyTextWatcher implements TextWatcher {
        //记录输入的数字的小数点的长度
        private int afterDot = 2;
        /**
         * -1 means no limit on digits before the decimal point; afterDot likewise accepts -1 to
         * skip the decimal check.
         */
        private int beforeDot = -1;
        public MyTextWatcher(int beforeDot,int afterDot){
            this.beforeDot = beforeDot;
            this.afterDot = afterDot;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}
        /**
         * Runs after each edit: an empty field is reset to 0 with amount ￥ 0, a value above the
         * cap is replaced by the cap with a toast, and the amount label is refreshed before judge
         * fixes the text format. Each setText here fires the watcher again, so the reset value
         * passes through this method a second time.
         */
        @Override
        public void afterTextChanged(Editable s) {
            double character = 0;
            //退货余额
            if(!CheckUtil.IsEmpty(tv_activity_return_cargo_change_num.getText().toString())){
                String return_num = tv_activity_return_cargo_change_num.getText().toString();
                // A leading dot goes straight to judge, which prefixes 0; that edit re-runs this
                // watcher with 0.5 in place of .5.
                if (return_num.startsWith(".")) {
                    judge(s);
                    return;
                }
                double return_nums = Double.parseDouble(return_num);
                // Example: with cap 5 and price 2.0, typing 7 puts 5 back, moves the cursor to the
                // end and shows ￥ 10.0.
                if(return_nums > return_number){
                    String returnNumberString = ""+ return_number;
                    tv_activity_return_cargo_change_num.setText(returnNumberString);
                    tv_activity_return_cargo_change_num.setSelection(returnNumberString.length());
                    MToastUtils.showToast(ReturnCargoActivity.this,"当前可退最大量为"+return_number);
                    character = Arith.mul(return_number,price);
                }else{
                    character = Arith.mul(return_nums,price);
                }
                tv_activity_return_cargo_margin_money.setText("￥ " + character);
                judge(s);
            }else {
                tv_activity_return_cargo_margin_money.setText("￥ 0");
                String inittext = "0";
                tv_activity_return_cargo_change_num.setText(inittext);
                tv_activity_return_cargo_change_num.setSelection(inittext.length());
            }
        }
        /**
         * Normalises the text in place and makes at most one edit per call; since changing the
         * Editable fires the watcher again, repeated calls finish the cleanup one character at a
         * time.
         */
        private void judge(Editable s) {
            String string = s.toString();
            int pos = string.indexOf(".");
            // 第一个是 .
            if (pos==0){
                // .5 becomes 0.5.
                s.insert(0,"0");
                return;
            }
            // 两个00
            if (string.equals("00")){
                // 00 becomes 0.
                s.delete(1, 2);
                return;
            }
            // 是否起始为0
            if (string.startsWith("0") && string.length()>1){
                // Drops a leading zero in front of further digits, so 05 becomes 5, but keeps it
                // in front of a dot, as in 0.5.
                if (pos==-1||pos>1){
                    s.delete(0, 1);
                    return;
                }
            }
            // With no dot only the integer length limit applies; with beforeDot -1, as configured
            // here, nothing is cut.
            if(pos < 0){
                if (beforeDot == -1){
                    return;
                }
                // Otherwise the character at index beforeDot is removed, e.g. a limit of 3 turns
                // 1234 into 123.
                if ((string.length()) > beforeDot){
                    s.delete(beforeDot, beforeDot + 1);
                }
                return;
            }


            // ss counts the digits after the dot: 1.234 has pos 1 and ss 3, above afterDot 2, so
            // index 4 is removed, leaving 1.23.
            int ss = string.length() - pos - 1;
            if (ss>afterDot && afterDot!=-1){
                s.delete(pos+afterDot+1, pos + afterDot + 2);
            }
        }
    }
}
