/*
 * Shows one person's resume to an employer in two stages: the extras draw the photo and name at
 * once, then the resume preview answer, delivered to handler, fills the photo grid, education,
 * work tags, work history and expectations. init reads the extras and wires the views, and
 * onCreate starts the scale-in animation and the request. The chat button sends a chat check, and
 * handlerCheck turns its answer into opening ChatActivity or a toast. trueName is shared: the
 * extra sets it, a non-empty full_name replaces it, and the chat intent sends it as nickName.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenroro.xiaomei.cp.R;

import dy.bean.AdimageListItem;
import dy.bean.CheckChatResp;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PreviewResumeInfo;
import dy.bean.WorkList;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.job.BaseActivity;
import dy.job.JobDetailBigPhotoActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.XiaoMeiApi;
import dy.view.CircleImageView;
import dy.view.LabelViewJob;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A job seeker's profile as the employer sees it, opened from the lists of people (recommended,
 * visitors, contacts, liked, nearby). The caller's "imgUrl" and "name" show at once; the page opens
 * out of the tapped row ("px"/"py", the row's position in its list) and is then filled from the
 * resume preview of "userId". "立即沟通" starts the chat with the person, about "jobId" when given.
 */
public class DzPersonInfoActivity extends BaseActivity {

    private ImageView ivBack;
    private TextView tvTop;
    private CircleImageView ivPhoto;
    private LinearLayout llRoot, llEducationRoot, llWorkExperienceRoot, ll_label;
    private TextView tvSelectLifePic, tvEducationHint, tvWorkHint, tvName, tvAge, tvLocation, tvExperience, tvInfo,
            tv_selfIntroduce, tvIntent, tvPosition, tvOther, tvSalary, tvSubmitChat;
    private DisplayImageOptions options;
    /**
     * Screen width in px, read in onCreate; refresh and showView size the tag rows and photos from
     * it.
     */
    private int mWidth;

    /**
     * userId and jobId come from the extras in init; userId keys the resume request and, with a
     * "dy" prefix, the chat.
     */
    private String userId;
    private String jobId;
    private String trueName;

    /**
     * Only success 1 fills the page; otherwise it keeps the caller's photo and name.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MyResumePreviewInfoResp resp = (MyResumePreviewInfoResp) msg.obj;
            // A success without list or resumeInfo is treated like a failure and leaves the page
            // as the extras drew it.
            if (resp.success == 1 && resp.list != null && resp.list.resumeInfo != null) {
                initWorkEducationData(resp);
            } else if (!TextUtils.isEmpty(resp.error)) {
                MentionUtil.showToast(DzPersonInfoActivity.this, resp.error);
            }
        }
    };

    /**
     * Same answers as on the other people screens: 1 opens the chat with the greeting, 2 opens it
     * with the error, anything else only shows the error.
     */
    private Handler handlerCheck = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CheckChatResp checkChatResp = (CheckChatResp) msg.obj;
            if (checkChatResp.success == 1) {
                Intent intent = new Intent(DzPersonInfoActivity.this, ChatActivity.class);
                // The chat partner is the person's id with the "dy" prefix, the same as to_user_id
                // in the check request.
                intent.putExtra("userId", "dy" + userId);
                intent.putExtra("nickName", trueName);
                intent.putExtra("job_id", jobId);
                // The greeting is empty when the answer has no list.
                intent.putExtra("extra_say_hello", checkChatResp.list == null ? "" : checkChatResp.list.hello_msg);
                intent.putExtra("error", "");
                startActivity(intent);
            } else if (checkChatResp.success == 2) {
                Intent intent = new Intent(DzPersonInfoActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dy" + userId);
                intent.putExtra("nickName", trueName);
                intent.putExtra("job_id", jobId);
                // Code 2 still opens the chat, but passes the server's error instead of a
                // greeting.
                intent.putExtra("error", checkChatResp.error);
                startActivity(intent);
            } else {
                // Any other code only shows the server's error.
                MentionUtil.showToast(DzPersonInfoActivity.this, checkChatResp.error);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default avatar stands in while loading, for an empty URL and on failure; the big
        // photo and the life photos share these options, cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .considerExifParams(true).showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true).cacheOnDisk(true).build();
        mWidth = Utility.getScreenWidth(this);

        // ivPhoto, tvName and userId used here are set only in init, so they must be ready once
        // super.onCreate returns.
        imageLoader.displayImage(getIntent().getStringExtra("imgUrl"), ivPhoto, options);
        trueName = getIntent().getStringExtra("name");
        tvName.setText(trueName);
        // Runs before the request is sent, so the page grows while the resume loads.
        openFromRow();

        // The preview answer comes back through handler as a MyResumePreviewInfoResp.
        map.put("user_id", userId);
        CommonController.getInstance().post(XiaoMeiApi.GETRESUMEPREVIEWINFOV2, map, this, handler,
                MyResumePreviewInfoResp.class);
    }

    /**
     * The page grows out of the tapped row: it scales up from the row's position.
     */
    private void openFromRow() {
        // Missing extras default to 0, so the page then grows from the top-left corner of sv.
        float px = getIntent().getFloatExtra("px", 0);
        float py = getIntent().getFloatExtra("py", 0);
        // ABSOLUTE pivots are pixels in sv's own coordinates: it goes from 10% to full size on
        // both axes around (px, py) over 300 ms, so with (0, 600) the page opens out from 600 px
        // down its left edge.
        ScaleAnimation animation = new ScaleAnimation(0.1f, 1f, 0.1f, 1f,
                Animation.ABSOLUTE, px, Animation.ABSOLUTE, py);
        animation.setDuration(300);
        findViewById(R.id.sv).startAnimation(animation);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.dz_person_info_activity);
    }

    @Override
    public void init() {
        userId = getIntent().getStringExtra("userId");
        // jobId may be absent; then the chat check goes without job_id and the chat intent gets
        // null.
        jobId = getIntent().getStringExtra("jobId");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("个人信息");
        ivPhoto = (CircleImageView) findViewById(R.id.ivPhoto);
        llRoot = (LinearLayout) findViewById(R.id.llRoot);
        tvSelectLifePic = (TextView) findViewById(R.id.tvSelectLifePic);
        llEducationRoot = (LinearLayout) findViewById(R.id.llEducationRoot);
        tvEducationHint = (TextView) findViewById(R.id.tvEducationHint);
        llWorkExperienceRoot = (LinearLayout) findViewById(R.id.llWorkExperienceRoot);
        tvWorkHint = (TextView) findViewById(R.id.tvWorkHint);
        tvName = (TextView) findViewById(R.id.tvName);
        tvAge = (TextView) findViewById(R.id.tvAge);
        tvLocation = (TextView) findViewById(R.id.tvLocation);
        tvExperience = (TextView) findViewById(R.id.tvExperience);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        ll_label = (LinearLayout) findViewById(R.id.ll_label);
        tv_selfIntroduce = (TextView) findViewById(R.id.tv_selfIntroduce);
        tvIntent = (TextView) findViewById(R.id.tvIntent);
        tvPosition = (TextView) findViewById(R.id.tvPosition);
        tvOther = (TextView) findViewById(R.id.tvOther);
        tvSalary = (TextView) findViewById(R.id.tvSalary);
        tvSubmitChat = (TextView) findViewById(R.id.tvSubmitChat);
        tvSubmitChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored "userId" is compared with the shown userId; on one's own profile the
                // button only shows a toast.
                if (SharedPreferenceUtil.getInfoString(DzPersonInfoActivity.this, "userId").equals(userId)) {
                    Toast.makeText(DzPersonInfoActivity.this, "点击自己头像", Toast.LENGTH_SHORT).show();
                } else {
                    LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                    // The employer side is "dz" plus the stored company id, and the person is "dy"
                    // plus userId.
                    params.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(DzPersonInfoActivity.this, "companyid"));
                    params.put("to_user_id", "dy" + userId);
                    if (!TextUtils.isEmpty(jobId)) {
                        params.put("job_id", jobId);
                    }
                    CommonController.getInstance().post(XiaoMeiApi.CHECKEASEMOBMSG, params,
                            DzPersonInfoActivity.this, handlerCheck, CheckChatResp.class);
                }
            }
        });
    }

    private void initWorkEducationData(MyResumePreviewInfoResp resumeResp) {
        PreviewResumeInfo info = resumeResp.list.resumeInfo;
        // With photos the grid shows and tvSelectLifePic hides; with none, the reverse.
        if (info.photoList != null && info.photoList.size() > 0) {
            llRoot.setVisibility(View.VISIBLE);
            showView(info);
            tvSelectLifePic.setVisibility(View.GONE);
        } else {
            tvSelectLifePic.setVisibility(View.VISIBLE);
            llRoot.setVisibility(View.GONE);
        }
        // The server's logo and full name replace the extras only when non-empty; trueName also
        // feeds the chat intent.
        if (!TextUtils.isEmpty(info.logo_1)) {
            imageLoader.displayImage(info.logo_1, ivPhoto, options);
        }
        if (!TextUtils.isEmpty(info.full_name)) {
            trueName = info.full_name;
        }
        tvName.setText(trueName);
        tvAge.setText(info.age + "岁");
        tvLocation.setText("现居" + info.present_city);
        // "0" years reads as 新手, while "3" gives 3年工作经验.
        if (!TextUtils.equals(info.work_experience_max, "0")) {
            tvExperience.setText(info.work_experience_max + "年工作经验");
        } else {
            tvExperience.setText("新手");
        }
        if (!TextUtils.isEmpty(info.profile)) {
            // The self-introduction is wrapped in Chinese quotes and hidden when empty.
            tv_selfIntroduce.setText("“" + info.profile + "”");
            tv_selfIntroduce.setVisibility(View.VISIBLE);
        } else {
            tv_selfIntroduce.setVisibility(View.GONE);
        }
        tvInfo.setText(info.baseInfo);
        tvIntent.setText(info.expected_job_address);
        tvPosition.setText(info.expected_job_position);
        tvOther.setText(info.expected_job_welfare_tags);
        // The range shows only when the max is set and not "0": min "3000" and max "5000" give
        // 3000~5000元/月; otherwise it reads 面议.
        if (!TextUtils.isEmpty(info.expected_treatment_max) && !TextUtils.equals(info.expected_treatment_max, "0")) {
            tvSalary.setText(info.expected_treatment_min + "~" + info.expected_treatment_max + "元/月");
        } else {
            tvSalary.setText("面议");
        }

        // Cleared first so a second answer replaces the rows rather than adding to them; an empty
        // list shows the hint instead.
        llEducationRoot.removeAllViews();
        if (resumeResp.list.educationList != null && resumeResp.list.educationList.size() > 0) {
            tvEducationHint.setVisibility(View.GONE);
            for (int i = 0; i < resumeResp.list.educationList.size(); i++) {
                MyResumePreviewInfoResp.ListInfo.Education education = resumeResp.list.educationList.get(i);
                // Each school becomes one inflated row: its name with its title, then its start
                // time with its time in school.
                RelativeLayout rlMain = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item, null);
                TextView tvTitle = (TextView) rlMain.findViewById(R.id.tvTitle);
                TextView tvSubTitle = (TextView) rlMain.findViewById(R.id.tvSubTitle);
                TextView tvDetail = (TextView) rlMain.findViewById(R.id.tvDetail);
                tvTitle.setText(education.school_name + "（" + education.title + "）");
                tvSubTitle.setText(education.start_time + "（" + education.in_school_date + "）");
                // The item layout's detail line is not used for education.
                tvDetail.setVisibility(View.GONE);
                llEducationRoot.addView(rlMain);
            }
        } else {
            tvEducationHint.setVisibility(View.VISIBLE);
        }

        // Tags are rebuilt only when present; an empty list leaves ll_label as it was.
        if (resumeResp.list.work_experience_tags != null && resumeResp.list.work_experience_tags.size() > 0) {
            refresh(resumeResp.list.work_experience_tags);
        }

        // Each job becomes a row with the company name, then its start time and duration; with
        // none, tvWorkHint shows.
        llWorkExperienceRoot.removeAllViews();
        if (resumeResp.list.workList != null && resumeResp.list.workList.size() > 0) {
            tvWorkHint.setVisibility(View.GONE);
            for (int i = 0; i < resumeResp.list.workList.size(); i++) {
                WorkList work = resumeResp.list.workList.get(i);
                RelativeLayout rlMain = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item_popup, null);
                TextView tvTitle = (TextView) rlMain.findViewById(R.id.tvTitle);
                TextView tvSubTitle = (TextView) rlMain.findViewById(R.id.tvSubTitle);
                tvTitle.setText(work.company_name);
                tvSubTitle.setText(work.start_time + "（" + work.in_company_date + "）");
                llWorkExperienceRoot.addView(rlMain);
            }
        } else {
            tvWorkHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The work tags, laid out in as many rows as the screen width minus 24dp needs.
     */
    private void refresh(List<WorkList> tags) {
        // source collects the rows and replaces ll_label's content at the end.
        LinearLayout source = (LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
        source.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < tags.size(); i++) {
            // A new LinearLayout is horizontal by default, so each one is one row of tags, with
            // 1dp margins on either side.
            LinearLayout perWorkLayout = new LinearLayout(this);
            LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            llParam.rightMargin = Common.dip2px(this, 1);
            llParam.leftMargin = Common.dip2px(this, 1);
            perWorkLayout.setLayoutParams(llParam);
            // Worked example at 3 px per dp on a 1080 px screen: the limit is 1080 - 72 = 1008 and
            // a row starts at 6. Tags of 400 px make 406, then 806, and the third makes 1206, over
            // the limit with two tags in the row, so it starts the next row.
            int tempWidth = Common.dip2px(this, 2);
            while (tempWidth < mWidth - Common.dip2px(this, 24) && i < tags.size()) {
                LinearLayout workText = (LinearLayout) getLayoutInflater().inflate(R.layout.jobdirection_text, null);
                LabelViewJob lvtv = (LabelViewJob) workText.findViewById(R.id.ItemText);
                lvtv.setLeftText(tags.get(i).title);
                workText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // Measured with no limit so its natural width is known before it is placed.
                workText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                tempWidth = tempWidth + workText.getMeasuredWidth();
                // A tag that does not fit starts the next row (the outer loop's i++ comes back to it),
                // unless the row is still empty, where it takes the row alone.
                if ((tempWidth + Common.dip2px(this, 1)) > mWidth - Common.dip2px(this, 24)) {
                    if (perWorkLayout.getChildCount() > 0) {
                        --i;
                    } else {
                        perWorkLayout.addView(workText);
                    }
                    break;
                }
                ++i;
                perWorkLayout.addView(workText);
            }
            source.addView(perWorkLayout);
        }
        // Replaces the tags of an earlier answer with the new rows.
        ll_label.removeAllViewsInLayout();
        ll_label.addView(source);
    }

    /**
     * The life photos, three to a row; a tap opens them large from the tapped one.
     */
    private void showView(final PreviewResumeInfo resumeInfo) {
        llRoot.removeAllViews();
        // Each photo is a square a quarter of the screen wide, with 10dp left and top margins; on
        // 1080 px that is 270 px.
        int imageWidth = mWidth / 4;
        for (int i = 0; i < resumeInfo.photoList.size(); i++) {
            // Every third photo opens a new row, so 5 photos make rows of 3 and 2; each photo goes
            // into llRoot's last child, which is the newest row since the grid was cleared at the
            // start.
            if (i % 3 == 0) {
                LinearLayout ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                llRoot.addView(ll);
            }
            ImageView iv = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth, imageWidth);
            params.leftMargin = Utility.dip2px(this, 10);
            params.topMargin = Utility.dip2px(this, 10);
            iv.setLayoutParams(params);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(resumeInfo.photoList.get(i).content, iv, options);
            // Copied into a final for the click listener.
            final int position = i;
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the list of all photos on each tap and passes it with the tapped
                    // index, so the large view gets every photo and the one to start from.
                    ArrayList<AdimageListItem> list = new ArrayList<AdimageListItem>();
                    for (int j = 0; j < resumeInfo.photoList.size(); j++) {
                        AdimageListItem item = new AdimageListItem();
                        item.ad_image = resumeInfo.photoList.get(j).content;
                        list.add(item);
                    }
                    Intent it = new Intent(DzPersonInfoActivity.this, JobDetailBigPhotoActivity.class);
                    it.putExtra("topiclist_photos", list);
                    it.putExtra("topiclist_photo_position", position);
                    startActivity(it);
                }
            });
            ((LinearLayout) llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(iv);
        }
    }
}
