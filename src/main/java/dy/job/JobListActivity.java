/*
 * Shows a paged, filterable list of job postings and lets the user open a posting or start a chat
 * about it. onCreate fills the shared request map with city and coordinates, requests the position
 * and district filter data after a short delay, and calls getData for the first page. Each
 * job-list response arrives in handler, which passes it to addData to append rows to
 * allMerchantItems. Three drop-down popups (area, position, sort order) and pull-to-refresh all
 * end in refreshData, which resets paging so that the next response replaces the rows. Further
 * pages load when DataAdapter binds the trailing placeholder row, whose job_id is null.
 */
package dy.job;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.beardedhen.androidbootstrap.BootstrapButton;
import com.bumptech.glide.Glide;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import dy.activity.MyApplication;
import dy.adapter.CategorySelectAdapterNew;
import dy.bean.CategoryBean;
import dy.bean.CheckChatResp;
import dy.bean.DzPositionResp;
import dy.bean.JobDetailResp;
import dy.bean.JobListItem;
import dy.bean.JobListResp;
import dy.bean.PositionListData;
import dy.bean.PositionListItem;
import dy.controller.CommonController;
import dy.dao.CommonDao;
import dy.huanxin.ui.ChatActivity;
import dy.mvvm.util.EventUtil;
import dy.util.Common;
import dy.util.MentionUtil;
import dy.util.ScreenInfo;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.MyDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class JobListActivity extends BaseActivity {

    private AutoCompleteTextView search;
    private TextView tvPosition, tvArea, tvSortOrder, tvDefaultMention, tvTop, tvMention;
    private String paizi;
    private String user_lat;
    private String user_lng;
    private String paiziName = "岗位";
    private String orderName = "排序";
    private ListView lvMerchant, lvLeft, lvPositionRight, lvPositionLeft, lvRight;
    private PopupWindow popupWindowStyle, popupWindowDistance, popupWindowSortOrder;
    /**
     * At most one of these flags is true. Each records whether its popup is open, so a second tap
     * on the same tab closes the popup instead of reopening it.
     */
    private boolean isShowAllStyle = false, isDistance = false, isSortOder = false;
    private DataAdapterPositionLeft dataAdapterPositionLeft;
    private DataAdapterPositionRight dataAdapterPositionRight;

    /**
     * Used to centre the drop-downs. It holds the width of whichever popup init built last. All
     * three popups are screenWidth wide, so the offset (screenWidth - dialgoWidth) / 2 comes to 0.
     */
    private int dialgoWidth;
    private int screenWidth;
    private RelativeLayout rlPaizi, rlSortOrder, rlDefault, rlAllMerchant;
    private int nowPosition = 0;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private String company_title, position_id, company_id;
    private String area_id, district_id;
    /**
     * merchantItems holds only the latest page from the server. allMerchantItems is the backing
     * list of DataAdapter and collects every page, plus at most one placeholder row at the end.
     */
    private List<JobListItem> merchantItems, allMerchantItems;
    private JobListItem item, currentJobIterm;
    private String headTitle;
    private DataAdapterLeft dataAdapterLeft;
    private DataAdapterRight dataAdapterRight;
    private String areaName = "区域";
    private String districtName;
    private List<AreaListItem> areaListItems;//区域的子区域
    /**
     * Jobs the user has opened. The list is kept in mCache under "jobListItems", reloaded in
     * onResume, and its entries are unique by job_id.
     */
    private List<JobListItem> jobListItems;
    private JobListResp jobListResp;
    private DisplayImageOptions options;
    private ImageView ivRight, ivFooterBanner;
    private boolean isBigImageview = false;
    private String category;
    private View head;
    private ImageView ivBack;
    private String keyWordtext;
    private SwipeRefreshLayout swipe;
    /**
     * Set by pull-to-refresh so that getData uses the request overload without the page argument.
     * handler clears it on the next response.
     */
    private boolean isSwipe = false;
    /**
     * Set by refreshData and consumed by handler. When it is set, handler drops the adapter and
     * the collected rows before adding the new page.
     */
    private boolean isRefreshing = false;
    private DataAdapter dataAdapter;
    private String cityName, cityId;
    private CityDistrictListResp cityDistrictListResp;
    private List<PositionListItem> jobPositionListDetailItems;
    private View viewBg;
    /**
     * Starting sizes for the footer banner, replaced in onCreate. width scales the loaded image's
     * height. defaultHeight is the banner height while the image loads or after a failed load.
     */
    private int width = 640;
    private int defaultHeight = 100;
    // The banner URLs already faded in.
    private final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
    /**
     * Records that the header view has been added once; addData reads it to decide between adding
     * and removing the header.
     */
    private boolean isAdd = false;
    private DzPositionResp dzPositionResp;
    private String indsutryId;
    private String industry_id;

    /**
     * Receives each job-list response. The refresh reset runs before addData, so addData sees a
     * null adapter and an empty row list and rebuilds from scratch. isLoading is cleared so that
     * the placeholder row can request the next page.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            jobListResp = (JobListResp) msg.obj;
            isLoading = false;
            Log.e("aab", "isRefresh = " + isRefreshing);
            if (isRefreshing) {
                dataAdapter = null;
                if (allMerchantItems != null) {
                    allMerchantItems.clear();
                }
                isRefreshing = false;
            }
            isSwipe = false;
            if (swipe != null) {
                swipe.setRefreshing(false);
            }
            // A success value other than 1 for the first page hides the list and shows the empty
            // view. On a later page the rows already collected stay shown.
            if (jobListResp.success == 1) {
                addData(jobListResp);
            } else if (pageIndex == 1) {
                lvMerchant.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
            }
        }
    };
    private JobDetailResp infoResp;

    /**
     * Appends one page to allMerchantItems and keeps the load-more placeholder at the end.
     * pageSumNew is taken from the first response whose pageInfo.num is nonzero and stays until
     * refData resets it to 0. While it is 0, nothing is appended, and only the choice between the
     * empty view and the list is made from the current row count.
     */
    private void addData(JobListResp result) {
        if (merchantItems == null) {
            merchantItems = new ArrayList<JobListItem>();
        }
        if (allMerchantItems == null) {
            allMerchantItems = new ArrayList<JobListItem>();
        }
        if (pageSumNew == 0 && result.pageInfo.num != 0) {
            pageSumNew = result.pageInfo.pageCount;
        }
        // clear() empties the previous response's list object. Its rows were already copied into
        // allMerchantItems by addAll, so they stay shown.
        merchantItems.clear();
        merchantItems = result.list;

        // A null adapter means the first page or a refresh. isAdd lets the header be added only on
        // the first build, before setAdapter, which older ListView versions require. Every later
        // build with a head title takes the else branch and removes the header.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(this, R.layout.fix_job_list_item_for_head, allMerchantItems);
            if (!TextUtils.isEmpty(headTitle)) {
                if (lvMerchant.getHeaderViewsCount() == 0 && !isAdd) {
                    isAdd = true;
                    lvMerchant.addHeaderView(head);
                } else {
                    lvMerchant.removeHeaderView(head);
                }
            }
            lvMerchant.setAdapter(dataAdapter);
        }
        if (pageSumNew != 0) {
            // On every page after the first, the last row is the placeholder added by the previous
            // call, so it is removed before the new rows go in.
            if (pageIndex != 1) {
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            }
            allMerchantItems.addAll(merchantItems);
            // pageIndex is post-incremented inside the test, so it advances on every appended
            // page. Example with pageCount 3: page 1 gives 3 > 1, pageIndex becomes 2 and a
            // placeholder is added. Page 3 gives 3 > 3, which is false, so pageIndex becomes 4 and
            // the footer banner is loaded instead of a placeholder.
            if (pageSumNew > pageIndex++) {
                // A row with a null job_id is the placeholder. DataAdapter shows a loading view
                // for it and requests the next page when it is bound.
                JobListItem jobListItem = new JobListItem();
                jobListItem.job_id = null;
                allMerchantItems.add(jobListItem);
            } else {
                if (result.footerInfo != null) {
                    // Only on the last page is the footer banner loaded into ivFooterBanner. A
                    // failed load resets its height and hides it.
                    imageLoader.displayImage(result.footerInfo.image_url, ivFooterBanner, new ImageLoadingListener() {

                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    defaultHeight);
                            ivFooterBanner.setLayoutParams(params);
                            ivFooterBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    defaultHeight);
                            ivFooterBanner.setLayoutParams(params);
                            ivFooterBanner.setVisibility(View.GONE);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (loadedImage != null) {
                                // The height keeps the image's aspect ratio at the banner width.
                                // Example: width 1040 and a 640 x 200 image give 1040 * 200 / 640
                                // = 325 pixels, with integer division truncating any fraction.
                                int height = width * loadedImage.getHeight() / loadedImage.getWidth();
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                        height);
                                ivFooterBanner.setLayoutParams(params);
                                ivFooterBanner.setScaleType(ImageView.ScaleType.FIT_XY);
                                ImageView imageView = (ImageView) view;
                                // The fade animation runs only the first time a URL finishes
                                // loading; later loads of the same URL show at once.
                                boolean firstDisplay = !displayedImages.contains(result.footerInfo.image_url);
                                if (firstDisplay) {
                                    FadeInBitmapDisplayer.animate(imageView, 500);
                                    displayedImages.add(result.footerInfo.image_url);
                                }
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
                }
            }
            dataAdapter.notifyDataSetChanged();
        }
        // The choice is made from the accumulated rows, not from this page. On a refresh whose
        // page count is 0, the list is empty and the empty view is shown.
        if (allMerchantItems.size() > 0) {
            lvMerchant.setVisibility(View.VISIBLE);
            rlDefault.setVisibility(View.GONE);
        } else {
            lvMerchant.setVisibility(View.GONE);
            rlDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Total page count reported by the server. 0 means not yet known, and refData resets it so
     * that the next response sets it again.
     */
    private int pageSumNew = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().pushActivity(this);
        // These values feed the footer banner sizes in addData. Example on a 1080-pixel-wide
        // screen: defaultHeight is 1080 / 5 = 216.
        width = ScreenInfo.getScreenInfo(this).widthPixels - Common.dip2px(this, 20);
        defaultHeight = (int) (ScreenInfo.getScreenInfo(this).widthPixels * 1d / 5);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_job_photo).showImageForEmptyUri(R.drawable.default_job_photo)
                .showImageOnFail(R.drawable.default_job_photo).cacheInMemory(true)
                .cacheOnDisc(true).build();

        // The city name comes from the intent, then from the application object, then from the
        // saved preference, and each source is used only when the earlier one is empty. tvArea is
        // only assigned in init(), so init() has to run before this point.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("city_name"))) {
            cityName = getIntent().getStringExtra("city_name");
        } else {
            cityName = MyApplication.getInstance().cityName;
        }
        if (TextUtils.isEmpty(cityName)) {
            cityName = SharedPreferenceUtil.getInfoString(this, "selectCityName");
        }
        tvArea.setText(cityName);
        areaName = cityName;
        // A city_id extra of "0" becomes an empty string. A missing or empty extra falls back to
        // the saved city id.
        if (TextUtils.isEmpty(getIntent().getStringExtra("city_id"))) {
            cityId = SharedPreferenceUtil.getInfoString(this, "selectCityId");
        } else {
            if (TextUtils.equals(getIntent().getStringExtra("city_id"), "0")) {
                cityId = "";
            } else {
                cityId = getIntent().getStringExtra("city_id");
            }
        }
        // A coordinate extra of 0 counts as absent, so the string saved from the last location fix
        // is sent instead. getData adds the isDistance flag only when the latitude extra is
        // nonzero.
        if (getIntent().getDoubleExtra("latitude", 0) == 0) {
            user_lat = SharedPreferenceUtil.getInfoString(this, "curLat");
        } else {
            user_lat = getIntent().getDoubleExtra("latitude", 0) + "";
        }
        if (getIntent().getDoubleExtra("longitude", 0) == 0) {
            user_lng = SharedPreferenceUtil.getInfoString(this, "curLng");
        } else {
            user_lng = getIntent().getDoubleExtra("longitude", 0) + "";
        }
        Log.i("aab", "cityName = " + cityName);
        // These values go into the map shared by every request in this activity. They therefore
        // also travel with the position, job-list and job-info requests.
        map.put("city_id", cityId);
        map.put("city_name", cityName);
        map.put("user_lat", user_lat);
        map.put("user_lng", user_lng);
        if (!TextUtils.isEmpty(indsutryId)) {
            map.put("industry_id", indsutryId);
        }

        // The filter-data requests run 50 ms later on the main thread, while getData below sends
        // the first job-list request right away. The list can therefore arrive before the popups
        // have any content.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The response goes to handlerPosition, which fills the position popup.
                CommonController.getInstance().post("http://api.example/System/get_industry_position",
                        map, JobListActivity.this, handlerPosition, DzPositionResp.class);

                final LinkedHashMap<String, String> map1 = new LinkedHashMap<String, String>();
                map1.put("city_id", cityId);
                map1.put("city_name", cityName);
                map1.put("user_lat", user_lat);
                map1.put("user_lng", user_lng);
                // The district list fills the area popup. District 0 is selected, its areas are
                // shown on the right and district_id is set to it. The first job request, already
                // built by getData, does not carry that id; later requests do.
                CommonController.getInstance().postAsync("http://api.example/User/getCityDistrictList", map1, JobListActivity.this,
                        CityDistrictListResp.class, new CommonDao.AsyncEvent() {
                            @Override
                            public void eventType(Object resps) {
                                cityDistrictListResp = (CityDistrictListResp) resps;
                                if (cityDistrictListResp != null && cityDistrictListResp.success == 1
                                        && cityDistrictListResp.list != null) {
                                    areaListItems = cityDistrictListResp.list.get(0).areaList;
                                    dataAdapterLeft = new DataAdapterLeft(JobListActivity.this,
                                            R.layout.order_breakfast_item_left, cityDistrictListResp.list);
                                    dataAdapterLeft.setSelectItem(0);
                                    district_id = cityDistrictListResp.list.get(0).district_id;
                                    lvLeft.setAdapter(dataAdapterLeft);
                                    dataAdapterRight = new DataAdapterRight(JobListActivity.this,
                                            R.layout.order_breakfast_item_right, areaListItems);
                                    lvRight.setAdapter(dataAdapterRight);
                                }
                            }
                        });
            }
        }, 50);

        getData();
    }

    private MyApplication uilApplication;
    private LocationClient mLocationClient = null;


    /**
     * Keeps the application's location client so that listener can stop it after a valid fix, and
     * registers listener with the application's location callbacks.
     */
    private void getGps() {
        uilApplication = (MyApplication) getApplication();

        mLocationClient = uilApplication.mLocationClient;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("gcj02");
        option.setScanSpan(5000);
        option.setIsNeedAddress(true);

        uilApplication.addLocationListener(listener);
    }

    private MyDialog myGpsDialog;

    /**
     * Confirming opens the main system Settings screen with request code 0. onActivityResult
     * reacts only to result code 21, so returning from Settings changes nothing here.
     */
    private void openGpsDialog() {
        myGpsDialog = new MyDialog(this, "提示", "您还没有开启定位，确定现在开启吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent("/");
                ComponentName cm = new ComponentName("com.android.settings", "com.android.settings.Settings");
                intent.setComponent(cm);
                intent.setAction("android.intent.action.VIEW");
                startActivityForResult(intent, 0);
                myGpsDialog.dismiss();
            }
        });
        myGpsDialog.show();
    }

    /**
     * Second step of the chat flow started by a tvChat tap. Once the job info arrives, it asks the
     * server whether this user may message the company about currentJobIterm. isChat lets only one
     * check through until onResume resets it, so repeated info responses before leaving the screen
     * send one check.
     */
    private Handler handlerInfo = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            infoResp = (JobDetailResp) msg.obj;
            if (infoResp.success == 1) {
                if (currentJobIterm != null) {
                    if (!isChat) {
                        final LinkedHashMap<String, String> map1 = new LinkedHashMap<String, String>();
                        // The sender id carries a "dy" prefix for the job seeker and the receiver
                        // a "dz" prefix for the company. handlerCheckChat uses the same "dz" form
                        // for the chat partner.
                        map1.put("from_user_id", "dy" + SharedPreferenceUtil.getInfoString(JobListActivity.this, "userId"));
                        map1.put("to_user_id", "dz" + currentJobIterm.company_id);
                        map1.put("job_id", currentJobIterm.job_id);
                        CommonController.getInstance().post("http://api.example/FastRecruit/checkEasemobMsgByUSERV2",
                                map1, JobListActivity.this, handlerCheckChat, CheckChatResp.class);
                    }
                    isChat = true;
                }
            }
        }
    };
    private boolean isChat = false;
    /**
     * success 1 opens the chat with the server's greeting. 2 opens the chat with the server's
     * error text passed along instead. Any other value only shows that error as a toast. Both chat
     * intents carry the job info from infoResp, so this handler relies on handlerInfo having
     * stored it first.
     */
    private Handler handlerCheckChat = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CheckChatResp chatResp = (CheckChatResp) msg.obj;
            if (chatResp.success == 1) {
                Intent intent = new Intent(JobListActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dz" + currentJobIterm.company_id);
                intent.putExtra("nickName", currentJobIterm.company_info.true_name);
                intent.putExtra("extra_say_hello", chatResp.list == null ? "" : chatResp.list.hello_msg);
                intent.putExtra("exitra_job_info", infoResp.list);
                JobListActivity.this.startActivity(intent);
            } else if (chatResp.success == 2) {
                Intent intent = new Intent(JobListActivity.this, ChatActivity.class);
                intent.putExtra("userId", "dz" + currentJobIterm.company_id);
                intent.putExtra("nickName", currentJobIterm.company_info.true_name);
                intent.putExtra("exitra_job_info", infoResp.list);
                intent.putExtra("error", chatResp.error);
                JobListActivity.this.startActivity(intent);
            } else {
                MentionUtil.showToast(JobListActivity.this, chatResp.error);
            }
        }
    };

    /**
     * Handles location fixes from the application. A null fix, or a coordinate equal to
     * Double.MIN_VALUE, counts as no location and asks the user to enable it. A fix is stored only
     * when both latitude and longitude are above 0. In that case the client is stopped, the values
     * are saved as strings for later use, and the list is requested again.
     */
    private MyApplication.OnLocationListener listener = new MyApplication.OnLocationListener() {

        @Override
        public void onGetLocation(BDLocation bdLocation) {
            if (bdLocation == null || bdLocation.getLatitude() == Double.MIN_VALUE || bdLocation.getLongitude() == Double.MIN_VALUE) {
                Log.i("aab", "app.curLat = null");
                Log.i("aab", "app.curLng = null");
                openGpsDialog();
            } else {
                uilApplication.curLat = bdLocation.getLatitude();
                uilApplication.curLng = bdLocation.getLongitude();
                if (uilApplication.curLat > 0.0 && uilApplication.curLng > 0.0) {
                    if (mLocationClient != null && mLocationClient.isStarted()) {
                        mLocationClient.stop();
                    }
                    SharedPreferenceUtil.putInfoString(JobListActivity.this, "curLat", uilApplication.curLat + "");
                    SharedPreferenceUtil.putInfoString(JobListActivity.this, "curLng", uilApplication.curLng + "");
                    Log.i("aab", "app.curLat = " + uilApplication.curLat);
                    Log.i("aab", "app.curLng = " + uilApplication.curLng);
                    getData();
                    String pushid = JPushInterface.getRegistrationID(JobListActivity.this);
                    final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
                    map.put("push_id", pushid);
                    map.put("platform", "android");
                    map.put("lat", uilApplication.curLat + "");
                    map.put("lng", uilApplication.curLng + "");
                    map.put("uid", SharedPreferenceUtil.getInfoString(JobListActivity.this, "dz_uid"));
                    // The address is saved only when the fix carries one, so an earlier saved
                    // address is kept otherwise.
                    if (bdLocation.getAddrStr() != null) {
                        SharedPreferenceUtil.putInfoString(JobListActivity.this, "address", bdLocation.getAddrStr() + "");
                    }
                }
            }
        }
    };

    /**
     * Builds the position popup from the industry list. A catch-all entry with an empty positions
     * list is inserted at index 0 of the response's own list, so left row 0 stands for every
     * position and the right list starts empty. DataAdapterPositionLeft relies on this shifted
     * index when it reads industries.get(position).
     */
    private Handler handlerPosition = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dzPositionResp = (DzPositionResp) msg.obj;
            if (dzPositionResp.success == 1) {
                if (dzPositionResp.list != null) {
                    PositionListData pd = new PositionListData();
                    pd.title = "全部";
                    pd.positions = new ArrayList<PositionListItem>();
                    dzPositionResp.list.industries.add(0, pd);
                    jobPositionListDetailItems = dzPositionResp.list.industries.get(0).positions;
                    List<PositionListData> positions = dzPositionResp.list.industries;
                    dataAdapterPositionLeft = new DataAdapterPositionLeft(JobListActivity.this, R.layout.order_breakfast_item_left,
                            positions);
                    dataAdapterPositionLeft.setSelectItem(0);
                    lvPositionLeft.setAdapter(dataAdapterPositionLeft);

                    List<PositionListItem> pli = jobPositionListDetailItems;
                    dataAdapterPositionRight = new DataAdapterPositionRight(JobListActivity.this, R.layout.order_breakfast_item_right,
                            pli);
                    lvPositionRight.setAdapter(dataAdapterPositionRight);
                }
            }
        }
    };


    /**
     * Sends the job-list request for pageIndex with the current filters. Null filter values are
     * put as they are, and order_type starts at "2". isDistance is added only when a latitude
     * extra was passed; since it sits in the shared map, it stays for every later request. The
     * response always goes to handler.
     */
    private void getData() {
        map.put("pageId", pageIndex + "");
        map.put("area_id", area_id);
        map.put("district_id", district_id);
        map.put("position_id", position_id);
        map.put("keyword", keyWordtext);
        map.put("order_type", order_type);
        map.put("data_type", "v2");
        map.put("user_lat", user_lat);
        map.put("user_lng", user_lng);
        map.put("lat", user_lat);
        map.put("lng", user_lng);
        if (getIntent().getDoubleExtra("latitude", 0) != 0) {
            map.put("isDistance", "1");
        }
        // During pull-to-refresh, the overload without pageIndex is used. Both overloads deliver
        // to handler, which clears isSwipe.
        if (isSwipe) {
            CommonController.getInstance().post("http://api.example/FastRecruit/getJobListV2", map, this, handler, JobListResp.class);
        } else {
            CommonController.getInstance().post("http://api.example/FastRecruit/getJobListV2", map, this, pageIndex, handler, JobListResp.class);
        }
    }


    /**
     * Wires the three filter tabs. Each tap first closes the other two popups and then toggles its
     * own. Dismissing the others runs their dismiss listeners, which hide viewBg and reset their
     * arrows. Only after that does the newly shown popup make viewBg visible again and highlight
     * its own tab.
     */
    private void dealEvent() {

        rlAllMerchant.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isShowAllStyle = false;
                isSortOder = false;
                if (popupWindowStyle != null) {
                    popupWindowStyle.dismiss();
                }
                if (popupWindowSortOrder != null) {
                    popupWindowSortOrder.dismiss();
                }
                if (isDistance) {
                    popupWindowDistance.dismiss();
                    isDistance = false;
                } else {
                    popupWindowDistance.showAsDropDown(v, (screenWidth - dialgoWidth) / 2, 0);
                    tvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_new, 0);
                    tvPosition.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
                    tvSortOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
                    tvArea.setTextColor(getResources().getColor(R.color.default_highlight_color));
                    tvPosition.setTextColor(getResources().getColor(R.color.lucky_money_text));
                    tvSortOrder.setTextColor(getResources().getColor(R.color.lucky_money_text));
                    isDistance = true;
                    viewBg.setVisibility(View.VISIBLE);
                }
            }
        });

        // 筛选
        rlPaizi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isDistance = false;
                isSortOder = false;
                if (popupWindowDistance != null) {
                    popupWindowDistance.dismiss();
                }
                if (popupWindowSortOrder != null) {
                    popupWindowSortOrder.dismiss();
                }
                if (isShowAllStyle) {
                    popupWindowStyle.dismiss();
                    isShowAllStyle = false;
                } else {
                    popupWindowStyle.showAsDropDown(v, (screenWidth - dialgoWidth) / 2, 0);
                    tvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
                    tvPosition.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_new, 0);
                    tvSortOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
                    tvArea.setTextColor(getResources().getColor(R.color.lucky_money_text));
                    tvPosition.setTextColor(getResources().getColor(R.color.default_highlight_color));
                    tvSortOrder.setTextColor(getResources().getColor(R.color.lucky_money_text));
                    isShowAllStyle = true;
                    viewBg.setVisibility(View.VISIBLE);
                }
            }
        });

        // 排序
        rlSortOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isShowAllStyle = false;
                isDistance = false;
                if (popupWindowDistance != null) {
                    popupWindowDistance.dismiss();
                }
                if (popupWindowStyle != null) {
                    popupWindowStyle.dismiss();
                }
                if (isSortOder) {
                    popupWindowSortOrder.dismiss();
                    isSortOder = false;
                } else {
                    popupWindowSortOrder.showAsDropDown(v, (screenWidth - dialgoWidth) / 2, 0);
                    tvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
                    tvPosition.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
                    tvSortOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up_new, 0);
                    tvArea.setTextColor(getResources().getColor(R.color.lucky_money_text));
                    tvPosition.setTextColor(getResources().getColor(R.color.lucky_money_text));
                    tvSortOrder.setTextColor(getResources().getColor(R.color.default_highlight_color));
                    isSortOder = true;
                    viewBg.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * 区域
     */
    private void initPopupWindowDistance() {

        // Builds the area popup as a screenWidth square. lvLeft and lvRight are bound here and
        // receive their adapters later from the district callback in onCreate. Whatever closes the
        // popup, its dismiss listener restores the tab's arrow and colour and hides viewBg.
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.show_category_dialog_style, null, false);

        lvLeft = (ListView) contentView.findViewById(R.id.lvLeft);
        lvRight = (ListView) contentView.findViewById(R.id.lvRight);
        popupWindowDistance = new PopupWindow(contentView, screenWidth, screenWidth, false);
        popupWindowDistance.setBackgroundDrawable(new BitmapDrawable());
        popupWindowDistance.setAnimationStyle(R.anim.slide_in_top);
        dialgoWidth = popupWindowDistance.getWidth();
        popupWindowDistance.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                tvArea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
                tvArea.setTextColor(getResources().getColor(R.color.lucky_money_text));
                viewBg.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 岗位
     */
    private void initPopupWindowAllStyle() {

        // Uses the same layout as the area popup. lvPositionLeft and lvPositionRight get their
        // adapters from handlerPosition. This is the last popup init builds, so its width is the
        // value left in dialgoWidth.
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.show_category_dialog_style, null, false);

        lvPositionLeft = (ListView) contentView.findViewById(R.id.lvLeft);
        lvPositionRight = (ListView) contentView.findViewById(R.id.lvRight);
        popupWindowStyle = new PopupWindow(contentView, screenWidth, screenWidth, false);
        popupWindowStyle.setBackgroundDrawable(new BitmapDrawable());
        popupWindowStyle.setAnimationStyle(R.anim.slide_in_top);
        dialgoWidth = popupWindowStyle.getWidth();
        popupWindowStyle.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                tvPosition.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
                tvPosition.setTextColor(getResources().getColor(R.color.lucky_money_text));
                viewBg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 排序
     */
    private void initPopupWindowSortOrder() {

        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.show_sort_dialog_style, null, false);

        // The ids "1", "2" and "3" are sent as order_type. Picking one stores the id and name and
        // calls refreshData, which dismisses this popup. The dismiss listener then writes
        // orderName into tvSortOrder.
        ListView lvAllCategory = (ListView) contentView.findViewById(R.id.lvAllCategory);
        List<CategoryBean> list = new ArrayList<CategoryBean>();
        list.add(new CategoryBean("1", "默认"));
        list.add(new CategoryBean("2", "附近"));
        list.add(new CategoryBean("3", "薪酬"));
        lvAllCategory.setAdapter(new CategorySelectAdapterNew(this, list, new CategorySelectAdapterNew.ItemClickEvent() {
            @Override
            public void eventType(CategoryBean result) {
                order_type = result.id;
                orderName = result.name;
                refreshData();
            }
        }));
        // Height wraps the option rows, unlike the square area and position popups.
        popupWindowSortOrder = new PopupWindow(contentView, screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindowSortOrder.setBackgroundDrawable(new BitmapDrawable());
        popupWindowSortOrder.setAnimationStyle(R.anim.slide_in_top);
        dialgoWidth = popupWindowSortOrder.getWidth();
        popupWindowSortOrder.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                tvSortOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down_new, 0);
                tvSortOrder.setText(orderName);
                tvSortOrder.setTextColor(getResources().getColor(R.color.lucky_money_text));
                viewBg.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts as "2", the second sort option, until the user picks another.
     */
    private String order_type = "2";
    private String positionName;
    /**
     * Next page to request. It starts at 1, is advanced by addData on every appended page and is
     * reset to 1 by refData.
     */
    private int pageIndex = 1;
    /**
     * True from the placeholder's request until handler receives a response, so rebinding the
     * placeholder row does not send duplicate requests.
     */
    private boolean isLoading = false;


    /**
     * Common end point of every filter choice and of pull-to-refresh. It marks the next response
     * as a replacement, closes all popups and clears their flags, and updates the tab labels,
     * using fallback text when a name is empty. It then requests page 1. Example: tapping right
     * area row 0 before any left row leaves districtName null, so areaName becomes null and tvArea
     * shows the fallback label.
     */
    private void refreshData() {
        isRefreshing = true;
        if (popupWindowSortOrder != null) {
            popupWindowSortOrder.dismiss();
        }
        if (popupWindowStyle != null) {
            popupWindowStyle.dismiss();
        }
        if (popupWindowDistance != null) {
            popupWindowDistance.dismiss();
        }
        isDistance = false;
        isShowAllStyle = false;
        isSortOder = false;
        if (!TextUtils.isEmpty(areaName)) {
            tvArea.setText(areaName);
        } else {
            tvArea.setText("区域");
        }
        if (!TextUtils.isEmpty(positionName)) {
            tvPosition.setText(positionName);
        } else {
            tvPosition.setText("职位");
        }
        refData();
    }


    /**
     * Resetting pageSumNew to 0 lets addData take the page count from the new response.
     */
    private void refData() {
        pageIndex = 1;
        pageSumNew = 0;
        getData();
    }


    // -----区域左边的adapter
    class DataAdapterLeft extends ArrayAdapter<CityDistrictListItem> {

        /**
         * Index of the highlighted district; -1 highlights none. onCreate sets it to 0.
         */
        private int selectItem = -1;
        int resourceId;
        LayoutInflater inflater;

        public DataAdapterLeft(Context context, int textViewResourceId, List<CityDistrictListItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 获取当前项的实例
            final CityDistrictListItem bean = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvCategory = ViewHolder.get(convertView, R.id.tvCategory);
            final RelativeLayout rlOrderRoot = ViewHolder.get(convertView, R.id.rlOrderRoot);

            tvCategory.setText(bean.title);
            if (position == selectItem) {
                tvCategory.setTextColor(getResources().getColor(R.color.default_highlight_color));
                rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                tvCategory.setTextColor(getResources().getColor(R.color.rank_name_text));
                rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.bg_default_color));
            }
            rlOrderRoot.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // district_id and districtName change on every tap, even when no area is
                    // picked afterwards, so the next request from any path carries the new
                    // district.
                    district_id = bean.district_id;
                    districtName = bean.title;
                    //全部
                    if (position == 0) {
                        area_id = "0";
                        areaName = bean.title;
                        refreshData();
                    } else {
                        dataAdapterLeft.setSelectItem(position);
                        dataAdapterLeft.notifyDataSetChanged();
                        // The right adapter is rebuilt on the tapped district's own areaList from
                        // the stored response.
                        areaListItems = cityDistrictListResp.list.get(position).areaList;
                        dataAdapterRight = new DataAdapterRight(JobListActivity.this, R.layout.order_breakfast_item_right, areaListItems);
                        lvRight.setAdapter(dataAdapterRight);
                    }
                }
            });
            return convertView;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

    }

    // -----区域右边的adapter
    class DataAdapterRight extends ArrayAdapter<AreaListItem> {

        private int selectItem = -1;
        int resourceId;
        LayoutInflater inflater;

        public DataAdapterRight(Context context, int textViewResourceId, List<AreaListItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 获取当前项的实例
            final AreaListItem bean = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvCategory = ViewHolder.get(convertView, R.id.tvCategory);
            final RelativeLayout rlOrderRoot = ViewHolder.get(convertView, R.id.rlOrderRoot);

            tvCategory.setText(bean.title);
            if (position == selectItem) {
                tvCategory.setTextColor(getResources().getColor(R.color.default_highlight_color));
                rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                tvCategory.setTextColor(getResources().getColor(R.color.rank_name_text));
                rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.white));
            }
            rlOrderRoot.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //全部
                    if (position == 0) {
                        areaName = districtName;
                    } else {
                        areaName = bean.title;
                    }
                    area_id = bean.area_id;
                    refreshData();
                }
            });
            return convertView;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }


    // -----岗位左边的adapter
    class DataAdapterPositionLeft extends ArrayAdapter<PositionListData> {

        private int selectItem = -1;
        int resourceId;
        LayoutInflater inflater;

        public DataAdapterPositionLeft(Context context, int textViewResourceId, List<PositionListData> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 获取当前项的实例
            final PositionListData bean = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvCategory = ViewHolder.get(convertView, R.id.tvCategory);
            final RelativeLayout rlOrderRoot = ViewHolder.get(convertView, R.id.rlOrderRoot);
            tvCategory.setText(bean.title);
            if (position == selectItem) {
                tvCategory.setTextColor(getResources().getColor(R.color.default_highlight_color));
                rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                tvCategory.setTextColor(getResources().getColor(R.color.rank_name_text));
                rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.bg_default_color));
            }
            rlOrderRoot.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //全部
                    if (position == 0) {
                        position_id = "0";
                        dataAdapterPositionLeft.setSelectItem(0);
                        positionName = bean.title;
                        refreshData();
                    } else {
                        dataAdapterPositionLeft.setSelectItem(position);
                        dataAdapterPositionLeft.notifyDataSetChanged();
                        jobPositionListDetailItems = dzPositionResp.list.industries.get(position).positions;
                        dataAdapterPositionRight = new DataAdapterPositionRight(JobListActivity.this, R.layout.order_breakfast_item_right,
                                jobPositionListDetailItems);
                        lvPositionRight.setAdapter(dataAdapterPositionRight);
                    }
                }
            });
            return convertView;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }

    // -----岗位列表右边的adapter
    class DataAdapterPositionRight extends ArrayAdapter<PositionListItem> {

        private int selectItem = -1;
        int resourceId;
        LayoutInflater inflater;

        public DataAdapterPositionRight(Context context, int textViewResourceId, List<PositionListItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 获取当前项的实例
            final PositionListItem bean = getItem(position);
            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }
            TextView tvCategory = ViewHolder.get(convertView, R.id.tvCategory);
            final RelativeLayout rlOrderRoot = ViewHolder.get(convertView, R.id.rlOrderRoot);
            tvCategory.setText(bean.title);
            if (position == selectItem) {
                tvCategory.setTextColor(getResources().getColor(R.color.default_highlight_color));
                rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.white));
            } else {
                tvCategory.setTextColor(getResources().getColor(R.color.rank_name_text));
                rlOrderRoot.setBackgroundColor(getResources().getColor(R.color.white));
            }
            rlOrderRoot.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Sets both the id that getData sends and the label that refreshData shows.
                    position_id = bean.position_id;
                    positionName = bean.title;
                    refreshData();
                }
            });
            return convertView;
        }

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }
    }

    /**
     * 结果列表的adapter
     */
    class DataAdapter extends ArrayAdapter<JobListItem> {

        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int textViewResourceId, List<JobListItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = getLayoutInflater();
        }

        /**
         * Binds either a job row or the load-more placeholder. Both use the same layout, switching
         * between llShowContent and llBottomloading.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 获取当前项的实例
            final JobListItem bean = getItem(position);
            View view;
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else {
                view = convertView;
            }

            TextView tvTitle = ViewHolder.get(view, R.id.tvTitle);
            TextView tvWorkType = ViewHolder.get(view, R.id.tv_work_type);
            TextView tvDist = ViewHolder.get(view, R.id.tvDist);
            TextView tvSalary = ViewHolder.get(view, R.id.tvSalary);
            TextView tvJobAddress = ViewHolder.get(view, R.id.tvJobAddress);
            TextView tvExperience = ViewHolder.get(view, R.id.tvExperience);
            TextView tvCompanyName = ViewHolder.get(view, R.id.tvCompanyName);
            TextView tvName = ViewHolder.get(view, R.id.tvName);
            TextView tvChat = ViewHolder.get(view, R.id.tvChat);
            ImageView ivPositionPhoto = ViewHolder.get(view, R.id.ivPositionPhoto);
            // A null job_id marks the placeholder. Binding it calls getData unless a request is
            // pending, so the next page is requested when the row scrolls into view.
            if (bean.job_id != null) {
                view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            } else {
                // 加载更多的占位项，显示时请求下一页
                if (!isLoading) {
                    isLoading = true;
                    getData();
                }
                view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
            }

            // Fields are bound only when company_info is present. work_type "1", "2" and "3" each
            // pick the tag's colours and label.
            if (bean.company_info != null) {
                Glide.with(JobListActivity.this).load(bean.company_info.logo).into(ivPositionPhoto);
                tvTitle.setText(bean.job_title);
                if (bean.work_type.equals("1")) {
                    tvWorkType.setBackgroundColor(Color.parseColor("#FFE9ED"));
                    tvWorkType.setTextColor(Color.parseColor("#FB3863"));
                    tvWorkType.setText("全职");
                } else if (bean.work_type.equals("2")) {
                    tvWorkType.setBackgroundColor(Color.parseColor("#DCEEFF"));
                    tvWorkType.setTextColor(Color.parseColor("#0084FF"));
                    tvWorkType.setText("兼职");
                } else if (bean.work_type.equals("3")) {
                    tvWorkType.setBackgroundColor(Color.parseColor("#FFEDC7"));
                    tvWorkType.setTextColor(Color.parseColor("#F5A607"));
                    tvWorkType.setText("实习");
                }
                tvTitle.setText(bean.job_title);
                tvSalary.setText(bean.base_treatment);
                tvJobAddress.setText(bean.sub_title);
                tvExperience.setText(bean.experience);
                tvCompanyName.setText(bean.company_title);
                // The unit is appended only when present; for example, dist "3" with unit "km"
                // shows "3km".
                if (TextUtils.isEmpty(bean.dist_unit)) {
                    tvDist.setText(bean.dist);
                } else {
                    tvDist.setText(bean.dist + bean.dist_unit);
                }

                tvName.setText(bean.company_info.true_name);
                // First step of the chat flow. It stores the row in currentJobIterm and requests
                // the job info into handlerInfo. job_id and merchant_id go into the shared map, so
                // they also stay in later job-list requests.
                tvChat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean hasResume = SharedPreferenceUtil.getInfoBoolean(JobListActivity.this, "hasResume", false);
                        currentJobIterm = bean;
                        map.put("job_id", bean.job_id);
                        map.put("merchant_id", bean.merchant_id);
                        CommonController.getInstance().post("http://api.example/UserV3/getJobInfoForIM", map, JobListActivity.this, handlerInfo, JobDetailResp.class);
                    }
                });
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A position equal to the row count, or the load-more placeholder, is ignored.
                    if (position == allMerchantItems.size() || bean.job_id == null) {
                        return;
                    }
                    final JobListItem item = allMerchantItems.get(position);
                    // Adds the job to the opened-jobs history unless an entry with the same
                    // non-empty job_id is already there. The list is saved to mCache before the
                    // detail screen opens, so onResume finds it.
                    try {
                        if (jobListItems == null || jobListItems.isEmpty()) {
                            jobListItems = new ArrayList<JobListItem>();
                        }
                        boolean exitItem = false;
                        for (int i = 0; i < jobListItems.size(); i++) {
                            if (jobListItems.get(i) != null) {
                                if (!TextUtils.isEmpty(jobListItems.get(i).job_id)) {
                                    if (jobListItems.get(i).job_id.equals(item.job_id)) {
                                        exitItem = true;
                                        break;
                                    }
                                }
                            }
                        }
                        if (!exitItem) {
                            jobListItems.add(item);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mCache.put("jobListItems", (Serializable) jobListItems);
                    // Opened with startActivity, so no result comes back on this path, unlike
                    // onItemClick, which passes request code 20.
                    Intent intent = new Intent(JobListActivity.this, JobDetailActivityNewFrist.class);
                    intent.putExtra("jobId", item.job_id);
                    intent.putExtra("merchant_id", item.merchant_id);
                    JobListActivity.this.startActivity(intent);
                }
            });

            return view;
        }
    }


    @Override
    public void onBackPressed() {
        // The activity is popped from ScreenManager only when the back press closes it. A back
        // press that only closes a popup leaves it on that stack.
        // All three popups are built in init(), so isShowing is reached without a null check.
        if (popupWindowDistance.isShowing() || popupWindowSortOrder.isShowing() || popupWindowStyle.isShowing()) {
            // Each popup's dismiss listener also restores its tab's arrow and colour and hides
            // viewBg.
            if (popupWindowSortOrder != null) {
                popupWindowSortOrder.dismiss();
                isSortOder = false;
            }
            if (popupWindowStyle != null) {
                popupWindowStyle.dismiss();
                isShowAllStyle = false;
            }
            if (popupWindowDistance != null) {
                popupWindowDistance.dismiss();
                isDistance = false;
            }
        } else {
            ScreenManager.getScreenManager().popActivity(this);
            super.onBackPressed();
        }
    }

    /**
     * Binds the views and builds the popups. The popups must exist before onCreate's delayed
     * callbacks fill their lists. The intent extras read here (head_title, title, positionid,
     * text, industryId) are needed by onCreate and getData.
     */
    @Override
    public void init() {
        ivRight = (ImageView) findViewById(R.id.ivRight);
        ivRight.setVisibility(View.GONE);
        ivRight.setImageResource(R.drawable.big);
        // Switches the icon and the divider height between 1 and 0 pixels, then redraws the rows.
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBigImageview) {
                    isBigImageview = false;
                    ivRight.setImageResource(R.drawable.big);
                    lvMerchant.setDividerHeight(1);
                } else {
                    isBigImageview = true;
                    ivRight.setImageResource(R.drawable.little);
                    lvMerchant.setDividerHeight(0);
                }
                dataAdapter.notifyDataSetChanged();
            }
        });

        head = getLayoutInflater().inflate(R.layout.head_job_list, null);
        headTitle = getIntent().getStringExtra("head_title");
        TextView tvHint = (TextView) head.findViewById(R.id.tvHint);
        if (!TextUtils.isEmpty(headTitle)) {
            // The hint shows only when a head title was passed; addData adds the header to the
            // list under the same condition.
            tvHint.setText(headTitle + "”相关的其他职位");
        }
        tvPosition = (TextView) findViewById(R.id.tvPosition);

        // The position filter starts preset only when the intent has a title extra, with
        // positionid as its id.
        if (getIntent().getExtras().containsKey("title")) {
            positionName = getIntent().getStringExtra("title");
            position_id = getIntent().getStringExtra("positionid");
            tvPosition.setText(positionName);
        }
        keyWordtext = getIntent().getStringExtra("text");
        indsutryId = getIntent().getStringExtra("industryId");

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        lvMerchant = (ListView) findViewById(R.id.lvMerchant);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTop = (TextView) findViewById(R.id.tvTop);
        viewBg = findViewById(R.id.viewBg);
        // viewBg covers the content while a popup is open. Any touch on it closes all popups and
        // is consumed by returning true.
        viewBg.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindowSortOrder != null) {
                    popupWindowSortOrder.dismiss();
                    isSortOder = false;
                }
                if (popupWindowStyle != null) {
                    popupWindowStyle.dismiss();
                    isShowAllStyle = false;
                }
                if (popupWindowDistance != null) {
                    popupWindowDistance.dismiss();
                    isDistance = false;
                }
                return true;
            }
        });
        ivBack.setVisibility(View.VISIBLE);
        rlAllMerchant = (RelativeLayout) findViewById(R.id.rlAllMerchant);
        rlPaizi = (RelativeLayout) findViewById(R.id.rlPaizi);
        rlSortOrder = (RelativeLayout) findViewById(R.id.rlSortOrder);


        tvArea = (TextView) findViewById(R.id.tvArea);
        tvSortOrder = (TextView) findViewById(R.id.tvSortOrder);

        tvMention = (TextView) findViewById(R.id.tvMention);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setColorSchemeColors(getResources().getColor(R.color.top_bg));
        // A refresh starts only if none is pending. isSwipe is set first so that getData picks the
        // swipe overload.
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                map.put("user_lat", user_lat);
                map.put("user_lng", user_lng);
                isSwipe = true;
                if (!isRefreshing) {
                    refreshData();
                }
            }
        });

        dealEvent();
        initPopupWindowDistance();
        initPopupWindowSortOrder();
        initPopupWindowAllStyle();
        // parent.getAdapter() includes the header row. With a header present, position 0 maps to
        // the header, whose item is null, and the tap is skipped. The list position is passed as
        // positionid with request code 20, and onActivityResult reads it back on result code 21.
        lvMerchant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == allMerchantItems.size()) {
                    return;
                }
                final JobListItem item = (JobListItem) parent.getAdapter().getItem(position);
                if (item == null) {
                    return;
                }
                try {
                    if (jobListItems == null || jobListItems.isEmpty()) {
                        jobListItems = new ArrayList<JobListItem>();
                    }
                    boolean exitItem = false;
                    for (int i = 0; i < jobListItems.size(); i++) {
                        if (jobListItems.get(i) != null) {
                            if (!TextUtils.isEmpty(jobListItems.get(i).job_id)) {
                                if (jobListItems.get(i).job_id.equals(item.job_id)) {
                                    exitItem = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (!exitItem) {
                        jobListItems.add(item);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mCache.put("jobListItems", (Serializable) jobListItems);
                Bundle bundle = new Bundle();
                bundle.putString("jobId", item.job_id);
                bundle.putString("merchant_id", item.merchant_id);
                bundle.putString("merchantTitle", item.merchant_title);
                bundle.putInt("positionid", position);
                openActivity(JobDetailActivityNewFrist.class, bundle, 20);
            }
        });
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        tvDefaultMention.setText("暂无相关招聘");
        btnDefaultMention.setVisibility(View.GONE);
    }

    private BootstrapButton btnDefaultMention;

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.job_list_activity);
    }

    /**
     * Reloads the opened-jobs history from mCache, starting an empty list when none is stored. It
     * also clears isChat so that the next tvChat tap can run a chat check again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isChat = false;
        jobListItems = (List<JobListItem>) mCache.getAsObject("jobListItems");
        if (jobListItems == null) {
            jobListItems = new ArrayList<JobListItem>();
        }
    }

    /**
     * Result code 21 marks the row at positionid as applied (is_apply = 1) and redraws the list. A
     * null intent, or an index outside allMerchantItems, throws inside the try and is caught
     * there.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 21) {
            try {
                int positionid = data.getIntExtra("positionid", 0);
                if (allMerchantItems != null && allMerchantItems.size() > 0) {
                    allMerchantItems.get(positionid).is_apply = 1;
                }
                if (dataAdapter != null) {
                    dataAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts a message event, then removes listener so the application no longer calls into this
     * activity after it is destroyed.
     */
    @Override
    protected void onDestroy() {
        EventUtil.postReplyMessageEvent("可前往【首页】，寻找更多在招优质职位～");
        MyApplication.getInstance().removeLocationListener(listener);
        super.onDestroy();
    }
}
