/*
 * Turns the scanned device's raw advertisement bytes into the BikeConfig matched from its
 * manufacturer data, and emits it once or fails with result code -2004.
 */
package app.bike.connect;

import app.ble.data.AdvertisementData;
import app.ble.data.ManufacturerAd;
import app.bike.manager.config.BikeConfig;
import app.core.ProtocolConfig;

import com.tbit.tbitblesdk.Bike.tasks.exceptions.ResultCodeThrowable;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 广播解析
 */
public class ResolveAdObservable implements ObservableOnSubscribe<BikeConfig> {

    public byte[] data;

    public ResolveAdObservable(byte[] data) {
        this.data = data;
    }

    @Override
    public void subscribe(ObservableEmitter<BikeConfig> emitter) {
        // Every exception from parsing or matching is reported as -2004 with its message, so the
        // caller sees one code for all of these failures.
        try {
            AdvertisementData advertisementData = AdvertisementData.parse(data);
            ManufacturerAd ad = ManufacturerAd.parse(advertisementData.getManufacturerData());
            // 根据厂商数据获取配置
            BikeConfig info = ProtocolConfig.ConfigMatcher.match(ad);
            emitter.onNext(info);
        } catch (Exception e) {
            emitter.onError(new ResultCodeThrowable("ResolveAdObservable: " + e.getMessage()
                    , -2004));
        }
    }
}
