/*
 * Type-choice screen: doBusiness sets the title 种植物类型选择, and initView registers a click listener
 * on the ll_type_choose row, whose onClick case breaks without doing anything.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

public class SeedPlantTypeActivity extends BaseActivity {
    private TitleActivity seedPlantTypeTitle;
    private LinearLayout ll_type_choose;
    @Override
    public int bindLayout() {
        return 0;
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
        seedPlantTypeTitle = (TitleActivity)$(R.id.seedplanttype_title);
        ll_type_choose = (LinearLayout)$(R.id.ll_type_choose);
        ll_type_choose.setOnClickListener(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        seedPlantTypeTitle.setTitle("种植物类型选择");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_type_choose:
                break;

        }
    }
}
