/*
 * Flattens a list of groups into RecyclerView rows: each group takes one row for itself, followed
 * by its children only while expanded. getItemCount counts those rows and also stores each group's
 * index, start and end positions, which findGroup and Group.getChild read, so those are current
 * only after getItemCount runs following a change to groups or expanded.
 */
package com.solmero.lender.v3.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.List;

public abstract class ExpandableAdapter<H extends RecyclerView.ViewHolder, D extends ExpandableAdapter.Group>
    extends RecyclerView.Adapter<H> {
    public List<D> groups;

    @Override
    public final int getItemCount() {
        // Example: collapsed A then expanded B with two children give A start 0 end 0, B start 1
        // end 3, and a count of 4; row 1 is B itself, rows 2 and 3 its children.
        int position = 0;
        int groupCount = groups == null ? 0 : groups.size();
        for (int i = 0; i < groupCount; i++) {
            D g = groups.get(i);
            g.groupIndex = i;
            g.startPosition = position;
            position += g.getVisibleChildCount();
            g.endPosition = position;

            // group的位置
            position += 1;
        }
        return position;
    }

    /**
     * 根据position 找到所在的group
     *
     * @param position 整个列表中的位置.
     * @return 当前 position 所属的Adapter Group
     */
    public final D findGroup(int position) {
        int groupCount = groups == null ? 0 : groups.size();
        D group = null;
        for (int i = 0; i < groupCount; i++) {
            D g = groups.get(i);
            if (g.containsPosition(position)) {
                group = g;
            }
        }
        return group;
    }

    public static abstract class Group<Data, Sub> {
        public List<Sub> children;
        public Data data;
        public boolean expanded; // 是否展开
        public int startPosition; // 在 adapter 中的位置，对应 RecyclerView 中的 position
        int endPosition; // 最后一个child的位置，对应 RecyclerView 中的 position
        public int groupIndex; // 在 adapter 中的位置，对应 List<Group> 中的index

        public final int getVisibleChildCount() {
            return expanded && children != null ? children.size() : 0;
        }

        public final int getChildCount() {
            return children == null ? 0 : children.size();
        }

        public final boolean containsPosition(int position) {
            return startPosition <= position && position <= endPosition;
        }

        public final boolean isStartPosition(int position) {
            return startPosition == position;
        }

        public final Sub getChild(int position) {
            // The group's own row maps to -1 and returns null, as does every row while collapsed;
            // for B above, row 2 gives child 0.
            position = position - startPosition - 1;
            if (position < 0 || position >= getVisibleChildCount()) {
                return null;
            }
            return children.get(position);
        }
    }
}
