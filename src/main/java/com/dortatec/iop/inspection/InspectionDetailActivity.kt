/*
 * Shows the detail of one inspection, chosen by an id passed through the intent. start() puts the
 * id into the intent, onCreate reads it back, binds the views through the callback object and asks
 * the presenter to load the detail. The callback and the presenter talk both ways: the presenter
 * drives the callback, and the callback sends evaluations back to the presenter using the stored
 * id.
 */
package com.dortatec.iop.inspection

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class InspectionDetailActivity : GeneralToolbarActivity() {

    companion object {
        fun start(id: Long, context: Context) {
            context.startActivity(Intent(context, InspectionDetailActivity::class.java).apply {
                putExtra("id", id)
            })
        }
    }

    /**
     * Stays 0 until onCreate reads the extra, so submitEvaluate uses 0 if it runs earlier.
     */
    private var id: Long = 0L

    private val callback: InspectionView = object : InspectionView.BaseInspectionView() {
        override fun submitEvaluate(score: Int, content: String?) {
            presenter.submitEvaluation(id, score, content)
        }

        override fun showTitle(title: String) {
            setTitle(title)
        }

        override fun getActivity(): BaseActivity = this@InspectionDetailActivity
    }

    /**
     * Must be declared after callback, because property initializers run top to bottom and an
     * earlier position would pass an unset callback.
     */
    private val presenter = InspectionPresenter.InspectionPresenterImpl(callback)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_inspection_detail)
        enableLeftBackAction()
        // A missing "id" extra falls back to 0L.
        id = intent.getLongExtra("id", 0L)
        callback.initViews(window.decorView)
        presenter.loadDetail(id, true)
    }
}
