/*
 * Shows another user's profile and lets the viewer like, dislike, message, report or block that
 * user. readIntentData takes the header fields, images, slug, id and source from the launch
 * extras. setupUi then asks the view model for the full profile by slug. Every request reports
 * back through the single discoverListLiveData observer, which branches on the Resource subtype
 * and then on the payload class. The fields source, isFromHome and reportPending decide which user
 * id a request uses, how a 200 UserResponse is read and how the screen exits. readIntentData must
 * run before the observer, the fetch and the pager adapter are set up, because they read userSlug,
 * userId and images.
 */
package com.garreria.melanin.views.home

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager

import com.base.network.model.CommonResponse
import com.base.network.model.DiscoverlistResponseFields
import com.base.network.model.ReportReasonListResponse
import com.base.network.model.ReportReasonlistResponseFields
import com.base.network.model.UserImageResponseFields
import com.base.network.model.UserLikeResponse
import com.base.network.model.UserLikeResponseData
import com.base.network.model.UserResponse
import com.base.network.model.UserResponseFields
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.garreria.melanin.R
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.AbstractReasonBinding
import com.garreria.melanin.binding.MainFragmentBinding
import com.garreria.melanin.models.CustomBasicInfo
import com.garreria.melanin.result.Resource
import com.garreria.melanin.sendbirdChat.SendBirdChatActivity
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.DebugLogger
import com.garreria.melanin.utils.HeightOptions2
import com.garreria.melanin.utils.MatchAction
import com.garreria.melanin.utils.getAnimalIconRes
import com.garreria.melanin.utils.logInfo
import com.garreria.melanin.utils.logError
import com.garreria.melanin.utils.stringOrDefault
import com.garreria.melanin.viewmodel.DiscoverViewModel
import com.garreria.melanin.views.home.adapter.ReportReasonAdapter
import com.garreria.melanin.views.home.adapter.UserImagePagerAdapter
import ui.profile.info.adapter.BasicInfoAdapter
import ui.profile.info.adapter.LanguagesAdapter

class UserProfileActivity :
    BaseActivity<DiscoverViewModel, MainFragmentBinding>() {
    /**
     * Pager images: filled from the launch profile in readIntentData and, for chat or push
     * sources, appended from the loaded profile. After that append the pager is told to refresh.
     */
    val images=ArrayList<UserImageResponseFields>()
    /**
     * When true, the like and dislike buttons send no request. They return the chosen action
     * straight to the caller through finishWithResult.
     */
    private var isFromHome=false
    /**
     * Set when a block is requested, so the next 200 UserResponse is read as the block
     * confirmation and not as profile data. It is cleared as soon as that response is handled.
     */
    private var reportPending=false
    /**
     * Set after a block is confirmed. The menu click handler reads it in its chat_activity branch.
     */
    private var chatInitiated=false
    /**
     * First pager page, read as an Int from the "image_url" extra. It is applied only when it is
     * below images.size.
     */
    private var imagePosition=0
    /**
     * Profile passed by the caller. It stays null when launched from chat or push, so code on
     * those paths uses userId instead.
     */
    private var userProfile:DiscoverlistResponseFields?=null
    /**
     * Backing list of reasonAdapter: the server reasons followed by one locally added block entry
     * whose iReasonId is -1.
     */
    private val reportReasons = ArrayList<ReportReasonlistResponseFields>()
    /**
     * Created anew on each report click. Other code checks ::reportDialog.isInitialized before
     * touching it.
     */
    lateinit var reportDialog:AlertDialog
    /**
     * Assigned in the report click handler. The ReportReasonListResponse branch refreshes it once
     * reasons arrive.
     */
    lateinit var reasonAdapter:ReportReasonAdapter
    /**
     * Slug and id used for the profile fetch. Both start from the parcelable profile and are
     * overwritten by the is_from and is_from_push extras. userId keeps -1 when no source provides
     * it.
     */
    private var userSlug=""
    private var userId=-1

    /**
     * MatchAction ordinal of the last like or dislike press. The UserLikeResponse branch passes it
     * back through scrollThenLike.
     */
    private var likeAction=0
    /**
     * Holds "" or the string value of the is_from or is_from_push extra. It is compared against
     * "is_from_push" and "chat_activity" throughout.
     */
    private var source=""

    override val viewModelClass=DiscoverViewModel::class
    override val layoutId: Int
        get() = R.layout.activity_user_profile
    /**
     * The extra blocks run in a fixed order, so later ones win. A profile with slug "a" plus an
     * is_from extra ends with the v_slug extra, or "" if that extra is absent. If both is_from and
     * is_from_push are present, the push values are kept.
     */
    private fun readIntentData(){
        if(intent.hasExtra("image_url")){
            imagePosition=intent.getIntExtra("image_url",0)
        }
        if(intent.hasExtra("is_from_home")){
            isFromHome=intent.getBooleanExtra("is_from_home",false)
        }

        // Name, age and distance are shown straight from the passed profile, so the header is
        // filled before the full profile request returns.
        if(intent.hasExtra("user_profile_data")){
            userProfile=intent.getParcelableExtra("user_profile_data")
            userProfile?.apply {
                binding.tvUserName.text=vName
                binding.tvUserAge.text=getString(R.string.lbl_age_years,iAge)
                // A distance of 0 is shown as the unknown-distance text, not as "0 miles".
                if (iDistance == 0) {
                    binding.tvUserDistance.text = getString(R.string.lbl_distance_away_unknown)
                } else {
                    binding.tvUserDistance.text = getString(R.string.lbl_miles_away, iDistance)
                }
                userSlug=(vSlug?: "")
                vProfilePic?.apply {
                    images.addAll(this.toList())
                }


                // The !! throws if the passed profile has no user id.
                userId=iUserId!!
            }
        }
        if(intent.hasExtra("is_from")){
            source=intent.getStringExtra("is_from") ?: ""
            userSlug=(intent.getStringExtra("v_slug")?: "")
            userId=intent.getIntExtra("JABBER_USER_ID",-1)
        }
        if(intent.hasExtra("is_from_push")){
            DebugLogger.logError("==>","IS_FROM_PUSH come in user ")
            source=intent.getStringExtra("is_from_push") ?: ""
            userSlug=(intent.getStringExtra("v_slug")?: "")
            userId=intent.getIntExtra("JABBER_USER_ID",-1)

        }
        // The bundle is read but not kept. Any exception from the read is only logged.
        try {
            intent.getBundleExtra("BUNDLE")
        }catch (e:Exception){
            DebugLogger.logDebug("getIntentData",e.stackTrace.toString())
        }
      // only the first three images are kept
      if(images.isNotEmpty()){
          // The loop walks a copy because removing from the list being iterated would throw
          // ConcurrentModificationException. With five images, indices 3 and 4 are removed.
          val data2ArrayList = ArrayList(images)
          var i = 0
          for(obj in data2ArrayList) {
              if(i > 2)
                  images.remove(obj)
              i++
          }
      }
    }
    /**
     * Finishes at once when the page is already at the top. Otherwise it scrolls up and finishes
     * from a scroll listener once scrollY reaches 0. That listener removes itself before finishing
     * and passes the same like data.
     */
    private fun scrollThenLike(action:Int,data:UserLikeResponseData?){
        if(binding.mainScrollView.scrollY <= 0) {
            finishWithResult(action,data)
        } else {
            binding.mainScrollView.viewTreeObserver.addOnScrollChangedListener(object : ViewTreeObserver.OnScrollChangedListener {
                override fun onScrollChanged() {
                    if(binding.mainScrollView.scrollY <= 0) {
                        binding.mainScrollView.viewTreeObserver.removeOnScrollChangedListener(this)
                        finishWithResult(action, data)
                    }
                }
            })
        }
        // fullScroll runs after the listener is attached, so the scroll changes it causes reach
        // the listener. When scrollY was already 0, finishWithResult has already run above.
        binding.mainScrollView.fullScroll(View.FOCUS_UP)
    }
    /**
     * Push launches carry no parcelable profile, so they use userId from the extras. Every other
     * source uses the profile's id, or -1 when it is missing. The outcome arrives as a
     * UserLikeResponse in the observer.
     */
    private fun sendAction(action:Int){
        try {

            if (source == "is_from_push") {
                viewModel.fetchProfileMatches(userId, action)
            } else {
                viewModel.fetchProfileMatches(userProfile?.iUserId ?: -1, action)
            }
        }catch (e:Exception){
            e.stackTrace.logError()
        }
    }
    /**
     * Push launches go to HomeActivity with is_from 2. Other launches return the current pager
     * page with action_type -1, meaning no like action was taken.
     */
    override fun onBackPressed() {
        if (source=="is_from_push"){
            val intent=Intent(this, HomeActivity::class.java)
            intent.putExtra("is_from", 2)
            startActivity(intent)
            finish()
        }else {
            val intent = Intent()
            intent.putExtra("selected_image_position", binding.imagePager.currentItem)
            intent.putExtra("action_type", -1)
            setResult(Activity.RESULT_OK, intent)
            this.finish()
        }
        super.onBackPressed()
    }
    /**
     * A new layout listener is added on every resume. Each layout pass sets the image area to 60%
     * of the display height; a 2000 px display gives 1200 px.
     */
    override fun onResume() {
        super.onResume()
        binding.root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            try {
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)

                val displayHeight = displayMetrics.heightPixels
                val padding = displayHeight * 60 / 100

                val params = binding.llImageView.layoutParams

                params?.apply {
                    height= padding
                }
            }catch (e:Exception){
                DebugLogger.logDebug("addOnLayoutChangeListener",e.stackTrace.toString())
            }
        }
    }
    /**
     * The id, name and slug are read with !!, so a profile missing any of them throws here. The
     * image path is the first profile picture, or "" when there are none.
     */
    private fun startSendBirdChat(data: DiscoverlistResponseFields)=data.run {
            val userId = iUserId!!.toString()
            val userName = vName!!
            val profilePics=vProfilePic
            val imagePath = if(profilePics?.isNotEmpty()==true) profilePics[0].vImage!! else ""
            val userSlug = vSlug!!
            SendBirdChatActivity.launch(
                this@UserProfileActivity, "", userId, userName, imagePath, userSlug, true
            )

    }
    /**
     * The observer is registered before fetchProfileBySlug is called. The pager is built after
     * readIntentData has trimmed images.
     */
    override fun setupUi() {
        readIntentData()
        updateDirectMessageFlag(userProfile)
        // One LiveData carries the results of every request on this screen: profile, like, report
        // reasons, report and block. Branches tell them apart by payload type.
        viewModel.discoverListLiveData.observe(this) {
            when (it) {
                is Resource.Failure -> {
                    CommonUtils.showToast(this@UserProfileActivity, it.message.toString())
                    binding.progressBar.visibility = View.GONE
                }

                is Resource.ErrorMessage -> {
                    CommonUtils.showSessionExpiredDialog(
                        resources.getString(R.string.lbl_session_expired_msg), this, prefs
                    )
                }

                is Resource.BooleanResult -> {
                    if (it.success as Boolean) {
                        binding.progressBar.visibility = View.VISIBLE
                    } else {
                        binding.progressBar.visibility = View.GONE
                    }
                }

                is Resource.Empty<*> -> {
                    CommonUtils.showOkDialog(this, message = it.message ?: "")
                }

                is Resource.SuccessWithData<*> -> {
                    binding.progressBar.visibility = View.GONE
                    when (val data = it.value) {
                        is UserResponse -> {
                            when (data.responseCode) {
                                200 -> {
                                    // A 200 UserResponse while reportPending is true confirms a
                                    // block. It shows the message, dismisses the dialog, sets
                                    // chatInitiated and then runs the menu click handler to leave
                                    // the screen.
                                    if (reportPending) {
                                        reportPending = false
                                        if (::reportDialog.isInitialized &&reportDialog.isShowing) {
                                            data.responseMessage?.let {
                                                m->
                                                Toast.makeText(this@UserProfileActivity, m, Toast.LENGTH_SHORT)
                                                    .show()
                                            }
                                            reportDialog.dismiss()

                                        }
                                        chatInitiated = true
                                        binding.imageMenu.performClick()
                                    } else {
                                        // Any other 200 UserResponse is the full profile:
                                        // llDetails is revealed and filled from responseData.
                                        binding.progressBar.visibility = View.GONE
                                        binding.llDetails.visibility = View.VISIBLE
                                        data.responseData?.apply {

                                            UserResponseFields()
                                            // If the saved user's trimmed name equals the loaded
                                            // profile's trimmed name, the loaded data replaces the
                                            // saved login data. Both names are read with !!, so a
                                            // null name throws.
                                            prefs.getString("user_data", "")?.let { userData ->
                                                val savedUser = CommonUtils.fromJson(
                                                    userData, UserResponseFields()
                                                ) as UserResponseFields
                                                if (savedUser.vName!!
                                                        .trim() == vName!!
                                                        .trim()
                                                ) {
                                                    CommonUtils.saveLoginData(
                                                        data.responseData!!, prefs
                                                    )
                                                }
                                            }
                                            val height = iHeight?.toString() + " cm"
                                            // The first height option whose text contains iHeight
                                            // as a substring is picked, with the "<height> cm"
                                            // text as the stringOrDefault fallback. With iHeight
                                            // 170, the chip shows that option's text up to its
                                            // first "(" while tvUserHeight shows the whole string.
                                            val listHeightOptions =
                                                HeightOptions2.getHeightOptions().firstOrNull { option ->
                                                    option.contains(
                                                        iHeight?.toString() ?: "-1"
                                                    )
                                                }
                                            val displayHeight =
                                                listHeightOptions.stringOrDefault(height).split("(")
                                            // Chips are added in this order: height, body type,
                                            // education, religion, children, sickle cell. A chip
                                            // is skipped only when its drawable cannot be loaded.
                                            // Nullable fields go through toString before display.
                                            val basicInfoList = arrayListOf<CustomBasicInfo>()
                                            getDrawable(R.drawable.ic_height)?.let { drawable ->
                                                basicInfoList.add(
                                                    CustomBasicInfo(
                                                        displayHeight[0], drawable
                                                    )
                                                )
                                            }
                                            val body = vBodyType.toString()
                                            getDrawable(R.drawable.ic_body_type)?.let { drawable ->
                                                basicInfoList.add(
                                                    CustomBasicInfo(
                                                        body, drawable
                                                    )
                                                )
                                            }
                                            val education = vEducation.toString()
                                            getDrawable(R.drawable.ic_education_icon)?.let {
                                                basicInfoList.add(
                                                    CustomBasicInfo(
                                                        education, it
                                                    )
                                                )
                                            }
                                            val religion = vReligiousBelief.toString()
                                            getDrawable(R.drawable.ic_religious)?.let {
                                                basicInfoList.add(
                                                    CustomBasicInfo(
                                                        religion, it
                                                    )
                                                )
                                            }
                                            val kids = vChildren.toString()
                                            getDrawable(R.drawable.ic_baby_boy)?.let {
                                                basicInfoList.add(
                                                    CustomBasicInfo(
                                                        kids, it
                                                    )
                                                )
                                            }
                                            val cell = vSickleCell.toString()
                                            getDrawable(R.drawable.ic_sickle_cell)?.let {
                                                basicInfoList.add(
                                                    CustomBasicInfo(
                                                        cell, it
                                                    )
                                                )
                                            }



                                            // The flexbox manager lays the chips out in
                                            // left-aligned rows that wrap.
                                            binding.rvBasicInfo.layoutManager =
                                                FlexboxLayoutManager(this@UserProfileActivity).apply {
                                                    flexDirection = FlexDirection.ROW
                                                    justifyContent = JustifyContent.FLEX_START
                                                    alignItems = AlignItems.STRETCH
                                                }
                                            val adapter = BasicInfoAdapter(this@UserProfileActivity, basicInfoList)
                                            binding.rvBasicInfo.adapter = adapter

                                            val loveLanguages = arrayListOf<String>()
                                            // Values are split on "," with no trimming, so "A, B"
                                            // yields "A" and " B".
                                            vLoveLanguage?.split(",")?.forEach { language ->
                                                loveLanguages.add(language)
                                            }

                                            binding.rvLanguages.layoutManager =
                                                FlexboxLayoutManager(this@UserProfileActivity).apply {
                                                    flexDirection = FlexDirection.ROW
                                                    justifyContent = JustifyContent.FLEX_START
                                                    alignItems = AlignItems.STRETCH
                                                }
                                            val loveAdapter = LanguagesAdapter(this@UserProfileActivity, loveLanguages)
                                            binding.rvLanguages.adapter = loveAdapter
                                            binding.tvUsergender.text = iLookingFor
                                            binding.tvUserDescription.text = vLookingForSomeone
                                            showAnimal(this@apply)
                                            // The same comma list is shown as text with a space
                                            // added after each comma.
                                            binding.tvUserLanguage.text = vLoveLanguage?.replace(",", ", ")
                                            binding.tvUserOrigin.text = vParentalOrigin
                                            binding.tvUserReligion.text = vReligiousBelief
                                            binding.tvUserChildren.text = vChildren
                                            binding.tvUserSCell.text = vSickleCell
                                            binding.tvUserOccupation.text = vOccupation
                                            binding.tvUserEducation.text = vEducation
                                            binding.tvUserHeight.text =
                                                listHeightOptions.stringOrDefault(height)
                                            binding.tvUserBody.text = vBodyType
                                            when (tiIsDirectMessage) {
                                                1 -> {
                                                    binding.fabFirst.setImageDrawable(
                                                        ContextCompat.getDrawable(
                                                            this@UserProfileActivity,
                                                            R.drawable.ic_chat_circle
                                                        )
                                                    )
                                                    ViewCompat.setElevation(binding.fabFirst, 10f)
                                                }
                                                else -> {
                                                    binding.fabFirst.setImageDrawable(
                                                        ContextCompat.getDrawable(
                                                            this@UserProfileActivity,
                                                            R.drawable.ic_chat_circle
                                                        )
                                                    )
                                                    ViewCompat.setElevation(binding.fabFirst, 10f)
                                                }
                                            }

                                            // Chat and push launches have no parcelable profile,
                                            // so the header and images are filled here. The pager
                                            // is refreshed because it already exists. The
                                            // three-image trim in readIntentData does not apply to
                                            // these images.
                                            if (source=="chat_activity"||source=="is_from_push"){
                                                binding.tvUserName.text=vName
                                                binding.tvUserAge.text=getString(R.string.lbl_age_years,iAge)
                                                vImage?.let {
                                                    images.addAll(it.toList())
                                                }
                                                binding.imagePager.adapter?.notifyDataSetChanged()
                                            }
                                        }

                                    }
                                }
                                else -> {
                                    // A non-200 profile response shows its message and closes the
                                    // screen when OK is pressed.
                                    CommonUtils.showOkCallBackDialog(
                                        this,
                                        resources.getString(R.string.app_name),
                                        data.responseMessage,
                                        resources.getString(R.string.lbl_ok).lowercase()
                                    ) { finish() }
                                }
                            }
                        }
                        is UserLikeResponse -> {
                            // Codes other than 200, 401 and 405 fall through with no visible
                            // effect beyond the progress bar being hidden.
                            when(data.responseCode){
                                200->{
                                    val responseData=data.responseData
                                    // On a match, the affirmation dialog's lambda argument opens
                                    // HomeActivity with is_from 3, and its trailing lambda
                                    // continues to scrollThenLike with the match data. Without a
                                    // match, scrollThenLike runs at once.
                                    if(responseData?.tiIsMatch==1){
                                        val profilePic=responseData.vProfilePic ?: ""
                                        val description=responseData.vPopUpMessage ?: ""
                                        CommonUtils.showAffirmationDialog(
                                            this,
                                            description,
                                            profilePic,
                                            false,
                                            {

                                                val intent = Intent(this, HomeActivity::class.java)
                                                intent.putExtra("is_from", 3)
                                                startActivity(intent)
                                                finish()
                                    }){scrollThenLike(likeAction, responseData)}
                                    } else {
                                        scrollThenLike(likeAction,responseData)
                                    }
                                }
                                401 ->{
                                    // The server message is shown with a callback that opens
                                    // HomeActivity with is_from 4. The trailing callback does
                                    // nothing.
                                    data.responseMessage?.apply {
                                        val okBtn = getString(R.string.app_name)
                                        val notNow = getString(R.string.lbl_ok)
                                        val premium = resources.getString(R.string.lbl_not_now)
                                        CommonUtils.showOkDialogWithCallback(this@UserProfileActivity,okBtn, this, {
                                            val intent = Intent(this@UserProfileActivity, HomeActivity::class.java)
                                            intent.putExtra("is_from", 4)
                                            startActivity(intent)
                                            finish()
                                        }, notNow, premium) { }
                                    }



                                }
                                405->{
                                    // The premium dialog's not-now callback is empty. Its main
                                    // callback opens the in-app sheet for
                                    // "premium_membership_monthly".
                                    data.responseMessage?.apply {
                                            CommonUtils.showPremiumMembershipDialog(
                                                this@UserProfileActivity,
                                                this,
                                                getString(R.string.upgrade),
                                                false,notNowCallback = {

                                                },
                                                callback = {
                                                    showInAppBottomSheet("premium_membership_monthly") {}
                                                })



                                        }
                                }
                            }
                        }
                        is CommonResponse -> {
                            // A CommonResponse arriving while the report dialog is open is the
                            // report result: its message is toasted and the dialog closed.
                            if (::reportDialog.isInitialized &&reportDialog.isShowing) {
                                data.responseMessage?.let { message -> CommonUtils.showToast(this@UserProfileActivity, message) }
                                reportDialog.dismiss()
                            }
                        }
                        is ReportReasonListResponse -> {
                            // The list is rebuilt on each response, and the block entry is always
                            // appended last. The click handler recognises that entry by its text,
                            // not by its -1 id.
                            reportReasons.clear()
                            data.responseData?.apply {
                                list?.let { reportReasons.addAll(it) }
                            }
                            val blockObj = ReportReasonlistResponseFields()
                            blockObj.iReasonId = -1
                            blockObj.vReason = getString(R.string.lbl_block_user)
                            reportReasons.add(blockObj)
                            reasonAdapter.notifyDataSetChanged()
                        }
                        else -> {}
                    }
                }
            }
        }
        // The first argument is passed as true. userSlug and userId come from readIntentData.
        viewModel.fetchProfileBySlug(true,userSlug,userId)
        binding.imageMenu.setOnClickListener {
            // Push launches return to HomeActivity with is_from 2. Every other case finishes this
            // screen; the chat_activity case after a block also calls HeightOptions2.noOp first.
            if (source=="is_from_push"){
                val intent=Intent(this, HomeActivity::class.java)
                intent.putExtra("is_from", 2)
                startActivity(intent)
                finish()
            }
            else if(source=="chat_activity"&&chatInitiated){
                HeightOptions2.noOp(true)
                finish()
            }else{
                finish()
            }
        }
        // Dislike: with isFromHome the action is returned at once. Otherwise a request is sent,
        // and its UserLikeResponse later calls scrollThenLike.
        binding.fabSecond.setOnClickListener {
            likeAction=MatchAction.DISLIKE.ordinal
            if (isFromHome){
                scrollThenLike(likeAction,null)
            }else {
                sendAction(likeAction)
            }
        }
        // With no parcelable profile (chat or push launches) this button does nothing.
        binding.fabFirst.setOnClickListener {
            userProfile?.let { profile -> checkDirectMessage(profile) }
        }
        // Like: follows the same two paths as the dislike button, with the LIKE ordinal.
        binding.fabThird.setOnClickListener {
            likeAction=MatchAction.LIKE.ordinal
            if (isFromHome){
                scrollThenLike(likeAction,null)
            }else {
                sendAction(likeAction)
            }
        }
        binding.imageSecond.setOnClickListener {
            // Each click builds a new dialog, starts a new reason request and creates a new
            // adapter over the shared reportReasons list.
            reportDialog = AlertDialog.Builder(this, R.style.DialogStyle).create()
            val layout = DataBindingUtil.inflate<AbstractReasonBinding>(layoutInflater, R.layout.dialog_report, null, false)
            reportDialog.setView(layout.root)
            reportDialog.show()
            reportDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
            viewModel.fetchDiscoverCategories()
            // The reason id for the "Other" path, captured by both listeners below. It stays 0
            // until an "Other" row is picked.
            var iReasonId = 0
            layout.rvReasonList.layoutManager = LinearLayoutManager(this@UserProfileActivity, LinearLayoutManager.VERTICAL, false)
            reasonAdapter = ReportReasonAdapter(reportReasons) { position ->
                    if (reportReasons[position].vReason!!.contains("Other")) {
                        layout.tlEditNote.visibility = View.VISIBLE
                        layout.btnOk.visibility = View.VISIBLE
                        iReasonId = reportReasons[position].iReasonId!!
                    } else if (reportReasons[position].vReason!!.contains(getString(R.string.lbl_block_user))) {
                        // Chat and push launches have no parcelable profile, so the extras' userId
                        // is used. Other sources read the profile id, which is read with !! in the
                        // report calls below.
                        if (source=="chat_activity"||source=="is_from_push") {
                            viewModel.blockProfile(userId.toString())
                        }else viewModel.blockProfile(userProfile?.iUserId.toString())
                        reportPending = true
                    } else {
                        layout.btnOk.visibility = View.GONE
                        layout.tlEditNote.visibility = View.GONE
                        if (source=="chat_activity"||source=="is_from_push") {
                            viewModel.fetchSearchResults(userId, null, reportReasons[position].iReasonId!!)
                        }else viewModel.fetchSearchResults(userProfile?.iUserId!!, null, reportReasons[position].iReasonId!!)
                    }
                }

            layout.btnOk.setOnClickListener {
                // The note must be non-blank after trimming. Otherwise a toast asks for a reason
                // and nothing is sent.
                if (layout.editNote.text.toString().trim().isNotEmpty()) {
                    if (source=="chat_activity"||source=="is_from_push") {
                        viewModel.fetchSearchResults(userId, layout.editNote.text.toString().trim(), iReasonId)
                    }else viewModel.fetchSearchResults(userProfile?.iUserId!!, layout.editNote.text.toString().trim(), iReasonId)
                } else {
                    Toast.makeText(this@UserProfileActivity, "Please write your reason.", Toast.LENGTH_SHORT).show()
                }
            }

            layout.rvReasonList.adapter = reasonAdapter
        }
        // Built after readIntentData, so images already holds at most three launch images.
        val userImagePagerAdapter=UserImagePagerAdapter(this@UserProfileActivity, images)
        binding.imagePager.adapter=userImagePagerAdapter
        // An out-of-range position, for example 5 with three images, leaves the pager on page 0.
        if (imagePosition<images.size){
            binding.imagePager.currentItem=imagePosition
        }
        // The tab row acts as page dots for the pager. disableTabs is then applied to it.
        binding.tabIndicator.setupWithViewPager(binding.imagePager, true)
        CommonUtils.disableTabs(binding.tabIndicator)
        // Chat launches hide the like, dislike and message buttons.
        if (source=="chat_activity"){
            binding.buttonContainer.visibility=View.GONE
        }

    }
    /**
     * Sets the binding's isMale variable from tiIsDirectMessage == 1. A null profile leaves it
     * unset, and any exception is swallowed.
     */
    private fun updateDirectMessageFlag(profile: DiscoverlistResponseFields?) {
        profile?.run {
            try {
                binding.setIsMale(tiIsDirectMessage == 1)

            } catch (e: Exception) {

            }
        }
    }
    /**
     * Push launches go to HomeActivity instead of returning a result. Otherwise the caller gets
     * the action and the current page. The like data is added only when not launched from home,
     * since only then was a request made.
     */
    private fun finishWithResult(action:Int,data:UserLikeResponseData?){
        if (source=="is_from_push"){
            val intent=Intent(this, HomeActivity::class.java)
            intent.putExtra("is_from", "2")
            startActivity(intent)
            finish()
        }else {
            val intent = Intent()
            intent.putExtra("action_type", action)
            intent.putExtra("selected_image_position",binding.imagePager.currentItem)
            if(!isFromHome) {
                intent.putExtra("pop_up_image", data)
            }
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
    private fun showAnimal(data:UserResponseFields){

        try {
            val animal = data.vAnimalDescribe ?: ""
            binding.imageFirst.setImageDrawable(ContextCompat.getDrawable(
                this,
                getAnimalIconRes(animal)
            )
            )

            val splitAnimal = animal.split("\u2013")


            binding.tvAnimalName.text = splitAnimal[0]
            binding.tvPersonTypeDescription.text = splitAnimal[1].trim()
        }catch (e:Exception){
            e.stackTrace.logError()
        }
    }

    /**
     * Reads the saved user. A non-zero iChatInitiateCount calls fetchDiscoverDetail with that
     * count and then opens the chat. A zero count, or no saved user, opens the
     * "direct_message_pass" bottom sheet with an empty callback.
     */
    private fun checkDirectMessage(profile: DiscoverlistResponseFields) {
        val pref = prefs.getString("user_data", "")
        var userDetail: UserResponseFields? = null
        if (pref!=null){
            userDetail= CommonUtils.fromJson(pref, UserResponseFields()) as UserResponseFields
            logInfo("userDetail$userDetail")
        }
        val chatInitiateCount = userDetail?.iChatInitiateCount ?: 0
        if(chatInitiateCount!=0){
            viewModel.fetchDiscoverDetail(chatInitiateCount,null)
            startSendBirdChat(profile)
        }else{
            showInAppBottomSheet("direct_message_pass"){

            }
        }
    }
}
