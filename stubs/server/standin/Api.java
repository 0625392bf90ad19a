// Stand-in for the scooter maker's server: its JSON API under /smartkey (users, scooters and
// commands, alarms, trips, tips, repair stations, insurance). Every answer is computed from the
// in-memory state and the request, in the field names the app's entity classes read.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Random;

final class Api {
    static JsonObject db;
    static final String TEST_TEL = "4000000000";
    static final String HOST = "http://smartkey.example/smartkey";
    static final String[] WARN = {"CSTX", "DDLTX", "XHTX", "DHTX", "DYJQBLBJ", "PZBJ", "WYBJ", "ZDBJ", "NBDCDYD",
            "DPDYDBJ", "JGBJ", "DDBJ", "CSBJ", "CLZDBJ", "STBJ", "CFBJ", "GYCDBJ", "CGBJ", "1119", "OneKeySwitch"};
    static final String[] WARN_TEXT = {"超速提醒", "低电量提醒", "熄火提醒", "启动提醒", "电源接触不良报警", "碰撞报警",
            "位移报警", "震动报警", "内部电池电压低", "电瓶电压低报警", "见光报警", "断电报警", "超速报警", "车轮转动报警",
            "锁头报警", "侧翻报警", "外部充电电压高报警", "磁感报警", "自动设防", "一键开关"};
    /** Theft alarms that arming (1107, also sent as "cancel alarm") silences. */
    static final List<String> THEFT = List.of("WYBJ", "ZDBJ", "JGBJ", "DDBJ", "CLZDBJ", "STBJ", "CGBJ");
    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final Random RND = new Random();

    /** Takes the seed as the new state; relative times (minutesAgo) become absolute ones. */
    static void load(JsonObject seed) {
        db = seed.deepCopy();
        put(db, "tokens", new JsonObject(), "commands", new JsonArray(), "uploads", new JsonArray());
        if (!db.has("codes"))
            db.add("codes", new JsonObject());
        for (JsonObject u : all("users"))
            if (!s(u, "token").isEmpty())
                put(db.getAsJsonObject("tokens"), s(u, "token"), s(u, "strPhone"));
        long now = System.currentTimeMillis() / 1000 * 1000;
        for (JsonObject c : all("scooters")) {
            if (c.has("pos"))
                put(c.getAsJsonObject("pos"), "time", now - i(c.getAsJsonObject("pos"), "minutesAgo") * 60000L);
            for (JsonElement e : c.has("trips") ? c.getAsJsonArray("trips") : new JsonArray()) {
                long start = now - i(e.getAsJsonObject(), "minutesAgo") * 60000L;
                put(e.getAsJsonObject(), "start", start, "end", start + i(e.getAsJsonObject(), "minutes") * 60000L);
            }
            JsonObject set = db.getAsJsonObject("warnDefaults").deepCopy();
            JsonObject own = c.has("settings") ? c.getAsJsonObject("settings") : new JsonObject();
            for (String k : own.keySet())
                if (!k.equals("items"))
                    set.add(k, own.get(k));
            if (own.has("items"))
                for (String k : own.getAsJsonObject("items").keySet())
                    set.getAsJsonObject("items").add(k, own.getAsJsonObject("items").get(k));
            for (String k : WARN)
                if (!set.getAsJsonObject("items").has(k))
                    set.getAsJsonObject("items").add(k, put(new JsonObject(), "Value", "", "Status", 1));
            c.add("settings", set);
            if (!c.has("alarms"))
                c.add("alarms", new JsonObject());
        }
    }

    static JsonObject handle(StandInServer.Req r) {
        String op = r.path.substring("/smartkey".length());
        switch (op) {
            case "/user/getVerifyCode": return verifyCode(r);
            case "/user/login": return login(r, false);
            case "/user/register": return login(r, true);
        }
        JsonObject me = find("users", "strPhone", s(db.getAsJsonObject("tokens"), r.get("token")));
        if (me == null)
            return resp(-100, 1, "登录已过期");
        String phone = r.get("strPhone").isEmpty() ? s(me, "strPhone") : r.get("strPhone");
        JsonObject car = find("scooters", "strIMEI", r.get("imei"));
        if (op.startsWith("/ecar/") && !op.matches("/ecar/(getEcar|lockEcar|unLockEcar|editEcarPlateNo)") && car == null)
            return fail(1, "设备不存在");
        switch (op) {
            case "/user/getUser": return getUser(r, me);
            case "/user/updateUser": return updateUser(r, phone);
            case "/user/updateUserHeadimg": return updateHead(r, phone);
            case "/user/getTheme": {
                JsonObject t = find("themes", "nVendor", vendor(r));
                return data(ok("ok"), t != null ? t : find("themes", "nVendor", s(db, "defaultVendor")));
            }
            case "/sys/update": {
                JsonObject o = ok("ok");
                db.getAsJsonObject("version").entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                return o;
            }
            case "/ecar/getEcar": return getEcar(r);
            case "/ecar/lockEcar": return bind(r, phone);
            case "/ecar/unLockEcar": {
                JsonObject c = find("scooters", "owner", phone);
                if (c == null)
                    return fail(1, "您还未绑定车辆");
                put(c, "owner", "");
                return ok("解除绑定成功");
            }
            case "/ecar/editEcarPlateNo": {
                JsonObject c = find("scooters", "strSN", r.get("strSN"));
                if (c == null)
                    return fail(1, "车架号不存在");
                if (r.get("strPlateNo").isEmpty())
                    return fail(2, "请输入车牌号");
                put(c, "strPlateNo", r.get("strPlateNo"));
                return ok("车牌号修改成功");
            }
            case "/ecar/getBaseInfo": {
                JsonObject o = ok("ok"), st = car.getAsJsonObject("state");
                for (String k : "RunStatus,Power,Engine,Show,Trunk,Control,Alertor,Battery,SetGuard".split(","))
                    put(o, k, i(st, k));
                return put(o, "TotalMileage", round1(total(car)), "TodayMileage", round1(today(car)[0]));
            }
            case "/ecar/getWarn": return warn(car);
            case "/ecar/getRunSum": {
                double[] t = today(car), a = sums(car, 0, Long.MAX_VALUE);
                return put(ok("ok"), "Endurance", endurance(car), "TotalMileage", round1(total(car)),
                        "TodayMileage", round1(t[0]), "HisAvgSpeed", round1(a[1] > 0 ? a[0] / a[1] : 0),
                        "TodayAvgSpeed", round1(t[1] > 0 ? t[0] / t[1] : 0), "HisMaxSpeed", round1(a[2]),
                        "TodayMaxSpeed", round1(t[2]), "ChargeCounter", i(car, "charges"));
            }
            case "/ecar/getLastInfo": return lastInfo(car);
            case "/ecar/getTravel": return travel(r, car);
            case "/ecar/getTrack": return track(r, car);
            case "/ecar/postSend": return send(r, car);
            case "/ecar/getWarnSetting": return warnSetting(car);
            case "/ecar/postSetting": {
                JsonObject set = car.getAsJsonObject("settings");
                for (String k : new String[]{"linkman_1", "linkman_2"})
                    if (!r.get(k).isEmpty() && !r.get(k).matches("1\\d{10}"))
                        return fail(2, "请输入合法的手机号");
                put(set, "linkman_1", r.get("linkman_1"), "linkman_2", r.get("linkman_2"), "ZJ", "1".equals(r.get("ZJ")) ? 1 : 0);
                return ok("设置成功");
            }
            case "/ecar/postWarnSetting": {
                JsonObject item = car.getAsJsonObject("settings").getAsJsonObject("items").getAsJsonObject(r.get("code"));
                if (item == null)
                    return fail(2, "未知的提醒类型");
                put(item, "Status", "1".equals(r.get("status")) ? 1 : 0);
                return ok("设置成功");
            }
            case "/tips/getTipList": return tips(r);
            case "/tips/getServiceSpotList": return stations(r, false);
            case "/tips/getServiceSpotByName": return stations(r, true);
            case "/insurance/getInsurance": return getInsurance(r);
            case "/insurance/receiveInsurance": return receiveInsurance(r);
            case "/insurance/getUserInsurance": {
                JsonObject p = find("policies", "strICCID", r.get("strICCID"));
                // the policies of this ICCID: none yet is an empty list
                return data(put(ok("ok"), "hasRight", "1"), p);
            }
            case "/insurance/insuranceStatus": {
                JsonObject p = find("policies", "strICCID", r.get("strICCID"));
                if (p == null)
                    return fail(1, "您还未领取保险");
                JsonObject k = find("claims", "nPolicyId", s(p, "nId"));
                // no case yet: an empty list, which the app reads as the "report" step
                return data(put(ok("ok"), "hasRight", "1"), k);
            }
            case "/insurance/loseCar": return loseCar(r);
            case "/insurance/removeReport": {
                JsonObject k = find("claims", "nPolicyId", r.get("nPolicyId"));
                if (k == null)
                    return fail(1, "没有可撤销的报案");
                if (i(k, "nStatus") == 4)
                    return fail(2, "保险公司已赔付，不能撤销报案");
                db.getAsJsonArray("claims").remove(k);
                return ok("取消报案成功");
            }
            case "/insurance/insuranceClaim": return claim(r);
        }
        return null;
    }

    // ---- user ----

    private static JsonObject verifyCode(StandInServer.Req r) {
        if (r.get("mobile").isEmpty())
            return fail(1, "请输入手机号码");
        String code = String.format("%06d", RND.nextInt(1000000));
        put(db.getAsJsonObject("codes"), r.get("mobile"), code);
        return put(ok("验证码已发送"), "verifyCode", code); // no SMS here: the code comes back in the answer
    }

    private static JsonObject login(StandInServer.Req r, boolean register) {
        String mobile = r.get("mobile");
        if (mobile.isEmpty() || r.get("vcode").isEmpty() || !r.get("vcode").equals(s(db.getAsJsonObject("codes"), mobile)))
            return fail(2, "验证码错误");
        JsonObject u = find("users", "strPhone", mobile);
        if (register && u != null)
            return resp(1, 1, "该手机号已注册");
        if (!register && u == null)
            return fail(3, "该手机号未注册，请先注册");
        if (u == null) {
            u = put(new JsonObject(), "nId", String.valueOf(maxId("users") + 1), "strPhone", mobile,
                    "strName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)), "nVendor", i(db, "defaultVendor"));
            db.getAsJsonArray("users").add(u);
        }
        put(u, "deviceId", r.get("deviceId"));
        String token = Long.toHexString(RND.nextLong() & Long.MAX_VALUE) + Long.toHexString(System.nanoTime());
        put(db.getAsJsonObject("tokens"), token, mobile);
        return data(put(ok(register ? "注册成功" : "登录成功"), "token", token), userEntity(u));
    }

    private static JsonObject getUser(StandInServer.Req r, JsonObject me) {
        JsonObject u = r.get("mobile").isEmpty() ? me : find("users", "strPhone", r.get("mobile"));
        return u == null ? fail(1, "用户不存在") : data(put(ok("ok"), "token", r.get("token")), userEntity(u));
    }

    /** One UserEntity: the user's own fields plus those of the bound scooter, its series and policy. */
    static JsonObject userEntity(JsonObject u) {
        JsonObject car = find("scooters", "owner", s(u, "strPhone"));
        JsonObject ser = car == null ? null : series(car);
        JsonObject m = ser != null ? ser : db.getAsJsonObject("maintenance");
        JsonObject pol = car == null ? null : find("policies", "strICCID", s(car, "strICCID"));
        JsonObject e = copy(new JsonObject(), u, "nId,strPhone,strName,strRealName,strIdentity,headImg,astrProvince,"
                + "astrCity,astrArea,strAddress,strProvince,strCity,strArea,strAgency,nGoldKey,strKind");
        copy(e, car, "strSN,strIMEI,strICCID,strPlateNo,strSeries,strType,nCarType,nOnlineDate");
        return put(e, "nVendor", car != null ? i(car, "nVendor") : i(u, "nVendor"), "nInsurance", pol != null ? 1 : 0,
                "nInsuranceStartDate", s(pol, "nStartDate"), "nWarrantyPeriod", s(ser, "nWarrantyPeriod"),
                "nMaintanceDayNum", i(m, "nMaintanceDayNum"), "nMaintanceMileage", i(m, "nMaintanceMileage"),
                "nMaintanceCharge", i(m, "nMaintanceCharge"), "strMaintanceBookUrl", ser == null ? "" : bookUrl(ser));
    }

    /** The profile form sends its region as strProvince/strCity/strArea; the app reads it back as astr*. */
    private static JsonObject updateUser(StandInServer.Req r, String phone) {
        JsonObject u = find("users", "strPhone", phone);
        if (u == null)
            return fail(1, "用户不存在");
        if (r.get("strName").isEmpty())
            return fail(2, "请输入昵称");
        put(u, "strName", r.get("strName"), "astrProvince", r.get("strProvince"), "astrCity", r.get("strCity"),
                "astrArea", r.get("strArea"), "strAddress", r.get("strAddress"));
        return ok("信息修改成功");
    }

    private static JsonObject updateHead(StandInServer.Req r, String phone) {
        JsonObject u = find("users", "strPhone", phone);
        if (u == null)
            return fail(1, "用户不存在");
        String url = store(r, "headimg", "head_" + s(u, "nId"));
        if (url == null)
            return fail(2, "请选择头像图片");
        put(u, "headImg", url);
        return put(ok("头像上传成功"), "headImg", url);
    }

    // ---- scooter ----

    private static JsonObject getEcar(StandInServer.Req r) {
        JsonObject c = find("scooters", "strSN", r.get("strSN"));
        if (c == null)
            return fail(1, "车架号不存在");
        JsonObject e = copy(new JsonObject(), c, "nId,strSN,strSeries,strType,nCarType,nCreateDate,nDeliveryDate,"
                + "nOnlineDate,strArea,strCity,strProvince,strIMEI,strICCID,nServiceEndDate,nICCIDDate,strAgency");
        for (String k : "nCheckDefend,nCheckUndefend,nCheckCommand,nCheckOneStart,nCheckAlarm".split(","))
            put(e, k, 1);
        return data(ok("ok"), put(e, "nVendor", i(c, "nVendor"), "nMileage", String.valueOf(round1(total(c))),
                "nChargeTimes", s(c, "charges"), "nStatus", s(c, "owner").isEmpty() ? "0" : "1",
                "strImageUrl", s(series(c), "strImageUrl"), "nCheckGPRS", i(c.getAsJsonObject("state"), "RunStatus") != 3 ? 1 : 0,
                "strOnlineProvince", s(c, "strProvince"), "strOnlineCity", s(c, "strCity"), "strOnlineArea", s(c, "strArea")));
    }

    /** Binds a free scooter; the empty profile fields the app sends along are not taken over. */
    private static JsonObject bind(StandInServer.Req r, String phone) {
        JsonObject c = find("scooters", "strSN", r.get("strSN"));
        JsonObject u = find("users", "strPhone", phone);
        if (c == null)
            return fail(1, "车架号不存在");
        if (u == null)
            return fail(4, "用户不存在");
        if (!s(c, "owner").isEmpty() && !s(c, "owner").equals(phone))
            return fail(2, "该车辆已被其他用户绑定");
        JsonObject old = find("scooters", "owner", phone);
        if (old != null && old != c)
            return fail(3, "您已绑定其他车辆，请先解除绑定");
        put(c, "owner", phone);
        for (String k : "strProvince,strCity,strArea,strName,strRealName,strIdentity,strAddress,strKind".split(","))
            if (!r.get(k).isEmpty())
                put(u, k, r.get(k));
        return ok("车辆绑定成功");
    }

    private static JsonObject warn(JsonObject c) {
        JsonObject o = ok("ok"), st = c.getAsJsonObject("state"), items = c.getAsJsonObject("settings").getAsJsonObject("items");
        int battery = i(st, "Battery");
        double speed = i(st, "RunStatus") == 1 ? d(c.getAsJsonObject("pos"), "speed") : 0;
        for (int k = 0; k < 18; k++) {
            String code = WARN[k], text = WARN_TEXT[k];
            int status = i(c.getAsJsonObject("alarms"), code);
            if (code.equals("DDLTX")) {
                status = battery <= i(items.getAsJsonObject(code), "Value") ? 1 : 0;
                text = "剩余电量" + battery + "%，预计续航" + endurance(c) + "km";
            } else if (code.equals("CSBJ")) {
                status = speed > i(items.getAsJsonObject("CSTX"), "Value") ? 1 : 0;
            }
            o.add(code, put(new JsonObject(), "Text", text, "Value", s(items.getAsJsonObject(code), "Value"), "Status", status));
        }
        return o;
    }

    private static JsonObject lastInfo(JsonObject c) {
        JsonObject pos = c.getAsJsonObject("pos");
        int run = i(c.getAsJsonObject("state"), "RunStatus");
        double lat = d(pos, "lat"), lng = d(pos, "lng");
        return put(ok("ok"), "IMEI", s(c, "strIMEI"), "Lat", lat, "Lng", lng, "BLat", lat, "BLng", lng,
                "Speed", run == 1 ? d(pos, "speed") : 0, "Dir", i(pos, "dir"), "RunStatus", run,
                "ComTime", pos == null ? "" : fmt(pos.get("time").getAsLong(), TIME), "Mileage", round1(total(c)),
                "Addr", addr(pos == null ? null : Web.nearest(lat, lng)));
    }

    private static JsonObject travel(StandInServer.Req r, JsonObject c) {
        long from = parse(r.get("starttime")), to = parse(r.get("endtime"));
        if (from < 0 || to < 0)
            return fail(2, "时间格式错误");
        List<JsonObject> trips = trips(c, from, to);
        trips.sort(Comparator.comparingLong((JsonObject t) -> t.get("start").getAsLong()).reversed());
        JsonArray data = new JsonArray();
        for (JsonObject t : trips) {
            JsonArray pts = t.getAsJsonArray("points");
            double[] a = point(pts, 0), b = point(pts, pts.size() - 1);
            data.add(put(new JsonObject(), "StartTime", fmt(t.get("start").getAsLong(), TIME),
                    "EndTime", fmt(t.get("end").getAsLong(), TIME), "SLat", a[0], "SLng", a[1], "SBLat", a[0], "SBLng", a[1],
                    "ELat", b[0], "ELng", b[1], "EBLat", b[0], "EBLng", b[1],
                    "SAddr", addr(Web.nearest(a[0], a[1])), "EAddr", addr(Web.nearest(b[0], b[1]))));
        }
        return put(ok("ok"), "data", data);
    }

    private static JsonObject track(StandInServer.Req r, JsonObject c) {
        long from = parse(r.get("starttime")), to = parse(r.get("endtime"));
        if (from < 0 || to < 0)
            return fail(2, "时间格式错误");
        JsonArray data = new JsonArray();
        for (JsonObject t : trips(c, 0, Long.MAX_VALUE)) {
            JsonArray pts = t.getAsJsonArray("points");
            long start = t.get("start").getAsLong(), step = (t.get("end").getAsLong() - start) / Math.max(1, pts.size() - 1);
            for (int k = 0; k < pts.size(); k++) {
                double[] p = point(pts, k);
                if (start + k * step >= from && start + k * step <= to)
                    data.add(put(new JsonObject(), "Id", data.size() + 1, "ComTime", fmt(start + k * step, "yyyy/MM/dd HH:mm:ss"),
                            "Lat", p[0], "Lng", p[1], "BLat", p[0], "BLng", p[1]));
            }
        }
        return put(ok("ok"), "data", data);
    }

    /** Commands to the scooter: recorded, and applied to the state the other calls report. */
    private static JsonObject send(StandInServer.Req r, JsonObject c) {
        String code = r.get("orderCode"), value = r.get("orderValue"), now = fmt(System.currentTimeMillis(), TIME);
        db.getAsJsonArray("commands").add(put(new JsonObject(), "imei", s(c, "strIMEI"), "orderCode", code,
                "orderValue", value, "time", now));
        JsonObject st = c.getAsJsonObject("state"), items = c.getAsJsonObject("settings").getAsJsonObject("items");
        if (code.matches("1119|1003|1116")) {
            if (!value.matches("\\d+"))
                return control(false, "参数错误");
            put(items.getAsJsonObject(code.equals("1119") ? "1119" : code.equals("1003") ? "CSTX" : "DDLTX"), "Value", value);
            return control(true, "设置成功");
        }
        if (!code.matches("1107|1108|1105|1047|1106|1115"))
            return control(false, "不支持的指令");
        if (i(st, "RunStatus") == 3)
            return control(false, "该车尚未上线");
        switch (code) {
            case "1107":
                put(st, "SetGuard", 1, "Engine", 0, "Alertor", 0, "RunStatus", 2);
                THEFT.forEach(k -> put(c.getAsJsonObject("alarms"), k, 0));
                return control(true, "设防成功");
            case "1108":
                put(st, "SetGuard", 0, "Alertor", 0);
                return control(true, "撤防成功");
            case "1105":
                put(st, "SetGuard", 0, "Power", 1, "Engine", 1, "RunStatus", 1);
                return control(true, "启动成功");
            case "1047":
                put(st, "Alertor", 1);
                return control(true, "寻车指令已发送");
            case "1106":
                put(st, "Trunk", 1);
                return control(true, "坐桶已打开");
            default:
                put(c, "calibrated", now);
                return control(true, "水平校准成功");
        }
    }

    private static JsonObject control(boolean success, String msg) {
        return put(ok(msg), "IsSuccess", success, "Msg", msg);
    }

    private static JsonObject warnSetting(JsonObject c) {
        JsonObject set = c.getAsJsonObject("settings"), data = new JsonObject();
        for (int k = 0; k < WARN.length; k++) { // the auto-lock entry goes out under its order code "1119"
            JsonObject item = set.getAsJsonObject("items").getAsJsonObject(WARN[k]);
            data.add(WARN[k], put(new JsonObject(), "Text", WARN_TEXT[k], "Value", s(item, "Value"), "Status", i(item, "Status")));
        }
        return put(ok("ok"), "id", i(c, "nId"), "imei", s(c, "strIMEI"), "linkman_1", s(set, "linkman_1"),
                "linkman_2", s(set, "linkman_2"), "ZJ", i(set, "ZJ"), "data", data);
    }

    // ---- tips and stations ----

    /** StartNum is the first index, EndNum the count (the app's getTips(start, count)). */
    private static JsonObject tips(StandInServer.Req r) {
        List<JsonObject> list = Web.ofVendor("tips", vendor(r));
        int start = (int) num(r.get("StartNum")), end = Math.min(list.size(), start + (int) num(r.get("EndNum")));
        JsonArray data = new JsonArray();
        for (int k = Math.max(0, start); k < end; k++)
            data.add(put(list.get(k).deepCopy(), "strDetailUrl", HOST + "/web/tips/details.html?nId=" + s(list.get(k), "nId")));
        return put(ok("ok"), "data", data);
    }

    /** By name: name or address contains ServiceName; list: stations in strCity. Nearest to nLat/nLng first. */
    private static JsonObject stations(StandInServer.Req r, boolean byName) {
        String key = r.get("ServiceName"), city = r.get("strCity");
        double lat = num(r.get("nLat")), lng = num(r.get("nLng"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject st : all("stations"))
            if (ofVendor(st, vendor(r)) && (byName ? s(st, "strName").contains(key) || s(st, "strAddress").contains(key)
                    : city.isEmpty() || s(st, "strCity").equals(city)))
                found.add(st);
        found.sort(Comparator.comparingDouble(st -> Web.km(lat, lng, d(st, "nLat"), d(st, "nLng"))));
        JsonArray data = new JsonArray();
        found.forEach(data::add);
        return put(ok("ok"), "hasRight", "1", "data", data);
    }

    // ---- insurance ----

    private static JsonObject getInsurance(StandInServer.Req r) {
        JsonArray data = new JsonArray();
        for (JsonObject ser : all("series"))
            if (s(ser, "strSeries").equals(r.get("strSeries")) && s(ser, "strType").equals(r.get("strType"))
                    && (r.get("nVendor").isEmpty() || s(ser, "nVendor").equals(r.get("nVendor")))) {
                JsonObject x = put(ser.deepCopy(), "strMaintanceBookUrl", bookUrl(ser));
                x.remove("nRange");
                data.add(x);
            }
        return data.size() == 0 ? fail(1, "该车型暂无可领取的保险") : put(ok("ok"), "hasRight", "1", "data", data);
    }

    private static JsonObject receiveInsurance(StandInServer.Req r) {
        if (TEST_TEL.equals(r.get("strPhone")))
            return fail(2, "您使用的是测试账号，不能领取保险");
        JsonObject c = find("scooters", "strSN", r.get("strSN"));
        if (c == null)
            return fail(1, "车架号不存在");
        if (!s(c, "owner").equals(r.get("strPhone")))
            return fail(3, "该车辆未绑定到您的账号");
        if (r.get("strName").isEmpty() || r.get("strIdentity").isEmpty())
            return fail(5, "请输入姓名和身份证号");
        if (find("policies", "strICCID", s(c, "strICCID")) != null)
            return fail(4, "该车辆已领取过保险");
        JsonObject ser = series(c);
        Calendar cal = Calendar.getInstance();
        String plate = r.get("strPlateNo"), start = fmt(cal.getTimeInMillis(), "yyyyMMdd");
        cal.add(Calendar.MONTH, num(r.get("nums")) > 0 ? (int) num(r.get("nums")) : 12);
        db.getAsJsonArray("policies").add(put(copy(new JsonObject(), c, "strType,strSeries,strSN,strICCID"),
                "nId", maxId("policies") + 1, "strPlateNo", plate.isEmpty() || plate.equals("未设置") ? s(c, "strPlateNo") : plate,
                "nPremium", s(ser, "nInsurancePremium1"), "nAmount", s(ser, "nInsuranceAmount1"),
                "nStartDate", Integer.parseInt(start), "nEndDate", Integer.parseInt(fmt(cal.getTimeInMillis(), "yyyyMMdd")),
                "strName", r.get("strName"), "strIdentity", r.get("strIdentity"), "strPhone", r.get("strPhone"), "strRemark", ""));
        put(find("users", "strPhone", r.get("strPhone")), "strRealName", r.get("strName"), "strIdentity", r.get("strIdentity"));
        return ok("领取保险成功");
    }

    /** A report opens a case in status 1 (wait); a status-2 case (report again) is reopened. */
    private static JsonObject loseCar(StandInServer.Req r) {
        JsonObject p = find("policies", "nId", r.get("nPolicyId"));
        if (p == null)
            return fail(1, "保单不存在");
        JsonObject k = find("claims", "nPolicyId", s(p, "nId"));
        if (k != null && i(k, "nStatus") != 2)
            return fail(2, "该保单已报案");
        if (r.get("strAcceptOrder").isEmpty())
            return fail(3, "请输入派出所报案受理号");
        if (k == null)
            db.getAsJsonArray("claims").add(k = put(new JsonObject(), "nId", String.valueOf(maxId("claims") + 1)));
        String now = fmt(System.currentTimeMillis(), "yyyyMMddHHmmss"), id = "case_" + s(k, "nId");
        copy(k, p, "strSN,strICCID");
        put(k, "nPolicyId", s(p, "nId"), "nStatus", 1, "nUpdateTime", now,
                "nReportTime", r.get("nReportTime").isEmpty() ? now : r.get("nReportTime"),
                "nAcceptTime", r.get("nAcceptTime").isEmpty() ? now : r.get("nAcceptTime"),
                "strRealName", r.get("strRealName").isEmpty() ? s(p, "strName") : r.get("strRealName"),
                "strAcceptOrder", r.get("strAcceptOrder"), "strAcceptOrderImageUrl", store(r, "AcceptOrderImage", id + "_order"),
                "strIdentityImageFrontUrl", store(r, "IdentityImageFront", id + "_id1"),
                "strIdentityImageBackUrl", store(r, "IdentityImageBack", id + "_id2"), "nNotified", 0, "strRemark", "");
        return ok("报案成功");
    }

    /** Claim papers move a waiting (1) or rejected (5) case to examination (3). */
    private static JsonObject claim(StandInServer.Req r) {
        JsonObject k = find("claims", "nPolicyId", r.get("nPolicyId"));
        if (k == null)
            return fail(1, "没有找到报案信息");
        if (i(k, "nStatus") != 1 && i(k, "nStatus") != 5)
            return fail(2, "当前状态不能提交理赔资料");
        if (r.get("strBank").isEmpty() || r.get("strBankCard").isEmpty())
            return fail(3, "请输入银行开户行和银行卡号");
        String id = "case_" + s(k, "nId");
        put(k, "strRealName", r.get("strRealName").isEmpty() ? s(k, "strRealName") : r.get("strRealName"),
                "strBank", r.get("strBank"), "strBankCard", r.get("strBankCard"),
                "strCaseClosedImageBackUrl", store(r, "CaseClosedImageBack", id + "_proof"),
                "strBankCardImageFrontUrl", store(r, "BankCardImageFront", id + "_card1"),
                "strBankCardImageBackUrl", store(r, "BankCardImageBack", id + "_card2"),
                "nStatus", 3, "nUpdateTime", fmt(System.currentTimeMillis(), "yyyyMMddHHmmss"));
        return ok("资料上传成功，请等待审核");
    }

    // ---- helpers ----

    static JsonObject resp(int status, int code, String msg) {
        return put(new JsonObject(), "status", status, "code", code, "msg", msg);
    }

    static JsonObject ok(String msg) {
        return resp(1, 0, msg);
    }

    static JsonObject fail(int code, String msg) {
        return resp(0, code, msg);
    }

    private static JsonObject data(JsonObject o, JsonObject item) {
        JsonArray a = new JsonArray();
        if (item != null)
            a.add(item);
        return put(o, "data", a);
    }

    /** Sets key/value pairs; a null value leaves its key out. */
    static JsonObject put(JsonObject o, Object... kv) {
        for (int k = 0; k < kv.length; k += 2) {
            String key = (String) kv[k];
            Object v = kv[k + 1];
            if (v instanceof JsonElement)
                o.add(key, (JsonElement) v);
            else if (v instanceof Number)
                o.addProperty(key, (Number) v);
            else if (v instanceof Boolean)
                o.addProperty(key, (Boolean) v);
            else if (v != null)
                o.addProperty(key, v.toString());
        }
        return o;
    }

    /** Copies the listed fields as strings ("" when the source or field is absent). */
    private static JsonObject copy(JsonObject to, JsonObject from, String keys) {
        for (String k : keys.split(","))
            to.addProperty(k, s(from, k));
        return to;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static double d(JsonObject o, String k) {
        return num(s(o, k));
    }

    static double num(String v) {
        try {
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static List<JsonObject> all(String list) {
        List<JsonObject> l = new ArrayList<>();
        db.getAsJsonArray(list).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    /** The last (newest) item whose field equals value, or null. */
    static JsonObject find(String list, String field, String value) {
        JsonObject hit = null;
        for (JsonObject o : all(list))
            if (!value.isEmpty() && s(o, field).equals(value))
                hit = o;
        return hit;
    }

    private static long maxId(String list) {
        long max = 0;
        for (JsonObject o : all(list))
            max = Math.max(max, (long) d(o, "nId"));
        return max;
    }

    static String vendor(StandInServer.Req r) {
        return r.get("nVendor").isEmpty() ? s(db, "defaultVendor") : r.get("nVendor");
    }

    /** An item made for this vendor, or for every vendor (marked with the default vendor). */
    static boolean ofVendor(JsonObject o, String vendor) {
        return s(o, "nVendor").equals(vendor) || s(o, "nVendor").equals(s(db, "defaultVendor"));
    }

    static JsonObject series(JsonObject car) {
        for (JsonObject ser : all("series"))
            if (s(ser, "strSeries").equals(s(car, "strSeries")) && s(ser, "strType").equals(s(car, "strType")))
                return ser;
        return null;
    }

    static String bookUrl(JsonObject ser) {
        return HOST + "/web/book.html?nId=" + s(ser, "nId");
    }

    /** Keeps an uploaded file part and returns its URL, or null when the part is absent. */
    private static String store(StandInServer.Req r, String field, String name) {
        byte[] b = r.files.get(field);
        if (b == null)
            return null;
        String file = name + "_" + (db.getAsJsonArray("uploads").size() + 1) + ".jpg";
        StandInServer.uploads.put(file, b);
        db.getAsJsonArray("uploads").add(put(new JsonObject(), "field", field, "file", file, "size", b.length));
        return HOST + "/upload/" + file;
    }

    private static JsonObject addr(JsonObject place) {
        return put(new JsonObject(), "Province", s(place, "province"), "City", s(place, "city"),
                "District", s(place, "district"), "Detail", place == null ? "" : Web.address(place));
    }

    private static double[] point(JsonArray pts, int k) {
        JsonArray p = pts.get(k).getAsJsonArray();
        return new double[]{p.get(0).getAsDouble(), p.get(1).getAsDouble()};
    }

    private static List<JsonObject> trips(JsonObject c, long from, long to) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : c.has("trips") ? c.getAsJsonArray("trips") : new JsonArray())
            if (e.getAsJsonObject().get("start").getAsLong() >= from && e.getAsJsonObject().get("start").getAsLong() <= to)
                l.add(e.getAsJsonObject());
        return l;
    }

    /** Distance (km), riding time (h) and top speed (km/h) of the trips starting in [from, to]. */
    private static double[] sums(JsonObject c, long from, long to) {
        double[] sum = new double[3];
        for (JsonObject t : trips(c, from, to)) {
            JsonArray pts = t.getAsJsonArray("points");
            double hours = (t.get("end").getAsLong() - t.get("start").getAsLong()) / 3600000.0;
            for (int k = 1; k < pts.size(); k++) {
                double[] a = point(pts, k - 1), b = point(pts, k);
                double km = Web.km(a[0], a[1], b[0], b[1]);
                sum[0] += km;
                sum[2] = Math.max(sum[2], km * (pts.size() - 1) / hours);
            }
            sum[1] += hours;
        }
        return sum;
    }

    private static double[] today(JsonObject c) {
        Calendar cal = Calendar.getInstance();
        cal.set(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        return sums(c, cal.getTimeInMillis() / 1000 * 1000, Long.MAX_VALUE);
    }

    private static double total(JsonObject c) {
        return d(c, "baseMileage") + sums(c, 0, Long.MAX_VALUE)[0];
    }

    private static int endurance(JsonObject c) {
        return (int) Math.round(i(c.getAsJsonObject("state"), "Battery") * d(series(c), "nRange") / 100);
    }

    private static double round1(double v) {
        return Math.round(v * 10) / 10.0;
    }

    static String fmt(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    private static long parse(String s) {
        try {
            return new SimpleDateFormat(TIME).parse(s.replace('/', '-')).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
