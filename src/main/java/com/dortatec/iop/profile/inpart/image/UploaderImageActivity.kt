/*
 * Lets the user take or pick a photo, preview it and upload it, returning the uploaded image URL
 * to the caller. Tapping the image area requests camera and storage permission, and once that is
 * granted a dialog chooses gallery or camera. Both paths leave a compressed JPEG under
 * remarkDirectory and store its path in imagePath. Submit uploads only once imagePath is set, and
 * the presenter then either finishes with the URL under "extra-data" or shows a warning. A URL
 * passed in is only previewed, never uploaded.
 */
package com.dortatec.iop.profile.inpart.image

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.dortatec.iop.R
import com.dortatec.iop.profile.inpart.image.ChooseImageDialog.Companion as ChooseImageDialogCompanion
import com.dortatec.iop.base.ToastManager.INSTANCE as ToastManager
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.base.mvp.LoadingView
import com.dortatec.iop.profile.inpart.image.ImageUploadPresenter as ImageUploadContract
import com.dortatec.iop.support.date.DateUtils.INSTANCE as DateUtils
import com.dortatec.iop.support.file.FileUtils.instance as FileUtils
import com.dortatec.iop.support.image.ImageLoader.instance as ImageLoader
import com.dortatec.permission.annotation.PermissionGranted
import java.io.File

class UploaderImageActivity : GeneralToolbarActivity() {
    companion object {
        val tipKey = "tip_key"
        val urlKey = "url_key"
    }

    private lateinit var imagePreview: ImageView
    private lateinit var submitButton: Button
    private var tip: String = ""
    private var url: String = ""
    /**
     * Stays empty until a camera or gallery photo has been compressed; submit treats empty as "no
     * photo chosen".
     */
    private var imagePath: String = ""

    /**
     * Created during construction on the main thread, so posting to it moves compression callbacks
     * back to the UI thread before imagePreview is touched.
     */
    private val handler = Handler()

    /**
     * The loading view hands back this activity as its host; upload results arrive through the two
     * overrides below.
     */
    private val presenter = object : ImageUploadContract.ImageUploadPresenterImpl(object : LoadingView.BaseActivityLoadingView() {
        override fun getActivity2(): BaseActivity {
            return this@UploaderImageActivity
        }

        override fun bindView(view: View) {

        }
    }) {
        override fun onImageUploaded(imageUrl: String) {
            setResult(RESULT_OK, Intent().putExtra("extra-data", imageUrl))
            finish()
        }

        override fun onUploadFailed() {
            ToastManager.showWarning("上传失败请重试")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_image)
        title = "上传照片"
        enableLeftBackAction()
        tip = intent.getStringExtra(tipKey)
        url = intent.getStringExtra(urlKey)
        imagePreview = findViewById(R.id.iv_image)
        val tvTip: TextView = findViewById(R.id.tv_tip)
        val rlImage: RelativeLayout = findViewById(R.id.rl_image)
        tvTip.text = tip
        submitButton = findViewById(R.id.confirm)
        // Shows the existing image, if any, without setting imagePath, so submitting still
        // requires a new photo.
        if (!TextUtils.isEmpty(url)) {
            imagePreview.visibility = View.VISIBLE
            ImageLoader.loadImage(this, url, imagePreview)
        }
        rlImage.setOnClickListener {
            val requires = arrayOf("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")
            // Request code 3 must match @PermissionGranted(requestCode = 3) below, so change
            // both together.
            requestPermission(3, requires)
        }
        submitButton.setOnClickListener {
            if (!TextUtils.isEmpty(imagePath)) {
                presenter.uploadImage(imagePath)
            } else {
                ToastManager.showWarning("请选择照片")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    @PermissionGranted(requestCode = 3)
    fun onSMSPermissionGranted() {
        val dialog = ChooseImageDialogCompanion.create().apply {
            setOnImageSelected { index ->
                dismiss()
                if (index == 1) {
                    pickFromGallery()
                } else if (index == 2) {
                    takePhoto()
                }
            }
        }
        dialog.show(supportFragmentManager)
    }

    private fun takePhoto() {
        val TakeIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val photoName = "${DateUtils.getCurrentTimeCN()}.jpg"
        // The file path is fixed before launch because the camera writes to EXTRA_OUTPUT instead
        // of returning the image, so the callback only checks resultCode.
        val photo = File(FileUtils.remarkDirectory.absolutePath + File.separator + photoName)
        val filePath = photo.absolutePath
        val uri: Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, "com.dortatec.iop.fileprovider", photo)
        } else {
            uri = Uri.fromFile(photo)
        }
        TakeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(TakeIntent, { resultCode, data ->
            if (resultCode == RESULT_OK) {
                // The preview appears only after compression finishes, so the uploaded file is the
                // compressed one.
                FileUtils.compressImage(filePath) {
                    imagePath = filePath
                    handler.post {
                        imagePreview.visibility = View.VISIBLE
                        ImageLoader.loadWithHolder(this, filePath, imagePreview)
                    }
                }
            }
        })
    }

    private fun pickFromGallery() {
        val pick = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(pick, { resultCode, data ->
            if (resultCode == RESULT_OK) {
                val imgUrl = data?.data
                val projection = arrayOf(MediaStore.Images.Media.DATA)
                // A null cursor ends the callback silently, with no preview and no message.
                val cursor = contentResolver.query(imgUrl, projection, null, null, null) ?: return@startActivityForResult
                val file: String? = try {
                    // The DATA column gives the picked image's file path; an empty cursor yields
                    // null, which falls through to the unsupported-format toast.
                    if (cursor.moveToFirst()) cursor.getString(cursor.getColumnIndex(projection[0])) else null
                } finally {
                    cursor.close()
                }
                // The format is judged only by file extension, and every accepted source is copied
                // under a new time-based .jpg name in remarkDirectory.
                if (file != null && (file.endsWith(".jpg") || file.endsWith(".png") || file.endsWith(".jpeg"))) {
                    val nameJpg = "${DateUtils.getCurrentTimeCN()}.jpg"
                    val filePathDes = FileUtils.remarkDirectory.absolutePath
                    // Only a successful copy goes on to compression; a failed copy leaves
                    // imagePath and the preview unchanged without a message.
                    FileUtils.copyFile(file, filePathDes, nameJpg) { total, progress, sucess ->
                        if (sucess) {
                            val filePath = FileUtils.remarkDirectory.absolutePath + File.separator + nameJpg
                            FileUtils.compressImage(filePath) {
                                imagePath = filePath
                                handler.post {
                                    imagePreview.visibility = View.VISIBLE
                                    ImageLoader.loadWithHolder(this, filePath, imagePreview)
                                }
                            }
                        }
                    }
                } else {
                    ToastManager.showText("不支持该格式")
                }
            }
        })
    }
}
