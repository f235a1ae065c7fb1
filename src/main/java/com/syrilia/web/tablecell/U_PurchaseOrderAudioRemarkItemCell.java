/*
 * Binds one audio-remark row in the purchase-order creation screen and routes its taps back to the
 * hosting activity. The constructor inflates the row layout into the base cell's item container
 * and keeps the context. Each `setData` call looks at the bound item's audio file and playing
 * flag. With no file, the main image becomes an "add" button that starts recording. With a file,
 * the image toggles between play and stop, the duration is shown, and a delete button removes the
 * remark at the row's tag position.
 */
package com.syrilia.web.tablecell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.androidquery.AQuery;
import com.syrilia.web.R;
import com.syrilia.web.activity.purchase.PurchaseOrderIntelliCreateActivity;
import com.syrilia.web.util.ObjectHelper;

public class U_PurchaseOrderAudioRemarkItemCell extends BaseNoSideTableCell {
	public U_PurchaseOrderAudioRemarkItemCell(Context context) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View rootView = mInflater.inflate(R.layout.u_tablecell_purchase_audio_remark,
				itemContainer);
		aq = new AQuery(rootView);
		// Kept so `setData` can cast it to `PurchaseOrderIntelliCreateActivity`, so this cell must
		// be created with that activity as its context.
		this.context = context;
	}

	@Override
	public void setData(final ITableItem _data) {
		final U_PurchaseOrderAudioRemarkItem item = (U_PurchaseOrderAudioRemarkItem) _data;
		final PurchaseOrderIntelliCreateActivity activity = (PurchaseOrderIntelliCreateActivity)context;
		// The tag must hold an Integer row position; the item's default of -1 is passed to the
		// activity unchanged if it was never set.
		final int position = (Integer)item.getTag();
		(aq.id(R.id.image)).clicked(new View.OnClickListener() {
			public void onClick(View v) {
				// The item's data is read when the tap happens, not when the row was bound, so a
				// changed file or playing flag takes effect without rebinding.
				if ( ObjectHelper.empty(item.getData().audioFile) )
					activity.recordAudioRemark();
				else {
					if ( item.getData().isPlaying ) {
						activity.stopAudioRemark(position);
					} else {
						activity.playAudioRemark(position);
					}
				}
			}
		});
		// Delete and duration use `invisible` rather than `gone`, so the row keeps the same size
		// with or without a recording.
		if ( ObjectHelper.empty(item.getData().audioFile) ) {
			aq.id(R.id.image).image(R.drawable.icon_default_audio_add);
			aq.id(R.id.deleteImage).invisible();
			aq.id(R.id.lasted).invisible();
		} else {
			if ( item.getData().isPlaying )
				aq.id(R.id.image).image(R.drawable.icon_audio_record_playing);
			else
				aq.id(R.id.image).image(R.drawable.icon_audio_record_normal);
			// The duration is rounded to whole seconds and followed by `s"`; for example, 3.6
			// becomes `4s"`.
			aq.id(R.id.lasted).text(
					Math.round(item.getData().audioFileLasted.doubleValue()) + "s\"");
			aq.id(R.id.lasted).visible();
			(aq.id(R.id.deleteImage)).clicked(new View.OnClickListener() {
				public void onClick(View v) {
					activity.removeAudioRemark(position);
				}
			});
			aq.id(R.id.deleteImage).visible();
		}
	}
}
