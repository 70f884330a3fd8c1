/*
 * Shows one step of a profile flow where the user picks one option in each of two chip lists, and
 * submits the choices. On every resume it asks the view model for the preferences of step 6. A
 * single observer on the view model's result then fills the two option lists, marks the saved
 * answer, and scrolls to it. The same observer also handles progress, errors and session expiry.
 * Pressing Next submits the stored response for step 6. When the server reports profile step 7,
 * the next screen opens.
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
import com.garreria.melanin.binding.ProfileDetailsBinding
import com.garreria.melanin.models.PreferenceOptions
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.nullSafe
import com.garreria.melanin.utils.stringOrDefault
import com.garreria.melanin.viewmodel.PreferencesViewModel

class LoginStep6Activity : BaseActivity<PreferencesViewModel, ProfileDetailsBinding>(),
    View.OnClickListener {
    override val viewModelClass get() = PreferencesViewModel::class

    override val layoutId get() = R.layout.activity_login_step6

    private val tag = LoginStep3Activity::class.java.simpleName!!
    /**
     * Starts as an empty response and is replaced only when a preference list arrives with
     * non-null data. Next submits whatever this holds at that moment.
     */
    private var preferenceResponse: PreferencelistobjectResponse = PreferencelistobjectResponse()

    /**
     * Receives every Resource the view model posts, on the main thread, while the activity is at
     * least started. Each branch turns one kind of result into a toast, a dialog, a progress
     * change or navigation.
     */
    private val observer = Observer<Any> {
        when (it) {
            is Resource.Idle<*> -> {
                CommonUtils.showToast(this, getString(it.id.nullSafe()))
                Log.e(tag, "Message")
            }
            is Resource.ErrorCode -> {
                val message = getString(it.id.nullSafe())
                CommonUtils.showOkDialog(this, message = message)
            }
            is Resource.StatusCode -> {
                val message = getString(it.id.nullSafe())
                CommonUtils.showToast(this, message)
            }
            is Resource.BooleanResult -> {
                // True shows the progress dialog and any other value hides it, so a request is
                // expected to post true before it runs and false after.
                when (it.success as Boolean) {
                    true -> showProgressDialog(this)
                    else -> dismissProgressDialog()
                }
            }
            is Resource.Success<*> -> {
                if (it.value is PreferenceListResponse) {
                    it.value
                    // Keeps the earlier response when responseData is null, so a later empty reply
                    // does not wipe what Next will send.
                    preferenceResponse = it.value.responseData ?: preferenceResponse
                    it.value.responseData?.list?.forEach {
                        // Only preference ids 13 and 14 are used. Each fills its own option list
                        // and adapter, and any other id in the list is ignored.
                        when(it.iPreferenceId) {
                            13 -> {
                                viewModel.eyeColor.value = it.txPreference.stringOrDefault()
                                // Rebuilds the list from scratch on each fetch. Because fetches
                                // happen on every resume, clearing first stops options from being
                                // added twice.
                                it.vPreferenceOption?.let {  vPreferenceOption ->
                                    viewModel.preferenceOption.clear()
                                    vPreferenceOption.forEach { prefOption ->

                                        viewModel.preferenceOption.add(
                                            PreferenceOptions(
                                                prefOption.iOptionId,
                                                prefOption.vOption, false))

                                    }
                                }
                                var position = 0
                                // Only the first answer is used. With an empty or null answer
                                // list, nothing is marked, and the adapter keeps its earlier
                                // selected position.
                                it.vPreferenceAnswer?.takeIf { answers -> answers.isNotEmpty() }?.let { vAnswer ->
                                    viewModel.preferenceOption.forEachIndexed { index, preferenceOptions ->
                                     if(vAnswer[0].iOptionId == 0)
                                     {
                                         position = 0
                                     }
                                     else {
                                         if (preferenceOptions.iOptionId == vAnswer[0].iOptionId) {
                                             position = index
                                             preferenceOptions.isSelected = true
                                         } else {
                                             preferenceOptions.isSelected = false
                                         }
                                     }
                                        viewModel.optionAdapter.selectedPosition = position
                                        viewModel.selectedOption = viewModel.preferenceOption.get(position)
                                    }
                                }

                                // The adapter belongs to the view model and was attached to the
                                // RecyclerView in setupUi. This call redraws the chips after the
                                // list was changed in place.
                                viewModel.optionAdapter.notifyDataSetChanged()
                                binding.rvReligious.scrollToPosition(position)
                            }
                            14 -> {
                                viewModel.nationality.value = it.txPreference.stringOrDefault()
                                it.vPreferenceOption?.let {  vPreferenceOption ->
                                    viewModel.preferenceOptionEducation.clear()
                                    vPreferenceOption.forEach { prefOption ->

                                        viewModel.preferenceOptionEducation.add(
                                            PreferenceOptions(
                                                prefOption.iOptionId,
                                                prefOption.vOption, false))

                                    }
                                }
                                var position = 0
                                // Same matching as for id 13, but on the education list and
                                // adapter. The same example applies: the last pass decides the
                                // final selected position and option.
                                it.vPreferenceAnswer?.takeIf { answers -> answers.isNotEmpty() }?.let { vAnswer ->
                                    viewModel.preferenceOptionEducation.forEachIndexed { index, preferenceOptions ->
                                        if(vAnswer[0].iOptionId == 0)
                                        {
                                            position = 0
                                        }
                                        else {
                                            if (preferenceOptions.iOptionId == vAnswer[0].iOptionId) {
                                                position = index
                                                preferenceOptions.isSelected = true
                                            } else {
                                                preferenceOptions.isSelected = false
                                            }
                                        }
                                        viewModel.educationAdapter.selectedPosition = position
                                        viewModel.selectedEducation = viewModel.preferenceOptionEducation.get(position)
                                    }
                                }

                                viewModel.educationAdapter.notifyDataSetChanged()
                                binding.rvEducation.scrollToPosition(position)
                            }
                        }
                    }
                }
                else {
                    // Any success that is not a preference list is treated as the reply to
                    // submitOptionPair. It moves on only when the profile step has reached 7, and
                    // otherwise stays on this screen.
                    val response = it.value as UserResponse
                    if(response.responseData!!.tiIsProfileStep == 7){
                        startActivity(Intent(LoginStep7Activity.createIntent(this)))
                    }
                }
            }
            is Resource.Failure -> {
                Log.e(tag, "Message: " + it.value)
                CommonUtils.showToast(this, it.message.toString())
            }
            is Resource.ErrorMessage -> {
                // Shows the session-expired dialog, passing prefs along with the activity and the
                // message.
                CommonUtils.showSessionExpiredDialog(resources.getString(R.string.lbl_session_expired_msg), this, prefs)
            }
        }
    }

    private fun observeViewModel() {
        // Bound to this activity's lifecycle, so results stop arriving once it is destroyed.
        viewModel.result.observe(this, observer)
    }

    private fun bindListeners() {
        findViewById<AppCompatImageView>(R.id.imgBack).setOnClickListener(this)
        binding.imgNext.setOnClickListener(this)
    }

    companion object Navigator {
        fun createIntent(context: Context): Intent {
            return Intent(context, LoginStep6Activity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, also after returning from the next step, so the lists and the saved
        // answer are fetched again.
        viewModel.fetchPreferences(6)
    }

    override fun setupUi() {
        // The layout binding needs the view model before it can use the view model's data.
        binding.viewModel = viewModel
        observeViewModel()
        bindListeners()

        // Each list gets its own layout manager because a RecyclerView cannot share one. Items run
        // in rows from the start edge.
        val educationManager = FlexboxLayoutManager(this)
        educationManager.flexDirection = FlexDirection.ROW
        educationManager.justifyContent = JustifyContent.FLEX_START
        binding.rvEducation.layoutManager = educationManager
        // Attaching the view model's adapters lets the observer refresh the chips through
        // notifyDataSetChanged without touching the views again.
        binding.rvEducation.adapter = viewModel.educationAdapter

        val religiousManager = FlexboxLayoutManager(this)
        religiousManager.flexDirection = FlexDirection.ROW
        religiousManager.justifyContent = JustifyContent.FLEX_START
        binding.rvReligious.layoutManager = religiousManager
        binding.rvReligious.adapter = viewModel.optionAdapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> {
                // Closes this step and returns to the previous activity in the back stack.
                super.onBackPressed()
            }

            R.id.imgNext -> {
                // Sends step 6 together with the last stored response. Progress and the outcome
                // come back through the observer above.
                viewModel.submitOptionPair(6, preferenceResponse)
            }
        }
    }
}
