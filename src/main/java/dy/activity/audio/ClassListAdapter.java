/*
 * Adapter for a chapter list that marks each row as locked, now playing, already played or
 * unplayed. Rows whose is_free is not "1" are always grey with the normal icon. Among free rows,
 * the one at currentPlayPosition gets the playing indicator and theme colour, and positions in
 * playedPositions get the played icon. Setting the current position, directly or by chapter id,
 * also records it as played and redraws the whole list.
 */
package dy.activity.audio;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenroro.xiaomei.cp.R;

import dy.adapter.BaseAdapter;
import dy.adapter.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public class ClassListAdapter extends BaseAdapter<AudioDetailBean.AudioChapter> {

    /**
     * -1 means nothing is playing, since no row position equals it.
     */
    private int currentPlayPosition = -1;
    /**
     * Holds positions, not chapter ids, so a mark applies to whatever chapter sits at that index.
     * A position may be stored more than once.
     */
    private List<Integer> playedPositions = new ArrayList<>();
    public ClassListAdapter(Context mContext) {
        super(mContext, R.layout.item_class_list);
    }

    @Override
    protected void onBindData(BaseHolder holder, AudioDetailBean.AudioChapter bean, int position) {
        ImageView ivSound = (ImageView) holder.getView(R.id.ivSound);
        TextView tvTitle = (TextView) holder.getView(R.id.tvTitle);
        LinearLayout llPlaying = (LinearLayout) holder.getView(R.id.llPlaying);
        tvTitle.setText(bean.chapter_name_label);
        ((TextView)holder.getView(R.id.tvSoundCount)).setText(bean.play_count);
        ((TextView)holder.getView(R.id.tvTime)).setText(bean.totaltime_label);
        // Every branch below sets visibility, icon and colour again, because holders are recycled
        // and would otherwise keep another row's look.
        holder.getRootView().setBackgroundColor(Color.WHITE);
        // is_free must be non-null, and only the exact text "1" counts as free.
        if(!bean.is_free.equals("1")){
            llPlaying.setVisibility(View.GONE);
            ivSound.setImageResource(R.drawable.icon_sound_normal);
            tvTitle.setTextColor(Color.parseColor("#9E9E9E"));
        } else {
            // The playing check comes before the played check. So the current row shows as playing
            // even though setCurrentPlayPosition has already added it to playedPositions.
            if(currentPlayPosition == position){
                llPlaying.setVisibility(View.VISIBLE);
                ivSound.setImageResource(R.drawable.icon_sound_playing);
                tvTitle.setTextColor(mContext.getResources().getColor(R.color.theme_red));

            } else if(playedPositions.contains(position)){
                llPlaying.setVisibility(View.GONE);
                ivSound.setImageResource(R.drawable.icon_sound_played);
                tvTitle.setTextColor(Color.parseColor("#9E9E9E"));
            } else  {
                llPlaying.setVisibility(View.GONE);
                ivSound.setImageResource(R.drawable.icon_sound_normal);
                tvTitle.setTextColor(Color.BLACK);
            }
        }
    }

    public void setCurrentPlayPosition(int currentPlayPosition) {
        this.currentPlayPosition = currentPlayPosition;
        // Marking the new row as played keeps the played icon on it once another row becomes
        // current. Example: playing 2 and then 5 leaves row 2 with the played icon and row 5 shown
        // as playing. A call with -1 also adds -1, which no row matches.
        addPlayed(currentPlayPosition);
        notifyDataSetChanged();
    }

    public void setCurrentPlayId(String id) {
        // Linear search by chapter_id, where the first match wins. An id with no match changes
        // nothing, and each chapter_id must be non-null.
        for (int i = 0; i < mData.size(); i++) {
            AudioDetailBean.AudioChapter bean = mData.get(i);
            if(bean.chapter_id.equals(id)){
                setCurrentPlayPosition(i);
                break;
            }
        }

    }

    //添加播放过的
    public void addPlayed(int currentPlayPosition){
        playedPositions.add(currentPlayPosition);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
