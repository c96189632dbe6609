/*
 * Binds a list of header and item rows to a RecyclerView, each shown as one full-width CheckBox
 * built in code. The view type comes from the row's type field: 0 is a header, anything else an
 * item. Binding sets the text and checked state from the row and installs a click listener that
 * reports the opposite of the bound state to the CartCleanItemClickListener; the owner then
 * updates the rows and calls refreshAll to redraw.
 */
package com.weltetia.common.cart.clean;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.weltetia.common.cart.clean.entity.CartClearSku;

import java.util.ArrayList;

/**
 * The cart-clean grid's rows: a check box per group header and per item, named by the group's and the item's name
 * (their ids when the answer has none). A tap reports the row and whether it checks (1) or unchecks (0) it.
 */
public class CartCleanRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ICartCleanView iCartCleanView;
    private ArrayList<CartCleanBaseEntity> items;
    private GridLayoutManager gridLayoutManager;
    private CartCleanItemClickListener itemClickListener;

    public interface CartCleanItemClickListener {
        void onItemClick(int position, int eventType);

        void onClassClick(int position, int eventType);
    }

    public CartCleanRecyclerViewAdapter(ICartCleanView iCartCleanView, ArrayList<CartCleanBaseEntity> items) {
        this.iCartCleanView = iCartCleanView;
        this.items = items;
    }

    public void setGridLayoutManager(GridLayoutManager gridLayoutManager) {
        this.gridLayoutManager = gridLayoutManager;
    }

    public void setItemClickListener(CartCleanItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void refreshAll() {
        notifyDataSetChanged();
    }

    public void refreshAll(ArrayList<CartCleanBaseEntity> items) {
        // A null list becomes an empty one so getItemCount and getItem never meet null.
        this.items = items == null ? new ArrayList<CartCleanBaseEntity>() : items;
        notifyDataSetChanged();
    }

    public ArrayList<CartCleanBaseEntity> getItems() {
        return items;
    }

    public CartCleanBaseEntity getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public boolean isClassHolder(int position) {
        CartCleanBaseEntity item = getItem(position);
        // A missing row counts as an item, not a header.
        return item != null && item.type == 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isClassHolder(position) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types get the same kind of CheckBox; only the bound text and state differ.
        CheckBox row = new CheckBox(iCartCleanView.getCartCleanContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        CheckBox row = (CheckBox) holder.itemView;
        CartCleanBaseEntity item = getItem(position);
        final boolean isClass = item instanceof CartCleanClassEntity;
        // The checked value is captured at bind time and the click handler uses this copy, so the
        // row must be rebound (refreshAll) before a later tap reports the new state.
        final int isChecked = isClass ? ((CartCleanClassEntity) item).isChecked : ((CartCleanItemEntity) item).isChecked;
        if (isClass) {
            CartCleanClassEntity classEntity = (CartCleanClassEntity) item;
            // Header text is empty when there is no group, else the group name, or the group id
            // when the name is empty.
            row.setText(classEntity.cartClearGroup == null ? "" : TextUtils.isEmpty(classEntity.cartClearGroup.groupName)
                    ? classEntity.cartClearGroup.groupId : classEntity.cartClearGroup.groupName);
        } else {
            CartCleanItemEntity itemEntity = (CartCleanItemEntity) item;
            CartClearSku sku = itemEntity.cartClearDetail instanceof CartClearSku ? (CartClearSku) itemEntity.cartClearDetail : null;
            // Item text follows the same rule: empty for a non-product line, else the sku name, or
            // the sku id when the name is empty.
            row.setText(sku == null ? "" : TextUtils.isEmpty(sku.name) ? sku.skuId : sku.name);
        }
        // Only 1 checks the box; any other value shows it unchecked.
        row.setChecked(isChecked == 1);
        // The CheckBox flips its own mark when clicked; this listener only reports the tap and
        // does not change the row's isChecked.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener == null) {
                    return;
                }
                // A checked row (1) reports 0 and any other reports 1, so tapping an item bound
                // with isChecked 0 calls onItemClick(position, 1).
                int eventType = isChecked == 1 ? 0 : 1;
                if (isClass) {
                    itemClickListener.onClassClick(position, eventType);
                } else {
                    itemClickListener.onItemClick(position, eventType);
                }
            }
        });
    }
}
