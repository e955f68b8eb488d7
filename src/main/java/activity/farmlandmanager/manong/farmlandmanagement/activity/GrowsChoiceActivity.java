/*
 * Builds a three-level cascading crop picker: crop lists, the crops in the chosen list, and the
 * seed types of the chosen crop, each fetched by GET and shown in its own ListView. getGrowsType
 * fills the first list and, when it has rows, selects row 0 and calls getGrowsType2, which in turn
 * selects its own row 0 and calls getGrowsType3; a tap on either of the first two lists restarts
 * the chain from the level below it. The fields crop_list_bh, crops_bh, name1 and the two sowing
 * times carry the current choice between these callbacks and into the Intent that opens
 * SeedChoiceActivity when a seed row is tapped. One progress dialog is shown and dismissed by
 * every request.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.GrowsChoiceAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.GrowsChoiceAdapter2;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.GrowsChoiceAdapter3;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GrowsTypeGetBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GrowsTypeGetBean2;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GrowsTypeGetBean3;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class GrowsChoiceActivity extends BaseActivity {

    private TitleActivity activity_grows_choice_title;
    private ListView listview_grows_type;
    private ListView listview_all_type;
    private GrowsChoiceAdapter adapter;
    private GrowsChoiceAdapter2 adapter2;
    private GrowsChoiceAdapter3 adapter3;
    /**
     * Shared by all three loaders; along the cascade each response dismisses it and the next
     * request shows it again.
     */
    private XProgressDialog dialog;
    /**
     * Id of the selected crop list, sent as the last path segment by getGrowsType2; 0 when no list
     * is chosen.
     */
    private int crop_list_bh;
    /**
     * Id of the selected crop, sent by getGrowsType3 and forwarded to SeedChoiceActivity; reset to
     * "0" when nothing is selected.
     */
    private String crops_bh;
    /**
     * Kept so the first list's click handler can turn a tapped position into its item; row
     * positions index this list directly.
     */
    private List<GrowsTypeGetBean.Response> responseList;
    /**
     * Items of the crop list, indexed by row position in the second click handler and read for row
     * 0 after each load.
     */
    private List<GrowsTypeGetBean2.Response> responseList2;
    private ListView listview_seed_type;
    private String name1;
    /**
     * Sowing window of the selected crop, forwarded as start_time and end_time; both are reset to
     * empty strings when the crop list comes back empty.
     */
    private String sowing_start_time="";
    private String sowing_end_time="";
    //按名称登记的activity
    private static Map<String, Activity> destoryMap = new HashMap<String, Activity>();
    /**
     * Set to the newest instance in initView and not cleared anywhere in this class.
     */
    public static GrowsChoiceActivity aActivity=null;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_grows_choice;
    }

    @Override
    public void initView(View view) {
        activity_grows_choice_title = (TitleActivity) $(R.id.activity_grows_choice_title);
        listview_all_type = (ListView) $(R.id.listview_all_type);
        listview_grows_type = (ListView) $(R.id.listview_grows_type);
        listview_seed_type = (ListView) $(R.id.listview_seed_type);
        dialog = new XProgressDialog(this,"加载中...",2);
        aActivity = GrowsChoiceActivity.this;

        listview_all_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped position to both adapter setters, the same calls the first
                // load makes for row 0, then loads the crops of the tapped list.
                adapter.setDefSelect(position);
                adapter.setCurrentItem(position);
                // The adapter was built over responseList, so the tapped position picks the
                // matching item.
                crop_list_bh = responseList.get(position).getCrop_list_bh();
                getGrowsType2();
            }
        });

        listview_grows_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the tapped crop's id, name and sowing window, which the seed-row handler
                // later forwards, then reloads the seed list for that crop.
                adapter2.setDefSelect(position);
                adapter2.setCurrentItem(position);
                crops_bh = responseList2.get(position).getCrops_bh();
                name1=responseList2.get(position).getCrops_name();
                sowing_start_time=responseList2.get(position).getSowing_start_time();
                sowing_end_time=responseList2.get(position).getSowing_end_time();
                getGrowsType3();
            }
        });

        listview_seed_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the seed row's position comes from this list; crops_bh, name1 and the
                // sowing times belong to the crop currently chosen in the second list.
                Intent intent = new Intent(GrowsChoiceActivity.this, SeedChoiceActivity.class);
                intent.putExtra("position",position);
                intent.putExtra("crops_bh",crops_bh);
                intent.putExtra("name1",name1);
                intent.putExtra("start_time",sowing_start_time);
                intent.putExtra("end_time",sowing_end_time);
                startActivity(intent);
            }
        });

        // Starts the cascade from the first level.
        getGrowsType();
    }

    @Override
    public void setListener() {
    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        activity_grows_choice_title.setTitle("作物选择");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    private void getGrowsType(){
        // Clears the selection before loading, so a failed or empty first load leaves crop_list_bh
        // at 0 and crops_bh at "0".
        crop_list_bh = 0;
        crops_bh = "0";
        // Without a network only a toast appears; no request is made and the lists keep their
        // contents.
        if(true == new Connection().isNetworkAvailable(this)){
            dialog.show();
            // Connect, read and write timeouts are each 5000 ms.
            OkHttpUtils.get()
                    .url("http://www.farm-service.example:8088/growers/rest/cropsT/getCropListList")
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        // Failure here is only logged; unlike the crop-level request, no toast is
                        // shown.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            GrowsTypeGetBean growsTypeGetBean = gson.fromJson(result, GrowsTypeGetBean.class);
                            int code = growsTypeGetBean.getCode();
                            growsTypeGetBean.getMsg();
                            // Only code 1 changes the first list; any other code leaves the screen
                            // as it was.
                            if(1 == code){
                                if(!CheckUtil.IsEmpty(growsTypeGetBean.getResponse())){
                                    responseList = growsTypeGetBean.getResponse();
                                    // With rows, row 0 is selected and its id drives the next
                                    // level; e.g. a first row with crop_list_bh 3 immediately
                                    // requests getCrops/ + la_bh + /3.
                                    if(responseList.size() > 0){
                                        adapter = new GrowsChoiceAdapter(GrowsChoiceActivity.this,responseList);
                                        listview_all_type.setAdapter(adapter);
                                        adapter.setDefSelect(0);
                                        adapter.setCurrentItem(0);
                                        crop_list_bh = responseList.get(0).getCrop_list_bh();
                                        getGrowsType2();
                                    }else{
                                        crop_list_bh = 0;
                                        adapter = new GrowsChoiceAdapter(GrowsChoiceActivity.this,growsTypeGetBean.getResponse());
                                        listview_all_type.setAdapter(adapter);
                                    }
                                }

                            }
                        }

                    });
        } else {
            MToastUtils.showToast(this,"当前网络异常");
        }
    }

    /**
     * Loads crops for la_bh and crop_list_bh, both appended as path segments. For example,
     * crop_list_bh 3 gives ".../getCrops/" + la_bh + "/3".
     */
    private void getGrowsType2(){
        if(true == new Connection().isNetworkAvailable(this)){
            dialog.show();
            OkHttpUtils.get()
                    .url("http://www.farm-service.example:8088/growers/rest/cropsT/getCrops/"+la_bh+"/"+crop_list_bh)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        // Failure shows a toast and leaves the crop and seed lists unchanged.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            MToastUtils.showToast(GrowsChoiceActivity.this,"服务器异常");
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            dialog.dismiss();
                            String result = response;
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            GrowsTypeGetBean2 growsTypeGetBean2 = gson.fromJson(result, GrowsTypeGetBean2.class);
                            int code = growsTypeGetBean2.getCode();
                            growsTypeGetBean2.getMsg();

                            // Only code 1 is acted on; other codes change nothing.
                            if(1 == code){
                                if(!CheckUtil.IsEmpty(growsTypeGetBean2.getResponse())){
                                    responseList2 = growsTypeGetBean2.getResponse();
                                    // Row 0 becomes the current crop: its id, name and sowing
                                    // window are stored and its seeds are loaded. A response that
                                    // passes the emptiness check but has size 0 leaves everything
                                    // unchanged.
                                    if(growsTypeGetBean2.getResponse().size() > 0){
                                        adapter2 = new GrowsChoiceAdapter2(GrowsChoiceActivity.this,growsTypeGetBean2.getResponse());
                                        listview_grows_type.setAdapter(adapter2);
                                        adapter2.setDefSelect(0);
                                        adapter2.setCurrentItem(0);
                                        crops_bh = responseList2.get(0).getCrops_bh();
                                        name1 = responseList2.get(0).getCrops_name();
                                        sowing_start_time=responseList2.get(0).getSowing_start_time();
                                        sowing_end_time=responseList2.get(0).getSowing_end_time();
                                        getGrowsType3();
                                    }
                                }else{
                                    // When CheckUtil.IsEmpty reports the response empty, the
                                    // selection is reset and the seed list is still reloaded, now
                                    // with crop id "0".
                                    crops_bh = "0";
                                    adapter2 = new GrowsChoiceAdapter2(GrowsChoiceActivity.this,growsTypeGetBean2.getResponse());
                                    listview_grows_type.setAdapter(adapter2);
                                    sowing_end_time="";
                                    sowing_start_time="";
                                    getGrowsType3();
                                }

                            }
                        }

                    });
        } else {
            MToastUtils.showToast(this,"当前网络异常");
        }
    }

    /**
     * Loads the seed types of crops_bh, appended as the last path segment; after an empty crop
     * list that segment is "0".
     */
    private void getGrowsType3(){
        if(true == new Connection().isNetworkAvailable(this)){
            dialog.show();
            OkHttpUtils.get()
                    .url("http://www.farm-service.example:8088/growers/rest/cropsT/getCropSeedList/"+crops_bh)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        // Failure is only logged; the seed list keeps its previous adapter.
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            dialog.dismiss();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            GrowsTypeGetBean3 growsTypeGetBean3 = gson.fromJson(result, GrowsTypeGetBean3.class);
                            int code = growsTypeGetBean3.getCode();
                            growsTypeGetBean3.getMsg();
                            // Code 1 binds the response as received, with no emptiness check;
                            // other codes leave the seed list unchanged.
                            if(1 == code){
                                adapter3 = new GrowsChoiceAdapter3(GrowsChoiceActivity.this,growsTypeGetBean3.getResponse());
                                listview_seed_type.setAdapter(adapter3);
                            }
                        }

                    });
        } else {
            MToastUtils.showToast(this,"当前网络异常");
        }
    }


    /**
     * Registers an activity under a name in the static map; a second call with the same name
     * replaces the earlier entry.
     */
    public static void addDestoryActivity(Activity activity, String activityName) {
        destoryMap.put(activityName, activity);
    }



}
