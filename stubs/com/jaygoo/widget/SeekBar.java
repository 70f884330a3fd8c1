// Stand-in for RangeSeekBar's SeekBar, one thumb of the range seek bar (see RangeSeekBar.java):
// its value and the indicator text drawn above it.
package com.jaygoo.widget;

import java.text.DecimalFormat;

public class SeekBar {
    float progress;
    private String indicatorText;
    private DecimalFormat decimalFormat;

    SeekBar() {
    }

    public float getProgress() {
        return progress;
    }

    public void setIndicatorText(String text) {
        indicatorText = text;
    }

    public void setIndicatorTextDecimalFormat(String formatPattern) {
        decimalFormat = new DecimalFormat(formatPattern);
    }

    String indicatorText() {
        if (indicatorText != null) return indicatorText;
        return decimalFormat != null ? decimalFormat.format(progress) : String.valueOf(progress);
    }
}
