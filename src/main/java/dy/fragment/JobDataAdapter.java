/*
 * Binds job rows, choosing one of three panels from job_id: an empty or null id shows the no-data
 * panel, "-1" shows the loading footer, and any other id shows the job content. Job text, logo,
 * distance, a work-type tag and the chat button are filled only when company_info is present. Taps
 * go to an optional OnItemClickListener, the chat button to openChat and the whole row to
 * openItem; with no listener set they do nothing.
 */
package dy.fragment;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenroro.xiaomei.cp.R;

import dy.adapter.BaseAdapter;
import dy.adapter.BaseHolder;
import dy.bean.JobListItem;

public class JobDataAdapter extends BaseAdapter<JobListItem> {
    private final int layoutId;

    public JobDataAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.layoutId = layoutId;
    }

    @Override
    protected void onBindData(BaseHolder holder, final JobListItem bean, final int position) {
        final TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        TextView tvWorkType = (TextView) holder.getView(R.id.tv_work_type);
        final TextView tvDist = (TextView) holder.getView(R.id.tvDist);
        final TextView tvSalary = (TextView) holder.getView(R.id.tvSalary);
        final TextView tvJobAddress = (TextView) holder.getView(R.id.tvJobAddress);
        final TextView tvExperience = (TextView) holder.getView(R.id.tvExperience);
        final TextView tvCompanyName = (TextView) holder.getView(R.id.tvCompanyName);
        final TextView tvName = (TextView) holder.getView(R.id.tvName);
        final TextView tvChat = (TextView) holder.getView(R.id.tvChat);
        ImageView ivPhoto = (ImageView) holder.getView(R.id.ivPositionPhoto);
        // TextUtils.isEmpty treats null and the empty string alike, so both select the no-data
        // panel; "-1" marks a loading row.
        if (TextUtils.isEmpty(bean.job_id)) {
            holder.getView(R.id.rlNoData).setVisibility(View.VISIBLE);
            holder.getView(R.id.llBottomloading).setVisibility(View.GONE);
            holder.getView(R.id.llShowContent).setVisibility(View.GONE);
        } else if (TextUtils.equals(bean.job_id, "-1")) {
            holder.getView(R.id.rlNoData).setVisibility(View.GONE);
            holder.getView(R.id.llBottomloading).setVisibility(View.VISIBLE);
            holder.getView(R.id.llShowContent).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.rlNoData).setVisibility(View.GONE);
            holder.getView(R.id.llBottomloading).setVisibility(View.GONE);
            holder.getView(R.id.llShowContent).setVisibility(View.VISIBLE);
        }

        if (bean.company_info != null) {
            Glide.with(mContext).load(bean.company_info.logo).into(ivPhoto);
            tvTitle.setText(bean.job_title);
            tvSalary.setText(bean.base_treatment);
            tvJobAddress.setText(bean.sub_title);
            tvExperience.setText(bean.experience);
            tvCompanyName.setText(bean.company_title);
            // Distance is dist alone when no unit is given, else dist followed by the unit, e.g.
            // 3.2 and km give 3.2km.
            if(TextUtils.isEmpty(bean.dist_unit)){
                tvDist.setText(bean.dist);
            }else {
                tvDist.setText(bean.dist+bean.dist_unit);
            }
            tvName.setText(bean.company_info.true_name);
            // work_type "1", "2" and "3" each get their own background, text colour and label; any
            // other value, including null, clears the background and label.
            if ("1".equals(bean.work_type)) {
                tvWorkType.setBackgroundColor(Color.parseColor("#FFE9ED"));
                tvWorkType.setTextColor(Color.parseColor("#FB3863"));
                tvWorkType.setText("全职");

            } else if ("2".equals(bean.work_type)) {
                tvWorkType.setBackgroundColor(Color.parseColor("#DCEEFF"));
                tvWorkType.setTextColor(Color.parseColor("#0084FF"));
                tvWorkType.setText("兼职");
            } else if ("3".equals(bean.work_type)) {
                tvWorkType.setBackgroundColor(Color.parseColor("#FFEDC7"));
                tvWorkType.setTextColor(Color.parseColor("#F5A607"));
                tvWorkType.setText("实习");
            } else {
                tvWorkType.setBackgroundColor(Color.TRANSPARENT);
                tvWorkType.setText("");
            }

            // The chat listener is attached only in this branch, so rows without company_info get
            // no new chat listener.
            tvChat.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.openChat(bean);
                    }
                }
            });
        }
        // The row listener is set for every item, whatever its panel, and passes the position
        // given at bind time.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.openItem(position, bean);
                }
            }
        });
    }

    /**
     * Optional; while null, chat and row taps are ignored.
     */
    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void openChat(JobListItem bean);

        void openItem(int position, JobListItem bean);
    }
}
