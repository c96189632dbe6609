/*
 * Checks, under Robolectric, that PackageTool finds only the packages that the shadow package
 * manager really has installed. It checks both a comma-separated list and single names.
 */
package com.weltetia.jdsdk.network.toolbox;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.weltetia.common.auraSetting.AuraGlobalSetting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PackageToolTest {

    /** The configured packages that are installed come back, the others do not. */
    @Test
    public void findsInstalledAppsOfConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the Robolectric application with AuraGlobalSetting first, so every PackageTool
        // call below runs after it.
        AuraGlobalSetting.initJdMallBaseApplication(app, false);
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        // Only the chat package is put into the shadow package manager. The absent one never is,
        // and the false result below rests on that.
        shadowOf(app.getPackageManager()).installPackage(chat);

        // Of two names with only one installed, the result is the installed name alone, with no
        // comma left over.
        assertEquals("com.example.chat", PackageTool.getInstance().getExistApp("com.example.chat,com.example.absent"));
        assertTrue(PackageTool.getInstance().isAppExist("com.example.chat"));
        assertFalse(PackageTool.getInstance().isAppExist("com.example.absent"));
    }
}
