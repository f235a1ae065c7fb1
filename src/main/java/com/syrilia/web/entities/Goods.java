/*
 * Goods record that writes its own descriptive fields into a list cell through AQuery.
 */
package com.syrilia.web.entities;

import com.androidquery.AQuery;
import com.syrilia.web.R;

public class Goods implements ITableData {

    public long id ;
    public String name ;
    public String model ;
    public String unit ;
    public String imageNumber ;
    public String materialQuality ;
    public String companyName ;
    public String brandName ;
    public String deliveryAddress ;
    public Integer classFlag ;
    /**
     * Sets the text of eight fixed view ids inside whatever view aq currently targets, so the
     * bound layout needs all of those ids; id and classFlag are not shown.
     */
    public void setData(AQuery aq) {
        aq.id(R.id.goodsName).text(name);
        aq.id(R.id.goodsModel).text(model);
        aq.id(R.id.goodsUnit).text(unit);
        aq.id(R.id.goodsImageNumber).text(imageNumber);
        aq.id(R.id.goodsMaterial).text(materialQuality);
        aq.id(R.id.goodsCompanyName).text(companyName);
        aq.id(R.id.goodsBrandName).text(brandName);
        aq.id(R.id.goodsDeliveryAddress).text(deliveryAddress);
    }

}
