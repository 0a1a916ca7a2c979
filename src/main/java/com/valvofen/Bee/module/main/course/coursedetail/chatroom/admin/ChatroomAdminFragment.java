/*
 * Shows the group management screen, whose two buttons each open the chat-room member screen for a
 * result through the presenter. Both buttons build an intent carrying the presenter's course IM
 * info. They differ only in the intentType extra and in whether goToBan or goToLift receives it.
 * startActivityResult launches from this fragment, and onActivityResult passes the outcome back to
 * the presenter, so setPresenter must run before a button is tapped or a result arrives. Several
 * view callbacks are left empty.
 */
package com.valvofen.Bee.module.main.course.coursedetail.chatroom.admin;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valvofen.Bee.R;
import com.valvofen.Bee.base.fragment.BaseToolbarFragment;
import com.valvofen.Bee.event.FbEvent;
import com.valvofen.Bee.module.main.course.coursedetail.chatroom.chatroommember.ChatRoomMemberActivity;

/**
 * 修改管理员界面
 */
public class ChatroomAdminFragment extends BaseToolbarFragment implements ChatroomAdminContract.View{

    @BindView(R.id.btn_ban)
    TextView btnBan;
    @BindView(R.id.btn_lifted)
    TextView btnLifted;

    private ChatroomAdminContract.Presenter presenter;

    public static ChatroomAdminFragment newInstance() {
        return new ChatroomAdminFragment();
    }

    @Override
    public void setPresenter(ChatroomAdminContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void finishActivity() {
        if (activityContext != null) {
            activityContext.finish();
        }
    }

    @Override
    protected void onFBEventComming(FbEvent event) {

    }

    @Override
    protected void onDataRefresh(boolean isRefresh, boolean isLoadMore) {

    }

    @Override
    public void refreshFinish(boolean result) {

    }

    @Override
    public void loadMoreFinish(boolean result, boolean heigherPage) {

    }

    @Override
    protected int getFragmentLayoutId() {
        return R.layout.fragment_chatroom_admin;
    }

    @Override
    protected void initUI(View view) {
        tvTitle.setText("群管理");
        /**
         * 跳转到封禁成员界面
         */
        btnBan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activityContext, ChatRoomMemberActivity.class);
                intent.putExtra("courseIMInfo", presenter.getCourseIMInfo());
                // The ban button sends intentType 2 and the lift button sends 3; this is the only
                // extra that differs between the two intents.
                intent.putExtra("intentType", 2);
                presenter.goToBan(intent);
            }
        });
        /**
         * 跳转到解除封禁成员界面
         */
        btnLifted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(activityContext, ChatRoomMemberActivity.class);
                intent.putExtra("courseIMInfo", presenter.getCourseIMInfo());
                intent.putExtra("intentType", 3);
                presenter.goToLift(intent);
            }
        });
    }

    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void startActivityResult(Intent intent, int requestCode) {

        // Calling the fragment's own startActivityForResult routes the result to this fragment's
        // onActivityResult below.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void showNoNetWork() {
    }

    @Override
    public void showNormal() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // This passes getActivity() rather than activityContext. presenter must already be set, or
        // this call throws a NullPointerException.
        presenter.handleActivityResult(getActivity(), requestCode,resultCode,data);
    }
}
