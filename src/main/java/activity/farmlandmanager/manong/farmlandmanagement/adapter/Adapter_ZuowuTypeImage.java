/*
 * Fills a grid of image and name pairs. The constructor copies both lists into arrays once.
 * getView then takes the shared Universal Image Loader instance, initializes it with the default
 * configuration, loads the URL at the row's position into the ImageView, and sets the name at the
 * same position. The cell count comes from the image list, so the name list must be at least as
 * long, or reading the name array throws ArrayIndexOutOfBoundsException.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.List;

public class Adapter_ZuowuTypeImage extends BaseAdapter {
    private Context context;
    private ViewHolder viewHolder;
    private List<String> image_list;
    private List<String> name_List;
    private String[] imageUrls;
    private String[] nameVal;
    private Integer[] imageArray;
    protected ImageLoader imageLoader;
    private DisplayImageOptions options;

    public Adapter_ZuowuTypeImage(Context context, List<String> image_list, List<String> name_List) {
        this.context = context;
        this.image_list = image_list;
        this.name_List = name_List;
        // The arrays are copies of the list contents taken here, so they stay fixed after
        // construction.
        imageUrls = image_list.toArray(new String[image_list.size()]);
        nameVal = name_List.toArray(new String[name_List.size()]);
    }

    @Override
    public int getCount() {
        return image_list.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The shared loader is configured before displayImage runs, because Universal Image Loader
        // refuses display calls until init has been done.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_image, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.account_item_text);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image loads asynchronously into this row's ImageView, using the URL at the same
        // index as the name set below.
        imageLoader.displayImage(imageUrls[position],viewHolder.imageView,options);
        viewHolder.textView.setText(nameVal[position]);
        convertView.setTag(viewHolder);

        return convertView;
    }

    /**
     * A non-static inner class holding the two cached cell views, kept in the view's tag between
     * reuses.
     */
    class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
