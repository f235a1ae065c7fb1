package com.syrilia.web.entities;

public class PurchaseOrderMaterialMatch implements ITableData {

	//0	goodsID	long		公共承接商品id
	//1	goodsName	string		公共承接商品名
	//2	purchaseOrderMaterial	json		物资

    public long goodsID ;
    /**
     * Field meanings follow the table comment above.
     */
    public String goodsName ;
    public PurchaseOrderMaterial purchaseOrderMaterial ;


}
