/*
 * Shows a paged list of job applications with status 0 for one job, and appends further pages as
 * the user scrolls. getview inflates the layout, binds the widgets and sends the first request.
 * Replies arrive on handler, which shows either the list or the empty-state panel and hands
 * non-empty pages to addData. addData merges each page into allResumeListItems. While more pages
 * remain, it appends a placeholder item with a null apply_id, which DataAdapter draws as a loading
 * row that requests the next page. pageIndex, pageSumNew, isLoading and the request map are shared
 * by all of these steps.
 */
package dy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import dy.bean.ResumeListResp;
import dy.controller.CommonController;
import dy.dz.DzCandidateDetailActivity_2;
import dy.util.ViewHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class AwaitDisposeView {
    /**
     * Backing list of the adapter: every loaded item in order, plus the trailing placeholder that
     * addData appends while more pages remain.
     */
    private List<ResumeListItem> allResumeListItems;
    /**
     * Items of the most recent page; replaced by each reply's list in addData.
     */
    private List<ResumeListItem> resumeListItems;
    private ListView lvNewEnlist;
    private RelativeLayout rlDefault;
    private String job_id;
    private TextView tvDefaultMention;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    /**
     * Request parameters reused across calls, so a key put once, such as job_id, stays in every
     * later request.
     */
    LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
    private DataAdapter dataAdapter;
    /**
     * Next page to request; starts at 1 and is advanced by addData after each merged page.
     */
    private int pageIndex = 1;
    /**
     * Total pages, computed once from the first reply with a non-zero pageCount; 0 means not yet
     * known.
     */
    private int pageSumNew = 0;
    /**
     * Must be an Activity, because getview and DataAdapter cast it to get a LayoutInflater.
     */
    private Context _context;
    /**
     * Set when the placeholder row triggers getData and cleared when handler reads a reply, so a
     * row redrawn while a request is in flight does not send a second one.
     */
    private boolean isLoading = false;

    public AwaitDisposeView(Context context, String job_id) {
        this.job_id = job_id;
        // The same default drawable is shown while an avatar loads, when its URL is empty and when
        // loading fails; images are cached in memory and on disk.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_job_photo)
                .showImageForEmptyUri(R.drawable.default_job_photo)
                .showImageOnFail(R.drawable.default_job_photo).cacheInMemory(true)
                .cacheOnDisc(true).build();
        this._context = context;
    }

    /**
     * Requests page pageIndex of status-0 applications, with the reply going to handler; job_id is
     * added only when non-empty and then stays in map.
     */
    public void getData() {
        map.put("page_id", pageIndex + "");
        map.put("status", "0");
        if (!TextUtils.isEmpty(job_id)) {
            map.put("job_id", job_id);
        }
        CommonController.getInstance().post("http://api.example/company/jp/app/v1/resume/resumeListByJobId",
                map, _context, pageIndex, handler, ResumeListNewResp.class);
    }

    /**
     * Restarts from page 1: empties the shown list first so stale rows disappear, then resets the
     * counters so the next reply is treated as a first page.
     */
    public void refreshData() {
        if (allResumeListItems != null) {
            allResumeListItems.clear();
            if (dataAdapter != null) {
                dataAdapter.notifyDataSetChanged();
            }
        }
        // Reset before posting because handler and addData compare pageIndex with 1 to choose
        // between replacing the list and appending to it.
        pageIndex = 1;
        pageSumNew = 0;
        map.put("page_id", pageIndex + "");
        map.put("status", "0");
        CommonController.getInstance().post("http://api.example/company/jp/app/v1/resume/resumeListByJobId",
                map, _context, pageIndex, handler, ResumeListNewResp.class);
    }

    /**
     * Returns the root view for the page; it must run before any reply arrives, because handler
     * uses the widgets bound in initView.
     */
    public View getview() {
        View view = ((Activity) _context).getLayoutInflater().inflate(R.layout.view_alternative,
                null);
        initView(view);
        getData();
        return view;
    }

    private void initView(View view) {
        lvNewEnlist = (ListView) view.findViewById(R.id.lvNewEnlist);
        rlDefault = (RelativeLayout) view.findViewById(R.id.rlDefault);
        View btn = view.findViewById(R.id.btnDefaultMention);
        btn.setVisibility(View.GONE);
        tvDefaultMention = (TextView) view.findViewById(R.id.tvDefaultMention);
        tvDefaultMention.setText("暂时没有待处理简历");
        // The empty-state panel stays hidden until handler finds the first page empty or failed.
        rlDefault.setVisibility(View.GONE);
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
        // Assumes ten items per page. Example: total 25 gives (24 / 10) + 1 = 3 pages, and total
        // 10 gives 0 + 1 = 1. Because it is computed once, later replies cannot change it until
        // refreshData resets it to 0.
        if (pageSumNew == 0 && resp.list.page.pageCount != 0) {
            pageSumNew = (resp.list.page.total - 1) / 10 + 1;
        }
        // Empties the previous page's list before the field is pointed at the new one.
        resumeListItems.clear();
        resumeListItems = resp.list.list;
        // On the first reply only, the adapter and header are created; the header is added before
        // setAdapter, which older ListView versions require.
        if (dataAdapter == null) {
            allResumeListItems.addAll(resumeListItems);
            dataAdapter = new DataAdapter(_context,
                    R.layout.new_enlist_list_item, allResumeListItems);
            View view = LayoutInflater.from(_context).inflate(R.layout.jpheader, null);
            lvNewEnlist.addHeaderView(view);
            lvNewEnlist.setAdapter(dataAdapter);
        }
        if (pageSumNew != 0) {
            // Later pages first drop the placeholder left by the previous page. Page 1 replaces
            // everything, including the items copied in just above when the adapter was created.
            if (pageIndex != 1) {
                //如果不是第一页先删除最后一条布局
                dataAdapter.remove(dataAdapter.getItem(dataAdapter.getCount() - 1));
            } else {
                allResumeListItems.clear();
            }
            allResumeListItems.addAll(resumeListItems);
            // Compares before incrementing. With 3 pages, pages 1 and 2 each get a placeholder,
            // page 3 does not, and pageIndex ends at 4.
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
     * Posts page pageIndex to another endpoint and expects a ResumeListResp; handler returns early
     * on any reply that is not a ResumeListNewResp, so this reply leaves the list as it is.
     */
    public void refreshView() {
        map.put("page_id", pageIndex + "");
        CommonController.getInstance().post("http://api.example/company/getAllResumeListUp",
                map, _context, pageIndex, handler, ResumeListResp.class);
    }

    /**
     * Bound to the Looper of the thread that constructs this object, so replies are handled there.
     * isLoading is cleared only for replies that pass the type check. A failed later page leaves
     * the list and its placeholder unchanged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only ResumeListNewResp replies are read.
            if (!(msg.obj instanceof ResumeListNewResp)) {
                return;
            }
            ResumeListNewResp resp = (ResumeListNewResp) msg.obj;
            isLoading = false;
            if (resp.success == 1 && resp.list != null) {

                // A failed or empty first page hides the list and shows the empty-state panel.
                // An empty later page only drops the footer.
                if (resp.list.list != null && resp.list.list.size() > 0) {
                    lvNewEnlist.setVisibility(View.VISIBLE);
                    rlDefault.setVisibility(View.GONE);
                    addData(resp);

                } else if (pageIndex != 1 && dataAdapter != null) {
                    // Drops the last row, which is where addData puts the loading placeholder, so
                    // no loading row stays after an empty later page.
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
         * One layout serves both content rows and the placeholder row.
         */
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int textViewResourceId, List<ResumeListItem> objects) {
            super(context, textViewResourceId, objects);
            this.resourceId = textViewResourceId;
            inflater = ((Activity) _context).getLayoutInflater();
        }

        /**
         * A null apply_id marks the placeholder: its row shows the loading part and, unless a
         * request is pending, fetches the next page. Other rows show the content part. Each branch
         * sets both visibilities, because a recycled view may come from the other kind of row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ResumeListItem bean = getItem(position);
            View view;
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);
            } else {
                view = convertView;
            }
            TextView tvMoney = ViewHolder.get(view, R.id.tvMoney);
            TextView tvUserFullName = ViewHolder.get(view, R.id.tvUserFullName);
            ImageView ivUserSex = ViewHolder.get(view, R.id.ivUserSex);
            TextView tvUserAge = ViewHolder.get(view, R.id.tvUserAge);
            TextView tvUserHeight = ViewHolder.get(view, R.id.tvUserHeight);
            TextView tvUserWeight = ViewHolder.get(view, R.id.tvUserWeight);
            TextView tvAword = ViewHolder.get(view, R.id.tvAword);
            TextView tvApplyTime = ViewHolder.get(view, R.id.tvApplyTime);
            View view_line_one = ViewHolder.get(view, R.id.view_line_one);
            // setLayerType exists only from API 11, hence the version check; the divider is then
            // rendered in software.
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
            imageLoader.displayImage(bean.logo, ivInterviewerPhoto, options);
            // The literal comes first, so a null gender picks the male icon instead of throwing.
            if ("女".equals(bean.gender)) {
                ivUserSex.setImageDrawable(_context.getResources().getDrawable(R.drawable.female));
            } else {
                ivUserSex.setImageDrawable(_context.getResources().getDrawable(
                        R.drawable.male));
            }
            tvUserFullName.setText(bean.full_name + "");
            tvUserAge.setText(bean.age + "");
            tvUserHeight.setText(bean.city_name);
            tvUserWeight.setText(bean.work_exp_show);
            tvApplyTime.setText(bean.apply_time);
            tvAword.setText(bean.aword + "");
            //添加监听器
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(_context,
                            DzCandidateDetailActivity_2.class);
                    intent.putExtra("userId", bean.user_id);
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
