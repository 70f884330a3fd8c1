/*
 * Shows and edits the user's match preferences: a server list of preferences is rendered into
 * labels and three range bars, and the bar values are sent back when the toolbar's right action is
 * tapped. Two LiveData streams drive the screen: the preference list fills the form, and user
 * responses are routed by the loadingSwitches and breakerChanged flags to set the switches,
 * refetch or close the screen. A Play Billing client is started from setupUi; it checks
 * subscriptions for the world wide pass and consumes the purchase token stored in user data.
 * Cached user data decides which sections are enabled and which purchase sheets open.
 */
package com.garreria.melanin.views.profile

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.base.network.model.Data2
import com.base.network.model.PreferenceListResponse
import com.base.network.model.PreferencesRequestFields
import com.base.network.model.UserResponse
import com.base.network.model.UserResponseFields
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.PreferenceBinding
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.DebugLogger
import com.garreria.melanin.utils.HeightOptions2
import com.garreria.melanin.utils.isVisible
import com.garreria.melanin.utils.makeVisible
import com.garreria.melanin.utils.setGone
import com.garreria.melanin.utils.showAppToast
import com.garreria.melanin.viewmodel.PreferenceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Objects

/**
 * This activity is also its own click, switch and consume listener, so all of those callbacks land
 * in the methods below.
 */
class PreferenceActivity : BaseActivity<PreferenceViewModel, PreferenceBinding>(),
    View.OnClickListener, ConsumeResponseListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Baselines from the last loaded preference list, compared with the bar positions in
     * onBackPressed to detect unsaved edits. They stay 0 until a row of that id arrives with a
     * non-null answer list.
     */
    private var savedMiles: Int = 0
    private var savedMinAge: Int = 0
    private var savedMaxAge: Int = 0
    /**
     * Set when the user flips a deal-breaker switch, so that the next UserResponse triggers a
     * refetch instead of closing the screen.
     */
    private var breakerChanged: Boolean = false
    /**
     * True while switch states are being loaded from the server. While it is set, switch flips are
     * not sent, and the next UserResponse is used to set both switches.
     */
    private var loadingSwitches: Boolean = false
    /**
     * Profile type values read from preference rows 22, 21 and 9, and sent back unchanged with the
     * same rows on save.
     */
    private var ageProfileType: Int = 0
    private var distanceProfileType: Int = 0
    private var heightProfileType: Int = 0
    /**
     * Height range text that readHeightSeekValues fills just before the height row is added to a
     * save request.
     */
    private var heightMin: String = ""
    private var heightMax: String = ""
    /**
     * Assigned only in initBillingClient, which is why onResume checks isInitialized before using
     * it.
     */
    private lateinit var billingClient: BillingClient
    /**
     * Cached user record parsed from the "user_data" preference; its purchase flags gate the
     * purchase sheets and the enabled sections.
     */
    private var userData = UserResponseFields()

    override val viewModelClass = PreferenceViewModel::class
    override val layoutId = R.layout.activity_preference
    /**
     * Receives the result of consumeAsync from launchBillingFlow. Code 0 is only logged. Code 6
     * re-reads the stored txFilterPurchased token and consumes again, and that result also arrives
     * here. Any other code is only logged.
     */
    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
        if (result.responseCode == 0) {
            Log.e("==>", "purchase consume done")
        } else {
            if (result.responseCode == 6) {
                val data = CommonUtils.instance.getUserData(prefs)
                val mPurchaseID = data?.txFilterPurchased ?: ""
                launchBillingFlow(mPurchaseID)
            }
            Log.e("==>", "purchase not consume " + result.responseCode)
        }
    }

    private val heightOptions = HeightOptions2.getHeightOptions()

    /**
     * Builds the billing client and connects asynchronously. All purchase work happens in
     * onBillingSetupFinished once the connection reports back. The listener is the no-op one, so
     * purchase updates pushed to the client are not acted on here.
     */
    private fun initBillingClient() {
        DebugLogger.logError("initInApp", "initInApp = > " + System.currentTimeMillis())
        val builder = BillingClient.newBuilder(this)
        builder.enablePendingPurchases()
        builder.setListener(NoOpPurchasesListener)
        billingClient = builder.build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Cached subscription purchases are read synchronously here and captured by the
                // history callback below; that callback uses only the history call's response
                // code, not its records.
                val purchasesResult = billingClient.queryPurchases("subs")
                val purchaseList = purchasesResult.purchasesList
                Log.d("==>", "onBillingSetupFinished() called with: result = $result")
                billingClient.queryPurchaseHistoryAsync("subs") { billingResult, _ ->
                    Log.e("==>", "purchasesResult.getPurchasesList():" + purchaseList?.size)
                    // With code 0 and a non-empty cached list, the first purchase whose sku is
                    // "worldwidepass" refreshes the pass state, and if none matches nothing is
                    // refreshed. Every other case refreshes with 0.
                    if (billingResult.responseCode == 0 && Objects.requireNonNull(purchaseList)!!.isNotEmpty()) {
                        for (purchase in purchaseList!!) {
                            if (purchase?.sku == "worldwidepass") {
                                refreshWorldWidePass(1)
                                break
                            }
                        }
                    } else {
                        refreshWorldWidePass(0)
                        Log.e("==>", "Purchased null")
                    }
                }
                // This runs right after the history query is started, not inside its callback, so
                // the consume call may finish before the history result.
                val data = CommonUtils.instance.getUserData(prefs)
                val mPurchaseID = data?.txFilterPurchased ?: ""
                launchBillingFlow(mPurchaseID)
            }

            override fun onBillingServiceDisconnected() {
                Log.d("==>", "onBillingServiceDisconnected: ")
            }
        })
        DebugLogger.logError("initInApp", "initInApp = > " + System.currentTimeMillis())
    }

    /**
     * Callers pass the txFilterPurchased value from stored user data, or "" when that is null. The
     * outcome arrives asynchronously in onConsumeResponse, and billingClient must already be
     * assigned, which holds because it is only called from billing callbacks.
     */
    private fun launchBillingFlow(mPurchaseID: String) {
        // Consumes the purchase identified by the given token
        val queryProductDetailsParams =
            ConsumeParams
                .newBuilder()
                .setPurchaseToken(
                    mPurchaseID
                ).build()

        billingClient.consumeAsync(
            queryProductDetailsParams,
            this
        )
    }


    /** Applies all click listeners to their respective views */
    private fun bindClickListeners() {
        // Every target shares onClick, which switches on the view id.
        binding.apply {
            llHeight.setOnClickListener(this@PreferenceActivity)
            llEducation.setOnClickListener(this@PreferenceActivity)
            llSmoking.setOnClickListener(this@PreferenceActivity)
            llDistance.setOnClickListener(this@PreferenceActivity)
            llReligion.setOnClickListener(this@PreferenceActivity)
            llAge.setOnClickListener(this@PreferenceActivity)
            llGender.setOnClickListener(this@PreferenceActivity)
            btnSave.setOnClickListener(this@PreferenceActivity)
            btnReset.setOnClickListener(this@PreferenceActivity)
            llDrinking.setOnClickListener(this@PreferenceActivity)
            llInterests.setOnClickListener(this@PreferenceActivity)
            // These three views are found by id on the root instead of through binding fields.
            root.findViewById<View>(R.id.llShowMeAccount).setOnClickListener(this@PreferenceActivity)
            root.findViewById<View>(R.id.btnFilterPass).setOnClickListener(this@PreferenceActivity)
            root.findViewById<View>(R.id.btnUpgradePremium).setOnClickListener(this@PreferenceActivity)
        }
    }

    /** Loads the stored user data and updates the purchase dependent bindings */
    private fun loadUserDataFromPrefs() {
        // If parsing throws, the stack trace is printed and the previous userData is kept, so the
        // bindings below reflect the last good parse.
        val json = prefs.getString("user_data", "")
        if (json != null) {
            try {
                userData = CommonUtils.instance.fromJson(json, UserResponseFields()) as UserResponseFields
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        userData.let {
            Log.d("==>", "tiIsWorldWidePassPurchased after purchased " + userData.tiIsWorldWidePassPurchased)
            // A flag counts as on only when it equals 1; null or any other value leaves the
            // section disabled. The distance section follows the premium flag and the age section
            // follows the filter flag.
            binding.distanceEnabled = it.tiIsPremiumUser != null && it.tiIsPremiumUser == 1
            binding.ageEnabled = it.iIsFilterPurchased != null && it.iIsFilterPurchased == 1

        }

    }


    /**
     * Does the same as the btnFilterPass branch of onClick. It opens the "filter_pass" sheet only
     * if the filter is not already bought, then reloads cached user data when the sheet's callback
     * runs.
     */
    fun onFilterPassClick() {
        if (userData.iIsFilterPurchased != 1) {
            showInAppBottomSheet("filter_pass") {
                loadUserDataFromPrefs()
            }
        }
    }


    /**
     * The listener is detached while the state is set, so this programmatic change never reaches
     * onCheckedChanged and never sends another update to the server.
     */
    private fun setAgeBreakerSwitch(isChecked: Boolean) {
        binding.switchAgeBreaker.setOnCheckedChangeListener(null)
        binding.switchAgeBreaker.isChecked = isChecked
        binding.switchAgeBreaker.setOnCheckedChangeListener(this)
    }

    /**
     * Same silent update as setAgeBreakerSwitch, for the distance switch.
     */
    private fun setDistanceBreakerSwitch(isChecked: Boolean) {
        binding.switchDistanceBreaker.setOnCheckedChangeListener(null)
        binding.switchDistanceBreaker.isChecked = isChecked
        binding.switchDistanceBreaker.setOnCheckedChangeListener(this)
    }

    /**
     * Bar progress is a Float that is truncated to Int before comparing, so 30.7 against a saved
     * 30 counts as unchanged.
     */
    private fun isAgeRangeChanged(): Boolean {
        return (savedMinAge != binding.seekAgeRange.leftSeekBar.progress
            .toInt()) || (savedMaxAge != binding.seekAgeRange.rightSeekBar.progress.toInt())
    }

    /**
     * Only the left thumb of the miles bar carries the value.
     */
    private fun isMilesChanged(): Boolean {
        return (binding.seekMiles.leftSeekBar.progress.toInt() != savedMiles)
    }

    /**
     * loadingSwitches is set true before fetchUserResponse, so the first UserResponse is used to
     * set the switches instead of closing the screen.
     */
    override fun setupUi() {

        loadingSwitches = true
        // Preference list stream: loading flags toggle the full-screen progress bar, and a
        // PreferenceListResponse fills the form.
        viewModel.displayPreferenceLiveData.observe(this,
            Observer {
                when (it) {
                    is Resource.Failure -> {
                        showAppToast(application, it.message.toString())
                        showContent()
                    }
                    is Resource.ErrorMessage -> {
                        CommonUtils.instance.showSessionExpiredDialog(
                            resources.getString(
                                R.string.lbl_session_expired_msg
                            ), this, prefs
                        )
                    }
                    is Resource.SuccessWithData<*> -> {
                        showContent()
                        when (it.value) {
                            is PreferenceListResponse -> {
                                // 100 is the same value onResume passes to
                                // fetchDisplayPreferenceList; the form is hidden while
                                // updatePreferences runs and shown again afterwards.
                                if (it.data != null && it.data is Int && it.data == 100) {
                                    showLoadingView()
                                }
                                updatePreferences(it.value)
                                showContent()
                            }
                        }
                    }
                    is Resource.BooleanResult -> {
                        // success is cast to Boolean: true shows the loading view and false shows
                        // the content.
                        val isLoading = it.success as Boolean
                        if (isLoading) {
                            showLoadingView()
                        } else {
                            showContent()
                        }
                    }
                    is Resource.Empty<*> -> {
                        CommonUtils.instance.showOkDialog(this, message = it.message ?: "")
                    }
                }
            }
        )

        // User response stream: what a UserResponse does depends on breakerChanged and
        // loadingSwitches, checked in that order.
        viewModel.resultLiveData.observe(this,
            Observer {
                when (it) {
                    is Resource.Failure -> {
                        showAppToast(application, it.message.toString())
                        // Clearing loadingSwitches on failure lets later switch flips be sent
                        // again.
                        loadingSwitches = false
                        dismissProgressDialog()
                    }
                    is Resource.ErrorMessage -> {
                        CommonUtils.instance.showSessionExpiredDialog(
                            resources.getString(
                                R.string.lbl_session_expired_msg
                            ), this, prefs
                        )
                    }
                    is Resource.SuccessWithData<*> -> {
                        dismissProgressDialog()
                        when (it.value) {
                            is UserResponse -> {
                                // After a deal-breaker update, the flag is cleared, loading mode
                                // is entered and the user is refetched, so the switches are set
                                // again from the server's values.
                                if (breakerChanged) {
                                    breakerChanged = false
                                    loadingSwitches = true
                                    viewModel.fetchUserResponse(false)

                                } else if (loadingSwitches) {
                                    // On the initial load or a refetch, the user data is cached
                                    // and both switches are set silently; only a flag value of
                                    // exactly 1 turns a switch on.
                                    loadingSwitches = false
                                    it.value.responseData?.let {
                                        saveUserData(it)
                                        setDistanceBreakerSwitch(it.tiIsDistanceDealbreak != null && it.tiIsDistanceDealbreak == 1)
                                        setAgeBreakerSwitch(it.tiIsAgeDealbreak != null && it.tiIsAgeDealbreak == 1)

                                    }

                                } else {
                                    // A UserResponse with neither flag set closes the screen.
                                    finish()
                                }

                            }
                        }
                    }
                    is Resource.BooleanResult -> {
                        val isLoading = it.success as Boolean
                        if (isLoading) {
                            showProgressDialog(this)
                        } else {
                            dismissProgressDialog()
                        }
                    }
                    is Resource.Empty<*> -> {
                        CommonUtils.instance.showOkDialog(this, message = it.message ?: "")
                    }
                }
            }
        )

        viewModel.fetchUserResponse(false)
        Log.e("preference", "init")
        // The switch listeners are attached after the fetch is requested. loadingSwitches is
        // already true at that point, so any flip before the response arrives is not sent.
        binding.switchDistanceBreaker.setOnCheckedChangeListener(this)
        binding.switchAgeBreaker.setOnCheckedChangeListener(this)

        // Gives the layout binding access to this activity.
        binding.activity = this

        // Toolbar setup onto the view
        findViewById<Toolbar>(ViewIds.toolbar).let {
            // The Done action builds the save request from the bars. For example, miles at 120 and
            // age at 25 to 40 give rows (21, distance type, "120") and (22, age type, "25-40").
            // Row 9 is added only while seekHeight is visible, for example "160-180".
            initToolbar(it, getString(R.string.lbl_preference), tvRightText = resources.getString(R.string.lbl_done),
                rightCallback = {
                    val data = Data2()
                    val mItem = ArrayList<PreferencesRequestFields>()
                    mItem.add(
                        PreferencesRequestFields(
                            21,
                            distanceProfileType,
                            binding.seekMiles.leftSeekBar.progress.toInt().toString()
                        )
                    )

                    mItem.add(
                        PreferencesRequestFields(
                            22,
                            ageProfileType,
                            binding.seekAgeRange.leftSeekBar.progress.toInt()
                                .toString() + "-" + binding.seekAgeRange.rightSeekBar.progress.toInt()
                        )
                    )
                    if (binding.seekHeight.isVisible()) {
                        // Copies the current height thumbs into heightMin and heightMax before the
                        // row is built.
                        readHeightSeekValues()
                        mItem.add(
                            PreferencesRequestFields(
                                9,
                                heightProfileType,
                                heightMin.trim() + "-" + heightMax.trim()
                            )
                        )

                    }

                    data.data = mItem

                    viewModel.submitPreferenceAnswer(false, 0, 0, "", data)
                },
                backCallback = {
                    onBackPressed()
                }
            )
        }

        // The billing client is set up from a coroutine on the main dispatcher; until that runs,
        // billingClient stays unassigned.
        CoroutineScope(Dispatchers.Main).launch {
            initBillingClient()
        }
        bindClickListeners()

        // Load user data from local storage
        loadUserDataFromPrefs()

        // Only a timing log; it has no effect on the screen.
        DebugLogger.logError(
            "--------------------------------------initInApp",
            "initInApp = > " + System.currentTimeMillis()
        )
    }


    private var leaveConfirmed = false

    /**
     * Used after the list loads and after failures; it also dismisses any progress dialog.
     */
    fun showContent() {
        dismissProgressDialog()
        binding.progressBar.setGone()
        binding.scrollMain.makeVisible()
    }

    /**
     * Hides the scrolling form behind the full-screen progress bar.
     */
    private fun showLoadingView() {
        binding.progressBar.makeVisible()
        binding.scrollMain.setGone()
    }

    /**
     * The try wraps only the launch call; saveLoginData itself runs later inside the coroutine on
     * the main thread.
     */
    private fun saveUserData(data: UserResponseFields) {
        try {
            CoroutineScope(Dispatchers.Main).launch {
                CommonUtils.instance.saveLoginData(data, prefs)
            }
        } catch (ex: Exception) {
            DebugLogger.logError("updateUserData", ex.stackTrace.toString())
        }
    }

    /**
     * Reloads userData from prefs, keeping the old value if parsing fails, and writes it back
     * through saveUserData. The height section is enabled only when the stored world wide pass
     * flag equals 1.
     */
    private fun refreshWorldWidePass(isWorldWideDestinationEnabled: Int) {
        val json = prefs.getString("user_data", "")
        if (json != null) {
            try {
                userData = CommonUtils.instance.fromJson(json, UserResponseFields()) as UserResponseFields
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
        saveUserData(userData)
        binding.heightEnabled = userData.tiIsWorldWidePassPurchased != null && userData.tiIsWorldWidePassPurchased == 1
    }

    /**
     * Only miles and age are checked for unsaved edits. For example, with a saved age of 25 to 40
     * and the left thumb now at 27, the confirm dialog appears, and the screen closes only from
     * the dialog's callback.
     */
    override fun onBackPressed() {
        if (isMilesChanged() || isAgeRangeChanged()) {
            CommonUtils.instance.showOkCallBackDialog(
                this, resources.getString(R.string.app_name),
                resources.getString(R.string.lbl_confirm_message),
                resources.getString(R.string.lbl_ok_got_it)
            ) {
                // Remember that the user confirmed leaving
                leaveConfirmed = true
                finish()
            }
        } else {
            finish()
        }
    }

    /**
     * Flips are ignored while loadingSwitches is set. Otherwise breakerChanged is set before the
     * update call, so the resulting UserResponse triggers a refetch instead of finish.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (buttonView) {
            binding.switchDistanceBreaker -> {
                if (!loadingSwitches) {
                    breakerChanged = true
                    viewModel.updateDistanceDealBreaker(isChecked)
                }

            }

            binding.switchAgeBreaker -> {
                if (!loadingSwitches) {
                    breakerChanged = true
                    viewModel.updateAgeDealBreaker(isChecked)
                }

            }
        }
    }

    /**
     * A null view or an id with no branch here matches nothing and is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            // The first createIntent argument is the preference id that updatePreferences fills for
            // the same row.
            R.id.llGender -> {
                startActivity(
                    OptionProfileSelectionActivity.createIntent(
                        this,
                        8,
                        3,
                        true
                    )
                )
            }
            R.id.llInterestedIn -> {
                startActivity(
                    OptionProfileSelectionActivity.createIntent(
                        this,
                        30,
                        3,
                        true
                    )
                )
            }
            R.id.llShowMeAccount -> {
                startActivity(
                    OptionProfileSelectionActivity.createIntent(
                        this,
                        31,
                        5,
                        true
                    )
                )
            }
            R.id.llSickelCell -> {
                startActivity(
                    OptionProfileSelectionActivity.createIntent(
                        this,
                        16,
                        7,
                        true
                    )
                )
            }
            R.id.llRegion -> {
                startActivity(
                    OptionProfileSelectionActivity.createIntent(
                        this,
                        13,
                        6,
                        true
                    )
                )
            }
            R.id.llBodyType -> {
                startActivity(
                    OptionProfileSelectionActivity.createIntent(
                        this,
                        10,
                        4,
                        true
                    )
                )
            }
            R.id.llChildren -> {
                startActivity(
                    OptionProfileSelectionActivity.createIntent(
                        this,
                        17,
                        7,
                        true
                    )
                )
            }
            R.id.llEducation -> {
                startActivity(
                    OptionProfileSelectionActivity.createIntent(
                        this,
                        14,
                        6,
                        true
                    )
                )
            }
            // Each purchase button opens its sheet only when its flag is not 1. The callback
            // reloads cached user data so the gating flags and enabled sections update.
            R.id.btnFilterPass -> {
                if (userData.iIsFilterPurchased != 1) {
                    showInAppBottomSheet("filter_pass") {
                        loadUserDataFromPrefs()
                    }
                }
            }
            R.id.btnUpgradePremium -> {
                if (userData.tiIsPremiumUser != 1) {
                    showInAppBottomSheet("premium_membership_monthly") {
                        loadUserDataFromPrefs()
                    }
                }
            }


            // The world wide pass is gated by its own flag, tiIsWorldWidePassPurchased.
            R.id.llWorldWide -> {
                if (userData.tiIsWorldWidePassPurchased != 1) {
                    showInAppBottomSheet("worldwidepass") {
                        loadUserDataFromPrefs()
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "0" format shows thumb values with no decimals on every indicator.
        binding.seekMiles.leftSeekBar.setIndicatorTextDecimalFormat("0")
        binding.seekHeight.leftSeekBar.setIndicatorTextDecimalFormat("0")
        binding.seekHeight.rightSeekBar.setIndicatorTextDecimalFormat("0")
        binding.seekAgeRange.leftSeekBar.setIndicatorTextDecimalFormat("0")
        binding.seekAgeRange.rightSeekBar.setIndicatorTextDecimalFormat("0")

        // These listeners relabel the indicators on every move, replacing the plain number format
        // above.
        binding.seekMiles.setOnRangeChangedListener(MilesRangeListener())
        binding.seekAgeRange.setOnRangeChangedListener(AgeRangeListener())
        binding.seekHeight.setOnRangeChangedListener(object : OnRangeChangedListener {
            override fun onStartTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onStopTrackingTouch(view: RangeSeekBar?, isLeft: Boolean) {
            }

            override fun onRangeChanged(
                view: RangeSeekBar,
                leftValue: Float,
                rightValue: Float,
                isFromUser: Boolean
            ) {
                // Height thumbs show the formatted label; for example, 170 shows "5'7 ft (170
                // cm)".
                view.leftSeekBar.setIndicatorText(formatHeightLabel(leftValue.toInt()))
                view.rightSeekBar.setIndicatorText(formatHeightLabel(rightValue.toInt()))
            }

        })

    }

    override fun onResume() {
        super.onResume()
        DebugLogger.logError(
            "--------------------------------------initInApp",
            "initInApp = > " + System.currentTimeMillis()
        )
        Log.e("preference", "onResume")
        // Subscriptions are rechecked on each resume. A null list refreshes with 0, while a list
        // without "worldwidepass" refreshes nothing.
        if (::billingClient.isInitialized) {
            val purchasesResult = billingClient.queryPurchases("subs")
            val purchaseList = purchasesResult.purchasesList
            if (purchaseList != null) {
                for (purchase in purchaseList) {
                    if (purchase?.sku == "worldwidepass") {
                        refreshWorldWidePass(1)
                        break
                    }
                }
            } else {
                refreshWorldWidePass(0)
            }
        }

        // The preference list is reloaded on every resume with true and 100; the list observer
        // hides the form when the returned data is 100.
        viewModel.fetchDisplayPreferenceList(true, 100)
        DebugLogger.logError(
            "--------------------------------------initInApp",
            "initInApp = > " + System.currentTimeMillis()
        )
    }


    /**
     * Walks every row and updates the views for its iPreferenceId, skipping unknown ids. For
     * option rows, the answer shown is the option whose iOptionId matches the first answer, or ""
     * if none matches. If the answer list is null, only the title is set.
     */
    fun updatePreferences(preferenceListResponse: PreferenceListResponse) {
        DebugLogger.logError("updatePrefrenceData", "Load start")
        preferenceListResponse.responseData?.list?.forEach {
            when (it.iPreferenceId) {
                8 -> {
                    binding.tvLookingGender.text = it.txPreference
                    it.vPreferenceAnswer?.let { answers ->
                        if (answers.isNotEmpty()) {
                            binding.tvLookingGenderAns.text = it.vPreferenceOption
                                ?.firstOrNull { option -> option.iOptionId == answers[0].iOptionId }
                                ?.vOption ?: ""
                        } else {
                            // With no answers, the first option's text is shown as the default;
                            // rows 30 and 31 have no such default and keep their previous text.
                            binding.tvLookingGenderAns.text = it.vPreferenceOption?.get(0)?.vOption ?: ""
                        }
                    }
                }
                30 -> {
                    binding.tvInterestedIn.text = it.txPreference
                    it.vPreferenceAnswer?.let { answers ->
                        if (answers.isNotEmpty()) {
                            binding.tvInterestedInAns.text = it.vPreferenceOption
                                ?.firstOrNull { option -> option.iOptionId == answers[0].iOptionId }
                                ?.vOption ?: ""
                        }
                    }
                }
                31 -> {
                    binding.tvShowMeAccount.text = it.txPreference
                    it.vPreferenceAnswer?.let { answers ->
                        if (answers.isNotEmpty()) {
                            binding.tvShowMeAccountAns.text = it.vPreferenceOption
                                ?.firstOrNull { option -> option.iOptionId == answers[0].iOptionId }
                                ?.vOption ?: ""
                        }
                    }
                }
                10 -> {
                    binding.tvBodyType.text = it.txPreference
                    it.vPreferenceAnswer?.let { answers ->
                        if (answers.isNotEmpty()) {
                            binding.tvBodyTypeAns.text = it.vPreferenceOption
                                ?.firstOrNull { option -> option.iOptionId == answers[0].iOptionId }
                                ?.vOption ?: ""
                        } else {
                            binding.tvBodyTypeAns.text = it.vPreferenceOption?.get(0)?.vOption ?: ""
                        }
                    }
                }
                13 -> {
                    binding.tvRegion.text = it.txPreference
                    it.vPreferenceAnswer?.let { answers ->
                        if (answers.isNotEmpty()) {
                            binding.tvRegionAns.text = it.vPreferenceOption
                                ?.firstOrNull { option -> option.iOptionId == answers[0].iOptionId }
                                ?.vOption ?: ""
                        } else {
                            binding.tvRegionAns.text = it.vPreferenceOption?.get(0)?.vOption ?: ""
                        }
                    }
                }
                14 -> {
                    binding.tvEducation.text = it.txPreference
                    it.vPreferenceAnswer?.let { answers ->
                        if (answers.isNotEmpty()) {
                            binding.tvEducationAns.text = it.vPreferenceOption
                                ?.firstOrNull { option -> option.iOptionId == answers[0].iOptionId }
                                ?.vOption ?: ""
                        } else {
                            binding.tvEducationAns.text = it.vPreferenceOption?.get(0)?.vOption ?: ""
                        }
                    }
                }
                16 -> {
                    binding.tvSickleCell.text = it.txPreference
                    it.vPreferenceAnswer?.let { answers ->
                        if (answers.isNotEmpty()) {
                            binding.tvSickleCellAns.text = it.vPreferenceOption
                                ?.firstOrNull { option -> option.iOptionId == answers[0].iOptionId }
                                ?.vOption ?: ""
                        } else {
                            binding.tvSickleCellAns.text = it.vPreferenceOption?.get(0)?.vOption ?: ""
                        }
                    }
                }
                17 -> {
                    binding.tvChildren.text = it.txPreference
                    it.vPreferenceAnswer?.let { answers ->
                        if (answers.isNotEmpty()) {
                            binding.tvChildrenAns.text = it.vPreferenceOption
                                ?.firstOrNull { option -> option.iOptionId == answers[0].iOptionId }
                                ?.vOption ?: ""
                        } else {
                            binding.tvChildrenAns.text = it.vPreferenceOption?.get(0)?.vOption ?: ""
                        }
                    }
                }
                21 -> {
                    // Rows 21, 22 and 9 require a non-null iProfileType because of the !!.
                    distanceProfileType = it.iProfileType!!
                    binding.tvDistance.text = it.txPreference
                    it.vPreferenceAnswer?.let { answers ->
                        if (answers.isNotEmpty()) {
                            // The answer text is parsed as a Float, and with no answer the bar
                            // starts at 1.
                            binding.seekMiles.setProgress(answers[0].vAnswer?.toFloat()!!)
                        } else {
                            binding.seekMiles.setProgress(1f)

                        }
                        // The baseline is read back from the bar after setProgress, so it equals
                        // what the bar actually shows.
                        savedMiles = binding.seekMiles.leftSeekBar.progress.toInt()
                    }
                }
                22 -> {
                    ageProfileType = it.iProfileType!!
                    binding.tvAge.text = it.txPreference
                    it.vPreferenceAnswer?.let { answers ->
                        if (answers.isNotEmpty()) {
                            // The answer is "min-max"; for example, "25-40" sets the thumbs to 25
                            // and 40. With no answer the default range is 18 to 61.
                            val seekAge = answers[0].vAnswer?.split("-")
                            binding.seekAgeRange.setProgress(seekAge!![0].toFloat(), seekAge[1].toFloat())
                        } else {
                            binding.seekAgeRange.setProgress(18f, 61f)
                        }
                        savedMinAge = binding.seekAgeRange.leftSeekBar.progress.toInt()
                        savedMaxAge = binding.seekAgeRange.rightSeekBar.progress.toInt()
                    }
                }
                9 -> {
                    heightProfileType = it.iProfileType!!
                    binding.tvHeight.text = it.txPreference
                    it.vPreferenceAnswer?.let { answers ->
                        if (answers.isNotEmpty()) {
                            // The height answer is "min-max" in cm. Each end is snapped through
                            // formatHeightLabel, and the cm number is read back out of the label.
                            if (!answers[0].vAnswer.isNullOrEmpty()) {
                                val heightSplit = answers[0].vAnswer?.split("-")
                                if (heightSplit != null) {
                                    if (heightSplit.size > 1) {
                                        // Example: for "151-200", the label for 151 is "5'0 ft(152
                                        // cm)". Splitting on "(" gives "152 cm)", and stripping
                                        // ")", ">", "<" and "cm" then trimming leaves 152. In the
                                        // same way 200 gives 201, so the bar is set to 152 to 201.
                                        // The ends 150 and 215 parse from "<150 cm)" and ">215
                                        // cm)".
                                        val minInc = formatHeightLabel(heightSplit[0].toInt()).split("(").toTypedArray()
                                        val minHeight = minInc[1].replace(")", "").replace(">", "").replace("<", "")
                                            .replace("cm", "").trim().toInt()

                                        val maxInc = formatHeightLabel(heightSplit[1].toInt()).split("(").toTypedArray()
                                        val maxHeight = maxInc[1].replace(")", "").replace(">", "").replace("<", "")
                                            .replace("cm", "").trim().toInt()
                                        binding.seekHeight.setProgress(minHeight.toFloat(), maxHeight.toFloat())
                                    } else {
                                        // Any answer without two parts, a null split or an empty
                                        // answer falls back to the full 150 to 215 range.
                                        binding.seekHeight.setProgress(150f, 215f)
                                    }
                                } else {
                                    binding.seekHeight.setProgress(150f, 215f)
                                }
                            } else {
                                binding.seekHeight.setProgress(150f, 215f)
                            }
                        } else {
                            binding.seekHeight.setProgress(150f, 215f)
                        }
                    }
                }
            }
        }
        DebugLogger.logError("updatePrefrenceData", "Load End")
    }

    /**
     * Maps a cm value to a feet-and-inches label that also shows its cm value. Every value from
     * 150 to 215 falls into a bucket labelled by the bucket's highest cm value, and anything
     * outside that range gets the below-150 label. For example, 164 and 165 both give "5'5 ft (165
     * cm)", and 300 gives "<5' ft (<150 cm)".
     */
    private fun formatHeightLabel(pos: Int): String {
        when (pos) {
            150 -> return "<5' ft (<150 cm)"
            in 151..152 -> return "5'0 ft(152 cm)"
            in 153..155 -> return "5'1 ft (155 cm)"
            in 156..157 -> return "5'2 ft (157 cm)"
            in 158..160 -> return "5'3 ft (160 cm)"
            in 161..163 -> return "5'4 ft (163 cm)"
            in 164..165 -> return "5'5 ft (165 cm)"
            in 166..168 -> return "5'6 ft (168 cm)"
            in 169..170 -> return "5'7 ft (170 cm)"
            in 171..173 -> return "5'8 ft (173 cm)"
            in 174..175 -> return "5'9 ft (175 cm)"
            in 176..178 -> return "5'10 ft (178 cm)"
            in 179..180 -> return "5'11 ft (180 cm)"
            in 181..183 -> return "6'0 ft (183 cm)"
            in 184..185 -> return "6'1 ft (185 cm)"
            in 186..188 -> return "6'2 ft (188 cm)"
            in 189..191 -> return "6'3 ft (191 cm)"
            in 192..193 -> return "6'4 ft (193 cm)"
            in 194..196 -> return "6'5 ft (196 cm)"
            in 197..198 -> return "6'6 ft (198 cm)"
            in 199..201 -> return "6'7 ft (201 cm)"
            in 202..203 -> return "6'8 ft (203 cm)"
            in 204..206 -> return "6'9 ft (206 cm)"
            in 207..208 -> return "6'10 ft (208 cm)"
            in 209..211 -> return "6'11 ft (211 cm)"
            in 212..213 -> return "7'0 ft (213 cm)"
            in 214..215 -> return ">7' ft (>215 cm)"
            else -> return "<5' ft (<150 cm)"
        }
    }



    /**
     * Float progress is truncated to whole numbers, so 160.9 is stored as "160".
     */
    private fun readHeightSeekValues() {
        heightMin = binding.seekHeight.leftSeekBar.progress.toInt().toString()
        heightMax = binding.seekHeight.rightSeekBar.progress.toInt().toString()
    }

}
