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

    public static final int click = 3;

    public static final int directMessageEnabled = 4;

    public static final int emailVerified = 5;

    public static final int enabledFlag = 6;

    public static final int eventHandler = 7;

    public static final int formViewModel = 8;

    public static final int fragment = 9;

    public static final int handler = 10;

    public static final int heightOptions = 11;

    public static final int isChangeBackground = 12;

    public static final int isMale = 13;

    public static final int leftIcon = 14;

    public static final int level = 15;

    public static final int loading = 16;

    public static final int matchesChatViewModel = 17;

    public static final int model = 18;

    public static final int notificationsEnabled = 19;

    public static final int options = 20;

    public static final int phoneVerified = 21;

    public static final int reason = 22;

    public static final int recentChatViewModel = 23;

    public static final int rightIcon = 24;

    public static final int selected = 25;

    public static final int selectedFlag = 26;

    public static final int title = 27;

    public static final int toggleEnabled = 28;

    public static final int valid = 29;

    public static final int viewModel = 30;

    public static final int viewmodel = 31;

    public static final int visible = 32;
}
