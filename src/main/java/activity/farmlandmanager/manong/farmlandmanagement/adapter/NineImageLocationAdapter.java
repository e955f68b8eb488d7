/*
 * Supplies ImageViews to the library's nine-cell grid and loads each picture with Glide from the
 * string getUrl returns. getUrl hands back the stored string unchanged, and subclasses such as
 * NineAdapter override it to build another address.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.w4lle.library.NineGridAdapter;

import java.util.List;

/**
 * Pictures on this device, for the nine-cell grid.
 */
public class NineImageLocationAdapter extends NineGridAdapter {

    public NineImageLocationAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return list == null ? 0 : list.size();
    }

    public String getUrl(int position) {
        return (String) list.get(position);
    }

    @Override
    public View getView(int i, View view) {
        // Reuses the given view only when it is already an ImageView; a failed load shows the
        // default image.
        ImageView imageView = view instanceof ImageView ? (ImageView) view : new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(getUrl(i))
                .apply(RequestOptions.errorOf(R.drawable.ic_default_image)).into(imageView);
        return imageView;
    }
}
