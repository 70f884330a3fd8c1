/*
 * A sign-up step that loads saved preferences for set 1 and asks for a birth date before
 * submitting it. onResume requests the preferences. setupUi registers messageObserver on
 * viewModel.result, and every outcome returns through it. A preference list fills the view model's
 * text fields, sets the picker's default date and is kept in preferenceData. Changes to three of
 * those fields turn the binding's enabled flag on or off. Tapping next checks the age, shows a
 * confirmation dialog, and on confirm submits the date with the kept preferences; a user response
 * at profile step 2 then opens LoginStep2Activity.
 */
package com.garreria.melanin.views.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.base.network.model.PreferenceListResponse
import com.base.network.model.PreferencelistobjectResponse
import com.base.network.model.UserResponse
import com.garreria.melanin.R
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.DatePickerBinding
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.nullSafe
import com.garreria.melanin.utils.stringOrDefault
import com.garreria.melanin.viewmodel.PreferencesViewModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.reflect.KClass

/**
 * The activity is its own click listener, and onClick branches on the clicked view's id.
 */
class LoginStep1Activity : BaseActivity<PreferencesViewModel, DatePickerBinding>(), View.OnClickListener {
    /**
     * Used as the log tag for the Log.e calls in the observer; it takes the view model's simple
     * class name.
     */
    private val tag: String = PreferencesViewModel::class.java.simpleName
    /**
     * Starts as an empty object, so the confirm callback always has something to submit, even
     * before any preference response arrives.
     */
    private var preferenceData: PreferencelistobjectResponse = PreferencelistobjectResponse()

    override val viewModelClass: KClass<PreferencesViewModel> = PreferencesViewModel::class
    override val layoutId: Int = R.layout.activity_login_step1

    init {
        // Lazy live data holder that is created but never read
        lazy { MutableLiveData<Any>() }
    }

    /**
     * Use this to observe the result for message
     */
    private fun observeMessages() {
        // The observer is bound to this activity's lifecycle, so it only gets results while the
        // screen is started and is removed when it is destroyed.
        viewModel.result.observe(this, messageObserver)
    }

    /**
     * Function is for the observe changes for result
     */
    @SuppressLint("NewApi")
    private val messageObserver = Observer<Any> {
        // Each Resource subtype maps to one reaction: filling fields, navigating, toasts, dialogs
        // or toggling the progress dialog.
        when (it) {
            is Resource.Success<*> -> {
                if (it.value is PreferenceListResponse) {
                    // Kept so that the confirm action can send the loaded preferences back with
                    // the date; a null responseData keeps the last list.
                    preferenceData = it.value.responseData ?: preferenceData
                    it.value.responseData?.list?.forEach {
                        // Each preference id fills one pair of fields. Only the first answer is
                        // read; an empty answer list is skipped.
                        when (it.iPreferenceId) {
                            1 -> {
                                viewModel.tagline.value = it.txPreference.stringOrDefault()
                                it.vPreferenceAnswer?.firstOrNull()?.let { viewModel.firstName.value = it.vAnswer }
                            }
                            2 -> {
                                viewModel.city.value = it.txPreference.stringOrDefault()
                                it.vPreferenceAnswer?.firstOrNull()?.let {
                                    it.vAnswer?.let {
                                        if (!it.isNullOrEmpty())
                                            binding.datePicker.setDefaultDate(
                                                CommonUtils.parseTimestamp(
                                                    it
                                                )
                                            )
                                    }
                                }
                            }
                            3 -> {
                                viewModel.nickname.value = it.txPreference.stringOrDefault()
                                it.vPreferenceAnswer?.firstOrNull()?.let { viewModel.email.value = it.vAnswer }
                            }
                            4 -> {
                                viewModel.height.value = it.txPreference.stringOrDefault()
                                it.vPreferenceAnswer?.firstOrNull()?.let { viewModel.password.value = it.vAnswer }
                            }
                        }
                    }
                } else {
                    // Any success value that is not a PreferenceListResponse goes through this
                    // cast and the !! below, so this branch requires a UserResponse with a
                    // non-null responseData.
                    val userData: UserResponse = it.value as UserResponse
                    val step = userData.responseData!!.tiIsProfileStep
                    // Only profile step 2 moves forward; any other step leaves the user on this
                    // screen.
                    if (step == 2)
                        startActivity(Intent(LoginStep2Activity.createIntent(this)))

                }

            }
            is Resource.Failure -> {
                Log.e(tag, "Message: ${it.value}")
                CommonUtils.showToast(
                    this,
                    it.message.toString()
                )
            }
            is Resource.BooleanResult -> {
                // A true flag shows the progress dialog and a false one dismisses it, so the view
                // model is expected to send them in pairs around a request.
                if (it.success as Boolean) {
                    showProgressDialog(this)
                } else {
                    dismissProgressDialog()
                }
            }
            is Resource.ErrorCode -> {
                // The id passes through nullSafe and is then used as a string resource id for the
                // dialog text.
                val message = resources.getString(it.id.nullSafe())
                CommonUtils.showOkDialog(
                    context = this,
                    message = message
                )
            }
            is Resource.ErrorMessage -> {
                // The session-expired dialog gets the activity and prefs as well as the message.
                val message = resources.getString(R.string.lbl_session_expired_msg)
                CommonUtils.showSessionExpiredDialog(
                    message = message,
                    activity = this@LoginStep1Activity,
                    prefs = prefs
                )
            }
            is Resource.StatusCode -> {
                val message = resources.getString(it.id.nullSafe())
                CommonUtils.showToast(this, message)
            }
            is Resource.Idle<*> -> {
                val message = resources.getString(it.id.nullSafe())
                CommonUtils.showToast(this, message)
                Log.e(tag, "Message")
            }

        }
    }

    /**
     * Function called onClickListener of views.
     *
     * @param view - instance of view
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> {
                onBackPressed()
            }
            R.id.imgNext -> {
                var formattedYear: String
                var formattedMonth = "01"
                var formattedDayOfMonth = "01"
                // The age check comes before any parsing; under 18 shows a dialog and returns, so
                // nothing is formatted or submitted.
                if (CommonUtils.getAge(binding.datePicker.date) < 18) {
                    val message = resources.getString(R.string.msg_enter_valid_date)
                    CommonUtils.showOkDialog(
                        context = this,
                        message = message
                    )
                    return
                }
                // The pattern reads the picker date's toString text (weekday, month, day, time,
                // zone name, year) with US month and day names.
                val format = SimpleDateFormat("EEE MMM dd HH:mm:ss zzzz yyyy", Locale.US)
                var date: Date?
                try {
                    date = format.parse(binding.datePicker.date.toString())
                    val millis = date!!.time
                    Log.e("formated date ", "" + date!!.toString())

                    val calendar = Calendar.getInstance()
                    calendar.time = date

                    // Calendar.MONTH is zero-based, so one is added; a March date gives 2, then 3,
                    // then "03".
                    formattedMonth =
                        CommonUtils.formatTwoDigits(calendar.get(Calendar.MONTH) + 1).toString()
                    formattedDayOfMonth =
                        CommonUtils.formatTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)).toString()
                    formattedYear = CommonUtils.formatTwoDigits(calendar.get(Calendar.YEAR)).toString()
                } catch (e: ParseException) {
                    e.printStackTrace()
                    // When parsing fails, month and day keep their "01" defaults and the year
                    // becomes "1990", so the age shown is for 1 January 1990.
                    formattedYear = "1990"
                }

                // toInt drops the leading zeros, so "03" becomes 3 before calculateAge receives
                // year, month and day.
                val message = "You’re ${
                    CommonUtils.calculateAge(
                        formattedYear.toInt(),
                        formattedMonth.toInt(),
                        formattedDayOfMonth.toInt()
                    )
                }"
                val title = getString(R.string.lbl_bday_dialog)
                val confirmLabel = resources.getString(R.string.lbl_confirm)
                val cancelLabel = resources.getString(R.string.lbl_cancel)
                // Only the confirm callback submits, sending the raw picker date, set 1 and the
                // last loaded preferenceData; the trailing empty lambda leaves cancel doing
                // nothing.
                CommonUtils.showOkDialogWithCallback(
                    context = this, title = title, message = message, callback = {
                        viewModel.submitBasicDetails(binding.datePicker.date, 1, preferenceData)
                    }, positiveText = confirmLabel, negativeText = cancelLabel
                ) {
                }
            }
        }
    }

    companion object {
        /**
         * Callers start this screen through this intent; the observer uses the matching factory on
         * LoginStep2Activity.
         */
        fun createIntent(context: Context) = Intent(context, LoginStep1Activity::class.java)
    }

    @SuppressLint("NewApi")
    override fun setupUi() {
        // The flag starts off and only turns on once onFieldsChanged sees all three fields filled.
        binding.setEnabledFlag(false)
        binding.viewModel = viewModel
        binding.eventHandler = this
        // The observer is registered here, so results arriving before setupUi runs are not handled
        // by this screen.
        observeMessages()
        findViewById<AppCompatImageView>(R.id.imgBack).setOnClickListener(this)
        binding.clearIcon.setOnClickListener(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same surrogate filter is applied to each of the three text fields.
        binding.endText.filters = arrayOf(CommonUtils.getSurrogateFilter())
        binding.startText.filters = arrayOf(CommonUtils.getSurrogateFilter())
        binding.noteText.filters = arrayOf(CommonUtils.getSurrogateFilter())
        // The observer writes these three fields from preference ids 1, 3 and 4, so loaded answers
        // can turn the flag on without the user typing.
        viewModel.firstName.observe(this) { onFieldsChanged() }
        viewModel.email.observe(this) { onFieldsChanged() }
        viewModel.password.observe(this) { onFieldsChanged() }
    }

    override fun onResume() {
        super.onResume()
        // Because the fetch is in onResume, it runs again each time the screen comes back to the
        // foreground, refreshing the fields and preferenceData.
        viewModel!!.fetchPreferences(1)
    }

    /**
     * Update UI of the view according to changes
     */
    private fun onFieldsChanged() {
        binding.setEnabledFlag(
            !viewModel.firstName.value?.trim().isNullOrEmpty() && !viewModel.email.value?.trim()
                .isNullOrEmpty() && !viewModel.password.value?.trim().isNullOrEmpty()
        )
    }
}
