/*
 * Dialog that sets its layout directly in the constructor rather than in onCreate, then caches the
 * title, info, sure and cancel text views.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import activity.farmlandmanager.manong.farmlandmanagement.R;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class DialogView extends Dialog implements View.OnClickListener {

    private TextView tvHeadTitle;
    private TextView tvSure;
    private TextView tvCancel;
    private TextView tvShowInfo;

    /**
     * Because the content view is set here, the findViewById calls in initView succeed right after
     * construction, before the dialog is shown.
     */
    public DialogView(Context context){
        super(context);
        setContentView(R.layout.new_dialog_style);
        initView();

    }

    private void initView(){
        tvHeadTitle = (TextView) findViewById(R.id.dialog_title);//头部标题
        tvShowInfo = (TextView) findViewById(R.id.dialog_show_info);//显示内容
        tvSure = (TextView) findViewById(R.id.dialog_sure);
        tvCancel = (TextView) findViewById(R.id.dialog_cancel);
    }
    @Override
    public void onClick(View v) {

    }
}
