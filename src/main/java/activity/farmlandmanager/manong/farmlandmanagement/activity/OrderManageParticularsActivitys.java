/*
 * Shows one fertilizer order and lets the user call the contact number, pay, cancel, delete, or
 * change its fertilization round. On creation, initView fetches the order summary with an async
 * GET and stores the parsed list in beansRespones; every later action reads element 0 of that
 * list. Cancel, delete and modify each write their request body into the shared JsonString field,
 * then POST it on a new thread. The worker sets msg and posts a code to the main-thread handler,
 * which updates the buttons and toasts. A shared popupWindow field holds either the round picker
 * or the payment chooser, whichever was opened last.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.OrderManageParticularsAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.OrderCanclPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.OrderDeletePostBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.OrderManageParticularsBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingTrolleyActivityResponseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingTrolleyPayBean;
import activity.farmlandmanager.manong.farmlandmanagement.httputils.UrlUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.CustomDialog;
import activity.farmlandmanager.manong.farmlandmanagement.view.PickTimeView;
import activity.farmlandmanager.manong.farmlandmanagement.view.PickValueView;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A single onClick handles both the page's own views and the views inside the two popups, because
 * the popup finders register this activity as their click listener; PickValueView selections come
 * back through onSelected.
 */
public class OrderManageParticularsActivitys extends BaseActivity implements PickTimeView.onSelectedChangeListener, View.OnClickListener, PickValueView.onSelectedChangeListener {
    private static final String TAG = "OrderManageParticularsActivitys" ;

    /**
     * Stays null until the summary request succeeds; onClick checks it before any action that
     * reads element 0.
     */
    private List<OrderManageParticularsBean.response> beansRespones;
    /**
     * Rebuilt on each payment attempt as a one-element list holding this order's app_bh.
     */
    private List<Integer> order_num;
    private OrderManageParticularsAdapter adapter;
    private OrderManageParticularsBean.response beanResponse;
    private List<OrderManageParticularsBean.order_detail> beansOrder;
    private List<OrderManageParticularsBean.order_detail> beansResponesChangePost;
    private OrderManageParticularsBean.order_detail beanOrder;
    private TextView particulars_stauts;
    private TextView particulars_type;
    private TextView particulars_apply_type;
    private TextView particulars_amount_money;
    private TextView particulars_num;
    private TextView particulars_time;
    private OrderDeletePostBean been1;
    private OrderDeletePostBean.response been;
    /**
     * Shared request body: each post method sets it just before starting its worker thread, and
     * the thread reads it when it runs, so a second action started before the first thread reads
     * it would replace the body.
     */
    private String JsonString;
    /**
     * Content type used for every POST body sent from this screen.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private OrderCanclPostBean bean2;
    private OrderCanclPostBean.response bean;
    private TitleActivity titleActivity;
    private  OrderManageParticularsBean baseBean;
    private LinearLayout layout_order_particulars_trace;
    /**
     * Server message from the last cancel, delete or modify response, written on the worker
     * thread.
     */
    private  String msg;
    private TextView institution_name;
    private TextView prelude_name;
    private TextView tv_order_particulars_prelude_tel;
    private TextView tv_order_particulars_service;
    private TextView tv_order_particulars_manure;
    private Button btn_order_delete;
    private Button btn_order_evaluate;
    private Button btn_order_change;
    private Button btn_order_again;
    private String system_time;

    /**
     * Order number read from SharedPreferences under "app_bh"; 0 if nothing was stored.
     */
    private int app_bh;
    private int user_bh;
    private String fer_round;
    /**
     * Round numbers the order may be moved to, taken from the summary response; the picker labels
     * and the default pick both come from this list.
     */
    private List<Integer> fer_rounds;
    private List<String> fer_rounds_name;
    /**
     * Label last chosen in the round picker, such as "第 3 轮"; null until the first pick.
     */
    private String selectedStr;
    private TextView tv_order_particulars_demand;
    private LinearLayout btn_chose;
    private LinearLayout btn_chose1;
    private Button btn_order_true;
    private Button btn_order_false;
    private TextView tv_order_particulars_num;
    private String op_status;
    private TextView tv_order_particulars_delivery;
    private RelativeLayout layout_order_particulars_demand;
    private View contentView;
    // 弹出窗口对象
    private PopupWindow popupWindow;
    /**
     * Picker inside the round popup; each time the popup opens, a new one is looked up in the
     * newly inflated view.
     */
    private PickValueView pickString;
    private Button but_time;
    private ProgressDialog dialog;
    private CustomDialog customDialog;
    private Button pay_sure;
    private TextView tv_pay_show_money;
    private ShoppingTrolleyPayBean shoppingTrolleyPayBean;
    /**
     * Payment method code sent to the server; it starts at 1 and the radio buttons set it to 1, 2
     * or 3.
     */
    private int payStyle=1;
    private RadioButton weixin;
    private RadioButton zhifubao;
    private RadioButton idCard;

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public int bindLayout() {
        return R.layout.layout_order_manage_particularsd;
    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * Binds the views, sets up click handling, and starts loading the order summary.
     */
    @Override
    public void initView(View view) {
        titleActivity = (TitleActivity) $(R.id.order_manage_particularsd_title);
        tv_order_particulars_prelude_tel = (TextView) $(R.id.tv_order_particulars_prelude_tel);
        btn_order_again = (Button) $(R.id.btn_order_agains);
        btn_order_change = (Button) $(R.id.btn_order_changes);
        btn_order_delete = (Button) $(R.id.btn_order_deletes);
        btn_order_true = (Button) $(R.id.btn_order_trues);
        btn_order_false = (Button) $(R.id.btn_order_falses);
        btn_chose = (LinearLayout) $(R.id.btn_chose);
        btn_chose1 = (LinearLayout) $(R.id.btn_chose1);
        layout_order_particulars_demand = (RelativeLayout) $(R.id.layout_order_particulars_demand);
        tv_order_particulars_demand = (TextView) $(R.id.tv_order_particulars_demand);
        tv_order_particulars_prelude_tel.setOnClickListener(this);
        btn_order_again.setOnClickListener(this);
        btn_order_change.setOnClickListener(this);
        btn_order_delete.setOnClickListener(this);
        btn_order_true.setOnClickListener(this);
        btn_order_false.setOnClickListener(this);
        layout_order_particulars_demand.setOnClickListener(this);
        $(R.id.layout_order_particulars_traces).setOnClickListener(this);
        // A single progress dialog is shared by the cancel, delete and modify requests; the
        // handler dismisses it on every result code.
        dialog = new ProgressDialog(this);
        // Copies the logged-in user number kept by BaseActivity, so the request URLs and post
        // bodies use the same value.
        user_bh = super.user_bh;
        app_bh = (int) SharedPreferencesUtil.getData(this, "app_bh", 0);
        // The URL is the base path, then user_bh, "/" and app_bh; for example, user 12 and order
        // 34 give base + "12/34". The callback runs after initView returns, so the fields it sets
        // are null until then.
        OkHttpUtils.get().url(UrlUtil.findFertilizerOrderBriefly + user_bh + "/" + app_bh).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MToastUtils.showToast(OrderManageParticularsActivitys.this, "服务器出现异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Only element 0 of the response list is read; the status, current round
                        // and available rounds all come from it.
                        baseBean = new Gson().fromJson(response, OrderManageParticularsBean.class);
                        if (baseBean.getCode() == 1) {
                            beansRespones = baseBean.getResponse();
                            // op_status is kept in a field because the change-button branch reads
                            // it, while the other branches re-read it from beansRespones.
                            op_status = beansRespones.get(0).getOp_status();
                            fer_round = beansRespones.get(0).getFer_round();
                            fer_rounds = beansRespones.get(0).getFer_rounds();
                            tv_order_particulars_demand.setText("施肥轮次：第" + fer_round + "轮");
                        } else {
                            MToastUtils.showToast(OrderManageParticularsActivitys.this, baseBean.getMsg());
                        }
                    }
                });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {
        titleActivity.setTitle("订单详情");
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onClick(View view) {

        // Actions that read beansRespones would fail before the summary arrives, so they show a
        // "still loading" toast instead. The cancel-edit, tracking and popup buttons are left out
        // of this check.
        int clickedId = view.getId();
        if (beansRespones == null && (clickedId == R.id.tv_order_particulars_prelude_tel
                || clickedId == R.id.btn_order_agains || clickedId == R.id.btn_order_changes
                || clickedId == R.id.btn_order_deletes || clickedId == R.id.btn_order_trues
                || clickedId == R.id.layout_order_particulars_demand)) {
            MToastUtils.showToast(this, "订单信息加载中，请稍后再试！");
            return;
        }

        switch (view.getId()) {

            case R.id.tv_order_particulars_prelude_tel:
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                String tel = beansRespones.get(0).getAu_lxdh1();
                Intent intents = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intents);
                break;

            case R.id.btn_order_agains:
                // Status "0" leads to the payment flow. After a successful cancel the handler sets
                // the local status to "0", so this button then offers payment.
                if("0".equals(beansRespones.get(0).getOp_status())){

                    // With no network nothing happens and no message is shown; the confirm dialog
                    // opens the payment popup only when the user confirms.
                    if (true == new Connection().isNetworkAvailable(OrderManageParticularsActivitys.this)) {
                        customDialog = new CustomDialog(OrderManageParticularsActivitys.this, R.style.dialog, "请确认您的支付信息，将会进入付款界面！", new CustomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    customDialog.dismiss();
                                   payStylePopwindow();
                                }
                            }
                        }).setTitle("温馨提示");
                        customDialog.show();
                    }


                }else {
                    // For any status other than "0", this button opens the fertilization details
                    // screen instead.
                    Intent intent = new Intent(OrderManageParticularsActivitys.this, FertilizationParticularsActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
                }
                break;
            // The pay button lives in the payment popup; it sends whichever method the radio
            // buttons last set, or 1 if none was tapped.
            case R.id.pay_sure:
                pay( payStyle);
                break;
            case R.id.layout_order_particulars_traces:

                Intent intent = new Intent(getApplication(), OrderTrackingActivity.class);
                startActivity(intent);
                break;

            case R.id.layout_order_particulars_demand:

                // 0xff00ff00 is opaque green in ARGB. The span covers the whole current text and
                // is applied before the popup opens.
                ForegroundColorSpan redSpan1 = new ForegroundColorSpan(0xff00ff00);
                SpannableStringBuilder spannable1 = new SpannableStringBuilder(tv_order_particulars_demand.getText());
                spannable1.setSpan(redSpan1, 0, tv_order_particulars_demand.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // setFlags replaces all paint flags with the underline flag alone, so the
                // anti-alias flag is turned back on in the next line.
                tv_order_particulars_demand.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv_order_particulars_demand.getPaint().setAntiAlias(true);//抗锯齿
                tv_order_particulars_demand.setText(spannable1);

                showPopwindow();

                break;

            case R.id.btn_order_changes:
                // Statuses "6" to "9" and "2" block editing with different messages; any other
                // status, including "0", may enter edit mode.
                if ("6".equals(op_status) || "7".equals(op_status) || "8".equals(op_status) || "9".equals(op_status)) {


                    MToastUtils.showToast(this, "该订单不能修改...");


                } else if ("2".equals(op_status)) {

                    MToastUtils.showToast(this, "当前订单已经处于取消状态，暂时不能进行修改该订单...");

                } else {
                    // The round picker reads element 0 of the list without checking it, so edit
                    // mode opens only when there is at least one round to choose from.
                    if (beansRespones.get(0).getFer_rounds().size() > 0) {
                        btn_chose.setVisibility(View.GONE);
                        btn_chose1.setVisibility(View.VISIBLE);
                        layout_order_particulars_demand.setEnabled(true);
                        // This switches to edit mode: it swaps the two button rows and re-enables
                        // the round row so tapping it reopens the picker.
                        tv_order_particulars_demand.setText("※ 施肥轮次:  第" + fer_round + "轮");
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(0xff00ff00);
                        SpannableStringBuilder spannable = new SpannableStringBuilder(tv_order_particulars_demand.getText());
                        spannable.setSpan(redSpan, 0, tv_order_particulars_demand.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_order_particulars_demand.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        tv_order_particulars_demand.getPaint().setAntiAlias(true);//抗锯齿
                        tv_order_particulars_demand.setText(spannable);
                        showPopwindow();
                    } else {

                        MToastUtils.showToast(this, "当前订单没有轮次可供选择！");
                    }

                }
                break;
            // The confirm button inside the round popup.
            case R.id.fertilization_popwindow_but:
                // If nothing was picked, the first available round is applied. For example, with
                // rounds [2, 3], the text becomes round 2 and fer_round becomes "2".
                if (CheckUtil.IsEmpty(selectedStr)) {
                    tv_order_particulars_demand.setText("施肥轮次：第" + String.valueOf(fer_rounds.get(0)) + "轮");
                    fer_round = "" + String.valueOf(fer_rounds.get(0));
                    tv_order_particulars_demand.setTextColor(getResources().getColor(R.color.blue));


                } else {

                    // A real pick has already set fer_round in onSelected, so only the label is
                    // updated here.
                    tv_order_particulars_demand.setText("施肥轮次：" + selectedStr);
                    tv_order_particulars_demand.setTextColor(getResources().getColor(R.color.blue));

                }

                // This dismisses whichever popup was opened most recently, which on this path is
                // the round picker.
                popupWindow.dismiss();
                break;
            case R.id.btn_order_deletes:

                // Statuses "0", "2" and "9" lead to the delete dialog, and "9" is caught here
                // before the "cannot cancel" branch. Statuses "5" to "8" are refused, and all
                // others lead to the cancel dialog.
                if ("0".equals(beansRespones.get(0).getOp_status()) || "2".equals(beansRespones.get(0).getOp_status()) || "9".equals(beansRespones.get(0).getOp_status())) {

                    dialog1();

                } else if ("5".equals(beansRespones.get(0).getOp_status())
                        || "6".equals(beansRespones.get(0).getOp_status())
                        || "7".equals(beansRespones.get(0).getOp_status())
                        || "8".equals(beansRespones.get(0).getOp_status())
                        || "9".equals(beansRespones.get(0).getOp_status())) {

                    MToastUtils.showToast(this, "该订单已不能取消...");
                } else {

                    dialog();
                }

                break;
            // This saves the edit by copying the chosen round into the loaded order and posting
            // the whole order object as JSON.
            case R.id.btn_order_trues:
                beansRespones.get(0).setFer_round(fer_round);
                JsonString = new Gson().toJson(beansRespones.get(0));
                postJson2();
                // The page leaves edit mode right away, without waiting for the server; the result
                // only shows up as a toast from the handler.
                layout_order_particulars_demand.setEnabled(false);
                btn_chose.setVisibility(View.VISIBLE);
                btn_chose1.setVisibility(View.GONE);

                break;
            // This leaves edit mode without saving. The label keeps whatever round text was last
            // shown and is recolored opaque blue, but fer_round is not restored.
            case R.id.btn_order_falses:

                layout_order_particulars_demand.setEnabled(false);
                btn_chose.setVisibility(View.VISIBLE);
                btn_chose1.setVisibility(View.GONE);

                ForegroundColorSpan redSpan2 = new ForegroundColorSpan(0xff0000ff);
                SpannableStringBuilder spannable2 = new SpannableStringBuilder(tv_order_particulars_demand.getText());
                spannable2.setSpan(redSpan2, 0, tv_order_particulars_demand.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_order_particulars_demand.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv_order_particulars_demand.getPaint().setAntiAlias(true);//抗锯齿
                tv_order_particulars_demand.setText(spannable2);
                break;

            // These three radio buttons sit in the payment popup; each one only sets the method
            // code that pay() will send.
            case R.id.weixin:
                payStyle=1;
                break;
            case R.id.zhifubao:

                payStyle=2;
                break;
            case R.id.idcard:
                payStyle=3;
                break;
            default:
                break;
        }
    }


    /**
     * Confirmation for cancelling the order; only the positive button sends the request.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OrderManageParticularsActivitys.this);
        builder.setMessage("您确定要取消该订单吗？");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postOrderCancl();
                //点击确定是对话框消失
                dialog.dismiss();

            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {


            @Override

            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });

        builder.create().show();
    }


    /**
     * Confirmation for deleting the order; it is reached only for the statuses checked before it
     * in onClick.
     */
    protected void dialog1() {
        AlertDialog.Builder builder = new AlertDialog.Builder(OrderManageParticularsActivitys.this);
        builder.setMessage("您确定要删除该订单吗？");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postOrderDelete();
                //点击确定是对话框消失
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {


            @Override

            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

            }
        });

        builder.create().show();


    }

    /**
     * 提交服务器，取消订单
     */
    public void postOrderCancl() {
        // The cancel body carries only the user and order numbers.
        bean = new OrderCanclPostBean.response();
        bean.setUser_bh(user_bh);
        bean.setApp_bh(app_bh);

        Gson gson = new Gson();
        JsonString = gson.toJson(bean);
        postJson();
    }

    /**
     * Sends the cancel request off the main thread. A response code of 1 becomes message 100, and
     * any other code, or an IOException, becomes 101.
     */
    private void postJson() {
        // The dialog is shown on the calling thread before the worker starts, and it is dismissed
        // in the handler.
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    // JsonString is read here on the worker thread, not when the thread was
                    // created.
                    RequestBody requestBody = RequestBody.create(JSON, JsonString);
                    Log.d("jsonInfo", "jsonInfo=" + JsonString);
                    Request request = new Request.Builder()
                            .url("http://api.example:8088/growers/rest/fertilizerOrderManage/cancelFertilizerOrder")
                            .post(requestBody).build();
                    Response response = okHttpClient.newCall(request).execute();
                    String resultInfo = response.body().string();
                    Gson gson = new Gson();
                    bean2 = gson.fromJson(resultInfo, OrderCanclPostBean.class);

                    int code = bean2.getCode();
                    msg = bean2.getMsg();
                    // Handler messages carry only a code; the server text travels through the
                    // shared msg field.
                    Message message = new Message();
                    if (1 == code) {
                        message.what = 100;
                    } else {
                        message.what = 101;
                    }
                    handler.sendMessage(message);
                    System.out.print("resultInfo" + resultInfo);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(101);
                }
            }
        }).start();
    }


    /**
     * 提交服务器，删除订单
     */
    public void postOrderDelete() {
        // The delete body has the same two numbers as the cancel body.
        been = new OrderDeletePostBean.response();
        been.setUser_bh(user_bh);
        been.setApp_bh(app_bh);


        Gson gson = new Gson();
        JsonString = gson.toJson(been);
        postJson1();

    }

    /**
     * Sends the delete request the same way as postJson, but with codes 200 and 201.
     */
    private void postJson1() {
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON, JsonString);
                    Log.d("jsonInfo", "jsonInfo=" + JsonString);
                    Request request = new Request.Builder()
                            .url("http://api.example:8088/growers/rest/fertilizerOrderManage/removeFertilizerOrders")
                            .post(requestBody).build();
                    Response response = okHttpClient.newCall(request).execute();
                    String resultInfo = response.body().string();
                    Gson gson = new Gson();
                    been1 = gson.fromJson(resultInfo, OrderDeletePostBean.class);

                    int code1 = been1.getCode();
                    msg = been1.getMsg();
                    Message message = new Message();
                    if (1 == code1) {
                        message.what = 200;
                    } else {
                        message.what = 201;
                    }
                    handler.sendMessage(message);
                    System.out.print("resultInfo" + resultInfo);
                } catch (IOException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(201);
                }
            }
        }).start();
    }

    /**
     * Sends the round change with codes 300 and 301; the response replaces baseBean, the summary
     * bean loaded at startup.
     */
    private void postJson2() {
        dialog.show();
              new Thread(new Runnable() {
                  @Override
                  public void run() {
                      try {
                          OkHttpClient okHttpClient = new OkHttpClient();
                          RequestBody requestBody = RequestBody.create(JSON, JsonString);
                          Log.d("jsonInfo", "jsonInfo=" + JsonString);
                          Request request = new Request.Builder()
                                  .url("http://api.example:8088/growers/rest/fertilizerOrderManage/modifyFertilizerOrders")
                                  .post(requestBody).build();
                          Response response = okHttpClient.newCall(request).execute();
                          String resultInfo = response.body().string();
                          Gson gson = new Gson();
                          // Only the code and message are read from this response; beansRespones
                          // still points to the list loaded earlier.
                          baseBean=   gson.fromJson(resultInfo,OrderManageParticularsBean.class);
                          int code2 = baseBean.getCode();
                          msg = baseBean.getMsg();
                          Message message = new Message();
                          if (1 == code2) {
                              message.what = 300;
                          } else {
                              message.what = 301;
                          }
                          handler.sendMessage(message);
                          System.out.print("resultInfo" + resultInfo);
                      } catch (IOException e) {
                          e.printStackTrace();
                          handler.sendEmptyMessage(301);
                      }
                  }
              }).start();
    }

    /**
     * Created while the activity is being built, so it is tied to the main thread's looper, and
     * the worker threads' results are applied on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes come in pairs: 100/101 for cancel, 200/201 for delete, 300/301 for modify.
            // Each pair means success or failure.
            switch (msg.what) {

                case 100:
                    dialog.dismiss();
                    // Marking the order as status "0" sends the next delete tap to the delete
                    // dialog and the next "again" tap to payment.
                    beansRespones.get(0).setOp_status("0");
                    MToastUtils.showToast(OrderManageParticularsActivitys.this,"订单取消成功！可选择删除订单！");
                    btn_order_delete.setText("删除订单");
                    btn_order_again.setText("立即支付");
                    break;
                case 101:
                    dialog.dismiss();
                    MToastUtils.showToast(OrderManageParticularsActivitys.this,"订单取消失败！请稍后再次尝试！");
                    btn_order_delete.setText("取消订单");
                    break;
                case 200:
                    dialog.dismiss();
                    MToastUtils.showToast(OrderManageParticularsActivitys.this,"订单删除成功！");
                    // finish() closes the screen after a successful delete; the setText after it
                    // still runs on the closing activity.
                    finish();
                    btn_order_delete.setText("删除订单");
                    break;
                case 201:
                    dialog.dismiss();
                    MToastUtils.showToast(OrderManageParticularsActivitys.this,"订单删除失败！请稍后再次尝试！");
                    break;
                case 300:
                    dialog.dismiss();
                    MToastUtils.showToast(OrderManageParticularsActivitys.this,"订单修改成功！");
                    break;
                case 301:
                    dialog.dismiss();
                    MToastUtils.showToast(OrderManageParticularsActivitys.this,"订单修改失败！请稍后再次尝试！");
                    break;

            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Opens the round picker at the bottom of the screen and fills it from fer_rounds.
     */
    public void showPopwindow() {
        contentView = LayoutInflater.from(this).inflate(R.layout.fertilizationparticulars_popwindow, null);
        popupWindow = new PopupWindow(contentView,
                -1, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // The later setFocusable(false) replaces the earlier true, so the popup ends up not
        // focusable.
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.AnimHorizontal);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        findPOpwindow();
    }

    /**
     * Each label is built from a round number; for example, 4 becomes "第 4 轮". The first label is
     * selected at the start, so fer_rounds must not be empty.
     */
    public void findPOpwindow() {
        pickString = (PickValueView) contentView.findViewById(R.id.pickValue);
        but_time = (Button) contentView.findViewById(R.id.fertilization_popwindow_but);
        pickString.setOnSelectedChangeListener(this);
        but_time.setOnClickListener(this);
        fer_rounds_name = new ArrayList<>();
        for (int i = 0; i < fer_rounds.size(); i++) {
            fer_rounds_name.add("第 " + String.valueOf(fer_rounds.get(i)) + " 轮");
        }
        String[] valueStr = new String[fer_rounds_name.size()];
        fer_rounds_name.toArray(valueStr);
        pickString.setValueData(valueStr, valueStr[0]);

    }

    @Override
    public void onSelected(PickTimeView pickTimeView, long timeMillis) {

    }

    /**
     * Receives picker selections. Only the left column is used, and the round number is pulled
     * from its label.
     */
    @SuppressLint("LongLogTag")
    @Override
    public void onSelected(PickValueView pickValueView, Object leftValue, Object middleValue, Object rightValue) {


        selectedStr = (String) leftValue;
        tv_order_particulars_demand.setText("施肥轮次：" + selectedStr);

        // For example, "第 3 轮" gives "3", which is what gets sent when the edit is confirmed.
        fer_round = filterNumber(selectedStr);
        Log.d(TAG,"fer_round="+fer_round);

    }

    /**
     * Removes every character except digits and parentheses, because the character class also
     * contains "(" and ")"; a label with no digits gives "".
     */
    public static String filterNumber(String number) {

        return number.replaceAll("[^(0-9)]", "");
    }


    /**
     * Opens the full-screen payment chooser. It replaces popupWindow, so later dismiss calls close
     * this popup.
     */
    public void payStylePopwindow() {
        contentView = LayoutInflater.from(OrderManageParticularsActivitys.this).inflate(R.layout.popwindow_pay_style, null);
        popupWindow = new PopupWindow(contentView,
                -1, -1);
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
     * Shows the order's amount and registers this activity for the method buttons and the pay
     * button.
     */
    public void findPayPOpwindow() {

        tv_pay_show_money = (TextView) contentView.findViewById(R.id.tv_pay_show_money);
        zhifubao = (RadioButton) contentView.findViewById(R.id.zhifubao);
        weixin = (RadioButton) contentView.findViewById(R.id.weixin);
        idCard = (RadioButton) contentView.findViewById(R.id.idcard);
        pay_sure = (Button) contentView.findViewById(R.id.pay_sure);
        tv_pay_show_money.setText("支付总金额 :   " + beansRespones.get(0).getAmount_money() + "元");
        zhifubao.setOnClickListener(this);
        weixin.setOnClickListener(this);
        idCard.setOnClickListener(this);
        pay_sure.setOnClickListener(this);

    }

    /**
     *pay_method  1.表示微信  2.支付宝 3. idCard
     */
    private void pay(int paystyle) {
        // Without a network, only a toast is shown and the payment popup stays open.
        if (true == new Connection().isNetworkAvailable(OrderManageParticularsActivitys.this)) {
            // The pay body lists order numbers; here it holds just this order's app_bh, and the
            // method is sent as a string, such as 2 becoming "2".
            order_num=new ArrayList<>();
            order_num.add(beansRespones.get(0).getApp_bh());
            shoppingTrolleyPayBean=new ShoppingTrolleyPayBean();
            shoppingTrolleyPayBean.setUser_bh(user_bh);
            shoppingTrolleyPayBean.setPay_method(paystyle+"");
            shoppingTrolleyPayBean.setApp_bhs(order_num);

            // The POST runs on a new thread. The response, or an IOException, is handed back to
            // the UI thread, which shows a toast and closes the popup.
            new Thread(new Runnable() {
                @Override
                public void run () {
                    try {
                        OkHttpClient okHttpClient = new OkHttpClient();
                        /**提交一段文本,使用post方式*/
                        RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(shoppingTrolleyPayBean));
                        /**提交服务器地址*/
                        Request request = new Request.Builder()
                                .url("http://api.example:8088/growers/rest/fertilizerOrderManage/modifyFertilizerOrdersPay")
                                .post(requestBody).build();
                        Response response = okHttpClient.newCall(request).execute();
                        String resultInfo = response.body().string();

                        System.out.print("resultInfo" + resultInfo);
                        payResultInfo(resultInfo);

                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MToastUtils.showToast(OrderManageParticularsActivitys.this, "网络异常");
                                popupWindow.dismiss();
                            }
                        });

                    }

                }

            }).start();
        } else {
            MToastUtils.showToast(OrderManageParticularsActivitys.this, "网络异常");
        }
    }

    /**
     * Parses the payment reply on the UI thread. Code 1 shows a success toast, and any other code
     * shows the server's message.
     */
    public void payResultInfo(final String response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                {
                    String result = response;
                    Gson gson = new Gson();
                    ShoppingTrolleyActivityResponseBean bean = gson.fromJson(result, ShoppingTrolleyActivityResponseBean.class);
                    int code = bean.getCode();
                    String msg = bean.getMsg();
                    if (code == 1) {

                        MToastUtils.showToast(OrderManageParticularsActivitys.this, "付款成功");


                    } else {

                        MToastUtils.showToast(OrderManageParticularsActivitys.this, msg);
                    }
                    // The payment popup is closed on both success and failure, so the user has to
                    // reopen it to try again.
                    popupWindow.dismiss();

                }
            }
        });
    }
}
