/*
 * Pairs the add-nesting view with a presenter whose only behaviour is handing that view to the
 * base presenter.
 */
package com.dortatec.iop.manager.auth.add;

import com.dortatec.iop.base.mvp.Presenter;

public interface AddNestingContract extends Presenter<AddNestingView3> {

    final class AddNestingPresenter extends Presenter.BasePresenter<AddNestingView3> implements AddNestingContract {

        public AddNestingPresenter(AddNestingView3 view) {
            super(view);
        }
    }

}
