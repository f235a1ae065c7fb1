/*
 * Builds location entries from JSON objects that hold name, a nested location object with lat and
 * lng, address, telephone and tag. JsonToMyList passes each JSONObject through JsonToMyObject,
 * keeping the input's order and size.
 */
package com.syrilia.web.entities;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyLocation implements ITableData {
    public String name ;
    public double lat ;
    public double lng ;
    public String address ;
    public String telephone ;
    public String tag ;

    /**
     * Fields are read in order. A missing or mistyped key throws JSONException, which is printed
     * and swallowed, so the object keeps the fields read before the failure and defaults (null or
     * 0.0) for the rest.
     */
    public static KeyLocation JsonToMyObject(JSONObject jobj){
        KeyLocation ent = new KeyLocation() ;
        try {
            ent.name = jobj.getString("name");
            JSONObject location = jobj.getJSONObject("location");
            ent.lat = location.getDouble("lat") ;
            ent.lng = location.getDouble("lng") ;
            ent.address = jobj.getString("address");
            ent.telephone = jobj.getString("telephone");
            ent.tag = jobj.getString("tag");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ent;
    }
    /**
     * An empty input gives an empty list. Partly filled entries from failed parses are still
     * added, never skipped.
     */
    public static List<KeyLocation> JsonToMyList(List<JSONObject> jlist){
        List<KeyLocation> list = new ArrayList<KeyLocation>(); ;
        for(int i = 0 ; i < jlist.size() ; i ++){
            JSONObject  jobj = jlist.get(i) ;
            KeyLocation ent = JsonToMyObject(jobj);
            list.add(ent) ;
        }
        return list ;
    }
}
