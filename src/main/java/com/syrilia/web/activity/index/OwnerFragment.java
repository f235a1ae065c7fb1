/*
 * Fills the account page with the logged-in user's name, company name and company status. It also
 * sets up eight buyer and seller navigation buttons, each enabled with a coloured icon and click
 * handler only when AuthorityManager reports the matching activity tag, and greyed and disabled
 * otherwise. onCreateView inflates the layout and creates fragmentAQuery, then onActivityCreated
 * runs onInitView, which wires the password and more buttons and ends by calling refreshView.
 * refreshView is also called from MainFragmentPagerAdapter when login info changes, so it
 * recomputes every view state from UserInfo and AuthorityManager on each call.
 */
package com.syrilia.web.activity.index;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.activity.company.CompanyDetailsActivity;
import com.syrilia.web.authority.AuthorityManager;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.enums.EnumCompanyState;
import com.syrilia.web.widget.U_BaseFragment;

public class OwnerFragment extends U_BaseFragment {

    @Override
    public void refreshView() {
        super.refreshView();
        // The logged-in branch fills the header; the final local lets the click listener below use
        // the same UserInfo object.
        final UserInfo userInfo = UserInfo.getInstance();
        if (userInfo.hasLogin()) {
            fragmentAQuery.id(R.id.txtUserName).text(userInfo.userName);
            // With no companyStatus, the company name and state views keep whatever text and
            // visibility an earlier refresh left.
            if (userInfo.companyStatus != null) {
                // Code NONE means no registered company: the name is blanked and the state view
                // shows the unregistered label.
                if (userInfo.companyStatus.statusCode == EnumCompanyState.NONE) {
                    fragmentAQuery.id(R.id.txtUserCompanyName).text("");
                    fragmentAQuery.id(R.id.txtUserCompanyState).text(getString(R.string.company_un_register));
                    fragmentAQuery.id(R.id.txtUserCompanyState).visible();
                } else {
                    fragmentAQuery.id(R.id.txtUserCompanyName).text(userInfo.company);
                    fragmentAQuery.id(R.id.txtUserCompanyState).text(userInfo.companyStatus.statusDisplay);
                    // ONLINE hides the state label entirely; every other registered status shows
                    // its statusDisplay text.
                    if (userInfo.companyStatus.statusCode == EnumCompanyState.ONLINE) {
                        fragmentAQuery.id(R.id.txtUserCompanyState).gone();
                    } else {
                        fragmentAQuery.id(R.id.txtUserCompanyState).visible();
                    }
                }
            }

            // The details icon and company area are switched back on here because the logged-out
            // branch hides and disables them.
            fragmentAQuery.id(R.id.userInfoDetailsIco).visible();
            fragmentAQuery.id(R.id.companyArea).enabled(true);
            // The status is read at click time: no status or code 0 opens company registration,
            // any other code opens company details.
            fragmentAQuery.id(R.id.companyArea).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(userInfo.companyStatus == null || userInfo.companyStatus.statusCode == EnumCompanyState.NONE){
                        EnumActivityTag.TagForCompanyRegisterActivity.jumpToActivity(hostActivity);
                    }else{
                        Intent intent = new Intent();
                        intent.setClass(hostActivity, CompanyDetailsActivity.class);
                        hostActivity.startActivity(intent);
                        hostActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
                    }
                }
            });
        } else {
            // Logged out: the text is cleared and the icon is set INVISIBLE, which keeps its
            // layout space. The company area is disabled, so a listener attached in an earlier
            // logged-in refresh receives no clicks.
            fragmentAQuery.id(R.id.txtUserName).text("");
            fragmentAQuery.id(R.id.txtUserCompanyName).text("");
            fragmentAQuery.id(R.id.txtUserCompanyState).text("");
            fragmentAQuery.id(R.id.userInfoDetailsIco).invisible();
            fragmentAQuery.id(R.id.companyArea).enabled(false);
        }

        // The eight permission blocks that follow run whether or not a user is logged in, and each
        // depends only on its own activity tag. When the tag is granted, the button gets the
        // coloured icon, enabled(true) and a click that jumps to that tag's activity. When it is
        // denied, the button gets the _grey icon and enabled(false), leaving any earlier listener
        // attached but unreachable.
        if (AuthorityManager.getInstance().haveActivityTag(EnumActivityTag.TagForBuyerPurchaseOrderListActivity)) {
            changeImg(R.id.buyerNavEnterPurchaseOrder, R.drawable.enter_purchase_order_for_buyer);
            fragmentAQuery.id(R.id.buyerNavEnterPurchaseOrder).enabled(true);
            fragmentAQuery.id(R.id.buyerNavEnterPurchaseOrder).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EnumActivityTag.TagForBuyerPurchaseOrderListActivity.jumpToActivity(hostActivity);
                }
            });
        } else {
            changeImg(R.id.buyerNavEnterPurchaseOrder, R.drawable.enter_purchase_order_for_buyer_grey);
            fragmentAQuery.id(R.id.buyerNavEnterPurchaseOrder).enabled(false);
        }

        // Buyer order list gate; as in every block, the tag checked and the tag jumped to are the
        // same constant.
        if (AuthorityManager.getInstance().haveActivityTag(EnumActivityTag.TagForBuyerOrderListActivity)) {
            changeImg(R.id.buyerNavEnterOrder, R.drawable.enter_order_for_buyer);
            fragmentAQuery.id(R.id.buyerNavEnterOrder).enabled(true);
            fragmentAQuery.id(R.id.buyerNavEnterOrder).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EnumActivityTag.TagForBuyerOrderListActivity.jumpToActivity(hostActivity);
                }
            });
        } else {
            changeImg(R.id.buyerNavEnterOrder, R.drawable.enter_order_for_buyer_grey);
            fragmentAQuery.id(R.id.buyerNavEnterOrder).enabled(false);
        }

        if (AuthorityManager.getInstance().haveActivityTag(EnumActivityTag.TagForBuyerDeliveryListActivity)) {
            changeImg(R.id.buyerNavEnterDeliveryOrder, R.drawable.enter_delivery_order_for_buyer);
            fragmentAQuery.id(R.id.buyerNavEnterDeliveryOrder).enabled(true);
            fragmentAQuery.id(R.id.buyerNavEnterDeliveryOrder).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EnumActivityTag.TagForBuyerDeliveryListActivity.jumpToActivity(hostActivity);
                }
            });
        } else {
            changeImg(R.id.buyerNavEnterDeliveryOrder, R.drawable.enter_delivery_order_for_buyer_grey);
            fragmentAQuery.id(R.id.buyerNavEnterDeliveryOrder).enabled(false);
        }

        if (AuthorityManager.getInstance().haveActivityTag(EnumActivityTag.TagForBuyerTrackListActivity)) {
            changeImg(R.id.buyerNavEnterTrackOrder, R.drawable.enter_track_order_for_buyer);
            fragmentAQuery.id(R.id.buyerNavEnterTrackOrder).enabled(true);
            fragmentAQuery.id(R.id.buyerNavEnterTrackOrder).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EnumActivityTag.TagForBuyerTrackListActivity.jumpToActivity(hostActivity);
                }
            });
        } else {
            changeImg(R.id.buyerNavEnterTrackOrder, R.drawable.enter_track_order_for_buyer_grey);
            fragmentAQuery.id(R.id.buyerNavEnterTrackOrder).enabled(false);
        }

        // The seller buttons mirror the four buyer ones, each gated by its own seller-side tag.
        if (AuthorityManager.getInstance().haveActivityTag(EnumActivityTag.TagForSellerPurchaseOrderListActivity)) {
            changeImg(R.id.sellerNavEnterPurchaseOrder, R.drawable.enter_purchase_order_for_seller);
            fragmentAQuery.id(R.id.sellerNavEnterPurchaseOrder).enabled(true);
            fragmentAQuery.id(R.id.sellerNavEnterPurchaseOrder).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EnumActivityTag.TagForSellerPurchaseOrderListActivity.jumpToActivity(hostActivity);
                }
            });
        } else {
            changeImg(R.id.sellerNavEnterPurchaseOrder, R.drawable.enter_purchase_order_for_seller_grey);
            fragmentAQuery.id(R.id.sellerNavEnterPurchaseOrder).enabled(false);
        }

        if (AuthorityManager.getInstance().haveActivityTag(EnumActivityTag.TagForSellerOrderListActivity)) {
            changeImg(R.id.sellerNavEnterOrder, R.drawable.enter_order_for_seller);
            fragmentAQuery.id(R.id.sellerNavEnterOrder).enabled(true);
            fragmentAQuery.id(R.id.sellerNavEnterOrder).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EnumActivityTag.TagForSellerOrderListActivity.jumpToActivity(hostActivity);
                }
            });
        } else {
            changeImg(R.id.sellerNavEnterOrder, R.drawable.enter_order_for_seller_grey);
            fragmentAQuery.id(R.id.sellerNavEnterOrder).enabled(false);
        }

        if (AuthorityManager.getInstance().haveActivityTag(EnumActivityTag.TagForSellerDeliveryListActivity)) {
            changeImg(R.id.sellerNavEnterDeliveryOrder, R.drawable.enter_delivery_order_for_seller);
            fragmentAQuery.id(R.id.sellerNavEnterDeliveryOrder).enabled(true);
            fragmentAQuery.id(R.id.sellerNavEnterDeliveryOrder).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EnumActivityTag.TagForSellerDeliveryListActivity.jumpToActivity(hostActivity);
                }
            });
        } else {
            changeImg(R.id.sellerNavEnterDeliveryOrder, R.drawable.enter_delivery_order_for_seller_grey);
            fragmentAQuery.id(R.id.sellerNavEnterDeliveryOrder).enabled(false);
        }

        if (AuthorityManager.getInstance().haveActivityTag(EnumActivityTag.TagForSellerTrackListActivity)) {
            changeImg(R.id.sellerNavEnterTrackOrder, R.drawable.enter_track_order_for_seller);
            fragmentAQuery.id(R.id.sellerNavEnterTrackOrder).enabled(true);
            fragmentAQuery.id(R.id.sellerNavEnterTrackOrder).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EnumActivityTag.TagForSellerTrackListActivity.jumpToActivity(hostActivity);
                }
            });
        } else {
            changeImg(R.id.sellerNavEnterTrackOrder, R.drawable.enter_track_order_for_seller_grey);
            fragmentAQuery.id(R.id.sellerNavEnterTrackOrder).enabled(false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root element's layout_ attributes are not
        // resolved against the container.
        View view = inflater.inflate(R.layout.fragment_owner, null);
        // fragmentAQuery must be set here because onInitView and refreshView find every view
        // through it.
        fragmentAQuery = new AQuery(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Initialisation waits for onActivityCreated, by which point the view from onCreateView
        // exists and the fragment is attached to its activity.
        onInitView();
    }

    // <editor-fold defaultstate="collapsed" desc="onInitView">
    @Override
    protected void onInitView() {
        super.onInitView();


        // These two buttons do not depend on login or permissions, so they are wired once here
        // rather than in refreshView.
        fragmentAQuery.id(R.id.btnOwnerModifyPwd).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnumActivityTag.TagForUserModifyPasswordActivity.jumpToActivity(hostActivity);
            }
        });

        fragmentAQuery.id(R.id.btnOwnerMore).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnumActivityTag.TagForOwnerMoreActivity.jumpToActivity(hostActivity);
            }
        });

        // Draws the initial login and permission state; later updates arrive through
        // MainFragmentPagerAdapter.refreshView.
        refreshView();
    }
    // </editor-fold>

    // Sets the given drawable as the top compound drawable of the button
    private void changeImg(int id, int icoId) {
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first; without setBounds the icon would keep empty bounds and not appear.
        Drawable drawable = hostActivity.getResources().getDrawable(icoId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // getButton casts the found view to Button, so id must name a Button or a subclass; the
        // other three sides are cleared.
        fragmentAQuery.id(id).getButton().setCompoundDrawables(null, drawable, null, null);
    }
}
