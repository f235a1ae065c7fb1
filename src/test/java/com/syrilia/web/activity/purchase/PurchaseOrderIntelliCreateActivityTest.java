/*
 * Robolectric test of creating a purchase order from photos and a voice remark. It feeds the
 * screen's requests by hand: it writes PNG files, returns gallery and camera results through
 * receiveResult, and drives the record button with raw touch events while it moves the main looper
 * clock. The grids are read through fresh adapter views, and the add cell is always the last cell.
 * Once the order is sent, the buyer's list is refreshed and the documents screen of the new order
 * is checked to list the photos and the remark.
 */
package com.syrilia.web.activity.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrilia.web.R;
import com.syrilia.web.widget.ImageViewerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** J17: a buyer makes a purchase order from two photos (gallery and camera) and a voice remark. */
public class PurchaseOrderIntelliCreateActivityTest extends PurchaseScreens {

    @Test
    public void createsAnOrderFromPhotosAndAVoiceRemark() throws IOException {
        // Every MediaPlayer source reports a duration of 1000 ms. That is why the playing icon
        // reverts after the looper is advanced by 1000 ms further down.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        PurchaseOrderListActivity list = buyerOrders("13800000010", "pass10");
        // The first page of the director's list has ten rows, as in the list test.
        waitUntil(() -> rows(list(list)).size() == 10);
        list.findViewById(R.id.btn_add).performClick();
        PurchaseOrderIntelliCreateActivity create = next(list);
        GridView images = (GridView) create.findViewById(R.id.purchaseOrderMaterialImageGridView);
        GridView audios = (GridView) create.findViewById(R.id.purchaseOrderAudioRemarkGridView);

        // the code's checks: a name first, then at least one photo
        create.findViewById(R.id.btn_okay).performClick();
        ((EditText) create.findViewById(R.id.purchaseOrderName)).setText("2015年第三季度钢材采购");
        // The first tap fails on the empty name, and the second tap, made after the name is set,
        // fails on the missing photo, so both toasts are present.
        create.findViewById(R.id.btn_okay).performClick();
        assertTrue(toasts().toString(), toasts().containsAll(java.util.Arrays.asList("请输入采购包名称", "请至少上传一张采购物资图片")));

        // a photo from the gallery, then one from the camera
        Intent gallery = choose(create, images, 0);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The result carries a file URI to a PNG that was just written into the cache directory.
        shadowOf(create).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(new File(create.getCacheDir(), "list1.png")))));
        // The count includes the add cell: one photo plus add gives 2.
        waitUntil(() -> images.getAdapter().getCount() == 2);
        Intent camera = choose(create, images, 1);
        // The camera intent names its output file, and a PNG is written there before a RESULT_OK
        // with no data comes back, the way a camera returns its result.
        png(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(create).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil(() -> images.getAdapter().getCount() == 3);

        // a photo opens in the viewer
        cell(images, 0).findViewById(R.id.image).performClick();
        // Cell 0 is the gallery photo, so the viewer gets that same cache file.
        ImageViewerActivity viewer = next(create);
        assertEquals(new File(create.getCacheDir(), "list1.png"), viewer.getIntent().getSerializableExtra("imageFile"));
        // Waits for the viewer to decode the image into its ImageView.
        waitUntil(() -> ((ImageView) viewer.findViewById(R.id.image)).getDrawable() != null);

        // a recording released within a second is too short and is dropped
        cell(audios, 0).findViewById(R.id.image).performClick();
        // With no recording made yet, audio cell 0 is the add cell, and tapping it shows the
        // record dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View record = dialog.findViewById(R.id.btnPurchaseOrderAudioRecord);
        touch(record, MotionEvent.ACTION_DOWN);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Down and up happen with no clock time between them, which gives the too-short tip.
        touch(record, MotionEvent.ACTION_UP);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(create.getString(R.string.purchase_intelli_create_dialog_record_finished_short),
                ((TextView) dialog.findViewById(R.id.tips)).getText().toString());
        // Another second on the looper clock closes the dialog.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertFalse(dialog.isShowing());

        // held for over a second it is kept, uploaded and can be played back, also when pressed while a too-short one still shows
        cell(audios, 0).findViewById(R.id.image).performClick();
        touch(record, MotionEvent.ACTION_DOWN);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        touch(record, MotionEvent.ACTION_UP);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The new press comes while the too-short tip from the quick press just before is still
        // showing. A second later the dialog is still open, which the first attempt did not do.
        touch(record, MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertTrue(dialog.isShowing());
        long start = System.currentTimeMillis();
        // 1600 ms of real time pass, not looper time, before the button is released.
        waitUntil(() -> System.currentTimeMillis() - start > 1600);
        touch(record, MotionEvent.ACTION_UP);
        waitUntil(() -> audios.getAdapter().getCount() == 2);
        // The length label is a single digit from 1 to 9 followed by s".
        assertTrue(((TextView) cell(audios, 0).findViewById(R.id.lasted)).getText().toString().matches("[1-9]s\""));
        cell(audios, 0).findViewById(R.id.image).performClick();
        // Playing swaps the icon. After the fake 1000 ms duration it is back to normal.
        assertEquals(R.drawable.icon_audio_record_playing, icon(cell(audios, 0)));
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.icon_audio_record_normal, icon(cell(audios, 0)));

        // sent: the screen closes and the new order heads the buyer's list with its photos and remark as documents
        create.findViewById(R.id.btnIntelliCreatePurchaseOrder).performClick();
        waitUntil(create::isFinishing);
        pullDown(list(list));
        // Row 0 is a month header, so the new order is row 1, and it is still 编辑中.
        waitUntil(() -> rows(list(list)).size() > 1 && rows(list(list)).get(1).startsWith("2015年第三季度钢材采购 | 编辑中 | 王采购"));
        tapRow(list(list), 1);
        PurchaseOrderDetailActivity detail = next(list);
        waitUntil(() -> screenText(detail).contains("2015年第三季度钢材采购"));
        detail.findViewById(R.id.btnBidOrderSpecification).performClick();
        PurchaseOrderSpecificationListActivity documents = next(detail);
        // Three documents: the two photos and the voice remark.
        waitUntil(() -> rows(list(documents)).size() == 3);
        String names = String.join("\n", rows(list(documents)));
        // The gallery photo keeps its file name, the camera photo is a .jpg, and the recording is
        // a .amr.
        assertTrue(names, names.contains("list1.png") && names.contains(".jpg") && names.contains(".amr"));
    }

    /** Taps the add cell and picks gallery (0) or camera (1); gives the intent started for the result. */
    private Intent choose(Activity screen, GridView grid, int which) {
        // The add cell is the grid's last cell.
        cell(grid, grid.getAdapter().getCount() - 1).findViewById(R.id.image).performClick();
        // The chooser's items are indexed in order: 0 for gallery and 1 for camera.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(which);
        // Returns the intent that receiveResult later matches to its request code.
        return shadowOf(screen).getNextStartedActivityForResult().intent;
    }

    private static View cell(GridView grid, int i) {
        // Builds a new view from the adapter with no view to reuse, rather than taking the view on
        // screen, so it reflects the adapter's current data.
        return grid.getAdapter().getView(i, null, grid);
    }

    private static int icon(View cell) {
        // Gives the resource ID the current drawable was loaded from, which is how playing and
        // normal icons are told apart.
        return shadowOf(((ImageView) cell.findViewById(R.id.image)).getDrawable()).getCreatedFromResId();
    }

    private static void touch(View view, int action) {
        // Down time and event time are 0, the touch point is (10, 10), and there is no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    private static File png(File file) throws IOException {
        // The camera output's folder may not exist yet.
        file.getParentFile().mkdirs();
        // An 8×8 RGB image is enough to be a valid PNG.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }
}
