/*
 * Lets the user pick an area from a server-provided hierarchy of up to three levels (province,
 * city, range) and returns the choice to the caller. onStartGettingModel requests the top level
 * with parent id 0. Picking an entry in a level's popup records its id, clears the lower ids and
 * requests that entry's children, which fill the next level through updateCity or updateRange.
 * When a requested child list comes back empty, or a range entry is picked, the last picked area
 * becomes areaLast, the final answer. Save is refused while areaLast is null; otherwise the three
 * ids and areaLast go back in the result intent.
 */
package com.syrilia.web.activity.company;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syrilia.web.R;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.json.Area;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.network.AccountNetworkService;
import com.syrilia.web.util.CollectionHelper;
import com.syrilia.web.util.LogHelper;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.U_BaseActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import pw.h57.popupbuttonlibrary.PopupButton;
import pw.h57.popupbuttonlibrary.adapter.PopupAdapter;

public class CompanyRegisterChooseAreaActivity extends U_BaseActivity {

    private PopupButton btnAreaProvince;
    private PopupButton btnAreaCity;
    private PopupButton btnAreaRange;
    /**
     * The area picked most recently at any level; an empty child list promotes it to areaLast.
     */
    private Area areaTemp;
    /**
     * The area returned on save. It stays null until a pick reaches a level with no children or a
     * range is picked, and each province or city pick resets it to null.
     */
    private Area areaLast;
    private AccountNetworkService accountNetworkService = new AccountNetworkService(this);
    /**
     * Id of the picked area for each level; 0 means no pick at that level, and 0 is also the
     * parent id used to request the top level.
     */
    private int provinceAreaId = 0;
    private int cityAreaId = 0;
    private int rangeAreaId = 0;

    private void chooseProvince(int id) {

    }

    private void chooseCity(int id) {

    }

    private void chooseRange(int id) {

    }

    private void updateProvince(final List<Area> data) {
        if (CollectionHelper.haveData(data)) {
            aq.id(R.id.provinceAreaGap).visible();
            aq.id(R.id.provinceArea).visible();
            // Names are added in the same order as data, so one popup position indexes both lists.
            final List<String> provinceList = new ArrayList<String>();
            for (Area area : data) {
                provinceList.add(area.areaName);
            }
            View levelOneView = LayoutInflater.from(this).inflate(R.layout.popup_list_level_one, null);
            ListView mLevelOneListView = levelOneView.findViewById(R.id.popupLevelOneListView);
            final PopupAdapter popupAdapter = new PopupAdapter(this, R.layout.popup_item, provinceList, R.drawable.normal, R.drawable.press);
            mLevelOneListView.setAdapter(popupAdapter);
            mLevelOneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popupAdapter.setPressPostion(position);
                    popupAdapter.notifyDataSetChanged();
                    btnAreaProvince.setText(provinceList.get(position));
                    btnAreaProvince.hidePopup();

                    // Choosing a province zeroes the city and range ids and drops the final area,
                    // so lower-level picks from an earlier province are not returned with it.
                    areaTemp = data.get(position);
                    provinceAreaId = areaTemp.id;
                    cityAreaId = 0;
                    rangeAreaId = 0;
                    areaLast = null;

                    // The callback's own data parameter shadows the outer list. Only a connected,
                    // successful reply fills the city level; on any other reply the city rows keep
                    // whatever they showed before.
                    accountNetworkService.getChildAreaList(provinceAreaId, new AjaxListDataHandler<Area>() {
                        @Override
                        public void callback(AjaxResult result, List<Area> data) {
                            if (result.connected && result.result) {
                                updateCity(data);
                            }
                        }
                    });
                }
            });
            // Nulling the button's cached popupWindow before setPopupView drops the window kept
            // for this level's earlier list, so a reloaded list replaces it.
            clearPopupWindow(btnAreaProvince);
            btnAreaProvince.setPopupView(levelOneView);

        } else {
            // An empty top level leaves nothing to pick. areaLast takes areaTemp, which is null
            // while nothing has been picked, so save stays refused, and every level row is hidden.
            areaLast = areaTemp;
            aq.id(R.id.provinceAreaGap).gone();
            aq.id(R.id.provinceArea).gone();
            aq.id(R.id.cityAreaGap).gone();
            aq.id(R.id.cityArea).gone();
            aq.id(R.id.rangeAreaGap).gone();
            aq.id(R.id.rangeArea).gone();
        }
    }

    private void updateCity(final List<Area> data) {
        if (CollectionHelper.haveData(data)) {
            // A new city list hides the range rows, because any range list on screen belonged to
            // the previous city.
            aq.id(R.id.cityAreaGap).visible();
            aq.id(R.id.cityArea).visible();
            aq.id(R.id.rangeAreaGap).gone();
            aq.id(R.id.rangeArea).gone();
            final List<String> cityList = new ArrayList<String>();
            for (Area area : data) {
                cityList.add(area.areaName);
            }
            View levelOneView = LayoutInflater.from(this).inflate(R.layout.popup_list_level_one, null);
            ListView mLevelOneListView = levelOneView.findViewById(R.id.popupLevelOneListView);
            final PopupAdapter popupAdapter = new PopupAdapter(this, R.layout.popup_item, cityList, R.drawable.normal, R.drawable.press);
            mLevelOneListView.setAdapter(popupAdapter);
            mLevelOneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popupAdapter.setPressPostion(position);
                    popupAdapter.notifyDataSetChanged();
                    btnAreaCity.setText(cityList.get(position));
                    btnAreaCity.hidePopup();

                    // As with a province, a range picked under an earlier city is dropped.
                    areaTemp = data.get(position);
                    cityAreaId = areaTemp.id;
                    rangeAreaId = 0;
                    areaLast = null;

                    // Same pattern as the province level: the chosen city's id is the parent for
                    // the range request, and only a connected, successful reply calls updateRange.
                    accountNetworkService.getChildAreaList(cityAreaId, new AjaxListDataHandler<Area>() {
                        @Override
                        public void callback(AjaxResult result, List<Area> data) {
                            if (result.connected && result.result) {
                                updateRange(data);
                            }
                        }
                    });
                }
            });
            clearPopupWindow(btnAreaCity);
            btnAreaCity.setPopupView(levelOneView);

        } else {
            // Example: picking a province whose child list is empty makes that province areaLast,
            // with cityAreaId and rangeAreaId left at 0, and hides the city and range rows.
            areaLast = areaTemp;
            aq.id(R.id.cityAreaGap).gone();
            aq.id(R.id.cityArea).gone();
            aq.id(R.id.rangeAreaGap).gone();
            aq.id(R.id.rangeArea).gone();
        }
    }

    private void updateRange(final List<Area> data) {
        if (CollectionHelper.haveData(data)) {
            aq.id(R.id.rangeAreaGap).visible();
            aq.id(R.id.rangeArea).visible();
            final List<String> rangeList = new ArrayList<String>();
            for (Area area : data) {
                rangeList.add(area.areaName);
            }
            View levelOneView = LayoutInflater.from(this).inflate(R.layout.popup_list_level_one, null);
            ListView mLevelOneListView = levelOneView.findViewById(R.id.popupLevelOneListView);
            final PopupAdapter popupAdapter = new PopupAdapter(this, R.layout.popup_item, rangeList, R.drawable.normal, R.drawable.press);
            mLevelOneListView.setAdapter(popupAdapter);
            mLevelOneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popupAdapter.setPressPostion(position);
                    popupAdapter.notifyDataSetChanged();
                    btnAreaRange.setText(rangeList.get(position));
                    btnAreaRange.hidePopup();

                    areaTemp = data.get(position);
                    // Range is the deepest level, so no child request is made and the pick is
                    // final at once.
                    rangeAreaId = areaTemp.id;

                    areaLast = areaTemp;
                }
            });
            clearPopupWindow(btnAreaRange);
            btnAreaRange.setPopupView(levelOneView);

        } else {
            // An empty range list means the picked city is final; it is returned with rangeAreaId
            // 0.
            areaLast = areaTemp;
            aq.id(R.id.rangeAreaGap).gone();
            aq.id(R.id.rangeArea).gone();
        }
    }

    @Override
    protected void onStartGettingModel() {
        super.onStartGettingModel();
        // Parent id 0 asks for the top-level areas. A failed or unconnected reply leaves every
        // level hidden, as onCreate left them.
        accountNetworkService.getChildAreaList(0, new AjaxListDataHandler<Area>() {
            @Override
            public void callback(AjaxResult result, List<Area> data) {
                if (result.connected && result.result) {
                    updateProvince(data);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_register_choose_area);

        // The popup buttons are looked up right after setContentView and before any list arrives,
        // because the update methods and click handlers use them.
        btnAreaProvince = (PopupButton) aq.id(R.id.btnAreaProvince).getView();
        btnAreaCity = (PopupButton) aq.id(R.id.btnAreaCity).getView();
        btnAreaRange = (PopupButton) aq.id(R.id.btnAreaRange).getView();

        aq.id(R.id.btn_back).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });

        aq.id(R.id.btnSave).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null areaLast means no pick has yet reached a level without children.
                if (areaLast == null) {
                    SuperToastHelper.w("请选择地区");
                    return;
                }
                // The extras use the same keys this screen reads from its own bundle, so the
                // caller can pass them straight back in. Area must be Serializable or Parcelable
                // to be put as an extra.
                Intent intent = new Intent(CompanyRegisterChooseAreaActivity.this, CompanyRegisterActivity.class);
                intent.putExtra("provinceKey", provinceAreaId);
                intent.putExtra("cityKey", cityAreaId);
                intent.putExtra("rangeKey", rangeAreaId);
                intent.putExtra("valueKey", areaLast);
                // The result is set before goBack, so it is in place when the screen closes.
                hostActivity.setResult(Activity.RESULT_OK, intent);
                goBack();
            }
        });

        Bundle bundle = getIntent().getExtras();
        // Each value is unboxed into an int. The caller must pass all three keys as integers: a
        // missing key gives a NullPointerException, and another type gives a ClassCastException.
        provinceAreaId = BundleKeyConfig.get(bundle, "provinceKey");
        cityAreaId = BundleKeyConfig.get(bundle, "cityKey");
        rangeAreaId = BundleKeyConfig.get(bundle, "rangeKey");

        // Every level row starts hidden and becomes visible only when its list arrives non-empty.
        aq.id(R.id.provinceAreaGap).gone();
        aq.id(R.id.provinceArea).gone();
        aq.id(R.id.cityAreaGap).gone();
        aq.id(R.id.cityArea).gone();
        aq.id(R.id.rangeAreaGap).gone();
        aq.id(R.id.rangeArea).gone();

        // Called last, after the layout, the buttons and the starting ids are in place, so the
        // first reply can update the rows.
        onStartGettingModel();
    }

    /**
     * 通过反射清除 PopupButton 中缓存的 popupWindow
     *
     * @param popupButton
     */
    private void clearPopupWindow(PopupButton popupButton) {
        // getDeclaredField searches only the runtime class itself, not its superclasses. If the
        // field is absent there, the NoSuchFieldException is caught and logged, and the field is
        // left as it was.
        Class<?> klass = popupButton.getClass();
        try {
            Field field = klass.getDeclaredField("popupWindow");
            field.setAccessible(true);
            field.set(popupButton, null);
        } catch (Exception e) {
            LogHelper.e(e);
        }
    }
}
