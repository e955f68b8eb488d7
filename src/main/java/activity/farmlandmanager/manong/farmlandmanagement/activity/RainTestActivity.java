/*
 * Shows the rain collection screen. It inflates rain_test_activity, finds the title bar in
 * initView and sets its text in doBusiness, and leaves every other BaseActivity hook empty.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class RainTestActivity extends BaseActivity {
    private TitleActivity rainTestActivityTitle;
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        // This is the only place rainTestActivityTitle is assigned.
        rainTestActivityTitle = $(R.id.rain_test_activity_title);
    }

    @Override
    public int bindLayout() {
        return R.layout.rain_test_activity;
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
        // rainTestActivityTitle is only set in initView, so initView must have run before this.
        rainTestActivityTitle.setTitle("雨量采集");
    }

    @Override
    public void onClick(View view) {

    }
}
