/*
 * Shows a paged list of job postings for the city saved in preferences, loading pages from a
 * remote endpoint and appending them to one list that backs a ListView. onActivityCreated picks
 * the city and sends the first request through getData. jobHandler receives each response and
 * passes successful ones to addData, which appends the page and, while more pages remain, a
 * sentinel row whose job_id is "-1". When DataAdapter draws that sentinel it calls getData again,
 * so reaching the list bottom loads the next page. Tapped jobs are recorded in a cached
 * viewed-jobs list before the detail screen opens.
 */
package dy.fragment;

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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.SDKInitializer;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.JobListItem;
import dy.bean.JobListResp;
import dy.controller.CommonController;
import dy.job.JobDetailActivityNewFrist;
import dy.util.CurrentBottomState_DY;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;
import dy.view.VerticalSwipeRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 找工作大分类页面
 */
public class JobFragment extends SuperFragment {
    /**
     * Viewed-jobs history, restored from the cache key "jobListItems" in onResume and written back
     * on every row tap.
     */
    private List<JobListItem> jobListItems;

    /**
     * head becomes the list header when the adapter is first created; foot is added in initView
     * and holds rl_foot, which is shown once the last page has loaded.
     */
    private View head, foot;
    // 下拉刷新
    private VerticalSwipeRefreshLayout swipe;

    private ListView lvJobList; // 招聘列表
    /**
     * Items of the most recent page only; addData replaces it with each response's list.
     */
    private List<JobListItem> jobListItem;
    /**
     * Every row on screen, including sentinel rows. It is the backing list of DataAdapter, so
     * dataAdapter.remove edits this list too.
     */
    private List<JobListItem> allJobListItem;

    private DisplayImageOptions options;

    /**
     * pageIndex is the 1-based page sent as pageId next and is advanced in addData; pageSumNew is
     * the total page count and stays 0 until a response with nonzero num arrives.
     */
    private int pageIndex = 1, pageSumNew = 0;

    private RelativeLayout rl_foot;

    private String cityID, cityName;

    private DataAdapter dataAdapter;
    /**
     * Set when the sentinel row triggers a request and cleared by jobHandler, so redrawing that
     * row does not send repeated requests.
     */
    private boolean isLoading = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy, so the subscription spans the fragment's
        // whole lifetime.
        EventBus.getDefault().register(this);

        CurrentBottomState_DY.changeBottomButtonsState_DY(activity, 2);

        // The default logo is shown while loading, for an empty URL and on failure; loaded images
        // are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.user_logo_default_big)
                .showImageForEmptyUri(R.drawable.user_logo_default_big)
                .showImageOnFail(R.drawable.user_logo_default_big)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();

        SDKInitializer.initialize(getActivity().getApplication());

        // Null when nothing is cached under this key, in which case an empty history is used
        // instead.
        jobListItems = (List<JobListItem>) mCache.getAsObject("jobListItems");

        if (jobListItems == null) {
            jobListItems = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.job_fragment, container, false);
        // Header and footer are inflated without a parent because they are attached to the
        // ListView later, not to container.
        head = inflater.inflate(R.layout.find_job_fragment_head, null);

        foot = inflater.inflate(R.layout.recruit_fragment_new_foot, null);

        // initView looks up children of view, so view must be inflated first.
        initView();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        cityID = SharedPreferenceUtil.getInfoString(context, "selectCityId");
        cityName = SharedPreferenceUtil.getInfoString(context, "selectCityName");

        // City id and name fall back independently, so a stored id can pair with the default name
        // and the reverse.
        if (TextUtils.isEmpty(cityID)) {
            cityID = "10000";
        }

        if (TextUtils.isEmpty(cityName)) {
            cityName = "北京";
        }

        // The first page request; context was set earlier in SuperFragment.onCreate.
        getData();
    }

    /**
     * 初始化view
     */
    private void initView() {
        swipe = view.findViewById(R.id.swipe);
        lvJobList = view.findViewById(R.id.lvJobList);

        // The footer is attached before any adapter is set; rl_foot inside it stays hidden until
        // the last page.
        lvJobList.addFooterView(foot);

        rl_foot = foot.findViewById(R.id.rl_foot);
    }

    /**
     * Appends one response page to allJobListItem and decides whether a loading sentinel, the end
     * footer or a no-data row follows it.
     */
    private void addData(JobListResp rep) {
        if (jobListItem == null) {
            jobListItem = new ArrayList<JobListItem>();
        }

        if (allJobListItem == null) {
            allJobListItem = new ArrayList<JobListItem>();
        }

        // The page count is read only once; later responses never update it. While it is still 0,
        // a non-empty page is not appended.
        if (pageSumNew == 0 && rep.pageInfo.num != 0) {
            pageSumNew = rep.pageInfo.pageCount;
        }

        jobListItem.clear();
        // jobListItem now refers to the response's own list rather than a copy.
        jobListItem = rep.list;

        // The adapter is created on the first response, and the header is added just before the
        // list first receives an adapter.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(context, R.layout.new_job_list_item,
                    allJobListItem);
            lvJobList.addHeaderView(head);
            lvJobList.setAdapter(dataAdapter);
        }

        if (jobListItem != null && jobListItem.size() > 0) {
            if (pageSumNew != 0) {
                // From the second page on, the last row is the "-1" sentinel left by the previous
                // page, so it is removed before the new items are appended.
                if (pageIndex != 1) {
                    dataAdapter
                            .remove(dataAdapter.getItem(dataAdapter
                                    .getCount() - 1));
                }

                allJobListItem.addAll(jobListItem);

                // The count is compared before pageIndex is incremented. With pageSumNew 3: after
                // page 1, 3 > 1 adds a sentinel and pageIndex becomes 2; after page 3, 3 > 3
                // fails, pageIndex becomes 4 and the footer appears.
                if (pageSumNew > pageIndex++) {
                    JobListItem dataItem = new JobListItem();

                    dataItem.job_id = "-1";

                    allJobListItem.add(dataItem);
                } else {
                    rl_foot.setVisibility(View.VISIBLE);
                }

                dataAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty page adds a row with null job_id, which DataAdapter draws as the no-data
            // layout.
            JobListItem dataitem = new JobListItem();
            dataitem.job_id = null;
            allJobListItem.add(dataitem);

            dataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds request parameters in the shared map, overwriting the same keys each call. pageId
     * carries pageIndex, which addData has already advanced past the last loaded page.
     */
    private void getData() {
        map.put("pageId", pageIndex + "");

        String user_lat = SharedPreferenceUtil.getInfoString(context, "curLat");
        // Without a saved location, "0.0" is sent for latitude and longitude.
        if (TextUtils.isEmpty(user_lat)) {
            user_lat = "0.0";
        }

        String user_lng = SharedPreferenceUtil.getInfoString(context, "curLng");
        if (TextUtils.isEmpty(user_lng)) {
            user_lng = "0.0";
        }

        map.put("user_lat", user_lat);
        map.put("user_lng", user_lng);
        map.put("city_id", cityID);
        map.put("city_name", cityName);

        // The response arrives in jobHandler as a JobListResp in msg.obj, without a progress
        // dialog.
        CommonController.getInstance().postNoProgressDialog(
                "http://api.jobs.example/UserV3/getJobListByESV3", map, context,
                jobHandler, JobListResp.class);
    }

    private Handler jobHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Both flags are reset before the result is checked, so a failed response also stops
            // the refresh spinner and allows the next sentinel fetch.
            isLoading = false;
            swipe.setRefreshing(false);

            JobListResp jobListResp = (JobListResp) msg.obj;

            if (jobListResp.success == 1) {
                // Only the first page is cached: 21600 seconds is 6 hours.
                if (pageIndex == 1) {
                    mCache.remove("findjoblistresp");

                    // 缓存6小时
                    mCache.put("findjoblistresp", jobListResp, 21600);
                }

                addData(jobListResp);
            } else {
                // A failure can arrive before any success, so the list and adapter may still be
                // missing; an adapter created here has no header.
                if (allJobListItem == null) {
                    allJobListItem = new ArrayList<JobListItem>();
                }

                // A stale "-1" loading row from the previous page is replaced by the no-data row.
                if (!allJobListItem.isEmpty() && TextUtils.equals(allJobListItem.get(allJobListItem.size() - 1).job_id, "-1")) {
                    allJobListItem.remove(allJobListItem.size() - 1);
                }

                JobListItem dataItem = new JobListItem();

                dataItem.job_id = null;

                allJobListItem.add(dataItem);

                if (dataAdapter == null) {
                    dataAdapter = new DataAdapter(context,
                            R.layout.new_job_list_item, allJobListItem);

                    lvJobList.setAdapter(dataAdapter);
                }

                dataAdapter.notifyDataSetChanged();
            }
        }
    };

    class DataAdapter extends ArrayAdapter<JobListItem> {
        LayoutInflater inflater;

        int resourceId;

        public DataAdapter(Context context, int textViewResourceId,
                           List<JobListItem> objects) {
            super(context, textViewResourceId, objects);

            resourceId = textViewResourceId;

            inflater = getActivity().getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final JobListItem jobListItem = getItem(position);

            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }

            TextView tvSalary = (TextView) ViewHolder.get(convertView,
                    R.id.tvSalary);
            TextView tvSubTitle = (TextView) ViewHolder.get(convertView,
                    R.id.tvSubTitle);
            TextView tvJobInfo = (TextView) ViewHolder.get(convertView,
                    R.id.tvJobInfo);
            TextView tvTitle = (TextView) ViewHolder.get(convertView,
                    R.id.tvTitle);
            TextView tvDist = (TextView) ViewHolder
                    .get(convertView, R.id.tvDist);

            TextView tvName = (TextView) ViewHolder.get(convertView,
                    R.id.tvName);

            ImageView ivPositionPhoto = (ImageView) ViewHolder.get(convertView,
                    R.id.ivPositionPhoto);

            // The row layout is chosen by job_id: empty means the no-data view, "-1" means the
            // loading view, and anything else shows the job content.
            if (TextUtils.isEmpty(jobListItem.job_id)) {
                convertView.findViewById(R.id.rlNoData).setVisibility(
                        View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(
                        View.GONE);

                convertView.findViewById(R.id.llShowContent).setVisibility(
                        View.GONE);
            } else if (TextUtils.equals(jobListItem.job_id, "-1")) {
                convertView.findViewById(R.id.rlNoData)
                        .setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(
                        View.VISIBLE);

                convertView.findViewById(R.id.llShowContent).setVisibility(
                        View.GONE);

                // Drawing the sentinel row is what requests the next page.
                if (!isLoading) {
                    isLoading = true;
                    getData();
                }
            } else {
                convertView.findViewById(R.id.rlNoData)
                        .setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(
                        View.GONE);

                convertView.findViewById(R.id.llShowContent).setVisibility(
                        View.VISIBLE);
            }

            // Fields are bound for every row type; sentinel rows simply keep llShowContent hidden.
            imageLoader.displayImage(jobListItem.logo, ivPositionPhoto,
                    options);

            tvTitle.setText(jobListItem.job_title);
            tvSalary.setText(jobListItem.base_treatment);

            tvSubTitle
                    .setText(jobListItem.sub_title);

            // The unit is appended when present, so dist "1.2" with unit "km" shows "1.2km";
            // without a unit only dist is shown.
            if (TextUtils.isEmpty(jobListItem.dist_unit)) {
                tvDist.setText(jobListItem.dist);
            } else {
                tvDist.setText(jobListItem.dist + jobListItem.dist_unit);
            }

            tvJobInfo.setText(jobListItem.company_title);

            tvName.setText(jobListItem.job_title_mini);
            // tvName is visible only when logo_type is "industry".
            if (TextUtils.equals(jobListItem.logo_type, "industry")) {
                tvName.setVisibility(View.VISIBLE);
            } else {
                tvName.setVisibility(View.GONE);
            }


            // A new listener is set on every bind, so a recycled view always opens the job at its
            // current position.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (position == allJobListItem.size()) {
                        return;
                    }

                    JobListItem jobListItem = allJobListItem.get(position);

                    try {
                        if (jobListItems == null || jobListItems.isEmpty()) {
                            jobListItems = new ArrayList<>();
                        }

                        boolean isShow = false;

                        // Linear scan by job_id over entries that are non-null and have a
                        // non-empty id; the tapped job is added only when no match exists, so taps
                        // here never add a duplicate id.
                        for (int i = 0; i < jobListItems.size(); i++) {
                            if (jobListItems.get(i) != null && !TextUtils.isEmpty(jobListItems.get(i).job_id) && jobListItems.get(i).job_id.equals(jobListItem.job_id)) {
                                isShow = true;
                                break;
                            } else {
                                isShow = false;
                            }
                        }

                        if (!isShow) {
                            jobListItems.add(jobListItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The history is saved on every tap, even when unchanged; the cast fits the
                    // cache's Serializable parameter.
                    mCache.put("jobListItems", (Serializable) jobListItems);

                    Intent intent = new Intent(context,
                            JobDetailActivityNewFrist.class);
                    // The detail screen receives the job id and merchant id of the tapped row.
                    intent.putExtra("jobId", jobListItem.job_id);
                    intent.putExtra("merchant_id", jobListItem.merchant_id);
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        setUserVisibleHint(true);

        // 写入占位数据，绕过Fragment状态保存时的已知问题
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY",
                "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }
}
