/*
 * Defines the keys used to pass values between screens in a Bundle, plus a get helper that reads
 * one of them with a type chosen by the caller.
 */
package com.syrilia.web.app;

import android.os.Bundle;

public class BundleKeyConfig {
	public static final String GOODS_KEY = "goods";
	
	public static final String DELIVERY_KEY = "deliveryOrder";
	
	public static final String DELIVERY_STEP_GOODS_KEY = "deliveryOrderStepGoods";
	
	public static final String PURCHASE_KEY = "purchaseOrder";
	
	public static final String PURCHASE_QUOTE_KEY = "purchaseOrderQuote";
	
	public static final String TRACK_KEY = "trackOrder";
	
	public static final String ORDER_ID_KEY = "orderID";
	
	public static final String DELIVERY_ID_KEY = "deliveryOrderID";
	
	public static final String TRACK_ID_KEY = "trackOrderID";
	
	public static final String PURCHASE_ID_KEY = "purchaseOrderID";
	
	public static final String PURCHASE_MATERIAL_ID_KEY = "purchaseOrderMaterialID";
	
	public static final String NOTIFY_ID_KEY = "notifyID";
	
	public static final String NOTIFY_BUSINESS_ID_KEY = "businessObjectId";
	
	
	public static final String TITLE_KEY = "titleKey";
	
	public static final String PROVINCE_KEY = "provinceKey";
	
	public static final String CITY_KEY = "cityKey";
	
	public static final String URL_TITLE_KEY = "urlTitleKey";
	
	public static final String URL_KEY = "urlKey";
	
	public static final String AREA_KEY = "area";
	
	public static final String IMAGE_FILE_KEY = "imageFile";
	
	public static final String RANGE_KEY = "rangeKey";
	
	public static final String TIME_KEY = "time";
	
	public static final String ACTIVITY_TAG_KEY = "activityTagKey";
	
	public static final String NOTIFY_STATE_KEY = "notifyState";
	
	public static final String VALUE_KEY = "valueKey";
	
	public static final String VERSION_INFO_KEY= "versionInfo";
	
	public static final String JPUSH_FLAG_KEY= "jpushFlagKey";
	
	public static final String POSITION_KEY= "position";
	
	/**
	 * Returns null when the bundle is null, the key is absent or the stored value is null. The
	 * cast is unchecked, so a type mismatch is not caught here; it throws ClassCastException at
	 * the caller where the result is assigned, for example an Integer stored under a key read into
	 * a String.
	 */
	public static <T> T get(Bundle bundle,String key){
		T rValue=null;
		
		if(bundle!=null&&bundle.keySet()!=null&&bundle.keySet().contains(key)){
			rValue=(T)bundle.get(key);
		}
		
		return rValue;
	}
}
