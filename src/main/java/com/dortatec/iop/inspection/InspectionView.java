/*
 * Defines the inspection detail screen and a base activity view that renders it. initViews must
 * run first: it caches every widget and wires the OK button to validateAndSubmit.
 * validateAndSubmit checks the star score and passes it, with the typed comment, to
 * submitEvaluate, which subclasses provide along with showTitle. showDetail then fills the
 * suggestion, the check list and one of two evaluation panels, depending on whether a score
 * exists. onEvaluateSuccess shows a toast and closes the activity.
 */
package com.dortatec.iop.inspection;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.feedback.objects.InspectionDetail;
import com.dortatec.iop.api.services.feedback.objects.InspectionDetailItem;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.feedback.evaluate.EvaluateInputView;
import com.dortatec.iop.feedback.evaluate.EvaluateStarView;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.DividerItemDecoration;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface InspectionView extends LoadingView {

    void showDetail(@NotNull InspectionDetail data);

    /**
     * Called by validateAndSubmit only with a score of at least 1, plus the current comment text.
     */
    void submitEvaluate(int score, String content);

    void onEvaluateSuccess();

    void showTitle(String title);

    abstract class BaseInspectionView extends LoadingView.BaseActivityLoadingView implements InspectionView {
        private InspectionDetailAdapter adapter;
        private RecyclerView recyclerView;
        private TextView suggestionView;
        private EvaluateStarView evaluateStarView;
        private EvaluateInputView evaluateInputView;
        private Button okButton;
        private TextView evaluateDateView;
        private TextView evaluateNameView;
        private TextView evaluateContentView;
        private EvaluateStarView myEvaluateStarView;

        private void setupRecordList(List<InspectionDetailItem> list) {
            // The layout manager refuses vertical scrolling, so touch scrolling never moves this
            // list itself.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.getActivity2()) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            this.recyclerView.setLayoutManager(linearLayoutManager);
            this.recyclerView.addItemDecoration(new DividerItemDecoration(this.getActivity2(), 1));
            // Each call builds a fresh adapter over the given list instead of updating an existing
            // one.
            this.adapter = new InspectionDetailAdapter(getActivity2(), list);
            this.recyclerView.setAdapter(this.adapter);
        }

        private final void validateAndSubmit() {
            int starCount = this.evaluateStarView.getStarCount();
            // A score of zero means no star was chosen, so a fixed warning is shown and nothing is
            // sent.
            if (starCount <= 0) {
                ToastManager.INSTANCE.showWarning("您还未进行打分");
            } else {
                EvaluateInputView EvaluateInputView = this.evaluateInputView;
                this.submitEvaluate(starCount, EvaluateInputView.getInputText());
            }
        }

        /**
         * After showDetail exactly one of these is visible: the input form when the inspection has
         * no score, the recorded evaluation otherwise.
         */
        private View notEvaluateLayout, myEvaluateLayout;

        @Override
        public void initViews(@NotNull View view) {
            // Every field stays null until this runs, so showDetail and the OK button handler
            // depend on it having been called with the inflated screen.
            View findViewById = view.findViewById(R.id.record_recyclerView);
            this.recyclerView = (RecyclerView) findViewById;
            findViewById = view.findViewById(R.id.tv_suggestion);
            this.suggestionView = ((TextView) findViewById);
            findViewById = view.findViewById(R.id.evaluate_starView);
            this.evaluateStarView = ((EvaluateStarView) findViewById);
            findViewById = view.findViewById(R.id.evaluate_inputView);
            this.evaluateInputView = ((EvaluateInputView) findViewById);
            findViewById = view.findViewById(R.id.btn_ok);
            this.okButton = ((Button) findViewById);

            findViewById = view.findViewById(R.id.tv_evaluate_date);
            this.evaluateDateView = ((TextView) findViewById);
            findViewById = view.findViewById(R.id.tv_evaluate_content);
            this.evaluateContentView = ((TextView) findViewById);
            findViewById = view.findViewById(R.id.evaluate_star);
            this.myEvaluateStarView = ((EvaluateStarView) findViewById);
            findViewById = view.findViewById(R.id.cl_not_evaluate);
            this.notEvaluateLayout = findViewById;
            findViewById = view.findViewById(R.id.cl_my_evaluate);
            this.myEvaluateLayout = findViewById;
            findViewById = view.findViewById(R.id.tv_evaluate_name);
            this.evaluateNameView = ((TextView) findViewById);
            Button ok = this.okButton;
            ok.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    validateAndSubmit();
                }
            });
        }

        @Override
        public void showDetail(@NotNull InspectionDetail data) {
            // A null or empty suggestion shows a fixed placeholder text.
            if (TextUtils.isEmpty(data.getSuggestion())) {
                this.suggestionView.setText("暂无");
            } else {
                this.suggestionView.setText(data.getSuggestion());
            }
            // Without items, the list is not set up and gets no adapter.
            if (data.getItems() != null) {
                setupRecordList((List) data.getItems());
            }

            // A point of 0 is treated as not yet evaluated. Any other value shows the stored
            // evaluation with that many stars.
            if (data.getPoint() == 0) {
                this.notEvaluateLayout.setVisibility(View.VISIBLE);
                this.myEvaluateLayout.setVisibility(View.GONE);
            } else {
                this.notEvaluateLayout.setVisibility(View.GONE);
                this.myEvaluateLayout.setVisibility(View.VISIBLE);
                // evaluate_time is multiplied by 1000 and cast to long before formatting, so a
                // value of 3 is passed as 3000.
                this.evaluateDateView.setText((CharSequence) DateUtils.INSTANCE
                        .formatTime((long) (data.getEvaluate_time() * 1000), DateUtils.INSTANCE.getDateTimeFormatter()));
                this.evaluateNameView.setText(data.getEvaluate_user());
                this.myEvaluateStarView.setStarCount(data.getPoint());
                this.evaluateContentView.setText(data.getEvaluate());
            }
            // The title is pushed on every call, after the body has been filled.
            showTitle(data.getTitle());
        }

        @Override
        public void onEvaluateSuccess() {
            ToastManager.INSTANCE.showSuccess("评价成功");
            // Finishing the activity ends the screen once the evaluation is accepted; the
            // presenter calls this only when the response status is 1.
            getActivity2().finish();
        }
    }
}
