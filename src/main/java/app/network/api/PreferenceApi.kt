/*
 * Declares the preference endpoints, which read and write a user's matching filters and
 * deal-breakers. Two request styles are mixed here. The form-encoded calls send each filter as its
 * own field, while the JSON calls hand a Data or Data2 object to the Gson converter as the whole
 * body.
 */
package app.network.api

import com.base.network.model.Data
import com.base.network.model.Data2
import com.base.network.model.DiscoverListResponse
import com.base.network.model.PreferenceListResponse
import com.base.network.model.UserResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface PreferenceApi {
    /**
     * Every filter defaults to null and Retrofit leaves out null fields. So a Kotlin caller
     * passing only iMaxDistance = 50 sends just iMaxDistance=50 beside the headers.
     */
    @FormUrlEncoded
    @POST("preferences/get-discover")
    fun getDiscoverData(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?,
        @Field("iLookingFor") iLookingFor: Int? = null,
        @Field("iShowMeUserInterestedIn") iShowMeUserInterestedIn: Int? = null,
        @Field("iMaxDistance") iMaxDistance: Int? = null,
        @Field("vAgeRange") vAgeRange: String? = null,
        @Field("vSickleCell") vSickleCell: String? = null,
        @Field("vReligion") vReligion: String? = null,
        @Field("vHeight") vHeight: String? = null,
        @Field("vBodyType") vBodyType: String? = null,
        @Field("vChildren") vChildren: String? = null,
        @Field("vEducation") vEducation: String? = null
    ): Call<DiscoverListResponse>

    /**
     * The Gson converter turns the Data2 body into JSON, and Retrofit uses the declared
     * Content-Type as that body's media type.
     */
    @Headers("Content-Type:application/json")
    @PUT("preferences/update-user-preference")
    fun updatePreference(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?,
        @Body request: Data2
    ): Call<UserResponse>

    @GET("preferences/user-preference")
    fun getPreferenceList(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?
    ): Call<PreferenceListResponse>

    @Headers("Content-Type:application/json")
    @POST("preferences/create-preferences")
    fun createPreferences(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?,
        @Body request: Data?
    ): Call<UserResponse>

    /**
     * A null tiIsProfileStep drops the query and gives plain preferences/list, while 1 gives
     * preferences/list?tiIsProfileStep=1.
     */
    @GET("preferences/list")
    fun getPreferenceListForStep(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?,
        @Query("tiIsProfileStep") tiIsProfileStep: Int?
    ): Call<PreferenceListResponse>

    /**
     * Updates the age and distance deal-break flags. A flag left at its null default is not sent,
     * so a call can carry only one of the two.
     */
    @FormUrlEncoded
    @PUT("preferences/update-dealbreak-flag")
    fun getUserResponse(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?,
        @Field("tiIsAgeDealbreak") tiIsAgeDealbreak: Int? = null,
        @Field("tiIsDistanceDealbreak") tiIsDistanceDealbreak: Int? = null
    ): Call<UserResponse>

    /**
     * Handles the JSON body the same way as createPreferences, with the same non-null requirement
     * on request, but sends it as a PUT to update-profile.
     */
    @Headers("Content-Type:application/json")
    @PUT("preferences/update-profile")
    fun updateProfilePreference(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?,
        @Body request: Data2?
    ): Call<UserResponse>
}
