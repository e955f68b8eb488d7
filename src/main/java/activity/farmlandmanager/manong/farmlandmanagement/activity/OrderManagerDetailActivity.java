/*
 * Shows one fertilizer order fetched from the server and lets the user cancel, delete, return,
 * reorder or pay for it. The order number comes from the "app_bh" preference, and onResume calls
 * getData each time the screen returns. getData fills the views, stores op_status and
 * amount_money, and relabels the two action buttons; onClick later branches on those button labels
 * rather than on op_status. Paying opens a popup from toPayOrder, where getIsWhiteUser and then
 * getYuE load the deferred-payment state and wallet balance and pick a default method into tag.
 * The pay button dispatches on tag to a payment request, and Alipay results return through
 * mHandlers on the main thread, which reloads the order.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.BaseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.MIsWhiteUserBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.OrderManagerDeleteBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.OrderManagerDetailBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PayBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PayIsWhiteUser;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PayWallertActivityGetBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PayWallertActivityPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ReturnCargoListGetBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.WhitePayPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.pay.AuthResult;
import activity.farmlandmanager.manong.farmlandmanagement.pay.PayResult;
import activity.farmlandmanager.manong.farmlandmanagement.uppay.PayActivity;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.CustomDialog;
import activity.farmlandmanager.manong.farmlandmanagement.view.PasswordKeypad;
import activity.farmlandmanager.manong.farmlandmanagement.view.PayPassDialog;
import activity.farmlandmanager.manong.farmlandmanagement.view.PayPassView;

import android.annotation.SuppressLint;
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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 订单详情
 */
public class OrderManagerDetailActivity extends BaseActivity {

    /**
     * Title bar view; its text is set once in doBusiness.
     */
    private TitleActivity order_manager_detail_title;
    private TextView tv_activity_order_manager_op_type;//操作的订单（已付款，未付款）
    private TextView tv_activity_order_manager_la_name;//土地名称
    private ImageView image_activity_order_detail_shopping;//店铺图片
    private TextView tv_activity_order_detail_price;//价格
    private TextView tv_activity_order_detail_describe;//化肥描述
    private TextView tv_activity_order_detail_num;//需要购买的化肥数量
    private TextView tv_activity_order_detail_pay_money;//需要支付的金额
    private TextView tv_activity_order_detail_ordern_bh;//订单的编号
    private TextView tv_activity_order_detail_order_time;//下单时间
    private TextView tv_activity_order_detail_pay_style;//支付方式
    private TextView tv_activity_order_detail_pay_time;//支付时间
    private TextView tv_activity_order_detail_send_type;//配送方式
    /**
     * Its label, set by getData from the order status, decides what onClick does: "再次购买" opens the
     * shop detail for the same price list entry, and "去付款" opens the payment popup.
     */
    private TextView tv_activity_order_detail_buy_again;//再次购买
    /**
     * One button serves cancel, delete and return. getData sets its label to "取消", "删除" or "申请退货",
     * and onClick compares against those exact strings, so a changed label must be matched in both
     * places.
     */
    private TextView tv_activity_order_detail_delete;//删除订单
    /**
     * Hidden for every status except "6", where getData shows it as 退款记录; a tap opens
     * ReturnCargoListActivity for this order.
     */
    private TextView tv_activity_order_detail_feedback;//反馈按钮
    private LinearLayout ll_order_track;//订单跟踪

    /**
     * Number of the order on screen. initView reads it from the "app_bh" preference, with 1 as the
     * default, and it is written back to that key before starting the tracking, return list and
     * return form screens. It changes only when the user switches to the unpaid deferred-payment
     * order held in mapp_bh.
     */
    private int app_bh;
    /**
     * Order rows from the last successful getData; only the element at index 0 is read.
     */
    private List<OrderManagerDetailBean.Response> responses;
    /**
     * Parsed detail reply kept from the last getData response.
     */
    private OrderManagerDetailBean baseBean;
    /**
     * Loading indicator shared by every request on this screen; each callback dismisses it on both
     * error and response.
     */
    private XProgressDialog dialog;

    /**
     * Price list id of the ordered product, stored under the "price_list_id" preference before
     * ShoppingDetailActivity is opened for a repeat purchase.
     */
    private int price_list_id;
    /**
     * Payment method code of the order as text; getData maps "1" to "5" to a display name and
     * leaves the label alone for other values.
     */
    private String pay_method;
    /**
     * Order status code as text, set by getData. The Alipay branch of the pay button compares it
     * with "7" to choose the repayment endpoint over the purchase endpoint.
     */
    private String op_status;


    /**
     * Dimming layer on the detail screen, shown while the payment popup is open and hidden by the
     * popup's dismiss listener.
     */
    private RelativeLayout rl_activity_order_detail_pop;
    /**
     * Order total from getData. It feeds every displayed amount, the comparison against
     * available_balance, and the money field of balance and deferred payments.
     */
    private double amount_money;//订单金额
    /**
     * Payment popup, created anew on each toPayOrder call; payment callbacks dismiss it after a
     * result.
     */
    private PopupWindow popupWindow;
    /**
     * Inflated payment layout. runPendingClick finds views in it by id, so it has to exist before
     * img_yu_e or img_baitiao can be tapped.
     */
    private View contentView;
    /**
     * 1 when the user already has an unpaid deferred-payment order, 0 when not. getIsWhiteUser
     * sets it before getYuE runs, and both the default choice in getYuE and the img_baitiao
     * handler read it.
     */
    private int is_exist_first_use_order;//先用后付

    /**
     * 支付布局中的控件
     */
    private ImageView img_yu_e;
    private ImageView img_baitiao;
    private ImageView img_zhifubao;
    private ImageView img_weixin;
    private TextView tv_show_yue_num;
    /**
     * Spendable wallet balance from getYuE or getYuE2; balance payment is allowed only when
     * amount_money does not exceed it.
     */
    private double available_balance;
    private ImageView img_add_idcard;
    private TextView tv_is_white_user;
    /**
     * Pay button in the popup. Its label is rewritten with the method name and the formatted total
     * whenever a selector changes tag, and a tap sends the request for the current tag.
     */
    private TextView tv_pay;//立即付款按钮
    /**
     * Shows the total to pay at the top of the popup.
     */
    private TextView show_pay_money;//显示支付的金额
    private TextView solution_baitiao;
    private ImageView img_idcard;
    /**
     * Order number of the user's unpaid deferred-payment order, from getIsWhiteUser; the
     * img_baitiao handler switches this screen to it.
     */
    private int mapp_bh;
    /**
     * Wallet password flag from getYuE or getYuE2. "是" means a payment password is set; the click
     * handlers treat any other value, including null before the first fetch, as not set.
     */
    private String is_password;
    /**
     * Id of a selector whose click is waiting for fresh wallet data. A first tap stores the id and
     * starts getYuE2, runPendingClick replays the click once that request ends, and the matching
     * id lets the handler go on to its decision and reset this to 0.
     */
    private int pendingClickId;
    private boolean isWhite = false;
    private boolean isShowIdCard = false;
    private int is_exceed_available;
    private PasswordKeypad mKeypad;

    /**
     * 当前选择的支付方式（1 支付宝，2 微信，3 银联，4 余额，5 先用后付）
     */
    private int tag = 4;
    /**
     * Response of the last Alipay order request, set by both Alipay callbacks just before its
     * order string is passed to aliPay.
     */
    private PayBean.Response response1;
    /**
     * Result map from the Alipay SDK, written on the payment thread in aliPay; the same map
     * travels to mHandlers in the message.
     */
    private Map<String, String> result;

    /**
     * No launch parameters are read; the order to show comes from the "app_bh" preference.
     */
    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Binds the detail views and registers this activity as click listener for the four action
     * views. The popup views are bound later in toPayOrder, so their clicks reach onClick only
     * after that popup has been built.
     */
    @Override
    public void initView(View view) {
        // With no stored value, order number 1 is used.
        app_bh = (int) SharedPreferencesUtil.getData(getApplication(), "app_bh", 1);
        // One progress dialog reused by every request below.
        dialog = new XProgressDialog(this, "loading...", 2);
        ll_order_track = $(R.id.ll_order_track);

        order_manager_detail_title = $(R.id.activity_order_detail_title);//标题
        tv_activity_order_detail_delete = $(R.id.tv_activity_order_detail_delete);
        rl_activity_order_detail_pop = $(R.id.rl_activity_order_detail_pop);
        tv_activity_order_manager_op_type = $(R.id.tv_activity_order_manager_op_type);//已完成(未付款)
        /**
         * 地块名称
         */
        tv_activity_order_manager_la_name = $(R.id.tv_activity_order_manager_la_name);
        image_activity_order_detail_shopping = $(R.id.image_activity_order_detail_shopping);//图片
        tv_activity_order_detail_describe = $(R.id.tv_activity_order_detail_describe);//描述
        tv_activity_order_detail_num = $(R.id.tv_activity_order_detail_num);//需要化肥的总的数量
        tv_activity_order_detail_pay_money = $(R.id.tv_activity_order_detail_pay_money);//需要支付的金额

        tv_activity_order_detail_ordern_bh = $(R.id.tv_activity_order_detail_ordern_bh);
        tv_activity_order_detail_order_time = $(R.id.tv_activity_order_detail_order_time);
        tv_activity_order_detail_pay_style = $(R.id.tv_activity_order_detail_pay_style);
        tv_activity_order_detail_pay_time = $(R.id.tv_activity_order_detail_pay_time);
        tv_activity_order_detail_send_type = $(R.id.tv_activity_order_detail_send_type);
        tv_activity_order_detail_buy_again = $(R.id.tv_activity_order_detail_buy_again);
        tv_activity_order_detail_price = $(R.id.tv_activity_order_detail_price);
        tv_activity_order_detail_feedback = $(R.id.tv_activity_order_detail_feedback);

        // These clicks reach onClick, not widgetClick.
        tv_activity_order_detail_delete.setOnClickListener(this);
        tv_activity_order_detail_buy_again.setOnClickListener(this);
        ll_order_track.setOnClickListener(this);
        tv_activity_order_detail_feedback.setOnClickListener(this);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_order_detail;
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
        /**
         * 标题
         */
        order_manager_detail_title.setTitle("订单详情");
    }

    /**
     * Reloading in onResume means the detail is fetched again each time the user comes back, for
     * example from the return or password screens, so status changes made there show up here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Uses the field app_bh, which may have been switched to mapp_bh by the img_baitiao
        // handler.
        getData(app_bh);
    }

    /**
     * Single click dispatcher for both the detail screen and the payment popup. Action buttons
     * branch on their current label text, popup selectors change tag and relabel tv_pay, and
     * tv_pay sends the request for tag. runPendingClick re-enters this method with the same
     * selector view.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_order_track://订单跟踪
                // OrderTrackingActivity gets the order through the "app_bh" preference, so it is
                // saved first.
                SharedPreferencesUtil.saveData(getApplication(), "app_bh", app_bh);
                Intent intent = new Intent(this, OrderTrackingActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_activity_order_detail_feedback://退货反馈
                // ReturnCargoListActivity reads the order from the same preference key.
                SharedPreferencesUtil.saveData(getApplication(), "app_bh", app_bh);
                Intent intents = new Intent(this, ReturnCargoListActivity.class);
                startActivity(intents);
                break;

            case R.id.tv_activity_order_detail_delete://删除订单
                /**
                 * 这里共用一个删除点击按钮
                 */
                if ("申请退货".equals(tv_activity_order_detail_delete.getText().toString())) {
                    /**
                     * 申请退货,需要进行判断
                     */
                    getIsOneOrMore();
                    return;
                }
                // Cancel asks for confirmation first; cancelOrder reloads the detail on success so
                // the labels follow the new status.
                if ("取消".equals(tv_activity_order_detail_delete.getText().toString())) {
                    new CustomDialog(this, R.style.dialog, "您确认要取消当前订单？", new CustomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                cancelOrder();

                            } else {

                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                    return;
                }
                // Delete also confirms first; deleteOrder closes this screen on success.
                if ("删除".equals(tv_activity_order_detail_delete.getText().toString())) {
                    new CustomDialog(this, R.style.dialog, "您确认要删除该订单？", new CustomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                deleteOrder();

                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("提示").show();
                    return;
                }

                // A label matching none of the three checks does nothing.
                break;
            case R.id.tv_activity_order_detail_buy_again://再次购买

                if ("再次购买".equals(tv_activity_order_detail_buy_again.getText().toString())) {
                    // The repeat purchase is identified only by price_list_id, stored under its
                    // preference key before ShoppingDetailActivity starts.
                    SharedPreferencesUtil.saveData(this, "price_list_id", price_list_id);
                    Intent intent1 = new Intent(this, ShoppingDetailActivity.class);
                    startActivity(intent1);
                    return;
                }
                // getData shows this label for statuses "0", "5" and "7"; it opens the payment
                // popup.
                if ("去付款".equals(tv_activity_order_detail_buy_again.getText().toString())) {
                    toPayOrder();
                    return;
                }
                break;

            case R.id.tv_pay://立即付款按钮
                // Pay button. The branch follows tag, the method currently chosen in the popup;
                // with no network nothing is sent.
                if (true == new Connection().isNetworkAvailable(this)) {
                    // Alipay (tag 1): status "7" posts to the repayment endpoint and any other
                    // status to the purchase endpoint. Both send only the order id, and on code 1
                    // the returned order string goes to aliPay.
                    if (tag == 1) {
                        //支付宝付款
                        if (op_status.equals("7")) {
                            /**
                             *  先用后付还款
                             */
                            PayBean.Response response = new PayBean.Response();
                            // The order id is sent as text built from app_bh, so 1024 becomes
                            // "1024".
                            response.setOrderId("" + app_bh);
                            // Every request on this screen posts or gets JSON with 5000 ms
                            // connect, read and write timeouts.
                            OkHttpUtils
                                    .postString()
                                    .url("http://www.farm-orders.example:8088/growers/rest/alipay/goAlipayThenPay")
                                    .content(new Gson().toJson(response))
                                    .mediaType(MainActivity.JSON)
                                    .build()
                                    .connTimeOut(5000L)
                                    .readTimeOut(5000L)
                                    .writeTimeOut(5000L)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            call.toString();
                                            // A failed repayment request shows a fixed server
                                            // error text instead of the call description.
                                            MToastUtils.showToast(OrderManagerDetailActivity.this, "服务器异常");
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            String r = response;
                                            Gson g = new Gson();
                                            PayBean p = g.fromJson(r, PayBean.class);
                                            int code = p.getCode();
                                            String msg = p.getMsg();
                                            response1 = p.getResponse();
                                            // Only code 1 goes on to the Alipay SDK; any other
                                            // code just shows the server message.
                                            if (code == 1) {
                                                aliPay(response1.getAliPayOrderString());
                                            } else if (code == 2) {
                                                MToastUtils.showToast(OrderManagerDetailActivity.this, msg);
                                            } else {
                                                MToastUtils.showToast(OrderManagerDetailActivity.this, msg);
                                            }
                                        }
                                    });
                        } else {
                            PayBean.Response response = new PayBean.Response();
                            // Same request body as the repayment branch; only the endpoint
                            // differs.
                            response.setOrderId("" + app_bh);
                            OkHttpUtils
                                    .postString()
                                    .url("http://www.farm-orders.example:8088/growers/rest/alipay/goAlipayFertBurc")
                                    .content(new Gson().toJson(response))
                                    .mediaType(MainActivity.JSON)
                                    .build()
                                    .connTimeOut(5000L)
                                    .readTimeOut(5000L)
                                    .writeTimeOut(5000L)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            String r = call.toString();
                                            MToastUtils.showToast(OrderManagerDetailActivity.this, r);
                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            String r = response;
                                            Gson g = new Gson();
                                            PayBean p = g.fromJson(r, PayBean.class);
                                            int code = p.getCode();
                                            String msg = p.getMsg();
                                            response1 = p.getResponse();
                                            if (code == 1) {
                                                // The order string from the server is handed
                                                // unchanged to the SDK in aliPay.
                                                aliPay(response1.getAliPayOrderString());
                                            } else if (code == 2) {
                                                MToastUtils.showToast(OrderManagerDetailActivity.this, msg);
                                            } else {
                                                MToastUtils.showToast(OrderManagerDetailActivity.this, msg);
                                            }
                                        }
                                    });
                        }
                    } else if (tag == 2) {
                        //微信付款
                    } else if (tag == 3) {
                        /**
                         * 银联付款
                         */
                        if (true == new Connection().isNetworkAvailable(this)) {
                            PayBean.Response response = new PayBean.Response();
                            response.setOrderId("" + app_bh);
                            // This route also sends user_bh, unlike the two Alipay routes.
                            response.setUser_bh(user_bh);
                            Log.d("URL", "URL=http://www.farm-orders.example:8088/growers/rest/unionPay/payForfertpurc");
                            OkHttpUtils
                                    .postString()
                                    .url("http://www.farm-orders.example:8088/growers/rest/unionPay/payForfertpurc")
                                    .content(new Gson().toJson(response))
                                    .mediaType(MainActivity.JSON)
                                    .build()
                                    .connTimeOut(5000L)
                                    .readTimeOut(5000L)
                                    .writeTimeOut(5000L)
                                    .execute(new StringCallback() {
                                        @Override
                                        public void onError(Call call, Exception e, int id) {
                                            String r = call.toString();
                                            MToastUtils.showToast(OrderManagerDetailActivity.this, r);

                                        }

                                        @Override
                                        public void onResponse(String response, int id) {
                                            String r = response;
                                            Gson g = new Gson();
                                            PayBean p = g.fromJson(r, PayBean.class);
                                            int code = p.getCode();
                                            String msg = p.getMsg();
                                            PayBean.Response response1 = p.getResponse();
                                            // On code 1 the transaction number tn goes to
                                            // PayActivity as the "tn" extra, and payment continues
                                            // in that screen.
                                            if (code == 1) {
                                                String tn = response1.getTn();
                                                Intent intent = new Intent(OrderManagerDetailActivity.this, PayActivity.class);
                                                intent.putExtra("tn", tn);
                                                startActivity(intent);
                                            } else if (code == 2) {
                                                MToastUtils.showToast(OrderManagerDetailActivity.this, msg);
                                            } else {
                                                MToastUtils.showToast(OrderManagerDetailActivity.this, msg);
                                            }
                                        }
                                    });
                        }
                    } else if (tag == 4) {
                        // Balance payment (tag 4): a password dialog collects the payment
                        // password, and onPassFinish posts order number, amount_money, password,
                        // user_bh and pay_method to the password pay endpoint.
                        PayPassDialog pd = new PayPassDialog(this);
                        pd.getPayViewPass().setPayClickListener(new PayPassView.OnPayClickListener() {
                            @Override
                            public void onPassFinish(String s) {
                                Log.d("info", "info");
                                /**
                                 * 余额支付，密码支付
                                 */
                                dialog.show();
                                // The body is built from the current fields, so the amount is
                                // whatever getData loaded last.
                                WhitePayPostBean whitePayPostBean = new WhitePayPostBean();
                                whitePayPostBean.setApp_bh(app_bh);
                                whitePayPostBean.setMoney(amount_money);
                                whitePayPostBean.setPassword(s);
                                whitePayPostBean.setUser_bh(user_bh);
                                // tag + "" turns the method into text, "4" here, the same code
                                // getData maps to 余额.
                                whitePayPostBean.setPay_method(tag + "");
                                OkHttpUtils
                                        .postString()
                                        .url("http://www.farm-orders.example:8088/growers/rest/whitepay/whitepayByPass")
                                        .content(new Gson().toJson(whitePayPostBean))
                                        .mediaType(MainActivity.JSON)
                                        .build()
                                        .connTimeOut(5000L)
                                        .readTimeOut(5000L)
                                        .writeTimeOut(5000L)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                dialog.dismiss();
                                                String r = call.toString();
                                                MToastUtils.showToast(OrderManagerDetailActivity.this, r);
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                dialog.dismiss();
                                                String r = response;
                                                Gson g = new Gson();
                                                BaseBean b = g.fromJson(r, BaseBean.class);
                                                int code = b.getCode();
                                                String msg = b.getMsg();
                                                // On success the order number is saved to the
                                                // preference and a new detail screen is started
                                                // while this one finishes, so the new instance loads
                                                // the paid status in onResume.
                                                if (code == 1) {
                                                    MToastUtils.showToast(OrderManagerDetailActivity.this, msg);
                                                    Intent intent = new Intent(OrderManagerDetailActivity.this, OrderManagerDetailActivity.class);
                                                    SharedPreferencesUtil.saveData(OrderManagerDetailActivity.this, "app_bh", app_bh);
                                                    startActivity(intent);
                                                    popupWindow.dismiss();
                                                    finish();
                                                } else {
                                                    // A failed payment keeps this screen and shows the
                                                    // server message.
                                                    MToastUtils.showToast(OrderManagerDetailActivity.this, msg);
                                                }
                                                popupWindow.dismiss();
                                            }
                                        });
                            }

                            @Override
                            public void onPayClose() {
                                pd.dismiss();
                            }

                            @Override
                            public void onPayForget() {
                                /**
                                 * 忘记密码
                                 */
                                Intent intent = new Intent(OrderManagerDetailActivity.this, Activity_Set_Pay_Safety.class);
                                // A forgotten password leads to Activity_Set_Pay_Safety; the
                                // password dialog closes while the payment popup stays.
                                startActivity(intent);
                                pd.dismiss();
                            }
                        });
                    } else if (tag == 5) {
                        // Deferred payment (tag 5) uses the same password dialog and endpoint as
                        // balance payment; only pay_method differs, "5" instead of "4".
                        PayPassDialog pd = new PayPassDialog(this);
                        pd.getPayViewPass().setPayClickListener(new PayPassView.OnPayClickListener() {
                            @Override
                            public void onPassFinish(String s) {
                                Log.d("info", "info");
                                /**
                                 * 先用后付，密码支付
                                 */
                                dialog.show();
                                WhitePayPostBean whitePayPostBean = new WhitePayPostBean();
                                whitePayPostBean.setApp_bh(app_bh);
                                whitePayPostBean.setMoney(amount_money);
                                whitePayPostBean.setPassword(s);
                                whitePayPostBean.setUser_bh(user_bh);
                                // tag is 5 here, so the server receives "5", which getData shows
                                // as 先用后付.
                                whitePayPostBean.setPay_method(tag + "");
                                OkHttpUtils
                                        .postString()
                                        .url("http://www.farm-orders.example:8088/growers/rest/whitepay/whitepayByPass")
                                        .content(new Gson().toJson(whitePayPostBean))
                                        .mediaType(MainActivity.JSON)
                                        .build()
                                        .connTimeOut(5000L)
                                        .readTimeOut(5000L)
                                        .writeTimeOut(5000L)
                                        .execute(new StringCallback() {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                dialog.dismiss();
                                                String r = call.toString();
                                                MToastUtils.showToast(OrderManagerDetailActivity.this, r);
                                            }

                                            @Override
                                            public void onResponse(String response, int id) {
                                                dialog.dismiss();
                                                String r = response;
                                                Gson g = new Gson();
                                                BaseBean b = g.fromJson(r, BaseBean.class);
                                                int code = b.getCode();
                                                String msg = b.getMsg();
                                                // Success handling matches balance payment: restart
                                                // the detail for the same order and finish this
                                                // instance.
                                                if (code == 1) {
                                                    MToastUtils.showToast(OrderManagerDetailActivity.this, msg);
                                                    Intent intent = new Intent(OrderManagerDetailActivity.this, OrderManagerDetailActivity.class);
                                                    SharedPreferencesUtil.saveData(OrderManagerDetailActivity.this, "app_bh", app_bh);
                                                    startActivity(intent);
                                                    popupWindow.dismiss();
                                                    finish();
                                                } else {
                                                    MToastUtils.showToast(OrderManagerDetailActivity.this, msg);
                                                }
                                                popupWindow.dismiss();
                                            }
                                        });
                            }

                            @Override
                            public void onPayClose() {
                                pd.dismiss();
                            }

                            @Override
                            public void onPayForget() {
                                /**
                                 * 忘记密码
                                 */
                                Intent intent = new Intent(OrderManagerDetailActivity.this, Activity_Set_Pay_Safety.class);
                                startActivity(intent);
                                // The dialog closes after the password screen is started.
                                pd.dismiss();
                            }
                        });
                    }
                }
                break;
            // Balance selector, clicked in two passes. The first pass only records the id and
            // refreshes wallet data through getYuE2, whose callback replays this click; the second
            // pass sees the matching pendingClickId, clears it and decides.
            case R.id.img_yu_e:
                if (pendingClickId != R.id.img_yu_e) {
                    pendingClickId = R.id.img_yu_e;
                    getYuE2();//从服务器拿到这个用户的可用余额
                    break;
                }
                pendingClickId = 0;
                // Balance payment needs a payment password; without one the user is offered the
                // password screen and the selection falls back to Alipay.
                if ("是".equals(is_password)) {
                    /**
                     * 表示已经设置过密码
                     */
                    if (amount_money > available_balance) {
                        /**
                         * 表示需要的金额大于了可用余额
                         */
                        MToastUtils.showToast(this, "需要支付金额大于当前余额，请换其他的支付方式进行支付！");
                        return;
                    } else {
                        /**
                         * else 表示需要支付的金额不大于可用余额
                         * 当前可以直接通过余额去进行支付
                         *  tag=4;
                         */
                        tag = 4;
                        img_yu_e.setImageResource(R.mipmap.mcheck);
                        img_weixin.setImageResource(R.mipmap.uncheck);
                        img_zhifubao.setImageResource(R.mipmap.uncheck);
                        img_baitiao.setImageResource(R.mipmap.uncheck);
                        // The pattern #,##0.00 groups thousands and keeps two decimals, so 1234.5
                        // shows as 1,234.50.
                        DecimalFormat df = new DecimalFormat("#,##0.00");
                        String m_price = df.format(amount_money);
                        // Html.fromHtml renders the formatted total in bold white inside the pay
                        // button label.
                        tv_pay.setText(Html.fromHtml("余额支付 <strong><font color = white>" + m_price + "</font><strong>" + " 元"));
                    }
                } else {
                    // Confirming opens the password screen without closing this dialog; cancelling
                    // closes it.
                    new CustomDialog(this, R.style.dialog, "在进行先用后付之前需要先去支付中心设置密码！", new CustomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Intent intent = new Intent(OrderManagerDetailActivity.this, Activity_Set_Pay_Safety.class);
                                startActivity(intent);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                    /**
                     * 表示没有设置过密码，提醒用户设置密码
                     * 如果点击了设置密码，就会跳到设置密码页面
                     */
                    img_zhifubao.setImageResource(R.mipmap.mcheck);
                    img_yu_e.setImageResource(R.mipmap.uncheck);
                    img_weixin.setImageResource(R.mipmap.uncheck);
                    img_baitiao.setImageResource(R.mipmap.uncheck);
                    DecimalFormat df = new DecimalFormat("#,##0.00");
                    String m_price = df.format(amount_money);
                    tv_pay.setText(Html.fromHtml("支付宝支付 <strong><font color = white>" + m_price + "</font><strong>" + " 元"));
                    // Alipay needs no wallet password, so it becomes the selected method.
                    tag = 1;
                }
                break;
            // Deferred-payment selector, using the same two-pass refresh as the balance selector.
            // It then requires a payment password and refuses a new deferred payment while another
            // one is unpaid.
            case R.id.img_baitiao:
                if (pendingClickId != R.id.img_baitiao) {
                    pendingClickId = R.id.img_baitiao;
                    getYuE2();//从服务器拿到这个用户的可用余额和is_password
                    break;
                }
                pendingClickId = 0;
                if ("是".equals(is_password)) {
                    /**
                     * 表示已经设置过密码
                     * is_exist_first_use_order 为1时表示存在未支付的先用后付订单
                     */
                    if (1 == is_exist_first_use_order) {
                        new CustomDialog(this, R.style.dialog, "您上次购买的先用后付的订单尚未支付，请支付完成之后再进行下单操作！", new CustomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    //跳到需要支付的订单
                                    SharedPreferencesUtil.saveData(OrderManagerDetailActivity.this, "app_bh", mapp_bh);
                                    dialog.dismiss();
                                    popupWindow.dismiss();
                                    // The field must follow too, because later requests,
                                    // preference writes and onResume all read app_bh.
                                    app_bh = mapp_bh;
                                    getData(mapp_bh);

                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("温馨提示").show();
                        // Returning without touching tag keeps the previously selected method.
                        return;
                    } else {
                        // No unpaid deferred order and a password set, so deferred payment is
                        // selected.
                        tag = 5;
                        img_baitiao.setImageResource(R.mipmap.mcheck);
                        img_yu_e.setImageResource(R.mipmap.uncheck);
                        img_zhifubao.setImageResource(R.mipmap.uncheck);
                        img_weixin.setImageResource(R.mipmap.uncheck);
                        DecimalFormat df = new DecimalFormat("#,##0.00");
                        String m_price = df.format(amount_money);
                        tv_pay.setText(Html.fromHtml("先用后付需支付 <strong><font color = white>" + m_price + "</font><strong>" + " 元"));

                    }
                } else {
                    new CustomDialog(this, R.style.dialog, "在进行先用后付之前需要先去支付中心设置密码！", new CustomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                Intent intent = new Intent(OrderManagerDetailActivity.this, Activity_Set_Pay_Safety.class);
                                startActivity(intent);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                    /**
                     * 表示没有设置过密码，提醒用户设置密码
                     * 如果点击了设置密码，就会跳到设置密码页面
                     */
                    img_zhifubao.setImageResource(R.mipmap.mcheck);
                    img_yu_e.setImageResource(R.mipmap.uncheck);
                    img_weixin.setImageResource(R.mipmap.uncheck);
                    img_baitiao.setImageResource(R.mipmap.uncheck);
                    DecimalFormat df = new DecimalFormat("#,##0.00");
                    String m_price = df.format(amount_money);
                    tv_pay.setText(Html.fromHtml("支付宝支付 <strong><font color = white>" + m_price + "</font><strong>" + " 元"));
                    // Same fallback as the balance selector when no password is set.
                    tag = 1;
                }
                break;
            case R.id.img_zhifubao:
                // Alipay needs no wallet data, so it is selected directly, without the two-pass
                // refresh.
                tag = 1;
                img_zhifubao.setImageResource(R.mipmap.mcheck);
                img_yu_e.setImageResource(R.mipmap.uncheck);
                img_weixin.setImageResource(R.mipmap.uncheck);
                img_baitiao.setImageResource(R.mipmap.uncheck);
                DecimalFormat df1 = new DecimalFormat("#,##0.00");
                String m_price1 = df1.format(amount_money);
                tv_pay.setText(Html.fromHtml("支付宝支付 <strong><font color = white>" + m_price1 + "</font><strong>" + " 元"));
                break;
            case R.id.img_weixin:
                tag = 2;
                img_weixin.setImageResource(R.mipmap.mcheck);
                img_yu_e.setImageResource(R.mipmap.uncheck);
                img_zhifubao.setImageResource(R.mipmap.uncheck);
                img_baitiao.setImageResource(R.mipmap.uncheck);
                DecimalFormat df = new DecimalFormat("#,##0.00");
                String m_price = df.format(amount_money);
                tv_pay.setText(Html.fromHtml("微信支付 <strong><font color = white>￥" + m_price + "</font><strong>" + " 元"));
                break;
            case R.id.solution_baitiao:

                // The dialog listener is empty, so neither button runs an action here.
                new CustomDialog(this, R.style.dialog, "先用后付是平台推出的一种便捷支付方式,可享受先使用服务后付钱的体验,体验金额上限5000元,且同一个用户同一时间内只允许存在一笔先用后付订单!", new CustomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                    }
                }).setTitle("白  条").show();
                break;
        }
    }

    /**
     * Fetches the order by a GET whose path ends in user_bh and then the given order number, and
     * renders the first response row. A code other than 1 leaves the screen unchanged and shows
     * nothing; a request failure shows the call description as a toast.
     */
    public void getData(int app_bh) {
        if (true == new Connection().isNetworkAvailable(this)) {
            // The dialog covers the request and is closed in both callbacks.
            dialog.show();
            OkHttpUtils
                    .get()
                    .url("http://www.farm-orders.example:8088/growers/rest/fertilizerOrderManage/findFertilizerOrderDetail/" + user_bh + "/" + app_bh)
                    .build()
                    .connTimeOut(5000L)
                    .readTimeOut(5000L)
                    .writeTimeOut(5000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            MToastUtils.showToast(OrderManagerDetailActivity.this, result);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();
                            String result = response;
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            // The parsed reply is also kept in the baseBean field.
                            baseBean = gson.fromJson(result, OrderManagerDetailBean.class);
                            int code = baseBean.getCode();
                            String msg = baseBean.getMsg();

                            // Only code 1 updates the views and the state fields that later clicks
                            // depend on.
                            if (code == 1) {
                                responses = baseBean.getResponse();
                                /**
                                 * 地块编号
                                 */
                                int la_bh = responses.get(0).getLa_bh();
                                // Each optional text is set only when CheckUtil.IsEmpty reports
                                // content, so an empty value leaves the view as it was, including
                                // text from an earlier load.
                                if (!(CheckUtil.IsEmpty(responses.get(0).getLa_name()))) {
                                    /**
                                     * 显示地块名称
                                     */
                                    String la_name = responses.get(0).getLa_name();
                                    tv_activity_order_manager_la_name.setText(la_name);
                                }
                                // This local app_bh shadows the field, which keeps the requested
                                // number.
                                int app_bh = responses.get(0).getApp_bh();
                                tv_activity_order_detail_ordern_bh.setText("订单编号：" + app_bh);
                                if (!(CheckUtil.IsEmpty(responses.get(0).getOp_type()))) {
                                    //肥料订单操作类别(1为自定义化肥下单,2为标准化肥下单)
                                    responses.get(0).getOp_type();
                                }
                                if (!(CheckUtil.IsEmpty(responses.get(0).getOp_time()))) {
                                    /**
                                     * 显示下单时间；
                                     */
                                    String op_time = responses.get(0).getOp_time();
                                    tv_activity_order_detail_order_time.setText("下单时间：" + op_time);
                                }
                                /**
                                 * 订单状态
                                 */
                                if (!(CheckUtil.IsEmpty(responses.get(0).getOp_status()))) {
                                    // Codes "0" to "8" set the status text and the two button
                                    // labels that onClick matches: 0 and 5 give 去付款 and 取消, 7
                                    // gives 去付款 and 申请退货, 1 gives 再次购买 and 申请退货, and 2, 3, 4, 6
                                    // and 8 give 再次购买 and 删除. Other codes leave the labels
                                    // unchanged.
                                    op_status = responses.get(0).getOp_status();
                                    if ("0".equals(op_status)) {
                                        /**
                                         * 状态为未付款
                                         * tv_activity_order_detail_buy_again再次购买的按钮上的显示有变化
                                         */
                                        tv_activity_order_manager_op_type.setText("未付款");
                                        tv_activity_order_detail_buy_again.setText("去付款");
                                        tv_activity_order_detail_delete.setText("取消");
                                        tv_activity_order_detail_feedback.setVisibility(View.GONE);
                                    } else if ("1".equals(op_status)) {
                                        /**
                                         * 已付款(已下单)
                                         */
                                        tv_activity_order_manager_op_type.setText("已付款");
                                        tv_activity_order_detail_buy_again.setText("再次购买");
                                        tv_activity_order_detail_delete.setText("申请退货");
                                        tv_activity_order_detail_feedback.setVisibility(View.GONE);
                                    } else if ("2".equals(op_status)) {
                                        /**
                                         * 已取消
                                         */
                                        tv_activity_order_manager_op_type.setText("已取消");
                                        tv_activity_order_detail_buy_again.setText("再次购买");
                                        tv_activity_order_detail_delete.setText("删除");
                                        tv_activity_order_detail_feedback.setVisibility(View.GONE);
                                    } else if ("3".equals(op_status)) {
                                        /**
                                         * 已删除
                                         */
                                        tv_activity_order_manager_op_type.setText("已删除");
                                        tv_activity_order_detail_buy_again.setText("再次购买");
                                        tv_activity_order_detail_delete.setText("删除");
                                        tv_activity_order_detail_feedback.setVisibility(View.GONE);
                                    } else if ("4".equals(op_status)) {
                                        /**
                                         * 已失效
                                         */
                                        tv_activity_order_manager_op_type.setText("已失效");
                                        tv_activity_order_detail_buy_again.setText("再次购买");
                                        tv_activity_order_detail_delete.setText("删除");
                                        tv_activity_order_detail_feedback.setVisibility(View.GONE);
                                    } else if ("5".equals(op_status)) {
                                        /**
                                         * 支付失败
                                         */
                                        tv_activity_order_manager_op_type.setText("支付失败");
                                        tv_activity_order_detail_buy_again.setText("去付款");
                                        tv_activity_order_detail_delete.setText("取消");
                                        tv_activity_order_detail_feedback.setVisibility(View.GONE);
                                    } else if ("6".equals(op_status)) {
                                        /**
                                         * 已退款
                                         */
                                        tv_activity_order_manager_op_type.setText("已退款");
                                        tv_activity_order_detail_buy_again.setText("再次购买");
                                        tv_activity_order_detail_delete.setText("删除");
                                        // Only refunded orders show the feedback button,
                                        // relabelled to open the refund record list.
                                        tv_activity_order_detail_feedback.setVisibility(View.VISIBLE);
                                        tv_activity_order_detail_feedback.setText("退款记录");
                                    } else if ("7".equals(op_status)) {
                                        /**
                                         * 先用后付
                                         */
                                        tv_activity_order_manager_op_type.setText("先用后付");
                                        tv_activity_order_detail_buy_again.setText("去付款");
                                        tv_activity_order_detail_delete.setText("申请退货");
                                        tv_activity_order_detail_feedback.setVisibility(View.GONE);
                                    } else if ("8".equals(op_status)) {
                                        /**
                                         * 已完成
                                         */
                                        tv_activity_order_manager_op_type.setText("已完成");
                                        tv_activity_order_detail_buy_again.setText("再次购买");
                                        tv_activity_order_detail_delete.setText("删除");
                                        tv_activity_order_detail_feedback.setVisibility(View.GONE);
                                    }
                                }

                                // Stored for a later repeat purchase from the 再次购买 label.
                                price_list_id = responses.get(0).getPrice_list_id();
                                if (!(CheckUtil.IsEmpty(responses.get(0).getDescribe()))) {
                                    /**
                                     * 显示化肥描述
                                     */
                                    String describe = responses.get(0).getDescribe();
                                    tv_activity_order_detail_describe.setText(describe);
                                }
                                if (!(CheckUtil.IsEmpty(responses.get(0).getPict_addr()))) {
                                    String pict_addr = responses.get(0).getPict_addr();
                                    // The picture path comes without a host, so the server host is
                                    // prefixed; a failed load shows default_image.
                                    pict_addr = "http://www.farm-orders.example:8088" + pict_addr;
                                    Glide
                                            .with(OrderManagerDetailActivity.this)
                                            .load(pict_addr)
                                            .apply(RequestOptions.errorOf(R.mipmap.default_image))
                                            .into(image_activity_order_detail_shopping);
                                }

                                // Overwritten on every successful load, so payment uses the total
                                // of the order currently shown.
                                amount_money = responses.get(0).getAmount_money();
                                DecimalFormat df = new DecimalFormat("#,##0.00");
                                String m_price = df.format(amount_money);
                                // Shown in bold red, formatted like the popup amounts, so 99
                                // appears as ￥99.00.
                                tv_activity_order_detail_pay_money.setText(Html.fromHtml("需付款: <strong><font color = red>￥" + m_price + "</font><strong>"));
                                // The quantity is a double, so string concatenation prints a whole
                                // number with ".0": 3 with unit "kg" shows as 共 3.0kg.
                                double number = responses.get(0).getNumber();

                                double price = responses.get(0).getPrice();
                                DecimalFormat df1 = new DecimalFormat("#,##0.00");
                                String m_price1 = df1.format(price);
                                // The unit price uses the same two-decimal grouping as the total.
                                tv_activity_order_detail_price.setText("单价：￥ " + m_price1);
                                if (!(CheckUtil.IsEmpty(responses.get(0).getUnit()))) {
                                    String unit = responses.get(0).getUnit();
                                    tv_activity_order_detail_num.setText("共 " + number + unit);
                                }
                                // pay_method codes 1 to 5 follow the same numbering as tag in the
                                // pay popup.
                                if (!(CheckUtil.IsEmpty(responses.get(0).getPay_method()))) {
                                    pay_method = responses.get(0).getPay_method();
                                    if ("1".equals(pay_method)) {
                                        tv_activity_order_detail_pay_style.setText("支付方式：支付宝");
                                    } else if ("2".equals(pay_method)) {
                                        tv_activity_order_detail_pay_style.setText("支付方式：微信");
                                    } else if ("3".equals(pay_method)) {
                                        tv_activity_order_detail_pay_style.setText("支付方式：银联");
                                    } else if ("4".equals(pay_method)) {
                                        tv_activity_order_detail_pay_style.setText("支付方式：余额");
                                    } else if ("5".equals(pay_method)) {
                                        tv_activity_order_detail_pay_style.setText("支付方式：先用后付");
                                    }
                                }
                                if (!(CheckUtil.IsEmpty(responses.get(0).getPay_time()))) {
                                    /**
                                     * 显示支付时间
                                     */
                                    String pay_time = responses.get(0).getPay_time();
                                    tv_activity_order_detail_pay_time.setText("支付时间：" + pay_time);
                                }
                                if (!(CheckUtil.IsEmpty(responses.get(0).getDistribution_method()))) {
                                    String distribution_method = responses.get(0).getDistribution_method();//配送方式
                                    // Only distribution code "1" has a display text; other codes
                                    // leave the label as it was.
                                    if ("1".equals(distribution_method)) {
                                        tv_activity_order_detail_send_type.setText("配送方式：肥速达");
                                    }
                                }
                                /**
                                 * 退货标志
                                 */
                                int return_goods_flag = responses.get(0).getReturn_goods_flag();
                                /**
                                 * 用户化肥使用量(用户化肥计划详情中的化肥用量)
                                 */
                                double user_fertilizer_amount = responses.get(0).getUser_fertilizer_amount();
                            }
                        }
                    });
        } else {
            // Offline, nothing is fetched and the previous content stays on screen.
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    /**
     * 删除这个订单
     */
    private void deleteOrder() {
        // Posts user_bh and app_bh to the remove endpoint. Code 1 shows the message and finishes,
        // returning to the previous screen; any other code only shows the message.
        if (true == new Connection().isNetworkAvailable(this)) {
            dialog.show();
            OrderManagerDeleteBean orderManagerDeleteBean = new OrderManagerDeleteBean();
            orderManagerDeleteBean.setUser_bh(user_bh);
            String app_bh1 = app_bh + "";
            // The order number goes through a string and back to an int unchanged.
            orderManagerDeleteBean.setApp_bh(Integer.parseInt(app_bh1));
            OkHttpUtils
                    .postString()
                    .url("http://www.farm-orders.example:8088/growers/rest/fertilizerOrderManage/removeFertilizerOrders")
                    .content(new Gson().toJson(orderManagerDeleteBean))
                    .mediaType(MainActivity.JSON)
                    .build()
                    .connTimeOut(5000L)
                    .readTimeOut(5000L)
                    .writeTimeOut(5000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            String r = call.toString();
                            MToastUtils.showToast(OrderManagerDetailActivity.this, r);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();
                            String r = response;
                            Gson g = new Gson();
                            BaseBean b = g.fromJson(r, BaseBean.class);
                            int code = b.getCode();
                            String msg = b.getMsg();
                            if (code == 1) {
                                MToastUtils.showToast(OrderManagerDetailActivity.this, msg);
                                // Finishing leaves the detail of an order that no longer exists.
                                finish();
                            } else {
                                MToastUtils.showToast(OrderManagerDetailActivity.this, msg);
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    /**
     * Posts the same body as deleteOrder to the cancel endpoint. On success getData reloads, so
     * the status text and button labels follow whatever status the server now reports.
     */
    private void cancelOrder() {
        if (true == new Connection().isNetworkAvailable(this)) {
            dialog.show();
            OrderManagerDeleteBean orderManagerDeleteBean = new OrderManagerDeleteBean();
            orderManagerDeleteBean.setUser_bh(user_bh);
            orderManagerDeleteBean.setApp_bh(app_bh);
            OkHttpUtils
                    .postString()
                    .url("http://www.farm-orders.example:8088/growers/rest/fertilizerOrderManage/cancelFertilizerOrder")
                    .content(new Gson().toJson(orderManagerDeleteBean))
                    .mediaType(MainActivity.JSON)
                    .build()
                    .connTimeOut(5000L)
                    .readTimeOut(5000L)
                    .writeTimeOut(5000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            String r = call.toString();
                            MToastUtils.showToast(OrderManagerDetailActivity.this, r);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();
                            String r = response;
                            Gson g = new Gson();
                            BaseBean b = g.fromJson(r, BaseBean.class);
                            int code = b.getCode();
                            String msg = b.getMsg();
                            if (code == 1) {
                                MToastUtils.showToast(OrderManagerDetailActivity.this, msg);
                                // The reload is the only step that updates the labels after a
                                // cancel; without it the button would still read 取消.
                                getData(app_bh);
                            } else {
                                MToastUtils.showToast(OrderManagerDetailActivity.this, msg);
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    /**
     * 对待支付的订单进行支付
     */
    private void toPayOrder() {
        // Builds the payment popup anew, binds its selectors to onClick and shows the total, then
        // starts getIsWhiteUser, which chains into getYuE to pick the default method. Until that
        // chain returns, tag keeps its previous value, 4 when the screen is new.
        if (true == new Connection().isNetworkAvailable(this)) {
            contentView = LayoutInflater.from(this).inflate(R.layout.activity_pay, null);
            // Full width, with height taken from the layout content.
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setOutsideTouchable(true);
            popupWindow.setTouchable(true);
            popupWindow.setFocusable(false);
            //设置动画效果
            popupWindow.setAnimationStyle(R.style.AnimHorizontal);
            // Gravity.BOTTOM with zero offsets places the popup along the bottom edge of the
            // window.
            popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
            rl_activity_order_detail_pop.setVisibility(View.VISIBLE);
            // The overlay is hidden from the dismiss listener, so every way of closing the popup,
            // including outside touches, removes it.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rl_activity_order_detail_pop.setVisibility(View.GONE);
                }
            });
            // The selector fields are rebound on each open; the handlers that set their icons rely
            // on this popup having been built at least once.
            img_yu_e = contentView.findViewById(R.id.img_yu_e);
            img_baitiao = contentView.findViewById(R.id.img_baitiao);
            /**
             * 支持支付宝
             */
            img_zhifubao = contentView.findViewById(R.id.img_zhifubao);
            /**
             * 支持微信
             */
            img_weixin = contentView.findViewById(R.id.img_weixin);
            tv_show_yue_num = contentView.findViewById(R.id.tv_show_yue_num);
            img_yu_e.setOnClickListener(this);
            img_baitiao.setOnClickListener(this);
            img_zhifubao.setOnClickListener(this);
            tv_pay = contentView.findViewById(R.id.tv_pay);
            tv_is_white_user = contentView.findViewById(R.id.tv_is_white_user);
            img_add_idcard = contentView.findViewById(R.id.img_add_idcard);
            show_pay_money = contentView.findViewById(R.id.show_pay_money);
            solution_baitiao = contentView.findViewById(R.id.solution_baitiao);
            if (isWhite) {
                tv_is_white_user.setVisibility(View.GONE);

            } else {
                tv_is_white_user.setVisibility(View.GONE);
            }
            solution_baitiao.setOnClickListener(this);
            tv_pay.setOnClickListener(this);
            img_add_idcard.setOnClickListener(this);
            DecimalFormat df0 = new DecimalFormat("#,##0.00");
            String m_price0 = df0.format(amount_money);
            // The popup header shows the same total as the detail screen, for example ￥1,234.50元.
            show_pay_money.setText(Html.fromHtml("需支付: <strong><font color = red>￥" + m_price0 + "</font><strong>元"));
            /**
             * 查询先用后付的详情
             */
            getIsWhiteUser();
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    /**
     * 是否为白名单用户
     */
    public void getIsWhiteUser() {
        // Posts order number, user_bh and sw_bh to the deferred-payment detail endpoint and stores
        // is_exist_first_use_order, is_exceed_available and mapp_bh from the first row. On code 1
        // it continues with getYuE; any other code shows the message and stops, leaving tag as
        // before.
        if (true == new Connection().isNetworkAvailable(this)) {
            dialog.show();
            PayIsWhiteUser payIsWhiteUser = new PayIsWhiteUser();
            // The order being paid is identified by the current field app_bh.
            payIsWhiteUser.setOrder_bh(app_bh);
            payIsWhiteUser.setSw_bh(110 + "");
            payIsWhiteUser.setUser_bh(user_bh);
            OkHttpUtils
                    .postString()
                    .url("http://www.farm-orders.example:8088/growers/rest/whitepay/findFirstUseThenPayDetail")
                    .content(new Gson().toJson(payIsWhiteUser))
                    .mediaType(MainActivity.JSON)
                    .build()
                    .connTimeOut(5000L)
                    .readTimeOut(5000L)
                    .writeTimeOut(5000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            String r = call.toString();
                            MToastUtils.showToast(OrderManagerDetailActivity.this, r);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();
                            String r = response;
                            Gson g = new Gson();
                            MIsWhiteUserBean b = g.fromJson(r, MIsWhiteUserBean.class);
                            int code = b.getCode();
                            String msg = b.getMsg();
                            if (code == 1) {
                                // With an empty list the stored values from an earlier call
                                // remain, and getYuE still runs.
                                if (!(CheckUtil.IsEmpty(b.getResponse()))) {
                                    List<MIsWhiteUserBean.Response> responses = b.getResponse();
                                    for (int i = 0; i < responses.size(); i++) {
                                        is_exist_first_use_order = responses.get(0).getIs_exist_first_use_order();
                                        double k_quota = responses.get(0).getK_quota();//最高可用金额
                                        is_exceed_available = responses.get(0).getIs_exceed_available();//是否超过可用余额
                                        // Kept so the img_baitiao handler can jump to that unpaid
                                        // order.
                                        mapp_bh = responses.get(0).getApp_bh();//需要支付的app_bh
                                        Log.d("info", "" + mapp_bh);
                                    }

                                }
                                // Wallet data is fetched only after the deferred-payment state is
                                // stored, which the default choice in getYuE depends on.
                                getYuE();

                            } else {
                                MToastUtils.showToast(OrderManagerDetailActivity.this, msg);
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    /**
     * 阿里支付
     */
    private void aliPay(final String aliPayOrderString) {
        // payV2 blocks until the SDK returns, so it runs on a new thread and its result map is
        // posted to mHandlers, keeping view work on the main thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderManagerDetailActivity.this);
                result = alipay.payV2(aliPayOrderString, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                // SDK_PAY_FLAG tells the handler to read msg.obj as a payment result.
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandlers.sendMessage(msg);
            }
        };
        // 异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Message codes that tell mHandlers whether msg.obj holds an authorization or a payment result
     * map.
     */
    private static final int SDK_AUTH_FLAG = 10000;
    private static final int SDK_PAY_FLAG = 9000;

    /**
     * Created during field initialization on the main thread, so the no-argument Handler uses the
     * main looper and its messages can touch views.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlers = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderManagerDetailActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        popupWindow.dismiss();
                        getData(app_bh);
                    } else {
                        Toast.makeText(OrderManagerDetailActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        popupWindow.dismiss();
                        getData(app_bh);
                    }
                    break;
                }
                // Authorization counts as successful only when resultStatus is "9000" and the
                // result code is "200"; both toasts include the returned auth code.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(OrderManagerDetailActivity.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(OrderManagerDetailActivity.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 获取授权码
     */
    public void authV2(final String authInfo) {
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(OrderManagerDetailActivity.this);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                // The map is handed to the main thread, where AuthResult parses it.
                mHandlers.sendMessage(msg);
            }
        };

        // 异步调用
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * 这里进行的是退货申请
     */
    public void getIsOneOrMore() {
        // Fetches existing return records for this order and user. With at least one record the
        // user goes to the return list, otherwise to a new return form; both get the order through
        // the "app_bh" preference. A code other than 1 does nothing.
        if (true == new Connection().isNetworkAvailable(this)) {
            dialog.show();
            OkHttpUtils
                    .get()
                    .url("http://www.farm-orders.example:8088/growers/rest/fertilizerOrderManage/findFertilizerOrderReturnRecord/" + app_bh + "/" + user_bh)
                    .build()
                    .connTimeOut(5000L)
                    .readTimeOut(5000L)
                    .writeTimeOut(5000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            MToastUtils.showToast(OrderManagerDetailActivity.this, result);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();
                            String result = response;
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            // This local baseBean shadows the detail reply field, which stays
                            // unchanged.
                            ReturnCargoListGetBean baseBean = gson.fromJson(result, ReturnCargoListGetBean.class);
                            int code = baseBean.getCode();
                            String msg = baseBean.getMsg();
                            if (code == 1) {
                                // One or more earlier returns send the user to the list instead of
                                // starting another return.
                                if (baseBean.getResponse().size() > 0) {
                                    /**
                                     * 跳到退货列表
                                     */
                                    SharedPreferencesUtil.saveData(getApplication(), "app_bh", app_bh);
                                    Intent intent = new Intent(OrderManagerDetailActivity.this, ReturnCargoListActivity.class);
                                    startActivity(intent);
                                } else {
                                    /**
                                     * 跳到退货页面
                                     */
                                    SharedPreferencesUtil.saveData(getApplication(), "app_bh", app_bh);
                                    Intent intent = new Intent(OrderManagerDetailActivity.this, ReturnCargoActivity.class);
                                    startActivity(intent);
                                }
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    /**
     * 获取钱包余额，并据此选择默认的支付方式
     */
    private void getYuE() {
        // Fetches wallet balance and password flag and picks the popup's default method. A
        // password plus enough balance selects balance payment (tag 4), and "否" or any
        // unrecognised flag selects Alipay. With too little balance the choice depends on
        // is_exist_first_use_order: total 120.00, balance 80.00, flag 是 and an unpaid deferred
        // order give Alipay.
        if (true == new Connection().isNetworkAvailable(this)) {
            dialog.show();
            PayWallertActivityPostBean payWallertActivityPostBean = new PayWallertActivityPostBean();
            // user_bh and sw_bh are sent as strings in this body.
            payWallertActivityPostBean.setUser_bh(user_bh + "");
            payWallertActivityPostBean.setSw_bh(110 + "");
            OkHttpUtils
                    .postString()
                    .url("http://www.farm-orders.example:8088/growers/rest/wallets/getBalanceVo")
                    .content(new Gson().toJson(payWallertActivityPostBean))
                    .mediaType(MainActivity.JSON)
                    .build()
                    .connTimeOut(5000L)
                    .readTimeOut(5000L)
                    .writeTimeOut(5000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            String r = call.toString();
                            MToastUtils.showToast(OrderManagerDetailActivity.this, r);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();
                            String r = response;
                            Gson g = new Gson();
                            PayWallertActivityGetBean b = g.fromJson(r, PayWallertActivityGetBean.class);
                            int code = b.getCode();
                            String msg = b.getMsg();
                            if (code == 1) {
                                // An empty or missing list leaves balance, flag and default method
                                // as they were.
                                if (!(CheckUtil.IsEmpty(b.getResponse()))) {
                                    List<PayWallertActivityGetBean.Response> wallertResponse = b.getResponse();
                                    if (wallertResponse.size() > 0) {
                                        /**
                                         * 给控件赋值操作
                                         * 用户id
                                         */
                                        String user_or_dep_bh = wallertResponse.get(0).getUser_or_dep_bh();
                                        String wallet_type = wallertResponse.get(0).getWallet_type();
                                        // Also shown in the popup's balance line, so 2500 displays
                                        // as 2,500.00 元.
                                        available_balance = wallertResponse.get(0).getAvailable_balance();
                                        DecimalFormat df = new DecimalFormat("#,##0.00");
                                        String m_price = df.format(available_balance);
                                        tv_show_yue_num.setText(m_price + " 元");

                                        // The flag is stored here as well, so a later selector
                                        // click starts from this value until getYuE2 refreshes it.
                                        is_password = wallertResponse.get(0).getIs_password();
                                        /**
                                         * 选择默认的支付方式
                                         */
                                        if ("是".equals(is_password)) {
                                            /**
                                             * 表示已经设置过密码
                                             */
                                            if (amount_money > available_balance) {
                                                /**
                                                 * 表示需要的金额大于了可用余额
                                                 */
                                                if (1 == is_exist_first_use_order) {
                                                    /**
                                                     * 不支持用余额支付
                                                     */
                                                    tag = 1;
                                                    DecimalFormat df1 = new DecimalFormat("#,##0.00");
                                                    String m_price1 = df1.format(amount_money);
                                                    tv_pay.setText(Html.fromHtml("支付宝支付 <strong><font color = white>￥" + m_price1 + "</font><strong>" + " 元"));
                                                    img_zhifubao.setImageResource(R.mipmap.mcheck);
                                                    img_yu_e.setImageResource(R.mipmap.uncheck);
                                                    img_weixin.setImageResource(R.mipmap.uncheck);
                                                    img_baitiao.setImageResource(R.mipmap.uncheck);

                                                } else if (is_exist_first_use_order == 0) {
                                                    tag = 3;
                                                    DecimalFormat df2 = new DecimalFormat("#,##0.00");
                                                    String m_price2 = df2.format(amount_money);
                                                    tv_pay.setText(Html.fromHtml("先用后付支付 <strong><font color = white>￥" + m_price2 + "</font><strong>" + " 元"));
                                                    img_baitiao.setImageResource(R.mipmap.mcheck);
                                                    img_zhifubao.setImageResource(R.mipmap.mcheck);
                                                    img_yu_e.setImageResource(R.mipmap.uncheck);
                                                    img_weixin.setImageResource(R.mipmap.uncheck);
                                                    img_baitiao.setImageResource(R.mipmap.uncheck);
                                                }
                                            } else {
                                                /**
                                                 * else 表示需要支付的金额不大于可用余额
                                                 * 当前可以直接通过余额去进行支付
                                                 *  tag=4;
                                                 */
                                                tag = 4;
                                                DecimalFormat df3 = new DecimalFormat("#,##0.00");
                                                String m_price3 = df3.format(amount_money);
                                                tv_pay.setText(Html.fromHtml("余额支付 <strong><font color = white>" + m_price3 + "</font><strong>" + " 元"));
                                                img_yu_e.setImageResource(R.mipmap.mcheck);
                                                img_weixin.setImageResource(R.mipmap.uncheck);
                                                img_zhifubao.setImageResource(R.mipmap.uncheck);
                                                img_baitiao.setImageResource(R.mipmap.uncheck);
                                            }

                                        } else if ("否".equals(is_password)) {
                                            /**
                                             * 表示没有设置过密码
                                             */
                                            tag = 1;
                                            DecimalFormat df4 = new DecimalFormat("#,##0.00");
                                            String m_price4 = df4.format(amount_money);
                                            tv_pay.setText(Html.fromHtml("支付宝支付 <strong><font color = white>" + m_price4 + "</font><strong>" + " 元"));
                                            img_zhifubao.setImageResource(R.mipmap.mcheck);
                                            img_yu_e.setImageResource(R.mipmap.uncheck);
                                            img_weixin.setImageResource(R.mipmap.uncheck);
                                            img_baitiao.setImageResource(R.mipmap.uncheck);
                                        } else {
                                            // An unexpected flag value gets the same Alipay
                                            // default as "否".
                                            tag = 1;
                                            DecimalFormat df5 = new DecimalFormat("#,##0.00");
                                            String m_price5 = df5.format(amount_money);
                                            tv_pay.setText(Html.fromHtml("支付宝支付 <strong><font color = white>" + m_price5 + "</font><strong>" + " 元"));
                                            img_zhifubao.setImageResource(R.mipmap.mcheck);
                                            img_yu_e.setImageResource(R.mipmap.uncheck);
                                            img_weixin.setImageResource(R.mipmap.uncheck);
                                            img_baitiao.setImageResource(R.mipmap.uncheck);
                                        }

                                    }

                                }

                            } else {
                                // On an error code the popup keeps the default from before this
                                // call.
                                MToastUtils.showToast(OrderManagerDetailActivity.this, msg);
                            }
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    /**
     * 从服务器拿到此用户的可用余额
     */
    public void getYuE2() {
        // Refreshes only available_balance and is_password for the two-pass selector clicks. Every
        // outcome, including errors and no network, ends in runPendingClick, so the recorded click
        // always runs, using the previous wallet values when the refresh fails.
        if (true == new Connection().isNetworkAvailable(this)) {
            dialog.show();
            PayWallertActivityPostBean payWallertActivityPostBean = new PayWallertActivityPostBean();
            payWallertActivityPostBean.setUser_bh(user_bh + "");
            payWallertActivityPostBean.setSw_bh(110 + "");
            OkHttpUtils
                    .postString()
                    .url("http://www.farm-orders.example:8088/growers/rest/wallets/getBalanceVo")
                    .content(new Gson().toJson(payWallertActivityPostBean))
                    .mediaType(MainActivity.JSON)
                    .build()
                    .connTimeOut(5000L)
                    .readTimeOut(5000L)
                    .writeTimeOut(5000L)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            String r = call.toString();
                            // A failed request shows a fixed text instead of the call description
                            // used elsewhere.
                            MToastUtils.showToast(OrderManagerDetailActivity.this, "服务器数据异常");
                            // The click is still replayed after a failure, so the selector decides
                            // with the wallet values held from earlier.
                            runPendingClick();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();
                            String r = response;
                            Gson g = new Gson();
                            PayWallertActivityGetBean b = g.fromJson(r, PayWallertActivityGetBean.class);
                            int code = b.getCode();
                            String msg = b.getMsg();
                            if (code == 1) {
                                if (!(CheckUtil.IsEmpty(b.getResponse()))) {
                                    List<PayWallertActivityGetBean.Response> responses = b.getResponse();
                                    if (responses.size() > 0) {
                                        // Only the first wallet row is read.
                                        available_balance = responses.get(0).getAvailable_balance();
                                        /**
                                         * 是否设置密码
                                         */
                                        is_password = responses.get(0).getIs_password();
                                    }

                                }
                            } else {
                                MToastUtils.showToast(OrderManagerDetailActivity.this, msg);
                            }
                            // Replay happens after the fields are updated, so the decision sees
                            // the fresh balance and flag.
                            runPendingClick();
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
            // Without network the click is replayed at once on the existing values.
            runPendingClick();
        }
    }

    /**
     * Replays the recorded click by passing the popup view with that id to onClick. Because
     * pendingClickId still holds that id, onClick takes the decision branch instead of fetching
     * again; an id of 0 means nothing is waiting.
     */
    private void runPendingClick() {
        if (pendingClickId != 0) {
            // The view is looked up in contentView, the popup from the latest toPayOrder call.
            onClick(contentView.findViewById(pendingClickId));
        }
    }

}
