/*
 * Holds one virtual link's first file, its path and entry count.
 */
package com.mitezo.x640.page.fileManager.bean;

import java.io.File;

public class vLinkInfo {
    public File file = null;
    public int size = 0;
    public String path = null;
}
