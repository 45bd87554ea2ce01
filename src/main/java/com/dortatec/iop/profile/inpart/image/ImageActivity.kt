/*
 * Shows one image whose URL arrives as an intent extra. start builds the intent, and onCreate
 * reads the URL back under the same key and loads it into the image view. Tapping the view opens
 * the photo detail screen with a shared-element transition from that view.
 */
package com.dortatec.iop.profile.inpart.image

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.util.Pair
import android.view.View
import android.widget.ImageView
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.manager.ManagerRouter.instance as ManagerRouter
import com.dortatec.iop.support.image.ImageLoader.instance as ImageLoader

class ImageActivity : GeneralToolbarActivity() {
    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, ImageActivity::class.java)
                    .putExtra(urlKey, url)
            context.startActivity(intent)
        }

        /**
         * Shared by start and onCreate, so the writer and the reader of the URL extra always agree
         * on the key.
         */
        val urlKey = "url_key"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image)
        enableLeftBackAction()
        title = "查看照片"

        intent?.also {
            val url: String? = it.getStringExtra(urlKey)
            // If the extra is absent, nothing is loaded and no click listener is set, so the
            // screen stays empty.
            url?.let {
                val imageView: ImageView = findViewById(R.id.image)
                ImageLoader.loadImage(this, url, imageView)

                imageView.setOnClickListener {
                    val intent = ManagerRouter.openPhotoDetail(this, url)
                    val options: ActivityOptionsCompat = ActivityOptionsCompat
                            .makeSceneTransitionAnimation(this, Pair.create(imageView, "image") as Pair<View, String>)
                    startActivity(intent, options.toBundle())
                }
            }
        }
    }

}
