/*
 * Runs a three-page company registration form. It loads any saved registration to prefill the
 * fields, lets the user change single values, region, staff size and three certificate photos
 * through child activities, and submits everything in one request from the last page. Each page's
 * Next button runs the annotated Saripaar rules, and the page advances or the form is submitted
 * only when the listener callbacks have set validatorFlag. Child results come back through
 * onActivityResult, which writes returned values into the form views. Photo results are uploaded
 * first, and the server's file value goes into the matching file text view. The success and
 * failure hooks tell a load, an upload and a submit apart by result type and by whether
 * tempImageFile is set.
 */
package com.syrilia.web.activity.company;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.mobsandgeeks.saripaar.annotation.TextRule;
import com.syrilia.web.R;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.app.MainApplication;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.json.Area;
import com.syrilia.web.entities.json.CompanyRegisterInfo;
import com.syrilia.web.entities.json.EmptyObject;
import com.syrilia.web.entities.json.SingleObject;
import com.syrilia.web.enums.EnumFileBelongs;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.AccountNetworkService;
import com.syrilia.web.util.CollectionHelper;
import com.syrilia.web.util.CommonHelper;
import com.syrilia.web.util.ImageHelper;
import com.syrilia.web.util.StringHelper;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.U_BaseActivity;

import java.io.File;
import java.util.List;

/**
 * The activity is its own validation listener, so each validate() call ends in
 * onValidationSucceeded or onValidationFailed, and those are the only writers of validatorFlag.
 */
public class CompanyRegisterActivity extends U_BaseActivity implements Validator.ValidationListener {

    /**
     * Page container ids in display order. pageIndex indexes this array, so it stays within 0 to
     * 2.
     */
    private int[] pageResouceId = new int[]{R.id.pageCompanyInfo,
            R.id.pageCompanyLicense, R.id.pageCompanyOtherInfo};
    private int pageIndex = 0;

    /**
     * The order values set the sequence in which the rules are checked, running from the name
     * through to the business range.
     */
    @Required(order = 1, message = "请输入单位名称")
    private TextView companyName;
    @Required(order = 2, message = "请选择区域")
    private TextView companyRegion;
    @Required(order = 3, message = "请选择详细地址")
    private TextView companyAddress;
    @Required(order = 4, message = "请输入联系人")
    private TextView companyContactPeople;
    @Required(order = 5, message = "请输入电话")
    private TextView companyContactPhone;
    /**
     * minLength and maxLength are both 15, so only a value of exactly 15 characters passes.
     */
    @Required(order = 6, message = "请输入营业执照注册号")
    @TextRule(order = 7, message = "请输入15位的营业执照注册号", minLength = 15, maxLength = 15)
    private TextView companyLicenseCode;

    /**
     * This view holds the value returned by the upload, or the stored value from a loaded record.
     * The rule therefore passes only once a photo has been uploaded or loaded.
     */
    @Required(order = 8, message = "请上传营业执照照片")
    private TextView companyLicenseImgFile;
    @Required(order = 9, message = "请输入组织机构代码")
    @TextRule(order = 10, message = "请输入9位的组织机构代码，并以-分割", minLength = 10, maxLength = 10)
    private TextView companyOrganizeCode;
    @Required(order = 11, message = "请上传组织机构照片")
    private TextView companyOrganizeImgFile;
    @Required(order = 12, message = "请输入税务登记证号")
    @TextRule(order = 13, message = "请输入15位的税务登记证号", minLength = 15, maxLength = 15)
    private TextView companyTaxRegisterCode;
    @Required(order = 14, message = "请上传税务登记证照片")
    private TextView companyTaxRegisterImgFile;

    @Required(order = 15, message = "请输入注册资金")
    private TextView companyRegisterMoney;
    @Required(order = 16, message = "请选择人员规模")
    private TextView companyStaffSize;
    @Required(order = 17, message = "请输入经营范围")
    private EditText companyBusinessRange;

    private Validator validator;
    /**
     * Never reset before validate(). Its value after a call comes only from whichever listener
     * callback that call triggered.
     */
    private boolean validatorFlag;

    private AccountNetworkService accountNetworkService = new AccountNetworkService(this);

    /**
     * Photo slot being picked: 0 is the license, 1 the organization certificate, 2 the tax
     * certificate, and -1 means none yet. It is set by the photo buttons and never reset, so it
     * keeps pointing at the last slot chosen.
     */
    private int currentImageIndex = -1;
    private int imageArraySize = 3;
    /**
     * One Uri per photo slot. It is filled with a default Uri before the picker opens and is read
     * back for file-style results.
     */
    private Uri[] imageUriArray = new Uri[imageArraySize];
    private int[] imageResouceIdArray = new int[]{R.id.companyLicenseImg,
            R.id.companyOrganizeImg, R.id.companyTaxRegisterImg};
    /**
     * Parallel to imageResouceIdArray: index i names the preview image and the file text view of
     * the same slot.
     */
    private int[] imageFileResouceIdArray = new int[]{R.id.companyLicenseImgFile,
            R.id.companyOrganizeImgFile, R.id.companyTaxRegisterImgFile};
    /**
     * Non-null only from the moment a picked photo is accepted until startGettingModelDone clears
     * it. The failure hooks use this to detect an upload.
     */
    private File tempImageFile;

    //上传地址id
    private Area area;

    /**
     * Region ids sent to the area chooser so it can preselect the current region. They stay 0
     * until a chooser result arrives.
     */
    private int provinceAreaId = 0;
    private int cityAreaId = 0;
    private int rangeAreaId = 0;

    /**
     * The four singleEdit arrays are parallel, with eight entries each. Entry i pairs an edit
     * button, its value view, its screen title and its request code.
     */
    final int[] singleEditAreaButtonResouceId = new int[]{
            R.id.btnChangeCompanyName, R.id.btnChangeCompanyAddress,
            R.id.btnChangeCompanyContactPeople, R.id.btnChangeCompanyContactPhone,
            R.id.btnChangeCompanyLicenseCode, R.id.btnChangeCompanyOrganizeCode,
            R.id.btnChangeCompanyTaxRegisterCode, R.id.btnChangeCompanyRegisterMoney};

    final int[] singleEditValueResouceId = new int[]{
            R.id.companyName, R.id.companyAddress,
            R.id.companyContactPeople, R.id.companyContactPhone,
            R.id.companyLicenseCode, R.id.companyOrganizeCode,
            R.id.companyTaxRegisterCode, R.id.companyRegisterMoney};

    final int[] singleEditLabelResouceId = new int[]{
            R.string.company_name, R.string.company_address,
            R.string.company_contact_people, R.string.company_contact_phone,
            R.string.company_license_code, R.string.company_organize_code,
            R.string.company_tax_register_code, R.string.company_register_money};

    /**
     * All these codes are 3 or higher, so they never match the 0 and 1 that onActivityResult
     * treats as photo results.
     */
    final int[] singleEditRequestCode = new int[]{
            EnumRequestCode.REQUEST_COMPANY_NAME, EnumRequestCode.REQUEST_ADDRESS, EnumRequestCode.REQUEST_CONTACT_PEOPLE,
            EnumRequestCode.REQUEST_CONTACT_PHONE, EnumRequestCode.REQUEST_LICENSE_CODE, EnumRequestCode.REQUEST_ORGNIZE_CODE,
            EnumRequestCode.REQUEST_REGISTER_CODE, EnumRequestCode.REQUEST_REGISTER_MONEY};

    /**
     * Request codes 3 to 10 are for the single-value editors, 11 is for staff size and 12 is for
     * the area chooser.
     */
    private static class EnumRequestCode {
        private static final int REQUEST_COMPANY_NAME = 3;
        private static final int REQUEST_ADDRESS = 4;
        private static final int REQUEST_CONTACT_PEOPLE = 5;
        private static final int REQUEST_CONTACT_PHONE = 6;
        private static final int REQUEST_LICENSE_CODE = 7;
        private static final int REQUEST_ORGNIZE_CODE = 8;
        private static final int REQUEST_REGISTER_CODE = 9;
        private static final int REQUEST_REGISTER_MONEY = 10;
        private static final int REQUEST_STAFF_SIZE = 11;
        private static final int REQUEST_CHOOSE_AREA = 12;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_company_register);

        onInitView();
    }

    @Override
    protected void onStartGettingModel() {
        super.onStartGettingModel();
        // Loads the saved registration, with saveMode false. The result arrives in
        // onStartGettingModelSuccess(ITableData).
        accountNetworkService.getCompanyRegisterInfo(new AjaxObjectDataHandler<CompanyRegisterInfo>() {
            @Override
            public void callback(AjaxResult ajaxResult, CompanyRegisterInfo companyRegisterInfo) {
                startGettingModelDone(ajaxResult, false, companyRegisterInfo);
            }
        });
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        validator = new Validator(this);
        validator.setValidationListener(this);

        // The annotated fields must be bound to their views before any validate() call, because
        // the rules read these fields.
        companyName = aq.id(R.id.companyName).getTextView();
        companyRegion = aq.id(R.id.companyRegion).getTextView();
        companyAddress = aq.id(R.id.companyAddress).getTextView();

        companyContactPeople = aq.id(R.id.companyContactPeople).getTextView();
        companyContactPhone = aq.id(R.id.companyContactPhone).getTextView();
        companyLicenseCode = aq.id(R.id.companyLicenseCode).getTextView();

        companyLicenseImgFile = aq.id(R.id.companyLicenseImgFile).getTextView();
        companyOrganizeCode = aq.id(R.id.companyOrganizeCode).getTextView();
        companyOrganizeImgFile = aq.id(R.id.companyOrganizeImgFile).getTextView();
        companyTaxRegisterCode = aq.id(R.id.companyTaxRegisterCode).getTextView();
        companyTaxRegisterImgFile = aq.id(R.id.companyTaxRegisterImgFile).getTextView();

        companyRegisterMoney = aq.id(R.id.companyRegisterMoney).getTextView();
        companyStaffSize = aq.id(R.id.companyStaffSize).getTextView();
        companyBusinessRange = aq.id(R.id.companyBusinessRange).getEditText();

        aq.id(R.id.btnPageCompanyInfoStepNext).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validatorFlag is read straight after validate(), so this relies on validate()
                // calling onValidationSucceeded or onValidationFailed before it returns. The
                // validator skips fields that are not shown, so only the visible page is checked.
                validator.validate();
                if (validatorFlag) {
                    stepNext();
                }
            }
        });
        aq.id(R.id.btnPageCompanyLicenseStepNext).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validator.validate();
                if (validatorFlag) {
                    stepNext();
                }
            }
        });
        aq.id(R.id.btnPageCompanyOtherInfoStepNext).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validator.validate();
                if (validatorFlag) {
                    // Values are read again by view id. These are the same views the fields hold.
                    String companyName = aq.id(R.id.companyName).getText().toString();
                    String companyAddress = aq.id(R.id.companyAddress).getText().toString();
                    String companyContactPeople = aq.id(R.id.companyContactPeople).getText().toString();
                    String companyContactPhone = aq.id(R.id.companyContactPhone).getText().toString();
                    String companyLicenseCode = aq.id(R.id.companyLicenseCode).getText().toString();
                    String companyLicenseImgFile = aq.id(R.id.companyLicenseImgFile).getText().toString();
                    String companyOrganizeCode = aq.id(R.id.companyOrganizeCode).getText().toString();
                    String companyOrganizeImgFile = aq.id(R.id.companyOrganizeImgFile).getText().toString();
                    String companyTaxRegisterCode = aq.id(R.id.companyTaxRegisterCode).getText().toString();
                    String companyTaxRegisterImgFile = aq.id(R.id.companyTaxRegisterImgFile).getText().toString();

                    String companyRegisterMoney = aq.id(R.id.companyRegisterMoney).getText().toString();
                    String companyStaffSize = aq.id(R.id.companyStaffSize).getText().toString();
                    String companyBusinessRange = aq.id(R.id.companyBusinessRange).getText().toString();

                    CompanyRegisterInfo companyRegisterInfo = new CompanyRegisterInfo();
                    companyRegisterInfo.companyName = companyName;
                    // area comes either from a loaded record or from the area chooser.
                    // Concatenating with an empty string sends the id as text.
                    companyRegisterInfo.addrArea = "" + area.id;
                    companyRegisterInfo.companyAddress = companyAddress;
                    companyRegisterInfo.businessContacts = companyContactPeople;
                    companyRegisterInfo.companyPhone = companyContactPhone;

                    companyRegisterInfo.businessNum = companyLicenseCode;
                    companyRegisterInfo.businessRegister = companyLicenseImgFile;
                    companyRegisterInfo.orgNum = companyOrganizeCode;
                    companyRegisterInfo.orgCertificate = companyOrganizeImgFile;
                    companyRegisterInfo.taxRegisterNum = companyTaxRegisterCode;
                    companyRegisterInfo.taxRegister = companyTaxRegisterImgFile;

                    companyRegisterInfo.registerCapital = StringHelper.toDouble(companyRegisterMoney);
                    companyRegisterInfo.staffSize = companyStaffSize;
                    companyRegisterInfo.operatRange = companyBusinessRange;

                    showLoading();
                    // Submits with saveMode true. The EmptyObject result leads
                    // onStartGettingModelSuccess to resync the user info.
                    accountNetworkService.addCompany(companyRegisterInfo, new AjaxObjectDataHandler<EmptyObject>() {
                        @Override
                        public void callback(AjaxResult ajaxResult, EmptyObject empty) {
                            startGettingModelDone(ajaxResult, true, empty);
                        }
                    });
                }
            }
        });

        //单项编辑
        for (int i = 0; i < singleEditAreaButtonResouceId.length; i++) {
            // Holds a per-iteration copy, so each listener uses its own index rather than the loop
            // variable.
            final int index = i;
            aq.id(singleEditAreaButtonResouceId[index]).clicked(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current text is handed to the edit screen. Its result returns under
                    // singleEditRequestCode[index] and is written back into the same view.
                    String value = aq.id(singleEditValueResouceId[index]).getText().toString();
                    Intent intent = new Intent(CompanyRegisterActivity.this, CompanyRegisterSingleEditActivity.class);
                    intent.putExtra("titleKey", getString(singleEditLabelResouceId[index]));
                    intent.putExtra("valueKey", value);
                    hostActivity.startActivityForResult(intent, singleEditRequestCode[index]);
                }
            });
        }

        aq.id(R.id.btnChangeCompanyRegion).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current region ids are passed so the chooser opens on the present selection.
                Intent intent = new Intent(CompanyRegisterActivity.this, CompanyRegisterChooseAreaActivity.class);
                intent.putExtra("provinceKey", provinceAreaId);
                intent.putExtra("cityKey", cityAreaId);
                intent.putExtra("rangeKey", rangeAreaId);
                hostActivity.startActivityForResult(intent, EnumRequestCode.REQUEST_CHOOSE_AREA);
            }
        });
        aq.id(R.id.btnChangeCompanyStaffSize).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String value = aq.id(R.id.companyStaffSize).getText().toString();
                Intent intent = new Intent(CompanyRegisterActivity.this, CompanyRegisterChooseStuffSizeActivity.class);
                intent.putExtra("valueKey", value);
                hostActivity.startActivityForResult(intent, EnumRequestCode.REQUEST_STAFF_SIZE);
            }
        });

        aq.id(R.id.btnChangeCompanyLicenseImg).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slot is recorded before the picker opens, because onActivityResult and the
                // upload hooks use it to know which views to update.
                currentImageIndex = 0;
                showCurrentGalleryActivity();
            }
        });
        aq.id(R.id.btnChangeCompanyOrganizeImg).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageIndex = 1;
                showCurrentGalleryActivity();
            }
        });
        aq.id(R.id.btnChangeCompanyTaxRegisterImg).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentImageIndex = 2;
                showCurrentGalleryActivity();
            }
        });
        // Shows page 0 and hides the other two.
        showPage();
    }

    /**
     * Ignores calls when no valid slot is chosen. Otherwise it stores a fresh default Uri in that
     * slot before launching, and file-style results are later read from this Uri.
     */
    private void showCurrentGalleryActivity() {
        if (currentImageIndex < 0 || currentImageIndex >= imageArraySize) {
            return;
        }

        imageUriArray[currentImageIndex] = CommonHelper.getDefaultUri();
        CommonHelper.showGalleryActivity(this, imageUriArray[currentImageIndex]);
    }

    /**
     * Example: on the last page pageIndex is 2, tryPageIndex is 3, and 3 < 3 is false, so stepNext
     * does nothing.
     */
    private boolean canStepNext() {
        int tryPageIndex = pageIndex + 1;
        return tryPageIndex < pageResouceId.length;
    }

    private boolean canStepPrev() {
        int tryPageIndex = pageIndex - 1;
        return tryPageIndex >= 0;
    }

    private void stepNext() {
        if (!canStepNext()) return;
        pageIndex++;
        showPage();
    }

    private void stepPrev() {
        if (!canStepPrev()) return;
        pageIndex--;
        showPage();
    }

    private void showPage() {
        // The shown page is brought to the front, and the others are set gone so they take no
        // space.
        View view = aq.id(pageResouceId[pageIndex]).getView();
        view.bringToFront();

        for (int index = 0; index < pageResouceId.length; index++) {
            if (index == pageIndex) {
                aq.id(pageResouceId[index]).visible();
            } else {
                aq.id(pageResouceId[index]).gone();
            }
        }
    }

    @Override
    protected void goBack() {
        // Back walks the pages in reverse, from 2 to 1 to 0. Only on the first page does it leave
        // the activity.
        if (canStepPrev()) {
            stepPrev();
        } else {
            super.goBack();
        }
    }

    @Override
    public void onValidationSucceeded() {
        validatorFlag = true;
    }

    @Override
    protected void onStartGettingModelSuccess(ITableData result) {
        super.onStartGettingModelSuccess(result);
        if (result != null) {
            if (result instanceof EmptyObject) {
                MainApplication.getMainApplication().synchronizeUserInfo(this);
            } else {
                if (result instanceof CompanyRegisterInfo) {
                    CompanyRegisterInfo companyRegisterInfo = (CompanyRegisterInfo) result;
                    // An id of 0 means nothing is saved yet, so the form stays empty.
                    if (companyRegisterInfo.id != 0) {
                        aq.id(R.id.companyName).text(companyRegisterInfo.companyName);
                        if (area == null) {
                            area = new Area();
                        }
                        // area is rebuilt from the record, so a submit works without opening the
                        // area chooser.
                        area.id = StringHelper.toInteger(companyRegisterInfo.addrArea);
                        area.displayName = companyRegisterInfo.addrAreaDisplay;
                        aq.id(R.id.companyRegion).text(companyRegisterInfo.addrAreaDisplay);
                        aq.id(R.id.companyAddress).text(companyRegisterInfo.companyAddress);
                        aq.id(R.id.companyContactPeople).text(companyRegisterInfo.businessContacts);
                        aq.id(R.id.companyContactPhone).text(companyRegisterInfo.companyPhone);
                        aq.id(R.id.companyLicenseCode).text(companyRegisterInfo.businessNum);
                        aq.id(R.id.companyLicenseImgFile).text(companyRegisterInfo.businessRegister);
                        // The preview shows the display image while the file text view keeps the
                        // stored value that the submit sends.
                        aq.id(R.id.companyLicenseImg).image(companyRegisterInfo.businessRegisterDisplay);
                        aq.id(R.id.companyOrganizeCode).text(companyRegisterInfo.orgNum);
                        aq.id(R.id.companyOrganizeImgFile).text(companyRegisterInfo.orgCertificate);
                        aq.id(R.id.companyOrganizeImg).image(companyRegisterInfo.orgCertificateDisplay);
                        aq.id(R.id.companyTaxRegisterCode).text(companyRegisterInfo.taxRegisterNum);
                        aq.id(R.id.companyTaxRegisterImgFile).text(companyRegisterInfo.taxRegister);
                        aq.id(R.id.companyTaxRegisterImg).image(companyRegisterInfo.taxRegisterDisplay);

                        aq.id(R.id.companyRegisterMoney).text(StringHelper.fill(companyRegisterInfo.registerCapital));
                        aq.id(R.id.companyStaffSize).text(companyRegisterInfo.staffSize);
                        aq.id(R.id.companyBusinessRange).text(companyRegisterInfo.operatRange);
                    }
                }
            }
        }
    }

    @Override
    public void onValidationFailed(View view, Rule<?> rule) {
        // Shows the failing rule's message. A false flag stops the page change and the submit.
        SuperToastHelper.w(rule.getFailureMessage());
        validatorFlag = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Since currentImageIndex is never reset, every OK result enters this block once a
            // slot has been chosen. For request codes other than 0 and 1, file stays null,
            // tempImageFile is cleared and no upload starts, so the checks below still run.
            if (currentImageIndex >= 0 && currentImageIndex < imageArraySize) {
                File file = null;
                // For code 0, the Uri returned in the intent is resolved to a real file path.
                if (requestCode == 0) { //content://style uri
                    imageUriArray[currentImageIndex] = data.getData();
                    String filePath = ImageHelper.getRealFilePath(this, imageUriArray[currentImageIndex]);
                    file = new File(filePath);
                } else if (requestCode == 1) { //file style uri
                    // For code 1, the intent's data is not read. The file comes from the Uri
                    // stored in the slot before launching.
                    file = new File(imageUriArray[currentImageIndex].getPath());
                }
                tempImageFile = file;
                if (tempImageFile != null) {
                    showLoading();
                    accountNetworkService.uploadFile(tempImageFile, EnumFileBelongs.REGISTER_COMPANY, new AjaxListDataHandler<SingleObject>() {
                        @Override
                        public void callback(AjaxResult ajaxResult, List<SingleObject> singleObjects) {
                            startGettingModelDone(ajaxResult, false, singleObjects);
                        }
                    });
                }
            }

            // The three ids are kept for the next chooser launch, and the returned area object
            // supplies the id sent on submit.
            if (requestCode == EnumRequestCode.REQUEST_CHOOSE_AREA) {
                Bundle bundle = data.getExtras();
                provinceAreaId = BundleKeyConfig.get(bundle, "provinceKey");
                cityAreaId = BundleKeyConfig.get(bundle, "cityKey");
                rangeAreaId = BundleKeyConfig.get(bundle, "rangeKey");

                area = BundleKeyConfig.get(bundle, "valueKey");
                aq.id(R.id.companyRegion).text(area.displayName);
            }

            if (requestCode == EnumRequestCode.REQUEST_STAFF_SIZE) {
                String value = BundleKeyConfig.get(data.getExtras(), "valueKey");
                aq.id(R.id.companyStaffSize).text(value);
            }

            // Maps a single-edit code back to its value view. For example, code 7 matches index 4
            // and fills companyLicenseCode.
            for (int i = 0; i < singleEditRequestCode.length; i++) {
                if (requestCode == singleEditRequestCode[i]) {
                    String value = BundleKeyConfig.get(data.getExtras(), "valueKey");
                    aq.id(singleEditValueResouceId[i]).text(value);
                }
            }

        }
        // The base class receives every result, including non-OK ones.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void startGettingModelDone(AjaxResult ajaxResult, boolean saveMode, List<? extends ITableData> result) {
        // tempImageFile is cleared only after the super call. Any hook run during that call still
        // sees the uploaded file; clearing it first would make the failure hooks skip the slot and
        // the preview get null.
        super.startGettingModelDone(ajaxResult, saveMode, result);
        tempImageFile = null;
    }

    @Override
    protected void onStartGettingModelSuccess(List<? extends ITableData> result) {
        super.onStartGettingModelSuccess(result);
        // Unchecked cast. The only list request here is the upload, whose handler delivers
        // SingleObject items.
        List<SingleObject> singleObjects = (List<SingleObject>) result;
        if (CollectionHelper.haveData(result)) {
            // Shows the local file scaled to a width of 300 and stores the first returned value as
            // the slot's file value.
            aq.id(imageResouceIdArray[currentImageIndex]).image(tempImageFile, 300);
            aq.id(imageFileResouceIdArray[currentImageIndex]).text(singleObjects.get(0).value);
        } else {
            // An empty result clears the slot's text, so its required rule blocks the next step
            // until a retry succeeds.
            SuperToastHelper.w("握手文件路径为空");
            aq.id(imageFileResouceIdArray[currentImageIndex]).text("");
        }
    }

    @Override
    protected void onStartGettingModelFailure() {
        // A failed or broken upload clears the current slot's file text, with the same effect on
        // validation as an empty result. Only an upload has tempImageFile set; a failed load or
        // submit leaves the slots as they are.
        super.onStartGettingModelFailure();
        if (tempImageFile != null)
            aq.id(imageFileResouceIdArray[currentImageIndex]).text("");
    }

    @Override
    protected void onStartGettingModelError() {
        // Same handling as onStartGettingModelFailure: if an upload was in progress, its slot's
        // text is cleared.
        super.onStartGettingModelError();
        if (tempImageFile != null)
            aq.id(imageFileResouceIdArray[currentImageIndex]).text("");
    }
}
