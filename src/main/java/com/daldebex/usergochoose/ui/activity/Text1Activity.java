/*
 * A test screen whose right title button starts a Bluetooth scan through BikeSdk and shows a
 * dialog until the scan stops or times out. For each result from a named device, the manufacturer
 * data is turned into hex. Records with label 21 or 25 have their nine-character id passed through
 * TableEncoder.encode and are stored with their RSSI in roadStudList, which is attached to
 * spikeBean. onStart resets both objects, and stop or timeout hides the dialog and logs spikeBean
 * as JSON.
 */
package com.daldebex.usergochoose.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;
import com.daldebex.usergochoose.http.response.SpikeBean;

import app.ble.BikeSdk;
import app.ble.data.AdvertisementData;
import app.ble.scan.ScanListener;
import app.ble.scan.ScannerBuilder;
import app.bike.protocol.PayloadCodec;
import app.share.LogUtils2;
import app.share.ConvertUtils;
import app.share.TableEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 测试界面
 */
public class Text1Activity extends MyActivity {


    /**
     * Records of the current scan, replaced by a new list each time a scan starts.
     */
    private List<SpikeBean.RoadStudList> roadStudList = new ArrayList<>();
    /**
     * The object logged when a scan ends; after the first match it holds the same list as
     * roadStudList.
     */
    private SpikeBean spikeBean = new SpikeBean();

    @Override
    public int getLayoutId() {
        return R.layout.d_test_1;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
    }

    /**
     * onRightClick加个搜索功能
     */
    @Override
    public void onRightClick(View view) {
        startScan();
    }


    private void startScan() {
        ScanListener scanListener = new ScanListener() {
            @Override
            public void onStopped() {
                LogUtils2.error("aaaaaaaaaaaaaa  onScanCanceled");
                hideDialog();
                LogUtils2.error("aaaaaaaaaaaaaa  onScanStop " + ConvertUtils.toJson(spikeBean));
                // onStopped and onTimeout take the same path, so both ways of ending a scan hide
                // the dialog and log the same result.
                onScanReset();
            }

            @Override
            public void onTimeout() {
                LogUtils2.error("aaaaaaaaaaaaaa  onScanStop");
                hideDialog();
                LogUtils2.error("aaaaaaaaaaaaaa  onScanStop " + ConvertUtils.toJson(spikeBean));
                onScanReset();
            }

            @Override
            public void onStart() {
                // Fresh objects for each scan keep results from an earlier scan out of this one.
                roadStudList = new ArrayList<>();
                spikeBean = new SpikeBean();
                LogUtils2.error("aaaaaaaaaaaaaa  onScanStart");
            }

            @Override
            public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {


                //解析广播包
                final String mHexString = PayloadCodec.bytesToText(scanRecord);
                // Only devices that report a name are parsed, so unnamed devices add nothing to
                // the list.
                if (device.getName() != null) {
                    final AdvertisementData advertisementData = AdvertisementData.parse(scanRecord);
                    final String manufacturerData = ConvertUtils.toHexString(advertisementData.getManufacturerData());
                    // The label is two characters at positions 14–15, and the encoded id is the
                    // nine characters at positions 2–10; shorter manufacturer data is skipped.
                    if (manufacturerData == null || manufacturerData.length() < 16) {
                        return;
                    }
                    String deviceLabel = manufacturerData.substring(14, 16);
                    String encodedString = manufacturerData.substring(2, 11);

                    // Labels 21 and 25 take the same path, and any other label is ignored.
                    // Example: hex "00abcdef12300021" gives label "21" and id "abcdef123", which
                    // is upper-cased to "ABCDEF123" before encoding.
                    if (deviceLabel.equals("21")) {
                        encodedString = encodedString.toUpperCase();
                        final String decryptTheString = TableEncoder.encode(encodedString);
                        LogUtils2.debug("aaaaaaaaaaaaaa 最终解密出来的到道钉编号:------" + decryptTheString);

                        // RSSI is kept as a decimal string; setRoadStudList is called again on
                        // each match but passes the same list.
                        roadStudList.add(new SpikeBean.RoadStudList(decryptTheString,rssi + ""));
                        spikeBean.setRoadStudList(roadStudList);
                    } else if (deviceLabel.equals("25")) {
                        encodedString = encodedString.toUpperCase();
                        final String decryptTheString = TableEncoder.encode(encodedString);
                        LogUtils2.debug("aaaaaaaaaaaaaa 最终解密出来的到道钉编号:------" + decryptTheString);

                        roadStudList.add(new SpikeBean.RoadStudList(decryptTheString,rssi + ""));
                        spikeBean.setRoadStudList(roadStudList);
                    }
                }
                if (TextUtils.isEmpty(mHexString)) {
                    return;
                }
            }
        };
        ScannerBuilder scannerBuilder = new ScannerBuilder(scanListener);
        scannerBuilder.withLegacyMode(false);
        scannerBuilder.withFilter(true);
        // Non-legacy mode and filtering are set before build; 5000 is passed along with the built
        // scanner, and the dialog shown next is hidden in onStopped or onTimeout.
        BikeSdk.sendCommand(scannerBuilder.build(),5000);
        showDialog();
    }

    private void onScanReset() {

    }
}
