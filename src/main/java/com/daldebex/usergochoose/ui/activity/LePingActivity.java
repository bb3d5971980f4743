/*
 * Scans for a Bluetooth vehicle unit, connects to it and sends it commands through the shared
 * client in MyApplication.bleClient, writing each step and its result into a scrolling HTML log.
 * When a found device's name starts with the prefix and its signal beats the RSSI floor, the scan
 * is stopped and connectDevice opens the link. Only the link's success callback sets
 * connectedDevice, and every command method reads that field for the target address. Clicks arrive
 * in onClick, which blocks device buttons while connectedDevice is null and otherwise calls one
 * command method. Each command appends a start line, and its listener appends a success or failure
 * line through appendLine, which posts the view update to the UI thread.
 */
package com.daldebex.usergochoose.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyApplication;

import app.protocol.sdk.ble.ErrorCodes;
import app.protocol.sdk.ble.auth.AuthInfo;
import app.protocol.callback.DeviceListener;
import app.protocol.callback.ErrorListener;
import app.protocol.callback.MessageListener;
import app.protocol.callback.PacketListener;
import app.protocol.callback.ReadyListener;
import app.protocol.link.core.model.PacketData;
import app.protocol.sdk.ble.connect.listener.ConnectStatusListener;
import app.protocol.sdk.ble.connect.options.ConnectOptions;
import app.protocol.sdk.ble.search.FoundDevice;
import app.protocol.sdk.ble.search.SearchConfig;
import app.protocol.sdk.ble.search.response.SearchListener;
import app.share.LogUtils2;

import java.text.SimpleDateFormat;

/**
 * The activity is its own click listener, and onCreate registers it on every button, so all clicks
 * go through onClick.
 */
public class LePingActivity extends AppCompatActivity implements View.OnClickListener{

    // the formatter is created but never kept
    {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * statusView shows the connection state in one line, and logView collects the HTML command
     * log; both are bound in onCreate and are used by callbacks afterwards.
     */
    public TextView statusView, logView;
    /**
     * Name prefix a found device must start with before it is connected; the match is
     * case-sensitive because startsWith is.
     */
    public String mDefaultDevicePrefix = "ECU-";
    /**
     * Target of every command; it stays null until the success callback in connectDevice stores
     * the device.
     */
    public FoundDevice connectedDevice;

    /**
     * Signal floor: a device is accepted only when its rssi is strictly greater, so with -100 a
     * device reporting -100 is skipped and one at -99 passes.
     */
    public int mDefaultRSSI = -100;
    public SearchListener scanCallback = new SearchListener() {
        @Override
        public void onSearchStarted() {
            debugLog("onSearchStarted", "开始扫描");
        }

        @Override
        public void onSearchStopped() {
            debugLog("onSearchStopped", "扫描结束");
        }

        @Override
        public void onSearchCanceled() {
            debugLog("onSearchCanceled", "停止扫描");
        }

        @Override
        public synchronized void onDeviceFounded(FoundDevice device) {
            debugLog("onDeviceFounded", device.getName());
            // Example: a device named "ECU-01" at rssi -70 passes both checks, so the search is
            // stopped before connectDevice starts; a name like "BIKE-01" or a signal of -100 is
            // only logged and scanning goes on.
            if(device.getName().startsWith(mDefaultDevicePrefix) && device.rssi > mDefaultRSSI
                    && device.rssi > -100) {
                MyApplication.bleClient.stopSearch();
                connectDevice(device);
            }
        }
    };

    /**
     * Options shared by every connectDevice call; the client is asked to retry a connection up to
     * 5 times.
     */
    public ConnectOptions mConnectConfig =
            new ConnectOptions.Builder().setRetryCount(5).build();
    /**
     * Connection watcher, registered for a device address only after a connection to it succeeds.
     */
    public ConnectStatusListener bleListener = new ConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // 32: disconnected
            if (status == 32) {
                statusView.setText("蓝牙已断开");
                // Unregistering here pairs with the register call in connectDevice, so each
                // successful connection adds this listener for its address and its disconnect
                // removes it.
                MyApplication.bleClient.unregisterConnectStatusListener(mac, this);
            }
        }
    };

    /**
     * Sends the close command with an argument of 1; onReady appends the success line, and
     * onResult appends the failure line and logs the SDK message for the code.
     */
    public final void closeBatteryBox() {
        appendLine(lineBreak + " 关闭电池仓... " + lineBreak);
        MyApplication.bleClient.closeBatteryBox(connectedDevice.getAddress(), 1, new ReadyListener() {
            @Override
            public void onReady() {
                appendLine("关闭电池仓成功" + successMark + lineBreak);
                debugLog("关闭电池仓成功", "...");
            }

            @Override
            public void onResult(int code, Object result) {
                appendLine("关闭电池仓失败 " + failMark + lineBreak);
                debugLog("关闭电池仓失败", ErrorCodes.getMessage(code));
            }
        });
    }

    /**
     * Starts a connection with mConnectConfig; the status line shows the device name while
     * connecting, until one of the two callbacks replaces it.
     */
    public final void connectDevice(final FoundDevice device) {
        statusView.setText(device.getName()+ "连接中...");
        MyApplication.bleClient.connect(device.getAddress(), mConnectConfig,
                new PacketListener() {

                    @Override
                    public void onResult(int code, Object result) {
                        // onResult is the failure path here: the status line and a long toast
                        // report it, and connectedDevice keeps whatever value it had before.
                        statusView.setText("蓝牙连接失败");
                        showToast("连接失败");
                    }

                    @Override
                    public void onPacket(PacketData messageSent) {
                        // connectedDevice is set only after the connection succeeds. Until then
                        // onClick sends no command and asks for a connection first.
                        connectedDevice = device;
                        statusView.setText("蓝牙连接成功");
                        // Disconnect watching starts only once connected, and only for this
                        // device's address.
                        MyApplication.bleClient.registerConnectStatusListener(device.getAddress(),
                                bleListener);
                    }
                });
    }

    /**
     * HTML fragments for the log: a white check mark for success and a red cross for failure,
     * rendered by Html.fromHtml in appendLine.
     */
    public String successMark = "<font color='" + "#ffffff" + "'>✔</font>";
    public String failMark = "<font color='" + "#ff0000" + "'>✘</font>";
    /**
     * First authentication attempt, passing null for the key, the code and the device key.
     */
    public final void verifyPermission() {
        appendLine(lineBreak + "权限验证1... " + lineBreak);
        MyApplication.bleClient.authenticate(connectedDevice.getAddress(), null, null, null, new ReadyListener() {
            @Override
            public void onReady() {
                appendLine(lineBreak + "权限验证成功1... " + lineBreak);
            }

            @Override
            public void onResult(int code, Object result) {
                appendLine("权限验证失败1 " + failMark + lineBreak);
                debugLog("权限验证失败1", ErrorCodes.getMessage(code));
                // On code -22 the result object is cast to AuthInfo and passed to authenticate for
                // a second attempt; any other code ends the flow. The failure line is appended
                // first, so a retried run shows a failure followed by the second attempt's lines.
                if (code == -22)
                    authenticate((AuthInfo)result);
            }
        });
    }

    /**
     * Reboot command; it follows the same start line, onReady success and onResult failure pattern
     * as the other commands.
     */
    public final void rebootDevice() {
        appendLine(lineBreak + "重启设备... " + lineBreak);
        MyApplication.bleClient.reboot(connectedDevice.getAddress(), new ReadyListener() {
            @Override
            public void onReady() {
                appendLine("重启设备成功 " + successMark + lineBreak);
                debugLog("重启设备成功", "...");
            }

            @Override
            public void onResult(int code, Object result) {
                appendLine("重启设备失败 " + failMark + lineBreak);
                debugLog("重启设备失败", ErrorCodes.getMessage(code));
            }
        });
    }

    /**
     * Temporary stop command, reported through a ReadyListener like the other simple commands.
     */
    public final void temporaryStopCar() {
        appendLine(lineBreak + " 临时停车... " + lineBreak);
        MyApplication.bleClient.temporaryStop(connectedDevice.getAddress(), new ReadyListener() {
            @Override
            public void onReady() {
                appendLine("临时停车成功" + successMark + lineBreak);
                debugLog("临时停车成功", "...");
            }

            @Override
            public void onResult(int code, Object result) {
                appendLine("临时停车失败 " + failMark + lineBreak);
                debugLog("临时停车失败", ErrorCodes.getMessage(code));
            }
        });
    }

    /**
     * Starts a search with buildScanConfig; results arrive in scanCallback, which may stop the
     * search and connect. The annotation only silences the lint check for the Bluetooth
     * permission.
     */
    @SuppressLint("MissingPermission")
    public final void startScan() {
        MyApplication.bleClient.search(buildScanConfig(), scanCallback);
    }

    /**
     * Sets both the scan duration and the scan timeout to 5000, in whatever unit the SearchConfig
     * builder uses.
     */
    public final SearchConfig buildScanConfig() {
        return new SearchConfig.Builder().setScanDuration(5000).setScanTimeout(5000).build();
    }

    /**
     * Writes one debug line: a fixed marker prefix, then ss and ss1 separated by spaces, so these
     * lines can be filtered out of the log.
     */
    public final void debugLog(String ss, String ss1) {
        LogUtils2.debug("sssssssssssssssssss  " + ss + "     " + ss1);
    }

    /**
     * Second authentication attempt, using the key and code from the AuthInfo returned by the
     * first failure plus a fixed device key string. authCarInfo must be non-null, because its
     * getters are called directly.
     */
    public final void authenticate(AuthInfo authCarInfo) {
        appendLine(lineBreak + "权限验证2... " + lineBreak);
        MyApplication.bleClient.authenticate(connectedDevice.getAddress(),
                authCarInfo.getAuthKey(),
                authCarInfo.getAuthCode(),
                "YOUR_DEVICE_KEY",
                new ReadyListener() {
                    @Override
                    public void onReady() {
                        appendLine("权限验证成功2 " + successMark + lineBreak);
                        debugLog("权限验证成功2", "...");
                    }

                    @Override
                    public void onResult(int code, Object result) {
                        appendLine("权限验证失败2 " + failMark + lineBreak);
                        debugLog("权限验证失败2", ErrorCodes.getMessage(code));
                    }
                });
    }

    /**
     * Lock command without a parameter; compare lockWithValue, which sends an integer and gets a
     * message back.
     */
    public final void lockVehicle() {
        appendLine(lineBreak + "关锁... " + lineBreak);
        MyApplication.bleClient.lock(connectedDevice.getAddress(), new ReadyListener() {
            @Override
            public void onReady() {
                appendLine("关锁成功 " + successMark + lineBreak);
                debugLog("关锁成功", "...");
            }

            @Override
            public void onResult(int code, Object result) {
                appendLine("关锁失败 " + failMark + lineBreak);
                debugLog("关锁失败", ErrorCodes.getMessage(code));
            }
        });
    }

    /**
     * Lock command with an integer parameter, which is also shown in the start line; onClick
     * always passes 2. Success arrives through onMessage, and its text is placed between the
     * success label and the check mark.
     */
    public final void lockWithValue(final int reward) {
        appendLine(lineBreak + "关锁...ding参数=" + reward + lineBreak);
        MyApplication.bleClient.lockWithParam(connectedDevice.getAddress(), reward, new MessageListener() {
            @Override
            public void onMessage(String message) {
                appendLine("关锁成功 " + message+ successMark + lineBreak);
                debugLog("关锁成功", "...");
            }

            @Override
            public void onResult(int code, Object result) {
                appendLine("关锁失败 " + failMark + lineBreak);
                debugLog("关锁失败", ErrorCodes.getMessage(code));

            }
        });
    }

    /**
     * Index of the mode chosen in the dialog, kept in a field so the positive button's listener,
     * which runs later, can read it.
     */
    public int selectedMode;
    /**
     * Dialog labels; each label's position, 0 to 2, is the value sent to setWorkMode.
     */
    public String[] workModes = new String[]{"正常模式", "运输模式", "省电模式"};
    /**
     * Passes workMode to the client unchanged and reports the outcome the same way as the other
     * commands.
     */
    public final void setWorkMode(final int workMode) {
        appendLine(lineBreak + "修改设备工作模式... " + lineBreak);
        MyApplication.bleClient.setWorkMode(connectedDevice.getAddress(), workMode,
                new ReadyListener() {
                    @Override
                    public void onReady() {
                        appendLine("修改设备工作模式成功 " + successMark + lineBreak);
                        debugLog("修改设备工作模式成功", "...");
                    }

                    @Override
                    public void onResult(int code, Object result) {
                        appendLine("修改设备工作模式失败 " + failMark +  lineBreak);
                        debugLog("修改设备工作模式失败", ErrorCodes.getMessage(code));
                    }
                });
    }

    /**
     * Appends an HTML fragment to logView and keeps the newest lines in view. Because of
     * runOnUiThread, callers on any thread, SDK callbacks included, can use it: the TextView is
     * only touched inside the posted Runnable.
     */
    public final void appendLine(final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logView.append(Html.fromHtml(content));
                // Text height is taken as line count times line height; when it is larger than the
                // view, the view scrolls by the difference so the last line sits at the bottom.
                // Example: 30 lines of 40 px give 1200, so an 800 px view scrolls to y=400; 20
                // lines give 800, which is not larger, so there is no scroll.
                int scrollAmount = logView.getLineCount() * logView.getLineHeight();
                if (scrollAmount > logView.getHeight())
                    logView.scrollTo(0, scrollAmount - logView.getHeight());
            }
        });
    }

    /**
     * Long-duration toast tied to this activity.
     */
    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * An HTML break is used instead of a newline, because appendLine renders its input with
     * Html.fromHtml, which treats plain newlines as whitespace.
     */
    public String lineBreak = "<br>";
    /**
     * Wraps a value in a white font tag so device data stands out from the labels around it.
     */
    public final String whiteText(String string) {
        return "<font color='" + "#ffffff" + "'>" + string + "</font>";
    }

    /**
     * The version string arrives in onError, and this code treats that as the success path;
     * failures arrive in onResult.
     */
    public final void queryVersion() {
        appendLine(lineBreak + "获取版本号... " + lineBreak);
        MyApplication.bleClient.queryVersion(connectedDevice.getAddress(), new ErrorListener() {
            @Override
            public void onError(String str) {
                appendLine("获取版本号成功 " + successMark + lineBreak);
                appendLine("硬件版本号:" + whiteText(str) + lineBreak);
                debugLog("软件版本号", str);
            }

            @Override
            public void onResult(int code, Object checkFailResult) {
                appendLine("获取版本号失败 " + failMark + lineBreak);
                debugLog("获取版本号失败", ErrorCodes.getMessage(code));
            }
        });
    }

    /**
     * On success each of the six values goes on its own log line; the debug log writes asterisks
     * where the password would be.
     */
    public final void queryNetworkConfig() {
        appendLine(lineBreak + " 查询网络配置... " + lineBreak);
        MyApplication.bleClient.queryNetworkConfig(connectedDevice.getAddress(), new DeviceListener() {
            /**
             * @param serverUrl 服务器地址
             * @param clientId 客户端id
             * @param port 端口
             * @param username 用户名
             * @param pwd 密码
             * @param topic 客户组名
             */
            @Override
            public void onDeviceInfo(String serverUrl, String clientId, int port, String username, String pwd, String topic) {
                appendLine("查询网络配置成功" + successMark + lineBreak);
                appendLine("服务器地址: " + whiteText(serverUrl) + lineBreak);
                appendLine("客户端id: " + whiteText(clientId) + lineBreak);
                // port is an int, so it is joined with an empty string to make the String that
                // whiteText takes.
                appendLine("端口: " + whiteText(port + "") + lineBreak);
                appendLine("用户名: " + whiteText(username) + lineBreak);
                appendLine("密码: " + whiteText(pwd) + lineBreak);
                appendLine("客户组名: " + whiteText(topic) + lineBreak);
                debugLog("服务器地址", serverUrl);
                debugLog("客户端id", clientId);
                debugLog("端口", port + "");
                debugLog("用户名", username);
                debugLog("密码", "******");
                debugLog("客户组名", topic);
            }

            @Override
            public void onResult(int code, Object result) {
                appendLine("查询网络配置失败 " + failMark + lineBreak);
                debugLog("查询网络配置失败", ErrorCodes.getMessage(code));
            }
        });
    }

    /**
     * Unlock command, reported through a ReadyListener like the lock commands.
     */
    public final void unlockBluetooth() {
        appendLine(lineBreak + "蓝牙开锁... " + lineBreak);
        MyApplication.bleClient.unlock(connectedDevice.getAddress(), new ReadyListener() {
            @Override
            public void onReady() {
                appendLine("蓝牙开锁成功 " + successMark + lineBreak);
                debugLog("蓝牙开锁成功", "...");
            }

            @Override
            public void onResult(int code, Object result) {
                appendLine("蓝牙开锁失败 " + failMark + lineBreak);
                debugLog("蓝牙开锁失败", ErrorCodes.getMessage(code));
            }
        });
    }

    /**
     * Builds a single-choice dialog over workModes with the first item checked. Tapping an item
     * only records selectedMode, and nothing is sent until the positive button calls setWorkMode;
     * the negative button has a null listener, so it just closes the dialog.
     */
    public final void showWorkModeDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("选择工作模式");
        dialog.setSingleChoiceItems(workModes, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Maps the tapped index to the mode value; any index other than 0 to 2 falls back
                // to 0.
                switch (which) {
                    case 0:
                        selectedMode = 0;
                        break;
                    case 1:
                        selectedMode = 1;
                        break;
                    case 2:
                        selectedMode = 2;
                        break;
                    default:
                        selectedMode = 0;
                        break;
                }
            }
        });
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setWorkMode(selectedMode);
            }
        });
        dialog.setNegativeButton("取消",null);
        dialog.show();
    }

    //打开类型：头盔锁（0）
    public final void openHelmetLock() {
        appendLine(lineBreak + " 打开头盔锁... " + lineBreak);
        MyApplication.bleClient.openLock(connectedDevice.getAddress(), 0, new ReadyListener() {
            @Override
            public void onReady() {
                appendLine("打开头盔锁成功" + successMark + lineBreak);
                debugLog("打开头盔锁成功", "...");
            }

            @Override
            public void onResult(int code, Object result) {
                appendLine("打开头盔锁失败 " + failMark + lineBreak);
                debugLog("打开头盔锁失败", ErrorCodes.getMessage(code));
            }
        });
    }

    /**
     * Open command for the battery box; unlike closeBatteryBox it passes no extra argument.
     */
    public final void openBatteryBox() {
        appendLine(lineBreak + " 打开电池仓... " + lineBreak);
        MyApplication.bleClient.openBatteryBox(connectedDevice.getAddress(), new ReadyListener() {
            @Override
            public void onReady() {
                appendLine("打开电池仓成功" + successMark + lineBreak);
                debugLog("打开电池仓成功", "...");
            }

            @Override
            public void onResult(int code, Object result) {
                appendLine("打开电池仓失败 " + failMark + lineBreak);
                debugLog("打开电池仓失败", ErrorCodes.getMessage(code));
            }
        });
    }

    /**
     * Resume command, reported through a ReadyListener like the temporary stop it follows.
     */
    public final void resumeDriving() {
        appendLine(lineBreak + " 继续用车... " + lineBreak);
        MyApplication.bleClient.resumeUse(connectedDevice.getAddress(), new ReadyListener() {
            @Override
            public void onReady() {
                appendLine("继续用车成功" + successMark + lineBreak);
                debugLog("继续用车成功", "...");
            }

            @Override
            public void onResult(int code, Object result) {
                appendLine("继续用车失败 " + failMark + lineBreak);
                debugLog("继续用车失败", ErrorCodes.getMessage(code));
            }
        });
    }

    /**
     * Inflates the layout, binds the two text views and registers this activity on every button.
     * Each id must exist in the layout, because the result of findViewById is used directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_le_p);

        statusView = findViewById(R.id.tvStatus);
        logView = findViewById(R.id.text);
        findViewById(R.id.scan).setOnClickListener(this);
        findViewById(R.id.verifyPermission).setOnClickListener(this);
        findViewById(R.id.lock).setOnClickListener(this);
        findViewById(R.id.lockVehicle).setOnClickListener(this);
        findViewById(R.id.bluetooth_unlock).setOnClickListener(this);
        findViewById(R.id.set_work_mode).setOnClickListener(this);
        findViewById(R.id.reset).setOnClickListener(this);
        findViewById(R.id.queryVersion).setOnClickListener(this);
        findViewById(R.id.updateMode).setOnClickListener(this);
        findViewById(R.id.queryNetworkConfig).setOnClickListener(this);
        findViewById(R.id.openBatteryBox).setOnClickListener(this);
        findViewById(R.id.closeBatteryBox).setOnClickListener(this);
        findViewById(R.id.connect).setOnClickListener(this);
        findViewById(R.id.openHelmetLock).setOnClickListener(this);
        findViewById(R.id.clearLog).setOnClickListener(this);
        findViewById(R.id.temporaryStopCar).setOnClickListener(this);

        findViewById(R.id.resumeDriving).setOnClickListener(this);
    }

    /**
     * Only request code 88 is checked, and a non-OK result shows a toast; super runs afterwards in
     * every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 88) {
            if(resultCode != RESULT_OK)
                showToast("蓝牙开启失败");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Scan, clear log, connect and updateMode get past this check without a connection; every
        // other button shows a toast and returns while connectedDevice is null.
        if (connectedDevice == null && id != R.id.scan && id != R.id.clearLog
                && id != R.id.connect && id != R.id.updateMode) {
            showToast("请先连接设备");
            return;
        }
        switch (view.getId()) {
            case R.id.closeBatteryBox://关闭电池仓
                closeBatteryBox();
                break;
            case R.id.resumeDriving:
                resumeDriving();//继续用车
                break;
            case R.id.temporaryStopCar:
                temporaryStopCar();//临时停车
                break;
            case R.id.clearLog:
                // Clears only the log text; the connection and connectedDevice are left as they
                // are.
                logView.setText("");
                break;
            case R.id.openHelmetLock ://打开头盔锁
                openHelmetLock();
                break;
            case R.id.openBatteryBox://打开电池仓
                openBatteryBox();
                break;
            case R.id.connect:
                // The connect button only disconnects a device that is already connected; with no
                // device the click does nothing.
                if(connectedDevice != null)
                    MyApplication.bleClient.disconnect(connectedDevice.getAddress());
                break;
            case R.id.scan:
                startScan();
                break;
            case R.id.verifyPermission:
                verifyPermission();
                break;
            case R.id.reset:
                rebootDevice();
                break;
            case R.id.lockVehicle:
                lockVehicle();
                break;
            case R.id.lock:
                // The lock button always sends 2 as the lockWithValue parameter.
                lockWithValue(2);
                break;
            case R.id.set_work_mode:
                // Work mode is not sent directly: the dialog calls setWorkMode only after the user
                // confirms.
                showWorkModeDialog();
                break;
            case R.id.queryVersion:
                queryVersion();
                break;
            case R.id.queryNetworkConfig:
                queryNetworkConfig();
                break;
            case R.id.bluetooth_unlock:
                unlockBluetooth();
                break;
        }
    }
}
