// Part of the backend stand-in: plots, crops and sowing plans, geocoding, the map page.
package farmserver;

import static farmserver.FarmServer.fail;
import static farmserver.FarmServer.find;
import static farmserver.FarmServer.ok;
import static farmserver.FarmServer.page;
import static farmserver.FarmServer.route;
import static farmserver.FarmServer.table;
import static farmserver.FarmServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class PlotApi {

    private static final String NEW_PLOT = "{'soil_type':'','soil_type_name':'','las_tatus':'0','las_status_name':'未种植','bud_bh':'',"
            + "'status_percentage':0,'is_public':'0','memo':'','planting_time':'','planting_time_string':'','planting_day':0,'crops_bh':'',"
            + "'crops_name':'','growth_status_id':0,'growth_cycle_name':'','wastatus':'0','effective_temp':0,'accu_rainfall':0,"
            + "'expected_maturity':'','expected_maturity_string':'','pict_addr':'','percentage':0,'update_count':0,"
            + "'is_confirm_planting':'0','sowing_start_time':'','sowing_end_time':'','prov_city_id':0,'prov_city_name':''}";

    private static final String MAP_PAGE = """
            <!DOCTYPE html>
            <html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width">
            <title>地图圈地</title></head>
            <body style="margin:0">
            <canvas id="map" width="360" height="360" style="background:#e8f3e0"></canvas>
            <p id="info">点击地图依次选取地块角点</p>
            <button onclick="xys=[];draw()">清除</button> <button onclick="save()">保存</button>
            <script>
            var xys = [], lon0 = 111.70, lat0 = 40.80, span = 0.01;
            var map = document.getElementById('map'), ctx = map.getContext('2d');
            function mapdata(points) {
                xys = points || [];
                if (xys.length) { lon0 = xys[0].coor_x; lat0 = xys[0].coor_y; }
                draw();
            }
            function px(p) { return [(p.coor_x - lon0 + span / 2) / span * 360, (lat0 + span / 2 - p.coor_y) / span * 360]; }
            function draw() {
                ctx.clearRect(0, 0, 360, 360);
                ctx.beginPath();
                xys.forEach(function (p, i) { var q = px(p); i ? ctx.lineTo(q[0], q[1]) : ctx.moveTo(q[0], q[1]); });
                ctx.closePath();
                ctx.stroke();
                document.getElementById('info').innerText = '已选 ' + xys.length + ' 个角点';
            }
            map.onclick = function (e) {
                xys.push({point_no: xys.length + 1, coor_x: lon0 - span / 2 + e.offsetX / 360 * span, coor_y: lat0 + span / 2 - e.offsetY / 360 * span});
                draw();
            };
            function save() { android.enClosureInfo(xys.length >= 4 ? JSON.stringify(xys) : ''); }
            </script></body></html>
            """;

    static void register() {
        route("cropland/getCroplandList", req -> {
            List<JsonObject> plots = where("plots", "user_bh", req.param(0));
            plots.sort(Comparator.comparingInt((JsonObject p) -> -p.get("is_default_land").getAsInt())
                    .thenComparingInt(p -> p.get("la_bh").getAsInt()));
            JsonObject page = new JsonObject();
            page.addProperty("total", plots.size());
            page.addProperty("page", req.param(1));
            page.addProperty("pageSize", req.param(2));
            page.add("list", FarmServer.GSON.toJsonTree(page(plots, req.param(1), req.param(2))));
            return ok(Collections.singletonList(page));
        });
        route("cropland/optionDefaultCropland", req -> {
            if (plot(req.param(1), req.param(0)) == null) {
                return fail(0, "地块不存在");
            }
            for (JsonObject p : where("plots", "user_bh", req.param(0))) {
                p.addProperty("is_default_land", p.get("la_bh").getAsInt() == req.param(1) ? 1 : 0);
            }
            return ok(null);
        });
        route("cropland/delCroplandInfo", req -> {
            JsonObject plot = find("plots", "la_bh", req.param(0));
            if (plot == null) {
                return fail(0, "地块不存在");
            }
            table("plots").remove(plot);
            where("cart", "la_bh", plot.get("la_bh")).forEach(table("cart")::remove);
            return ok(null);
        });
        route("cropland/findCroplandBasicInfo", req -> {
            JsonObject plot = plot(req.param(0), req.param(1));
            if (plot == null) {
                return ok(new JsonArray());
            }
            JsonObject out = plot.deepCopy();
            JsonArray auxes = new JsonArray();
            JsonArray corners = plot.getAsJsonArray("corners");
            for (int i = 0; i < corners.size(); i++) {
                auxes.add(FarmServer.GSON.toJsonTree(Map.of("la_bh", plot.get("la_bh"), "point_no", i + 1,
                        "coor_x", corners.get(i).getAsJsonArray().get(0), "coor_y", corners.get(i).getAsJsonArray().get(1))));
            }
            out.add("land_auxs", auxes);
            return ok(Collections.singletonList(out));
        });
        route("cropland/addCropland", req -> {
            JsonObject plot = new JsonParser().parse(NEW_PLOT).getAsJsonObject();
            plot.addProperty("la_bh", FarmServer.nextId("plots", "la_bh"));
            plot.addProperty("user_bh", req.num("user_bh"));
            plot.addProperty("guser_bh", req.num("user_bh"));
            plot.addProperty("is_default_land", where("plots", "user_bh", req.num("user_bh")).isEmpty() ? 1 : 0);
            String error = saveBasicInfo(plot, req);
            if (error != null) {
                return fail(0, error);
            }
            table("plots").add(plot);
            return ok(null);
        });
        route("cropland/modifyCroplandBasicInfo", req -> {
            JsonObject plot = plot(req.num("la_bh"), req.num("user_bh"));
            if (plot == null) {
                return fail(0, "地块不存在");
            }
            String error = saveBasicInfo(plot, req);
            return error != null ? fail(0, error) : ok(null);
        });
        route("cropland/findLandPlanting", req -> {
            JsonObject plot = plot(req.param(0), req.param(1));
            if (plot == null || plot.get("crops_bh").getAsString().isEmpty()) {
                return ok(new JsonArray());
            }
            JsonObject out = plot.deepCopy();
            JsonObject crop = find("crops", "crops_bh", plot.get("crops_bh").getAsString());
            if (crop != null) {
                out.add("sowing_start_time", crop.get("sowing_start_time"));
                out.add("sowing_end_time", crop.get("sowing_end_time"));
            }
            return ok(Collections.singletonList(out));
        });
        FarmServer.Handler plan = req -> {
            JsonObject plot = find("plots", "la_bh", req.num("la_bh"));
            JsonObject crop = find("crops", "crops_bh", String.valueOf(req.str("crops_bh")));
            LocalDate day = HomeApi.date(req.str("planting_time_string"));
            if (day == null) {
                return fail(0, "请选择播种时间");
            }
            if (plot == null || crop == null) {
                return fail(0, plot == null ? "地块不存在" : "请选择作物");
            }
            for (String key : new String[] {"crops_bh", "crops_name", "pict_addr"}) {
                plot.add(key, crop.get(key));
            }
            plot.addProperty("sowing_start_time", day.getYear() + "-" + monthDay(crop.get("sowing_start_time")));
            plot.addProperty("sowing_end_time", day.getYear() + "-" + monthDay(crop.get("sowing_end_time")));
            plot.addProperty("planting_time", day.toString());
            plot.addProperty("planting_time_string", day.toString());
            String ripe = day.plusDays(crop.get("growth_days").getAsInt()).toString();
            plot.addProperty("expected_maturity", ripe);
            plot.addProperty("expected_maturity_string", ripe);
            plot.addProperty("growth_status_id", req.num("growth_status_id"));
            plot.addProperty("las_tatus", "1");
            plot.addProperty("las_status_name", "生长期");
            plot.addProperty("is_confirm_planting", "0");
            plot.addProperty("item_bh", req.num("item_bh"));
            for (String key : new String[] {"dripper_capacity", "dripper_spacing", "dripper_counts", "dripper_length", "sprinkler_capacity"}) {
                plot.addProperty(key, req.dbl(key));
            }
            plot.addProperty("sprinkler_range", req.dbl("springkler_range"));
            return ok(null);
        };
        route("cropland/addCroplandCrops", plan);
        route("cropland/modifyCropsInCropland", plan);
        route("cropsT/getCropListList", req -> ok(table("crop_lists")));
        route("cropsT/getCrops", req -> ok(where("crops", "crop_list_bh", req.param(1))));
        route("cropsT/getCropSeedList", req -> ok(where("seeds", "crops_bh", req.params.get(0))));
        route("cropsManage/findCropsType", req -> ok(page(where("crops", "crops_type", req.params.get(0)), req.param(2), req.param(3))));
        route("/regeocoding", req -> {
            String[] latLon = req.query.get("l").split(",");
            JsonObject place = nearest(Double.parseDouble(latLon[1]), Double.parseDouble(latLon[0]));
            JsonObject out = new JsonObject();
            out.add("addrList", place == null ? new JsonArray() : FarmServer.GSON.toJsonTree(Collections.singletonList(place)));
            return out;
        });
        route("/field_steward_map/map.html", req -> MAP_PAGE);
    }

    static JsonObject plot(Object laBh, Object userBh) {
        JsonObject plot = find("plots", "la_bh", laBh);
        return plot != null && plot.get("user_bh").getAsString().equals(String.valueOf(userBh)) ? plot : null;
    }

    /** Writes name, address, area, region and corners from the request; gives the error, if any. */
    private static String saveBasicInfo(JsonObject plot, FarmServer.Req req) {
        String name = req.str("la_name");
        JsonArray auxes = req.body.getAsJsonArray("ec_crop_auxes");
        if (name == null || name.trim().isEmpty()) {
            return "农田名称不能为空";
        }
        if (auxes == null || auxes.size() < 4 || auxes.size() > 8) {
            return "角点坐标必须是4到8个点";
        }
        List<JsonObject> points = new ArrayList<>();
        auxes.forEach(e -> points.add(e.getAsJsonObject()));
        points.sort(Comparator.comparingInt(p -> p.get("point_no").getAsInt()));
        JsonArray corners = new JsonArray();
        for (JsonObject p : points) {
            JsonArray corner = new JsonArray();
            corner.add(p.get("coor_x"));
            corner.add(p.get("coor_y"));
            corners.add(corner);
        }
        plot.addProperty("la_name", name.trim());
        plot.addProperty("la_memo", req.str("la_memo"));
        plot.addProperty("area", req.dbl("area"));
        if (req.num("prov_city_id") != 0) {
            plot.addProperty("prov_city_id", req.num("prov_city_id"));
            JsonObject place = find("places", "admCode", req.str("prov_city_id"));
            plot.addProperty("prov_city_name", place == null ? "" : place.get("admName").getAsString());
        }
        plot.add("corners", corners);
        return null;
    }

    private static String monthDay(JsonElement chinese) {
        return chinese.getAsString().replace("月", "-").replace("日", "");
    }

    /** The seeded place nearest to the point, if one lies within 50 km. */
    private static JsonObject nearest(double lon, double lat) {
        JsonObject best = null;
        double bestKm = 50;
        for (JsonElement e : table("places")) {
            JsonObject place = e.getAsJsonObject();
            double dx = (place.get("lon").getAsDouble() - lon) * 111.32 * Math.cos(Math.toRadians(lat));
            double dy = (place.get("lat").getAsDouble() - lat) * 110.57;
            double km = Math.sqrt(dx * dx + dy * dy);
            if (km < bestKm) {
                bestKm = km;
                best = place;
            }
        }
        return best;
    }
}
