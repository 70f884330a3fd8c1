// Stand-in for LoopView's OnItemSelectedListener (see LoopView.java).
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
