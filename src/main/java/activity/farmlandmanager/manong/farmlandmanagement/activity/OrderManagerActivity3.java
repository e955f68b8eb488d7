/*
 * Shows the user's orders with paging, type filters and keyword search, and runs a checkout popup
 * for an unpaid order. Lists come from GET or POST requests whose JSON replies Gson parses and
 * appends to the shared beans list; page and listTag decide whether pull gestures reload the
 * filtered list or the search results. Payment follows a fixed chain: the adapter callback stores
 * the amount and order number, getIsWhiteUser reads the pay-later status, and getYuE reads the
 * wallet and only then builds the popup through payPop. The popup's method icons set the tag
 * field, and the pay button dispatches on tag to a password payment, an Alipay order string or a
 * union pay token.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.OrderManageAdapters;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.BaseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.MIsWhiteUserBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.OrderManagerBeans;
import activity.farmlandmanager.manong.farmlandmanagement.bean.OrderManagerDeleteBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.OrderManagerFuzzySearchBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PayBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PayIsWhiteUser;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PayWallertActivityGetBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PayWallertActivityPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.WhitePayPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.pay.AuthResult;
import activity.farmlandmanager.manong.farmlandmanagement.pay.PayResult;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.KeybordS;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.ClearEditText;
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
import android.support.design.widget.FloatingActionButton;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.apkfuns.xprogressdialog.XProgressDialog;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The payment fields (payMoneys, morder_id, tag, is_password, available_balance, pendingClickId)
 * are written by the adapter callback, the popup clicks and the wallet requests and read by the
 * pay button. They must therefore be filled in chain order, adapter callback then getIsWhiteUser
 * then getYuE, before the pay button can send a meaningful request.
 */
public class OrderManagerActivity3 extends BaseActivity {

    private TitleActivity titleActivity;
    private PullToRefreshLayout pullToRefreshLayout;
    private TextView all_order_manage, fertilization_order_manage, spray_order_manage, soil_order_manage;
    private RelativeLayout rl_order_manage;
    private ClearEditText editText;
    private ImageView image_search;
    /**
     * Last text taken from the search box by the search button. Refresh and load-more reuse it
     * while listTag is 2, and the filter buttons test it to decide whether the box needs emptying.
     */
    private String search_info;
    private com.github.clans.fab.FloatingActionButton fab1, fab2, fab3, fab4;
    private FloatingActionMenu fam;
    private RelativeLayout layout_activity_order_manager;
    /**
     * Filter code sent as a path segment of the list URL. The four filter buttons set it to "0",
     * "1", "2" or "4", and getOrderManage and the refresh listener's load-more read it.
     */
    private String op_type = "0";
    /**
     * One-based page number shared by list and search paging. The first-page loaders reset it to
     * 1, and load-more increments it before its request and decrements it on a failed request or
     * an empty page.
     */
    private int page = 1;
    /**
     * Rows asked for per page, in both the list URL and the search body.
     */
    private int page_size = 10;
    private ListView order_manager_listview;
    private FloatingActionButton actionButton;
    /**
     * Holds the most recently parsed list or search reply; each response overwrites it.
     */
    private OrderManagerBeans baseBean;
    /**
     * Rows backing the list view. The first-page loaders clear it before requesting, later pages
     * append to it, and a new adapter is built over it after each append.
     */
    private List<OrderManagerBeans.Response> beans;
    /**
     * Only the load-more and search paths store their adapter here; getOrderManage builds a local
     * one instead.
     */
    private OrderManageAdapters adapter;
    /**
     * Loading indicator, shown before most requests and dismissed in their callbacks. Inside
     * CustomDialog listeners the name dialog means the listener's parameter instead of this field.
     */
    private XProgressDialog dialog;
    private PasswordKeypad mKeypad;
    public int my_order_bh; //我的订单编号

    /**
     * Payment method chosen in the popup, as the labels and the pay-button branches show: 1
     * Alipay, 2 WeChat Pay, 3 union pay, 4 wallet balance, 5 pay-later. It starts at 4 and keeps
     * its last value across orders, so payPop labels the button from the previous choice until
     * getYuE forces 1.
     */
    private int tag = 4;
    /**
     * Set to 1 when the list shows a filter and to 2 after a search. The refresh and load-more
     * handlers choose their loader from it.
     */
    private int listTag = 1;
    private boolean isWhite = false, isShowIdCard = false;//标记是否是白名单
    private ImageView img_zhifubao, img_weixin, img_baitiao, img_yu_e, img_add_idcard;
    /**
     * Root view of the popup inflated by payPop. runPendingClick looks views up in it, so payPop
     * must run before a pending icon tap can be replayed.
     */
    private View contentView;
    /**
     * Each payPop call replaces this popup, and the payment callbacks dismiss it.
     */
    private PopupWindow popupWindow;
    private TextView tv_pay, tv_is_white_user, show_pay_money, solution_baitiao;
    private TextView tv_show_yue_num;
    /**
     * Amount of the order being paid. The adapter callback sets it, the balance checks compare
     * against it, and every price label formats it.
     */
    private double payMoneys;
    /**
     * Wallet reply flag saying whether a payment password exists. Only the exact string "是" counts
     * as set; null or any other value sends the user to password setup.
     */
    private String is_password;
    /**
     * View id of a balance or pay-later icon that is waiting for a fresh wallet reading; 0 means
     * nothing is waiting. A first tap stores the id and starts a fetch, and the replayed tap finds
     * the same id, clears it and acts on the new data.
     */
    private int pendingClickId;
    /**
     * Last wallet balance read by getYuE or getYuE2.
     */
    private double available_balance;
    private int is_exist_first_use_order;//是否存在先用后付账单
    private int is_exceed_available;//是否超过可用额度
    private int mapp_bh;// 购买失败后的订单编号
    /**
     * Order being paid. Only the pending-payment branch of the adapter callback sets it, and
     * getIsWhiteUser and all three payment requests send it.
     */
    private int morder_id;
    /**
     * Status string of the row last acted on, stored by the adapter callback.
     */
    private String m_op_status;
    /**
     * Last Alipay order reply. The union pay branch declares a local variable with the same name
     * instead of using this field.
     */
    private PayBean.Response response1;
    private Map<String, String> result;//支付宝返回来的数据

    /**
     * Reads nothing from the launching bundle.
     */
    @Override
    public void initParms(Bundle parms) {
    }

    /**
     * Binds the views and registers this activity as click listener for the search icon and the
     * four filter buttons. It also creates the beans list and the loading dialog, which every
     * loader uses, so this must run before the first load.
     */
    @Override
    public void initView(View view) {
        titleActivity = (TitleActivity)$(R.id.order_manager_title);
        pullToRefreshLayout = $(R.id.pulltorefresh);
        rl_order_manage = $(R.id.rl_order_manage);
        editText = $(R.id.edit_order_manage);
        image_search = $(R.id.iv_order_manage_search);
        layout_activity_order_manager = $(R.id.layout_activity_order_manager);
        fam = $(R.id.fam);
        fab1 = $(R.id.fab1);
        fab2 = $(R.id.fab2);
        fab3 = $(R.id.fab3);
        fab4 = $(R.id.fab4);
        image_search.setOnClickListener(this);
        fab1.setOnClickListener(this);
        fab2.setOnClickListener(this);
        fab3.setOnClickListener(this);
        fab4.setOnClickListener(this);
        order_manager_listview = $(R.id.order_maneger_listview);
        actionButton = $(R.id.order_manager_fab);
        beans = new ArrayList<>();
        dialog = new XProgressDialog(this, "loading...", 2);
        // Both handlers first hide the soft keyboard and then pick their loader from listTag; any
        // listTag other than 1 or 2 loads nothing.
        pullToRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                if(KeybordS.isSoftInputShow(OrderManagerActivity3.this)) {
                    KeybordS.closeKeybord(editText, OrderManagerActivity3.this);
                }
                if(listTag == 1) {
                    getOrderManage();
                } else if(listTag == 2) {
                    searchInfo(search_info);
                }
                // The indicator is stopped as soon as the request is queued, not when its reply
                // arrives; the loading dialog covers the wait instead.
                pullToRefreshLayout.finishRefresh();
            }

            @Override
            public void loadMore() {
                if(KeybordS.isSoftInputShow(OrderManagerActivity3.this)) {
                    KeybordS.closeKeybord(editText, OrderManagerActivity3.this);
                }
                if(listTag == 1) {
                    getLoadMoreOrderManage(op_type);
                } else if(listTag == 2) {
                    searchLoadMoreInfo(search_info);
                }
                // Load-more finishes its indicator the same way, right after queuing, so a failed
                // page shows only through the toast.
                pullToRefreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public int bindLayout() {
        // Layout holding the title bar, search box, pull-to-refresh list, floating menu and popup
        // overlay that initView binds.
        return R.layout.ordermanager_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setListener() {
        // The main floating button reports to onClick, whose switch has no case for its id, so it
        // reaches the default branch.
        actionButton.setOnClickListener(this);
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        // Title is set here rather than in initView.
        titleActivity.setTitle("我的订单");
    }

    /**
     * Reloads page 1 of the current filter on every return to this screen, for example after the
     * detail, password or payment screens, so a changed order shows up. The floating menu is also
     * closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderManage();
        fam.close(true);
    }

    /**
     * One click handler for the filter buttons, the search icon and every popup view, including
     * taps replayed by runPendingClick. Filters set listTag to 1, store op_type and reload page 1;
     * search stores search_info; payment icons set tag and relabel the pay button; the pay button
     * dispatches on tag.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            // The four filter cases differ only in their op_type. Clearing beans here is repeated
            // inside getOrderManage.
            case R.id.fab1:
                listTag = 1;
                fam.close(true);
                op_type = "0";
                beans.clear();
                getOrderManage();
                // The box is emptied only when an earlier search left text in search_info, and
                // search_info itself keeps its value.
                if(!CheckUtil.IsEmpty(search_info)) {
                    editText.setText("");
                }
                boolean b2 = KeybordS.isSoftInputShow(this);
                if(b2) {
                    KeybordS.closeKeybord(editText, this);
                }
                break;
            case R.id.fab2:
                listTag = 1;
                fam.close(true);
                op_type = "1";
                beans.clear();
                getOrderManage();
                if(!CheckUtil.IsEmpty(search_info)) {
                    editText.setText("");
                }
                boolean b3 = KeybordS.isSoftInputShow(this);
                if(b3) {
                    KeybordS.closeKeybord(editText, this);
                }
                break;
            case R.id.fab3:
                listTag = 1;
                fam.close(true);
                op_type = "2";
                beans.clear();
                getOrderManage();
                if(!CheckUtil.IsEmpty(search_info)) {
                    editText.setText("");
                }
                boolean b4 = KeybordS.isSoftInputShow(this);
                if(b4) {
                    KeybordS.closeKeybord(editText, this);
                }
                break;
            case R.id.fab4:
                listTag = 1;
                fam.close(true);
                op_type = "4";
                beans.clear();
                getOrderManage();
                if(!CheckUtil.IsEmpty(search_info)) {
                    editText.setText("");
                }
                boolean b5 = KeybordS.isSoftInputShow(this);
                if(b5) {
                    KeybordS.closeKeybord(editText, this);
                }
                break;
            case R.id.iv_order_manage_search:
                // Empty text only shows a toast and leaves listTag and the list unchanged. A
                // non-empty query closes the keyboard when it is open and then starts page 1 of
                // the search.
                search_info = editText.getText().toString();
                boolean b1 = KeybordS.isSoftInputShow(this);
                if(!CheckUtil.IsEmpty(search_info)) {
                    if(b1) {
                        KeybordS.closeKeybord(editText, this);
                    }
                    searchInfo(search_info);
                } else {
                    MToastUtils.showToast(this, "输入不能为空");
                }
                break;
            // Info dialog about pay-later. Its listener does nothing, so closing is left to
            // CustomDialog.
            case R.id.solution_baitiao:
                new CustomDialog(this, R.style.dialog, "先用后付是平台推出的一种便捷支付方式,可享受先使用服务后付钱的体验,体验金额上限5000元,且同一个用户同一时间内只允许存在一笔先用后付订单!", new CustomDialog
                        .OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {

                    }
                }).setTitle("白  条").show();
                break;
            // Sets tag 2, checks this icon, unchecks the other three and relabels the pay button
            // with the amount formatted by #,##0.00; for example, 1234.5 becomes 1,234.50.
            case R.id.img_weixin:
                tag = 2;
                img_weixin.setImageResource(R.mipmap.mcheck);
                img_yu_e.setImageResource(R.mipmap.uncheck);
                img_zhifubao.setImageResource(R.mipmap.uncheck);
                img_baitiao.setImageResource(R.mipmap.uncheck);
                DecimalFormat df1 = new DecimalFormat("#,##0.00");
                String m_price1 = df1.format(payMoneys);
                tv_pay.setText(Html.fromHtml("微信支付 <strong><font color = white>" + m_price1 + "</font><strong> 元"));
                break;
            // Alipay needs no wallet data, so it is selected immediately with no fetch.
            case R.id.img_zhifubao: {
                tag = 1;
                img_zhifubao.setImageResource(R.mipmap.mcheck);
                img_yu_e.setImageResource(R.mipmap.uncheck);
                img_weixin.setImageResource(R.mipmap.uncheck);
                img_baitiao.setImageResource(R.mipmap.uncheck);
                DecimalFormat df = new DecimalFormat("#,##0.00");
                String m_price = df.format(payMoneys);
                tv_pay.setText(Html.fromHtml("支付宝支付 <strong><font color = white>" + m_price + "</font><strong> 元"));
                break;
            }
            // Two-pass handler. The first tap stores this id and calls getYuE2, which refreshes
            // is_password and the balance and then replays the tap through runPendingClick. On the
            // replay pendingClickId equals this id, so the code below clears it to 0 and decides
            // with the fresh data.
            case R.id.img_baitiao:
                if(pendingClickId != R.id.img_baitiao) {
                    pendingClickId = R.id.img_baitiao;
                    getYuE2();
                    break;
                }
                pendingClickId = 0;
                // Pay-later needs a payment password. Without "是" the dialog offers setup and the
                // selection falls back to Alipay with tag 1.
                if("是".equals(is_password)) {
                    // is_exist_first_use_order comes from getIsWhiteUser, and the value 1 blocks
                    // pay-later. Confirming opens the detail screen for mapp_bh, whose number is
                    // passed through the app_bh preference rather than the intent.
                    if(1 == is_exist_first_use_order) { //存在先用后付账单
                        new CustomDialog(this, R.style.dialog, "您上次购买的先用后付的订单尚未支付，请支付完成之后再进行下单操作！", new CustomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if(confirm) {
                                    Intent intent = new Intent(OrderManagerActivity3.this, OrderManagerDetailActivity.class);
                                    SharedPreferencesUtil.saveData(OrderManagerActivity3.this, "app_bh", mapp_bh);
                                    OrderManagerActivity3.this.startActivity(intent);
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }).setTitle("温馨提示").show();
                    } else {//   不存在先用后付订单
                        // Without an unpaid pay-later order, tag 5 is selected and only this icon
                        // is checked.
                        tag = 5;
                        img_baitiao.setImageResource(R.mipmap.mcheck);
                        img_yu_e.setImageResource(R.mipmap.uncheck);
                        img_zhifubao.setImageResource(R.mipmap.uncheck);
                        img_weixin.setImageResource(R.mipmap.uncheck);
                        DecimalFormat df2 = new DecimalFormat("#,##0.00");
                        String m_price2 = df2.format(payMoneys);
                        tv_pay.setText(Html.fromHtml("先用后付需支付 <strong><font color = white>" + m_price2 + "</font><strong> 元"));
                    }
                } else {
                    new CustomDialog(this, R.style.dialog, "在进行先用后付之前需要先去支付中心设置密码！", new CustomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if(confirm) {
                                startActivity(new Intent(OrderManagerActivity3.this, Activity_Set_Pay_Safety.class));
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                    // The fallback resets the icons and the label to Alipay, leaving the pay
                    // button on a method that needs no password.
                    img_zhifubao.setImageResource(R.mipmap.mcheck);
                    img_yu_e.setImageResource(R.mipmap.uncheck);
                    img_weixin.setImageResource(R.mipmap.uncheck);
                    img_baitiao.setImageResource(R.mipmap.uncheck);
                    DecimalFormat df3 = new DecimalFormat("#,##0.00");
                    String m_price3 = df3.format(payMoneys);
                    tv_pay.setText(Html.fromHtml("支付宝支付 <strong><font color = white>" + m_price3 + "</font><strong> 元"));
                    tag = 1;
                }
                break;
            // Same two-pass pattern as pay-later, reading the refreshed balance on the replayed
            // tap.
            case R.id.img_yu_e:
                if(pendingClickId != R.id.img_yu_e) {
                    pendingClickId = R.id.img_yu_e;
                    getYuE2();
                    break;
                }
                pendingClickId = 0;
                if("是".equals(is_password)) {
                    // The balance must cover the whole amount. For example, a balance of 80.0
                    // against an amount of 120.5 shows the shortage toast and leaves tag and the
                    // icons as they were.
                    if(available_balance >= payMoneys) {
                        tag = 4;
                        img_yu_e.setImageResource(R.mipmap.mcheck);
                        img_weixin.setImageResource(R.mipmap.uncheck);
                        img_zhifubao.setImageResource(R.mipmap.uncheck);
                        img_baitiao.setImageResource(R.mipmap.uncheck);
                        DecimalFormat df = new DecimalFormat("#,##0.00");
                        String m_price = df.format(payMoneys);
                        tv_pay.setText(Html.fromHtml("余额支付 <strong><font color = white>" + m_price + "</font><strong> 元"));
                    } else {
                        MToastUtils.showToast(this, "当前余额不足以支付所需支付的金额，请选择别的支付方式！");
                    }
                } else {
                    // Without a password the balance option is refused with the same setup dialog,
                    // and Alipay is selected with tag 1.
                    new CustomDialog(this, R.style.dialog, "在进行先用后付之前需要先去支付中心设置密码！", new CustomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if(confirm) {
                                startActivity(new Intent(OrderManagerActivity3.this, Activity_Set_Pay_Safety.class));
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("温馨提示").show();
                    img_zhifubao.setImageResource(R.mipmap.mcheck);
                    img_yu_e.setImageResource(R.mipmap.uncheck);
                    img_weixin.setImageResource(R.mipmap.uncheck);
                    img_baitiao.setImageResource(R.mipmap.uncheck);
                    DecimalFormat df = new DecimalFormat("#,##0.00");
                    String m_price = df.format(payMoneys);
                    tv_pay.setText(Html.fromHtml("支付宝支付 <strong><font color = white>" + m_price + "</font><strong> 元"));
                    tag = 1;
                }
                break;
            // Without network the button does nothing. Otherwise tags 4 and 5 ask for the payment
            // password, tag 1 requests an Alipay order string and tag 3 requests a union pay
            // token.
            case R.id.tv_pay:
                if(true == new Connection().isNetworkAvailable(this)) {
                    if(tag == 4 || tag == 5) {
                        // Wallet and pay-later go through the same password endpoint and are told
                        // apart by pay_method, the tag as a string, "4" or "5".
                        PayPassDialog pd = new PayPassDialog(this);
                        pd.getPayViewPass().setPayClickListener(new PayPassView.OnPayClickListener() {
                            @Override
                            public void onPassFinish(String password) {
                                Log.d("info", "info");
                                // Here dialog is the loading field, because this listener has no
                                // parameter with that name.
                                dialog.show();//密码输入后点击支付时的loading状态
                                WhitePayPostBean postBean = new WhitePayPostBean();
                                postBean.setApp_bh(morder_id);
                                postBean.setMoney(payMoneys);
                                postBean.setPassword(password);
                                postBean.setUser_bh(user_bh);
                                postBean.setPay_method("" + tag);
                                OkHttpUtils.postString().url("http://api.farmorders.example:8088/growers/rest/whitepay/whitepayByPass").content(new Gson().toJson(postBean)).mediaType(MainActivity.JSON)
                                        .build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        dialog.dismiss();
                                        String string = call.toString();
                                        MToastUtils.showToast(OrderManagerActivity3.this, "服务器异常");
                                    }

                                    @Override
                                    public void onResponse(String response, int id) {
                                        dialog.dismiss();
                                        String string = response;
                                        Gson gson = new Gson();
                                        BaseBean bean = gson.fromJson(string, BaseBean.class);
                                        int code = bean.getCode();
                                        String msg = bean.getMsg();
                                        // Code 1 saves the order number under the app_bh
                                        // preference, opens the detail screen and finishes this
                                        // activity. Any other code shows the server message.
                                        if(code == 1) {//支付成功
                                            MToastUtils.showToast(OrderManagerActivity3.this, msg);
                                            Intent intent = new Intent(OrderManagerActivity3.this, OrderManagerDetailActivity.class);
                                            SharedPreferencesUtil.saveData(OrderManagerActivity3.this, "app_bh", morder_id);
                                            startActivity(intent);
                                            popupWindow.dismiss();
                                            OrderManagerActivity3.this.finish();
                                        } else {
                                            MToastUtils.showToast(OrderManagerActivity3.this, msg);
                                        }
                                        // Runs for both outcomes, so a rejected password also
                                        // closes the popup and payment has to be started again
                                        // from the list.
                                        popupWindow.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void onPayClose() {
                                // Closing the keypad only dismisses the password dialog; the popup
                                // stays open.
                                pd.dismiss();
                            }

                            @Override
                            public void onPayForget() {
                                // The forgotten-password link opens password setup and closes the
                                // keypad dialog.
                                Intent intent = new Intent(OrderManagerActivity3.this, Activity_Set_Pay_Safety.class);
                                startActivity(intent);
                                pd.dismiss();
                            }

                        });
                    } else if(tag == 1) {//支付宝支付

                        // Repeats the connectivity check already made for the pay button.
                        if(true == new Connection().isNetworkAvailable(this)) {

                            // Only orderId is filled in the body of the Alipay request.
                            PayBean.Response response = new PayBean.Response();
                            response.setOrderId("" + morder_id);
                            OkHttpUtils.postString().url("http://api.farmorders.example:8088/growers/rest/alipay/goAlipayFertBurc").content(new Gson().toJson(response)).mediaType(MainActivity.JSON).build()
                                    .connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    String string = call.toString();
                                    MToastUtils.showToast(OrderManagerActivity3.this, string);
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    String string = response;
                                    Gson gson = new Gson();
                                    PayBean bean = gson.fromJson(string, PayBean.class);
                                    int code = bean.getCode();
                                    String msg = bean.getMsg();
                                    // Saved to the field before the code is checked. Code 1 passes
                                    // its order string to aliPay; code 2 and any other code only
                                    // show the server message.
                                    response1 = bean.getResponse();
                                    if(code == 1) {
                                        aliPay(response1.getAliPayOrderString());
                                    } else if(code == 2) {
                                        MToastUtils.showToast(OrderManagerActivity3.this, msg);
                                    } else {
                                        MToastUtils.showToast(OrderManagerActivity3.this, msg);
                                    }
                                }
                            });
                        }
                    } else if(tag == 3) {// 银联支付
                        // Union pay sends both the order and the user number.
                        if(true == new Connection().isNetworkAvailable(this)) {
                            PayBean.Response response = new PayBean.Response();
                            response.setOrderId("" + morder_id);
                            response.setUser_bh(user_bh);
                            Log.d("URL", "URL=http://api.farmorders.example:8088/growers/rest/unionPay/payForfertpurc");
                            OkHttpUtils.postString().url("http://api.farmorders.example:8088/growers/rest/unionPay/payForfertpurc").content(new Gson().toJson(response)).mediaType(MainActivity.JSON)
                                    .build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                                @Override
                                public void onError(Call call, Exception e, int id) {
                                    String string = call.toString();
                                    MToastUtils.showToast(OrderManagerActivity3.this, "服务器异常");
                                }

                                @Override
                                public void onResponse(String response, int id) {
                                    String string = response;
                                    Gson gson = new Gson();
                                    PayBean bean = gson.fromJson(string, PayBean.class);
                                    int code = bean.getCode();
                                    String msg = bean.getMsg();
                                    // This local hides the field of the same name. A code 1
                                    // reply's token tn goes to ActivityWriteOrder as an intent
                                    // extra.
                                    PayBean.Response response1 = bean.getResponse();
                                    if(code == 1) {
                                        String tn = response1.getTn();
                                        Intent intent = new Intent(OrderManagerActivity3.this, ActivityWriteOrder.class);
                                        intent.putExtra("tn", tn);
                                        startActivity(intent);
                                    } else if(code == 2) {
                                        MToastUtils.showToast(OrderManagerActivity3.this, msg);
                                    } else {
                                        MToastUtils.showToast(OrderManagerActivity3.this, msg);
                                    }
                                }
                            });
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    //加载第一页订单列表
    public void getOrderManage() {
        // Resets paging to page 1 and empties beans before the request, so the reply replaces the
        // list rather than extending it. The URL carries user_bh, op_type, page and page_size as
        // path segments, for example .../findEcUseroplistAll/{user}/1/1/10 for filter "1".
        page = 1;
        beans.clear();
        dialog.show();
        pullToRefreshLayout.showView(0);
        Log.i("aa", "http://api.farmorders.example:8088/growers/rest/fertilizerOrderManage/findEcUseroplistAll/" + user_bh + "/" + op_type + "/" + page + "/" + page_size);
        OkHttpUtils.get().url("http://api.farmorders.example:8088/growers/rest/fertilizerOrderManage/findEcUseroplistAll/" + user_bh + "/" + op_type + "/" + page + "/" + page_size).build()
                .connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dialog.dismiss();
                String result = call.toString();
                Log.d("info", "result=" + result);
                MToastUtils.showToast(OrderManagerActivity3.this, "服务器出现异常！");
            }

            @Override
            public void onResponse(String response, int id) {
                dialog.dismiss();
                String result = response;
                Log.d("info", "result=" + result);
                Gson gson = new Gson();
                // The reply code is read but not tested; the rows decide the outcome. A list that
                // CheckUtil.IsEmpty accepts with at least one row is appended and a new adapter is
                // set. A list it rejects switches the layout to view 2, and a non-empty-checked
                // list of size 0 changes nothing.
                baseBean = gson.fromJson(result, OrderManagerBeans.class);
                int code = baseBean.getCode();
                String msg = baseBean.getMsg();
                if(!CheckUtil.IsEmpty(baseBean.getResponse())) {
                    if(baseBean.getResponse().size() > 0) {
                        for(int i = 0; i < baseBean.getResponse().size(); i++) {
                            beans.add(baseBean.getResponse().get(i));
                        }
                        // The adapter is local here, so the adapter field keeps whatever load-more
                        // or search stored last.
                        OrderManageAdapters adapter = new OrderManageAdapters(OrderManagerActivity3.this, beans, orderManagerInterface);
                        order_manager_listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    pullToRefreshLayout.showView(2);
                }
            }
        });
    }

    /**
     * Callback handed to every adapter built in this class. Its tag parameter hides the payment
     * field, so it selects the row action (1 delete, 2 pay or buy again, 3 details) without
     * changing the payment method.
     */
    private OrderManageAdapters.OrderManagerInterface orderManagerInterface = new OrderManageAdapters.OrderManagerInterface() {
        @Override
        public void ordermanagerInterface(int tag, final int app_bh, int price_list_id, String toPayOrBuy, double payMoney, String op_status) {
            // Amount, order number and status are stored for every action, so a delete or details
            // tap also overwrites payMoneys.
            payMoneys = payMoney;
            my_order_bh = app_bh;
            m_op_status = op_status;
            if(1 == tag) {//删除某个订单
                // Deletion runs only after confirmation; the listener's dialog parameter is the
                // confirm dialog, not the loading field.
                new CustomDialog(OrderManagerActivity3.this, R.style.dialog, "您确定要删除该订单", new CustomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if(confirm) {
                            OrderManagerDeleteBean bean = new OrderManagerDeleteBean();
                            bean.setUser_bh(user_bh);
                            bean.setApp_bh(app_bh);
                            orderManagerDelete(bean);
                        } else {
                            dialog.dismiss();
                        }
                    }
                }).setTitle("温馨提示").show();
            } else if(2 == tag) {//支付
                // A row whose action text is 再次购买 opens the product page with price_list_id saved
                // in preferences. Any other text starts the pending-payment chain for app_bh.
                if("再次购买".equals(toPayOrBuy)) {//失败订单入口
                    SharedPreferencesUtil.saveData(OrderManagerActivity3.this, "price_list_id", price_list_id);
                    Intent intent = new Intent(OrderManagerActivity3.this, ShoppingDetailActivity.class);
                    startActivity(intent);
                } else {//待付款入口
                    morder_id = app_bh;
                    // Starts getIsWhiteUser, which calls getYuE, which opens the popup, so the
                    // popup appears only after both requests answer.
                    getIsWhiteUser();
                }
            } else if(3 == tag) {//查看详细信息
                // The details screen gets its order number only through the app_bh preference
                // written just before it starts.
                SharedPreferencesUtil.saveData(getApplication(), "app_bh", app_bh);
                Intent intent = new Intent(OrderManagerActivity3.this, OrderManagerDetailActivity.class);
                startActivity(intent);
            }
        }
    };

    /**
     * Appends the next page of the current filter. page is advanced before the request and stepped
     * back on an error or on a success reply with no rows: at page 2 it requests 3, and an empty
     * reply returns page to 2, so the next pull asks for 3 again. The op_type parameter hides the
     * field; the refresh listener passes the field.
     */
    public void getLoadMoreOrderManage(String op_type) {
        Log.d("page", "PAGE=" + page);
        page++;
        dialog.show();
        Log.i("aa", "http://api.farmorders.example:8088/growers/rest/fertilizerOrderManage/findEcUseroplistAll/" + user_bh + "/" + op_type + "/" + page + "/" + page_size);
        OkHttpUtils.get().url("http://api.farmorders.example:8088/growers/rest/fertilizerOrderManage/findEcUseroplistAll/" + user_bh + "/" + op_type + "/" + page + "/" + page_size).build()
                .connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                page--;
                String result = call.toString();
                Log.d("info", "result=" + result);
                MToastUtils.showToast(OrderManagerActivity3.this, "服务器出现异常！");
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                String result = response;
                Log.d("info", "result=" + result);
                Gson gson = new Gson();
                baseBean = gson.fromJson(result, OrderManagerBeans.class);
                int code = baseBean.getCode();
                String msg = baseBean.getMsg();
                dialog.dismiss();
                // Unlike the first-page loaders, only this loader tests the reply code. A non-1
                // code shows a toast and leaves page advanced.
                if(code == 1) {
                    if(!CheckUtil.IsEmpty(baseBean.getResponse())) {
                        if(baseBean.getResponse().size() > 0) {
                            // The old row count becomes the selection after the new adapter is
                            // set, because setting an adapter returns a ListView to the top. For
                            // example, with 20 rows before, row 20, the first new one, is scrolled
                            // to.
                            int length = beans.size();
                            for(int i = 0; i < baseBean.getResponse().size(); i++) {
                                beans.add(baseBean.getResponse().get(i));
                            }
                            adapter = new OrderManageAdapters(OrderManagerActivity3.this, beans, orderManagerInterface);
                            order_manager_listview.setAdapter(adapter);
                            order_manager_listview.setSelection(length);
                        }
                    } else {
                        page--;
                        MToastUtils.showToast(OrderManagerActivity3.this, "没有更多数据可供加载...");
                    }
                } else {
                    MToastUtils.showToast(OrderManagerActivity3.this, "服务器数据异常");
                }
            }
        });
    }

    /**
     * Starts a keyword search. It switches listTag to 2 so pull gestures page the search, resets
     * page to 1, clears beans, and posts page, page size, the text and the user in a JSON body.
     * Reply handling matches getOrderManage: rows replace the list, an empty result switches to
     * view 2, and the code is ignored.
     */
    public void searchInfo(String searchInfo) {
        listTag = 2;
        page = 1;
        beans.clear();
        dialog.show();
        OrderManagerFuzzySearchBean postBean = new OrderManagerFuzzySearchBean();
        postBean.setPage(page);
        postBean.setPageSize(page_size);
        postBean.setParam(searchInfo);
        postBean.setUser_bh(user_bh);
        pullToRefreshLayout.showView(0);
        OkHttpUtils.postString().url("http://api.farmorders.example:8088/growers/rest/fertilizerOrderManage/fuzzyQuery/findEcUseroplist").content(new Gson().toJson(postBean))
                .mediaType(MainActivity.JSON).build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                String result = call.toString();
                Log.d("info", "result=" + result);
                MToastUtils.showToast(OrderManagerActivity3.this, "服务器出现异常！");
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                String result = response;
                Log.d("info", "result=" + result);
                Gson gson = new Gson();
                baseBean = gson.fromJson(result, OrderManagerBeans.class);
                int code = baseBean.getCode();
                String msg = baseBean.getMsg();
                dialog.dismiss();
                if(!CheckUtil.IsEmpty(baseBean.getResponse())) {
                    if(baseBean.getResponse().size() > 0) {
                        for(int i = 0; i < baseBean.getResponse().size(); i++) {
                            beans.add(baseBean.getResponse().get(i));
                        }
                        adapter = new OrderManageAdapters(OrderManagerActivity3.this, beans, orderManagerInterface);
                        order_manager_listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    pullToRefreshLayout.showView(2);
                }
            }
        });
    }

    /**
     * Fetches the next search page with a GET whose path carries the user, the search text as
     * typed, the page and the page size, while the first search page is a POST body. An error or
     * an empty reply steps page back; for example, page 1 requests 2 and returns to 1 on an empty
     * reply.
     */
    public void searchLoadMoreInfo(String searchInfo) {
        listTag = 2;
        page++;
        dialog.show();
        OkHttpUtils.get().url("http://api.farmorders.example:8088/growers/rest/fertilizerOrderManage/fuzzyQuery/findEcUseroplist/" + user_bh + "/" + searchInfo + "/" + page + "/" + page_size)
                .build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                page--;
                String result = call.toString();
                Log.d("info", "result=" + result);
                MToastUtils.showToast(OrderManagerActivity3.this, "服务器出现异常！");
                dialog.dismiss();
            }

            @Override
            public void onResponse(String response, int id) {
                String result = response;
                Log.d("info", "result=" + result);
                Gson gson = new Gson();
                baseBean = gson.fromJson(result, OrderManagerBeans.class);
                int code = baseBean.getCode();
                String msg = baseBean.getMsg();
                dialog.dismiss();
                if(!CheckUtil.IsEmpty(baseBean.getResponse())) {
                    if(baseBean.getResponse().size() > 0) {
                        for(int i = 0; i < baseBean.getResponse().size(); i++) {
                            beans.add(baseBean.getResponse().get(i));
                        }
                        adapter = new OrderManageAdapters(OrderManagerActivity3.this, beans, orderManagerInterface);
                        order_manager_listview.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    page--;
                    MToastUtils.showToast(OrderManagerActivity3.this, "暂时没有数据更新");
                }
            }
        });
    }

    /**
     * Posts the user and order numbers to the remove endpoint. Whatever the reply code, it shows
     * the server message and reloads page 1 of the current filter; a failed request shows the
     * call's text and does not reload.
     */
    public void orderManagerDelete(OrderManagerDeleteBean bean) {
        if(true == new Connection().isNetworkAvailable(this)) {
            dialog.show();
            OkHttpUtils.postString().url("http://api.farmorders.example:8088/growers/rest/fertilizerOrderManage/removeFertilizerOrders").content(new Gson().toJson(bean)).mediaType(MainActivity.JSON).build()
                    .connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dialog.dismiss();
                    String string = call.toString();
                    MToastUtils.showToast(OrderManagerActivity3.this, string);
                }

                @Override
                public void onResponse(String response, int id) {
                    dialog.dismiss();
                    String string = response;
                    Gson gson = new Gson();
                    BaseBean bean = gson.fromJson(string, BaseBean.class);
                    int code = bean.getCode();
                    String msg = bean.getMsg();
                    if(code == 1) {
                        MToastUtils.showToast(OrderManagerActivity3.this, msg);
                    } else {
                        MToastUtils.showToast(OrderManagerActivity3.this, msg);
                    }
                    getOrderManage();
                }
            });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    //==================================PopupWindow=====================================================================
    private void payPop() {

        // Each call builds a new full-width popup from activity_pay at the bottom of the screen
        // and rebinds every popup view field to it. getYuE calls this before it touches those
        // fields, because they are bound only here.
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_pay, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable is switched on and then off before showing, so the popup is shown without
        // focus while outside touches still reach it.
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);// 设置popWindow弹出窗体外触摸可点击
        popupWindow.setTouchable(true);// 设置popWindow弹出窗体可触摸
        popupWindow.setFocusable(false);

        popupWindow.setAnimationStyle(R.style.AnimHorizontal);
        popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);

        // The overlay layout is visible while the popup is open, and the dismiss listener hides
        // it, so every close, including an outside touch, removes it.
        layout_activity_order_manager.setVisibility(View.VISIBLE);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                layout_activity_order_manager.setVisibility(View.GONE);
            }
        });
        img_zhifubao = (ImageView)contentView.findViewById(R.id.img_zhifubao);
        img_weixin = (ImageView)contentView.findViewById(R.id.img_weixin);
        img_baitiao = (ImageView)contentView.findViewById(R.id.img_baitiao);
        img_yu_e = (ImageView)contentView.findViewById(R.id.img_yu_e);
        tv_show_yue_num = (TextView)contentView.findViewById(R.id.tv_show_yue_num);
        // Popup clicks go to this activity's onClick, which tells the views apart by id;
        // runPendingClick depends on the same ids.
        img_zhifubao.setOnClickListener(this);
        img_weixin.setOnClickListener(this);
        img_baitiao.setOnClickListener(this);
        img_yu_e.setOnClickListener(this);
        tv_pay = (TextView)contentView.findViewById(R.id.tv_pay);
        tv_is_white_user = (TextView)contentView.findViewById(R.id.tv_is_white_user);
        img_add_idcard = (ImageView)contentView.findViewById(R.id.img_add_idcard);
        show_pay_money = (TextView)contentView.findViewById(R.id.show_pay_money);
        solution_baitiao = (TextView)contentView.findViewById(R.id.solution_baitiao);

        if(isWhite) {
            tv_is_white_user.setVisibility(View.GONE);
        } else {
            tv_is_white_user.setVisibility(View.GONE);
        }

        solution_baitiao.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        img_add_idcard.setOnClickListener(this);
        DecimalFormat df = new DecimalFormat("#,##0.00");
        String m_price = df.format(payMoneys);
        show_pay_money.setText(Html.fromHtml("需支付: <strong><font color = red>￥" + m_price + "</font><strong>元"));
        // The label is first set to the balance text and then overwritten according to tag; tag 3
        // or any other value keeps the balance text.
        tv_pay.setText(Html.fromHtml("余额支付 <strong><font color = white>" + m_price + "</font><strong> 元"));
        if(tag == 4) {//余额支付
            tv_pay.setText(Html.fromHtml("余额支付 <strong><font color = white>" + m_price + "</font><strong> 元"));
        } else if(tag == 5) {//先用后付
            tv_pay.setText(Html.fromHtml("先用后付支付 <strong><font color = white>" + m_price + "</font><strong> 元"));
        } else if(tag == 1) {
            tv_pay.setText(Html.fromHtml("支付宝支付 <strong><font color = white>" + m_price + "</font><strong> 元"));
        } else if(tag == 2) {
            tv_pay.setText(Html.fromHtml("微信支付 <strong><font color = white>" + m_price + "</font><strong> 元"));
        }
    }

    /**
     * First link of the payment chain. It posts the order, the user and sw_bh "110" to read
     * pay-later details, stores whether an unpaid pay-later order exists along with its number,
     * and then calls getYuE. getYuE runs for any parsed reply, and a non-1 code leaves the earlier
     * values; a failed request only shows a toast and no popup opens.
     */
    public void getIsWhiteUser() {
        if(true == new Connection().isNetworkAvailable(this)) {
            PayIsWhiteUser isWhiteUser = new PayIsWhiteUser();
            isWhiteUser.setOrder_bh(morder_id);
            isWhiteUser.setSw_bh("110");
            isWhiteUser.setUser_bh(user_bh);
            OkHttpUtils.postString().url("http://api.farmorders.example:8088/growers/rest/whitepay/findFirstUseThenPayDetail").content(new Gson().toJson(isWhiteUser)).mediaType
                    (MainActivity.JSON).build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    String string = call.toString();
                    MToastUtils.showToast(OrderManagerActivity3.this, "服务器异常");
                }

                @Override
                public void onResponse(String response, int id) {
                    String string = response;
                    Gson gson = new Gson();
                    MIsWhiteUserBean bean = gson.fromJson(string, MIsWhiteUserBean.class);
                    int code = bean.getCode();
                    String msg = bean.getMsg();

                    if(code == 1) {
                        if(!CheckUtil.IsEmpty(bean.getResponse())) {
                            List<MIsWhiteUserBean.Response> responses = bean.getResponse();
                            // Each pass reads index 0, so the stored values always come from the
                            // first entry, whatever the list size.
                            for(int i = 0; i < responses.size(); i++) {
                                is_exist_first_use_order = responses.get(0).getIs_exist_first_use_order();
                                responses.get(0).getK_quota();
                                is_exceed_available = responses.get(0).getIs_exceed_available();
                                mapp_bh = responses.get(0).getApp_bh();
                            }
                        }
                    }

                    // Called outside the code check, so the wallet request and the popup follow
                    // even when the pay-later lookup returned an error code.
                    getYuE();
                }
            });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }

    }

    /**
     * Runs the blocking PayTask.payV2 call on a new thread, off the main thread. It posts the
     * result map to mHandlers with what 9000, so the outcome is handled on the main thread.
     */
    private void aliPay(final String request) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderManagerActivity3.this);
                // The returned map is also kept in the result field.
                result = alipay.payV2(request, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = 9000;
                msg.obj = result;
                mHandlers.sendMessage(msg);
            }
        };
        // 在子线程中调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during field initialisation on the activity's thread, so handleMessage runs on the
     * main looper. what 9000 carries a pay result from aliPay and what 10000 an auth result from
     * authV2; these message codes are separate from the SDK's resultStatus strings.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandlers = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch(msg.what) {
                case 9000: {
                    PayResult payResult = new PayResult((Map<String, String>)msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if(TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(OrderManagerActivity3.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Success and failure both close the popup and reload page 1; only the
                        // toast differs.
                        popupWindow.dismiss();//界面重置
                        getOrderManage();
                    } else {
                        Toast.makeText(OrderManagerActivity3.this, "支付失败", Toast.LENGTH_SHORT).show();
                        popupWindow.dismiss();//界面重置
                        getOrderManage();
                    }
                    break;
                }
                case 10000: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>)msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code 为“200”则代表授权成功
                    if(TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // Authorisation results are only shown in a toast and are not stored.
                        Toast.makeText(OrderManagerActivity3.this, "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast
                                .LENGTH_SHORT).show();

                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(OrderManagerActivity3.this, "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝账户授权业务
     */
    public void authV2(final String request) {
        // Follows the same threading pattern as aliPay: AuthTask.authV2 runs on a worker thread
        // and its map is posted with what 10000. This result map is local and is not stored in the
        // result field.
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(OrderManagerActivity3.this);
                // 调用授权接口，获取授权信息
                Map<String, String> result = authTask.authV2(request, true);

                Message msg = new Message();
                msg.what = 10000;
                msg.obj = result;
                mHandlers.sendMessage(msg);
            }
        };

        // 在子线程中调用授权接口
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Second link of the payment chain. It posts the user and sw_bh "110" to the wallet endpoint
     * and, on code 1, opens the popup first, because payPop binds the views this handler changes.
     * On code 1 the popup opens even when the reply has no rows, and the label then follows tag.
     */
    private void getYuE() {
        if(true == new Connection().isNetworkAvailable(this)) {
            dialog.show();
            PayWallertActivityPostBean bean = new PayWallertActivityPostBean();
            bean.setUser_bh(user_bh + "");
            bean.setSw_bh("110");
            OkHttpUtils.postString().url("http://api.farmorders.example:8088/growers/rest/wallets/getBalanceVo").content(new Gson().toJson(bean)).mediaType(MainActivity.JSON).build()
                    .connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dialog.dismiss();
                    String string = call.toString();
                    MToastUtils.showToast(OrderManagerActivity3.this, string);
                }

                @Override
                public void onResponse(String response, int id) {
                    dialog.dismiss();
                    String string = response;

                    Gson gson = new Gson();
                    PayWallertActivityGetBean bean = gson.fromJson(string, PayWallertActivityGetBean.class);
                    int code = bean.getCode();
                    String msg = bean.getMsg();
                    if(code == 1) {
                        payPop();
                        if(!CheckUtil.IsEmpty(bean.getResponse())) {
                            List<PayWallertActivityGetBean.Response> responseList = bean.getResponse();
                            if(responseList.size() > 0) {
                                responseList.get(0).getUser_or_dep_bh();
                                responseList.get(0).getWallet_type();
                                available_balance = responseList.get(0).getAvailable_balance();
                                // An amount above the balance forces Alipay; for example, 120.5
                                // against 80.0 selects tag 1. Otherwise only the label changes to
                                // balance, and tag is left as it was.
                                if(payMoneys > available_balance) {
                                    // The balance is printed with double's toString, so 80.0 shows
                                    // as "80.0 元", unlike the #,##0.00 amounts.
                                    tv_show_yue_num.setText(available_balance + " 元");
                                    img_zhifubao.setImageResource(R.mipmap.mcheck);
                                    img_yu_e.setImageResource(R.mipmap.uncheck);
                                    img_weixin.setImageResource(R.mipmap.uncheck);
                                    img_baitiao.setImageResource(R.mipmap.uncheck);
                                    DecimalFormat df = new DecimalFormat("#,##0.00");
                                    String m_price = df.format(payMoneys);
                                    tv_pay.setText(Html.fromHtml("支付宝支付 <strong><font color = white>" + m_price + "</font><strong> 元"));
                                    tag = 1;
                                } else {
                                    tv_show_yue_num.setText(available_balance + " 元");
                                    DecimalFormat df = new DecimalFormat("#,##0.00");
                                    String m_price = df.format(payMoneys);
                                    tv_pay.setText(Html.fromHtml("余额支付 <strong><font color = white>" + m_price + "</font><strong> 元"));
                                }
                                responseList.get(0).getWallet_status();
                                // This check comes after the balance branches, so a missing
                                // password switches to Alipay with the setup dialog even when the
                                // balance would cover the amount.
                                is_password = responseList.get(0).getIs_password();//支付密码是否设置过
                                if(!"是".equals(is_password)) {
                                    new CustomDialog(OrderManagerActivity3.this, R.style.dialog, "在进行先用后付之前需要先去支付中心设置密码！", new CustomDialog
                                            .OnCloseListener() {
                                        @Override
                                        public void onClick(Dialog dialog, boolean confirm) {
                                            if(confirm) {
                                                startActivity(new Intent(OrderManagerActivity3.this, Activity_Set_Pay_Safety.class));
                                            } else {
                                                dialog.dismiss();
                                            }
                                        }
                                    }).setTitle("温馨提示").show();

                                    img_zhifubao.setImageResource(R.mipmap.mcheck);
                                    img_yu_e.setImageResource(R.mipmap.uncheck);
                                    img_weixin.setImageResource(R.mipmap.uncheck);
                                    img_baitiao.setImageResource(R.mipmap.uncheck);
                                    DecimalFormat df = new DecimalFormat("#,##0.00");
                                    String m_price = df.format(payMoneys);
                                    // The amount is red here, while the other pay-button labels
                                    // use white.
                                    tv_pay.setText(Html.fromHtml("支付宝支付 <strong><font color = red>" + m_price + "</font><strong> 元"));
                                    tag = 1;
                                }
                            }
                        }
                    } else {
                        MToastUtils.showToast(OrderManagerActivity3.this, msg);
                    }
                }
            });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    /**
     * Refreshes only available_balance and is_password, without opening a popup, and then replays
     * the waiting icon tap. No network, a failed request, a non-1 code and a good reply all end in
     * runPendingClick, so the tap completes with the old values when nothing new arrived.
     */
    public void getYuE2() {
        if(true == new Connection().isNetworkAvailable(this)) {
            dialog.show();
            PayWallertActivityPostBean bean = new PayWallertActivityPostBean();
            bean.setUser_bh(user_bh + "");
            bean.setSw_bh("110");
            OkHttpUtils.postString().url("http://api.farmorders.example:8088/growers/rest/wallets/getBalanceVo").content(new Gson().toJson(bean)).mediaType(MainActivity.JSON).build()
                    .connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    dialog.dismiss();
                    String string = call.toString();
                    MToastUtils.showToast(OrderManagerActivity3.this, "服务器数据异常");
                    runPendingClick();
                }

                @Override
                public void onResponse(String response, int id) {
                    dialog.dismiss();
                    String string = response;
                    Gson gson = new Gson();
                    PayWallertActivityGetBean bean = gson.fromJson(string, PayWallertActivityGetBean.class);
                    int code = bean.getCode();
                    String msg = bean.getMsg();
                    if(code == 1) {
                        if(!CheckUtil.IsEmpty(bean.getResponse())) {
                            List<PayWallertActivityGetBean.Response> responseList = bean.getResponse();
                            if(responseList.size() > 0) {
                                available_balance = responseList.get(0).getAvailable_balance();
                                is_password = responseList.get(0).getIs_password();//支付密码是否设置过
                            }
                        }
                    } else {
                        MToastUtils.showToast(OrderManagerActivity3.this, msg);
                    }
                    runPendingClick();
                }
            });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
            runPendingClick();
        }
    }

    /**
     * Replays the stored tap through onClick, using the view with that id in contentView, the
     * popup payPop bound last. The icon cases see pendingClickId equal to their own id and take
     * the second pass; when the id is 0, nothing is waiting and this does nothing.
     */
    private void runPendingClick() {
        if(pendingClickId != 0) {
            onClick(contentView.findViewById(pendingClickId));
        }
    }
}
