/*
 * Shows the expert question-and-answer screen, which so far holds only a title bar. initView
 * assigns the title field and doBusiness sets its text, so doBusiness must not run before initView
 * or the field is still null. No listeners are registered and every click hook is empty.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 专家问答页面
 */

public class SpecialistActivity extends BaseActivity  {

    private TitleActivity specialist_activity_title;//TitleView

    @Override
    public int bindLayout() {
        return R.layout.specialist_activity;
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
        // Kept in a field because doBusiness, not initView, writes the title text.
        specialist_activity_title = (TitleActivity) $(R.id.specialist_activity_title);//获取TitleView
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        specialist_activity_title.setTitle("专家问答");//设置title信息

    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {

    }


}
