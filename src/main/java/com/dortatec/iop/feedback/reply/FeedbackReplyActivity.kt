/*
 * Lets the user write a reply to one feedback item and attach images, videos or documents to it. A
 * click on the reply view reaches the callback, which opens a source dialog or asks for a
 * permission under a request code. The granted handler for that code launches a picker or the
 * camera through startActivityForResult. It checks the returned file's type and size, then passes
 * its path to the presenter to upload. The feedbackId field is set in onCreate and read when the
 * callback submits the reply.
 */
package com.dortatec.iop.feedback.reply

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.View
import com.dortatec.permission.annotation.PermissionDenied
import com.dortatec.permission.annotation.PermissionGranted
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
import java.io.File

class FeedbackReplyActivity : GeneralToolbarActivity() {

    companion object {
        const val PERMISSION_PICTURE_REQUEST_STORAGE_CODE = 44
        const val PERMISSION_PICTURE_REQUEST_CAMERA_CODE = 45
        const val PERMISSION_VIDEO_REQUEST_STORAGE_CODE = 46
        const val PERMISSION_VIDEO_REQUEST_CAMERA_CODE = 47
        const val PERMISSION_FILE_REQUEST_STORAGE_CODE = 48

        /**
         * Stores the id under the key "id", which onCreate reads back with a default of 0.
         */
        fun start(feedbackId: Long, context: Context) {
            val intent = Intent(context, FeedbackReplyActivity::class.java)
            intent.putExtra("id", feedbackId)
            context.startActivity(intent)
        }

    }

    /**
     * Stays 0 until onCreate reads the intent, and also when the launching intent carried no id.
     */
    private var feedbackId = 0L

    /**
     * Turns reply-view events into dialogs, permission requests and presenter calls. It must be
     * declared above presenter: properties start in declaration order, and the presenter's
     * constructor receives this object.
     */
    private val callback : ReplyView = object : ReplyView.ReplyViewBase(){
        // Holds the enclosing activity for getActivity, since this inside the anonymous object
        // refers to the callback itself.
        private val activity: BaseActivity = this@FeedbackReplyActivity

        override fun onItemClick(view: View?, position: Int) {
            Logger.debug("pictureClick")
            showPictureSourceDialog()
        }

        // Reads feedbackId at call time, so a submit made before onCreate would send 0.
        override fun submitFeedback(params: Params) {
            presenter.submitReply(feedbackId,params)
        }

        override fun getActivity(): BaseActivity {
            return activity
        }

        // Starts the document-picking flow, whatever the name suggests; position is ignored.
        override fun onPictureRemoved(position: Int) {
            Logger.debug("fileUploadClick")
            requestStoragePerssion(PERMISSION_FILE_REQUEST_STORAGE_CODE)
        }

        override fun onItemDelete(view: View?, position: Int) {
            Logger.debug("pictureDeleteClick")
        }

        // Opens the video source dialog rather than showing a preview.
        override fun onItemPreview(view: View?, position: Int) {
            Logger.debug("videoClick")
            showVideoSourceDialog()
        }

        override fun onItemLongClick(view: View?, position: Int) {
            Logger.debug("videoDeleteClick")
        }
    }
    private val presenter : ReplyContract.ReplyPresenter = ReplyContract.ReplyPresenter(callback)

    /**
     * Mode 1 asks for storage access to pick from the gallery, and mode 2 asks for camera access
     * to take a photo. Any other mode only closes the dialog.
     */
    private fun showPictureSourceDialog(){
        val chooseImageDialog = ChooseImageDialog.newInstance()
        chooseImageDialog.setOnImageSelected { mode ->
            chooseImageDialog.dismiss()
            if (mode == 1){
                Logger.debug("相册")
                requestStoragePerssion(PERMISSION_PICTURE_REQUEST_STORAGE_CODE)
            }else if (mode == 2){
                Logger.debug("拍照")
                requestCameraPerssion(PERMISSION_PICTURE_REQUEST_CAMERA_CODE)
            }
        }
        chooseImageDialog.show(supportFragmentManager)
    }

    /**
     * Uses the same chooser dialog as for pictures, but the request codes send the grant to the
     * video handlers.
     */
    private fun showVideoSourceDialog(){
        val chooseImageDialog = ChooseImageDialog.newInstance()
        chooseImageDialog.setOnImageSelected { mode ->
            chooseImageDialog.dismiss()
            if (mode == 1){
                Logger.debug("相册")
                requestStoragePerssion(PERMISSION_VIDEO_REQUEST_STORAGE_CODE)
            }else if (mode == 2){
                Logger.debug("拍照")
                requestCameraPerssion(PERMISSION_VIDEO_REQUEST_CAMERA_CODE)
            }
        }
        chooseImageDialog.show(supportFragmentManager)
    }

    /**
     * 调用系统相册
     */
    private fun pickImage() {
        // A null resolved path is dropped without a warning. A path that resolves but is not an
        // image shows the not_support message.
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.type = "image/*"
        startActivityForResult(i) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK && data != null && data.data != null) {
                val filePath = MediaPathResolver.getPath(this,data.data)
                if (filePath!= null){
                    if (ImageUtils.isImage(filePath)){
                        val fileSize = ImageUtils.getFileSize(filePath)
                        if (fileSize == 0L){
                            ToastManager.showWarning("图片不可用")
                            return@startActivityForResult
                        }
                        // The limit is 10,485,760 bytes, and the check is strictly greater. A file
                        // of exactly that size uploads, while 10,485,761 bytes is rejected.
                        if (fileSize > 10*1024*1024){
                            //10M
                            ToastManager.showWarning("图片大小不能超过10M")
                            return@startActivityForResult
                        }
                        //上传
                        presenter.uploadImage(filePath)
                        return@startActivityForResult
                    }
                    ToastManager.showWarning(getString(R.string.not_support))
                }
            }
        }
    }

    /**
     * 调用系统拍照
     */
    private fun takePicture() {
        // The output file is named from the current time and built before launch. The result
        // lambda then reads the same path, because the camera writes to it and does not return it.
        val i = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val timeStamp = DateUtils.getCurrentTimeCN()
        val fileName = "$timeStamp.jpg"
        val mediaFile = File(FileUtils.instance.getMediaDir().absolutePath + File.separator + fileName)
        val cameraPicturePath = mediaFile.absolutePath
        // From API 24 on, the camera gets a FileProvider content URI. The authority string must
        // match the provider declared for the app. Older versions get a plain file URI.
        val photoUri = if (Build.VERSION.SDK_INT>=24){
            FileProvider.getUriForFile(this, "com.dortatec.iop.fileprovider", mediaFile)
        }else{
            Uri.fromFile(mediaFile)
        }

        i.putExtra(MediaStore.EXTRA_OUTPUT,photoUri)
        // The result intent is ignored; success is judged only by the size of the file at
        // cameraPicturePath.
        startActivityForResult(i){resultCode,_ ->
            if (resultCode == Activity.RESULT_OK){
                val fileSize = ImageUtils.getFileSize(cameraPicturePath)
                if (fileSize == 0L){
                    ToastManager.showWarning("图片不可用")
                    return@startActivityForResult
                }
                if (fileSize > 10*1024*1024){
                    //10M
                    ToastManager.showWarning("单个图片大小不能超过10M")
                    return@startActivityForResult
                }

                //上传
                presenter.uploadImage(cameraPicturePath)

            }
        }
    }

    /**
     * 调用系统视频文件
     */
    private fun pickVideo() {
        // Picks from the shared video store, then looks up the DATA column to turn the content URI
        // into a filesystem path.
        val i = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(i) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK && data != null) {
                val videoUri = data.data
                val filePathColumn = arrayOf(MediaStore.Video.Media.DATA)
                val cursor = contentResolver.query(videoUri, filePathColumn, null, null, null)
                cursor.moveToFirst()
                val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                val videoPath = cursor.getString(columnIndex)
                Logger.debug("videoPath=$videoPath")
                cursor.close()
                // If buildEntry yields no entry or no path, the result is dropped without a
                // warning.
                val filePath = ImageUtils.buildEntry(videoPath)?.filePath ?: return@startActivityForResult
                //校验文件
                if (ImageUtils.isVideo(filePath)){
                    val fileSize = ImageUtils.getFileSize(filePath)
                    if (fileSize == 0L){
                        ToastManager.showWarning("视频不可用")
                        return@startActivityForResult
                    }
                    // The video limit is 52,428,800 bytes (50 × 1024 × 1024), and a file exactly
                    // at the limit passes.
                    if (fileSize > 50*1024*1024){
                        //50M
                        ToastManager.showWarning("单个视频大小不能超过50M")
                        return@startActivityForResult
                    }

                    Logger.debug("视频选取完成=$filePath")
                    presenter.uploadVideo(filePath)
                    return@startActivityForResult
                }

                ToastManager.showWarning(getString(R.string.not_support))
            }
        }
    }

    /**
     * 调用系统录制视频
     */
    private fun recordVideo() {
        val i = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        val timeStamp = DateUtils.getCurrentTimeCN()
        val fileName = "$timeStamp.mp4"
        val outMediaPath = FileUtils.instance.getMediaDir().absolutePath + File.separator + fileName
        val mediaFile = File(outMediaPath)
        val cameraVideoPath = mediaFile.absolutePath

        // A missing file gets its parent directories created so the recorder can write. An
        // existing file with the same timestamp name is deleted so old content is not mistaken for
        // the new recording.
        if (!mediaFile.exists()){
            val tmpDir = mediaFile.parentFile
            tmpDir.mkdirs()
        }else if (mediaFile.exists()){
            mediaFile.delete()
        }

        val videoUri = if (android.os.Build.VERSION.SDK_INT>=24){
            FileProvider.getUriForFile(this, "com.dortatec.iop.fileprovider", mediaFile)
        }else{
            Uri.fromFile(mediaFile)
        }
        i.putExtra(MediaStore.EXTRA_OUTPUT,videoUri)

        // The flag lets the recorder write to the URI. Below Lollipop, the grant is also given
        // directly to every package that can handle the intent.
        i.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            val resInfoList = packageManager.queryIntentActivities(i, PackageManager.MATCH_DEFAULT_ONLY)
            for (resolveInfo in resInfoList) {
                val packageName = resolveInfo.activityInfo.packageName
                grantUriPermission(packageName, videoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }

        // As with photos, the result is read from cameraVideoPath and the returned data is not
        // used.
        startActivityForResult(i){resultCode, data ->
            if (resultCode == Activity.RESULT_OK){
                val fileSize = ImageUtils.getFileSize(cameraVideoPath)
                if (fileSize == 0L){
                    ToastManager.showWarning("视频不可用")
                    return@startActivityForResult
                }
                if (fileSize > 50*1024*1024){
                    //50M
                    ToastManager.showWarning("单个视频大小不能超过50M")
                    return@startActivityForResult
                }

                Logger.debug("视频拍摄完成=$cameraVideoPath")
                //上传
                presenter.uploadVideo(cameraVideoPath)

            }
        }
    }

    /**
     * Accepts any openable type, then keeps only what ImageUtils.isDocument accepts. Unlike images
     * and videos, an empty file is not rejected here, only files over 10,485,760 bytes.
     */
    private fun pickFile() {
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.type = "*/*"
        i.addCategory(Intent.CATEGORY_OPENABLE)
        // A cancelled or empty result returns quietly with no message.
        startActivityForResult(i) { resultCode, data ->
            if (resultCode != Activity.RESULT_OK || data == null) {
                return@startActivityForResult
            }
            val filePath = UriFileResolver.getFilePath(this@FeedbackReplyActivity, data)
            if (TextUtils.isEmpty(filePath)) {
                ToastManager.showWarning(getString(R.string.not_support))
                return@startActivityForResult
            }

            if (ImageUtils.isDocument(filePath)){
                if (ImageUtils.getFileSize(filePath)>10*1024*1024){
                    ToastManager.showWarning("单个文件大小不能超过10M")
                    return@startActivityForResult
                }
                //上传文件
                presenter.uploadFile(filePath)
                return@startActivityForResult
            }
            ToastManager.showWarning(getString(R.string.not_support))
        }
    }

    /**
     * setContentView must run before callback.initView, because initView is handed the decor view
     * that holds the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback_reply)
        setTitle("回复")
        enableLeftBackAction()

        feedbackId = intent.getLongExtra("id",0)
        callback.initView(window.decorView)
    }

    /**
     * Called by the permission library when the code in the annotation is granted. Each granted
     * handler only logs and then launches its flow.
     */
    @PermissionGranted(PERMISSION_FILE_REQUEST_STORAGE_CODE)
    fun onFileStoragePermissionGranted(){
        Logger.debug("文件权限已获取")
        pickFile()
    }

    @PermissionGranted(PERMISSION_PICTURE_REQUEST_STORAGE_CODE)
    fun onStoragePermissionGranted(){
        Logger.debug("文件权限已获取")
        pickImage()
    }

    @PermissionGranted(PERMISSION_PICTURE_REQUEST_CAMERA_CODE)
    fun onCameraPermissionGranted(){
        Logger.debug("相机权限已获取")
        takePicture()
    }

    @PermissionGranted(PERMISSION_VIDEO_REQUEST_STORAGE_CODE)
    fun onVideoStoragePermissionGranted(){
        Logger.debug("文件权限已获取")
        pickVideo()
    }

    @PermissionGranted(PERMISSION_VIDEO_REQUEST_CAMERA_CODE)
    fun onVideoCameraPermissionGranted() {
        Logger.debug("相机权限已获取")
        recordVideo()
    }

    /**
     * Handles a refusal for all five codes with one explanatory dialog. The dialog is posted
     * through runOnUiThread so it is shown on the main thread.
     */
    @PermissionDenied(PERMISSION_PICTURE_REQUEST_STORAGE_CODE, PERMISSION_PICTURE_REQUEST_CAMERA_CODE, PERMISSION_VIDEO_REQUEST_STORAGE_CODE, PERMISSION_VIDEO_REQUEST_CAMERA_CODE, PERMISSION_FILE_REQUEST_STORAGE_CODE )
    fun onWritePermissionDenied() {
        Logger.debug("文件权限已获取")
        runOnUiThread {
            val dialog = ConfirmDialog.Builder(this)
                    .setContent("拒绝权限会导致部分功能无法使用，可在应用管理中开启权限。")
                    .setTitle("提示")
                    .build()
            dialog.show()
        }
    }

    /**
     * Asks for storage access as well as the camera, because the capture flows write into the
     * media directory. The outer spread passes the whole inner array as the single vararg item.
     */
    fun requestCameraPerssion(requestCode: Int) {
        requestPermission(requestCode, *arrayOf(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)))
    }

    /**
     * Requests read and write storage only, under the caller's code, so the matching granted
     * handler runs next.
     */
    fun requestStoragePerssion(requestCode: Int){
        requestPermission(requestCode, *arrayOf(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)))
    }
}
