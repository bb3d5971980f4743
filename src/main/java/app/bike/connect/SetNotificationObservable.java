/*
 * Enables notifications on the bike by writing a descriptor, using the service,
 * notify-characteristic and descriptor UUIDs taken from the BikeConfig. On success it passes the
 * same config on, so the connect chain can hand it to the manager.
 */
package app.bike.connect;

import app.bike.manager.config.BikeConfig;
import app.bike.manager.config.UuidConfig;
import app.bike.protocol.PayloadCodec;
import app.ble.BleClient;
import app.ble.request.DescriptorWriteRequest;
import app.ble.request.RequestCallback;

import com.tbit.tbitblesdk.Bike.tasks.exceptions.ResultCodeThrowable;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 设置notification
 */
public class SetNotificationObservable implements ObservableOnSubscribe<BikeConfig> {

    public BikeConfig info;
    public BleClient client;

    public SetNotificationObservable(BleClient client, BikeConfig info) {
        this.info = info;
        this.client = client;
    }

    @Override
    public void subscribe(final ObservableEmitter<BikeConfig> emitter) {
        // info must already carry a UuidConfig; the config comes from advertisement matching in
        // the previous step of the chain.
        final UuidConfig uuid = info.getUuid();
        client.execute(new DescriptorWriteRequest(new RequestCallback() {
            @Override
            public void onResult(int code) {
                if (code == 0) {
                    emitter.onNext(info);
                } else {
                    // Failures use the same code mapping as the connect step; for example, -5
                    // becomes -1001.
                    int resultCode = PayloadCodec.toErrorCode(code);
                    emitter.onError(new ResultCodeThrowable("SetNotificationObservable: " + code, resultCode));
                }
            }
        }, uuid.serviceUuid, uuid.notifyUuid, uuid.descriptorUuid, true));
    }
}
