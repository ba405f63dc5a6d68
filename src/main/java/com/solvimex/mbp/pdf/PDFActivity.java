/*
 * Downloads a contract PDF with the session token and shows it in a PDFView. start stores the
 * folder, title and file name in static fields and launches the activity. onCreate asks for write
 * storage permission, and once it is granted loadPdf runs LoadPdfTask. The task shows a progress
 * dialog and downloads on a background thread, then either opens the file or shows a failure
 * toast. A refused write permission closes the activity and opens the app's system settings page.
 */
package com.solvimex.mbp.pdf;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velrolin.download.Downloader;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.util.Logger;

import java.io.File;

/**
 * 下载并展示pdf合同
 */

public class PDFActivity extends BaseActivity implements OnDrawListener, OnErrorListener,
        OnLoadCompleteListener, OnPageChangeListener, OnPageScrollListener {

    /**
     * Static so start can pass values without intent extras. Every instance shares them, so each
     * start call overwrites what an open instance reloads from.
     */
    private static String saveDir;
    private static String title;
    private static String fileName;

    // 写入外置存储权限请求码
    private static final int REQUEST_WRITE_STORAGE = 1;
    // 读取外置存储权限请求码
    private static final int REQUEST_READ_STORAGE = 2;

    private ProgressDialog progressDialog;

    @BindView(R.id.title)
    TextView mTvTitle;

    @BindView(R.id.pdfview)
    PDFView pdfView;

    private LoadPdfTask loadTask;


    /**
     * 外部启动方法
     */
    public static void start(Context context, String saveDir, String title, String fileName) {

        PDFActivity.saveDir = saveDir;
        PDFActivity.title = title;
        PDFActivity.fileName = fileName;
        // The values are stored before the launch so onCreate can already read them.
        context.startActivity(new Intent(context, PDFActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pdf);
        ButterKnife.bind(this);

        // Loads at once when storage may be written, else once the permission is granted.
        requestWritePermission();
    }

    /**
     * When an existing instance receives the launch intent instead of a new one being created, the
     * PDF is reloaded from the static values that start just set.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadPdf();
    }

    /**
     * Each call builds a fresh task, since an AsyncTask can run only once; the field keeps the
     * latest one so it can be cancelled.
     */
    private void loadPdf() {
        mTvTitle.setText(title);

        loadTask = new LoadPdfTask();
        loadTask.execute();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread,
     * so only the download happens off the UI.
     */
    class LoadPdfTask extends AsyncTask<String, String, File> {
        @Override
        protected File doInBackground(String... strings) {
            return downloadPdf(strings);
        }

        @Override
        protected void onPostExecute(File file) {
            showPdf(file);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showLoadingDialog();
        }

        /**
         * The parameters are ignored; the folder and name come from the static fields. Any
         * exception is printed and turned into a null result, which showPdf reports as a load
         * failure.
         */
        protected File downloadPdf(String... params) {
            File file = null;
            try {
                //进行下载
                file = Downloader.downloadWithToken(saveDir, "pdf-contract/", fileName + ".pdf", MyApplication.getInstance().getSession().getToken());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return file;
        }

        protected void showPdf(File file) {
            super.onPostExecute(file);
            // progressDialog is not null here, because onPreExecute creates or reuses it before
            // the download starts.
            progressDialog.dismiss();
            if (file != null) {
                Logger.e("FilePath", file.getAbsolutePath());

                pdfView.setFitsSystemWindows(true);
                pdfView.setFocusableInTouchMode(false);
                // Pages scroll vertically, double tap zooms, annotations are not drawn, no
                // password is passed and viewing opens on the first page; every listener is this
                // activity.
                pdfView.fromFile(file)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .onDraw(PDFActivity.this)
                        .onLoad(PDFActivity.this)
                        .onPageChange(PDFActivity.this)
                        .onPageScroll(PDFActivity.this)
                        .onError(PDFActivity.this)
                        .enableAnnotationRendering(false)
                        .password(null)
                        .scrollHandle(null)
                        .defaultPage(0)
                        .load();

            } else {
                Toast.makeText(getApplicationContext(), "文件加载失败", Toast.LENGTH_LONG).show();
            }
        }
    }


    // 以下为PDF控件的监听回调，均不做处理
    @Override
    public void loadComplete(int pagesCount) {

    }

    @Override
    public void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage) {

    }

    @Override
    public void onPageChanged(int currentPage, int totalPages) {

    }

    @Override
    public void onPageScrolled(int page, float positionOffset) {

    }

    @Override
    public void onError(Throwable t) {

    }

    /**
     * Builds the dialog only once and reuses it for later loads; the isShowing check keeps a
     * reused dialog from being shown twice.
     */
    private void showLoadingDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(getString(R.string.app_name));
            progressDialog.setMessage("文件正在加载中，请稍等...");
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (loadTask != null && !loadTask.isCancelled()) {
                        loadTask.cancel(true);
                    }
                }
            });
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void requestReadPermission() {
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_READ_STORAGE);
        }
    }

    /**
     * Loads at once when write access is already held; otherwise loading waits for
     * onRequestPermissionsResult.
     */
    private void requestWritePermission() {
        if (ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_WRITE_STORAGE);
        } else {
            loadPdf();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 回调权限请求结果
        if (requestCode == REQUEST_WRITE_STORAGE) {
            // A cancelled request has empty grantResults and counts as a refusal.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 已获得写入外置存储的权限，继续申请读取权限
                requestReadPermission();
                // Loading starts right away and does not wait for the read request just made.
                loadPdf();
            } else {
                showMessage("没有读取储存权限，无法开启这个功能，请开启权限。");
                // The activity is finished before the settings page opens, so the viewer has to be
                // started again after permission is given there.
                finish();
                openAppSettings();
            }
        }

        // Read results only log or show a message; loading has already started from the write
        // branch.
        if (requestCode == REQUEST_READ_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 已获得读取外置存储的权限
                Logger.e("----------------------------", "-----------requestStorageReadPermission-----------------");

            } else {
                showMessage("没有读取储存权限，无法开启这个功能，请开启权限。");
            }
        }
    }

    /**
     * open app settings to allow user enable permission manually
     */
    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme with this app's package name points the settings screen at this app's
        // own details.
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled AsyncTask skips onPostExecute, so showPdf does not run against the views of
        // a destroyed activity.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        // Dismissing a dialog that is still showing keeps its window from outliving the activity
        // when it is destroyed during the download.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Releases the pages and memory held by the PDF renderer.
        pdfView.recycle();
    }
}
