/*
 * Defines the view contract for the charging pile list and an abstract fragment that shows the
 * piles in a two-column grid and lets the user switch each pile's zk unit on or off. setDataList
 * hands the list to PileAdapter. Its PileViewHolder draws each card, and each card's button opens
 * a confirmation dialog. Confirming the dialog calls sendOpenCloseCommand, which the concrete
 * subclass supplies along with getHostActivity. showCommandSuccess shows a toast and posts an
 * ElectricPileEventRefresh on the default EventBus so that listeners can reload. initView must run
 * before setDataList, because it creates the adapter, the empty view and the context that binding
 * reads.
 */
package com.dortatec.iop.manager.electric.stat;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.Unit;

import com.dortatec.iop.IopApplication;
import com.dortatec.iop.R;
import com.dortatec.iop.api.services.electric.objects.ElectricItem;
import com.dortatec.iop.base.ToastManager;
import com.dortatec.iop.base.mvp.LoadingView;
import com.dortatec.iop.support.date.DateUtils;
import com.dortatec.iop.widgets.TextHelper;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;
import com.dortatec.iop.widgets.dialog.MessageDialogFragment;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 电桩信息
 */
public interface ElectricPileContract extends LoadingView {

  /**
   * 下发智能空开的开关指令
   */
  void sendOpenCloseCommand(String pleaseOrientY, String pleaseKqY, String pleaseKqIdY,
      String pileName, boolean isOpen);

  android.support.v4.app.FragmentManager getHostActivity();

  void showCommandSuccess();

  abstract class ElectricPileFragment extends PresenterLoadingView implements ElectricPileContract {

    private RecyclerView recyclerView;
    private TextView tvEmpty;
    private View emptyView;


    private ArrayList<ElectricItem> dataList = new ArrayList<ElectricItem>();

    private PileAdapter adapter;
    private Context mContext;

    @Override
    public void initView(View view) {
      // Kept for the holders and the dialog: ContextCompat colour lookups in bind and
      // MessageDialogFragment's builder both read this field.
      mContext = getPresenter().getContext();
      recyclerView = view.findViewById(R.id.recycler_view);
      tvEmpty = view.findViewById(R.id.text);
      emptyView = view.findViewById(R.id.empty_view);

      tvEmpty.setText("");
      // Two spans per row; GridSpacingDecoration's even/odd and first-row logic assumes exactly
      // this column count.
      recyclerView.setLayoutManager(new GridLayoutManager(getPresenter().getContext(), 2));
      recyclerView.addItemDecoration(new GridSpacingDecoration());
      recyclerView.setClipToPadding(false);
      adapter = new PileAdapter();
      recyclerView.setAdapter(adapter);
    }

    /**
     * 设置电桩信息
     */
    public void setDataList(ArrayList<ElectricItem> data) {
      // Stores the caller's list reference and gives the same list to the adapter, so the caller's
      // list is what gets shown.
      dataList = data;
      // The adapter is null until initView runs, but emptyView below is used without a check, so
      // this method still needs initView first.
      if (adapter != null) {
        adapter.setItems(data);
      }
      // An empty list shows the placeholder and hides nothing else; the grid stays attached either
      // way.
      emptyView.setVisibility((data.isEmpty() ? View.VISIBLE : View.GONE));
    }

    @Override
    public void showCommandSuccess() {
      ToastManager.INSTANCE.showSuccess("远程操作指令下发成功，注意观察智能空开状态变化");
      // Other screens subscribed to ElectricPileEventRefresh reload the pile data, so the new zk
      // state shows up without a manual refresh.
      EventBus.getDefault().post(new ElectricPileEventRefresh());//刷新数据
    }

    public View getRecyclerView() {
      return recyclerView;
    }

    public final class PileAdapter extends BaseDataAdapter {

      public PileViewHolder createPileHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_electric_pile, parent, false);
        return new PileViewHolder(layoutView);
      }

      @Override
      public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPileHolder((PileViewHolder) holder, position);
      }

      /**
       * The listener keeps the bind-time position, and the click looks the item up again at that
       * position instead of holding the bound record.
       */
      public void bindPileHolder(PileViewHolder holder, final int position) {
        holder.bind((ElectricItem) getItem(position));
        holder.getTvBtn().setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            final ElectricItem item = (ElectricItem) getItem(position);
            // A pile whose zk unit can be neither opened nor closed gets no dialog; its button is
            // the grey style from bind.
            if ((!item.zkIsCanOpen() && !item.zkIsCanClose())) {
              return;
            }

            MessageDialogFragment.Companion.builder(mContext)
                .setTitle("")
                .setMessage((item.zkIsCanOpen() ? "" : "") + item.getGunNickname() + "")
                .setNegativeButton("", null, it -> Unit.INSTANCE)
                .setPositiveButton("", it -> {
                  // isOpen is zkIsCanOpen(), so when both actions are allowed the command opens,
                  // matching bind's button order; a null zk_sn is sent as an empty string.
                  sendOpenCloseCommand(item.getPark_code(), item.getSn(),
                      (item.getZk_sn() != null) ? item.getZk_sn() : "",
                      item.getGunNickname(),
                      item.zkIsCanOpen());
                  return Unit.INSTANCE;
                })
                .show(getHostActivity());
          }
        });
      }

      @Override
      public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPileHolder(parent, viewType);
      }

    }

    public final class PileViewHolder extends RecyclerView.ViewHolder {

      private TextView tvPileName;            //电桩名字
      private TextView tvPileSn;
      private TextView tvZkStatusTip;
      private TextView tvPileStatus;
      private TextView tvZkStatus;
      private TextView tvRechargeTip;
      private TextView tvBtn;


      public PileViewHolder(View itemView) {
        super(itemView);
        tvPileName = itemView.findViewById(R.id.tv_pile_name);
        tvPileSn = itemView.findViewById(R.id.tv_pile_sn);
        tvZkStatusTip = itemView.findViewById(R.id.tv_zk_status_tip);
        tvPileStatus = itemView.findViewById(R.id.tv_pile_status);
        tvZkStatus = itemView.findViewById(R.id.tv_zk_status);
        tvRechargeTip = itemView.findViewById(R.id.tv_recharge_tip);
        tvBtn = itemView.findViewById(R.id.tv_btn);
      }

      /**
       * 渲染数据
       *
       * @param record
       */
      public final void bind(ElectricItem record) {
        //设置电桩信息
        tvPileName.setText(record.getGunNickname());
        // Concatenating with a string turns a null sn into the text "null" rather than throwing.
        tvPileSn.setText("" + record.getSn());
        tvPileStatus.setText(record.getStatusStr());
        // Holders are recycled, so the tip is cleared first; otherwise a free or idle card would
        // keep the previous card's charging text.
        tvRechargeTip.setText("");

        // These checks run in sequence and each overwrites the tip, so the last matching one wins
        // (status 13 after charging, for example).
        if (record.isFree()) {
          tvRechargeTip.setText(record.getCharging_near_info());
        }

        //充电情况
        if (record.isCharging()) {
          // The duration part is left out when charging_time is under 60. For example, 45 shows
          // only the plate part, while 120 is formatted with DateUtils' days-alt formatter.
          tvRechargeTip.setText(
              "" + record.getVpl_number() + "" + (record.getCharging_time() < 60 ? ""
                  : DateUtils.INSTANCE.formatDuration(
                      DateUtils.INSTANCE.getDurationFormatterDaysAlt(),
                      record.getCharging_time())));
        }

        // Unlike the charging and status-13 branches, this one omits vpl_number and shows only the
        // duration part.
        if (record.getStatus() == 12) {
          tvRechargeTip.setText(
              "" + (record.getCharging_time() < 60 ? "" : DateUtils.INSTANCE.formatDuration(
                  DateUtils.INSTANCE.getDurationFormatterDaysAlt(), record.getCharging_time())));
        }
        if (record.getStatus() == 13) {
          tvRechargeTip.setText(
              "" + record.getVpl_number() + "" + (record.getCharging_time() < 60 ? ""
                  : DateUtils.INSTANCE.formatDuration(
                      DateUtils.INSTANCE.getDurationFormatterDaysAlt(),
                      record.getCharging_time())));
        }

        // Null or empty zk_sn hides the zk row and button as INVISIBLE, not GONE, so these cards
        // keep the same height as the others in the grid.
        if (TextUtils.isEmpty(record.getZk_sn())) {
          tvZkStatusTip.setVisibility(View.INVISIBLE);
          tvZkStatus.setVisibility(View.INVISIBLE);
          tvBtn.setVisibility(View.INVISIBLE);
        } else {
          tvZkStatusTip.setVisibility(View.VISIBLE);
          tvZkStatus.setVisibility(View.VISIBLE);
          tvBtn.setVisibility(View.VISIBLE);
          tvZkStatus.setText(record.getZkStatusStr());

          // Open is checked before close, which matches the isOpen value the click handler sends;
          // neither gives the grey style.
          if (record.zkIsCanOpen()) {
            tvBtn.setText(
                "");
            tvBtn.setTextColor(
                ContextCompat
                    .getColor(mContext, R.color.text_green_04));
            tvBtn.setBackgroundResource(
                R.drawable.bg_coner_12_green_04_line);
          } else if (record.zkIsCanClose()) {
            tvBtn.setText(
                "");
            tvBtn.setTextColor(
                ContextCompat
                    .getColor(mContext, R.color.text_red_f0));
            tvBtn.setBackgroundResource(R.drawable.bg_coner_12_red_f0_line);
          } else {
            tvBtn.setText(
                "");
            tvBtn.setTextColor(
                ContextCompat
                    .getColor(mContext, R.color.text_grey_9b));
            tvBtn.setBackgroundResource(
                R.drawable.bg_coner_12_grey_9b_line);

          }
        }

      }

      public final TextView getTvBtn() {
        return tvBtn;
      }

    }


    /**
     * 设置item之间的间隔样式
     */
    public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

      @Override
      public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
          RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // Computed on every call from 12dp; for example, at density 3 this is 36px.
        int spacing = TextHelper.INSTANCE.dpToPx(IopApplication.Companion.getInstance(), 12);
        int topSpacing = 0;
        int itemPosition = parent != null ? parent.getChildAdapterPosition(view) : 0;

        //第一行顶部留出间距
        if (itemPosition == 0 || itemPosition == 1) {
          topSpacing = spacing;
        }

        // Even positions are the left column, with a full outer gap and half an inner gap. With
        // 36px, left is (36,t,18,36) and right is (18,t,36,36), so the inner gap adds up to 36
        // like the edges. NO_POSITION (-1) gives -1 % 2 == -1 and takes the odd branch.
        if (itemPosition % 2 == 0) {
          if (outRect != null) {
            outRect.set(spacing, topSpacing, spacing / 2, spacing);
          }
        } else {
          if (outRect != null) {
            outRect.set(spacing / 2, topSpacing, spacing, spacing);
          }
        }
        int nextPosition = itemPosition + 1;
        if (parent != null) {
          parent.getChildCount();
        }

      }
    }

  }
}
