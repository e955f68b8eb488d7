/*
 * Fills a grid of reply pictures. Each cell loads, through Glide, the server base URL joined with
 * one Reply_picts item's relative pict_addr. If the load fails, the cell shows ic_default_image
 * instead. getItem and getItemId both return the plain position, so callers get no picture object
 * back.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ReplyInfos;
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

public class QuestionAndAnswerGridviewAdapter extends BaseAdapter {
    private Context context;
    private List<ReplyInfos.Reply_picts> reply_picts;

    public QuestionAndAnswerGridviewAdapter(Context context, List<ReplyInfos.Reply_picts> reply_picts) {
        this.context = context;
        this.reply_picts = reply_picts;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must not be null, because size() is called on it here
        // and in getView.
        return reply_picts.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the Reply_picts entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.question_gradview_image_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.question_image1_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The address is a plain concatenation. For example, a pict_addr of "/pic/1.jpg" is
        // appended right after the port, so it has to start with a slash.
        if (!CheckUtil.IsEmpty(reply_picts) && reply_picts.size() > 0) {
            String pict_addr = "http://www.appserver.example:8088" + reply_picts.get(position).getPict_addr();
            Glide.with(context).load(pict_addr).apply(RequestOptions.errorOf(R.drawable.ic_default_image)).into(holder.image);
        }
        return convertView;
    }

    /**
     * Static and package-visible, so QuestionListShowPicAdapter reuses this holder for the same
     * item layout.
     */
    static class ViewHolder {
        ImageView image;
    }
}
