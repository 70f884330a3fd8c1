/*
 * Guides the user through photographing themselves, cropping the shot and uploading it to S3
 * through Amplify Storage, then hands the uploaded key names to the view model. A camera result is
 * saved to a cache file and passed to UCrop; the cropped file is previewed with Glide and queued
 * in selectedFiles. On submit, uploadFile walks that list one file at a time, and onClick resets
 * the shared uploadIndex and uploadedKeys before starting the chain. setupUi wires the click
 * listeners, configures Amplify for the uploads and observes the view model's results to drive the
 * progress dialog and the closing dialog.
 */
package com.garreria.melanin.views.profile

import android.Manifest
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.amplifyframework.AmplifyException
import com.amplifyframework.auth.cognito.AWSCognitoAuthPlugin
import com.amplifyframework.core.Amplify
import com.amplifyframework.storage.StorageException
import com.amplifyframework.storage.result.StorageUploadFileResult
import com.amplifyframework.storage.s3.AWSS3StoragePlugin
import com.base.network.model.UpdateAccountVerificationImageResponse
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garreria.melanin.R
import com.garreria.melanin.ViewIds
import com.garreria.melanin.base.BaseActivity
import com.garreria.melanin.binding.CardButtonBinding
import com.garreria.melanin.result.Resource
import com.garreria.melanin.utils.CommonUtils
import com.garreria.melanin.utils.DateUtils
import com.garreria.melanin.utils.FileUtils
import com.garreria.melanin.utils.DebugLogger
import com.garreria.melanin.utils.showAppToast
import com.garreria.melanin.viewmodel.PreferenceViewModel
import com.garreria.melanin.views.login.LoginStep3Activity
import com.yalantis.ucrop.UCrop
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.reflect.KClass

class VerifyProfileActivity : BaseActivity<PreferenceViewModel, CardButtonBinding>(), View.OnClickListener {
    override val layoutId = R.layout.verify_my_profile

    override val viewModelClass: KClass<PreferenceViewModel> = PreferenceViewModel::class
    private val tag = LoginStep3Activity::class.java.simpleName
    /**
     * Cropped files waiting for upload; filled by the crop result and cleared on retake, on a
     * fresh capture request and after the last upload succeeds.
     */
    private var selectedFiles: ArrayList<File> = arrayListOf()
    /**
     * Comma-joined key names of finished uploads, for example "12345.jpg,12346.jpg".
     */
    private var uploadedKeys = ""
    /**
     * Stays true until a camera result arrives and decides whether btnTakePhoto opens the camera
     * or submits the queued files.
     */
    private var captureNeeded = true
    /**
     * Lets onActivityResult tell the camera result apart from UCrop's result.
     */
    private val cameraRequestCode = 7
    /**
     * Position in selectedFiles of the file currently being uploaded.
     */
    private var uploadIndex = 0
    /**
     * Read from the "user_gender" extra; 0 picks the male placeholder, any other value the female
     * one.
     */
    private var gender = 0

    private fun requestCameraPermission(view: View) {
        // The callback gets whether the permissions were granted; the camera opens only on true,
        // and a denial does nothing.
        viewModel.requestPermissions(this, arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE))
        {
            if (it) {
                openCamera()
            }
        }
    }

    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            // With no camera app installed, the exception is swallowed and the tap has no effect.
            startActivityForResult(intent, cameraRequestCode)
        } catch (ignored: ActivityNotFoundException) {
        }
    }

    // Uploads the selected files one after another, then submits the collected keys.
    private fun uploadFile(file: File) {
        // The key is the folder, the current millis and the file's extension, for example
        // "user_images/12345.jpg".
        Amplify.Storage.uploadFile("user_images/" + DateUtils.currentMillisString()
                + "." + FileUtils.getFileExtension(file.absolutePath),
                file,
                { result: StorageUploadFileResult ->
                    Log.d(tag, "AWS Upload Success" + result.key)
                    // Keeps the part after the first slash, so "user_images/12345.jpg" gives
                    // "12345.jpg".
                    val keyName = result.key.split("/")[1].trim()
                    // The first key stands alone; later ones are appended after a comma.
                    uploadedKeys = if (uploadedKeys.isEmpty()) keyName else "$uploadedKeys,$keyName"
                    uploadIndex++
                    when {
                        // Starting the next upload only from this callback keeps the uploads
                        // sequential, so the keys keep the list's order.
                        uploadIndex < selectedFiles.size -> {
                            val temp = selectedFiles[uploadIndex]
                            uploadFile(temp)
                        }
                        else -> {
                            // After clearing, a further submit tap finds an empty list and uploads
                            // nothing until a new crop is added.
                            selectedFiles.clear()
                            dismissProgressDialog()
                            // The outcome returns through resultLiveData, which setupUi observes.
                            viewModel.uploadProfileImage(uploadedKeys)
                        }
                    }
                },
                { error: StorageException ->
                    Log.d(tag, "AWS Upload Success$$error")
                    // The error callback's UI work is posted to the UI thread; selectedFiles is
                    // left as it was, so a later submit retries every file.
                    runOnUiThread {
                        dismissProgressDialog()
                        showAppToast(application, "${error.message}")
                    }
                })
    }

    fun saveBitmapToUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        // JPEG at quality 70.
        inImage.compress(Bitmap.CompressFormat.JPEG, 70, bytes)
        // Not named like the crop's output file, which is made in the same millisecond.
        val file = File.createTempFile("capture", ".jpg", inContext.cacheDir)
        file.writeBytes(bytes.toByteArray())
        return Uri.fromFile(file)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            requestCode == cameraRequestCode && resultCode == RESULT_OK -> {
                var uri: Uri? = null
                if (data != null && data.extras != null) {
                    // Without an output Uri, the camera app returns only a small bitmap under the
                    // "data" extra.
                    val photo = data.extras!!["data"] as Bitmap?
                    binding.btnTakePhoto.text = getString(R.string.lbl_submit_photo)
                    binding.tvRetake.visibility = View.VISIBLE
                    // The button switches to submit mode as soon as a result arrives, even if the
                    // bitmap turns out to be null.
                    captureNeeded = false
                    if (photo != null) {
                        // The bitmap is written to a cache file to get a Uri that UCrop can read.
                        uri = saveBitmapToUri(this, photo)
                    }
                    uri?.let {
                        // The crop is written to a new internal image file, and UCrop reports back
                        // with UCrop.REQUEST_CROP.
                        UCrop.of(it, Uri.fromFile(FileUtils.createInternalImageFile(this))).start(this)
                    }
                }
            }
            // Cancelled or failed crops match no branch and leave the queue unchanged.
            resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP -> {
                data?.let {
                    val resultUri = UCrop.getOutput(data)
                    resultUri?.let {
                        val path = resultUri.path
                        if (path != null && !TextUtils.isEmpty(path)) {
                            Glide.with(this).load(path).apply(RequestOptions().transform(CenterCrop(), RoundedCorners(CommonUtils.dpToPx(this, 16))))
                                    .placeholder(R.drawable.ic_verify_placeholder).into(binding.imageSelect)
                            // Appended rather than replaced, but retake clears the list first, so
                            // the list normally holds one file.
                            selectedFiles.add(File(path))
                        }
                    }
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Both the image and the retake label empty the queue before a new capture.
            R.id.imageSelect, R.id.tvRetake -> {
                selectedFiles.clear()
                requestCameraPermission(binding.imageSelect)
            }
            R.id.btnTakePhoto -> {
                if (!captureNeeded) {
                    if (selectedFiles.isNotEmpty()) {
                        showProgressDialog(this)
                        // Resetting here makes a submit after a failed upload start again from the
                        // first file with no stale keys.
                        uploadIndex = 0
                        uploadedKeys = ""
                        // Starts the chain at the first file; later files are uploaded from the
                        // success callback.
                        if (uploadIndex < selectedFiles.size) {
                            val temp = selectedFiles[uploadIndex]
                            uploadFile(temp)
                        }
                    }
                } else {
                    selectedFiles.clear()
                    requestCameraPermission(binding.imageSelect)
                }
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun setupUi() {
        initToolbar(findViewByIdCached(ViewIds.toolbar) as Toolbar, getString(R.string.lbl_verify_profile))
        binding.btnTakePhoto.setOnClickListener(this@VerifyProfileActivity)
        binding.imageSelect.setOnClickListener(this@VerifyProfileActivity)
        binding.tvRetake.setOnClickListener(this@VerifyProfileActivity)
        try
        {
            // Adds the auth and storage plugins, then configures Amplify; an AmplifyException is
            // only logged and the screen carries on.
            Amplify
                .addPlugin(AWSCognitoAuthPlugin())
            Amplify.addPlugin(AWSS3StoragePlugin())
            Amplify.configure(this)
            DebugLogger.logError("MyAmplifyApp", "Initialized Amplify")
        }
        catch (failure: AmplifyException) {
            DebugLogger.logError("MyAmplifyApp", "Could not initialize Amplify" + failure)
        }
        if (intent != null)
            gender = intent.getIntExtra("user_gender",0)

        if (gender == 0)
            binding.imageSelect.setImageDrawable(resources.getDrawable(R.drawable.male))
        else binding.imageSelect.setImageDrawable(resources.getDrawable(R.drawable.female))

        // Maps each result type from the view model to dialog and progress changes.
        viewModel.resultLiveData.observe(this) {
            when {
                it is Resource.Failure -> {
                    showAppToast(application, "${it.message}")
                    dismissProgressDialog()
                }
                // A session-expired result shows its dialog without dismissing the progress
                // dialog.
                it is Resource.ErrorMessage -> {
                    CommonUtils.showSessionExpiredDialog(resources.getString(R.string.lbl_session_expired_msg),
                            this, prefs)
                }
                it is Resource.SuccessWithData<*> -> {
                    dismissProgressDialog()
                    when (it.value) {
                        is UpdateAccountVerificationImageResponse -> {
                            // Tapping OK on the server's message closes this screen.
                            CommonUtils.showOkCallBackDialog(this, resources.getString(R.string.app_name),
                                    it.value.responseMessage,
                                    resources.getString(R.string.lbl_ok).lowercase(),
                                    callback = {
                                        finish()
                                    })
                        }
                    }
                }
                // A true flag shows the progress dialog, and false hides it.
                it is Resource.BooleanResult -> {
                    when {
                        it.success as Boolean ->
                            showProgressDialog(this)
                        else -> dismissProgressDialog()
                    }
                }
                it is Resource.Empty<*> -> {
                    // A null message falls back to empty dialog text.
                    CommonUtils.showOkDialog(this, message = it.message ?: "")
                }
            }
        }
    }
}
