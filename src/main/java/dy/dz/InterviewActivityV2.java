/*
 * Shows the resumes received for one job as three swipeable pages: awaiting handling, awaiting
 * interview and not considered. A tab row and a sliding indicator bar sit above the pages. init
 * and loadViewLayout must have set the layout, mViewPager, selectPosition and job_id before
 * onCreate's own steps run, because onCreate uses them right away. Tab clicks and swipes both
 * change the ViewPager page, and the page-change listener then moves the indicator and recolors
 * the tab labels. The adapter builds each page from a page helper constructed with job_id and
 * rebuilds every page whenever onResume notifies it.
 */
package dy.dz;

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

import dy.job.BaseActivity;
import dy.util.ScreenInfo;
import dy.view.AwaitDisposeView;
import dy.view.AwaitInterviewView;
import dy.view.NoConsiderView;

public class InterviewActivityV2 extends BaseActivity {

    private ViewPager mViewPager;
    /**
     * Page index to open first, read from the intent with a default of 0.
     */
    private int selectPosition;
    /**
     * Last selected page, starting at 0; it is compared with the new position to choose the
     * indicator's animation direction.
     */
    private int currentPosition;
    private MyViewPagerAdapter myPageAdapter;
    private View DisposeView;
    private View InterviewView;
    private View NoConsiderView;
    private TextView tvTop;
    private ImageView ivBack;
    private ImageView ivFlag;
    private String job_id;
    private AwaitDisposeView disposePage;
    private AwaitInterviewView interviewPage;
    private NoConsiderView noConsiderPage;
    /**
     * Indicator x offset in pixels for tab 1; four is the offset for tab 2, and tab 0 sits at 0.
     */
    private int two;
    private int four;
    /**
     * Left margin that centers the indicator bitmap inside one third of the screen width.
     */
    private int offset;
    private int bmpW;

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.interview_activity_v2);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImageView();
        dealEvents();
        // With three pages, a limit of 3 keeps every page alive, so swiping never destroys and
        // rebuilds a neighbour.
        mViewPager.setOffscreenPageLimit(3);
        changeTabTextColor(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    switch (position) {
                        case 0:
                            // Arriving at page 0 slides the bar from the tab 1 offset back to its
                            // layout origin.
                            startAnimation(two, 0);
                            changeTabTextColor(0);
                            break;
                        case 1:
                            // Coming from page 0 slides right from the origin; otherwise the move
                            // comes from page 2, so the bar slides left from the tab 2 offset.
                            if (currentPosition < position) {
                                startAnimation(0, two);
                            } else {
                                startAnimation(four, two);
                            }
                            changeTabTextColor(1);
                            break;
                        case 2:
                            // Page 2 is the last page, so this branch runs whenever page 2 is
                            // reached from page 0 or 1.
                            if (currentPosition < position) {
                                startAnimation(two, four);
                            }
                            changeTabTextColor(2);
                            break;
                    }
                    // Stored after the animation choice so the next selection can compare against
                    // it.
                    currentPosition = position;
                } catch (Exception e) {
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        myPageAdapter = new MyViewPagerAdapter();
        mViewPager.setAdapter(myPageAdapter);
        mViewPager.setCurrentItem(selectPosition);
    }

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        tvTop.setText("收到的简历");
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.pagerDetail);
        // A missing jobId extra leaves job_id null, and that null is passed to every page helper.
        selectPosition = getIntent().getIntExtra("select_interview_position", 0);
        job_id = getIntent().getStringExtra("jobId");
    }

    private void changeTabTextColor(int id) {
        switch (id) {
            case 0:
                ((TextView) findViewById(R.id.tvAwaitDispose)).setTextColor(getResources().getColor(R.color.select_value_highlight_font_color));
                ((TextView) findViewById(R.id.tvAwaitInterview)).setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
                ((TextView) findViewById(R.id.tvNoConsider)).setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
                break;
            case 1:
                ((TextView) findViewById(R.id.tvAwaitDispose)).setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
                ((TextView) findViewById(R.id.tvAwaitInterview)).setTextColor(getResources().getColor(R.color.select_value_highlight_font_color));
                ((TextView) findViewById(R.id.tvNoConsider)).setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
                break;
            case 2:
                ((TextView) findViewById(R.id.tvAwaitDispose)).setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
                ((TextView) findViewById(R.id.tvAwaitInterview)).setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
                ((TextView) findViewById(R.id.tvNoConsider)).setTextColor(getResources().getColor(R.color.select_value_highlight_font_color));
                break;

            default:
                break;
        }
    }

    private void dealEvents() {
        findViewById(R.id.tvAwaitDispose).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Smooth-scrolls to the page; the label color is also set here so it changes at
                // once rather than after the scroll.
                mViewPager.setCurrentItem(0,true);
                changeTabTextColor(0);
            }
        });
        findViewById(R.id.tvAwaitInterview).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1, true);
                changeTabTextColor(1);
            }
        });
        findViewById(R.id.tvNoConsider).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(2,true);
                changeTabTextColor(2);
            }
        });
    }

    private void initImageView() {
        ivFlag = (ImageView) findViewById(R.id.projectChangeFlag);
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.slide_bar).getWidth();
        int screenW = ScreenInfo.getScreenInfo(this).widthPixels;
        // Example: a 1080 px wide screen and a 120 px bitmap give (360 - 120) / 2 = 120 px of
        // margin on each side of the bar.
        offset = (screenW / 3 - bmpW) / 2;
        Matrix matrix = new Matrix();
        // The matrix draws the bitmap offset pixels from the ImageView's left edge, so the bar
        // starts centered under tab 0.
        matrix.postTranslate(offset, 0);
        ivFlag.setImageMatrix(matrix);
        // In the example, two = 120 * 2 + 120 = 360, exactly one third of the screen, and four =
        // 720.
        two = offset * 2 + bmpW;
        four = two + two;
    }

    private void startAnimation(float fromXDelta, int toXDelta) {
        // TranslateAnimation deltas are measured from the view's layout position, so 0 means tab 0
        // and the deltas two and four mean tabs 1 and 2.
        TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
        animation.setDuration(200);
        // The view itself never moves, so fillAfter is what keeps the bar at its end position. The
        // next animation's start value has to match that position or the bar jumps.
        animation.setFillAfter(true);
        ivFlag.startAnimation(animation);
    }

    @Override
    protected void onResume() {
        super.onResume();
		// Combined with getItemPosition returning POSITION_NONE, this makes the ViewPager discard
		// and re-instantiate all three pages on every resume.
		myPageAdapter.notifyDataSetChanged();
    }

    private class MyViewPagerAdapter extends PagerAdapter {

        /**
         * Reverses instantiateItem by removing the page view, which is also the key object.
         */
        @Override
        public void destroyItem(View collection, int position, Object o) {
            ((ViewPager) collection).removeView((View) o);
        }

        @Override
        public int getCount() {
            // Fixed at three, matching the three tabs and the three indicator offsets.
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each case builds the page helper with this activity and job_id, adds its view to the
            // container and returns that same view as the page key.
            switch (position) {
                case 0:
                    try {
                        disposePage = new AwaitDisposeView(InterviewActivityV2.this, job_id);
                        DisposeView = disposePage.getview();
                        container.addView(DisposeView);
                        return DisposeView;
                    } catch (Exception e) {
                        // If building a page throws, the exception is printed, control breaks out
                        // of the switch and null is returned as the key.
                        System.out.println("ex" + e);
                    }
                    break;

                case 1:
                    try {
                        interviewPage = new AwaitInterviewView(InterviewActivityV2.this, job_id);
                        InterviewView = interviewPage.getview();
                        container.addView(InterviewView);
                        return InterviewView;
                    } catch (Exception e) {
                        System.out.println("ex" + e);
                    }
                    break;
                case 2:
                    try {
                        noConsiderPage = new NoConsiderView(InterviewActivityV2.this, job_id);
                        NoConsiderView = noConsiderPage.getview();
                        container.addView(NoConsiderView);
                        return NoConsiderView;
                    } catch (Exception e) {
                        System.out.println("ex" + e);
                    }
                    break;
            }
            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, and restoreState ignores what it is given.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public int getItemPosition(Object object) {
            // Reports every page as gone so that notifyDataSetChanged rebuilds all pages instead
            // of keeping the old views.
            return POSITION_NONE;
        }
    }
}
