/*
 * Shows the planned audio list in a RecyclerView as the view half of the plan list contract. The
 * presenter is started when the view is built and reloads the list on every resume; it calls
 * initAdapter and then showList. showList either shows an empty image or fills the adapter and
 * wires both the batch edit button and row taps. Row taps replace the player's playlist and play
 * the tapped item. Bus events 900005 and 103 cause a redraw.
 */
package com.valvofen.Bee.module.planlist;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.velnelor.models.model.AudioModel;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.ItemClick;
import com.valvofen.Bee.base.fragment.BaseToolbarWithTwoIconBtnFragment;
import com.valvofen.Bee.event.BusEvent;
import com.valvofen.Bee.event.BusProvider;
import com.valvofen.Bee.module.planlist.adapter.PlanListAdapter;
import com.valvofen.Bee.module.planlist.batch.PlanListBatchActivity;
import com.valvofen.Bee.player.AudioPlayer;

import java.io.Serializable;
import java.util.List;

public class PlanListFragment extends BaseToolbarWithTwoIconBtnFragment
		implements PlanListContract.View {

	private PlanListContract.Presenter presenter;
	private RecyclerView recyclerView;
	private PlanListAdapter adapter;
	private ImageView emptyImage;

	@Override
	public void setPresenter(Object presenter) {
		// The cast throws ClassCastException if the object is not a PlanListContract.Presenter.
		setPresenter2((PlanListContract.Presenter) presenter);
	}

	public static PlanListFragment newInstance() {
		return new PlanListFragment();
	}

	public void setPresenter2(PlanListContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void finishActivity() {

	}

	@Override
	protected void initContentView(View view) {
		titleView.setText("计划播放");
		recyclerView = (RecyclerView) view.findViewById(R.id.rcv_planlist_recylerview);
		emptyImage = (ImageView) view.findViewById(R.id.img_plan_list_none);
		recyclerView.setLayoutManager(new LinearLayoutManager(activityContext));
		
		presenter.start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on each resume picks up changes made in the batch screen opened from button1.
		presenter.loadData();
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.fragment_planlist;
	}

	@Override
	protected void onEventComming(BusEvent event) {
		// Both handled codes only redraw existing rows; any other code is ignored.
		switch (event.getCode()) {
		case 900005:
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			
			break;
		case 103:
			// 数据格式为 "位置,状态"
			String musicStatus = event.getData();
			String[] ms = musicStatus.split(",");
			int currentPosition = Integer.parseInt(ms[0]);
			int status = Integer.parseInt(ms[1]);
			if (status == 3) {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	@Override
	public void initAdapter(List<AudioModel> list) {
		adapter = new PlanListAdapter(activityContext, list);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void showList(final List<AudioModel> list) {
		// With no items, both the list and the batch edit button are hidden, so batch editing
		// cannot open on an empty list.
		if (list == null || list.size() == 0) {
			emptyImage.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
			
			button1.setVisibility(View.GONE);
		} else {
			emptyImage.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			
			// The adapter has to come from initAdapter first; this branch does not create it.
			adapter.setData(list);
			adapter.notifyDataSetChanged();
			
			button1.setVisibility(View.VISIBLE);
			button1.setImageResource(R.drawable.batch_edit);
			button1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(activityContext, PlanListBatchActivity.class);
		            // The batch screen gets the list through the intent, and the cast requires the
		            // list object to be Serializable.
		            intent.putExtra("list", (Serializable) list);
		            activityContext.startActivity(intent);
				}
			});
			
			adapter.setOnItemClickListener(new ItemClick.OnItemClickListener() {
				
				@Override
				public void onItemClick(int position, Object object) {
					// Replaces the player's playlist with the list shown here and plays the tapped
					// position, then posts bus code 900000.
					AudioPlayer.getInstance(App.AppContext).setPlayList(list);
					AudioPlayer.getInstance(App.AppContext).play(position);
					BusProvider.post(900000);
				}
			});

		}
	}

}
