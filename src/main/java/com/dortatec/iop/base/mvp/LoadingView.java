/*
 * Defines how a view shows and hides a loading indicator. Every default method and alias funnels
 * into one of three abstract calls: the message form, the cancelable form, or dismissLoading.
 * DefaultImpls turns a mask-flagged cancelable argument into a concrete value before calling the
 * view, and its two final subclasses only carry those static methods. The two abstract adapters
 * forward the three calls to a BaseActivity or to the BaseFragment from getPresenter, looking it
 * up again on every call.
 */
package com.dortatec.iop.base.mvp;

import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.fragment.BaseFragment;

public interface LoadingView extends BaseView {

    void showLoading(int message);

    void showLoading(boolean cancelable);

    void dismissLoading();

    /**
     * With no argument, the indicator is shown as not cancelable.
     */
    default void showLoading() {
        showLoading(false);
    }

    // The names that presenters of other builds call the same three by.
    default void showLoading2(int message) {
        showLoading(message);
    }

    default void showLoading3(boolean cancelable) {
        showLoading(cancelable);
    }

    default void showLoading3() {
        showLoading(false);
    }

    default void showLoading5() {
        showLoading(false);
    }

    default void dismissLoading2() {
        dismissLoading();
    }

    default void hideLoading() {
        dismissLoading();
    }

    /**
     * The default-argument form of showLoading(cancelable) that presenters call: bit 1 of mask
     * marks cancelable as not given, which then falls back to false.
     */
    class DefaultImpls {
        /**
         * The constructor is protected so the two final classes below can extend it; all its
         * methods are static, so no instance is needed.
         */
        protected DefaultImpls() {
        }

        public static void showLoading$default(LoadingView view, boolean cancelable, int mask, Object unused) {
            // For example, mask 1 with cancelable true gives showLoading(false), while mask 0
            // passes true through unchanged.
            view.showLoading((mask & 1) != 0 ? false : cancelable);
        }

        /**
         * Each alias takes the same four arguments and delegates here, so the mask rule lives in
         * one place.
         */
        public static void showLoading(LoadingView view, boolean cancelable, int mask, Object unused) {
            showLoading$default(view, cancelable, mask, unused);
        }

        public static void showLoading2(LoadingView view, boolean cancelable, int mask, Object unused) {
            showLoading$default(view, cancelable, mask, unused);
        }

        public static void showLoading2$default(LoadingView view, boolean cancelable, int mask, Object unused) {
            showLoading$default(view, cancelable, mask, unused);
        }

        public static void showLoading3(LoadingView view, boolean cancelable, int mask, Object unused) {
            showLoading$default(view, cancelable, mask, unused);
        }

        public static void showLoading3$default(LoadingView view, boolean cancelable, int mask, Object unused) {
            showLoading$default(view, cancelable, mask, unused);
        }

        public static void showLoadingDialog(LoadingView view, boolean cancelable, int mask, Object unused) {
            showLoading$default(view, cancelable, mask, unused);
        }
    }

    /**
     * Exposes the same static helpers under another name; its private constructor keeps it from
     * being instantiated.
     */
    final class LoadingViewDefaults extends DefaultImpls {
        private LoadingViewDefaults() {
        }
    }

    final class LoadingDefaults extends DefaultImpls {
        private LoadingDefaults() {
        }
    }

    // 辅助Activity作为View的接口实现类
    abstract class BaseActivityLoadingView implements LoadingView {

        // Supplies the activity every call is forwarded to, looked up again on each call. Views
        // give it under either name, getActivity or getActivity2; each one answers the other.
        public BaseActivity getActivity() {
            return getActivity2();
        }

        public BaseActivity getActivity2() {
            return getActivity();
        }

        @Override
        public void showLoading(int message) {
            // The message form always passes false as the activity's second argument.
            getActivity().showLoading(message, false);
        }

        @Override
        public void showLoading(boolean cancelable) {
            getActivity().showLoading(cancelable);
        }

        @Override
        public void dismissLoading() {
            getActivity().dismissLoading();
        }
    }

    // 辅助Presenter实现一些有用的功能
    abstract class PresenterLoadingView implements LoadingView {

        /**
         * This is called on every forwarded call, so it must return a live fragment whenever
         * loading is shown or dismissed.
         */
        protected abstract BaseFragment getPresenter();

        @Override
        public void showLoading(int message) {
            BaseFragment fragment = getPresenter();
            fragment.showLoadingWithMessage(message);
        }

        @Override
        public void showLoading(boolean cancelable) {
            // The cancelable flag is not passed on; the fragment's no-argument showLoading
            // decides.
            getPresenter().showLoading();
        }

        @Override
        public void dismissLoading() {
            getPresenter().dismissLoading();
        }
    }
}
