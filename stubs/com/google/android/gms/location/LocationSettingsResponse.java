// Stand-in for Play services' LocationSettingsResponse (see SettingsClient.java).
package com.google.android.gms.location;

public class LocationSettingsResponse {
    LocationSettingsResponse() {
    }
}
