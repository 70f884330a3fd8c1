package com.garreria.melanin;

/**
 * Ids of the data-binding variables the app's layouts declare, in the data-binding compiler's
 * order: _all first, then the names alphabetically. setVariable dispatches on them and
 * notifyPropertyChanged reports them.
 */
public class BR {
    public static final int _all = 0;

    public static final int activity = 1;

    public static final int ageEnabled = 2;

    public static final int btnDone = 3;

    public static final int checked = 4;

    public static final int click = 5;

    public static final int directMessageEnabled = 6;

    public static final int distanceEnabled = 7;

    public static final int emailVerified = 8;

    public static final int enabledFlag = 9;

    public static final int eventHandler = 10;

    public static final int formViewModel = 11;

    public static final int fragment = 12;

    public static final int handler = 13;

    public static final int heightEnabled = 14;

    public static final int heightOptions = 15;

    public static final int isChangeBackground = 16;

    public static final int isMale = 17;

    public static final int leftIcon = 18;

    public static final int level = 19;

    public static final int loading = 20;

    public static final int matchesChatViewModel = 21;

    public static final int model = 22;

    public static final int notificationsEnabled = 23;

    public static final int options = 24;

    public static final int phoneVerified = 25;

    public static final int reason = 26;

    public static final int recentChatViewModel = 27;

    public static final int rightIcon = 28;

    public static final int selected = 29;

    public static final int selectedFlag = 30;

    public static final int title = 31;

    public static final int toggleEnabled = 32;

    public static final int valid = 33;

    public static final int viewModel = 34;

    public static final int viewmodel = 35;

    public static final int visible = 36;
}
