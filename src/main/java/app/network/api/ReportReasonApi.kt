/*
 * Declares the GET that lists report reasons; it sends only the nonce, timestamp and token
 * headers, with no authorization.
 */
package app.network.api

import com.base.network.model.ReportReasonListResponse
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers

interface ReportReasonApi {
    @GET("report-reason/getreasonlist")
    @Headers("Content-Type:application/x-www-form-urlencoded")
    fun getReportReasons(
        @Header("nonce") nonce: String?,
        @Header("timestamp") timestamp: String?,
        @Header("token") token: String?
    ): Call<ReportReasonListResponse>
}
