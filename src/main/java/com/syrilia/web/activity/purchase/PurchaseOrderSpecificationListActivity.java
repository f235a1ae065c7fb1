/*
 * Shows the paged list of specification documents for one purchase order and opens the one the
 * user taps. The order id comes from the launching intent and is sent with each page request to
 * the specification network service. Each page of results is wrapped in list cells and handed to
 * the base list activity. A tap is matched against a table of known file extensions. A known type
 * is downloaded to external storage and opened in an outside viewer; any other type opens its path
 * in the in-app web view.
 */
package com.syrilia.web.activity.purchase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.syrilia.web.R;
import com.syrilia.web.app.APIConfigs;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.PurchaseOrderSpecification;
import com.syrilia.web.service.entity.AjaxPageData;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxPageDataHandler;
import com.syrilia.web.service.network.PurchaseOrderSpecificationNetworkService;
import com.syrilia.web.tablecell.U_PurchaseOrderSpecificationItem;
import com.syrilia.web.util.LogHelper;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.U_BaseListActivity;
import com.syrilia.web.widget.U_BaseWebActivity;

import java.io.File;
import java.util.List;

public class PurchaseOrderSpecificationListActivity extends U_BaseListActivity {

	private long purchaseOrderID;
	private PurchaseOrderSpecificationNetworkService purchaseOrderSpecificationNetworkService = new PurchaseOrderSpecificationNetworkService(
			this);

	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so the id is already set if the base class starts a page
		// load during its own setup.
		purchaseOrderID = BundleKeyConfig.get(getIntent().getExtras(), "purchaseOrderID");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_purchase_specification_list);
		onInitView();
	}

	@Override
	protected void onInitView() {
		super.onInitView();
		refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Looks up the tapped cell by the row id, not by position.
				final U_PurchaseOrderSpecificationItem purchaseOrderSpecificationItem = (U_PurchaseOrderSpecificationItem) commonAdapter
						.getItem((int) id);
				String[] fileExtArray = hostActivity.getResources().getStringArray(R.array.file_ext_array);
				final String[] fileTypeArray = hostActivity.getResources().getStringArray(R.array.file_type_array);
				// Index into both resource arrays, or -1 when the upload type matches no known
				// extension; the loop does not break, so a duplicated extension resolves to its
				// last index.
				int fileType = -1;
				for (int i = 0; i < fileExtArray.length; i++) {
					if (fileExtArray[i].equals(purchaseOrderSpecificationItem.getData().uploadType)) {
						fileType = i;
					}
				}
				// Copied into a final local so the anonymous download callback can capture it.
				final int fileTypeIndexFixed = fileType;
				// No matching extension: show documentsFilePath in the in-app web view with a
				// fixed title instead of downloading it.
				if (fileTypeIndexFixed == -1) {
					Intent intent = new Intent();
					intent.setClass(hostActivity, U_BaseWebActivity.class);
					intent.putExtra("urlKey", purchaseOrderSpecificationItem.getData().documentsFilePath);
					intent.putExtra("urlTitleKey",
							hostActivity.getString(R.string.purchase_bidding_specification_details));
					hostActivity.startActivity(intent);
					hostActivity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				}
				else {
					// Saved under the last path segment of documentsOldName, at the root of
					// external storage; for example "docs/spec.pdf" becomes "spec.pdf".
					File cacheFile = new File(Environment.getExternalStorageDirectory(),
							new File(purchaseOrderSpecificationItem.getData().documentsOldName).getName());
					aq.download(purchaseOrderSpecificationItem.getData().documentsFilePath, cacheFile,
							new AjaxCallback<File>() {

								public void callback(String url, File file, AjaxStatus status) {
									// A null file means the download failed.
									if (file != null) {
										try {
											Intent intent = new Intent(Intent.ACTION_VIEW);
											intent.addCategory(Intent.CATEGORY_DEFAULT);
											intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
											Uri uri = Uri.fromFile(file);
											// The MIME type sits at the same index in
											// file_type_array as the extension in file_ext_array,
											// so the two arrays must stay aligned.
											intent.setDataAndType(uri, fileTypeArray[fileTypeIndexFixed]);
											hostActivity.startActivity(intent);
											hostActivity.overridePendingTransition(R.anim.in_from_right,
													R.anim.out_to_left);
										} catch (Exception e) {
											LogHelper.e(e);
											SuperToastHelper.w("说明文档打开失败，请确认是否安装相关文档阅读器");
										}
									}
									else {
										AjaxResult.debugConnectedError();
									}
									// Called on both branches so the base callback always runs.
									super.callback(url, file, status);
								}
							});
				}
			}
		});
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onAppendModel(List<? extends ITableData> datas) {
		// The unchecked cast assumes every element is a PurchaseOrderSpecification; each one is
		// wrapped in a list cell before the base class handles the page.
		List<PurchaseOrderSpecification> purchaseOrderSpecificationList = (List<PurchaseOrderSpecification>) datas;
		for (PurchaseOrderSpecification purchaseOrderSpecification : purchaseOrderSpecificationList) {
			itemList.add(new U_PurchaseOrderSpecificationItem(purchaseOrderSpecification));
		}
		super.onAppendModel(datas);
	}

	@Override
	protected void onGoNextPage() {
		super.onGoNextPage();
		// Runs after super.onGoNextPage, so it reads currentPageIndex only after the base class
		// has run; the result and page data go back through goNextPageDone.
		purchaseOrderSpecificationNetworkService.getSpecificationsList(purchaseOrderID, this.currentPageIndex,
				APIConfigs.API_DATA_PAGE_SIZE, new AjaxPageDataHandler<PurchaseOrderSpecification>() {

					@Override
					public void callback(AjaxResult result, AjaxPageData<PurchaseOrderSpecification> data) {
						goNextPageDone(result, data);
					}
				});
	}

}
