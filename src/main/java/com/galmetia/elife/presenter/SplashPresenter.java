/*
 * Runs the splash screen's startup sequence: it stores a device description as the user agent,
 * asks the server whether this app version is current, can download and install a newer package,
 * and then settles login and security state before opening MainActivity. Control passes from
 * checkForUpdate to either showUpdateDialog and downloadApk or checkLoginStatus, then through
 * saveUserInfo and checkSecurityStatus to proceedToMain. Failures in the login and security
 * requests set login status false, clear the token and still reach the main screen. Fields carry
 * state between the asynchronous callbacks, and setActivity must be called before any public
 * method because each one uses activity.
 */
package com.galmetia.elife.presenter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.galmetia.elife.R;
import com.galmetia.elife.api.AccountApi;
import com.galmetia.elife.api.SecurityQuestionApi;
import com.galmetia.elife.api.UserInfoApi;
import com.galmetia.elife.api.VersionApi;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.model.BasicUserInfoModel;
import com.galmetia.elife.model.LoginStatusModel;
import com.galmetia.elife.model.PayPasswordStatusModel;
import com.galmetia.elife.model.SecurityQuestionStatusModel;
import com.galmetia.elife.model.VersionInfoModel;
import com.galmetia.elife.session.AccountStore;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.ui.activity.MainActivity;
import com.galmetia.elife.ui.activity.SplashActivity;
import com.galmetia.elife.util.DeviceUtil;
import com.galmetia.elife.util.NumberUtils;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.downloadmanager.DownloadDispatcher;
import com.galmetia.elife.util.downloadmanager.DownloadListener2;
import com.galmetia.elife.util.downloadmanager.DownloadPolicy;
import com.galmetia.elife.util.downloadmanager.DownloadRequest;
import com.galmetia.elife.util.http.LogicException;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SplashPresenter {
    private SplashActivity activity;
    /**
     * Set in checkForUpdate's onNext; the download error handler reads it to decide whether to
     * reopen the forced-update dialog.
     */
    private VersionInfoModel versionInfo;
    /**
     * Created in downloadApk; installApk and the download callbacks post to or cancel notification
     * 100000 through it, so they rely on downloadApk having run.
     */
    private NotificationManager notificationManager;
    private Notification.Builder notificationBuilder;
    /**
     * Stamped each time checkLoginStatus starts; proceedToMain measures the splash time from this
     * value.
     */
    private long requestStartTime = 0;
    /**
     * Both flags start true and are overwritten by checkSecurityStatus; the security check screen
     * is shown when either ends up false.
     */
    private boolean hasPayPassword = true;
    private boolean hasSecurityQuestion = true;
    /**
     * Last percentage pushed to the dialog and notification, so repeated progress values do not
     * repost the notification.
     */
    private int lastProgress = 0;

    /**
     * Hands the package to the system installer through an ACTION_VIEW intent with the APK MIME
     * type, with NEW_TASK set so it starts as its own task. It then removes the download
     * notification and finishes the splash activity, so the login checks never run on this path.
     */
    private void installApk(Context context,Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri,"application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        notificationManager.cancel(100000);
        activity.finish();
    }

    /**
     * Accepts the file only when it parses as a package with the running app's package name and
     * its signature set equals the installed app's. An unparsable archive, missing signatures or a
     * failed lookup of the installed package all return false.
     */
    private boolean isSignedLikeThisApp(File apkFile) {
        PackageManager packageManager = activity.getPackageManager();
        PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                || !activity.getPackageName().equals(archiveInfo.packageName)) {
            return false;
        }
        try {
            PackageInfo installedInfo = packageManager.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installedInfo.signatures == null) {
                return false;
            }
            // Comparing as sets ignores order and duplicates: installed {A} against archive {A}
            // passes, while {A} against {A, B} fails.
            return new HashSet<Signature>(Arrays.asList(installedInfo.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Marks the session as logged in and stores the user id and phone before checkSecurityStatus
     * decides where to go next.
     */
    private void saveUserInfo(final BasicUserInfoModel userInfo) {
        BaseApplication.setLoginStatus(true);

        AccountStore.setUserId(userInfo.getUserId());
        AccountStore.setAccountPhone(userInfo.getPhone());

        checkSecurityStatus();
    }

    /**
     * Builds a four-line message with current version, latest version, description and log, and
     * shows it in a dialog the user cannot dismiss by cancelling. A forced update offers only the
     * update button; an optional one adds a button that goes straight to checkLoginStatus. An
     * empty download URL shows a toast and continues to checkLoginStatus instead of downloading.
     */
    private void showUpdateDialog(VersionInfoModel versionInfoModel) {
        StringBuilder text = new StringBuilder();
        text.append(BaseApplication.getAppContext().getString(R.string.current_version)).append(DeviceUtil.getAppVersionName(activity)).append("\n");
        text.append(BaseApplication.getAppContext().getString(R.string.the_latest_version)).append(versionInfoModel.getVersionName()).append("\n");
        text.append(BaseApplication.getAppContext().getString(R.string.update_description)).append(versionInfoModel.getDescribe()).append("\n");
        text.append(BaseApplication.getAppContext().getString(R.string.update_log)).append(versionInfoModel.getLog());
        final String url = versionInfoModel.getUrl();

        if (versionInfoModel.getIsForce()) {
            //强制更新 不可取消
            new AlertDialog.Builder(activity, R.style.Base_Dialog)
                    .setTitle("发现新版本")
                    .setMessage(text)
                    .setCancelable(false)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //开始下载apk
                            if (TextUtils.isEmpty(url)) {
                                ToastUtil.showToast("更新出错");
                                checkLoginStatus();
                            } else {
                                downloadApk(url);
                            }
                        }
                    })
                    .create().show();
        }else {
            //普通更新 可取消
            new AlertDialog.Builder(activity, R.style.Base_Dialog)
                    .setTitle("发现新版本")
                    .setMessage(text)
                    .setCancelable(false)
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //开始下载apk
                            if (TextUtils.isEmpty(url)) {
                                ToastUtil.showToast("更新出错");
                                checkLoginStatus();
                            } else {
                                downloadApk(url);
                            }
                        }
                    })
                    .setNegativeButton("下次再说", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            checkLoginStatus();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * Saves to the app's private files directory under a millisecond timestamp, so repeated attempts never
     * overwrite an earlier file. Progress is shown both in a non-cancelable dialog and in
     * notification 100000, which installApk and onError cancel.
     */
    private void downloadApk(String url) {
        final ProgressDialog progressDialog = new ProgressDialog(activity, R.style.Base_Dialog);
        progressDialog.setMessage("下载中...");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.show();
        final String apkPath = activity.getFilesDir() + "/elife-update-" + System.currentTimeMillis() + ".apk";

        // A new dispatcher is created on each call and receives exactly one request.
        DownloadDispatcher downloadDispatcher = new DownloadDispatcher(2);

        /** 通知栏显示下载进度 */
        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationBuilder = new Notification.Builder(activity);
        notificationBuilder.setAutoCancel(false);
        notificationBuilder.setOngoing(false); //ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
        notificationBuilder.setProgress(100,0,false);
        notificationBuilder.setContentTitle("小泰乐活");
        notificationBuilder.setContentText("下载中0%");
        notificationBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
        notificationBuilder.setWhen(System.currentTimeMillis());// 出现在通知上的时间戳
        // Notification.Builder.build() exists from API 16 (Jelly Bean); older releases have only
        // getNotification().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationManager.notify(100000, notificationBuilder.build());
        } else {
            notificationManager.notify(100000, notificationBuilder.getNotification());
        }

        // The same file Uri is the download destination and the data handed to the installer.
        final Uri destination = Uri.fromFile(new File(apkPath));

        downloadDispatcher.enqueue(new DownloadRequest(Uri.parse(url))
                .setPolicy(new DownloadPolicy())
                .setDestination(destination)
                .setPriority(DownloadRequest.Priority.HIGH)
                .setListener(new DownloadListener2() {
                    @Override
                    public void onComplete(int downloadId) {
                        File apkFile = new File(apkPath);
                        if (!isSignedLikeThisApp(apkFile)) {
                            apkFile.delete();
                            onError(downloadId, 0, null);
                            return;
                        }
                        // The installer runs as another user, so the checked file is made readable
                        // to it; only this app can write to the directory.
                        apkFile.setReadable(true, false);
                        installApk(activity,destination);
                        // The dialog is dismissed only after the installer intent has been sent.
                        progressDialog.setMessage("下载完成");
                        progressDialog.dismiss();
                    }

                    @Override
                    public void onError(int downloadId, int errorCode, String errorMessage) {
                        notificationManager.cancel(100000);
                        progressDialog.dismiss();
                        if (versionInfo.getIsForce()) {
                            //强制更新
                            ToastUtil.showToast("更新出错,请重试");
                            showUpdateDialog(versionInfo);
                        } else {
                            //可取消
                            ToastUtil.showToast("更新出错");
                            checkLoginStatus();
                        }
                    }

                    @Override
                    public void onProgress(int downloadId, long bytesWritten, long totalSize, int progress) {
                        if (lastProgress != progress) {
                            lastProgress = progress;
                            notificationBuilder.setContentText("下载中" + progress + "%");
                            notificationBuilder.setProgress(100,progress,false);
                            progressDialog.setProgress(progress);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                notificationManager.notify(100000, notificationBuilder.build());
                            } else {
                                notificationManager.notify(100000, notificationBuilder.getNotification());
                            }
                        }
                    }
                })
        );
    }

    /**
     * Restarts the splash timer, then chains a login-status request into a user-info request with
     * flatMap. A not-logged-in answer is turned into a LogicException, so both that case and
     * network failures reach onError, which sets login status false, clears the token and proceeds
     * to main. The requests run on the io scheduler and the callbacks on the main thread.
     */
    private void checkLoginStatus() {
        requestStartTime = System.currentTimeMillis();
        final Subscriber<BasicUserInfoModel> subscriber = new Subscriber<BasicUserInfoModel>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                BaseApplication.setLoginStatus(false);
                TokenStore.clearToken();
                proceedToMain();
            }

            @Override
            public void onNext(BasicUserInfoModel userInfo) {
                saveUserInfo(userInfo);
            }
        };

        // The subscriber is registered with the activity's request manager before the request
        // chain is subscribed.
        activity.getRequestManager().addSubscription(subscriber);

        AccountApi.getLoginStatus().flatMap(new Func1<LoginStatusModel, Observable<BasicUserInfoModel>>() {
            @Override
            public Observable<BasicUserInfoModel> call(LoginStatusModel loginStatusModel) {
                if (loginStatusModel.getIsLogined()) {
                    return UserInfoApi.getUserInfo();
                } else {
                    return Observable.error(new LogicException("未登录", false));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Fetches the pay-password status, then the security-question status, in one flatMap chain.
     * When both are present it proceeds to main; otherwise the activity receives both flags so it
     * knows which one is missing. Any failure is handled like being logged out: login status
     * false, token cleared, then proceed to main.
     */
    private void checkSecurityStatus() {
        final Subscriber<SecurityQuestionStatusModel> subscriber = new Subscriber<SecurityQuestionStatusModel>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                BaseApplication.setLoginStatus(false);
                TokenStore.clearToken();
                proceedToMain();
            }

            @Override
            public void onNext(SecurityQuestionStatusModel securityQuestionStatusModel) {
                hasSecurityQuestion = securityQuestionStatusModel.getResult();
                if (hasPayPassword && hasSecurityQuestion) {
                    proceedToMain();
                } else {
                    activity.showSecurityCheck(hasPayPassword, hasSecurityQuestion);
                }
            }
        };

        activity.getRequestManager().addSubscription(subscriber);

        AccountApi.getPayPasswordStatus().flatMap(new Func1<PayPasswordStatusModel, Observable<SecurityQuestionStatusModel>>() {
            @Override
            public Observable<SecurityQuestionStatusModel> call(PayPasswordStatusModel payPasswordStatusModel) {
                // Written on the io thread before the second request starts; onNext reads it on
                // the main thread after that request completes.
                hasPayPassword = payPasswordStatusModel.getHave();
                return SecurityQuestionApi.getSecurityQuestionStatus2();

            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

    /**
     * Keeps the splash visible for a minimum time measured from the start of checkLoginStatus. At
     * 1000 ms or more it navigates at once; otherwise it waits a further fixed 1000 ms, not the
     * remaining time, so a check that finishes after 300 ms opens main about 1300 ms after the
     * start.
     */
    private void proceedToMain() {
        long requestCompleteTime = System.currentTimeMillis() - requestStartTime;
        if (requestCompleteTime >= 1000) {
            navigateToMain();
        } else {
            navigateToMainDelayed();
        }
    }

    private void navigateToMainDelayed() {
        // new Handler() binds to the calling thread's looper, which is the main thread here
        // because proceedToMain is called only from main-thread callbacks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        }, 1000);
    }

    /**
     * Produces space-separated name/value tokens (OS, OS version, product, IMEI, brand, model,
     * version name, channel from manifest metadata, version code). Any exception while building
     * it, such as absent metadata, leaves the result as an empty string.
     */
    private String buildDeviceInfo() {
        String deviceInfo = "";
        try {
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA);
            String channel = appInfo.metaData.getString("UMENG_CHANNEL");
            deviceInfo = "OS/" + "android" + " "
                    + "OSVersion/" + DeviceUtil.getOsVersion() + " "
                    + "product/" + "elife" + " "
                    + "IMEI/" + DeviceUtil.getImei(activity) + " "
                    + "phoneBrand/" + DeviceUtil.getPhoneBrand() + " "
                    + "phoneModel/" + DeviceUtil.getPhoneModel() + " "
                    + "appVersionName/" + DeviceUtil.getAppVersionName(activity) + " "
                    + "appChannel/" + channel + " "
                    + "appVersionCode/" + DeviceUtil.getAppVersionCode(activity);
            return deviceInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceInfo;
    }

    /**
     * Entry point of the sequence; it stores the user agent before any request is sent, then sends
     * the version code as a string. A current version or any error continues to checkLoginStatus;
     * otherwise the update dialog decides what happens next.
     */
    public void checkForUpdate() {
        AccountStore.setUserAgent(buildDeviceInfo());
        int versionCode = DeviceUtil.getAppVersionCode(activity);
        VersionApi.checkVersion(activity.getRequestManager(), NumberUtils.intToString(activity, versionCode), new Subscriber<VersionInfoModel>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                //更新 如果出现不可通知error  当做不需要更新
                checkLoginStatus();
            }

            @Override
            public void onNext(VersionInfoModel versionInfoModel) {
                //版本检查 如果需要更新弹出dialog
                versionInfo = versionInfoModel;
                if (versionInfoModel.getIsNewest()) {
                    //不需要更新
                    checkLoginStatus();
                } else {
                    //需要更新 如果点击立即更新 弹出一个进度条dialog然后下载安装新的版本
                    showUpdateDialog(versionInfoModel);
                }
            }
        });
    }

    public void setActivity(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens MainActivity and finishes the splash so it is removed from the back stack.
     */
    public void navigateToMain() {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
