/*
 * Binds a list of question responses into list rows that show the author's name, message, send
 * time, avatar, answer count and a one-row strip of attached pictures. Row views are recycled
 * through a ViewHolder kept in the view's tag. On every bind the screen width is read again, so
 * the picture grid gets one column per picture, each a third of the screen wide. Row actions go
 * out by row position through three callback interfaces that the host must register before the
 * matching click: delete after a confirm dialog, reply after non-empty dialog input, and a picture
 * tap. Tapping the row body stores the message number in shared preferences and opens the detail
 * activity.
 */
package activity.farmlandmanager.manong.farmlandmanagement.adapter;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.activity.QuestionAndAnswerDetailActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.Messagepicts;
import activity.farmlandmanager.manong.farmlandmanagement.bean.QuestionAndAnswerBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.AnswerAndQuestionEditTextDialog;
import activity.farmlandmanager.manong.farmlandmanagement.view.DefindeDialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import java.util.List;

public class Question_And_Answer_ListView_Adapter extends BaseAdapter   {

    /**
     * Static, so every adapter instance shares it; it is set to the position of the most recently
     * inflated row, not to the row being bound.
     */
    private static int mPosition;
    private Activity activity_2;
    private Context context;
    /**
     * Number of picture columns that fit across the screen; LIEWIDTH is the screen width divided
     * by this, e.g. 1080 px / 3 = 360 px per picture.
     */
    private int NUM = 3;
    private int LIEWIDTH;
    private List<QuestionAndAnswerBean.Response> list;
    /**
     * Filled by getScreenDen on each bind before LIEWIDTH is derived from it.
     */
    private DisplayMetrics dm;
    private List<String> picture_list;

    /**
     * Popup views, created once by setPopwindow and reused on later calls.
     */
    private TextView tv_cancel;
    private TextView tv_sure;
    private View popView;
    private PopupWindow popWindow;
    private EditText reply_input_info;

    /**
     * Each callback is invoked with no null check, so its setter must run before the matching
     * click happens in any row.
     */
    private questionDeleteInterface questionDeleteInterface;
    private replyInfoInterface  replyInfoInterface;
    private ShowImageListInterface showImageListInterface;


    /**
     * The context is cast to Activity here and in setBackgroundAlpha, so a non-Activity context
     * throws ClassCastException; the list is held by reference, so the caller's changes appear
     * after notifyDataSetChanged.
     */
    public Question_And_Answer_ListView_Adapter(Context context, List<QuestionAndAnswerBean.Response> list) {
        this.context = context;
        this.list = list;
        activity_2 = (Activity) context;


    }

    public void setDeleteOnClick(questionDeleteInterface questionDeleteInterface){
        this.questionDeleteInterface = questionDeleteInterface;
    }
    public void replyInfoOnClick(replyInfoInterface replyInfoInterface){
        this.replyInfoInterface = replyInfoInterface;
    }
    public void showImageList(ShowImageListInterface showImageListInterface){
        this.showImageListInterface = showImageListInterface;
    }


    @Override
    public int getCount() {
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
        ViewHolder viewHolder = null;
        // A fresh row is inflated and its child views are looked up once and stored in the holder;
        // recycled rows reuse the holder from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.question_and_answer_listviw_item, null);
            viewHolder = new ViewHolder();

            //回复详情详情
            viewHolder.ll_question_to_detail = convertView.findViewById(R.id.ll_question_to_detail);
            viewHolder.question_msg = convertView.findViewById(R.id.question_msg);
            viewHolder.question_send_time = convertView.findViewById(R.id.question_send_time);
            viewHolder.question_full_name = convertView.findViewById(R.id.question_full_name);
            //删除问题
            viewHolder.question_delete = convertView.findViewById(R.id.question_delete);
            viewHolder.question_head = convertView.findViewById(R.id.question_head);
            viewHolder.question_picture_gridview = convertView.findViewById(R.id.question_picture_gridview);

            viewHolder.question_comments = convertView.findViewById(R.id.question_comments);
            // Keeps the layout's original label in the tag so that a recycled row whose new item
            // has no answers can go back to it.
            viewHolder.question_comments.setTag(viewHolder.question_comments.getText());

            mPosition = position;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // row position captured for the click listeners of this row
        final int itemPosition = position;

        // Read here so that the click listener below captures this row's message number, not the
        // number of whichever row the view last showed.
        int msg_bh = list.get(position).getMsg_bh();
        int answer_number = list.get(position).getAnswer_number();

        // With 4 answers the label carries "(4)"; with 0 or a negative count the original label is
        // restored from the tag.
        if (answer_number > 0) {
            viewHolder.question_comments.setText("回答 （"+answer_number+")");
        } else {
            viewHolder.question_comments.setText((CharSequence) viewHolder.question_comments.getTag());
        }

        getScreenDen();
        LIEWIDTH = dm.widthPixels / NUM;

        list.get(position).getSend_type();
        list.get(position).getMsg_type();
        list.get(position).getTitle();
        list.get(position).getTags();
        String send_time = list.get(position).getSend_time();
        String full_name = list.get(position).getFull_name();
        String msg = list.get(position).getMsg();
        list.get(position).getStatus();
        List<Messagepicts> messagepicts = list.get(position).getMessage_picts();

        // The avatar address is the server prefix followed by the item's relative photo path.
        String photo_path = "http://www.farm-service.example:8088" + list.get(position).getPhoto_path();

        // A blank name gets a placeholder text so that a recycled row doesn't keep the previous
        // author.
        if (!CheckUtil.IsEmpty(full_name)) {
            viewHolder.question_full_name.setText(full_name);
        } else {
            viewHolder.question_full_name.setText("暂无");
        }
        viewHolder.question_msg.setText(msg);
        viewHolder.question_send_time.setText(send_time);

        // Listeners are set again on every bind so recycled views act on the current row; the
        // detail activity is given the message number through shared preferences, not through an
        // intent extra.
        viewHolder.ll_question_to_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, QuestionAndAnswerDetailActivity.class);
                SharedPreferencesUtil.saveData(context,"msg_bh" ,msg_bh);
                context.startActivity(intent);
            }
        });




        // If the avatar fails to load, the default image is shown.
        Glide.with(context).load(photo_path).
                apply(RequestOptions.errorOf(R.drawable.ic_default_image)).into(viewHolder.question_head);
        // The grid is as wide as its pictures and has as many columns as pictures, so it is a
        // single row: 2 pictures on a 1080 px screen give a 720 px grid of two 360 px columns. The
        // list of pictures must not be null.
        if (messagepicts.size()>0){
            if (viewHolder.question_picture_gridview != null){

                viewHolder.question_picture_gridview.setVisibility(View.VISIBLE);
                QuestionListShowPicAdapter questionListShowPicAdapter = new QuestionListShowPicAdapter(context, messagepicts);
                viewHolder.question_picture_gridview.setAdapter(questionListShowPicAdapter);
                int count = questionListShowPicAdapter.getCount();
                int width = LIEWIDTH * count;
                LinearLayout.LayoutParams layoutparm = new LinearLayout.LayoutParams(width,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                viewHolder.question_picture_gridview.setLayoutParams(layoutparm);
                viewHolder.question_picture_gridview.setColumnWidth(dm.widthPixels / NUM);// 设置列表项宽
                viewHolder.question_picture_gridview.setStretchMode(GridView.NO_STRETCH);
                int count1 = questionListShowPicAdapter.getCount();
                viewHolder.question_picture_gridview.setNumColumns(count1); // 设置列数量=列表集合数
            }

        }else {
            viewHolder.question_picture_gridview.setVisibility(View.GONE);
        }

        // Deletion asks for confirmation first; the host receives the row position and has to
        // remove the item and refresh the list itself.
        viewHolder.question_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                DefindeDialog dialog = new DefindeDialog(context);
                dialog.setYesOnclickListener("删除", new DefindeDialog.onYesOnclickListener() {
                    @Override
                    public void onYesClick() {
                        dialog.dismiss();
                        questionDeleteInterface.questionDelete(itemPosition);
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
        // Empty input only shows a toast and leaves the dialog open; non-empty input closes the
        // dialog and passes the text with the row position to the host.
        viewHolder.question_comments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final AnswerAndQuestionEditTextDialog mydialog = new AnswerAndQuestionEditTextDialog(context, "温馨提示", "确定", "取消");
                mydialog.show();

                mydialog.setClickListener(new AnswerAndQuestionEditTextDialog.ClickListenerInterface() {
                    @Override
                    public void doConfirm(String str) {
                        if (CheckUtil.IsEmpty(str)){
                            MToastUtils.showToast(context,"输入不能为空！");
                        }else {
                            mydialog.dismiss();
                            replyInfoInterface.questionReply(itemPosition,str);
                        }

                    }

                    @Override
                    public void doCancel() {
                        mydialog.dismiss();
                    }
                });

            }
        });

        // A tap on any picture reports the row's position, not the index of the tapped picture.
        viewHolder.question_picture_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                showImageListInterface.questionShowImageList(itemPosition);
            }
        });

        return convertView;
    }

    /**
     * Fills dm from the activity's default display; getView calls it before each use of dm.
     */
    private void getScreenDen() {
        dm = new DisplayMetrics();
        activity_2.getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    /**
     * Dims the window to half opacity and shows the reply popup centred over the given view; the
     * popup and its layout are inflated only on the first call.
     */
    private void setPopwindow(View view) {
        if (popWindow == null) {
            Activity activity = (Activity) context;
            popView = activity.getLayoutInflater().inflate(R.layout.reply_answer, null);
            popWindow = new PopupWindow(popView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setBackgroundAlpha(0.5f);
        popWindow.setFocusable(true);
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch-down that reaches the interceptor restores full opacity and closes the
                // popup; returning true consumes that event.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    setBackgroundAlpha(1f);
                    popWindow.dismiss();
                    return true;
                }
                return false;
            }
        });

        // These lookups run on every call, even when the popup already existed.
        tv_sure = (TextView) popView.findViewById(R.id.reply_commends_sure);
        tv_cancel = (TextView) popView.findViewById(R.id.reply_commends_cancel);
        reply_input_info = (EditText) popView.findViewById(R.id.reply_input_info);


        popWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBackgroundAlpha(1f);
                popWindow.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String input_info = reply_input_info.getText().toString();
                // Empty input keeps the popup open with a toast; otherwise the window opacity is
                // restored and the popup is closed.
                if (CheckUtil.IsEmpty(input_info)) {
                    MToastUtils.showToast(context, "输入不能为空");
                } else {
                    setBackgroundAlpha(1f);
                    popWindow.dismiss();

                }


            }
        });


    }


    /**
     * Changes the alpha of the whole activity window: 0.5 dims it behind a popup and 1 restores
     * it.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Child views of one row, created once per inflated view and held in that view's tag.
     */
    class ViewHolder {

        //回复详情详情
        public LinearLayout ll_question_to_detail;
        public TextView question_msg;
        public TextView question_send_time;
        public TextView question_full_name;

        public TextView question_title, question_send_type, question_msg_type, question_tags, question_status;

        public ImageView question_delete;
        //回复

        public TextView question_comments;

        public GridView question_picture_gridview;

        public CircleImageView question_head;

        public EditText response_info;

    }

    /**
     * Receives the adapter position of the row whose delete button was confirmed.
     */
    public interface questionDeleteInterface {
        public void questionDelete(int poition);

    }

    /**
     * Receives the row position and the non-empty reply text entered in the dialog.
     */
    public interface replyInfoInterface {
        public void questionReply(int poition, String data);

    }

    public interface ShowImageListInterface {
        public void questionShowImageList(int poition);

    }
}
