/*
 * Shows the signed-in user's profile and gates subscription purchases behind a billing check. On
 * each resume, the user record is reloaded from preferences as JSON and written into the views. It
 * is then saved back on a background coroutine. setup wires the navigation clicks and opens the
 * billing connection. Both the connection callback and onResume update isBoostPurchased, which
 * decides whether tapping the premium icon offers the weekly boost pass. onDestroy closes the
 * connection only if setup created it.
 */
package com.garreria.melanin.views.home.fragment

import android.content.Intent
import android.util.Log
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.base.network.model.UserResponseFields
import com.garreria.melanin.R
import com.garreria.melanin.base.BaseFragment
import com.garreria.melanin.base.BaseViewModel
import com.garreria.melanin.binding.ProfileBaseBinding
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.logError
import com.garreria.melanin.views.profile.AccountSettingsActivity
import com.garreria.melanin.views.profile.EditProfileActivity
import com.garreria.melanin.views.profile.PreferenceActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Objects

class ProfileFragment : BaseFragment<BaseViewModel, ProfileBaseBinding>() {
    private val TAG = ProfileFragment::class.java.simpleName
    /**
     * Replaced with the decoded preference data on every onResume before any view is bound from
     * it.
     */
    private var userDetail = UserResponseFields()
    /**
     * Written by the billing callbacks and read by the premium icon click, so a stale value can
     * re-offer or hide the boost purchase.
     */
    private var isBoostPurchased = false
    private lateinit var billingClient: BillingClient
    override val viewModelClass = BaseViewModel::class

    override val layoutId = R.layout.fragment_profile
    private val mContext get() = requireContext()

    override fun setup() {
        binding.viewmodel = viewModel

        binding.userNameText.setOnClickListener {
            startActivity(Intent(mContext, AccountSettingsActivity::class.java))
        }
        binding.profileText.setOnClickListener {
            Log.e("preference", "called")
            startActivity(Intent(requireContext(), PreferenceActivity::class.java))
        }
        binding.preferenceText.setOnClickListener {
            startActivity(Intent(mContext, EditProfileActivity::class.java))
        }
        binding.imgProfile.setOnClickListener {
            startActivity(Intent(mContext, EditProfileActivity::class.java))
        }
        // The boost sheet is offered only while no boost subscription has been detected. Once it
        // is detected, the tap does nothing.
        binding.premiumIconLayout.setOnClickListener {
            if (!isBoostPurchased) {
                showInAppBottomSheet("boostprofilepass_weekly")

            }
        }

        binding.btnPremium.setOnClickListener {
            showInAppBottomSheet("premium_membership_monthly")
        }
        binding.incoLayout.setOnClickListener {
            startActivity(Intent(mContext, AccountSettingsActivity::class.java))
        }
        binding.incoButton.setOnClickListener {
            startActivity(Intent(mContext, AccountSettingsActivity::class.java))
        }
        setupBillingClient()
    }

    /**
     * Connects asynchronously. Until onBillingSetupFinished runs, the boost flag keeps its default
     * of false.
     */
    private fun setupBillingClient() {
        billingClient = BillingClient.newBuilder(context!!).enablePendingPurchases()
            .setListener { _, _ -> }.build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // Reads the locally cached subscription purchases synchronously. The history
                // request below only supplies the response code that gates the check of this list.
                val purchasesResult = billingClient.queryPurchases(
                    BillingClient.SkuType.SUBS
                )
                val purchases: List<Purchase?>? = purchasesResult.purchasesList

                Log.d("==>", "onBillingSetupFinished() called with: result = $result")
                billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS) { billingResult1, _ ->
                    Log.e("==>", "purchasesResult.getPurchasesList():" + purchases.toString())
                    // The flag becomes true only when the history request succeeded and the cached
                    // list contains the boost SKU. Any other outcome leaves it as it was, except
                    // the else branch, which clears it.
                    if (billingResult1.responseCode == BillingClient.BillingResponseCode.OK && !Objects.requireNonNull(purchases)!!.isEmpty()) {
                        for (singlePurchase in purchases!!) {
                            if (singlePurchase?.sku == "boostprofilepass_weekly") {
                                isBoostPurchased = true
                                // Leaves the callback lambda at the first matching purchase, not
                                // the enclosing setup callback.
                                return@queryPurchaseHistoryAsync
                            }
                        }
                    } else {

                        isBoostPurchased = false
                        Log.e("==>", "Purchased null")

                    }


                }
                // Runs right after the history request is started, before its callback has
                // necessarily updated the flag.
                dismissProgressDialog()

            }

            override fun onBillingServiceDisconnected() {
                Log.d(TAG, "onBillingServiceDisconnected: ")
            }
        })

    }

    private fun bindProfileDetails() {
        var month = "01"
        var day = "01"
        var year = "1990"

        val TWITTER = "EEE MMM dd HH:mm:ss zzzz yyyy"
        CommonUtils.loadAvatar(binding.imgProfile, userDetail.vImage)
        binding.tvUserName.text = userDetail.vName
        userDetail.iDob?.let { it ->
            val sf = SimpleDateFormat(TWITTER)
            userDetail.iDob
            var mDate: Date? = null
            try {
                // iDob is taken as whole seconds since the epoch and scaled to milliseconds. For
                // example, 86400 becomes 86,400,000 ms, one day after the epoch.
                mDate = Date(userDetail.iDob!!.toLong() * 1000)
                val calendar = Calendar.getInstance()
                calendar.time = mDate
                // Calendar.MONTH is zero-based, so 1 is added here and subtracted again when
                // passed to calculateAge.
                month = CommonUtils.formatTwoDigits(calendar.get(Calendar.MONTH) + 1).toString()
                day = CommonUtils.formatTwoDigits(calendar.get(Calendar.DAY_OF_MONTH)).toString()
                year = CommonUtils.formatTwoDigits(calendar.get(Calendar.YEAR)).toString()

            } catch (e: ParseException) {
                e.printStackTrace()
            }

            Log.e("Tag", "Formatted Date$mDate")

            // If the catch is taken, the age is computed from the default date 01/01/1990.
            binding.tvAge.text = String.format(
                resources.getString(R.string.lbl_age),
                CommonUtils.calculateAge(year.toInt(), month.toInt() - 1, day.toInt())
            )


        }

        // Only the value 1 hides the premium button. Null or any other value shows it.
        if (userDetail.tiIsPremiumUser == 1) {
            binding.btnPremium.visibility = View.GONE
        } else {
            binding.btnPremium.visibility = View.VISIBLE
        }
    }

    private fun updateProfileData() {
        try {
            // The catch only covers starting the coroutine. Exceptions thrown inside the IO block
            // are not delivered to it.
            CoroutineScope(Dispatchers.IO).launch {
                CommonUtils.saveLoginData(userDetail, prefs)
            }

        } catch (e: Exception) {
            e.stackTrace.logError()
        }
    }

    /**
     * Reloads and rebinds before super.onResume, then saves the freshly decoded record back to
     * preferences.
     */
    override fun onResume() {
        val userdata = prefs.getString("user_data", "")

        userdata?.let {
            userDetail = CommonUtils.fromJson(it, UserResponseFields()) as UserResponseFields
            Log.d(TAG, "userDetail$userDetail")
        }
        bindProfileDetails()
        // The lateinit check guards against a resume before setup has built the client. A non-null
        // list without the boost SKU leaves the flag unchanged.
        if (::billingClient.isInitialized) {
            val purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
            val purchases: List<Purchase?>? = purchasesResult.purchasesList
            if (purchases != null) {
                if (purchases.any { singlePurchase -> singlePurchase?.sku == "boostprofilepass_weekly" }) {
                    isBoostPurchased = true
                }
            } else {
                isBoostPurchased = false
                Log.e("==>", "onResume: null")
            }
        }
        super.onResume()
        updateProfileData()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // endConnection is reached only if setupBillingClient ran, because an uninitialized
        // lateinit property would throw on access.
        if (::billingClient.isInitialized) {
            billingClient.endConnection()
        }
        super.onDestroy()
    }

}
