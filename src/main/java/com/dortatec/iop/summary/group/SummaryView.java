/*
 * Defines the view contract for the all-park summary screen and a base fragment that implements it
 * with a RecyclerView. initView builds a header-wrapped adapter in which a header shows the whole
 * summary and the rows below show each park. Data arrives through showSummary, which stores the
 * summary for the header, replaces the park rows and rebinds the header, and finishRefresh ends
 * the pull-to-refresh. Clicks on the header, a row or a row's charging-pile counts open daily or
 * electric statistics only when the session grants the matching permission; otherwise a
 * no-permission toast is shown.
 */
package com.dortatec.iop.summary.group;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.githang.adapter.HeaderWrapperAdapter;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.stat.objects.AllParkSummary;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.config.UserConfig;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.manager.electric.stat.ElectricStatActivity;
import com.dortatec.iop.operation.OperationFunction;
import com.dortatec.iop.stat.StatProtocol;
import com.dortatec.iop.stat.StatService2;
import com.dortatec.iop.summary.PullRefreshBase;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import java.util.List;

public interface SummaryView extends BaseView {

    /**
     * Receives the latest summary; implementations keep it for the header and show its park list.
     */
    void showSummary(AllParkSummary data);

    /**
     * Called when loading ends so the pull-to-refresh state can be completed.
     */
    void finishRefresh();

    abstract class SummaryFragment extends PullRefreshBase implements SummaryView {

        public static final Companion Companion = new Companion();

        public Context context;

        /**
         * Created in createAdapter during initView and null before then, so showSummary must not
         * run earlier.
         */
        private BaseDataAdapter<ParkItemHolder, AllParkSummary.ItemPark> dataAdapter;

        private HeaderWrapperAdapter headerWrapperAdapter;

        private RecyclerView recyclerView;

        /**
         * The last summary passed to showSummary; the header binds from it and stays unbound while
         * it is null.
         */
        private AllParkSummary parkSummary;

        @Override
        public void initView(View view) {
            // The superclass setup runs first, then the list is wired to the view's context, which
            // later row binds use for colors.
            super.initView(view);
            this.context = view.getContext();
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
            recyclerView.setLayoutManager(layoutManager);
            // Orientation 1 is vertical, so the transparent drawable spaces the rows apart; a
            // missing drawable fails fast here rather than at draw time.
            DividerItemDecoration divider = new DividerItemDecoration(this.context, 1);
            Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.divider_height_12dp_transparent);
            if (drawable == null) {
                throw new NullPointerException();
            }
            divider.setDrawable(drawable);
            recyclerView.addItemDecoration(divider);
            recyclerView.setAdapter(createAdapter(this.context));
        }

        private final RecyclerView.Adapter<?> createAdapter(Context context) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            // Anonymous data adapter whose holders are ParkItemHolder rows; showSummary replaces
            // its items wholesale.
            this.dataAdapter = new BaseDataAdapter(null, 1, null) {

                public ParkItemHolder createItemHolder(ViewGroup parent, int viewType) {
                    View view = inflater.inflate(R.layout.item_all_park_summary, parent, false);
                    return new ParkItemHolder(view);
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                    bindItemHolder((ParkItemHolder) holder, position);
                }

                public void bindItemHolder(ParkItemHolder parkItemHolder, final int position) {
                    // The click handler reads the item again at click time, from the position
                    // captured at bind, to get its park code.
                    parkItemHolder.bind((AllParkSummary.ItemPark) getItem(position));
                    parkItemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            // Opens daily statistics for this one park only with the daily-stat
                            // permission; otherwise a toast reports the missing permission.
                            if (UserConfig.SessionHolder.isPermissionGranted(OperationFunction.DAILY_STAT.getPermission())) {
                                StatProtocol.DefaultImpls.showDailyStat$default(StatService2.INSTANCE, SummaryFragment.this.getActivity(), ((AllParkSummary.ItemPark) getItem(position)).getPark_code(), null, 0, 12, null);
                                return;
                            }
                            ToastManager toastManager = ToastManager.INSTANCE;
                            String string = SummaryFragment.this.getActivity().getString(R.string.tip_no_permmsion);
                            toastManager.showText(string);
                        }
                    });
                }

                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    return createItemHolder(parent, viewType);
                }
            };
            // The data adapter is wrapped so the single header sits ahead of the park rows; the
            // wrapper is what the RecyclerView receives and what showSummary notifies.
            RecyclerView.Adapter<?> wrappedAdapter = this.dataAdapter;
            this.headerWrapperAdapter = new HeaderAdapter(wrappedAdapter, inflater);
            return this.headerWrapperAdapter;
        }

        public final class HeaderAdapter extends HeaderWrapperAdapter {

            private final LayoutInflater layoutInflater;

            public HeaderAdapter(RecyclerView.Adapter<?> adapter, LayoutInflater layoutInflater) {
                super(adapter);
                this.layoutInflater = layoutInflater;
            }

            @Override
            public int getHeaderCount() {
                return 1;
            }

            @Override
            protected RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup, int viewType) {
                View inflate = this.layoutInflater.inflate(R.layout.item_all_park_summary_header, viewGroup, false);
                // Tapping the header opens daily statistics with an empty park code, unlike rows,
                // which pass their own park_code; the same permission check and toast apply.
                inflate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        if (UserConfig.SessionHolder.isPermissionGranted(OperationFunction.DAILY_STAT.getPermission())) {
                            StatProtocol.DefaultImpls.showDailyStat$default(StatService2.INSTANCE, SummaryFragment.this.getActivity(), "", null, 0, 12, null);
                            return;
                        }
                        ToastManager toastManager = ToastManager.INSTANCE;
                        String string = SummaryFragment.this.getActivity().getString(R.string.tip_no_permmsion);
                        toastManager.showText(string);
                    }
                });
                return new AllParkSummaryViewHolder(inflate);
            }

            @Override
            protected void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Binds only once a summary has arrived, so a layout that happens before
                // showSummary leaves the header as inflated.
                if (holder instanceof AllParkSummaryViewHolder) {
                    AllParkSummary summary = SummaryFragment.this.parkSummary;
                    if (summary != null) {
                        ((AllParkSummaryViewHolder) holder).bind(summary);
                    }
                }
            }

            // no footer
            @Override
            protected RecyclerView.ViewHolder onCreateFooterViewHolder(ViewGroup viewGroup, int viewType) {
                return null;
            }

            @Override
            protected void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        }

        @Override // com.dortatec.iop.summary.group.SummaryView
        public void showSummary(AllParkSummary allParkSummary) {
            // The summary is stored before the header is notified, because the rebind that
            // notifyItemChanged triggers reads this field.
            this.parkSummary = allParkSummary;
            BaseDataAdapter<ParkItemHolder, AllParkSummary.ItemPark> baseDataAdapter = this.dataAdapter;
            List<AllParkSummary.ItemPark> itemParks = allParkSummary.getItemParks();
            // The summary must be non-null: its park list replaces all rows of the data adapter.
            baseDataAdapter.setItems(itemParks);
            // Position 0 is the header, so this redraws the totals without touching the rows.
            this.headerWrapperAdapter.notifyItemChanged(0);
        }

        @Override // com.dortatec.iop.summary.group.SummaryView
        public void finishRefresh() {
            super.refreshComplete();
        }

        public final Context getContext() {
            return this.context;
        }

        /**
         * Row holder for one park, made inner so its colors and navigation can use the fragment's
         * context and activity.
         */
        public final class ParkItemHolder extends RecyclerView.ViewHolder {
            private final TextView bottomText;

            private final ImageView connectStateIcon;

            private final TextView connectStateText;

            private final LinearLayout electricOffLineLayout;

            private final TextView electricOffLineText;
            private final LinearLayout electricOnLineLayout;

            private final TextView electricOnLineText;
            private final View lineView;
            private final TextView parkNameView;

            public ParkItemHolder(View view) {
                super(view);
                this.parkNameView = (TextView) view.findViewById(R.id.park_name);
                this.connectStateText = (TextView) view.findViewById(R.id.tv_connect_state);
                this.connectStateIcon = (ImageView) view.findViewById(R.id.iv_connect_state);
                this.electricOnLineLayout = (LinearLayout) view.findViewById(R.id.electric_on_line);
                this.electricOnLineText = (TextView) view.findViewById(R.id.tv_electric_on_line);
                this.electricOffLineLayout = (LinearLayout) view.findViewById(R.id.electric_off_line);
                this.electricOffLineText = (TextView) view.findViewById(R.id.tv_electric_off_line);
                this.lineView = view.findViewById(R.id.line);
                this.bottomText = (TextView) view.findViewById(R.id.tv_bottom);
            }

            public final void bind(final AllParkSummary.ItemPark itemPark) {
                this.parkNameView.setText(itemPark.getName());
                // The online and offline branches each set text, color and icon, so a recycled row
                // never keeps the other state's look.
                if (itemPark.getIsOnline()) {
                    this.connectStateText.setText("在线");
                    this.connectStateText.setTextColor(ContextCompat.getColor(SummaryFragment.this.getContext(), R.color.text_green_new));
                    this.connectStateIcon.setImageResource(R.drawable.ic_park_connected);
                } else {
                    this.connectStateText.setText("离线");
                    this.connectStateText.setTextColor(ContextCompat.getColor(SummaryFragment.this.getContext(), R.color.text_red));
                    this.connectStateIcon.setImageResource(R.drawable.ic_park_disconnected);
                }
                // Counts of online and offline charging piles are shown as plain integers.
                this.electricOnLineText.setText(String.valueOf(itemPark.getCharging_pile_nums()));
                this.electricOffLineText.setText(String.valueOf(itemPark.getCharging_pile_offline_nums()));
                boolean granted = UserConfig.SessionHolder.isPermissionGranted(OperationFunction.DAILY_STAT.getPermission());
                // 0 is View.VISIBLE and 8 is View.GONE: without the daily-stat permission, the
                // divider line and bottom text are removed from the layout rather than just
                // hidden.
                int visibility = granted ? 0 : 8;
                this.lineView.setVisibility(visibility);
                this.bottomText.setVisibility(visibility);
                // Both pile-count areas lead to the same electric statistics for this park;
                // listeners are replaced on every bind, so a recycled row points at its current
                // park.
                this.electricOnLineLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        openElectricStat(itemPark.getPark_code());
                    }

                });
                this.electricOffLineLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        openElectricStat(itemPark.getPark_code());
                    }

                });
            }

            /**
             * Starts ElectricStatActivity for the park only when the electric-stat permission is
             * granted, and otherwise shows the no-permission toast.
             */
            private final void openElectricStat(String parkCode) {
                if (UserConfig.SessionHolder.isPermissionGranted(OperationFunction.ELECTRIC_STAT.getPermission())) {
                    ElectricStatActivity.Companion.start(SummaryFragment.this.getActivity(), parkCode);
                } else {
                    ToastManager toastManager = ToastManager.INSTANCE;
                    String string = SummaryFragment.this.getActivity().getString(R.string.tip_no_permmsion);
                    toastManager.showText(string);
                }
            }
        }

        public static final class Companion {
            private Companion() {
            }
        }
    }

    /**
     * Declared on the contract so the row and header click handlers can reach the hosting activity
     * for navigation and strings.
     */
    Activity getActivity();

}
