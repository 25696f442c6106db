/*
 * Shows one job posting's summary for an employer and lets them refresh, edit, end or re-publish,
 * delete it, and pick which store branches it is linked to. onCreate asks the server for the job
 * info and the employer's branches, and CommonController hands each parsed reply to a Handler as
 * msg.obj, which fills the views. The "from" extra ("publish" or other) decides the label of the
 * end/publish action, what the back paths write under "refresh_resume" in shared preferences, and
 * the EventBus status sent after a delete. The branch picker edits the is_checked flags in
 * merchantBranchDetails; showRelatedMerchantCount turns those flags into merchantIndex and saves
 * it through updateJob only when it differs from oldMerchantIndex.
 */
package dy.dz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.model.MessageEvent;
import com.zenroro.xiaomei.cp.R;

import dy.bean.BaseBean;
import dy.bean.RecuitDetail;
import dy.bean.SimpleRecuitDetailResp;
import dy.bean.branch.MerchantBranchDetail;
import dy.bean.branch.MerchantBranchResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.RefreshCount;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.MyDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SimpleReruitActivity extends BaseActivity {

	private TextView tvRefreshCcount, tvTop, tvPositionName, tvAword,
			tvInterview, tvResumeCount, tvRecuit, tvStore, tvBonus, tvEat,
			tvLive, tvFresh, tvDoubleRest, tvInsure, tvContent;
	private ImageView ivBack, ivRight, cIRefresh, ivFinishResume;
	private LinearLayout llRefresh;
	/**
	 * Stays null until the first getJobInfo reply arrives; the edit, end/publish and updateJob
	 * paths check it and fetch the job info again instead of acting.
	 */
	private SimpleRecuitDetailResp simpleRecuitDetail;
	/**
	 * Flat list the picker dialog shows. Each city adds one header entry whose parentName is the
	 * city name, followed by that city's stores. The list is only ever appended to, never cleared.
	 */
	private List<MerchantBranchDetail> merchantBranchDetails = new ArrayList<>();
	private DataAdapter dataAdapter;
	/**
	 * merchantIndex and oldMerchantIndex hold comma-joined merchant_id values of the checked
	 * stores, e.g. "12,20". The old one holds the last set known to the server, so an unchanged
	 * choice sends no request.
	 */
	private String from, jobId, merchantIndex, oldMerchantIndex;
	private RecuitDetail recuitDetail;
	private String refreshResume = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The field is always null on a fresh instance, so a default detail is built here and
		// cached under "recuit_detail".
		if (recuitDetail == null) {
			recuitDetail = Common.initRecuitDetail();
			mCache.put("recuit_detail", recuitDetail);
		}
		jobId = getIntent().getStringExtra("jobId");
		// The shared map now carries job_id, and every later request on this screen reuses it
		// unless updateJob clears it.
		map.put("job_id", jobId);
		CommonController.getInstance().post(
				"http://api.jobs.example/company/getJobInfo", map, this, handler,
				SimpleRecuitDetailResp.class);
		// Both requests go out at once and can answer in any order. Their handlers write into
		// views found in init, so those views must exist before a reply comes back.
		CommonController.getInstance().post(
				"http://api.jobs.example/company/getCompanyMerchant", map, this,
				handlerSumMerchant, MerchantBranchResp.class);
	}

	/**
	 * Fills the summary from a getJobInfo reply. A null reply leaves the screen as it was. The
	 * same handler also serves the later re-fetches from the edit button, the publish dialog and
	 * onActivityResult.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			simpleRecuitDetail = (SimpleRecuitDetailResp) msg.obj;
			if (null != simpleRecuitDetail) {
				tvPositionName.setText(simpleRecuitDetail.list.title);
				tvAword.setText(simpleRecuitDetail.list.aword);
				// An empty count is shown as a red 0, so the line never reads blank.
				if (TextUtils.isEmpty(simpleRecuitDetail.list.interviewCount)) {
					tvInterview.setText(Html.fromHtml(""
							+ "<font color=\"#FC3863\">0</font> "
							+ "<font color=\"#666666\">  个面试"));
				} else {
					tvInterview.setText(Html.fromHtml(""
							+ "<font color=\"#FC3863\">"
							+ simpleRecuitDetail.list.interviewCount + "</font> "
							+ "<font color=\"#9a9a9a\">  个面试"));
				}
				if (TextUtils.isEmpty(simpleRecuitDetail.list.applyResumeCount)) {
					tvResumeCount.setText(Html.fromHtml(""
							+ "<font color=\"#FC3863\">0</font> "
							+ "<font color=\"#666666\">  封简历"));
				} else {
					tvResumeCount.setText(Html.fromHtml(""
							+ "<font color=\"#FC3863\">"
							+ simpleRecuitDetail.list.applyResumeCount + "</font> "
							+ "<font color=\"#9a9a9a\">  封简历"));
				}

				// Any non-empty perk flag shows its tag and hides the tvContent placeholder. The
				// placeholder comes back only when icons itself is null. If icons exists but every
				// flag is empty, all tags and the placeholder stay hidden.
				if (simpleRecuitDetail.list.icons != null) {
					if (TextUtils.isEmpty(simpleRecuitDetail.list.icons.is_bonus)) {
						tvBonus.setVisibility(View.GONE);
					} else {
						tvBonus.setVisibility(View.VISIBLE);
						tvContent.setVisibility(View.GONE);
					}

					if (TextUtils.isEmpty(simpleRecuitDetail.list.icons.res_time)) {
						tvDoubleRest.setVisibility(View.GONE);
					} else {
						tvDoubleRest.setVisibility(View.VISIBLE);
						tvContent.setVisibility(View.GONE);
					}

					if (TextUtils.isEmpty(simpleRecuitDetail.list.icons.meals)) {
						tvEat.setVisibility(View.GONE);
					} else {
						tvEat.setVisibility(View.VISIBLE);
						tvContent.setVisibility(View.GONE);
					}

					if (TextUtils
							.isEmpty(simpleRecuitDetail.list.icons.is_accommodation)) {
						tvLive.setVisibility(View.GONE);
					} else {
						tvLive.setVisibility(View.VISIBLE);
						tvContent.setVisibility(View.GONE);
					}

					if (TextUtils
							.isEmpty(simpleRecuitDetail.list.icons.work_experience_type)) {
						tvFresh.setVisibility(View.GONE);
					} else {
						tvFresh.setVisibility(View.VISIBLE);
						tvContent.setVisibility(View.GONE);
					}

					if (TextUtils
							.isEmpty(simpleRecuitDetail.list.icons.insurance)) {
						tvInsure.setVisibility(View.GONE);
					} else {
						tvInsure.setVisibility(View.VISIBLE);
						tvContent.setVisibility(View.GONE);
					}
				} else {
					tvContent.setVisibility(View.VISIBLE);
				}

				// These stay 0 if either timestamp fails to parse. The check below then treats the
				// job as just updated and starts a full three-hour countdown.
				long diff = 0;
				long days = 0;
				long hours = 0;
				long minutes = 0;
				long seconds = 0;
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				try {
					java.util.Date begin = sdf
							.parse(simpleRecuitDetail.list.update_time);
					java.util.Date end = sdf
							.parse(simpleRecuitDetail.list.now_time);
					diff = end.getTime() - begin.getTime();
					// Splits the gap between update_time and now_time into parts. For example,
					// 9,015,000 ms gives 0 days, 2 hours, 30 minutes and 15 seconds.
					days = diff / (1000 * 60 * 60 * 24);
					hours = (diff - days * (1000 * 60 * 60 * 24))
							/ (1000 * 60 * 60);
					minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
							* (1000 * 60 * 60))
							/ (1000 * 60);
					seconds = (diff / 1000 - days * 24 * 60 * 60 - hours * 60 * 60 - minutes
							* 60);

					System.out.println("" + days + "天" + hours + "小时"
							+ minutes + "分" + seconds + "秒");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// a refresh is possible again 3 hours after the last update
				if (days > 0 || hours >= 3) {
					cIRefresh.setImageResource(R.drawable.icon_refresh_new);
				} else {
					cIRefresh.setImageResource(R.drawable.icon_refresh_no);
					// Counts down whatever remains of the three hours. With the 2 h 30 m 15 s gap
					// above, that is 10,800,000 - 9,015,000 = 1,785,000 ms, ticking once a second.
					new RefreshCount(SimpleReruitActivity.this,
							(60 * 60 * 3 * 1000 - diff), 1000,
							tvRefreshCcount, cIRefresh,llRefresh).start();
					tvRefreshCcount.setText("进行中");
					tvRefreshCcount.setVisibility(View.VISIBLE);
					Log.i("TAG", "=============="+tvRefreshCcount.getText().toString());
				}

				// Jobs opened from history always show the active icon, but the refresh row is
				// disabled, whatever the timing check above decided.
				if (from.equals("history")) {
					cIRefresh.setImageResource(R.drawable.icon_refresh_new);
					llRefresh.setEnabled(false);
				}
			}
		}
	};

	/**
	 * Handles an updateStatus reply. On success it switches the icon to the waiting state and
	 * starts a full three-hour countdown from now. On failure it only shows the server's error
	 * text.
	 */
	private Handler handlerRefresh = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseBean b = (BaseBean) msg.obj;
			if (b.success == 1) {
				MentionUtil.showToast(SimpleReruitActivity.this, "刷新成功");
					refreshResume = from;
				cIRefresh.setImageResource(R.drawable.icon_refresh_no);
				tvRefreshCcount.setVisibility(View.VISIBLE);
				// The text set just below is replaced by RefreshCount once it starts ticking,
				// assuming it writes into tvRefreshCcount.
				RefreshCount refreshCount = new RefreshCount(SimpleReruitActivity.this, 60 * 60 * 3 * 1000, 1000,
						tvRefreshCcount, cIRefresh,llRefresh);
				Log.i("TAG", "1=============="+tvRefreshCcount.getText().toString());
				tvRefreshCcount.setText("abc");
				refreshCount.start();
			} else {
				MentionUtil.showToast(SimpleReruitActivity.this, b.error);
			}
		}
	};

	/**
	 * On a successful end, marks the job list for reload with "both_set_current_0" and closes this
	 * screen. On failure the screen stays open with the error shown.
	 */
	private Handler handlerEndJob = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			BaseBean b = (BaseBean) msg.obj;
			if (b.success == 1) {
				MentionUtil.showToast(SimpleReruitActivity.this, "结束成功");
				SharedPreferenceUtil.putInfoString(SimpleReruitActivity.this,
						"refresh_resume", "both_set_current_0");
				finish();
			} else {
				MentionUtil.showToast(SimpleReruitActivity.this, b.error);
			}
		};
	};

	/**
	 * Same success path as ending a job: the job list is told to reload tab 0 and the screen
	 * closes.
	 */
	private Handler handlerPostJob = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			BaseBean b = (BaseBean) msg.obj;
			if (b.success == 1) {
				MentionUtil.showToast(SimpleReruitActivity.this, "发布成功");
				SharedPreferenceUtil.putInfoString(SimpleReruitActivity.this,
						"refresh_resume", "both_set_current_0");
				finish();
			} else {
				MentionUtil.showToast(SimpleReruitActivity.this, b.error);
			}
		};
	};

	/**
	 * After a successful delete it stores the origin under "refresh_resume", updates the labels,
	 * tells listeners which list lost a job, and closes. On failure it shows a fixed retry
	 * message, not the server error.
	 */
	private Handler handlerDel = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			BaseBean b = (BaseBean) msg.obj;
			if (b.success == 1) {
				MentionUtil.showToast(SimpleReruitActivity.this, "删除成功");
					SharedPreferenceUtil.putInfoString(SimpleReruitActivity.this, "refresh_resume", from);
				MessageEvent event = new MessageEvent();
				if (from.equals("publish")) {
					tvRecuit.setText("结束招聘");
					ivFinishResume.setImageResource(R.drawable.icon_over);
				} else {
					tvRecuit.setText("发布招聘");
					ivFinishResume.setImageResource(R.drawable.icon_release);
				}
					// "del_publish" or "del_history" lets EventBus subscribers know which list to
					// update.
					if (from.equals("publish")) {
						event.resultStatus = "del_publish";
					}else{
						event.resultStatus = "del_history";
					}
					EventBus.getDefault().post(event);
				finish();
			} else {
				MentionUtil.showToast(SimpleReruitActivity.this, "删除失败，请稍后重试");
			}
		};
	};

	/**
	 * Flattens the grouped branch reply into merchantBranchDetails. Each city's header is added
	 * before its stores, and every store gets that city's name in parentCity.
	 */
	private Handler handlerSumMerchant = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			MerchantBranchResp response = (MerchantBranchResp) msg.obj;
			if (response.success == 1) {
				oldMerchantIndex = "";
				// Calling this again, as the preview button does while the list is empty, appends
				// another full copy of the groups. It also resets oldMerchantIndex to the server's
				// current checked set.
				for (int i = 0; i < response.list.listMain.size(); i++) {
					MerchantBranchDetail detail = new MerchantBranchDetail();
					detail.parentName = response.list.listMain.get(i).info.cityName;
					merchantBranchDetails.add(detail);
					// The header counts as checked only if every store in its city is checked. A
					// city with no stores keeps true and is shown as checked.
					boolean is_select = true;
					for (int j = 0; j < response.list.listMain.get(i).infoList
							.size(); j++) {
						response.list.listMain.get(i).infoList.get(j).parentCity = response.list.listMain
								.get(i).info.cityName;
						if (is_select
								&& response.list.listMain.get(i).infoList
										.get(j).is_checked == 0) {
							is_select = false;
						}
						// Builds oldMerchantIndex in list order. For example, stores 12 (checked),
						// 15 (unchecked) and 20 (checked) give "12,20".
						if (response.list.listMain.get(i).infoList.get(j).is_checked == 1) {
							if (TextUtils.isEmpty(oldMerchantIndex)) {
								oldMerchantIndex = response.list.listMain.get(i).infoList
										.get(j).merchant_id;
							} else {
								oldMerchantIndex += (","
										+ response.list.listMain.get(i).infoList
												.get(j).merchant_id);
							}
						}
						merchantBranchDetails
								.add(response.list.listMain.get(i).infoList
										.get(j));
					}
					if (is_select) {
						detail.is_checked = 1;
					} else {
						detail.is_checked = 0;
					}
				}
				// Passing false only updates the store count label and merchantIndex. It does not
				// send a save.
				showRelatedMerchantCount(false);
			} else {
				tvStore.setText("没有可关联的门店");
				MentionUtil.showToast(SimpleReruitActivity.this,
						response.error);
			}
		}
	};

	/**
	 * Reply to the branch-link save from updateJob. On success it records the origin in
	 * refreshResume.
	 */
	private Handler handlerSave = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseBean b = (BaseBean) msg.obj;
			if (b.success == 1) {
				MentionUtil.showToast(SimpleReruitActivity.this, "保存成功");

				refreshResume = from;
			} else {
				MentionUtil.showToast(SimpleReruitActivity.this, b.error);
			}
		}
	};

	@Override
	public void loadViewLayout() {
		setContentView(R.layout.simple_recuit_activity);
	}

	@Override
	public void init() {
		// from must be present; the code below and the handlers call from.equals without a null
		// check.
		from = getIntent().getStringExtra("from");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		// The top back arrow, the bottom back button and the system back key all write the same
		// preference: "both_set_current_0" when opened from publish, otherwise
		// "both_set_current_1".
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("publish".equals(getIntent().getStringExtra("from"))) {
					SharedPreferenceUtil.putInfoString(
							SimpleReruitActivity.this, "refresh_resume",
							"both_set_current_0");
					finish();
				} else {
					SharedPreferenceUtil.putInfoString(
							SimpleReruitActivity.this, "refresh_resume",
							"both_set_current_1");
					finish();
				}
			}
		});
		ivRight = (ImageView) findViewById(R.id.ivRight);
		ivRight.setVisibility(View.VISIBLE);
		ivRight.setImageResource(R.drawable.icon_recycle);
		ivRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				del();
			}
		});
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("招聘概览");
		tvPositionName = (TextView) findViewById(R.id.tvPositionName);
		tvAword = (TextView) findViewById(R.id.tvAword);
		tvRecuit = (TextView) findViewById(R.id.tvRecuit);
		tvRefreshCcount = (TextView) findViewById(R.id.tvRefreshCcount);
		tvResumeCount = (TextView) findViewById(R.id.tvResumeCount);
		tvStore = (TextView) findViewById(R.id.tvStore);
		tvInterview = (TextView) findViewById(R.id.tvInterview);
		tvInterview = (TextView) findViewById(R.id.tvInterview);
		cIRefresh = (ImageView) findViewById(R.id.cIRefresh);
		ivFinishResume = (ImageView) findViewById(R.id.ivFinishResume);
		llRefresh = (LinearLayout) findViewById(R.id.llRefresh);

		tvBonus = (TextView) findViewById(R.id.tvBonus);
		tvEat = (TextView) findViewById(R.id.tvEat);
		tvLive = (TextView) findViewById(R.id.tvLive);
		tvFresh = (TextView) findViewById(R.id.tvFresh);
		tvDoubleRest = (TextView) findViewById(R.id.tvDoubleRest);
		tvInsure = (TextView) findViewById(R.id.tvInsure);
		tvContent = (TextView) findViewById(R.id.tvContent);

		// Published jobs offer to end hiring; any other origin offers to publish.
		if (from.equals("publish")) {
			tvRecuit.setText("结束招聘");
			ivFinishResume.setImageResource(R.drawable.icon_over);
		} else {
			tvRecuit.setText("发布招聘");
			ivFinishResume.setImageResource(R.drawable.icon_release);
		}

		findViewById(R.id.llResumeCount).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle data = new Bundle();
						data.putString("jobId", jobId);
						openActivity(ResumeActivity.class, data);
					}
				});
		findViewById(R.id.llInterviewCount).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle data = new Bundle();
						data.putString("jobId", jobId);
						openActivity(DzInterviewListActivity.class, data);
					}
				});
		// Sends the shared map to updateStatus. At that point it holds job_id, or whatever keys
		// updateJob or the publish dialog last put in it.
		findViewById(R.id.llRefresh).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						CommonController.getInstance().post(
								"http://api.jobs.example/company/updateStatus", map,
								SimpleReruitActivity.this, handlerRefresh,
								BaseBean.class);
					}
				});
		// Opens the picker only once branches have loaded. Otherwise it asks for them again, and
		// the user has to tap once more after they arrive.
		findViewById(R.id.llPreview).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (merchantBranchDetails.size() > 0) {
					showDialog();
				} else {
					CommonController.getInstance().post(
							"http://api.jobs.example/company/getCompanyMerchant", map,
							SimpleReruitActivity.this, handlerSumMerchant,
							MerchantBranchResp.class);
				}
			}
		});
		findViewById(R.id.llMod).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != simpleRecuitDetail) {
							Bundle data = new Bundle();
							data.putSerializable("simplerecuitdetail",
									simpleRecuitDetail);
							data.putSerializable("from", from);
							// Request code 20. The edit screen's result code is handled in
							// onActivityResult.
							openActivity(AddRecruitActivityV2.class, data, 20);
						} else {
							CommonController.getInstance().post(
									"http://api.jobs.example/company/getJobInfo",
									map, SimpleReruitActivity.this, handler,
									SimpleRecuitDetailResp.class);
							MentionUtil.showToast(SimpleReruitActivity.this,
									"网络异常，请稍后重试");
						}
					}
				});
		// Asks for confirmation, then either ends the job or re-publishes it. The text comes from
		// the same publish/other split as the label set in init.
		findViewById(R.id.llFinish).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						String stRecuit;
						if (from.equals("publish")) {
							stRecuit = "确认结束招聘？";
						} else {
							stRecuit = "确认发布招聘？";
						}
						TextView textView = new TextView(
								SimpleReruitActivity.this);
						textView.setText(stRecuit);
						textView.setTextColor(getResources().getColor(
								com.peldavik.base.R.color.black));
						myDialog = new MyDialog(SimpleReruitActivity.this,
								"提示", stRecuit, new OnClickListener() {
									@Override
									public void onClick(View v) {
										SharedPreferenceUtil.putInfoString(
												SimpleReruitActivity.this, "",
												from);
										// Without loaded job info nothing is sent. The info is
										// fetched again, and the dialog still closes.
										if (simpleRecuitDetail != null) {
											map.put("job_id", jobId);
											// Ending only needs job_id plus the status "nonepost".
											if (from.equals("publish")) {
												map.put("status", "nonepost");
												CommonController
														.getInstance()
														.post("http://api.jobs.example/company/setJobEnd",
																map,
																SimpleReruitActivity.this,
																handlerEndJob, BaseBean.class);
											} else {
												// If validity_time is empty, it is filled with the
												// literal "一个月" in the stored detail before it is
												// sent.
												map.put("status", "nomarl");
												if (TextUtils
														.isEmpty(simpleRecuitDetail.list.validity_time)) {
													simpleRecuitDetail.list.validity_time = "一个月";
												} 
												System.out.println("simpleRecuitDetail.list.merchantIndex="+simpleRecuitDetail.list.merchantIndex);
												// A job with no linked store, where merchantIndex is
												// empty or "0", cannot be published. The early
												// return skips myDialog.dismiss(), so the
												// confirmation stays open.
												if (TextUtils.isEmpty(simpleRecuitDetail.list.merchantIndex) || "0".equals(simpleRecuitDetail.list.merchantIndex)) {
													MentionUtil
															.showToast(
																	SimpleReruitActivity.this,
																	"请关联门店再发布招聘");
													return;
												} else {
													// finish() runs before the post, so this screen
													// starts closing while the update request is still
													// in flight. handlerPostJob then finishes it again
													// on success.
													finish();
													map.put("validity_time",simpleRecuitDetail.list.validity_time);
													map.put("is_update", "1");
													CommonController
															.getInstance()
															.post("http://api.jobs.example/company/updateJobInfoV2",
																	map,
																	SimpleReruitActivity.this,
																	handlerPostJob, BaseBean.class);
												}
											}
										} else {
											CommonController
													.getInstance()
													.post("http://api.jobs.example/company/getJobInfo",
															map,
															SimpleReruitActivity.this,
															handler,
															SimpleRecuitDetailResp.class);
											MentionUtil
													.showToast(
															SimpleReruitActivity.this,
															"网络异常，请稍后重试");
										}
										// Reached by every path except the missing-store return
										// above.
										myDialog.dismiss();
									}
								});
						myDialog.show();
					}
				});
		findViewById(R.id.btnBack).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("publish".equals(getIntent().getStringExtra("from"))) {
					SharedPreferenceUtil.putInfoString(
							SimpleReruitActivity.this, "refresh_resume",
							"both_set_current_0");
				} else {
					SharedPreferenceUtil.putInfoString(
							SimpleReruitActivity.this, "refresh_resume",
							"both_set_current_1");
				}
				finish();
			}
		});

	}

	/**
	 * Confirms, then deletes the job. The request uses its own map holding only job_id, so the
	 * shared map is left as it is.
	 */
	private void del() {
		TextView textView = new TextView(this);
		textView.setText("确认删除?");
		textView.setTextColor(getResources().getColor(com.peldavik.base.R.color.black));
		myDialog = new MyDialog(this, "提示", "确认删除?", new OnClickListener() {
			@Override
			public void onClick(View v) {
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("job_id", jobId);
				CommonController.getInstance()
						.post("http://api.jobs.example/company/delJob", map,
								SimpleReruitActivity.this, handlerDel,
								BaseBean.class);
				myDialog.dismiss();
			}
		});
		myDialog.show();
	}

	/**
	 * Opens the branch picker full screen over merchantBranchDetails. The title, the confirm
	 * button and the back key all try to save, and they close the dialog only if at least one
	 * store is checked.
	 */
	private void showDialog() {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.recruit_choose_more_dialog,
				null);

		final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
		ListView lvAllCategory = (ListView) layout
				.findViewById(R.id.lvAllCategory);
		ImageView btnBack = (ImageView) layout.findViewById(R.id.ivDialogBack);
		btnBack.setVisibility(View.VISIBLE);
		TextView tvTop = (TextView) layout.findViewById(R.id.tvTop);
		tvTop.setText("工作地点");
		// Tapping the title saves like confirm does.
		tvTop.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (showRelatedMerchantCount(true) > 0) {
					dialog.cancel();
				} else {
					MentionUtil.showToast(SimpleReruitActivity.this, "请关联门店");
				}
			}
		});
		// dataAdapter is kept in the field because the row click listeners call
		// notifyDataSetChanged on it.
		lvAllCategory.setAdapter(dataAdapter = new DataAdapter(this,
				R.layout.related_sub_merchant_list_item, merchantBranchDetails));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout, new LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT));
		Window win = dialog.getWindow();
		win.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = win.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;

		// Cancel and touching outside close the dialog without a save. The is_checked flags
		// already changed in the list stay changed, and the next save compares them against
		// oldMerchantIndex.
		layout.findViewById(R.id.btnCancel).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
		layout.findViewById(R.id.btnConfirm).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (showRelatedMerchantCount(true) > 0) {
							dialog.cancel();
						} else {
							MentionUtil.showToast(SimpleReruitActivity.this,
									"请关联门店");
						}
					}
				});
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (showRelatedMerchantCount(true) > 0) {
						dialog.cancel();
					} else {
						MentionUtil.showToast(SimpleReruitActivity.this,
								"请关联门店");
					}
				}
				// Returning true consumes every key, so back goes only through the save-or-warn
				// path above.
				return true;
			}
		});
		dialog.show();
	}

	/**
	 * Counts the checked entries whose city is non-empty, rebuilds merchantIndex from them in list
	 * order, and updates the store label. With is_net true it saves only when the joined string
	 * differs from oldMerchantIndex, then adopts it as the new baseline.
	 */
	private int showRelatedMerchantCount(boolean is_net) {
		merchantIndex = "";
		int count = 0;
		for (int i = 0; i < merchantBranchDetails.size(); i++) {
			if (!TextUtils.isEmpty(merchantBranchDetails.get(i).city)) {
				if (merchantBranchDetails.get(i).is_checked == 1) {
					if (TextUtils.isEmpty(merchantIndex)) {
						merchantIndex = merchantBranchDetails.get(i).merchant_id;
					} else {
						merchantIndex += ("," + merchantBranchDetails.get(i).merchant_id);
					}
					count++;
				}
			}
		}
		if (count == 0) {
			tvStore.setText("请关联门店");
		} else {
			tvStore.setText(count + "家门店");
		}
		// The string compare is order-sensitive. Both strings are built by walking the same list
		// in the same order, so the same selection gives the same string.
		if (is_net) {
			if (!oldMerchantIndex.equals(merchantIndex)) {
				updateJob(27);
				oldMerchantIndex = merchantIndex;
			}
		}
		return count;
	}

	/**
	 * Draws each entry either as a city header or as a store row, and keeps a header's check mark
	 * in step with its stores when rows are tapped.
	 */
	class DataAdapter extends ArrayAdapter<MerchantBranchDetail> {
		int resourceId;
		LayoutInflater inflater;

		public DataAdapter(Context context, int textViewResourceId,
				List<MerchantBranchDetail> objects) {
			super(context, textViewResourceId, objects);
			resourceId = textViewResourceId;
			inflater = ((Activity) context).getLayoutInflater();
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			final MerchantBranchDetail bean = this.getItem(position);
			View view;
			if (convertView == null) {
				view = inflater.inflate(resourceId, parent, false);
			} else {
				view = convertView;
			}
			TextView tvCategory = ViewHolder.get(view, R.id.tvCategory);
			TextView tvMerchantName = ViewHolder.get(view,
					R.id.tvMerchantName);
			TextView btnMerchantAddress = ViewHolder.get(view,
					R.id.btnMerchantAddress);
			final ImageView ivTitleSelection = ViewHolder.get(view,
					R.id.ivTitleSelection);
			final ImageView ivContentSelection = ViewHolder.get(view,
					R.id.ivContentSelection);
			RelativeLayout rlContent = ViewHolder.get(view,
					R.id.rlContent);
			RelativeLayout rlTitle = ViewHolder.get(view,
					R.id.rlTitle);
			// Both images get the state because the same recycled view may later show the other
			// row kind.
			if (bean.is_checked == 1) {
				ivContentSelection
						.setImageResource(R.drawable.radio_button_press);
				ivTitleSelection
						.setImageResource(R.drawable.radio_button_press);
			} else {
				ivContentSelection.setImageResource(R.drawable.radio_button);
				ivTitleSelection.setImageResource(R.drawable.radio_button);
			}
			// Toggles one store, then works out whether every entry with the same city is now
			// checked.
			rlContent.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bean.is_checked == 1) {
						merchantBranchDetails.get(position).is_checked = 0;
					} else {
						merchantBranchDetails.get(position).is_checked = 1;
					}
					boolean is_select = true;
					for (int i = 0; i < merchantBranchDetails.size(); i++) {
						if (!TextUtils
								.isEmpty(merchantBranchDetails.get(i).city)) {
							if (bean.city.equals(merchantBranchDetails.get(i).city)) {
								if (merchantBranchDetails.get(i).is_checked != 1) {
									is_select = false;
									break;
								}
							}
						}
					}
					// Sets the matching header. When all are checked it marks the first header
					// whose parentName equals the city and stops. Otherwise it unchecks every
					// header that matches.
					for (int i = 0; i < merchantBranchDetails.size(); i++) {
						if (!TextUtils
								.isEmpty(merchantBranchDetails.get(i).parentName)) {
							if (bean.city.equals(merchantBranchDetails.get(i).parentName)) {
								if (is_select) {
									merchantBranchDetails.get(i).is_checked = 1;
									break;
								} else {
									merchantBranchDetails.get(i).is_checked = 0;
								}
							}
						}
					}
					dataAdapter.notifyDataSetChanged();
				}
			});
			// Setting a header sets it and every entry whose city or parentName equals the
			// header's name, all to the same new state.
			rlTitle.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bean.is_checked == 1) {
						for (int i = 0; i < merchantBranchDetails.size(); i++) {
							if (bean.parentName.equals(merchantBranchDetails.get(i).city)
									|| bean.parentName.equals(merchantBranchDetails.get(i).parentName)) {
								merchantBranchDetails.get(i).is_checked = 0;
							}
						}
					} else {
						for (int i = 0; i < merchantBranchDetails.size(); i++) {
							if (bean.parentName.equals(merchantBranchDetails.get(i).city)
									|| bean.parentName.equals(merchantBranchDetails.get(i).parentName)) {
								merchantBranchDetails.get(i).is_checked = 1;
							}
						}
					}
					dataAdapter.notifyDataSetChanged();
				}
			});
			// An empty parentName means a store row. Any other entry is drawn as a city header.
			if (TextUtils.isEmpty(bean.parentName)) {
				tvMerchantName.setText(bean.title);
				btnMerchantAddress.setText(bean.address);
				rlTitle.setVisibility(View.GONE);
				rlContent.setVisibility(View.VISIBLE);
			} else {
				rlTitle.setVisibility(View.VISIBLE);
				rlContent.setVisibility(View.GONE);
				tvCategory.setText(bean.parentName);
			}
			return view;
		}
	}

	/**
	 * Saves the job's branch links. It needs loaded job info; without it, it shows a network error
	 * toast and sends nothing.
	 */
	private void updateJob(int dSJJ_TYPE_MODIFY) {
		if (simpleRecuitDetail == null) {
			MentionUtil.showToast(SimpleReruitActivity.this, "网络异常，请稍后重试");
			return;
		}
		// Clears the shared map, so later requests from this screen carry this job_id and status,
		// and merchantIndex if it was added, instead of the keys from onCreate.
		map.clear();
		map.put("job_id", simpleRecuitDetail.list.job_id);
		map.put("status", simpleRecuitDetail.list.status);
		// Only type 27 adds data. It refuses an empty merchantIndex, which
		// showRelatedMerchantCount produces when nothing is checked.
		switch (dSJJ_TYPE_MODIFY) {
		case 27:
			if (!TextUtils.isEmpty(merchantIndex)) {
				map.put("merchantIndex", merchantIndex);
			} else {
				MentionUtil.showToast(SimpleReruitActivity.this, "请关联门店");
				return;
			}
			break;
		}
		CommonController.getInstance().postUpdateJob(
				"http://api.jobs.example/company/updateJobInfoV2", map,
				SimpleReruitActivity.this, handlerSave, BaseBean.class);
	}

	/**
	 * Result code 21 only picks up the refresh marker. Code 100 picks it up and also reloads the
	 * job info. Code 101 only reloads the job info, without a progress dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == 21) {
			refreshResume = data.getStringExtra("refresh_resume");
		} else if (resultCode == 100) {
			refreshResume = data.getStringExtra("refresh_resume");
			CommonController.getInstance().postNoProgressDialog("http://api.jobs.example/company/getJobInfo", map,this, handler, SimpleRecuitDetailResp.class);
		} else if(resultCode==101){
			CommonController.getInstance().postNoProgressDialog("http://api.jobs.example/company/getJobInfo", map,this, handler, SimpleRecuitDetailResp.class);
		}
	}

	/**
	 * Writes the same reload marker as both back buttons before the default back handling closes
	 * the screen.
	 */
	@Override
	public void onBackPressed() {
		if ("publish".equals(getIntent().getStringExtra("from"))) {
			SharedPreferenceUtil.putInfoString(SimpleReruitActivity.this,
					"refresh_resume", "both_set_current_0");
		} else {
			SharedPreferenceUtil.putInfoString(SimpleReruitActivity.this,
					"refresh_resume", "both_set_current_1");
		}
		super.onBackPressed();
	}

}
