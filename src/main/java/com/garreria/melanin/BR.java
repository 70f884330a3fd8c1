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

    public static final int emailVerified = 4;

    public static final int enabledFlag = 5;

    public static final int eventHandler = 6;

    public static final int formViewModel = 7;

    public static final int fragment = 8;

    public static final int handler = 9;

    public static final int heightOptions = 10;

    public static final int isChangeBackground = 11;

    public static final int isMale = 12;

    public static final int leftIcon = 13;

    public static final int level = 14;

    public static final int loading = 15;

    public static final int matchesChatViewModel = 16;

    public static final int model = 17;

    public static final int notificationsEnabled = 18;

    public static final int options = 19;

    public static final int phoneVerified = 20;

    public static final int reason = 21;

    public static final int recentChatViewModel = 22;

    public static final int rightIcon = 23;

    public static final int selected = 24;

    public static final int selectedFlag = 25;

    public static final int toggleEnabled = 26;

    public static final int valid = 27;

    public static final int viewModel = 28;

    public static final int viewmodel = 29;

    public static final int visible = 30;
}
