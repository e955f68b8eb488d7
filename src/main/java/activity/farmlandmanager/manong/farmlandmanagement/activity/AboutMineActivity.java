/*
 * Shows an about screen with the app version and two agreement links. initView looks up the views,
 * registers this activity as click listener on the terms and confidentiality text views, reads the
 * version through Tools, and styles both views as clickable spans via Fetch and Fetch1. Tapping
 * either view reaches onClick, which opens WebViewLoadingActivity with the page address, a tag and
 * a title as extras. doBusiness sets the title bar text.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.version.Tools;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class AboutMineActivity extends BaseActivity {

    private TitleActivity about_mine_title;
    private TextView about_mine_version;
    private double vision;
    private TextView Service;

    private TextView secrecy;//保密

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        this.about_mine_title = $(R.id.about_mine_title);
        about_mine_version = $(R.id.about_mine_version);

        Service = $(R.id.tv_about_service);

        secrecy = $(R.id.tv_about_secrecy);
        secrecy.setOnClickListener(this);
        Service.setOnClickListener(this);

        // The version is kept as a double and appended straight to the label text below.
        vision =  Tools.getVersion(this);
        double version = vision;
        // Fetch and Fetch1 dereference Service and secrecy, so they must run after those fields
        // are assigned above.
        Fetch();
        Fetch1();
        about_mine_version.setText("田管家   当前版本号"+version);

    }

    @Override
    public int bindLayout() {
        return R.layout.about_mine_activity;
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
        about_mine_title.setTitle("关于我们");
    }

    @Override
    public void onClick(View v) {
        // One Intent is built up front and filled per view id; an id matching neither case starts
        // nothing.
        Intent intent = new Intent(this, WebViewLoadingActivity.class);
        switch (v.getId()){
            case R.id.tv_about_service://服务条款

                intent.putExtra("url","http://www.farm-service.example:8088/growers/rest/softCommonManage/findSoftServiceAgreement/110/0");
                // Tag 2 marks the terms page and 3 the confidentiality page, alongside the url and
                // title extras.
                intent.putExtra("tag",2);
                intent.putExtra("titleName","服务条款");
                startActivity(intent);
                break;

            case R.id.tv_about_secrecy://保密协议

                intent.putExtra("url","http://www.farm-service.example:8088/growers/rest/softCommonManage/findSoftServiceAgreement/110/1");
                intent.putExtra("tag",3);
                intent.putExtra("titleName","保密协议");
                startActivity(intent);
                break;
        }
    }


    public void Fetch(){
        String tv1="服务条款";
        SpannableStringBuilder ss = new SpannableStringBuilder(tv1);
        ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //处理点击事件需要的方法
                    Fetch();
                }
        };

        // End index 4 equals the length of the four-character text, so the span covers all of it;
        // changing the text means changing this bound.
        ss.setSpan(clickableSpan,0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Service.setText(ss);
        // LinkMovementMethod lets the view pass touches to the span.
        Service.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void Fetch1(){
        String  tv2 = "保密协议";
        SpannableStringBuilder ss1 = new SpannableStringBuilder(tv2);
        ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    //处理点击事件需要的方法
                    Fetch1();
                }
        };

        // As in Fetch, the span runs from 0 to the full four-character length.
        ss1.setSpan(clickableSpan,0,4,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        secrecy.setText(ss1);
        secrecy.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
