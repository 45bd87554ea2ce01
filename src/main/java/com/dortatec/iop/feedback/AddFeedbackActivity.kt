/*
 * Collects a feedback submission with attached images, videos and documents. The view object
 * uploadListener turns taps on upload slots into picker dialogs or permission requests. Each
 * request code is routed by the PermissionGranted annotations to one capture or pick method. That
 * method launches another activity, checks the returned file's type and size, and hands its path
 * to uploadPresenter. The presenter is built from the same listener. Plate entry goes through
 * keyboardHelper, whose confirmed number is written back into the listener.
 */
package com.dortatec.iop.feedback

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dortatec.iop.R
import com.dortatec.iop.api.request.Params
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.feedback.upload.ImageUtils
import com.dortatec.iop.feedback.upload.MediaPathResolver
import com.dortatec.iop.feedback.upload.UriFileResolver
import com.dortatec.iop.profile.inpart.image.ChooseImageDialog
import com.dortatec.iop.support.Logger
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.support.file.FileUtils
import com.dortatec.iop.widgets.ConfirmDialog
import com.dortatec.iop.widgets.keyboarddialog.PlateCallback
import com.dortatec.iop.widgets.keyboarddialog.PlateKeyboardManager
import com.dortatec.permission.annotation.PermissionDenied
import com.dortatec.permission.annotation.PermissionGranted
import java.io.File

/**
 *
 * 新增反馈
 */
class AddFeedbackActivity : GeneralToolbarActivity() {

    /**
     * Request codes tie each permission request to the handler carrying the same code in
     * PermissionGranted; picture, video and file requests each have their own code, so one granted
     * result starts only the matching picker.
     */
    companion object {
        /*多媒体文件权限申请*/
        const val PERMISSION_PICTURE_REQUEST_STORAGE_CODE = 44
        const val PERMISSION_PICTURE_REQUEST_CAMERA_CODE = 45
        const val PERMISSION_VIDEO_REQUEST_STORAGE_CODE = 46
        const val PERMISSION_VIDEO_REQUEST_CAMERA_CODE = 47
        const val PERMISSION_FILE_REQUEST_STORAGE_CODE = 48

        fun start(context: Context) {
            context.startActivity(Intent(context, AddFeedbackActivity::class.java))
        }
    }

    private val keyboardHelper = PlateKeyboardManager()
    /**
     * Routes view events: onUploadItemClick opens the image picker, onUploadPictureClick the video
     * picker, and onUploadItemRemoved a storage request for the file picker, while the video-click
     * and long-click callbacks only log.
     */
    private val uploadListener = object : FeedbackView.AbstractFeedbackView() {
        override fun onUploadItemClick(view: View, position: Int) {
            showImagePicker()
            Logger.log("图片点击了 $position")
        }

        override fun onUploadPictureClick(view: View, position: Int) {
            Logger.log("视频点击了 $position")
            showVideoPicker()
        }

        override fun onUploadVideoClick(view: View, position: Int) {
            Logger.log("视频删除了 $position")
        }

        override fun onUploadItemLongClick(view: View, position: Int) {
            Logger.log("图片删除了 $position")
        }

        override fun onUploadItemRemoved(position: Int) {
            Logger.log("点击了文件上传")
            requestStoragePerssion(PERMISSION_FILE_REQUEST_STORAGE_CODE)
        }

        override fun getActivity(): BaseActivity {
            return this@AddFeedbackActivity
        }

        fun getBaseActivity(): GeneralToolbarActivity {
            return this@AddFeedbackActivity
        }

        // Opens the plate keyboard preloaded with the current text; the result comes back through
        // the PlateCallback set in onCreate.
        override fun queryPlate(current: String) {
            keyboardHelper.show()
            keyboardHelper.setPlate(current)
        }

        override fun submitFeedback(params: Params) {
            uploadPresenter.submit(params)
        }

    }
    /**
     * Declared after uploadListener because Kotlin initializes properties in order; declared above
     * it, the listener passed here would still be null. The listener only reads this field inside
     * callbacks, which run after construction.
     */
    private val uploadPresenter: FeedbackPresenter.UploadPresenter = FeedbackPresenter.UploadPresenter(uploadListener)

    private fun showImagePicker() {
        val dialog = ChooseImageDialog.create()
        dialog.setOnImageSelected {
            dialog.dismiss()
            // The dialog reports 1 for the album and 2 for the camera, and any other value does
            // nothing; the actual picker is launched only from the granted-permission handler.
            if (it == 1) {
                Logger.log("相册")
                requestStoragePerssion(PERMISSION_PICTURE_REQUEST_STORAGE_CODE)
            } else if (it == 2) {
                Logger.log("拍照")
                requestCameraPerssion(PERMISSION_PICTURE_REQUEST_CAMERA_CODE)
            }
        }
        dialog.show(supportFragmentManager)
    }

    private fun pickImageFromGallery() {
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
        }) { resultCode, data ->
            data?.data?.also {
                // Nothing happens when the result carries no URI or is not RESULT_OK.
                if (Activity.RESULT_OK == resultCode) {
                    MediaPathResolver.getPath(this, it)?.also {
                        // A non-image returns only from this also block, so it just shows the
                        // warning; the later checks use return@startActivityForResult to leave the
                        // whole callback.
                        if (!ImageUtils.isImage(it)) {
                            ToastManager.showWarning(getString(R.string.not_support))
                            return@also
                        }
                        val fileSize = ImageUtils.getFileSize(it)
                        if (fileSize == 0L) {
                            ToastManager.showWarning("图片不可用")
                            return@startActivityForResult
                        }
                        // 10 * 1024 * 1024 is 10,485,760 bytes, so a 10,485,761-byte file is
                        // rejected and one of exactly that size is accepted.
                        if (fileSize > 10 * 1024 * 1024) {
                            ToastManager.showWarning("图片大小不能超过10M")
                            return@startActivityForResult
                        }
                        uploadPresenter.addImage(it)
                    }
                }
            }
        }
    }

    private fun captureImage() {
        val filename = "${DateUtils.getCurrentTimeCN()}.jpg"
        // The target file is named from the current time under the remark directory; the result
        // callback reads this captured path, since the returned intent is ignored.
        val file = File("${FileUtils.instance.getRemarkDirectory().absolutePath}${File.separator}$filename")
        val picturePath = file.absolutePath
        startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(
                MediaStore.EXTRA_OUTPUT,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                    FileProvider.getUriForFile(this@AddFeedbackActivity, "com.dortatec.iop.fileprovider", file)
                else Uri.fromFile(file)
            )
        }) { resultCode, _ ->
            if (Activity.RESULT_OK == resultCode) {
                // A size of 0 is rejected before the 10 MB upper limit is checked.
                val fileSize = ImageUtils.getFileSize(picturePath)
                if (fileSize == 0L) {
                    ToastManager.showWarning("图片不可用")
                    return@startActivityForResult
                }
                if (fileSize > 10 * 1024 * 1024) {
                    ToastManager.showWarning("单个图片大小不能超过10M")
                    return@startActivityForResult
                }
                uploadPresenter.addImage(picturePath)
            }
        }
    }

    private fun captureVideo() {
        val filename = "${DateUtils.getCurrentTimeCN()}.mp4"
        val file = File("${FileUtils.instance.getRemarkDirectory().absolutePath}${File.separator}$filename")
        val videoPath = file.absolutePath
        // An existing file of the same name is deleted, so the size checked later is that of the
        // new recording; otherwise the parent directory is created for the camera to write into.
        if (!file.exists()) {
            file.parentFile.mkdirs()
        } else if (file.exists()) {
            file.delete()
        }
        val uriForFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            FileProvider.getUriForFile(this@AddFeedbackActivity, "com.dortatec.iop.fileprovider", file)
        else Uri.fromFile(file)
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
            putExtra(
                MediaStore.EXTRA_OUTPUT, uriForFile
            )
            addFlags(android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        }
        // Below API 21 the grant flag on the intent does not reach the app behind an EXTRA_OUTPUT
        // URI, so each activity able to handle the intent is granted read and write access
        // explicitly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val resInfoList: List<ResolveInfo> = packageManager
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            for (resolveInfo in resInfoList) {
                val packageName: String = resolveInfo.activityInfo.packageName
                grantUriPermission(packageName, uriForFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }
        startActivityForResult(
            intent
        ) { resultCode, _ ->
            if (Activity.RESULT_OK == resultCode) {
                val fileSize = ImageUtils.getFileSize(videoPath)
                if (fileSize == 0L) {
                    ToastManager.showWarning("视频不可用")
                    return@startActivityForResult
                }
                // Videos allow 50 * 1024 * 1024 = 52,428,800 bytes, five times the image and
                // document limit.
                if (fileSize > 50 * 1024 * 1024) {
                    ToastManager.showWarning("单个视频大小不能超过50M")
                    return@startActivityForResult
                }
                Logger.log("视频拍摄完成=$videoPath")
                uploadPresenter.addVideo(videoPath)
            }
        }
    }

    private fun showVideoPicker() {
        val dialog = ChooseImageDialog.create()
        dialog.setOnImageSelected {
            dialog.dismiss()
            if (it == 1) {
                Logger.log("相册")
                requestStoragePerssion(PERMISSION_VIDEO_REQUEST_STORAGE_CODE)
            } else if (it == 2) {
                Logger.log("拍照")
                requestCameraPerssion(PERMISSION_VIDEO_REQUEST_CAMERA_CODE)
            }
        }
        dialog.show(supportFragmentManager)
    }

    private fun pickVideoFromGallery() {
        startActivityForResult(
            Intent(
                Intent.ACTION_PICK,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            )
        ) { resultCode, data ->
            if (data != null && Activity.RESULT_OK == resultCode) {
                // Reads the DATA column of the first row for the picked URI to get a file path; a
                // missing URI ends the callback with no message.
                val selectedPath = data.data?.let { uri ->
                    val filePathColumn = arrayOf(MediaStore.Video.Media.DATA)
                    val cursor = contentResolver.query(
                        uri, filePathColumn, null,
                        null, null
                    )
                    cursor.moveToFirst()
                    val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                    val filePath = cursor.getString(columnIndex)
                    Logger.log("videoPath=" + filePath)
                    cursor.close()
                    filePath
                } ?: return@startActivityForResult

                // The selected path is wrapped as an upload item to get its usable path
                val videoPath = ImageUtils.buildEntry(selectedPath)?.filePath ?: return@startActivityForResult

                // Only paths recognized as video go through the 0-byte and 50 MB checks; anything
                // else gets the not-supported warning.
                if (ImageUtils.isVideo(videoPath)) {
                    val fileSize = ImageUtils.getFileSize(videoPath)
                    if (fileSize == 0L) {
                        ToastManager.showWarning("视频不可用")
                        return@startActivityForResult
                    }
                    if (fileSize > 50 * 1024 * 1024) {
                        ToastManager.showWarning("单个视频大小不能超过50M")
                        return@startActivityForResult
                    }
                    Logger.log("视频选取完成=$videoPath")
                    uploadPresenter.addVideo(videoPath)
                } else {
                    ToastManager.showWarning(getString(R.string.not_support))
                }
            }
        }
    }

    private fun pickFile() {

        // Any MIME type is offered, limited to openable content; filtering by kind happens after
        // resolution through ImageUtils.isDocument.
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
        }) { resultCode, data ->
            data?.let {
                if (Activity.RESULT_OK == resultCode) {
                    val filePath = UriFileResolver.resolve(this, it)
                    // Only a resolved, non-empty document path up to 10 MB is added, and that
                    // branch returns early; a null or empty path or a non-document falls through
                    // to the not-supported warning below.
                    if (filePath != null && !TextUtils.isEmpty(filePath)) {
                        if (ImageUtils.isDocument(filePath)) {
                            if (ImageUtils.getFileSize(filePath) > 10 * 1024 * 1024) {
                                ToastManager.showWarning("单个文件大小不能超过10M")
                                return@startActivityForResult
                            }
                            uploadPresenter.addFile(filePath)
                            return@startActivityForResult
                        }
                    }
                    ToastManager.showWarning(getString(R.string.not_support))
                }
            }

        }
    }

    /**
     * Each granted handler is matched by its request code and starts the single method that code
     * names; the picture-camera code leads to captureImage.
     */
    @PermissionGranted(PERMISSION_PICTURE_REQUEST_CAMERA_CODE)
    fun onCameraPermissionGranted() {
        Logger.log("相机权限已获取")
        captureImage()
    }

    @PermissionGranted(PERMISSION_PICTURE_REQUEST_STORAGE_CODE)
    fun onStoragePermissionGranted() {
        Logger.log("文件权限已获取")
        pickImageFromGallery()
    }

    @PermissionGranted(PERMISSION_VIDEO_REQUEST_CAMERA_CODE)
    fun onVideoCameraPermissionGranted() {
        Logger.log("相机权限已获取")
        captureVideo()
    }


    @PermissionGranted(PERMISSION_VIDEO_REQUEST_STORAGE_CODE)
    fun onVideoStoragePermissionGranted() {
        Logger.log("文件权限已获取")
        pickVideoFromGallery()
    }

    @PermissionGranted(PERMISSION_FILE_REQUEST_STORAGE_CODE)
    fun onFileStoragePermissionGranted() {
        Logger.log("文件权限已获取")
        pickFile()
    }

    /**
     * One handler covers all five codes, so any denial shows the same dialog pointing to the app's
     * permission settings, built inside runOnUiThread on the main thread.
     */
    @PermissionDenied(value = [PERMISSION_PICTURE_REQUEST_STORAGE_CODE, PERMISSION_PICTURE_REQUEST_CAMERA_CODE, PERMISSION_VIDEO_REQUEST_STORAGE_CODE, PERMISSION_VIDEO_REQUEST_CAMERA_CODE, PERMISSION_FILE_REQUEST_STORAGE_CODE])
    fun onWritePermissionDenied() {
        Logger.log("文件权限已获取")
        runOnUiThread {
            val dialog = ConfirmDialog.Builder(this)
                .setContent("拒绝权限会导致部分功能无法使用，可在应用管理中开启权限。")
                .setTitle("提示")
                .build()
            dialog.show()
        }
    }

    /**
     * The camera request also asks for both storage permissions; the spread passes the inner array
     * as the single vararg element.
     */
    fun requestCameraPerssion(requestCode: Int) {
        requestPermission(
            requestCode,
            *arrayOf(
                arrayOf(
                    READ_EXTERNAL_STORAGE,
                    WRITE_EXTERNAL_STORAGE,
                    CAMERA
                )
            )
        )
    }

    fun requestStoragePerssion(requestCode: Int) {
        requestPermission(requestCode, *arrayOf(arrayOf(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_add_feedback)
        setTitle(getString(R.string.add_feedback))
        enableLeftBackAction()
        // bindViews receives the decor view, so it works over the whole layout set just above.
        uploadListener.bindViews(window.decorView)
        keyboardHelper.attach(this, supportFragmentManager)
        keyboardHelper.setCnKeyboardEnabled(false)
        keyboardHelper.setNormalModeEnabled(false)
        keyboardHelper.setCallback(object : PlateCallback() {
            override fun onDismissed(force: Boolean) {
                super.onDismissed(force)
                // Handler() binds to the main looper here, and the 100 ms delay runs the
                // soft-input hide after this dismissal callback has returned.
                Handler().postDelayed({
                    val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    manager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                }, 100)
            }

            override fun onPlateConfirmed(number: String) {
                Logger.log("onKeyboardCompleted = $number")
                // Only a confirmed plate updates the form; intermediate changes are only logged.
                uploadListener.setPlateNumber(number)
            }

            override fun onPlateChanged(isComplete: Boolean, number: String) {
                Logger.log("onKeyboardChanged = $number $isComplete")
            }
        })
    }
}
