package com.example.mybasemodule.utils.other;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Whole-file text reads and writes (UTF-8), used for the remark side files.
 */
public class FileIOUtils {

    /**
     * A missing or unreadable file gives "".
     */
    public static String readFromFile(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) return "";
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Replaces the file's content, creating the parent folder if needed.
     */
    public static void writeToFile(String filePath, String content) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try {
            Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
