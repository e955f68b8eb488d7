/*
 * Shows one question thread. On every resume it checks the network, shows a blocking spinner and
 * fetches the thread's messages by the stored msg_bh, user_bh, page and page size. The JSON reply
 * is parsed with Gson, and only its first entry fills the text, time, avatar and a single-row
 * image grid. The grid's width comes from screen metrics captured in initView. initView must run
 * before getData, because the dialog, the metrics and the column width it prepares are all used
 * when the reply arrives; the delete and reply icons only raise toasts.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.QuestionGradViewImageAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ActivityQuestionAndAnswerDetailBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.Messagepicts;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ReplyInfos;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * Description 问答详情
 */
public class QuestionAndAnswerDetailActivity extends BaseActivity {
    private TitleActivity question_and_answer_title;
    private CircleImageView answer_and_question_head;
    private TextView answer_and_question_user_name, question_and_answer_context;
    private GridView question_and_answer_image_gridview;
    private ImageView question_and_question_delete, question_and_question_comments;
    private TextView question_and_answer_time;
    private ListView answer_and_question_detail_listview;
    /**
     * Question number read from shared preferences in initParms and placed in the request path.
     */
    private int msg_bh;
    /**
     * page is reset to 1 on every load and page_size stays 100, so one request asks for at most
     * 100 entries.
     */
    private int page = 1, page_size = 100;
    /**
     * Entries of the latest successful reply; only index 0 is ever displayed.
     */
    private List<ActivityQuestionAndAnswerDetailBean.Response> list;
    private List<ReplyInfos.Reply_picts> reply_picts;
    private List<ReplyInfos> beans;
    private ProgressDialog dialog;
    private DisplayMetrics dm;
    /**
     * NUM divides the screen width into column widths, while LIE is passed unchanged to the image
     * adapter.
     */
    private int NUM = 3;
    private int LIE = 1;
    /**
     * Width in pixels of one grid column, set once in initView as the screen width divided by NUM.
     */
    private int LIEWIDTH;
    /**
     * Absolute image URLs, rebuilt on each reply from the relative paths the server returns.
     */
    private List<String> imageList;
    private QuestionGradViewImageAdapter imageAdapter;
    @Override
    public void initParms(Bundle parms) {
        // Falls back to 0 when no msg_bh has been stored, so the request then asks for message 0.
        msg_bh = (int) SharedPreferencesUtil.getData(this,"msg_bh",0);
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.answer_and_question_detail_item;
    }

    @Override
    public void initView(View view) {
        question_and_answer_title = $(R.id.question_and_answer_title);
        answer_and_question_head = $(R.id.answer_and_question_head);
        answer_and_question_user_name = $(R.id.answer_and_question_user_name);
        question_and_answer_context = $(R.id.question_and_answer_context);
        question_and_answer_image_gridview = $(R.id.question_and_answer_image_gridview);
        question_and_question_delete = $(R.id.question_and_question_delete);
        question_and_question_comments = $(R.id.question_and_question_comments);
        question_and_answer_time = $(R.id.question_and_answer_time);
        answer_and_question_detail_listview = $(R.id.answer_and_question_detail_listview);
        // getData uses both the dialog and beans, so they must exist before the first load.
        dialog = new ProgressDialog(this);
        beans = new ArrayList<>();
        question_and_question_delete.setOnClickListener(this);
        question_and_question_comments.setOnClickListener(this);
        // getScreenDen must fill dm before LIEWIDTH is computed, or dm would still be null; on a
        // 1080 px wide screen with NUM 3, LIEWIDTH becomes 360.
        getScreenDen();
        LIEWIDTH = dm.widthPixels / NUM;

    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {
        question_and_answer_title.setTitle("问答详情");

    }

    /**
     * Loading on every resume fetches the thread again each time the screen comes back to the
     * foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getData();
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void onClick(View v) {
        // Both handlers only show a toast; no delete or reply request is sent.
        switch (v.getId()){
            case R.id.question_and_question_delete:
                MToastUtils.showToast(this,"点击了删除");
                break;
            case R.id.question_and_question_comments:
                MToastUtils.showToast(this,"点击了回复");
                break;
        }
    }

    /**
     * Guards on connectivity, then resets paging, clears beans and shows the spinner before
     * issuing the GET; both callbacks dismiss the dialog, so it does not stay up after a finished
     * or failed request.
     */
    public void getData() {
        boolean isConn = new Connection().isNetworkAvailable(this);
        if (isConn == true) {
            page = 1;
            beans.clear();
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // The path carries msg_bh, user_bh, page and page_size in that order, for example
            // .../findUserMessage/12/7/1/100; the connect, read and write timeouts are each 5000
            // ms.
            OkHttpUtils.get().url("http://www.farm-service.example:8088/growers/rest/useQusetion/findUserMessage/" + msg_bh + "/" + user_bh + "/" + page + "/" + page_size).build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // Only the call's string form is logged, not the exception, before the
                            // user sees a failure toast.
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            dialog.dismiss();
                            MToastUtils.showToast(QuestionAndAnswerDetailActivity.this, "数据加载失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            // The body must be JSON matching ActivityQuestionAndAnswerDetailBean;
                            // code 1 marks success, and any other code leaves the screen as it
                            // was, with no message shown.
                            ActivityQuestionAndAnswerDetailBean bean = gson.fromJson(result, ActivityQuestionAndAnswerDetailBean.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();
                            if (code == 1) {
                                list = bean.getResponse();
                                // Entries after the first are ignored here.
                                if(list.size()>0){
                                    if(!TextUtils.isEmpty(list.get(0).getMsg())){
                                        question_and_answer_context.setText(list.get(0).getMsg());
                                    }else {
                                        question_and_answer_context.setText("暂无");
                                    }

                                    if(!TextUtils.isEmpty(list.get(0).getSend_time())){
                                        question_and_answer_time.setText(list.get(0).getSend_time());
                                    }else {
                                        // A blank time clears any earlier text rather than keeping
                                        // it.
                                        question_and_answer_time.setText("");
                                    }

                                    // Relative avatar paths are prefixed with the server origin,
                                    // and a failed load shows ic_default_image; an empty path
                                    // loads nothing, so the view keeps what it showed before.
                                    if(!TextUtils.isEmpty(list.get(0).getPict_addr())){
                                        String img = "http://www.farm-service.example:8088"+list.get(0).getPict_addr();
                                        Glide.with(QuestionAndAnswerDetailActivity.this).load(img).apply(RequestOptions.errorOf(R.drawable.ic_default_image)).into(answer_and_question_head);
                                    }

                                    if(!CheckUtil.IsEmpty(list.get(0).getMessage_picts())){
                                        List<Messagepicts> messagepicts = list.get(0).getMessage_picts();
                                        // A fresh list and adapter are built for each reply, so
                                        // repeated resumes do not append duplicate images.
                                        imageList = new ArrayList<>();
                                        for(int i= 0; i < messagepicts.size(); i++){
                                            String path = messagepicts.get(i).getPict_addr();
                                            path = "http://www.farm-service.example:8088"+path;
                                            imageList.add(path);
                                        }
                                        imageAdapter = new QuestionGradViewImageAdapter(QuestionAndAnswerDetailActivity.this, imageList,LIE);
                                        imageAdapter.notifyDataSetChanged();
                                        question_and_answer_image_gridview.setAdapter(imageAdapter);
                                        // The grid is sized to one column per image. For example,
                                        // 2 images on a 1080 px screen give a grid 2 × 360 = 720
                                        // px wide with two unstretched 360 px columns, which keeps
                                        // every image in a single row.
                                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LIEWIDTH * imageAdapter.getCount(), LinearLayout.LayoutParams.WRAP_CONTENT);
                                        question_and_answer_image_gridview.setLayoutParams(params);
                                        //设置列表中列的宽度
                                        question_and_answer_image_gridview.setColumnWidth(dm.widthPixels / NUM);
                                        //伸展模式
                                        question_and_answer_image_gridview.setStretchMode(GridView.NO_STRETCH);
                                        // 列数与图片数量一致，使所有图片在一行中显示出来
                                        int count = imageAdapter.getCount();
                                        question_and_answer_image_gridview.setNumColumns(count);
                                    }
                                }
                            }
                        }
                    });
        } else {
            // Without a connection no request is made and whatever was shown before stays on
            // screen.
            MToastUtils.showToast(this, "当前网络异常");
        }
    }

    /**
     * Fills dm with the default display's size in pixels; initView needs it for LIEWIDTH, and
     * getData reuses dm for the column width.
     */
    private void getScreenDen() {
        dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
    }
}
