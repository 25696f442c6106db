/*
 * Shows the job list of one visitor record as RecyclerView rows: title, work-type icon, distance,
 * city and industry, and pay range. Tapping a row opens JobDetailActivityNewFrist for that job. In
 * folded mode, the second row shows a "more" link that opens MoreJobActivity for the whole visitor
 * record. The rows come from the given list, while the fold check and the visitor id come from the
 * VisitorData passed alongside it.
 */
package dy.job;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.cp.R;

import dy.bean.VisitorData;

import java.util.List;

public class PostsAdapter extends RecyclerView.Adapter {

    private final List<VisitorData.JobList> mList;
    private VisitorData data;
    private Context mContext;
    /**
     * When true, the list is shown in shortened form and the second row carries the "more" link.
     */
    private boolean isFold;

    public PostsAdapter(Context context, VisitorData data, List<VisitorData.JobList> list, boolean isFold) {
        mList = list;
        this.data = data;
        mContext = context;
        this.isFold = isFold;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.posts_item, null);
        return new PostsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are bound only when the holder is a PostsViewHolder; every holder this adapter
        // creates is one.
        if (holder instanceof PostsViewHolder) {
            VisitorData.JobList jobInfo = mList.get(position);
            bindHolder((PostsViewHolder) holder, jobInfo, position);
        }
    }

    private void bindHolder(PostsViewHolder holder, VisitorData.JobList item, int position) {
        holder.tvTitle.setText(item.titleAlias);
        // Only workType "1", "2" and "3" set an icon. Any other value clears the icon.
        if ("1".equals(item.workType)) {
            holder.ivTag.setImageResource(R.drawable.ic_posts_full);
        } else if ("2".equals(item.workType)) {
            holder.ivTag.setImageResource(R.drawable.ic_posts_part_time);
        } else if ("3".equals(item.workType)) {
            holder.ivTag.setImageResource(R.drawable.ic_posts_exercitation);
        } else {
            holder.ivTag.setImageDrawable(null);
        }

        holder.tvPosition.setText(item.dist);

        // An empty industry title is replaced by "其他类型", so the line always reads "city |
        // industry".
        if (!TextUtils.isEmpty(item.industryTitle)) {
            holder.tvIndustry.setText(item.cityName + " | " + item.industryTitle);
        } else {
            holder.tvIndustry.setText(item.cityName + " | 其他类型");
        }
        holder.tvMoney.setText(item.baseTreatmentMin + "~" + item.baseTreatmentMax);

        // The link appears on the row at index 1 only when folding is on and data.job_list has
        // more than two jobs. For example, five jobs folded into two rows show the link on the
        // second row.
        if (position == 1 && isFold && data.job_list.size() > 2) {
            holder.tvMore.setVisibility(View.VISIBLE);
        } else {
            holder.tvMore.setVisibility(View.GONE);
        }
        holder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreData(item);
            }
        });
        holder.jobView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到职位详情
                Intent intent = new Intent(mContext, JobDetailActivityNewFrist.class);
                intent.putExtra("jobId", item.jobId);
                intent.putExtra("merchant_id", item.merchant_id);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * item is not used; the next screen receives only the visitor id.
     */
    private void showMoreData(VisitorData.JobList item) {
        Intent intent = new Intent(mContext, MoreJobActivity.class);
        intent.putExtra("visitor_id", data.id);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty adapter.
        return mList == null ? 0 : mList.size();
    }

    private class PostsViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTitle;
        private TextView tvPosition, tvMore;
        private TextView tvMoney;
        private TextView tvIndustry;
        private TextView tvRightArrow;
        private ImageView ivTag;
        private View jobView;

        public PostsViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPosition = itemView.findViewById(R.id.tv_position);
            tvMoney = itemView.findViewById(R.id.tv_money);
            tvIndustry = itemView.findViewById(R.id.tv_industry);
            tvRightArrow = itemView.findViewById(R.id.tv_right_arrow);
            tvMore = itemView.findViewById(R.id.tv_more);
            ivTag = itemView.findViewById(R.id.iv_tag);
            jobView = itemView.findViewById(R.id.job_view);
        }
    }
}
