/*
 * Shows a fertilizer order for confirmation, submits it to the server and then lets the user pay
 * through a bottom popup. initView reads the quantity and total from the launching intent, and
 * getData fills the goods view and learns price_list_id and stat_bh. Tapping commit posts the
 * order and keeps the returned order id, then chains getIsWhiteUser and getYuE; only a successful
 * balance query opens the payment popup through payPop. The integer tag is shared by onClick,
 * payPop and the query callbacks and holds the chosen payment method; tapping pay dispatches on it
 * to an Alipay request, a union-pay request or a password-confirmed wallet or pay-later request.
 * Alipay and auth calls run on worker threads and report back through mHandlers.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.BaseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.DecideIsWhiteUser;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PayBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PayIsWhiteUser;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PayWallertActivityGetBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PayWallertActivityPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingDetailBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingDetailPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingDetailPostResponseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.WhitePayPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.pay.AuthResult;
import activity.farmlandmanager.manong.farmlandmanagement.pay.PayResult;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.CustomDialog;
import activity.farmlandmanager.manong.farmlandmanagement.view.PayPassDialog;
import activity.farmlandmanager.manong.farmlandmanagement.view.PayPassView;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.apkfuns.xprogressdialog.XProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Every click listener set in this class is the activity itself, so all taps, from the page and
 * from the payment popup, arrive in onClick and are told apart by view id.
 */
public class ActivityWriteOrder extends BaseActivity {
    private TitleActivity title;
    /**
     * Apart from image_activity_write_order, these image views live in the payment popup and stay
     * null until payPop inflates it. payPop rebinds them on each call.
     */
    private ImageView image_activity_write_order, img_zhifubao, img_weixin, img_baitiao, img_add_idcard, img_yu_e;
    /**
     * tv_pay, tv_show_yue_num, show_pay_money and solution_baitiao come from the popup layout. The
     * other text views are bound once in initView.
     */
    private TextView tv_fei_name_activity_write_order, tv_price_activity_write_order,
            tv_amount_activity_write_order, tv_all_money_activity_write_order, tv_pay_money_activity_write_order,
            tv_commit_activity_write_order, tv_pay, tv_show_yue_num, show_pay_money, solution_baitiao;
    /**
     * Made visible when the payment popup is shown and hidden again by the popup's dismiss
     * listener.
     */
    private RelativeLayout layout_activity_write_order;
    /**
     * Goods detail list from the last getData response. Fields are read from each element in turn,
     * so the last element's values are the ones that remain.
     */
    private List<ShoppingDetailBean.Response> responseList;
    /**
     * num and all_money come from the launching intent and default to 0. price is overwritten by
     * each goods detail element.
     */
    private double price, num, all_money;
    private String picAdd;
    /**
     * Stays 0 until the order commit succeeds. Afterwards it is the order id sent by every payment
     * request, the order number in the pay-later query and the app_bh of the password payment.
     */
    private int order_id;

    private XProgressDialog progressDialog;
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Holds the response of the last Alipay order request; its order string is what aliPay
     * receives.
     */
    private PayBean.Response response1;
    /**
     * price_list_id starts from the saved preference and is then replaced by the server's value.
     * stat_bh stays 0 until getData finds a station, and a value of 0 blocks the commit.
     */
    private int price_list_id,stat_bh = 0;
    private int tag = 4; // 1 支付宝 2 微信 3 银联 4 余额支付 5 先用后付（白条）
    private String white_status;
    /**
     * Read only by payPop: when true, the not-a-pay-later-user hint in the popup is hidden.
     */
    private boolean isWhite = false;
    private TextView tv_is_white_user;
    /**
     * Written by the Alipay worker thread with the payV2 result, which is then also sent to
     * mHandlers.
     */
    private Map<String, String> result;
    private boolean isShowIdCard = false;
    private boolean state;
    /**
     * Wallet balance from the last getYuE or getYuE2 response. The balance option compares it with
     * all_money.
     */
    private double available_balance;
    private int is_exceed_available; // 是否超出可用的先用后付额度（0 否 1 是）
    private int is_exist_first_use_order; // 上次先用后付订单是否存在（0 否 1 是）
    /**
     * Order number of the previous pay-later order. It is saved under the "app_bh" preference key
     * when the user chooses to open that order.
     */
    private int app_bh;
    /**
     * Compared against "是" (yes) to decide whether a payment password exists. It is null until a
     * balance query answers, so before that every password check fails.
     */
    private String is_password;
    /**
     * Id of the popup option whose tap is waiting for fresh wallet data, or 0 when none is. It is
     * set on the first tap and cleared when getYuE2 replays the tap through runPendingClick.
     */
    private int pendingClickId;

    /**
     * The handler is created during field initialisation on the thread that builds the activity,
     * so handleMessage runs on that thread even when the message comes from the Alipay worker
     * threads.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlers = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message from authV2. It counts as success only when the result status is "9000"
                // and the result code is "200"; anything else shows the failure toast with
                // whatever auth code came back.
                case 10000:
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(ActivityWriteOrder.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ActivityWriteOrder.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Message from aliPay. The raw map is wrapped in PayResult and its status is
                // checked against "9000".
                case 9000:
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String result = payResult.getResult();
                    String resultStatus2 = payResult.getResultStatus();

                    if (TextUtils.equals(resultStatus2, "9000")) {
                        Toast.makeText(ActivityWriteOrder.this, "支付成功", Toast.LENGTH_SHORT).show();

                        // The activity finishes after both success and failure, so the user never
                        // returns to this order screen after an Alipay attempt.
                        finish();
                    } else {
                        Toast.makeText(ActivityWriteOrder.this, "支付失败", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // Both extras default to 0 when the caller leaves them out. A quantity of 0 later blocks
        // the commit.
        Intent intent = getIntent();
        num = intent.getDoubleExtra("number", 0);
        all_money = intent.getDoubleExtra("all_money", 0);
        // Initial price list id from preferences. getData sends it in the request path and then
        // replaces it with the server's id.
        price_list_id = (int) SharedPreferencesUtil.getData(this, "price_list_id", 0);
        // One progress dialog is shared by getData, the commit request, the password payment and
        // both balance queries.
        progressDialog = new XProgressDialog(this, "加载中...", 2);
        title = (TitleActivity) $(R.id.activity_write_order_title);
        image_activity_write_order = (ImageView) $(R.id.image_activity_write_order);
        tv_fei_name_activity_write_order = (TextView) $(R.id.tv_fei_name_activity_write_order);
        tv_price_activity_write_order = (TextView) $(R.id.tv_price_activity_write_order);
        tv_amount_activity_write_order = (TextView) $(R.id.tv_amount_activity_write_order);
        tv_all_money_activity_write_order = (TextView) $(R.id.tv_all_money_activity_write_order);
        tv_pay_money_activity_write_order = (TextView) $(R.id.tv_pay_money_activity_write_order);
        tv_commit_activity_write_order = (TextView) $(R.id.tv_commit_activity_write_order);
        layout_activity_write_order = (RelativeLayout) $(R.id.layout_activity_write_order);
        // Only the commit button gets its listener here. The popup's views get theirs in payPop,
        // because they don't exist until the popup is inflated.
        tv_commit_activity_write_order.setOnClickListener(this);
        // The goods detail request starts right away, so stat_bh and price_list_id are filled in
        // before the user can normally commit.
        getData();

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_write_order;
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
        // Only sets the title bar text; all loading happens in initView.
        title.setTitle("查看订单");
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id. The tv_pay, img_* and solution_baitiao ids exist only inside the
        // payment popup, so their cases can run only after payPop.
        switch (view.getId()) {
            case R.id.tv_pay:
                // The action depends on the method currently held in tag, set by the option taps
                // or by the balance query callbacks.
                switch (tag) {
                    case 1:
                        // When the network is unavailable this case does nothing, not even a
                        // toast.
                        if (true == new Connection().isNetworkAvailable(this)) {
                            PayBean.Response response = new PayBean.Response();
                            response.setOrderId(order_id + "");
                            // The request body is a PayBean.Response carrying only the order id as
                            // a string. The server answers with the Alipay order string.
                            OkHttpUtils.postString().url("http://www.farm-orders.example:8088/growers/rest/alipay/goAlipayFertBurc").content(new Gson().toJson(response))
                                    .mediaType(MainActivity.JSON).build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                    String result = call.toString();
                                    MToastUtils.showToast(ActivityWriteOrder.this, result);

                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    String result = response;
                                    Gson gson = new Gson();
                                    PayBean payBean = gson.fromJson(result, PayBean.class);
                                    int code = payBean.getCode();
                                    String msg = payBean.getMsg();
                                    response1 = payBean.getResponse();
                                    // Code 1 passes the returned order string to aliPay, which
                                    // starts the SDK on a worker thread. Every other code only
                                    // shows the server's message.
                                    if (code == 1) {
                                        aliPay(response1.getAliPayOrderString());

                                    } else if (code == 2) {
                                        MToastUtils.showToast(ActivityWriteOrder.this, msg);
                                    } else {
                                        MToastUtils.showToast(ActivityWriteOrder.this, msg);
                                    }
                                }
                            });
                        }
                        break;
                    case 3:
                        if (true == new Connection().isNetworkAvailable(this)) {

                            // This local response1 hides the field of the same name. Its body
                            // carries both the order id and user_bh.
                            PayBean.Response response1 = new PayBean.Response();
                            response1.setOrderId(order_id + "");
                            response1.setUser_bh(user_bh);
                            Log.d("URL", "URL=http://www.farm-orders.example:8088/growers/rest/unionPay/payForfertpurc");
                            OkHttpUtils.postString().url("http://www.farm-orders.example:8088/growers/rest/unionPay/payForfertpurc").content(new Gson().toJson(response1))
                                    .mediaType(MainActivity.JSON).build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {

                                    String result = call.toString();
                                    MToastUtils.showToast(ActivityWriteOrder.this, result);
                                }

                                @Override
                                public void onResponse(String response, int id) {

                                    String result = response;
                                    Gson gson = new Gson();
                                    PayBean payBean = gson.fromJson(result, PayBean.class);
                                    int code = payBean.getCode();
                                    String msg = payBean.getMsg();
                                    PayBean.Response responseC = payBean.getResponse();
                                    // On code 1 the transaction number tn is taken from the
                                    // response and placed as the "tn" extra on an intent that
                                    // starts ActivityWriteOrder.
                                    if (code == 1) {
                                        String tn = responseC.getTn();
                                        Intent intent = new Intent(ActivityWriteOrder.this, ActivityWriteOrder.class);
                                        intent.putExtra("tn", tn);
                                        startActivity(intent);
                                    } else if (code == 2) {
                                        MToastUtils.showToast(ActivityWriteOrder.this, msg);
                                    } else {
                                        MToastUtils.showToast(ActivityWriteOrder.this, msg);
                                    }

                                }
                            });
                        }
                        break;

                    // Wallet balance (4) and pay-later (5) share one flow. A payment password
                    // dialog collects the password, and the server is told which of the two it is
                    // through pay_method.
                    case 4:
                    case 5: //先用后付
                        PayPassDialog pd = new PayPassDialog(this);
                        pd.getPayViewPass().setPayClickListener(new PayPassView.OnPayClickListener() {
                            @Override
                            public void onPassFinish(String passContent) {
                                // Runs once the user has entered the full password in PayPassView.
                                progressDialog.show();
                                WhitePayPostBean postBean = new WhitePayPostBean();
                                // The new order's id goes in the app_bh field of the payment body,
                                // and the total all_money goes in as the amount.
                                postBean.setApp_bh(order_id);
                                postBean.setMoney(all_money);
                                postBean.setPassword(passContent);
                                postBean.setUser_bh(user_bh);
                                // tag becomes the string "4" or "5" here, since only these two
                                // values reach this case.
                                postBean.setPay_method(tag + "");

                                OkHttpUtils.postString().url("http://www.farm-orders.example:8088/growers/rest/whitepay/whitepayByPass")
                                        .content(new Gson().toJson(postBean)).mediaType(MainActivity.JSON).build()
                                        .connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        progressDialog.dismiss();
                                        String string = call.toString();
                                        MToastUtils.showToast(ActivityWriteOrder.this, string);
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        progressDialog.dismiss();
                                        String string = response;
                                        Gson gson = new Gson();
                                        BaseBean bean = gson.fromJson(string, BaseBean.class);
                                        int code = bean.getCode();
                                        String msg = bean.getMsg();
                                        // Code 1 stores order_id under the "app_bh" preference
                                        // key, opens OrderManagerDetailActivity, closes the
                                        // payment popup and finishes this screen.
                                        if (code == 1) {
                                            MToastUtils.showToast(ActivityWriteOrder.this, msg);
                                            Intent intent = new Intent(ActivityWriteOrder.this, OrderManagerDetailActivity.class);
                                            SharedPreferencesUtil.saveData(ActivityWriteOrder.this, "app_bh", order_id);
                                            startActivity(intent);
                                            // popupWindow can't be null here, because the pay
                                            // button that started this flow lives inside the
                                            // popup.
                                            popupWindow.dismiss();
                                            finish();
                                        } else {
                                            MToastUtils.showToast(ActivityWriteOrder.this, msg);
                                        }
                                        // The password dialog closes after any server answer. A
                                        // transport error in onError closes only the progress
                                        // dialog and leaves the password dialog open.
                                        pd.dismiss();
                                    }
                                });

                            }

                            @Override
                            public void onPayClose() {
                                pd.dismiss();
                            }

                            @Override
                            public void onPayForget() {
                                // Forgotten password: opens the payment safety screen and closes
                                // the password dialog.
                                Intent intent = new Intent(ActivityWriteOrder.this, Activity_Set_Pay_Safety.class);
                                startActivity(intent);
                                pd.dismiss();
                            }
                        });

                        break;

                }

                break;


            // Order submission runs only with a network, a non-zero quantity and a known station.
            // Each failed check shows its own toast, except the offline case, which shows nothing.
            case R.id.tv_commit_activity_write_order:
                if (true == new Connection().isNetworkAvailable(this)) {
                    // num is compared exactly. For example, an intent with no "number" extra
                    // leaves num at 0.0, and the user gets the zero-amount toast.
                    if (num != 0) {
                        // stat_bh is still 0 when getData hasn't answered or returned no station,
                        // so the order is refused with the no-station message.
                        if (stat_bh > 0){
                            progressDialog.show();
                            ShoppingDetailPostBean postBean = new ShoppingDetailPostBean();
                            // The body carries land, user, price list, quantity, total amount and
                            // station. All of them come from fields filled by initView and
                            // getData.
                            postBean.setLa_bh(la_bh);
                            postBean.setUser_bh(user_bh);
                            postBean.setPrice_list_id(price_list_id);
                            postBean.setNumber(num);
                            postBean.setAmount_money(all_money);
                            postBean.setStat_bh(stat_bh);

                            OkHttpUtils.postString().url("http://www.farm-orders.example:8088/growers/rest/ferManageNew/AddFertilizerOrder").content(new Gson().toJson(postBean))
                                    .mediaType(MainActivity.JSON).build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    progressDialog.dismiss();

                                    MToastUtils.showToast(ActivityWriteOrder.this, "服务器异常");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    String result = response;
                                    Gson gson = new Gson();
                                    progressDialog.dismiss();
                                    ShoppingDetailPostResponseBean shoppingDetailBean = gson.fromJson(result, ShoppingDetailPostResponseBean.class);
                                    int code = shoppingDetailBean.getCode();
                                    String msg = shoppingDetailBean.getMsg();
                                    if (code == 1) {
                                        // The server returns a list of order ids. The loop leaves
                                        // order_id at the last one, so for [101, 102] order_id
                                        // becomes 102; an empty list leaves the previous value.
                                        List<Integer> response1 = shoppingDetailBean.getResponse();//返回的订单ID
                                        for (int i = 0; i < response1.size(); i++) {
                                            order_id = response1.get(i);
                                        }
                                        // Starts the chain pay-later query, then balance query,
                                        // then popup. The popup therefore opens only after the
                                        // order exists.
                                        getIsWhiteUser();
                                    } else if (code == 2) {
                                        MToastUtils.showToast(ActivityWriteOrder.this, msg);
                                    } else if (code == 3) {
                                        MToastUtils.showToast(ActivityWriteOrder.this, msg);
                                    } else {
                                        MToastUtils.showToast(ActivityWriteOrder.this, msg);
                                    }
                                }
                            });
                        }else {
                            MToastUtils.showToast(ActivityWriteOrder.this,"当前地区暂无配肥站信息，暂时不能提交订单");
                        }
                    } else {
                        MToastUtils.showToast(ActivityWriteOrder.this, "您当前购买的总量为0，不能进行下单操作！");
                    }
                }

                break;
            // Choosing Alipay needs no server data, so it switches tag and the check marks right
            // away.
            case R.id.img_zhifubao:
                tag = 1;
                img_zhifubao.setImageResource(R.mipmap.mcheck);
                img_yu_e.setImageResource(R.mipmap.uncheck);
                img_weixin.setImageResource(R.mipmap.uncheck);
                img_baitiao.setImageResource(R.mipmap.uncheck);

                // The pay button label is HTML; the amount is the raw double, so 98.5 shows as
                // "98.5".
                tv_pay.setText(Html.fromHtml("支付宝支付： <strong><font color = white>" + all_money + "</font><strong>元"));
                break;
            case R.id.img_baitiao:
                // Two-pass tap. The first tap stores this id and refreshes balance and password
                // state through getYuE2, which replays the tap through runPendingClick. The
                // replayed call finds the id already pending, clears it and continues below with
                // fresh data.
                if (pendingClickId != R.id.img_baitiao) {
                    pendingClickId = R.id.img_baitiao;
                    getYuE2();
                    break;
                }
                pendingClickId = 0;

                // Pay-later needs a payment password. Without one, the method falls back to Alipay
                // further down.
                if ("是".equals(is_password)) {// 设置了支付密码。
                    // An unpaid earlier pay-later order blocks a new one. Confirming opens that
                    // order by saving app_bh; cancelling only closes the dialog.
                    if (1 == is_exist_first_use_order) {//说明上次有订单未支付
                        CustomDialog dialog = new CustomDialog(this, R.style.dialog, "您上次购买的先用后付的订单尚未支付，请支付完成之后再进行下单操作！",
                                new CustomDialog.OnCloseListener() {

                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            Intent intent = new Intent(ActivityWriteOrder.this, OrderManagerDetailActivity.class);
                                            SharedPreferencesUtil.saveData(ActivityWriteOrder.this, "app_bh", app_bh);
                                            startActivity(intent);
                                        } else {
                                            dialog.dismiss();
                                        }
                                    }
                                }).setTitle("温馨提示");
                        dialog.show();

                    } else {//无订单
                        // No earlier order: pay-later becomes the selected method and its check
                        // mark is the only one set.
                        tag = 5;
                        img_baitiao.setImageResource(R.mipmap.mcheck);
                        img_yu_e.setImageResource(R.mipmap.uncheck);
                        img_zhifubao.setImageResource(R.mipmap.uncheck);
                        img_weixin.setImageResource(R.mipmap.uncheck);
                        tv_pay.setText(Html.fromHtml("先用后付需支付： <strong><font color = white>" + all_money + "</font><strong>元"));
                    }
                } else {
                    // No password: the dialog offers the safety screen, and the selection is reset
                    // to Alipay so the pay button still has a usable method.
                    CustomDialog dialog = new CustomDialog(this, R.style.dialog, "在进行先用后付之前需要先去支付中心设置密码！",
                            new CustomDialog.OnCloseListener() {

                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        startActivity(new Intent(ActivityWriteOrder.this, Activity_Set_Pay_Safety.class));
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            }).setTitle("温馨提示");
                    dialog.show();

                    img_zhifubao.setImageResource(R.mipmap.mcheck);
                    img_yu_e.setImageResource(R.mipmap.uncheck);
                    img_weixin.setImageResource(R.mipmap.uncheck);
                    img_baitiao.setImageResource(R.mipmap.uncheck);

                    tv_pay.setText(Html.fromHtml("支付宝支付 <strong><font color = white>" + all_money + "</font><strong>元"));
                    tag = 1;
                }
                break;

            // Explanatory dialog for the pay-later option. Its close listener does nothing on
            // either button.
            case R.id.solution_baitiao:
                CustomDialog dialog = new CustomDialog(this, R.style.dialog, "先用后付是平台推出的一种便捷支付方式,可享受先使用服务后付钱的体验,体验金额上限5000元,且同一个用户同一时间内只允许存在一笔先用后付订单!",
                        new CustomDialog.OnCloseListener() {

                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {

                            }
                        }).setTitle("白  条");
                dialog.show();
                break;

            case R.id.img_yu_e:
                // Same two-pass pattern as the pay-later option: the first tap fetches the wallet
                // data through getYuE2, and the replayed tap does the checks.
                if (pendingClickId != R.id.img_yu_e) {
                    pendingClickId = R.id.img_yu_e;
                    getYuE2();
                    break;
                }
                pendingClickId = 0;
                if ("是".equals(is_password)) {
                    // With a balance of 120.0 and a total of 98.5, wallet payment is selected.
                    // With a balance of 50.0 only the insufficient-balance toast appears and tag
                    // keeps its previous value.
                    if (available_balance >= all_money) {
                        tag = 4;
                        img_yu_e.setImageResource(R.mipmap.mcheck);
                        img_weixin.setImageResource(R.mipmap.uncheck);
                        img_zhifubao.setImageResource(R.mipmap.uncheck);
                        img_baitiao.setImageResource(R.mipmap.uncheck);

                        tv_pay.setText(Html.fromHtml("余额支付： <strong><font color = white>" + all_money + "</font><strong>元"));
                    } else {

                        MToastUtils.showToast(this, "当前余额不足以支付所需支付的金额，请选择其他的支付方式！");
                    }
                } else {
                    // No payment password: the user is sent toward the safety screen and the
                    // selection is forced back to Alipay (tag 1).
                    CustomDialog dialog1 = new CustomDialog(this, R.style.dialog, "在进行余额支付之前需要先去支付中心设置密码！",
                            new CustomDialog.OnCloseListener() {

                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        startActivity(new Intent(ActivityWriteOrder.this, Activity_Set_Pay_Safety.class));
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            }).setTitle("温馨提示");
                    dialog1.show();

                    img_zhifubao.setImageResource(R.mipmap.mcheck);
                    img_yu_e.setImageResource(R.mipmap.uncheck);
                    img_weixin.setImageResource(R.mipmap.uncheck);
                    img_baitiao.setImageResource(R.mipmap.uncheck);

                    tv_pay.setText(Html.fromHtml("支付宝支付： <strong><font color = white>" + all_money + "</font><strong>元"));
                    tag = 1;
                }

                break;

        }
    }

    /**
     * Loads the goods detail for this land, price list and user, fills the order view and stores
     * the server's price_list_id and stat_bh that the commit request needs.
     */
    public void getData() {
        if (true == new Connection().isNetworkAvailable(this)) {
            progressDialog.show();
            // The three ids are joined into the GET path in the order land, price list, user.
            OkHttpUtils.get().url("http://www.farm-orders.example:8088/growers/rest/ferManageNew/findFertilizerGoodDetail/" + la_bh + "/"
                    + price_list_id + "/" + user_bh)
                    .build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // On a transport error the progress dialog is closed and stat_bh stays
                    // unchanged, 0 on first load, so committing is then refused.
                    progressDialog.dismiss();
                    String result = call.toString();
                    Log.d("info", "result=" + result);
                    MToastUtils.showToast(ActivityWriteOrder.this, "服务器出现异常！");
                }

                @Override
                public void onResponse(String response, int id) {
                    progressDialog.dismiss();
                    String result = response;
                    Log.d("info", "result=" + result);
                    Gson gson = new Gson();
                    ShoppingDetailBean shoppingDetailBean = gson.fromJson(result, ShoppingDetailBean.class);
                    int code = shoppingDetailBean.getCode();
                    String msg = shoppingDetailBean.getMsg();
                    // The list is kept in the field before the code check, so a non-1 response
                    // also replaces it.
                    responseList = shoppingDetailBean.getResponse();

                    if (code == 1) {
                        // Every element rewrites price, price_list_id, stat_bh and all the labels,
                        // so with several elements the last one decides what is shown and
                        // submitted.
                        for (int i = 0; i < responseList.size(); i++) {
                            price = responseList.get(i).getPrice();//价格
                            String describe = responseList.get(i).getDescribe();//肥名
                            String unit = responseList.get(i).getUnit();//单位
                            responseList.get(i).getSeason_total_amount_mu();
                            responseList.get(i).getSeason_total_amount();
                            responseList.get(i).getStat_name();
                            responseList.get(i).getArea();
                            responseList.get(i).getLa_name();
                            // These two server values replace the preference value and the initial
                            // 0. The commit request sends exactly these.
                            price_list_id = responseList.get(i).getPrice_list_id();
                            stat_bh = responseList.get(i).getStat_bh();
                            responseList.get(i).getMonthly_sales();

                            // Only the first picture path is used, whatever the list length. The
                            // host prefix is added to it to form the image address.
                            List<ShoppingDetailBean.PictAddrs> pict_addrs = responseList.get(i).getPict_addrs();
                            //设置图片地址
                            for (int j = 0; j < pict_addrs.size(); j++) {
                                String pict_addr = pict_addrs.get(0).getPict_addr();
                                picAdd = "http://www.farm-orders.example:8088" + pict_addr;
                            }
                            //图片
                            Glide.with(ActivityWriteOrder.this).load(picAdd)
                                    .apply(RequestOptions.errorOf(R.drawable.ic_default_image)).into(image_activity_write_order);
                            //肥名
                            if (!CheckUtil.IsEmpty(describe)) {
                                tv_fei_name_activity_write_order.setText(describe);
                            } else {
                                tv_fei_name_activity_write_order.setText("暂无商品信息");
                            }
                            //价格
                            if (!CheckUtil.IsEmpty(price)) {
                                tv_price_activity_write_order.setText(price + "  " + unit);
                            } else {
                                tv_price_activity_write_order.setText("暂无价格");
                            }
                            //用量
                            tv_amount_activity_write_order.setText(num + " kg");
                            //应付金额
                            tv_all_money_activity_write_order.setText(Html.fromHtml("<strong><font color = red>￥ "
                                    + all_money + "</font><strong>元"));
                            tv_pay_money_activity_write_order.setText(Html.fromHtml("<strong><font color = red>￥ "
                                    + all_money + "</font><strong>元"));
                        }
                    } else {
                        MToastUtils.showToast(ActivityWriteOrder.this, msg);
                    }
                }
            });
        } else {
            // Offline: no request is made, so stat_bh stays 0 and commit is refused later.
            MToastUtils.showToast(this, "当前网络异常");
        }
    }


    /**
     * Builds and shows the bottom payment popup. It is called by getYuE on a successful balance
     * response, and each call inflates fresh content and rebinds every popup view field that
     * onClick, getYuE and runPendingClick use.
     */
    private void payPop() {
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_pay, null);

        // Full width and content height, anchored to the bottom of the window by showAtLocation
        // below.
        popupWindow = new PopupWindow(contentView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        // A background drawable together with setOutsideTouchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.AnimHorizontal);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        // The page layout is shown only while the popup is up; the dismiss listener hides it
        // again.
        layout_activity_write_order.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                layout_activity_write_order.setVisibility(View.GONE);
            }
        });
        // These ids are looked up in contentView, not in the activity layout, because they belong
        // to the popup.
        img_zhifubao = (ImageView) contentView.findViewById(R.id.img_zhifubao);//支付宝
        img_weixin = (ImageView) contentView.findViewById(R.id.img_weixin);//微信
        img_baitiao = (ImageView) contentView.findViewById(R.id.img_baitiao);//白条
        img_add_idcard = (ImageView) contentView.findViewById(R.id.img_add_idcard);
        img_yu_e = (ImageView) contentView.findViewById(R.id.img_yu_e);
        tv_show_yue_num = (TextView) contentView.findViewById(R.id.tv_show_yue_num);

        // Registering the activity as listener routes popup taps into onClick's id switch.
        img_zhifubao.setOnClickListener(this);
        img_weixin.setOnClickListener(this);
        img_baitiao.setOnClickListener(this);
        img_add_idcard.setOnClickListener(this);
        img_yu_e.setOnClickListener(this);

        tv_pay = (TextView) contentView.findViewById(R.id.tv_pay);
        tv_is_white_user = (TextView) contentView.findViewById(R.id.tv_is_white_user);
        show_pay_money = (TextView) contentView.findViewById(R.id.show_pay_money);
        solution_baitiao = (TextView) contentView.findViewById(R.id.solution_baitiao);

        // isWhite comes from getIsWhiteUser, which runs before the balance query that opens this
        // popup.
        if (isWhite) {
            tv_is_white_user.setVisibility(View.GONE);
        } else {
            tv_is_white_user.setVisibility(View.VISIBLE);
        }
        solution_baitiao.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        // Header line with the total, in red HTML.
        show_pay_money.setText(Html.fromHtml("需支付： <strong><font color = red>" + all_money + "</font><strong>元"));
        Log.d("info", "tag=" + tag);
        // Reflects whatever tag holds on opening: the default 4, or a value set by an earlier
        // query or tap. Exactly one option gets the checked image.
        if (tag == 4) {//余额支付
            tv_pay.setText(Html.fromHtml("余额支付 <strong><font color = white>" + all_money + "</font><strong>元"));
            img_yu_e.setImageResource(R.mipmap.mcheck);
            img_weixin.setImageResource(R.mipmap.uncheck);
            img_zhifubao.setImageResource(R.mipmap.uncheck);
            img_baitiao.setImageResource(R.mipmap.uncheck);
        } else if (tag == 5) {
            tv_pay.setText(Html.fromHtml("先用后付支付 <strong><font color = white>" + all_money + "</font><strong>元"));
            img_baitiao.setImageResource(R.mipmap.mcheck);
            img_yu_e.setImageResource(R.mipmap.uncheck);
            img_weixin.setImageResource(R.mipmap.uncheck);
            img_zhifubao.setImageResource(R.mipmap.uncheck);
        } else if (tag == 1) {
            tv_pay.setText(Html.fromHtml("支付宝支付 <strong><font color = white>" + all_money + "</font><strong>元"));
            img_zhifubao.setImageResource(R.mipmap.mcheck);
            img_yu_e.setImageResource(R.mipmap.uncheck);
            img_weixin.setImageResource(R.mipmap.uncheck);
            img_baitiao.setImageResource(R.mipmap.uncheck);

        } else if (tag == 2) {
            tv_pay.setText(Html.fromHtml("微信支付 <strong><font color = white>" + all_money + "</font><strong>元"));
            img_weixin.setImageResource(R.mipmap.mcheck);
            img_yu_e.setImageResource(R.mipmap.uncheck);
            img_zhifubao.setImageResource(R.mipmap.uncheck);
            img_baitiao.setImageResource(R.mipmap.uncheck);

        }


    }

    /**
     * Starts Alipay with the order string from the server. PayTask.payV2 blocks until the user
     * finishes, so it runs on a new thread, and the result reaches the UI through mHandlers with
     * what 9000.
     */
    private void aliPay(String orderinfo) {
        // 用后台返回的 aliPayOrderString 调起支付宝支付
        final String orderInfo = orderinfo;
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(ActivityWriteOrder.this);
                // Also stored in the field result, written from this worker thread.
                result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // The result map travels as msg.obj. handleMessage casts it back to Map and wraps
                // it in PayResult.
                Message msg = new Message();
                msg.what = 9000;
                msg.obj = result;
                mHandlers.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    // 支付宝授权
    public void authV2(String info) {
        // Same worker-thread pattern as aliPay, but with AuthTask; the result arrives in mHandlers
        // with what 10000.
        final String authInfo = info;
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(ActivityWriteOrder.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = 10000;
                msg.obj = result;
                mHandlers.sendMessage(msg);
            }
        };

        // 在子线程中执行授权
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * 查询当前用户的先用后付信息，然后获取余额并弹出支付窗口
     */
    public void getIsWhiteUser() {
        // Queries the user's pay-later state for the new order and then always asks for the
        // balance on a code-1 answer, so payPop opens through getYuE. A non-1 code shows nothing
        // and the popup never opens.
        if (true == new Connection().isNetworkAvailable(this)) {
            //用来判断当前账户是否是白条用户
            PayIsWhiteUser payIsWhiteUser = new PayIsWhiteUser();
            // The order id sent is the one kept from the commit response; sw_bh and user_bh
            // identify the caller.
            payIsWhiteUser.setOrder_bh(order_id);
            payIsWhiteUser.setSw_bh("110");
            payIsWhiteUser.setUser_bh(user_bh);


            OkHttpUtils.postString().url("http://www.farm-orders.example:8088/growers/rest/whitepay/findFirstUseThenPayDetail").content(new Gson().toJson(payIsWhiteUser))
                    .mediaType(MainActivity.JSON).build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    // A transport error only toasts; the chain stops here and the payment popup
                    // never opens.
                    String result = call.toString();
                    MToastUtils.showToast(ActivityWriteOrder.this, "服务器异常");
                }

                @Override
                public void onResponse(String response, int id) {
                    String result = response;
                    Gson gson = new Gson();
                    DecideIsWhiteUser decideIsWhiteUser = gson.fromJson(result, DecideIsWhiteUser.class);
                    int code = decideIsWhiteUser.getCode();
                    String msg = decideIsWhiteUser.getMsg();
                    if (code == 1) {
                        List<DecideIsWhiteUser.Response> response1 = decideIsWhiteUser.getResponse();
                        // With an empty list the pay-later fields keep their previous values, but
                        // the balance query below still runs.
                        if (response1.size() > 0) {
                            response1.get(0).getK_quota();//白条最大额度

                            white_status = response1.get(0).getStatus();//账户用户状态

                            if (white_status.equals(1)) {
                                isWhite = true;
                            } else {
                                isWhite = true;
                            }


                            // is_exist_first_use_order is the value the pay-later option checks
                            // before allowing a new pay-later order.
                            is_exceed_available = response1.get(0).getIs_exceed_available();//是否超额    先用后付
                            is_exist_first_use_order = response1.get(0).getIs_exist_first_use_order();// 上次先用后付订单是否存在（0 否 1 是）
                            app_bh = response1.get(0).getApp_bh();//先用后付的订单号
                        }


                        // The balance query is chained here so the popup opens with the balance
                        // and password state already known.
                        getYuE();

                    }
                }
            });
        } else {
            MToastUtils.showToast(this, "网络异常");
        }


    }


    /**
     * 查询当前用户的先用后付信息，并据此选择默认的支付方式
     */
    public void getIsWhiteUser2() {
        // Same pay-later query as getIsWhiteUser, but it also chooses the default method and
        // updates the popup's check marks directly. img_baitiao and tv_pay must already exist, so
        // it can run only after payPop.
        if (true == new Connection().isNetworkAvailable(this)) {
            //用来判断当前账户是否是白条用户
            PayIsWhiteUser payIsWhiteUser = new PayIsWhiteUser();
            payIsWhiteUser.setOrder_bh(order_id);
            payIsWhiteUser.setSw_bh("110");
            payIsWhiteUser.setUser_bh(user_bh);


            OkHttpUtils.postString().url("http://www.farm-orders.example:8088/growers/rest/whitepay/findFirstUseThenPayDetail").content(new Gson().toJson(payIsWhiteUser))
                    .mediaType(MainActivity.JSON).build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    String result = call.toString();
                    MToastUtils.showToast(ActivityWriteOrder.this, result);

                }

                @Override
                public void onResponse(String response, int id) {
                    String result = response;
                    Gson gson = new Gson();
                    DecideIsWhiteUser decideIsWhiteUser = gson.fromJson(result, DecideIsWhiteUser.class);
                    int code = decideIsWhiteUser.getCode();
                    String msg = decideIsWhiteUser.getMsg();
                    if (code == 1) {
                        List<DecideIsWhiteUser.Response> response1 = decideIsWhiteUser.getResponse();
                        if (response1.size() > 0) {
                            response1.get(0).getK_quota();//白条最大额度

                            white_status = response1.get(0).getStatus();//账户用户状态
                            if (white_status.equals(1)) {
                                isWhite = true;
                            } else {
                                isWhite = true;
                            }


                            is_exceed_available = response1.get(0).getIs_exceed_available();
                            // Within the limit (0) means wallet balance. Over the limit (1) means
                            // pay-later when no earlier pay-later order exists, otherwise Alipay.
                            if (response1.get(0).getIs_exceed_available() == 0) {//余额支付
                                tag = 4;
                            } else if (1 == response1.get(0).getIs_exceed_available()) {
                                if (response1.get(0).getIs_exist_first_use_order() == 0) {
                                    tag = 5;
                                } else {
                                    tag = 1;
                                }

                            }

                            is_exist_first_use_order = response1.get(0).getIs_exist_first_use_order();//是否存在先用后付订单
                            app_bh = response1.get(0).getApp_bh();

                            // This check runs after the one above and wins. With no earlier order,
                            // tag becomes 5 even when the previous step chose 4; for example,
                            // is_exceed_available 0 and is_exist_first_use_order 0 end with tag 5.
                            if (is_exist_first_use_order == 0) {//说明上次没有订单未支付，可以做本次订单
                                tag = 5;
                                // The pay-later check mark and label are set only when a payment
                                // password exists; otherwise the password dialog is shown while
                                // tag stays 5.
                                if ("是".equals(is_password)) {
                                    img_baitiao.setImageResource(R.mipmap.mcheck);
                                    img_yu_e.setImageResource(R.mipmap.uncheck);
                                    img_zhifubao.setImageResource(R.mipmap.uncheck);
                                    img_weixin.setImageResource(R.mipmap.uncheck);
                                    tv_pay.setText(Html.fromHtml("先用后付需支付 <strong><font color = white>" + all_money + "</font><strong>元"));
                                } else {
                                    CustomDialog dialog = new CustomDialog(ActivityWriteOrder.this, R.style.dialog, "在进行先用后付之前需要先去支付中心设置密码！",
                                            new CustomDialog.OnCloseListener() {

                                                @Override
                                                public void onClick(Dialog dialog, boolean confirm) {
                                                    if (confirm) {
                                                        startActivity(new Intent(ActivityWriteOrder.this, Activity_Set_Pay_Safety.class));
                                                    } else {
                                                        dialog.dismiss();
                                                    }
                                                }
                                            }).setTitle("温馨提示");
                                    dialog.show();
                                }

                            }

                        }


                    } else {
                        // Any response code other than 1 is treated as an unpaid earlier pay-later
                        // order. Confirming opens the order stored in app_bh.
                        CustomDialog dialog = new CustomDialog(ActivityWriteOrder.this, R.style.dialog, "您上次购买的先用后付的订单尚未支付，请支付完成之后再进行下单操作！",
                                new CustomDialog.OnCloseListener() {

                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm) {
                                        if (confirm) {
                                            Intent intent = new Intent(ActivityWriteOrder.this, OrderManagerDetailActivity.class);
                                            SharedPreferencesUtil.saveData(ActivityWriteOrder.this, "app_bh", app_bh);
                                            startActivity(intent);
                                        } else {
                                            dialog.dismiss();
                                        }
                                    }
                                }).setTitle("温馨提示");
                        dialog.show();
                        // Clearing isWhite makes the next payPop show the not-a-pay-later-user
                        // hint.
                        isWhite = false;
                    }
                }
            });
        } else {
            MToastUtils.showToast(this, "网络异常");
        }

    }

    /**
     * 获取余额
     */

    private void getYuE() {
        // Fetches the wallet balance and password flag. On code 1 it opens the payment popup first
        // and only then fills it, because tv_show_yue_num and the option images exist only after
        // payPop.
        if (true == new Connection().isNetworkAvailable(this)) {
            progressDialog.show();
            PayWallertActivityPostBean bean = new PayWallertActivityPostBean();//需要post的数据
            bean.setUser_bh(user_bh + "");
            bean.setSw_bh("110");
            OkHttpUtils.postString().url("http://www.farm-orders.example:8088/growers/rest/wallets/getBalanceVo").content(new Gson().toJson(bean))
                    .mediaType(MainActivity.JSON).build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    progressDialog.dismiss();
                    String result = call.toString();
                    MToastUtils.showToast(ActivityWriteOrder.this, result);
                }

                @Override
                public void onResponse(String response, int id) {
                    progressDialog.dismiss();
                    String result = response;
                    Gson gson = new Gson();
                    PayWallertActivityGetBean getBean = gson.fromJson(result, PayWallertActivityGetBean.class);
                    int code = getBean.getCode();
                    String msg = getBean.getMsg();
                    if (code == 1) {
                        // The popup opens on any code-1 response, even one with an empty list; the
                        // balance label then keeps its layout text.
                        payPop();
                        if (!CheckUtil.IsEmpty(getBean.getResponse())) {
                            List<PayWallertActivityGetBean.Response> responseList = getBean.getResponse();
                            if (responseList.size() > 0) {
                                responseList.get(0).getUser_or_dep_bh();
                                responseList.get(0).getWallet_type();
                                // Stored for the balance option's later comparison with all_money
                                // and shown in the popup.
                                available_balance = responseList.get(0).getAvailable_balance();
                                tv_show_yue_num.setText(available_balance + " 元");
                                is_password = responseList.get(0).getIs_password();
                                // Without a payment password, wallet and pay-later payment can't
                                // be confirmed, so the dialog points to the safety screen and the
                                // default switches to Alipay.
                                if (!"是".equals(is_password)) {//未设置密码
                                    CustomDialog dialog = new CustomDialog(ActivityWriteOrder.this, R.style.dialog, "在进行先用后付之前需要先去支付中心设置密码！",
                                            new CustomDialog.OnCloseListener() {

                                                @Override
                                                public void onClick(Dialog dialog, boolean confirm) {
                                                    if (confirm) {
                                                        startActivity(new Intent(ActivityWriteOrder.this, Activity_Set_Pay_Safety.class));
                                                    } else {
                                                        dialog.dismiss();
                                                    }
                                                }
                                            }).setTitle("温馨提示");
                                    dialog.show();


                                    // Overrides the tag 4 or 5 that payPop has just shown, so the
                                    // popup opens with Alipay checked.
                                    tag = 1;
                                    img_zhifubao.setImageResource(R.mipmap.mcheck);
                                    img_yu_e.setImageResource(R.mipmap.uncheck);
                                    img_weixin.setImageResource(R.mipmap.uncheck);
                                    img_baitiao.setImageResource(R.mipmap.uncheck);
                                    tv_pay.setText(Html.fromHtml("支付宝支付 <strong><font color = white>" + all_money + "</font><strong>元"));


                                }

                            }

                        }

                    } else {
                        MToastUtils.showToast(ActivityWriteOrder.this, msg);
                    }

                }


            });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }


    /**
     * Refreshes only balance and password state, without touching the popup. Every exit path calls
     * runPendingClick so the option tap that triggered it continues.
     */
    public void getYuE2() {
        if (true == new Connection().isNetworkAvailable(this)) {
            progressDialog.show();
            PayWallertActivityPostBean bean = new PayWallertActivityPostBean();//需要post的数据
            bean.setUser_bh(user_bh + "");
            bean.setSw_bh("110");
            OkHttpUtils.postString().url("http://www.farm-orders.example:8088/growers/rest/wallets/getBalanceVo").content(new Gson().toJson(bean))
                    .mediaType(MainActivity.JSON).build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    progressDialog.dismiss();
                    String result = call.toString();
                    MToastUtils.showToast(ActivityWriteOrder.this, "服务器数据异常");
                    // The tap is replayed even after an error. The second pass then uses whatever
                    // balance and password flag were stored before.
                    runPendingClick();
                }

                @Override
                public void onResponse(String response, int id) {
                    progressDialog.dismiss();
                    String result = response;
                    Gson gson = new Gson();
                    PayWallertActivityGetBean getBean = gson.fromJson(result, PayWallertActivityGetBean.class);
                    int code = getBean.getCode();
                    String msg = getBean.getMsg();
                    if (code == 1) {
                        if (!CheckUtil.IsEmpty(getBean.getResponse())) {
                            List<PayWallertActivityGetBean.Response> responseList = getBean.getResponse();
                            if (responseList.size() > 0) {
                                // Only these two values are refreshed. The pending tap reads them
                                // right after this callback.
                                available_balance = responseList.get(0).getAvailable_balance();
                                is_password = responseList.get(0).getIs_password();
                            }
                        }

                    } else {
                        MToastUtils.showToast(ActivityWriteOrder.this, msg);
                    }
                    // Called on every code, so a non-1 answer still completes the pending tap with
                    // the old values.
                    runPendingClick();

                }

            });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
            // Offline: no request, and the tap is replayed at once with the stored values.
            runPendingClick();
        }
    }

    /**
     * Finishes a two-pass option tap by calling onClick again with the same popup view. A
     * pendingClickId of 0 means nothing is waiting.
     */
    private void runPendingClick() {
        if (pendingClickId != 0) {
            // The view is looked up in the popup content, so this works only after payPop. That
            // always holds for taps that came from the popup.
            onClick(contentView.findViewById(pendingClickId));
        }
    }
}
