package com.dortatec.iop.base.mvp

import com.dortatec.iop.base.activity.BaseActivity
import com.dortatec.iop.base.fragment.BaseFragment

interface LoadingView : BaseView {

    fun showLoading(message: Int)

    /**
     * Without an argument, loading is not cancelable.
     */
    fun showLoading(cancelable: Boolean = false)

    fun dismissLoading()


    // 辅助Activity作为View的接口实现类
    abstract class BaseActivityLoadingView : LoadingView {

        // Supplies the activity every call is forwarded to, looked up again on each call. Views
        // give it under either name, getActivity or getActivity2; each one answers the other.
        open fun getActivity(): BaseActivity = getActivity2()

        open fun getActivity2(): BaseActivity = getActivity()

        override fun showLoading(message: Int) {
            getActivity().showLoading(message)
        }

        override fun showLoading(cancelable: Boolean) {
            getActivity().showLoading(cancelable)
        }

        override fun dismissLoading() {
            getActivity().dismissLoading()
        }
    }

    // 辅助Presenter实现一些有用的功能
    abstract class PresenterLoadingView : LoadingView {

        /**
         * Supplies the fragment each call is forwarded to; a message goes through
         * showLoadingWithMessage.
         */
        protected abstract fun getPresenter(): BaseFragment

        override fun showLoading(message: Int) {
            val fragment = getPresenter()
            fragment.showLoadingWithMessage(message)
        }

        override fun showLoading(cancelable: Boolean) {
            getPresenter().showLoading()
        }

        override fun dismissLoading() {
            getPresenter().dismissLoading()
        }
    }
}
