/*
 * Shows a goods item's stepped billing as a bottom-anchored dialog with two lists: a vertical list
 * of title strings and a horizontal list of columns, each column itself a vertical list of cells.
 * Companion.newInstance stores the billing data on a fresh dialog. onViewCreated then captures the
 * context into mContext, wires the close button, and feeds ladder_title to LadderTitleAdapter and
 * ladder_content to LadderContentAdapter. LadderContentAdapter gives each column its own
 * LadderRowAdapter, and the title and row adapters both reuse TitleViewHolder over the same item
 * layout. The inner adapters read the dialog's mContext, so they can only create or bind views
 * after onViewCreated has assigned it.
 */
package com.dortatec.iop.manager.goods.detail;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.api.services.goods.objects.GoodsDetail;
import com.dortatec.iop.widgets.DividerItemDecoration;
import com.dortatec.iop.widgets.TextHelper;
import com.dortatec.iop.widgets.adapter.BaseDataAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 物品阶梯计费
 */
public final class GoodsPriceDialog extends AppCompatDialogFragment {

    /**
     * Holds newInstance, the shown factory that sets steppedBilling before the dialog's views are
     * built.
     */
    public static final Companion Companion = new Companion(null);
    private ImageView ivClose;
    private LadderTitleAdapter ladderTitleAdapter;
    /**
     * Assigned from getContext() in onViewCreated and read only through getMContext, which throws
     * until that assignment has happened.
     */
    private Context mContext;
    // 阶梯数据
    private GoodsDetail.SteppedBilling steppedBilling;
    /**
     * Horizontal list of columns built from ladder_content; rcvLadderTitle below is the vertical
     * list of ladder_title strings.
     */
    private RecyclerView rcvLadderContent;
    private RecyclerView rcvLadderTitle;
    private HashMap findViewCache;

    /**
     * Static accessor used by the inner adapters and onViewCreated. It throws an
     * uninitialized-property exception rather than returning null if called before onViewCreated
     * sets mContext.
     */
    public static final Context getMContext(GoodsPriceDialog dialog) {
        Context context = dialog.mContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
        }

        return context;
    }

    /**
     * Plain setter used by Companion.newInstance; it must run before onViewCreated, which throws
     * if steppedBilling is still null.
     */
    public static final void setSteppedBilling(GoodsPriceDialog dialog, GoodsDetail.SteppedBilling steppedBilling) {
        dialog.steppedBilling = steppedBilling;
    }

    /**
     * Shows the dialog with the fragment's current tag as the transaction tag.
     */
    public final void show(FragmentManager manager) {
        super.show(manager, this.getTag());
    }

    public void clearFindViewByIdCache() {
        if (findViewCache != null) {
            findViewCache.clear();
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, so the window has no title bar and takes its
        // look from the BottomDialog theme.
        setStyle(1, R.style.BottomDialog);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment attaches the returned view to its container
        // itself.
        return inflater.inflate(R.layout.dialog_goods_price, container, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        clearFindViewByIdCache();
    }

    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
    }

    public void onStart() {
        super.onStart();
        // This runs after super.onStart(), which shows the dialog, so the attributes set below
        // replace the size and position the window was shown with.
        Dialog dialog = getDialog();
        Intrinsics.checkExpressionValueIsNotNull(dialog, "dialog");
        Window window = dialog.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        // full width, wrapped height, anchored to the bottom of the screen
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = -1;
        params.height = -2;
        params.gravity = 80;
        window.setAttributes(params);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View titleView = view.findViewById(R.id.rcv_ladder_title);
        Intrinsics.checkExpressionValueIsNotNull(titleView, "view.findViewById(R.id.rcv_ladder_title)");
        this.rcvLadderTitle = (RecyclerView) titleView;
        View contentView = view.findViewById(R.id.rcv_ladder_content);
        Intrinsics.checkExpressionValueIsNotNull(contentView, "view.findViewById(R.id.rcv_ladder_content)");
        this.rcvLadderContent = (RecyclerView) contentView;
        View closeView = view.findViewById(R.id.iv_close);
        Intrinsics.checkExpressionValueIsNotNull(closeView, "view.findViewById(R.id.iv_close)");
        this.ivClose = (ImageView) closeView;
        // getContext() is non-null while the fragment is attached, which holds during
        // onViewCreated. mContext must be set before any adapter is attached below, because their
        // holders inflate through getMContext.
        Context context = this.getContext();
        if (context == null) {
            Intrinsics.throwNpe();
        }

        this.mContext = context;
        ImageView closeButton = this.ivClose;
        if (closeButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivClose");
        }

        // Closing only dismisses the dialog; steppedBilling stays on the fragment.
        closeButton.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            public final void onClick(View it) {
                GoodsPriceDialog.this.dismiss();
            }
        }));
        RecyclerView recyclerView = this.rcvLadderTitle;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rcvLadderTitle");
        }

        // Orientation 1 is LinearLayoutManager.VERTICAL, so titles stack top to bottom. The
        // divider decoration gets the same value and a 1px-high drawable.
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(getMContext(this), 1, false)));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getMContext(this), 1);
        // getDrawable may return null; here a missing drawable throws a NullPointerException
        // instead of leaving the list without dividers.
        Drawable drawable = ContextCompat.getDrawable(getMContext(this), R.drawable.divider_height_1px_ddd);
        if (drawable == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(drawable, "ContextCompat.getDrawabl…divider_height_1px_ddd)!!");
        itemDecoration.setDrawable2(drawable);
        recyclerView = this.rcvLadderTitle;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rcvLadderTitle");
        }

        recyclerView.addItemDecoration((RecyclerView.ItemDecoration) itemDecoration);
        this.ladderTitleAdapter = (LadderTitleAdapter) (new LadderTitleAdapter());
        recyclerView = this.rcvLadderTitle;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rcvLadderTitle");
        }

        recyclerView.setAdapter((RecyclerView.Adapter) this.ladderTitleAdapter);
        if (this.ladderTitleAdapter != null) {
            GoodsDetail.SteppedBilling titleBilling = this.steppedBilling;
            if (titleBilling == null) {
                Intrinsics.throwUninitializedPropertyAccessException("steppedBilling");
            }

            ArrayList<String> ladderTitle = titleBilling.getLadder_title();
            // A null ladder_title becomes an empty list, so the title list shows no rows instead
            // of failing; a null steppedBilling still throws just above.
            this.ladderTitleAdapter.setItems((List) (ladderTitle == null ? new ArrayList() : ladderTitle));
        }

        recyclerView = this.rcvLadderContent;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rcvLadderContent");
        }

        // Orientation 0 is HORIZONTAL: each entry of ladder_content is one column, laid out left
        // to right between 1px-wide dividers. For example,
        // [["Qty","1-10","11+"],["Price","5","4"]] gives two columns, each three cells tall, with
        // "Qty" and "Price" as their first cells.
        recyclerView.setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(getMContext(this), 0, false)));
        DividerItemDecoration itemDecoration2 = new DividerItemDecoration(getMContext(this), 0);
        Drawable drawable2 = ContextCompat.getDrawable(getMContext(this), R.drawable.divider_width_1px_ddd);
        if (drawable2 == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkExpressionValueIsNotNull(drawable2, "ContextCompat.getDrawabl….divider_width_1px_ddd)!!");
        itemDecoration2.setDrawable2(drawable2);
        recyclerView = this.rcvLadderContent;
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rcvLadderContent");
        }

        recyclerView.addItemDecoration((RecyclerView.ItemDecoration) itemDecoration2);
        LadderContentAdapter ladderContentAdapter = new LadderContentAdapter();
        RecyclerView contentRecyclerView = this.rcvLadderContent;
        if (contentRecyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rcvLadderContent");
        }

        contentRecyclerView.setAdapter((RecyclerView.Adapter) ladderContentAdapter);
        GoodsDetail.SteppedBilling contentBilling = this.steppedBilling;
        if (contentBilling == null) {
            Intrinsics.throwUninitializedPropertyAccessException("steppedBilling");
        }

        ArrayList<ArrayList<String>> ladderContent = contentBilling.getLadder_content();
        // As with the titles, a null ladder_content yields an empty horizontal list rather than an
        // exception.
        ladderContentAdapter.setItems((List) (ladderContent == null ? new ArrayList() : ladderContent));
    }

    public static final class Companion {
        /**
         * Rejects a null argument, then returns a new dialog already holding the billing data that
         * onViewCreated reads; show(FragmentManager) is the usual next call.
         */
        public final GoodsPriceDialog newInstance(GoodsDetail.SteppedBilling steppedBilling) {
            Intrinsics.checkParameterIsNotNull(steppedBilling, "steppedBilling");
            GoodsPriceDialog dialog = new GoodsPriceDialog();
            GoodsPriceDialog.setSteppedBilling(dialog, steppedBilling);
            return dialog;
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Wraps the single TextView tv_content. It is shared by LadderTitleAdapter and
     * LadderRowAdapter, which both inflate item_goods_price.
     */
    public static final class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public final TextView getTextView() {
            return this.textView;
        }

        public TitleViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            View contentView = itemView.findViewById(R.id.tv_content);
            Intrinsics.checkExpressionValueIsNotNull(contentView, "itemView.findViewById(R.id.tv_content)");
            this.textView = (TextView) contentView;
        }
    }

    /**
     * Non-static so it can reach the dialog's mContext. Each item is one inner list of strings,
     * rendered as a vertical column.
     */
    public final class LadderContentAdapter extends BaseDataAdapter {
        /**
         * A new vertical layout manager and a new LadderRowAdapter are set on every bind, so a
         * recycled column holder drops its previous column's cells instead of mixing them with the
         * new ones.
         */
        public void bindContent(ContentViewHolder holder, int position) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            holder.getRecyclerView().setLayoutManager((RecyclerView.LayoutManager) (new LinearLayoutManager(GoodsPriceDialog.getMContext(GoodsPriceDialog.this), 1, false)));
            GoodsPriceDialog.LadderRowAdapter ladderRowAdapter = new GoodsPriceDialog.LadderRowAdapter();
            holder.getRecyclerView().setAdapter((RecyclerView.Adapter) ladderRowAdapter);
            // getItem(position) is one ArrayList<String> from ladder_content, the cells of this
            // column from top to bottom.
            ladderRowAdapter.setItems((List) this.getItem(position));
        }

        /**
         * The divider is added here, once per holder, not in bindContent; adding it at bind time
         * would stack another decoration each time the holder is reused.
         */
        public ContentViewHolder createContentHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            View v = LayoutInflater.from(GoodsPriceDialog.getMContext(GoodsPriceDialog.this)).inflate(R.layout.item_goods_price_content, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(v, "LayoutInflater.from(mCon…e_content, parent, false)");
            ContentViewHolder holder = new ContentViewHolder(v);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(GoodsPriceDialog.getMContext(GoodsPriceDialog.this), 1);
            Drawable drawable = ContextCompat.getDrawable(GoodsPriceDialog.getMContext(GoodsPriceDialog.this), R.drawable.divider_height_1px_ddd);
            if (drawable == null) {
                Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(drawable, "ContextCompat.getDrawabl…divider_height_1px_ddd)!!");
            itemDecoration.setDrawable2(drawable);
            holder.getRecyclerView().addItemDecoration((RecyclerView.ItemDecoration) itemDecoration);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because every holder of this adapter comes from createContentHolder.
            this.bindContent((ContentViewHolder) holder, position);
        }

        public LadderContentAdapter() {
            super(null, 1, null);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return (RecyclerView.ViewHolder) this.createContentHolder(parent, viewType);
        }
    }

    /**
     * Wraps the inner RecyclerView rcv_content of item_goods_price_content, which displays one
     * column's cells.
     */
    public static final class ContentViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public final RecyclerView getRecyclerView() {
            return this.recyclerView;
        }

        public ContentViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            View contentView = itemView.findViewById(R.id.rcv_content);
            Intrinsics.checkExpressionValueIsNotNull(contentView, "itemView.findViewById(R.id.rcv_content)");
            this.recyclerView = (RecyclerView) contentView;
        }
    }

    public final class LadderTitleAdapter extends BaseDataAdapter {

        public void bindTitle(TitleViewHolder holder, int position) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            // Each item is one string from ladder_title, shown as-is.
            holder.getTextView().setText((CharSequence) this.getItem(position));
        }

        public TitleViewHolder createTitleHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            View v = LayoutInflater.from(GoodsPriceDialog.getMContext(GoodsPriceDialog.this)).inflate(R.layout.item_goods_price, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(v, "LayoutInflater.from(mCon…ods_price, parent, false)");
            return new TitleViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindTitle((TitleViewHolder) holder, position);
        }

        public LadderTitleAdapter() {
            super(null, 1, null);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return (RecyclerView.ViewHolder) this.createTitleHolder(parent, viewType);
        }
    }

    public final class LadderRowAdapter extends BaseDataAdapter {

        public void bindRow(TitleViewHolder holder, int position) {
            Intrinsics.checkParameterIsNotNull(holder, "holder");
            // the first row is the header: shorter and grey
            if (position == 0) {
                // Both branches set height and background because holders are recycled. A cell
                // first bound at position 0 and later reused at position 2 would otherwise keep
                // the 30 dp height and grey background.
                ViewGroup.LayoutParams layoutParams = holder.getTextView().getLayoutParams();
                layoutParams.height = TextHelper.INSTANCE.dpToPx(GoodsPriceDialog.getMContext(GoodsPriceDialog.this), 30);
                holder.getTextView().setLayoutParams(layoutParams);
                holder.getTextView().setBackgroundColor(ContextCompat.getColor(GoodsPriceDialog.getMContext(GoodsPriceDialog.this), R.color.bg_grey));
            } else {
                ViewGroup.LayoutParams layoutParams = holder.getTextView().getLayoutParams();
                layoutParams.height = TextHelper.INSTANCE.dpToPx(GoodsPriceDialog.getMContext(GoodsPriceDialog.this), 34);
                holder.getTextView().setLayoutParams(layoutParams);
                holder.getTextView().setBackgroundColor(ContextCompat.getColor(GoodsPriceDialog.getMContext(GoodsPriceDialog.this), R.color.white));
            }

            // The text comes from this column's own list, so index 0 is the column's heading
            // string.
            holder.getTextView().setText((CharSequence) this.getItem(position));
        }

        /**
         * Uses the same layout and holder as the title list; only bindRow's sizing and colouring
         * differ.
         */
        public TitleViewHolder createRowHolder(ViewGroup parent, int viewType) {
            Intrinsics.checkParameterIsNotNull(parent, "parent");
            View v = LayoutInflater.from(GoodsPriceDialog.getMContext(GoodsPriceDialog.this)).inflate(R.layout.item_goods_price, parent, false);
            Intrinsics.checkExpressionValueIsNotNull(v, "LayoutInflater.from(mCon…ods_price, parent, false)");
            return new TitleViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            this.bindRow((TitleViewHolder) holder, position);
        }

        public LadderRowAdapter() {
            super(null, 1, null);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return (RecyclerView.ViewHolder) this.createRowHolder(parent, viewType);
        }
    }
}
