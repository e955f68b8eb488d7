/*
 * Shows the soil-testing screen: it inflates the cetu_activity layout, finds its title bar in
 * initView and sets the title "测土" in doBusiness. It has no listeners, parameters or data
 * handling, and its clicks do nothing.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class CeTuActivity extends BaseActivity {
    private TitleActivity cetu_title;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.cetu_activity;
    }

    @Override
    public void initView(View view) {
        cetu_title = $(R.id.cetu_title);


    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        cetu_title.setTitle("测土");

    }

    @Override
    public void onClick(View view) {

    }
}
