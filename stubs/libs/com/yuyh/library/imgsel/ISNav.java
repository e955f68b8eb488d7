// Stand-in for imgsel (com.yuyh.library.imgsel): opens the system picture picker or camera through ISResultActivity.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISCameraConfig;
import com.yuyh.library.imgsel.config.ISListConfig;

public class ISNav {
    private static final ISNav INSTANCE = new ISNav();

    public static ISNav getInstance() {
        return INSTANCE;
    }

    /**
     * The loader is dropped because no thumbnails are shown here, while the library uses it to
     * draw its picture grid.
     */
    public void init(ImageLoader imageLoader) {
    }

    /**
     * The library opens its own grid of pictures at this point, but this code hands off to the
     * system picker and reads only multiSelect and maxNum from the config.
     */
    public void toListActivity(Object activity, ISListConfig config, int requestCode) {
        start((Activity) activity, new Intent()
                .putExtra(ISResultActivity.MULTI_SELECT, config.multiSelect)
                .putExtra(ISResultActivity.MAX_NUM, config.maxNum), requestCode);
    }

    /**
     * The config is ignored, so no crop follows the capture.
     */
    public void toCameraActivity(Object activity, ISCameraConfig config, int requestCode) {
        start((Activity) activity, new Intent().putExtra(ISResultActivity.CAMERA, true), requestCode);
    }

    private void start(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent.setClass(activity, ISResultActivity.class), requestCode);
    }
}
