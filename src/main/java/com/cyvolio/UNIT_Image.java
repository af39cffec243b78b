/*
 * Wraps a native image-processing instance behind pairs of Java methods, one pair per operation.
 * The constructor creates the native instance, and every native call receives its handle from the
 * one-element array mPInstance until Destroy releases it. Most operations take either raw bytes or
 * a Bitmap. UNIT_Utils wraps the input in an IA_ByteImgInfo, and the native call fills a fresh,
 * empty IA_ByteImgInfo. The result is returned as its imgData bytes, or turned into a Bitmap by
 * ImgInfoToBitmap together with a public Bitmap field named after the operation.
 */
package com.cyvolio;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.imagealgorithms.android.IA_ByteImgInfo;
import com.imagealgorithms.android.IA_NativeMethods;
import com.imagealgorithms.android.IA_Point;
import com.imagealgorithms.android.IA_Point_Set;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class UNIT_Image {

	UNIT_Utils Utils;
	private IA_NativeMethods mNativeMethods;
    /**
     * Holds the native instance handle. createInstance writes it into slot 0, and every later
     * native call reads it from this array.
     */
    private long[] mPInstance = new long[1] ;
	private LinkedBlockingQueue<IA_ByteImgInfo> imgInfosPool;
	
	 public UNIT_Image(String lic_path) {
			init(lic_path);
	}
	 /**
	  * Returns false when createInstance fails for the given license path, and true otherwise.
	  */
	 private boolean init(String lic_path)
	 {
		Utils  = new UNIT_Utils();
		 boolean result;
	      // Makes sure a one-element array exists to receive the handle before createInstance
	      // fills it.
	      if((mPInstance==null)|(mPInstance.length==0))
	      {
	    	  mPInstance = new long[1];
	      }
			mNativeMethods = new IA_NativeMethods();
			 result = mNativeMethods.createInstance(mPInstance,lic_path);
			 if(!result)
			 {
				 return false;
			 }
	    
		return true;
	 }

	public byte[] imageFlip(byte[] src ,int w,int h ,int flip_code,int channel) {
		if(src==null)
			return null;
		IA_ByteImgInfo inputInfo = Utils.Y8ToImgInfo(src, w, h, channel);
		IA_ByteImgInfo returnImgInfo = new IA_ByteImgInfo();
		mNativeMethods.imageFlip(mPInstance,inputInfo, returnImgInfo, flip_code);

		return returnImgInfo.imgData;
	}
	public Bitmap imageFlip_bitmap;

	/**
	 * Bitmap input is converted with the help of the native instance, since BitmapToImgInfo
	 * receives both the handle and mNativeMethods.
	 */
	public Bitmap imageFlip(Bitmap bitmap, int flip_code) {
		if(bitmap==null)
			return  null ;
		IA_ByteImgInfo imgInfo = Utils.BitmapToImgInfo(mPInstance,bitmap,mNativeMethods);
		IA_ByteImgInfo returnImgInfo = new IA_ByteImgInfo();
		mNativeMethods.imageFlip(mPInstance, imgInfo, returnImgInfo, flip_code);
		// imageFlip_bitmap is handed to ImgInfoToBitmap along with the result. The other Bitmap
		// methods pair with their own field in the same way.
		return Utils.ImgInfoToBitmap(returnImgInfo,imageFlip_bitmap);
	}
	public Bitmap imageCvtGrayToRGB_bitmap;
	public Bitmap  imageCvtGrayToRGB(byte[] src,int w,int h,int tableNumber ,int palette_effect[],boolean ObverseVisual )
	{
		if(src==null)
			return null;
		IA_ByteImgInfo inputInfo,returnImgInfo ;
		inputInfo = new IA_ByteImgInfo();
		returnImgInfo = new IA_ByteImgInfo();
		// The input must be exactly one byte per pixel. A 640x480 frame needs 307200 bytes, and
		// any other length returns null before the native call.
		if (src.length!=w*h) {
			return null;
		}
		// Width and height are narrowed to short. The row step equals the width because there is
		// one channel and no padding.
		inputInfo.width = (short)w;
		inputInfo.height = (short)h;
		inputInfo.imgChannels = (short)1;
		inputInfo.imgStep = inputInfo.width;
		inputInfo.imgData = src;

        mNativeMethods.imageCvtGrayToRGB(mPInstance, inputInfo, returnImgInfo, tableNumber, palette_effect, ObverseVisual);
		return  Utils.ImgInfoToBitmap(returnImgInfo,imageCvtGrayToRGB_bitmap);
	}
	
	public byte[] imageIsotherm(byte[] src, int w, int h, int channel, final float low_temp, final float high_temp,
			final float in_max, final float in_min, final float env_tem, final int color_mode, final int color_table_mode, final int[] table_value)
	{
		// The temperature bounds and palette arguments go straight to the native call; only a null
		// src is caught here.
		if(src==null)
			return null;
		IA_ByteImgInfo inputinfo = Utils.Y8ToImgInfo(src, w, h, channel);
		IA_ByteImgInfo isoThermResultinfo = new IA_ByteImgInfo();	
		mNativeMethods.imageIsotherm(mPInstance, inputinfo, isoThermResultinfo, low_temp, high_temp, in_max, in_min, env_tem, color_mode, color_table_mode, table_value);
		 return isoThermResultinfo.imgData;
	}
	
	public Bitmap imageIsotherm_biutmap;
	public Bitmap imageIsotherm(Bitmap src, final float low_temp, final float high_temp,
			final float in_max, final float in_min, final float env_tem, final int color_mode, final int color_table_mode, final int[] table_value)
	{
		if(src==null)
			return null;
		IA_ByteImgInfo inputinfo = Utils.BitmapToImgInfo(mPInstance,src,mNativeMethods);
		IA_ByteImgInfo isoThermResultinfo = new IA_ByteImgInfo();		
		mNativeMethods.imageIsotherm(mPInstance, inputinfo, isoThermResultinfo, low_temp, high_temp, in_max, in_min, env_tem, color_mode, color_table_mode, table_value);
		return Utils.ImgInfoToBitmap(isoThermResultinfo,imageIsotherm_biutmap);
	}
	
	
	
	public byte[] imageTWB(byte[] src,int w,int h,int channels)
	{
		if(src==null)
			return null;

		IA_ByteImgInfo inputInfo = Utils.Y8ToImgInfo(src, w, h,channels);
		IA_ByteImgInfo returnImgInfo = new IA_ByteImgInfo();
		mNativeMethods.imageTWB(mPInstance, inputInfo, returnImgInfo);

		return returnImgInfo.imgData;
	}
	public Bitmap imageTWB_bitmap;
	public Bitmap imageTWB(Bitmap src)
	{
		if(src==null)
			return null;
		IA_ByteImgInfo inputInfo = Utils.BitmapToImgInfo(mPInstance,src,mNativeMethods);
		IA_ByteImgInfo returnImgInfo = new IA_ByteImgInfo();
		mNativeMethods.imageTWB(mPInstance, inputInfo, returnImgInfo);
		return  Utils.ImgInfoToBitmap(returnImgInfo,imageTWB_bitmap);
	}




	/**
	 * Returns 0 for null input and -1 when the native call reports failure; otherwise it returns
	 * the value the native code wrote into resultclarity[0].
	 */
	public int imageClarity(byte[] src,int w,int h ,Point p,int channel)
	{
		if(src==null)
			return 0;
		int[] resultclarity = new int[1];
		IA_ByteImgInfo inputInfo = Utils.Y8ToImgInfo(src, w, h,channel);
		IA_Point point = new IA_Point();
		point.x =(short) p.x;
		point.y = (short)p.y;
		boolean isOK = mNativeMethods.imageClarity(mPInstance, inputInfo, resultclarity,point);

		if(!isOK)
		{
			return -1;
		}
		return resultclarity[0];
	}

	public int imageClarity(Bitmap src,Point point)
	{
		if(src==null)
			return 0;
		int[] resultclarity = new int[1];
		IA_ByteImgInfo inputInfo = Utils.BitmapToImgInfo(mPInstance,src,mNativeMethods);
		IA_Point p = new IA_Point();
		// When no point is given, the image centre is used: a 640x480 bitmap gives (320, 240).
		if(point == null)
		{
			p.x = (short)(src.getWidth()/2);
			p.y = (short)(src.getHeight()/2) ;

		}else {
			p.x = (short)point.x;
			p.y = (short)point.y;
		}
		boolean isOK = mNativeMethods.imageClarity(mPInstance,inputInfo , resultclarity,p);
		if(!isOK)
		{
			return -1;
		}
		return resultclarity[0];
	}

	/**
	 * Because it is static, one value, 6 unless changed, is shared by every instance and by both
	 * imageIREdge forms.
	 */
	public static int edge_sharpness = 6;

	public Bitmap imageIREdge_bitmap;
	// The sharpness argument is not used; the static edge_sharpness applies.
	public byte[] imageIREdge( byte[] src ,int w, int h , int edge_sharpness_param,int channel ) {

		if(src==null)
			return null;

		IA_ByteImgInfo input ,ouput  ;
		input = Utils.Y8ToImgInfo(src, w, h,channel);
		 ouput = new IA_ByteImgInfo();
        mNativeMethods.imageIREdge(mPInstance, input, ouput, edge_sharpness);
		return ouput.imgData  ;
	}
    public Bitmap  imageIREdge(Bitmap  bitmap , int edge_sharpness_param)
    {
        if(bitmap==null)
            return null;
        IA_ByteImgInfo input ,output  ;
        input =  Utils.BitmapToImgInfo(mPInstance,bitmap,mNativeMethods);

        output = new IA_ByteImgInfo();
        mNativeMethods.imageIREdge(mPInstance, input, output,edge_sharpness );
        return  Utils.ImgInfoToBitmap(output,imageIREdge_bitmap);
    }

    public IA_Point_Set[] imageAutoSketchEdge(byte[] src, int w, int h, int channels, IA_Point[] p)
    {
        if(src==null)
            return null;
        IA_ByteImgInfo inputInfo = Utils.Y8ToImgInfo(src, w, h,channels);
        return  mNativeMethods.imageAutoSketchEdge(mPInstance, inputInfo,p);

    }
    public IA_Point_Set[] imageAutoSketchEdge(Bitmap bitmap  ,IA_Point[] p)
    {
        if(bitmap==null)
            return null;
        // Unlike the other Bitmap methods, this one uses the BitmapToImgInfo overload that takes
        // only the bitmap.
        IA_ByteImgInfo inputInfo = Utils.BitmapToImgInfo(bitmap);
        return mNativeMethods.imageAutoSketchEdge(mPInstance, inputInfo,p);

    }
	/**
	 * A single float slot that every stitchingCheck call on this instance reuses.
	 */
	float[] thresh =new float[1];
	public boolean stitchingCheck(byte[] sLeft,int wLeft,int hLeft,byte[] sRight,int wRight,int hRigth,int channel,int direction)
	{
		if(sLeft==null)
			return false;
		IA_ByteImgInfo left  = Utils.Y8ToImgInfo(sLeft, wLeft, hLeft,channel);
		IA_ByteImgInfo right = Utils.Y8ToImgInfo(sRight, wRight, hRigth,channel);
         return mNativeMethods.stitchingCheck(mPInstance, left, right, thresh);

	}
	public boolean stitchingCheck(Bitmap sLeft, Bitmap sRight ,int direction)
	{
		if(sLeft==null)
			return false;
		IA_ByteImgInfo left  = Utils.BitmapToImgInfo(mPInstance,sLeft,mNativeMethods);
		IA_ByteImgInfo right = Utils.BitmapToImgInfo(mPInstance,sRight,mNativeMethods);

		return mNativeMethods.stitchingCheck(mPInstance, left, right, thresh);
	}

	/**
	 * Every frame is described with the same w, h and channels. An empty list reaches the native
	 * call as a zero-length array. The whole IA_ByteImgInfo is returned, so the caller also gets
	 * the stitched dimensions.
	 */
	public IA_ByteImgInfo imagePanoStitching(List<byte[]> srcs ,int w,int h,int channels)
	{
		if(srcs==null)
			return null;
		IA_ByteImgInfo[] input = new IA_ByteImgInfo[srcs.size()];
		for (int i = 0; i < srcs.size(); i++) {
			IA_ByteImgInfo imgInfo = Utils.Y8ToImgInfo(srcs.get(i), w, h,channels);
			input[i] = imgInfo;
		}
		IA_ByteImgInfo output = new IA_ByteImgInfo();
        mNativeMethods.imagePanoStitching(mPInstance, input, output);
		return output;
	}
	public Bitmap imagePanoStitching_bitmap;
	public Bitmap imagePanoStitching(List<Bitmap> srcs)
	{
		if(srcs==null)
			return null;
		IA_ByteImgInfo[] input = new IA_ByteImgInfo[srcs.size()];
		for (int i = 0; i < srcs.size(); i++) {
			IA_ByteImgInfo imgInfo = Utils.BitmapToImgInfo(mPInstance,srcs.get(i),mNativeMethods);
			input[i] = imgInfo;
		}
		IA_ByteImgInfo output = new IA_ByteImgInfo();
        mNativeMethods.imagePanoStitching(mPInstance, input, output);
		return  Utils.ImgInfoToBitmap(output,imagePanoStitching_bitmap);
	}

	/**
	 * These are kept as fields, so the buffers of the last imageRemovalStripe8b call stay
	 * reachable after it returns.
	 */
	IA_ByteImgInfo imageRemovalStripe8b_input = null;
	IA_ByteImgInfo imageRemovalStripe8b_output = null;
	public byte[] imageRemovalStripe8b(byte[] src, int w, int h, int strength, int channels)
	{
		if(src==null)
			return null;

		// The input is described as single-channel, while channels is passed separately to the
		// native call.
		imageRemovalStripe8b_input = Utils.Y8ToImgInfo(src, w, h, 1);
		imageRemovalStripe8b_output = new IA_ByteImgInfo();
        mNativeMethods.imageRemovalStripe8b(mPInstance, imageRemovalStripe8b_input, imageRemovalStripe8b_output, strength, channels);
		return imageRemovalStripe8b_output.imgData;
	}


	public  List<Point> smartEdge(List<Point> p_hist, byte[] src, int img_w, int img_h, int screen_w, int screen_h)
	{
		List<Point> a = new ArrayList<>();
		IA_Point[] p = new IA_Point[p_hist.size()];
		for (int i = 0; i < p_hist.size(); i++) {
			p[i] = new IA_Point();
			// Screen touches are scaled into image pixels with integer division. For example,
			// x=540 on a 1080-wide screen with a 640-wide image becomes 540*640/1080 = 320.
			p[i].x = (short)(((p_hist.get(i).x) * img_w)/screen_w);
			p[i].y = (short)(((p_hist.get(i).y) * img_h)/screen_h);
		}

		// The caller's list is emptied once its points are copied, so this call consumes it.
		p_hist.clear();


		// Edge tracing always treats src as one channel here.
		IA_Point_Set[] insets = imageAutoSketchEdge(src, img_w, img_h, 1, p);
		// A null result from the native tracing is passed on as null rather than as an empty list.
		if(insets == null)
		{
			return null;
		}
		for (int i = 0; i < insets.length; i++) {

			IA_Point[] ia_points = insets[i].points;
			// Contours of 30 points or fewer are dropped. Kept contours are mapped back to screen
			// coordinates by the inverse scaling.
			if(ia_points.length > 30)
			{
				for (int j = 0; j < ia_points.length; j++) {
					int xx = (ia_points[j].x * screen_w) / img_w;
					int yy = (ia_points[j].y * screen_h) / img_h;
					a.add(new Point(xx, yy));
				}
				// (-1, -1) separates consecutive edge contours
				if(i != insets.length - 1)
					a.add(new Point(-1, -1));
			}
		}
		return a;
	}

		/**
		 * Releases the native instance through deleteInstance, using the same handle array that
		 * every operation passes to native code.
		 */
		public void  Destroy() {
	        if(mPInstance!=null)
			{
				mNativeMethods.deleteInstance(mPInstance);
			}
		}
	
	
}
