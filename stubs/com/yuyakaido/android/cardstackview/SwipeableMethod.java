// Stand-in for card-stack-view's SwipeableMethod (see CardStackView.java).
package com.yuyakaido.android.cardstackview;

public enum SwipeableMethod {
    AutomaticAndManual;

    boolean canSwipeAutomatically() {
        return true;
    }

    boolean canSwipeManually() {
        return true;
    }
}
