package com.telvoro.fitness.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.amap.api.maps2d.model.LatLng;
import com.hjq.toast.ToastUtils;

/**
 * Opens a map app at a place.
 */
public class AMapUtil {

    /**
     * Starts a geo: view of latLng labelled with name, for whichever map app handles it; a toast
     * when none does.
     */
    public static void startMap(Context context, String name, LatLng latLng) {
        String point = latLng.latitude + "," + latLng.longitude;
        Uri uri = Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(name) + ")");
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("没有可用的地图应用");
        }
    }
}
