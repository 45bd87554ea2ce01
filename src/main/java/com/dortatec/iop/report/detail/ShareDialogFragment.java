/*
 * Shows the share bottom sheet and turns taps on its two text buttons into calls on an optional
 * ShareListener. onCreateView inflates the layout, onViewCreated looks up both buttons through a
 * per-id view cache and attaches a click listener to each, and each listener reads the fragment's
 * listener through a static accessor before closing the sheet. The view cache holds views of the
 * current view hierarchy only, so onDestroyView empties it. setListener may be called before or
 * after the view exists, because the click handlers read the field at click time.
 */
package com.dortatec.iop.report.detail;

import com.dortatec.iop.R;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;


import java.util.HashMap;

/**
 * Bottom sheet with two share targets; the listener is optional and both buttons still call dismiss()
 * when it is unset.
 */
public final class ShareDialogFragment extends BottomSheetDialogFragment {

    /**
     * Maps Integer view ids to found views; created lazily on the first lookup.
     */
    private HashMap viewCache;

    private ShareListener listener;

    public interface ShareListener {
        void onSendToMoments();

        void onSendToWechat();
    }

    /**
     * Holds the fragment so the click can reach both its listener and dismiss().
     */
    static final class WechatClickListener implements View.OnClickListener {

        final ShareDialogFragment fragment;

        WechatClickListener(ShareDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            // The listener may never have been set, so a click with no listener only runs dismiss().
            ShareListener listener = ShareDialogFragment.getListener(this.fragment);
            if (listener != null) {
                listener.onSendToWechat();
            }
            this.fragment.dismiss();
        }
    }

    /**
     * Same flow as the WeChat handler, but calls onSendToMoments.
     */
    static final class MomentsClickListener implements View.OnClickListener {

        final ShareDialogFragment fragment;

        MomentsClickListener(ShareDialogFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onClick(View view) {
            ShareListener listener = ShareDialogFragment.getListener(this.fragment);
            if (listener != null) {
                listener.onSendToMoments();
            }
            this.fragment.dismiss();
        }
    }

    /**
     * Static accessor that the nested click handlers use to read the private listener field.
     */
    public static final ShareListener getListener(ShareDialogFragment fragment) {
        return fragment.listener;
    }

    // Finds a view in the fragment's root view and caches it by id.
    public View findCachedView(int idRes) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View it = (View) this.viewCache.get(Integer.valueOf(idRes));
        // A cached null counts as a miss, so ids not found earlier are looked up again.
        if (it == null) {
            View view = getView();
            // Before onCreateView or after the view is destroyed there is no root view; null is
            // returned and nothing is cached.
            if (view == null) {
                return null;
            }
            it = view.findViewById(idRes);
            this.viewCache.put(Integer.valueOf(idRes), it);
        }
        return it;
    }

    public final void setListener(ShareListener shareListener) {
        // Null is rejected, so this method can replace the listener but cannot clear it.
        Intrinsics.checkParameterIsNotNull(shareListener, "listener");
        this.listener = shareListener;
    }

    /**
     * Called from onDestroyView so a recreated view never gets views from the old hierarchy out of
     * the cache.
     */
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the dialog machinery attaches the returned view itself.
        return layoutInflater.inflate(R.layout.dialog_share, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // The root view exists by now, so the lookups below find the buttons; each is cast to
        // TextView and a missing id would fail here.
        Intrinsics.checkParameterIsNotNull(view, "view");
        ((TextView) findCachedView(R.id.send_to_wechat)).setOnClickListener(new WechatClickListener(this));
        ((TextView) findCachedView(R.id.send_to_moments)).setOnClickListener(new MomentsClickListener(this));
    }
}
