/*
 * Binds each in-part record to one row of item_in_part_list, filling in the process name, status,
 * copy flag, creation time and parking name. A record whose process tab equals InPartType's ETC
 * value takes its status text from status_desc, and its colour from etc_status and status. Every
 * other record uses getStatusStr and status alone. In both branches certain status codes also
 * reveal the reason label and its text.
 */
package com.dortatec.iop.profile.inpart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.InPartList;
import com.dortatec.iop.api.services.goods.objects.InPartType;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.adapter.DataClickableAdapter;
import com.dortatec.iop.widgets.adapter.ItemViewHolder;

public final class InPartListAdapter extends DataClickableAdapter<InPartList.InPart> {

    final Context context;
    final LayoutInflater inflater;

    /**
     * The first inflater is kept in a field, while inflater1 and resLayoutId go to the superclass;
     * InPartListView passes the same inflater for both.
     */
    InPartListAdapter(Context context, LayoutInflater inflater, LayoutInflater inflater1, int resLayoutId) {
        super(inflater1, resLayoutId, null, 4, null);

        this.context = context;
        this.inflater = inflater;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position, InPartList.InPart record) {
        // The row title is the process name that InPartType looks up from the record's process
        // tab, not the raw tab value.
        holder.setText2(R.id.tv_in_part_name, InPartType.Companion.getProcessStr(record.getProcessTab()));

        final TextView statusView = (TextView) holder.findView(R.id.tv_status);
        final TextView reasonTipView = (TextView) holder.findView(R.id.tv_reason_tip);
        final TextView reasonView = (TextView) holder.findView(R.id.tv_reason);
        // ETC records carry their own status code and description
        if (record.getProcessTab() == null ? InPartType.Companion.getETC() == null
                : record.getProcessTab().equals(InPartType.Companion.getETC())) {
            statusView.setText(record.getStatus_desc());
            // etc_status 5 or 6 takes precedence over status for the colour. For example,
            // etc_status 5 with status 0 shows the theme colour, yet the reason below is still
            // revealed, because visibility checks only status 4 or 0.
            statusView.setTextColor((record.getEtc_status() == 5 || record.getEtc_status() == 6) ? context.getResources().getColor(R.color.theme) : ((record.getStatus() == 4 || record.getStatus() == 0) ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.text_close)));
            if (record.getStatus() == 4 || record.getStatus() == 0) {
                reasonView.setVisibility(View.VISIBLE);
                reasonTipView.setVisibility(View.VISIBLE);
                reasonView.setText(record.getDescribe());
            } else {
                // Both branches set visibility explicitly, so a recycled row that showed a reason
                // for an earlier record does not keep it.
                reasonView.setVisibility(View.GONE);
                reasonTipView.setVisibility(View.GONE);
            }
        } else {
            statusView.setText(record.getStatusStr());
            // Status 3 gives the theme colour and 2 gives red, with the reason shown below. Any
            // other status, including 4 or 0, uses text_close outside the ETC branch.
            statusView.setTextColor((record.getStatus() == 3) ? context.getResources().getColor(R.color.theme) : ((record.getStatus() == 2) ? context.getResources().getColor(R.color.red) : context.getResources().getColor(R.color.text_close)));
            if (record.getStatus() == 2) {
                reasonView.setVisibility(View.VISIBLE);
                reasonTipView.setVisibility(View.VISIBLE);
                reasonView.setText(record.getDescribe());
            } else {
                reasonView.setVisibility(View.GONE);
                reasonTipView.setVisibility(View.GONE);
            }
        }
        holder.setText2(R.id.tv_is_copy, record.isCopyStr());
        // creatTime is formatted with the date-time formatter that DateUtils shares.
        holder.setText2(R.id.tv_time, DateUtils.INSTANCE.formatTimestamp(record.getCreatTime(), DateUtils.INSTANCE.getDateTimeFormatter()));

        holder.setText2(R.id.tv_parking, record.getParkingName());
    }
}
