/*
 * Shows a titled list of message queue entries as the view half of the queue contract. initUI
 * starts the presenter once, and every onResume asks it to reload, so the list is fetched again
 * each time the screen returns to the front. The presenter fills the list through initAdapter and
 * then refreshData, and row taps go back to the presenter with their position.
 */
package com.valvofen.Bee.module.message.queue;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnelor.models.bean.MessageQueueBean;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.BusEvent;
import com.valvofen.Bee.module.message.adapter.MessageQueueAdapter;

import java.util.List;

public class MessageQueueFragment extends BaseToolbarFragment implements MessageQueueContract.View {

	private ListView listView;
	private MessageQueueContract.Presenter presenter;
	private MessageQueueAdapter messageQueueAdapter;
	
	public static MessageQueueFragment newInstance() {
		return new MessageQueueFragment();
	}

	@Override
	public void setPresenter(MessageQueueContract.Presenter presenter) {
		this.presenter = Preconditions.checkNotNull(presenter);
	}

	@Override
	public void finishActivity() {
		activityContext.finish();
	}

	@Override
	protected void initUI(View view) {
		tvTitle.setText("消息");
		listView = (ListView) view.findViewById(R.id.lv_messagequeue_list);
		// Only start runs here; loading happens in onResume, which follows view creation.
		presenter.start();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, for example when coming back from a screen opened by a row tap.
		presenter.loadData();
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_messagequeue;
	}

	@Override
	protected void onEventComming(BusEvent event) {
		
	}

	@Override
	public void initAdapter(List<MessageQueueBean> list) {
		messageQueueAdapter = new MessageQueueAdapter(activityContext, list);
		listView.setAdapter(messageQueueAdapter);
	}

	@Override
	public void refreshData(List<MessageQueueBean> list) {
		// Needs initAdapter to have run first, or messageQueueAdapter is null.
		messageQueueAdapter.setData(list);
		messageQueueAdapter.notifyDataSetChanged();
		// The listener is set again on each refresh and replaces the previous one, so taps reach
		// the presenter only after the first refresh.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				presenter.onItemClick(activityContext, position);
			}
		});
	}

}
