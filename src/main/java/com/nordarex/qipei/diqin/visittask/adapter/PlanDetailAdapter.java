/*
 * Renders a list of plan items as rows, each showing the item's title, its button label and either
 * a done or a to-do icon picked by the item's chosen flag. Taps on a row's report area are
 * debounced through ClickUtils.isFastClick and routed by the item's template code to the
 * PlanActionListener, which is the same activity that supplies the Context. Codes 0 and -1 start a
 * check-in only when the item is not yet chosen, while codes 1, 2, 4, 8 and 16 each pass the
 * inverted chosen flag to one of five slot callbacks.
 */
package com.nordarex.qipei.diqin.visittask.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.obsarix.bdcodehelper.util.MessageUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.visittask.VisitPlanDetailNewActivity;
import com.nordarex.qipei.diqin.visittask.bean.PlanDetailItemBean;

import java.util.List;

public class PlanDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference from the caller; every count and bind reads it live, so the caller changes
     * the list and then calls notifyDataSetChanged.
     */
    private List<PlanDetailItemBean> items;
    private LayoutInflater inflater;
    private PlanActionListener listener;

    /**
     * The activity is stored both as the Context and as the listener, so it must implement
     * PlanActionListener; the raw list is assigned unchecked, so an element that is not a
     * PlanDetailItemBean fails with ClassCastException only when its row is bound.
     */
    public PlanDetailAdapter(VisitPlanDetailNewActivity context, List items) {
        this.context = context;
        this.items = items;
        this.listener = context;
        inflater = LayoutInflater.from(this.context);
    }

    public interface PlanActionListener{
        void onFirstSlotToggled(boolean choosen);
        void onSecondSlotToggled(boolean choosen);
        void onThirdSlotToggled(boolean choosen);
        void onFourthSlotToggled(boolean choosen);
        void onFifthSlotToggled(boolean choosen);
        void onPlainCheckIn();
        void onOvertimeCheckIn();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        PlanItemViewHolder holder = null;

        // Standard ListView recycling: a fresh row is inflated and its holder stored as the tag
        // once, and later binds reuse that holder to skip the view lookups.
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_visit_task, parent, false);
            holder = new PlanItemViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PlanItemViewHolder) convertView.getTag();
        }

        final PlanDetailItemBean item = items.get(position);
        if(item == null) {
            return null;
        }

        holder.tipText.setText(item.getTitle());
        holder.tagText.setText(item.getButtonTitle());

        // Each branch sets the text color and both icons, so a recycled row never keeps the
        // previous item's look.
        if(!item.isChoosen()) {
            holder.tagText.setTextColor(ContextCompat.getColor(context, R.color.c_2E2D2D));
            holder.finishIcon.setVisibility(View.GONE);
            holder.todoIcon.setVisibility(View.VISIBLE);
        } else {
            holder.tagText.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            holder.finishIcon.setVisibility(View.VISIBLE);
            holder.todoIcon.setVisibility(View.GONE);
        }

        // A new listener capturing this item is set on every bind, so a recycled row always acts
        // on the item it currently shows.
        holder.reportItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!ClickUtils.isFastClick()) {
                    boolean choosen = item.isChoosen();

                    // Check-in codes are one-shot: for code 0 with chosen false onPlainCheckIn
                    // fires, while with chosen true only a toast is shown.
                    if (item.getTemplateCode() == 0) {
                        if(choosen) {
                            MessageUtils.showToast(context, "已打卡");
                        } else {
                            listener.onPlainCheckIn();
                        }
                    } else if(item.getTemplateCode() == -1) {
                        if(choosen) {
                            MessageUtils.showToast(context, "已打卡");
                        } else {
                            listener.onOvertimeCheckIn();
                        }
                    } else if(item.getTemplateCode() == 1) {
                        // Slot codes toggle instead: an item with code 4 and chosen true calls
                        // onThirdSlotToggled(false); any code not listed here does nothing.
                        listener.onFirstSlotToggled(!choosen);
                    } else if(item.getTemplateCode() == 2) {
                        listener.onSecondSlotToggled(!choosen);
                    } else if(item.getTemplateCode() == 4) {
                        listener.onThirdSlotToggled(!choosen);
                    } else if(item.getTemplateCode() == 8) {
                        listener.onFourthSlotToggled(!choosen);
                    } else if(item.getTemplateCode() == 16) {
                        listener.onFifthSlotToggled(!choosen);
                    }
                }
            }
        });

        // 首项和末项不显示箭头图标
        if (position == 0 || position == items.size() - 1) {
            holder.goIcon.setVisibility(View.GONE);
        } else {
            holder.goIcon.setVisibility(View.VISIBLE);
        }

        // Only the last row drops its divider; in a one-item list position 0 is also the last, so
        // both the arrow and the divider are hidden.
        if(position == items.size() -1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    static class PlanItemViewHolder {

        private TextView tipText;
        private TextView tagText;
        private ImageView finishIcon;
        private ImageView todoIcon;
        private ImageView goIcon;
        private View divider;
        private RelativeLayout reportItem;

        PlanItemViewHolder(View view) {
            divider = view.findViewById(R.id.v_line);
            finishIcon = view.findViewById(R.id.iv_finish);
            todoIcon = view.findViewById(R.id.iv_todo);
            tipText = view.findViewById(R.id.tv_tip);
            tagText = view.findViewById(R.id.tv_tag);
            goIcon = view.findViewById(R.id.iv_go);
            reportItem = view.findViewById(R.id.rl_visit_report_item);
        }
    }
}
