/*
 * Forwards each message by reflection to a handleMessage(Message) declared on a weakly held target
 * object or its nearest superclass. Because the handler holds the target only weakly, it does not
 * keep the target alive.
 */
package com.pelmevia.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class MyHandler extends Handler {

    private WeakReference<Object> wr;

    public MyHandler(Object obj) {
        this.wr = new WeakReference<>(obj);
    }

    /**
     * This constructor leaves wr null, so handleMessage forwards nothing.
     */
    public MyHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (wr != null && wr.get() != null) {
            Class<?> clazz = wr.get().getClass();
            // Walks up the class chain until one handleMessage is invoked; any exception other
            // than NoSuchMethodException, such as one thrown from invoke, stops the walk.
            while (clazz != null) {
                try {
                    Method handleMessage = clazz.getDeclaredMethod(
                            "handleMessage", Message.class);
                    handleMessage.setAccessible(true);
                    handleMessage.invoke(wr.get(), msg);
                    clazz = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only a class without its own handleMessage hands on to its superclass.
                    clazz = e instanceof NoSuchMethodException ? clazz.getSuperclass() : null;
                }
            }
        }
    }
}
