/*
 * Declares a view that receives a bank list, and provides a presenter base class that shows that
 * list in a searchable RecyclerView. showBanks stores the full list, typed search text filters the
 * stored list into the adapter, and tapping a row clears the list and hands the bank to the
 * subclass's onBankSelected. initView must run before showBanks, because showBanks writes to
 * messageText without a null check. Lists with more than 5000 entries are not displayed; a message
 * view is shown instead.
 */
package com.dortatec.iop.profile.inpart.create.weixin;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.BankVO;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public interface BankListView extends LoadingView {

    void showBanks(ArrayList<BankVO> value);

    abstract class BankListPresenter extends LoadingView.BaseActivityLoadingView implements BankListView {
        private TextView messageText;
        /**
         * Full unfiltered list from the last showBanks call; every search filters this list, never
         * the subset currently displayed.
         */
        private ArrayList<BankVO> banks;

        private RecyclerView bankList;
        private BaseDataAdapter<? extends RecyclerView.ViewHolder, BankVO> adapter;
        private EditText searchInput;

        @NotNull
        private BaseDataAdapter<? extends RecyclerView.ViewHolder, BankVO> createAdapter(@NotNull LayoutInflater inflater) {
            BankListAdapter adapter = new BankListAdapter(inflater, inflater, R.layout.item_recycler_text);
            // Clears the displayed rows before reporting the choice, so the list is empty once a
            // bank is picked.
            adapter.setOnItemClickListener((i, r) -> {
                Intrinsics.checkParameterIsNotNull(r, "record");
                if (this.adapter != null) {
                    this.adapter.setItems((List<BankVO>) null);
                }
                onBankSelected(r);
                return Unit.INSTANCE;
            });
            return adapter;
        }


        @Override
        public void initView(View view) {
            bankList = view.findViewById(R.id.recycler_vehicle);
            messageText = view.findViewById(R.id.tv_message);
            searchInput = view.findViewById(R.id.input);
            adapter = createAdapter(getActivity().getLayoutInflater());
            bankList.setLayoutManager(new LinearLayoutManager(bankList.getRootView().getContext()));
            DividerItemDecoration divider = new DividerItemDecoration(bankList.getRootView().getContext(), 1);
            divider.setDrawable2(AndroidExtensionsKt.getDrawable(R.drawable.divider_height_1px));
            bankList.addItemDecoration(divider);
            bankList.setAdapter(adapter);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Case-sensitive substring match on bank_name that skips banks without a name;
                    // a null or empty query keeps every named bank, so clearing the box restores
                    // the list minus unnamed entries.
                    List<BankVO> filter = null;
                    if (banks != null) {
                        filter = CollectionsKt.filterTo(banks,
                                new ArrayList<BankVO>(),
                                bankVO -> bankVO.getBank_name() != null
                                        && StringsKt.contains(bankVO.getBank_name(), s == null ? "" : s.toString(), false));
                    }
                    // With 5001 matches the message is shown and the list is emptied, while
                    // exactly 5000 matches are still shown. When no list is stored, the count is
                    // zero and a null item list is set.
                    if ((filter != null ? filter.size() : 0) > 5000) {
                        messageText.setVisibility(View.VISIBLE);
                        if (adapter != null) {
                            adapter.setItems((List<BankVO>) null);
                        }
                    } else {
                        messageText.setVisibility(View.GONE);
                        if (adapter != null) {
                            adapter.setItems(filter);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        /**
         * 用户选中此银行
         */
        public abstract void onBankSelected(@NotNull BankVO selected);

        @Override
        public void showBanks(ArrayList<BankVO> value) {
            // Stored even when too large, so a narrower search can still display a subset of it.
            banks = value;
            // Above 5000 entries only the message is shown and the adapter keeps whatever it held;
            // a null value counts as zero and is passed to setItems.
            if ((value != null ? value.size() : 0) > 5000) {
                messageText.setVisibility(View.VISIBLE);
            } else {
                messageText.setVisibility(View.GONE);
                if (adapter != null) {
                    adapter.setItems(value);
                }
            }
        }
    }
}
