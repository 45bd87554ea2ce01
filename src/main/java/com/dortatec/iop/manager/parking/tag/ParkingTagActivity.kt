/*
 * Shows and edits the tags of one parking lot. start() packs the lot code and the current tag list
 * into the intent, and onCreate unpacks them, binds the tag view to the window and displays the
 * tags. Edits made in the view reach the presenter through onTagChange, together with the stored
 * lot code. The presenter's subscriptions are dropped in onDestroy.
 */
package com.dortatec.iop.manager.parking.tag

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.manager.parking.tag.ParkingTagView as TagView2

class ParkingTagActivity : GeneralToolbarActivity() {

    companion object {
        const val PARKING_TAGS = "tags"
        const val PARK_CODE = "park_code"

        fun start(context: Context, parkCode: String, tags: ArrayList<String>) {
            val intent = Intent(context, ParkingTagActivity::class.java).apply {
                putExtra(PARKING_TAGS, tags)
                putExtra(PARK_CODE, parkCode)
            }
            context.startActivity(intent)
        }
    }

    private var tags: ArrayList<String>? = null
    private var parkingCode: String = ""

    /**
     * Must stay above presenter, because property initializers run in order and presenter is built
     * from this view. The view only reaches presenter later, when a tag is edited.
     */
    private val tagView: TagView2 = object : TagView2.TagViewImpl() {
        override fun onTagChange(tag: String, position: Int) {
            presenter.editTag(parkingCode, tag, position)
        }

        override fun getActivity(): GeneralToolbarActivity {
            return this@ParkingTagActivity
        }
    }

    private val presenter = TagPresenter.TagPresenterImpl(tagView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        tags = intent?.getStringArrayListExtra(PARKING_TAGS)
        parkingCode = intent.getStringExtra(PARK_CODE)

        setContentView(R.layout.activity_parking_tag)
        setTitle("车场标签")
        enableLeftBackAction()

        tagView.bindViews(window.decorView)
        // A missing tag extra shows an empty list.
        tagView.showTags(tags ?: arrayListOf())
    }

    override fun onDestroy() {
        presenter.unsubscribeAll()
        super.onDestroy()
    }
}
