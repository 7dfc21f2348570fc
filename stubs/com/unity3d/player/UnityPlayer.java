package com.unity3d.player;

/**
 * Stand-in for the Unity engine's UnityPlayer. UnitySendMessage prints one line per message,
 * showing what the game's C# object would receive.
 */
public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String text) {
        System.out.println("UnitySendMessage " + gameObject + "." + method + " " + text);
    }
}
