/*
 * Shows an irrigation forecast screen. When the view is built it sets the title, underlines a
 * label and fills the line chart with ten random sample points. getData separately fetches ETC
 * detail for the current land and user over HTTP, behind a progress dialog that cannot be
 * cancelled. It parses the reply into an ETCDetailBean on success, or shows a toast on error or
 * when there is no network.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.ETCDetailBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.LogUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class EtcActivity extends BaseActivity {

    private static final String TAG = "IrrigatePredictionActivity";
    private TitleActivity etcTitle;
    private TextView etc_apply_plant;
    private ProgressDialog dialog;
    /**
     * Copied from the base class in initView and used in getData's request path, so getData relies
     * on initView having run first.
     */
    private int la_bh;
    private LineChart etc_lineChart;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        la_bh = super.la_bh;
        etcTitle = (TitleActivity) $(R.id.etc_title);
        etc_apply_plant = (TextView) $(R.id.etc_apply_plant);
        etc_lineChart = (LineChart) $(R.id.etc_lineChart);

        //图表对象
        LineChart mLineChart = (LineChart) findViewById(R.id.etc_lineChart);
        //是否显示边界
        mLineChart.setDrawBorders(true);
        //填充数据
        List<Entry> entries = new ArrayList<>();
        // Ten points at x 0 to 9, with y drawn uniformly from 0 up to but not including 50, so the
        // chart differs on each launch.
        for (int i = 0; i < 10; i++) {
            entries.add(new Entry(i, (float) Math.random() * 50));
        }
        //设置数据  参数1：数据源 参数2：图例名称
        LineDataSet lineDataSet = new LineDataSet(entries, "ETC");
        LineData data = new LineData(lineDataSet);
        mLineChart.setData(data);
    }

    @Override
    public int bindLayout() {
        return R.layout.etc_activity;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void setListener() {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void doBusiness(Context mContext) {
        etcTitle.setTitle("灌溉预报");
        //文字下划线
        etc_apply_plant.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 获取详细数据
     */
    public void getData() {
        // With no network, only a toast is shown; no dialog appears and no request is made.
        if (true==new Connection().isNetworkAvailable(this)) {
            dialog = new ProgressDialog(this);
            dialog.setMessage("数据加载中......");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // Back and outside touches cannot dismiss the dialog, so it stays until one of the
            // callbacks dismisses it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            LogUtils.d(TAG, "URL=http://api.service.example:8088/growers/rest/irriManage/showIrriDisplay/" + la_bh + "/" + user_bh);
            // The request path carries la_bh and then user_bh. The connect, read and write
            // timeouts are each 5000 ms.
            OkHttpUtils
                    .get()
                    .url("http://api.service.example:8088/growers/rest/irriManage/showETcDisplay/" + la_bh + "/" + user_bh)
                    .build()
                    .connTimeOut(5000)
                    .readTimeOut(5000)
                    .writeTimeOut(5000)
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            String result = call.toString();
                            Log.d("info", "result=" + result);
                            dialog.dismiss();
                            MToastUtils.showToast(EtcActivity.this, "服务器出现异常！");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            String result = response;
                            dialog.dismiss();
                            Log.d("info", "result=" + result);
                            Gson gson = new Gson();
                            // The reply is parsed with Gson, and its code, message and response
                            // are then read from the bean.
                            ETCDetailBean bean = gson.fromJson(result, ETCDetailBean.class);
                            bean.getCode();
                            bean.getMsg();
                            bean.getResponse();
                        }
                    });
        } else {
            MToastUtils.showToast(this, "当前网络异常");
        }
    }
}
