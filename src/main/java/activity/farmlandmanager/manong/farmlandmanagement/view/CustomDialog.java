/*
 * Two-button confirmation dialog configured with chained setters. The constructor takes the
 * message and an optional OnCloseListener, and setTitle, setPositiveButton and setNegativeButton
 * store labels. onCreate inflates the layout and initView applies the stored values. Either button
 * reports its choice as a boolean to the listener, if one was given, and then dismisses the
 * dialog. Labels must be set before the dialog is first shown, because initView reads them only
 * once.
 */
package activity.farmlandmanager.manong.farmlandmanagement.view;

import activity.farmlandmanager.manong.farmlandmanagement.R;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class CustomDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String title;
    private String positiveName;
    private String negativeName;
    private String content;
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView middleTex;
    /**
     * Null when one of the shorter constructors is used; onClick then only dismisses the dialog.
     */
    private OnCloseListener listener;

    public CustomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CustomDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CustomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected CustomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }
    /**
     * Returns this so calls can be chained; for a String argument this overload is chosen over
     * Dialog's own setTitle, and it only stores the text for initView.
     */
    public CustomDialog setTitle(String title){
        this.title =title;
        return this;
    }
    //确定文案
    public CustomDialog setPositiveButton(String name){
        this.positiveName = name;
        return  this;
    }
    /**
     * Closes the dialog at once yet returns this, so it can sit in a setter chain.
     */
    public CustomDialog setDissmiss(){
        dismiss();
        return  this;
    }
    //取消文案
    public CustomDialog setNegativeButton(String name){
        this.negativeName = name;
        return  this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_normal_layout);
        // A touch outside never closes the dialog, so the buttons are the way to answer it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView(){
        contentTxt = (TextView)findViewById(R.id.dialog_message);
        titleTxt = (TextView) findViewById(R.id.dialog_title);

        submitTxt = (TextView) findViewById(R.id.dialog_normal_true);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.dialog_normal_cancel);
        cancelTxt.setOnClickListener(this);

        // The content is set even when it is null or empty, while the title and button labels
        // below replace the layout's defaults only when they are non-empty.
        contentTxt.setText(this.content);
        if(!TextUtils.isEmpty(title)){
            titleTxt.setText(this.title);
        }
        if(!TextUtils.isEmpty(positiveName)){
            submitTxt.setText(this.positiveName);
        }
        if(!TextUtils.isEmpty(negativeName)){
            cancelTxt.setText(this.negativeName);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is told first and the dialog is dismissed afterwards, so the callback runs
        // while the dialog is still showing; cancel sends false and confirm sends true.
        switch (v.getId()){
            case R.id.dialog_normal_cancel:
                if(listener !=null){
                    listener.onClick(this,false);
                }
                this.dismiss();
                break;
            case R.id.dialog_normal_true:
                if(listener !=null){
                    listener.onClick(this,true);
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /*自定义dialog的监听接口 true 确定 false 取消*/
    public interface OnCloseListener{
        /**
         * confirm is true for the positive button and false for the negative one; dialog is the
         * instance that was clicked.
         */
        public void onClick(Dialog dialog, boolean confirm);
    }

}
