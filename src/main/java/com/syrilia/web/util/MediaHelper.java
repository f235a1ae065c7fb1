/*
 * amrToMp3 returns its argument unchanged, with no conversion. EncodeProgressLogger is an encoder
 * listener that logs progress and messages at debug level and ignores source info.
 */
package com.syrilia.web.util;

import it.sauronsoftware.jave.EncoderProgressListener;
import it.sauronsoftware.jave.MultimediaInfo;

import java.io.File;

public class MediaHelper {
    public static File amrToMp3(File sourceFile) {
        return sourceFile;
    }

    static final class EncodeProgressLogger implements EncoderProgressListener
    {
        @Override
        public void sourceInfo( MultimediaInfo multimediaInfo )
        {
        }

        @Override
        public void progress( int progress )
        {
            LogHelper.d( "encode processing with process = " + progress );
        }

        @Override
        public void message( String message )
        {
            LogHelper.d( "encode processing with message = " + message );
        }
    }
}
