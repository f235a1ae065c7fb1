/*
 * One tracking message, whose display side is derived from who sent it.
 */
package com.syrilia.web.entities;

public class TrackOrderContent implements ITableData {
    public String imgContent ;
    public String textContent ;
    public String date ;
    public int belongs ;
    public int contentType ;
    public static int CONTENT_FOR_REPLY = 1;
    public static int CONTENT_FOR_SEND = 2;
    public String title ;
    /**
     * When belongs equals the viewer's code, the message becomes CONTENT_FOR_SEND; otherwise it
     * becomes CONTENT_FOR_REPLY. For example, belongs 5 with viewer 5 gives 2.
     */
    public void setContentType(int currentBelongs){
        if(currentBelongs == this.belongs){
            this.contentType = CONTENT_FOR_SEND ;
        }else{
            this.contentType = CONTENT_FOR_REPLY ;
        }
    }
}
