/*
 * Formats the two indicator labels of the age range bar while it moves: a thumb at 61 reads "60+"
 * and any other value shows its whole number. The touch start and stop callbacks do nothing.
 */
package com.garreria.melanin.views.profile

import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar

internal class AgeRangeListener : OnRangeChangedListener {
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
        // Float values are truncated before comparing, so 34.8 shows as 34.
        if (leftValue.toInt() == 61)
            view.leftSeekBar.setIndicatorText("${leftValue.toInt() - 1}+")
        else
            view.leftSeekBar.setIndicatorText("${leftValue.toInt()} ")

        if (rightValue.toInt() == 61)
            view.rightSeekBar.setIndicatorText("${rightValue.toInt() - 1}+ ")
        else
            view.rightSeekBar.setIndicatorText("${rightValue.toInt()} ")


    }

}
