/*
 * Shows one fertilizer product's details and lets the user choose a quantity before moving on to
 * ordering. initView binds the views, attaches the quantity watcher and click listeners, then
 * calls getData. getData fetches the product over HTTP and fills in the price, description,
 * station, area, dosage, monthly sales, default quantity, total and image banner. The fields price
 * and stat_bh are shared state: the plus and minus buttons and the text watcher read price to
 * recompute the total, and stat_bh gates the buy button. Both stay at 0 until a successful
 * response arrives. The banner autoplays between onResume and onStop.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingDetailBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Arith;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.GlideImageLoader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Layout, title and lifecycle hooks come from BaseActivity; this class is also the click listener
 * for the plus, minus and buy-now views.
 */
public class ShoppingDetailActivity extends BaseActivity {
    private static final String TAG = "ShoppingDetailActivity";
    private TitleActivity shopping_detail_activity_title;
    private Banner banner;
    /**
     * Raw list of full image URLs fed to the banner; it is created once in initView and only
     * appended to in getData.
     */
    private List pictString;
    private ImageView jia, jian;
    private EditText shopping_detail_season_total_amount;
    private XProgressDialog dialog;
    private List<ShoppingDetailBean.Response> responseList;
    /**
     * Unit price from the last item of the latest response; it is 0 until data loads, so totals
     * computed before then are 0.
     */
    private double price;
    /**
     * Quantity last parsed by the plus or minus button, held as a double even though the field
     * shows whole numbers after a click.
     */
    private double count;
    /**
     * Read from SharedPreferences to build the request URL, then overwritten by each item in the
     * response.
     */
    private int price_list_id;
    private TextView shopping_detail_price, shopping_detail_describe, shopping_detail_la_name,
            shopping_detail_state_name, shopping_detail_area, shopping_detail_season_total_amount_mu,tv_monthly_sales,
            tv_express,tv_soil_pay,tv_soil_shopping_buy_now;
    /**
     * Station number from the response; buy-now is refused while it is 0 or below.
     */
    private int stat_bh=0;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        shopping_detail_activity_title = $(R.id.shopping_detail_activity_title);
        pictString = new ArrayList();
        banner = $(R.id.banner);
        jia = $(R.id.jia);
        jian = $(R.id.jian);
        // Created before getData is called, so the request can show it.
        dialog = new XProgressDialog(this, "加载中...", 2);
        shopping_detail_price = $(R.id.shopping_detail_price);
        shopping_detail_describe = $(R.id.shopping_detail_describe);
        shopping_detail_la_name = $(R.id.shopping_detail_la_name);
        shopping_detail_area = $(R.id.shopping_detail_area);
        shopping_detail_season_total_amount_mu = $(R.id.shopping_detail_season_total_amount_mu);
        shopping_detail_season_total_amount = $(R.id.shopping_detail_season_total_amount);
        shopping_detail_state_name = $(R.id.shopping_detail_state_name);
        tv_monthly_sales=$(R.id.monthly_sales);
        tv_express=$(R.id.tv_express);
        tv_soil_pay=$(R.id.tv_soil_pay);
        tv_soil_shopping_buy_now=$(R.id.tv_soil_shopping_buy_now);
        tv_express.setText("肥速达(免费)");
        // -1 leaves the digits before the decimal point unlimited; 2 allows at most two digits
        // after it.
        shopping_detail_season_total_amount.addTextChangedListener(new MyTextWatcher(-1, 2));
        jia.setOnClickListener(this);
        jian.setOnClickListener(this);
        tv_soil_shopping_buy_now.setOnClickListener(this);
        // Runs last, so every view the response callback writes to is already bound.
        getData();

    }

    @Override
    public int bindLayout() {
        return R.layout.shopping_detail_activity;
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
        shopping_detail_activity_title.setTitle("商品详情");
    }

    @Override
    public void onClick(View v) {
        double add_result;
        double jian_result;
        switch (v.getId()) {
            case R.id.jia:
                // In normal use the text is never empty here, because the watcher replaces an
                // empty field with "0"; a quantity such as "3" parses to 3.0 and becomes 4.
                String num = shopping_detail_season_total_amount.getText().toString();
                count = Double.parseDouble(num);

                count = count + 1;
                // The cast drops the fraction, so the field shows "4" rather than "4.0".
                int mcount = (int) count;
                shopping_detail_season_total_amount.setText(mcount + "");

                // The new total is Arith.mul of count and price, where price comes from the last
                // loaded item.
                add_result = Arith.mul(count, price);
                tv_soil_pay.setText(Html.fromHtml("总价 <strong><font color = red>￥ " + add_result + "</font><strong>元"));
                break;
            case R.id.jian:
                if(shopping_detail_season_total_amount.getText().equals("0.0")){
                    tv_soil_pay.setText(Html.fromHtml("总价 <strong><font color = red>￥ 0.0+</font><strong>元"));
                    MToastUtils.showToast(this,"已经减到底了!");
                }else{
                    count = Double.parseDouble(shopping_detail_season_total_amount.getText().toString());
                    // Only a positive quantity is decremented, so a field at 0 shows a toast
                    // instead of going negative.
                    if (count > 0) {

                        count = count - 1;
                        jian_result = Arith.mul(count, price);
                        int mcounts = (int) count;
                        shopping_detail_season_total_amount.setText(mcounts + "");
                        tv_soil_pay.setText(Html.fromHtml("总价 <strong><font color = red>￥ " + jian_result + "</font><strong> 元"));
                    } else {
                        MToastUtils.showToast(this, "您购买的数量不能等于0");
                    }

                }

                break;
            case R.id.tv_soil_shopping_buy_now:
                // stat_bh is set only from a loaded response, so buying stays blocked until the
                // detail has loaded with a station.
                if(stat_bh > 0){
                    String str = shopping_detail_season_total_amount.getText().toString();
                    double mnum = (double) Double.parseDouble(str);
                    // A zero quantity is refused; otherwise the quantity and total go to
                    // ActivityWriteOrder as double extras named "number" and "all_money".
                    if(mnum > 0){
                        double mall_money = Arith.mul(mnum,price);
                        Intent intent = new Intent(ShoppingDetailActivity.this, ActivityWriteOrder.class);
                        intent.putExtra("number",mnum);
                        intent.putExtra("all_money",mall_money);
                        startActivity(intent);
                    }else{
                        MToastUtils.showToast(this, "您当前购买的总量为0，不能进行下单操作！");
                    }

                }else{
                    MToastUtils.showToast(this, "当前地区暂无配肥站，暂时不能进行购买操作！");
                }

                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Autoplay runs only while the activity is visible; onStop stops it, pairing with this
        // call.
        banner.startAutoPlay();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }


    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();
        banner.stopAutoPlay();
    }


    /**
     * Checks connectivity, shows the progress dialog and issues a GET whose path carries la_bh,
     * price_list_id and user_bh; la_bh and user_bh are inherited from BaseActivity. The callback
     * dismisses the dialog on both outcomes.
     */
    public void getData() {
        Connection connection = new Connection();
        if (true == connection.isNetworkAvailable(this)) {
            // Uses the stored id, or 0 when nothing has been saved.
            price_list_id=(int) SharedPreferencesUtil.getData(ShoppingDetailActivity.this,"price_list_id",0);
            dialog.show();
            // The connect, read and write timeouts are each 5000 ms.
            OkHttpUtils.get()
                    .url("http://www.farm-shop.example:8088/growers/rest/ferManageNew/findFertilizerGoodDetail/"+la_bh+"/"+price_list_id+"/"+user_bh)
                    .build()
                    .connTimeOut(5000L)
                    .readTimeOut(5000L)
                    .writeTimeOut(5000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The dialog is dismissed first, so it does not stay up after a
                            // failure.
                            dialog.dismiss();
                            call.toString();
                            MToastUtils.showToast(ShoppingDetailActivity.this, "服务器出现异常！");

                        }

                        @Override
                        public void onResponse(String response, int id) {
                            //解析后台反馈回来的数据
                            dialog.dismiss();
                            String result = response;
                            Log.d("info", "result=" + result);

                            Gson gson = new Gson();
                            // The response JSON maps onto ShoppingDetailBean; code 1 means
                            // success, and any other code shows the server's msg.
                            ShoppingDetailBean shoppingDetailBean = gson.fromJson(result, ShoppingDetailBean.class);
                            int code = shoppingDetailBean.getCode();
                            String msg = shoppingDetailBean.getMsg();
                            responseList = shoppingDetailBean.getResponse();
                            if(code == 1){
                                // Each item overwrites the shared fields and text views, so the
                                // last item's values are what remain; only pictString accumulates
                                // across items.
                                for ( int i = 0;i < responseList.size() ;i++){
                                    price=responseList.get(i).getPrice();
                                    String describe=responseList.get(i).getDescribe();
                                    String unit=responseList.get(i).getUnit();
                                    double season_total_amount_mu=responseList.get(i).getSeason_total_amount_mu();
                                    double season_total_amount_oldint=responseList.get(i).getSeason_total_amount();
                                    // The default quantity is the season total truncated to an
                                    // int, for example 50.8 becomes 50.
                                    int season_total_amount_int = (int) season_total_amount_oldint;
                                    String stat_name=responseList.get(i).getStat_name();
                                    double area=responseList.get(i).getArea();
                                    String la_name = responseList.get(i).getLa_name();
                                    price_list_id = responseList.get(i).getPrice_list_id();
                                    // Stored in the field so the buy-now button can check it
                                    // later.
                                    stat_bh = responseList.get(i).getStat_bh();
                                    double monthly_sales = responseList.get(i).getMonthly_sales();
                                    if (!TextUtils.isEmpty(describe)) {
                                        shopping_detail_describe.setText(describe);
                                    }
                                    if(!TextUtils.isEmpty(stat_name)){
                                        shopping_detail_state_name.setText(describe);
                                    }else{
                                        shopping_detail_state_name.setText("暂无配肥站信息");
                                    }
                                    if(!TextUtils.isEmpty(la_name)){
                                        shopping_detail_la_name.setText(la_name);
                                    }
                                    //格式化价格
                                    DecimalFormat dftwo = new DecimalFormat("#,##0.00");
                                    // "#,##0.00" groups thousands and forces two decimals, for
                                    // example 1234.5 becomes "1,234.50".
                                    String m_price = dftwo.format(price);
                                    shopping_detail_price.setText(Html.fromHtml("<strong><font color = red>￥ " +m_price+"</font><strong>"+unit));
                                    shopping_detail_area.setText(area+" 亩");
                                    shopping_detail_season_total_amount_mu.setText(season_total_amount_mu+" kg/亩");
                                    shopping_detail_season_total_amount.setText(season_total_amount_int+"");
                                    // The initial total is built from the truncated quantity
                                    // rather than the raw season total, then formatted the same
                                    // way as the price.
                                    double jian_result = Arith.mul(season_total_amount_int,price);
                                    String all_money = dftwo.format(jian_result);
                                    tv_soil_pay.setText(Html.fromHtml("总价 <strong><font color = red>￥ " + all_money + "</font><strong> 元"));

                                    //显示月销量
                                    if(monthly_sales > 0){
                                        // monthly_sales is a double, so a value of 12 displays as
                                        // "12.0".
                                        tv_monthly_sales.setText("月销量: "+monthly_sales+" 吨");
                                    }else{
                                        tv_monthly_sales.setText("月销量: "+"0"+" 吨");
                                    }

                                    //如果获取当前商品对应的肥站为空的话 则提示:“暂无”
                                    if (!TextUtils.isEmpty(stat_name)){
                                        shopping_detail_state_name.setText(stat_name);
                                    }else{
                                        shopping_detail_state_name.setText("暂无");
                                    }
                                    // Picture paths from the server are relative; each is prefixed
                                    // with the server host and port before it is handed to the
                                    // banner.
                                    List<ShoppingDetailBean.PictAddrs> pict_addrs = responseList.get(i).getPict_addrs();
                                    //获取图片组
                                    for(int j = 0 ; j < pict_addrs.size() ; j++){
                                        String pic = pict_addrs.get(j).getPict_addr();
                                        String newPic = "http://www.farm-shop.example:8088" + pic;
                                        pictString.add(newPic);
                                    }
                                    // The click listener is empty, so tapping a banner position
                                    // does nothing.
                                    banner.setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                        }
                                    });
                                    banner.setImageLoader(new GlideImageLoader());
                                    // The whole accumulated list is set, and the banner is started
                                    // again, on every item iteration.
                                    banner.setImages(pictString);
                                    //设置banner样式
                                    banner.setBannerAnimation(Transformer.DepthPage);
                                    //设置自动轮播
                                    banner.isAutoPlay(true);
                                    // 60 * 60 * 1000 ms is one hour between slides.
                                    banner.setDelayTime(60 * 60 * 1000);//设置轮播时间
                                   
                                    // start comes after the loader, images and options, so the
                                    // banner renders with them.
                                    banner.start();


                                }
                               
                        }  else {
                                 // Any code other than 1 surfaces the server message as a toast.
                                 MToastUtils.showToast(ShoppingDetailActivity.this, msg);
                        }


                        }
                    });
        } else {
            // No request is made while offline, so the views keep their layout defaults.
            MToastUtils.showToast(this, "当前网络异常");
        }
    }


    /**
     * Keeps the quantity field well-formed. afterTextChanged recomputes the total from the text
     * and price, then judge trims leading zeros and excess digits. Edits made by judge or setText
     * fire this watcher again, and this repeats until the text is stable.
     */
    public class MyTextWatcher implements TextWatcher {
        private int beforeDot;  //小数点前
        private int afterDot;   //小数点后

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

        /**
         * An empty field is replaced by "0", which re-enters this method with non-empty text and
         * shows a 0.0 total.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (!CheckUtil.IsEmpty(shopping_detail_season_total_amount.getText().toString())) {
                String count = shopping_detail_season_total_amount.getText().toString();
                //首位是小数点时先由judge补0，补0后会再次进入这里
                if (count.startsWith(".")) {
                    judge(s);
                    return;
                }
                // At this point the text does not start with "."; the total shown is the
                // unformatted double, unlike the formatted total set in getData.
                double dcount=Double.parseDouble(count);
                double add_result =Arith.mul(dcount,price) ;
                tv_soil_pay.setText(Html.fromHtml("总价 <strong><font color = red>￥ " + add_result + "</font><strong>元"));
                Log.d(TAG, "----");
                // judge changes at most one character per call and relies on re-entry for any
                // further correction.
                judge(s);
            }else{
                tv_soil_pay.setText(Html.fromHtml("总价 <strong><font color = red>￥ 0.0</font><strong>元"));
                String str = "0";
                shopping_detail_season_total_amount.setText(str);
                int stringLength = str.length(); //计算字符长度。
                // Moves the cursor after the "0", so typing continues to its right.
                shopping_detail_season_total_amount.setSelection(stringLength);
            }

        }
        /**
         * Applies at most one correction per call and then returns; beforeDot and afterDot limit
         * the digits, with -1 meaning no limit.
         */
        private void judge(Editable s){
            String temp = s.toString();
            //如果首位是小数点，则在前面自动补0
            int posDot = temp.indexOf(".");
            // For example, ".5" becomes "0.5".
            if (posDot == 0) {
                s.insert(0, "0");
                return;
            }

            //防止输入两个0
            if (temp.equals("00")) {
                // "00" becomes "0".
                s.delete(1, 2);
                return;
            }

            //首位为0且后面不是小数点时，删除首位的0
            if (temp.startsWith("0") && temp.length() > 1 && (posDot == -1 || posDot > 1)) {
                // For example, "05" becomes "5", while "0.5" is kept because its dot is at index
                // 1.
                s.delete(0, 1);
                return;
            }

            //没有输入小数点且不限制小数点前的位数
            if (posDot < 0 && beforeDot == -1) {
                // With beforeDot at -1, as passed in initView, whole numbers of any length pass
                // unchanged.
                return;
            }

            //如果没有输入小数点，输入框只能输入beforeDot位数字
            if (posDot < 0 && beforeDot != -1) {
                if (temp.length() > beforeDot) {
                    // Removes the character just past the limit; for example, with beforeDot 3,
                    // "1234" becomes "123".
                    s.delete(beforeDot, beforeDot + 1);
                }
                return;
            }

            //如果超出afterDot位数输入数字，删除后一位
            if (temp.length() - posDot - 1 > afterDot && afterDot != -1) {
                // For example, with afterDot 2, "1.234" has posDot 1 and three decimals, so the
                // character at index 4 is deleted, giving "1.23".
                s.delete(posDot + afterDot + 1, posDot + afterDot + 2);
            }
        }
    }

}
