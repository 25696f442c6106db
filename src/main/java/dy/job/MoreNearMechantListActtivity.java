/*
 * Shows a paged list of jobs near a given position, fetching more pages as the user scrolls and
 * reloading page 1 on pull-to-refresh. getData posts the shared request map with the current page
 * number. handler passes each successful reply to addData, which appends the reply's items to
 * allMerchantItems, the list behind DataAdapter. While more pages remain, addData also appends a
 * placeholder item with a null job_id, and DataAdapter requests the next page when it draws that
 * item. The flags isLoading, isRefreshing and pendingRefresh coordinate page loads and refreshes,
 * so that a pull made during a page load waits until that page has arrived.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.litesuits.http.log.HttpLog;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.JobListItem;
import dy.bean.JobListResp;
import dy.controller.CommonController;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MoreNearMechantListActtivity extends BaseActivity {

    private ListView lvMerchant;
    private JobListResp jobListResp;
    private DataAdapter dataAdapter;
    /**
     * Receives every reply, whether it is for a next page or for a refresh, on the main thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            jobListResp = (JobListResp) msg.obj;
            isLoading = false;
            // A refresh empties the accumulated items only when its page 1 arrives, so the old
            // rows stay on screen until then. Because this is the adapter's backing list, addData
            // then refills it from nothing.
            if (isRefreshing) {
                if (allMerchantItems != null) {
                    allMerchantItems.clear();
                }
                isRefreshing = false;
            }

            // The spinner keeps turning if a deferred refresh is about to be sent.
            if (swipe != null && !pendingRefresh) {
                swipe.setRefreshing(false);
            }

            // If page 1 fails, the default view replaces the list. If a later page fails, the
            // placeholder stays and isLoading is now false, so drawing the placeholder again
            // requests that page again.
            if (jobListResp.success == 1) {
                addData(jobListResp);
            } else if (pageIndex == 1) {
                lvMerchant.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
            }
            if (pendingRefresh) {
                pendingRefresh = false;
                // isRefreshing is set before sending, so the next reply clears the list and page
                // loads from the placeholder are held off meanwhile.
                isRefreshing = true;
                refData();
            }
        }
    };
    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;
    private SwipeRefreshLayout swipe;
    private List<JobListItem> merchantItems;
    /**
     * Every row shown, plus a trailing placeholder while more pages remain; this same list object
     * backs DataAdapter.
     */
    private List<JobListItem> allMerchantItems;
    private boolean isRefreshing = false;
    private boolean isLoading = false;
    /**
     * Set by a pull-to-refresh while a next page is on its way; the refresh is sent once that page
     * has arrived, so it is not taken for the refreshed page 1.
     */
    private boolean pendingRefresh = false;
    /**
     * Total page count, taken from the first reply that reports a non-zero num. While it stays 0,
     * addData adds nothing to the list.
     */
    private int pageSumNew = 0;
    /**
     * The page number the next getData will send; addData advances it after each page it adds.
     */
    private int pageIndex = 1;

    private TextView tvTop;
    private ImageView ivBack;
    private String position_id;
    private String job_lng;
    private String job_lat;
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_job_photo)
                .showImageForEmptyUri(R.drawable.default_job_photo)
                .showImageOnFail(R.drawable.default_job_photo)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();

        // These intent values are resent by getData with every page request.
        position_id = getIntent().getStringExtra("positionid");
        job_lng = getIntent().getStringExtra("currentlng");
        job_lat = getIntent().getStringExtra("currentlat");

        HttpLog.e("aab", SharedPreferenceUtil.getInfoString(this, "city_id"));
        getData();
    }

    @Override
    public void init() {
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("其他门店职位");

        lvMerchant = (ListView) findViewById(R.id.lvMerchant);

        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);

        tvDefaultMention.setText("门店信息");
        btnDefaultMention.setVisibility(View.GONE);

        swipe = (SwipeRefreshLayout) findViewById(R.id.swipe);
        swipe.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_orange_light,
                R.color.holo_green_light, R.color.holo_red_light);

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //刷新
                map.put("user_lat", SharedPreferenceUtil.getInfoString(MoreNearMechantListActtivity.this, "curLat"));
                map.put("user_lng", SharedPreferenceUtil.getInfoString(MoreNearMechantListActtivity.this, "curLng"));

                // A pull made during a page load is deferred through pendingRefresh; a pull made
                // during a refresh is ignored.
                if (isLoading) {
                    pendingRefresh = true;
                } else if (!isRefreshing) {
                    isRefreshing = true;
                    refData();
                }
            }
        });
    }

    private void addData(JobListResp jobListResp) {
        if (merchantItems == null) {
            merchantItems = new ArrayList<JobListItem>();
        }

        if (allMerchantItems == null) {
            allMerchantItems = new ArrayList<JobListItem>();
        }

        //先判断pageInfo
        if (pageSumNew == 0 && jobListResp.pageInfo.num != 0) {
            pageSumNew = jobListResp.pageInfo.pageCount;
        }

        // The clear empties the previous reply's list; the field is then pointed at the new
        // reply's list.
        merchantItems.clear();
        merchantItems = jobListResp.list;

        // The adapter is created once, over allMerchantItems, so later changes to that list appear
        // after notifyDataSetChanged.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(this, R.layout.job_list_item, allMerchantItems);
            lvMerchant.setAdapter(dataAdapter);
        }

        if (pageSumNew != 0) {
            // From page 2 on, the last item is the placeholder appended after the previous page;
            // ArrayAdapter.remove takes it out of allMerchantItems before the new items are added.
            if (pageIndex != 1) {
                JobListItem end = dataAdapter.getItem(dataAdapter.getCount() - 1);
                dataAdapter.remove(end);
            }

            allMerchantItems.addAll(merchantItems);

            // The comparison happens before the increment. With 3 pages: page 1 gives 3 > 1,
            // pageIndex becomes 2 and a placeholder is added; page 2 gives 3 > 2 and adds one
            // again; page 3 gives 3 > 3, which is false, so no placeholder is added and pageIndex
            // ends at 4.
            if (pageSumNew > pageIndex++) {
                JobListItem item = new JobListItem();
                item.job_id = null;
                allMerchantItems.add(item);
            }

            dataAdapter.notifyDataSetChanged();
        }

        // Visibility follows the accumulated list, so an empty first page shows the default view.
        if (allMerchantItems.size() > 0) {
            lvMerchant.setVisibility(View.VISIBLE);
            rlDefault.setVisibility(View.GONE);
        } else {
            lvMerchant.setVisibility(View.GONE);
            rlDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets paging so that getData asks for page 1 and addData rereads the page count; callers
     * set isRefreshing first.
     */
    private void refData() {
        pageIndex = 1;
        pageSumNew = 0;
        getData();
    }


    @Override
    public void loadViewLayout() {
        setContentView(R.layout.more_mechant_list_activity);
    }

    class DataAdapter extends ArrayAdapter<JobListItem> {
        LayoutInflater inflater;
        int resourceId;

        public DataAdapter(Context context, int resource, List<JobListItem> objects) {
            super(context, resource, objects);
            resourceId = resource;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final JobListItem bean = getItem(position);

            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }

            TextView tvPositionName = (TextView) ViewHolder.get(convertView, R.id.tvPositionName);
            TextView tvHeadCount = (TextView) ViewHolder.get(convertView, R.id.tvHeadCount);
            TextView tvSalary = (TextView) ViewHolder.get(convertView, R.id.tvSalary);
            TextView tvCompanyName = (TextView) ViewHolder.get(convertView, R.id.tvCompanyName);
            TextView tvDist = (TextView) ViewHolder.get(convertView, R.id.tvDist);
            TextView tvSalaryUnit = (TextView) ViewHolder.get(convertView, R.id.tvSalaryUnit);
            TextView tvDetailTime = (TextView) ViewHolder.get(convertView, R.id.tvDetailTime);

            FrameLayout flJoblistRoot= (FrameLayout) ViewHolder.get(convertView, R.id.flJoblistRoot);

            ImageView imageView = (ImageView) ViewHolder.get(convertView, R.id.ivPositionPhoto);

            //加载更多的占位项
            if (bean.job_id == null) {
                //加载下一页
                if (!isLoading && !isRefreshing) {
                    isLoading = true;
                    MoreNearMechantListActtivity.this.getData();
                }

                //显示加载view
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);

                return convertView;
            }

            // A recycled view may come from a placeholder row, so both sections are reset for a
            // real item.
            convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);

            tvPositionName.setText(bean.job_title);
            tvCompanyName.setText(bean.title);
            tvSalary.setText(bean.sub_title);
            tvSalaryUnit.setText(bean.base_treatment_unit);
            tvDetailTime.setText(bean.base_treatment);
            tvHeadCount.setText(bean.head_count + "名");
            tvDist.setText(bean.dist + bean.dist_unit);
            imageLoader.displayImage(bean.logo, imageView, options);

            flJoblistRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the job's detail screen with its job and merchant ids, then closes
                    // this list.
                    Intent intent = new Intent(MoreNearMechantListActtivity.this, JobDetailActivityNewFrist.class);
                    intent.putExtra("jobId", bean.job_id);
                    intent.putExtra("merchant_id", bean.merchant_id);
                    startActivity(intent);
                    finish();
                }
            });
            return convertView;
        }
    }

    /**
     * Parameters accumulate in the inherited map, so keys put elsewhere, such as user_lat and
     * user_lng, are sent too. pageId is the current pageIndex, and city_id comes from preferences,
     * falling back to "10000" when it is empty.
     */
    private void getData() {
        map.put("pageId", "" + pageIndex);

        map.put("position_id", position_id);
        map.put("job_lng", job_lng);
        map.put("job_lat", job_lat);

        String cityId1 = SharedPreferenceUtil.getInfoString(MoreNearMechantListActtivity.this, "city_id");

        if (TextUtils.isEmpty(cityId1)) {
            cityId1 = "10000";
        }
        map.put("city_id", cityId1);

        CommonController.getInstance().post("http://api.example/User/getNearPositionJobList", map, this, handler, JobListResp.class);
    }
}
