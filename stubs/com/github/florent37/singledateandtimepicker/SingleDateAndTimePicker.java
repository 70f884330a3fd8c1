// Stand-in for florent37's SingleDateAndTimePicker (com.github.florent37:singledateandtimepicker,
// not served): three wheels, month, day and year (Android's NumberPicker), for the one date the app
// reads with getDate(); setDefaultDate() turns the wheels to a date. The time of day of the date
// returned is that of the default date (the app shows no time wheels).
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

public class SingleDateAndTimePicker extends LinearLayout {
    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker month;
    private final NumberPicker day;
    private final NumberPicker year;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int thisYear = calendar.get(Calendar.YEAR);
        month = wheel(0, 11);
        month.setDisplayedValues(new DateFormatSymbols().getShortMonths());
        day = wheel(1, 31);
        year = wheel(thisYear - 100, thisYear + 100);
        NumberPicker.OnValueChangeListener changed = (picker, oldValue, newValue) -> fitDays();
        month.setOnValueChangedListener(changed);
        year.setOnValueChangedListener(changed);
        show();
    }

    private NumberPicker wheel(int min, int max) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return picker;
    }

    /** Keeps the day wheel within the chosen month. */
    private void fitDays() {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year.getValue(), month.getValue(), 1);
        day.setMaxValue(first.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private void show() {
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH));
        fitDays();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public Date getDate() {
        Calendar chosen = (Calendar) calendar.clone();
        chosen.set(year.getValue(), month.getValue(), day.getValue());
        return chosen.getTime();
    }

    public void setDefaultDate(Date date) {
        calendar.setTime(date);
        show();
    }
}
