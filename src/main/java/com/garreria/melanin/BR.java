package com.garreria.melanin;

/**
 * Ids of the data-binding variables the app's layouts declare, in the data-binding compiler's
 * order: _all first, then the names alphabetically. setVariable dispatches on them and
 * notifyPropertyChanged reports them.
 */
public class BR {
    public static final int _all = 0;

    public static final int checked = 1;

    public static final int directMessageEnabled = 2;

    public static final int enabledFlag = 3;

    public static final int eventHandler = 4;

    public static final int formViewModel = 5;

    public static final int fragment = 6;

    public static final int handler = 7;

    public static final int heightOptions = 8;

    public static final int isChangeBackground = 9;

    public static final int leftIcon = 10;

    public static final int level = 11;

    public static final int loading = 12;

    public static final int matchesChatViewModel = 13;

    public static final int model = 14;

    public static final int notificationsEnabled = 15;

    public static final int options = 16;

    public static final int phoneVerified = 17;

    public static final int reason = 18;

    public static final int recentChatViewModel = 19;

    public static final int rightIcon = 20;

    public static final int selected = 21;

    public static final int selectedFlag = 22;

    public static final int toggleEnabled = 23;

    public static final int valid = 24;

    public static final int viewModel = 25;

    public static final int viewmodel = 26;

    public static final int visible = 27;
}
