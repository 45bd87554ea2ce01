/*
 * Shows an ApplyRecord's certificate photos as a vertical list, each row labelled
 * "typeCode.typeName" above its image. The data comes from the "extra-data" parcelable array list.
 * If that list is missing, the RecyclerView gets no layout manager or adapter and stays empty.
 * Tapping an image opens the photo detail screen through ManagerRouter with a shared-element
 * transition.
 */
package com.dortatec.iop.manager.mall.photo

import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.util.Pair
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import com.dortatec.iop.R
import com.dortatec.iop.api.services.mall.objects.ApplyRecord
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.manager.ManagerRouter
import com.dortatec.iop.support.image.ImageLoader
import com.dortatec.iop.widgets.adapter.DataClickableAdapter
import com.dortatec.iop.widgets.adapter.ItemViewHolder

/**
 * 查看审核图片
 *
 */
class PhotoListActivity : GeneralToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_list)
        enableLeftBackAction()
        setTitle(R.string.title_view_photos)
        val recyclerView = findViewById(R.id.recycler_view) as RecyclerView
        intent?.let {
            it.getParcelableArrayListExtra<ApplyRecord.CertificateInfo>("extra-data")
        }?.let { dataList ->
            recyclerView.layoutManager = LinearLayoutManager(this)
            val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            divider.setDrawable(getDrawableCompat(R.drawable.divider_height_1px))
            recyclerView.addItemDecoration(divider)
            recyclerView.adapter = object : DataClickableAdapter<ApplyRecord.CertificateInfo>(layoutInflater, R.layout.item_certficate_photo, dataList) {
                // The click listener is set once per holder rather than on every bind. The item is
                // looked up by the holder's position at click time.
                override fun onHolderCreated(holder: ItemViewHolder) {
                    val imageView = holder.findView<ImageView>(R.id.image)
                    imageView.setOnClickListener {
                        val position = holder.adapterPosition
                        // adapterPosition is negative when the holder is no longer bound to an
                        // item, and such taps are ignored.
                        if (position < 0) return@setOnClickListener
                        getItem(position).url.let { url ->
                            val intent = ManagerRouter.instance.openPhotoDetail(this@PhotoListActivity, url)
                            // The detail screen must use the same "image" transition name for the
                            // shared-element animation to connect.
                            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@PhotoListActivity, Pair.create(imageView, "image"))
                            startActivity(intent, options.toBundle())
                        }
                    }
                }

                override fun bindItem(holder: ItemViewHolder, position: Int, record: ApplyRecord.CertificateInfo) {
                    // For example, typeCode "2" with typeName "A" is shown as "2.A".
                    holder.setText2(R.id.type, record.typeCode + "." + record.typeName)
                    val imageView = holder.findView<ImageView>(R.id.image)
                    ImageLoader.instance.loadImage(this@PhotoListActivity, record.url, imageView)
                }
            }

        }
    }

}
