/*
 * Records camera output in two modes that share one single-thread scheduler. startRecord and
 * stopRecord pass a mutable copy of the latest bitmap to MyRecord every 40 ms, then end the MP4
 * with four zero bytes and a 20-byte device tag. startUir and stopUir encode the latest Y8 frame
 * on each 30 Hz tick and, on every fifteenth tick, write the latest Y16 frame, its parameters as
 * JSON and the JSON length to three side files. stopUir adds length fields and a trailer, then a
 * background thread appends the JPEG, MP4, parameters and trailer to the temperature file in the
 * layout UirDatPs reads backwards.
 */
package com.mitezo.ut384e.uir;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.video.MP4RecordMgr_;
import com.google.gson.Gson;
import com.mitezo.ut384e.bean.json.ParameterSetting;
import com.mitezo.ut384e.config.DeviceConfig;
import com.mitezo.ut384e.util.MyFileUtil;
import com.mitezo.ut384e.util.MyRecord;
import com.mitezo.ut384e.util.MyStrUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UirRec {
    /**
     * Open only between startUir and stopUir; tempWriter becomes the merged .uir output and is
     * closed by the merge thread.
     */
    private FileOutputStream tempWriter;
    private FileOutputStream paramWriter;
    private FileOutputStream cntWriter;
    public boolean onMP4_Rec;//是否记录MP4
    public boolean onUIR_Rec;//是否记录UIR
    /**
     * Mutable ARGB copy that the 40 ms task records, so later setMp4Bitmap calls draw into the
     * same object instead of replacing it.
     */
    private Bitmap mp4Bitmap;
    private String desFilePath;
    private Long recordDate;
    Paint paint_Mp4Bitmap = new Paint();
    Canvas canvas_Mp4Bitmap;
    /**
     * Used by both recording modes; set to null on stop so the next start creates a new executor.
     */
    private ScheduledThreadPoolExecutor screenTimer;
    ParameterSetting parameterSetting = new ParameterSetting();//参数
    private List<ParameterSetting> imageSettings = new ArrayList<>();
    /**
     * Ticks since startUir; stopUir derives the number of temperature samples from it.
     */
    private int frame=0;//帧
    private int frameRate=30;
    private Gson gson= new Gson();
    int videoWidth;
    int videoHeight;
    String videoPath;//视频地址
    String uirFolder;//文件夹
    private MP4RecordMgr_ mMP4RecordMgr;
    /**
     * Y plane followed by IR_SIZE/2 chroma bytes.
     */
    byte[] yuvUirByte = new byte[DeviceConfig.IR_SIZE * 3 / 2];
    private byte[] cache = new byte[DeviceConfig.IR_SIZE];
    /**
     * Replaced by reference in setUirRecY16; only its first IR_SIZE*2 bytes are written.
     */
    private byte[] saveTempBytes = new byte[DeviceConfig.IR_SIZE*2];
    public interface OnGetMapListener {
        void onGetMap(int frame);
    }
    //接口回调
    public void setGetMapListener(OnGetMapListener listener) {
        onGetMapListener = listener;
    }
    private OnGetMapListener onGetMapListener;
    //通知
    public void getMap(int frame) {
        if (onGetMapListener != null) {
            onGetMapListener.onGetMap(frame);
        }
    }

    int tempFrame=0;
    /**
     * src is copied at the current IR_SIZE, so the caller may reuse it.
     */
    public void setUirRecY8(byte[] src){
        cache = Arrays.copyOf(src, DeviceConfig.IR_SIZE);
    }
    long Timer000 = 0;
    public void setUirRecY16(ParameterSetting p, byte[] y16) {
        parameterSetting = p;
        // y16 is stored by reference, not copied, and is written as-is on the next sampled tick.
        saveTempBytes = y16;
    }
    public UirRec() {
    }
    private Runnable irRunable = new Runnable() {
        @Override
        public void run() {
            // Filling with -128 (0x80) before copying the Y plane leaves the chroma neutral, so
            // the video is grayscale.
            Arrays.fill(yuvUirByte, (byte) -128);
            System.arraycopy(cache, 0, yuvUirByte, 0, cache.length);
            MyRecord.getInstance().recordByte(yuvUirByte,videoWidth, videoHeight);
            try {
                // frameRate/2 is 15 at 30 fps, so ticks 0, 15, 30 and so on are sampled.
                if (frame % (frameRate/2) == 0) {//温度数据缩减至1s两帧
                    tempWriter.write(saveTempBytes, 0, DeviceConfig.IR_SIZE*2);
                    byte[] tempJsonBytes = gson.toJson(parameterSetting).getBytes();
                    paramWriter.write(tempJsonBytes);
                    ByteBuffer buffer = ByteBuffer.allocate(4);
                    // The JSON is serialized once, and the size recorded is that of the bytes
                    // written.
                    buffer.putInt(tempJsonBytes.length);
                    cntWriter.write(buffer.array());
                }
            } catch (IOException e) {
                DebugLog.d("error!!!:"+tempFrame++);
                // An exception thrown here stops all later runs of this scheduled task.
                throw new RuntimeException(e);
            }
            frame++;
            Timer000=System.currentTimeMillis();
        }
    };



    public void startRecord(String path, Bitmap bitmap) {
        // A second start while recording is ignored.
        if(onMP4_Rec)return;
        desFilePath = path;
        // Cleared so setMp4Bitmap makes a fresh copy at the new bitmap's size.
        mp4Bitmap = null;
        setMp4Bitmap(bitmap);//初始化bitmap
        videoWidth=bitmap.getWidth();//宽
        videoHeight=bitmap.getHeight();
        recordDate = System.currentTimeMillis();
        onMP4_Rec = true;
        // 25 fps matches the 40 ms period of the timer below.
        MyRecord.getInstance().startRecord(desFilePath, 25,videoWidth,videoHeight,1);
        long t00=System.currentTimeMillis();
        if (screenTimer == null)
            screenTimer = new ScheduledThreadPoolExecutor(1);
        screenTimer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
              long t0= System.currentTimeMillis();
             MyRecord.getInstance().recordBitmap(mp4Bitmap);
                UirRec.this.getMap(1);
            }
        },0 , 40, TimeUnit.MILLISECONDS);
    }

    public void setMp4Bitmap(Bitmap bitmap) {
        if(mp4Bitmap==null){
            // A mutable copy is needed because a Canvas can only draw into a mutable bitmap.
            mp4Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            canvas_Mp4Bitmap = new Canvas(mp4Bitmap);
        }else{
           // When sizes differ the canvas is cleared to black first, so no part of the older frame
           // is left beside the smaller one.
           if(bitmap.getWidth()!=mp4Bitmap.getWidth()||bitmap.getHeight()!=mp4Bitmap.getHeight()){
             canvas_Mp4Bitmap.drawColor(0xFF000000);//背景色
           }
            // Drawn at the origin without scaling.
            canvas_Mp4Bitmap.drawBitmap(bitmap, 0, 0, paint_Mp4Bitmap);
        }
    }
    public File stopRecord( ) {
        if (screenTimer != null)
            screenTimer.shutdownNow();
        screenTimer = null;
        onMP4_Rec = false;
        MyRecord.getInstance().stopRecorder();
        byte[] d = new byte[20];
        UirUtils.storeStringInByteArray(DeviceConfig.Device, d);
        byte[] overLen = new byte[4];
        // These 4 zero bytes sit where UirDatPs reads overLen, and the 20-byte tag after them
        // fills the final 20 bytes.
        Arrays.fill(overLen, (byte) 0);
        BytesUtils.appendToFile(desFilePath, overLen);
        BytesUtils.appendToFile(desFilePath, d);
        return new File(desFilePath);
    }


    public void startUir(String uirFolder) {
        if(onUIR_Rec)return;
        if (screenTimer == null)
            screenTimer = new ScheduledThreadPoolExecutor(1);

        this.uirFolder=uirFolder+"/";
        videoWidth=DeviceConfig.WIDTH;
        videoHeight=DeviceConfig.HEIGHT;
        // Reallocated so its size follows the current IR_SIZE.
        yuvUirByte = new byte[DeviceConfig.IR_SIZE * 3 / 2];
        imageSettings.clear();//瞬態集合
        frame = 0;
        tempFrame=0;
        onUIR_Rec = true;
        recordDate=System.currentTimeMillis();
        date = MyStrUtils.getDateToString(recordDate, "yyyyMMddHHmmss");
        // The temperature file, param file, cnt file and video share one timestamp so stopUir can
        // locate them again.
        uirPath=this.uirFolder+"UIR"+date+".uir";//温度文件保存地址
        paramPath=this.uirFolder+date+".param";//参数文件保存地址
        cntPath=this.uirFolder+date+".cnt";
        frameRate=30;
        videoPath=this.uirFolder+date+".mp4";//视频地址
        MyRecord.getInstance().startRecord(videoPath, frameRate,videoWidth,videoHeight,0);//初始化视频
        try {
            tempWriter = new FileOutputStream(uirPath);
            paramWriter = new FileOutputStream(paramPath);
            cntWriter = new FileOutputStream(cntPath);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
        // 1000000000 / 30 gives a period of 33,333,333 ns.
        screenTimer.scheduleAtFixedRate(irRunable, 0, 1000000000L / frameRate, java.util.concurrent.TimeUnit.NANOSECONDS);
    }
    String date = "";
    String uirPath = "";
    String paramPath = "";
    String cntPath = "";
    public void stopUir(Bitmap bitmap) {
        if (screenTimer != null) {
            screenTimer.shutdownNow();
            try {
                // Waiting until the last tick has finished ensures no sample is written after the
                // counts and trailers below.
                screenTimer.awaitTermination(Long.MAX_VALUE, TimeUnit.NANOSECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        screenTimer = null;
        onUIR_Rec = false;
        MyRecord.getInstance().stopRecorder();
        File uirFile = new File(uirPath);
        File paramFile = new File(paramPath);
        File uirCntFile=new File(cntPath);
        File mp4File = new File(videoPath);
        String imagePath=uirFolder+"IMG"+date+".jpg";//图片保存地址
        File imageFile=new File(imagePath);
        boolean bool = MyFileUtil.saveBitmapAsJPEG(bitmap, imageFile);
        if(bool){
            //存入图片
            try {
                RandomAccessFile mp4Raf = new RandomAccessFile(videoPath, "rw");//mp4地址
                // The length is read before the 8 bytes are appended, so the field holds the MP4
                // size alone, which is what getBitmap steps back over.
                mp4Raf.seek(mp4File.length());
                ByteBuffer bb = ByteBuffer.allocate(8);
                bb.putLong(mp4File.length());//mp4的长度
                DebugLog.d("mp4文件准备写入:"+mp4File.length());
                mp4Raf.write(bb.array());
                DebugLog.d("mp4文件已经写入:"+mp4File.length());

                RandomAccessFile file1Raf = new RandomAccessFile(imagePath, "rw");
                file1Raf.seek(imageFile.length());
                ByteBuffer bb2 = ByteBuffer.allocate(8);
                bb2.putLong(imageFile.length());
                file1Raf.write(bb2.array());
                //存储温度,写在前面部分
                ByteBuffer bb4 = ByteBuffer.allocate(8);
                // FileOutputStream writes unbuffered, so this is the temperature bytes written so
                // far: samples times IR_SIZE*2.
                bb4.putLong(uirFile.length());
                tempWriter.write(bb4.array());
                ByteBuffer bb3 = ByteBuffer.allocate(4);
                // Sampled ticks are 0, 15, 30 and so on, so frame 31 gives (30/15)+1 = 3 samples;
                // frame 0 gives (int)0.93 = 0.
                int tempLength = (int)(((float)(frame-1) /(frameRate/2))+1);
                bb3.putInt(tempLength);
                cntWriter.write(bb3.array());
                DebugLog.e("温度帧数frame:"+frame);
                DebugLog.e("温度帧数:"+tempLength);
                //存入尾指

                byte[] d2=new byte[20];
                byte[] d2_ = "uti640x".getBytes();
                int length2 = Math.min(d2_.length, 20);  // 计算实际需要复制的长度
                System.arraycopy(d2_,0,d2,0,length2);
                // These 20 tag bytes follow the count and are what UirDatPs reads as extendInfo.
                cntWriter.write(d2);

                // 创建长度为25的字节数组
                byte[] bytes = new byte[25];
                // 设置特殊字节值
                bytes[1] = (byte) 1;         // 第2个字节 (索引1)
                bytes[2] = (byte) 0;       // 第3字节 (索引2)
                bytes[3] = (byte) 0;      // 第4字节 (索引3)
                bytes[4] = (byte) 0;       // 第5字节 (索引4)
                // 计算实际需要复制的长度
                int length1 = Math.min(d2_.length, 25);  // 计算实际需要复制的长度
                // 将字符串字节从索引5开始复制到25字节数组中
                System.arraycopy(d2_, 0, bytes, 5, length1);
                // In the last 25 bytes, byte 0 is 0, bytes 1-4 are 01 00 00 00, and bytes 5-11
                // hold the tag. The final 24 bytes therefore start with the field UirDatPs reads
                // as overLen and end with the tag. overLen must come out as 1 so that trailerLength
                // is 25 and the count is found 49 bytes from the end (4 + 20 + 25).
                cntWriter.write(bytes);
                printLast25Bytes(uirCntFile);
                // param and cnt are closed so the merge reads complete files; tempWriter stays
                // open as the merge target.
                paramWriter.close();
                cntWriter.close();
                file1Raf.close();
                mp4Raf.close();
                // The merge runs off the calling thread, so stopUir returns before the .uir file
                // is complete.
                new Thread(() -> {
                    try {
                        // 检查文件是否存在
                        if (mp4File.exists() && imageFile.exists()
                                && paramFile.exists()&& uirCntFile.exists()) {

                            // 输出通道与输入通道
                            try (FileChannel outChannel = tempWriter.getChannel();
                                 FileChannel videoChannel = new FileInputStream(mp4File).getChannel();
                                 FileChannel imageChannel = new FileInputStream(imageFile).getChannel();
                                 FileChannel paramChannel = new FileInputStream(paramFile).getChannel();
                                 FileChannel tempChannel = new FileInputStream(uirCntFile).getChannel()) {
                                long bytesTransferred = 0;

                                //先注入图片，再注入mp4
                                // 追加image文件
                                bytesTransferred += imageChannel.transferTo(0, imageChannel.size(), outChannel);


                                // 追加mp4文件
                                bytesTransferred += videoChannel.transferTo(0, videoChannel.size(), outChannel);


                                // 追加param文件
                                bytesTransferred += paramChannel.transferTo(0, paramChannel.size(), outChannel);

                                // 追加cnt文件
                                bytesTransferred += tempChannel.transferTo(0, tempChannel.size(), outChannel);



                                DebugLog.d("合并完成，总大小: " + bytesTransferred + " bytes");
                                tempWriter.close(); // 现在关闭最终的输出流
                            }
                            // The side files are removed only after a merge in which all four
                            // inputs existed.
                            MyFileUtil.delFile(imageFile);
                            MyFileUtil.delFile(mp4File);
                            MyFileUtil.delFile(paramFile);
                            MyFileUtil.delFile(uirCntFile);


                            try {
                                printLast25Bytes(uirFile);
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                        } else {
                            Log.e("UirRec", "输入文件不全");
                        }
                    } catch (IOException e) {
                        Log.e("UirRec", "文件合并失败", e);
                    }
                }).start();

            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            //图片存入完成
        } else {
            // Without the JPEG no merge takes place, and the side files stay separate on disk.
            try {
                tempWriter.close();
                paramWriter.close();
                cntWriter.close();
            } catch (IOException e) {
                Log.e("UirRec", "关闭文件失败", e);
            }
        }
    }


    /**
     * Prints up to the last 25 bytes of a file as hex and as text in the platform charset, for
     * inspecting trailers.
     */
    public static void printLast25Bytes(File file) throws IOException {
        if (!file.exists()) {
            throw new FileNotFoundException("文件不存在: " + file.getAbsolutePath());
        }

        if (!file.canRead()) {
            throw new IOException("文件不可读: " + file.getAbsolutePath());
        }

        long fileLength = file.length();
        // Files shorter than 25 bytes are read from offset 0.
        long startPosition = Math.max(0, fileLength - 25);

        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(startPosition);

            byte[] buffer = new byte[(int) (fileLength - startPosition)];
            int bytesRead = raf.read(buffer);

            if (bytesRead > 0) {
                // 打印为十六进制
                System.out.println("最后" + bytesRead + "字节(Hex): " + bytesToHex(buffer));

                // 如果是文本文件，也可以打印为字符串
                System.out.println("文本表示: " + new String(buffer, 0, bytesRead));
            }
        }
    }

    // 字节数组转十六进制字符串
    private static String bytesToHex(byte[] buffer) {
        // Formats bytes as space-separated two-digit uppercase hex, e.g. {1, -1} gives "01 FF".
        StringBuilder sb = new StringBuilder();
        for (byte b : buffer) {
            sb.append(String.format("%02X ", b));
        }
        return sb.toString().trim();
    }

}
