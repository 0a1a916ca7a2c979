/*
 * Acts as the view half of the message detail contract and shows messages in a ListView. Once the
 * layout is built, initUI starts the presenter and asks it to load data. The presenter then calls
 * back: initAdapter creates the adapter, refreshAdapter swaps its data, and setTitle and
 * finishActivity drive the toolbar and the host activity.
 */
package com.valvofen.Bee.module.message.detail;

import android.view.View;
import android.widget.ListView;

import com.velnelor.models.model.MessageModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.BusEvent;
import com.valvofen.Bee.module.message.adapter.MessageDetailAdapter;

import java.util.List;

public class MessageDetailFragment extends BaseToolbarFragment implements MessageDetailContract.View {

	private MessageDetailContract.Presenter presenter;
	private ListView listView;
	private MessageDetailAdapter messageDetailAdapter;
	
	public static MessageDetailFragment newInstance() {
		return new MessageDetailFragment();
	}

	@Override
	public void setPresenter(MessageDetailContract.Presenter presenter) {
		// A null presenter throws NullPointerException here instead of failing later in initUI.
		this.presenter = Preconditions.checkNotNull(presenter);
	}

	@Override
	public void finishActivity() {
		activityContext.finish();
	}

	@Override
	protected void initUI(View view) {
		listView = (ListView) view.findViewById(R.id.lv_messagedetail_list);
		// The list view is found before the presenter starts, because initAdapter may be called
		// back during start or loadData and needs listView.
		presenter.start();
		presenter.loadData();
	}

	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_messagedetail;
	}

	@Override
	protected void onEventComming(BusEvent event) {
		
	}

	@Override
	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	@Override
	public void initAdapter(List<MessageModel> list) {
		messageDetailAdapter = new MessageDetailAdapter(activityContext, list);
		listView.setAdapter(messageDetailAdapter);
	}

	@Override
	public void refreshAdapter(List<MessageModel> list) {
		// Relies on initAdapter having run first; otherwise messageDetailAdapter is still null.
		messageDetailAdapter.setData(list);
		messageDetailAdapter.notifyDataSetChanged();
	}


}
