package com.example.mybasemodule.utils.other;

/**
 * LOG工具类 (the base module's DebugLog under this package name)
 */
public class DebugLog extends com.ralsanix.ut_basemodule.utils.DebugLog {
}
