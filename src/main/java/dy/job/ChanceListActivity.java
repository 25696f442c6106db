/*
 * Shows a paged list of recommended jobs for the lazy_id passed in the intent and loads more pages
 * as the user reaches the end. getData posts the current pageIndex. handler clears isLoading and
 * passes a non-empty page to addData, which appends it to allMerchantItems, the list backing the
 * single DataAdapter. While more pages remain, addData appends a placeholder item. When getView
 * binds that placeholder it calls getData again, and the next addData removes the placeholder
 * first. Tapping a real row adds the job to a deduplicated visited list, saves that list to mCache
 * and opens the job detail screen.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.FastInterviewListResp;
import dy.bean.JobListItem;
import dy.controller.CommonController;
import dy.util.ScreenManager;
import dy.util.SharedPreferenceUtil;
import dy.util.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChanceListActivity extends BaseActivity {
    private ListView lvMerchant;
    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;
    private ImageView ivBack, ivRight;
    private TextView tvTop;
    /**
     * merchantItems holds only the latest page. allMerchantItems is the adapter's own backing
     * list, so edits to it appear after notifyDataSetChanged.
     */
    private List<JobListItem> merchantItems, allMerchantItems;
    private int pageIndex = 1;//当前页，从1开始
    private int pageSumNew = 0;//标记，总页数
    /**
     * getView sets this before a load-more request and handler clears it on any reply, so getView
     * keeps at most one load-more request pending.
     */
    private boolean isLoading = false;
    private DataAdapter dataAdapter;
    //保存已经浏览过的岗位
    private List<JobListItem> jobListItems;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private String lazy_id;//推荐模式跳转进入
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ScreenManager.getScreenManager().pushActivity(this);
        lazy_id = getIntent().getStringExtra("lazy_id");
        // Loading, empty-URI and failed images all show the same default job photo, and images are
        // cached both in memory and on disc.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_job_photo)
                .showImageForEmptyUri(R.drawable.default_job_photo)
                .showImageOnFail(R.drawable.default_job_photo)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        getData();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // A reply with success other than 1, or with an empty list, hides the whole list and
            // shows the empty-state view only for the first page; an empty later page drops the
            // load-more row.
            FastInterviewListResp bean = (FastInterviewListResp) msg.obj;
            isLoading = false;
            if (bean.success == 1) {
                if (bean.list != null && bean.list.size() > 0) {
                    addData(bean);
                    lvMerchant.setVisibility(View.VISIBLE);
                    rlDefault.setVisibility(View.GONE);

                } else if (pageIndex != 1) {
                    dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
                } else {
                    lvMerchant.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }
            } else if (pageIndex == 1) {
                lvMerchant.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);

            }
        }
    };

    private void addData(FastInterviewListResp bean) {

        if (merchantItems == null) {
            merchantItems = new ArrayList<>();

        }
        if (allMerchantItems == null) {
            allMerchantItems = new ArrayList<>();

        }
        // The total page count is taken once, from the first reply whose pageInfo.num is not zero,
        // and later replies never change it.
        if (pageSumNew == 0 && bean.pageInfo.num != 0)
            pageSumNew = bean.pageInfo.pageCount;

        merchantItems.clear();
        // merchantItems is cleared and then pointed at bean.list, so it never collects more than
        // one page.
        merchantItems = bean.list;

        // The adapter is created once and wraps allMerchantItems directly, so later pages only
        // need the list edits and notifyDataSetChanged below.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(this, R.layout.fix_job_list_item, allMerchantItems);
            lvMerchant.setAdapter(dataAdapter);

        }

        // While pageSumNew is still 0, the page's items are neither appended nor shown.
        if (pageSumNew != 0) {

            if (pageIndex != 1) {
                //先将最后用于加载更多的最后一条删除
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            }

            //再将新添加的数据放入，更新dataAdapter
            allMerchantItems.addAll(merchantItems);
            // pageIndex is incremented on every pass, whether or not a placeholder is added. With
            // pageCount 3, page 1 gives 3 > 1, so pageIndex becomes 2 and a placeholder is added.
            // Page 3 gives 3 > 3, which is false, so pageIndex becomes 4, no placeholder follows
            // and loading stops.
            if (pageSumNew > pageIndex++) {
                //新增最底部加载更多
                JobListItem lastItem = new JobListItem();
                //占位项，显示为加载更多
                lastItem.id = null;
                allMerchantItems.add(lastItem);
            }
            dataAdapter.notifyDataSetChanged();

        }


    }

    /**
     * Reuses the shared request map and overwrites uid, lazymode_id and pageId on each call.
     * pageId is the page to fetch, and addData advances it after a reply.
     */
    private void getData() {
        map.put("uid", SharedPreferenceUtil.getInfoString(ChanceListActivity.this, "userId"));
        map.put("lazymode_id", lazy_id);
        map.put("pageId", pageIndex + "");
        CommonController.getInstance().post("http://api.example/FastRecruit/getLazyModeJobListV2", map, ChanceListActivity.this, pageIndex, handler, FastInterviewListResp.class);

    }

    @Override
    public void init() {
        lvMerchant = (ListView) findViewById(R.id.lvMerchant);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvTop = (TextView) findViewById(R.id.tvTop);
        tvTop.setText("推荐列表");
        ivRight.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChanceListActivity.this.finish();
            }
        });
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);

        tvDefaultMention.setText("暂无推荐记录");
        btnDefaultMention.setVisibility(View.GONE);
    }

    @Override
    public void loadViewLayout() {
        setContentView(R.layout.chance_list_activity);
    }


    /**
     * Renders both real job rows and the load-more placeholder from one row layout, switching
     * between the llShowContent and llBottomloading sections.
     */
    class DataAdapter extends ArrayAdapter<JobListItem> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int textViewResourceId, List<JobListItem> items) {
            super(context, textViewResourceId, items);
            resourceId = textViewResourceId;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            JobListItem viewHolder = getItem(position);

            if (convertView == null) {
                convertView = inflater.inflate(resourceId, parent, false);
            }

            //业务部分
            TextView tvSalary = ViewHolder.get(convertView, R.id.tvSalary);
            TextView tvSubTitle = ViewHolder.get(convertView, R.id.tvSubTitle);
            TextView tvJobInfo = ViewHolder.get(convertView, R.id.tvJobInfo);
            TextView tvTitle = ViewHolder.get(convertView, R.id.tvTitle);
            TextView tvDist = ViewHolder.get(convertView, R.id.tvDist);
            TextView tvName = ViewHolder.get(convertView, R.id.tvName);
            ImageView ivPositionPhoto = ViewHolder.get(convertView, R.id.ivPositionPhoto);


            // A row with a null job_id is treated as the load-more row; binding it requests the
            // next page unless a request is still pending.
            if (viewHolder.job_id == null) {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);

                //显示加载更多，触发加载更多
                if (!isLoading) {
                    isLoading = true;
                    getData();
                }


            } else {
                convertView.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                convertView.findViewById(R.id.llBottomloading).setVisibility(View.GONE);

            }

            // These fields are bound for every row, including the placeholder, whose content
            // section is hidden.
            imageLoader.displayImage(viewHolder.logo, ivPositionPhoto, options);
            tvTitle.setText(viewHolder.job_title);
            tvSalary.setText(viewHolder.base_treatment);
            tvSubTitle.setText(viewHolder.sub_title);
            tvDist.setText(viewHolder.dist);
            tvJobInfo.setText(viewHolder.company_title);
            tvName.setText(viewHolder.job_title);


            // TextUtils.equals also accepts a null logo_type, and a null value hides tvName.
            if (TextUtils.equals(viewHolder.logo_type, "industry")) {
                tvName.setVisibility(View.VISIBLE);
            } else {
                tvName.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind. It reads the row from allMerchantItems by
            // position, not from the item bound above.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //防止点击到loading和更多
                    if (allMerchantItems.get(position).job_id == null) {
                        return;
                    }
                    JobListItem item = allMerchantItems.get(position);

                    //缓存入数据,保存已经浏览过的岗位
                    try {

                        // The visited list exists only in this activity instance. It starts null
                        // and is created on the first tap.
                        if (jobListItems == null || jobListItems.isEmpty()) {
                            jobListItems = new ArrayList<JobListItem>();
                        }

                        boolean isHad = false;
                        //判断该数据是否已经中保存了
                        for (int i = 0; i < jobListItems.size(); i++) {
                            //自定义类的对象中保存则比较ID
                            if (jobListItems.get(i) != null && !TextUtils.isEmpty(jobListItems.get(i).job_id)) {
                                if (jobListItems.get(i).job_id.equals(item.job_id)) {
                                    isHad = true;
                                    break;
                                }
                            }
                        }
                        //如果不存在就填入
                        if (!isHad) {
                            jobListItems.add(item);

                        }


                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                    // The whole visited list is written under the jobListItems key on every tap,
                    // even when the job was already present. The list is an ArrayList, which is
                    // Serializable, so the cast holds.
                    mCache.put("jobListItems", (Serializable) jobListItems);
                    // The detail screen receives the job id and the merchant id as extras.
                    Intent intent = new Intent(ChanceListActivity.this, JobDetailActivityNewFrist.class);
                    intent.putExtra("jobId", item.job_id);
                    intent.putExtra("merchant_id", item.merchant_id);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }

}
