/*
 * Runs a shopping cart screen that loads the user's cart from the server, lists it through
 * ShoppingAdapter, and lets the user select items, change quantities, delete items and check out.
 * Item selection lives on the item objects in responseList, and statistics() reads those flags to
 * refresh totalCount, totalPrice and the total labels. Network work follows one shape: a request
 * on a background thread or an OkHttpUtils callback, then JSON parsing with Gson and a UI update
 * on the main thread. Checkout runs in a fixed order: postMoneyToService creates orders,
 * getPostListInfo stores the returned order numbers in responses, a confirm dialog opens the
 * pay-method popup, and pay_sure calls pay(). Delete and payment both end by clearing the list and
 * calling getShoppingTrolley again.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.ShoppingAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.BaseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingChangeBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingTrolleyActivityResponseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingTrolleyBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingTrolleyPayBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppingTrolleyPostListBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ShoppongTrolleyDeleteBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.LogUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.view.CustomDialog;
import activity.farmlandmanager.manong.farmlandmanagement.view.SwipeListLayout;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Acts as its own click listener and as the adapter's check, count and service callback, so every
 * state change made by the adapter passes through the methods below.
 */
public class ShoppongTrolleyActivity2 extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, ShoppingAdapter.CheckInterface, ShoppingAdapter.ModifyCountInterface, ShoppingAdapter.CheckBoxIsServiceInterface {
    private TitleActivity fertilizationTitle;//大的View
    private ListView list_shoppong_trolley;
    private CheckBox ck_shoppong_trolley_all, checkbox1, checkbox2;
    private TextView tv_shoppong_trolley_all, tv_shoppong_trolley_discounts, tv_shoppong_trolley_account;//总价格
    private ShoppingAdapter adapter;
    private List<ShoppingTrolleyBean.response> responseList = null;
    /**
     * Reused for each delete: it is cleared and then holds the single shopping number sent to the
     * server.
     */
    private List<Integer> mList = new ArrayList<>();
    /**
     * Swipe rows that are currently open; the same set is passed to the adapter, and the scroll
     * and touch listeners close or release its rows.
     */
    private Set<SwipeListLayout> sets = new HashSet<SwipeListLayout>();
    private ShoppingTrolleyBean.response shoppingCartBean;
    private static final String TAG = "ShoppongTrolleyActivity2";
    /**
     * Not read anywhere in this class.
     */
    private int isCheck = 2;
    private double totalPrice = 0.00;//购买的商品总价，初始化为0
    private int totalCount = 0;    //购买的商品总数量，初始化为0
    private List<ShoppingChangeBean> changeList;
    private List<Integer> responses;
    private ShoppingTrolleyPayBean shoppingTrolleyPayBean;
    private ProgressDialog dialog;
    /**
     * Controls whether statistics() adds service prices: 1 includes the service price of items
     * whose isChoosed2 is true, 0 leaves it out. setIsNeedService sets it.
     */
    private int flag = 0;
    /**
     * Written only by doIncrease; doDecrease uses its own local of the same name.
     */
    private double currentCount;//商品现在有几件
    private PopupWindow popupWindow;
    private CustomDialog customDialog;
    private TextView tv_pay_show_money;
    /**
     * Created empty in initView and not filled here.
     */
    private List<ShoppingTrolleyBean.response> string;
    private RadioButton zhifubao, weixin, idCard;
    private Button pay_sure;
    /**
     * Pay-method code sent as pay_method. It starts at 1, the same value the weixin button sets,
     * so paying without touching a radio button sends 1.
     */
    private int payStyle = 1;
    private ShoppingTrolleyPostListBean shoppingTrolleyPostListBean;
    private List<ShoppingTrolleyPostListBean> shoppingTrolleyPostListBeanList;
    private ImageView iv, iv1;
    private View contentView;
    /**
     * Content type for every JSON POST body built with the raw OkHttpClient in this class.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Static, so it outlives this instance; initView replaces it with an empty list, and
     * getShoppingTrolley uses the indices it holds to re-select items after a reload.
     */
    public static List<Integer> tagList;

    /**
     * Delete callback handed to ShoppingAdapter; the adapter passes it the shopping number of the
     * row to remove.
     */
    private ShoppingAdapter.ShoppingListDeleteData deleteData = new ShoppingAdapter.ShoppingListDeleteData() {
        @Override
        public void shoppingDelete(int num) {
            // Without a network the delete is not sent and only a toast appears.
            boolean mConnection = new Connection().isNetworkAvailable(ShoppongTrolleyActivity2.this);
            if (true == mConnection) {
                mList.clear();
                mList.add(num);
                final ShoppongTrolleyDeleteBean bean = new ShoppongTrolleyDeleteBean();
                bean.setUser_bh(user_bh);
                bean.setShopping_bhs(mList);
                //使用Gson将对象转换为json字符串
                String info = new Gson().toJson(bean);
                // postJson sends the body on a background thread, and its reply triggers a full
                // reload through showJsonInfo.
                postJson(info);
            } else {
                MToastUtils.showToast(ShoppongTrolleyActivity2.this, "当前网络异常");
            }
        }
    };

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
        fertilizationTitle = (TitleActivity) $(R.id.layout_shopping_trolley_title);
        list_shoppong_trolley = (ListView) $(R.id.list_shoppong_trolley);
        ck_shoppong_trolley_all = (CheckBox) $(R.id.ck_shoppong_trolley_all);
        tv_shoppong_trolley_all = (TextView) $(R.id.tv_shoppong_trolley_all);
        tv_shoppong_trolley_discounts = (TextView) $(R.id.tv_shoppong_trolley_discounts);
        tv_shoppong_trolley_account = (TextView) $(R.id.tv_shoppong_trolley_account);
        ck_shoppong_trolley_all.setOnClickListener(this);
        tv_shoppong_trolley_account.setOnClickListener(this);
        string = new ArrayList<>();
        tagList = new ArrayList<>();//用来保存用户选择了哪些项， 用于在跳转详情页的时候判断应该将哪个标题头显示
        // Starts the first cart load as soon as the views are bound; the adapter exists only after
        // that request succeeds with code 1.
        getShoppingTrolley();//加载网络数据，获取购物车的列表
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only on ACTION_DOWN, then always passes the event on to super, so normal touch
        // handling goes ahead whether or not the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its box
     * in window coordinates. The comparisons are strict, so a touch exactly on an edge counts as
     * outside. For example, a box at left 100 with width 200 keeps the keyboard for x = 150 and
     * hides it for x = 300.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditView上，和用户用轨迹球选择其他的焦点
        return false;
    }

    /**
     * 输入界面的强制收起机制，只要有输入框对键盘起作用，一定要设置哦
     */
    private void hideKeyboard(IBinder token) {
        // A null token, such as when nothing has focus, skips the call.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public int bindLayout() {
        return R.layout.layout_shopping_trolley;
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
        // Sets only the title; the cart data comes from the load started in initView.
        fertilizationTitle.setTitle("购物车");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ck_shoppong_trolley_all:
                // Select-all works only on a loaded, non-empty list; otherwise the box is forced
                // back to unchecked so it cannot show a selection that doesn't exist.
                if (responseList != null && responseList.size() != 0) {
                    //全选或全不选
                    if (ck_shoppong_trolley_all.isChecked()) {
                        for (int i = 0; i < responseList.size(); i++) {
                            responseList.get(i).setChoosed(true);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        for (int i = 0; i < responseList.size(); i++) {
                            responseList.get(i).setChoosed(false);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ck_shoppong_trolley_all.setChecked(false);
                    MToastUtils.showToast(ShoppongTrolleyActivity2.this, "您还没有选择商品哦");
                }
                // Recomputes the totals after either branch, as long as the list has been loaded.
                if (responseList != null)
                    statistics();
                break;
            case R.id.tv_shoppong_trolley_account:
                // totalCount is the number of selected items from the last statistics() run, so
                // checkout starts only when at least one item is selected.
                if (totalCount > 0) {
                    //跳转订单
                    postMoneyToService();

                } else {
                    MToastUtils.showToast(ShoppongTrolleyActivity2.this, "您还没有选择商品哦");
                }
                break;
            case R.id.zhifubao:
                payStyle = 2;
                break;
            case R.id.weixin:
                payStyle = 1;
                break;
            case R.id.idcard:
                payStyle = 3;
                break;
            // responses is filled by getPostListInfo before the popup that holds this button is
            // shown.
            case R.id.pay_sure:
                if (responses.size() > 0) {
                    //再次请求网络进行详细的付款操作
                    pay(payStyle);
                } else {
                    MToastUtils.showToast(ShoppongTrolleyActivity2.this, "当前订单没有返回订单编号，快去打死我们产品经理！");
                }
                break;
        }
    }

    /**
     * Loads up to 1000 cart items for user_bh with 5-second timeouts and shows a blocking spinner
     * until the reply or the error arrives. On code 1 it builds a new adapter over the freshly
     * parsed list. Any other code leaves the existing list and adapter unchanged.
     */
    public void getShoppingTrolley() {
        boolean mConnection = new Connection().isNetworkAvailable(this);
        if (true == mConnection) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            LogUtils.d(TAG, "URL=" + "http://api.farmland.example:8088/growers/rest/fertilizerManage/findFertilizerGoodsshops/" + user_bh + "/1" + "/1000");
            OkHttpUtils
                    .get()
                    .url("http://api.farmland.example:8088/growers/rest/fertilizerManage/findFertilizerGoodsshops/" + user_bh + "/1" + "/1000")
                    .build().connTimeOut(5000).readTimeOut(5000).writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            dialog.dismiss();
                            MToastUtils.showToast(ShoppongTrolleyActivity2.this, "服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            final ShoppingTrolleyBean bean = gson.fromJson(result, ShoppingTrolleyBean.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();    //当前信息
                            // responseList is replaced before the code is checked, so a reply with
                            // another code still changes the list the other methods read.
                            responseList = bean.getResponse();    //当前商品订单列表
                            if (code == 1) {
                                // Re-applies the saved selection. For each index in tagList, the
                                // inner search finds the item at that position and marks it
                                // chosen; indices at or past the list size are skipped. For
                                // example, tagList [0, 2] over three items selects the first and
                                // third.
                                for (int i = 0; i < tagList.size(); i++) {
                                    for (int j = 0; j < responseList.size(); j++) {
                                        if (tagList.get(i).intValue() == j) {
                                            responseList.get(j).setChoosed(true);
                                            break;
                                        }
                                    }
                                }
                                // A new adapter is built on every successful load, so the
                                // callbacks registered below must be set again each time.
                                adapter = new ShoppingAdapter(ShoppongTrolleyActivity2.this, sets, deleteData, responseList);
                                list_shoppong_trolley.setAdapter(adapter);
                                // Registers this activity as the adapter's check, service and
                                // count callbacks; the loop only repeats the same three calls once
                                // per item.
                                for (int i = 0; i < responseList.size(); i++) {
                                    adapter.setCheckInterface(ShoppongTrolleyActivity2.this);
                                    adapter.setCheckBoxIsServiceInterface(ShoppongTrolleyActivity2.this);
                                    adapter.setModifyCountInterface(ShoppongTrolleyActivity2.this);
                                }
                                list_shoppong_trolley.setOnScrollListener(new AbsListView.OnScrollListener() {
                                    @Override
                                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                                        //当开始滑动且有侧滑菜单出现的时候，将其关闭
                                        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && sets.size() > 0) {
                                            for (SwipeListLayout s : sets) {
                                                s.setStatus(SwipeListLayout.Status.Close, true);
                                                sets.remove(s);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                                    }
                                });

                                list_shoppong_trolley.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        // On any touch on the list, each open swipe row asks its
                                        // parents not to intercept the touch and is dropped from
                                        // the set. Returning false lets the ListView still handle
                                        // the event.
                                        for (SwipeListLayout s : sets) {
                                            s.requestDisallowInterceptTouchEvent(true);//通知listview的父控件不截获触摸事件
                                            sets.remove(s);
                                        }
                                        return false;
                                    }
                                });
                            }

                        }
                    });
        } else {
            MToastUtils.showToast(ShoppongTrolleyActivity2.this, "当前网络异常");
        }
    }

    //发送消息到服务端进行删除操作
    private void postJson(final String jsonString) {
        // Runs the blocking OkHttp call off the main thread. On IOException the error is only
        // printed, and no UI update or reload takes place.
        new Thread(new Runnable() {//创建子线程，实现数据的网络请求
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON, jsonString);
                    //为了方便直接使用Gson，也可以使用其他的json解析库，当然也可以自己拼接json字符串
                    Gson gson = new Gson();
                    Log.d("jsonInfo", "jsonInfo=" + gson.toJson(jsonString));
                    Request request = new Request.Builder()
                            .url("http://api.farmland.example:8088/growers/rest/fertilizerManage/removeFertilizerGoodsshops")
                            .post(requestBody)
                            .build();
                    Response response = okHttpClient.newCall(request).execute();
                    // The raw body text is passed to showJsonInfo, which moves back to the main
                    // thread before it touches views.
                    String resultInfo = response.body().string();
                    System.out.print("resultInfo" + resultInfo);
                    showJsonInfo(resultInfo);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //解析数据并更新UI，回归主线程
    private void showJsonInfo(final String response) {
        // Shows the server message whatever the code, then empties the list, detaches the adapter
        // and reloads the cart so the deleted item disappears.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = response;
                Gson gson = new Gson();
                ShoppingTrolleyActivityResponseBean bean = gson.fromJson(result, ShoppingTrolleyActivityResponseBean.class);
                int code = bean.getCode();
                String msg = bean.getMsg();
                MToastUtils.showToast(ShoppongTrolleyActivity2.this, msg);
                adapter.notifyDataSetChanged();
                responseList.clear();
                list_shoppong_trolley.setAdapter(null);
                adapter.notifyDataSetChanged();
                getShoppingTrolley();//重新请求服务器并且加载数据刷新界面
            }
        });
    }

    //向服务区杰出结算数据信息并且获取到订单编号
    private void getPostListInfo(final String response) {
        // Handles the order-creation reply. Code 0 shows the server message. Code 1 takes the
        // order numbers from the first response entry. Any other code does nothing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = response;
                Gson gson = new Gson();
                ShoppingTrolleyActivityResponseBean bean = gson.fromJson(result, ShoppingTrolleyActivityResponseBean.class);
                int code = bean.getCode();
                final String msg = bean.getMsg();
                if (code == 0) {
                    MToastUtils.showToast(ShoppongTrolleyActivity2.this, msg);
                } else if (code == 1) {
                    List<ShoppingTrolleyActivityResponseBean.Response> items = bean.getResponse();
                    // An empty app_bhs list stops the flow with a toast, so the pay-method popup
                    // is never shown without order numbers.
                    if (!CheckUtil.IsEmpty(items.get(0).getApp_bhs())) {
                        responses = items.get(0).getApp_bhs();
                        // Confirming opens the pay-method popup, and cancelling reloads the cart
                        // from the server.
                        customDialog = new CustomDialog(ShoppongTrolleyActivity2.this, R.style.dialog, "请确认您的支付信息，将会进入付款界面！", new CustomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    customDialog.dismiss();
                                    //当用户点击确认，则进入支付界面popwindow
                                    payStylePopwindow();
                                } else {
                                    //如果点击取消，则重新设定加载网络数据
                                    getShoppingTrolley();
                                }
                            }
                        }).setTitle("温馨提示");
                        customDialog.show();
                    } else {
                        MToastUtils.showToast(ShoppongTrolleyActivity2.this, "这个问题没办法解决，去打死产品经理吧！");
                    }
                }
            }
        });
    }

    /**
     * Builds the payment body from the first cart item's user number, the chosen pay code as a
     * string and the order numbers in responses, then posts it on a background thread. The reply
     * goes to payResultInfo.
     */
    private void pay(final int paystyle) {
        boolean mConnection = new Connection().isNetworkAvailable(this);
        if (true == mConnection) {
            shoppingTrolleyPayBean = new ShoppingTrolleyPayBean();
            shoppingTrolleyPayBean.setUser_bh(responseList.get(0).getUser_bh());
            shoppingTrolleyPayBean.setPay_method(paystyle + "");
            shoppingTrolleyPayBean.setApp_bhs(responses);
            new Thread(new Runnable() {//创建子线程，实现数据的网络请求
                @Override
                public void run() {
                    try {
                        OkHttpClient okHttpClient = new OkHttpClient();
                        RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(shoppingTrolleyPayBean));
                        //为了方便直接使用Gson，也可以使用其他的json解析库，当然也可以自己拼接json字符串
                        Gson gson = new Gson();
                        // Logs the checkout list from postMoneyToService, not the payment body
                        // that is actually sent.
                        Log.d("jsonInfo", "jsonInfo=" + gson.toJson(shoppingTrolleyPostListBeanList));
                        Request request = new Request.Builder()
                                .url("http://api.farmland.example:8088/growers/rest/fertilizerOrderManage/modifyFertilizerOrdersPay")
                                .post(requestBody)
                                .build();
                        Response response = okHttpClient.newCall(request).execute();
                        String resultInfo = response.body().string();
                        System.out.print("resultInfo" + resultInfo);
                        payResultInfo(resultInfo);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
        } else {
            MToastUtils.showToast(ShoppongTrolleyActivity2.this, "网络异常");
        }
    }

    /**
     * Shows the pay-method popup over the full screen at the top-left corner. findPayPOpwindow
     * must run after contentView is inflated, because it looks up the popup's views inside it.
     */
    public void payStylePopwindow() {
        contentView = LayoutInflater.from(ShoppongTrolleyActivity2.this).inflate(R.layout.popwindow_pay_style, null);
        popupWindow = new PopupWindow(contentView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置点击窗口外边窗口消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // This later call overrides the earlier setFocusable(true), so the popup is shown not
        // focusable.
        popupWindow.setFocusable(false);
        popupWindow.setAnimationStyle(R.style.AnimHorizontal);
        //设置窗体显示的位置
        popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);
        findPayPOpwindow();
    }

    public void findPayPOpwindow() {
        tv_pay_show_money = (TextView) contentView.findViewById(R.id.tv_pay_show_money);
        zhifubao = (RadioButton) contentView.findViewById(R.id.zhifubao);
        weixin = (RadioButton) contentView.findViewById(R.id.weixin);
        idCard = (RadioButton) contentView.findViewById(R.id.idcard);
        pay_sure = (Button) contentView.findViewById(R.id.pay_sure);
        // Shows totalPrice as computed by the most recent statistics() run.
        tv_pay_show_money.setText("支付总金额 :   " + totalPrice + "元");
        zhifubao.setOnClickListener(this);
        weixin.setOnClickListener(this);
        idCard.setOnClickListener(this);
        pay_sure.setOnClickListener(this);
    }

    /**
     * Handles the payment reply. Code 1 resets the select-all box and the two bottom labels, and
     * any other code shows the server message. In both cases the popup closes and the cart is
     * reloaded.
     */
    public void payResultInfo(final String response) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = response;
                Gson gson = new Gson();
                ShoppingTrolleyActivityResponseBean bean = gson.fromJson(result, ShoppingTrolleyActivityResponseBean.class);
                int code = bean.getCode();
                final String msg = bean.getMsg();
                if (code == 1) {
                    MToastUtils.showToast(ShoppongTrolleyActivity2.this, "付款成功");
                    ck_shoppong_trolley_all.setChecked(false);
                    // Only the label text is reset; the totalPrice and totalCount fields keep
                    // their values until statistics() runs again.
                    tv_shoppong_trolley_all.setText("合计:¥0.0");
                    tv_shoppong_trolley_account.setText("结算");
                } else {
                    MToastUtils.showToast(ShoppongTrolleyActivity2.this, msg);
                }
                popupWindow.dismiss();//不能注释掉，否则点击付款完成后依然显示
                responseList.clear();
                list_shoppong_trolley.setAdapter(null);
                adapter.notifyDataSetChanged();
                getShoppingTrolley();//重新请求服务器并且加载数据刷新界面
            }
        });
    }

    /**
     * Builds one checkout entry per selected item, sends the list to the order endpoint on a
     * background thread and passes the reply to getPostListInfo. Entries are built for every item,
     * but only those with isChoosed are added to the list.
     */
    public void postMoneyToService() {
        shoppingTrolleyPostListBeanList = new ArrayList<>();
        for (int i = 0; i < responseList.size(); i++) {
            shoppingTrolleyPostListBean = new ShoppingTrolleyPostListBean();
            shoppingTrolleyPostListBean.setUser_bh(responseList.get(i).getUser_bh());    //用户编号
            shoppingTrolleyPostListBean.setLa_bh(responseList.get(i).getLa_bh());       //地块变化
            shoppingTrolleyPostListBean.setPrice_list_id(responseList.get(i).getPrice_list_id());   //价格表id
            shoppingTrolleyPostListBean.setDescribe(responseList.get(i).getDescribe());     //商品描述
            shoppingTrolleyPostListBean.setPrice(responseList.get(i).getPrice());       //单价
            shoppingTrolleyPostListBean.setUnit(responseList.get(i).getUnit());     //单位
            // The quantity sent is number times area. For example, number 1.5 on area 2 gives 3.0.
            double num = responseList.get(i).getNumber() * responseList.get(i).getArea();   //获取用户选中的商品件数
            shoppingTrolleyPostListBean.setNumber(num);     //数量
            shoppingTrolleyPostListBean.setDemand_time(responseList.get(i).getDemand_time());     //需求时间
            shoppingTrolleyPostListBean.setIs_service(responseList.get(i).getIs_service());       //是否需要服务
            // Each entry gets the fixed value 1 for c_stat_hb, and plan_round is filled from the
            // item's fer_round just like fer_round itself.
            shoppingTrolleyPostListBean.setC_stat_hb(1);
            shoppingTrolleyPostListBean.setFer_round(responseList.get(i).getFer_round());       //轮次
            shoppingTrolleyPostListBean.setAu_bh(responseList.get(i).getAu_bh());           //农技员编号
            // The amount is unit price times that quantity, with no rounding. For example, price
            // 10 and quantity 3.0 give 30.0.
            double amountMoney = responseList.get(i).getPrice() * num;
            shoppingTrolleyPostListBean.setAmount_money(amountMoney);       //总额
            shoppingTrolleyPostListBean.setShopping_bh(responseList.get(i).getShopping_bh());    //购物单编号
            shoppingTrolleyPostListBean.setPlan_round(responseList.get(i).getFer_round());      //计划轮次
            shoppingTrolleyPostListBean.setWf_recipe_id(responseList.get(i).getWf_recipe_id());     //配方编号
            shoppingTrolleyPostListBean.setDrip_no(responseList.get(i).getDrip_no());
            shoppingTrolleyPostListBean.setWp_modi_bhs(null);
            shoppingTrolleyPostListBean.setMemo(responseList.get(i).getMemo());     //备注
            if (responseList.get(i).isChoosed) {
                shoppingTrolleyPostListBeanList.add(shoppingTrolleyPostListBean);
            }
        }
        // The list is built before the network check, so with no network it is built but never
        // sent.
        boolean mConnection = new Connection().isNetworkAvailable(this);
        if (true == mConnection) {
            new Thread(new Runnable() {//创建子线程，实现数据的网络请求
                @Override
                public void run() {
                    try {
                        OkHttpClient okHttpClient = new OkHttpClient();
                        RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(shoppingTrolleyPostListBeanList));
                        Log.d("info", "shoppinginfos=" + shoppingTrolleyPostListBeanList.toString());
                        //为了方便直接使用Gson，也可以使用其他的json解析库，当然也可以自己拼接json字符串
                        Gson gson = new Gson();
                        Log.d("jsonInfo", "jsonInfo=" + gson.toJson(shoppingTrolleyPostListBeanList));
                        Request request = new Request.Builder()
                                .url("http://api.farmland.example:8088/growers/rest/fertilizerOrderManage/addFertilizerOrders")
                                .post(requestBody)
                                .build();
                        Response response = okHttpClient.newCall(request).execute();
                        String resultInfo = response.body().string();
                        System.out.print("resultInfo" + resultInfo);
                        getPostListInfo(resultInfo);    //解析订单返回之后将会返回订单编号，获取订单编号
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

        } else {
            MToastUtils.showToast(ShoppongTrolleyActivity2.this, "网络异常");
        }
    }

    @Override
    public void checkGroup(int position, CheckBox checkBox1, CheckBox checkbox2, boolean isChecked) {
        //修改商品选中状态
        responseList.get(position).setChoosed(isChecked);
        //判断是否全选
        if (isAllCheck())
            ck_shoppong_trolley_all.setChecked(true);
        else
            ck_shoppong_trolley_all.setChecked(false);
        // Refreshes the rows and then the totals, so the bottom labels match the new selection.
        adapter.notifyDataSetChanged();
        statistics();
    }

    /**
     * Returns true for an empty list, because no item fails the check.
     */
    private boolean isAllCheck() {
        for (ShoppingTrolleyBean.response group : responseList) {
            if (!group.isChoosed())
                return false;
        }
        return true;
    }

    /**
     * Recomputes the count and total from scratch over all selected items. Each item adds number ×
     * area × price, computed in BigDecimal and rounded to 2 places half-up. For example, area 2.5,
     * price 12.3 and number 1.5 give 46.125, which becomes 46.13.
     */
    public void statistics() {    //统计选中商品的数量和总价
        totalCount = 0;
        totalPrice = 0.00;
        for (int i = 0; i < responseList.size(); i++) {
            ShoppingTrolleyBean.response shoppingCartBean = responseList.get(i);
            if (shoppingCartBean.isChoosed()) {
                totalCount++;
                // Double.toString keeps the decimal form of each value, so the products are exact
                // before rounding.
                BigDecimal bgArea = new BigDecimal(Double.toString(shoppingCartBean.getArea()));
                BigDecimal bgPrice = new BigDecimal(Double.toString(shoppingCartBean.getPrice()));
                BigDecimal bgTotalPrice = bgArea.multiply(bgPrice);    //计算单个type的农田的总价
                BigDecimal bgMujun = new BigDecimal(Double.toString(shoppingCartBean.getNumber()));
                BigDecimal bgTotalPrice2 = bgMujun.multiply(bgTotalPrice);    //计算单个type的农田的总价
                BigDecimal one = new BigDecimal(1);
                // Dividing by one at scale 2 is what performs the two-place half-up rounding; the
                // sum itself is still kept in a double.
                totalPrice += (bgTotalPrice2.divide(one, 2, BigDecimal.ROUND_HALF_UP)).doubleValue();
                // The service price is added unrounded, and only while flag is 1 and the item's
                // isChoosed2 is true.
                if (flag != 0) {
                    if (flag == 1) {
                        double d = shoppingCartBean.getService_price();
                        if (shoppingCartBean.isChoosed2)
                            totalPrice += d;
                    }
                }
            }
        }
        tv_shoppong_trolley_all.setText("合计:" + totalPrice + "元");
        tv_shoppong_trolley_account.setText("结算(" + totalCount + ")");
    }

    /**
     * Raises the quantity by 0.5. For example, 1.0 becomes 1.5. The chosen item is kept in
     * shoppingCartBean so that showJsonInfos can update it once the server accepts the change.
     */
    @Override
    public void doIncrease(int position, View showCountView, boolean isChecked) {
        shoppingCartBean = (ShoppingTrolleyBean.response) responseList.get(position);
        currentCount = shoppingCartBean.getNumber();
        currentCount = currentCount + 0.5;
        changeNumCount(position, currentCount, showCountView);
    }

    @Override
    public void doDecrease(int position, View showCountView, boolean isChecked) {
        shoppingCartBean = (ShoppingTrolleyBean.response) responseList.get(position);
        double currentCount = shoppingCartBean.getNumber();
        // A quantity of exactly 1 is not lowered. Steps go down by 0.5, so 2.0 becomes 1.5, then
        // 1.0, and then stops.
        if (currentCount == 1)
            return;
        currentCount = currentCount - 0.5;
        changeNumCount(position, currentCount, showCountView);
    }

    @Override
    public void changeNum(int position, final View showCountView, boolean isChecked) {
        MToastUtils.showToast(ShoppongTrolleyActivity2.this, "bei xuanzhongle ");
    }

    @Override
    public void childDelete(int position) {

    }

    /**
     * Applies the service switch to the whole cart. Unchecking sets flag to 0 and clears
     * isChoosed2 on every item. Checking sets flag to 1 but does not set isChoosed2, so only items
     * already marked have their service price counted.
     */
    @Override
    public void setIsNeedService(int position, CheckBox checkBox1, CheckBox checkBox2, boolean isCheck) {
        for (int i = 0; i < responseList.size(); i++) {
            if (!isCheck) {
                flag = 0;
                ShoppingTrolleyBean.response shoppingCartBean = (ShoppingTrolleyBean.response) responseList.get(i);
                shoppingCartBean.setChoosed2(isCheck);
                checkBox1.setChecked(true);
                checkBox2.setChecked(false);
            } else {
                flag = 1;
                checkBox1.setChecked(true);
                checkBox2.setChecked(true);
            }
            // These calls run once per item inside the loop, and with an empty list they do not
            // run at all.
            adapter.notifyDataSetChanged();
            statistics();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the indices of the selected items so that a later reload can re-select them,
        // then opens the fertilization detail screen.
        tagList.clear();
        for (int i = 0; i < responseList.size(); i++) {
            if (responseList.get(i).isChoosed) {
                tagList.add(i);
            }
        }
        Intent intent = new Intent(ShoppongTrolleyActivity2.this, FertilizationParticularsActivity.class);
        startActivity(intent);
    }

    /**
     * Sends the new quantity for one item as a single-element list and waits 500 ms before
     * posting, while a spinner blocks input. A network error dismisses the spinner and shows a
     * toast; a reply goes to showJsonInfos.
     */
    public void changeNumCount(int position, final double count, final View showCountView) {
        changeList = new ArrayList<>();
        ShoppingChangeBean bean = new ShoppingChangeBean();
        // With an empty cart no entry is added, and an empty list is posted.
        if (responseList.size() > 0) {
            bean.setUser_bh(user_bh);
            bean.setNumber(count);
            int shopping_bh = responseList.get(position).getShopping_bh();
            bean.setShopping_bh(shopping_bh);
            changeList.add(bean);
        }
        dialog = new ProgressDialog(ShoppongTrolleyActivity2.this);
        dialog.setMessage("数据加载中......");
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        // setCancelable(false) ignores the back key, while setCanceledOnTouchOutside(true) still
        // lets a touch outside close the spinner.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        new Thread(new Runnable() {//创建子线程，实现数据的网络请求
            @Override
            public void run() {
                try {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON, new Gson().toJson(changeList));
                    Request request = new Request.Builder()
                            .url("http://api.farmland.example:8088/growers/rest/fertilizerManage/modifyFertilizerGoodsshops")
                            .post(requestBody)
                            .build();
                    Response response = okHttpClient.newCall(request).execute();
                    String resultInfo = response.body().string();
                    System.out.print("resultInfo" + resultInfo);
                    showJsonInfos(resultInfo, count, showCountView);
                } catch (IOException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            MToastUtils.showToast(ShoppongTrolleyActivity2.this, "网络异常");
                        }
                    });
                }
            }
        }).start();
    }

    //更新数据
    private void showJsonInfos(final String response, final double count, final View showCountView) {
        // Code 0 keeps the old quantity and shows the server message. Any other code writes the
        // count into the row view, which must be an EditText, updates the item set by doIncrease
        // or doDecrease, and recomputes the totals.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                String result = response;
                Gson gson = new Gson();
                BaseBean bean = gson.fromJson(result, BaseBean.class);
                int code = bean.getCode();
                final String msg = bean.getMsg();
                if (code == 0) {
                    MToastUtils.showToast(ShoppongTrolleyActivity2.this, msg);
                } else {
                    ((EditText) showCountView).setText("" + count);
                    shoppingCartBean.setNumber(count);
                    adapter.notifyDataSetChanged();
                    statistics();
                }
            }
        });
    }


}
