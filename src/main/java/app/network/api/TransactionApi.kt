/*
 * Declares the call that records a purchase transaction on the server as a form POST, answered
 * with a UserResponse.
 */
package app.network.api

import com.base.network.model.UserResponse
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.POST

interface TransactionApi {
    @FormUrlEncoded
    @POST("transaction/create-transaction")
    fun createTransaction(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?,
        @Header("authorization") authorization: String?,
        @Field("vProductId") productId: String?,
        @Field("tiStatus") renewalStatus: Int,
        @Field("iTransactionTime") transactionTimeStamp: Int,
        @Field("tiSubscriptionType") subscriptionType: Int,
        @Field("tiPlatform") platform: Int,
        @Field("txReceiptData") receiptData: String?,
        @Field("iExpiredAt") expiryTimeStamp: Int?
    ): Call<UserResponse>
}
