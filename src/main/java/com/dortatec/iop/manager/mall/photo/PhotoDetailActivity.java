/*
 * Shows one image full screen in a pinch-zoom view under a black status bar. The image path comes
 * from the "extra-data" intent extra, and without it the activity closes at once. Tapping the
 * image and pressing back both take the same transition-aware exit.
 */
package com.dortatec.iop.manager.mall.photo;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.dortatec.iop.R;
import com.dortatec.iop.base.activity.BaseActivity;
import com.dortatec.iop.support.image.ImageLoader;
import com.dortatec.iop.widgets.PinchImageView;

import java.util.HashMap;

/**
 * PhotoDetailActivity 图片详细的展示
 */
public final class PhotoDetailActivity extends BaseActivity {

    @Override
    protected int getStatusBarColor() {
        return Color.BLACK;
    }

    @Override
    public void onBackPressed() {
        // finishAfterTransition plays the reverse shared element transition where the platform
        // supports it, and otherwise simply finishes.
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        View findViewById = findViewById(R.id.image);
        final PinchImageView pinchView = (PinchImageView) findViewById;
        final String path = getIntent() != null ? getIntent().getStringExtra("extra-data") : null;
        if (path == null) {
            // Closes at once when no path was supplied, since there is nothing to show.
            onBackPressed();
            return;
        }
        ImageLoader.instance.loadImage((Context) this, path, pinchView);
        pinchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                onBackPressed();
            }
        });
    }


    private HashMap _$_findViewCache;

    /**
     * Keeps views by id after the first findViewById. A null result is stored as well and is
     * looked up again on the next call.
     */
    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View) this._$_findViewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = this.findViewById(viewId);
            this._$_findViewCache.put(Integer.valueOf(viewId), view);
        }

        return view;
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }
}
