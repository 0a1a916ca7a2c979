/*
 * Derives names and paths for materials and opens a downloaded material in a PDF viewer. Task keys
 * are "material_<id>", and getMaterialId splits a key on "_" to recover the id. Files are named
 * "<detailName>-<id>.<ext>" and looked up in three configured folders in fixed order: internal,
 * sdcard, then old sdcard. openWithPdfReader takes the path from the live task or from that
 * lookup, then offers every matching viewer in a chooser, leaving out a list of packages.
 */
package com.wellenor.functiondownload.material;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.content.FileProvider;

import com.wellenor.base.AppConfig;
import com.wellenor.base.BaseApplication;
import com.wellenor.base.ui.toast.ToastUtils;
import com.wellenor.base.utils.ResUtils;
import com.wellenor.basemodels.model.MaterialGoodsModel;
import com.wellenor.functiondownload.R;
import com.wellenor.functiondownload.okgo_download.download.DownloadService;
import com.wellenor.functiondownload.okgo_download.download.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MaterialDownloadUtils {
    /**
     * For example, detail name "Guide" and id 42 give "Guide-42".
     */
    public static String getDownloadKey(MaterialGoodsModel material) {
        return material.getDetailName() + "-" + material.getId();
    }

    public static String getTaskId(MaterialGoodsModel material) {
        return "material_" + material.getId();
    }

    /**
     * "material_42" splits into two parts and returns 42; a key with no underscore or more than
     * one returns 0, and a non-numeric second part makes parseInt throw NumberFormatException.
     */
    public static int getMaterialId(DownloadTask task) {
        String sid = task.getTaskKey();
        String[] keyParts = sid.split("_");
        if (keyParts.length == 2) {
            return  Integer.parseInt(keyParts[1]);
        } else {
            return 0;
        }
    }

    /**
     * Id 0 counts as having no file. A candidate counts only when it exists and is longer than
     * zero bytes, and the search stops at the first match.
     */
    public static boolean hasLocalFile(MaterialGoodsModel material) {
        if (material == null || material.getId() == 0) {
            return false;
        }

        File internalfile =
                new File(getCandidatePaths(material)[0]);
        if (internalfile.exists() &&
                internalfile.
                        length() > 0) {
            return true;
        } else {
            File sdcardfile =
                    new File(
                            getCandidatePaths(material)[1]);
            if (sdcardfile.exists() &&
                    sdcardfile.
                            length() > 0) {
                return true;
            } else {
                File oldSdcardFile =
                        new File(
                                getCandidatePaths(material)[2]);
                if (oldSdcardFile.exists() &&
                        oldSdcardFile.
                                length() > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Checks the same three candidates in the same order as hasLocalFile and returns the first
     * match's path, or null when none exists.
     */
    public static String findLocalFile(MaterialGoodsModel material) {

        if (!hasLocalFile(material)) {
            return null;
        }

        String[] candidatePaths = getCandidatePaths(material);
        File internalfile = new File(candidatePaths[0]);
        if (internalfile.exists() &&
                internalfile.
                        length() > 0) {
            return candidatePaths[0];
        } else {
            File sdcardfile =
                    new File(candidatePaths[1]);
            if (sdcardfile.exists() &&
                    sdcardfile.
                            length() > 0) {
                return candidatePaths[1];
            } else {
                File oldSdcardFile =
                        new File(candidatePaths[2]);
                if (oldSdcardFile.exists() &&
                        oldSdcardFile.
                                length() > 0) {
                    return candidatePaths[2];
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * The result is always three absolute paths, indexed 0 internal, 1 sdcard, 2 old sdcard, which
     * the callers above read by index.
     */
    public static String[] getCandidatePaths(MaterialGoodsModel material) {
        String[] result = new String[3];

        String filename = getDownloadKey(material) + "." + material.getExt();

        result[0] = new File(AppConfig.getInstance().
                getValue("CK_PATH_MEBUY_INTERNAL_DOWNLOAD", "").toString(), filename).getAbsolutePath();
        result[1] = new File(AppConfig.getInstance().
                getValue("CK_PATH_MEBUY_SDCARD_DOWNLOAD", "").toString(),
                filename).
                getAbsolutePath();
        result[2] = new File(AppConfig.getInstance().
                getValue("CK_PATH_MEBUY_OLD_SDCARDDOWNLOAD", "").toString(), filename).getAbsolutePath();

        return result;
    }

    public static void openWithPdfReader(Context context, MaterialGoodsModel item) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            // The live task's file path is preferred; the local file lookup is used only when
            // there is no task or it has no path.
            DownloadTask task = DownloadService.getInstance().getTask(MaterialDownloadUtils.getTaskId(item));
            String filePath = (task != null && task.getFilePath() != null) ? task.getFilePath() :
                    MaterialDownloadUtils.findLocalFile(item);
            if (filePath == null) {
                return;
            }
            Uri uri;
            // From API 24, file URIs passed to other apps throw FileUriExposedException, so a
            // content URI from the "<package>.provider" FileProvider is used with a read grant.
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(context, context.getApplicationContext().
                        getPackageName() + ".provider", new File(filePath));
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(new File(filePath));
            }
            intent.setDataAndType(uri, "application/pdf");

            // Lists every activity that can view this PDF as a default action.
            List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(intent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            // The loop walks a copy because entries are removed from resInfos inside it.
            List<ResolveInfo> resInfosClone = new ArrayList<>();
            resInfosClone.addAll(resInfos);

            // Any activity whose package name contains one of the listed names or this app's own
            // package name is dropped, so this app and those packages are not offered.
            for (int n = 0; n < resInfosClone.size(); n++) {
                String pkname = resInfosClone.get(n).activityInfo.packageName;

                // socials
                if (pkname.contains("com.tencent.mobileqq") ||
                        pkname.contains("com.tencent.minihd.qq") ||
                        pkname.contains("com.tencent.mobileqqi") ||
                        pkname.contains(context.getPackageName()) ||
                        pkname.contains("com.tencent.qqlite") ||
                        pkname.contains("com.tencent.android.pad") ||
                        pkname.contains(context.getPackageName()) ||
                        pkname.contains(context.getPackageName()) ||
                        pkname.contains(context.getPackageName()) ||
                        pkname.contains("com.tencent.mm") ||
                        pkname.contains("com.immomo.momo")) {

                    for (int tt = 0; tt < resInfos.size(); tt++) {
                        if (resInfos.get(tt).activityInfo.packageName.
                                equals(resInfosClone.get(n).activityInfo.packageName)) {
                            resInfos.remove(tt);
                        }
                    }
                }
            }

            // Each remaining activity gets its own explicit intent aimed at its package and class.
            List<Intent> targetShareIntents = new ArrayList<>();
            for (ResolveInfo resInfo : resInfos) {
                Intent targeted = new Intent(intent);
                targeted.setPackage(resInfo.activityInfo.packageName);
                targeted.setClassName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
                targetShareIntents.add(targeted);
            }

            if (targetShareIntents.size() > 0) {
                // The first intent becomes the chooser's target and the rest go in
                // EXTRA_INITIAL_INTENTS, so each viewer appears once; NEW_TASK is needed when the
                // context is not an Activity.
                Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[]{}));
                chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(chooserIntent);
            } else {
                // The toast is posted to the main looper, so this method can be called from any
                // thread.
                Handler uiThread = new Handler(Looper.getMainLooper());
                uiThread.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.make(BaseApplication.AppContext,
                                ResUtils.getString(BaseApplication.AppContext, R.string.pagetip_nopdfreader)).show();
                    }
                });
            }
        } catch (ActivityNotFoundException exception) {
            // If no activity can handle the chooser, the same "no PDF reader" toast is shown.
            Handler uiThread = new Handler(Looper.getMainLooper());
            uiThread.post(new Runnable() {
                @Override
                public void run() {

                    ToastUtils.make(BaseApplication.AppContext,
                            ResUtils.getString(BaseApplication.AppContext, R.string.pagetip_nopdfreader)).show();
                }
            });
        }
    }
}
