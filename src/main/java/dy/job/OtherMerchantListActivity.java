/*
 * Shows a paged list of merchants from a server, each row with logo, titles, rating stars,
 * distance and up to two jobs, and opens merchant or job detail screens on tap. onCreate fills the
 * inherited request map with city, location and merchant_id and fetches page 1. getData posts that
 * map with the current pageId, and the handler takes each MerchantListResp and passes successful
 * ones to addData. addData appends each page to allMerchantItems, which backs the adapter, and
 * while pages remain it adds a placeholder row whose binding in getView requests the next page. A
 * swipe restarts from page 1 through refreshData, and the flags isLoading, isRefreshing and
 * pendingRefresh keep a swipe and a next-page request from running at once.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.JobListItem;
import dy.bean.MerchantListDetailItem;
import dy.bean.MerchantListResp;
import dy.controller.CommonController;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.FooterListViewWithoutBackground;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout must be set by loadViewLayout before init looks up views. addData and getView use
 * lvMerchant and rlDefault, which only init assigns, so init must have run before any response is
 * handled.
 */
public class OtherMerchantListActivity extends BaseActivity {

    private View viewBg;
    private TextView tvTop;
    private ImageView ivBack;
    private TextView tvMention;
    /**
     * Rows of the latest page only. Each addData call replaces it with the response list, after
     * clearing the previous page's list, whose rows are already copied into allMerchantItems.
     */
    private List<MerchantListDetailItem> merchantItems;
    /**
     * Backing list of dataAdapter. ArrayAdapter keeps this same list object, so rows added or
     * removed here show after notifyDataSetChanged. It holds every loaded row and, while pages
     * remain, one trailing placeholder with a null merchant_id.
     */
    private List<MerchantListDetailItem> allMerchantItems;
    private MerchantListResp merchantListResp;
    private FooterListViewWithoutBackground lvMerchant;
    private DataAdapter dataAdapter;
    /**
     * Page number sent as pageId on the next request. addData advances it after each page it
     * appends, so once page 1 is added it holds 2, the page the placeholder will request.
     */
    private int pageIndex = 1;
    /**
     * Total page count, taken from the first response whose num is non-zero. 0 means not yet
     * known, and addData appends nothing while it stays 0.
     */
    private int pageSumNew = 0;

    private String city = "北京";
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private String cityName;

    private List<JobListItem> jobListItems;
    private String positionName;


    private SwipeRefreshLayout swipe;
    /**
     * Chooses which CommonController post variant getData uses. A swipe sets it and every response
     * clears it.
     */
    private boolean isSwipe = false;

    /**
     * True from refreshData until its response arrives. The handler then clears allMerchantItems
     * before adding page 1, so a refresh replaces the list rather than extending it.
     */
    private boolean isRefreshing = false;
    /**
     * True only while a next-page request started from the placeholder row is in flight. The
     * placeholder checks it, so binding the same row repeatedly sends just one request.
     */
    private boolean isLoading = false;
    // A pull while a next page is on its way: the refresh is sent once that page has arrived.
    private boolean pendingRefresh = false;

    private TextView tvDefaultMention;
    private RelativeLayout rlDefault;
    private BootstrapButton btnDefaultMention;
    private String merchant_id;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getScreenManager().pushActivity(this);
        // Every image state (loading, empty URI, failure) shows the same default photo, and loaded
        // images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_job_photo)
                .showImageForEmptyUri(R.drawable.default_job_photo)
                .showImageOnFail(R.drawable.default_job_photo)
                .cacheInMemory(true).cacheOnDisc(true)
                .build();

        // City and location come from shared preferences and go into the inherited map. Every
        // later request reuses this map, and only pageId changes between pages.
        String cityId = SharedPreferenceUtil.getInfoString(this, "selectCityId");
        cityName = SharedPreferenceUtil.getInfoString(this, "selectCityName");
        map.put("city_id",cityId);
        map.put("city_name",cityName);
        String strCurLat = SharedPreferenceUtil.getInfoString(this, "curLat");
        String strCurLng = SharedPreferenceUtil.getInfoString(this, "curLng");
        map.put("user_lat",strCurLat);
        map.put("user_lng",strCurLng);

        // getStringExtra returns null when the extra is absent.
        merchant_id = getIntent().getStringExtra("merchant_id");
        map.put("merchant_id",merchant_id);
        // The first load sets neither isSwipe nor isLoading, so it uses the post variant that
        // takes pageIndex.
        getData();
    }

    /**
     * Both variants send the same map to the same endpoint and hand the response to handler as a
     * MerchantListResp. Only the swipe path leaves out pageIndex.
     */
    private void getData() {
        map.put("pageId",pageIndex + "");
        if (isSwipe) {
            CommonController.getInstance().postNoProgressDialog("http://api.example/User/getMerchantListV3", map, this, handler,
                    MerchantListResp.class);
        } else {
            CommonController.getInstance().post("http://api.example/User/getMerchantListV3", map, this, pageIndex,
                    handler, MerchantListResp.class);
        }
    }

    /**
     * isRefreshing must be set before the request goes out, so that the handler drops the old rows
     * when page 1 returns.
     */
    private void refreshData() {
        isRefreshing = true;
        refData();
    }

    /**
     * Resetting pageSumNew to 0 lets addData take the page count afresh from the new first page.
     */
    private void refData() {
        pageIndex = 1;
        pageSumNew = 0;
        getData();
    }


    /**
     * Merges one successful response into the adapter's list, keeps the placeholder row and footer
     * in step with the remaining pages, and decides between the list and the empty panel.
     */
    private void addData(MerchantListResp merchantListResp2) {
        if (merchantItems == null) {
            merchantItems = new ArrayList<MerchantListDetailItem>();
        }

        if (allMerchantItems == null) {
            allMerchantItems = new ArrayList<MerchantListDetailItem>();
        }

        // Only the first response with rows sets the total. Later responses leave it as it is, so
        // a pageCount that changes during paging is not picked up.
        if (pageSumNew == 0 && merchantListResp2.pageInfo.num!= 0) {
            pageSumNew = merchantListResp2.pageInfo.pageCount;
        }

        // Clearing before reassigning empties the previous response's list, whose rows were
        // already copied into allMerchantItems. On the first call it clears the fresh empty list.
        merchantItems.clear();
        merchantItems = merchantListResp2.list;


        // The adapter is created once. Later pages only change allMerchantItems and notify.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(this, R.layout.merchant_list_item, allMerchantItems);
            lvMerchant.setAdapter(dataAdapter);
        }

        if (pageSumNew != 0) {
            // From page 2 on, the last row is the placeholder added with the previous page, so it
            // is removed before the new rows go in. After a refresh pageIndex is 1 again, and the
            // cleared list has no placeholder to remove.
            if (pageIndex != 1) {
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            }

            allMerchantItems.addAll(merchantItems);
            // The comparison uses pageIndex before the increment. With pageCount 3, page 1 gives 3
            // > 1, pageIndex becomes 2 and a placeholder is added. Page 2 gives 3 > 2, pageIndex
            // becomes 3, and another placeholder is added. Page 3 gives 3 > 3, which is false, so
            // pageIndex becomes 4 and the footer is shown instead.
            if (pageSumNew > pageIndex++) {
                // Placeholder row without merchant_id; rendering it loads the next page
                MerchantListDetailItem merchantDetailItem = new MerchantListDetailItem();
                merchantDetailItem.merchant_id = null;
                allMerchantItems.add(merchantDetailItem);
                // The footer stays hidden while the placeholder row stands in as the loading
                // indicator, and is shown once the last page is in.
                lvMerchant.hideFooterView();
            } else {
                lvMerchant.showFooterView();
            }
            dataAdapter.notifyDataSetChanged();
        }

        // This is decided from the whole list, so a page with no rows still shows the earlier
        // rows. Only an empty total shows the default panel.
        if (allMerchantItems.size() > 0) {
            lvMerchant.setVisibility(View.VISIBLE);
            rlDefault.setVisibility(View.GONE);
        } else {
            lvMerchant.setVisibility(View.GONE);
            rlDefault.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Receives every list response, whether from the first load, a next page or a refresh. It is
     * created in a field initializer, so the no-argument Handler binds to the thread that
     * constructs the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            merchantListResp = (MerchantListResp) msg.obj;
            // Cleared for any response, success or not, so the placeholder can request again when
            // it is bound again.
            isLoading = false;
            // Old rows are dropped only when the refresh's page 1 arrives, so the list stays
            // visible while the refresh is in flight.
            if (isRefreshing) {
                if (allMerchantItems != null) {
                    allMerchantItems.clear();
                }
                isRefreshing = false;
            }


            isSwipe = false;
            // While a deferred refresh is pending, the spinner keeps running, because that refresh
            // is sent below.
            if (swipe != null && !pendingRefresh) {
                swipe.setRefreshing(false);
            }
            // A response with success other than 1 hides the list only on the first page.
            if (merchantListResp.success == 1) {
                addData(merchantListResp);
            } else if (pageIndex == 1) {
                lvMerchant.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
            }
            // A swipe made during a next-page load is sent only now, after that page has been
            // merged, so the two responses cannot interleave. isSwipe is set again because it was
            // cleared above.
            if (pendingRefresh) {
                pendingRefresh = false;
                isSwipe = true;
                refreshData();
            }
        }

    };

    @Override
    public void init() {
        // The company_title extra becomes the screen title.
        positionName = getIntent().getStringExtra("company_title");
        lvMerchant = (FooterListViewWithoutBackground) findViewById(R.id.lvMerchant);


        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText(positionName);
        viewBg = findViewById(R.id.viewBg);
        ivBack.setVisibility(View.VISIBLE);
        tvMention = (TextView) findViewById(R.id.tvMention);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        swipe = (SwipeRefreshLayout) this
                .findViewById(R.id.swipe);
        swipe.setColorScheme(R.color.holo_blue_bright,
                R.color.holo_orange_light, R.color.holo_green_light,
                R.color.holo_red_light);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Location is read again into the map, so the refreshed pages carry the latest
                // saved coordinates.
                String strCurLat = SharedPreferenceUtil.getInfoString(OtherMerchantListActivity.this, "curLat");
                String strCurLng = SharedPreferenceUtil.getInfoString(OtherMerchantListActivity.this, "curLng");
                map.put("user_lat",strCurLat);
                map.put("user_lng",strCurLng);
                isSwipe = true;
                // A swipe during a next-page load is deferred through pendingRefresh. A swipe
                // during a refresh is dropped, and that refresh's response stops the spinner.
                // isSwipe is set in every case.
                if (isLoading) {
                    pendingRefresh = true;
                } else if (!isRefreshing) {
                    refreshData();
                }
            }
        });

        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        // Text of the default panel shown when the list is empty. Its button is hidden.
        tvDefaultMention.setText("暂无相关招聘");
        btnDefaultMention.setVisibility(View.GONE);

    }

    /**
     * Binds merchant rows from allMerchantItems and turns the placeholder row into the loading row
     * that fetches the next page.
     */
    class DataAdapter extends ArrayAdapter<MerchantListDetailItem> {
        int resourceId;
        LayoutInflater inflater;
        /**
         * Star views of the row being bound. getView reassigns them before each switchGeneralSet
         * call, which touches only these fields, so that call must come after the lookups.
         */
        ImageView iv_person_general_1;
        ImageView iv_person_general_2;
        ImageView iv_person_general_3;
        ImageView iv_person_general_4;
        ImageView iv_person_general_5;

        public DataAdapter(Context context, int resource, List<MerchantListDetailItem> objects) {
            super(context, resource, objects);
            resourceId = resource;
            inflater = OtherMerchantListActivity.this.getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView,
                            ViewGroup parent) {

            final MerchantListDetailItem bean = getItem(position);
            View view;
            // Recycled views are reused as they stand, so each branch below resets the visibility
            // of every part it controls.
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else {
                view = convertView;
            }

            // Placeholder row: show the loading indicator and request the next page
            if (bean.merchant_id == null) {
                // Binding the placeholder requests the page at the current pageIndex, which
                // addData already advanced, unless that request or a refresh is still pending.
                if (!isLoading && !isRefreshing) {
                    isLoading = true;
                    getData();
                }
                lvMerchant.changeText();
                view.findViewById(R.id.llShowContent).setVisibility(
                        View.GONE);
                view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                return view;
            }

            // A recycled placeholder view has its content hidden and loading shown, so both are
            // reset here.
            view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
            view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);

            ImageView ivPositionPhoto = ViewHolder.get(view, R.id.ivPositionPhoto);
            RelativeLayout rl_head = ViewHolder.get(view, R.id.rl_head);
            TextView tvCompanyTitle = ViewHolder.get(view, R.id.tvCompanyTitle);
            TextView tvMerchantTitle = ViewHolder.get(view, R.id.tvMerchantTitle);
            TextView tv_evaluate_count = ViewHolder.get(view, R.id.tv_evaluate_count);
            TextView tv_merchant_type = ViewHolder.get(view, R.id.tv_merchant_type);
            TextView tvDistance = ViewHolder.get(view, R.id.tvDistance);
            TextView tv_more = ViewHolder.get(view, R.id.tv_more);
            TextView tv_item_one_title = ViewHolder.get(view, R.id.tv_item_one_title);
            TextView tv_item_one_count = ViewHolder.get(view, R.id.tv_item_one_count);
            TextView tv_item_one_subtitle = ViewHolder.get(view, R.id.tv_item_one_subtitle);
            TextView tv_item_one_treatment = ViewHolder.get(view, R.id.tv_item_one_treatment);
            TextView tv_item_two_title = ViewHolder.get(view, R.id.tv_item_two_title);
            TextView tv_item_two_count = ViewHolder.get(view, R.id.tv_item_two_count);
            TextView tv_item_two_subtitle = ViewHolder.get(view, R.id.tv_item_two_subtitle);
            TextView tv_item_two_treatment = ViewHolder.get(view, R.id.tv_item_two_treatment);
            final RelativeLayout rl_item_one = ViewHolder.get(view, R.id.rl_item_one);
            final RelativeLayout rl_more = ViewHolder.get(view, R.id.rl_more);
            final View view_one_item_line = ViewHolder.get(view, R.id.view_one_item_line);
            final RelativeLayout rl_item_two = ViewHolder.get(view, R.id.rl_item_two);
            final View view_two_item_line = ViewHolder.get(view, R.id.view_two_item_line);
            final View view_tvmore_line = ViewHolder.get(view, R.id.view_tvmore_line);
            LinearLayout ll_evaluate = ViewHolder.get(view, R.id.ll_evaluate);

            iv_person_general_1 = ViewHolder.get(view, R.id.iv_person_general_1);
            iv_person_general_2 = ViewHolder.get(view, R.id.iv_person_general_2);
            iv_person_general_3 = ViewHolder.get(view, R.id.iv_person_general_3);
            iv_person_general_4 = ViewHolder.get(view, R.id.iv_person_general_4);
            iv_person_general_5 = ViewHolder.get(view, R.id.iv_person_general_5);


            imageLoader.displayImage(bean.logo, ivPositionPhoto, options);
            if (!TextUtils.isEmpty(bean.company_title)) {
                tvCompanyTitle.setText(bean.company_title);
                tvCompanyTitle.setVisibility(View.VISIBLE);
            } else {
                tvCompanyTitle.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.merchant_title)) {
                tvMerchantTitle.setText("(" + bean.merchant_title + ")");
                tvMerchantTitle.setVisibility(View.VISIBLE);
            } else {
                tvMerchantTitle.setVisibility(View.GONE);
            }
            // xj is the score text, and empty or "0" hides the rating. Otherwise it is parsed as a
            // float and truncated, so "4.6" lights 4 stars and shows "4.6" with its suffix, while
            // "0.5" shows the text with no lit star. xj must be numeric text, since Float.valueOf
            // throws NumberFormatException otherwise.
            String xj = bean.xj;
            if (!TextUtils.isEmpty(xj) && !"0".equals(xj)) {
                switchGeneralSet((int) Float.valueOf(xj).floatValue());
                tv_evaluate_count.setText(xj + "分");
                tv_evaluate_count.setVisibility(View.VISIBLE);
                ll_evaluate.setVisibility(View.VISIBLE);
            } else {
                tv_evaluate_count.setVisibility(View.GONE);
                switchGeneralSet(0);
                ll_evaluate.setVisibility(View.GONE);
            }

            // Distance appears only when both value and unit are present, joined without a space,
            // e.g. "1.2" and "km" give "1.2km".
            if (!TextUtils.isEmpty(bean.dist) && !TextUtils.isEmpty(bean.dist_unit)) {
                tvDistance.setText(bean.dist + bean.dist_unit);
                tvDistance.setVisibility(View.VISIBLE);
            } else {
                tvDistance.setVisibility(View.GONE);
            }

            // Tapping the header or the more row opens the merchant detail and finishes this
            // screen, so going back does not return here.
            rl_head.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OtherMerchantListActivity.this, MerchantDetailActivityNew.class);
                    intent.putExtra("merchant_id", bean.merchant_id);
                    startActivity(intent);
                    finish();
                }
            });

            rl_more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(OtherMerchantListActivity.this, MerchantDetailActivityNew.class);
                    intent.putExtra("merchant_id", bean.merchant_id);
                    startActivity(intent);
                    finish();
                }
            });

            // Up to two jobs are shown inline. With more jobs, the more row's text carries the
            // remaining count, e.g. 5 jobs give 3.
            if (bean.joblist != null && bean.joblist.size() > 0 ) {
                if (bean.joblist.size() == 1) {
                    tv_item_one_title.setText(bean.joblist.get(0).job_title);
                    tv_item_one_count.setText(bean.joblist.get(0).head_count + "名");
                    tv_item_one_subtitle.setText(bean.joblist.get(0).sub_title);
                    tv_item_one_treatment.setText(bean.joblist.get(0).base_treatment);
                    rl_item_one.setVisibility(View.VISIBLE);
                    view_one_item_line.setVisibility(View.VISIBLE);
                    rl_item_two.setVisibility(View.GONE);
                    view_two_item_line.setVisibility(View.GONE);
                    rl_more.setVisibility(View.GONE);
                    view_tvmore_line.setVisibility(View.GONE);
                } else if (bean.joblist.size() == 2){
                    tv_item_one_title.setText(bean.joblist.get(0).job_title);
                    tv_item_one_count.setText(bean.joblist.get(0).head_count + "名");
                    tv_item_one_subtitle.setText(bean.joblist.get(0).sub_title);
                    tv_item_one_treatment.setText(bean.joblist.get(0).base_treatment);
                    tv_item_two_title.setText(bean.joblist.get(1).job_title);
                    tv_item_two_count.setText(bean.joblist.get(1).head_count + "名");
                    tv_item_two_subtitle.setText(bean.joblist.get(1).sub_title);
                    tv_item_two_treatment.setText(bean.joblist.get(1).base_treatment);
                    rl_item_one.setVisibility(View.VISIBLE);
                    view_one_item_line.setVisibility(View.VISIBLE);
                    rl_item_two.setVisibility(View.VISIBLE);
                    view_two_item_line.setVisibility(View.VISIBLE);
                    rl_more.setVisibility(View.GONE);
                    view_tvmore_line.setVisibility(View.GONE);
                } else {
                    tv_item_one_title.setText(bean.joblist.get(0).job_title);
                    tv_item_one_count.setText(bean.joblist.get(0).head_count + "名");
                    tv_item_one_subtitle.setText(bean.joblist.get(0).sub_title);
                    tv_item_one_treatment.setText(bean.joblist.get(0).base_treatment);
                    tv_item_two_title.setText(bean.joblist.get(1).job_title);
                    tv_item_two_count.setText(bean.joblist.get(1).head_count + "名");
                    tv_item_two_subtitle.setText(bean.joblist.get(1).sub_title);
                    tv_item_two_treatment.setText(bean.joblist.get(1).base_treatment);
                    tv_more.setText("查看其他"+ (bean.joblist.size() - 2) + "个职位");
                    rl_item_one.setVisibility(View.VISIBLE);
                    view_one_item_line.setVisibility(View.VISIBLE);
                    rl_item_two.setVisibility(View.VISIBLE);
                    view_two_item_line.setVisibility(View.VISIBLE);
                    rl_more.setVisibility(View.VISIBLE);
                    view_tvmore_line.setVisibility(View.VISIBLE);
                }
            } else {
                // A merchant with no jobs hides every job row and divider, so a recycled view
                // shows no leftover jobs.
                rl_item_one.setVisibility(View.GONE);
                view_one_item_line.setVisibility(View.GONE);
                rl_item_two.setVisibility(View.GONE);
                view_two_item_line.setVisibility(View.GONE);
                rl_more.setVisibility(View.GONE);
                view_tvmore_line.setVisibility(View.GONE);
            }

            // These listeners are set even when the rows are hidden. A GONE row takes no taps, so
            // get(0) and get(1) run only when that many jobs exist. position_id must be numeric
            // text, since Integer.valueOf throws NumberFormatException otherwise. Unlike the
            // merchant taps, these keep this screen open.
            rl_item_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OtherMerchantListActivity.this, JobDetailActivityNewFrist.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("jobId", bean.joblist.get(0).job_id);
                    bundle.putString("merchant_id",bean.merchant_id);
                    bundle.putString("merchantTitle", bean.merchant_title);
                    bundle.putInt("positionid",Integer.valueOf(bean.joblist.get(0).position_id));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            rl_item_two.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OtherMerchantListActivity.this, JobDetailActivityNewFrist.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("jobId", bean.joblist.get(1).job_id);
                    bundle.putString("merchant_id",bean.merchant_id);
                    bundle.putString("merchantTitle", bean.merchant_title);
                    bundle.putInt("positionid",Integer.valueOf(bean.joblist.get(1).position_id));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });


            return view;
        }

        /**
         * Scores 0 to 5 change the images, and 0 (a score below 1) lights no star. Values outside
         * 0 to 5 hit default and leave the stars as they were, including on a recycled row.
         */
        private void switchGeneralSet(int tempScores) {
            switch (tempScores) {
                case 0:
                    iv_person_general_1.setImageResource(R.drawable.evaluate_small_star_notyet);
                    iv_person_general_2.setImageResource(R.drawable.evaluate_small_star_notyet);
                    iv_person_general_3.setImageResource(R.drawable.evaluate_small_star_notyet);
                    iv_person_general_4.setImageResource(R.drawable.evaluate_small_star_notyet);
                    iv_person_general_5.setImageResource(R.drawable.evaluate_small_star_notyet);
                    break;
                case 1:
                    iv_person_general_1.setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_2.setImageResource(R.drawable.evaluate_small_star_notyet);
                    iv_person_general_3.setImageResource(R.drawable.evaluate_small_star_notyet);
                    iv_person_general_4.setImageResource(R.drawable.evaluate_small_star_notyet);
                    iv_person_general_5.setImageResource(R.drawable.evaluate_small_star_notyet);
                    break;
                case 2:
                    iv_person_general_1.setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_2.setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_3.setImageResource(R.drawable.evaluate_small_star_notyet);
                    iv_person_general_4.setImageResource(R.drawable.evaluate_small_star_notyet);
                    iv_person_general_5.setImageResource(R.drawable.evaluate_small_star_notyet);
                    break;
                case 3:
                    iv_person_general_1.setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_2.setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_3.setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_4.setImageResource(R.drawable.evaluate_small_star_notyet);
                    iv_person_general_5.setImageResource(R.drawable.evaluate_small_star_notyet);
                    break;
                case 4:
                    iv_person_general_1.setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_2.setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_3.setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_4.setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_5.setImageResource(R.drawable.evaluate_small_star_notyet);
                    break;
                case 5:
                    iv_person_general_1.setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_2.setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_3.setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_4.setImageResource(R.drawable.evaluate_small_star_did);
                    iv_person_general_5.setImageResource(R.drawable.evaluate_small_star_did);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void loadViewLayout() {
        // init's findViewById calls find nothing unless this layout has been set first.
        setContentView(R.layout.other_merchant_list_activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads a cached job list from the inherited mCache on every resume, and uses an empty
        // list when nothing is cached.
        jobListItems = (List<JobListItem>) mCache.getAsObject("jobListItems");
        if (jobListItems == null) {
            jobListItems = new ArrayList<JobListItem>();
        }
    }
}
