/*
 * Holds a user's account and profile data: token, id, nickname, gender, grade values, age, avatar,
 * contact details, province and VIP fields. Profile values such as gender, address, nickname,
 * grades, avatar, password and province have setters for editing in place, while token and id are
 * read-only.
 */
package com.wellenor.basemodels.model;

import android.text.TextUtils;

import com.wellenor.basemodels.IModel;

public class UserModel implements IModel {
    private String token;
    private int id; //用户id
    private String nickname; //用户昵称
    private int gender; //性别
    private String grade; //年级
    private int grade2;
    private int grade3;
    private int age; //年龄
    private String avatar; //头像图片url

    private int type;
    private String uuid;
    private String password;
    private String phone;//	手机号
    private String address;//	地址
    private int province;
    private int is_vip;
    private int vip_expired;

    public UserModel() {
    }

    /**
     * Maps the two auth flows to ints, REGISTER to 1 and RESETPWD to 2, which getValue returns.
     */
    public enum UserAuthType {
        REGISTER(1), RESETPWD(2);
        private int value;

        UserAuthType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public String getToken() {
        return token;
    }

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
     * TextUtils.isEmpty treats null and "" alike, so either one falls back to phone; the result is
     * null when both nickname and phone are unset.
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

    public int getProvince() {
        return province;
    }

    public void setProvince(int province) {
        this.province = province;
    }

    /**
     * grade is a String while grade2 and grade3 are ints, so each has its own getter and setter.
     */
    public int getGrade2() {
        return grade2;
    }

    public void setGrade2(int grade2) {
        this.grade2 = grade2;
    }

    public int getGrade3() {
        return grade3;
    }

    public void setGrade3(int grade3) {
        this.grade3 = grade3;
    }

    public int getIsVip() {
        return is_vip;
    }
}
