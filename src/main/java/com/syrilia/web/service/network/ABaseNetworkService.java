/*
 * Turns service calls into AQuery requests, and turns the JSON answers into typed callbacks. A
 * request method builds a LinkedHashMap of parameters: the identity set, then a timestamp, then
 * page or multipart keys. It passes that map with a response reader to submitAjaxRequest.
 * submitAjaxRequest drops null values, sends the map as POST or appends it to the URL, and in its
 * callback builds an AjaxResult from the envelope. The reader then maps the envelope's data member
 * to an object, a list or a page through JSONHelper and calls the handler. Subclasses add one
 * method per endpoint on top of these builders.
 */
package com.syrilia.web.service.network;

import android.app.Activity;
import android.net.Uri;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.Configs;
import com.syrilia.web.app.MainApplication;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.entities.json.SingleObject;
import com.syrilia.web.service.entity.AjaxInvertedPageData;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxInvertedPageDataHandler;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.util.JSONHelper;
import com.syrilia.web.util.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the network services: builds the parameter maps, sends them with AQuery (a map is a
 * POST, multipart when a value is a File; a GET carries them in the URL) and reads the
 * {result, errorCode, message, data} envelope. Handlers are called back on the main thread.
 */
public abstract class ABaseNetworkService {

    /**
     * Only stored: services are created in field initializers, before the activity's onCreate.
     */
    protected Activity callerActivity;

    /**
     * Leaves callerActivity null.
     */
    public ABaseNetworkService() {
    }

    public ABaseNetworkService(Activity callerActivity) {
        this.callerActivity = callerActivity;
    }

    /**
     * The reserved identity parameters, also appended to web page URLs.
     */
    protected Map<String, Object> getAjaxUniqueFormatParams() {
        // A LinkedHashMap keeps insertion order. A GET URL therefore lists token, client type,
        // device id and version code first, then the timestamp and any page keys.
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        String token = UserInfo.getInstance().token;
        // When StringHelper.empty reports the token empty, the key is left out entirely rather
        // than sent blank.
        if (!StringHelper.empty(token)) {
            params.put(APIConfigs.API_REQUEST_KEY_TOKEN, token);
        }
        params.put(APIConfigs.API_REQUEST_KEY_CLIENT_TYPE, Configs.clientType);
        params.put(APIConfigs.API_REQUEST_KEY_DEVICE_ID, MainApplication.getMainApplication().getDeviceUuid());
        params.put(APIConfigs.API_REQUEST_KEY_VERSION_CODE, MainApplication.getMainApplication().getVersionCode());
        return params;
    }

    protected Map<String, Object> getAjaxParams() {
        Map<String, Object> params = getAjaxUniqueFormatParams();
        // A new millisecond value goes into each map, so repeated identical GETs differ in their
        // URL unless built in the same millisecond.
        params.put(APIConfigs.API_REQUEST_KEY_TIME_SPAN, System.currentTimeMillis());
        return params;
    }

    protected Map<String, Object> getAjaxPageParams(int pageIndex, int pageSize) {
        Map<String, Object> params = getAjaxParams();
        params.put(APIConfigs.API_REQUEST_KEY_PAGE_INDEX, pageIndex);
        params.put(APIConfigs.API_REQUEST_KEY_PAGE_SIZE, pageSize);
        return params;
    }

    protected Map<String, Object> getAjaxInvertedPageParams(long startID, int pageSize) {
        Map<String, Object> params = getAjaxParams();
        params.put(APIConfigs.API_REQUEST_KEY_PAGE_START_ID, startID);
        params.put(APIConfigs.API_REQUEST_KEY_PAGE_SIZE, pageSize);
        return params;
    }

    protected Map<String, Object> getAjaxMultiParams() {
        Map<String, Object> params = getAjaxParams();
        // Paired with a File value, as in uploadFile.
        params.put(APIConfigs.API_REQUEST_KEY_MULTI_BYTE, true);
        return params;
    }

    /**
     * url?k=v&... with null values left out.
     */
    protected String appendAjaxGetParams(String url, Map<String, Object> params) {
        StringBuilder builder = new StringBuilder(url);
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // A null value would otherwise be sent as the text "null" by String.valueOf.
            if (entry.getValue() != null) {
                // The first pair gets '?' and later pairs get '&'. A URL that already has '?' gets
                // '&' throughout. For example, "/a" with {k=1, t=2} becomes "/a?k=1&t=2".
                // Uri.encode percent-encodes keys and values.
                builder.append(builder.indexOf("?") < 0 ? '?' : '&').append(Uri.encode(entry.getKey()))
                        .append('=').append(Uri.encode(String.valueOf(entry.getValue())));
            }
        }
        return builder.toString();
    }

    /**
     * Shared by the account (company papers) and purchase order (material image, audio) services.
     */
    public void uploadFile(File file, int fileBelongs, AjaxListDataHandler<SingleObject> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/common/uploadFile";

        Map<String, Object> requestParams = getAjaxMultiParams();
        requestParams.put(APIConfigs.API_REQUEST_KEY_UPLOAD_FILE_TYPE, fileBelongs);
        requestParams.put(APIConfigs.API_REQUEST_KEY_UPLOAD_FILE, file);

        // true selects POST; the answer's data array is read as a list of SingleObject.
        submitAjaxListDataRequest(requestUrl, requestParams, true, callbackHandler, SingleObject.class);
    }

    protected <T> void submitAjaxObjectDataGetRequest(String url, Map<String, Object> params, AjaxObjectDataHandler<T> callbackHandler, Class<T> clazz) {
        submitAjaxObjectDataRequest(url, params, false, callbackHandler, clazz);
    }

    protected <T> void submitAjaxObjectDataPostRequest(String url, Map<String, Object> params, AjaxObjectDataHandler<T> callbackHandler, Class<T> clazz) {
        submitAjaxObjectDataRequest(url, params, true, callbackHandler, clazz);
    }

    protected <T> void submitAjaxListDataGetRequest(String url, Map<String, Object> params, AjaxListDataHandler<T> callbackHandler, Class<T> clazz) {
        submitAjaxListDataRequest(url, params, false, callbackHandler, clazz);
    }

    protected <T> void submitAjaxObjectDataRequest(String url, Map<String, Object> params, boolean post,
                                                   final AjaxObjectDataHandler<T> callbackHandler, final Class<T> clazz) {
        submitAjaxRequest(url, params, post, new AjaxResponseReader() {
            @Override
            public void read(AjaxResult result, JsonObject response) {
                // response is null when the request did not connect, so the handler then gets a
                // null object.
                JsonElement data = response == null ? null : response.get(APIConfigs.API_RESPONSE_KEY_DATA);
                // A data member that is missing or JSON null gives null. Otherwise the element is
                // serialized back to text and parsed into clazz.
                callbackHandler.callback(result, data == null || data.isJsonNull() ? null : JSONHelper.toObject(data.toString(), clazz));
            }
        });
    }

    /**
     * The handler always gets a mutable list, empty on failure.
     */
    protected <T> void submitAjaxListDataRequest(String url, Map<String, Object> params, boolean post,
                                                 final AjaxListDataHandler<T> callbackHandler, final Class<T> clazz) {
        submitAjaxRequest(url, params, post, new AjaxResponseReader() {
            @Override
            public void read(AjaxResult result, JsonObject response) {
                // toList returns a new empty list when data is absent or not an array.
                callbackHandler.callback(result, toList(response == null ? null : response.get(APIConfigs.API_RESPONSE_KEY_DATA), clazz));
            }
        });
    }

    protected <T> void submitAjaxPageDataGetRequest(String url, Map<String, Object> params,
                                                    final AjaxPageDataHandler<T> callbackHandler, final Class<T> clazz) {
        submitAjaxRequest(url, params, false, new AjaxResponseReader() {
            @Override
            public void read(AjaxResult result, JsonObject response) {
                // Gives an empty object when there was no response, so every field below reads as
                // an empty list or 0.
                JsonObject page = getPageObject(response);
                AjaxPageData<T> pageData = new AjaxPageData<T>();
                pageData.data = toList(page.get(APIConfigs.API_RESPONSE_KEY_DATA), clazz);
                // A missing or null key reads as 0. The long is narrowed to int.
                pageData.pageIndex = (int) getLong(page, APIConfigs.API_RESPONSE_KEY_PAGE_INDEX);
                pageData.pageSize = (int) getLong(page, APIConfigs.API_RESPONSE_KEY_PAGE_SIZE);
                pageData.dataSize = (int) getLong(page, APIConfigs.API_RESPONSE_KEY_PAGE_DATA_SIZE);
                pageData.pageCount = (int) getLong(page, APIConfigs.API_RESPONSE_KEY_PAGE_COUNT);
                callbackHandler.callback(result, pageData);
            }
        });
    }

    protected <T> void submitAjaxInvertedPageDataGetRequest(String url, Map<String, Object> params,
                                                            final AjaxInvertedPageDataHandler<T> callbackHandler, final Class<T> clazz) {
        submitAjaxRequest(url, params, false, new AjaxResponseReader() {
            @Override
            public void read(AjaxResult result, JsonObject response) {
                JsonObject page = getPageObject(response);
                AjaxInvertedPageData<T> pageData = new AjaxInvertedPageData<T>();
                pageData.data = toList(page.get(APIConfigs.API_RESPONSE_KEY_DATA), clazz);
                // startID and nextID stay long; only pageSize is narrowed.
                pageData.startID = getLong(page, APIConfigs.API_RESPONSE_KEY_PAGE_START_ID);
                pageData.pageSize = (int) getLong(page, APIConfigs.API_RESPONSE_KEY_PAGE_SIZE);
                pageData.nextID = getLong(page, APIConfigs.API_RESPONSE_KEY_PAGE_NEXT_ID);
                callbackHandler.callback(result, pageData);
            }
        });
    }

    /**
     * The one request path. An answer that is not a JSON object (no answer, or an HTTP error page)
     * counts as not connected, and its URL is kept for the debug screen.
     */
    private void submitAjaxRequest(String url, Map<String, Object> params, boolean post, final AjaxResponseReader reader) {
        // Done in place, so the caller's map also loses its null entries. This also covers the
        // POST path, which never goes through appendAjaxGetParams.
        params.values().removeAll(Collections.singleton(null));
        AjaxCallback<String> ajaxCallback = new AjaxCallback<String>() {
            @Override
            public void callback(String requestUrl, String text, AjaxStatus status) {
                AjaxResult result = new AjaxResult();
                // With no body text, the AQuery error text is parsed instead, so an error reply
                // carrying a JSON envelope still counts as connected.
                JsonObject response = parseObject(text != null ? text : status.getError());
                if (response == null) {
                    // Only failed requests record their URL.
                    MainApplication.getMainApplication().setLastRequestUrl(requestUrl);
                } else {
                    result.connected = true;
                    JsonElement flag = response.get(APIConfigs.API_RESPONSE_KEY_DATA_RESULT);
                    // A missing or null flag reads as false, so such a reply is treated as
                    // refused.
                    result.result = flag != null && !flag.isJsonNull() && flag.getAsBoolean();
                    JsonElement errorCode = response.get("errorCode");
                    // A missing or null errorCode reads as 200.
                    result.errorCode = errorCode == null || errorCode.isJsonNull() ? 200 : errorCode.getAsInt();
                    JsonElement message = response.get("message");
                    // Never null, so AjaxResult.debug always has a string to toast.
                    result.message = message == null || message.isJsonNull() ? "" : message.getAsString();
                }
                // Called on failure too, with response null; each reader must handle that.
                reader.read(result, response);
            }
        };
        if (post) {
            // The map goes to AQuery as it is; the GET branch carries the same pairs in the query
            // string instead.
            MainApplication.getMainAQuery().ajax(url, params, String.class, ajaxCallback);
        } else {
            MainApplication.getMainAQuery().ajax(appendAjaxGetParams(url, params), String.class, ajaxCallback);
        }
    }

    private interface AjaxResponseReader {
        void read(AjaxResult result, JsonObject response);
    }

    private static JsonObject parseObject(String text) {
        if (text == null) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            // A JSON array or primitive gives null too, so such a reply counts as not connected.
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Page keys sit beside data, or inside data when it is an object holding them.
     */
    private static JsonObject getPageObject(JsonObject response) {
        if (response == null) {
            return new JsonObject();
        }
        JsonElement data = response.get(APIConfigs.API_RESPONSE_KEY_DATA);
        // For {"data":{"data":[...],"pageNo":2}} the inner object is returned. For
        // {"data":[...],"pageNo":2} the response itself is returned.
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : response;
    }

    private static long getLong(JsonObject object, String key) {
        JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? 0 : element.getAsLong();
    }

    private static <T> List<T> toList(JsonElement data, Class<T> clazz) {
        // A new list on each call, so handlers may change it.
        List<T> list = new ArrayList<T>();
        if (data != null && data.isJsonArray()) {
            for (JsonElement element : data.getAsJsonArray()) {
                // Each element is serialized back to text and parsed on its own.
                list.add(JSONHelper.toObject(element.toString(), clazz));
            }
        }
        return list;
    }
}
