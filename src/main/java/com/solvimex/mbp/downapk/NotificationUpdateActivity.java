/*
 * Runs an app-update screen that starts and binds DownloadService with the version path from the
 * launching intent, then mirrors the download's progress. onCreate builds the views, asks for
 * storage permission and starts a Timer that every three seconds posts a random tip index to
 * tipHandler, which sets the text on the main thread. onResume and onNewIntent start and bind the
 * service while canBind is true and the application allows downloads. onServiceConnected stores
 * the binder, registers progressListener and starts the download; integer progress updates the bar
 * and label, and the value "finish" closes the screen. onDestroy cancels the timer, unbinds, and
 * stops the service only once the binder reports it finished.
 */
package com.solvimex.mbp.downapk;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvimex.mbp.R;
import com.solvimex.mbp.common.application.MyApplication;
import com.solvimex.mbp.common.base.BaseActivity;
import com.solvimex.mbp.common.service.DownloadService;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class NotificationUpdateActivity extends BaseActivity {
    private TextView tipView, versionView;
    Timer timer;
    TimerTask timerTask;
    /**
     * Set true in onServiceConnected and false in onServiceDisconnected; onDestroy unbinds only
     * while it is true, since unbinding a connection that is not bound throws
     * IllegalArgumentException.
     */
    private boolean serviceBound;
    /**
     * Cleared in onStop and not set back anywhere in this class, so once the activity has been
     * stopped, later onResume or onNewIntent calls no longer start or bind the service.
     */
    private boolean canBind = true;

    private String versionPath;
    private String versionCode;
    private String versionName;
    private TextView titleView;
    private ImageView backView;
    private Button cancelButton;

    private TextView progressText;
    private ProgressBar progressBar;

    private static final int PERMISSION_REQUEST_CODE = 1;


    /**
     * Both permissions are requested together, although requestStoragePermission checks only the
     * write permission to decide whether to ask.
     */
    private static String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * The tip timer runs on a background thread, so it only sends the tip index as msg.what and
     * this handler, created on the main thread, updates the view; any exception, such as a view
     * that is gone, is swallowed.
     */
    Handler tipHandler = new Handler() {
        public void handleMessage(Message msg) {
            try {
                tipView.setText(tips[msg.what]);
            } catch (Exception e) {
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apk_down);
        initViews();
        requestStoragePermission(this);

    }

    /**
     * Static so any Activity can call it; it asks only when write access is missing, and the
     * caller does not wait for the answer, so the download can start before the user has replied.
     */
    public static void requestStoragePermission(Activity view) {
        try {
            if (ActivityCompat.checkSelfPermission(view, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // We don't have permission so prompt the user
                ActivityCompat.requestPermissions(
                        view,
                        PERMISSIONS,
                        PERMISSION_REQUEST_CODE
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        backView = (ImageView) findViewById(R.id.btn_back);
        titleView.setText("软件升级");
        backView.setVisibility(View.INVISIBLE);


        // Read once from the launching intent; versionPath is later passed to DownloadService in
        // onResume and onNewIntent.
        versionPath = getIntent().getStringExtra("versionPath");
        versionCode = getIntent().getStringExtra("versionCode");
        versionName = getIntent().getStringExtra("versionName");
        cancelButton = (Button) findViewById(R.id.cancel);
        tipView = (TextView) findViewById(R.id.tv_up);
        versionView = (TextView) findViewById(R.id.tv_update);
        versionView.setText(versionName);
        progressText = (TextView) findViewById(R.id.currentPos);
        progressBar = (ProgressBar) findViewById(R.id.progressbar1);
        cancelButton.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // downloadBinder stays null until the service
                                                // connects, so pressing cancel before that only
                                                // closes the screen.
                                                if(downloadBinder!=null){
                                                    downloadBinder.stopDownload();
                                                    downloadBinder.cancelDownload();
                                                }
                                                finish();
                                            }
                                        }
        );
        // Show a random tip every three seconds
        timerTask = new TimerTask() {
            public void run() {
                Random rand = new Random();
                // Any of the tips, index 0..tips.length-1.
                int i = rand.nextInt(tips.length);
                Message msg = new Message();
                msg.what = i;
                tipHandler.sendMessage(msg);
            }
        };
        timer = new Timer();
        // First tip at once, then every 3000 ms until onDestroy cancels the timer.
        timer.schedule(timerTask, 0, 3000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startService keeps the service running after this screen unbinds, and bindService with
        // BIND_AUTO_CREATE delivers the binder to connection, which starts the download.
        if (canBind && MyApplication.getInstance().isDownloadAllowed()) {
            Intent in = new Intent(this, DownloadService.class);
            in.putExtra("versionPath", versionPath);
            startService(in);
            bindService(in, connection, BIND_AUTO_CREATE);
        }
        System.out.println(" notification  onresume");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (canBind && MyApplication.getInstance().isDownloadAllowed()) {
            Intent tempintent = new Intent(this, DownloadService.class);
            tempintent.putExtra("versionPath", versionPath);
            startService(tempintent);
            bindService(tempintent, connection, BIND_AUTO_CREATE);
        }
        System.out.println(" notification  onNewIntent");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println(" notification  onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        canBind = false;
        System.out.println(" notification  onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (serviceBound) {
            System.out.println(" onDestroy   unbindservice");
            unbindService(connection);
        }
        // A download that has not finished is left running in the started service when the screen
        // goes away; only a finished one is stopped here.
        if (downloadBinder != null && downloadBinder.isFinished()) {
            System.out.println(" onDestroy  stopservice");
            Intent in = new Intent(this, DownloadService.class);
            stopService(in);
        }
    }

    @Override
    public void back(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private DownloadService.DownloadBinder downloadBinder;
    ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownloadService.DownloadBinder) service;
            System.out.println("服务启动!!!");
            serviceBound = true;
            // The listener is registered before startDownload so the first progress update is not
            // missed.
            downloadBinder.setProgressListener(progressListener);
            downloadBinder.startDownload();
        }
    };

    private static final String[] tips = {
            "不要说我是小霸王服务器，因为我比它更帅气...",
            "妈妈叫你去吃饭了，吃饱了之后就更新好了哦...",
            "我想要怒放的生命，就是想让软件更新的更快...",
            "生命在于运动，去跑十圈回来我们就更新好了",
            "不要说我很慢，其实我一直在努力...",
            "听说大家都开始使用了，我是不是很萌萌哒...",
            "如果您有什么建议，可以给我们发邮件哦",
            "如果您发现我很帅气，想和我一起来理财的话就抓紧投资吧 嘿嘿..."};

    private ProgressListener progressListener = new ProgressListener() {

        @Override
        public void onUpdate(Object value) {
            // equals works for any value type; anything other than "finish" is cast to Integer, so
            // a different type would throw ClassCastException.
            if ("finish".equals(value)) {
                finish();
            } else {

                int i = (Integer) value;
                progressBar.setProgress(i);
                // The percentage travels as msg.what, e.g. 42 becomes the label "当前进度 ： 42%" in
                // progressHandler.
                progressHandler.sendEmptyMessage(i);
            }
        }
    };


    private Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            progressText.setText("当前进度 ： " + msg.what + "%");
        }
    };

    public interface ProgressListener {
        void onUpdate(Object arg);
    }
}
