/*
 * Lets the user pick a point on a Google map and save it as the answer to one preference. In
 * onResume, location permission is requested; once granted, preference items are fetched and
 * location updates start. Each fix stores latitude and longitude and asks the map fragment for its
 * map, and onMapReady then marks that fix and stops updates. Map taps, the current-location button
 * and a saved answer from the server each move the single marker. The save button sends
 * "lat/lng/address" through the view model, whose resultLiveData drives dialogs, toasts and
 * closing the screen.
 */
package com.garreria.melanin.views.profile

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.base.network.model.PreferenceListResponse
import com.base.network.model.UserResponse
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.ButtonIconBinding
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.createMarkerBitmap
import com.garreria.melanin.utils.showAppToast
import com.garreria.melanin.viewmodel.PreferenceViewModel
import kotlin.reflect.KClass

class ChangeLocationActivity : BaseActivity<PreferenceViewModel, ButtonIconBinding>(),
    OnMapReadyCallback, GoogleMap.OnMapClickListener, View.OnClickListener {

    /*global*/
    private var map: GoogleMap? = null
    /**
     * Holds the last point passed to showLocation. It stays null until a location is first shown,
     * and the save button does nothing while it is null.
     */
    private var currentLatLng: LatLng? = null
    /**
     * Holds the address for the current marker; it is saved as the third "/" part of the answer.
     */
    private var currentAddress: String? = null

    /**
     * Both values default to 0 and are replaced from the intent extras in setupViews.
     */
    private var profileType = 0
    /**
     * Identifies the preference whose saved answer is loaded and which answer
     * updatePreferenceAnswer writes.
     */
    private var prefData = 0

    /*navigator*/
    companion object {
        /**
         * The extra keys here must match the ones read back in setupViews.
         */
        fun createIntent(
            context: Context,
            prefData: Int,
            profileType: Int
        ): Intent {
            return Intent(
                context,
                ChangeLocationActivity::class.java
            ).apply {
                putExtra("pref_data", prefData)
                putExtra("profile_type", profileType)
            }
        }
    }

    /*implementation fields*/
    private val tag = ChangeLocationActivity::class.java.simpleName

    override val viewModelClass: KClass<PreferenceViewModel>
        get() = PreferenceViewModel::class

    override val layoutId: Int
        get() = R.layout.activity_change_location

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap?) {
        // This is reached after every location fix, because onLocationResult calls getMapAsync
        // each time.
        map = googleMap
        if (googleMap != null) {
            map?.isMyLocationEnabled = false
            Log.d(tag, "map")
            // Marks the latest fix and stops updates, so a later fix does not pull the marker away
            // from a point the user chose.
            showLocation(null, true)
            map?.setOnMapClickListener(this)
        }
    }


    /*show current locetion*/

    private fun showLocation(location: LatLng?, isStopUpdate: Boolean) {
        // A null location means the last fix stored in latitude/longitude by onLocationResult.
        var currentLocation = location

        if (currentLocation == null) {
            currentLocation = LatLng(latitude, longitude)
        }

        val address = getAddress(currentLocation)

        val markerOptions: MarkerOptions = MarkerOptions()
        markerOptions.position(currentLocation)
        Log.d(tag, "mapPou$currentLocation")
        // Clearing first keeps exactly one marker on the map.
        map?.clear()
        markerOptions.title(address)
        // The marker icon is replaced with a bitmap that createMarkerBitmap builds from the
        // address.
        map?.addMarker(markerOptions)?.setIcon(
            BitmapDescriptorFactory.fromBitmap(
                createMarkerBitmap(this, address)
            )
        )
        val update = CameraUpdateFactory.newLatLngZoom(currentLocation, 11.0f) // zoom level
        map?.moveCamera(update)
        // These two fields are what btnSave later sends.
        currentLatLng = currentLocation
        currentAddress = address
        // Map taps and saved answers pass false, so only the initial fix and the current-location
        // button stop updates.
        if (isStopUpdate) stopLocationUpdates(locationCallback)
    }

    override fun setupViews() {
        super.setupViews()
        // Extras are read only when pref_data is present; in that case profile_type must be
        // present too, or the !! throws.
        if (intent.extras?.get("pref_data") != null) {
            prefData = (intent.extras?.get("pref_data") as Int?)!!
            profileType = (intent.extras?.get("profile_type") as Int?)!!

        }

    }

    override fun setupUi() {

        initToolbar(findViewById<Toolbar>(ViewIds.toolbar), this.getString(R.string.lbl_location))

        binding.btnAction.setOnClickListener(this)
        binding.ivIcon.setOnClickListener(this)

        // Every view-model result comes through this single observer, and each Resource kind gets
        // its own handling.
        viewModel.resultLiveData.observe(this, Observer {
            when (it) {
                is Resource.Failure -> {
                    showAppToast(application, it.message.toString())
                    dismissProgressDialog()
                }

                is Resource.SuccessWithData<*> -> {

                    dismissProgressDialog()

                    if (it.value is PreferenceListResponse) {
                        it.value.responseData?.list?.let { list ->
                            for (fields in list) {
                                // Only the entry whose iPreferenceId matches prefData is used, and
                                // only its first answer is read.
                                if (fields.iPreferenceId == prefData) {
                                    val vPreferenceAnswer = fields.vPreferenceAnswer
                                    if (vPreferenceAnswer != null && vPreferenceAnswer.isNotEmpty() && vPreferenceAnswer[0].vAnswer != null && vPreferenceAnswer[0].vAnswer!!.isNotEmpty()
                                    ) {
                                        // "12.5/77.25/Some place" splits into lat 12.5 and lng
                                        // 77.25, and the third part is ignored.
                                        val latLong = vPreferenceAnswer[0].vAnswer!!.split("/")

                                        val lat = latLong[0].toDoubleOrNull()
                                        val lng = latLong[1].toDoubleOrNull()

                                        if (lat != null && lng != null) showLocation(LatLng(lat, lng), false)
                                    }
                                }
                            }

                        }
                    } else if (it.value is UserResponse) {

                        // A UserResponse shows any message it carries and then closes the screen.
                        if (it.message != null) {
                            CommonUtils.showToast(this, it.message!!)
                        }

                        finish()
                    }


                }

                is Resource.BooleanResult -> {
                    // true shows the progress dialog and false hides it.
                    if (it.success as Boolean)
                        showProgressDialog(this)
                    else
                        dismissProgressDialog()
                }

                is Resource.Empty<*> -> {
                    // An absent message shows an empty text in the OK dialog.
                    CommonUtils.showOkDialog(this, message = it.message ?: "", isLogout = false)
                }

                is Resource.ErrorMessage -> {
                    // An ErrorMessage result is always handled as an expired session.
                    CommonUtils.showSessionExpiredDialog(
                        this.resources.getString(R.string.lbl_session_expired_msg),
                        this,
                        prefs
                    )

                }
            }

        })
    }

    /**
     * Set before permission is asked and cleared only by the permission dialog's callbacks. Once
     * permission is granted it stays true, so later onResume calls skip the request.
     */
    private var permissionPending: Boolean = false
    /**
     * Set from the dialog's show callback; while true, a denial no longer opens the permission
     * dialog.
     */
    private var isPermissionRequested: Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Restarts location updates for any returning result, whatever the request code.
        startLocationUpdates(locationCallback)
    }

    /*click implementation*/
    override fun onClick(view: View?) {

        when (view?.id) {

            // Moves the marker back to the last fix and stops updates.
            R.id.ivCurrentLocation -> {
                showLocation(null, true)
            }

            // Saves as "lat/lng/address". For latitude 12.5 and longitude 77.25 this gives
            // "12.5/77.25/<address>". Nothing is saved before any location is shown.
            R.id.btnSave -> if (currentLatLng != null) viewModel.updatePreferenceAnswer(
                true,
                profileType,
                prefData, "${currentLatLng?.latitude}/${currentLatLng?.longitude}/$currentAddress"
            )
        }
    }


    /*permission and location implementation*/

    private val locationCallback = object : LocationCallback() {
        // Only the first location in the batch is used.
        override fun onLocationResult(locationResult: LocationResult?) {

            // A null or empty result is ignored, so the stored latitude and longitude keep the
            // previous fix.
            if (locationResult == null || locationResult.locations.isEmpty())
                return


            // These values are what showLocation uses when it is given a null location.
            latitude = locationResult.locations[0].latitude

            longitude = locationResult.locations[0].longitude

            Log.d("lat", "=> ${locationResult.locations[0].latitude}")
            Log.d("lng", "=> ${locationResult.locations[0].longitude}")

            (supportFragmentManager.findFragmentById(R.id.gMap) as SupportMapFragment)
                .getMapAsync(this@ChangeLocationActivity)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops updates while the screen is not in the foreground.
        stopLocationUpdates(locationCallback)
    }

    override fun onResume() {
        super.onResume()

        // The flag stops a second permission request while one is still in flight.
        if (!permissionPending) {
            permissionPending = true
            requestLocationPermission { permission ->
                if (permission) {
                    // Saved answers are loaded only after permission is granted, so the stored
                    // point is drawn over the map that the updates bring up.
                    viewModel.fetchPreferenceItem(true, 2)
                    startLocationUpdates(locationCallback)
                } else {
                    if (!isPermissionRequested)
                        CommonUtils.showPermissionDialog(
                            this,
                            { show ->
                                isPermissionRequested = show
                                permissionPending = false
                            },
                            { allow ->
                                permissionPending = false
                                // After the user allows, the flag is cleared and onResume runs
                                // again to repeat the request.
                                onResume()
                            }
                        )
                }
            }

        }

    }

    override fun onMapClick(latLng: LatLng) {
        // A tap moves the marker without stopping updates.
        showLocation(latLng, false)
    }
}
