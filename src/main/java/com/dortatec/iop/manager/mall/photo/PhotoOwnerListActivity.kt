/*
 * Shows an owner's Materials photos as a vertical list, using the same layout and photo-detail
 * navigation as the certificate photo list. The data comes from the "extra-data" parcelable array
 * list, and the title from "extra-title". When the list is missing, the RecyclerView stays empty
 * and the title is left unset. Each row is numbered from 1 in list order and followed by the
 * material's name.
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
import com.dortatec.iop.api.services.mall.objects.Materials
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.manager.ManagerRouter
import com.dortatec.iop.support.image.ImageLoader
import com.dortatec.iop.widgets.PinchImageView
import com.dortatec.iop.widgets.adapter.DataClickableAdapter
import com.dortatec.iop.widgets.adapter.ItemViewHolder

/**
 * 查看车主图片
 *
 */
class PhotoOwnerListActivity : GeneralToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_list)
        enableLeftBackAction()
        val recyclerView = findViewById(R.id.recycler_view) as RecyclerView
        intent?.let {
            it.getParcelableArrayListExtra<Materials>("extra-data")
        }?.let { dataList ->
            intent?.getStringExtra("extra-title")?.let {
                setTitle(it)
            }
            recyclerView.layoutManager = LinearLayoutManager(this)
            val divider = DividerItemDecoration(this, DividerItemDecoration.VERTICAL)
            divider.setDrawable(getDrawableCompat(R.drawable.divider_height_1px))
            recyclerView.addItemDecoration(divider)
            recyclerView.adapter = object : DataClickableAdapter<Materials>(layoutInflater, R.layout.item_certficate_photo, dataList) {
                override fun onHolderCreated(holder: ItemViewHolder) {
                    // The same view id is treated as a PinchImageView here and as a plain
                    // ImageView in bindItem.
                    val imageView = holder.findView<PinchImageView>(R.id.image)
                    imageView.setOnClickListener {
                        val position = holder.adapterPosition
                        // A negative adapterPosition means the holder is no longer bound to an
                        // item, so the tap is ignored.
                        if (position < 0) return@setOnClickListener
                        getItem(position).url.let { url ->
                            val intent = ManagerRouter.instance.openPhotoDetail(this@PhotoOwnerListActivity, url)
                            // The transition name "image" must match the one used on the detail
                            // screen for the shared-element animation.
                            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@PhotoOwnerListActivity, Pair.create(imageView, "image"))
                            startActivity(intent, options.toBundle())
                        }
                    }
                }

                override fun bindItem(holder: ItemViewHolder, position: Int, record: Materials) {
                    // Numbering is position plus 1, so the first item with name "X" shows "1.X".
                    holder.setText2(R.id.type, (position + 1).toString() + "." + record.name)
                    val imageView = holder.findView<ImageView>(R.id.image)
                    ImageLoader.instance.loadImage(this@PhotoOwnerListActivity, record.url, imageView)
                }
            }
        }
    }

}
