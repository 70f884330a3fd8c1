/*
 * Gives every data-binding variable name its own int id, counting up by one from 0. The binding
 * classes compare the id passed to setVariable against these constants to pick a setter. They pass
 * the matching constant to notifyPropertyChanged after storing a value. In onFieldChange they
 * handle only _all.
 */
package com.garreria.melanin;

/**
 * Ids of the data-binding variables the app's layouts declare, in the data-binding compiler's
 * order: _all first, then the names alphabetically. setVariable dispatches on them and
 * notifyPropertyChanged reports them.
 */
public class BR {
    /**
     * Id 0 means the whole observed object changed rather than one named property; onFieldChange
     * returns false for any other id.
     */
    public static final int _all = 0;

    public static final int activity = 1;

    public static final int ageEnabled = 2;

    public static final int btnDone = 3;

    public static final int checked = 4;

    public static final int click = 5;

    public static final int directMessageEnabled = 6;

    public static final int distanceEnabled = 7;

    public static final int emailVerified = 8;

    public static final int enabled = 9;

    public static final int enabledFlag = 10;

    public static final int error = 11;

    public static final int eventHandler = 12;

    public static final int formViewModel = 13;

    public static final int fragment = 14;

    public static final int handler = 15;

    public static final int heightEnabled = 16;

    public static final int heightOptions = 17;

    public static final int isChangeBackground = 18;

    public static final int isMale = 19;

    public static final int isSignUp = 20;

    public static final int leftIcon = 21;

    public static final int level = 22;

    public static final int loading = 23;

    public static final int matchesChatViewModel = 24;

    public static final int maxDistance = 25;

    public static final int model = 26;

    public static final int notificationsEnabled = 27;

    public static final int options = 28;

    public static final int phoneVerified = 29;

    public static final int profile = 30;

    public static final int reason = 31;

    public static final int recentChatViewModel = 32;

    public static final int rightIcon = 33;

    public static final int selected = 34;

    public static final int selectedFlag = 35;

    public static final int title = 36;

    public static final int toggleEnabled = 37;

    public static final int valid = 38;

    /**
     * viewModel and viewmodel differ only in case and are separate ids, 39 and 40; the bindings
     * here set and notify only viewModel.
     */
    public static final int viewModel = 39;

    public static final int viewmodel = 40;

    public static final int visible = 41;
}
