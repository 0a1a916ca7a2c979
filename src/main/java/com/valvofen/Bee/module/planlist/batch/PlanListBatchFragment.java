/*
 * Lets the user select plan list entries and delete them after a confirm dialog. initAdapter
 * builds the adapter over the given list and attaches three listeners that share that list and the
 * isChooseAll flag. One keeps the title count and the select-all label in step with row selection.
 * One removes the selected items from the list in place. One selects or clears every row. Back
 * presses, both from the key and from the toolbar, go to the presenter.
 */
package com.valvofen.Bee.module.planlist.batch;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.velnelor.models.model.AudioModel;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.Selectable;
import com.valvofen.Bee.base.adapter.ViewHolderListener;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.dialog.ConfirmDialog;
import com.valvofen.Bee.event.BusEvent;
import com.valvofen.Bee.module.planlist.adapter.PlanListBatchAdapter;

import java.util.ArrayList;
import java.util.List;

public class PlanListBatchFragment extends BaseToolbarFragment implements PlanListBatchContract.View {
	private PlanListBatchContract.Presenter presenter;
	private PlanListBatchAdapter planListRCBatchAdapter;
	
	private RecyclerView recyclerView;
	
	private View btnDelete;
	private static final String TAG = "CollectBagAudiosBatchFragment";
	/**
	 * True when every row is selected; the right button reads it to choose between selecting all
	 * and clearing all.
	 */
	private boolean isChooseAll;
	
	@Override
	public void setPresenter(PlanListBatchContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void finishActivity() {
		if (activityContext != null) {
			activityContext.finish();
		}
	}
	
	public static PlanListBatchFragment newInstance() {
        return new PlanListBatchFragment();
    }

	@Override
	protected void initUI(View view) {
		tvTitle.setText("已选择0条");
		// Moves the title to the left edge, vertically centred; the cast assumes tvTitle sits in a
		// RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
		tvTitle.setLayoutParams(layoutParams);
		
		recyclerView = (RecyclerView) view.findViewById(R.id.rcv_audio_batch_listview);
		recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
		
		btnDelete = view.findViewById(R.id.btn_audio_batch_delete);
		
		btnRight.setText("全选");
		btnRight.setVisibility(View.VISIBLE);		
		
		presenter.start();
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_audiobatch;
	}

	@Override
	protected void onEventComming(BusEvent event) {
		
	}
	
	@Override
	public void initAdapter(final List<AudioModel> list) {
		// Finishing is requested on an empty list, but the method goes on to build the adapter.
		if (list.size() == 0) {
			finishActivity();
		}
		
		planListRCBatchAdapter = new PlanListBatchAdapter(activityContext, list, new ViewHolderListener() {
			
			@Override
			public void onViewHolderEvent(RecyclerView.ViewHolder holder) {
				
			}
		}, recyclerView);
		planListRCBatchAdapter.setData(list);
		recyclerView.setAdapter(planListRCBatchAdapter);

		planListRCBatchAdapter.setOnSelectionChangedListener(new Selectable.OnSelectionChangedListener() {
			
			@Override
			public void onSelectionChanged(boolean selectState) {
				// A true state recounts across every index. For example, with 5 items and 5
				// selected the button reads 取消全选, and with 3 selected it reads 全选. A false state
				// resets the labels to zero without counting.
				if (selectState) {
					int choosenNumber = 0;
					for (int i = 0; i < list.size(); i++) {
						if (planListRCBatchAdapter.isSelected(i)) {
							choosenNumber++;
						}
					}
					tvTitle.setText("已选择" + choosenNumber + "个");
					if (choosenNumber == list.size()) {
						isChooseAll = true;
						btnRight.setText("取消全选");
					} else {
						isChooseAll = false;
						btnRight.setText("全选");
					}
				} else {
					isChooseAll = false;
		    		btnRight.setText("全选");
		    		tvTitle.setText("已选择0个");
				}		
			}
		});
		
		btnDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ConfirmDialog(activityContext, "提醒", "确定删除计划列表中的音频吗？", "确定", "取消", true, new ConfirmDialog.ConfirmDialogListener() {
					
					@Override
					public void onCancel(ConfirmDialog dialog) {
						
					}
					
					@Override
					public void onConfirm(ConfirmDialog dialog) {
						// 保留未选中的音频
						List<AudioModel> deleteList = new ArrayList<AudioModel>();
						// Removal happens on a copy so that the indices checked against list do
						// not shift during the loop; remove matches by equals and drops the first
						// equal item.
						deleteList.addAll(list);
						for (int i = 0; i < list.size(); i++) {
							if (planListRCBatchAdapter.isSelected(i)) {
								deleteList.remove(list.get(i));
							}
						}
						// The same list object that the listeners captured is refilled, so later
						// counts and select-all use only the remaining items.
						list.clear();
						list.addAll(deleteList);
						planListRCBatchAdapter.setData(list);
						planListRCBatchAdapter.notifyDataSetChanged();
						
						btnRight.setText("全选");
						tvTitle.setText("已选择0个");
						
						// Once everything is deleted, the screen leaves through the presenter just
						// as a back press would.
						if (list.size() == 0) {
							backBtnPress();
						}
					}
				}).show();
				
			}
		});
		
		
		btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if (isChooseAll) {
            		btnRight.setText("全选");
            		tvTitle.setText("已选择0个");
				} else {
					btnRight.setText("取消全选");
					tvTitle.setText("已选择" + list.size() + "个");
				}
            	// The flag flips after the labels are set, and then every row gets the new state.
            	// For example, with 4 items and not all chosen, the title reads 已选择4个 and all 4
            	// rows become selected.
            	isChooseAll = !isChooseAll;
            	for (int i = 0; i < list.size(); i++) {
					planListRCBatchAdapter.setSelected(i, isChooseAll);
				}
            	planListRCBatchAdapter.notifyDataSetChanged();
            }
        });
	}
	
	/**
	 * Called by the host activity; it always consumes the key, and only the back key triggers
	 * backBtnPress.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backBtnPress();
		}
		return true;
	}
	
	@Override
	protected void backBtnPress() {
		presenter.onBackPressed();
	} 
	
}
