/*
 * Shows a bottom sheet offering an app update built from a VersionUpdateResponse. On confirmation
 * it downloads the package with PRDownloader into the app's external files folder and hands it to
 * the system installer. initDialogView fills the label and the release notes and shows the button
 * pane. Starting the download swaps that pane for the progress pane. Downloader progress callbacks
 * are posted through MyHandler, which sets the seek bar value. The force-update flag, together
 * with bDownloadFailed, decides whether the back key and the cancel buttons may close the sheet.
 */
package com.selvelin.cloud.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.http.AsyncHttpClient;
import com.selvelin.cloud.HHApplication;
import com.selvelin.cloud.R;
import com.selvelin.cloud.downloader.OnCancelListener;
import com.selvelin.cloud.downloader.OnDownloadListener;
import com.selvelin.cloud.downloader.OnPauseListener;
import com.selvelin.cloud.downloader.OnProgressListener;
import com.selvelin.cloud.downloader.OnStartOrResumeListener;
import com.selvelin.cloud.downloader.PRDownloader;
import com.selvelin.cloud.downloader.Progress;
import com.selvelin.cloud.response.VersionUpdateResponse;
import com.selvelin.cloud.util.LogUtil;
import com.selvelin.cloud.widget.ActionSheetUtils;
import com.selvelin.cloud.widget.SeekBarIndicated;
import com.jiamm.utils.ToastUtil;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Implements View.OnClickListener so one onClick method serves all three bound buttons.
 */
public class VerUpdateDialog extends ActionSheetUtils implements View.OnClickListener {

    /**
     * The only message code MyHandler reacts to; the message carries the whole percentage under
     * the Bundle key "progress".
     */
    private static final int UIMSG_DOWNLOAD_PROGRESS = 0;

    /**
     * The same file name is used for every download, so each update overwrites the path that
     * onDownloadComplete later opens.
     */
    private static String sApkName = "HHmeasureRoom.apk";

    @BindView(R.id.update_label)
    TextView update_label;
    @BindView(R.id.update_cancel)
    TextView update_cancel;
    @BindView(R.id.update_start)
    TextView update_start;
    @BindView(R.id.update_progress_cancel)
    TextView update_progress_cancel;
    @BindView(R.id.update_context)
    EditText update_context;
    @BindView(R.id.update_progress)
    SeekBarIndicated update_progress;
    @BindView(R.id.update_progress_pane)
    LinearLayout update_progress_pane;
    @BindView(R.id.update_ctlpane)
    LinearLayout update_ctlpane;

    /**
     * Minimum gain in percent before another UI message is sent; nothing in this class assigns it,
     * so it stays 0 and every rise of at least one percent posts an update.
     */
    private int mProgressStep;

    /**
     * Last percentage posted to the handler; each new value is compared against it so repeated
     * percentages are skipped.
     */
    private int mCurrProgress;

    /**
     * Captured in initDialogView and read by downloadNewApk and the completion callback, so a
     * download can start only after the view has been set up.
     */
    private Context context;

    private VersionUpdateResponse response;

    /**
     * Id returned by PRDownloader for the current download; it is reset to 0 on cancel or error
     * and passed to PRDownloader.cancel when the user closes the sheet.
     */
    private int downloadIdOne;

    private AsyncHttpClient httpClient;

    /**
     * Set by onError and cleared on start or resume; while it is true, a forced update may still
     * be dismissed.
     */
    private boolean bDownloadFailed = false;

    /**
     * Built in the constructor, so it delivers messages on the Looper of the thread that creates
     * the dialog.
     */
    private MyHandler myHandler;

    public VerUpdateDialog(final VersionUpdateResponse response) {
        this.response = response;
        myHandler = new MyHandler(this);
    }

    @Override
    protected ViewInitHandler initDialogView(Context context, Dialog dialog, View rootView) {
        // Stored before the handler is returned because the download path reads it later.
        this.context = context;
        return new ViewInitHandler() {
            @Override
            public void execute() {
                LogUtil.trace("response:" + response.toString());

                // For version number 2.1 the label reads 有新版本了(V2.1).
                String label = "有新版本了(V" + response.getVersionNo() + ")";
                update_label.setText(label);
                update_context.setText(response.getVersionNote());
                // Disabled so the release notes show as read-only text.
                update_context.setEnabled(false);
                // The button pane shows first; onStartOrResume later hides it and shows the
                // progress pane.
                update_ctlpane.setVisibility(View.VISIBLE);
                update_progress_pane.setVisibility(View.GONE);
                // 强制升级始终关闭
                response.setForceUpdate(false);

                if (response.isForceUpdate()) {
                    update_cancel.setEnabled(false);
                    update_progress_cancel.setEnabled(false);
                    update_cancel
                            .setTextColor(update_progress_cancel
                                    .getContext()
                                    .getResources()
                                    .getColor(R.color.jia_grey_3));
                    update_progress_cancel
                            .setTextColor(update_progress_cancel
                                    .getContext()
                                    .getResources()
                                    .getColor(R.color.jia_grey_3));
                }
            }
        };

    }

    /**
     * Keeps the parent's placement and adds a key listener. For a forced update with no failed
     * download, the listener consumes the back key by returning true and marks the update as
     * confirmed. Any other key or case returns false, so the dialog handles it normally.
     */
    @Override
    public void initActionSheetLocation(Dialog dialog) {
        super.initActionSheetLocation(dialog);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (response.isForceUpdate() && !bDownloadFailed) {
                        // 强制升级，且没有下载失败时，屏蔽返回键
                        HHApplication.getInstance().setUpdateConfirm(true);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Both cancel buttons share one path. They do nothing during a forced update unless the
     * download has failed. Otherwise they cancel the download, dismiss the sheet and mark the
     * update as confirmed. The start button marks it as confirmed and begins the download.
     */
    @OnClick({R.id.update_cancel, R.id.update_progress_cancel, R.id.update_start})
    public void onClick(View v) {
        switch (v.getId()) {
            // 不更新
            case R.id.update_cancel:
            case R.id.update_progress_cancel:
                if (response.isForceUpdate() && !bDownloadFailed) {
                    // 强制升级，且未下载失败的情况下，屏蔽不更新
                    break;
                }
                PRDownloader.cancel(downloadIdOne);
                dismiss(dialog);
                HHApplication.getInstance().setUpdateConfirm(true);
                break;
            // 开始下载
            case R.id.update_start:
                HHApplication.getInstance().setUpdateConfirm(true);
                downloadNewApk();
                break;

        }

    }

    /**
     * Builds the destination from the app's external files folder plus sApkName and deletes any
     * earlier copy. It then registers the listeners, starts PRDownloader and stores the returned
     * id in downloadIdOne.
     */
    private void downloadNewApk() {
        String url = response.getDownLoadUrl();
        System.out.printf("download the newest apk:%s\n", url);
        // The package stays in the app's own folder, where other apps cannot replace it.
        String savePath = context.getExternalFilesDir(null).getPath();
        String destApk = savePath + "/" + sApkName;

        // Removing an old package leaves only this download's file at the path the installer opens
        // later.
        File f = new File(destApk);
        if (f.exists()) {
            f.delete();
        }
        downloadIdOne = PRDownloader.download(url, savePath, sApkName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {
                        // Switches to the progress pane and clears the failure flag, so a retry
                        // brings back forced-update blocking.
                        update_ctlpane.setVisibility(View.GONE);
                        update_progress_pane.setVisibility(View.VISIBLE);
                        bDownloadFailed = false;
                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        downloadIdOne = 0;
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Multiplying by 100 before dividing keeps the integer result from
                        // truncating to 0; for example, 512 of 2048 bytes gives 51200 / 2048 = 25.
                        int currProgress = (int) (progress.currentBytes * 100 / progress.totalBytes);
                        // With mCurrProgress at 25 and a step of 0, another 25 is skipped and 26
                        // is posted, so the UI gets at most one message per percent.
                        if (currProgress > mCurrProgress + mProgressStep) {
                            System.out.printf("curr progress:%d.\n", currProgress);
                            // Values above 100 are dropped without updating mCurrProgress.
                            if (currProgress > 100) return;
                            mCurrProgress = currProgress;

                            Bundle data = new Bundle();
                            data.putInt("progress", currProgress);

                            // Posting through the handler delivers the value on the handler's
                            // Looper instead of the thread that calls the listener.
                            Message msg = myHandler.obtainMessage();
                            msg.what = UIMSG_DOWNLOAD_PROGRESS;
                            msg.setData(data);
                            myHandler.sendMessage(msg);
                        }
                    }
                })
                .start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        // Rebuilds the same path as downloadNewApk and opens it with an
                        // ACTION_VIEW intent typed as an Android package.
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        String savePath = context.getExternalFilesDir(null).getPath();
                        String destApk = savePath + "/" + sApkName;
                        File f = new File(destApk);
                        // NEW_TASK runs the installer apart from this app's task, which the
                        // process kill below ends.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From Android N, file URIs cannot be shared with other apps, so the file
                        // goes through FileProvider with a read grant; older versions pass the
                        // plain file URI.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //第二个参数需要和 manifest.xml中 authorities一致
                            Uri apkUri = FileProvider.getUriForFile(context, "com.selvelin.cloud.fileprovider", f);
                            //添加这一句表示对目标应用临时授权该Uri所代表的文件
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        } else {
                            intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
                        }
                        ((Activity) context).startActivity(intent);
                        //关闭当前App
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void onError(com.selvelin.cloud.downloader.Error error) {
                        // Clearing the id and setting bDownloadFailed lets the cancel buttons and
                        // the back key close the sheet, even for a forced update.
                        downloadIdOne = 0;
                        System.out.printf("download the newest apk failed.\n");
                        ToastUtil.showMessage("网络不稳定，升级包下载失败，请稍后重试！"
                                , 1);
                        bDownloadFailed = true;

                    }
                });
    }

    @Override
    protected int geDialogLayout() {
        return R.layout.update_dialog;
    }

    /**
     * Static and holding only a weak reference, so queued progress messages don't keep the dialog
     * alive; once the dialog is collected, messages are ignored.
     */
    private static class MyHandler extends Handler {

        private WeakReference<VerUpdateDialog> weakReference;

        public MyHandler(VerUpdateDialog verUpdateDialog) {
            weakReference = new WeakReference<>(verUpdateDialog);

        }

        @Override
        public void handleMessage(Message msg) {
            if (weakReference.get() == null) {
                return;
            }

            switch (msg.what) {
                case UIMSG_DOWNLOAD_PROGRESS:
                    int currProgress = msg.getData().getInt("progress");
                    weakReference.get().update_progress.setValue(currProgress);
                    LogUtil.trace("curr progressbar view progress:%d.\n" + currProgress);
                    break;
            }

        }
    }


}
