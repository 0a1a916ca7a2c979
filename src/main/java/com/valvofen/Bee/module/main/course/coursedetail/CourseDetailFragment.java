package com.valvofen.Bee.module.main.course.coursedetail;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.im.android.api.model.Conversation;

import com.velnelor.fengbeeview.VelnelorImageView;
import com.velnelor.fengbeeview.TabEntity2;
import com.velnelor.models.model.CourseBlockModel;
import com.velnelor.models.response.CourseDetailInnerResponse;
import com.velnelor.refreshlayout.util.DensityUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.valvofen.Bee.App;
import com.valvofen.Bee.R;
import com.valvofen.Bee.base.adapter.BaseRecyclerAdapter;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.config.ConfigManager;
import com.valvofen.Bee.customview.decoration.GroupItem;
import com.valvofen.Bee.customview.decoration.GroupItemDecoration;
import com.valvofen.Bee.db.PlayHistoryDao;
import com.valvofen.Bee.event.EventPoster;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.main.course.adapter.CourseDetailAdapter;
import com.valvofen.Bee.module.main.course.coursedetail.chatroom.ChatroomActicity;
import com.valvofen.Bee.player.PlayerManager;
import com.valvofen.Bee.utils.ImageLoader;
import com.valvofen.Bee.utils.Navigator;
import com.valvofen.Bee.utils.ViewHelper;
import com.valvofen.Bee.utils.im.IMCallback;
import com.valvofen.Bee.utils.im.IMManager;

import java.util.ArrayList;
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
	@BindView(R.id.rv_coursedetail)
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
	protected void onFBEventComming(FbEvent event) {
	}
	
	@Override
	protected void onDataRefresh(boolean isShowDialog, boolean isRefresh) {
		presenter.loadData(isShowDialog, isRefresh);
	}
	
	@Override
	public void loadMoreFinish(boolean isShowDialog, boolean isRefresh) {
	
	}
	
	@Override
	protected void initUI(View root) {
		rvCourseDetail.setLayoutManager(new LinearLayoutManager(activityContext));
		
		viewHeader = LayoutInflater.from(App.AppContext).inflate(R.layout.view_course_detail_header, rvCourseDetail, false);
		
		
		imgCourseAvatar = (VelnelorImageView) viewHeader.findViewById(R.id.img_avatar);
		tvCourseTitle = (TextView) viewHeader.findViewById(R.id.tv_name);
		tabHeader = (CommonTabLayout) viewHeader.findViewById(R.id.tab_header);
		tvChief = (TextView) viewHeader.findViewById(R.id.tv_chief);
		tvNum = (TextView) viewHeader.findViewById(R.id.tv_num);
		
		btnScore = (TextView) viewHeader.findViewById(R.id.btn_score);
		btnScore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				presenter.openScore(activityContext);
			}
		});
		
		viewImportant = viewHeader.findViewById(R.id.view_important);
		imgTitlePic1 = (VelnelorImageView) viewHeader.findViewById(R.id.img_titlepic1);
		imgTitlePic2 = (VelnelorImageView) viewHeader.findViewById(R.id.img_titlepic2);
		tvCourseImportant = (TextView) viewHeader.findViewById(R.id.tv_courseimportant);
		
		refreshLayout.setEnableRefresh(true);
		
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
		presenter.onViewResume();
	}
	
	@Override
	public void refreshView(final CourseDetailInnerResponse response) {
		if (groupItemDecoration != null) {
			rvCourseDetail.b(groupItemDecoration);
			groupItemDecoration = null;
		}
		imgCourseAvatar.setImageURI(response.getCourseInfo().getAvatar());
		tvCourseTitle.setText(response.getCourseInfo().getName());
		
		if (!TextUtils.isEmpty(response.getCourseInfo().getChief())) {
			tvChief.setText("班主任：" + response.getCourseInfo().getChief());
			tvChief.setVisibility(View.VISIBLE);
		} else {
			tvChief.setVisibility(View.GONE);
		}
		tvNum.setText("成员：" + response.getCourseInfo().getMemberCount());
		if (response.getImportant() != null) {
			viewImportant.setVisibility(View.VISIBLE);
			tvCourseImportant.setText(response.getImportant().getContent());
			viewImportant.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (response.getImportant().getLink().getType() == 36) {
						IMManager.getInstance().login("" + ConfigManager.getInstance().get("clientid", 0), new IMCallback() {
							@Override
							public void onSuccess() {
								Intent intentChatroom = new Intent(activityContext, ChatroomActicity.class);
								intentChatroom.putExtra("roomTitle", response.getCourseInfo().getName());
								intentChatroom.putExtra("courseIMInfo", response.getCourseIMInfo());
								activityContext.startActivity(intentChatroom);
							}
							
							@Override
							public void onError(int i, String s) {
							
							}
						});
					} else {
						Navigator.navigate(activityContext, response.getImportant().getLink());
					}
					
				}
			});
			if (response.getImportant().getPicType() != 1) {
				imgTitlePic1.setVisibility(View.VISIBLE);
				imgTitlePic2.setVisibility(View.GONE);
				if (response.getImportant().getTitlePic() != null) {
					ImageLoader.load(Uri.parse(response.getImportant().getTitlePic()), imgTitlePic1);
				}
			} else {
				imgTitlePic2.setVisibility(View.VISIBLE);
				imgTitlePic1.setVisibility(View.GONE);
				imgTitlePic2.setImageURI(response.getImportant().getTitlePic());
			}
		} else {
			viewImportant.setVisibility(View.GONE);
		}
		
		tabList = new ArrayList<>();
		tabList.add(new TabEntity2("签到", R.drawable.course_detail_tab_checkin));
		tabList.add(new TabEntity2("听课", R.drawable.course_detail_tab_audio));
		tabList.add(new TabEntity2("作业", R.drawable.course_detail_tab_paper));
		if (response.getCourseIMInfo() != null) {
			tabList.add(new TabEntity2("群聊", R.drawable.course_detail_tab_chatroom));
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
		
		String audioNewMd5 = new PlayHistoryDao(App.AppContext).getAudioVersion(response.getCourseInfo().getCourseId(), (Integer) ConfigManager.getInstance().get("clientid", 0));
		String paperNewMd5 = new PlayHistoryDao(App.AppContext).getPaperVersion(response.getCourseInfo().getCourseId(), (Integer) ConfigManager.getInstance().get("clientid", 0));
		
		// Mark the audio / paper tab when the stored value differs from the latest one
		if ((audioNewMd5 == null && response.getUpdateInfo().getAudioVersion() != 0) || (!TextUtils.isEmpty(audioNewMd5) && !audioNewMd5.equals("" + response.getUpdateInfo().getAudioVersion()))) {
			showTabDot(1, 0);
		}
		if ((paperNewMd5 == null && response.getUpdateInfo().getPaperVersion() != 0) || (!TextUtils.isEmpty(paperNewMd5) && !paperNewMd5.equals("" + response.getUpdateInfo().getPaperVersion()))) {
			showTabDot(2, 0);
		}
		
		courseDetailRecyclerAdapter = new CourseDetailAdapter(activityContext, response.getBlocks());
		courseDetailRecyclerAdapter.setHeaderView(viewHeader);
		courseDetailRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, Object item) {
				if (position < 0) {
					return;
				}
				CourseBlockModel courseBlock = (CourseBlockModel) item;
				if (courseBlock.getModule().getType() == 11) {
					Navigator.navigate(activityContext, courseBlock.getModule().getOutsideLink().getLink());
				} else if (courseBlock.getModule().getType() == 10) {
					
					PlayerManager.getInstance(App.AppContext).play(PlayerManager.getInstance(App.AppContext).buildPlayList(courseBlock.getModule().getAudios()));
					EventPoster.post(900000);
				} else {
					Navigator.navigate(activityContext, courseBlock.getModule().getDetail().getLink());
				}
				if (courseBlock.getModule().getType() != 11 &&
						courseBlock.getModule().getType() != 3) {
					presenter.markRead(position, courseBlock.getModule().getId());
				}
			}
		});
		
		View groupHeader = LayoutInflater.from(App.AppContext).inflate(R.layout.item_course_detail_group, rvCourseDetail, false);
		groupItemDecoration = new GroupItemDecoration(activityContext, groupHeader, new GroupItemDecoration.GroupDataCallback() {
			@Override
			public void buildGroups(List<GroupItem> groupItems) {
				int index = courseDetailRecyclerAdapter.getHeaderView() == null ? 0 : 1;
				
				int currentGroupType = -1;
				for (CourseBlockModel block : response.getBlocks()) {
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
		rvCourseDetail.a(groupItemDecoration);
		rvCourseDetail.setAdapter(courseDetailRecyclerAdapter);
		if (response.getCourseIMInfo() != null) {
			presenter.loadConversation(response.getCourseIMInfo().getGroupId());
		}
	}
	
	@Override
	public void updateListReadStatus(int position) {
		courseDetailRecyclerAdapter.refreshList();
	}
	
	private void tabClickEvent(int position, CourseDetailInnerResponse response) {
		if (position == 0) {
			presenter.openCheckIn(activityContext);
		} else if (position == 1) {
			clearTabDot(1);
			presenter.openAudio(activityContext, response.getUpdateInfo().getAudioVersion());
		} else if (position == 2) {
			clearTabDot(2);
			presenter.openPaper(activityContext, response.getUpdateInfo().getPaperVersion());
		} else if (position == 3) {
			presenter.openChatroom(activityContext, response.getCourseInfo().getName(), response.getCourseIMInfo());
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
		ViewHelper.setSize(tabHeader.c(position), DensityUtils.dp2px(8f));
		if (number > 0) {
			ViewHelper.showNumber(tabHeader.c(position), 14, number);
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
