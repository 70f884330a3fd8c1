package com.garreria.melanin;

/**
 * Ids of the data-binding variables the app's layouts declare, in the data-binding compiler's
 * order: _all first, then the names alphabetically. setVariable dispatches on them and
 * notifyPropertyChanged reports them.
 */
public class BR {
    public static final int _all = 0;

    public static final int btnDone = 1;

    public static final int checked = 2;

    public static final int directMessageEnabled = 3;

    public static final int enabledFlag = 4;

    public static final int eventHandler = 5;

    public static final int formViewModel = 6;

    public static final int fragment = 7;

    public static final int handler = 8;

    public static final int heightOptions = 9;

    public static final int isChangeBackground = 10;

    public static final int leftIcon = 11;

    public static final int level = 12;

    public static final int loading = 13;

    public static final int matchesChatViewModel = 14;

    public static final int model = 15;

    public static final int notificationsEnabled = 16;

    public static final int options = 17;

    public static final int phoneVerified = 18;

    public static final int reason = 19;

    public static final int recentChatViewModel = 20;

    public static final int rightIcon = 21;

    public static final int selected = 22;

    public static final int selectedFlag = 23;

    public static final int toggleEnabled = 24;

    public static final int valid = 25;

    public static final int viewModel = 26;

    public static final int viewmodel = 27;

    public static final int visible = 28;
}
