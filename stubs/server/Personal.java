// Stands in for the platform's servers (stand-in server, see README.md here): the personal center:
// user info update, binding a phone with an SMS code (the codes come from SignIn's
// FUNCM0004), feedback with its picture upload, the version check by function code, device unbind,
// teacher certification (upload, submit, state, detail), points and e-coins (totals, records,
// points to e-coins, recharge cards, orders paid by e-coins or by the payment stand-ins, which never
// tell this server an order was paid), the school bag's products and SMS orders, purchase records,
// and publishing income with its settlements. Points are earned here: +20 for binding a phone the
// first time, +5 for each feedback. Totals are the sums of the records. Seed: data/personal.json;
// users come from data/school.json.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

final class Personal {

    /** Points needed for one e-coin (MyIntegralActivity.SCORE_PER_ECOIN). */
    static final int SCORE_PER_ECOIN = 100;
    static final int POINTS_FIRST_PHONE = 20;
    static final int POINTS_FEEDBACK = 5;

    private static final String COMPLAIN_FILES = "/upload/complain/";
    private static final String CERTIFI_FILES = "/upload/certifi/";
    private static final String HEAD_FILES = "/upload/head/";

    static void register(Routes r) {
        r.func("FUNCM0025", Personal::updateUser);
        r.func("FUNCM0032", Personal::bindPhone);
        r.func("FUNCM0040", Personal::feedback);
        r.rest("/timeebedu/complain/complainUpload.action", Personal::complainUpload);
        r.func("FUNCM0090", Personal::version);
        r.func("FUNCM0185", Personal::unbindDevice);

        r.rest("/timeebedu/certifi/certifiUpload.action", Personal::certifiUpload);
        r.func("FUNCM0177", Personal::certificationState);
        r.func("FUNCM0178", Personal::certify);
        r.func("FUNCM0179", Personal::certificationDetail);

        r.func("FUNCM0021", Personal::eCoinAndScore);
        r.soap("UserWS", "queryUserScoreAndEMoneyInfo", Personal::eCoinAndScoreSoap);
        r.func("FUNCM0019", Personal::eCoinRecords);
        r.func("FUNCM0020", Personal::scoreRecords);
        r.func("FUNCM0026", Personal::scoreToECoin);
        r.func("FUNCM0023", Personal::rechargeCard);
        r.func("FUNCM0030", Personal::purchases);
        r.soap("UserWS", "findAllProductPrice", Personal::products);
        r.soap("UserWS", "getEbookById", Personal::smsOrders);
        r.soap("UserWS", "payByPhone", Personal::pay);

        r.func("FUNCM0173", Personal::incomeTotal);
        r.func("FUNCM0174", Personal::incomes);
        r.func("FUNCM0175", Personal::settlement);
        r.func("FUNCM0176", Personal::settlements);
    }

    // ---- user info, phone, feedback, version, device ----

    /** FUNCM0025: saves the profile fields; a new avatar comes as Base64 (headPicBuffer). */
    static Object updateUser(Call c) {
        JsonObject user = c.state.find("users", "userId", c.str("userId"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        user.addProperty("nickName", c.str("nickName", ""));
        user.addProperty("trueName", c.str("trueName", ""));
        user.addProperty("sex", c.str("sex", ""));
        user.addProperty("address", c.str("address", ""));
        user.addProperty("orgName", c.str("company", ""));
        user.addProperty("briefIntroduce", c.str("brief", ""));
        user.addProperty("tel", c.str("phoneNum", ""));
        String head = c.str("headPicBuffer", "");
        if (!head.isEmpty()) {
            user.addProperty("headPicture", storeBase64(c, HEAD_FILES, head));
        }
        String certify = c.str("teacherImgBuffer", "");
        if (!certify.isEmpty()) {
            user.addProperty("certifyPicture", storeBase64(c, HEAD_FILES, certify));
        }
        JsonObject data = new JsonObject();
        data.addProperty("headPicture", State.s(user, "headPicture"));
        data.addProperty("certifyPicture", State.s(user, "certifyPicture"));
        return Reply.ok(data);
    }

    /** FUNCM0032 verifyCode, phoneNumber, userid: binds the phone whose code (FUNCM0004 type 1) matches. */
    static Object bindPhone(Call c) {
        String phone = c.str("phoneNumber", "");
        JsonObject user = c.state.find("users", "userId", c.str("userid"));
        if (user == null) {
            return Reply.fail("用户不存在");
        }
        JsonObject sms = c.state.find("sms", "phoneNum", phone);
        if (sms == null || !"1".equals(State.s(sms, "type"))) {
            return Reply.fail("请先获取验证码");
        }
        if (!State.s(sms, "code").equals(c.str("verifyCode"))) {
            return Reply.fail("验证码错误");
        }
        JsonObject owner = c.state.find("users", "phonenumber", phone);
        if (owner != null && owner != user) {
            return Reply.fail("该手机号已被使用");
        }
        user.addProperty("phonenumber", phone);
        c.state.delete("sms", "phoneNum", phone);
        String userId = State.s(user, "userId");
        boolean earned = false;
        for (JsonObject row : c.state.where("scoreRecords", "userId", userId)) {
            earned |= "首次绑定手机".equals(State.s(row, "operateName"));
        }
        if (!earned) {
            record(c.state, "scoreRecords", userId, "首次绑定手机", POINTS_FIRST_PHONE);
        }
        return Reply.ok();
    }

    /** FUNCM0040 userId, complainDis, complainPic, complainPhone: keeps the feedback; earns points. */
    static Object feedback(Call c) {
        String text = c.str("complainDis", "").trim();
        if (text.isEmpty()) {
            return Reply.fail("反馈内容不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("userId", c.str("userId", ""));
        row.addProperty("complainDis", text);
        row.addProperty("complainPic", c.str("complainPic", ""));
        row.addProperty("complainPhone", c.str("complainPhone", ""));
        row.addProperty("time", SignIn.now());
        c.state.insert("complaints", "complainId", row);
        if (c.state.find("users", "userId", c.str("userId")) != null) {
            record(c.state, "scoreRecords", c.str("userId"), "提交意见反馈", POINTS_FEEDBACK);
        }
        return Reply.ok();
    }

    /** POST .../complain/complainUpload.action (imgFile parts): the stored names, flag "0". */
    static Object complainUpload(Call c) {
        return pictures(c, COMPLAIN_FILES, false);
    }

    /** FUNCM0090 platform: the newest version of that app (versions of data/signin.json). */
    static Object version(Call c) {
        JsonObject v = c.state.find("versions", "appType", c.str("platform"));
        if (v == null) {
            return Reply.fail("暂无版本信息");
        }
        return Reply.ok(State.pick(v, "version", "downloadUrl", "info", "forceUpdate"));
    }

    /** FUNCM0185 deciveId: forgets the device (no more pushes to it). */
    static Object unbindDevice(Call c) {
        c.state.delete("devices", "deviceId", c.str("deciveId", ""));
        return Reply.ok();
    }

    // ---- certification ----

    /** POST .../certifi/certifiUpload.action (imgFile): the picture's URL as fileName. */
    static Object certifiUpload(Call c) {
        return pictures(c, CERTIFI_FILES, true);
    }

    /** FUNCM0177 userId: 0 none, 1 waiting for review, 2 certified, 3 refused. */
    static Object certificationState(Call c) {
        JsonObject cert = c.state.find("certifications", "userId", c.str("userId"));
        JsonObject data = new JsonObject();
        data.addProperty("certificationsStauts", cert == null ? "0" : State.s(cert, "status"));
        return Reply.ok(data);
    }

    /** FUNCM0178 userId, trueName, identityCardId, reversePic, frontPic: submits for review. */
    static Object certify(Call c) {
        String userId = c.str("userId", "");
        if (c.state.find("users", "userId", userId) == null) {
            return Reply.fail("用户不存在");
        }
        String[] fields = {"trueName", "identityCardId", "reversePic", "frontPic"};
        for (String f : fields) {
            if (c.str(f, "").trim().isEmpty()) {
                return Reply.fail("请填写完整的认证信息");
            }
        }
        JsonObject cert = c.state.find("certifications", "userId", userId);
        if (cert != null && "2".equals(State.s(cert, "status"))) {
            return Reply.fail("您已通过认证");
        }
        if (cert == null) {
            cert = new JsonObject();
            cert.addProperty("userId", userId);
            c.state.insert("certifications", null, cert);
        }
        for (String f : fields) {
            cert.addProperty(f, c.str(f).trim());
        }
        cert.addProperty("status", "1");
        cert.addProperty("time", SignIn.now());
        return Reply.ok();
    }

    /** FUNCM0179 userId: the submitted certification (pictures as URLs). */
    static Object certificationDetail(Call c) {
        JsonObject cert = c.state.find("certifications", "userId", c.str("userId"));
        if (cert == null) {
            return Reply.fail("尚未提交认证信息");
        }
        JsonObject data = State.pick(cert, "trueName", "identityCardId");
        data.addProperty("reversePic", url(c, CERTIFI_FILES, State.s(cert, "reversePic")));
        data.addProperty("frontPic", url(c, CERTIFI_FILES, State.s(cert, "frontPic")));
        return Reply.ok(data);
    }

    // ---- points, e-coins, recharge, school bag ----

    /** FUNCM0021 userId: the e-coin balance and the points. */
    static Object eCoinAndScore(Call c) {
        return Reply.ok(balance(c.state, c.str("userId")));
    }

    /** UserWS.queryUserScoreAndEMoneyInfo(userId): the same, as a one-element list. */
    static Object eCoinAndScoreSoap(Call c) {
        return list(Reply.ok(balance(c.state, c.arg(0))));
    }

    /** FUNCM0019 userId: the e-coin records, newest first. */
    static Object eCoinRecords(Call c) {
        return Reply.ok(records(c.state, "ecoinRecords", c.str("userId"), "E币"));
    }

    /** FUNCM0020 userId: the points records, newest first. */
    static Object scoreRecords(Call c) {
        return Reply.ok(records(c.state, "scoreRecords", c.str("userId"), "积分"));
    }

    /** FUNCM0026 userId, point, eMoney: whole hundreds of points become e-coins (100 : 1). */
    static Object scoreToECoin(Call c) {
        String userId = c.str("userId");
        int point = c.num("point", 0);
        int eMoney = c.num("eMoney", 0);
        if (point <= 0 || point % SCORE_PER_ECOIN != 0 || eMoney != point / SCORE_PER_ECOIN) {
            return Reply.fail("每" + SCORE_PER_ECOIN + "积分兑换1E币");
        }
        if (sum(c.state, "scoreRecords", userId) < point) {
            return Reply.fail("积分不足");
        }
        record(c.state, "scoreRecords", userId, "积分兑换E币", -point);
        record(c.state, "ecoinRecords", userId, "积分兑换E币", eMoney);
        JsonObject data = new JsonObject();
        data.addProperty("convertResultEMoney", eMoney);
        data.addProperty("convertResultScore", point);
        return Reply.ok(data);
    }

    /** FUNCM0023 userId, cardNum, cardPass: an unused card with that password adds its e-coins. */
    static Object rechargeCard(Call c) {
        String userId = c.str("userId");
        if (c.state.find("users", "userId", userId) == null) {
            return Reply.fail("用户不存在");
        }
        JsonObject card = c.state.find("rechargeCards", "cardNum", c.str("cardNum", "").trim());
        if (card == null || !State.s(card, "cardPass").equals(c.str("cardPass", "").trim())) {
            return Reply.fail("充值卡卡号或密码错误");
        }
        if (card.get("used").getAsBoolean()) {
            return Reply.fail("该充值卡已被使用");
        }
        card.addProperty("used", true);
        card.addProperty("userId", userId);
        double eMoney = card.get("eMoney").getAsDouble();
        record(c.state, "ecoinRecords", userId, "充值卡充值", eMoney);
        purchase(c.state, userId, "充值卡充值", "+" + number(eMoney) + "E币");
        return Reply.ok();
    }

    /** FUNCM0030 userId: recharges and orders (SMS orders carry their monthly price). */
    static Object purchases(Call c) {
        List<JsonObject> rows = new ArrayList<>(c.state.where("purchases", "userId", c.str("userId")));
        Collections.reverse(rows);
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            out.add(State.pick(row, "changeDate", "operateName", "operateResult"));
        }
        return Reply.ok(out);
    }

    /** UserWS.findAllProductPrice(): the school bag's products. */
    static Object products(Call c) {
        JsonArray out = new JsonArray();
        for (JsonObject p : c.state.table("products")) {
            out.add(State.pick(p, "id", "productType", "price"));
        }
        return list(Reply.ok(out));
    }

    /** UserWS.getEbookById(userId): the user's SMS orders of the school bag (payMode 0 in effect). */
    static Object smsOrders(Call c) {
        JsonArray out = new JsonArray();
        boolean effective = false;
        for (JsonObject o : c.state.where("smsOrders", "userId", c.arg(0))) {
            out.add(State.pick(o, "gradeName", "messageBalance", "payMode"));
            effective |= "0".equals(State.s(o, "payMode"));
        }
        JsonObject reply = Reply.ok(out);
        reply.addProperty("effectiveSms", effective);
        return list(reply);
    }

    /**
     * UserWS.payByPhone(amount in fen, pay type 1 Alipay / 2 WeChat / 3 e-coins, product id,
     * payFor 1 school bag / 2 e-coins, userId): an order. E-coins pay at once; Alipay and WeChat
     * orders wait for a payment that the payment stand-ins never make.
     */
    static Object pay(Call c) {
        int amount = parseInt(c.arg(0));
        int type = parseInt(c.arg(1));
        String productId = c.arg(2);
        int payFor = parseInt(c.arg(3));
        String userId = c.arg(4);
        if (c.state.find("users", "userId", userId) == null) {
            return list(Reply.fail("用户不存在"));
        }
        JsonObject product = null;
        if (payFor == 1) {
            product = c.state.find("products", "id", productId);
            if (product == null) {
                return list(Reply.fail("请选择续费类型"));
            }
            amount = (int) Math.round(product.get("price").getAsDouble() * 100);
        } else if (amount <= 0) {
            return list(Reply.fail("金额不能为空"));
        }
        if (type < 1 || type > 3 || (type == 3 && payFor != 1)) {
            return list(Reply.fail("不支持的支付方式"));
        }
        JsonObject order = new JsonObject();
        order.addProperty("userId", userId);
        order.addProperty("amount", amount);
        order.addProperty("type", type);
        order.addProperty("payFor", payFor);
        order.addProperty("productId", productId);
        order.addProperty("time", SignIn.now());
        if (type == 3) {
            double price = amount / 100.0;
            if (sum(c.state, "ecoinRecords", userId) < price) {
                return list(Reply.fail("E币不足"));
            }
            String name = "E币购买电子书包(" + State.s(product, "productType") + ")";
            record(c.state, "ecoinRecords", userId, name, -price);
            purchase(c.state, userId, name, "-" + number(price) + "E币");
            order.addProperty("state", "paid");
        } else {
            order.addProperty("state", "unpaid");
        }
        c.state.insert("orders", "orderId", order);
        String orderId = State.s(order, "orderId");
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        data.addProperty("alipaySignStr", type == 1 ? "out_trade_no=" + orderId + "&total_fee=" + number(amount / 100.0) : "");
        data.addProperty("userEMoney", sum(c.state, "ecoinRecords", userId));
        return list(Reply.ok(data));
    }

    // ---- income ----

    /** FUNCM0173 userId: the sum of the publishing income, e.g. "36.50". */
    static Object incomeTotal(Call c) {
        JsonObject out = Reply.ok();
        out.addProperty("data", money(total(c.state, "incomes", "saleAmount", c.str("userId"))));
        return out;
    }

    /** FUNCM0174 userId, searchKey, currentPage (from 0), pageSize: income per sold resource. */
    static Object incomes(Call c) {
        String key = c.str("searchKey", "").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : c.state.where("incomes", "userId", c.str("userId"))) {
            if (key.isEmpty() || State.s(row, "resName").contains(key)) {
                found.add(State.pick(row, "resName", "resType", "saleAmount", "saleTime"));
            }
        }
        int size = c.num("pageSize", 20);
        return Reply.ok(State.slice(found, c.num("currentPage", 0) * size, size));
    }

    /** FUNCM0175 userId: income in total, settled and not yet settled. */
    static Object settlement(Call c) {
        BigDecimal all = total(c.state, "incomes", "saleAmount", c.str("userId"));
        BigDecimal settled = total(c.state, "settlements", "settleAmount", c.str("userId"));
        JsonObject data = new JsonObject();
        data.addProperty("settleAmount", money(all));
        data.addProperty("settledAmount", money(settled));
        data.addProperty("notSettledAmount", money(all.subtract(settled)));
        return Reply.ok(data);
    }

    /** FUNCM0176 userId, page (from 0), pageSize: the settlements. */
    static Object settlements(Call c) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : c.state.where("settlements", "userId", c.str("userId"))) {
            found.add(State.pick(row, "settlePerson", "settleAmount", "settleTime"));
        }
        int size = c.num("pageSize", 20);
        return Reply.ok(State.slice(found, c.num("page", 0) * size, size));
    }

    // ---- helpers ----

    private static JsonObject balance(State st, String userId) {
        JsonObject data = new JsonObject();
        data.addProperty("userEMoney", sum(st, "ecoinRecords", userId));
        data.addProperty("userScore", (int) sum(st, "scoreRecords", userId));
        return data;
    }

    private static double sum(State st, String table, String userId) {
        double sum = 0;
        for (JsonObject row : st.where(table, "userId", userId)) {
            sum += row.get("amount").getAsDouble();
        }
        return sum;
    }

    private static void record(State st, String table, String userId, String name, double amount) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("changeDate", SignIn.now());
        row.addProperty("operateName", name);
        row.addProperty("amount", amount);
        st.insert(table, null, row);
    }

    private static void purchase(State st, String userId, String name, String result) {
        JsonObject row = new JsonObject();
        row.addProperty("userId", userId);
        row.addProperty("changeDate", SignIn.now());
        row.addProperty("operateName", name);
        row.addProperty("operateResult", result);
        st.insert("purchases", null, row);
    }

    /** Records as the app's ECoinScore reads them, newest first; operateResult like "+5积分". */
    private static JsonArray records(State st, String table, String userId, String unit) {
        List<JsonObject> rows = new ArrayList<>(st.where(table, "userId", userId));
        Collections.reverse(rows);
        JsonArray out = new JsonArray();
        for (JsonObject row : rows) {
            double amount = row.get("amount").getAsDouble();
            JsonObject r = State.pick(row, "changeDate", "operateName");
            r.addProperty("operateResult", (amount >= 0 ? "+" : "-") + number(Math.abs(amount)) + unit);
            out.add(r);
        }
        return out;
    }

    private static BigDecimal total(State st, String table, String field, String userId) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject row : st.where(table, "userId", userId)) {
            sum = sum.add(new BigDecimal(State.s(row, field)));
        }
        return sum;
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** 30.0 -> "30", 9.9 -> "9.9". */
    private static String number(double value) {
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : (int) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray list(JsonObject reply) {
        JsonArray out = new JsonArray();
        out.add(reply);
        return out;
    }

    /** Keeps the uploaded imgFile parts; fileName is their names joined by "," (or URLs). */
    private static Object pictures(Call c, String folder, boolean urls) {
        if (c.files.isEmpty()) {
            JsonObject out = Reply.fail("没有上传图片");
            out.addProperty("flag", "1");
            return out;
        }
        StringBuilder names = new StringBuilder();
        for (Call.Part part : c.files) {
            String name = c.store(c.origin() + folder, part);
            names.append(names.length() == 0 ? "" : ",").append(urls ? c.origin() + folder + name : name);
        }
        JsonObject data = new JsonObject();
        data.addProperty("fileName", names.toString());
        data.addProperty("viewAddr", c.origin() + folder);
        JsonObject out = Reply.ok(data);
        out.addProperty("flag", "0");
        return out;
    }

    private static String storeBase64(Call c, String folder, String base64) {
        byte[] bytes = Base64.getMimeDecoder().decode(base64);
        String name = c.store(c.origin() + folder, new Call.Part("headPicBuffer", "head.jpg", "image/jpeg", bytes));
        return c.origin() + folder + name;
    }

    private static String url(Call c, String folder, String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) {
            return name;
        }
        return c.origin() + folder + name;
    }

    private Personal() {
    }
}
