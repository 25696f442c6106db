/*
 * Builds the job-search home screen. It restores the selected city from shared preferences, then
 * either shows a cached home response or requests a new one. From that response it fills the title
 * texts, an industry grid, a banner, rows of merchant categories and a list of nearby merchants.
 * Each CommonController request hands its reply to a Handler field, which casts msg.obj to the
 * expected response class and updates views. The home reply is kept in findJobResp and cached
 * under "findjobrespV7", and click listeners read it from there. onCreateView must run initView
 * before onActivityCreated calls setData, because setData writes into the views that initView
 * looks up; choosing a city comes back through onActivityResult, which stores the city and
 * requests the home data again.
 */
package dy.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.baidu.mapapi.SDKInitializer;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import dy.autoviewpager.AutoScrollPoster;
import dy.bean.AdimageListItem;
import dy.bean.BaseBean;
import dy.bean.FindJobIconItem;
import dy.bean.FindJobResp;
import dy.bean.GetRedPackResp;
import dy.bean.MerchantInfoEvent;
import dy.bean.MerchantListDetailItem;
import dy.bean.MessageCountResp;
import dy.bean.UnReadDYMessageEvent;
import dy.bean.WorkIndexResp;
import dy.controller.CommonController;
import dy.dz.AllPositionAcitvity;
import dy.dz.DzCheckCodeLoginActivity;
import dy.job.FindJobByMapActivity;
import dy.job.GetLuckyMoneyActivity;
import dy.job.HotCityActivity;
import dy.job.JobDetailActivityNewFrist;
import dy.job.JobListActivity;
import dy.job.JobPerviewResumeActivity;
import dy.job.MerchantActivityNew;
import dy.job.MerchantDetailActivityNew;
import dy.job.MerchantListActivity;
import dy.job.MoreMerchantActivity;
import dy.job.OneKeyJobSearchActivity;
import dy.job.SearchJobActivity;
import dy.job.TopicDetailActivity;
import dy.job.UrlFragmentActivity;
import dy.job.UrlJobFragmentActivity;
import dy.util.Common;
import dy.util.CurrentBottomState_DY;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;
import dy.view.CircleImageView;
import dy.view.MyGridView;
import dy.view.VerticalScrollView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The fields view, context, activity, map, mCache and imageLoader used below are inherited, so
 * every method here shares those instances with SuperFragment.
 */
public class FindJobFragment extends SuperFragment {
    /**
     * The home reply currently on screen; it stays null until the cache or a successful
     * findJobIndex reply supplies one, and the banner click listener checks for that before
     * reading it.
     */
    private FindJobResp findJobResp;
    /**
     * Adapter for lvMerchant. It is created once, on the first non-empty merchant list, and stays
     * bound to allMerchantItems after that.
     */
    private DataAdapter dataAdapter;
    /**
     * Adapter for the industry grid; every setData call replaces it with a new instance built over
     * the latest industryList.
     */
    private DataAdapter2 dataAdapter2;
    private MyGridView gridview;
    private LinearLayout ll_search;
    /**
     * Scroll container whose touch listener fades the top bar in as the page moves.
     */
    private VerticalScrollView sv;
    private RelativeLayout rlOnekey;
    private TextView tv_recruit_count;
    private TextView tv_luckymoney;
    private TextView tv_city;
    private TextView tvTitle;
    private TextView tvTop;

    /**
     * Top bar background; it starts at alpha 0 in initView and its alpha follows the scroll
     * offset.
     */
    private RelativeLayout rlRootTop;
    /**
     * Layer under the top bar that always gets the same alpha as rlRootTop.
     */
    private RelativeLayout rl_top_below;

    private RelativeLayout aboveLayout;


    private RelativeLayout rlMap;
    private RelativeLayout rlMerchantTitle;
    private LinearLayout llMerchantRoot;
    private ListView lvMerchant;

    private RelativeLayout rlTopicBanner;
    private ImageView ivBanner;//广告图片
    private RelativeLayout rlInfo;//提醒
    private ImageView ivClose;//关闭

    private TextView tvInfo;
    private TextView tvInfoText;//去完善简历
    private TextView tvInfoHint;

    private ImageView ivRight;//搜索

    private TextView tvSubtitle;

    private TextView tvButtonHead;
    private TextView tvButtonFoot;
    private DisplayImageOptions options;
    private DisplayImageOptions options1;
    private DisplayImageOptions optionsRound;//圆角头像
    private LayoutInflater inflater;

    /**
     * Sent with home requests and passed to the search, one-key search and category screens; it
     * falls back to "10000" when the preference is empty.
     */
    private String cityID;//当前城市的id
    private String cityName;//当前城市

    /**
     * Read from the base module's string resources in onCreateView and written into tvTop once the
     * page is scrolled.
     */
    private String appName;//应用名称

    /**
     * Total from the last successful unread-count reply: message, job and visitor counts added
     * together.
     */
    private int count;

    /**
     * Ad items for the auto-scrolling poster. initDataTop and showCurrentFlag both size their
     * loops by this list, so its order decides the dot and click indexes.
     */
    private List<AdimageListItem> adimageListItems;
    /**
     * After addData this points straight at the reply's NearMerchantList; it is only a source that
     * gets copied into allMerchantItems.
     */
    private List<MerchantListDetailItem> merchantItems;
    /**
     * Backing list of dataAdapter. It is cleared and refilled in place, so the adapter never needs
     * to be rebuilt.
     */
    private List<MerchantListDetailItem> allMerchantItems;

    /**
     * Ad image URLs in poster order. A clicked poster item is mapped back to its ad through its
     * index in this list.
     */
    private List<String> imageList = new ArrayList<String>();
    private List<ImageView> imageViews = new ArrayList<ImageView>();

    /**
     * Raw pager position from onPageSelected, which may run past the ad count; a city change
     * resets it to 0.
     */
    private int currentItem = 0;
    /**
     * Found lazily by showCurrentFlag; null means the indicator dots have not been built yet.
     */
    private LinearLayout flagLinearLayout;
    private AutoScrollPoster viewPager;

    /**
     * Marks the fragment visible and adds a constant key/value pair to outState before the
     * superclass writes its own state, so the bundle is never empty.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        setUserVisibleHint(true);
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes 2 to CurrentBottomState_DY for the host activity's bottom buttons as soon as the
        // fragment is created.
        CurrentBottomState_DY.changeBottomButtonsState_DY(activity, 2);

            // Options for the category icons in showJobView. They show the default logo while
            // loading, for an empty URI and on failure, and cache in memory and on disk.
            options1 = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.user_logo_default_big)
                    .showImageForEmptyUri(R.drawable.user_logo_default_big)
                    .showImageOnFail(R.drawable.user_logo_default_big)
                    .cacheInMemory(true).cacheOnDisc(true)
                    .build();// 构建完成
        // Same settings as options1; used for the banner, the grid icons, the poster images and
        // the merchant photos.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true).cacheOnDisc(true)
                .build();// 构建完成

        // Variant that draws bitmaps with rounded corners of radius 10 and applies EXIF
        // orientation.
        optionsRound = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .displayer(new RoundedBitmapDisplayer(10))//设置图片圆角的
                .considerExifParams(true)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true).cacheOnDisk(true).build();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Inflates the layout into the shared view field without attaching it, keeps the inflater, and
     * wires up all views through initView. The framework calls onActivityCreated after this, so
     * the views exist by the time setData fills them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.find_job_new_fragment, container, false);
        this.inflater = inflater;
        appName = getString(com.peldavik.base.R.string.app_name);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the lucky-money button texts and the unclaimed-count badge
        // follow the server each time the tab comes back; the reply goes to luckyMoneyHandler.
        CommonController.getInstance().postNoProgressDialog("http://api.example/FastRecruit/refreshRedPackV1",new LinkedHashMap<String, String>(),context,luckyMoneyHandler, GetRedPackResp.class);

        //检测用户信息是否完善
        CommonController.getInstance().postNoProgressDialog("http://api.example/FastRecruit/checkUserInfoIsPerfect",new LinkedHashMap<String, String>(),context, isFinishHandler, BaseBean.class );

        // Initializes the map SDK with the application context on each resume, after both requests
        // have been queued.
        SDKInitializer.initialize(getActivity().getApplication());
    }
    /**
     * Chooses between the cached home page and a network request once the host activity exists;
     * the views are already bound by initView at this point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        cityID = SharedPreferenceUtil.getInfoString(context, "selectCityId");
        cityName = SharedPreferenceUtil.getInfoString(context, "selectCityName");
        // Same fallbacks as initView, which has already written these defaults back, so normally
        // both values are present here.
        if(TextUtils.isEmpty(cityID)){
            cityID = "10000";
        }
        if(TextUtils.isEmpty(cityName)){
            cityName = "北京";
        }

        // A cached reply skips the network entirely: setData runs right away and no findJobIndex
        // request is sent.
        findJobResp = (FindJobResp) mCache.getAsObject("findjobrespV7");
        Log.i("aab","is");
        if(findJobResp!=null){
            Log.i("aab","mcache");
            setData();

        }else{
            // The shared map is filled with the city and coordinates; onActivityResult reuses the
            // same map later and overwrites the city entries.
            map.put("city_id",cityID);
            map.put("city_name",cityName);
            String dyLat = SharedPreferenceUtil.getInfoString(context, "curLat");
            String dyLng = SharedPreferenceUtil.getInfoString(context, "curLng");

            if(TextUtils.isEmpty(dyLat)){//未获取到经纬度时传0.0
                dyLat= "0.0";
            }
            if(TextUtils.isEmpty(dyLng)){
                dyLng= "0.0";
            }
            map.put("user_lat",dyLat);
            map.put("user_lng",dyLng);
            // The reply is delivered to handler below, which caches it and draws it.
            CommonController.getInstance().post("http://api.example/FastRecruit/findJobIndex", map,context, handler, FindJobResp.class);
        }
    }


    /**
     * Receives the findJobIndex reply, either from onActivityCreated or after a city change.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            FindJobResp resp = (FindJobResp) msg.obj;
            // A success of 1 with a null list changes nothing; any other success value shows
            // resp.error as a toast and keeps the old screen.
            if (resp.success == 1) {
                if (resp.list != null) {
                    findJobResp = resp;
                    // The old entry is removed before the new one is stored under the same key
                    // with 21600 as its lifetime argument, so the next onActivityCreated can show
                    // it without a request.
                    mCache.remove("findjobrespV7");
                    mCache.put("findjobrespV7",findJobResp, 21600);
                    Log.i("aab","mcache put");
                    setData();
                }
            } else {
                MentionUtil.showToast(context, resp.error);
            }
        }
    };

    /**
     * Fills the header texts, rebuilds the industry grid and loads only the first ad image into
     * ivBanner, then defers the category rows and the merchant list.
     */
    private void setData(){
        tvTitle.setText(findJobResp.list.app_title);
        tvSubtitle.setText(findJobResp.list.app_subtitle);
        tvInfo.setText(findJobResp.list.app_datamsg);

        dataAdapter2 = new DataAdapter2(context, R.layout.job_fragment_grid_item, findJobResp.list.industryList);
        gridview.setAdapter(dataAdapter2);
        imageLoader.displayImage(findJobResp.list.adimageList.get(0).ad_image, ivBanner, options);
        // The category rows and merchant list are built 100 ms later from a handler created on the
        // calling thread. findJobResp is read when the task runs, so a newer reply stored in
        // between is the one drawn.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showJobView(findJobResp.list.merchantCategoryList);
                addData(findJobResp);
            }
        },100);
    }

    /**
     * Applies the lucky-money reply: title, button text and subtitle, plus the count badge on
     * tv_recruit_count.
     */
    private Handler luckyMoneyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            GetRedPackResp resp = (GetRedPackResp)msg.obj;
            tvButtonHead.setText(resp.list.title);
            tv_luckymoney.setText(resp.list.button_title);
            tvButtonFoot.setText(resp.list.subtitle);
            // An empty not_get leaves the badge as it was; a value such as "3" is shown with the
            // badge visible, while "0" hides it.
            if(!TextUtils.isEmpty(resp.list.not_get)){
                tv_recruit_count.setText(resp.list.not_get);
                if(Integer.valueOf(resp.list.not_get)>0){
                    tv_recruit_count.setVisibility(View.VISIBLE);
                }else{
                    tv_recruit_count.setVisibility(View.GONE);
                }
            }


        }
    };

    /**
     * Handles the user-info completeness check; a success of 1 leaves rlInfo exactly as the layout
     * or an earlier reply set it.
     */
    private Handler isFinishHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean resp = (BaseBean) msg.obj;
            if (resp.success != 1) {
                // dy_close_time holds the System.currentTimeMillis value saved when ivClose was
                // tapped, stored as a string.
                String dyTime = SharedPreferenceUtil.getInfoString(context,"dy_close_time");
                if(TextUtils.isEmpty(dyTime)){
                    rlInfo.setVisibility(View.VISIBLE);
                    //显示
                }else{
                    // The notice comes back once more than 24*60*60*1000 ms, one day, has passed
                    // since it was closed. For example, closed at 10:00 it stays hidden until
                    // 10:00 the next day and shows after that.
                    if(System.currentTimeMillis()-(Long.valueOf(dyTime))>24*60*60*1000){
                         rlInfo.setVisibility(View.VISIBLE);//显示
                    }else{
                        rlInfo.setVisibility(View.GONE);//隐藏
                    }
                }
                // The hint text is the reply's error message, so the server decides what the
                // notice says.
                tvInfoHint.setText(resp.error);

            }
        }
    };

    /**
     * Copies the reply's nearby merchants into the adapter's list and shows or hides the list
     * together with its title.
     */
    private void addData(FindJobResp resp){
        if (merchantItems == null) {
            merchantItems = new ArrayList<MerchantListDetailItem>();
        }
        if (allMerchantItems == null) {
            allMerchantItems = new ArrayList<MerchantListDetailItem>();
        }
        allMerchantItems.clear();
        // A null or empty NearMerchantList skips the refill, so allMerchantItems stays empty after
        // the clear above and the section is hidden below.
        merchantItems = resp.list.NearMerchantList;
        if(merchantItems!=null&&merchantItems.size()>0) {
            // Only the first non-empty list creates and attaches the adapter; later calls reuse
            // it.
            if (dataAdapter == null) {
                dataAdapter = new DataAdapter(context, R.layout.merchant_list_item_new, allMerchantItems);
                lvMerchant.setAdapter(dataAdapter);
            }
            // The adapter is bound to allMerchantItems once. That list is emptied first and then
            // filled with the merchants of resp, so every call shows only the latest merchants.
            allMerchantItems.addAll(merchantItems);
            dataAdapter.notifyDataSetChanged();
            Utility.setListViewHeightBasedOnChildren(lvMerchant);//重新计算ListView的高度
        }

        // Visibility follows the refilled list, so an empty reply also hides a section that an
        // earlier reply had shown.
        if(allMerchantItems.size()>0){
            lvMerchant.setVisibility(View.VISIBLE);
            rlMerchantTitle.setVisibility(View.VISIBLE);
        }else{
            lvMerchant.setVisibility(View.GONE);
            rlMerchantTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every view, sets banner sizes and click targets, hides the top bar, and starts the
     * unread-count request and the scroll-driven fade.
     */
    private void initView() {

        cityID = SharedPreferenceUtil.getInfoString(context, "selectCityId");
        cityName = SharedPreferenceUtil.getInfoString(context, "selectCityName");
        // cityID defaults to "10000" and cityName to "北京", and both are written back so later
        // readers of the same preferences see them: onActivityCreated, the grid and the category
        // clicks.
        if(TextUtils.isEmpty(cityID)){
            cityID = "10000";
            SharedPreferenceUtil.putInfoString(context,"selectCityId",cityID);
        }
        if(TextUtils.isEmpty(cityName)){
            cityName = "北京";
            SharedPreferenceUtil.putInfoString(context,"selectCityName",cityName);
        }

        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvTitle.getPaint().setFakeBoldText(true); //加粗

        sv = (VerticalScrollView) view.findViewById(R.id.sv);
        rlRootTop = (RelativeLayout) view.findViewById(R.id.rlRootTop);
        rl_top_below = (RelativeLayout) view.findViewById(R.id.rl_top_below);
        tvTop = (TextView) view.findViewById(R.id.tvTop);
        ivRight = (ImageView) view.findViewById(R.id.ivRight);
        ivRight.setImageResource(com.peldavik.base.R.drawable.icon_search);

        tvSubtitle = (TextView) view.findViewById(R.id.tvSubtitle);
        tv_luckymoney = (TextView) view.findViewById(R.id.tv_luckymoney);
        tvButtonHead = (TextView) view.findViewById(R.id.tvButtonHead);
        tvButtonFoot = (TextView) view.findViewById(R.id.tvButtonFoot);
        tv_recruit_count = (TextView) view.findViewById(R.id.tv_recruit_count);
        tv_city = (TextView) view.findViewById(R.id.tv_city);
        ll_search = (LinearLayout) view.findViewById(R.id.ll_search);
        tvInfo = (TextView) view.findViewById(R.id.tvInfo);
        gridview = (MyGridView) view.findViewById(R.id.gridview);
        rlOnekey = (RelativeLayout) view.findViewById(R.id.rlOnekey);
        ivBanner = (ImageView) view.findViewById(R.id.ivBanner);

        aboveLayout = (RelativeLayout) view.findViewById(R.id.aboveLayout);
        rlMap = (RelativeLayout) view.findViewById(R.id.rlMap);
        rlMerchantTitle = (RelativeLayout) view.findViewById(R.id.rlMerchantTitle);

        llMerchantRoot = (LinearLayout) view.findViewById(R.id.llMerchantRoot);
        lvMerchant = (ListView) view.findViewById(R.id.lvMerchant);
        rlTopicBanner = (RelativeLayout) view.findViewById(R.id.rlTopicBanner);

        viewPager = (AutoScrollPoster) view.findViewById(R.id.viewPager);


        int screenWidth = ScreenInfo.getScreenInfo(activity).widthPixels;  //获取屏幕的宽度；
        // The banner height is a third of the screen width; for example, 1080 px wide gives 360
        // px. Both the topic banner container and ivBanner get that height.
        int height = (int) (screenWidth * 1.0 / 3.0);

        rlTopicBanner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height));
        ivBanner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,height));
        // Opens the target of the first ad. Before any home data arrives the tap does nothing.
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (findJobResp == null) {
                    return;
                }
                // Only the first ad is used, the same one whose image setData loads. link_type
                // picks the target screen, and an empty or unmatched type does nothing.
                String adType = findJobResp.list.adimageList.get(0).link_type;
                AdimageListItem item = findJobResp.list.adimageList.get(0);
                if(TextUtils.isEmpty(adType)){
                    return;
                }
                if (adType.equals("url")) {//url

                    Intent intent = new Intent(activity, UrlFragmentActivity.class);
                    intent.putExtra("title", item.title);
                    intent.putExtra("url_string", item.link_url);
                    startActivity(intent);
                } else if (adType.equals("topic")) {//话题
                    Intent intent = new Intent(context, TopicDetailActivity.class);
                    intent.putExtra("topicId", item.link_id);
                    intent.putExtra("currentPosition", 0);
                    startActivity(intent);
                } else if (adType.equals("job")) {//职位
                    Intent intent = new Intent(context, JobDetailActivityNewFrist.class);
                    intent.putExtra("jobId", item.link_id);
                    intent.putExtra("merchant_id", item.other_id);
                    startActivity(intent);
                } else if (adType.equals("company")) {//公司
                    Intent intent = new Intent(activity, MerchantActivityNew.class);
                    intent.putExtra("brandId", item.link_id);
                    intent.putExtra("from_type","banner");
                    startActivity(intent);

                } else if (adType.equals("job_url")) {//职位url
                    Intent intent = new Intent(activity, UrlJobFragmentActivity.class);
                    intent.putExtra("title",item.title);
                    startActivity(intent);
                }else if (adType.equals("merchant")) {//企业
                    Intent intent = new Intent(activity, MerchantDetailActivityNew.class);
                    intent.putExtra("merchant_id", item.link_id);
                    intent.putExtra("evaluate_point", item.other_id);
                    startActivity(intent);
                }
            }
        });

        // One-key search requires a login. Otherwise DzCheckCodeLoginActivity opens, and the
        // search is not resumed afterwards.
        rlOnekey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(SharedPreferenceUtil.isLogin(context)){
                    Intent intent = new Intent(activity, OneKeyJobSearchActivity.class);
                    intent.putExtra("city_id",cityID);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                }

            }
        });
        rlMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, FindJobByMapActivity.class);
                startActivity(intent);
            }
        });
        // ivRight and ll_search open the same search screen, each passing the current city name
        // and id.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SearchJobActivity.class);
                intent.putExtra("city_name",cityName);
                intent.putExtra("city_id",cityID);
                startActivity(intent);
            }
        });
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, SearchJobActivity.class);
                intent.putExtra("city_name",cityName);
                intent.putExtra("city_id",cityID);
                startActivity(intent);
            }
        });
        // Opens HotCityActivity with request code 21. onActivityResult tells the replies apart by
        // result code, not by request code.
        tv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, HotCityActivity.class);
                startActivityForResult(intent, 21);
            }
        });
        tv_luckymoney.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {//礼券中心
                Intent intent = new Intent(context, GetLuckyMoneyActivity.class);
                startActivity(intent);
            }
        });

        // The top bar starts fully transparent, but only on API levels above HONEYCOMB, and the
        // fade code below uses the same check.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {//设置透明
            rlRootTop.setAlpha(0);
            rl_top_below.setAlpha(0);
        }

        tvInfoText = (TextView) view.findViewById(R.id.tvInfoText);//去完善简历
        tvInfoText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvInfoText.getPaint().setAntiAlias(true);//抗锯齿
        // Opens the resume preview when logged in, otherwise the login screen.
        tvInfoText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进入我的简历
                if(SharedPreferenceUtil.isLogin(context)){
                    Intent intent = new Intent(context, JobPerviewResumeActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(context, DzCheckCodeLoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        rlInfo = (RelativeLayout) view.findViewById(R.id.rlInfo);//检查是否显示简历未完善的标志
        tvInfoHint = (TextView) view.findViewById(R.id.tvInfoHint);
        ivClose = (ImageView) view.findViewById(R.id.ivClose);
        // Closing stores the current time, so isFinishHandler keeps the notice hidden for the next
        // day.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferenceUtil.putInfoString(context,"dy_close_time",System.currentTimeMillis()+"");
                rlInfo.setVisibility(View.GONE);
            }
        });


        //未读消息数量
        LinkedHashMap<String, String> map = new LinkedHashMap<>();

        // The unread-count request runs once per view creation, not on resume; messageHandler
        // turns the reply into an event.
        CommonController.getInstance().postNoProgressDialog("http://api.example/FastRecruit/getUnreadMsgCountDY", map,
                getActivity(), messageHandler, MessageCountResp.class);

        // Maps the scroll offset to an alpha between the top bar's transparent and opaque states,
        // both while dragging and after the finger lifts.
        sv.setOnTouchListener(new View.OnTouchListener() {// 根据滚动距离调整顶部栏的透明度
                private int lastY = 0;
                private int touchEventId = 0;
                // The scroll distance over which the bar fades from 0 to 1, in pixels as returned
                // by Common.dip2px for 142. If that comes to 284 px, a scrollY of 142 gives alpha
                // 0.5 and 0 gives fully transparent.
                private int height = Common.dip2px(context,142);
                //rlRootTop 的height
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        View scrollView = (View) msg.obj;
                        // Every message here is sent with touchEventId as its what code, so only
                        // this listener's own polls pass the check.
                        if (msg.what == touchEventId) {
                            if (lastY == scrollView.getScrollY()) {
                                //设置顶部底板透明度，有滑动变化
                                rlRootTop.setBackgroundColor(getResources().getColor(R.color.top_bg));
                                tvTop.setText(appName);
                                ivRight.setVisibility(View.VISIBLE);
                                float scrollY = (float)scrollView.getScrollY();
                                float alpha = scrollY/(float)height;
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                    rlRootTop.setAlpha(alpha);
                                    rl_top_below.setAlpha(alpha);
                                    tvTop.setAlpha(alpha);
                                    ivRight.setAlpha(alpha);
                                }

                            } else {
                                rlRootTop.setBackgroundColor(getResources().getColor(R.color.top_bg));
                                tvTop.setText(appName);
                                ivRight.setVisibility(View.VISIBLE);
                                float scrollY = (float)scrollView.getScrollY();
                                float alpha = scrollY/(float)height;
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                    rlRootTop.setAlpha(alpha);
                                    rl_top_below.setAlpha(alpha);
                                    tvTop.setAlpha(alpha);
                                    ivRight.setAlpha(alpha);
                                }
                                // The next check is queued before lastY is recorded, but it cannot
                                // run until this one returns, so it compares against the value
                                // read here.
                                handler.sendMessageDelayed(handler.obtainMessage(touchEventId, scrollView), 5);
                                lastY = scrollView.getScrollY();
                            }
                        }
                    }
                };

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        // While dragging, the alpha tracks the current offset directly, without
                        // any polling.
                        case MotionEvent.ACTION_MOVE:
                            //设置顶部底板透明度，有滑动变化
                            rlRootTop.setBackgroundColor(getResources().getColor(R.color.top_bg));
                            tvTop.setText(appName);
                            ivRight.setVisibility(View.VISIBLE);

                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                float scrollY = (float)v.getScrollY();
                                float alpha = scrollY/(float)height;

                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                    rlRootTop.setAlpha(alpha);
                                    rl_top_below.setAlpha(alpha);
                                    tvTop.setAlpha(alpha);
                                    ivRight.setAlpha(alpha);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            //设置顶部底板透明度，有滑动变化
                            rlRootTop.setBackgroundColor(getResources().getColor(R.color.top_bg));
                            float scrollY = (float)v.getScrollY();
                            float alpha = scrollY/(float)height;
                            tvTop.setText(appName);
                            ivRight.setVisibility(View.VISIBLE);
                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                rlRootTop.setAlpha(alpha);
                                rl_top_below.setAlpha(alpha);
                                tvTop.setAlpha(alpha);
                                ivRight.setAlpha(alpha);
                            }
                            // One delayed check starts on lift; the handler re-queues itself for
                            // as long as the scroll keeps moving.
                            handler.sendMessageDelayed(handler.obtainMessage(touchEventId, v), 5);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
    }


    /**
     * Builds one ImageView per ad and collects the ad URLs, hands the URLs to the poster, and
     * auto-scrolls every 3000 ms only when there is more than one image. A single ad stays still.
     */
    private void initDataTop() {
        int i = 0;
        for (i = 0; i < adimageListItems.size(); i++) {

            ImageView image = new ImageView(activity);
            image.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage(adimageListItems.get(i).ad_image, image,
                    options);

            imageList.add(adimageListItems.get(i).ad_image);
            imageViews.add(image);
        }

        showCurrentFlag(currentItem);
        // Pager positions may grow past the ad count, so the dot index is the position modulo the
        // size; for example, position 7 with 3 ads lights dot 1.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                showCurrentFlag(arg0 % adimageListItems.size());
                currentItem = arg0;

            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        viewPager.addItems(imageList);
        if (imageList.size() > 1) {
            viewPager.startAutoScroll(3000);
        } else {
            viewPager.stopScroll();
        }
        // The clicked item is matched to its ad with indexOf on imageList, so two ads with the
        // same URL both resolve to the first one. Targets are chosen by link_type, the same way as
        // for ivBanner.
        viewPager.setOnItemViewClickListener(new AutoScrollPoster.OnItemViewClickListener() {
                    @Override
                    public void onItemViewClick(View view, Object item) {
                        int num = imageList.indexOf(item);
                        String adType = adimageListItems.get(num).link_type;
                        AdimageListItem adItem = adimageListItems.get(num);
                        if(TextUtils.isEmpty(adType)){
                            return;
                        }
                        if (adType.equals("url")) {//url

                            Intent intent = new Intent(activity, UrlFragmentActivity.class);
                            intent.putExtra("title", adItem.title);
                            intent.putExtra("url_string", adItem.link_url);
                            startActivity(intent);
                        } else if (adType.equals("topic")) {//话题
                            Intent intent = new Intent(context, TopicDetailActivity.class);
                            intent.putExtra("topicId", adItem.link_id);
                            intent.putExtra("currentPosition", 0);
                            startActivity(intent);
                        } else if (adType.equals("job")) {//职位
                            Intent intent = new Intent(context, JobDetailActivityNewFrist.class);
                            intent.putExtra("jobId", adItem.link_id);
                            intent.putExtra("merchant_id", adItem.other_id);
                            startActivity(intent);
                        } else if (adType.equals("company")) {//公司
                            Intent intent = new Intent(activity, MerchantActivityNew.class);
                            intent.putExtra("brandId", adItem.link_id);
                            intent.putExtra("from_type","banner");

                            startActivity(intent);
                        } else if (adType.equals("job_url")) {//职位url
                            Intent intent = new Intent(activity, UrlJobFragmentActivity.class);
                            intent.putExtra("title",adItem.title);
                            startActivity(intent);
                        }else if (adType.equals("merchant")) {//企业
                            Intent intent = new Intent(activity, MerchantDetailActivityNew.class);
                            intent.putExtra("merchant_id", adItem.link_id);
                            intent.putExtra("evaluate_point", adItem.other_id);
                            startActivity(intent);
                        }
                    }
                }
        );

    }

    /**
     * Keeps one dot per ad in bannerIndexLayout, with the dot at currentItem highlighted. The
     * first call builds the dots, a call where the ad count differs from the dot count rebuilds
     * them, and otherwise only the drawables are swapped. A single ad hides the row.
     */
    private void showCurrentFlag(int currentItem) {
        //依次添加index图片
        if (flagLinearLayout == null) {//第一次显示
            flagLinearLayout = (LinearLayout) view.findViewById(R.id.bannerIndexLayout);
            // With one ad no dots are added, so the next call sees 0 children against 1 item,
            // takes the rebuild branch and hides the row again.
            if (adimageListItems.size() == 1) {
                flagLinearLayout.setVisibility(View.GONE);
                return;
            }
            for (int i = 0; i < adimageListItems.size(); i++) {
                ImageView imageView = new ImageView(activity);
                if (i == currentItem) {
                    imageView.setImageResource(R.drawable.focus_slider_current);
                } else {
                    imageView.setImageResource(R.drawable.focus_slider_white_default);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each dot gets a 2 dp margin on both sides, so neighbouring dots sit 4 dp apart.
                layoutParams.leftMargin = Common.dip2px(activity, 2);
                layoutParams.rightMargin = Common.dip2px(activity, 2);
                imageView.setLayoutParams(layoutParams);
                flagLinearLayout.addView(imageView);
            }
        } else if (flagLinearLayout.getChildCount() != adimageListItems.size()) {//第二次显示，获取新item的index
            flagLinearLayout.removeAllViews();
            if (adimageListItems.size() == 1) {
                flagLinearLayout.setVisibility(View.GONE);
                return;
            }
            for (int i = 0; i < adimageListItems.size(); i++) {
                ImageView imageView = new ImageView(activity);
                if (i == currentItem) {
                    imageView.setImageResource(R.drawable.focus_slider_current);
                } else {
                    imageView.setImageResource(R.drawable.focus_slider_white_default);
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.leftMargin = Common.dip2px(activity, 2);
                layoutParams.rightMargin = Common.dip2px(activity, 2);
                imageView.setLayoutParams(layoutParams);
                flagLinearLayout.addView(imageView);
            }
        } else {
            //第三次显示，把前面获取的index直接替换一下就好了。
            if (adimageListItems.size() == 1) {
                flagLinearLayout.setVisibility(View.GONE);
                return;
            }
            // Only reached when the dot count equals the ad count, so getChildAt(i) exists for
            // every i in this loop.
            for (int i = 0; i < adimageListItems.size(); i++) {
                if (i == currentItem) {
                    ImageView flagImageView = (ImageView) flagLinearLayout.getChildAt(i);
                    flagImageView.setImageResource(R.drawable.focus_slider_current);
                } else {
                    ImageView flagImageView = (ImageView) flagLinearLayout.getChildAt(i);
                    flagImageView.setImageResource(R.drawable.focus_slider_white_default);
                }
            }
        }
    }
    /**
     * Grid adapter for industry tiles; each cell shows a title and a logo and opens a job list.
     */
    class DataAdapter2 extends ArrayAdapter<FindJobIconItem> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter2(Context context, int resource,
                           List<FindJobIconItem> objects) {
            super(context, resource, objects);
            this.resourceId = resource;
            inflater = getActivity().getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final FindJobIconItem bean = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvTitle = (TextView) ViewHolder
                    .get(convertView, R.id.tvTitle);
            ImageView ivLogo = (ImageView) ViewHolder
                    .get(convertView, R.id.ivLogo);
            // An empty title leaves whatever text a recycled convertView already had.
            if (!TextUtils.isEmpty(bean.title)) {
                tvTitle.setText(bean.title);
            }

            imageLoader.displayImage(bean.logo, ivLogo, options);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The city is saved before the next screen opens, so it reads the same
                    // selection.
                    SharedPreferenceUtil.putInfoString(context, "selectCityId", cityID);
                    SharedPreferenceUtil.putInfoString(context, "selectCityName", cityName);
                    // The "全部" tile opens the all-positions screen with from set to findJob. Any
                    // other tile opens JobListActivity with its industry and position ids, and the
                    // "附近" tile is sent with the title "全部".
                    if(TextUtils.equals("全部",bean.title)){
                        Intent intent = new Intent(activity, AllPositionAcitvity.class);
                        intent.putExtra("from","findJob");
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent(activity, JobListActivity.class);
                        intent.putExtra("city_name", cityName);
                        intent.putExtra("industryId", bean.industry_id);
                        intent.putExtra("positionid", bean.position_id); //传positionID 和 industry  bean.industry_id
                        if ("附近".equals(bean.title)) {
                            intent.putExtra("title", "全部");
                        } else {
                            intent.putExtra("title", bean.title);
                        }
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }
    }
    /**
     * List adapter for nearby merchants. Each row shows the recruiter, company, distance, a verify
     * badge and up to four job cells laid out two per row.
     */
    class DataAdapter extends ArrayAdapter<MerchantListDetailItem> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int resource,
                           List<MerchantListDetailItem> objects) {
            super(context, resource, objects);
            this.resourceId = resource;
            inflater = getActivity().getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final MerchantListDetailItem bean = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            // An item with a null merchant_id stands for a loading row: only llBottomloading is
            // shown, and the rest of the binding is skipped.
            if (bean.merchant_id == null) {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                return convertView;
            } else {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            }
            CircleImageView ivBrand = (CircleImageView) ViewHolder
                    .get(convertView, R.id.ivBrand);
            CircleImageView ivPhoto = (CircleImageView) ViewHolder
                    .get(convertView, R.id.ivPhoto);
            ImageView ivVerify = (ImageView) ViewHolder
                    .get(convertView, R.id.ivVerify);
            TextView tvTitle = (TextView) ViewHolder.get(convertView, R.id.tvTitle);
            TextView tvSubtitle = (TextView) ViewHolder.get(convertView, R.id.tvSubtitle);
            TextView tvAddress = (TextView) ViewHolder.get(convertView, R.id.tvAddress);
            LinearLayout llPosition = (LinearLayout) ViewHolder.get(convertView, R.id.llPosition);

            // The brand image is always hidden; ivPhoto carries the merchant logo instead.
            ivBrand.setVisibility(View.GONE);
            imageLoader.displayImage(bean.logo, ivPhoto,
                    options);
            // The row heading prefers title and falls back to company_title when title is empty.
            if(!TextUtils.isEmpty(bean.title)){//总标题
                tvSubtitle.setText(bean.title);
            }else{//总标题
                tvSubtitle.setText(bean.company_title);
            }

            tvTitle.setText(bean.true_name + " / " + bean.position_title);//招聘人信息
            tvAddress.setText("距您" + bean.dist );
            // The verify badge hides only when both flags equal "0". A null flag does not equal
            // "0", so the badge shows.
            if (TextUtils.equals(bean.is_authentication, "0") && TextUtils.equals(bean.is_card_authentication, "0")) {//如果ID实名制和电子版实名制都是0
                ivVerify.setVisibility(View.GONE);
            } else {
                ivVerify.setVisibility(View.VISIBLE);
            }


            // Job cells are rebuilt from scratch on each bind, because a recycled convertView may
            // still hold another merchant's cells.
            llPosition.removeAllViews();
            // With more than four jobs, the first three go into rows of two and the fourth cell is
            // a more cell that opens the merchant detail. For example, 7 jobs give row 1 with jobs
            // 0 and 1, and row 2 with job 2 and the more cell.
            if (bean.joblist.size() > 4) {
                for (int i = 0; i < 3; i++) {//载3个职位标题
                    // Each even index starts a new horizontal row, and every cell is added to the
                    // last row.
                    if (i % 2 == 0) {
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearLayout.setLayoutParams(layoutParams);
                        llPosition.addView(linearLayout);
                    }
                    LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearParams1.weight = 1;
                    // Inflated without a parent, so the item root's own layout params are not
                    // applied; the weight-1 params set below give each cell an equal share of the
                    // row.
                    View itemView = getActivity().getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
                    TextView recruitPositionName_tv = (TextView) itemView.findViewById(R.id.tvRecruitPositionName);
                    TextView price_tv = (TextView) itemView.findViewById(R.id.tvPrice);
                    RelativeLayout rlpositionLayout = (RelativeLayout) itemView.findViewById(R.id.rlNormal);
                    RelativeLayout rlmoreLayout = (RelativeLayout) itemView.findViewById(R.id.rlMore);
                    ImageView ivjp = (ImageView) itemView.findViewById(R.id.ivJp);

                    if (TextUtils.equals(bean.joblist.get(i).is_jp, "1")) {
                        ivjp.setVisibility(View.VISIBLE);
                    } else {
                        ivjp.setVisibility(View.GONE);
                    }

                    rlpositionLayout.setVisibility(View.VISIBLE);
                    rlmoreLayout.setVisibility(View.INVISIBLE);
                    recruitPositionName_tv.setText(bean.joblist.get(i).job_title);
                    price_tv.setText(bean.joblist.get(i).base_treatment_min + "~" + bean.joblist.get(i).base_treatment_max);
                    // The salary range is drawn as min~max in the DIN font, which is loaded from
                    // assets on every bind.
                    price_tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN-REGULAR.TTF"));
                    itemView.setLayoutParams(linearParams1);
                    ((LinearLayout) llPosition.getChildAt(llPosition.getChildCount() - 1)).addView(itemView);
                    if (bean.joblist.size() == i + 1) {
                        if (bean.joblist.size() % 2 == 1) {
                            TextView tv = new TextView(context);
                            tv.setLayoutParams(linearParams1);
                            tv.setTag("more");
                            tv.setVisibility(View.INVISIBLE);
                            ((LinearLayout) llPosition.getChildAt(llPosition.getChildCount() - 1)).addView(tv);
                        }
                    }
                    // Final copy of the loop index so the click listener opens the job at this
                    // position.
                    final int indexInJob = i;
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, JobDetailActivityNewFrist.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("jobId", bean.joblist.get(indexInJob).job_id);
                            bundle.putString("merchant_id", bean.merchant_id);
                            bundle.putString("merchantTitle", bean.merchant_title);
                            // The position id travels as an int, converted from the job's string
                            // position_id when the cell is tapped.
                            bundle.putInt("positionid",Integer.valueOf( bean.joblist.get(indexInJob).position_id)); //招聘职位ID
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
                LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams1.weight = 1;
                View itemView = getActivity().getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
                RelativeLayout rlpositionLayout = (RelativeLayout) itemView.findViewById(R.id.rlNormal);
                RelativeLayout rlmoreLayout = (RelativeLayout) itemView.findViewById(R.id.rlMore);

                rlpositionLayout.setVisibility(View.INVISIBLE);
                rlmoreLayout.setVisibility(View.VISIBLE);
                itemView.setLayoutParams(linearParams1);
                ((LinearLayout) llPosition.getChildAt(llPosition.getChildCount() - 1)).addView(itemView);
                // The more cell opens the merchant detail and passes xj as evaluate_point.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, MerchantDetailActivityNew.class);
                        intent.putExtra("evaluate_point", bean.xj);
                        intent.putExtra("merchant_id", bean.merchant_id);
                        startActivity(intent);
                    }
                });

            } else {
                // With four or fewer jobs, all are shown two per row. An odd count gets an
                // invisible weighted filler so the last job keeps half the width; for example, 3
                // jobs give rows [0, 1] and [2, filler]. An empty joblist leaves llPosition empty.
                for (int j = 0; j < bean.joblist.size(); j++) {
                    if (j % 2 == 0) {
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearLayout.setLayoutParams(layoutParams);
                        llPosition.addView(linearLayout);
                    }
                    LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    linearParams1.weight = 1;
                    View itemView = getActivity().getLayoutInflater().inflate(R.layout.merchant_list_item_new_item, null);
                    TextView recruitPositionName_tv = (TextView) itemView.findViewById(R.id.tvRecruitPositionName);
                    TextView price_tv = (TextView) itemView.findViewById(R.id.tvPrice);
                    RelativeLayout rlpositionLayout = (RelativeLayout) itemView.findViewById(R.id.rlNormal);
                    RelativeLayout rlmoreLayout = (RelativeLayout) itemView.findViewById(R.id.rlMore);
                    ImageView ivjp = (ImageView) itemView.findViewById(R.id.ivJp);

                    if (TextUtils.equals(bean.joblist.get(j).is_jp, "1")) {
                        ivjp.setVisibility(View.VISIBLE);
                    } else {
                        ivjp.setVisibility(View.GONE);
                    }

                    rlpositionLayout.setVisibility(View.VISIBLE);
                    rlmoreLayout.setVisibility(View.INVISIBLE);
                    recruitPositionName_tv.setText(bean.joblist.get(j).job_title);
                    price_tv.setText(bean.joblist.get(j).base_treatment_min + "~" + bean.joblist.get(j).base_treatment_max);
                    price_tv.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/DIN-REGULAR.TTF"));
                    itemView.setLayoutParams(linearParams1);
                    ((LinearLayout) llPosition.getChildAt(llPosition.getChildCount() - 1)).addView(itemView);
                    if (bean.joblist.size() == j + 1) {
                        if (bean.joblist.size() % 2 == 1) {
                            TextView tv = new TextView(context);
                            tv.setLayoutParams(linearParams1);
                            tv.setTag("more");
                            tv.setVisibility(View.INVISIBLE);
                            ((LinearLayout) llPosition.getChildAt(llPosition.getChildCount() - 1)).addView(tv);
                        }
                    }
                    final int indexInJob2 = j;
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, JobDetailActivityNewFrist.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("jobId", bean.joblist.get(indexInJob2).job_id);
                            bundle.putString("merchant_id", bean.merchant_id);
                            bundle.putString("merchantTitle", bean.merchant_title);
                            bundle.putInt("positionid",Integer.valueOf( bean.joblist.get(indexInJob2).position_id)); //招聘职位ID
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                }
            }
            // Tapping the row itself posts a MerchantInfoEvent carrying the item through the
            // default EventBus for subscribers to handle; no screen is opened here.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    MerchantInfoEvent merchantInfoEvent = new MerchantInfoEvent();
                    merchantInfoEvent.info = bean;
                    EventBus.getDefault().post(merchantInfoEvent);
                }
            });
            return convertView;
        }
    }
    /**
     * Lays the category items into rows of four inside llMerchantRoot, which is cleared first so
     * repeated calls do not stack rows.
     */
    private void showJobView( List<FindJobIconItem> list) {
        llMerchantRoot.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            if (i % 4 == 0) {
                LinearLayout linearLayout = new LinearLayout(activity);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Every row except the first gets a 10 dp top margin.
                if (i != 0) {
                    layoutParams.topMargin = Common.dip2px(context, 10);
                }
                linearLayout.setLayoutParams(layoutParams);
                llMerchantRoot.addView(linearLayout);
            }
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            linearParams.weight = 1;
            // Inflated without a parent for the same reason as the job cells: the weight-1 params
            // below decide the width.
            View itemView = activity.getLayoutInflater().inflate(R.layout.industry_list_item, null);
            TextView industryName_tv = (TextView) itemView.findViewById(R.id.tvIndustryName);
            ImageView industryIcon_iv = (ImageView) itemView.findViewById(R.id.ivIndustryIcon);
            industryName_tv.setText(list.get(i).group_title);
            imageLoader.displayImage(list.get(i).url, industryIcon_iv, options1);

            itemView.setLayoutParams(linearParams);//LinearLayout
            ((LinearLayout) llMerchantRoot.getChildAt(llMerchantRoot.getChildCount() - 1)).addView(itemView);
            // After the last item, invisible weighted fillers pad the final row to four cells so
            // the icons keep a quarter width. A remainder of 1 adds three fillers, 2 adds two, 3
            // adds one and 0 adds none; for example, 6 items give a full row and a row of 2 items
            // plus 2 fillers.
            if (list.size() == i + 1) {
                int num = list.size() % 4;
                if (num == 1) {
                    TextView tv = new TextView(activity);
                    tv.setLayoutParams(linearParams);
                    tv.setTag("more");
                    tv.setVisibility(View.INVISIBLE);
                    TextView tv1 = new TextView(activity);
                    tv1.setLayoutParams(linearParams);
                    tv1.setTag("more");
                    tv1.setVisibility(View.INVISIBLE);
                    TextView tv2 = new TextView(activity);
                    tv2.setLayoutParams(linearParams);
                    tv2.setTag("more");
                    tv2.setVisibility(View.INVISIBLE);

                    ((LinearLayout) llMerchantRoot.getChildAt(llMerchantRoot.getChildCount() - 1)).addView(tv);
                    ((LinearLayout) llMerchantRoot.getChildAt(llMerchantRoot.getChildCount() - 1)).addView(tv1);
                    ((LinearLayout) llMerchantRoot.getChildAt(llMerchantRoot.getChildCount() - 1)).addView(tv2);
                } else if (num == 2) {
                    TextView tv = new TextView(activity);
                    tv.setLayoutParams(linearParams);
                    tv.setTag("more");
                    tv.setVisibility(View.INVISIBLE);
                    TextView tv1 = new TextView(activity);
                    tv1.setLayoutParams(linearParams);
                    tv1.setTag("more");
                    tv1.setVisibility(View.INVISIBLE);
                    ((LinearLayout) llMerchantRoot.getChildAt(llMerchantRoot.getChildCount() - 1)).addView(tv);
                    ((LinearLayout) llMerchantRoot.getChildAt(llMerchantRoot.getChildCount() - 1)).addView(tv1);
                } else if (num == 3) {
                    TextView tv = new TextView(activity);
                    tv.setLayoutParams(linearParams);
                    tv.setTag("more");
                    tv.setVisibility(View.INVISIBLE);
                    ((LinearLayout) llMerchantRoot.getChildAt(llMerchantRoot.getChildCount() - 1)).addView(tv);
                }

            }
            final FindJobIconItem findJobIconItem = list.get(i);
            final int index = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The city is saved before either screen opens, the same way as in the
                    // industry grid.
                    SharedPreferenceUtil.putInfoString(context, "selectCityId", cityID);
                    SharedPreferenceUtil.putInfoString(context, "selectCityName", cityName);
                    Intent intent = new Intent(activity, MerchantListActivity.class);
                    intent.putExtra("id", list.get(index).group_id);
                    intent.putExtra("title", list.get(index).group_title);
                    intent.putExtra("industryId", list.get(index).industry_id);
                    // The "更多" item opens MoreMerchantActivity with the city id; every other title
                    // uses the MerchantListActivity intent prepared above with the group id, title
                    // and industry id.
                    if ("更多".equals(findJobIconItem.group_title)) {
                        Intent moreIntent = new Intent(activity, MoreMerchantActivity.class);
                        moreIntent.putExtra("city_id", cityID);
                        startActivity(moreIntent);
                    } else {
                        startActivity(intent);
                    }
                }
            });
        }

    }
    /**
     * Adds the message, job and visitor counts, e.g. 2 + 1 + 3 = 6, and broadcasts the total as an
     * UnReadDYMessageEvent. A reply whose success is not 1 posts nothing, so count and any badge
     * keep their previous values.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            MessageCountResp resp = (MessageCountResp) msg.obj;
            if (resp.success == 1) {
                count = resp.list.message_count + resp.list.job_count + resp.list.visitor_count;

                Log.i("aab", "dyMessageCount = "+count);

                UnReadDYMessageEvent unReadMessageEvent = new UnReadDYMessageEvent();

                unReadMessageEvent.dyMessageCount = count;
                EventBus.getDefault().post(unReadMessageEvent);
            }
        }
    };

    /**
     * Handles replies from the screens this fragment started, telling them apart by result code
     * only.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 21 posts the shared map to workIndex with a plain new Handler, so
        // nothing in this class reads that reply.
        if (resultCode == 21) {
            CommonController.getInstance().post("http://api.example/User/workIndex", map, context, new Handler(), WorkIndexResp.class);
        } else if (resultCode == 22) {//来自城市选择页面
            // The pager position goes back to 0 for the new city's data.
            currentItem = 0;
            cityName = data.getStringExtra("selectCityName");//当前城市
            cityID = data.getStringExtra("selectCityId");
            // An empty city name skips the save and the reload. Otherwise every "市" is removed
            // before saving, so "北京市" becomes "北京".
            if(!TextUtils.isEmpty(cityName)){
                cityName = cityName.replace("市", "");
                SharedPreferenceUtil.putInfoString(context, "selectCityName", cityName);
                SharedPreferenceUtil.putInfoString(context, "selectCityId", cityID);
                tv_city.setText(cityName);
                map.put("city_id",cityID);
                map.put("city_name",cityName);
                // Requests fresh home data for the new city. handler replaces the cached entry, so
                // the next onActivityCreated shows this city's page.
                CommonController.getInstance().post("http://api.example/FastRecruit/findJobIndex", map,context, handler, FindJobResp.class);

            }

        }
    }
}
