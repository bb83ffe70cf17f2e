// Stand-in of the app's server: the API paths, each answer computed from the request and the held members.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer.Call;
import stubs.server.StubServer.Member;
import stubs.server.StubServer.Members;
import stubs.server.StubServer.Refuse;

final class Paths {
    private Paths() {
    }

    static final String[][] GIFTS = {{"1", "玫瑰"}, {"2", "巧克力"}, {"3", "钻戒"}};

    /** The profile fields whose share filled in is the completion ("infoLevel") shown in my space. */
    static final String[] PROFILE = {"nickName", "image", "height", "weight", "diploma", "work", "income", "maritalStatus",
            "houseStatus", "bloodType", "charm", "yiDiLian", "iLikeType", "premaritalSex", "parentsLiveWith", "childStatus"};

    /** The fields of the app's UploadMyInfoRequest: all that a profile upload may change. */
    static final String[] EDITABLE = {"nickName", "birthday", "area", "nativePlace", "height", "weight", "role", "bloodType",
            "constellationId", "diploma", "work", "income", "charm", "maritalStatus", "houseStatus", "yiDiLian", "iLikeType",
            "premaritalSex", "parentsLiveWith", "childStatus", "matcherInfo", "careAbout", "monologue", "listHobby", "listDisposition"};

    static final String[][] QA = {{"maritalStatus", "你的婚姻状况是？", "未婚", "离异", "丧偶"},
            {"diploma", "你的学历是？", "大专以下", "大专", "本科及以上"},
            {"income", "你的月收入是？", "5000以下", "5000-10000", "10000以上"}};

    static void register(final StubServer s) {
        final Members db = s.db;
        db.files.put("man122.png", png(4)); // the default heads that userBase names
        db.files.put("girl122.png", png(5));
        s.on("/user/register", c -> {
            Member m = db.create(num(c.q, "gender"), num(c.q, "age"));
            String account;
            do account = String.valueOf(10000000 + db.rnd.nextInt(90000000)); while (db.byAccount(account) != null);
            m.u.addProperty("account", account);
            m.u.addProperty("password", String.format("%06d", db.rnd.nextInt(1000000)));
            m.u.add("matcherInfo", new JsonObject()); // a new member's search conditions: none set
            locate(db, m, c.q.get("locationInfo"));
            return login(db, m);
        });
        s.on("/user/login", c -> {
            Member m = db.byAccount(str(c.q, "account"));
            if (m == null) throw new Refuse(1, "账号不存在");
            if (!str(m.u, "password").equals(str(c.q, "password"))) throw new Refuse(2, "密码错误");
            locate(db, m, c.q.get("locationInfo"));
            return login(db, m);
        });
        s.on("/recommend/getRegisterQA", c -> {
            JsonArray a = new JsonArray();
            for (String[] x : QA) {
                if (!str(c.me().u, x[0]).isEmpty()) continue;
                JsonObject q = new JsonObject();
                q.addProperty("id", x[0]);
                q.addProperty("question", x[1]);
                for (int i = 2; i < 5; i++) q.addProperty("btn" + (i - 1), x[i]);
                a.add(q);
            }
            JsonObject o = new JsonObject();
            o.addProperty("questions", a.toString());
            return o;
        });
        s.on("/setting/getConfigInfo", c -> config(db, c.me));
        s.on("/setting/checkPosition", c -> {
            c.me();
            JsonObject o = new JsonObject();
            o.add("area", areaOf(db, c.q.get("locationInfo")));
            return o;
        });
        s.on("/setting/modifyPwd", c -> {
            Member me = c.me();
            if (!str(me.u, "password").equals(str(c.q, "oldPassword"))) return succeed(0, "原密码错误");
            if (str(c.q, "newPassword").isEmpty()) return succeed(0, "新密码不能为空");
            me.u.addProperty("password", str(c.q, "newPassword"));
            return succeed(1, "密码修改成功");
        });
        s.on("/setting/setReply", c -> voice(db, c, "设置成功"));
        s.on("/setting/uploadMyInfo", c -> {
            Member me = c.me();
            for (String k : EDITABLE) {
                JsonElement v = c.q.get(k);
                if (v != null && !v.isJsonNull()) me.u.add("constellationId".equals(k) ? "constellation" : k, v.deepCopy());
            }
            JsonObject o = succeed(1, "保存成功");
            o.add("user", me.u.deepCopy());
            return o;
        });
        s.on("/setting/setButlerState", c -> {
            c.me().butler = num(c.q, "state");
            return succeed(1, "");
        });
        s.on("/search/getPopularUser", c -> {
            final JsonObject area = obj(c.q, "area");
            List<Member> list = candidates(db, c.me);
            if (area != null) list.sort(Comparator.comparing(m -> !sameProvince(obj(m.u, "area"), area)));
            JsonObject o = paged(c.q, list.size());
            JsonArray a = new JsonArray();
            for (JsonElement u : users(db, c.me, list, num(o, "pageNum"), num(o, "pageSize"))) {
                JsonObject y = new JsonObject();
                y.add("userBase", u);
                a.add(y);
            }
            o.add("listYuanfen", a);
            return o;
        });
        s.on("/search/getAdvert", c -> {
            JsonObject o = new JsonObject();
            // The advert list is always empty, whatever the request holds, so no advert ever
            // reaches the app from here.
            o.add("listAdv", new JsonArray());
            return o;
        });
        s.on("/search/searchUser", c -> {
            Member me = c.me();
            JsonObject mi = obj(c.q, "matcherInfo") != null ? obj(c.q, "matcherInfo") : obj(me.u, "matcherInfo");
            List<Member> list = new ArrayList<>();
            for (Member m : candidates(db, me)) if (matches(m, mi)) list.add(m);
            JsonObject o = paged(c.q, list.size());
            o.add("listSearch", rows(db, me, list, num(o, "pageNum"), num(o, "pageSize"), false));
            return o;
        });
        s.on("/nearby/getNearbyUser", c -> {
            final Member me = c.me();
            locate(db, me, c.q.get("locationInfo"));
            List<Member> list = new ArrayList<>();
            for (Member m : candidates(db, me)) if (!Double.isNaN(m.lat) && !Double.isNaN(me.lat)) list.add(m);
            list.sort(Comparator.comparingDouble(m -> km(me, m)));
            JsonObject o = paged(c.q, list.size());
            if (!c.q.has("pageSize")) o.addProperty("pageSize", Math.max(1, list.size())); // unpaged: the app pages the whole list
            o.add("listUser", rows(db, me, list, num(o, "pageNum"), num(o, "pageSize"), true));
            o.addProperty("isSucceed", 1);
            return o;
        });
        s.on("/msg/sayHello", c -> greet(db, c.me(), db.get(str(c.q, "uid")), str(c.q, "distance")));
        s.on("/msg/checkUserRelationship", c -> {
            Member me = c.me(), m = db.get(str(c.q, "userId"));
            JsonObject o = new JsonObject();
            o.addProperty("isFollow", num(userBase(db, me, m), "isFollow"));
            o.addProperty("showGiftBtn", m.black.contains(me.id()) ? 0 : 1);
            o.addProperty("userInfoBtnType", 2); // the reply button after a sent text
            JsonArray gifts = new JsonArray();
            for (Members.Msg x : db.msgs)
                if (x.msgType == 35 && m.id().equals(x.to)) gifts.add(str(db.get(x.from).u, "nickName") + "：" + str(x.fields, "content"));
            o.add("giftShuffList", gifts);
            return o;
        });
        s.on("/msg/batchSayHello", c -> {
            JsonArray ids = c.q.getAsJsonArray("userIds");
            JsonArray ds = c.q.getAsJsonArray("distances");
            int n = 0;
            for (int i = 0; ids != null && i < ids.size(); i++) {
                String d = ds != null && i < ds.size() && !ds.get(i).isJsonNull() ? ds.get(i).getAsString() : null;
                if (num(greet(db, c.me(), db.get(ids.get(i).getAsString()), d), "isSucceed") == 1) n++;
            }
            return succeed(n > 0 ? 1 : 0, n > 0 ? "已向" + n + "位会员打招呼" : "没有可以打招呼的会员");
        });
        s.on("/msg/getLoopMsg", c -> loop(db, c.me(), c.q, false));
        s.on("/msg/getVideoLoopMsg", c -> loop(db, c.me(), c.q, true));
        s.on("/msg/getMsgList", c -> {
            Member me = c.me();
            String uid = str(c.q, "uid");
            long last = parseLong(str(c.q, "lastMsgId"));
            JsonArray a = new JsonArray();
            for (Members.Msg m : db.msgs) { // after a cursor only the peer's: the app keeps the ones it sent
                if ((c.q.has("lastMsgId") ? m.from.equals(uid) : m.between(me.id(), uid)) && m.id > last && m.msgType != 12) {
                    a.add(m.view(me.id()));
                    last = m.id;
                }
            }
            JsonObject o = new JsonObject();
            o.add("listMsg", a);
            o.addProperty("lastMsgId", String.valueOf(last));
            return o;
        });
        s.on("/msg/sendMsg", c -> {
            JsonObject f = new JsonObject();
            f.addProperty("content", str(c.q, "content"));
            if (str(c.q, "content").isEmpty()) return succeed(0, "内容不能为空");
            return message(db, c.me(), db.get(str(c.q, "uid")), 3, f);
        });
        s.on("/msg/sendVoiceMsg", c -> {
            JsonObject f = new JsonObject();
            f.addProperty("audioUrl", upload(db, c));
            f.addProperty("audioTime", num(c.q, "audioTime"));
            f.addProperty("audioUnread", false); // the app reads true as played
            return message(db, c.me(), db.get(str(c.q, "uid")), 4, f);
        });
        s.on("/msg/recordMsgRead", c -> {
            Member me = c.me();
            for (Members.Msg m : db.msgs) if (me.id().equals(m.to) && m.from.equals(str(c.q, "uid"))) m.read = true;
            return succeed(1, "");
        });
        s.on("/msg/privateVideoList", c -> {
            Member m = db.get(str(c.q, "userId"));
            if (c.me != null && c.me.paid && c.me != m) m.unlockedBy.add(c.me.id()); // paid members see them unlocked
            JsonArray a = new JsonArray();
            JsonArray videos = m.u.has("videoViews") ? m.u.getAsJsonArray("videoViews") : new JsonArray();
            for (JsonElement v : videos) {
                JsonObject p = new JsonObject();
                p.add("userBase", userBase(db, c.me, m));
                p.add("userVideo", v);
                JsonArray comments = v.getAsJsonObject().has("videoComments") ? v.getAsJsonObject().getAsJsonArray("videoComments") : new JsonArray();
                p.add("videoComments", comments);
                p.addProperty("unlockNum", String.valueOf(m.unlockedBy.size()));
                p.addProperty("commentNum", String.valueOf(comments.size()));
                a.add(p);
            }
            JsonObject o = new JsonObject();
            o.add("videoPrivates", a);
            return o;
        });
        s.on("/msg/sendRedPacketAndWriteCard", c -> {
            Member me = c.me();
            if (!me.paid) return succeed(0, "开通会员后才能发红包");
            JsonObject f = new JsonObject();
            f.addProperty("content", "给你发了一个红包");
            return message(db, me, db.get(str(c.q, "userId")), 3, f);
        });
        s.on("/msg/cancelVideo", c -> {
            Member me = c.me();
            String other = str(c.q, "womanId");
            for (Members.Msg m : db.msgs) if (m.msgType == 12 && m.between(me.id(), other)) m.read = true;
            return succeed(1, "");
        });
        s.on("/gift/getGifts", c -> {
            JsonArray a = new JsonArray();
            for (String[] g : GIFTS) a.add(gift(db, g));
            JsonObject o = new JsonObject();
            o.add("list", a);
            return o;
        });
        s.on("/gift/sendGift", c -> {
            JsonObject g = null;
            for (String[] x : GIFTS) if (x[0].equals(str(c.q, "giftId"))) g = gift(db, x);
            if (g == null) return succeed(0, "礼物不存在");
            Member me = c.me(), to = db.get(str(c.q, "userId"));
            JsonObject f = new JsonObject();
            f.addProperty("content", "送给你一个" + str(g, "name"));
            f.addProperty("imageUrl", str(g, "imageUrl"));
            JsonObject o = message(db, me, to, 35, f);
            o.addProperty("info1", str(f, "content"));
            o.addProperty("info2", distance(me, to));
            return o;
        });
        s.on("/photo/uploadImg", c -> {
            Member me = c.me();
            String url = upload(db, c);
            JsonObject img = new JsonObject();
            img.addProperty("thumbnailUrl", url);
            img.addProperty("imageUrl", url);
            if (num(c.q, "type") == 1) me.u.add("image", img);
            else {
                if (!me.u.has("listImage")) me.u.add("listImage", new JsonArray());
                me.u.getAsJsonArray("listImage").add(img);
            }
            JsonObject o = succeed(1, "上传成功");
            o.add("image", img);
            o.add("user", me.u.deepCopy());
            return o;
        });
        s.on("/photo/uploadVoice", c -> voice(db, c, "上传成功"));
        s.on("/space/follow", c -> {
            Member m = db.get(str(c.q, "userId"));
            if (c.me().follows.add(m.id())) m.pushes.add(new String[]{"7", c.me().id(), "关注了你"});
            return succeed(1, "关注成功");
        });
        s.on("/space/canFollow", c -> succeed(c.me().follows.remove(str(c.q, "userId")) ? 1 : 0, "已取消关注"));
        s.on("/space/getFollowList", c -> {
            Member me = c.me();
            List<Member> list = followers(db, me);
            JsonObject o = paged(c.q, list.size());
            o.add("listFollow", rows(db, me, list, num(o, "pageNum"), num(o, "pageSize"), false));
            return o;
        });
        s.on("/space/dragBlackList", c -> {
            Member m = db.get(str(c.q, "userId"));
            c.me().black.add(m.id());
            c.me().follows.remove(m.id());
            return succeed(1, "拉黑成功");
        });
        s.on("/space/cancelBlackList", c -> succeed(c.me().black.remove(str(c.q, "userId")) ? 1 : 0, "取消拉黑"));
        s.on("/space/report", c -> {
            JsonObject r = c.q.deepCopy();
            r.addProperty("from", c.me().id());
            db.get(str(c.q, "userId"));
            db.reports.add(r);
            JsonObject f = new JsonObject();
            f.addProperty("content", "你的举报已收到，我们会尽快核实处理");
            db.send(db.get("1"), c.me(), 3, f);
            return succeed(1, "举报成功");
        });
        s.on("/space/myInfo", c -> {
            Member me = c.me();
            JsonObject u = me.u.deepCopy();
            u.addProperty("followNum", followers(db, me).size());
            int filled = 0;
            for (String k : PROFILE) {
                JsonElement v = u.get(k);
                if (v != null && !v.isJsonNull() && (!v.isJsonPrimitive() || !v.getAsString().matches("0?"))) filled++;
            }
            u.addProperty("infoLevel", filled * 100 / PROFILE.length);
            u.addProperty("vistMeNum", me.visitors.size());
            JsonArray seen = new JsonArray();
            for (String id : me.visitors) {
                JsonObject v = new JsonObject();
                v.add("userBase", userBase(db, me, db.get(id)));
                seen.add(v);
            }
            u.add("listSeeMe", seen);
            JsonObject o = new JsonObject();
            o.add("user", u);
            return o;
        });
        s.on("/space/userInfo", c -> {
            Member me = c.me(), m = db.get(str(c.q, "userId"));
            if (!me.id().equals(m.id())) {
                if (!m.visitors.remove(me.id())) m.pushes.add(new String[]{"2", me.id(), "看了你的资料"});
                m.visitors.add(0, me.id());
            }
            JsonObject o = succeed(1, "");
            o.add("user", userBase(db, me, m));
            o.addProperty("isMsgPayment", me.paid ? 1 : 0);
            o.addProperty("isSeeContactInfo", me.paid ? 1 : 0);
            return o;
        });
        s.on("/space/nextUsers", c -> {
            List<Member> list = candidates(db, c.me());
            JsonObject o = paged(c.q, list.size());
            o.add("listUser", users(db, c.me, list, num(o, "pageNum"), num(o, "pageSize")));
            o.addProperty("isSucceed", 1);
            return o;
        });
        s.on("/user/isPay", c -> {
            int p = c.me().paid ? 1 : 0;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"hasPay", "isMsgPayment", "isCanWriteMsg", "isSeeContactInfo"})
                o.addProperty(k, p);
            o.addProperty("hasRedPacketUse", c.me().redPacketUsed ? 1 : 0);
            o.addProperty("isBeanPayment", 1 - p);
            return o;
        });
        s.on("/user/userSignForWriteCard", c -> {
            Member me = c.me();
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            if (today.equals(str(me.u, "signDate"))) return succeed(0, "今天已经签到过了");
            me.u.addProperty("signDays", signedYesterday(me) ? num(me.u, "signDays") + 1 : 1);
            me.u.addProperty("signDate", today);
            JsonObject o = succeed(1, "签到成功");
            o.addProperty("msgDetaile", "今日签到成功");
            return o;
        });
        s.on("/user/uploadToken", c -> {
            c.me().u.addProperty("token", str(c.q, "token"));
            return succeed(1, "");
        });
        s.on("/user/identityAuth", c -> {
            Member me = c.me();
            String no = str(c.q, "cardNo").toUpperCase();
            if (str(c.q, "realName").trim().isEmpty()) return succeed(0, "请填写真实姓名");
            if (!idCard(no)) return succeed(0, "身份证号码有误");
            me.u.addProperty("name", str(c.q, "realName").trim());
            me.u.addProperty("cardNo", no);
            me.u.addProperty("isVerifyIdentity", 1);
            return succeed(1, "认证成功");
        });
        s.on("/user/getMobileCode", c -> {
            String phone = str(c.q, "mobile");
            if (!phone.matches("1\\d{10}")) return succeed(0, "手机号码有误");
            for (Member m : db.byId.values())
                if (m != c.me && phone.equals(str(m.u, "mobile")) && num(m.u, "isVerifyMobile") == 1) return succeed(0, "该手机号已被绑定");
            // No text message goes out: the code is only kept in db.codes for /user/verifyMobile
            // to compare, although the answer says it was sent.
            db.codes.put(phone, String.format("%06d", db.rnd.nextInt(1000000)));
            return succeed(1, "验证码已发送");
        });
        s.on("/user/verifyMobile", c -> {
            String phone = str(c.q, "mobile");
            if (db.codes.get(phone) == null || !db.codes.get(phone).equals(str(c.q, "code"))) return succeed(0, "验证码错误");
            db.codes.remove(phone);
            if (c.me != null) {
                c.me.u.addProperty("mobile", phone);
                c.me.u.addProperty("isVerifyMobile", 1);
            }
            return succeed(1, "手机验证成功");
        });
        s.on("/pay/isRecharge", c -> {
            JsonObject o = new JsonObject();
            o.addProperty("isRecharge", c.me().paid ? 1 : 0);
            c.me().redPacketUsed |= c.me().paid; // a recharged member takes the red packet
            return o;
        });
        s.on("/pay/alipayClient", c -> {
            String order = order(db, c, "ALI");
            JsonObject o = new JsonObject();
            // Only the order number, the service and a waiting status go back, with no partner,
            // seller or sign fields, so this is not an order string the Alipay client can pay.
            o.addProperty("ret", "out_trade_no=\"" + order + "\"&service_id=\"" + str(c.q, "serviceId") + "\"&trade_status=\"WAIT_BUYER_PAY\"");
            o.addProperty("orderId", order);
            return o;
        });
        s.on("/pay/wxpayClient", c -> {
            String order = order(db, c, "WX");
            JsonObject d = new JsonObject();
            if ("1".equals(db.wxChannel)) { // Baidu Pay order
                d.addProperty("tokenId", order);
                // A fixed "stub" appId, with the local order number as the token, is not an order
                // that Baidu Pay issued.
                d.addProperty("appId", "stub");
                d.addProperty("type", 1);
            } else {
                // WeChat Pay needs the app id, the merchant id and a signature over these fields,
                // but here they are empty and the prepay id is only the local order number, so the
                // WeChat app cannot pay it.
                for (String k : new String[]{"appid", "partnerid", "sign"}) d.addProperty(k, "");
                d.addProperty("prepayid", order);
                d.addProperty("noncestr", Long.toHexString(db.rnd.nextLong()));
                d.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                d.addProperty("package", "Sign=WXPay");
                d.addProperty("orderId", order);
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", "1");
            o.addProperty("data", d.toString());
            o.addProperty("wxChannelType", db.wxChannel);
            return o;
        });
    }

    static boolean signedYesterday(Member m) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L)).equals(str(m.u, "signDate"));
    }

    static JsonObject login(Members db, Member m) {
        JsonObject o = new JsonObject();
        o.addProperty(StubServer.SESSION_ID, m.newSession());
        o.add("user", m.u.deepCopy());
        o.add("listUser", users(db, m, candidates(db, m), 1, 8));
        o.addProperty("isQaSwitch", db.qa && str(m.u, "nickName").isEmpty() ? 1 : 0);
        o.addProperty("isShowSayHelloButlerDialog", m.butler);
        boolean signedToday = new SimpleDateFormat("yyyy-MM-dd").format(new Date()).equals(str(m.u, "signDate"));
        o.addProperty("signPosition", signedToday ? -1 : signedYesterday(m) ? num(m.u, "signDays") % 7 : 0);
        JsonArray chat = new JsonArray();
        for (Members.Msg x : db.msgs) if (m.id().equals(x.to) && !x.read && !chat.contains(new com.google.gson.JsonPrimitive(x.from))) chat.add(x.from);
        o.add("listChatUserId", chat);
        return o;
    }

    static JsonObject config(Members db, Member me) {
        JsonObject pay = new JsonObject();
        for (String k : new String[]{"buyVipUrl", "buyMonthlyUrl", "simpleInfoUrl", "buyInsuranceUrl", "oneYuanBuyUrl",
                "showContactBuyUrl", "buyMsgHelp", "buyBeanUrl", "buyServiceUrl", "userStateUrl", "buyWelfare", "buyDiamondUrl"})
            pay.addProperty(k, db.base + "/pay/page/" + k);
        pay.addProperty("isShowWxPay", "1");
        JsonObject o = new JsonObject();
        o.add("payUrlCfg", pay);
        JsonObject butler = new JsonObject();
        butler.addProperty("sayHelloButler", me == null ? 1 : me.butler);
        o.add("butlerCfg", butler);
        JsonObject reply = new JsonObject();
        reply.addProperty("voiceUrl", me == null ? "" : str(me.u, "audioUrl"));
        reply.addProperty("noImgUploadVoice", me != null && me.u.has("image") ? 0 : 1);
        o.add("replyCfg", reply);
        JsonObject other = new JsonObject();
        other.addProperty("isShowMemberCenter", 1);
        o.add("otherCfg", other);
        JsonObject disturb = new JsonObject();
        disturb.addProperty("helloLetter", 1);
        o.add("disturbCfg", disturb);
        JsonObject push = new JsonObject();
        push.addProperty("isOpenXG", 1);
        push.addProperty("loopTime", 60);
        push.addProperty("bgLoopTime", 900);
        push.addProperty("videoLoopTime", 60);
        o.add("pushCfg", push);
        return o;
    }

    static JsonObject greet(Members db, Member me, Member to, String distance) {
        if (to.black.contains(me.id())) return succeed(0, "对方已将你拉黑");
        if (me.greeted.contains(to.id())) return succeed(0, "已经打过招呼了");
        me.greeted.add(to.id());
        JsonObject f = new JsonObject();
        f.addProperty("content", "你好，我对你很感兴趣");
        if (distance != null) f.addProperty("distance", distance);
        JsonObject o = message(db, me, to, 1, f);
        String contact = (str(to.u, "wechatId").isEmpty() ? "" : "微信：" + str(to.u, "wechatId") + " ")
                + (str(to.u, "qqNo").isEmpty() ? "" : "QQ：" + str(to.u, "qqNo"));
        if (me.paid && !contact.isEmpty()) o.addProperty("contactMsg", contact.trim());
        o.addProperty("msg", "打招呼成功");
        return o;
    }

    static JsonObject message(Members db, Member me, Member to, int msgType, JsonObject fields) {
        if (to.black.contains(me.id())) {
            JsonObject o = succeed(0, "对方已将你拉黑，无法发送");
            o.addProperty("errType", 1);
            return o;
        }
        Members.Msg m = db.send(me, to, msgType, fields);
        JsonObject o = succeed(1, "发送成功");
        o.add("message", m.view(me.id()));
        return o;
    }

    /** New messages to me after the cursor, one box per sender; the video loop takes only video calls (type 12). */
    static JsonObject loop(Members db, Member me, JsonObject q, boolean video) {
        long after = parseLong(str(q, "msgBoxId"));
        Map<String, JsonObject> boxes = new java.util.LinkedHashMap<>();
        long last = after;
        int unread = 0;
        for (Members.Msg m : db.msgs) {
            if (!me.id().equals(m.to) || (m.msgType == 12) != video) continue;
            if (!m.read && !video) unread++;
            if (m.id <= after || m.read && video) continue;
            last = m.id;
            JsonObject b = m.view(me.id());
            b.add("userBase", userBase(db, me, db.get(m.from)));
            b.addProperty("type", m.msgType);
            JsonObject old = boxes.get(m.from);
            b.addProperty("unreadNum", old == null ? 1 : num(old, "unreadNum") + 1);
            boxes.put(m.from, b);
        }
        JsonObject o = new JsonObject();
        o.add("listMsgBox", StubServer.arr(new ArrayList<>(boxes.values())));
        o.addProperty("lastMsgBoxId", String.valueOf(last));
        o.addProperty("lastTime", String.valueOf(System.currentTimeMillis()));
        o.addProperty("friendMsgUnreadNum", unread);
        o.addProperty("tweetMsgUnreadNum", 0);
        if (boxes.size() == 1) {
            JsonObject b = boxes.values().iterator().next();
            o.addProperty("type", 5);
            o.add("userBase", b.get("userBase"));
            o.addProperty("msgType", num(b, "msgType"));
            o.addProperty("title", str(b.getAsJsonObject("userBase"), "nickName"));
            o.addProperty("text", str(b, "content"));
        } else if (!boxes.isEmpty()) {
            o.addProperty("title", "新消息");
            o.addProperty("text", "你有" + boxes.size() + "位会员的新消息");
        } else if (!video && !me.pushes.isEmpty()) { // no new message: the oldest member push waiting
            String[] p = me.pushes.remove(0);
            Member m = db.get(p[1]);
            o.addProperty("type", Integer.parseInt(p[0]));
            o.add("userBase", userBase(db, me, m));
            o.addProperty("title", str(m.u, "nickName"));
            o.addProperty("text", str(m.u, "nickName") + p[2]);
        }
        return o;
    }

    /** Stores the uploaded voice as my reply voice; the answer gives its URL. */
    static JsonObject voice(Members db, Call c, String msg) {
        Member me = c.me();
        String url = upload(db, c);
        me.u.addProperty("audioUrl", url);
        me.u.addProperty("audioTime", num(c.q, "duration"));
        JsonObject o = succeed(1, msg);
        o.addProperty("voiceUrl", url);
        return o;
    }

    /** The members who follow {@code m}. */
    static List<Member> followers(Members db, Member m) {
        List<Member> list = new ArrayList<>();
        for (Member f : db.byId.values()) if (f.follows.contains(m.id())) list.add(f);
        return list;
    }

    static String order(Members db, Call c, String prefix) {
        return prefix + c.me().id() + "S" + str(c.q, "serviceId") + "T" + System.currentTimeMillis() + db.rnd.nextInt(1000);
    }

    static JsonObject gift(Members db, String[] g) {
        JsonObject o = new JsonObject();
        o.addProperty("id", g[0]);
        o.addProperty("name", g[1]);
        if (!db.files.containsKey("gift" + g[0] + ".png")) db.files.put("gift" + g[0] + ".png", png(Integer.parseInt(g[0])));
        o.addProperty("imageUrl", db.base + "/files/gift" + g[0] + ".png");
        return o;
    }

    /** A small solid PNG, one colour each n (a gift or a default head). */
    static byte[] png(int n) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, 0x3060C0 * n & 0xFFFFFF);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    static String upload(Members db, Call c) {
        if (c.files.isEmpty()) throw new Refuse(3, "没有收到文件");
        String field = c.files.keySet().iterator().next();
        String name = c.names.get(field);
        if (name == null || name.indexOf('.') < 0) name = str(c.q, "fileName");
        if (name.indexOf('.') < 0 && !str(c.q, "format").isEmpty()) name = "x." + str(c.q, "format");
        return db.store(c.files.get(field), name);
    }

    static String readingPage(Members db, Member me) {
        StringBuilder b = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>阅读</title></head><body>");
        if (me == null) return b.append("<p>请先登录</p></body></html>").toString();
        b.append("<h3>").append(esc(str(me.u, "nickName"))).append("，为你推荐</h3><ul>");
        for (Member m : candidates(db, me)) {
            b.append("<li><a href=\"javascript:alw.enterUserSpace('").append(m.id()).append("','")
                    .append(esc(str(m.u, "nickName"))).append("','','").append(me.greeted.contains(m.id()))
                    .append("')\">").append(esc(str(m.u, "nickName"))).append(" ").append(num(m.u, "age"))
                    .append("岁</a> <a href=\"javascript:alw.sayHello('").append(m.id()).append("')\">打招呼</a></li>");
        }
        return b.append("</ul></body></html>").toString();
    }

    static String payPage(Member me, String item) {
        return "<html><head><meta charset=\"utf-8\"><title>购买服务</title></head><body><p>" + esc(item) + "</p><p>"
                + (me == null ? "请先登录" : me.paid ? "您已开通服务" : "您尚未开通服务，请选择支付方式") + "</p></body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace("'", "&#39;").replace("\"", "&quot;");
    }

    /** Members shown to {@code me}: not me, no blacklist either way, the other gender when both are known. */
    static List<Member> candidates(Members db, Member me) {
        List<Member> out = new ArrayList<>();
        for (Member m : db.byId.values()) {
            if ("1".equals(m.id()) || me != null && (m == me || me.black.contains(m.id()) || m.black.contains(me.id())
                    || num(m.u, "gender") == num(me.u, "gender"))) continue;
            out.add(m);
        }
        return out;
    }

    static boolean matches(Member m, JsonObject mi) {
        if (mi == null) return true;
        int age = num(m.u, "age"), height = num(m.u, "height");
        JsonObject area = obj(mi, "area");
        return (area == null || num(area, "provinceId") <= 0 || sameProvince(obj(m.u, "area"), area))
                && (num(mi, "minAge") <= 0 || age >= num(mi, "minAge")) && (num(mi, "maxAge") <= 0 || age <= num(mi, "maxAge"))
                && (num(mi, "minHeight") <= 0 || height >= num(mi, "minHeight"))
                && (num(mi, "maxHeight") <= 0 || height <= num(mi, "maxHeight"));
    }

    /** The app numbers provinces by its dictionary, the server by sighting: a name, where both have one, decides. */
    static boolean sameProvince(JsonObject a, JsonObject b) {
        return str(a, "provinceName").isEmpty() || str(b, "provinceName").isEmpty()
                ? num(a, "provinceId") == num(b, "provinceId") : str(a, "provinceName").equals(str(b, "provinceName"));
    }

    static JsonObject userBase(Members db, Member viewer, Member m) {
        JsonObject o = m.u.deepCopy();
        for (String k : new String[]{"password", "account", "mobile", "token", "signDate", "name", "cardNo"}) o.remove(k);
        if (viewer == null || !viewer.paid) for (String k : new String[]{"qqNo", "wechatId"}) o.remove(k);
        if (!o.has("image")) { // members without a photo show the default head, as the app expects
            JsonObject img = new JsonObject();
            img.addProperty("thumbnailUrl", db.base + "/files/" + (num(o, "gender") == 1 ? "girl122.png" : "man122.png"));
            img.add("imageUrl", img.get("thumbnailUrl"));
            o.add("image", img);
        }
        if (viewer != null) {
            o.addProperty("isFollow", viewer.follows.contains(m.id()) ? (m.follows.contains(viewer.id()) ? 2 : 1) : 0);
            o.addProperty("sayHello", viewer.greeted.contains(m.id()));
            o.addProperty("isBlackList", viewer.black.contains(m.id()) ? 1 : 0);
            String d = distance(viewer, m);
            if (d != null) o.addProperty("distance", d);
        }
        o.addProperty("followMeNum", followers(db, m).size());
        return o;
    }

    static JsonArray users(Members db, Member viewer, List<Member> list, int pageNum, int pageSize) {
        JsonArray a = new JsonArray();
        for (Member m : page(list, pageNum, pageSize)) a.add(userBase(db, viewer, m));
        return a;
    }

    /** Rows of the search, follow and nearby lists: the member plus the viewer's marks on them. */
    static JsonArray rows(Members db, Member me, List<Member> list, int pageNum, int pageSize, boolean nearby) {
        JsonArray a = new JsonArray();
        for (Member m : page(list, pageNum, pageSize)) {
            JsonObject r = new JsonObject();
            JsonObject u = userBase(db, me, m);
            r.add("userBase", u);
            r.addProperty("isSayHello", me.greeted.contains(m.id()) ? 1 : 0);
            r.addProperty("isFollow", num(u, "isFollow"));
            r.addProperty("imgCount", m.u.has("listImage") ? m.u.getAsJsonArray("listImage").size() : 0);
            if (nearby) r.addProperty("distance", str(u, "distance"));
            if (nearby) r.addProperty("type", 1);
            if (nearby) { // labels: the first hobby, then the first disposition, each "" for none
                JsonArray labels = new JsonArray();
                for (String k : new String[]{"listHobby", "listDisposition"})
                    labels.add(m.u.has(k) && m.u.getAsJsonArray(k).size() > 0 ? m.u.getAsJsonArray(k).get(0).getAsString() : "");
                if (!(labels.get(0).getAsString() + labels.get(1).getAsString()).isEmpty()) r.add("listLabel", labels);
            }
            a.add(r);
        }
        return a;
    }

    static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
        int from = Math.min(list.size(), (pageNum - 1) * pageSize);
        return list.subList(from, Math.min(list.size(), from + pageSize));
    }

    static JsonObject paged(JsonObject q, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("pageNum", Math.max(1, num(q, "pageNum")));
        o.addProperty("pageSize", num(q, "pageSize") > 0 ? num(q, "pageSize") : 10);
        o.addProperty("totalCount", total);
        return o;
    }

    static JsonObject succeed(int ok, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("isSucceed", ok);
        o.addProperty("msg", msg);
        return o;
    }

    static void locate(Members db, Member m, JsonElement loc) {
        if (loc == null || !loc.isJsonObject()) return;
        JsonObject l = loc.getAsJsonObject();
        if (l.has("latitude") && l.has("longitude")) {
            m.lat = l.get("latitude").getAsDouble();
            m.lng = l.get("longitude").getAsDouble();
        }
        JsonObject area = areaOf(db, l);
        if (area != null && str(obj(m.u, "area"), "provinceName").isEmpty()) m.u.add("area", area);
    }

    /** The area of a location; the server numbers each province name it sees. */
    static JsonObject areaOf(Members db, JsonElement loc) {
        if (loc == null || !loc.isJsonObject() || !loc.getAsJsonObject().has("province")) return null;
        JsonObject l = loc.getAsJsonObject(), a = new JsonObject();
        a.addProperty("provinceName", str(l, "province"));
        Integer id = db.provinces.get(str(l, "province"));
        if (id == null) db.provinces.put(str(l, "province"), id = db.provinces.size() + 1);
        a.addProperty("provinceId", id);
        a.addProperty("cityName", str(l, "city"));
        return a;
    }

    static double km(Member a, Member b) {
        double p = Math.PI / 180, h = Math.pow(Math.sin((b.lat - a.lat) * p / 2), 2)
                + Math.cos(a.lat * p) * Math.cos(b.lat * p) * Math.pow(Math.sin((b.lng - a.lng) * p / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    static String distance(Member a, Member b) {
        return Double.isNaN(a.lat) || Double.isNaN(b.lat) ? null : String.format("%.1fkm", km(a, b));
    }

    /** A Chinese ID number: 15 digits, or 17 digits and a check character, with a real birth date. */
    static boolean idCard(String no) {
        if (!no.matches("\\d{15}|\\d{17}[\\dX]")) return false;
        SimpleDateFormat f = new SimpleDateFormat(no.length() == 18 ? "yyyyMMdd" : "yyMMdd");
        f.setLenient(false);
        try {
            if (f.parse(no.substring(6, no.length() == 18 ? 14 : 12)).after(new Date())) return false;
        } catch (java.text.ParseException e) {
            return false;
        }
        if (no.length() == 15) return true;
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (no.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        return "10X98765432".charAt(sum % 11) == no.charAt(17);
    }

    static JsonObject obj(JsonObject o, String k) {
        return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : null;
    }

    static String str(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static int num(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
