/*
 * Shows one job posting. The job and merchant ids are posted to the server, and the response
 * handler does one of three things: it fills the text fields and banner, shows the "listing
 * removed" placeholder, or toasts the server error. Up to three logo URLs from the response become
 * banner pages in a ViewPager. timerHandler advances that pager by re-posting itself every 2
 * seconds. Touching a banner image sets isOnTouch, which pauses the rotation. A tick that arrives
 * during a touch sets isNeedRestartRecycle, so lifting the finger restarts the loop after 1
 * second. The dot indicator row is built on its first call and only recoloured after that.
 */
package dy.dz;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.AdimageListItem;
import dy.bean.CategoryItemBean;
import dy.bean.JobDetailResp;
import dy.controller.CommonController;
import dy.job.BaseActivity;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.ScreenManager;
import dy.util.Utility;
import dy.view.MyScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class JobDetailActivity extends BaseActivity {
    private int oldPosition = 0;
    private TextView tvTop;
    private ImageView ivBack;
    private LinearLayout flagLinearLayout;
    private ArrayList<CategoryItemBean> resumeArrayList = new ArrayList<>();
    private BootstrapButton btnDefaultMention;
    private ScrollView sv;
    private Dialog dialog;
    private JobDetailResp jobDetailResp;
    private String jobId, merchantId;
    private TextView tvPositionName, tvWelfareBenefit,
            tvRequire, tvAword, tvAddress,
    tvMerchantTitle;
    private String resumeId;
    private String companyId;
    private String merchantTitle;
    private DisplayImageOptions options;
    private RelativeLayout rlDefault, rlDefaultJob;
    private TextView tvDefaultMention;
    private String linkId;
    private int screenWith;
    private int defaultHeight = 400;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().pushActivity(this);
        // The same placeholder drawable covers loading, empty URIs and failed loads, and loaded
        // banner images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_600_400)
                .showImageForEmptyUri(R.drawable.default_600_400)
                .showImageOnFail(R.drawable.default_600_400)
                .cacheInMemory(true).cacheOnDisc(true).build();
        DisplayMetrics screenInfo = ScreenInfo.getScreenInfo(this);
        screenWith = screenInfo.widthPixels;
        // Two thirds of the width left after a 20dp margin. For example, 1080px wide with 20dp as
        // 60px gives (1080 - 60) * 2 / 3 = 680. The pager height in init is computed separately
        // from the full width.
        defaultHeight = (int) ((double) ((screenWith - Common.dip2px(this, 20)) * 2) / 3);
        map.put("job_id", jobId);
        map.put("merchant_id", merchantId);
        // The parsed JobDetailResp arrives in handler as msg.obj.
        CommonController.getInstance().post("http://app-server.example/company/getExampleJobInfo", map, this, handler, JobDetailResp.class);

    }

    /**
     * Runs only after a success == 1 response. Non-empty logo1, logo2 and logo3 are collected in
     * that order. If none exist, the banner area and its divider are hidden and initData never
     * runs, so the timer never takes a modulo by a size of zero.
     */
    protected void initJobData() {
        if (!TextUtils.isEmpty(jobDetailResp.list.logo1)){
            AdimageListItem adimageListItem = new AdimageListItem();
            adimageListItem.ad_image = jobDetailResp.list.logo1;
            adimageListItems.add(adimageListItem);
        }
        if (!TextUtils.isEmpty(jobDetailResp.list.logo2)){
            AdimageListItem adimageListItem = new AdimageListItem();
            adimageListItem.ad_image = jobDetailResp.list.logo2;
            adimageListItems.add(adimageListItem);
        }
        if (!TextUtils.isEmpty(jobDetailResp.list.logo3)){
            AdimageListItem adimageListItem = new AdimageListItem();
            adimageListItem.ad_image = jobDetailResp.list.logo3;
            adimageListItems.add(adimageListItem);
        }

        if (adimageListItems.size() > 0) {
            initData();
        }else {
            findViewById(R.id.rltop).setVisibility(View.GONE);
            findViewById(R.id.viewLine).setVisibility(View.GONE);
        }

        merchantTitle = jobDetailResp.list.merchant_title;
        tvTop.setText(jobDetailResp.list.company_title);
        tvPositionName.setText(jobDetailResp.list.job_title);
        tvWelfareBenefit.setText(jobDetailResp.list.welfareBenefit);
        tvRequire.setText(jobDetailResp.list.require);
        tvAword.setText(jobDetailResp.list.aword);
        tvMerchantTitle.setText(jobDetailResp.list.title);
        tvAddress.setText(jobDetailResp.list.address);
       //岗位职责
        int pading = Utility.dip2px(this, 10);
        if (!TextUtils.isEmpty(jobDetailResp.list.responsibility_text)) {
            // Each "/"-separated piece becomes its own row with 10dp padding and 16sp text, with a
            // 1px divider between rows but none after the last. For example, "A/B/C" gives three
            // rows and two dividers. Java's split drops trailing empty pieces, so "A/B/" gives two
            // rows.
            String[] split = jobDetailResp.list.responsibility_text.split("/");
            for (int i = 0; i < split.length; i++) {

                LinearLayout linearLayout = new LinearLayout(this);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                linearLayout.setLayoutParams(layoutParams);

                TextView tv = new TextView(this);
                tv.setText(split[i]);
                tv.setPadding(pading, pading, pading, pading);
                tv.setTextColor(getResources().getColor(R.color.default_content_font_color));
                tv.setTextSize(16);
                linearLayout.addView(tv);

                if (i != split.length - 1) {
                    View view = new View(this);
                    view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    view.setBackgroundColor(getResources().getColor(R.color.table_inner_border_color));
                    linearLayout.addView(view);
                }
                ((LinearLayout) findViewById(R.id.llResponsibility)).addView(linearLayout);
            }
        }
        // This heading's visibility depends on the responsibility field, not on
        // responsibility_text, which built the rows above.
        if (TextUtils.isEmpty(jobDetailResp.list.responsibility)) {
            findViewById(R.id.tvTempResponsibility).setVisibility(View.GONE);
        }
    }


    @Override
    public void init() {
        // The extras read here supply the job_id and merchant_id values sent in the request.
        jobId = getIntent().getStringExtra("jobId");
        merchantId = getIntent().getStringExtra("merchant_id");
        tvTop = (TextView) findViewById(R.id.tvTop);
        sv = (ScrollView) findViewById(R.id.sv);
        tvPositionName = (TextView) findViewById(R.id.tvPositionName);
        tvWelfareBenefit = (TextView) findViewById(R.id.tvWelfareBenefit);
        tvRequire = (TextView) findViewById(R.id.tvRequire);
        tvAword = (TextView) findViewById(R.id.tvAword);
        tvAddress = (TextView) findViewById(R.id.tvAddress);
        tvMerchantTitle = (TextView) findViewById(R.id.tvMerchantTitle);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        this.vPagerImage = (ViewPager) this.findViewById(R.id.vPagerImage);
        try {
            // Swap in a custom scroller to control the page transition speed
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            MyScroller mScroller = new MyScroller(this, new AccelerateInterpolator());
            field.set(vPagerImage, mScroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DisplayMetrics screenInfo = ScreenInfo.getScreenInfo(this);
        int screenWith = screenInfo.widthPixels;
        // This local height is two thirds of the full screen width, so 1080px gives a 720px-tall
        // pager. The layout params are the RelativeLayout kind, matching the pager's parent type.
        int defaultHeight = (int) ((double) ((screenWith) * 2) / 3);
        vPagerImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, defaultHeight));
        rlDefaultJob = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        // This placeholder appears only when the server answers with success == 3, and its action
        // button stays hidden.
        tvDefaultMention.setText("招聘已下架");
        btnDefaultMention.setVisibility(View.GONE);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.job_detail_activity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Removes this activity from the ScreenManager stack that onCreate pushed it onto.
        ScreenManager.getScreenManager().popActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Dropping queued auto-advance messages stops timerHandler from moving the pager after the
        // activity is gone.
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            jobDetailResp = (JobDetailResp) msg.obj;

            // Result codes: 1 shows the content, 3 shows the removed-listing placeholder, and any
            // other value toasts the server's error text.
            if (jobDetailResp.success == 1) {
                companyId = jobDetailResp.list.company_id;
                sv.setVisibility(View.VISIBLE);
                initJobData();
            } else if (jobDetailResp.success == 3) {
                sv.setVisibility(View.GONE);
                rlDefaultJob.setVisibility(View.VISIBLE);
            } else {
                MentionUtil.showToast(JobDetailActivity.this, jobDetailResp.error);
            }

        }
    };
    private String Success;
    private String Failure;

    /**
     * Serves the prebuilt imageViews as pages. Each page's view is also its key object, so
     * isViewFromObject is an identity check.
     */
    private class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public void startUpdate(View container) {

        }

    }

    /**
     * Each message moves currentItem one step and wraps it by the banner count, so with three
     * images the sequence is 0 → 1 → 2 → 0. It then re-posts itself in 2000ms. While a finger is
     * down it does not re-post and instead flags a restart. Any exception ends the chain silently.
     */
    private Handler timerHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            try {
                if (!isOnTouch) {
                    currentItem = (currentItem + 1) % adimageListItems.size();
                    vPagerImage.setCurrentItem(currentItem);
                    timerHandler.sendEmptyMessageDelayed(0, 2000);
                } else if (isOnTouch) {
                    isNeedRestartRecycle = true;
                }
            } catch (Exception e) {
            }
        }

        ;
    };
    private boolean isOnTouch;
    private boolean isNeedRestartRecycle;

    /**
     * A null flagLinearLayout means the dots are not built yet. The first call adds one dot per
     * banner image with 2dp side margins, and later calls only swap the drawable of child i. The
     * child order therefore matches the banner order.
     */
    private void showCurrentFlag(int currentItem) {
        if (flagLinearLayout == null) {
            flagLinearLayout = (LinearLayout) findViewById(R.id.bannerIndexLayout);
            ImageView imageView = null;
            for (int i = 0; i < adimageListItems.size(); i++) {
                imageView = new ImageView(this);
                if (i == currentItem) {
                    imageView.setImageResource(R.drawable.focus_slider_current);
                } else {
                    imageView.setImageResource(R.drawable.focus_slider_white_default);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = Common.dip2px(this, 2);
                params.rightMargin = Common.dip2px(this, 2);
                imageView.setLayoutParams(params);
                flagLinearLayout.addView(imageView);
            }
        } else {

            for (int i = 0; i < adimageListItems.size(); i++) {
                if (i == currentItem) {
                    ((ImageView) flagLinearLayout.getChildAt(i)).setImageResource(R.drawable.focus_slider_current);
                } else {
                    ((ImageView) flagLinearLayout.getChildAt(i)).setImageResource(R.drawable.focus_slider_white_default);
                }
            }
        }
    }

    private List<AdimageListItem> adimageListItems = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private int currentItem = 0;
    private ViewPager vPagerImage;

    /**
     * Builds one FIT_XY ImageView per banner item and loads its URL with the shared options. It
     * then wires the adapter and the page listener, and schedules the first auto-advance tick for
     * 3 seconds later.
     */
    private void initData() {
        for (int i = 0; i < adimageListItems.size(); i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageLoader.displayImage(adimageListItems.get(i).ad_image, imageView, options);
            imageView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The listener returns true for every event, so it consumes the touch. Down
                    // and move pause the rotation, and up and cancel resume it.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            stopGallery();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            stopGallery();
                            break;
                        case MotionEvent.ACTION_UP:
                            startGallery();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            startGallery();
                            break;
                    }
                    return true;
                }
            });
            imageViews.add(imageView);
        }
        showCurrentFlag(currentItem);
        timerHandler.sendEmptyMessageDelayed(0, 3000);
        vPagerImage.setAdapter(new MyPageAdapter());
        vPagerImage.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentItem takes the page the user swiped to, so the next timer tick continues
                // from there instead of jumping back.
                showCurrentFlag(position % adimageListItems.size());
                currentItem = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vPagerImage.setCurrentItem(currentItem);
        // At this point isNeedRestartRecycle is still false, so this call only clears isOnTouch
        // and adds no second tick beside the 3-second one.
        startGallery();
    }

    private void stopGallery() {
        isOnTouch = true;
    }

    /**
     * A new message is posted only when a tick was swallowed during the touch. Otherwise the
     * pending tick is still queued, and posting again would start a second chain that advances
     * twice as often.
     */
    private void startGallery() {
        isOnTouch = false;
        if (isNeedRestartRecycle) {
            isNeedRestartRecycle = false;
            timerHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }


}
