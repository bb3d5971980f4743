/*
 * Wraps a BLE connect request to the scanned device as an RxJava source. On success it emits the
 * same ScanData once and completes; otherwise it fails with a ResultCodeThrowable whose code comes
 * from PayloadCodec.toErrorCode.
 */
package app.bike.connect;

import app.bike.protocol.PayloadCodec;
import app.ble.BleClient;
import app.ble.model.ScanData;
import app.ble.request.ConnectRequest;
import app.ble.request.RequestCallback;

import com.tbit.tbitblesdk.Bike.tasks.exceptions.ResultCodeThrowable;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 连接
 */
public class ConnectObservable implements ObservableOnSubscribe<ScanData> {
    public BleClient client;
    public ScanData request;

    public ConnectObservable(BleClient client, ScanData request) {
        this.client = client;
        this.request = request;
    }

    @Override
    public void subscribe(final ObservableEmitter<ScanData> emitter) {
        // The scanned device is connected; 3 is the number of retries.
        client.execute(new ConnectRequest(request.getDevice(), new RequestCallback() {
            @Override
            public void onResult(int code) {
                if (code == 0) {
                    emitter.onNext(request);
                    emitter.onComplete();
                } else {
                    // Raw connect codes are mapped to the result codes given to callers; for
                    // example, -4 becomes -1002 and unknown codes become -1, while the raw code
                    // stays in the message.
                    int resultCode = PayloadCodec.toErrorCode(code);
                    emitter.onError(new ResultCodeThrowable("ConnectObservable：errCode: " + code, resultCode));
                }
            }
        }, 3));
    }
}
