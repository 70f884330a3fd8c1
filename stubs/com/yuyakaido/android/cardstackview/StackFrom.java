// Stand-in for card-stack-view's StackFrom (see CardStackView.java): None, cards stacked centred.
package com.yuyakaido.android.cardstackview;

public enum StackFrom {
    None
}
