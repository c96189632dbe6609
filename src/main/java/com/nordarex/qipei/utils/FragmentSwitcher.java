/*
 * Shows one tab fragment from a list in a container. A fragment is added to the FragmentManager
 * only the first time it is shown; after that it is only hidden or shown, so its view and state
 * survive tab changes. showFragment walks the whole list, while switchFragment touches only the
 * outgoing and incoming tabs.
 */
package com.nordarex.qipei.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Shows one of a screen's tab fragments in a container: each is added on first use and
 * afterwards only shown or hidden, so it keeps its state between tabs.
 */
public class FragmentSwitcher {

    /**
     * Every added fragment except the one at index is hidden, so this works whatever tab was
     * showing before. An index outside the list hides them all and shows none.
     */
    public static void showFragment(List<Fragment> fragments, FragmentManager manager, int containerId, int index) {
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                if (!fragment.isAdded()) {
                    transaction.add(containerId, fragment);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        // Allowing state loss lets the switch commit even after the activity has saved its state;
        // the change can then be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * from must be the tab now showing, because only it is hidden. If from equals to, the fragment
     * is hidden and then shown in one transaction, so it stays visible.
     */
    public static void switchFragment(List<Fragment> fragments, FragmentManager manager, int containerId, int from, int to) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (fragments.get(from).isAdded()) {
            transaction.hide(fragments.get(from));
        }
        Fragment target = fragments.get(to);
        if (!target.isAdded()) {
            transaction.add(containerId, target);
        }
        transaction.show(target);
        transaction.commitAllowingStateLoss();
    }
}
