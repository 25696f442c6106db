/*
 * Shows a paged list of job applications with status 2 for one job, with each row's interview
 * status and applied position. getview inflates the layout and sends the first request. handler
 * receives each reply and either shows the list and passes the page to addData, or shows the
 * empty-state panel. addData appends each page to allResumeListItems. While pages remain, it adds
 * a placeholder item with a null apply_id, which DataAdapter draws as a loading row that requests
 * the next page. pageIndex, pageSumNew, isLoading and the request map are shared across these
 * calls.
 */
package dy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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

import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.ResumeListItem;
import dy.bean.ResumeListNewResp;
import dy.controller.CommonController;
import dy.dz.DzCandidateDetailActivity_2;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AwaitInterviewView {
    /**
     * Backing list of the adapter: loaded items in order, followed by the placeholder item while
     * more pages remain.
     */
    private List<ResumeListItem> allResumeListItems;
    /**
     * Items of the latest page, replaced by each reply's list.
     */
    private List<ResumeListItem> resumeListItems;
    private ListView lvNewEnlist;
    private RelativeLayout rlDefault;
    private String job_id;
    private TextView tvDefaultMention;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Parameters kept across requests, so job_id and the extra keys put by refreshView also go out
     * with later getData and refreshData calls.
     */
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
    private DataAdapter dataAdapter;
    /**
     * Next page to request; addData advances it after merging a page.
     */
    private int pageIndex = 1;
    /**
     * Total page count, set once from the first reply with a non-zero pageCount; 0 means unknown.
     */
    private int pageSumNew = 0;
    /**
     * Must be an Activity, because getview and DataAdapter cast it to reach a LayoutInflater.
     */
    private Context _context;
    /**
     * Set when the placeholder row requests the next page and cleared by handler, so redrawing
     * that row during a pending request sends nothing more.
     */
    private boolean isLoading = false;

    public AwaitInterviewView(Context context, String job_id) {
        this.job_id = job_id;
        // The default drawable is used while an avatar loads, for an empty URL and on failure;
        // results are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_job_photo)
                .showImageForEmptyUri(R.drawable.default_job_photo)
                .showImageOnFail(R.drawable.default_job_photo).cacheInMemory(true)
                .cacheOnDisc(true).build();
        this._context = context;
    }

    /**
     * Posts page pageIndex of status-2 applications to handler; job_id is added only when
     * non-empty and then remains in map.
     */
    public void getData() {
        map.put("page_id", pageIndex + "");
        map.put("status", "2");
        if (!TextUtils.isEmpty(job_id)) {
            map.put("job_id", job_id);
        }
        CommonController.getInstance().post("http://api.example/company/jp/app/v1/resume/resumeListByJobId",
                map, _context, pageIndex, handler, ResumeListNewResp.class);
    }

    /**
     * Resets the counters to page 1 before posting, so the reply replaces the list instead of
     * extending it. allResumeListItems is non-null only after addData has run, and that same call
     * creates the adapter, so both exist when the list is cleared.
     */
    public void refreshData() {
        pageIndex = 1;
        pageSumNew = 0;
        if (allResumeListItems != null) {
            allResumeListItems.clear();
            dataAdapter.notifyDataSetChanged();
        }
        map.put("page_id", pageIndex + "");
        map.put("status", "2");
        CommonController.getInstance().post("http://api.example/company/jp/app/v1/resume/resumeListByJobId",
                map, _context, pageIndex, handler, ResumeListNewResp.class);
    }

    /**
     * Builds the root view and starts the first request; it must run before any reply arrives,
     * because handler uses the widgets bound in initView.
     */
    public View getview() {
        View view = ((Activity) _context).getLayoutInflater().inflate(R.layout.view_alternative,
                null);
        initView(view);
        getData();
        return view;
    }

    /**
     * Sets the empty-state text. The panel's visibility comes from the layout until handler
     * changes it.
     */
    private void initView(View view) {
        lvNewEnlist = (ListView) view.findViewById(R.id.lvNewEnlist);
        rlDefault = (RelativeLayout) view.findViewById(R.id.rlDefault);
        View btn = view.findViewById(R.id.btnDefaultMention);
        btn.setVisibility(View.GONE);
        tvDefaultMention = (TextView) view.findViewById(R.id.tvDefaultMention);
        tvDefaultMention.setText("暂时没有待面试简历");
    }

    /**
     * 处理接收的数据
     */
    private void addData(ResumeListNewResp resp) {
        if (resumeListItems == null) {
            resumeListItems = new ArrayList<ResumeListItem>();
        }
        if (allResumeListItems == null) {
            allResumeListItems = new ArrayList<ResumeListItem>();
        }
        // Ten items per page are assumed. Example: total 11 gives (10 / 10) + 1 = 2 pages; total
        // 30 gives 2 + 1 = 3.
        if (pageSumNew == 0 && resp.list.page.pageCount != 0) {
            pageSumNew = (resp.list.page.total - 1) / 10 + 1;
        }
        // Empties the previous page's list before the field takes the new one.
        resumeListItems.clear();
        resumeListItems = resp.list.list;
        // Created on the first reply around the still-empty list, which page 1 fills below; no
        // header view is added.
        if (dataAdapter == null) {
            dataAdapter = new DataAdapter(_context,
                    R.layout.new_enlist_list_item_wait_interview, allResumeListItems);
            lvNewEnlist.setAdapter(dataAdapter);
        }
        if (pageSumNew != 0) {
            // Later pages first remove the placeholder added with the previous page; page 1 clears
            // the list entirely.
            if (pageIndex != 1) {
                //如果不是第一页先删除最后一条布局
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            } else {
                allResumeListItems.clear();
            }
            allResumeListItems.addAll(resumeListItems);
            // Checked before the increment. With 2 pages, page 1 gets a placeholder and page 2
            // does not, and pageIndex ends at 3.
            if (pageSumNew > pageIndex++) {
                //还有下一页时添加加载中的底部布局
                ResumeListItem applyInfoList = new ResumeListItem();
                applyInfoList.apply_id = null;
                allResumeListItems.add(applyInfoList);
            }
            dataAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Posts page pageIndex with fixed extra keys and status 2 to another endpoint through
     * postWithAK. The reply type matches getData's, so handler processes it the same way.
     */
    public void refreshView() {
        map.put("page_id", pageIndex + "");
        map.put("W7", "66666");
        map.put("W6", "none");
        map.put("W5", "none");
        map.put("W4", "none");
        map.put("W2", "none");
        map.put("W1", "none");
        map.put("status", "2");
        CommonController.getInstance().postWithAK("http://rest.example/jp/app/v1/resume/resumeListv1",
                map, _context, pageIndex, handler, ResumeListNewResp.class);
    }

    /**
     * Bound to the Looper of the constructing thread. msg.obj is cast without a check, so every
     * message sent here must carry a ResumeListNewResp. A failure on a later page changes nothing
     * on screen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            ResumeListNewResp resp = (ResumeListNewResp) msg.obj;
            isLoading = false;
            if (resp.success == 1 && resp.list != null) {

                // A failed or empty first page hides the list and shows the empty-state panel.
                if (resp.list.list != null && resp.list.list.size() > 0) {
                    lvNewEnlist.setVisibility(View.VISIBLE);
                    rlDefault.setVisibility(View.GONE);
                    addData(resp);

                } else if (pageIndex != 1 && dataAdapter != null) {
                    // An empty later page removes the last row, where addData places the loading
                    // placeholder.
                    dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
                } else {
                    lvNewEnlist.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }

            } else if (pageIndex == 1) {
                lvNewEnlist.setVisibility(View.GONE);
                rlDefault.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * 列表的适配器
     */
    class DataAdapter extends ArrayAdapter<ResumeListItem> {
        /**
         * Row layout shared by content rows and the placeholder row.
         */
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int textViewResourceId, List<ResumeListItem> objects) {
            super(context, textViewResourceId, objects);
            this.resourceId = textViewResourceId;
            inflater = ((Activity) _context).getLayoutInflater();
        }

        /**
         * A null apply_id marks the placeholder: the row shows only its loading part and, if no
         * request is pending, fetches the next page. Content rows show the other part. Both
         * visibilities are set in each branch, because recycled views can come from either kind of
         * row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ResumeListItem bean = getItem(position);
            View view;
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else {
                view = convertView;
            }
            TextView tvResumeTitle = ViewHolder.get(view, R.id.tvResumeTitle);
            TextView tvUserFullName = ViewHolder.get(view, R.id.tvUserFullName);
            ImageView ivUserSex = ViewHolder.get(view, R.id.ivUserSex);
            TextView tvUserAge = ViewHolder.get(view, R.id.tvUserAge);
            TextView tvUserHeight = ViewHolder.get(view, R.id.tvUserHeight);
            TextView tvUserWeight = ViewHolder.get(view, R.id.tvUserWeight);
            TextView tvMoney = ViewHolder.get(view, R.id.tvMoney);
            TextView tvInterviewState = ViewHolder.get(view, R.id.tvInterview_state);
            TextView tvInterviewPosttion = ViewHolder.get(view, R.id.tvInterview_Posttion);
            TextView tvAword = ViewHolder.get(view, R.id.tvAword);
            RelativeLayout rlHead = ViewHolder.get(view, R.id.rlHead);
            View view_line_one = ViewHolder.get(view, R.id.view_line_one);
            // setLayerType exists only from API 11, so older versions skip it; newer ones render
            // the divider in software.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                view_line_one.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }
            ImageView ivInterviewerPhoto = ViewHolder.get(view, R.id.ivInterviewerPhoto);
            if (null == bean.apply_id) {
                if (!isLoading) {
                    isLoading = true;
                    getData();
                }
                view.findViewById(R.id.llShowContent).setVisibility(View.GONE);
                view.findViewById(R.id.llBottomloading).setVisibility(View.VISIBLE);

                return view;
            } else {
                view.findViewById(R.id.llShowContent).setVisibility(View.VISIBLE);
                view.findViewById(R.id.llBottomloading).setVisibility(View.GONE);
            }

            imageLoader.displayImage(bean.logo + "", ivInterviewerPhoto, options);
            // With the literal first, a null gender shows the male icon rather than throwing.
            if ("女".equals(bean.gender)) {
                ivUserSex.setImageDrawable(_context.getResources().getDrawable(R.drawable.female));
            } else {
                ivUserSex.setImageDrawable(_context.getResources().getDrawable(
                        R.drawable.male));
            }
            tvUserFullName.setText(bean.full_name);
            tvUserAge.setText(bean.age);
            tvUserHeight.setText(bean.city_name);
            tvUserWeight.setText(bean.work_exp_show);
            //判断简历头是否显示
            if (TextUtils.isEmpty(bean.interview.title) && TextUtils.isEmpty(bean.interview.status)) {
                rlHead.setVisibility(View.GONE);
            } else {
                rlHead.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(bean.interview.status)) {
                tvInterviewState.setVisibility(View.VISIBLE);
                // The 待确认 status gets one text colour, and every other non-empty status gets
                // another.
                if ("待确认".equals(bean.interview.status)) {
                    tvInterviewState.setTextColor(Color.parseColor("#FC3863"));
                    tvInterviewState.setText(bean.interview.status + "");
                } else {
                    tvInterviewState.setTextColor(Color.parseColor("#61be4b"));
                    tvInterviewState.setText(bean.interview.status + "");
                }

            } else {
                tvInterviewState.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.interview.title)) {
                tvInterviewPosttion.setVisibility(View.VISIBLE);
                tvInterviewPosttion.setText("应聘职位：" + bean.interview.title + "");
            } else {
                tvInterviewPosttion.setVisibility(View.GONE);
            }
            tvAword.setText(bean.aword);
            //添加监听器
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(_context,
                            DzCandidateDetailActivity_2.class);
                    intent.putExtra("apply_id", bean.apply_id);
                    intent.putExtra("resume_id", bean.resume_id);
                    intent.putExtra("title", bean.interview.title);
                    _context.startActivity(intent);
                }
            });
            return view;
        }

    }
}
