/*
 * Base implementation of the manual add-authorization form: it wires a card type picker, a start
 * date picker, a card count stepper and a shared-parking count field to the root view passed to
 * initViews, and validates them before submit. State sits in a few fields: the chosen mall card
 * id, the end time given to showEndTime, the card picker and a cache of looked-up views. initViews
 * must run first, because findView returns null until rootView is set. Card, date and count
 * changes funnel into refreshCardInfo. Subclasses supply refreshUi, refreshCardInfo, submit,
 * updateCardOptions and the other abstract view operations.
 */
package com.dortatec.iop.manager.auth.add;

import com.dortatec.iop.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dortatec.iop.api.services.auth.objects.CardConfig;
import com.dortatec.iop.api.services.auth.params.AddNewAuthParams;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.manager.auth.widget.FormIconInputView;
import com.dortatec.iop.manager.auth.widget.FormInfoTipView;
import com.dortatec.iop.support.AndroidExtensionsKt;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.MoneyFormatter;
import com.dortatec.iop.widgets.ConfirmDialog;
import com.dortatec.iop.widgets.NumberView;
import com.dortatec.iop.widgets.TriangleLayout;
import com.dortatec.iop.widgets.dialog.BottomListDialog;
import com.dortatec.iop.widgets.dialog.DatePickerDialogWrapper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.IntRange;
import kotlinx.android.extensions.LayoutContainer;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import static com.dortatec.iop.R.id.*;

/**
 * 手动添加授权- 视图
 */
public interface AddAuthView extends LoadingView {

    /**
     * Checked when submit is clicked, next to the empty-field checks; a true result blocks
     * submission.
     */
    boolean isCardTypeInvalid();

    /**
     * Acts as its own LayoutContainer, so view lookups go through findView against rootView.
     */
    abstract class AddAuthViewBase extends PresenterLoadingView implements LayoutContainer, AddAuthView {

        /**
         * Id of the selected card config; null until a card is picked, and fillAuthParams throws
         * without it.
         */
        private String mallCardId;
        /**
         * Empty until showEndTime or setEndTime stores a value.
         */
        private String endTime = "";

        /**
         * Built by showCardConfigs; clicking the card type field does nothing while it is null.
         */
        @Nullable
        private BottomListDialog<CardConfig> cardPicker;

        private AuthFormEntity formEntity;

        /**
         * Created on first use from rootView's context, so it is only usable after initViews;
         * shown when the maximum shared count is zero.
         */
        private final Lazy<ConfirmDialog> sharedCountDialog = LazyKt.lazy(new Function0<ConfirmDialog>() {

            @Override
            public ConfirmDialog invoke() {
                Context context = rootView.getContext();
                return new ConfirmDialog.Builder(context)
                        .setContentRes(R.string.tips_shared_count)
                        .setTitleRes(R.string.tips_title_input_shared_count)
                        .build();
            }
        });

        /**
         * Date picker created on first use and initialised with the current time; a picked date
         * goes into the start time field and, if a card is already chosen, triggers
         * refreshCardInfo with the current card count.
         */
        private final Lazy<DatePickerDialogWrapper> startTimePicker = LazyKt.lazy(new Function0<DatePickerDialogWrapper>() {

            @Override
            public DatePickerDialogWrapper invoke() {
                Context context = rootView.getContext();
                DatePickerDialogWrapper datePicker = new DatePickerDialogWrapper(context);
                datePicker.initialize(System.currentTimeMillis(), new Function3<Integer, Integer, Integer, Unit>() {

                    @Override
                    public Unit invoke(Integer integer, Integer integer2, Integer integer3) {
                        onDateSelected(integer.intValue(), integer2.intValue(), integer3.intValue());
                        return Unit.INSTANCE;
                    }

                    public final void onDateSelected(int year, int month, int day) {
                        // The month arrives zero-based, so one is added: month 0 and day 5 format
                        // as -01-05, with the year padded to four digits.
                        String dateText = String.format("%04d-%02d-%02d", year, month + 1, day);
                        ((FormInfoTipView) findView(start_time)).setValue(dateText);
                        String mallCardId = getMallCardId();
                        if (mallCardId != null) {
                            refreshCardInfo(dateText, mallCardId, ((NumberView) findView(number_view)).getNumber());
                        }
                    }
                });
                return datePicker;
            }
        });

        public void setEndTime(String value) {
            endTime = value;
        }

        private View rootView;

        /**
         * Raw map from view id to view, filled by findView on demand.
         */
        private HashMap viewCache;

        public AddAuthViewBase() {
        }

        /**
         * A cache miss queries the container view and stores the result. Before initViews sets
         * rootView it returns null and stores nothing. A null lookup is stored too, but since get
         * then returns null, the next call queries again.
         */
        public View findView(int id) {
            if (viewCache == null) {
                viewCache = new HashMap();
            }
            View view = (View) viewCache.get(id);
            if (view == null) {
                View root = getContainerView();
                if (root == null) {
                    return null;
                } else {
                    view = root.findViewById(id);
                    viewCache.put(id, view);
                }
            }
            return view;
        }

        public String getMallCardId() {
            return mallCardId;
        }

        public void setMallCardId(String cardId) {
            mallCardId = cardId;
        }

        /**
         * Copies the card count, card id, shared-parking count and start date into params; the
         * count is set first and the rest are chained on the object numberOfCard returns. Throws
         * NullPointerException if no card has been picked, so isFormComplete should pass first.
         */
        public void fillAuthParams(@NonNull AddNewAuthParams params) {
            AddNewAuthParams cardParams = params.numberOfCard(
                    ((NumberView) findView(number_view)).getNumber()
            );
            String mallCardId = getMallCardId();
            if (mallCardId == null) {
                throw new NullPointerException();
            }
            cardParams.mallCardId(mallCardId
            ).numberOfSharedParking(
                    AndroidExtensionsKt.toInt(((FormIconInputView) findView(shared_space_count)).getValue())
            ).startTime(
                    ((FormInfoTipView) findView(start_time)).getValue()
            );
        }

        @Override
        public void bindFormEntity(@NonNull AuthFormEntity authFormEntity) {
            this.formEntity = authFormEntity;
        }

        public abstract void refreshUi();

        @Override
        public void showEndTime(@NonNull String endTime) {
            setEndTime(endTime);
            // When the end date lies before today, the expired tip under the start time is shown
            // and the expiry text hidden; otherwise the themed expiry text with the date is shown
            // and the tip hidden. refreshUi runs in both cases.
            boolean beforeToday = isDateBeforeToday(endTime);
            if (beforeToday) {
                ((TriangleLayout) findView(start_time_tip)).setVisibility(View.VISIBLE);
                ((TextView) findView(expire_time_tip)).setVisibility(View.GONE);
            } else {
                ((TriangleLayout) findView(start_time_tip)).setVisibility(View.GONE);
                ((TextView) findView(expire_time_tip)).setTextColor(AndroidExtensionsKt.getColor(R.color.theme));
                ((TextView) findView(expire_time_tip)).setText(
                        AndroidExtensionsKt.getFormattedString(R.string.authorize_time_exiper, endTime));
                ((TextView) findView(expire_time_tip)).setVisibility(View.VISIBLE);
            }
            refreshUi();
        }

        @Override
        public String getStartTime() {
            return ((FormInfoTipView) findView(start_time)).getValue();
        }

        @Override
        public View getContainerView() {
            return rootView;
        }

        @Override
        public String getEndTime() {
            return endTime;
        }

        /**
         * Requires a card id, a start time and an end time to be non-empty; the shared count and
         * card count are not checked here.
         */
        @Override
        public boolean isFormComplete() {
            return !TextUtils.isEmpty(getMallCardId())
                    && !TextUtils.isEmpty(getStartTime())
                    && !TextUtils.isEmpty(getEndTime());
        }

        @Override
        public void showCardConfigs(@NonNull List<CardConfig> list) {
            // Builds a picker over the configs and only stores it; it is shown later, when the
            // card type field is clicked.
            BottomListDialog<CardConfig> picker = BottomListDialog.Companion.newInstance$default(
                    BottomListDialog.Companion, list, 0, 2, null);
            picker.setOnSingleSelect(new Function1<CardConfig, Unit>() {

                @Override
                public Unit invoke(CardConfig item) {
                    ((FormInfoTipView) findView(card_type)).setValue(item.getCardName());
                    ((FormInfoTipView) findView(card_price))
                            .setValue(MoneyFormatter.formatMoney$default(MoneyFormatter.INSTANCE, item.getPrice(), "", null, 4, null));
                    // Selecting a card fills in its name and formatted price and stores its id.
                    // The subclass then adjusts options for multi-plate support using the current
                    // start time, and the tip visibility follows.
                    setMallCardId(item.getCardId());
                    updateCardOptions(item.getCanMultiPlates(), getStartTime(), item.getCardId());
                    updateCardTipVisibility(item.getCanMultiPlates());
                    // A card without its own start date clears the start time and hides the expiry
                    // text; a card with one refreshes card info for that date and puts the date in
                    // the start field.
                    if (TextUtils.isEmpty(item.getStartDate())) {
                        ((FormInfoTipView) findView(start_time)).setValue("");
                        ((TextView) findView(expire_time_tip)).setVisibility(View.GONE);
                    } else {
                        refreshCardInfo(item.getStartDate(), item.getCardId(), ((NumberView) findView(number_view)).getNumber());
                        ((FormInfoTipView) findView(start_time)).setValue(item.getStartDate());
                    }
                    // Runs after every selection so the subclass can redraw from the new state.
                    refreshUi();
                    return Unit.INSTANCE;
                }
            });
            cardPicker = picker;
        }

        /**
         * Multi-plate cards keep the price field checked for emptiness and hide the card type tip;
         * other cards show a non-modifiable hint on the price and reveal the tip.
         */
        private void updateCardTipVisibility(boolean canMultiPlates) {
            if (canMultiPlates) {
                ((FormInfoTipView) findView(card_price)).setTipToCheckEmpty(true);
                ((TriangleLayout) findView(card_type_tip)).setVisibility(View.GONE);
            } else {
                ((FormInfoTipView) findView(card_price)).showTipRes(R.string.tip_non_modifiable, AndroidExtensionsKt.getColor(R.color.text_hint));
                ((TriangleLayout) findView(card_type_tip)).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void initViews(@NonNull View view) {
            // Must be assigned first, because every findView call below depends on it.
            rootView = view;

            ((FormIconInputView) findView(shared_space_count)).setOnItemClickListener(new Function1<View, Unit>() {

                @Override
                public Unit invoke(View it) {
                    // With a maximum of zero, the explanatory dialog is shown instead of a picker.
                    // Otherwise the choices are 1..max: max 3 gives [1, 2, 3], a current value of
                    // "2" preselects index 1, and a value outside the list yields -1.
                    int maxShareCount = getMaxSharedCount();
                    if (maxShareCount == 0) {
                        sharedCountDialog.getValue().show();
                    } else {
                        final List<Integer> list = kotlin.collections.CollectionsKt.toList((Iterable) new IntRange(1, maxShareCount));
                        int toPick = list.indexOf(AndroidExtensionsKt.toInt(((FormIconInputView) findView(shared_space_count)).getValue()));
                        BottomListDialog<Integer> picker = BottomListDialog.Companion.newInstance(list, toPick);
                        picker.setOnSingleSelect(new Function1<Integer, Unit>() {

                            @Override
                            public Unit invoke(Integer integer) {
                                onCountSelected(integer.intValue());
                                return Unit.INSTANCE;
                            }

                            public final void onCountSelected(int it) {
                                ((FormIconInputView) findView(shared_space_count)).setValue(String.valueOf(it));
                            }
                        });
                        picker.show(getFragmentManager());
                    }
                    return Unit.INSTANCE;
                }
            });
            ((FormIconInputView) findView(shared_space_count)).setTipDialogTitle(R.string.tips_title_shared_count);
            ((FormIconInputView) findView(shared_space_count)).setTipsContent(R.string.tips_shared);
            ((FormIconInputView) findView(shared_space_count)).setValue("1");

            // Anchors the card type tip to the card value view; updateCardTipVisibility later
            // switches it on or off.
            showTriangleTip((TriangleLayout) findView(card_type_tip),
                    ((FormInfoTipView) findView(card_type)).getValueView(),
                    R.string.tips_multi_plates_and_edit_time_unsupported);
            ((FormInfoTipView) findView(card_type)).setOnClickListener((View.OnClickListener) new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    if (cardPicker != null) {
                        cardPicker.show(getFragmentManager());
                    }
                }
            });

            // This tip is made visible by showEndTime when the end date has already passed.
            showTriangleTip((TriangleLayout) findView(start_time_tip),
                    ((FormInfoTipView) findView(start_time)).getValueView(),
                    R.string.tip_end_time_is_expired);
            ((NumberView) findView(number_view)).setOnNumberChangeListener(new Function1<Integer, Unit>() {

                @Override
                public Unit invoke(Integer integer) {
                    onNumberChanged(integer.intValue());
                    return Unit.INSTANCE;
                }

                public final void onNumberChanged(int it) {
                    // A count change only refreshes card info once both a start time and a card id
                    // exist.
                    if (TextUtils.isEmpty(getStartTime()) || TextUtils.isEmpty(getMallCardId())) {
                        return;
                    }
                    refreshCardInfo(getStartTime(), getMallCardId(), ((NumberView) findView(number_view)).getNumber());
                }
            });
            ((NumberView) findView(number_view)).setNumber(1);

            ((FormInfoTipView) findView(start_time)).setOnItemClickListener(new Function1<View, Unit>() {

                @Override
                public Unit invoke(View it) {
                    DatePickerDialogWrapper picker = startTimePicker.getValue();
                    picker.show();
                    return Unit.INSTANCE;
                }
            });


            ((Button) findView(submit)).setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    // The single | makes the start time, card type and card price checks all run
                    // even when one already fails; from the end time check onward, || stops at the
                    // first true. Any true result returns before submit.
                    if (((FormInfoTipView) findView(start_time)).checkValueEmpty()
                            | isCardTypeInvalid()
                            | ((FormInfoTipView) findView(card_price)).checkValueEmpty() || isEndTimeExpired()
                            || ((FormIconInputView) findView(shared_space_count)).checkValueEmpty()) {
                        return;
                    }
                    submit();
                }
            });

        }

        /**
         * Gives the tip fixed background and text colours and an arrow image, then anchors it at
         * the start edge of selectView with the given text resource.
         */
        private void showTriangleTip(TriangleLayout triangleLayout, View selectView, int tip) {
            Context context = triangleLayout.getContext();
            triangleLayout.setRectBackgroundColor(Color.parseColor("#FFF8BE"));
            triangleLayout.setTextColor(Color.parseColor("#FF9B33"));
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_arrow_yellow);
            triangleLayout.setTriangleBitmap(bitmap);
            triangleLayout.setAnchorView(selectView);
            triangleLayout.setTriangleGravity(Gravity.START);
            triangleLayout.setText(tip);
        }

        private boolean isEndTimeExpired() {
            return isDateBeforeToday(getEndTime());
        }

        /**
         * Compares whole days only: today is formatted and parsed back with the same formatter,
         * which drops the time of day. Because before is strict, an end date of today is not
         * treated as expired. A parse result of null counts as before today.
         */
        private boolean isDateBeforeToday(String endTime) {
            Date end = DateUtils.INSTANCE.getDateFormatter().parse(endTime);
            if (end != null) {
                String now = DateUtils.INSTANCE.getDateFormatter().format(new Date());
                Date nowInDate = DateUtils.INSTANCE.getDateFormatter().parse(now);
                return end.before(nowInDate);
            } else {
                return true;
            }
        }

        @Override
        public boolean isStartTimeTipVisible() {
            // Reports whether the expired-end-date tip is currently shown.
            return ((TriangleLayout) findView(start_time_tip)).getVisibility() == View.VISIBLE;
        }

    }

    void bindFormEntity(@NonNull AuthFormEntity authFormEntity);

    void showEndTime(@NonNull String endTime);

    /**
     * Implemented by subclasses; called after the start date, card or count changes.
     */
    void refreshCardInfo(@NonNull String startTime, @NonNull String cardId, int numberOfCard);

    void showCardConfigs(@NonNull List<CardConfig> list);

    android.support.v4.app.FragmentManager getFragmentManager();

    void updateCardOptions(boolean canMultiPlates, @NonNull String startTime, @NonNull String cardId);

    /**
     * Upper bound for the shared-parking picker; zero switches to the explanatory dialog instead.
     */
    int getMaxSharedCount();

    String getMallCardId();

    @NonNull
    String getStartTime();

    @NonNull
    String getEndTime();

    boolean isFormComplete();

    void submit();

    void resetForm();

    void clearInputs();

    boolean isStartTimeTipVisible();

}
