/*
 * BaseAdapter that shows one image per file path in paths, loading each through SdCardImageLoader
 * into a reused row. getItem returns the path string, and getView reads it back to tag the image
 * view and start the load.
 */
package com.solmero.lender.v3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solmero.lender.common.v3.SdCardImageLoader;

import solmero.com.R;

import java.util.ArrayList;

/**
 * 照片墙的适配器
 */
public final class PhotoWallAdapter extends BaseAdapter {
  /**
   * Null is allowed and counts as zero rows.
   */
  private ArrayList<String> paths = null;
  private Context context;
  private SdCardImageLoader imageLoader;

  public PhotoWallAdapter(Context context, ArrayList<String> paths) {
    super();
    this.context = context;
    this.paths = paths;
    imageLoader = new SdCardImageLoader(context);
  }

  @Override
  public final int getCount() {
    if (paths == null) {
      return 0;
    }
    return paths.size();
  }

  @Override
  public final Object getItem(int position) {
    return paths.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return 0;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    String path = (String) getItem(position);

    ViewHolder holder;
    // Inflates and looks up the image view only for a new row; a reused convertView gets its
    // holder back from the tag, so every row must come from this layout.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.photo_wall_item, null);
      holder = new ViewHolder();
      holder.image = (ImageView) convertView.findViewById(R.id.photo_wall_item_photo);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    holder.image.setTag(path);
    imageLoader.displayImage(path, holder.image);

    return convertView;
  }

  /**
   * 容器类
   */
  final class ViewHolder {
    ImageView image;
  }
}
