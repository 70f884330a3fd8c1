/*
 * Drives the splash screen with two independent signals. checkAppVersion forwards the repository's
 * force-update result into objectLiveData. startTimer posts true to splashFinishedLiveData after
 * two seconds. The view model is its own CoroutineScope on the main dispatcher and is tied to job,
 * so onCleared cancels a timer that is still running.
 */
package com.garreria.melanin.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.garreria.melanin.auth.AuthRepository
import com.garreria.melanin.base.BaseViewModel
import com.garreria.melanin.result.Resource.Success
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashViewModel(myApplication: Application, private val repository: AuthRepository) : BaseViewModel(myApplication),
    CoroutineScope {
    private val application4: Application = myApplication
    private val appContext: Context
    val splashFinishedLiveData = MutableLiveData<Boolean>()
    val objectLiveData: MediatorLiveData<Any> by lazy { MediatorLiveData<Any>() }

    /**
     * The coroutine context
     */
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    /**
     * coroutineContext is a getter, so job is read on each launch rather than during construction.
     */
    private val job = Job()

    init {
        this.appContext = application4.applicationContext
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling job stops a timer still in delay, so nothing is posted after the view model
        // is cleared.
        job.cancel()
    }

    fun checkAppVersion(vVersion: String, version_code: String? = null) {

        // Every call adds another source, and none is removed.
        objectLiveData.addSource(repository.checkForceUpdate(vVersion, version_code)){
            val isSuccess = it is Success<*>
            objectLiveData.value = it
        }
    }

    fun startTimer() {
        try {
            launch(Dispatchers.Main) {
                delay(2000L)
                splashFinishedLiveData.postValue(true)
            }
        } catch (e: Exception) {
            splashFinishedLiveData.postValue(false)
        }
    }
}
