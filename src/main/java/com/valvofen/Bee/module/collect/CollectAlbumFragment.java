/*
 * Lists collected albums and opens each album's audio list. The presenter starts once the views
 * exist and is resumed on every onResume. Data comes back through showAlbums, which builds the
 * adapter, and refreshAlbums, which swaps in new data and rebinds item clicks. The toolbar's right
 * button opens the batch edit screen.
 */
package com.valvofen.Bee.module.collect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnelor.models.model.AlbumAudiosModel;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarWithTwoIconBtnFragment;
import com.valvofen.Bee.event.AppEvent;
import com.valvofen.Bee.module.collect.adapter.CollectAlbumAdapter;
import com.valvofen.Bee.module.collect.albumbatch.CollectAlbumBatchActivity;
import com.valvofen.Bee.module.collect.audios.CollectAudiosActivity;

import java.io.Serializable;
import java.util.List;

import static com.google.common.base.Preconditions.checkNotNull;

public class CollectAlbumFragment extends BaseToolbarWithTwoIconBtnFragment implements CollectAlbumContract.CollectAlbumView{

    private ListView listView;

    private CollectAlbumContract.CollectAlbumPresenter presenter;

    private CollectAlbumAdapter adapter;

    public static CollectAlbumFragment newInstance(){
        return new CollectAlbumFragment();
    }

    @Override
    public void setPresenter(CollectAlbumContract.CollectAlbumPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException on null, so initViews and onResume call
        // the presenter without checks.
        this.presenter = checkNotNull(presenter);
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }

    @Override
    protected void initViews(View rootView) {
        titleView.setText("收藏");
        listView = (ListView) rootView.findViewById(R.id.lv_collect_listview);
        rightIconButton.setVisibility(View.VISIBLE);
        rightIconButton.setImageResource(R.drawable.batch_edit);
        rightIconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CollectAlbumBatchActivity.class);
                getActivity().startActivity(intent);
            }
        });
        // The presenter starts only after listView is assigned, because showAlbums and
        // refreshAlbums write to it.
        presenter.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs each time the fragment resumes, including when the user returns from the batch
        // edit screen opened above.
        presenter.resume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.collect_fragment;
    }

    @Override
    protected void onEventComming(AppEvent appEvent) {

    }

    @Override
    public void showAlbums(List<AlbumAudiosModel> albums) {
        // Each call replaces any earlier adapter. refreshAlbums uses adapter directly, so
        // showAlbums must have run first.
        adapter = new CollectAlbumAdapter(getActivity(), albums);
        listView.setAdapter(adapter);
    }

    @Override
    public void refreshAlbums(final List<AlbumAudiosModel> albums) {
        adapter.setData(albums);
        adapter.notifyDataSetChanged();

        // The listener is reset on each refresh, so it reads from the newest list. Position 2
        // opens the third entry of albums, passed as Serializable under "albumaudios".
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), CollectAudiosActivity.class);
                intent.putExtra("albumaudios", (Serializable) albums.get(position));
                getActivity().startActivity(intent);
            }
        });
    }
}
