/*
 * Shows a company's registration details as a read-only table of rows. onGoNextPage fetches a
 * CompanyInfo through AccountNetworkService and passes the result to the base list's
 * goNextPageDone. onAppendModel turns a CompanyInfo into section headers and title/value rows in
 * itemList. The status row is the only row whose clickability is set here, and tapping a clickable
 * TitleInfoItem opens the company registration screen. onCreate must set the layout before it
 * calls onInitView, which attaches that tap handler to refreshListView.
 */
package com.syrilia.web.activity.company;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syrilia.web.R;
import com.syrilia.web.app.InvalidateConfig;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.UserInfo;
import com.syrilia.web.entities.json.CompanyInfo;
import com.syrilia.web.enums.EnumActivityTag;
import com.syrilia.web.enums.EnumCompanyState;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.AccountNetworkService;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.SectionTitleItem;
import com.syrilia.web.tablecell.TitleInfoItem;
import com.syrilia.web.widget.U_BaseListActivity;

public class CompanyDetailsActivity extends U_BaseListActivity {
    private AccountNetworkService accountNetworkService = new AccountNetworkService(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details);
        aq.id(R.id.btn_back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
        // Runs after setContentView, so the views it works on come from this layout.
        onInitView();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items come from the adapter by position. Section headers are not TitleInfoItem,
                // so tapping them does nothing.
                ITableItem item = (ITableItem) parent.getAdapter().getItem(position);
                if (item instanceof TitleInfoItem) {
                    // Clickability is set only on the status row in onAppendModel, where it is off
                    // while the status code is EDIT.
                    if (item.isClickable()) {
                        EnumActivityTag.TagForCompanyRegisterActivity.jumpToActivity(hostActivity);
                    }
                }
            }
        });
    }

    @Override
    protected void onGoNextPage() {
        super.onGoNextPage();
        accountNetworkService.getCompanyInfo(new AjaxObjectDataHandler<CompanyInfo>() {
            @Override
            public void callback(AjaxResult result, CompanyInfo data) {
                goNextPageDone(result, data);
            }
        });
    }

    @Override
    protected void onAppendModel(ITableData data) {
        // With null data no rows are added, but super.onAppendModel still runs with the null.
        if (data != null) {
            // The cast needs the data to be a CompanyInfo, the type fetched in onGoNextPage; any
            // other ITableData type throws ClassCastException.
            final CompanyInfo companyInfo = (CompanyInfo) data;
//          公司信息
            itemList.add(new SectionTitleItem(""));
            String companyState;
            // The status row's label depends on UserInfo.isCompanyRegister() and comes from one of
            // two string resources. The value shown is the server's statusDisplay in either case.
            if (UserInfo.isCompanyRegister()) {
                companyState = getString(R.string.company_modify_state);
            } else {
                companyState = getString(R.string.company_state);
            }
            TitleInfoItem itemState = new TitleInfoItem(companyState, companyInfo.companyStatus.statusDisplay);
            // Example: a statusCode equal to EnumCompanyState.EDIT gives a non-clickable row, so
            // tapping it does not open the registration screen; any other code makes it clickable.
            // companyStatus must be non-null here.
            itemState.setClickable(companyInfo.companyStatus.statusCode == EnumCompanyState.EDIT ? false : true);
            itemList.add(itemState);
//          其他信息
            itemList.add(new SectionTitleItem(""));
            itemList.add(new TitleInfoItem(getString(R.string.company_name), companyInfo.companyName));
            itemList.add(new TitleInfoItem(getString(R.string.company_region), companyInfo.addrArea));
            itemList.add(new TitleInfoItem(getString(R.string.company_address), companyInfo.companyAddress));
//          联系方式
            itemList.add(new SectionTitleItem(""));
            itemList.add(new TitleInfoItem(getString(R.string.company_contact_people), companyInfo.businessContacts));
            itemList.add(new TitleInfoItem(getString(R.string.company_contact_phone), companyInfo.companyPhone));
//          公司详情
            itemList.add(new SectionTitleItem(""));
            // The capital is the only field passed through InvalidateConfig.CheckNullAndFormat;
            // the others are shown exactly as received.
            itemList.add(new TitleInfoItem(getString(R.string.company_register_money), InvalidateConfig.CheckNullAndFormat(companyInfo.registerCapital)));
            itemList.add(new TitleInfoItem(getString(R.string.company_staff_size), companyInfo.staffSize));
            itemList.add(new TitleInfoItem(getString(R.string.company_business_range), companyInfo.operatRange));
        }
        // Rows are appended before the base call, so the base implementation sees the complete
        // list.
        super.onAppendModel(data);
    }
}
