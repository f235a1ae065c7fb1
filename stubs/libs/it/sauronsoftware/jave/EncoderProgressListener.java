/*
 * Small stand-in for JAVE's EncoderProgressListener (it.sauronsoftware.jave), which no registry
 * here serves. Only the callbacks util/MediaHelper.EncodeProgressLogger implements.
 */
package it.sauronsoftware.jave;

public interface EncoderProgressListener {
    void sourceInfo(MultimediaInfo info);

    void progress(int permil);

    void message(String message);
}
