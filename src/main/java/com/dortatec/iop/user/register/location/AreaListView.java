/*
 * Page-list view for AreaVO entries that reports a tapped area to the abstract onAreaSelected.
 * createAdapter delegates to createAdapter4, which builds an AreaAdapter on the item_recycler_text
 * layout and attaches a two-argument Kotlin function as its click listener. The listener unboxes
 * the position, casts the item and forwards only the item. addDivider keeps the base divider and
 * then applies top padding to the list.
 */
package com.dortatec.iop.user.register.location;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

import com.dortatec.iop.R;
import com.dortatec.iop.base.mvp.PageListView;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;

public interface AreaListView extends PageListView<AreaVO> {

    abstract class AreaListPresenter extends PageListView.BasePageListView<AreaVO> implements AreaListView {

        @Override
        public BaseDataAdapter createAdapter(Context context, LayoutInflater inflater) {
            return (BaseDataAdapter) createAdapter4(context, inflater);
        }

        @Override
        protected void addDivider(Context context, RecyclerView recyclerView) {
            super.addDivider(context, recyclerView);
            setTopPadding(context, recyclerView);
        }

        protected DataClickableAdapter< AreaVO> createAdapter4(Context context, LayoutInflater inflater) {
            // The same inflater is passed both as the adapter's outer inflater and as its row
            // inflater.
            AreaAdapter areaAdapter = new AreaAdapter(inflater, inflater, R.layout.item_recycler_text);
            // Forwards item clicks to onAreaSelected
            final class AreaClickListener extends Lambda implements kotlin.jvm.functions.Function2 {


                /**
                 * The arity of 2 matches the Function2 interface, which takes position and item.
                 */
                AreaClickListener() {
                    super(2);
                }

                @Override
                public Object invoke(Object position, Object data) {
                    // The adapter passes the position boxed as a Number and the item as Object, so
                    // both are converted before dispatch.
                    onItemClick(((Number) position).intValue(), (AreaVO) data);
                    // Function2 must return an object, so the Kotlin Unit singleton stands in for
                    // no result.
                    return Unit.INSTANCE;
                }

                public final void onItemClick(int position, AreaVO data) {
                    // The position is dropped; only the tapped AreaVO reaches the subclass.
                    AreaListPresenter.this.onAreaSelected(data);
                }
            }
            areaAdapter.setOnItemClickListener(new AreaClickListener());
            return areaAdapter;
        }

        public abstract void onAreaSelected(AreaVO area);
    }
}
