/*
 * Sends a reverse-geocoding request that turns a longitude/latitude pair into an address.
 * getAddrFromLngLat puts the coordinates and the output, key and extensions options into a map,
 * serializes the map to a JSON string body, and posts it asynchronously through OkHttpUtils. The
 * reply is delivered later to the StringCallback, after the method has already returned.
 */
package activity.farmlandmanager.manong.farmlandmanagement.utils;

import activity.farmlandmanager.manong.farmlandmanagement.activity.PlotInfoActivity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class AddressLngLatExchange {

    /**
     * 根据经纬度获取地址
     */

    private static final String GET_ADDR_FROM_LNG_LAT = "http://restapi.amap.com/v3/geocode/regeo";

    private static final String OUTPUT = "JSON";

    private static final String KEY = "YOUR_AMAP_KEY"; //高德Key

    private static final String EXTENSIONS_ALL = "all";


    private static final String GET_LNG_LAT_URL = "http://restapi.amap.com/v3/geocode/geo";

    /**
     * 通过经纬度获得地址
     *
     * @param lng
     * @param lat
     * @return
     */
    public static String getAddrFromLngLat(String lng, String lat) {

        // The location value is joined as "lng,lat", with longitude first, so swapping the two
        // arguments would query a different point on the map.
        Map<String, String> params = new HashMap<>();
        // 注意经纬度前后顺序
        params.put("location", lng + "," + lat);
        params.put("output", OUTPUT);
        params.put("key", KEY);
        params.put("extensions", EXTENSIONS_ALL);

        // The body is the whole parameter map written as one JSON object string, sent with the
        // media type defined on PlotInfoActivity rather than as form or query parameters.
        OkHttpUtils
                .postString()
                .url(GET_ADDR_FROM_LNG_LAT)
                .content(new Gson().toJson(params))
                .mediaType(PlotInfoActivity.JSON)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }

                    @Override
                    public void onResponse(String response, int id) {

                        Gson gson = new Gson();

                    }
                });
        // execute only queues the request, so this return runs before onResponse or onError can be
        // called.
        return null;
    }

}
