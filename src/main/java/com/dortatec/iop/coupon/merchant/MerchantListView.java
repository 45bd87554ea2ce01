/*
 * Activity-backed merchant list. showMerchants fills a single-choice adapter and checks the row
 * whose id equals the preselected one. A row tap returns the tapped merchant to the calling
 * activity as a result and finishes it. The class is also the adapter's item creator, building and
 * binding each row holder.
 */
package com.dortatec.iop.coupon.merchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.android.snippet.adapter.ChoiceListAdapter;
import com.githang.android.snippet.adapter.ItemCreator;
import com.githang.android.snippet.adapter.ItemHolder;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.coupon.objects.Merchant;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.base.mvp.LoadingView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 商户列表
 */
public interface MerchantListView extends LoadingView {

    void showMerchants(List<Merchant> list, String selectedId);

    abstract class MerchantListViewImpl extends BaseActivityLoadingView implements
            ItemCreator,
            MerchantListView {

        /**
         * The position i is ignored: every row gets the same layout, inflated against parent
         * without attaching to it.
         */
        public com.githang.android.snippet.adapter.ChoiceListAdapter.DefaultChoiceView createItemHolder2(int i, ViewGroup parent) {
            final View view = getActivity2().getLayoutInflater()
                    .inflate(R.layout.item_list_merchant, parent, false);
            ChoiceListAdapter.DefaultChoiceView holder = new ChoiceListAdapter.DefaultChoiceView(getActivity2(), view);
            // 设置 choiceId ，因为已经使用 setItemChecked 了
            holder.setChoiceId(R.id.name);
            holder.hold(R.id.name);
            return holder;
        }

        @Override
        public ItemHolder createHolder(int i, ViewGroup parent) {
            // The adapter's entry point, narrowed to the typed builder above.
            return createItemHolder2(i, parent);
        }

        public void bindItem(int i, ChoiceListAdapter.DefaultChoiceView holder, Merchant data) {
            ((TextView) holder.findViewById(R.id.name)).setText(data.getName());
        }

        @Override
        public void bindData(int i, ItemHolder holder, Object data) {
            // The casts assume the adapter holds only Merchant items and holders made by
            // createHolder.
            bindItem(i, (ChoiceListAdapter.DefaultChoiceView) holder, (Merchant) data);
        }

        private ListView listView;
        private ChoiceListAdapter<Merchant, ChoiceListAdapter.DefaultChoiceView> adapter;

        @Override
        public void initView(View view) {
            // Must run before showMerchants, which uses both listView and adapter.
            listView = view.findViewById(R.id.list_view);
            adapter = new ChoiceListAdapter<>(this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view1, position, id) -> {
                // Positions map straight into the list given to showMerchants, so position 0 is
                // the "all" entry.
                final Merchant data = (Merchant) adapter.getItem(position);
                // 选择了商户
                BaseActivity activity = getActivity2();
                // The merchant travels as a Parcelable extra under "extra-data", so Merchant must
                // be Parcelable or the cast fails.
                activity.setResult(Activity.RESULT_OK,
                        new Intent().putExtra("extra-data", (Parcelable) data));
                activity.finish();
            });
        }

        @Override
        public void showMerchants(List<Merchant> list, String selectedId) {
            adapter.updateData(list);
            adapter.notifyDataSetChanged();
            // Stays -1 when no id matches. Example: for [ALL, A, B] with selectedId equal to B's
            // id, the loop stops at i = 2.
            int checkedIndex = -1;
            {
                int i = 0;
                for (Merchant merchant : list) {
                    if (Intrinsics.areEqual(merchant.getId(), selectedId)) {
                        checkedIndex = i;
                        break;
                    }
                    i++;
                }
            }
            // The index counts positions in the list passed in, including the leading "all" entry
            // added by the presenter.
            listView.setItemChecked(checkedIndex, true);
        }
    }
}
