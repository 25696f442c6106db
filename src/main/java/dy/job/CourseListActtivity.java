/*
 * Shows a course's topics in two swipeable pages, hot and new, with two tab labels and a sliding
 * bar under them. init reads the title and courseId extras and binds the views, and onCreate needs
 * mViewPager already bound when it runs. Tab clicks and page selection both recolour the labels
 * through changeTabTextColor. Page selection also slides the bar by the distances computed once in
 * initImageView.
 */
package dy.job;

import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenroro.xiaomei.cp.R;

import dy.util.ScreenInfo;
import dy.view.TopicHotView2;
import dy.view.TopicNewView2;

public class CourseListActtivity extends BaseActivity {
    private MyViewPagerAdapter myPageAdapter;
    private ImageView ivBack, ivFlag;
    /**
     * currentPosition is the last selected page and decides whether selecting page 1 slides the
     * bar right; bmpW is the pixel width of the slide_bar bitmap.
     */
    private int currentPosition, bmpW;
    private TextView tvTop;
    private String titleString, courseId;
    private ViewPager mViewPager;
    /**
     * offset is the left margin that centres the bar inside one tab's half of the screen.
     */
    private int offset = 0;
    /**
     * two is the bar's travel in pixels from under tab 0 to under tab 1.
     */
    private int two = 0;
    private View courseHotView, courseNewView;
    private TopicHotView2 hotPage;
    private TopicNewView2 newPage;

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.course_list_activity);
    }

    @Override
    public void init() {
        // Either extra is null if the starting intent lacks it; the title goes to tvTop and
        // courseId goes to both page views.
        titleString = getIntent().getStringExtra("title");
        courseId = getIntent().getStringExtra("courseId");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseListActtivity.this.finish();
            }
        });
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText(titleString);
        mViewPager = (ViewPager) this.findViewById(R.id.pagerDetail);
    }

    /********** TAB切换开始 **********/
    private void changeTabTextColor(int position) {
        // Any position other than 0 or 1 leaves both label colours as they were.
        switch (position) {
            case 0:
                ((TextView) findViewById(R.id.tvPosition))
                        .setTextColor(getResources().getColor(
                                R.color.scroll_menu_current_font_color));
                ((TextView) findViewById(R.id.tvEnterprise))
                        .setTextColor(getResources().getColor(
                                R.color.scroll_menu_font_color));
                break;
            case 1:
                ((TextView) findViewById(R.id.tvPosition))
                        .setTextColor(getResources().getColor(
                                R.color.scroll_menu_font_color));
                ((TextView) findViewById(R.id.tvEnterprise))
                        .setTextColor(getResources().getColor(
                                R.color.scroll_menu_current_font_color));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImageView();
        dealEvents();
        myPageAdapter = new MyViewPagerAdapter();
        // With only two pages, a limit of 2 keeps both page views alive, so switching tabs never
        // rebuilds them.
        mViewPager.setOffscreenPageLimit(2);
        changeTabTextColor(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                try {
                    switch (arg0) {
                        case 0:
                            // Always slides from two back to 0, whatever page was shown before.
                            startAnimation(two, 0);
                            changeTabTextColor(0);
                            break;
                        case 1:
                            // With two pages this is true only when coming from page 0, so
                            // reselecting page 1 does not replay the slide.
                            if (currentPosition < arg0) {
                                startAnimation(0, two);
                            }
                            changeTabTextColor(1);
                            break;
                    }
                    // Skipped if the steps above throw, since the catch swallows the exception.
                    currentPosition = arg0;
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        // This second adapter replaces the one made earlier, and only this one is attached.
        myPageAdapter = new MyViewPagerAdapter();
        mViewPager.setAdapter(myPageAdapter);
    }

    private class MyViewPagerAdapter extends PagerAdapter {
        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView((View) arg2);
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            // Fixed at two, matching the two cases in instantiateItem.
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup arg0, int arg1) {
            try {
                switch (arg1) {
                    case 0:
                        // Each call builds a new view and overwrites the stored reference to the
                        // previous one.
                        hotPage = new TopicHotView2();
                        courseHotView = hotPage.getview(CourseListActtivity.this,
                                courseId, imageLoader);
                        arg0.addView(courseHotView);
                        return courseHotView;
                    case 1:
                        newPage = new TopicNewView2();
                        courseNewView = newPage.getview(CourseListActtivity.this,
                                courseId, imageLoader);
                        arg0.addView(courseNewView);
                        return courseNewView;
                }
            } catch (Exception e) {
                System.out.println("ex" + e);
            }
            // Reached after an exception or for any other position, and returns the container
            // itself as the page key.
            return arg0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity works because instantiateItem returns the added view itself as its key.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null means no pager state is saved.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes any data-set change rebuild every page.
            return POSITION_NONE;
        }
    }

    private void dealEvents() {
        findViewById(R.id.tvPosition).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label is recoloured here as well, because selecting the page that is
                        // already shown fires no selection event.
                        mViewPager.setCurrentItem(0, true);
                        changeTabTextColor(0);
                    }
                });
        findViewById(R.id.tvEnterprise).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(1, true);
                        changeTabTextColor(1);
                    }
                });
    }

    private void initImageView() {
        ivFlag = (ImageView) findViewById(R.id.projectChangeFlag);
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.slide_bar).getWidth();
        // For example, a 1080-pixel screen and a 100-pixel bar give (540 - 100) / 2 = 220, and two
        // = 220 * 2 + 100 = 540, half the screen width.
        offset = (ScreenInfo.getScreenInfo(this).widthPixels / 2 - bmpW) / 2;
        Matrix matrix = new Matrix();
        // Shifting the image by offset places the bar under the first tab before any animation
        // runs.
        matrix.postTranslate(offset, 0);
        ivFlag.setImageMatrix(matrix);
        two = offset * 2 + bmpW;
    }

    private void startAnimation(float X, int toX) {
        // X and toX are pixel deltas from the view's own position, so 0 is the start position set
        // by the matrix.
        TranslateAnimation animation = new TranslateAnimation(X, toX, 0, 0);
        animation.setDuration(200);
        // fillAfter keeps the bar at its end position once the 200 ms slide finishes.
        animation.setFillAfter(true);
        ivFlag.startAnimation(animation);
    }
}
