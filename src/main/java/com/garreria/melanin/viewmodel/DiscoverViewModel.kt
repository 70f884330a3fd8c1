/*
 * Sends signed network requests for the discover screen and posts each response into LiveData that
 * the UI observes. Every method builds a call on an ApiServiceHolder API from a nonce, session id
 * and signed query taken from RequestSigner, usually adding getAuthHeader(). It then hands the
 * call to applyRequest with a target LiveData and a progress flag. Results from all methods except
 * fetchDiscoverListPage share resultLiveData, so observers of discoverListLiveData receive
 * responses of different models on one stream and must tell them apart by type.
 */
package com.garreria.melanin.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.base.network.model.DiscoverlistResponseFields
import com.garreria.melanin.base.BaseViewModel
import com.garreria.melanin.repository.ApiServiceHolder
import com.garreria.melanin.repository.applyRequest
import com.garreria.melanin.utils.RequestSigner

/**
 * Most results go to resultLiveData, which is exposed as discoverListLiveData. Page
 * results go to discoverPageLiveData, so paging observers see only pages.
 */
class DiscoverViewModel(myApplication: Application) : BaseViewModel(myApplication) {
    /**
     * Kept so the request methods can call the applyRequest extension on this Application;
     * refreshDiscoverList uses baseApplication from BaseViewModel instead.
     */
    private val application3: Application = myApplication
    /**
     * Typed Any because responses of several unrelated models are posted to this one stream.
     */
    private val resultLiveData = MutableLiveData<Any>()
    /**
     * A public var, so a caller may assign another LiveData; fetchDiscoverListPage reads whichever
     * instance the property holds when it is called.
     */
    var discoverPageLiveData = MutableLiveData<Any>()
    /**
     * The shared result stream, so observers of the list receive every response posted to
     * resultLiveData.
     */
    val discoverListLiveData get() = resultLiveData
    /**
     * Read once during construction, before any request can post, so it holds the initial value of
     * a fresh MutableLiveData, which is null, and nothing here updates it later.
     */
    private var discoverList = discoverListLiveData.value

    fun refreshDiscoverList() {
        // The false flag is the same progress argument that other methods pass as true or as
        // isProgressVisible.
        baseApplication.applyRequest(
            ApiServiceHolder.userApi.getUserResponse(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader()
            ),
            resultLiveData,
            false
        )
    }

    /**
     * iProfileId follows a named argument by position. This compiles only while iChatToken stays
     * in its declared position in initiateChat.
     */
    fun fetchDiscoverDetail(vApiId: Int, iProfileId: Int?) {
        application3.applyRequest(
            ApiServiceHolder.getChatApiService().initiateChat(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader(),
                iChatToken = vApiId,
                iProfileId
            ),
            resultLiveData,
            false
        )
    }

    /**
     * Passes iInterestType to getLikeList, so the response on resultLiveData is the list for that
     * interest type.
     */
    fun fetchProfileStatus(iInterestType: Int) {
        application3.applyRequest(
            ApiServiceHolder.userApi.getLikeList(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader(),
                iInterestType
            ),
            resultLiveData,
            false
        )
    }

    /**
     * pageNumber is passed through unchanged, so callers own the page numbering and the starting
     * value.
     */
    fun fetchDiscoverListPage(pageNumber: Int) {
        application3.applyRequest(
            ApiServiceHolder.userApi.getMatchList(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader(),
                pageNumber
            ),
            discoverPageLiveData,
            false
        )
    }

    /**
     * Report reasons are requested with only the three signing values and no auth header, and the
     * progress indicator is shown.
     */
    fun fetchDiscoverCategories() {
        application3.applyRequest(
            ApiServiceHolder.getReportReasonApi().getReportReasons(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery()
            ),
            resultLiveData,
            true
        )
    }

    /**
     * The reason id goes before the user id, in the positional order that reportUser takes them;
     * vDescription may be null.
     */
    fun fetchSearchResults(iUserId: Int, vDescription: String?, iReasonId: Int) {
        application3.applyRequest(
            ApiServiceHolder.userApi.reportUser(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader(),
                iReasonId,
                iUserId,
                vDescription
            ),
            resultLiveData,
            true
        )
    }

    /**
     * Calls rewindUser with no extra arguments and no progress indicator.
     */
    fun fetchDiscoverFeed() {
        application3.applyRequest(
            ApiServiceHolder.userApi.rewindUser(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader()
            ),
            resultLiveData,
            false
        )
    }

    /**
     * Forwards iRequestType and iProfileId by position to likeUser.
     */
    fun fetchProfileMatches(iRequestType: Int, iProfileId: Int) {
        application3.applyRequest(
            ApiServiceHolder.userApi.likeUser(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader(), iRequestType, iProfileId
            ),
            resultLiveData,
            false
        )
    }

    /**
     * isProgressVisible is passed straight to applyRequest, so the caller decides whether a slug
     * lookup shows progress.
     */
    fun fetchProfileBySlug(isProgressVisible: Boolean, vSlug: String, typeOfAction: Int) {
        application3.applyRequest(
            ApiServiceHolder.userApi.getUserProfileBySlug(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader(),
                vSlug,
                typeOfAction
            ),
            resultLiveData,
            isProgressVisible
        )
    }

    /**
     * The blocked id is sent as a String, and the progress indicator is shown while the request
     * runs.
     */
    fun blockProfile(iBlockedProfileId: String) {
        application3.applyRequest(
            ApiServiceHolder.userApi.blockProfile(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader(),
                iBlockedProfileId
            ),
            resultLiveData,
            true
        )
    }

    /**
     * Of the filters only the religion meets a field of get-discover; a null value is left out.
     */
    fun updateDiscoverFilters(
        isProgressVisible: Boolean, ageMin: Int?, ageMax: Int?, sLocation: String?, sGender: String?,
        sPronoun: String?, sOrientation: String?, sRace: String?, sReligion: String?, sBirthSign: String?,
        iRadius: Int
    ) {
        application3.applyRequest(
            ApiServiceHolder.preferenceApi.getDiscoverData(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                getAuthHeader(),
                vReligion = sReligion
            ),
            resultLiveData,
            isProgressVisible
        )
    }
}
