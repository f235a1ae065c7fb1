package com.syrilia.web.util;

import com.syrilia.web.app.MainApplication;

import java.io.File;

public class StorageHelper {

    // External cache when mounted (readable by the package installer), else the internal cache
    public static File getCacheDirectory() {
        MainApplication app = MainApplication.getMainApplication();
        File dir = app.getExternalCacheDir();
        if (dir == null) {
            dir = app.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }
}
