/*
 * A list adapter that pages a local list in pages of 10. updatePage merges one loaded page into
 * the list at pageIndex * pageSize and then recomputes pageCount as the ceiling of size /
 * pageSize. getView inflates rows from layoutIds, indexed by view type, and hands each row to the
 * ItemBinder. With more than one layout, the binder must also implement ItemViewTypeProvider, and
 * the constructor enforces this.
 */
package com.solmero.android.common.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/***
 * <p>Description: 通用的本地分页baseadapter</p>
 * 当同一个listview中具有多个ViewType的时候，binder需要实现{@link PagedAdapter.ItemViewTypeProvider}
 * 并按布局顺序传入对应的layoutId。
 */
public final class PagedAdapter<I> extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<I> items;
    private ItemBinder<I> binder;
    private PagedAdapterListener listener;
    private int[] layoutIds;
    //每页的数量(默认为10条)
    private int pageSize = 10;

    /**
     * The number of pages in items, rounded up. It is kept in step by the constructor, updatePage
     * and clear.
     */
    public int pageCount;
    public int pageIndex;

    /**
     * 根据传入的layoutId创建适配器(view type即layoutId的下标)
     *
     * 传入多个layoutId时binder必须实现{@link PagedAdapter.ItemViewTypeProvider}
     */
    public PagedAdapter(Context context, List<I> items,
                        ItemBinder<I> binder, int... layoutIds) {
        super();
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.items = items;
        this.binder = binder;

        this.layoutIds = layoutIds;
        // Rejects a missing or empty layout list, and more than one layout when the binder cannot
        // supply a view type.
        if (layoutIds == null
                || layoutIds.length == 0
                || (layoutIds.length > 1 && !(binder instanceof PagedAdapter.ItemViewTypeProvider))) {
            throw new IllegalArgumentException();
        }
        
        // Ceiling division: 25 items give 2 + 1 = 3 pages, and 0 items give 0.
        pageCount = items.size() / pageSize + (items.size() % pageSize == 0 ? 0 : 1);
    }

    /**
     * 用加载到的一页数据更新第pageIndex页, 并重新计算页数
     */
    public final void updatePage(List<I> list, int pageIndex) {
        // An empty page at index 0 clears everything. At a later index, only the pages before it
        // are kept, for example min(20, 25) = 20 items for index 2.
        if (list == null || list.size() == 0) {
            if (pageIndex == 0) {
                items.clear();
            } else {//加载到空集合时只保留当前页之前的数据
                items = items.subList(0, Math.min(pageIndex * pageSize, items.size()));
            }
            pageCount = items.size() / pageSize
                    + (items.size() % pageSize == 0 ? 0 : 1);
            return;
        }
        int mark = pageIndex * pageSize;
        // If the list does not yet reach this page's start, the page is appended. For example, 25
        // items with pageIndex 3 becomes 35 items and 4 pages.
        if (this.items.size() <= mark) {//当前页码有新数据则追加为新的一页
            this.items.addAll(list);
        } else {
            // A short page is treated as the last one. With 25 items, pageIndex 1 and 4 new items,
            // everything from 10 on is dropped, leaving 14 items and 2 pages.
            if (list.size() < pageSize) {//截断到当前页起点后追加
                items.subList(mark, items.size()).clear();
                items.addAll(list);
            } else {//替换当前页的元素
                // A full page replaces the old one in place. The loop removes at the fixed index
                // mark, because each removal shifts the next old item into that slot. With 25
                // items and pageIndex 1, this removes 10 and inserts 10, keeping 25.
                for (int i = mark, to = Math.min(mark + pageSize, items.size()); i < to; i++) {
                    this.items.remove(mark);
                }
                items.addAll(mark, list);
            }
        }
        pageCount = items.size() / pageSize
                + (items.size() % pageSize == 0 ? 0 : 1);
    }

    /**
     * 由binder提供item的类型
     */
    @Override
    public final int getItemViewType(int position) {
        if (this.binder instanceof PagedAdapter.ItemViewTypeProvider) {
            // getViewType takes no position, so the type comes from the provider's state at the
            // time of the call, not from the row index.
            return ((PagedAdapter.ItemViewTypeProvider) binder).getViewType();
        }
        return super.getItemViewType(position);
    }

    @Override
    public final int getViewTypeCount() {
        // Every view type is used as an index into layoutIds, so it must be in the range 0 to
        // layoutIds.length - 1.
        return layoutIds.length;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final I getItem(int i) {
        // A position past the end yields null instead of throwing.
        if (i < items.size()) {
            return items.get(i);
        }
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }

    @Override
    public final View getView(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled view is reused as it is. Without a provider, the type is 0, so
            // layoutIds[0] is used.
            convertView = inflater.inflate(layoutIds[getItemViewType(index)],
                    parent, false);
        }

        if (binder != null)
            binder.bind(context, convertView, items.get(index), index);
        if (listener != null && index > 0 && index == items.size() - 1) {
            items.size();
        }
        return convertView;
    }

    public final void clear() {
        items.clear();
        // Resets pageCount too, since it must match the now empty list.
        pageCount = 0;
    }

    public interface ItemBinder<I> {
        /**
         * 给视图进行数据绑定的时候执行
         *
         * @param convertView 当前视图
         * @param item        绑定数据的item
         * @param index       当前视图索引
         */
        void bind(Context context, View convertView, I item, int index);
    }

    public interface PagedAdapterListener {
    }

    /**
     * 简单的ItemViewType常量接口（需要跟布局构造顺序一致）,自定义的组件如果需要根据不同类型布局的判断可以返回对应类型常量，子实现根据具体的常量值来构建布局
     */
    public interface ItemViewTypeProvider {
        //共用的某个组件的view type 类型(即layoutId的下标)
        int getViewType();
    }
}
