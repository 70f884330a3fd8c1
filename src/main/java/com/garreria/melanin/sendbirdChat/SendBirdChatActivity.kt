/*
 * Runs a one-to-one chat with a single partner. It reads the partner's id, name, picture, slug and
 * channel URL from the launching intent. Messaging, typing state, blocking and calls go through
 * SendBirdChatViewModel, while report reasons and report or block results come back through
 * DiscoverViewModel's LiveData and one observer. setupUi fills the fields that onResume uses to
 * create or connect the channel, and onNewIntent refreshes the same fields before the next
 * onResume. The options menu offers block/unblock, a call gated by connectivity, block state and
 * premium status, and a report dialog. A billing client is opened during setup to look up existing
 * subscriptions.
 */
package com.garreria.melanin.sendbirdChat

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.base.network.model.CommonResponse
import com.base.network.model.ReportReasonListResponse
import com.base.network.model.ReportReasonlistResponseFields
import com.base.network.model.UserResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.garreria.melanin.R
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.base.BaseViewModel
import com.garreria.melanin.binding.AbstractReasonBinding
import com.garreria.melanin.binding.ChatMessagesBinding
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.logError
import com.garreria.melanin.viewmodel.DiscoverViewModel
import com.garreria.melanin.views.home.HomeActivity
import com.garreria.melanin.views.home.UserProfileActivity
import com.garreria.melanin.views.home.adapter.ReportReasonAdapter
import kotlin.reflect.KClass

/**
 * Acts as its own click listener for the toolbar and input buttons. It is also a TextWatcher whose
 * three methods do nothing, and that watcher is only detached and reattached around clearing the
 * input in onClick.
 */
class SendBirdChatActivity : BaseActivity<BaseViewModel, ChatMessagesBinding>(),
    View.OnClickListener, TextWatcher {

    /**
     * Rows for the report dialog: the server's reasons followed by one local block-user row. Every
     * ReportReasonAdapter created in showReportDialog reads this same list.
     */
    private val reportReasons = ArrayList<ReportReasonlistResponseFields>()

    // Send bird common
    private var channelUrl: String? = null
    /**
     * True makes onResume create a channel even when channelUrl is set; it is cleared once the
     * created channel's URL is stored.
     */
    private var isNewUser = false
    /**
     * 1 sends the call item straight to the permission request, 0 opens the premium purchase sheet
     * first, and any other value is treated like 1.
     */
    private var premiumStatus: Int = 0
    private var isFromChat = false
    private var userName = ""
    private var userProfile = ""
    private var slug = ""
    /**
     * The partner's id as text. It is parsed with toInt for the profile screen and for reports, so
     * it must hold a whole number, as the -1 default does.
     */
    private var userId = "-1"
    private var source = ""

    /**
     * Recreated on every showReportDialog call. The observer checks isInitialized before touching
     * it, since it may run before any dialog was made.
     */
    private lateinit var reportDialog: AlertDialog
    private lateinit var reasonAdapter: ReportReasonAdapter
    private var awaitingBlockResult = false
    /**
     * Null until onCreateOptionsMenu runs, so updateBlockMenuItem does nothing before the menu
     * exists.
     */
    private var menu: Menu? = null
    private lateinit var billingClient: BillingClient
    /**
     * Set to true when the subscription lookup in setupBillingClient finds the pass, and to false
     * when that query fails or returns no purchases.
     */
    private var videoCallPurchased: Boolean = false

    override val layoutId: Int = R.layout.activity_send_bird_chat
    override val viewModelClass: KClass<BaseViewModel> = BaseViewModel::class

    /**
     * Built on first use. Its callback receives 0 on success, which scrolls the list to position
     * 0. A nonzero value is a string resource id whose text is formatted with userName and shown
     * in a popup.
     */
    private val chatViewModel: SendBirdChatViewModel by lazy {
        SendBirdChatViewModel(
            updateCallback = { raw ->
                if (raw != 0) {
                    CommonUtils.showUserLikePopup(
                        this@SendBirdChatActivity,
                        getString(raw).format(userName)
                    ) {}
                }
                else {
                    // Posting defers the scroll until the RecyclerView's pending work on the main
                    // thread has run.
                    binding.rvChat.post {
                        binding.rvChat.scrollToPosition(0)
                    }
                }
            },
        )
    }

    /**
     * Supplies the LiveData observed in setupUi and the calls that load report reasons and submit
     * reports.
     */
    private val repository: DiscoverViewModel by lazy {
        DiscoverViewModel(application)
    }

    companion object launcher {
        /**
         * Each extra written here is read back under the same key in setupUi and onNewIntent.
         * USER_NAME, USER_PROFILE and USER_ID are read with !!, and the empty-string defaults keep
         * those reads from failing. For example, launch(ctx, userId = "42") sends channelUrl "",
         * so onResume creates a channel with user 42.
         */
        fun launch(
            context: Context,
            channelUrl: String? = "",
            userId: String = "",
            userName: String = "",
            userProfile: String = "",
            slug: String = "",
            isNewUser: Boolean = false,
            isBlockUser: Boolean = false,
            isUserBlockMe: Boolean = false
        ) {
            context.startActivity(
                Intent(context, SendBirdChatActivity::class.java)
                    .putExtra("OPEN_CHANNEL_URL", channelUrl)
                    .putExtra("USER_ID", userId)
                    .putExtra("USER_NAME", userName)
                    .putExtra("USER_PROFILE", userProfile)
                    .putExtra("SLUG", slug)
                    .putExtra("IS_NEW_USER", isNewUser)
                    .putExtra("IS_BLOCK_USER", isBlockUser)
                    .putExtra("IS_USER_BLOCK_ME", isUserBlockMe)
            )
        }
    }

    override fun onBackPressed() {
        // When the chat is the only activity in its task, HomeActivity is started with is_from 3,
        // so leaving the chat opens the home screen.
        if (isTaskRoot) {
            val int = Intent(this, HomeActivity::class.java)
            int.putExtra("is_from", 3)
            startActivity(int)
            finish()
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.fabSend -> {
                // The raw text must be non-empty and also non-blank after trimming; only the
                // trimmed text is sent.
                if (!binding.edtMessage.text.isNullOrEmpty()) {
                    val message = binding.edtMessage.text.toString()
                    if (message.trim().isNotEmpty()) {
                        // The callback uses the same convention as updateCallback: 0 scrolls to
                        // position 0, and a nonzero value is a string resource shown with
                        // userName.
                        chatViewModel.sendMessage(message.trim()) {
                            if (it != 0) {
                                CommonUtils.showUserLikePopup(
                                    this@SendBirdChatActivity,
                                    getString(it).format(userName)
                                ) {}
                            } else {
                                binding.rvChat.post { binding.rvChat.scrollToPosition(0) }
                            }
                        }
                        // Only the activity's own no-op watcher is detached around the clear. The
                        // typing watcher from setupMessageInput stays attached, so clearing the
                        // field passes an empty text to setTyping(false).
                        binding.edtMessage.removeTextChangedListener(this)
                        binding.edtMessage.setText("")
                        binding.edtMessage.addTextChangedListener(this)
                    }
                }
            }

            R.id.ivBack -> onBackPressed()
            R.id.btn_attachment -> {
                // Attachments are not handled
            }

            // userId.toInt() throws if the stored id is not a whole number.
            R.id.ivUserProfile, R.id.textTitle -> startActivity(
                Intent(this, UserProfileActivity::class.java)
                    .putExtra("v_slug", slug)
                    .putExtra("is_from", "chat_activity")
                    .putExtra("JABBER_USER_ID", userId.toInt())
            )
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Storing the menu and syncing the block title at once covers a block state set from
        // intent extras before the menu existed.
        menuInflater.inflate(R.menu.main_menu, menu)
        this.menu = menu
        updateBlockMenuItem()
        return true
    }

    override fun onDestroy() {
        // Same reset as onPause. The view model then disconnects before the activity is torn down.
        SendBirdUtils.setUserId("0")
        chatViewModel.disconnect()
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        // Re-reads the extras that setupUi reads when an existing instance receives a new intent.
        // The following onResume then connects with the new channelUrl.
        super.onNewIntent(intent)
        if (intent != null) {
            channelUrl = intent.getStringExtra("OPEN_CHANNEL_URL")
            isNewUser = intent.getBooleanExtra("IS_NEW_USER", false)
            isFromChat = intent.getBooleanExtra("IS_FROM_CHAT", false)
            intent.getIntExtra("MESSAGE_ID", 0)
            chatViewModel.isBlocked = intent.getBooleanExtra("IS_BLOCK_USER", false)
            chatViewModel.isDisabled = intent.getBooleanExtra("IS_USER_BLOCK_ME", false)
            userName = intent.getStringExtra("USER_NAME")!!
            userProfile = intent.getStringExtra("USER_PROFILE")!!
            userId = intent.getStringExtra("USER_ID")!!
            SendBirdUtils.setUserId(userId)
            if (intent.hasExtra("SLUG")) intent.getStringExtra("SLUG")?.let { slug = it }
            if (intent.hasExtra("is_from")) source = intent.getStringExtra("is_from")!!
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_item_block -> {
                // Unblocking happens at once, while blocking first asks for confirmation. The
                // confirm action checks isBlocked again at the moment it is tapped.
                if (chatViewModel.isBlocked)
                    chatViewModel.unblockUser(userId) { updateBlockMenuItem() }
                else
                    CommonUtils.showYesNoDialog(this,
                        getString(R.string.app_name),
                        getString(if (chatViewModel.isBlocked) R.string.unblock else R.string.lbl_block_contact_message),
                        {
                            if (chatViewModel.isBlocked) {
                                chatViewModel.unblockUser(userId) { updateBlockMenuItem() }
                            } else {
                                chatViewModel.blockUser(userId) { updateBlockMenuItem() }
                            }
                        }
                    ) {}
            }

            R.id.menu_item_call -> {
                // The checks run in this order: connectivity, then whether we blocked the partner,
                // then whether the partner blocked us, then premium status.
                if (CommonUtils.checkInternetConnected(this)) {
                    if (chatViewModel.isBlocked) {
                        CommonUtils.showOkDialog(this,
                            message = getString(R.string.to_call_unblock_user).format(userName))
                    } else if (chatViewModel.isDisabled) {
                        CommonUtils.showOkDialog(this,
                            message = getString(R.string.user_block_me).format(userName))
                    } else {
                        if (premiumStatus == 1) requestCallPermissions()
                        else if (premiumStatus == 0) showInAppBottomSheet("premium_membership_monthly") {
                            premiumStatus = 1
                            Log.e("purchased", "success")
                        } else requestCallPermissions()
                    }
                } else {
                    CommonUtils.showOkDialog(this,
                        message = getString(R.string.no_internet_msg).format(userName))
                }
            }

            R.id.menu_item_report -> showReportDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // The SendBirdUtils user id is set to "0" on pause and destroy and back to the partner's
        // id in onResume. It therefore holds the partner's id only while this chat is in the
        // foreground.
        SendBirdUtils.setUserId("0")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        SendBirdUtils.setUserId(userId)
        // While the view model reports that it is reconnecting, resuming starts no channel
        // creation or connection.
        if (!chatViewModel.isReconnecting) {
            // Our own id comes from prefs USER_ID, defaulting to 0. With no channel URL or with
            // the new-user flag, a channel with the partner is created first. Its URL is kept and
            // isNewUser is cleared, so the next resume connects directly.
            if (isNewUser || channelUrl.isNullOrEmpty()) {
                chatViewModel.createChannel(prefs.getInt("USER_ID", 0).toString(),
                    userId,
                    userName,
                    userProfile) { channel ->
                    channelUrl = channel
                    isNewUser = false
                    chatViewModel.connect(
                        this@SendBirdChatActivity,
                        prefs.getInt("USER_ID", 0).toString(),
                        channelUrl!!
                    )
                }
            } else {
                // The existing-channel path also resyncs the block menu title before connecting.
                updateBlockMenuItem()
                chatViewModel.connect(this@SendBirdChatActivity,
                    prefs.getInt("USER_ID", 0).toString(),
                    channelUrl!!)
            }
        }
    }

    override fun setupUi() {
        SendBirdUtils.noOp(true)
        binding.handler = chatViewModel
        binding.lifecycleOwner = this
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Every notification posted by the app is cancelled when the chat opens.
        notificationManager.cancelAll()
        // USER_NAME, USER_PROFILE and USER_ID must be present because they are read with !!;
        // launch always writes them.
        intent?.apply {
            channelUrl = getStringExtra("OPEN_CHANNEL_URL")
            isNewUser = getBooleanExtra("IS_NEW_USER", false)
            isFromChat = getBooleanExtra("IS_FROM_CHAT", false)
            getIntExtra("MESSAGE_ID", 0)
            chatViewModel.isBlocked = getBooleanExtra("IS_BLOCK_USER", false)
            chatViewModel.isDisabled = getBooleanExtra("IS_USER_BLOCK_ME", false)
            userName = getStringExtra("USER_NAME")!!
            userProfile = getStringExtra("USER_PROFILE")!!
            userId = getStringExtra("USER_ID")!!
            SendBirdUtils.setPushToken(userName)
            SendBirdUtils.setUserId(userId)
            if (hasExtra("SLUG")) getStringExtra("SLUG")?.let { slug = it }
            if (hasExtra("is_from")) source = getStringExtra("is_from")!!
        }
        if (isFromChat) {
            val manager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Each pair's first value is parsed with toInt and cancelled as a notification id, but
            // only where its second value equals this partner's id.
            SendBirdUtils.getPairList().forEach {
                if (it.second == userId) manager.cancel(it.first.toInt())
            }
        }
        binding.sendIcon.setOnClickListener(this)
        binding.attachIcon.setOnClickListener(this)
        binding.toolbarChat.ivBack.setOnClickListener(this)
        binding.toolbarChat.textTitle.setOnClickListener(this)
        binding.toolbarChat.ivUserProfile.setOnClickListener(this)
        binding.toolbarChat.ivBack.setOnClickListener(this)
        setSupportActionBar(binding.toolbarChat.toolbar)
        binding.toolbarChat.ivBack.visibility = View.VISIBLE
        // New messages are scrolled to position 0, so the last adapter position holding the last
        // visible item means the far end of the loaded history is on screen. For example, with 20
        // items, position 19 being last visible on any scroll-state change requests earlier
        // messages.
        binding.rvChat.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                val firstItemIndex: Int =
                    (binding.rvChat.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                if (firstItemIndex == chatViewModel.adapter.itemCount - 1) {
                    // scrolled to top
                    chatViewModel.loadPreviousMessages()
                }
            }
        })
        // premiumStatus comes from the stored user data. If none is stored it keeps 0, which
        // routes calls through the purchase sheet.
        CommonUtils.getUserData(prefs)?.apply {
            tiIsVideoCallPurchased!!.toInt()
            premiumStatus = tiIsPremiumUser!!
        }
        try {
            loadProfileImage(userProfile, binding.toolbarChat.ivUserProfile)
        } catch (ex: Exception) {
            ex.stackTrace.logError()
        }
        binding.toolbarChat.textTitle.text = userName

        setupBillingClient()
        setupMessageInput()

        // One observer handles every result posted to discoverListLiveData and tells them apart by
        // resource kind and response type.
        repository.discoverListLiveData.observe(this, Observer {
            when (it) {
                is Resource.Failure -> CommonUtils.showToast(this, it.message.toString())
                is Resource.ErrorMessage -> CommonUtils.showSessionExpiredDialog(
                    getString(R.string.lbl_session_expired_msg),
                    this, prefs
                )

                is Resource.SuccessWithData<*> -> {
                    val data = it.value
                    if (data is CommonResponse) {
                        // A CommonResponse is acted on only while the report dialog is showing:
                        // its message is toasted and the dialog is closed.
                        if (this::reportDialog.isInitialized && reportDialog.isShowing) {
                            data.responseMessage?.let {
                                CommonUtils.showToast(this, it)
                            }
                            reportDialog.dismiss()
                        }
                    } else if (data is ReportReasonListResponse) {
                        // Clearing first keeps the list from growing on each reopen. With 4 server
                        // reasons it always ends up with 5 rows, the last being the local block
                        // row with id -1.
                        reportReasons.clear()
                        data.responseData?.list?.let { list -> reportReasons.addAll(list) }
                        val item = ReportReasonlistResponseFields()
                        item.iReasonId = -1
                        item.vReason = getString(R.string.lbl_block_user)
                        reportReasons.add(item)
                        reasonAdapter.notifyDataSetChanged()
                    } else if (data is UserResponse && awaitingBlockResult) {
                        awaitingBlockResult = false
                        if (this::reportDialog.isInitialized && reportDialog.isShowing) {
                            data.responseMessage?.let {
                                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
                            }
                            reportDialog.dismiss()
                        } else {
                            chatViewModel.isBlocked = !chatViewModel.isBlocked; updateBlockMenuItem()
                            data.responseMessage?.let {
                                CommonUtils.showToast(this, it)
                            }
                        }
                    }
                }

                is Resource.BooleanResult -> it.success as Boolean
                is Resource.Empty<*> -> CommonUtils.showOkDialog(
                    this, message = it.message ?: "")
            }
        })
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // NOP
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // NOP
    }

    override fun afterTextChanged(s: Editable?) {
        // NOP
    }

    private fun setupMessageInput() {
        binding.edtMessage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // NOP
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Every text change reports typing as whether the field is non-empty, so an
                // emptied field reports not typing.
                chatViewModel.setTyping(s!!.isNotEmpty())
            }
            override fun afterTextChanged(s: Editable?) {
                // NOP
            }
        })
    }

    private fun requestCallPermissions() {
        // Both camera and microphone must be granted to start the call; otherwise the denial
        // message is shown.
        viewModel.requestPermissions(this, arrayOf("android.permission.CAMERA", "android.permission.RECORD_AUDIO")) { granted ->
            if (granted) {
                chatViewModel.startCall(this@SendBirdChatActivity, userId, userName)
            } else {
                viewModel.showPermissionDenied(this@SendBirdChatActivity)
            }
        }
    }

    private fun setupBillingClient() {
        // The listener ignores purchase updates; this client is used here only to query existing
        // subscriptions.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(com.garreria.melanin.views.profile.NoOpPurchasesListener)
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(result: BillingResult) {
                // The synchronous query runs first, and its list is the one checked inside the
                // async callback. The async result supplies only the response code.
                val purchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS).purchasesList
                Log.d("==>", "onBillingSetupFinished() called with: result = $result")
                billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS) { billingResult, _ ->
                    Log.e("==>", "purchasesResult.getPurchasesList():" + purchases.toString())
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
                        // A purchase whose sku equals video_call_pass_monthly marks the pass as
                        // bought. Without a match, the flag keeps its previous value.
                        purchases.findLast { it?.sku == "video_call_pass_monthly" }?.apply { videoCallPurchased = true }
                    } else {
                        videoCallPurchased = false; Log.e("==>", "Purchased null")
                    }
                }
                // The progress dialog is dismissed as soon as the async query is started, without
                // waiting for its callback.
                dismissProgressDialog()
            }
            override fun onBillingServiceDisconnected() {
                // NOP
            }
        })
    }

    private fun showReportDialog() {
        // A new dialog and adapter are built on each call. Both read the shared reportReasons
        // list, which is refilled by the observer when a reason list response arrives.
        reportDialog = AlertDialog.Builder(this, R.style.DialogStyle).create()
        val dialogBinding =
            DataBindingUtil.inflate<AbstractReasonBinding>(layoutInflater, R.layout.dialog_report, null, false)
        reportDialog.setView(dialogBinding.root)
        reportDialog.show()
        reportDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        repository.fetchDiscoverCategories()
        // Holds the reason id of the last chosen row containing "Other". It is 0 until such a row
        // is picked, and it is sent with the typed note on OK.
        var id = 0
        dialogBinding.rvReasonList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        reasonAdapter = ReportReasonAdapter(reportReasons) { position ->
            if (reportReasons[position].vReason!!.contains("Other")) {
                dialogBinding.tlEditNote.visibility = View.VISIBLE
                dialogBinding.btnOk.visibility = View.VISIBLE
                id = reportReasons[position].iReasonId!!
            } else if (reportReasons[position].vReason!!.contains(getString(R.string.lbl_block_user))) {
                if (!chatViewModel.isBlocked) {
                    chatViewModel.blockUser(userId) {
                        chatViewModel.isBlocked = true
                        updateBlockMenuItem()
                    }
                }
            } else {
                dialogBinding.btnOk.visibility = View.GONE
                dialogBinding.tlEditNote.visibility = View.GONE
                repository.fetchSearchResults(userId.toInt(), null, reportReasons[position].iReasonId!!)
            }
        }
        dialogBinding.btnOk.setOnClickListener {
            val text = dialogBinding.editNote.text.toString().trim()
            // The note must be non-blank after trimming before it is sent together with the stored
            // reason id.
            if (text.isNotEmpty()) {
                repository.fetchSearchResults(userId.toInt(), text, id)
            } else Toast.makeText(this@SendBirdChatActivity, "Please write your reason.", Toast.LENGTH_SHORT).show()
        }
        dialogBinding.rvReasonList.adapter = reasonAdapter
    }

    private fun loadProfileImage(url: String, imageview: ImageView) {
        try {
            // The default placeholder is replaced for this request by a spinning progress drawable
            // (stroke 5, radius 30), shown while the image loads.
            val requestOptions = RequestOptions().placeholder(R.drawable.ic_placeholder)
            val circularProgressDrawable = CircularProgressDrawable(this)
            circularProgressDrawable.setStrokeWidth(5f)
            circularProgressDrawable.setCenterRadius(30f)
            circularProgressDrawable.start()
            Glide.with(this)
                .setDefaultRequestOptions(requestOptions)
                .load(url)
                .centerCrop()
                .placeholder(circularProgressDrawable)
                .into(imageview)
        } catch (ex: Exception) {
            ex.stackTrace.logError()
        }
    }

    private fun updateBlockMenuItem() {
        // Titles the block item Unblock while blocked and Block otherwise; it does nothing before
        // the menu is created.
        menu?.findItem(R.id.menu_item_block)?.setTitle(if (chatViewModel.isBlocked) R.string.lbl_unblock else R.string.lbl_block)
    }
}
