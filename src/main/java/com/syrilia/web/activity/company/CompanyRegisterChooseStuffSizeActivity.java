/*
 * Offers a fixed single-choice list of staff-size ranges and returns the chosen text to the
 * caller. The starting value comes from the bundle. Each tap replaces value and reruns
 * onUpdateModel to re-mark the rows, and save returns value under valueKey. Nothing is loaded from
 * the network: onGoNextPage does nothing, and onInitView shows the success view straight away.
 */
package com.syrilia.web.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.syrilia.web.R;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.SectionCheckedItem;
import com.syrilia.web.util.StringHelper;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.U_BaseListActivity;

public class CompanyRegisterChooseStuffSizeActivity extends U_BaseListActivity {

    /**
     * The chosen range text; it is compared against each item's value, and save returns it.
     */
    private String value = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Read before super.onCreate, so value is already set when onInitView marks the rows.
        value = BundleKeyConfig.get(bundle, "valueKey");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_edit);
        onInitView();
    }

    @Override
    protected void onInitModel() {
        super.onInitModel();
        // The displayed strings are the values themselves, so the returned text is always one of
        // these five.
        itemList.add(new SectionCheckedItem("1-50"));
        itemList.add(new SectionCheckedItem("50-100"));
        itemList.add(new SectionCheckedItem("100-500"));
        itemList.add(new SectionCheckedItem("500-1000"));
        itemList.add(new SectionCheckedItem("1000"));
    }

    @Override
    protected void onUpdateModel(ITableData data, int pos) {
        // Only the item whose value equals value is marked clickable. Example: value "50-100"
        // marks only the second row, and a null or unmatched value marks none. The cast assumes
        // every entry is a SectionCheckedItem, like those added in onInitModel.
        for (int i = 0; i < itemList.size(); i++) {
            SectionCheckedItem item = (SectionCheckedItem) itemList.get(i);
            item.setClickable(item.getValue().equals(value));
        }
        super.onUpdateModel(data, pos);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ITableItem item = (ITableItem) parent.getAdapter().getItem(position);
                if (item instanceof SectionCheckedItem) {
                    SectionCheckedItem checkedItem = (SectionCheckedItem) item;
                    value = checkedItem.getValue();
                    // The null data and position 0 are only passed on to the base class; the marks
                    // depend on value alone.
                    onUpdateModel(null, 0);
                }
            }
        });

        aq.id(R.id.btn_back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        aq.id(R.id.btnSave).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty value is refused before any result is set.
                if (StringHelper.empty(value)) {
                    SuperToastHelper.e("请选择公司规模");
                    return;
                }
                Intent intent = new Intent(CompanyRegisterChooseStuffSizeActivity.this, CompanyRegisterActivity.class);
                intent.putExtra("valueKey", value);
                hostActivity.setResult(Activity.RESULT_OK, intent);
                goBack();
            }
        });

        disableView();
        // Marks the starting value before the list is shown.
        onUpdateModel(null, 0);
        showResultSuccessView();
    }

    @Override
    protected void onGoNextPage() {
    }
}
