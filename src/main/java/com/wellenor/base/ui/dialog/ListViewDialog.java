/*
 * Shows a list in a dialog and reports the chosen row through a callback when the dialog closes.
 * The static show() keeps one dialog open at a time through a static instance, which the dismiss
 * listener clears. Tapping a row stores its index and dismisses the dialog. Any other way of
 * closing reports the index passed in at construction. The window height is sized from the number
 * of visible rows.
 */
package com.wellenor.base.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wellenor.base.AppConfig;
import com.wellenor.base.R;
import com.wellenor.base.ui.adapter.DialogListAdapter;
import com.wellenor.basemodels.IModel;

import java.util.List;

/**
 * 列表组件
 *
 */
public class ListViewDialog {
	
	private Dialog dialog;
	private View rootView;
	private Context context;
	/**
	 * Set while a dialog opened through the static show() is alive and cleared in the dismiss
	 * listener. While it is set, further static calls are ignored.
	 */
	private static ListViewDialog instance;
	
	private ListView listView;
	private DialogListAdapter adapter;
	
	/**
	 * Visible row count used for the window height. The constructor lowers it only for lists
	 * shorter than five: a 3-item list gives 3 rows, but a 5-item list keeps 6.
	 */
	private int maxVisibleItems = 6;
	private int selectedIndex = 0;

	private OnItemSelectListener callback;
	
	public interface OnItemSelectListener {
		public void onItemSelected(int itemIndex);
	} 
	
	public ListViewDialog(Context context, List<IModel> datas, int selectedIndex, OnItemSelectListener callback){
		this.context = context;
		adapter = new DialogListAdapter(context, datas);
		this.selectedIndex = selectedIndex;
		adapter.setSelectedPosition(selectedIndex);
		this.callback = callback;
		if(datas.size() < 5){
			maxVisibleItems = datas.size();
		}
	}
	
	/**
	 * list列表的dialog对象
	 * @param context
	 * @param onItemSelectListener
	 */
	public static void show(Context context, List<IModel> datas, int selectedIndex, OnItemSelectListener onItemSelectListener){		
		// An instance whose screen was destroyed while it showed never heard its dismiss, so it is
		// replaced.
		if(instance == null || ((Activity) instance.context).isDestroyed()){
			// Reached only when no instance exists or its Activity is destroyed. Otherwise the
			// call is dropped and the new caller's listener never fires. The cast requires the
			// stored context to be an Activity.
			instance = new ListViewDialog(context, datas, selectedIndex, onItemSelectListener);
			instance.show();
		}
	}
	
	public void show(){
		dialog = new Dialog(context, R.style.DialogStyle);					
		rootView  = LayoutInflater.from(context).inflate(R.layout.dialog_listview, null);
		dialog.setContentView(rootView); 
		Window window = dialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.gravity = Gravity.CENTER;
			// Each row counts as 48 units scaled by the configured density, which defaults to 3.0;
			// adding 0.5 rounds to the nearest pixel. For example, 4 rows at density 3.0 give
			// 4*48*3 = 576 pixels.
			lp.height = (int) ((maxVisibleItems * 48 * (Float)AppConfig.getInstance().getValue("CK_SCREEN_DENSITY", 3.0f)) + 0.5f);
			window.setAttributes(lp); 
		}		
		initListView();
		
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {				
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Runs for a row tap and also for cancelling with back or an outside touch, so the
				// callback always fires, with the initial index if no row was tapped.
				if(ListViewDialog.this.dialog != null){					
					callback.onItemSelected(selectedIndex);	
				}
				// Clearing the singleton lets the next static show() open a new dialog.
				instance = null;	
			}
		});		
		dialog.show();
	}

	private void initListView(){
		listView = rootView.findViewById(R.id.lv_dialog_listview_lv);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int i, long l) {
				// Stored before dismiss() because the dismiss listener reads selectedIndex to
				// report the choice.
				selectedIndex = i;				
				dialog.dismiss();
			}
		});
	}
}
