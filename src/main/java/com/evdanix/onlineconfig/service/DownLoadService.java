/*
 * Downloads an APK from the URL passed in the start intent, shows its progress in a custom
 * notification, then opens the system installer on the finished file. onStartCommand reads the
 * URL, shows a start message on the main thread and calls downLoadApp. downLoadApp asks for only
 * the bytes that are not yet on disk by sending an HTTP Range header, and streams the response on
 * an io thread, appending it to the file. The notification fields set in initNotification must
 * exist before the stream callbacks run, because those callbacks update and cancel the
 * notification. When the body has been processed, or after a failed request, the notification is
 * cancelled and the service stops itself.
 */
package com.evdanix.onlineconfig.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.evdanix.onlineconfig.R;
import com.evdanix.onlineconfig.api.OnlineAppInfo;
import com.evdanix.onlineconfig.provider.DownLoadProvider;
import com.evdanix.onlineconfig.retrofit.RetrofitClient;
import com.evdanix.tool_core.helper.SingleToastHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import unnamed.UpdateUtils;

public class DownLoadService extends Service {
    private RemoteViews remoteViews;
    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private String apkUrl;
    public Context appContext;
    private File apkFile;
    /**
     * Highest percentage already pushed to the notification, so the progress bar is redrawn at
     * most once per whole percent.
     */
    private int lastProgress = 0;
    private String apkFileName;
    /**
     * Channel id, channel name and notification id are shared by notify, startForeground and
     * cancel, so all of them act on the same notification.
     */
    private final String channelId = "online_update_id";
    private final String channelName = "online_update_name";
    private final int notificationId = 100;

    /**
     * Holds the running request, so downLoadApp can tell whether a download is already active.
     */
    private Disposable downloadDisposable;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application context is used for messages, notifications, starting the installer and
        // stopping the service.
        appContext = getApplicationContext();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // The file name is the text after the last slash, so a URL ending in /files/app.apk
            // saves to app.apk.
            apkUrl = intent.getStringExtra("apkurl");
            apkFileName = apkUrl.substring(apkUrl.lastIndexOf("/") + 1);
        } else {
            // Android passes a null intent when it restarts a sticky service, and then there is no
            // URL, so the start is ended.
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The message is shown from inside an Observable subscribed on the main thread; the
        // emitter never emits, and only the side effect matters.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) {
                // App type 1 uses the centered helper message, and any other type uses a plain
                // Toast.
                if (OnlineAppInfo.INSTANCE.getAppType() == 1) {
                    SingleToastHelper.showCenterMessage("开始下载，请稍后");
                } else {
                    Toast.makeText(appContext, "开始下载，请稍后", Toast.LENGTH_SHORT).show();
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        // This runs on every start command, and the check inside downLoadApp turns repeated starts
        // into no-ops while a download is running.
        downLoadApp();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void downLoadApp() {
        // A live disposable means an earlier start is still downloading, so no second request is
        // opened.
        if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
            // 已经在下载
            return;
        }
        apkFile = new File(UpdateUtils.getFilePath(), apkFileName);
        // The range is the number of bytes already on disk; for example, 5000 bytes gives
        // "bytes=5000-", which asks only for the rest, and a missing file gives "bytes=0-".
        long range = 0;
        if (apkFile.exists()) {
            range = apkFile.length();
        }
        // The notification is built before subscribing because every callback below uses
        // remoteViews, notificationBuilder or notificationManager.
        initNotification();
        RetrofitClient.getDownloadService().downLoadApk("bytes=" + range + "-", apkUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Storing the disposable here is what makes the guard at the top of
                        // downLoadApp see this download as active.
                        downloadDisposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        InputStream inputStream = null;
                        FileOutputStream fileOutputStream = null;
                        BufferedInputStream bis = null;
                        try {
                            if (responseBody != null) {
                                inputStream = responseBody.byteStream();
                                long downLoadLength = 0;
                                // The counter starts at the size of the partial file, so progress
                                // counts the whole APK and not only this response.
                                if (apkFile.exists()) {
                                    // 继续下载
                                    downLoadLength = apkFile.length();
                                } else {
                                    // A fresh download may target a directory that does not exist
                                    // yet, and opening the output stream would fail without it.
                                    File parent = apkFile.getParentFile();
                                    if (!parent.exists()) {
                                        parent.mkdirs();
                                    }
                                }
                                // Append mode places the new bytes after the partial data that the
                                // Range header skipped.
                                fileOutputStream = new FileOutputStream(apkFile, true);
                                bis = new BufferedInputStream(inputStream);

                                byte[] buf = new byte[4 * 1024];
                                int len;
                                while ((len = bis.read(buf)) != -1) {
                                    fileOutputStream.write(buf, 0, len);
                                    downLoadLength += len;
                                    // contentLength is the length of this response body; for a
                                    // fresh 2,000,000-byte download, the divisor is 20,000, so
                                    // after 20,000 bytes the progress is 1 and after 1,000,000
                                    // bytes it is 50.
                                    int progress = (int) (downLoadLength / (responseBody.contentLength() / 100d));
                                    if (progress > lastProgress) {
                                        lastProgress = progress;
                                        // The loop runs on an io thread, so each notification
                                        // update is posted to the main thread.
                                        Observable.just(Integer.valueOf(progress))
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Consumer<Integer>() {
                                                    @Override
                                                    public void accept(Integer integer) throws Exception {
                                                        // The bar's maximum is 100 and it is determinate,
                                                        // matching the percentage computed above.
                                                        remoteViews.setProgressBar(R.id.online_update_notification_progress, 100, integer, false);
                                                        notificationManager.notify(notificationId, notificationBuilder.build());
                                                    }
                                                });
                                    }
                                }
                                // Buffered bytes are flushed before the installer is opened, so it
                                // reads the complete file.
                                fileOutputStream.flush();

                                installApk(apkFile);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Read or write failures show the failure message on the main thread;
                            // the partial file is kept, so a later start resumes from its length.
                            Observable.create(new ObservableOnSubscribe<Object>() {
                                @Override
                                public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                    if (OnlineAppInfo.INSTANCE.getAppType() == 1) {
                                        SingleToastHelper.showCenterMessage("网络不稳定,下载失败");
                                    } else {
                                        Toast.makeText(appContext, "网络不稳定,下载失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
                        } finally {
                            // Cleanup runs after both success and failure, closing the streams,
                            // removing the notification and stopping the service.
                            try {
                                if (fileOutputStream != null) {
                                    fileOutputStream.close();
                                }
                                if (bis != null) {
                                    bis.close();
                                }
                                if (inputStream != null) {
                                    inputStream.close();
                                }
                                notificationManager.cancel(notificationId);
                                stopService();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A 416 response means the requested start offset is at or past the end of
                        // the file on the server, so the file on disk is treated as complete and
                        // installed directly.
                        if (e instanceof retrofit2.HttpException) {
                            retrofit2.HttpException httpException = (retrofit2.HttpException) e;
                            if (httpException.code() == 416) {
                                installApk(apkFile);
                                notificationManager.cancel(notificationId);
                                stopService();
                                return;
                            }
                        }
                        // For every other error, the message, notification cancel and service stop
                        // all run on the main thread.
                        Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                if (OnlineAppInfo.INSTANCE.getAppType() == 1) {
                                    SingleToastHelper.showCenterMessage("网络不稳定,下载失败");
                                } else {
                                    Toast.makeText(appContext, "网络不稳定,下载失败", Toast.LENGTH_SHORT).show();
                                }
                                notificationManager.cancel(notificationId);
                                stopService();
                            }
                        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
                    }

                    // Nothing is done here, because onNext's finally block already handles cleanup
                    // after the single response body.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Stopping by an explicit intent through the application context ends the service and leads to
     * onDestroy.
     */
    public void stopService() {
        Intent stopIntent = new Intent(appContext, DownLoadService.class);
        appContext.stopService(stopIntent);
    }

    private void initNotification() {
        notificationManager = (NotificationManager) appContext.getSystemService(NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // High importance with vibration, lights and sound turned off lets the progress
            // notification appear without alerting the user each time it updates.
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            channel.enableVibration(false);
            channel.enableLights(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }
        // The custom layout holds the icon, app name and progress bar that onNext updates.
        remoteViews = new RemoteViews(appContext.getPackageName(), R.layout.online_update_notification);
        remoteViews.setImageViewResource(R.id.online_update_notification_icon, R.drawable.config_notification_icon);
        remoteViews.setTextViewText(R.id.online_update_notification_appname, appContext.getResources().getString(R.string.online_app_name));
        remoteViews.setTextColor(R.id.online_update_notification_appname, appContext.getResources().getColor(R.color.online_config_dialog_title));
        notificationBuilder = new
                NotificationCompat.Builder(appContext, channelId);

        // An ongoing notification cannot be swiped away while the download runs.
        notificationBuilder
                .setSmallIcon(R.drawable.config_notification_icon)
                .setContentTitle(appContext.getResources().getString(R.string.online_app_name))
                .setContentText(appContext.getResources().getString(R.string.downloading))
                .setOngoing(true)
                .setSound(null)
                .setChannelId(channelId)
                .setVibrate(new long[]{0})
                .setContent(remoteViews)
                .setSmallIcon(R.drawable.config_notification_icon);
        notificationManager.notify(notificationId, notificationBuilder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later, the service is promoted to the foreground with the same id,
            // so the system keeps it running during the download.
            startForeground(notificationId, notificationBuilder.build());
        }
    }

    private void installApk(File file) {
        // If the file is missing, nothing is opened.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent();
        // NEW_TASK is required because the activity is started from a service and not from an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        setIntentDataAndType(this,
                intent,
                "application/vnd.android.package-archive", file, true);
        appContext.startActivity(intent);
    }

    /**
     * 安装应用需要的intent
     */
    public static void setIntentDataAndType(Context context,
                                            Intent intent,
                                            String type,
                                            File file,
                                            boolean writeAble) {
        // From API 24 on, the file is shared through a content URI from the provider; older
        // versions use a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(getUriForFile(context, file), type);
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

    /**
     * 得到对应文件Uri
     */
    public static Uri getUriForFile(Context context, File file) {
        // This picks the same URI scheme by API level as setIntentDataAndType, so callers can get
        // the installer's URI without building an intent.
        if (Build.VERSION.SDK_INT >= 24) {
            return getUriForFile24(context, file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * 获得对应文件的Uri(7.0及以上)
     */
    public static Uri getUriForFile24(Context context, File file) {
        // The authority is the package name plus a fixed suffix, so each app that uses this
        // service gets its own authority.
        String authority = context.getPackageName() + ".online.downloadprovider";
        return DownLoadProvider.getUriForFile(context, authority, file);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is null when initNotification never ran, for example when the start intent
        // was null.
        if (notificationManager != null) {
            notificationManager.cancel(notificationId);
        }
    }
}
