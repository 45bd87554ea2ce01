/*
 * Shows parking lots in a RecyclerView, marks the park whose code equals the selected code, and
 * flags parks without fleet support. setupViews must run before showParks, because setupViews
 * creates the adapter that showParks fills. A click on a row goes to the abstract onParkSelected,
 * which a subclass implements. setSelectedCode stores the code that rows are compared against when
 * they are bound.
 */
package com.dortatec.iop.manager.fleet.parks;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import kotlin.Unit;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.advanced.objects.FleetPark;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

import java.util.ArrayList;

public interface FleetParkView extends LoadingView {

    void showParks(ArrayList<FleetPark> list);

    void setupViews(View view);

    abstract class FleetParkViewBase extends BaseActivityLoadingView implements FleetParkView {

        /**
         * Compared with each park's code through TextUtils.equals, so a null here matches a park
         * whose code is also null.
         */
        private String selectedCode;

        private RecyclerView recyclerView;
        private DataClickableAdapter<FleetPark> adapter;

        @Override
        public void setupViews(View view) {
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            final View rootView = recyclerView.getRootView();
            recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));

            final DividerItemDecoration itemDecor =
                    new DividerItemDecoration(rootView.getContext(), 1);
            itemDecor.setDrawable2(AndroidExtensionsKt.getDrawable(R.drawable.divider_height_1px));
            recyclerView.addItemDecoration(itemDecor);

            final LayoutInflater layoutInflater = LayoutInflater.from(view.getContext());

            adapter = new DataClickableAdapter<FleetPark>(layoutInflater, R.layout.item_recycler_fleet_choose_park) {

                @Override
                public void bindItem(ItemViewHolder holder, int position, FleetPark record) {
                    // The park is read from the adapter by position; the record parameter is not
                    // used.
                    final FleetPark park = getItem(position);
                    holder.setText(R.id.park_name, park.getParkName());

                    // The check mark follows selectedCode at bind time, so a new code only shows
                    // on rows that are bound after it is set.
                    holder.setVisible(R.id.isChecked, TextUtils.equals(park.getParkCode(), selectedCode));

                    final boolean supportFleet = park.isSupportFleet();
                    holder.setVisible(R.id.disabled, !supportFleet);
                    // A park without fleet support shows the disabled marker and gets a
                    // non-clickable itemView; supported parks stay clickable.
                    holder.itemView.setClickable(supportFleet);
                }
            };
            // The adapter's listener is a Kotlin function that returns Unit, so the lambda ends by
            // returning Unit.INSTANCE.
            adapter.setOnItemClickListener((p, data) -> {
                onParkSelected(data);
                return Unit.INSTANCE;
            });
            recyclerView.setAdapter(adapter);
        }

        public abstract void onParkSelected(FleetPark data);

        @Override
        public void showParks(ArrayList<FleetPark> list) {
            // Replaces the adapter's items in one step; the adapter exists only after setupViews
            // has run.
            adapter.setItems(list);
        }

        /**
         * Only stores the code and does not rebind any rows.
         */
        public void setSelectedCode(String parkCode) {
            this.selectedCode = parkCode;
        }
    }

}
