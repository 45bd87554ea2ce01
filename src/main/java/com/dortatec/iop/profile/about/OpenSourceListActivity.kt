/*
 * Shows a list of third-party library names and, when a row is tapped, opens that library's
 * address in an in-app web page. onCreate turns the companion's name-to-address map into a list of
 * pairs and hands it to the adapter. The adapter shows each pair's name in a text row and gives
 * every row a click listener. That listener reads the pair back by position and passes the name
 * and address to ProfileRouter.startWebView. The map is static data, read only when the list is
 * built.
 */
package com.dortatec.iop.profile.about

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.ViewGroup
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.GeneralToolbarActivity
import com.dortatec.iop.profile.ProfileRouter
import com.dortatec.iop.widgets.DividerItemDecoration
import com.dortatec.iop.widgets.TextViewHolder
import com.dortatec.iop.widgets.adapter.BaseDataAdapter
import kotlinx.android.synthetic.main.activity_open_source.*

class OpenSourceListActivity : GeneralToolbarActivity() {

    // The content view must be set before recycler_view is touched, because the synthetic view
    // lookup finds nothing until the layout is inflated.
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_open_source)

        enableLeftBackAction()
        setTitle(R.string.title_third_party_open_source)

        recycler_view.layoutManager = LinearLayoutManager(this)
        recycler_view.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
        // HashMap iteration order is unspecified, so the rows do not follow the order the entries
        // are written below; each row is a Pair of (name, address).
        recycler_view.adapter = OpenSourceListAdapter(this, LIBRARIES.toList())
    }

    companion object {
        /**
         * Keys are the shown names and values are the addresses opened on tap; a repeated key
         * would keep only its last value.
         */
        val LIBRARIES: HashMap<String, String> = hashMapOf(
                "gson" to "https://github.com/google/gson",
                "hey-permission" to "https://github.com/dortatec/hey-permission",
                "okhttp3-loginterceptor" to "https://github.com/dortatec/okhttp3-loginterceptor",
                "sms-captcha" to "https://github.com/dortatec/sms-captcha",
                "retrofit" to "https://github.com/square/retrofit",
                "RxAndroid" to "https://github.com/ReactiveX/RxAndroid",
                "IconButton" to "https://github.com/msdx/IconButton",
                "AndroidSnippet" to "https://github.com/msdx/androidsnippet",
                "android-lite-orm" to "https://github.com/msdx/android-lite-orm",
                "BadgeDrawable" to "https://github.com/msdx/badge-drawable",
                "group-recycler-adapter" to "https://github.com/msdx/group-recycler-adapter",
                "hi-loadmore" to "https://github.com/msdx/hi-loadmore",
                "ThemeSkinning" to "https://github.com/msdx/themeskinning",
                "MPAndroidChart" to "https://github.com/PhilJay/MPAndroidChart",
                "AnyUnit" to "https://github.com/cloudhi/AnyUnit",
                "SwitchButton" to "https://github.com/kyleduo/SwitchButton",
                "sticky-headers-recyclerview" to "https://github.com/timehop/sticky-headers-recyclerview",
                "status-bar-compat" to "https://github.com/msdx/status-bar-compat",
                "DrawableWidget" to "https://github.com/msdx/drawablewidget",
                "CircleImageView" to "https://github.com/hdodenhof/CircleImageView",
                "glide" to "https://github.com/bumptech/glide",
                "CharacterPickerView" to "https://github.com/ImKarl/CharacterPickerView",
                "hi-chart" to "https://github.com/msdx/hi-chart",
                "jsoup" to "https://github.com/jhy/jsoup",
                "android-flowlayout" to "https://github.com/lankton/android-flowlayout",
                "NextInputs-Android" to "https://github.com/yoojia/NextInputs-Android",
                "android-Ultra-Pull-To-Refresh" to "https://github.com/liaohuqiu/android-Ultra-Pull-To-Refresh",
                "EventBus" to "https://github.com/greenrobot/EventBus",
                "gson-flatten" to "https://github.com/Tishka17/gson-flatten",
                "leakcanary" to "https://github.com/square/leakcanary"
        )
    }

    // The activity is held both to inflate rows from its layoutInflater and as the Context for
    // starting the web page.
    class OpenSourceListAdapter(private val activity: OpenSourceListActivity, dataSet: List<Pair<String, String>>)
        : BaseDataAdapter<TextViewHolder, Pair<String, String>>(dataSet) {
        /**
         * Only the pair's first element (the name) is shown; the address is read from the data set
         * only when the row is clicked.
         */
        override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
            holder.textView.text = getItem(position).first
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextViewHolder {
            val itemView = activity.layoutInflater.inflate(R.layout.item_recycler_open_source, parent, false)
            val viewHolder = TextViewHolder(itemView)
            // One listener is made per holder, not per bind, and it looks up the item at click
            // time, so a recycled holder opens whatever row it currently shows.
            viewHolder.itemView.setOnClickListener(OpenSourceListClickListener(viewHolder, this))
            return viewHolder
        }

        /**
         * Keeps the holder rather than a fixed position so the position is read at the moment of
         * the click.
         */
        private class OpenSourceListClickListener(private val holder: TextViewHolder, private val adapter: OpenSourceListAdapter) : View.OnClickListener {
            override fun onClick(v: View) {
                val position = holder.adapterPosition
                // adapterPosition is negative (RecyclerView.NO_POSITION, -1) when the holder is no
                // longer bound to a row, so returning here avoids calling getItem with an invalid
                // index.
                if (position < 0) return
                val item = adapter.getItem(position)
                ProfileRouter.startWebView(adapter.activity, item.first, item.second)
            }

        }
    }

}
