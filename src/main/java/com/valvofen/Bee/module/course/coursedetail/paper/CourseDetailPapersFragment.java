/*
 * Shows a list of PostModel items from a CourseDetailInnerResponse inside a shared
 * ScrollViewCompactViewPager and reports the list's height back to that pager. The caller must
 * call setIDAndVp before the UI is built. initUI then creates the presenter, hands it the id and
 * asks for a first refresh. refreshView binds the list and sets up item clicks. The remaining
 * contract methods forward to the base fragment's view states.
 */
package com.valvofen.Bee.module.course.coursedetail.paper;

import android.view.View;
import android.widget.AdapterView;

import com.velnelor.models.model.PostModel;
import com.velnelor.models.response.CourseDetailInnerResponse;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.customview.ViewpagerCompactListView;
import com.valvofen.Bee.customview.viewpage.ScrollViewCompactViewPager;
import com.valvofen.Bee.f.d;
import com.valvofen.Bee.f.m;
import com.valvofen.Bee.module.course.a.c;

public class CourseDetailPapersFragment extends BaseToolbarFragment
  implements CourseDetailPapersContract.View
{
  private c coursePostListAdapter;
  private String id;
  private ViewpagerCompactListView lvPost;
  private CourseDetailPapersContract.Presenter presenter;
  /**
   * Static, so every instance of this fragment shares the pager from the most recent setIDAndVp
   * call.
   */
  private static ScrollViewCompactViewPager vp;

  public static CourseDetailPapersFragment newInstance()
  {
    return new CourseDetailPapersFragment();
  }

  /**
   * Must run before initUI, because initUI passes the id to the presenter and refreshView reads
   * vp.
   */
  public void setIDAndVp(String id, ScrollViewCompactViewPager vp)
  {
    this.id = id;
    CourseDetailPapersFragment.vp = vp;
  }

  public void setPresenter(CourseDetailPapersContract.Presenter presenter)
  {
    this.presenter = presenter;
  }

  public void refreshFinish(boolean b)
  {
  }

  public void loadMoreFinish(boolean b, boolean b2)
  {
  }

  public void showLoading(String message)
  {
    showViewLoading(message);
  }

  public void showNormal()
  {
    showViewNormal();
  }

  public void showNoNetWork()
  {
    showViewNoNetWork();
  }

  public void showToastMsg(String message)
  {
    showViewToastMsg(message);
  }

  public void finishActivity()
  {
    if (this.activityContext != null)
      this.activityContext.finish();
  }

  protected int getFragmentLayoutId()
  {
    return R.layout.fragment_coursedetail_paper;
  }

  protected void initUI(View rootView)
  {
    // 8 is View.GONE, so the toolbar from the base fragment takes no space.
    this.toolbarView.setVisibility(8);
    // the presenter attaches itself to this view through setPresenter
    new CourseDetailPapersPresenter(this, null);
    // This call depends on the presenter constructor on the line above having set the field;
    // moving it earlier would dereference null.
    this.presenter.a(this.id);
    this.lvPost = ((ViewpagerCompactListView)rootView.findViewById(R.id.lv_paper_list));
    // Runs after lvPost is found, because refreshView writes to lvPost.
    onDataRefresh(true, false);
  }

  protected void onDataRefresh(boolean isRefresh, boolean isLoadMore)
  {
    this.presenter.a(isRefresh, isLoadMore);
  }

  protected void onEventComming(com.valvofen.Bee.d.b event)
  {
    this.presenter.onEventComming(event);
  }

  public void refreshView(final CourseDetailInnerResponse response)
  {
    // With no item list, vp.a receives 1 in place of the list's measured height.
    if (response.d() != null)
    {
      // The adapter is built only once; later responses pass their list to a(), and setAdapter is
      // called again in both branches.
      if (this.coursePostListAdapter == null)
      {
        this.coursePostListAdapter = new c(this.activityContext, response.d());
        this.coursePostListAdapter.a(response.d());
        this.lvPost.setAdapter(this.coursePostListAdapter);
      }
      else
      {
        this.coursePostListAdapter.a(response.d());
        this.lvPost.setAdapter(this.coursePostListAdapter);
      }
      // Each refresh replaces the listener with one that captures this response, so a clicked
      // position indexes into the list now shown.
      this.lvPost.setOnItemClickListener(new AdapterView.OnItemClickListener()
      {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
          // Items whose c() is 2 take the four arguments for m.a from a().m(). All other items
          // read them from b().l(), after b().c() is passed to d.a.
          if (((PostModel)response.d().get(position)).c() == 2)
          {
            m.a(CourseDetailPapersFragment.this.activityContext, ((PostModel)response.d().get(position)).a().m().c(), ((PostModel)response.d().get(position)).a().m().d(), ((PostModel)response.d().get(position)).a().m().e(), ((PostModel)response.d().get(position)).a().m().a(), 0);
          }
          else
          {
            d.a(((PostModel)response.d().get(position)).b().c());
            m.a(CourseDetailPapersFragment.this.activityContext, ((PostModel)response.d().get(position)).b().l().c(), ((PostModel)response.d().get(position)).b().l().d(), ((PostModel)response.d().get(position)).b().l().e(), ((PostModel)response.d().get(position)).b().l().a(), 0);
          }
        }
      });
      // The pager index is 2 here, 0 in the posts fragment and 3 in the score fragment.
      vp.a(2, this.lvPost.getRealHeight());
    }
    else
    {
      vp.a(2, 1);
    }
  }
}
