/*
 * Lets the user pick a location on a Google map and set a notification switch, then sends both as
 * answers to the step-2 preferences. When the screen resumes, it asks for location permission and,
 * if granted, starts location updates. The first fix saves the coordinates, requests the map and
 * loads the preferences if none are held yet. When the map is ready, it marks that fix and stops
 * the updates; after that, map taps move the marker. Loaded answers prefill the switch and the
 * saved location, and a user response at profile step 3 opens the next step.
 */
package com.garreria.melanin.views.login

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.SwitchCompat
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.base.network.model.PreferenceListResponse
import com.base.network.model.PreferencelistobjectResponse
import com.base.network.model.UserResponse
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.AccountSettingsBaseBinding
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.nullSafe
import com.garreria.melanin.utils.stringOrDefault
import com.garreria.melanin.viewmodel.PreferencesViewModel

class LoginStep2Activity : BaseActivity<PreferencesViewModel, AccountSettingsBaseBinding>(), View.OnClickListener, OnMapReadyCallback, GoogleMap.OnMapClickListener {
    /**
     * Set from the permission dialog's deny callback; while true, a later refusal does not show
     * the dialog again.
     */
    private var permissionDenied = false
    /**
     * Guards onResume so permission is requested only once; button handlers and dialog callbacks
     * reset it to false to force a new request.
     */
    private var permissionRequested = false
    /**
     * True only after permission is granted; the Next button uses it to choose between submitting
     * and asking again.
     */
    private var locationReady = false
    private var applyingSavedAnswer = false

    private var googleMap: GoogleMap? = null
    /**
     * Last marker position together with its geocoded address; these two are what Next submits.
     */
    private var currentLatLng: LatLng? = null
    private var currentAddress: String? = null
    private val tag = LoginStep2Activity::class.java.simpleName

    override val viewModelClass = PreferencesViewModel::class

    override val layoutId = R.layout.activity_login_step2

    /**
     * Starts empty, so the first location fix loads the preferences; it is replaced by the loaded
     * data and passed back when submitting.
     */
    private var preferenceData = PreferencelistobjectResponse()

    override fun setupUi() {

        binding.notificationsEnabled = false

        setupListeners()
        binding.notificationsEnabled = false
        binding.viewModel = viewModel
        binding.lifecycleOwner = this

        observeViewModel()
    }

    private fun setupListeners() {
        findViewById<AppCompatImageView>(ViewIds.imgBack).setOnClickListener(this)
        binding.avatarImage.setOnClickListener(this)
        binding.containerLayout.setOnClickListener(this)


        // This listener also runs when the switch is changed from code; changes made while
        // applying a saved answer are ignored.
        binding.swNotification.setOnCheckedChangeListener { _, _ ->
            if (!binding.swNotification.isChecked && !applyingSavedAnswer) {
                // Confirm before turning notifications off; the dialog's action switches them back on
                CommonUtils.showInformativeDialog(this, getString(R.string.lbl_are_you_sure), getString(R.string.lbl_by_disabling_notifications), getString(R.string.lbl_enable_notification), notNowCallback = null) {
                    binding.swNotification.isChecked = true
                }
            }
        }
    }

    private fun observeViewModel() {
        // Maps each Resource kind to UI feedback; Success is the only branch that changes screen
        // state.
        viewModel.result.observe(this, androidx.lifecycle.Observer { result ->
            when (result) {
                is Resource.BooleanResult -> {
                    // A BooleanResult carries the loading flag that shows or hides the progress
                    // dialog.
                    val loading = result.success as Boolean

                    if (loading) {
                        showProgressDialog(this)
                    } else {
                        dismissProgressDialog()
                    }
                }
                is Resource.ErrorMessage -> {
                    // Any ErrorMessage is handled as an expired session.
                    CommonUtils.showSessionExpiredDialog(resources.getString(R.string.lbl_session_expired_msg), this, prefs)
                }
                is Resource.Idle<*> -> {
                    CommonUtils.showToast(this, resources.getString(result.id.nullSafe()))
                    Log.e(tag, "Message")
                }
                is Resource.Success<*> -> {
                    // A preference list fills the form; any other success value is treated as a
                    // UserResponse from submitting.
                    if (result.value is PreferenceListResponse) {
                        result.value
                        if ((result.value as PreferenceListResponse).responseData != null) {
                            preferenceData = (result.value as PreferenceListResponse).responseData!!
                        }
                        (result.value as PreferenceListResponse).responseData?.list?.forEach { question ->

                            when (question.iPreferenceId) {
                                // Preference 5 holds the notification answer: "1" turns the switch
                                // on, and any other non-empty value turns it off. The flag stops
                                // the off-confirmation dialog from firing here.
                                5 -> {
                                    viewModel.pets.setValue(question.txPreference.stringOrDefault())
                                    val answers = question.vPreferenceAnswer
                                    if (!answers.isNullOrEmpty()) {
                                        if (!answers[0].vAnswer.isNullOrEmpty()) {
                                            applyingSavedAnswer = true
                                            binding.swNotification.isChecked = answers[0].vAnswer.equals("1")
                                            applyingSavedAnswer = false
                                        }
                                    }
                                }

                                // Preference 6 holds the saved location.
                                6 -> {
                                    viewModel.children.setValue(question.txPreference.stringOrDefault())

                                    val answers = question.vPreferenceAnswer
                                    if (!answers.isNullOrEmpty()) {
                                        val answer: String? = answers[0].vAnswer
                                        if (!answer.isNullOrEmpty()) {
                                            // Saved location is "latitude/longitude/address"
                                            val splitStr = answer.split("/")

                                            // For "12.5/77.6/Main St" this gives lat 12.5 and lng
                                            // 77.6. The address part is ignored because
                                            // showLocationOnMap geocodes it again. If either
                                            // number fails to parse, nothing is drawn.
                                            val lat = splitStr[0].toDoubleOrNull()
                                            val lng = splitStr[1].toDoubleOrNull()
                                            // Passing false keeps location updates running. If the
                                            // map is not ready yet, only currentLatLng and
                                            // currentAddress are updated.
                                            if (lat != null && lng != null) showLocationOnMap(LatLng(lat, lng), false)
                                        }
                                    }

                                }
                            }
                        }
                    } else {
                        // Profile step 3 means this step has been saved, so the flow moves on.
                        if ((result.value as UserResponse).responseData!!.tiIsProfileStep == 3) {
                            startActivity(Intent(LoginStep3Activity.createIntent(this)))
                        }
                    }
                }
                is Resource.Failure -> {
                    Log.e(tag, "Message: " + result.value)
                    CommonUtils.showToast(this, result.message.toString())
                }
                is Resource.ErrorCode -> {
                    CommonUtils.showOkDialog(this, message = resources.getString(result.id.nullSafe()))
                }
                is Resource.StatusCode -> {
                    CommonUtils.showToast(this, resources.getString(result.id.nullSafe()))
                }
            }
        })
    }

    /**
     * Receives location fixes while updates run; only the first location in each result is used.
     */
    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            locationResult?.let {
                if (it.locations.isNotEmpty()) {
                    latitude = it.locations[0].latitude
                    longitude = it.locations[0].longitude
                    // The binding flag turns true once a fix exists.
                    binding.notificationsEnabled = true

                    val mapFragment: SupportMapFragment = supportFragmentManager.findFragmentById(R.id.gMap) as SupportMapFragment
                    // getMapAsync is called on every fix until onMapReady stops the updates.
                    mapFragment.getMapAsync(this@LoginStep2Activity)

                    // Loads the step-2 preferences only while none are held, so a later fix does
                    // not reload them.
                    if (preferenceData.list.isNullOrEmpty()) {
                        viewModel.fetchPreferences(2)
                    }
                }
            }
        }
    }

    /**
     * A null position falls back to the last stored fix. The previous marker is cleared, so only
     * one marker shows, and the camera zooms to level 11. With no map yet, the map calls do
     * nothing but the position and address are still saved.
     */
    private fun showLocationOnMap(position: LatLng?, stopUpdates: Boolean) {
        val latLng = position ?: LatLng(latitude, longitude)
        val address = getAddress(latLng)
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        Log.d(tag, "mapPou$latLng")
        googleMap?.clear()
        markerOptions.title(address)
        googleMap?.addMarker(markerOptions)
        val cameraUpdate: CameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 11f)
        googleMap?.moveCamera(cameraUpdate)
        this.currentLatLng = latLng
        this.currentAddress = address
        if (stopUpdates)
            stopLocationUpdates(locationCallback)
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap?) {
        // Keeps the map for later redraws and clicks; while it is set, onResume does not restart
        // updates.
        this.googleMap = googleMap
        googleMap?.let {
            it.setMyLocationEnabled(false)
            Log.d(tag, "map")
            // Draws the latest fix and, with true, stops the updates that led here.
            showLocationOnMap(null, true)
            this.googleMap?.setOnMapClickListener(this)

        }
    }

    override fun onMapClick(point: LatLng) {
        // A tap moves the marker and address but leaves the location updates as they are.
        showLocationOnMap(point, false)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imgBack -> super.onBackPressed()
            R.id.btnCurrentLocation -> {
                // Clearing the flag makes the onResume call below request permission again before
                // drawing the last stored fix.
                permissionRequested = false
                onResume()
                showLocationOnMap(null, true)
            }
            R.id.imgNext -> {
                // Submits only when permission was granted and a marker exists; without permission
                // it asks again instead.
                if (locationReady) {
                    if (currentLatLng != null) {
                        var enabledNotifications = ""
                        if (findViewById<SwitchCompat>(ViewIds.swNotification).isChecked) {
                            enabledNotifications = "1"
                        } else {
                            enabledNotifications = "0"
                        }
                        // The switch becomes "1" or "0". The location is joined as
                        // "lat/lng/address", for example "12.5/77.6/Main St", the same shape the
                        // preference 6 branch splits.
                        viewModel.submitNotificationPreferences(enabledNotifications, "${currentLatLng?.latitude}/${currentLatLng?.longitude}/${currentAddress}", 2, preferenceData)
                    }
                } else {
                    permissionRequested = false
                    onResume()
                }
            }
        }
    }

    companion object {
        /**
         * Builds the Intent that other screens use to open this step.
         */
        fun createIntent(context: Context) = Intent(context, LoginStep2Activity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The permission request runs once until something resets permissionRequested.
        if (!permissionRequested) {
            permissionRequested = true
            requestLocationPermission { granted ->
                if (granted) {
                    locationReady = true
                    startLocationUpdates(locationCallback)
                } else if (!permissionDenied) {
                    // Deny stores the dialog's result in permissionDenied and clears the flags so
                    // the next resume asks again. The other action clears them and calls onResume
                    // at once.
                    CommonUtils.showPermissionDialog(this,
                            callbackDeny = { isProcessingAfterNegative ->
                                permissionDenied = isProcessingAfterNegative
                                locationReady = false
                                permissionRequested = false
                            },
                            callback = {
                                permissionRequested = false
                                locationReady = false
                                onResume()
                            })
                }
            }
        } else if (locationReady && googleMap == null) {
            // On later resumes with permission, updates restart only while the map has not yet
            // been obtained.
            startLocationUpdates(locationCallback)
        }
    }

    override fun onStart() {
        super.onStart()
        Log.d(tag, "latlong" + latitude + longitude)
    }

    override fun onBackPressed() {
        super.onBackPressed()

    }

    override fun onPause() {
        super.onPause()
        // Updates stop whenever the screen is paused. They restart from onResume once
        // permission is granted and until the first fix has shown the map, or from onActivityResult.
        stopLocationUpdates(locationCallback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Restarts location updates for any request or result code.
        startLocationUpdates(locationCallback)
    }
}
