/*
 * Holds a user's avatar and nickname with check-in results. Resign count, rank and score are all
 * kept as strings, so numeric comparison needs parsing; as text, "12" sorts before "9".
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class CourseDetailScoreUserModel implements IModel {

    private String user_avatar;
    private String user_nickname;
    private String user_resign_num;     // 补签总次数
    private String user_rank;           // 排名
    private String user_score;          // 用户打卡评测分数

    public String getUserAvatar() {
        return user_avatar;
    }

    public String getUserNickname() {
        return user_nickname;
    }

    public String getUserScore() {
        return user_score;
    }

    public String getUserRank() {
        return user_rank;
    }

    public String getUserResignNum() {
        return user_resign_num;
    }
}
