/*
 * Shows the signed-in user's farmland plots as a paged, pull-to-refresh list loaded from a REST
 * service, and lets each row be sent to the optionDefaultCropland request, deleted or edited.
 * onResume calls getCropLandList, which resets to page 1 and builds the adapter over the first
 * response entry's list. Pulling up calls getLoadMoreCropLandList, which appends the next page
 * into that same lists field. Row actions come back from CropLandListAdapter through the delete
 * callback, which routes to confirmation dialogs and backDeleteData. A successful delete reloads
 * page 1 with isNeedDelete set, so the first remaining plot's la_bh is stored in
 * SharedPreferences, and tapping any row returns result code 1 and closes the screen.
 */
package activity.farmlandmanager.manong.farmlandmanagement.activity;

import activity.farmlandmanager.manong.farmlandmanagement.R;
import activity.farmlandmanager.manong.farmlandmanagement.adapter.CropLandListAdapter;
import activity.farmlandmanager.manong.farmlandmanagement.base.BaseActivity;
import activity.farmlandmanager.manong.farmlandmanagement.base.TitleActivity;
import activity.farmlandmanager.manong.farmlandmanagement.bean.CroplandListBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PlotListActivityDeleteBean;
import activity.farmlandmanager.manong.farmlandmanagement.bean.PlotListActivityTopBean;
import activity.farmlandmanager.manong.farmlandmanagement.utils.CheckUtil;
import activity.farmlandmanager.manong.farmlandmanagement.utils.Connection;
import activity.farmlandmanager.manong.farmlandmanagement.utils.MToastUtils;
import activity.farmlandmanager.manong.farmlandmanagement.utils.SharedPreferencesUtil;
import activity.farmlandmanager.manong.farmlandmanagement.view.CustomDialog;
import activity.farmlandmanager.manong.farmlandmanagement.view.SwipeListLayout;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.apkfuns.xprogressdialog.XProgressDialog;
import com.google.gson.Gson;
import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Call;

public class PlotListActivity extends BaseActivity {

	private CroplandListBean CroplandListBeans;//全部地块bean
	private CropLandListAdapter adapter;//农田适配器
	private ListView plot_listview;//地块LIstVIew
	private int user_bh;//用户编号
	private TitleActivity titleActivity;//标题栏
	private TextView right;//右边的按钮
	private XProgressDialog xProgressDialog;//进度条
	/**
	 * Rows shown by the adapter; a refresh replaces this with the first response entry's list, and
	 * load more appends to it.
	 */
	private List<CroplandListBean.list> lists;
	/**
	 * Top-level response entries from the last refresh; only the first entry's list is ever
	 * displayed.
	 */
	private List<CroplandListBean.response> responses;
	private PullToRefreshLayout plot_list_pull_to_refresh;
	/**
	 * One-based page index: reset to 1 on every refresh, incremented before each load-more request
	 * and decremented again if that request fails.
	 */
	private int page = 1;//页码
	private int page_size = 10;//每页大小
	private LinearLayout ll_add_plot;
	/**
	 * Reset to false in onResume and set to true only after a delete answered with code 1, so the
	 * next list load stores the first plot's la_bh.
	 */
	private boolean isNeedDelete;//是否刚删除地块

	/**
	 * Passed to setResult when a row is tapped, so the caller receives 1.
	 */
	private static final int result_code = 1;//设置Result返回码
	private View view = null;//视图
	/**
	 * Swipe rows registered through the adapter; the scroll and touch handlers close or release
	 * these rows and remove them from the set.
	 */
	private Set<SwipeListLayout> sets = new HashSet();//集合



	@Override
	public void initParms(Bundle parms) {

	}

	@Override
	public void initView(View view) {
		// One progress dialog is shared by every request in this screen, and each request callback
		// dismisses it.
		xProgressDialog = new XProgressDialog(this, "加载中....", 2);
		// The user number becomes the first path segment of both the list request and the
		// optionDefaultCropland request.
		user_bh = super.user_bh;
		titleActivity = $(R.id.plat_list_title);
		ll_add_plot = $(R.id.ll_add_plot);
		plot_listview = $(R.id.plot_listview);
		right = $(R.id.right);
		right.setOnClickListener(this);
		plot_list_pull_to_refresh = $(R.id.plot_list_pull_to_refresh);
		// Both lists start empty so the first refresh can call clear() on them safely before any
		// response has arrived.
		lists = new ArrayList<CroplandListBean.list>();
		responses = new ArrayList<CroplandListBean.response>();
		plot_list_pull_to_refresh.setRefreshListener(new BaseRefreshListener() {
			@Override
			public void refresh() {
				// finishRefresh runs right after the request is started, so the indicator closes
				// without waiting for the response.
				getCropLandList();
				plot_list_pull_to_refresh.finishRefresh();
			}

			@Override
			public void loadMore() {
				// As with refresh, the load-more indicator is closed as soon as the request is
				// sent, not when it answers.
				getLoadMoreCropLandList();
				plot_list_pull_to_refresh.finishLoadMore();
			}
		});
	}

	@Override
	public int bindLayout() {
		return R.layout.plotlist_activity;
	}

	@Override
	public View bindView() {
		return null;
	}

	@Override
	public void setListener() {
		// The empty-state add link shares onClick with the title's right button, which was
		// registered in initView.
		ll_add_plot.setOnClickListener(this);
	}

	@Override
	public void widgetClick(View v) {

	}

	/**
	 * 刷新农田信息
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Clearing the flag here means that returning to this screen reloads page 1 without
		// overwriting the stored la_bh while plots exist.
		isNeedDelete = false;
		getCropLandList();
	}

	/**
	 * 处理业务逻辑 填充控件数据
	 */
	@Override
	public void doBusiness(Context mContext) {
		titleActivity.setTitle("我的农田");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.right:
				// Both add entries pass la_bh 0 to PlotInfoActivity, while the row edit path
				// passes the row's real la_bh.
				Intent addLand = new Intent(PlotListActivity.this,PlotInfoActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("la_bh",0);
				addLand.putExtras(bundle);
				startActivity(addLand);
				break;
			case R.id.ll_add_plot:
				Intent addLand2 = new Intent(this, PlotInfoActivity.class);
				Bundle bundles = new Bundle();
				bundles.putInt("la_bh",0);
				addLand2.putExtras(bundles);
				startActivity(addLand2);
				break;
		}
	}

	/**
	 * 旋转动画
	 * @param mview
	 */
	public void setViewInAnim(View mview){
		// Rotates a full turn around the absolute pixel point (360, 180) of the view, over 1000
		// ms.
		RotateAnimation ra = new RotateAnimation( 0,  360, 360,  180);
		ra.setDuration(1000);
		mview.startAnimation(ra);
	}

	/**
	 * 查看农田列表信息
	 */
	public void getCropLandList() {
		// Without a network connection nothing is cleared, and the refresh layout is switched to
		// view 3.
		if(true==new Connection().isNetworkAvailable(this)) {
			// A refresh always restarts from page 1 and empties the current rows before sending
			// the request.
			page = 1;
			responses.clear();
			lists.clear();
			xProgressDialog.show();
			// The path is user number, page and page size, e.g. user 7 on page 1 gives .../7/1/10;
			// each timeout is 5000 ms.
			OkHttpUtils
					.get()
					.url("http://farmland.example:8088/growers/rest/cropland/getCroplandList/" + user_bh + "/" + page + "/" + page_size)
					.build()
					.connTimeOut(5000)
					.readTimeOut(5000)
					.writeTimeOut(5000)
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							String result = call.toString();
							Log.d("info", "result=" + result);
							MToastUtils.showToast(PlotListActivity.this, "服务器出现异常！");
							xProgressDialog.dismiss();
							// A failed first load closes the screen rather than leaving an empty
							// list on display.
							finish();
						}

						@Override
						public void onResponse(String response, int id) {
							xProgressDialog.dismiss();
							String result = response;
							Log.d("info", "result=" + result);
							Gson gson = new Gson();
							CroplandListBeans = gson.fromJson(result, CroplandListBean.class);
							// A null bean or a null response becomes an empty list, which takes
							// the else branch below.
							responses = CroplandListBeans != null && CroplandListBeans.getResponse() != null ? CroplandListBeans.getResponse() : new ArrayList<CroplandListBean.response>();
							if (!responses.isEmpty()) {
								// Only the first response entry is shown; lists now refers to its
								// list, so later load-more pages are appended into this object.
								lists = responses.get(0).getList();
								// A non-empty page hides the add prompt and shows the title's add
								// icon; an empty one shows the prompt and stores la_bh 1.
								if(lists.size()>0){
									ll_add_plot.setVisibility(View.GONE);
									titleActivity.setRightIsGone(R.mipmap.addes);
									// Only after a delete does the first listed plot's la_bh
									// replace the stored value.
									if(isNeedDelete == true){
										int la_bh = lists.get(0).getLa_bh();
										SharedPreferencesUtil.saveData(PlotListActivity.this,"la_bh",la_bh);
									}
								}else{
									ll_add_plot.setVisibility(View.VISIBLE);
									SharedPreferencesUtil.saveData(PlotListActivity.this,"la_bh",1);
								}
								int status_code = CroplandListBeans.getCode();
								String msg = CroplandListBeans.getMsg();
								// The adapter and listeners are installed only when the code is 1;
								// with any other code the previous adapter stays in place.
								if (status_code == 1) {
									// A new adapter is built on every successful load, sharing
									// sets and the delete callback with this activity.
									adapter = new CropLandListAdapter(PlotListActivity.this,sets,delete,lists);
									adapter.notifyDataSetChanged();
									plot_listview.setAdapter(adapter);
									plot_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
										@Override
										public void onScrollStateChanged(AbsListView view, int scrollState) {
											// When a finger-driven scroll starts, every open swipe
											// row is closed and dropped from sets.
											if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
												if(sets.size()>0){
													for(SwipeListLayout s:sets){
														s.setStatus(SwipeListLayout.Status.Close, true);
														sets.remove(s);
													}
												}
											}    //正在滚动
										}

										@Override
										public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

										}
									});
									plot_listview.setOnItemClickListener(new MyOnItemClickListener());
									// Returning false lets the ListView still handle the touch
									// after the open rows are told not to intercept it.
									plot_listview.setOnTouchListener(new View.OnTouchListener() {
										@Override
										public boolean onTouch(View view, MotionEvent motionEvent) {
											for(SwipeListLayout s:sets){
												s.requestDisallowInterceptTouchEvent(true);
												sets.remove(s);
											}
											return false;
										}
									});
								}
							} else {
								// An empty or missing response stores la_bh 1 and switches the
								// layout to view 2.
								SharedPreferencesUtil.saveData(PlotListActivity.this,"la_bh",1);
								plot_list_pull_to_refresh.showView(2);
							}
						}
					});
		}else{
			plot_list_pull_to_refresh.showView(3);
		}
	}

	//农田删除监听器
	private CropLandListAdapter.PlantDeleteData delete = new CropLandListAdapter.PlantDeleteData() {
		@Override
		public void plantDelete(int la_bh, int isDeleteOrTop) {
			if(1==isDeleteOrTop){
				backDeleteData(la_bh,isDeleteOrTop);
			}else if(2==isDeleteOrTop){
				isRealDeletePlot(la_bh,isDeleteOrTop);
			}else if(3==isDeleteOrTop){
				new CustomDialog(PlotListActivity.this, R.style.dialog,"您确定要修改农田？", new CustomDialog.OnCloseListener() {
					@Override
					public void onClick(Dialog dialog, boolean confirm) {
						if (confirm) {
							dialog.dismiss();
							Intent intent = new Intent(PlotListActivity.this,PlotInfoActivity.class);
							Bundle bundle = new Bundle();
							bundle.putInt("la_bh",la_bh);
							intent.putExtras(bundle);
							startActivity(intent);
						}
						// dismiss is called again here so that choosing cancel also closes the
						// dialog.
						dialog.dismiss();
					}
				}).setTitle("温馨提示").show();
			}
		}
	};

	//再次确认是否删除
	public void isRealDeletePlot(final int la_bh, final int isDeleteOrTop){
		// Only a confirmed choice reaches backDeleteData; cancelling just closes the dialog.
		new CustomDialog(this, R.style.dialog,"您确认是否真的要删除地块，您当前所有数据居与地块是关联的？", new CustomDialog.OnCloseListener() {
			@Override
			public void onClick(Dialog dialog, boolean confirm) {
				if (confirm) {
					dialog.dismiss();
					backDeleteData(la_bh,isDeleteOrTop);
				}else {
					dialog.dismiss();
				}
			}
		}).setTitle("温馨提示").show();
	}

	//后台删除数据，修改数据
	public void backDeleteData(int la_bh, final int isDeleteOrTop){
		// With no network, a toast is shown and neither the request nor the progress dialog is
		// started.
		if(new Connection().isNetworkAvailable(this) == true) {
			xProgressDialog.show();
			if(isDeleteOrTop==1){
				// Mode 1 sends the user number and la_bh to optionDefaultCropland, then reloads
				// page 1 and toasts the server message.
				OkHttpUtils
						.get()
						.url("http://farmland.example:8088/growers/rest/cropland/optionDefaultCropland/" + user_bh + "/" + la_bh)
						.build()
						.connTimeOut(5000)
						.readTimeOut(5000)
						.writeTimeOut(5000)
						.execute(new StringCallback() {
							@Override
							public void onError(Call call, Exception e, int id) {
								String result = call.toString();
								Log.d("info", "result=" + result);
								MToastUtils.showToast(PlotListActivity.this, "服务器出现异常！");
								xProgressDialog.dismiss();
							}

							@Override
							public void onResponse(String response, int id) {
								PlotListActivity.this.xProgressDialog.dismiss();
								String result = response;
								Log.d("info", "result=" + result);
								Gson gson = new Gson();
								PlotListActivityTopBean bean = gson.fromJson(result, PlotListActivityTopBean.class);
								String msg = bean.getMsg();
								// The reload runs whatever code the server returned.
								getCropLandList();
								MToastUtils.showToast(PlotListActivity.this, msg);
							}
						});
			}else if(2==isDeleteOrTop){
				// Mode 2 sends only la_bh to delCroplandInfo; the user number is not part of this
				// path.
				OkHttpUtils
						.get()
						.url("http://farmland.example:8088/growers/rest/cropland/delCroplandInfo/" + la_bh)
						.build()
						.connTimeOut(5000)
						.readTimeOut(5000)
						.writeTimeOut(5000)
						.execute(new StringCallback() {
							@Override
							public void onError(Call call, Exception e, int id) {
								String result = call.toString();
								Log.d("info", "result=" + result);
								MToastUtils.showToast(PlotListActivity.this, "服务器出现异常！");
								xProgressDialog.dismiss();
							}

							@Override
							public void onResponse(String response, int id) {
								String result = response;
								Log.d("info", "result=" + result);
								Gson gson = new Gson();
								PlotListActivityDeleteBean deleteBean = gson.fromJson(result,PlotListActivityDeleteBean.class);
								int status = deleteBean.getCode();
								xProgressDialog.dismiss();
								String msg = deleteBean.getMsg();MToastUtils.showToast(PlotListActivity.this,msg);
								// Only code 1 counts as a successful delete: the flag is set
								// before reloading so that the fresh first page records its first
								// plot.
								if(status==1){
									isNeedDelete = true;
									getCropLandList();
								}
							}
						});
			}else if(isDeleteOrTop==3){
				// This branch opens PlotInfoChangeActivity directly, passing la_bh as an int
				// extra.
				Intent intent = new Intent(this,PlotInfoChangeActivity.class);
				intent.putExtra("la_bh",la_bh);
				startActivity(intent);
			}
		}else{
			MToastUtils.showToast(this,"当前网络异常");
		}
	}

	//选中item，返回结果并关闭页面
	public class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The intent carries no extras, so the caller learns only that a row was picked, not
			// which one.
			Intent intent = new Intent(PlotListActivity.this, MainActivity.class);
			setResult(result_code,intent);
			finish();
		}
	}
	//加载更多：农田信息
	public void getLoadMoreCropLandList() {
		if(true==new Connection().isNetworkAvailable(this)) {
			xProgressDialog.show();
			// The page advances before the request, e.g. from 1 to 2, so the URL asks for page 2
			// with size 10.
			page++;
			OkHttpUtils
					.get()
					.url("http://farmland.example:8088/growers/rest/cropland/getCroplandList/" + user_bh + "/" + page + "/" + page_size)
					.build()
					.connTimeOut(5000)
					.readTimeOut(5000)
					.writeTimeOut(5000)
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							String result = call.toString();
							Log.d("info", "result=" + result);
							MToastUtils.showToast(PlotListActivity.this, "服务器出现异常！");
							xProgressDialog.dismiss();
							// Undoes the increment so that the next pull asks for the same page
							// again.
							page--;
						}

						@Override
						public void onResponse(String response, int id) {
							xProgressDialog.dismiss();
							String result = response;
							Log.d("info", "result=" + result);
							Gson gson = new Gson();
							CroplandListBeans = gson.fromJson(result, CroplandListBean.class);
							// When CheckUtil.IsEmpty does not flag the response list, each item in
							// its first entry's list is appended to lists.
							if (!CheckUtil.IsEmpty(CroplandListBeans.getResponse())) {
								if(CroplandListBeans.getResponse().size()>0){
									if(CroplandListBeans.getResponse().get(0).getList().size()>0){
										for(int i=0;i<CroplandListBeans.getResponse().get(0).getList().size();i++){
											lists.add(CroplandListBeans.getResponse().get(0).getList().get(i));
										}
										//删除成功后保存第一个地块编号
										if(isNeedDelete == true){
											// After a delete, the first plot of this newly loaded
											// page, not of the whole list, is the one stored.
											int la_bh = CroplandListBeans.getResponse().get(0).getList().get(0).getLa_bh();
											SharedPreferencesUtil.saveData(PlotListActivity.this,"la_bh",la_bh);
										}
									}else{
										// An empty page leaves lists unchanged and only shows a
										// toast; page stays advanced.
										MToastUtils.showToast(PlotListActivity.this,"没有更多农田信息");
									}
								}else{
									SharedPreferencesUtil.saveData(PlotListActivity.this,"la_bh",1);
								}
								int status_code = CroplandListBeans.getCode();
								String msg = CroplandListBeans.getMsg();
								if (status_code == 1) {
									// The adapter is rebuilt over the grown lists, and the same
									// scroll, click and touch handlers are reinstalled as in the
									// first-page load.
									adapter = new CropLandListAdapter(PlotListActivity.this,sets,delete,lists);
									adapter.notifyDataSetChanged();
									plot_listview.setAdapter(adapter);
									plot_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
										@Override
										public void onScrollStateChanged(AbsListView view, int scrollState) {
											if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
												if(sets.size()>0){
													for(SwipeListLayout s:sets){
														s.setStatus(SwipeListLayout.Status.Close, true);
														sets.remove(s);
													}
												}
											}    //正在滚动
										}

										@Override
										public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

										}
									});
									plot_listview.setOnItemClickListener(new MyOnItemClickListener());
									plot_listview.setOnTouchListener(new View.OnTouchListener() {
										@Override
										public boolean onTouch(View view, MotionEvent motionEvent) {
											for(SwipeListLayout s:sets){
												s.requestDisallowInterceptTouchEvent(true);
												sets.remove(s);
											}
											return false;
										}
									});
								}
							} else {
								// When the response list is flagged empty, la_bh 1 is stored, as
								// in the first-page path.
								SharedPreferencesUtil.saveData(PlotListActivity.this,"la_bh",1);
							}
						}
					});
		}else{
			MToastUtils.showToast(this,"当前网络异常");
		}
	}

}
