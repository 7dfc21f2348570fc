package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import server.SdkServer;

/**
 * Starts the game as Android and Unity do, records what Unity receives ("method text"), and
 * clears the SDK's singletons after each test, since Robolectric keeps static state between tests.
 */
public abstract class UnityTestBase {
    /**
     * Entries are the text after the receiveObj. prefix, such as "GameCesbool false", and a
     * copy-on-write list accepts adds from other threads while a test compares it.
     */
    protected final List<String> unity = new CopyOnWriteArrayList<>();
    private PrintStream mOut;
    private HttpServer mServer;

    @Before
    public void captureUnity() {
        mOut = System.out;
        System.setOut(new PrintStream(mOut, true) {
            @Override
            public void println(String line) {
                if (line != null && line.startsWith("UnitySendMessage receiveObj.")) {
                    unity.add(line.substring("UnitySendMessage receiveObj.".length()));
                }
                super.println(line);
            }
        });
    }

    @After
    public void resetState() throws Exception {
        // Restoring the stream first keeps the next test's wrapper from stacking on this one and
        // adding lines to a stale list.
        System.setOut(mOut);
        if (mServer != null) {
            mServer.stop(0);
        }
        // Each row gives a class name, a static field and the value written back; a primitive
        // field needs a boxed value of its type, since null there makes Field.set throw.
        Object[][] initialValues = {
                {"com.pelmevia.sdk.ad.AdHelper", "mInstance", null},
                {"com.pelmevia.sdk.ad.AdHelper", "VideoShowOnLoad", false},
                {"com.pelmevia.sdk.ad.AdHelper", "VideoRewarded", false},
                {"com.pelmevia.sdk.ad.AdHelper", "VideoRewardSent", false},
                {"com.pelmevia.sdk.update.UpdateHelper", "mInstance", null},
                {"com.pelmevia.sdk.update.RequestUpdate", "mInstance", null},
                {"com.pelmevia.sdk.auth.AuthHelper", "mInstance", null},
                {"com.pelmevia.sdk.auth.RequestAuth", "mInstance", null},
                {"com.pelmevia.sdk.auth.AuthSP", "mIns", null},
                {"com.pelmevia.sdk.callOtherApp.CallAnotherApp", "mInstance", null},
                {"com.pelmevia.sdk.checkName.CheckName", "mInstance", null},
                {"com.pelmevia.sdk.ad.vivo.VIVOPayStrategy", "mUid", ""},
                {"com.pelmevia.sdk.ad.vivo.VIVOPayStrategy", "m_activity", null},
                {"com.pelmevia.sdk.WHSdk", "sIsTest", false},
                {"com.pelmevia.sdk.WHSdk", "sTestType", 0},
                {"com.pelmevia.sdk.WHSdk", "sLoadInterstitial", true},
                {"com.vivo.unionsdk.open.VivoUnionSDK", "sPayResult", VivoUnionSDK.PAY_FAIL},
        };
        for (Object[] row : initialValues) {
            // Lookup is by name, so a renamed class or field fails here with an exception rather
            // than being skipped.
            Field field = Class.forName((String) row[0]).getDeclaredField((String) row[1]);
            field.setAccessible(true);
            field.set(null, row[2]);
        }
    }

    /** Android starts App and UnityCall; Unity then calls Init(activity). */
    protected static UnityCall startGame() {
        // setup runs create, start and resume as an Android launch does, and Init follows as Unity
        // would call it.
        UnityCall activity = Robolectric.buildActivity(UnityCall.class).setup().get();
        UnityCall.Init(activity);
        settle();
        return activity;
    }

    /** Changes the application's meta-data, as another manifest would. */
    protected static void setMetaData(String name, String value) {
        Context context = RuntimeEnvironment.getApplication();
        android.os.Bundle metaData = shadowOf(context.getPackageManager())
                .getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData;
        // A null value removes the key so that a test can check the case where the setting is
        // absent.
        if (value == null) {
            metaData.remove(name);
        } else {
            metaData.putString(name, value);
        }
    }

    /**
     * Starts the SDK server stand-in on a free port with a copy of its data file, the given
     * real-name mode and release version code, and points WH_SERVER_URL at it.
     */
    protected void startServer(String authMode, int releaseVersionCode) throws IOException {
        File dir = Files.createTempDirectory("sdk-server").toFile();
        File data = new File(dir, "server.properties");
        // The (?m) flag makes ^ and $ match at each line, so only the auth.supportRealName and
        // release.version_code lines are replaced, and a key missing from the file stays missing.
        String text = new String(Files.readAllBytes(new File("stubs/server/server.properties").toPath()), "UTF-8")
                .replaceAll("(?m)^auth.supportRealName=.*$", "auth.supportRealName=" + authMode)
                .replaceAll("(?m)^release.version_code=.*$", "release.version_code=" + releaseVersionCode);
        Files.write(data.toPath(), text.getBytes("UTF-8"));
        Files.copy(new File("stubs/server/release.apk").toPath(), new File(dir, "release.apk").toPath(), StandardCopyOption.REPLACE_EXISTING);
        mServer = SdkServer.start(0, data);
        setMetaData("WH_SERVER_URL", getServerUrl());
    }

    protected String getServerUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    protected void stopServer() {
        mServer.stop(0);
        // Clearing the field keeps resetState from stopping the server a second time.
        mServer = null;
    }

    /** Runs the main looper until it and the background work have been quiet for a second. */
    public static void settle() {
        int[] quiet = {0};
        // quiet counts consecutive checks that found the looper idle and drops to 0 whenever
        // queued work appears; since waitFor checks every 100 ms, ten in a row means about a
        // second with nothing posted.
        waitFor(() -> (quiet[0] = shadowOf(Looper.getMainLooper()).isIdle() ? quiet[0] + 1 : 0) >= 10);
    }

    /** Runs the main looper until the condition holds (at most 30 s). */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            // After 30 seconds the test fails instead of hanging.
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            // idle runs every task that is due on the main looper, and the sleep that follows
            // gives other threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
