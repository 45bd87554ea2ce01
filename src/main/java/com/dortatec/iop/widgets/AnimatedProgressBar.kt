/*
 * Animates progress changes by running a ValueAnimator from the current progress to the new value
 * and passing each frame to the base setProgress. A duration of zero, the default when the
 * attribute is missing, applies changes at once.
 */
package com.dortatec.iop.widgets

import com.dortatec.iop.R

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * 可以设置动画效果的ProgressBar
 */
class AnimatedProgressBar(context: Context, attrs: AttributeSet?)
    : android.widget.ProgressBar(context, attrs) {

    private val animator = ValueAnimator()
    private val duration: Int

    init {
        context.obtainStyledAttributes(attrs, R.styleable.AnimatedProgressBar).apply {
            duration = this.getInt(0, 0)
            recycle()
        }
        // Goes to super so that animated frames do not re-enter the override and restart the
        // animator.
        animator.addUpdateListener { super.setProgress(it.animatedValue as Int) }
        animator.duration = duration.toLong()
    }

    override fun setProgress(progress: Int) {
        if (duration == 0) {
            super.setProgress(progress)
        } else {
            if (animator.isStarted || animator.isRunning) {
                animator.cancel()
            }
            animator.setIntValues(this.progress, progress)
            animator.start()
        }
    }
}
