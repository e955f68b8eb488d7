/*
 * Collects a card holder name and a card number, and on a verify tap checks that both are filled;
 * passing the checks only shows a "走验证流程" toast. A MyTextWatcher on the number field turns the
 * verify button red while the field has text and light gray once it is emptied. The same watcher
 * also rewrites the typed text through judge after each change.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public class AddIdCardActivity extends BaseActivity{

    private TitleActivity add_idcard_title;
    private EditText ed_input_user_name, ed_input_id_card;
    private TextView verify_id_card;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        add_idcard_title = (TitleActivity) $(R.id.add_idcard_title);
        ed_input_user_name = (EditText) $(R.id.ed_input_user_name);
        ed_input_id_card = (EditText) $(R.id.ed_input_id_card);
        verify_id_card = (TextView) $(R.id.verify_id_card);
        verify_id_card.setOnClickListener(this);

        // Built with beforeDot -1, meaning no cap on digits before a dot, and afterDot 0, so judge
        // never limits the digit count but strips any digit typed after a dot.
        ed_input_id_card.addTextChangedListener(new MyTextWatcher(-1,0));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_add_idcard;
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
        add_idcard_title.setTitle("添加银行卡");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.verify_id_card) {
            // Both fields empty gets one combined prompt; otherwise the name is checked first, and
            // the first empty field ends the tap.
            if (CheckUtil.IsEmpty(ed_input_user_name.getText().toString()) && CheckUtil.IsEmpty(ed_input_id_card.getText().toString())) {
                MToastUtils.showToast(AddIdCardActivity.this, "请输入用户名和银行卡号");
            } else {
                if (CheckUtil.IsEmpty(ed_input_user_name.getText().toString())) {
                    MToastUtils.showToast(AddIdCardActivity.this, "请输入用户名");
                    return;
                }
                if (CheckUtil.IsEmpty(ed_input_id_card.getText().toString())) {
                    MToastUtils.showToast(AddIdCardActivity.this, "请输入银行卡号");
                    return;
                }
                //此处应有走验证流程
                MToastUtils.showToast(AddIdCardActivity.this, "走验证流程");
            }
        }
    }

    /**
     * Input filter keyed by two limits: beforeDot caps the length of text with no dot, and
     * afterDot caps the digits after a dot; -1 switches either cap off.
     */
    public class MyTextWatcher implements TextWatcher {
        //最大整数位数
        private int beforeDot;

        //定义所有输入框小数点后的位数
        private int afterDot;

        public MyTextWatcher(int beforeDot, int afterDot) {
            this.beforeDot = beforeDot;
            this.afterDot = afterDot;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The button colour follows whether the field has text, and judge runs only on
            // non-empty text.
            if (!CheckUtil.IsEmpty(ed_input_id_card.getText().toString())) {
                verify_id_card.setBackgroundColor(getResources().getColor(R.color.red));
                judge(editable);
            } else {
                verify_id_card.setBackgroundColor(getResources().getColor(R.color.light_gray));
            }

        }

        /**
         * Edits made here to the Editable fire the watcher again, so the text is re-checked until
         * judge leaves it unchanged; with this activity's (-1, 0), ".5" becomes "0.5" and then
         * "0.".
         */
        private void judge(Editable editable) {
            String temp = editable.toString();
            int posDot = temp.indexOf(".");
            if (posDot == 0) {//以小数点开头时补0
                editable.insert(0,"0");

            } else if (temp.equals("00") && afterDot != 0) {
                // Only when afterDot is non-zero: "00" loses its second character, leaving "0".
                editable.delete(1,2);//删除第一个输入的0

            } else if (afterDot != 0 && temp.startsWith("0") && temp.length() > 1 && (posDot == -1 || posDot > 1)) {
                //以0开头且不是"0."形式时，删除开头的0
                editable.delete(0, 1);

            } else if (posDot < 0 && beforeDot == -1) {
                //当对整数位无要求时，退出不做限制
                return;

            } else if (posDot < 0 && beforeDot != -1) {
                //超过最大整数位
                if (temp.length() > beforeDot) {
                    // Removes the character at index beforeDot; for example, beforeDot 3 and
                    // "1234" give delete(3,4) and "123".
                    editable.delete(beforeDot, beforeDot + 1);
                }

            } else {
                // Example: "12.34" has posDot 2, so digitsAfterDot is 5 - 2 - 1 = 2.
                int digitsAfterDot = temp.length() - posDot - 1;
                if (digitsAfterDot > afterDot && afterDot != -1) {
                    // Deletes only the first surplus digit. With afterDot 1, "12.34" loses index 4
                    // and becomes "12.3"; with afterDot 0, "12.5" loses index 3 and becomes "12.".
                    editable.delete(posDot + afterDot + 1, afterDot + posDot + 2);
                }

            }
        }
    }

}
