/*
 * Shows a screen titled 导航 (navigation) built from the navigation_activity layout. initView looks
 * up the title bar and doBusiness sets its text, so initView must run first; the remaining
 * BaseActivity hooks are left empty.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class NavigationActivity extends BaseActivity {

    private TitleActivity navigationTitle;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {

        // The title view is only stored here; doBusiness gives it its text.
        navigationTitle = (TitleActivity) findViewById(R.id.navigation_title);
    }

    @Override
    public int bindLayout() {
        return R.layout.navigation_activity;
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
        navigationTitle.setTitle("导航");
    }

    @Override
    public void onClick(View view) {

    }
}
