/*
 * Wraps android.util.Log behind static methods that do nothing until setEnabled(true) is called.
 * Each public level method hands its text to logMessage. logMessage takes a tag from the calling
 * class name on the stack, replaces blank text, splits long text into 4000-character pieces and
 * writes each piece at the chosen level. Throwable overloads log the exception message and then
 * print the stack trace. The enabled flag and the lookup tables are static and shared by all
 * callers in the process.
 */
package com.sydanor.cardashdroid.utils.logging;

import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Log utility class
 */
public class Logger {

    // Contains a map of all the possible flag names
    private static final HashMap<Integer, String> flagNames = new HashMap<>();

    /**
     * Matches a dollar sign followed by digits at the very end of a class name, as in Foo$1 for an
     * anonymous class, so such callers are tagged with the enclosing class instead.
     */
    private static final Pattern anonymousSuffixPattern;

    /**
     * Starts false, so every level method is a no-op until setEnabled(true) runs.
     */
    private static boolean enabled;

    static {
        // Maps Intent flag values to their constant names. Where two constants share the same bit
        // value, the later put replaces the earlier name, so each key holds the last name put for
        // it.
        flagNames.put(Intent.FLAG_ACTIVITY_CLEAR_TASK, "FLAG_ACTIVITY_CLEAR_TASK");
        flagNames.put(Intent.FLAG_ACTIVITY_SINGLE_TOP, "FLAG_ACTIVITY_SINGLE_TOP");
        flagNames.put(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT, "FLAG_ACTIVITY_BROUGHT_TO_FRONT");
        flagNames.put(Intent.FLAG_ACTIVITY_CLEAR_TOP, "FLAG_ACTIVITY_CLEAR_TOP");
        flagNames.put(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, "FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS");
        flagNames.put(Intent.FLAG_ACTIVITY_FORWARD_RESULT, "FLAG_ACTIVITY_FORWARD_RESULT");
        flagNames.put(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY, "FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY");
        flagNames.put(Intent.FLAG_ACTIVITY_MULTIPLE_TASK, "FLAG_ACTIVITY_MULTIPLE_TASK");
        flagNames.put(Intent.FLAG_ACTIVITY_NEW_DOCUMENT, "FLAG_ACTIVITY_NEW_DOCUMENT");
        flagNames.put(Intent.FLAG_ACTIVITY_NEW_TASK, "FLAG_ACTIVITY_NEW_TASK");
        flagNames.put(Intent.FLAG_ACTIVITY_NO_ANIMATION, "FLAG_ACTIVITY_NO_ANIMATION");
        flagNames.put(Intent.FLAG_ACTIVITY_NO_HISTORY, "FLAG_ACTIVITY_NO_HISTORY");
        flagNames.put(Intent.FLAG_ACTIVITY_NO_USER_ACTION, "FLAG_ACTIVITY_NO_USER_ACTION");
        flagNames.put(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP, "FLAG_ACTIVITY_PREVIOUS_IS_TOP");
        flagNames.put(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, "FLAG_ACTIVITY_REORDER_TO_FRONT");
        flagNames.put(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, "FLAG_ACTIVITY_RESET_TASK_IF_NEEDED");
        flagNames.put(Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS, "FLAG_ACTIVITY_RETAIN_IN_RECENTS");
        flagNames.put(Intent.FLAG_ACTIVITY_TASK_ON_HOME, "FLAG_ACTIVITY_TASK_ON_HOME");
        flagNames.put(Intent.FLAG_DEBUG_LOG_RESOLUTION, "FLAG_DEBUG_LOG_RESOLUTION");
        flagNames.put(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES, "FLAG_EXCLUDE_STOPPED_PACKAGES");
        flagNames.put(Intent.FLAG_FROM_BACKGROUND, "FLAG_FROM_BACKGROUND");
        flagNames.put(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION, "FLAG_GRANT_PERSISTABLE_URI_PERMISSION");
        flagNames.put(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION, "FLAG_GRANT_PREFIX_URI_PERMISSION");
        flagNames.put(Intent.FLAG_GRANT_READ_URI_PERMISSION, "FLAG_GRANT_READ_URI_PERMISSION");
        flagNames.put(Intent.FLAG_GRANT_WRITE_URI_PERMISSION, "FLAG_GRANT_WRITE_URI_PERMISSION");
        flagNames.put(Intent.FLAG_INCLUDE_STOPPED_PACKAGES, "FLAG_INCLUDE_STOPPED_PACKAGES");
        flagNames.put(Intent.FLAG_RECEIVER_FOREGROUND, "FLAG_RECEIVER_FOREGROUND");
        flagNames.put(Intent.FLAG_RECEIVER_NO_ABORT, "FLAG_RECEIVER_NO_ABORT");
        flagNames.put(Intent.FLAG_RECEIVER_REGISTERED_ONLY, "FLAG_RECEIVER_REGISTERED_ONLY");
        flagNames.put(Intent.FLAG_RECEIVER_REPLACE_PENDING, "FLAG_RECEIVER_REPLACE_PENDING");
        flagNames.put(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET, "FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET");

        anonymousSuffixPattern = Pattern.compile("\\$\\d+$");
    }

    /**
     * Builds a short tag from the class that called the public logging method: read one stack
     * frame, drop an anonymous-class suffix, then drop the package.
     */
    public static String getCallerTag() {
        try {
            // Index 5 depends on the exact chain of getStackTrace, getCallerTag, logMessage and a
            // public level method sitting above the caller. Adding or removing a wrapper level
            // changes which class becomes the tag.
            String callerClassName = Thread.currentThread().getStackTrace()[5].getClassName();
            Matcher m = anonymousSuffixPattern.matcher(callerClassName);
            if (m != null && m.find()) {
                // Only the last suffix goes, since the pattern is anchored at the end: com.x.Foo$1
                // becomes com.x.Foo, and Foo$1$2 becomes Foo$1.
                callerClassName = m.replaceAll("");
            }
            // For com.x.Foo this yields Foo. A name with no dot gives lastIndexOf -1, so
            // substring(0) keeps the whole name.
            callerClassName = callerClassName.substring(callerClassName.lastIndexOf('.') + 1);
            return callerClassName;
        } catch (Exception e) {
            // Any failure, such as a stack too shallow for index 5, ends at the fixed fallback tag
            // below.
            error(e);
        }
        return "Unkown";
    }

    /**
     * Shared by all level methods; the caller has already checked the enabled flag.
     */
    private static void logMessage(LogLevel logLevel, String message, Throwable exception) {
        String tag = getCallerTag();
        // A null, empty or whitespace-only message becomes the placeholder, so the loop below
        // always writes at least one line.
        if ((message == null) || (message.trim().equals(""))) {
            message = "<empty message>";
        }

        // Splits long messages into 4000-character pieces, each written as its own line under the
        // same tag. For example, 9000 characters become pieces 0-4000, 4000-8000 and 8000-9000.
        for (int i = 0; i < message.length(); i += 4000) {
            String logMessage = null;
            // When i + 4000 equals the length exactly, the else branch takes the same final piece.
            if (i + 4000 < message.length()) {
                logMessage = message.substring(i, i + 4000);
            } else {
                logMessage = message.substring(i, message.length());
            }
            // Every LogLevel value has a case, so each piece is written exactly once.
            switch (logLevel) {
                case ERROR:
                    Log.e(tag, logMessage);
                    break;
                case INFO:
                    Log.i(tag, logMessage);
                    break;
                case DEBUG:
                    Log.d(tag, logMessage);
                    break;
                case VERBOSE:
                    Log.v(tag, logMessage);
            }
        }
        // The stack trace goes through printStackTrace rather than Log, so it carries neither the
        // tag nor the level.
        if (exception != null) {
            exception.printStackTrace();
        }

    }

    public static void debug(String message) {
        if (enabled) {
            logMessage(LogLevel.DEBUG, message, null);
        }
    }

    /**
     * The exception must be non-null because getMessage is called on it. A null message still logs
     * as the placeholder.
     */
    public static void debug(Throwable exception) {
        if (enabled) {
            logMessage(LogLevel.DEBUG, exception.getMessage(), exception);
        }
    }

    /**
     * Applies to all later calls from any class, since the flag is static.
     */
    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void verbose(String message) {
        if (enabled) {
            logMessage(LogLevel.VERBOSE, message, null);
        }
    }

    public static void error(Throwable exception) {
        if (enabled) {
            logMessage(LogLevel.ERROR, exception.getMessage(), exception);
        }
    }

    public static void info(String message) {
        if (enabled) {
            logMessage(LogLevel.INFO, message, null);
        }
    }

    public static void error(String message) {
        if (enabled) {
            logMessage(LogLevel.ERROR, message, null);
        }
    }
}
