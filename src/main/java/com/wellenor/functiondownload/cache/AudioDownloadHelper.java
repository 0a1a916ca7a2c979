/*
 * Queues audio downloads, groups them into download bags in the local database, removes them again
 * and finds their files on disk. `downloadAudio` and `downloadAudioList` check the network and the
 * Wi-Fi-only setting, then create or look up a bag, queue each audio through `addToDownloadList`,
 * and record it in the bag. When the Wi-Fi limit blocks the current network, that same work is
 * deferred to the confirm callback of a dialog. The `AudioDownloadManager` singleton and the DAOs
 * from `DatabaseService` are the shared state. `getCandidatePaths` supplies the same three-path
 * search order to file lookup and deletion.
 */
package com.wellenor.functiondownload.cache;

import android.content.Context;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.route.RouteHelper;
import com.wellenor.base.route.service.DatabaseService;
import com.wellenor.base.ui.dialog.WifiConfigDialog;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.utils.ActionLogUtils;
import com.wellenor.base.utils.DateUtils;
import com.wellenor.base.utils.NetworkUtils;
import com.wellenor.base.utils.SDCardUtil;
import com.wellenor.basemodels.model.AlbumModel;
import com.wellenor.basemodels.model.AudioModel;
import com.wellenor.basemodels.model.DownloadBagModel;
import com.wellenor.functiondownload.R;
import com.wellenor.functiondownload.core.cache.AudioDownloadManager;
import com.wellenor.functiondownload.okgo_download.download.DownloadService;
import com.wellenor.functiondownload.okgo_download.download.DownloadTask;

import java.io.File;
import java.util.List;

/**
 * Holds only static helpers with no fields, so every call reads its state from the
 * `AudioDownloadManager`, `DownloadService`, `AppConfig` and DAO singletons.
 */
public class AudioDownloadHelper {
    /**
     * Builds the task key for an audio, for example id 42 gives "audio_42". `getLocalFilePath`
     * uses this key to look up the download task, and `parseAudioId` reverses it.
     */
    public static String audioCacheKey(AudioModel audioModel) {
        return "audio_" + audioModel.getId();
    }

    /**
     * Reverses `audioCacheKey` by splitting the task key on underscores.
     */
    public static int parseAudioId(DownloadTask downloadTask) {
        String cacheKey = downloadTask.getTaskKey();
        String[] keyArray = cacheKey.split("_");
        // Only a key with exactly two parts is parsed, so "audio_42" yields 42 and any key with
        // more or fewer parts yields 0. A non-numeric second part makes `parseInt` throw
        // `NumberFormatException`.
        if (keyArray.length == 2) {
            return Integer.parseInt(keyArray[1]);
        }
        return 0;
    }

    /**
     * The varargs flag works only as a presence test: passing any value, even false, suppresses
     * the toasts, while calling with no extra argument shows them.
     */
    public static void addToDownloadList(final Context context, AudioModel audioModel, final boolean... isOuterCall) {
        // The returned code picks the feedback. 0 logs the action and shows the added toast, 1
        // shows the already-in-list toast, and any other code does nothing.
        int downloadState = AudioDownloadManager.getInstance().addDownload(audioModel);
        switch (downloadState) {
            case 0: {
                //记录使用记录
                com.wellenor.base.log.ActionLogger.getInstance().log("download", "audio_id", audioModel.getId());

                if (isOuterCall.length == 0) {
                    ToastUtils.makeFromResource(BaseApplication.AppContext, R.string.pagetip_downloadaddtolist).show();
                }
                break;
            }
            case 1: {
                if (isOuterCall.length == 0) {
                    ToastUtils.makeFromResource(BaseApplication.AppContext, R.string.pagetip_downloadisinlist).show();
                }
                break;
            }
        }

    }

    /**
     * Sends one audio down one of three paths by album count. 0 stores it in the placeholder bag
     * -1, 1 creates or refreshes an album bag and stores it there, and any other count opens the
     * album list screen instead of queuing.
     */
    public static void downloadAudio(final Context context, AudioModel audioModel) {
        boolean isNetAvailable = NetworkUtils.isNetworkAvailable();
        final NetworkUtils netUtils = new NetworkUtils(BaseApplication.AppContext);
        String netType = netUtils.getNetworkType();

        // The first HTTPS URL becomes the download URL before any check, so `getUrlsHttps` must
        // have at least one element for a non-null model.
        if (audioModel != null) {
            audioModel.setUrl(audioModel.getUrlsHttps()[0]);
        }

        if (isNetAvailable) {
            // `gDownloadWifiLimit` defaults to false, so unless it is set, any available network
            // type is accepted.
            Boolean limitEnable = (Boolean) AppConfig.getInstance().getValue("gDownloadWifiLimit", false);

            // Downloads proceed immediately when the limit is off or the network type is "WIFI";
            // otherwise the user is asked through `WifiConfigDialog`.
            if (!limitEnable || netType.equals("WIFI")) {
                if (audioModel == null) {
                    return;
                }
                if (audioModel.getAlbumCount() == 0) {
                    addToDownloadList(context, audioModel);
                    // A standalone audio is recorded under bag id -1 with rank 0, not under an
                    // album bag.
                    long downloadBagId = -1L;//创建虚拟ID
                    DatabaseService.getInstance().downloadRecordDao(context).addAudioToBag(audioModel.getId(), downloadBagId, 0);

                } else if (audioModel.getAlbumCount() == 1) {
                    //创建下载专辑
                    DownloadBagModel downloadBagModel = new DownloadBagModel();
                    // The bag takes its name, avatar and album id from the audio, and its user id
                    // is the "clientid" config value turned into a string.
                    downloadBagModel.setName(audioModel.getAlbumName());
                    downloadBagModel.setCreateTime(DateUtils.getTimestamp());
                    downloadBagModel.setAvatar(audioModel.getAlbumAvatar());
                    downloadBagModel.setType(1);
                    downloadBagModel.setRank(0);
                    downloadBagModel.setAlbumId(audioModel.getAlbumId());
                    downloadBagModel.setUserId("" + AppConfig.getInstance().getValue("clientid", 0));
                    DatabaseService.getInstance().downloadBagDao(BaseApplication.AppContext).insertAlbumBag(downloadBagModel);

                    // The bag is inserted before `getBagIdByAlbum` runs, so the lookup can find it
                    // and return its id for `addAudioToBag`.
                    addToDownloadList(context, audioModel);
                    long downloadBagId = DatabaseService.getInstance().downloadBagDao(context).getBagIdByAlbum(audioModel.getAlbumId());
                    DatabaseService.getInstance().downloadRecordDao(context).addAudioToBag(audioModel.getId(), downloadBagId, audioModel.getRank());
                    //记录使用记录
                    if (audioModel.getCourseId() != 0) {
                        // The action log gets both ids as strings and is skipped when the course
                        // id is 0.
                        ActionLogUtils.logAction("" + audioModel.getCourseId(), "" + audioModel.getId(), "download");
                    }
                } else {
                    // For an audio in several albums, the audio model is passed as a serializable
                    // extra so the album list screen can continue the download.
                    RouteHelper.buildPostcard(context, "/module_download/albumList").withSerializable("audioModel", audioModel).navigation(context);
                }
            } else {
                // The dialog instance comes from a static factory, and the listener set here
                // replaces whatever the dialog ran on confirm before.
                WifiConfigDialog dialog = WifiConfigDialog.getInstance(context);

                dialog.setListener(new WifiConfigDialog.WifiConfigListener() {
                    @Override
                    public void onConfirm() {
                        // This repeats the immediate branch, so a change to one copy must also go
                        // into the other.
                        if (audioModel == null) {
                            return;
                        }

                        if (audioModel.getAlbumCount() == 0) {
                            addToDownloadList(context, audioModel);
                            long downloadBagId = -1L;//创建虚拟ID
                            DatabaseService.getInstance().downloadRecordDao(context).addAudioToBag(audioModel.getId(), downloadBagId, 0);

                        } else if (audioModel.getAlbumCount() == 1) {
                            //创建下载专辑
                            DownloadBagModel downloadBagModel = new DownloadBagModel();
                            downloadBagModel.setName(audioModel.getAlbumName());
                            downloadBagModel.setCreateTime(DateUtils.getTimestamp());
                            downloadBagModel.setAvatar(audioModel.getAlbumAvatar());
                            downloadBagModel.setType(1);
                            downloadBagModel.setRank(0);
                            downloadBagModel.setAlbumId(audioModel.getAlbumId());
                            downloadBagModel.setUserId("" + AppConfig.getInstance().getValue("clientid", 0));
                            DatabaseService.getInstance().downloadBagDao(BaseApplication.AppContext).insertAlbumBag(downloadBagModel);

                            addToDownloadList(context, audioModel);
                            long downloadBagId = DatabaseService.getInstance().downloadBagDao(context).getBagIdByAlbum(audioModel.getAlbumId());
                            DatabaseService.getInstance().downloadRecordDao(context).addAudioToBag(audioModel.getId(), downloadBagId, audioModel.getRank());
                            //记录使用记录
                            if (audioModel.getCourseId() != 0) {
                                ActionLogUtils.logAction("" + audioModel.getCourseId(), "" + audioModel.getId(), "download");
                            }
                        } else {
                            RouteHelper.buildPostcard(context, "/module_download/albumList").withSerializable("audioModel", audioModel).navigation(context);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();

            }
        } else {
            // With no network nothing is queued, not even the URL choice has any lasting effect
            // beyond the model.
            ToastUtils.makeFromResource(BaseApplication.AppContext, R.string.pagetip_neterror).show();
        }
    }

    /**
     * Result codes: -1 means an empty list or the Wi-Fi dialog was shown, 3 means too little
     * space, 2 means no network, 0 means every audio already reports status 3, and 1 means at
     * least one did not.
     */
    public static int downloadAudioList(final Context context, final AlbumModel album, final List<AudioModel> audioList) {
        if (audioList == null || audioList.size() <= 0) {
           return -1;// 没有可下载的音频
        }
        String downloadPath = "" + AppConfig.getInstance().getValue("CK_PATH_NOW_DOWNLOAD", "");
        // The free space reported for the path in `CK_PATH_NOW_DOWNLOAD` must be above 4, or the
        // batch stops before the network is checked.
        if (SDCardUtil.getAvailableSize(downloadPath) <= 4) {
            return 3;// 可用空间不足，无法下载
        }

        boolean isNetAvailable = NetworkUtils.isNetworkAvailable();
        final NetworkUtils netUtils = new NetworkUtils(BaseApplication.AppContext);
        String netType = netUtils.getNetworkType();

        if(isNetAvailable) {
            Boolean limitEnable = (Boolean) AppConfig.getInstance().getValue("gDownloadWifiLimit", false);

            if(!limitEnable || netType.equals("WIFI")){

                // One album bag is built from the `AlbumModel`, not from the audios, and is
                // inserted before the loop so `getBagIdByAlbum` can find it on each pass.
                DownloadBagModel downloadBagModel = new DownloadBagModel();
                downloadBagModel.setName(album.getName());
                downloadBagModel.setCreateTime(DateUtils.getTimestamp());
                downloadBagModel.setAvatar(album.getAvatar());
                downloadBagModel.setType(1);
                downloadBagModel.setRank(0);
                downloadBagModel.setAlbumId(album.getId());
                downloadBagModel.setUserId("" + AppConfig.getInstance().getValue("clientid", 0));
                DatabaseService.getInstance().downloadBagDao(BaseApplication.AppContext).insertAlbumBag(downloadBagModel);

                String courseId = "";
                String audioIds = "";
                boolean isAllDownload = true;
                // Each audio is queued with the outer-call flag, so per-item toasts stay hidden
                // and the caller reports the batch result.
                for (int i = 0; i < audioList.size(); i++) {
                    // Only audios with a course id count for logging. `courseId` comes from the
                    // first such audio alone, while `audioIds` lists all of them: ids 7 (course
                    // 3), 8 (course 0) and 9 (course 3) give courseId "3" and audioIds "7,9".
                    if(audioList.get(i).getCourseId() != 0)
                    {
                        if(audioIds.equals("")){
                            audioIds += audioList.get(i).getId();
                            courseId += audioList.get(i).getCourseId();
                        }else
                        {
                            audioIds += "," + audioList.get(i).getId();
                        }
                    }

                    // The stored status decides the work: status 3 is skipped, 2 and 6 are left as
                    // they are, 1 and 5 are reset to 2 and then queued, and any other status is
                    // queued unchanged.
                    int downState = DatabaseService.getInstance().audioDao(context).getDownloadStatus(audioList.get(i));
                    if (downState != 3) {
                        if (downState != 2 && downState != 6) {
                            if ((downState == 1 || downState == 5)) {
                                DatabaseService.getInstance().audioDao(context).updateDownloadStatus(audioList.get(i).getId(), 2);//修改下载状态为等待下载
                            }

                            // The bag id is looked up again on every pass, and the audio is then
                            // added to that bag with its own rank.
                            addToDownloadList(context, audioList.get(i), true);
                            long downloadBagId = DatabaseService.getInstance().downloadBagDao(context).getBagIdByAlbum(album.getId());
                            DatabaseService.getInstance().downloadRecordDao(context).addAudioToBag(audioList.get(i).getId(), downloadBagId, audioList.get(i).getRank());
                        }

                        // Any audio whose status is not 3 clears the flag, including status 2 or 6
                        // audios that were not queued again.
                        if(isAllDownload)
                        {
                            isAllDownload = false;
                        }
                    }
                }
                //记录使用记录
                if(!audioIds.equals("")) {
                    // One log entry covers the whole batch and is written only if some audio had a
                    // non-zero course id.
                    ActionLogUtils.logAction(courseId, audioIds, "download");
                }
                if(isAllDownload)//全部下载状态
                {
                    return 0;
                }else
                {
                    return 1;
                }
            }else
            {
                // In the dialog path the real outcome is shown later as a toast inside
                // `onConfirm`, because this method has already returned -1.
                WifiConfigDialog dialog = WifiConfigDialog.getInstance(context);

                dialog.setListener(new WifiConfigDialog.WifiConfigListener() {
                    @Override
                    public void onConfirm() {
                        // The confirm body mirrors the immediate branch step for step; only the
                        // reporting differs, using toasts instead of the 0 and 1 return codes.
                        DownloadBagModel downloadBagModel = new DownloadBagModel();
                        downloadBagModel.setName(album.getName());
                        downloadBagModel.setCreateTime(DateUtils.getTimestamp());
                        downloadBagModel.setAvatar(album.getAvatar());
                        downloadBagModel.setType(1);
                        downloadBagModel.setRank(0);
                        downloadBagModel.setAlbumId(album.getId());
                        downloadBagModel.setUserId("" + AppConfig.getInstance().getValue("clientid", 0));
                        DatabaseService.getInstance().downloadBagDao(BaseApplication.AppContext).insertAlbumBag(downloadBagModel);

                        String courseId = "";
                        String audioIds = "";
                        boolean isAllDownload = true;
                        for (int i = 0; i < audioList.size(); i++) {
                            if(audioList.get(i).getCourseId() != 0)
                            {
                                if(audioIds.equals("")){
                                    audioIds += audioList.get(i).getId();
                                    courseId += audioList.get(i).getCourseId();
                                }else
                                {
                                    audioIds += "," + audioList.get(i).getId();
                                }
                            }

                            int downState = DatabaseService.getInstance().audioDao(context).getDownloadStatus(audioList.get(i));
                            if (downState != 3) {
                                if (downState != 2 && downState != 6) {
                                    if ((downState == 1 || downState == 5)) {
                                        DatabaseService.getInstance().audioDao(context).updateDownloadStatus(audioList.get(i).getId(), 2);//修改下载状态为等待下载
                                    }

                                    addToDownloadList(context, audioList.get(i), true);
                                    long downloadBagId = DatabaseService.getInstance().downloadBagDao(context).getBagIdByAlbum(album.getId());
                                    DatabaseService.getInstance().downloadRecordDao(context).addAudioToBag(audioList.get(i).getId(), downloadBagId, audioList.get(i).getRank());
                                }

                                if(isAllDownload)
                                {
                                    isAllDownload = false;
                                }
                            }
                        }
                        //记录使用记录
                        if(!audioIds.equals("")) {
                            ActionLogUtils.logAction(courseId, audioIds, "download");
                        }
                        if(isAllDownload)//全部下载状态
                        {
                            ToastUtils.makeFromResource(BaseApplication.AppContext, R.string.pagetip_has_download).show();
                        }else
                        {
                            ToastUtils.makeFromResource(BaseApplication.AppContext, R.string.pagetip_batchdownload_create).show();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                dialog.show();

                // -1 is also the empty-list code, so callers cannot tell a pending dialog from an
                // empty list by the value alone.
                return -1;
            }
        }else
        {
            return 2;//无网络连接
        }
    }

    /****
     * 删除专辑所有下载音频
     * @param albumId
     * @param isDeleteFile - true删除本地数据和文件  false只删除本地数据
     * @return
     */
    public static int removeAlbumDownloads(Context context, long albumId, boolean isDeleteFile) {
        // `albumId` is passed where a bag id is expected, both to `getAudioIdsInBag` and to
        // `saveDownloadRecord`.
        try {
            if (isDeleteFile) {
                //获取下载列表下的所有音频ID
                List<Integer> audioIds = DatabaseService.getInstance().downloadRecordDao(context).getAudioIdsInBag(albumId);

                //删除所有音频下载文件
                List<AudioModel> audioModelList = DatabaseService.getInstance().audioDao(BaseApplication.AppContext).getAudiosByTids(audioIds);
                // Each audio is removed through `saveDownloadRecord` with file deletion on, so
                // records, files and queued tasks go together. The branch returns 0 no matter how
                // many were removed.
                if (audioModelList != null && audioModelList.size() > 0) {
                    for (int i = 0; i < audioModelList.size(); i++) {
                        saveDownloadRecord(BaseApplication.AppContext, audioModelList.get(i), albumId, true);
                    }
                }
                return 0;
            } else {
                // Without file deletion only the bag's records are removed, and the DAO result is
                // returned unchanged.
                int result = DatabaseService.getInstance().downloadRecordDao(context).removeAllFromBag(albumId);
                return result;
            }
        } catch (Exception e) {
            // Any exception is printed and reported as 0, the same value as a successful delete
            // with files.
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The database record is removed first. Only when files are deleted are the local copy and the
     * manager's task also removed, so a records-only removal keeps the file and the queued task.
     */
    public static void saveDownloadRecord(Context context, AudioModel audioModel, long downlaodBagId, boolean isDeleteFile) {
            DatabaseService.getInstance().downloadRecordDao(context).removeAudio(audioModel, downlaodBagId, isDeleteFile);

            if (isDeleteFile) {
                deleteLocalFiles(audioModel);
                AudioDownloadManager.getInstance().remove(audioModel);
            }
    }

    public static boolean isInDownloadList(Context context, AudioModel audio) {
        // Membership comes from the download manager's list, not from the database; the context
        // parameter is unused.
        return AudioDownloadManager.getInstance().contains(audio);
    }

    public static int getDownloadState(Context context, AudioModel audio) {
        // This calls the same `addDownload` used to queue an audio and returns its code, the one
        // `addToDownloadList` switches on.
        return AudioDownloadManager.getInstance().addDownload(audio);
    }

    public static boolean hasDownloadedAudio(int audioId) {
        // Reads the downloaded flag from the audio DAO using the application context.
        return DatabaseService.getInstance().audioDao(BaseApplication.AppContext).isDownloaded(audioId);
    }

    /**
     * 删除本地音频文件
     */
    public static void deleteLocalFiles(AudioModel audioModel) {
        // `getCandidatePaths` always returns three paths, so the indexes 0 to 2 below are always
        // present.
        String[] paths = getCandidatePaths(audioModel.getUrl());
        if (paths != null && paths.length > 0) {
            //如果文件存在则先给它改名，再删掉。
            File file = new File(paths[0]);
            // A file is renamed with a ".delete" suffix and then deleted. An empty or missing file
            // is left alone, and the search moves on to the next candidate path.
            if (file.exists()) {
                String newName = paths[0] + ".delete";
                File cFile = new File(newName);
                // Only the first non-empty file found is removed; copies at later paths stay on
                // disk.
                if (file.length() > 0) {
                    file.renameTo(cFile);
                    cFile.delete();
                    return;//当本次找到之后，就不在查找其它可能存在的路径
                }
            }

            // The internal-storage path is tried only when the first path gave no non-empty file.
            File internalCopy = new File(paths[1]);
            if (internalCopy.exists()) {
                String newName = paths[1] + ".delete";
                File cFile = new File(newName);
                if (internalCopy.length() > 0) {
                    internalCopy.renameTo(cFile);
                    cFile.delete();
                    return;//当本次找到之后，就不在查找其它可能存在的路径
                }
            }

            // The old SD card location is the last place searched; if no candidate path holds a
            // non-empty file, the method returns with no change.
            File oldSdcardCopy = new File(paths[2]);
            if (oldSdcardCopy.exists()) {
                String newName = paths[2] + ".delete";
                File cFile = new File(newName);
                if (oldSdcardCopy.length() > 0) {
                    oldSdcardCopy.renameTo(cFile);
                    cFile.delete();
                    return;//当本次找到之后，就不在查找其它可能存在的路径
                }
            }
        }
    }

    /**
     * 获取已下载音频的本地文件路径
     */
    public static String getLocalFilePath(AudioModel audioModel) {
        // An audio the DAO does not report as downloaded gives null, even if a file exists on
        // disk.
        if (!hasDownloadedAudio(audioModel.getId())) {
            return null;
        }

        // A live download task takes priority, and its target path is returned without checking
        // that the file exists.
        DownloadTask downloadTask = DownloadService.getInstance().getTask(audioCacheKey(audioModel));
        if (downloadTask != null) {
            return downloadTask.getTargetPath();
        } else {
            // Without a task, the first non-empty file among the three candidate paths wins, in
            // the same order `deleteLocalFiles` uses.
            String[] paths = getCandidatePaths(audioModel.getUrl());
            if (paths != null && paths.length > 0) {
                File file = new File(paths[0]);
                if (file.exists() && file.length() > 0) {//当本次找到之后，就不在查找其它可能存在的路径
                    return paths[0];
                }

                File internalCopy = new File(paths[1]);
                if (internalCopy.exists() && internalCopy.length() > 0) {//当本次找到之后，就不在查找其它可能存在的路径
                    return paths[1];
                }

                File oldSdcardCopy = new File(paths[2]);
                if (oldSdcardCopy.exists() && oldSdcardCopy.length() > 0) {//当本次找到之后，就不在查找其它可能存在的路径
                    return paths[2];
                }
            }
        }

        return null;
    }

    /**
     * 转化缓存key
     */
    public static String toCacheFileName(String url) {
        // Both scheme prefixes are removed wherever they occur in the string, not only at the
        // start.
        url = url.replace("http://", "");
        url = url.replace("https://", "");
        // Everything up to and including the first slash, normally the host, is dropped. With no
        // slash `indexOf` gives -1, so the whole string is kept.
        url = url.substring(url.indexOf("/") + 1);
        // The remaining path segments are joined with underscores, so a URL with host h and path
        // /a/b/c.mp3 becomes "a_b_c.mp3". Trailing empty segments are dropped by `split`.
        String[] arr = url.split("/");
        StringBuffer sb = new StringBuffer(100);
        if (arr != null && arr.length > 0) {
            for (int i = 0; i < arr.length; i++) {
                if (i == arr.length - 1) {
                    sb.append(arr[i]);
                } else {
                    sb.append(arr[i]);
                    sb.append("_");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns the same file name under three base folders from `AppConfig`, in search order: the
     * current SD card download folder, the internal download folder, then the old SD card download
     * folder.
     */
    private static String[] getCandidatePaths(String url) {
        String relFileName = toCacheFileName(url);
        String sdcardPath = new File((String) AppConfig.getInstance().getValue("CK_PATH_SDCARDDOWNLOAD", ""), relFileName).getAbsolutePath();//先找最新的下载路径
        String internalPath = new File((String) AppConfig.getInstance().getValue("CK_PATH_INTERNALDOWNLOAD", ""), relFileName).getAbsolutePath();//没有的话，再找一次内存
        String oldSdcardPath = new File((String) AppConfig.getInstance().getValue("CK_PATH_OLD_SDCARDDOWNLOAD", ""), relFileName).getAbsolutePath();//再没有的话，找到老版实现的SD卡路径下

        return new String[]{sdcardPath, internalPath, oldSdcardPath};//有可能存在音频文件的地址
    }
}
