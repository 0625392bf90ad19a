// Stand-in for the scooter maker's web pages (tips, products, maintenance book, images), for the
// map web service (weather, reverse geocoding) and for the ID-card OCR upload. Nothing here can
// read a photo: the OCR stand-in answers the seed's sample identity for any uploaded image.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import static standin.Api.db;
import static standin.Api.put;
import static standin.Api.s;

final class Web {

    // ---- map web service (/v3/...) ----

    static JsonObject amap(StandInServer.Req r) {
        // The real map web service rejects a request that has no valid key. This stub never reads
        // a key parameter and serves every request.
        JsonObject o = put(new JsonObject(), "status", "1", "info", "OK", "infocode", "10000");
        if (r.path.endsWith("/weather/weatherInfo")) {
            boolean all = "all".equals(r.get("extensions"));
            JsonArray a = new JsonArray();
            for (JsonObject w : Api.all("weather"))
                if (!r.get("city").isEmpty() && (s(w, "city").startsWith(r.get("city")) || s(w, "adcode").equals(r.get("city")))) {
                    a.add(all ? forecast(w) : live(w));
                    break;
                }
            return put(o, "count", String.valueOf(a.size()), all ? "forecasts" : "lives", a);
        }
        String[] ll = r.get("location").split(",");
        if (!r.path.endsWith("/geocode/regeo") || ll.length < 2 || !ll[0].matches("-?[\\d.]+") || !ll[1].matches("-?[\\d.]+"))
            return put(new JsonObject(), "status", "0", "info", "INVALID_PARAMS", "infocode", "20000");
        double lng = Double.parseDouble(ll[0]), lat = Double.parseDouble(ll[1]);
        // The real reverse geocoder resolves any coordinate. This stub instead answers with the
        // seed place nearest to the point, however far away that place is, and reports the
        // great-circle distance to it in metres as the street number's distance.
        return put(o, "regeocode", regeo(nearest(lat, lng), lat, lng));
    }

    private static JsonObject live(JsonObject w) {
        JsonObject l = new JsonObject();
        for (String k : "province,city,adcode,weather,temperature,winddirection,windpower,humidity".split(","))
            l.addProperty(k, s(w, k));
        return put(l, "reporttime", Api.fmt(System.currentTimeMillis(), "yyyy-MM-dd HH:00:00"));
    }

    private static JsonObject forecast(JsonObject w) {
        JsonArray casts = new JsonArray();
        Calendar cal = Calendar.getInstance();
        for (JsonElement e : w.getAsJsonArray("casts")) {
            casts.add(put(e.getAsJsonObject().deepCopy(), "date", Api.fmt(cal.getTimeInMillis(), "yyyy-MM-dd"),
                    "week", String.valueOf((cal.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1)));
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        return put(new JsonObject(), "city", s(w, "city"), "adcode", s(w, "adcode"), "province", s(w, "province"),
                "reporttime", Api.fmt(System.currentTimeMillis(), "yyyy-MM-dd HH:00:00"), "casts", casts);
    }

    private static JsonObject regeo(JsonObject p, double lat, double lng) {
        JsonObject c = put(new JsonObject(), "country", "中国");
        for (String k : "province,city,citycode,district,adcode,township,towncode".split(","))
            c.addProperty(k, s(p, k));
        put(c, "neighborhood", put(new JsonObject(), "name", s(p, "name"), "type", s(p, "type")),
                "building", put(new JsonObject(), "name", "", "type", ""),
                "streetNumber", put(new JsonObject(), "street", s(p, "street"), "number", s(p, "number"),
                        "location", s(p, "lng") + "," + s(p, "lat"), "direction", "",
                        "distance", String.valueOf(Math.round(km(lat, lng, Api.d(p, "lat"), Api.d(p, "lng")) * 1000))),
                "businessAreas", new JsonArray());
        // The real service fills pois, roads, roadinters and aois when extensions=all is
        // requested. Here they stay empty arrays whatever the extensions parameter says.
        return put(new JsonObject(), "formatted_address", address(p), "addressComponent", c, "pois", new JsonArray(),
                "roads", new JsonArray(), "roadinters", new JsonArray(), "aois", new JsonArray());
    }

    /** The seed place nearest to a point. */
    static JsonObject nearest(double lat, double lng) {
        JsonObject best = null;
        for (JsonObject p : Api.all("places"))
            if (best == null || km(lat, lng, Api.d(p, "lat"), Api.d(p, "lng")) < km(lat, lng, Api.d(best, "lat"), Api.d(best, "lng")))
                best = p;
        return best;
    }

    static String address(JsonObject p) {
        return s(p, "province") + (s(p, "city").equals(s(p, "province")) ? "" : s(p, "city")) + s(p, "district") + s(p, "township") + s(p, "street") + s(p, "number") + s(p, "name");
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    // ---- ID-card OCR (/UploadImg.action) ----

    /**
     * The fields go as escaped tag text inside div.left fieldset, the shape the app re-parses. Any
     * uploaded photo reads as the seed card (Robolectric's camera takes empty JPEGs).
     */
    static String ocr(StandInServer.Req r) {
        byte[] img = r.files.get("img");
        StringBuilder tags = new StringBuilder();
        if (img == null) {
            tags.append("<cardno>wrong number</cardno>");
        } else {
            JsonObject id = db.getAsJsonObject("idcard");
            for (String k : new String[]{"name", "cardno", "sex", "folk", "birthday", "address", "issue_authority", "valid_period"})
                tags.append('<').append(k).append('>').append(s(id, k)).append("</").append(k).append('>');
        }
        return html("身份证识别", "<div class=\"left\"><fieldset>" + esc(tags.toString()) + "</fieldset></div>");
    }

    // ---- web pages (/smartkey/web/...) and images ----

    static String page(StandInServer.Req r) {
        String p = r.path.substring("/smartkey/web/".length());
        String vendor = Api.vendor(r);
        StringBuilder b = new StringBuilder();
        switch (p) {
            case "tips/details.html": {
                JsonObject t = Api.find("tips", "nId", r.get("nId"));
                if (t == null)
                    return null;
                t.addProperty("nReadTimes", String.valueOf(Api.i(t, "nReadTimes") + 1));
                return html(s(t, "strTitle"), "<img src=\"" + esc(s(t, "strImgUrl")) + "\" width=\"100%\"><p>"
                        + esc(s(t, "strContent")) + "</p><p>阅读 " + s(t, "nReadTimes") + "</p>");
            }
            case "tips/list.html":
                for (JsonObject t : ofVendor("tips", vendor))
                    b.append("<li><a href=\"details.html?nId=").append(s(t, "nId")).append("\">")
                            .append(esc(s(t, "strTitle"))).append("</a></li>");
                return html("保养小贴士", "<ul>" + b + "</ul>");
            case "product/list.html":
                for (JsonObject t : ofVendor("products", vendor))
                    b.append("<li><a href=\"details.html?nId=").append(s(t, "nId")).append("&type=").append(s(t, "nType"))
                            .append("\"><img src=\"").append(esc(s(t, "strImgUrl"))).append("\" width=\"60\">")
                            .append(s(t, "nType").equals("1") ? "【新品】" : "【促销】").append(esc(s(t, "strName")))
                            .append("</a></li>");
                return html("产品与活动", "<ul>" + b + "</ul>");
            case "product/details.html": {
                JsonObject t = Api.find("products", "nId", r.get("nId"));
                return t == null ? null : html(s(t, "strName"), "<img src=\"" + esc(s(t, "strImgUrl"))
                        + "\" width=\"100%\"><p>" + esc(s(t, "strContent")) + "</p>");
            }
            case "book.html": {
                JsonObject ser = Api.find("series", "nId", r.get("nId"));
                return ser == null ? null : html(s(ser, "strSeries") + "-" + s(ser, "strType") + " 保养手册",
                        "<p>每行驶" + s(ser, "nMaintanceMileage") + "公里、每" + s(ser, "nMaintanceDayNum") + "天或每充电"
                                + s(ser, "nMaintanceCharge") + "次，请到维修站做一次保养。</p><p>标准续航" + s(ser, "nRange")
                                + "km，电压" + s(ser, "nVoltage") + "V，质保" + s(ser, "nWarrantyPeriod") + "个月。</p>");
            }
        }
        return null;
    }

    /** The list's items for this vendor (or every vendor), in their nOrder. */
    static List<JsonObject> ofVendor(String list, String vendor) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : Api.all(list))
            if (Api.ofVendor(o, vendor))
                l.add(o);
        l.sort(Comparator.comparingInt(t -> Api.i(t, "nOrder")));
        return l;
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** A small plain PNG for any image path (logos, scooter pictures, default heads). */
    static byte[] png(String path) {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics g = img.getGraphics();
        g.setColor(new Color(path.hashCode() & 0xffffff));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
