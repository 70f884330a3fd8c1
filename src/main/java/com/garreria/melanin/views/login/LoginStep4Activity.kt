/*
 * Runs a sign-up step where the user picks a height from a wheel and sees body type options in a
 * wrapping list. setupUi wires the binding, adapter and wheel, then subscribes one observer to
 * viewModel.result. onResume asks for the step 4 preferences, so they reload each time the screen
 * returns. The observer restores saved height and body type answers from a preference list, opens
 * step 5 on a user response whose profile step is 5, and toggles a progress dialog on boolean
 * results. Tapping next sends the height parsed from the wheel's current label along with the last
 * stored preference list object.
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
import com.garreria.melanin.ViewIds
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.LookingForBindingBase
import com.garreria.melanin.models.PreferenceOptions
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.HeightOptions2
import com.garreria.melanin.utils.logError
import com.garreria.melanin.utils.nullSafe
import com.garreria.melanin.utils.stringOrDefault
import com.garreria.melanin.viewmodel.PreferencesViewModel
import kotlin.reflect.KClass

class LoginStep4Activity :
    BaseActivity<PreferencesViewModel, LookingForBindingBase>(),
    View.OnClickListener {

    /**
     * The tag is taken from LoginStep3Activity's class name, so log lines from this screen carry
     * that name.
     */
    private val tagName = LoginStep3Activity::class.java.simpleName

    /**
     * Starts empty and is replaced by each preference list response that has responseData; it is
     * passed unchanged to submitHeightPreference.
     */
    private var preferenceData = PreferencelistobjectResponse()

    companion object Launcher {
        // Only builds the intent; starting it is up to the caller.
        fun createIntent(context: Context) =
            Intent(context, LoginStep4Activity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override val layoutId: Int get() =
        R.layout.activity_login_step4

    override val viewModelClass: KClass<PreferencesViewModel> get() =
        PreferencesViewModel::class

    override fun setupUi() {
        binding.viewModel = viewModel

        val manager = FlexboxLayoutManager(this)
        manager.setFlexDirection(0)
        manager.setJustifyContent(0)

        binding.rvBodyType.setLayoutManager(manager)
        binding.rvBodyType.setAdapter(viewModel.optionAdapter)

        // heightList must be filled before the wheel index is used to read it below.
        viewModel.heightList = HeightOptions2.getHeightOptions()
        // The wheel is read before setItems, so the index reflects whatever the widget holds at
        // that moment. Index 0 stores its label as is, while other indexes go through
        // extractBetweenMarkers; onClick compares selectedHeight with "Select Height" to choose
        // between the toast and a submit.
        if (binding.heightLoop.getSelectedItem() == 0) {
            viewModel.selectedHeight = viewModel.heightList[binding.heightLoop.getSelectedItem()]
        } else {
            var heightLabel =
                viewModel.heightList[binding.heightLoop.getSelectedItem()]
            viewModel.selectedHeight = extractBetweenMarkers(heightLabel)
        }
        binding.heightLoop.setItems(viewModel.heightList)
        binding.heightLoop.setListener {
            // The height is recomputed from the wheel's current index on every change.
            viewModel.selectedHeight = formatHeight(viewModel.heightList, binding.heightLoop.getSelectedItem())
        }

        // The wheel is reset to the first entry after its items and listener are set.
        binding.heightLoop.setInitPosition(0)
        // Redraws whatever options preferenceOption already holds before the preferences are
        // fetched again.
        viewModel.optionAdapter.notifyDataSetChanged()
        observeViewModel()
        setClickListeners()
    }

    private fun observeViewModel() {
        // The observer is tied to this activity's lifecycle, and setupUi registers it once.
        viewModel.result.observe(this, observer)
    }


    private fun setClickListeners() {
        // Both back controls send their clicks to onClick, which branches on view id; a view whose
        // id matches no branch does nothing there.
        findViewById<AppCompatImageView>(ViewIds.imgBack).setOnClickListener(this)
        binding.backIcon.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack ->
                super.onBackPressed()
            R.id.imgNext -> {
                // when(true) takes the first branch whose condition is true, so an unselected
                // height shows a toast instead of submitting.
                when (true) {
                    (viewModel.selectedHeight.equals("Select Height")) -> CommonUtils
                        .showToast(this, getString(R.string.lbl_select_height))
                    else -> viewModel.submitHeightPreference(4, preferenceData,
                        parseHeight(viewModel.selectedHeight))
                }
            }
        }
    }

    /**
     * The observer is typed as Any, so each branch below is a runtime type check on the emitted
     * Resource.
     */
    private val observer = Observer<Any> {
        when (it) {
            is Resource.Success<*> ->
                when {
                    (it.value is PreferenceListResponse) -> {
                        // The list object is kept so submitHeightPreference sends it back. A null
                        // responseData keeps the last list.
                        preferenceData = (it.value as PreferenceListResponse).responseData ?: preferenceData

                        (it.value as PreferenceListResponse).responseData?.list?.forEach { response ->
                            when (response.iPreferenceId) {
                                // Height: select the matching entry in the height wheel
                                9 -> {
                                    viewModel.occupation.value =
                                        response.txPreference.stringOrDefault()

                                    // Stays 0 when no label contains the answer, so the wheel then
                                    // goes to its first entry.
                                    var position = 0

                                    response.vPreferenceAnswer?.takeIf { answers -> answers.isNotEmpty() }?.let {
                                        viewModel.heightList.forEachIndexed { index, data ->
                                            if (!it[0].vAnswer.isNullOrEmpty()) {
                                                // This is a substring match, so when several entries
                                                // contain the answer, the last one wins. Only the
                                                // first answer is read, and an empty answer list
                                                // is skipped.
                                                if (data.contains(it[0].vAnswer!!)) {
                                                    position = index
                                                }
                                            }
                                        }
                                        // This sits inside the let, so the wheel keeps its
                                        // position when the answer list is null or empty.
                                        binding.heightLoop.setCurrentPosition(position)
                                    }

                                }
                                // Body type: rebuild the options and mark the saved answer
                                10 -> {
                                    viewModel.religion.value =
                                        response.txPreference.stringOrDefault()

                                    var position = 0
                                    response.vPreferenceOption?.let {

                                        // The options are cleared only when the response has a
                                        // non-null option list; otherwise the previous options
                                        // stay.
                                        viewModel.preferenceOption.clear()
                                        it.forEach {
                                            viewModel.preferenceOption.add(
                                                PreferenceOptions(
                                                    it.iOptionId,
                                                    it.vOption,
                                                    false))
                                        }
                                    }
                                    response.vPreferenceAnswer?.takeIf { answers -> answers.isNotEmpty() }?.let {
                                        // For example, with options whose ids are 3, 7 and 9 and a
                                        // saved answer of 7, only the middle entry is marked and
                                        // position becomes 1.
                                        viewModel.preferenceOption.forEachIndexed { index, data ->
                                            if (it[0].iOptionId != 0) {
                                                // An answer id of 0 leaves every isSelected flag as
                                                // it was, and position stays 0.
                                                if (data.iOptionId == it[0].iOptionId) {
                                                    position = index;
                                                    data.isSelected = true
                                                } else {
                                                    data.isSelected = false
                                                }
                                            }
                                            // These are set on every pass through the loop, so
                                            // after it they point at the matched index, or at
                                            // index 0 when nothing matched.
                                            viewModel.optionAdapter.selectedPosition = position
                                            viewModel.selectedOption =
                                                viewModel.preferenceOption[position]
                                        }
                                    }

                                    viewModel.optionAdapter.notifyDataSetChanged()
                                    // Scrolls so the marked option is visible after the adapter
                                    // redraws.
                                    binding.rvBodyType.scrollToPosition(position)
                                }
                            }
                        }
                    }
                    else -> {
                        // Any success that is not a PreferenceListResponse is cast to
                        // UserResponse; only profile step 5 leads to navigation, and any other
                        // step does nothing here.
                        if ((it.value as UserResponse).responseData!!.tiIsProfileStep == 5) {
                            startActivity(Intent(LoginStep5Activity.createIntent(this)))
                        }
                    }
                }
            is Resource.ErrorMessage ->
                CommonUtils.showSessionExpiredDialog(getString(R.string.lbl_session_expired_msg),
                    this,
                    prefs)
            is Resource.BooleanResult -> {
                // true shows the progress dialog and false dismisses it.
                when (true) {
                    (it.success as Boolean) -> showProgressDialog(this)
                    else -> dismissProgressDialog()
                }
            }
            is Resource.Failure -> {
                // The log uses value while the toast uses message, so the two can show different
                // text.
                Log.e(tagName, "Message: ${it.value}")
                CommonUtils.showToast(this, it.message.toString())
            }

            is Resource.StatusCode -> {
                // nullSafe turns the possibly null id into an Int before it is looked up with
                // getString.
                CommonUtils.showToast(this, getString(it.id.nullSafe()))
            }
            is Resource.Idle<*> -> {
                CommonUtils.showToast(this, getString(it.id.nullSafe()))
                Log.e(tagName, "Message")
            }
            is Resource.ErrorCode ->
                CommonUtils.showOkDialog(this, message = getString(it.id.nullSafe()))

        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from step 5 reloads the saved answers; the 4 matches
        // the step passed to submitHeightPreference.
        viewModel.fetchPreferences(4)
    }

    // Extracts the value in parentheses; the first and last entries carry "<" / ">" markers
    private fun parseHeight(height: String?): String {

        try {
            // The height argument only gates the parse; the label is always read again from the
            // wheel's current index.
            if (height != null) {

                // Index 1 is split on "(<", the last index on "(>", and every other index, 0
                // included, on "(". For example, a label "A (<x )" at index 1 gives "x )" after
                // the first split, "x " after the second, and "x" after trim.
                if (binding.heightLoop.getSelectedItem() == 1) {
                    val label =
                        viewModel.heightList[binding.heightLoop.getSelectedItem()]
                    return label.split("(<")[1].split(")")[0].trim()
                } else if (binding.heightLoop.getSelectedItem() == viewModel.heightList.size - 1) {
                    val label =
                        viewModel.heightList[binding.heightLoop.getSelectedItem()]
                    return label.split("(>")[1].split(")")[0].trim()
                } else {
                    val label =
                        viewModel.heightList[binding.heightLoop.getSelectedItem()]
                    return label.split("(")[1].split(")")[0].trim()
                }

            }
        } catch (e: Exception) {
            // Any exception, such as a label without the expected marker making index 1 of the
            // split out of range, is logged, and the method then returns an empty string.
            e.stackTrace.logError()
        }
        // An empty string is returned both for a null height and after a caught exception.
        return ""
    }
}
