/*
 * Names each screen the app can open and routes to it. A caller passes a Context to jumpToActivity
 * on a tag, which first runs an access gate through AuthorityManager and UserInfo. A failed check
 * shows a SuperToastHelper warning, and for a missing login or company registration it asks
 * MainApplication to pop up the login or company register screen instead. Once allowed, the launch
 * tag starts as a launcher intent in a new task from any Context. Every other tag needs an
 * Activity and is started by the private overload with a transition. tagWayAs and the two
 * tagBelongsTo methods classify tags as buyer-side, seller-side or neither.
 */
package com.syrilia.web.enums;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.syrilia.web.R;
import com.syrilia.web.activity.company.CompanyRegisterActivity;
import com.syrilia.web.activity.company.user.OwnerMoreActivity;
import com.syrilia.web.activity.company.user.UserGuideActivity;
import com.syrilia.web.activity.company.user.UserLoginActivity;
import com.syrilia.web.activity.company.user.UserModifyPasswordActivity;
import com.syrilia.web.activity.company.user.UserRegisterActivity;
import com.syrilia.web.activity.debug.DebugActivity;
import com.syrilia.web.activity.delivery.DeliveryOrderForSellerListActivity;
import com.syrilia.web.activity.delivery.DeliveryOrderListActivity;
import com.syrilia.web.activity.index.LaunchActivity;
import com.syrilia.web.activity.index.MainActivity;
import com.syrilia.web.activity.notification.NotificationActivity;
import com.syrilia.web.activity.order.OrderListActivity;
import com.syrilia.web.activity.order.OrderListForSellerActivity;
import com.syrilia.web.activity.purchase.PurchaseOrderForSellerListActivity;
import com.syrilia.web.activity.purchase.PurchaseOrderIntelliCreateActivity;
import com.syrilia.web.activity.purchase.PurchaseOrderListActivity;
import com.syrilia.web.activity.purchase.PurchaseOrderRunningListActivity;
import com.syrilia.web.activity.service.ServiceOrderListActivity;
import com.syrilia.web.activity.track.TrackOrderForSellerListActivity;
import com.syrilia.web.activity.track.TrackOrderListActivity;
import com.syrilia.web.app.MainApplication;
import com.syrilia.web.authority.AuthorityManager;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.util.SuperToastHelper;

public enum EnumActivityTag {
    /**
     * 更多
     */
    TagForOwnerMoreActivity,

    /**
     * These five constants, from here through TagForBuyerTrackListActivity, are the buyer-side
     * tags accepted by tagBelongsToBuyer.
     */
    TagForBuyerPurchaseOrderListActivity,

    TagForBuyerPurchaseOrderIntelliCreateActivity,

    TagForBuyerOrderListActivity,

    TagForBuyerDeliveryListActivity,

    TagForBuyerTrackListActivity,

    /**
     * These four constants, through TagForSellerTrackListActivity, are the only seller-side tags
     * that tagBelongsToSeller accepts.
     */
    TagForSellerPurchaseOrderListActivity,

    TagForSellerOrderListActivity,

    TagForSellerDeliveryListActivity,

    TagForSellerTrackListActivity,

    TagForNotificationActivity,

    TagForServiceOrderListActivity,

    TagForMainActivity,

    TagForUserGuideActivity,

    /**
     * This tag is in neither the buyer set nor the seller set, so tagWayAs gives WAY_AS_NONE for
     * it.
     */
    TagForPurchaseOrderRunningListActivity,

    /**
     * 启动的活动
     */
    TagForLaunchActivity,

    /**
     * 联系我们
     */
    TagForContactUs,

    /**
     * 用户注册页
     */
    TagForUserRegisterActivity,

    /**
     * 用户登录页
     */
    TagForUserLoginActivity,

    /**
     * 修改密码
     */
    TagForUserModifyPasswordActivity,

    /**
     * 企业注册页
     */
    TagForCompanyRegisterActivity,

    /**
     * 调试界面
     */
    TagForDebugActivity,

    /**
     * The semicolon ends the constant list so methods can follow. A new constant needs a case in
     * the private jumpToActivity switch, because that switch has no default and would otherwise
     * open nothing.
     */
    ;

    /**
     * 活动标签表示的身份(买方、卖方或无)
     */
    public int tagWayAs() {
        // Buyer is tested first, then seller. For example, TagForSellerOrderListActivity fails
        // tagBelongsToBuyer, passes tagBelongsToSeller and yields EnumWayAs.WAY_AS_SELLER, while
        // TagForMainActivity fails both and yields WAY_AS_NONE. The two sets share no constant, so
        // the test order changes no result.
        return tagBelongsToBuyer() ? EnumWayAs.WAY_AS_BUYER : tagBelongsToSeller() ? EnumWayAs.WAY_AS_SELLER : EnumWayAs.WAY_AS_NONE;
    }

    public boolean tagBelongsToSeller() {
        // Only the four seller list tags match. Every other constant leaves the switch, which has
        // no default, and returns false.
        switch (this) {
            case TagForSellerPurchaseOrderListActivity:
            case TagForSellerOrderListActivity:
            case TagForSellerDeliveryListActivity:
            case TagForSellerTrackListActivity:
                return true;
        }
        return false;
    }

    public boolean tagBelongsToBuyer() {
        // Matches the five buyer tags, including the intelligent purchase order creation screen.
        // Every other tag returns false.
        switch (this) {
            case TagForBuyerPurchaseOrderListActivity:
            case TagForBuyerPurchaseOrderIntelliCreateActivity:
            case TagForBuyerOrderListActivity:
            case TagForBuyerDeliveryListActivity:
            case TagForBuyerTrackListActivity:
                return true;
        }
        return false;
    }

    /**
     * Entry point for navigation. currentContext supplies both the warning strings and the starter
     * of the target, so it must not be null. A blocked jump returns quietly after a toast, and the
     * requested tag is not handed to the redirected screen.
     */
    public void jumpToActivity(Context currentContext) {
        // Tags that AuthorityManager marks as common skip the whole gate. Every other tag must
        // pass these checks in order: logged in; then, unless the tag is common for logged-in
        // users, a registered company and the tag's own permission.
        if (!AuthorityManager.getInstance().isCommonActivityTag(this)) {
            //是否登录
            if (!UserInfo.isUserLogin()) {
                // Not logged in: warn and ask MainApplication to show the login screen in place of
                // the requested one.
                SuperToastHelper.w(currentContext.getString(R.string.authorization_not_login_user));
                MainApplication.getMainApplication().popUpActivity(EnumActivityTag.TagForUserLoginActivity);
                return;
            }

            // Tags that are common to any logged-in user stop the gate here and skip the company
            // and permission checks.
            if (!AuthorityManager.getInstance().isCommonActivityTagLogin(this)) {
                //是否注册企业
                if (!UserInfo.isCompanyRegister()) {
                    // No registered company: warn and redirect to company registration.
                    SuperToastHelper.w(currentContext.getString(R.string.authorization_not_register_company));
                    MainApplication.getMainApplication().popUpActivity(EnumActivityTag.TagForCompanyRegisterActivity);
                    return;
                }

                // Last check: the user's permissions must include this tag. On failure only a
                // read/write warning is shown, with no redirect and no screen opened.
                if (!AuthorityManager.getInstance().haveActivityTag(this)) {
                    SuperToastHelper.w(currentContext.getString(R.string.authorization_not_read_nor_write));
                    return;
                }
            }
        }

        switch (this) {
            // The launch screen is started as the app's launcher entry, using the main action and
            // the launcher category. FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context such as
            // the application context start it, where startActivity would otherwise throw.
            // setFlags replaces any flags set before.
            case TagForLaunchActivity: {
                Intent intent = new Intent();
                intent.setClass(currentContext, LaunchActivity.class);
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                currentContext.startActivity(intent);
                break;
            }
            // Every other tag needs an Activity for overridePendingTransition. When currentContext
            // is not an Activity, the call does nothing and shows no toast.
            default: {
                if (currentContext instanceof Activity) {
                    Activity activity = (Activity) currentContext;
                    // Because activity has the static type Activity, this resolves to the private
                    // overload. Passing the Context-typed variable instead would call this method
                    // again and recurse without end.
                    jumpToActivity(activity);
                }
                break;
            }
        }
    }

    /**
     * Builds an explicit intent for the tag, starts it from currentActivity and then replaces the
     * default transition. TagForLaunchActivity has no case here because the public method handles
     * it before dispatching, so it would be ignored if passed in.
     */
    private void jumpToActivity(Activity currentActivity) {
        switch (this) {
            case TagForSellerPurchaseOrderListActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, PurchaseOrderForSellerListActivity.class);
                // The tag itself goes in under "activityTagKey". Enums are Serializable, so this
                // resolves to putExtra(String, Serializable) and the target can read back which
                // tag opened it. Only the buyer and seller list tags, the running list, the main
                // screen and the user guide get this extra.
                intent.putExtra("activityTagKey", this);
                currentActivity.startActivity(intent);
                // fade animates the incoming screen and hold the outgoing one. The call must come
                // right after startActivity to take effect.
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }
            case TagForSellerOrderListActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, OrderListForSellerActivity.class);
                intent.putExtra("activityTagKey", this);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }
            case TagForSellerDeliveryListActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, DeliveryOrderForSellerListActivity.class);
                intent.putExtra("activityTagKey", this);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }
            case TagForSellerTrackListActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, TrackOrderForSellerListActivity.class);
                intent.putExtra("activityTagKey", this);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }
            case TagForBuyerPurchaseOrderListActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, PurchaseOrderListActivity.class);
                intent.putExtra("activityTagKey", this);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }
            case TagForBuyerPurchaseOrderIntelliCreateActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, PurchaseOrderIntelliCreateActivity.class);
                intent.putExtra("activityTagKey", this);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }
            case TagForBuyerOrderListActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, OrderListActivity.class);
                intent.putExtra("activityTagKey", this);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }
            case TagForBuyerDeliveryListActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, DeliveryOrderListActivity.class);
                intent.putExtra("activityTagKey", this);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }
            case TagForBuyerTrackListActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, TrackOrderListActivity.class);
                intent.putExtra("activityTagKey", this);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }
            // This screen and the ones below it without a putExtra call receive no activityTagKey
            // extra.
            case TagForOwnerMoreActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, OwnerMoreActivity.class);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }
            case TagForNotificationActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, NotificationActivity.class);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }
            case TagForServiceOrderListActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, ServiceOrderListActivity.class);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }
            case TagForContactUs: {
                // ACTION_CALL places the call at once instead of opening the dialer. It needs the
                // CALL_PHONE permission granted at runtime, or startActivity throws a
                // SecurityException.
                Uri uri = Uri.parse("tel:4000000000");
                Intent mIntent = new Intent(Intent.ACTION_CALL);
                mIntent.setData(uri);
                currentActivity.startActivity(mIntent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }
            case TagForUserRegisterActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, UserRegisterActivity.class);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }

            case TagForUserLoginActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, UserLoginActivity.class);
                currentActivity.startActivity(intent);
                // The login screen slides in from the bottom, while every other screen here fades
                // in.
                currentActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.hold);
                break;
            }
            case TagForUserModifyPasswordActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, UserModifyPasswordActivity.class);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }

            case TagForCompanyRegisterActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, CompanyRegisterActivity.class);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }
            case TagForPurchaseOrderRunningListActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, PurchaseOrderRunningListActivity.class);
                intent.putExtra("activityTagKey", this);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }
            case TagForMainActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, MainActivity.class);
                intent.putExtra("activityTagKey", this);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }
            case TagForUserGuideActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, UserGuideActivity.class);
                intent.putExtra("activityTagKey", this);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }
            case TagForDebugActivity: {
                Intent intent = new Intent();
                intent.setClass(currentActivity, DebugActivity.class);
                currentActivity.startActivity(intent);
                currentActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                break;
            }
        }
    }

}
