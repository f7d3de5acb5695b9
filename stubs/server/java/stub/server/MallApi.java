// Stand-in backend (stubs/server): the mall (payment preparation, pay status, product questions),
// the app popup on the common host, and the upload host. Payment only prepares what the app asks
// for (WeChat PayReq fields, an Alipay order string); nothing is paid here: the data's orders are
// unpaid, and only a test's own call marks an order paid.
package stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Endpoints share the state inherited from BaseApi and report failures by throwing ApiError.
 * popupAdd raises a per-phone count under "phoneId#acId", and popup compares that count with each
 * popup's times, returning the first popup whose belowVersion and times both allow it. payment
 * adds or refreshes an unpaid order keyed by payid, which payStatus then reads. consultSubmit
 * appends rows that consults lists in reverse of insertion order.
 */
public class MallApi extends BaseApi {
    public MallApi(StubServer server) {
        super(server);
    }

    // ---------------------------------------------------------------- popup

    /** rt/Popup/AppPopup/Index.html?phoneId&curVersion: AppPopVersion, or 4004 when none is due. */
    public Object popup(Req r) {
        int version = r.i("curVersion", 0);
        for (JSONObject p : state.list("popups")) {
            int below = p.containsKey("belowVersion") ? p.getIntValue("belowVersion") : Integer.MAX_VALUE;
            int times = p.containsKey("times") ? p.getIntValue("times") : Integer.MAX_VALUE;
            Integer shown = state.popupShown.get(r.s("phoneId") + "#" + p.getString("acId"));
            if (version < below && (shown == null ? 0 : shown) < times) {
                return pick(p, "acId", "title", "content", "images", "buttons");
            }
        }
        throw new ApiError("4004", "暂无弹窗");
    }

    /** rt/Popup/AppPopup/Add.html?phoneId&id: counts one showing of popup id for the phone. */
    public Object popupAdd(Req r) {
        if (state.find("popups", "acId", r.s("id")) == null) {
            throw new ApiError("4004", "弹窗不存在");
        }
        String key = r.s("phoneId") + "#" + r.s("id");
        Integer shown = state.popupShown.get(key);
        state.popupShown.put(key, shown == null ? 1 : shown + 1);
        return "添加成功";
    }

    // ---------------------------------------------------------------- payment

    /** POST app/order/payment.html: WIDout_trade_no, body, WIDsubject, WIDtotal_fee, payway. */
    public Object payment(Req r) {
        JSONObject user = requireUser(r);
        String payid = r.s("WIDout_trade_no");
        String fee = r.s("WIDtotal_fee");
        if (payid.isEmpty()) {
            throw ApiError.err("订单号不能为空");
        }
        try {
            if (Double.parseDouble(fee) <= 0) {
                throw ApiError.err("订单金额错误");
            }
        } catch (NumberFormatException e) {
            throw ApiError.err("订单金额错误");
        }
        JSONObject order = state.find("orders", "payid", payid);
        if (order == null) {
            order = new JSONObject(true);
            order.put("payid", payid);
            order.put("paid", false);
            state.array("orders").add(order);
        } else if (order.getBooleanValue("paid")) {
            throw ApiError.err("订单已支付");
        }
        order.put("uid", uidOf(user));
        order.put("subject", r.s("WIDsubject"));
        order.put("body", r.s("body"));
        order.put("totalfee", fee);
        order.put("payway", r.s("payway"));
        String nonce = state.randomHex(16);
        if ("wx".equals(r.s("payway"))) {
            JSONObject pay = new JSONObject(true);
            pay.put("appid", "YOUR_WECHAT_APP_ID");
            pay.put("partnerid", "1900000109");
            pay.put("prepayid", "wx" + state.randomHex(14));
            pay.put("noncestr", nonce);
            pay.put("timestamp", String.valueOf(java.time.Instant.now().getEpochSecond()));
            // The sign is an upper-cased MD5 of payid, nonce and fee only. WeChat Pay's signature
            // is instead taken over the sorted parameters and the merchant key.
            pay.put("sign", StubState.md5(payid + nonce + fee).toUpperCase());
            order.put("prepayid", pay.getString("prepayid"));
            return pay;
        }
        if ("ali".equals(r.s("payway"))) {
            String info = "partner=\"2088000000000000\"&seller_id=\"pay@app.example\"&out_trade_no=\"" + payid
                    + "\"&subject=\"" + r.s("WIDsubject") + "\"&body=\"" + r.s("body") + "\"&total_fee=\"" + fee
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
            // sign_type says RSA, but this sign is an MD5 hex digest of the order string, not the
            // RSA signature Alipay issues.
            return info + "&sign=\"" + StubState.md5(info) + "\"&sign_type=\"RSA\"";
        }
        throw ApiError.err("不支持的支付方式");
    }

    /** app/order/pay-status.html?payid&payway: succ only for an order a test's own call marked paid. */
    public Object payStatus(Req r) {
        requireUser(r);
        JSONObject order = state.find("orders", "payid", r.s("payid"));
        if (order == null) {
            throw new ApiError("4004", "订单不存在");
        }
        if (!order.getBooleanValue("paid")) {
            throw ApiError.err("订单未支付");
        }
        return "支付成功";
    }

    // ---------------------------------------------------------------- product questions

    /** app/feedback/index.html?id&page: ConsultData (pages: curpage, pagetotal). */
    public Object consults(Req r) {
        List<JSONObject> rows = new ArrayList<JSONObject>();
        for (JSONObject c : state.list("consults")) {
            if (r.s("id").equals(c.getString("goodsId"))) {
                JSONObject row = pick(c, "content", "addtime", "reply", "reply_time");
                JSONObject u = state.user(c.getString("uid"));
                row.put("username", u == null ? "匿名用户" : u.getString("username"));
                row.put("avatar", u == null ? "" : u.getString("avatar"));
                rows.add(row);
            }
        }
        Collections.reverse(rows);
        int page = Math.max(1, r.i("page", 1));
        JSONObject pages = new JSONObject(true);
        pages.put("curpage", page);
        pages.put("pagetotal", (rows.size() + StubState.PAGE_SIZE - 1) / StubState.PAGE_SIZE);
        JSONObject out = new JSONObject(true);
        out.put("pages", pages);
        out.put("data", slice(rows, page));
        return out;
    }

    /** POST app/feedback/create.html: id, content (login). */
    public Object consultSubmit(Req r) {
        JSONObject user = requireUser(r);
        if (r.s("content").isEmpty()) {
            throw ApiError.err("请输入需要咨询的内容");
        }
        if (r.s("id").isEmpty()) {
            throw ApiError.err("商品不存在");
        }
        JSONObject c = new JSONObject(true);
        c.put("goodsId", r.s("id"));
        c.put("uid", uidOf(user));
        c.put("content", r.s("content"));
        c.put("addtime", today());
        c.put("reply", "");
        c.put("reply_time", "");
        state.array("consults").add(c);
        return "提交咨询成功";
    }

    // ---------------------------------------------------------------- uploads

    /**
     * index.php?c=Uploader: stores "thefile". module=global (the comment photos) answers
     * [{original: {file, fileurl}}]; any other form (a page's uploadUrl) answers {file, fileurl}.
     */
    public Object upload(Req r) {
        Req.Upload file = r.files.get("thefile");
        if (file == null || file.bytes.length == 0) {
            throw ApiError.err("上传文件为空");
        }
        if (!r.raw("ssotoken").isEmpty()) {
            requireUser(r);
        }
        String url = storeUpload(file);
        JSONObject original = new JSONObject(true);
        original.put("file", url);
        original.put("fileurl", url);
        if ("global".equals(r.s("module"))) {
            JSONObject item = new JSONObject();
            item.put("original", original);
            JSONArray out = new JSONArray();
            out.add(item);
            return out;
        }
        return original;
    }
}
