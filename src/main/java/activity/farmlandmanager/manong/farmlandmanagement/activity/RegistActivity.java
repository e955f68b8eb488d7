/*
 * Reuses the login layout as a form for changing the account's phone number: the user enters a new
 * number, asks for an SMS code, then confirms with that code. postSendCaptcha puts the number and
 * user_bh into jsonString, starts a 60-second resend countdown and posts the request on a worker
 * thread in postJson. On success, the session cookie from Set-Cookie is kept in s and in
 * SharedPreferences, and every outcome reaches the UI as a handler message code. postLogin needs s
 * to be set, rewrites jsonString for the update request, and postJson1 sends it with that cookie;
 * showJsonInfo then reads the reply on the UI thread, so a successful code request must come
 * before confirming.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.LoginBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PersonSendcaptcha;
import activity.farmlandmanager.manong.farmlandmanagement.bean.SendCaptchaBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RegistActivity extends BaseActivity {
	/**
	 * Media type given to both request bodies built in this class.
	 */
	public  final  static  MediaType JSON = MediaType.parse("application/json; charset=utf-8");

	private Button login_but;
	private EditText input_phone_et, yanzhenma_et;
	private TitleActivity titleActivity;
	private LinearLayout ll_isAgree;
	private TextView yanzhenma_tv;
	/**
	 * Body of the next request; postSendCaptcha and postLogin overwrite it on the UI thread, and
	 * the worker threads read it.
	 */
	private String jsonString;
	/**
	 * Cookie name=value pair from the code request, written only in postJson; postLogin stops
	 * while it is empty, and postJson1 sends it as the Cookie header.
	 */
	public String s;
	/**
	 * Server message from the update reply, written on the worker thread and shown by handler
	 * cases 500 and 501.
	 */
	public String msg2;
	private ProgressDialog dialog;

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void initView(View view) {
		titleActivity = $(R.id.login_title);
		ll_isAgree = $(R.id.ll_isAgree);
		yanzhenma_tv = $(R.id.yanzhenma_tv);
		input_phone_et = $(R.id.input_phone_et);
		login_but = $(R.id.login_but);
		yanzhenma_et = $(R.id.yanzhenma_et);
		yanzhenma_tv.setOnClickListener(this);
		login_but.setOnClickListener(this);
		// The agreement row of the shared login layout has no role on this screen.
		ll_isAgree.setVisibility(View.GONE);
	}

	@Override
	public int bindLayout() {
		return R.layout.login_activity;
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
		// Title and button text turn the login screen into the phone-change screen.
		titleActivity.setTitle("更换电话号码");
		login_but.setText("确定");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yanzhenma_tv:
			// 发送验证码
			if (TextUtils.isEmpty(input_phone_et.getText().toString())) {
				MToastUtils.showToast(RegistActivity.this, "电话号码不能为空");
			} else {
				postSendCaptcha();
			}
			break;
		case R.id.login_but:
			// 确定
			if (TextUtils.isEmpty(input_phone_et.getText().toString())) {
				MToastUtils.showToast(RegistActivity.this, "电话号码不能为空");
			} else if (TextUtils.isEmpty(yanzhenma_et.getText().toString())) {
				MToastUtils.showToast(RegistActivity.this, "验证码不能为空");
			} else {
				postLogin();
			}
			break;
		}
	}

	/**
	 * Runs a 60000 ms countdown with 1000 ms ticks; each tick blocks the send view and shows whole
	 * seconds left (42500 ms / 1000 = 42, shown as "42秒"), and onFinish restores the label and
	 * makes it clickable again.
	 */
	public void end() {

		CountDownTimer timer = new CountDownTimer(60000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				yanzhenma_tv.setClickable(false);
				yanzhenma_tv.setText(millisUntilFinished / 1000 + "秒");
			}

			@Override
			public void onFinish() {
				yanzhenma_tv.setText("发送验证码");
				yanzhenma_tv.setClickable(true);

			}
		};
		timer.start();
	}

	public void postSendCaptcha() {
		Connection connection = new Connection();
		if (true == connection.isNetworkAvailable(RegistActivity.this)) {
			// dialog is created only here; postJson1 is reached only once s is set, which in this
			// class happens only after this method has run, so dialog exists by then.
			dialog = new ProgressDialog(RegistActivity.this);
			dialog.setMessage("数据加载中......");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			final PersonSendcaptcha personSendcaptcha = new PersonSendcaptcha();
			personSendcaptcha.setUser_bh(user_bh);
			personSendcaptcha.setUser_name(input_phone_et.getText().toString()
					.trim());
			final Gson gson = new Gson();
			jsonString = gson.toJson(personSendcaptcha);
			// The countdown starts before the server answers, so it runs even if sending fails.
			end();
			postJson();
		} else {
			MToastUtils.showToast(RegistActivity.this, "网络不可用");
		}
	}

	private void postJson() {
		// 开启一个子线程用于网络请求
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// execute() blocks, so the request runs off the main thread and results go back
				// through handler.
				try {
					// 创建 OkHttpClient 对象
					OkHttpClient okHttpClient = new OkHttpClient();
					// 创建一个请求体
					RequestBody requestBody = RequestBody.create(JSON,
							jsonString);

					Log.d("jsonInfo", "jsonInfo=" + jsonString);
					// 创建请求
					Request request = new Request.Builder()
							.url("http://api.farmland.example:8088/growers/rest/userInfo/sendCaptcha")
							.post(requestBody).build();
					// 发送请求
					Response response = okHttpClient.newCall(request).execute();
					String resultInfo = response.body().string();

					// 解析响应体
					Gson gson = new Gson();
					SendCaptchaBean sendCaptchaBean = gson.fromJson(resultInfo,
							SendCaptchaBean.class);
					int code = sendCaptchaBean.getCode();
					String msg = sendCaptchaBean.getMsg();
					Message message = new Message();

					// Server codes map to handler codes 1→100, 2→200, 3→300, 4→400, 0→0; any other
					// code leaves message.what at its default 0, which shows the failure toast.
					if (1 == code) {
						// 成功
						message.what = 100;
						Headers headers = response.headers();
						Log.d("info_headers", "header " + headers.names());
						List<String> cookies = headers.values("Set-Cookie");
						// Keeps the first Set-Cookie value up to its first ';', e.g. "SID=abc;
						// Path=/" gives "SID=abc".
						String session = cookies.get(0);
						Log.d("info_cookies", "onResponse-size: " + cookies.size());
						s = session.substring(0, session.indexOf(";"));
						Log.i("info_s", "session received");
						// Saved under the "Cookie" key with the application context, because this
						// runs on the worker thread.
						SharedPreferencesUtil.saveData(getApplication(),
								"Cookie", s);
					} else if (2 == code) {
						// 失败
						message.what = 200;
					} else if (3 == code) {
						// 非法手机号
						message.what = 300;
					} else if (4 == code) {
						// 手机号为空
						message.what = 400;
					} else if (0 == code) {
						message.what = 0;
					}
					handler.sendMessage(message);
					System.out.print("resultInfo" + resultInfo);
				} catch (IOException e) {
					e.printStackTrace();
					// An I/O failure is reported as code 0, so the dialog is dismissed and the
					// failure toast shown.
					handler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	/**
	 * Builds the update body from user_bh, the trimmed number and the trimmed code; jsonString is
	 * replaced even when the session check below stops the request.
	 */
	public void postLogin() {

		LoginBean.response responseLogin = new LoginBean.response();
		responseLogin.setUser_bh(user_bh);
		responseLogin.setUser_name(input_phone_et.getText().toString().trim());
		responseLogin.setCaptchaInput(yanzhenma_et.getText().toString().trim());
		final Gson gson = new Gson();
		jsonString = gson.toJson(responseLogin);
		// An empty s means no code request succeeded in this activity instance.
		if (TextUtils.isEmpty(s)) {
			MToastUtils.showToast(RegistActivity.this, "验证码输入有误");
		} else {
			postJson1();
		}
	}

	private void postJson1() {
		// 开启一个子线程用于网络请求
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 创建 OkHttpClient 对象
					OkHttpClient okHttpClient = new OkHttpClient();
					// 创建一个请求体
					RequestBody requestBody = RequestBody.create(JSON,
							jsonString);

					Log.d("jsonInfo", "jsonInfo=" + jsonString);
					// 创建请求
					Request request = new Request.Builder()
							.url("http://api.farmland.example:8088/growers/rest/userInfo/updateIphone")
							.addHeader("Cookie", s).post(requestBody)
							.build();
					// 发送请求
					Response response = okHttpClient.newCall(request).execute();
					final String resultInfo = response.body().string();

					Gson gson = new Gson();
					LoginBean loginBean = gson.fromJson(resultInfo,
							LoginBean.class);
					int code = loginBean.getCode();
					msg2 = loginBean.getMsg();
					// 得到 service 返回的数据
					showJsonInfo(resultInfo);
				} catch (IOException e) {
					e.printStackTrace();
					// Dialog and toast must be touched on the UI thread, so the I/O failure is
					// posted there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							dialog.dismiss();
							MToastUtils.showToast(RegistActivity.this, "网络异常");
						}
					});
				}
			}
		}).start();
	}

	/**
	 * Parses the reply again on the UI thread; code 1 shows the server message and closes the
	 * screen, and any other code only shows the message so the user can retry.
	 */
	private void showJsonInfo(final String response) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
				String result = response;
				// 简单处理一下
				Gson gson = new Gson();
				LoginBean bean = gson.fromJson(result, LoginBean.class);
				int code = bean.getCode();
				String resultMsg = bean.getMsg();
				if (code == 1) {
					// 成功
					MToastUtils.showToast(RegistActivity.this, resultMsg);
					RegistActivity.this.finish();

				} else {
					MToastUtils.showToast(RegistActivity.this, resultMsg);
				}
			}
		});
	}

	/**
	 * Created as a field on the main thread, so handleMessage runs there; every handled case
	 * dismisses the progress dialog before its toast.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				dialog.dismiss();
				MToastUtils.showToast(RegistActivity.this, "短信发送失败！");
				break;
			case 100:
				dialog.dismiss();
				// Reads the phone field when the message is handled, so an edit made while the
				// request ran is what gets saved as user_name.
				SharedPreferencesUtil.saveData(RegistActivity.this,
						"user_name", input_phone_et.getText().toString());
				MToastUtils.showToast(RegistActivity.this, "短信发送成功！");
				break;
			case 200:
				dialog.dismiss();
				MToastUtils.showToast(RegistActivity.this, "该手机号已被注册！");
				break;
			case 300:
				dialog.dismiss();
				MToastUtils.showToast(RegistActivity.this, "非法手机号！");
				break;
			case 400:
				dialog.dismiss();
				MToastUtils.showToast(RegistActivity.this, "手机号为空！");
				break;
			case 501:
				dialog.dismiss();
				MToastUtils.showToast(RegistActivity.this, msg2);
				break;
			case 500:
				dialog.dismiss();
				MToastUtils.showToast(RegistActivity.this, msg2);
				break;
			}
			super.handleMessage(msg);
		}
	};
}
