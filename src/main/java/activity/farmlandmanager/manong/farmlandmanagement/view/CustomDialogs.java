/*
 * Three-button version of the confirmation dialog that adds a neutral label for a middle button.
 * The message, title, positive, negative and neutral labels are stored by chained setters. They
 * are applied once in initView when onCreate inflates the layout, so they must be set before the
 * dialog is first shown. Each button sends an int code to the optional listener, 1 for positive, 2
 * for negative and 3 for the middle button, and then dismisses the dialog.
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

public class CustomDialogs extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String title;
    private String positiveName;
    private String negativeName;
    private String neutralName;
    private String content;
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private TextView middleTex;
    /**
     * Null unless the four-argument constructor was used; clicks then only dismiss the dialog.
     */
    private CustomDialogs.OnCloseListeners listener;

    public CustomDialogs(Context context) {
        super(context);
        this.mContext = context;
    }

    public CustomDialogs(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CustomDialogs(Context context, int themeResId, String content, CustomDialogs.OnCloseListeners listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected CustomDialogs(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }
    /**
     * Returns this for chaining; with a String argument this overload is chosen over
     * Dialog.setTitle and only stores the text for initView.
     */
    public CustomDialogs setTitle(String title){
        this.title =title;
        return this;
    }
    //确定文案
    public CustomDialogs setPositiveButton(String name){
        this.positiveName = name;
        return  this;
    }
    /**
     * Dismisses at once but still returns this, so it can end a chain.
     */
    public CustomDialogs setDissmiss(){
        dismiss();
        return  this;
    }
    //取消文案
    public CustomDialogs setNegativeButton(String name){
        this.negativeName = name;
        return  this;
    }
    /**
     * Label for the middle button; an empty or null value leaves the layout's own text.
     */
    public CustomDialogs setNeutralButton(String name){
        this.neutralName = name;
        return  this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m_dialog_layout);
        // A touch outside never closes the dialog, so the user has to choose through one of the
        // buttons.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView(){
        contentTxt = (TextView)findViewById(R.id.dialog_messages);
        titleTxt = (TextView) findViewById(R.id.dialog_titles);

        submitTxt = (TextView) findViewById(R.id.dialog_normal_trues);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.dialog_normal_cancels);
        cancelTxt.setOnClickListener(this);

        // The middle button uses the same click handler as the other two, which tells them apart
        // by view id.
        middleTex = (TextView) findViewById(R.id.dialog_normal_changes);
        middleTex.setOnClickListener(this);

        // The content is always applied, and each label below overrides the layout's text only
        // when it is non-empty.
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
        if(!TextUtils.isEmpty(neutralName)){
            middleTex.setText(this.neutralName);
        }

    }

    @Override
    public void onClick(View v) {
        // Each button passes its code before the dialog is dismissed, so the listener still sees
        // it showing; tapping the middle button, for example, calls onClicks(this, 3) and then
        // dismiss().
        switch (v.getId()){
            case R.id.dialog_normal_cancels:
                if(listener !=null){
                    listener.onClicks(this,2);
                }
                this.dismiss();
                break;
            case R.id.dialog_normal_changes:
                if(listener !=null){
                    listener.onClicks(this,3);
                }
                this.dismiss();
                break;
            case R.id.dialog_normal_trues:
                if(listener !=null){
                    listener.onClicks(this,1);
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /*自定义dialog的监听接口 1 确定 2 取消 3 中间按钮*/
    public interface OnCloseListeners{
        /**
         * value is 1, 2 or 3 as sent by onClick; this class produces no other values.
         */
        public void onClicks(Dialog dialog, int value);
    }
}
