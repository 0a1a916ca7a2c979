/*
 * Holds user account endpoint URLs, each built once on ModuleRegistry.apiUrl. They cover login and
 * registration, profile updates, list lookups, circles, devices and VIP information, and most
 * share the user_ prefix.
 */
package com.wellenor.base.api;

import com.wellenor.base.ModuleRegistry;

public class UserApi {
    public static final String login = ModuleRegistry.apiUrl + "user_login";
    public static final String snsLogin = ModuleRegistry.apiUrl + "user_snslogin";
    public static final String getRandomCode = ModuleRegistry.apiUrl + "user_getrandomcode";
    public static final String register = ModuleRegistry.apiUrl + "user_register";
    public static final String resetPassword = ModuleRegistry.apiUrl + "user_resetpassword";
    public static final String provinceList = ModuleRegistry.apiUrl + "user_provincelist";
    public static final String grade2List = ModuleRegistry.apiUrl + "user_grade2list";
    public static final String grade3List = ModuleRegistry.apiUrl + "user_grade3list";
    public static final String update = ModuleRegistry.apiUrl + "user_update";
    /**
     * checkUser and updatePostShare point at bar_ paths, although this class groups them with the
     * user_ endpoints.
     */
    public static final String checkUser = ModuleRegistry.apiUrl + "bar_checkuser";
    public static final String updatePostShare = ModuleRegistry.apiUrl + "bar_updatepostshare";
    public static final String updateAvatar = ModuleRegistry.apiUrl + "user_updateavatar";
    public static final String circleList = ModuleRegistry.apiUrl + "user_circlelist";
    public static final String setCircle = ModuleRegistry.apiUrl + "user_setcircle";
    public static final String getCircle = ModuleRegistry.apiUrl + "user_getcircle";
    public static final String renewDevice = ModuleRegistry.apiUrl + "user_renewdevice";
    public static final String info = ModuleRegistry.apiUrl + "user_info";
    /**
     * renewDevice and checkAllDevice are separate endpoints for device handling.
     */
    public static final String checkAllDevice = ModuleRegistry.apiUrl + "user_checkalldevice";
    public static final String vipInfo = ModuleRegistry.apiUrl + "user_vipinfo";
}
