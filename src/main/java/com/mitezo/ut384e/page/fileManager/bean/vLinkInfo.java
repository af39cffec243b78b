/*
 * Plain holder for a virtual link's chosen file, its count and path.
 */
package com.mitezo.ut384e.page.fileManager.bean;

import java.io.File;

public class vLinkInfo {
    public File file = null;
    public int size = 0;
    public String path = null;
}
