/*
 * Lets the user rate a feedback item identified by the "id" extra and submit an optional text
 * comment. The anonymous view reports each submission, and this activity forwards it with that id
 * to the presenter built around the same view.
 */
package com.dortatec.iop.feedback.evaluate

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dortatec.iop.R
import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.activity.GeneralToolbarActivity

class SatisfactionEvaluateActivity : GeneralToolbarActivity() {

    private var id: Long = 0L
    /**
     * Declared before evaluatePresenter because the presenter takes it as a constructor argument.
     * Its onSubmit can still use evaluatePresenter because it only runs after construction.
     */
    private val evaluateView: EvaluateView = object : EvaluateView.EvaluateViewBase() {
        override fun getActivity(): BaseActivity {
            return this@SatisfactionEvaluateActivity
        }

        override fun onSubmit(rating: Int, content: String?) {
            evaluatePresenter.submitEvaluate(id, rating, content)
        }
    }
    private val evaluatePresenter = EvaluatePresenter.EvaluatePresenterImpl(evaluateView)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_satisfaction_evaluate)
        setTitle("满意度评价")
        enableLeftBackAction()

        // Defaults to 0L when the activity is started without the extra, for example not through
        // start.
        id = intent.getLongExtra("id", 0L)

        evaluateView.initView(window.decorView)
    }

    companion object {

        fun start(id: Long, context: Context) {
            val intent = Intent(context, SatisfactionEvaluateActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }

    }
}
