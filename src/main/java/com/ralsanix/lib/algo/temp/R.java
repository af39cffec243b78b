package com.ralsanix.lib.algo.temp;

public final class R {

    private R() {}
}
