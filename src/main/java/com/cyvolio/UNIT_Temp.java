/*
 * Creates a native instance from a model path, together with two IA_UshortImgInfo holders, and
 * Destroy frees it.
 */
package com.cyvolio;

import com.imagealgorithms.android.IA_NativeMethods;
import com.imagealgorithms.android.IA_UshortImgInfo;

public class UNIT_Temp {
    UNIT_Utils Utils;

    private long[] mPInstance = new long[1];
    private IA_NativeMethods mNativeMethods;

    private IA_UshortImgInfo mInputInfo ;
    private IA_UshortImgInfo mOutputInfo;

    public UNIT_Temp(String modelPath)
    {
        init(modelPath);
    }

    public boolean init(String modelPath)
    {
        Utils = new UNIT_Utils();

        if (mPInstance == null  | mPInstance.length == 0)
        {
            mPInstance = new long[1];
        }

         mInputInfo = new IA_UshortImgInfo();
         mOutputInfo = new IA_UshortImgInfo();


        mNativeMethods = new IA_NativeMethods();
        // Unlike UNIT_Mix, mNativeMethods stays set after a failed createInstance, so Destroy
        // still calls deleteInstance.
        if (!mNativeMethods.createInstance(mPInstance, modelPath))
        {
            return false;
        }

        return true;
    }

    //in Destroy method,you must call Destroy() method
    public void Destroy()
    {
        if (mPInstance != null)
        {
            mNativeMethods.deleteInstance(mPInstance);
        }
    }
}
