/*
 * Hosts a five-tab bottom bar in which each tab shows one of five fragments in a single container
 * and hides the others. onCreate copies saved flags and the session id from preferences into
 * Utils, registers with EventBus, sets the JPush alias, starts the location service and asks the
 * server for the latest version. If the server version is newer, a dialog offers a download. The
 * download reports progress in a notification, checks that the saved package is signed like the
 * installed app, then hands the file over by broadcast. A static reference lets other code reach
 * the live instance.
 */
package com.altetia.logisticsShipper;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.altetia.logisticsShipper.callback.ProgressListener;
import com.altetia.logisticsShipper.callback.StringDialogCallback;
import com.altetia.logisticsShipper.http.MyHttp;
import com.altetia.logisticsShipper.http.RetrofitUtils;
import com.altetia.logisticsShipper.model.MessageEvent;
import com.altetia.logisticsShipper.model.ProgressResponseBody;
import com.altetia.logisticsShipper.ui.fragment.FirstPageFragment;
import com.altetia.logisticsShipper.ui.fragment.FourFragment;
import com.altetia.logisticsShipper.ui.fragment.ListFragment;
import com.altetia.logisticsShipper.ui.fragment.PublishGoodFragment;
import com.altetia.logisticsShipper.ui.fragment.ThreeFragment;
import com.altetia.logisticsShipper.util.FileUtil;
import com.altetia.logisticsShipper.util.HintDialog;
import com.altetia.logisticsShipper.util.NetUtil;
import com.altetia.logisticsShipper.util.Utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 主页
 */
public class MainActivity extends AppCompatActivity {

    private final static String TAG = "MainActivity";
    /**
     * Message code used by mHandler to retry setting the alias after a timeout.
     */
    private static final int MSG_SET_ALIAS = 1001;
    @BindView(R.id.layout_tag_home)
    LinearLayout layoutTagHome;
    @BindView(R.id.layout_tag_hdj)
    LinearLayout layoutTagyd;
    @BindView(R.id.layout_tag_hmt)
    LinearLayout layoutTagpublish;
    @BindView(R.id.layout_tag_shopcart)
    LinearLayout layoutTagservice;
    @BindView(R.id.layout_tag_mine)
    LinearLayout layoutTagMine;
    private NetUtil netSpeed;
    private FragmentTransaction fragmentTransaction;
    /**
     * Index of the tab last passed to switchFragment; onResume reopens it when isChange is set.
     */
    public int currentPos;
    /**
     * Field initializers run in declaration order, so these five instances exist before the
     * fragments array below is built from them; initView may later replace them with fragments
     * restored by the FragmentManager.
     */
    FirstPageFragment firstPageFragment = new FirstPageFragment();
    FourFragment fourFragment = new FourFragment();
    ThreeFragment threeFragment = new ThreeFragment();
    public ListFragment listFragment = new ListFragment();
    PublishGoodFragment publishGoodFragment = new PublishGoodFragment();
    /**
     * Holds the last created instance, set at the end of onCreate and cleared when it is destroyed.
     */
    private static MainActivity mainActivity;

    public static MainActivity getMainActivity() {
        return mainActivity;
    }


    /**
     * Created in loadVersionApk and then read by the progress listener and showUpdateNotify, so
     * neither may run before a download has started.
     */
    private NotificationManager manager;
    private NotificationCompat.Builder builder;
    private DecimalFormat df;
    /**
     * Filled by initView from imgIds and txtIds; index i of these arrays, photo, photo_press and
     * fragments all belong to the same tab.
     */
    private ImageView[] imgView = new ImageView[5];
    private TextView[] txtView = new TextView[5];
    private int[] txtIds = {R.id.txt_tag_1,
            R.id.txt_tag_2,
            R.id.txt_tag_3,
            R.id.txt_tag_4,
            R.id.txt_tag_5,
    };
    private int[] imgIds = {R.id.img_tag_1,
            R.id.img_tag_2,
            R.id.img_tag_3,
            R.id.img_tag_4,
            R.id.img_tag_5,
    };

    /**
     * Tab order: indexes 0 to 4 match the bottom-bar layouts handled in onClick, and
     * switchFragment indexes straight into this array.
     */
    private Fragment[] fragments = {
            firstPageFragment,
            listFragment,
            publishGoodFragment,
            threeFragment,
            fourFragment,
    };
    int photo[] = {
            R.drawable.footer1_1,
            R.drawable.footer2_1,
            R.drawable.footer3_1,
            R.drawable.footer5_1,
            R.drawable.footer4_1,
    };
    /**
     * Drawable for the selected tab; photo holds the unselected drawable at the same index.
     */
    int photo_press[] = {
            R.drawable.footer1,
            R.drawable.footer2,
            R.drawable.footer3,
            R.drawable.footer5,
            R.drawable.footer4,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        EventBus.getDefault().register(this);
        // Binding must come after setContentView so the annotated layouts resolve.
        ButterKnife.bind(this);
        getVersion();
        // Missing preference keys fall back to 1, 1 and the session id "0".
        Utils.auth_status =  Utils.SPGetInt(this,"auth_status",1);
        Utils.qualification_auth_status =  Utils.SPGetInt(this,"qualification_auth_status",1);
        Utils.sessionid = Utils.SPGetString(this, "sessionid", "0");
        setJpush();

        // Starts the location service only when coarse location is already granted, and otherwise
        // asks for coarse and fine location first.
        requestLocation();


        // The service is also started here without waiting for the permission result.
        Intent intent = new Intent(this, MyLocService.class);
        startService(intent);
        initView();
        mainActivity = this;
    }
    /**
     * Public flags read on resume: when isChange is true, onResume switches to currentPos and, for
     * the home tab, forwards firstFragmentFlag to FirstPageFragment.changePage; -1 means no page
     * is pending.
     */
    public boolean isChange = false;
    public int firstFragmentFlag = -1;

    @Override
    protected void onResume() {
        super.onResume();
        if (isChange) {
            switchFragment(currentPos);
            // The pending page is only passed on when the home tab (0) is chosen, and is cleared
            // once used.
            if (currentPos == 0){
                if (firstFragmentFlag!=-1){
                    firstPageFragment.changePage(firstFragmentFlag);
                    firstFragmentFlag = -1;
                }
            }
            // Reset so the switch happens once per request, not on every later resume.
            isChange = false;
        }
    }

    /**
     * Checks coarse location only; a denial is ignored and nothing is retried.
     */
    private void requestLocation() {
        if (PermissionsUtil.hasPermission(this, "android.permission.ACCESS_COARSE_LOCATION")) {
            Intent intent = new Intent(MainActivity.this, MyLocService.class);
            startService(intent);
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    Intent intent = new Intent(MainActivity.this, MyLocService.class);
                    startService(intent);
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"});
        }
    }


    /**
     * Closes this activity when a MessageEvent carries code 44; other codes are ignored. The
     * subscription starts in onCreate and ends in onDestroy.
     */
    @Subscribe
    public void onEvent(MessageEvent msg) {

        if (msg.getCode() == 44) {
            finish();
        }
    }

    /**
     * Looks up the tab icons and labels, then attaches the five fragments to global_frame_vp in
     * one transaction.
     */
    private void initView() {
        for (int i = 0; i < imgIds.length; i++) {
            imgView[i] = (ImageView) findViewById(imgIds[i]);
            txtView[i] = (TextView) findViewById(txtIds[i]);
        }

        FragmentManager fm = getSupportFragmentManager();
        fragmentTransaction = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After the activity is recreated, the FragmentManager still holds the fragments
            // tagged tab0 to tab4; reusing them instead of adding the fresh instances keeps one
            // fragment per tab in the container.
            Fragment restored = fm.findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
                continue;
            }
            // New fragments are added hidden; switchFragment(0) below makes the first one visible.
            fragmentTransaction.add(R.id.global_frame_vp, fragments[i], "tab" + i);
            fragmentTransaction.hide(fragments[i]);
        }
        fragmentTransaction.commit();
        // The fields are refreshed from the array so that setPublichFragmentData and changePage
        // reach the fragment actually in the container, whether restored or new.
        firstPageFragment = (FirstPageFragment) fragments[0];
        listFragment = (ListFragment) fragments[1];
        publishGoodFragment = (PublishGoodFragment) fragments[2];
        threeFragment = (ThreeFragment) fragments[3];
        fourFragment = (FourFragment) fragments[4];
        switchFragment(0);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The static reference is cleared only if it still points here, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (mainActivity == this) {
            mainActivity = null;
        }
    }

    /**
     * Shows fragments[index], hides the other four in one transaction and recolors the tab bar;
     * index must be 0 to 4 or the array access throws.
     */
    public void switchFragment(int index) {
        currentPos = index;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.show(fragments[index]);
        for (int j = 0; j < fragments.length; j++) {
            if (j != index) {
                transaction.hide(fragments[j]);
            }
        }
        transaction.commit();
        changeTagSelector(index);
    }

    /**
     * Passes the id to the publish fragment; it does not switch tabs.
     */
    public void setPublichFragmentData(String id) {
        if (publishGoodFragment != null) {
            publishGoodFragment.setEditID(id);
        }
    }

    /**
     * Resets all five tabs to the unselected icon and the text_main color, then marks only index
     * with the pressed icon and red1.
     */
    public void changeTagSelector(int index) {
        for (int i = 0; i < 5; i++) {
            imgView[i].setImageResource(photo[i]);
            txtView[i].setTextColor(getResources().getColor(R.color.text_main));
        }
        imgView[index].setImageResource(photo_press[index]);
        txtView[index].setTextColor(getResources().getColor(R.color.red1));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // mExitTime starts at 0, so the first back press always shows the toast. A second
            // press within 2000 ms finishes the activity; a later one shows the toast again and
            // restarts the window. Returning true keeps the default back handling from running.
            if (System.currentTimeMillis() - mExitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private long mExitTime;


    /**
     * Resumes push and sets the alias stored under jpush_code, or an empty string if there is
     * none; the result arrives in mAliasCallback.
     */
    public void setJpush() {
        JPushInterface.resumePush(this);
        JPushInterface.setAlias(this,
                Utils.SPGetString(this, "jpush_code", ""),
                mAliasCallback);
    }

    /**
     * Only result 6002, which the code logs as a timeout, is retried, by posting MSG_SET_ALIAS for
     * 60 000 ms later. Success is logged at info level and other codes as errors.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {

                case 0:
                    logs = "Set tag and alias success";
                    Log.i(TAG, logs);
                    break;

                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                    Log.i(TAG, logs);
                    // 延迟 60 秒来调用 Handler 设置别名
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);

                    break;

                default:
                    logs = "Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }


        }

    };


    /**
     * Handles the delayed retry. setJpush reads the alias from preferences again, so msg.obj is
     * not read here.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case MSG_SET_ALIAS:
                    Log.d(TAG, "Set alias in handler.");
                    setJpush();
                    break;

                default:
                    Log.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

    /**
     * Posts type=1 to the update endpoint and expects data.version, data.description and an
     * optional boolean data.force. When checkVersionCode finds the server version newer, a dialog
     * offers the update, and confirming calls loadVersionApk with that version. Any parse or
     * package lookup failure is caught and only printed.
     */
    public void getVersion() {
        PostRequest postRequest = OkGo.post(MyHttp.GET_UPDATE);
        postRequest.params("type", "1");
        postRequest.execute(new StringDialogCallback(MainActivity.this,false) {
            @Override
            public void onSuccess(String result, Call call, Response response) {
                super.onSuccess(result, call, response);
                try {
                    JSONObject tempObject = JSON.parseObject(result);
                    JSONObject dataObject = tempObject.getJSONObject("data");
                    final String code = dataObject.getString("version");
                    String des = dataObject.getString("description");
                    // Compared against the installed versionName string, not the numeric
                    // versionCode.
                    String curVersion = getApplicationContext().getPackageManager().getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
                    if (checkVersionCode(curVersion, code)) {
                        final HintDialog dialog = new HintDialog(MainActivity.this, "发现新版本,立即更新？", des, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadVersionApk(code);
                            }
                        });
                        dialog.show();
                        boolean isForce = false;
                        // force is optional; when it is absent the update stays optional.
                        if (dataObject.get("force") != null) {
                            isForce = dataObject.getBoolean("force");
                        }
                        if (isForce) {
                            // For a forced update, cancelling the dialog ends the whole process
                            // with System.exit(0), and the buttons are relabelled to exit and
                            // confirm.
                            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    System.exit(0);
                                }
                            });
                            dialog.setBtnText("退出应用", "确定");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true only when newVersion is numerically higher, comparing dot-separated parts from
     * the left until one differs. Current 1.2 against new 1.2.1 gives 1=1, 2=2, then 1 against a
     * missing part taken as 0, so true. Current 1.2 against new 1.1.9 stops at 1<2 and returns
     * false. Equal strings, a non-numeric part, or a new version with fewer parts that all match
     * also return false.
     */
    private boolean checkVersionCode(String curVersion, String newVersion) {
        if (!newVersion.equals(curVersion)) {
            String[] curVersionArr = curVersion.split("\\.");
            String[] newVersionArr = newVersion.split("\\.");
            try {
                for (int i = 0; i < newVersionArr.length; i++) {
                    int newPart = Integer.parseInt(newVersionArr[i]);
                    // 当前版本号段数不足时按 0 处理
                    int curPart = i < curVersionArr.length ? Integer.parseInt(curVersionArr[i]) : 0;
                    if (newPart > curPart) {
                        return true;
                    } else if (newPart < curPart) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Maps each bottom-bar layout to its tab index, 0 to 4.
     */
    @OnClick({R.id.layout_tag_home, R.id.layout_tag_hdj, R.id.layout_tag_hmt, R.id.layout_tag_shopcart,
            R.id.layout_tag_mine})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_tag_home:
                switchFragment(0);
                break;
            case R.id.layout_tag_hdj:
                switchFragment(1);
                break;
            case R.id.layout_tag_hmt:
                switchFragment(2);
                break;
            case R.id.layout_tag_shopcart:
                switchFragment(3);
                break;
            case R.id.layout_tag_mine:
                switchFragment(4);
                break;
        }
    }

    /**
     * Builds its own OkHttp client whose network interceptor wraps each response body in
     * ProgressResponseBody, so reading the body drives the notification. The Retrofit call runs
     * asynchronously. On success the body is written to apk/jmhshipper.apk on external storage,
     * checked against the installed signature and passed to installAPK.
     */
    private void loadVersionApk(String version) {
        netSpeed = NetUtil.getInstant(this);
        manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        builder = new NotificationCompat.Builder(this);
        // Two decimals for the megabyte figures shown in the notification.
        df = new DecimalFormat("0.00");
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Response orginalResponse = chain.proceed(chain.request());
                        return orginalResponse.newBuilder()
                                .body(new ProgressResponseBody(orginalResponse.body(), new ProgressListener() {
                                    // The first non-final callback only posts the initial
                                    // notification; later ones update it.
                                    boolean isStartLoacApk = true;
                                    int progressPercent = 0;

                                    @Override
                                    public void onProgress(long progress, long total, boolean done) {
                                        if (isStartLoacApk && !done) {
                                            showUpdateNotify();
                                            isStartLoacApk = false;
                                        } else if (!isStartLoacApk && !done) {
                                            // Integer percent from long division: 3 000 000 of 10
                                            // 000 000 bytes gives 300 000 000 / 10 000 000 = 30.
                                            int progressCur = Double.valueOf(progress * 100 / total).intValue();
                                            // The notification is refreshed only when the percent
                                            // has risen by more than 5 since the last refresh, for
                                            // example 0 to 6 and then 6 to 12, which limits notify
                                            // calls.
                                            if ((progressCur - progressPercent) > 5) {
                                                progressPercent = progressCur;
                                                // Shows bytes as megabytes, so 5242880 bytes becomes
                                                // 5.00 M, plus the current speed from NetUtil.
                                                builder.setProgress(100, progressCur, false).setContentText(df.format(progress / 1024.0 / 1024.0) + " M" + " / " + df.format(total / 1024.0 / 1024.0) + " M")
                                                        .setContentInfo(netSpeed.getNetSpeed() + " KB/s");
                                                manager.notify(0, builder.build());
                                            }
                                        } else if (done) {
                                            // On completion setProgress(0, 0, false) removes the
                                            // bar, and the same notification id 0 is replaced with
                                            // a finished message.
                                            builder.setTicker("jmhshipper.apk下载完成").setContentText("下载完成")
                                                    .setContentTitle("jmhshipper V" + version)
                                                    .setProgress(0, 0, false).setContentInfo("");
                                            manager.notify(0, builder.build());
                                        }
                                    }
                                })).build();
                    }
                })
                .build();
        retrofit2.Call<ResponseBody> call = RetrofitUtils.getMyService(client).getAPKFile();
        call.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(retrofit2.Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                // An error status or an empty body stops here with a failure toast.
                if (!response.isSuccessful() || response.body() == null) {
                    Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                String downloadDir = Environment.getExternalStorageDirectory() + "/apk/";
                File apkFile = FileUtil.saveFile(response.body().byteStream(), downloadDir, "jmhshipper.apk");
                // A saved file whose package name or signatures differ from the installed app is
                // deleted instead of installed.
                if (apkFile != null && !isSignedLikeInstalled(apkFile)) {
                    apkFile.delete();
                    Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                installAPK(apkFile);
                Toast.makeText(MainActivity.this, "下载完成", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(retrofit2.Call<ResponseBody> call, Throwable t) {
                Toast.makeText(MainActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Posts the initial zero-progress notification under id 0, the id every later update replaces;
     * builder and manager must already be set by loadVersionApk.
     */
    protected void showUpdateNotify() {
        builder.setTicker("正在下载jmhshipper.apk")
                .setContentTitle("jmhshipper.apk")
                .setSmallIcon(R.mipmap.ic_launcher).setProgress(100, 0, false);
        manager.notify(0, builder.build());
    }


    /**
     * Returns false if the archive cannot be parsed, carries no signatures or names another
     * package. Otherwise Arrays.equals requires the same signatures, in the same order, as the
     * installed package.
     */
    private boolean isSignedLikeInstalled(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || !getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands the file to the install receiver by broadcast, restricted to this app's package with
     * setPackage; the file URI travels in the fileUrl extra. A null file sends nothing.
     */
    private void installAPK(File apkFile) {
        if (apkFile != null) {
            Intent intent = new Intent();
            intent.setAction("com.altetia.logisticsShipper.receiver.InstallApkReceiver");
            intent.setPackage(getPackageName());
            intent.putExtra("fileUrl", apkFile.toURI());
            getApplicationContext().sendBroadcast(intent);
        }
    }


}
