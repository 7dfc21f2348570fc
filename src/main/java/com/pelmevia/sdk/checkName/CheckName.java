/*
 * Checks a name against forbidden words read from the forbidden.txt asset, one word per line.
 * checkNameIsSensitiveWords reloads the list on every call and reports through the callback: false
 * as soon as the name contains any word as a substring, true otherwise. A single shared instance
 * is reached through getInstance.
 */
package com.pelmevia.sdk.checkName;

import android.app.Activity;
import android.content.Context;

import com.pelmevia.sdk.callOtherApp.CallAnotherApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

public class CheckName {
    private static CheckName mInstance;

    /**
     * 获取单例
     * @param context 传入的主要是activity
     * @return instance
     */
    public static CheckName getInstance(Context context){
        // Locks on CallAnotherApp.class, so this shares its lock with CallAnotherApp.getInstance.
        synchronized (CallAnotherApp.class){
            if(mInstance==null){
                mInstance = new CheckName(context);
            }
        }
        return mInstance;
    }

    private CheckName(Context context) {

    }

    //校验名称并回调
    public void checkNameIsSensitiveWords(Activity activity,String guessName,CheckNameCallBack callBack){
        // A failed asset read returns null here, and words.length then throws; a blank line inside
        // the file gives an empty word, which every name contains.
        String[] words = initAssets(activity);
        for (int i=0;i<words.length;i++){
            if(guessName.contains(words[i])){
                callBack.callBack(false,guessName);
                return;
            }
        }
        callBack.callBack(true,guessName);

    }

    //读取敏感词列表
    public  String[] initAssets(Activity activity){
        try (InputStream open = activity.getAssets().open("forbidden.txt")) {
            // getString ends each line with "\n", e.g. "a\nb\n", and split drops the trailing
            // empty entry, giving ["a","b"].
            return getString(open).split("\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Reads the stream as UTF-8 line by line; readLine strips "\n" or "\r\n", so each line is
     * rejoined with a single "\n".
     */
    public static String getString(InputStream inputStream) {
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        BufferedReader reader = new BufferedReader(inputStreamReader);
        StringBuffer sb = new StringBuffer("");
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
