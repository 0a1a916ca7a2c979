/*
 * Lists materials in a ListView and opens the tapped one through Navigator, inflating the same
 * layout and list id as MaterialListAbleFragment. Only setPresenter or attachPresenter fills the
 * presenter field. onCreateView constructs a MaterialListUnablePresenter with this fragment and
 * then calls loadData on that field, so the constructor must set it before returning. The
 * presenter delivers the first list through showMaterials and later lists through updateMaterials.
 */
package com.valvofen.Bee.module.album.material.list.unable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.velnelor.models.model.MaterialsModel;
import com.google.common.base.Preconditions;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseFragment;
import com.valvofen.Bee.event.BusEvent;
import com.valvofen.Bee.util.Navigator;
import com.valvofen.Bee.module.album.adapter.MaterialListAdapter;

import java.util.List;

public class MaterialListUnableFragment extends BaseFragment implements MaterialListUnableContract.View{
    @Override
    public void setPresenter(Object presenter) {
        // A presenter of any other type fails the cast with ClassCastException before the null
        // check runs.
        attachPresenter((MaterialListUnableContract.Presenter)presenter);
    }
    private ListView listView;
    public static MaterialListUnableFragment newInstance() {
        return new MaterialListUnableFragment();
    }

    private MaterialListUnableContract.Presenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The second constructor argument is null, where the host activities pass their launching
        // intent.
        new MaterialListUnablePresenter(this,null);
        View rootView = inflater.inflate(R.layout.fragment_chargealbumlist_viewpage_able, container, false);
        listView = (ListView) rootView.findViewById(R.id.lv_albumlist_listview);
        // listView is already found, so a result that comes back at once can be shown.
        presenter.loadData();
        return rootView;
    }

    private MaterialListAdapter adapter;
    @Override
    public void showMaterials(final List<MaterialsModel> materials) {
        adapter = new MaterialListAdapter(activityContext,materials);
        listView.setAdapter(adapter);
        // The click handler reads from the captured list, so position 2 opens the id of that
        // list's third entry.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Navigator.openMaterial(activityContext,materials.get(position).getId());
            }
        });
    }

    @Override
    public void updateMaterials(final List<MaterialsModel> materials) {
        // Works only after showMaterials, because adapter is created there and stays null until
        // then.
        adapter.setData(materials);
        adapter.notifyDataSetChanged();
        // Replacing the listener keeps row positions matched to the list the adapter now holds.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Navigator.openMaterial(activityContext,materials.get(position).getId());
            }
        });
    }

    public void attachPresenter(MaterialListUnableContract.Presenter presenter) {
        // checkNotNull throws on null, so a missing presenter shows up at attach time.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void finishActivity() {

    }

    @Override
    protected void onEventComming(BusEvent event) {
        // Passes events on unchanged; a null presenter here would throw a NullPointerException.
        presenter.onEventComming(event);
    }
}
