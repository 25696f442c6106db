/*
 * Builds a screen of saved job postings. getview inflates the layout and looks up its widgets, and
 * refreshView then either binds the given list to the list view through DataAdapter or shows the
 * empty-state panel. Each row shows job fields and a logo loaded through the supplied ImageLoader.
 * Tapping a row opens the job detail screen, and long-pressing it asks for confirmation before
 * posting a delete request. The reply reaches handlerLink, which removes the row from the shared
 * list, refreshes the adapter and falls back to the empty panel once nothing is left.
 */
package dy.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

import com.beardedhen.androidbootstrap.BootstrapButton;
import com.zenroro.xiaomei.cp.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import dy.bean.BaseBean;
import dy.bean.JobListItem;
import dy.controller.CommonController;
import dy.job.JobDetailActivityNewFrist;
import dy.util.MentionUtil;
import dy.util.ViewHolder;

import java.util.LinkedHashMap;
import java.util.List;

public class ColectPositionView {
    private ListView lvPulbishPosition;
    private DataAdapter dataAdapter;
    private Context _context;
    private RelativeLayout rlDefault;
    private TextView tvDefaultMention;
    private BootstrapButton btnDefaultMention;
    /**
     * Index of the row whose deletion was last confirmed; the reply handler overwrites it with the
     * row's current index before handlerLink reads it.
     */
    private int currentPosition;
    /**
     * The same list object given to refreshView and wrapped by the adapter, so removals made here
     * show up in the list view after notifyDataSetChanged.
     */
    private List<JobListItem> collectJobListItems;
    private ImageLoader imageLoader;
    /**
     * Built once per getview call and shared by every row's image load.
     */
    private DisplayImageOptions options;
    protected MyDialog myDialog;

    /**
     * Must be called before refreshView, which uses the context and widgets set here; the context
     * is cast to Activity for its inflater, so it must be one.
     */
    public View getview(Context context, ImageLoader imageLoader) {
        this._context = context;
        this.imageLoader = imageLoader;
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_job_photo) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_job_photo)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_job_photo) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中

                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build(); // 创建配置过得DisplayImageOption对象
        // Inflated with no parent, so the caller decides where the returned root is attached.
        View view = ((Activity) _context).getLayoutInflater().inflate(R.layout.collect_postion, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        lvPulbishPosition = (ListView) view.findViewById(R.id.lvPulbishPosition);
        rlDefault = (RelativeLayout) view.findViewById(R.id.rlDefault);
        tvDefaultMention = (TextView) view.findViewById(R.id.tvDefaultMention);
        tvDefaultMention.setText("暂无收藏职位");
        btnDefaultMention = (BootstrapButton) view.findViewById(R.id.btnDefaultMention);
        // The empty-state panel only shows its message on this screen; its button stays hidden.
        btnDefaultMention.setVisibility(View.GONE);
    }

    /**
     * Replaces the shown list on every call: a null or empty list hides the list view and shows
     * the empty panel, otherwise a new adapter is built over the given list.
     */
    public void refreshView(List<JobListItem> collectJobListItems) {
        this.collectJobListItems = collectJobListItems;
        if (collectJobListItems != null && collectJobListItems.size() > 0) {
            lvPulbishPosition.setVisibility(View.VISIBLE);
            rlDefault.setVisibility(View.GONE);
            dataAdapter = new DataAdapter(_context, R.layout.job_list_item, collectJobListItems);
            lvPulbishPosition.setAdapter(dataAdapter);
        } else {
            lvPulbishPosition.setVisibility(View.GONE);
            rlDefault.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles the delete reply and is called directly from each request's own handler rather than
     * posted, so it runs at once on that thread. A success value of 1 removes the row; any other
     * value only shows the failure toast and the row stays.
     */
    private Handler handlerLink = new Handler() {
        @Override
        public void handleMessage(Message response) {
            BaseBean baseBean = (BaseBean) response.obj;
            if (baseBean.success == 1) {
                // currentPosition is looked up from the reply's own row just before this runs, so
                // it matches that row while the row is still in the list.
                if (currentPosition >= 0) {
                    collectJobListItems.remove(currentPosition);//删除list里的这个值
                }
                // The adapter wraps collectJobListItems itself, so this redraws the list without
                // the removed row.
                dataAdapter.notifyDataSetChanged();
                MentionUtil.showToast(_context, "删除成功");
                // For example, deleting the only remaining row leaves size 0, so the list view is
                // hidden and the empty panel shown.
                if (collectJobListItems.size() <= 0) {//删完设置默认页面
                    lvPulbishPosition.setVisibility(View.GONE);
                    rlDefault.setVisibility(View.VISIBLE);
                }
            } else {
                MentionUtil.showToast(_context, "删除失败，请稍后重试");
            }
        }
    };

    /**
     * Binds each JobListItem to a row of the given layout; the context must be an Activity because
     * it is cast to one for its inflater.
     */
    class DataAdapter extends ArrayAdapter<JobListItem> {
        int resourceId;
        LayoutInflater inflater;

        public DataAdapter(Context context, int resource, List<JobListItem> objects) {
            super(context, resource, objects);
            resourceId = resource;
            inflater = ((Activity) context).getLayoutInflater();
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final JobListItem bean = getItem(position);
            View view;
            // A recycled row is reused as it is, so every field and both listeners below are set
            // again on each call to match the current item rather than the one the row showed
            // before.
            if (convertView == null) {
                view = inflater.inflate(resourceId, parent, false);

            } else {
                view = convertView;
            }
            TextView tvPositionName = ViewHolder.get(view, R.id.tvPositionName);
            TextView tvHeadCount = ViewHolder.get(view, R.id.tvHeadCount);
            TextView tvDetailTime = ViewHolder.get(view, R.id.tvDetailTime);
            TextView tvCompanyName = ViewHolder.get(view, R.id.tvCompanyName);
            TextView tvSalary = ViewHolder.get(view, R.id.tvSalary);
            TextView tvSalaryUnit = ViewHolder.get(view, R.id.tvSalaryUnit);
            TextView tvDist = ViewHolder.get(view, R.id.tvDist);
            ImageView ivPositionPhoto = ViewHolder.get(view, R.id.ivPositionPhoto);
            TextView tvFlag = ViewHolder.get(view, R.id.tvFlag);
            tvPositionName.setText(bean.job_title);
            tvCompanyName.setText(bean.title);
            tvSalary.setText(bean.sub_title);
            tvSalaryUnit.setText(bean.base_treatment_unit);
            tvDetailTime.setText(bean.base_treatment);
            // A head_count of 5 is shown as "5名"; the distance and its unit are joined with no
            // space between them.
            tvHeadCount.setText(bean.head_count + "名");
            tvDist.setText(bean.dist + bean.dist_unit);
            tvFlag.setVisibility(View.VISIBLE);
            // Uses the shared options, so a missing or failed logo shows the default job photo.
            imageLoader.displayImage(bean.logo, ivPositionPhoto, options);
            RelativeLayout llShowContent = ViewHolder.get(view,
                    R.id.llShowContent);
            llShowContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail screen for this row, passing the job and merchant ids as
                    // extras.
                    Intent intent = new Intent(_context, JobDetailActivityNewFrist.class);
                    intent.putExtra("jobId", bean.job_id);
                    intent.putExtra("merchant_id", bean.merchant_id);
                    _context.startActivity(intent);

                }

            });
            llShowContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TextView tvDeleteHistory = new TextView(_context);
                    tvDeleteHistory.setText("确认删除?");
                    tvDeleteHistory.setTextColor(_context.getResources().getColor(com.peldavik.base.R.color.black));
                    // The listener passed here is what sends the delete request for this row.
                    myDialog = new MyDialog(_context, "提示", "确认删除?"
                            , new View.OnClickListener() {// 主按钮的点击事件
                        @Override
                        public void onClick(View v) {
                            // Index at confirm time; the reply handler replaces it, because the
                            // list may change while the request is in flight.
                            currentPosition = position;
                            LinkedHashMap<String, String> param = new LinkedHashMap<String, String>();
                            // The delete request identifies the saved entry by its own id, not by
                            // job_id.
                            param.put("id", bean.id);
                            CommonController.getInstance()
                                    .post("http://api.example/User/delCollect",
                                            param,
                                            _context, new Handler() {
                                                @Override
                                                public void handleMessage(Message response) {
                                                    // Looks the bean up again at reply time; if it is no
                                                    // longer in the list this gives -1 and handlerLink
                                                    // skips the removal.
                                                    currentPosition = collectJobListItems.indexOf(bean);
                                                    handlerLink.handleMessage(response);
                                                }
                                            }, BaseBean.class);
                            // Dismissed right after the request is started, without waiting for
                            // the reply.
                            myDialog.dismiss();
                        }
                    }
                    );
                    myDialog.show();
                    // consume the long press so the item's click does not fire as well
                    return true;
                }
            });
            return view;
        }
    }
}
