/*
 * Logged-in user profile kept as one shared instance and persisted as JSON under a single
 * preferences key. getInstance loads it lazily from preferences. setInstance replaces it, saves
 * it, refreshes the authority tags and broadcasts the change, in that order. Login and company
 * registration are derived from token, id, companyId and companyStatus, and role checks scan
 * userRoleList by code.
 */
package com.syrilia.web.entities;

import com.syrilia.web.app.BroadcastConfig;
import com.syrilia.web.app.PreferencesConfig;
import com.syrilia.web.authority.AuthorityManager;
import com.syrilia.web.entities.json.CompanyStatus;
import com.syrilia.web.entities.json.UserRole;
import com.syrilia.web.util.CollectionHelper;
import com.syrilia.web.util.JSONHelper;
import com.syrilia.web.util.StringHelper;

import java.util.ArrayList;

public class UserInfo implements ITableData {

    public long id;
    public String userName;
    public long companyId;//当companyId不等于0时，表示公司信息存在
    public CompanyStatus companyStatus;//当companyStatus不等于null并且statusCode不等于0时，表示公司信息存在
    public String company;
    public String token;
    public ArrayList<UserRole> userRoleList;


    /**
     * Returns true only for a user with role 21 and without role 20, because role 20 is checked
     * first. Roles {20, 21} therefore give false.
     */
    public boolean haveManagerNotDirectorForSeller() {
        if(haveUserRole(20)){
            return false;
        }
        if(haveUserRole(21)){
            return true;
        }
        return false;
    }

    /**
     * Buyer counterpart: true only for a user with role 11 and without role 10.
     */
    public boolean haveManagerNotDirectorForBuyer() {
        if(haveUserRole(10)){
            return false;
        }
        if(haveUserRole(11)){
            return true;
        }
        return false;
    }

    /**
     * Linear scan by code. A list that CollectionHelper.haveData rejects gives false.
     */
    public boolean haveUserRole(int userRoleCode) {
        if (CollectionHelper.haveData(userRoleList)) {
            for (UserRole userRole : userRoleList) {
                if (userRole.code == userRoleCode) {
                    return true;
                }
            }
        }
        return false;
    }


    private static UserInfo sInstance = null;

    public static void resetInstance() {
        setInstance(null);
    }

    public static void setInstance(UserInfo userInfo) {
        // A null argument first blanks the stored key, then installs an empty user that
        // saveToLocal writes straight back. After a logout the key therefore holds an empty user's
        // JSON, not an empty string.
        if (userInfo == null) {
            clear();
            sInstance = new UserInfo();
        } else {
            sInstance = userInfo;
        }

        // 刷新本地数据
        sInstance.saveToLocal();

        // 更新TAG
        AuthorityManager.getInstance().updateActivityTags();

        // 通知所有监听登录用户改变的Activity
        BroadcastConfig.sendLoginUserInfoChangedBroadcast();
    }

    public static UserInfo getInstance() {
        // Loads only once; later calls return the cached object even if the preferences change.
        if (sInstance == null) {
            sInstance = getFromLocal();
        }
        return sInstance;
    }

    public void saveToLocal() {
        PreferencesConfig.set("app_session_key", JSONHelper.fromObject(this));
    }

    private static UserInfo getFromLocal() {
        String appSessionValue = PreferencesConfig.get("app_session_key");
        UserInfo userInfo = JSONHelper.toObject(appSessionValue, UserInfo.class);
        // When JSONHelper.toObject returns null, an empty user is used. Because setInstance never
        // stores null either, getInstance never returns null.
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    public boolean hasLogin() {
        return (!StringHelper.empty(this.token)) && (this.id != 0);
    }

    public boolean hasRegisterCompany() {
        return this.hasLogin() && (this.companyId != 0 || (this.companyStatus != null && this.companyStatus.statusCode != 0));
    }

    public static boolean isUserLogin() {
        return getInstance().hasLogin();
    }

    public static boolean isCompanyRegister() {
        return getInstance().hasRegisterCompany();
    }

    private static void clear() {
        PreferencesConfig.set("app_session_key", "");
    }
}
