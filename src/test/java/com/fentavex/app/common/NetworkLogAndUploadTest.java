/*
 * Runs under Robolectric, so the system services, bitmap decoding and files are shadowed ones. It
 * checks three rules. The network check reports no network when Wi-Fi is on but unjoined, or when
 * mobile info is absent. Lines logged after a delete land in a fresh log file. A non-image a byte
 * over 4 MiB is returned unchanged for upload.
 */
package com.fentavex.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import com.fentavex.app.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** The device-side rules of the library: the network check, the log file and the upload file. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLogAndUploadTest {

    @Test
    public void noNetworkWithWifiOnButNotJoinedOrWithoutAMobileRadio() {
        Application app = RuntimeEnvironment.getApplication();
        // The default shadowed environment has an active connection, so the check starts out true.
        assertTrue(NetStatusManagerUtils.isNetAvailable());
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both the active network and the mobile network info leaves the Wi-Fi state as
        // the only remaining input.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        assertFalse("Wi-Fi on, joined to nothing", NetStatusManagerUtils.isNetAvailable());
        wifi.setWifiEnabled(false);
        assertFalse("no mobile radio", NetStatusManagerUtils.isNetAvailable());
    }

    @Test
    public void linesLoggedAfterADeleteGoToTheNewFile() throws Exception {
        LocalLogManager log = LocalLogManager.getInstance();
        log.init(RuntimeEnvironment.getApplication());
        log.println("tag", "before");
        log.delete();
        log.println("tag", "after");
        // logFilePath is read directly, which works because this test shares the log manager's
        // package.
        String text = new String(Files.readAllBytes(new File(log.logFilePath).toPath()), "UTF-8");
        assertFalse(text.contains("before"));
        assertTrue(text.contains("after"));
    }

    @Test
    public void aLargeFileThatIsNoImageIsUploadedAsItIs() throws Exception {
        // By default Robolectric decodes any bytes as a bitmap. Turning that off makes the
        // zero-filled file fail to decode, so it counts as no image.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        Application app = RuntimeEnvironment.getApplication();
        File large = new File(app.getFilesDir(), "large.jpg");
        try (FileOutputStream out = new FileOutputStream(large)) {
            out.write(new byte[4 * 1024 * 1024 + 1]);
        }
        // File equality compares paths, so this proves the original file comes back rather than a
        // compressed copy.
        assertEquals(large, ImageUtils.getUploadFile(app, large.getPath(), "upload.jpg"));
    }
}
