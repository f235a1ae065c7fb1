/*
 * Robolectric tests that drive company registration end to end on top of ScreenDriver: log in,
 * fill the three registration pages, then check the Me tab and the company detail list. The
 * registration pages are filled through single-field editors, the area and staff-size pickers, and
 * gallery or camera image picks. The helpers open each child screen with next and hand its result
 * back to the parent with giveBack, as the host would. They wait for network answers with
 * waitUntil. The second test reopens registration for a company that already exists and checks a
 * refusal from the server. The third test checks where the company area leads when the session
 * holds no company status.
 */
package com.syrilia.web.activity.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syrilia.web.R;
import com.syrilia.web.ScreenDriver;
import com.syrilia.web.activity.index.IndexFragment;
import com.syrilia.web.activity.index.MainActivity;
import com.syrilia.web.entities.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.List;

/** J13 register a company (three pages, area, staff size, licence images) and J14 view its profile. */
public class CompanyRegisterActivityTest extends ScreenDriver {

    /**
     * Bytes of a small PNG, written as the picked or photographed image so the app has a real file
     * to decode and upload.
     */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    @Test
    public void newUserRegistersACompanyAndSeesItsProfile() throws IOException {
        MainActivity main = logIn("13800000099", "pass99");
        // The access gate sends a user without a company from a home entry to registration.
        homeEntry(main).performClick();
        // The gate's toast, asking the user to register a company first, is checked before next
        // opens the screen the gate started.
        assertTrue(toasts().contains("请先注册公司"));
        CompanyRegisterActivity reg = next(main);
        // Pressing next on the first page with every field empty must be refused, with the toast
        // asking for the company name.
        reg.findViewById(R.id.btnPageCompanyInfoStepNext).performClick();
        assertTrue(toasts().contains("请输入单位名称"));
        edit(reg, R.id.btnChangeCompanyName, "北京示例机械有限公司");
        edit(reg, R.id.btnChangeCompanyAddress, "中关村大街1号");
        edit(reg, R.id.btnChangeCompanyContactPeople, "李娜");
        edit(reg, R.id.btnChangeCompanyContactPhone, "010-62345678");
        reg.findViewById(R.id.btnChangeCompanyRegion).performClick();
        CompanyRegisterChooseAreaActivity area = next(reg);
        // Another province drops the range picked under the one before.
        pick(area.findViewById(R.id.btnAreaProvince), "江苏");
        pick(area.findViewById(R.id.btnAreaCity), "南京");
        pick(area.findViewById(R.id.btnAreaRange), "鼓楼");
        // Choosing another province clears the city and range picked before, so the save that
        // follows is refused with the toast asking for an area.
        pick(area.findViewById(R.id.btnAreaProvince), "北京");
        area.findViewById(R.id.btnSave).performClick();
        assertTrue(toasts().contains("请选择地区"));
        pick(area.findViewById(R.id.btnAreaCity), "北京市");
        pick(area.findViewById(R.id.btnAreaRange), "朝阳");
        area.findViewById(R.id.btnSave).performClick();
        // The area screen's result carries the three picks back, and the region field shows them
        // joined by spaces.
        giveBack(area, reg);
        assertEquals("北京 北京市 朝阳", text(reg, R.id.companyRegion));
        reg.findViewById(R.id.btnPageCompanyInfoStepNext).performClick();
        // isShown checks visibility up the whole view tree, so this confirms the first page was
        // accepted and the licence page replaced it.
        assertTrue(reg.findViewById(R.id.pageCompanyLicense).isShown());

        edit(reg, R.id.btnChangeCompanyLicenseCode, "110108012345678");
        // The organisation code is typed without a hyphen on purpose; it is refused only after all
        // three images are present.
        edit(reg, R.id.btnChangeCompanyOrganizeCode, "123456789");
        edit(reg, R.id.btnChangeCompanyTaxRegisterCode, "110108123456789");
        reg.findViewById(R.id.btnPageCompanyLicenseStepNext).performClick();
        // With the codes filled but no images, the first check to fail is the one for the business
        // licence photo.
        assertTrue(toasts().contains("请上传营业执照照片"));
        image(reg, R.id.btnChangeCompanyLicenseImg, R.id.companyLicenseImgFile, false);
        // The organisation image goes through the camera route, while the other two use the
        // gallery, so both pick routes are exercised.
        image(reg, R.id.btnChangeCompanyOrganizeImg, R.id.companyOrganizeImgFile, true);
        image(reg, R.id.btnChangeCompanyTaxRegisterImg, R.id.companyTaxRegisterImgFile, false);
        reg.findViewById(R.id.btnPageCompanyLicenseStepNext).performClick();
        // With the images in place, nine digits without a hyphen fail the code format check; the
        // hyphenated form entered next passes.
        assertTrue(toasts().contains("请输入9位的组织机构代码，并以-分割"));
        edit(reg, R.id.btnChangeCompanyOrganizeCode, "12345678-9");
        reg.findViewById(R.id.btnPageCompanyLicenseStepNext).performClick();
        assertTrue(reg.findViewById(R.id.pageCompanyOtherInfo).isShown());

        edit(reg, R.id.btnChangeCompanyRegisterMoney, "500");
        reg.findViewById(R.id.btnChangeCompanyStaffSize).performClick();
        CompanyRegisterChooseStuffSizeActivity size = next(reg);
        // Saving the staff-size screen before any row is tapped is refused.
        size.findViewById(R.id.btnSave).performClick();
        assertTrue(toasts().contains("请选择公司规模"));
        PullToRefreshListView sizes = size.findViewById(R.id.refreshListView);
        // The row index is found from the rows' joined texts, so the size row is located by its
        // label.
        tapRow(sizes, rows(sizes).indexOf("50-100"));
        size.findViewById(R.id.btnSave).performClick();
        giveBack(size, reg);
        reg.findViewById(R.id.btnPageCompanyOtherInfoStepNext).performClick();
        assertTrue(toasts().contains("请输入经营范围"));
        ((EditText) reg.findViewById(R.id.companyBusinessRange)).setText("机械设备销售");
        reg.findViewById(R.id.btnPageCompanyOtherInfoStepNext).performClick();
        // Submitting registers the company; the test waits until the session's company status code
        // becomes 1 before opening the screen that follows.
        waitUntil(() -> UserInfo.getInstance().companyStatus.statusCode == 1);

        MainActivity after = next(reg);
        after.findViewById(R.id.tabOwner).performClick();
        // The Me tab fills its company fields from a network answer, so the name is polled for
        // rather than read at once.
        waitUntil(() -> "北京示例机械有限公司".equals(text(after, R.id.txtUserCompanyName)));
        assertEquals("审核中", text(after, R.id.txtUserCompanyState));
        homeEntry(after).performClick();
        // With the company under review, the same home entry now answers with the no-permission
        // toast instead of opening registration.
        assertTrue(toasts().contains("您没有查看或操作的权限"));
        after.findViewById(R.id.companyArea).performClick();
        CompanyDetailsActivity details = next(after);
        PullToRefreshListView list = details.findViewById(R.id.refreshListView);
        // More than ten rows means the detail list has been filled from the server's answer.
        waitUntil(() -> rows(list).size() > 10);
        // Each detail row is its label and its value joined by " | ", as ScreenDriver.rows builds
        // them.
        assertTrue(rows(list).containsAll(List.of("变更状态 | 审核中", "所在区域 | 北京 北京市 朝阳", "联系人 | 李娜",
                "人员规模 | 50-100", "经营范围 | 机械设备销售")));
        // Under review: the state row opens nothing.
        tapRow(list, 1);
        assertEquals(null, shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void onlineCompanyReopensRegistrationWithItsSavedValues() throws IOException {
        // This account already has a company, so the state row of its detail list opens
        // registration filled with the saved values.
        MainActivity main = logIn("13800000010", "pass10");
        main.findViewById(R.id.tabOwner).performClick();
        main.findViewById(R.id.companyArea).performClick();
        CompanyDetailsActivity details = next(main);
        PullToRefreshListView list = details.findViewById(R.id.refreshListView);
        waitUntil(() -> rows(list).size() > 10);
        tapRow(list, 1);
        CompanyRegisterActivity reg = next(details);
        // Registration loads the saved values over the network, so the test waits for a non-empty
        // name before asserting.
        waitUntil(() -> !text(reg, R.id.companyName).isEmpty());
        assertEquals("南京华建工程有限公司", text(reg, R.id.companyName));
        assertEquals("江苏 南京 鼓楼", text(reg, R.id.companyRegion));
        assertEquals("12345678-1", text(reg, R.id.companyOrganizeCode));

        // A blank value is refused by the single-field editor.
        reg.findViewById(R.id.btnChangeCompanyName).performClick();
        CompanyRegisterSingleEditActivity single = next(reg);
        ((EditText) single.findViewById(R.id.txtSingleValue)).setText("");
        single.findViewById(R.id.btnSave).performClick();
        assertTrue(toasts().contains("不能为空"));
        // The editor stays open after the refused save, so the same screen is reused for the next
        // value.
        assertTrue(!single.isFinishing());

        // Another company's name is refused by the server with its message.
        ((EditText) single.findViewById(R.id.txtSingleValue)).setText("苏州恒信钢材贸易有限公司");
        single.findViewById(R.id.btnSave).performClick();
        // The editor accepts this name locally; the server refuses it only on the final submit.
        giveBack(single, reg);
        reg.findViewById(R.id.btnPageCompanyInfoStepNext).performClick();
        // Only the tax registration image is replaced; the remaining pages are passed with their
        // saved values.
        image(reg, R.id.btnChangeCompanyTaxRegisterImg, R.id.companyTaxRegisterImgFile, false);
        reg.findViewById(R.id.btnPageCompanyLicenseStepNext).performClick();
        reg.findViewById(R.id.btnPageCompanyOtherInfoStepNext).performClick();
        // The refusal arrives as a toast built from the server's answer, so the test waits for it.
        waitUntil(() -> toasts().contains("该单位名称已注册"));
        // The refused submit keeps the image just uploaded.
        assertTrue(text(reg, R.id.companyTaxRegisterImgFile).startsWith("http"));
    }

    @Test
    public void companyAreaWithoutACompanyStatusOpensRegistration() {
        MainActivity main = logIn("13800000099", "pass99");
        // A session whose server sent no company status, which the Me tab shows as it was.
        UserInfo.getInstance().companyStatus = null;
        main.findViewById(R.id.tabOwner).performClick();
        main.findViewById(R.id.companyArea).performClick();
        // With a null status, the company area opens registration just as it does for a user
        // without a company.
        assertTrue(next(main) instanceof CompanyRegisterActivity);
    }

    /** The first entry of the home tab's grid (buyer bidding for a user without roles). */
    private View homeEntry(MainActivity main) {
        // The home tab is found among the main screen's fragments; its list needs more than one
        // row before row 1 exists.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment) {
                PullToRefreshListView list = fragment.getView().findViewById(R.id.refreshListView);
                waitUntil(() -> rows(list).size() > 1);
                // Index 1 is counted past the list's own header views, as ScreenDriver.row counts.
                return row(list, 1).findViewById(R.id.topNavEnterOne);
            }
        }
        throw new AssertionError("no home tab");
    }

    /**
     * Casts without checking, so an id that is missing or is not a TextView fails with an
     * exception rather than an assertion.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens a field's single-value editor, types the value, saves and hands the result back. */
    private void edit(CompanyRegisterActivity reg, int row, String value) {
        reg.findViewById(row).performClick();
        CompanyRegisterSingleEditActivity single = next(reg);
        ((EditText) single.findViewById(R.id.txtSingleValue)).setText(value);
        single.findViewById(R.id.btnSave).performClick();
        giveBack(single, reg);
    }

    /** Hands the result a finished screen set back to the screen that started it, as the host does. */
    private void giveBack(Activity child, Activity parent) {
        // Asserting isFinishing first makes a screen that refused to save fail here, instead of
        // handing back a result it never set.
        assertTrue(child.isFinishing());
        // The child's own starting intent serves as the request, and its result code and data, as
        // set by the child, reach the parent's onActivityResult.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Picks a licence image from the gallery or the camera and waits for its upload. */
    private void image(CompanyRegisterActivity reg, int button, int fileView, boolean camera) throws IOException {
        reg.findViewById(button).performClick();
        // In the choice dialog, item 1 takes the camera route and item 0 the gallery route.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(camera ? 1 : 0);
        Intent request = shadowOf(reg).getNextStartedActivity();
        // On the camera route the app names the output file through EXTRA_OUTPUT, so the PNG is
        // written there. On the gallery route the test uses its own cache file, named after the
        // button id, so each button gets its own file.
        File picture = camera ? new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())
                : new File(reg.getCacheDir(), "picked-" + button + ".png");
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(PNG);
        }
        // The camera result carries no data, so the app reads the output file it named; the
        // gallery result carries the picked file's URI.
        shadowOf(reg).receiveResult(request, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.fromFile(picture)));
        // The file view shows an http address only after the upload has answered.
        waitUntil(() -> text(reg, fileView).startsWith("http"));
    }
}
