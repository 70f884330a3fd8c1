// Stand-in for card-stack-view's Direction (see CardStackView.java).
package com.yuyakaido.android.cardstackview;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lacks the library's Top and Bottom values and its VERTICAL and FREEDOM lists.
 */
public enum Direction {
    Left,
    Right;

    public static final List<Direction> HORIZONTAL = Collections.unmodifiableList(Arrays.asList(Left, Right));
}
