/*
 * Shows an interview list as a two-page ViewPager, with a subscribe page and a send page, under
 * two tab labels and a sliding indicator image. onCreate works out the indicator geometry, wires
 * the tab clicks and a page-change listener, then attaches the adapter; the listener keeps the
 * indicator position and tab colours in step with the selected page. It relies on init having
 * already assigned mViewPager during super.onCreate. The "page" extra picks the starting tab.
 * Results with code 21 are passed on to the subscribe page, and onDestroy posts a message that
 * depends on which tab was last showing.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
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

import dy.mvvm.util.EventUtil;
import dy.util.ScreenInfo;
import dy.view.SendView;
import dy.view.SubscribeView;

public class InterviewListActivity extends BaseActivity {
    private TextView tvTop;
    private ImageView ivBack;
    private ViewPager mViewPager;
    private View postView, historyView;
    private SubscribeView subscribePage;
    private SendView sendPage;
    private Context context;
    private MyViewPagerAdapter myPageAdapter;
    private String job_title;
    private String company_title;
    private ImageView ivFlag;
    private int bitmapWidth;// 动画图片宽度
    private int offset;// 动画图片偏移量
    private int secondTabOffset; // 第二个标签动画的偏移量
    /**
     * Last selected page index, used to tell whether a move to page 1 came from page 0.
     */
    private int currentPosition = 0;
    private int page;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any non-zero value opens on the second page; see the end of onCreate.
        page=getIntent().getIntExtra("page",0);
        initImageView();
        dealEvents();
        myPageAdapter = new MyViewPagerAdapter();
        // Keeps both pages alive, so subscribePage and sendPage are not destroyed and rebuilt when
        // switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        // Colours the tabs before the adapter is attached, because page 0 is the default item.
        changeTabTextColor(0);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                try {
                    switch (position) {
                        case 0:
                            // 移动到左边
                            startAnimation(secondTabOffset, 0);
                            changeTabTextColor(position);
                            break;
                        case 1:
                            // 移动到右边
                            if (currentPosition < position)
                                startAnimation(0, secondTabOffset);
                            changeTabTextColor(position);
                            break;
                    }
                    // Updated after the animation choice, so the check above compares against the
                    // previous page.
                    currentPosition = position;
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int position) {
            }
        });
        myPageAdapter = new MyViewPagerAdapter();
        mViewPager.setAdapter(myPageAdapter);
        // The listener was registered before this jump, so onPageSelected(1) still animates the
        // indicator and recolours the tabs.
        if(page!=0){
            mViewPager.setCurrentItem(1,false);
        }
    }

    /**
     * 改变两个tab的颜色
     *
     * @param position
     */
    private void changeTabTextColor(int position) {
        // Positions other than 0 and 1 leave both colours unchanged.
        switch (position) {
            case 0:
                ((TextView) findViewById(R.id.tvSubscribe))
                        .setTextColor(getResources().getColor(R.color.scroll_menu_current_font_color));
                ((TextView) findViewById(R.id.tvSend))
                        .setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
                break;
            case 1:
                ((TextView) findViewById(R.id.tvSubscribe))
                        .setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
                ((TextView) findViewById(R.id.tvSend))
                        .setTextColor(getResources().getColor(R.color.scroll_menu_current_font_color));
                break;
        }
    }

    /**
     * 将两个按钮置为click监听事件
     */
    private void dealEvents() {
        findViewById(R.id.tvSubscribe).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The page-change listener also recolours the tabs; this direct call just applies
                // the colour right away on tap.
                mViewPager.setCurrentItem(0, true); // 移动到第一个page
                changeTabTextColor(0);
            }
        });
        findViewById(R.id.tvSend).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mViewPager.setCurrentItem(1, true); // 移动到第二个page
                changeTabTextColor(1);
            }
        });
    }

    /**
     * 动画图片初始化
     */
    private void initImageView() {
        ivFlag = (ImageView) findViewById(R.id.projectChangeFlag);
        // Decodes the full bitmap only to read its width.
        bitmapWidth = BitmapFactory.decodeResource(getResources(), R.drawable.slide_bar_w).getWidth();
        int displayWidth = ScreenInfo.getScreenInfo(this).widthPixels;
        // Centres the indicator within the left half of the screen. With a width of 1080 and a
        // bitmap of 100, offset = (540 - 100) / 2 = 220.
        offset = (displayWidth / 2 - bitmapWidth) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        ivFlag.setImageMatrix(matrix);
        // The distance from the first tab's indicator to the second's. In the same example, 220 *
        // 2 + 100 = 540, which is half the screen.
        secondTabOffset = offset * 2 + bitmapWidth;
    }

    /**
     * 执行动画
     *
     * @param fromXDelta
     * @param toXDelta
     */
    private void startAnimation(float fromXDelta, int toXDelta) {
        // Deltas are relative to the view, on top of the matrix translation set in initImageView,
        // so 0 means the first-tab position.
        TranslateAnimation animation = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
        animation.setDuration(200);
        // Keeps the indicator where the animation ends instead of snapping back.
        animation.setFillAfter(true);
        ivFlag.startAnimation(animation);
    }

    /**
     * 功能描述：初始化布局
     */
    public void init() {
        job_title = getIntent().getStringExtra("jobId");
        company_title = getIntent().getStringExtra("company_title");
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("面试");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
                                      public void onClick(View v) {
                                          finish();
                                      }
                                  }
        );
        // The only place mViewPager is assigned; onCreate dereferences it straight after
        // super.onCreate.
        mViewPager = (ViewPager) findViewById(R.id.pagerDetail);

    }

    /**
     * 处理页跳转获取回来的值
     */
    protected void onActivityResult(int requestCode,int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);
        // Only result code 21 is handled; data is read without a null check in that branch.
        if (21 == resultCode) {
            String status = data.getStringExtra("status");
            // This local shadows the field and holds the position sent back in the result intent,
            // not the tab index.
            int currentPosition = data.getIntExtra("currentPosition", 0);
            subscribePage.refreshData(status, currentPosition);
        }
    }

    /**
     * 功能描述：加载布局文件
     */
    public void loadViewLayout() {
        setContentView(R.layout.interview_list_activity);
    }

    /**
     * 此处是PagerAdapter适配器
     */
    private class MyViewPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            switch (position) {
                case 0:
                    try {
                        // Each call builds a fresh page and replaces the field, so subscribePage and
                        // sendPage always refer to the newest pages.
                        subscribePage = new SubscribeView();
                        // The two page views share the activity's imageLoader.
                        postView = subscribePage.getview(InterviewListActivity.this, imageLoader);
                        container.addView(postView);
                        return postView;
                    } catch (Exception ex) {
                        System.out.println("ex" + ex);
                        // On failure the container itself is returned as the key, and
                        // isViewFromObject will then match no child page.
                        return container;
                    }
                case 1:
                    try {
                        sendPage = new SendView();
                        historyView = sendPage.getview(InterviewListActivity.this, imageLoader);
                        container.addView(historyView);
                        return historyView;
                    } catch (Exception ex) {
                        System.out.println("ex" + ex);
                        return container;
                    }
                default:
                    return container;
            }
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getItemPosition(Object object) {
            // Treating every item as changed makes notifyDataSetChanged destroy and rebuild both
            // pages.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Nothing is saved, so restoreState has no adapter state to restore.
            return null;
        }
    }

    protected void onDestroy() {
        // Chooses the parting message from the tab showing when the activity is destroyed.
        if (mViewPager.getCurrentItem() == 0) {
            EventUtil.postReplyMessageEvent("积极主动和招聘官沟通可有效增加面试机率喔～");
        } else {
            EventUtil.postReplyMessageEvent("可通过【我的】-【面试】-【已投简历】再次查看历史投递");
        }
        super.onDestroy();
    }
}
