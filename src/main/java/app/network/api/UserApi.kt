/*
 * Declares the account endpoints: registration and OTP checks, sign-in and sign-out, password
 * reset, profile and settings, likes and matches, reports and blocks, images, and the app version
 * check. Each method only builds a Call. Nothing goes over the network until the caller runs
 * execute or enqueue, and one Call object can run only once.
 */
package app.network.api

import com.base.network.model.CommonResponse
import com.base.network.model.LikeListResponse
import com.base.network.model.RegistrationResponse
import com.base.network.model.UpdateAccountVerificationImageResponse
import com.base.network.model.UserFroceUpdateList
import com.base.network.model.UserLikeResponse
import com.base.network.model.UserResponse
import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every call carries nonce, timestamp and token headers. Authorization is taken by all methods
 * except signIn, requestForgotPasswordOtp, updatePassword, signUp and verifyOtp. Retrofit leaves
 * out a header, query or form field whose value is null, so nullable arguments can be passed as
 * null to drop them. Non-null Int fields, such as the four tiIs flags in updateAccountSetting, are
 * always sent. Annotated parameter order does not matter, so authorization sitting last in
 * getAppVersion changes nothing on the wire. The paged lists, getMatchList and getLikeList, send
 * iPage as a form field. blockProfile takes the profile id as a String whereas likeUser takes
 * iProfileId as an Int, though both reach the server as form text. deleteImage places iUserImageId
 * into the path, so 42 gives user/delete-image/42.
 */
interface UserApi {
    /**
     * A DELETE with no body, whose answer is a CommonResponse rather than a user.
     */
    @DELETE("user/delete-account")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    fun deleteAccount(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?
    ): Call<CommonResponse>

    /**
     * Fetches the signed-in profile from the headers alone; no query or body is sent.
     */
    @GET("user/profile")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    fun getProfile(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?
    ): Call<UserResponse>

    /**
     * Only tiIsPaused and vName have defaults. vEmailId has none, so callers must pass it, and
     * passing null leaves it out. The Kotlin name iIsPaused goes out as tiIsPaused.
     */
    @FormUrlEncoded
    @PUT("user/account-setting")
    fun updateAccountSetting(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?,
        @Field("tiIsAcceptPush") tiIsAcceptPush: Int,
        @Field("tiIsWorldWideProfile") tiIsWorldWideProfile: Int,
        @Field("tiIsIncognitoPass") tiIsIncognitoPass: Int,
        @Field("tiIsDirectMessage") tiIsDirectMessage: Int,
        @Field("vEmailId") vEmailId: String?,
        @Field("tiIsPaused") iIsPaused: Int? = null,
        @Field("vName") vName: String? = null
    ): Call<UserResponse>

    /**
     * Shares LikeListResponse with getLikeList, so a change to that model affects both lists.
     */
    @FormUrlEncoded
    @POST("user/match-list")
    fun getMatchList(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?,
        @Field("iPage") iPage: Int
    ): Call<LikeListResponse>

    /**
     * Coordinates and address travel as whatever text the caller passes, with no numeric check on
     * the client. tiDeviceType may be null and is then left out.
     */
    @FormUrlEncoded
    @POST("user/signin")
    fun signIn(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Field("vISDCode") vISDCode: String?,
        @Field("vMobileNumber") vMobileNumber: String?,
        @Field("vPassword") vPassword: String?,
        @Field("dcLatitude") dcLatitude: String?,
        @Field("dcLongitude") dcLongitude: String?,
        @Field("txAddress") txAddress: String?,
        @Field("vDeviceToken") vDeviceToken: String?,
        @Field("tiDeviceType") tiDeviceType: Int?,
        @Field("vDeviceName") vDeviceName: String?
    ): Call<UserResponse>

    /**
     * A POST with no body parameters, for which Retrofit sends an empty request body.
     */
    @POST("user/sign-out")
    fun signOut(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?
    ): Call<CommonResponse>

    /**
     * Both fields are non-null Ints and are always sent. The answer is parsed as UserLikeResponse,
     * not UserResponse.
     */
    @FormUrlEncoded
    @POST("user/user-like")
    fun likeUser(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?,
        @Field("iProfileId") profileId: Int,
        @Field("tiIsLike") likeStatus: Int
    ): Call<UserLikeResponse>

    /**
     * Identifies the account by ISD code plus mobile number, the same pair that updatePassword
     * sends.
     */
    @FormUrlEncoded
    @POST("user/request-for-otp-forgotpassword")
    fun requestForgotPasswordOtp(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Field("vISDCode") vISDCode: String?,
        @Field("vMobileNumber") vMobileNumber: String?
    ): Call<CommonResponse>

    /**
     * Carries no OTP field; the body holds only the ISD code, the mobile number and the new
     * password.
     */
    @FormUrlEncoded
    @POST("user/update-password")
    fun updatePassword(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Field("vISDCode") vISDCode: String?,
        @Field("vMobileNumber") vMobileNumber: String?,
        @Field("vPassword") vPassword: String?
    ): Call<CommonResponse>

    /**
     * The reason and partner ids are always sent. vNotes is dropped when null, so a report without
     * notes sends just the two ids.
     */
    @FormUrlEncoded
    @POST("user/report-user")
    fun reportUser(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?,
        @Field("iReasonId") iReasonId: Int,
        @Field("iPartnerUserId") iPartnerUserId: Int,
        @Field("vNotes") notes: String?
    ): Call<CommonResponse>

    /**
     * Because iUserImageId is a non-null Int, the path segment is always filled; the request has
     * no body.
     */
    @DELETE("user/delete-image/{iUserImageId}")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    fun deleteImage(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?,
        @Path("iUserImageId") iUserImageId: Int
    ): Call<CommonResponse>

    /**
     * The image travels as one URL-encoded form text field, not as a multipart part, so the whole
     * value is escaped into the body.
     */
    @FormUrlEncoded
    @POST("user/upload-account-verification-image")
    fun uploadAccountVerificationImage(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?,
        @Field("vAccountVerificationImage") vAccountVerificationImage: String?
    ): Call<UpdateAccountVerificationImageResponse>

    /**
     * Like signOut, this POST declares no body parameters and goes out with an empty body; its
     * Content-Type header is sent as declared.
     */
    @Headers("Content-Type:application/x-www-form-urlencoded")
    @POST("user/rewind-user")
    fun rewindUser(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?
    ): Call<CommonResponse>

    /**
     * Shares its Kotlin name with PreferenceApi.getUserResponse, but this is a GET to
     * user/get-user-response with headers only.
     */
    @GET("user/get-user-response")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    fun getUserResponse(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?
    ): Call<UserResponse>

    /**
     * With versionName 2.1 and platformCode 3, the URL becomes
     * user/app-version?vVersion=2.1&tiPlatformCode=3. A null versionName drops that query.
     */
    @GET("user/app-version")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    fun getAppVersion(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Query("vVersion") versionName: String?,
        @Query("tiPlatformCode") platformCode: Int,
        @Header("authorization") authorization: String?
    ): Call<UserFroceUpdateList>

    /**
     * Pages by iPage exactly as getMatchList does, but against user/like-list.
     */
    @FormUrlEncoded
    @POST("user/like-list")
    fun getLikeList(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?,
        @Field("iPage") iPage: Int
    ): Call<LikeListResponse>

    /**
     * The id is sent as whatever text the caller passes, and a null id leaves the field out.
     */
    @FormUrlEncoded
    @POST("user/block-profile")
    fun blockProfile(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?,
        @Field("iBlockedProfileId") iBlockedProfileId: String?
    ): Call<UserResponse>

    /**
     * Starts registration with only the ISD code and mobile number. The answer is a
     * RegistrationResponse, distinct from the UserResponse that verifyOtp returns.
     */
    @FormUrlEncoded
    @POST("user/signup")
    fun signUp(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Field("vISDCode") vISDCode: String?,
        @Field("vMobileNumber") vMobileNumber: String?
    ): Call<RegistrationResponse>

    /**
     * Sends the same ISD code and mobile pair as signUp, along with the OTP and the device
     * details. iOTP is always sent, and each device field is dropped when null.
     */
    @FormUrlEncoded
    @POST("user/verify-otp")
    fun verifyOtp(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Field("vISDCode") vISDCode: String?,
        @Field("vMobileNumber") vMobileNumber: String?,
        @Field("iOTP") iOTP: Int,
        @Field("vDeviceToken") vDeviceToken: String?,
        @Field("tiDeviceType") tiDeviceType: Int?,
        @Field("vDeviceName") vDeviceName: String?
    ): Call<UserResponse>

    /**
     * Both lookup keys are nullable. Passing only vSlug sends just the slug, passing only iUserId
     * sends just the id, and passing both sends both.
     */
    @FormUrlEncoded
    @POST("user/user-profile")
    fun getUserProfileBySlug(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?,
        @Field("vSlug") vSlug: String?,
        @Field("iUserId") iUserId: Int?
    ): Call<UserResponse>
}
