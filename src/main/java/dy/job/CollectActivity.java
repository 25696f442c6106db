/*
 * Lists the user's saved jobs page by page and opens a job's detail screen on tap. getData posts
 * the current pageIndex with the stored coordinates, and handlerCollect receives each page.
 * Non-empty pages go to addData, which appends them to allResumeListItems behind a single
 * DataAdapter. While more pages remain, a placeholder item is appended, and binding it in getView
 * triggers the next getData call, guarded by isLoading. pageIndex advances only after a page has
 * been appended.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.activity.MyApplication;
import dy.bean.CollectJobResp;
import dy.bean.JobListItem;
import dy.controller.CommonController;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 收藏职位
 */
@SuppressWarnings("ALL")
public class CollectActivity extends BaseActivity {

    public Context context;
    private int currentPosition;
    private List<JobListItem> resumeListItems;
    private TextView tvTop;
    /**
     * Next page to request, starting at 1; only addData increments it.
     */
    private int pageIndex = 1;
    private BootstrapButton btnDefaultMention;
    private TextView tvDefaultMention;
    private RelativeLayout rlDefault;
    private ListView lvPulbishPosition;
    private MyApplication uilApplication;
    private DisplayImageOptions options;
    /**
     * Backing list of dataAdapter; holds every loaded job plus at most one trailing placeholder.
     */
    private List<JobListItem> allResumeListItems;
    private DataAdapter dataAdapter;
    /**
     * Total page count. It stays 0 until a page with a nonzero pageCount computes it and is not
     * recomputed afterwards.
     */
    private int pageSumNew = 0;
    /**
     * True while a request started from getView is pending; handlerCollect clears it on every
     * reply.
     */
    private boolean isLoading = false;

    /**
     * An empty list or a failed response for the first page shows the "暂无收藏" placeholder in
     * place of the list; an empty later page drops the loading row.
     */
    private Handler handlerCollect = new Handler() {
        public void handleMessage(final android.os.Message msg) {
            final CollectJobResp resp = (CollectJobResp) msg.obj;
            // Cleared before any branch, so after a failed later page the placeholder, when
            // rebound, requests the same pageIndex again.
            isLoading = false;
            if (resp.success == 1) {
                if (resp.list != null && resp.list.size() > 0) {
                    lvPulbishPosition.setVisibility(View.VISIBLE);
                    rlDefault.setVisibility(View.GONE);
                    addData(resp);
                } else if (pageIndex != 1) {
                    dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1)); // 去掉正在加载
                } else {
                    lvPulbishPosition.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }
            } else if (pageIndex == 1) {
                lvPulbishPosition.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         uilApplication = (MyApplication) getApplication();

        // All three image states fall back to default_job_photo, and loaded images are cached in
        // memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_job_photo)
                .showImageForEmptyUri(R.drawable.default_job_photo)
                .showImageOnFail(R.drawable.default_job_photo).cacheInMemory(true)
                .cacheOnDisc(true).build();

        // Loads page 1; later pages are requested only from getView.
        getData();
    }

    @Override
    public void init() {
        tvTop = (TextView) findViewById(R.id.tvTop);
        lvPulbishPosition = (ListView) findViewById(R.id.lvPulbishPosition);

        tvTop.setText("收藏");
        findViewById(R.id.ivBack).setVisibility(View.VISIBLE);
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
              finish();
            }
        });

        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        tvDefaultMention.setText("暂无收藏");

        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        btnDefaultMention.setVisibility(View.GONE);


    }

    private void getData() {
        // map comes from the base class, so each call overwrites pageId and the coordinates in the
        // same map.
        map.put("pageId", "" + pageIndex);
        map.put("user_lat", "" + uilApplication.curLat);
        map.put("user_lng", "" + uilApplication.curLng);

        // The reply is parsed as CollectJobResp and delivered to handlerCollect.
        CommonController.getInstance().post("http://api.example/UserV3/getCollectListV3", map, this, pageIndex,
                handlerCollect, CollectJobResp.class);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.collect_fragment);
    }

    private void addData(CollectJobResp resp) {
        if (resumeListItems == null) {
            resumeListItems = new ArrayList<JobListItem>();
        }
        if (allResumeListItems == null) {
            allResumeListItems = new ArrayList<JobListItem>();
        }

        if (pageSumNew == 0 && resp.pageInfo.pageCount != 0) {
            // Computes ceil(total / 10): a total of 25 gives 24 / 10 + 1 = 3 pages, and a total of
            // 10 gives 1.
            pageSumNew = (resp.pageInfo.total - 1) / 10 + 1;
        }
        // Empties the previous page's list before the reference is replaced with this page's list.
        resumeListItems.clear();
        resumeListItems = resp.list;

        // Created once over allResumeListItems, so later pages appear through that shared list and
        // notifyDataSetChanged.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(CollectActivity.this, R.layout.fix_job_list_item, allResumeListItems);
            lvPulbishPosition.setAdapter(dataAdapter);
        }
        // If no page count was ever computed, the page is not shown and pageIndex stays put.
        if (pageSumNew != 0) {
            if (pageIndex != 1) {
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1)); // 去掉正在加载
            }
            allResumeListItems.addAll(resumeListItems);
            // With 3 pages, the placeholder follows pages 1 and 2 but not page 3.
            if (pageSumNew > pageIndex) { // ----显示正在加载
                JobListItem jobListItems = new JobListItem();
                // getView treats an item without job_id as the loading row.
                jobListItems.id = null;
                allResumeListItems.add(jobListItems);
            }
            pageIndex++;
            dataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Job row adapter over allResumeListItems; rows without job_id render as the loading footer
     * instead of job content.
     */
    class DataAdapter extends ArrayAdapter<JobListItem> {
        int resourceId;
        LayoutInflater inflater;
        public DataAdapter(Context context, int textViewResourceId, List<JobListItem> objects) {
            super(context, textViewResourceId, objects);
            resourceId = textViewResourceId;

            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final JobListItem bean = getItem(position);

            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }

            final TextView tvSalary = ViewHolder.get(convertView, R.id.tvSalary);
            final TextView tvSubTitle = ViewHolder.get(convertView, R.id.tvSubTitle);
            final TextView tvJobInfo = ViewHolder.get(convertView, R.id.tvJobInfo);
            final TextView tvTitle = ViewHolder.get(convertView, R.id.tvTitle);
            final TextView tvDist = ViewHolder.get(convertView, R.id.tvDist);
            final TextView tvName = ViewHolder.get(convertView, R.id.tvName);
            final ImageView ivPhoto = ViewHolder.get(convertView, R.id.ivPositionPhoto);

            if (bean.job_id != null) {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            } else {
                // Binding the loading footer requests the next page. This is what drives paging as
                // the list scrolls to the end, unless the previous request is still pending.
                if (!isLoading) {
                    isLoading = true;
                    getData();
                }
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);
            }

            // Every row, the placeholder included, goes through the image and text binding below.
            imageLoader.displayImage(bean.logo, ivPhoto, options);

            tvTitle.setText(bean.job_title);
            tvSalary.setText(bean.base_treatment);
            tvSubTitle.setText(bean.sub_title);
            tvDist.setText(bean.dist);
            tvJobInfo.setText(bean.company_title);
            tvName.setText(bean.job_title_mini);

            // TextUtils.equals accepts a null logo_type, which hides tvName.
            if (TextUtils.equals(bean.logo_type, "industry")) {
                tvName.setVisibility(View.VISIBLE);
            } else {
                tvName.setVisibility(View.GONE);
            }

            // A new listener is set on each bind, so a recycled view opens the job it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the loading row do nothing.
                    if (bean.job_id == null) {
                        return;
                    }
                    Intent intent = new Intent(CollectActivity.this, JobDetailActivityNewFrist.class);
                    intent.putExtra("jobId", bean.job_id);
                    intent.putExtra("merchant_id", bean.merchant_id);
                    startActivity(intent);
                }
            });

            return convertView;
        }
    }
}
