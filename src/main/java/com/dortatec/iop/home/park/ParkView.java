/*
 * Sets up the park list screen. initView loads cached parks from the database into a ParkAdapter
 * and builds a vibrating drag callback. An ItemTouchHelper shared by the adapter and the
 * RecyclerView wraps that callback. Row taps reach the subclass's selectPark only outside edit
 * mode. initView must run before getParks or setEditable, because both read the adapter it
 * creates. The adapter's own item list is the live order that drags change.
 */
package com.dortatec.iop.home.park;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.user.objects.User;
import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.database.DatabaseManager;
import com.dortatec.iop.support.vibration.VibrateTouchCallback;
import com.dortatec.iop.widgets.DividerItemDecoration;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public interface ParkView extends BaseView {

    abstract class BaseParkView implements ParkView {

        private ParkAdapter adapter;


        @NotNull
        public List<User.ParkInfo> getParks() {
            return adapter.getItems();
        }

        @Override
        public void initView(@NotNull View view) {
            final RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            final Context context = view.getContext();
            final ArrayList<User.ParkInfo> cachedParks = DatabaseManager.instance.queryAll(User.ParkInfo.class);

            final VibrateTouchCallback callback = new VibrateTouchCallback(context);
            callback.setOnMoveListener(new Function2<Integer, Integer, Unit>() {
                @Override
                public Unit invoke(Integer from, Integer to) {
                    // The two parks trade ids before they trade places, so the ids stay in
                    // position order. With id 5 at position 0 and id 9 at position 1, dragging 0
                    // to 1 moves the first park to position 1 carrying id 9. The other park moves
                    // to position 0 carrying id 5.
                    final long id = adapter.getItems().get(from).getId();
                    adapter.getItems().get(from).setId(adapter.getItems().get(to).getId());
                    adapter.getItems().get(to).setId(id);
                    Collections.swap(adapter.getItems(), from, to);
                    adapter.notifyItemMoved(from, to);
                    return Unit.INSTANCE;
                }
            });

            final ItemTouchHelper helper = new ItemTouchHelper(callback);

            adapter = new ParkAdapter(context, cachedParks, helper);
            adapter.setOnItemClickListener(new Function2<Integer, User.ParkInfo, Unit>() {
                @Override
                public Unit invoke(Integer position, final User.ParkInfo data) {
                    // While editable, taps do nothing; a park is selected only in normal mode.
                    if (!adapter.isEditable()) {
                        selectPark(data);
                    }

                    return Unit.INSTANCE;
                }
            });
            recyclerView.addItemDecoration(new DividerItemDecoration(context, 1));
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            helper.attachToRecyclerView(recyclerView);
        }

        public abstract void selectPark(@NotNull User.ParkInfo data);

        public void setEditable(boolean editable) {
            adapter.setEditable(editable);
        }
    }
}
