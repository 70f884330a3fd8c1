/*
 * Shows and edits the signed-in user's account settings (the email field and the world-wide, push,
 * direct-message, incognito and pause switches), plus logout, account deletion, verification and
 * static pages. setupUi fills the views from stored user data, attaches the listeners and observes
 * the view model's resultLiveData, where each Resource kind is handled. onResume requests fresh
 * user data, whose verification status sets the badge and canVerify. A Done tap validates the
 * email, sends the switch values and sets saveRequested, so the next 200 user reply closes the
 * screen. updateDirty keeps the dirty flag that back navigation checks, and a billing client
 * started in setupUi consumes the stored incognito token once it connects.
 */
package com.garreria.melanin.views.profile

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.base.network.model.CommonResponse
import com.base.network.model.UserResponse
import com.base.network.model.UserResponseFields
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.SettingsBinding
import com.garreria.melanin.result.Resource
import com.garreria.melanin.sendbirdChat.SendBirdUtils
import com.garreria.melanin.utils.AccessState
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.PreferenceHelper
import com.garreria.melanin.utils.PushAcceptance
import com.garreria.melanin.utils.showAppToast
import com.garreria.melanin.viewmodel.PreferenceViewModel
import com.garreria.melanin.views.LoginSelectionActivity
import com.garreria.melanin.views.StaticPageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.reflect.KClass

/**
 * Acts as its own consume listener for billing and as the check listener of the world-wide switch
 * only; the other switches use lambdas.
 */
class AccountSettingsActivity : BaseActivity<PreferenceViewModel, SettingsBinding>(), ConsumeResponseListener,
    CompoundButton.OnCheckedChangeListener {

    override val layoutId: Int = R.layout.activity_account_settings
    override val viewModelClass: KClass<PreferenceViewModel> = PreferenceViewModel::class
    /**
     * Fixed request code passed through to updatePreferenceDetails with every save.
     */
    private val updateRequestCode = 1020
    /**
     * Cleared by the user reply when verification status is 1 or 2; while false, tapping
     * verifyAccountText does nothing.
     */
    private var canVerify = true
    /**
     * pauseConfirmed and unpauseConfirmed record which pause direction the user last confirmed in
     * a dialog, so moving the switch to that state again shows no dialog.
     */
    private var pauseConfirmed = false
    private var unpauseConfirmed = false
    /**
     * True while the form differs from stored user data; updateDirty recomputes it on each field
     * change, and back navigation reads it.
     */
    private var dirty = false
    /**
     * Assigned in setupBillingClient, which setupUi calls, so launchPurchase and onConsumeResponse
     * must not run before it.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Stored user gender, 0 when the field is null, forwarded to VerifyProfileActivity as
     * user_gender.
     */
    private var gender = 0


    // Consumes the purchase identified by the given token
    private fun launchPurchase(sku: String) {
        val flowParams = ConsumeParams.newBuilder()
            .setPurchaseToken(sku)
            .build()
        // The result arrives in onConsumeResponse, since this activity is passed as the listener.
        billingClient.consumeAsync(flowParams, this)
    }

    private fun setupBillingClient() {
        // The empty listener ignores purchase updates; the client is only used here to consume a
        // token.
        billingClient = BillingClient.newBuilder(this).enablePendingPurchases()
            .setListener { _, _ -> }.build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                billingClient.queryPurchases(BillingClient.SkuType.SUBS).purchasesList
                Log.d("==>", "onBillingSetupFinished() called with: result = $result")
                // Whatever the setup result is, the token stored in the user data is consumed;
                // with no user data or no token, an empty string is sent.
                val userDetails = CommonUtils.getUserData(prefs)
                val iapId = userDetails?.txIncognitoPurchased ?: ""
                launchPurchase(iapId)
            }

            override fun onBillingServiceDisconnected() {
                Log.d("==>", "onBillingServiceDisconnected: ")
            }

        })
    }

    /**
     * While dirty, back opens a confirm dialog instead of finishing; its callback only sets dirty,
     * so the screen stays open and another back shows the dialog again.
     */
    override fun onBackPressed() {
        if (dirty) {
            CommonUtils.showOkCallBackDialog(
                this,
                resources.getString(R.string.app_name),
                resources.getString(R.string.lbl_confirm_message),
                resources.getString(R.string.lbl_ok_got_it)
            ) { dirty = true }
        } else finish()
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun setupUi() {
        initToolbar(
            toolbar = findViewById<Toolbar>(ViewIds.toolbar),
            title = getString(R.string.lbl_account_settings),
            tvRightText = getString(R.string.lbl_done),
            rightCallback = ::toolbarItemClick
        ) {
            // The trailing block applies the same rule as onBackPressed, with a lowercased button
            // label.
            if (dirty) {
                CommonUtils.showOkCallBackDialog(
                    this,
                    resources.getString(R.string.app_name),
                    resources.getString(R.string.lbl_confirm_message),
                    resources.getString(R.string.lbl_ok_got_it).lowercase()
                ) { dirty = true }
            } else finish()
        }
        // This snapshot is what every updateDirty call in the lambdas below compares against, even
        // after a later reply saves new user data.
        val parsedObj = CommonUtils.getUserData(prefs)
        parsedObj?.let {
            // Switch states are set before their listeners are attached further down, so filling
            // them here opens no dialog and marks nothing dirty.
            binding.txtUserPhone.text = "${it.vISDCode} ${it.vMobileNumber}"
            binding.etEmail.setText(it.vEmailId)
            binding.scWorldWide.isChecked = it.tiIsWorldWideProfile == 1
            binding.scPushNotification.isChecked =
                it.tiIsAcceptPush == PushAcceptance.ACCEPT_PUSH.ordinal
            binding.scDirectMessage.isChecked =
                it.tiIsDirectMessage == AccessState.ALLOWED.ordinal
            binding.scPauseProfile.isChecked = it.tiIsPaused == 1
            binding.isPhoneVerified = it.tiIsIncognitoPurchased == 1
            binding.isDirectMessageEnabled = it.tiIsPaused == 1
            binding.scIncognito.isChecked =
                it.tiIsIncognitoPass == 1
            gender = it.iGender ?: 0
            // A profile that is not paused starts with unpause confirmed, so only checking the
            // pause switch asks first.
            if (it.tiIsPaused == 0) unpauseConfirmed = true
        }

        // Logging out makes the fetchPreferenceSettings(true) call, then disconnects chat and clears
        // every notification on a background coroutine. The session data is cleared later, when
        // the CommonResponse popup in the observer is dismissed.
        binding.logoutText.setOnClickListener {
            CommonUtils.showOkDialogWithCallback(this@AccountSettingsActivity,
                resources.getString(R.string.app_name),
                resources.getString(R.string.lbl_logout_message),
                {
                    viewModel.fetchPreferenceSettings(true)
                    try {
                        CoroutineScope(Dispatchers.IO + Job()).launch {
                            SendBirdUtils.disconnectSendBird()
                            val notificationManager =
                                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            notificationManager.cancelAll()
                        }
                    } catch (e: Exception) {
                    }
                },
                resources.getString(R.string.lbl_yes),
                resources.getString(R.string.lbl_no),
                callbackNegative = {}
            )
        }

        binding.userPhoneText.setOnClickListener {
            CommonUtils.showOkDialogWithCallback(this@AccountSettingsActivity,
                resources.getString(R.string.app_name),
                resources.getString(R.string.lbl_delete_account_message),
                {
                    // Chat is disconnected on the main thread before fetchPreferenceStatus(true);
                    // if the reply is a CommonResponse with a message, the observer's popup then
                    // clears the session.
                    SendBirdUtils.disconnectSendBird()
                    viewModel.fetchPreferenceStatus(true)
                },
                resources.getString(R.string.lbl_yes),
                resources.getString(R.string.lbl_no),
                callbackNegative = {}
            )
        }

        binding.verifyAccountText.setOnClickListener {
            // Blocked while verification is pending or approved; see the user reply handling in
            // the observer.
            if (canVerify) {
                val intent = Intent(this, VerifyProfileActivity::class.java)
                intent.putExtra("user_gender", gender)
                startActivity(intent)
            }
        }

        binding.termsText.setOnClickListener {
            // Each static page opens StaticPageActivity with a page_title and a page_url extra.
            val intent = Intent(this, StaticPageActivity::class.java)
            intent.putExtra("page_title", getString(R.string.lbl_terms_conditions))
            intent.putExtra(
                "page_url",
                "https://datingsite.example/terms-and-conditions/"
            )
            startActivity(intent)
        }

        binding.privacyPolicyText.setOnClickListener {
            val intent = Intent(this, StaticPageActivity::class.java)
            intent.putExtra("page_title", getString(R.string.lbl_privacy_policy))
            intent.putExtra(
                "page_url",
                "https://datingsite.example/privacy-policy/"
            )
            startActivity(intent)
        }

        binding.faqText.setOnClickListener {
            val intent = Intent(this, StaticPageActivity::class.java)
            intent.putExtra("page_title", getString(R.string.lbl_faq))
            intent.putExtra(
                "page_url",
                "https://support.datingsite.example/"
            )
            startActivity(intent)
        }

        // Starts the billing connection; the stored incognito token is consumed once setup
        // finishes.
        setupBillingClient()
        binding.verifiedBadgeImage.setOnClickListener {
            // When the bottom sheet calls back, the views are refilled from stored user data,
            // leaving the pause switch, confirm flags and gender as they were. The listeners are
            // attached by then, so any switch this changes fires its listener and updateDirty.
            showInAppBottomSheet("incognito_pass") {
                val parsedObj = CommonUtils.getUserData(prefs)
                parsedObj?.let {
                    binding.txtUserPhone.text = "${it.vISDCode} ${it.vMobileNumber}"
                    binding.etEmail.setText(it.vEmailId)
                    binding.scWorldWide.isChecked = it.tiIsWorldWideProfile == 1
                    binding.scPushNotification.isChecked =
                        it.tiIsAcceptPush == PushAcceptance.ACCEPT_PUSH.ordinal
                    binding.scDirectMessage.isChecked =
                        it.tiIsDirectMessage == AccessState.ALLOWED.ordinal
                    binding.isPhoneVerified = it.tiIsIncognitoPurchased == 1
                    binding.scIncognito.isChecked =
                        it.tiIsIncognitoPass == 1
                }
            }
        }
        binding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Every edit recomputes dirty; the comparison is case-sensitive, so changing only
                // the letter case counts as a change.
                updateDirty(parsedObj)
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        // Handled by onCheckedChanged further down.
        binding.scWorldWide.setOnCheckedChangeListener(this)
        // Each confirm flag stops the dialog from opening again for a direction already confirmed.
        // The No button updates the flags and the direct-message binding, which sets the switch
        // back.
        binding.scPauseProfile.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // Example: starting unpaused, the flags are pause false and unpause true; checking
                // shows this dialog, Yes sets pause true and unpause false, so a later uncheck
                // asks about unpausing.
                if (!pauseConfirmed) {
                    binding.isDirectMessageEnabled = false
                    CommonUtils.showOkDialogWithCallback(this@AccountSettingsActivity,
                        resources.getString(R.string.app_name),
                        resources.getString(R.string.lbl_pause_account_message),
                        {
                            pauseConfirmed = true
                            unpauseConfirmed = false
                            binding.isDirectMessageEnabled = true
                        },
                        resources.getString(R.string.lbl_yes),
                        resources.getString(R.string.lbl_no),
                        callbackNegative = {
                            pauseConfirmed = false
                            unpauseConfirmed = true
                            binding.isDirectMessageEnabled = false
                        }
                    )
                }
                // Dirty is recomputed at once, before the dialog is answered.
                updateDirty(parsedObj)
            } else {
                if (!unpauseConfirmed) {
                    CommonUtils.showOkDialogWithCallback(this@AccountSettingsActivity,
                        resources.getString(R.string.app_name),
                        resources.getString(R.string.lbl_unpause_account_message),
                        {
                            unpauseConfirmed = true
                            pauseConfirmed = false
                            binding.isDirectMessageEnabled = false
                        },
                        resources.getString(R.string.lbl_yes),
                        resources.getString(R.string.lbl_no),
                        callbackNegative = {
                            pauseConfirmed = true
                            unpauseConfirmed = false
                            binding.isDirectMessageEnabled = true
                        }
                    )
                }
                updateDirty(parsedObj)
            }
        }
        binding.scPushNotification.setOnCheckedChangeListener { _, isChecked ->
            updateDirty(parsedObj)
            // Turning push off shows a warning; its enable button re-checks the switch, which runs
            // this listener again with true and recomputes dirty.
            if (!isChecked) {
                CommonUtils.showInformativeDialog(this@AccountSettingsActivity,
                    getString(R.string.lbl_are_you_sure),
                    getString(R.string.lbl_by_disabling_notifications),
                    getString(R.string.lbl_enable_notification),
                    notNowCallback = null,
                    callback = { binding.scPushNotification.isChecked = true })
            }
        }
        // The incognito and direct-message switches only recompute dirty.
        binding.scIncognito.setOnCheckedChangeListener { _, isChecked ->
            updateDirty(parsedObj)
        }
        binding.scDirectMessage.setOnCheckedChangeListener { _, isChecked ->
            updateDirty(parsedObj)
        }
        // Failures toast and dismiss the progress dialog, BooleanResult shows or dismisses it,
        // ErrorMessage opens the session-expired dialog, and Empty shows its message or an empty
        // one.
        viewModel.resultLiveData.observe(this) {
            when (it) {
                is Resource.Failure -> {
                    showAppToast(application, it.message.toString())
                    dismissProgressDialog()
                }
                is Resource.SuccessWithData<*> -> {
                    dismissProgressDialog()
                    // Any CommonResponse with a message, whether from logout or delete, ends in a
                    // popup whose callback sets is_login to false, empties auth_key and user_data,
                    // finishes this activity and those below it with the same affinity, and opens
                    // LoginSelectionActivity. A null message does nothing.
                    if (it.value is CommonResponse) {
                        it.value.responseMessage?.let {
                            CommonUtils.showUserLikePopup(
                                this,
                                it.replace("\\n", "\n")
                            ) {
                                PreferenceHelper.setPreference(prefs, "is_login", false)
                                PreferenceHelper.setPreference(prefs, "auth_key", "")
                                PreferenceHelper.setPreference(prefs, "user_data", "")
                                finishAffinity()
                                val intent = Intent(this, LoginSelectionActivity::class.java)
                                this.startActivity(intent)
                            }
                        }
                    } else if (it.value is UserResponse) {
                        // A 200 reply saves the returned user data, then sets the badge from
                        // tiIsProfileVerifiedByAdmin. Status 0 and unknown values show the grey
                        // shield with the arrow, 1 shows pending and 2 the shield, both hiding the
                        // arrow and blocking verification, and 3 shows rejected with the arrow,
                        // allowing it again. The inline progress is hidden in every branch.
                        if (it.value.responseCode == 200) {
                            it.value.responseData?.let {
                                CommonUtils.saveLoginData(it, prefs)
                            }
                            when (it.value.responseData?.tiIsProfileVerifiedByAdmin) {
                                0 -> {
                                    binding.imgArrow.visibility = View.VISIBLE
                                    binding.progress.visibility = View.GONE
                                    canVerify = true
                                    binding.imgVerified.visibility = View.VISIBLE
                                    binding.imgVerified.setImageDrawable(resources.getDrawable(R.drawable.ic_sheild_grey))
                                }
                                1 -> {
                                    canVerify = false
                                    binding.imgVerified.visibility = View.VISIBLE
                                    binding.imgArrow.visibility = View.GONE
                                    binding.progress.visibility = View.GONE
                                    binding.imgVerified.setImageDrawable(resources.getDrawable(R.drawable.ic_pending))
                                }
                                2 -> {
                                    canVerify = false
                                    binding.imgVerified.visibility = View.VISIBLE
                                    binding.imgArrow.visibility = View.GONE
                                    binding.progress.visibility = View.GONE
                                    binding.imgVerified.setImageDrawable(resources.getDrawable(R.drawable.ic_sheild))
                                }
                                3 -> {
                                    canVerify = true
                                    binding.imgVerified.visibility = View.VISIBLE
                                    binding.imgArrow.visibility = View.VISIBLE
                                    binding.progress.visibility = View.GONE
                                    binding.imgVerified.setImageDrawable(resources.getDrawable(R.drawable.ic_reject))
                                }
                                else -> {
                                    canVerify = true
                                    binding.imgVerified.visibility = View.VISIBLE
                                    binding.progress.visibility = View.GONE
                                    binding.imgArrow.visibility = View.VISIBLE
                                    binding.imgVerified.setImageDrawable(resources.getDrawable(R.drawable.ic_sheild_grey))
                                }
                            }
                            // saveRequested is set only by a Done tap and cleared in onResume, so
                            // the fetch from onResume never closes the screen, while a 200 user
                            // reply after Done does.
                            if (saveRequested) finish()
                        } else {
                            CommonUtils.showToast(
                                this,
                                it.value.responseMessage.toString()
                            )
                        }
                    }
                }
                is Resource.ErrorMessage -> {
                    CommonUtils.showSessionExpiredDialog(
                        resources.getString(R.string.lbl_session_expired_msg),
                        this,
                        prefs
                    )
                }
                is Resource.BooleanResult -> {
                    // True shows the blocking progress dialog; false dismisses it.
                    if (it.success as Boolean) {
                        showProgressDialog(this)
                    } else {
                        dismissProgressDialog()
                    }
                }
                is Resource.Empty<*> -> {
                    CommonUtils.showOkDialog(this, message = it.message ?: "")
                }
            }
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Reads stored user data afresh on each toggle; with no stored user, neither dirty nor the
        // warning is updated.
        val parsedObj = CommonUtils.getUserData(prefs)
        parsedObj?.let {
            updateDirty(it)
            if (!isChecked) {
                // Turning world-wide off shows a warning; its enable button re-checks the switch,
                // which calls this method again with true.
                CommonUtils.showInformativeDialog(this,
                    getString(R.string.lbl_are_you_sure),
                    getString(R.string.lbl_disable_worldwide),
                    getString(R.string.lbl_enable_worldwide_profile), false,
                    notNowCallback = {},
                    callback = { binding.scWorldWide.isChecked = true })
            }
        }
    }

    /**
     * Compares the email and every switch with the given user data, so putting one field back does
     * not hide a change still made to another.
     */
    private fun updateDirty(user: UserResponseFields?) {
        // Example: with stored world-wide 1 and push 1, turning world-wide off makes dirty true,
        // and turning it back on makes it false again if the email and the other switches still
        // match. Each switch is compared with a stored value of 1. With null user data every field
        // counts as 0, and a non-null email counts as changed.
        dirty = !binding.etEmail.text?.toString().equals(user?.vEmailId, false) ||
            binding.scWorldWide.isChecked != (user?.tiIsWorldWideProfile == 1) ||
            binding.scPushNotification.isChecked != (user?.tiIsAcceptPush == 1) ||
            binding.scDirectMessage.isChecked != (user?.tiIsDirectMessage == 1) ||
            binding.scIncognito.isChecked != (user?.tiIsIncognitoPass == 1) ||
            binding.scPauseProfile.isChecked != (user?.tiIsPaused == 1)
    }

    /**
     * Declared here but read by the observer in setupUi and set by toolbarItemClick.
     */
    private var saveRequested = false
    override fun onResume() {
        super.onResume()
        // Each resume clears any pending save and refetches user data, showing the inline progress
        // until the reply sets the badge.
        saveRequested = false
        binding.progress.visibility = View.VISIBLE
        viewModel.fetchUserResponse()
    }

    /**
     * Code 0 only logs success; code 6 reads the stored token again and consumes it again, and
     * each non-zero code is logged.
     */
    override fun onConsumeResponse(result: BillingResult, p1: String) {
        if (result.responseCode == 0) {
            Log.e("==>", "purchase consume done $p1")
        } else {
            if (result.responseCode == 6) {
                val userDetails = CommonUtils.getUserData(prefs)
                val iapId = userDetails?.txIncognitoPurchased ?: ""
                launchPurchase(iapId)
            }
            Log.e("==>", "purchase not consume ${result.responseCode} $p1")
        }
    }

    private fun toolbarItemClick() {
        val email = binding.etEmail.text.toString().trim()
        // An empty email is checked before the format, so each case gets its own toast; nothing is
        // sent if either check fails.
        if (email.isEmpty()) {
            CommonUtils.showToast(this, getString(R.string.msg_enter_email))
            return
        }
        if (!CommonUtils.isValidEmail(email)) {
            CommonUtils.showToast(this, getString(R.string.msg_valid_email))
            return
        }

        val pushAcceptance = when (binding.scPushNotification.isChecked) {
            true -> PushAcceptance.ACCEPT_PUSH.ordinal
            else -> PushAcceptance.NOT_ACCEPT_PUSH.ordinal
        }

        val directMessageAcceptance = when (binding.scDirectMessage.isChecked) {
            true -> AccessState.ALLOWED.ordinal
            else -> AccessState.NOT_ALLOWED.ordinal
        }

        // The pause switch is sent as distanceMin and the world-wide switch as distanceMax, each
        // as 1 or 0; the incognito switch is the fourth argument.
        val isPhoneVerified = binding.scPauseProfile.isChecked
        val isTiIsAutoTranslateRequested = binding.scWorldWide.isChecked
        val phoneVerifiedSwitch = binding.scIncognito.isChecked

        viewModel.updatePreferenceDetails(
            email,
            pushAcceptance,
            directMessageAcceptance,
            if (phoneVerifiedSwitch) 1 else 0,
            updateRequestCode,
            distanceMin = if (isPhoneVerified) 1 else 0,
            distanceMax = if (isTiIsAutoTranslateRequested) 1 else 0
        )
        // Marks the save so that the next 200 user reply closes the screen; the push choice is
        // stored locally at once, before any reply arrives.
        saveRequested = true
        CommonUtils.saveAcceptPush(pushAcceptance, prefs)
    }
}
