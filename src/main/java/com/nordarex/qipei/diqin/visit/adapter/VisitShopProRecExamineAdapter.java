/*
 * Binds a list of StoreProblem records to rows in order. Each row shows the text fields as given
 * and turns the problem's image URLs into ImageBean entries for a nested grid. The list is
 * replaced wholesale by setData, and the optional listener sees each row's grid and images at bind
 * time.
 */
package com.nordarex.qipei.diqin.visit.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;
import com.nordarex.qipei.diqin.visit.commonview.MyGridView;
import com.nordarex.qipei.diqin.visit.entity.ImageBean;
import com.nordarex.qipei.diqin.visittask.bean.StoreProblem;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only list of the store problems of a visit record: each one's description, its put-right
 * time and its photos; the listener wires each photo grid up (opening a photo).
 */
public class VisitShopProRecExamineAdapter extends RecyclerView.Adapter<VisitShopProRecExamineAdapter.ProblemHolder> {

    public interface ImageGridClickListener {
        void onClick(MyGridView gridView, ArrayList<ImageBean> images);
    }

    private final BaseActivity activity;
    private final ImageGridClickListener listener;
    /**
     * Starts empty so the list can be bound before data arrives; setData may also set it to null,
     * which getItemCount reports as zero rows.
     */
    private List<StoreProblem> problems = new ArrayList<>();

    public VisitShopProRecExamineAdapter(BaseActivity activity, ImageGridClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setData(List<StoreProblem> problems) {
        // The list is kept by reference, not copied, and notifyDataSetChanged redraws every row.
        this.problems = problems;
        notifyDataSetChanged();
    }

    @Override
    public ProblemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProblemHolder(LayoutInflater.from(activity).inflate(R.layout.item_shop_problem_examine, parent, false));
    }

    @Override
    public void onBindViewHolder(ProblemHolder holder, int position) {
        StoreProblem problem = problems.get(position);
        holder.desc.setText(problem.getProblemDesc());
        holder.time.setText(problem.getProblemTime());
        // A fresh list and grid adapter are built on each bind, so a recycled row never shows the
        // photos of another problem; a null URL list leaves the grid empty.
        ArrayList<ImageBean> images = new ArrayList<>();
        if (problem.getProblemImgList() != null) {
            for (String url : problem.getProblemImgList()) {
                images.add(new ImageBean(null, url, null));
            }
        }
        holder.images.setAdapter(new ImageListAdapter(activity, images));
        // Called on every bind, not once per holder, so the listener must cope with being handed
        // the same grid again with new images.
        if (listener != null) {
            listener.onClick(holder.images, images);
        }
    }

    @Override
    public int getItemCount() {
        return problems == null ? 0 : problems.size();
    }

    static class ProblemHolder extends RecyclerView.ViewHolder {
        final TextView desc;
        final TextView time;
        final MyGridView images;

        ProblemHolder(View view) {
            super(view);
            desc = view.findViewById(R.id.tv_problem_desc);
            time = view.findViewById(R.id.tv_problem_time);
            images = view.findViewById(R.id.gv_problem_images);
        }
    }
}
