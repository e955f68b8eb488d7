/*
 * Shows a learning screen from the learning_activity layout, and the only work done is setting its
 * title bar text. initView binds the title view into learningTitle, and doBusiness sets the text
 * on that field, so it depends on initView having run first. All other hooks are empty, and
 * bindView returns null.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class LearnningActivity extends BaseActivity {

    private TitleActivity learningTitle;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        learningTitle = $(R.id.learning_title);
    }

    @Override
    public int bindLayout() {
        return R.layout.learning_activity;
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
        learningTitle.setTitle("学用田管家");

    }

    @Override
    public void onClick(View v) {

    }
}
