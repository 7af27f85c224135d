/*
 * Pages through a list of image URIs, loading each into a zoomable PhotoView with Glide. Pages
 * removed in destroyItem go into a queue, and instantiateItem reuses them before inflating new
 * ones.
 */
package com.solmero.android.foxtalk.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solmero.android.foxtalk.R;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * Adapter for showing photos
 */

public final class PhotoPagerAdapter extends PagerAdapter {

    private ArrayList<Uri> uris;
    private OnPhotoTapListener tapListener;
    /**
     * Holds page views taken out of the pager, reused first-in first-out.
     */
    private LinkedList<View> recycledViews = new LinkedList<>();

    public PhotoPagerAdapter(ArrayList<Uri> uris, OnPhotoTapListener tapListener) {
        this.uris = uris;
        this.tapListener = tapListener;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return uris != null ? uris.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        View root;
        if (recycledViews.peek() == null) {
            // The tap listener is set only on fresh inflation; recycled pages already have it.
            root = LayoutInflater.from(context).inflate(R.layout.foxtalk_layout_photo_page_item, container, false);
            ((PhotoView) root.findViewById(R.id.photo)).setOnPhotoTapListener(tapListener);
        } else {
            root = recycledViews.poll();
        }
        container.addView(root);
        Uri uri = uris.get(position);
        // Loads into the possibly reused PhotoView, replacing the image it showed before.
        Glide.with(context).load(uri).into((ImageView) root.findViewById(R.id.photo));
        return root;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View root = (View) object;
        container.removeView(root);
        // Queued so a later instantiateItem can reuse it instead of inflating again.
        recycledViews.offer(root);
    }
}
