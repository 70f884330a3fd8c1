/*
 * Runs a password entry screen that reads a mobile number and ISD code from the launching intent
 * and submits them with the typed password through AuthViewModel.login. The layout is bound to the
 * shared view model, so its password LiveData drives the selected state while its result LiveData
 * is routed through one observer. Each Resource subtype maps to one reaction: a toast, an OK
 * dialog, a session-expired dialog, showing or hiding the progress dialog, or closing the screen
 * on success.
 */
package com.garreria.melanin.views.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.base.network.model.CommonResponse
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.TextInputBinding
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.nullSafe
import com.garreria.melanin.viewmodel.AuthViewModel

class ChangePasswordActivity : BaseActivity<AuthViewModel, TextInputBinding>(),
    View.OnClickListener {

    private val logTag: String? = VerificationCodeActivity::class.java.simpleName
    /**
     * Both keep their empty defaults unless the intent carries a mobile extra.
     */
    private var mobile: String? = ""
    private var isdCode: String? = ""
    override val viewModelClass = AuthViewModel::class
    override val layoutId: Int
        get() = R.layout.activity_change_password

    companion object Launcher {
        fun createIntent(context: Context): Intent = Intent(context, ChangePasswordActivity::class.java)
    }

    /**
     * Resource.Success is handled only when its value is a CommonResponse; any other success
     * payload is ignored and the screen stays open.
     */
    private val responseObserver = Observer<Any> { result ->
        when (result) {
            is Resource.Success<*> -> {
                val response = result.value
                when (response) {
                    is CommonResponse -> {
                        val responseMessage = response.responseMessage!!
                        CommonUtils.showToast(this, responseMessage)
                        finish()
                    }
                }
            }
            is Resource.StatusCode -> {
                // StatusCode, Idle and ErrorCode each carry a string resource id that is resolved
                // before being shown.
                val message: String = getString(result.id.nullSafe())
                CommonUtils.showToast(this, message)
            }
            is Resource.Failure -> {
                Log.e(logTag, "Message: ${result.value}")
                CommonUtils.showToast(this, result.message.toString())
            }
            is Resource.BooleanResult -> {
                // BooleanResult works as a loading flag: true shows the progress dialog and false
                // dismisses it.
                if (result.success as Boolean) {
                    showProgressDialog(this)
                } else {
                    dismissProgressDialog()
                }
            }
            is Resource.Idle<*> -> {
                val message: String = getString(result.id.nullSafe())
                CommonUtils.showToast(this, message)
                Log.e(logTag, "Message")
            }
            is Resource.ErrorCode -> {
                val message: String = getString(result.id.nullSafe())
                CommonUtils.showOkDialog(this, message = message)
            }
            is Resource.ErrorMessage -> {
                // The ErrorMessage payload is not read; a fixed session-expired text is shown
                // along with prefs.
                val message: String = getString(R.string.lbl_session_expired_msg)
                CommonUtils.showSessionExpiredDialog(message, this, prefs)
            }
        }
    }

    private fun observeResponse() {
        viewModel.result.observe(this, responseObserver)
    }

    private fun setClickListeners() {
        findViewById<AppCompatImageView>(ViewIds.imgBack).setOnClickListener(this)
        binding.ivClear.setOnClickListener(this)
    }

    override fun setupViews() {
        super.setupViews()
        if (intent.hasExtra("mobile")) {
            mobile = intent.getStringExtra("mobile")
            // getStringExtra returns null when the isd extra is absent, so isdCode can become null
            // here.
            isdCode = intent.getStringExtra("isd")
        }
    }

    override fun setupUi() {
        binding.setFormViewModel(viewModel)
        binding.setSelected(false)
        observeResponse()
        setClickListeners()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> {
                super.onBackPressed()
            }
            R.id.imgNext -> {
                // The password is read from the view model's LiveData at click time rather than
                // from the view.
                viewModel.login(mobile!!, isdCode!!, viewModel.password.value.toString())
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.password.observe(this, Observer {
            // The selected flag follows whether the password has text, so "" gives false and "a"
            // gives true.
            binding.setSelected(it.isNullOrEmpty().not())
        })

    }
}
