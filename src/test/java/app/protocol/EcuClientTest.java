/*
 * Checks the ECU frame format and error codes directly, then drives LePingActivity and the shared
 * MyApplication.bleClient against a SimulatedEcu under Robolectric. setUp switches on the BLE
 * feature and the shadow adapter, and creates a fresh ECU for the fixed MAC before each test. No
 * test blocks on the link. Each command is issued, then the main looper is drained with idle, or
 * the clock is moved with idleFor when a timeout must fire. errorCodes gathers every callback
 * result in codes, in the order delivered, and compares whole lists.
 */
package app.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyApplication;
import com.daldebex.usergochoose.ui.activity.LePingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ble.SimulatedPeripheral;
import app.protocol.callback.PacketListener;
import app.protocol.callback.ReadyListener;
import app.protocol.link.core.model.PacketData;
import app.protocol.message.AuthPacket;
import app.protocol.message.SessionPacket;
import app.protocol.packet.FramedPacket;
import app.protocol.packet.Packet;
import app.protocol.sdk.ble.EcuClient;
import app.protocol.sdk.ble.ErrorCodes;
import app.protocol.sdk.ble.connect.options.ConnectOptions;

/** The ECU frames, and LePingActivity driving a simulated ECU through MyApplication.bleClient. */
@RunWith(RobolectricTestRunner.class)
public class EcuClientTest {

    /**
     * The simulated ECU and every client call use this address, so requests reach the simulated
     * device.
     */
    static final String MAC = "AA:BB:CC:DD:EE:01";
    SimulatedEcu ecu;
    /**
     * Result log shared by the two listeners in errorCodes. A success is recorded as 0, so
     * comparing lists checks order as well as values.
     */
    final List<Integer> codes = new ArrayList<>();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The name "ECU-001" matches the one put in the advertised scan record in
        // scanConnectAuthenticateUnlockLock.
        ecu = new SimulatedEcu(MAC, "ECU-001");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        // Moves the clock by ms and runs what became due, then drains the looper again for tasks
        // those posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        idle();
    }

    @Test
    public void frameEncodeParseAndChecksum() {
        byte[] frame = SessionPacket.fromCode(1).getData();
        // The layout is two magic bytes, a payload length, a type, the payload, then a checksum.
        // In each expected frame the checksum is the XOR of the type and payload bytes: 0x81 ^
        // 0x01 = 0x80 here, 0x8A alone for the empty AuthPacket, and 0x8A ^ 0xFA = 0x70 in the -22
        // frame below.
        assertArrayEquals(new byte[]{0x67, 0x74, 1, (byte) 0x81, 1, (byte) 0x80}, frame);
        FramedPacket parsed = new FramedPacket(frame);
        assertEquals((byte) 0x81, parsed.getType());
        assertArrayEquals(new byte[]{1}, parsed.getPayloadBytes());
        assertTrue(Packet.hasMagic(frame) && parsed.isChecksumValid());
        assertArrayEquals(new byte[]{0x67, 0x74, 0, (byte) 0x8A, (byte) 0x8A}, new AuthPacket().getData());
        assertEquals(-22, new FramedPacket(new byte[]{0x67, 0x74, 1, (byte) 0x8A, (byte) 0xFA, 0x70}).getErrorCode());
        assertEquals(-1012, new FramedPacket(new byte[]{0x67, 0x74, 1, 1, (byte) 0xF4, 0}).getErrorCode());
        assertEquals(-24, new FramedPacket(new byte[]{0x67, 0x74, 1, 1, 0x01, 0}).getErrorCode());

        // refused: a wrong checksum, a wrong magic, a frame shorter than its length byte
        byte[] bad = frame.clone();
        // Index 5 is the checksum byte of the six-byte frame.
        bad[5] = 0;
        assertFalse(new FramedPacket(bad).isChecksumValid());
        assertFalse(Packet.hasMagic(new byte[]{0x67, 0x75, 0, 1, 1}));
        // The length byte claims 4 payload bytes but only 2 follow, so an empty payload comes back
        // rather than a partial one.
        assertEquals(0, new FramedPacket(new byte[]{0x67, 0x74, 4, (byte) 0x81, 1, 2}).getPayloadBytes().length);
        assertEquals("需要二次鉴权", ErrorCodes.getMessage(-22));
    }

    @Test
    public void scanConnectAuthenticateUnlockLock() {
        LePingActivity activity = Robolectric.buildActivity(LePingActivity.class).setup().get();
        TextView status = activity.findViewById(R.id.tvStatus);
        TextView log = activity.findViewById(R.id.text);

        // a command before any device has connected only asks for one
        activity.findViewById(R.id.bluetooth_unlock).performClick();
        // This is asserted with no idle, so the refusal is shown synchronously.
        assertEquals("请先连接设备", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.scan).performClick();
        idle();
        // RSSI -50 and the device name in the scan record. After the scan callback runs, the
        // activity connects with no further click.
        ecu.advertise(-50, SimulatedPeripheral.scanRecord("ECU-001", new byte[]{1}));
        idle();
        assertEquals("蓝牙连接成功", status.getText().toString());

        // before auth the ECU refuses commands
        activity.findViewById(R.id.bluetooth_unlock).performClick();
        idle();
        assertTrue(log.getText().toString().contains("蓝牙开锁失败"));
        assertFalse(ecu.unlocked);

        activity.findViewById(R.id.verifyPermission).performClick();
        idle();
        // Both log lines, ending in 1 and 2, must appear after the single click, and the ECU must
        // end authenticated.
        assertTrue(log.getText().toString().contains("权限验证失败1"));
        assertTrue(log.getText().toString().contains("权限验证成功2"));
        assertTrue(ecu.authenticated);

        activity.findViewById(R.id.bluetooth_unlock).performClick();
        idle();
        assertTrue(log.getText().toString().contains("蓝牙开锁成功"));
        assertTrue(ecu.unlocked);

        // All four clicks come before a single idle, so every answer must still reach the log
        // although the requests are issued back to back.
        activity.findViewById(R.id.lockVehicle).performClick();
        activity.findViewById(R.id.lock).performClick();
        activity.findViewById(R.id.queryVersion).performClick();
        activity.findViewById(R.id.queryNetworkConfig).performClick();
        idle();
        String text = log.getText().toString();
        assertTrue(text.contains("关锁成功 ✔"));
        assertTrue(text.contains("关锁成功 参数2"));
        // V1.2.3 and ecu/topic are the version and network topic the simulated ECU answers with.
        assertTrue(text.contains("V1.2.3"));
        assertTrue(text.contains("ecu/topic"));
        assertFalse(ecu.unlocked);

        // With a device connected, this button disconnects it.
        activity.findViewById(R.id.connect).performClick();
        idle();
        assertEquals("蓝牙已断开", status.getText().toString());
    }

    @Test
    public void errorCodes() {
        // The application-wide client, the same one LePingActivity uses.
        EcuClient client = MyApplication.bleClient;
        ReadyListener ready = new ReadyListener() {
            public void onReady() {
                // Records a success as 0 in codes.
                codes.add(0);
            }

            public void onResult(int code, Object result) {
                codes.add(code);
            }
        };
        PacketListener connected = new PacketListener() {
            public void onPacket(PacketData packet) {
                codes.add(0);
            }

            public void onResult(int code, Object result) {
                codes.add(code);
            }
        };
        // not connected
        client.unlock(MAC, ready);
        // a connect failing more often than its retries
        ecu.connectFailures = 3;
        // Three failing attempts against a retry count of 2 make connect report REQUEST_FAILED.
        // The unlock above has already reported NOT_CONNECTED.
        client.connect(MAC, new ConnectOptions.Builder().setRetryCount(2).build(), connected);
        idle();
        assertEquals(Arrays.asList(ErrorCodes.NOT_CONNECTED, ErrorCodes.REQUEST_FAILED), codes);
        codes.clear();

        // This second connect is expected to succeed, adding the 0 that heads the next list.
        client.connect(MAC, new ConnectOptions.Builder().setRetryCount(2).build(), connected);
        idle();
        // a wrong device key in step two
        client.authenticate(MAC, SimulatedEcu.CHAIN, SimulatedEcu.SESSION, "WRONG", ready);
        idle();
        // an answer with a broken checksum is no answer; a silent device times out
        ecu.corruptNext = true;
        client.reboot(MAC, ready);
        // Five seconds of clock let the reboot's response timer fire, because the corrupted answer
        // counted as none.
        idleFor(5000);
        // 0 from the connect, -23 from the wrong device key, then TIMEOUT from the reboot.
        assertEquals(Arrays.asList(0, -23, ErrorCodes.TIMEOUT), codes);
        codes.clear();

        // link lost while waiting, then Bluetooth off
        ecu.silent = true;
        client.reboot(MAC, ready);
        // Disconnecting while the silent reboot is still pending ends that request with
        // NOT_CONNECTED.
        client.disconnect(MAC);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        client.connect(MAC, new ConnectOptions.Builder().build(), connected);
        // No idle precedes this check, so both results must be delivered synchronously. Connecting
        // with the adapter off answers BLUETOOTH_OFF at once.
        assertEquals(Arrays.asList(ErrorCodes.NOT_CONNECTED, ErrorCodes.BLUETOOTH_OFF), codes);
        // The disconnect also cleared the client's current address.
        assertNull(client.mac);
    }
}
