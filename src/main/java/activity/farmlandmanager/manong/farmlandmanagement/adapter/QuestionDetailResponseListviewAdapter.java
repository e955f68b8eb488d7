/*
 * Renders each first-level reply to a question as one row with the avatar, author name, time,
 * content, an optional nine-image grid, and a nested ListView of second-level replies fed by
 * QuestionDetailsReplyInfo2Adapter. Tapping the avatar or any grid image opens ViewPagerActivity
 * with the image paths under "pic_list" and the tag "url_img". The reply icon opens an
 * AnswerAndQuestionEditTextDialog. When the user confirms non-empty text, the row position and
 * text go to the ReplyInfoInterface set through ReplyOnClickListtener, and the row's ids plus
 * s_user_bh are copied into a ReplyPostBean. Each bind sets every field and listener again, so a
 * recycled row carries nothing over from the reply it showed before.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.activity.ViewPagerActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PersonBasicInfoBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ReplyInfos;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ReplyPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.ListViewUtility;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.view.AnswerAndQuestionEditTextDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.w4lle.library.NineGridlayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class QuestionDetailResponseListviewAdapter extends BaseAdapter {
    private Context context;
    private List<ReplyInfos> list;
    /**
     * Passed in by the creator and copied unchanged into each ReplyPostBean built in doConfirm.
     */
    private int s_user_bh;
    private  ReplyInfoInterface replyInfoInterface ;
    private PersonBasicInfoBean personBasicInfoBean;
    private Activity activity;
    private   ArrayList<String> pathList = new ArrayList<>();

    public  QuestionDetailResponseListviewAdapter(Context context, int s_user_bh,List<ReplyInfos> list){
        this.context = context;
        this.s_user_bh = s_user_bh;
        this.list = list;
        // The context has to be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    //创建接口
    public interface ReplyInfoInterface{
        /**
         * Receives the row position and the trimmed-for-emptiness check only; the text arrives
         * exactly as entered.
         */
        public void questionInfoReply(int position,String str);
    }
    /**
     * Must be called before a reply is confirmed, since doConfirm calls replyInfoInterface without
     * checking it.
     */
    public void ReplyOnClickListtener(ReplyInfoInterface replyInfoInterface){
        this.replyInfoInterface = replyInfoInterface ;
    }

    @Override
    public int getCount() {
        // The list given to the constructor must be non-null; it is read directly here and on
        // every bind.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_circle_of_friend_response_layout,null);
            holder = new ViewHolder();
            holder.head_img = (CircleImageView) convertView.findViewById(R.id.question_detail_reply_head_img);
            holder.msg = (TextView) convertView.findViewById(R.id.question_detail_reply_info);
            holder.time = (TextView) convertView.findViewById(R.id.question_detail_reply_time);
            holder.nine_pic = (NineGridlayout) convertView.findViewById(R.id.question_detail_reply_nine_img);
            holder.listview_response = (ListView) convertView.findViewById(R.id.question_detail_reply_response);
            holder.question_detail_reply_user_name = (TextView) convertView.findViewById(R.id.question_detail_reply_user_name);
            holder.img_item_circle_of_friends_response = (ImageView) convertView.findViewById(R.id.img_item_circle_of_friends_response);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Empty values clear the text, so a recycled row does not keep what it showed for an
        // earlier reply.
        if (!CheckUtil.IsEmpty(list.get(position).getReply_time_str())){
            holder.time.setText(list.get(position).getReply_time_str());
        }else{
            holder.time.setText("");
        }

        if(!CheckUtil.IsEmpty(list.get(position).getReply_cont())){
            holder.msg.setText(list.get(position).getReply_cont());
        }else{
            holder.msg.setText("");
        }

        // The photo path is appended to the server base. With no path, clear() cancels any Glide
        // request still pending on the recycled view, so a late load cannot overwrite the default
        // head image set next.
        if (!CheckUtil.IsEmpty(list.get(position).getPhoto_path())){
            String img = "http://www.appserver.example:8088" + list.get(position).getPhoto_path();
            Glide.with(context).load(img).apply(RequestOptions.errorOf(R.mipmap.heads)).into(holder.head_img);
        }else{
            Glide.with(context).clear(holder.head_img);
            holder.head_img.setImageResource(R.mipmap.heads);
        }

        //头像点击事件
        holder.head_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> mlist = new ArrayList<String>();
                // Passes the raw relative photo path, not the full URL built above; an empty path
                // is passed too.
                mlist.add(list.get(position). getPhoto_path());
                Intent intent = new Intent(context,ViewPagerActivity.class);
                intent.putStringArrayListExtra("pic_list", mlist);
                intent.putExtra("tag","url_img");
                context.startActivity(intent);
            }
        });

        if (!CheckUtil.IsEmpty(list.get(position).getFull_name())){
            holder.question_detail_reply_user_name.setText(list.get(position).getFull_name());
        }else{
            holder.question_detail_reply_user_name.setText("");
        }

        if(!CheckUtil.IsEmpty(list.get(position). getReply_picts())){
            holder.nine_pic.setVisibility(View.VISIBLE);
            // Holds the relative pict_addr of each picture in order and is final so the click
            // listener below can capture it.
            final ArrayList<String> mmlist = new ArrayList<>();
            for (int i = 0 ; i<list.get(position).getReply_picts().size() ; i++){
                mmlist.add(list.get(position).getReply_picts().get(i).getPict_addr());
            }
            NineAdapter nineAdapter = new NineAdapter(context,mmlist);
            holder.nine_pic.setAdapter(nineAdapter);

            // Any tapped image opens the viewer with the whole list; the callback's position
            // parameter shadows the row position and is not read.
            holder.nine_pic.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent(context,ViewPagerActivity.class);
                    intent.putStringArrayListExtra("pic_list", mmlist);
                    intent.putExtra("tag","url_img");
                    context.startActivity(intent);
                }
            });
        }else{
            holder.nine_pic.setVisibility(View.GONE);
        }

        // A fresh adapter is built per bind from this reply's own second-level replies, and the
        // height helper runs only after setAdapter so it works on the new rows.
        if (!CheckUtil.IsEmpty(list.get(position).getReply_info2())){
            QuestionDetailsReplyInfo2Adapter adapter = new QuestionDetailsReplyInfo2Adapter(context,list.get(position).getReply_info2());
            holder.listview_response.setVisibility(View.VISIBLE);
            holder.listview_response.setAdapter(adapter);
            ListViewUtility.setListViewHeightBasedOnChildren(holder.listview_response);
        }else{
            // Dropping the adapter keeps a recycled row from still holding the previous reply's
            // nested list while hidden.
            holder.listview_response.setAdapter(null);
            holder.listview_response.setVisibility(View.GONE);
        }
        holder.img_item_circle_of_friends_response.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final AnswerAndQuestionEditTextDialog mydialog = new AnswerAndQuestionEditTextDialog(context, "温馨提示", "确定", "取消");
                mydialog.show();
                mydialog.setClickListener(new AnswerAndQuestionEditTextDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm(String str) {
                        // Empty input only shows a toast; the dialog stays open so the user can
                        // type again.
                        if (CheckUtil.IsEmpty(str)){
                            MToastUtils.showToast(context,"输入不能为空！");
                        }else {
                            mydialog.dismiss();
                            // The callback runs before the ids are parsed, so a non-numeric msg_bh
                            // or up_reply_id makes parseInt throw NumberFormatException after the
                            // callback has already been notified.
                            replyInfoInterface.questionInfoReply(position,str);
                            int mmsg_bh = Integer.parseInt(list.get(position).getMsg_bh());
                            int r_user_bh = list.get(position).getR_user_bh();
                            int up_reply_id = Integer.parseInt(list.get(position).getUp_reply_id());
                            // Receiver id and parent reply id come from the tapped row, and the
                            // sender id comes from the adapter's s_user_bh.
                            ReplyPostBean replyPostBean = new ReplyPostBean();
                            replyPostBean.setMsg_bh(mmsg_bh);
                            replyPostBean.setR_user_bh(r_user_bh);
                            replyPostBean.setReply_cont(str);
                            replyPostBean.setS_user_bh(s_user_bh);
                            replyPostBean.setUp_reply_id(up_reply_id);
                        }
                    }
                    @Override
                    public void doCancel() {
                        mydialog.dismiss();
                    }
                });
            }
        });
        return convertView;
    }

    class ViewHolder{
        CircleImageView head_img ;
        TextView time ;
        TextView msg ;
        NineGridlayout nine_pic ;
        ListView listview_response ;
        TextView question_detail_reply_user_name;
        ImageView img_item_circle_of_friends_response;
    }
}
