/*
 * Settles a WheelView onto an item by moving totalScrollY by a tenth of the remaining offset on
 * each timer run, at least 1 px, then cancelling itself and posting WHAT_ITEM_SELECTED. E.g. an
 * offset of 50 moves 5, then 4 (45 × 0.1 truncated), and so on until 1 or less remains.
 */
package com.peldavik.base.ui.view.pickerview.lib;

import java.util.TimerTask;

final class SmoothScrollTimerTask extends TimerTask {
    int realTotalOffset;
    int realOffset;
    int offset;
    final WheelView loopView;

    SmoothScrollTimerTask(WheelView loopview, int offset) {
        super();
        this.loopView = loopview;
        this.offset = offset;
        realTotalOffset = Integer.MAX_VALUE;
        realOffset = 0;
    }

    @Override
    public final void run() {
        if (realTotalOffset == Integer.MAX_VALUE) {
            realTotalOffset = offset;
        }
        // Truncation toward zero turns small remainders into 0, hence the forced ±1 step below.
        realOffset = (int) ((float) realTotalOffset * 0.1F);

        if (realOffset == 0) {
            if (realTotalOffset < 0) {
                realOffset = -1;
            } else {
                realOffset = 1;
            }
        }
        if (Math.abs(realTotalOffset) <= 1) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(WheelView.WHAT_ITEM_SELECTED);
        } else {
            loopView.totalScrollY = loopView.totalScrollY + realOffset;

            if (!loopView.isLoop) {
                float itemHeight = loopView.itemHeight;
                float top = (-loopView.initPosition) * itemHeight;
                float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
                // On a non-looping wheel, a step that reaches the first or last item is undone and
                // the selection is reported at once.
                if (loopView.totalScrollY <= top || loopView.totalScrollY >= bottom) {
                    loopView.totalScrollY = loopView.totalScrollY - realOffset;
                    loopView.cancelFuture();
                    loopView.handler.sendEmptyMessage(WheelView.WHAT_ITEM_SELECTED);
                    return;
                }
            }
            loopView.handler.sendEmptyMessage(WheelView.WHAT_INVALIDATE);
            realTotalOffset = realTotalOffset - realOffset;
        }
    }
}
