/*
 * Fills a grid with a message's pictures. Each cell loads the server base URL plus a Messagepicts
 * item's relative pict_addr through Glide and shows ic_default_image if the load fails. It
 * inflates the same item layout as QuestionAndAnswerGridviewAdapter and uses that class's
 * ViewHolder, so both adapters depend on question_gradview_image_item holding
 * question_image1_item. getItem and getItemId return only the position.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.Messagepicts;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class QuestionListShowPicAdapter extends BaseAdapter {
    private Context context;
    private int tag = 0;
    private List<Messagepicts> messagepicts;

    public QuestionListShowPicAdapter(Context context, List<Messagepicts> messagepicts) {
        this.context = context;
        this.messagepicts = messagepicts;
    }

    @Override
    public int getCount() {
        // The picture list passed to the constructor must be non-null, since its size is read
        // directly.
        return messagepicts.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder type here is QuestionAndAnswerGridviewAdapter.ViewHolder, and the tag read
        // back below is cast to that same type.
        QuestionAndAnswerGridviewAdapter.ViewHolder holder = null;
        if (convertView == null) {
            holder = new QuestionAndAnswerGridviewAdapter.ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.question_gradview_image_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.question_image1_item);
            convertView.setTag(holder);
        } else {
            holder = (QuestionAndAnswerGridviewAdapter.ViewHolder) convertView.getTag();
        }
        // For example, a pict_addr of "/m/2.jpg" is appended right after the port, so stored paths
        // are expected to begin with a slash.
        if (!CheckUtil.IsEmpty(messagepicts) && messagepicts.size() > 0) {
            String pict_addr = "http://www.appserver.example:8088" + messagepicts.get(position).getPict_addr();
            Glide.with(context).load(pict_addr).apply(RequestOptions.errorOf(R.drawable.ic_default_image)).into(holder.image);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView image;
    }

}
