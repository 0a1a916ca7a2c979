package com.wellenor.modulecourse.coursedetail;

import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.jpush.im.android.api.model.Conversation;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.event.EventMessage;
import com.wellenor.base.jump.JumpHelper;
import com.wellenor.base.ui.adapter.BaseRecyclerAdapter;
import com.wellenor.base.ui.fragment.BaseToolbarFragment;
import com.wellenor.base.ui.view.TabEntity;
import com.wellenor.base.ui.view.VelnelorImageView;
import com.wellenor.base.utils.ImageLoader;
import com.wellenor.basemodels.model.CourseBlockInfoModel;
import com.wellenor.basemodels.model.CourseBlockModel;
import com.wellenor.basemodels.response.CourseDetailInnerResponse;
import com.wellenor.functiondatabase.dao.CourseDao;
import com.wellenor.functionim.utils.im.IMManager;
import com.wellenor.functionplayer.player.PlayerFacade;
import com.wellenor.modulecourse.R;
import com.wellenor.modulecourse.coursedetail.adapter.CourseDetailAdapter;
import com.wellenor.modulecourse.coursedetail.adapter.GroupItem;
import com.wellenor.modulecourse.coursedetail.adapter.GroupItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CourseDetailFragment extends BaseToolbarFragment implements CourseDetailContract.CourseDetailView {
	VelnelorImageView imgCourseAvatar;
	TextView tvCourseTitle;
	CommonTabLayout tabHeader;
	TextView tvChief;
	TextView tvNum;
	TextView btnScore;
	VelnelorImageView imgTitlePic1;
	VelnelorImageView imgTitlePic2;
	TextView tvCourseImportant;
	View viewImportant;
	RecyclerView rvCourseDetail;
	private CourseDetailContract.CourseDetailPresenter presenter;
	private CourseDetailAdapter courseDetailRecyclerAdapter;
	private GroupItemDecoration groupItemDecoration;
	View viewHeader;
	private ArrayList<CustomTabEntity> tabList;
	
	@Override
	protected int getFragmentLayoutId() {
		return R.layout.fragment_coursedetail_new;
	}
	
	public static CourseDetailFragment newInstance() {
		return new CourseDetailFragment();
	}
	
	
	@Override
	protected void onFBEventComming(EventMessage event) {
		presenter.onEventComming(event);
	}
	
	@Override
	protected void onDataRefresh(boolean isShowDialog, boolean isRefresh) {
		presenter.onLoadState(isShowDialog, isRefresh);
	}
	
	@Override
	public void loadMoreFinish(boolean isShowDialog, boolean isRefresh) {
	
	}
	
	@Override
	protected void initUI(View root) {
		rvCourseDetail = root.findViewById(R.id.rv_coursedetail);
		rvCourseDetail.setLayoutManager(new LinearLayoutManager(activityContext));
		
		viewHeader = LayoutInflater.from(BaseApplication.AppContext).inflate(R.layout.view_course_detail_header, rvCourseDetail, false);
		
		
		imgCourseAvatar = viewHeader.findViewById(R.id.img_avatar);
		tvCourseTitle = viewHeader.findViewById(R.id.tv_name);
		tabHeader = viewHeader.findViewById(R.id.tab_header);
		tvChief = viewHeader.findViewById(R.id.tv_chief);
		tvNum = viewHeader.findViewById(R.id.tv_num);
		
		btnScore = viewHeader.findViewById(R.id.btn_score);
		btnScore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.openCourseList(activityContext);
			}
		});
		
		viewImportant = viewHeader.findViewById(R.id.view_important);
		imgTitlePic1 = viewHeader.findViewById(R.id.img_titlepic1);
		imgTitlePic2 = viewHeader.findViewById(R.id.img_titlepic2);
		tvCourseImportant = viewHeader.findViewById(R.id.tv_courseimportant);
		
		refreshLayout.setEnableRefresh(true);
		
		presenter.onInitView();
		onDataRefresh(true, false);
	}
	
	@Override
	public void setPresenter(CourseDetailContract.CourseDetailPresenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void refreshFinish(boolean isSuccess) {
		refreshLayout.finishRefresh(isSuccess);
	}
	
	@Override
	public void showLoading(String message) {
		showViewLoading(message);
	}
	
	@Override
	public void showNormal() {
		showViewNormal();
	}
	
	@Override
	public void showNoNetWork() {
		showViewNoNetWork();
	}
	
	@Override
	public void showToastMsg(String msg) {
		showViewToastMsg(msg);
	}
	
	@Override
	public void finishActivity() {
		if (activityContext != null) {
			activityContext.finish();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		presenter.resumeCourse();
	}

	@Override
	public void onDestroy() {
		presenter.stopLoadConversation();
		super.onDestroy();
	}
	
	@Override
	public void refreshView(final CourseDetailInnerResponse response) {
		if (groupItemDecoration != null) {
			rvCourseDetail.removeItemDecoration(groupItemDecoration);
			groupItemDecoration = null;
		}
		imgCourseAvatar.setImageURI(response.getCourseDetail().getCourseAvatar());
		tvCourseTitle.setText(response.getCourseDetail().getCourseName());
		
		if (!TextUtils.isEmpty(response.getCourseDetail().getCourseChief())) {
			tvChief.setText("班主任：" + response.getCourseDetail().getCourseChief());
			tvChief.setVisibility(View.VISIBLE);
		} else {
			tvChief.setVisibility(View.GONE);
		}
		tvNum.setText("成员：" + response.getCourseDetail().getCourseNum());
		if (response.getCourseImportant() != null) {
			viewImportant.setVisibility(View.VISIBLE);
			tvCourseImportant.setText(response.getCourseImportant().getTitle());
			viewImportant.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (response.getCourseImportant().getPostAction().getAction() == 36) {
						presenter.openChatRoom(activityContext, response.getCourseDetail().getCourseName(), response.getCourseImInfo());
					} else {
						JumpHelper.dispatchPostAction(activityContext, response.getCourseImportant().getPostAction());
					}
					
				}
			});
			if (response.getCourseImportant().getIsResize() != 1) {
				imgTitlePic1.setVisibility(View.VISIBLE);
				imgTitlePic2.setVisibility(View.GONE);
				if (response.getCourseImportant().getTitlePic() != null) {
					ImageLoader.loadImage(Uri.parse(response.getCourseImportant().getTitlePic()), imgTitlePic1);
				}
			} else {
				imgTitlePic2.setVisibility(View.VISIBLE);
				imgTitlePic1.setVisibility(View.GONE);
				imgTitlePic2.setImageURI(response.getCourseImportant().getTitlePic());
			}
		} else {
			viewImportant.setVisibility(View.GONE);
		}
		
		tabList = new ArrayList<>();
		tabList.add(new TabEntity("签到", R.drawable.course_detail_tab_checkin, R.drawable.course_detail_tab_checkin));
		tabList.add(new TabEntity("听课", R.drawable.course_detail_tab_audio, R.drawable.course_detail_tab_audio));
		tabList.add(new TabEntity("作业", R.drawable.course_detail_tab_paper, R.drawable.course_detail_tab_paper));
		if (response.getCourseImInfo() != null) {
			tabList.add(new TabEntity("群聊", R.drawable.course_detail_tab_chatroom, R.drawable.course_detail_tab_chatroom));
		}
		tabHeader.setTabData(tabList);
		tabHeader.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				tabClickEvent(position, response);
			}
			
			@Override
			public void onTabReselect(int position) {
				tabClickEvent(position, response);
			}
		});
		
		String seenLatestAudioId = new CourseDao(BaseApplication.AppContext).getLatestAudioId(response.getCourseDetail().getCourseId(), (Integer) AppConfig.getInstance().getValue("clientid", 0));
		String seenLatestPostId = new CourseDao(BaseApplication.AppContext).getLatestPostId(response.getCourseDetail().getCourseId(), (Integer) AppConfig.getInstance().getValue("clientid", 0));
		
		// Mark the audio / paper tab when the stored value differs from the latest one
		if ((seenLatestAudioId == null && response.getCourseTagData().getLatestAudioId() != 0) || (!TextUtils.isEmpty(seenLatestAudioId) && !seenLatestAudioId.equals("" + response.getCourseTagData().getLatestAudioId()))) {
			showTabDot(1, 0);
		}
		if ((seenLatestPostId == null && response.getCourseTagData().getLatestPostId() != 0) || (!TextUtils.isEmpty(seenLatestPostId) && !seenLatestPostId.equals("" + response.getCourseTagData().getLatestPostId()))) {
			showTabDot(2, 0);
		}
		
		courseDetailRecyclerAdapter = new CourseDetailAdapter(activityContext, response.getCourseBlock());
		courseDetailRecyclerAdapter.setHeaderView(viewHeader);
		courseDetailRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, Object item) {
				if (position < 0) {
					return;
				}
				CourseBlockInfoModel courseBlock = ((CourseBlockModel) item).getInfo();
				if (courseBlock.getInfoType() == 11) {
					JumpHelper.dispatchPostAction(activityContext, courseBlock.getCert().getCertAction());
				} else if (courseBlock.getInfoType() == 10) {
					
					PlayerFacade.setPlaylist(Collections.singletonList(courseBlock.getAudio()));
					PlayerFacade.playAt(0);
				} else {
					JumpHelper.dispatchPostAction(activityContext, courseBlock.getPost().getPostAction());
				}
				if (courseBlock.getInfoType() != 11 &&
						courseBlock.getInfoType() != 3) {
					presenter.markBlockRead(position, courseBlock.getInfoId());
				}
			}
		});
		
		View groupHeader = LayoutInflater.from(BaseApplication.AppContext).inflate(R.layout.item_course_detail_group, rvCourseDetail, false);
		groupItemDecoration = new GroupItemDecoration(activityContext, groupHeader, new GroupItemDecoration.GroupDataCallback() {
			@Override
			public void buildGroups(List<GroupItem> groupItems) {
				int index = courseDetailRecyclerAdapter.getHeaderView() == null ? 0 : 1;
				
				int currentGroupType = -1;
				for (CourseBlockModel block : response.getCourseBlock()) {
					if (block.getGroupType() != currentGroupType) {
						currentGroupType = block.getGroupType();
						GroupItem groupItem = new GroupItem(index);
						groupItem.put("name", block.getGroupName());
						groupItems.add(groupItem);
					}
					index++;
				}
			}
			
			@Override
			public void bindGroupView(View view, GroupItem groupItem) {
				((TextView) view.findViewById(R.id.tv_groupName)).setText(groupItem.get("name").toString());
			}
		});
		rvCourseDetail.addItemDecoration(groupItemDecoration);
		rvCourseDetail.setAdapter(courseDetailRecyclerAdapter);
		if (response.getCourseImInfo() != null) {
			presenter.loadChatRoomInfo(response.getCourseImInfo().getGroupId());
		}
	}
	
	@Override
	public void updateListReadStatus(int position) {
		courseDetailRecyclerAdapter.notifyDataSetChanged();
	}
	
	private void tabClickEvent(int position, CourseDetailInnerResponse response) {
		if (position == 0) {
			presenter.openSignIn(activityContext);
		} else if (position == 1) {
			clearTabDot(1);
			presenter.openListen(activityContext, response.getCourseTagData().getLatestAudioId());
		} else if (position == 2) {
			clearTabDot(2);
			presenter.openHomework(activityContext, response.getCourseTagData().getLatestPostId());
		} else if (position == 3) {
			presenter.openChatRoom(activityContext, response.getCourseDetail().getCourseName(), response.getCourseImInfo());
		}
	}
	
	@Override
	public void renewUnReadMessage(final Conversation conversation) {
		if (conversation == null || activityContext == null) {
			return;
		}
		activityContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int unReadCount = IMManager.getInstance().getUnreadCount(conversation);
				if (unReadCount > 0) {
					showTabDot(3, unReadCount);
				} else {
					clearTabDot(3);
				}
			}
		});
	}
	
	private void showTabDot(int position, int number) {
		tabHeader.a(position);
		tabHeader.c(position).setTextSize(8f);
		UnreadMsgUtils.setSize(tabHeader.c(position), ImageLoader.dpToPx(8f));
		if (number > 0) {
			UnreadMsgUtils.show(tabHeader.c(position), number);
		}
		if (position == 3) {
			tabHeader.setMsgMargin(position, -10f, 8f);
		} else {
			tabHeader.setMsgMargin(position, -5f, 8f);
		}
		
	}
	
	public void clearTabDot(int position) {
		tabHeader.b(position);
	}
	
	
}
