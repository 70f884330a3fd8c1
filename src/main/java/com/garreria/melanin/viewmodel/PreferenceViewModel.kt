/*
 * Backs the preference and account screens. It holds the option list and current selection for two
 * adapters and sends signed API calls whose responses are posted to LiveData. Each request method
 * takes a nonce, session id and signed query, usually adds the auth header, and then calls
 * applyRequest with a target LiveData and a progress flag. fetchDisplayPreferenceList posts to
 * displayPreferenceLiveData and every other method posts to resultLiveData. Both adapters are
 * built on the same preferenceOptions list, and their callbacks write selectedPreference.
 */
package com.garreria.melanin.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.base.network.model.Data2
import com.base.network.model.PreferencesRequestFields
import com.garreria.melanin.base.BaseViewModel
import com.garreria.melanin.models.PreferenceOptions
import com.garreria.melanin.repository.ApiServiceHolder
import com.garreria.melanin.repository.applyRequest
import com.garreria.melanin.utils.DebugLogger
import com.garreria.melanin.utils.RequestSigner
import com.garreria.melanin.views.login.adapter.DescribeAnimalAdapter
import com.garreria.melanin.views.login.adapter.PreferenceSelectorAdapter

class PreferenceViewModel(myApplication: Application) : BaseViewModel(myApplication) {
    private val application2: Application = myApplication
    val resultLiveData = MutableLiveData<Any>()
    var displayPreferenceLiveData = MutableLiveData<Any>()
        private set
    /**
     * The adapter callbacks index this property, so a clicked position is resolved against the
     * list's contents at click time.
     */
    var preferenceOptions = ArrayList<PreferenceOptions>()
        private set
    var selectedPreference = PreferenceOptions()
    var answers = ArrayList<String>()
        private set
    val titleLiveData: MediatorLiveData<String> by lazy { MediatorLiveData<String>() }
    val preferenceSelectorAdapter = PreferenceSelectorAdapter(preferenceOptions) {
        // Positions outside 0 until size are ignored; for example, -1 leaves selectedPreference
        // unchanged.
        if (it > -1 && it < preferenceOptions.size) selectedPreference = preferenceOptions[it]
    }
    val describeAnimalAdapter = DescribeAnimalAdapter(preferenceOptions) {
        // Indexes without a range check, so this callback relies on the adapter passing a position
        // that lies inside preferenceOptions.
        selectedPreference = preferenceOptions[it]
    }

    /**
     * The progress indicator is shown unless the caller passes false.
     */
    fun fetchUserResponse(isProgressBarVisible: Boolean = true) {
        DebugLogger.logError("API_Called", "getUserResponse")
        application2.applyRequest(
            ApiServiceHolder.userApi.getUserResponse(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader()
            ),
            resultLiveData,
            isProgressBarVisible
        )
    }

    /**
     * optionId may be null and is passed to getPreferenceListForStep as is.
     */
    fun fetchPreferenceItem(isProgressBarVisible: Boolean, optionId: Int?) {
        application2.applyRequest(
            ApiServiceHolder.preferenceApi.getPreferenceListForStep(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader(),
                optionId
            ),
            resultLiveData,
            isProgressBarVisible
        )
    }

    /**
     * Sends signOut; its result arrives on resultLiveData like any other response.
     */
    fun fetchPreferenceSettings(isProgressBarVisible: Boolean) {
        application2.applyRequest(
            ApiServiceHolder.userApi.signOut(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader()
            ),
            resultLiveData,
            isProgressBarVisible
        )
    }

    fun updateAgeDealBreaker(isActivated: Boolean) {
        DebugLogger.logError("API_Called", "updateAgeDealBreaker")
        // Only tiIsAgeDealbreak is named, with true sent as 1 and false as 0; the other parameters
        // of getUserResponse keep their defaults.
        application2.applyRequest(
            ApiServiceHolder.preferenceApi.getUserResponse(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader(),
                tiIsAgeDealbreak = if (isActivated) 1 else 0
            ),
            resultLiveData,
            false
        )
    }

    fun updateDistanceDealBreaker(isActivated: Boolean) {
        DebugLogger.logError("API_Called", "updateDistanceDealBreaker")
        // Only tiIsDistanceDealbreak is named, with true sent as 1 and false as 0, so the age
        // setting is not sent here.
        application2.applyRequest(
            ApiServiceHolder.preferenceApi.getUserResponse(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader(),
                tiIsDistanceDealbreak = if (isActivated) 1 else 0
            ),
            resultLiveData,
            false
        )
    }

    fun updatePreferenceAnswer(
        isProgressBarVisible: Boolean,
        optionId: Int?,
        questionId: Int,
        answer: String
    ) {
        // Wraps one PreferencesRequestFields of questionId, optionId and answer in Data2.data, so
        // each call submits exactly one answer.
        val data = Data2()
        val list = ArrayList<PreferencesRequestFields>()
        list.add(PreferencesRequestFields(questionId, optionId, answer))
        data.data = list
        application2.applyRequest(
            ApiServiceHolder.preferenceApi.updateProfilePreference(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader(),
                data
            ),
            resultLiveData,
            isProgressBarVisible
        )
    }

    fun updatePreferenceDetails(
        vEmailId: String,
        ageMin: Int,
        ageMax: Int,
        heightMin: Int,
        heightMax: Int,
        isProgressBarVisible: Boolean = true,
        distanceMin: Int,
        distanceMax: Int
    ) {
        // Arguments go to updateAccountSetting by position in the order ageMin, distanceMax,
        // heightMin, ageMax, vEmailId, distanceMin, while heightMax travels as the response
        // argument of applyRequest.
        application2.applyRequest(
            ApiServiceHolder.userApi.updateAccountSetting(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader(),
                ageMin,
                distanceMax,
                heightMin,
                ageMax,
                vEmailId,
                distanceMin
            ),
            resultLiveData,
            isProgressBarVisible,
            response = heightMax
        )
    }


    fun submitPreferenceAnswer(
        isProgressBarVisible: Boolean,
        optionId: Int?,
        questionId: Int,
        answer: String,
        optionList: Data2?
    ) {
        var optionListRequest = Data2()
        // A non-null optionList is sent as it is, and questionId, optionId and answer are then
        // ignored; only a null optionList builds a one-entry request from them.
        if (optionList == null) {
            val list = ArrayList<PreferencesRequestFields>()
            list.add(PreferencesRequestFields(questionId, optionId, answer))
            optionListRequest.data = list
        } else {
            optionListRequest = optionList
        }
        application2.applyRequest(
            ApiServiceHolder.preferenceApi.updatePreference(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader(),
                optionListRequest
            ),
            resultLiveData,
            isProgressBarVisible
        )
    }

    fun fetchDisplayPreferenceList(isProgressBarVisible: Boolean, pageNumber: Int) {
        DebugLogger.logError("API_Called", "userDisplayPreferenceList")
        // pageNumber reaches applyRequest as response rather than getPreferenceList, which is
        // called with no page argument.
        application2.applyRequest(
            ApiServiceHolder.preferenceApi.getPreferenceList(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader()
            ),
            displayPreferenceLiveData,
            isProgressBarVisible, response = pageNumber
        )
    }

    /**
     * Makes the same request as fetchDisplayPreferenceList but posts to resultLiveData, with
     * response defaulting to 200.
     */
    fun fetchUserPreferenceList(isProgressBarVisible: Boolean, pageNumber: Int = 200) {
        DebugLogger.logError("API_Called", "userPreferenceList")
        application2.applyRequest(
            ApiServiceHolder.preferenceApi.getPreferenceList(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader()
            ),
            resultLiveData,
            isProgressBarVisible, response = pageNumber
        )
    }

    fun fetchPreferenceSummary() {
        // Fetches the profile with the progress indicator always shown.
        application2.applyRequest(
            ApiServiceHolder.userApi.getProfile(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader()
            ),
            resultLiveData,
            true
        )
    }

    fun uploadProfileImage(image: String) {
        // The image String is sent unchanged to uploadAccountVerificationImage.
        application2.applyRequest(
            ApiServiceHolder.userApi.uploadAccountVerificationImage(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader(),
                image
            ),
            resultLiveData,
            true
        )
    }

    fun fetchPreferenceStatus(isProgressBarVisible: Boolean) {
        // Calls deleteAccount; the result goes to resultLiveData with the caller's progress flag.
        application2.applyRequest(
            ApiServiceHolder.userApi.deleteAccount(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader()
            ),
            resultLiveData,
            isProgressBarVisible
        )
    }

    fun updatePreferenceCategory(isProgressBarVisible: Boolean, categoryId: Int) {
        // Sends categoryId to deleteImage.
        application2.applyRequest(
            ApiServiceHolder.userApi.deleteImage(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader(),
                categoryId
            ),
            resultLiveData,
            isProgressBarVisible
        )
    }
}
