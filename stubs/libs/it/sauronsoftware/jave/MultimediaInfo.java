/*
 * Small stand-in for JAVE's MultimediaInfo (it.sauronsoftware.jave), which no registry here
 * serves. The app only names the type.
 */
package it.sauronsoftware.jave;

public class MultimediaInfo {
}
