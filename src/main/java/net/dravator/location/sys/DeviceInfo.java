package net.dravator.location.sys;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.dravator.basic.common.http.bean.AddressInfo;

import java.util.List;
import java.util.Locale;

/**
 * Location through the system's LocationManager (the system location module): one request gives
 * the last known position of the best provider, with its address from the Geocoder where one is
 * available. coorType is the coordinate type asked for; the system gives WGS-84 only, so it is
 * noted and the position handed on as the system gives it.
 */
public final class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();

    private DeviceInfo() {
    }

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public void requestLocation(Context context, String coorType, LocationCallback callback) {
        if (context == null || callback == null) {
            return;
        }
        boolean fine = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!fine && !coarse) {
            callback.onNoPermission();
            return;
        }
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        if (manager != null) {
            try {
                for (String provider : manager.getProviders(true)) {
                    Location l = manager.getLastKnownLocation(provider);
                    if (l != null && (best == null || l.getAccuracy() < best.getAccuracy())) {
                        best = l;
                    }
                }
            } catch (SecurityException e) {
                callback.onNoPermission();
                return;
            }
        }
        if (best == null) {
            // No position known: an empty address, so the caller is still answered.
            deliver(callback, new AddressInfo());
            return;
        }
        Location location = best;
        new Thread(() -> deliver(callback, toAddress(app, location)), "system-location").start();
    }

    private static AddressInfo toAddress(Context context, Location location) {
        AddressInfo info = new AddressInfo();
        info.setLatitude(location.getLatitude());
        info.setLongitude(location.getLongitude());
        try {
            if (Geocoder.isPresent()) {
                List<Address> list = new Geocoder(context, Locale.CHINA)
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    info.setProvince(a.getAdminArea());
                    info.setCity(a.getLocality() != null ? a.getLocality() : a.getSubAdminArea());
                    info.setDistrict(a.getSubLocality());
                    info.setAddress(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
                    info.setAddressCode(a.getPostalCode());
                }
            }
        } catch (Exception ignored) {
            // No address for the position: the coordinates alone are handed on.
        }
        return info;
    }

    private static void deliver(LocationCallback callback, AddressInfo info) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onLocation(info);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> callback.onLocation(info));
        }
    }
}
