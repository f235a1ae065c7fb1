/*
 * Collects an order name, material photos and recorded voice remarks, and uploads each photo or
 * recording as soon as it is captured. It then submits the order with the URLs the server
 * returned. Both grids are backed by lists that are kept ending with one empty placeholder item,
 * and each successful upload fills that placeholder and appends a new one. The fileBelongs field
 * records which kind of upload was sent last, and the shared list-result callback reads it to
 * decide which grid receives the returned URL. A successful order submission yields an
 * EmptyObject, which closes the screen.
 */
package com.syrilia.web.activity.purchase;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.syrilia.web.R;
import com.syrilia.web.activity.purchase.dialog.AudioRecordDialog;
import com.syrilia.web.adapter.BaseCommonAdapter;
import com.syrilia.web.entities.ITableData;
import com.syrilia.web.entities.PurchaseOrderAudioRemark;
import com.syrilia.web.entities.PurchaseOrderMaterialImage;
import com.syrilia.web.entities.json.EmptyObject;
import com.syrilia.web.entities.json.SingleObject;
import com.syrilia.web.entities.json.UploadFile;
import com.syrilia.web.enums.EnumFileBelongs;
import com.syrilia.web.service.entity.AjaxResult;
import com.syrilia.web.service.handler.AjaxListDataHandler;
import com.syrilia.web.service.handler.AjaxObjectDataHandler;
import com.syrilia.web.service.network.PurchaseOrderNetworkService;
import com.syrilia.web.tablecell.ITableItem;
import com.syrilia.web.tablecell.U_PurchaseOrderAudioRemarkItem;
import com.syrilia.web.tablecell.U_PurchaseOrderMaterialImageItem;
import com.syrilia.web.util.CollectionHelper;
import com.syrilia.web.util.CommonHelper;
import com.syrilia.web.util.ImageHelper;
import com.syrilia.web.util.MediaPlayHelper;
import com.syrilia.web.util.ObjectHelper;
import com.syrilia.web.util.StringHelper;
import com.syrilia.web.util.SuperToastHelper;
import com.syrilia.web.widget.ImageViewerActivity;
import com.syrilia.web.widget.U_BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PurchaseOrderIntelliCreateActivity extends U_BaseActivity {
    /**
     * Material grid rows. Each entry is a U_PurchaseOrderMaterialImageItem whose tag matches its
     * index, and the final entry is the empty add-photo placeholder.
     */
    private List<ITableItem> materialItemList;
    private BaseCommonAdapter materialCommonAdapter;
    private List<ITableItem> audioItemList;
    private BaseCommonAdapter audioCommonAdapter;
    /**
     * Output Uri prepared before the picker opens. The camera branch of onActivityResult reads its
     * path, while the gallery branch overwrites it with the picked Uri.
     */
    private Uri materialImageUri;
    private File materialImageFile;
    /**
     * The latest recording and its length as reported by AudioRecordDialog. Both are held until
     * the upload succeeds and updateAudioRemark copies them into the placeholder item.
     */
    private File audioRemarkFile;
    private Double audioRemarkFileLasted;
    /**
     * The kind of file last sent for upload. It is set right before each uploadFile call and read
     * by onStartGettingModelSuccess(List) to route the returned URL.
     */
    private Integer fileBelongs;
    private AudioRecordDialog audioRecordDialog;
    private PurchaseOrderNetworkService purchaseOrderNetworkService = new PurchaseOrderNetworkService(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_purchase_intelli_create);

        this.onInitView();
    }

    @Override
    protected void onInitView() {
        super.onInitView();

        // Both the confirm button and the intelligent-purchase button submit through the same
        // validation and request.
        aq.id(R.id.btn_okay).clicked(new View.OnClickListener(){
            public void onClick(View v) {
                addPurchaseOrder();
            }
        });

        //智能采购
        aq.id(R.id.btnIntelliCreatePurchaseOrder).clicked(new View.OnClickListener(){
            public void onClick(View v){
                addPurchaseOrder();
            }
        });

        materialItemList = new ArrayList<>();
        this.materialCommonAdapter = new BaseCommonAdapter(this.hostActivity);
        // The placeholder is appended before setData, so the grid starts with one empty cell for
        // adding a photo. The audio grid below is set up the same way.
        this.appendMaterialImage();
        this.materialCommonAdapter.setData(this.materialItemList);
        aq.id(R.id.purchaseOrderMaterialImageGridView).adapter(this.materialCommonAdapter);

        audioItemList = new ArrayList<>();
        this.audioCommonAdapter = new BaseCommonAdapter(this.hostActivity);
        this.appendAudioRemark();
        this.audioCommonAdapter.setData(this.audioItemList);
        this.aq.id(R.id.purchaseOrderAudioRemarkGridView).adapter(this.audioCommonAdapter);

        this.audioRecordDialog = new AudioRecordDialog(this.hostActivity, R.style.ThemeAudioDialog);
        this.audioRecordDialog.setOnRecordSuccessListener(new AudioRecordDialog.OnRecordSuccessListener() {
            // Runs after a recording finishes. The file and duration are stored first, because
            // updateAudioRemark reads them only once the upload reply arrives.
            public void callback(File audioRemarkFile, double audioRemarkFileLasted) {
                PurchaseOrderIntelliCreateActivity.this.audioRemarkFile = audioRemarkFile;
                PurchaseOrderIntelliCreateActivity.this.audioRemarkFileLasted = audioRemarkFileLasted;

                if (!ObjectHelper.empty(PurchaseOrderIntelliCreateActivity.this.audioRemarkFile)) {
                    fileBelongs = EnumFileBelongs.CREATE_PURCHASE_AUDIO;
                    PurchaseOrderIntelliCreateActivity.this.showLoading();
                    PurchaseOrderIntelliCreateActivity.this.purchaseOrderNetworkService.uploadFile(audioRemarkFile, EnumFileBelongs.CREATE_PURCHASE_AUDIO, new AjaxListDataHandler<SingleObject>() {
                        @Override
                        public void callback(AjaxResult result, List<SingleObject> data) {
                            startGettingModelDone(result, false, data);
                        }
                    });
                }
            }
        });
    }

    /**
     * Validates and submits the order. The name must be non-blank and at least one material photo
     * is required, while voice remarks are optional. Each list is built from every grid item
     * except the last placeholder. For example, a material list of three items yields two
     * UploadFile entries, each holding the server URL and the local file name.
     */
    private void addPurchaseOrder() {
        String orderName = aq.id(R.id.purchaseOrderName).getText().toString();
        if (StringHelper.empty(orderName)) {
            SuperToastHelper.w("请输入采购包名称");
            return ;
        }

        List<UploadFile> materialImageFileList = new ArrayList<UploadFile>();
        for (int i = 0; i < materialItemList.size() - 1; i++) {//判断的时候要忽略最后一个
            U_PurchaseOrderMaterialImageItem tableItem = (U_PurchaseOrderMaterialImageItem) materialItemList.get(i);
            UploadFile uploadFile = new UploadFile(tableItem.getData().imageUrl, tableItem.getData().imageFile.getName());
            materialImageFileList.add(uploadFile);
        }
        if (!CollectionHelper.haveData(materialImageFileList)) {
            SuperToastHelper.w("请至少上传一张采购物资图片");

            return ;
        }

        List<UploadFile> audioRemarkFileList = new ArrayList<UploadFile>();
        for (int i = 0; i < audioItemList.size() - 1; i++) {//判断的时候要忽略最后一个
            U_PurchaseOrderAudioRemarkItem tableItem = (U_PurchaseOrderAudioRemarkItem) audioItemList.get(i);
            UploadFile uploadFile = new UploadFile(tableItem.getData().audioUrl, tableItem.getData().audioFile.getName());
            audioRemarkFileList.add(uploadFile);
        }

        PurchaseOrderIntelliCreateActivity.this.showLoading();
        purchaseOrderNetworkService.addPurchaseOrder(orderName, materialImageFileList, audioRemarkFileList, new AjaxObjectDataHandler<EmptyObject>() {
            @Override
            public void callback(AjaxResult result, EmptyObject data) {
                startGettingModelDone(result, true, data);
            }
        });
    }

    @Override
    protected void onStartGettingModelSuccess(ITableData tableData) {
        super.onStartGettingModelSuccess(tableData);

        if (tableData instanceof EmptyObject) {
            this.goBack();
        }
    }

    /**
     * 在最后一个位置添加一个选项 :)
     */
    private void appendAudioRemark() {
        // The tag is the item's index before insertion. For example, with two items already
        // present, the new placeholder gets tag 2.
        U_PurchaseOrderAudioRemarkItem purchaseOrderAudioRemarkItem = new U_PurchaseOrderAudioRemarkItem(new PurchaseOrderAudioRemark());
        purchaseOrderAudioRemarkItem.setTag(this.audioItemList.size());
        this.audioItemList.add(purchaseOrderAudioRemarkItem);

        this.audioCommonAdapter.notifyDataSetChanged();
    }

    /**
     * Fills the trailing placeholder with the recording, its duration and its server URL. It then
     * appends a fresh placeholder so another remark can be recorded, and plays a confirmation
     * tone.
     */
    private void updateAudioRemark(String audioUrl) {
        int i = this.audioItemList.size() - 1;
        U_PurchaseOrderAudioRemarkItem derivedItem = (U_PurchaseOrderAudioRemarkItem) this.audioItemList.get(i);
        derivedItem.getData().audioFile = this.audioRemarkFile;
        derivedItem.getData().audioFileLasted = this.audioRemarkFileLasted;
        derivedItem.getData().audioUrl = audioUrl;

        this.appendAudioRemark();//append a new cell after updated the undefined cell

        this.audioCommonAdapter.notifyDataSetChanged();
        MediaPlayHelper.oggTips(this.hostActivity, R.raw.audio_record_success_tone);
    }

    /**
     * After removal every tag is renumbered so each tag stays equal to its index. Removing index 0
     * from three items leaves tags 0 and 1.
     */
    public void removeAudioRemark(int position) {
        this.audioItemList.remove(position);

        for (int i = 0; i < this.audioItemList.size(); i++) {
            this.audioItemList.get(i).setTag(i);
        }

        this.audioCommonAdapter.notifyDataSetChanged();
    }

    /**
     * Pauses any current playback, then marks only the chosen row as playing and starts its file.
     * The completion listener clears that flag and redraws the grid when the sound ends.
     */
    public void playAudioRemark(int position) {
        MediaPlayHelper.pause();
        for (int i = 0; i < this.audioItemList.size(); i++) {
            final U_PurchaseOrderAudioRemarkItem derivedItem = (U_PurchaseOrderAudioRemarkItem) this.audioItemList.get(i);

            if (i == position) {
                derivedItem.getData().isPlaying = true;
                MediaPlayHelper.playSound(derivedItem.getData().audioFile, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        derivedItem.getData().isPlaying = false;
                        audioCommonAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                derivedItem.getData().isPlaying = false;
            }

            this.audioCommonAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops playback and clears the playing flag of the given row so its cell shows the idle
     * state.
     */
    public void stopAudioRemark(int position) {
        MediaPlayHelper.stop();

        U_PurchaseOrderAudioRemarkItem derivedItem = (U_PurchaseOrderAudioRemarkItem) this.audioItemList.get(position);
        derivedItem.getData().isPlaying = false;

        audioCommonAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        MediaPlayHelper.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        MediaPlayHelper.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaPlayHelper.release();
        this.audioRecordDialog.dismiss();
    }

    public void recordAudioRemark() {
        this.audioRecordDialog.showDialog();
    }

    /**
     * 在最后一个位置添加一个没有信息的item
     */
    private void appendMaterialImage() {
        U_PurchaseOrderMaterialImageItem purchaseOrderMaterialImageItem = new U_PurchaseOrderMaterialImageItem(new PurchaseOrderMaterialImage());
        purchaseOrderMaterialImageItem.setTag(this.materialItemList.size());
        this.materialItemList.add(purchaseOrderMaterialImageItem);

        this.materialCommonAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the same fill-then-append pattern as updateAudioRemark: a list holding only the
     * placeholder becomes a photo followed by a new placeholder.
     */
    private void updateMaterialImage(String imageUrl) {
        //倒数第一个为空的item 用于添加照片, 确保最后一个有值
        int i = this.materialItemList.size() - 1;
        U_PurchaseOrderMaterialImageItem derivedItem = (U_PurchaseOrderMaterialImageItem) this.materialItemList.get(i);
        derivedItem.getData().imageFile = this.materialImageFile;
        derivedItem.getData().imageUrl = imageUrl;

        this.appendMaterialImage();

        this.materialCommonAdapter.notifyDataSetChanged();
    }

    public void removeMaterialImage(int position) {
        this.materialItemList.remove(position);

        for (int i = 0; i < this.materialItemList.size(); i++) {
            this.materialItemList.get(i).setTag(i);
        }

        this.materialCommonAdapter.notifyDataSetChanged();
    }

    public void showGalleryActivity() {
        this.materialImageUri = CommonHelper.getDefaultUri();
        CommonHelper.showGalleryActivity(this.hostActivity, this.materialImageUri);
    }

    /**
     * Opens the full-screen viewer for the local file of the tapped photo, passed as the imageFile
     * extra.
     */
    public void showImageViewerActivity(int position) {
        U_PurchaseOrderMaterialImageItem derivedItem = (U_PurchaseOrderMaterialImageItem) this.materialItemList.get(position);
        File materialImageFile = derivedItem.getData().imageFile;

        Intent intent = new Intent();
        intent.putExtra("imageFile", materialImageFile);
        intent.setClass(this.hostActivity, ImageViewerActivity.class);
        this.hostActivity.startActivity(intent);
        this.hostActivity.overridePendingTransition(R.anim.fade, R.anim.hold);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String imageFilename = "";

            //如果是调用系统相册
            if (requestCode == 0) {
                //得到大图uri
                materialImageUri = data.getData();
                //获得这条图片的真实路径
                imageFilename = ImageHelper.getRealFilePath(this, materialImageUri);
                materialImageFile = new File(imageFilename);
            }
            //如果是调用系统相机
            else if (requestCode == 1) {
                //获取图片地址
                imageFilename = materialImageUri.getPath();
                materialImageFile = new File(imageFilename);
            }

            // A non-empty file triggers the upload. fileBelongs is set first so the reply is
            // routed to the material grid.
            if (!ObjectHelper.empty(materialImageFile)) {
                fileBelongs = EnumFileBelongs.CREATE_PURCHASE_MATERIAL;
                this.showLoading();
                purchaseOrderNetworkService.uploadFile(this.materialImageFile, EnumFileBelongs.CREATE_PURCHASE_MATERIAL, new AjaxListDataHandler<SingleObject>() {
                    public void callback(AjaxResult result, List<SingleObject> data) {
                        startGettingModelDone(result, false, data);
                    }
                });
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStartGettingModelSuccess(List<? extends ITableData> tableDataList) {
        super.onStartGettingModelSuccess(tableDataList);
        List<SingleObject> singleObjectList = (List<SingleObject>) tableDataList;

        if (CollectionHelper.haveData(tableDataList)) {
            if (this.fileBelongs == EnumFileBelongs.CREATE_PURCHASE_MATERIAL) {//图片
                this.updateMaterialImage(singleObjectList.get(0).value);
            } else if (this.fileBelongs == EnumFileBelongs.CREATE_PURCHASE_AUDIO) {//音频
                this.updateAudioRemark(singleObjectList.get(0).value);
            }
        }
    }
}
