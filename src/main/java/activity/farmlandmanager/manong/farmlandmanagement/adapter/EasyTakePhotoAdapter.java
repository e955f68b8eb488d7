/*
 * Inflates one cell layout per entry, or reuses a recycled cell, and fills its image either from a
 * fixed resource for the marker entry or through Glide for any other string.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The quick report's pictures; the entry "paizhao" is the cell that adds one.
 */
public class EasyTakePhotoAdapter extends MyBaseAdapter<String> {

    /**
     * Keeps the caller's list itself, so later changes to it show here after notifyDataSetChanged.
     */
    public EasyTakePhotoAdapter(Context context, List<String> imagePaths) {
        super(context);
        this.list = imagePaths;
    }

    @Override
    public View MyGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.easy_take_photo_item, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.easy_take_photo_item_image);
        // The literal comes first, so a null entry goes to Glide instead of throwing here.
        if ("paizhao".equals(list.get(position))) {
            imageView.setImageResource(R.mipmap.addes);
        } else {
            Glide.with(context).load(list.get(position)).into(imageView);
        }
        return convertView;
    }
}
