/*
 * Shows an anchor's albums as a list inside one page of a pager and opens an album when a row is
 * tapped. The caller passes the album list and the pager through bindData, and this must happen
 * before onCreateView runs. The view is built from those fields, and the activity is closed when
 * no list was given. onCreateView also calls load on the presenter field, so that field must
 * already be set through setPresenter or attachPresenter.
 */
package com.valvofen.Bee.module.anchor.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.velnelor.models.model.AlbumModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseFragment;
import com.valvofen.Bee.customview.ViewpagerCompactListView;
import com.valvofen.Bee.customview.viewpage.ScrollViewCompactViewPager;
import com.valvofen.Bee.event.EventMessage;
import com.valvofen.Bee.module.anchor.adapter.AnchorAlbumAdapter;
import com.valvofen.Bee.util.AlbumNavigator;

import java.util.List;

/**
 * <p>
 * 主播页的专辑fragment
 * </p>
 *
 */
public class AnchorAlbumFragment extends BaseFragment implements AlbumContract.View {

    private ViewpagerCompactListView albumListView;

    private AnchorAlbumAdapter adapter;
    private List<AlbumModel> albums;

    private AlbumContract.Presenter presenter;

    private ScrollViewCompactViewPager viewPager;






    @Override
    public void setPresenter(AlbumContract.Presenter presenter) {
        attachPresenter(presenter);
    }

    public static AnchorAlbumFragment newInstance(){
        return new  AnchorAlbumFragment();
    }


    /**
     * Only stores the references and draws nothing, so calling this after onCreateView does not
     * refresh a list already shown.
     */
    public void bindData(List<AlbumModel> albums , ScrollViewCompactViewPager viewPager){
        this.viewPager = viewPager;
        this.albums = albums;
    }

    @Override
    protected void onEventComming(EventMessage eventMessage) {

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        new AnchorAlbumPresenter(this, null);
        View root = inflater.inflate(R.layout.fragment_anchor_album, container, false);

        albumListView = (ViewpagerCompactListView) root.findViewById(R.id.lv_anchor_album_listview);  // listview

        presenter.load();   // 加载数据

        // With no list there is nothing to show, so the whole host activity is finished instead of
        // leaving an empty page.
        if( albums == null ){
            activityContext.finish();
            return root;
        }

        adapter = new AnchorAlbumAdapter( activityContext , albums);
        albumListView.setAdapter(adapter);       // 设置istListview的Adapter




        albumListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes straight into albums, so the adapter must show its
                // rows in the same order as that list.
                AlbumNavigator.openAlbum(activityContext , albums.get(position).getId());
            }
        });

        // Page 0 of the pager gets the height that getRealHeight reports for the list, so the page
        // is sized to the list.
        viewPager.setPageHeight(0 , albumListView.getRealHeight());



        return root;
    }


    public void attachPresenter(AlbumContract.Presenter presenter) {
        // A null presenter throws a NullPointerException here, rather than later when load is
        // called.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {
        activityContext.finish();
    }


}
