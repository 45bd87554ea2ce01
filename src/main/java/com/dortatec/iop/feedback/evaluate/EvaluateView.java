/*
 * Defines the evaluation screen contract and an activity base that wires its submit button: the
 * star count and typed text are read on each click and handed to onSubmit, which subclasses
 * implement.
 */
package com.dortatec.iop.feedback.evaluate;

import android.view.View;
import android.widget.Button;

import com.dortatec.iop.R;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.support.Logger;

/**
 * 评价
 */

public interface EvaluateView extends LoadingView {
    void onSubmit(int starCount, String content);
    void close();

    public abstract static class EvaluateViewBase extends LoadingView.BaseActivityLoadingView implements EvaluateView {

        @Override
        public void initView(View view) {
            Button button = (Button) view.findViewById(R.id.btn_ok);
            EvaluateStarView starView = (EvaluateStarView) view.findViewById(R.id.evaluate_starView);
            EvaluateInputView inputView = (EvaluateInputView) view.findViewById(R.id.evaluate_inputView);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.log("评价");
                    // A count of zero means no star was chosen, so the click stops with a warning
                    // and onSubmit is not called; any nonzero count goes through.
                    int count = starView.getStarCount();
                    if (count == 0) {
                        ToastManager.INSTANCE.showWarning("您还未进行打分");
                        return;
                    }
                    // The description is passed exactly as the input view returns it, so it may be
                    // empty.
                    EvaluateViewBase.this.onSubmit(count, inputView.getInputText());
                }
            });
        }

        /**
         * Closing finishes the hosting activity.
         */
        @Override
        public void close() {
            getActivity2().finish();
        }
    }
}
