/*
 * View contract for the screen that turns a suspicious car into an unhealthy one. It shows the
 * car's plate and four counters, offers the unhealthy types as single-choice tags, and collects a
 * memo. The abstract base binds the widgets in bindViews, fills them in showCar, and on submit
 * hands plate, type and memo to the subclass through onSubmit. bindViews must run before showCar,
 * because showCar writes to the fields it sets.
 */
package com.dortatec.iop.manager.unhealthycar.suspisicous.detail;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.unhealthy.objects.SuspiciousCar;
import com.dortatec.iop.api.services.unhealthy.objects.UnhealthyCar;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.manager.unhealthycar.suspisicous.list.SuspiciousCountView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.widgets.SelectableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;
import com.dortatec.iop.widgets.TagView;

import org.jetbrains.annotations.NotNull;

import kotlin.collections.ArraysKt;

/**
 * 添加不健康车辆。
 */
public interface AddCarView extends LoadingView {
    /**
     * Fills the form from the chosen suspicious car; the plate shown here is the one submitted
     * later.
     */
    void showCar(SuspiciousCar car);

    /**
     * Called after the server accepts the car; the base class leaves it to subclasses.
     */
    void showAddedPlate(String plate);


    /**
     * Subclasses must supply onSubmit and showAddedPlate and usually forward onSubmit to the
     * presenter's submit.
     */
    abstract class AddCarViewBase extends BaseActivityLoadingView implements AddCarView {
        private TextView plateView;
        private SuspiciousCountView freeAccessView;
        private SuspiciousCountView freeOpenView;
        private SuspiciousCountView noInView;
        private SuspiciousCountView noOutView;
        private TagView typesView;
        private TextView memoView;
        private Button submitButton;

        /**
         * Called only when a type is selected; plate and memo are the views' current text.
         */
        public abstract void onSubmit(String plate, UnhealthyCar.Type type, String memo);

        @Override
        public void bindViews(View root) {
            plateView = (TextView) root.findViewById(R.id.plate);
            freeAccessView = (SuspiciousCountView) root.findViewById(R.id.free_access);
            freeOpenView = (SuspiciousCountView) root.findViewById(R.id.free_open);
            noInView = (SuspiciousCountView) root.findViewById(R.id.no_in);
            noOutView = (SuspiciousCountView) root.findViewById(R.id.no_out);

            typesView = (TagView) root.findViewById(R.id.types);
            memoView = (TextView) root.findViewById(R.id.memo);
            submitButton = (Button) root.findViewById(R.id.submit);

            // SINGLE choice mode means at most one type is selected at a time, so getSelectedItem
            // gives one value or null.
            final SelectableAdapter<UnhealthyCar.Type> adapter = new SelectableAdapter<UnhealthyCar.Type>(
                    getActivity().getLayoutInflater(), R.layout.item_recycler_tag, SelectableAdapter.ChoiceMode.SINGLE
            ) {
                @Override
                public void bindItem(ItemViewHolder holder, UnhealthyCar.Type data) {
                    holder.bindText(R.id.text, data.getText());
                }
            };
            // Tags appear in the enum's declaration order; adding a Type constant adds a tag with
            // no other change.
            adapter.setItems(ArraysKt.asList(UnhealthyCar.Type.values()));
            typesView.setAdapter(adapter);

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Null means no tag is chosen: a warning toast is shown and nothing is
                    // submitted.
                    final UnhealthyCar.Type type = adapter.getSelectedItem();
                    if (null == type) {
                        ToastManager.INSTANCE.showWarning(R.string.msg_choose_unhealthy_type);
                        return;
                    }
                    // The plate comes from plateView's text, which showCar set, not from the car
                    // object.
                    onSubmit(AndroidExtensionsKt.getTextString(plateView), type, AndroidExtensionsKt.getTextString(memoView));
                }
            });
        }

        @Override
        public void showCar(@NotNull SuspiciousCar car) {
            // Each SuspiciousCountView turns red above five, so high counts stand out here as in
            // the list.
            plateView.setText(car.getPlate());
            freeAccessView.setCount(car.getFreeAccess());
            freeOpenView.setCount(car.getFreeOpen());
            noInView.setCount(car.getNoIn());
            noOutView.setCount(car.getNoOut());
            // Clears any memo left from a car shown earlier so it is not submitted with this one.
            memoView.setText(null);
        }
    }
}
