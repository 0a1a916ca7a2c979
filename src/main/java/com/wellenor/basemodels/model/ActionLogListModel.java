/*
 * Holds one int per logging event name and looks the values up by name. Each field has a getter,
 * and getCountByName maps a string to the matching getter by exact, case-sensitive comparison,
 * falling back to 1 for names it does not know. The fields start, login, register, login_click and
 * register_info start at 1, and all others at 0. The class has no setters, so other values can
 * only arrive through Java serialization, since IModel extends Serializable, or through
 * reflection.
 */
package com.wellenor.basemodels.model;

import com.wellenor.basemodels.IModel;

public class ActionLogListModel implements IModel {

    /**
     * Every event field is an int read only through its getter. Fields without an initializer
     * start at 0.
     */
    private int crash;
    /**
     * start, login and register begin at 1 rather than 0. On a new object, getCountByName
     * therefore returns 1 for these names, the same value it returns for unknown names.
     */
    private int start = 1;
    private int login = 1;
    private int debug;
    private int register = 1;
    private int play;
    private int download;
    private int download_complete;
    private int download_exception;
    private int share;
    private int play_succ;
    private int play_error;
    private int notice_click;
    private int banner;
    private int timer;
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
     * login_click also begins at 1, and like every other field it has no setter.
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
     * Reads course_banner_click, which is declared after this method. Java resolves fields by
     * class, not by their order in the source, so this returns 0 unless the field was restored
     * with another value.
     */
    public int getCourseBannerClick() {
        return course_banner_click;
    }

    /**
     * download_pdf_reader is read by getDownloadPdfReader further down, not by the getter next to
     * it.
     */
    private int download_pdf_reader;
    private int course_banner_click;

    public int getCourseStoreClick() {
        return course_store_click;
    }

    private int course_store_click;

    /**
     * anchorgroup_click is declared just below its getter and starts at 0.
     */
    public int getAnchorgroupClick() {
        return anchorgroup_click;
    }

    private int anchorgroup_click;

    public int getBatchDownloadaudioBtnClick() {
        return batch_downloadaudio_btn_click;
    }

    private int batch_downloadaudio_btn_click;

    public int getRegisterInfo() {
        return register_info;
    }

    /**
     * register_info begins at 1, so getRegisterInfo and getCountByName("register_info") return 1
     * on a new object.
     */
    private int register_info = 1;

    public int getDownloadPdfReader() {
        return download_pdf_reader;
    }

    /**
     * open_pdf_in_content is declared before its getter, while the course and download_pdf_reader
     * fields above are declared after theirs. Declaration order has no effect in Java.
     */
    private int open_pdf_in_content;

    public int getOpenPdfInContent() {
        return open_pdf_in_content;
    }

    private int open_pdf_by_pdfreader;

    public int getOpenPdfByPdfreader() {
        return open_pdf_by_pdfreader;
    }

    private int open_pdf_exception;

    public int getOpenPdfException() {
        return open_pdf_exception;
    }

    private int download_pdf_reader_exception;

    public int getDownloadPdfReaderException() {
        return download_pdf_reader_exception;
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
     * The getters from here through getLoginFail each return one field unchanged. getCountByName
     * calls these getters rather than reading fields directly, so changing a getter body also
     * changes the lookup result.
     */
    public int getCrash() {
        return crash;
    }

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
     * Compares eventName against fixed strings with String.equals, in order, and returns the value
     * of the first matching getter. The check is exact and case-sensitive: "crash" returns
     * getCrash(), which is 0 on a new object, while "Crash", "crash " or "" match nothing and
     * return 1. A null eventName throws NullPointerException at the first comparison, because
     * equals is called on it.
     */
    public int getCountByName(String eventName) {
        if (eventName.equals("crash")) {
            return getCrash();
        }
        // On a new object this returns 1, because start is initialized to 1.
        if (eventName.equals("start")) {
            return getStart();
        }
        // login also starts at 1, so this branch returns 1 on a new object.
        if (eventName.equals("login")) {
            return getLogin();
        }
        // debug has no initializer and returns 0 unless its value was restored.
        if (eventName.equals("debug")) {
            return getDebug();
        }
        // register is the third key that defaults to 1.
        if (eventName.equals("register")) {
            return getRegister();
        }
        // Trace for "play": it fails the crash, start, login, debug and register checks, then
        // matches here and returns play, which is 0 on a new object.
        if (eventName.equals("play")) {
            return getPlay();
        }
        if (eventName.equals("download")) {
            return getDownload();
        }
        // "download_complete" does not match the earlier "download" check, because equals compares
        // whole strings. The order among these checks therefore does not change any result.
        if (eventName.equals("download_complete")) {
            return getDownloadComplete();
        }
        if (eventName.equals("download_exception")) {
            return getDownloadException();
        }
        if (eventName.equals("share")) {
            return getShare();
        }
        // The string keys match the field names, while the getter names are the camel-case form,
        // e.g. "play_succ" calls getPlaySucc.
        if (eventName.equals("play_succ")) {
            return getPlaySucc();
        }
        if (eventName.equals("play_error")) {
            return getPlayError();
        }
        if (eventName.equals("notice_click")) {
            return getNoticeClick();
        }
        // "banner" matches only as a whole string; "weeklist_banner" and "course_banner_click" are
        // separate keys checked further down.
        if (eventName.equals("banner")) {
            return getBanner();
        }
        if (eventName.equals("timer")) {
            return getTimer();
        }
        // The main_ keys map to getters whose names drop the underscores, e.g.
        // "main_bottom_player_click" calls getMainBottomPlayerClick.
        if (eventName.equals("main_messagebox_click")) {
            return getMainMessageboxClick();
        }
        if (eventName.equals("main_searchbox_click")) {
            return getMainSearchboxClick();
        }
        if (eventName.equals("main_tab_click")) {
            return getMainTabClick();
        }
        if (eventName.equals("main_bottom_player_click")) {
            return getMainBottomPlayerClick();
        }
        if (eventName.equals("now_click")) {
            return getNowClick();
        }
        if (eventName.equals("sign_click")) {
            return getSignClick();
        }
        if (eventName.equals("discovery_header_click")) {
            return getDiscoveryHeaderClick();
        }
        if (eventName.equals("album_header_more")) {
            return getAlbumHeaderMore();
        }
        if (eventName.equals("subject_click")) {
            return getSubjectClick();
        }
        if (eventName.equals("album_click")) {
            return getAlbumClick();
        }
        if (eventName.equals("more_dialog_open")) {
            return getMoreDialogOpen();
        }
        // "collect", "uncollect" and "batch_uncollect" are different whole strings, so each
        // reaches its own getter and field.
        if (eventName.equals("collect")) {
            return getCollect();
        }
        if (eventName.equals("uncollect")) {
            return getUncollect();
        }
        if (eventName.equals("batch_uncollect")) {
            return getBatchUncollect();
        }
        if (eventName.equals("add_to_playlist")) {
            return getAddToPlaylist();
        }
        // "edit_userinfo_click" and "edit_userinfo" are distinct keys. The longer one is checked
        // first, but with exact matching the order makes no difference.
        if (eventName.equals("edit_userinfo_click")) {
            return getEditUserinfoClick();
        }
        if (eventName.equals("edit_userinfo")) {
            return getEditUserinfo();
        }
        if (eventName.equals("achieve_click")) {
            return getAchieveClick();
        }
        if (eventName.equals("forum_click")) {
            return getForumClick();
        }
        if (eventName.equals("store_click")) {
            return getStoreClick();
        }
        if (eventName.equals("mebuy_click")) {
            return getMebuyClick();
        }
        if (eventName.equals("collect_click")) {
            return getCollectClick();
        }
        // "download_click" is separate from "download" and from "batch_downloadaudio_btn_click",
        // and each returns its own field.
        if (eventName.equals("download_click")) {
            return getDownloadClick();
        }
        if (eventName.equals("onlywifi_click")) {
            return getOnlywifiClick();
        }
        if (eventName.equals("set_storage_click")) {
            return getSetStorageClick();
        }
        if (eventName.equals("clear_cache_click")) {
            return getClearCacheClick();
        }
        if (eventName.equals("check_update_click")) {
            return getCheckUpdateClick();
        }
        if (eventName.equals("ad_click")) {
            return getAdClick();
        }
        if (eventName.equals("about_click")) {
            return getAboutClick();
        }
        if (eventName.equals("about_page_item_click")) {
            return getAboutPageItemClick();
        }
        if (eventName.equals("change_account_click")) {
            return getChangeAccountClick();
        }
        // set_avatar_type is looked up like the click fields and returns its int as stored, with
        // no range check.
        if (eventName.equals("set_avatar_type")) {
            return getSetAvatarType();
        }
        if (eventName.equals("collect_page_item_click")) {
            return getCollectPageItemClick();
        }
        if (eventName.equals("collect_batch_delete_operation_click")) {
            return getCollectBatchDeleteOperationClick();
        }
        if (eventName.equals("download_page_tab_click")) {
            return getDownloadPageTabClick();
        }
        // The downloaded_ and downloading_ keys differ from the plain download_ keys only by
        // spelling, so callers must pass each spelling exactly.
        if (eventName.equals("downloaded_page_item_click")) {
            return getDownloadedPageItemClick();
        }
        if (eventName.equals("downloaded_batch_delete_operation_click")) {
            return getDownloadedBatchDeleteOperationClick();
        }
        if (eventName.equals("downloading_operation_click")) {
            return getDownloadingOperationClick();
        }
        if (eventName.equals("mebuy_item_click")) {
            return getMebuyItemClick();
        }
        if (eventName.equals("mebuy_goodsdetail_operation_click")) {
            return getMebuyGoodsdetailOperationClick();
        }
        if (eventName.equals("message_queue_item_click")) {
            return getMessageQueueItemClick();
        }
        if (eventName.equals("message_detail_click")) {
            return getMessageDetailClick();
        }
        if (eventName.equals("play_page_operation_click")) {
            return getPlayPageOperationClick();
        }
        if (eventName.equals("play_list_operation_click")) {
            return getPlayListOperationClick();
        }
        if (eventName.equals("notify_player_operation_click")) {
            return getNotifyPlayerOperationClick();
        }
        // download_retry returns its own field; it is not added to download or download_exception.
        if (eventName.equals("download_retry")) {
            return getDownloadRetry();
        }
        if (eventName.equals("welcome_click")) {
            return getWelcomeClick();
        }
        if (eventName.equals("audioad_click")) {
            return getAudioadClick();
        }
        // invite_exchange, lottery_result and weeklist_banner have getters near the top of the
        // getter list but are checked here, after audioad_click. Position in this chain only
        // affects how many comparisons run before a match.
        if (eventName.equals("invite_exchange")) {
            return getInviteExchange();
        }
        if (eventName.equals("lottery_result")) {
            return getLotteryResult();
        }
        if (eventName.equals("weeklist_banner")) {
            return getWeeklistBanner();
        }
        // login_click returns 1 on a new object because of its initializer.
        if (eventName.equals("login_click")) {
            return getLoginClick();
        }
        if (eventName.equals("now_loading")) {
            return getNowLoading();
        }

        // The loading and material download keys follow, and each returns its field, which is 0 on
        // a new object.
        if (eventName.equals("discovery_loading")) {
            return getDiscoveryLoading();
        }
        if (eventName.equals("store_loading")) {
            return getStoreLoading();
        }
        if (eventName.equals("material_download")) {
            return getMaterialDownload();
        }
        if (eventName.equals("material_download_complete")) {
            return getMaterialDownloadComplete();
        }
        if (eventName.equals("material_download_exception")) {
            return getMaterialDownloadException();
        }
        if (eventName.equals("forum_loading")) {
            return getForumLoading();
        }
        // login_fail is 0 on a new object, unlike login and login_click, which start at 1.
        if (eventName.equals("login_fail")) {
            return getLoginFail();
        }
        if (eventName.equals("popwin")) {
            return getPopwin();
        }
        if (eventName.equals("me_click")) {
            return getMeClick();
        }
        if (eventName.equals("week_list_click")) {
            return getWeekListClick();
        }
        if (eventName.equals("shortcut_click")) {
            return getShortcutClick();
        }
        if (eventName.equals("subscribe_click")) {
            return getSubscribeClick();
        }
        if (eventName.equals("save_pic_exception")) {
            return getSavePicException();
        }
        if (eventName.equals("audiopicad_click")) {
            return getAudiopicadClick();
        }
        // The PDF-related keys read fields whose getters sit among the field declarations near the
        // top of the class.
        if (eventName.equals("download_pdf_reader")) {
            return getDownloadPdfReader();
        }
        if (eventName.equals("open_pdf_in_content")) {
            return getOpenPdfInContent();
        }
        if (eventName.equals("open_pdf_by_pdfreader")) {
            return getOpenPdfByPdfreader();
        }
        // open_pdf_exception and download_pdf_reader_exception are their own keys, separate from
        // download_exception.
        if (eventName.equals("open_pdf_exception")) {
            return getOpenPdfException();
        }
        if (eventName.equals("download_pdf_reader_exception")) {
            return getDownloadPdfReaderException();
        }

        // register_info returns 1 on a new object, matching its initializer.
        if (eventName.equals("register_info")) {
            return getRegisterInfo();
        }
        if (eventName.equals("batch_downloadaudio_btn_click")) {
            return getBatchDownloadaudioBtnClick();
        }
        if (eventName.equals("anchorgroup_click")) {
            return getAnchorgroupClick();
        }
        if (eventName.equals("course_banner_click")) {
            return getCourseBannerClick();
        }
        // course_store_click is the last key checked, so a call for it runs every comparison above
        // before it matches.
        if (eventName.equals("course_store_click")) {
            return getCourseStoreClick();
        }
        // Fallback for any other string: it returns 1. An unknown name therefore gives the same
        // result as start, login, register, login_click or register_info on a new object, and a
        // caller cannot tell them apart from the return value alone.
        return 1;
    }
}
