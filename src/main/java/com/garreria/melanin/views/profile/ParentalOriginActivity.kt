/*
 * Lets the user edit one profile preference answer. The launching intent carries two ints, which
 * setupViews stores as preferenceType and profileType. setupUi fetches the preference list through
 * PreferenceViewModel and observes resultLiveData. It fills the title and titleLiveData from the
 * entry whose id matches preferenceType. Save validates titleLiveData and sends it through
 * updatePreferenceAnswer, and a UserResponse result finishes the activity. setupUi reads both
 * stored types, so setupViews has to have set them first.
 */
package com.garreria.melanin.views.profile

import android.content.Context
import android.content.Intent
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.base.network.model.PreferenceListResponse
import com.base.network.model.UserResponse
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.EditProfileBinding
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.showAppToast
import com.garreria.melanin.utils.stringOrDefault
import com.garreria.melanin.viewmodel.PreferenceViewModel
import kotlin.reflect.KClass

class ParentalOriginActivity : BaseActivity<PreferenceViewModel, EditProfileBinding>(), View.OnClickListener {

    /**
     * Stays 0 in this activity and is passed as-is to updatePreferenceAnswer.
     */
    private var profileId: Int = 0
    /**
     * Chooses the validation message, the save rules and which fetched list entry is shown.
     */
    private var preferenceType: Int = 0
    /**
     * Used only as the argument to fetchPreferenceItem.
     */
    private var profileType: Int = 0
    override val viewModelClass = PreferenceViewModel::class
    override val layoutId = R.layout.activity_parental_origin

    companion object launcher {
        /**
         * The data argument is stored under "pref_data" and becomes preferenceType. The argument
         * named preferenceType is stored under "profile_type" and becomes profileType.
         */
        fun navigate(context: Context, data: Int, preferenceType: Int): Intent {
            val intent = Intent(context, ParentalOriginActivity::class.java)
            intent.putExtra("pref_data", data)
            intent.putExtra("profile_type", preferenceType)
            return intent
        }
    }


    // Preference ids: 1 first name, 11 parental origin, 15 occupation
    private fun getValidationError(): String {
        var messageId = ""
        // An empty result means the answer is valid. For example, "  " with type 11 trims to blank
        // and returns msg_valid_origin.
        val value = viewModel.titleLiveData.value.toString()
        if (TextUtils.isEmpty(value.trim())) {
            messageId = when (preferenceType) {
                1 -> resources.getString(R.string.msg_enter_first_name)
                11 -> resources.getString(R.string.msg_valid_origin)
                15 -> resources.getString(R.string.msg_valid_occupation)
                else -> resources.getString(R.string.msg_valid_someone)
            }
        }
        return messageId
    }


    override fun setupViews() {
        super.setupViews()
        intent.apply {
            if (extras != null) {
                // Without extras both types stay 0. With extras, the !! casts throw if either key
                // is missing or is not an Int.
                preferenceType =
                    (extras?.get("pref_data") as Int?)!!
                profileType =
                    (extras?.get("profile_type") as Int?)!!
            }
        }
    }


    // Preference id 20 is the free-text "looking for" answer, which needs at least 30 characters
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSave -> {
                var validationError = getValidationError()
                // Type 20 ignores the generic result and runs its own two checks below. Every
                // other type saves only when getValidationError returned an empty string.
                if (TextUtils.isEmpty(validationError) || preferenceType == 20) {
                    if(preferenceType == 20){
                        var validationValueTxt = viewModel.titleLiveData.value.toString()
                        if(TextUtils.isEmpty(validationValueTxt.trim())){
                            CommonUtils.instance.showUserLikePopup(this,getString(R.string.msg_valid_someone),
                                { }
                            )
                            return
                        }
                    }

                    if(preferenceType == 20){
                        // Counts the untrimmed text in editLookingFor rather than titleLiveData.
                        // With the 200-character filter set in setupUi, accepted lengths run from
                        // 30 to 200, so 29 characters shows the popup and 30 passes.
                        var validationValueTxt = binding.editLookingFor.text.toString().length
                        if(validationValueTxt < 30){

                            CommonUtils.instance.showUserLikePopup(this,getString(R.string.msg_min_char_looking_for),
                                { }
                            )
                            return
                        }
                    }

                    // Sends the trimmed answer. The activity closes only when the observer
                    // receives a UserResponse.
                    this.viewModel.updatePreferenceAnswer(
                            true, this.profileId,
                            this.preferenceType, viewModel.titleLiveData.value.toString().trim()
                    )

                } else {
                    CommonUtils.instance.showToast(this, validationError)
                }
            }
        }
    }

    override fun setupUi() {
        // maxDistance is how the layout receives the preference type.
        binding.maxDistance = preferenceType

        binding.profile = viewModel
        initToolbar(findViewById<Toolbar>(ViewIds.toolbar), getString(R.string.lbl_edit_profile))

        binding.editUserName.filters = arrayOf(CommonUtils.instance.getSurrogateFilter())
        // Every field drops surrogate characters, and only the looking-for field is also capped,
        // at 200 characters.
        binding.editLookingFor.filters = arrayOf(CommonUtils.instance.getSurrogateFilter(), InputFilter.LengthFilter(200))
        binding.editValue.filters = arrayOf(CommonUtils.instance.getSurrogateFilter())
        binding.editOccupation.filters = arrayOf(CommonUtils.instance.getSurrogateFilter())
        binding.editLookingFor.hint = getString(R.string.hint_looking_for_signUp)
        // The fetch is keyed by profileType, while the list entry below is matched by
        // preferenceType.
        viewModel.fetchPreferenceItem(true, profileType)
        viewModel.resultLiveData.observe(this, Observer {
            when (it) {
                is Resource.Failure -> {
                    // Failure hides the progress dialog, while ErrorMessage only shows the
                    // session-expired dialog.
                    showAppToast(application, it.message.toString())
                    dismissProgressDialog()
                }
                is Resource.ErrorMessage -> {
                    CommonUtils.instance.showSessionExpiredDialog(
                            resources.getString(R.string.lbl_session_expired_msg), this, prefs
                    )
                }
                is Resource.SuccessWithData<*> -> {
                    dismissProgressDialog()
                    when (it.value) {

                        is UserResponse -> {
                                if (it.message != null) {
                                    CommonUtils.instance.showToast(this, it.message)
                                }
                                finish()

                        }

                        is PreferenceListResponse -> {

                            // Each matching entry sets the title. If several entries share the id,
                            // the last one processed wins.
                            if(!it.value.responseData?.list.isNullOrEmpty()){

                                it.value.responseData?.list?.forEach {
                                    if (it.iPreferenceId == preferenceType) {
                                        binding.tvTitle.text = it.txPreference.stringOrDefault()
                                        val answers = it.vPreferenceAnswer
                                        if (answers != null && answers.isNotEmpty()) {
                                            // Sets titleLiveData only when the first answer is
                                            // non-empty, so a blank stored answer leaves the
                                            // current value unchanged.
                                            if (!answers[0].vAnswer.isNullOrEmpty())
                                                viewModel.titleLiveData.value = answers[0].vAnswer
                                        }
                                    }
                                }

                            }
                        }
                    }
                }

                is Resource.BooleanResult -> {
                    // true shows the progress dialog and false dismisses it.
                    if (it.success as Boolean) {
                        showProgressDialog(this)
                    } else {
                        dismissProgressDialog()
                    }
                }

                is Resource.Empty<*> -> {
                    // A null message is shown as an empty string.
                    CommonUtils.instance.showOkDialog(this, message = it.message ?: "")
                }
            }
        })

        binding.saveButton.setOnClickListener(this)

    }
}
