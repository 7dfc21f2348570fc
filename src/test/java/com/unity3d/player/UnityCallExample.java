package com.unity3d.player;

import static com.unity3d.player.UnityTestBase.settle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Unity's part, and no more: Android (Robolectric) starts App and UnityCall from the manifest;
 * this calls UnityCall.Init(activity), then each method named in -Dcalls ("name" or
 * "name:argument", separated by ';') by name, as the game's C# scripts do. What Unity receives is
 * printed by the UnityPlayer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityCallExample {

    @Test
    public void run() throws Exception {
        UnityCall activity = Robolectric.buildActivity(UnityCall.class).setup().get();
        UnityCall.Init(activity);
        settle();
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.trim().isEmpty()) {
                continue;
            }
            int colon = call.indexOf(':');
            System.out.println("> " + call);
            if (colon < 0) {
                UnityCall.class.getMethod(call.trim()).invoke(activity);
            } else {
                UnityCall.class.getMethod(call.substring(0, colon).trim(), String.class)
                        .invoke(activity, call.substring(colon + 1));
            }
            settle();
        }
    }
}
