/*
 * Runs the launch screen: it registers the FCM token, then decides where the user lands. For a
 * logged-in user, each onResume reads join-group or is_from extras, connects SendBird and, given
 * internet and location permission, starts location updates whose first non-zero fix calls goHome.
 * Logged-out users reach goHome through the splash timer's LiveData instead. goHome only starts
 * the app-version check, and the observer acts on its result: it copies purchase flags into the
 * stored user, then shows an update dialog on 406 or calls routeNext on 200 or 202. routeNext
 * picks the login-choice screen, a group chat, or HomeActivity with or without an is_from extra.
 */
package com.garreria.melanin.views

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Observer
import com.base.network.model.UserFroceUpdateList
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.garreria.melanin.R
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.AvatarBaseBinding
import com.garreria.melanin.result.Resource
import com.garreria.melanin.sendbirdChat.SendBirdChatActivity
import com.garreria.melanin.sendbirdChat.SendBirdUtils
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.DebugLogger
import com.garreria.melanin.utils.digitsOnly
import com.garreria.melanin.viewmodel.SplashViewModel
import com.garreria.melanin.views.home.HomeActivity
import kotlin.reflect.KClass

class SplashActivity : BaseActivity<SplashViewModel, AvatarBaseBinding>() {

    override val layoutId: Int = R.layout.activity_splash
    override val viewModelClass: KClass<SplashViewModel> = SplashViewModel::class
    /**
     * Set from the J_id extra; routeNext then sends the user to that group chat instead of home.
     */
    private var hasJoinIntent = false
    private var joinGroupId = ""
    private var joinGroupTitle = ""

    /**
     * Set only when is_from is present and J_id is not, since the two extras are checked with
     * else-if.
     */
    private var isFromIntent = false
    private var fromValue = ""

    /**
     * Guards the location callback so only the first usable fix calls goHome; nothing in this
     * class resets it except setLocationFetched.
     */
    private var isLocationFetched = false
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            if (locationResult != null && locationResult.locations.isNotEmpty()) {

                setLocationSearching(true)
                // Only the first location in the batch is used.
                latitude = locationResult.locations[0].latitude
                longitude = locationResult.locations[0].longitude

                // A coordinate of exactly 0.0 on either axis counts as no fix and shows a toast
                // instead.
                if (latitude != 0.0 && longitude != 0.0) {
                    if (!isLocationFetched) {
                        isLocationFetched = true
                        try {
                            goHome()
                        } catch (e: Exception) {
                            // A failure while starting the version check is only logged;
                            // isLocationFetched stays true, so later fixes do not retry.
                            DebugLogger.logDebug("onLocationResult", "${e.stackTrace}")
                        }
                    }
                } else {
                    CommonUtils.showToast(this@SplashActivity, "Not able to get your location")
                }
            } else if (locationResult != null) {
                CommonUtils.showToast(this@SplashActivity, "Not able to get your location")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.registerFcmToken()
        Log.d("TAG", "onCreate")
    }

    override fun onPause() {
        super.onPause()
        // Updates stop while paused, and onResume starts the whole intent and location flow again.
        stopLocationUpdates(locationCallback)
    }

    override fun onResume() {
        super.onResume()

        handleIntentAndLocation()
    }
    override fun setupUi() {
        // handleIntentAndLocation does nothing for logged-out users, so this observer is their
        // only route to goHome.
        viewModel.splashFinishedLiveData.observe(this) {
            if (!prefs.getBoolean("is_login", false)) {
                goHome()
            }
        }
        viewModel.startTimer()
        observeLoginState()
    }

    private fun observeLoginState() {
        viewModel.objectLiveData.observe(this, observer)
    }

    fun setLocationSearching(isLocationSearching: Boolean) {

    }

    fun isLocationFetched(): Boolean = isLocationFetched

    fun setLocationFetched(locationFetched: Boolean) {
        isLocationFetched = locationFetched
    }

    @SuppressLint("NewApi")
    private val observer = Observer<Any?> {
        // Failure shows its message and ErrorMessage shows the session-expired dialog; ErrorCode,
        // Idle, BooleanResult and StatusCode change nothing on screen.
        when (it) {
            is Resource.Failure -> {
                CommonUtils.showToast(this, it.message.toString())
            }
            is Resource.ErrorCode -> {
            }
            is Resource.ErrorMessage -> {
                CommonUtils.showSessionExpiredDialog(resources.getString(R.string.lbl_session_expired_msg), this, prefs)
            }
            is Resource.Idle<*> -> {
            }
            is Resource.Success<*> -> {
                if (it.value is UserFroceUpdateList) {
                    // Purchase flags are copied into the saved user only when a stored access
                    // token exists, so a logged-out check leaves prefs untouched.
                    if (it.value.responseData != null) {
                        val userData = CommonUtils.getUserData(prefs)
                        var token = ""
                        if (userData != null && userData.vAccessToken != null) {
                            token = userData.vAccessToken!!
                        }
                        if (token.isNotEmpty()) {
                            if (userData != null) {
                                userData.txFilterPurchased = it.value.responseData?.txFilterPurchased
                            }
                            if (userData != null) {
                                userData.txIncognitoPurchased = it.value.responseData?.txIncognitoPurchased
                            }
                            // A non-empty token can only come from a non-null userData, so the !!
                            // holds here.
                            CommonUtils.saveLoginData(userData!!, prefs)
                        }
                    }

                    // Any other response code leaves the splash screen showing with no navigation.
                    when (it.value.responseCode) {
                        406 -> {
                            showUpdateDialog(true)
                        }
                        200 -> {
                            routeNext()
                        }
                        202 -> {
                            routeNext()
                        }
                    }
                }
            }
            is Resource.BooleanResult -> {
                it.success as Boolean
            }
            is Resource.StatusCode -> {
            }
        }
    }
    private fun loadUserData() {
        var token = ""
        // A missing user or a null token leaves token empty.
        if (CommonUtils.getUserData(prefs) != null && CommonUtils.getUserData(prefs)!!.vAccessToken != null) {
            token = CommonUtils.getUserData(prefs)!!.vAccessToken!!
        }
        if (token.isEmpty()) {
            viewModel.checkAppVersion(CommonUtils.getAppVersionName(this))
        } else {
            // For example, a stored token abc is sent as "Bearer abc"; without a token the check
            // runs with the version alone.
            token = "Bearer $token"
            viewModel.checkAppVersion(CommonUtils.getAppVersionName(this), token)
        }
    }

    private fun showUpdateDialog(isForceUpdate: Boolean) {
        // Both buttons are shown. The positive one opens the store and closes the task, while skip
        // continues through routeNext exactly as a 200 response would.
        CommonUtils.showForceUpdateDialog(
                this,
                getString(R.string.app_name),
                getString(R.string.msg_update),
                {
                    openPlayStore()
                    // Closes this activity and those below it in the task after handing off to the
                    // store.
                    finishAffinity()
                },
                getString(R.string.lbl_update),
                getString(R.string.lbl_skip),
                callbackNegative = {
                    routeNext()
                },
                hideNegativeButton = false
        )
    }

    private fun routeNext() {
        // Logged-out users go to the login-choice screen, and this activity finishes.
        if (!prefs.getBoolean("is_login", false)) {
            startActivity(Intent(this, LoginSelectionActivity::class.java))
            finish()
        } else {
            // Both extra flags go through the same method, which checks J_id first.
            if (hasJoinIntent) {
                routeWithIntentExtras()
            } else if (isFromIntent) {
                routeWithIntentExtras()
            } else {
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            }
        }
    }

    private fun handleIntentAndLocation() {
        if (prefs.getBoolean("is_login", false)) {
            if (intent.hasExtra("J_id")) {
                hasJoinIntent = true
                joinGroupId = intent.getStringExtra("J_id").orEmpty()
                if (intent.hasExtra("group_title")) {
                    joinGroupTitle = intent.getStringExtra("group_title").orEmpty()
                }
            } else if (intent.hasExtra("is_from")) {
                isFromIntent = true
                DebugLogger.logError("==>", "in splash")
                fromValue = intent.getStringExtra("is_from").orEmpty()
            }

            // The connection result is ignored, and routing does not wait for it.
            SendBirdUtils.connectSendBird(this) { _ -> }

            if (CommonUtils.isInternetConnected(this, false)) {
                // Without the permission no fix can come, so the flow goes on without one.
                requestLocationPermission { isGranted ->
                    if (isGranted) startLocationUpdates(locationCallback) else goHome()
                }
            } else {
                // With no connection, a snackbar is shown whose callback re-runs this whole
                // method, extras included.
                CommonUtils.showMultiLineSnackBar(
                    act = this@SplashActivity,
                    root = binding.root,
                    callback = {
                        handleIntentAndLocation()
                    }
                )
            }
        }
    }

    private fun openPlayStore() {
        val packageName = packageName
        try {
            // Opens the store's details page for this package; if nothing handles that URI the
            // exception is only printed, and finishAffinity still runs afterwards.
            startActivity(Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=$packageName")
            ))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun routeWithIntentExtras() {
        if (hasJoinIntent) {
            if (joinGroupId.isNotEmpty()) {
                // digitsOnly turns joinGroupId into the channel id passed to SendBirdChatActivity,
                // which is launched with isNewUser set.
                val channelId = digitsOnly(joinGroupId)
                SendBirdChatActivity.launcher.launch(
                    this,
                    "",
                    channelId,
                    joinGroupTitle,
                    "",
                    isNewUser = true
                )
                finish()
            } else {
                // An empty J_id clears the flag before goHome, so the repeated version check ends
                // in routeNext's home branch instead of coming back here.
                hasJoinIntent = false
                goHome()
            }
        } else if (isFromIntent) {
            if (fromValue.isNotEmpty()) {
                val intent = Intent(this, HomeActivity::class.java)
                intent.putExtra("is_from", fromValue)
                startActivity(intent)
                finish()
            } else {
                // The same reset applies to an empty is_from value, so the next routeNext opens
                // HomeActivity without extras.
                isFromIntent = false
                goHome()
            }
        } else {
            // goHome here only re-runs the version check.
            goHome()
        }
    }

    /**
     * Despite its name, this only starts the version check; HomeActivity is reached later through
     * the observer and routeNext.
     */
    fun goHome() {
        Log.d("TAG", "goHome")
        loadUserData()
    }
}
