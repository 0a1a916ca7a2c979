/*
 * Extends CommonGoodsModel with a course status string, description, is_paid flag and unlock
 * fields. Of these only unlock_id has a setter, so it is the one course value code can change
 * after filling.
 */
package com.velnelor.models.model;

public class CourseModel extends CommonGoodsModel {

    public String getStatusStr() {
        return status_str;
    }

    public String getDescription() {
        return description;
    }

    private String status_str;
    private String description ;

    public int getIsPaid() {
        return is_paid;
    }

    private int is_paid;
    public int getUnlockAction() {
        return unlock_action;
    }

    private  int unlock_id ;

    public int getUnlockId() {
        return unlock_id;
    }

    public void setUnlockId(int unlock_id) {
        this.unlock_id = unlock_id;
    }

    private  int unlock_action ;
    private  int is_finish;
}
