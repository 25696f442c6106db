/*
 * Shows a paged list of recommended apps fetched from a server and lets the user download, cancel,
 * install or launch each one. getData posts the current page number, and the response reaches
 * handler, which calls addData to append the page to allTopicListItems. The handler then sets each
 * row's t_install from the device and disk state. GridAdapter renders each row from t_install: 0
 * or 4 offer download, 1 shows progress with cancel, 2 offers launch or reward, 3 offers install.
 * Its click handlers change that state and post AppEvent messages through EventBus. The onEvent
 * subscribers copy the new state back into the list and refresh the view.
 */
package dy.job;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import dy.bean.AppsItem;
import dy.bean.AppsResp;
import dy.bean.BaseBean;
import dy.controller.CommonController;
import dy.download.ApkUtils;
import dy.download.AppEvent;
import dy.download.DownloadManager;
import dy.download.DownloadUtils;
import dy.download.Downloader;
import dy.download.Globals;
import dy.util.Common;
import dy.util.CurrentBottomState_DY;
import dy.util.MentionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 推荐应用界面
 */
public class AppTuiActivity extends BaseActivity {


    private ImageView  ivBack;


    /**
     * Created on the first addData call and backed directly by allTopicListItems, so changes to
     * that list show up after notifyDataSetChanged.
     */
    GridAdapter adapter;

    public static final String TAG="mrp";

    Button refresh;

    static Handler mHandler;

    private ListView lv;//listview

    /**
     * Holds only the latest page returned by the server; it is replaced by resp.list on every
     * addData call.
     */
    private List<AppsItem> topicListItems;//某一页的群listitems

    /**
     * Owns every row the adapter shows, including the trailing placeholder row with id -1 that
     * triggers loading the next page.
     */
    private List<AppsItem> allTopicListItems;//从第一页到当前页的群listitems
    private TextView tvTop;
    private TextView tvRight;
    GridView gridview;

    private DisplayImageOptions options;

    private long currentBackPressedTime = 0;

    private static final int BACK_PRESSED_INTERVAL = 2000;// 两次返回按钮触发的时间间隔

    // 当前页码与总页数
    private int pageIndex = 1;// Web 端页面，按1，2开始

    /**
     * Total page count, taken from the first response whose pageInfo.num is non-zero. While it
     * stays 0, addData appends nothing.
     */
    private int pageSumNew = 0; // 需要把pageCount对应到总共几页上
    /**
     * Set in getView before a page request and cleared when the response arrives, so a placeholder
     * row bound several times sends only one request.
     */
    private boolean isLoading = false;

    /**
     * Receives the page response. Every row's t_install is recomputed here, not only the new
     * page's, so rows loaded earlier also reflect installs or deletions made since.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            AppsResp resp = (AppsResp) msg.obj;
            isLoading = false;
            if (resp.success == 1) {
                addData(resp);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Chooses state 2 if the package is installed, otherwise 3 if its
                        // downloaded file exists, otherwise 0.
                        for (int i = 0; i < allTopicListItems.size(); i++) {
                            if (ApkUtils.isInstalled(AppTuiActivity.this, allTopicListItems.get(i).pkg)) {
                                allTopicListItems.get(i).t_install = 2;
                            } else {
                                if (ApkUtils.getDownloadFile(allTopicListItems.get(i)).exists()) {
                                    allTopicListItems.get(i).t_install = 3;
                                } else {
                                    allTopicListItems.get(i).t_install = 0;
                                }
                            }
                        }
                        update();
                    }
                });

            } else {
                MentionUtil.showToast(AppTuiActivity.this, resp.error + "");
            }
        }

    };

    /**
     * Handles the reward-claim response started in startApk. On success it marks the row at
     * clickPostition with is_download "1", so case 2 of getView shows the launch label instead of
     * the reward label.
     */
    private Handler handlerGetMoney = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            BaseBean resp = (BaseBean) msg.obj;
            if (resp.success == 1) {
                allTopicListItems.get(clickPostition).is_download = "1";
                adapter.notifyDataSetChanged();
            } else {
                MentionUtil.showToast(AppTuiActivity.this, resp.error + "");
            }
        }

    };



    /**
     * Set by the launch click right after startApk sends the reward request; handlerGetMoney reads
     * it when the response arrives.
     */
    private int clickPostition ;


    /**
     * 向页面List填充数据
     */
    private void addData(AppsResp resp) {

        // Both lists are created lazily, so the first response also triggers adapter creation
        // below.
        Log.i("aab", "addData");
        if (null == topicListItems) {
            topicListItems = new ArrayList<AppsItem>();// 保存List数据
        }

        if (null == allTopicListItems) {
            allTopicListItems = new ArrayList<AppsItem>();
        }

        // Only the first qualifying response sets the page count; later responses never change it.
        if (0 == pageSumNew && 0 != resp.pageInfo.num) { // 总共只要做一次
            pageSumNew = resp.pageInfo.pageCount;
        }
        // Emptying the old page list is harmless because its rows were already copied into
        // allTopicListItems by the previous addAll.
        topicListItems.clear();
        topicListItems = resp.list;
        if (null == adapter) {
            adapter = new GridAdapter(AppTuiActivity.this, R.layout.gridview_item, allTopicListItems);
            lv.setAdapter(adapter);
        }

        // After the first page, the placeholder row at the end is dropped before the new rows are
        // appended, so only one placeholder ever exists.
        if (0 != pageSumNew) {

            if (pageIndex != 1) {
                adapter.remove(adapter.getItem(adapter.getCount() - 1));// 移除“加载更多”
            }
            allTopicListItems.addAll(topicListItems);

            // pageIndex is compared before it is incremented. With pageCount 3: page 1 gives 3>1,
            // so a placeholder is added and pageIndex becomes 2. Page 2 gives 3>2, adds a
            // placeholder and makes pageIndex 3. Page 3 gives 3>3, false, so no placeholder is
            // added and loading stops.
            if (pageSumNew > pageIndex++) {
                AppsItem appsItem = new AppsItem();
                appsItem.id=-1;
                allTopicListItems.add(appsItem);//添加“加载更多”，但是前提是不等于最后最后一页。


            }
            adapter.notifyDataSetChanged();

        }

    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CurrentBottomState_DY
                .changeBottomButtonsState_DY(AppTuiActivity.this, 2);
        // Registered here and unregistered in onDestroy, so the onEvent methods only receive
        // events while this activity exists.
        EventBus.getDefault().register(this);

        // Download infrastructure is set up before the first row can start a download.
        Globals.init(this);
        DownloadManager.init();

        // Used by imageLoader in getView for the row icons, with a 12dp rounded-corner display.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_bg_400) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_bg_400)
                .showImageOnFail(R.drawable.default_bg_400)// 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(Common.dip2px(this, 12)))// 设置成圆角图片
                .build();// 构建完成



        getData();
    }

    /**
     * Sends the request for page pageIndex; pageIndex has already been advanced by addData when
     * the previous page arrived.
     */
    private void getData() {

        map.put("group_id", "14");
        map.put("page_id", ""+pageIndex);

        CommonController.getInstance().post(
                "https://api.app.example/User/getRecommendedAppsDX", map,
                AppTuiActivity.this, handler, AppsResp.class);
    }



    /**
     * Subscribers may be called on the thread that posted the event, for example a download
     * callback, so UI refreshes go through update.
     */
    @Subscribe
    public void onEvent(AppEvent.OnApkStartEvent event) {
        Log.d(TAG, "onEvent:OnApkStartEvent:" + event.getItem().toString());
        update();
    }


    /**
     * Wraps notifyDataSetChanged in runOnUiThread so callers on any thread can refresh the list.
     */
    private void update() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Finds the first row whose pkg matches the newly added package and marks it installed with
     * progress reset.
     */
    @Subscribe
    public void onEvent(AppEvent.OnPkgAddedEvent event) {
        Log.d(TAG, "onEvent:OnPkgAddedEvent:" + event.getPkg());
        for (AppsItem item : allTopicListItems) {
            Log.d(TAG, item.pkg + ":" + event.getPkg());
            if (item.pkg.equals(event.getPkg())) {
                item.progress = 0;
                item.t_install = 2;
                break;
            }
        }

        update();
    }

    @Subscribe
    public void onEvent(AppEvent.OnDownloadStartEvent event) {
        Log.d(TAG, "onEvent:OnDownloadStartEvent:" + event.getItem().toString());
        updateList(event.getItem());
        update();
    }


    /**
     * On package removal every row's state is rebuilt with the same installed, file present, or
     * neither rule that the page handler uses.
     */
    @Subscribe
    public void onEvent(AppEvent.OnPkgRemovedEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for(int i=0;i<allTopicListItems.size();i++){
                    if(ApkUtils.isInstalled(AppTuiActivity.this,allTopicListItems.get(i).pkg)){
                        allTopicListItems.get(i).t_install=2;
                    } else {
                        if(ApkUtils.getDownloadFile(allTopicListItems.get(i)).exists()){
                            allTopicListItems.get(i).t_install=3;
                        } else {
                            allTopicListItems.get(i).t_install=0;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });


    }
    @Subscribe
    public void onEvent(AppEvent.OnDownloadingEvent event) {
        updateList(event.getItem());
        Log.d(TAG, "onEvent:OnDownloadingEvent:" + event.getItem().toString());
        update();
    }

    @Subscribe
    public void onEvent(AppEvent.OnDownloadFinishEvent event) {
        Log.d(TAG, "onEvent:OnDownloadFinishEvent:" + event.getItem().toString());
        updateList(event.getItem());
        update();
    }

    /**
     * Cancel, finish, progress and start events all apply the event item's progress and t_install
     * to the matching row via updateList.
     */
    @Subscribe
    public void onEvent(AppEvent.OnDownloadCancelEvent event) {
        Log.d(TAG, "MarketActivity:onEvent:OnDownloadCancelEvent:" + event.getItem().toString());
        updateList(event.getItem());
        update();
    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Matches rows by download url and stops at the first match; if no row has that url, nothing
     * changes.
     */
    private void updateList(AppsItem item) {
        for (AppsItem i : allTopicListItems) {
            if (i.url.equals(item.url)) {
                i.progress = item.progress;
                System.out.println("i.progress "+i+" "+i.progress);
                i.t_install = item.t_install;
                break;
            }
        }
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.fragment_apptui);
    }

    /**
     * The back icon closes the activity, and the right-hand text opens FileexActivity.
     */
    @Override
    public void init() {

        tvTop = (TextView) findViewById(R.id.tvTop);
        tvRight = (TextView) findViewById(R.id.tvRight);
        tvTop.setText("推荐应用");
        tvRight.setText("管理");
        lv=(ListView) findViewById(R.id.lv);
        ivBack= (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        tvRight.setVisibility(View.VISIBLE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AppTuiActivity.this,FileexActivity.class);
                startActivity(intent);
            }
        });

    }








    /**
     * Binds AppsItem rows to the layout passed in the constructor; it is attached to lv in
     * addData.
     */
    public class GridAdapter extends ArrayAdapter<AppsItem> {
        protected static final String TAG = "mrp";
        private final int MAX_LINES = 2;
        int resourceId;
        LayoutInflater inflater;
        ImageView imageView;
        Activity mActivity;

        public GridAdapter(Context context, int textViewResourceId,
                           List<AppsItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = ((Activity) context).getLayoutInflater();
            // Kept for launching, installing and downloading, since those calls need an Activity.
            mActivity = AppTuiActivity.this;
        }

        /**
         * Reuses recycled row views through ViewHolder, then either shows the loading footer for
         * the placeholder row or fills the row from the item's fields and t_install.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final AppsItem item = getItem(position);
            Log.d(TAG, "getView:" + item);
            final ViewHolder viewHolder;
            // Row views are looked up once per inflated view and stored in the tag; recycled views
            // reuse the cached holder.
            if (null == convertView) {
                convertView = inflater.inflate(resourceId, parent,
                        false);
                viewHolder = new ViewHolder();
                convertView.setTag(viewHolder);

                viewHolder.imageView=(ImageView) convertView
                        .findViewById(R.id.itemImage_icon);

                viewHolder.ivStar1=(ImageView) convertView
                        .findViewById(R.id.ivStar1);


                viewHolder.ivStar2=(ImageView) convertView
                        .findViewById(R.id.ivStar2);


                viewHolder.ivStar3=(ImageView) convertView
                        .findViewById(R.id.ivStar3);


                viewHolder.ivStar4=(ImageView) convertView
                        .findViewById(R.id.ivStar4);


                viewHolder.ivStar5=(ImageView) convertView
                        .findViewById(R.id.ivStar5);







                viewHolder.textname=(TextView) convertView
                        .findViewById(R.id.app_name);

                viewHolder.tvDownloadCount=(TextView) convertView
                        .findViewById(R.id.tvDownloadCount);

                viewHolder.installBtn = (Button) convertView
                        .findViewById(R.id.btns);
                viewHolder.tvAppSize=(TextView) convertView
                        .findViewById(R.id.tvAppSize);
                viewHolder.des=(TextView) convertView
                        .findViewById(R.id.des);
                viewHolder.progressBar = (ProgressBar) convertView
                        .findViewById(R.id.progressBar1);
                viewHolder.down = (ImageView) convertView
                        .findViewById(R.id.down);
                viewHolder.des.setMaxLines(MAX_LINES);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Binding the placeholder row is what requests the next page, so scrolling to the end
            // loads more automatically.
            if(item.id==-1){ //如果是最后一个的话显示正在加载
                if (!isLoading) {
                    isLoading = true;
                    getData();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
            } else {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);

                // A bonus of exactly "0.00" shows the plain title; any other value appends the
                // reward amount.
                if(TextUtils.equals("0.00",item.bonus)){
                    viewHolder.textname.setText(item.title);
                } else {
                    viewHolder.textname.setText(item.title + "(奖 " + item.bonus + " 元)");
                }
                viewHolder.tvAppSize.setText("( " + item.size + " )");
                viewHolder.des.setText(item.des);
                viewHolder.tvDownloadCount.setText(item.download_count + "人下载");

                imageLoader.displayImage(item.icon, viewHolder.imageView, options);

                // Values "1" to "5" fill that many stars. Any other value leaves the star images
                // the recycled view already had.
                if(TextUtils.equals("1",item.db_star)){
                    viewHolder.ivStar1.setImageResource(R.drawable.icon_star_press);
                    viewHolder.ivStar2.setImageResource(R.drawable.icon_star);
                    viewHolder.ivStar3.setImageResource(R.drawable.icon_star);
                    viewHolder.ivStar4.setImageResource(R.drawable.icon_star);
                    viewHolder.ivStar5.setImageResource(R.drawable.icon_star);
                }else if(TextUtils.equals("2",item.db_star)){
                    viewHolder.ivStar1.setImageResource(R.drawable.icon_star_press);
                    viewHolder.ivStar2.setImageResource(R.drawable.icon_star_press);
                    viewHolder.ivStar3.setImageResource(R.drawable.icon_star);
                    viewHolder.ivStar4.setImageResource(R.drawable.icon_star);
                    viewHolder.ivStar5.setImageResource(R.drawable.icon_star);
                }else if(TextUtils.equals("3",item.db_star)){
                    viewHolder.ivStar1.setImageResource(R.drawable.icon_star_press);
                    viewHolder.ivStar2.setImageResource(R.drawable.icon_star_press);
                    viewHolder.ivStar3.setImageResource(R.drawable.icon_star_press);
                    viewHolder.ivStar4.setImageResource(R.drawable.icon_star);
                    viewHolder.ivStar5.setImageResource(R.drawable.icon_star);
                }else if(TextUtils.equals("4",item.db_star)){
                    viewHolder.ivStar1.setImageResource(R.drawable.icon_star_press);
                    viewHolder.ivStar2.setImageResource(R.drawable.icon_star_press);
                    viewHolder.ivStar3.setImageResource(R.drawable.icon_star_press);
                    viewHolder.ivStar4.setImageResource(R.drawable.icon_star_press);
                    viewHolder.ivStar5.setImageResource(R.drawable.icon_star);
                }else if(TextUtils.equals("5",item.db_star)){
                    viewHolder.ivStar1.setImageResource(R.drawable.icon_star_press);
                    viewHolder.ivStar2.setImageResource(R.drawable.icon_star_press);
                    viewHolder.ivStar3.setImageResource(R.drawable.icon_star_press);
                    viewHolder.ivStar4.setImageResource(R.drawable.icon_star_press);
                    viewHolder.ivStar5.setImageResource(R.drawable.icon_star_press);
                }




                // A t_install outside 0 to 4 leaves the recycled row's previous button, progress
                // and colour settings in place.
                switch (item.t_install) {
                    case 0:
                        viewHolder.down.setVisibility(View.VISIBLE);
                        viewHolder.progressBar.setVisibility(View.GONE);
                        viewHolder.des.setVisibility(View.VISIBLE);
                        viewHolder.des.setTextColor(Color.parseColor("#999999"));
                        viewHolder.installBtn.setText("下载");
                        viewHolder.installBtn
                                .setBackgroundResource(R.drawable.pick_button_background);
                        break;
                    case 1:
                        viewHolder.down.setVisibility(View.GONE);
                        viewHolder.progressBar.setProgress(item.progress);
                        viewHolder.progressBar.setVisibility(View.VISIBLE);
                        viewHolder.des.setVisibility(View.VISIBLE);
                        viewHolder.des.setText(item.progress + "%");
                        viewHolder.des.setTextColor(Color.RED);
                        viewHolder.installBtn.setText("取消");
                        viewHolder.installBtn
                                .setBackgroundResource(R.drawable.pick_button_background);

                        break;
                    case 2:
                        viewHolder.down.setVisibility(View.GONE);
                        viewHolder.progressBar.setVisibility(View.GONE);
                        viewHolder.des.setVisibility(View.VISIBLE);
                        viewHolder.des.setTextColor(Color.parseColor("#999999"));
                        if(TextUtils.equals("0",item.is_download)&&!TextUtils.equals("0.00",item.bonus)){
                            viewHolder.installBtn.setText("领奖");
                        } else {
                            viewHolder.installBtn.setText("启动");
                        }
                        viewHolder.installBtn
                                .setBackgroundResource(R.drawable.blue_button_background);
                        break;
                    case 3:
                        viewHolder.down.setVisibility(View.GONE);
                        viewHolder.progressBar.setVisibility(View.GONE);
                        viewHolder.des.setVisibility(View.VISIBLE);
                        viewHolder.des.setTextColor(Color.parseColor("#999999"));
                        viewHolder.installBtn.setText("安装");
                        viewHolder.installBtn
                                .setBackgroundResource(R.drawable.blue_button_background);

                        break;
                    case 4:
                        viewHolder.down.setVisibility(View.VISIBLE);
                        viewHolder.progressBar.setVisibility(View.GONE);
                        viewHolder.des.setVisibility(View.VISIBLE);
                        viewHolder.des.setTextColor(Color.parseColor("#999999"));
                        viewHolder.installBtn.setText("下载");
                        viewHolder.installBtn
                                .setBackgroundResource(R.drawable.pick_button_background);

                        break;
                }

                viewHolder.installBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The state is read at click time rather than bind time, so a state change
                        // after binding still picks the right action.
                        switch (item.t_install) {
                            case 0:
                            case 4:
                                startDownload(item);
                                break;
                            case 1:
                                downloadCancel(item);
                                break;
                            case 2:
                                startApk(item);
                                // Set after startApk returns, before its asynchronous reward
                                // response is handled.
                                clickPostition=position;
                                break;
                            case 3:
                                installApk(item);
                                break;
                        }
                    }
                });
            }


            return convertView;
        }





        /**
         * The reward request is sent only while is_download is "0". The app is launched whether or
         * not the request is sent.
         */
        private void startApk(AppsItem item) {
            if(TextUtils.equals("0",item.is_download)) {
                map.put("app_id", "" + item.id);
                CommonController.getInstance().post(
                        "http://php.app.example/User/downloadEarnMoney", map,
                        AppTuiActivity.this, handlerGetMoney, BaseBean.class);
            }

            // The item is marked installed before launching and OnApkStartEvent is posted so the
            // list refreshes.
            item.t_install = 2;
            item.progress = 0;
            ApkUtils.runPackge(mActivity, item.pkg);
            EventBus.getDefault().post(new AppEvent.OnApkStartEvent(item));
        }

        /**
         * The row switches to downloading and the start event is posted before the duplicate
         * check. A url already tracked by DownloadManager therefore gets the new state but no
         * second downloader.
         */
        private void startDownload(final AppsItem item) {
            item.t_install = 1;
            item.progress = 0;

            EventBus.getDefault().post(new AppEvent.OnDownloadStartEvent(item));

            final File file_apk = ApkUtils.getDownloadFile(item);
            System.out.println("url = " + item.url);
            if (DownloadManager.exist(item.url)) {
                return;
            }
            Downloader loader = DownloadUtils.start(mActivity, file_apk,
                    item.url, new DownloadUtils.DownloadListener() {
                        // Time of the last progress event posted, used to limit progress events to
                        // about one every 300 ms.
                        private long lastTime;

                        @Override
                        public void onStart(int tmax) {
                            Log.d(TAG, "Downloader:onStart:" + tmax);
                        }

                        @Override
                        public void onProgress(int tmax, float progress) {
                            // Once the row has been cancelled (state 4), late progress callbacks
                            // are ignored so they cannot switch it back to downloading.
                            if (item.t_install != 4) {
                                if (System.currentTimeMillis() - lastTime > 300) {
                                    Log.d(TAG, "Downloader:onProgress:" + progress);
                                    item.t_install = 1;
                                    item.progress = (int) progress;
                                    lastTime = System.currentTimeMillis();
                                    EventBus.getDefault().post(new AppEvent.OnDownloadingEvent(item));
                                }
                            }
                        }

                        @Override
                        public void onFinish() {
                            Log.d(TAG, "Downloader:onFinish");
                            // On completion the row becomes state 3 at 100 percent, the finish
                            // event is posted, the downloader is removed from DownloadManager, and
                            // installation starts.
                            item.t_install = 3;
                            item.progress = 100;

                            EventBus.getDefault().post(new AppEvent.OnDownloadFinishEvent(item));

                            DownloadManager.remove(item.url);

                            installApk(item);

                        }

                        @Override
                        public void onCancel() {
                            // The partial file is deleted so later state checks do not treat it as
                            // a finished download.
                            Log.d(TAG, "Downloader:onCancel");

                            file_apk.delete();
                        }
                    });
            DownloadManager.add(item.url, loader);
        }



        /**
         * State 4 is set before cancelling so the progress callback guard sees it and ignores any
         * remaining callbacks.
         */
        private void downloadCancel(AppsItem item) {
            item.t_install = 4;
            item.progress = 0;
            EventBus.getDefault().post(new AppEvent.OnDownloadCancelEvent(item));

            // Looks up the downloader by url; startDownload registered it under the same url.
            DownloadManager.getDownloader(item.url).cancel();
            DownloadManager.remove(item.url);
        }

        /* 列表项控件缓存 */
        final class ViewHolder {
            TextView des;
            ProgressBar progressBar;
            ImageView down;
            Button installBtn;
            ImageView imageView;
            ImageView ivStar1;
            ImageView ivStar2;
            ImageView ivStar3;
            ImageView ivStar4;
            ImageView ivStar5;
            TextView textname;
            TextView tvDownloadCount;
            TextView tvAppSize;
        }

    }

    /**
     * Marks the row as downloaded at 100 percent, posts OnApkInstallEvent, and starts installing
     * the file that ApkUtils.getDownloadFile gives for the item.
     */
    private void installApk(AppsItem item) {
        item.t_install = 3;
        item.progress = 100;

        EventBus.getDefault().post(new AppEvent.OnApkInstallEvent(item));

        ApkUtils.install(getApplicationContext(), ApkUtils
                .getDownloadFile(item));
    }


}
