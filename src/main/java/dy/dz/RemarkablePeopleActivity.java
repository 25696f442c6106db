/*
 * Shows three pages of candidate lists in a ViewPager under three tabs, whose sliding indicator
 * and text colors follow the selected page, and reloads every page once a location fix with
 * positive coordinates arrives. A PeopleInfoEvent posted on the EventBus starts a resume-preview
 * request, and its reply fills a full-screen popup with photos, basic facts, tags, education and
 * work history before showing it. The popup's chat button fetches the company's job list, then
 * either opens a position picker or checks whether chat is allowed before opening ChatActivity.
 * State is shared across these steps: info and type come from the last event, while user_id and
 * true_name are set on the button tap and read when later replies arrive. onCreate dereferences
 * mViewPager and aboveLayout, so init must have assigned them before its body runs.
 */
package dy.dz;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.activity.MyApplication;
import dy.bean.AllPositionList;
import dy.bean.CheckChatResp;
import dy.bean.FriendInfo;
import dy.bean.MyResumePreviewInfoResp;
import dy.bean.PeopleInfoEvent;
import dy.bean.PreviewResumeInfo;
import dy.bean.WorkList;
import dy.controller.CommonController;
import dy.huanxin.ui.ChatActivity;
import dy.job.BaseActivity;
import dy.job.VisitorManager;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.view.CircleImageView;
import dy.view.LabelViewJob;
import dy.view.MyDialog;
import dy.view.RemarkablePeopleView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class RemarkablePeopleActivity extends BaseActivity {
    private TextView tvTop;
    private ImageView ivBack;
    private ViewPager mViewPager;
    private MyViewPagerAdapter myPageAdapter;
    /**
     * Page views for indexes 0 to 2, filled in onCreate and served by the adapter; index i here
     * belongs to index i of remarkablePeopleViews.
     */
    private ArrayList<View> views = new ArrayList<>();
    /**
     * Page controllers kept so the location listener can call addInfo on each page once a usable
     * fix arrives.
     */
    private ArrayList<RemarkablePeopleView> remarkablePeopleViews = new ArrayList<>();

    private RelativeLayout aboveLayout;
    private View popView;
    private PopupWindow popupWindow;
    /**
     * Page selected last; onPageSelected multiplies it by two to get the x where the indicator
     * animation starts, and updates it only after the animation has been chosen.
     */
    private int currentPosition;
    private TextView tvName, tvAge, tvLocation, tvExperience, tvInfo, tvIntent, tvPosition,
            tvOther, tvSalary, tvSubmitChat, tv_selfIntroduce, tv_recruit_count,
            tvEducationHint, tvWorkHint;
    private CircleImageView ivPhoto;
    private ImageView ivHeadBg;
    private LinearLayout llEducationRoot, llWorkExperienceRoot;
    /**
     * Page to open first, from the "pageIndex" intent extra, or 0 when the extra is absent.
     */
    private int selectPosition;
    private ImageView ivFlag;
    /**
     * Width in pixels of the slide_bar drawable, used to center the indicator within one tab.
     */
    private int bmpW;
    /**
     * offset is the left gap that centers the bar in the first tab; two is the step from one tab's
     * bar position to the next and four is twice that; all are set in initImageView.
     */
    private int offset, two, four;
    private TextView tvSelectLifePic;
    private LinearLayout llRoot;//照片父视图
    private RelativeLayout rlMain;
    private DisplayImageOptions options;
    private DisplayImageOptions optionslv;
    private int mWidth;
    /**
     * Person from the last PeopleInfoEvent; the chat button reads its user_id and names at tap
     * time, so it follows the last event rather than the response shown in the popup.
     */
    private FriendInfo info;
    /**
     * type comes from the same event and picks which name becomes true_name, which is later sent
     * to ChatActivity as the nickname.
     */
    private String type,true_name;
    /**
     * Set when the chat button is tapped and read by both reply handlers when they build the
     * picker and chat extras.
     */
    private String user_id;
    private String positionId;
    private MyDialog myGpsDialog;
    private LinearLayout ll_label;
    private MyApplication uilApplication;
    /**
     * scrollY of the popup's scroll view at the previous finger lift; showPopup resets it to 0.
     */
    private int lastY = 0;
    /**
     * Scroll threshold in pixels: a lift that has moved upward since lastY and ends below this
     * value closes the popup.
     */
    private int height = -200;
    /**
     * Receives the resume-preview response for the person tapped last. The response is kept in
     * resp even when success is not 1, but the popup is filled and shown only on success with a
     * resume, so it never shows the previous person's data.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            resp = (MyResumePreviewInfoResp) msg.obj;
            // resumeInfo is checked here, so the resumeInfo null checks inside
            // initWorkEducationData always pass on this path.
            if (resp.success == 1 && resp.list.resumeInfo != null) {
                initWorkEducationData(resp);
                showPopup();
            }
        }
    };

    /**
     * Last resume-preview response, kept even when the request reported failure.
     */
    private MyResumePreviewInfoResp resp;

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        tvTop.setText("求职列表");
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewPager = (ViewPager) findViewById(R.id.pagerDetail);
        aboveLayout = (RelativeLayout) findViewById(R.id.aboveLayout);
        // Used in onCreate after the adapter is set; ViewPager's setCurrentItem clamps an index
        // outside 0..2 to the nearest page.
        selectPosition = getIntent().getIntExtra("pageIndex", 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before the rest of setup so PeopleInfoEvent reaches onEventMainThread;
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);

        // The popup and its views are built first because every response writes into tvName and
        // the other popup fields.
        initPopupWindow();
        // Tab geometry must be measured here so two and four hold real values before any
        // onPageSelected call animates with them.
        initImageView();
        dealEvents();
        // With only three pages, a limit of 3 keeps every page attached during swipes; pages are
        // detached only when notifyDataSetChanged rebuilds them.
        mViewPager.setOffscreenPageLimit(3);
        // Tab 0 gets the highlight here, before the adapter is set and
        // setCurrentItem(selectPosition) runs.
        changeTabTextColor(0);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {

                // Any exception from the animation is swallowed, and currentPosition then keeps
                // its old value.
                try {

                    switch (arg0) {
                        case 0:
                            // Returning to the first tab starts the bar from the tab it leaves.
                            startAnimation(currentPosition * two, 0);
                            changeTabTextColor(0);
                            break;
                        // Example with two = 360: arriving from page 0 the bar slides from 0 to
                        // 360, and arriving from page 2 it slides from 720 to 360.
                        case 1:
                            if (currentPosition < arg0) {
                                startAnimation(0, two);
                            } else {
                                startAnimation(four, two);
                            }
                            changeTabTextColor(1);
                            break;
                        // The bar moves only when arriving from a lower page; with two = 360 it
                        // starts at 0 from page 0 or at 360 from page 1, and ends at 720.
                        case 2:
                            if (currentPosition < arg0) {
                                startAnimation(currentPosition * two, four);
                            }
                            changeTabTextColor(2);
                            break;
                    }
                    // Stored after the switch because each case compares against the page being
                    // left.
                    currentPosition = arg0;
                } catch (Exception e) {

                }

            }
        });
        // One controller and view per page; the count 3 matches getCount and the three tabs.
        for (int i = 0; i < 3; i++) {
            RemarkablePeopleView remarkablePeopleView = new RemarkablePeopleView();
            View view = remarkablePeopleView.getView(getLayoutInflater(), i, positionId, this, this.imageLoader);
            remarkablePeopleViews.add(remarkablePeopleView);
            views.add(view);
        }
        myPageAdapter = new MyViewPagerAdapter();
        mViewPager.setAdapter(myPageAdapter);
        // Runs after setAdapter, since the pager needs its adapter before it can switch pages.
        mViewPager.setCurrentItem(selectPosition);
        //定位
        getGps();
        // refresh and showView size tags and photos from mWidth; it is set here during onCreate,
        // before the main-thread handler can deliver any response.
        mWidth = Utility.getScreenWidth(this);//获取屏幕宽度

        // Used for both the head photo and every grid photo; loading, empty and failed images all
        // show the default avatar.
        options = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true).cacheOnDisc(true)
                .build();

        optionslv = new DisplayImageOptions.Builder().
                showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true).cacheOnDisc(true)
                .build();

    }

    /**
     * Taken from the application in getGps; the listener stops it after the first fix with
     * positive coordinates.
     */
    private LocationClient mLocationClient = null;

    private void getGps() {

        uilApplication = (MyApplication) getApplication();
        // 定位初始化
        mLocationClient = uilApplication.mLocationClient;
        // This method only sets options on the application's client and registers the listener;
        // nothing here starts the client.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("gcj02");// 坐标类型gcj02
        int span = 5000;
        option
                .setScanSpan(span);// 设置发起定位请求的间隔时间为5000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        mLocationClient.setLocOption(option);
        uilApplication.addLocationListener(listener);// 注册监听函数

    }

    private MyApplication.OnLocationListener listener = new MyApplication.OnLocationListener() {
        @Override
        public void onGetLocation(BDLocation location) {
            // Double.MIN_VALUE on either axis counts as no fix; a null location or that value
            // opens the dialog asking to enable location.
            if (location != null && location.getLatitude() != Double.MIN_VALUE
                    && location.getLongitude() != Double.MIN_VALUE) {

                uilApplication.curLat = location.getLatitude();
                uilApplication.curLng = location.getLongitude();
                // Only positive latitude and longitude count; a fix with a zero or negative axis
                // is stored on the application but triggers no save, no page reload and no dialog.
                if (uilApplication.curLat > 0 && uilApplication.curLng > 0) {
                    // Stopping after the first good fix ends the 5000 ms repeat set in getGps.
                    if (mLocationClient != null) {
                        if (mLocationClient.isStarted())
                            mLocationClient.stop();
                    }
                    // Coordinates are saved as strings by concatenating with "".
                    SharedPreferenceUtil.putInfoString(RemarkablePeopleActivity.this, "curLat", uilApplication.curLat
                            + "");
                    SharedPreferenceUtil.putInfoString(RemarkablePeopleActivity.this, "curLng", uilApplication.curLng
                            + "");
                    Log.i("aab", "app.curLat = " + uilApplication.curLat);
                    Log.i("aab", "app.curLng = " + uilApplication.curLng);
                    // Each page reloads its data; notifyDataSetChanged then detaches and re-adds
                    // all three views because getItemPosition returns POSITION_NONE.
                    for (int i = 0; i < remarkablePeopleViews.size(); i++) {//   代表所有的views
                        remarkablePeopleViews.get(i).addInfo();//刷新每个页面的数据
                    }
                    myPageAdapter.notifyDataSetChanged();
                    String id = JPushInterface.getRegistrationID(RemarkablePeopleActivity.this);
                    LinkedHashMap<String, String> RemarkablePeopleActivityparams = new LinkedHashMap<String, String>();
                    RemarkablePeopleActivityparams.put("push_id", id);
                    RemarkablePeopleActivityparams.put("platform", "android");
                    RemarkablePeopleActivityparams.put("lat", uilApplication.curLat + "");
                    RemarkablePeopleActivityparams.put("lng", uilApplication.curLng + "");
                    RemarkablePeopleActivityparams.put("uid", SharedPreferenceUtil.getInfoString(RemarkablePeopleActivity.this, "dz_uid"));

                    // The address is saved only when the fix carries one; an older saved address
                    // otherwise stays.
                    if (location.getAddrStr() != null) {
                        SharedPreferenceUtil.putInfoString(RemarkablePeopleActivity.this, "address", location.getAddrStr() + "");
                    }
                }
            } else {
                Log.i("aab", "app.curLat = null");
                Log.i("aab", "app.curLng = null");
                openGpsDialog();
            }

        }
    };

    /**
     * 如果还没有开启定位，让用户去开启
     */
    private void openGpsDialog() {
        // The confirm button opens the system Settings activity by explicit component name with
        // request code 0, then closes the dialog.
        myGpsDialog = new MyDialog(this, "提示", "您还没有开启定位，确定现在开启吗？", new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                Intent intent = new Intent("/");
                ComponentName cm = new ComponentName("com.android.settings",
                        "com.android.settings.Settings");
                intent.setComponent(cm);
                intent.setAction("android.intent.action.VIEW");
                startActivityForResult(intent, 0);
                myGpsDialog.dismiss();

            }
        });
        myGpsDialog.show();

    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.activity_remarkablepeople);
    }

    private void initImageView() {
        ivFlag = (ImageView) findViewById(R.id.projectChangeFlag);
        // The bitmap is decoded only to read its width.
        bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.slide_bar).getWidth();// 获取图片宽度
        ScreenInfo screenInfo = ScreenInfo.getScreenInfo(this);
        int screenW = screenInfo.widthPixels;// 获取分辨率宽度
        // Example: screenW 1080 and bmpW 120 give offset (360 - 120) / 2 = 120, two = 120 * 2 +
        // 120 = 360 and four = 720, so two equals one tab's width.
        offset = (screenW / 3 - bmpW) / 2;// 计算偏移量offset
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        // The matrix places the bar at offset inside the first tab; animations then move the whole
        // ImageView by multiples of two.
        ivFlag.setImageMatrix(matrix);// 设置动画初始位置

        two = offset * 2 + bmpW;
        four = two * 2;
    }

    private void startAnimation(float i, int j) {
        // 计算偏移量
        TranslateAnimation animation = new TranslateAnimation(i, j, 0, 0);
        // setFillAfter keeps the view at its end x, which is why each later animation must start
        // from the previous page's x.
        animation.setDuration(200);
        animation.setFillAfter(true);
        ivFlag.startAnimation(animation);// 开启动画
    }

    /**
     * 添加监听事件
     */
    private void dealEvents() {
        // Tab taps smooth-scroll the pager and recolor at once; onPageSelected then also recolors
        // and moves the bar.
        findViewById(R.id.tvRecommend).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mViewPager.setCurrentItem(0, true);
                changeTabTextColor(0);
            }
        });

        findViewById(R.id.tvNearby).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1, true);
                changeTabTextColor(1);
            }
        });

        findViewById(R.id.tvNew).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(2, true);
                changeTabTextColor(2);
            }
        });
    }

    /**
     * 改变tab字体颜色
     */
    private void changeTabTextColor(int position) {
        // Exactly one tab gets the highlight color; any position outside 0..2 leaves all colors
        // unchanged.
        switch (position) {
            case 0:
                ((TextView) findViewById(R.id.tvRecommend)).setTextColor(getResources().getColor(R.color.select_value_highlight_font_color));
                ((TextView) findViewById(R.id.tvNearby)).setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
                ((TextView) findViewById(R.id.tvNew)).setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
                break;
            case 1:
                ((TextView) findViewById(R.id.tvRecommend)).setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
                ((TextView) findViewById(R.id.tvNearby)).setTextColor(getResources().getColor(R.color.select_value_highlight_font_color));
                ((TextView) findViewById(R.id.tvNew)).setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
                break;
            case 2:
                ((TextView) findViewById(R.id.tvRecommend)).setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
                ((TextView) findViewById(R.id.tvNearby)).setTextColor(getResources().getColor(R.color.scroll_menu_font_color));
                ((TextView) findViewById(R.id.tvNew)).setTextColor(getResources().getColor(R.color.select_value_highlight_font_color));
                break;
        }
    }

    /**
     * Serves the three prebuilt views from views; pages are never inflated here, only attached to
     * and detached from the pager.
     */
    private class MyViewPagerAdapter extends PagerAdapter {

        /**
         * Detaches the page; the view stays in views, so instantiateItem can attach the same
         * object again.
         */
        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            // Each case attaches the prebuilt view and returns it as the page key; on an exception
            // the error is printed and null is returned.
            switch (position) {
                case 0:
                    try {
                        view.addView(views.get(0));
                        return views.get(0);
                    } catch (Exception ex) {
                        System.out.println("ex" + ex);
                    }
                    return null;
                case 1:
                    try {
                        view.addView(views.get(1));
                        return views.get(1);
                    } catch (Exception ex) {
                        System.out.println("ex" + ex);
                    }
                    return null;
                case 2:
                    try {
                        view.addView(views.get(2));
                        return views.get(2);
                    } catch (Exception ex) {
                        System.out.println("ex" + ex);
                    }
                    return null;
            }
            return null;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page key is the view itself, so identity matches what instantiateItem returned.
            return view == object;
        }

        @Override
        public void startUpdate(View container) {
        }

        @Override
        public void finishUpdate(View container) {

        }

        @Override
        public int getCount() {
            // Fixed at 3, matching views and the three tabs.
            return 3;
        }

        @Override
        public int getItemPosition(Object object) {
            // Makes notifyDataSetChanged drop and re-add every page instead of keeping the
            // attached ones.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved; pages come back from views.
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }
    }

    /**
     * The event's info and type are kept for the chat button, and the reply goes to handler, which
     * fills and shows the popup.
     */
    @Subscribe
    public void onEventMainThread(PeopleInfoEvent event) {
        info = event.info;
        type = event.type;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // info.user_id is read directly, so the event must carry a non-null info.
        params.put("user_id",info.user_id);
        // The reply is delivered to handler as a MyResumePreviewInfoResp.
        CommonController.getInstance().post("http://api.example/User/getResumePreviewInfoV3", params, this, handler, MyResumePreviewInfoResp.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing the listener keeps later fixes from reloading pages of this destroyed activity.
        MyApplication.getInstance().removeLocationListener(listener);

    }

    //从底部显示
    private void showPopup() {
        // Resetting lastY makes swipe-to-close measure from 0 for each newly shown popup.
        lastY = 0;
        // Anchored to aboveLayout at the bottom; the popup was created MATCH_PARENT in both
        // directions.
        popupWindow.showAtLocation(aboveLayout, Gravity.BOTTOM, 0, 0);
        popupWindow.setOutsideTouchable(false);

    }

    private void dismissPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes an open popup first; only a press with no popup showing finishes the
        // activity.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            finish();
        }

    }

    private void initPopupWindow() {
        popView = getLayoutInflater().inflate(R.layout.pop_main, null);
        // Built once and reused; every response rewrites its views before it is shown.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
        ColorDrawable cd = new ColorDrawable(0xBB000000);
        popupWindow.setBackgroundDrawable(cd);
        RelativeLayout rlHead = (RelativeLayout) popView.findViewById(R.id.rlHead);
        llRoot = (LinearLayout) popView.findViewById(R.id.llRoot);
        tvSelectLifePic = (TextView) popView.findViewById(R.id.tvSelectLifePic);

        tvEducationHint = (TextView) popView.findViewById(R.id.tvEducationHint);//暂无教育经历
        llWorkExperienceRoot = (LinearLayout) popView.findViewById(R.id.llWorkExperienceRoot);//工作经历
        tvWorkHint = (TextView) popView.findViewById(R.id.tvWorkHint);//暂无工作经历
        llEducationRoot = (LinearLayout) popView.findViewById(R.id.llEducationRoot);//教育经历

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
        // Tapping the header area closes the popup.
        rlHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        ScrollView scrollView = (ScrollView) popView.findViewById(R.id.sv);
        // On each finger lift the popup closes only if scrollY dropped below lastY and below
        // height. Example: lastY 0 and a lift at -250 closes it; a lift at -150 keeps it open and
        // sets lastY to -150. Returning false lets the ScrollView handle every touch normally.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.i("aab", "lastY = " + lastY);
                    Log.i("aab", "v.getScrollY() = " + v.getScrollY());
                    if (v.getScrollY() < lastY) {
                        if (v.getScrollY() < height) {
                            dismissPopup();
                        }
                    }
                    lastY = v.getScrollY();
                }
                return false;
            }
        });
        ivHeadBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 初始化工作经历，教育经历界面
     *
     * @param resp
     */
    private void initWorkEducationData(MyResumePreviewInfoResp resp) {
        // A non-null photoList shows the grid, even when empty; otherwise the hint to add life
        // photos replaces it.
        if (resp.list.resumeInfo != null && resp.list.resumeInfo.photoList != null) {
            llRoot.setVisibility(View.VISIBLE);
            showView(resp.list.resumeInfo);
            tvSelectLifePic.setVisibility(View.GONE);

        } else {
            tvSelectLifePic.setVisibility(View.VISIBLE);
            llRoot.setVisibility(View.GONE);
        }
        if (resp.list.resumeInfo != null) {
            // A visit is recorded for this resume's user each time the popup is filled.
            VisitorManager.getInstance().sendVisitorData(resp.list.resumeInfo.user_id);//发访客
            imageLoader.displayImage(resp.list.resumeInfo.logo_1, ivPhoto, options);
            tvName.setText(resp.list.resumeInfo.full_name);
            tvAge.setText(resp.list.resumeInfo.age + "岁");
            tvLocation.setText("现居" + resp.list.resumeInfo.present_city);
            // Example: "3" shows "3年工作经验", while exactly "0" shows "新手".
            if (!TextUtils.equals(resp.list.resumeInfo.work_experience_max, "0")) {
                tvExperience.setText(resp.list.resumeInfo.work_experience_max + "年工作经验");
            } else {
                tvExperience.setText("新手");
            }
            if (!TextUtils.isEmpty(resp.list.resumeInfo.profile)) {
                // A non-empty profile is wrapped in curly quotes; an empty or null one hides the
                // line.
                tv_selfIntroduce.setText("“" + resp.list.resumeInfo.profile + "”");
                tv_selfIntroduce.setVisibility(View.VISIBLE);
            } else {
                tv_selfIntroduce.setVisibility(View.GONE);
            }

            tvInfo.setText(resp.list.resumeInfo.baseInfo);
            tvIntent.setText(resp.list.resumeInfo.expected_job_address);
            tvPosition.setText(resp.list.resumeInfo.expected_job_position);
            tvOther.setText(resp.list.resumeInfo.expected_job_welfare_tags);
            // Salary is written only when the maximum is non-empty and not "0". Otherwise tvSalary
            // is cleared.
            if (!TextUtils.isEmpty(resp.list.resumeInfo.expected_treatment_max)&& !TextUtils.equals(resp.list.resumeInfo.expected_treatment_max,"0")) {
                // Example: min "3000" and max "5000" show "3000~5000元/月".
                tvSalary.setText(resp.list.resumeInfo.expected_treatment_min + "~" + resp.list.resumeInfo.expected_treatment_max + "元/月");
            } else {
                tvSalary.setText("");
            }
        }
        // The listener is replaced on every fill and reads info and type when tapped, not when
        // set.
        tvSubmitChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping chat on one's own resume only shows a toast; the stored "userId" is
                // compared with the event's user_id.
                if (SharedPreferenceUtil.getInfoString(RemarkablePeopleActivity.this,"userId").equals(info.user_id)){//如果点击到自己
                    Toast.makeText(RemarkablePeopleActivity.this, "点击自己头像", Toast.LENGTH_SHORT).show();
                }else {
                    user_id=info.user_id;
                    // "Recommend" events take full_name and all other types take true_name.
                    if ("Recommend".equals(type)){
                        true_name = info.full_name;
                    }else {
                        true_name=info.true_name;
                    }
                    LinkedHashMap<String, String> params = new LinkedHashMap<>();
                    // The job list is requested with no parameters; the reply goes to
                    // positionHandler.
                    CommonController.getInstance().post("http://api.example/company/getJobListByTalk", params, RemarkablePeopleActivity.this, positionHandler, AllPositionList.class);
                }

            }
        });


        //1.删除所有的父view中的view
        llEducationRoot.removeAllViews();
        //2.教育经历界面
        if (resp.list.educationList != null && resp.list.educationList.size() > 0) {//判断有没有教育经历
            /*有教育经历*/
            popView.findViewById(R.id.llEducation).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.llEducationTitle).setVisibility(View.VISIBLE);
            llEducationRoot.setVisibility(View.VISIBLE);
            tvEducationHint.setVisibility(View.GONE);
            for (int i = 0; i < resp.list.educationList.size(); i++) {
                // Each row shows "school_name（title）" over "start_time（in_school_date）"; tvDetail
                // is hidden, so only those two lines appear.
                RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item, null);
                TextView tvTitle = (TextView) rl.findViewById(R.id.tvTitle);
                TextView tvSubTitle = (TextView) rl.findViewById(R.id.tvSubTitle);
                TextView tvDetail = (TextView) rl.findViewById(R.id.tvDetail);
                tvTitle.setText(resp.list.educationList.get(i).school_name + "（" + resp.list.educationList.get(i).title + "）");
                tvSubTitle.setText(resp.list.educationList.get(i).start_time + "（" + resp.list.educationList.get(i).in_school_date + "）");
                tvDetail.setVisibility(View.GONE);
                llEducationRoot.addView(rl);
            }
        } else {
            // With no education, the section and its title are hidden; the hint and list keep
            // whatever visibility they had before.
            popView.findViewById(R.id.llEducation).setVisibility(View.GONE);
            popView.findViewById(R.id.llEducationTitle).setVisibility(View.GONE);
        }
        //3.求职标签
        refresh(resp.list.work_experience_tags);
        //4.工作经历
        llWorkExperienceRoot.removeAllViews();//删除所有的父view中的view
        // Work rows use the popup item layout and show company_name over
        // "start_time（in_company_date）"; with no work the section and title are hidden.
        if (resp.list.workList != null && resp.list.workList.size() > 0) {
            //有工作经历
            popView.findViewById(R.id.llWorkExperience).setVisibility(View.VISIBLE);
            popView.findViewById(R.id.llWorkExperienceTitle).setVisibility(View.VISIBLE);
            llWorkExperienceRoot.setVisibility(View.VISIBLE);
            tvWorkHint.setVisibility(View.GONE);
            for (int i = 0; i < resp.list.workList.size(); i++) {
                RelativeLayout rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.perview_resume_item_popup, null);
                TextView tvTitle = (TextView) rl.findViewById(R.id.tvTitle);
                TextView tvSubTitle = (TextView) rl.findViewById(R.id.tvSubTitle);
                tvTitle.setText(resp.list.workList.get(i).company_name);
                tvSubTitle.setText(resp.list.workList.get(i).start_time + "（" + resp.list.workList.get(i).in_company_date + "）");
                llWorkExperienceRoot.addView(rl);
            }
        } else {
            //无工作经历
            popView.findViewById(R.id.llWorkExperience).setVisibility(View.GONE);
            popView.findViewById(R.id.llWorkExperienceTitle).setVisibility(View.GONE);
        }
    }
    /**
     * Lays tags out in rows that fit within mWidth. Each row starts with w at 2dp. A tag that
     * would push a non-empty row past mWidth - 1dp is not added: i-- and break, and the outer loop's i++
     * brings i back to that tag for the next row. A tag too wide for an empty row gets that row to
     * itself. Example with 2dp = 6px, 1dp = 3px and mWidth =
     * 1080: tags 300, 400 and 350px wide give 306, 706, 1056. Since 1059 ≤ 1080, all three fit. A
     * fourth tag 200px wide would reach 1256, so it starts the next row.
     */
    private void refresh(List<WorkList> mtlist) {
        // A new container is built on every call, so tags from the previous person never remain.
        LinearLayout l = (LinearLayout) getLayoutInflater().inflate(R.layout.jobd_content_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        l.setLayoutParams(params);
        // A null list still replaces ll_label's content with an empty container.
        for (int i = 0; mtlist != null && i < mtlist.size(); i++) {
            LinearLayout ll = new LinearLayout(this);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.rightMargin = Common.dip2px(this, 1);
            params2.leftMargin = Common.dip2px(this, 1);
            params2.topMargin = Common.dip2px(this, 0);
            ll.setLayoutParams(params2);
            // Each row's running width starts at 2dp and grows by every measured tag.
            int w = Common.dip2px(this, 2);
            // 逐个放入标签，直到一行放不下为止
            while (w < mWidth && i < mtlist.size()) {
                LinearLayout itemll = (LinearLayout) getLayoutInflater().inflate(R.layout.jobdirection_text, null);
                ((LabelViewJob) itemll.findViewById(R.id.ItemText)).setLeftText(mtlist.get(i).title);
                itemll.setTag(i);
                LinearLayout.LayoutParams Llparams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                itemll.setLayoutParams(Llparams);
                itemll.requestLayout();
                // UNSPECIFIED in both directions measures each tag at its natural size before it
                // is attached.
                itemll.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                        .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

                w += itemll.getMeasuredWidth();
                if (w + Common.dip2px(this, 1) > mWidth) {
                    if (ll.getChildCount() > 0) {
                        i--;
                    } else {
                        ll.addView(itemll);
                    }
                    break;
                }
                i++;
                ll.addView(itemll);
            }
            l.addView(ll);
        }
        // Old tag rows are removed without a layout pass; addView then requests one.
        ll_label.removeAllViewsInLayout();
        ll_label.addView(l);
    }
    private Handler positionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Continues only on success 1 with at least one job; any other reply shows a toast
            // asking to post a job first.
            AllPositionList resp = (AllPositionList) msg.obj;
            if (resp.success == 1) {
                if (resp.list != null && resp.list.size() > 0) {//判断是否有职位，
                    // With more than one job the picker opens with user_id and the popup closes;
                    // with exactly one, chat is checked against that job's job_id.
                    if (resp.list.size() > 1) {//有多个职位
                        Intent positionIntent = new Intent(RemarkablePeopleActivity.this, SelectTalkPositionActivity.class);
                        positionIntent.putExtra("userId", user_id);
                        startActivity(positionIntent);
                        dismissPopup();
                    } else {
                        //==点击约谈，判断是否能够建立联系
                        LinkedHashMap<String, String> params = new LinkedHashMap<>();
                        // The sender is "dz" plus the stored companyid, the receiver "dy" plus
                        // user_id; ChatActivity later gets the same "dy" + user_id.
                        params.put("from_user_id", "dz" + SharedPreferenceUtil.getInfoString(RemarkablePeopleActivity.this, "companyid"));//请求方（B端人员）
                        params.put("to_user_id", "dy" + user_id);//被约谈者c端用户id
                        params.put("job_id", resp.list.get(0).job_id);//当前需要验证的职位
                        CommonController.getInstance().post("http://api.example/FastRecruit/checkEasemobMsgV2", params, RemarkablePeopleActivity.this, handlerCheck, CheckChatResp.class);
                    }
                } else {
                    Toast.makeText(RemarkablePeopleActivity.this, "请先发布职位", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(RemarkablePeopleActivity.this, "请先发布职位", Toast.LENGTH_SHORT).show();
            }
        }
    };
    private Handler handlerCheck = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            CheckChatResp resp = (CheckChatResp) msg.obj;
            // success 1 opens chat with the greeting from resp.list, or "" when list is null;
            // success 2 opens chat passing resp.error; any other code only shows resp.error.
            if (resp.success == 1) {
                //入驻聊天
                Intent mIntentkefu = new Intent(RemarkablePeopleActivity.this, ChatActivity.class);
                mIntentkefu.putExtra("userId", "dy" + user_id);
                mIntentkefu.putExtra("nickName", true_name);
                mIntentkefu.putExtra("extra_say_hello", resp.list == null ? "" : resp.list.hello_msg);//可以写为空字符串
                mIntentkefu.putExtra("error", "");//可以为空字符串
                startActivity(mIntentkefu);
                // The popup closes only after the chat screen has been started.
                dismissPopup();
            } else if (resp.success == 2) {
                Intent mIntentkefu = new Intent(RemarkablePeopleActivity.this, ChatActivity.class);
                mIntentkefu.putExtra("userId", "dy" + user_id);
                mIntentkefu.putExtra("nickName", true_name);
                mIntentkefu.putExtra("error", resp.error);//可以为空字符串
                startActivity(mIntentkefu);
                dismissPopup();
            } else {
                MentionUtil.showToast(RemarkablePeopleActivity.this, resp.error);
            }
        }
    };

    /**
     * 显示个人照片，每行三张
     */
    private void showView(PreviewResumeInfo info) {
        // Clears earlier rows so photos from the previous person do not stay.
        llRoot.removeAllViews();
        for (int i = 0; i < info.photoList.size(); i++) {
            // A new row starts at indexes 0, 3, 6 and so on; every photo is added to the last row.
            if (i % 3 == 0) {
                LinearLayout parentView = new LinearLayout(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                parentView.setOrientation(LinearLayout.HORIZONTAL);
                parentView.setLayoutParams(params);
                llRoot.addView(parentView);
            }
            View v = getLayoutInflater().inflate(R.layout.popup_window_image_around, null);
            RelativeLayout ll = (RelativeLayout) v.findViewById(R.id.rlMain);
            ImageView iv = (ImageView) v.findViewById(R.id.ivMain);
            // Each photo square is a quarter of the screen width: 1080 px gives 270 px.
            int width = mWidth / 4;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.rightMargin = Utility.dip2px(this, 5);
            params.leftMargin = Utility.dip2px(this, 5);
            params.topMargin = Utility.dip2px(this, 10);
            ll.setLayoutParams(params);
            RelativeLayout.LayoutParams l2 = new RelativeLayout.LayoutParams(
                    width, width);
            l2.rightMargin = Utility.dip2px(this, 1);
            l2.leftMargin = Utility.dip2px(this, 1);
            l2.topMargin = Utility.dip2px(this, 1);
            l2.bottomMargin = Utility.dip2px(this, 1);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setLayoutParams(l2);
            imageLoader.displayImage(info.photoList.get(i).content, iv, options);
            ((LinearLayout) (llRoot.getChildAt(llRoot
                    .getChildCount() - 1))).addView(v);

            // 最后一行不满三张时用不可见的占位视图补齐
            if (info.photoList.size() == i + 1) {
                // Example: 4 photos give 4 % 3 = 1, so two invisible placeholders pad the second
                // row; 5 photos get one and multiples of 3 get none.
                int size = info.photoList.size() % 3;
                if (size == 1) {
                    TextView tv = new TextView(this);
                    // Placeholders reuse the photo frame's params, are tagged "more" and are
                    // INVISIBLE, so they take layout space but draw nothing.
                    tv.setLayoutParams(params);
                    tv.setTag("more");
                    tv.setVisibility(View.INVISIBLE);

                    TextView tv1 = new TextView(this);
                    tv1.setLayoutParams(params);
                    tv1.setTag("more");
                    tv1.setVisibility(View.INVISIBLE);
                    ((LinearLayout) (llRoot.getChildAt(llRoot
                            .getChildCount() - 1))).addView(tv);
                    ((LinearLayout) (llRoot.getChildAt(llRoot
                            .getChildCount() - 1))).addView(tv1);

                }
                if (size == 2) {
                    TextView tv = new TextView(this);
                    tv.setLayoutParams(params);
                    tv.setTag("more");
                    tv.setVisibility(View.INVISIBLE);
                    ((LinearLayout) (llRoot.getChildAt(llRoot
                            .getChildCount() - 1))).addView(tv);

                }

            }
        }

    }
}
