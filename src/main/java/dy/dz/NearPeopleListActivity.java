/*
 * Shows a paged list of nearby users. Tapping a user opens a full-screen popup with that user's
 * resume and a chat button. At startup a location listener is registered on the application-wide
 * location client; a usable fix stores the coordinates and requests a page through getData, whose
 * reply flows through handler into addData. The list grows through a sentinel item at its end:
 * drawing that row requests the next page. A row tap sets curItem and fetches a resume into
 * handlerInfo, which fills the popup views built in initPopupWindow; the chat button then runs a
 * chat check, and handlerCheck opens ChatActivity for the same curItem.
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

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import dy.activity.MyApplication;
import dy.bean.CheckChatResp;
import dy.bean.ComFriendListResp;
import dy.bean.FriendInfo;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PreviewResumeInfo;
import dy.bean.WorkList;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.job.BaseActivity;
import dy.job.VisitorManager;
import dy.util.Common;
import dy.util.Constants;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.CircleImageView;
import dy.view.LabelViewJob;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NearPeopleListActivity extends BaseActivity{

    /**
     * Number of the next page to request; starts at 1 and is advanced inside addData only after a
     * page has been appended.
     */
    private int pageIndex = 1;
    /**
     * Total page count reported by the server; 0 means it is not known yet, and while it stays 0
     * addData appends nothing to the list.
     */
    private int pageSumNew = 0;
    /**
     * Set when the sentinel row starts a page request and cleared when any reply reaches handler,
     * so repeated draws of that row do not send duplicate requests.
     */
    private boolean isLoadingMore = false;

    private TextView tvTop;
    private ImageView ivBack;
    private ListView lvFriendList;

    private RelativeLayout rlDefault;
    private LinearLayout llMain;
    private String user_id, true_name;

    /**
     * Items of the most recent page only, replaced on every reply.
     */
    private ArrayList<FriendInfo> friends;
    /**
     * Backing list of dataAdapter: every loaded item plus, while more pages remain, one trailing
     * sentinel whose user_name is null.
     */
    private ArrayList<FriendInfo> allFriends;

    /**
     * User of the last tapped row; the chat button and handlerCheck read it, so it must be set
     * before the popup is used.
     */
    private FriendInfo curItem;

    private DataAdapter dataAdapter;

    private String positionId;

    /**
     * options adds rounded corners and is used for the photo grid; optionslv has no displayer and
     * is used for avatars.
     */
    private DisplayImageOptions options,optionslv;

    public LocationClient mLocationClient = null;
    private MyApplication app;
    private PopupWindow popupWindow;
    private View popView;

    private LinearLayout llRoot, llEducationRoot, llWorkExperienceRoot;
    private TextView tvEducationHint, tvWorkHint;
    private TextView tvName, tvAge, tvLocation, tvExperience;
    private TextView tvInfo, tv_selfIntroduce, tvIntent, tvPosition, tvOther, tvSalary;
    private TextView tvSubmitChat;
    private CircleImageView ivPhoto;
    private ImageView ivHeadBg;
    private LinearLayout ll_label;

    private int mWidth;
    private RelativeLayout aboveLayout;
    /**
     * Scroll position of the popup's ScrollView at the previous touch release; reset to 0 whenever
     * the popup is shown.
     */
    private int lastY = 0;
    /**
     * Scroll threshold that a release must fall below, in addition to moving upward from lastY, to
     * close the popup.
     */
    private int height = -200;
    private TextView tvSelectLifePic;

    /**
     * Latest resume reply, kept after handlerInfo fills the popup.
     */
    private MyResumePreviewInfoResp resp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Corner radius converted from density-independent units to pixels for the rounded display
        // of grid photos.
        int rounderCornerSize = Common.dip2px(this, Constants.ROUNDERCORNERSIZE.doubleValue());

        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(rounderCornerSize))
                .cacheOnDisc(true)
                .build();

        optionslv = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        // Screen width in pixels; refresh uses it as the row limit when wrapping labels.
        mWidth = Utility.getScreenWidth(this);

        app = (MyApplication) this.getApplication();
        // The location client is shared through the application; its options are set before it is
        // started, and the listener registered here is removed again in onDestroy.
        mLocationClient = app.mLocationClient;

        initLocation();
        mLocationClient.start();
        app.addLocationListener(listener);
    }

    @Override
    public void init() {
        initView();
    }


    /**
     * Asks for high-accuracy fixes in gcj02 coordinates every 5000 ms, including an address, which
     * the listener stores when one is present.
     */
    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);

    }

    private void initView() {
        // Optional filter forwarded by getData as position_id; absent or empty means no filter is
        // sent.
        positionId = getIntent().getStringExtra("positionid");

        aboveLayout = (RelativeLayout) findViewById(R.id.aboveLayout);
        lvFriendList = (ListView) findViewById(R.id.lvFriendList);
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        tvTop.setText("附近的人");

        llMain = (LinearLayout) findViewById(R.id.llMain);
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        TextView tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        tvDefaultMention.setText("暂无附近的人");

         findViewById(R.id.btnDefaultMention).setVisibility(View.GONE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The popup and all its views are created once here and reused for every tapped user.
        initPopupWindow();
    }

    /**
     * Receives each page reply. Any reply clears isLoadingMore; a non-success reply swaps the
     * whole list for the empty-state view, even when earlier pages were already shown.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            ComFriendListResp resp = (ComFriendListResp) msg.obj;
            isLoadingMore = false;
            if (resp.success==1) {
                addData(resp);
                if (!TextUtils.isEmpty(resp.listmsg)) {
                    Toast.makeText(NearPeopleListActivity.this, resp.listmsg, Toast.LENGTH_SHORT).show();
                }
            } else {
                rlDefault.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.GONE);
            }
        };
    };

    /**
     * Receives a resume reply; the popup is filled on every success but shown only when resumeInfo
     * is present.
     */
    private Handler handlerInfo = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            resp = (MyResumePreviewInfoResp)msg.obj;
            if(resp.success == 1){
                initWorkEducationData(resp);
                if (resp.list.resumeInfo != null) {
                    showPopup();
                }
            }
        }
    };

    /**
     * Requests page pageIndex of nearby users; pageIndex must stay unchanged until the reply is
     * handled, because addData advances it.
     */
    private void getData() {
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("pageId", "" + pageIndex);
        if (!TextUtils.isEmpty(positionId)) {
            map.put("position_id", positionId);
        }
        map.put("user_id", SharedPreferenceUtil.getInfoString(NearPeopleListActivity.this, "userId"));
        CommonController.getInstance().post("http://api.example/FastRecruit/showNearUserList", map, this, pageIndex, handler,
                ComFriendListResp.class);
    }

    /**
     * Appends one page to allFriends. Trace with pageCount 3: page 1 adds items, 3 > 1 so
     * pageIndex becomes 2 and a sentinel is appended; page 2 first removes that sentinel, appends,
     * 3 > 2 so pageIndex becomes 3 with a new sentinel; page 3 removes it, appends, 3 > 3 fails,
     * pageIndex becomes 4 and no sentinel remains.
     */
    private void addData(ComFriendListResp re) {
        if (friends == null) {
            friends = new ArrayList<FriendInfo>();
        }
        if (allFriends == null) {
            allFriends = new ArrayList<FriendInfo>();
        }
        // The page count is taken only from the first reply that reports a non-zero num; later
        // replies cannot change it.
        if (pageSumNew == 0 && re.pageInfo.num != 0) {
            pageSumNew = re.pageInfo.pageCount;
        }
        friends.clear();
        friends = (ArrayList<FriendInfo>) re.list;
        // The adapter wraps allFriends itself, so adding to or removing from that list, followed
        // by notifyDataSetChanged, updates the rows.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(this, R.layout.near_people_info_item, allFriends);
            lvFriendList.setAdapter(dataAdapter);
        }
        if (pageSumNew != 0) {
            // Beyond page one the last row is the sentinel added by the previous page, so it is
            // dropped before the new items are appended.
            if (pageIndex != 1) {
                FriendInfo item = dataAdapter.getItem(dataAdapter.getCount() - 1);
                dataAdapter.remove(item);
            }
            allFriends.addAll(friends);
            // The post-increment compares the total with the page just loaded, then moves
            // pageIndex to the next page.
            if (pageSumNew > pageIndex++) {
                FriendInfo ff = new FriendInfo();
                // A null user_name is what getView uses to draw this item as the loading row.
                ff.user_name = null;
                allFriends.add(ff);
            }
            dataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_nearwork_peoplelist);
    }

    private void showPopup() {

        // Clearing lastY keeps a scroll position from an earlier popup from counting toward the
        // close gesture.
        lastY = 0;

        popupWindow.showAtLocation(aboveLayout, Gravity.BOTTOM, 0, 0);

        // The popup was created non-focusable; outside touches are turned off after it is shown.
        popupWindow.setOutsideTouchable(false);
    }

    private void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // An open popup takes the back press, so leaving the activity then needs a second press.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            finish();
        }
    }

    private void initPopupWindow() {
        popView = getLayoutInflater().inflate(R.layout.pop_main, null);
        // Full-screen and non-focusable; the translucent background dims the list behind it.
        popupWindow = new PopupWindow(popView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, false);
        ColorDrawable dw = new ColorDrawable(0xbb000000);
        popupWindow.setBackgroundDrawable(dw);

        RelativeLayout rlHead = (RelativeLayout) popView.findViewById(R.id.rlHead);

        llRoot = (LinearLayout) popView.findViewById(R.id.llRoot);
        tvSelectLifePic = (TextView) popView.findViewById(R.id.tvSelectLifePic);

        llEducationRoot = (LinearLayout) popView.findViewById(R.id.llEducationRoot);
        tvEducationHint = (TextView) popView.findViewById(R.id.tvEducationHint);

        llWorkExperienceRoot = (LinearLayout) popView.findViewById(R.id.llWorkExperienceRoot);
        tvWorkHint = (TextView) popView.findViewById(R.id.tvWorkHint);
        tvName = (TextView) popView.findViewById(R.id.tvName);
        tvAge = (TextView) popView.findViewById(R.id.tvAge);
        tvLocation = (TextView) popView.findViewById(R.id.tvLocation);
        tvExperience = (TextView) popView.findViewById(R.id.tvExperience);

        tvInfo = (TextView) popView.findViewById(R.id.tvInfo);
        tv_selfIntroduce = (TextView) popView.findViewById(R.id.tv_selfIntroduce);
        tvIntent = (TextView) popView.findViewById(R.id.tvIntent);
        tvPosition = (TextView) popView.findViewById(R.id.tvPosition);
        tvOther = (TextView) popView.findViewById(R.id.tvOther);
        tvSalary = (TextView) popView.findViewById(R.id.tvSalary);

        tvSubmitChat = (TextView) popView.findViewById(R.id.tvSubmitChat);

        ivPhoto = (CircleImageView) popView.findViewById(R.id.ivPhoto);
        ivHeadBg = (ImageView) popView.findViewById(R.id.ivHeadBg);

        ll_label = (LinearLayout) popView.findViewById(R.id.ll_label);

        // Tapping the header area closes the popup.
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });

        ScrollView sv = (ScrollView) popView.findViewById(R.id.sv);
        // Returns false for every event so the ScrollView still scrolls; only releases are
        // examined.
        sv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("aab", "lastY = " + lastY);
                        Log.i("aab", "v.getScrollY() = " + v.getScrollY());
                        // Pulled down past the top while scrolling back up: close the popup
                        if ((v.getScrollY() < lastY) && (v.getScrollY() < height)) {
                            dismissPopup();
                        }
                        // The release position is recorded after the check, so the next release is
                        // compared against this one.
                        lastY = v.getScrollY();
                        break;
                    default:
                        break;
                }
                return false;
            }
        });


        ivHeadBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Fills the popup from one resume reply. Each list section is cleared and rebuilt, so taps on
     * different users never mix entries, and each section shows its hint instead when its list is
     * null or empty.
     */
    private void initWorkEducationData(MyResumePreviewInfoResp resp){

        // The photo grid appears only when a photo list exists; otherwise the alternate hint view
        // replaces it.
        if(resp.list.resumeInfo != null && resp.list.resumeInfo.photoList != null){
            llRoot.setVisibility(View.VISIBLE);
            showView(resp.list.resumeInfo);
            tvSelectLifePic.setVisibility(View.GONE);
        }else{
            tvSelectLifePic.setVisibility(View.VISIBLE);
            llRoot.setVisibility(View.GONE);
        }

        if (resp.list.resumeInfo != null) {
            // Reports the viewed user's id whenever a resume with resumeInfo is shown.
            VisitorManager.getInstance().sendVisitorData(resp.list.resumeInfo.user_id);

            imageLoader.displayImage(resp.list.resumeInfo.logo_1, ivPhoto, optionslv);
            tvName.setText(resp.list.resumeInfo.full_name);
            tvAge.setText(resp.list.resumeInfo.age +"岁");
            tvLocation.setText("现居" + resp.list.resumeInfo.present_city);
            tvExperience.setText(resp.list.resumeInfo.work_experience_max +"年工作经验");

            // The self-introduction is wrapped in quotation marks and hidden entirely when empty.
            if(!TextUtils.isEmpty(resp.list.resumeInfo.profile)){
                tv_selfIntroduce.setText("“" + resp.list.resumeInfo.profile  + "”");
                tv_selfIntroduce.setVisibility(View.VISIBLE);
            }else{
                tv_selfIntroduce.setVisibility(View.GONE);
            }

            tvInfo.setText(resp.list.resumeInfo.baseInfo);
            tvIntent.setText(resp.list.resumeInfo.expected_job_address);
            tvPosition.setText(resp.list.resumeInfo.expected_job_position);
            tvOther.setText(resp.list.resumeInfo.expected_job_welfare_tags);
            tvSalary.setText("期望薪水：￥" + resp.list.resumeInfo.expected_treatment_min + "~" + resp.list.resumeInfo.expected_treatment_max);
        }

        // The listener is reattached on each fill but reads curItem at click time, so it targets
        // the most recently tapped row.
        tvSubmitChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping one's own entry shows a toast instead of sending the chat check.
                if (SharedPreferenceUtil.getInfoString(NearPeopleListActivity.this, "userId").equals(curItem.user_id)) {
                    Toast.makeText(NearPeopleListActivity.this, "点击自己头像", Toast.LENGTH_SHORT).show();
                } else {

                    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    // The sender id is a fixed prefix plus the stored company id; the receiver id
                    // is the tapped user's type followed by their id.
                    map.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(NearPeopleListActivity.this, "companyid"));
                    map.put("to_user_id", curItem.user_type + curItem.user_id);
                    CommonController.getInstance().post("http://api.example/FastRecruit/checkEasemobMsgV2", map, NearPeopleListActivity.this,
                            handlerCheck, CheckChatResp.class);
                }
            }
        });

        llEducationRoot.removeAllViews();
        if(resp.list.educationList != null && resp.list.educationList.size() > 0){
            llEducationRoot.setVisibility(View.VISIBLE);
            tvEducationHint.setVisibility(View.GONE);
            for (int i = 0; i < resp.list.educationList.size(); i++) {
                RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item, null);
                TextView tvTitle = (TextView) rl.findViewById(R.id.tvTitle);
                TextView tvSubTitle = (TextView) rl.findViewById(R.id.tvSubTitle);
                tvTitle.setText(resp.list.educationList.get(i).school_name +"("+resp.list.educationList.get(i).title+")");
                tvSubTitle.setText(resp.list.educationList.get(i).start_time + "("+resp.list.educationList.get(i).in_school_date + ")");
                llEducationRoot.addView(rl);
            }
        }else{
            llEducationRoot.setVisibility(View.GONE);
            tvEducationHint.setVisibility(View.VISIBLE);
        }

        // Work titles also feed the label rows, separately from the work list built below.
        refresh(resp.list.workList);

        llWorkExperienceRoot.removeAllViews();
        if(resp.list.workList != null && resp.list.workList.size() > 0){
            llWorkExperienceRoot.setVisibility(View.VISIBLE);
            tvWorkHint.setVisibility(View.GONE);
            for (int i = 0; i < resp.list.workList.size(); i++) {
                RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item, null);
                TextView tvTitle = (TextView) rl.findViewById(R.id.tvTitle);
                TextView tvSubTitle = (TextView) rl.findViewById(R.id.tvSubTitle);
                tvTitle.setText(resp.list.workList.get(i).company_name+"("+resp.list.workList.get(i).title+")");
                tvSubTitle.setText(resp.list.workList.get(i).start_time + "("+resp.list.workList.get(i).in_company_date + ")");
                llWorkExperienceRoot.addView(rl);
            }
        }else{
            llWorkExperienceRoot.setVisibility(View.GONE);
            tvWorkHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Lays out one label per work entry into rows no wider than mWidth. Example with mWidth 1080,
     * a 6 px start and three labels 400 px wide: 406 and 806 fit, 1206 exceeds the limit, so i
     * steps back to 1 and the outer increment starts the next row at label 2.
     */
    private void refresh(List<WorkList> industryList) {
        LinearLayout jobdirectionLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
        LinearLayout.LayoutParams jobdlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        jobdirectionLayout.setLayoutParams(jobdlp);
        // Rows share the label index: each row takes labels until it is full
        for (int i = 0; industryList != null && i < industryList.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(this);
            LinearLayout.LayoutParams layout_Layoutparams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layout_Layoutparams.rightMargin = Common.dip2px(this, 1);
            layout_Layoutparams.leftMargin = Common.dip2px(this, 1);
            layout_Layoutparams.topMargin = Common.dip2px(this, 0);
            linearLayout.setLayoutParams(layout_Layoutparams);
            int imgW = Common.dip2px(this, 2);
            while (imgW < mWidth && i < industryList.size()) {
                LinearLayout llj = (LinearLayout) getLayoutInflater().inflate(R.layout.jobdirection_text, null);
                LabelViewJob itemView = (LabelViewJob) llj.findViewById(R.id.ItemText);
                itemView.setLeftText(industryList.get(i).title);
                llj.setTag(i);
                LinearLayout.LayoutParams layout_Layoutparams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llj.setLayoutParams(layout_Layoutparams1);
                llj.requestLayout();
                // Unspecified measure specs give the label's natural width before it is attached
                // to any parent.
                llj.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                imgW += llj.getMeasuredWidth();
                if (imgW + Common.dip2px(this, 1) > mWidth) {
                    // Stepping i back cancels the outer loop's increment, so the label that did
                    // not fit starts the next row; a label too wide for an empty row is kept there
                    // alone so the loop still advances.
                    if (linearLayout.getChildCount() > 0) {
                        i--;
                    } else {
                        linearLayout.addView(llj);
                    }
                    break;
                }
                i++;
                linearLayout.addView(llj);
            }
            jobdirectionLayout.addView(linearLayout);
        }
        // Previous labels are removed so each fill shows only the current user's entries.
        ll_label.removeAllViewsInLayout();
        ll_label.addView(jobdirectionLayout);
    }

    /**
     * Places photos in rows of four fixed 60 dp cells, starting a new horizontal row at every
     * fourth index and always adding to the last row.
     */
    private void showView(PreviewResumeInfo resumeInfo) {
        llRoot.removeAllViews();
        for (int i = 0; i < resumeInfo.photoList.size(); i++) {
            if (i % 4 == 0) {
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams ll_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                ll.setLayoutParams(ll_params);
                llRoot.addView(ll);
            }

            ImageView ivPhoto1 = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility.dip2px(this, 60), Utility.dip2px(this, 60));
            params.rightMargin = Utility.dip2px(this, 5);
            params.leftMargin = Utility.dip2px(this, 5);
            params.topMargin = Utility.dip2px(this, 5);
            ivPhoto1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ivPhoto1.setLayoutParams(params);
            imageLoader.displayImage(resumeInfo.photoList.get(i).content, ivPhoto1, options);
            ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(ivPhoto1);

            // Pad the last row with invisible placeholders
            if (resumeInfo.photoList.size() == i + 1) {
                // With 5 photos temp is 1, so the second row gets one photo and two invisible
                // cells; with 6 it gets one invisible cell; with 7 or a multiple of four nothing
                // is added.
                int temp = (resumeInfo.photoList.size() % 4);
                if (temp == 1) {
                    TextView tvMore = new TextView(this);
                    // Placeholders reuse the photo cell's layout params, so they take the same
                    // width and margins.
                    tvMore.setLayoutParams(params);
                    tvMore.setTag("more");
                    tvMore.setVisibility(View.INVISIBLE);
                    TextView tvMore2 = new TextView(this);
                    tvMore2.setLayoutParams(params);
                    tvMore2.setTag("more");
                    tvMore2.setVisibility(View.INVISIBLE);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tvMore);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tvMore2);
                }
                if (temp == 2) {
                    TextView tvMore = new TextView(this);
                    tvMore.setLayoutParams(params);
                    tvMore.setTag("more");
                    tvMore.setVisibility(View.INVISIBLE);
                    ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(tvMore);
                }
            }
        }
    }

    /**
     * Draws rows from allFriends, reusing convertView and caching child lookups through
     * ViewHolder.
     */
    class DataAdapter extends ArrayAdapter<FriendInfo> {
        LayoutInflater inflater;
        int resourceId;

        public DataAdapter(Context context, int textViewResourceId,
                           List<FriendInfo> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FriendInfo bean = getItem(position);

            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }

            TextView tvSubTitle = ViewHolder.get(convertView, R.id.tvSubTitle);
            TextView tvName = ViewHolder.get(convertView, R.id.tvName);
            TextView tvTime = ViewHolder.get(convertView, R.id.tvTime);
            CircleImageView ivUserHeadIcon = ViewHolder.get(convertView, R.id.ivUserHeadIcon);
            ImageView ivVerify = ViewHolder.get(convertView, R.id.ivVerify);
            ImageView ivLevel = ViewHolder.get(convertView, R.id.ivLevel);
            ImageView ivGender = ViewHolder.get(convertView, R.id.ivGender);

            // An item without user_name is the "load more" footer
            if (bean.user_name != null) {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);

            } else {
                // Drawing the sentinel row is what triggers the next page; the flag stops repeated
                // draws of it from sending more requests until handler clears it.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    getData();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
            }
            imageLoader.displayImage(bean.logo, ivUserHeadIcon, optionslv);
            tvSubTitle.setText(bean.subtitle);
            tvName.setText(bean.true_name);
            // Distance is shown as the number followed directly by its unit.
            tvTime.setText(bean.dist_num + bean.dist_unit);

            // Only the exact string "1" marks a user as VIP.
            if ("1".equals(bean.is_vip)) {
                ivVerify.setVisibility(View.VISIBLE);
            } else {
                ivVerify.setVisibility(View.GONE);
            }
            // Only an exact match of the fixed value picks the male icon; null, empty or any other
            // value picks the female icon.
            if (!TextUtils.isEmpty(bean.gender) && TextUtils.equals(bean.gender, "男")) {
                ivGender.setImageResource(R.drawable.friendinfo_male);
            } else {
                ivGender.setImageResource(R.drawable.friendinfo_female);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One's own entry gets a toast and no request.
                    if (SharedPreferenceUtil.getInfoString(NearPeopleListActivity.this, "userId").equals(bean.user_id)) {
                        Toast.makeText(NearPeopleListActivity.this, "点击自己头像", Toast.LENGTH_SHORT).show();
                    } else {
                        // curItem is set before the request, so the popup from handlerInfo and the
                        // later chat check refer to this user.
                        curItem = bean;

                        LinkedHashMap<String, String> map = new LinkedHashMap<>();
                        map.put("user_id", bean.user_id);
                        CommonController.getInstance().post("http://api.example/User/getResumePreviewInfoV3", map, NearPeopleListActivity.this,
                                handlerInfo, MyResumePreviewInfoResp.class);
                    }
                }
            });
            return convertView;
        }
    }

    /**
     * Handles the chat check: success 1 opens the chat with the greeting from the reply, or an
     * empty one when the reply has no list; success 2 still opens it but passes the reply's error;
     * any other code only shows the error.
     */
    private Handler handlerCheck = new Handler() {
        public void handleMessage(Message msg) {
            CheckChatResp resp = (CheckChatResp) msg.obj;
            if (resp.success==1) {
                Intent intent = new Intent(NearPeopleListActivity.this, ChatActivity.class);
                // The chat partner id is a fixed prefix plus the user id, a different prefix from
                // the sender id used in the check request.
                intent.putExtra("userId", "dy" + curItem.user_id);
                intent.putExtra("nickName", curItem.true_name);
                intent.putExtra("extra_say_hello", resp.list == null ? "" : resp.list.hello_msg);
                intent.putExtra("error", "");
                startActivity(intent);

            } else if (resp.success==2){
                Intent intent = new Intent(NearPeopleListActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dy" + curItem.user_id);
                intent.putExtra("nickName", curItem.true_name);
                intent.putExtra("error", resp.error);
                startActivity(intent);
            } else {
                MentionUtil.showToast(NearPeopleListActivity.this, resp.error);
            }
        }
    };

    /**
     * Runs for each location fix. A fix whose coordinates differ from the unset marker is copied
     * into the application and requests a page. Only when both coordinates are positive is the
     * client stopped and the coordinates and address saved to preferences; otherwise fixes keep
     * arriving every 5000 ms, and each of them calls getData again.
     */
    private MyApplication.OnLocationListener listener = new MyApplication.OnLocationListener() {
        @Override
        public void onGetLocation(BDLocation location) {
            if (location != null) {
                if (location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE) {
                    app.curLat = location.getLatitude();
                    app.curLng = location.getLongitude();
                    if (app.curLat > 0 && app.curLng > 0) {
                        if (mLocationClient != null && mLocationClient.isStarted()) {
                            mLocationClient.stop();
                        }
                        SharedPreferenceUtil.putInfoString(NearPeopleListActivity.this, "curLat", app.curLat + "");
                        SharedPreferenceUtil.putInfoString(NearPeopleListActivity.this, "curLng", app.curLng + "");
                        if (location.getAddrStr() != null) {
                            SharedPreferenceUtil.putInfoString(NearPeopleListActivity.this, "address", location.getAddrStr() + "");
                        }
                    }
                    getData();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the application-wide listener list so fixes no longer reach this
        // destroyed activity.
        MyApplication.getInstance().removeLocationListener(listener);
    }
}
