/*
 * Defines the two sides of the profile-edit screen: the view only displays values and pickers,
 * while the presenter loads data, reacts to taps and saves. A choice runs as a select call, which
 * makes the presenter ask the view to show a picker. The view then reports the chosen row back
 * through the matching apply call.
 */
package com.wellenor.moduleme.editinfo;

import android.app.Activity;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.IModel;

import java.util.List;

public interface EditInfoContract {

    interface EditInfoView extends BaseView<EditInfoPresenter> {

        void setNickname(String nickname);

        void setSex(String sex);

        void setProvince(String province);

        void setGrade(String grade);

        void setSubject(String subject);

        void setAvatarImage(String avatarImage);

        /**
         * Each picker gets its option list and the index of the row to preselect.
         */
        void showGenderPicker(List<IModel> list,int selection);

        void showGradePicker(List<IModel> list,int selection);

        void showProvincePicker(List<IModel> list,int selection);

        void showSubjectPicker(List<IModel> list,int selection);

        void closePage();
    }

    interface EditInfoPresenter extends EventListener {

        void loadUserInfo();

        //选择图片
        void pickAvatar(Activity activity);

        void pickCircleAvatar(Activity activity);

        //加载年级信息
        void loadGrades();

        //加载科目信息
        void loadSubjects();

        //加载省份
        void loadProvinces();

        //选择性别
        void selectSex();
        //选择年级
        void selectGrade();
        //选择科目
        void selectSubject();
        //选择所在省份
        void selectProvince();

        /**
         * Each index is the row tapped in the list that the matching show picker call received.
         */
        void applyGrade(int index);
        void applyGender(int index);
        void applySubject(int index);
        void applyProvince(int index);

        /*
        * 确认修改
        * */
        void confirmEdit();

    }
}
