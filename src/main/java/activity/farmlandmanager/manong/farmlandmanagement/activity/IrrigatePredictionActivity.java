/*
 * Shows an irrigation-forecast screen from the irrigateprediction_activity layout, and the only
 * work done is setting its title bar text. initView binds the title view into
 * irrigateprediction_title, and doBusiness then sets the text on that field, so it relies on
 * initView having run first. All other hooks are empty, and bindView returns null.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class IrrigatePredictionActivity extends BaseActivity {


    private TitleActivity irrigateprediction_title;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        irrigateprediction_title = $(R.id.irrigateprediction_title);
    }

    @Override
    public int bindLayout() {
        return R.layout.irrigateprediction_activity;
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
        // Uses the field bound in initView; it is null if that binding has not run.
        irrigateprediction_title.setTitle("灌溉预报");

    }

    @Override
    public void onClick(View v) {

    }
}
