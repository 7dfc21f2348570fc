/*
 * Robolectric tests of the real-name check, driven through the DlgAuth dialog as a user would use
 * it. Each test starts the test server in a given auth mode, launches the game and initialises the
 * SDK, then fills in the name and ID fields and presses submit. submit returns the latest toast,
 * so each assertion can see the message a given input produced. The three tests cover a forced
 * check that ends in success, a mode that shows no dialog, and an optional check whose submit
 * fails after the server is stopped.
 */
package com.pelmevia.sdk.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelmevia.sdk.R;
import com.pelmevia.sdk.dialog.DlgAuth;
import com.unity3d.player.UnityCall;
import com.unity3d.player.UnityTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The real-name check against the SDK server stand-in, through DlgAuth as a user fills it in. */
@RunWith(RobolectricTestRunner.class)
public class AuthTest extends UnityTestBase {

    private DlgAuth startAndGetDialog(String authMode) throws Exception {
        // With version 28, unlike 29 in UpdateTest, no update prompt appears, so the latest dialog
        // is the auth one.
        startServer(authMode, 28);
        UnityCall activity = startGame();
        activity.InitWHSDK();
        settle();
        DlgAuth dialog = (DlgAuth) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static String submit(DlgAuth dialog, String name, String idCard) {
        ((EditText) dialog.findViewById(R.id.dlg_auth_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.dlg_auth_idcard)).setText(idCard);
        // settle after the click lets the submit's server round trip and its toast finish before
        // the toast is read.
        dialog.findViewById(R.id.dlg_auth_submit).performClick();
        settle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void forcedUserVerifiesThroughTheDialog() throws Exception {
        DlgAuth dialog = startAndGetDialog("force_auth");
        // In force_auth mode the close button is hidden, so the check cannot be skipped.
        assertEquals(View.GONE, dialog.findViewById(R.id.dlg_auth_close).getVisibility());

        // Validation runs in this order: empty name, then empty ID, then the unread protocol, each
        // reported by its own toast.
        assertEquals(dialog.getContext().getString(R.string.dlg_auth_name_hint), submit(dialog, "", ""));
        assertEquals(dialog.getContext().getString(R.string.dlg_auth_idcard_hint), submit(dialog, "张三", ""));
        assertEquals(dialog.getContext().getString(R.string.toast_auth_read_protocol_notice), submit(dialog, "张三", "110105194912310021"));

        // Opening the protocol and confirming the inner dialog marks the agree box as selected.
        dialog.findViewById(R.id.dlg_auth_protocol).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dlg_sure).performClick();
        assertTrue(dialog.findViewById(R.id.dlg_auth_protocol_agree).isSelected());

        // The digits pass the form checks, but the last character is wrong (IDCardUtilTest accepts
        // the same digits ending in X), so the dialog stays open and shows the invalid-ID tip.
        submit(dialog, "张三", "110105194912310021");
        TextView notice = dialog.findViewById(R.id.dlg_auth_tip);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(dialog.getContext().getString(R.string.text_auth_idcard_invalid), notice.getText().toString());

        submit(dialog, "张三", "11010519491231002X");
        // The valid number is accepted and the dialog closes.
        assertFalse(dialog.isShowing());

        // Shown so far: this dialog and the protocol dialog. The next start asks the server again, which now knows this user as verified.
        AuthHelper.getInstance(dialog.getContext()).check();
        settle();
        // Still two, so the repeated check opened no new dialog.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void noDialogWhenAuthIsNotNeeded() throws Exception {
        startServer("no_need_auth", 28);
        UnityCall activity = startGame();
        activity.InitWHSDK();
        settle();

        // No dialog at all, not even an update prompt.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedSubmitShowsTheErrorAndAllowsAnotherTry() throws Exception {
        DlgAuth dialog = startAndGetDialog("real_name_optional");
        // In the optional mode the close button is visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dlg_auth_close).getVisibility());
        dialog.findViewById(R.id.dlg_auth_protocol_agree).performClick();
        // With the server stopped, the submit fails with RequestBase's network error message.
        stopServer();

        assertEquals("网络连接失败，请稍后重试", submit(dialog, "张三", "440304199001011233"));
        assertTrue(dialog.isShowing());
        // The submit button is enabled again after the failure, so the user can retry.
        assertTrue(dialog.findViewById(R.id.dlg_auth_submit).isEnabled());
    }
}
