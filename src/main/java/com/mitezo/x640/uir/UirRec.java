/*
 * Records camera output in two modes that share one single-thread scheduler. startRecord and
 * stopRecord encode a bitmap into an MP4 every 40 ms and end the file with a 24-byte tail.
 * startUir and stopUir encode the Y8 image fed through setUirRecY8 at 30 fps, and on every 15th
 * frame write the latest temperature bytes, the JSON of the current ParameterSetting and its
 * length into three side files. stopUir then appends length fields and a trailer, and a background
 * thread joins image, video, parameters and size table onto the temperature file, giving the
 * layout UirDatPs reads from the end. Either stop method shuts the shared scheduler down, which
 * also ends tasks scheduled by the other mode.
 */
package com.mitezo.x640.uir;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;

import com.example.mybasemodule.utils.other.BytesUtils;
import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.video.MP4RecordMgr_;
import com.google.gson.Gson;
import com.mitezo.x640.baen.JSON.ParameterSetting;
import com.mitezo.x640.config.DeviceConfig;
import com.mitezo.x640.utils.MyFileUtil;
import com.mitezo.x640.utils.MyRecord;
import com.mitezo.x640.utils.myStrUtils;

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
     * Called with 1 on every tick of the MP4 timer, after the bitmap has been handed to the
     * recorder.
     */
    public static interface OnGetMapListener {
        void onGetMap(int pos);
    }

    /**
     * Receives one 4-byte big-endian JSON length per saved frame, then the count, version and
     * trailer that stopUir writes.
     */
    private FileOutputStream cntWriter;
    public boolean onUIR_Rec;//录制uir标志
    public boolean onMP4_Rec;//录制mp4标志
    private Long recordDate;//录制时间为文件命名

    private OnGetMapListener onGetMapListener;
    private MP4RecordMgr_ mMP4RecordMgr;
    private ScheduledThreadPoolExecutor screenTimer;
    /**
     * tempWriter holds raw temperature frames and later receives the merged output; paramWriter
     * holds the JSON records back to back.
     */
    private FileOutputStream tempWriter, paramWriter;
    Paint paint_Mp4Bitmap = new Paint();
    private Bitmap mp4Bitmap;
    Canvas canvas_Mp4Bitmap;

    ParameterSetting parameterSetting = new ParameterSetting();
    private List<ParameterSetting> mParas = new ArrayList<>();
    private int frame = 0;  //帧号
    private int frameRate = 30;  //帧率

    private Gson gson = new Gson();
    /**
     * YUV 4:2:0 frame: IR_SIZE luma bytes followed by half as many chroma bytes.
     */
    byte[] yuvUirByte = new byte[DeviceConfig.IR_SIZE * 3 / 2];
    /**
     * Latest Y8 frame, copied in by setUirRecY8 and read on the scheduler thread by irRunable.
     */
    private byte[] cache=new byte[DeviceConfig.IR_SIZE];



    /**
     * Runs on the scheduler once per frame period while UIR recording is active.
     */
    private Runnable irRunable = new Runnable() {
        @Override
        public void run() {
            // Filling with -128 (0x80) sets the chroma bytes to the neutral value, so the luma
            // copy below gives a grayscale frame.
            Arrays.fill(yuvUirByte, (byte) -128);
            System.arraycopy(cache,0,yuvUirByte,0,cache.length);
            MyRecord.getInstance().recordByte(yuvUirByte, videoWidth, videoHeight);
            try {
                //保存指定帧
                if ((frame % (frameRate/2)) == 0) {
                    // Writes from whatever array setUirRecY16 last supplied, which must hold at
                    // least IR_SIZE × 2 bytes.
                    tempWriter.write(saveTempBytes, 0, DeviceConfig.IR_SIZE * 2);
                    byte[] json = gson.toJson(parameterSetting).getBytes();
                    paramWriter.write(json);
                    //写入json长度
                    ByteBuffer buffer = ByteBuffer.allocate(4); // 4字节的整数
                    buffer.putInt(json.length);
                    cntWriter.write(buffer.array());

                }
            } catch (IOException e) {
                // tempFrame only counts failures for the log; rethrowing ends this periodic task,
                // because the executor suppresses further runs after an exception.
                DebugLog.d("error!!!:" + tempFrame++);
                throw new RuntimeException(e);
            }

            frame++;
            Timer000 = System.currentTimeMillis();
        }
    };

    private byte[] saveTempBytes = new byte[DeviceConfig.IR_SIZE * 2];

    /**
     * Ignored while an MP4 recording is running. The bitmap's size fixes the video size, and the
     * 40 ms period gives the 25 frames per second passed to the recorder.
     */
    public void startRecord(String savePath, Bitmap bitmap) {
        if (onMP4_Rec)
            return;

        desFilePath = savePath;

        // Creates or refreshes mp4Bitmap before the timer first draws it.
        setMp4Bitmap(bitmap);

        videoWidth = bitmap.getWidth();
        videoHeight = bitmap.getHeight();

        recordDate = System.currentTimeMillis();
        onMP4_Rec = true;
        MyRecord.getInstance().startRecord(desFilePath, 25, videoWidth, videoHeight, 1);

        long start = System.currentTimeMillis();

        if (screenTimer == null) {
            screenTimer = new ScheduledThreadPoolExecutor(1);
        }
        // Initial delay 0, so the first frame and listener call happen at once, and the 40 ms
        // cadence is kept relative to the start.
        screenTimer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                long dur = System.currentTimeMillis() - start;
                MyRecord.getInstance().recordBitmap(mp4Bitmap);
                getMap(1);
            }
        }, 0, 40, TimeUnit.MILLISECONDS);
    }

    /**
     * The first bitmap is copied into a mutable ARGB_8888 buffer that the MP4 timer keeps
     * encoding; later calls draw into that buffer, so its size never changes. A bitmap of another
     * size first clears it to black and is then drawn at the top-left, cropped if larger or with
     * black borders if smaller.
     */
    public void setMp4Bitmap(Bitmap bitmap) {
        if (mp4Bitmap == null) {
            mp4Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            canvas_Mp4Bitmap = new Canvas(mp4Bitmap);
        } else {
            if (bitmap.getWidth() != mp4Bitmap.getWidth() || bitmap.getHeight() != mp4Bitmap.getHeight()) {
                canvas_Mp4Bitmap.drawColor(Color.BLACK);
            }
            canvas_Mp4Bitmap.drawBitmap(bitmap, 0, 0, paint_Mp4Bitmap);
        }
    }

    private String desFilePath;

    /**
     * Stops the shared scheduler, so UIR capture stops too if it was running.
     */
    public File stopRecord() {
        if (screenTimer != null) {
            screenTimer.shutdownNow();
        }
        screenTimer = null;
        onMP4_Rec = false;
        MyRecord.getInstance().stopRecorder();

        byte[] ver = new byte[20];
        byte[] frameCnt = new byte[4];
        //在视频末尾增加尾部过滤信息
        UirUtils.storeStringInByteArray(DeviceConfig.Device, ver);
        // Appends a zero frame count and the 20-byte device name, giving the file a 24-byte tail
        // with no JSON table before it.
        Arrays.fill(frameCnt, (byte) 0);
        BytesUtils.appendToFile(desFilePath, frameCnt);  //4个字节
        BytesUtils.appendToFile(desFilePath, ver);  //20个字节
        return new File(desFilePath);

    }

    public void setGetMapListener(OnGetMapListener listener) {
        onGetMapListener = listener;
    }

    public void getMap(int pos) {
        if (onGetMapListener != null) {
            onGetMapListener.onGetMap(pos);
        }
    }

    public void setUirRecY8(byte[] y8) {
        // Copies exactly cache.length bytes, so y8 must hold at least IR_SIZE bytes; the caller
        // may then reuse its buffer.
        System.arraycopy(y8,0,cache,0,cache.length);
    }

    /**
     * Keeps references, not copies: the caller's later changes to temp show up in the next saved
     * frame.
     */
    public void setUirRecY16(ParameterSetting setting, byte[] temp) {
        this.parameterSetting = setting;
        saveTempBytes  = temp;
    }

    String uirFolder;


    int videoWidth;
    int videoHeight;
    String date = "";
    String uirPath = "";
    String paramPath = "";
    String cntPath = "";
    String videoPath;


    /**
     * Ignored while already recording. Resets the frame counters, builds timestamped names for the
     * .uir, .param, .cnt and .mp4 files in the folder, starts the encoder at 30 fps and schedules
     * irRunable.
     */
    public void startUir(String path) {
        if (onUIR_Rec)
            return;

        if (screenTimer == null) {
            screenTimer = new ScheduledThreadPoolExecutor(1);
        }
        uirFolder = path + "/";

        videoWidth = DeviceConfig.WIDTH;
        videoHeight = DeviceConfig.HEIGHT;


        mParas.clear();
        frame = 0;
        tempFrame = 0;
        onUIR_Rec = true;

        recordDate = System.currentTimeMillis();

        // One timestamp string ties the four files together, and stopUir builds the JPEG name from
        // it too.
        date = myStrUtils.getDateToString(this.recordDate, "yyyyMMddHHmmss");

        uirPath = uirFolder + "UIR" + date + ".uir";
        paramPath = uirFolder + date + ".param";
        cntPath = uirFolder + date + ".cnt";

        frameRate = 30;
        videoPath = uirFolder + date + ".mp4";

        MyRecord.getInstance().startRecord(videoPath, frameRate, videoWidth, videoHeight,0);


        // 创建 FileOutputStream 对象
        try {
            tempWriter = new FileOutputStream(uirPath);
            paramWriter = new FileOutputStream(paramPath);
            cntWriter = new FileOutputStream(cntPath);
        } catch (FileNotFoundException e) {
            // By now onUIR_Rec is true and the encoder has started, so a failure here leaves that
            // state set.
            throw new RuntimeException(e);
        }

        // 1,000,000,000 / 30 gives 33,333,333 ns per tick by integer division.
        screenTimer.scheduleAtFixedRate(irRunable, 0, 1_000_000_000 / frameRate, TimeUnit.NANOSECONDS);  //1秒生成30帧

    }

    public void stopUir(Bitmap bm) {

        // Waits for a running tick to end, so frame is final and no temperature data reaches
        // tempWriter after its length field is appended below.
        if (screenTimer != null) {
            screenTimer.shutdownNow();
            try {
                screenTimer.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        screenTimer = null;
        onUIR_Rec = false;
        MyRecord.getInstance().stopRecorder();

        String imgPath = uirFolder + "IMG" + date + ".jpg";
        File the_video = new File(videoPath);
        File the_param = new File(paramPath);
        File the_cnt = new File(cntPath);
        File the_uir = new File(uirPath);
        File the_img = new File(imgPath);

        // All the merging depends on the JPEG being written; if it fails, the three writers are
        // just closed and the side files stay separate.
        if (MyFileUtil.saveBitmapAsJPEG(bm, the_img)) {
            try {
                // Appends the MP4's own length as 8 big-endian bytes after its data;
                // UirDatPs.getBitmap reads it just before the JSON block.
                RandomAccessFile raf1 = new RandomAccessFile(videoPath, "rw");
                raf1.seek(the_video.length());
                ByteBuffer buffer = ByteBuffer.allocate(8); // 8字节的长整型
                buffer.putLong(the_video.length());
                DebugLog.d("mp4文件准备写入:" + the_video.length());
                raf1.write(buffer.array());
                DebugLog.d("mp4文件已经写入:" + the_video.length());
                ////////////////////////////////////////////////////////////////////////////
                RandomAccessFile raf2 = new RandomAccessFile(imgPath, "rw");
                raf2.seek(the_img.length());
                ByteBuffer buffer2 = ByteBuffer.allocate(8); // 8字节的长整型
                buffer2.putLong(the_img.length());
                raf2.write(buffer2.array());
                ///////////////////////////////////////////////////////////////////////////
                ByteBuffer buffer4 = ByteBuffer.allocate(8); // 8字节的长整型
                // The temperature length is taken from the file on disk, which counts every frame
                // written because FileOutputStream does no buffering.
                buffer4.putLong(the_uir.length());
                tempWriter.write(buffer4.array());
                ///////////////////////////////////////////////////////////////////////////
                ByteBuffer buffer6 = ByteBuffer.allocate(4); // 4字节的整数
                // Number of saved frames among 0..frame-1 at a step of 15: frame = 31 gives (30 /
                // 15 + 1) = 3, for frames 0, 15 and 30, and frame = 0 gives (int) 0.93 = 0.
                int cnt = (int) ((frame - 1) / 15.0F + 1.0F);
                buffer6.putInt(cnt);
                cntWriter.write(buffer6.array());
                DebugLog.e("温度帧数frame:" + frame);
                DebugLog.e("温度帧数:" + cnt);
                ///////////////////////////////////////////////////////////////////////////
                byte[] versionBytes = new byte[20];//20个
                byte[] version = "uti760x".getBytes();
                System.arraycopy(version, 0, versionBytes, 0, Math.min(version.length, 20));  //数组拷贝
                cntWriter.write(versionBytes);
                ///////////////////////////////////////////////////////////////////////////

                byte[] cnt1 = new byte[25];//25个字节，第1字节为1，从第5字节起为uti760x
                // Bytes 1 to 4 are the field UirDatPs.setUir reads as overLen at 24 bytes before
                // the end; byte 0 and the bytes after the version stay zero.
                cnt1[1]=1;cnt1[2]=0;cnt1[3]=0;cnt1[4]=0;
                System.arraycopy(version, 0, cnt1, 5, Math.min(version.length, 25));  //数组拷贝
                cntWriter.write(cnt1);

                try {
                    // Debug output only.
                    printLast25Bytes(the_cnt);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }


                ///////////////////////////////////////////////////////////////////////////
                paramWriter.close();
                cntWriter.close();
                raf2.close();
                raf1.close();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }


            // 输出文件名
            new Thread(() -> {
                // 输入文件
                File video = the_video;
                File img = the_img;
                File param = the_param;
                File cnt = the_cnt;

                // 检查输入文件是否存在
                if (!video.exists() || !img.exists() || !param.exists()||!cnt.exists()) {
                    Log.e("UirRec", "输入文件不全");
                    return;
                }

                // The output channel belongs to tempWriter and starts after its 8-byte length, so
                // each transfer appends; closing it in try-with-resources also closes tempWriter.
                try (
                        // 打开输出文件通道
                        FileChannel outputChannel = tempWriter.getChannel();

                        // 打开视频文件通道
                        FileChannel videoChannel = new FileInputStream(video).getChannel();

                        // 打开图像文件通道
                        FileChannel imgChannel = new FileInputStream(img).getChannel();

                        // 打开参数文件通道
                        FileChannel paramChannel = new FileInputStream(param).getChannel();

                        // jsonChannel
                        FileChannel jsonChannel = new FileInputStream(cnt).getChannel()
                ) {
                    long totalBytes = 0;

                    // 依次写入每个文件：图像、视频、参数、计数
                    totalBytes += imgChannel.transferTo(0, imgChannel.size(), outputChannel);
                    totalBytes += videoChannel.transferTo(0, videoChannel.size(), outputChannel);
                    totalBytes += paramChannel.transferTo(0, paramChannel.size(), outputChannel);
                    totalBytes += jsonChannel.transferTo(0, jsonChannel.size(), outputChannel);
                    DebugLog.d("合并完成，总大小: " + totalBytes + " bytes");
                    tempWriter.close();

                } catch (IOException e) {
                    Log.e("UirRec", "文件合并失败", e);
                    return;
                }

                // 合并完成后，删除原始文件
                MyFileUtil.delFile(the_img);
                MyFileUtil.delFile(the_video);
                MyFileUtil.delFile(the_param);
                MyFileUtil.delFile(the_cnt);

                try {
                    printLast25Bytes(the_uir);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }


            }).start();
        } else {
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
     * Prints up to the last 25 bytes, as hex and as platform-charset text, to standard output; a
     * shorter file is printed whole and an empty one prints nothing.
     */
    public static void printLast25Bytes(File file) throws IOException {
        if (!file.exists()) {
            throw new FileNotFoundException("文件不存在: " + file.getAbsolutePath());
        }

        if (!file.canRead()) {
            throw new IOException("文件不可读: " + file.getAbsolutePath());
        }

        // 使用 RandomAccessFile 直接跳转到倒数25字节位置
        long fileLength = file.length();
        long startPosition = Math.max(0, fileLength - 25);

        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(startPosition);

            byte[] bytes = new byte[(int)(fileLength - startPosition)];
            int bytesRead = raf.read(bytes);

            if (bytesRead > 0) {
                System.out.println("最后" + bytesRead + "字节(Hex): " + bytesToHex(bytes));
                System.out.println("文本表示: " + new String(bytes, 0, bytesRead));
            }
        }
    }

    // 辅助方法：字节数组转十六进制字符串
    private static String bytesToHex(byte[] bytes) {
        // Each byte becomes two uppercase hex digits and a space; trim drops the final space.
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X ", b));
        }
        return sb.toString().trim();
    }


    /**
     * Incremented only when a tick's write fails, for the log message.
     */
    int tempFrame = 0;
    long Timer000 = 0;
}
