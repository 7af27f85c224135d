/*
 * Supplies a ViewPager with one image page per item, each page a NetImageView filled by the
 * ItemBinder given at construction. With two or more items the reported count is the item count
 * times ROUNDS, so the pager can be swiped a long way before reaching an end, and each position
 * maps back to an item by remainder; getRealCount gives the true item count. Pages are added to
 * the container on instantiate and removed on destroy, and the page view itself serves as the key
 * object.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solmero.android.widgets.NetImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a banner: one image per item, filled by the binder. With more than one item the
 * pages go round (the page count is a multiple of the items).
 */
public class BannerAdapter<T> extends PagerAdapter {

    /**
     * Multiplier for the page count: with 3 items getCount returns 3000.
     */
    private static final int ROUNDS = 1000;

    private final Context context;
    /**
     * A separate list filled from the one given, so later changes to the caller's list don't alter
     * the pages; a null list leaves it empty.
     */
    private final List<T> items = new ArrayList<>();
    private final ItemBinder<T> binder;

    public BannerAdapter(Context context, List<T> items, ItemBinder<T> binder) {
        this.context = context;
        this.binder = binder;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public int getRealCount() {
        return items.size();
    }

    @Override
    public int getCount() {
        // A single item is not repeated, so one banner does not scroll round; zero items give zero
        // pages.
        return items.size() > 1 ? items.size() * ROUNDS : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NetImageView image = new NetImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        // With 3 items, position 1003 maps to index 1; the binder receives this item index, not
        // the page position.
        int index = position % items.size();
        binder.bindView(context, image, items.get(index), index);
        container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
