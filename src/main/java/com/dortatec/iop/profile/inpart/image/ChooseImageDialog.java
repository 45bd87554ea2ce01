/*
 * Shows a dialog fragment with two image choices and a close action, and reports a pick as the
 * number 1 or 2 through a callback the caller supplies. Callers get an instance from the companion
 * factory, set the callback with setOnImageSelected, then call show. onCreateView inflates the
 * layout, onStart resizes and positions the window, and onViewCreated wires the clicks through
 * findViewCached. The per-id cache behind findViewCached is emptied in onDestroyView, so a
 * recreated view is looked up afresh. Tapping the outer layout or the close text dismisses the
 * dialog, while tapping a choice only invokes the callback.
 */
package com.dortatec.iop.profile.inpart.image;

import com.dortatec.iop.R;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;


import java.util.HashMap;

public final class ChooseImageDialog extends AppCompatDialogFragment {

    public static final Companion Companion = new Companion(null);

    /**
     * When this is null, picks are ignored. The field is stored with a wildcard input type and
     * handed back by getOnImageSelected through an unchecked cast.
     */
    private Function1<? super Integer, Unit> onImageSelected;
    private HashMap viewCache;

    /**
     * Returns the view with id i under the fragment's root view and caches each lookup by id.
     * While getView() is null it returns null and caches nothing. An id that finds nothing stores
     * null, which reads as a miss, so that lookup is repeated on the next call.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = getView();
            if (view == null) {
                return null;
            }
            view = view.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    public final void show(FragmentManager manager) {
        // The transaction tag is the fragment's current tag, taken at the time show is called.
        show(manager, getTag());
    }

    public final void setOnImageSelected(Function1<? super Integer, Unit> listener) {
        this.onImageSelected = listener;
    }

    public final Function1<Integer, Unit> getOnImageSelected() {
        return (Function1<Integer, Unit>) this.onImageSelected;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The style is set in onCreate, before the dialog is built, so the BottomDialog theme
        // applies to it.
        setStyle(1, R.style.BottomDialog);
    }

    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.dialog_bottom_choose_image, viewGroup, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // The check throws if the fragment has no dialog at this point.
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        Window window = dialog.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        // The edited attributes only take effect once they are written back with setAttributes.
        // Doing this in onStart means the window exists and the layout is reapplied on every
        // start.
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        attributes.gravity = 80;
        window.setAttributes(attributes);
    }

    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        ((LinearLayout) findViewCached(R.id.bottom_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ChooseImageDialog.this.dismiss();
            }
        });
        ((TextView) findViewCached(R.id.tv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ChooseImageDialog.this.dismiss();
            }
        });
        ((TextView) findViewCached(R.id.tv_image_1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // Without a listener a pick does nothing. Picks never call dismiss() themselves.
                Function1<Integer, Unit> listener = ChooseImageDialog.this.getOnImageSelected();
                if (listener != null) {
                    listener.invoke(1);
                }
            }
        });
        ((TextView) findViewCached(R.id.tv_image_2)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                Function1<Integer, Unit> listener = ChooseImageDialog.this.getOnImageSelected();
                if (listener != null) {
                    listener.invoke(2);
                }
            }
        });
    }

    /**
     * Kotlin callers reach the companion's factory under both of its names.
     */
    public static ChooseImageDialog create() {
        return Companion.create();
    }

    public static ChooseImageDialog newInstance() {
        return Companion.create();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each call returns a new instance with no callback set.
         */
        public ChooseImageDialog create() {
            return new ChooseImageDialog();
        }
    }
}
