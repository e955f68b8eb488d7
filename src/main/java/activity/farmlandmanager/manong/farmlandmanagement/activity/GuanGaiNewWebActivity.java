/*
 * Shows an irrigation status screen built around a WebView that loads a bundled asset page, and
 * holds the code to fetch status, pick an irrigation time and submit an irrigation application.
 * initView binds the views and records the current date and time, doBusiness loads the asset page,
 * and onClick routes taps from the commit text, the time popup and the right view. getGuanGaiData
 * and buyService fetch data through OkHttpUtils callbacks and write it into the bound views.
 * commitIrrigateApply fills the shared request bean through setData, using fields set by the popup
 * and pickers, and posts it on a worker thread through postJson. showJsonInfo then handles the
 * reply on the UI thread, where some replies reopen the popup or resubmit.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.GuangaiManagerActivityNameAdpterNew;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GuanGaiActivityBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GuanGaiActivityBeanNew;
import activity.farmlandmanager.manong.farmlandmanagement.bean.GuanGaiSaveBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.IrrigateApplyCommitPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.LogUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.TimeTransitionUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.MyNumberPickers;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GuanGaiNewWebActivity extends BaseActivity{
	/**
	 * Tag used for the LogUtils debug output in this class.
	 */
	private static final String TAG = "GuanGaiNewActivity";
	private TitleActivity guangai_title;
	private WebView webView;
	private ImageView shuibengpic;
	private ImageView guangailv;
	private TextView guangailvnb;
	private TextView right;
	private ListView guangai_manamger_name_listview;
	private TextView guangai_item_name;
	private TextView guangai_ispublic;
	private TextView irrigate_plot;
	private TextView irrigate_commit_tv;
	private LinearLayout ll_collection;
	private TextView gaungai_info_bottom;

	private PopupWindow popupWindow;
	/**
	 * Millisecond time recorded in initView; it becomes the DatePicker's minimum date, so earlier
	 * days cannot be picked.
	 */
	private long times=0;
	private TextView irrigate_management_name;
	private TextView irrigate_call_phone;
	private List<GuanGaiActivityBeanNew> GuanGaiBeanList = new ArrayList<>();
	private ProgressDialog dialog = null;
	private TextView irrigate_year_month;
	private TextView irrigate_hour;
	private TextView guangai_sys_name;
	private LinearLayout ll_guangai_emptyview;
	private GuangaiManagerActivityNameAdpterNew adapter;
	private View guangai_emptyview;
	private LinearLayout ll_guangai_show_one_irriuser;
	private TextView ll_guangai_show_one_irriuser_name;
	private TextView ll_guangai_show_one_irriuser_phone;
	private LinearLayout ll_guangai_buy;
	private LinearLayout ll_guangai_show;
	private LinearLayout ll_guangai_show_info;
	/**
	 * Date chosen in the popup, with a one-based month; it stays null until the picker changes,
	 * and setData then falls back to the displayed start time.
	 */
	private String strTime1;
	private DatePicker datePicker=null;
	/**
	 * Initial popup date from Calendar in initView; month is zero-based, as DatePicker.init
	 * expects.
	 */
	private int year,month,day;
	private LinearLayout irrigate_time_ll;
	private View contentView;
	private TextView irriuser_text;
	private ImageView yanjingsmall;
	private Button sure_time;
	private int hour=0;
	private int minute=0;
	private ImageView irrigate_cha;
	private MyNumberPickers hour_np;
	private MyNumberPickers minute_np;
	private TextView guangai_buy;
	/**
	 * Hours and minutes chosen in the popup's pickers; they keep their values after dismissal, so
	 * reopening the popup starts from the last choice.
	 */
	private int np_hour=0;
	private int np_minute=0;
	/**
	 * Seconds value computed on popup confirm and sent by setData; it is 0 until the first
	 * confirm.
	 */
	private long duration;
	private String is_public;
	private String dev_bhs;
	private String dev_bh;
	/**
	 * One request bean reused for every submission; setData rewrites each field it sends, so a
	 * resubmission carries the updated status.
	 */
	private IrrigateApplyCommitPostBean bean;
	private int user_bh;
	/**
	 * Set to 1 when buyService receives at least one service record, 0 otherwise.
	 */
	private int tag=0;
	String postString=null;
	/**
	 * Sent with each application; starts at 0 and is replaced by the status from a code 3 reply
	 * before a forced resubmission.
	 */
	private int status=0;
	/**
	 * Last parsed reply to an application, kept as a field so the code 3 dialog's confirm button
	 * can read its response list later.
	 */
	private GuanGaiSaveBean beanss;

	@Override
	public void initView(View view) {
		bean = new IrrigateApplyCommitPostBean();
		guangai_title = (TitleActivity) $(R.id.guangai_title);
		webView= (WebView) $(R.id.guangai_web);
		//banner开始菜单工作
		shuibengpic = (ImageView) $(R.id.shuibengdt);
		guangailv = (ImageView) $(R.id.guangailv);
		guangailvnb= (TextView) $(R.id.guangailvnb);
		right= (TextView) $(R.id.right);
		irriuser_text= (TextView) $(R.id.irriuser_text);
		irrigate_time_ll= (LinearLayout) $(R.id.irrigate_time_ll);
		irrigate_year_month = (TextView) $(R.id.irrigate_year_month);
		irrigate_hour = (TextView) $(R.id.irrigate_hour);
		//状态banner结束
		//重要时间
		ll_collection = (LinearLayout) $(R.id.ll_collection);
		//重要时间计划申请人
		guangai_sys_name = (TextView) $(R.id.guangai_sys_name);
		//重要时间申请布局
		ll_guangai_emptyview = (LinearLayout) $(R.id.ll_guangai_emptyview);
		//提交申请的布局
		irrigate_commit_tv = (TextView) $(R.id.irrigate_commit_tv);
		//灌溉ListView
		guangai_manamger_name_listview = (ListView) $(R.id.guangai_manamger_name_listview);
		//没有灌溉的时的显示
		guangai_emptyview = $(R.id.guangai_emptyview);
		//一个人灌溉的头部信息一个人灌溉时的显示
		ll_guangai_show_one_irriuser = (LinearLayout) $(R.id.ll_guangai_show_one_irriuser);
		//一个人灌溉的时候人名字
		ll_guangai_show_one_irriuser_name = (TextView) $(R.id.ll_guangai_show_one_irriuser_name);
		//一个人灌溉的时候电话
		ll_guangai_show_one_irriuser_phone = (TextView) $(R.id.ll_guangai_show_one_irriuser_phone);
		//没有购买服务的时候的显示
		ll_guangai_buy = (LinearLayout) $(R.id.ll_guangai_buy);
		//有服务时的显示布局
		ll_guangai_show = (LinearLayout) $(R.id.ll_guangai_show);
		//显示购买服务的信息
		ll_guangai_show_info = (LinearLayout) $(R.id.ll_guangai_show_info);
		//购买时间布局
		guangai_item_name = (TextView) $(R.id.guangai_item_name);
		//购买类型 公有还是私用
		guangai_ispublic = (TextView) $(R.id.guangai_ispublic);
		irrigate_management_name = (TextView) $(R.id.irrigate_management_name);
		irrigate_call_phone = (TextView) $(R.id.irrigate_call_phone);
		//购买套餐
		irrigate_plot = (TextView) $(R.id.irrigate_plot);
		//点击购买
		guangai_buy = (TextView) $(R.id.guangai_buy);

		// Snapshot of now: the date fields seed the popup's DatePicker and times sets its minimum
		// date.
		Calendar c = Calendar.getInstance();
		year=c.get(Calendar.YEAR);
		month=c.get(Calendar.MONTH);
		day=c.get(Calendar.DAY_OF_MONTH);

		times = c.getTimeInMillis();
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);

		// Values taken from BaseActivity; they go into the request URLs and bodies below.
		user_bh = super.user_bh;
		la_bh = super.la_bh;
		
	}

	@Override
	public int bindLayout() {
		return  R.layout.guangainewweb_activity;
	}

	@Override
	public View bindView() {
		return null;
	}

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void setListener() {

	}

	@Override
	public void widgetClick(View v) {

	}

	@Override
	public void doBusiness(Context mContext) {
		guangai_title.setTitle("");

		// Loads the page bundled in the app's assets; the file-URL access setting and the
		// WebViewClient are applied only later, from the right view's click.
		webView.loadUrl("file:///android_asset/index.html");
	}

	@Override
	protected void onResume() {
		super.onResume();



	}
	//注册点击事件
	@Override
	public void onClick(View view) {
		// Routes taps from the commit text, the right view and the popup's close and confirm
		// views.
		switch (view.getId()) {
			case R.id.irrigate_commit_tv:
				// Opens the planning screen; overridePendingTransition must follow startActivity
				// for the zoom animation to apply to this transition.
				Intent intent = new Intent(this,GuanGaiNewJHActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
				break;

			case R.id.irrigate_cha:
				// popupWindow is set by showPopwindow, which is also where the close and confirm
				// views get this listener.
				popupWindow.dismiss();
				break;
			case R.id.irrigate_sure_time:
				popupWindow.dismiss();
				TextUtils.isEmpty(strTime1);

				// For example, 1 hour and 30 minutes gives "1小时30分钟";
				// TimeTransitionUtil.stringToSecond1 turns that string into the duration that
				// setData sends.
				String string=np_hour+"小时"+np_minute+"分钟";

				duration = TimeTransitionUtil.stringToSecond1(string);
				break;
			case R.id.right:
				//通过反射允许 file URL 的跨域访问
				try {
					// The setter is looked up by name only on API 16 or later; any lookup or call
					// failure is printed and skipped, which leaves the setting unchanged.
					if (Build.VERSION.SDK_INT >= 16) {
						Class<?> clazz = webView.getSettings().getClass();
						Method method = clazz.getMethod("setAllowUniversalAccessFromFileURLs", boolean.class);
						if (method != null) {
							method.invoke(webView.getSettings(), true);
						}
					}
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}

				// Reloads the page so it runs with the new setting, then installs a client whose
				// override defers to the default, so the WebView loads clicked links itself rather
				// than handing them to another app.
				webView.loadUrl("file:///android_asset/index.html");
				webView.setWebViewClient(new WebViewClient(){
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
						return super.shouldOverrideUrlLoading(view, request);
					}
				});
				break;
			default:
				break;
		}
	}

	public void showPopwindow(){
		// Inflates a new popup on each call and shows it full-screen at the bottom; findPOpwindow
		// must run after inflation because it reads contentView.
		contentView = LayoutInflater.from(this).inflate(R.layout.irrigate_pop_time_view, null);
		//绑定布局
		popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		// A background drawable is set so that touches outside the popup can dismiss it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchable(true);
		// This later call overrides the setFocusable(true) above, so the popup ends up not
		// focusable.
		popupWindow.setFocusable(false);
		popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
		popupWindow.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
		findPOpwindow();

	}

	private void findPOpwindow() {
		sure_time = (Button) contentView.findViewById(R.id.irrigate_sure_time);
		datePicker = (DatePicker) contentView.findViewById(R.id.irrigate_datapick);
		setDatePickerDividerColor(datePicker);
		irrigate_cha = (ImageView) contentView.findViewById(R.id.irrigate_cha);
		hour_np = (MyNumberPickers) contentView.findViewById(R.id.hour_np);
		// Divider styling is done by MyNumberPickers itself, while the DatePicker uses
		// setDatePickerDividerColor below.
		hour_np.setNumberPickerDividerColor(hour_np);
		minute_np = (MyNumberPickers) contentView.findViewById(R.id.minute_np);
		minute_np.setNumberPickerDividerColor(minute_np);

		// Hours run 0 to 99, so a duration can exceed a day; minutes run 0 to 59. Both start from
		// the last chosen values.
		hour_np.setMinValue(0);
		hour_np.setMaxValue(99);
		hour_np.setValue(np_hour);
		hour_np.setFocusable(false);
		minute_np.setMinValue(0);
		minute_np.setMaxValue(59);
		minute_np.setValue(np_minute);
		minute_np.setFocusable(false);

		// The minimum date must be set so the past cannot be chosen; init then places the picker
		// on today and registers the change listener.
		datePicker.setMinDate(times);
		datePicker.init(year, month, day, new DatePicker.OnDateChangedListener() {

			@Override
			public void onDateChanged(DatePicker view, int year,
									  int monthOfYear, int dayOfMonth) {
				// Built from the picker's getters with month plus one; for example, zero-based
				// month 2 is written as 3, and single digits are not zero-padded.
				strTime1=datePicker.getYear()+"-" +(datePicker.getMonth()+1)+"-"+datePicker.getDayOfMonth();
				LogUtils.d(TAG,"guangaitime="+strTime1);
			}
		});

		/*选择小时*/
		hour_np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			// Only stores the value; the duration is computed from it when the confirm button is
			// tapped.
			@Override
			public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
				np_hour = newVal;
			}
		});
		/*选择分钟*/
		minute_np.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
				np_minute = newVal;
			}
		});

		// Both popup buttons route through this activity's onClick.
		sure_time.setOnClickListener(this);
		irrigate_cha.setOnClickListener(this);
	}


	@SuppressLint("ResourceAsColor")
	public void getGuanGaiData() {
		// When the network check fails, no dialog or request is made and only a network error
		// toast appears.
		Connection connection = new Connection();
		boolean networkAvailable = connection.isNetworkAvailable(GuanGaiNewWebActivity.this);
		if(true == networkAvailable){

			dialog = new ProgressDialog(GuanGaiNewWebActivity.this);
			dialog.setMessage("数据加载中......");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Non-cancelable spinner; each of the two callbacks dismisses it.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

			LogUtils.d(TAG,"URL="+"http://api.irrigation.example:8088/growers/rest/landIrriDetailManage/findIrriDetail"+
							la_bh+"/"+user_bh);

			// Body is a JSON object that holds only la_bh, for example {"la_bh":12}.
			Map<String,Integer> map = new HashMap<>();
			map.put("la_bh",la_bh);

			OkHttpUtils
					.postString()
					.url("http://api.irrigation.example:8088/growers/rest/landIrriDetailManage/findIrriDetail")
					.mediaType(MediaType.parse("application/json; charset=utf-8"))
					.content(new Gson().toJson(map))
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							String result = call.toString();
							e.printStackTrace();
							Log.d("info", "result="+result);
							dialog.dismiss();
							MToastUtils.showToast(GuanGaiNewWebActivity.this, "服务器异常！");
						}

						@Override
						public void onResponse(String response, int id) {
							String result = response;
							dialog.dismiss();
							Log.d("info", "result="+result);
							Gson gson = new Gson();
							// Fields are filled only when the code is 1 and the response is
							// non-empty by CheckUtil; a non-empty response with another code
							// leaves the views untouched.
							GuanGaiActivityBeanNew bean = gson.fromJson(result, GuanGaiActivityBeanNew.class);
							int code = bean.getCode();
							bean.getMsg();
							if(!CheckUtil.IsEmpty(bean.getResponse())){
								List<GuanGaiActivityBeanNew.GuanGaiResponseActivityBeanNew> response1 = bean.getResponse();

								if(code == 1){

									// An empty list resets every field to "未知" (unknown), hides
									// the plan list and clears the progress text.
									if(response1.size()==0){
										guangai_sys_name.setText("未知");
										irriuser_text.setVisibility(View.GONE);
										guangai_manamger_name_listview.setVisibility(View.GONE);
										guangai_item_name.setText("未知");
										guangai_ispublic.setText("未知");
										irrigate_plot.setText("未知");
										irrigate_year_month.setText("未知");
										irrigate_hour.setText("未知");
										shuibengpic.setImageLevel(0);
										guangailv.setImageLevel(0);
										guangailvnb.setText("");
									}else{
										guangailvnb.setText("");
										// Only the first response entry is shown.
										guangai_sys_name.setText(response1.get(0).getSystem_name());
										guangai_item_name.setText(response1.get(0).getPump_status());
										guangai_ispublic.setText(response1.get(0).getPump_pressure());
										irrigate_plot.setText(response1.get(0).getCurr_plan_round());
										irrigate_year_month.setText(response1.get(0).getIrri_start_time());
										// Duration is read as seconds and shown in whole hours by
										// integer division; for example, "5400" gives 1 hour. Text
										// that is not numeric throws NumberFormatException.
										int tmp = Integer.parseInt(response1.get(0).getDuration());
										String tmpString = String.valueOf(tmp / 3600);
										tmpString += "小时";
										irrigate_hour.setText(tmpString);

										//进度
										Log.d("info","Plan_status="+response1.get(0).getPlan_status());
										tmp = Integer.parseInt(response1.get(0).getPlan_status());
										// Pump image level is 0 when the pump status text equals
										// "停机" (stopped), and 1 for any other text.
										if (response1.get(0).getPump_status().equals("停机")){
											shuibengpic.setImageLevel(0);
										}else {
											shuibengpic.setImageLevel(1);
										}
										// Plan status -1 gives level 0 and 0 gives level 1; any
										// other value gives level 2 and also shows the execution
										// progress text.
										if(tmp==-1){
											guangailv.setImageLevel(0);
										}else if (tmp==0){
											guangailv.setImageLevel(1);
										}else {
											guangailv.setImageLevel(2);
											guangailvnb.setText(response1.get(0).getExecution_progress());
										}

										List<GuanGaiActivityBeanNew.IrriPlans> Plans = response1.get(0).getPlans();
										Log.d("info","getPlans="+response1.get(0).getPlans());

										// A non-empty plan list gets a fresh adapter on each load;
										// an empty one hides both the label and the list.
										if(!CheckUtil.IsEmpty(Plans)){
											irriuser_text.setVisibility(View.VISIBLE);
											guangai_manamger_name_listview.setVisibility(View.VISIBLE);
											adapter = new GuangaiManagerActivityNameAdpterNew(GuanGaiNewWebActivity.this,Plans);
											guangai_manamger_name_listview.setAdapter(adapter);
										}else{
											irriuser_text.setVisibility(View.GONE);
											guangai_manamger_name_listview.setVisibility(View.GONE);
										}
									}

								}
							}else{
								guangai_sys_name.setText("未知");
								irriuser_text.setVisibility(View.GONE);
								guangai_manamger_name_listview.setVisibility(View.GONE);
								guangai_item_name.setText("未知");
								guangai_ispublic.setText("未知");
								irrigate_plot.setText("未知");
								irrigate_year_month.setText("未知");
								irrigate_hour.setText("未知");
								shuibengpic.setImageLevel(0);
								guangailv.setImageLevel(0);
								guangailvnb.setText("");
								MToastUtils.showToast(GuanGaiNewWebActivity.this,"服务器暂无数据");
							}
						}
					});
		}else{
			MToastUtils.showToast(GuanGaiNewWebActivity.this,"当前网络异常");
		}
	}

	public void commitIrrigateApply(){
		// When offline this method does nothing, not even a toast; on success the dialog is
		// dismissed inside postJson.
		Connection connection = new Connection();
		boolean networkAvailable = connection.isNetworkAvailable(GuanGaiNewWebActivity.this);
		if(true == networkAvailable){
			dialog = new ProgressDialog(GuanGaiNewWebActivity.this);
			dialog.setMessage("数据加载中......");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();

			// setData must run before serialization so the JSON carries the current fields,
			// including a status changed by a code 3 reply.
			setData();

			Gson gson = new Gson();
			String postString = gson.toJson(bean);
			postJson(postString);

		}
	}

	public void setData(){
		bean.setUser_bh(user_bh);
		bean.setLa_bh(la_bh);
		bean.setDev_bh(dev_bh);
		bean.setIs_public(is_public);
		bean.setDev_bhs(dev_bhs);
		// Uses the picked date if there is one; otherwise it uses the start time text on screen,
		// which may be the server's value or "未知".
		bean.setStart_time(TextUtils.isEmpty(strTime1) ? irrigate_year_month.getText().toString() : strTime1);
		bean.setDuration(duration);
		bean.setStatus(status);
	}

	public static final MediaType JSON
			= MediaType.parse("application/json; charset=utf-8");

	/**
	 * execute() blocks, so the call runs on a new thread. The body is read as a string and passed
	 * to showJsonInfo, which switches to the UI thread. An IOException dismisses the dialog and
	 * shows a toast on the UI thread.
	 */
	private void postJson(final String jsonString) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					OkHttpClient okHttpClient = new OkHttpClient();
					RequestBody requestBody = RequestBody.create(JSON, jsonString);
					Log.d("jsonInfo","jsonInfo="+jsonString);
					Request request = new Request.Builder()
							.url("http://api.irrigation.example:8088/growers/rest/irriManage/applyIrriPlan")
							.post(requestBody)
							.build();
					Response response = okHttpClient.newCall(request).execute();
					dialog.dismiss();
					String resultInfo = response.body().string();
					System.out.print("resultInfo"+resultInfo);
					showJsonInfo(resultInfo);
				} catch (IOException e) {
					e.printStackTrace();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							MToastUtils.showToast(GuanGaiNewWebActivity.this, "服务器异常！");
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Parses the reply on the UI thread: code 1 shows the message and closes the screen, 0 shows
	 * the message, 2 offers to pick a new time, and 3 offers a forced resubmission. Any other code
	 * does nothing.
	 */
	private void showJsonInfo(final String response) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String msg ;
				String result = response;
				Gson gson = new Gson();
				beanss = gson.fromJson(result, GuanGaiSaveBean.class);
				int code = beanss.getCode();
				msg = beanss.getMsg();

				if(code==1){
					MToastUtils.showToast(GuanGaiNewWebActivity.this,msg);
					finish();
				}else if(code==0){
					//申请出问题
					MToastUtils.showToast(GuanGaiNewWebActivity.this,msg);
				}else if(2==code){
					//计划有重叠部分
					android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(GuanGaiNewWebActivity.this);
					// On confirm the time popup is reopened so a new time can be chosen; cancel
					// only closes the dialog.
					builder.setTitle("温馨提示")
							.setMessage("当前时间前后存在轮次计划，请您重新选择申请时间！")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									showPopwindow();
								}
							})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					builder.create().show();

				}else if(3==code){
					//需要强制申请
					String before_start_time =null ;
					String before_end_time=null ;
					String after_start_time=null;
					String after_end_time=null;
					// Each pass reads element 0, so the four times come from the first entry; with
					// an empty list they all stay null.
					List<GuanGaiSaveBean.GuanGaiResponse> response1 = beanss.getResponse();
					for(int i=0;i<response1.size();i++){
						before_start_time =response1.get(0).getBefore_start_time();
						before_end_time=response1.get(0).getBefore_end_time() ;
						after_start_time=response1.get(0).getAfter_start_time();
						after_end_time=response1.get(0).getAfter_end_time();
					}
					String showMessage =null;
					// With no earlier plan only the later plan's times are shown, with no later
					// plan only the earlier plan's times, and otherwise both.
					if(CheckUtil.IsEmpty(before_start_time)){
						showMessage = "当前时间前后存在轮次计划，您是否还需要提交该申请？\n"+
								"计划开始时间:\n"+after_start_time + "  <----->  "+after_end_time ;
					}else if(CheckUtil.IsEmpty(after_start_time)){
						showMessage = "当前时间前后存在轮次计划，您是否还需要提交该申请？\n"+
								"计划开始时间\n"+before_start_time + "  <----->  "+before_end_time;
					}else{
						showMessage = "当前时间前后存在轮次计划，您是否还需要提交该申请？\n" +
								"前计划开始时间\n"+before_start_time + " <----->  "+before_end_time+"\n"+
								"后计划开始时间\n"+after_start_time + "  <----->  "+after_end_time;
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(GuanGaiNewWebActivity.this);
					builder.setTitle("温馨提示")
							.setMessage(showMessage)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Takes status from the first entry and resubmits;
									// commitIrrigateApply rebuilds the request through setData, so
									// the new status goes out with it.
									List<GuanGaiSaveBean.GuanGaiResponse> response1 = beanss.getResponse();
									for(int i=0;i<response1.size();i++){
										status = response1.get(0).getStatus();
									}
									commitIrrigateApply();
								}
							})
							.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							});
					builder.create().show();

				}
			}
		});
	}

	public void buyService(){
		Connection connection = new Connection();
		// As in getGuanGaiData, an offline device gets only a network error toast.
		boolean networkAvailable = connection.isNetworkAvailable(GuanGaiNewWebActivity.this);
		if(true == networkAvailable){

			dialog = new ProgressDialog(GuanGaiNewWebActivity.this);
			dialog.setMessage("数据加载中......");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();

			LogUtils.d(TAG,"URL="+"http://api.irrigation.example:8088/growers/rest/irriManage/showIrriDisplay"+
					"/"+la_bh+"/"+user_bh);
			// GET request with la_bh and user_bh as path segments and 5000 ms connect, read and
			// write timeouts.
			OkHttpUtils
					.get()
					.url("http://api.irrigation.example:8088/growers/rest/irriManage/showIrriDisplay"+"/"+la_bh+"/"+user_bh)
					.build()
					.connTimeOut(5000)
					.readTimeOut(5000)
					.writeTimeOut(5000)
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							String result = call.toString();
							Log.d("info", "result="+result);
							dialog.dismiss();
							MToastUtils.showToast(GuanGaiNewWebActivity.this, "服务器出现异常！");
						}

						@Override
						public void onResponse(String response, int id) {
							String result = response;
							dialog.dismiss();
							Log.d("info", "result="+result);
							Gson gson = new Gson();
							GuanGaiActivityBean bean = gson.fromJson(result, GuanGaiActivityBean.class);
							bean.getCode();
							bean.getMsg();

							List<GuanGaiActivityBean.GuanGaiResponseActivityBean> response1 = bean.getResponse();

							// A non-empty list swaps the buy layout for the service layout; an
							// empty list leaves both layouts as they were.
							if(response1.size()>0){
								tag = 1;
								ll_guangai_buy.setVisibility(View.GONE);
								ll_guangai_show.setVisibility(View.VISIBLE);
							}else{
								tag=0;
							}

							//灌溉管理的基本信息
							for (int i = 0; i < response1.size(); i++) {
								response1.get(i).getUser_bh();
								response1.get(i).getPj_bh();
								response1.get(i).getDev_bh();
								String dev_name = response1.get(i).getDev_name();
								// This local shadows the is_public field, so the value that
								// setData sends is not changed here.
								String is_public = response1.get(i).getIs_public();
								response1.get(i).getDev_bhs();
								response1.get(i).getDev_names();
								String full_name = response1.get(i).getFull_name();
								String user_name = response1.get(i).getUser_name();
								response1.get(i).getIrri_groups();
								response1.get(i).getDuration();
								response1.get(i).getStart_time();
								response1.get(i).getLa_bh();

								irrigate_management_name.setText(full_name);
								irrigate_call_phone.setText(user_name);
								guangai_item_name.setText(dev_name);
								//公用还是私有
								if(!TextUtils.isEmpty(is_public)){
									if(is_public.equals("0")){
										guangai_ispublic.setText("私有");
									}else if(is_public.equals("1")){
										guangai_ispublic.setText("公用");
									}else if(is_public.equals("-1")){
										guangai_ispublic.setText("无设备");
									}else{
										guangai_ispublic.setText("");
									}
								}
							}
						}
					});
		}else{
			MToastUtils.showToast(GuanGaiNewWebActivity.this,"当前网络异常");
		}
	}

	/**
	 * Reaches the spinner NumberPickers by walking the DatePicker's child layouts, assuming the
	 * first child holds a layout whose children are all NumberPickers, then sets the private
	 * mSelectionDivider field of each through reflection.
	 */
	private void setDatePickerDividerColor(DatePicker datePicker) {
		LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);
		LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
		for (int i = 0; i < mSpinners.getChildCount(); i++) {
			NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
			Field[] pickerFields = NumberPicker.class.getDeclaredFields();
			for (Field pf : pickerFields) {
				if (pf.getName().equals("mSelectionDivider")) {
					pf.setAccessible(true);
					try {
						// Replaces the divider drawable with a white ColorDrawable; failures are
						// printed, and that picker keeps its default divider.
						pf.set(picker, new ColorDrawable(Color.parseColor("#ffffff")));
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					}
					// Stops scanning the fields once the divider field is found; the loop goes on
					// to the next picker.
					break;
				}
			}
		}
	}
	
}
