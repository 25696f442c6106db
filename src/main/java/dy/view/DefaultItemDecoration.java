/*
 * Adds top spacing above each RecyclerView item: 10 pixels for adapter position 0 and 20 for every
 * other item.
 */
package dy.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class DefaultItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Values are raw pixels, not dp; a view with no adapter position (-1) gets 20.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = 10;
        } else {
            outRect.top = 20;
        }
    }
}
