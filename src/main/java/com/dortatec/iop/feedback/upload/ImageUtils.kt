/*
 * Static helpers for uploads. They read one frame from a video on a worker thread and hand it back
 * through a shared Handler, build an UploadItem from a path string, and map file names to
 * extensions, MIME types, sizes and document, image or video kinds. The only shared mutable state
 * is imgName, which buildEntry overwrites on each successful call.
 */
package com.dortatec.iop.feedback.upload

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.text.TextUtils
import android.webkit.MimeTypeMap
import com.dortatec.iop.support.Logger
import java.io.File
import java.util.Locale

class ImageUtils {

    companion object {
        /**
         * Holds the last path segment from the most recent buildEntry call and is shared by every
         * caller; reading it before any buildEntry call throws
         * UninitializedPropertyAccessException.
         */
        lateinit var imgName: String
        /**
         * Handler() binds to the looper of the thread that first initialises the companion, so
         * onFrameGet always runs on that thread.
         */
        private val handler = Handler()

        /**
         * 在子线程中读取视频帧，并在主线程回调。
         */
        fun extractVideoFrame(videoPath: String?, onVideoFrameGetLitener: OnVideoFrameListener) {
            // Each call starts a new plain thread with no way to cancel it.
            Thread {
                val media = MediaMetadataRetriever()
                try {
                    media.setDataSource(videoPath)
                    // No time is passed, so the retriever chooses which frame to return.
                    val frame = media.frameAtTime
                    handler.post {
                        onVideoFrameGetLitener.onFrameGet(frame)
                    }
                } finally {
                    // Releasing in finally frees the retriever even when setDataSource throws; in
                    // that case nothing is posted and the exception ends the thread.
                    media.release()
                }
            }.start()
        }

        /**
         * 获取文件的扩展名。
         */
        fun getExtension(file: File?): String? {
            return if (file != null && file.exists() && !file.isDirectory) {
                val fileName = file.name
                // Hidden names such as ".nomedia" give null rather than the text after the dot.
                if (fileName == "" || fileName.startsWith(".")) {
                    null
                } else {
                    // lastIndexOf takes the final suffix, so "a.tar.gz" gives "gz"; Locale.US
                    // makes "PHOTO.JPG" give "jpg" whatever the device locale.
                    val i = fileName.lastIndexOf(".")
                    if (i != -1) {
                        fileName.substring(i + 1).toLowerCase(Locale.US)
                    } else {
                        null
                    }
                }
            } else {
                null
            }
        }

        /**
         * 获取图片名称
         * 获取图片路径
         * 生成上传实体
         */
        fun buildEntry(s: String?): UploadItem? {
            var item: UploadItem? = null
            if (!TextUtils.isEmpty(s)) {
                // For "/sdcard/DCIM/a.jpg" the last element is "a.jpg"; a trailing slash makes it
                // "".
                val names = s!!.split("/".toRegex()).toTypedArray()
                if (names.isNotEmpty()) {
                    imgName = names[names.size - 1]
                    // Cuts the name off the end, so imgPath keeps its trailing slash, e.g.
                    // "/sdcard/DCIM/", and that is stored as the item's key.
                    val imgPath = s.substring(0, s.length - imgName.length)
                    Logger.log("相册图片全路径：$s")
                    Logger.log("相册图片名称：$imgName")
                    Logger.log("相册图片目录：$imgPath")
                    item = UploadItem()
                    item.setKey(imgPath)
                    item.name = imgName
                    item.filePath = s
                }
            }
            return item
        }

        /**
         * 判断指定的字符是否为中文。
         */
        fun isCjkChar(c: Char): Boolean {
            // Besides ideographs, general punctuation and fullwidth forms also count, so "，" or
            // "—" return true.
            val ub = Character.UnicodeBlock.of(c)
            return ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                    || ub === Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                    || ub === Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                    || ub === Character.UnicodeBlock.GENERAL_PUNCTUATION
                    || ub === Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                    || ub === Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS

        }

        /**
         * 获取文件后缀对应的mimeType
         */
        fun getMimeType(file: File?): String? {
            val extension = getExtension(file)
            return when {
                extension == null -> "file/*"
                else -> {
                    val mime = MimeTypeMap.getSingleton()
                            .getMimeTypeFromExtension(extension)
                    when {
                        TextUtils.isEmpty(mime) -> "file/*"
                        else -> mime
                    }
                }
            }
        }

        /**
         * 获取文件名称
         */
        fun getFileName(pathAndName: String): String {
            // "dir/a.txt" gives "a.txt"; a string with no slash is returned whole.
            val start = pathAndName.lastIndexOf("/")
            return when {
                start != -1 -> pathAndName.substring(start + 1)
                else -> pathAndName
            }
        }

        fun getFileSize(file: File): Long {
            // A missing file reports 0, the same as an empty file.
            return when (file.exists()) {
                true -> file.length()
                else -> 0
            }
        }

        fun getFileSize(filePath: String): Long {
            return getFileSize(File(filePath))
        }

        fun isNumeric(str: String): Boolean {
            // An empty string returns true because the loop never runs; Character.isDigit also
            // accepts non-ASCII digits.
            for (i in str.indices) {
                if (!Character.isDigit(str[i])) {
                    return false
                }
            }
            return true
        }

        fun startsWithLetter(fstrData: String): Boolean {
            // Only ASCII letters count, and only the first character is checked.
            return if (fstrData[0] in 'a'..'z')
                true
            else
                fstrData[0] in 'A'..'Z'
        }

        fun isDocument(url: String): Boolean {
            if (TextUtils.isEmpty(url)) {
                return false
            }

            // Matching is by suffix only, so "a.jpg?x=1" does not match.
            val lowerUrl = url.toLowerCase()
            var isDocType = false
            val docType = arrayListOf(
                    ".doc",
                    ".docx",
                    ".xls",
                    ".xlsx",
                    ".csv",
                    ".txt",
                    ".zip",
                    ".rar",
                    ".jpg",
                    ".png",
                    ".mp4",
                    ".3gp",
                    ".mov",
                    ".html"
            )
            // Stops at the first suffix that matches.
            for (type in docType) {
                if (lowerUrl.endsWith(type)) {
                    isDocType = true
                    break
                }
            }
            return isDocType
        }

        fun isImage(url: String): Boolean {
            if (TextUtils.isEmpty(url)) {
                return false
            }

            val lowerUrl = url.toLowerCase()
            var isImageType = false
            // Only ".jpg" and ".png" are accepted, so ".jpeg" returns false.
            val docType = arrayListOf(
                    ".jpg",
                    ".png"
            )
            for (type in docType) {
                if (lowerUrl.endsWith(type)) {
                    isImageType = true
                    break
                }
            }
            return isImageType
        }

        fun isVideo(url: String): Boolean {
            if (TextUtils.isEmpty(url)) {
                return false
            }

            val lowerUrl = url.toLowerCase()
            var isVideoType = false
            val docType = arrayListOf(
                    ".mp4",
                    ".mov",
                    ".3gp"
            )
            for (type in docType) {
                if (lowerUrl.endsWith(type)) {
                    isVideoType = true
                    break
                }
            }
            return isVideoType
        }

        /**
         * Called on the Handler's thread, never on the worker thread.
         */
        interface OnVideoFrameListener {
            fun onFrameGet(bitmap: Bitmap)
        }
    }
}
