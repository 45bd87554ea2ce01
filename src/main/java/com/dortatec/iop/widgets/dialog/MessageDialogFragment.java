/*
 * Message dialog with a title, an optional message and up to two buttons, configured through
 * Builder and shown with show(FragmentManager). Builder collects strings, resolving resource ids
 * with its Context and colour resources with ContextCompat, and build copies them into a new
 * fragment through its setters. onViewCreated binds the layout views, hides the message when it is
 * empty and hides any button whose text is null. It also wires each button to call its listener
 * and then dismiss. Strings and the negative colour survive re-creation through the saved-state
 * bundle; listeners and initMessage are not saved.
 */
package com.dortatec.iop.widgets.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;

import java.util.HashMap;

/**
 * 通用消息对话框。
 */
public final class MessageDialogFragment extends DialogFragment {

    /**
     * Entry point for callers: Companion.newBuilder and its aliases return a fresh Builder.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * The four view fields are null until onViewCreated assigns them, so nothing may read them
     * before then.
     */
    private TextView titleView;

    private TextView messageView;

    private Button negativeView;

    private Button positiveView;

    /**
     * Set either by Builder.build or restored in onCreate, and read once in onViewCreated.
     */
    private String title;
    private String message;
    private String negativeText;
    private String positiveText;
    /**
     * Holds a resolved colour int, not a resource id; Builder turns the resource into a colour
     * before build.
     */
    private Integer negativeColor;
    /**
     * Optional hook run with the message view after layout; when it is set, that view is also
     * forced visible.
     */
    private kotlin.jvm.functions.Function1<? super TextView, kotlin.Unit> initMessage;
    private kotlin.jvm.functions.Function1<? super View, kotlin.Unit> negativeListener;
    private kotlin.jvm.functions.Function1<? super View, kotlin.Unit> positiveListener;
    private HashMap viewCache;
    public MessageDialogFragment() {
        super();
        // Style 1 is DialogFragment.STYLE_NO_TITLE and theme 0 keeps the default, so there is no
        // system title bar and the layout's own title view is used.
        this.setStyle(1, 0);
    }

    /**
     * These static accessors let the anonymous click listeners read the listener fields at click
     * time, not when the listeners are wired.
     */
    public static final kotlin.jvm.functions.Function1 access$getNegativeListener$p(MessageDialogFragment $this) {
        return $this.negativeListener;
    }

    public static final kotlin.jvm.functions.Function1 access$getPositiveListener$p(MessageDialogFragment $this) {
        return $this.positiveListener;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    /**
     * resId carries the button text and color a resolved colour int, both stored as given with no
     * checks.
     */
    public final void setNegativeButton(String resId, kotlin.jvm.functions.Function1<? super View, kotlin.Unit> listener,
                                        Integer color) {
        this.negativeText = resId;
        this.negativeListener = listener;
        this.negativeColor = color;
    }

    public final void setPositiveButton(String resId, kotlin.jvm.functions.Function1<? super View, kotlin.Unit> listener) {
        this.positiveText = resId;
        this.positiveListener = listener;
    }

    public final void setInitMessage(kotlin.jvm.functions.Function1<? super TextView, kotlin.Unit> _initMessage) {
        this.initMessage = _initMessage;
    }

    public final void show(FragmentManager fragmentManager) {
        Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
        // getTag() is read before the fragment is added, so a new fragment goes in under a null
        // tag. commitAllowingStateLoss lets this run after the activity has saved its state, but
        // such an add can be lost if the activity is restored.
        fragmentManager.beginTransaction().add((Fragment) this, this.getTag()).commitAllowingStateLoss();
    }

    public final void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        return inflater.inflate(R.layout.dialog_message, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After re-creation these fields come from the bundle instead of the Builder. The listener
        // fields stay null, so the buttons then only dismiss.
        if (savedInstanceState != null) {
            this.title = savedInstanceState.getString("title");
            this.message = savedInstanceState.getString("message");
            this.negativeText = savedInstanceState.getString("negativeText");
            this.positiveText = savedInstanceState.getString("positiveText");
            // containsKey keeps negativeColor null when none was saved, since getInt returns 0 for
            // a missing key.
            if (savedInstanceState.containsKey("negativeColor")) {
                this.negativeColor = savedInstanceState.getInt("negativeColor");
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", this.title);
        outState.putString("message", this.message);
        outState.putString("negativeText", this.negativeText);
        outState.putString("positiveText", this.positiveText);
        // The colour is written only when set, matching the containsKey check in onCreate.
        if (this.negativeColor != null) {
            outState.putInt("negativeColor", this.negativeColor.intValue());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        View titleView = view.findViewById(R.id.title);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "view.findViewById(R.id.title)");
        this.titleView = (TextView) titleView;
        View messageView = view.findViewById(R.id.message);
        Intrinsics.checkExpressionValueIsNotNull(messageView, "view.findViewById(R.id.message)");
        this.messageView = (TextView) messageView;
        View negativeView = view.findViewById(R.id.negative);
        Intrinsics.checkExpressionValueIsNotNull(negativeView, "view.findViewById(R.id.negative)");
        this.negativeView = (Button) negativeView;
        View positiveView = view.findViewById(R.id.positive);
        Intrinsics.checkExpressionValueIsNotNull(positiveView, "view.findViewById(R.id.positive)");
        this.positiveView = (Button) positiveView;
        Button targetNegative = this.negativeView;
        targetNegative.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View $receiver) {
                kotlin.jvm.functions.Function1 callback = MessageDialogFragment.access$getNegativeListener$p
                        (MessageDialogFragment.this);
                // The listener runs before dismissAllowingStateLoss, and the dialog is dismissed
                // even when no listener was given.
                if (callback != null) {
                    Intrinsics.checkExpressionValueIsNotNull($receiver, "v");
                    kotlin.Unit invoke = (kotlin.Unit) callback.invoke($receiver);
                }

                // Because state loss is allowed, the dismissal does not throw if the activity has
                // already saved its state.
                dismissAllowingStateLoss();
            }
        }));
        Button targetPositive = this.positiveView;
        targetPositive.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View $receiver) {
                kotlin.jvm.functions.Function1 callback = MessageDialogFragment.access$getPositiveListener$p
                        (MessageDialogFragment.this);
                if (callback != null) {
                    Intrinsics.checkExpressionValueIsNotNull($receiver, "v");
                    kotlin.Unit invoke = (kotlin.Unit) callback.invoke($receiver);
                }

                dismissAllowingStateLoss();
            }
        }));
        TextView temp = this.titleView;
        temp.setText((CharSequence) this.title);
        // TextUtils.isEmpty treats null and "" alike, so with no message the message view is
        // hidden (8 is View.GONE) and the title switches to the MessageDialogTitle appearance.
        if (TextUtils.isEmpty((CharSequence) this.message)) {
            TextView rawMessageView = this.messageView;
            rawMessageView.setVisibility(8);
            TextView titleTextView = this.titleView;
            TextViewCompat.setTextAppearance(titleTextView, R.style.MessageDialogTitle);
        } else {
            TextView messageTextView = this.messageView;
            messageTextView.setText((CharSequence) this.message);
        }

        Button negativeTextView;
        // Only a null text hides the button; an empty string would still show a blank button.
        if (this.negativeText != null) {
            negativeTextView = this.negativeView;
            negativeTextView.setText((CharSequence) this.negativeText);
        } else {
            negativeTextView = this.negativeView;
            negativeTextView.setVisibility(8);
        }

        if (this.negativeColor != null) {
            negativeTextView = this.negativeView;
            Integer _color = this.negativeColor;
            if (_color == null) {
                Intrinsics.throwNpe();
            }

            int color = _color.intValue();
            negativeTextView.setTextColor(color);
        }

        Button positiveTextView;
        if (this.positiveText != null) {
            positiveTextView = this.positiveView;
            positiveTextView.setText((CharSequence) this.positiveText);
        } else {
            positiveTextView = this.positiveView;
            positiveTextView.setVisibility(8);
        }

        // With cancelable off, back presses and outside taps leave the dialog open, so only the
        // buttons close it.
        this.setCancelable(false);
        // initMessage makes the message view visible again (0 is View.VISIBLE), even if it was
        // hidden for an empty message. That view is then passed to the callback so it can fill in
        // custom content.
        if (this.initMessage != null) {
            TextView targetTextView = this.messageView;
            targetTextView.setVisibility(0);
            kotlin.jvm.functions.Function1 initCallback = this.initMessage;
            if (initCallback != null) {
                TextView targetTextView1 = this.messageView;
                kotlin.Unit invoke1 = (kotlin.Unit) initCallback.invoke(targetTextView1);
            }
        }

    }

    /**
     * Collects dialog settings in its own fields and copies them into a new fragment on each
     * build. Resource-id setters resolve text through context right away. Colour arguments are
     * colour resource ids, resolved with ContextCompat.getColor.
     */
    public static final class Builder {

        private final Context context;

        private String title;
        private String message;
        private String negativeText;
        private String positiveText;
        private Integer negativeColor;
        private kotlin.jvm.functions.Function1<? super TextView, kotlin.Unit> initMessage;
        private kotlin.jvm.functions.Function1<? super View, kotlin.Unit> negativeListener;
        private kotlin.jvm.functions.Function1<? super View, kotlin.Unit> positiveListener;

        public Builder(Context context) {
            super();
            this.context = context;
        }

        /**
         * The negative button in the default-argument form, under the name BluetoothView calls.
         */
        public static MessageDialogFragment.Builder create(MessageDialogFragment.Builder builder, String resId,
                Integer color, kotlin.jvm.functions.Function1 listener, int mask, Object obj) {
            return setNegativeButton$default(builder, resId, color, listener, mask, obj);
        }

        public static MessageDialogFragment.Builder setNegativeButton$default
                (MessageDialogFragment.Builder builder, String resId, Integer color, kotlin.jvm.functions.Function1 listener,
                  int mask, Object obj) {
            // The default bridges check only bit 2 of mask. When it is set, color becomes null, so
            // no new colour is applied whatever was passed. Example: mask 2 with a colour given
            // leaves negativeColor as it was.
            if ((mask & 2) != 0) {
                color = (Integer) null;
            }

            return builder.setNegativeButton(resId, color, listener);
        }

        public static MessageDialogFragment.Builder setNegativeButton$default
                (MessageDialogFragment.Builder builder, int resId, Integer color, kotlin.jvm.functions.Function1 listener,
                 int mask, Object obj) {
            if ((mask & 2) != 0) {
                color = (Integer) null;
            }

            return builder.setNegativeButton(resId, color, listener);
        }

        // The Kotlin callers' two-argument forms: no colour, as the default bridges above
        public final MessageDialogFragment.Builder setNegativeButton(String resId, kotlin.jvm.functions.Function1<? super View, kotlin.Unit> listener) {
            return setNegativeButton(resId, null, listener);
        }

        public final MessageDialogFragment.Builder setNegativeButton(int resId, kotlin.jvm.functions.Function1<? super View, kotlin.Unit> listener) {
            return setNegativeButton(resId, null, listener);
        }

        public final MessageDialogFragment.Builder setTitle(int titleId) {
            // getString resolves at once with the Builder's context, so the fragment only ever
            // holds strings, which is what lets onSaveInstanceState keep them.
            this.title = this.context.getString(titleId);
            return this;
        }

        public final MessageDialogFragment.Builder setTitle(String title) {
            Intrinsics.checkParameterIsNotNull(title, "title");
            this.title = title;
            return this;
        }

        public final MessageDialogFragment.Builder setMessage(int stringId) {
            this.message = this.context.getString(stringId);
            return this;
        }

        public final MessageDialogFragment.Builder setMessage(String string) {
            Intrinsics.checkParameterIsNotNull(string, "string");
            this.message = string;
            return this;
        }

        /*
         * The short names ElectricPileContract builds its dialog with.
         */
        public final MessageDialogFragment.Builder title(String title) {
            return setTitle(title);
        }

        public final MessageDialogFragment.Builder message(String message) {
            return setMessage(message);
        }

        public final MessageDialogFragment.Builder negativeButton(String text, Integer color,
                kotlin.jvm.functions.Function1<? super View, kotlin.Unit> listener) {
            return setNegativeButton(text, color, listener);
        }

        public final MessageDialogFragment.Builder positiveButton(String text, kotlin.jvm.functions.Function1<? super View, kotlin.Unit> listener) {
            return setPositiveButton(text, listener);
        }

        public final MessageDialogFragment.Builder setPositiveButton(String resId, kotlin.jvm.functions.Function1<? super View, kotlin.Unit> listener) {
            // A null text throws here, and the int overload gets a string from getString. So a
            // positive button set through either overload has text and is shown.
            Intrinsics.checkParameterIsNotNull(resId, "resId");
            this.positiveText = resId;
            this.positiveListener = listener;
            return this;
        }

        public final MessageDialogFragment.Builder setPositiveButton(int resId, kotlin.jvm.functions.Function1<? super View, kotlin.Unit> listener) {
            this.positiveText = this.context.getString(resId);
            this.positiveListener = listener;
            return this;
        }

        public final MessageDialogFragment.Builder setNegativeButton(String resId, Integer color,
                                                                     kotlin.jvm.functions.Function1<? super View, kotlin.Unit> listener) {
            Intrinsics.checkParameterIsNotNull(resId, "resId");
            this.negativeText = resId;
            this.negativeListener = listener;
            // A null colour leaves any colour from an earlier call in place rather than clearing
            // it; otherwise the colour resource id is resolved to a colour int now.
            if (color != null) {
                this.negativeColor = ContextCompat.getColor(this.context, color.intValue());
            }

            return this;
        }

        public final MessageDialogFragment.Builder setNegativeButton(int resId, Integer color,
                                                                     kotlin.jvm.functions.Function1<? super View, kotlin.Unit> listener) {
            this.negativeText = this.context.getString(resId);
            this.negativeListener = listener;
            if (color != null) {
                this.negativeColor = ContextCompat.getColor(this.context, color.intValue());
            }

            return this;
        }

        public final MessageDialogFragment.Builder setInitMessage(kotlin.jvm.functions.Function1<? super TextView, kotlin.Unit> initMessage) {
            Intrinsics.checkParameterIsNotNull(initMessage, "initMessage");
            this.initMessage = initMessage;
            return this;
        }

        public final MessageDialogFragment build() {
            // Each build makes a new fragment and copies every field, nulls included, so parts
            // never set are hidden later by onViewCreated.
            MessageDialogFragment messageFragment = new MessageDialogFragment();
            MessageDialogFragment targetFragment = messageFragment;
            targetFragment.setTitle(this.title);
            targetFragment.setMessage(this.message);
            targetFragment.setNegativeButton(this.negativeText, this.negativeListener, this
                    .negativeColor);
            targetFragment.setPositiveButton(this.positiveText, this.positiveListener);
            targetFragment.setInitMessage(this.initMessage);
            return messageFragment;
        }

        public final void show(FragmentManager fragmentManager) {
            Intrinsics.checkParameterIsNotNull(fragmentManager, "fragmentManager");
            // Shortcut for build().show; each call adds a separate new fragment.
            this.build().show(fragmentManager);
        }
    }

    /**
     * Holds the static factory: getInstance, create and builder all forward to newBuilder, which
     * checks the context and returns a fresh Builder.
     */
    public static final class Companion {
        private Companion() {
            super();
        }

        /**
         * The DefaultConstructorMarker parameter only selects this constructor for the static
         * Companion field; the marker itself is not read.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final MessageDialogFragment.Builder getInstance(Context context) {
            return newBuilder(context);
        }

        public final MessageDialogFragment.Builder create(Context context) {
            return newBuilder(context);
        }

        public final MessageDialogFragment.Builder builder(Context context) {
            return newBuilder(context);
        }


        public final MessageDialogFragment.Builder newBuilder(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            return new MessageDialogFragment.Builder(context);
        }
    }
}
