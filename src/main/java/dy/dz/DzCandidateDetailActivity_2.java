/*
 * Shows one candidate's resume and offers actions on it: mark as not considered, call, invite to
 * an interview and chat. onCreate posts the resume-detail request using the apply id, resume id
 * and title that init read from the launching intent. handler stores the reply in resp and, on
 * code 1, initWorkEducationData fills the header, tag rows (refresh), work and education lists,
 * action buttons and photo grid (showView). The click listeners read resp, and each network action
 * answers on its own Handler. user_id and full_name are shared between the chat click and
 * handlerCheck, and a result code of 21 reloads the detail.
 */
package dy.dz;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.AdimageListItem;
import dy.bean.CallPhoneResp;
import dy.bean.CheckChatResp;
import dy.bean.JavaBaseBean;
import dy.bean.WorkList;
import dy.bean.applyResume.PhotoList;
import dy.bean.applyResume.ResumeDetail;
import dy.bean.applyResume.ResumeDetailResp;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.job.BaseActivity;
import dy.job.JobDetailBigPhotoActivity;
import dy.job.VisitorManager;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.view.CallDialog;
import dy.view.LabelViewJob;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DzCandidateDetailActivity_2 extends BaseActivity {

	private TextView tvTop;
	private ImageView ivBack;
	private ScrollView sv;
	/**
	 * Image options shared by the avatar load and every photo in the grid, so a missing or failed
	 * image falls back to the same default resume logo.
	 */
	private DisplayImageOptions options;
	private TextView tvSelectLifePic;
	private TextView tvIntent;
	private TextView tvPosition;
	private TextView tvOther;
	private RelativeLayout rlDefault;
	private BootstrapButton btnDefaultMention;
	private TextView tvDefaultMention;
	private String apply_id;
	private String resume_id;
	private TextView tvTitle;
	private ImageView ivPhoto;
	/**
	 * Starts as the intent's "userId" extra and is sent by the call button; the chat button
	 * overwrites it with the resume's user_id so handlerCheck can build the chat target from it.
	 */
	private String user_id;
	private int mWidth;
	private LinearLayout rlOrderDetailBottom;
	private LinearLayout llWorkExperienceRoot;
	private TextView tvFristSalary;
	private TextView tvAge;
	private TextView tvName;
	private TextView tvLocation;
	private TextView tvSubtitle;
	private TextView tvExperience;
	private TextView tvBaseInfo;
	private TextView tvSalary;
	private TextView tvWorkHint;
	private View view_fill_work;
	private LinearLayout llEducationRoot;
	private TextView tvEducationHint;
	private int width;
	private BootstrapButton btnNo;
	private BootstrapButton btnInvite;
	private BootstrapButton btnChat;
	private TextView tvRight;
	private String title;
	private ArrayList<PhotoList> allPhotos = new ArrayList<>();
	private ArrayList<PhotoList> Photos = new ArrayList<>();
	/**
	 * Set by the chat click just before the check request, and read back in handlerCheck as the
	 * chat's nickname.
	 */
	private String full_name;

	private LinearLayout ll_label;

	/**
	 * Held in a field so each of the three listeners can dismiss the same dialog after acting.
	 */
	private CallDialog callDialog;

	/**
	 * Called only by callHandler when the call lookup succeeds but its status is not "1". The
	 * first listener opens DzReportActivity and the third opens SelectSetActivity, each then
	 * dismissing the dialog. The second only dismisses it.
	 */
	private void showCallDialog(String message) {
		callDialog = new CallDialog(this, message, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DzCandidateDetailActivity_2.this, DzReportActivity.class);
				DzCandidateDetailActivity_2.this.startActivity(intent);
				callDialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callDialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DzCandidateDetailActivity_2.this, SelectSetActivity.class);
				DzCandidateDetailActivity_2.this.startActivity(intent);
				callDialog.dismiss();
			}
		});
		callDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first, so the fields it leads to being set (such as apply_id from
		// init and imageLoader) are expected to be ready before the request below is built.
		super.onCreate(savedInstanceState);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.default_resume_logo) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.default_resume_logo)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.default_resume_logo) // 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true) // 设置下载的图片是否缓存在内存中
				.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
				.build();
		// Full screen width, used by refresh to decide where a tag row must wrap.
		mWidth = Utility.getScreenWidth(this);
		width = ScreenInfo.getScreenInfo(this).widthPixels / 3;
		// These three values come from the intent extras read in init. If init has not run yet,
		// null values are put into the request.
		map.put("apply_id", apply_id);
		map.put("resume_id", resume_id);
		map.put("title", title);
		// The reply arrives in handler, which keeps it in resp. Until then resp is null, and most
		// buttons read it without a null check.
		CommonController.getInstance().postWithAK("https://restapi.recruit.example/jp/app/v1/resume/resumeDetail", map,
				DzCandidateDetailActivity_2.this, handler, ResumeDetailResp.class);
	}

	/**
	 * Reads the four intent extras first, since onCreate's request and the button listeners below
	 * depend on them, then binds the views and wires the click listeners.
	 */
	@Override
	public void init() {
		apply_id = getIntent().getStringExtra("apply_id");
		resume_id = getIntent().getStringExtra("resume_id");
		user_id = getIntent().getStringExtra("userId");
		title = getIntent().getStringExtra("title");
		tvTop = (TextView) findViewById(R.id.tvTop);
		tvTop.setText("简历详情");
		ivBack = (ImageView) findViewById(R.id.ivBack);
		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvSelectLifePic = (TextView) findViewById(R.id.tvSelectLifePic);
		tv_selfIntroduce_text = (TextView) findViewById(R.id.tv_selfIntroduce_text);
		ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
		sv = (ScrollView) findViewById(R.id.sv);
		llRoot = (LinearLayout) findViewById(R.id.llRoot);
		rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
		btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
		btnDefaultMention.setVisibility(View.GONE);

		tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
		tvDefaultMention.setText("网络异常，请稍后再试");

		rlOrderDetailBottom = (LinearLayout) findViewById(R.id.rlOrderDetailBottom);
		tvFristSalary = (TextView) findViewById(R.id.tvFristSalary);
		tvAge = (TextView) findViewById(R.id.tvAge);
		tvName = (TextView) findViewById(R.id.tvName);
		tvLocation = (TextView) findViewById(R.id.tvLocation);
		tvSubtitle = (TextView) findViewById(R.id.tvSubtitle);
		tvExperience = (TextView) findViewById(R.id.tvExperience);
		tvBaseInfo = (TextView) findViewById(R.id.tvBaseInfo);
		tvSalary = (TextView) findViewById(R.id.tvSalary);
		tvWorkHint = (TextView) findViewById(R.id.tvWorkHint);
		tvRight = (TextView) findViewById(R.id.tvRight);
		view_fill_work = findViewById(R.id.view_fill_work);

		ll_label = (LinearLayout) findViewById(R.id.ll_label);

		llWorkExperienceRoot = (LinearLayout) findViewById(R.id.llWorkExperienceRoot);
		llEducationRoot = (LinearLayout) findViewById(R.id.llEducationRoot);
		tvEducationHint = (TextView) findViewById(R.id.tvEducationHint);
		tvIntent = (TextView) findViewById(R.id.tvIntent);
		tvPosition = (TextView) findViewById(R.id.tvPosition);
		tvOther = (TextView) findViewById(R.id.tvOther);
		// The "not considered" action is shown unless the caller passes showRight=false. INVISIBLE
		// keeps its space in the top bar, unlike GONE.
		if (getIntent().getBooleanExtra("showRight", true)) {
			tvRight.setVisibility(View.VISIBLE);
		} else {
			tvRight.setVisibility(View.INVISIBLE);
		}
		tvRight.setText("不考虑");
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Guards the case where the detail request has not answered yet or returned no
				// resume info, so a tap before loading does nothing.
				if (resp == null || resp.data == null || resp.data.resumeInfo == null) {
					return;
				}
				// is_think "0" means this application is already marked as not considered, so a
				// second request is avoided and the user is only told.
				if ("0".equals(resp.data.resumeInfo.is_think)) {
					MentionUtil.showToast(DzCandidateDetailActivity_2.this, "已设置为不考虑");
					return;
				}
				// Uses the apply_id from the loaded resume, not the intent extra. The reply goes
				// to handlerNoConsider, which closes the screen on success.
				map.put("apply_id", resp.data.resumeInfo.apply_id);
				CommonController.getInstance().postWithAK("https://restapi.recruit.example/jp/app/v1/apply/applyStatus", map,
						DzCandidateDetailActivity_2.this, handlerNoConsider, JavaBaseBean.class);
			}
		});
		btnNo = (BootstrapButton) findViewById(R.id.btnNo);
		btnInvite = (BootstrapButton) findViewById(R.id.btnInvite);
		btnChat = (BootstrapButton) findViewById(R.id.btnChat);
		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LinkedHashMap<String, String> map = new LinkedHashMap<>();
				// Sends the current user_id field. After a chat tap this is the resume's user_id
				// rather than the intent's value. callHandler decides between dialing and showing
				// the dialog.
				map.put("user_id", user_id);
				CommonController.getInstance().post("https://php.recruit.example/FastRecruit/callphone", map,
						DzCandidateDetailActivity_2.this, callHandler, CallPhoneResp.class);
			}
		});
		btnInvite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// is_interview "0" turns this button into a direct call on the resume's phone
				// number. Any other value opens the interview invitation screen for a result.
				if("0".equals(resp.data.resumeInfo.is_interview)){
					final String ma = resp.data.resumeInfo.mobile_phone;
					if(!TextUtils.isEmpty(ma)){
						Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ma));
						startActivity(intent);
					}else{
						MentionUtil.showToast(DzCandidateDetailActivity_2.this, "抱歉！未获取到手机号");
					}

				}else{
					Intent intent = new Intent(DzCandidateDetailActivity_2.this,
							ChatAppointmentDetailActivity.class);
					intent.putExtra("userId", user_id);
					intent.putExtra("apply_id", resp.data.resumeInfo.apply_id);
					intent.putExtra("title", resp.data.interview != null ? resp.data.interview.title : title);
					// Request code 20 is not checked on return. onActivityResult reacts only to
					// result code 21.
					startActivityForResult(intent, 20);
				}
			}
		});
		btnChat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("0".equals(resp.data.resumeInfo.is_interview)){
					// Both branches do the same thing. They compare the stored login userId with
					// the candidate's id, so a user cannot open a chat with themselves.
					if(SharedPreferenceUtil.getInfoString(DzCandidateDetailActivity_2.this, "userId").equals(resp.data.resumeInfo.user_id)){
						Toast.makeText(DzCandidateDetailActivity_2.this, "点击自己头像", Toast.LENGTH_SHORT).show();
					}else{
						// Stored in fields because handlerCheck runs later and needs the target id
						// and display name.
						user_id=resp.data.resumeInfo.user_id;
						full_name=resp.data.resumeInfo.full_name;
						LinkedHashMap<String, String> map=new LinkedHashMap<>();
						// Ids are prefixed "dz" for the company side and "dy" for the candidate.
						// handlerCheck repeats the "dy" prefix when opening ChatActivity.
						map.put("from_user_id","dz"+SharedPreferenceUtil.getInfoString(DzCandidateDetailActivity_2.this, "companyid"));
						map.put("to_user_id", "dy"+resp.data.resumeInfo.user_id);
						CommonController.getInstance().post("https://php.recruit.example/FastRecruit/checkEasemobMsgV2",map, DzCandidateDetailActivity_2.this, handlerCheck,CheckChatResp.class);

					}

				}else{
					if(SharedPreferenceUtil.getInfoString(DzCandidateDetailActivity_2.this,
							"userId").equals(resp.data.resumeInfo.user_id)){
						Toast.makeText(DzCandidateDetailActivity_2.this, "点击自己头像", Toast.LENGTH_SHORT).show();
					}else{
						user_id=resp.data.resumeInfo.user_id;
						full_name=resp.data.resumeInfo.full_name;
						LinkedHashMap<String, String> map=new LinkedHashMap<>();
						map.put("from_user_id","dz"+SharedPreferenceUtil.getInfoString(DzCandidateDetailActivity_2.this, "companyid"));
						map.put("to_user_id", "dy"+resp.data.resumeInfo.user_id);
						CommonController.getInstance().post("https://php.recruit.example/FastRecruit/checkEasemobMsgV2",map, DzCandidateDetailActivity_2.this, handlerCheck,CheckChatResp.class);

					}

				}

			}
		});
	}
	/**
	 * Handles the reply to the chat check. Success values 1 and 2 both open the chat with user_id
	 * and full_name from the fields set by the click, and any other value only shows the error
	 * text.
	 */
	private Handler handlerCheck = new Handler(){
		@Override
		public void handleMessage(Message msg) {

			CheckChatResp checkChatResp = (CheckChatResp) msg.obj;

			if (checkChatResp.success == 1) {
				// 成功且返回打招呼内容，用其内容跳转到聊天
				Intent chat = new Intent(DzCandidateDetailActivity_2.this, ChatActivity.class);
				chat.putExtra("userId", "dy" + user_id);
				chat.putExtra("nickName", full_name);
				// A missing list gives an empty greeting instead of a null extra.
				chat.putExtra("extra_say_hello", checkChatResp.list == null ? "" : checkChatResp.list.hello_msg);
				chat.putExtra("error", "");
				startActivity(chat);
			} else if (checkChatResp.success == 2) {
				// 不成功时返回错误信息，用其错误内容跳转到聊天
				Intent chat = new Intent(DzCandidateDetailActivity_2.this, ChatActivity.class);
				chat.putExtra("userId", "dy" + user_id);
				chat.putExtra("nickName", full_name);
				chat.putExtra("error", checkChatResp.error);
				startActivity(chat);
			} else {
				// 失败
				MentionUtil.showToast(DzCandidateDetailActivity_2.this, checkChatResp.error);
			}
		}
	};

	/**
	 * Latest resume-detail reply. It is replaced on each load, including the reload after an
	 * interview invitation, and read by every action button.
	 */
	private ResumeDetailResp resp;
	/**
	 * Both branches show the scroll view. On code 1 the error panel is hidden and the views are
	 * filled, otherwise the "network error" panel set up in init stays visible on top.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			resp = (ResumeDetailResp) msg.obj;
			if (resp.code == 1) {
				sv.setVisibility(View.VISIBLE);
				rlDefault.setVisibility(View.GONE);
				initWorkEducationData(resp);
			} else {
				sv.setVisibility(View.VISIBLE);
				rlDefault.setVisibility(View.VISIBLE);
			}
		}
	};

	/**
	 * Reply to the not-considered request. On code 1 the screen closes through onBackPressed after
	 * the toast, and on failure it stays open.
	 */
	private Handler handlerNoConsider = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			JavaBaseBean base = (JavaBaseBean) msg.obj;
			if (base.code == 1) {
				Toast.makeText(DzCandidateDetailActivity_2.this, "操作成功", Toast.LENGTH_SHORT).show();
				onBackPressed();
			} else {
				Toast.makeText(DzCandidateDetailActivity_2.this, "操作失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	private LinearLayout llRoot;

	/**
	 * Fills every section from one reply. Each list container is cleared before rows are added, so
	 * a reload after result code 21 rebuilds instead of appending. With no resume info, only the
	 * bottom action bar is hidden.
	 */
	private void initWorkEducationData(ResumeDetailResp result) {

		Utility.dip2px(this, 5);
		Utility.dip2px(this, 5);
		if(result.data.resumeInfo != null){
			rlOrderDetailBottom.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(result.data.resumeInfo.logo)) {
				imageLoader.displayImage(result.data.resumeInfo.logo, ivPhoto, options);
			}
			// Tags are laid out only when present, so an empty or null list leaves ll_label as it
			// was.
			if(result.data.work_experience_tags != null && result.data.work_experience_tags.size()>0){
				refresh(result.data.work_experience_tags);
			}
			// Reports the view of this candidate once per successful load, which means it is sent
			// again on a reload.
			VisitorManager.getInstance().sendVisitorData(result.data.resumeInfo.user_id);
			llWorkExperienceRoot.removeAllViews();
			if (result.data.workList != null && result.data.workList.size() > 0) {
				llWorkExperienceRoot.setVisibility(View.VISIBLE);
				tvWorkHint.setVisibility(View.GONE);
				view_fill_work.setVisibility(View.GONE);
				for (int i = 0; i < result.data.workList.size(); i++) {

					RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item,
							null);
					// These locals shadow the tvTitle field inside the loop. The later "应聘职位"
					// line, outside the loops, writes to the activity's header field.
					TextView tvTitle = (TextView) rl.findViewById(R.id.tvTitle);
					TextView tvSubTitle = (TextView) rl.findViewById(R.id.tvSubTitle);
					TextView tvDetail = (TextView) rl.findViewById(R.id.tvDetail);
					TextView time = (TextView) rl.findViewById(com.hjq.shape.R.id.time);
					TextView out_detail = (TextView) rl.findViewById(R.id.out_detail);
					out_detail.setText(result.data.workList.get(i).leaving_reason);

					// Shows the range as start-end, for example "2019.03-2021.06" when the fields
					// hold those strings.
					time.setText(result.data.workList.get(i).start_time + "-" + result.data.workList.get(i).end_time);

					tvTitle.setText(result.data.workList.get(i).company_name + "(" + result.data.workList.get(i).title + ")");

					tvSubTitle.setText(result.data.workList.get(i).start_time + "~" + result.data.workList.get(i).end_time);
					// The tilde form is set but hidden, so only the time view shows the dates.
					tvSubTitle.setVisibility(View.GONE);
					if (!TextUtils.isEmpty(result.data.workList.get(i).content)) {
						tvDetail.setText(result.data.workList.get(i).content);
						tvDetail.setVisibility(View.VISIBLE);
					} else {
						tvDetail.setVisibility(View.GONE);
					}
					llWorkExperienceRoot.addView(rl);
				}
			} else {
				// With no work entries, both the section header and its info block are hidden, not
				// just left empty.
				findViewById(R.id.rlWorkExperience).setVisibility(View.GONE);
				findViewById(R.id.rlWorkExperienceInfo).setVisibility(View.GONE);
			}

			// Same rebuild pattern as the work list, using the education item layout and a major
			// line per entry.
			llEducationRoot.removeAllViews();
			if (result. data.educationList != null && result.data.educationList.size() > 0) {
				llEducationRoot.setVisibility(View.VISIBLE);
				tvEducationHint.setVisibility(View.GONE);
				for (int i = 0; i < result.data.educationList.size(); i++) {
					RelativeLayout rl = (RelativeLayout) getLayoutInflater()
							.inflate(R.layout.preview_resume_edu_item, null);
					TextView tvTitle = (TextView) rl.findViewById(R.id.tvTitle);
					TextView tvSubTitle = (TextView) rl.findViewById(R.id.tvSubTitle);
					TextView tvDetail = (TextView) rl.findViewById(R.id.tvDetail);
					TextView time = (TextView) rl.findViewById(com.hjq.shape.R.id.time);
					TextView major = (TextView) rl.findViewById(R.id.major);
					time.setText(result.data.educationList.get(i).start_time + "-"
							+ result.data.educationList.get(i).end_time);

					// Example: school "A" with title "本科" shows "A(本科)". The per-item detail view
					// is always hidden.
					tvTitle.setText(result.data.educationList.get(i).school_name + "("
							+ result.data.educationList.get(i).title + ")");
					tvSubTitle.setText(result.data.educationList.get(i).title);
					major.setText(result.data.educationList.get(i).school_major);
					tvDetail.setVisibility(View.GONE);
					llEducationRoot.addView(rl);
				}
			} else {
				findViewById(R.id.rlEducation).setVisibility(View.GONE);
				findViewById(R.id.rlEducationInfo).setVisibility(View.GONE);
			}
			tvName.setText(result.data.resumeInfo.full_name);
			tvAge.setText(result.data.resumeInfo.age + "岁");
			tvLocation.setText(result.data.resumeInfo.city_name);
			tvExperience.setText(result.data.resumeInfo.work_exp_show);
			// The separate age, city and experience views are filled but hidden, and the combined
			// subtitle below is what is shown.
			tvAge.setVisibility(View.GONE);
			tvLocation.setVisibility(View.GONE);
			tvExperience.setVisibility(View.GONE);
			// Joins the three values with " · ", for example "28岁 · 上海 · 3年" for age 28, city 上海
			// and experience "3年".
			tvSubtitle.setText(result.data.resumeInfo.age + "岁 · " + result.data.resumeInfo.city_name + " · "
					+ result.data.resumeInfo.work_exp_show);
			tvBaseInfo.setText(result.data.resumeInfo.baseInfo);
			tv_selfIntroduce_text.setText(result.data.resumeInfo.profile);
			tvSalary.setText(result.data.resumeInfo.aword);
			tvIntent.setText(result.data.resumeInfo.exp_address);
			if (!TextUtils.isEmpty(result.data.resumeInfo.exp_position)) {
				tvPosition.setText(result.data.resumeInfo.exp_position);
			}
			if (!TextUtils.isEmpty(result.data.resumeInfo.exp_welfare_tags)) {
				tvOther.setText(result.data.resumeInfo.exp_welfare_tags);
			}
			if (result.data.interview != null && !TextUtils.isEmpty(result.data.interview.title)) {
				// Overrides the header only when an interview with a non-empty title exists.
				tvTitle.setText("应聘职位: " + result.data.interview.title);
			}

			// is_think "0" (already not considered) makes the button unclickable and restyles it
			// as inverse. setClickable(false) here comes after the listener was set, so it takes
			// effect.
			if (TextUtils.equals(result.data.resumeInfo.is_think, "0")) {
				btnNo.setClickable(false);
				btnNo.setBootstrapType("inverse");
			} else {
				btnNo.setClickable(true);
			}
			// Same treatment for the invite button when is_interview is "0". The status-"2" branch
			// below can make it clickable again.
			if (TextUtils.equals(result.data.resumeInfo.is_interview, "0")) {
				btnInvite.setClickable(false);
				btnInvite.setBootstrapType("inverse");
			} else {
				btnInvite.setClickable(true);
			}

			// Interview status "2" switches the bar to call mode. It shows the first salary, hides
			// btnNo, and keeps btnInvite only if a phone number exists, renamed to a call button.
			if (result.data.interview != null && TextUtils.equals(result.data.interview.status, "2")) {
				if (!TextUtils.isEmpty(result.data.interview.first_salary)) {
					tvFristSalary.setText("初定薪水: "+result.data.interview.first_salary);
				}
				if (!TextUtils.isEmpty(result.data.resumeInfo.mobile_phone)) {
					btnInvite.setVisibility(View.VISIBLE);
				} else {
					btnInvite.setVisibility(View.GONE);
				}
				btnNo.setVisibility(View.GONE);
				// Re-enables the button even if the is_interview check above disabled it, so the
				// call path in its listener can be reached.
				btnInvite.setClickable(true);
				btnInvite.setText("打电话");
				btnInvite.setBootstrapType("warning");
				btnChat.setText("聊一聊");
			}

			// The photo grid and its headers appear only when at least one photo exists.
			if (result.data.photoList != null && result.data.photoList.size() > 0) {
				llRoot.setVisibility(View.VISIBLE);
				showView(result.data);
				tvSelectLifePic.setVisibility(View.GONE);
			} else {
				findViewById(R.id.rlLifePic).setVisibility(View.GONE);
				findViewById(R.id.rlLifePicInfo).setVisibility(View.GONE);
			}
		}else{
			rlOrderDetailBottom.setVisibility(View.GONE);
		}
	}

	/**
	 * Reply to the call lookup. Only success 1 acts: status "1" dials the returned number, and any
	 * other status shows the server's message in CallDialog. Other success values are ignored
	 * silently.
	 */
	private Handler callHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			CallPhoneResp resp = (CallPhoneResp) msg.obj;
			if (resp.success == 1) {
				if (TextUtils.equals(resp.list.status, "1")) {
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + resp.list.mobile));
					startActivity(intent);
				} else {
					showCallDialog(resp.list.message);
				}
			}
		}
	};

	/**
	 * Lays out work-experience tags in rows that wrap before the screen width minus 44 dp. The
	 * inner while fills one row and leaves i at the last tag it placed, so the outer loop's i++
	 * moves to the next tag.
	 */
	private void refresh(List<WorkList> actionlList) {
		LayoutInflater mInflater = getLayoutInflater();
		LinearLayout mainLayout = (LinearLayout) mInflater.inflate(R.layout.jobd_content_layout, null);
		mainLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		for (int i = 0; i < actionlList.size(); i++) {
			LinearLayout lineLayout = new LinearLayout(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp.rightMargin = Common.dip2px(this, 1);
			lp.leftMargin = Common.dip2px(this, 1);
			lp.topMargin = Common.dip2px(this, 0);
			lineLayout.setLayoutParams(lp);

			// Each row starts with a 2 dp offset. Example with made-up sizes: a limit of 948 and
			// tags 400, 400 and 300 wide give 406 and 806, which fit, then 1106, which does not,
			// so the third tag starts a new row.
			int offset = Common.dip2px(this, 2);
			while ((offset < (mWidth - Common.dip2px(this, 44))) && (i < actionlList.size()) ) {
				LinearLayout itemLayout = (LinearLayout) mInflater.inflate(R.layout.jobdirection_text,
						null);
				LabelViewJob textView = (LabelViewJob) itemLayout.findViewById(R.id.ItemText);
				// 设置选项数据
				textView.setLeftText(actionlList.get(i).title);
				itemLayout.setTag(i);
				itemLayout.setLayoutParams(
						new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				itemLayout.requestLayout();
				// Measuring with UNSPECIFIED gives the tag's natural width before it is attached,
				// which the wrap check needs.
				itemLayout.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				offset += itemLayout.getMeasuredWidth();
				// The extra 1 dp keeps a row from ending exactly at the limit.
				if ((offset + Common.dip2px(this, 1)) > (mWidth - Common.dip2px(this, 44))) {
					// Stepping back lets the outer loop's i++ return to this same tag, which then
					// starts the next row. A tag too wide for an empty row takes that row alone.
					if (lineLayout.getChildCount() > 0) {
						i--;
					} else {
						lineLayout.addView(itemLayout);
					}
					break;
				}
				lineLayout.addView(itemLayout);
				i++;
			}
			mainLayout.addView(lineLayout);
		}
		// Clears the old tag block so a reload shows one set of tags.
		ll_label.removeAllViewsInLayout();
		ll_label.addView(mainLayout);
	}

	private TextView tv_selfIntroduce_text;

	/**
	 * Builds the photo grid in rows of four 60 dp center-cropped images with 5 dp margins. A new
	 * row starts whenever i is a multiple of 4, and each image is added to the last row.
	 */
	private void showView(final ResumeDetail result) {
		// Clears earlier rows so a reload does not duplicate photos.
		llRoot.removeAllViews();
		int i = 0;
		while (i < result.photoList.size()) {
			/**
			 * 每4个imageview占一层linearlayout
			 */
			if (i % 4 == 0) {
				LinearLayout mLinearLayout = new LinearLayout(DzCandidateDetailActivity_2.this);
				mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams paramsLayout = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				mLinearLayout.setLayoutParams(paramsLayout);
				llRoot.addView(mLinearLayout);
			}
			// Images are sized by dp, not by screen width, so a row's width does not depend on the
			// device.
			ImageView iv = new ImageView(DzCandidateDetailActivity_2.this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility.dip2px(this, 60),
					Utility.dip2px(this, 60));
			params.rightMargin = Utility.dip2px(DzCandidateDetailActivity_2.this, 5);
			params.leftMargin = Utility.dip2px(DzCandidateDetailActivity_2.this, 5);
			params.topMargin = Utility.dip2px(DzCandidateDetailActivity_2.this, 5);
			iv.setScaleType(ScaleType.CENTER_CROP);
			iv.setLayoutParams(params);
			imageLoader.displayImage(result.photoList.get(i).url, iv, options);

			final int position = i;
			// Each tap rebuilds the full photo list and opens the big-photo viewer at this image's
			// index. position is captured as a final copy because i keeps changing.
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent it = new Intent(DzCandidateDetailActivity_2.this,
							JobDetailBigPhotoActivity.class);
					ArrayList<AdimageListItem> list = new ArrayList<>();
					for (int j = 0; j < result.photoList.size(); j++) {
						AdimageListItem item = new AdimageListItem();
						item.ad_image = result.photoList.get(j).url;
						list.add(item);
					}
					it.putExtra("topiclist_photos", list);
					it.putExtra("topiclist_photo_position", position);
					startActivity(it);
					overridePendingTransition(R.anim.fade_in, R.anim.fade_out_for_circle);
				}
			});
			((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(iv);
			// Runs once, after the last photo, and pads a short final row with invisible views of
			// the same size. With 6 photos the remainder is 2 and one spacer is added, with 5 it
			// is 1 and two are added, and with 3, 4 or 8 none are added.
			if (result.photoList.size() == ++i) {
				int remainder = result.photoList.size() % 4;
				if (remainder == 1) {
					TextView tv1 = new TextView(this);
					// Reuses the last image's params, so spacers take the same 60 dp box and
					// margins.
					tv1.setLayoutParams(params);
					tv1.setTag("more");
					tv1.setVisibility(View.INVISIBLE);
					TextView tv2 = new TextView(this);
					tv2.setLayoutParams(params);
					tv2.setTag("more");
					tv2.setVisibility(View.INVISIBLE);
					((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tv1);
					((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tv2);
				}
				if (remainder == 2) {
					TextView tv1 = new TextView(this);
					tv1.setLayoutParams(params);
					tv1.setTag("more");
					tv1.setVisibility(View.INVISIBLE);
					((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tv1);
				}
			}
		}
	}

	@Override
	public void loadViewLayout() {
		// Supplies the layout that init's findViewById calls look up.
		setContentView(R.layout.dz_activity_job_perviewresume);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 21 triggers a reload, whatever the request code, and it repeats
		// onCreate's request with the intent values so handler refreshes every section.
		if (resultCode == 21) {
			// 面试邀请返回后，重新加载简历详情
			map.put("apply_id", apply_id);
			map.put("resume_id", resume_id);
			map.put("title", title);
			CommonController.getInstance().postWithAK("https://restapi.recruit.example/jp/app/v1/resume/resumeDetail", map,
					DzCandidateDetailActivity_2.this, handler, ResumeDetailResp.class);
		}
	}
}
