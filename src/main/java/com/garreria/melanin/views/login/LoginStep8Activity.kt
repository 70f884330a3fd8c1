/*
 * Shows one sign-up preference question, lists its options and marks any saved answer. Each
 * onResume calls fetchPreferences(8), and results come back as Resource values on viewModel.result
 * to a single observer. A PreferenceListResponse fills viewModel.preferenceOption and the
 * selection, then refreshes describeAdapter. Any other success is read as a UserResponse, and step
 * 9 in that response opens LoginStep9Activity. onClick sends preferenceData through
 * submitSingleOption(8, ...), while progress and error resources show dialogs or toasts.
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
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.RecyclerPanelBinding
import com.garreria.melanin.models.PreferenceOptions
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.nullSafe
import com.garreria.melanin.utils.stringOrDefault
import com.garreria.melanin.viewmodel.PreferencesViewModel

class LoginStep8Activity : BaseActivity<PreferencesViewModel, RecyclerPanelBinding>(),
    View.OnClickListener {

    private val tag = LoginStep3Activity::class.java.simpleName
    override val viewModelClass = PreferencesViewModel::class
    override val layoutId = R.layout.activity_login_step8

    /**
     * Starts empty and takes each fetched responseData that isn't null. It is the object that
     * submitSingleOption sends.
     */
    private var preferenceData = PreferencelistobjectResponse()
    override fun setupUi() {
        binding.viewModel = viewModel
        setClickListeners()
        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.result.observe(this, observer)
    }

    /**
     * One handler covers every Resource kind from viewModel.result: list loads, submit replies,
     * progress toggles and errors.
     */
    private val observer = Observer<Any> { response ->
        when (response) {
            is Resource.Failure -> {
                Log.e(tag, "Message: ${response.value}")
                CommonUtils.showToast(
                    this,
                    response.message.toString()
                )
            }
            is Resource.Success<*> -> {
                if (response.value is PreferenceListResponse) {
                    // A null responseData keeps the earlier data, so a later submit still has
                    // something to send.
                    preferenceData = (response.value as PreferenceListResponse).responseData ?: preferenceData
                    (response.value as PreferenceListResponse).responseData?.list?.forEach {
                        // Only preference id 18 updates the screen, and every other entry in the
                        // list is skipped.
                        when (it.iPreferenceId) {
                            18 -> {
                                viewModel.bodyType.value = it.txPreference.stringOrDefault()

                                it.vPreferenceOption?.let { options ->
                                    viewModel.preferenceOption.clear()
                                    // The list is cleared and rebuilt with nothing selected, so
                                    // fetching again on each resume doesn't duplicate rows.
                                    options.forEachIndexed { _, preferenceResponseData ->
                                        viewModel.preferenceOption.add(
                                            PreferenceOptions(
                                                preferenceResponseData.iOptionId,
                                                preferenceResponseData.vOption, false
                                            )
                                        )
                                    }
                                }
                                // Stays 0 when there is no saved answer, so the adapter selection
                                // and the scroll both fall on the first row.
                                var position = 0
                                // Mark the option matching the saved answer; option id 0 means no answer
                                it.vPreferenceAnswer?.takeIf { answers -> answers.isNotEmpty() }?.let { answers ->
                                    viewModel.preferenceOption.forEachIndexed { index, data ->
                                        if (answers[0].iOptionId != 0) {
                                            if (data.iOptionId == answers[0].iOptionId) {
                                                data.isSelected = true
                                                position = index
                                            } else {
                                                data.isSelected = false
                                            }
                                        }
                                        // Runs inside the loop, so the last pass leaves the final
                                        // match. With option ids [4, 7, 9] and answer 7, position
                                        // becomes 1 and selectedOption is the second option. With
                                        // answer id 0 the flags are left alone, and selectedOption
                                        // is the first option.
                                        viewModel.describeAdapter.selectedPosition = position
                                        viewModel.selectedOption =
                                            viewModel.preferenceOption[position]
                                    }
                                }
                                // The whole list may have been replaced, so a full refresh is used
                                // instead of per-item updates.
                                viewModel.describeAdapter.notifyDataSetChanged()
                                binding.recyclerView.scrollToPosition(position)
                            }
                        }
                    }
                } else {
                    // Every success that isn't a preference list is cast to UserResponse, which is
                    // the reply to submitSingleOption.
                    val userResponse = response.value as UserResponse
                    // Only a profile step of 9 moves the user on, and any other value leaves them
                    // on this screen.
                    if (userResponse.responseData!!.tiIsProfileStep == 9) {
                        startActivity(Intent(LoginStep9Activity.createIntent(this)))
                    }
                }
            }
            is Resource.BooleanResult -> {
                // true means a request has started and shows the progress dialog, and false hides
                // it.
                if (response.success as Boolean) {
                    showProgressDialog(this@LoginStep8Activity)
                } else {
                    dismissProgressDialog()
                }
            }
            is Resource.ErrorCode -> {
                CommonUtils.showOkDialog(
                    this,
                    message = resources.getString(response.id.nullSafe())
                )
            }
            is Resource.ErrorMessage -> {
                // Shows the session-expired dialog whatever the message says, passing prefs along.
                CommonUtils.showSessionExpiredDialog(
                    resources.getString(R.string.lbl_session_expired_msg),
                    this@LoginStep8Activity, prefs
                )
            }
            is Resource.StatusCode -> {
                CommonUtils.showToast(this@LoginStep8Activity, resources.getString(response.id.nullSafe()))
            }
            is Resource.Idle<*> -> {
                CommonUtils.showToast(this@LoginStep8Activity, resources.getString(response.id.nullSafe()))
                Log.e(tag, "Message")
            }
        }
    }

    private fun setClickListeners() {
        findViewById<AppCompatImageView>(ViewIds.imgBack).setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Goes straight to the superclass back handling.
            R.id.imgBack -> super.onBackPressed()
            // Sends step 8 along with whatever preferenceData holds at the time of the tap.
            R.id.imgNext ->
                viewModel.submitSingleOption(8, preferenceData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in onCreate reloads the options and answer each time the
        // screen comes back into view.
        viewModel.fetchPreferences(8)
    }


    companion object {
        /**
         * Lets other screens open this step without naming the class.
         */
        fun createIntent(context: Context) =
            Intent(context, LoginStep8Activity::class.java)
    }
}
