/*
 * Decides from a server update record whether the installed app needs a forced, normal or no
 * update, then drives the user flow. That flow covers dialogs, an APK download with a progress
 * notification, install intents, or a browser fallback. handleUpdateInfo is the entry point;
 * autoCheckUpdate adds a once-a-day limit and, in MainActivity on Wi-Fi, a silent download. A
 * finished silent download is parked in the static apkReady and pendingUpdateInfo pair and
 * announced over EventBus, so showInstallDialog can offer installation later. The activity is held
 * weakly, and most steps do nothing once it is gone.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.view.View;

import com.common.async_http.CFBaseResponse;
import com.common.async_http.IResponseListener;
import com.common.config.AppConfig;
import com.common.model.Version;
import com.common.util.AlertMessage;
import com.common.util.DeviceInfo;
import com.common.util.FileUtils;
import com.common.util.NetworkUtil;
import com.common.util.StringUtil;
import com.galmerex.android.R;
import com.galmerex.android.app.UserSessionManager;
import com.galmerex.android.biz.home.activity.MainActivity;
import com.galmerex.android.common.model.eventtype.E_EventBusType;
import com.galmerex.android.common.widget.dialog.NewVersionDialog;
import com.galmerex.android.service.model.CFClientUpdateinfo;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UpdateManager {

	/**
	 * Set together with pendingUpdateInfo when a silent download finishes or a finished APK is
	 * found. hasPendingUpdate needs both, and clearPendingUpdate resets both.
	 */
	public static boolean apkReady;

	public static CFClientUpdateinfo pendingUpdateInfo;
	
	/**
	 * Set by showDownloadNotification; updateProgress and the download-failure path use it
	 * together with notificationId.
	 */
	private NotificationManager notificationManager;
	NotificationCompat.Builder notificationBuilder;
	/**
	 * Zero until a notification is posted; the failure path cancels only a non-zero id.
	 */
	private int notificationId;
	/**
	 * Held weakly so the manager does not keep a finished activity alive; most uses check get()
	 * for null first.
	 */
	private WeakReference<Activity> activityRef;
	/**
	 * Set when an interactive download succeeds, and read by updateProgress at 100% to build the
	 * install intent.
	 */
	private File downloadedFile;

	/**
	 * Bound to the looper of the thread that builds the manager, so progress reports from the
	 * download task are applied there; arg1 carries the percentage.
	 */
	private Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			updateProgress(msg.arg1);
		};
	};

	public interface UpdateListener {
		void onNormalUpdate();// 正常升级
		void onNoUpdate();// 不需要升级
		void onForceUpdate();// 强制升级
	}

	public UpdateManager(Activity pActivity) {

		activityRef = new WeakReference<Activity>(pActivity);

	}

	/**
	 * 版本更新判断标准：小版本优先处理，如果小版本大于当前已安装版本，则强制升级；
	 * 否则如果版本大于当前已安装版本，则常规升级。
	 * 
	 * 如果版本不大于当前版本，则不提示版本更新
	 */
	public void handleUpdateInfo(CFClientUpdateinfo updateinfo,UpdateListener listener , boolean hideDialog) {
		
		// A null record does nothing, not even onNoUpdate. hideDialog suppresses only onNoUpdate;
		// forced and normal outcomes are always reported. Risk mode is set true for either kind of
		// update and false otherwise.
		if (updateinfo != null) {
			Version minorVersion = parseMinorVersion(updateinfo);
			Version newVersion = parseVersion(updateinfo);
			Version currentVersion = new Version(AppConfig.VERSION);
			// A missing version string means no update even when a minor version is present. The
			// minor check runs next, so a forced update wins over a normal one when both apply.
			if (newVersion == null) {
				UserSessionManager.getInstance().setRiskMode(false);
				if (listener != null && !hideDialog)
					listener.onNoUpdate();
			} else if (minorVersion != null
					&& Version.CompareVersion(minorVersion, currentVersion) > 0) {
				// 有小版本，并且，比当前小版本高，则强制升级
				UserSessionManager.getInstance().setRiskMode(true);
				if (listener != null) {
					listener.onForceUpdate();
				}

			} else if (Version.CompareVersion(newVersion, currentVersion) > 0) {
				// 版本号是否大于当前app版本，大于则提示版本升级
				UserSessionManager.getInstance().setRiskMode(true);
				if (listener != null) {
					listener.onNormalUpdate();
				}

			} else if (Version.CompareVersion(newVersion, currentVersion) <= 0) {
				UserSessionManager.getInstance().setRiskMode(false);
				// 为了统一，当前版本不比服务器版本低返回无更新
				if (listener != null && !hideDialog)
					listener.onNoUpdate();
			}
		}
	}

	/**
	 * Returns null for a null record or an empty minor string, and handleUpdateInfo then skips the
	 * forced-update check.
	 */
	public Version parseMinorVersion(CFClientUpdateinfo updateinfo) {
		if (updateinfo != null && !StringUtil.isEmpty(updateinfo.getMinorVer())) {
			return new Version(updateinfo.getMinorVer());
		}
		return null;

	}

	/**
	 * A null result here makes handleUpdateInfo report no update.
	 */
	public Version parseVersion(CFClientUpdateinfo updateinfo) {
		if (updateinfo != null && !StringUtil.isEmpty(updateinfo.getVersion())) {
			return new Version(updateinfo.getVersion());
		}
		return null;

	}

	public void checkUpdate(CFClientUpdateinfo updateinfo,final UpdateListener listener,
            final boolean mSetting) {

		// mSetting is passed straight through as hideDialog.
		handleUpdateInfo(updateinfo,listener,mSetting);

	}

	/**
	 * 自动显示版本更新
	 */
	public void autoCheckUpdate(CFClientUpdateinfo updateinfo,boolean hideDialog) {
		handleUpdateInfo(updateinfo, new UpdateListener() {

			@Override
			public void onNormalUpdate() {
				// Outside MainActivity the dialog always shows. In MainActivity with hideDialog
				// set, it goes ahead at most once per local calendar day, compared as yyyyMMdd
				// strings. On Wi-Fi it downloads silently instead of showing a dialog and leaves
				// the stored date alone.
				if (activityRef != null && activityRef.get() != null) {
					String curDate = formatDate(System.currentTimeMillis());
					String checkUpdateDate = AppSettings.getInstance()
							.getCheckUpdateDate();

					if (!(activityRef.get() instanceof MainActivity)) {
						showNewVersionDialog(updateinfo);
						AppSettings.getInstance().setCheckUpdateDate(curDate);
					} else {if (!hideDialog || !curDate.equals(checkUpdateDate)) {
						if (NetworkUtil.isWifiConnected(UserSessionManager.getInstance().getContext())) {
							// 连接的是wifi
							autoDownload(updateinfo);
						} else {
							showNewVersionDialog(updateinfo);
							// 如果不能自动下载则显示新版本过来并更新checkDate
							AppSettings.getInstance().setCheckUpdateDate(curDate);
						}
					}
					}

				}
			}

			@Override
			public void onNoUpdate() {
				// 不需要升级
			}

			@Override
			public void onForceUpdate() {
				// A forced update shows its dialog even when hideDialog is set.
				showForceUpdateDialog(updateinfo);
			}
		}, hideDialog);

	}

	@SuppressLint("SimpleDateFormat")
	private static String formatDate(long timeStampToSecond) {
		Date now = new Date(timeStampToSecond);
		// Uses the default time zone, so the daily limit rolls over at local midnight.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
		return dateFormat.format(now);
	}

	/**
	 * 将版本描述按“|”拆分为多行
	 */
	public static String formatDescription(CFClientUpdateinfo updateinfo) {
		// Returns an empty string for a null record or an empty description.
		String desc = "";

		if (updateinfo != null) {
			String descriptionTemp = updateinfo.getDesc();

			String description[] = null;

			if (!StringUtil.isEmpty(descriptionTemp)) {
				description = descriptionTemp.split("\\|");
			}

			String finalDesc = "";

			if (description != null && description.length > 0) {
				int i = 0;
				// Each piece gets a newline whether or not it starts with its 1-based index.
				// Example: "1.Fix|2.Speed" becomes "1.Fix\n2.Speed" once the trailing newline is
				// cut.
				for (String strDesc : description) {
					i++;
					if (strDesc.startsWith(i + ""))
						finalDesc += strDesc + "\n";
					else {
						finalDesc += strDesc + "\n";
					}
				}

				if (finalDesc.endsWith("\n")) {
					finalDesc = finalDesc.substring(0,
							finalDesc.lastIndexOf("\n"));
				}

			}

			desc = finalDesc;
		}
		return desc;
	}

	private void showNewVersionDialog(CFClientUpdateinfo updateinfo) {

		String desc = formatDescription(updateinfo);

		if (activityRef != null && activityRef.get() != null) {
			final NewVersionDialog dialog = new NewVersionDialog(
					activityRef.get());
			dialog.setContentAndVersion(desc, updateinfo.getVersion());
			dialog.setConfirmText(activityRef.get().getResources()
					.getString(R.string.version_update));
			dialog.setConfirmListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					if (StringUtil.isEmpty(updateinfo.getWapUrl())) {

					} else {
						// 检测本地如果已有下载好的apk则直接安装即可
						if (!installApk(activityRef.get(), updateinfo, true)) {
							// 如果没有在下载则清除apk和apk marker文件
							if (!ApkUpdateTask.isDownloading) {
								// Deleting the APK and marker pair forces startUpdate to download
								// again, because installApk treats the pair as a finished
								// download. A download still running keeps its files.
								String apkDirectory = FileUtils
										.getDownloadApkPath(activityRef.get());
								String apkPrefixName = UserSessionManager
										.getInstance().getContext()
										.getPackageName();
								File apkFile = ApkUpdateTask.getApkFile(
										apkDirectory, apkPrefixName, updateinfo);
								File apkMarkerFile = ApkUpdateTask
										.getMarkerFile(apkDirectory,
												apkPrefixName, updateinfo);

								deleteFile(apkFile);
								deleteFile(apkMarkerFile);

							}
							startUpdate(updateinfo);
						}
					}

				}
			});
			dialog.show();
		}

	}

	private void deleteFile(File f) {
		if (f != null) {
			if (f.exists()) {
				f.delete();
			}
		}

	}
	
	/**自动下载，
	 * 成功则需要显示dialog提示安装，
	 * 则在 bus事件里面监听显示
	 * */
	public static void showInstallDialog(Activity activity){
		// Does nothing unless a silent download has parked an update. Either button clears the
		// parked update and stores today's date, so with hideDialog set MainActivity's check will
		// not prompt again that day.
		if(hasPendingUpdate()){

			final Activity activityRef = activity;
			String desc = formatDescription(pendingUpdateInfo);
			NewVersionDialog dialog = new NewVersionDialog(activityRef);
			dialog.setContentAndVersion(desc, pendingUpdateInfo.getVersion());
			dialog.setConfirmText(activityRef.getResources().getString(
					R.string.version_install));
			dialog.setCancelListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					clearPendingUpdate();
					String curDate = formatDate(System.currentTimeMillis());
					AppSettings.getInstance().setCheckUpdateDate(curDate);

				}
			});
			dialog.setConfirmListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The parked update is cleared whatever installApk returns.
					installApk(activityRef, pendingUpdateInfo, true);
					clearPendingUpdate();
					String curDate = formatDate(System.currentTimeMillis());
					AppSettings.getInstance().setCheckUpdateDate(curDate);

				}
			});
			dialog.show();
		}
	
	}
	
	
	/***
	 * 安装已下载好的apk 需要先校验apk 和mark文件都存在才安装，
	 * @return true, 安装
	 **/
	private static boolean installApk(Activity activity,CFClientUpdateinfo updateinfo,boolean install) {

		
		// The APK counts as fully downloaded only when both the APK and its marker exist at the
		// paths ApkUpdateTask derives from the download directory, package name and record. With
		// install false it only reports that; with install true it also launches the package
		// installer.
		String apkDirectory = FileUtils.getDownloadApkPath(activity);
		String apkPrefixName = UserSessionManager.getInstance().getContext()
				.getPackageName();
		File apkFile = ApkUpdateTask.getApkFile(apkDirectory, apkPrefixName,
				updateinfo);
		File apkMarkerFile = ApkUpdateTask.getMarkerFile(apkDirectory,
				apkPrefixName, updateinfo);

		// 如果下载好的
		if (apkFile != null && apkFile.exists() && apkMarkerFile != null
				&& apkMarkerFile.exists()) {

			if (install) {
				try {
					Intent install2 = new Intent();

					install2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					install2.setAction(android.content.Intent.ACTION_VIEW);
					install2.setDataAndType(Uri.fromFile(apkFile),
							"application/vnd.android.package-archive");
					activity.startActivity(install2);

				} catch (Exception e) {
					e.printStackTrace();
					//如果出现异常，删除可能进入阻塞状态的downloaded markerfile。
					if (apkMarkerFile != null && apkMarkerFile.exists()) {
						// Deleting the marker means the pair no longer counts as downloaded, so
						// the next attempt downloads again.
						apkMarkerFile.delete();
					}
					return false;
				}
			}

			return true;

		}

		return false;
	}
		

	private void startUpdate(CFClientUpdateinfo updateinfo) {

		if (!DeviceInfo.hasSdCard()) {
			// 跳转到wap页
			openUrl(updateinfo.getWapUrl());

		} else {

			// The notification must be posted before downloading because downloadApk reports
			// progress through it. If posting throws, the browser fallback is used instead.
			boolean showDownloadNotification = true;
			try {
				showDownloadNotification(updateinfo);
			} catch (IllegalArgumentException e) {
				showDownloadNotification = false;
				
			} catch (Exception e) {
				showDownloadNotification = false;
			}

			if (showDownloadNotification) {
				downloadApk(updateinfo);

			} else {
				// 如果通知栏通知失败则跳转到wap页
				openUrl(updateinfo.getWapUrl());
			}
		}

	}
	
	private void downloadApk(final CFClientUpdateinfo updateinfo) {

		if (activityRef != null && activityRef.get() != null) {

			// 调用下载
			AlertMessage.show(activityRef.get(), "开始下载更新...");

			HashMap<String, String> extraParams = new HashMap<String, String>();
			extraParams.put("mobileType", "android");

			// The progress handler is passed here so the task can send percentages, unlike the
			// silent path in autoDownload.
			ApkUpdateTask downloader = new ApkUpdateTask(updateinfo,
					progressHandler, extraParams, false);

			downloader.download(activityRef.get(), new IResponseListener() {

				@Override
				public void onRequestComplete(CFBaseResponse response) {
					if (response != null && response.isSuccess()
							&& response instanceof ApkDownloadResponse) {
						ApkDownloadResponse res = (ApkDownloadResponse) response;
						if (res.getFile() != null) {
							// The file is stored before the forced 100% message, so updateProgress
							// can attach an install intent to the notification; the installer is
							// also launched directly.
							downloadedFile = res.getFile();
							AlertMessage.show(UserSessionManager.getInstance()
									.getContext(), "下载完成");
							Intent install = new Intent();

							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							install.setAction(android.content.Intent.ACTION_VIEW);
							install.setDataAndType(Uri.fromFile(res.file),
									"application/vnd.android.package-archive");
							if (activityRef != null
									&& activityRef.get() != null)
								activityRef.get().startActivity(install);

							Message msg = Message.obtain();
							msg.arg1 = 100;
							progressHandler.sendMessage(msg);

						}
					} else {
						try {
							
							// On failure the progress notification is removed, but only if one was
							// posted.
							if(notificationManager != null && notificationId != 0){
								notificationManager.cancel(notificationId);
							}
						} catch (Exception e) {
						}
					}

				}
			});

		}

	}

	private void autoDownload(final CFClientUpdateinfo updateinfo) {

		//校验
		if (activityRef != null && activityRef.get() != null
				&& installApk(activityRef.get(), updateinfo, false)) {
			// If a finished APK for this version already exists, no download runs. The parked
			// update is published after 750 ms, and skipped if the activity is finishing by then.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (activityRef == null
							|| activityRef.get() == null
							|| activityRef.get().isFinishing()) {
						return;
					}
					apkReady = true;
					pendingUpdateInfo = updateinfo;
					EventBus.getDefault().post(
							E_EventBusType.APK_AUTO_DOWNLOAD_SUCCESS);

				}
			}, 750);
			return;
		}
		
		HashMap<String, String> extraParams = new HashMap<String, String>();
		extraParams.put("mobileType", "android");

		// No progress handler is passed and no notification is posted, so this download runs
		// without visible progress.
		ApkUpdateTask downloader = new ApkUpdateTask(updateinfo, null,
				extraParams, true);

		downloader.download(activityRef.get(), new IResponseListener() {

			@Override
			public void onRequestComplete(CFBaseResponse response) {
				if (response != null && response.isSuccess()
						&& response instanceof ApkDownloadResponse) {
					ApkDownloadResponse res = (ApkDownloadResponse) response;
					if (res.getFile() != null) {

						// 发送自动下载成功事件
						apkReady = true;
						// Parks the update and posts the same event as the cached path above, so
						// subscribers need not tell the two apart.
						pendingUpdateInfo = updateinfo;
						EventBus.getDefault().post(
								E_EventBusType.APK_AUTO_DOWNLOAD_SUCCESS);

					}
				}

			}
		});

	}

	/**
	 * Download listeners act only on a successful response of this type whose file is non-null.
	 */
	public static class ApkDownloadResponse extends CFBaseResponse {
		private File file;

		public File getFile() {
			return file;
		}



		public void setFile(File file) {
			this.file = file;
		}

	}

	private void openUrl(String url) {
		// A failure to start the viewer, such as no handler for the url, is printed and otherwise
		// ignored.
		Uri uri = Uri.parse(url);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		try {
			activityRef.get().startActivity(it);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	

	private void updateProgress(final int progress) {

		// Below 100 it only rewrites the text and the bar. At 100 with a downloaded file it
		// changes the text, makes the notification auto-cancel and makes a tap open the installer.
		if (activityRef != null && activityRef.get() != null
				&& notificationBuilder != null) {
			// 更新通知栏进度

			notificationBuilder.setContentText("正在下载最新版本..."
					+ "   " + progress + "%");

			if (progress >= 100) {

				if (downloadedFile != null) {

					notificationBuilder.setContentText("下载完成,点击安装");
					
					notificationBuilder.setAutoCancel(true);

					Intent install = new Intent();

					install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					install.setAction(android.content.Intent.ACTION_VIEW);
					install.setDataAndType(Uri.fromFile(downloadedFile),
							"application/vnd.android.package-archive");
					install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					PendingIntent pd = PendingIntent
							.getActivity(activityRef.get(), 0, install, 0);

					// Cancelling any matching PendingIntent and asking again yields a fresh one
					// built from this install intent.
					pd.cancel();

					pd = PendingIntent.getActivity(activityRef.get(), 0,
							install, 0);

					notificationBuilder.setContentIntent(pd);
				}

			}
			notificationBuilder.setProgress(100, progress, false);
			notificationManager.notify(notificationId,
					notificationBuilder.build());

		}

	}
	

	private void showDownloadNotification(CFClientUpdateinfo updateinfo) throws IllegalArgumentException{

		if (activityRef != null && activityRef.get() != null) {

			long when = Calendar.getInstance().getTimeInMillis();

			notificationManager = (NotificationManager) activityRef.get()
					.getApplicationContext()
					.getSystemService(Context.NOTIFICATION_SERVICE);

			// From Lollipop the small icon uses a different resource; the large icon is the same
			// either way.
			int smallIcon = R.drawable.push_icon_large;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				smallIcon = R.drawable.push_icon;
			}
			
			

			Bitmap largeIcon = BitmapFactory.decodeResource(activityRef.get()
					.getResources(), R.drawable.push_icon_large);

			// An empty intent is the first tap target; updateProgress replaces it when the
			// download completes.
			Intent notificationIntent = new Intent();

			PendingIntent contentIntent = PendingIntent.getActivity(
					activityRef.get(), 0, notificationIntent, 0);

			notificationBuilder = new NotificationCompat.Builder(activityRef
					.get().getApplicationContext()).setWhen(when)
					.setContentText("正在下载最新版本...").setContentTitle("版本更新")
					.setSmallIcon(smallIcon).setTicker("正在更新，请稍后...")
					.setLargeIcon(largeIcon).setDefaults(Notification.DEFAULT_LIGHTS)
					.setContentIntent(contentIntent)
					.setProgress(100, 0, true);

			Notification notification = notificationBuilder.build();

			// 根据版本号来设置ID
			int id = 0;
			try {
				float temp = StringUtil.strToFloat(updateinfo.getVersion());

				// The id is 163163 plus the version rounded up; for example, if strToFloat returns
				// 2.5, this gives 3 and an id of 163166. If conversion throws, the id stays
				// 163163.
				id = (int) Math.ceil(temp);

			} catch (Exception e) {
			}
			notificationId = 163163 + id;
			notificationManager.notify(notificationId, notification);

		}

	}

	/** 强制升级，有后续跟进操作则放到onClick事件里面处理 **/
	private void showForceUpdateDialog(CFClientUpdateinfo updateinfo) {
		if (activityRef != null && activityRef.get() != null) {

			// The text stacks the force hint, the new-version label with the version, and the
			// formatted description when it is non-empty, each on its own line.
			String content = getString2(R.string.force_update_hint) + "\n";

			content += getString2(R.string.new_version)
					+ updateinfo.getVersion();
			String desc = formatDescription(updateinfo);
			if (!StringUtil.isEmpty(desc)) {
				content += ("\n" + desc);
			}

			NewVersionDialog dialog = new NewVersionDialog(activityRef.get());
			dialog.setContentAndVersion(content, updateinfo.getVersion());
			dialog.setConfirmText(getString2(R.string.download));
			dialog.setCancelListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 取消时关闭当前Activity
					if (activityRef != null && activityRef.get() != null) {
						activityRef.get().finish();
					}
				}
			});
			dialog.setConfirmListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Confirming opens the wap url in a browser and finishes the activity, so this
					// path never downloads in the app; with an empty url the click is ignored.
					if (!StringUtil.isEmpty(updateinfo.getWapUrl())) {

						Uri uri = Uri.parse(updateinfo.getWapUrl());
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						try {
							activityRef.get().startActivity(it);
						} catch (Exception e) {
							e.printStackTrace();
						}

						activityRef.get().finish();
					}

				}
			});
			dialog.show();
		}
	}
	
	private String getString2(int resId) {

		if (activityRef != null && activityRef.get() != null) {
			// Returns null once the activity has been collected.
			return activityRef.get().getString(resId);

		}

		return null;
	}
	
	public static boolean hasPendingUpdate() {
		return UpdateManager.apkReady && UpdateManager.pendingUpdateInfo != null;
	}

	private static void clearPendingUpdate() {
		UpdateManager.apkReady = false;
		UpdateManager.pendingUpdateInfo = null;
	}

}
