/*
 * Severity levels that Logger maps onto the matching android.util.Log calls.
 */
package com.sydanor.cardashdroid.utils.logging;

enum LogLevel {
    DEBUG,
    INFO,
    ERROR,
    VERBOSE
}
