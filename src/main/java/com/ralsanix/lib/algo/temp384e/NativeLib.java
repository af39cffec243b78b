package com.ralsanix.lib.algo.temp384e;

public class NativeLib {

    // Loads the 'temp384e' native library when the class is initialized.
    static {
        // If the library is missing, the first use of this class fails with UnsatisfiedLinkError.
        System.loadLibrary("temp384e");
    }

    /**
     * A native method that is implemented by the 'temp384e' native library.
     */
    public native String stringFromJNI();

}
