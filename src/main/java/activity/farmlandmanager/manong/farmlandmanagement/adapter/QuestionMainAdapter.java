/*
 * Binds each question record to a list row showing the poster's avatar, name, time, text and a
 * picture grid, and turns taps on a row's delete and reply icons into dialogs. The hosting screen
 * passes the data list to the constructor and registers the picture callback, the delete listener
 * and the reply listener through the setters. A row only reports back the row position, plus the
 * typed text for a reply, so the actual removing or sending is left to that screen. Image URLs are
 * built by putting a fixed server prefix in front of each relative path from the data.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.bean.Messagepicts;
import activity.farmlandmanager.manong.farmlandmanagement.bean.QuestionAndAnswerBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.view.AnswerAndQuestionEditTextDialog;
import activity.farmlandmanager.manong.farmlandmanagement.view.DefindeDialog;
import activity.farmlandmanager.manong.farmlandmanagement.view.MessagePicturesLayout;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class QuestionMainAdapter extends BaseAdapter
{
    private Context context;
    /**
     * Rows shown by the list, in display order; getCount reads its size directly, so it must not
     * be null.
     */
    private List<QuestionAndAnswerBean.Response> list;
    private MessagePicturesLayout.Callback mCallback;
    /**
     * Rebuilt on every getView call, so after binding it holds only the picture URIs of the row
     * bound last.
     */
    private List<Uri> mlist;
    /**
     * Both listeners stay null until their setters run, and the dialogs call them without a null
     * check, so they must be registered before a user can confirm a delete or a reply.
     */
    private QuestionMainAdapter.isDelete isdelete;
    private QuestionMainAdapter.isReply isreply;

    public void setDeleteOnClick(QuestionMainAdapter.isDelete isdelete)
    {
        this.isdelete = isdelete;

    }

    public void replyInfoOnClick(QuestionMainAdapter.isReply isReply)
    {
        this.isreply = isReply;
    }


    public QuestionMainAdapter(Context context, List<QuestionAndAnswerBean.Response> list)
    {
        this.context = context;
        this.list = list;
    }


    @Override
    public int getCount()
    {
        return list.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself rather than the record; callers that need the record index
        // the list they passed in.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }
    /**
     * Returns this so it can be chained after the constructor. It must be called before rows are
     * first inflated, because the callback is handed to a picture layout only when a new row view
     * is created.
     */
    public QuestionMainAdapter setPictureClickCallback(MessagePicturesLayout.Callback callback)
    {
        mCallback = callback;
        return this;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder vhHolder;
        // A null convertView means no recycled row is available, so the views are inflated and
        // cached in a holder; otherwise the holder stored in the tag is reused.
        if (convertView == null)
        {
            vhHolder = new ViewHolder();
            // Inflating with a null parent means the root layout_ attributes of the row XML are
            // not applied against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.recycler_main_message, null);
            vhHolder.iAvatar = (CircleImageView) convertView.findViewById(R.id.i_avatar);
            vhHolder.tNickname = (TextView) convertView.findViewById(R.id.t_nickname);
            vhHolder.tTime = (TextView) convertView.findViewById(R.id.t_time);
            vhHolder.tContent = (TextView) convertView.findViewById(R.id.t_content);
            vhHolder.lPictures = (MessagePicturesLayout) convertView.findViewById(R.id.l_pictures);
            vhHolder.message_main_image_delete = (ImageView) convertView.findViewById(R.id.message_main_image_delete);
            vhHolder.message_main_image_message = (ImageView) convertView.findViewById(R.id.message_main_image_message);
            // Done only for newly created rows, so a callback set later never reaches rows that
            // are already recycled.
            vhHolder.lPictures.setCallback(mCallback);
            convertView.setTag(vhHolder);
        } else
        {
            vhHolder = (ViewHolder) convertView.getTag();
        }

        vhHolder.tNickname.setText(list.get(position).getFull_name());//用户的昵称
        vhHolder.tTime.setText(list.get(position).getSend_time());
        vhHolder.tContent.setText(list.get(position).getMsg());
        // Java string concatenation turns a null photo path into the text "null", giving a URL
        // that fails to load and shows the errorOf drawable instead.
        String headimage = "http://www.app-host.example:8088"+list.get(position).getPhoto_path();
        Glide.with(context)
                .load(headimage)
                .apply(RequestOptions.errorOf(R.drawable.ic_default_image))
                .into(vhHolder.iAvatar);
        // getMessage_picts must return a non-null list; an empty list leaves the picture grid with
        // no images.
        List<Messagepicts> list2 = list.get(position).getMessage_picts();
        mlist = new ArrayList<Uri>();

        for (int i = 0; i < list2.size(); i++)
        {
            String s = list2.get(i).getPict_addr();
            s = "http://www.app-host.example:8088"+s;
            mlist.add( Uri.parse(s) );

        }

        // The same URI list is passed as both arguments of set.
        vhHolder.lPictures.set(mlist,mlist);
        // Listeners are replaced on every bind, so a recycled row always reports the position it
        // currently shows.
        vhHolder.message_main_image_delete.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final DefindeDialog dialog = new DefindeDialog(context);
                dialog.setYesOnclickListener("删除", new DefindeDialog.onYesOnclickListener()
                {
                    @Override
                    public void onYesClick()
                    {
                        dialog.dismiss();
                        // Dismisses first, then hands the position to the delete listener, which
                        // has to update the list and refresh the adapter.
                        isdelete.onIsDeletey(position);
                    }
                });
                dialog.setNoOnclickListener("取消", new DefindeDialog.onNoOnclickListener()
                {
                    @Override
                    public void onNoClick()
                    {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        vhHolder.message_main_image_message.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final AnswerAndQuestionEditTextDialog mydialog = new AnswerAndQuestionEditTextDialog(context, "温馨提示", "确定", "取消");
                mydialog.show();
                mydialog.setClickListener(new AnswerAndQuestionEditTextDialog.ClickListenerInterface()
                {
                    @Override
                    public void doConfirm(String s)
                    {
                         // Empty input only shows a toast and leaves the dialog open so the user
                         // can keep typing; non-empty text closes it and goes to the reply
                         // listener.
                         if (CheckUtil.IsEmpty(s))
                        {
                            MToastUtils.showToast(context, "输入不能为空！");
                        } else
                        {
                            mydialog.dismiss();
                            isreply.onIsReply(position,s);
                        }
                    }

                    @Override
                    public void doCancel()
                    {
                        mydialog.dismiss();
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views in the row tag, so findViewById runs only once per inflated
     * row.
     */
    class ViewHolder
    {
        private CircleImageView iAvatar;// 用户头像
        private MessagePicturesLayout lPictures;// 九宫格布局
        private ImageView message_main_image_delete;
        private ImageView message_main_image_message;
        private TextView tNickname;//用户昵称
        private TextView tTime;// 发表时间
        private TextView tContent;// 发表内容
    }

    /**
     * Registered through setDeleteOnClick; receives the index in the data list of the row whose
     * delete was confirmed.
     */
    public interface isDelete
    {
        void onIsDeletey(int position);
    }

    /**
     * Registered through replyInfoOnClick; receives the row index and the non-empty reply text.
     */
    public interface isReply
    {
        void onIsReply(int position, String s);
    }


}
