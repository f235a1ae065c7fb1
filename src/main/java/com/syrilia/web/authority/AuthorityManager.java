/*
 * Decides which activity tags the current user may open. A lazily created singleton builds one
 * cached set. That set holds a fixed common set, plus two login-only tags when a user is logged
 * in, plus the tags mapped from each role code in the user's role list. The set is rebuilt only
 * when updateActivityTags is called, so callers must call it after the user or roles change, or
 * answers stay stale. Every public query is synchronized on the instance and builds the cache on
 * first use.
 */
package com.syrilia.web.authority;

import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.entities.json.UserRole;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.util.CollectionHelper;

import java.util.HashSet;
import java.util.Set;

public class AuthorityManager {

    private static AuthorityManager instance;

    public static AuthorityManager getInstance() {
        if (instance == null) {
            instance = new AuthorityManager();
        }
        return instance;
    }

    /**
     * 所有的tags，包含每个操作者的任务管理活动权限
     */
    private Set<EnumActivityTag> activityTags;

    /**
     * 共有活动权限
     */
    private Set<EnumActivityTag> activityCommonTags = new HashSet<>();

    /**
     * 用户登录后共有活动权限
     */
    private Set<EnumActivityTag> activityCommonTagsLogin;

    /**
     * Fills the common tag set once; nothing else in the class changes it.
     */
    private AuthorityManager() {
        // 通用活动权限
        activityCommonTags.add(EnumActivityTag.TagForUserRegisterActivity);
        activityCommonTags.add(EnumActivityTag.TagForCompanyRegisterActivity);
        activityCommonTags.add(EnumActivityTag.TagForContactUs);
        activityCommonTags.add(EnumActivityTag.TagForPurchaseOrderRunningListActivity);
        activityCommonTags.add(EnumActivityTag.TagForLaunchActivity);
        activityCommonTags.add(EnumActivityTag.TagForOwnerMoreActivity);
        activityCommonTags.add(EnumActivityTag.TagForMainActivity);
        activityCommonTags.add(EnumActivityTag.TagForUserGuideActivity);
        activityCommonTags.add(EnumActivityTag.TagForUserLoginActivity);
    }

    public synchronized boolean haveActivityTagForBuyer() {
        for (EnumActivityTag activityTag : EnumActivityTag.values()) {
            // Scans every enum value in declaration order and returns on the first buyer tag the
            // user holds. It returns false if none is held.
            if (activityTag.tagBelongsToBuyer() && haveActivityTag(activityTag)) {
                return true;
            }
        }

        return false;
    }

    public synchronized boolean haveActivityTagForSeller() {
        for (EnumActivityTag activityTag : EnumActivityTag.values()) {
            if (activityTag.tagBelongsToSeller() && haveActivityTag(activityTag)) {
                return true;
            }
        }

        return false;
    }

    public synchronized boolean haveActivityTag(EnumActivityTag activityTag) {
        return getActivityTags().contains(activityTag);
    }

    /**
     * 是否是App共有的ActivityTag
     *
     * @param activityTag 活动标签
     * @return 是否是共有的ActivityTag
     */
    public synchronized boolean isCommonActivityTag(EnumActivityTag activityTag) {
        return activityCommonTags.contains(activityTag);
    }

    public synchronized boolean isCommonActivityTagLogin(EnumActivityTag activityTag) {
        // The two sets are built together, so a null activityTags also means the login set is
        // missing. When nobody is logged in, the login set is empty and this returns false.
        if (activityTags == null) {
            updateActivityTags();
        }

        return activityCommonTagsLogin.contains(activityTag);
    }

    public synchronized Set<EnumActivityTag> getActivityTags() {
        // The cached set is returned as-is until updateActivityTags replaces it.
        if (activityTags == null) {
            updateActivityTags();
        }

        return activityTags;
    }

    public synchronized void updateActivityTags() {
        UserInfo currentUser = UserInfo.getInstance();

        // New sets replace the old ones, so a set obtained earlier from getActivityTags keeps its
        // old contents.
        activityTags = new HashSet<>();
        activityCommonTagsLogin = new HashSet<>();

        // Tags are added as a union of common, login and role tags, so tags granted by several
        // sources appear once.
        activityTags.addAll(activityCommonTags);

        if (currentUser.hasLogin()) {
            activityCommonTagsLogin.add(EnumActivityTag.TagForNotificationActivity);
            activityCommonTagsLogin.add(EnumActivityTag.TagForUserModifyPasswordActivity);
            activityTags.addAll(activityCommonTagsLogin);
        }

        // Role tags are added whenever the role list has data, checked separately from hasLogin.
        if (CollectionHelper.haveData(currentUser.userRoleList)) {
            for (UserRole userRole : currentUser.userRoleList) {
                activityTags.addAll(getActivityTagsLinkedUserRole(userRole.code));
            }
        }
    }

    /**
     * Any role code not listed yields an empty set. For example, roles [10, 19] grant the five
     * buyer tags; code 19 then adds delivery and track, which are already present.
     */
    private Set<EnumActivityTag> getActivityTagsLinkedUserRole(int userRoleCode) {
        Set<EnumActivityTag> activityTags = new HashSet<>();

        switch (userRoleCode) {
            // 买方角色
            case 10:
                activityTags.add(EnumActivityTag.TagForBuyerPurchaseOrderListActivity);
                activityTags.add(EnumActivityTag.TagForBuyerPurchaseOrderIntelliCreateActivity);
                activityTags.add(EnumActivityTag.TagForBuyerOrderListActivity);
                activityTags.add(EnumActivityTag.TagForBuyerDeliveryListActivity);
                activityTags.add(EnumActivityTag.TagForBuyerTrackListActivity);
                break;

            // 买方角色
            case 11:
                activityTags.add(EnumActivityTag.TagForBuyerPurchaseOrderListActivity);
                activityTags.add(EnumActivityTag.TagForBuyerPurchaseOrderIntelliCreateActivity);
                activityTags.add(EnumActivityTag.TagForBuyerOrderListActivity);
                activityTags.add(EnumActivityTag.TagForBuyerDeliveryListActivity);
                activityTags.add(EnumActivityTag.TagForBuyerTrackListActivity);
                break;

            // 仅买方发货与跟踪
            case 19:
                activityTags.add(EnumActivityTag.TagForBuyerDeliveryListActivity);
                activityTags.add(EnumActivityTag.TagForBuyerTrackListActivity);
                break;

            // 卖方角色
            case 20:
                activityTags.add(EnumActivityTag.TagForSellerPurchaseOrderListActivity);
                activityTags.add(EnumActivityTag.TagForSellerOrderListActivity);
                activityTags.add(EnumActivityTag.TagForSellerDeliveryListActivity);
                activityTags.add(EnumActivityTag.TagForSellerTrackListActivity);
                break;

            // 卖方角色
            case 21:
                activityTags.add(EnumActivityTag.TagForSellerPurchaseOrderListActivity);
                activityTags.add(EnumActivityTag.TagForSellerOrderListActivity);
                activityTags.add(EnumActivityTag.TagForSellerDeliveryListActivity);
                activityTags.add(EnumActivityTag.TagForSellerTrackListActivity);
                break;
        }

        return activityTags;
    }

}
