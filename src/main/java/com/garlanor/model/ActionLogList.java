/*
 * Holds one int value per named client event and lets callers read each value either through its
 * own getter or by passing the event's key string to getEventCount. Nothing in the class assigns
 * any field, so every value stays 0 unless it is filled from outside the class; Config carries one
 * of these objects as its actionLogList. getEventCount is the single place that ties a key string
 * to a field. Each key it recognizes is spelled exactly like the field it returns, and a key it
 * does not recognize yields 1. Adding an event therefore takes a field, a getter and a matching
 * branch in getEventCount.
 */
package com.garlanor.model;

/**
 * Although the class is concrete and defines no IModel method, it compiles, so IModel requires no
 * abstract method from its implementers.
 */
public class ActionLogList implements IModel {

	/**
	 * The first fourteen fields have no inline description. Like all the others, each is returned
	 * by getEventCount under a key spelled exactly as the field name; for example,
	 * "download_complete" returns download_complete.
	 */
	private int crash;
	private int start;
	private int login;
	private int register;
	private int play;
	private int download;
	private int download_complete;
	private int download_exception;
	private int share;
	private int play_succ;
	private int play_error;
	private int banner;
	private int notice_click;
	private int timer;
	private int more_dialog_open;   	//查看更多信息点击数
	private int collect; //收藏音频
	private int uncollect; //取消收藏音频
	private int batch_uncollect; //批量取消收藏音频
	private int add_to_playlist; //添加到播放列表
	/**
	 * debug is declared among the described fields but is checked early in getEventCount, right
	 * after login. No two keys are equal, so the order of the branches never changes a result.
	 */
	private int debug; //debug
	private int album_click; //点击专辑按钮
	private int subject_click; //点击课程按钮
	private int album_header_more; //点击更多专辑
	private int discovery_header_click; //点击播放按钮
	private int sign_click; //立即签到
	private int now_click; //立即加入
	private int main_bottom_player_click; //点击底部播放器
	private int main_tab_click; //点击底部tab
	private int main_searchbox_click; //点击搜索框
	private int main_messagebox_click; //点击消息框
	private int edit_userinfo_click; //点击编辑个人资料按钮
	private int edit_userinfo; //修改个人信息
	private int achieve_click; //点击我的成就按钮
	private int forum_click; //点击讨论按钮
	private int store_click; //打开店铺列表
	private int mebuy_click; //打开秒购
	private int collect_click; //打开收藏
	private int download_click; //打开下载
	private int onlywifi_click; //仅在Wi-Fi下下载设置
	private int set_storage_click; //点击设置修改默认保存路径
	private int clear_cache_click; //点击清除缓存按钮
	private int check_update_click; //检查版本更新
	private int ad_click; //点击广告
	private int about_click; //点击关于
	private int about_page_item_click; //点击关于页面列表
	private int change_account_click; //切换账号点击
	/**
	 * set_avatar_type is handled like every other entry: getEventCount("set_avatar_type") returns
	 * the stored int unchanged.
	 */
	private int set_avatar_type; //设置用户头像
	private int collect_page_item_click; ///收藏页面item被点击
	private int collect_batch_delete_operation_click; //收藏页面-批量删除页面-点击次数
	private int download_page_tab_click;  //下载页面-tab点击次数
	private int downloaded_page_item_click;  //已下载页面item点击次数
	private int downloaded_batch_delete_operation_click;   //已下载页面-批量删除页面-删除按钮点击次数
	private int downloading_operation_click;   //正在下载-暂停/开始操作点击次数
	private int mebuy_item_click;   //秒购页item-点击次数
	private int mebuy_goodsdetail_operation_click;  //秒购二级页面item-下载操作点击次数
	private int message_queue_item_click;  //消息队列 点击次数
	private int message_detail_click;   //消息详情 点击次数(消息列表 -> 消息详情)
	private int play_page_operation_click;  //播放页面 - 操作按钮点击次数(播放/暂停、上一首、下一首、上一个、下一个等)
	private int play_list_operation_click;  //播放列表-操作按钮点击次数(设置播放模式、清空列表、删除列表中音频、播放列表中音频等)
	private int notify_player_operation_click;  //通知栏播放器点击次数
	private int download_retry;  //任务下载失败后,点击重新下载按钮的次数
	private int welcome_click;  //进入欢迎页面的次数
	private int audioad_click;  //音频图片点击次数
	private int invite_exchange; //免费领取
	/**
	 * lottery_result is the last key checked in getEventCount's chain. Any key that fails this
	 * comparison falls through to the default value of 1.
	 */
	private int lottery_result;   // 抽取到奖项 次数
	
	/**
	 * Backs the "lottery_result" branch, the final one in getEventCount.
	 */
	public int getLotteryResult() {
		return lottery_result;
	}

	/**
	 * This getter and the ones down to getDownloadPageTabClick back the middle branches of
	 * getEventCount, from "album_click" to "download_page_tab_click".
	 */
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

	/**
	 * Maps an event key to its stored value by comparing eventName with each known key in turn
	 * using String.equals, so matching is exact and case-sensitive. "play_error" returns
	 * play_error, while "Play_Error" or " play_error" matches nothing and yields 1. A null
	 * eventName throws NullPointerException on the first comparison. Every field has exactly one
	 * branch, and each branch calls that field's getter instead of reading the field, so a getter
	 * changed to compute its value would change this result too.
	 */
	public int getEventCount(String eventName) {
		
		// The chain is a linear scan of up to 65 comparisons. "lottery_result", the last key, is
		// found only after all 64 earlier keys have been rejected.
		if (eventName.equals("crash")) {
			return getCrash(); 
		} else if (eventName.equals("start")) {
			return getStart(); 
		} else if (eventName.equals("login")) {
			return getLogin(); 
		} else if (eventName.equals("debug")) {
			return getDebug(); 
		} else if (eventName.equals("register")) {
			return getRegister();
		}  else if (eventName.equals("play")) {
			// Keys are compared whole, so "play" matches only itself. "play_succ" and "play_error"
			// reach their own later branches.
			return getPlay();
		} else if (eventName.equals("download")) {
			// In the same way, "download" does not catch "download_complete",
			// "download_exception", "download_click" or "download_retry"; each of those returns
			// its own field.
			return getDownload();
		} else if (eventName.equals("download_complete")) {
			return getDownloadComplete();
		} else if (eventName.equals("download_exception")) {
			return getDownloadException();
		} else if (eventName.equals("share")) {
			return getShare();
		} else if (eventName.equals("play_succ")) {
			return getPlaySucc();
		} else if (eventName.equals("play_error")) {
			return getPlayError();
		} else if (eventName.equals("notice_click")) {
			return getNoticeClick();
		} else if (eventName.equals("banner")) {
			return getBanner();
		} else if (eventName.equals("timer")) {
			return getTimer();
		} else if (eventName.equals("main_messagebox_click")) {  //消息点击
			return getMainMessageboxClick();
		} else if (eventName.equals("main_searchbox_click")) { //搜索框点击次数
			return getMainSearchboxClick();
		} else if (eventName.equals("main_tab_click")) { //底部栏点击次数
			return getMainTabClick();
		} else if (eventName.equals("main_bottom_player_click")) { //底部播放器点击次数
			return getMainBottomPlayerClick();
		} else if (eventName.equals("now_click")) { //立即加入
			return getNowClick();
		} else if (eventName.equals("sign_click")) { //立即签到
			return getSignClick();
		} else if (eventName.equals("discovery_header_click")) { //点击播放按钮
			return getDiscoveryHeaderClick();
		} else if (eventName.equals("album_header_more")) { //点击更多专辑
			return getAlbumHeaderMore();
		} else if (eventName.equals("subject_click")) { //点击课程按钮
			return getSubjectClick();
		} else if (eventName.equals("album_click")) {  //点击专辑按钮
			return getAlbumClick();
		} else if (eventName.equals("more_dialog_open")) {  //查看更多信息点击数
			return getMoreDialogOpen();
		}  else if (eventName.equals("collect")) {  //收藏音频
			return getCollect();
		}  else if (eventName.equals("uncollect")) {  //取消收藏音频
			return getUncollect();
		}  else if (eventName.equals("batch_uncollect")) {  //批量取消收藏音频
			return getBatchUncollect();
		}  else if (eventName.equals("add_to_playlist")) {  //添加到播放列表
			return getAddToPlaylist();
		} else if (eventName.equals("edit_userinfo_click")) {
			return getEditUserinfoClick();
		} else if (eventName.equals("edit_userinfo")) {
			return getEditUserinfo();
		} else if (eventName.equals("achieve_click")) {
			return getAchieveClick();
		} else if (eventName.equals("forum_click")) {
			return getForumClick();
		} else if (eventName.equals("store_click")) {
			return getStoreClick();
		} else if (eventName.equals("mebuy_click")) {
			return getMebuyClick();
		} else if (eventName.equals("collect_click")) {
			return getCollectClick();
		} else if (eventName.equals("download_click")) {
			return getDownloadClick();
		} else if (eventName.equals("onlywifi_click")) {
			return getOnlywifiClick();
		} else if (eventName.equals("set_storage_click")) {
			return getSetStorageClick();
		} else if (eventName.equals("clear_cache_click")) {
			return getClearCacheClick();
		} else if (eventName.equals("check_update_click")) {
			return getCheckUpdateClick();
		} else if (eventName.equals("ad_click")) {
			return getAdClick();
		} else if (eventName.equals("about_click")) {
			return getAboutClick();
		} else if (eventName.equals("about_page_item_click")) {
			return getAboutPageItemClick();
		} else if (eventName.equals("change_account_click")) {
			return getChangeAccountClick();
		} else if (eventName.equals("set_avatar_type")) {
			return getSetAvatarType();
		} else if (eventName.equals("collect_page_item_click")) {
			return getCollectPageItemClick();
		} else if (eventName.equals("collect_batch_delete_operation_click")) {
			return getCollectBatchDeleteOperationClick();
		} else if (eventName.equals("download_page_tab_click")) {
			return getDownloadPageTabClick();
		} else if (eventName.equals("downloaded_page_item_click")) {
			return getDownloadedPageItemClick();
		} else if (eventName.equals("downloaded_batch_delete_operation_click")) {
			return getDownloadedBatchDeleteOperationClick();
		} else if (eventName.equals("downloading_operation_click")) {
			return getDownloadingOperationClick();
		} else if (eventName.equals("mebuy_item_click")) {
			return getMebuyItemClick();
		} else if (eventName.equals("mebuy_goodsdetail_operation_click")) {
			return getMebuyGoodsdetailOperationClick();
		} else if (eventName.equals("message_queue_item_click")) {
			return getMessageQueueItemClick();
		} else if (eventName.equals("message_detail_click")) {
			return getMessageDetailClick();
		} else if (eventName.equals("play_page_operation_click")) {
			return getPlayPageOperationClick();
		} else if (eventName.equals("play_list_operation_click")) {
			return getPlayListOperationClick();
		} else if (eventName.equals("notify_player_operation_click")) {
			return getNotifyPlayerOperationClick();
		} else if (eventName.equals("download_retry")) {
			return getDownloadRetry();
		} else if (eventName.equals("welcome_click")) {
			return getWelcomeClick();
		} else if (eventName.equals("audioad_click")) {
			return getAudioadClick();
		} else if (eventName.equals("invite_exchange")) {
			return getInviteExchange();
		} else if (eventName.equals("lottery_result")) {
			return getLotteryResult();
		}
		// Reached only when no key matched, including for the empty string. The result is 1, not
		// 0, so an unknown or misspelled key cannot be told apart from a known event whose field
		// holds 1.
		return 1;
	}
	
	/**
	 * The getters from here through getInviteExchange back the later branches of getEventCount,
	 * from "downloaded_page_item_click" to "invite_exchange".
	 */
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
	
	public int getInviteExchange() {
		return invite_exchange;
	}
	
	/**
	 * The getters from here to the end back the first branches of getEventCount: the basic events
	 * from "crash" to "timer" and the keys from "main_messagebox_click" to "subject_click".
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
}
