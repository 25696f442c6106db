/*
 * Shows a three-page auto-rotating banner with a row of dot indicators, plus buttons that open the
 * check-code login screen or the verify screen. A Handler posts delayed empty messages that
 * advance the page: the first after 3 s, then every 2 s while no page is being touched. Touching a
 * page sets isOnTouch; the next tick then stops rescheduling and sets isNeedRestartRecycle, and
 * lifting the finger posts a fresh tick. Swipes update currentItem and the dots through the
 * page-change listener. The pager's private scroller is swapped by reflection for MyScroller, and
 * the activity registers with ScreenManager on create and unregisters on back.
 */
package dy.job;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenroro.xiaomei.cp.R;

import dy.dz.DzCheckCodeLoginActivity;
import dy.util.Common;
import dy.util.ScreenManager;
import dy.view.MyScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity
{
    private View mPage1;
    private View mPage2;
    private View mPage3;
    private ViewPager mPager;
    private List<View> mViews = new ArrayList<View>();
    /**
     * Index of the page shown, shared by the swipe listener and the timer. Both keep it in
     * 0..mViews.size()-1 through modulo.
     */
    private int currentItem = 0;

    // 红点容器对象
    private LinearLayout flagLinearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().pushActivity(this);

        // Looks up views with findViewById, so it runs after super.onCreate.
        initViewPager();

    }

    @Override
    public void init()
    {
        findViewById(R.id.btnLogin).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                openActivity(DzCheckCodeLoginActivity.class);
            }
        });

        findViewById(R.id.btnRegister).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                openActivity(VerifyActivity.class);
            }
        });
    }

    // 初始化预览图

    private void initViewPager()
    {
        mPage1 = LayoutInflater.from(LoginActivity.this).inflate(R.layout.guide_activity_page1, null);
        mPage2 = LayoutInflater.from(LoginActivity.this).inflate(R.layout.guide_activity_page2, null);
        mPage3 = LayoutInflater.from(LoginActivity.this).inflate(R.layout.guide_activity_page3, null);
        mPager = (ViewPager) findViewById(R.id.guide_activity_viewpager);

        mViews.add(mPage1);
        mViews.add(mPage2);
        mViews.add(mPage3);

        mPager.setAdapter(new ViewPagerAdapter());

        try
        {
            // Replaces ViewPager's private mScroller with MyScroller built with an
            // AccelerateInterpolator, changing how page-change scrolls animate. If the field is
            // absent or inaccessible the exception is printed and the default scroller stays.
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);

            MyScroller scroller = new MyScroller(this, new AccelerateInterpolator());

            field.set(mPager, scroller);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // First call, so this builds the dots with page 0 highlighted.
        showCurrentFlag(currentItem);

        // Starts the rotation loop. Only this first tick waits 3 s; handleMessage reschedules at 2
        // s.
        timerHandler.sendEmptyMessageDelayed(0, 3000);

        mPager.setCurrentItem(currentItem);

        // isNeedRestartRecycle is still false here, so this only clears isOnTouch and posts no
        // second message. Otherwise two timer chains would run.
        startGallery();

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
        {
            @Override
            public void onPageScrolled(int i, float v, int i2)
            {
            }

            @Override
            public void onPageSelected(int i)
            {
                // The adapter count equals mViews.size(), so i is already 0..2 and the modulo
                // leaves it unchanged, e.g. i = 2 gives 2.
                currentItem = i % mViews.size();
                showCurrentFlag(i % mViews.size());// 展示当前的 flag
            }

            @Override
            public void onPageScrollStateChanged(int i)
            {

            }
        });
        for (int index = 0; index < mViews.size(); index++)
        {
            mViews.get(index).setOnTouchListener(new View.OnTouchListener()
            {
                public boolean onTouch(View v, android.view.MotionEvent event)
                {

                    // DOWN and MOVE pause the rotation; UP and CANCEL resume it.
                    switch (event.getAction())
                    {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            stopGallery();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            startGallery();
                            break;
                        default:
                            break;
                    }
                    // Returning true makes this view receive the rest of the gesture, so the
                    // matching UP or CANCEL arrives and resumes rotation.
                    return true;
                }
            });
        }

    }

    /***
     * 显示图片对应的 点 背景
     *
     * @param realIndex
     */
    private void showCurrentFlag(int realIndex)
    {
        // Lazy build on the first call. Later calls reuse the children, which must be ImageViews
        // in page order, one per page.
        if (flagLinearLayout == null)
        {
            flagLinearLayout = (LinearLayout) findViewById(R.id.bannerIndexLayout);
            for (int i = 0; i < mViews.size(); i++)
            {
                ImageView image = new ImageView(this);
                if (i == realIndex)
                {
                    image.setImageResource(R.drawable.focus_slider_white_current);
                }
                else
                {
                    image.setImageResource(R.drawable.focus_slider_white_default);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = Common.dip2px(LoginActivity.this, 2);
                lp.rightMargin = Common.dip2px(LoginActivity.this, 2);
                image.setLayoutParams(lp);
                flagLinearLayout.addView(image);
            }
        }
        else
        {
            for (int i = 0; i < mViews.size(); i++)
            {
                if (i == realIndex)
                {
                    ((ImageView) flagLinearLayout.getChildAt(i)).setImageResource(R.drawable.focus_slider_white_current);
                }
                else
                {
                    ((ImageView) flagLinearLayout.getChildAt(i)).setImageResource(R.drawable.focus_slider_white_default);
                }
            }
        }

    }

    /**
     * 停止轮播
     */
    private void stopGallery()
    {
        // Only sets the flag. The pending message still fires, sees it and stops the loop instead
        // of rescheduling.
        isOnTouch = true;
    }

    private boolean isOnTouch;

    private boolean isNeedRestartRecycle;

    /**
     * 开始轮播
     */
    private void startGallery()
    {
        // Posts a new tick only if handleMessage actually ended the loop during the touch. If the
        // touch was shorter than a tick, the pending message is still queued and carries on.
        isOnTouch = false;
        if (isNeedRestartRecycle)
        {
            isNeedRestartRecycle = false;
            timerHandler.sendEmptyMessageDelayed(0, 3000);
        }

    }

    private Handler timerHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            try
            {
                if (!isOnTouch)
                {
                    // Wraps past the last page, e.g. (2 + 1) % 3 = 0 returns to the first page.
                    currentItem = (currentItem + 1) % mViews.size();
                    mPager.setCurrentItem(currentItem);
                    // 每隔指定时间轮播一次
                    timerHandler.sendEmptyMessageDelayed(0, 2000);
                }
                else if (isOnTouch)
                {
                    // Marks the loop as ended so startGallery knows to post a new tick when the
                    // touch ends.
                    isNeedRestartRecycle = true;
                }
            }
            catch (Exception e)
            {

            }
        }

    };

    @Override
    public void loadViewLayout()
    {
        setContentView(R.layout.login_activity);
    }

    private class ViewPagerAdapter extends PagerAdapter
    {
        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            // Each page view is its own key, matching what instantiateItem returns.
            return arg0 == arg1;
        }

        @Override
        public int getCount()
        {
            return mViews.size();
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2)
        {
            ((ViewPager) arg0).removeView(mViews.get(arg1));
        }

        public void finishUpdate(View arg0)
        {

        }

        @Override
        public Object instantiateItem(View arg0, int arg1)
        {
            ((ViewPager) arg0).addView(mViews.get(arg1));
            // Returns the view itself as the key checked by isViewFromObject.
            return mViews.get(arg1);
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1)
        {

        }

        @Override
        public Parcelable saveState()
        {
            // No pager state is saved, so nothing is restored either.
            return null;
        }

        @Override
        public void startUpdate(View arg0)
        {

        }

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        // Removes this activity from ScreenManager's stack after the back navigation, pairing the
        // push in onCreate.
        ScreenManager.getScreenManager().popActivity(this);
    }

    @Override
    protected void onDestroy()
    {
        // Drops queued ticks so handleMessage never touches the pager after the activity is gone.
        timerHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
