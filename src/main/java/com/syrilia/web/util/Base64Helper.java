/*
 * URL-safe Base64. encode writes without line breaks, then maps + to - and / to _. decode reverses
 * that mapping before decoding. Padding '=' is kept in both directions.
 */
package com.syrilia.web.util;

import android.util.Base64;

public class Base64Helper
{
    public static String encode( byte[] data )
    {
        String base64encoded = Base64.encodeToString( data, Base64.NO_WRAP );
        base64encoded = base64encoded.replace( "+", "-" );
        base64encoded = base64encoded.replace( "/", "_" );
        return base64encoded;
    }

    public static byte[] decode( String encodeText )
    {
        encodeText = encodeText.replace( "-", "+" );
        encodeText = encodeText.replace( "_", "/" );
        return Base64.decode( encodeText, Base64.NO_WRAP );
    }
}
