/*
 * Extends the goods card with course fields: description, paid and finish flags, unlock action and
 * id, and a status label. Only unlock_id can be set after creation.
 */
package com.wellenor.basemodels.model;

/**
 * 课程
 */
public class CourseModel extends CommonGoodsModel{

    private String description;
    private int is_paid;
    private int is_finish;
    private int unlock_action;
    private int unlock_id;
    private String status_str;

    public String getDescription() {
        return description;
    }

    public int getIsPaid() {
        return is_paid;
    }

    public int getUnlockAction() {
        return unlock_action;
    }

    public int getUnlockId() {
        return unlock_id;
    }

    public void setUnlockId(int unlockId) {
        this.unlock_id = unlockId;
    }

    public String getStatusStr() {
        return status_str;
    }

}
