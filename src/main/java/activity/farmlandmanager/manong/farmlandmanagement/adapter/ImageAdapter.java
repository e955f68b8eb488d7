package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import android.content.Context;

public class ImageAdapter {

    private Context context;

    public ImageAdapter(Context context) {
        this.context = context;
    }
}
