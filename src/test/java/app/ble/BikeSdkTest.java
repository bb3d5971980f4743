/*
 * Drives BikeSdk end to end against SimulatedBike and SimulatedRoadStud under Robolectric, with
 * Bluetooth LE reported present and the adapter switched on. setUp clears BikeSdk's static client
 * and context before init so each test starts fresh, and tearDown releases the SDK. connect passes
 * result codes into codes and bike states into frames, and both lists are asserted in order.
 * Because results arrive through the main looper, each step calls idle or idleFor before
 * asserting. The tests cover a full session, each refusal code, a silent bike's timeout and
 * cancel, and the road stud scan in Text1Activity.
 */
package app.ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.daldebex.usergochoose.ui.activity.Text1Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ble.data.BikeState;
import app.ble.scan.ScanListener;
import app.config.BleConfig;
import app.share.ConvertUtils;

/** BikeSdk against a simulated bike: connect, pair, unlock, disconnect, and each refusal. */
@RunWith(RobolectricTestRunner.class)
public class BikeSdkTest {

    static final String NO = "123456789";
    /**
     * Filled in the static block as i*7, so bytes 0 and 1 are 0x00 and 0x07 and KEY_HEX starts
     * "0007".
     */
    static final byte[] KEY = new byte[32];
    static final String KEY_HEX;

    static {
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            KEY[i] = (byte) (i * 7);
            // Two uppercase hex digits per byte, so KEY_HEX is 64 characters long.
            hex.append(String.format("%02X", KEY[i]));
        }
        KEY_HEX = hex.toString();
    }

    final List<Integer> codes = new ArrayList<>();
    final List<BikeState> frames = new ArrayList<>();
    SimulatedBike bike;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Cleared by hand so that init builds a fresh client instead of keeping one from an
        // earlier test.
        BikeSdk.client = null;
        BikeSdk.appContext = null;
        BikeSdk.init(app, new BleConfig(0x12, 0x34, 0x56, 0x78));
        bike = new SimulatedBike("00:11:22:33:44:55", NO, KEY);
    }

    @After
    public void tearDown() {
        BikeSdk.release();
    }

    static void idle() {
        // Runs the tasks already due on the main looper; results posted there reach codes and
        // frames only after this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        // The clock is moved forward first so delayed tasks, such as a 10 s timeout, fire; then
        // whatever they posted is run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        idle();
    }

    void connect(String no, String key) {
        BikeSdk.connect(no, key, codes::add, frames::add);
        idle();
    }

    @Test
    public void connectPairUnlockDisconnect() {
        List<String> log = new ArrayList<>();
        BikeSdk.ensureInitialized();
        BikeSdk.client.setInfoListener(log::add);
        // There is no state before a bike has paired.
        assertEquals(null, BikeSdk.getState());

        connect(NO, KEY_HEX);
        // connect alone only starts looking; the bike has to advertise before it is found and
        // paired.
        bike.advertise();
        idle();
        assertEquals(Arrays.asList(0), codes);
        assertTrue(bike.paired && bike.notifying);
        assertTrue(BikeSdk.isStable());
        BikeState state = BikeSdk.getState();
        // Exactly one state frame is delivered, and it is the one getState now returns.
        assertEquals(Arrays.asList(state), frames);
        assertEquals("10111213141516171819", state.machineId);
        assertEquals(4800f, state.battery, 0);
        assertTrue(bike.acksReceived > 0);
        assertFalse(log.isEmpty());

        // With a stable connection startScan leads to the unlock, and its 0 follows the connect's
        // 0.
        BikeSdk.startScan(codes::add);
        idle();
        assertEquals(Arrays.asList(0, 0), codes);
        assertTrue(bike.unlocked);

        // the same bike again: already connected
        connect(NO, KEY_HEX);
        assertEquals(Arrays.asList(0, 0, 0), codes);

        BikeSdk.disconnect();
        idle();
        assertFalse(BikeSdk.isStable());
        BikeSdk.startScan(codes::add);
        // After disconnect, startScan fails with -1004 at once, before any idle.
        assertEquals(-1004, (int) codes.get(3));
    }

    @Test
    public void refusals() {
        // These three fail on input checks alone before any scan: an empty number gives -2001, and
        // both a 2-byte key and a key starting with "XY" give -2003.
        connect("", KEY_HEX);
        connect(NO, "0A1B");
        connect(NO, "XY" + KEY_HEX.substring(2));
        assertEquals(Arrays.asList(-2001, -2003, -2003), codes);
        codes.clear();

        // the bike's key differs: pairing refused (result 1)
        connect(NO, KEY_HEX.replace('0', '1'));
        bike.advertise();
        idle();
        assertEquals(Arrays.asList(-3001), codes);
        assertFalse(BikeSdk.isStable());
        codes.clear();

        // no advert within 10 s
        connect(NO, KEY_HEX);
        // Nothing advertises, so only the 10 s timeout can end this connect.
        idleFor(10_000);
        assertEquals(Arrays.asList(-2002), codes);
        codes.clear();

        // the number is in the advert, but not as a bike's 12-byte manufacturer data
        connect(NO, KEY_HEX);
        // Copying to 13 bytes adds one zero byte, which is enough to get -2004 instead of a
        // connection.
        bike.advertise(-60, SimulatedPeripheral.scanRecord("BIKE", Arrays.copyOf(bike.manufacturerData(), 13)));
        idle();
        assertEquals(Arrays.asList(-2004), codes);
        codes.clear();

        // a scan is running
        Recorder recorder = new Recorder();
        // sendCommand returns its code directly instead of through a callback, and the first
        // recorder's scan starts.
        assertEquals(0, BikeSdk.sendCommand(recorder, 5000));
        assertEquals(-1005, BikeSdk.sendCommand(new Recorder(), 5000));
        BikeSdk.stopRecording();
        // stopRecording reports stopped to the running recorder; no timeout or result arrives.
        assertEquals(Arrays.asList("start", "stopped"), recorder.events);

        // Bluetooth off
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        connect(NO, KEY_HEX);
        BikeSdk.startScan(codes::add);
        assertEquals(-1001, BikeSdk.sendCommand(new Recorder(), 5000));
        assertEquals(Arrays.asList(-1001, -1001), codes);
    }

    @Test
    public void silentBikeTimesOutAndCancelStopsCommands() {
        connect(NO, KEY_HEX);
        bike.advertise();
        idle();
        // From here on the bike does not answer, so the command sent by startScan gets no reply.
        bike.silent = true;
        BikeSdk.startScan(codes::add);
        idleFor(10_000);
        // After 10 s the unanswered command ends with -2.
        assertEquals(Arrays.asList(0, -2), codes);

        BikeSdk.startScan(codes::add);
        // cancelPending ends the waiting command with -3 instead of letting it time out.
        BikeSdk.cancelPending();
        idle();
        assertEquals(Arrays.asList(0, -2, -3), codes);
    }

    @Test
    public void roadStudScanGivesTheReturnCheckJson() throws Exception {
        Text1Activity activity = Robolectric.buildActivity(Text1Activity.class).setup().get();
        // The title bar's right view starts the road stud scan.
        activity.getTitleBar().getRightView().performClick();
        idle();
        // stud "123456789", type 21, and a device whose type is not a stud
        new SimulatedRoadStud("AA:00:00:00:00:01", "123456789").advertise(-70);
        SimulatedRoadStud other = new SimulatedRoadStud("AA:00:00:00:00:02", "123456789");
        other.type = "99";
        other.advertise(-80);
        // 5 s of simulated time lets the scan run until spikeBean is filled.
        idleFor(5000);
        // spikeBean is private, so it is read by reflection.
        Field field = Text1Activity.class.getDeclaredField("spikeBean");
        field.setAccessible(true);
        // Only the stud with type 21 is listed, with its rssi as a string; the device with type 99
        // is left out.
        assertEquals("{\"roadStudList\":[{\"roadStudCode\":\"123456789\",\"rssi\":\"-70\"}]}",
                ConvertUtils.toJson(field.get(activity)));
    }

    /**
     * Records each ScanListener callback as a string, so a test can assert their order; a scan
     * result is stored as the device address.
     */
    static class Recorder implements ScanListener {
        final List<String> events = new ArrayList<>();

        public void onStart() {
            events.add("start");
        }

        public void onTimeout() {
            events.add("timeout");
        }

        public void onStopped() {
            events.add("stopped");
        }

        public void onScanResult(BluetoothDevice device, int rssi, byte[] data) {
            events.add(device.getAddress());
        }
    }
}
