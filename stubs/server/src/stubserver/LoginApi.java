package stubserver;

import static stubserver.Main.fail;
import static stubserver.Main.ok;
import static stubserver.Store.row;
import static stubserver.Store.same;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Accounts: SMS codes, logins (code, password, WeChat), registration, profile changes, VIP state, single sign-on,
 * logout and account deletion. Passwords are stored plain in the data file; a user's info carries their MD5 as the
 * app keeps it. The phone's "token" (its unique id) marks the device a user last logged in on.
 */
final class LoginApi {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long CODE_LIFE = 10 * 60_000L;
    /** A new account's id is at least this: the seed names users up to 52 without a row (their classes, mock records...). */
    private static final long FIRST_NEW_USER = 101;

    private LoginApi() {
    }

    static void register(Main m) {
        Store s = m.store;

        m.on("phone/sendVerifyCode", r -> {
            String phone = r.str("phone", "");
            if (!isMobile(phone)) return fail(-1, "手机号格式不正确");
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            synchronized (s) {
                s.remove("smsCodes", x -> same(x.get("phone"), phone));
                s.insert("smsCodes", row("phone", phone, "code", code, "type", r.num("verifyCodeType", 0),
                        "time", System.currentTimeMillis()));
            }
            Main.log("SMS to " + phone + ": " + code);
            return ok(row("phone", phone, "sendType", r.num("sendType", 0), "verifyCodeType", r.num("verifyCodeType", 0)));
        });
        m.on("phone/checkVerifyCode", r -> codeOk(s, r.str("phone", ""), r.str("code", ""))
                ? ok("success") : fail(-1, "验证码错误或已过期"));

        // code login: an unknown phone gets a new account
        Main.Handler msgLogin = r -> {
            String phone = r.str("phone", "");
            if (!codeOk(s, phone, r.str("code", ""))) return fail(-1, "验证码错误或已过期");
            useCode(s, phone);
            Map<String, Object> u = s.first("users", "mobile", phone);
            if (u == null) u = newUser(s, phone, null, null);
            return login(s, u, device(r));
        };
        m.on("users/msgLogin", msgLogin);
        m.on("users/face/msgLogin", msgLogin);
        m.on("users/changeLogin", msgLogin);

        // a user whose last login was on another phone: a password login there asks for an SMS check (-4)
        if (s.first("users", "mobile", "13800000003") == null) {
            s.insert("users", row("username", "学员小张", "mobile", "13800000003", "password", "zhang1234", "picUrl", "",
                    "sex", "男", "registTime", 1677628800000L, "device", "another-phone"));
        }
        // face check at login: an account with a face on file logging in on a new phone shows it (-5); an account
        // that must enrol one does so first (-6)
        if (s.first("users", "mobile", "13800000004") == null) {
            s.insert("users", row("username", "学员小孙", "mobile", "13800000004", "password", "li123456", "picUrl", "",
                    "sex", "女", "registTime", 1677628800000L, "device", "another-phone", "face", "enrolled", "faceChecks", 3));
            s.insert("users", row("username", "学员小周", "mobile", "13800000005", "password", "wang1234", "picUrl", "",
                    "sex", "男", "registTime", 1677628800000L, "face", "required", "faceChecks", 0));
            s.insert("users", row("username", "学员小吴", "mobile", "13800000006", "password", "zhao1234", "picUrl", "",
                    "sex", "男", "registTime", 1677628800000L, "cashUnionId", "wx-union-wu", "cashOpenId", "wx-open-wu",
                    "cashNickName", "小吴的微信"));
            // accounts that have not logged in on any phone yet
            s.insert("users", row("username", "学员小郑", "mobile", "13800000007", "password", "zheng1234", "picUrl", "",
                    "sex", "男", "registTime", 1677628800000L));
            s.insert("users", row("username", "学员小钱", "mobile", "13800000008", "password", "qian1234", "picUrl", "",
                    "sex", "女", "registTime", 1677628800000L));
            s.insert("users", row("username", "学员小冯", "mobile", "13800000009", "password", "feng1234", "picUrl", "",
                    "sex", "男", "registTime", 1677628800000L));
        }
        Main.Handler pwLogin = r -> {
            String account = r.str("loginAccount", "");
            Map<String, Object> u = account(s, account);
            if (u == null) return fail(-1, "该账号未注册");
            if (!same(u.get("password"), r.str("passWord", ""))) return fail(-1, "账号或密码错误");
            if ("required".equals(u.get("face"))) {
                return row("state", -6, "stateInfo", "请先录入人脸", "resInfo", userInfo(s, u));
            }
            if ("enrolled".equals(u.get("face")) && !same(u.get("device"), device(r))) {
                return row("state", -5, "stateInfo", "您在新设备登录，请验证人脸", "resInfo", userInfo(s, u));
            }
            if (!str(u.get("device")).isEmpty() && !same(u.get("device"), device(r))) {
                return row("state", -4, "stateInfo", "您在新设备登录，请验证手机号", "resInfo", userInfo(s, u));
            }
            return login(s, u, device(r));
        };
        m.on("users/login", pwLogin);
        m.on("users/face/login", pwLogin);

        m.on("users/regist-v2", r -> {
            String phone = r.str("loginAccount", "");
            if (!isMobile(phone)) return fail(-1, "手机号格式不正确");
            if (s.first("users", "mobile", phone) != null) return fail(-1, "该手机号已注册");
            if (!codeOk(s, phone, r.str("code", ""))) return fail(-1, "验证码错误或已过期");
            String pw = r.str("passWord", "");
            if (pw.length() < 6) return fail(-1, "密码至少6位");
            String name = r.str("userName", "");
            if (!name.isEmpty() && s.first("users", "username", name) != null) return fail(-2, "此昵称已经存在");
            useCode(s, phone);
            Map<String, Object> u = newUser(s, phone, pw, name.isEmpty() ? null : name);
            if (r.str("openId") != null) u.put("wxOpenId", r.str("openId"));
            if (r.str("unionId") != null) u.put("wxUnionId", r.str("unionId"));
            return login(s, u, device(r));
        });
        m.on("integral/checkRegister", r -> ok(s.first("users", "mobile", r.str("mobile", "")) != null));

        // third parties: a WeChat (or QQ) account logs in when bound to a user; else the app binds a phone
        m.on("login/wechatLogin", r -> {
            Map<String, Object> u = s.first("users", "wxUnionId", r.str("unionId", "-"));
            if (u == null) u = s.first("users", "wxOpenId", r.str("openId", "-"));
            return u == null ? fail(-2, "该微信未绑定手机号") : login(s, u, device(r));
        });
        Main.Handler otherLogin = r -> {
            Map<String, Object> u = s.first("users", r.num("keyType", 0) == 1 ? "qqOpenId" : "wxUnionId", r.str("key", "-"));
            return u == null ? fail(-2, "该账号未绑定手机号") : login(s, u, device(r));
        };
        m.on("users/otherLogin", otherLogin);
        m.on("users/face/otherLogin", otherLogin);
        m.on("/login/msgCheck", r -> {
            String phone = r.str("phone", "");
            if (!codeOk(s, phone, r.str("code", ""))) return fail(-1, "验证码错误或已过期");
            useCode(s, phone);
            Map<String, Object> u = s.first("users", "mobile", phone);
            if (u == null) u = newUser(s, phone, null, r.str("nickName"));
            u.put("wxOpenId", r.str("openId"));
            u.put("wxUnionId", r.str("unionId"));
            return login(s, u, device(r));
        });
        m.on("/wechat/bind", r -> withUser(s, r, u -> {
            u.put("wxOpenId", r.str("openId"));
            u.put("wxUnionId", r.str("unionId"));
            u.put("wxNickName", r.str("nickName"));
            return ok(row("userId", u.get("id"), "nickName", r.str("nickName"), "bind", true));
        }));
        m.on("wechat/cashBind", r -> withUser(s, r, u -> {
            Map<String, Object> other = s.first("users", "cashUnionId", r.str("unionId", "-"));
            if (other != null && other != u) {
                return fail(-1, "该微信已绑定其他账号");
            }
            u.put("cashUnionId", r.str("unionId"));
            u.put("cashOpenId", r.str("openId"));
            u.put("cashNickName", r.str("nickName"));
            return ok(row("userId", u.get("id"), "nickName", r.str("nickName")));
        }));
        // moving a WeChat from the account it is bound to over to this user: the login binding, or the cash-out one
        // (which the user's own phone number confirms)
        m.on("wechat/changeBind", r -> withUser(s, r, u -> {
            for (Map<String, Object> other : s.where("users", "wxUnionId", r.str("unionId", "-"))) {
                other.remove("wxUnionId");
                other.remove("wxOpenId");
            }
            u.put("wxUnionId", r.str("unionId"));
            return ok("success");
        }));
        m.on("wechat/changeCashBind", r -> withUser(s, r, u -> {
            if (!same(u.get("mobile"), r.str("mobile", ""))) return fail(-1, "手机号不一致");
            for (Map<String, Object> other : s.where("users", "cashUnionId", r.str("unionId", "-"))) {
                other.remove("cashUnionId");
                other.remove("cashOpenId");
                other.remove("cashNickName");
            }
            u.put("cashUnionId", r.str("unionId"));
            u.put("cashOpenId", r.str("openId"));
            u.put("cashNickName", r.str("nickName"));
            return ok("success");
        }));
        m.on("wechat/unCashBind", r -> withUser(s, r, u -> {
            u.remove("cashUnionId");
            u.remove("cashOpenId");
            u.remove("cashNickName");
            return ok("success");
        }));
        m.on("users/bindPhone", r -> withUser(s, r, u -> {
            String phone = r.str("phone", "");
            if (!codeOk(s, phone, r.str("code", ""))) return fail(-1, "验证码错误或已过期");
            Map<String, Object> other = s.first("users", "mobile", phone);
            if (other != null && other != u) return fail(-1, "该手机号已绑定其他账号");
            useCode(s, phone);
            u.put("mobile", phone);
            return ok("success");
        }));

        // the WeChat study reminder: "0" on, "1" off; following the official account happens in WeChat (a test sets it)
        m.on("wechat/remindStatus", r -> withUser(s, r, u -> ok(Boolean.TRUE.equals(u.get("remindOn")) ? "0" : "1")));
        m.on("wechat/remindSwitch", r -> withUser(s, r, u -> {
            if ("0".equals(r.str("isOn")) && !Boolean.TRUE.equals(u.get("wxSubscribed"))) return fail(-1, "请先关注公众号");
            u.put("remindOn", "0".equals(r.str("isOn")));
            return ok("success");
        }));
        m.on("wechat/bindStatus", r -> withUser(s, r, u -> ok(u.get("wxUnionId") != null ? "0" : "1")));
        m.on("wechat/subscribeStatus", r -> withUser(s, r, u -> ok(Boolean.TRUE.equals(u.get("wxSubscribed")) ? 1 : 0)));
        // the learning planner's WeChat mini program (the popups of bang.dialogmanager): its id, and whether the user
        // added the planner; the user comes RSA-encrypted for the real service's private key, which can't be had, so
        // nobody reads as having added it
        m.on("wx/getUserAddWxId", r -> row("code", 200, "msg", "success", "data", "gh_learning_planner"));
        m.on("wx/getUserAddWxNew", r -> r.str("post", "").isEmpty()
                ? row("code", 400, "msg", "post missing", "data", false)
                : row("code", 200, "msg", "success", "data", false));

        // one-key login needs the carrier's SDK, which only has a stand-in here: the server can't read a phone from it
        m.on("/app/lg", r -> fail(-1, "一键登录不可用"));
        m.on("/app/check", r -> fail(-1, "一键登录不可用"));
        m.on("users/verifyLogin", r -> fail(-1, "一键登录不可用"));

        // profile
        m.on("/users/uploadHeadPic", r -> withUser(s, r, u -> {
            if (r.files.isEmpty()) return fail(-1, "没有图片");
            String url = "https://tu.eduapp.example/head/" + u.get("id") + "_" + System.currentTimeMillis() + ".png";
            u.put("picUrl", url);
            return ok(url);
        }));
        m.on("users/checkUserName", r -> {
            String name = r.str("userName", "");
            return s.first("users", "username", name) == null ? ok(new ArrayList<>()) : fail(-2, "此昵称已经存在");
        });
        m.on("users/updateUserName", r -> withUser(s, r, u -> {
            String name = r.str("newUserName", "");
            if (name.isEmpty()) return fail(-1, "昵称不能为空");
            Map<String, Object> other = s.first("users", "username", name);
            if (other != null && other != u) return fail(-2, "此昵称已经存在");
            u.put("username", name);
            return ok(List.of(name));
        }));
        m.on("users/updateUserPassWord", r -> withUser(s, r, u -> {
            String old = r.str("oldPassWord", "");
            if (!same(u.get("password"), old) && !same(md5(str(u.get("password"))), old)) return fail(-1, "原密码错误");
            String pw = r.str("newPassWord", "");
            if (pw.length() < 6) return fail(-1, "密码至少6位");
            u.put("password", pw);
            return ok("success");
        }));
        m.on("users/forgetUserPassWord", r -> {
            String phone = r.str("phone", "");
            Map<String, Object> u = s.first("users", "mobile", phone);
            if (u == null) return fail(-1, "该手机号未注册");
            if (!codeOk(s, phone, r.str("code", ""))) return fail(-1, "验证码错误或已过期");
            String pw = r.str("newPassWord", "");
            if (pw.length() < 6) return fail(-1, "密码至少6位");
            useCode(s, phone);
            u.put("password", pw);
            return ok("success");
        });
        m.on("users/sid", r -> withUser(s, r, u -> ok(sid(u))));
        m.on("/users/user-birthday-info", r -> withUser(s, r, u ->
                ok(row("userId", u.get("id"), "birthday", u.get("birthday"), "sex", u.get("sex")))));

        // VIP state and the student record: only what the store holds (a test may add to it)
        m.on("users/getUserVip", r -> withUser(s, r, u -> ok(vip(s, u.get("id")))));
        m.on("/classes/getStudent", r -> withUser(s, r, u -> {
            Map<String, Object> st = s.first("students", "userId", u.get("id"));
            return st == null ? fail(1, "不是学员") : ok(row("studentId", st.get("id"), "name", st.get("name")));
        }));

        // single sign-on: the user must still be logged in on this device with this password
        m.on("users/singleKeepStatus", r -> {
            Map<String, Object> u = s.byId("users", r.num("userId", -1));
            if (u == null || !same(u.get("device"), r.str("token", ""))) return fail(-4, "账号已在其他设备登录");
            if (!same(md5(str(u.get("password"))), r.str("passWord", "")) && !same(u.get("password"), r.str("passWord", ""))) {
                return fail(-4, "密码已修改，请重新登录");
            }
            return ok(row("isCheck", 0));
        });
        m.on("users/loginOut", r -> withUser(s, r, u -> {
            u.remove("loginToken");
            return ok("success");
        }));

        // account deletion: by SMS (the face check needs a vendor SDK that only has a stand-in)
        m.on("/users/face/isLogoutChecking", r -> withUser(s, r, u -> ok(Boolean.TRUE.equals(u.get("deleting")))));
        m.on("/users/face/judgeDelUserMode", r -> withUser(s, r, u -> ok(row("checkNum", 0, "logoutMode", 2,
                "deleteStatus", false))));
        m.on("/users/face/deleteUser", r -> withUser(s, r, u -> {
            String phone = r.str("phone", str(u.get("mobile")));
            if (!same(phone, u.get("mobile"))) return fail(-1, "手机号不一致");
            if (!codeOk(s, phone, r.str("code", ""))) return fail(-1, "验证码错误或已过期");
            useCode(s, phone);
            u.put("deleting", true);
            u.remove("device");
            return ok(row("checkNum", 0, "logoutMode", r.num("logoutMode", 0), "deleteStatus", true));
        }));
        m.on("users/face/getFaceAuthNumber", r -> withUser(s, r, u -> ok(row("checkNum", Store.num(u.get("faceChecks"))))));
        Main.Handler noFace = r -> fail(-1, "人脸识别不可用");
        m.on("/users/face/registerFace", noFace);
        m.on("/users/face/checkFaceAuth", noFace);
        m.on("users/face/delUserCheckFaceAuth", noFace);

        // share texts of the shell's web pages (WebViewActivity): one per app type and share type (the page's
        // datatype); a page without one shows no share button
        synchronized (s) {
            if (s.t("commonShares").isEmpty()) {
                s.insert("commonShares", share(1, 25, 1, "重要通知", "考试报名的重要通知，快来看看",
                        "https://www.eduapp.example/wap/notice", "https://tu.eduapp.example/share/notice.png"));
                s.insert("commonShares", share(2, 25, 2, "蜡像馆", "我在蜡像馆里学到了很多，一起来看看",
                        "https://www.eduapp.example/wap/wax", "https://tu.eduapp.example/share/wax.png"));
                s.insert("commonShares", share(3, 25, 6, "活动", "备考活动进行中，快来参加",
                        "https://www.eduapp.example/wap/activity", "https://tu.eduapp.example/share/activity.png"));
            }
        }
        m.on("appShare/findCommonShareList", r -> {
            long appType = r.num("appType", 0);
            long type = r.num("shareTypeId", -1);
            List<Map<String, Object>> found = s.where("commonShares",
                    x -> same(x.get("appId"), appType) && same(x.get("shareTypeId"), type));
            return found.isEmpty() ? fail(1, "暂无分享信息") : ok(found.get(0));
        });
    }

    private static Map<String, Object> share(int id, int appType, int type, String name, String text, String link,
            String pic) {
        return row("id", id, "appId", appType, "skuId", 0, "shareTypeId", type, "txTitle", name, "txContent", text,
                "txLink", link, "txUrl", pic, "weiboLink", link + "?from=weibo", "weiboContent", text + " " + name,
                "shareTypeName", name, "userOriLink", 0);
    }

    interface UserAction {
        Object apply(Map<String, Object> u) throws Exception;
    }

    /** Runs the action on the user named by the userId parameter, under the store's lock. */
    static Object withUser(Store s, Req r, UserAction a) throws Exception {
        Map<String, Object> u = s.byId("users", r.num("userId", -1));
        if (u == null) return fail(-1, "用户不存在");
        synchronized (s) {
            return a.apply(u);
        }
    }

    static boolean isMobile(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static String device(Req r) {
        return r.str("token", r.str("signtoken", ""));
    }

    private static Map<String, Object> account(Store s, String account) {
        Map<String, Object> u = s.first("users", "mobile", account);
        if (u == null) u = s.first("users", "username", account);
        if (u == null) u = s.first("users", "email", account);
        return u;
    }

    private static boolean codeOk(Store s, String phone, String code) {
        Map<String, Object> c = s.first("smsCodes", "phone", phone);
        return c != null && !code.isEmpty() && code.equals(c.get("code"))
                && System.currentTimeMillis() - Store.num(c.get("time")) < CODE_LIFE;
    }

    private static void useCode(Store s, String phone) {
        s.remove("smsCodes", x -> same(x.get("phone"), phone));
    }

    private static Map<String, Object> newUser(Store s, String phone, String password, String name) {
        Map<String, Object> u = row("mobile", phone, "password", password == null ? "" : password,
                "picUrl", "", "sex", "", "registTime", System.currentTimeMillis());
        s.insert("users", u, FIRST_NEW_USER);
        String nick = name != null ? name : "用户" + phone.substring(phone.length() - 4);
        u.put("username", s.first("users", "username", nick) == null ? nick : nick + u.get("id"));
        return u;
    }

    /** Marks the device and hands out a fresh login token; answers the user's info. */
    private static Object login(Store s, Map<String, Object> u, String device) {
        if (Boolean.TRUE.equals(u.get("deleting"))) return fail(-1, "账号注销审核中");
        synchronized (s) {
            u.put("device", device);
            u.put("loginToken", new BigInteger(64, RANDOM).toString(16));
        }
        return ok(userInfo(s, u));
    }

    static Map<String, Object> userInfo(Store s, Map<String, Object> u) {
        Map<String, Object> st = s.first("students", "userId", u.get("id"));
        String pic = str(u.get("picUrl"));
        return row("id", u.get("id"), "username", u.get("username"), "name", u.get("username"), "mobile", u.get("mobile"),
                "email", u.get("email"), "password", md5(str(u.get("password"))), "picUrl", pic, "picUrlMin", pic,
                "picUrlMid", pic, "sex", str(u.get("sex")), "birthday", u.get("birthday"), "userAddress", u.get("userAddress"),
                "qqNum", u.get("qqNum"), "vip", vip(s, u.get("id")).get("vipSkuIds").toString().equals("[]") ? 0 : 1,
                "type", 0, "loginToken", u.get("loginToken"), "sid", sid(u),
                "studentId", st == null ? 0 : st.get("id"), "studentName", st == null ? "" : st.get("name"),
                "userVipEntity", vip(s, u.get("id")), "registTime", u.get("registTime"));
    }

    /** The user's VIP subjects and classes, from the "vips" table (empty unless a test adds to it). */
    static Map<String, Object> vip(Store s, Object userId) {
        List<Object> skuIds = new ArrayList<>();
        List<Object> vipSkuIds = new ArrayList<>();
        List<Object> classIds = new ArrayList<>();
        for (Map<String, Object> v : s.where("vips", "userId", userId)) {
            if (v.get("skuId") != null) {
                skuIds.add(row("skuId", v.get("skuId"), "state", v.getOrDefault("state", 0)));
                vipSkuIds.add(v.get("skuId"));
            }
            if (v.get("classId") != null) classIds.add(v.get("classId"));
        }
        return row("skuIds", skuIds, "vipSkuIds", vipSkuIds, "classIds", classIds);
    }

    static boolean isVip(Store s, Object userId, Object skuId) {
        return !s.where("vips", x -> same(x.get("userId"), userId) && same(x.get("skuId"), skuId)).isEmpty();
    }

    private static String sid(Map<String, Object> u) {
        return String.format("%08d", Store.num(u.get("id")));
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
