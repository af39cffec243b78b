package com.ralsanix.lib.algo.temp384e;

/**
 * 资源文件导入R文件
 */
public final class R {
    private R() {
    }
}
