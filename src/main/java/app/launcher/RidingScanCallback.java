/*
 * Gathers road-stud readings from a Bluetooth scan into the riding activity's state. onStart
 * increments a connect counter and replaces the stud list and SpikeBean with empty ones.
 * onScanResult keeps only advertisements whose manufacturer data passes a length and marker check,
 * encodes part of that data and appends it with the RSSI. onStopped and onTimeout share the same
 * ending: they serialize the bean to JSON, store it, notify the activity, and request an area
 * judgement tagged with the session id.
 */
package app.launcher;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.daldebex.usergochoose.http.response.SpikeBean;
import com.daldebex.usergochoose.ui.activity.RidingActivity;

import app.share.LogUtils2;
import app.share.ConvertUtils;
import app.share.TableEncoder;
import app.ble.data.AdvertisementData;
import app.ble.scan.ScanListener;

import java.util.ArrayList;

public class RidingScanCallback implements ScanListener {
    public final RidingActivity ridingActivity;
    /**
     * Passed unchanged to requestJudgeArea when the scan stops or times out, to tag that request.
     */
    public final String scanSessionId;

    public RidingScanCallback(RidingActivity service, String str) {
        this.ridingActivity = service;
        this.scanSessionId = str;
    }

    @Override
    public void onStopped() {
        // The JSON reflects every result accepted since onStart, because each accepted result sets
        // the bean's list to the shared list.
        RidingActivity.setRoadStudListStr2(ridingActivity, ConvertUtils.toJson(
                RidingActivity.getSpikeBean(ridingActivity)));
        LogUtils2.error("aaaaaaaaaaaaaa  onScanCanceled 搜索出来的数据=  "
                + RidingActivity.getRoadStudListStr(ridingActivity));
        // onScanEnded runs after the JSON is stored and before the area request, so the activity's
        // state is already updated when it runs.
        ridingActivity.onScanEnded();
        RidingActivity.requestJudgeArea(ridingActivity, this.scanSessionId);
    }

    @Override
    public void onTimeout() {
        RidingActivity.setRoadStudListStr2(ridingActivity, ConvertUtils.toJson(
                RidingActivity.getSpikeBean(ridingActivity)));
        LogUtils2.error("aaaaaaaaaaaaaa  onScanStop 搜索出来的数据=  "
                + RidingActivity.getRoadStudListStr(ridingActivity));
        ridingActivity.onScanEnded();
        RidingActivity.requestJudgeArea(ridingActivity, this.scanSessionId);
    }

    @Override
    public void onStart() {
        RidingActivity.incrementConnectCount(ridingActivity);
        // A fresh list and bean for each scan keep results from an earlier scan out of this scan's
        // JSON.
        RidingActivity.setRoadStudList(ridingActivity, new ArrayList());
        RidingActivity.setSpikeBean(ridingActivity, new SpikeBean());
        LogUtils2.error("aaaaaaaaaaaaaa  onScanStart");
    }

    @Override
    public void onScanResult(BluetoothDevice device, int rssi, byte[] scanRecord) {
        String name = device.getName();
        // Devices with no name are skipped, and so are advertisements whose manufacturer data is
        // empty when rendered as hex.
        if (name != null) {
            AdvertisementData parsed = AdvertisementData.parse(scanRecord);
            String data = ConvertUtils.toHexString(parsed.getManufacturerData());
            if (TextUtils.isEmpty(data)) {
                return;
            }
            // Requires at least 16 hex characters. For example, with 16 characters,
            // substring(14,16) is the last two characters, which are compared below, and
            // substring(2,11) is the nine characters that follow the first two.
            if (data.length() >= 16) {
                String substring = data.substring(14, 16);
                String stringNFC = data.substring(2, 11).toUpperCase();
                if (substring.equals("21") || substring.equals("25")) {
                    String jsonName = TableEncoder.encode(stringNFC);
                    LogUtils2.debug("aaaaaaaaaaaaaa 最终解密出来的到道钉编号:------" + jsonName);
                    // The RSSI is stored as a string. A device seen again in the same scan is
                    // appended again, not merged.
                    RidingActivity.getRoadStudList(ridingActivity).add(new SpikeBean.RoadStudList(jsonName, "" + rssi));
                    RidingActivity.getSpikeBean(ridingActivity)
                            .setRoadStudList(RidingActivity.getRoadStudList(ridingActivity));
                }
            }
        }
    }
}
