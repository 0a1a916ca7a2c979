/*
 * Enumerates the kinds of shared content, each paired with a fixed int code that getCode returns,
 * from 1 for Audio up to 7.
 */
package com.wellenor.base.route.service.share;

/**
 * 分享内容类型，code 随分享日志上报
 */
public enum ShareContentType {
    Audio(1),
    Signin(2),
    About(3),
    Invite(4),
    Forum(5),
    JsBridge(6),
    CourseCheckin(7);

    private final int code;

    ShareContentType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
