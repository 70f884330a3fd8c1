/*
 * Lazily creates and caches one Retrofit service instance per API interface, all kept in
 * companion-object fields so every caller in the process shares them. Each accessor checks whether
 * its lateinit field has been assigned and, if not, asks RetrofitClient to build the service
 * before returning it.
 */
package com.garreria.melanin.repository

import app.network.RetrofitClient
import app.network.api.ChatApi
import app.network.api.PreferenceApi
import app.network.api.ReportReasonApi
import app.network.api.UserApi

class ApiServiceHolder {

    // Each service is created on first request and cached for later calls.
    companion object {
        private lateinit var userApiService: UserApi
        private lateinit var preferenceApiService: PreferenceApi
        private lateinit var reportReasonApi: ReportReasonApi

        private lateinit var chatApiService: ChatApi

        /**
         * userApi and preferenceApi are properties with custom getters, while the other two
         * services use get-functions; both forms run the same check-then-create step.
         */
        val userApi: UserApi get() {
            if (!::userApiService.isInitialized) {
                userApiService = RetrofitClient.createService(UserApi::class.java)
            }
            return userApiService
        }

        val preferenceApi: PreferenceApi get() {
            if(!::preferenceApiService.isInitialized) {
                preferenceApiService = RetrofitClient.createService(PreferenceApi::class.java)
            }
            return preferenceApiService
        }

        fun getReportReasonApi(): ReportReasonApi {
            if(!::reportReasonApi.isInitialized) {
                reportReasonApi = RetrofitClient.createService(ReportReasonApi::class.java)
            }
            return reportReasonApi
        }

        fun getChatApiService(): ChatApi {
            if(!::chatApiService.isInitialized) {
                chatApiService = RetrofitClient.createService(ChatApi::class.java)
            }
            return chatApiService
        }


    }

}
