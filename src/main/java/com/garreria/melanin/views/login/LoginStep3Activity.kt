/*
 * Runs one step of the login flow, where the user picks their own gender with two radio buttons
 * and a gender they are looking for from a wrapping list. Each resume fetches preferences with 3,
 * and observeViewModel copies the answers for ids 7 and 8 into the radio group and into
 * viewModel.preferenceOption, which the list adapter shows. Changes to either choice go through
 * refreshNextButton, which enables the next arrow. Next shows a confirm dialog, and confirming
 * submits the checked button's tag with preferenceData. A later UserResponse at profile step 4
 * opens LoginStep4Activity.
 */
package com.garreria.melanin.views.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.base.network.model.PreferenceListResponse
import com.base.network.model.PreferencelistobjectResponse
import com.base.network.model.UserResponse
import com.google.android.flexbox.FlexboxLayoutManager
import com.garreria.melanin.R
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.RadioSelectionBinding
import com.garreria.melanin.models.PreferenceOptions
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.nullSafe
import com.garreria.melanin.utils.stringOrDefault
import com.garreria.melanin.viewmodel.PreferencesViewModel
import kotlin.reflect.KClass

class LoginStep3Activity : BaseActivity<PreferencesViewModel, RadioSelectionBinding>(),
    View.OnClickListener {

    /**
     * Used as the log tag for every Log.e call in this activity.
     */
    private val className = LoginStep3Activity::class.java.simpleName

    override val viewModelClass: KClass<PreferencesViewModel>
        get() = PreferencesViewModel::class

    override val layoutId get() = R.layout.activity_login_step3

    /**
     * Starts as an empty object, so a submit made before any fetch still passes a non-null value.
     */
    private lateinit var preferenceData: PreferencelistobjectResponse
    /**
     * Passed as the dialog's negative action, so Cancel runs no code here.
     */
    private val NoOpCallback: () -> Unit = {}

    init {
        preferenceData = PreferencelistobjectResponse()
    }

    /**
     * Registered from setupUi, it sends each Resource variant from viewModel.result to its UI
     * reaction.
     */
    private fun observeViewModel() {
        viewModel.result.observe(this, Observer {
            when (it) {
                is Resource.Failure -> {
                    Log.e(className, "Message: ${it.value}")
                    CommonUtils.showToast(this@LoginStep3Activity, it.message.toString())
                }
                is Resource.BooleanResult -> {
                    // The unchecked cast assumes success holds a Boolean: true shows the progress
                    // dialog and false dismisses it.
                    val show = it.success as Boolean
                    if (show) showProgressDialog(this) else dismissProgressDialog()
                }
                is Resource.Success<*> -> {
                    when (val value = it.value) {
                        is PreferenceListResponse -> {
                            // A response without responseData keeps the previous preferenceData
                            // rather than blanking it.
                            preferenceData = value.responseData ?: preferenceData
                            if (value.responseData != null && value.responseData?.list != null) {
                                for (fields in value.responseData?.list!!) {
                                    when (fields.iPreferenceId) {
                                        // own gender, shown by the radio buttons
                                        7 -> {
                                            viewModel.ethnicity.value =
                                                fields.txPreference.stringOrDefault()
                                            if (!fields.vPreferenceAnswer.isNullOrEmpty()) {
                                                if (fields.vPreferenceAnswer!![0].vAnswer != null && fields.vPreferenceAnswer!![0].vAnswer!!.length != 0) {
                                                    // An answer of "1" checks rbFemale, and any other
                                                    // non-empty answer checks rbMan. A missing or empty
                                                    // answer leaves both unchecked. Checking a button
                                                    // fires the radio group listener set in onCreate, so
                                                    // refreshNextButton runs from here too.
                                                    if (fields.vPreferenceAnswer!![0].vAnswer.equals(
                                                            "1"
                                                        )
                                                    ) {
                                                        binding.rbFemale.isChecked = true
                                                    } else {
                                                        binding.rbMan.isChecked = true
                                                    }
                                                }
                                            }
                                        }
                                        // gender looked for, shown as a list of options
                                        8 -> {
                                            viewModel.education.value =
                                                fields.txPreference.stringOrDefault()
                                            if (fields.vPreferenceOption != null) {
                                                // The options are cleared before refilling because
                                                // onResume fetches again each time, and appending
                                                // would duplicate them. Every option starts
                                                // unselected.
                                                viewModel.preferenceOption.clear()
                                                for (options in fields.vPreferenceOption!!) {
                                                    viewModel.preferenceOption.add(
                                                        PreferenceOptions(
                                                            options.iOptionId, options.vOption,false
                                                        )
                                                    )
                                                }
                                                viewModel.genderAdapter.notifyDataSetChanged()
                                            }
                                            if (!fields.vPreferenceAnswer.isNullOrEmpty()) {
                                                // Stays -1 unless some option's iOptionId equals the
                                                // numeric stored answer.
                                                var index = -1
                                                for ((i, options) in viewModel.preferenceOption.withIndex()) {
                                                    if (fields.vPreferenceAnswer!![0].vAnswer != null && fields.vPreferenceAnswer!![0].vAnswer!!.length != 0) {
                                                        // For example, with answer "12" and option ids 10,
                                                        // 12 and 14, option 12 becomes selected, the other
                                                        // two are cleared, and index becomes 1.
                                                        if (options.iOptionId == fields.vPreferenceAnswer!![0].vAnswer?.toInt()) {
                                                            options.isSelected = true
                                                            index = i
                                                        } else {
                                                            options.isSelected = false
                                                        }
                                                    }

                                                    // The adapter's selectedPosition and
                                                    // viewModel.selectedOption change only after a
                                                    // match. With no match, both keep their earlier
                                                    // values.
                                                    if (index != -1) {
                                                        viewModel.genderAdapter.selectedPosition = index
                                                        viewModel.selectedOption = viewModel.preferenceOption.get(index)
                                                        viewModel.genderAdapter.notifyDataSetChanged()
                                                    }

                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                        else -> {
                            // Any success value that is not a PreferenceListResponse is cast to
                            // UserResponse. Only tiIsProfileStep 4 moves on to the next screen.
                            // Other steps stay on this screen.
                            val response = value as UserResponse
                            if (response.responseData!!.tiIsProfileStep == 4) {
                                startActivity(Intent(LoginStep4Activity.createIntent(this)))
                            }
                        }
                    }
                }
                is Resource.StatusCode -> {
                    // nullSafe turns a possibly null id into a value getString can take.
                    CommonUtils.showToast(this@LoginStep3Activity, resources.getString(it.id.nullSafe()))
                }
                is Resource.ErrorMessage -> {
                    // A session error shows the expiry dialog, which is given prefs along with the
                    // message.
                    CommonUtils.showSessionExpiredDialog(
                        resources.getString(R.string.lbl_session_expired_msg),
                        this@LoginStep3Activity,
                        prefs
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
                    CommonUtils.showToast(this@LoginStep3Activity,resources.getString(it.id.nullSafe()))
                    Log.e(className, "Message")
                }
            }
        })
    }

    /**
     * Sets toggleEnabled only to true, once a radio button is checked and the adapter has a
     * selected position. setupUi starts it at false, and nothing here turns it off again.
     */
    private fun refreshNextButton() {
        if (binding.rbFemale.isChecked || binding.rbMan.isChecked) {
            if (viewModel.genderAdapter.selectedPosition != -1) binding.toggleEnabled = true
        }
    }

    private fun bindClickListeners() {
        findViewById<AppCompatImageView>(R.id.imgBack).setOnClickListener(this)
        binding.imgNext.setOnClickListener(this)
    }

    /**
     * Back defers to the superclass's back handling. Next asks for confirmation before anything is
     * sent.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> super.onBackPressed()
            R.id.imgNext -> {
                // The title fills lbl_gender_title with the chosen label. Any checked id other
                // than rbFemale, including none, gives lbl_man.
                val dialogTitle = String.format(getString(R.string.lbl_gender_title), getString(
                    if (binding.radioGender.checkedRadioButtonId == R.id.rbFemale) {
                        R.string.lbl_women
                    } else {
                        R.string.lbl_man
                    }
                ))
                val dialogBody = getString(R.string.lbl_gender_dialog)
                val strConfirm = resources.getString(R.string.lbl_confirm)
                val strCancel = resources.getString(R.string.lbl_cancel)
                // The submit happens only in the positive callback, so cancelling sends nothing.
                // It reads the checked button again when Confirm is pressed and submits its tag as
                // the answer, along with 3 and the current preferenceData.
                CommonUtils.showOkDialogWithCallback(
                    this, dialogTitle, dialogBody, callback = {
                        val checkedRadioButton =
                            if (binding.radioGender.checkedRadioButtonId == R.id.rbFemale) {
                                binding.rbFemale
                            } else {
                                binding.rbMan
                            }
                        val tag = checkedRadioButton.tag
                        viewModel.submitGenderPreference(tag.toString(), 3, preferenceData)
                    }, positiveText = strConfirm, negativeText = strCancel, callbackNegative = NoOpCallback
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Both this listener and the optionSelected observer call refreshNextButton, so the arrow
        // updates whichever choice is made second.
        binding.radioGender.setOnCheckedChangeListener { _, _ ->
            refreshNextButton()
        }

        viewModel.optionSelected.observe(this) {
            refreshNextButton()
        }

    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so returning to this screen reloads the stored answers into
        // the controls.
        viewModel.fetchPreferences(3)
    }

    override fun setupUi() {
        binding.viewModel = viewModel
        binding.toggleEnabled = false
        val mListLayoutManager = FlexboxLayoutManager(this)
        // Direction 0 and justify 0 are the Flexbox row and flex-start values, so the options wrap
        // left to right from the start edge.
        mListLayoutManager.setFlexDirection(0)
        mListLayoutManager.setJustifyContent(0)
        binding.rvLookingGender.layoutManager = mListLayoutManager
        binding.rvLookingGender.adapter = viewModel.genderAdapter
        observeViewModel()
        bindClickListeners()
        // Refreshes the adapter right after it is attached, so any options already held in
        // viewModel.preferenceOption are drawn.
        viewModel.genderAdapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * The only intent builder for this screen. It carries no extras, because the screen loads
         * its own data in onResume.
         */
        fun createIntent(context: Context): Intent =
            Intent(context, LoginStep3Activity::class.java)
    }
}
