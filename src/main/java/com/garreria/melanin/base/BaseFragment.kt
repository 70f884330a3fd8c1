/*
 * Sets up fragments that inflate a data-binding layout, get a view model of a declared class and
 * open shared preferences before passing control to the subclass's setup. The order matters:
 * onCreateView fills binding, then onViewCreated creates viewModel and prefs and only then calls
 * setup. Activity results come back through a stored callback, and permission results go to the
 * view model. The fragment also keeps at most one progress dialog reference and can open the
 * in-app bottom sheet.
 */
package com.garreria.melanin.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.garreria.melanin.R
import com.garreria.melanin.factory.ViewModelFactory
import com.garreria.melanin.utils.PreferenceHelper
import com.garreria.melanin.views.profile.fragment.InAppBottomSheet
import com.obrolio.basecode.CustomProgressDialog
import kotlin.reflect.KClass

/**
 * Base fragment with required set-up of ViewDataBinding & ViewModel
 */
abstract class BaseFragment<V : BaseViewModel, B : ViewDataBinding> : Fragment() {

    /**
     * Used as the key for ViewModelProvider in onViewCreated, so each subclass gets a view model
     * of exactly this class.
     */
    protected abstract val viewModelClass: KClass<V>

    /**
     * Set in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: V
    /**
     * Set in onCreateView, before viewModel and prefs exist.
     */
    protected lateinit var binding: B
    protected abstract val layoutId: Int
    protected lateinit var prefs: SharedPreferences
    protected abstract fun setup()
    /**
     * Holds only the latest callback: a second startForResult before the first result arrives
     * replaces the first callback.
     */
    private var resultCallback: ((Int, Intent?) -> Unit)? = null
    private var progressDialog: CustomProgressDialog? = null

    fun showProgressDialog(
        mContext: Context, title: String = "",
        message: String = getString(R.string.default_loading_message)
    ) {
        // Dismisses any previous dialog before the reference is overwritten, so an earlier dialog
        // is not left on screen with nothing pointing to it.
        progressDialog?.dismiss()
        progressDialog = CustomProgressDialog(mContext).apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            // The default empty title leaves the dialog without a title.
            if (title.isNotEmpty()) setTitle(title)
            setMessage(message)
            show()
        }
    }

    // 65533 is the request code reserved for results dispatched to resultCallback
    private fun dispatchForResult(intent: Intent, callback: (Int, Intent?) -> Unit)
    {
        resultCallback = callback
        startActivityForResult(intent, 65533)
    }

    /**
     * The callback runs only for RESULT_OK; cancelled or other result codes reach no callback.
     */
    fun startForResult(intent: Intent,callback: (Intent?) -> Unit)
    {
        dispatchForResult(intent) { resultCode, data ->

            if(resultCode == Activity.RESULT_OK)
            {   callback(data)}
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with other request codes skip the callback and only go to super.
        if (resultCallback != null && requestCode == 65533) {
            resultCallback!!(resultCode, data)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // Lets LiveData bound in the layout update the views while this fragment is active.
        binding.lifecycleOwner = this
        return binding.root
    }

   override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // Passed to the view model before the framework's default handling.
        viewModel.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the view model is kept across configuration changes and
        // cleared with the fragment.
        viewModel = ViewModelProvider(this, ViewModelFactory(requireActivity().application)).get(viewModelClass.java)
        prefs = PreferenceHelper.getCustomPrefs(requireContext())
        // Runs last, so subclasses can use binding, viewModel and prefs inside setup.
        setup()

    }




    fun dismissProgressDialog() {
        // The reference is cleared only when the dialog is showing; a dialog that is already
        // hidden stays referenced until the next show call.
        if (progressDialog != null && progressDialog!!.isShowing) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
    }

    /**
     * Passes isFrom under the "is_from" argument, gives the sheet this fragment's prefs and makes
     * it non-cancelable; the fragment must be attached, or the activity cast throws.
     */
    fun showInAppBottomSheet(isFrom:String) {
        val mArgs = Bundle()
        mArgs.putString("is_from",isFrom )
        val info = InAppBottomSheet()
        info.prefs = prefs
        info.isCancelable = false
        info.setStyle(
            DialogFragment.STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
        info.arguments = mArgs
        info.show((activity as FragmentActivity?)!!.supportFragmentManager, InAppBottomSheet::class.java.name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
