package com.dortatec.iop.core.income.callback;

import com.dortatec.iop.api.model.IncomeItem;

import java.util.List;

/** The pie screen's side of IncomePresenter: a month asked for has loaded; the request has ended, loaded or not. */
public interface IncomeCallback {
    void onIncomeLoaded(List<IncomeItem> items);

    void onFinish();
}
