/*
 * Sends the account requests: handshake and login, logout, current user, password change, security
 * code, sign-up, sale and purchase manager lists, company registration and details, and child
 * areas. Each method joins API_URL_ROOT with a fixed path and adds its own keys to a base
 * parameter map. It then hands the map to a base submitter with the class the data member is
 * parsed into. The query* paths and shakeHand use GET; the others use POST.
 */
package com.syrilia.web.service.network;

import android.app.Activity;

import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.entities.json.Area;
import com.syrilia.web.entities.json.CompanyInfo;
import com.syrilia.web.entities.json.CompanyRegisterInfo;
import com.syrilia.web.entities.json.EmptyObject;
import com.syrilia.web.entities.json.SingleObject;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.util.JSONHelper;

import java.util.Map;

/**
 * Client for the user, company and area endpoints. uploadFile is inherited from the base.
 */
public class AccountNetworkService extends ABaseNetworkService {

    /**
     * Leaves callerActivity null.
     */
    public AccountNetworkService() {
    }

    public AccountNetworkService(Activity callerActivity) {
        super(callerActivity);
    }

    /**
     * The one-time key returned in value is sent with loginUser; deviceId goes with the base params.
     */
    public void shakeHand(AjaxObjectDataHandler<SingleObject> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/user/shakeHand";

        // Sends only the base parameters, in the query string.
        submitAjaxObjectDataGetRequest(requestUrl, getAjaxParams(), callbackHandler, SingleObject.class);
    }

    public void loginUser(String userName, String passWord, String shakeHandKey, AjaxObjectDataHandler<UserInfo> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/user/login";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put(APIConfigs.API_REQUEST_KEY_USER_NAME, userName);
        requestParams.put(APIConfigs.API_REQUEST_KEY_USER_PWD, passWord);
        // The key comes from the shakeHand answer, so call this only after that callback has
        // delivered it.
        requestParams.put(APIConfigs.API_REQUEST_KEY_DEVICE_ID_AES, shakeHandKey);

        // POST, so the password goes in the request body rather than the URL.
        submitAjaxObjectDataPostRequest(requestUrl, requestParams, callbackHandler, UserInfo.class);
    }

    public void logout(AjaxObjectDataHandler<UserInfo> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/user/logout";

        // The server identifies the session only by the token among the base parameters.
        submitAjaxObjectDataPostRequest(requestUrl, getAjaxParams(), callbackHandler, UserInfo.class);
    }

    /**
     * Fetches the current user of the token, token included.
     */
    public void updateUser(AjaxObjectDataHandler<UserInfo> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/user/queryCurrentUser";

        submitAjaxObjectDataGetRequest(requestUrl, getAjaxParams(), callbackHandler, UserInfo.class);
    }

    public void updateUserPassword(String oldPassword, String newPassword, AjaxObjectDataHandler<EmptyObject> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/user/updatePassword";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put(APIConfigs.API_REQUEST_KEY_USER_OLD_PWD, oldPassword);
        // Both passwords go in the POST body.
        requestParams.put(APIConfigs.API_REQUEST_KEY_USER_NEW_PWD, newPassword);

        submitAjaxObjectDataPostRequest(requestUrl, requestParams, callbackHandler, EmptyObject.class);
    }

    public void sendSecurityCode(String userName, AjaxObjectDataHandler<EmptyObject> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/user/sendSecurityCode";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put(APIConfigs.API_REQUEST_KEY_USER_NAME, userName);

        // Parsed as EmptyObject, so callers act on the AjaxResult alone.
        submitAjaxObjectDataPostRequest(requestUrl, requestParams, callbackHandler, EmptyObject.class);
    }

    public void addUser(String userName, String passWord, String trueName, String securityCode, AjaxObjectDataHandler<UserInfo> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/user/createUser";

        Map<String, Object> requestParams = getAjaxParams();
        requestParams.put(APIConfigs.API_REQUEST_KEY_USER_NAME, userName);
        requestParams.put(APIConfigs.API_REQUEST_KEY_USER_PWD, passWord);
        requestParams.put(APIConfigs.API_REQUEST_KEY_USER_TRUE_NAME, trueName);
        requestParams.put(APIConfigs.API_REQUEST_KEY_USER_SECURITY_CODE, securityCode);

        // Answers with a UserInfo parsed from the data member, or null when it is missing.
        submitAjaxObjectDataPostRequest(requestUrl, requestParams, callbackHandler, UserInfo.class);
    }

    public void getSaleManagerUserList(AjaxListDataHandler<UserInfo> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/user/querySaleManager";

        // The handler gets an empty list when the request fails.
        submitAjaxListDataGetRequest(requestUrl, getAjaxParams(), callbackHandler, UserInfo.class);
    }

    public void getPurchaseManagerUserList(AjaxListDataHandler<UserInfo> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/user/queryPurchaseManager";

        submitAjaxListDataGetRequest(requestUrl, getAjaxParams(), callbackHandler, UserInfo.class);
    }

    public void getCompanyRegisterInfo(AjaxObjectDataHandler<CompanyRegisterInfo> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/company/queryCompanyRegisterInfo";

        submitAjaxObjectDataGetRequest(requestUrl, getAjaxParams(), callbackHandler, CompanyRegisterInfo.class);
    }

    /**
     * The whole registration form goes as one JSON string.
     */
    public void addCompany(CompanyRegisterInfo companyRegisterInfo, AjaxObjectDataHandler<EmptyObject> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/company/createCompany";

        Map<String, Object> requestParams = getAjaxParams();
        // Serialized to a single string, so the POST carries no File and is sent as a plain form.
        requestParams.put(APIConfigs.API_REQUEST_KEY_USER_COMPANY_REGISTER_INFO, JSONHelper.fromObject(companyRegisterInfo));

        submitAjaxObjectDataPostRequest(requestUrl, requestParams, callbackHandler, EmptyObject.class);
    }

    public void getCompanyInfo(AjaxObjectDataHandler<CompanyInfo> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/company/queryCompanyInfo";

        submitAjaxObjectDataGetRequest(requestUrl, getAjaxParams(), callbackHandler, CompanyInfo.class);
    }

    /**
     * Parent 0 gives the top level.
     */
    public void getChildAreaList(int parentAreaId, AjaxListDataHandler<Area> callbackHandler) {
        String requestUrl = APIConfigs.API_URL_ROOT + "/area/queryChildArea";

        Map<String, Object> requestParams = getAjaxParams();
        // The parent id goes under the area code key.
        requestParams.put(APIConfigs.API_REQUEST_KEY_AREA_CODE, parentAreaId);

        // GET, so the parent id appears in the URL query string.
        submitAjaxListDataGetRequest(requestUrl, requestParams, callbackHandler, Area.class);
    }

}
