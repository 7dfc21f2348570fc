package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.pelmevia.sdk.R;
import com.pelmevia.sdk.WHSdk;
import com.pelmevia.sdk.ad.vivo.VIVOPayStrategy;
import com.pelmevia.sdk.callOtherApp.CallAnotherApp;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** What Unity starts through UnityCall, run as the game runs it. */
@RunWith(RobolectricTestRunner.class)
public class UnityCallTest extends UnityTestBase {

    @Test
    public void initWHSDKStoresConsentAndLogsIn() {
        UnityCall activity = startGame();

        activity.InitWHSDK();
        settle();

        // InitWHSDK sends these two messages in this order, and the privacy flag below shows that
        // consent was written to WHSdk_SP.
        assertEquals(Arrays.asList("GameCesbool false", "exitGameMode sdkExit"), unity);
        assertTrue(activity.getSharedPreferences("WHSdk_SP", Context.MODE_PRIVATE).getBoolean("KEY_IS_PRIVACY", false));
        String openId = ReflectionHelpers.getStaticField(VIVOPayStrategy.class, "mUid");
        assertFalse(openId.isEmpty());

        // The user signs out in the vivo SDK; the game's next login signs in again.
        ReflectionHelpers.<VivoAccountCallback>getStaticField(VivoUnionSDK.class, "sAccountCallback").onVivoAccountLogout(0);
        assertEquals("", ReflectionHelpers.getStaticField(VIVOPayStrategy.class, "mUid"));
        WHSdk.login(activity);
        settle();
        assertEquals(openId, ReflectionHelpers.getStaticField(VIVOPayStrategy.class, "mUid"));
    }

    @Test
    public void unityGetsTheAgreementAndAdviceTexts() {
        UnityCall activity = startGame();

        // No settle is needed here because all seven lines are already recorded when these calls
        // return, so the list order is the call order.
        activity.unityGetMsg();
        activity.getPlayGameAdvice();

        assertEquals(Arrays.asList(
                "ReceivePrivacyTitle " + activity.getString(R.string.wh_sdk_privacy_title),
                "ReceivePrivacyContent " + activity.getString(R.string.wh_sdk_play_game_advice),
                "ReceiveUseClauses " + activity.getString(R.string.wh_sdk_use_clauses),
                "age " + activity.getString(R.string.wh_sdk_age),
                "SendYinshi " + activity.getString(R.string.wh_sdk_privacy_policy),
                "SendShiyong " + activity.getString(R.string.wh_sdk_use_clauses),
                "checkNameIsLegitimate " + activity.getString(R.string.wh_sdk_play_game_advice)), unity);
    }

    @Test
    public void textsFollowTheChannel() {
        UnityCall activity = startGame();

        // sChannel is a static that the getters read on each call, so changing it switches the
        // text without restarting the game.
        WHSdk.sChannel = "xiaomi";
        assertEquals(activity.getString(R.string.wh_sdk_play_game_advice_no_customer_service), WHSdk.getPlayGameAdvice());
        WHSdk.sChannel = "huawei";
        assertEquals(activity.getString(R.string.wh_sdk_use_clauses_ShiJianHui), WHSdk.getUseClauses());
        assertEquals(activity.getString(R.string.wh_sdk_privacy_policy_ShiJianHui), WHSdk.getPrivacyPolicy());
        // For 233 only the privacy policy has its own text, and the use clauses fall back to the
        // default string.
        WHSdk.sChannel = "233";
        assertEquals(activity.getString(R.string.wh_sdk_privacy_policy_233), WHSdk.getPrivacyPolicy());
        assertEquals(activity.getString(R.string.wh_sdk_use_clauses), WHSdk.getUseClauses());
    }

    @Test
    public void rewardVideoShowsThenRewards() {
        UnityCall activity = startGame();
        activity.InitWHSDK();
        settle();
        // Clearing drops the init messages so that only the ad's messages are compared.
        unity.clear();

        activity.ShowRewardVideoAd();
        settle();

        // The close after the reward reaches Unity as errMsg, since the reward was already sent.
        assertEquals(Arrays.asList("WHADCallBack adshows$onload", "WHADCallBack Reward", "WHADCallBack errMsg"), unity);
    }

    @Test
    public void exitDialogConfirmFinishesAndCancelKeepsTheGame() {
        UnityCall activity = startGame();

        activity.exitGame();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        assertFalse(activity.isFinishing());

        UnityCall.exitGameOn();
        // exitGameOn raises a new dialog rather than showing the first one again.
        assertNotEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        // The positive button calls onExitConfirm, and settle lets the finish take effect before
        // isFinishing is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void nameCheckFlagsForbiddenWords() {
        UnityCall activity = startGame();

        // Both calls answer at once: the first name yields false and the second yields true.
        activity.checkNameIsLegitimate("小明");
        activity.checkNameIsLegitimate("大笨蛋");

        assertEquals(Arrays.asList("checkNameIsLegitimate false", "checkNameIsLegitimate true"), unity);
    }

    @Test
    public void appStoreJumpFailsWithoutAStore() {
        UnityCall activity = startGame();

        // Robolectric's default package manager has no app that handles market links, so the jump
        // reports failure and starts nothing.
        activity.checkAppAndOpen_unity();

        assertEquals(Arrays.asList("checkAppAndOpen filed&No available store found"), unity);
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void appStoreJumpOpensTheBrandStoreElseAnInstalledStore() {
        // With an unknown brand the test expects the jump to open the one installed store,
        // org.example.market.
        ShadowBuild.setBrand("acme");
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        installStore(packageManager, "org.example.market");
        UnityCall activity = startGame();

        activity.checkAppAndOpen_unity();
        assertEquals("org.example.market", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());

        ShadowBuild.setBrand("vivo");
        installStore(packageManager, "com.bbk.appstore");
        // The vivo store is installed after the game started, so GetAppList runs again before the
        // second jump, and with the vivo brand com.bbk.appstore is chosen over the other installed
        // store.
        CallAnotherApp.getInstance(activity).GetAppList(activity);
        activity.checkAppAndOpen_unity();
        assertEquals("com.bbk.appstore", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(Arrays.asList("checkAppAndOpen success", "checkAppAndOpen success"), unity);
    }

    /** An installed, launchable app that opens market:// links. */
    private static void installStore(ShadowPackageManager packageManager, String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, launcher);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addCategory(Intent.CATEGORY_DEFAULT);
        market.addDataScheme(Uri.parse("market://details").getScheme());
        packageManager.addIntentFilterForActivity(main, market);
    }
}
