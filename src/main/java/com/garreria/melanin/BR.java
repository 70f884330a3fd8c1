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

    public static final int isMale = 11;

    public static final int leftIcon = 12;

    public static final int level = 13;

    public static final int loading = 14;

    public static final int matchesChatViewModel = 15;

    public static final int model = 16;

    public static final int notificationsEnabled = 17;

    public static final int options = 18;

    public static final int phoneVerified = 19;

    public static final int reason = 20;

    public static final int recentChatViewModel = 21;

    public static final int rightIcon = 22;

    public static final int selected = 23;

    public static final int selectedFlag = 24;

    public static final int toggleEnabled = 25;

    public static final int valid = 26;

    public static final int viewModel = 27;

    public static final int viewmodel = 28;

    public static final int visible = 29;
}
