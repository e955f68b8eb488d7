/*
 * Has no fields or methods; its constructor keeps nothing of the Context.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import android.content.Context;

public class ImageAdapter {

    public ImageAdapter(Context context) {
    }
}
