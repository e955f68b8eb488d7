/*
 * Renders the second-level replies nested under one first-level reply.
 * QuestionDetailResponseListviewAdapter creates it on each bind with that reply's ReplyInfo2 list.
 * Each row shows an avatar loaded with Glide from the server base plus photo_path, the reply time,
 * and one styled HTML line that puts the author name before the content. Views are cached in a
 * holder kept as the row's tag.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ReplyInfo2;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class QuestionDetailsReplyInfo2Adapter extends BaseAdapter {
    private Context context;
    private List<ReplyInfo2> list;

    public QuestionDetailsReplyInfo2Adapter(Context context, List<ReplyInfo2> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // size() is called on the list as given, so the constructor must receive a non-null list.
        return list.size();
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
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_question_detail_reply_info2,null);
            holder = new ViewHolder();
            holder.question_detail_reply_info2_head_img = (CircleImageView) convertView.findViewById(R.id.question_detail_reply_info2_head_img);
            holder.question_detail_reply_info2_time = (TextView) convertView.findViewById(R.id.question_detail_reply_info2_time);
            holder.question_detail_reply_info2_infos = (TextView) convertView.findViewById(R.id.question_detail_reply_info2_infos);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches start a Glide request into the same view, which replaces any request left
        // over from the reply this recycled view showed before; the heads image is the error
        // fallback in either case.
        if (!CheckUtil.IsEmpty(list.get(position).getPhoto_path())){
            String img = "http://www.appserver.example:8088" + list.get(position).getPhoto_path();
            Glide.with(context).load(img).apply(RequestOptions.errorOf(R.mipmap.heads)).into(holder.question_detail_reply_info2_head_img);
        }else{
            Glide.with(context).load("").apply(RequestOptions.errorOf(R.mipmap.heads)).into(holder.question_detail_reply_info2_head_img);
        }

        // An empty time clears the recycled view's earlier text.
        if (!CheckUtil.IsEmpty(list.get(position).getReply_time_str())){
            holder.question_detail_reply_info2_time.setText(list.get(position).getReply_time_str());
        }else{
            holder.question_detail_reply_info2_time.setText("");
        }

        if (!CheckUtil.IsEmpty(list.get(position).getReply_cont())){
            // The name and content are spliced into HTML unescaped, so any tags they contain are
            // interpreted. The name is drawn in black and the label in gray, and for a name "A"
            // with content "ok" the line reads "A  回复： ok". If the content is empty, the whole
            // line is cleared even when a name exists.
            holder.question_detail_reply_info2_infos.setText(Html.fromHtml("<strong><font color = black>" + list.get(position).getFull_name() + "</font><strong>" + "<strong><font color = gray>  回复： </font><strong>" +list.get(position).getReply_cont()));
        }else{
            holder.question_detail_reply_info2_infos.setText("");
        }
        return convertView;
    }


    /**
     * Caches the three row views; it is found again through the view tag on reuse.
     */
    class ViewHolder{
        public  CircleImageView question_detail_reply_info2_head_img;
        public  TextView question_detail_reply_info2_time;
        public  TextView question_detail_reply_info2_infos;
    }
}
