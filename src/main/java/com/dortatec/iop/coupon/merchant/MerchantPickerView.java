package com.dortatec.iop.coupon.merchant;

import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.githang.android.snippet.a.a_2;
import com.githang.android.snippet.a.b_2;
import com.githang.android.snippet.a.c_2;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.coupon.objects.Merchant;
import com.dortatec.iop.base.mvp.LoadingView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * 商户列表
 */
public interface MerchantPickerView extends LoadingView {

    void onMerchantSelected(Merchant merchant);

    void showMerchants(List<Merchant> list, String selectedId);

    abstract class MerchantPickerViewImpl extends PresenterLoadingView implements b_2,
            MerchantPickerView {

        public com.githang.android.snippet.a.a_2.b_2 createItemHolder2(int i, ViewGroup parent) {
            final View view = getPresenter().getLayoutInflater()
                    .inflate(R.layout.item_list_merchant, parent, false);
            a_2.b_2 holder = new a_2.b_2(getPresenter().getContext(), view);
            // 设置 choiceId ，因为已经使用 setItemChecked 了
            holder.setChoiceId(R.id.name);
            holder.a(R.id.name);
            return holder;
        }

        @Override
        public c_2 a(int i, ViewGroup parent) {
            return createItemHolder2(i, parent);
        }

        public void bindItem(int i, a_2.b_2 holder, Merchant data) {
            ((TextView) holder.findViewById(R.id.name)).setText(data.getName());
        }

        @Override
        public void a(int i, c_2 holder, Object data) {
            bindItem(i, (a_2.b_2) holder, (Merchant) data);
        }

        private ListView listView;
        private a_2<Merchant, a_2.b_2> adapter;

        @Override
        public void initView(View view) {
            listView = view.findViewById(R.id.list_view);
            adapter = new a_2<>(this);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener((parent, view1, position, id) -> {
                final Merchant data = (Merchant) adapter.getItem(position);
                // 选择了商户
                onMerchantSelected(data);
                new Intent().putExtra("extra-data", (Parcelable) data);
            });
        }

        @Override
        public void showMerchants(List<Merchant> list, String selectedId) {
            adapter.a(list);
            adapter.notifyDataSetChanged();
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
            listView.setItemChecked(checkedIndex, true);
        }
    }
}
