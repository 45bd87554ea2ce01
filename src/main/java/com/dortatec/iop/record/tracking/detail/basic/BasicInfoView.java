/*
 * Fills the vehicle detail layout from one VehicleBasicInfo. BasicInfoViewBase is given a root
 * view through setRootView. bindInfo then looks up each field by id through findCachedView, which
 * searches that root once per id and remembers the result. The context for string formatting and
 * image loading comes from the fragment returned by getPresenter, so binding needs that fragment
 * to be attached. The owner's name is shown through PrivacyMasker, and a missing phone number is
 * shown as a dash.
 */
package com.dortatec.iop.record.tracking.detail.basic;

import com.dortatec.iop.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortatec.iop.api.services.traffic.objects.VehicleBasicInfo;
import com.dortatec.iop.base.fragment.BaseFragment;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.support.date.PrivacyMasker;
import com.dortatec.iop.support.image.ImageLoader;
import com.dortatec.iop.widgets.DetailItemView;

import java.util.HashMap;

import kotlinx.android.extensions.LayoutContainer;

public interface BasicInfoView extends LoadingView {

    public abstract class BasicInfoViewBase extends LoadingView.PresenterLoadingView
            implements LayoutContainer, BasicInfoView {

        /**
         * Returned by getContainerView; this is the root that findCachedView searches.
         */
        private View rootView;
        private HashMap<Integer, View> cachedViews;

        public void setRootView(View view) {
            rootView = view;
        }

        /**
         * Precondition: setRootView has been called with a layout that holds every id used below.
         * Otherwise findCachedView returns null, and the casts or calls on its result fail. If the
         * fragment has no context, nothing is bound.
         */
        public void bindInfo(VehicleBasicInfo i) {
            final BaseFragment fragment = this.getPresenter();
            Context context = fragment.getContext();
            if (context != null) {
                // The getLastImage() value is loaded into the image view. The text fields below
                // are formatted through the context's string resources; for example, a
                // remaining-day count of 12 is passed as the argument of format_days.
                ImageLoader.instance.loadImage(context, i.getLastImage(), (ImageView) findCachedView(R.id.image));
                ((DetailItemView) findCachedView(R.id.vehicle_number)).setText(i.getNumber());
                ((DetailItemView) findCachedView(R.id.owner_name))
                        .setText(PrivacyMasker.INSTANCE.mask(i.getUsername()));
                // A null or empty phone number is shown as "-" and its compound drawables are
                // cleared. A present number is shown as it is.
                if (TextUtils.isEmpty(i.getPhone())) {
                    TextView phone = (TextView) findCachedView(R.id.phone);
                    phone.setText("-");
                    ((TextView) findCachedView(R.id.phone)).setCompoundDrawables(null, null, null, null);
                } else {
                    TextView phone = (TextView) findCachedView(R.id.phone);
                    phone.setText(i.getPhone());
                }

                ((DetailItemView) findCachedView(R.id.current_authorization)).setText(i.getAuthType());
                ((DetailItemView) findCachedView(R.id.remain_days)).setText(
                        context.getString(R.string.format_days, i.getRemainDays()));
                ((DetailItemView) findCachedView(R.id.current_position))
                        .setText(i.isInPark() ? R.string.in_the_park : R.string.out_the_park);
                ((DetailItemView) findCachedView(R.id.total_park_times)).setText(
                        context.getString(R.string.format_times, i.getTotalParkTimes()));
                ((DetailItemView) findCachedView(R.id.abnormal_park_times)).setText(
                        context.getString(R.string.format_times, i.getAbnormalTimes()));
                ((DetailItemView) findCachedView(R.id.total_park_time)).setText(DateUtils.INSTANCE.formatDuration(DateUtils.INSTANCE.getDurationFormatterHours(), i.getTotalDuration()));
                ((DetailItemView) findCachedView(R.id.total_park_fee)).setText(
                        context.getString(R.string.format_rmb_float_unit, i.getTotalCharge()));
                ((DetailItemView) findCachedView(R.id.park_name)).setText(i.getParkName());

            }
        }

        /**
         * The first call for an id searches the container and stores what it finds, and later
         * calls return the stored view. A lookup that finds nothing is stored as null and retried
         * on the next call. With no container nothing is cached. Nothing in this class clears the
         * cache, so it keeps the views from the first root it searched.
         */
        public View findCachedView(int id) {
            if (cachedViews == null) {
                cachedViews = new HashMap<>();
            }
            View view = cachedViews.get(id);
            if (view == null) {
                View container = getContainerView();
                if (container == null) {
                    return null;
                }
                view = container.findViewById(id);
                cachedViews.put(id, view);
            }
            return view;
        }

        @Override
        public View getContainerView() {
            return rootView;
        }

    }
}
