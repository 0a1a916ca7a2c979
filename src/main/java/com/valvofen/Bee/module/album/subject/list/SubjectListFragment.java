/*
 * Lists subjects and, on a tap, starts SubjectAlbumListActivity with the tapped subject's id and
 * title as intent extras, linking this screen to the album list. It reuses the album list layout
 * and list view id. initUI binds the list and then calls start and loadData on the presenter, so
 * setPresenter must come first. initAdapter must precede refreshAdapterData, which replaces the
 * adapter's data and rewires the item click listener from the newest response. The loading and
 * error methods are empty.
 */
package com.valvofen.Bee.module.album.subject.list;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnelor.models.model.SubjectModel;
import com.velnelor.models.response.AlbumSubjectListResponse;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.BusEvent;
import com.valvofen.Bee.module.album.adapter.SubjectListAdapter;
import com.valvofen.Bee.module.album.subject.albumlist.SubjectAlbumListActivity;

import java.util.List;

public class SubjectListFragment extends BaseToolbarFragment implements SubjectListContract.SubjectListView {

    private SubjectListContract.Presenter presenter;
    private ListView listView;
    private SubjectListAdapter subjectListAdapter;

    public static SubjectListFragment newInstance() {
        return new SubjectListFragment();
    }

    @Override
    protected void initUI(View view) {
        // The presenter must already be set, or start throws NullPointerException.
        listView = (ListView) view.findViewById(R.id.lv_albumlist_listview);
        presenter.start();
        presenter.loadData();
    }


    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_albumlist;
    }

    @Override
    protected void onEventComming(BusEvent busEvent) {

    }

    @Override
    public void initAdapter(List<SubjectModel> models) {
        // The adapter created here is what refreshAdapterData later updates; a refresh before this
        // call would dereference null.
        subjectListAdapter = new SubjectListAdapter(activityContext, models);
        listView.setAdapter(subjectListAdapter);
    }

    public void showLoading() {

    }

    public void hideLoading() {

    }

    public void showErrorInfo(String error) {

    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void refreshAdapterData(final AlbumSubjectListResponse albumListResponse) {
        subjectListAdapter.setData(albumListResponse.getSubjectList());
        subjectListAdapter.notifyDataSetChanged();
        // The captured response is the one just shown, so the row position maps directly into its
        // subject list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activityContext, SubjectAlbumListActivity.class);
                // The "subject_id" and "title" extra keys are what the receiving album list screen
                // gets in its intent.
                intent.putExtra("subject_id", albumListResponse.getSubjectList().get(position).getSubjectId());
                intent.putExtra("title", albumListResponse.getSubjectList().get(position).getTitle());
                activityContext.startActivity(intent);
            }
        });
    }

    @Override
    public void setPresenter(SubjectListContract.Presenter presenter) {
        // Rejects a null presenter immediately with NullPointerException.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        this.activityContext.finish();
    }
}
