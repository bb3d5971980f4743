// Stand-in for the app's backend: account, real-name, wallet, card, advert, report and upload endpoints.
package backend;

import backend.State.*;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;

import static backend.BackendServer.*;
import static backend.State.*;

final class UserApi {

    private final State st;
    private final SecureRandom random = new SecureRandom();

    private UserApi(State st) { this.st = st; }

    static void register(BackendServer s) {
        UserApi a = new UserApi(s.state);
        // login and account
        s.route("/customer/sendCode", false, a::sendCode);
        s.route("/customer/appLogin", false, a::login);
        s.route("/customer/loginAgain", true, r -> a.loginBean(r.acc));
        s.route("/customer/loginOut", true, r -> { r.acc.token = null; return null; });
        s.route("/customer/currentCustomerInfo", true, r -> a.personal(r.acc));
        s.route("/customer/customerSurplusMoney", true, r -> a.wallet(r.acc));
        s.route("/customer/unsubscribe", true, a::cancel);
        s.route("/customer/updateMobileVerify", true, r -> a.checkIdentity(r.acc, r));
        s.route("/customer/findMobileVerify", false, r -> a.checkIdentity(a.st.accounts.get(r.s("mobile")), r));
        s.route("/customer/updateMobile", true, r -> a.changeMobile(r.acc, r.s("mobile"), r.s("code")));
        s.route("/customer/findBackMobile", false, a::findBackMobile);
        s.route("/customer/accountMobileChange", true, a::accountReplace);
        s.route("/customer/updateQuickPayStatus", true, r -> { r.acc.quickPay = r.i("status") == 0 ? 0 : 1; return true; });
        // real name and face check
        s.route("/customer/verifyIdentityInfo", true, a::faceJudge);
        s.route("/customer/recognitionToken", true, a::faceToken);
        s.route("/customer/mobileIdCardConfirm", true, a::realName);
        s.route("/customer/moibleFaceVerify", true, a::faceVerify);
        s.route("/customer/updateFaceProtocol", true, r -> { r.acc.faceProtocolStatus = 1; return null; });
        // wallet
        s.route("/rechargeActivities/getByLocation", false, a::rechargeRules);
        s.route("/rechargeBalance/wxPayBalance", true, a::recharge);
        s.route("/rechargePledge/wxPayPledge", true, a::deposit);
        s.route("/rechargePledge/wxRefundPledge", true, a::refundDeposit);
        s.route("/rechargeDispatch/wxRefundDispatch", true, a::refundDispatch);
        s.route("/rechargeBalance/userRefund", true, a::refundBalance);
        s.route("/capitalFlow/getUserCapitalFlowPage", true, a::flows);
        s.route("/pay/notify", false, r -> a.st.markPaid(r.s("order_id")));
        // cards, coupons, mall and offers
        s.route("/userCard/userCardPage", true, a::cardBag);
        s.route("/userCoupon/userCouponPage", true, a::couponBag);
        s.route("/userReceive/queryListByUserIdAndStatus", true, a::couponsByState);
        s.route("/useCardCoupon/getRedisAvailableCardCoupon", true, a::orderCoupons);
        s.route("/activityWriteOff/exchange", true, a::exchange);
        s.route("/activityRide/queryCoupons", false, r -> a.mall());
        s.route("/specialDiscount/specialDisCountPage", false, a::offers);
        s.route("/specialDiscount/specialDisCountDetail", false, r -> a.offer(a.offerById(r.i("id"))));
        s.route("/activityOrder/fuiouWxPayAppCreatPayOrder", true, r -> a.buyCard(r, 2));
        s.route("/activityOrder/fuiouAliPayAppCreatPayOrder", true, r -> a.buyCard(r, 3));
        // adverts, notices, reports, uploads
        s.route("/advertManage/advertUserDifTypeList", false, a::adverts);
        s.route("/advertManage/advertUserList", false, a::adverts);
        s.route("/hint/findStatusing", false, r -> a.active("notice"));
        s.route("/repair/partType/listAll", false, r -> a.st.data.get("repairParts"));
        s.route("/repair/repairCreateWeChat", true, a::repair);
        s.route("/feedBack/feedBackCreate", true, a::feedback);
        s.route("/aliyun/upload", false, a::upload);
        s.route("/upgradeRecode/findByVersion", false, a::upgrade);
    }

    // ---- login and account -------------------------------------------------------------------

    Object sendCode(Req r) {
        String mobile = r.s("mobile");
        if (!mobile.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < st.data.get("codeLength").getAsInt(); i++) code.append(random.nextInt(10));
        st.codes.put(mobile, code.toString());
        st.codeTimes.put(mobile, st.now());
        return true;
    }

    /** The code must be the last one sent to the mobile, unused and recent. */
    void checkCode(String mobile, String code) {
        Long sent = st.codeTimes.get(mobile);
        if (sent == null || code.isEmpty() || !code.equals(st.codes.get(mobile))) throw new Fail("验证码错误");
        if (st.now() - sent > st.data.get("codeValidSeconds").getAsLong() * 1000) throw new Fail("验证码已过期，请重新获取");
        st.codeTimes.remove(mobile);
    }

    Object login(Req r) {
        String mobile = r.s("mobile");
        checkCode(mobile, r.s("code"));
        Account a = st.accounts.get(mobile);
        if (a != null) a.token = null;   // a new login gets a new token
        st.login(mobile);
        return loginBean(st.accounts.get(mobile));
    }

    Map<String, Object> loginBean(Account a) {
        return m("customerId", "" + a.id, "customerName", a.name, "customerIdcard", a.idNumber, "mobile", a.mobile,
                "realNameStatus", a.realNameStatus, "quicknessPayStatus", "" + a.quickPay, "customerMark", "", "openId", "",
                "token", m("userToken", a.token, "loginType", "1", "expiresIn", 604800, "refreshExpiresIn", 2592000,
                        "refreshToken", a.token, "scope", "app", "sessionKey", ""));
    }

    Map<String, Object> personal(Account a) {
        double km = 0, minutes = 0;
        for (Order o : st.orders.values()) {
            if (o.customer == a.id && o.endTime > 0) {
                km += o.distance;
                minutes += (o.endTime - o.startTime) / 60000;
            }
        }
        return m("customerId", "" + a.id, "customerName", a.name, "customerIdcard", a.idNumber, "mobile", a.mobile,
                "realNameStatus", a.realNameStatus, "quicknessPayStatus", "" + a.quickPay,
                "balanceMoney", a.balance, "giveMoney", a.give, "cashPledge", a.cashPledge, "dispatchMoney", a.dispatchMoney,
                "rideTotalDistance", money(km), "rideTotalTime", minutes, "reduceEnergy", money(km * 0.05),
                "credit", "100", "loginStatus", true);
    }

    Map<String, Object> wallet(Account a) {
        return m("customerId", a.id, "customerName", a.name, "balanceMoney", a.balance, "giveMoney", a.give,
                "dispatchMoney", a.dispatchMoney, "cashPledge", a.cashPledge);
    }

    Object cancel(Req r) {
        if (!r.s("mobile").equals(r.acc.mobile)) throw new Fail("手机号与当前账号不一致");
        checkCode(r.acc.mobile, r.s("code"));
        if (st.openOrder(r.acc) != null) throw new Fail("您有未完成的订单，暂不能注销");
        st.accounts.remove(r.acc.mobile);
        r.acc.token = null;
        return true;
    }

    /** The mobile, name and id number must be those of a verified account. */
    Object checkIdentity(Account a, Req r) {
        if (a == null) throw new Fail("该手机号未注册");
        if (!a.mobile.equals(r.s("mobile"))) throw new Fail("手机号与当前账号不一致");
        if (a.realNameStatus != 1) throw new Fail("该账号未实名认证");
        if (!a.name.equals(r.s("name")) || !a.idNumber.equalsIgnoreCase(r.s("idCard"))) throw new Fail("姓名或身份证号与账号信息不一致");
        return true;
    }

    Object changeMobile(Account a, String mobile, String code) {
        if (!mobile.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
        checkCode(mobile, code);
        if (st.accounts.containsKey(mobile)) throw new Fail("该手机号已注册");
        st.accounts.remove(a.mobile);
        a.mobile = mobile;
        st.accounts.put(mobile, a);
        return true;
    }

    Object findBackMobile(Req r) {
        Account a = st.accounts.get(r.s("primaryMobile"));
        if (a == null) throw new Fail("原手机号未注册");
        changeMobile(a, r.s("mobile"), r.s("code"));
        a.token = null;
        return true;
    }

    /** Moves a verified old account onto the current mobile; the current, unverified account goes. */
    Object accountReplace(Req r) {
        Account old = st.accounts.get(r.s("oldPhoneNumber"));
        if (old == null || old == r.acc) throw new Fail("原手机号账号不存在");
        if (old.realNameStatus != 1 || !old.name.equals(r.s("name")) || !old.idNumber.equalsIgnoreCase(r.s("idCard"))) {
            throw new Fail("姓名或身份证号与原账号不一致");
        }
        if (st.openOrder(old) != null || st.openOrder(r.acc) != null) throw new Fail("存在未完成的订单，暂不能换绑");
        if (r.b("preCheck")) return null;
        st.accounts.remove(old.mobile);
        st.accounts.remove(r.acc.mobile);
        old.mobile = r.acc.mobile;
        old.token = null;
        r.acc.token = null;
        st.accounts.put(old.mobile, old);
        return null;
    }

    // ---- real name ---------------------------------------------------------------------------

    /** Null for a valid mainland id number of someone 16 or older, else the reason. */
    String idError(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return "身份证号码格式错误";
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) return "身份证号码校验失败";
        try {
            LocalDate birth = LocalDate.parse(id.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
            if (birth.plusYears(16).isAfter(LocalDate.now())) return "未满16周岁不能使用";
        } catch (RuntimeException e) {
            return "身份证号码格式错误";
        }
        return null;
    }

    Object faceJudge(Req r) {
        String error = idError(r.s("idCard"));
        if (error != null) throw new Fail(error);
        if (r.s("name").isEmpty()) throw new Fail("请输入姓名");
        return m("faceDiscernStatus", st.faceRequired ? 1 : 0);
    }

    Object faceToken(Req r) {
        String token = "face" + st.newId() + Long.toHexString(random.nextLong());
        st.faceTokens.add(token);
        return token;
    }

    /** faceStatus "1" needs a token from recognitionToken; "0" is the plain name + id check. */
    Object realName(Req r) {
        String name = r.s("name"), id = r.s("idNumber").toUpperCase(), error = idError(id);
        Account a = r.acc;
        if (a.realNameStatus == 1) return m("realNameStatus", 1, "message", "已完成实名认证", "duplicateRealNameInfo", false);
        if (r.s("faceStatus").equals("1") && !faceMatches(r)) error = "人脸核验未通过";
        if (error == null && name.isEmpty()) error = "请输入姓名";
        if (error != null) return m("realNameStatus", 0, "message", error, "duplicateRealNameInfo", false);
        for (Account other : st.accounts.values()) {
            if (other != a && other.realNameStatus == 1 && other.idNumber.equals(id)) {
                return m("realNameStatus", 0, "message", "该身份证已被注册", "duplicateRealNameInfo", true);
            }
        }
        a.name = name;
        a.idNumber = id;
        a.realNameStatus = 1;
        return m("realNameStatus", 1, "message", "认证成功", "duplicateRealNameInfo", false);
    }

    Object faceVerify(Req r) {
        if (!faceMatches(r)) throw new Fail("人脸比对失败");
        return null;
    }

    /** A token this server gave out, and the device's code over it and the picture: MD5(token + imageData). */
    boolean faceMatches(Req r) {
        String token = r.s("token"), image = r.s("imageData");
        if (!st.faceTokens.contains(token) || image.isEmpty()) return false;
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest((token + image).getBytes(java.nio.charset.StandardCharsets.UTF_8));
            return String.format("%032x", new java.math.BigInteger(1, digest)).equals(r.s("authenticationCode"));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- wallet ------------------------------------------------------------------------------

    Object rechargeRules(Req r) { return st.inService(r.d("lat"), r.d("lng")) ? st.data.get("recharge") : null; }

    Object recharge(Req r) {
        JsonObject rules = st.data.getAsJsonObject("recharge");
        double amount = r.d("money");
        if (amount <= 0 || amount > rules.get("maxMoney").getAsDouble()) throw new Fail("充值金额有误");
        Payment p = st.newPayment(r.acc, "recharge", "余额充值");
        p.amount = money(amount);
        if (r.s("activityId").equals(rules.get("id").getAsString())) {
            for (JsonElement e : rules.getAsJsonArray("additionalRuleVo")) {
                JsonObject rule = e.getAsJsonObject();
                if (rule.get("recharge").getAsDouble() == amount) p.give = rule.get("give").getAsDouble();
            }
        }
        p.channel = r.i("payChannel") == 0 ? 2 : 3;
        return m("fuioupayAppResp", fuiou(st, p));
    }

    Object deposit(Req r) {
        if (r.d("money") <= 0) throw new Fail("押金金额有误");
        Payment p = st.newPayment(r.acc, "deposit", "骑行押金");
        p.amount = money(r.d("money"));
        p.channel = r.i("payChannel") == 0 ? 2 : 3;
        return m("fuioupayAppResp", fuiou(st, p));
    }

    Object refundDeposit(Req r) {
        if (r.acc.cashPledge <= 0) throw new Fail("暂无可退押金");
        if (st.openOrder(r.acc) != null) throw new Fail("您有未完成的订单，暂不能退押金");
        st.flow(r.acc, "押金退款", -r.acc.cashPledge);
        r.acc.cashPledge = 0;
        return true;
    }

    Object refundDispatch(Req r) {
        double amount = r.d("money") > 0 ? Math.min(r.d("money"), r.acc.dispatchMoney) : r.acc.dispatchMoney;
        if (amount <= 0) throw new Fail("暂无可退调度费");
        r.acc.dispatchMoney = money(r.acc.dispatchMoney - amount);
        st.flow(r.acc, "调度费退款", -amount);
        return true;
    }

    /** Refunds the whole recharged balance; gift money is forfeited. */
    Object refundBalance(Req r) {
        if (st.openOrder(r.acc) != null) throw new Fail("您有未完成的订单，暂不能退款");
        if (r.acc.balance <= 0) throw new Fail("暂无可退余额");
        if (r.s("refundReason").isEmpty()) throw new Fail("请选择退款原因");
        st.flow(r.acc, "余额退款", -r.acc.balance);
        r.acc.balance = 0;
        r.acc.give = 0;
        return null;
    }

    Object flows(Req r) {
        List<Object> rows = new ArrayList<>();
        for (State.Flow f : page(r.acc.flows, r.i("currentPage"), r.i("pageSize"))) {
            rows.add(m("createTime", fmt(f.time), "flowType", m("name", f.name),
                    "showAmount", (f.amount > 0 ? "+" : "") + String.format("%.2f", f.amount)));
        }
        return rows;
    }

    /** Registers a pay-SDK payment and gives the fields the app hands to the Fuiou SDK. */
    static Map<String, Object> fuiou(State st, Payment p) {
        st.payments.put(p.id, p);
        return m("mchnt_cd", st.data.get("merchantNo").getAsString(), "order_date", fmt(p.created, "yyyyMMdd"),
                "orderAmt", "" + Math.round(p.amount * 100), "order_id", p.id, "backPayNotifyUrl", st.baseUrl + "/pay/notify",
                "goodsName", p.goods, "goodsDetail", p.goods, "orderTmStart", fmt(p.created, "yyyyMMddHHmmss"),
                "orderTmEnd", fmt(p.created + 30 * 60000, "yyyyMMddHHmmss"), "order_token", Long.toHexString(p.created) + p.id);
    }

    // ---- cards and coupons -------------------------------------------------------------------

    Map<String, Object> cardRow(CardCoupon c, Account a) {
        JsonObject t = c.template;
        int type = t.get("cardType").getAsInt();
        boolean usable = st.usable(c);
        long days = Math.max(0, (c.end - st.now() + State.DAY - 1) / State.DAY);
        return m("id", c.id, "cardId", t.get("id").getAsInt(), "cardName", t.get("cardName").getAsString(),
                "cardType", named(type, t.get("cardTypeName").getAsString()),
                "deductionAmount", t.get("deductionAmount").getAsDouble(), "deductionAmountMax", t.get("deductionAmountMax").getAsDouble(),
                "orderAmount", 0, "frequency", t.get("frequency").getAsInt(), "remaining", type == 1 ? c.remaining : days,
                "usedNumber", c.usedNumber, "manageRegionNames", t.get("regions"), "useStartTime", fmt(c.start), "useEndTime", fmt(c.end),
                "useState", usable ? named(1, "使用中") : named(3, "已失效"), "canUse", usable, "effectDay", t.get("effectDay").getAsInt(),
                "activityId", c.activityId, "userId", a.id, "userName", a.name, "userPhone", a.mobile);
    }

    Map<String, Object> couponModel(CardCoupon c, Account a) {
        JsonObject t = c.template;
        return m("id", c.id, "couponId", t.get("id").getAsInt(), "couponName", t.get("couponName").getAsString(),
                "couponType", named(t.get("couponType").getAsInt(), t.get("couponTypeName").getAsString()),
                "couponDeduction", t.get("couponDeduction").getAsDouble(), "deductionAmountMax", t.get("deductionAmountMax").getAsDouble(),
                "orderAvailableAmount", t.get("orderAvailableAmount").getAsDouble(), "manageRegionNames", t.get("regions"),
                "useStartTime", fmt(c.start), "useEndTime", fmt(c.end), "effectDay", t.get("effectDay").getAsInt(),
                "canUse", st.couponState(c) == 1, "userName", a.name, "userPhone", a.mobile);
    }

    static Map<String, Object> couponState(int state) {
        return named(state, state == 1 ? "未使用" : state == 2 ? "已过期" : "已使用");
    }

    Object cardBag(Req r) {
        List<Object> rows = new ArrayList<>();
        for (CardCoupon c : r.acc.cards) rows.add(0, cardRow(c, r.acc));
        int size = r.i("pageSize");
        return m("total", rows.size(), "currentPage", r.i("currentPage"), "pageSize", size,
                "totalPage", size <= 0 ? 1 : (rows.size() + size - 1) / size, "rows", page(rows, r.i("currentPage"), size));
    }

    Object couponBag(Req r) {
        List<Object> rows = new ArrayList<>();
        for (CardCoupon c : r.acc.coupons) rows.add(0, m("useState", couponState(st.couponState(c)), "userCoupon", couponModel(c, r.acc)));
        return m("currentPage", r.i("currentPage"), "pageSize", r.i("pageSize"), "rows", page(rows, r.i("currentPage"), r.i("pageSize")));
    }

    Object couponsByState(Req r) {
        int wanted = r.s("status").isEmpty() ? 1 : r.i("status");
        List<Object> list = new ArrayList<>();
        for (CardCoupon c : r.acc.coupons) {
            if (st.couponState(c) != wanted) continue;
            Map<String, Object> row = couponModel(c, r.acc);
            row.put("useState", couponState(wanted));
            list.add(row);
        }
        return list;
    }

    /** Cards and coupons of the account that can pay part of an order, best deduction first. */
    static List<Map<String, Object>> candidates(State st, Account a, Order o) {
        UserApi api = new UserApi(st);
        double ride = Math.max(0, o.rideMoney - o.platformJuanMoney);
        List<Map<String, Object>> list = new ArrayList<>();
        for (CardCoupon c : a.cards) {
            if (st.usable(c) && ride > 0) {
                list.add(m("useCardCouponId", c.id, "deductionAmount", cardDeduction(c, ride),
                        "commodityType", named(1, "骑行卡"), "userCardModel", api.cardRow(c, a)));
            }
        }
        for (CardCoupon c : a.coupons) {
            double d = st.couponDeduction(c, ride);
            if (d >= 0) {
                list.add(m("useCardCouponId", c.id, "deductionAmount", d, "commodityType", named(2, "优惠券"),
                        "couponOrderModel", m("id", c.id, "useState", couponState(1), "userCoupon", api.couponModel(c, a))));
            }
        }
        list.sort((x, y) -> Double.compare((double) y.get("deductionAmount"), (double) x.get("deductionAmount")));
        return list;
    }

    Object orderCoupons(Req r) {
        for (Order o : st.orders.values()) {
            if (o.customer == r.acc.id && o.number.equals(r.s("cycleOrderCode"))) {
                return page(o.status == 2 ? candidates(st, r.acc, o) : new ArrayList<>(), r.i("currentPage"), r.i("pageSize"));
            }
        }
        throw new Fail("订单不存在");
    }

    Object exchange(Req r) {
        String code = r.s("codeNo").toUpperCase();
        for (JsonElement e : st.data.getAsJsonArray("exchangeCodes")) {
            JsonObject x = e.getAsJsonObject();
            if (!x.get("codeNo").getAsString().equalsIgnoreCase(code)) continue;
            if (!st.usedExchangeCodes.add(code)) throw new Fail("兑换码已被使用");
            st.grant(r.acc, x.get("type").getAsInt(), x.get("id").getAsInt(), 0);
            return null;
        }
        throw new Fail("兑换码无效");
    }

    /** Mall items as CardsBean; type null means all. */
    static List<Object> mallCards(State st, Integer type, boolean recommendedOnly) {
        JsonObject mall = st.data.getAsJsonObject("mall");
        List<Object> list = new ArrayList<>();
        for (JsonElement e : mall.getAsJsonArray("items")) {
            JsonObject x = e.getAsJsonObject();
            int t = x.get("type").getAsInt();
            if ((type != null && t != type) || (recommendedOnly && !x.get("recommend").getAsBoolean())) continue;
            JsonObject template = st.find(t == 1 ? "cards" : "coupons", "id", x.get("id").getAsInt());
            double price = x.get("price").getAsDouble(), original = x.get("originalPrice").getAsDouble();
            list.add(m("id", x.get("id").getAsInt(), "type", t, "name", x.get("name").getAsString(),
                    "couponDesc", x.get("couponDesc").getAsString(), "price", price, "originalPrice", original,
                    "reductionPrice", money(original - price), "cyclingFeeReduction", x.get("cyclingFeeReduction").getAsDouble(),
                    "expirationDate", template.get("effectDay").getAsInt(), "activityId", mall.get("id").getAsInt(), "activityType", 1,
                    "userAreaNames", mall.get("userAreaNames").getAsString(), "currentManageRegionId", mall.get("manageRegionId").getAsInt()));
        }
        return list;
    }

    Object mall() {
        JsonObject mall = st.data.getAsJsonObject("mall");
        return m("id", mall.get("id").getAsInt(), "activityName", mall.get("activityName").getAsString(),
                "startTime", mall.get("startTime").getAsString(), "endTime", mall.get("endTime").getAsString(),
                "activityRules", mall.get("activityRules").getAsString(), "cards", mallCards(st, 1, false),
                "vouchers", mallCards(st, 2, false), "recommendCardVoucherVos", mallCards(st, null, true));
    }

    JsonObject offerById(int id) {
        JsonObject o = st.find("offers", "id", id);
        if (o == null) throw new Fail("活动不存在");
        return o;
    }

    int stockLeft(JsonObject offer) {
        return offer.get("stockCount").getAsInt() - st.offerSold.getOrDefault(offer.get("id").getAsInt(), 0);
    }

    Object offer(JsonObject o) {
        JsonObject copy = o.deepCopy();
        copy.addProperty("stockCount", "" + stockLeft(o));
        copy.addProperty("reductionPrice", money(o.get("originalPrice").getAsDouble() - o.get("price").getAsDouble()));
        return copy;
    }

    Object offers(Req r) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : st.data.getAsJsonArray("offers")) all.add(e.getAsJsonObject());
        all.sort((x, y) -> y.get("priorityDisplay").getAsInt() - x.get("priorityDisplay").getAsInt());
        List<Object> list = new ArrayList<>();
        for (JsonObject o : page(all, r.i("current"), r.i("pageSize"))) list.add(offer(o));
        return list;
    }

    /** activityType 1: a mall card or voucher (cardCouponId, cardCouponType); 2: a special offer (activityId). */
    Object buyCard(Req r, int channel) {
        Payment p = st.newPayment(r.acc, "card", "");
        if (r.i("activityType") == 2) {
            JsonObject offer = offerById(r.i("activityId"));
            if (stockLeft(offer) <= 0) throw new Fail("已售罄");
            p.grantType = offer.get("cardCouponType").getAsInt();
            p.grantId = offer.get("cardId").getAsInt();
            p.offerId = offer.get("id").getAsInt();
            p.amount = offer.get("price").getAsDouble();
            p.goods = offer.get("activityName").getAsString();
        } else {
            JsonObject item = st.mallItem(r.i("cardCouponType"), r.i("cardCouponId"));
            if (item == null) throw new Fail("卡券不存在");
            p.grantType = r.i("cardCouponType");
            p.grantId = r.i("cardCouponId");
            p.amount = item.get("price").getAsDouble();
            p.goods = item.get("name").getAsString();
        }
        p.activityId = r.i("activityId");
        p.channel = channel;
        return fuiou(st, p);
    }

    // ---- adverts, notices, reports, uploads --------------------------------------------------

    /** Adverts whose position and type are in the requested lists (an empty list means any). */
    Object adverts(Req r) {
        List<Integer> positions = r.ints("adPosition"), types = r.ints("adTypes");
        List<Object> list = new ArrayList<>();
        for (JsonElement e : st.data.getAsJsonArray("adverts")) {
            JsonObject ad = e.getAsJsonObject();
            if ((positions.isEmpty() || positions.contains(ad.get("adPosition").getAsInt()))
                    && (types.isEmpty() || types.contains(ad.get("adType").getAsInt()))) list.add(ad);
        }
        return m("advertList", list, "invite", st.data.get("invite"));
    }

    Object active(String key) {
        JsonObject o = st.data.getAsJsonObject(key);
        return o != null && o.get("status").getAsInt() == 1 ? o : null;
    }

    void report(String kind, Req r) {
        st.reports.add(m("kind", kind, "mobile", r.acc.mobile, "time", fmt(st.now()), "params", r.p.deepCopy()));
    }

    Object repair(Req r) {
        if (!st.vehicles.containsKey(r.s("vehicleCode"))) throw new Fail("车辆编号不存在");
        if (r.s("repairContent").isEmpty() && !r.p.has("repairPartModelList")) throw new Fail("请选择故障部位或填写故障描述");
        report("repair", r);
        return true;
    }

    Object feedback(Req r) {
        if (r.s("content").isEmpty()) throw new Fail("请填写反馈内容");
        report("feedback", r);
        return true;
    }

    Object upload(Req r) {
        if (r.files.isEmpty()) throw new Fail("请选择要上传的文件");
        List<String> urls = new ArrayList<>();
        for (State.Upload u : r.files) {
            u.id = "" + st.newId();
            u.url = st.baseUrl + "/files/" + u.id + "/" + u.name;
            st.uploads.put(u.id, u);
            urls.add(u.url);
        }
        return m("images", urls);
    }

    /** data.json "appVersion" when it is newer than the caller's versionName, else no data. */
    Object upgrade(Req r) {
        JsonObject latest = st.data.getAsJsonObject("appVersion");
        String[] a = latest.get("versionName").getAsString().split("\\."), b = r.s("versionName").split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? num(a[i]) : 0, y = i < b.length ? num(b[i]) : 0;
            if (x != y) return x > y ? latest : null;
        }
        return null;
    }

    private static int num(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void reportFrom(State st, String kind, Req r) { new UserApi(st).report(kind, r); }
}
