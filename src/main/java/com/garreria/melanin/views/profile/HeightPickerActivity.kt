/*
 * Shows a looping wheel of height entries and saves the chosen one as the answer to preference 9.
 * setupUi requests the preference list, fills the wheel from HeightOptions2 and registers a
 * listener that copies the inner text of the chosen entry into selectedHeight. The resultLiveData
 * observer restores the saved answer, toggles the progress dialog and closes the screen once a
 * UserResponse arrives. The save click sends selectedHeight with profileType, and profileType is
 * only set when preference 9 is loaded.
 */
package com.garreria.melanin.views.profile

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.base.network.model.PreferenceListResponse
import com.base.network.model.UserResponse
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.AbstractLoopPickerBinding
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.HeightOptions2
import com.garreria.melanin.utils.logError
import com.garreria.melanin.utils.showAppToast
import com.garreria.melanin.utils.stringOrDefault
import com.garreria.melanin.viewmodel.PreferenceViewModel
import com.weigan.loopview.OnItemSelectedListener

class HeightPickerActivity : BaseActivity<PreferenceViewModel, AbstractLoopPickerBinding>(), View.OnClickListener {
    override val viewModelClass = PreferenceViewModel::class
    override val layoutId: Int=R.layout.activity_height_picker

    /**
     * An empty value means nothing is chosen, and save then refuses to send it.
     */
    private var selectedHeight: String = ""
    /**
     * Set from preference 9 when the list loads; it stays 0 if that preference never arrives.
     */
    private var profileType: Int = 0

    // Extracts the value between "(<" and ")" of the selected list entry
    fun getSelectedHeight(): String {
        return try {
            // For an entry shaped like "A (<B)" this yields "B"; an entry without "(<" makes index
            // [1] throw, and the catch returns an empty string.
            heightList[binding.heightLoop.selectedItem].split("(<")[1].split(")")[0].trim()
        } catch (ex: Exception) {
            logError(ex.stackTrace)
            ""
        }
    }

    private val heightList = HeightOptions2.getHeightOptions()

    companion object {
        // Builds an explicit intent with no extras.
        fun createIntent(context: Context) = Intent(context, HeightPickerActivity::class.java)
    }


    override fun setupUi() {
        // The reply arrives through resultLiveData, observed below, where it restores the wheel
        // position.
        viewModel.fetchPreferenceItem(true,4)
        val toolbar = findViewById<Toolbar>(ViewIds.toolbar)
        initToolbar(toolbar, getString(R.string.lbl_edit_profile))
        selectedHeight = getSelectedHeight()
        binding.heightLoop.setItems(heightList)
        // Called by the wheel when a turn settles, and below when the saved height is shown.
        val onHeightSelected = OnItemSelectedListener { index ->
            if (index == 0) {
                setSelectedHeight("")
            } else if (index == 1) {
                setSelectedHeight(
                    heightList[index].split(
                        "(<"
                    )[1].split(")")[0].trim()
                )
            } else if (index == heightList.size - 1) {
                setSelectedHeight(
                    heightList[index].split(
                        "(>"
                    )[1].split(")")[0].trim()
                )
            } else {
                setSelectedHeight(
                    heightList[index].split(
                        "("
                    )[1].split(")")[0].trim()
                )
            }
        }
        binding.heightLoop.setListener(onHeightSelected)

        if (selectedHeight.isNotEmpty()) {
            binding.heightLoop.setInitPosition(heightList.indexOf(selectedHeight))
        } else {
            // With no choice yet, the wheel starts at the first entry.
            binding.heightLoop.setInitPosition(0)
        }
        viewModel.resultLiveData.observe(this, {
            when (it) {
                is Resource.Failure -> {
                    // On failure the message is shown as a toast and any progress dialog is
                    // closed.
                    this@HeightPickerActivity.showAppToast(application, it.message.toString())
                    dismissProgressDialog()
                }

                is Resource.ErrorMessage -> {
                    // An ErrorMessage result is handled as an expired session.
                    CommonUtils.instance.showSessionExpiredDialog(
                        resources.getString(R.string.lbl_session_expired_msg),
                        this@HeightPickerActivity,
                        prefs
                    )

                }
                is Resource.SuccessWithData<*> -> {
                    dismissProgressDialog()
                    if (it.value is PreferenceListResponse) {
                        val response = (it.value as PreferenceListResponse).responseData
                        if (response != null) {
                            response.list?.let {
                                it.forEach { item ->
                                    if (item.iPreferenceId == 9) {
                                        profileType = item.iProfileType!!
                                        binding.tvHeight.text = item.txPreference.stringOrDefault()

                                        var selectedHeightIndex = 0
                                        // Each entry that contains the first saved answer
                                        // overwrites the index, so the last match wins. If entries
                                        // 3 and 7 both contain it, 7 is chosen. If nothing
                                        // matches, the index stays 0.
                                        item.vPreferenceAnswer?.takeIf { answers -> answers.isNotEmpty() }?.let {
                                             heightList.forEachIndexed { index, s ->
                                                if (!it[0].vAnswer.isNullOrEmpty() && s.contains(
                                                        it[0].vAnswer!!
                                                    )
                                                ) {
                                                    selectedHeightIndex = index
                                                }
                                            }
                                            binding.heightLoop.setCurrentPosition(selectedHeightIndex)
                                            // Calling the listener directly sets selectedHeight
                                            // from the restored index, so save works without the
                                            // user turning the wheel.
                                            onHeightSelected.onItemSelected(selectedHeightIndex)
                                        }

                                    }
                                }
                            }
                        }
                    }else if(it.value is UserResponse){
                       // A UserResponse is the reply to the save, so its message is shown and the
                       // screen closes.
                       it.message?.let {
                           CommonUtils.instance.showToast(this@HeightPickerActivity,it)
                       }
                        finish()
                    }

                }

                is Resource.Empty<*> -> {
                    // An Empty result shows an OK dialog, with a blank message when none was
                    // given.
                    CommonUtils.instance.showOkDialog(
                        this@HeightPickerActivity,
                        message = it.message ?: ""
                    )
                }
                is Resource.BooleanResult -> {
                    // A true result opens the progress dialog and a false one closes it.
                    if (it.success as Boolean) {
                        this@HeightPickerActivity.showProgressDialog(this@HeightPickerActivity)
                    } else {
                        dismissProgressDialog()
                    }
                }
            }
        })
        binding.btnSave.setOnClickListener(this)
    }

    fun setSelectedHeight(selectedHeight: String) {
        this.selectedHeight = selectedHeight
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnSave -> {
                // A blank choice only shows a toast, and no request is sent.
                if (selectedHeight.isEmpty()) {

                    CommonUtils.instance.showToast(
                        this, getString(
                            R.string.lbl_select_height
                        )
                    )

                } else {
                    // Sends the profile type from the loaded preference, preference id 9 and the
                    // extracted height text.
                    viewModel.updatePreferenceAnswer(true,profileType,9,selectedHeight)

                }
            }
        }
    }
}
