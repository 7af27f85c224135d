/*
 * Pager adapter that shows one image page per BannerItem and loads each item's URL with Glide into
 * the page's image view. destroyItem queues removed pages, and instantiateItem reuses them before
 * it inflates new ones. Each holder is also the click listener on its image and forwards its item
 * and position to ItemClickListener. LenderBanner writes items, placeholder and adjustViewBounds
 * directly through package access.
 */
package com.solmero.widget.banner;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solmero.android.glideext.GifDrawableTranscoder;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public final class BannerPagerAdapter extends PagerAdapter {

  /**
   * Read only when a page is inflated; changing it does not affect holders already in the recycle
   * queue.
   */
  boolean adjustViewBounds;
  Queue<BannerPageHolder> recycledHolders = new LinkedList<>();
  List<BannerItem> items = new ArrayList<>();
  Drawable placeholder;
  private ItemClickListener clickListener;

  public BannerPagerAdapter(ItemClickListener clickListener) {
    this.clickListener = clickListener;
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  @Override
  public final Object instantiateItem(ViewGroup container, int position) {
    BannerPageHolder holder;
    // A recycled holder keeps its view, background and adjustViewBounds; only its item, position
    // and image are rebound below.
    if (recycledHolders.peek() != null) {
      holder = recycledHolders.poll();
    } else {
      holder = new BannerPageHolder();
      holder.pageView =
          LayoutInflater.from(container.getContext())
              .inflate(R.layout.layout_banner_page_item, container, false);
      holder.imageView = (ImageView) holder.pageView.findViewById(R.id.image);
      // Set as the background, so it shows behind the image until Glide fills it.
      if(placeholder != null){
        holder.imageView.setBackground(placeholder);
      }
      holder.imageView.setAdjustViewBounds(adjustViewBounds);
    }

    holder.item = items.get(position);
    // Rebound on every bind because a reused holder may now sit at a different position.
    holder.imageView.setOnClickListener(holder);
    holder.position = position;
    container.addView(holder.pageView);
    // Loads on every bind, including for reused holders, so the image left over from a previous
    // item is replaced.
    Glide.with(container.getContext()).load(holder.item.getImageUrl())
        .diskCacheStrategy(DiskCacheStrategy.SOURCE).transcoder(
        GifDrawableTranscoder.getInstance(container.getContext()))
        .into(holder.imageView);
    return holder;
  }

  @Override
  public final void destroyItem(ViewGroup container, int position, Object object) {
    BannerPageHolder holder = (BannerPageHolder) object;
    container.removeView(holder.pageView);
    recycledHolders.offer(holder);
  }

  @Override
  public final boolean isViewFromObject(View view, Object object) {
    return ((BannerPageHolder) object).pageView == view;
  }

  @Override
  public final int getItemPosition(Object object) {
    // POSITION_NONE makes ViewPager destroy and recreate every page after notifyDataSetChanged,
    // which lets setBannerItems swap the whole list.
    return POSITION_NONE;
  }

  public interface ItemClickListener {
    void onItemClick(BannerItem item, View view, int position);
  }

  final class BannerPageHolder implements View.OnClickListener {
    public View pageView;
    public ImageView imageView;
    public BannerItem item;
    public int position;

    @Override
    @Instrumented
    public final void onClick(View v) {
      VdsAgent.onClick(this, v);
      if (clickListener != null) {
        clickListener.onItemClick(item, v, position);
      }
    }
  }
}
