package com.garreria.melanin;

/**
 * Ids of the data-binding variables the app's layouts declare, in the data-binding compiler's
 * order: _all first, then the names alphabetically. setVariable dispatches on them and
 * notifyPropertyChanged reports them.
 */
public class BR {
    public static final int _all = 0;

    public static final int checked = 1;

    public static final int enabledFlag = 2;

    public static final int eventHandler = 3;

    public static final int formViewModel = 4;

    public static final int fragment = 5;

    public static final int handler = 6;

    public static final int heightOptions = 7;

    public static final int isChangeBackground = 8;

    public static final int leftIcon = 9;

    public static final int level = 10;

    public static final int loading = 11;

    public static final int matchesChatViewModel = 12;

    public static final int model = 13;

    public static final int notificationsEnabled = 14;

    public static final int options = 15;

    public static final int reason = 16;

    public static final int recentChatViewModel = 17;

    public static final int rightIcon = 18;

    public static final int selected = 19;

    public static final int selectedFlag = 20;

    public static final int toggleEnabled = 21;

    public static final int viewModel = 22;

    public static final int visible = 23;
}
