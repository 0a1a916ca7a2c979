/*
 * Queries on the user's login status and which grade and subject fields apply.
 */
package com.wellenor.modulelogin;

public interface LoginState {
    boolean isLoggedIn();

    boolean isVisitor();

    /**
     * 使用grade3（而非grade2）年级字段时为true
     */
    boolean isGrade3();

    /**
     * 无需选择学科时为true
     */
    boolean isSubjectHidden();
}
