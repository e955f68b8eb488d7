/*
 * Shows one order's details and lets the user cancel it, delete it, order again or edit item
 * quantities. On setup it posts the user and order numbers to the detail endpoint and keeps the
 * returned list, whose first entry serves as the order header for status checks and edits. Clicks
 * go through onClick to confirmation dialogs, which put a JSON body into the shared JsonString
 * field and start one of three background senders. Each sender turns the server's code into a
 * message number that the main-thread handler maps to toasts, label changes or navigation. The
 * progress dialog is shown before every request and dismissed in every handler branch.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.OrderManageParticularsAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.OrderCanclPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.OrderDeletePostBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.OrderManageParticularsBean;
import activity.farmlandmanager.manong.farmlandmanagement.httputils.UrlUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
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

public class OrderManageParticularsActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private LinearLayout layout_order_particulars_trace;
    private TextView particulars_num,prelude_name,institution_name,particulars_apply_type,particulars_type,particulars_amount_money,particulars_stauts,particulars_time;
    private Button btn_order_again,btn_order_change,btn_order_delete,btn_order_evaluate,btn_order_false,btn_order_true;
    private TitleActivity titleActivity;
    private ListView listView;
    /**
     * Filled only when the detail request returns code 1; until then it stays null, and the code
     * treats entry 0 as the order itself.
     */
    private List<OrderManageParticularsBean.response> responses;
    /**
     * orderDetails holds the editable item rows whose numbers showDialog changes; changeDetails is
     * rebuilt from scratch on each postOrderChange call.
     */
    private List<OrderManageParticularsBean.order_detail> orderDetails,changeDetails;
    private OrderManageParticularsAdapter adapter;
    /**
     * user_bh and app_bh identify the user and the order in every request body; position is the
     * list row last tapped, kept for the quantity dialog.
     */
    private int user_bh,app_bh,position;
    private EditText editText;
    private LinearLayout btn_chose,btn_chose1;
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Written by postOrderCancl, postOrderDelete or postOrderChange and then read by the matching
     * worker thread, so it must be assigned right before the postJson call that sends it.
     */
    private String JsonString;
    private OrderCanclPostBean orderCanclPostBean;
    private OrderCanclPostBean.response orderCanclPostResponseBean;
    private OrderDeletePostBean.response orderDeletePostResponseBean;
    private OrderDeletePostBean orderDeletePostBean;
    private OrderManageParticularsBean orderManageParticularsBean;
    private OrderManageParticularsBean.response orderManageParticularsResponseBean;
    private OrderManageParticularsBean.order_detail orderManageParticularsDetailBean;
    private String msg;
    /**
     * One progress dialog reused by all three senders.
     */
    private ProgressDialog dialog;
    @Override
    public int bindLayout() {
        return R.layout.layout_order_manage_particulars;
    }

    @Override
    public View bindView() {
        return null;
    }

    /**
     * Reads the user number from the base class and the order number from shared preferences (0 if
     * none is saved), then asks the server for this order's details.
     */
    @Override
    public void initView(View view) {
        titleActivity = (TitleActivity) $(R.id.order_manage_particulars_title);
        dialog = new ProgressDialog(this);
        btn_order_again = (Button) $(R.id.btn_order_again);
        btn_order_again.setOnClickListener(this);
        user_bh = super.user_bh;
        app_bh = (int) SharedPreferencesUtil.getData(this, "app_bh", 0);
        OrderCanclPostBean.response order = new OrderCanclPostBean.response();
        order.setUser_bh(user_bh);
        order.setApp_bh(app_bh);
        // The detail request runs asynchronously, so responses may still be null when the user
        // first taps a button.
        OkHttpUtils.postString().url(UrlUtil.getOrderDetail)
                .content(new Gson().toJson(order)).mediaType(JSON).build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        MToastUtils.showToast(OrderManageParticularsActivity.this, "服务器出现异常！");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        orderManageParticularsBean = new Gson().fromJson(response, OrderManageParticularsBean.class);
                        // A code of 1 means success; any other code shows the server's own message
                        // and leaves responses unchanged.
                        if (orderManageParticularsBean.getCode() == 1) {
                            responses = orderManageParticularsBean.getResponse();
                        } else {
                            MToastUtils.showToast(OrderManageParticularsActivity.this, orderManageParticularsBean.getMsg());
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
    public void initParms(Bundle parms) {

    }

    @Override
    public void doBusiness(Context mContext) {
        titleActivity.setTitle("订单详情");
    }

    /**
     * Every action that needs the order's state reads it from responses.get(0).
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_order_particulars_trace:
                Intent intent = new Intent(getApplication(), OrderTrackingActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_order_again:
                // Order again is ignored until details have loaded and is also ignored while the
                // order's status is "0".
                if (responses != null && !responses.isEmpty() && !"0".equals(responses.get(0).getOp_status())) {
                    Intent intent1 = new Intent(getApplication(), FertilizationActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.btn_order_change:
                // Edit mode enables row taps (which open the quantity dialog via onItemClick) and
                // swaps the normal button row for the confirm/cancel row.
                listView.setEnabled(true);
                btn_chose.setVisibility(View.GONE);
                btn_chose1.setVisibility(View.VISIBLE);
                MToastUtils.showToast(this, "请选择您想要修改的订单条目进行修改！");
                break;
            case R.id.btn_order_delete:

                // One button does two jobs: with status "0" or "2" it asks to delete, otherwise it
                // asks to cancel. For example, after a successful cancel the handler sets status
                // to "0", so the next tap opens the delete prompt.
                if ("0".equals(responses.get(0).getOp_status()) || "2".equals(responses.get(0).getOp_status())) {
                    dialog1();
                }else {
                    dialog();
                }
                break;
            case R.id.btn_order_true:
                postOrderChange();
                break;
            case R.id.btn_order_false:
                // Leaving edit mode disables row taps again and restores the normal button row;
                // edited quantities stay in orderDetails.
                listView.setEnabled(false);
                btn_chose.setVisibility(View.VISIBLE);
                btn_chose1.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Only the confirm button sends the cancel request; the negative button just closes the
     * prompt.
     */
    protected void dialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要取消该订单吗？");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postOrderCancl();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Same prompt shape as dialog(), but confirming sends the delete request.
     */
    protected void dialog1(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您确定要删除该订单吗？");
        builder.setTitle("温馨提示");
        builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                postOrderDelete();
                dialog.dismiss();
            }
        });

        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * The cancel body carries only the user and order numbers.
     */
    public void postOrderCancl() {
        orderCanclPostResponseBean = new OrderCanclPostBean.response();
        orderCanclPostResponseBean.setUser_bh(user_bh);
        orderCanclPostResponseBean.setApp_bh(app_bh);
        Gson gson = new Gson();
        JsonString = gson.toJson(orderCanclPostResponseBean);
        postJson();
    }


    /**
     * Shows the progress dialog on the main thread, then runs the blocking OkHttp call on a new
     * thread, since Android forbids network I/O on the main thread.
     */
    private void postJson() {
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON,JsonString);
                    Log.d("jsonInfo", "jsonInfo=" + JsonString);
                    Request request = new Request.Builder().url("http://orders.example:8088/growers/rest/orderManage/cancelOrder").post(requestBody).build();
                    Response response = okHttpClient.newCall(request).execute();
                    String resultInfo = response.body().string();
                    Gson gson = new Gson();
                    orderCanclPostBean = gson.fromJson(resultInfo, OrderCanclPostBean.class);
                    int code = orderCanclPostBean.getCode();
                    msg = orderCanclPostBean.getMsg();
                    Message message = new Message();
                    // Code 1 maps to message 100 and anything else to 101; the handler picks the
                    // toast and labels from that number alone.
                    if (1 == code) {
                        message.what = 100;
                    } else {
                        message.what = 101;
                    }
                    handler.sendMessage(message);
                    System.out.print("resultInfo" + resultInfo);
                } catch (IOException | RuntimeException e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(101);
                }
            }
        }).start();
    }

    // 处理订单取消、删除、修改请求的结果
    private Handler handler = new Handler() {
        // The handler is created on the main thread as an instance field, so this runs on the UI
        // thread and may touch views. The hundreds digit picks the request (1 cancel, 2 delete, 3
        // update) and a last digit of 0 means success, 1 means failure.
        public void handleMessage(Message message) {
            switch (message.what) {
                case 100:
                    dialog.dismiss();
                    // Setting status "0" locally lets the delete button switch to the delete
                    // prompt without reloading the details.
                    responses.get(0).setOp_status("0");
                    MToastUtils.showToast(OrderManageParticularsActivity.this, "订单取消成功！可选择删除订单！");
                    btn_order_delete.setText("删除订单");
                    btn_order_again.setText("立即支付");
                    break;
                case 101:
                    dialog.dismiss();
                    MToastUtils.showToast(OrderManageParticularsActivity.this, "订单取消失败！请稍后再次尝试！");
                    // On a failed cancel the button keeps offering cancel.
                    btn_order_delete.setText("取消订单");
                    break;
                case 200:
                    dialog.dismiss();
                    MToastUtils.showToast(OrderManageParticularsActivity.this, "订单删除成功！");
                    Intent intent = new Intent(getApplication(), OrderManagerActivity3.class);
                    // Saves "1" under "tag" before opening the order list screen.
                    SharedPreferencesUtil.saveData(getApplication(), "tag", "1");
                    startActivity(intent);
                    btn_order_delete.setText("删除订单");
                    break;
                case 201:
                    dialog.dismiss();
                    MToastUtils.showToast(OrderManageParticularsActivity.this, "订单删除失败！请稍后再次尝试！");
                    break;
                case 300:
                    dialog.dismiss();
                    MToastUtils.showToast(OrderManageParticularsActivity.this, "订单修改成功！");
                    break;
                case 301:
                    dialog.dismiss();
                    MToastUtils.showToast(OrderManageParticularsActivity.this, "订单修改失败！请稍后再次尝试！");
                    break;
            }

            super.handleMessage(message);
        }

    };

    /**
     * Builds the same two-field body as a cancel, but it is sent to the delete endpoint by
     * postJson1.
     */
    public void postOrderDelete() {
        orderDeletePostResponseBean = new OrderDeletePostBean.response();
        orderDeletePostResponseBean.setUser_bh(user_bh);
        orderDeletePostResponseBean.setApp_bh(app_bh);
        Gson gson = new Gson();
        JsonString = gson.toJson(orderDeletePostResponseBean);
        postJson1();
    }


    /**
     * Same flow as postJson, sending to the delete endpoint and mapping the result to 200 or 201;
     * only IOException is caught here.
     */
    private void postJson1() {
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON,JsonString);
                    Log.d("jsonInfo", "jsonInfo=" + JsonString);
                    Request request = new Request.Builder().url("http://orders.example:8088/growers/rest/orderManage/deleteOrder").post(requestBody).build();
                    Response response = okHttpClient.newCall(request).execute();
                    String resultInfo = response.body().string();
                    Gson gson = new Gson();
                    orderDeletePostBean = gson.fromJson(resultInfo, OrderDeletePostBean.class);
                    int code = orderDeletePostBean.getCode();
                    msg = orderDeletePostBean.getMsg();
                    Message message = new Message();
                    if (1 == code) {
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
     * Needs responses to hold at least one entry, since all header fields are copied from entry 0.
     */
    public void postOrderChange() {
        orderManageParticularsResponseBean = new OrderManageParticularsBean.response();
        changeDetails = new ArrayList<>();
        // The header bean takes the order number and entry 0's fields as they are.
        orderManageParticularsResponseBean.setApp_bh(app_bh);
        orderManageParticularsResponseBean.setLa_bh(responses.get(0).getLa_bh());
        orderManageParticularsResponseBean.setOp_type(responses.get(0).getOp_type());
        orderManageParticularsResponseBean.setOp_time(responses.get(0).getOp_time());
        orderManageParticularsResponseBean.setDemand_time(responses.get(0).getDemand_time());
        orderManageParticularsResponseBean.setOp_status(responses.get(0).getOp_status());
        orderManageParticularsResponseBean.setAmount_money(responses.get(0).getAmount_money());
        orderManageParticularsResponseBean.setPay_method(responses.get(0).getPay_method());
        orderManageParticularsResponseBean.setMemo(responses.get(0).getMemo());
        // Each pass copies one detail row, including any quantity edited through showDialog, into
        // a new bean added to changeDetails.
        for (int i = 0; i < responses.size(); i++) {
            orderManageParticularsDetailBean = new OrderManageParticularsBean.order_detail();
            orderManageParticularsDetailBean.setPrice_list_id(orderDetails.get(i).getPrice_list_id());
            orderManageParticularsDetailBean.setDescribe(orderDetails.get(i).getDescribe());
            orderManageParticularsDetailBean.setNumber(orderDetails.get(i).getNumber());
            orderManageParticularsDetailBean.setUnit(orderDetails.get(i).getUnit());
            orderManageParticularsDetailBean.setPrice(orderDetails.get(i).getPrice());
            orderManageParticularsDetailBean.setTotal_price(orderDetails.get(i).getTotal_price());
            orderManageParticularsDetailBean.setMemo(orderDetails.get(i).getMemo());
            orderManageParticularsDetailBean.setOrders_no(orderDetails.get(i).getOrders_no());
            changeDetails.add(orderManageParticularsDetailBean);
        }
        Gson gson = new Gson();
        // The body is built from the header bean.
        JsonString = gson.toJson(orderManageParticularsResponseBean);
        postJson2();
    }


    /**
     * Same flow as postJson, sending to the update endpoint and mapping the result to 300 or 301.
     */
    private void postJson2() {
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OkHttpClient okHttpClient = new OkHttpClient();
                    RequestBody requestBody = RequestBody.create(JSON,JsonString);
                    Log.d("jsonInfo", "jsonInfo=" + JsonString);
                    Request request = new Request.Builder().url("http://orders.example:8088/growers/rest/orderManage/updateOrder").post(requestBody).build();
                    Response response = okHttpClient.newCall(request).execute();
                    String resultInfo = response.body().string();
                    Gson gson = new Gson();
                    // The update reply is parsed into orderManageParticularsBean, replacing the
                    // detail bean loaded in initView.
                    orderManageParticularsBean = gson.fromJson(resultInfo, OrderManageParticularsBean.class);
                    int code = orderManageParticularsBean.getCode();
                    msg = orderManageParticularsBean.getMsg();
                    Message message = new Message();
                    if (1 == code) {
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
     * Uses the layout's own buttons rather than builder buttons so the dialog can stay open when
     * the input is missing or invalid.
     */
    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View layout = getLayoutInflater().inflate(R.layout.layout_util_numberpicker, null);
        builder.setView(layout);
        editText = (EditText) layout.findViewById(R.id.edit_util);
        // Numeric keyboard with a decimal point, so quantities such as 2.5 can be typed.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        Button btn_false = (Button) layout.findViewById(R.id.btn_num_false);
        Button btn_true = (Button) layout.findViewById(R.id.btn_num_true);
        builder.setMessage("请输入您要修改的数量！");
        final AlertDialog dlg = builder.create();
        dlg.show();
        btn_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        // An empty field shows a toast and keeps the dialog open for another try.
        btn_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CheckUtil.IsEmpty(editText.getText().toString())) {
                    MToastUtils.showToast(OrderManageParticularsActivity.this,"当前未输入数量，无法进行此操作！请重新输入！");
                }else {
                    try {
                        // Writes the parsed value into the row chosen in onItemClick. For example,
                        // typing "2.5" for row 1 sets orderDetails.get(1) to 2.5. Text such as "."
                        // fails to parse, shows a toast and returns before the list is refreshed.
                        orderDetails.get(position).setNumber(Double.valueOf(editText.getText().toString()));
                    } catch (NumberFormatException e) {
                        MToastUtils.showToast(OrderManageParticularsActivity.this,"当前输入的数量无效！请重新输入！");
                        return;
                    }
                    // Refreshes the list so the new quantity shows at once, then closes the
                    // dialog.
                    adapter.notifyDataSetChanged();
                    dlg.dismiss();
                }
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The row index is stored in a field because the dialog's confirm listener runs later
            // and reads it from there.
            this.position = position;
            showDialog();
    }
}
