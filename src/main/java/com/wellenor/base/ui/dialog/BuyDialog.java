/*
 * Shows a centered purchase prompt for either an album or a materials item. Its text comes from
 * the item's goods description, and a buy-now tap is reported through Callback before the dialog
 * dismisses. Each constructor sets one source and leaves the other null. show() builds the dialog
 * and then calls initViews().
 */
package com.wellenor.base.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellenor.base.R;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.MaterialsModel;

public class BuyDialog {

	private Context context;
	private Dialog dialog;
	private View dialogView;
	private TextView descView;
	private View buyNowButton;
	private AlbumModel album;
	private MaterialsModel materials;
	private Callback callback;

	public BuyDialog( Context context, AlbumModel album, Callback callback) {
		this.context = context;
		this.album = album;
		this.callback = callback;
	}
	public BuyDialog( Context context, MaterialsModel materials, Callback callback) {
		this.context = context;
		this.materials = materials;
		this.callback = callback;
	}

	public void show() {
		dialog = new Dialog( context, R.style.DialogStyle );
		dialogView = LayoutInflater.from( context ).inflate( R.layout.dialog_buy, null );
		dialog.setContentView( dialogView );
		try {
			Window window = dialog.getWindow();
			if ( window != null ) {
				WindowManager.LayoutParams wlp = window.getAttributes();
				wlp.gravity = Gravity.CENTER;
				window.setAttributes( wlp );
			}
		} catch ( Exception ex ) {
		}
		initViews();
		dialog.show();
	}

	private void initViews() {
		descView =  dialogView.findViewById( R.id.tv_dialog_buy_desc );
		buyNowButton =  dialogView.findViewById( R.id.btn_dialog_buy_buynow );
		// The album text is tried first. If its description is null, the materials branch runs,
		// but under the album constructor materials is null, so the layout's default text stays.
		if(album != null && album.getGoods().getDescription() != null){
			descView.setText(album.getGoods().getDescription());
		}else if(materials != null && materials.getGoodsDescription() != null){
			descView.setText(materials.getGoodsDescription());
		}
		buyNowButton.setOnClickListener( new View.OnClickListener() {
			@Override public void onClick( View v ) {
				// The callback is invoked while the dialog is still open, just before it closes.
				callback.onBuyNow();
				dialog.dismiss();
			}
		} );
	}

	public interface Callback {
		void onBuyNow();
	}

}
