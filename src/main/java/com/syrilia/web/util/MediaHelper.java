package com.syrilia.web.util;

import java.io.File;

public class MediaHelper {
    public static File amrToMp3(File sourceFile) {
        File targetFile = sourceFile;
        return targetFile;
    }

}
