package com.mitezo.ut384e.config;

/**
 * Process-wide counters held in plain static int fields.
 */
public class GlobalState {
    // used to count the connect request.
    public static int connectCnt = 0;
    public static int initCnt = 0;
}
