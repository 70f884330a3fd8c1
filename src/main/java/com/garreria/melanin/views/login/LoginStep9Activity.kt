/*
 * Runs a sign-up step where the user picks options from a multi-select list, enters a language
 * answer and writes free text, then submits. Each resume fetches the preferences for step 9, and
 * `eventObserver` copies the returned answers into the view model's city, language, country,
 * option list and selected ids. Those view-model lists are shared with the adapter, so each load
 * rewrites them and then refreshes the adapter and the Next button state. Submitting requires at
 * least 30 characters of text. A `UserResponse` reply saves the login, connects chat and shows a
 * popup whose action clears the task and opens home.
 */
package com.garreria.melanin.views.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.base.network.model.PreferenceListResponse
import com.base.network.model.PreferencelistobjectResponse
import com.base.network.model.UserResponse
import com.google.android.flexbox.FlexboxLayoutManager
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.DescribeAnimalBinding
import com.garreria.melanin.models.PreferenceOptions
import com.garreria.melanin.result.Resource
import com.garreria.melanin.sendbirdChat.SendBirdUtils
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.KeyboardHeightProvider
import com.garreria.melanin.utils.PreferenceHelper
import com.garreria.melanin.utils.nullSafe
import com.garreria.melanin.utils.stringOrDefault
import com.garreria.melanin.viewmodel.PreferencesViewModel
import com.garreria.melanin.views.home.HomeActivity
import com.garreria.melanin.views.login.adapter.PreferenceMultiSelectorAdapter
import kotlin.reflect.KClass

class LoginStep9Activity : BaseActivity<PreferencesViewModel, DescribeAnimalBinding>(),
    View.OnClickListener {
    private val logTag = LoginStep3Activity::class.java.simpleName
    /**
     * Created in `setupUi`, shown and listened to in `onResume`, and hidden with its listener
     * removed in `onPause`, so it must exist before the first resume.
     */
    private lateinit var keyboardHeightProvider: KeyboardHeightProvider
    private lateinit var preferenceMultiSelectorAdapter: PreferenceMultiSelectorAdapter
    /**
     * Holds the last loaded preference list and is passed back as-is on submit. Until a load
     * succeeds, it is an empty default object.
     */
    private var preferenceResponse = PreferencelistobjectResponse()

    override val viewModelClass: KClass<PreferencesViewModel>
        get() = PreferencesViewModel::class

    override val layoutId: Int
        get() = R.layout.activity_login_step9

    /**
     * Sets `enabledFlag` to true while the keyboard has any height and false when it closes. The
     * scroll to the bottom is queued with `post` so that it runs after the work already pending on
     * the view's thread, not inside the height callback.
     */
    private val keyboardListener =
        object : KeyboardHeightProvider.KeyboardHeightListener {
            override fun onKeyboardHeightChanged(height: Int) {

                binding.enabledFlag = height > 0

                binding.buttonText.post {
                    binding.scrollView.scrollTo(
                        0,
                        binding.scrollView.bottom
                    )
                }
            }
        }

    /**
     * Handles every `Resource` the view model publishes on `result`: progress toggling, errors,
     * the loaded preference list and the submit reply.
     */
    private val eventObserver = Observer<Any> {
        when (it) {
            is Resource.Failure -> {
                Log.e(logTag, "Message: ${it.value}")
                CommonUtils.showToast(this, it.message.toString())
            }
            is Resource.BooleanResult -> {
                // `true` opens the progress dialog and `false` dismisses it.
                val isShowProgress = it.success as Boolean
                if (isShowProgress) {
                    showProgressDialog(this)
                } else {
                    dismissProgressDialog()
                }
            }
            is Resource.Success<*> -> {
                if (it.value is PreferenceListResponse) {
                    // A reply with null data keeps the previously loaded response, so a later
                    // submit still has something to send.
                    preferenceResponse = it.value.responseData ?: preferenceResponse
                    it.value.responseData?.list?.forEach { data ->

                        when (data.iPreferenceId) {
                            // Preference id 20 puts its question text in `city` and its first
                            // saved answer in `language`.
                            20 ->{
                                viewModel.city.value = data.txPreference.stringOrDefault()

                                // Only the first saved answer is used; an empty answer list is
                                // skipped.
                                data.vPreferenceAnswer?.takeIf { answers -> answers.isNotEmpty() }?.let { preferenceAnswer ->
                                    viewModel.language.value = preferenceAnswer[0].vAnswer
                                }
                            }

                            // Preference id 19 puts its question text in `country` and rebuilds
                            // the option list. Options are added unselected, because selection is
                            // tracked separately through `selectedValues`.
                            19 -> {
                                viewModel.country.value = data.txPreference.stringOrDefault()

                                // If the option list is null, the earlier options stay in place
                                // rather than being cleared.
                                data.vPreferenceOption?.let { preferenceOptions ->
                                    viewModel.preferenceOption.clear()
                                    preferenceOptions.forEachIndexed { index, vPreferenceOption ->
                                        viewModel.preferenceOption.add(
                                            PreferenceOptions(
                                                iOptionId = vPreferenceOption.iOptionId,
                                                vOption = vPreferenceOption.vOption,
                                                isSelected = false))
                                    }
                                }

                                // Selected option ids are stored as strings, and answers without
                                // an option id are dropped. For example, answers with ids 4 and
                                // null leave `["4"]`.
                                data.vPreferenceAnswer?.let { preferenceAnswer ->
                                    viewModel.selectedValues.clear()
                                    preferenceAnswer.forEach {
                                        if (it.iOptionId != null) viewModel.selectedValues.add(it.iOptionId.toString())
                                    }
                                }

                                // Both lists are rewritten in place, and the adapter holds these
                                // same list objects, so a full refresh redraws them.
                                refreshNextButton()
                                preferenceMultiSelectorAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                } else {
                    // Any Success that is not a preference list is treated as the submit result:
                    // the walkthrough flags are set before the reply is read.
                    PreferenceHelper.setPreference(prefs, "is_discover", true)
                    PreferenceHelper.setPreference(prefs, "is_walkthrough_title", true)
                    PreferenceHelper.setPreference(prefs, "is_like", true)
                    PreferenceHelper.setPreference(prefs, "is_chat", true)
                    PreferenceHelper.setPreference(prefs, "is_profile", true)
                    PreferenceHelper.setPreference(prefs, "is_dislike", true)
                    PreferenceHelper.setPreference(prefs, "is_rewind", true)
                    PreferenceHelper.setPreference(prefs, "is_like_user", true)
                    PreferenceHelper.setPreference(prefs, "is_info_profile", true)
                    PreferenceHelper.setPreference(prefs, "is_profile_verified", true)
                    PreferenceHelper.setPreference(prefs, "is_scroll_show", true)
                    if (it.value is UserResponse) {
                        it.value.responseData?.let {
                            CommonUtils.saveLoginData(it, prefs)
                            // Chat connects only for a saved login.
                            SendBirdUtils.connectSendBird(this)
                        }

                        it.value.responseMessage?.let { text ->
                            CommonUtils.showUserLikePopup(
                                this@LoginStep9Activity,
                                text
                                    .replace("\\n", "\n"), {
                                    // `finishAffinity` closes this task's sign-up screens before
                                    // home starts, so Back from home does not return here.
                                    run {
                                        finishAffinity()
                                        startActivity(Intent(HomeActivity.createIntent(this@LoginStep9Activity)))
                                    }

                                })
                        }
                    }
                }
            }

            is Resource.ErrorMessage -> {
                // Any `ErrorMessage` is shown as an expired session, whatever its content.
                CommonUtils.showSessionExpiredDialog(
                    resources.getString(R.string.lbl_session_expired_msg), this, this.prefs
                )
            }

            is Resource.StatusCode -> {
                CommonUtils.showToast(
                    this, resources.getString(
                        it.id.nullSafe()
                    )
                )
            }

            is Resource.ErrorCode -> {
                CommonUtils.showOkDialog(
                    this, message = resources.getString(
                        it.id.nullSafe()
                    )
                )
            }

            is Resource.Idle<*> -> {
                CommonUtils.showToast(
                    this,
                    resources.getString(it.id.nullSafe())
                )
                Log.e(logTag, "Message")
            }
        }
    }

    private fun observeEvents() {
        viewModel.result.observe(this, eventObserver)
    }

    /**
     * Binds the view model and starts with Next disabled. It limits the text field to 200
     * characters and adds the surrogate filter from `CommonUtils`, then wires the clicks, the
     * result observer and the option list.
     */
    override fun setupUi() {
        binding.viewModel = viewModel
        binding.selectedFlag = false

        keyboardHeightProvider = KeyboardHeightProvider(this)
        binding.editLookingFor.filters = arrayOf(
            CommonUtils.getSurrogateFilter(),
            InputFilter.LengthFilter(200)
        )
        bindClickListeners()
        observeEvents()

        // The adapter receives the view model's own option and selection lists, and its callback
        // re-checks the Next state after each tap.
        preferenceMultiSelectorAdapter = PreferenceMultiSelectorAdapter(
            viewModel.preferenceOption,
            viewModel.selectedValues,
            callback = {
                refreshNextButton()
            }
        )

        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.setFlexDirection(0)
        layoutManager.setJustifyContent(0)

        binding.rvLanguage.layoutManager = layoutManager

        binding.rvLanguage.adapter = preferenceMultiSelectorAdapter
        binding.editLookingFor.hint = getString(R.string.hint_looking_for_signUp)

    }

    /**
     * Next is enabled only when `language` is non-blank after trimming and at least one option id
     * is selected. For example, language `"  "` with one selection leaves it disabled.
     */
    private fun refreshNextButton() {
        binding.selectedFlag = !viewModel.language.value?.trim().isNullOrEmpty() &&
                !viewModel.selectedValues.isNullOrEmpty()
    }

    /**
     * @OnClick: Add click listener to views.
     */
    private fun bindClickListeners() {
        findViewById<AppCompatImageView>(ViewIds.imgBack).setOnClickListener(this)
        binding.imageIcon.setOnClickListener(this)
    }

    /**
     *  - It is needed Click Event handling
     */
    override fun onClick(view: View?) {
        // Clicks are routed by view id.
        when (view?.id) {
            R.id.imgBack -> {
                super.onBackPressed()
            }

            R.id.imgNext -> {
                // Blank text does nothing. Text of 29 characters shows the minimum-length popup,
                // and text of 30 or more submits.
                if (!binding.editLookingFor.text.isNullOrBlank()) {
                    if (binding.editLookingFor.text.toString().length < 30) {
                        CommonUtils.showUserLikePopup(
                            this,
                            getString(R.string.msg_min_char_looking_for),
                            {}
                        )
                    } else {
                        // Submits step 9, sending back the preference list that was loaded
                        // earlier.
                        viewModel.submitMultiSelectPreferences(9, preferenceResponse)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Re-checks the Next state whenever `language` changes, not only when an option is tapped.
        viewModel.language.observe(this, object : Observer<String> {
            override fun onChanged(result: String) {
                refreshNextButton()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        keyboardHeightProvider.hide()
        keyboardHeightProvider.removeListener(keyboardListener)
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to this screen reloads `language` and clears the
        // selections back to the saved answers.
        viewModel.fetchPreferences(9)

        keyboardHeightProvider.show()
        keyboardHeightProvider.addListener(keyboardListener)
    }

    companion object {

        /**
         * Builds the intent that opens this step.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, LoginStep9Activity::class.java)
    }
}
