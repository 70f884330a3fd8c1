/*
 * Labels the left thumb of the distance bar in miles as it moves; only the left indicator is set,
 * and touch start and stop are ignored.
 */
package com.garreria.melanin.views.profile

import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

internal class MilesRangeListener : OnRangeChangedListener {
    override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
    }

    override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
    }

    override fun onRangeChanged(
        view: RangeSeekBar,
        leftValue: Float,
        rightValue: Float,
        isFromUser: Boolean
    ) {
        // For example, 301 reads "300+ miles" and 120.6 reads "120 miles".
        if (leftValue.toInt() == 301)
            view.leftSeekBar.setIndicatorText("${leftValue.toInt()-1}+ miles")
        else
            view.leftSeekBar.setIndicatorText("${leftValue.toInt()} miles")
    }

}
