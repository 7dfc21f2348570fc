/*
 * Robolectric tests that drive WHSdk's static entry points from a started UnityCall activity. They
 * compare the strings the SDK callback receives, recorded in order in the sdk list, with those
 * Unity gets in the inherited unity list. Most tests register the recorder through
 * startWithCallback. Each calls settle after asynchronous work so that queued callbacks have run
 * before the assertions. The cases cover interstitial loading and showing, load failures,
 * test-mode simulation, permissions and channel, and the mapping of pay results.
 */
package com.pelmevia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelmevia.sdk.ad.PermissionsCheck;
import com.unity3d.player.UnityCall;
import com.unity3d.player.UnityTestBase;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The SDK's own entry points, with the messages its callback receives. */
@RunWith(RobolectricTestRunner.class)
public class WHSdkTest extends UnityTestBase {
    /**
     * A copy-on-write list because callbacks may append from worker threads while the test thread
     * reads it.
     */
    private final List<String> sdk = new CopyOnWriteArrayList<>();

    private UnityCall startWithCallback() {
        UnityCall activity = startGame();
        // sdk::add registers the list as the SDK callback, so each message is appended as a string
        // such as Interstitial$Show.
        WHSdk.initActivity(activity, sdk::add);
        settle();
        return activity;
    }

    @Test
    public void interstitialsLoadThenShow() {
        UnityCall activity = startWithCallback();

        // While sLoadInterstitial is set, a show yields no callback message; the test checks this,
        // then clears the flag and shows again.
        WHSdk.showInterstitialAd(activity);
        settle();
        assertEquals(Arrays.asList(), sdk);
        WHSdk.sLoadInterstitial = false;
        WHSdk.showInterstitialAd(activity);
        settle();
        WHSdk.loadHalfInterstitialAd(activity);
        WHSdk.showHalfInterstitialAd(activity);
        settle();
        // Called through UnityCall, so its result goes to the unity list rather than sdk, as the
        // last assertion shows.
        activity.showInterstitialAd();

        assertEquals(Arrays.asList("Interstitial$Show", "Interstitial$Close", "HalfInterstitial$Show", "HalfInterstitial$Close"), sdk);
        assertEquals(Arrays.asList("WHADCallBack Interstitial$VideoComplete"), unity);
    }

    @Test
    public void adLoadFailuresAreReported() {
        // A null reward id and an empty interstitial id are set before the game starts, so both ad
        // loads fail.
        setMetaData("WH_AD_REWARD_VIDEO_ID", null);
        setMetaData("WH_AD_INTERSTITIAL_ID", "");
        UnityCall activity = startGame();
        activity.InitWHSDK();
        settle();
        unity.clear();

        // Called through UnityCall before any SDK callback is registered, so the failure reaches
        // Unity as WHADCallBack errMsg and is also shown as a toast.
        activity.ShowRewardVideoAd();
        settle();
        assertEquals(Arrays.asList("WHADCallBack errMsg"), unity);
        assertEquals("广告加载失败", ShadowToast.getTextOfLatestToast());

        WHSdk.initActivity(activity, sdk::add);
        WHSdk.showInterstitialAd(activity);
        WHSdk.loadHalfInterstitialAd(activity);
        settle();
        // The cause follows Failed$: plain text for the interstitial, and the error object's
        // string form for the half interstitial.
        assertEquals(Arrays.asList("Interstitial$Failed$position id is empty",
                "HalfInterstitial$Failed$VivoAdError{code=402, msg='position id is empty'}"), sdk);
    }

    @Test
    public void testModeSimulatesAdsOnlyWithoutAnAdStrategy() {
        // Without an ad strategy the permission check still passes with NONE, and test mode then
        // simulates the ad instead.
        setMetaData("WH_AD_STRATEGY", null);
        UnityCall activity = startWithCallback();
        assertTrue(WHSdk.checkPermissions(activity));
        assertEquals(PermissionsCheck.NONE, WHSdk.onRequestPermissionsResult(activity, 1));

        WHSdk.setTest(true);
        // The simulated reward ad fails, which shows a toast and reports Reward$Failed$test err.
        WHSdk.setTestType(WHSdk.TEST_REWARD_VIDEO_AD_LOAD_FAIL);
        WHSdk.showRewardVideoAd(activity);
        // waitFor polls until the first message arrives instead of relying on a single settle.
        waitFor(() -> !sdk.isEmpty());

        assertEquals("show reward video ad", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Reward$Failed$test err"), sdk);
    }

    @Test
    public void permissionsAndChannelWithTheVivoStrategy() {
        UnityCall activity = startWithCallback();

        assertTrue(WHSdk.checkPermissions(activity));
        assertEquals(PermissionsCheck.NONE, WHSdk.onRequestPermissionsResult(activity, 1));
        // With the default meta-data the channel reads vivo.
        assertEquals("vivo", WHSdk.getChannel());
    }

    @Test
    public void payReportsTheUnionSdkResult() {
        UnityCall activity = startWithCallback();

        WHSdk.onPay(activity, "order-1", "extra", "金币", "600", "callback");
        settle();
        // The first order runs before any pay result is set and is reported as PayFail. Success,
        // cancel and the unknown code 7 then map to PaySuccess, PayCanel and PayunKnow, in that
        // order.
        VivoUnionSDK.setPayResultForTest(VivoUnionSDK.PAY_SUCCESS);
        WHSdk.onPay(activity, "order-2", "extra", "金币", "600", "callback");
        settle();
        VivoUnionSDK.setPayResultForTest(VivoUnionSDK.PAY_CANCEL);
        WHSdk.onPay(activity, "order-3", "extra", "金币", "600", "callback");
        settle();
        VivoUnionSDK.setPayResultForTest(7);
        WHSdk.onPay(activity, "order-4", "extra", "金币", "600", "callback");
        settle();

        assertEquals(Arrays.asList("PayUnlockChapter$PayFail", "PayUnlockChapter$PaySuccess",
                "PayUnlockChapter$PayCanel", "PayUnlockChapter$PayunKnow"), sdk);
    }
}
