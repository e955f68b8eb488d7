/*
 * Renders question-and-answer feed entries, each with an avatar, a sender name, a send time, the
 * message text and a nine-cell picture grid, plus reply and delete icons. getView binds the
 * Response at each position. Tapping the avatar or a grid picture starts ViewPagerActivity with a
 * "pic_list" string list and the tag "url_img". The reply icon opens an input dialog and passes
 * non-empty text and the row position to the isReply callback. The delete icon asks for
 * confirmation and then passes the position to the isDelete callback. The callbacks are called
 * without null checks, so setDeleteOnClick and replyInfoOnClick must be called before users can
 * tap those icons.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.activity.ViewPagerActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.Group;
import activity.farmlandmanager.manong.farmlandmanagement.bean.Messagepicts;
import activity.farmlandmanager.manong.farmlandmanagement.bean.QuestionAndAnswerBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.view.AnswerAndQuestionEditTextDialog;
import activity.farmlandmanager.manong.farmlandmanagement.view.DefindeDialog;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.w4lle.library.NineGridlayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * ListView的适配器
 */
public class CircleOfFriendsAdapter extends BaseAdapter {
    /**
     * Kept by reference and may be null; getCount and getItem treat null as an empty list.
     */
    private List<QuestionAndAnswerBean.Response> mresponseList;

    private Context mContext;
    private isDelete isdelete;
    private isReply isreply;


    /**
     * Registers the callback run after the user confirms a delete in the dialog.
     */
    public void setDeleteOnClick(isDelete isdelete) {
        this.isdelete = isdelete;
    }

    /**
     * Registers the callback that receives the row position and the non-empty reply text.
     */
    public void replyInfoOnClick(isReply isreply) {
        this.isreply = isreply;
    }

    public CircleOfFriendsAdapter(List<QuestionAndAnswerBean.Response> responseList, ArrayList<ArrayList<HashMap<String, Object>>> mList, Context mContext, List<Group> groups) {
        mresponseList = responseList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // With a null list the count is zero, so the ListView never calls getView and the null
        // check inside it is never reached through normal use.
        if (mresponseList == null) {
            return 0;
        }
        return mresponseList.size();
    }

    @Override
    public Object getItem(int position) {
        if (mresponseList == null) {
            return null;
        }
        return mresponseList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_of_listview_circle_of_friends, null, false);
            holder.imageView = (CircleImageView) convertView.findViewById(R.id.listview_item_imageview);
            holder.iv_prise = (ImageView) convertView.findViewById(R.id.iv_prise);
            holder.iv_delete = (ImageView) convertView.findViewById(R.id.iv_delete);
            holder.tv_sayToCount = (TextView) convertView.findViewById(R.id.tv_sayToCount);
            holder.nineGridlayout = (NineGridlayout) convertView.findViewById(R.id.iv_ngrid_layout);
            holder.tv_circle_of_friends_name = (TextView) convertView.findViewById(R.id.tv_circle_of_friends_name);
            holder.tv_circle_of_friends_time = (TextView) convertView.findViewById(R.id.tv_circle_of_friends_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (mresponseList != null) {
            // Empty message text is replaced by the placeholder "暂无内容".
            if(!CheckUtil.IsEmpty(mresponseList.get(position).getMsg())){
                holder.tv_sayToCount.setText(mresponseList.get(position).getMsg());
            }else holder.tv_sayToCount.setText("暂无内容");
            TextView tv_sayToCount = holder.tv_sayToCount;
            // A non-empty photo path is appended to a fixed server prefix to build the avatar URL.
            // An empty path loads an empty model with the same heads error drawable.
            if (!CheckUtil.IsEmpty(mresponseList.get(position).getPhoto_path())) {
                String head_img = "http://www.farm-app.example:8088" + mresponseList.get(position).getPhoto_path();
                Glide.with(mContext).load(head_img).apply(RequestOptions.errorOf(R.mipmap.heads)).into(holder.imageView);
            } else {
                Glide.with(mContext).load("").apply(RequestOptions.errorOf(R.mipmap.heads)).into(holder.imageView);
            }

            // The avatar viewer gets a one-item list holding the raw photo path, without the
            // server prefix used for Glide above.
            final ArrayList<String> mlists = new ArrayList<>();
            mlists.add(mresponseList.get(position).getPhoto_path());
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ViewPagerActivity.class);
                    intent.putStringArrayListExtra("pic_list", mlists);
                    intent.putExtra("tag", "url_img");
                    mContext.startActivity(intent);
                }
            });
            // The time and name are set only when non-empty, and each view is checked for null
            // first because the layout may not contain it.
            if (holder.tv_circle_of_friends_time != null) {
                if (!CheckUtil.IsEmpty(mresponseList.get(position).getSend_time())) {
                    holder.tv_circle_of_friends_time.setText(mresponseList.get(position).getSend_time());
                }
            }
            if (holder.tv_circle_of_friends_name != null) {
                if (!CheckUtil.IsEmpty(mresponseList.get(position).getFull_name())) {
                    holder.tv_circle_of_friends_name.setText(mresponseList.get(position).getFull_name());
                }
            }

            // Builds a fresh list of picture addresses and a new NineAdapter on each bind. Every
            // element of getMessage_picts must be a Messagepicts for the cast to succeed.
            if (holder.nineGridlayout != null) {
                ArrayList<String> arrayListForEveryGridView = new ArrayList<String>();
                for (int i = 0; i < mresponseList.get(position).getMessage_picts().size(); i++) {
                    arrayListForEveryGridView.add(((Messagepicts) mresponseList.get(position).getMessage_picts().get(i)).getPict_addr());
                }
                NineAdapter nineAdapter = new NineAdapter(mContext, arrayListForEveryGridView);
                holder.nineGridlayout.setAdapter(nineAdapter);

                //设置图片被点击的监听
                holder.nineGridlayout.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Log.d("onItemClick", "-点击--->  " + position);
                        Intent intent = new Intent(mContext, ViewPagerActivity.class);
                        intent.putStringArrayListExtra("pic_list", arrayListForEveryGridView);
                        intent.putExtra("tag", "url_img");
                        mContext.startActivity(intent);
                    }

                });

            }

            // An empty input shows a toast and keeps the dialog open. Otherwise the dialog closes
            // and the reply callback gets the row position captured at bind time, with the text.
            holder.iv_prise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final AnswerAndQuestionEditTextDialog mydialog = new AnswerAndQuestionEditTextDialog(mContext, "温馨提示", "确定", "取消");
                    mydialog.show();
                    mydialog.setClickListener(new AnswerAndQuestionEditTextDialog.ClickListenerInterface() {
                        @Override
                        public void doConfirm(String info) {
                            if (CheckUtil.IsEmpty(info)) {
                                MToastUtils.showToast(mContext, "输入不能为空！");
                            } else {
                                mydialog.dismiss();
                                isreply.onIsReply(position, info);
                            }
                        }

                        @Override
                        public void doCancel() {
                            mydialog.dismiss();
                        }
                    });
                }
            });

            // The confirmation dialog's "删除" button dismisses it and calls the delete callback
            // with the bound position, and "取消" only dismisses it.
            holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final DefindeDialog dialog = new DefindeDialog(mContext);
                    dialog.setYesOnclickListener("删除", new DefindeDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            dialog.dismiss();
                            isdelete.onIsDeletey(position);
                        }
                    });
                    dialog.setNoOnclickListener("取消", new DefindeDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                }
            });
        }

        return convertView;
    }

    /**
     * Caches the row's views in the tag so each field is looked up once per inflated row.
     */
    private class ViewHolder {
        CircleImageView imageView;
        TextView tv_circle_of_friends_name, tv_circle_of_friends_time;
        public NineGridlayout nineGridlayout;
        ImageView iv_prise;
        ImageView iv_delete;
        TextView tv_sayToCount;
    }

    /**
     * Implemented by the list's owner, and called with the adapter position of the row whose
     * delete was confirmed.
     */
    public interface isDelete {
        void onIsDeletey(int p);
    }

    /**
     * Implemented by the list's owner, and called with the row position and reply text that
     * CheckUtil.IsEmpty does not report as empty.
     */
    public interface isReply {
        void onIsReply(int p, String content);
    }
}
