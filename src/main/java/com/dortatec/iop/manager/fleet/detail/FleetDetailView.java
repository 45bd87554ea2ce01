/*
 * Declares the fleet detail screen's view contract, along with a base activity view that fills the
 * screen from a FleetRecord. initViews must run before showRecord: it looks up the detail rows,
 * the two channel ViewStubs and the close button. showRecord reads those fields and throws an
 * uninitialized-property exception if any of them is still null. It writes each text row, sets the
 * status, decides whether the close button shows, inflates a titled list for each non-empty entry
 * or exit channel list, and routes close clicks to the subclass through onCloseClick.
 */
package com.dortatec.iop.manager.fleet.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.advanced.objects.FleetRecord;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import java.util.ArrayList;

/**
 * 车队管理-详情视图
 */
public interface FleetDetailView extends LoadingView {

    /**
     * Called by DetailPresenter once a status change gets a response.
     */
    void onStatusUpdated();

    void showRecord(FleetRecord fleetRecord);

    abstract class AbstractFleetDetailView extends BaseActivityLoadingView implements FleetDetailView {

        /**
         * These row fields stay null until initViews assigns them; showRecord checks each one
         * before use.
         */
        private DetailView parkingName;
        private DetailView startTime;
        private DetailView endTime;
        private DetailView status;
        private DetailView user;
        /**
         * Stubs for the entry and exit channel lists, inflated only when the matching list has
         * items.
         */
        private ViewStub inChannelList;
        private ViewStub outChannelList;
        private Button fleetClose;

        /**
         * Builds a fresh ChannelAdapter on each call, so the entry and exit lists each get their
         * own adapter.
         */
        private BaseDataAdapter<FleetChannelHolder, FleetRecord.Channel> createChannelAdapter(Context context) {
            LayoutInflater inflater = LayoutInflater.from(context);
            return new ChannelAdapter(inflater);
        }

        /**
         * 绑定通道
         */
        private void bindChannels(ArrayList<FleetRecord.Channel> channels,
                                  ViewStub viewStub, boolean isInChannel) {
            // An empty list leaves the stub uninflated, so no title and no list appear for that
            // direction.
            if (channels.isEmpty()) {
                return;
            }
            // A ViewStub can be inflated only once, so each stub relies on being bound by a single
            // showRecord call per layout.
            View view = viewStub.inflate();
            TextView titleView = (TextView) view.findViewById(R.id.fleet_left_title);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.fleet_channel);
            // The same inflated layout serves both directions; only the title string differs.
            titleView.setText(isInChannel ? R.string.colon_fleet_in_channel : R.string.colon_fleet_out_channel);

            Context context = viewStub.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, "view.context");
            BaseDataAdapter<FleetChannelHolder, FleetRecord.Channel> inChannelAdapter = createChannelAdapter(context);

            // The layout manager and the divider take their context from the list's root view,
            // while the adapter uses the stub's context.
            View rootView = recyclerView.getRootView();
            Intrinsics.checkExpressionValueIsNotNull(rootView, "rootView");
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(rootView.getContext());
            recyclerView.setLayoutManager(layoutManager);

            View rootView1 = recyclerView.getRootView();
            Intrinsics.checkExpressionValueIsNotNull(rootView1, "rootView");
            Context context1 = rootView1.getContext();
            Intrinsics.checkExpressionValueIsNotNull(context1, "rootView.context");
            DividerItemDecoration divider = new DividerItemDecoration(context1, 1);
            Drawable drawable = AndroidExtensionsKt.getDrawable(R.drawable.divider_height_1px);
            divider.setDrawable2(drawable);
            recyclerView.addItemDecoration(divider);
            // Turns off nested scrolling, so the list does not scroll as a nested child and its
            // rows move with the enclosing layout.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter((RecyclerView.Adapter) inChannelAdapter);
            // Items are set only after the adapter is attached to the list.
            inChannelAdapter.setItems(channels);
        }

        @Override
        public void initViews(View view) {
            // Only looks up and stores views; nothing is bound to data until showRecord runs.
            Intrinsics.checkParameterIsNotNull(view, "view");
            View findViewById = view.findViewById(R.id.parking_name);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById(R.id.parking_name)");
            this.parkingName = (DetailView) findViewById;
            View findViewById2 = view.findViewById(R.id.fleet_start_time);
            Intrinsics.checkExpressionValueIsNotNull(findViewById2, "view.findViewById(R.id.fleet_start_time)");
            this.startTime = (DetailView) findViewById2;
            View findViewById3 = view.findViewById(R.id.fleet_end_time);
            Intrinsics.checkExpressionValueIsNotNull(findViewById3, "view.findViewById(R.id.fleet_end_time)");
            this.endTime = (DetailView) findViewById3;
            View findViewById4 = view.findViewById(R.id.fleet_user);
            Intrinsics.checkExpressionValueIsNotNull(findViewById4, "view.findViewById(R.id.fleet_user)");
            this.user = (DetailView) findViewById4;
            View findViewById5 = view.findViewById(R.id.fleet_status);
            Intrinsics.checkExpressionValueIsNotNull(findViewById5, "view.findViewById(R.id.fleet_status)");
            this.status = (DetailView) findViewById5;

            // The two channel stubs are stored here, not inflated; inflation waits for
            // bindChannels.
            View findViewById6 = view.findViewById(R.id.in_channel_list);
            Intrinsics.checkExpressionValueIsNotNull(findViewById6, "view.findViewById(R.id.in_channel_list)");
            this.inChannelList = (ViewStub) findViewById6;
            View findViewById7 = view.findViewById(R.id.out_channel_list);
            Intrinsics.checkExpressionValueIsNotNull(findViewById7, "view.findViewById(R.id.out_channel_list)");
            this.outChannelList = (ViewStub) findViewById7;
            View findViewById8 = view.findViewById(R.id.fleet_close);
            Intrinsics.checkExpressionValueIsNotNull(findViewById8, "view.findViewById(R.id.fleet_close)");
            this.fleetClose = (Button) findViewById8;
        }

        @Override
        public void showRecord(FleetRecord fleetRecord) {
            // Each field is copied to a local and throws an uninitialized-property exception if
            // initViews has not run yet.
            DetailView detailView = parkingName;
            if (detailView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("parkingName");
            }
            // Mask 2 forces updateVisibility to true, so a row with an empty park name, start
            // time, end time or operator name hides itself.
            DetailView.showValue$default(detailView, fleetRecord.getParkingName(), false, 2, null);
            DetailView detailView2 = startTime;
            if (detailView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("startTime");
            }
            DetailView.showValue$default(detailView2, fleetRecord.getStartTime(), false, 2, null);
            DetailView detailView3 = endTime;
            if (detailView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("endTime");
            }
            DetailView.showValue$default(detailView3, fleetRecord.getEndTime(), false, 2, null);
            DetailView detailView4 = status;
            if (detailView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("status");
            }
            // Status uses setValue, so its row always shows, with text taken from the status's
            // resource id.
            detailView4.setValue(fleetRecord.getStatus().getResId());
            DetailView detailView5 = user;
            if (detailView5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("user");
            }
            DetailView.showValue$default(detailView5, fleetRecord.getOpName(), false, 2, null);
            Button button = fleetClose;
            if (button == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fleetClose");
            }
            // The close button is hidden when the status value is 2 and shown for every other
            // value.
            button.setVisibility(fleetRecord.getStatus().getValue() == 2 ? View.GONE : View.VISIBLE);

            // A null entry or exit channel list is replaced by an empty list, which bindChannels
            // then skips.
            ArrayList<FleetRecord.Channel> inChannelArr = fleetRecord.getChannel().getInChannel();
            if (inChannelArr == null) {
                inChannelArr = new ArrayList<>();
            }
            ViewStub viewStub = inChannelList;
            if (viewStub == null) {
                Intrinsics.throwUninitializedPropertyAccessException("inChannelList");
            }
            bindChannels(inChannelArr, viewStub, true);

            ArrayList<FleetRecord.Channel> outChannelArr = fleetRecord.getChannel().getOutChannel();
            if (outChannelArr == null) {
                outChannelArr = new ArrayList<>();
            }
            ViewStub viewStub2 = outChannelList;
            if (viewStub2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("outChannelList");
            }
            bindChannels(outChannelArr, viewStub2, false);

            Button button2 = fleetClose;
            if (button2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("fleetClose");
            }
            // The listener captures this record, so a click passes the record last shown to
            // onCloseClick; another showRecord call replaces the listener.
            button2.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    AbstractFleetDetailView.this.onCloseClick(fleetRecord);
                }
            });
        }

        /**
         * 关闭按钮点击
         */
        public abstract void onCloseClick(FleetRecord fleetRecord);

        /**
         * 通道适配器
         */
        private static final class ChannelAdapter
                extends BaseDataAdapter<FleetChannelHolder, FleetRecord.Channel> {

            /**
             * Inflater built from the context given to createChannelAdapter, reused for every row.
             */
            private final LayoutInflater inflater;

            ChannelAdapter(LayoutInflater inflater) {
                this.inflater = inflater;
            }

            @Override
            public FleetChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                Intrinsics.checkParameterIsNotNull(parent, "parent");
                // With attachToRoot false, the RecyclerView adds the item view itself, while the
                // parent still supplies its layout params.
                View itemView = inflater.inflate(R.layout.item_recycler_fleet_channel, parent, false);
                Intrinsics.checkExpressionValueIsNotNull(itemView, "inflater.inflate(R.layou\u2026t_channel, parent, false)");
                return new FleetChannelHolder(itemView);
            }

            @Override
            public void onBindViewHolder(FleetChannelHolder fleetChannelHolder, int position) {
                Intrinsics.checkParameterIsNotNull(fleetChannelHolder, "holder");
                FleetRecord.Channel channel = getItem(position);
                // Each row shows only the channel's name.
                fleetChannelHolder.getChannelView().setText((CharSequence) channel.getName());
            }
        }
    }
}
