/*
 * Shows the signed-in company's published job postings as a paged list and offers buttons to post
 * a new job. getview builds the layout, asks for the user's remaining rights quota, and requests
 * page 1. Each page reply arrives in the Handler, which either shows the empty state or passes the
 * page to addData. addData appends the rows to one shared list and, while more pages remain, adds
 * a placeholder row whose job_id is null. When the adapter renders that placeholder, it calls
 * getData for the next page, and isLoading keeps this to one request at a time.
 */
package dy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.blankj.utilcode.util.ActivityUtils;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.peldavik.base.util.StringUtil;

import dy.bean.AllPositionResp;
import dy.bean.PositionItem;
import dy.controller.CommonController;
import dy.dz.DzSelectPositionActivity;
import dy.dz.LoginNewActivity;
import dy.dz.PositionDetailsActivity;
import dy.mvvm.company.vip.VipActivity;
import dy.mvvm.data.UserRightsResp;
import dy.util.SharedPreferenceUtil;
import dy.util.Utility;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PostPositionView {

    /**
     * Every cast to Activity in this class assumes the context passed to the constructor is an
     * Activity.
     */
    private Context _context;
    /**
     * resumeListItems holds only the latest page, while allResumeListItems is the adapter's
     * backing list with every loaded row plus the placeholder.
     */
    private List<PositionItem> resumeListItems, allResumeListItems;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DataAdapter dataAdapter;
    private ListView lvPulbishPosition;
    private RelativeLayout rlBottomePost, rlDefault;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;
    /**
     * The same parameter map is reused for every list request, and page_id and select_type are
     * overwritten before each post.
     */
    private LinkedHashMap<String, String> map = new LinkedHashMap<>();
    /**
     * pageIndex is the next page to request; addData advances it after each appended page.
     */
    private int pageIndex = 1;
    /**
     * pageSumNew is the total page count, where 0 means it has not been derived yet and is
     * recalculated on the next reply.
     */
    private int pageSumNew = 0;
    /**
     * isLoading is set when the placeholder row triggers getData and cleared by every reply, so
     * repeated getView calls on that row send only one request.
     */
    private boolean isLoading = false;


    /**
     * Receives each list reply through msg.obj and clears isLoading first, so a failed or empty
     * reply still allows a later load.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            AllPositionResp result = (AllPositionResp) msg.obj;
            isLoading = false;
            if (result != null && result.list != null) {
                if ((result.list.list == null || result.list.list.size() <= 0)) {
                    // An empty page after page 1 means the placeholder row was shown for nothing,
                    // so the last adapter item, the placeholder, is removed.
                    if (pageIndex != 1 && dataAdapter != null) {
                        dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
                    } else {
                        rlBottomePost.setVisibility(View.VISIBLE);
                        lvPulbishPosition.setVisibility(View.GONE);
                        rlDefault.setVisibility(View.VISIBLE);
                    }
                } else if ((result.list.list.size() > 0)) {
                    rlBottomePost.setVisibility(View.VISIBLE);
                    lvPulbishPosition.setVisibility(View.VISIBLE);
                    rlDefault.setVisibility(View.GONE);
                    addData(result);
                }
            } else {
                // A missing reply switches to the empty state only when no rows were loaded
                // before, so a failed later page keeps the rows already shown.
                if (allResumeListItems == null || allResumeListItems.isEmpty()) {
                    rlBottomePost.setVisibility(View.VISIBLE);
                    lvPulbishPosition.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    private void addData(AllPositionResp result) {
        if (null == resumeListItems) {
            resumeListItems = new ArrayList<PositionItem>();
        }
        if (null == allResumeListItems) {
            allResumeListItems = new ArrayList<PositionItem>();
        }
        // Rounds up total rows into pages of ten, for example total 25 gives (25 - 1) / 10 + 1 = 3
        // pages.
        if (pageSumNew == 0) {
            if (result.list.page.pageCount != 0) {
                pageSumNew = (result.list.page.total - 1) / 10 + 1;
            }
        }
        resumeListItems.clear();
        resumeListItems = result.list.list;

        // The adapter and header are created once, and the header is added before setAdapter;
        // refreshView keeps this adapter and only clears its list.
        if (this.dataAdapter == null) {
            dataAdapter = new DataAdapter(_context, R.layout.publish_position_list_item, allResumeListItems);
            View view = LayoutInflater.from(_context).inflate(R.layout.jpheader, null);
            lvPulbishPosition.addHeaderView(view);
            lvPulbishPosition.setAdapter(dataAdapter);
        }
        // Rows are appended only after a page total has been derived, which does not happen when
        // pageCount is 0.
        if (pageSumNew != 0) {
            // On later pages the previous placeholder is the last item and is removed before the
            // new rows go in.
            if (pageIndex != 1) {
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            }
            allResumeListItems.addAll(resumeListItems);
            // The check uses the old pageIndex and then increments it; with 3 pages, page 1 and
            // page 2 add a placeholder, and page 3 (3 > 3 false) does not.
            if (pageSumNew > pageIndex++) {
                // an item without job_id serves as the load-more row
                PositionItem lastLoading = new PositionItem();
                lastLoading.job_id = null;
                allResumeListItems.add(lastLoading);
            }
            dataAdapter.notifyDataSetChanged();
        }
    }

    public PostPositionView(Context context) {
        _context = context;
    }

    /**
     * Inflates the screen, starts the rights request without a progress dialog, and requests page
     * 1; the rights text appears later when its reply arrives.
     */
    public View getview() {
        View view = ((Activity) _context).getLayoutInflater().inflate(R.layout.view_publish_postion, null);
        initView(view);
        CommonController.getInstance().postNoProgressDialogFix("http://rest.example/member/userRightsList", new LinkedHashMap<>(), UserRightsResp.class,
                result -> {
                    UserRightsResp userRightsResp = (UserRightsResp) result;
                    // Only code 1 is handled, and the first two data entries are read as the
                    // normal and preferred job quotas; tapping the text opens VipActivity.
                    if (userRightsResp.code == 1) {
                        String normalLimit = userRightsResp.getData().get(0).getParsedUseLimit();
                        String preferredLimit = userRightsResp.getData().get(1).getParsedUseLimit();
                        TextView tvTop = (TextView) view.findViewById(R.id.tv_top);
                        tvTop.setText(String.format("可使用权益额度：在线普通职位%s，在线优选职位%s", normalLimit, preferredLimit));
                        tvTop.setOnClickListener(v -> ActivityUtils.startActivity(VipActivity.class));
                    }
                });
        map.put("select_type", "0");
        map.put("page_id", "1");
        CommonController.getInstance().post("http://web.example/Company/publishJobListV2", map, _context, handler, AllPositionResp.class);
        return view;

    }

    private void initView(View view) {
        lvPulbishPosition = (ListView) view.findViewById(R.id.lvPulbishPosition);
        rlBottomePost = (RelativeLayout) view.findViewById(R.id.rlBottomePost);
        rlDefault = (RelativeLayout) view.findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) view.findViewById(R.id.tvDefaultMention);
        tvDefaultMention.setText("暂时没有招聘");
        btnDefaultMention = (BootstrapButton) view.findViewById(R.id.btnDefaultMention);
        btnDefaultMention.setText("发布新职位");
        // Signed-in users go to position selection with a from extra, with the result returned to
        // the Activity under request code 20; others are sent to the login screen.
        btnDefaultMention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SharedPreferenceUtil.isLogin(_context)) {
                    Intent intent = new Intent(_context, DzSelectPositionActivity.class);
                    intent.putExtra("from", "del_publish");
                    ((Activity) _context).startActivityForResult(intent, 20);
                } else {
                    Intent intent = new Intent(_context, LoginNewActivity.class);

                    _context.startActivity(intent);
                }

            }
        });
        // Unlike the empty-state button, the bottom button opens position selection without a
        // login check or from extra.
        view.findViewById(R.id.btnBottomPost).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(_context, DzSelectPositionActivity.class);
                ((Activity) _context).startActivityForResult(intent, 20);
            }
        });

    }

    /**
     * Resets paging so the next reply recomputes the page total and starts again from page 1, and
     * clears the visible rows before the request goes out.
     */
    public void refreshView() {
        pageIndex = 1;
        pageSumNew = 0;
        if (allResumeListItems != null) {
            allResumeListItems.clear();
            if (dataAdapter != null) {
                dataAdapter.notifyDataSetChanged();
            }
        }


        map.put("page_id", pageIndex + "");
        map.put("select_type", "0");
        CommonController.getInstance().post("http://web.example/Company/publishJobListV2", map, _context, handler, AllPositionResp.class);
    }

    /**
     * Uses the default job photo while loading, for a missing logo URL, and on failure, and caches
     * logos in memory and on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_job_photo)
            .showImageForEmptyUri(R.drawable.default_job_photo)
            .showImageOnFail(R.drawable.default_job_photo)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .build();

    /**
     * Renders a real posting or the load-more placeholder; reusing convertView means every
     * visibility and text must be set again on each call.
     */
    class DataAdapter extends ArrayAdapter<PositionItem> {
        LayoutInflater inflater;
        int resourceId;

        public DataAdapter(Context context, int resourceId, List<PositionItem> objects) {
            super(context, resourceId, objects);
            this.resourceId = resourceId;
            inflater = ((Activity) _context).getLayoutInflater();
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            final PositionItem bean = getItem(position);

            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else {
                view = convertView;
            }
            TextView tvPositionName = ViewHolder.get(view, R.id.tvPositionName);
            TextView tv_work_type = ViewHolder.get(view, R.id.tv_work_type);
            TextView tvHeadCount = ViewHolder.get(view, R.id.tvHeadCount);
            TextView tvSalary = ViewHolder.get(view, R.id.tvSalary);


            TextView tvPostDate = ViewHolder.get(view, R.id.tvPostDate);
            ImageView ivPhoto = ViewHolder.get(view, R.id.ivPositionPhoto);
            // Resets the photo first so a recycled row does not show the previous logo while the
            // new one loads.
            ivPhoto.setImageResource(R.drawable.default_job_photo);

            TextView tvBonus = ViewHolder.get(view, R.id.tvBonus);
            TextView tvDoubleRest = ViewHolder.get(view, R.id.tvDoubleRest);
            TextView tvEat = ViewHolder.get(view, R.id.tvEat);
            TextView tvLive = ViewHolder.get(view, R.id.tvLive);
            TextView tvFresh = ViewHolder.get(view, R.id.tvFresh);
            TextView tvInsure = ViewHolder.get(view, R.id.tvInsure);
            TextView tvContent = ViewHolder.get(view, R.id.tvContent);
            RelativeLayout llShowContent = ViewHolder.get(view, R.id.llShowContent);

            tvPositionName.setText(bean.title);
            final TextView tv_recommend = ViewHolder.get(view, R.id.tv_recommend);

            if (StringUtil.isBlank(bean.is_recommend)) {
                tv_recommend.setVisibility(View.GONE);
            } else {
                // Splits the remaining recommendation seconds, for example 5400 gives 1 hour 30
                // minutes and 3599 gives 0 hours 59 minutes; under 60 seconds both are 0 and the
                // label is hidden.
                int hours = bean.recommend_second / 3600;
                int minute = (bean.recommend_second % 3600) / 60;
                if (hours <= 0 && minute <= 0) {
                    tv_recommend.setVisibility(View.GONE);
                } else {
                    tv_recommend.setVisibility(View.VISIBLE);
                    if (hours <= 0) {
                        tv_recommend.setText(bean.recommend_city + "优选职位,剩余" + minute + "分");
                    } else {
                        tv_recommend.setText(bean.recommend_city + "优选职位,剩余" + hours + "时" + minute + "分");
                    }
                }
            }
            // Only work_type 1, 2 and 3 restyle the label; any other value leaves whatever a
            // recycled view last showed.
            if ("1".equals(bean.work_type)) {
                tv_work_type.setBackgroundColor(Color.parseColor("#FFE9ED"));
                tv_work_type.setTextColor(Color.parseColor("#FB3863"));
                tv_work_type.setText("全职");
            } else if ("2".equals(bean.work_type)) {
                tv_work_type.setBackgroundColor(Color.parseColor("#DCEEFF"));
                tv_work_type.setTextColor(Color.parseColor("#0084FF"));
                tv_work_type.setText("兼职");
            } else if ("3".equals(bean.work_type)) {
                tv_work_type.setBackgroundColor(Color.parseColor("#FFEDC7"));
                tv_work_type.setTextColor(Color.parseColor("#F5A607"));
                tv_work_type.setText("实习");
            }


            tvHeadCount.setText(bean.head_count + "名");
            // Drawing the placeholder means the user scrolled to the end, so the next page is
            // fetched unless a request is pending, and the row's content is hidden.
            if (bean.job_id == null) {
                // the load-more row was reached, fetch the next page
                if (!isLoading) {
                    isLoading = true;
                    getData();
                }
                view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                return view;
            }
            view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
            view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            // A missing add_time shows a fixed just-posted text, and otherwise the text before the
            // first space, such as the date part of a date-time value, is kept.
            if (TextUtils.isEmpty(bean.add_time)) {
                tvPostDate.setText("发布于" + 1 + "秒前 ");
            } else {
                tvPostDate.setText("创建于" + (bean.add_time.split(" "))[0]);
            }

            tvSalary.setText(bean.base_treatment);

            // Each benefit badge appears only when its icon field is non-empty; with no icons
            // object all badges are hidden and tvContent is shown instead.
            if (null != bean.icons) {
                tvContent.setVisibility(View.GONE);
                if (TextUtils.isEmpty(bean.icons.is_bonus)) {
                    tvBonus.setVisibility(View.GONE);
                } else {
                    tvBonus.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(bean.icons.meals)) {
                    tvEat.setVisibility(View.GONE);
                } else {
                    tvEat.setVisibility(View.VISIBLE);
                }
                if (TextUtils.isEmpty(bean.icons.res_time)) {
                    tvDoubleRest.setVisibility(View.GONE);
                } else {
                    tvDoubleRest.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(bean.icons.is_accommodation)) {
                    tvLive.setVisibility(View.GONE);
                } else {
                    tvLive.setVisibility(View.VISIBLE);
                }


                if (TextUtils.isEmpty(bean.icons.work_experience_type)) {
                    tvFresh.setVisibility(View.GONE);
                } else {
                    tvFresh.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(bean.icons.insurance)) {
                    tvInsure.setVisibility(View.GONE);
                } else {
                    tvInsure.setVisibility(View.VISIBLE);
                }
            } else {
                tvBonus.setVisibility(View.GONE);
                tvEat.setVisibility(View.GONE);
                tvDoubleRest.setVisibility(View.GONE);
                tvLive.setVisibility(View.GONE);
                tvFresh.setVisibility(View.GONE);
                tvInsure.setVisibility(View.GONE);
                tvContent.setVisibility(View.VISIBLE);
            }

            imageLoader.displayImage(bean.logo, ivPhoto, options);
            llShowContent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Ignores a tap that comes too soon after the previous one, so the details
                    // screen is not opened twice.
                    if (Utility.isFastDoubleClick()) {
                        return;
                    }
                    Intent intent = new Intent(_context, PositionDetailsActivity.class);
                    intent.putExtra("jobId", bean.job_id);
                    intent.putExtra("title", bean.title);
                    intent.putExtra("from", "post_position_enough");

                    _context.startActivity(intent);
                }
            });
            return view;
        }

    }

    /**
     * Requests the page held in pageIndex, which addData has already moved past the last loaded
     * page.
     */
    private void getData() {
        map.put("page_id", pageIndex + "");
        map.put("select_type", "0");
        CommonController.getInstance().post("http://web.example/Company/publishJobListV2", map, _context, handler, AllPositionResp.class);

    }
}
