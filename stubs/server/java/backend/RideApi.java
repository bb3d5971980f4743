// Stand-in for the app's backend: map, vehicle, ride order, return, order payment and helmet endpoints.
package backend;

import backend.State.*;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

import static backend.BackendServer.*;
import static backend.State.*;

/**
 * Vehicles are the machines the server commands: each command (unlock, lock, ring, ...) is
 * appended to {@code state.commands}, e.g. "unlock 310000001".
 */
final class RideApi {

    // judge-area results: 0 at a parking point, 3 off a parking point (move fee), 1 outside the service area (dispatch fee), 7 no-parking zone,
    // 4 at a parking point with road studs that the phone's scan did not hear (pedal not over the marking; move fee)
    static final int AREA_OK = 0, AREA_OUTSIDE = 1, AREA_OFF_PARKING = 3, AREA_NO_PARKING = 7, AREA_STUD = 4;

    private final State st;

    private RideApi(State st) { this.st = st; }

    static void register(BackendServer s) {
        RideApi a = new RideApi(s.state);
        // map
        s.route("/electrombile/nearbyBikeList", false, a::nearbyVehicles);
        s.route("/positionInfo/getParkElectrombileList", false, a::nearbyVehicles);
        s.route("/electrombile/nearByVehicleDetail", false, a::vehicleDetail);
        s.route("/positionInfo/userTerminalNearPark", false, r -> a.areas("parkings", r));
        s.route("/positionInfo/userTerminalVehicleNearPark", false, r -> a.areas("parkings", r));
        s.route("/positionInfo/getPositionList", false, r -> a.areas("parkings", r));
        s.route("/positionInfo/getPositionListByElectronicCar", false, r -> a.areas("parkings", r));
        s.route("/positionInfo/userTerminalNearNoPark", false, r -> a.areas("noParkings", r));
        s.route("/positionInfo/userTerminalVehicleNearNoPark", false, r -> a.areas("noParkings", r));
        s.route("/electrombile/queryOperationalStatus", false, r -> a.st.inService(r.d("lat"), r.d("lng")));
        s.route("/hint/findByElectrombileIdOrLatLng", false, r -> a.pricingRules());
        s.route("/electrombile/verificationDistance", false, a::verifyDistance);
        // unlock
        s.route("/electrombile/electrombileIsNormal", true, a::scan);
        s.route("/order/open", true, a::open);
        s.route("/order/openStatus", true, a::openStatus);
        s.route("/order/judgeRiding", true, r -> a.orderData(a.own(r.acc, r.s("orderId"))));
        s.route("/order/customerRideOrderInfo", true, a::currentOrder);
        // riding
        s.route("/order/electrombileLockTemp", true, r -> a.tempLock(r, true));
        s.route("/order/electrombileLockTempOpen", true, r -> a.tempLock(r, false));
        s.route("/positionInfo/ringBell", true, r -> a.command("ring", a.vehicle(r.s("electrombileNumber"))) != null);
        s.route("/order/immediatelyLocation", true, a::locate);
        s.route("/positionInfo/getCheckRidingRedis", true, a::ridingCheck);
        s.route("/positionInfo/comeBackOperate", true, a::powerOn);
        s.route("/positionInfo/endRentalExceedTime", true, r -> a.own(r.acc, r.s("orderId").isEmpty() ? r.s("orderNumber") : r.s("orderId")) != null);
        // return
        s.route("/order/finish/finishAreaCheck", true, a::judgeArea);
        s.route("/order/finish/finishAreaCheckAICamera", true, a::judgeArea);
        s.route("/order/finish/userFinishOrder", true, a::close);
        s.route("/order/finish/getOneClickReturnCar", true, a::oneClickReturn);
        s.route("/electrombile/carReturnCreate", true, a::photoReturn);
        // order payment and trips
        s.route("/order/noPayOrder", true, a::unpaidOrder);
        s.route("/order/finish/unPaidToPay", true, r -> a.noPayBean(a.own(r.acc, r.s("orderId")), r.acc));
        s.route("/order/finish/balancePay", true, r -> a.payOrder(r, 1));
        s.route("/order/finish/fuiouWxAppPay", true, r -> a.payOrder(r, 2));
        s.route("/order/finish/fuiouAliAppPay", true, r -> a.payOrder(r, 3));
        s.route("/order/finish/getAfterPayOrder", true, r -> a.afterPay(a.own(r.acc, r.s("orderId")), r.acc));
        s.route("/order/queryListPage", true, a::trips);
        s.route("/order/findById", true, r -> a.tripDetails(a.own(r.acc, r.s("id")), r.acc));
        // helmet
        s.route("/electrombile/queryHelmetLock", false, r -> a.st.data.get("helmetGuide"));
        s.route("/electrombile/helmet/queryHelmetLockStatus", true, r -> a.helmetStatus(a.vehicle(r.s("electrombileNumber"))));
        s.route("/electrombile/helmetCreate", true, a::helmetReport);
        s.route("/order/helmet/openHelmetOrder", true, a::openHelmetOrder);
        s.route("/order/helmet/getOpenHelmetCreateOrder", true, a::helmetOrder);
        s.route("/order/helmet/openVehicle", true, a::openVehicle);
        s.route("/order/helmet/closeHelmetEndOrder", true, a::cancelHelmetOrder);
        s.route("/order/helmet/balancePayHelmet", true, r -> a.payHelmet(r.acc, 1));
        s.route("/order/helmet/fuiouWxAppPayHelmet", true, r -> a.payHelmet(r.acc, 2));
        s.route("/order/helmet/fuiouAliAppPayHelmet", true, r -> a.payHelmet(r.acc, 3));
        s.route("/rechargeBalance/onlinePayHelmet", true, r -> m("fuioupayAppResp", a.payHelmet(r.acc, r.i("payChannel") == 0 ? 2 : 3)));
    }

    // ---- lookups -----------------------------------------------------------------------------

    Vehicle vehicle(String number) {
        Vehicle v = st.vehicles.get(number);
        if (v == null) throw new Fail("车辆不存在，请核对车辆编号");
        return v;
    }

    /** An order of the account, by id or order number. */
    Order own(Account a, String key) {
        for (Order o : st.orders.values()) {
            if (o.customer == a.id && (key.equals("" + o.id) || key.equals(o.number))) return o;
        }
        throw new Fail("订单不存在");
    }

    /** The account's ride in progress, by vehicle number, order id or number ("" = any). */
    Order riding(Account a, String key) {
        for (Order o : st.orders.values()) {
            if (o.customer == a.id && o.status == 0 && (key.isEmpty() || key.equals(o.vehicle) || key.equals("" + o.id) || key.equals(o.number))) return o;
        }
        throw new Fail("当前没有骑行中的订单");
    }

    Vehicle command(String what, Vehicle v) {
        st.commands.add(what + " " + v.number);
        return v;
    }

    /** The phone position when the app sent one, else the vehicle's own. */
    static double[] position(Req r, Vehicle v) {
        double lat = r.d("phoneLat"), lng = r.d("phoneLng");
        return lat != 0 && lng != 0 ? new double[]{lat, lng} : new double[]{v.lat, v.lng};
    }

    static String statusName(int status) {
        return status == -2 ? "开锁中" : status == 0 ? "骑行中" : status == 2 ? "待支付" : "已完成";
    }

    static String channelName(int channel) { return new String[]{"无需支付", "余额支付", "微信支付", "支付宝支付"}[channel]; }

    // ---- map ---------------------------------------------------------------------------------

    Object nearbyVehicles(Req r) {
        double lat = r.d("lat"), lng = r.d("lng"), radius = r.d("radius") > 0 ? r.d("radius") : r.d("meter") > 0 ? r.d("meter") : 1000;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Vehicle v : st.vehicles.values()) {
            double d = State.distance(lat, lng, v.lat, v.lng);
            if (v.orderId != null || d > radius) continue;
            list.add(m("electrombileId", v.id, "electrombileNumber", v.number, "latitude", v.lat, "longitude", v.lng,
                    "colourType", v.electric >= 50 ? 1 : v.electric >= 20 ? 2 : 3, "residueEndurance", v.endurance, "distance", Math.round(d)));
        }
        list.sort((x, y) -> Long.compare((long) x.get("distance"), (long) y.get("distance")));
        return list;
    }

    Object vehicleDetail(Req r) {
        for (Vehicle v : st.vehicles.values()) {
            if (("" + v.id).equals(r.s("electrombileId")) || v.number.equals(r.s("electrombileId"))) {
                return m("electrombileNumber", v.number, "modelName", v.model, "normBillingContent", pricingText(), "residueEndurance", v.endurance);
            }
        }
        throw new Fail("车辆不存在");
    }

    /** Areas of a data.json list near lat/lng (or near the named vehicle) within meter (default 1000). */
    Object areas(String list, Req r) {
        double lat = r.d("lat"), lng = r.d("lng");
        String number = r.s("electrombileNumber").isEmpty() ? r.s("vehicleNumber") : r.s("electrombileNumber");
        if ((lat == 0 || lng == 0) && !number.isEmpty()) return areasNear(list, vehicle(number).lat, vehicle(number).lng, r.d("meter"));
        return areasNear(list, lat, lng, r.d("meter"));
    }

    List<Object> areasNear(String list, double lat, double lng, double meter) {
        if (meter <= 0) meter = 1000;
        List<Object> out = new ArrayList<>();
        for (JsonElement e : st.data.getAsJsonArray(list)) {
            JsonObject area = e.getAsJsonObject();
            JsonArray c = area.getAsJsonArray("center");
            double clat = c.get(0).getAsDouble(), clng = c.get(1).getAsDouble(), d = State.distance(lat, lng, clat, clng);
            double radius = area.has("radius") ? area.get("radius").getAsDouble() : 0;
            if (d > meter + radius) continue;
            List<Object> points = new ArrayList<>();
            if (area.has("radius")) {
                for (int i = 0; i < 16; i++) {
                    double t = Math.PI * i / 8;
                    points.add(m("lat", clat + radius / 111320 * Math.cos(t), "lng", clng + radius / (111320 * Math.cos(Math.toRadians(clat))) * Math.sin(t)));
                }
            } else {
                for (JsonElement p : area.getAsJsonArray("points")) {
                    points.add(m("lat", p.getAsJsonArray().get(0).getAsDouble(), "lng", p.getAsJsonArray().get(1).getAsDouble()));
                }
            }
            int id = area.get("id").getAsInt();
            out.add(m("id", id, "positionTypeId", id, "positionName", area.get("name").getAsString(),
                    "centerPark", m("lat", clat, "lng", clng), "actualRegionModelList", points,
                    "radius", area.has("radius") ? radius : null, "distance", Math.round(d)));
        }
        return out;
    }

    String pricingText() {
        JsonObject p = st.pricing();
        return "起步价" + p.get("basicPrice").getAsDouble() + "元/" + p.get("basicUnitPriceTime").getAsInt() + "分钟（"
                + p.get("basicTime").getAsInt() + "分钟内），之后每" + p.get("cumulativeTme").getAsInt() + "分钟"
                + p.get("cumulativePrice").getAsDouble() + "元；骑行" + p.get("freeTime").getAsInt() / 60 + "分钟内免费";
    }

    Object pricingRules() {
        JsonObject p = st.pricing();
        return m("moveFare", p.get("moveFare").getAsDouble(), "dispatch", p.get("dispatch").getAsDouble(), "content", pricingText(),
                "maxAmountContent", "单笔订单骑行费最高" + p.get("maxLimitAmount").getAsString() + "元",
                "rideTime", p.get("basicTime").getAsInt(), "autoLockRentalInterimLock", "" + (int) st.rule("tempLockMinutes"));
    }

    Object verifyDistance(Req r) {
        Vehicle v = vehicle(r.s("electrombileNumber"));
        if (r.d("lat") == 0 || r.d("lng") == 0) return false;
        return State.distance(r.d("lat"), r.d("lng"), v.lat, v.lng) <= st.rule("unlockDistance");
    }

    // ---- unlock ------------------------------------------------------------------------------

    /** Refuses a ride with the given code when the account or the vehicle cannot start one. */
    void checkRide(Account a, Vehicle v, String code) {
        if (v == null) throw new Fail(code, "车辆不存在，请核对车辆编号");
        if (a.realNameStatus != 1) throw new Fail(code, "请先完成实名认证");
        Order o = st.openOrder(a);
        if (o != null) throw new Fail(code, o.status == 2 ? "您有未支付的订单，请先支付" : "您有进行中的订单");
        if (a.helmetDebt > 0) throw new Fail(code, "您有未支付的头盔费用，请先支付");
        if (v.orderId != null) throw new Fail(code, "车辆使用中，请换一辆车");
        if (v.endurance < st.rule("minEndurance")) throw new Fail(code, "车辆电量不足，请换一辆车");
        if (!st.inService(v.lat, v.lng)) throw new Fail(code, "车辆不在运营区域内");
        double min = st.rule("minBalance");
        if (min > 0 && a.balance + a.give < min) throw new Fail(code, "余额不足" + min + "元，请先充值");
    }

    Object scan(Req r) {
        Account a = r.acc;
        Vehicle v = st.vehicles.get(r.s("deviceNo"));
        checkRide(a, v, "1001");
        return m("electrombileId", v.id, "electrombileNumber", v.number, "behindSix", v.number.substring(v.number.length() - 6),
                "modelName", v.model, "residueEndurance", v.endurance, "residueElectric", v.electric, "content", v.locked ? "已锁车" : "未锁车",
                "backWheelLock", v.helmet ? 0 : 1, "rideOrderSet", v.helmet ? 1 : 0, "faceDiscernStatus", st.faceRequired ? 1 : 0,
                "faceProtocolStatus", a.faceProtocolStatus, "helmetLockTime", (int) st.rule("helmetLockTime"), "helmetMoneyPay", a.helmetDebt,
                "unpaidHelmet", a.helmetDebt > 0 ? "是" : "否", "rideBalance", money(a.balance + a.give), "dispatchMoney", a.dispatchMoney,
                "rfidGuide", true);
    }

    Order newOrder(Account a, Vehicle v, int status) {
        Order o = new Order();
        o.id = st.newId();
        o.number = "R" + fmt(st.now(), "yyyyMMddHHmmss") + o.id;
        o.customer = a.id;
        o.vehicle = v.number;
        o.status = status;
        o.startTime = st.now();
        o.track.add(new double[]{v.lat, v.lng});
        st.orders.put(o.id, o);
        v.orderId = o.id;
        return o;
    }

    Object open(Req r) {
        Vehicle v = st.vehicles.get(r.s("deviceNo"));
        checkRide(r.acc, v, "1");
        newOrder(r.acc, v, 0);
        v.locked = false;
        return command("unlock", v) != null;
    }

    Object openStatus(Req r) {
        for (Order o : st.orders.values()) {
            if (o.customer == r.acc.id && o.status == 0 && o.vehicle.equals(r.s("deviceNo"))) return orderData(o);
        }
        return null;
    }

    Map<String, Object> orderData(Order o) {
        Vehicle v = st.vehicles.get(o.vehicle);
        JsonObject charge = st.pricing().deepCopy();
        charge.add("gradientList", new JsonArray());
        charge.addProperty("content", pricingText());
        charge.addProperty("id", 1);
        return m("orderId", o.id, "orderNumber", o.number, "electrombileNumber", o.vehicle, "startTime", fmt(o.startTime),
                "endTime", o.endTime > 0 ? fmt(o.endTime) : null, "status", desc(o.status, statusName(o.status)),
                "chargeParamRespVO", charge, "moveFare", st.pricing().get("moveFare").getAsDouble(),
                "dispatchFee", st.pricing().get("dispatch").getAsDouble(), "residueEndurance", v.endurance,
                "isLockTemp", o.tempLocked ? "1" : "0", "interimWarnAutoLockTime", "" + (int) st.rule("tempLockMinutes"),
                "isUseHelmet", v.helmet ? 1 : 0, "helmetCost", st.rule("helmetFee"), "helmetMoneyPay", o.helmetMoneyPay,
                "manageRegionId", 1, "equipmentImel", v.imei, "bluetoothSecretKey", v.bleKey);
    }

    Object currentOrder(Req r) {
        Order o = st.openOrder(r.acc);
        return o == null ? m("orderId", 0) : m("orderId", o.id, "orderNumber", o.number, "electrombileNumber", o.vehicle, "orderStatus", desc(o.status, statusName(o.status)));
    }

    // ---- riding ------------------------------------------------------------------------------

    Object tempLock(Req r, boolean lock) {
        Order o = riding(r.acc, r.s("deviceNo"));
        if (o.tempLocked == lock) throw new Fail(lock ? "车辆已临时锁车" : "车辆未临时锁车");
        o.tempLocked = lock;
        Vehicle v = st.vehicles.get(o.vehicle);
        v.locked = lock;
        command(lock ? "lock-temp" : "unlock", v);
        return true;
    }

    Object locate(Req r) {
        Vehicle v = command("locate", vehicle(r.s("deviceNo")));
        return m("electrombileNumber", v.number, "lat", v.lat, "lng", v.lng);
    }

    double currentFee(Order o) { return st.rideFee((st.now() - o.startTime) / 1000); }

    Object ridingCheck(Req r) {
        Order o = riding(r.acc, r.s("ridingCode"));
        Vehicle v = st.vehicles.get(o.vehicle);
        boolean inOperate = st.inService(v.lat, v.lng), forbidden = st.areaAt("noParkings", v.lat, v.lng) != null;
        double owed = currentFee(o) - r.acc.balance - r.acc.give;
        int all = (int) st.rule("comeBackTimes");
        return m("popUp", !inOperate || forbidden, "inOperate", inOperate, "inForbidden", forbidden, "overdraft", owed > 0,
                "overdraftAmount", "" + money(Math.max(0, owed)), "rentalTime", (int) ((st.now() - o.startTime) / 60000),
                "lockTime", (int) st.rule("tempLockMinutes"), "endTime", o.powerUntil, "bulletBoxType", !inOperate ? 1 : forbidden ? 2 : 0,
                "comeBackOperateTimes", Math.max(0, all - o.comeBackUsed), "comeBackOperateAllTimes", all,
                "topUpDispatchFee", st.pricing().get("dispatch").getAsDouble(), "remainMileageShow", v.endurance + "km",
                "oneClickReturnCar", true);
    }

    /** Temporary power-on outside the service area so the rider can come back; limited per ride. */
    Object powerOn(Req r) {
        Order o = riding(r.acc, r.s("deviceNo"));
        Vehicle v = st.vehicles.get(o.vehicle);
        int all = (int) st.rule("comeBackTimes");
        if (o.comeBackUsed >= all) throw new Fail("-1", "临时通电次数已用完");
        if (st.inService(v.lat, v.lng)) throw new Fail("车辆在运营区域内，无需临时通电");
        o.comeBackUsed++;
        o.powerUntil = st.now() + (long) st.rule("comeBackMinutes") * 60000;
        v.locked = false;
        command("power-on", v);
        return m("endTime", o.powerUntil, "comeBackOperateTimes", all - o.comeBackUsed, "comeBackOperateAllTimes", all);
    }

    // ---- return ------------------------------------------------------------------------------

    int areaCode(double lat, double lng) {
        if (st.areaAt("noParkings", lat, lng) != null) return AREA_NO_PARKING;
        if (!st.inService(lat, lng)) return AREA_OUTSIDE;
        return st.areaAt("parkings", lat, lng) != null ? AREA_OK : AREA_OFF_PARKING;
    }

    Map<String, Object> judge(Order o, double lat, double lng) {
        return judge(o, lat, lng, areaCode(lat, lng));
    }

    Map<String, Object> judge(Order o, double lat, double lng, int code) {
        JsonObject park = st.areaAt("parkings", lat, lng);
        String text = code == AREA_OK ? "已在停车点内，可以还车" : code == AREA_NO_PARKING ? "禁停区内不能还车"
                : code == AREA_OUTSIDE ? "运营区域外还车将收取调度费" : code == AREA_STUD ? "未对齐地面停车标记"
                : "不在停车点内还车将收取挪车费";
        double fee = code == AREA_OUTSIDE ? st.pricing().get("dispatch").getAsDouble()
                : code == AREA_OFF_PARKING || code == AREA_STUD ? st.pricing().get("moveFare").getAsDouble() : 0;
        return m("status", m("status", code, "value", code, "desc", text), "fee", fee, "orderId", o.id,
                "parkingName", park == null ? null : park.get("name").getAsString(), "lat", lat, "lng", lng);
    }

    /** The area code at the phone's position; at a road-stud parking point AREA_STUD unless its scan heard a stud. */
    int areaCode(Req r, double[] pos) {
        int code = areaCode(pos[0], pos[1]);
        JsonObject park = st.areaAt("parkings", pos[0], pos[1]);
        if (code == AREA_OK && park.has("roadStuds")) {
            String heard = r.s("roadStudListStr");
            code = AREA_STUD;
            for (JsonElement stud : park.getAsJsonArray("roadStuds")) {
                if (heard.contains("\"roadStudCode\":\"" + stud.getAsString() + "\"")) code = AREA_OK;
            }
        }
        return code;
    }

    Object judgeArea(Req r) {
        Order o = riding(r.acc, r.s("orderId"));
        double[] pos = position(r, st.vehicles.get(o.vehicle));
        return judge(o, pos[0], pos[1], areaCode(r, pos));
    }

    Object close(Req r) {
        Order o = own(r.acc, r.s("orderId"));
        if (o.status != 0) throw new Fail("订单已结束");
        double[] pos = position(r, st.vehicles.get(o.vehicle));
        int code = o.photoReturned ? areaCode(pos[0], pos[1]) : areaCode(r, pos);   // a return photo stands for the studs
        if (code == AREA_NO_PARKING) throw new Fail("禁停区内不能还车，请将车辆停放至停车点");
        finish(o, r.acc, pos[0], pos[1], code);
        return closeBean(o, r.acc);
    }

    /** Locks the vehicle and bills the ride; quick payment (status 0) pays from the balance at once. */
    void finish(Order o, Account a, double lat, double lng, int code) {
        Vehicle v = st.vehicles.get(o.vehicle);
        v.lat = lat;
        v.lng = lng;
        o.track.add(new double[]{lat, lng});
        o.endTime = st.now();
        double km = 0;
        for (int i = 1; i < o.track.size(); i++) {
            km += State.distance(o.track.get(i - 1)[0], o.track.get(i - 1)[1], o.track.get(i)[0], o.track.get(i)[1]) / 1000;
        }
        o.distance = money(km);
        o.rideMoney = st.rideFee((o.endTime - o.startTime) / 1000);
        o.dispatchMoneyPay = code == AREA_OUTSIDE ? st.pricing().get("dispatch").getAsDouble() : 0;
        o.removeMoneyPay = code == AREA_OFF_PARKING || code == AREA_STUD ? st.pricing().get("moveFare").getAsDouble() : 0;
        o.helmetMoneyPay = v.helmet && !v.helmetLocked ? st.rule("helmetFee") : 0;
        o.endArea = code;
        o.tempLocked = false;
        o.status = 2;
        v.orderId = null;
        v.locked = true;
        command("lock", v);
        if (o.rideMoney + o.fees() <= 0) {
            Payment p = st.quote(a, o, 1, 0, 0, 0);
            st.payments.put(p.id, p);
            st.apply(p);
        } else if (a.quickPay == 0) {
            List<Map<String, Object>> best = UserApi.candidates(st, a, o);
            try {
                Payment p = best.isEmpty() ? st.quote(a, o, 1, 0, 0, 0)
                        : st.quote(a, o, 2, (int) best.get(0).get("useCardCouponId"), (int) ((Map<?, ?>) best.get(0).get("commodityType")).get("value"), 0);
                st.payFromBalance(a, p);
            } catch (Fail notEnough) {
                // stays awaiting payment
            }
        }
    }

    Map<String, Object> closeBean(Order o, Account a) {
        Vehicle v = st.vehicles.get(o.vehicle);
        return m("orderId", o.id, "orderNumber", o.number, "electrombileId", v.id, "electrombileNumber", o.vehicle,
                "customerName", a.name, "customerPhone", a.mobile, "startTime", fmt(o.startTime), "rentTime", State.rentTime(o.endTime - o.startTime),
                "travelDistance", "" + o.distance, "totalMoney", money(o.rideMoney + o.fees()),
                "lastOrderMoney", o.status == 1 ? o.lastOrderMoney : money(o.rideMoney + o.fees()),
                "balanceMoney", (int) a.balance, "giveMoney", (int) a.give, "balanceMoneyPay", o.balanceMoneyPay, "giveMoneyPay", (int) o.giveMoneyPay,
                "dispatchMoney", a.dispatchMoney, "dispatchMoneyPay", o.dispatchMoneyPay, "removeMoneyPay", o.removeMoneyPay,
                "status", desc(o.status, statusName(o.status)));
    }

    /** Returns at the vehicle's own position: type 1 returned, 2 not at a parking point, 3 helmet not back. */
    Object oneClickReturn(Req r) {
        Order o = own(r.acc, r.s("orderNumber"));
        if (o.status != 0) throw new Fail("订单已结束");
        Vehicle v = st.vehicles.get(o.vehicle);
        Map<String, Object> area = judge(o, v.lat, v.lng);
        int type = v.helmet && !v.helmetLocked ? 3 : areaCode(v.lat, v.lng) == AREA_OK ? 1 : 2;
        if (type == 1) finish(o, r.acc, v.lat, v.lng, AREA_OK);
        return m("oneClickReturnCarEnum", m("type", type), "finishAreaCheck", area, "helmetStates", helmetStatus(v),
                "userEndOrderReturn", type == 1 ? closeBean(o, r.acc) : null, "queryIntervalTime", 2, "queryNumberOfTimes", 5);
    }

    Object photoReturn(Req r) {
        Order o = own(r.acc, r.s("orderNumber"));
        if (r.s("picUrls").isEmpty()) throw new Fail("请上传还车照片");
        UserApi.reportFrom(st, "photoReturn", r);
        o.photoReturned = true;
        return true;
    }

    // ---- order payment and trips -------------------------------------------------------------

    Object unpaidOrder(Req r) {
        Order o = st.openOrder(r.acc);
        return o != null && o.status == 2 ? noPayBean(o, r.acc) : null;
    }

    /** useBuy 1: the best card or coupon is preselected; 2: mall cards are offered; 0: neither. */
    Map<String, Object> noPayBean(Order o, Account a) {
        List<Map<String, Object>> options = o.status == 2 ? UserApi.candidates(st, a, o) : new ArrayList<>();
        List<Object> mall = UserApi.mallCards(st, null, false);
        Map<String, Object> best = options.isEmpty() ? null : options.get(0);
        int useBuy = o.status != 2 ? 0 : best != null ? 1 : mall.isEmpty() ? 0 : 2;
        double deduction = o.status != 2 ? o.activityMoney : best != null ? (double) best.get("deductionAmount") : 0;
        return m("orderId", o.id, "orderNumber", o.number, "status", desc(o.status, statusName(o.status)),
                "electrombileNumber", o.vehicle, "rentTime", State.rentTime((o.endTime > 0 ? o.endTime : st.now()) - o.startTime),
                "travelDistance", o.distance, "orderRideMoney", o.rideMoney, "platformJuanMoney", o.platformJuanMoney,
                "dispatchMoneyPay", o.dispatchMoneyPay, "removeMoneyPay", o.removeMoneyPay, "helmetMoneyPay", o.helmetMoneyPay,
                "helmetMoneyFee", o.helmetMoneyPay > 0, "activityMoney", deduction, "maxDeductionAmount", useBuy == 1 ? deduction : 0,
                "useBuy", named(useBuy, useBuy == 1 ? "使用卡券" : useBuy == 2 ? "购买卡券" : "无"),
                "useCardCouponId", best == null ? 0 : best.get("useCardCouponId"), "commodityType", best == null ? null : best.get("commodityType"),
                "couponMallVoList", useBuy == 2 ? mall : new ArrayList<>(), "customerBalance", a.balance, "customerGive", a.give,
                "customerId", a.id, "lastOrderMoney", o.status == 1 ? o.lastOrderMoney : money(o.rideMoney + o.fees() - deduction));
    }

    /** channel 1 pays from the balance now; 2 (WeChat) and 3 (Alipay) wait for markPaid. */
    Object payOrder(Req r, int channel) {
        Order o = own(r.acc, r.s("orderId"));
        if (o.status == 1) throw new Fail("913", "订单已支付");
        if (o.status != 2) throw new Fail("订单未结束，暂不能支付");
        // 3 with no mall card chosen (the app's default while it offers cards) buys nothing
        int useEnum = r.i("cardCouponUseEnum") == 0 || r.i("cardCouponUseEnum") == 3 && r.i("cardCouponId") == 0 ? 1 : r.i("cardCouponUseEnum");
        Payment p = st.quote(r.acc, o, useEnum, r.i("cardCouponId"), r.i("cardCouponType"), r.i("activityId"));
        p.channel = channel;
        if (channel == 1) {
            st.payFromBalance(r.acc, p);
            return null;
        }
        if (p.amount <= 0) {
            st.payments.put(p.id, p);
            st.apply(p);
            throw new Fail("913", "订单已支付");
        }
        return UserApi.fuiou(st, p);
    }

    Map<String, Object> afterPay(Order o, Account a) {
        return m("orderId", o.id, "orderNumber", o.number, "electrombileNumber", o.vehicle, "status", desc(o.status, statusName(o.status)),
                "totalMoney", money(o.rideMoney + o.fees()), "orderRideMoney", o.rideMoney,
                "lastOrderMoney", o.status == 2 ? money(Math.max(0, o.rideMoney - o.platformJuanMoney) + o.fees()) : o.lastOrderMoney,
                "balanceMoneyPay", o.balanceMoneyPay, "giveMoneyPay", o.giveMoneyPay, "activityMoney", o.activityMoney,
                "platformJuanMoney", o.platformJuanMoney, "helmetMoneyPay", o.helmetMoneyPay, "removeMoneyPay", o.removeMoneyPay,
                "dispatchMoneyPay", o.dispatchMoneyPay, "buyCouponMoney", o.buyCouponMoney, "travelDistance", o.distance,
                "rentTime", State.rentTime((o.endTime > 0 ? o.endTime : st.now()) - o.startTime),
                "customerBalance", a.balance, "customerGive", a.give, "customerId", a.id,
                "payChannel", m("desc", channelName(o.payChannel), "payTypeEnum", o.payChannel, "status", o.status == 1 ? 1 : 0));
    }

    Map<String, Object> tripBean(Order o) {
        Map<String, Object> t = afterPay(o, st.accountById(o.customer));
        t.put("startTime", fmt(o.startTime));
        t.put("endTime", fmt(o.endTime));
        t.put("orderSource", 1);
        t.put("rentStartAddress", st.data.getAsJsonObject("serviceArea").get("name").getAsString());
        return t;
    }

    Object trips(Req r) {
        List<Object> list = new ArrayList<>();
        for (Order o : st.orders.values()) if (o.customer == r.acc.id && o.status != -2) list.add(0, tripBean(o));
        return page(list, r.i("currentPage"), r.i("pageSize"));
    }

    Object tripDetails(Order o, Account a) {
        Map<String, Object> t = tripBean(o);
        List<Object> track = new ArrayList<>();
        for (double[] p : o.track) track.add(m("lat", p[0], "lng", p[1]));
        t.put("trackList", track);
        t.put("totalMoney", o.rideMoney);   // the screen adds the fees
        t.put("payChannel", m("desc", channelName(o.payChannel), "payTypeEnum", "" + o.payChannel, "status", o.status == 1 ? "1" : "0"));
        t.put("helmetCost", st.vehicles.get(o.vehicle).helmet ? st.rule("helmetFee") : 0);
        t.put("electrombileId", st.vehicles.get(o.vehicle).id);
        t.put("customerName", a.name);
        t.put("customerPhone", a.mobile);
        t.put("areaName", st.data.getAsJsonObject("serviceArea").get("name").getAsString());
        return t;
    }

    // ---- helmet ------------------------------------------------------------------------------

    Map<String, Object> helmetStatus(Vehicle v) {
        // (5 checks + 1) x 2 s, twice (open dialog, then its fee dialog), end within the helmetLockTime countdown
        return m("backWheelLock", v.helmetLocked ? 0 : 1, "requestCount", 5, "requestTime", 2, "takePhotoReturnHelmet", false,
                "phoneNumber", st.data.get("servicePhone").getAsString());
    }

    Object helmetReport(Req r) {
        if (r.s("picUrls").isEmpty() && r.s("reason").isEmpty()) throw new Fail("请填写原因或上传照片");
        UserApi.reportFrom(st, r.b("orderStatus") ? "feeComplaint" : "helmetReturn", r);
        return true;
    }

    /** Helmet first: the helmet lock opens and an order waits (status -2) until openVehicle. */
    Object openHelmetOrder(Req r) {
        Vehicle v = st.vehicles.get(r.s("vehicleNumber"));
        checkRide(r.acc, v, "1");
        if (!v.helmet) throw new Fail("该车辆没有头盔");
        Order o = newOrder(r.acc, v, -2);
        v.helmetLocked = false;
        command("helmet-unlock", v);
        return m("vehicleNumber", v.number, "orderId", o.id, "orderNumber", o.number);
    }

    Order helmetPending(Account a) {
        Order o = st.openOrder(a);
        if (o == null || o.status != -2) throw new Fail("没有待开锁的订单");
        return o;
    }

    Object helmetOrder(Req r) {
        Order o = helmetPending(r.acc);
        return m("customerId", r.acc.id, "vehicleNumber", o.vehicle, "orderId", o.id, "orderNumber", o.number,
                "orderStartTime", fmt(o.startTime), "helmetLockTime", (int) st.rule("helmetLockTime"),
                "helmetFee", "" + st.rule("helmetFee"));
    }

    Object openVehicle(Req r) {
        Order o = helmetPending(r.acc);
        o.status = 0;
        o.startTime = st.now();
        Vehicle v = st.vehicles.get(o.vehicle);
        v.locked = false;
        command("unlock", v);
        return true;
    }

    /** Gives up a helmet-first order; a helmet not put back is owed as a helmet fee. */
    Object cancelHelmetOrder(Req r) {
        Order o = helmetPending(r.acc);
        Vehicle v = st.vehicles.get(o.vehicle);
        if (!v.helmetLocked) r.acc.helmetDebt = money(r.acc.helmetDebt + st.rule("helmetFee"));
        st.orders.remove(o.id);
        v.orderId = null;
        command("cancel", v);
        return null;
    }

    Object payHelmet(Account a, int channel) {
        if (a.helmetDebt <= 0) throw new Fail("暂无待支付的头盔费用");
        Payment p = st.newPayment(a, "helmet", "头盔费用");
        p.amount = a.helmetDebt;
        if (channel == 1) {
            st.payFromBalance(a, p);
            return "支付成功";
        }
        p.channel = channel;
        return UserApi.fuiou(st, p);
    }
}
