/*
 * Shows a swipeable deck of discover profiles, loads it through DiscoverViewModel and handles
 * every server reply that arrives on the single discoverListLiveData stream. setup builds the card
 * stack and its observer, the button listeners and the billing connection. onResume asks for
 * location permission and starts location updates, and the first location fix calls
 * loadDiscoverList. Later resumes reload the list directly, except the one resume that follows the
 * full-screen image viewer. Card drags and swipes come back through the CardStackListener
 * callbacks, which send like or dislike actions and switch between the deck and the no-data view.
 * These paths share users, cardStackAdapter, the layout manager's topPosition, the liked and
 * blockPending flags and several SharedPreferences keys that drive the first-like popup and the
 * walkthrough.
 */
package com.garreria.melanin.views.home.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.base.network.model.CommonResponse
import com.base.network.model.DiscoverListResponse
import com.base.network.model.DiscoverlistResponseFields
import com.base.network.model.ReportReasonListResponse
import com.base.network.model.ReportReasonlistResponseFields
import com.base.network.model.UserImageResponseFields
import com.base.network.model.UserLikeResponse
import com.base.network.model.UserResponse
import com.base.network.model.UserResponseFields
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.base.BaseFragment
import com.garreria.melanin.base.MyBaseApp
import com.garreria.melanin.binding.SwipeCardsBinding
import com.garreria.melanin.result.Resource
import com.garreria.melanin.sendbirdChat.SendBirdChatActivity
import com.garreria.melanin.sendbirdChat.SendBirdUtils
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.MatchAction
import com.garreria.melanin.utils.PreferenceHelper
import com.garreria.melanin.utils.logError
import com.garreria.melanin.utils.logInfo
import com.garreria.melanin.utils.makeVisible
import com.garreria.melanin.utils.setGone
import com.garreria.melanin.viewmodel.DiscoverViewModel
import com.garreria.melanin.views.home.FullScreenViewActivity
import com.garreria.melanin.views.home.HomeActivity
import com.garreria.melanin.views.home.adapter.CardStackAdapter
import com.garreria.melanin.views.home.adapter.ReportReasonAdapter
import com.yuyakaido.android.cardstackview.CardStackLayoutManager
import com.yuyakaido.android.cardstackview.CardStackListener
import com.yuyakaido.android.cardstackview.Direction
import com.yuyakaido.android.cardstackview.Duration
import com.yuyakaido.android.cardstackview.StackFrom
import com.yuyakaido.android.cardstackview.SwipeAnimationSetting
import com.yuyakaido.android.cardstackview.SwipeableMethod
import java.util.Objects
import kotlin.math.roundToInt

/**
 * Also acts as the CardStackListener for its own layout manager, so drag, swipe, cancel and
 * appear/disappear events from the deck arrive in the override methods below.
 */
class HomeFragment :
    BaseFragment<DiscoverViewModel, SwipeCardsBinding>(),
    CardStackListener {

    companion object {
        /**
         * Kept in the companion object, so the value is shared by every instance of this fragment
         * and survives the fragment being recreated while the process lives. showFullScreenImages
         * sets it, and the next onResume reads it to skip a single reload and then clears it.
         */
        private var returningFromFullScreen = false
    }

    /**
     * Set only by the deny callback of the permission dialog; once true, a later denial from
     * requestLocationPermission no longer brings up that dialog.
     */
    private var hasLocationPermission = false
    /**
     * Makes the permission request run on the first onResume only. Both permission dialog
     * callbacks set it back to false so that a later resume asks again.
     */
    private var permissionRequested = false
    /**
     * Copied from tiIsRewindPurchased in a UserResponse. The rewind button and the rewind row of
     * the no-data view fetch the feed when it is 1.
     */
    private var rewindCount = 0
    /**
     * Copied from tiIsWorldWidePassPurchased. The world-wide row treats 0 as "open the purchase
     * sheet" and any other value as "reload the list".
     */
    private var worldWidePassCount = 0
    /**
     * Copied from tiIsPremiumUser. The premium row opens the monthly membership sheet only when it
     * is 0.
     */
    private var premiumStatus = 0


    override val layoutId = R.layout.fragment_home
    override val viewModelClass = DiscoverViewModel::class

    /**
     * Becomes true on the first usable location fix, so only that first fix calls
     * loadDiscoverList; nothing in this class sets it back to false.
     */
    var locationReady = false

    /**
     * Deck settings: three cards are drawn at once, and each card behind the top one is offset by
     * 8 and scaled to 0.95 of the card in front of it. A drag must pass a 0.8 ratio to count as a
     * swipe and rotates at most 50 degrees. Only horizontal swipes are allowed. AutomaticAndManual
     * lets the buttons call swipe() while finger drags still work.
     */
    private fun setupCardStack() {
        cardStackLayoutManager.apply {
            setStackFrom(StackFrom.None)
            setVisibleCount(3)
            setTranslationInterval(8.0f)
            setScaleInterval(0.95f)
            setSwipeThreshold(0.8f)
            setMaxDegree(50.0f)
            setDirections(Direction.HORIZONTAL)
            setCanScrollHorizontal(true)
            setCanScrollVertical(false)
            setSwipeableMethod(SwipeableMethod.AutomaticAndManual)
            setOverlayInterpolator(LinearInterpolator())
        }

        // Change animations are turned off so that the frequent notifyDataSetChanged calls rebind
        // cards in place instead of cross-fading the visible deck.
        binding.cardStackView.layoutManager = cardStackLayoutManager
        (binding.cardStackView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        // The observer is registered before the spinner is shown. The spinner then stays up until
        // a BooleanResult false, a Failure or any successful payload hides it.
        setupCardStackObservers()
        showProgress(true)
    }

    /**
     * Order matters: the binding gets its model first, the layout manager is attached before any
     * button can call swipe(), and billing starts last because it needs a live context.
     */
    override fun setup() {
        binding.model = viewModel
        setupCardStack()
        setupClickListeners()
        setupBilling()
    }


    /**
     * Built on first use, which is setupCardStack. It is given this fragment as listener, so every
     * deck event calls back into the overrides here.
     */
    private val cardStackLayoutManager by lazy {
        CardStackLayoutManager(activity, this)
    }

    /**
     * Every reply type comes through this one LiveData. Each reply is sorted first by Resource
     * subclass and then, for SuccessWithData, by the payload class. Observing with
     * viewLifecycleOwner removes the observer when the view is destroyed, so the binding accesses
     * below only run while the view exists.
     */
    private fun setupCardStackObservers() {

        viewModel.discoverListLiveData.observe(viewLifecycleOwner) {
            when (it) {
                is Resource.Failure -> {
                    activity?.let { it1 ->
                        CommonUtils.showToast(
                            it1,
                            it.message.toString()
                        )
                    }
                    // Only Failure, BooleanResult false and successful payloads hide the spinner;
                    // ErrorMessage and Empty leave it as it is.
                    showProgress(false)
                }

                is Resource.ErrorMessage -> {
                    // Any ErrorMessage is shown as an expired session using a fixed string
                    // resource; the message it carries is not displayed.
                    CommonUtils.showSessionExpiredDialog(
                        resources.getString(R.string.lbl_session_expired_msg),
                        requireActivity(), prefs
                    )
                }

                is Resource.BooleanResult -> {
                    // BooleanResult works as a loading toggle: true shows the spinner and false
                    // hides it.
                    if (it.success as Boolean) {
                        Log.e("isProgress", "loading")
                        showProgress(true)
                    } else {
                        Log.e("isProgress", "loadingFalse")
                        showProgress(false)
                    }
                }

                is Resource.SuccessWithData<*> -> {
                    // Runs for every successful payload of any type. The walkthrough call itself
                    // checks a preference, so it only shows once.
                    showProgress(false)
                    showWalkthroughIfFirstTime()

                    when (val data = it.value) {


                        is UserLikeResponse -> {
                            // A missing responseCode counts as 0 and falls into the error branch,
                            // where only 401 and 405 lead to any action.
                            if ((data.responseCode ?: 0) == 200) {
                                // A match pops up a non-cancelable dialog. Its positive callback
                                // calls HomeActivity.onMenuClick with a new, unattached View that
                                // exists only to carry tag 3.
                                if ((data.responseData?.tiIsMatch ?: 0) == 1) {
                                    CommonUtils.showAffirmationDialog(
                                        context = requireContext(),
                                        titleName = data.responseData?.vPopUpMessage ?: "",
                                        imageUrl = data.responseData?.vProfilePic ?: "",
                                        cancelable = false,
                                        callback = { (requireActivity() as HomeActivity).onMenuClick(View(requireActivity()).apply { tag = 3 }) },
                                        closeCallBack = {})
                                }
                            } else {
                                // Any other non-200 code, or a null code, is ignored here without
                                // feedback.
                                when (data.responseCode) {
                                    401 -> {
                                        data.responseMessage?.let { message ->
                                            CommonUtils.showOkDialogWithCallback(
                                                requireContext(),
                                                title = getString(R.string.app_name),
                                                message,
                                                callback = {
                                                    val intent = Intent(
                                                        requireContext(),
                                                        HomeActivity::class.java
                                                    ).apply {
                                                        // Confirming the dialog starts a fresh HomeActivity
                                                        // with is_from set to 4 and finishes the current
                                                        // one, which also tears down this fragment.
                                                        putExtra("is_from", 4)
                                                    }
                                                    startActivity(intent)
                                                    requireActivity().finish()
                                                },
                                                positiveText = getString(R.string.lbl_ok),
                                                negativeText = resources.getString(R.string.lbl_not_now),
                                                callbackNegative = {})
                                        }
                                    }

                                    // Both dialogs appear only when responseMessage is non-null;
                                    // if it is null, nothing is shown for that code.
                                    405 -> {
                                        // "Upgrade" opens the purchase sheet for the
                                        // premium_membership_monthly product; "not now" does
                                        // nothing.
                                        data.responseMessage?.let { message ->
                                            CommonUtils.showPremiumMembershipDialog(
                                                requireActivity(),
                                                message,
                                                getString(R.string.upgrade),
                                                cancelable = false,
                                                notNowCallback = {},
                                                callback = {
                                                    showInAppBottomSheet("premium_membership_monthly")
                                                })
                                        }
                                    }
                                }
                            }
                        }

                        is ReportReasonListResponse -> {
                            // The same list object is cleared and refilled in place each time
                            // reasons arrive, so the list that showReportDialog hands to its
                            // adapter is this same object.
                            reportReasons.clear()
                            data.responseData?.list?.let { responseData ->
                                reportReasons.addAll(responseData)
                            }
                            // A synthetic entry with id -1 is always added last. showReportDialog
                            // recognises it by matching the block label text, not by the id, so
                            // the label must stay unique among the server reasons.
                            reportReasons.add(ReportReasonlistResponseFields().apply {
                                iReasonId = -1
                                vReason = getString(R.string.lbl_block_user)
                            })
                        }

                        is CommonResponse -> {
                            // The isInitialized check is needed because reportDialog is lateinit.
                            // A CommonResponse can arrive before any report dialog was opened, and
                            // reading the property then would throw.
                            if (::reportDialog.isInitialized && reportDialog.isShowing) {
                                data.responseMessage?.let { message ->
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                                }
                                reportDialog.dismiss()
                            }
                            // Runs for every CommonResponse, whether or not a report dialog was
                            // open.
                            loadDiscoverList()
                        }

                        is DiscoverListResponse -> {
                            // Only code 200 fills the deck; every other code, including null, goes
                            // to the else branch.
                            when (data.responseCode) {
                                200 -> {
                                    // The list is refilled in place, so an adapter built from
                                    // users on an earlier load keeps pointing at the same list
                                    // object.
                                    users.clear()
                                    data.responseData?.list?.let { listResponse ->
                                        users.addAll(listResponse.toList())
                                    }
                                    // The loop walks a copy while writing back into users by the
                                    // same index; the copy has the same order, so indices line up.
                                    var list: ArrayList<DiscoverlistResponseFields> = ArrayList()
                                    list.addAll(users)
                                    for ((index, responseFields) in list.withIndex()) {
                                        // At most three pictures are kept per profile. For
                                        // example, a profile with 5 pictures keeps indices 0, 1
                                        // and 2, and one with 3 or fewer is left as it is.
                                        if ((responseFields.vProfilePic?.size ?: 0) > 3) {
                                            users[index].vProfilePic = responseFields.vProfilePic?.subList(0, 3)
                                        }

                                    }
                                    // If this is the first load (cardStackAdapter is null)
                                    if (cardStackAdapter == null) {
                                        // An empty deck shows the no-data view with all four
                                        // options (rewind, the "or" text, premium and world-wide)
                                        // and hides the deck and both swipe icons.
                                        if (users.isEmpty()) {
                                            binding.viewNodataFound.visibility = View.VISIBLE
                                            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llRewindList)
                                                .visibility = View.VISIBLE
                                            binding.viewNodataFound.findViewById<AppCompatTextView>(ViewIds.tvOr)
                                                .visibility = View.VISIBLE
                                            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llPremium)
                                                .visibility = View.VISIBLE
                                            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llWorldWide)
                                                .visibility = View.VISIBLE

                                            binding.cardStackView.visibility = View.GONE
                                            binding.passIcon.visibility = View.GONE
                                            binding.likeIcon.visibility = View.GONE
                                            // refreshDiscoverList is called on both paths of a
                                            // first load, whether or not the list is empty.
                                            viewModel.refreshDiscoverList()
                                        } else {
                                            viewModel.refreshDiscoverList()
                                            // The deck is made visible and the no-data rows hidden
                                            // before the adapter is attached.
                                            binding.cardStackView.visibility = View.VISIBLE
                                            binding.viewNodataFound.visibility = View.GONE
                                            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llRewindList)
                                                .visibility = View.GONE
                                            binding.viewNodataFound.findViewById<AppCompatTextView>(ViewIds.tvOr)
                                                .visibility = View.GONE
                                            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llPremium)
                                                .visibility = View.GONE
                                            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llWorldWide)
                                                .visibility = View.GONE

                                            // The card height is in pixels, taken from the
                                            // measured height of animFrame minus 43. For example,
                                            // a frame 1600 px tall gives cards 1557 px tall.
                                            val height = binding.animFrame.height
                                            // The adapter gets method references for reporting,
                                            // the action buttons and full-screen images, so taps
                                            // inside a card call back into this fragment.
                                            cardStackAdapter = CardStackAdapter(
                                                cardHeight = height - 43,
                                                users,
                                                ::showReportDialog,
                                                ::clickActionButton,
                                                ::showFullScreenImages
                                            )


                                            binding.cardStackView.adapter = cardStackAdapter
                                            cardStackAdapter?.notifyDataSetChanged()
                                            // Passing false reads users[topPosition], the card now
                                            // on top, and sets the direct message button for it.
                                            updateDirectMessageButton(getCurrentUser(false))

                                        }
                                    } else {
                                        // Later loads reuse the adapter. An empty reply switches
                                        // to the no-data view but leaves the adapter holding its
                                        // old items.
                                        if (users.isEmpty()) {
                                            binding.viewNodataFound.visibility = View.VISIBLE
                                            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llRewindList)
                                                .visibility = View.VISIBLE
                                            binding.viewNodataFound.findViewById<AppCompatTextView>(ViewIds.tvOr)
                                                .visibility = View.VISIBLE
                                            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llPremium)
                                                .visibility = View.VISIBLE
                                            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llWorldWide)
                                                .visibility = View.VISIBLE

                                            binding.cardStackView.visibility = View.GONE
                                            binding.passIcon.visibility = View.GONE
                                            binding.likeIcon.visibility = View.GONE
                                        } else if (users.isNotEmpty()) {
                                            binding.cardStackView.visibility = View.VISIBLE
                                            binding.viewNodataFound.visibility = View.GONE
                                            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llRewindList)
                                                .visibility = View.GONE
                                            binding.viewNodataFound.findViewById<AppCompatTextView>(ViewIds.tvOr)
                                                .visibility = View.GONE
                                            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llPremium)
                                                .visibility = View.GONE
                                            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llWorldWide)
                                                .visibility = View.GONE

                                            // Just update the existing adapter with the new list
                                            cardStackAdapter?.setItems(users)
                                            cardStackAdapter?.notifyDataSetChanged()
                                            updateDirectMessageButton(getCurrentUser(false))
                                        }
                                    }
                                }

                                else -> {
                                    // Non-200 lists show the no-data container with every option
                                    // row hidden, so the user gets no rewind, premium or
                                    // world-wide choice in this state.
                                    showProgress(false)
                                    binding.viewNodataFound.visibility = View.VISIBLE
                                    binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llRewindList)
                                        .visibility = View.GONE
                                    binding.viewNodataFound.findViewById<AppCompatTextView>(ViewIds.tvOr)
                                        .visibility = View.GONE
                                    binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llPremium)
                                        .visibility = View.GONE
                                    binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llWorldWide)
                                        .visibility = View.GONE

                                    binding.cardStackView.visibility = View.GONE
                                    binding.passIcon.visibility = View.GONE
                                    binding.likeIcon.visibility = View.GONE
                                }

                            }

                        }

                        is UserResponse -> {
                            // The three purchase fields are copied before the code check, so they
                            // update even when responseCode is not 200.
                            data.responseData?.tiIsRewindPurchased?.let { tiIsRewindPurchased ->
                                rewindCount = tiIsRewindPurchased.toInt()
                            }
                            data.responseData?.tiIsWorldWidePassPurchased?.let { tiIsRewindPurchased ->
                                worldWidePassCount = tiIsRewindPurchased.toInt()
                            }
                            data.responseData?.tiIsPremiumUser?.let { tiIsRewindPurchased ->
                                premiumStatus = tiIsRewindPurchased.toInt()
                            }
                            when (data.responseCode) {
                                200 -> {
                                    // Each 200 UserResponse also triggers a categories fetch,
                                    // including the one that confirms a block.
                                    viewModel.fetchDiscoverCategories()

                                    // blockPending is set when the block entry is picked in the
                                    // report dialog. This UserResponse is then treated as the
                                    // block result: the dialog closes, the blocked top card and
                                    // the swiped ones before it are dropped (the renewed deck goes
                                    // on with the next card), and an emptied list switches to the no-data view
                                    // with every option shown.
                                    if (blockPending) {
                                        blockPending = false
                                        if (::reportDialog.isInitialized && reportDialog.isShowing) {
                                            data.responseMessage?.let { message ->
                                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                                            }
                                            reportDialog.dismiss()
                                        }
                                        // subList(0, topPosition + 1) clears the swiped cards and
                                        // the current one together. For example, with topPosition
                                        // 2, users[0], users[1] and users[2] are removed and the
                                        // former users[3] becomes users[0].
                                        users.subList(0, cardStackLayoutManager.topPosition + 1).clear()
                                        // Only the adapter is told about the change; nothing here
                                        // moves the layout manager's topPosition.
                                        cardStackAdapter?.notifyDataSetChanged()
                                        updateDirectMessageButton(getCurrentUser(false))

                                        if (users.isEmpty()) {
                                            binding.viewNodataFound.visibility = View.VISIBLE
                                            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llRewindList).visibility = View.VISIBLE
                                            binding.viewNodataFound.findViewById<AppCompatTextView>(ViewIds.tvOr).visibility = View.VISIBLE
                                            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llPremium).visibility = View.VISIBLE
                                            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llWorldWide).visibility = View.VISIBLE
                                            binding.cardStackView.visibility = View.GONE
                                            binding.passIcon.visibility = View.GONE
                                            binding.likeIcon.visibility = View.GONE
                                        }
                                    } else {
                                        // Any other 200 UserResponse stores its user data in prefs
                                        // through saveLoginData.
                                        data.responseData?.let { CommonUtils.saveLoginData(it, prefs) }
                                    }
                                }
                            }
                        }
                    }
                }

                is Resource.Empty<*> -> {
                    // Handle Empty case
                    activity?.let { it3 ->
                        CommonUtils.showOkDialog(
                            it3,
                            message = it.message.orEmpty()
                        )
                    }

                }

                else -> {}
            }
        }
    }

    /**
     * The is_discover flag defaults to true and is written false before the dialog opens, so the
     * walkthrough is offered only once even if the user leaves it part way.
     */
    private fun showWalkthroughIfFirstTime() {
        if (prefs.getBoolean("is_discover", true)) {
            PreferenceHelper.setPreference(
                prefs,
                "is_discover",
                false
            )
            // The call comes from a LiveData callback, so the context check keeps requireContext
            // inside showWalkthrough from running while the fragment is detached.
            if (context != null) {
                showWalkthrough()
            }
        }
    }


    /**
     * Holds the deck in adapter order, so indices here match the layout manager's topPosition. It
     * is cleared and refilled in place and trimmed from the front after a block.
     */
    var users = arrayListOf<DiscoverlistResponseFields>()


    /**
     * Reads the stored user JSON from the user_data preference and takes iChatInitiateCount from
     * it. A missing value counts as 0, which opens the direct_message_pass purchase sheet. Any
     * other count calls fetchDiscoverDetail with that count and opens the chat right away, without
     * waiting for a reply.
     */
    private fun handleDirectMessage(data: DiscoverlistResponseFields) {
        val userDetail : UserResponseFields? =
            prefs.getString("user_data", "")?.let {
                (CommonUtils.fromJson(it, UserResponseFields()) as UserResponseFields).also { userDetail ->
                    logInfo("userDetail$userDetail")
                }
            }
        val count = userDetail?.iChatInitiateCount ?: 0

        when {
            count == 0 -> {
                // User has no dm's left
                showInAppBottomSheet("direct_message_pass")
            }

            else -> {

                viewModel.fetchDiscoverDetail(count, null)
                // Open chat

                openChat(data)
            }
        }
    }
    /**
     * Turns action codes from the card adapter into clicks on the matching bottom button: 1 is
     * pass, 2 is rewind and 3 is super like. The card then goes through the same listener code as
     * a real tap. Any other code does nothing.
     */
    fun clickActionButton(i: Int) {
        if (i == 1) {


            binding.passButton.performClick()

        }
        if (i == 2) {
            binding.rewindButton.performClick()
        }
        if (i == 3) {
            binding.superLikeButton.performClick()
        }
    }
    /**
     * Shows a full-screen, non-cancelable popup with the custom window animation. onCardAppeared
     * hides the deck before calling this, and only the OK tap makes the deck visible again.
     */
    private fun showLikePopup() {
        val dialog = Dialog(requireContext())
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(R.layout.dialog_user_like_popup)
        dialog.window?.setLayout(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT) //setting layout to dialog
        dialog.window?.setGravity(Gravity.CENTER) //centering layout
        dialog.setCancelable(false)
        dialog.window?.setWindowAnimations(R.style.DialogAnimation)
        dialog.findViewById<AppCompatTextView>(R.id.txtOk).setOnClickListener{
            dialog.dismiss()
            binding.cardStackView.visibility = View.VISIBLE

        }
        dialog.show()
    }
    /**
     * Maps the layout manager's position to an entry in users. When topPosition is 0, index 0 is
     * used whatever the flag says. Otherwise isSwipeAction steps back one, because by the time a
     * swipe is reported the manager has already moved on: after swiping users[3], topPosition is 4
     * and index 3 is read. An index outside the list, for example when users is empty, is caught
     * and gives null.
     */
    private fun getCurrentUser(isSwipeAction : Boolean): DiscoverlistResponseFields? {
        try {
            var currentPosition = 0
            if (cardStackLayoutManager.topPosition != 0) {
                currentPosition = if (isSwipeAction) cardStackLayoutManager.topPosition - 1 else cardStackLayoutManager.topPosition
            }
            return users[currentPosition]

        }
        catch (e:Exception){
            logError(e.stackTrace)
        }
        return null
    }
    /**
     * Created in setupBilling. onResume and onDestroy both check isInitialized before touching it.
     */
    private lateinit var billingClient : BillingClient
    /**
     * Set from subscription purchases whose sku is rewind_functionality. The rewind controls fetch
     * the feed when it is true, even if rewindCount is not 1.
     */
    private var rewindPurchased = false
    private var worldWidePassPurchased= false


    /**
     * The purchases listener passed to the builder ignores updates, so new purchases are only
     * noticed by the queries here and in onResume. Once the connection is set up, cached
     * subscription purchases are read right away and a history query is started. The history
     * callback decides the flags from that earlier purchasesList rather than from the history list
     * it receives.
     */
    private fun setupBilling() {
        val builder: BillingClient.Builder = BillingClient.newBuilder(requireContext())
        builder.enablePendingPurchases()
        builder.setListener { _, _ -> }
        billingClient = builder.build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                val purchasesResult: Purchase.PurchasesResult = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
                val purchasesList = purchasesResult.purchasesList
                Log.d("==>", "onBillingSetupFinished() called with: result = $result")

                billingClient.queryPurchaseHistoryAsync(
                    BillingClient.SkuType.SUBS,
                    object : PurchaseHistoryResponseListener {
                        override fun onPurchaseHistoryResponse(
                            billingResult: BillingResult,
                            list: MutableList<PurchaseHistoryRecord>?
                        ) {
                            Log.e("==>", "purchasesResult.getPurchasesList():$purchasesList")
                            if (
                                billingResult.responseCode == BillingClient.BillingResponseCode.OK &&
                                Objects.requireNonNull(purchasesList)?.isEmpty() != true
                            ) {
                                // Update state with active subscriptions
                                purchasesList?.let {
                                    // Each purchase is matched on its sku. rewind_functionality
                                    // and worldwidepass set their own flags, and other skus are
                                    // only logged.
                                    for (purchase in it) {
                                        if (purchase?.sku == "rewind_functionality") {
                                            rewindPurchased = true
                                        } else if (purchase?.sku == "worldwidepass") {
                                            worldWidePassPurchased = true
                                        }
                                        Log.e("==>","Purchased " + purchase?.sku)
                                    }
                                }
                            } else {
                                // A non-OK result or an empty purchase list clears both flags.
                                rewindPurchased = false
                                worldWidePassPurchased = false
                                Log.e("==>","Purchased null")
                            }
                        }
                    }
                )
                // Runs right after the history query is started, not when its callback arrives.
                dismissProgressDialog()

            }

            override fun onBillingServiceDisconnected() {
                Log.d("==>", "onBillingServiceDisconnected: ")
            }
        })
    }

    /**
     * Stays null until the first non-empty 200 list. Its nullness is what separates a first load
     * from a refresh.
     */
    private var cardStackAdapter: CardStackAdapter? = null

    private fun setupClickListeners() {
        // Runs a left swipe with normal duration and an accelerating curve. The library then calls
        // onCardSwiped as if the card had been dragged, which sends DISLIKE.
        binding.passButton.setOnClickListener {
            val setting =  SwipeAnimationSetting.Builder()
                .setDirection(Direction.Left)
                .setDuration(Duration.Normal.duration)
                .setInterpolator(AccelerateInterpolator())
                .build()
            // The animation setting is stored on the layout manager and is used by the next
            // swipe() call, so each button sets its own direction right before swiping.
            cardStackLayoutManager.setSwipeAnimationSetting(setting)
            binding.cardStackView.swipe()
        }

        // The like button does not swipe; it starts the direct message flow for the card currently
        // on top.
        binding.likeButton.setOnClickListener {
            val currentUser = getCurrentUser(false)
            currentUser?.let { handleDirectMessage(it) }
        }

        binding.superLikeButton.setOnClickListener {
            // liked is set before the swipe so that onCardDisappeared can count this as the user's
            // first like. onCardSwiped then sends LIKE for the right swipe.
            liked = true
            val setting =  SwipeAnimationSetting.Builder()
                .setDirection(Direction.Right)
                .setDuration(Duration.Normal.duration)
                .setInterpolator(AccelerateInterpolator())
                .build()
            cardStackLayoutManager.setSwipeAnimationSetting(setting)
            binding.cardStackView.swipe()
        }

         // The feed is fetched when rewindCount is 1 or a rewind subscription was found. Only when
         // neither holds does the rewind purchase sheet open.
         binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llRewindList).setOnClickListener {
             if (rewindCount == 1) {
                 viewModel.fetchDiscoverFeed()

             } else if (!rewindPurchased) {
                 showInAppBottomSheet("rewind_functionality")
             } else {
                 viewModel.fetchDiscoverFeed()
             }
        }

        // Same rule as the rewind row in the no-data view.
        binding.rewindButton.setOnClickListener {
            if (rewindCount == 1) {
                viewModel.fetchDiscoverFeed()

            } else if (!rewindPurchased) {
                showInAppBottomSheet("rewind_functionality")
            } else {
                viewModel.fetchDiscoverFeed()
            }
        }

         // Only a premiumStatus of exactly 0 opens the purchase sheet; 1 and any other value
         // reload the list.
         binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llPremium).setOnClickListener {
             if (premiumStatus == 1) {
                 loadDiscoverList()
             } else if (premiumStatus == 0) {
                 showInAppBottomSheet("premium_membership_monthly")
             } else {
                 loadDiscoverList()
             }
         }
         // Decided only by worldWidePassCount from the server; the worldWidePassPurchased billing
         // flag is not read here. A value of 0 opens the worldwidepass sheet, and anything else
         // reloads.
         binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llWorldWide).setOnClickListener {
             if (worldWidePassCount == 1) {
                 loadDiscoverList()
             } else if (worldWidePassCount == 0) {
                 showInAppBottomSheet("worldwidepass")
             } else {
                 loadDiscoverList()
             }
         }
    }

    /**
     * Set by the super like button or by a right drag that reaches ratio 1, and cleared by
     * onCardCanceled. onCardDisappeared reads it to start the first-like popup.
     */
    private var liked = false
    /**
     * Grows and slides the pass or like icon in step with the drag. Size goes from the smaller to
     * the larger dimension, and the margin goes from a negative margin to half the container width
     * minus half the icon. Suppose the sizes resolve to 40 and 95 px: a ratio of 0.5 gives 40 + 55
     * × 0.5 = 67.5, which rounds to 68 px. A null direction changes nothing.
     */
    override fun onCardDragging(direction: Direction?, ratio: Float) {

        Log.e("ratio", "" +ratio)

        if (direction != null) {
            if (direction.name == Direction.Left.name) {
                binding.passIcon.visibility = View.VISIBLE
                binding.likeIcon.visibility = View.GONE
                val widthOfContainerView = binding.animFrame.width
                val minIconSize = resources.getDimensionPixelSize(R.dimen.dimen_40dp)
                val maxIconSize = resources.getDimensionPixelSize(R.dimen.dimen_95dp)
                val sizeDiffOfIcon = maxIconSize - minIconSize

                val minMargin = resources.getDimensionPixelSize(R.dimen.dimen_minus_60dp)
                // Uses the icon width from the last layout pass, that is before the size set below
                // is applied. The centre position is therefore worked out from the previous
                // frame's size.
                val maxMargin = widthOfContainerView / 2f - binding.passIcon.width / 2f
                val marginDiff = maxMargin - minMargin

                val params = binding.passIcon.layoutParams as FrameLayout.LayoutParams
                params.width = (minIconSize + sizeDiffOfIcon * ratio).roundToInt()
                params.height = (minIconSize + sizeDiffOfIcon * ratio).roundToInt()
                // marginStart for the pass icon and marginEnd for the like icon, so each icon
                // moves in from its own side. The cast needs the icons' parent to be a
                // FrameLayout.
                params.marginStart = (minMargin + marginDiff * ratio).roundToInt()
                binding.passIcon.layoutParams = params


            }
            if (direction.name == Direction.Right.name) {
                // Only an exact ratio of 1 marks the card as liked while dragging.
                if (ratio == 1F)
                    liked = true
                binding.likeIcon.visibility = View.VISIBLE
                binding.passIcon.visibility = View.GONE

                val widthOfContainerView = binding.animFrame.width
                val minIconSize = resources.getDimensionPixelSize(R.dimen.dimen_40dp)
                val maxIconSize = resources.getDimensionPixelSize(R.dimen.dimen_95dp)
                val sizeDiffOfIcon = maxIconSize - minIconSize

                val minMargin = resources.getDimensionPixelSize(R.dimen.dimen_minus_60dp)
                val maxMargin = widthOfContainerView / 2f - binding.likeIcon.width / 2f
                val marginDiff = maxMargin - minMargin

                val params = binding.likeIcon.layoutParams as FrameLayout.LayoutParams
                params.width = (minIconSize + sizeDiffOfIcon * ratio).roundToInt()
                params.height = (minIconSize + sizeDiffOfIcon * ratio).roundToInt()
                params.marginEnd = (minMargin + marginDiff * ratio).roundToInt()
                binding.likeIcon.layoutParams = params

            }

        }
    }

    override fun onCardRewound() {

    }

    /**
     * Called when a drag is released below the swipe threshold. The card goes back, so the like
     * mark and both icons are reset.
     */
    override fun onCardCanceled() {
        liked = false

        binding.likeIcon.visibility = View.GONE
        binding.passIcon.visibility = View.GONE
    }

    /**
     * Second half of the first-like popup. onCardDisappeared moves user_first_like from 0 to 1
     * after the first like, and the next card to appear moves it to 2, hides the deck and shows
     * the popup. A value of 2 never matches again, so the popup appears once per install.
     */
    override fun onCardAppeared(view: View?, position: Int) {
        binding.likeIcon.visibility = View.GONE
        binding.passIcon.visibility = View.GONE
        var previouslyLiked = prefs.getInt("user_first_like", 0)
        if ( previouslyLiked == 1 ) {
            PreferenceHelper.setPreference(prefs,"user_first_like", 2 )
            binding.cardStackView.visibility = View.GONE
            showLikePopup()
        } else {
            Log.e("==>","onCardAppeared 2")

        }
    }

    /**
     * When liked is still true and the popup state is 0, this step moves the state to 1. It then
     * decides whether the deck is used up: with 5 users, the no-data view with all options appears
     * when topPosition reads 4.
     */
    override fun onCardDisappeared(view: View?, position: Int) {
        if ( liked  && prefs.getInt("user_first_like", 0) == 0) {
            Log.e("==>","onCardDisappeared 0")
            PreferenceHelper.setPreference(prefs,"user_first_like", 1 )
        } else {
            Log.e("==>","onCardDisappeared 2")
        }
        if (cardStackLayoutManager.topPosition == users.size - 1) {
            binding.viewNodataFound.visibility = View.VISIBLE
            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llRewindList).visibility = View.VISIBLE
            binding.viewNodataFound.findViewById<AppCompatTextView>(ViewIds.tvOr).visibility = View.VISIBLE
            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llPremium).visibility = View.VISIBLE
            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llWorldWide).visibility = View.VISIBLE

            binding.cardStackView.visibility = View.GONE
            binding.passIcon.visibility = View.GONE
            binding.likeIcon.visibility = View.GONE

        } else {
            binding.cardStackView.visibility = View.VISIBLE
            binding.viewNodataFound.visibility = View.GONE
            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llRewindList).visibility = View.GONE
            binding.viewNodataFound.findViewById<TextView>(ViewIds.tvOr).visibility = View.GONE
            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llPremium).visibility = View.GONE
            binding.viewNodataFound.findViewById<LinearLayout>(ViewIds.llWorldWide).visibility = View.GONE
        }
    }

    /**
     * When cards are left, the icons and no-data view are hidden and the direct message button is
     * updated for the new top card. A swipe that empties the deck skips that step, but its action
     * is still sent.
     */
    override fun onCardSwiped(direction: Direction?) {
        if (cardStackLayoutManager.topPosition != users.size) {

            binding.passIcon.visibility = View.GONE
            binding.likeIcon.visibility = View.GONE
            binding.viewNodataFound.visibility = View.GONE

            updateDirectMessageButton(getCurrentUser(false))
        }
        if (direction != null) {
            // Left sends DISLIKE and every other non-null direction sends LIKE, as enum ordinals.
            // Reordering MatchAction therefore changes the numbers sent to the server.
            sendSwipeAction(if (direction == Direction.Left) MatchAction.DISLIKE.ordinal else MatchAction.LIKE.ordinal)
        }
    }

    /**
     * getCurrentUser(true) points at the card just swiped, not the new top card. A user without an
     * id is sent as -1, and if no user is found nothing is sent.
     */
    private fun sendSwipeAction(action: Int) {
        try {
            getCurrentUser(true)?.let { user ->
                viewModel.fetchProfileMatches(
                    user.iUserId ?: -1,
                   action
                )
            }
        }
        catch (e:Exception){
            logError(e.stackTrace)
        }
    }

    fun showFullScreenImages(
        item: DiscoverlistResponseFields,
        view: View,
        position: Int,
        back: (Int) -> Unit,
    ) {
        // Copies the card's pictures, at most three after the trimming done on load, into an
        // ArrayList. Using putParcelableArrayListExtra requires UserImageResponseFields to be
        // Parcelable. A null picture list becomes an empty extra.
        val usersList = arrayListOf<UserImageResponseFields>().apply {
            this.addAll(item.vProfilePic?.toList() ?: listOf())
        }

        // Set before starting the viewer, so the onResume that follows the viewer closing keeps
        // the current deck instead of reloading it.
        returningFromFullScreen = true // Set flag when opening full screen
        val intent = Intent(activity, FullScreenViewActivity::class.java).apply {
            putParcelableArrayListExtra("image_list", usersList)
        }
        startActivity(intent)
    }

    private fun openChat(chatList: DiscoverlistResponseFields) {
        // Arguments in order: an empty string, the user id as text, the name, the first picture's
        // vImage (or an empty string when there are no pictures), the slug and true.
        SendBirdChatActivity.launcher.launch(
            requireActivity(),
            "",
            chatList.iUserId!!.toString(),
            chatList.vName!!,
            if (chatList.vProfilePic != null && chatList.vProfilePic!!.isNotEmpty()) chatList.vProfilePic?.get(0)?.vImage!!
            else "",
            chatList.vSlug!!,
            true
        )
    }
    private var reportReasonAdapter: ReportReasonAdapter? = null
    /**
     * Rebuilt on each showReportDialog call. The CommonResponse and block handlers close whichever
     * instance was shown last.
     */
    lateinit var reportDialog: AlertDialog
    /**
     * Filled by ReportReasonListResponse with the block entry appended last; showReportDialog
     * shows whatever it holds at that moment.
     */
    private val reportReasons = arrayListOf<ReportReasonlistResponseFields>()
    /**
     * Set when the block entry is tapped. The next 200 UserResponse reads it and clears it.
     */
    private var blockPending = false
    /**
     * Creates and shows a new dialog each time and lists the current report reasons. Tapping a
     * reason does one of three things: a reason containing "Other" reveals the note field and OK
     * button and remembers its id; the block label calls blockProfile; any other reason is
     * reported at once with no description. Replies come back through the main observer, which
     * closes the dialog.
     */
    fun showReportDialog(data: DiscoverlistResponseFields) {

        val dialog = AlertDialog.Builder(context, R.style.DialogStyle)
        reportDialog = dialog.create()

        // Local to this dialog and captured by both the reason handler and the OK handler, so the
        // OK button submits the id of the last "Other" reason tapped.
        var selectedReasonId = 0

        val deleteDialogView = layoutInflater.inflate(R.layout.dialog_report, null)
        reportDialog.setView(deleteDialogView)
        reportDialog.show()
        reportDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val rvReasonList = deleteDialogView.findViewById<RecyclerView>(ViewIds.rvReasonList)

        rvReasonList.layoutManager = LinearLayoutManager(
            context, RecyclerView.VERTICAL, false
        )

        // Initialize the adapter and set it to the RecyclerView
        reportReasonAdapter = ReportReasonAdapter(
            reportReasons
        ) { item ->
            if (reportReasons[item].vReason.orEmpty().contains("Other")) {
                deleteDialogView.findViewById<TextInputLayout>(ViewIds.tlEditNote)
                    .visibility = View.VISIBLE
                deleteDialogView.findViewById<AppCompatButton>(ViewIds.btnOk)
                    .visibility = View.VISIBLE
                reportReasons[item].iReasonId?.let { selectedReasonId = it }
            } else if (reportReasons[item].vReason.orEmpty()
                    .contains(getString(R.string.lbl_block_user))
            ) {
                viewModel.blockProfile(
                    iBlockedProfileId = data.iUserId.toString(),
                )

                blockPending = true
            } else {
                deleteDialogView.findViewById<AppCompatButton>(ViewIds.btnOk)
                    .visibility = View.GONE
                deleteDialogView.findViewById<TextInputLayout>(ViewIds.tlEditNote)
                    .visibility = View.GONE
                data.iUserId?.let {
                    // A missing reason id is sent as 0. A profile without an id sends nothing, and
                    // the dialog stays open.
                    viewModel.fetchSearchResults(
                        iUserId = it,
                        iReasonId = reportReasons[item].iReasonId ?: 0,
                        vDescription = null
                    )
                }
            }
        }
        deleteDialogView.findViewById<AppCompatButton>(ViewIds.btnOk)
            .setOnClickListener {
                // A note that is blank after trimming is rejected with a toast; otherwise the
                // trimmed text is sent with the remembered reason id.
                if (deleteDialogView.findViewById<TextInputEditText>(ViewIds.editNote).text.toString().trim().isNotEmpty()) {
                    data.iUserId?.let {
                        viewModel.fetchSearchResults(
                            iUserId = it,
                            iReasonId = selectedReasonId,
                            vDescription = deleteDialogView.findViewById<TextInputEditText>(ViewIds.editNote).text.toString().trim(),
                        )
                    }
                } else {
                    Toast.makeText(
                        requireContext(), "Please write your reason.", Toast.LENGTH_SHORT
                    ).show()
                }

            }
        // The adapter is attached after the handlers are in place, so the first tap already uses
        // them.
        deleteDialogView.findViewById<RecyclerView>(ViewIds.rvReasonList).adapter =
            reportReasonAdapter
    }

    /**
     * Does nothing for a null profile or a detached fragment. A tiIsDirectMessage of 1 sets the
     * binding's loading variable to true and raises the like button to elevation 10; any other
     * value sets loading to false. Exceptions from the binding update are swallowed.
     */
    private fun updateDirectMessageButton(data: DiscoverlistResponseFields?) {
        data ?: return
        if (activity == null) return

        try {
            when (data.tiIsDirectMessage) {
                1 -> {
                    // Enable the like button when user is eligible for direct message
                    binding.loading = true
                    binding.likeButton.apply {
                        ViewCompat.setElevation(this, 10f)
                    }
                }

                else -> {
                    binding.loading = false
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * GONE rather than INVISIBLE, so the spinner takes no layout space when hidden.
     */
    private fun showProgress(show: Boolean) {
        binding.progressCircular.visibility = if (show) View.VISIBLE else View.GONE
    }

    protected fun setLatitude(latitude: Double) {
    }
    protected fun setLongitude(longitude: Double) {
    }

    /**
     * Stops location updates first so that further fixes stop arriving. The list filters are only
     * updated when user data is stored in prefs: true, nine nulls and 1. The reply reaches the
     * main observer as a DiscoverListResponse.
     */
    fun loadDiscoverList() {
        (activity as BaseActivity<*, *>?)?.stopLocationUpdates(locationCallback)

        if (CommonUtils.getUserData(prefs) != null) {
            viewModel.updateDiscoverFilters(
                true,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                1
            )

        }
    }

    /**
     * Only a non-null result with at least one location, received while the fragment's activity is
     * a BaseActivity, is used. The first location's coordinates go to the setters, and the first
     * such fix alone triggers a load.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            if (locationResult != null) {
                val locations = locationResult.locations
                if (locations.isNotEmpty() && (activity as BaseActivity<*, *>?) != null) {

                    setLatitude(locations[0].latitude)
                    setLongitude(locations[0].longitude)


                    if (!locationReady) {
                        locationReady = true
                        loadDiscoverList()
                    }
                }
            }
        }
    }

    /**
     * On the first resume, the code asks for location permission and loads nothing directly; the
     * first location fix does the loading. On later resumes the list is reloaded, unless the flag
     * shows the user is coming back from the full-screen viewer, in which case only the flag is
     * cleared.
     */
    override fun onResume() {
        super.onResume()
        if (!permissionRequested) {
            permissionRequested = true

            val baseActivity = activity as BaseActivity<*, *>?

            if (baseActivity != null) {
                // Granted permission starts updates with locationCallback. A denial shows the
                // permission dialog unless the user already declined through that dialog.
                baseActivity.requestLocationPermission { isGranted ->
                    if (isGranted) {
                        baseActivity.startLocationUpdates(locationCallback)
                    } else if (!hasLocationPermission && activity != null) {
                        CommonUtils.showPermissionDialog(
                            requireActivity(),
                            callbackDeny = { value ->
                                hasLocationPermission = value
                                permissionRequested = false // allow re-request if needed
                            },
                            callback = { value ->
                                permissionRequested = false // allow re-request if needed
                                onResume()
                            }
                        )
                    }
                }
            }
        } else if (!returningFromFullScreen) {
            // Reload the discover list only if we're not returning from full screen
            loadDiscoverList()
        } else {
            // Reset the flag
            returningFromFullScreen = false
        }
        // Connects chat when MyBaseApp.initialized is false and the fragment is attached.
        if (!MyBaseApp.initialized && activity != null) {
            SendBirdUtils.connectSendBird(requireContext())
        }
        if(::billingClient.isInitialized) {
            Log.e("==>","onResume: ")

            // Checks cached subscriptions again on each resume. A rewind sku sets the flag; a
            // worldwidepass sku changes nothing here. A null list clears only rewindPurchased.
            billingClient.queryPurchases(BillingClient.SkuType.SUBS).purchasesList?.let {
                for (purchase in it) {
                    if (purchase?.sku == "rewind_functionality") {
                        rewindPurchased = true
                    } else if (purchase?.sku == "worldwidepass") {
                    }
                    Log.e("==>","onResume: " + purchase.sku)
                }
            } ?:
            kotlin.run {
                rewindPurchased = false
                Log.e("==>","onResume: null")
            }
        }


    }

    /**
     * Ends the billing connection before the base class tears down, and only when setupBilling got
     * far enough to create the client.
     */
    override fun onDestroy() {
        if (::billingClient.isInitialized) {
            billingClient.endConnection()
        }
        super.onDestroy()
    }

    /**
     * Builds a full-screen walkthrough dialog. Each tap on the main card moves through one step,
     * and each step is guarded by a preference flag that defaults to true. The first flag still
     * true picks the step to show, and that flag is then cleared. The steps come in a fixed order:
     * title, like, chat, profile, dislike, rewind, like user, verified and scroll. After that, the
     * next tap closes the dialog.
     */
    fun showWalkthrough() {
        val dialog = Dialog(requireContext(), android.R.style.Theme_Light_NoTitleBar)
        dialog.setContentView(R.layout.walk_through_discover)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))



        val cardView: ConstraintLayout = dialog.findViewById(R.id.llMainDiscover)

        val llSkipInfo = dialog.findViewById<AppCompatTextView>(R.id.txtSkipInfo)
        val llSkipInfoDiscover = dialog.findViewById<LinearLayout>(R.id.llDiscover)
        val llSkipInfoRewind = dialog.findViewById<LinearLayout>(R.id.llLike)
        val llSkipInfoChat = dialog.findViewById<LinearLayout>(R.id.llChat)
        val llSkipInfoProfile = dialog.findViewById<LinearLayout>(R.id.llProfile)
        val llSkipInfoDislikeButton = dialog.findViewById<LinearLayout>(R.id.llUnLike)
        val llSkipInfoLikeButton = dialog.findViewById<LinearLayout>(R.id.llRewind)
        val llSkipInfoUserLikeButton = dialog.findViewById<LinearLayout>(R.id.llLikeUser)
        val llSkipInfoDiscoverImage = dialog.findViewById<AppCompatTextView>(R.id.txtWalkthroughTitle)
        val llSkipInfoDiscoverLetsGo = dialog.findViewById<AppCompatTextView>(R.id.txt_lets_go)

        val txtSkipInfoDiscoverLayout = dialog.findViewById<ImageView>(R.id.imgDiscoverInfo)
        val txtSkipInfoDiscover = dialog.findViewById<AppCompatTextView>(R.id.txtDiscoverInfo)
        val txtSkipInfoRewingLayout = dialog.findViewById<ImageView>(R.id.imgLikeInfo)
        val txtSkipInfoRewing = dialog.findViewById<AppCompatTextView>(R.id.txtLikeInfo)
        val txtSkipInfoChatLayout = dialog.findViewById<ImageView>(R.id.imgChatInfo)
        val txtSkipInfoChat = dialog.findViewById<AppCompatTextView>(R.id.txtChatInfo)

        val txtSkipInfoProfileLayout = dialog.findViewById<ImageView>(R.id.imgProfileInfo)
        val txtSkipInfoProfile = dialog.findViewById<AppCompatTextView>(R.id.txtProfileInfo)
        val txtDislikeButtonLayout = dialog.findViewById<ImageView>(R.id.imgDisLikeButton)
        val txtDislikeButton = dialog.findViewById<AppCompatTextView>(R.id.txtDisLikeButton)
        val txtRewindButtonLayout = dialog.findViewById<ImageView>(R.id.imgRewindButton)
        val txtRewindButton = dialog.findViewById<AppCompatTextView>(R.id.txtRewindButton)
        val txtLikeUserButtonLayout = dialog.findViewById<ImageView>(R.id.imgLikeUserButton)
        val txtLikeUserButton = dialog.findViewById<AppCompatTextView>(R.id.txtLikeUserButton)

        val verifyImage = dialog.findViewById<ImageView>(R.id.imgVerify)
        val arrowVerifyImageVerifyIcon = dialog.findViewById<ImageView>(R.id.imgArrowVerifyIcon)
        val txtVerifyIcon = dialog.findViewById<AppCompatTextView>(R.id.txtVerifyIcon)

        val mainView = dialog.findViewById<View>(R.id.viewMain)

        val childView = dialog.findViewById<View>(R.id.viewChild)

        val arrowScrollImage = dialog.findViewById<ImageView>(R.id.imageArrowScroll)
        val txtScroll = dialog.findViewById<AppCompatTextView>(R.id.txtScrollIcon)

        val profileInfoImg = dialog.findViewById<ImageView>(R.id.imgProfileInfoImg)
        val txtProfileInfoImg = dialog.findViewById<AppCompatTextView>(R.id.txtProfileInfoImg)

        val milesInfoIcon = dialog.findViewById<LinearLayout>(R.id.llMilesInfo)
        val educationInfoIcon = dialog.findViewById<LinearLayout>(R.id.llEducationInfo)

        val infoButton = dialog.findViewById<ImageView>(R.id.btn_info)
        val userName = dialog.findViewById<TextView>(R.id.item_name)
        val userImage = dialog.findViewById<ImageView>(R.id.imgUser)





        cardView.setOnClickListener()
        {
            // First step: the title and "let's go" texts go away, and the discover hint and skip
            // link appear.
            if (prefs.getBoolean("is_walkthrough_title", true))
            {
                txtSkipInfoDiscoverLayout.makeVisible()
                txtSkipInfoDiscover.makeVisible()
                llSkipInfo.makeVisible()
                llSkipInfoDiscover.makeVisible()
                llSkipInfoDiscoverImage.setGone()
                llSkipInfoDiscoverLetsGo.setGone()

                PreferenceHelper.setPreference(
                    prefs,
                    "is_walkthrough_title",
                    false
                )
            }
            else if (prefs.getBoolean("is_like", true)){
                txtSkipInfoDiscoverLayout.visibility = View.GONE
                txtSkipInfoDiscover.visibility = View.GONE
                llSkipInfo.makeVisible()
                llSkipInfoDiscover.visibility = View.INVISIBLE
                txtSkipInfoRewingLayout.visibility = View.VISIBLE
                txtSkipInfoRewing.visibility = View.VISIBLE
                llSkipInfoRewind.visibility = View.VISIBLE
                llSkipInfoDiscoverImage.setGone()
                llSkipInfoDiscoverLetsGo.setGone()
                PreferenceHelper.setPreference(
                    prefs,
                    "is_like",
                    false
                )
            }
            else if (prefs.getBoolean("is_chat", true)){
                txtSkipInfoDiscoverLayout.visibility = View.GONE
                txtSkipInfoDiscover.visibility = View.GONE
                txtSkipInfoRewingLayout.visibility = View.GONE
                txtSkipInfoRewing.visibility = View.GONE
                llSkipInfoDiscover.visibility = View.INVISIBLE
                llSkipInfoRewind.visibility = View.INVISIBLE
                llSkipInfoChat.visibility = View.VISIBLE
                txtSkipInfoChatLayout.visibility = View.VISIBLE
                txtSkipInfoChat.visibility = View.VISIBLE
                llSkipInfoDiscoverImage.setGone()
                llSkipInfoDiscoverLetsGo.setGone()
                PreferenceHelper.setPreference(prefs, "is_chat", false)
            }
            else if (prefs.getBoolean("is_profile", true)){
                // ConstraintSet copies the card's current child constraints, sets the skip link's
                // alpha to 0 and applies the result back. The link stays laid out but cannot be
                // seen during the profile step.
                val constraintSet = ConstraintSet()
                constraintSet.clone(cardView)
                constraintSet.setAlpha(llSkipInfo.id, 0f);
                constraintSet.applyTo(cardView)
                txtSkipInfoDiscoverLayout.visibility = View.GONE
                txtSkipInfoDiscover.visibility = View.GONE
                txtSkipInfoRewingLayout.visibility = View.GONE
                txtSkipInfoRewing.visibility = View.GONE

                txtSkipInfoChatLayout.visibility = View.GONE
                txtSkipInfoChat.visibility = View.GONE
                llSkipInfoDiscover.visibility = View.INVISIBLE
                llSkipInfoRewind.visibility = View.INVISIBLE
                llSkipInfoChat.visibility = View.INVISIBLE

                txtSkipInfoProfileLayout.visibility = View.VISIBLE
                txtSkipInfoProfile.visibility = View.VISIBLE
                llSkipInfoProfile.visibility = View.VISIBLE

                llSkipInfoDiscoverImage.setGone()
                llSkipInfoDiscoverLetsGo.setGone()
                PreferenceHelper.setPreference(prefs, "is_profile", false)
            }
            else if (prefs.getBoolean("is_dislike", true)){
                val constraintSet = ConstraintSet()
                constraintSet.clone(cardView)
                // The dislike step sets the skip link's alpha back to 1, so it can be seen again
                // from this step on.
                constraintSet.setAlpha(llSkipInfo.id, 1f);
                constraintSet.applyTo(cardView)
                txtSkipInfoDiscoverLayout.visibility = View.GONE
                txtSkipInfoDiscover.visibility = View.GONE
                txtSkipInfoRewingLayout.visibility = View.GONE
                txtSkipInfoRewing.visibility = View.GONE
                txtSkipInfoChatLayout.visibility = View.GONE
                txtSkipInfoChat.visibility = View.GONE
                txtSkipInfoProfileLayout.visibility = View.GONE
                txtSkipInfoProfile.visibility = View.GONE
                llSkipInfoDiscover.visibility = View.INVISIBLE
                llSkipInfoRewind.visibility = View.INVISIBLE
                llSkipInfoChat.visibility = View.INVISIBLE
                llSkipInfoProfile.visibility = View.INVISIBLE
                llSkipInfoDislikeButton.visibility = View.VISIBLE
                txtDislikeButtonLayout.visibility = View.VISIBLE
                txtDislikeButton.visibility = View.VISIBLE
                llSkipInfoDiscoverImage.setGone()
                llSkipInfoDiscoverLetsGo.setGone()
                PreferenceHelper.setPreference(prefs, "is_dislike", false)
            }
            else if (prefs.getBoolean("is_rewind", true)){
                txtSkipInfoDiscoverLayout.visibility = View.GONE
                txtSkipInfoDiscover.visibility = View.GONE
                txtSkipInfoRewingLayout.visibility = View.GONE
                txtSkipInfoRewing.visibility = View.GONE
                txtSkipInfoChatLayout.visibility = View.GONE
                txtSkipInfoChat.visibility = View.GONE
                txtSkipInfoProfileLayout.visibility = View.GONE
                txtSkipInfoProfile.visibility = View.GONE
                llSkipInfoDiscover.visibility = View.INVISIBLE
                llSkipInfoRewind.visibility = View.INVISIBLE
                llSkipInfoChat.visibility = View.INVISIBLE
                llSkipInfoProfile.visibility = View.INVISIBLE
                llSkipInfoDislikeButton.visibility = View.INVISIBLE
                txtDislikeButtonLayout.visibility = View.GONE
                txtDislikeButton.visibility = View.GONE

                // Despite its name, llSkipInfoLikeButton holds the llRewind view, so this step
                // shows the rewind hint.
                llSkipInfoLikeButton.visibility = View.VISIBLE
                txtRewindButtonLayout.visibility = View.VISIBLE
                txtRewindButton.visibility = View.VISIBLE
                llSkipInfoDiscoverImage.setGone()
                llSkipInfoDiscoverLetsGo.setGone()
                PreferenceHelper.setPreference(prefs, "is_rewind", false)
            }
            else if (prefs.getBoolean("is_like_user", true)){
                txtSkipInfoDiscoverLayout.visibility = View.GONE
                txtSkipInfoDiscover.visibility = View.GONE
                txtSkipInfoRewingLayout.visibility = View.GONE
                txtSkipInfoRewing.visibility = View.GONE
                txtSkipInfoChatLayout.visibility = View.GONE
                txtSkipInfoChat.visibility = View.GONE
                txtSkipInfoProfileLayout.visibility = View.GONE
                txtSkipInfoProfile.visibility = View.GONE
                llSkipInfoDiscover.visibility = View.INVISIBLE
                llSkipInfoRewind.visibility = View.INVISIBLE
                llSkipInfoChat.visibility = View.INVISIBLE
                llSkipInfoProfile.visibility = View.INVISIBLE
                llSkipInfoDislikeButton.visibility = View.INVISIBLE
                txtDislikeButtonLayout.visibility = View.GONE
                txtDislikeButton.visibility = View.GONE
                llSkipInfoLikeButton.visibility = View.INVISIBLE
                txtRewindButtonLayout.visibility = View.GONE
                txtRewindButton.visibility = View.GONE

                llSkipInfoUserLikeButton.visibility = View.VISIBLE
                txtLikeUserButtonLayout.visibility = View.VISIBLE
                txtLikeUserButton.visibility = View.VISIBLE
                llSkipInfoDiscoverImage.setGone()
                llSkipInfoDiscoverLetsGo.setGone()
                PreferenceHelper.setPreference(prefs, "is_like_user", false)
            }
            else if (prefs.getBoolean("is_profile_verified", true)){
                txtSkipInfoDiscoverLayout.visibility = View.GONE
                txtSkipInfoDiscover.visibility = View.GONE
                txtSkipInfoRewingLayout.visibility = View.GONE
                txtSkipInfoRewing.visibility = View.GONE
                txtSkipInfoChatLayout.visibility = View.GONE
                txtSkipInfoChat.visibility = View.GONE
                txtSkipInfoProfileLayout.visibility = View.GONE
                txtSkipInfoProfile.visibility = View.GONE
                llSkipInfoDiscover.visibility = View.INVISIBLE
                llSkipInfoRewind.visibility = View.INVISIBLE
                llSkipInfoChat.visibility = View.INVISIBLE
                llSkipInfoProfile.visibility = View.INVISIBLE
                llSkipInfoDislikeButton.visibility = View.INVISIBLE
                txtDislikeButtonLayout.visibility = View.GONE
                txtDislikeButton.visibility = View.GONE
                llSkipInfoLikeButton.visibility = View.INVISIBLE
                txtRewindButtonLayout.visibility = View.GONE
                txtRewindButton.visibility = View.GONE
                llSkipInfoUserLikeButton.visibility = View.INVISIBLE
                txtLikeUserButtonLayout.visibility = View.GONE
                txtLikeUserButton.visibility = View.GONE

                profileInfoImg.visibility = View.GONE
                txtProfileInfoImg.visibility = View.GONE

                // This step also writes is_info_profile as false and hides the profile image hint.
                PreferenceHelper.setPreference(prefs, "is_info_profile", false)

                llSkipInfoDiscoverImage.setGone()
                llSkipInfoDiscoverLetsGo.setGone()
                verifyImage.visibility = View.VISIBLE
                arrowVerifyImageVerifyIcon.visibility = View.VISIBLE
                txtVerifyIcon.visibility = View.VISIBLE
                PreferenceHelper.setPreference(prefs, "is_profile_verified", false)
            }
            else if (prefs.getBoolean("is_scroll_show", true)){
                verifyImage.visibility = View.GONE
                arrowVerifyImageVerifyIcon.visibility = View.GONE
                txtVerifyIcon.visibility = View.GONE
                // Last hint: the verify markers are hidden, and both overlay views, the scroll
                // arrow and its text are shown.
                mainView.visibility = View.VISIBLE
                childView.visibility = View.VISIBLE
                arrowScrollImage.visibility = View.VISIBLE
                txtScroll.visibility = View.VISIBLE
                PreferenceHelper.setPreference(prefs, "is_scroll_show", false)
            }
            else{
                // Once every step flag is false, the next tap closes the dialog.
                dialog.dismiss()
            }

        }

        // Skipping writes is_discover as false again and closes the dialog, leaving the step flags
        // as they were, so a later call to showWalkthrough would resume at the first unfinished
        // step.
        llSkipInfo.setOnClickListener(View.OnClickListener {
                PreferenceHelper.setPreference(prefs, "is_discover", false)
                dialog.dismiss()
        })
        dialog.show()
    }


}
