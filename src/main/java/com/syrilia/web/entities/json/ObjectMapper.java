/*
 * Pairs two object ids. The no-argument constructor leaves both at zero, and the other constructor
 * sets both.
 */
package com.syrilia.web.entities.json;

public class ObjectMapper {

    public long firstObjectID;

    public long secondObjectID;

    public ObjectMapper() {
    }

    public ObjectMapper(long firstObjectID, long secondObjectID) {
        this.firstObjectID = firstObjectID;
        this.secondObjectID = secondObjectID;
    }
}
