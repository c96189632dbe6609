/*
 * Checks FwsMaterialsActivity against a two-item materials answer. Both rows must be laid out, and
 * a row's title comes from materialsName. Tapping a row's picture must open FwsImageActivity with
 * that row's thumbnail as the url extra. A material that has only a contentLength must show an
 * empty size. The open helper shares the setup between the two tests, and only the second material
 * varies.
 */
package com.nordarex.qipei.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The service provider's materials: every material shows, and a tapped picture opens full-screen. */
@RunWith(RobolectricTestRunner.class)
public class FwsMaterialsActivityTest {
    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens the materials screen with the two materials of the answer, laid out. */
    private FwsMaterialsActivity open(String secondMaterial) throws Exception {
        // The first material is fixed and the caller's JSON is appended as the second entry, so
        // every answer holds exactly two materials.
        backend.answer("fws/queryMaterials", "{\"status\":200,\"data\":[{\"materialsName\":\"宣传册\",\"thumbnail\":\"https://img.example/a.jpg\"},"
                + secondMaterial + "]}");
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        FwsMaterialsActivity.start(caller);
        FwsMaterialsActivity materials = Robolectric.buildActivity(FwsMaterialsActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView rows = materials.findViewById(R.id.materials_recycler_view);
        // The wait is on the adapter count rather than on child views, because no layout has
        // happened yet and there are no children to count.
        TopGrossingActivityTest.await(() -> rows.getAdapter().getItemCount() == 2);
        // The whole decor view is measured at an exact 480 by 1600 so the RecyclerView gets a real
        // size and binds both rows; getChildCount in the tests relies on this.
        View decor = materials.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        return materials;
    }

    @Test
    public void theMaterialsShowAndATappedPictureOpens() throws Exception {
        FwsMaterialsActivity materials = open("{\"materialsName\":\"安装视频\",\"thumbnail\":\"https://img.example/b.jpg\"}");
        RecyclerView rows = materials.findViewById(R.id.materials_recycler_view);

        assertEquals(2, rows.getChildCount());
        assertEquals("安装视频", ((TextView) rows.getChildAt(1).findViewById(R.id.title_view)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.img_view).performClick();
        Intent image = shadowOf(materials).getNextStartedActivity();
        assertEquals(FwsImageActivity.class.getName(), image.getComponent().getClassName());
        // The url extra must be the second material's thumbnail, which shows that the click is
        // tied to its own row.
        assertEquals("https://img.example/b.jpg", image.getStringExtra("url"));
    }

    @Test
    public void aMaterialNotYetDownloadedShowsNoSize() throws Exception {
        FwsMaterialsActivity materials = open("{\"materialsName\":\"价目表\",\"contentLength\":2048}");
        RecyclerView rows = materials.findViewById(R.id.materials_recycler_view);

        assertEquals(2, rows.getChildCount());
        assertEquals("价目表", ((TextView) rows.getChildAt(1).findViewById(R.id.title_view)).getText().toString());
        // A contentLength of 2048 on its own does not produce a size; the size text stays empty.
        assertEquals("", ((TextView) rows.getChildAt(1).findViewById(R.id.file_size_view)).getText().toString());
    }
}
