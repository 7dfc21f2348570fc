/*
 * Robolectric tests of the update flow against the test server. A server version of 29 leads to
 * the update dialog, a download into the app's apk directory and an installer intent. Version 28
 * leads on to the real-name dialog, which comes back even when the server is down. A download of a
 * missing file reports failure without starting an installer.
 */
package com.pelmevia.sdk.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;

import com.pelmevia.sdk.R;
import com.pelmevia.sdk.WHSdk;
import com.pelmevia.sdk.dialog.DlgAuth;
import com.unity3d.player.UnityCall;
import com.unity3d.player.UnityTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The update check against the SDK server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends UnityTestBase {

    @Test
    public void newerReleaseIsDownloadedAndHandedToTheInstaller() throws Exception {
        // Version 29 triggers the update prompt; no_need_auth keeps the auth dialog out of the
        // way.
        startServer("no_need_auth", 29);
        UnityCall activity = startGame();
        activity.InitWHSDK();
        settle();

        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(update.isShowing());
        // The title is the app name passed to DialogUtil.showUpdate.
        assertEquals(activity.getString(R.string.app_name), shadowOf(update).getTitle().toString());
        // Pressing update runs the onSure Runnable, which starts the download; settle then lets it
        // finish.
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Once the download completes, the progress dialog is closed with its bar at 100.
        assertFalse(progress.isShowing());
        assertEquals(100, progress.getProgress());
        File apk = new File(activity.getExternalFilesDir("apk"), "release.apk");
        // The saved file must match the served file byte for byte.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/release.apk").toPath()), Files.readAllBytes(apk.toPath()));
        Intent installer = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The URI's authority is the package name plus .fileprovider, and its path comes from the
        // FileProvider mapping of the apk directory.
        assertEquals("content://com.Solritec.ProceduralTD.cn.vivo.fileprovider/apk/release.apk", installer.getData().toString());
    }

    @Test
    public void withoutANewerReleaseTheRealNameCheckFollows() throws Exception {
        startServer("force_auth", 28);
        UnityCall activity = startGame();
        activity.InitWHSDK();
        settle();
        // Version 28 brings no update, so the real-name dialog follows.
        assertTrue(ShadowDialog.getLatestDialog() instanceof DlgAuth);

        // With the server down, the real-name check falls back to the state stored last time.
        ShadowDialog.getLatestDialog().dismiss();
        stopServer();
        // A second check with the server down still ends in a DlgAuth, bringing the total number
        // of shown dialogs to two.
        WHSdk.checkUpdate(activity);
        settle();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowDialog.getLatestDialog() instanceof DlgAuth);
    }

    @Test
    public void failedDownloadShowsNoInstaller() throws Exception {
        startServer("no_need_auth", 28);
        UnityCall activity = startGame();
        List<String> events = new CopyOnWriteArrayList<>();

        // Size 0 makes DownloadUtils use the Content-Length, and the empty name takes missing.apk
        // from the URL; the file does not exist, so the request fails.
        DownloadUtils.download(activity, getServerUrl() + "download/missing.apk", 0,
                activity.getExternalFilesDir("apk").getPath(), "", new DownloadUtils.DownloadCallback() {
                    @Override
                    public void onProgress(long totalSize, long currentLength) {
                        events.add("progress");
                    }

                    @Override
                    public void onDone(String apkPath) {
                        events.add("done " + apkPath);
                    }

                    @Override
                    public void onInstall() {
                        events.add("install");
                    }
                });
        // waitFor is needed because the callback comes from the download thread; settle then runs
        // anything posted to the main looper.
        waitFor(() -> !events.isEmpty());
        settle();

        // Only onDone with null is recorded: no progress, since nothing was read, and no install.
        assertEquals("[done null]", events.toString());
        // No activity was started, so no installer intent was sent.
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
