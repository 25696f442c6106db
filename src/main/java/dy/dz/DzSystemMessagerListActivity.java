/*
 * Shows a paged list of system bulletin messages and lets the user open a resume preview popup for
 * a message's sender, then start a chat from it. getData posts the current page to one of two
 * endpoints, picked by the stored "is_dz" flag, and handler passes each successful, non-empty
 * reply to addData. addData appends the rows to the adapter's backing list and, while more pages
 * remain, adds a placeholder row whose null user_id makes getView request the next page when it is
 * drawn. Tapping a real row requests the sender's resume; handlerResume fills the reused popup
 * views through initWorkEducationData and shows it. The popup's chat button posts a check whose
 * reply goes to handlerCheck, which either starts ChatActivity or shows a toast.
 */
package dy.dz;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.CheckChatResp;
import dy.bean.MessageData;
import dy.bean.MessageList;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PreviewResumeInfo;
import dy.bean.WorkList;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.job.BaseActivity;
import dy.job.VisitorManager;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.CircleImageView;
import dy.view.LabelViewJob;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DzSystemMessagerListActivity extends BaseActivity {
    /**
     * Next page number to request. It starts at 1 and is incremented only inside addData after a
     * page has been appended.
     */
    private int pageIndex = 1;
    private ListView lvMessageList;
    /**
     * Rows of the most recent reply only. They are copied into allResumeListItems before the next
     * call clears this list.
     */
    private List<MessageList> resumeListItems;
    /**
     * Backing list of dataAdapter: every loaded row plus, while more pages remain, one trailing
     * placeholder row.
     */
    private List<MessageList> allResumeListItems;
    private DzSystemMessagerListActivity.DataAdapter dataAdapter;
    private String user_id;
    private String true_name;
    private DisplayImageOptions options;
    /**
     * Total page count, computed once from the first usable reply. 0 means it is not known yet,
     * and addData then appends nothing.
     */
    private int pageSumNew=0;
    /**
     * Set when the placeholder row starts a request and cleared when any list reply arrives, so
     * that only one page request is in flight at a time.
     */
    private boolean isLoading = false;
    private Handler handler = new Handler() {
	    @Override
	    public  void handleMessage(Message msg) {
		MessageData messageData = (MessageData) msg.obj;
		// Cleared before the checks, so a failed or empty reply still lets a later draw of the
		// placeholder retry the request.
		isLoading = false;
		if(messageData.code == 1 && messageData.data.list != null && messageData.data.list.size() > 0) {
			    addData(messageData);
		}
	    }
     };


    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;
    private TextView tvTitle;
    private TextView tvContent;


    private View popView;
    private LinearLayout llRoot;
    private TextView tvName;
    private TextView tvAge;
    private TextView tvLocation;
    private TextView tvExperience;
    private CircleImageView ivPhoto;
    private TextView tvSelectLifePic;
    private RelativeLayout aboveLayout;
    private TextView tvInfo;
    private TextView tvIntent;
    private TextView tvPosition;
    private TextView tvOther;
    private TextView tvSalary;
    private PopupWindow popupWindow;
    private LinearLayout llEducationRoot;
    private LinearLayout llWorkExperienceRoot;
    private TextView tvEducationHint;
    private TextView tvWorkHint;
    private TextView tvSubmitChat;
    private TextView tv_selfIntroduce;
    private ImageView ivHeadBg;
    /**
     * Scroll offset of the popup's ScrollView at the previous finger lift. showPopup resets it to
     * 0 for each preview.
     */
    private LinearLayout ll_label; private int lastY=0;
    /**
     * Scroll threshold for closing the popup: the popup closes only on a lift below this offset
     * that is also lower than the previous lift.
     */
    private int height=-200;
    private RelativeLayout rlMain;
    private ImageView ivBack;
    private TextView tvTop;

    /**
     * Read once in init; it picks which of the two list endpoints getData posts to.
     */
    private boolean isDz = false;
    /**
     * Intent extra that is sent unchanged as "ext" with every list request.
     */
    private String ext;
    @Override
    public void init() {
	ext = getIntent().getStringExtra("ext");
	isDz = SharedPreferenceUtil.getInfoBoolean(DzSystemMessagerListActivity.this, "is_dz",false);
	tvTop = (TextView) findViewById(R.id.tvTop);
	ivBack = (ImageView) findViewById(R.id.ivBack);
	tvTop.setText("系统快报");
	ivBack.setVisibility(View.VISIBLE);
	ivBack.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		finish();
	    }
	});
	tvTitle = (TextView) findViewById(R.id.tvTitle);
	tvContent= (TextView) findViewById(R.id.tvContent);
	lvMessageList = (ListView) findViewById(R.id.lvMessageList);

	rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
	tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
	btnDefaultMention= (BootstrapButton) findViewById(R.id.btnDefaultMention);
	tvDefaultMention.setText("暂无消息");
	btnDefaultMention.setVisibility(View.GONE);
	aboveLayout = (RelativeLayout) findViewById(R.id.aboveLayout);

	// The popup and all of its child views are built once here and reused for every resume
	// preview.
	initPopupWindow();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Screen width in pixels. refresh uses it to wrap label rows, and showView sizes each photo
	// tile to a quarter of it.
	mWidth = Utility.getScreenWidth(this);
	getData();
    }
    /**
     * Example with total = 25: pageSumNew = 24/10 + 1 = 3. Page 1 appends its rows plus a
     * placeholder, and pageIndex becomes 2. Page 2 removes the placeholder, appends, adds a new
     * placeholder, and pageIndex becomes 3. Page 3 removes the placeholder, appends, adds none
     * since 3 > 3 is false, and pageIndex becomes 4.
     */
    private void addData(MessageData messageData) {
	if(resumeListItems==null){
	    resumeListItems = new ArrayList<MessageList>();
	}
	if (allResumeListItems == null) {
	    allResumeListItems = new ArrayList<MessageList>();
	}
	if(pageSumNew ==0){
	    // The formula assumes ten rows per page. When pageCount is 0 the count stays 0 and the
	    // early return below keeps the list empty.
	    if(messageData.data.page.pageCount!=0){
		pageSumNew=(messageData.data.page.total-1)/10+1;
	    }

	}
	// This clears the previous reply's list, whose rows were already copied into
	// allResumeListItems, so the adapter's rows are not affected.
	resumeListItems.clear();
	resumeListItems =messageData.data.list;
	// The adapter is created only once and wraps allResumeListItems directly, so later changes to
	// that list appear after notifyDataSetChanged.
	if (dataAdapter == null) {
	    dataAdapter = new DzSystemMessagerListActivity.DataAdapter(this, R.layout.message_item, allResumeListItems);
	    lvMessageList.setAdapter(dataAdapter);
	}
	if(pageSumNew==0){
	    return;
	}

	if (pageIndex != 1) {
	    /* 先把之前的无数据底部View删掉 */
	    MessageList itemLast = dataAdapter.getItem(dataAdapter.getCount() - 1);
	    dataAdapter.remove(itemLast);
	}

	/* 把后台返回的新数据添加到总数据集合 */
	allResumeListItems.addAll(resumeListItems);

	/* 还有下一页时，加一个空的底部项 */
	if ((pageSumNew) > (pageIndex++)) {
	    // The comparison above uses pageIndex before its increment. A placeholder row is added
	    // only when pages beyond the one just loaded remain.
	    MessageList listItemBeanFake = new MessageList();
	    listItemBeanFake.user_id=null;

	    allResumeListItems.add(listItemBeanFake);
	}

	dataAdapter.notifyDataSetChanged();

    }

    private void getData() {
	map.put("page_id", pageIndex + "");
	map.put("ext", ext);
	if(isDz){
	    CommonController.getInstance().postWithAK("http://restapi.recruit.example/jp/app/v1/msg/xtkbMsg01List", map, DzSystemMessagerListActivity.this, handler, MessageData.class);
	} else {
	    CommonController.getInstance().postWithAK("http://restapi.recruit.example/jp/app/v1/msg/xtkbMsg03List",map, DzSystemMessagerListActivity.this, handler, MessageData.class);
	}
    }

    @Override
    public void loadViewLayout() {
	setContentView(R.layout.message_activity);
    }

    class DataAdapter extends ArrayAdapter<MessageList> {
	int resourceId;
	LayoutInflater inflater;
	public DataAdapter(Context context, int resourceId, List<MessageList> objects) {
	    super(context, resourceId, objects);
	    this.resourceId = resourceId;
	    inflater = getLayoutInflater();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // The convertView is reused when given, so every field and listener is set again on each
	    // bind.
	    final MessageList bean = getItem(position);
	    View view;
	    if (convertView == null) {
		view = inflater.inflate(resourceId, parent, false);
	    } else {
		view = convertView;
	    }
	    TextView userName = (TextView) ViewHolder.get(view, R.id.tvTitle);
	    TextView content = (TextView) ViewHolder.get(view, R.id.tvContent);
	    ImageView imageView = (ImageView) ViewHolder.get(view, R.id.ivUserHeadIcon);
	    userName.setText(bean.true_name);
	    content.setText(bean.title);
	    imageLoader.displayImage(bean.logo, imageView, options);
	    // 占位项：加载下一页
	    if (bean.user_id == null && !isLoading) {
		// Drawing the placeholder row at the bottom of the list is what requests the next page.
		// isLoading blocks repeat requests while the placeholder stays visible.
		isLoading = true;
		getData();
	    }
	    view.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		    // Taps on the placeholder row do nothing.
		    if (bean.user_id == null) {
			return;
		    }
		    // Saved for later use: the popup's self-check and handlerCheck's chat intent both read
		    // these fields after the resume reply arrives.
		    user_id = bean.user_id;
		    true_name= bean.true_name;
		    map.put("user_id",bean.user_id);
		    CommonController.getInstance().post("http://php.recruit.example/User/getResumePreviewInfoV3", map, DzSystemMessagerListActivity.this, handlerResume,MyResumePreviewInfoResp.class);
		}
	    });
	    return view;
	}
    }


    private void showPopup() {
	// Resetting lastY gives the dismiss gesture a fresh baseline for each newly shown preview.
	lastY = 0;
	popupWindow.showAtLocation(aboveLayout, Gravity.BOTTOM,0,0);
	popupWindow.setOutsideTouchable(false);
    }

    private void dismissPopup() {
	if(popupWindow.isShowing()) {
	    popupWindow.dismiss();
	}
    }

    @Override
    protected void onResume() {
	// Refreshes the rows when returning to this screen. Before the first reply the adapter is
	// still null, so there is nothing to refresh.
	if(dataAdapter!=null){
	    dataAdapter.notifyDataSetChanged();
	}
	super.onResume();
    }

    private void initPopupWindow() {
	popView = getLayoutInflater().inflate(R.layout.pop_main, null);
	// Full-screen popup created with focusable set to false, over a partly transparent black
	// background.
	popupWindow = new PopupWindow(popView,
	    ViewGroup.LayoutParams.FILL_PARENT,
	    ViewGroup.LayoutParams.FILL_PARENT, false);
	ColorDrawable dw = new ColorDrawable(0xbb000000);
	popupWindow.setBackgroundDrawable(dw);
	popupWindow.setAnimationStyle(R.style.popwin_anim_style);
	RelativeLayout rlHead = (RelativeLayout) popView.findViewById(R.id.rlHead);
	llRoot = (LinearLayout) popView.findViewById(R.id.llRoot);
	tvSelectLifePic= (TextView) popView.findViewById(R.id.tvSelectLifePic);
	llEducationRoot = (LinearLayout) popView.findViewById(R.id.llEducationRoot);
	tvEducationHint = (TextView) popView.findViewById(R.id.tvEducationHint);
	llWorkExperienceRoot = (LinearLayout) popView.findViewById(R.id.llWorkExperienceRoot);
	tvWorkHint = (TextView) popView.findViewById(R.id.tvWorkHint);
	rlMain= (RelativeLayout) popView.findViewById(R.id.rlMain);
	tvName = (TextView) popView.findViewById(R.id.tvName);
	tvAge = (TextView) popView.findViewById(R.id.tvAge);
	tvLocation = (TextView) popView.findViewById(R.id.tvLocation);
	tvExperience = (TextView) popView.findViewById(R.id.tvExperience);
	tvInfo = (TextView) popView.findViewById(R.id.tvInfo);
	tv_selfIntroduce = (TextView) popView.findViewById(R.id.tv_selfIntroduce);
	tvIntent= (TextView) popView.findViewById(R.id.tvIntent);
	tvPosition= (TextView) popView.findViewById(R.id.tvPosition);
	tvOther= (TextView) popView.findViewById(R.id.tvOther);
	tvSalary= (TextView) popView.findViewById(R.id.tvSalary);
	tvSubmitChat= (TextView) popView.findViewById(R.id.tvSubmitChat);
	ivPhoto= (CircleImageView) popView.findViewById(R.id.ivPhoto);
	ivHeadBg= (ImageView) popView.findViewById(R.id.ivHeadBg);
	ll_label= (LinearLayout) popView.findViewById(R.id.ll_label);
	ScrollView sv= (ScrollView) popView.findViewById(R.id.sv);
	sv.setOnTouchListener(new View.OnTouchListener() {
	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
		// Acts on each finger lift. Returning false lets the ScrollView keep handling the touch
		// and scroll as usual.
		if(event.getAction()==MotionEvent.ACTION_UP){
		    Log.i("aab","lastY = "+ lastY);
		    Log.i("aab","v.getScrollY() = "+ v.getScrollY());
		    // Closes the popup only when the offset is both lower than at the previous lift and
		    // below the height threshold.
		    if(v.getScrollY()<lastY&&v.getScrollY()<height){
			dismissPopup();
		    }
		    lastY=v.getScrollY();
		}
		return false;
	    }
	});


	rlHead.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		dismissPopup();
	    }
	});
	ivHeadBg.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
	    }
	});

    }
    private Handler handlerResume = new Handler() {
	@Override
	public  void handleMessage(Message msg) {
	    super.handleMessage(msg);
	    resp= (MyResumePreviewInfoResp) msg.obj;
	    // Any reply whose success is not 1 is ignored, and no popup is shown. The reply is kept in
	    // the resp field.
	    if(resp.success==1) {
		initWorkEducationData(resp);
		showPopup();
	    }
	}
    };

    private Handler handlerCheck = new Handler() {
	@Override
	public void handleMessage(Message msg) {
	    CheckChatResp resp = (CheckChatResp) msg.obj;
	    // success 1 opens the chat with the server's greeting text, or an empty string when list
	    // is null. success 2 opens it passing the server's error text. Any other value only shows
	    // that error as a toast. The peer id is user_id prefixed with "dy".
	    if (resp.success==1) {
		Intent intent = new Intent(DzSystemMessagerListActivity.this, ChatActivity.class);
		intent.putExtra("userId", "dy" + user_id);
		intent.putExtra("nickName", true_name);
		intent.putExtra("extra_say_hello", resp.list == null ? "" : resp.list.hello_msg);
		intent.putExtra("error", "");
		startActivity(intent);

	    } else if (resp.success==2) {
		Intent intent = new Intent(DzSystemMessagerListActivity.this, ChatActivity.class);
		intent.putExtra("userId", "dy" + user_id);
		intent.putExtra("nickName", true_name);
		intent.putExtra("error", resp.error);
		startActivity(intent);

	    }  else {
		MentionUtil.showToast(DzSystemMessagerListActivity.this, resp.error);
	    }
	}
    };

    //刷新技能标签
    private void refresh(List<WorkList> list) {
	//添加工作职能标签
	LinearLayout llContentLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
	// Wraps the label titles into rows no wider than mWidth. Each pass of the for loop builds one
	// row, and the while loop fills it with labels.
	llContentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	for (int index = 0; index < list.size(); ++index) {
	    LinearLayout llLayout = new LinearLayout(this);
	    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    layoutParams.rightMargin = Common.dip2px(DzSystemMessagerListActivity.this, 1);
	    layoutParams.leftMargin = Common.dip2px(DzSystemMessagerListActivity.this, 1);
	    layoutParams.topMargin = Common.dip2px(DzSystemMessagerListActivity.this, 0);
	    llLayout.setLayoutParams(layoutParams);
	    int firstTextTotalWidth = Common.dip2px(DzSystemMessagerListActivity.this, 2);
	    // Example with mWidth 1080, a 3 px dip and three labels of 400 px each. The running width
	    // goes 6 → 406 → 806 → 1206. The third label overflows, so index steps back and the for
	    // loop's ++index starts the next row with it. A single label wider than the row is added
	    // alone, and the loop moves past it.
	    while (firstTextTotalWidth < mWidth && index < list.size()) {
		LinearLayout lEditPublish = (LinearLayout) getLayoutInflater().inflate(R.layout.jobdirection_text, null);
		LabelViewJob itemText = (LabelViewJob) lEditPublish.findViewById(R.id.ItemText);
		itemText.setLeftText(list.get(index).title);
		lEditPublish.setTag(Integer.valueOf(index));
		lEditPublish.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		lEditPublish.requestLayout();
		// UNSPECIFIED lets each label report its natural width before it is attached to any
		// parent.
		int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		lEditPublish.measure(width, height);

		int childTextViewWidth = lEditPublish.getMeasuredWidth();
		firstTextTotalWidth = firstTextTotalWidth + childTextViewWidth;
		// 放不下时回退，这个标签放到下一行
		if (firstTextTotalWidth + Common.dip2px(DzSystemMessagerListActivity.this, 1) > mWidth) {
		    if (llLayout.getChildCount() > 0) {
			index--;
		    } else {
			llLayout.addView(lEditPublish);
		    }
		    break;
		}
		index++;
		llLayout.addView(lEditPublish);
	    }
	    llContentLayout.addView(llLayout);
	}
	// Removes the labels left from the previous preview, since the popup is reused.
	ll_label.removeAllViewsInLayout();
	ll_label.addView(llContentLayout);
    }
    private void initWorkEducationData(MyResumePreviewInfoResp resp) {
	// Without resume info or a photo list, the photo grid is hidden and the tvSelectLifePic hint
	// is shown instead.
	if(resp.list.resumeInfo==null||resp.list.resumeInfo.photoList==null){
	    tvSelectLifePic.setVisibility(View.VISIBLE);
	    llRoot.setVisibility(View.GONE);
	}else{
	    llRoot.setVisibility(View.VISIBLE);
	    showView(resp.list.resumeInfo);
	    tvSelectLifePic.setVisibility(View.GONE);
	}
	// With no resume info, the rest of the popup is not refilled for this reply.
	if (resp.list.resumeInfo == null) {
	    return;
	}
	VisitorManager.getInstance().sendVisitorData(resp.list.resumeInfo.user_id);

	imageLoader.displayImage(resp.list.resumeInfo.logo_1, ivPhoto, options);
	tvName.setText(resp.list.resumeInfo.full_name);
	tvAge.setText(resp.list.resumeInfo.age + "岁");
	tvLocation.setText("现居" +resp.list.resumeInfo.present_city);
	// A maximum experience of "0" shows the beginner text instead of a year count.
	if(!TextUtils.equals(resp.list.resumeInfo.work_experience_max,"0")){
	    tvExperience.setText(resp.list.resumeInfo.work_experience_max + "年工作经验");
	}else {
	    tvExperience.setText("新手");
	}
	if(!TextUtils.isEmpty(resp.list.resumeInfo.profile)){
	    tv_selfIntroduce.setText("“"+resp.list.resumeInfo.profile+"”");
	    tv_selfIntroduce.setVisibility(View.VISIBLE);
	}else {
	    tv_selfIntroduce.setVisibility(View.GONE);
	}
	tvInfo.setText(resp.list.resumeInfo.baseInfo);
	tvIntent.setText(resp.list.resumeInfo.expected_job_address);
	tvPosition.setText(resp.list.resumeInfo.expected_job_position);
	tvOther.setText(resp.list.resumeInfo.expected_job_welfare_tags);
	// The salary range is shown only when the maximum is non-empty and not "0". The minimum is not
	// checked.
	if (!TextUtils.isEmpty(resp.list.resumeInfo.expected_treatment_max) && !TextUtils.equals(resp.list.resumeInfo.expected_treatment_max, "0")) {
	    tvSalary.setText(resp.list.resumeInfo.expected_treatment_min + "~" + resp.list.resumeInfo.expected_treatment_max + "元/月");
	} else {
	    tvSalary.setText("");
	}
	tvSubmitChat.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View v) {
		// Compares the logged-in user's stored id with the tapped user_id, so a user cannot chat
		// with themselves.
		String myId = SharedPreferenceUtil.getInfoString(DzSystemMessagerListActivity.this, "userId");
		if(myId.equals(user_id)){
		    Toast.makeText(DzSystemMessagerListActivity.this, "点击自己头像", Toast.LENGTH_SHORT).show();
		} else {
		    // A fresh local map is built here, so the shared map used for list requests is not
		    // changed by this request.
		    LinkedHashMap map = new LinkedHashMap();
		    map.put("from_user_id", "dz"+SharedPreferenceUtil.getInfoString(DzSystemMessagerListActivity.this, "companyid"));
		    map.put("to_user_id", "dy" + user_id);
		    CommonController.getInstance().post("http://php.recruit.example/FastRecruit/checkEasemobMsgV2",map,DzSystemMessagerListActivity.this, handlerCheck, CheckChatResp.class);
		}

	    }
	});
	// The rows are cleared first because the same popup views are refilled for each preview.
	llEducationRoot.removeAllViews();
	if(resp.list.educationList!=null&&resp.list.educationList.size()>0){
	    popView.findViewById(R.id.llEducation).setVisibility(View.VISIBLE);
	    popView.findViewById(R.id.llEducationTitle).setVisibility(View.VISIBLE);
	    llEducationRoot.setVisibility(View.VISIBLE);
	    tvEducationHint.setVisibility(View.GONE);
	    for (int i = 0; i < resp.list.educationList.size(); ++i) {
		RelativeLayout educationItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item, null);
		TextView tvTitle=  (TextView) educationItem.findViewById(R.id.tvTitle);
		TextView tvSubTitle= (TextView) educationItem.findViewById(R.id.tvSubTitle);
		TextView tvDetail = (TextView) educationItem.findViewById(R.id.tvDetail);
		tvTitle.setText(resp.list.educationList.get(i).school_name+"（"+resp.list.educationList.get(i).title+"）");
		tvSubTitle.setText(resp.list.educationList.get(i).start_time+"（"+resp.list.educationList.get(i).in_school_date+"）");
		tvDetail.setVisibility(View.GONE);
		llEducationRoot.addView(educationItem);
	    }
	} else {
	    popView.findViewById(R.id.llEducation).setVisibility(View.GONE);
	    popView.findViewById(R.id.llEducationTitle).setVisibility(View.GONE);
	}
	refresh(resp.list.work_experience_tags);
	// Cleared for the same reason as the education rows above, before the work rows are rebuilt.
	llWorkExperienceRoot.removeAllViews();
	if(resp.list.workList!=null&&resp.list.workList.size()>0){
	    popView.findViewById(R.id.llWorkExperience).setVisibility(View.VISIBLE);
	    popView.findViewById(R.id.llWorkExperienceTitle).setVisibility(View.VISIBLE);
	    llWorkExperienceRoot.setVisibility(View.VISIBLE);
	    tvWorkHint.setVisibility(View.GONE);
	    for (int i = 0; i < resp.list.workList.size(); ++i) {
		RelativeLayout educationItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item_popup, null);
		TextView tvTitle=  (TextView) educationItem.findViewById(R.id.tvTitle);
		TextView tvSubTitle= (TextView) educationItem.findViewById(R.id.tvSubTitle);
		tvTitle.setText(resp.list.workList.get(i).company_name);
		tvSubTitle.setText(resp.list.workList.get(i).start_time + "（" + resp.list.workList.get(i).in_company_date + "）");
		llWorkExperienceRoot.addView(educationItem);
	    }
	}else {
	    popView.findViewById(R.id.llWorkExperience).setVisibility(View.GONE);
	    popView.findViewById(R.id.llWorkExperienceTitle).setVisibility(View.GONE);
	}
    }
    private int mWidth;
    /**
     * The latest resume reply, assigned in handlerResume.
     */
    private MyResumePreviewInfoResp resp;

    /**
     * Lays the photos out three per row, with each tile mWidth/4 square and center-cropped.
     */
    private void showView(PreviewResumeInfo resumeInfo) {
	llRoot.removeAllViews();
	for (int i = 0; i <resumeInfo.photoList.size(); ++i) {
	    // A new horizontal row starts at indexes 0, 3, 6 and so on. Row 0 is created at i = 0, so
	    // the last-child lookup below always finds a row.
	    if (i % 3 == 0) {
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		llRoot.addView(layout);
	    }

	    View view = getLayoutInflater().inflate(R.layout.popup_window_image_around, null);
	    RelativeLayout rlMain = (RelativeLayout) view.findViewById(R.id.rlMain);
	    ImageView backGround = (ImageView) view.findViewById(R.id.ivMain);
	    int itemWidth = mWidth / 4;
	    RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	    rllp.rightMargin = Utility.dip2px(DzSystemMessagerListActivity.this, 5);
	    rllp.leftMargin = Utility.dip2px(DzSystemMessagerListActivity.this, 5);
	    rllp.topMargin = Utility.dip2px(DzSystemMessagerListActivity.this, 10);
	    rlMain.setLayoutParams(rllp);

	    RelativeLayout.LayoutParams rllp2 = new RelativeLayout.LayoutParams(itemWidth, itemWidth);
	    rllp2.rightMargin = Utility.dip2px(DzSystemMessagerListActivity.this, 1);
	    rllp2.leftMargin = Utility.dip2px(DzSystemMessagerListActivity.this, 1);
	    rllp2.topMargin = Utility.dip2px(DzSystemMessagerListActivity.this, 1);
	    rllp2.bottomMargin = Utility.dip2px(DzSystemMessagerListActivity.this, 1);

	    backGround.setScaleType(ImageView.ScaleType.CENTER_CROP);
	    backGround.setLayoutParams(rllp2);
	    //加载图片
	    imageLoader.displayImage(resumeInfo.photoList.get(i).content, backGround, options);
	    LinearLayout parent3 = (LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1);
	    parent3.addView(view);

	    if (resumeInfo.photoList.size() == (i + 1)) {
		//最后的情况下，如果是6的话，就不补，如果是7的话，补2个, 如果是8的话补1个，
		int temp = resumeInfo.photoList.size() % 3;
		if (temp == 1) {
		    TextView textView = new TextView(this);
		    textView.setLayoutParams(rllp);
		    textView.setTag("more");
		    textView.setVisibility(View.INVISIBLE);

		    TextView textView2 = new TextView(this);
		    textView2.setLayoutParams(rllp);
		    textView2.setTag("more");
		    textView2.setVisibility(View.INVISIBLE);
		    LinearLayout parent = (LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1);
		    parent.addView(textView);
		    LinearLayout parent2 = (LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1);
		    parent2.addView(textView2);
		}
		if (temp == 2) {
		    TextView textView = new TextView(this);
		    textView.setLayoutParams(rllp);
		    textView.setTag("more");
		    textView.setVisibility(View.INVISIBLE);
		    LinearLayout parent = (LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1);
		    parent.addView(textView);
		}

	    }
	}
    }

}
