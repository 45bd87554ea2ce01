/*
 * Fragment that pages through messages of one read type, taken from its "read_type" argument. The
 * callback field is the PageListView that both the presenter and the list adapter report to. It
 * forwards item taps to the message detail screen and page requests to the presenter. The list is
 * refreshed when the view is created and again on every resume. Subscriptions are dropped when the
 * view is destroyed.
 */
package com.dortatec.iop.profile.notification;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.api.services.message.objects.Message;
import com.dortatec.iop.base.fragment.RecyclerFragment;
import com.dortatec.iop.base.mvp.PageListView;

import java.util.HashMap;

public final class MessageListFragment extends RecyclerFragment<Message> {
    public static final MessageListFragmentCompanion Companion = new MessageListFragmentCompanion(null);
    /**
     * Declared before presenter so it is already assigned when the presenter field's initializer
     * passes it in, since field initializers run in textual order.
     */
    private final MessageListView.MessageListViewImpl callback = new MessageListView.MessageListViewImpl() {
        @Override
        public void onItemClick(Message record) {
            Intrinsics.checkParameterIsNotNull(record, "record");
            MessageDetailActivity.Companion companion = MessageDetailActivity.Companion;
            Context context = MessageListFragment.this.getContext();
            if (context == null) {
                // getContext() is null once the fragment is detached, so a tap arriving then
                // throws instead of starting the activity.
                Intrinsics.throwNpe();
            }
            Intrinsics.checkExpressionValueIsNotNull(context, "context!!");
            companion.startByRecordId(context, record.getId());
        }

        @Override
        public void requestPage(boolean refresh) {
            // Passes the current messageType, which stays 0 until onViewCreated has read the
            // arguments.
            MessageListFragment.getPresenter(MessageListFragment.this).loadMessages(refresh, MessageListFragment.getMessageType(MessageListFragment.this));
        }

        @Override
        public int getReadType() {
            return MessageListFragment.getMessageType(MessageListFragment.this);
        }
    };
    /**
     * Defaults to 0 and is set from the arguments in onViewCreated. It is read through the static
     * accessor by the anonymous callback.
     */
    private int messageType;
    private final MessageListPresenter presenter = new MessageListPresenter.MessageListPresenterImpl(this.callback);
    private HashMap viewCache;

    public static final class MessageListFragmentCompanion {
        private MessageListFragmentCompanion() {
        }

        public MessageListFragmentCompanion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Stores the type under "read_type", the key that onViewCreated reads back with a default
         * of 0.
         */
        public final MessageListFragment newInstance(int type) {
            MessageListFragment messageListFragment = new MessageListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("read_type", type);
            messageListFragment.setArguments(bundle);
            return messageListFragment;
        }
    }

    public static final int getMessageType(MessageListFragment fragment) {
        return fragment.messageType;
    }

    public static final MessageListPresenter getPresenter(MessageListFragment fragment) {
        return fragment.presenter;
    }

    /**
     * Looks ids up within the fragment's root view. Before the view exists, or after it is gone,
     * it returns null and caches nothing.
     */
    @Override
    public View getCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        view = getView();
        if (view == null) {
            return null;
        }
        view = view.findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    @Override
    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }

    @Override
    protected PageListView<Message> getListView() {
        return this.callback;
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super tears the view down, so no pending response reaches a list
        // whose views are being destroyed.
        this.presenter.unsubscribeAll();
        super.onDestroyView();
        // Clearing the cache keeps views from the destroyed hierarchy from being returned after
        // the view is recreated.
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onViewCreated, each time as a
        // refresh.
        this.presenter.loadMessages(true, this.messageType);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, bundle);
        // The bundle parameter is reused to hold the fragment arguments. Without arguments or the
        // key, messageType is 0.
        bundle = getArguments();
        int messageType = 0;
        if (bundle != null) {
            messageType = bundle.getInt("read_type", 0);
        }
        this.messageType = messageType;
        this.presenter.loadMessages(true, this.messageType);
    }
}
