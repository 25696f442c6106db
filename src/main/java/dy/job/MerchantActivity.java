/*
 * Shows one brand's page: it posts the user's location and the brand id to a brand-index endpoint,
 * and `handler` fills the header, the saved state and either the job list or an empty-state panel.
 * The top-right icon adds or deletes a saved record by posting to one of two endpoints. The reply
 * goes to `handlerLink`, which reads the same `is_collect` flag to tell which request it answers.
 * Tapping a job adds it, with duplicates skipped by `job_id`, to a list of viewed jobs kept in
 * `mCache` under "jobListItems", which `onResume` reloads. The brand-index request depends on
 * `init` having put "brand_id" into the shared `map`.
 */
package dy.job;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import dy.bean.BaseBean;
import dy.bean.EnterpriseInfoResp;
import dy.bean.JobListItem;
import dy.controller.CommonController;
import dy.util.MentionUtil;
import dy.util.Utility;
import dy.util.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MerchantActivity extends BaseActivity {

    private TextView tvTop;
    private String from;
    private ImageView ivBack;
    private TextView tvMerchantTitle;
    private TextView tvMerchantDes;
    private BootstrapButton btnCollect;
    private ListView lvJob;
    /**
     * Placeholder and caching options used for every job row's photo; the brand logo in `handler`
     * is displayed without them.
     */
    private DisplayImageOptions options;
    /**
     * Last brand-index response, or null until it arrives; the click listeners return early while
     * it or its parts are null.
     */
    private EnterpriseInfoResp result;
    private BootstrapButton btnDefaultMention;
    private RelativeLayout rlCommonFooterViewRoot;
    /**
     * Id of the saved record. Delete requests send it as "id". It comes from the response's
     * `companyInfo` and is replaced by `base.data` after a successful add.
     */
    private String collect_id;
    private String refreshResume = "";
    private String merchantTitle;
    private DataAdapter dataAdapter;
    private ImageView ivRight;
    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;
    private String brandId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same default drawable is shown while loading, for an empty URI and on failure, and
        // images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_job_photo).showImageForEmptyUri(R.drawable.default_job_photo).showImageOnFail(R.drawable.default_job_photo)
                .cacheInMemory(true).cacheOnDisc(true).build();
        UILApplication app = (UILApplication) getApplication();
        // Concatenating with "" turns the coordinates into strings, since `map` holds string
        // values here.
        map.put("user_lat", "" + app.curLat);
        map.put("user_lng", "" + app.curLng);
        // The reply arrives in `handler`, typed as `EnterpriseInfoResp`.
        CommonController.getInstance().post("http://api.example/UserV3/getBrandIndexV3", map, this, handler, EnterpriseInfoResp.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void init() {
        merchantTitle = getIntent().getStringExtra("merchantTitle");
        brandId = getIntent().getStringExtra("brandId");
        // `brand_id` is stored in the shared `map`, so every later post from this screen sends it
        // too.
        map.put("brand_id", brandId);
        tvTop = (TextView) findViewById(R.id.tvTop);
        ivRight = (ImageView) findViewById(R.id.ivRight);
        btnCollect = (BootstrapButton) findViewById(R.id.btnCollect);
        ivRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both add and delete send the brand id as `link_id`.
                map.put("link_id", brandId);
                if (result == null || result.list == null || result.list.companyInfo == null) {
                    return;
                }
                // The request is chosen by the current flag. Setting it to exactly 1 or 0 lets
                // `handlerLink` take the `> 0` branch only for a delete. For example, a flag of 2
                // becomes 1, a delete is sent, and the reply then resets the flag to 0.
                if (result.list.companyInfo.is_collect > 0) {
                    map.put("id", collect_id);
                    result.list.companyInfo.is_collect = 1;
                    CommonController.getInstance().post("http://api.example/User/delCollect", map, MerchantActivity.this, handlerLink, BaseBean.class);
                } else {
                    result.list.companyInfo.is_collect = 0;
                    CommonController.getInstance().post("http://api.example/User/addCompanyCollect", map, MerchantActivity.this, handlerLink, BaseBean.class);
                }
            }
        });

        tvMerchantDes = (TextView) findViewById(R.id.tvMerchantDes);
        tvMerchantTitle = (TextView) findViewById(R.id.tvMerchantTitle);
        tvTop.setText("品牌");
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivCompanyLogo = (ImageView) findViewById(R.id.ivCompanyLogo);
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.rlMerchantDetail).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                // The brand id passed on is taken from the response, not the intent, so nothing
                // opens before data has loaded.
                if (result == null || result.list == null || result.list.brandInfo == null) {
                    return;
                }
                bundle.putString("brandId", result.list.brandInfo.brand_id);
                openActivity(MerchantDetailActivity.class, bundle);
            }
        });

        lvJob = (ListView) findViewById(R.id.lvJob);
        lvJob.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int arg2, long id) {
                System.out.println("arg2==" + arg2);
                // The item comes from the adapter, that is, from the response's `jobList`.
                JobListItem item = (JobListItem) parent.getAdapter().getItem(arg2);
                try {
                    // A null or empty list is replaced by a new one, so the `add` below always has
                    // a target.
                    if (jobListItems == null || jobListItems.isEmpty()) {
                        jobListItems = new ArrayList<>();
                    }
                    boolean isExit = false;
                    // This is a linear scan by `job_id` that skips null entries and entries with
                    // empty ids. For example, with stored ids "7" and "9", tapping job "9" sets
                    // `isExit`, so the list keeps two entries.
                    for (int i = 0; i < jobListItems.size(); i++) {
                        if (jobListItems.get(i) != null) {
                            if (!TextUtils.isEmpty(jobListItems.get(i).job_id)) {
                                if (jobListItems.get(i).job_id.equals(item.job_id)) {
                                    isExit = true;
                                    break;
                                }
                            }
                        }

                    }
                    if (!isExit) {
                        jobListItems.add(item);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Company and brand names are joined, for example "Shop A" and "Brand" give "Shop
                // A(Brand)".
                map.put("company_title", item.company_title + "(" + merchantTitle + ")");
                // The list is written back to the cache after every tap, so `onResume` on this or
                // a later screen reads the updated viewed jobs. The cast requires a serializable
                // list type, which `ArrayList` is.
                mCache.put("jobListItems", (Serializable) jobListItems);
                Bundle bundle = new Bundle();
                bundle.putString("jobId", item.job_id);
                bundle.putString("merchant_id", item.merchant_id);
            }
        });

        rlCommonFooterViewRoot = (RelativeLayout) findViewById(R.id.rlCommonFooterViewRoot);
        rlCommonFooterViewRoot.setBackgroundColor(getResources().getColor(R.color.main_bg));
        rlDefault = (RelativeLayout) findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) findViewById(R.id.tvDefaultMention);
        btnDefaultMention = (BootstrapButton) findViewById(R.id.btnDefaultMention);
        // The empty-state panel shows this text and hides its button. `handler` reveals the panel
        // when there are no jobs or the request fails.
        tvDefaultMention.setText("该企业暂无招聘");
        btnDefaultMention.setVisibility(View.GONE);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadViewLayout() {
        setContentView(R.layout.merchant_activity);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so taps made on other screens that use the same cache key are
        // counted when deduplicating. A missing entry starts an empty list.
        jobListItems = (List<JobListItem>) mCache.getAsObject("jobListItems");
        if (jobListItems == null) {
            jobListItems = new ArrayList<>();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Stored in the field so the click listeners can read it later.
            result = (EnterpriseInfoResp) msg.obj;
            if (result.success == 1) {
                imageLoader.displayImage(result.list.brandInfo.logo, ivCompanyLogo);
                tvMerchantDes.setText(result.list.brandInfo.aword);
                tvMerchantTitle.setText(result.list.brandInfo.title);
                if (result.list.companyInfo != null) {
                    collect_id = result.list.companyInfo.collect_id;
                    // Only the saved state is applied here; when `is_collect` is 0 the layout's
                    // own button text and icon stay.
                    if (result.list.companyInfo.is_collect > 0) {
                        btnCollect.setText("已收藏");
                        ivRight.setImageResource(R.drawable.top_right_collected);
                    }
                }

                // A null or empty job list hides the list, the `wire` divider and the footer, and
                // shows the default panel.
                if (result.list.jobList == null || result.list.jobList.size() <= 0) {
                    lvJob.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                    findViewById(R.id.wire).setVisibility(View.GONE);
                    rlCommonFooterViewRoot.setVisibility(View.GONE);
                } else {
                    lvJob.setVisibility(View.VISIBLE);
                    // This local variable shadows the field, so the viewed-jobs list is not
                    // replaced by the brand's job list.
                    List<JobListItem> jobListItems = result.list.jobList;
                    dataAdapter = new DataAdapter(MerchantActivity.this, R.layout.job_list_item, jobListItems);
                    lvJob.setAdapter(dataAdapter);
                    lvJob.setFocusable(false);
                    // The list's height is set from its children after the adapter is attached.
                    Utility.setListViewHeightBasedOnChildren(lvJob);
                }
            } else {
                // A failed response shows the same default panel but hides `rlLine` instead of
                // `wire`.
                lvJob.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
                findViewById(R.id.rlLine).setVisibility(View.GONE);
                rlCommonFooterViewRoot.setVisibility(View.GONE);
            }


        }
    };

    private ImageView ivCompanyLogo;
    private Handler handlerLink = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseBean base = (BaseBean) msg.obj;
            if (base.success == 1) {
                // A flag above 0 here means the request was a delete, because the click listener
                // left it at 1 only in that case.
                if (result.list.companyInfo.is_collect > 0) {
                    result.list.companyInfo.is_collect = 0;
                    btnCollect.setText("收藏");
                    ivRight.setImageResource(R.drawable.top_right_collect);
                    MentionUtil.showToast(MerchantActivity.this, "取消收藏");
                } else {
                    btnCollect.setText("已收藏");
                    ivRight.setImageResource(R.drawable.top_right_collected);
                    // The new record id is kept so the next tap can delete this record.
                    collect_id = base.data;
                    result.list.companyInfo.is_collect = 1;
                    MentionUtil.showToast(MerchantActivity.this, "收藏成功");
                }
            } else {
                // On failure the flag keeps the value set at click time, and the server's error
                // text is shown.
                MentionUtil.showToast(MerchantActivity.this, base.error);

            }
        }
    };
    /**
     * Jobs the user has opened, shared through `mCache` with other screens that use the same key.
     */
    private List<JobListItem> jobListItems;

    /**
     * Binds each `JobListItem` to one row of the given layout, reusing recycled rows.
     */
    class DataAdapter extends ArrayAdapter<JobListItem> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int resource, List<JobListItem> objects) {
            super(context, resource, objects);
            resourceId = resource;
            inflater = getLayoutInflater();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            JobListItem item = getItem(position);
            View view;
            // A new row is inflated only when there is no recycled view; otherwise the old one is
            // rebound.
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else {
                view = convertView;
            }
            TextView tvDetailTime = ViewHolder.get(view, R.id.tvDetailTime);
            TextView tvCompanyName = ViewHolder.get(view, R.id.tvCompanyName);
            TextView tvPositionName = ViewHolder.get(view, R.id.tvPositionName);
            TextView tvHeadCount = ViewHolder.get(view, R.id.tvHeadCount);
            TextView tvSalaryRange = ViewHolder.get(view, R.id.tvSalary);
            TextView tvSalaryTime = ViewHolder.get(view, R.id.tvSalaryUnit);
            TextView tvDist = ViewHolder.get(view, R.id.tvDist);
            TextView tvFlag = ViewHolder.get(view, R.id.tvFlag);
            ImageView ivBonus = ViewHolder.get(view, R.id.ivBonus);
            ImageView ivDoubleRest = ViewHolder.get(view, R.id.ivDoubleRest);
            ImageView ivEat = ViewHolder.get(view, R.id.ivEat);
            ImageView ivLive = ViewHolder.get(view, R.id.ivLive);
            ImageView ivFresh = ViewHolder.get(view, R.id.ivFresh);
            ImageView ivInsure = ViewHolder.get(view, R.id.ivInsure);
            ImageView ivPositionPhoto = ViewHolder.get(view, R.id.ivPositionPhoto);
            // An empty or null icon field shows the grey drawable, and any non-empty value, even
            // "0", shows the coloured one. When `icons` is null, the six images are left as they
            // were, so a recycled row keeps its earlier images.
            if (item.icons != null) {
                if (TextUtils.isEmpty(item.icons.is_bonus)) {
                    ivBonus.setImageResource(R.drawable.s_bonus_grey);
                } else {
                    ivBonus.setImageResource(R.drawable.s_bonus);
                }
                if (TextUtils.isEmpty(item.icons.res_time)) {
                    ivDoubleRest.setImageResource(R.drawable.s_double_rest_grey);
                } else {
                    ivDoubleRest.setImageResource(R.drawable.s_double_rest);
                }
                if (TextUtils.isEmpty(item.icons.meals)) {
                    ivEat.setImageResource(R.drawable.s_eat_grey);
                } else {
                    ivEat.setImageResource(R.drawable.s_eat);
                }
                if (TextUtils.isEmpty(item.icons.is_accommodation)) {
                    ivLive.setImageResource(R.drawable.s_live_grey);
                } else {
                    ivLive.setImageResource(R.drawable.s_live);
                }
                if (TextUtils.isEmpty(item.icons.work_experience_type)) {
                    ivFresh.setImageResource(R.drawable.s_fresh_grey);
                } else {
                    ivFresh.setImageResource(R.drawable.s_fresh);
                }
                if (TextUtils.isEmpty(item.icons.insurance)) {
                    ivInsure.setImageResource(R.drawable.s_insure_grey);
                } else {
                    ivInsure.setImageResource(R.drawable.s_insure);
                }
            }
            tvPositionName.setText(item.job_title);
            tvCompanyName.setText(item.merchant_title);
            tvDetailTime.setText(item.base_treatment);
            // Distance and unit are joined as strings, for example "1.2" and "km" give "1.2km".
            tvDist.setText(item.dist + item.dist_unit);
            // A count of "0" shows an unspecified-number label. Any other count is shown with a
            // suffix, for example "5" gives "5名".
            if (item.head_count.equals("0")) {
                tvHeadCount.setText("若干");
            } else {
                tvHeadCount.setText(item.head_count + "名");
            }
            // The applied stamp appears only when `is_apply` equals 1. Otherwise it is removed
            // from layout, which also clears it from a recycled row.
            if (item.is_apply == 1) {
                tvFlag.setVisibility(View.VISIBLE);
                tvFlag.setBackgroundResource(R.drawable.stamp_apply_small);
            } else {
                tvFlag.setVisibility(View.GONE);
            }
            tvSalaryRange.setText(item.sub_title);
            tvSalaryTime.setText(item.base_treatment_unit);
            // Uses `options`, so a missing or failed photo shows the default job drawable.
            imageLoader.displayImage(item.logo, ivPositionPhoto, options);
            return view;
        }

    }


}
