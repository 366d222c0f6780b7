/*
 * Gets a phonics letter unit ready and opens it. When a unit is chosen, the unit opens at once if
 * ResourceDownloadUtils reports its letter resources as present. Otherwise a loading dialog is
 * shown, LetterService is asked for the unit's resource list, and the first entry's zip is
 * downloaded through DownloadManager2. When the download finishes, the unit opens and is marked as
 * downloaded. If the storage write permission is missing, the list and unit number are kept in
 * pendingResources and pendingUnit, and onRequestPermissionsResult continues the same download
 * from them.
 */
package com.syvarix.project.module.phonics.letter.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.syvarix.project.module.phonics.base.fragment.BaseModuleFragment2;
import com.syvarix.project.module.phonics.letter.activity.LetterUnitActivity;
import com.syvarix.project.module.phonics.letter.bean.ResourceBean;
import com.syvarix.project.module.phonics.letter.model.LetterService;
import com.syvarix.project.utils.ProgressDialogUtils;
import com.syvarix.project.utils.ResourceDownloadUtils;
import com.syvarix.project.utils.ToastUtils;
import com.syvarix.project.utils.download.DownloadManager2;
import com.syvarix.project.utils.retrofit.HttpCallback;
import com.syvarix.project.utils.retrofit.RetrofitClient;

import java.util.List;

public class LetterModuleFragment2 extends BaseModuleFragment2 {
    /**
     * Created on the first unit that needs a download and reused after that. Both the success path
     * and the error path dismiss it only if it is showing.
     */
    private Dialog loadingDialog2;

    @Override
    protected void onUnitSelected(int param) {
        startUnit(param);
    }


    private void openUnit(int param) {
        LetterUnitActivity.start(getContext(), param, goodsId, null);
    }

    public void startUnit(int param) {
        // This is the single branch point: a present unit skips the network entirely, and a
        // missing one goes fetch, then permission, then download, then open.
        if (ResourceDownloadUtils.isLetterNotDownloaded(param)) {
            if (loadingDialog2 == null) {
                loadingDialog2 = ProgressDialogUtils.getInstance().createMessageDialog(getActivity(), false, "拼命加载中...", "提示");
            }
            loadingDialog2.show();
            fetchZipUrl(param);
        } else {
            openUnit(param);
        }
    }

    private void fetchZipUrl(final int param) {
        LetterService service = RetrofitClient.getInstance().createService(LetterService.class);
        // The unit number is sent as a string, for example unit 3 becomes "3". goodsId comes from
        // the base fragment.
        service.getZipURL(goodsId, String.valueOf(param)).enqueue(new HttpCallback<List<ResourceBean>>() {
            @Override
            public void onSuccess(List<ResourceBean> model) {
                onResourcesLoaded(model, param);
            }

            @Override
            public void onError(String msg) {
                if (loadingDialog2 != null && loadingDialog2.isShowing()) {
                    loadingDialog2.dismiss();
                }
                ToastUtils.show(getContext(), msg);
            }
        });
    }

    /**
     * These hold the fetched list and unit while the permission dialog is up, so the grant
     * callback can resume that exact download. A newer request overwrites them.
     */
    List<ResourceBean> pendingResources;
    int pendingUnit;
    private void onResourcesLoaded(List<ResourceBean> model, int param) {
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
        // A null or empty list ends the flow here, because the download reads element 0.
        if (model == null || model.size() == 0) {
            ToastUtils.show(getContext(), "URL返回错误，请重试");
            return;
        }
        boolean permissionStorage = getContext().getPackageManager().checkPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                getContext().getPackageName()) == PackageManager.PERMISSION_GRANTED;
        if (permissionStorage) downloadUnitZip(model, param);
        else {
            this.pendingResources = model;
            this.pendingUnit = param;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    private void downloadUnitZip(List<ResourceBean> model, final int param) {
        // Only the first resource's rUrl is downloaded. It is stored under module "letter" and
        // unit name "u" plus the number, for example unit 3 becomes "u3".
        downloadFile("letter", "u" + param, model.get(0).rUrl, new DownloadManager2.DownloadListener() {
            @Override
            public void onFinished() {
                openUnit(param);
                // The unit is marked downloaded only in onFinished. A download that never reaches
                // it leaves the unit to be fetched again on its next selection.
                ResourceDownloadUtils.markLetterDownloaded(param);
            }
        });
    }

    //---下载文件的方法
    private void downloadFile(String module, String unit, String zipUrl, DownloadManager2.DownloadListener listener) {
        // A fresh manager is made per call, so each download carries only its own listener.
        DownloadManager2 downloadManager = DownloadManager2.newInstance();
        downloadManager.setOnDownloadListener(listener);
        downloadManager.download(module, unit, zipUrl, getActivity());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults does nothing and leaves the pending fields set. A denial sends the
        // user to this app's system settings page with request code 10.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadUnitZip(pendingResources, pendingUnit);
            } else {
                ToastUtils.show(getContext(), "没有读写手机存储权限，不能进入，请去设置修改");
                startActivityForResult(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.parse("package:" + getContext().getPackageName())), 10);
            }
        }
    }
}
