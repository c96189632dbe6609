/*
 * Flattens a list of groups into RecyclerView rows. Each group is one row, followed by its sub
 * rows only when it is the unfolded group. expandedGroup is the only state besides groups, and
 * subCount, locate, getItemViewType and getItemCount all derive from the two. So a row position is
 * always mapped back to a group and sub place by walking the groups from the start. A tap
 * recomputes its place from the holder's current position, updates expandedGroup and redraws
 * before calling the subclass hook.
 */
package com.nordarex.qipei.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-level list: each group row may unfold the rows of its sub items below it. Subclasses make
 * and bind the two kinds of row; a tap on a group unfolds or folds it (one group unfolded at a
 * time) and is handed on with whether it is now unfolded, a tap on a sub item is handed on with its
 * group and place.
 */
public abstract class SecondaryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_SUB = 1;

    private List<? extends ClassifyGroup> groups = new ArrayList<>();
    /**
     * Index of the unfolded group, -1 when all are folded; an index outside the list unfolds
     * nothing, because subCount only matches indices of existing groups.
     */
    private int expandedGroup = -1;

    /** One group of the list: its own item and the sub items it unfolds. */
    public static class ClassifyGroup<G, S> {
        private G data;
        private List<S> classifies;

        public ClassifyGroup(G data, List<S> classifies) {
            this.data = data;
            this.classifies = classifies;
        }

        public G getData() {
            return data;
        }

        public List<S> getClassifies() {
            return classifies;
        }
    }

    /**
     * Shows these groups; the group at selectedPosition is the unfolded one unless fold is set,
     * in which case every group starts folded.
     */
    public void setGroupItems(List<? extends ClassifyGroup> items, int selectedPosition, boolean fold) {
        // A null list becomes an empty one, so the counting and locating loops need no null
        // checks.
        this.groups = items == null ? new ArrayList<ClassifyGroup>() : items;
        // For example, fold false with selectedPosition 2 unfolds group 2, while fold true ignores
        // selectedPosition.
        this.expandedGroup = fold ? -1 : selectedPosition;
        notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder createGroupItemHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder createSubItemHolder(ViewGroup parent);

    public abstract void bindGroupItemHolder(RecyclerView.ViewHolder groupHolder, int groupPosition);

    public abstract void bindSubItemHolder(RecyclerView.ViewHolder subItemHolder, int groupPosition, int subPosition);

    public abstract void handleGroupItemClick(Boolean isExpand, Object groupHolder, int groupPosition);

    public abstract void handleSubItemClick(RecyclerView.ViewHolder subItemHolder, int groupPosition, int subPosition);

    /**
     * A folded group, or a group whose sub list is null, contributes no rows.
     */
    private int subCount(int group) {
        List<?> subs = groups.get(group).getClassifies();
        return group == expandedGroup && subs != null ? subs.size() : 0;
    }

    /** The group and sub place of a row; the sub place is -1 for a group row. */
    private int[] locate(int position) {
        // Example: group A unfolded with three subs, then group B, gives rows A,a0,a1,a2,B. For
        // position 3, row 0 is not 3 and row becomes 1; with 3 subs, 3 < 4, so the result is {0,
        // 2}. For position 4, row reaches 4 at group B, so the result is {1, -1}.
        int row = 0;
        for (int group = 0; group < groups.size(); group++) {
            if (row == position) {
                return new int[]{group, -1};
            }
            row++;
            int subs = subCount(group);
            if (position < row + subs) {
                return new int[]{group, position - row};
            }
            row += subs;
        }
        return new int[]{-1, -1};
    }

    @Override
    public int getItemViewType(int position) {
        // Only the sub place decides the type, so group rows get group holders and sub rows get
        // sub holders from the subclass.
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_SUB;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? createGroupItemHolder(parent) : createSubItemHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int[] place = locate(position);
        if (place[1] < 0) {
            bindGroupItemHolder(holder, place[0]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group is found from the holder's position at tap time, not the position
                    // it was bound at, since the rows may have shifted since then.
                    int group = locate(holder.getAdapterPosition())[0];
                    // Tapping the unfolded group folds it; tapping another group unfolds it and
                    // folds the previous one, because only one index is kept.
                    expandedGroup = expandedGroup == group ? -1 : group;
                    notifyDataSetChanged();
                    // The flag is computed after the toggle, so it is true exactly when this tap
                    // unfolded the group.
                    handleGroupItemClick(expandedGroup == group, holder, group);
                }
            });
        } else {
            bindSubItemHolder(holder, place[0], place[1]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // As for groups, the sub row's group and place come from its current position,
                    // not the bound one.
                    int[] at = locate(holder.getAdapterPosition());
                    handleSubItemClick(holder, at[0], at[1]);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count is one row per group plus the unfolded group's subs; for example, two groups
        // with group 0 unfolded holding 3 subs give 5.
        int count = 0;
        for (int group = 0; group < groups.size(); group++) {
            count += 1 + subCount(group);
        }
        return count;
    }
}
