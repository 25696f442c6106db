/*
 * RecyclerView adapter that shows push message records in a single row layout. setList replaces
 * the rows and addNewList appends a page; neither notifies the adapter, so callers must call a
 * notify method after each. onBindViewHolder looks up the record at the position, and bindRecord
 * fills the cached views of ViewHolderRecord. It toggles the jump marker, unread badge and cover
 * image by the record's flags.
 */
package dy.mvvm.push;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenroro.xiaomei.cp.R;

import dy.mvvm.data.PushResp;
import dy.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

//消息列表适配器
public class PushMsgListAdapter extends RecyclerView.Adapter {
    /**
     * Null until setList or addNewList runs; getItemCount treats null as zero rows.
     */
    private List<PushResp.PushData.PushRecord> list;

    private Context context;

    public PushMsgListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_push_msg_record,null);
        return new ViewHolderRecord(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // onCreateViewHolder only ever makes ViewHolderRecord, so this check always passes for
        // holders from this adapter.
        if (viewHolder instanceof ViewHolderRecord){
            bindRecord(list.get(i),(ViewHolderRecord)viewHolder);
        }
    }

    /**
     * The final assignment makes the caller's list object itself the backing list, so later
     * changes the caller makes to data change the rows this adapter reports.
     */
    public void setList(List<PushResp.PushData.PushRecord> data){
        if (this.list == null){
            this.list = new ArrayList<>();
            this.list.addAll(data);
        }else {
            this.list.clear();
            this.list.addAll(data);
        }
        this.list = data;
    }

    /**
     * The adapter then holds its own list of the earlier rows followed by data, so getItemCount
     * reports the combined size. The caller must notify the adapter.
     */
    public void addNewList(List<PushResp.PushData.PushRecord> data){
        if (this.list == null){
            this.list = new ArrayList<>();
            this.list.addAll(data);
        }else {
            // Merging into a fresh ArrayList leaves the previous list untouched, which matters
            // because setList may have stored the caller's own list; with 10 rows held and 5
            // added, the new list has 15.
            List<PushResp.PushData.PushRecord> merged = new ArrayList<>(this.list);
            merged.addAll(data);
            this.list = merged;
        }
    }

    private void bindRecord(PushResp.PushData.PushRecord data,ViewHolderRecord viewHolder){
        //消息状态：0未读，1已读
        //跳转:0无跳转，1有跳转
        if (data.getIsJump() == 1){
            viewHolder.viewMsg.setVisibility(View.VISIBLE);
        }else {
            viewHolder.viewMsg.setVisibility(View.GONE);
        }

        viewHolder.tvType.setText(data.getMsgTypeString());
        // An isRead of 1 hides the unread badge; 0 or any other value shows it.
        viewHolder.tvState.setVisibility(data.getIsRead() == 1 ? View.GONE : View.VISIBLE);
        viewHolder.tvTime.setText(data.getReceivedTime());
        viewHolder.tvTitle.setText(data.getTitle());
        viewHolder.tvSubTitle.setText(data.getContent());

        // A null or empty cover URL hides the whole logo area; otherwise Glide loads the image
        // stretched to fit, showing the default drawable while loading and on error.
        if (TextUtils.isEmpty(data.getCoverUrl())){
            viewHolder.logoView.setVisibility(View.GONE);
        }else {
            viewHolder.logoView.setVisibility(View.VISIBLE);
            viewHolder.ivLogo.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(viewHolder.ivLogo.getContext()).load(data.getCoverUrl())
                    .placeholder(R.drawable.default_600_400).error(R.drawable.default_600_400)
                    .into(viewHolder.ivLogo);
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0:list.size();
    }


    public class ViewHolderRecord extends RecyclerView.ViewHolder{
        TextView tvState,tvType,tvTime,tvTitle,tvSubTitle,viewMsg;
        View container;
        RoundedImageView ivLogo;
        View logoView;

        public ViewHolderRecord(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(com.hjq.shape.R.id.container);
            tvState = itemView.findViewById(R.id.read_state);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubTitle = itemView.findViewById(R.id.sub_title);
            viewMsg = itemView.findViewById(R.id.view_msg);
            ivLogo = itemView.findViewById(R.id.iv_logo);
            logoView = itemView.findViewById(R.id.rl_logo);
        }
    }

}
