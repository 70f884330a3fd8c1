package com.garreria.melanin.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.garreria.melanin.sendbirdChat.SendBirdUtils
import com.garreria.melanin.utils.PreferenceHelper
import com.garreria.melanin.utils.PushAcceptance
import com.garreria.melanin.utils.logError
import com.sendbird.android.SendBird
import com.sendbird.calls.SendBirdCall

/**
 * Also observes the process lifecycle, but only once the chat connection succeeds.
 */
class MyBaseApp : androidx.multidex.MultiDexApplication(), LifecycleObserver {

    private val userKeyPrefix = "_user_matchmaker"
    private val serverIp = "203.0.113.10"
    private val serverHost = "localhost"

    companion object {
        var initialized = false
        /**
         * Holds the ACCEPT_PUSH ordinal until the stored value is loaded in onCreate.
         */
        private var acceptPush: Int = PushAcceptance.ACCEPT_PUSH.ordinal
        fun applyAcceptPush(value: Int) {
            acceptPush = value
        }
    }

    fun setCurrentActivity(activity: BaseActivity<*, *>?) {
    }

    override fun onCreate() {
        super.onCreate()
        // Prefs are handed to SendBirdUtils before initSdks runs.
        SendBirdUtils.setPrefs(PreferenceHelper.getCustomPrefs(this))
        initSdks()
        // A scrambled third-party init stood here (a static b(Application) whose a(String) took the
        // ".matchmaker" suffix); its library can't be told from the call, so it is left out.
        loadAcceptPushSetting()
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
    }

    private fun initSdks() {
        // Initialize the Sendbird SDKs with the app id
        SendBird.init("YOUR_SENDBIRD_APP_ID", applicationContext)
        SendBirdCall.init(applicationContext, "YOUR_SENDBIRD_APP_ID")

        // Register call listeners
        SendBirdUtils.registerCallListeners(applicationContext)

        // A failed connect never registers the lifecycle observer.
        SendBirdUtils.connectSendBird(applicationContext) { isConnected ->
            if (isConnected) {
                // Observe the process lifecycle once connected
                ProcessLifecycleOwner.get().lifecycle.addObserver(this@MyBaseApp)
            }
        }
    }

    private fun loadAcceptPushSetting() {
        try {
            // A missing key falls back to the ACCEPT_PUSH ordinal; a read error keeps the current
            // value.
            acceptPush = PreferenceHelper.getCustomPrefs(this)
                .getInt("is_accept_push", PushAcceptance.ACCEPT_PUSH.ordinal)
        } catch (e: Exception) {
            logError(stackTrace = e.stackTrace)
        }
    }
}
