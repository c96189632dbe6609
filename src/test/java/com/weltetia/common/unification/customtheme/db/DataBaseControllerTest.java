/*
 * Runs the static DataBaseController theme image store against the app's database. A second
 * insertDatas call replaces the first set rather than adding to it. updateDataByUrl records a
 * local path on the row with that url, and queryDataByImagekey reads one row back by its image id.
 * image() builds rows with a fixed DARK colour type.
 */
package com.weltetia.common.unification.customtheme.db;

import com.weltetia.common.auraSetting.AuraGlobalSetting;
import com.weltetia.common.unification.customtheme.entity.ImageInfoEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataBaseControllerTest {

    private static ImageInfoEntity image(String id, String url) {
        ImageInfoEntity entity = new ImageInfoEntity();
        entity.imageId = id;
        entity.url = url;
        entity.colorType = "DARK";
        return entity;
    }

    /** A saved theme set replaces the stored one; a downloaded image's path is recorded by its url. */
    @Test
    public void storesThemeImages() {
        // The global setting gets the application before any database call is made.
        AuraGlobalSetting.initJdMallBaseApplication(RuntimeEnvironment.getApplication(), false);
        assertTrue(DataBaseController.insertDatas(Arrays.asList(image("old", "http://img/old.png"))));
        // After this call only top and bottom remain, which is why the stored size is 2, not 3.
        assertTrue(DataBaseController.insertDatas(Arrays.asList(image("top", "http://img/top.png"), image("bottom", "http://img/b.png"))));
        // The row is matched by url, not by image id, and the new path is then read back under the
        // key top.
        assertTrue(DataBaseController.updateDataByUrl("http://img/top.png", "/data/top.png"));

        List<ImageInfoEntity> stored = DataBaseController.queryDatas();
        assertEquals(2, stored.size());
        assertEquals("/data/top.png", DataBaseController.queryDataByImagekey("top").localPath);
    }
}
