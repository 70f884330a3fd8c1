package com.garreria.melanin;

/**
 * Ids of the data-binding variables the app's layouts declare, in the data-binding compiler's
 * order: _all first, then the names alphabetically. setVariable dispatches on them and
 * notifyPropertyChanged reports them.
 */
public class BR {
    public static final int _all = 0;

    public static final int enabledFlag = 1;

    public static final int eventHandler = 2;

    public static final int handler = 3;

    public static final int isChangeBackground = 4;

    public static final int loading = 5;

    public static final int model = 6;

    public static final int notificationsEnabled = 7;

    public static final int selectedFlag = 8;

    public static final int viewModel = 9;
}
