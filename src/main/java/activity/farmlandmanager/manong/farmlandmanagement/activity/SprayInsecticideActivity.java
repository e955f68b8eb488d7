/*
 * Shows the spraying screen with a title, a list view and a history-query button. initView assigns
 * the three views and registers the activity as the button's click listener. doBusiness then sets
 * the title text, so it depends on initView having run first. Pressing the history button only
 * shows a toast saying the feature is still being improved.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 打药页面
 */

public class SprayInsecticideActivity extends BaseActivity {

    private TitleActivity sprayInsecticideActivityTitle;//TitleView
    private ListView listView;//ListView
    private TextView tv_sprayin_secticide_activity;//历史查询


    @Override
    public int bindLayout() {
        return R.layout.sprayin_secticide_activity;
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
        sprayInsecticideActivityTitle = (TitleActivity) $(R.id.sprayin_secticide_activity_title);//获取titleView
        listView = (ListView) $(R.id.sprayin_secticide_activity_listview);//获取ListView
        tv_sprayin_secticide_activity = (TextView) $(R.id.tv_sprayin_secticide_activity);//获取历史查询Button
        // Registering this activity routes the button's clicks to onClick below rather than to
        // widgetClick.
        tv_sprayin_secticide_activity.setOnClickListener(this);//监听点击事件
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        sprayInsecticideActivityTitle.setTitle("打药");//设置title信息
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onClick(View view) {
        // Other view ids reach the default branch and are ignored.
        switch (view.getId()){
            case R.id.tv_sprayin_secticide_activity://历史查询button
                MToastUtils.showToast(this,"该功能正在不断完善中，请您耐心等待！");
                break;
            default:
                break;
        }
    }
}
