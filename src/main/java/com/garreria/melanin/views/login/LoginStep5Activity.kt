/*
 * Runs the fifth sign-up step, where the user fills three photo slots that must be cropped before
 * use, and then submits them. Each resume fetches the preferences for step 5. The observer copies
 * item 11 into maritalStatus and image, and copies up to three answers of item 12 into the photo
 * slots. Each filled slot's tag holds either "optionId,url" for a server photo or a local file
 * path. Photos picked through startImagePicker go through UCrop and return in onActivityResult,
 * which adds the file to files. Next uploads those files to S3 one at a time and then submits the
 * comma-joined keys.
 */
package com.garreria.melanin.views.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.base.network.model.CommonResponse
import com.base.network.model.PreferenceListResponse
import com.base.network.model.PreferencelistobjectResponse
import com.base.network.model.UserResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.LoginStep5BindingBase
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.DateUtils
import com.garreria.melanin.utils.DebugLogger
import com.garreria.melanin.utils.FileUtils
import com.garreria.melanin.utils.nullSafe
import com.garreria.melanin.utils.stringOrDefault
import com.garreria.melanin.viewmodel.PreferencesViewModel
import com.yalantis.ucrop.UCrop
import java.io.File
import kotlin.reflect.KClass

class LoginStep5Activity : BaseActivity<PreferencesViewModel, LoginStep5BindingBase>(),
    View.OnClickListener {

    override val viewModelClass: KClass<PreferencesViewModel> = PreferencesViewModel::class
    override val layoutId = R.layout.activity_login_step5
    private val tag = LoginStep3Activity::class.java.simpleName
    private lateinit var imageView: ImageView
    private lateinit var viewPlus: View
    private lateinit var viewCancel: View
    /**
     * Last preference list received from the server; it is sent back unchanged with every
     * submitImages call.
     */
    private var preferenceData = PreferencelistobjectResponse()
    /**
     * Cropped local files waiting for upload, in the order they were picked; each one's
     * absolutePath matches the tag of the slot that shows it.
     */
    private val files = ArrayList<File>()
    /**
     * Comma-separated S3 key tails collected across upload runs; Next submits this value even when
     * nothing new was uploaded.
     */
    private var uploadedKeys: String = ""
    /**
     * Index into files of the upload in progress; a success moves it forward, and a failure uses
     * it to cut the files that already went up.
     */
    private var fileCount: Int = 0
    /**
     * True when the slot being replaced already showed a picture, so the crop result must remove
     * the old photo before loading the new one.
     */
    private var photoSelected: Boolean = false
    /**
     * When true, onResume skips refetching preferences; Next sets it back to false.
     */
    private var skipped: Boolean = false


    private fun observeViewModel() {
        viewModel.result.observe(this, observer)
    }

    /**
     * Sends each Resource the view model emits to the matching UI reaction; any type not listed
     * below only hides the progress dialog.
     */
    private val observer: Observer<Any> = object : Observer<Any> {
        override fun onChanged(data: Any) {
            when (data) {
                is Resource.Failure -> {
                    Log.e(tag, "Message: ${data.value}")
                    CommonUtils.showToast(this@LoginStep5Activity, "${data.message}")
                }
                is Resource.Success<*> -> {
                    if (data.value is PreferenceListResponse) {
                        // A preference response without responseData keeps the last list.
                        preferenceData = data.value.responseData ?: preferenceData
                        val requestOptions =
                            RequestOptions().transform(
                                CenterCrop(),
                                RoundedCorners(CommonUtils.dpToPx(this@LoginStep5Activity, 16))
                            )
                        // Only items 11 and 12 are handled, and any other preference id is
                        // ignored.
                        data.value.responseData?.let {
                            it.list?.forEach { item ->
                                when (item.iPreferenceId) {
                                    11 -> {
                                        viewModel.maritalStatus.setValue(item.txPreference.stringOrDefault())
                                        // The first answer is read only after the list is checked
                                        // as non-empty, so a missing or blank answer leaves image
                                        // unchanged.
                                        if (!item.vPreferenceAnswer.isNullOrEmpty() && !item.vPreferenceAnswer?.get(
                                                0
                                            )!!.vAnswer.isNullOrEmpty()
                                        ) {
                                            viewModel.image.setValue(
                                                item.vPreferenceAnswer!![0].vAnswer
                                            )
                                        }
                                    }
                                    12 -> {
                                        viewModel.hairColor.setValue(item.txPreference.stringOrDefault())
                                        if (!item.vPreferenceAnswer.isNullOrEmpty()) {
                                            if (!item.vPreferenceAnswer?.get(0)!!.vAnswer.isNullOrEmpty()) {
                                                // The first photo is loaded as a Bitmap through a
                                                // listener rather than straight into the view.
                                                Glide.with(this@LoginStep5Activity)
                                                    .asBitmap()
                                                    .load(item.vPreferenceAnswer?.get(0)!!.vAnswer)
                                                    .apply(requestOptions)
                                                    .listener(object :
                                                        RequestListener<Bitmap> {
                                                        // Returning true tells Glide the result is handled,
                                                        // so Glide does not set the bitmap itself; this is
                                                        // why it is set by hand here.
                                                        override fun onResourceReady(
                                                            resource: Bitmap,
                                                            model: Any,
                                                            target: Target<Bitmap>?,
                                                            dataSource: DataSource,
                                                            isFirstResource: Boolean
                                                        ): Boolean {
                                                            binding.ivPhoto1.setImageBitmap(
                                                                resource
                                                            )
                                                            return true
                                                        }

                                                        override fun onLoadFailed(
                                                            glideException: GlideException?,
                                                            model: Any?,
                                                            target: Target<Bitmap>,
                                                            isFirstResource: Boolean
                                                        ): Boolean {
                                                            // Returning true here also stops Glide from applying
                                                            // any error drawable, so a failed load leaves the
                                                            // slot as it was.
                                                            return true
                                                        }
                                                    }).into(binding.ivPhoto1)
                                                binding.ivPlus1.visibility = View.GONE
                                                binding.ivCancel1.visibility = View.VISIBLE
                                                // The tag holds the option id and URL separated by a
                                                // comma, for example 42 and the image URL;
                                                // removeImage later splits on the comma to get 42.
                                                binding.ivPhoto1.tag =
                                                    "${item.vPreferenceAnswer!![0].iOptionId},${item.vPreferenceAnswer!![0].vAnswer}"

                                            }
                                        }
                                        // The size check guards get(1), so a list with only one
                                        // answer leaves slot 2 empty.
                                        if ((item.vPreferenceAnswer?.size ?: 0) >= 2) {
                                            if (!item.vPreferenceAnswer?.get(1)!!.vAnswer.isNullOrEmpty()) {
                                                Glide.with(this@LoginStep5Activity)
                                                    .load(item.vPreferenceAnswer!![1].vAnswer)
                                                    .apply(requestOptions)
                                                    .into(binding.ivPhoto2)
                                                binding.ivPlus2.visibility = View.GONE
                                                binding.ivCancel2.visibility = View.VISIBLE
                                                binding.ivPhoto2.tag =
                                                    "${item.vPreferenceAnswer!![1].iOptionId},${item.vPreferenceAnswer!![1].vAnswer}"

                                            }
                                        }
                                        if ((item.vPreferenceAnswer?.size ?: 0) >= 3) {
                                            if (!item.vPreferenceAnswer?.get(2)!!.vAnswer.isNullOrEmpty()) {
                                                Glide.with(this@LoginStep5Activity)
                                                    .load(item.vPreferenceAnswer!![2].vAnswer)
                                                    .apply(requestOptions)
                                                    .into(binding.ivPhoto3)
                                                binding.ivPlus3.visibility = View.GONE
                                                binding.ivCancel3.visibility = View.VISIBLE
                                                binding.ivPhoto3.tag =
                                                    "${item.vPreferenceAnswer!![2].iOptionId},${item.vPreferenceAnswer!![2].vAnswer}"

                                            }
                                        }
                                        // Runs once per item 12, after all three slots are filled,
                                        // so the Next state reflects the server photos.
                                        updateNextButtonState()
                                    }
                                }
                            }
                        }

                    } else if (data.value is UserResponse) {
                        data.value
                        // The step 7 screen opens only when the returned user reports profile step
                        // 6; any other step value stays on this screen.
                        if (data.value.responseData!!.tiIsProfileStep == 6) {
                            startActivity(Intent(LoginStep6Activity.createIntent(this@LoginStep5Activity)))
                        }
                    } else {
                        val response = data.value as CommonResponse
                    }
                }

                is Resource.BooleanResult -> {
                    // A true value means a request started and a false value means it ended, which
                    // keeps the progress dialog in step with network calls.
                    if (data.success as Boolean) {
                        showProgressDialog(this@LoginStep5Activity)
                    } else {
                        dismissProgressDialog()
                    }
                }
                is Resource.ErrorCode -> {
                    CommonUtils.showOkDialog(
                        this@LoginStep5Activity,
                        message = this@LoginStep5Activity.resources.getString(data.id.nullSafe())
                    )
                }
                is Resource.StatusCode -> {
                    CommonUtils.showToast(
                        this@LoginStep5Activity,
                        this@LoginStep5Activity.resources.getString(data.id.nullSafe())
                    )
                }
                is Resource.Idle<*> -> {
                    CommonUtils.showToast(
                        this@LoginStep5Activity,
                        this@LoginStep5Activity.resources.getString(data.id.nullSafe())
                    )
                    Log.e(tag, "Message")
                }
                is Resource.ErrorMessage -> {
                    // Session-expiry responses are handed to a shared dialog together with the
                    // activity's prefs.
                    CommonUtils.showSessionExpiredDialog(
                        this@LoginStep5Activity.resources.getString(R.string.lbl_session_expired_msg),
                        this@LoginStep5Activity,
                        this@LoginStep5Activity.prefs
                    )
                }
                else -> {
                    dismissProgressDialog()
                }
            }
        }

    }

    /**
     * Counts the slots whose tag is set; the tag is set when a server photo or a local crop is
     * shown.
     */
    private fun countSelectedPhotos(): Int {
        var count = 0
        if (binding.ivPhoto1.tag != null) count++
        if (binding.ivPhoto2.tag != null) count++
        if (binding.ivPhoto3.tag != null) count++
        return count
    }

    private fun updateNextButtonState() {
        // At least two of the three slots must count, for example slots 1 and 3 give 2, which
        // passes; image must also be non-blank after trim.
        val hasRequiredFour = countSelectedPhotos() > 1
        val hasMaritalStatus = !viewModel.image.value?.trim().isNullOrEmpty()
        binding.enabled = hasRequiredFour && hasMaritalStatus
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imgBack -> super.onBackPressed()
            // With pending files, the upload chain starts at index 0 and submits when it finishes;
            // with none, the stored keys are submitted right away.
            R.id.imgNext -> {
                skipped = false
                if (files.isNotEmpty()) {
                    showProgressDialog(this)
                    fileCount = 0
                    uploadFileToS3(files[fileCount])
                } else {
                    dismissProgressDialog()
                    viewModel.submitImages(
                        uploadedKeys,
                        5,
                        preferenceData
                    )
                }
            }
        }
    }


    private fun setClickListeners() {
        findViewById<AppCompatImageView>(ViewIds.imgBack).setOnClickListener(this)
        binding.imageViewFirst.setOnClickListener(this)
    }

    /**
     * Clears a slot, shows its plus view and hides its cancel view. It then either forgets the
     * local file or asks the server to drop the remote option. doAfter runs immediately for local
     * files, but for remote ones it is handed to the view model.
     */
    private fun removeImage(
        imageView: ImageView,
        view: View,
        view1: View,
        doAfter: () -> Unit
    ) {
        imageView.setImageDrawable(null)
        view.visibility = View.VISIBLE
        view1.visibility = View.GONE
        // Local tags are absolute file paths and remote tags contain a URL scheme, so the check on
        // "://" tells the two apart.
        if (!imageView.tag.toString().contains("://")) {
            // If no pending file matches the tag, find returns null and remove does nothing.
            val file = files.find { it.absolutePath == imageView.tag }
            files.remove(file)
            doAfter.invoke()
        } else {
            // Remote photos are tagged "optionId,url"; the option id is deleted on the server
            viewModel.requestUserVerification(
                imageView.tag.toString().split(",")[0].toInt(),
                doAfter
            )
        }
    }

    /**
     * Shows the cropped file in the slot stored by startImagePicker, queues the file for upload
     * and tags the slot with the file's path.
     */
    private fun loadSelectedImage(file: String) {
        Glide.with(this)
            .load(file)
            .apply(
                RequestOptions()
                    .transform(
                        CenterCrop(),
                        RoundedCorners(CommonUtils.dpToPx(this, 16))
                    )
            )
            .placeholder(R.drawable.ic_verify_placeholder)
            .into(imageView)
        files.add(File(file))
        imageView.tag = file
        viewPlus.visibility = View.GONE
        viewCancel.visibility = View.VISIBLE
        updateNextButtonState()
    }

    fun startImagePicker(view: View, view1: View, view2: View) {
        // A slot that already shows a drawable marks this pick as a replacement; the result is
        // read later in onActivityResult.
        photoSelected = (view as ImageView).drawable != null
        viewModel.requestPermissions(
            this,
            arrayOf(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            // Nothing happens unless both permissions are granted.
            if (it) {
                // The target slot and its plus and cancel views are kept in fields, because the
                // crop result arrives later in onActivityResult.
                this@LoginStep5Activity.imageView = view
                this@LoginStep5Activity.viewPlus = view1
                this@LoginStep5Activity.viewCancel = view2
                val intent = imagepicker.ImagePicker.getPickImageIntent(this@LoginStep5Activity)
                startIntentForResult(intent) { itent ->
                    imagepicker.ImagePicker.getImagePath(
                        this@LoginStep5Activity,
                        intent, itent
                    ) { imagePath: String?, _: String? ->
                        if (imagePath != null) {
                            try {
                                // The chosen image is copied through UCrop into a new internal
                                // file. UCrop reports back with REQUEST_CROP, and the picker
                                // callback itself never touches the slot. If the crop cannot
                                // start, the error is printed and the slot stays as it was.
                                UCrop.of(
                                    Uri.fromFile(File(imagePath)),
                                    Uri.fromFile(
                                        FileUtils.createInternalImageFile(
                                            this@LoginStep5Activity
                                        )
                                    )
                                )
                                    .start(this@LoginStep5Activity)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only a successful crop is handled, and any other request code or a cancelled result is
     * ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, itent: Intent?) {
        super.onActivityResult(requestCode, resultCode, itent)
        if (resultCode == Activity.RESULT_OK)
            when (requestCode) {
                UCrop.REQUEST_CROP -> itent?.let {
                    // The isInitialized checks skip the result when the lateinit slot fields were
                    // never set, for example if the activity was recreated before the crop
                    // returned.
                    UCrop.getOutput(it)?.path?.let { data ->
                        if (this::imageView.isInitialized && this::viewPlus.isInitialized
                            && this::viewCancel.isInitialized
                        ) {
                            // A replaced slot is cleared first, and the new photo loads only once
                            // removeImage runs its doAfter callback.
                            if (photoSelected) removeImage(
                                imageView,
                                viewPlus,
                                viewCancel
                            ) { loadSelectedImage(data) }
                            else loadSelectedImage(data)
                        }

                    }
                }
            }
    }

    /**
     * Binds the layout to this activity and the view model, keeps Next disabled until the photo
     * rules pass, and starts observing results. The Amplify Cognito auth and S3 storage plugins
     * are registered and configured here, because uploadFileToS3 depends on Amplify.Storage. A
     * configuration failure is only logged.
     */
    override fun setupUi() {
        binding.inputText.setFilters(arrayOf(CommonUtils.getSurrogateFilter()))
        binding.enabled = false
        binding.activity = this
        binding.viewModel = viewModel
        findViewById<AppCompatImageView>(ViewIds.imgBack).setOnClickListener(this)
        binding.imageViewFirst.setOnClickListener(this)
        observeViewModel()
        setClickListeners()
        try {
            com.amplifyframework.core.Amplify.addPlugin(com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin())
            com.amplifyframework.core.Amplify.addPlugin(com.amplifyframework.storage.s3.AWSS3StoragePlugin())
            com.amplifyframework.core.Amplify.configure(this)
            DebugLogger.logError("MyAmplifyApp", "Initialized Amplify")
        } catch (error: com.amplifyframework.AmplifyException) {
            DebugLogger.logError("MyAmplifyApp", "Could not initialize Amplify$error")
        }
    }


    override fun onResume() {
        super.onResume()
        dismissProgressDialog()
        // This fetch reruns every time the screen returns to the foreground, including after the
        // picker and cropper close, so the server photos are refilled each time.
        if (!skipped) viewModel.fetchPreferences(5)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dismissProgressDialog()
        // Any change to image recomputes the Next state, whether the change comes from item 11 or
        // from elsewhere in the view model.
        viewModel.image.observe(this, object : Observer<String> {
            override fun onChanged(t: String) {
                updateNextButtonState()
            }
        })
    }

    /**
     * Uploads run one at a time. Each success starts the next file at fileCount, and only after
     * the last one are the pending files cleared and the keys submitted. The failure callback drops
     * the files already sent, hides the progress dialog and shows the error, and the chain stops
     * there; Next sends the rest.
     */
    private fun uploadFileToS3(file: File) {
        com.amplifyframework.core.Amplify.Storage.uploadFile(
            "user_images/${DateUtils.currentMillisString()}.${
                FileUtils.getFileExtension(
                    file.absolutePath
                )
            }",
            file,
            { result ->
                Log.d(tag, "AWS Upload Success${result.key}")
                // The key tail after "user_images/" is stored. For example, the key
                // user_images/123.jpg adds 123.jpg, and a second upload makes it 123.jpg,456.png.
                if (uploadedKeys.isEmpty()) uploadedKeys =
                    result.key.split("/")[1].trim() else uploadedKeys += "," + result.key
                    .split("/")[1].trim()
                this@LoginStep5Activity.fileCount += 1
                if (this@LoginStep5Activity.fileCount < this@LoginStep5Activity.files.size) {
                    this@LoginStep5Activity.uploadFileToS3(this@LoginStep5Activity.files[this@LoginStep5Activity.fileCount])
                } else {
                    files.clear()
                    this@LoginStep5Activity.dismissProgressDialog()
                    this@LoginStep5Activity.viewModel.submitImages(
                        uploadedKeys,
                        5,
                        preferenceData
                    )
                }
            },
            { error ->
                Log.d(tag, "AWS Upload Success$${error}")
                runOnUiThread {
                    // For example, with three files where the first uploads and the second fails,
                    // fileCount is 1, so only the first file is removed and the next Next retries
                    // the other two.
                    files.subList(0, fileCount).clear()
                    this@LoginStep5Activity.dismissProgressDialog()
                    CommonUtils.showToast(this@LoginStep5Activity, "${error.message}")
                }
            }
        )
    }

    companion object Navigator {
        /**
         * Builds a plain intent for this screen; the caller starts it.
         */
        fun createIntent(context: Context) =
            Intent(
                context, LoginStep5Activity::class.java
            )
    }
}
