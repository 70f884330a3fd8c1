/*
 * Declares the chat endpoint: a form POST carrying the chat token and the user id, answered as a
 * UserResponse; either field is left out when it is null.
 */
package app.network.api

import com.base.network.model.UserResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface ChatApi {
    @FormUrlEncoded
    @POST("chat/initiate-chat")

    fun initiateChat(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?,
        @Field("iChatToken") iChatToken: Int?,
        @Field("iUserId") iUserId: Int?
    ): Call<UserResponse>
}
