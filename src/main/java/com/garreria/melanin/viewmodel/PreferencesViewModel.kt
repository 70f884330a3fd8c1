/*
 * Collects answers for a multi-step profile setup and sends each step to the server. Values reach
 * it in two ways: through MediatorLiveData text fields, and through adapter callbacks that store
 * the tapped option in selectedOption or selectedEducation. Each submit method checks connectivity
 * and walks the PreferencelistobjectResponse it is given. It keeps only the entries whose
 * iPreferenceId belongs to that step, pairs each with a value from this state, and posts them with
 * the step number through repository.fetchUser. Every outcome, including offline and validation
 * messages, is written into the single result LiveData, so its observer sees all steps' replies in
 * one stream.
 */
package com.garreria.melanin.viewmodel

import android.app.Application
import android.content.Context

import androidx.lifecycle.MediatorLiveData

import com.base.network.model.Data
import com.base.network.model.PreferencelistobjectResponse
import com.base.network.model.PreferencesRequestFields
import com.garreria.melanin.R
import com.garreria.melanin.auth.AuthRepository
import com.garreria.melanin.base.BaseViewModel
import com.garreria.melanin.models.PreferenceOptions
import com.garreria.melanin.repository.AuthenticationRepository
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.views.login.adapter.DescribeAnimalAdapter
import com.garreria.melanin.views.login.adapter.LookingGenderSelectorAdapter
import com.garreria.melanin.views.login.adapter.PreferenceSelectorAdapter

import java.util.Date

/**
 * repository serves the submissions and the preference list, while userRepository is used only by
 * requestUserVerification.
 */
class PreferencesViewModel(
    application: Application,
    private val repository: AuthenticationRepository,
    private val userRepository: AuthRepository,
) : BaseViewModel(application) {

    var selectedHeight: String? = null
    /**
     * Typed Any because it carries Resource variants from the repositories as well as the locally
     * built ErrorCode and StatusCode messages; each new value replaces the previous one.
     */
    val result by lazy { MediatorLiveData<Any>() }
    /**
     * Used only for the connectivity checks; it is taken from the Application so it does not
     * depend on any single screen's lifetime.
     */
    private val context: Context = application.applicationContext
    val firstName by lazy { MediatorLiveData<String>() }
    val email by lazy { MediatorLiveData<String>() }
    val password by lazy { MediatorLiveData<String>() }
    val image by lazy { MediatorLiveData<String>() }
    val lastName by lazy { MediatorLiveData<String>() }
    val language by lazy { MediatorLiveData<String>() }
    /**
     * Shared by optionAdapter, genderAdapter and describeAdapter, so whichever adapter fired last
     * decides the value. Submits read it for ids 8, 10, 13, 17 and 18. Before any tap it is a
     * default PreferenceOptions().
     */
    var selectedOption = PreferenceOptions()
    /**
     * Written only by educationAdapter and read for ids 14 and 16; it keeps its default until an
     * education option is tapped.
     */
    var selectedEducation = PreferenceOptions()
    val tagline by lazy { MediatorLiveData<String>() }
    val nickname by lazy { MediatorLiveData<String>() }
    val height by lazy { MediatorLiveData<String>() }
    val bio by lazy { MediatorLiveData<String>() }
    val pets by lazy { MediatorLiveData<String>() }

    val children by lazy { MediatorLiveData<String>() }
    val ethnicity by lazy { MediatorLiveData<String>() }
    val education by lazy { MediatorLiveData<String>() }
    val occupation by lazy { MediatorLiveData<String>() }
    val religion by lazy { MediatorLiveData<String>() }
    val maritalStatus by lazy { MediatorLiveData<String>() }
    val hairColor by lazy { MediatorLiveData<String>() }
    val eyeColor by lazy { MediatorLiveData<String>() }
    val nationality by lazy { MediatorLiveData<String>() }
    val smoking by lazy { MediatorLiveData<String>() }
    val drinking by lazy { MediatorLiveData<String>() }
    val hobbies by lazy { MediatorLiveData<String>() }
    val bodyType by lazy { MediatorLiveData<String>() }
    val city by lazy { MediatorLiveData<String>() }
    val country by lazy { MediatorLiveData<String>() }
    val optionSelected by lazy { MediatorLiveData<Boolean>() }
    /**
     * One list backs three adapters, and the positions their callbacks receive are indexes into
     * it, so refilling it changes what every one of those adapters maps to.
     */
    val preferenceOption = ArrayList<PreferenceOptions>()
    /**
     * Joined with commas into the value sent for id 19 by submitMultiSelectPreferences.
     */
    val selectedValues = ArrayList<String>()
    val preferenceOptionEducation = ArrayList<PreferenceOptions>()
    var selectedLanguages = ArrayList<String>()
    var heightList = ArrayList<String>()
    /**
     * Positions outside preferenceOption are ignored and leave selectedOption unchanged, but
     * lastName is re-emitted for every callback, including ignored ones.
     */
    val optionAdapter = PreferenceSelectorAdapter(preferenceOption,

        callback = { pos ->
            if (pos > -1 && pos < preferenceOption.size) {
                val option = preferenceOption[pos]
                selectedOption = option
            }
            // re-emit the current value so observers refresh
            lastName.postValue(lastName.value)
        })
    /**
     * pos must be a valid index into preferenceOption, or the lookup throws
     * IndexOutOfBoundsException.
     */
    val genderAdapter = LookingGenderSelectorAdapter(preferenceOption,
        callback = { pos ->
            val option = preferenceOption[pos]
            selectedOption = option
            optionSelected.setValue(true)
        })

    /**
     * Bounds-checked like optionAdapter, but it writes selectedEducation instead and triggers no
     * LiveData update.
     */
    val educationAdapter = PreferenceSelectorAdapter(preferenceOptionEducation,
        callback = { pos ->
            if (pos > -1 && pos < preferenceOptionEducation.size) {
                val option = preferenceOptionEducation[pos]
                selectedEducation = option
            }
        })

    /**
     * Same precondition as genderAdapter: pos must index into preferenceOption.
     */
    val describeAdapter = DescribeAnimalAdapter(preferenceOption,
        callback = { pos ->
            val option = preferenceOption[pos]
            selectedOption = option
        })

    /**
     * Checks run in a fixed order and the first failure stops the call: connectivity, email
     * format, password length, then age. Offline is reported as ErrorCode and the validation
     * failures as StatusCode. Example: a valid email with the password "abc1234" (7 characters)
     * yields msg_too_small_password, and the age is never checked.
     */
    fun submitBasicDetails(
        date: Date,
        cId: Int,
        preferenceListResponse: PreferencelistobjectResponse,
    ) {
        if (!CommonUtils.checkInternetConnected(context)) {
            result.setValue(Resource.ErrorCode(R.string.default_internet_message))
            return
        }
        // email and password must have been set before this call, because the !! operators throw
        // NullPointerException on a null value.
        if (!CommonUtils.isValidEmail(email.value!!)) {
            result.setValue(Resource.StatusCode(R.string.msg_valid_email))
            return
        }
        // Exactly 8 characters passes; only lengths 0 to 7 are rejected.
        if (password.value!!.length < 8) {
            result.setValue(Resource.StatusCode(R.string.msg_too_small_password))
            return
        }
        // A date giving an age of 17 is rejected, and 18 or more passes.
        if (CommonUtils.getAge(date) < 18) {
            result.setValue(Resource.StatusCode(R.string.msg_enter_valid_date))
            return
        }
        val requestList = ArrayList<PreferencesRequestFields>()
        // A null list produces no entries, but the request is still sent with an empty data list.
        // Ids other than 1 to 4 are skipped.
        preferenceListResponse.list?.forEach {
            when (it.iPreferenceId) {
                1 -> {
                    requestList.add(PreferencesRequestFields(it.iPreferenceId,it.iProfileType,  firstName.value))
                }
                2 -> {
                    // The birth date is sent as the string from CommonUtils.formatTimestamp, not
                    // as a Date.
                    requestList.add(PreferencesRequestFields(it.iPreferenceId,it.iProfileType,  CommonUtils.formatTimestamp(date)))
                }
                3 -> {
                    requestList.add(PreferencesRequestFields(it.iPreferenceId,it.iProfileType,  email.value))
                }
                4 -> {
                    requestList.add(PreferencesRequestFields(it.iPreferenceId,it.iProfileType,  password.value))
                }
            }
        }
        val request = Data()
        request.data = requestList
        request.tiIsProfileStep = cId
        // Every Resource emitted by the fetchUser LiveData, for example a loading state followed
        // by a success, is forwarded into result as it arrives.
        result.addSource(repository.fetchUser(getAuthHeader(), request)) {
            val status = it is Resource.Success<*>
            result.setValue(it)
        }
    }

    /**
     * Both values come straight from the arguments, for entries with ids 5 and 6; no field of this
     * ViewModel is read.
     */
    fun submitNotificationPreferences(
        notificationFlag: String,
        currentLocation: String,
        cId: Int,
        preferenceListResponse: PreferencelistobjectResponse,
    ) {
        if (!CommonUtils.checkInternetConnected(context)) {
            result.setValue(Resource.ErrorCode(R.string.default_internet_message))
            return
        }
        val requestList = ArrayList<PreferencesRequestFields>()
        preferenceListResponse.list?.forEach {
            when (it.iPreferenceId) {
                5 -> {
                    requestList.add(PreferencesRequestFields(it.iPreferenceId, it.iProfileType, notificationFlag))
                }
                6 -> {
                    requestList.add(PreferencesRequestFields(it.iPreferenceId, it.iProfileType, currentLocation))
                }
            }
        }
        val request = Data()
        request.data = requestList
        request.tiIsProfileStep = cId
        result.addSource(repository.fetchUser(getAuthHeader(), request)) {
            val status = it is Resource.Success<*>
            result.setValue(it)
        }
    }

    /**
     * Id 7 takes the gender argument, and id 8 takes the option last chosen through one of the
     * selectedOption adapters. Without such a tap, the default PreferenceOptions' iOptionId is
     * sent.
     */
    fun submitGenderPreference(
        gender: String,
        cId: Int,
        preferenceListResponse: PreferencelistobjectResponse,
    ) {
        if (!CommonUtils.checkInternetConnected(context)) {
            result.setValue(Resource.ErrorCode(R.string.default_internet_message))
            return
        }
        val requestList = ArrayList<PreferencesRequestFields>()
        preferenceListResponse.list?.forEach {
            when (it.iPreferenceId) {
                7 -> {
                    requestList.add(PreferencesRequestFields(it.iPreferenceId,it.iProfileType,  gender))
                }
                8 -> {
                    requestList.add(PreferencesRequestFields(it.iPreferenceId,it.iProfileType,  selectedOption.iOptionId.toString()))
                }
            }
        }
        val request = Data()
        request.data = requestList
        request.tiIsProfileStep = cId
        result.addSource(repository.fetchUser(getAuthHeader(), request)) {
            val status = it is Resource.Success<*>
            result.setValue(it)
        }
    }

    /**
     * The height parameter shadows the height LiveData property, so id 9 sends the argument, while
     * id 10 sends selectedOption's iOptionId as text.
     */
    fun submitHeightPreference(
        cId: Int,
        preferenceListResponse: PreferencelistobjectResponse,
        height: String,
    ) {
        if (!CommonUtils.checkInternetConnected(context)) {
            result.setValue(Resource.ErrorCode(R.string.default_internet_message))
            return
        }
        val requestList = ArrayList<PreferencesRequestFields>()
        preferenceListResponse.list?.forEach {
            when (it.iPreferenceId) {
                9 -> {
                    requestList.add(PreferencesRequestFields(it.iPreferenceId,it.iProfileType,  height))
                }
                10 -> {
                    requestList.add(PreferencesRequestFields(it.iPreferenceId,it.iProfileType,  selectedOption.iOptionId.toString()))
                }
            }
        }
        val request = Data()
        request.data = requestList
        request.tiIsProfileStep = cId
        result.addSource(repository.fetchUser(getAuthHeader(), request)) {
            val status = it is Resource.Success<*>
            result.setValue(it)
        }
    }

    /**
     * Id 11 sends the current image LiveData value, which is null if it was never set. Id 12 sends
     * the imageList string as given.
     */
    fun submitImages(
        imageList: String,
        cId: Int,
        preferenceListResponse: PreferencelistobjectResponse,
    ) {
        if (!CommonUtils.checkInternetConnected(context)) {
            result.setValue(Resource.ErrorCode(R.string.default_internet_message))
            return
        }
        val requestList = ArrayList<PreferencesRequestFields>()
        preferenceListResponse.list?.forEach {
            when (it.iPreferenceId) {
                11 -> {
                    requestList.add(PreferencesRequestFields(it.iPreferenceId, it.iProfileType, image.value))
                }
                12 -> {
                    requestList.add(PreferencesRequestFields(it.iPreferenceId, it.iProfileType, imageList))
                }
            }
        }
        val request = Data()
        request.data = requestList
        request.tiIsProfileStep = cId
        result.addSource(repository.fetchUser(getAuthHeader(), request)) {
            val status = it is Resource.Success<*>
            result.setValue(it)
        }
    }

    /**
     * Sends two separate selections together: id 13 from selectedOption and id 14 from
     * selectedEducation.
     */
    fun submitOptionPair(
        cId: Int, preferenceListResponse: PreferencelistobjectResponse
    ) {
        if (!CommonUtils.checkInternetConnected(context)) {
            result.setValue(Resource.ErrorCode(R.string.default_internet_message))
            return
        }
        val requestList = ArrayList<PreferencesRequestFields>()
        preferenceListResponse.list?.forEach {
            when (it.iPreferenceId) {
                13 -> {
                    requestList.add(PreferencesRequestFields(it.iPreferenceId,it.iProfileType,  selectedOption.iOptionId.toString()))
                }
                14 -> {
                    requestList.add(PreferencesRequestFields(it.iPreferenceId,it.iProfileType,  selectedEducation.iOptionId.toString()))
                }
            }
        }
        val request = Data()
        request.data = requestList
        request.tiIsProfileStep = cId
        result.addSource(repository.fetchUser(getAuthHeader(), request)) {
            val status = it is Resource.Success<*>
            result.setValue(it)
        }
    }

    /**
     * Combines a free-text value (lastName for id 15) with two option ids, selectedEducation for
     * 16 and selectedOption for 17, in one request.
     */
    fun submitLifestylePreferences(
        cId: Int, preferenceListResponse: PreferencelistobjectResponse
    ) {
        if (!CommonUtils.checkInternetConnected(context)) {
            result.setValue(Resource.ErrorCode(R.string.default_internet_message))
            return
        }
        val requestList = ArrayList<PreferencesRequestFields>()
        preferenceListResponse.list?.forEach {
            when (it.iPreferenceId) {
                15 -> {
                    requestList.add(PreferencesRequestFields(it.iPreferenceId,it.iProfileType,  lastName.value))
                }
                16 -> {
                    requestList.add(PreferencesRequestFields(it.iPreferenceId,it.iProfileType,  selectedEducation.iOptionId.toString()))
                }
                17 -> {
                    requestList.add(PreferencesRequestFields(it.iPreferenceId,it.iProfileType,  selectedOption.iOptionId.toString()))
                }
            }
        }
        val request = Data()
        request.data = requestList
        request.tiIsProfileStep = cId
        result.addSource(repository.fetchUser(getAuthHeader(), request)) {
            val status = it is Resource.Success<*>
            result.setValue(it)
        }
    }


    /**
     * Only entries with id 18 are sent, each carrying selectedOption's iOptionId as text.
     */
    fun submitSingleOption(
        cId: Int, preferenceListResponse: PreferencelistobjectResponse
    ) {
        if (!CommonUtils.checkInternetConnected(context)) {
            result.setValue(Resource.ErrorCode(R.string.default_internet_message))
            return
        }
        val requestList = ArrayList<PreferencesRequestFields>()
        preferenceListResponse.list?.forEach {
            if (it.iPreferenceId == 18) {
                requestList.add(PreferencesRequestFields(it.iPreferenceId,it.iProfileType,  selectedOption.iOptionId.toString()))
            }
        }
        val request = Data()
        request.data = requestList
        request.tiIsProfileStep = cId
        result.addSource(repository.fetchUser(getAuthHeader(), request)) {
            val status = it is Resource.Success<*>
            result.setValue(it)
        }
    }

    /**
     * Id 19 sends selectedValues joined by commas, and id 20 sends language.value.
     */
    fun submitMultiSelectPreferences(
        cId: Int, preferenceListResponse: PreferencelistobjectResponse
    ) {
        if (!CommonUtils.checkInternetConnected(context)) {
            result.setValue(Resource.ErrorCode(R.string.default_internet_message))
            return
        }
        var request = Data()
        val requestList = ArrayList<PreferencesRequestFields>()
        preferenceListResponse.list?.forEach {
            when (it.iPreferenceId) {
                19 -> {
                    // comma-separated list of the selected values
                    var iIOption = ""
                    // Example: the values ["en", "fr", "de"] build "en", then "en,fr", then
                    // "en,fr,de". An empty selectedValues leaves an empty string.
                    selectedValues.forEach { lang ->
                        if (iIOption.isEmpty()) {
                            iIOption = lang
                        } else {
                            iIOption += ",$lang"
                        }
                    }
                    requestList.add(PreferencesRequestFields(it.iPreferenceId, it.iProfileType, iIOption))
                }
                20 -> {
                    requestList.add(PreferencesRequestFields(it.iPreferenceId, it.iProfileType, language.value))
                }
            }
            // data and tiIsProfileStep are assigned on every pass of the loop. With a null or
            // empty list they are never assigned, and the request goes out with whatever Data()
            // starts with.
            request.data = requestList
            request.tiIsProfileStep = cId

        }
        result.addSource(repository.fetchUser(getAuthHeader(), request)) {
            val status = it is Resource.Success<*>
            result.setValue(it)
        }
    }

    /**
     * Unlike the submit methods it makes no connectivity check, and every emission of
     * fetchPreferenceList for this step id replaces result's value.
     */
    fun fetchPreferences(cId: Int) {
        result.addSource(repository.fetchPreferenceList(getAuthHeader(), cId)) {
            val status = it is Resource.Success<*>
            result.setValue(it)
        }
    }

    /**
     * Apart from the offline message, this method never writes to result. Its outcome is reported
     * only through callBack.
     */
    fun requestUserVerification(
        cId: Int,
        callBack: () -> Unit,
    ) {
        if (!CommonUtils.checkInternetConnected(context)) {
            result.setValue(Resource.ErrorCode(R.string.default_internet_message))
            return
        }
        // callBack runs once the deletion succeeds, and result is not updated.
        result.addSource(userRepository.fetchUserStatus(cId, getAuthHeader())) {
            // Non-success emissions are ignored, so on failure the caller gets no signal.
            val status = it is Resource.Success<*>
            if (status) callBack.invoke()
        }
    }
}
