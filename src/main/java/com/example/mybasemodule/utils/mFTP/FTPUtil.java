package com.example.mybasemodule.utils.mFTP;

import com.example.mybasemodule.utils.other.DebugLog;
import com.example.mybasemodule.utils.wifi.WifiUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPListParseEngine;

/**
 * Wraps one FTPClient. Every method, the background DownloadTask and the pool thread share this
 * single connection.
 */
public class FTPUtil {

    public FTPUtil() {
        // 在这里创建 FTPClient 实例
        this.ftpClient = new FTPClient();
    }

    private FTPClient ftpClient;
    private DownloadTask downloadTask;

    /**
     * One fixed daemon thread with an unbounded queue, so extra tasks wait instead of being
     * refused. The handler would fire only after shutdown(), which nothing calls. The daemon
     * thread does not keep the process alive.
     */
    ExecutorService executorService = new ThreadPoolExecutor(
            1,   // 核心线程池大小
            1,  // 最大线程池大小
            0L,  // 线程空闲时存活时间
            TimeUnit.MILLISECONDS,
            new LinkedBlockingQueue<>(),
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r);
                    thread.setDaemon(true);  // 将线程设置为守护线程
                    return thread;
                }
            },
            new RejectedExecutionHandler() { // 自定义拒绝策略
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                    DebugLog.e("连接有问题?????");
                    // 处理任务被拒绝的情况
                }
            }
    );


    /**
     * 建立与 FTP 服务器的连接
     *
     * @param host     FTP 服务器的主机名
     * @param port     FTP 服务器的端口
     * @param username FTP 用户名
     * @param password FTP 密码
     * @return 是否成功建立连接并登录
     */
    public boolean connect(String host, int port, String username, String password) {
        try {
            ftpClient.connect(WifiUtils.cameraHost(host), port);

            // 检查是否与服务器建立连接
            if (!ftpClient.isConnected()) {
                System.err.println("Unable to connect to the FTP server.");
                return false;
            }

            // 使用匿名用户尝试登录
            boolean loggedIn = ftpClient.login("anonymous", password);
            if (!loggedIn) {
                // 如果匿名登录失败，尝试使用给定的用户名和密码登录
                loggedIn = ftpClient.login(username, password);
                if (!loggedIn) {
                    System.err.println("Login failed. Please check your username and password.");
                    return false;
                }
            }

            // 设置文件传输类型为二进制
            ftpClient.setFileType(FTP.BINARY_FILE_TYPE);

            // 成功连接并登录
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // 出现异常，表示无法连接或登录
            return false;
        }
    }


    /**
     * Reports only that the control socket is open. It does not confirm that login succeeded.
     */
    public boolean checkConnect() {
        if (ftpClient == null) return false;
        if (!ftpClient.isConnected()) return false;
        return true;
    }

    /**
     * 上传文件到 FTP 服务器
     *
     * @param localFile      本地文件的路径
     * @param remoteFilePath FTP 服务器上保存文件的路径
     * @return 是否成功上传文件
     */
    public boolean uploadFile(File localFile, String remoteFilePath) {
        try {
            FileInputStream inputStream = new FileInputStream(localFile);
            try {
                return ftpClient.storeFile(remoteFilePath, inputStream);
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 列出FTP服务器上的文件列表
     *
     * @return 文件列表
     */
    public List<String> listFile() {
        return listFile("");
    }

    public List<String> listFile(String remoteChildDirectory) {
        List<String> fileList = new ArrayList<>();
        try {
            // A null or empty argument lists the root. Any other name is taken from the root, e.g.
            // "logs" becomes "/logs".
            String remoteDirectory = (remoteChildDirectory == null || remoteChildDirectory.equals("")) ? "/" :
                    "/" + remoteChildDirectory;
            FTPListParseEngine engine = ftpClient.initiateListParsing(remoteDirectory);
            FTPFile[] files = engine.getFiles();

            for (FTPFile file : files) {
                String name = file.getName();
                boolean isDirectory = file.isDirectory();
                long size = file.getSize(); // 文件大小

                // 仅列出文件（非文件夹）
                if (!isDirectory) {
                    fileList.add(name);
                }
            }

            return fileList;
        } catch (IOException e) {
            e.printStackTrace();
            // Returns null on IOException but an empty list for a directory without files, so
            // callers must handle both.
            return null;
        }
    }

    /**
     * Each call replaces downloadTask, so stopping and callback registration apply only to the
     * latest task.
     */
    public void downloadFileOnTask(String remoteFilePath, File localFile) {
        downloadTask = new DownloadTask(ftpClient, remoteFilePath, localFile);
        executorService.submit(downloadTask);
    }

    public void stopDownloadTask() {
        if (downloadTask != null) {
            // The executor stays open, so later downloadFileOnTask calls still run, one at a time.
            downloadTask.stopDownload();
        }
    }

    /**
     * Must follow downloadFileOnTask, since downloadTask is null until then. A callback registered
     * after the task finishes is called at once with its result.
     */
    public void registerDownloadTaskCallback(DownloadTask.DownloadCallback downloadCallback) {
        downloadTask.registerDownloadCallback(downloadCallback);
    }

    /**
     * Aborts any transfer on the shared client without changing task state or the local file.
     */
    public void stopDownload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // 中断当前正在进行的文件传输
                    ftpClient.abort();
                    DebugLog.d("文件下载已被中断");
                } catch (IOException e) {
                    System.err.println("中断文件下载失败：" + e.getMessage());
                }
            }
        }).start();


    }

    /**
     * 从FTP服务器下载文件
     *
     * @param remoteFilePath 远程文件的路径
     * @param localFile      本地文件的路径
     * @return 是否成功下载文件
     */
    public boolean downloadFile(String remoteFilePath, File localFile) {

        try {
            // 检查连接状态
            if (!ftpClient.isConnected()) {
                return false;
            }

            // 确保本地目录存在
            File localDir = localFile.getParentFile();
            if (!localDir.exists()) {
                localDir.mkdirs();
            }

            // 打开本地文件输出流
            FileOutputStream outputStream = new FileOutputStream(localFile);
            long t = System.currentTimeMillis();
            // 从服务器下载文件到本地文件
            boolean success;
            try {
                success = ftpClient.retrieveFile(remoteFilePath, outputStream);
            } finally {
                // 关闭本地输出流
                outputStream.close();
            }
            DebugLog.e(remoteFilePath + ":" + String.valueOf(System.currentTimeMillis() - t));

            if (!success) {
                DebugLog.e("文件下载失败：" + remoteFilePath);
            }
            return success;
        } catch (IOException e) {
            DebugLog.e("文件下载出现 IO 异常：" + remoteFilePath + "，原因：" + e.getMessage());
            return false;
        }
    }


    public boolean creatFile(String newFileName, byte[] buf) throws IOException {
        ftpClient.setFileType(FTP.BINARY_FILE_TYPE);
        // Passive mode stays set on the shared client for every later transfer.
        ftpClient.enterLocalPassiveMode(); // 使用被动模式
        // 将字节数据转换为输入流
        ByteArrayInputStream inputStream = new ByteArrayInputStream(buf);
        // 上传文件
        return ftpClient.storeFile(newFileName, inputStream);

    }

    /**
     * Returns the server's answer and leaves IOException to the caller.
     */
    public boolean deleteFile(String pathname) throws IOException {
        return ftpClient.deleteFile(pathname);
    }


    /**
     * 关闭与FTP服务器的连接
     */
    public void disconnect() {
        if (ftpClient.isConnected()) {
            try {
                ftpClient.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
