/*
 * Lists the seed varieties of one crop, shows the details of the chosen seed and passes the choice
 * on. initView reads the crop code, crop name and time range from the launching intent, then calls
 * getData. getData fetches the seed list for that crop code and, on success, fills the list and
 * shows the first seed's name, picture, introduction and estimated yield per mu. Tapping a row
 * shows the same details for that row and updates name2 and code2. The confirm button writes the
 * crop and seed choice to shared preferences, finishes this screen and the stored
 * GrowsChoiceActivity instance, then opens SeedActivity.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.GrowsChoiceAdapter4;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GrowsTypeGetBean3;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import okhttp3.Call;

public class SeedChoiceActivity extends BaseActivity {

    private TitleActivity activity_seed_choice_title;
    private ListView listview_seed_choice;
    private CircleImageView seed_image_seed_choice;
    private TextView seed_name_seed_choice,tv_esti_yield_mu;
    private TextView seed_interduce_seed_choice,tv_cancel_seed_choice,tv_sure_seed_choice;
    private ProgressDialog dialog;
    /**
     * The parsed reply from the last successful request. The adapter is built from its response
     * list, so a row's position indexes the same entry in that list, and the click handler relies
     * on this.
     */
    private GrowsTypeGetBean3 bean;
    private GrowsChoiceAdapter4 adapter4;
    /**
     * name1, crops_bh, start_time and end_time come from the launching intent, and name2 is the
     * selected row's seed name. All six are written to shared preferences on confirm.
     */
    private String name1,name2,start_time,end_time,crops_bh;
    /**
     * code2 holds the selected row's seed code as an int. It is saved as decimal text on confirm,
     * so 12 is stored as "12".
     */
    private int code1,code2;
    /**
     * Starts from the "position" intent extra, and is reset to 0 when the list loads. Inside the
     * click handler, the listener's own position parameter shadows this field.
     */
    private int position;
    /**
     * Holds the live instance, so other screens can finish it. It is assigned in initView and
     * cleared in onDestroy.
     */
    public static SeedChoiceActivity aActivity = null;
    public static final int SEED_RESULT_CODE = 4;
    @Override
    public int bindLayout() {
        return R.layout.activity_seed_choice;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        aActivity = this;
        //作物第一级下标
        position = getIntent().getIntExtra("position",0);
        crops_bh = getIntent().getStringExtra("crops_bh");
        start_time = getIntent().getStringExtra("start_time");
        end_time = getIntent().getStringExtra("end_time");
        name1 = getIntent().getStringExtra("name1");
        activity_seed_choice_title = (TitleActivity)$(R.id.activity_seed_choice_titles);
        activity_seed_choice_title.setTitle("介绍");
        dialog = new ProgressDialog(this);
        listview_seed_choice = (ListView)$(R.id.listview_activity_seed_choice);
        seed_name_seed_choice = (TextView)$(R.id.seed_name_activity_seed_choice);
        seed_image_seed_choice = (CircleImageView)$(R.id.seed_image_activity_seed_choice);
        seed_interduce_seed_choice = (TextView)$(R.id.seed_interduce_activity_seed_choice);
        tv_cancel_seed_choice = (TextView)$(R.id.tv_cancel_activity_seed_choice);
        tv_sure_seed_choice = (TextView)$(R.id.tv_sure_activity_seed_choice);
        tv_esti_yield_mu = (TextView)$(R.id.tv_esti_yield_mu);
        // Both buttons are handled by this class's onClick.
        tv_cancel_seed_choice.setOnClickListener(this);
        tv_sure_seed_choice.setOnClickListener(this);
        // getData must run after the dialog is created and crops_bh is read, because it shows the
        // dialog and appends crops_bh to the request path.
        getData();
        // Rows exist only after a successful response has set the adapter, so bean and adapter4
        // are already assigned whenever this handler runs.
        listview_seed_choice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // These are the same two selection calls that the initial load makes for row 0, so
                // a tap moves the selection the same way.
                adapter4.setDefSelect(position);
                adapter4.setCurrentItem(position);
                // An empty seed name shows the "暂无" placeholder, and name2 keeps the empty value.
                name2 = bean.getResponse().get(position).getSeed_name();//种子名称(第二级)
                if (!CheckUtil.IsEmpty(name2)){
                    seed_name_seed_choice.setText(name2);
                }
                else {
                    seed_name_seed_choice.setText("暂无");
                }
                code2 = bean.getResponse().get(position).getCrop_seed_bh();//种子code(第二级)
                String image_add = bean.getResponse().get(position).getPict_addr();
                // Picture addresses in the reply are paths relative to the server, so the host and
                // port are put in front. Glide shows default_icon if the load fails.
                image_add = "http://www.server.example:8088" + image_add;
                Glide.with(SeedChoiceActivity.this)
                        .load(image_add)
                        .apply(RequestOptions.errorOf(R.mipmap.default_icon))
                        .into(seed_image_seed_choice);
                String Intr_of_vari = bean.getResponse().get(position).getIntr_of_vari();
                if (!CheckUtil.IsEmpty(Intr_of_vari)){
                    String info = "<font color='#FF0000'>  介绍</font>：" + Intr_of_vari;
                    seed_interduce_seed_choice.setText("<font color='#FF0000'>详情介绍：</font>" + Intr_of_vari);
                    seed_interduce_seed_choice.setTextSize(16);
                    // Replaces the plain text set just above, so the visible text is the HTML
                    // rendering: a red 介绍 label, then the description.
                    seed_interduce_seed_choice.setText(Html.fromHtml(info));
                }
                else {
                    seed_interduce_seed_choice.setText("介绍：暂无信息");
                    seed_interduce_seed_choice.setTextSize(16);
                }
                // A non-empty value is shown after the label, so "800" appears as 预计亩产量：800.
                String esti_yield_mu = bean.getResponse().get(position).getEsti_yield_mu();
                if (!CheckUtil.IsEmpty(esti_yield_mu)){
                    tv_esti_yield_mu.setText("预计亩产量：" + esti_yield_mu);
                }
                else {
                    tv_esti_yield_mu.setText("预计亩产量：暂不确定");
                }
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onDestroy() {
        // Clears the static slot only while it still points at this instance, so a newer instance
        // that has already registered itself stays reachable.
        super.onDestroy();
        if (aActivity == this) {
            aActivity = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel_activity_seed_choice:
                finish();
                break;
            case R.id.tv_sure_activity_seed_choice:
                // Each key below is written in both branches, with "" stored for an empty value,
                // so no value from an earlier choice is left behind.
                Intent intent = new Intent(this, SeedActivity.class);
                //共享作物类型与具体作物名称
                if (!CheckUtil.IsEmpty(crops_bh))
                {SharedPreferencesUtil.saveData(this, "seed_code1s", crops_bh);}
                else { SharedPreferencesUtil.saveData(this, "seed_code1s", "");}
                if (!CheckUtil.IsEmpty(code2+""))
                {SharedPreferencesUtil.saveData(this, "seed_code2s", code2+"");}
                else { SharedPreferencesUtil.saveData(this, "seed_code2s", "");}
                if (!CheckUtil.IsEmpty(name1))
                {SharedPreferencesUtil.saveData(this, "seed_name1s", name1);}
                else { SharedPreferencesUtil.saveData(this, "seed_name1s", "");}
                if (!CheckUtil.IsEmpty(name2))
                {SharedPreferencesUtil.saveData(this, "seed_name2s", name2);}
                else { SharedPreferencesUtil.saveData(this, "seed_name2s", "");}
                if (!CheckUtil.IsEmpty(start_time))
                {SharedPreferencesUtil.saveData(this, "seed_start_times", start_time);}
                else { SharedPreferencesUtil.saveData(this, "seed_start_times", "");}
                if (!CheckUtil.IsEmpty(end_time))
                {SharedPreferencesUtil.saveData(this, "seed_end_times", end_time);}
                else { SharedPreferencesUtil.saveData(this, "seed_end_times", "");}
                // seed_tag is stored as the int 1, unlike the string values above.
                SharedPreferencesUtil.saveData(this,"seed_tag",1);
                // Finishing the stored GrowsChoiceActivity as well leaves neither selection screen
                // under SeedActivity.
                GrowsChoiceActivity.aActivity.finish();
                finish();
                // finish only schedules this screen's removal, so startActivity still launches
                // SeedActivity afterwards.
                startActivity(intent);
                break;
        }
    }

    /**
     * Loads the seed list for crops_bh behind a spinner and fills the list and the detail views
     * from the reply.
     */
    public void getData() {
        Connection connection = new Connection();
        // With no network, no request is made and only a toast appears, so the list stays empty.
        if (true == connection.isNetworkAvailable(this)) {
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The spinner cannot be cancelled, so the screen waits until the response or the error
            // callback dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            OkHttpUtils
                    .get()
                    .url("http://www.server.example:8088/growers/rest/cropsT/getCropSeedList/" + crops_bh)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // On failure the call is only logged and the spinner dismissed. No
                            // message is shown, and the list stays empty.
                            String result = call.toString();
                            Log.d("info", "result="+result);
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info", "result="+result);
                            final Gson gson = new Gson();
                            // Gson maps the JSON reply onto GrowsTypeGetBean3. The result is kept
                            // in bean because the row click handler reads it later.
                            bean = gson.fromJson(result, GrowsTypeGetBean3.class);
                            int code = bean.getCode();
                            String msg = bean.getMsg();
                            // Only code 1 with a non-empty list fills the screen. Otherwise it stays
                            // blank without a message.
                            if(code == 1 && !bean.getResponse().isEmpty())
                            {
                                // The adapter shares bean's response list, which keeps row
                                // positions aligned with list entries.
                                adapter4 = new GrowsChoiceAdapter4(SeedChoiceActivity.this,bean.getResponse());
                                listview_seed_choice.setAdapter(adapter4);
                                // The first seed row is selected initially, and its details are
                                // shown before any click.
                                position = 0;
                                adapter4.setDefSelect(position);
                                adapter4.setCurrentItem(position);
                                // From here on, the steps mirror the click handler for row 0 so
                                // the details appear without a tap. Only the fallback introduction
                                // text differs.
                                name2 = bean.getResponse().get(position).getSeed_name();//种子名称(第二级)
                                code2 = bean.getResponse().get(position).getCrop_seed_bh();//种子code(第二级)
                                if (!CheckUtil.IsEmpty(name2)){
                                    seed_name_seed_choice.setText(name2);
                                }
                                else {
                                    seed_name_seed_choice.setText("暂无");
                                }
                                String image_add = bean.getResponse().get(position).getPict_addr();
                                image_add = "http://www.server.example:8088" + image_add;
                                Glide.with(SeedChoiceActivity.this)
                                        .load(image_add)
                                        .apply(RequestOptions.errorOf(R.mipmap.default_icon))
                                        .into(seed_image_seed_choice);
                                String Intr_of_vari = bean.getResponse().get(position).getIntr_of_vari();
                                if (!CheckUtil.IsEmpty(Intr_of_vari)){
                                    String info = "<font color='#FF0000'>介绍</font>：" + Intr_of_vari;
                                    seed_interduce_seed_choice.setText("<font color='#FF0000'>详情介绍：</font>" + Intr_of_vari);
                                    seed_interduce_seed_choice.setTextSize(16);
                                    seed_interduce_seed_choice.setText(Html.fromHtml(info));
                                }
                                else {
                                    seed_interduce_seed_choice.setText("详情介绍：暂无信息");
                                    seed_interduce_seed_choice.setTextSize(16);
                                }
                                String esti_yield_mu = bean.getResponse().get(position).getEsti_yield_mu();
                                if (!CheckUtil.IsEmpty(esti_yield_mu)){
                                    tv_esti_yield_mu.setText("预计亩产量：" + esti_yield_mu);
                                }
                                else {
                                    tv_esti_yield_mu.setText("预计亩产量：暂不确定");
                                }
                            }
                        }
                    });
        } else {

            MToastUtils.showToast(this, "当前网络异常");
        }

    }
}
