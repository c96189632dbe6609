/*
 * Shows visit plans in a list and opens a plan's detail screen when a row is tapped. The plan list
 * is created empty in loadData and handed to PersonnelAdapter, which keeps that same list.
 * setQuery stores the city, date and selection from the hosting screen. The click handler then
 * passes the stored date and selection, along with the tapped plan's id, name and erp, to
 * VisitPlanActivity.
 */
package com.nordarex.qipei.diqin.visit.view;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obsarix.bdcodehelper.util.ClickUtils;
import com.nordarex.qipei.R;
import com.nordarex.qipei.diqin.base.DQBaseFragment;
import com.nordarex.qipei.diqin.visit.adapter.PersonnelAdapter;
import com.nordarex.qipei.diqin.visit.entity.PlanBean;
import com.nordarex.qipei.diqin.visit.entity.SelectBean;

import java.util.ArrayList;
import java.util.List;

public class PeopleFragment extends DQBaseFragment {
    private ListView listView;
    private PersonnelAdapter adapter;
    /**
     * Shared with the adapter; the rows and the click handler both index into this list.
     */
    private List<PlanBean> plans;
    private String date;
    private SelectBean selectBean;
    private int cityId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_people, container, false);
        listView = (ListView) view.findViewById(R.id.lv_list);
        // loadData needs listView bound first, and the click listener is attached after the
        // adapter is set.
        loadData();
        setupListener();
        return view;
    }

    @Override
    protected void refreshFragment() {
        super.refreshFragment();
    }

    protected void loadData() {
        plans = new ArrayList<>();
        setupAdapter();
        refreshData();
    }

    @Override
    public void refreshData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        checkSelection(0);
    }

    /**
     * Only stores the values; nothing is reloaded, so they take effect on the next row click.
     */
    public void setQuery(int cityId, String date, SelectBean selectBean) {
        this.date = date;
        this.selectBean = selectBean;
        this.cityId = cityId;
    }

    private void setupAdapter() {
        adapter = new PersonnelAdapter(getActivity(), plans);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_people;
    }

    private void checkSelection(int state) {
        switch (state) {
            case 0:
                if (selectBean != null) {
                    if (selectBean.getPersonModule() != null) {
                        // The parsed id and the state are not kept; the id must be a decimal
                        // integer string, or Integer.parseInt throws NumberFormatException on
                        // resume.
                        Integer.parseInt(selectBean.getPersonModule().getId());
                    }
                    selectBean.getState();
                }
                break;
            default:
                break;
        }

    }

    private void setupListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores taps that ClickUtils judges too close together, so one tap opens one
                // screen.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                Log.e(tag, "onItemClick: date" + date);
                // The row position indexes plans directly, so plans must match the adapter's rows.
                VisitPlanActivity.startWithParams(activity, plans.get(position).getId(),
                        date, selectBean, plans.get(position).getName(), plans.get(position).getErp());
            }
        });

    }
}
