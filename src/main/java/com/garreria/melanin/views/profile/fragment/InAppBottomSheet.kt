/*
 * Presents a bottom sheet that sells one-time passes and subscriptions through Google Play Billing
 * and reports each completed purchase to the app's server. Views are bound first, then the billing
 * client connects, and once setup finishes both product queries fill a shared map of SkuDetails
 * that every purchase button reads before it launches a billing flow. Play hands results to
 * onPurchasesUpdated, which acknowledges purchases, consumes the three consumable passes and, for
 * those, waits for onConsumeResponse before reporting, while other products are reported at once.
 * A server reply of 200 stores the returned login data, closes the sheet and notifies
 * resultCallback.
 */
package com.garreria.melanin.views.profile.fragment

import android.app.Activity
import android.app.Dialog
import android.content.SharedPreferences
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.base.network.model.UserResponse
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.garreria.melanin.R
import com.garreria.melanin.binding.ProfileInfoBinding
import com.garreria.melanin.factory.ViewModelFactory
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.DebugLogger
import com.garreria.melanin.utils.RequestSigner
import com.garreria.melanin.viewmodel.DiscoverViewModel

import app.network.RetrofitClient
import app.network.api.TransactionApi

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import java.util.concurrent.TimeUnit

/**
 * Acts as its own click, purchase-update, billing-connection and consume listener, so all billing
 * callbacks land on this fragment and share pendingPurchase and skuDetails.
 */
class InAppBottomSheet : BottomSheetDialogFragment(), View.OnClickListener, PurchasesUpdatedListener,
    BillingClientStateListener,
    ConsumeResponseListener {

    /**
     * Sends the purchase to createTransaction with RequestSigner values and the view model's auth
     * header; nothing is sent when CommonUtils reports no connection. Needs viewModel from
     * onViewCreated and, on success, prefs.
     */
    private fun reportPurchase(purchase: Purchase) {
        val context = requireContext()
        if (!CommonUtils.isInternetConnected(context, true)) {
            return
        }
        // Purchase time goes from milliseconds to whole seconds, truncating, e.g. 12,345 ms
        // becomes 12. Each listed SKU maps to a fixed integer and any other SKU, such as
        // direct_message_pass, sends 1.
        val call =
            RetrofitClient.createService(TransactionApi::class.java).createTransaction(
                RequestSigner.getNonce(),
                RequestSigner.getSessionId(),
                RequestSigner.getSignedQuery(),
                viewModel.getAuthHeader(),
                purchase.sku,
                1,
                TimeUnit.MILLISECONDS.toSeconds(purchase.purchaseTime).toInt(),
                when (purchase.sku) {
                    "video_call_pass_monthly" -> 7
                    "worldwidepass" -> 6
                    "rewind_functionality" -> 5
                    "incognito_pass" -> 4
                    "boostprofilepass_weekly" -> 3
                    "filter_pass" -> 2
                    "premium_membership_monthly" -> 8
                    else -> 1
                },
                2,
                purchase.purchaseToken,
                null
            )
        // A null call sends nothing; a network failure only prints the stack trace and leaves the
        // sheet open.
        call?.enqueue(object: Callback<UserResponse?> {
            override fun onFailure(call: Call<UserResponse?>, t: Throwable) {
                t.printStackTrace()
            }

            override fun onResponse(
                call: Call<UserResponse?>,
                response: Response<UserResponse?>
            ) {
                DebugLogger.logDebug("==>", "response: " + response.body())
                if (response.isSuccessful) {
                    val res = response.body()
                    // Success needs both an HTTP 2xx and a body responseCode of 200. Login data is
                    // saved to prefs before dismiss() and the caller's onSuccess. A body with any other
                    // code shows its responseMessage, while a non-2xx response is only logged.
                    if (res != null && res.responseCode == 200) {
                        // The !! requires responseData in a 200 reply; without it this throws
                        // before dismiss() runs.
                        CommonUtils.saveLoginData(res.responseData!!, prefs)
                        dismiss()
                        resultCallback?.onSuccess()
                    } else {
                        CommonUtils.showOkDialog(
                            this@InAppBottomSheet.context!!,
                            message = res?.responseMessage!!
                        )
                    }
                }
            }
        })
    }

    /**
     * Sizes the Material sheet container to the height from computeSheetHeight and forces the
     * expanded state, so the whole content shows without a drag. Runs from the show listener set
     * in onCreateDialog, after binding exists.
     */
    private fun adjustSheetHeight(dialog: BottomSheetDialog) {
        val frameLayout =
            dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
        val behavior = BottomSheetBehavior.from(frameLayout)
        val row = binding.llIncognito.llIncognito

        val layoutParams = row.layoutParams

        val layoutParams1 = frameLayout.layoutParams
        layoutParams1?.height = computeSheetHeight()
        frameLayout.layoutParams = layoutParams1
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * One shared object is passed to every acknowledgePurchase call, so acknowledgement never
     * affects the consume or report steps.
     */
    internal object EmptyAcknowledgeCallback : AcknowledgePurchaseResponseListener {
        override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
            // The acknowledgement result is not used
        }
    }


    /**
     * Consumes by purchase token so a one-time pass can be bought again; the result arrives in
     * onConsumeResponse on this fragment, which relies on pendingPurchase having been set first.
     */
    private fun consumePurchase(purchase: Purchase) {
        val params = ConsumeParams.newBuilder().apply {
            setPurchaseToken(purchase.purchaseToken)
        }
        val ackPurchaseResult = params.build()
        billingClient.consumeAsync(ackPurchaseResult, this@InAppBottomSheet)
    }

    /**
     * Shows source as the sheet title, builds a client with pending purchases enabled and this
     * fragment as purchase listener, and starts the connection whose result arrives in
     * onBillingSetupFinished. It calls requireView, so it must run from onViewCreated or later.
     */
    private fun initBillingClient() {
        binding.title = source
        val builder = BillingClient.newBuilder(requireContext())
        builder.enablePendingPurchases()
        builder.setListener(this@InAppBottomSheet)
        billingClient = builder.build()
        billingClient.startConnection(this@InAppBottomSheet)
        requireView().findViewById<AppCompatImageView>(R.id.ivCancel).setOnClickListener(this)
    }

    /**
     * Casts context to Activity, then returns llInApp's current height in pixels, which is 0 if
     * that view has not been laid out yet.
     */
    private fun computeSheetHeight(): Int {
        val metrics = DisplayMetrics()
        (context as Activity).windowManager.defaultDisplay
            .getMetrics(metrics)
        return binding.llInApp.height
    }

    private lateinit var billingClient: BillingClient
    private lateinit var binding: ProfileInfoBinding
    private lateinit var viewModel: DiscoverViewModel
    /**
     * Holds the consumable purchase between consumePurchase and onConsumeResponse; it is set only
     * in onPurchasesUpdated.
     */
    private var pendingPurchase: Purchase? = null
    /**
     * Filled asynchronously by both queries in onBillingSetupFinished and keyed by SKU; buttons
     * tapped before it is filled do nothing. rewind_functionality appears in both lists, so
     * whichever response arrives last sets its entry.
     */
    private val skuDetails = HashMap<String, SkuDetails>()
    /**
     * Invoked only after the server accepts a purchase, right after dismiss().
     */
    var resultCallback: PurchaseCallback? = null
    /**
     * Queried as INAPP products in onBillingSetupFinished.
     */
    private val inAppSkus = listOf(
        "filter_pass",
        "direct_message_pass",
        "incognito_pass",
        "rewind_functionality"
    )
    /**
     * Queried as SUBS products in onBillingSetupFinished.
     */
    private val subscriptionSkus = listOf(
        "premium_membership_monthly",
        "boostprofilepass_weekly",
        "rewind_functionality",
        "worldwidepass",
        "video_call_pass_monthly",
    )
    /**
     * Must be assigned by the caller before a successful server reply, since saveLoginData reads
     * it and it is lateinit.
     */
    lateinit var prefs: SharedPreferences

    /**
     * On OK with a list, every unacknowledged purchase is acknowledged, but only the first
     * purchase drives the next step. Any other result, including a user cancel, shows Play's debug
     * message as a toast.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK
            && purchases != null
        ) {

            for (purchase in purchases) {
                if (!purchase.isAcknowledged) {
                    val params = AcknowledgePurchaseParams.newBuilder()
                    params.setPurchaseToken(purchase.purchaseToken)
                    val immutableAckParams = params.build()
                    billingClient.acknowledgePurchase(immutableAckParams, EmptyAcknowledgeCallback)
                }
            }
            // direct_message_pass, filter_pass and incognito_pass are consumed and reported only
            // after consumption succeeds; every other SKU, including rewind_functionality, is
            // reported right away.
            if (purchases[0].sku == "direct_message_pass" || purchases[0].sku == "filter_pass" || purchases[0].sku == "incognito_pass"
            ) {
                pendingPurchase = purchases[0]
                consumePurchase(purchases[0])
            } else {
                reportPurchase(purchases[0])
            }

        } else {
            Toast.makeText(context, result.debugMessage, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Callback to handle billing client changes
     */

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Runs without checking billingResult. This query only logs the SKU of the last returned
        // subscription, and any exception while reading its list is ignored.
        val result = billingClient.queryPurchases("subs")
        try {
            val list = result?.purchasesList
            val l = list?.lastOrNull()

            if (l != null) {
                Log.d("TAG", "lastP" + l.sku)
            }
        } catch (e: Exception) {

        }

        // Subscription params
        val paramsSubs = SkuDetailsParams.newBuilder()
            .setSkusList(subscriptionSkus)
            .setType(BillingClient.SkuType.SUBS)
            .build()

        // Both detail queries run in parallel and each callback writes into skuDetails; a null or
        // empty list leaves the map unchanged.
        billingClient.querySkuDetailsAsync(paramsSubs,
            object : SkuDetailsResponseListener {
                override fun onSkuDetailsResponse(
                    billingResult: BillingResult,
                    skuDetailsList: MutableList<SkuDetails>?
                ) {
                    // If skuDetailsList is null or empty the skus are not available
                    if (skuDetailsList.isNullOrEmpty()) return

                    // Get the required sku details objects from the sku details list
                    for (skuDetailsObj in skuDetailsList) {
                        skuDetailsObj.apply {
                            skuDetails[sku] = this
                        }
                    }
                }
            })

        // In-App params
        val paramsInApp = SkuDetailsParams.newBuilder()
            .setSkusList(inAppSkus)
            .setType(BillingClient.SkuType.INAPP)
            .build()

        billingClient.querySkuDetailsAsync(paramsInApp,
            object : SkuDetailsResponseListener {
                override fun onSkuDetailsResponse(
                    billingResult: BillingResult,
                    skuDetailsList: MutableList<SkuDetails>?
                ) {
                    // If skuDetailsList is null or empty the skus are not available
                    if (skuDetailsList.isNullOrEmpty()) return

                    // Get the required sku details objects from the sku details list
                    for (skuDetailsObj in skuDetailsList) {
                        skuDetailsObj.apply {
                            skuDetails[sku] = this
                        }
                    }
                }
            })

    }

    /**
     * Only logs; the connection is not restarted here.
     */
    override fun onBillingServiceDisconnected() {
        // This method call when the in app connection lost (Billing Service Disconnected)
        Log.d("TAG", "failed")
    }

    /**
     * On OK the consumed pass is reported to the server. On any other code consumePurchase is
     * called again with the same pendingPurchase and the failure is logged.
     */
    override fun onConsumeResponse(result: BillingResult, purchaseToken: String) {
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            Log.e("==>", "purchase consume done " + purchaseToken)
            reportPurchase(pendingPurchase!!)
        } else {
            consumePurchase(pendingPurchase!!)
            Log.e("==>", "purchase not consume " + result.responseCode + " " + purchaseToken)
        }
    }

    /**
     * Only ivCancel is handled; its listener is set in initBillingClient, and binding.click also
     * points here.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivCancel -> dismiss()
        }
    }

    /**
     * Reads the is_from argument into source, defaulting to empty, before views exist;
     * initBillingClient later shows it as the title.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            source = it.getString("is_from", "")
        }
    }

    /**
     * Inflates with attachToRoot false because the fragment returns the root for the dialog to
     * attach; binding must be set here before onViewCreated and the show listener use it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout using DataBindingUtil
        binding =   DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_in_app_bottom_sheet,
            container,
            false
        )
        binding.click = this@InAppBottomSheet
        return binding.root
    }

    /**
     * Ends the connection opened in initBillingClient; billingClient is lateinit and assigned only
     * there.
     */
    override fun onDestroy() {
        // Release the connection to the billing service
        billingClient.endConnection()
        super.onDestroy()
    }

    private var source = ""
    /**
     * Creates the view model, wires each product button to launch the billing flow for its SKU,
     * and starts billing last so the title and cancel button exist when initBillingClient runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(requireActivity().application)
        ).get(DiscoverViewModel::class.java)
        // Handle button click and start the billing flow
        binding.llPremiumMembership.findViewById<AppCompatButton>(R.id.btnPremiumContinue)
            .setOnClickListener {
                // A tap launches nothing until the SUBS query has stored this SKU.
                if (skuDetails.containsKey("premium_membership_monthly")) {
                    val skuDetailsParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails["premium_membership_monthly"]!!)
                        .build()

                    // Start the billing flow
                    billingClient.launchBillingFlow(requireActivity(), skuDetailsParams)
                }
            }

        binding.llBoostProfile.findViewById<AppCompatButton>(R.id.btnBoostContinue)
            .setOnClickListener {
                if (skuDetails.containsKey(
                        "boostprofilepass_weekly"
                    )
                ) {
                    val skuDetailsParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails["boostprofilepass_weekly"]!!)
                        .build()

                    // Start the billing flow
                    billingClient.launchBillingFlow(requireActivity(), skuDetailsParams)
                }
            }

        // direct_message_pass comes from the INAPP query and has no branch of its own in
        // reportPurchase's when, so it is reported with 1.
        binding.profileSection.directMessageButton.setOnClickListener {
            if (skuDetails.containsKey(
                    "direct_message_pass"
                )
            ) {
                val skuDetailsParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails["direct_message_pass"]!!)
                    .build()

                // Start the billing flow
                billingClient.launchBillingFlow(requireActivity(), skuDetailsParams)
            }
        }

        binding.profileStats.filterButton.setOnClickListener {
            if (skuDetails.containsKey(
                    "filter_pass"
                )
            ) {
                val skuDetailsParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails["filter_pass"]!!)
                    .build()

                // Start the billing flow
                billingClient.launchBillingFlow(requireActivity(), skuDetailsParams)
            }
        }

        binding.llIncognito.incognitoButton.setOnClickListener {
            if (skuDetails.containsKey(
                    "incognito_pass"
                )
            ) {
                val skuDetailsParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuDetails["incognito_pass"]!!)
                    .build()

                // Start the billing flow
                billingClient.launchBillingFlow(requireActivity(), skuDetailsParams)
            }
        }

        // This entry may hold the SUBS or the INAPP details, depending on which query answered
        // last.
        binding.llRewindProfile.findViewById<AppCompatButton>(R.id.btnRewindFeatures)
            .setOnClickListener {
                if (skuDetails.containsKey(
                        "rewind_functionality"
                    )
                ) {
                    val skuDetailsParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails["rewind_functionality"]!!)
                        .build()

                    // Start the billing flow
                    billingClient.launchBillingFlow(requireActivity(), skuDetailsParams)
                }
            }

        binding.llWorldWide.findViewById<AppCompatButton>(R.id.btnWorldWidePass)
            .setOnClickListener {
                if (skuDetails.containsKey(
                        "worldwidepass"
                    )
                ) {
                    val skuDetailsParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails["worldwidepass"]!!)
                        .build()

                    // Start the billing flow
                    billingClient.launchBillingFlow(requireActivity(), skuDetailsParams)
                }
            }


        binding.llVideoCall.findViewById<AppCompatButton>(R.id.btnVideoCallPurchase)
            .setOnClickListener {
                if (skuDetails.containsKey(
                        "video_call_pass_monthly"
                    )
                ) {
                    val skuDetailsParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails["video_call_pass_monthly"]!!)
                        .build()

                    // Start the billing flow
                    billingClient.launchBillingFlow(requireActivity(), skuDetailsParams)
                }
            }

        initBillingClient()
    }

    /**
     * The height is set from the show listener because adjustSheetHeight looks up the sheet
     * container inside the shown BottomSheetDialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener {
            // Invoked when dialog is showing.
            adjustSheetHeight(it as BottomSheetDialog)
        }
        return dialog
    }

    /**
     * Callback interface to listen to purchase result
     */
    interface PurchaseCallback {
        /**
         * Called once per accepted purchase report, after prefs have been updated and the sheet
         * dismissed.
         */
        fun onSuccess()
    }
}
