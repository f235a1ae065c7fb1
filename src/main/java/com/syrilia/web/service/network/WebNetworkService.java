/*
 * Rebuilds a page URL by merging the query already on it with the base class's reserved
 * parameters, then passes the result to appendAjaxGetParams.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import java.util.Map;

public class WebNetworkService extends ABaseNetworkService {

    public WebNetworkService() {
    }

    public WebNetworkService(Activity callerActivity) {
        super(callerActivity);
    }

    public String appendAjaxGetReservedParams(String url) {
        String finalUrl = url;
        Map<String, Object> reservedParams = getAjaxUniqueFormatParams();

        if (finalUrl.contains("?")) {
            // Only the text between the first and any second '?' is parsed. A URL that ends in '?'
            // splits into a single piece, hence the length check.
            String[] splitList = finalUrl.split("[?]");
            finalUrl = splitList[0];

            if (splitList.length > 1) {
                String[] splitParamList = splitList[1].split("&");

                for (int i = 0; i < splitParamList.length; i++) {
                    String[] splitUnitParamList = splitParamList[i].split("=");

                    // Only pairs that split into exactly two parts are kept, so x=1&y&z=a=b keeps
                    // only x. These pairs are put after the reserved ones, so a matching key
                    // replaces the reserved value.
                    if (splitUnitParamList.length == 2) {
                        reservedParams.put(splitUnitParamList[0], splitUnitParamList[1]);
                    }
                }
            }
        }

        return appendAjaxGetParams(finalUrl, reservedParams);
    }

}
