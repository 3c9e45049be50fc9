/*
 * Static wrappers over android.util.Log that print only while DebugConfig.isDebug is true. The
 * overloads with a leading boolean need both that argument and the global flag, so a caller can
 * silence single call sites. errorWithTrace ignores the switch, logs the message with the
 * throwable's stack trace after a newline, and returns Log.e's result.
 */
package com.mimevel.client.app;

import android.util.Log;

public class Logger {

    static public int errorWithTrace(String tag, String msg, Throwable tr) {
        String trace = Log.getStackTraceString(tr);
        return Log.e(tag, msg + '\n' + trace);
    }

    static public void verbose(String tag, String msg) {
        if (DebugConfig.isDebug) {
            Log.v(tag, msg);
        }
    }

    static public void verbose(boolean isDebug, String tag, String msg) {
        if (DebugConfig.isDebug && isDebug) {
            Log.v(tag, msg);
        }
    }

    static public void error(String tag, String msg) {
        if (DebugConfig.isDebug) {
            Log.e(tag, msg);
        }
    }

    static public void error(boolean isDebug, String tag, String msg) {
        if (DebugConfig.isDebug && isDebug) {
            Log.e(tag, msg);
        }
    }

    static public void debug(String tag, String msg) {
        if (DebugConfig.isDebug) {
            Log.d(tag, msg);
        }
    }

    static public void debug(boolean isDebug, String tag, String msg) {
        if (DebugConfig.isDebug && isDebug) {
            Log.d(tag, msg);
        }
    }

    static public void info(String tag, String msg) {
        if (DebugConfig.isDebug) {
            Log.i(tag, msg);
        }
    }

    static public void info(boolean isDebug, String tag, String msg) {
        if (DebugConfig.isDebug && isDebug) {
            Log.i(tag, msg);
        }
    }

    static public void warn(boolean isDebug, String tag, String msg) {
        if (DebugConfig.isDebug && isDebug) {
            Log.w(tag, msg);
        }
    }

    /**
     * log writes at debug level, the same as debug.
     */
    static public void log(String tag, String msg) {
        if (DebugConfig.isDebug) {
            Log.d(tag, msg);
        }
    }

    static public void log(boolean isDebug, String tag, String msg) {
        if (DebugConfig.isDebug && isDebug) {
            Log.d(tag, msg);
        }
    }
}
