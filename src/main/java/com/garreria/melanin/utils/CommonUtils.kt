/*
 * A singleton of Android helpers shared across screens. It builds stock and custom-layout dialogs
 * whose buttons dismiss the dialog and then call back into the caller, and it checks connectivity
 * from the active network's transport type. It also persists the signed-in user to
 * SharedPreferences (keys plus a Gson JSON copy of the whole model), which getUserData later reads
 * back. The rest converts between epoch seconds, Dates and ages, turns dp into pixels and loads
 * avatar images with Glide. The only state it holds is the computed SDK string and one shared
 * surrogate InputFilter.
 */
package com.garreria.melanin.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.text.Html
import android.text.InputFilter
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils
import com.base.network.model.UserImageResponseFields
import com.base.network.model.UserResponseFields
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.gson.reflect.TypeToken
import com.garreria.melanin.R
import com.garreria.melanin.base.MyBaseApp
import com.garreria.melanin.sendbirdChat.SendBirdManager
import com.garreria.melanin.sendbirdChat.SendBirdUtils

import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * A Kotlin object, so there is exactly one instance per process and every helper below is
 * effectively static; none of the shown methods keep per-call state in fields.
 */
object CommonUtils {
    /** The screens that reach the helpers through an instance get the object itself. */
    val instance get() = this
    /** SDK API level of the device as a string **/
    private val sdkVersion = android.os.Build.VERSION.SDK_INT.toString()
    /**
     * Density of pixels
     */
    private fun getDensity(context: Context): Float {
        // Worked example: a screen with a densityDpi of 420 gives 420 / 160 = 2.625 pixels per dp.
        return context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
    }

    /***
     * Show Snack bar with custom multi-line message and a retry action
     * **/
    fun showMultiLineSnackBar(
        act: Activity,
        root: View,
        callback: () -> Unit
    ) {
        // Any exception while building or styling the snackbar, such as the cast of the text view
        // failing, is logged and no snackbar appears.
        try {
            val msg2Line =
                "This operation couldn't be completed: Wi-Fi internet fluctuation\n\nPlease try again by turning off your Wi-Fi and just using your data."
            // LENGTH_INDEFINITE keeps the bar on screen until the retry action is tapped or it is
            // dismissed elsewhere, so the retry callback is the normal way out.
            val snackbar = Snackbar.make(
                root, msg2Line,
                BaseTransientBottomBar.LENGTH_INDEFINITE
            )
            snackbar.setAction(act.getString(R.string.lbl_retry)) { callback() }
            val snackbarView = snackbar.view
            val textView =
                snackbarView.findViewById(R.id.snackbar_text) as TextView
            // The message is two paragraphs with a blank line between them, so the line limit is
            // raised to five so it is not cut off.
            textView.maxLines = 5  // show multiple line
            snackbar.show()
        } catch (e: Exception) {
            DebugLogger.logError("showMultiLineSnackBar", e.stackTrace.toString())
        }

    }

    fun showOkCallBackDialog(
        context: Context,
        title: String = context.getString(R.string.app_name),
        message: String?,
        buttonText: String = context.resources.getString(android.R.string.yes),
        callback: () -> Unit
    ) {
        // A null message shows nothing, and the callback never runs.
        if (message == null)
            return
        val builder = androidx.appcompat.app.AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        // Back and outside taps cannot close this dialog, so the button (and with it the callback)
        // is the only way to close it.
        builder.setCancelable(false)
        builder.setPositiveButton(buttonText) { _, _ -> callback() }
        builder.show()
    }

    fun showOkDialog(
        context: Context,
        title: String = context.getString(R.string.app_name),
        message: String,
        isLogout: Boolean = false
    ) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        // The button label is fixed text rather than buttonText-style input; the dialog stays
        // cancelable, so a back press closes it without finishing anything.
        builder.setPositiveButton("Ok") { dialog, _ ->
            dialog.dismiss()
            // Finishing happens only when isLogout is true and the context really is an Activity;
            // any other context makes the tap just close the dialog.
            if (isLogout) {
                (context as? Activity)?.finish()
            }
        }
        builder.show()

    }

    /**
     * Full-screen custom dialog from dialog_premium_membership; the ok button dismisses and then
     * runs callback, the not-now text runs the optional notNowCallback and then dismisses. If
     * cancelable is true, a back press closes it without calling either callback.
     */
    fun showPremiumMembershipDialog(
        context: Context, subMessage: String,
        btnText: String,
        cancelable: Boolean = false,
        notNowCallback: (() -> Unit)? = null,
        callback: () -> Unit
    ) {
        val dialogRemove = Dialog(context)
        dialogRemove.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialogRemove.setContentView(R.layout.dialog_premium_membership)
        dialogRemove.window?.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        dialogRemove.window?.setGravity(Gravity.CENTER)
        dialogRemove.setCancelable(cancelable)
        dialogRemove.window?.setWindowAnimations(R.style.DialogAnimation)

        // The casts assume the layout contains these ids with these view types; a missing id or a
        // different type throws here, before the dialog is shown.
        val txtSubMessage = dialogRemove.findViewById(R.id.txt_sub_message) as AppCompatTextView
        val txtBtnOk = dialogRemove.findViewById(R.id.txt_btn_ok) as AppCompatButton
        val txtNotNow = dialogRemove.findViewById(R.id.txt_not_now) as TextView

        val requestOptions =
            RequestOptions().placeholder(R.drawable.ic_placeholder)
        val circularProgressDrawable = CircularProgressDrawable(context)
        circularProgressDrawable.setStrokeWidth(5f)
        circularProgressDrawable.setCenterRadius(30f)
        circularProgressDrawable.start()

        txtSubMessage.text = subMessage
        txtBtnOk.text = btnText
        // The dialog is dismissed before callback runs, so the callback may open another dialog or
        // finish the screen without this one still on top.
        txtBtnOk.setOnClickListener {
            dialogRemove.dismiss()
            callback()
        }

        /* set click on cancel*/
        txtNotNow.setOnClickListener {
            notNowCallback?.invoke()
            dialogRemove.dismiss()
        }
        dialogRemove.show()
    }

    fun showToast(act: Activity, message: String) {
        Toast.makeText(act, message, Toast.LENGTH_SHORT).show()
    }

    /***
     * Show dialog if session expired
     * **/
    fun showSessionExpiredDialog(
        message: String,
        activity: Activity, prefs: SharedPreferences
    ) {
        // The callback clears the entire preference file passed in, not only the login keys, and
        // then finishAffinity closes every activity in this task affinity.
        val title = activity.getString(R.string.lbl_session_expired)
        showOkCallBackDialog(
            activity, title, message,
            callback = {
                prefs.edit().clear().apply()
                activity.finishAffinity()
            }

        )
    }

    /**
     * Blocks input that contains any UTF-16 surrogate char. In the InputFilter contract, returning
     * null accepts the typed or pasted range unchanged, while returning "" replaces the whole
     * range with nothing.
     */
    private var surrogateFilter: InputFilter = object : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Only the newly inserted range start until end is scanned. Example: pasting two
            // letters followed by a character outside the Basic Multilingual Plane inserts four
            // chars, the last two of type SURROGATE, so the whole paste, letters included, is
            // dropped.
            for (index in start until end) {
                val type = Character.getType(source[index])
                if (type == Character.SURROGATE.toInt()) {
                    return ""
                }
            }
            return null
        }
    }

    /**
     * Stock yes/no dialog; yes runs yesCallback, and no, as well as any cancel that does happen,
     * runs noCallback, so a cancel and a No reach the caller the same way.
     */
    fun showYesNoDialog(
        context: Context,
        title: String,
        message: String,
        yesCallback: () -> Unit,
        noCallback: () -> Unit
    ) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setCancelable(false)
        builder.setOnCancelListener { noCallback() }
        builder.setPositiveButton(context.getString(R.string.lbl_yes)) { _, _ -> yesCallback() }
        builder.setNegativeButton(context.getString(R.string.lbl_no)) { _, _ -> noCallback() }
        builder.show()
    }

    /**
     * Persists the signed-in user so other screens and getUserData can read it without a network
     * call.
     */
    fun saveLoginData(
        model: UserResponseFields,
        prefs: SharedPreferences
    ) {
        // A missing id is stored as an empty string rather than being skipped, so an old value
        // from a previous login is overwritten.
        PreferenceHelper.setPreference(prefs, "JABBER_USER_ID", model.eJabberId ?: "")
        PreferenceHelper.setPreference(prefs, "USER_ID", model.iUserId ?: "")
        PreferenceHelper.setPreference(prefs, "is_login", true)
        // The token is written only when present, so a null token leaves any auth_key from earlier
        // in place.
        model.vAccessToken?.let { PreferenceHelper.setPreference(prefs, "auth_key", it) }
        // The full model goes into user_data as Gson JSON; getUserData parses this same key back
        // into UserResponseFields.
        PreferenceHelper.setPreference(prefs, "user_data", toJson(model))

        // update for send bird
        SendBirdUtils.updateCurrentUser()
        // The push flag is applied only when the model carries it; it is converted to an Int,
        // where 1 means enabled.
        model.tiIsAcceptPush?.let { saveAcceptPush(it.toInt(), prefs) }
    }

    /**
     * Applies the push setting in three places, in order: the preference, the app, then
     * SendBirdManager.
     */
    fun saveAcceptPush(isAccepted: Int, prefs: SharedPreferences) {

        // Any step that throws is only logged, so earlier steps stay applied; for example, a
        // SendBird failure still leaves the preference and app setting changed.
        try {
            PreferenceHelper.setPreference(prefs, "is_accept_push", isAccepted)
            MyBaseApp.applyAcceptPush(isAccepted)
            // Only a value of exactly 1 enables push; 0 or any other number disables it.
            SendBirdManager.setPushEnabled(
                (isAccepted == 1)
            ) { }

        } catch (e: Exception) {
            e.stackTrace.logError()
        }

    }

    /**
     * Left-pads with one zero. For example, 7 gives "07" and 12 gives "12". Every value up to 9
     * gets the prefix, including negatives, so -3 gives "0-3".
     */
    fun formatTwoDigits(value: Int): String {
        var strValue = value.toString()
        if (value <= 9)
            strValue = "0$strValue"
        return strValue
    }

    /**
     * Check Network connected-disconnected.
     *
     * @param ctx Activity/Context instance.
     * @return true if Network is Available or false if not.
     */
    fun checkInternetConnected(ctx: Context): Boolean {
        // The service lookup may come back null, and in that case both branches below report no
        // connection.
        val connectivityManager =
            ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23+ the capabilities of the active network decide. Only Wi-Fi, cellular or
            // Ethernet transports count, so a network with only another transport, or no active
            // network at all, gives false.
            connectivityManager ?: return false
            val capabilities =
                connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
            // This checks the transport type only, not whether the network actually reaches the
            // internet, so Wi-Fi without internet access still returns true.
            when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> return true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> return true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> return true
                else -> return false
            }
        } else {
            connectivityManager ?: return false
            // Before API 23 the older NetworkInfo API is used, and only Wi-Fi or mobile types
            // count as connected.
            val nwInfo = connectivityManager.activeNetworkInfo ?: return false
            return (nwInfo.type == ConnectivityManager.TYPE_WIFI || nwInfo.type == ConnectivityManager.TYPE_MOBILE)
        }
    }

    /***
     * From json string
     * */
    fun fromJson(value: String, T: Any): Any {
        // Parses into the runtime class of the instance given as T, so passing any object of a
        // class X produces a new X. The result is typed Any, and callers have to cast it.
        val gson = com.google.gson.Gson()
        return gson.fromJson(value, T.javaClass)
    }

    /***
     *  Convert class data to json string
     * **/
    fun toJson(T: Any): String {
        // A new Gson instance is created per call, using Gson's default field-based serialization
        // of T.
        val gson = com.google.gson.Gson()
        return if (T != null) gson.toJson(T) else ""
    }

    /**
     * Full-screen, non-cancelable custom dialog; the ok text is the only way to close it, and it
     * dismisses before running callback.
     */
    fun showUserLikePopup(context: Context, msg: String, callback: () -> Unit) {
        val dialogRemove = Dialog(context)
        dialogRemove.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialogRemove.setContentView(R.layout.dialog_user_like_popup)
        dialogRemove.window?.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        dialogRemove.window?.setGravity(Gravity.CENTER)
        dialogRemove.setCancelable(false)
        dialogRemove.window?.setWindowAnimations(R.style.DialogAnimation)

        val txtTitle = dialogRemove.findViewById(R.id.txt_title) as AppCompatTextView
        txtTitle.text = msg
        txtTitle.gravity = Gravity.CENTER_HORIZONTAL
        val txtOk = dialogRemove.findViewById(R.id.txtOk) as AppCompatTextView
        txtOk.setOnClickListener {
            dialogRemove.dismiss()
            callback()
        }
        dialogRemove.show()
    }

    /**
     * Rounds up so a fractional result never shrinks a size. Example: 10 dp at density 2.625 gives
     * 26.25, and ceil gives 27 px.
     */
    fun dpToPx(context: Context, dp: Int): Int {
        return ceil(dp.toDouble() * getDensity(context)).roundToInt()
    }

    /**
     * Stock dialog whose positive button runs callback. The negative button is added only when
     * hideNegativeButton is false, leaving the positive button as the only choice otherwise.
     */
    fun showForceUpdateDialog(
        context: Context,
        title: String = context.getString(R.string.app_name),
        message: String,
        callback: () -> Unit,
        positiveText: String,
        negativeText: String,
        cancelable: Boolean = false,
        callbackNegative: () -> Unit, hideNegativeButton: Boolean,
    ) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(positiveText) { _, _ -> callback() }
        if (!hideNegativeButton) {
            builder.setNegativeButton(negativeText) { _, _ -> callbackNegative() }
        }
        val alertDialog = builder.create()
        // Cancelability is set on the created dialog, so back and outside taps never close it and
        // a button tap is the only way out.
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Copies the date's year, zero-based month and day into a fresh calendar, then subtracts years
     * and takes one off when today's day-of-year is still before the birthday's.
     */
    fun getAge(date: Date): Int {
        val myCalendar = Calendar.getInstance(Locale.getDefault())
        myCalendar.timeInMillis = date.time
        //                 Get age based on year
        val newCalendar = Calendar.getInstance(Locale.getDefault())
        val todayCalendar = Calendar.getInstance(Locale.getDefault())
        newCalendar[myCalendar[Calendar.YEAR], myCalendar[Calendar.MONTH]] =
            myCalendar[Calendar.DAY_OF_MONTH]
        // Example: a birth year 20 years before the current one, with the birthday on day 167 and
        // today on day 61, gives 20 - 1 = 19.
        var age: Int = todayCalendar[Calendar.YEAR] - newCalendar[Calendar.YEAR]
        if (todayCalendar[Calendar.DAY_OF_YEAR] < newCalendar[Calendar.DAY_OF_YEAR]) {
            age--
        }
        return age
    }

    /**
     * Month follows the Calendar convention of starting at 0, because the two-index set below
     * calls Calendar.set(year, month, day). The age rule matches getAge, returned as a string.
     */
    fun calculateAge(year: Int, month: Int, day: Int): String {
        val newCalendar = Calendar.getInstance()
        val todayCalendar = Calendar.getInstance()
        newCalendar[year, month] = day
        var age: Int = todayCalendar[Calendar.YEAR] - newCalendar[Calendar.YEAR]
        if (todayCalendar[Calendar.DAY_OF_YEAR] < newCalendar[Calendar.DAY_OF_YEAR]) {
            age--
        }
        return age.toString()
    }

    fun getAppVersionName(context: Context): String {

        // A null versionName becomes "", and a package that cannot be found is turned into an
        // unchecked RuntimeException rather than being handled.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                ).versionName.orEmpty()
            } else {
                return context.packageManager.getPackageInfo(
                    context.packageName,
                    0
                ).versionName.orEmpty()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            throw RuntimeException("Could not get package name: $e")
        }
    }

    fun parseTimestamp(timestamp: String): Date {
        // Treats the string as epoch seconds, so "90" gives a Date 90000 ms after the epoch. Text
        // that is not a whole number makes toLong throw NumberFormatException.
        return Date(timestamp.toLong() * 1000)
    }

    /**
     * Returns the single shared filter instance on every call, so every field that uses it applies
     * the same surrogate rule.
     */
    fun getSurrogateFilter(): InputFilter {
        return surrogateFilter
    }

    /***
     * Get user data from local
     * */
    fun getUserData(prefs: SharedPreferences): UserResponseFields? {
        // Reads the JSON that saveLoginData stored under user_data and parses it with a TypeToken
        // for UserResponseFields, so the result is nullable and callers must handle null.
        if (prefs.getString("user_data", "") == null) return null
        val gson = com.google.gson.Gson()
        val json = prefs.getString("user_data", "")
        val type = object : TypeToken<UserResponseFields>() {}.type
        return gson.fromJson<Any>(
            json ?: "", type
        ) as UserResponseFields?
    }

    /*
  * Message Timestamp
  * */
    fun formatTimestamp(date: Date): String {
        // The inverse of parseTimestamp: milliseconds become whole seconds by integer division, so
        // 1999 ms gives "1".
        return (date.time / 1000).toString()
    }

    fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(
            Activity.INPUT_METHOD_SERVICE
        ) as InputMethodManager
        // Uses the window token of whichever view currently has focus in the activity.
        inputMethodManager.hideSoftInputFromWindow(
            activity.currentFocus?.windowToken, 0
        )
    }

    /**
     * Uses the same transport rules as checkInternetConnected. When showAlertDialog is true and
     * there is no connection, it also shows an ok dialog on ctx, so ctx then has to be able to
     * host a dialog.
     */
    fun isInternetConnected(ctx: Context, showAlertDialog: Boolean): Boolean {
        val connectivityManager =
            ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        var isConnected = false

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager?.let {
                val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                capabilities?.let {
                    isConnected = when {
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                        else -> false
                    }
                }
            }
        } else if (connectivityManager != null) {
            // A null activeNetworkInfo makes both comparisons false, so isConnected stays false.
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            isConnected = (activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
                    || activeNetworkInfo?.type == ConnectivityManager.TYPE_MOBILE)


        }

        // The dialog is only a notice; the method returns its result straight away without waiting
        // for the user.
        if (!isConnected && showAlertDialog) {
            val title = ctx.getString(R.string.app_name)
            val message = ctx.getString(R.string.default_internet_message)

            showOkDialog(ctx, title, message)
        }

        return isConnected
    }

    /**
     * Like showForceUpdateDialog, but the negative button is always present; both buttons close
     * the dialog and the dialog cannot be cancelled by back or outside taps.
     */
    fun showOkDialogWithCallback(
        context: Context,
        title: String = context.getString(R.string.app_name),
        message: String,
        callback: () -> Unit,
        positiveText: String,
        negativeText: String,
        cancelable: Boolean = false,
        callbackNegative: () -> Unit
    ) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(context)
        builder.setTitle(title)
        builder.setMessage(message)
        builder.setPositiveButton(positiveText) { _, _ -> callback() }
        builder.setNegativeButton(negativeText) { _, _ -> callbackNegative() }
        val alertDialog = builder.create()
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    fun isValidEmail(target: String): Boolean {
        val emailPattern = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,4}$"
        val pattern: Pattern = Pattern.compile(emailPattern)
        val matcher = pattern.matcher(target)
        return matcher.matches()
    }

    /**
     * An empty or null list shows the default avatar. Otherwise the first image's vImage is loaded
     * circle-cropped, with a spinner while it loads. Any exception is logged, and the view keeps
     * whatever it showed before.
     */
    fun loadAvatar(imgView: ImageView, profileImageList: List<UserImageResponseFields>?) {
        try {
            if (profileImageList.isNullOrEmpty()) {
                Glide.with(imgView).load(R.drawable.ic_hh_user_avataar)
                    .into(imgView)

            } else {

                // A null vImage becomes "", which is still handed to Glide instead of falling back
                // to the default-avatar branch.
                val profileImage = profileImageList.firstOrNull()?.vImage ?: ""

                val requestOptions = RequestOptions()
                requestOptions.placeholder(R.drawable.ic_hh_user_avataar)

                val circularProgressDrawable = CircularProgressDrawable(imgView.context)
                circularProgressDrawable.setStrokeWidth(5f)
                circularProgressDrawable.setCenterRadius(30f)
                circularProgressDrawable.start()

                // The spinner set on this request replaces the default placeholder from
                // requestOptions while the image loads.
                Glide.with(imgView)
                    .applyDefaultRequestOptions(requestOptions)
                    .load(profileImage)
                    .apply(RequestOptions.circleCropTransform())
                    .placeholder(circularProgressDrawable)
                    .into(imgView)
            }
        } catch (e: Exception) {
            e.stackTrace.logError()
        }
    }

    /** Disable the TabLayout's tabs so they don't get touch events **/
    fun disableTabs(tabIndicator: TabLayout) {
        try {
            // Removing the selection listeners keeps a tab switch from reaching any screen code
            // that was listening.
            tabIndicator.clearOnTabSelectedListeners()
            // Assumes the TabLayout's first child is the LinearLayout strip that holds one view
            // per tab; otherwise the cast throws and the catch below ignores it.
            val tabStrip = tabIndicator.getChildAt(0) as LinearLayout
            for (i in 0 until tabStrip.childCount) {
                tabStrip.getChildAt(i).isEnabled = false
                // A touch listener returning true consumes every touch, so taps never reach the
                // tab views.
                tabStrip.getChildAt(i).setOnTouchListener { _, _ -> true }
            }
            tabIndicator.setOnClickListener(null)
        } catch (e: Exception) {
            e.stackTrace.toString()
        }

    }


    /**
     * Explains denied permissions in HTML and offers to open this app's system settings page.
     * callback(true) fires right after the settings screen is launched, not after the user changes
     * anything. Remind Me Later reports false through callbackDeny.
     */
    fun showPermissionDialog(activity: Activity, callback: (Boolean) -> Unit, callbackDeny: (Boolean) -> Unit) {
        val builder = AlertDialog.Builder(activity, android.R.style.Theme_Material_Dialog_Alert)
        builder.setTitle(activity.getString(R.string.app_name))
        val message =
            "<p>Dear User, </p><p>Seems like you have <b>\"Denied\"</b> the minimum requirement permission to access more features of application.</p><p>You must have to <b>\"Allow\"</b> all permission. We will not share your data with anyone else.</p><p>Do you want to enable all requirement permission ?</p><p>Go To : Settings >> App > ${activity.getString(R.string.app_name)} Permission : Allow ALL</p>"
        // From API 24 the flag-taking fromHtml overload is used; older devices only have the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setMessage(Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY))
        } else {
            builder.setMessage(Html.fromHtml(message))
        }
        builder.setPositiveButton("Allow All") { _, _ ->
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.packageName, null)
            )
            activity.startActivity(intent)
            callback(true)
        }
        builder.setNegativeButton("Remind Me Later") { dialog, _ ->
            dialog.dismiss()
            callbackDeny(false)
        }
        try {
            // Showing goes through ThreadUtils.runOnUiThread so the dialog is shown on the main
            // thread, and a failure there is logged instead of thrown.
            ThreadUtils.runOnUiThread {
                builder.show()
            }
        } catch (e: Exception) {
            e.stackTrace.logError()
        }
    }

    /**
     * Custom dialog sized full width but only as tall as its content. It shows titleName and an
     * image loaded from imageUrl; the ok button and the close icon each dismiss and then run their
     * own callback.
     */
    fun showAffirmationDialog(
        context: Context, titleName: String, imageUrl: String,
        cancelable: Boolean,
        callback: () -> Unit, closeCallBack: () -> Unit,
    ) {
        val dialogRemove = Dialog(context)
        dialogRemove.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialogRemove.setContentView(R.layout.dialog_common)
        dialogRemove.window?.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        dialogRemove.window?.setGravity(Gravity.CENTER)
        dialogRemove.setCancelable(cancelable)
        dialogRemove.window?.setWindowAnimations(R.style.DialogAnimation)

        val txtTitle = dialogRemove.findViewById(R.id.txt_title) as AppCompatTextView
        val txtBtnOk = dialogRemove.findViewById(R.id.txt_btn_ok) as AppCompatTextView
        val imgClose = dialogRemove.findViewById(R.id.img_close) as ImageView
        val imgUserImage =
            dialogRemove.findViewById(R.id.img_user_image) as AppCompatImageView

        val requestOptions =
            RequestOptions().placeholder(R.drawable.ic_placeholder)
        val circularProgressDrawable = CircularProgressDrawable(context)
        circularProgressDrawable.setStrokeWidth(5f)
        circularProgressDrawable.setCenterRadius(30f)
        circularProgressDrawable.start()

        // Glide is bound to context, center-crops the image into the view and shows the spinner
        // until the image is ready.
        Glide.with(context)
            .applyDefaultRequestOptions(requestOptions)
            .load(imageUrl)
            .centerCrop()
            .placeholder(circularProgressDrawable)
            .into(imgUserImage)

        txtTitle.text = titleName
        txtBtnOk.setOnClickListener {
            dialogRemove.dismiss()
            callback()
        }
        imgClose.setOnClickListener {
            dialogRemove.dismiss()
            closeCallBack()
        }
        dialogRemove.show()

    }

    /**
     * Full-screen custom dialog that works like showPremiumMembershipDialog with an extra title.
     * Ok dismisses and then runs callback, while not-now runs the optional notNowCallback and then
     * dismisses.
     */
    fun showInformativeDialog(
        context: Context, titleName: String, subMessage: String,
        btnText: String,
        cancelable: Boolean = false,
        notNowCallback: (() -> Unit)? = null,
        callback: () -> Unit
    ) {
        val dialogRemove = Dialog(context)
        dialogRemove.window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        dialogRemove.setContentView(R.layout.dialog_informative)
        dialogRemove.window?.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )
        dialogRemove.window?.setGravity(Gravity.CENTER)
        dialogRemove.setCancelable(cancelable)
        dialogRemove.window?.setWindowAnimations(R.style.DialogAnimation)

        val txtTitle = dialogRemove.findViewById(R.id.txt_title) as AppCompatTextView
        val txtSubMessage = dialogRemove.findViewById(R.id.txt_sub_message) as AppCompatTextView
        val txtBtnOk = dialogRemove.findViewById(R.id.txt_btn_ok) as AppCompatButton
        val txtNotNow = dialogRemove.findViewById(R.id.txt_not_now) as TextView

        val requestOptions =
            RequestOptions().placeholder(R.drawable.ic_placeholder)
        val circularProgressDrawable = CircularProgressDrawable(context)
        circularProgressDrawable.setStrokeWidth(5f)
        circularProgressDrawable.setCenterRadius(30f)
        circularProgressDrawable.start()


        txtTitle.text = titleName
        txtSubMessage.text = subMessage
        txtBtnOk.text = btnText
        // Dismissal happens before callback, so the callback can safely show the next screen or
        // dialog.
        txtBtnOk.setOnClickListener {
            dialogRemove.dismiss()
            callback()
        }

        /* set click on cancel*/
        txtNotNow.setOnClickListener {
            notNowCallback?.invoke()
            dialogRemove.dismiss()
        }

        dialogRemove.show()
    }

}
