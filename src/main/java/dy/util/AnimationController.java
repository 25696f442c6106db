package dy.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Slides the two levels of the picker lists: the first list leaves to the left as the second
 * comes in from the right (slideOut / slideIn), and back again (slideRightOut / slideLeftIn).
 * Each call takes the duration and a start delay in milliseconds; a view that slides out is gone
 * afterwards, one that slides in is shown.
 */
public class AnimationController {

    public AnimationController(Context context) {
    }

    /** comes in from the right */
    public void slideIn(View view, long durationMillis, long delayMillis) {
        show(view, 1f, durationMillis, delayMillis);
    }

    /** leaves to the left */
    public void slideOut(View view, long durationMillis, long delayMillis) {
        hide(view, -1f, durationMillis, delayMillis);
    }

    /** comes in from the left */
    public void slideLeftIn(View view, long durationMillis, long delayMillis) {
        show(view, -1f, durationMillis, delayMillis);
    }

    /** leaves to the right */
    public void slideRightOut(View view, long durationMillis, long delayMillis) {
        hide(view, 1f, durationMillis, delayMillis);
    }

    private void show(View view, float fromX, long durationMillis, long delayMillis) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, fromX,
                Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(durationMillis);
        animation.setStartOffset(delayMillis);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    private void hide(final View view, float toX, long durationMillis, long delayMillis) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, toX, Animation.RELATIVE_TO_PARENT, 0f,
                Animation.RELATIVE_TO_PARENT, 0f);
        animation.setDuration(durationMillis);
        animation.setStartOffset(delayMillis);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
            }

            @Override
            public void onAnimationEnd(Animation a) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
            }
        });
        view.startAnimation(animation);
    }
}
