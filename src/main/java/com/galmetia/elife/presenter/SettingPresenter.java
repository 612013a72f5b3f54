/*
 * Drives the settings screen: checking for a new app version, downloading and installing it,
 * calling customer service, and logging out. checkUpdate sends the installed version code to
 * VersionApi. When the app is not the newest version, showUpdateDialog leads to downloadApk, which
 * shows progress in both a ProgressDialog and a notification. When the download completes, the
 * APK's signatures are checked with isSignedLikeThisApp before installApk hands the file to the
 * installer. showExitDialog leads to logout, which clears the stored token whether or not the
 * server call succeeds. The notification fields are created in downloadApk and reused by its
 * listener and by installApk, which is called only from that listener.
 */
package com.galmetia.elife.presenter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.galmetia.elife.R;
import com.galmetia.elife.api.AccountApi;
import com.galmetia.elife.api.VersionApi;
import com.galmetia.elife.base.BaseApplication;
import com.galmetia.elife.model.VersionInfoModel;
import com.galmetia.elife.session.TokenStore;
import com.galmetia.elife.ui.activity.SettingActivity;
import com.galmetia.elife.util.DeviceUtil;
import com.galmetia.elife.util.NumberUtils;
import com.galmetia.elife.util.ToastUtil;
import com.galmetia.elife.util.downloadmanager.DownloadDispatcher;
import com.galmetia.elife.util.downloadmanager.DownloadListener2;
import com.galmetia.elife.util.downloadmanager.DownloadPolicy;
import com.galmetia.elife.util.downloadmanager.DownloadRequest;
import com.galmetia.elife.util.http.HttpErrorHandler;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import rx.Subscriber;

public class SettingPresenter {
    private SettingActivity          activity;
    /**
     * Created in downloadApk; installApk and the download callbacks use it to update or cancel the
     * notification with id 100000.
     */
    private NotificationManager      notificationManager;
    private Notification.Builder     mBuilder;
    /**
     * Holds the last percent shown. Because it starts at 0, a first report of 0% posts nothing
     * new, and only a changed percent refreshes the dialog and the notification.
     */
    private int last = 0;

	/**
	 * Opens the downloaded file with ACTION_VIEW and the APK MIME type so the system installer
	 * handles it, and FLAG_ACTIVITY_NEW_TASK starts it in its own task. The download notification
	 * is removed once the installer has been launched.
	 */
	private void installApk(Context context, Uri fileUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        notificationManager.cancel(100000);
    }

    /**
     * Returns true only when the archive parses, names this app's package, and carries exactly the
     * same set of signatures as the installed app. Sets are compared, so order does not matter: an
     * archive with {A} against an installed {A} passes, while {A, B} against {A} fails. A missing
     * installed package also yields false.
     */
    private boolean isSignedLikeThisApp(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null
                    && new HashSet<Signature>(Arrays.asList(archive.signatures)).equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Builds the message from four localized labels, each followed by its value with a newline
     * between lines, and keeps the download URL for the button.
     */
    private void showUpdateDialog(VersionInfoModel model) {
        StringBuilder builder = new StringBuilder();
        builder.append(BaseApplication.getAppContext().getString(R.string.current_version)).append(DeviceUtil.getVersionName(activity)).append("\n");
        builder.append(BaseApplication.getAppContext().getString(R.string.the_latest_version)).append(model.getVersionName()).append("\n");
        builder.append(BaseApplication.getAppContext().getString(R.string.update_description)).append(model.getDescribe()).append("\n");
        builder.append(BaseApplication.getAppContext().getString(R.string.update_log)).append(model.getLog());
        final String url = model.getUrl();

        // A forced update shows only the positive button and cannot be cancelled, so the dialog
        // closes only when the user chooses to update. Otherwise a negative button with no
        // listener simply dismisses the dialog.
        if (model.getIsForce()) {
            new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage(builder).setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // A null or empty URL shows an error toast instead of starting a download.
                        if(TextUtils.isEmpty(url)){
                        	ToastUtil.showMessage("更新出错");
                    	}else {
                    		downloadApk(url);
                    	}
                    }
                }).create().show();
        } else {
            new AlertDialog.Builder(activity).setTitle("发现新版本").setMessage(builder).setCancelable(false)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    	if(TextUtils.isEmpty(url)){
                        	ToastUtil.showMessage("更新出错");
                    	}else {
                    		downloadApk(url);
                    	}
                    }
                }).setNegativeButton("下次再说", null).create().show();
        }
    }

    /**
     * Shows a non-cancelable progress dialog and a notification, both scaled from 0 to 100, then
     * queues a high-priority request that writes the APK into the app's private files directory.
     */
    private void downloadApk(String url) {
    	final ProgressDialog progress = new ProgressDialog(activity);			// 进度条对话框
    	progress.setMessage("下载中..."); 										// 设置消息对话框消息文字
    	progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); 			// 设置对话框的进度条形态，STYLE_HORIZONTAL：水平的，STYLE_SPINNER:圆形
    	progress.setMax(100); 													// 设置进度条最大值
    	progress.setCancelable(false); 											// 不可取消
    	progress.show(); 														// 显示对话框
    	
        // The current time in milliseconds gives each download a distinct file name, so a repeated
        // update does not reuse an earlier file.
        final String filePath = activity.getFilesDir() + "/elife-update-" + System.currentTimeMillis() + ".apk";
        DownloadDispatcher downloadDispatcher = new DownloadDispatcher(2);

        notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new Notification.Builder(activity);
        mBuilder.setAutoCancel(false);
        mBuilder.setOngoing(false);
        mBuilder.setProgress(100, 0, false);
        mBuilder.setContentTitle("示例应用");
        mBuilder.setContentText("下载中" + 0 + "%");
        mBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
        mBuilder.setWhen(System.currentTimeMillis());
        // Notification.Builder.build() exists from Jelly Bean onwards, and older releases use
        // getNotification(). The same id is used throughout, so later notify calls replace this
        // notification and cancel removes it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            notificationManager.notify(100000, mBuilder.build());
        } else {
			notificationManager.notify(100000, mBuilder.getNotification());
		}
        final Uri fileUri = Uri.fromFile(new File(filePath));
        Uri uri = Uri.parse(url);
        DownloadRequest request = new DownloadRequest(uri).setPolicy(new DownloadPolicy())
                .setDestinationUri(fileUri).setPriority(DownloadRequest.Priority.HIGH)
                .setListener(new DownloadListener2() {
                    @Override
                    public void onComplete(int id) {
                        // The APK is installed only if its package and signatures match this app.
                        // Otherwise the notification is cancelled and the file is deleted, so an
                        // unmatched file is not kept.
                        if (isSignedLikeThisApp(activity, filePath)) {
                            // The installer runs as another user, so the checked file is made
                            // readable to it; only this app can write to the directory.
                            new File(filePath).setReadable(true, false);
                            installApk(activity, fileUri);
                        } else {
                            ToastUtil.showMessage("更新出错,请重试");
                            notificationManager.cancel(100000);
                            new File(filePath).delete();
                        }
                        // The dialog is dismissed in both branches once the download completes.
                        progress.setMessage("下载完成");	// 当下载完毕消息框显示进度100%时，让对话框消失
						progress.dismiss();
                    }

                    @Override
                    public void onProgress(int id, long downloadedBytes, long totalBytes, int percent) {
                        // Filters out repeated percentages so the UI changes only when the percent
                        // changes. For example, reports of 5, 5 and 6 trigger two updates.
                        if (last != percent) {
                            last = percent;
                            mBuilder.setContentText("下载中" + percent + "%");
                            mBuilder.setProgress(100, percent, false);
                            progress.setProgress(last);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                notificationManager.notify(100000, mBuilder.build());
                            } else {
                                notificationManager.notify(100000, mBuilder.getNotification());
                            }
                        }
                    }

                    @Override
                    public void onFailed(int id, int errCode, String errMsg) {
                        // A failed download clears the notification and the dialog, and nothing is
                        // retried automatically.
                        ToastUtil.showMessage("更新出错,请重试");
                        notificationManager.cancel(100000);
                        progress.dismiss();
                    }
                });

        downloadDispatcher.add(request);
    }

    /**
     * Clears the local session in both onError and onSuccess, so the user is logged out on this
     * device even when the server request fails; refreshLoginState then redraws the screen.
     */
    private void logout() {
        activity.showLoading();
        AccountApi.logout(activity.getRequestManager(), new Subscriber<Void>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                TokenStore.clearToken();
                BaseApplication.setLoginStatus(false);
                activity.refreshLoginState();
                activity.hideLoading();
            }

            @Override
            public void onNext(Void aVoid) {
                onSuccess(aVoid);
            }

            public void onSuccess(Void aVoid) {
                TokenStore.clearToken();
                BaseApplication.setLoginStatus(false);
                activity.refreshLoginState();
                activity.hideLoading();
            }
        });
    }

    /**
     * ACTION_DIAL opens the dialer with the number from resources filled in but does not place the
     * call, and the negative button only closes the dialog.
     */
    public void showCustomerServiceDialog() {
        new AlertDialog.Builder(activity).setTitle("示例应用客服热线").setMessage("服务时间:9:00-21:00").setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + BaseApplication.getAppContext().getString(R.string.customer_service_number)));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(i);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    public void setActivity(SettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Only the positive button calls logout; the negative button's empty listener just closes the
     * dialog.
     */
    public void showExitDialog() {
        new AlertDialog.Builder(activity).setTitle(R.string.app_name)
            .setMessage(R.string.confirm_complete_exit)
            .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    logout();
                }
            }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create().show();
    }

    /**
     * Sends the installed version code, converted with NumberUtils.intToString, to VersionApi. On
     * success, a newest flag shows a toast and any other result opens the update dialog. Errors go
     * to HttpErrorHandler before loading is hidden.
     */
    public void checkUpdate() {
        activity.showLoading();
        int code = DeviceUtil.getVersionCode(activity);

        VersionApi.checkVersion(activity.getRequestManager(), NumberUtils.intToString(activity, code),
        		new Subscriber<VersionInfoModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                HttpErrorHandler.handle(e);
                activity.hideLoading();
            }

            @Override
            public void onNext(VersionInfoModel versionInfoModel) {
                onSuccess(versionInfoModel);
            }

            public void onSuccess(VersionInfoModel versionInfoModel) {
                activity.hideLoading();
                if (versionInfoModel.getIsNewest()) {
                    ToastUtil.showMessageRes(R.string.no_update);
                } else {
                    showUpdateDialog(versionInfoModel);
                }
            }
        });
    }

}
