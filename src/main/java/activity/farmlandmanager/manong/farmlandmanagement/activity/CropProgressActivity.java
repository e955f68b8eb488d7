/*
 * Displays a crop-progress screen that so far holds only a title bar. initView looks up the title
 * view from the layout, and doBusiness sets its text to "作物进度一览表" ("crop progress overview"). All
 * other hooks are empty.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 作物进度一览表
 */
public class CropProgressActivity extends BaseActivity {
    private TitleActivity activity_crop_progress_activity_title;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {

        // doBusiness reads this field, so it relies on initView having run first.
        activity_crop_progress_activity_title= (TitleActivity) $(R.id.activity_crop_progress_activity_title);

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_crop_progress_activity;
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

        activity_crop_progress_activity_title.setTitle("作物进度一览表");

    }

    @Override
    public void onClick(View v) {

    }


}
