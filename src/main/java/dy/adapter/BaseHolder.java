package dy.adapter;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of a {@link BaseAdapter}: finds the row's views by id once and keeps them.
 */
public class BaseHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseHolder(View itemView) {
        super(itemView);
    }

    /** The row's view with the given id (null if it has none), typed as the caller needs. */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) {
                mViews.put(id, view);
            }
        }
        return (V) view;
    }

    public View getRootView() {
        return itemView;
    }
}
