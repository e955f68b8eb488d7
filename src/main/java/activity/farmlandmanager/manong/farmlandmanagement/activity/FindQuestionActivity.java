/*
 * Shows the common-questions screen: initView finds the title bar and a WebView in
 * findquestion_activity, and doBusiness sets the title text.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/***
 * 常见问题
 */
public class FindQuestionActivity extends BaseActivity {
    /**
     * Holds the title bar view found by R.id.find_question_title; doBusiness sets its text to the
     * screen's title.
     */
    private TitleActivity find_question_activity;
    private WebView webview_findquestion;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        find_question_activity = (TitleActivity) $(R.id.find_question_title);
        webview_findquestion = (WebView) $(R.id.webview_findquestion);

    }

    @Override
    public int bindLayout() {
        return R.layout.findquestion_activity;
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
        find_question_activity.setTitle("常见问题");
    }

    @Override
    public void onClick(View view) {

    }
}
