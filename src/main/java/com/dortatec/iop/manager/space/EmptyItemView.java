/*
 * A list row that shows one depot's parking totals and lets the user type the actual number of
 * empty spaces. setParkSpace binds a ParkSpace and picks one of two layouts: a single temporary
 * block, or fixed plus temporary rows. It also stores the two totals that the text watchers built
 * in the constructor use as upper bounds. The getters read the typed counts back, returning -1
 * when a box is empty or not a number, and fall back to 0 or an empty id while no ParkSpace is
 * bound.
 */
package com.dortatec.iop.manager.space;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.park.objects.ParkSpace;
import com.dortatec.iop.support.SimpleTextWatcher;

public class EmptyItemView extends FrameLayout {

    private ParkSpace parkSpace;
    private TextView totalSpaceView;
    private TextView systemEmptyView;
    private EditText actualEmptyInput;
    private TextView depotNameView;
    private boolean split;
    private TextView totalSpaceTempLabel;
    private TextView systemEmptyTempLabel;
    private TextView actualEmptyTempLabel;
    private EditText actualEmptyTempInput;
    private TextView totalSpaceTemp;
    private TextView systemEmptyTemp;

    /**
     * Upper bounds for the two input boxes; both stay 0 until setParkSpace runs, so any positive
     * entry typed before binding is clamped to 0.
     */
    private int tempNumber;
    private int fixedNumber;

    private ConstraintLayout fixedLayout;
    private RelativeLayout fixedRelativeLayout;

    public EmptyItemView(Context context) {
        this(context, null);
    }

    public EmptyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // getLayout is called from the constructor, so a subclass override runs before the
        // subclass's own fields are initialised and must not depend on them.
        inflate(getContext(), getLayout(), this);
        totalSpaceView = findViewById(R.id.total_space);
        systemEmptyView = findViewById(R.id.system_empty);
        actualEmptyInput = findViewById(R.id.actual_empty);
        depotNameView = findViewById(R.id.tv_parking_name);
        totalSpaceTempLabel = findViewById(R.id.label_total_space_temp);
        systemEmptyTempLabel = findViewById(R.id.label_system_empty_temp);
        actualEmptyTempLabel = findViewById(R.id.label_actual_empty_temp);
        totalSpaceTemp = findViewById(R.id.total_space_temp);
        systemEmptyTemp = findViewById(R.id.system_empty_temp);
        actualEmptyTempInput = findViewById(R.id.actual_empty_temp);
        fixedLayout = findViewById(R.id.ll_fixed);
        fixedRelativeLayout = findViewById(R.id.rl_fixed);

        // Limit the fixed empty count to the fixed total
        actualEmptyInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                if (TextUtils.isEmpty(number)) {
                    return;
                }
                Integer num = StringsKt.toIntOrNull(number);
                // toIntOrNull yields null for text that does not fit an Int, such as eleven
                // digits, and the box is cleared; that setText re-enters this watcher with empty
                // text, which returns at once.
                if (num == null) {
                    actualEmptyInput.setText("");
                    return;
                }
                // Example: with fixedNumber 50, typing 57 replaces the text with 50 and moves the
                // cursor to the end; the re-entered watcher then sees 50, which is not greater, so
                // it stops there.
                if (num > fixedNumber) {
                    actualEmptyInput.setText(String.valueOf(fixedNumber));
                    actualEmptyInput.setSelection(actualEmptyInput.length());
                }
            }
        });

        // Limit the temporary empty count to the temporary total
        actualEmptyTempInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String number = s.toString();
                if (TextUtils.isEmpty(number)) {
                    return;
                }
                Integer num = StringsKt.toIntOrNull(number);
                if (num == null) {
                    actualEmptyTempInput.setText("");
                    return;
                }
                if (num > tempNumber) {
                    actualEmptyTempInput.setText(String.valueOf(tempNumber));
                    actualEmptyTempInput.setSelection(actualEmptyTempInput.length());
                }
            }
        });
    }

    public final ParkSpace getParkSpace() {
        return parkSpace;
    }

    public final boolean isSplit() {
        return split;
    }

    protected int getLayout() {
        return R.layout.item_modify_empty_view;
    }

    public final int getAllNumber() {
        return parkSpace != null ? parkSpace.getFixed() : 0;
    }

    public final int getAllTempNumber() {
        return parkSpace != null ? parkSpace.getTemp() : 0;
    }

    /**
     * Returns -1 for an empty or unparseable box, so a real count of 0 stays distinguishable from
     * no entry; getTempModifyNumber below follows the same rule for the temporary box.
     */
    public final int getModifyNumber() {
        Integer num = StringsKt.toIntOrNull(actualEmptyInput.getText().toString());
        return num != null? num.intValue() : -1;
    }

    public final int getTempModifyNumber() {
        Integer num = StringsKt.toIntOrNull(actualEmptyTempInput.getText().toString());
        return num != null? num.intValue() : -1;
    }

    public final String getDepotId() {
        String depotId = parkSpace != null ? parkSpace.getDepot_id() : null;
        return depotId != null? depotId : "";
    }

    /**
     * parkSpace must be non-null, since isSplit is called on it directly. In split mode the fixed
     * rows are shown and filled and the temporary rows get temporary labels; otherwise the fixed
     * rows are hidden with their text left unchanged, and the temporary rows carry the general
     * labels.
     */
    public final void setParkSpace(ParkSpace parkSpace) {
        this.parkSpace = parkSpace;
        split = parkSpace.isSplit();
        if (split) {
            fixedLayout.setVisibility(VISIBLE);
            fixedRelativeLayout.setVisibility(VISIBLE);
            totalSpaceTempLabel.setText("临时总车位");
            systemEmptyTempLabel.setText("系统临时空车位");
            actualEmptyTempLabel.setText("实际临时空车位");
            totalSpaceView.setText(String.valueOf(parkSpace.getFixed()));
            systemEmptyView.setText(String.valueOf(parkSpace.getEmpty_fixed()));
        } else {
            fixedLayout.setVisibility(GONE);
            fixedRelativeLayout.setVisibility(GONE);
            totalSpaceTempLabel.setText("总车位");
            systemEmptyTempLabel.setText("系统空车位");
            actualEmptyTempLabel.setText("实际空车位");
        }
        // These lines run in both modes, so the temporary rows always show the temporary figures,
        // and fixedNumber is taken from getFixed even when the fixed box is hidden.
        totalSpaceTemp.setText(String.valueOf(parkSpace.getTemp()));
        systemEmptyTemp.setText(String.valueOf(parkSpace.getEmpty_temp()));
        tempNumber = parkSpace.getTemp();
        fixedNumber = parkSpace.getFixed();
        depotNameView.setText(parkSpace.getDepot_name());
    }
}
