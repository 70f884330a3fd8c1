/*
 * Shows a set of preferences loaded through PreferencesViewModel and sends them back on submit.
 * setupUi attaches two flexbox RecyclerViews to the view model's adapters and subscribes
 * responseObserver to viewModel.result, and onResume requests the preferences each time the screen
 * resumes. A preference-list response is copied, per iPreferenceId, into view model LiveData and
 * option lists, with the stored answer preselected. Any other success payload is read as a
 * UserResponse and may open LoginStep8Activity. preferenceList keeps the last fetched object, and
 * onClick passes that object to submitLifestylePreferences.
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
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.garreria.melanin.R
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.ProfileEditBinding
import com.garreria.melanin.models.PreferenceOptions
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.nullSafe
import com.garreria.melanin.utils.stringOrDefault
import com.garreria.melanin.viewmodel.PreferencesViewModel

/**
 * Implements View.OnClickListener so that setClickListeners can register the activity itself as
 * the listener for its views.
 */
class LoginStep7Activity : BaseActivity<PreferencesViewModel, ProfileEditBinding>(), View.OnClickListener {
    private val tag = LoginStep3Activity::class.java.simpleName
    private var preferenceList = PreferencelistobjectResponse()
    /**
     * One observer handles every Resource emitted on viewModel.result. The branch is chosen by the
     * runtime type, and inside Success by whether the payload is a PreferenceListResponse.
     */
    private val responseObserver = Observer<Any> {
        when (it) {
            is Resource.Failure -> {
                Log.e(tag, "Message: ${it.value}")
                CommonUtils.showToast(this, it.message.toString())
            }
            is Resource.Success<*> -> {

                when (it.value) {
                    // Every success payload that is not a PreferenceListResponse is cast to
                    // UserResponse. The next step opens only when tiIsProfileStep equals 8; any
                    // other value leaves the screen as it is.
                    !is PreferenceListResponse -> {
                        val data = it.value as UserResponse
                        if (data.responseData!!.tiIsProfileStep == 8) {
                            startActivity(Intent(LoginStep8Activity.createIntent(this)))
                        }
                    }

                    else -> {
                        val response = it.value as PreferenceListResponse
                        // Keeps the whole fetched object so that onClick submits it back
                        // unchanged; a null responseData keeps the last list.
                        preferenceList = response.responseData ?: preferenceList
                        response.responseData?.list?.forEach {
                            when (it.iPreferenceId) {
                                // This branch copies txPreference into smoking and the first
                                // answer into lastName. Setting lastName triggers the observer
                                // registered in onCreate, which re-evaluates emailVerified.
                                15 -> {
                                    viewModel.smoking.value = it.txPreference.stringOrDefault()
                                    // Only the first answer is read; a present but empty answer
                                    // list is skipped.
                                    it.vPreferenceAnswer?.takeIf { answers -> answers.isNotEmpty() }?.let { vPreferenceAnswer ->
                                        viewModel.lastName.value = vPreferenceAnswer[0].vAnswer
                                    }
                                }
                                16 -> {
                                    viewModel.drinking.value = it.txPreference.stringOrDefault()

                                    // The option list is rebuilt from scratch with every entry
                                    // unselected. A null vPreferenceOption leaves the previous
                                    // options in place.
                                    it.vPreferenceOption?.let { vPreferenceOption ->
                                        viewModel.preferenceOptionEducation.clear()
                                        vPreferenceOption.forEachIndexed { index, option ->
                                            val model = PreferenceOptions(
                                                option.iOptionId,
                                                option.vOption,
                                                false
                                            )
                                            viewModel.preferenceOptionEducation.add(model)
                                        }
                                    }
                                    // Position starts at 0, so if the answer's iOptionId is 0 or
                                    // matches no option, the first option is still recorded as the
                                    // adapter's selectedPosition and as selectedEducation. With
                                    // option ids [4, 9, 12] and answer id 9, index 1 is marked
                                    // selected, the other two are cleared, and position ends at 1.
                                    var position = 0
                                    it.vPreferenceAnswer?.takeIf { answers -> answers.isNotEmpty() }?.let { vPreferenceAnswer ->

                                        viewModel.preferenceOptionEducation.forEachIndexed { index, usersAmenityResponseFields ->
                                            if (vPreferenceAnswer[0].iOptionId != 0) {
                                                if (usersAmenityResponseFields.iOptionId ==
                                                    vPreferenceAnswer[0].iOptionId
                                                ) {
                                                    usersAmenityResponseFields.isSelected = true
                                                    position = index
                                                } else {
                                                    usersAmenityResponseFields.isSelected = false
                                                }
                                            }
                                            // This runs on every pass of the loop, so the values
                                            // left after the loop come from the last matching
                                            // index. It also indexes preferenceOptionEducation,
                                            // which the loop guarantees is non-empty here.
                                            viewModel.educationAdapter.selectedPosition = position
                                            viewModel.selectedEducation =
                                                viewModel.preferenceOptionEducation[position]

                                        }
                                    }
                                    // The adapter is refreshed once after all flags are set, and
                                    // the list scrolls to the chosen index.
                                    viewModel.educationAdapter.notifyDataSetChanged()
                                    binding.rvSickleCell.scrollToPosition(position)
                                }
                                17 -> {
                                    viewModel.hobbies.value = it.txPreference.stringOrDefault()

                                    // The same rebuild as above runs for the second list, using
                                    // preferenceOption and optionAdapter.
                                    it.vPreferenceOption?.let { vPreferenceOption ->
                                        viewModel.preferenceOption.clear()
                                        vPreferenceOption.forEachIndexed { index, option ->
                                            val model = PreferenceOptions(
                                                option.iOptionId,
                                                option.vOption,
                                                false
                                            )
                                            viewModel.preferenceOption.add(model)
                                        }
                                    }
                                    // -1 means no option is selected yet
                                    var position = -1
                                    it.vPreferenceAnswer?.takeIf { answers -> answers.isNotEmpty() }?.let { vPreferenceAnswer ->
                                        viewModel.preferenceOption.forEachIndexed { index, usersAmenityResponseFields ->
                                            if (vPreferenceAnswer[0].iOptionId != 0) {
                                                if (usersAmenityResponseFields.iOptionId ==
                                                    vPreferenceAnswer[0].iOptionId
                                                ) {
                                                    usersAmenityResponseFields.isSelected = true
                                                    position = index
                                                } else {
                                                    usersAmenityResponseFields.isSelected = false
                                                }
                                            }
                                            viewModel.optionAdapter.selectedPosition = position
                                            // The guard keeps index -1 out of the list lookup.
                                            // With an answer id of 0 or no match, selectedOption
                                            // keeps whatever value it had before.
                                            if (position != -1)
                                                viewModel.selectedOption =
                                                    viewModel.preferenceOption[position]
                                        }
                                    }
                                    viewModel.optionAdapter.notifyDataSetChanged()
                                    binding.rvChildren.scrollToPosition(position)
                                }
                            }
                        }
                    }
                }
            }
            is Resource.ErrorMessage -> {
                // An ErrorMessage is always handled as an expired session; the dialog is given
                // prefs along with the message.
                CommonUtils.showSessionExpiredDialog(
                    resources.getString(R.string.lbl_session_expired_msg),
                    this,
                    prefs
                )
            }
            is Resource.BooleanResult -> {
                // A BooleanResult drives the progress dialog: true shows it and false dismisses
                // it.
                if (it.success as Boolean) {
                    showProgressDialog(this)
                } else {
                    dismissProgressDialog()
                }
            }
            is Resource.ErrorCode -> {
                // The payload id is taken as a string resource, and nullSafe supplies the id when
                // it is null.
                CommonUtils.showOkDialog(this, message = resources.getString(it.id.nullSafe()))
            }
            is Resource.StatusCode -> {
                CommonUtils.showToast(this, resources.getString(it.id.nullSafe()))
            }
            is Resource.Idle<*> -> {
                // An Idle result shows a toast in the same way as StatusCode and also writes an
                // error log line.
                CommonUtils.showToast(this, resources.getString(it.id.nullSafe()))
                Log.e(tag, "Message")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs on every resume, not only the first, so returning to this screen reloads
        // the preferences and overwrites preferenceList.
        viewModel.fetchPreferences(7)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.lastName.observe(this, object : Observer<String> {
            override fun onChanged(it: String) {
                // The flag is true only when lastName, after trimming, is non-empty and
                // optionAdapter has a selection other than -1. It is evaluated only when lastName
                // emits.
                binding.emailVerified = !(viewModel.lastName.value?.trim()
                    .isNullOrEmpty() || viewModel.optionAdapter.selectedPosition == -1)
            }
        })
    }

    override val viewModelClass = PreferencesViewModel::class

    override val layoutId = R.layout.activity_login_step7

    override fun setupUi() {
        // The screen starts with the flag false until the lastName observer computes it.
        binding.emailVerified = false
        binding.viewModel = viewModel
        setClickListeners()
        observeResponses()
        // The text field gets the filter from CommonUtils.getSurrogateFilter.
        binding.emailEditText.filters = arrayOf(CommonUtils.getSurrogateFilter())
        // A row-direction flexbox manager with FLEX_START places option chips left-aligned, one
        // after another.
        val chatManager = FlexboxLayoutManager(this)
        chatManager.flexDirection =
            FlexDirection.ROW
        chatManager.justifyContent = JustifyContent.FLEX_START
        binding.rvChildren.layoutManager = chatManager
        binding.rvChildren.adapter = viewModel.optionAdapter

        // The second list gets its own manager instance, since a layout manager can be attached to
        // only one RecyclerView.
        val attachmentManager = FlexboxLayoutManager(this)
        attachmentManager.flexDirection =
            FlexDirection.ROW
        attachmentManager.justifyContent = JustifyContent.FLEX_START
        binding.rvSickleCell.layoutManager = attachmentManager
        binding.rvSickleCell.adapter = viewModel.educationAdapter
    }

    private fun observeResponses() {
        viewModel.result.observe(this, responseObserver)
    }

    private fun setClickListeners() {
        // imgBack is found through findViewById instead of through the binding.
        findViewById<AppCompatImageView>(R.id.imgBack).setOnClickListener(this)
        binding.clearImage.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> super.onBackPressed()
            // This sends the object kept from the last successful fetch, with 7, the same value
            // that onResume passes to fetchPreferences.
            R.id.imgNext -> viewModel.submitLifestylePreferences(7, preferenceList)
        }
    }

    companion object Launcher {
        /**
         * Callers such as the previous step use this helper to build the launch intent without
         * referencing the class directly.
         */
        fun createIntent(context: Context) = Intent(
            context,
            LoginStep7Activity::class.java
        )
    }
}
