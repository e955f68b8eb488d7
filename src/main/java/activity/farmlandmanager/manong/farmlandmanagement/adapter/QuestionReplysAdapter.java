/*
 * Binds each reply to one question into a row showing the replier's avatar, name, text and time,
 * plus a single-row strip of the reply's pictures, and opens a full-screen popup for writing a
 * comment. getView builds absolute picture URLs from each reply's relative paths and measures the
 * screen through the hosting Activity. It sizes the strip at one fifth of the screen width per
 * picture and hands the pictures to QuestionAndAnswerGridviewAdapter. Tapping a picture starts
 * ImageZoomActivity with that reply's URL list and the tapped index. The comment popup and its
 * views are created once and kept in fields shared by every row.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.activity.ImageZoomActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ReplyInfos;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QuestionReplysAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    private List<ReplyInfos> replyInfosList;
    private int fatherPosition;
    private DisplayMetrics dm;
    /**
     * Number of picture columns that fit across the screen width; LIEWIDTH holds the resulting
     * width of each column.
     */
    private int NUM = 5;
    private int LIEWIDTH;
    private TextView tv_sure;  //确定发表评论
    private TextView tv_cancel;  //取消发表评论
    private PopupWindow popWindow;//发表新评论的popwindows
    private EditText reply_input_info; //评论的内容
    private View popView; //评论的界面view
    /**
     * Replaced with a new list on every bind; each row's click listener captures its own instance,
     * so later binds do not change the URLs an earlier row opens.
     */
    private List<String> list;
    private List<ReplyInfos.Reply_picts> reply_picts;

    /**
     * context must be an Activity, because getView and setPopwindow cast it to reach the window
     * manager and the layout inflater.
     */
    public QuestionReplysAdapter(Context context, List<ReplyInfos> replyInfosList, int position) {
        this.context = context;
        this.replyInfosList = replyInfosList;
        this.fatherPosition=position;
    }

    @Override
    public int getCount() {
        return replyInfosList.size();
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.reply_info_item, null);
            viewHolder = new ViewHolder();

            viewHolder.reply_user_image = (CircleImageView) convertView.findViewById(R.id.reply_user_image);
            viewHolder.reply_user_id = (TextView) convertView.findViewById(R.id.reply_user_id);
            viewHolder.reply_info = (TextView) convertView.findViewById(R.id.reply_info);
            viewHolder.reply_time = (TextView) convertView.findViewById(R.id.reply_time);
            viewHolder.reply_answer_gridview = (GridView) convertView.findViewById(R.id.reply_answer_gridview);
            viewHolder.reply_favorite = (TextView) convertView.findViewById(R.id.reply_favorite);
            viewHolder.reply_comments = (TextView) convertView.findViewById(R.id.reply_comments);
            viewHolder.reply_share = (TextView) convertView.findViewById(R.id.reply_share);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        list=new ArrayList<>();
        // getReply_picts must return a non-null list; each relative address gets the server
        // prefix, so the list stays in the same order as the pictures in the grid.
        for (int i = 0; i <replyInfosList.get(position).getReply_picts().size(); i++) {
           String s= "http://www.app-host.example:8088"+replyInfosList.get(position).getReply_picts().get(i).getPict_addr();
           list.add(s);
        }

        // Must be assigned before getScreenDen, which reads the display through this field.
        activity = (Activity) context;
        replyInfosList.get(position).getReply_id();
        replyInfosList.get(position).getMsg_bh();
        replyInfosList.get(position).getR_user_bh();
        String reply_cont = replyInfosList.get(position).getReply_cont();
        replyInfosList.get(position).getReply_time();
        replyInfosList.get(position).getUp_reply_id();
        replyInfosList.get(position).getPict_addr();
        String full_name = replyInfosList.get(position).getFull_name();
        String reply_time_str = replyInfosList.get(position).getReply_time_str();
        String photo_path = replyInfosList.get(position).getPhoto_path();

        reply_picts = replyInfosList.get(position).getReply_picts();


        // For a screen 1080 px wide, NUM = 5 gives LIEWIDTH = 216 px per picture column.
        getScreenDen();
        LIEWIDTH = dm.widthPixels / NUM;


        viewHolder.reply_user_id.setText(full_name);
        viewHolder.reply_info.setText(reply_cont);
        viewHolder.reply_time.setText("回复时间："+reply_time_str);
        String path = "http://www.app-host.example:8088"+photo_path;
        Glide.with(context)
                .load(path)
                .apply(RequestOptions.errorOf(R.drawable.ic_default_image))
                .into(viewHolder.reply_user_image);
        final  ViewHolder holder=viewHolder;
        // Every row opens the same shared popup anchored on its own comments view; the listener is
        // replaced on each bind.
        viewHolder.reply_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPopwindow(holder.reply_comments);
            }
        });
        // The grid is given exactly count × LIEWIDTH of width, count columns and NO_STRETCH, so
        // all pictures sit in one row at a fixed size; for example 3 pictures at 216 px give a 648
        // px strip with three 216 px columns.
        if (reply_picts.size() > 0) {
            if (viewHolder.reply_answer_gridview != null) {

                QuestionAndAnswerGridviewAdapter adapter = new QuestionAndAnswerGridviewAdapter(context, reply_picts);
                viewHolder.reply_answer_gridview.setAdapter(adapter);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(adapter.getCount() * LIEWIDTH, ViewGroup.LayoutParams.WRAP_CONTENT);
                viewHolder.reply_answer_gridview.setLayoutParams(params);  //重点
                viewHolder.reply_answer_gridview.setColumnWidth(dm.widthPixels /NUM);
                viewHolder.reply_answer_gridview.setStretchMode(GridView.NO_STRETCH);
                int count = adapter.getCount();
                viewHolder.reply_answer_gridview.setNumColumns(count);

            }
        } else if (viewHolder.reply_answer_gridview != null) {
            // Removing the adapter keeps a recycled row from showing the pictures of the reply it
            // showed before.
            viewHolder.reply_answer_gridview.setAdapter(null);
        }


        // 该行回复的位置与图片地址，供点击时使用
        final int replyPosition = position;
        // Copied into a final local so the anonymous listener keeps this row's URL list rather
        // than whatever the shared field holds when the tap happens.
        final List<String> photoList = list;
        viewHolder.reply_answer_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ImageZoomActivity.class);
                Log.d("info","info_size="+replyInfosList.get(replyPosition).getReply_picts().size());
                // The list is an ArrayList, which is Serializable, so the cast lets it travel as
                // an Intent extra; the zoom screen receives all URLs plus the index to start from.
                intent.putExtra("photo_list",(Serializable) photoList);
                intent.putExtra("position",position);
                context.startActivity(intent);
            }
        });


        return convertView;
    }

    /**
     * 获得屏幕宽度
     */
    private void getScreenDen() {
        // A fresh DisplayMetrics is filled on every bind, so the widths follow the current display
        // size, for example after rotation.
        dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    /**
     * Caches a row's child views in its tag, so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        private CircleImageView reply_user_image;//用户头像
        private TextView reply_user_id; //用户名称
        private TextView reply_info;  //评论内容
        private TextView reply_time; //评论时间
        private GridView reply_answer_gridview; //评论回复的图片
        private ImageView reply_answer_image;
        private TextView reply_favorite;//点赞
        private TextView reply_comments;//评论
        private TextView reply_share;//分享

    }

    /*
     * 发表新评论
     * */
    private void setPopwindow(View v) {
        // The popup and its layout are inflated only on the first request; every later call reuses
        // the same window and views.
        if (popWindow == null) {
            Activity activity = (Activity) context;
            popView = activity.getLayoutInflater().inflate(R.layout.reply_answer, null);
           popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popWindow.setFocusable(true);
        // PopupWindow needs a background drawable to respond to outside touches and the back key
        // together with setFocusable.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setAnimationStyle(R.style.AnimHorizontal);
        // Dismisses on ACTION_OUTSIDE and consumes that event; every other touch returns false and
        // goes on to the popup's own views.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popWindow.dismiss();
                    return true;
                }
                return false;
            }
        });
        // The lookups run on every call but return the same views each time, because popView is
        // inflated only once.
        tv_sure = (TextView) popView.findViewById(R.id.reply_commends_sure);
        tv_cancel = (TextView) popView.findViewById(R.id.reply_commends_cancel);
        reply_input_info = (EditText) popView.findViewById(R.id.reply_input_info);

        // Shown centered in the window that holds the tapped view; the anchor is used only to
        // reach that window.
        popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                String inputInfo = reply_input_info.getText().toString();
                // Blank input shows a toast and keeps the popup open; any other text only
                // dismisses it.
                if (CheckUtil.IsEmpty(inputInfo))
                {
                    MToastUtils.showToast(context, "输入不能为空");
                } else
                {
                    popWindow.dismiss();

                }
            }
        });
    }

}
