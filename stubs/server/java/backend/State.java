// Stand-in for the app's backend: the server's in-memory state (accounts, codes, vehicles, orders, cards, payments, uploads).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.*;

/**
 * Everything the stand-in server knows. Fields are public so tests can read and set them; the
 * server handles one request at a time while holding this object's lock, and the helper methods
 * below take the same lock.
 */
public class State {

    public static final long DAY = 24L * 3600 * 1000;

    public static class Account {
        public int id, realNameStatus;      // realNameStatus 1 = verified
        public String mobile, name = "", idNumber = "", token;  // token null = logged out
        public double balance, give, cashPledge, dispatchMoney, helmetDebt;
        public int quickPay = 1;            // 0 = quick payment on (the app's convention), 1 = off
        public int faceProtocolStatus;      // 1 = face agreement signed
        public final List<CardCoupon> cards = new ArrayList<>(), coupons = new ArrayList<>();
        public final List<Flow> flows = new ArrayList<>();
    }

    /** A card or a coupon in the account's card bag. */
    public static class CardCoupon {
        public int id, activityId, remaining, usedNumber, usedToday;   // remaining: rides left on a type-1 card
        public String useDay = "";
        public long start, end;
        public boolean used;                // coupons: spent
        public JsonObject template;         // from data.json "cards" or "coupons"
    }

    /** A line of the account's money flow. */
    public static class Flow {
        public long time;
        public String name;
        public double amount;
    }

    public static class Vehicle {
        public int id, electric;
        public String number, model, imei, bleKey;
        public double lat, lng, endurance;
        public boolean helmet, helmetLocked = true, locked = true;
        public Integer orderId;             // order using the vehicle, or null
    }

    public static class Order {
        public int id, customer, comeBackUsed;  // customer = account id; comeBackUsed = temporary power-ons
        public int status;                  // -2 unlocking (helmet taken), 0 riding, 2 awaiting payment, 1 paid
        public String number, vehicle;
        public long startTime, endTime, powerUntil;
        public boolean tempLocked;
        public final List<double[]> track = new ArrayList<>();
        public double distance;             // km
        public double rideMoney, dispatchMoneyPay, removeMoneyPay, helmetMoneyPay, platformJuanMoney;
        public double activityMoney, buyCouponMoney, lastOrderMoney, balanceMoneyPay, giveMoneyPay;  // lastOrderMoney: paid outside the wallet
        public boolean photoReturned;       // a return photo went to audit (no road stud heard)
        public int payChannel;              // 0 none, 1 balance, 2 WeChat, 3 Alipay
        public int endArea = -1;            // judge-area status at return

        public double fees() { return dispatchMoneyPay + removeMoneyPay + helmetMoneyPay; }
    }

    /** A payment: paid at once for balance payments, or waiting for markPaid (pay SDK). */
    public static class Payment {
        public String id, kind, goods;   // kind: order, recharge, deposit, card, helmet
        public int customer;             // account id
        public double amount, give, rideDeduction, cardPrice;
        public int orderId, channel;
        public int userCardId, userCouponId;     // card or coupon used on an order
        public int grantType, grantId, activityId, offerId; // card (1) or coupon (2) bought
        public boolean paid;
        public long created;
    }

    public static class Upload {
        public String id, name, contentType, url;
        public byte[] bytes;
    }

    public final JsonObject data;
    public final String baseUrl;
    public long clockOffset;
    public boolean faceRequired;
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, String> codes = new LinkedHashMap<>();     // last code sent to a mobile
    public final Map<String, Long> codeTimes = new LinkedHashMap<>();   // when, while still unused
    public final Map<String, Vehicle> vehicles = new LinkedHashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final Map<String, Payment> payments = new LinkedHashMap<>();
    public final Map<String, Upload> uploads = new LinkedHashMap<>();
    public final Map<Integer, Integer> offerSold = new LinkedHashMap<>();
    public final List<String> commands = new ArrayList<>();
    public final List<Map<String, Object>> reports = new ArrayList<>();
    public final Set<String> usedExchangeCodes = new HashSet<>();
    public final Set<String> faceTokens = new HashSet<>();
    private int nextId = 1000;

    public State(JsonObject data, String baseUrl) {
        this.data = data;
        this.baseUrl = baseUrl;
        for (JsonElement e : data.getAsJsonArray("vehicles")) {
            Vehicle v = BackendServer.GSON.fromJson(e, Vehicle.class);
            vehicles.put(v.number, v);
        }
    }

    // ---- helpers for tests -------------------------------------------------------------------

    public synchronized long now() { return System.currentTimeMillis() + clockOffset; }

    /** Moves the server clock forward, e.g. to make a ride last 20 minutes. */
    public synchronized void advance(long millis) { clockOffset += millis; }

    public synchronized String lastCode(String mobile) { return codes.get(mobile); }

    public synchronized Account account(String mobile) { return accounts.get(mobile); }

    /** Creates the account if needed and logs it in; returns the token. */
    public synchronized String login(String mobile) {
        Account a = accounts.get(mobile);
        if (a == null) {
            a = new Account();
            a.id = ++nextId;
            a.mobile = mobile;
            accounts.put(mobile, a);
        }
        if (a.token == null) a.token = java.util.UUID.randomUUID().toString().replace("-", "");
        return a.token;
    }

    /** The next request with this account's token gets HTTP 401. */
    public synchronized void expireToken(String mobile) {
        Account a = accounts.get(mobile);
        if (a != null) a.token = null;
    }

    public synchronized Account byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Account a : accounts.values()) if (token.equals(a.token)) return a;
        return null;
    }

    /** Reports a new GPS position for a vehicle, as its machine would. */
    public synchronized void moveVehicle(String number, double lat, double lng) {
        Vehicle v = vehicles.get(number);
        v.lat = lat;
        v.lng = lng;
        if (v.orderId != null) orders.get(v.orderId).track.add(new double[]{lat, lng});
    }

    /** The helmet of a vehicle is put back in its lock. */
    public synchronized void lockHelmet(String number) {
        vehicles.get(number).helmetLocked = true;
        commands.add("helmet-locked " + number);
    }

    /** The account's order that is unlocking, riding or awaiting payment, or null. */
    public synchronized Order openOrder(String mobile) {
        Account a = accounts.get(mobile);
        return a == null ? null : openOrder(a);
    }

    Order openOrder(Account a) {
        for (Order o : orders.values()) if (o.customer == a.id && o.status != 1) return o;
        return null;
    }

    public synchronized Account accountById(int id) {
        for (Account a : accounts.values()) if (a.id == id) return a;
        return null;
    }

    /** Newest payment waiting for the pay SDK, or null. */
    public synchronized Payment lastPayment() {
        Payment last = null;
        for (Payment p : payments.values()) if (!p.paid) last = p;
        return last;
    }

    /** Confirms a pay-SDK payment (the pay order id sent to the app as order_id) and applies it. */
    public synchronized boolean markPaid(String payId) {
        Payment p = payments.get(payId);
        if (p == null || p.paid) return false;
        apply(p);
        return true;
    }

    // ---- rules -------------------------------------------------------------------------------

    int newId() { return ++nextId; }

    JsonObject pricing() { return data.getAsJsonObject("pricing"); }

    double rule(String name) { return data.getAsJsonObject("rules").get(name).getAsDouble(); }

    static double money(double v) { return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue(); }

    static String fmt(long millis) {
        return millis <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String fmt(long millis, String pattern) { return new SimpleDateFormat(pattern).format(new Date(millis)); }

    static long unitSeconds(int unit) { return unit == 1 ? 60 : unit == 2 ? 3600 : 86400; }

    /** Ride fee for a duration, by the basic-fee rules in data.json "pricing" (as ChargeCalculator reads them). */
    double rideFee(long seconds) {
        JsonObject p = pricing();
        if (seconds <= p.get("freeTime").getAsLong()) return 0;
        seconds -= p.get("preferentialTime").getAsLong();
        if (seconds <= 0) return 0;
        long outTime = p.get("outTime").getAsLong();
        long unit = p.get("basicUnitPriceTime").getAsLong() * unitSeconds(p.get("basicPriceTimeUnit").getAsInt());
        long basic = p.get("basicTime").getAsLong() * unitSeconds(p.get("basicTimeUnit").getAsInt());
        long cumulative = p.get("cumulativeTme").getAsLong() * unitSeconds(p.get("cumulativeTimeUnit").getAsInt());
        double price = p.get("basicPrice").getAsDouble();
        double fee;
        if (seconds > basic) {
            long over = seconds - basic;
            long times = over / cumulative;
            if (over % cumulative > outTime) times++;
            fee = price * ((double) basic / unit) + times * p.get("cumulativePrice").getAsDouble();
        } else {
            long times = seconds / unit;
            if (seconds % unit > outTime) times++;
            fee = price * Math.max(times, 1);
        }
        return money(Math.min(fee, Double.parseDouble(p.get("maxLimitAmount").getAsString())));
    }

    static String rentTime(long millis) {
        long minutes = Math.max(0, millis) / 60000;
        return minutes >= 60 ? minutes / 60 + "小时" + minutes % 60 + "分钟" : minutes + "分钟";
    }

    // ---- geometry ----------------------------------------------------------------------------

    /** Distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** Inside a circle ("center" + "radius" in metres) or a polygon ("points"). */
    static boolean inside(JsonObject area, double lat, double lng) {
        JsonArray c = area.getAsJsonArray("center");
        if (area.has("radius")) {
            return distance(c.get(0).getAsDouble(), c.get(1).getAsDouble(), lat, lng) <= area.get("radius").getAsDouble();
        }
        JsonArray pts = area.getAsJsonArray("points");
        boolean in = false;
        for (int i = 0, j = pts.size() - 1; i < pts.size(); j = i++) {
            double yi = pts.get(i).getAsJsonArray().get(0).getAsDouble(), xi = pts.get(i).getAsJsonArray().get(1).getAsDouble();
            double yj = pts.get(j).getAsJsonArray().get(0).getAsDouble(), xj = pts.get(j).getAsJsonArray().get(1).getAsDouble();
            if ((yi > lat) != (yj > lat) && lng < (xj - xi) * (lat - yi) / (yj - yi) + xi) in = !in;
        }
        return in;
    }

    /** The first area of a data.json list ("parkings", "noParkings") that holds the point, or null. */
    JsonObject areaAt(String list, double lat, double lng) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (inside(e.getAsJsonObject(), lat, lng)) return e.getAsJsonObject();
        }
        return null;
    }

    boolean inService(double lat, double lng) { return inside(data.getAsJsonObject("serviceArea"), lat, lng); }

    // ---- cards and coupons -------------------------------------------------------------------

    JsonObject find(String list, String key, int id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** Puts a card (type 1) or a coupon (type 2) from data.json into the card bag. */
    void grant(Account a, int type, int templateId, int activityId) {
        CardCoupon c = new CardCoupon();
        c.template = find(type == 1 ? "cards" : "coupons", "id", templateId);
        if (c.template == null) throw new BackendServer.Fail("卡券不存在");
        c.id = newId();
        c.activityId = activityId;
        c.start = now();
        c.end = c.start + c.template.get("effectDay").getAsInt() * DAY;
        c.remaining = type == 1 ? c.template.get("times").getAsInt() : 1;
        (type == 1 ? a.cards : a.coupons).add(c);
    }

    boolean usable(CardCoupon c) {
        long now = now();
        int type = c.template.get("cardType").getAsInt(), frequency = c.template.get("frequency").getAsInt();
        if (now >= c.end || (type == 1 && c.remaining <= 0)) return false;
        return type == 4 || frequency <= 0 || !c.useDay.equals(fmt(now, "yyyyMMdd")) || c.usedToday < frequency;
    }

    /** How much a card takes off a ride fee; types 1, 2 and 4 take up to the cap, type 3 is a discount (rate in tenths, 85 = 8.5折). */
    static double cardDeduction(CardCoupon c, double ride) {
        double max = c.template.get("deductionAmountMax").getAsDouble();
        if (c.template.get("cardType").getAsInt() == 3) {
            double off = ride * (1 - c.template.get("deductionAmount").getAsDouble() / 100);
            return money(max > 0 ? Math.min(off, max) : off);
        }
        return money(Math.min(ride, max));
    }

    int couponState(CardCoupon c) { return c.used ? 3 : now() >= c.end ? 2 : 1; }

    /** How much a coupon takes off a ride fee, or -1 when it cannot be used on it. */
    double couponDeduction(CardCoupon c, double ride) {
        if (couponState(c) != 1 || ride <= 0) return -1;
        JsonObject t = c.template;
        double value = t.get("couponDeduction").getAsDouble(), max = t.get("deductionAmountMax").getAsDouble();
        switch (t.get("couponType").getAsInt()) {
            case 7:
                return ride >= t.get("orderAvailableAmount").getAsDouble() ? money(Math.min(ride, value)) : -1;
            case 6:
                double off = ride * (1 - value / 100);
                return money(max > 0 ? Math.min(off, max) : off);
            default:
                return money(Math.min(ride, value));
        }
    }

    // ---- payments ----------------------------------------------------------------------------

    /**
     * Prices an order payment as OrderPaymentActivity does: useEnum 1 no card, 2 a card (type 1)
     * or coupon (type 2) from the card bag, 3 buy a mall card (type 1) or voucher (type 2) with
     * the order and take its ride-fee reduction.
     */
    Payment quote(Account a, Order o, int useEnum, int cardCouponId, int cardCouponType, int activityId) {
        Payment p = newPayment(a, "order", "骑行订单" + o.number);
        p.orderId = o.id;
        double ride = Math.max(0, o.rideMoney - o.platformJuanMoney);
        if (useEnum == 2) {
            double d = -1;
            if (cardCouponType == 1) {
                for (CardCoupon c : a.cards) if (c.id == cardCouponId && usable(c)) { d = cardDeduction(c, ride); p.userCardId = c.id; }
            } else {
                for (CardCoupon c : a.coupons) if (c.id == cardCouponId) { d = couponDeduction(c, ride); p.userCouponId = c.id; }
            }
            if (d < 0) throw new BackendServer.Fail("该优惠券不可用");
            p.rideDeduction = d;
        } else if (useEnum == 3) {
            JsonObject item = mallItem(cardCouponType, cardCouponId);
            if (item == null) throw new BackendServer.Fail("卡券不存在");
            p.cardPrice = item.get("price").getAsDouble();
            p.rideDeduction = money(Math.min(ride, item.get("cyclingFeeReduction").getAsDouble()));
            p.grantType = cardCouponType;
            p.grantId = cardCouponId;
            p.activityId = activityId;
        }
        p.amount = money(Math.max(0, ride - p.rideDeduction) + o.fees() + p.cardPrice);
        return p;
    }

    JsonObject mallItem(int type, int id) {
        for (JsonElement e : data.getAsJsonObject("mall").getAsJsonArray("items")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("type").getAsInt() == type && o.get("id").getAsInt() == id) return o;
        }
        return null;
    }

    Payment newPayment(Account a, String kind, String goods) {
        Payment p = new Payment();
        p.created = now();
        p.id = fmt(p.created, "yyyyMMddHHmmss") + newId();
        p.customer = a.id;
        p.kind = kind;
        p.goods = goods;
        return p;
    }

    /** Pays from the balance (gift money first, for the ride part of an order). */
    void payFromBalance(Account a, Payment p) {
        double fromGive = p.kind.equals("order") ? Math.min(a.give, Math.max(0, p.amount - orders.get(p.orderId).fees() - p.cardPrice)) : 0;
        double fromBalance = money(p.amount - fromGive);
        if (a.balance + 1e-9 < fromBalance) throw new BackendServer.Fail("余额不足，请先充值");
        a.give = money(a.give - fromGive);
        a.balance = money(a.balance - fromBalance);
        p.channel = 1;
        if (p.kind.equals("order")) {
            orders.get(p.orderId).giveMoneyPay = money(fromGive);
            orders.get(p.orderId).balanceMoneyPay = fromBalance;
        }
        payments.put(p.id, p);
        apply(p);
    }

    void flow(Account a, String name, double amount) {
        Flow f = new Flow();
        f.time = now();
        f.name = name;
        f.amount = money(amount);
        a.flows.add(0, f);
    }

    void apply(Payment p) {
        p.paid = true;
        Account a = accountById(p.customer);
        if (a == null) return;
        switch (p.kind) {
            case "order":
                Order o = orders.get(p.orderId);
                if (o.status == 1) return;
                for (CardCoupon c : a.cards) {
                    if (c.id != p.userCardId) continue;
                    String today = fmt(now(), "yyyyMMdd");
                    c.usedToday = today.equals(c.useDay) ? c.usedToday + 1 : 1;
                    c.useDay = today;
                    c.usedNumber++;
                    if (c.template.get("cardType").getAsInt() == 1) c.remaining--;
                }
                for (CardCoupon c : a.coupons) if (c.id == p.userCouponId) c.used = true;
                if (p.grantType != 0) grant(a, p.grantType, p.grantId, p.activityId);
                o.activityMoney = p.rideDeduction;
                o.buyCouponMoney = p.cardPrice;
                o.lastOrderMoney = p.channel == 1 ? 0 : p.amount;
                o.payChannel = p.channel;
                o.status = 1;
                if (p.amount > 0) flow(a, "骑行消费", -p.amount);
                break;
            case "recharge":
                a.balance = money(a.balance + p.amount);
                a.give = money(a.give + p.give);
                flow(a, "余额充值", p.amount);
                if (p.give > 0) flow(a, "充值赠送", p.give);
                break;
            case "deposit":
                a.cashPledge = money(a.cashPledge + p.amount);
                flow(a, "押金充值", p.amount);
                break;
            case "card":
                grant(a, p.grantType, p.grantId, p.activityId);
                if (p.offerId != 0) offerSold.merge(p.offerId, 1, Integer::sum);
                flow(a, "购买卡券", -p.amount);
                break;
            case "helmet":
                a.helmetDebt = money(Math.max(0, a.helmetDebt - p.amount));
                flow(a, "头盔费用", -p.amount);
                break;
            default:
        }
    }
}
