/*
 * Robolectric tests of ProductAddedActivity, used for both publishing and editing an own product.
 * The backend's handlers build category answers from the CATES template, so a pick of level 1,
 * then level 2, then level 3 yields ids 1, 2 and 3. The same handler also answers the submit,
 * whose "body" parameter the tests parse afterwards. The helpers tap, addPhoto, openToEdit and
 * saveWithPrices wrap the asynchronous steps, each ending in a Looping.await on the list contents,
 * upload state or finishing of the form. A photo upload must finish before saving, because save
 * waits for the form to finish.
 */
package com.nordarex.qipei.mallnew;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nordarex.qipei.AppHost;
import com.nordarex.qipei.Looping;
import com.nordarex.qipei.R;
import com.nordarex.qipei.mallnew.bean.OwnProductDetailModel;
import com.nordarex.qipei.utils.JsonBeanUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import backend.BackendStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing an own product: the form settles, takes a category, a photo and prices, and submits them. */
@RunWith(RobolectricTestRunner.class)
public class ProductAddedActivityTest {
    /**
     * A one-category answer template: String.format(CATES, 2, "机油") produces a list holding one
     * category with id 2 named "机油".
     */
    private static final String CATES = "{\"success\":true,\"code\":0,\"data\":{\"cates\":[{\"id\":%d,\"name\":\"%s\"}]}}";

    private BackendStandIn backend;

    @Before
    public void setUp() throws Exception {
        AppHost.install();
        backend = new BackendStandIn().start();
        // The first categories and the submit both go by the blanked name: the retail gateway sends "data".
        backend.handle("", r -> BackendStandIn.Response.json(r.param("data") != null
                ? String.format(CATES, 1, "保养") : "{\"code\":0,\"msg\":\"\",\"data\":{}}"));
        // Every upload returns the same URL, so the submit's image list can be compared against
        // it.
        backend.answer("diqinGw.upload", "{\"success\":true,\"code\":0,\"data\":{\"url\":\"https://img.example/p/1.png\"}}");
        // A "level":"2" request gets id 2, and every other level gets id 3. Tapping through the
        // three levels therefore ends at thirdCategoryId 3.
        backend.handle("prod4api2gateway.api.gateway.cate.other_cates_by_parent_by_pin", r -> BackendStandIn.Response.json(
                r.param("data").contains("\"level\":\"2\"") ? String.format(CATES, 2, "机油") : String.format(CATES, 3, "全合成")));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Taps the first row once it shows the name. */
    private static void tap(RecyclerView list, String name) throws Exception {
        // Waits until the first row's name matches, because the list keeps the previous level's
        // rows until the next answer replaces them. Looping.layout forces a layout so child 0
        // exists.
        Looping.await(() -> list.getAdapter().getItemCount() > 0
                && name.equals(((TextView) Looping.layout(list).getChildAt(0).findViewById(R.id.tv_name)).getText().toString()));
        // getChildAt(0) is the laid-out first row that the wait just checked.
        Looping.tap(list.getChildAt(0));
    }

    /** Picks a photo through the add button at that row and waits until it is uploaded. */
    private static void addPhoto(ProductAddedActivity form, int addButton) throws Exception {
        RecyclerView photos = form.findViewById(R.id.product_imgs_rv);
        // The add button sits at index addButton: 0 on an empty form, and 1 on a form that already
        // has a photo.
        Looping.tap(Looping.layout(photos).getChildAt(addButton).findViewById(R.id.detail_task_item_view));
        Intent picker = shadowOf(form).getNextStartedActivity();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "part.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker returns the file path under "path", and the form uploads that file.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        // Once the upload ends, the list holds one more item and the add button moves past it. For
        // addButton 1 that makes 3 items, and the new photo's loading overlay is GONE.
        Looping.await(() -> photos.getAdapter().getItemCount() == addButton + 2 && Looping.layout(photos).getChildAt(addButton)
                .findViewById(R.id.detail_task_isloading_rl).getVisibility() == View.GONE);
    }

    /** Opens the form for editing the product, through its own startWithData (no screen of the app opens it so). */
    private static ProductAddedActivity openToEdit(OwnProductDetailModel detail) {
        // The detail goes through JsonBeanUtils under a new key, and startWithData passes only
        // that key to the form.
        String key = JsonBeanUtils.createKey();
        JsonBeanUtils.putBean(key, detail);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProductAddedActivity.startWithData(from, key);
        // Built from the intent startWithData produced, so the form finds its key among the
        // extras.
        return Robolectric.buildActivity(ProductAddedActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();
    }

    private static void saveWithPrices(ProductAddedActivity form) throws Exception {
        addPhoto(form, 1); // the save needs a photo picked here
        ((EditText) form.findViewById(R.id.product_selling_price_tv)).setText("35");
        ((EditText) form.findViewById(R.id.product_purchase_price_tv)).setText("28");
        // Sends the submit, then waits until the form finishes, which it does after the submit
        // answer arrives.
        Looping.tap(form.findViewById(R.id.save_btn));
        Looping.await(form::isFinishing);
    }

    @Test
    public void theFormSettlesAndSubmitsItsFields() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProductAddedActivity.start(from);
        ProductAddedActivity form = Robolectric.buildActivity(ProductAddedActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();

        // Opens the category dialog. All three levels are picked in the same RecyclerView, which
        // reloads after each tap.
        Looping.tap(form.findViewById(R.id.product_classification_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView cates = dialog.findViewById(R.id.recycleview);
        tap(cates, "保养");
        tap(cates, "机油");
        tap(cates, "全合成");
        // Only the last level's name appears on the form.
        assertEquals("全合成", ((TextView) form.findViewById(R.id.product_classification_tv)).getText().toString());

        // addButton 0, because a new form has no photo yet.
        addPhoto(form, 0);

        ((EditText) form.findViewById(R.id.product_name_et)).setText("自营机油");
        ((EditText) form.findViewById(R.id.product_selling_price_tv)).setText("35");
        ((EditText) form.findViewById(R.id.product_purchase_price_tv)).setText("28");
        Looping.tap(form.findViewById(R.id.save_btn));
        Looping.await(form::isFinishing);

        assertTrue(form.isFinishing());
        // The submit is the last request sent to this handler, and its "body" holds the
        // selfPurchaseSkuSubmit object.
        JSONObject sent = new JSONObject(backend.last("").param("body")).getJSONObject("selfPurchaseSkuSubmit");
        assertEquals("35", sent.getString("sellPrice"));
        // The third level id must be 3, as the level handler answered, which shows the three picks
        // were chained in order.
        assertEquals("3", sent.getString("thirdCategoryId"));
        assertEquals("https://img.example/p/1.png", sent.getJSONArray("").getString(0));
    }

    @Test
    public void anIncompleteSizeKeepsTheSizeDialogOpen() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ProductAddedActivity.start(from);
        ProductAddedActivity form = Robolectric.buildActivity(ProductAddedActivity.class, shadowOf(from).getNextStartedActivity())
                .setup().get();
        // Tapping the tips layout comes before the size field can be tapped.
        Looping.tap(form.findViewById(R.id.product_tips_layout));
        Looping.tap(form.findViewById(R.id.product_size_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_size_length_et)).setText("60");
        // Only the length is filled. The confirm must refuse with a toast and keep the dialog
        // open.
        Looping.tap(dialog.findViewById(R.id.edit_confirm_btn));

        assertEquals("信息不完整!", ShadowToast.getTextOfLatestToast());
        // The dialog stays open and keeps the entered length, so the user completes the size
        // instead of typing it all again.
        assertTrue("the dialog was closed", dialog.isShowing());
        assertEquals("60", ((EditText) dialog.findViewById(R.id.edit_size_length_et)).getText().toString());
        ((EditText) dialog.findViewById(R.id.edit_size_width_et)).setText("40");
        ((EditText) dialog.findViewById(R.id.edit_size_height_et)).setText("30");
        Looping.tap(dialog.findViewById(R.id.edit_confirm_btn));
        assertFalse(dialog.isShowing());
        // The three values are joined as "NCM * NCM * NCM" in length, width, height order.
        assertEquals("60CM * 40CM * 30CM", ((TextView) form.findViewById(R.id.product_size_tv)).getText().toString());
    }

    @Test
    public void anEditedProductShowsAndSendsItsOwnSize() throws Exception {
        // Gson fills the model the way a server answer would. The size string uses the same format
        // the dialog produces.
        OwnProductDetailModel detail = new Gson().fromJson("{\"skuName\":\"自营机油\",\"thirdCategoryId\":\"3\",\"thirdCategoryName\":\"全合成\","
                + "\"salePrice\":35,\"version\":\"V2\",\"size\":\"60CM * 40CM * 30CM\",\"imageUrl\":\"https://img.example/p/1.png\"}", OwnProductDetailModel.class);
        ProductAddedActivity form = openToEdit(detail);
        // The version and size fields show the edited product's own values as soon as the form
        // opens.
        assertEquals("V2", ((EditText) form.findViewById(R.id.product_version_tv)).getText().toString());
        assertEquals("60CM * 40CM * 30CM", ((TextView) form.findViewById(R.id.product_size_tv)).getText().toString());

        saveWithPrices(form);
        // The sent size is split back into its parts: "60CM * 40CM * 30CM" becomes length 60,
        // width 40 and height 30 under selfPurchaseSkuExtend.size.
        JSONObject size = new JSONObject(backend.last("").param("body")).getJSONObject("selfPurchaseSkuExtend").getJSONObject("size");
        assertEquals("60", size.getString("length"));
        assertEquals("40", size.getString("width"));
        assertEquals("30", size.getString("height"));
    }

    @Test
    public void anEditedProductSendsTheCategoryPickedForIt() throws Exception {
        // The product starts in categories 7, 8 and 9. The new pick below has to replace all three
        // ids.
        OwnProductDetailModel detail = new Gson().fromJson("{\"skuName\":\"自营机油\",\"firstCategoryId\":\"7\",\"secondCategoryId\":\"8\","
                + "\"thirdCategoryId\":\"9\",\"thirdCategoryName\":\"刹车片\",\"salePrice\":35,\"imageUrl\":\"https://img.example/p/1.png\"}",
                OwnProductDetailModel.class);
        ProductAddedActivity form = openToEdit(detail);

        Looping.tap(form.findViewById(R.id.product_classification_tv));
        RecyclerView cates = ShadowDialog.getLatestDialog().findViewById(R.id.recycleview);
        tap(cates, "保养");
        tap(cates, "机油");
        tap(cates, "全合成");
        assertEquals("全合成", ((TextView) form.findViewById(R.id.product_classification_tv)).getText().toString());

        saveWithPrices(form);
        JSONObject sent = new JSONObject(backend.last("").param("body")).getJSONObject("selfPurchaseSkuSubmit");
        // First level 1 and third level 3 come from the new pick, so neither the stored first id 7
        // nor the stored third id 9 is sent.
        assertEquals("1", sent.getString("firstCategoryId"));
        assertEquals("3", sent.getString("thirdCategoryId"));
    }
}
