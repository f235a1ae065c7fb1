/*
 * Shows a single image file with pinch-zoom. onCreate takes the File from the intent extras under
 * "imageFile", and onInitView loads it into the image view and attaches a PhotoViewAttacher.
 */
package com.syrilia.web.widget;

import android.os.Bundle;

import com.syrilia.web.R;
import com.syrilia.web.app.BundleKeyConfig;
import com.syrilia.web.util.ObjectHelper;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片查看
 */
public class ImageViewerActivity extends U_BaseActivity {
    private PhotoViewAttacher photoViewAttacher;
    private File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        imageFile = BundleKeyConfig.get(getIntent().getExtras(), "imageFile");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_viewer);
        onInitView();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        aq.id(R.id.image).image(imageFile, 300);
        // The attacher is created once and reused on later calls. update() runs every time so it
        // picks up the newly loaded image.
        if (ObjectHelper.empty(photoViewAttacher))
            photoViewAttacher = new PhotoViewAttacher(aq.id(R.id.image).getImageView());
        photoViewAttacher.update();
    }
}
