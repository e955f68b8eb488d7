/*
 * Starts a UnionPay payment for the transaction number passed in the launching intent's tn extra,
 * and reports the outcome as a toast. Tapping tv_pay_test hands tn and ConstantValues.MODE to
 * UpPayUtils.doStartUnionPayPlugin, and the payment control's answer returns through
 * onActivityResult. doBusiness sets the title on the view found in initView, so it depends on
 * initView having run first.
 */
package activity.farmlandmanager.manong.farmlandmanagement.uppay;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class PayActivity extends BaseActivity {

    private TitleActivity activity_unit_pay_title;

    private TextView tv_pay_test;

    private String tn;

    @Override
    public int bindLayout() {
        return R.layout.activity_unit_pay;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // tn is null if the launching intent has no tn extra, and it is passed on unchanged.
        tn = getIntent().getStringExtra("tn");

        activity_unit_pay_title = (TitleActivity) $(R.id.activity_unit_pay_title);

        tv_pay_test = (TextView)$(R.id.tv_pay_test);
        // This activity is the click listener, so taps arrive in onClick below rather than in
        // widgetClick.
        tv_pay_test.setOnClickListener(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    public void doBusiness(Context mContext) {
        activity_unit_pay_title.setTitle("银联支付");
    }

    /*
     * 点击"银联支付"按钮时，用交易流水号tn启动银联支付控件。
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay_test:
                UpPayUtils.doStartUnionPayPlugin(this, tn, UpPayUtils.ConstantValues.MODE);
                break;
            default:
                break;
        }
    }

    /*
     * 接收支付控件返回的结果，并提示用户
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Without data there is no pay_result to read, so no toast is shown.
        if (data == null) {
            return;
        }

        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String result = data.getExtras().getString("pay_result");

        // Matching ignores case, so SUCCESS also counts; any value other than the three shows no
        // toast.
        if (result.equalsIgnoreCase("success")) {
            Toast.makeText(this, "支付成功！", Toast.LENGTH_SHORT).show();
        }

        else if (result.equalsIgnoreCase("fail")) {
            Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
        }

        else if (result.equalsIgnoreCase("cancel")) {
            Toast.makeText(this, "您取消了订单支付！", Toast.LENGTH_SHORT).show();
        }
    }
}
