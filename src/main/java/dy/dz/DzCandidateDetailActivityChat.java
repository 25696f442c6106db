/*
 * Shows a candidate's resume as a read-only page. init() binds the views and reads the userId
 * extra, and onCreate() builds the image options and posts that id to the resume preview endpoint.
 * The handler receives the parsed response and, on success, passes it to initWorkEducationData,
 * which fills the text fields, rebuilds the education and work rows as generated TextViews, saves
 * gender and name to shared preferences, and gives the photo list to a three-column grid adapter.
 * Tapping a photo opens a full-screen viewer with every photo. user_id must be set by init()
 * before onCreate() sends the request, and the adapter and the click handler share the allPhotos
 * list.
 */
package dy.dz;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.AdimageListItem;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.ResumePhotoListItem;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.job.JobDetailBigPhotoActivity;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.view.HeaderGridView;

import java.util.ArrayList;

/**
 * 简历详情
 */
@Deprecated
public class DzCandidateDetailActivityChat extends BaseActivity {

    private TextView tvTop;
    private TextView tvTitle;
    private ImageView ivBack;
    private MyResumePreviewInfoResp resp;
    private DisplayImageOptions options;
    private TextView tvUserFullName;
    private TextView tvUserAge;
    private TextView tvAword;
    private ImageView ivUserSex;
    private ImageView ivInterviewerPhoto;
    private TextView tv_selfIntroduce;
    private String user_id;
    private HeaderGridView headerGridView;
    private ScrollView sv;
    private RelativeLayout rlDefault;
    private BootstrapButton btnDefaultMention;
    private TextView tvDefaultMention;
    private TextView tvWorkExperienceItem;
    private TextView tvEducationItem;
    private TextView tvPicItem;
    /**
     * Holds the photos from every response added so far; the grid adapter keeps this same list,
     * and a cell click builds the viewer list from it.
     */
    private ArrayList<ResumePhotoListItem> allPhotos = new ArrayList<ResumePhotoListItem>();
    private ArrayList<ResumePhotoListItem> Photos = new ArrayList<ResumePhotoListItem>();
    /**
     * Side length in pixels of each square grid cell, one third of the screen width.
     */
    private int width;
    private MyGridAdapter myGridAdapter;
    private TextView tvIntent;
    private TextView tvPosition;
    private TextView tvOther;
    private TextView tvInfo;
    private LinearLayout llWorkExperienceRoot;
    private LinearLayout llEducationRoot;

    /**
     * Receives the parsed resume response from the post in onCreate, with msg.obj cast to
     * MyResumePreviewInfoResp. A success value of 1 hides the error panel and fills the page; any
     * other value leaves the scroll view shown and also shows the error panel with the
     * network-error text set in init().
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            resp = (MyResumePreviewInfoResp) msg.obj;
            if (resp.success == 1) {
                sv.setVisibility(View.VISIBLE);
                rlDefault.setVisibility(View.GONE);
                initWorkEducationData(resp);
            } else {
                sv.setVisibility(View.VISIBLE);
                rlDefault.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_resume_logo) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_resume_logo) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_resume_logo) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build();
        // Example: a 1080-pixel-wide screen gives 360-pixel cells, and integer division drops any
        // remainder.
        width = (ScreenInfo.getScreenInfo(this).widthPixels) / 3;
        // user_id is only assigned in init(), so the request carries whatever it holds at this
        // point.
        map.put("user_id", user_id);
        // The response goes to handler, which casts it to the class passed here.
        CommonController.getInstance().postWithAK("http://api.example/User/getResumePreviewInfoV3", map, this, handler, MyResumePreviewInfoResp.class);
    }

    @Override
    public void init() {
        // The id to look up comes only from the userId intent extra.
        user_id = getIntent().getStringExtra("userId");
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("简历详情");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvUserFullName = (TextView) findViewById(R.id.tvUserFullName);
        tvUserAge = (TextView) findViewById(R.id.tvUserAge);
        tvAword = (TextView) findViewById(R.id.tvAword);
        ivUserSex = (ImageView) findViewById(R.id.ivUserSex);
        ivInterviewerPhoto = (ImageView) findViewById(R.id.ivInterviewerPhoto);
        tv_selfIntroduce = (TextView) findViewById(R.id.tv_selfIntroduce);
        headerGridView = (HeaderGridView) findViewById(R.id.headerGridView);
        sv = (ScrollView) findViewById(R.id.sv);
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        // The error panel shows its text only, with the button hidden.
        btnDefaultMention.setVisibility(View.GONE);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        tvDefaultMention.setText("网络异常，请稍后再试");
        tvWorkExperienceItem = (TextView) findViewById(R.id.tvWorkExperienceItem);
        tvEducationItem = (TextView) findViewById(R.id.tvEducationItem);
        tvPicItem = (TextView) findViewById(R.id.tvPicItem);
        tvIntent = (TextView) findViewById(R.id.tvIntent);
        tvPosition = (TextView) findViewById(R.id.tvPosition);
        tvOther = (TextView) findViewById(R.id.tvOther);
        tvInfo = (TextView) findViewById(R.id.tvInfo);
        llWorkExperienceRoot = (LinearLayout) findViewById(R.id.llWorkExperienceRoot);
        llEducationRoot = (LinearLayout) findViewById(R.id.llEducationRoot);
    }

    /**
     * 简历信息
     */
    private void initWorkEducationData(MyResumePreviewInfoResp resp) {

        // Both paddings are 5dp converted to pixels for this display, and the generated rows also
        // reuse them as top and bottom spacing.
        int rightPadding = Utility.dip2px(DzCandidateDetailActivityChat.this, 5);
        int leftPadding = Utility.dip2px(DzCandidateDetailActivityChat.this, 5);

        // All text, education and work content depends on resumeInfo; when it is null, only the
        // photo check below runs, and that check shows the empty-photo label.
        if (resp.list.resumeInfo != null) {
            if (!TextUtils.isEmpty(resp.list.resumeInfo.logo_1)) {
                imageLoader.displayImage(resp.list.resumeInfo.logo_1, ivInterviewerPhoto, options);
            }
            // Only the exact value 女 selects the female icon; an empty, null or any other gender
            // gets the male icon.
            if (!TextUtils.isEmpty(resp.list.resumeInfo.gender) && resp.list.resumeInfo.gender.equals("女")) {
                ivUserSex.setImageDrawable(getResources().getDrawable(R.drawable.female));
            } else {
                ivUserSex.setImageDrawable(getResources().getDrawable(R.drawable.male));
            }
            // Gender and full name are written under user_gender and user_name without any
            // emptiness check.
            SharedPreferenceUtil.putInfoString(DzCandidateDetailActivityChat.this, "user_gender", resp.list.resumeInfo.gender);
            SharedPreferenceUtil.putInfoString(DzCandidateDetailActivityChat.this, "user_name", resp.list.resumeInfo.full_name);

            // Clearing first keeps a repeated response from stacking duplicate rows.
            llEducationRoot.removeAllViews();

            if (resp.list.educationList != null && resp.list.educationList.size() > 0) {
                TextView school_name_title;
                TextView school_time;

                for (int i = 0; i < resp.list.educationList.size(); i++) {
                    school_name_title = new TextView(DzCandidateDetailActivityChat.this);
                    // Each entry adds two rows: first the school name with the title in
                    // parentheses (school_name A and title B give A(B)), then start_time with
                    // in_school_date in parentheses.
                    school_name_title.setText(resp.list.educationList.get(i).school_name + "(" + resp.list.educationList.get(i).title + ")");
                    school_name_title.setPadding(leftPadding, leftPadding, rightPadding, 0);
                    school_name_title.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                    // setTextSize with a bare number uses sp units, which matches the explicit
                    // COMPLEX_UNIT_SP in the empty case.
                    school_name_title.setTextSize(12);
                    llEducationRoot.addView(school_name_title);

                    school_time = new TextView(DzCandidateDetailActivityChat.this);
                    school_time.setText(resp.list.educationList.get(i).start_time + "(" + resp.list.educationList.get(i).in_school_date + ")");
                    school_time.setPadding(leftPadding, 0, 0, leftPadding);
                    school_time.setTextColor(getResources().getColor(R.color.dz_tags_two_text_color));
                    school_time.setTextSize(12);
                    llEducationRoot.addView(school_time);

                    // Hides the education placeholder label once any entry exists; because it sits
                    // inside the loop, it runs once per entry.
                    tvEducationItem.setVisibility(View.GONE);
                }
            } else {
                // With no entries, a blank row keeps the section in place and the placeholder
                // label is shown.
                TextView tvUserTimes = new TextView(DzCandidateDetailActivityChat.this);
                tvUserTimes.setText("");
                tvUserTimes.setTextColor(getResources().getColor(R.color.input_tips_font_color));
                tvUserTimes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                // The vertical padding here is 5 raw pixels, while the sides use the dp-based
                // value.
                tvUserTimes.setPadding(leftPadding, 5, 0, 5);
                llEducationRoot.addView(tvUserTimes);

                tvEducationItem.setVisibility(View.VISIBLE);
            }

            // Cleared for the same reason as the education section.
            llWorkExperienceRoot.removeAllViews();


            if (resp.list.workList != null && resp.list.workList.size() > 0) {
                TextView work_name_title;
                TextView work_time;

                for (int i = 0; i < resp.list.workList.size(); i++) {
                    work_name_title = new TextView(DzCandidateDetailActivityChat.this);
                    // Work rows mirror the education rows: company_name(title) above
                    // start_time(in_company_date).
                    work_name_title.setText(resp.list.workList.get(i).company_name + "(" + resp.list.workList.get(i).title + ")");
                    work_name_title.setPadding(leftPadding, leftPadding, rightPadding, 0);
                    work_name_title.setTextColor(getResources().getColor(R.color.dz_tags_text_color));
                    work_name_title.setTextSize(12);
                    llWorkExperienceRoot.addView(work_name_title);

                    work_time = new TextView(DzCandidateDetailActivityChat.this);
                    work_time.setText(resp.list.workList.get(i).start_time + "(" + resp.list.workList.get(i).in_company_date + ")");
                    work_time.setPadding(leftPadding, 0, 0, leftPadding);
                    work_time.setTextColor(getResources().getColor(R.color.dz_tags_two_text_color));
                    work_time.setTextSize(12);
                    llWorkExperienceRoot.addView(work_time);
                    tvWorkExperienceItem.setVisibility(View.GONE);
                }
            } else {
                // With no work entries, a blank row is added and the placeholder label is made
                // visible.
                TextView tvUserTimes = new TextView(DzCandidateDetailActivityChat.this);
                tvUserTimes.setText("");
                tvUserTimes.setTextColor(getResources().getColor(R.color.input_tips_font_color));
                tvUserTimes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                tvUserTimes.setPadding(leftPadding, 5, 0, 5);
                llWorkExperienceRoot.addView(tvUserTimes);

                tvWorkExperienceItem.setVisibility(View.VISIBLE);
            }
            // Each field below is overwritten only when the server value is non-empty; an empty
            // value keeps whatever text the view already holds.
            if (!TextUtils.isEmpty(resp.list.resumeInfo.full_name)) {
                tvUserFullName.setText(resp.list.resumeInfo.full_name);
            }
            // The salary line needs both bounds: a min of 3000 and a max of 5000 show
            // 期望薪资：3000~5000元/月, and if either is empty the field is left untouched.
            if (!TextUtils.isEmpty(resp.list.resumeInfo.expected_treatment_min)
                    && !TextUtils.isEmpty(resp.list.resumeInfo.expected_treatment_max)) {
                tvAword.setText("期望薪资：" + resp.list.resumeInfo.expected_treatment_min + "~"
                        + resp.list.resumeInfo.expected_treatment_max + "元/月");
            }
            if (!TextUtils.isEmpty(resp.list.resumeInfo.profile)) {
                tv_selfIntroduce.setText(resp.list.resumeInfo.profile);
            }
            if (!TextUtils.isEmpty(resp.list.resumeInfo.notice)) {
                tvUserAge.setText(resp.list.resumeInfo.notice);
            }

            if (!TextUtils.isEmpty(resp.list.resumeInfo.baseInfo)) {
                tvInfo.setText(resp.list.resumeInfo.baseInfo);
            }
            if (!TextUtils.isEmpty(resp.list.resumeInfo.expected_job_address)) {
                tvIntent.setText(resp.list.resumeInfo.expected_job_address);
            }
            if (!TextUtils.isEmpty(resp.list.resumeInfo.expected_job_position)) {
                tvPosition.setText(resp.list.resumeInfo.expected_job_position);
            }
            if (!TextUtils.isEmpty(resp.list.resumeInfo.expected_job_welfare_tags)) {
                tvOther.setText(resp.list.resumeInfo.expected_job_welfare_tags);
            }

            // tvTitle is hidden once resume info has been applied.
            tvTitle.setVisibility(View.GONE);
        }

        // resumeInfo is checked again because this block sits outside the one above.
        if (resp.list.resumeInfo != null && resp.list.resumeInfo.photoList != null && resp.list.resumeInfo.photoList.size() > 0) {
            // Photos are appended to the list the adapter already holds, not swapped in as a new
            // list.
            allPhotos.addAll(resp.list.resumeInfo.photoList);
            // The adapter is created and attached only once, and it keeps a reference to
            // allPhotos.
            if (myGridAdapter == null) {
                myGridAdapter = new MyGridAdapter(allPhotos);
                headerGridView.setAdapter(myGridAdapter);
            }
        } else {
            // With no photos, or no resume info, the empty-photo label is shown.
            tvPicItem.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.candidate_detail_activity_2);

    }

    /**
     * Grid adapter over the resume photos, in which each cell is a square image that opens the
     * full-screen viewer.
     */
    private class MyGridAdapter extends BaseAdapter {

        public class ViewHolder {
            ImageView iv_main;
        }

        /**
         * The construction above passes allPhotos here, so getCount and getView read the same
         * list.
         */
        public ArrayList<ResumePhotoListItem> photos;

        public MyGridAdapter(ArrayList<ResumePhotoListItem> photos) {

            this.photos = photos;
        }

        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled cells reuse the holder stored in the view tag; new cells inflate the item
            // layout and store a fresh holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.friendinfo_photo_item, null);
                holder.iv_main = (ImageView) convertView.findViewById(R.id.iv_main);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // Reads from allPhotos, which is the same list object as photos.
            imageLoader.displayImage(allPhotos.get(position).content, holder.iv_main, options);
            holder.iv_main.setVisibility(View.VISIBLE);
            // Rendering any cell hides the empty-photo label.
            tvPicItem.setVisibility(View.GONE);
            // Cells are width by width pixels, for example 360 by 360 on a 1080-pixel screen.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, width);
            // 三列网格：左列与右列外侧留更宽的边距
            switch (position % 3) {
                // Margins are raw pixels: position 3 gives 3 % 3 = 0 and an 18-pixel left margin,
                // and position 5 gives 2 and an 18-pixel right margin.
                case 0:
                    params.setMargins(18, 5, 5, 5);
                    break;
                case 1:
                    params.setMargins(5, 5, 5, 5);
                    break;
                case 2:
                    params.setMargins(5, 5, 18, 5);
                    break;
            }
            holder.iv_main.setLayoutParams(params);
            // A new listener is set on every bind, so the captured position belongs to the cell's
            // current item and not to the item a recycled view showed before.
            holder.iv_main.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(DzCandidateDetailActivityChat.this, JobDetailBigPhotoActivity.class);
                    // The viewer takes AdimageListItem objects, so each photo's content URL is
                    // copied into ad_image in list order, which keeps the passed position pointing
                    // at the tapped photo.
                    ArrayList<AdimageListItem> adimageListItems = new ArrayList<AdimageListItem>();
                    for (int i = 0; i < allPhotos.size(); i++) {
                        AdimageListItem adimageListItem = new AdimageListItem();
                        adimageListItem.ad_image = allPhotos.get(i).content;
                        adimageListItems.add(adimageListItem);
                    }
                    intent.putExtra("topiclist_photos", adimageListItems);
                    // The viewer opens at the tapped cell.
                    intent.putExtra("topiclist_photo_position", position);
                    startActivity(intent);
                    // Fade animations replace the default transition into the viewer.
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out_for_circle);

                }
            });
            return convertView;
        }

    }

}
