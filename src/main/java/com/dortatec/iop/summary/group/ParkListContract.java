/*
 * Presenter contract for the park list dialog, with an abstract base presenter bound to a plain
 * BaseView and no operations of its own.
 */
package com.dortatec.iop.summary.group;

import com.dortatec.iop.base.mvp.BaseView;
import com.dortatec.iop.base.mvp.Presenter;

import kotlin.jvm.internal.Intrinsics;

public interface ParkListContract extends Presenter<BaseView> {
    abstract class ParkListBasePresenter extends Presenter.BasePresenter<BaseView> implements ParkListContract {
        public ParkListBasePresenter(BaseView view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
        }
    }


}
