/*
 * Routes the SDK's messages to android.util.Log under one shared tag. The one-argument Log uses
 * INFO priority.
 */
package com.bratenor.sdk.util;

import android.util.Log;

/**
 * The SDK's log, written to android.util.Log under one tag.
 */
public class SdkLog
{
    private static final String TAG = "WeFiSdk";

    public static void Log(String msg)
    {
        Log(Log.INFO, msg);
    }

    public static void Log(int priority, String msg)
    {
        Log.println(priority, TAG, msg);
    }

    public static void Err(Exception ex)
    {
        // String.valueOf turns a null exception into the text null instead of throwing.
        Log.e(TAG, String.valueOf(ex), ex);
    }
}
