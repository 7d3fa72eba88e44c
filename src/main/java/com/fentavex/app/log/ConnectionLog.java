/*
 * A single global, mutable flag that YBLogUtil reads before each log call.
 */
package com.fentavex.app.log;

/**
 * Debug switch for logging and the crash handler.
 */
public class ConnectionLog {

    public static boolean LOG_SWITCH = true;
}
