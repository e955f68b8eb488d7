/*
 * Lets the user bind or edit one Alipay payout account, made of an account number and a holder
 * name. Once the views are bound, it posts a lookup for accounts already stored for the current
 * user. If any come back, the form is pre-filled, the save button is relabelled "立即修改" and the
 * record's info_bh is kept. A save tap validates both fields, then the button label decides
 * whether a new account is posted or the stored record is updated with that info_bh. Both save
 * requests close the screen only when the server answers with code 1.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.AddApplyUserBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.MBaseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.RequestWithDeamalBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.RequestWithDeawalGetBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class AddApplyUserActivity extends BaseActivity {
    private TitleActivity add_apply_user_title;
    private EditText et_add_apply_user_num,et_add_apply_user_name;
    private TextView but_add_apply_save;
    private XProgressDialog xProgressDialog;

    /**
     * Server id of the stored account record. It stays 0 until getData finds one and is sent only
     * by changeUserInfo, which is reachable only after getData has set both this field and the
     * "立即修改" label.
     */
    private int info_bh;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {

        // One dialog instance is shared by all three requests; each request shows it and both of
        // its callbacks dismiss it.
        xProgressDialog = new XProgressDialog(this, "loading...", 2);
        add_apply_user_title = (TitleActivity) $(R.id.add_apply_user_title);
        add_apply_user_title.setTitle("添加支付宝账户");
        but_add_apply_save = (TextView) $(R.id.but_add_apply_save);
        but_add_apply_save.setOnClickListener(this);
        et_add_apply_user_num = (EditText) $(R.id.et_add_apply_user_num);
        et_add_apply_user_name = (EditText) $(R.id.et_add_apply_user_name);

        // The lookup runs right after the views are bound, because its response writes into these
        // fields and into the button label.
        getData();

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_add_apply_user;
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


    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.but_add_apply_save){
            // The number field is checked before the name, so with both empty only the number
            // message appears.
            if (CheckUtil.IsEmpty(et_add_apply_user_num.getText().toString())){
                MToastUtils.showToast(AddApplyUserActivity.this,"支付宝账户输入不能为空");
            } else if (CheckUtil.IsEmpty(et_add_apply_user_name.getText().toString())){
                MToastUtils.showToast(AddApplyUserActivity.this,"支付宝用户名称输入不能为空");
            } else {
                // The button text doubles as the mode flag: it reads "立即修改" only after getData
                // found a stored account, so comparing the label picks update over create.
                if ("立即修改".equals(but_add_apply_save.getText().toString())){
                    changeUserInfo();
                } else {
                    bindUser();
                }
            }

        }

    }

    //绑定账户
    private void bindUser() {
        // Creates a new account record from the current field values; unlike the other two
        // requests, it allows 10 seconds for each connect, read and write phase.
        xProgressDialog.show();

        AddApplyUserBean postBean = new AddApplyUserBean();
        postBean.setAccount_name(et_add_apply_user_name.getText().toString());
        postBean.setAccount_num(et_add_apply_user_num.getText().toString());
        // The same sw_bh constant and the inherited user_bh appear in all three requests; here
        // user_bh is sent as a string, while getData passes it directly.
        postBean.setSw_bh("110");
        postBean.setUser_or_dep_bh(""+user_bh);

        OkHttpUtils.postString()
                .url("http://www.api.example:8088/growers/rest/alipay/addAccInfoStor")
                .content(new Gson().toJson(postBean))
                .mediaType(MainActivity.JSON)
                .build()
                .connTimeOut(10 * 1000)
                .readTimeOut(10 * 1000)
                .writeTimeOut(10 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        xProgressDialog.dismiss();
                        // A network failure only shows a toast; the screen stays open so the user
                        // can tap save again.
                        MToastUtils.showToast(AddApplyUserActivity.this,"服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        xProgressDialog.dismiss();
                        Gson gson = new Gson();
                        MBaseBean mBaseBean = gson.fromJson(response,MBaseBean.class);
                        int code = mBaseBean.getCode();
                        String msg = mBaseBean.getMsg();
                        // Any other code dismisses the dialog without a message and keeps the
                        // screen open, so the server's msg is shown only on success.
                        if (code == 1){
                            MToastUtils.showToast(AddApplyUserActivity.this,msg);
                            AddApplyUserActivity.this.finish();
                        }
                    }
                });
    }

    //获取用户已经绑定的账户
    private void getData() {
        // Lookup request for the accounts already stored under this user.
        RequestWithDeamalBean postBean = new RequestWithDeamalBean();
        postBean.setSw_bh("110");
        postBean.setUser_bh(user_bh);

        xProgressDialog.show();

        OkHttpUtils.postString()
                .url("http://www.api.example:8088/growers/rest/alipay/getAccInfoStorList")
                .content(new Gson().toJson(postBean))
                .mediaType(PlotInfoActivity.JSON)
                .build()
                .connTimeOut(5 * 1000)
                .readTimeOut(5 * 1000)
                .writeTimeOut(5 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        xProgressDialog.dismiss();
                        MToastUtils.showToast(AddApplyUserActivity.this,"服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        xProgressDialog.dismiss();
                        Gson gson = new Gson();
                        RequestWithDeawalGetBean mBaseBean = gson.fromJson(response,RequestWithDeawalGetBean.class);
                        int code = mBaseBean.getCode();
                        String msg = mBaseBean.getMsg();

                        // When CheckUtil reports the list empty, the form stays blank and the
                        // button keeps its initial label, so a later save goes through bindUser.
                        if (!CheckUtil.IsEmpty(mBaseBean.getResponse())) {
                            List<RequestWithDeawalGetBean.Response> responses = mBaseBean.getResponse();
                            // Every pass reads entry 0, so whatever the list size, only the first
                            // stored account fills the form and supplies info_bh.
                            for (int i=0;i<responses.size();i++) {
                                if (!CheckUtil.IsEmpty(responses.get(0).getAccount_name())) {
                                    et_add_apply_user_num.setText(responses.get(0).getAccount_num());
                                }
                                if (!CheckUtil.IsEmpty(responses.get(0).getAccount_num())) {
                                    et_add_apply_user_name.setText(responses.get(0).getAccount_name());
                                }
                                but_add_apply_save.setText("立即修改");
                                // Kept for changeUserInfo so that the update targets this stored
                                // record.
                                info_bh = responses.get(0).getInfo_bh();
                            }
                        }
                    }
                });
    }

    //更改账户
    private void changeUserInfo() {
        // Same payload as bindUser plus info_bh, which identifies the record to overwrite; this
        // request uses 5-second timeouts.
        AddApplyUserBean postBean = new AddApplyUserBean();
        postBean.setAccount_name(et_add_apply_user_name.getText().toString());
        postBean.setAccount_num(et_add_apply_user_num.getText().toString());
        postBean.setSw_bh("110");
        postBean.setUser_or_dep_bh(""+user_bh);
        postBean.setInfo_bh(info_bh);


        xProgressDialog.show();

        OkHttpUtils.postString()
                .url("http://www.api.example:8088/growers/rest/alipay/updateAccInfoS")
                .content(new Gson().toJson(postBean))
                .mediaType(MainActivity.JSON)
                .build()
                .connTimeOut(5 * 1000)
                .readTimeOut(5 * 1000)
                .writeTimeOut(5 * 1000)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        xProgressDialog.dismiss();
                        MToastUtils.showToast(AddApplyUserActivity.this,"服务器异常");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        xProgressDialog.dismiss();
                        Gson gson = new Gson();
                        MBaseBean mBaseBean = gson.fromJson(response,MBaseBean.class);
                        int code = mBaseBean.getCode();
                        String msg = mBaseBean.getMsg();
                        // As in bindUser, only code 1 shows the server's message and closes the
                        // screen.
                        if (code == 1){
                            MToastUtils.showToast(AddApplyUserActivity.this,msg);
                            AddApplyUserActivity.this.finish();
                        }
                    }
                });
    }

}
