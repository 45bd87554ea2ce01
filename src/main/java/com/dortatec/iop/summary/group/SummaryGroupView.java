/*
 * Defines the summary screen's view contract and an abstract presenter base that owns the list,
 * the chosen park and a 60-second reload timer. initView registers with the EventBus, picks the
 * park saved under the "select_all" preference (or else the first stored park), and builds a
 * RecyclerView with a single header that shows summary, message and tip. Park events replace the
 * park and call loadData, which subclasses supply; the show methods store each result and redraw
 * header position 0. refresh ends the pull-to-refresh and arms the timer again, while pause and
 * resume decide whether the timer may be armed.
 */
package com.dortatec.iop.summary.group;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.message.objects.HomeMessage;
import com.dortatec.iop.api.services.message.objects.ParkTip;
import com.dortatec.iop.api.services.stat.objects.HomeSummary;
import com.dortatec.iop.api.services.stat.objects.ParkSummary;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.error.ErrorSubscriber;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.database.ParkPreference;
import com.dortatec.iop.database.ParkRepository;
import com.dortatec.iop.summary.PullRefreshBase;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public interface SummaryGroupView extends BaseView {

    Fragment getFragment();

    void showHomeMessage(HomeMessage message);

    void showParkTip(ParkTip tip);

    void showParkInfo(User.ParkInfo park);

    void showSummary(HomeSummary summary);

    void refresh();

    abstract class SummaryGroupPresenter extends PullRefreshBase implements SummaryGroupView {
        /**
         * Companion with only a private constructor and no members.
         */
        public static final SummaryPresenterCompanion Companion = new SummaryPresenterCompanion();
        /**
         * The latest results are kept so the header can bind them again whenever position 0 is
         * redrawn.
         */
        private HomeSummary homeSummary;
        private HomeMessage homeMessage;
        private ParkTip parkTip;
        /**
         * Gate checked by scheduleRefresh; pause clears it and resume sets it.
         */
        private boolean refreshEnabled = true;
        /**
         * At most one delayed reload is pending; each new schedule cancels the one before it.
         */
        private rx.Subscription refreshSubscription;
        private BaseDataAdapter<ParkSummaryHolder, ParkSummary> dataAdapter;
        private RecyclerView recyclerView;
        private User.ParkInfo park;
        private com.githang.adapter.HeaderWrapperAdapter headerWrapperAdapter;

        /**
         * Returns the header wrapper, not the inner adapter, so RecyclerView positions include the
         * header row.
         */
        private RecyclerView.Adapter<RecyclerView.ViewHolder> createAdapter(Context context) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            this.dataAdapter = new BaseDataAdapter<ParkSummaryHolder, ParkSummary>(null, 1, null) {
                @Override
                public ParkSummaryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = inflater.inflate(R.layout.item_recycler_summary_group_child, parent, false);
                    ParkSummaryHolder holder = new ParkSummaryHolder(view);
                    holder.itemView.setOnClickListener(
                            (View.OnClickListener) (new View.OnClickListener() {
                                @Override
                                public final void onClick(View clicked) {

                                    // Maps the wrapper's position back to an index in the inner
                                    // list; a negative result means the click is not on a list
                                    // item and is ignored.
                                    int position = SummaryGroupPresenter.this.headerWrapperAdapter.getWrappedPosition(holder.getAdapterPosition());
                                    if (position < 0) {
                                        return;
                                    }

                                    ParkSummary parkSummary = getItem(position);
                                    // A click opens that park, using a ParkInfo built from the
                                    // item's park code and name.
                                    User.ParkInfo park = new User.ParkInfo(parkSummary.getParkCode(), parkSummary.getParkName());
                                    SummaryGroupPresenter.this.showParkInfo(park);
                                }
                            }));
                    return holder;
                }

                @Override
                public void onBindViewHolder(ParkSummaryHolder holder, int position) {
                    holder.bind(getItem(position));
                }
            };
            this.headerWrapperAdapter = new SummaryHeaderAdapter(dataAdapter, inflater);
            return headerWrapperAdapter;
        }

        /**
         * Cancels only a subscription that exists and is still active, so calling it with null or
         * twice is harmless.
         */
        private void unsubscribe(rx.Subscription subscription) {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }

        private void scheduleRefresh() {
            // While paused no timer starts, so a load that finishes during a pause does not
            // restart the reloads.
            if (!refreshEnabled) {
                return;
            }
            unsubscribe(refreshSubscription);
            // Emits once after 60 seconds and then calls loadData; another reload is queued only
            // when scheduleRefresh runs again, from refresh or resume.
            refreshSubscription = rx.Observable.just(Integer.valueOf(0)).delay(60L, TimeUnit.SECONDS).subscribe(
                    (rx.Subscriber) (new ErrorSubscriber<Integer>(false) {
                        @Override
                        public void onNext(Integer value) {
                            SummaryGroupPresenter.this.loadData();
                        }
                    }));
        }

        @Override
        public void initView(View view) {
            super.initView(view);
            // Because the park handlers are sticky subscribers, registering here delivers the last
            // posted park events at once; unregisterEventBus undoes this.
            EventBus.getDefault().register(this);

            ArrayList<User.ParkInfo> parkList = DatabaseManager.INSTANCE.queryAll(User.ParkInfo.class);
            ParkPreference pref = ParkRepository.INSTANCE.getPreference("select_all");
            // A missing preference gives a null code, and TextUtils.equals then matches only a
            // park whose code is also null.
            String parkCode = pref != null ? pref.getCode() : null;

            User.ParkInfo select = null;
            for (User.ParkInfo parkInfo : parkList) {
                if (TextUtils.equals(parkInfo.getCode(), parkCode)) {
                    select = parkInfo;
                    break;
                }
            }
            if (select == null) {
                // Falls back to the first stored park; first throws on an empty list, so at least
                // one park must be stored before this screen opens.
                select = (User.ParkInfo) kotlin.collections.CollectionsKt.first(parkList);
            }
            park = select;
            Context context = view.getContext();
            View vv = view.findViewById(R.id.recycler_view);
            recyclerView = (RecyclerView) vv;
            RecyclerView recyclerView = this.recyclerView;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Orientation 1 means vertical, so the divider drawable adds spacing between rows; a
            // missing drawable resource throws at once.
            DividerItemDecoration decoration = new DividerItemDecoration(context, 1);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.divider_height_12dp_transparent);
            if (drawable == null) {
                throw new NullPointerException();
            }
            decoration.setDrawable(drawable);
            RecyclerView recyclerView2 = this.recyclerView;
            recyclerView2.addItemDecoration(decoration);
            RecyclerView recyclerView3 = this.recyclerView;
            recyclerView3.setAdapter(createAdapter(context));
        }

        public String getParkCode() {
            // Throws if it is called before initView has set park.
            return park.getCode();
        }

        @Override
        public void refresh() {
            // Ends the pull-to-refresh state, then queues the next timed reload.
            super.refreshComplete();
            scheduleRefresh();
        }

        public void resume() {
            refreshEnabled = true;
            scheduleRefresh();
        }

        public void pause() {
            // The flag is cleared before the cancel so nothing can re-arm the timer while paused.
            refreshEnabled = false;
            unsubscribe(refreshSubscription);
        }

        @Override
        protected void autoRefresh() {
            // Cancels the pending timed reload before the base class's auto refresh, so both do
            // not fire.
            unsubscribe(refreshSubscription);
            super.autoRefresh();
        }

        public void unregisterEventBus() {
            EventBus.getDefault().unregister(this);
        }

        @Subscribe(
                sticky = true
        )
        public final void onParkChange(ParkChooseChangeEvent event) {
            // Reloads the saved preference; if its code matches no stored park, the current park
            // is kept. loadData runs even when the park did not change.
            ArrayList<User.ParkInfo> parkList = DatabaseManager.INSTANCE.queryAll(User.ParkInfo.class);
            ParkPreference pref = ParkRepository.INSTANCE.getPreference("select_all");
            String select = pref != null ? pref.getCode() : null;

            User.ParkInfo result = null;
            for (User.ParkInfo parkInfo : parkList) {
                if (TextUtils.equals(parkInfo.getCode(), select)) {
                    result = parkInfo;
                    break;
                }
            }
            if (result == null) {
                result = park;
            }
            park = result;
            loadData();
        }

        @Subscribe(
                sticky = true
        )
        public final void onParkChoose(ParkChooseEvent event) {
            // The chosen park is also saved under "select_all", so a later initView or
            // onParkChange picks the same park.
            park = event.getParkInfo();
            ParkRepository.INSTANCE.savePreference("select_all", park);
            loadData();
        }

        @Override
        public void showParkTip(ParkTip data) {
            this.parkTip = data;
            com.githang.adapter.HeaderWrapperAdapter headerWrapperAdapter = this.headerWrapperAdapter;
            // getHeaderCount is 1, so the header sits at position 0; notifying that position makes
            // onBindHeaderViewHolder run again with the stored data.
            headerWrapperAdapter.notifyItemChanged(0);
        }

        @Override
        public void showHomeMessage(HomeMessage data) {
            this.homeMessage = data;
            com.githang.adapter.HeaderWrapperAdapter headerWrapperAdapter = this.headerWrapperAdapter;
            headerWrapperAdapter.notifyItemChanged(0);
        }

        @Override
        public void showSummary(HomeSummary data) {
            this.homeSummary = data;
            BaseDataAdapter<ParkSummaryHolder, ParkSummary> dataAdapter = this.dataAdapter;

            // The park list stays empty; only the header shows the summary.
            dataAdapter.setItems(new ArrayList<>());
            com.githang.adapter.HeaderWrapperAdapter headerWrapperAdapter = this.headerWrapperAdapter;
            headerWrapperAdapter.notifyItemChanged(0);
        }

        /**
         * Wraps the park list with exactly one header row.
         */
        public final class SummaryHeaderAdapter extends com.githang.adapter.HeaderWrapperAdapter {
            private final LayoutInflater inflater;

            @Override
            public int getHeaderCount() {
                return 1;
            }

            @Override
            protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup group, int viewType) {
                return null;
            }

            @Override
            protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int viewType) {
            }

            @Override
            protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup group, int viewType) {
                // Builds the header from item_recycler_home_header; it needs the fragment's
                // context and throws if the fragment has none.
                View itemView = inflater.inflate(R.layout.item_recycler_home_header, group, false);
                SummaryViewHolder.SummaryCompanion companion = SummaryViewHolder.companion;
                Context context = getFragment().getContext();
                if (context == null) {
                    throw new NullPointerException();
                }

                return new SummaryViewHolder(itemView, context);
            }

            @Override
            protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int viewType) {
                if (holder instanceof SummaryViewHolder) {
                    ((SummaryViewHolder) holder).bindPark(park, getFragment().getChildFragmentManager());
                    HomeSummary summary = homeSummary;
                    // Summary, message and tip are bound only once a summary has arrived, so a tip
                    // or message that comes first waits for showSummary; message and tip may still
                    // be null here.
                    if (summary != null) {
                        ((SummaryViewHolder) holder).bindSummary(summary);
                        ((SummaryViewHolder) holder).bindMessage(homeMessage);
                        ((SummaryViewHolder) holder).bindTip(parkTip);
                    }
                }
            }

            public SummaryHeaderAdapter(RecyclerView.Adapter<?> wrapped, LayoutInflater inflater) {
                super(wrapped);
                this.inflater = inflater;
            }
        }

        public static final class SummaryPresenterCompanion {
            private SummaryPresenterCompanion() {
            }

        }
    }
}
