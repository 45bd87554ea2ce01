/*
 * Builds an upload panel with a picture grid, a video grid and two file slots, and keeps the
 * chosen items in lists that the host reads back through getPictureData, getVideoData and
 * getFileData. initView inflates the layout and seeds each grid's list with one placeholder
 * UploadItem whose type equals BaseConfig mode. It then hands those lists to PictureUploadAdapter
 * and VideoUploadAdapter and routes taps to the host's UploadListener. The host adds content with
 * addPicture, addVideo and addFile, and each of these, like each delete, ends in updateCountText
 * so the "count/max" labels follow the lists. A file slot must be tapped before addFile is called,
 * because the slot number saved on that tap decides which row shows the file.
 */
package com.dortatec.iop.feedback.upload;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.dortatec.iop.R;
import com.dortatec.iop.base.BaseConfig;
import com.dortatec.iop.base.ToastManager;

import java.util.ArrayList;
import java.util.List;

public final class FeedbcakUploadView extends FrameLayout {
    /**
     * Slot (1 or 2) tapped last in the file area; addFile reads it to pick the row to fill. It
     * starts at 0, which matches no slot.
     */
    private int selectedSlot;
    private UploadListener uploadListener;

    private PictureUploadAdapter pictureUploadAdapter;
    private TextView pictureCountText;
    private LinearLayout notUploadLayout1;
    private LinearLayout notUploadLayout2;
    private TextView hasUploadText1;
    private TextView hasUploadText2;
    private VideoUploadAdapter videoUploadAdapter;
    private TextView videoCountText;
    private TextView fileCountText;
    private TextView fileNameText1;
    private TextView fileNameText2;
    private ImageView fileIcon1;
    private ImageView fileIcon2;
    /**
     * Picture cap used by getPictureData's index range and by the picture label. The adapter keeps
     * its own copy, which only setMaxPictureSize updates.
     */
    private int maxPictureCount = 8;
    private final int maxVideoCount = 2;
    private final int maxFileCount = 2;

    /**
     * The same list object the picture adapter edits in place, so it mirrors the grid, including
     * the trailing placeholder while there is room.
     */
    private final List<UploadItem> pictureItems = new ArrayList();
    /**
     * Handed to VideoUploadAdapter in initView and read back by getVideoData.
     */
    private final List<UploadItem> videoItems = new ArrayList();
    /**
     * Paths accepted by addFile, at most maxFileCount of them; resetSlot removes entries by value,
     * not by index.
     */
    private final List<String> filePaths = new ArrayList();
    /**
     * Path shown in each file slot, kept so that resetSlot removes exactly the entry added through
     * that slot.
     */
    private String slot1Path;
    private String slot2Path;

    /**
     * Returns the live list rather than a copy, so a caller's edits change what the file label
     * shows on the next refresh.
     */
    public final List<String> getFileData() {
        return this.filePaths;
    }

    public final int getMAX_SIZE_PICTURE() {
        return maxPictureCount;
    }

    /**
     * Collects non-empty names and leaves out the placeholder. At the cap the list holds only
     * pictures, so every index is read; below the cap the last entry is the placeholder and is
     * skipped. Example: 3 pictures plus the placeholder gives size 4 with cap 8, so endIndex is 2
     * and indexes 0 to 2 are read. Returns null, not an empty list, when nothing is found.
     */
    public final ArrayList<String> getPictureData() {
        ArrayList<String> pictureList = new ArrayList<>();
        int endIndex = (pictureItems.size() == maxPictureCount)? pictureItems.size() - 1 : pictureItems.size() - 2 ;
        for(int index = 0; index <= endIndex; index ++) {
            if (!TextUtils.isEmpty(pictureItems.get(index).getName())) {
                String name = pictureItems.get(index).getName();
                if ( name == null) {
                    Intrinsics.throwNpe();
                }
                pictureList.add(name);
            }
        }
        if (pictureList.isEmpty()) {
            return null;
        }
        return pictureList;
    }

    /**
     * Same index rule with maxVideoCount 2. Example: a list holding only the initial placeholder
     * has size 1, so endIndex is -1, the loop is skipped and null is returned; with two entries
     * both are read and any empty name is filtered out.
     */
    public final ArrayList<String> getVideoData() {
        ArrayList<String> videoList = new ArrayList<>();
        int endIndex = (videoItems.size() == maxVideoCount) ? videoItems.size() - 1 : videoItems.size() - 2;
        for (int index = 0; index <= endIndex; index ++) {
            if (!TextUtils.isEmpty(videoItems.get(index).getName())) {
                String name = videoItems.get(index).getName();
                if ( name == null) {
                    Intrinsics.throwNpe();
                }
                videoList.add(name);
            }
        }

        if (videoList.isEmpty()) {
            return null;
        }
        return videoList;
    }

    /**
     * Changes only this view's cap. The adapter's cap stays as it was, and the label keeps its old
     * text until updateCountText runs.
     */
    public final void setMAX_SIZE_PICTURE(int i) {
        maxPictureCount = i;
    }

    /**
     * Refreshes the labels and passes the cap to the adapter, so addItem and removeItem add or
     * drop the placeholder at the new size.
     */
    public final void setMaxPictureSize(int i) {
        maxPictureCount = i;
        FeedbcakUploadView.this.updateCountText();
        PictureUploadAdapter pictureUploadAdapter = this.pictureUploadAdapter;
        if ( pictureUploadAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("feedbackUploadAdapter");
        }
        pictureUploadAdapter.setMaxCount(i);
    }

    /**
     * Needed before a file slot is tapped, because those tap handlers call the listener directly.
     */
    public final void setOnUploadLitener(UploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    /**
     * Each constructor rejects a null context through the Kotlin runtime check and builds the
     * child views through initView.
     */
    public FeedbcakUploadView(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initView(context, null);
    }

    public FeedbcakUploadView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initView(context, attributeSet);
    }

    public FeedbcakUploadView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initView(context, attributeSet);
    }

    public FeedbcakUploadView(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initView(context, attributeSet);
    }

    private final void initView(Context context, AttributeSet attributeSet) {
        // Inflated without a parent; the tree joins this FrameLayout only through addView at the
        // end of initView.
        View uploadView = View.inflate(context, R.layout.layout_feedback_upload, null);

        RecyclerView rvPhoto = (RecyclerView) uploadView.findViewById(R.id.picture_recycler_view);
        View pictureNumberView = uploadView.findViewById(R.id.tv_picture_number);
        // Kotlin runtime check: it throws if the inflated layout has no view with this id.
        Intrinsics.checkExpressionValueIsNotNull((Object) pictureNumberView, "view.findViewById<TextVi\u2026>(R.id.tv_picture_number)");
        this.pictureCountText = (TextView) pictureNumberView;
        RecyclerView rvVideo = (RecyclerView) uploadView.findViewById(R.id.video_recycler_view);
        View videoNumberView = uploadView.findViewById(R.id.tv_video_number);
        Intrinsics.checkExpressionValueIsNotNull((Object) videoNumberView, "view.findViewById<TextView>(R.id.tv_video_number)");
        this.videoCountText = (TextView) videoNumberView;
        View fileNumberView = uploadView.findViewById(R.id.tv_file_number);
        Intrinsics.checkExpressionValueIsNotNull((Object) fileNumberView, "view.findViewById<TextView>(R.id.tv_file_number)");
        this.fileCountText = (TextView) fileNumberView;
        View file1View = uploadView.findViewById(R.id.tv_file1);
        Intrinsics.checkExpressionValueIsNotNull((Object) file1View, "view.findViewById<TextView>(R.id.tv_file1)");
        this.fileNameText1 = (TextView) file1View;
        View file2View = uploadView.findViewById(R.id.tv_file2);
        Intrinsics.checkExpressionValueIsNotNull((Object) file2View, "view.findViewById<TextView>(R.id.tv_file2)");
        this.fileNameText2 = (TextView) file2View;
        View fileIcon1View = uploadView.findViewById(R.id.iv_file1);
        Intrinsics.checkExpressionValueIsNotNull((Object) fileIcon1View, "view.findViewById<ImageView>(R.id.iv_file1)");
        this.fileIcon1 = (ImageView) fileIcon1View;
        View fileIcon2View = uploadView.findViewById(R.id.iv_file2);
        Intrinsics.checkExpressionValueIsNotNull((Object) fileIcon2View, "view.findViewById<ImageView>(R.id.iv_file2)");
        this.fileIcon2 = (ImageView) fileIcon2View;
        View notUpload1View = uploadView.findViewById(R.id.ll_not_upload1);
        Intrinsics.checkExpressionValueIsNotNull((Object) notUpload1View, "view.findViewById<Linear\u2026out>(R.id.ll_not_upload1)");
        this.notUploadLayout1 = (LinearLayout) notUpload1View;
        View notUpload2View = uploadView.findViewById(R.id.ll_not_upload2);
        Intrinsics.checkExpressionValueIsNotNull((Object) notUpload2View, "view.findViewById<Linear\u2026out>(R.id.ll_not_upload2)");
        this.notUploadLayout2 = (LinearLayout) notUpload2View;
        View hasUpload1View = uploadView.findViewById(R.id.tv_has_upload1);
        Intrinsics.checkExpressionValueIsNotNull((Object) hasUpload1View, "view.findViewById<TextView>(R.id.tv_has_upload1)");
        this.hasUploadText1 = (TextView) hasUpload1View;
        View hasUpload2View = uploadView.findViewById(R.id.tv_has_upload2);
        Intrinsics.checkExpressionValueIsNotNull((Object) hasUpload2View, "view.findViewById<TextView>(R.id.tv_has_upload2)");
        this.hasUploadText2 = (TextView) hasUpload2View;

        // Four cells per row in the picture grid.
        rvPhoto.setLayoutManager(new GridLayoutManager(context, 4));

        // Placeholder entry: its type equals BaseConfig mode, which is how the adapter tells it
        // apart from a picture. It is added before the adapter is built so that the first layout
        // already shows it.
        UploadItem item = new UploadItem();

        item.setType(BaseConfig.INSTANCE.getMode());

        FeedbcakUploadView.this.pictureItems.add(item);
        // The adapter stores this very list, so its later inserts and removals show up in
        // pictureItems.
        FeedbcakUploadView.this.pictureUploadAdapter = new PictureUploadAdapter(context, FeedbcakUploadView.this.pictureItems);
        PictureUploadAdapter feedbackUploadAdapter = FeedbcakUploadView.this.pictureUploadAdapter;
        if (feedbackUploadAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("feedbackUploadAdapter");
        }
        feedbackUploadAdapter.setItemClickListener((PictureUploadAdapter.OnPictureItemClickListener) new PictureUploadAdapter.OnPictureItemClickListener() { 
            @Override
            public void onItemClick(View view, int i) {
                // Picture taps, including taps on the placeholder, go straight to the host;
                // nothing happens when no listener is set.
                UploadListener listener = getUploadListener(FeedbcakUploadView.this);
                if (listener != null) {
                    listener.onPictureClick(view, i);
                }
            }

            @Override
            public void onItemDelete(View view, int i) {
                // Order matters: the adapter removes the entry first, then the label is recomputed
                // from the shortened list, and only then does the host learn the removed position.
                PictureUploadAdapter adapter = getPictureUploadAdapter(FeedbcakUploadView.this);
                adapter.removeItem(i);
                updateCountText();
                UploadListener listener = getUploadListener(FeedbcakUploadView.this);
                if (listener != null) {
                    listener.onPictureDelete(view, i);
                }
            }
        });
        PictureUploadAdapter pictureUploadAdapter = this.pictureUploadAdapter;
        if ( pictureUploadAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("feedbackUploadAdapter");
        }
        rvPhoto.setAdapter(pictureUploadAdapter);
        rvVideo.setLayoutManager(new GridLayoutManager(context, 4));


        UploadItem item2 = new UploadItem();


        // The video placeholder uses the same BaseConfig mode type as the picture placeholder.
        item2.setType(BaseConfig.INSTANCE.getMode());

        FeedbcakUploadView.this.videoItems.add(item2);
        FeedbcakUploadView.this.videoUploadAdapter = new VideoUploadAdapter(context, FeedbcakUploadView.this.videoItems);
        VideoUploadAdapter videoUploadAdapter = FeedbcakUploadView.this.videoUploadAdapter;
        if ( videoUploadAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("feedbackVideoUploadAdapter");
        }
        videoUploadAdapter.setListener(new VideoUploadAdapter.ItemActionListener() {
            @Override
            public void onItemClick(View view, int i) {
                UploadListener listener = getUploadListener(FeedbcakUploadView.this);
                if (listener != null) {
                    listener.onVideoClick(view, i);
                }
            }

            @Override
            public void onDeleteClick(View view, int i) {
                // Same order as for pictures: remove, refresh the label, then notify the host.
                VideoUploadAdapter adapter = getVideoUploadAdapter(FeedbcakUploadView.this);
                adapter.removeItem(i);
                updateCountText();
                UploadListener listener = getUploadListener(FeedbcakUploadView.this);
                if (listener != null) {
                    listener.onVideoDelete(view, i);
                }
            }
        });
        VideoUploadAdapter videoUploadAdapter2 = this.videoUploadAdapter;
        if ( videoUploadAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("feedbackVideoUploadAdapter");
        }
        rvVideo.setAdapter(videoUploadAdapter2);

        LinearLayout linearLayout = this.notUploadLayout1;
        if ( linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ll_not_upload1");
        }
        linearLayout.setOnClickListener((OnClickListener) (new OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Records the slot before asking the host to pick a file, so the following addFile
                // fills slot 1.
                FeedbcakUploadView.this.selectedSlot = 1;
                UploadListener listener = uploadListener;
                listener.onFileSlotClick(1);
            }
        }));

        LinearLayout linearLayout2 = this.notUploadLayout2;
        if ( linearLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ll_not_upload2");
        }
        linearLayout2.setOnClickListener((OnClickListener) (new OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Records slot 2 for the next addFile.
                FeedbcakUploadView.this.selectedSlot = 2;
                UploadListener listener = uploadListener;
                listener.onFileSlotClick(2);
            }
        }));

        ImageView imageView = this.fileIcon1;

        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_file1");
        }
        // The icon that addFile makes visible clears this slot when tapped.
        imageView.setOnClickListener((OnClickListener) (new OnClickListener() {
            @Override
            public final void onClick(View it) {
                resetSlot(1);
            }
        }));

        ImageView imageView2 = this.fileIcon2;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("iv_file2");
        }
        imageView2.setOnClickListener((OnClickListener) (new OnClickListener() {
            @Override
            public final void onClick(View it) {
                resetSlot(2);
            }
        }));
        addView(uploadView);
    }

    /**
     * Static accessors used from the anonymous listeners above; the two adapter getters throw if
     * the adapter field has not been assigned.
     */
    public static UploadListener getUploadListener(FeedbcakUploadView receiver) {
        return receiver.uploadListener;
    }

    public static void setSelectedSlot(FeedbcakUploadView receiver, int selectedSlot) {
        receiver.selectedSlot = selectedSlot;
    }

    public static PictureUploadAdapter getPictureUploadAdapter(FeedbcakUploadView receiver) {
        PictureUploadAdapter feedbackUploadAdapter = receiver.pictureUploadAdapter;
        if ( feedbackUploadAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("feedbackUploadAdapter");
        }
        return feedbackUploadAdapter;
    }

    public static VideoUploadAdapter getVideoUploadAdapter(FeedbcakUploadView receiver) {
        VideoUploadAdapter feedbackVideoUploadAdapter = receiver.videoUploadAdapter;
        if ( feedbackVideoUploadAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("feedbackVideoUploadAdapter");
        }
        return feedbackVideoUploadAdapter;
    }

    /**
     * Writes three "count/max" labels. Pictures use the adapter's count, which leaves out the
     * placeholder, videos use the video adapter's count, and files use filePaths. Example: 3
     * pictures with cap 8 shows "3/8".
     */
    public final void updateCountText() {
        TextView textView = this.pictureCountText;
        // These uninitialized-property checks throw only if initView has not yet assigned the
        // field.
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_picture_number");
        }
        StringBuilder sb = new StringBuilder();
        PictureUploadAdapter pictureUploadAdapter = this.pictureUploadAdapter;
        if (pictureUploadAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("feedbackUploadAdapter");
        }
        sb.append(String.valueOf(pictureUploadAdapter.getPictureCount())).append("/").append(this.maxPictureCount);
        textView.setText(sb.toString());
        TextView textView2 = this.videoCountText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_video_number");
        }
        StringBuilder sb2 = new StringBuilder();
        VideoUploadAdapter videoUploadAdapter = this.videoUploadAdapter;
        if (videoUploadAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("feedbackVideoUploadAdapter");
        }
        sb2.append(String.valueOf(videoUploadAdapter.getDataCount())).append('/').append(this.maxVideoCount);
        textView2.setText(sb2.toString());
        TextView textView3 = this.fileCountText;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tv_file_number");
        }
        textView3.setText(String.valueOf(this.filePaths.size()) + "/" + this.maxFileCount);
    }

    /**
     * Each slot drops the path that was added through it. Values other than 1 or 2 only refresh
     * the count text.
     */
    public final void resetSlot(int i) {
        TextView textView;
        if (i == 1) {
            // Removes the first entry equal to this slot's path. Clearing the field afterwards
            // stops a second reset from removing an equal path that was added through the other
            // slot.
            filePaths.remove(slot1Path);
            slot1Path = null;
            LinearLayout linearLayout = this.notUploadLayout1;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ll_not_upload1");
            }
            // Brings back the empty-slot layout and the default label, undoing what addFile
            // showed.
            linearLayout.setVisibility(View.VISIBLE);
            TextView textView2 = this.hasUploadText1;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_has_upload1");
            }
            textView2.setVisibility(View.GONE);
            ImageView imageView = this.fileIcon1;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("iv_file1");
            }
            imageView.setVisibility(View.GONE);
            TextView textView3 = this.fileNameText1;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_file1");
            }
            textView3.setText("附件1");
        } else if (i == 2) {
            filePaths.remove(slot2Path);
            slot2Path = null;
            LinearLayout linearLayout2 = this.notUploadLayout2;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ll_not_upload2");
            }
            linearLayout2.setVisibility(View.VISIBLE);
            TextView textView4 = this.hasUploadText2;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_has_upload2");
            }
            textView4.setVisibility(View.GONE);
            ImageView imageView2 = this.fileIcon2;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("iv_file2");
            }
            imageView2.setVisibility(View.GONE);
            textView = this.fileNameText2;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_file2");
            }
            textView.setText("附件2");
        }


        // Runs for any slot value, so the file label always reflects filePaths.
        updateCountText();
    }

    public final void addPicture(UploadItem filePathBean) {
        Intrinsics.checkParameterIsNotNull(filePathBean, "filePathBean");
        PictureUploadAdapter pictureUploadAdapter = this.pictureUploadAdapter;
        if (pictureUploadAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("feedbackUploadAdapter");
        }
        pictureUploadAdapter.addItem(filePathBean);
        updateCountText();
    }

    /**
     * Accepts a path only while fewer than maxFileCount are stored, then shows it in the slot
     * recorded by the last slot tap. Example: with one path stored a second is accepted, but a
     * third is refused with a warning toast and nothing changes. With selectedSlot still at 0, the
     * path is counted but no row changes and no slot path is kept.
     */
    public final void addFile(String videoPath) {
        Intrinsics.checkParameterIsNotNull(videoPath, "videoPath");
        if (this.filePaths == null || this.filePaths.size() >= this.maxFileCount) {
            ToastManager.INSTANCE.showWarning("文件上传最多为两个");
            return;
        }
        filePaths.add(videoPath);
        // Name to display; if the helper returns null, the slot keeps its current label.
        String fileName = ImageUtils.Companion.getFileName(videoPath);

        if (this.selectedSlot == 1) {
            // Saved so that resetSlot(1) removes this exact path.
            slot1Path = videoPath;
            LinearLayout linearLayout = this.notUploadLayout1;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ll_not_upload1");
            }
            // Hides the empty-slot layout and shows the uploaded text and the clear icon, the
            // reverse of resetSlot.
            linearLayout.setVisibility(View.GONE);
            TextView textView = this.hasUploadText1;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_has_upload1");
            }
            textView.setVisibility(View.VISIBLE);
            ImageView imageView = this.fileIcon1;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("iv_file1");
            }
            imageView.setVisibility(View.VISIBLE);
            if (fileName != null) {
                TextView textView2 = this.fileNameText1;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_file1");
                }
                textView2.setText(fileName);
            }
        } else if (this.selectedSlot == 2) {
            // Saved so that resetSlot(2) removes this exact path.
            slot2Path = videoPath;
            LinearLayout linearLayout2 = this.notUploadLayout2;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ll_not_upload2");
            }
            linearLayout2.setVisibility(View.GONE);
            TextView textView3 = this.hasUploadText2;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tv_has_upload2");
            }
            textView3.setVisibility(View.VISIBLE);
            ImageView imageView2 = this.fileIcon2;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("iv_file2");
            }
            imageView2.setVisibility(View.VISIBLE);
            if (fileName != null) {

                TextView textView4 = this.fileNameText2;
                if (textView4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tv_file2");
                }
                textView4.setText(fileName);
            }
        }
        updateCountText();
    }

    /**
     * Applies no cap itself; it passes the item to the video adapter and refreshes the labels.
     */
    public final void addVideo(UploadItem filePathBean) {
        Intrinsics.checkParameterIsNotNull(filePathBean, "videoPath");

        VideoUploadAdapter videoUploadAdapter = this.videoUploadAdapter;
        if (videoUploadAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("feedbackVideoUploadAdapter");
        }
        videoUploadAdapter.addItem(filePathBean);
        updateCountText();
    }

    /**
     * desc:上传文件的交互接口
     */
    public interface UploadListener {
        void onPictureClick(View view, int position);
        /**
         * The adapter has already removed the entry when this runs, so position refers to the list
         * before the removal.
         */
        void onPictureDelete(View view, int position);
        void onVideoClick(View view, int position);
        /**
         * tag is the slot number, 1 or 2, as sent by the slot handlers in initView.
         */
        void onFileSlotClick(int tag);
        void onVideoDelete(View view, int position);
    }
}
