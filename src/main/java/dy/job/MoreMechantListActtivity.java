/*
 * Lists job openings at a merchant's other stores, loading further pages as the user scrolls and
 * starting again on pull-to-refresh. Every reply arrives in handler, which runs addData to append
 * a page into allMerchantItems. While more pages remain, addData ends the list with a placeholder
 * item whose job_id is null. When getView binds that placeholder it requests the next page.
 * isLoading, isRefreshing and pendingRefresh keep a page load and a refresh from overlapping, and
 * a pull made during a load runs after that page arrives.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.JobListItem;
import dy.bean.JobListResp;
import dy.controller.CommonController;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MoreMechantListActtivity extends BaseActivity {

    private ListView lvMerchant;
    /**
     * merchantItems holds only the newest reply's page, and allMerchantItems is the growing list
     * the adapter shows.
     */
    private List<JobListItem> merchantItems, allMerchantItems;
    private DataAdapter dataAdapter;
    private JobListResp jobListResp;
    private DisplayImageOptions options;
    private ImageView ivBack;
    private TextView tvTop;
    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;
    private SwipeRefreshLayout swipe;
    private String position_id, merchant_id;
    private boolean isRefreshing = false;
    private boolean isLoading = false;
    // A pull while a next page is on its way: the refresh is sent once that page has arrived.
    private boolean pendingRefresh = false;
    /**
     * Number of the next page to request; addData advances it after each page is stored.
     */
    private int pageIndex = 1;
    /**
     * Total page count from the first reply; 0 means it is not yet known.
     */
    private int pageSumNew = 0;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Clears isLoading first, so a placeholder bound after this reply can request the next
            // page.
            jobListResp = (JobListResp) msg.obj;
            isLoading = false;
            // A refresh reply drops every stored row before addData, so the first page replaces
            // the list instead of joining it.
            if (isRefreshing) {
                if (allMerchantItems != null) allMerchantItems.clear();
                isRefreshing = false;
            }
            // The spinner keeps turning while a deferred refresh is still to be sent.
            if (swipe != null && !pendingRefresh) swipe.setRefreshing(false);

            if (jobListResp.success == 1) {
                addData(jobListResp);
            } else if (pageIndex == 1) {
                lvMerchant.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
            }
            if (pendingRefresh) {
                pendingRefresh = false;
                isRefreshing = true;
                refData();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_job_photo)
                .showImageForEmptyUri(R.drawable.default_job_photo)
                .showImageOnFail(R.drawable.default_job_photo).cacheInMemory(true)
                .cacheOnDisc(true).build();
        merchant_id = getIntent().getStringExtra("merchant_id");
        position_id = getIntent().getStringExtra("positionid");
        getData();
    }

    @Override
    public void init() {
        ivBack = findViewById(R.id.ivBack);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        tvTop = findViewById(R.id.tvTop);
        tvTop.setText("其他门店职位");
        lvMerchant = findViewById(R.id.lvMerchant);
        rlDefault = findViewById(R.id.rlDefault);
        tvDefaultMention = findViewById(R.id.tvDefaultMention);
        btnDefaultMention = findViewById(R.id.btnDefaultMention);
        tvDefaultMention.setText("门店信息");
        btnDefaultMention.setVisibility(View.GONE);
        // 下拉刷新
        swipe = findViewById(R.id.swipe);
        swipe.setColorScheme(R.color.holo_blue_bright,
                R.color.holo_orange_light, R.color.holo_green_light,
                R.color.holo_red_light);
        // 刷新监听。
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The stored latitude and longitude are added to map before the request, so the
                // refreshed rows are based on the current position.
                map.put("user_lat", SharedPreferenceUtil.getInfoString(MoreMechantListActtivity.this, "curLat"));
                map.put("user_lng", SharedPreferenceUtil.getInfoString(MoreMechantListActtivity.this, "curLng"));
                if (isLoading) {
                    pendingRefresh = true;
                } else if (!isRefreshing) {
                    isRefreshing = true;
                    refData();
                }
            }
        });
    }

    /**
     * Appends one page into allMerchantItems and adds a placeholder at the end when pages remain;
     * the placeholder is what triggers the next page load from getView.
     */
    private void addData(JobListResp jobListResp) {
        if (merchantItems == null) {
            merchantItems = new ArrayList<>();
        }
        if (allMerchantItems == null) {
            allMerchantItems = new ArrayList<>();
        }
        // pageCount is taken only from the first reply whose pageInfo.num is not 0, and only while
        // pageSumNew is still 0.
        if (pageSumNew == 0 && jobListResp.pageInfo.num != 0)
            pageSumNew = jobListResp.pageInfo.pageCount;
        merchantItems.clear();
        merchantItems = jobListResp.list;

        if (dataAdapter == null) {
            // The adapter keeps a reference to allMerchantItems, so adapter.remove and direct
            // changes to the list affect the same rows.
            dataAdapter = new DataAdapter(this, R.layout.job_list_item_fixed, allMerchantItems);
            lvMerchant.setAdapter(dataAdapter);
        }
        if (pageSumNew != 0) {
            // From page 2 on, the last item is the placeholder added by the previous page, so it
            // is removed before the new rows are appended.
            if (pageIndex != 1)
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            allMerchantItems.addAll(merchantItems);
            // The post-increment always advances pageIndex. Example with pageCount 3: page 1 gives
            // 3 > 1, so pageIndex becomes 2 and a placeholder is added; page 2 does the same and
            // pageIndex becomes 3; page 3 gives 3 > 3, so pageIndex becomes 4 and no placeholder
            // is added.
            if (pageSumNew > pageIndex++) {
                JobListItem item = new JobListItem();
                item.job_id = null;
                allMerchantItems.add(item);
            }
            dataAdapter.notifyDataSetChanged();
        }
        if (allMerchantItems.size() > 0) {
            lvMerchant.setVisibility(View.VISIBLE);
            rlDefault.setVisibility(View.GONE);
        } else {
            lvMerchant.setVisibility(View.GONE);
            rlDefault.setVisibility(View.VISIBLE);
        }
    }

    private void refData() {
        // reset data
        pageIndex = 1;
        pageSumNew = 0;
        getData();
    }

    /**
     * Sends the current pageIndex, which addData has already moved to the page after the last one
     * stored.
     */
    private void getData() {
        map.put("pageId", pageIndex + "");
        map.put("merchant_id", merchant_id);
        map.put("position_id", position_id);
        CommonController.getInstance().postNoProgressDialog(
                "http://api.example/User/getOtherMerchantJobList",
                map, MoreMechantListActtivity.this, handler, JobListResp.class);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.more_mechant_list_activity);
    }

    class DataAdapter extends ArrayAdapter<JobListItem> {

        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int textViewResourceId,
                           List<JobListItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {

            final JobListItem bean = getItem(position);
            View view;
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else {
                view = convertView;
            }

            TextView tvTitle = ViewHolder.get(view, R.id.tvTitle);
            TextView tvHeadCount = ViewHolder.get(view, R.id.tvHeadCount);
            TextView tvSalary = ViewHolder.get(view, R.id.tvSalary);
            TextView tvSubtitle = ViewHolder.get(view, R.id.tvSubtitle);
            TextView tvAddress = ViewHolder.get(view, R.id.tvAddress);
            TextView tvDist = ViewHolder.get(view, R.id.tvDist);
            ImageView ivPositionPhoto = ViewHolder.get(view, R.id.ivPositionPhoto);

            // The placeholder row is shown as a loading view; binding it requests the next page
            // unless a load or a refresh is already running.
            if (bean.job_id == null) {
                if (!isLoading && !isRefreshing) {
                    isLoading = true;
                    getData();
                }
                view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
                return view;
            }
            view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
            view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            tvAddress.setText(bean.title);
            tvTitle.setText(bean.job_title);
            tvSubtitle.setText(bean.sub_title);
            tvSalary.setText(bean.base_treatment);
            tvHeadCount.setText(bean.head_count + "名");
            tvDist.setText(bean.dist + bean.dist_unit);
            imageLoader.displayImage(bean.logo, ivPositionPhoto, options);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    Intent iIntent = new Intent(MoreMechantListActtivity.this, JobDetailActivityNewFrist.class);
                    iIntent.putExtra("jobId", bean.job_id);
                    iIntent.putExtra("merchant_id", bean.merchant_id);
                    startActivity(iIntent);
                    // The list is closed once the detail screen opens.
                    finish();

                }
            });

            return view;
        }
    }
}
