/*
 * Inflates one grid cell per picture, reusing recycled cells, and has Glide load each list string
 * into the cell's image.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * Pictures of a question, from local paths or full addresses, one grid cell each.
 */
public class QuestionGradViewImageAdapter extends MyBaseAdapter<String> {

    /**
     * The list passed in is kept itself, not copied.
     */
    public QuestionGradViewImageAdapter(Context context, List<String> paths, int lie) {
        super(context);
        this.list = paths;
    }

    @Override
    public View MyGetView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.question_gradview_image_item, null);
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.question_image1_item);
        // Glide takes a local path or a full address from the same string; when a load fails, the
        // default image is shown instead.
        Glide.with(context).load(list.get(position))
                .apply(RequestOptions.errorOf(R.drawable.ic_default_image)).into(imageView);
        return convertView;
    }
}
