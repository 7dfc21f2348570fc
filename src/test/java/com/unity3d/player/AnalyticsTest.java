/*
 * One end-to-end Robolectric test of Umeng analytics. It starts the game and confirms that no
 * consent is stored before the SDK starts. It then initialises the SDK, sends pay, buy and level
 * events and exits the game. Finally it reads Umeng's preferences and its local event database to
 * confirm that consent, channel and events were all recorded.
 */
package com.unity3d.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Umeng keeps the first application it meets for the whole JVM, so analytics has this class to
 * itself (surefire starts a JVM per test class).
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest extends UnityTestBase {

    @Test
    public void analyticsEventsAreRecordedAfterConsent() {
        ActivityController<UnityCall> game = Robolectric.buildActivity(UnityCall.class).setup();
        UnityCall activity = game.get();
        UnityCall.Init(activity);
        SharedPreferences umengGrant = activity.getSharedPreferences("um_policy_grant", Context.MODE_PRIVATE);
        // Before InitWHSDK no policy grant is recorded, so only pre-initialisation has happened.
        assertFalse(umengGrant.contains("policyGrantResult"));

        activity.InitWHSDK();
        activity.onEventPay("pay_gold", "1", "6");
        activity.onEventBuy("buy_tower", "2", "300");
        activity.onEventLevel("level_end", "3", "win", "120");
        activity.exitGame();
        settle();

        // 1 is how the grant submitted as true is stored; the channel is stored as vivo.
        assertEquals(1, umengGrant.getInt("policyGrantResult", 0));
        assertEquals("vivo", activity.getSharedPreferences("umeng_common_config", Context.MODE_PRIVATE).getString("channel", null));

        // Umeng writes its events out when the game goes to the background.
        game.pause().stop();
        StringBuilder events = new StringBuilder();
        // Polls the event table until exit_game appears, because the events are written
        // asynchronously; the builder is cleared on each attempt.
        waitFor(() -> {
            try (SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("ua.db").getPath(), null, 0);
                 Cursor cursor = db.rawQuery("select __e from __et", null)) {
                events.setLength(0);
                while (cursor.moveToNext()) {
                    events.append(cursor.getString(0)).append(',');
                }
            }
            return events.indexOf("exit_game") >= 0;
        });
        // The event names must appear in the order they were sent, pay, buy, level, then
        // exit_game; the table contents serve as the failure message.
        assertTrue(events.toString(), events.indexOf("pay,buy,level,exit_game,") >= 0);
    }
}
