/*
 * Shows visit tasks as cards in a RecyclerView: onBindViewHolder hands each position to bindItem,
 * which fills the store and task texts, styles the status badge and the two buttons, adjusts the
 * layout for the store status, and wires click listeners. setButtonState both styles a button and
 * records whether it is enabled in the holder's canVisit or canViewHistory flag, and bindItem
 * reads those flags afterwards to decide which button listeners to attach, so button states must
 * be set before that step. Button taps go to TaskActionListener and taps on the whole card go to
 * ItemClickListener. addData appends to the shared list and, when given a RecyclerView, delays the
 * refresh until that view is not computing layout.
 */
package com.nordarex.qipei.diqin.visittask.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.visittask.bean.TaskInfoBean;

import java.util.ArrayList;
import java.util.List;

import com.obsarix.bdcodehelper.util.CommonUtils;
public class TaskListAdapter extends RecyclerView.Adapter {

    /**
     * Replaced by the constructor's list, which is kept by reference, so addData appends to the
     * caller's own list.
     */
    private List<TaskInfoBean> taskList = new ArrayList<>();

    private Context context;
    private TaskActionListener taskActionListener;
    private ItemClickListener itemClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((TaskViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTaskViewHolder(parent, viewType);
    }

    /**
     * Both listeners are invoked without null checks when a button or card is tapped, so callers
     * pass non-null ones.
     */
    public TaskListAdapter(Context context, List<TaskInfoBean>taskList, TaskActionListener actionListener, ItemClickListener listener) {
        this.context = context;
        this.taskList = taskList;
        this.taskActionListener = actionListener;
        this.itemClickListener  = listener;
    }


    /**
     * viewType is ignored; every row uses the same card layout.
     */
    public TaskViewHolder createTaskViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.layout_visit_task_item, parent, false);
        return new TaskViewHolder(view);
    }

    /**
     * If the list is null the new items are dropped but a refresh is still requested; a null
     * recyclerView refreshes at once instead of waiting.
     */
    public void addData(RecyclerView recyclerView, List<TaskInfoBean> infoBeanList) {
        if(null != taskList) {
            taskList.addAll(infoBeanList);
        }
        if(null != recyclerView) {
            // The no-argument Handler binds to the calling thread's Looper, so this must run on a
            // thread that has one, normally the main thread, where the refresh then runs.
            notifyWhenLayoutIdle(new Handler(), recyclerView);
        } else {
            notifyDataSetChanged();
        }

    }

    /**
     * RecyclerView throws IllegalStateException when notified while it computes layout, so each
     * run that finds a layout in progress posts itself again and retries on the next message until
     * the view is idle.
     */
    private void notifyWhenLayoutIdle(final Handler handler, final RecyclerView recyclerView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(!recyclerView.isComputingLayout()) {
                    notifyDataSetChanged();
                } else {
                    notifyWhenLayoutIdle(handler, recyclerView);
                }
            }
        });
    }


    public void bindItem(TaskViewHolder holder, final int position) {

        // A position past the end or an empty list leaves the holder showing whatever it last
        // displayed.
        if(position >= taskList.size()) {
            return;
        }

        if(null == taskList || taskList.size() <= 0) {
            return;
        }

        final TaskInfoBean taskInfo = taskList.get(position);

        if(taskInfo == null) {
            return;
        }


        holder.shopName.setText(taskInfo.getStoreName());
        holder.addressText.setText(taskInfo.getStoreAddress());

        holder.creatorText.setText(taskInfo.getCreator());
        holder.processorText.setText(taskInfo.getAcceptor());
        holder.visitorText.setText(taskInfo.getVisitor());

        // Each resource string is a format pattern filled with bean values; the range text gets
        // the start date then the end date in that order.
        holder.taskTimeRangeText.setText(String.format(context.getString(R.string.task_time_rang_value), taskInfo.getStartDate(), taskInfo.getEndDate()));
        holder.taskAllTimesText.setText(String.format(context.getString(R.string.task_all_times_value), taskInfo.getNeedCount()));
        holder.taskVisitedTimeText.setText(String.format(context.getString(R.string.task_visited_times_value), taskInfo.getFinishedCount()));
        holder.taskIntervalText.setText(String.format(context.getString(R.string.task_visit_interval_valur), taskInfo.getIntervalDay()));

        // Status picks the badge and the two button states; a status other than -1, 1, 2 or 3
        // matches no case, so the recycled holder keeps the badge, button styles and flags from
        // its previous binding.
        switch (taskInfo.getStatus()) {
            case -1: // 超期未完成
                holder.taskStatusText.setText("超期未完成");
                holder.taskStatusText.setBackgroundResource(R.drawable.bg_f05a4a_solid);

                // An overdue task always disables the visit button.
                setButtonState(holder, true, holder.toVisitButton, false);

                if(taskInfo.getFinishedCount() > 0) {
                    // 已完成次数大于0，才可查看拜访记录
                    setButtonState(holder, false, holder.visitHistoryButton, true);
                } else {
                    setButtonState(holder, false, holder.visitHistoryButton, false);
                }
                break;
            case 1: // 未开始
                holder.taskStatusText.setText("未开始");
                holder.taskStatusText.setBackgroundResource(R.drawable.bg_63768c_solid);

                // getStoreStatus is an Integer, so the null check must come first to avoid
                // unboxing null; a null store status enables the button.
                if(null != taskInfo.getStoreStatus() && taskInfo.getStoreStatus() == 0) {
                    // 门店状态为0时，按钮不可点击，灰色状态展示
                    setButtonState(holder, true, holder.toVisitButton, false);
                } else {
                    setButtonState(holder, true, holder.toVisitButton, true);
                }

                // History is always disabled for a task that has not started.
                setButtonState(holder, false, holder.visitHistoryButton, false);

                break;
            case 2: // 进行中
                holder.taskStatusText.setText("进行中");
                holder.taskStatusText.setBackgroundResource(R.drawable.bg_e9a743_solid);

                if(null != taskInfo.getStoreStatus() && taskInfo.getStoreStatus() == 0) {
                    // 门店状态为0时，按钮不可点击，灰色状态展示
                    setButtonState(holder, true, holder.toVisitButton, false);
                } else {
                    setButtonState(holder, true, holder.toVisitButton, true);
                }
                // While in progress, history is enabled regardless of the finished count, unlike
                // the overdue case.
                setButtonState(holder, false, holder.visitHistoryButton, true);
                break;
            case 3: // 已完成
                holder.taskStatusText.setText("已完成");
                holder.taskStatusText.setBackgroundResource(R.drawable.bg_4c94fb_solid);

                setButtonState(holder, true, holder.toVisitButton, false);
                setButtonState(holder, false, holder.visitHistoryButton, true);
                break;
        }
        // Both values must be non-null before unboxing; if either is null the close flag, the
        // three detail parts, the status tags, the foreground and the name width all stay as the
        // recycled holder left them.
        if(taskInfo.getStoreStatus() != null && taskInfo.getVisitShopType() != null) {
            if (1 == taskInfo.getVisitShopType()) {
                // 专门拜访已关闭门店和闭店中隐藏字段
                holder.closeFlag.setVisibility(View.VISIBLE);
                holder.secondPart.setVisibility(View.GONE);
                holder.thirdPart.setVisibility(View.GONE);
                holder.forthPart.setVisibility(View.GONE);
            } else {
                // Any other visit shop type shows the three detail parts and hides the close flag.
                holder.closeFlag.setVisibility(View.GONE);
                holder.secondPart.setVisibility(View.VISIBLE);
                holder.thirdPart.setVisibility(View.VISIBLE);
                holder.forthPart.setVisibility(View.VISIBLE);
            }
            // Store status 0 and 3 show a tag and cap the name at 236 dp, while 1 hides the tag
            // and allows 260 dp; only 0 adds the foreground overlay and the close text, and any
            // other value changes nothing here.
            switch (taskInfo.getStoreStatus()) {
                case 0:
                    holder.shopStatusText.setVisibility(View.VISIBLE);
                    holder.shopStatusText.setText("已关闭");
                    holder.shopStatusText.setTextColor(ContextCompat.getColor(context, R.color.c_455E79));
                    holder.shopStatusText.setBackgroundResource(R.drawable.bg_455e79_half_ine);
                    holder.shopCloseText.setVisibility(View.VISIBLE);
                    holder.shopName.setMaxWidth(CommonUtils.dp2px(context, 236));
                    holder.taskItemLayout.setForeground(ContextCompat.getDrawable(context, R.drawable.fg_80dbe0e5_corner_4dp_common));
                    break;
                case 1:
                    holder.shopStatusText.setVisibility(View.GONE);
                    holder.shopCloseText.setVisibility(View.GONE);
                    // The foreground is cleared explicitly because a recycled card may still carry
                    // the overlay set for status 0.
                    holder.taskItemLayout.setForeground(null);
                    holder.shopName.setMaxWidth(CommonUtils.dp2px(context, 260));
                    break;

                case 3:
                    holder.shopStatusText.setVisibility(View.VISIBLE);
                    holder.shopStatusText.setText("闭店中");
                    holder.shopCloseText.setVisibility(View.GONE);
                    holder.taskItemLayout.setForeground(null);
                    holder.shopStatusText.setTextColor(ContextCompat.getColor(context, R.color.c_62ced3));
                    holder.shopStatusText.setBackgroundResource(R.drawable.bg_62ced3_half_ine);
                    holder.shopName.setMaxWidth(CommonUtils.dp2px(context, 236));
                    break;

            }
        }

        // A listener is attached only when setButtonState marked the button valid in this bind;
        // the flag and isClickable both come from that same call.
        if(holder.canVisit && holder.toVisitButton.isClickable()) {
            holder.toVisitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // true tells the listener to start a visit, false to open the visit history.
                    taskActionListener.onTaskButtonClick(true, taskInfo, position);
                }
            });
        }

        if(holder.canViewHistory && holder.visitHistoryButton.isClickable()) {
            holder.visitHistoryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    taskActionListener.onTaskButtonClick(false, taskInfo, position);
                }
            });
        }

        // The card-wide listener is reset on every bind, so it always reports the current position
        // and task.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(position, taskInfo);
            }
        });
    }

    /**
     * isValid picks the blue clickable style or the grey unclickable style, and isVisit picks
     * which holder flag stores isValid; e.g. (holder, false, visitHistoryButton, true) makes
     * history blue and clickable and sets canViewHistory to true.
     */
    private void setButtonState(TaskViewHolder holder, boolean isVisit, TextView buttonView, boolean isValid) {

        if(isValid) {
            buttonView.setBackgroundResource(R.drawable.bg_4c94fb_circle_line_small);
            buttonView.setTextColor(ContextCompat.getColor(context, R.color.c_4C94FB));
            buttonView.setClickable(true);
        } else {
            buttonView.setBackgroundResource(R.drawable.bg_e7e7_circle_line);
            buttonView.setTextColor(ContextCompat.getColor(context, R.color.c_BDBDBD));
            buttonView.setClickable(false);
        }

        if(isVisit) {
            holder.canVisit = isValid;
        } else {
            holder.canViewHistory = isValid;
        }

    }


    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list, so a null list is shown as empty.
        return null != taskList && taskList.size() > 0 ? taskList.size() : 0;
    }


    /**
     * Inner holder that caches every view of one card plus the two enablement flags that bindItem
     * sets through setButtonState.
     */
    class TaskViewHolder extends RecyclerView.ViewHolder {

        private TextView shopName;
        private TextView taskStatusText;
        private TextView addressText;
        private TextView creatorText;
        private TextView processorText;
        private TextView visitorText;

        private TextView taskTimeRangeText;
        private TextView taskAllTimesText;
        private TextView taskVisitedTimeText;
        private TextView taskIntervalText;
        private ImageView closeFlag;
        private LinearLayout secondPart;
        private LinearLayout thirdPart;
        private LinearLayout forthPart;

        private TextView toVisitButton;
        private TextView visitHistoryButton;

        /**
         * Start false on a new holder and are overwritten on each bind whose status matches a
         * case.
         */
        private boolean canVisit = false;

        private boolean canViewHistory = false;

        private TextView taskSpecial;
        private TextView shopStatusText;
        private TextView shopCloseText;
        private FrameLayout taskItemLayout;

        public TaskViewHolder(View itemView) {
            super(itemView);

            closeFlag = itemView.findViewById(R.id.close_flag);
            secondPart = itemView.findViewById(R.id.ll_second_part);
            thirdPart = itemView.findViewById(R.id.ll_third_part);
            forthPart = itemView.findViewById(R.id.ll_forth_part);
            shopName = itemView.findViewById(R.id.shop_name);
            addressText = itemView.findViewById(R.id.address_text);

            creatorText = itemView.findViewById(R.id.creator_text);
            processorText = itemView.findViewById(R.id.processor_text);
            visitorText = itemView.findViewById(R.id.visitor_text);

            taskTimeRangeText = itemView.findViewById(R.id.task_time_rang_text);
            taskAllTimesText = itemView.findViewById(R.id.task_all_times_text);
            taskVisitedTimeText = itemView.findViewById(R.id.task_visited_time_text);
            taskIntervalText = itemView.findViewById(R.id.task_interval_text);

            toVisitButton = itemView.findViewById(R.id.btn_to_visit);
            visitHistoryButton = itemView.findViewById(R.id.btn_visit_history);
            taskSpecial = itemView.findViewById(R.id.task_special);
            shopStatusText = itemView.findViewById(R.id.shop_status);

            taskStatusText = itemView.findViewById(R.id.task_status_text);

            shopCloseText = itemView.findViewById(R.id.tv_shop_close);
            taskItemLayout = itemView.findViewById(R.id.fl_task_item);
        }

    }


    public interface TaskActionListener {
        void onTaskButtonClick(boolean startVisit, TaskInfoBean taskInfo, int position);
    }

    public interface ItemClickListener {
        void onItemClick(int position, TaskInfoBean taskInfo);
    }

}
