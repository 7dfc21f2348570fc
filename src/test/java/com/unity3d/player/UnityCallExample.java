package com.unity3d.player;

import static com.unity3d.player.UnityTestBase.settle;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Unity's part, and no more: Android (Robolectric) starts App and UnityCall from the manifest;
 * this calls UnityCall.Init(activity), then each method named in -Dcalls ("name", "name:argument"
 * or "name:a,b,c" for a method that takes several strings; calls separated by ';') by name, as the
 * game's C# scripts do. What Unity receives is printed by the UnityPlayer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityCallExample {

    @Test
    public void run() throws Exception {
        UnityCall activity = Robolectric.buildActivity(UnityCall.class).setup().get();
        UnityCall.Init(activity);
        settle();
        // An empty or missing -Dcalls runs only Init.
        for (String call : System.getProperty("calls", "").split(";")) {
            if (call.trim().isEmpty()) {
                continue;
            }
            int colon = call.indexOf(':');
            String name = (colon < 0 ? call : call.substring(0, colon)).trim();
            System.out.println("> " + call);
            Method method = null;
            // With several methods of one name, the last in getMethods order is used, and that
            // order is not specified.
            for (Method each : UnityCall.class.getMethods()) {
                if (each.getName().equals(name)) {
                    method = each;
                }
            }
            if (method == null) {
                throw new NoSuchMethodException("UnityCall." + name);
            }
            int count = method.getParameterTypes().length;
            // The text after the colon is split into at most count parts, so the last string keeps
            // any further commas; fewer parts than parameters makes invoke throw.
            method.invoke(activity, count == 0 ? new Object[0]
                    : (Object[]) call.substring(colon + 1).split(",", count));
            settle();
        }
    }
}
