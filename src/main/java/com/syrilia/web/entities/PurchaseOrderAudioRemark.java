/*
 * Audio remark held as a local file or a remote URL, with duration and a playing flag.
 */
package com.syrilia.web.entities;

import java.io.File;

public class PurchaseOrderAudioRemark implements ITableData {
    public File audioFile ;
    public Double audioFileLasted ;
    public String audioUrl ;
    public boolean isPlaying ;
}
