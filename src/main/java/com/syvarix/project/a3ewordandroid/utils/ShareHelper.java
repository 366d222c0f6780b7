/*
 * Shares a Bitmap through the Umeng ShareAction API, or, for type 6, writes it as a PNG into the
 * camera folder on external storage. getShareMedia maps types 1 to 5 to SHARE_MEDIA platforms. The
 * save path reports the file location in a Toast, and the share path reports success or failure
 * from its listener callbacks.
 */
package com.syvarix.project.a3ewordandroid.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.syvarix.project.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;

public class ShareHelper {

    /**
     * @param bitmap 要分享的图片
     * @param type   分享平台 1:朋友圈 2:微信 3:qq空间 4:qq 5:微博 6:保存到相册
     */
    public static void share(final Bitmap bitmap, int type, final Context context) {
        // This folder is only used by the save branch.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera");
        // Types outside 1 to 5 map to null; type 6 never uses the mapped value.
        SHARE_MEDIA sharemedia = getShareMedia(type);
        if (type == 6) {
            if (!file.exists()) {
                // The result of mkdirs is not checked; a failure shows up later when the stream
                // fails to open.
                file.mkdirs();
            }
            FileOutputStream bitmapOutputStream = null;
            long time = System.currentTimeMillis();
            // The file name is the current millisecond count, so saves within the same millisecond
            // would share one path.
            String filePath = file.getAbsolutePath() + File.separator + time + ".png";
            try {
                bitmapOutputStream = new FileOutputStream(filePath);
                // PNG is lossless, so Android ignores the quality value of 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bitmapOutputStream);
                bitmapOutputStream.flush();
                bitmapOutputStream.close();
                Toast.makeText(context, "下载到相册(" + filePath + ")查看", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                // Any failure, including an unopenable path, only logs and shows no Toast to the
                // user.
                Log.i("Show", e.toString());
            }

        } else {
            UMImage image = new UMImage(context, bitmap);//bitmap文件
            // The launcher icon becomes the share thumbnail, and SCALE tells Umeng to shrink the
            // image by scaling.
            UMImage thumb = new UMImage(context, R.mipmap.ic_launcher);
            image.setThumb(thumb);
            image.compressStyle = UMImage.CompressStyle.SCALE;
            // context is cast to Activity, so a non-Activity context throws ClassCastException
            // here. Types 7 and up reach this call with a null platform.
            new ShareAction((Activity) context).setPlatform(sharemedia).withMedia(image).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {

                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    // Only result and error show a Toast; start and cancel are ignored.
                    Toast.makeText(context, "成功", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    Toast.makeText(context, "失败" + throwable.getMessage(), Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancel(SHARE_MEDIA share_media) {

                }
            }).share();
        }
    }

    /**
     * Maps SHARE_MEDIA by type: 1 WEIXIN_CIRCLE, 2 WEIXIN, 3 QZONE, 4 QQ, 5 SINA, and null for
     * anything else.
     */
    private static SHARE_MEDIA getShareMedia(int type) {
        SHARE_MEDIA share_media;
        switch (type) {
            case 1:
                share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case 2:
                share_media = SHARE_MEDIA.WEIXIN;
                break;
            case 3:
                share_media = SHARE_MEDIA.QZONE;
                break;
            case 4:
                share_media = SHARE_MEDIA.QQ;
                break;
            case 5:
                share_media = SHARE_MEDIA.SINA;
                break;
            default:
                share_media = null;
                break;
        }
        return share_media;
    }
}
