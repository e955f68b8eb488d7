/*
 * Shows a list of picture addresses in a swipeable pager that opens on a chosen page. initView
 * asks pictures() for the list and hands it, the start index and the pager to ImageZoomAdapter,
 * then moves the pager to that index. Subclasses change where the list comes from by overriding
 * pictures().
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.ImageZoomAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pictures full screen, from "photo_list" (full addresses), starting at "position"; a tap closes it.
 */
public class ImageZoomActivity extends BaseActivity {
    private ViewPager image_zoom_viewpager;

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * The extra is cast to a string list without a check, so it must hold strings.
     */
    protected List<String> pictures() {
        return (List<String>) getIntent().getSerializableExtra("photo_list");
    }

    @Override
    public void initView(View view) {
        image_zoom_viewpager = (ViewPager) $(R.id.image_zoom_viewpager);
        // Falls back to the first page when no index was passed.
        int position = getIntent().getIntExtra("position", 0);
        image_zoom_viewpager.setAdapter(new ImageZoomAdapter(this, pictures(), position, image_zoom_viewpager));
        // Comes after setAdapter, because the pager can only move to a page its adapter provides.
        image_zoom_viewpager.setCurrentItem(position);
    }

    @Override
    public int bindLayout() {
        return R.layout.image_zoom_activity;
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

    }

    @Override
    public void onClick(View view) {

    }
}
