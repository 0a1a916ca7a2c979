/*
 * Shows a selectable list of downloaded goods details, passed in through the "goodslist" intent
 * extra, and lets the user delete the chosen items' downloads. onCreate builds the adapter and
 * DAO, reads the extra, wires the back, delete and select-all controls, and then calls
 * onNoNetworkClick to push the list into the adapter. A delete resets each selected item's
 * download fields, saves it through GoodsDetailDao, broadcasts the change and rebuilds the list
 * from the items left. The select-all button and the adapter's selection listener both keep the
 * allSelected flag and the selected-count label in step.
 */
package com.garlanor.activity.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.garlanor.dialog.ConfirmDialog;
import com.garlanor.activity.ToolbarPlateActivity;
import com.garlanor.activity.album.adapter.MaterialSelectAdapter;
import com.garlanor.db.GoodsDetailDao;
import com.garlanor.util.StatsTracker;
import com.garlanor.download.mebuy.MeBuyDownloadHelper;
import com.garlanor.download.mebuy.MeBuyDownloadManager;
import com.garlanor.model.MeBuyGoodsDetail;
import com.valvofen.Bee.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MaterialDetailEditActivity extends ToolbarPlateActivity {
	private ListView materialListView;
	private MaterialSelectAdapter materialSelectAdapter;
	/**
	 * Whole lists are swapped in here, from the intent extra and after each delete, rather than
	 * edited in place. The adapter only sees a new list once onNoNetworkClick passes it in with
	 * setData.
	 */
	private List<MeBuyGoodsDetail> goodsDetails;
	/**
	 * True only while every row is selected. The select-all button reads it to decide which way to
	 * toggle.
	 */
	private boolean allSelected = false;
	private View emptyLayout;
	private View notEmptyLayout;
	private GoodsDetailDao goodsDetailDao;

	private void adjustHeaderHeight() {
		@SuppressWarnings("unchecked")
		List<MeBuyGoodsDetail> tempList = (List<MeBuyGoodsDetail>) this
				.getIntent().getSerializableExtra("goodslist");
		// A missing extra keeps the empty list made in onCreate, which later makes
		// updateEmptyState close the screen.
		if (tempList != null) {
			this.goodsDetails = tempList;
		}
	}

	private void initViews() {
		mainPackage = "com.garlanor.materialedit";
		this.titleText.setText("批量删除");
		View.inflate(this, R.layout.body_materialedit, this.bodyBox);
		materialListView = (ListView) this.findViewById(R.id.lvMaterial);
		materialListView.setAdapter(materialSelectAdapter);
		emptyLayout = this.findViewById(R.id.layMaterialEmpty);
		notEmptyLayout = this.findViewById(R.id.layMaterialNotEmpty);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goBack();
			}
		});
		this.bottomDeleteBar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new ConfirmDialog(MaterialDetailEditActivity.this, "提醒",
						"确定删除下载的音频吗？", "确定", "取消", true,
						new ConfirmDialog.ConfirmListener() {

							@Override
							public void onConfirm(ConfirmDialog dialog) {
								// 批量删除或者全选后批量删除
								StatsTracker.getInstance().track("downloaded_batch_delete_operation_click", "type", "4");
								StatsTracker.getInstance().track("mebuy_goodsdetail_operation_click", "type", "10");
								// The loop below walks the original list by index, so the
								// adapter's selection indices keep matching their rows. Removals
								// go to this copy, so those indices never shift during the loop.
								List<MeBuyGoodsDetail> temp = new ArrayList<MeBuyGoodsDetail>();
								for (int j = 0; j < goodsDetails.size(); j++) {
									temp.add(goodsDetails.get(j));
								}
								for (int i = 0; i < goodsDetails.size(); i++) {
									if (materialSelectAdapter.isSelected(i)) {
										// 删除任务队列
										MeBuyDownloadManager.getInstance(
												).removeDownload(goodsDetails.get(i));
										MeBuyDownloadHelper.deleteLocalFile(goodsDetails
												.get(i));
										// Zeroing the downloaded size, status and total size marks
										// the item as not downloaded before the DAO saves it.
										goodsDetails.get(i)
												.setAndroidDownloadedSize(0L);
										goodsDetails.get(i)
												.setAndroidDownloadstatus(0);
										goodsDetails.get(i)
												.setAndroidTotalSize(0L);
										goodsDetailDao.update(goodsDetails
												.get(i));
										// 发广播通知
										Intent i1 = new Intent();
										// Receivers of the MEBUYDOWNLOADUPDATELIST action get the
										// item under the "data" key.
										i1.putExtra("data", (Serializable) goodsDetails.get(i));
										goodsDetails
												.get(i)
												.setAndroidDownloadstatus(0);
										i1.setAction("MEBUYDOWNLOADUPDATELIST");
										sendBroadcast(i1);

										temp.remove(goodsDetails.get(i));
									}
								}
								// Swapping in the remaining items and refreshing shows the shorter
								// list; if nothing is left, updateEmptyState finishes the
								// activity. For example, with 3 rows and rows 0 and 2 selected,
								// temp ends up holding only row 1.
								goodsDetails = temp;
								onNoNetworkClick();
							}

							@Override
							public void onCancel(ConfirmDialog dialog) {

							}
						}).show();
			}
		});
		this.chooseAllButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The labels follow the state before the toggle. If everything was selected, this
				// clears the count and disables the delete bar; otherwise it shows the full count
				// and enables the bar.
				if (allSelected) {
					StatsTracker.getInstance().track("downloaded_batch_delete_operation_click", "type", "3");
					chooseAllText.setText("全选");
					selectedCountText.setText("已选择0个");
					bottomDeleteBar.setEnabled(false);
					deleteText.setTextColor(getResources().getColor(
							R.color.album_desc));
				} else {
					StatsTracker.getInstance().track("downloaded_batch_delete_operation_click", "type", "2");
					chooseAllText.setText("取消全选");
					selectedCountText.setText("已选择" + goodsDetails.size() + "个");
					bottomDeleteBar.setEnabled(true);
					deleteText.setTextColor(getResources().getColor(
							R.color.edit_context));
				}
				allSelected = !allSelected;
				// Every row is then set to the new state and the list is redrawn.
				for (int i = 0; i < goodsDetails.size(); i++) {
					materialSelectAdapter.setSelected(i,
							allSelected ? true : false);
				}
				materialSelectAdapter.notifyDataSetChanged();

			}
		});

		materialSelectAdapter
				.setSelectionChangeListener(new MaterialSelectAdapter.SelectionChangeListener() {

					@Override
					public void onSelectionChanged(boolean isAnySelected) {
						// Selected rows are recounted on every change, and the count also decides
						// how the select-all button reads. For example, 4 of 4 selected sets
						// allSelected to true, while 3 of 4 sets it to false.
						if (isAnySelected) {
							int selectedCount = 0;
							for (int i = 0; i < goodsDetails.size(); i++) {
								if (materialSelectAdapter.isSelected(i)) {
									selectedCount++;
								}
							}
							selectedCountText.setText("已选择" + selectedCount + "个");
							bottomDeleteBar.setEnabled(true);
							deleteText.setTextColor(getResources().getColor(
									R.color.edit_context));
							if (selectedCount == goodsDetails.size()) {
								allSelected = true;
								chooseAllText.setText("取消全选");
							} else {
								allSelected = false;
								chooseAllText.setText("全选");
							}
						} else {
							allSelected = false;
							chooseAllText.setText("全选");
							selectedCountText.setText("已选择0个");
							bottomDeleteBar.setEnabled(false);
							deleteText.setTextColor(getResources().getColor(
									R.color.album_desc));
						}
					}
				});
		this.editMode = true;
		refreshEditMode();
	}

	private void updateEmptyState() {
		if (goodsDetails != null && goodsDetails.size() > 0) {
			deleteButton.setVisibility(View.VISIBLE);
			notEmptyLayout.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.GONE);
			notEmptyLayout.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
			// An empty list leaves nothing to edit, so the screen closes itself right after
			// showing the empty layout.
			finish();
		}
	}

	@Override
	protected void onNoNetworkClick() {
		super.onNoNetworkClick();
		selectedCountText.setText("已选择0个");
		if (goodsDetails != null) {
			materialSelectAdapter.setData(goodsDetails);
			materialSelectAdapter.notifyDataSetChanged();
		}
		updateEmptyState();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter starts on this empty list and shows nothing until onNoNetworkClick hands it
		// the list read from the intent. So adjustHeaderHeight has to run before onNoNetworkClick.
		this.goodsDetails = new ArrayList<MeBuyGoodsDetail>();
		this.materialSelectAdapter = new MaterialSelectAdapter(this.goodsDetails);
		this.goodsDetailDao = new GoodsDetailDao(this);
		this.adjustHeaderHeight();
		this.initViews();
		this.onNoNetworkClick();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		switch (keyCode) {
		// The back key goes through the same goBack as the toolbar back button. It is reported as
		// consumed, so the default back handling does not run.
		case KeyEvent.KEYCODE_BACK:
			goBack();
			consumed = true;
			break;
		default:
			consumed = super.onKeyDown(keyCode, event);
			break;
		}
		return consumed;
	}
}
