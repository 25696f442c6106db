/*
 * Shows a paged list of recommended job seekers and, when a row is tapped, a full-screen resume
 * preview from which the user can start a chat. Each location callback that passes the listener's
 * check sends a list request. Each reply is appended to the adapter's backing list, followed by a
 * placeholder row whose rendering requests the next page. Tapping a row fetches that person's
 * resume, fills the popup's photo grid, tags, education and work rows, and shows it. The popup's
 * chat button checks with the server before opening ChatActivity, and both steps read the tapped
 * person from curItem.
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
import dy.bean.FriendInfo;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PreviewResumeInfo;
import dy.bean.RecommendPersonResp;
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

/**
 * 推荐的人列表
 */
@Deprecated
public class RecommendPeopleListActivity extends BaseActivity {
    private RelativeLayout aboveLayout;
    private RelativeLayout rlDefault, rlHead;
    private ListView lvFriendList;
    private LinearLayout llMain;
    private TextView tvTop, tvDefaultMention;
    private ImageView ivBack;
    /**
     * Screen width in pixels; refresh() uses it as the line width when wrapping tag labels into
     * rows.
     */
    private int mWidth;
    private MyApplication app;

    private DisplayImageOptions options;
    private DisplayImageOptions optionslv;

    /**
     * Holds only the most recent page returned by the server; it is replaced on every reply and
     * then copied into allFriends.
     */
    private ArrayList<FriendInfo> friends;
    /**
     * Backing list handed to DataAdapter, so adding to or removing from it changes what the list
     * shows once notifyDataSetChanged runs. Its last entry may be the load-more placeholder.
     */
    private ArrayList<FriendInfo> allFriends;
    private DataAdapter dataAdapter;
    private String positionId;//岗位id
    /**
     * Page number sent in the next request; addData increments it after each successful page.
     */
    private int pageIndex = 1;
    /**
     * Total page count taken from the first reply whose page.num is non-zero; 0 means no count is
     * known yet, and addData then shows the empty view.
     */
    private int pageSumNew = 0;
    /**
     * Set when the placeholder row starts a request and cleared when any list reply arrives, so
     * redrawing the placeholder does not fire duplicate requests.
     */
    private boolean isLoadingMore = false;
    public LocationClient mLocationClient = null;
    private PopupWindow popupWindow;
    private View popView;
    private LinearLayout ll_label, llRoot;
    private TextView tvIntent, tvPosition, tvOther, tvSalary, tvSubmitChat, tvName, tvLocation, tvAge,
            tvExperience, tvInfo,tv_selfIntroduce,
            tvEducationHint, tvWorkHint, tvSelectLifePic;
    private LinearLayout llEducationRoot, llWorkExperienceRoot;
    private CircleImageView ivPhoto;
    private ImageView ivHeadBg;
    /**
     * Scroll offset of the popup's ScrollView at the previous finger release; showPopup resets it
     * to 0 for each new preview.
     */
    private int lastY = 0;
    private MyResumePreviewInfoResp resp;
    private String true_name;
    private TextView tv_recruit_count;
    /**
     * Person whose row was last tapped; the popup's chat button and handlerCheck read it, so it
     * must be set before the preview is shown.
     */
    private FriendInfo curItem;
    private int currentPosition;
    private String user_id;
    /**
     * Scroll-offset threshold in pixels; a release only closes the popup when the offset is below
     * this negative value.
     */
    private int height = -200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Corner radius converted from dp to pixels for the rounded photo-grid images; avatars use
        // optionslv, which has no rounding.
        int round = Common.dip2px(this, Constants.ROUNDERCORNERSIZE);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.user_logo_default_big)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.user_logo_default_big)       // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(round))
                .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
                .build();                                   // 创建配置过得DisplayImageOption对象
        optionslv = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.user_logo_default_big)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.user_logo_default_big)       // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)                          // 设置下载的图片是否缓存在SD卡中
                .build();

        mWidth = Utility.getScreenWidth(this);
        app = (MyApplication) getApplication();
        // The application owns the location client and this screen only configures and starts it.
        // The list request does not start here: it waits for the listener registered below to
        // receive a location.
        mLocationClient = app.mLocationClient;
        initLocation();
        mLocationClient.start();
        app.addLocationListener(listener);
    }

    @Override
    public void init() {
        initView();
    }

    private void initLocation() {
        LocationClientOption option = new LocationClientOption();
        // High-accuracy mode, GCJ-02 coordinates, a 5000 ms repeat interval and address lookup;
        // the address is what the listener stores under "address".
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    private void initView() {
        // Optional job-position id passed in by the caller; when absent, getData omits position_id
        // from the request.
        positionId = getIntent().getStringExtra("positionid");
        aboveLayout = (RelativeLayout) findViewById(R.id.aboveLayout);
        lvFriendList = (ListView) findViewById(R.id.lvFriendList);
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        tvTop.setText("求职列表");

        llMain = (LinearLayout) findViewById(R.id.llMain);
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        tvDefaultMention.setText("暂无推荐的人");
        findViewById(R.id.btnDefaultMention).setVisibility(View.GONE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The popup and its views are built once here and reused for every resume shown.
        initPopupWindow();
    }

    /**
     * 请求网络获取求职列表
     */
    private void getData() {
        // LinkedHashMap keeps the parameters in insertion order. page_id always comes from
        // pageIndex, so the same call serves both the first page and every load-more.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("page_id", "" + pageIndex);
        if (!TextUtils.isEmpty(positionId)) {
            map.put("position_id", positionId);
        }
        map.put("user_id", SharedPreferenceUtil.getInfoString(RecommendPeopleListActivity.this, "userId"));
        // The reply is handled by handler, which reads it as a RecommendPersonResp and passes
        // successes to addData.
        CommonController.getInstance().postWithAK("http://restapi.recruit.example/jp/app/v1/company/getUserByMechart", map,
                this, pageIndex, handler, RecommendPersonResp.class);
    }

    /**
     * 处理网络请求回来数据
     */
    private void addData(RecommendPersonResp resp) {
        if (friends == null) {
            friends = new ArrayList<>();
        }

        if (allFriends == null) {
            allFriends = new ArrayList<>();
        }

        // The page count is fixed once, from the first reply reporting a non-zero num. A reply
        // whose num is 0 leaves it at 0 and leads to the empty view below.
        if (pageSumNew == 0 && resp.data.page.num != 0) {
            pageSumNew = resp.data.page.pageCount;
        }
        // Clearing the old list before replacing the reference keeps earlier pages out of friends;
        // allFriends already holds copies of those items.
        friends.clear();
        friends = resp.data.list;

        // Built lazily on the first reply and bound to allFriends itself, so later pages only need
        // to change that list.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(this, R.layout.near_people_info_item, allFriends);
            lvFriendList.setAdapter(dataAdapter);
        }
        if (pageSumNew != 0) {
            if (pageIndex != 1) {
                // On page 2 and later, the last adapter item is the placeholder appended by the
                // previous page; removing it keeps the new page contiguous.
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            }

            allFriends.addAll(friends);

            // The post-increment runs whether or not the test passes. With pageCount 3, page 1
            // tests 3>1 and appends a placeholder; page 2 tests 3>2 and appends one; page 3 tests
            // 3>3 and appends none, leaving pageIndex at 4.
            if (pageSumNew > pageIndex++) {
                FriendInfo bean = new FriendInfo();
                // A null full_name is the only thing that marks this bean as the load-more row;
                // getView checks for it.
                bean.full_name = null;
                allFriends.add(bean);
            }
            dataAdapter.notifyDataSetChanged();
        } else {
            rlDefault.setVisibility(View.VISIBLE);
            llMain.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_nearwork_peoplelist);
    }

    private void showPopup() {
        // Resetting lastY means the swipe-to-close comparison starts fresh for each preview shown.
        lastY = 0;
        popupWindow.showAtLocation(aboveLayout, Gravity.BOTTOM, 0, 0);
        // The popup is created non-focusable, so the back key reaches onBackPressed below, which
        // closes it.
        popupWindow.setOutsideTouchable(false);
    }

    private void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open preview first; only a second press finishes the activity.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            finish();
        }
    }

    /**
     * 初始化弹出窗口
     */
    private void initPopupWindow() {
        popView = getLayoutInflater().inflate(R.layout.pop_main, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        // Semi-opaque black ARGB backdrop behind the full-screen popup content.
        ColorDrawable cd = new ColorDrawable(0xbb000000);
        popupWindow.setBackgroundDrawable(cd);

        rlHead = (RelativeLayout) popView.findViewById(R.id.rlHead);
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
        ll_label = (LinearLayout) popView.findViewById(R.id.ll_label);
        tvIntent = (TextView) popView.findViewById(R.id.tvIntent);
        tvPosition = (TextView) popView.findViewById(R.id.tvPosition);
        tvOther = (TextView) popView.findViewById(R.id.tvOther);
        tvSalary = (TextView) popView.findViewById(R.id.tvSalary);
        tvSubmitChat = (TextView) popView.findViewById(R.id.tvSubmitChat);
        ivPhoto = (CircleImageView) popView.findViewById(R.id.ivPhoto);
        ivHeadBg = (ImageView) popView.findViewById(R.id.ivHeadBg);

        // Tapping the header area dismisses the preview.
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        ScrollView scrollView = (ScrollView) popView.findViewById(R.id.sv);
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        // 松开时向下拉过头则关闭弹窗
                        Log.i("aab", "lastY = " + lastY);
                        Log.i("aab", "v.getScrollY() = " + v.getScrollY());
                        // Closes the popup only when the release offset is both smaller than at
                        // the previous release and below height. With lastY 0 and a release at
                        // -250, both tests pass; at -150, the popup stays open.
                        if (v.getScrollY() < lastY && v.getScrollY() < height) {
                            dismissPopup();
                        }
                        lastY = v.getScrollY();
                        break;
                }
                // Returning false lets the ScrollView handle every touch itself; this listener
                // only observes releases.
                return false;
            }
        });

        // A listener that does nothing still makes the image clickable, so taps on it are consumed
        // there.
        ivHeadBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initWorkEducationData(MyResumePreviewInfoResp resp) {
        // The photo grid shows only when a photo list exists; otherwise the hint text shows in its
        // place.
        if (resp.list.resumeInfo == null || resp.list.resumeInfo.photoList == null) {
            tvSelectLifePic.setVisibility(View.VISIBLE);
            llRoot.setVisibility(View.GONE);
        } else {
            llRoot.setVisibility(View.VISIBLE);
            showView(resp.list.resumeInfo);
            tvSelectLifePic.setVisibility(View.GONE);
        }
        if (resp.list.resumeInfo == null) {
            // Without resume info the rest of the popup is left unfilled, and handlerInfo does not
            // show it.
            return;
        }
        // Records the visit for the previewed user as soon as valid resume info is available.
        VisitorManager.getInstance().sendVisitorData(resp.list.resumeInfo.user_id);
        imageLoader.displayImage(resp.list.resumeInfo.logo_1, ivPhoto, optionslv);
        tvName.setText(resp.list.resumeInfo.full_name);
        tvAge.setText(resp.list.resumeInfo.age + "岁");
        tvLocation.setText("现居" + resp.list.resumeInfo.present_city);
        tvExperience.setText(resp.list.resumeInfo.work_experience_max + "年工作经验");
        if (!TextUtils.isEmpty(resp.list.resumeInfo.profile)) {
            tv_selfIntroduce.setText("“" + resp.list.resumeInfo.profile + "”");
            tv_selfIntroduce.setVisibility(View.VISIBLE);
        } else {
            tv_selfIntroduce.setVisibility(View.GONE);
        }
        tvInfo.setText(resp.list.resumeInfo.baseInfo);
        tvIntent.setText(resp.list.resumeInfo.expected_job_address);
        tvPosition.setText(resp.list.resumeInfo.expected_job_position);
        tvOther.setText(resp.list.resumeInfo.expected_job_welfare_tags);
        tvSalary.setText("期望薪水：￥" + resp.list.resumeInfo.expected_treatment_min + "~" + resp.list.resumeInfo.expected_treatment_max);
        tvSubmitChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chat check uses curItem at click time, and the server ids get the "dz"
                // prefix on the company side and "dy" on the person side. The same "dy" form is
                // passed to ChatActivity.
                if (SharedPreferenceUtil.getInfoString(RecommendPeopleListActivity.this, "userId").equals(curItem.user_id)) {
                    Toast.makeText(RecommendPeopleListActivity.this, "点击自己头像", Toast.LENGTH_SHORT).show();
                } else {
                    LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                    hash.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(RecommendPeopleListActivity.this, "companyid"));
                    hash.put("to_user_id", "dy" + curItem.user_id);
                    CommonController.getInstance().post("http://php.recruit.example/FastRecruit/checkEasemobMsgV2", hash, RecommendPeopleListActivity.this,
                            handlerCheck, CheckChatResp.class);
                }
            }
        });

        //教育经历
        llEducationRoot.removeAllViews();
        // Rows are removed first because the popup is reused; otherwise a previous resume's
        // entries would remain. Each row shows the school with its title in brackets and the start
        // time with the date in brackets.
        if (resp.list.educationList != null && resp.list.educationList.size() > 0) {
            llEducationRoot.setVisibility(View.VISIBLE);
            tvEducationHint.setVisibility(View.GONE);
            for (int i = 0; i < resp.list.educationList.size(); i++) {
                RelativeLayout rlItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item, null);
                TextView textTitle = (TextView) rlItem.findViewById(R.id.tvTitle);
                TextView textSubtitle = (TextView) rlItem.findViewById(R.id.tvSubTitle);
                textTitle.setText(resp.list.educationList.get(i).school_name + "(" + resp.list.educationList.get(i).title + ")");
                textSubtitle.setText(resp.list.educationList.get(i).start_time + "(" + resp.list.educationList.get(i).in_school_date + ")");
                llEducationRoot.addView(rlItem);
            }
        } else {
            llEducationRoot.setVisibility(View.GONE);
            tvEducationHint.setVisibility(View.VISIBLE);
        }

        // Builds the tag area from the work titles before the work rows are listed.
        refresh(resp.list.workList);
        //工作经历
        llWorkExperienceRoot.removeAllViews();
        // Same layout as the education rows, using the company name and in_company_date.
        if (resp.list.workList != null && resp.list.workList.size() > 0) {

            llWorkExperienceRoot.setVisibility(View.VISIBLE);
            tvWorkHint.setVisibility(View.GONE);
            for (int i = 0; i < resp.list.workList.size(); i++) {
                RelativeLayout rlItem = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item, null);
                TextView textTitle = (TextView) rlItem.findViewById(R.id.tvTitle);
                TextView textSubtitle = (TextView) rlItem.findViewById(R.id.tvSubTitle);
                textTitle.setText(resp.list.workList.get(i).company_name + "(" + resp.list.workList.get(i).title + ")");
                textSubtitle.setText(resp.list.workList.get(i).start_time + "(" + resp.list.workList.get(i).in_company_date + ")");
                llWorkExperienceRoot.addView(rlItem);
            }
        } else {
            llWorkExperienceRoot.setVisibility(View.GONE);
            tvWorkHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Flows one label per work entry into rows no wider than the screen. The width starts at 2 dp
     * and grows by each label's unconstrained measured width, with 1 dp of slack. With a 1080 px
     * screen at density 3, three 400 px labels give 406, then 806, then 1206, which overflows, so
     * the third label starts a new row.
     */
    private void refresh(List<WorkList> workList) {
        LayoutInflater mInflater = getLayoutInflater();
        LinearLayout centerLayou = (LinearLayout) mInflater.inflate(R.layout.jobd_content_layout, null);
        centerLayou.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The loop condition also checks for null, so a missing work list produces an empty
        // container.
        for (int i = 0; workList != null && i < workList.size(); i++) {
            LinearLayout linearLayout1 = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

            params.rightMargin = Common.dip2px(this, 1);
            params.leftMargin = Common.dip2px(this, 1);
            params.topMargin = Common.dip2px(this, 0);
            linearLayout1.setLayoutParams(params);

            int width = Common.dip2px(this, 2);
            while (width < mWidth && i < workList.size()) {
                LinearLayout cf = (LinearLayout) mInflater
                        .inflate(R.layout.jobdirection_text, null);
                LabelViewJob lv = (LabelViewJob) cf.findViewById(R.id.ItemText);
                lv.setLeftText(workList.get(i).title);
                cf.setTag(Integer.valueOf(i));
                cf.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                cf.requestLayout();
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                cf.measure(w, h);
                width += cf.getMeasuredWidth();
                // A label that alone overflows an empty row is placed there anyway, so no label is
                // dropped. Otherwise i is decremented so that the outer loop's i++ lands back on
                // the same label for the next row.
                if (width + Common.dip2px(this, 1f) > mWidth) {
                    if (linearLayout1.getChildCount() == 0) {
                        linearLayout1.addView(cf);
                    } else {
                        i = i - 1;
                    }
                    break;
                }
                i = i + 1;
                linearLayout1.addView(cf);
            }
            centerLayou.addView(linearLayout1);
        }
        // Replaces the previous resume's tag container before adding the new one.
        ll_label.removeAllViewsInLayout();
        ll_label.addView(centerLayou);
    }

    private void showView(PreviewResumeInfo info) {
        // Photos go into rows of four 60 dp centre-cropped squares. A new row is created whenever
        // the index is a multiple of 4, and each image goes into the last row.
        llRoot.removeAllViews();
        for (int i = 0; i < info.photoList.size(); i++) {
            LinearLayout llScrollImage;
            if (i % 4 == 0) {
                llScrollImage = new LinearLayout(this);
                llScrollImage.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                llScrollImage.setLayoutParams(params1);
                llRoot.addView(llScrollImage);
            }
            ImageView iv = new ImageView(this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility.dip2px(this, 60), Utility.dip2px(this, 60));
            params.rightMargin = Utility.dip2px(this, 5);
            params.leftMargin = Utility.dip2px(this, 5);
            params.topMargin = Utility.dip2px(this, 5);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(params);
            imageLoader.displayImage(info.photoList.get(i).content, iv, options);
            llScrollImage = (LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1);
            llScrollImage.addView(iv);
            // After the final photo, invisible spacers with the same size pad a short last row. A
            // remainder of 1 adds two and a remainder of 2 adds one, so 5 photos give a second row
            // of three cells, while remainders of 3 and 0 add none.
            if (info.photoList.size() == i + 1) {
                int orts = info.photoList.size() % 4;
                if (orts == 1) {
                    TextView tvScrollImageSpace = new TextView(this);
                    tvScrollImageSpace.setLayoutParams(params);
                    tvScrollImageSpace.setTag("more");
                    tvScrollImageSpace.setVisibility(View.INVISIBLE);
                    TextView tvScrollImageSpace2 = new TextView(this);
                    tvScrollImageSpace2.setLayoutParams(params);
                    tvScrollImageSpace2.setTag("more");
                    tvScrollImageSpace2.setVisibility(View.INVISIBLE);
                    llScrollImage = (LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1);
                    llScrollImage.addView(tvScrollImageSpace);
                    llScrollImage = (LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1);
                    llScrollImage.addView(tvScrollImageSpace2);
                }
                if (orts == 2) {
                    TextView tvScrollImageSpace = new TextView(this);
                    tvScrollImageSpace.setLayoutParams(params);
                    tvScrollImageSpace.setTag("more");
                    tvScrollImageSpace.setVisibility(View.INVISIBLE);
                    llScrollImage = (LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1);
                    llScrollImage.addView(tvScrollImageSpace);
                }
            }
        }
    }

    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            RecommendPersonResp resp = (RecommendPersonResp) msg.obj;
            // Cleared before the result is checked, so a failed page can be requested again when
            // the placeholder row is redrawn.
            isLoadingMore = false;
            if (resp.code == 1) {  // 请求成功
                addData(resp);
                if (!TextUtils.isEmpty(resp.msg)) {
                    Toast.makeText(RecommendPeopleListActivity.this, resp.msg, Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any code other than 1 hides the whole list, including pages already loaded.
                rlDefault.setVisibility(View.VISIBLE);
                llMain.setVisibility(View.GONE);
            }
        }
    };

    private Handler handlerInfo = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Kept in the resp field as well as passed on, so the last preview stays reachable
            // after the message is handled.
            resp = (MyResumePreviewInfoResp) msg.obj;
            if (resp.success == 1) {
                initWorkEducationData(resp);
                if (resp.list.resumeInfo != null) {
                    showPopup();
                }
            }
        }
    };

    private Handler handlerCheck = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CheckChatResp resp = (CheckChatResp) msg.obj;
            // success 1 opens the chat with the server's greeting, or an empty string when list is
            // null. success 2 opens it but passes the server's error text along. Any other value
            // shows the error as a toast and stays on this screen.
            if (resp.success == 1) {
                Intent intent = new Intent(RecommendPeopleListActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dy" + curItem.user_id);
                intent.putExtra("nickName", curItem.full_name);
                intent.putExtra("extra_say_hello", resp.list == null ? "" : resp.list.hello_msg);
                intent.putExtra("error", "");
                startActivity(intent);
            } else if (resp.success == 2) {
                Intent intent = new Intent(RecommendPeopleListActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dy" + curItem.user_id);
                intent.putExtra("nickName", curItem.full_name);
                intent.putExtra("error", resp.error);
                startActivity(intent);
            } else {
                MentionUtil.showToast(RecommendPeopleListActivity.this, resp.error);
            }
        }
    };

    /**
     * 定位listener，得到定位数据
     */
    private MyApplication.OnLocationListener listener = new MyApplication.OnLocationListener() {

        @Override
        public void onGetLocation(BDLocation location) {
            // A null location, or a latitude or longitude equal to Double.MIN_VALUE, counts as no
            // fix, and no request is sent.
            if (location == null || location.getLatitude() == Double.MIN_VALUE
                    || location.getLongitude() == Double.MIN_VALUE) {
                return;
            }
            app.curLat = location.getLatitude();
            app.curLng = location.getLongitude();

            // Only positive latitude and longitude count as a usable fix. Such a fix stops the
            // shared client and saves the position as strings in preferences; the address is saved
            // only when non-null.
            if (app.curLat > 0 && app.curLng > 0) {// 定位成功
                if (mLocationClient != null && mLocationClient.isStarted()) {
                    mLocationClient.stop();
                }
                SharedPreferenceUtil.putInfoString(
                        RecommendPeopleListActivity.this, "curLat", ""
                                + app.curLat);
                SharedPreferenceUtil.putInfoString(
                        RecommendPeopleListActivity.this, "curLng", ""
                                + app.curLng);
                if (location.getAddrStr() != null) {
                    SharedPreferenceUtil.putInfoString(
                            RecommendPeopleListActivity.this, "address", ""
                                    + location.getAddrStr());
                }
            }

            // Any location that passed the first check triggers a list request for the current
            // pageIndex, whether or not it was saved.
            getData();
        }

    };

    /**
     * 适配器
     */
    class DataAdapter extends ArrayAdapter<FriendInfo> {
        LayoutInflater inflater;
        int resourceId;

        public DataAdapter(Context context, int textViewResourceId, List<FriendInfo> objects) {
            super(context, textViewResourceId, objects);
            this.resourceId = textViewResourceId;
            // Uses the activity's inflater. The list given to super is allFriends, so adapter
            // removals change that field's contents.
            inflater = getLayoutInflater();
        }

        @SuppressWarnings("deprecation")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final FriendInfo bean = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }

            TextView tvSubTitle = ViewHolder.get(convertView, R.id.tvSubTitle);
            TextView tvName = ViewHolder.get(convertView, R.id.tvName);
            TextView tvTime = ViewHolder.get(convertView, R.id.tvTime);
            CircleImageView ivHead = ViewHolder.get(convertView, R.id.ivUserHeadIcon);
            ImageView ivVerify = ViewHolder.get(convertView, R.id.ivVerify);
            ImageView ivLevel = ViewHolder.get(convertView, R.id.ivLevel);
            ImageView ivGender = ViewHolder.get(convertView, R.id.ivGender);

            // 最后一项为加载更多占位
            if (bean.full_name != null) {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            } else {
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    getData();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
            }

            // The field binding below also runs for the placeholder, whose fields are all unset.
            imageLoader.displayImage(bean.logo, ivHead, optionslv);
            tvSubTitle.setText(bean.position);
            tvName.setText(bean.full_name);
            tvTime.setText(bean.dist);

            // Only the exact string "1" in is_vip shows the verified badge.
            if ("1".equals(bean.is_vip)) {
                ivVerify.setVisibility(View.VISIBLE);
            } else {
                ivVerify.setVisibility(View.GONE);
            }

            //性别
            if (!TextUtils.isEmpty(bean.gender) && TextUtils.equals(bean.gender, "男")) {
                ivGender.setImageResource(R.drawable.friendinfo_male);
            } else {
                ivGender.setImageResource(R.drawable.friendinfo_female);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping one's own entry only shows a toast; any other entry becomes curItem,
                    // and its resume preview is requested through handlerInfo.
                    if (SharedPreferenceUtil.getInfoString(RecommendPeopleListActivity.this, "userId").equals(bean.user_id)) {
                        Toast.makeText(RecommendPeopleListActivity.this, "点击自己头像", Toast.LENGTH_SHORT).show();
                    } else {
                        curItem = bean;
                        LinkedHashMap<String, String> hash = new LinkedHashMap<String, String>();
                        hash.put("user_id", bean.user_id);
                        CommonController.getInstance().post("http://php.recruit.example/User/getResumePreviewInfoV3", hash,
                                RecommendPeopleListActivity.this, handlerInfo, MyResumePreviewInfoResp.class);
                    }
                }
            });

            return convertView;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the location callback so a later location no longer reaches this destroyed
        // screen's getData.
        MyApplication.getInstance().removeLocationListener(
                listener);
    }
}
