/*
 * Checks whether the GPS location provider is enabled when the screen loads. If it is off, the
 * screen opens the system location settings and shows a long toast asking the user to turn it on.
 */
package com.daldebex.usergochoose.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.daldebex.usergochoose.R;
import com.daldebex.usergochoose.common.MyActivity;

public class BluetoothActivity extends MyActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_test_bluetooth;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

    }

    @Override
    public void initData() {
        LocationManager mlocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gpsenabled = mlocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Nothing here checks the provider again after the user returns from settings.
        if (!gpsenabled) {
            Intent intent = new Intent();
            //系统定位设置界面
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
            Toast.makeText(this,"请开启",Toast.LENGTH_LONG).show();
        }
    }

}
