/*
 * Shows the user's fertilizer shopping cart loaded from a server, lets the user select rows, step
 * quantities by 0.5, toggle an extra service and delete rows, then check out and pay.
 * getShoppingTrolley fills responseList and builds a new ShoppingAdapter wired to this activity's
 * callbacks. Those callbacks change rows or post edits, and statistics recomputes the selected
 * count and price shown at the bottom. POSTs run on plain threads with OkHttp and come back
 * through runOnUiThread, and most of them end by reloading the cart. Checkout runs in order:
 * postMoneyToService, then getPostListInfo stores order numbers in responses, then the confirm
 * dialog opens the payment popup, and pay_sure calls pay.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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
 * 购物车界面
 */


public class ShoppongTrolleyActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener,
        ShoppingAdapter.CheckInterface,ShoppingAdapter.ModifyCountInterface,
        ShoppingAdapter.CheckBoxIsServiceInterface {

    private static final String TAG = "ShoppongTrolleyActivity";
    //标题
    private TitleActivity fertilizationTitle;
    //购物车
    private ListView list_shoppong_trolley;
    /**
     * Cart rows from the latest server reply, null until the first reply arrives; every adapter
     * position passed to the callbacks indexes into this list.
     */
    private List<ShoppingTrolleyBean.response> responseList = null;
    //全选复选框
    private CheckBox ck_shoppong_trolley_all;
    private TextView tv_shoppong_trolley_all;
    //优惠总金额
    private TextView tv_shoppong_trolley_discounts;
    //计算选中金额
    private TextView tv_shoppong_trolley_account;
    //加载进度框
    private ProgressDialog dialog;
    //编辑接口
    private ShoppingAdapter adapter;
    private List<ShoppingTrolleyBean.response> shoppingItems;
    /**
     * Reusable holder for the single value sent when deleting; it is cleared before each delete,
     * so a request never carries more than one entry.
     */
    private List<Integer> mList = new ArrayList<>();
    /**
     * Row most recently touched by doIncrease or doDecrease; changeNumCount captures it, and
     * showJsonInfos writes the server-confirmed number back into it.
     */
    private ShoppingTrolleyBean.response shoppingCartBean ;
    //当前打开的侧滑项
    private Set<SwipeListLayout> sets = new HashSet();;
    /**
     * Request body for a quantity change, rebuilt on every changeNumCount call, holding one entry
     * when the cart is not empty.
     */
    private List<ShoppingChangeBean> changeList;
    private int isCheck = 2;
    /**
     * Indices of chosen rows, recorded by onItemClick before it opens the details screen; each
     * successful load marks these indices chosen again. initView replaces it with an empty list.
     */
    public static List<Integer> tagList;
    /**
     * Sum over chosen rows of area × price × number, each rounded half-up to 2 decimals, plus
     * service_price where flag is 1 and the row's isChoosed2 is set; only statistics writes it,
     * and the payment popup displays it.
     */
    private double totalPrice = 0.00;
    /**
     * Number of chosen rows as of the last statistics call; checkout is refused while it is 0.
     */
    private int totalCount = 0;
    /**
     * 0 or 1, set by setIsNeedService; 1 makes statistics add each chosen row's service price when
     * that row's isChoosed2 is true.
     */
    private int flag = 0;
    /**
     * Working value for doIncrease only; doDecrease uses a local variable of the same name.
     */
    private double currentCount;

    //支付界面的一些 界面控件
    private Button pay_sure;       //确认付款
    private RadioButton zhifubao;   //支付宝支付
    private RadioButton weixin;     //微信支付
    private RadioButton idCard;     //农事卡支付
    /**
     * Payment popup label that shows totalPrice as it stood when the popup opened.
     */
    private TextView tv_pay_show_money;
    private ShoppingTrolleyPostListBean shoppingTrolleyPostListBean;
    /**
     * Checkout payload holding only the chosen rows, rebuilt on each postMoneyToService call and
     * serialized as a JSON array.
     */
    private List<ShoppingTrolleyPostListBean> shoppingTrolleyPostListBeanList;
    /**
     * Confirmation dialog shown after order creation; its listener uses this field to dismiss it.
     */
    private CustomDialog customDialog;

    /**
     * Body type for the delete, quantity-change and pay POSTs; postMoneyToService parses the same
     * string inline.
     */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Payment method sent as a string: 1 WeChat (the default), 2 Alipay, 3 farm card, set by the
     * radio clicks in onClick. It is never reset, so a later popup keeps the previous choice.
     */
    private int payStyle = 1;
    private ImageView iv;
    private ImageView iv1;
    private CheckBox checkbox1;
    private CheckBox checkbox2;
    /**
     * Root view of the inflated payment popup; findPayPOpwindow looks its controls up here, so
     * payStylePopwindow must inflate it first.
     */
    private View contentView;
    private ShoppingTrolleyPayBean shoppingTrolleyPayBean;
    /**
     * Order numbers (app_bhs) returned by order creation; null until a checkout succeeds, and pay
     * sends them as the orders to pay.
     */
    private List<Integer> responses;
    /**
     * Payment popup; payResultInfo dismisses it after any reply from the pay request.
     */
    private PopupWindow popupWindow;

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Binds the cart bar views, resets tagList to an empty list and starts the first cart load, so
     * the cart is requested as soon as the views exist.
     */
    @Override
    public void initView(View view) {
        fertilizationTitle = (TitleActivity) $(R.id.layout_shopping_trolley_title);
        list_shoppong_trolley = (ListView) $(R.id.list_shoppong_trolley);
        ck_shoppong_trolley_all = (CheckBox) $(R.id.ck_shoppong_trolley_all);
        tv_shoppong_trolley_all = (TextView) $(R.id.tv_shoppong_trolley_all);
        tv_shoppong_trolley_discounts = (TextView) $(R.id.tv_shoppong_trolley_discounts);
        tv_shoppong_trolley_account = (TextView) $(R.id.tv_shoppong_trolley_account);

        // Both clicks go to onClick; the payment popup's buttons are registered to the same
        // handler later, in findPayPOpwindow.
        ck_shoppong_trolley_all.setOnClickListener(this);
        tv_shoppong_trolley_account.setOnClickListener(this);

        shoppingItems = new ArrayList<>();
        tagList= new ArrayList<>();
        //获取所有的购物信息
        getShoppingTrolley();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * On each finger-down, hides the soft keyboard when the focused view is an EditText and the
     * touch falls outside it. The event is always passed on to the normal dispatch afterwards.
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
     * Compares the touch point with the view's rectangle in window coordinates, using strict
     * bounds so the edges count as outside. Example: a field at (100,200) of size 300×80 keeps the
     * keyboard only for 100<x<400 and 200<y<280. A null view or a view that is not an EditText
     * returns false.
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left
                            + v.getWidth();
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
     * Returns without acting when the view has no window token, for example when it is no longer
     * attached.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(this.INPUT_METHOD_SERVICE);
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
        // Runs after the views are bound; it only sets the title text.
        fertilizationTitle.setTitle("购物车");
    }

    /**
     * One handler for the select-all box, the checkout text and the payment popup's radio buttons
     * and confirm button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ck_shoppong_trolley_all:      //全选按钮
                // Select-all applies only to a loaded, non-empty cart; otherwise the box is forced
                // back to unchecked so it cannot show a state with no rows behind it.
                if (responseList != null && responseList.size() != 0) {
                    if (ck_shoppong_trolley_all.isChecked()){
                        for (int i = 0; i < responseList.size(); i++) {
                            responseList.get(i).setChoosed(true);
                        }
                        //如果购物车的已经选中按钮被选中，那么状态将回执为选中状态，否则为未选定状态
                        adapter.notifyDataSetChanged();
                    }else {
                        for (int i = 0; i < responseList.size(); i++) {
                            responseList.get(i).setChoosed(false);
                        }
                        //如果购物车的已经选中按钮被选中，那么状态将回执为选中状态，否则为未选定状态
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ck_shoppong_trolley_all.setChecked(false);
                    MToastUtils.showToast(ShoppongTrolleyActivity.this,"您还没有选择商品哦");
                }
                // Runs on every select-all path, so the total and count always match the new
                // selection.
                statistics();
                break;
            case R.id.tv_shoppong_trolley_account:      //结算界面
                // Relies on the count from the last statistics call, not on rescanning rows.
                if (totalCount > 0) {
                    postMoneyToService();
                } else {
                    MToastUtils.showToast(ShoppongTrolleyActivity.this,"您还没有选择商品哦");
                }
                break;
            // The radio buttons only record the method; nothing is sent until pay_sure is clicked.
            case R.id.zhifubao:         //支付宝支付
                payStyle = 2;
                break;
            case R.id.weixin:           //微信支付
                payStyle = 1;
                break;
            case R.id.idcard:           //农时卡支付
                payStyle = 3;
                break;
            case R.id.pay_sure:         //确认支付
                // responses is filled only by a successful order creation in getPostListInfo;
                // payment proceeds only when it holds at least one order number.
                if (responses.size()>0){
                    //调用支付的方法  传递一个支付方式 1代表微信  2代表支付宝 3代表农事卡支付
                    pay(payStyle);
                }else {
                    MToastUtils.showToast(ShoppongTrolleyActivity.this,"当前订单没有返回订单编号，快去打死我们产品经理！");
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取购物车的所有数据
     */
    public void getShoppingTrolley() {

        // When offline, only shows a toast. Otherwise it shows a spinner the user cannot cancel,
        // then GETs the cart for user_bh with 5-second timeouts.
        Connection connection = new Connection();
        if (true == connection.isNetworkAvailable(ShoppongTrolleyActivity.this)) {
            dialog = new ProgressDialog(this);
            //设置消息
            dialog.setMessage("数据加载中......"); //圆形的进度条
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            //设置是否可以取消
            //点击除对话框之外的其它地方是否有效，如果点击后可以隐藏对话框，则将值改为true
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            LogUtils.d(TAG,"URL=" + "http://www.farm-shop.example:8088/growers/rest/fertilizerManage/findFertilizerGoodsshops/"+user_bh+"/"+"1/1000");
            OkHttpUtils.get()
                    .url("http://www.farm-shop.example:8088/growers/rest/fertilizerManage/findFertilizerGoodsshops/"+user_bh+"/"+"1/1000")
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // The error path only dismisses the spinner and shows a toast;
                            // responseList and the current adapter stay as they were.
                            String result = call.toString();
                            Log.d("info","result="+result);
                            dialog.dismiss();
                            MToastUtils.showToast(ShoppongTrolleyActivity.this, "服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info","result="+result);
                            Gson gson = new Gson();
                            ShoppingTrolleyBean bean = gson.fromJson(result, ShoppingTrolleyBean.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();
                            //获取购物车肥料列表 和价格等优惠信息
                            responseList = bean.getResponse();

                            if (code == 1) {
                                //先获取所有选中状态下的item和小区
                                for (int i = 0; i < tagList.size(); i++) {
                                    for (int j = 0; j < responseList.size(); j++) {
                                        if (tagList.get(i)==j){
                                            responseList.get(j).setChoosed(true);
                                            break;
                                        }
                                    }
                                }

                                //编辑适配器
                                adapter = new ShoppingAdapter(ShoppongTrolleyActivity.this, sets,deleteData,responseList);
                                list_shoppong_trolley.setAdapter(adapter);

                                // Registers this activity as the adapter's check, service and
                                // count callback. The same three listeners are set again for each
                                // row, and an empty list leaves them unset.
                                for (int i = 0; i < responseList.size(); i++) {
                                    adapter.setCheckInterface(ShoppongTrolleyActivity.this);
                                    adapter.setCheckBoxIsServiceInterface(ShoppongTrolleyActivity.this);
                                    adapter.setModifyCountInterface(ShoppongTrolleyActivity.this);
                                }

                                //给ListView设置监听 主要是解决侧滑删除按钮出现后，怎么隐藏的问题。
                                list_shoppong_trolley.setOnScrollListener(new AbsListView.OnScrollListener() {

                                    @Override//滚动状态改变时调用
                                    public void onScrollStateChanged(AbsListView view, int scrollState) {

                                        /*当屏幕正在滚动，并且侧滑菜单没有关闭时， 立即关闭打开的侧滑菜单*/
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

                                //触碰空白ListView的时候。删除按钮能隐藏。
                                list_shoppong_trolley.setOnTouchListener(new View.OnTouchListener() {
                                    @Override
                                    public boolean onTouch(View v, MotionEvent event) {
                                        // Any touch on the list calls
                                        // requestDisallowInterceptTouchEvent(true) on each open
                                        // swipe row and forgets it. Returning false lets the
                                        // ListView still handle the touch.
                                        for (SwipeListLayout s : sets) {
                                            s.requestDisallowInterceptTouchEvent(true);
                                            sets.remove(s);
                                        }
                                        return false;
                                    }
                                });

                            }

                        }
                    });
        } else {
            MToastUtils.showToast(ShoppongTrolleyActivity.this, "当前网络异常");
        }
    }

    /**
     * 购物车item选中删除接口
     */
    private ShoppingAdapter.ShoppingListDeleteData deleteData = new ShoppingAdapter.ShoppingListDeleteData() {

        @Override
        public void shoppingDelete(int num) {

            Connection connection = new Connection();
            if (true == connection.isNetworkAvailable(ShoppongTrolleyActivity.this)) {

                // The list is cleared first so that each request deletes exactly one item.
                mList.clear();
                mList.add(num);
                ShoppongTrolleyDeleteBean bean = new ShoppongTrolleyDeleteBean();
                bean.setUser_bh(user_bh);
                bean.setShopping_bhs(mList);
                String info = new Gson().toJson(bean);
                //上传到服务器去删除商品
                postJson(info);

            } else {
                MToastUtils.showToast(ShoppongTrolleyActivity.this, "当前网络异常");
            }
        }
    };

    /**
     * 上传删除肥料的参数
     * @param jsonString
     */
    private void postJson (final String jsonString) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON, jsonString);
                    Gson gson = new Gson();
                    // Logs the payload after encoding it again as a JSON string literal.
                    Log.d("jsonInfo", "jsonInfo="+gson.toJson(jsonString));

                    Request request = new Request.Builder()
                            .url("http://www.farm-shop.example:8088/growers/rest/fertilizerManage/removeFertilizerGoodsshops")
                            .post(requestBody)
                            .build();

                    //3、发送请求获取响应
                    Response response = okHttpClient.newCall(request).execute();

                    //4、读取响应内容
                    String resultInfo = response.body().string();

                    //解析JSON数据
                    System.out.print("resultInfo"+resultInfo);
                    // showJsonInfo moves itself onto the UI thread, so it can be called from this
                    // worker thread.
                    ShoppongTrolleyActivity.this.showJsonInfo(resultInfo);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 解析Json
     * @param response
     */
    private void showJsonInfo(final String response) {
        // Shows the server message whatever the code is, then empties the rows, detaches the
        // adapter and reloads the cart.
        ShoppongTrolleyActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = response;
                Gson gson = new Gson();
                ShoppingTrolleyActivityResponseBean bean = gson.fromJson(result, ShoppingTrolleyActivityResponseBean.class);
                int code = bean.getCode();
                String msg = bean.getMsg();

                MToastUtils.showToast(ShoppongTrolleyActivity.this, msg);

                adapter.notifyDataSetChanged();
                // Clearing the rows and detaching the adapter leaves the list blank until
                // getShoppingTrolley builds a fresh adapter from the reply.
                responseList.clear();
                list_shoppong_trolley.setAdapter(null);
                adapter.notifyDataSetChanged();

                getShoppingTrolley();

            }
        });
    }

    /**
     * 解析Json
     * @param response
     */
    private void getPostListInfo(final String response) {
        // Code 0 shows the server message. Code 1 reads app_bhs from the first response element
        // and, if it is not empty, stores it in responses and asks for confirmation. Any other
        // code does nothing.
        ShoppongTrolleyActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = response;
                Gson gson = new Gson();
                ShoppingTrolleyActivityResponseBean bean = gson.fromJson(result, ShoppingTrolleyActivityResponseBean.class);
                int code = bean.getCode();
                String msg = bean.getMsg();
                if (code == 0) {
                    MToastUtils.showToast(ShoppongTrolleyActivity.this, msg);
                } else if (code == 1) {
                    List<ShoppingTrolleyActivityResponseBean.Response> responseItems = bean.getResponse();

                    // Only the first response element is read; its order-number list is what the
                    // pay request later sends.
                    if (!CheckUtil.IsEmpty(responseItems.get(0).getApp_bhs())) {
                        ShoppongTrolleyActivity.this.responses = responseItems.get(0).getApp_bhs();

                        customDialog = new CustomDialog(ShoppongTrolleyActivity.this, R.style.dialog, "请确认您的支付信息，将会进入付款界面！", new CustomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                // Confirming opens the payment-method popup; declining reloads the
                                // cart instead.
                                if (confirm) {
                                    customDialog.dismiss();
                                    payStylePopwindow();
                                } else {
                                    getShoppingTrolley();
                                }
                            }
                        }).setTitle("温馨提示");
                        customDialog.show();
                    } else {
                        MToastUtils.showToast(ShoppongTrolleyActivity.this, "这个问题没办法解决，去打死产品经理吧！");
                    }

                }

            }
        });
    }

    /**
     * 重新支付的接口
     * @param paystyle
     */
    private void pay(int paystyle) {
        // Builds the pay body from the first cart row's user_bh, the method as a string and the
        // stored order numbers, then POSTs it on a worker thread. The reply goes to payResultInfo;
        // an IOException shows a toast.
        Connection connection = new Connection();
        if (true == connection.isNetworkAvailable(ShoppongTrolleyActivity.this)) {
            shoppingTrolleyPayBean = new ShoppingTrolleyPayBean();
            // This reads row 0, so it needs a non-empty responseList at the time of payment.
            shoppingTrolleyPayBean.setUser_bh(responseList.get(0).getUser_bh());
            shoppingTrolleyPayBean.setPay_method(paystyle+"");
            shoppingTrolleyPayBean.setApp_bhs(responses);

            //上传支付信息到服务器
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OkHttpClient okHttpClient = new OkHttpClient();
                        RequestBody requestBody = RequestBody.create(JSON,new Gson().toJson(shoppingTrolleyPayBean));

                        Gson gson = new Gson();
                        Log.d("jsonInfo", "jsonInfo="+gson.toJson(shoppingTrolleyPostListBeanList));

                        Request request = new Request.Builder()
                                .url("http://www.farm-shop.example:8088/growers/rest/fertilizerOrderManage/modifyFertilizerOrdersPay")
                                .post(requestBody)
                                .build();

                        //3、发送请求获取响应
                        Response response = okHttpClient.newCall(request).execute();

                        //4、读取响应内容
                        String resultInfo = response.body().string();

                        //解析JSON数据
                        System.out.print("resultInfo"+resultInfo);
                        ShoppongTrolleyActivity.this.payResultInfo(resultInfo);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showNetworkError(false);
                    }
                }
            }).start();
        } else {
            MToastUtils.showToast(ShoppongTrolleyActivity.this, "网络异常");
        }
    }

    /**
     * 弹出支付方式的弹框
     */
    public void payStylePopwindow() {
        // Inflates a full-screen popup with a horizontal animation at (0,0) and then binds its
        // controls. The later setFocusable(false) overrides the earlier true.
        contentView = LayoutInflater.from(this).inflate(R.layout.popwindow_pay_style, null);
        popupWindow = new PopupWindow(contentView, RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(false);

        //设置动画样式
        popupWindow.setAnimationStyle(R.style.AnimHorizontal);
        popupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY, 0, 0);

        // Must run after inflation, because the lookups use contentView.
        findPayPOpwindow();
    }

    /**
     * 找到支付的一些控件
     */
    public void findPayPOpwindow() {
        // Binds the popup controls and sends their clicks to onClick; the amount text is fixed at
        // the totalPrice from the last statistics call.
        tv_pay_show_money   = (TextView) contentView.findViewById(R.id.tv_pay_show_money);
        zhifubao = (RadioButton) contentView.findViewById(R.id.zhifubao);
        weixin = (RadioButton) contentView.findViewById(R.id.weixin);
        idCard = (RadioButton) contentView.findViewById(R.id.idcard);
        pay_sure = (Button) contentView.findViewById(R.id.pay_sure);

        tv_pay_show_money.setText("支付总金额 :   " + totalPrice + "元");

        zhifubao.setOnClickListener(this);
        weixin.setOnClickListener(this);
        idCard.setOnClickListener(this);
        pay_sure.setOnClickListener(this);
    }

    /**
     * 支付成功之后的解析方法
     * @param response
     */
    public void payResultInfo(final String response) {
        // Code 1 shows a success toast and resets the select-all box and bottom texts; any other
        // code shows the server message. In both cases the popup closes, the list is emptied and
        // the cart is reloaded.
        ShoppongTrolleyActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String result = response;
                Gson gson = new Gson();
                ShoppingTrolleyActivityResponseBean bean = gson.fromJson(result, ShoppingTrolleyActivityResponseBean.class);
                int code = bean.getCode();
                String msg = bean.getMsg();
                if (code == 1) {
                    MToastUtils.showToast(ShoppongTrolleyActivity.this, "付款成功");
                    // These resets touch only the views; totalCount and totalPrice keep their last
                    // computed values until statistics runs again.
                    ck_shoppong_trolley_all.setChecked(false);
                    tv_shoppong_trolley_all.setText("合计:"+ "\u00a5" + "0.0");
                    tv_shoppong_trolley_account.setText("结算");
                } else {
                    MToastUtils.showToast(ShoppongTrolleyActivity.this, msg);
                }
                popupWindow.dismiss();
                responseList.clear();
                list_shoppong_trolley.setAdapter(null);
                adapter.notifyDataSetChanged();

                getShoppingTrolley();
            }
        });
    }


    /**
     * 把实体类转化成json发给服务器  购物车中  点击结算的接口
     */
    public void postMoneyToService() {
        // Builds one order entry per cart row but keeps only the chosen ones, then POSTs them as a
        // JSON array to create orders. The reply goes to getPostListInfo.
        shoppingTrolleyPostListBeanList = new ArrayList<>();
        for (int i = 0; i < responseList.size(); i++) {
            shoppingTrolleyPostListBean = new ShoppingTrolleyPostListBean();
            shoppingTrolleyPostListBean.setUser_bh(responseList.get(i).getUser_bh());
            shoppingTrolleyPostListBean.setLa_bh(responseList.get(i).getLa_bh());
            shoppingTrolleyPostListBean.setPrice_list_id(responseList.get(i).getPrice_list_id());
            shoppingTrolleyPostListBean.setDescribe(responseList.get(i).getDescribe());
            shoppingTrolleyPostListBean.setPrice(responseList.get(i).getPrice());
            shoppingTrolleyPostListBean.setUnit(responseList.get(i).getUnit());

            // The ordered quantity is the per-area number times the area. Example: number 1.5 and
            // area 10 give 15; with price 20, amount_money is 20 × 15 = 300.
            double num = responseList.get(i).getNumber() * responseList.get(i).getArea();
            shoppingTrolleyPostListBean.setNumber(num);
            shoppingTrolleyPostListBean.setDemand_time(responseList.get(i).getDemand_time());
            shoppingTrolleyPostListBean.setIs_service(responseList.get(i).getIs_service());
            // c_stat_hb is fixed at 1 for every entry, plan_round copies fer_round, and
            // wp_modi_bhs is sent as null.
            shoppingTrolleyPostListBean.setC_stat_hb(1);
            shoppingTrolleyPostListBean.setFer_round(responseList.get(i).getFer_round());
            shoppingTrolleyPostListBean.setAu_bh(responseList.get(i).getAu_bh());
            //单价乘以数量相当于单亩 再乘以地亩  得到的是一个总价
            double amountMoney = responseList.get(i).getPrice() * num;
            shoppingTrolleyPostListBean.setAmount_money(amountMoney);
            shoppingTrolleyPostListBean.setShopping_bh(responseList.get(i).getShopping_bh());
            shoppingTrolleyPostListBean.setPlan_round(responseList.get(i).getFer_round());
            shoppingTrolleyPostListBean.setWf_recipe_id(responseList.get(i).getWf_recipe_id());
            shoppingTrolleyPostListBean.setDrip_no(responseList.get(i).getDrip_no());
            shoppingTrolleyPostListBean.setWp_modi_bhs(null);
            shoppingTrolleyPostListBean.setMemo(responseList.get(i).getMemo());

            //只提交选中的商品
            if (responseList.get(i).isChoosed) {
                shoppingTrolleyPostListBeanList.add(shoppingTrolleyPostListBean);
            }
        }

        /**上传信息给服务器*/
        Connection connection = new Connection();
        // The network check comes after the payload is built; when offline, only a toast is shown
        // and nothing is sent.
        if (true == connection.isNetworkAvailable(ShoppongTrolleyActivity.this))
        {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        OkHttpClient okHttpClient = new OkHttpClient();
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(shoppingTrolleyPostListBeanList));
                        Log.d("info","shoppinginfos="+shoppingTrolleyPostListBeanList.toString());
                        Gson gson = new Gson();
                        Log.d("jsonInfo", "jsonInfo="+gson.toJson(shoppingTrolleyPostListBeanList));
                        Request request = new Request.Builder()
                                .url("http://www.farm-shop.example:8088/growers/rest/fertilizerOrderManage/addFertilizerOrders")
                                .post(requestBody)
                                .build();

                        //3、发送请求获取响应
                        Response response = okHttpClient.newCall(request).execute();

                        //4、读取响应内容
                        String resultInfo = response.body().string();

                        //解析JSON数据
                        System.out.print("resultInfo"+resultInfo);
                        ShoppongTrolleyActivity.this.getPostListInfo(resultInfo);
                    } catch (IOException e) {
                        e.printStackTrace();
                        showNetworkError(false);
                    }
                }
            }).start();
        } else {
            MToastUtils.showToast(ShoppongTrolleyActivity.this, "网络异常");
        }

    }

    /**
     * 编辑界面的选中监听
     * @param position
     * @param checkBox1
     * @param checkbox2
     * @param isChecked
     */
    @Override
    public void checkGroup(int position, CheckBox checkBox1, CheckBox checkbox2, boolean isChecked) {
        responseList.get(position).setChoosed(isChecked);
        if (isAllCheck())
            ck_shoppong_trolley_all.setChecked(true);
        else
            ck_shoppong_trolley_all.setChecked(false);
        adapter.notifyDataSetChanged();
        statistics();
    }

    /**
     * Returns false at the first unchosen row; an empty list returns true.
     */
    private boolean isAllCheck() {

        for (ShoppingTrolleyBean.response group:responseList) {
            if (!group.isChoosed())
                return false;
        }
        return true;
    }

    /**
     * 统计操作
     * 1.先清空全局计数器<br>
     * 2.遍历所有子元素，只要是被选中状态的，就进行相关的计算操作
     * 3.给底部的textView进行数据填充
     */
    public void statistics() {
        totalCount = 0;
        totalPrice = 0.00;

        for (int i = 0; responseList != null && i < responseList.size(); i++) {
                ShoppingTrolleyBean.response shoppingCartBean = responseList.get(i);
                if (shoppingCartBean.isChoosed()) {
                    totalCount++;

                    BigDecimal bgArea = new BigDecimal(Double.toString(shoppingCartBean.getArea()));
                    BigDecimal bgPrice = new BigDecimal(Double.toString(shoppingCartBean.getPrice()));
                    // Example: area 2.5 × price 12.3 = 30.75; times number 1.5 gives 46.125, which
                    // the rounding below turns into 46.13.
                    BigDecimal bgTotalPrice = bgArea.multiply(bgPrice);

                    BigDecimal bgMujun = new BigDecimal(Double.toString(shoppingCartBean.getNumber()));
                    BigDecimal totalPriceDouble = bgMujun.multiply(bgTotalPrice);

                    // Dividing by 1 with scale 2 and HALF_UP only rounds to two decimal places.
                    BigDecimal one = new BigDecimal(1);

                    totalPrice += totalPriceDouble.divide(one,2,BigDecimal.ROUND_HALF_UP).doubleValue();

                    // flag 0 adds no service charge; flag 1 adds service_price only for rows whose
                    // isChoosed2 is set.
                    if (flag==0){
                    }else if (flag==1){
                        double servicePrice =shoppingCartBean.getService_price();
                        //如果注射服务被选中状态，金额再加  否则保持不变
                        if (shoppingCartBean.isChoosed2){
                            totalPrice += servicePrice;
                        }
                    }
                }
            }
        // Writes the new total and the chosen count into the bottom bar.
        tv_shoppong_trolley_all.setText("合计:"+ totalPrice+"元");
        tv_shoppong_trolley_account.setText("结算(" + totalCount + ")");
    }

    /**
     * 增加
     *
     * @param position item position
     * @param showCountView   内容显示的View
     * @param isChecked 有无被选中 自己改成直接刷新原来的适配器，但是选中的还是按照选中刷新
     */
    @Override
    public void doIncrease(int position, View showCountView, boolean isChecked) {

        // The row is remembered in shoppingCartBean so that changeNumCount and the reply handler
        // update this same row.
        shoppingCartBean = responseList.get(position);

            currentCount = shoppingCartBean.getNumber();
            // Steps by 0.5 with no upper bound, for example 1.0 to 1.5. The row and the view
            // change only after the server confirms the new number.
            currentCount += 0.5;

        changeNumCount(position,currentCount,showCountView);
    }

    /**
     * 删减
     *
     * @param position item position
     * @param showCountView   内容显示的View
     * @param isChecked 有无被选中
     */
    @Override
    public void doDecrease(int position, View showCountView, boolean isChecked) {
        shoppingCartBean = responseList.get(position);
        double currentCount = shoppingCartBean.getNumber();
            // The only floor is an exact value of 1: from 2.0, presses give 1.5, then 1.0, and
            // further presses return early without sending anything.
            if (currentCount==1) {
                return;
            }
            currentCount -= 0.5;

        changeNumCount(position,currentCount,showCountView);
    }

    /**
     * 改变喷药次数【qu被屏蔽】
     *
     * @param position item position
     * @param showCountView   内容显示的View
     * @param isChecked
     */
    @Override
    public void changeNum(int position, View showCountView, boolean isChecked) {
        // Only shows a fixed toast; the count is not changed here.
        MToastUtils.showToast(ShoppongTrolleyActivity.this,"bei xuanzhongle ");
    }

    /**
     * 删除child
     *
     * @param position
     */
    @Override
    public void childDelete(int position) {
    }

    /**
     * 判断某个标签按钮是否被选中
     *
     * @param position
     * @param checkBox1
     * @param checkBox2
     * @param isCheck
     */
    @Override
    public void setIsNeedService(int position, CheckBox checkBox1, CheckBox checkBox2, boolean isCheck) {
        // When the box is cleared, every row's isChoosed2 is reset and flag becomes 0. When it is
        // checked, flag becomes 1 and each row's isChoosed2 is left as it is. The same pair of
        // checkboxes is set on every pass and statistics runs once per row; an empty cart changes
        // nothing, not even flag.
        for (int i = 0; i < responseList.size(); i++) {
            if (!isCheck) {
                flag = 0;
                responseList.get(i).setChoosed2(isCheck);
                checkBox1.setChecked(true);
                checkBox2.setChecked(false);
            } else {
                flag = 1;
                checkBox1.setChecked(true);
                checkBox2.setChecked(true);
            }
            adapter.notifyDataSetChanged();
            statistics();
        }
    }

    /**
     * itme的点击事件，进入肥料详情界面
     * @param parent    适配器的引用
     * @param view      view的控件
     * @param position  item的位置
     * @param id        id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Records the indices of chosen rows so the next successful load can mark them again, then
        // opens the details screen without extras.
        tagList.clear();    //在进去之前先 清空当前记录
        for (int i = 0; i < responseList.size(); i++) {
            if (responseList.get(i).isChoosed){
                tagList.add(i);
            }
        }
        Intent intent = new Intent(this, FertilizationParticularsActivity.class);
        startActivity(intent);
    }

    /**
     * 修改数量 最后是调用修改数量的接口
     * @param position item position
     * @param showCountView   内容显示的View
     * @param cpunt
     */
    public void changeNumCount(int position, double cpunt, View showCountView) {
        // Sends one change entry with the new number and the row's shopping_bh, behind a spinner
        // that the back key cannot cancel but an outside touch can. The worker waits 500 ms, POSTs
        // the change and hands the reply to showJsonInfos on the UI thread.
        changeList = new ArrayList<>();
        // Captures the target row now; the UI callback restores shoppingCartBean to it before
        // applying the reply, so the update goes to this row even if another tap changed the field
        // in the meantime.
        final ShoppingTrolleyBean.response item = shoppingCartBean;
        ShoppingChangeBean bean = new ShoppingChangeBean();
        // With an empty cart, the list stays empty and an empty array is still posted.
        if (responseList.size()>0){
            bean.setUser_bh(user_bh);
            bean.setNumber(cpunt);
            bean.setShopping_bh(responseList.get(position).getShopping_bh());
            changeList.add(bean);
        }

        dialog = new ProgressDialog(this);
        //设置消息
        dialog.setMessage("数据加载中......"); //圆形的进度条
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        //设置是否可以取消
        //点击除对话框之外的其它地方是否有效，如果点击后可以隐藏对话框，则将值改为true
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();


        //上传修改后的数量到服务器
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        // Pauses the worker for 500 ms before sending; an interruption is printed
                        // and the request still goes out.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON,new Gson().toJson(changeList));
                    Request request = new Request.Builder()
                            .url("http://www.farm-shop.example:8088/growers/rest/fertilizerManage/modifyFertilizerGoodsshops")
                            .post(requestBody)
                            .build();

                    //3、发送请求获取响应
                    Response response = okHttpClient.newCall(request).execute();

                    //4、读取响应内容
                    String resultInfo = response.body().string();

                    //解析JSON数据
                    System.out.print("resultInfo"+resultInfo);
                    final String info = resultInfo;
                    ShoppongTrolleyActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shoppingCartBean = item;
                            ShoppongTrolleyActivity.this.showJsonInfos(info,cpunt,showCountView);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                    // true closes the spinner that this method opened before the failure toast.
                    showNetworkError(true);
                }
            }
        }).start();
    }


    /**
     * Shows the network-error toast on the UI thread, so worker threads can call it; the spinner
     * is dismissed only when asked to and when one exists.
     */
    private void showNetworkError(final boolean dismissDialog) {
        ShoppongTrolleyActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dismissDialog && dialog != null) {
                    dialog.dismiss();
                }
                MToastUtils.showToast(ShoppongTrolleyActivity.this, "网络异常");
            }
        });
    }

    /**
     * Closes the spinner, then applies the reply. Code 0 shows the server message and leaves the
     * count unchanged. Any other code writes the number into the quantity view, which must be an
     * EditText, and into the row, then redraws and recounts. Example: a confirmed 1.5 is shown as
     * "1.5".
     */
    private void showJsonInfos(final String response, final double cpunt, final View showCountView) {
        ShoppongTrolleyActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                String result = response;
                Gson gson = new Gson();
                BaseBean bean = gson.fromJson(result, BaseBean.class);
                int code = bean.getCode();
                String msg = bean.getMsg();
                if (code == 0) {
                    MToastUtils.showToast(ShoppongTrolleyActivity.this, msg);
                } else {
                    ((EditText)showCountView).setText("" + cpunt);
                    shoppingCartBean.setNumber(cpunt);
                    adapter.notifyDataSetChanged();
                    statistics();
                }
            }
        });
    }
}
