/*
 * Checks that CategoryPresenter.loadCategories asks list_category for a class's children and
 * passes the reply to the view together with the level and cateId it was called with. The
 * anonymous view records one string per category or error callback, and the test waits on the
 * Looping helper until that record exists.
 */
package com.nordarex.qipei.presenter;

import android.app.Activity;

import com.nordarex.qipei.Looping;
import com.nordarex.qipei.bean.ClassBannerBean;
import com.nordarex.qipei.bean.ClassifyBean;
import com.nordarex.qipei.contract.CategoryContract;
import com.nordarex.qipei.goods.bean.GoodsCategoryListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;

/** The old category tab asks the list_category gateway for a class's children and hands them on with the class's id. */
@RunWith(RobolectricTestRunner.class)
public class CategoryPresenterTest {
    private BackendStandIn backend;
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void theChildrenOfAClassComeWithTheClassId() throws Exception {
        // A reply with a single child. The view reads only the first label.
        backend.answer("list_category", "{\"code\":0,\"data\":[{\"label\":\"刹车片\",\"value\":61}]}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // loadCategories(2, "6", false) should produce "2 6" followed by the label. Only
        // showCategories and showCategoriesError record anything, so a banner or classify callback
        // would leave shown empty and the wait would not end.
        new CategoryPresenter(activity, new CategoryContract.CategoryView() {
            @Override
            public void showCategories(int level, String cateId, GoodsCategoryListBean data) {
                shown.add(level + " " + cateId + " " + data.getData().get(0).getLabel());
            }

            @Override
            public void showCategoriesError(String cateId, String msg) {
                shown.add("error " + cateId);
            }

            @Override
            public void showBanners(ClassBannerBean data) {
            }

            @Override
            public void showBannersError(String msg) {
            }

            @Override
            public void showClassify(ClassifyBean data) {
            }

            @Override
            public void showClassifyError(String msg) {
            }
        }).loadCategories(2, "6", false);
        // Blocks until one of the two recording callbacks has run.
        Looping.await(() -> !shown.isEmpty());
        assertEquals("[2 6 刹车片]", shown.toString());
        // The request's "body" parameter must carry cateId as the JSON string "6", quotes
        // included. A numeric 6 would fail this check.
        assertEquals(true, backend.last("list_category").param("body").contains("\"cateId\":\"6\""));
    }
}
