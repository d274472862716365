/*
 * Wraps an AMap location client set up for one high-accuracy fix with address lookup;
 * StartLocation restarts any running request with the given listener, and StopLocation ends it.
 */
package com.velvaria.location;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationUtils {

    public AMapLocationClientOption Option = null;
    public AMapLocationClient Client = null;
    public static LocationUtils Instance;
    public LocationUtils(Context mAppContext) {
        Log.i("LocationUtils","construct");
        // Each construction replaces Instance, so it refers to the newest object.
        Instance = this;

        Option = new AMapLocationClientOption();
        Option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The client stops after one fix per start.
        Option.setOnceLocation(true);
        Option.setOnceLocationLatest(true);
        Option.setMockEnable(false);
        Option.setNeedAddress(true);
        Client = new AMapLocationClient(mAppContext);
        Client.setLocationOption(Option);
    }

    public void StartLocation(AMapLocationListener listener){
        if(Client.isStarted()){
            // Stopping first lets the new listener take effect on a fresh request.
            Client.stopLocation();
        }
        Client.setLocationListener(listener);
        Client.startLocation();
    }

    public void StopLocation(){
        if(Client!=null&&Client.isStarted()){
            Client.stopLocation();
        }
    }

}
