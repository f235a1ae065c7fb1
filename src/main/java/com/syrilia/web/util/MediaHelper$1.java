package com.syrilia.web.util;

import it.sauronsoftware.jave.EncoderProgressListener;
import it.sauronsoftware.jave.MultimediaInfo;

final class MediaHelper$1 implements EncoderProgressListener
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
