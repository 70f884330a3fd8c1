/*
 * Shows an editable profile: text fields and up to three photo slots filled from server data, plus
 * a flow to pick, crop, upload and remove photos. onResume asks the view model for the preference
 * summary, and results come back through ProfileDataObserver. A PreferenceListResponse fills the
 * photo slots from preference 12, and a UserResponse fills the text fields through
 * populateProfileViews. A photo click sets imageSlot and calls pickImageForSlot, which opens a
 * picker and then UCrop; the crop result reaches onActivityResult and then addImageFromCrop, which
 * queues the file in selectedFiles. uploadToAws then sends the queued files one at a time to
 * Amplify Storage and reports the collected keys back as the answer to preference 12. The
 * photo-edit state (imageSlot, replacingImage, imageView, viewPlus, viewCancel, uploadIndex,
 * uploadedKeys, callBack) is shared across these callbacks, so each step depends on the one before
 * it having run.
 */
package com.garreria.melanin.views.profile

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.amplifyframework.AmplifyException
import com.amplifyframework.core.Amplify
import com.base.network.model.CommonResponse
import com.base.network.model.PreferenceListResponse
import com.base.network.model.UserImageResponseFields
import com.base.network.model.UserResponse
import com.base.network.model.UserResponseFields
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.garreria.melanin.R
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.OnboardingBinding
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.DateUtils
import com.garreria.melanin.utils.DebugLogger
import com.garreria.melanin.utils.FileUtils
import com.garreria.melanin.utils.getAnimalIconRes
import com.garreria.melanin.utils.HeightOptions2
import com.garreria.melanin.utils.logError
import com.garreria.melanin.utils.showAppToast
import com.garreria.melanin.viewmodel.PreferenceViewModel
import com.garreria.melanin.views.login.LoginStep3Activity
import com.obrolio.basecode.CustomProgressDialog
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Acts as its own View.OnClickListener, so every view registered in setClickListeners is routed
 * into onClick.
 */
class EditProfileActivity : BaseActivity<PreferenceViewModel, OnboardingBinding>(), View.OnClickListener {

    override val layoutId: Int = R.layout.activity_edit_profile

    override val viewModelClass = PreferenceViewModel::class

    /**
     * Cropped local files waiting to be uploaded, in upload order. A non-empty list enables Done,
     * and the list is cleared only after the last file of a batch uploads successfully.
     */
    private var selectedFiles = arrayListOf<File>()
    /**
     * Comma-joined file names of the uploaded objects, each being the part of the storage key
     * after its first "/". The value is reset to "" when a UserResponse arrives.
     */
    private var uploadedKeys = ""
    /**
     * Index into selectedFiles of the next file to upload. It advances on each success and resets
     * to 0 after a full batch. A failure leaves it unchanged, so the next attempt resumes at the
     * file that failed.
     */
    private var uploadIndex = 0
    /**
     * Photo slot index 0 to 2, set by onClick just before pickImageForSlot reads it.
     */
    private var imageSlot = 0
    /**
     * True when the chosen slot already holds a server image. A crop then first removes the old
     * image and uploads at once, and a later UserResponse does not repopulate the views.
     */
    private var replacingImage = false
    private var profileType = 0


    /**
     * viewPlus and viewCancel, like imageView, are assigned only after permissions are granted in
     * pickImageForSlot. addImageFromCrop reads them, so it must only run after a pick has
     * completed.
     */
    private lateinit var viewPlus: View
    private lateinit var viewCancel: View

    /**
     * User fields from the last UserResponse. removeImage swaps its vImage list for an edited
     * copy, and saveUserDataAsync persists it.
     */
    private var userData: UserResponseFields? = null
    /**
     * The single progress dialog. showProgressDialog creates it lazily, and
     * dismissEditProgressDialog clears it only if it was showing.
     */
    private var editProgressDialog: CustomProgressDialog? = null
    /**
     * Photo view of the slot being edited. It receives the cropped image and the file path as its
     * tag, and it is the view passed to removeImage in replace mode.
     */
    private lateinit var imageView: ImageView
    /**
     * Continuation set by removeImage before a server delete and invoked by the observer on a
     * CommonResponse. It must have been set before any CommonResponse arrives, because reading an
     * unset lateinit throws.
     */
    private lateinit var callBack: () -> Unit
    /**
     * Server images from the last populateProfileViews. pickImageForSlot compares imageSlot
     * against its size.
     */
    private var userImages = arrayListOf<UserImageResponseFields>()
    /**
     * Tag for the upload log lines; it comes from LoginStep3Activity's class name, so those
     * entries appear under that name.
     */
    private val logTag: String = LoginStep3Activity::class.java.simpleName

    /**
     * Done starts off hidden. Toolbar and click listeners are set up first, then Amplify, then the
     * observer. An AmplifyException is only logged, and the observer is registered either way.
     */
    override fun setupUi() = with(binding) {
        binding.btnDone = false
        initToolbar(findViewById(R.id.toolbar), getString(R.string.lbl_profile))
        setClickListeners()

        try {
            // Initialize Amplify
            com.amplifyframework.core.Amplify.addPlugin(com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin())
            com.amplifyframework.core.Amplify.addPlugin(com.amplifyframework.storage.s3.AWSS3StoragePlugin())
            // configure has to come after both addPlugin calls; the S3 storage plugin is what
            // Amplify.Storage.uploadFile in uploadToAws relies on.
            com.amplifyframework.core.Amplify.configure(this@EditProfileActivity)
            DebugLogger.logError("MyAmplifyApp", "Initialized Amplify")
        } catch (error: AmplifyException) {
            DebugLogger.logError("MyAmplifyApp", "Could not initialize Amplify" + error)
        }
        // Observing with the activity as lifecycle owner delivers results only while the screen is
        // active.
        viewModel.resultLiveData.observe(this@EditProfileActivity, ProfileDataObserver(this@EditProfileActivity))
    }

    /**
     * replacingImage is decided before the permission request. For example, imageSlot 1 with one
     * server image gives 1 < 1, which is false, so the pick is a plain add. If permission is
     * refused, nothing else happens, but the flag has already changed. On success, the picked file
     * is cropped into a new internal file, and the result returns to onActivityResult as
     * UCrop.REQUEST_CROP.
     */
    private fun pickImageForSlot(photoView: View?, plusView: View, cancelView: View) {
       replacingImage = imageSlot < userImages.size && !TextUtils.isEmpty(userImages[imageSlot].vImage)
        viewModel.requestPermissions(this, arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) { isEnabled ->
            if (isEnabled) {
                // The cast throws if photoView is null or is not an ImageView; every caller in
                // onClick passes a binding photo view.
                imageView = photoView as ImageView
                viewPlus = plusView
                viewCancel = cancelView
                val galleryIntent = imagepicker.ImagePicker.getPickImageIntent(this@EditProfileActivity)
                startIntentForResult(galleryIntent) { intentImage ->
                    imagepicker.ImagePicker.getImagePath(this@EditProfileActivity, galleryIntent, intentImage) { imageFile, _ ->
                        if (imageFile != null)
                            try {
                                // UCrop is started from this activity, so its result is delivered
                                // to this activity's onActivityResult.
                                UCrop.of(Uri.fromFile(File(imageFile)), Uri.fromFile(FileUtils.createInternalImageFile(this@EditProfileActivity)))
                                    .start(this@EditProfileActivity)
                            } catch (e: Exception) {
                                // A crop launch failure is only printed; no progress dialog is
                                // open yet at this point.
                                e.printStackTrace()
                            }
                    }
                }
            }
        }
    }


    /**
     * Holds the activity and dispatches first on the Resource subtype, then, inside
     * SuccessWithData, on the API response type.
     */
    private class ProfileDataObserver(
        private val activity: EditProfileActivity
    ) : Observer<Any> {
        override fun onChanged(value: Any) {
            when (value) {
                is Resource.SuccessWithData<*> -> {
                    // Every successful result closes the progress dialog before it is handled.
                    activity.dismissEditProgressDialog()
                    when (val apiResponse = value.value) {
                        is PreferenceListResponse -> {
                            // Only the entry with iPreferenceId 12 is used; its first three
                            // answers fill photo slots 1 to 3.
                            val responseData = apiResponse.responseData
                            if (responseData != null) {
                                responseData.list?.forEach { response ->
                                    if (response.iPreferenceId != null && response.iPreferenceId == 12) {

                                        // The corner radius here is 16 dp converted to pixels,
                                        // while populateProfileViews passes a raw 16.
                                        val requestOptions =
                                            RequestOptions().transform(
                                                CenterCrop(),
                                                RoundedCorners(CommonUtils.dpToPx(activity, 16))
                                            )

                                        // Throws if the preference 12 entry has no iProfileType.
                                        activity.profileType = response.iProfileType!!

                                        if (!response.vPreferenceAnswer.isNullOrEmpty()) {
                                            if (!TextUtils.isEmpty(response.vPreferenceAnswer!![0].vAnswer)) {

                                                // The listener sets the bitmap itself and returns
                                                // true from both callbacks. That tells Glide the
                                                // event is handled, so Glide does not update the
                                                // target itself.
                                                Glide.with(activity)
                                                    .asBitmap()
                                                    .load(
                                                        response.vPreferenceAnswer!![0]
                                                            .vAnswer
                                                    ).apply(requestOptions)
                                                    .listener(object :
                                                        RequestListener<Bitmap> {
                                                        override fun onResourceReady(
                                                            resource: Bitmap,
                                                            model: Any,
                                                            target: Target<Bitmap>?,
                                                            dataSource: DataSource,
                                                            isFirstResource: Boolean
                                                        ): Boolean {
                                                            activity.binding.ivPhoto1.setImageBitmap(
                                                                resource
                                                            )
                                                            return true
                                                        }

                                                        override fun onLoadFailed(
                                                            e: GlideException?,
                                                            model: Any?,
                                                            target: Target<Bitmap>,
                                                            isFirstResource: Boolean
                                                        ): Boolean {
                                                            Log.d("TAG", "error$e")
                                                            return true
                                                        }
                                                    }).into(activity.binding.ivPhoto1)


                                                // A filled slot hides its plus view and shows its
                                                // cancel view.
                                                activity.binding.ivPlus1.visibility =
                                                    View.GONE
                                                activity.binding.ivCancel1.visibility =
                                                    View.VISIBLE

                                                // For option id 42 and an answer URL, the tag
                                                // becomes "42," followed by the URL. removeImage
                                                // finds "://" in it and parses 42 from the text
                                                // before the first comma.
                                                activity.binding.ivPhoto1.tag =
                                                    "${response.vPreferenceAnswer!![0].iOptionId},${response.vPreferenceAnswer!![0].vAnswer}"


                                            }
                                        }


                                        // The second slot is filled only when there are at least
                                        // two answers. An empty answer leaves the slot as it was.
                                        if ((response.vPreferenceAnswer?.size ?: 0) >= 2) {
                                            if (!TextUtils.isEmpty(response.vPreferenceAnswer!![1].vAnswer)) {
                                                Glide.with(activity)
                                                    .load(
                                                        response.vPreferenceAnswer!![1]
                                                            .vAnswer
                                                    ).apply(requestOptions)

                                                    .into(activity.binding.ivPhoto2)
                                                activity.binding.ivPlus2.visibility =
                                                    View.GONE
                                                activity.binding.ivCancel2.visibility =
                                                    View.VISIBLE

                                                activity.binding.ivPhoto2.tag =
                                                    "${response.vPreferenceAnswer!![1].iOptionId},${response.vPreferenceAnswer!![1].vAnswer}"

                                            }
                                        }


                                        // The third slot works like the second, and any answers
                                        // beyond three are ignored.
                                        if ((response.vPreferenceAnswer?.size ?: 0) >= 3) {
                                            if (!TextUtils.isEmpty(response.vPreferenceAnswer!![2].vAnswer)) {
                                                Glide.with(activity)
                                                    .load(
                                                        response.vPreferenceAnswer!![2]
                                                            .vAnswer
                                                    ).apply(requestOptions)
                                                    .into(activity.binding.ivPhoto3)
                                                activity.binding.ivPlus3.visibility =
                                                    View.GONE
                                                activity.binding.ivCancel3.visibility =
                                                    View.VISIBLE

                                                activity.binding.ivPhoto3.tag =
                                                    "${response.vPreferenceAnswer!![2].iOptionId},${response.vPreferenceAnswer!![2].vAnswer}"
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        is UserResponse -> {
                            // The reply to the answer update sent by uploadToAws clears the
                            // collected keys and refreshes Done. In replace mode the views are not
                            // repopulated, so the slot keeps the cropped image and its path tag.
                            // replacingImage stays set until the next pickImageForSlot.
                            activity.dismissEditProgressDialog()
                            activity.uploadedKeys = ""
                            activity.updateDoneButton()
                            if (!activity.replacingImage) {
                                val responseData = apiResponse.responseData
                                if (responseData != null) {
                                    activity.userData = responseData
                                    activity.populateProfileViews()
                                }
                            }
                        }
                        is CommonResponse -> {
                            // Continues a server-side removal by running the action removeImage
                            // stored, which in replace mode adds the new crop.
                            activity.callBack.invoke()

                        }
                    }
                }
                is Resource.Failure -> {
                    activity.dismissEditProgressDialog()
                    // Failures end the loading state and show the message as a toast.
                    activity.showAppToast(
                        activity.application, value.message.toString()
                    )
                }
                is Resource.ErrorMessage -> {
                    activity.dismissEditProgressDialog()
                    // An ErrorMessage result is always treated as an expired session.
                    CommonUtils.showSessionExpiredDialog(
                        activity.getString(R.string.lbl_session_expired_msg),
                        activity, activity.prefs
                    )
                }
                is Resource.BooleanResult -> {
                    // Drives the loading state: true shows the shared dialog and false closes it.
                    // The cast throws if success is not a Boolean.
                    if (value.success as Boolean) {
                        activity.showProgressDialog(
                            activity,
                            activity.getString(R.string.default_loading_message)
                        )
                    } else {
                        activity.dismissEditProgressDialog()
                    }
                }
                is Resource.Empty<*> -> {
                    activity.dismissEditProgressDialog()
                    // A null message is shown as an empty dialog text.
                    CommonUtils.showOkDialog(
                        activity,
                        message = value.message ?: "")
                }
            }
        }
    }

    /**
     * Done is enabled only while local files are pending. It is refreshed after a crop is added
     * and when a UserResponse arrives.
     */
    private fun updateDoneButton() {
        binding.btnDone = selectedFiles.isNotEmpty()
    }

    // Local images are tagged with their file path, uploaded ones with "id,url".
    private fun removeImage(view: View, onRemoved: () -> Unit) {
        // A view with no tag yields the string "null". That has no "://", so it takes the local
        // branch, matches no file, and runs onRemoved at once.
        val keyHolder = view.tag.toString()
        // Local images are dropped from the pending list, and the continuation runs synchronously.
        if (!keyHolder.contains("://")) {
            val key = view.tag.toString()
            val file = selectedFiles.find { f ->
                f.absolutePath == key
            }
            if (file != null) {
                selectedFiles.remove(file)
            }
            onRemoved.invoke()
            return
        }

        // For a server image, the continuation runs later, when the delete's CommonResponse
        // reaches the observer.
        callBack = onRemoved

        // The id is the text before the first comma. This parse sits outside the try, so a
        // non-numeric id throws NumberFormatException.
        val key = view.tag.toString().split(",")[0].toInt()
        viewModel.updatePreferenceCategory(true, key)
        // Edits a copy of the cached image list and stores it back. If userData or vImage is null,
        // the !! throws, the exception is logged, and the cache stays as it was.
        try {
            val imageArr = arrayListOf<UserImageResponseFields>()
            imageArr.addAll(userData?.vImage!!.toList())

            // Matches the tag id against iUserImageId, with null ids counting as 0.
            val data = imageArr.find { (it.iUserImageId ?: 0) == key }

            if (data != null) {
                imageArr.remove(data)
                userData?.vImage = imageArr
            }
        } catch (e: Exception) {
            logError(e.stackTrace)
        }
    }

    /**
     * Calling this again is a no-op. A dialog that exists but is not showing stays in the field
     * and is reused by showProgressDialog.
     */
    private fun dismissEditProgressDialog() {
        editProgressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
                editProgressDialog = null
            }
        }
    }

    /**
     * onClick dispatches by view id, so a registered view whose id matches none of its branches
     * does nothing.
     */
    private fun setClickListeners() = with(binding) {
        ivPhoto1.setOnClickListener(this@EditProfileActivity)
        ivPhoto2.setOnClickListener(this@EditProfileActivity)
        ivPhoto3.setOnClickListener(this@EditProfileActivity)
        ivCancel1.setOnClickListener(this@EditProfileActivity)
        ivCancel2.setOnClickListener(this@EditProfileActivity)
        ivCancel3.setOnClickListener(this@EditProfileActivity)

        fifthLayout.setOnClickListener(this@EditProfileActivity)
        tenthLayout.setOnClickListener(this@EditProfileActivity)
        firstTitle.setOnClickListener(this@EditProfileActivity)
        secondLayout.setOnClickListener(this@EditProfileActivity)
        thirdLayout.setOnClickListener(this@EditProfileActivity)
        twelfthLayout.setOnClickListener(this@EditProfileActivity)
        fourthLayout.setOnClickListener(this@EditProfileActivity)
        eighthLayout.setOnClickListener(this@EditProfileActivity)
        eleventhLayout.setOnClickListener(this@EditProfileActivity)
        ninthLayout.setOnClickListener(this@EditProfileActivity)
        seventhLayout.setOnClickListener(this@EditProfileActivity)
        firstLayout.setOnClickListener(this@EditProfileActivity)
        sixthLayout.setOnClickListener(this@EditProfileActivity)
        thirteenthLayout.setOnClickListener(this@EditProfileActivity)

    }

    /**
     * Both the photo and the cancel view of a slot open the picker. Each of the other rows opens
     * its editor with the pair of values given here, passed through unchanged.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.ivPhoto1, R.id.ivCancel1 -> {
                // imageSlot must be set before pickImageForSlot, which reads it immediately.
                imageSlot = 0
                pickImageForSlot(
                    binding.ivPhoto1,
                    binding.ivPlus1,
                    binding.ivCancel1
                )
            }
            R.id.ivPhoto2, R.id.ivCancel2 -> {
                imageSlot = 1
                pickImageForSlot(
                    binding.ivPhoto2,
                    binding.ivPlus2,
                    binding.ivCancel2
                )
            }
            R.id.ivPhoto3, R.id.ivCancel3 -> {
                imageSlot = 2
                pickImageForSlot(
                    binding.ivPhoto3,
                    binding.ivPlus3,
                    binding.ivCancel3
                )
            }
            R.id.llHeight -> {
                startActivity(Intent(HeightPickerActivity.createIntent(this)))
            }
            R.id.llParentOrigin -> {
                startActivity(ParentalOriginActivity.launcher.navigate(this, 11, 5))
            }
            R.id.llOccupation -> {
                startActivity(ParentalOriginActivity.launcher.navigate(this, 15, 7))
            }
            R.id.llLookingFor -> {
                startActivity(ParentalOriginActivity.launcher.navigate(this, 20, 9))
            }
            R.id.llUserName -> startActivity(ParentalOriginActivity.launcher.navigate(this, 1, 1))
            R.id.llBodyType -> startActivity(OptionProfileSelectionActivity.createIntent(this, 10, 4))
            R.id.llChildren -> startActivity(OptionProfileSelectionActivity.createIntent(this, 17, 7))
            R.id.llEducation -> startActivity(OptionProfileSelectionActivity.createIntent(this, 14, 6))
            R.id.llSickleCell -> startActivity(OptionProfileSelectionActivity.createIntent(this, 16, 7))
            R.id.llLoveLanguage -> {
                startActivity(OptionProfileSelectionActivity.createIntent(this, 19, 9))
            }
            R.id.llReligiousBelief -> {
                startActivity(OptionProfileSelectionActivity.createIntent(this, 13, 6))
            }
            R.id.llAnimal -> startActivity(OptionProfileSelectionActivity.createIntent(this, 18, 8))
            R.id.llLocation -> startActivity(ChangeLocationActivity.createIntent(
                this,
                6, 2,
            ))
            // Starts the upload chain; the dialog stays open until the chain completes or an
            // upload fails.
            R.id.tvDone -> {
                if (selectedFiles.isNotEmpty()) {
                    showProgressDialog(
                        this,
                        getString(R.string.default_loading_message)
                    )
                    // uploadIndex is 0 unless an earlier batch failed partway, in which case the
                    // upload resumes at the failed file.
                    if (uploadIndex < selectedFiles.size) {
                        uploadToAws(selectedFiles[uploadIndex])
                    }
                }
            }
        }
    }

    /**
     * Shows the crop in the current slot, queues the file, and tags the view with its local path.
     * The path has no "://", so removeImage treats it as local.
     */
    private fun addImageFromCrop(cropImagePath: String) {
        Glide.with(this)
            .load(cropImagePath)
            .apply(RequestOptions().transform(CenterCrop(), RoundedCorners(CommonUtils.dpToPx(this, 16))))
            .placeholder(R.drawable.ic_verify_placeholder)
            .into(imageView)

        selectedFiles.add(File(cropImagePath))
        imageView.tag = cropImagePath

        // Marks the slot as filled. The progress dialog opened in onActivityResult is closed here
        // unless an upload starts.
        viewPlus.visibility = View.GONE
        viewCancel.visibility = View.VISIBLE

        updateDoneButton()
        // In replace mode the upload starts right away instead of waiting for Done. It resumes at
        // uploadIndex, so files already sent in an earlier batch are not sent again.
        if (replacingImage) {
            // A file was just added, so size - 1 is at least 0 and the index is always valid. For
            // example, uploadIndex 3 with two files becomes 1.
            uploadIndex = uploadIndex.coerceAtMost(selectedFiles.size - 1)
            uploadToAws(selectedFiles[uploadIndex])
        } else
            dismissEditProgressDialog()
    }

    /**
     * Persists the user first, then fills the text rows, then fills photo slots 1 to 3 from
     * vImage, tagging each one "iUserImageId,vImage".
     */
    private fun populateProfileViews() {
        userData?.let { user ->
            saveUserDataAsync()

            findViewById<TextView>(R.id.tvUserName).text = user.vName
            findViewById<TextView>(R.id.tvUserLocation).text = user.txAddress
            binding.tvUserHeight.text = user.iHeight.toString()
            // This is a substring match, so the first option whose text contains the height digits
            // wins. If no option contains them, the raw height is shown.
            val heightList =
                HeightOptions2.getHeightOptions().filter { it.contains(user.iHeight.toString()) }
            binding.tvUserHeight.text = heightList.firstOrNull() ?: user.iHeight.toString()
            findViewById<TextView>(R.id.tvUserBodyType).text = user.vBodyType
            findViewById<TextView>(R.id.tvUserParentalOrigin).text = user.vParentalOrigin
            findViewById<TextView>(R.id.tvUserReligiousBelief).text = user.vReligiousBelief
            findViewById<TextView>(R.id.tvUserEducation).text = user.vEducation
            findViewById<TextView>(R.id.tvUserSickleCell).text = user.vSickleCell
            findViewById<TextView>(R.id.tvUserChildren).text = user.vChildren
            findViewById<TextView>(R.id.tvUserLoveLaungage).text = user.vLoveLanguage
            findViewById<TextView>(R.id.tvUserOccupation).text = user.vOccupation
            findViewById<TextView>(R.id.tvUserLookingFor).text = user.vLookingForSomeone
            // Splits on an en dash (U+2013). For example, "A – B" shows "A" and "B". Without an en
            // dash, the second line is left empty.
            val typeCharacters = user.vAnimalDescribe?.split("\u2013")
            findViewById<TextView>(R.id.tvTypeDescription).text = typeCharacters?.get(0)?.trim() ?: ""
            findViewById<TextView>(R.id.tvPersonTypeDescription).text = typeCharacters?.getOrNull(1)?.trim() ?: ""
            // Skipped if vAnimalDescribe is null; throws if it has no icon resource.
            user.vAnimalDescribe?.let { binding.fourthImage.setImageDrawable(ContextCompat.getDrawable(this, getAnimalIconRes(it))) }

            // This radius is a raw 16 pixels, unlike the dp-based radius in the observer.
            val requestOptions =
                RequestOptions().transform(CenterCrop(), RoundedCorners(16))
            if (user.vImage != null) {
                // The cast does not copy the list, so userImages and user.vImage are the same list
                // until removeImage gives userData a new one. It throws if vImage is not an
                // ArrayList.
                userImages = user.vImage as ArrayList<UserImageResponseFields>
                    val imagesL = user.vImage
                    if (imagesL != null) {
                        // The first slot needs a non-empty list and a non-empty URL. Its listener
                        // sets the bitmap itself, as in the observer.
                        if (imagesL.isNotEmpty() && !TextUtils.isEmpty(imagesL[0].vImage)) {

                            Glide.with(this)
                                .asBitmap()
                                .load(imagesL[0].vImage).apply(requestOptions)
                                .listener(object : RequestListener<Bitmap> {
                                    override fun onResourceReady(
                                        resource: Bitmap,
                                        model: Any,
                                        target: com.bumptech.glide.request.target.Target<Bitmap>?,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        binding.ivPhoto1.setImageBitmap(resource)
                                        return true
                                    }

                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: com.bumptech.glide.request.target.Target<Bitmap>,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        Log.d("TAG", "error$e")
                                        return true
                                    }
                                }).into(binding.ivPhoto1)

                            binding.ivPlus1.visibility =
                                View.GONE
                            binding.ivCancel1.visibility =
                                View.VISIBLE

                            binding.ivPhoto1.tag = "${imagesL[0].iUserImageId},${imagesL[0].vImage}"


                        }

                        // Slots without a matching image keep their previous state rather than
                        // being cleared, and images beyond the third are ignored.
                        if (imagesL.size >= 2) {
                            if (!TextUtils.isEmpty(imagesL[1].vImage)) {
                                Glide.with(this)
                                    .load(imagesL[1].vImage).apply(requestOptions)

                                    .into(binding.ivPhoto2)
                                binding.ivPlus2.visibility =
                                    View.GONE
                                binding.ivCancel2.visibility =
                                    View.VISIBLE

                                binding.ivPhoto2.tag = "${imagesL[1].iUserImageId},${imagesL[1].vImage}"

                            }
                        }


                        if (imagesL.size >= 3) {
                            if (!TextUtils.isEmpty(imagesL[2].vImage)) {
                                Glide.with(this)
                                    .load(imagesL[2].vImage).apply(requestOptions)
                                    .into(binding.ivPhoto3)
                                binding.ivPlus3.visibility =
                                    View.GONE
                                binding.ivCancel3.visibility =
                                    View.VISIBLE

                                binding.ivPhoto3.tag = "${imagesL[2].iUserImageId},${imagesL[2].vImage}"

                            }
                        }
                    }
            }
        }
    }


    /**
     * The message is applied only when the dialog is created; later calls reuse the dialog and
     * keep its first message. Because it is not cancelable, only dismissEditProgressDialog closes
     * it.
     */
    private fun showProgressDialog(context: Context, message: String) {
        if(editProgressDialog == null) {
            editProgressDialog = CustomProgressDialog(context)
            editProgressDialog!!.setCancelable(false)
            editProgressDialog!!.setCanceledOnTouchOutside(false)
            editProgressDialog!!.setMessage(message)
        }
        editProgressDialog?.let {
            if (!it.isShowing) {
                it.show()
            }
        }
    }

    /**
     * Writes the cached user on the IO dispatcher in a new coroutine. The try only surrounds
     * launching, so an exception thrown inside saveLoginData is not caught here.
     */
    private fun saveUserDataAsync() {
        try {
            userData?.let { user ->
                CoroutineScope(Dispatchers.IO).launch {
                    CommonUtils.saveLoginData(user, prefs)
                }
            }
        } catch (e: Exception) {
            logError(e.stackTrace)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful crop results that carry data are handled.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP && data != null) {
            showProgressDialog(
                this,
                getString(R.string.default_loading_message)
            )
            // Throws if UCrop returns no output URI or the URI has no path.
            val cropImagePath = UCrop.getOutput(data)!!.path!!

            if (!TextUtils.isEmpty(cropImagePath)) {
                // In replace mode the old image is removed first. For a local image the crop is
                // added at once; for a server image it is added after the delete's CommonResponse.
                if (replacingImage) {
                    removeImage(imageView) {
                        addImageFromCrop(cropImagePath)
                    }
                } else {
                    addImageFromCrop(cropImagePath)
                }
            }

        }
    }

    /**
     * Uploads under "user_images/<millis>.<extension>" and chains the next upload from inside the
     * success callback, so files are sent strictly one after another.
     */
    private fun uploadToAws(file: File) {
        Amplify.Storage.uploadFile(
            "user_images/${DateUtils.currentMillisString()}.${FileUtils.getFileExtension(
                file.absolutePath
            )}",
            file,
            { result ->
                Log.d(logTag, "AWS Upload Success" + result.key)
                // Keeps only the part after the first "/". For example, two uploads produce
                // "111.jpg", then "111.jpg,222.png".
                uploadedKeys = if (uploadedKeys.isEmpty())
                    result.key.split("/")[1].trim()
                else
                    "$uploadedKeys,${result.key.split("/")[1].trim()}"

                uploadIndex++

                if (uploadIndex < selectedFiles.size) {
                    uploadToAws(selectedFiles[uploadIndex])
                } else {
                    // The batch is finished: the queue and index are reset before the answer
                    // update is sent.
                    selectedFiles.clear()
                    uploadIndex = 0
                    dismissEditProgressDialog()
                    dismissEditProgressDialog()
                    // Sends every collected name as the answer to preference 12, the same
                    // preference the observer reads photos from.
                    viewModel.updatePreferenceAnswer(
                        true,
                        optionId = null,
                        12,
                        uploadedKeys
                    )
                }
            },
            { error ->
                Log.d(logTag, "AWS Upload Success$$error")
                // On failure, uploadIndex and uploadedKeys are kept, so the next Done resumes at
                // the failed file and adds to the earlier names.
                runOnUiThread {
                    dismissEditProgressDialog()
                    showAppToast(application, error.message.toString())
                }
            }
        )
    }

    /**
     * Persists the cached user each time the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        saveUserDataAsync()
    }

    override fun onResume() {
        super.onResume()
        // Requests the summary every time the screen becomes visible, including when returning
        // from the editors opened in onClick. The result arrives through ProfileDataObserver.
        viewModel.fetchPreferenceSummary()
    }
}
