/*
 * Provides a generic base activity that inflates its data binding from layoutId, gets its
 * ViewModel through ViewModelFactory, and offers shared helpers for progress dialogs, the toolbar,
 * activity results, location permission, settings and updates, reverse geocoding and the in-app
 * bottom sheet. onCreate must run before any helper, because it sets prefs, binding and the
 * location client, and it then calls setupViews followed by setupUi. Results return through
 * onActivityResult, which routes each one by request code to the callback stored when that request
 * began. Permission results are passed to the ViewModel.
 */
package com.garreria.melanin.base

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.maps.model.LatLng
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.factory.ViewModelFactory
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.LocationConfig
import com.garreria.melanin.utils.PreferenceHelper
import com.garreria.melanin.utils.logError
import com.garreria.melanin.views.profile.fragment.InAppBottomSheet
import com.obrolio.basecode.CustomProgressDialog
import java.util.Locale
import kotlin.reflect.KClass

/**
 * V is the screen's ViewModel type and B its generated binding class; subclasses supply
 * viewModelClass and layoutId, which are read on first viewModel access and in onCreate.
 */
abstract class BaseActivity<V : BaseViewModel, B : ViewDataBinding> : AppCompatActivity() {
    protected lateinit var binding: B
    private var progressDialog: CustomProgressDialog? = null
    private var locationClient: FusedLocationProviderClient? = null
    /**
     * Filled by findViewByIdCached and never cleared, so every lookup after the first returns the
     * stored instance for that id.
     */
    private val viewCache = hashMapOf<Int, View>()
    /**
     * Holds only the latest callback from startActivityForResultWithCallback, so a second launch
     * before the first result arrives replaces the first callback.
     */
    private var resultCallback: ((Int, Intent?) -> Unit)? = null
    /**
     * Stored when a location-settings resolution dialog starts, and run by onActivityResult when
     * request 101 returns OK.
     */
    private var locationSettingsCallback: (() -> Unit)? = null
    protected var latitude: Double = 0.0
    protected var longitude: Double = 0.0
    lateinit var prefs: SharedPreferences

    // Abstract property to get ViewModel class
    abstract val viewModelClass: KClass<V>

    // Abstract property to get layout resource ID
    protected abstract val layoutId: Int

    // Lazy delegate for ViewModel with factory injection
    protected val viewModel: V by lazy {
        // Built on first access, so viewModelClass must be usable by then; a provider scoped to
        // this activity returns the same instance across configuration changes.
        val factory = ViewModelFactory(application)
        ViewModelProvider(this, factory)[viewModelClass.java]
    }

    /**
     * Sets up preferences, data binding and the location client
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before the layout and before setupViews and setupUi, so subclass setup code can read
        // it.
        prefs = PreferenceHelper.getCustomPrefs(this)
        binding = DataBindingUtil.setContentView<B>(this, layoutId).apply {
            // Making the activity the lifecycle owner lets LiveData bound in the layout update the
            // views.
            lifecycleOwner = this@BaseActivity
        }
        locationClient = LocationServices.getFusedLocationProviderClient(this)
        setupViews()
        setupUi()
    }

    // Optional view setup (override if needed)
    protected open fun setupViews() {}

    // Abstract method for UI setup
    protected abstract fun setupUi()

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a showing dialog so that it does not outlive the destroyed window.
        dismissProgressDialog()
        // The cast throws if the application is not MyBaseApp; that error is logged and not
        // rethrown.
        try {
            (applicationContext as MyBaseApp).setCurrentActivity(null)
        } catch (e: Exception) {
            logError(stackTrace = e.stackTrace)
        }
    }

    /**
     * Dismisses any previous dialog and shows a new one that cannot be cancelled, so only one is
     * kept at a time; an empty title leaves the title unset.
     */
    fun showProgressDialog(
        mContext: Context,
        title: String = "",
        message: String = getString(R.string.default_loading_message),
    ) {
        progressDialog?.dismiss()
        progressDialog = CustomProgressDialog(mContext)
        progressDialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            if (title.isNotEmpty()) setTitle(title)
            setMessage(message)
            show()
        }
    }

    fun dismissProgressDialog() {
        // Only a showing dialog is dismissed and cleared; a reference to a hidden dialog stays
        // until showProgressDialog replaces it.
        progressDialog?.takeIf { it.isShowing }?.apply {
            dismiss()
            progressDialog = null
        }
    }

    /**
     * Fills the shared toolbar views found through the cache: the right image shows only when
     * showImgRight is true, the right text only when tvRightText is not empty, and imageRes 0
     * keeps the current image. Both right views run rightCallback; back hides the keyboard, then
     * runs backCallback or, if it is null, onBackPressed.
     */
    fun initToolbar(
        toolbar: Toolbar,
        title: String,
        showImgRight: Boolean = false,
        tvRightText: String = "",
        imageRes: Int = 0,
        rightCallback: (() -> Unit)? = null,
        backCallback: (() -> Unit)? = null,
    ) {
        setSupportActionBar(toolbar)
        findViewByIdCached<AppCompatTextView>(ViewIds.textTitle).text = title
        findViewByIdCached<AppCompatImageView>(ViewIds.imgRight).visibility =
            if (showImgRight) View.VISIBLE else View.GONE
        findViewByIdCached<AppCompatTextView>(ViewIds.tvEdit).visibility =
            if (tvRightText.isNotEmpty()) View.VISIBLE else View.GONE
        if (imageRes != 0) {
            findViewByIdCached<AppCompatImageView>(ViewIds.imgRight).setImageResource(imageRes)
        }
        if (tvRightText.isNotEmpty()) {
            findViewByIdCached<AppCompatTextView>(ViewIds.tvEdit).text = tvRightText
        }

        findViewByIdCached<AppCompatImageView>(ViewIds.ivBack).setOnClickListener {
            CommonUtils.hideSoftKeyboard(this)
            if (backCallback != null) backCallback() else onBackPressed()
        }
        findViewByIdCached<AppCompatImageView>(ViewIds.imgRight).setOnClickListener {
            rightCallback?.invoke()
        }
        findViewByIdCached<AppCompatTextView>(ViewIds.tvEdit).setOnClickListener {
            rightCallback?.invoke()
        }
    }

    /**
     * Starts [intent] and passes the result data to [callback] when the result is OK
     */
    fun startIntentForResult(intent: Intent, callback: (Intent?) -> Unit) {
        // Non-OK results, including cancellation, are dropped without calling callback.
        startActivityForResultWithCallback(intent) { resultCode, data ->
            if (resultCode == RESULT_OK) callback(data)
        }
    }

    @SuppressLint("MissingPermission")
    fun startLocationUpdates(locationCallback: LocationCallback) {
        // The permission check is suppressed here, so callers must already hold location
        // permission; updates use the shared LocationConfig request.
        locationClient = LocationServices.getFusedLocationProviderClient(this)
        locationClient?.requestLocationUpdates(LocationConfig.getLocationRequest(), locationCallback, null)
    }

    fun stopLocationUpdates(locationCallback: LocationCallback) {
        // Must receive the same callback instance that was passed to startLocationUpdates.
        locationClient?.removeLocationUpdates(locationCallback)
    }

    /**
     * Checks settings whether or not permission was granted; callback gets the grant result only
     * after the settings pass or the user accepts the resolution, and otherwise it is never
     * called.
     */
    fun requestLocationPermission(callback: (Boolean) -> Unit) {
        viewModel.requestPermissions(
            context = this,
            permissions = arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
            ),
            callback = { isGranted ->
                checkLocationSettings { callback(isGranted) }
            },
        )
    }

    /**
     * On success callback runs at once; on a resolvable failure it is stored and the system dialog
     * opens with request code 101, and onActivityResult runs it only if the user accepts. Any
     * other failure leaves callback uncalled.
     */
    fun checkLocationSettings(callback: () -> Unit) {
        val builder = LocationSettingsRequest.Builder().apply {
            addLocationRequest(LocationConfig.getLocationRequest())
        }
        val settingsClient = LocationServices.getSettingsClient(this)
        val task = settingsClient.checkLocationSettings(builder.build())

        task.addOnSuccessListener {
            callback()
        }
        task.addOnFailureListener {
            // Status code 6: resolution required
            if ((it as ApiException).statusCode == CommonStatusCodes.RESOLUTION_REQUIRED && it is ResolvableApiException) {
                try {
                    locationSettingsCallback = callback
                    it.startResolutionForResult(this@BaseActivity, 101)
                } catch (sendEx: IntentSender.SendIntentException) {
                    // Ignore the error.
                }
            }
        }
    }

    /**
     * Returns the first address line of at most one result, looked up synchronously on the calling
     * thread. A latitude or longitude of exactly 0.0 skips the lookup and yields an empty string;
     * an empty result list makes get(0) throw, which is caught, so that case returns null like any
     * other geocoder error.
     */
    fun getAddress(position: LatLng): String? {
        var response = ""
        try {
            val geocoder = Geocoder(this, Locale.getDefault())
            val addresses: List<Address>? =
                if (position.latitude != 0.0 && position.longitude != 0.0)
                    geocoder.getFromLocation(position.latitude, position.longitude, 1 )
                else
                    null
            response = addresses?.get(0)?.getAddressLine(0).orEmpty()
        } catch (e1: Exception) {
            // Handle exceptions and stack trace logging
            logError(e1.stackTrace)
            return null
        }
        return response
    }

    /**
     * Same lookup as getAddress, but the result goes to callback on the calling thread before this
     * returns: the line or an empty string, or null after a caught exception. The early return
     * stops the trailing callback(null) from running a second time.
     */
    fun getAddressAsync(position: LatLng, callback: (String?) -> Unit) {
        var response = ""
        try {
            val geocoder = Geocoder(this, Locale.getDefault())
            val addresses: List<Address>? =
                if (position.latitude != 0.0 && position.longitude != 0.0)
                    geocoder.getFromLocation(position.latitude, position.longitude, 1 )
                else
                    null
            response = addresses?.get(0)?.getAddressLine(0).orEmpty()
            return callback(response)
        } catch (e1: Exception) {
            // Handle exceptions and stack trace logging
            logError(e1.stackTrace)
            Log.e("==>error", "==>"+e1.localizedMessage)
        }

        callback(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results with REQUEST_CODE reach the stored callback, which is not cleared
        // afterwards.
        resultCallback
            ?.takeIf { requestCode == REQUEST_CODE }
            ?.invoke(resultCode, data)
        // Completes a resolution started by checkLocationSettings; if the user declines, the
        // stored callback is not run.
        if (requestCode == 101 && resultCode == RESULT_OK) locationSettingsCallback?.invoke()

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        // Every permission result goes to the ViewModel, whose requestPermissions call is what
        // requestLocationPermission waits on.
        viewModel.onRequestPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onStart() {
        super.onStart()
        // Registers this activity as current each time it starts; onDestroy passes null.
        try {
            (applicationContext as MyBaseApp).setCurrentActivity(this)
        } catch (e: Exception) {
            logError(stackTrace = e.stackTrace)
        }
    }

    private fun startActivityForResultWithCallback(intent: Intent, callback: (Int, Intent?) -> Unit) {
        // The callback is stored before launch so that it is in place when the result arrives;
        // every launch from here uses REQUEST_CODE.
        resultCallback = callback
        startActivityForResult(intent, REQUEST_CODE)
    }

    /**
     * Utility methods
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewByIdCached(id: Int): T = viewCache.getOrPut(id) {
        // The !! throws if the id is not in the layout, and the unchecked cast fails where the
        // view is used if T does not match the stored view.
        findViewById<T>(id)!!
    } as T

    fun extractBetweenMarkers(splitData: String): String {
        // Returns the trimmed text between the first "(<" and the next ")"; for example "Tall
        // (<180 cm)" gives "180 cm". A string without "(<" is returned unchanged.
        if (splitData.contains("(<")) {
            val startMarker = "(<"
            val endMarker = ")"
            return  splitData.split(startMarker)[1].split(endMarker)[0].trim()
        }
        return splitData
    }

    companion object {
        /**
         * The one request code shared by startActivityForResultWithCallback and onActivityResult.
         */
        private const val REQUEST_CODE = 0xFFFD
    }

    /**
     * Opens an InAppBottomSheet that cannot be cancelled, passing isFrom under "is_from" and this
     * activity's prefs; callback runs only when the sheet reports success through onSuccess.
     */
    fun showInAppBottomSheet(isFrom: String, callback: () -> Unit) {
        // Show the bottom sheet dialog fragment
        val args = Bundle().apply {
            putString("is_from", isFrom) // Pass the source data when opening the dialog
        }

        val bottomSheetDialogFragment = InAppBottomSheet().apply {
            this.prefs = this@BaseActivity.prefs
            isCancelable = false
            setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
            arguments = args
        }
        bottomSheetDialogFragment.show(supportFragmentManager, InAppBottomSheet::class.java.name)
        bottomSheetDialogFragment.resultCallback = (object : InAppBottomSheet.PurchaseCallback {
            override fun onSuccess() {
                callback()
            }
        })
    }

    /**
     * Every position, whether first, last or in between, gives extractBetweenMarkers of the item
     * at that index, and an index outside heightList throws.
     */
    fun formatHeight(heightList: ArrayList<String>, position: Int): String {
        return when (position) {
            0 -> {
                extractBetweenMarkers(heightList[position])
            }
            (heightList.size - 1) -> {
                extractBetweenMarkers(heightList[position])
            }
            else -> {
                extractBetweenMarkers(heightList[position])
            }
        }
    }

}
