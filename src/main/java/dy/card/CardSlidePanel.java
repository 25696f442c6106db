/*
 * Keeps three CardItemView objects and reuses them as the data moves past: viewList[0] shows
 * dataList[isShowing], and the others show the next two items. A drag runs through
 * onInterceptTouchEvent and onTouchEvent and ends in springBack or flyOut. When a fly-out
 * animation ends, onCardGone moves the thrown view to the back of viewList, advances isShowing and
 * rebinds all three through bindCards. The animating flag, set by flyOut and cleared by onCardGone
 * or fillData, holds off buttons and touch in between. Nothing shows until fillData is called.
 */
package dy.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import dy.bean.CardListItem;

/**
 * A stack of person cards ({@link CardItemView}), the next ones peeking out under the top one. The
 * top card follows the finger; thrown far enough left (not interested, type 0) or right
 * (interested, type 1) it flies off and the next card comes up, otherwise it springs back. The
 * card's "不考虑" and "考虑" buttons throw it left and right. The CardSwitchListener is told of each
 * card shown, thrown and tapped, by its index in the list given to fillData.
 */
public class CardSlidePanel extends FrameLayout {

    public interface CardSwitchListener {
        /** The card at index is now on top. */
        void onShow(int index);

        /** The card at index was thrown: type 0 to the left, 1 to the right. */
        void onCardVanish(int index, int type);

        /** The top card (at index) was tapped. */
        void onItemClick(View cardImageView, int index);
    }

    public static final int VANISH_TYPE_LEFT = 0;
    public static final int VANISH_TYPE_RIGHT = 1;

    /**
     * Cards drawn at once; items past isShowing + 2 wait until earlier cards are thrown.
     */
    private static final int VIEW_COUNT = 3;

    /**
     * The thrown view moves to the end, so the order turns with each throw.
     */
    private final List<CardItemView> viewList = new ArrayList<>(); // 0 is the top card
    /**
     * Kept by reference, not copied; fillData compares the new list to it by identity to tell a
     * grown list from a new one.
     */
    private List<CardListItem> dataList = new ArrayList<>();
    /**
     * Index in dataList of the top card; it reaches dataList.size() once every card is thrown, and
     * then topCard returns null.
     */
    private int isShowing = 0;
    private CardSwitchListener cardSwitchListener;
    /**
     * True from flyOut until onCardGone (or fillData) clears it; buttons and touches are ignored
     * meanwhile.
     */
    private boolean animating;

    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float downY;
    private boolean dragging;

    public CardSlidePanel(Context context) {
        this(context, null);
    }

    public CardSlidePanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardSlidePanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // Eight times the system minimum, in pixels per second as computed on ACTION_UP, so only a
        // clearly fast throw counts when the card has not passed a quarter of the width.
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity() * 8;
    }

    public void setCardSwitchListener(CardSwitchListener cardSwitchListener) {
        this.cardSwitchListener = cardSwitchListener;
    }

    /**
     * Shows the cards of the list. A list that grew (the next page added to the same people) keeps
     * the card on top; a new list starts from its first card.
     */
    public void fillData(List<CardListItem> list) {
        // Example: passing the same list again after items were appended, with isShowing at 4 of
        // 20, keeps card 4 on top; passing a different list object, or one with no item at
        // isShowing, starts again at 0.
        boolean fresh = list != dataList || isShowing >= (list == null ? 0 : list.size());
        dataList = list == null ? new ArrayList<CardListItem>() : list;
        // The views are made once; each goes in at child index 0, beneath earlier children, though
        // bindCards sets their order anyway.
        if (viewList.isEmpty()) {
            for (int i = 0; i < VIEW_COUNT; i++) {
                final CardItemView card = new CardItemView(getContext());
                addView(card, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                viewList.add(card);
            }
        }
        if (fresh) {
            isShowing = 0;
        }
        // A fill during a fly-out drops that animation: bindCards cancels it without letting
        // onCardGone run.
        animating = false;
        bindCards();
        // A grown list keeps the same top card, so onShow is only sent for a fresh start.
        if (fresh && isShowing < dataList.size() && cardSwitchListener != null) {
            cardSwitchListener.onShow(isShowing);
        }
    }

    private void bindCards() {
        for (int i = 0; i < viewList.size(); i++) {
            CardItemView card = viewList.get(i);
            int index = isShowing + i;
            // The listener is cleared before cancel because cancel still ends the animation, which
            // would otherwise run onCardGone and skip a card.
            card.animate().setListener(null);
            card.animate().cancel();
            card.setTranslationX(0);
            card.setTranslationY(0);
            card.setRotation(0);
            if (index < dataList.size()) {
                card.fillData(dataList.get(index));
                card.setVisibility(VISIBLE);
                // Depth i shrinks by 5% and drops by 10dp per level: the second card is at 0.95
                // scale and 30 px lower at density 3, the third at 0.90 and 60 px.
                float scale = 1f - 0.05f * i;
                card.setScaleX(scale);
                card.setScaleY(scale);
                card.setTranslationY(getResources().getDisplayMetrics().density * 10 * i);
                setIndicators(card, 0);
            } else {
                card.setVisibility(INVISIBLE);
            }
            // Only the top card's buttons act; the others get null listeners, so a press on a card
            // beneath does nothing.
            wireButtons(card, i == 0);
        }
        // Keep the top card drawn last.
        for (int i = viewList.size() - 1; i >= 0; i--) {
            // Walking from the back means index 0 is brought forward last and ends in front.
            viewList.get(i).bringToFront();
        }
    }

    private void wireButtons(CardItemView card, boolean top) {
        if (card.rl_no_consider != null) {
            card.rl_no_consider.setOnClickListener(top ? new OnClickListener() {
                @Override
                public void onClick(View v) {
                    vanishOnBtnClick(VANISH_TYPE_LEFT);
                }
            } : null);
        }
        if (card.rl_consider != null) {
            card.rl_consider.setOnClickListener(top ? new OnClickListener() {
                @Override
                public void onClick(View v) {
                    vanishOnBtnClick(VANISH_TYPE_RIGHT);
                }
            } : null);
        }
    }

    /**
     * Progress runs from -1 (fully left) to 1 (fully right): the left indicator's alpha is the
     * negative part and the right's the positive part, so 0 hides both.
     */
    private static void setIndicators(CardItemView card, float progress) {
        if (card.item_swipe_left_indicator != null) {
            card.item_swipe_left_indicator.setAlpha(Math.max(0, -progress));
        }
        if (card.item_swipe_right_indicator != null) {
            card.item_swipe_right_indicator.setAlpha(Math.max(0, progress));
        }
    }

    /** Throws the top card to the left (type 0) or right (type 1). */
    public void vanishOnBtnClick(int type) {
        // Ignored while a card is flying or when no card is left.
        if (animating || isShowing >= dataList.size() || viewList.isEmpty()) {
            return;
        }
        flyOut(viewList.get(0), type);
    }

    private CardItemView topCard() {
        if (viewList.isEmpty() || isShowing >= dataList.size()) {
            return null;
        }
        return viewList.get(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        CardItemView top = topCard();
        // While a card is flying, only ACTION_DOWN gets past here so its start point is recorded;
        // onTouchEvent still refuses the gesture until the animation ends.
        if (top == null || (animating && ev.getActionMasked() != MotionEvent.ACTION_DOWN)) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                startTracking(ev);
                // DOWN is not taken, so the card's buttons and other children still get taps.
                return false;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(ev);
                // Once the finger passes the touch slop on either axis, the gesture is taken from
                // the children and parents are asked not to take it in turn, so an enclosing
                // scroller does not steal the drag.
                if (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop) {
                    dragging = true;
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void startTracking(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }
        velocityTracker.addMovement(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CardItemView top = topCard();
        if (top == null || animating) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                startTracking(event);
                // Returning true on DOWN keeps the rest of the gesture coming here when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE: {
                velocityTracker.addMovement(event);
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!dragging && (Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    top.setTranslationX(dx);
                    top.setTranslationY(dy);
                    // Tilt grows with dx up to 15 degrees at a full width: dx 540 on a 1080 px
                    // panel gives 7.5; the max(1, ...) avoids dividing by zero before layout.
                    top.setRotation(dx / Math.max(1, getWidth()) * 15f);
                    // A third of the width brings an indicator to full alpha: dx 180 on 1080 px
                    // gives 0.5, and larger moves clamp at ±1.
                    setIndicators(top, Math.max(-1f, Math.min(1f, dx / (getWidth() / 3f))));
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                velocityTracker.addMovement(event);
                // 1000 gives velocity in pixels per second, matching minFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                float dx = event.getX() - downX;
                // A gesture that never passed the slop counts as a tap on the top card, reported
                // with its photo view when it has one.
                if (!dragging) {
                    if (cardSwitchListener != null) {
                        cardSwitchListener.onItemClick(top.ivUserPhoto != null ? top.ivUserPhoto : top, isShowing);
                    }
                } else if (Math.abs(dx) > getWidth() / 4f || (Math.abs(vx) > minFlingVelocity && Math.signum(vx) == Math.signum(dx))) {
                    flyOut(top, dx < 0 ? VANISH_TYPE_LEFT : VANISH_TYPE_RIGHT);
                } else {
                    springBack(top);
                }
                dragging = false;
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag returns the card to rest.
                if (dragging) {
                    springBack(top);
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void springBack(final CardItemView card) {
        setIndicators(card, 0);
        // The listener is cleared because a view's animator keeps the last one set, which could be
        // a flyOut listener.
        card.animate().translationX(0).translationY(0).rotation(0).setDuration(200).setListener(null).start();
    }

    private void flyOut(final CardItemView card, final int type) {
        // Set first so buttons and touches are held off for the whole flight.
        animating = true;
        // A move of 1.5 widths from rest carries the card past the panel's edge.
        float target = (type == VANISH_TYPE_LEFT ? -1 : 1) * getWidth() * 1.5f;
        setIndicators(card, type == VANISH_TYPE_LEFT ? -1 : 1);
        card.animate().translationX(target).rotation(type == VANISH_TYPE_LEFT ? -20 : 20).setDuration(250)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Cleared so later animations on this reused view do not call onCardGone
                        // again.
                        card.animate().setListener(null);
                        onCardGone(card, type);
                    }
                }).start();
    }

    private void onCardGone(CardItemView card, int type) {
        animating = false;
        // Index of the thrown card, taken before isShowing moves on.
        int vanished = isShowing;
        // The thrown view goes to the back of viewList; bindCards then resets its transforms and
        // gives it the item three places after the old top.
        viewList.remove(card);
        viewList.add(card);
        isShowing++;
        bindCards();
        if (cardSwitchListener != null) {
            cardSwitchListener.onCardVanish(vanished, type);
            // After the last card, isShowing equals the size, so no onShow is sent and touches are
            // ignored until fillData gives more cards.
            if (isShowing < dataList.size()) {
                cardSwitchListener.onShow(isShowing);
            }
        }
    }
}
