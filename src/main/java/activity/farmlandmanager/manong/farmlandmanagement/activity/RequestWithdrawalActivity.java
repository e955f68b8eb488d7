/*
 * Lets the user withdraw wallet money to a linked Alipay account. On every onResume, getData loads
 * the linked account, keeping its info_bh and showing either the account number or an error label,
 * and getYuE loads the balance, shows it and, when no withdrawal password is set, offers to open
 * the password setup screen. Submitting checks the amount text, the account label and the loaded
 * balance, then a PayPassDialog collects the password; onPassFinish posts info_bh, password,
 * amount and user_bh, and the balance is reloaded afterwards. All three requests share one
 * XProgressDialog.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.MBaseBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PayWallertActivityGetBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PayWallertActivityPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.RequestWithDeamalBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.RequestWithDeawalGetBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.RequestWithDrawalPostBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.view.CustomDialog;
import activity.farmlandmanager.manong.farmlandmanagement.view.PayPassDialog;
import activity.farmlandmanager.manong.farmlandmanagement.view.PayPassView;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class RequestWithdrawalActivity extends BaseActivity {
	private TitleActivity titleActivity;
	/**
	 * tv_request_withdeawal_add is both the link to the add-account screen and the display of the
	 * linked account; its placeholder text is how submit tells that no account is linked.
	 */
	private TextView tv_request_withdeawal_add, but_request_withdrawal_commit, request_withdrawal_yue;
	private EditText et_input_request_withdrawal_money;
	/**
	 * Stays 0.0 until getYuE succeeds, so before that any positive amount is rejected as over the
	 * balance.
	 */
	private double balance;
	private XProgressDialog xProgressDialog;
	/**
	 * Account id from getData, 0 until an entry supplies one; sent with the withdrawal.
	 */
	private int info_bh;

	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void initView(View view) {
		titleActivity = $(R.id.title_request_withdrawal);
		titleActivity.setTitle("我要提现");
		tv_request_withdeawal_add = $(R.id.tv_request_withdeawal_add);
		tv_request_withdeawal_add.setOnClickListener(this);
		but_request_withdrawal_commit = $(R.id.but_request_withdrawal_commit);
		but_request_withdrawal_commit.setOnClickListener(this);
		et_input_request_withdrawal_money = $(R.id.et_input_request_withdrawal_money);
		request_withdrawal_yue = $(R.id.request_withdrawal_yue);
		xProgressDialog = new XProgressDialog(this, "加载中...", 2);
	}

	@Override
	public int bindLayout() {
		return R.layout.activity_request_withdrawal;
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

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_request_withdeawal_add:
			// 跳转到添加
			startActivity(new Intent(RequestWithdrawalActivity.this, AddApplyUserActivity.class));
			break;
		case R.id.but_request_withdrawal_commit:
			// 提交申请
			if (CheckUtil.IsEmpty(et_input_request_withdrawal_money.getText().toString())) {
				MToastUtils.showToast(RequestWithdrawalActivity.this, "尚未输入需要提现金额，请输入后再操作！");
			} else if ("请输入支付宝对应姓名".equals(tv_request_withdeawal_add.getText().toString())) {
				MToastUtils.showToast(RequestWithdrawalActivity.this, "请先去添加支付宝账号再做下一步操作！");
			} else if (!isNumber(et_input_request_withdrawal_money.getText().toString())) {
				MToastUtils.showToast(RequestWithdrawalActivity.this, "请输入正确的提现金额！");
			} else if (Double.parseDouble(et_input_request_withdrawal_money.getText().toString()) > balance) {
				MToastUtils.showToast(RequestWithdrawalActivity.this, "提现金额已经超出余额，请重新输入！");
			} else {
				final PayPassDialog pd = new PayPassDialog(this);
				pd.getPayViewPass().setPayClickListener(new PayPassView.OnPayClickListener() {
					@Override
					public void onPassFinish(String passContent) {
						// Runs when the password view reports a finished entry; the amount is
						// parsed again from the field at that moment.
						RequestWithDrawalPostBean postBean = new RequestWithDrawalPostBean();
						postBean.setInfo_bh(info_bh);
						postBean.setPassword(passContent);
						postBean.setMoney(
								Double.parseDouble(et_input_request_withdrawal_money.getText().toString()));
						postBean.setUser_bh(user_bh);
						xProgressDialog.show();
						// Write, read and connect timeouts are each 5000 ms.
						OkHttpUtils.postString()//
								.url("http://api.farmland.example:8088/growers/rest/alipay/fieldsPutForward")
								.content(new Gson().toJson(postBean)) //
								.mediaType(PlotInfoActivity.JSON)//
								.build()//
								.writeTimeOut(5000)//
								.readTimeOut(5000)//
								.connTimeOut(5000)//
								.execute(new StringCallback() {
									@Override
									public void onError(Call call, Exception e, int id) {
										xProgressDialog.dismiss();
										MToastUtils.showToast(RequestWithdrawalActivity.this, "服务器异常");
									}

									@Override
									public void onResponse(String response, int id) {
										xProgressDialog.dismiss();
										// The password dialog closes only when a response arrives;
										// on error it stays open for another try.
										pd.dismiss();
										Gson gson = new Gson();
										MBaseBean mBaseBean = gson.fromJson(response, MBaseBean.class);
										int code = mBaseBean.getCode();
										String msg = mBaseBean.getMsg();
										// The server message is shown whatever the code, then the
										// balance is fetched again to show its new value.
										MToastUtils.showToast(RequestWithdrawalActivity.this, msg);
										getYuE();
									}
								});
					}

					@Override
					public void onPayClose() {
						// 关闭对话框
						pd.dismiss();
					}

					@Override
					public void onPayForget() {
						// 跳转到设置安全密码界面
						Intent intent = new Intent(RequestWithdrawalActivity.this, Activity_Set_Pay_Safety.class);
						startActivity(intent);
						// 关闭对话框
						pd.dismiss();
					}
				});
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 先获得状态
		getData();
		getYuE();
	}

	private void getData() {
		RequestWithDeamalBean postBean = new RequestWithDeamalBean();
		postBean.setSw_bh("110");
		postBean.setUser_bh(user_bh);
		xProgressDialog.show();
		OkHttpUtils.postString()//
				.url("http://api.farmland.example:8088/growers/rest/alipay/getAccInfoStorList")
				.content(new Gson().toJson(postBean)) //
				.mediaType(PlotInfoActivity.JSON)//
				.build()//
				.connTimeOut(5000)//
				.readTimeOut(5000)//
				.writeTimeOut(5000)//
				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						xProgressDialog.dismiss();
						MToastUtils.showToast(RequestWithdrawalActivity.this, "服务器异常");
					}

					@Override
					public void onResponse(String response, int id) {
						xProgressDialog.dismiss();
						Gson gson = new Gson();
						RequestWithDeawalGetBean mBaseBean = gson.fromJson(response, RequestWithDeawalGetBean.class);
						int code = mBaseBean.getCode();
						String msg = mBaseBean.getMsg();
						// Each loop pass reads entry 0, so the first entry alone decides the
						// result: status "1" shows its account number, any other non-empty status
						// shows "账号有误，请修改", and info_bh is taken in both cases.
						if (!CheckUtil.IsEmpty(mBaseBean.getResponse())) {
							List<RequestWithDeawalGetBean.Response> responses = mBaseBean.getResponse();
							for (int i = 0; i < responses.size(); i++) {
								if (!CheckUtil.IsEmpty(responses.get(0).getStatus())) {
									if ("1".equals(responses.get(0).getStatus())) {
										// 成功
										if (!CheckUtil.IsEmpty(responses.get(0).getAccount_name())) {
											tv_request_withdeawal_add.setText(responses.get(0).getAccount_num());
										}
										if (!CheckUtil.IsEmpty(responses.get(0).getInfo_bh())) {
											info_bh = responses.get(0).getInfo_bh();
										}
									} else {
										// 失败
										if (!CheckUtil.IsEmpty(responses.get(0).getAccount_name())) {
											tv_request_withdeawal_add.setText("账号有误，请修改");
										}
										if (!CheckUtil.IsEmpty(responses.get(0).getInfo_bh())) {
											info_bh = responses.get(0).getInfo_bh();
										}
									}
								}
							}
						}
					}
				});
	}

	/**
	 * True when Double.parseDouble parses the text, false on NumberFormatException.
	 */
	private boolean isNumber(String s) {
		try {
			Double.parseDouble(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Checks the network before posting; when offline only a toast is shown and balance keeps its
	 * last value.
	 */
	private void getYuE() {
		Connection connection = new Connection();
		if (true == connection.isNetworkAvailable(RequestWithdrawalActivity.this)) {
			// 去查询余额
			PayWallertActivityPostBean bean = new PayWallertActivityPostBean();
			bean.setUser_bh("" + user_bh);
			bean.setSw_bh("110");
			xProgressDialog.show();
			OkHttpUtils.postString().url("http://api.farmland.example:8088/growers/rest/wallets/getBalanceVo")
					.content(new Gson().toJson(bean)).mediaType(MainActivity.JSON).build().connTimeOut(5000)
					.readTimeOut(5000).writeTimeOut(5000).execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							xProgressDialog.dismiss();
							MToastUtils.showToast(RequestWithdrawalActivity.this, "服务器异常");
						}

						@Override
						public void onResponse(String response, int id) {
							xProgressDialog.dismiss();
							String resultInfo = response;
							Gson gson = new Gson();
							PayWallertActivityGetBean bean = gson.fromJson(resultInfo, PayWallertActivityGetBean.class);
							int code = bean.getCode();
							String msg = bean.getMsg();
							// With code 1 and a non-empty list, the first entry's balance is kept
							// and shown, e.g. 35.5 gives "您当前账户可用余额为 35.5元"; any other code shows
							// the server message.
							if (code == 1) {
								if (!CheckUtil.IsEmpty(bean.getResponse())) {
									List<PayWallertActivityGetBean.Response> responseList = bean.getResponse();
									if (responseList.size() > 0) {
										balance = responseList.get(0).getBalance();
										request_withdrawal_yue
												.setText("您当前账户可用余额为 " + balance + "元");
										final String is_password = responseList.get(0).getIs_password();
										// When is_password is "否", a prompt offers password setup;
										// confirming opens that screen and finishes this one, so
										// the user does not come back here without a password.
										if ("否".equals(is_password)) {
											// 提示框
											new CustomDialog(RequestWithdrawalActivity.this, R.style.dialog,
													"您当前尚未设置提现密码， 为了弄的账户安全，请设置密码后再执行此操作!",
													new CustomDialog.OnCloseListener() {

														@Override
														public void onClick(Dialog dialog, boolean confirm) {
															if (confirm) {
																dialog.dismiss();
																startActivity(new Intent(
																		RequestWithdrawalActivity.this,
																		Activity_Set_Pay_Safety.class));
																RequestWithdrawalActivity.this.finish();
															}
														}
													}).setTitle("温馨提示").show();
										}
									}
								}
							} else {
								MToastUtils.showToast(RequestWithdrawalActivity.this, msg);
							}
						}
					});
		} else {
			MToastUtils.showToast(RequestWithdrawalActivity.this, "当前网络异常");
		}
	}
}
