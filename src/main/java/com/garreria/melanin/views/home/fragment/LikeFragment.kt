/*
 * Shows a grid of liked profiles, reloaded from page one on each resume and extended page by page
 * as the user scrolls down. Every load goes through the view model's fetchProfileStatus, and the
 * result comes back through discoverListLiveData. The observer appends each LikeListResponse page
 * to likeList, advances page and sets isLastPage from the server total, while the scroll listener
 * reads isLoading and isLastPage to decide whether to ask for more. Tapping a card opens a profile
 * screen, and a subscription query on a billing client sets hasSubscription, which decides whether
 * the boost panel shows when the list is empty.
 */
package com.garreria.melanin.views.home.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.base.network.model.CommonResponse
import com.base.network.model.DiscoverlistResponseFields
import com.base.network.model.LikeListResponse
import com.base.network.model.LikelistResponseFields
import com.base.network.model.UserImageResponseFields
import com.base.network.model.UserLikeResponseData
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.base.BaseFragment
import com.garreria.melanin.binding.LikeFragmentBinding
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.viewmodel.DiscoverViewModel
import com.garreria.melanin.views.home.HomeActivity
import com.garreria.melanin.views.home.UserProfileActivity
import com.garreria.melanin.views.home.adapter.LikeAdapter
import kotlin.reflect.KClass

class LikeFragment : BaseFragment<DiscoverViewModel, LikeFragmentBinding>() {
    lateinit var likeAdapter: LikeAdapter
    /**
     * Becomes true once the loaded count reaches the server's total (or the total is zero or
     * less), and stops the scroll listener from requesting more.
     */
    private var isLastPage: Boolean = false
    /**
     * Set true just before a scroll-triggered fetch and set false by the Failure, Empty and
     * LikeListResponse branches of the observer, so only one page request is in flight from
     * scrolling.
     */
    private var isLoading = false
    /**
     * Next page number to request: reset to 1 in onResume and incremented after each page answered
     * with code 200.
     */
    private var page = 1
    private var firstVisibleItem: Int = 0
    private var totalItemCount: Int = 0
    private var visibleItemCount: Int = 0
    /**
     * Server-reported total number of likes, compared with likeList.size to detect the last page.
     */
    private var totalCount = 0
    private var billingClient: BillingClient? = null
    /**
     * Written by both subscription queries and read only when an empty list decides whether to
     * show the boost panel.
     */
    private var hasSubscription = false
    override val viewModelClass: KClass<DiscoverViewModel>
        get() = DiscoverViewModel::class

    override val layoutId = R.layout.fragment_star

    /**
     * Backing list shared by the adapter, the click handler, the observer and onResume, so changes
     * to it must be followed by a notify on the adapter.
     */
    private val likeList = ArrayList<LikelistResponseFields>()

    override fun setup() {
        binding.setFragment(this)
        // The scroll listener casts rvLike's layout manager to GridLayoutManager, so the
        // RecyclerView must already have a grid layout manager when setup runs.
        initScrollListener()
        likeAdapter = LikeAdapter(likeList) { position ->
            if (position < likeList.size) {
                val intent = Intent(activity, UserProfileActivity::class.java)
                val bundle = Bundle()

                // A null vProfilePic list yields an empty image list rather than a null extra.
                val finalList = arrayListOf<UserImageResponseFields>()
                val vProfilePic = likeList.get(position).vProfilePic
                if (vProfilePic != null) {
                    finalList.addAll(vProfilePic)
                }
                intent.putParcelableArrayListExtra("image_list", finalList)
                intent.putExtra("BUNDLE", bundle)
                intent.putExtra("image_url", 0)
                // Only these fields of the like entry are copied into the profile object passed to
                // the profile screen; the rest keep their defaults.
                val userProfileData = DiscoverlistResponseFields()
                userProfileData.iUserId=likeList.get(position).iUserId
                userProfileData.vName=likeList.get(position).vName
                userProfileData.iAge=likeList.get(position).iAge
                userProfileData.vSlug=likeList.get(position).vSlug
                userProfileData.tiIsDirectMessage=likeList.get(position).tiIsDirectMessage
                userProfileData.vProfilePic=likeList.get(position).vProfilePic
                userProfileData.iDistance=likeList.get(position).iDistance
                userProfileData.eJabberId=likeList.get(position).eJabberId
                userProfileData.vJabberPassword=likeList.get(position).vJabberPassword
                intent.putExtra("user_profile_data",userProfileData)
                // Does nothing unless the profile screen returns an intent carrying a pop_up_image
                // parcel.
                startForResult(intent) { result: Intent? ->
                    if (result != null) {
                        if (result.hasExtra("pop_up_image")) {
                            val data = result.getParcelableExtra<UserLikeResponseData>(
                                "pop_up_image"
                            )
                            if (data != null) {
                                // Elvis binds tighter than ==, so this reads (tiIsMatch ?: 0) ==
                                // 1: a null flag counts as 0 and only an explicit 1 shows the
                                // dialog.
                                if (data.tiIsMatch ?: 0 == 1) {
                                    CommonUtils.showAffirmationDialog(
                                        requireActivity(),
                                        data.vPopUpMessage ?: "",
                                        data.vProfilePic ?: "", false, callback = {
                                        }, closeCallBack = {
                                            val homeActivity = requireActivity() as HomeActivity
                                            val view = View(homeActivity)
                                            view.tag = 3
                                            homeActivity.onMenuClick(view)
                                        })
                                }
                            }

                        }
                    }
                }
            }
        }

        // Tied to the view lifecycle, so results arriving after the view is destroyed are not
        // delivered.
        viewModel.discoverListLiveData.observe(viewLifecycleOwner, {
            when (it) {
                is Resource.Failure -> {
                    isLoading = false
                    activity?.let { it1 -> CommonUtils.showToast(it1, it.message.toString()) }
                }
                is Resource.ErrorMessage -> {
                    // Any ErrorMessage is treated as an expired session; isLoading is left
                    // unchanged here.
                    val message = resources.getString(R.string.lbl_session_expired_msg)
                    CommonUtils.showSessionExpiredDialog(
                        message,
                        activity!!,
                        prefs
                    )
                }
                is Resource.SuccessWithData<*> -> {

                    // Other Resource branches share this LiveData, so the payload type picks the
                    // handler; a CommonResponse is ignored.
                    when (val response = it.value) {
                        is CommonResponse -> {

                        }
                        is LikeListResponse -> {
                            isLoading = false
                            // A non-200 reply clears isLoading but leaves the list, page and
                            // isLastPage as they were.
                            if (response.responseCode == 200) {
                                // Appends instead of replacing; a null page list appends nothing.
                                response.responseData?.list?.let { it1 -> likeList.addAll(it1) }
                                if (likeList.isEmpty()) {
                                    binding.viewNodataFound.visibility = View.VISIBLE
                                    binding.rvLike.visibility = View.GONE
                                        // Depends on the billing query having already run: before
                                        // it finishes, hasSubscription is still false and the
                                        // panel is shown.
                                        if (!hasSubscription){
                                            val llBoostProfile = requireView().findViewById<LinearLayout>(ViewIds.llBoostProfile)
                                            llBoostProfile.visibility=View.VISIBLE
                                        }

                                    val tvNoDataFound =
                                        requireView().findViewById<AppCompatTextView>(ViewIds.txtNodataFound)

                                    tvNoDataFound.text =
                                        resources.getString(R.string.no_like_available)
                                } else {
                                    binding.viewNodataFound.visibility = View.GONE
                                    binding.rvLike.visibility = View.VISIBLE
                                }
                                page += 1
                                totalCount = response.responseData?.totalcount!!
                                // Example: with totalcount 25 and pages of 10, after two pages
                                // size 20 gives false; after the third, size 25 gives true and
                                // scrolling stops fetching.
                                isLastPage =
                                    totalCount <= 0 || likeList.size >= totalCount

                                binding.rvLike.adapter?.notifyDataSetChanged()
                                likeAdapter.notifyDataSetChanged()

                            }

                        }
                    }
                }
                is Resource.BooleanResult -> {
                    // Used as a loading signal: true shows the progress dialog and false hides it.
                    if (it.success as Boolean) {
                        showProgressDialog(context!!)
                    } else {
                        dismissProgressDialog()
                    }
                }
                is Resource.Empty<*> -> {
                    // An empty result clears isLoading and shows the server message, or an empty
                    // string when there is none.
                    isLoading = false
                    activity?.let { it1 ->
                        CommonUtils.showOkDialog(
                            it1,
                            message = it.message?:"")
                    }
                }
                else -> {}
            }
        })
        val tvBoostProfile = requireView().findViewById<AppCompatTextView>(ViewIds.tvBoostProfile)
        tvBoostProfile.setOnClickListener {
            // Passes this product id string to the in-app purchase sheet.
            showInAppBottomSheet("boostprofilepass_weekly")
        }
        setupBillingClient()

    }
    /**
     * Purchase updates go to a listener that ignores them; only the subscription query below
     * affects this screen.
     */
    private fun setupBillingClient() {
        // Create a new instance of the billing client
        billingClient = BillingClient.newBuilder(context!!)
            .enablePendingPurchases()
            .setListener { _, _ -> }
            .build()

        // Connect to the billing client
        billingClient!!.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                val purchaseResult =
                    billingClient!!.queryPurchases(BillingClient.SkuType.SUBS)
                val purchases = purchaseResult.purchasesList
                // Any returned subscription purchase counts, whatever its state; an empty or null
                // list means no subscription.
                hasSubscription = !purchases.isNullOrEmpty()
                // Hides a progress dialog once billing setup finishes.
                dismissProgressDialog()
            }

            override fun onBillingServiceDisconnected() {
                // The billing client has been disconnected
            }
        })
    }
    private fun initScrollListener() {
        val gridLayoutManager = binding.rvLike.layoutManager as GridLayoutManager

        // Add the scroll listener to the RecyclerView
        binding.rvLike.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls (positive dy) can trigger a load.
                if (dy > 0) {
                    // Get the total number of items in the RecyclerView and the index of the first visible item
                    totalItemCount = gridLayoutManager.itemCount
                    firstVisibleItem = gridLayoutManager.findFirstVisibleItemPosition()
                    visibleItemCount = gridLayoutManager.childCount
                    if (!isLastPage && !isLoading) {
                        // Check if we're currently loading data and if the data isn't fully loaded
                        if (totalItemCount <= firstVisibleItem + visibleItemCount) {
                            // If we're at the end of the RecyclerView, load the next page of data
                            isLoading = true
                            viewModel.fetchProfileStatus(page)
                        }
                    }
                }
            }
        })
    }

    /**
     * Each resume restarts paging: page 1, an emptied list and a fresh fetch, so returning from
     * the profile screen reloads the likes.
     */
    override fun onResume() {
        page = 1
        likeList.clear()
        likeAdapter.notifyDataSetChanged()
        Log.d("TAG", "onRE")
        viewModel.fetchProfileStatus(page)
        // Skipped while no billing client exists; otherwise re-checks subscriptions using the
        // existing connection.
        billingClient?.let {
            val result = it.queryPurchases(BillingClient.SkuType.SUBS)
            val activeSubscriptions: List<Purchase>? = result.purchasesList
             hasSubscription = !(activeSubscriptions.isNullOrEmpty())
        }
        super.onResume()
    }

    override fun onDestroy() {
        // Closes the billing connection opened in setupBillingClient when the fragment is
        // destroyed.
        billingClient?.endConnection()
        super.onDestroy()
    }
}
