/*
 * Shows the options of one preference, restores the saved answer, and saves the user's choice.
 * setupViews reads the preference id, profile type and edit flag from the intent extras that
 * createIntent writes, and setupUi depends on those fields already being set. setupUi starts a
 * fetch, picks the layout and adapter for the preference id, and observes resultLiveData. A
 * PreferenceListResponse fills the view model's preferenceOptions and answers lists and marks the
 * saved option. The Save click builds the answer and submits it, and a UserResponse then closes
 * the screen.
 */
package com.garreria.melanin.views.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.base.network.model.PreferenceListResponse
import com.base.network.model.UserResponse
import com.google.android.flexbox.FlexboxLayoutManager
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.AbstractRecyclerBinding
import com.garreria.melanin.models.PreferenceOptions
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.showAppToast
import com.garreria.melanin.utils.stringOrDefault
import com.garreria.melanin.viewmodel.PreferenceViewModel
import com.garreria.melanin.views.login.adapter.PreferenceMultiSelectorAdapter

class OptionProfileSelectionActivity : BaseActivity<PreferenceViewModel, AbstractRecyclerBinding>(),
    View.OnClickListener {
    /**
     * Selects the layout and the selection mode: 18 uses a vertical list, 19 is multi-select, and
     * any other id is single-select in flexbox rows.
     */
    private var preferenceId: Int = 0
    /**
     * Passed to fetchPreferenceItem only when the screen is not in edit mode.
     */
    private var profileType: Int = 0
    /**
     * Chooses the fetch call, the toolbar title and which save call onClick makes.
     */
    private var isFromEdit: Boolean = false
    /**
     * Copied from the matching item's iProfileType when the list arrives, so a save before that
     * sends 0.
     */
    private var selectedProfileType: Int = 0


    // Preference 19 is multi-select and needs at least one answer.
    private fun hasValidSelection(): Boolean {
        if (preferenceId == 19) {
            if (viewModel.answers.isEmpty()) return false
        }
        // Every other preference passes, and its answer comes from viewModel.selectedPreference.
        return true
    }

    override fun setupViews() {
        super.setupViews()
        // Without pref_data all three fields keep their defaults of 0, 0 and false.
        if (intent.extras != null && intent.extras!!["pref_data"] != null) {
            preferenceId = intent.extras!!["pref_data"] as Int
            // profile_type must be present whenever pref_data is, because a missing value fails
            // the non-null Int cast.
            profileType = intent.extras!!["profile_type"] as Int
            isFromEdit = intent.extras!!.getBoolean("is_from", false)
        }

    }


    /**
     * Only the Save button is handled here. setupUi registers it as a listener.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSave -> {
                if (hasValidSelection()) {
                    // Joins the multi-select answers with commas: answers ["3","7","9"] become
                    // "3,7,9", and no answers leave an empty string.
                    var anonumber = ""
                    if (preferenceId == 19) {

                        for (ansVal in viewModel.answers) {
                            if (anonumber.isEmpty()) {
                                anonumber = ansVal
                            } else {
                                anonumber += ",$ansVal"
                            }
                        }
                    }

                    // In edit mode submitPreferenceAnswer is called with an extra null argument.
                    // Otherwise updatePreferenceAnswer is called. Single-select sends the chosen
                    // option id as text.
                    if (isFromEdit) {
                        viewModel.submitPreferenceAnswer(
                            true,
                            selectedProfileType,
                            preferenceId,
                            if (preferenceId != 19) viewModel.selectedPreference.iOptionId.toString() else anonumber,
                            null
                        )
                    } else {
                        viewModel.updatePreferenceAnswer(
                            true,
                            selectedProfileType,
                            preferenceId,
                            if (preferenceId != 19) viewModel.selectedPreference.iOptionId.toString() else anonumber
                        )
                    }

                } else {
                    // This is reached only for preference 19 when no answer is selected.
                    val msg = resources.getString(R.string.msg_min_lan_alert)
                    CommonUtils.showToast(
                        this@OptionProfileSelectionActivity,
                        msg
                    )
                }
            }
        }
    }

    /**
     * Assigned in setupUi before the observer that calls notifyDataSetChanged on it is registered.
     */
    private lateinit var preferenceMultiSelectorAdapter: PreferenceMultiSelectorAdapter

    override val viewModelClass = PreferenceViewModel::class
    override val layoutId = R.layout.activity_option_profile_selection

    /**
     * The extra keys written here must match the ones setupViews reads back.
     */
    companion object IntentFactory {
        fun createIntent(
            context: Context,
            preferenceId: Int,
            profileType: Int,
            isFromEdit: Boolean = false
        ): Intent {
            val intent = Intent(context, OptionProfileSelectionActivity::class.java)
            intent.putExtra("pref_data", preferenceId)
            intent.putExtra("profile_type", profileType)
            intent.putExtra("is_from", isFromEdit)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setupUi() {
        // Edit mode loads the user's saved preference list, and any other mode loads the items for
        // profileType. The observer below applies the matching response.
        if (isFromEdit) {
            viewModel.fetchUserPreferenceList(true)
        } else {
            viewModel.fetchPreferenceItem(true, profileType)
        }
        if (isFromEdit) {
            initToolbar(
                findViewById(ViewIds.toolbar),
                getString(R.string.lbl_edit_preference)
            )
        } else {
            initToolbar(findViewById(ViewIds.toolbar), getString(R.string.lbl_edit_profile))

        }
        // Built over the view model's preferenceOptions and answers lists, which the observer
        // refills before notifying it. Its item callback does nothing.
        preferenceMultiSelectorAdapter =
            PreferenceMultiSelectorAdapter(
                viewModel.preferenceOptions,
                viewModel.answers
            ) {

            }

        // In Flexbox constants, 0 means row direction and start justification, so chips wrap left
        // to right. Preferences 19 and the default reuse this manager.
        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.setFlexDirection(0)
        layoutManager.setJustifyContent(0)
        binding.rvList.layoutManager = layoutManager
        // Preference 18 swaps in a vertical LinearLayoutManager with describeAnimalAdapter.
        // Preference 19 uses the multi-select adapter, and every other id uses the shared
        // single-select adapter.
        when (preferenceId) {
            18 -> {
                binding.rvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
                binding.rvList.adapter = viewModel.describeAnimalAdapter
            }

            19 -> {
                binding.rvList.layoutManager = layoutManager
                binding.rvList.adapter = preferenceMultiSelectorAdapter
            }

            else -> {
                binding.rvList.layoutManager = layoutManager
                binding.rvList.adapter = viewModel.preferenceSelectorAdapter
            }
        }
        viewModel.resultLiveData.observe(this, Observer {
            when (it) {
                is Resource.Failure -> {
                    showAppToast(application, it.message.toString())
                    dismissProgressDialog()
                }

                is Resource.ErrorMessage -> {
                    // An ErrorMessage result is treated as an expired session.
                    val msg = resources.getString(R.string.lbl_session_expired_msg)
                    CommonUtils.showSessionExpiredDialog(msg, this@OptionProfileSelectionActivity, prefs)
                }

                is Resource.SuccessWithData<*> -> {
                    dismissProgressDialog()
                    when (val result = it.value) {
                        is PreferenceListResponse -> {
                            result.responseData?.list?.let {
                                for (item in it) {

                                    // Only the entry whose iPreferenceId equals preferenceId is
                                    // applied, and all other entries are ignored.
                                    if (item.iPreferenceId != null && item.iPreferenceId == preferenceId) {

                                        // A null iProfileType on the matching entry throws here.
                                        selectedProfileType = item.iProfileType!!
                                        binding.tvTitle.text = item.txPreference.stringOrDefault()

                                        // Index of the saved option. It stays 0 when nothing
                                        // matches, so the first option becomes the selection.
                                        var po = 0
                                        item.vPreferenceOption?.let { vPreferenceOption ->
                                            viewModel.preferenceOptions.clear()
                                            // Options are rebuilt unselected, and the saved answer
                                            // is marked afterwards.
                                            vPreferenceOption.forEach {
                                                viewModel.preferenceOptions.add(
                                                    PreferenceOptions(
                                                        it.iOptionId,
                                                        it.vOption,
                                                        false
                                                    )
                                                )
                                            }
                                        }

                                        // Multi-select restores every saved option id into
                                        // answers, which are the values the adapter shows and
                                        // onClick joins.
                                        if (preferenceId == 19) {

                                            item.vPreferenceAnswer?.let { vPreferenceAnswer ->
                                                viewModel.answers.clear()

                                                vPreferenceAnswer.forEach {
                                                    // Answers with no option id, or 0, are skipped, so they
                                                    // never count toward the minimum of one and are
                                                    // never sent on save.
                                                    if (it.iOptionId != null && it.iOptionId != 0) {
                                                        viewModel.answers.add(it.iOptionId.toString())
                                                    }
                                                }
                                            }
                                            preferenceMultiSelectorAdapter.notifyDataSetChanged()

                                        } else {
                                            // Single-select compares each option with the first
                                            // saved answer only. With option ids [5, 8, 11] and
                                            // answer 8, the flags become false, true, false and po
                                            // becomes 1.
                                            item.vPreferenceAnswer?.let { vPreferenceAnswer ->

                                                viewModel.preferenceOptions.forEachIndexed { index, preferenceOptions ->
                                                    if (vPreferenceAnswer.isNotEmpty()) {
                                                        if (preferenceOptions.iOptionId == vPreferenceAnswer[0].iOptionId) {
                                                            preferenceOptions.isSelected = true
                                                            po = index
                                                        } else {
                                                            preferenceOptions.isSelected = false
                                                        }
                                                    }

                                                    // Position and selectedPreference are reassigned on
                                                    // each pass, so they end at the final po. An empty
                                                    // answer list leaves the flags alone and selects
                                                    // index 0, and an empty option list sets nothing.
                                                    if (preferenceId == 18) {
                                                        viewModel.describeAnimalAdapter.selectedPosition = po
                                                    } else {
                                                        viewModel.preferenceSelectorAdapter.selectedPosition = po
                                                    }
                                                    viewModel.selectedPreference = viewModel.preferenceOptions[po]
                                                }
                                            }
                                            // Refreshes whichever adapter was attached in the when
                                            // above and scrolls the selected option into view.
                                            binding.rvList.adapter?.notifyDataSetChanged()
                                            binding.rvList.scrollToPosition(po)

                                        }
                                    }
                                }
                            }
                        }
                        is UserResponse -> {
                            // A UserResponse is the save result: its message, if any, is shown and
                            // the screen closes.
                            it.message?.let { it1 ->
                                CommonUtils.showToast(this@OptionProfileSelectionActivity, it1)
                            }
                            finish()

                        }
                    }
                }
                is Resource.BooleanResult -> {
                    // The Boolean flag shows the progress dialog when true and hides it when
                    // false.
                    if (it.success as Boolean) {
                        showProgressDialog(this@OptionProfileSelectionActivity)
                    } else {
                        dismissProgressDialog()
                    }
                }

                is Resource.Empty<*> -> {
                    // A null message is shown as an empty string.
                    CommonUtils.showOkDialog(this, message = it.message ?: "")
                }
            }
        })

        // Routes Save clicks to onClick.
        binding.btnSave.setOnClickListener(this)
    }


}
