/*
 * Downloads one remote file into a local file over an FTPClient handed in by the caller, as a
 * Runnable for a background thread. run switches to binary mode, makes the parent folder, streams
 * the file with retrieveFile and reports the outcome through onDownloadResult. stopDownload,
 * called from another thread, uses the volatile onDownload flag and outputStream to abort the
 * transfer and remove the partial file.
 */
package com.example.mybasemodule.utils.mFTP;

import com.example.mybasemodule.utils.other.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

public class DownloadTask implements Runnable {

    /**
     * FTPUtil passes its own client, so its other methods use the same connection while a download
     * runs.
     */
    FTPClient ftpClient;
    private DownloadCallback callback;
    private String remoteFilePath;
    private File localFile;
    /**
     * Set by run and read by the stop thread; volatile makes the new stream visible across the two
     * threads.
     */
    volatile FileOutputStream outputStream;

    /**
     * True only while run is working, so stopDownload does nothing before a download starts or
     * after it ends.
     */
    volatile boolean onDownload = false;
    /**
     * Read and written only inside synchronized(this).
     */
    private boolean finished;
    private boolean finishedResult;


    public DownloadTask(FTPClient ftpClient, String remoteFilePath, File localFile) {
        this.remoteFilePath = remoteFilePath;
        this.localFile = localFile;
        this.ftpClient = ftpClient;
    }


    public void stopDownload() {
        if (!onDownload) return;
        // Abort is a network call, so it runs on its own thread and the caller returns at once
        // while run is still inside retrieveFile.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 中断当前正在进行的文件传输
                    boolean res = ftpClient.abort();
                    if (res) {
                        // The partial file is deleted only when the server accepted the abort and
                        // run had opened its stream.
                        if (outputStream != null) {
                            outputStream.close();
                            if (localFile.exists()) {
                                localFile.delete();
                            }
                        }
                    }
                    DebugLog.d("文件下载已被中断:" + res);
                } catch (IOException e) {
                    System.err.println("中断文件下载失败：" + e.getMessage());
                }
            }
        }).start();


    }

    @Override
    public void run() {
        try {
            onDownload = true;
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

            // 检查连接状态
            if (!ftpClient.isConnected()) {
                throw new IllegalStateException("FTP client is not connected.");
            }

            // 确保本地目录存在
            File localDir = localFile.getParentFile();
            if (!localDir.exists()) {
                localDir.mkdirs();
            }

            // 打开本地文件输出流
            outputStream = new FileOutputStream(localFile);

            // 从服务器下载文件到本地文件
            boolean success = ftpClient.retrieveFile(remoteFilePath, outputStream);

            // 关闭本地输出流
            outputStream.close();
            onDownload = false;
            onDownloadResult(success, localFile);
            if (!success) {
                DebugLog.e("文件下载失败：" + remoteFilePath);
            } else {
                DebugLog.d("文件下载成功：" + remoteFilePath);
            }

        } catch (IOException e) {
            onDownload = false;
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignored) {
                }
            }
            onDownloadResult(false, localFile);
            DebugLog.e("文件下载出现 IO 异常：" + remoteFilePath + "，原因：" + e.getMessage());
        }
    }

    /**
     * A callback registered after the task has finished is called at once with its result.
     */
    public void registerDownloadCallback(DownloadCallback callback) {
        synchronized (this) {
            this.callback = callback;
            if (!finished) return;
        }
        // Called outside the lock, so the callback never runs while holding this task's monitor.
        callback.onCallback(finishedResult, localFile);
    }

    public void onDownloadResult(boolean result, File file) {
        // The result is kept and the callback read under the lock, so either this call or a
        // register call made at the same time reports it, never both.
        DownloadCallback callback;
        synchronized (this) {
            finished = true;
            finishedResult = result;
            callback = this.callback;
        }
        if (callback != null) {
            // The callback runs on whichever thread reports the result; from run that is the
            // executor's thread.
            callback.onCallback(result, file);
        }
    }

    public interface DownloadCallback {
        void onCallback(boolean result, File file);
    }
}
