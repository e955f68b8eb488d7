/*
 * Shows a titled screen with a grid meant for previously uploaded photos. initView binds the title
 * bar and the grid, and doBusiness sets only the title. No adapter or click handling is attached.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

/**
 * 已上传图片列表
 */

public class PhotoListActivity extends BaseActivity {
    private TitleActivity photo_list_title;
    private GridView history_photo_wall;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        photo_list_title = (TitleActivity) $(R.id.photo_list_title);
        // The grid is looked up but never given an adapter, so it stays empty.
        history_photo_wall = (GridView) $(R.id.history_photo_wall);

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_photo_list;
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
        // Sets the header text of the title bar bound in initView.
        photo_list_title.setTitle("查看已上传图片");

    }

    @Override
    public void onClick(View v) {

    }
}
