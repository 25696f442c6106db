/*
 * Shows the user's published job positions in a two-page ViewPager, with two tab labels and a
 * sliding flag image beneath them. onCreate() relies on init() having assigned mViewPager during
 * super.onCreate(). It then measures the flag in initImageView(), wires the tab clicks in
 * dealEvents() and sets the adapter, whose instantiateItem() builds a PostPositionView or
 * PositionEnoughView page. Swipes and tab clicks both reach onPageSelected(), which slides the
 * flag between 0 and secondTabOffset and recolours the tabs. EventBus is registered in onCreate()
 * and unregistered in onDestroy(), and a del_publish event refreshes the first page.
 */
package dy.dz;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.hyphenate.easeui.model.MessageEvent;
import com.zenroro.xiaomei.cp.R;

import dy.job.BaseActivity;
import dy.mvvm.util.EventUtil;
import dy.util.Common;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.view.PositionEnoughView;
import dy.view.PostPositionView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecruitPositionListActivity extends BaseActivity {

    private TextView tvTop,tvRight;
    private ImageView ivBack;
    private ImageView ivFlag;
    private ViewPager mViewPager;
    private MyViewPagerAdapter myPageAdapter;
    // 动画图片偏移量
    private int offset = 0;
    private int bitmapWidth;
    /**
     * Starts at 0 and is updated after each selection; onPageSelected reads it before animating
     * toward the second tab.
     */
    private int currentPosition; // 当前页卡编号
    /**
     * Set in initImageView(); this is the flag's x translation while the second tab is selected.
     */
    private int secondTabOffset;
    /**
     * Used both as the adapter's page count and as the offscreen limit, so both pages stay
     * attached.
     */
    private int viewCount = 2;
    private View postView, enoughView;
    private PostPositionView postPositionView;
    private PositionEnoughView positionEnoughView;
    @Override
    public void init() {
        tvTop= (TextView) findViewById(R.id.tvTop);
        tvRight= (TextView) findViewById(R.id.tvRight);
        ivBack= (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Hidden, although its text, icon and click handler are set below.
        tvRight.setVisibility(View.GONE);

        tvRight.setText("附近");
        tvRight.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.near_location),null,null,null);
        tvRight.setCompoundDrawablePadding(Common.dip2px(this,6));

        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecruitPositionListActivity.this,NearJobListNewActivity.class);
                startActivityForResult(intent,20);
            }
        });
        tvTop.setText("发布的职位");
        mViewPager = (ViewPager) findViewById(R.id.pagerDetail);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.recruit_fragment);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores "both_set_current_0" under refresh_resume each time this screen is created.
        SharedPreferenceUtil.putInfoString(RecruitPositionListActivity.this,"refresh_resume","both_set_current_0");
        EventBus.getDefault().register(this);
        // Must run before any page change, because it sets ivFlag and secondTabOffset, which
        // startAnimation() and onPageSelected use.
        initImageView();
        dealEvents();
        // With viewCount 2, neither page is destroyed while swiping, so postPositionView keeps
        // pointing at the live first page.
        mViewPager.setOffscreenPageLimit(viewCount);
        changeTabTextColor(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                try {
                    switch (index) {
                        // Returning to page 0 always slides the flag from secondTabOffset back to
                        // 0.
                        case 0:
                            // 移动动画
                            startAnimation(secondTabOffset, 0);
                            changeTabTextColor(0);
                            break;
                        // Page 1 animates only when arriving from a lower index, which with two
                        // pages means from page 0.
                        case 1:
                            // 移动动画
                            if (currentPosition < index)
                                startAnimation(0, secondTabOffset);
                            changeTabTextColor(1);

                            break;
                    }
                    currentPosition = index;
                } catch (Exception e) {
                }
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }
        });
        myPageAdapter = new MyViewPagerAdapter();
        mViewPager.setAdapter(myPageAdapter);

    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Only del_publish events are handled; they reload the posted-positions page built by the
        // adapter.
        if("del_publish".equals(event.resultStatus)){
            postPositionView.refreshView();
        }
    }

    @Override
    public void onDestroy() {
        // Posts a reply message through EventUtil before the activity is torn down.
        EventUtil.postReplyMessageEvent("发布内容详细的职位可有效提高求职者主动打招呼的频率，提高职位可信度哦～");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The selected tab gets the main colour and the other gets the menu font colour; an index
     * other than 0 or 1 changes nothing.
     */
    private void changeTabTextColor(int index) {
        switch (index) {
            case 0:
                ((TextView) findViewById(R.id.tvProjectSmallAdvice)).setTextColor(getResources().getColor(com.peldavik.base.R.color.color_main));
                ((TextView) findViewById(R.id.tvEnoughRecruit)).setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
                break;
            case 1:
                ((TextView) findViewById(R.id.tvProjectSmallAdvice)).setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
                ((TextView) findViewById(R.id.tvEnoughRecruit)).setTextColor(getResources().getColor(com.peldavik.base.R.color.color_main));
                break;
        }
    }

    private void dealEvents() {

        ((TextView) findViewById(R.id.tvProjectSmallAdvice))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // setCurrentItem also fires onPageSelected, which moves the flag; the tab
                        // is recoloured here as well.
                        mViewPager.setCurrentItem(0, true);
                        changeTabTextColor(0);
                    }
                });
        ((TextView) findViewById(R.id.tvEnoughRecruit))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(1, true);
                        changeTabTextColor(1);
                    }
                });

    }

    private void initImageView() {
        ivFlag = (ImageView)findViewById(R.id.projectChangeFlag);
        bitmapWidth = BitmapFactory.decodeResource(getResources(), R.drawable.slide_bar).getWidth();
        // Centres the flag inside the left half of the screen. For example, a 1080 px screen and a
        // 100 px bitmap give (540 - 100) / 2 = 220.
        offset = (ScreenInfo.getScreenInfo(this).widthPixels / 2 - bitmapWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        ivFlag.setImageMatrix(matrix);
        // Adds the left-half width plus the same margin: 220 + 100 + 220 = 540 in the example,
        // which is half the screen width, so the flag lands centred under the second tab.
        secondTabOffset = (offset + bitmapWidth + offset);
    }

    private void startAnimation(float fromX,int toX) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(200);
        // Keeps the flag at its end position; a TranslateAnimation moves only the drawing, not the
        // view, so without this the flag would snap back.
        animation.setFillAfter(true);
        ivFlag.startAnimation(animation);
    }

    private class MyViewPagerAdapter extends PagerAdapter {

        //PagerAdapter的核心方法一:产生页卡布局View，在函数里需要view对象放入container这个容器里，然后返回这个view对象即可。
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each call builds a fresh page and overwrites postPositionView or positionEnoughView,
            // so the event handler always refreshes the latest first page; a position other than 0
            // or 1, or a thrown exception, returns null.
            try {
                switch (position) {
                    case 0:
                        postPositionView = new PostPositionView(RecruitPositionListActivity.this);
                        postView= postPositionView.getview();
                        container.addView(postView);
                        return postView;
                    case 1:
                        positionEnoughView = new PositionEnoughView(RecruitPositionListActivity.this);
                        enoughView= positionEnoughView.getview();
                        container.addView(enoughView);
                        return enoughView;
                }
            } catch (Exception e) {
                System.out.println("ex"+e);
            }
            return null;
        }
        // 页卡总数函数
        @Override
        public int getCount() {
            return viewCount;
        }

        //该父类方法为移除view
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        // 页卡切换后调用函数
        @Override
        public void finishUpdate(View arg0) {

        }

        // 页卡切换前调用函数
        @Override
        public void startUpdate(View arg0) {

        }

        // 【必须复写】
        // 判断instantiateItem函数所返回来的Key与一个页面视图是否是原先那个。
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // matches each key to its view.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager treat every page as removed when the data set changes,
            // so notifyDataSetChanged() rebuilds both pages.
            return POSITION_NONE;
        }

    }
}
