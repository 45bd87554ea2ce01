/*
 * Defines a presenter contract whose single operation is unsubscribeAll. A base class holds the
 * view and tracks RxJava subscriptions through weak references. addSubscription first prunes
 * entries that were collected or already unsubscribed, then stores the new one. unsubscribeAll
 * ends every live subscription and empties the list. Several alias methods forward to the same
 * add, unsubscribe and scheduler-transformer code. The one shared transformer subscribes on the IO
 * scheduler and observes on the Android main thread.
 */
package com.dortatec.iop.base.mvp

import rx.Observable
import rx.Subscription
import java.lang.ref.WeakReference

interface Presenter<T: BaseView> {

    open class BasePresenter<T: BaseView> protected constructor(
            view: BaseView
    ): Presenter<T> {

        // Taken as any BaseView, since some presenters hand their view up cast to BaseView.
        @Suppress("UNCHECKED_CAST")
        open val view: T = view as T

        /**
         * Weak references keep the list from holding subscriptions reachable; a collected entry is
         * skipped by unsubscribeAll and dropped when pruned.
         */
        private val subscriptions = ArrayList<WeakReference<Subscription>>()

        private fun removeUnsubscribed() {
            val iterator = subscriptions.iterator()
            while (iterator.hasNext()) {
                val value = iterator.next().get()
                // Iterator.remove allows deleting during traversal without a
                // ConcurrentModificationException.
                if (null == value || value.isUnsubscribed) {
                    iterator.remove()
                }
            }
        }

        override fun unsubscribeAll() {
            for (next in subscriptions) {
                val value = next.get()
                if (null != value && !value.isUnsubscribed) {
                    value.unsubscribe()
                }
            }
            // Clearing leaves the presenter able to register new subscriptions afterwards.
            subscriptions.clear()
        }

        protected fun unsubscribeSubscription(subscription: Subscription?) {
            // Does nothing for null or already-unsubscribed subscriptions, so calling it twice is
            // harmless.
            if (null != subscription && !subscription.isUnsubscribed) {
                subscription.unsubscribe()
            }
        }

        fun addSubscription(subscription: Subscription) {
            // Pruning on every add keeps the list to live subscriptions plus the new one.
            removeUnsubscribed()
            subscriptions.add(WeakReference(subscription))
        }

        // The names that presenters of other builds call the same steps by.
        fun add(subscription: Subscription) = addSubscription(subscription)

        fun registerSubscription(subscription: Subscription) = addSubscription(subscription)

        protected fun remove(subscription: Subscription?) = unsubscribeSubscription(subscription)

        protected fun removeSubscription(subscription: Subscription?) = unsubscribeSubscription(subscription)

        protected fun safeUnsubscribe(subscription: Subscription?) = unsubscribeSubscription(subscription)

        protected fun <D> transformer(): Observable.Transformer<D, D> = getSchedulerTransformer()

        protected fun <D> getTransformer(): Observable.Transformer<D, D> = getSchedulerTransformer()

        protected fun <D> applySchedulers(): Observable.Transformer<D, D> = getSchedulerTransformer()

        /**
         * Returns the receiver so a chain can end in it, e.g.
         * observable.subscribe(...).addTo(this). Being declared inside the class, it is callable
         * only within a BasePresenter scope.
         */
        fun Subscription.addTo(presenter: BasePresenter<T>): Subscription {
            presenter.addSubscription(this)
            return this
        }

        @Suppress("UNCHECKED_CAST")
        protected fun <D> getSchedulerTransformer(): Observable.Transformer<D, D> {
            // One transformer instance serves every D; the cast works because it only changes
            // schedulers and never reads item values.
            return schedulerTransformer as Observable.Transformer<D, D>
        }

        companion object {
            // 为 Observable 指定调度器的通用转换器
            private val schedulerTransformer: Observable.Transformer<Any, Any> = Observable.Transformer { observable ->
                observable.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            }
        }

    }

    /**
     * BasePresenter implements this by unsubscribing and forgetting every tracked subscription.
     */
    fun unsubscribeAll()
}
