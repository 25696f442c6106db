/*
 * Routes taps on a carousel's children. A tap on the child whose adapter position equals the
 * layout manager's centre item goes to the click listener; a tap on any other child smooth-scrolls
 * the RecyclerView to it. One shared click handler is set on each child as it attaches to the
 * window and cleared as it detaches, so recycled views get it again without help from the adapter.
 */
package dy.view.carouselManageLayout;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Taps on the items of a carousel: a tap on the middle item goes to the OnCenterItemClickListener,
 * a tap on another item turns the carousel to it.
 */
public class DefaultChildSelectionListener {

    public interface OnCenterItemClickListener {
        void onCenterItemClicked(RecyclerView recyclerView, CarouselLayoutManager carouselLayoutManager, View v);
    }

    private final RecyclerView mRecyclerView;
    private final CarouselLayoutManager mCarouselLayoutManager;
    private final OnCenterItemClickListener mOnCenterItemClickListener;

    /**
     * A holder whose adapter position is NO_POSITION, such as one for an item just removed but
     * still on screen, is ignored.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = mRecyclerView.getChildViewHolder(v);
            int position = holder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            if (position == mCarouselLayoutManager.getCenterItemPosition()) {
                mOnCenterItemClickListener.onCenterItemClicked(mRecyclerView, mCarouselLayoutManager, v);
            } else {
                // RecyclerView passes this on to CarouselLayoutManager.smoothScrollToPosition,
                // which in circle mode turns the short way round.
                mRecyclerView.smoothScrollToPosition(position);
            }
        }
    };

    /**
     * Instances come only from initCenterItemListener, and construction wires itself in at once.
     * The click listener is called without a null check, so it must be given.
     */
    private DefaultChildSelectionListener(OnCenterItemClickListener listener, RecyclerView recyclerView,
                                          CarouselLayoutManager layoutManager) {
        mOnCenterItemClickListener = listener;
        mRecyclerView = recyclerView;
        mCarouselLayoutManager = layoutManager;
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                view.setOnClickListener(mOnClickListener);
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                view.setOnClickListener(null);
            }
        });
    }

    public static DefaultChildSelectionListener initCenterItemListener(OnCenterItemClickListener listener,
                                                                       RecyclerView recyclerView,
                                                                       CarouselLayoutManager layoutManager) {
        return new DefaultChildSelectionListener(listener, recyclerView, layoutManager);
    }
}
