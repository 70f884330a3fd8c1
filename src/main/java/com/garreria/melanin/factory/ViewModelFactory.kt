/*
 * Builds the app's view models by hand, so each one gets the Application and, where needed,
 * repository instances. create tests the requested class against each known type in the order
 * written and returns the first match, cast unchecked to T. Unknown classes raise
 * IllegalArgumentException.
 */
package com.garreria.melanin.factory

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.garreria.melanin.auth.AuthRepository
import com.garreria.melanin.repository.AuthenticationRepository
import com.garreria.melanin.viewmodel.AuthViewModel
import com.garreria.melanin.viewmodel.DiscoverViewModel
import com.garreria.melanin.viewmodel.MobileVerificationViewModel
import com.garreria.melanin.viewmodel.PreferenceViewModel
import com.garreria.melanin.viewmodel.PreferencesViewModel
import com.garreria.melanin.viewmodel.SplashViewModel
import kotlin.reflect.KClass

class ViewModelFactory(private val application: Application) : ViewModelProvider.Factory {

    /**
     * Matching uses isAssignableFrom, so a request for a supertype such as ViewModel itself
     * matches the first branch and gets a SplashViewModel. The order of the branches therefore
     * decides such cases.
     */
    override fun <T : ViewModel> create(clazz: Class<T>): T {
        return when {
            clazz.isAssignableTo(SplashViewModel::class) ->
                SplashViewModel(application, AuthRepository) as T
            clazz.isAssignableTo(MobileVerificationViewModel::class) ->
                MobileVerificationViewModel(application, AuthRepository) as T
            clazz.isAssignableTo(AuthViewModel::class) ->
                AuthViewModel(application, AuthRepository) as T
            // Each creation builds a fresh AuthenticationRepository and passes it alongside the
            // shared AuthRepository reference.
            clazz.isAssignableTo(PreferencesViewModel::class) ->
                PreferencesViewModel(
                    application,
                    AuthenticationRepository(),
                    AuthRepository
                ) as T
            clazz.isAssignableTo(PreferenceViewModel::class) ->
                PreferenceViewModel(application) as T
            clazz.isAssignableTo(DiscoverViewModel::class) ->
                DiscoverViewModel(application) as T
            else ->
                throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    /**
     * True when the receiver class is the same as modelClass or a supertype of it, that is, when
     * an instance of modelClass can be returned as T.
     */
    fun <T : ViewModel, U : ViewModel> Class<T>.isAssignableTo(modelClass: KClass<U>): Boolean {
        return this.isAssignableFrom(modelClass.java)
    }
}
