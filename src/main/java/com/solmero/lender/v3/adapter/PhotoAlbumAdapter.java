/*
 * ListView adapter that shows one row per image folder: a thumbnail loaded from the folder's first
 * image, and the folder's last path segment with its image count. Rows are reused through
 * convertView, with the view holder kept in the view's tag, so findViewById runs only when a row
 * is first inflated.
 */
package com.solmero.lender.v3.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.lender.common.v3.SdCardImageLoader;
import com.solmero.lender.v3.bean.SelectImageItem;

import solmero.com.R;

import java.io.File;
import java.util.ArrayList;

/**
 * 相册 照片相册列表 ListView 的适配器
 */
public final class PhotoAlbumAdapter extends BaseAdapter {
  /**
   * Static, so all instances share it; getPathContent appends one count each time a row is bound,
   * including when a reused row is bound again.
   */
  public static ArrayList<Integer> fileCounts = new ArrayList<>();
  public ArrayList<SelectImageItem> items;
  private Context context;
  private SdCardImageLoader imageLoader;

  public PhotoAlbumAdapter(Context context, ArrayList<SelectImageItem> items) {
    super();
    this.context = context;
    this.items = items;
    imageLoader = new SdCardImageLoader(context);
  }

  @Override
  public final int getCount() {
    if (items == null) {
      return 0;
    }
    return items.size();
  }

  @Override
  public final Object getItem(int position) {
    return null;
  }

  @Override
  public final long getItemId(int position) {
    return 0;
  }

  @Override
  public final View getView(final int position, View convertView, final ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.photo_album_lv_item, null);
      holder = new ViewHolder();
      holder.image = (ImageView) convertView.findViewById(R.id.select_img_gridView_img);
      holder.path = (TextView) convertView.findViewById(R.id.select_img_gridView_path);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    String imagePath = items.get(position).firstImagePath;
    holder.image.setTag(imagePath);
    imageLoader.displayImage(imagePath, holder.image);

    holder.path.setText(getPathContent(items.get(position)));

    return convertView;
  }

  /**
   * 获得图片集目录中图片集名字与文件个数
   */
  private String getPathContent(SelectImageItem item) {
    // pathName must not be null. Example: "/sdcard/DCIM/Camera" with 12 files gives "Camera(12)";
    // a name with no separator keeps the whole name, since lastIndexOf returns -1 and substring
    // then starts at 0.
    String pathName = item.pathName;
    int beginIndex = pathName.lastIndexOf(File.separator);
    fileCounts.add(item.fileCount);
    String pathContent = pathName.substring(beginIndex + 1) + "(" + item.fileCount + ")";
    return pathContent;
  }

  /**
   * 容器类
   */
  final class ViewHolder {
    TextView path;
    ImageView image;
  }
}
