/*
 * Shows a coupon list in a RecyclerView and asks SignMyCardPresenter to load the sign card each
 * time the fragment's view is created.
 */
package com.nordarex.qipei.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nordarex.qipei.R;
import com.nordarex.qipei.adapter.SignCouponsAdapter;
import com.nordarex.qipei.bean.SignMyCardDataBean;
import com.nordarex.qipei.presenter.SignMyCardPresenter;

public class SignFragment extends Fragment {
    private RecyclerView recyclerView;
    private SignCouponsAdapter couponsAdapter;
    private SignMyCardPresenter signPresenter;

    public SignFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the presenter once per fragment instance, using the activity current at that call,
     * so a recreated view reuses it and only repeats the load.
     */
    public void ensurePresenter() {
        if (signPresenter == null) {
            signPresenter = new SignMyCardPresenter(getActivity(), new SignMyCardPresenter.SignMyCardView() {
                @Override
                public void onSignCard(SignMyCardDataBean result) {

                }

                @Override
                public void onSignCardError(String message) {

                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        couponsAdapter = new SignCouponsAdapter(getActivity());
        recyclerView.setAdapter(couponsAdapter);
        ensurePresenter();
        signPresenter.loadSignCard();
        return view;
    }
}
