/*
 * Defines the two-way contract for the registration profile form. The view asks the presenter to
 * load, pick or select sex, province, grade and subject, and to submit an invite code. The
 * presenter answers through the show* methods with label text and a success flag, and through the
 * show*Picker methods with option lists.
 */
package com.wellenor.modulelogin.loginRegisterEditInfo;

import com.wellenor.base.BaseView;
import com.wellenor.base.EventListener;
import com.wellenor.basemodels.IModel;

import java.util.List;

/**
 * MVP contract for the registration profile form. The fragment implements View.
 */
public interface LoginRegisterEditInfoContract {

    interface Presenter extends EventListener {

        void pickSex();
        /**
         * 填写邀请码
         *
         * @param CIC
         */
        void submitInviteCode(String CIC);

        void pickProvince();//选择地区
        void loadProvinces();//获取地区

        void pickGrade();//选择年级
        void loadGrades();//获取年级

        void pickSubject();//选择学科
        void loadSubjects();//获取学科

        /**
         * Each index is a position in the list most recently passed to the matching show*Picker
         * call.
         */
        void selectSex(int index);
        void selectProvince(int index);
        void selectGrade(int index);//选择某个具体的年级
        void selectSubject(int index);//选择某个具体的学科


        void loadInitialData();//初始化数据

    }

    interface View extends BaseView<Presenter> {
        void showSex(String text);

        //显示年级界面
        void showGrade(String text, boolean success);
        //显示省份界面
        void showProvince(String text, boolean success);
        //显示学科界面
        void showSubject(String text, boolean success);

        /**
         * The index is the position that the picker dialog preselects when it opens.
         */
        void showProvincePicker(List<IModel> list, int index);
        void showSexPicker(List<IModel> list, int index);
        void showGradePicker(List<IModel> list, int index);
        void showSubjectPicker(List<IModel> list, int index);

        void jumpToMain();//跳转到首页

        void setInviteCodeVisible(boolean visible);

    }
}
