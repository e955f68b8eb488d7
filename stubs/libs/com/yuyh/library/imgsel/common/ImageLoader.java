// Stand-in for imgsel (com.yuyh.library.imgsel): the image loader the app hands to the picker.
package com.yuyh.library.imgsel.common;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void displayImage(Context context, String path, ImageView imageView);
}
