/*
 * Holds one high-accuracy location request that asks for updates every two seconds.
 */
package com.garreria.melanin.utils

import com.google.android.gms.location.LocationRequest

object LocationConfig {

    /**
     * Built once; every caller gets this same instance, so changing it affects all later users.
     */
    private val locationRequest: LocationRequest = LocationRequest().also {
        it.setInterval(2000L)
        it.setFastestInterval(2000L) // 2 seconds
        it.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
    }

    fun getLocationRequest(): LocationRequest {
        return locationRequest
    }
}
