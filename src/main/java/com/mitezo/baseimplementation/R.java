package com.mitezo.baseimplementation;

public final class R {
    private R() {}
}
