/*
 * Shows a list of post models inside one page of a pager and reports the list's height back to
 * that pager. The caller must hand over the list and the pager through setPostData before the view
 * is created, since onCreateView reads both. onCreateView builds a presenter, inflates the layout,
 * starts the presenter, then either fills an adapter and sizes the page from the list or gives the
 * page height 1.
 */
package com.valvofen.Bee.module.anchor.post;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velnelor.models.model.PostModel;
import com.google.a.a.c;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseFragment;
import com.valvofen.Bee.customview.ViewpagerCompactListView;
import com.valvofen.Bee.customview.viewpage.ScrollViewCompactViewPager;
import com.valvofen.Bee.event.EventMessage;
import com.valvofen.Bee.module.anchor.adapter.AnchorPostAdapter;

import java.util.List;

public class AnchorPostFragment extends BaseFragment implements AnchorContract.MvpView{

    private AnchorContract.MvpPresenter presenter;

    private ViewpagerCompactListView listView;
    private List<PostModel> postList;
    private AnchorPostAdapter adapter;
    private ScrollViewCompactViewPager viewPager;


    @Override
    public void setPresenter(Object presenter) {
        bindPresenter((AnchorContract.MvpPresenter)presenter);
    }

    public static AnchorPostFragment newInstance(){
        return new AnchorPostFragment();
    }

    /**
     * Must run before onCreateView, because both branches of the height check there call
     * viewPager, so a null pager throws.
     */
    public void setPostData(List<PostModel> postList,ScrollViewCompactViewPager viewPager){
        this.viewPager = viewPager;
        this.postList = postList;
    }

    public void bindPresenter(AnchorContract.MvpPresenter presenter) {
        this.presenter = c.a(presenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The new presenter is not kept here; the presenter field is only assigned through
        // setPresenter or bindPresenter, which must have run by the time presenter.start() is
        // called below.
        new AnchorPostPresenter(this,null);

        //获取根View
        View root = inflater.inflate(R.layout.fragment_anchor_post, container, false);

        listView = (ViewpagerCompactListView)root.findViewById(R.id.lv_anchor_post_listview);
        presenter.start();

        // With posts, pager page 1 takes the list's real measured height; a null or empty list
        // skips the adapter entirely and page 1 gets height 1.
        if (postList!=null && postList.size()>0){
            adapter = new AnchorPostAdapter(activityContext,postList);
            listView.setAdapter(adapter);

            viewPager.setPageHeight(1,listView.getRealHeight());
        }else{
            viewPager.setPageHeight(1,1);
        }

        return root;
    }

    @Override
    protected void onEventComming(EventMessage eventMessage) {

    }

    @Override
    public void finishActivity() {
        if(activityContext!=null){
            activityContext.finish();
        }
    }
}
