/*
 * Collects the parameter names sent in API requests and the field names read from API responses,
 * grouped by business area, plus the API root address and a page size. All members are static; the
 * root address is the only one not final, and the page size is the only one that is not a String.
 * Callers build requests and parse replies with these names, so a wire name is changed here in one
 * place.
 */
package com.syrilia.web.app;

public class APIConfigs
{
	/**
	 * Not final, so it can be reassigned at run time; Environment keeps its own final copy of the
	 * root, and the two are not linked, so changing one leaves the other as it was.
	 */
	public static String API_URL_ROOT = "https://app.tradeplatform.example/v2";

	public static final String API_REQUEST_KEY_TOKEN = "token";

	public static final String API_REQUEST_KEY_SIGN = "sign";

	public static final String API_REQUEST_KEY_CLIENT_ID = "clientId";

	public static final String API_REQUEST_KEY_CLIENT_TYPE = "clientType";

	public static final String API_REQUEST_KEY_FORMAT = "format";

	public static final String API_REQUEST_KEY_MULTI_BYTE = "multipart";

	/**
	 * These two name fields read from a reply, not parameters sent with a request.
	 */
	public static final String API_RESPONSE_KEY_DATA_RESULT = "result";
	public static final String API_RESPONSE_KEY_DATA = "data";

	// request data
	public static final String API_REQUEST_KEY_AREA_CODE = "areaId";
	/**
	 * Differs from the areaId key above only in letter case; JSON and form keys are case
	 * sensitive, so the two are not interchangeable.
	 */
	public static final String API_REQUEST_KEY_SINGLE_AREA_CODE = "areaID";
	public static final String API_REQUEST_KEY_COMPANY_ID = "companyId";
	public static final String API_REQUEST_KEY_DEVICE_ID = "deviceId";
	/**
	 * Named for the device id, but its wire name is simply key.
	 */
	public static final String API_REQUEST_KEY_DEVICE_ID_AES = "key";
	public static final String API_REQUEST_KEY_VERSION_CODE = "versionCode";

	// user
	public static final String API_REQUEST_KEY_USER_PWD = "userPassword";
	public static final String API_REQUEST_KEY_USER_NAME = "userName";
	public static final String API_REQUEST_KEY_USER_ID = "userID";
	public static final String API_REQUEST_KEY_USER_ROLE = "userRole";
	public static final String API_REQUEST_KEY_USER_OLD_PWD = "oldPassword";
	public static final String API_REQUEST_KEY_USER_NEW_PWD = "newPassword";
	public static final String API_REQUEST_KEY_USER_TRUE_NAME = "userTrueName";
	public static final String API_REQUEST_KEY_USER_SECURITY_CODE = "userSecurityCode";
	public static final String API_REQUEST_KEY_USER_COMPANY_REGISTER_INFO = "companyRegisterInfo";


	public static final String API_REQUEST_KEY_FLAG_BUYER = "buyer";

	// page
	public static final String API_REQUEST_KEY_TIME_SPAN = "timeSpan";
	/**
	 * pageNo, pageSize and startID have the same values here and in the response group below, yet
	 * the request and response constants are separate, so changing one does not change the other.
	 */
	public static final String API_REQUEST_KEY_PAGE_INDEX = "pageNo";
	public static final String API_REQUEST_KEY_PAGE_SIZE = "pageSize";
	/**
	 * count is a parameter name distinct from pageSize.
	 */
	public static final String API_REQUEST_KEY_SIZE = "count";
	public static final String API_REQUEST_KEY_PAGE_START_ID = "startID";

	public static final String API_REQUEST_KEY_VALUE = "keyValue";

	// response data
	public static final String API_RESPONSE_KEY_PAGE_INDEX = "pageNo";
	public static final String API_RESPONSE_KEY_PAGE_SIZE = "pageSize";
	public static final String API_RESPONSE_KEY_PAGE_START_ID = "startID";
	/**
	 * nextID exists only as a response field; no request constant here carries this value.
	 */
	public static final String API_RESPONSE_KEY_PAGE_NEXT_ID = "nextID";
	/**
	 * totalRows and pageCount are response fields giving totals across all pages.
	 */
	public static final String API_RESPONSE_KEY_PAGE_DATA_SIZE = "totalRows";
	public static final String API_RESPONSE_KEY_PAGE_COUNT = "pageCount";

	// goods
	public static final String API_REQUEST_GOODS_CLASS_PARENT_ID = "goodsClassParentID";
	public static final String API_REQUEST_GOODS_CLASS_ID = "goodsClassID";
	public static final String API_REQUEST_GOODS_ID = "goodsID";
	public static final String API_REQUEST_GOODS_FLAG = "classFlag";

	// purchase order
	public static final String API_REQUEST_KEY_PURCHASE_ID = "purchaseOrderID";
	public static final String API_REQUEST_KEY_PURCHASE_NAME = "purchaseOrderName";
	public static final String API_REQUEST_KEY_PURCHASE_STATE = "purchaseStateCode";
	public static final String API_REQUEST_KEY_SALE_MANAGER = "saleManagerCode";
	public static final String API_REQUEST_KEY_PURCHASE_MANAGER = "purchaseManagerCode";
	public static final String API_REQUEST_KEY_PURCHASE_RANGE_TYPE = "billMatchType";
	public static final String API_REQUEST_KEY_PURCHASE_AUDIO_REMARK_LIST = "purchaseOrderAudioRemark";
	public static final String API_REQUEST_KEY_PURCHASE_MATERIAL_IMAGE_LIST = "purchaseOrderMaterialImage";

	public static final String API_REQUEST_PURCHASE_MATERIAL_ID = "purchaseOrderMaterialID";

	// quote
	public static final String API_REQUEST_KEY_PURCHASE_QUOTE_ID = "quoteInfoID";

	// purchase material quote
	public static final String API_REQUEST_KEY_PURCHASE_MATERIAL_QUOTE_ID = "quoteMaterialID";
	public static final String API_REQUEST_KEY_PURCHASE_MATERIAL_QUOTE_UNIT_PRICE = "unitPrice";
	public static final String API_REQUEST_KEY_PURCHASE_MATERIAL_QUOTE_UNIT_OTHER_REMARK = "otherRemark";
	public static final String API_REQUEST_KEY_PURCHASE_QUOTE_FOR_UPATE = "purchaseOrderQuoteForUpdate";

	// purchae step goods
	public static final String API_REQUEST_KEY_STEP_GOODS_ID = "stepGoodsID";
	public static final String API_REQUEST_KEY_STEP_GOODS_NAME = "stepGoodsName";

	// order
	public static final String API_REQUEST_KEY_ORDER_ID = "orderID";
	public static final String API_REQUEST_KEY_ORDER_STATE = "orderStateCode";
	/**
	 * Despite the _ID suffix in the constant name, the value names a received goods count, not an
	 * id.
	 */
	public static final String API_REQUEST_KEY_STEP_GOODS_RECEIVED_COUNT_ID = "acceptanceGoodsCount";

	// delivery
	public static final String API_REQUEST_KEY_DELIVERY_ID = "dispatchOrderID";
	/**
	 * The constant name mixes case in Delivery unlike its neighbours, and references must use that
	 * exact spelling.
	 */
	public static final String API_REQUEST_KEY_Delivery_STATE = "dispatchStateCode";

	// track
	public static final String API_REQUEST_KEY_TRACK_TITLE_ID = "trackOrderTitle";
	/**
	 * These TRACK_*_ID constants hold title, image and content field names, not ids.
	 */
	public static final String API_REQUEST_KEY_TRACK_IMAGE_ID = "trackOrderImage";
	public static final String API_REQUEST_KEY_TRACK_CONTENT_ID = "trackOrderContent";

	// track content
	public static final String API_REQUEST_KEY_TRACK_ID = "questionID";
	public static final String API_REQUEST_KEY_TRACK_ORDER_STATE = "questionStateCode";
	public static final String API_REQUEST_KEY_TRACK_CONTENT_TYPE = "questionDisposeType";
	public static final String API_REQUEST_KEY_TRACK_CONTENT_TEXT = "questionContent";
	public static final String API_REQUEST_KEY_TRACK_CONTENT_IMAGE = "questionContentImage";

	// notification
	public static final String API_REQUEST_KEY_NOTIFY_TYPE = "kind";
	public static final String API_REQUEST_KEY_NOTIFY_STATE = "state";
	public static final String API_REQUEST_KEY_NOTIFY_ID = "notifyID";

	// upload file
	public static final String API_REQUEST_KEY_UPLOAD_FILE_TYPE = "fileUploadKind";
	/**
	 * fileUploadKind names the kind of upload, while file names the uploaded file part itself.
	 */
	public static final String API_REQUEST_KEY_UPLOAD_FILE = "file";

	// quit quote 
	public static final String API_REQUEST_KEY_QUIT_QUIOTE_REASON = "msg";
	
	
	/**
	 * The value is transportationMoney even though the constant is named for delivery money on a
	 * quote.
	 */
	public static final String API_REQUEST_KEY_QUIOTE_DELIVERY_MONEY="transportationMoney";

	// object
	public static final String API_REQUEST_KEY_OBJECT_MAPPER_LIST = "objectMapperList";

	// app
	public static final int API_DATA_PAGE_SIZE = 6;
}
