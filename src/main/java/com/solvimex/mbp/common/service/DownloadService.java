/*
 * Downloads an update APK in the background and drives an ongoing notification from its progress.
 * A client binds with the URL in the "versionPath" extra, then calls startDownload on the returned
 * DownloadBinder. That shows the notification and starts a thread which creates the storage folder
 * and enqueues an OkHttpUtils request tagged with this service. The file callback posts progress
 * and completion messages to the handler, which updates or removes the notification; on success
 * the APK is handed to the package installer. The binder and the callbacks share the
 * downloadActive, finished and completed flags, and stopDownload, cancelDownload and onDestroy all
 * cancel the request by the same tag.
 */
package com.solvimex.mbp.common.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.widget.RemoteViews;

import okhttp3.Call;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.util.StorageUtils;
import com.solvimex.mbp.downapk.NotificationUpdateActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 类说明：分线程下载文件并显示下载的百分比
 */
public class DownloadService extends Service {

    /**
     * Created once in onCreate and returned from every onBind, so all bound clients control the
     * same download.
     */
    private DownloadBinder binder;
    private int progress;
    private Thread downloadThread;
    /**
     * True from startDownload until the request succeeds, fails, or is stopped or cancelled; with
     * the thread check it keeps a second start from enqueuing another request.
     */
    private boolean downloadActive;
    /**
     * Resolved once at class load from the application context, so MyApplication must be
     * initialised before this class is used; it names the download folder under the storage root
     * and prefixes the FileProvider authority.
     */
    private static final String packageName = MyApplication.getAppContext().getPackageName();

    /**
     * Set from the binding intent's "versionPath" extra and read by beginDownload, so binding must
     * come before startDownload.
     */
    private String downloadUrl = "";
    /**
     * The download callback and installDownloadedApk each build the file path from this name, so
     * the two paths must stay in step.
     */
    private static final String APK_FILE_NAME = "new_version.apk";
    private NotificationManager notificationManager;
    Notification notification;
    /** 上一次发出的通知的进度 */
    private int lastPercent = -1;
    /**
     * Shared by show, update and cancel so they all act on the one notification.
     */
    private static final int NOTIFICATION_ID = 0;
    /**
     * Cleared when a download begins and set when it ends, fails or is stopped; exposed through
     * isFinished.
     */
    private boolean finished;
    private StorageUtils fileManager;
    private NotificationUpdateActivity.ProgressListener progressListener;
    /**
     * Set only by the handler once a progress message reaches 100.
     */
    private boolean completed = false;
    /**
     * Holds the service itself so the handler's anonymous class can start activities and build
     * PendingIntents.
     */
    private Context context = this;
    private MyApplication application;

    @Override
    public IBinder onBind(Intent intent) {
        // Taking the URL here means each new binding replaces the address used by the next
        // startDownload.
        this.downloadUrl = intent.getStringExtra("versionPath");
        System.out.println("\u662f\u5426\u6267\u884c\u4e86 onBind");
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        System.out.println("downloadservice ondestroy");
        // Clears the app-wide downloading flag and cancels any request tagged with this service,
        // so its callbacks stop once the service is gone.
        application.setDownloading(false);
        OkHttpUtils.getInstance().cancelTag(this);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        System.out.println("downloadservice onUnbind");
        this.downloadUrl = intent.getStringExtra("versionPath");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        this.downloadUrl = intent.getStringExtra("versionPath");
        super.onRebind(intent);
        System.out.println("downloadservice onRebind");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        binder = new DownloadBinder();
        fileManager = new StorageUtils();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        application = MyApplication.getInstance();
    }

    public class DownloadBinder extends Binder {

        public void startDownload() {
            // Ignores the call while a download is active or the previous worker thread is still
            // alive.
            if (!downloadActive && (downloadThread == null || !downloadThread.isAlive())) {
                downloadActive = true;
                progress = 0;
                // The notification must exist before the thread starts, because progress messages
                // edit its contentView.
                showDownloadNotification();
                downloadThread = new Thread() {
                    @Override
                    public void run() {
                        beginDownload();
                    }
                };
                downloadThread.start();
            }
        }

        public void stopDownload() {

            // Unlike cancelDownload, this leaves the notification in place; it only marks the
            // download finished and drops the request.
            finished = true;
            OkHttpUtils.getInstance().cancelTag(DownloadService.this);
            downloadActive = false;
        }

        public int getProgress() {
            return progress;
        }

        public boolean isFinished() {
            return finished;
        }

        public boolean isCompleted() {
            return completed;
        }

        public void cancelDownload() {
            OkHttpUtils.getInstance().cancelTag(DownloadService.this);
            downloadActive = false;
            // Message 2 makes the handler clear the downloading flag and remove the notification.
            handler.sendEmptyMessage(2);
        }

        public void setProgressListener(NotificationUpdateActivity.ProgressListener listener) {
            // The listener is called from the download callback and the install steps with either
            // a percent or "finish".
            progressListener = listener;
        }
    }

    /**
     * Runs on the worker thread; the folder must exist before the file callback writes into it.
     */
    private void beginDownload() {
        finished = false;
        createDownloadDir();
        startDownload(downloadUrl);
    }

    private void showDownloadNotification() {
        long when = System.currentTimeMillis();
        notification = new Notification(R.mipmap.ic_launcher, "\u5f00\u59cb\u4e0b\u8f7d", when);
        // Ongoing so the user cannot dismiss it while the download runs; the handler swaps this
        // for auto-cancel at 100%.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.download_notification_layout);
        contentView.setTextViewText(R.id.name, getString(R.string.app_name) + " \u6b63\u5728\u4e0b\u8f7d...");
        notification.contentView = contentView;
        // Tapping the notification opens NotificationUpdateActivity; FLAG_UPDATE_CURRENT reuses
        // any existing PendingIntent for it, updated with this intent's extras.
        Intent intent = new Intent(this, NotificationUpdateActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private void startDownloadThread() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    private void createDownloadDir() {
        // Creates the folder only when external storage is available and the folder is not there
        // yet.
        if (StorageUtils.isStorageAvailable() && !fileManager.dirExists(packageName)) {
            fileManager.createDir(packageName);
        }
    }

    /**
     * Built on the thread that creates the service, so notification changes run there; codes are 0
     * for done, 1 for progress with the percent in arg1, and 2 for cancelled.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Download over: clear the flag, drop the notification and try to open the
                    // APK.
                    application.setDownloading(false);

                    notificationManager.cancel(NOTIFICATION_ID);
                    openLocalApk();
                    break;
                case 1:
                    int rate = msg.arg1;

                    // Every progress message marks the app as downloading again.
                    application.setDownloading(true);
                    // Below 100 only the text and bar of the existing RemoteViews change; for
                    // example arg1 42 shows "42%" and a bar at 42 of 100.
                    if (rate < 100) {
                        RemoteViews contentView = notification.contentView;
                        contentView.setTextViewText(R.id.tv_progress, rate + "%");
                        contentView.setProgressBar(R.id.progressbar, 100, rate, false);
                    } else {
                        System.out.println("\u4e0b\u8f7d\u5b8c\u6bd5!!!!!!!!!!!");
                        // Replacing the flags drops FLAG_ONGOING_EVENT, so the finished
                        // notification can be dismissed; the service then stops itself.
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        Intent intent = new Intent(context, NotificationUpdateActivity.class);
                        intent.putExtra("completed", "yes");
                        PendingIntent contentIntent = PendingIntent.getActivity(
                                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                        completed = true;
                        stopSelf();// 停掉服务自身
                    }

                    // Posting again under the same id is what makes the view changes appear.
                    notificationManager.notify(NOTIFICATION_ID, notification);
                    break;
                case 2:
                    application.setDownloading(false);
                    notificationManager.cancel(NOTIFICATION_ID);
                    break;
                default:
                    break;
            }
        }
    };

    private int lastNotifiedPercent = 0;

    private Runnable downloadTask = new Runnable() {
        public void run() {
            try {
                URL url = new URL(downloadUrl);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.connect();
                int length = conn.getContentLength();
                InputStream is = conn.getInputStream();
                File file = new File(packageName);
                // 如果目录不存在，那么创建
                if (!file.exists()) {
                    file.mkdirs();
                }
                File ApkFile = new File(APK_FILE_NAME);
                FileOutputStream fos = new FileOutputStream(ApkFile);
                int count = 0;
                byte buf[] = new byte[1024];
                do {
                    int numread = is.read(buf);
                    count += numread;
                    progress = (int) (((float) count / length) * 100);
                    // 更新进度
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.arg1 = progress;
                    if (progress >= lastNotifiedPercent + 1) {
                        handler.sendMessage(message);
                        lastNotifiedPercent = progress;
                        // 通知进度监听器
                        if (progressListener != null)
                            progressListener.onUpdate(progress);
                    }
                    if (numread <= 0) {
                        // 下载完成通知安装
                        handler.sendEmptyMessage(0);
                        finished = true;
                        break;
                    }
                    fos.write(buf, 0, numread);
                }
                while (!finished);// 点击取消就停止下载
                fos.close();
                is.close();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 安装本地已下载的APK文件
     */
    private void openLocalApk() {
        File apkfile = new File(APK_FILE_NAME);
        // Returns without installing when no file is found at that path.
        if (!apkfile.exists()) {
            return;
        }
        // 通过Intent安装APK文件
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 执行动作
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A file URI with the package-archive MIME type asks the system installer to open the APK.
        intent.setDataAndType(
                Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK, set above, is needed because the activity is started from a
        // service rather than an activity.
        context.startActivity(intent);
        if (progressListener != null)
            progressListener.onUpdate("finish");
    }

    private void startDownload(final String downUrl) {
        // Asynchronous request tagged with this service so cancelTag can stop it; the callback
        // writes straight to rootPath/packageName/new_version.apk.
        OkHttpUtils.get()
                .tag(this)
                .url(downUrl)
                .build()
                .execute(new FileCallBack(fileManager.getRootPath() + "/" + packageName, APK_FILE_NAME) {
                    int percent;

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // progress is a fraction from 0 to 1, so 0.427 becomes 42; lastPercent
                        // starts at -1, so the first callback, even at 0, always passes, and later
                        // calls with the same whole percent return early.
                        percent = (int) (progress * 100);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                        } else {
                            // 不需要重复通知了，因为百分比相同
                            return;
                        }
                        // The message carries the new percent in arg1 for the handler to draw.
                        Message message = handler.obtainMessage();
                        message.what = 1;
                        message.arg1 = percent;
                        handler.sendMessage(message);
                        lastNotifiedPercent = percent;
                        // 通知进度监听器
                        if (progressListener != null)
                            progressListener.onUpdate(percent);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        downloadActive = false;
                        // Errors also send message 0, so the notification is removed and
                        // openLocalApk runs, and the progress screen is closed through the
                        // listener.
                        handler.sendEmptyMessage(0);
                        finished = true;
                        // 下载失败时关闭进度页面
                        if (progressListener != null)
                            progressListener.onUpdate("finish");
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // Clearing downloadActive lets the binder start a new download.
                        downloadActive = false;
                        // 下载完成通知安装
                        handler.sendEmptyMessage(0);
                        finished = true;
                        installDownloadedApk();
                    }
                });
    }

    private void installDownloadedApk() {
        // Must match the folder and name given to FileCallBack in startDownload.
        String path = fileManager.getRootPath() + "/" + packageName + "/" + APK_FILE_NAME;
        File file = new File(path);
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From Android 7.0 a file URI passed to another app throws, so a FileProvider content URI
        // with a read grant is used; its authority must equal packageName + ".fileprovider" as
        // declared in the manifest.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //7.0以上
            //参数1 上下文, 参数2 在AndroidManifest中的authorities, 参数3 共享的文件
            Uri apkUri = FileProvider.getUriForFile(this, packageName + ".fileprovider", file);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            //7.0以下
            installIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(installIntent);
        if (progressListener != null)
            progressListener.onUpdate("finish");

    }
}
