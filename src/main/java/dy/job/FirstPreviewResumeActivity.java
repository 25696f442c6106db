/*
 * Shows a résumé preview screen that is filled from a network response. onResume posts a request
 * through CommonController, and the reply arrives as a Message in handler, which stores it in the
 * shared result field and, on success, fills the header, life-photo grid and education and work
 * lists through initWorkEducationData and showView. init looks up the views and wires click
 * listeners. The listeners that pass résumé data read result and do nothing until a response with
 * a non-null list has been stored. The two DisplayImageOptions built in onCreate pick the
 * placeholders: options for the avatar, options2 for life photos.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PreviewResumeInfo;
import dy.bean.ResumePhotoListItem;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.Utility;
import dy.util.ViewHolder;

import java.util.List;

public class FirstPreviewResumeActivity extends BaseActivity {
    private String resumeId;
    private TextView tvAword, tvBaseInfo, tvExpectInfo, tvTop;
    private TextView tvUserName, tvUserAge, tvUserHeight, tvUserWeight,tv_self_introduce, tvSelectLifePic;
    /**
     * options is used only for the avatar in ivInterviewerPhoto, and options2 for each life-photo
     * cell, both in showView and in DataAdapterCompany.
     */
    private DisplayImageOptions options,options2;
    /**
     * Overwritten by every response handled in handler, including failed ones, so the click
     * listeners always see the latest reply, not the last successful one.
     */
    private MyResumePreviewInfoResp result;
    private ImageView ivInterviewerPhoto;
    private LinearLayout llEducationRoot , llWorkExperienceRoot,llRoot;
    private ScrollView sv;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loading, empty-URI and failure states all show the same résumé logo, so the avatar never
        // appears blank while its URL is loading or after it fails.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_resume_logo) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_resume_logo) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_resume_logo) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build();
        // Same caching rules as options, but with a neutral background as the placeholder for the
        // square life-photo thumbnails.
        options2 = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_bg_400) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_bg_400) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_bg_400) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .build();
    }

    @Override
    protected void onResume() {
        // The request runs on every resume, not only on the first, so edits made in the screens
        // opened from this one are shown again when the user comes back.
        super.onResume();
        //用来获取简历信息
        CommonController.getInstance().post("http://resume-api.example/User/getResumePreviewInfoV3",
                map, this, handler, MyResumePreviewInfoResp.class);
    }

    /**
     * Created as an instance field, so it binds to the looper of the thread that builds the
     * activity and handleMessage runs there, where touching views is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stored before the success check so the click listeners can tell a failed reply,
            // whose list is null, from a usable one.
            result = ((MyResumePreviewInfoResp) msg.obj);
            //用来获取简历成功
            if (result.success == 1 && result.list != null) {
                // Any exception while binding, such as a height string Float.parseFloat cannot
                // read, is only printed; the scroll view is still made visible, with the sections
                // after the failing step left as they were.
                try {
                    initWorkEducationData(result);//初始化工作经历 教育经历的信息
                } catch (Exception e) {
                    e.printStackTrace();
                }
                sv.setVisibility(View.VISIBLE);
            } else {
                // On failure the whole résumé body is hidden rather than leaving stale or empty
                // fields on screen, and a network-error toast is shown.
                sv.setVisibility(View.GONE);
                MentionUtil.showToast(FirstPreviewResumeActivity.this, "网络错误，请稍后重试");
            }
        }
    };

    @Override
    public void init() {
        llEducationRoot = (LinearLayout) findViewById(R.id.llEducationRoot);//教育经历层
        llWorkExperienceRoot = (LinearLayout) findViewById(R.id.llWorkExperienceRoot);//工作经历层
        llRoot=(LinearLayout) findViewById(R.id.llRoot);//生活照片层

        tvUserName = (TextView) findViewById(R.id.tvUserName);//用户名
        tvUserAge = (TextView) findViewById(R.id.tvUserAge);//用户年龄
        tvUserHeight = (TextView) findViewById(R.id.tvUserHeight);//用户身高
        tvUserWeight = (TextView) findViewById(R.id.tvUserWeight);//用户体重
        tvAword = (TextView) findViewById(R.id.tvAword);//便签
        tvExpectInfo = (TextView) findViewById(R.id.tvExpectInfo);//求职意向
        tv_self_introduce=(TextView) findViewById(R.id.tv_self_introduce);
        tvBaseInfo = (TextView) findViewById(R.id.tvBaseInfo);//基本信息
        tvSelectLifePic=(TextView)findViewById(R.id.tvSelectLifePic);//点击上传生活照

        sv = (ScrollView) findViewById(R.id.sv);
        tvTop = (TextView) findViewById(R.id.tvTop);
        // The title bar layout is shared, so its text is set here rather than in the layout file.
        tvTop.setText("简历详情");
        ivInterviewerPhoto = (ImageView) findViewById(R.id.ivInterviewerPhoto);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        // Starts MainActivity without calling finish, so this activity stays on the back stack;
        // the same happens for btnFinish below.
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FirstPreviewResumeActivity.this,MainActivity.class);
                startActivity(intent);
            }
        });
        findViewById(R.id.rlBaseInfo).setOnClickListener(new View.OnClickListener() {//点击基本信息

            @Override
            public void onClick(View v) {
                // Only result and result.list are checked here, so resumeInfo may still be null
                // when it is put in the Bundle.
                if (result != null && result.list != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("resumeInfo", result.list.resumeInfo);
                    openActivity(InputPersonalInfoActivity.class, bundle);
                }

            }
        });

        findViewById(R.id.llWorkExperience).setOnClickListener(new View.OnClickListener() {//点击工作经历

            @Override
            public void onClick(View v) {
                // These listeners also need resumeInfo because they read resume_id from it. The
                // "from" extra tells the opened list screen which screen launched it.
                if (result != null && result.list != null && result.list.resumeInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "previewresumeactivity");
                    bundle.putString("resumeid", result.list.resumeInfo.resume_id);
                    openActivity(ExperienceListActivity.class, bundle);
                }
            }
        });
        findViewById(R.id.llEducation).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (result != null && result.list != null && result.list.resumeInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "previewresumeactivity");
                    bundle.putString("resumeid", result.list.resumeInfo.resume_id);
                    openActivity(EducationListActivity.class, bundle);
                }
            }
        });

        // Opens the upload screen unconditionally, whether or not a response has arrived yet.
        findViewById(R.id.llLifePic).setOnClickListener(new View.OnClickListener() {//点击生活照

            @Override
            public void onClick(View v) {
                openActivity(ResumeUploadPicActivity.class);
            }
        });
        findViewById(R.id.rlExpectInfo).setOnClickListener(new View.OnClickListener() {//点击求职意向

            @Override
            public void onClick(View v) {
                if (result != null && result.list != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("resumeInfo", result.list.resumeInfo);
                    openActivity(PersonalIntensionActivity.class, bundle);
                }
            }
        });

        // The current profile text is handed over so the edit screen can start from it. It may be
        // null or empty; in that case the label shows a prompt instead.
        findViewById(R.id.rl_self_introduce).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (result != null && result.list != null && result.list.resumeInfo != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "previewresumeactivity");
                    bundle.putString("selfIntroduce", result.list.resumeInfo.profile);
                    openActivity(ChangeSelfActivity.class,bundle);
                }
            }
        });

        // Same navigation as the back arrow: MainActivity is started and this activity is not
        // finished.
        findViewById(R.id.btnFinish).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(FirstPreviewResumeActivity.this,MainActivity.class);
                startActivity(intent);

            }
        });
    }

    @Override
    public void loadViewLayout() {
        // Sets the layout that every findViewById call in init depends on, so it must have run
        // before init looks up any views.
        setContentView(R.layout.first_preview_resume_activity);
    }
    /**
     * Binds a list of ResumePhotoListItem to rows built from the given layout resource, showing
     * each item's content URL as an image with options2.
     */
    class DataAdapterCompany extends ArrayAdapter<ResumePhotoListItem> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapterCompany(Context context, int resource, List<ResumePhotoListItem> objects) {
            super(context, resource, objects);
            resourceId = resource;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ResumePhotoListItem item = getItem(position);
            // Recycled rows are reused as they are, and only the image is reloaded. A new row is
            // inflated only when there is no convertView to recycle.
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            ImageView imageView = (ImageView) ViewHolder.get(convertView, R.id.ivPreviewResumeItem);
            imageLoader.displayImage(item.content, imageView, options2);
            convertView.setFocusable(false);
            // A new listener is set every time a row is bound, so a recycled row never keeps an
            // old one. Every row opens the same upload screen, whatever its position.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    openActivity(ResumeUploadPicActivity.class);
                }
            });
            return convertView;
        }
    }

    private void initWorkEducationData(MyResumePreviewInfoResp result) {
        // Pixel values for 10, 5 and 15 are computed once here and shared by every text row built
        // below.
        int padding10 = Utility.dip2px(this, 10);
        int padding5 = Utility.dip2px(this, 5);
        int padding15 = Utility.dip2px(this, 15);
        // A non-null photoList shows the grid even when it is empty; in that case showView adds no
        // rows, and the upload prompt is hidden.
        if (result.list.resumeInfo != null && result.list.resumeInfo.photoList!=null){
            llRoot.setVisibility(View.VISIBLE);
            showView(result.list.resumeInfo);
            tvSelectLifePic.setVisibility(View.GONE);
        }else{
            tvSelectLifePic.setVisibility(View.VISIBLE);
            llRoot.setVisibility(View.GONE);
        }
        if (result.list.resumeInfo != null) {
        tvAword.setText(result.list.resumeInfo.aword);
        tvBaseInfo.setText(result.list.resumeInfo.baseInfo);
        tvUserName.setText(result.list.resumeInfo.full_name);
        tvUserAge.setText(result.list.resumeInfo.age);


        tvExpectInfo.setText(result.list.resumeInfo.expectedInfo);
        // A null or empty profile falls back to a prompt inviting the user to introduce
        // themselves.
        if (!TextUtils.isEmpty(result.list.resumeInfo.profile)){
            tv_self_introduce.setText(result.list.resumeInfo.profile);
        }else {
            tv_self_introduce.setText("介绍一下自己");
        }
        imageLoader.displayImage(result.list.resumeInfo.logo_1, ivInterviewerPhoto, options);
        float height;
        // Height arrives as a string and is divided by 100, so "165" becomes 1.65 and is shown as
        // "1.65". An empty or null value shows "0.0".
        if (!TextUtils.isEmpty(result.list.resumeInfo.height)) {
            height = Float.parseFloat(result.list.resumeInfo.height)/100;
        }else {
            height= 0;
        }
        tvUserHeight.setText("" + height);//身高
        tvUserWeight.setText(result.list.resumeInfo.weight);
        // Only the exact string "女" selects the female icon; any other value, including null, gets
        // the male icon.
        if ("女".equals(result.list.resumeInfo.gender)) {
            tvUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.female), null);
        } else {
            tvUserName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.male), null);
        }
        }


        // Cleared first because handler runs on every resume, and without this the rows would be
        // appended again after each return to the screen.
        llEducationRoot.removeAllViews();
        if (result.list.educationList != null && result.list.educationList.size() > 0) {
            for (int i = 0; i < result.list.educationList.size(); i++) {
                TextView id_added_left_text_1 = new TextView(this);
                id_added_left_text_1.setText(result.list.educationList.get(i).school_name + "(" + result.list.educationList.get(i).title + ")");
                // Each entry becomes two rows, "school_name(title)" and then
                // "start_time(in_school_date)". The top padding of 10 is a raw pixel value, unlike
                // padding15 and padding10.
                id_added_left_text_1.setPadding(padding15, 10, padding10, 0);
                id_added_left_text_1.setTextColor(
                        getResources().getColor(R.color.default_content_font_color));
                id_added_left_text_1.setTextSize(16);
                llEducationRoot.addView(id_added_left_text_1);

                TextView id_added_left_text_2 = new TextView(this);
                id_added_left_text_2.setText(result.list.educationList.get(i).start_time + "(" + result.list.educationList.get(i).in_school_date + ")");
                id_added_left_text_2.setPadding(padding15, 0, 0, 10);
                id_added_left_text_2.setTextColor(
                        getResources().getColor(R.color.default_content_font_color));
                id_added_left_text_2.setTextSize(16);

                llEducationRoot.addView(id_added_left_text_2);
            }
        } else {
            // A null or empty education list shows a single prompt row for adding one instead of
            // an empty section.
            TextView id_added_left_text_1 = new TextView(this);
            id_added_left_text_1.setText("添加教育经历");
            id_added_left_text_1.setPadding(padding10, padding10, padding10, padding10);
            id_added_left_text_1.setTextColor(
                    getResources().getColor(R.color.default_content_font_color));
            id_added_left_text_1.setTextSize(16);
            llEducationRoot.addView(id_added_left_text_1);
        }

        // Built the same way as the education section, with company_name and in_company_date in
        // place of the school fields. The second row ends with padding5 instead of a raw 10.
        llWorkExperienceRoot.removeAllViews();
        if (result.list.workList != null && result.list.workList.size() > 0) {
            for (int i = 0; i < result.list.workList.size(); i++) {
                TextView id_added_left_text_1 = new TextView(this);
                id_added_left_text_1.setText(result.list.workList.get(i).company_name + "(" + result.list.workList.get(i).title + ")");
                id_added_left_text_1.setPadding(padding15, 10, padding10, 0);
                id_added_left_text_1.setTextColor(
                        getResources().getColor(R.color.default_content_font_color));
                id_added_left_text_1.setTextSize(16);
                llWorkExperienceRoot.addView(id_added_left_text_1);

                TextView id_added_left_text_2 = new TextView(this);
                id_added_left_text_2.setText(result.list.workList.get(i).start_time + "(" + result.list.workList.get(i).in_company_date + ")");
                id_added_left_text_2.setPadding(padding15, 0, 0, padding5);
                id_added_left_text_2.setTextColor(
                        getResources().getColor(R.color.default_content_font_color));
                id_added_left_text_2.setTextSize(16);
                llWorkExperienceRoot.addView(id_added_left_text_2);
            }
        } else {
            // A null or empty work list shows a single prompt row for adding one.
            TextView id_added_left_text_1 = new TextView(this);
            id_added_left_text_1.setText("添加工作经历");
            id_added_left_text_1.setPadding(padding10, padding10, padding10, padding10);
            id_added_left_text_1.setTextColor(
                    getResources().getColor(R.color.default_content_font_color));
            id_added_left_text_1.setTextSize(16);
            llWorkExperienceRoot.addView(id_added_left_text_1);

        }
    }
    @Override
    public void onBackPressed() {
        // Result code 21 is returned to the caller before finishing, in place of the default back
        // behaviour.
        setResult(21);
        finish();
    }
    //          show  照片
    private void showView(PreviewResumeInfo previewResumeInfo) {
        // Removes the previous rows so repeated responses rebuild the grid from scratch.
        llRoot.removeAllViews();
        // A new horizontal row is started whenever i % 4 == 0, that is at i = 0, 4, 8 and so on.
        // Each image is then added to the last child of llRoot, which is always the row created
        // most recently.
        for(int i = 0; i < previewResumeInfo.photoList.size(); i++)
        {
            // 每4张照片开始新的一行
            if((i % 4) == 0){
                LinearLayout childLayout = new LinearLayout(this);
                childLayout.setOrientation(LinearLayout.HORIZONTAL);
                childLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
                llRoot.addView(childLayout);
            }
            ImageView imageView = new ImageView(this);
            // Each cell is 60 dp square with 5 dp margins on the left, right and top. The same
            // params object is reused for the invisible filler cells below, so they take up the
            // same space.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(Utility.dip2px(this, 60), Utility.dip2px(this, 60));
            params.rightMargin = Utility.dip2px(this, 5);
            params.leftMargin = Utility.dip2px(this, 5);
            params.topMargin = Utility.dip2px(this, 5);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(params);
            imageLoader.displayImage(previewResumeInfo.photoList.get(i).content, imageView, options2);
            ((LinearLayout)llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(imageView);
            //判断是否将更多也要添加进去
            if(previewResumeInfo.photoList.size() ==(i + 1)){
                // After the last photo, a final row that holds one image gets two invisible
                // fillers. With 5 photos, the second row holds one image plus two fillers, so it
                // is three cells wide.
                if((previewResumeInfo.photoList.size() % 4) ==1 ){
                    TextView textView = new TextView(this);
                    textView.setLayoutParams(params);
                    textView.setTag("more");
                    textView.setVisibility(View.INVISIBLE);
                    TextView textView1 = new TextView(this);
                    textView1.setLayoutParams(params);
                    textView1.setTag("more");
                    textView1.setVisibility(View.INVISIBLE);
                    ((LinearLayout)llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView);
                    ((LinearLayout)llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView1);
                }
                // A final row with two images gets one invisible filler, again making it three
                // cells wide. Rows with three images, or a full row of four, get no filler.
                if((previewResumeInfo.photoList.size() % 4) ==2 ){
                    TextView textView = new TextView(this);
                    textView.setLayoutParams(params);
                    textView.setTag("more");
                    textView.setVisibility(View.INVISIBLE);
                    ((LinearLayout)llRoot.getChildAt(llRoot.getChildCount() - 1)).addView(textView);
                }
            }
        }
    }
}
