/*
 * Mutable user profile record: most fields have a plain getter and setter, id is read-only, and
 * getDisplayName chooses between nickname and phone. uuid, phone, age and type have no accessors.
 * nickname has only a setter, so it is read back only through getDisplayName. AccountAction maps
 * two account operations to fixed integer codes.
 */
package com.velnelor.models.model;

import android.text.TextUtils;

import com.velnelor.models.IModel;

public class UserModel implements IModel {
    private int id;// 用户ID
    private String uuid;// 用户UUID
    private String password;//用户密码
    private String avatar;//头像路径
    private String nickname;//用户昵称
    private String phone;// 用户手机号
    private String address;//地址
    private String grade;//年级
    private int gender;// 用户性别
    private int age;//	年龄
    private int type;//用户类型
    private int grade2;//	年级
    private int province;

    public int getId() {
        return id;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Falls back to phone when nickname is null or empty, since TextUtils.isEmpty covers both
     * cases. For example, nickname "" returns phone and nickname "abc" returns "abc". phone itself
     * may be null, so the result can be null.
     */
    public String getDisplayName() {
        if (TextUtils.isEmpty(nickname)) {
            return phone;
        }

        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getGrade2() {
        return grade2;
    }

    public void setGrade2(int grade2) {
        this.grade2 = grade2;
    }

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    /**
     * Each constant carries a fixed integer code, REGISTER 1 and RESETPWD 2, read through getValue
     * rather than through ordinal().
     */
    public static enum AccountAction {
        REGISTER(1),
        RESETPWD(2);

        private int value;

        private AccountAction(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }
}
