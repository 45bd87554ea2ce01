/*
 * Shows a list of file URL strings as rows, each with a title and a download link. A row's title
 * is the file name extracted after removing "&app=iop" from the URL. Tapping the download link
 * reports the row's view and current layout position to a FileActionListener set through
 * setListener.
 */
package com.dortatec.iop.feedback.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kotlin.text.StringsKt;

import com.dortatec.iop.R;
import com.dortatec.iop.feedback.upload.ImageUtils;

import java.util.List;

public final class FileAdapter extends RecyclerView.Adapter {
    private final Context context;

    /**
     * The list is held by reference, and its size drives getItemCount.
     */
    private List<String> files;

    private FileActionListener listener;

    public FileAdapter(Context context, List<String> data) {
        this.context = context;
        this.files = data;
    }

    @Override
    public int getItemCount() {
        return this.files.size();
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_file_detail, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindFile((FileViewHolder) holder, position);
    }

    public void bindFile(final FileViewHolder holder, final int position) {
        String url = this.files.get(position);

        // A null URL skips binding entirely, including the click listener, so the holder keeps its
        // previous title and handler.
        if (url == null) {
            return;
        }

        // Case-sensitive replace removes every "&app=iop" occurrence before the name is extracted,
        // so "a.pdf?x=1&app=iop" becomes "a.pdf?x=1".
        holder.getTitleView().setText(ImageUtils.Companion.getFileName(StringsKt.replace(url, "&app=iop", "", false)));

        holder.getDownloadView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // The listener is called without a null check, so setListener must run before any
                // download tap. The position reported is holder.getLayoutPosition() read at tap time, not the
                // captured position.
                listener.onItemClick(holder.itemView, holder.getLayoutPosition());
            }
        });

    }

    public void setListener(FileActionListener listener) {
        this.listener = listener;
    }

    /**
     * The listener receives a position rather than the URL, so the caller must map it back to its
     * own list.
     */
    public interface FileActionListener {
        void onItemClick(View v, int p);
    }

    /**
     * Finds the download and title views once, when the holder is created.
     */
    public final class FileViewHolder extends RecyclerView.ViewHolder {
        private final TextView downloadView;

        private final TextView titleView;

        public FileViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.tv_download);
            this.downloadView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.tv_title);
            this.titleView = (TextView) findViewById2;
        }

        public final TextView getDownloadView() {
            return this.downloadView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }
}
