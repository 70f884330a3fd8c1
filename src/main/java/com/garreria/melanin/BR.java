package com.garreria.melanin;

/**
 * Ids of the data-binding variables the app's layouts declare, in the data-binding compiler's
 * order: _all first, then the names alphabetically. setVariable dispatches on them and
 * notifyPropertyChanged reports them.
 */
public class BR {
    public static final int _all = 0;

    public static final int isChangeBackground = 1;

    public static final int loading = 2;

    public static final int model = 3;

    public static final int notificationsEnabled = 4;

    public static final int viewModel = 5;
}
