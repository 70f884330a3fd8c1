// Stand-in for card-stack-view's CardStackLayoutManager (see CardStackView.java). It lays out the
// top card and up to visibleCount - 1 cards under it, each scaled by scaleInterval, and moves the
// top position on as cards are swiped. Listener order per swipe: onCardDisappeared(top card,
// its position), the top position moves on, onCardSwiped(direction), then onCardAppeared for the
// new top card.
package com.yuyakaido.android.cardstackview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardStackLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Nothing here rewinds or calls onCardRewound; the library's rewind brings back the last
     * swiped card and reports it to this listener.
     */
    private final CardStackListener listener;
    /**
     * stackFrom and translationInterval are stored but never read, so cards under the top one only
     * shrink; the library also shifts them by translationInterval toward the StackFrom side.
     */
    private StackFrom stackFrom = StackFrom.None;
    private int visibleCount = 3;
    private float translationInterval = 8f;
    private float scaleInterval = 0.95f;
    private float swipeThreshold = 0.3f;
    private float maxDegree = 20f;
    private List<Direction> directions = Direction.HORIZONTAL;
    private boolean canScrollHorizontal = true;
    private boolean canScrollVertical = true;
    private SwipeableMethod swipeableMethod = SwipeableMethod.AutomaticAndManual;
    /**
     * Never read here, so no overlay fades in as a card is dragged; the library sets its overlay's
     * alpha through this interpolator.
     */
    private Interpolator overlayInterpolator;
    private SwipeAnimationSetting swipeAnimationSetting = new SwipeAnimationSetting.Builder().build();

    private RecyclerView recyclerView;
    private int topPosition = 0;
    private int appearedPosition = -1;
    private boolean moving;

    /**
     * The context is ignored here; the library's manager keeps it.
     */
    public CardStackLayoutManager(Context context, CardStackListener listener) {
        this.listener = listener;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setStackFrom(StackFrom stackFrom) {
        this.stackFrom = stackFrom;
    }

    public void setVisibleCount(int visibleCount) {
        this.visibleCount = visibleCount;
    }

    public void setTranslationInterval(float translationInterval) {
        this.translationInterval = translationInterval;
    }

    public void setScaleInterval(float scaleInterval) {
        this.scaleInterval = scaleInterval;
    }

    public void setSwipeThreshold(float swipeThreshold) {
        this.swipeThreshold = swipeThreshold;
    }

    public void setMaxDegree(float maxDegree) {
        this.maxDegree = maxDegree;
    }

    public void setDirections(List<Direction> directions) {
        this.directions = directions;
    }

    public void setCanScrollHorizontal(boolean canScrollHorizontal) {
        this.canScrollHorizontal = canScrollHorizontal;
    }

    public void setCanScrollVertical(boolean canScrollVertical) {
        this.canScrollVertical = canScrollVertical;
    }

    public void setSwipeableMethod(SwipeableMethod swipeableMethod) {
        this.swipeableMethod = swipeableMethod;
    }

    public void setOverlayInterpolator(Interpolator overlayInterpolator) {
        this.overlayInterpolator = overlayInterpolator;
    }

    public void setSwipeAnimationSetting(SwipeAnimationSetting swipeAnimationSetting) {
        this.swipeAnimationSetting = swipeAnimationSetting;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int count = state.getItemCount();
        // New items after the whole stack went by start again from the first card.
        if (state.didStructureChange() && topPosition >= count && count > 0) {
            topPosition = 0;
            appearedPosition = -1;
        }
        View dragged = moving ? findViewByPosition(topPosition) : null;
        detachAndScrapAttachedViews(recycler);
        int last = Math.min(topPosition + visibleCount, count) - 1;
        for (int position = last; position >= topPosition; position--) {
            View card = recycler.getViewForPosition(position);
            addView(card);
            measureChildWithMargins(card, 0, 0);
            layoutDecoratedWithMargins(card, getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + getDecoratedMeasuredWidth(card), getPaddingTop() + getDecoratedMeasuredHeight(card));
            if (card == dragged) continue;
            // StackFrom.None: the cards under the top one lie centred, each a step smaller.
            float scale = 1f - (position - topPosition) * (1f - scaleInterval);
            card.setScaleX(scale);
            card.setScaleY(scale);
            card.setTranslationX(0f);
            card.setTranslationY(0f);
            card.setRotation(0f);
        }
        if (topPosition < count && appearedPosition != topPosition && recyclerView != null) {
            appearedPosition = topPosition;
            int appeared = topPosition;
            recyclerView.post(() -> {
                if (appeared == topPosition) listener.onCardAppeared(findViewByPosition(appeared), appeared);
            });
        }
    }

    /** A new data set (notifyDataSetChanged) is a new deck: it starts again from its first card. */
    void restart() {
        topPosition = 0;
        appearedPosition = -1;
    }

    /**
     * Only horizontal drags are taken, so the library's vertical swipes cannot happen here, and
     * canScrollVertical only lets the card follow the finger up and down.
     */
    boolean canDrag() {
        return canScrollHorizontal && !moving && swipeableMethod.canSwipeManually()
                && topPosition < getItemCount() && findViewByPosition(topPosition) != null;
    }

    private float ratio(float dx) {
        return Math.min(Math.abs(dx) / (getWidth() / 2f), 1f);
    }

    void drag(float dx, float dy) {
        View top = findViewByPosition(topPosition);
        if (top == null) return;
        top.setTranslationX(dx);
        top.setTranslationY(canScrollVertical ? dy : 0f);
        top.setRotation(Math.max(-maxDegree, Math.min(maxDegree, maxDegree * dx / getWidth())));
        listener.onCardDragging(dx < 0 ? Direction.Left : Direction.Right, ratio(dx));
    }

    void release(float dx) {
        View top = findViewByPosition(topPosition);
        if (top == null) return;
        Direction direction = dx < 0 ? Direction.Left : Direction.Right;
        if (ratio(dx) >= swipeThreshold && directions.contains(direction)) {
            swipeOut(top, direction, Duration.Normal.duration, swipeAnimationSetting.interpolator);
        } else {
            moving = true;
            top.animate().translationX(0f).translationY(0f).rotation(0f).setDuration(Duration.Normal.duration)
                    .setUpdateListener(null).withEndAction(() -> {
                        moving = false;
                        listener.onCardCanceled();
                    }).start();
        }
    }

    void swipe() {
        if (moving || !swipeableMethod.canSwipeAutomatically() || topPosition >= getItemCount()) return;
        View top = findViewByPosition(topPosition);
        if (top == null) return;
        swipeOut(top, swipeAnimationSetting.direction, swipeAnimationSetting.duration, swipeAnimationSetting.interpolator);
    }

    private void swipeOut(View top, Direction direction, int duration, Interpolator interpolator) {
        moving = true;
        float sign = direction == Direction.Left ? -1f : 1f;
        float from = Math.abs(top.getTranslationX());
        float to = getWidth() * 1.5f;
        top.animate().translationX(sign * to).rotation(sign * maxDegree).setDuration(duration).setInterpolator(interpolator)
                .setUpdateListener((ValueAnimator animation) -> {
                    float dx = from + (to - from) * animation.getAnimatedFraction();
                    listener.onCardDragging(direction, ratio(dx));
                })
                .withEndAction(() -> {
                    listener.onCardDisappeared(top, topPosition);
                    topPosition++;
                    moving = false;
                    requestLayout();
                    listener.onCardSwiped(direction);
                }).start();
    }
}
