/*
 * Shows a swipeable pager of photo URIs, opening at a chosen page, and closes on a photo tap or
 * the toolbar home item. createIntent stores the URI list and start index under the "Photos" and
 * "Index" extras. onContentChanged runs once setContentView in onCreate has set the layout, and
 * there it reads those extras back and fills the pager. The activity passes itself, as the
 * OnPhotoTapListener, to PhotoPagerAdapter.
 */
package com.solmero.android.foxtalk.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.solmero.android.foxtalk.R;
import com.solmero.android.foxtalk.ui.adapter.PhotoPagerAdapter;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

/**
 * 图片预览
 */
public class PhotoActivity extends AppCompatActivity implements OnPhotoTapListener {
    /**
     * The extra keys must match the ones read in onContentChanged. realIndex becomes the page
     * shown first.
     */
    public static Intent createIntent(Context context,
                                      ArrayList<Uri> uris, int realIndex) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putParcelableArrayListExtra("Photos", uris);
        intent.putExtra("Index", realIndex);
        return intent;
    }

    ViewPager pager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foxtalk_activity_photo);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The pager is looked up here rather than in onCreate because this callback fires as soon
        // as setContentView has set the layout.
        pager = (ViewPager) findViewById(R.id.pager);

        ArrayList<Uri> uris = getIntent().getParcelableArrayListExtra("Photos");
        // A missing index falls back to 0, the first photo.
        int index = getIntent().getIntExtra("Index", 0);
        pager.setAdapter(new PhotoPagerAdapter(uris, this));
        // The page is selected after setAdapter, because an empty pager has no page to move to.
        pager.setCurrentItem(index);
    }

    @Override
    public final void onPhotoTap() {
        finish();
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        VdsAgent.onOptionsItemSelected(this, item);
        // The home (up) item closes the screen, but the call still falls through to super so its
        // handled result is the one returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        boolean handled = super.onOptionsItemSelected(item);
        VdsAgent.handleClickResult(new Boolean(handled));
        return handled;
    }
}
