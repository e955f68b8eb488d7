/*
 * Message detail screen built on the BaseActivity hooks: it binds the activity_message_detail_info
 * layout, looks up the title bar in initView and sets its title text in doBusiness. It reads no
 * parameters and handles no clicks, so initView must run before doBusiness.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public class MessageDetailInfoActivity extends BaseActivity {

    private TitleActivity message_detail_info_title;

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
        message_detail_info_title = (TitleActivity) $(R.id.message_detail_info_title);
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_message_detail_info;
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
        message_detail_info_title.setTitle("消息详情");
    }

    @Override
    public void onClick(View v) {

    }
}
