/*
 * A fragment is handed over through the static next field: show stores it, then builds the
 * activity, whose initView adds it synchronously into the container of the message-list layout.
 * Each build reads whatever next holds at that moment, so every show call must finish building its
 * host before the next call stores a new fragment.
 */
package com.nordarex.qipei.statistic;

import android.os.Looper;
import android.support.v4.app.Fragment;

import com.nordarex.qipei.R;
import com.nordarex.qipei.base.BaseActivity;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** A plain BaseActivity that shows one fragment, for the fragments whose host screens are not in the tree. */
public class FragmentHost extends BaseActivity {
    /**
     * Holds the fragment between show and initView; it is not cleared after use.
     */
    private static Fragment next;

    /** Shows the fragment as a pager's current page (visible to the user). */
    public static FragmentHost show(Fragment fragment) {
        // The visible hint is set before the fragment is added, so it already counts as the
        // current page when its lifecycle starts.
        fragment.setUserVisibleHint(true);
        next = fragment;
        return Robolectric.buildActivity(FragmentHost.class).setup().get();
    }

    /** Runs the main looper until done says so (answers come on other threads). */
    public static void await(Callable<Boolean> done) throws Exception {
        // Runs up to 500 rounds of idling then a 10 ms sleep, about 5 s at most. It returns
        // without failing if done never holds, so callers check their condition afterwards.
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_message_list_container;
    }

    @Override
    protected void initView() {
        // commitNow adds the fragment before initView returns, so its view exists once setup()
        // completes.
        getSupportFragmentManager().beginTransaction().add(R.id.message_list_container, next).commitNow();
    }

    @Override
    protected void initData() {
    }
}
