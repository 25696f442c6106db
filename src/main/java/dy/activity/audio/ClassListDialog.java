/*
 * Bottom dialog that lists chapters with the current one highlighted; a tap reports the tapped
 * position to the listener and closes the dialog. setData and setCurrentPlayPosition store values
 * that initContent uses when it builds the adapter. After that, position changes go straight to
 * the adapter.
 */
package dy.activity.audio;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenroro.xiaomei.cp.R;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.peldavik.base.util.DimenUtils;

import dy.view.dialog.DialogBottom;

import java.util.List;

public class ClassListDialog extends DialogBottom<AudioDetailBean.AudioChapter> {

    private List<AudioDetailBean.AudioChapter> chapters;
    private ClassListAdapter adapter;
    /**
     * Stays -1 until set, which highlights no row.
     */
    private int currentPlayPosition = -1;
    private OnClassClickListener listener;

    public ClassListDialog(Context context) {
        super(context, R.layout.dialog_class_list);
    }

    @Override
    protected View initContent(int layout) {
        View view = LayoutInflater.from(mContext).inflate(layout, null, false);
        view.findViewById(R.id.tvClose).setOnClickListener(v -> dismiss());
        RecyclerView rvClass = view.findViewById(R.id.rvClass);
        initClass(rvClass);
        return view;
    }

    private void initClass(RecyclerView rvClass) {
        rvClass.setLayoutManager(new LinearLayoutManager(mContext));
        rvClass.addItemDecoration(new DefaultItemDecoration(Color.parseColor("#FFCECECE"), 0, DimenUtils.dp2px( 1)));
        adapter = new ClassListAdapter(mContext);
        rvClass.setAdapter(adapter);
        // Uses whatever list setData stored before the content was built. Later setData calls
        // change only the field, not the adapter.
        adapter.setData(chapters);
        adapter.setCurrentPlayPosition(currentPlayPosition);
        adapter.setItemClickListener((v, bean, position) ->{
                    if(listener != null){
                        // Reports the position within the dialog's own list. The listener is
                        // optional, and the dialog closes either way.
                        listener.onClassClick(position);
                    }
                    dismiss();
        });
    }

    public void setData(List<AudioDetailBean.AudioChapter> data) {
        chapters = data;

    }

    public void setCurrentPlayPosition(int currentPlayPosition){
        this.currentPlayPosition = currentPlayPosition;
        // Before initContent has run there is no adapter yet, so the value is only kept for
        // initClass to apply.
        if(adapter != null){
            adapter.setCurrentPlayPosition(currentPlayPosition);
        }
    }

    @Override
    protected int dialogHeight() {
        return 1000;
    }

    public void setListener(OnClassClickListener listener) {
        this.listener = listener;
    }

    interface OnClassClickListener {
        public void onClassClick(int position);
    }
}
