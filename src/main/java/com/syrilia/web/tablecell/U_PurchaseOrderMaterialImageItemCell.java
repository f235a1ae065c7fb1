/*
 * Binds one image slot when creating a purchase order. An empty slot shows an "add" icon that
 * opens the gallery. A filled slot loads the image, opens the viewer on tap, and shows a delete
 * button that removes the image at the row's tag position. Every action goes to the hosting
 * `PurchaseOrderIntelliCreateActivity`, so the context must be that activity.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.activity.purchase.PurchaseOrderIntelliCreateActivity;
import com.syrilia.web.util.ObjectHelper;

public class U_PurchaseOrderMaterialImageItemCell extends BaseNoSideTableCell {
	public U_PurchaseOrderMaterialImageItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.u_tablecell_purchase_material_image,
				itemContainer);
		aq = new AQuery(rootView);
		this.context = context;
	}

	@Override
	public void setData(final ITableItem _data) {
		final U_PurchaseOrderMaterialImageItem item = (U_PurchaseOrderMaterialImageItem) _data;
		final PurchaseOrderIntelliCreateActivity activity = (PurchaseOrderIntelliCreateActivity)context;
		// The Integer tag is the slot's position, used by the viewer and by removal.
		final int position = (Integer)item.getTag();
		(aq.id(R.id.image)).clicked(new View.OnClickListener() {
			public void onClick(View v) {
				// The file is checked at tap time, so a slot that gains a file later opens the
				// viewer without being rebound.
				if ( ObjectHelper.empty(item.getData().imageFile) )
					activity.showGalleryActivity();
				else
					activity.showImageViewerActivity(position);
			}
		});
		if ( ObjectHelper.empty(item.getData().imageFile) ) {
			aq.id(R.id.image).image(R.drawable.icon_default_image_add);
			// `gone` here, where the audio cell uses `invisible`, so an empty slot gives up the
			// delete button's space.
			aq.id(R.id.deleteImage).gone();
		} else {
			// The file value is passed to AQuery's image loader as the image source.
			aq.id(R.id.image).image(
					item.getData().imageFile,
					300
			);
			(aq.id(R.id.deleteImage)).clicked(new View.OnClickListener() {
				public void onClick(View v) {
					activity.removeMaterialImage(position);
				}
			});
			aq.id(R.id.deleteImage).visible();
		}
	}
}
