/*
 * Joins an ordered list of HeaderFooterAdapter sections into one RecyclerView list. Each section
 * gets a start offset, which is the sum of the item counts before it. Positions are mapped back to
 * a section and a local position for view types and binding. Every notification the composite
 * receives, including ones forwarded from sections, rebuilds the offsets and the per-section
 * observers. Sections must therefore be assigned, and the composite notified once, before it shows
 * anything; until then totalCount is 0.
 */
package com.solmero.lender.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.solmero.android.util.extra.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public final class CompositeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds one entry per section, in sections order, and is rebuilt on each notification.
     */
    private List<SectionEntry> entries = new ArrayList<>();
    /**
     * Sum of the section counts at the last rebuild. getItemCount returns this cached value
     * instead of asking the sections.
     */
    private int totalCount;

    public List<HeaderFooterAdapter> sections;

    public CompositeAdapter() {
        // The composite observes itself, so a section change forwarded by SectionObserver also
        // recomputes the offsets.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public final void onChanged() {
                // Old observers are removed first; otherwise each rebuild would leave one more
                // observer on every section and forward each change again.
                detachAll();
                int start = 0;

                for (int i = 0, len = sections.size(); i < len; i++) {
                    HeaderFooterAdapter adapter = sections.get(i);
                    SectionEntry entry = new SectionEntry(adapter, start);
                    entry.section.registerAdapterDataObserver(entry.observer);
                    entries.add(entry);

                    // Calling getItemCount on a HeaderFooterAdapter also refreshes that section's
                    // view type map. Example: counts of 3, 0 and 4 give starts of 0, 3 and 3, and
                    // a totalCount of 7.
                    start += adapter.getItemCount();
                }

                totalCount = start;
            }

            @Override
            public final void onItemRangeChanged(int positionStart, int itemCount) {
                // This and the remaining callbacks rebuild exactly like onChanged, and they ignore
                // the positions and counts they receive.
                detachAll();
                int start = 0;

                for (int i = 0, len = sections.size(); i < len; i++) {
                    HeaderFooterAdapter adapter = sections.get(i);
                    SectionEntry entry = new SectionEntry(adapter, start);
                    entry.section.registerAdapterDataObserver(entry.observer);
                    entries.add(entry);

                    start += adapter.getItemCount();
                }

                totalCount = start;
            }

            @Override
            public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                detachAll();
                int start = 0;

                for (int i = 0, len = sections.size(); i < len; i++) {
                    HeaderFooterAdapter adapter = sections.get(i);
                    SectionEntry entry = new SectionEntry(adapter, start);
                    entry.section.registerAdapterDataObserver(entry.observer);
                    entries.add(entry);

                    start += adapter.getItemCount();
                }

                totalCount = start;
            }

            @Override
            public final void onItemRangeInserted(int positionStart, int itemCount) {
                detachAll();
                int start = 0;

                for (int i = 0, len = sections.size(); i < len; i++) {
                    HeaderFooterAdapter adapter = sections.get(i);
                    SectionEntry entry = new SectionEntry(adapter, start);
                    entry.section.registerAdapterDataObserver(entry.observer);
                    entries.add(entry);

                    start += adapter.getItemCount();
                }

                totalCount = start;
            }

            @Override
            public final void onItemRangeRemoved(int positionStart, int itemCount) {
                detachAll();
                int start = 0;

                for (int i = 0, len = sections.size(); i < len; i++) {
                    HeaderFooterAdapter adapter = sections.get(i);
                    SectionEntry entry = new SectionEntry(adapter, start);
                    entry.section.registerAdapterDataObserver(entry.observer);
                    entries.add(entry);

                    start += adapter.getItemCount();
                }

                totalCount = start;
            }
        });
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type alone picks the section: the first section that returns a holder wins, so
        // sections sharing an item type all get holders from the earliest one.
        for (HeaderFooterAdapter adapter : sections) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, viewType);
            if (holder != null) {
                return holder;
            }
        }

        throw new IllegalStateException("Impossible");
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The section binds with its local position, as if it were a standalone adapter.
        int[] args = locate(position);
        sections.get(args[0]).onBindViewHolder(holder, args[1]);
    }

    @Override
    public final int getItemCount() {
        return totalCount;
    }

    @Override
    public final int getItemViewType(int position) {
        int[] args = locate(position);
        return sections.get(args[0]).getItemViewType(args[1]);
    }

    // returns {section index, position inside that section}
    private int[] locate(int position) {
        // Scans from the last entry back, so an empty section, which shares its start with the
        // next section, is passed over. With starts 0, 3 and 3, position 5 gives {2, 2} and
        // position 2 gives {0, 2}. With no entries the result is {0, 0}.
        int[] position2 = new int[2];
        for (int i = entries.size() - 1; i >= 0; --i) {
            int start = entries.get(i).start;
            if (position >= start) {
                position2[0] = i;
                position2[1] = position - start;
                break;
            }
        }

        return position2;
    }

    /**
     * Leaves entries empty, so until the next notification locate returns {0, 0} for every
     * position.
     */
    public final void detachAll() {
        if (CollectionUtils.isNotEmpty(entries)) {
            for (SectionEntry entry : entries) {
                entry.section.unregisterAdapterDataObserver(entry.observer);
            }
        }

        entries.clear();
    }

    /**
     * The start and the observer's offset come from one value, so forwarding and locate agree on
     * where the section begins.
     */
    final class SectionEntry {
        final HeaderFooterAdapter section;
        final SectionObserver observer;
        final int start;

        SectionEntry(HeaderFooterAdapter section, int start) {
            this.section = section;
            this.observer = new SectionObserver(start);
            this.start = start;
        }
    }

    /**
     * Shifts a section's local positions by its offset: with offset 3, an insert of 2 items at
     * position 1 becomes notifyItemRangeInserted(4, 2) on the composite.
     */
    final class SectionObserver extends RecyclerView.AdapterDataObserver {
        private final int offset;

        SectionObserver(int offset) {
            this.offset = offset;
        }

        @Override
        public final void onChanged() {
            CompositeAdapter.this.notifyDataSetChanged();
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount) {
            CompositeAdapter.this.notifyItemRangeChanged(offset + positionStart, itemCount);
        }

        @Override
        public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            CompositeAdapter.this.notifyItemRangeChanged(offset + positionStart, itemCount, payload);
        }

        @Override
        public final void onItemRangeInserted(int positionStart, int itemCount) {
            CompositeAdapter.this.notifyItemRangeInserted(offset + positionStart, itemCount);
        }

        @Override
        public final void onItemRangeRemoved(int positionStart, int itemCount) {
            CompositeAdapter.this.notifyItemRangeRemoved(offset + positionStart, itemCount);
        }
    }
}
