/*
 * Queues an APK download with the system DownloadManager into the app's external Downloads folder.
 * It then listens for the download-complete broadcast for that one id and opens the package
 * installer on the finished file. The receiver is registered on the application context and
 * unregisters itself when the broadcast for its own id arrives.
 */
package com.syrotra.www.module.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.syrotra.www.R;

/**
 * 用系统 DownloadManager 下载新版本 apk，完成后打开安装界面
 */
public class UpdateUtils {
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    public static void downloadApp(Context context, String url, String versionName) {
        Context app = context.getApplicationContext();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The version is part of the file name, so version 2.3.1 is saved as syrotra_2.3.1.apk;
        // the notification stays visible after the download completes.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(app.getString(R.string.own_update_title))
                .setDescription(versionName)
                .setMimeType(APK_TYPE)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(app, Environment.DIRECTORY_DOWNLOADS, "syrotra_" + versionName + ".apk");
        long downloadId = manager.enqueue(request);

        ContextCompat.registerReceiver(app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                // The complete broadcast is sent for every finished download, so broadcasts for
                // other ids are ignored; -1 is the fallback when the extra is absent.
                if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) return;
                // The receiver is unregistered before the null check, so a failed download also
                // releases it.
                app.unregisterReceiver(this);
                Uri apk = manager.getUriForDownloadedFile(downloadId);
                if (apk == null) return; //下载失败
                // NEW_TASK is required because the activity is started from an application
                // context; the read grant lets the installer open the content uri.
                app.startActivity(new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(apk, APK_TYPE)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED);
    }
}
