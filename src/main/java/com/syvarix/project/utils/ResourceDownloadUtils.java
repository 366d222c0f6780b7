/*
 * Builds file paths under a "courseware" folder on external storage, and records which letter
 * units have been downloaded in a greenDAO table keyed by module name and unit. It starts a letter
 * download in two stages. First a Retrofit call fetches the zip URL for a textbook and unit. The
 * first returned URL is then passed to a new DownloadManager2 with the caller's listener. The path
 * helpers only build strings and never create or check directories.
 */
package com.syvarix.project.utils;

import android.os.Environment;

import com.syvarix.project.SampleApplicationLike;
import com.syvarix.project.base.BaseActivity;
import com.syvarix.project.greendao.ResourceDownloadBeanDao;
import com.syvarix.project.module.phonics.letter.bean.ResourceBean;
import com.syvarix.project.module.phonics.letter.bean.ResourceDownloadBean;
import com.syvarix.project.module.phonics.letter.model.LetterService;
import com.syvarix.project.utils.download.DownloadManager2;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.io.File;
import java.util.List;

public class ResourceDownloadUtils {

    /**
     * 获取资源文件的根路径
     */
    public static String getResourceRootPath() {
        // All other paths here start from this external-storage root.
        String rootDir = Environment.getExternalStorageDirectory().getPath()
                + File.separator + "courseware";
        return rootDir;
    }

    /**
     * 获取教材资源文件的根路径
     *
     * @param textBookCode 教材code
     */
    public static String getBasePath(String textBookCode) {
        return getResourceRootPath() + File.separator + textBookCode;
    }

    /**
     * 获取板块资源文件的根路径
     *
     * @param textBookCode 教材code
     * @param bankCode     板块code
     */
    public static String getBankPath(String textBookCode, String bankCode) {
        // For textbook T1 and bank B2 this gives <root>/T1/bankuai/bankuai/B2, with the "bankuai"
        // segment repeated.
        return getBasePath(textBookCode) + File.separator + "bankuai"
                + File.separator + "bankuai" + File.separator + bankCode;
    }

    /**
     * 获取单元资源文件的根路径
     *
     * @param textBookCode 教材code
     * @param unitNumber   单元number
     */
    public static String getUnitPath(String textBookCode, int unitNumber) {
        // For textbook T1 and unit 3 this gives <root>/T1/u3/u3, with the unit folder nested
        // twice.
        return getBasePath(textBookCode) + File.separator + "u" + unitNumber + File.separator + "u" + unitNumber;
    }

    /**
     * 获取单元"0"目录下资源文件的路径
     *
     * @param textBookCode 教材code
     * @param unitNumber   单元number
     * @param fileName     文件名字
     */
    public static String getUnitFilePath(String textBookCode, int unitNumber, String fileName) {
        // For textbook T1, unit 3 and file a.mp3 this gives <root>/T1/u3/u3/0/a.mp3.
        return getUnitPath(textBookCode, unitNumber) + File.separator + "0" + File.separator + fileName;
    }

    /**
     * 获取资源文件的目录路径
     *
     * @param textBookCode 教材code
     * @param unitNumber   单元number
     * @param fileName     文件名字
     */
    public static String getResourceDirPath(String textBookCode, int unitNumber, String fileName) {
        // For textbook T1, unit 3 and file a.png this gives <root>/T1/u3/u3/resource/a.png.
        return getUnitPath(textBookCode, unitNumber) + File.separator + "resource" + File.separator + fileName;
    }

    /**
     * 判断单元是否未下载
     *
     * @param unit
     */
    public static boolean isLetterNotDownloaded(int unit) {
        // Looks for any record with module "letter" and this unit.
        List<ResourceDownloadBean> elist = SampleApplicationLike.getInstance().getDaoSession()
                .getResourceDownloadBeanDao().queryBuilder()
                .where(ResourceDownloadBeanDao.Properties.moduleName.eq("letter"),
                        ResourceDownloadBeanDao.Properties.unit.eq(unit)).list();
        // A null or empty result means the unit has no download record.
        if (elist == null || elist.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 标记该单元已经下载了
     *
     * @param unit
     */
    public static void markLetterDownloaded(int unit) {
        // Inserts a record for the unit without first checking whether one already exists.
        SampleApplicationLike.getInstance().getDaoSession().getResourceDownloadBeanDao()
                .insert(new ResourceDownloadBean("letter", String.valueOf(unit)));

    }


    /**
     * 字母下载
     */
    public static void downloadLetterResource(String textBookCode, final int unit, final BaseActivity activity, final DownloadManager2.DownloadListener downloadListener) {
        LetterService service = RetrofitClient.getInstance().createService(LetterService.class);
        // The call is asynchronous, so this method returns before the URL arrives.
        service.getZipURL(textBookCode, String.valueOf(unit)).enqueue(new HttpCallback<List<ResourceBean>>() {
            @Override
            public void onSuccess(List<ResourceBean> resourceBeen) {
                // On an empty or null list, the method shows a toast and returns, and the download
                // listener is never called.
                if (resourceBeen == null || resourceBeen.size() == 0) {
                    ToastUtils.show(activity, "URL返回错误，请重试");
                    return;
                }
                // Only the first returned resource's URL is used. Its files go to module "letter"
                // in folder "u" plus the unit number.
                startDownload(activity, "letter", "u" + unit, resourceBeen.get(0).rUrl, downloadListener);
            }

            @Override
            public void onError(String msg) {
                // Uses ImageLoader's application context, so the error toast does not depend on
                // the activity.
                ToastUtils.show(ImageLoader.appContext, msg);
            }
        });
    }

    private static void startDownload(BaseActivity activity, String module, String folder, String url, DownloadManager2.DownloadListener downloadListener) {
        // A new manager is created for each download, and the listener is set before the download
        // starts so that its callbacks can reach it.
        DownloadManager2 manager = DownloadManager2.newInstance();
        manager.setOnDownloadListener(downloadListener);
        manager.download(module, folder, url, activity);
    }


}
