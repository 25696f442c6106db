/*
 * Fling deceleration step that a timer runs repeatedly for a WheelView. Each run moves
 * totalScrollY by a share of the current velocity, brings the velocity 20 closer to zero and asks
 * the wheel's handler to redraw. Once the speed is 20 or less, it cancels the scheduled task and
 * requests a smooth scroll to settle on an item.
 */
package com.peldavik.base.ui.view.pickerview.lib;

import java.util.TimerTask;

/**
 * 频率循环
 *
 */
final class InertiaTimerTask extends TimerTask {
    final float velocityY;
    /**
     * Integer.MAX_VALUE means the first run has not yet set the starting speed.
     */
    float currentVelocity;
    final WheelView loopView;

    InertiaTimerTask(WheelView loopview, float velocityY) {
        super();
        this.loopView = loopview;
        this.velocityY = velocityY;
        currentVelocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {

        if (currentVelocity == Integer.MAX_VALUE) {
            // Starting speed is capped at ±2000, so a fling of 5000 starts at 2000.
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocityY;
            }
        }

        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(WheelView.WHAT_SMOOTH_SCROLL);
            return;
        }
        // Step is velocity/100, truncated: 2000 moves 20 px and 150 moves 1 px; positive velocity
        // lowers totalScrollY.
        int i = (int) ((currentVelocity * 10F) / 1000F);
        loopView.totalScrollY = loopView.totalScrollY - i;
        if (!loopView.isLoop) {
            float itemHeight = loopView.itemHeight;
            float top = (-loopView.initPosition) * itemHeight;
            float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
            if (loopView.totalScrollY - itemHeight * 0.25 < top)
                top = loopView.totalScrollY + i;
            else if (loopView.totalScrollY + itemHeight * 0.25 > bottom)
                bottom = loopView.totalScrollY + i;

            // Reaching a bound sets the speed to ±40, which the decrement below turns into ±20, so
            // the next run stops and settles.
            if (loopView.totalScrollY <= top) {
                currentVelocity = 40F;
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) bottom;
                currentVelocity = -40F;
            }
        }
        if (currentVelocity < 0.0F)
            currentVelocity = currentVelocity + 20F;
        else
            currentVelocity = currentVelocity - 20F;

        loopView.handler.sendEmptyMessage(WheelView.WHAT_INVALIDATE);
    }
}
