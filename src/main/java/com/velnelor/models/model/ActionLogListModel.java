/*
 * Holds one int value per named event and returns it by its snake_case name through
 * getValueByName, which compares the name against each field's spelling in turn and calls the
 * matching getter. Five fields (start, login, register, login_click and register_info) are
 * initialised to 1 and the other 84 stay at Java's default of 0. The class declares no constructor
 * and no setters, so a freshly built instance reports exactly those values. A name that matches
 * none of the 89 keys yields 1, the same value the five preset fields start with.
 */
package com.velnelor.models.model;

import com.velnelor.models.IModel;

public class ActionLogListModel implements IModel {

    /**
     * Initialised to 1, like login, register, login_click and register_info; the fields without an
     * initializer start at 0, so on a new instance getValueByName("start") returns 1 while
     * getValueByName("play") returns 0.
     */
    private int start = 1;
    private int login = 1;
    /**
     * No initializer, so 0 on a new instance; getValueByName("debug") therefore returns 0, which
     * differs from the 1 an unknown name would give.
     */
    private int debug;
    private int register = 1;
    private int play;
    private int download;
    /**
     * Field names double as the keys of getValueByName, but the method does not read fields by
     * reflection: a key only works because its string literal is written out in the comparison
     * chain, and renaming a field leaves that literal unchanged.
     */
    private int download_complete;
    private int download_exception;
    private int share;
    private int play_succ;
    private int play_error;
    private int notice_click;
    private int banner;
    private int timer;
    /**
     * The main_ group, like every other field, can only be read here: through its getter or
     * through its exact key in getValueByName.
     */
    private int main_messagebox_click;
    private int main_searchbox_click;
    private int main_tab_click;
    private int main_bottom_player_click;
    private int now_click;
    private int sign_click;
    private int discovery_header_click;
    private int album_header_more;
    private int subject_click;
    private int album_click;
    private int more_dialog_open;
    private int collect;
    private int uncollect;
    private int batch_uncollect;
    private int add_to_playlist;
    private int edit_userinfo_click;
    private int edit_userinfo;
    private int achieve_click;
    private int forum_click;
    private int store_click;
    private int mebuy_click;
    private int collect_click;
    private int download_click;
    private int onlywifi_click;
    private int set_storage_click;
    private int clear_cache_click;
    private int check_update_click;
    private int ad_click;
    private int about_click;
    private int about_page_item_click;
    private int change_account_click;
    /**
     * Despite not ending in _click, this field is handled exactly like its neighbours, with one
     * getter and one branch keyed "set_avatar_type".
     */
    private int set_avatar_type;
    private int collect_page_item_click;
    private int collect_batch_delete_operation_click;
    private int download_page_tab_click;
    private int downloaded_page_item_click;
    private int downloaded_batch_delete_operation_click;
    private int downloading_operation_click;
    private int mebuy_item_click;
    private int mebuy_goodsdetail_operation_click;
    private int message_queue_item_click;
    private int message_detail_click;
    private int play_page_operation_click;
    private int play_list_operation_click;
    private int notify_player_operation_click;
    private int download_retry;
    private int welcome_click;
    private int audioad_click;
    private int invite_exchange;
    private int lottery_result;
    private int weeklist_banner;
    /**
     * Preset to 1 in the middle of a block whose other fields start at 0, so a new instance
     * returns 1 for "login_click" but 0 for "login_fail" or "now_loading".
     */
    private int login_click = 1;
    private int now_loading;
    private int discovery_loading;
    private int store_loading;
    private int material_download;
    private int material_download_complete;
    private int material_download_exception;
    private int forum_loading;
    private int login_fail;
    private int popwin;
    private int me_click;
    private int week_list_click;
    private int shortcut_click;
    private int subscribe_click;
    private int save_pic_exception;
    private int audiopicad_click;
    /**
     * The last of the five fields preset to 1; on a new instance its key and any unknown key both
     * yield 1.
     */
    private int register_info = 1;
    private int batch_downloadaudio_btn_click;
    private int anchorgroup_click;
    private int course_banner_click;
    private int course_store_click;
    private int course_im_click;
    private int course_im_login;

    /**
     * Declared apart from the other fields but tested first in getValueByName, so the key "crash"
     * costs one string comparison while "course_im_login" needs 89.
     */
    private int crash;

    /**
     * Each getter returns its field unchanged; getValueByName calls these getters rather than
     * reading fields directly, so adding an event means adding a field, a getter and a branch that
     * calls it.
     */
    public int getCourseImClick() {
        return course_im_click;
    }

    public int getCourseImLogin() {
        return course_im_login;
    }

    public int getCourseBannerClick() {
        return course_banner_click;
    }

    public int getCourseStoreClick() {
        return course_store_click;
    }

    public int getAnchorgroupClick() {
        return anchorgroup_click;
    }

    public int getBatchDownloadaudioBtnClick() {
        return batch_downloadaudio_btn_click;
    }

    /**
     * Returns 1 on a new instance because register_info has an initializer.
     */
    public int getRegisterInfo() {
        return register_info;
    }

    public int getAudiopicadClick() {
        return audiopicad_click;
    }

    public int getSavePicException() {
        return save_pic_exception;
    }

    public int getShortcutClick() {
        return shortcut_click;
    }

    public int getSubscribeClick() {
        return subscribe_click;
    }

    public int getWeekListClick() {
        return week_list_click;
    }

    public int getMeClick() {
        return me_click;
    }

    public int getPopwin() {
        return popwin;
    }

    public int getNowLoading() {
        return now_loading;
    }

    public int getDiscoveryLoading() {
        return discovery_loading;
    }

    public int getStoreLoading() {
        return store_loading;
    }

    public int getMaterialDownload() {
        return material_download;
    }

    public int getMaterialDownloadComplete() {
        return material_download_complete;
    }

    public int getMaterialDownloadException() {
        return material_download_exception;
    }

    public int getWeeklistBanner() {
        return weeklist_banner;
    }

    public int getLotteryResult() {
        return lottery_result;
    }

    public int getInviteExchange() {
        return invite_exchange;
    }

    /**
     * Returns 0 on a new instance, and "crash" is the first key getValueByName checks.
     */
    public int getCrash() {
        return crash;
    }

    /**
     * Returns 1 on a new instance because of the field initializer.
     */
    public int getStart() {
        return start;
    }

    public int getLogin() {
        return login;
    }

    public int getDebug() {
        return debug;
    }

    public int getRegister() {
        return register;
    }

    public int getPlay() {
        return play;
    }

    public int getDownload() {
        return download;
    }

    public int getDownloadComplete() {
        return download_complete;
    }

    public int getDownloadException() {
        return download_exception;
    }

    public int getShare() {
        return share;
    }

    public int getPlaySucc() {
        return play_succ;
    }

    public int getPlayError() {
        return play_error;
    }

    public int getNoticeClick() {
        return notice_click;
    }

    public int getBanner() {
        return banner;
    }

    public int getTimer() {
        return timer;
    }

    public int getMainMessageboxClick() {
        return main_messagebox_click;
    }

    public int getMainSearchboxClick() {
        return main_searchbox_click;
    }

    public int getMainTabClick() {
        return main_tab_click;
    }

    public int getMainBottomPlayerClick() {
        return main_bottom_player_click;
    }

    public int getNowClick() {
        return now_click;
    }

    public int getSignClick() {
        return sign_click;
    }

    public int getDiscoveryHeaderClick() {
        return discovery_header_click;
    }

    public int getAlbumHeaderMore() {
        return album_header_more;
    }

    public int getSubjectClick() {
        return subject_click;
    }

    public int getAlbumClick() {
        return album_click;
    }

    public int getMoreDialogOpen() {
        return more_dialog_open;
    }

    public int getCollect() {
        return collect;
    }

    public int getUncollect() {
        return uncollect;
    }

    public int getBatchUncollect() {
        return batch_uncollect;
    }

    public int getAddToPlaylist() {
        return add_to_playlist;
    }

    public int getEditUserinfoClick() {
        return edit_userinfo_click;
    }

    public int getEditUserinfo() {
        return edit_userinfo;
    }

    public int getAchieveClick() {
        return achieve_click;
    }

    public int getForumClick() {
        return forum_click;
    }

    public int getStoreClick() {
        return store_click;
    }

    public int getMebuyClick() {
        return mebuy_click;
    }

    public int getCollectClick() {
        return collect_click;
    }

    public int getDownloadClick() {
        return download_click;
    }

    public int getOnlywifiClick() {
        return onlywifi_click;
    }

    public int getSetStorageClick() {
        return set_storage_click;
    }

    public int getClearCacheClick() {
        return clear_cache_click;
    }

    public int getCheckUpdateClick() {
        return check_update_click;
    }

    public int getAdClick() {
        return ad_click;
    }

    public int getAboutClick() {
        return about_click;
    }

    public int getAboutPageItemClick() {
        return about_page_item_click;
    }

    public int getChangeAccountClick() {
        return change_account_click;
    }

    public int getSetAvatarType() {
        return set_avatar_type;
    }

    public int getCollectPageItemClick() {
        return collect_page_item_click;
    }

    public int getCollectBatchDeleteOperationClick() {
        return collect_batch_delete_operation_click;
    }

    public int getDownloadPageTabClick() {
        return download_page_tab_click;
    }

    public int getDownloadedPageItemClick() {
        return downloaded_page_item_click;
    }

    public int getDownloadedBatchDeleteOperationClick() {
        return downloaded_batch_delete_operation_click;
    }

    public int getDownloadingOperationClick() {
        return downloading_operation_click;
    }

    public int getMebuyItemClick() {
        return mebuy_item_click;
    }

    public int getMebuyGoodsdetailOperationClick() {
        return mebuy_goodsdetail_operation_click;
    }

    public int getMessageQueueItemClick() {
        return message_queue_item_click;
    }

    public int getMessageDetailClick() {
        return message_detail_click;
    }

    public int getPlayPageOperationClick() {
        return play_page_operation_click;
    }

    public int getPlayListOperationClick() {
        return play_list_operation_click;
    }

    public int getNotifyPlayerOperationClick() {
        return notify_player_operation_click;
    }

    public int getDownloadRetry() {
        return download_retry;
    }

    public int getWelcomeClick() {
        return welcome_click;
    }

    public int getAudioadClick() {
        return audioad_click;
    }

    /**
     * Returns 1 on a new instance because login_click has an initializer, unlike getLoginFail
     * below.
     */
    public int getLoginClick() {
        return login_click;
    }

    public int getForumLoading() {
        return forum_loading;
    }

    public int getLoginFail() {
        return login_fail;
    }

    /**
     * Compares name with String.equals against each key in a fixed order and returns the first
     * match's getter result. Matching is exact and case-sensitive, so "Play" or " play" falls
     * through to the final else and gives 1, while "play" gives 0 on a new instance. A null name
     * throws NullPointerException at the first comparison because equals is invoked on name
     * itself. The number of comparisons grows with a key's position, reaching 89 for the last key
     * and for any unknown name.
     */
    public int getValueByName(String name) {
        // crash is tested before start, the reverse of declaration order; because all 89 keys are
        // distinct, the order affects only how many comparisons a lookup needs, never which value
        // is returned.
        if (name.equals("crash")) {
            return getCrash();
        } else if (name.equals("start")) {
            return getStart();
        } else if (name.equals("login")) {
            return getLogin();
        } else if (name.equals("debug")) {
            return getDebug();
        } else if (name.equals("register")) {
            return getRegister();
        } else if (name.equals("play")) {
            return getPlay();
        } else if (name.equals("download")) {
            return getDownload();
        } else if (name.equals("download_complete")) {
            return getDownloadComplete();
        } else if (name.equals("download_exception")) {
            return getDownloadException();
        } else if (name.equals("share")) {
            return getShare();
        } else if (name.equals("play_succ")) {
            return getPlaySucc();
        } else if (name.equals("play_error")) {
            return getPlayError();
        } else if (name.equals("notice_click")) {
            return getNoticeClick();
        } else if (name.equals("banner")) {
            return getBanner();
        } else if (name.equals("timer")) {
            return getTimer();
        } else if (name.equals("main_messagebox_click")) {
            return getMainMessageboxClick();
        } else if (name.equals("main_searchbox_click")) {
            return getMainSearchboxClick();
        } else if (name.equals("main_tab_click")) {
            return getMainTabClick();
        } else if (name.equals("main_bottom_player_click")) {
            return getMainBottomPlayerClick();
        } else if (name.equals("now_click")) {
            return getNowClick();
        } else if (name.equals("sign_click")) {
            return getSignClick();
        } else if (name.equals("discovery_header_click")) {
            return getDiscoveryHeaderClick();
        } else if (name.equals("album_header_more")) {
            return getAlbumHeaderMore();
        } else if (name.equals("subject_click")) {
            return getSubjectClick();
        } else if (name.equals("album_click")) {
            return getAlbumClick();
        } else if (name.equals("more_dialog_open")) {
            return getMoreDialogOpen();
        } else if (name.equals("collect")) {
            return getCollect();
        } else if (name.equals("uncollect")) {
            return getUncollect();
        } else if (name.equals("batch_uncollect")) {
            return getBatchUncollect();
        } else if (name.equals("add_to_playlist")) {
            return getAddToPlaylist();
        } else if (name.equals("edit_userinfo_click")) {
            return getEditUserinfoClick();
        } else if (name.equals("edit_userinfo")) {
            return getEditUserinfo();
        } else if (name.equals("achieve_click")) {
            return getAchieveClick();
        } else if (name.equals("forum_click")) {
            return getForumClick();
        } else if (name.equals("store_click")) {
            return getStoreClick();
        } else if (name.equals("mebuy_click")) {
            return getMebuyClick();
        } else if (name.equals("collect_click")) {
            return getCollectClick();
        } else if (name.equals("download_click")) {
            return getDownloadClick();
        } else if (name.equals("onlywifi_click")) {
            return getOnlywifiClick();
        } else if (name.equals("set_storage_click")) {
            return getSetStorageClick();
        } else if (name.equals("clear_cache_click")) {
            return getClearCacheClick();
        } else if (name.equals("check_update_click")) {
            return getCheckUpdateClick();
        } else if (name.equals("ad_click")) {
            return getAdClick();
        } else if (name.equals("about_click")) {
            return getAboutClick();
        } else if (name.equals("about_page_item_click")) {
            return getAboutPageItemClick();
        } else if (name.equals("change_account_click")) {
            return getChangeAccountClick();
        } else if (name.equals("set_avatar_type")) {
            return getSetAvatarType();
        } else if (name.equals("collect_page_item_click")) {
            return getCollectPageItemClick();
        } else if (name.equals("collect_batch_delete_operation_click")) {
            return getCollectBatchDeleteOperationClick();
        } else if (name.equals("download_page_tab_click")) {
            return getDownloadPageTabClick();
        } else if (name.equals("downloaded_page_item_click")) {
            return getDownloadedPageItemClick();
        } else if (name.equals("downloaded_batch_delete_operation_click")) {
            return getDownloadedBatchDeleteOperationClick();
        } else if (name.equals("downloading_operation_click")) {
            return getDownloadingOperationClick();
        } else if (name.equals("mebuy_item_click")) {
            return getMebuyItemClick();
        } else if (name.equals("mebuy_goodsdetail_operation_click")) {
            return getMebuyGoodsdetailOperationClick();
        } else if (name.equals("message_queue_item_click")) {
            return getMessageQueueItemClick();
        } else if (name.equals("message_detail_click")) {
            return getMessageDetailClick();
        } else if (name.equals("play_page_operation_click")) {
            return getPlayPageOperationClick();
        } else if (name.equals("play_list_operation_click")) {
            return getPlayListOperationClick();
        } else if (name.equals("notify_player_operation_click")) {
            return getNotifyPlayerOperationClick();
        } else if (name.equals("download_retry")) {
            return getDownloadRetry();
        } else if (name.equals("welcome_click")) {
            return getWelcomeClick();
        } else if (name.equals("audioad_click")) {
            return getAudioadClick();
        } else if (name.equals("invite_exchange")) {
            return getInviteExchange();
        } else if (name.equals("lottery_result")) {
            return getLotteryResult();
        } else if (name.equals("weeklist_banner")) {
            return getWeeklistBanner();
        } else if (name.equals("login_click")) {
            return getLoginClick();
        } else if (name.equals("now_loading")) {
            return getNowLoading();
        } else if (name.equals("discovery_loading")) {
            return getDiscoveryLoading();
        } else if (name.equals("store_loading")) {
            return getStoreLoading();
        } else if (name.equals("material_download")) {
            return getMaterialDownload();
        } else if (name.equals("material_download_complete")) {
            return getMaterialDownloadComplete();
        } else if (name.equals("material_download_exception")) {
            return getMaterialDownloadException();
        } else if (name.equals("forum_loading")) {
            return getForumLoading();
        } else if (name.equals("login_fail")) {
            return getLoginFail();
        } else if (name.equals("popwin")) {
            return getPopwin();
        } else if (name.equals("me_click")) {
            return getMeClick();
        } else if (name.equals("week_list_click")) {
            return getWeekListClick();
        } else if (name.equals("shortcut_click")) {
            return getShortcutClick();
        } else if (name.equals("subscribe_click")) {
            return getSubscribeClick();
        } else if (name.equals("save_pic_exception")) {
            return getSavePicException();
        } else if (name.equals("audiopicad_click")) {
            return getAudiopicadClick();
        } else if (name.equals("register_info")) {
            return getRegisterInfo();
        } else if (name.equals("batch_downloadaudio_btn_click")) {
            return getBatchDownloadaudioBtnClick();
        } else if (name.equals("anchorgroup_click")) {
            return getAnchorgroupClick();
        } else if (name.equals("course_banner_click")) {
            return getCourseBannerClick();
        } else if (name.equals("course_store_click")) {
            return getCourseStoreClick();
        } else if (name.equals("course_im_click")) {
            return getCourseImClick();
        } else if (name.equals("course_im_login")) {
            return getCourseImLogin();
        } else {
            return 1;
        }
    }

}
