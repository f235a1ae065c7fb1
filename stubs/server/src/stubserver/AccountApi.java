/* Stand-in for the trade platform's server (which can't be had): accounts (/user), companies (/company),
 * areas (/area) and the common calls (/common upload, update check, app download; /page/about).
 * The SMS gateway is stood in for by printing the security code on the console and keeping it in the store. */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.UUID;

/**
 * Registers handlers that read and change one shared Store. A handler returns a JSON value, a
 * list, an Answer or null, and refuses a request by throwing Refusal with a status code and a
 * Chinese message. Logging in takes two steps: shakeHand hands out a one-time key, which login
 * consumes before it puts a token in store.tokens for later calls to pass back. Registering
 * likewise needs sendSecurityCode before createUser. A user only gets company data once
 * createCompany has linked a company through companyId.
 */
final class AccountApi {
    /**
     * The only staffSize values createCompany accepts; the match is exact, so "50 - 100" is
     * refused.
     */
    private static final List<String> STAFF_SIZES = Arrays.asList("1-50", "50-100", "100-500", "500-1000", "1000");
    private static final Random RANDOM = new Random();

    static void register(StubServer s) {
        // Runs before any route is added, so the placeholder images and the app package are on
        // disk before a route can serve them; a write failure is thrown out of register.
        writeKeptFiles(s);
        s.route("/user/shakeHand", AccountApi::shakeHand);
        s.route("/user/login", AccountApi::login);
        s.route("/user/logout", AccountApi::logout);
        s.route("/user/queryCurrentUser", req -> userInfo(req.store(), req.user(), req.param("token")));
        s.route("/user/updatePassword", AccountApi::updatePassword);
        s.route("/user/sendSecurityCode", AccountApi::sendSecurityCode);
        s.route("/user/createUser", AccountApi::createUser);
        // Sale roles are codes 20 and 21, purchase roles 10 and 11; managers returns users holding
        // either code of the pair.
        s.route("/user/querySaleManager", req -> managers(req, 20, 21));
        s.route("/user/queryPurchaseManager", req -> managers(req, 10, 11));
        s.route("/company/queryCompanyRegisterInfo", AccountApi::companyRegisterInfo);
        s.route("/company/createCompany", AccountApi::createCompany);
        s.route("/company/queryCompanyInfo", AccountApi::companyInfo);
        s.route("/area/queryChildArea", AccountApi::childAreas);
        s.route("/area/queryClassArea", req -> req.store().list("classAreas"));
        s.route("/common/uploadFile", AccountApi::uploadFile);
        s.route("/common/checkupdate", AccountApi::checkUpdate);
        s.route("/page/about", req -> Answer.html("<html><head><meta charset=\"utf-8\"><title>关于我们</title></head><body>"
                + "<h2>关于我们</h2><p>采购与销售企业的在线交易平台：预采需求、竞价报价、订单、出库与问题跟踪。</p>"
                + "<p>客服电话：400-000-0000</p></body></html>"));
    }

    /** The seed's placeholder images (one solid colour each) and the latest app's package, served under /file/. */
    private static void writeKeptFiles(StubServer s) {
        try {
            for (JsonElement name : s.store().list("placeholderFiles")) {
                BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
                // The hue comes from the low byte of the name's hashCode, so a name keeps its
                // colour across restarts; a low byte of 128 gives hue 128/255, about 0.50, at
                // saturation 0.5 and brightness 0.8.
                int rgb = Color.HSBtoRGB((name.getAsString().hashCode() & 0xff) / 255f, 0.5f, 0.8f);
                for (int x = 0; x < 64; x++) {
                    for (int y = 0; y < 64; y++) {
                        image.setRGB(x, y, rgb);
                    }
                }
                ImageIO.write(image, "png", s.files().resolve(name.getAsString()).toFile());
            }
            JsonObject version = s.store().object("version");
            // Runs only when the version entry names a package file; that file holds one line of
            // text, not a real package.
            if (version.has("fileName")) {
                Files.write(s.files().resolve(version.get("fileName").getAsString()),
                        ("stand-in app package, versionCode " + version.get("versionCode")).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write kept files", e);
        }
    }

    private static Object shakeHand(Req req) {
        // A 32-character hex key, kept in handshakeKeys until a login uses it.
        String key = UUID.randomUUID().toString().replace("-", "");
        req.store().list("handshakeKeys").add(key);
        JsonObject value = new JsonObject();
        value.addProperty("value", key);
        return value;
    }

    private static Object login(Req req) throws Refusal {
        // The key is removed before the password is checked, so a failed attempt also uses it up
        // and the next attempt needs a new key from shakeHand.
        if (!removeString(req.store().list("handshakeKeys"), req.param("key"))) {
            throw new Refusal(403, "登录已过期，请重新登录");
        }
        JsonObject user = userByName(req.store(), req.param("userName"));
        // The missing user is tested first so the password lookup never runs on null; an unknown
        // name and a wrong password get the same message.
        if (user == null || !user.get("userPassword").getAsString().equals(req.param("userPassword"))) {
            throw new Refusal(422, "用户名或密码错误");
        }
        return userInfo(req.store(), user, newToken(req.store(), user));
    }

    private static Object logout(Req req) throws Refusal {
        // The result is unused; the call matters only for what req.user() checks or throws before
        // the token is removed.
        req.user();
        req.store().tokens.remove(req.param("token"));
        return null;
    }

    private static Object updatePassword(Req req) throws Refusal {
        JsonObject user = req.user();
        // The old password is checked before the new one is validated, so a wrong old password is
        // the one reported.
        if (!user.get("userPassword").getAsString().equals(req.param("oldPassword"))) {
            throw new Refusal(422, "原密码不正确");
        }
        String newPassword = req.param("newPassword");
        // Bounds are inclusive: 6 to 20 characters pass, and a 5-character password is refused.
        if (newPassword == null || newPassword.length() < 6 || newPassword.length() > 20) {
            throw new Refusal(422, "新密码应为6-20位");
        }
        user.addProperty("userPassword", newPassword);
        long id = user.get("id").getAsLong();
        // Drops every token of this user, the caller's own included, so all sessions end and each
        // device must log in again.
        req.store().tokens.values().removeIf(userId -> userId == id);
        return Answer.of(null, "密码已修改，请重新登录");
    }

    private static Object sendSecurityCode(Req req) throws Refusal {
        String userName = req.param("userName");
        // matches needs the whole string to be exactly 11 digits, so a leading "+86" or 10 digits
        // are refused.
        if (userName == null || !userName.matches("\\d{11}")) {
            throw new Refusal(422, "请输入11位手机号码");
        }
        if (userByName(req.store(), userName) != null) {
            throw new Refusal(422, "该手机号已注册");
        }
        // Zero-padded to six digits: nextInt giving 4217 yields "004217". A repeat request for the
        // same number overwrites the earlier code.
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        req.store().object("securityCodes").addProperty(userName, code);
        System.out.println("[SMS stand-in] security code for " + userName + ": " + code);
        return Answer.of(null, "验证码已发送");
    }

    private static Object createUser(Req req) throws Refusal {
        String userName = req.param("userName");
        String password = req.param("userPassword");
        JsonObject codes = req.store().object("securityCodes");
        // A number that never asked for a code and a wrong code get the same refusal.
        if (userName == null || !codes.has(userName) || !codes.get(userName).getAsString().equals(req.param("userSecurityCode"))) {
            throw new Refusal(422, "验证码不正确");
        }
        if (userByName(req.store(), userName) != null) {
            throw new Refusal(422, "该手机号已注册");
        }
        if (password == null || password.isEmpty()) {
            throw new Refusal(422, "请输入密码");
        }
        // The code is removed only once every check has passed, so a refusal for an empty password
        // leaves it valid for another try.
        codes.remove(userName);
        JsonObject user = new JsonObject();
        user.addProperty("userName", userName);
        user.addProperty("userPassword", password);
        user.addProperty("userTrueName", req.param("userTrueName"));
        // companyId 0 means no company yet; userInfo then reports company state 0 and an empty
        // company name.
        user.addProperty("companyId", 0);
        user.add("userRoleList", new JsonArray());
        // newToken below reads the user's id, which this object lacks until store.add has run, so
        // the add must come first.
        req.store().add("users", user);
        return userInfo(req.store(), user, newToken(req.store(), user));
    }

    private static Object managers(Req req, int director, int manager) throws Refusal {
        long companyId = req.user().get("companyId").getAsLong();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : req.store().list("users")) {
            JsonObject user = e.getAsJsonObject();
            // A caller without a company (companyId 0) gets an empty list rather than every other
            // user without one; the caller is listed too when holding a matching role.
            if (companyId != 0 && user.get("companyId").getAsLong() == companyId
                    && (hasRole(user, director) || hasRole(user, manager))) {
                // Rows carry only id, name, company and roles, so passwords stay out of the
                // answer.
                JsonObject row = new JsonObject();
                row.add("id", user.get("id"));
                row.add("userName", user.get("userName"));
                row.add("companyId", user.get("companyId"));
                row.add("userRoleList", user.get("userRoleList"));
                rows.add(row);
            }
        }
        return rows;
    }

    private static Object companyRegisterInfo(Req req) throws Refusal {
        JsonObject company = req.store().byId("companies", req.user().get("companyId").getAsLong());
        JsonObject info = new JsonObject();
        // Without a company, only id 0 is returned.
        if (company == null) {
            info.addProperty("id", 0);
            return info;
        }
        for (String field : new String[]{"id", "companyName", "addrArea", "companyAddress", "businessContacts", "companyPhone",
                "registerCapital", "staffSize", "operatRange", "businessNum", "businessRegister", "orgNum", "orgCertificate",
                "taxRegisterNum", "taxRegister"}) {
            info.add(field, company.get(field));
        }
        // Besides the raw area id and file names, the Display fields give the full area name and
        // links for the three photos.
        info.addProperty("addrAreaDisplay", areaDisplay(req.store(), company.get("addrArea").getAsString()));
        info.addProperty("businessRegisterDisplay", req.link(company.get("businessRegister").getAsString()));
        info.addProperty("orgCertificateDisplay", req.link(company.get("orgCertificate").getAsString()));
        info.addProperty("taxRegisterDisplay", req.link(company.get("taxRegister").getAsString()));
        return info;
    }

    private static Object createCompany(Req req) throws Refusal {
        JsonObject user = req.user();
        JsonObject info;
        try {
            // A missing parameter becomes the text "null", which parses to JsonNull;
            // getAsJsonObject then throws IllegalStateException, as it does for an array, and both
            // end in the 422 below.
            info = JsonParser.parseString(String.valueOf(req.param("companyRegisterInfo"))).getAsJsonObject();
        } catch (JsonSyntaxException | IllegalStateException e) {
            throw new Refusal(422, "单位信息格式不正确");
        }
        String[][] required = {{"companyName", "请输入单位名称"}, {"addrArea", "请选择区域"}, {"companyAddress", "请输入详细地址"},
                {"businessContacts", "请输入联系人"}, {"companyPhone", "请输入电话"}, {"businessNum", "请输入营业执照注册号"},
                {"businessRegister", "请上传营业执照照片"}, {"orgNum", "请输入组织机构代码"}, {"orgCertificate", "请上传组织机构照片"},
                {"taxRegisterNum", "请输入税务登记证号"}, {"taxRegister", "请上传税务登记证照片"}, {"registerCapital", "请输入注册资金"},
                {"staffSize", "请选择人员规模"}, {"operatRange", "请输入经营范围"}};
        // Fields are checked in the table's order, so the first empty one decides the message;
        // whitespace-only values count as empty because text trims.
        for (String[] field : required) {
            if (text(info, field[0]).isEmpty()) {
                throw new Refusal(422, field[1]);
            }
        }
        String addrArea = text(info, "addrArea");
        if (!addrArea.matches("\\d+") || req.store().byId("areas", Long.parseLong(addrArea)) == null) {
            throw new Refusal(422, "请选择区域");
        }
        // \w is a letter, digit or underscore, so exactly 15 such characters pass; orgNum below
        // needs a form like 12345678-9.
        if (!text(info, "businessNum").matches("\\w{15}")) {
            throw new Refusal(422, "请输入15位的营业执照注册号");
        }
        if (!text(info, "orgNum").matches("\\w{8}-\\w")) {
            throw new Refusal(422, "请输入9位的组织机构代码，并以-分割");
        }
        if (!text(info, "taxRegisterNum").matches("\\w{15}")) {
            throw new Refusal(422, "请输入15位的税务登记证号");
        }
        if (!STAFF_SIZES.contains(text(info, "staffSize"))) {
            throw new Refusal(422, "请选择人员规模");
        }
        long ownId = user.get("companyId").getAsLong();
        // Trimmed names are compared with stored ones, skipping the user's own company, so
        // resubmitting under the same name is allowed.
        for (JsonElement e : req.store().list("companies")) {
            JsonObject other = e.getAsJsonObject();
            if (other.get("id").getAsLong() != ownId && other.get("companyName").getAsString().equals(text(info, "companyName"))) {
                throw new Refusal(422, "该单位名称已注册");
            }
        }
        JsonObject company = req.store().byId("companies", ownId);
        // On a first submission store.add gives the new company its id, which is copied to the
        // user so that later calls find the company through companyId.
        if (company == null) {
            company = req.store().add("companies", new JsonObject());
            user.add("companyId", company.get("id"));
        }
        // Only the 14 table fields are copied, as raw elements: stored values keep any spaces the
        // trimmed checks ignored, and extra keys are dropped.
        for (String[] field : required) {
            company.add(field[0], info.get(field[0]));
        }
        // Every submit, a resubmit too, sets the status to state 1.
        company.add("companyStatus", companyState(req.store(), 1));
        return Answer.of(null, "已提交，等待审核");
    }

    private static Object companyInfo(Req req) throws Refusal {
        JsonObject company = req.store().byId("companies", req.user().get("companyId").getAsLong());
        if (company == null) {
            throw new Refusal(404, "您还没有注册单位");
        }
        JsonObject info = new JsonObject();
        for (String field : new String[]{"id", "companyName", "companyAddress", "businessContacts", "companyPhone",
                "registerCapital", "staffSize", "operatRange", "companyStatus"}) {
            info.add(field, company.get(field));
        }
        // Unlike companyRegisterInfo, addrArea here is replaced by the full area name and the area
        // id is not returned.
        info.addProperty("addrArea", areaDisplay(req.store(), company.get("addrArea").getAsString()));
        return info;
    }

    private static Object childAreas(Req req) {
        Integer parent = req.intParam("areaId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : req.store().list("areas")) {
            JsonObject area = e.getAsJsonObject();
            // A missing areaId lists areas whose parentId is 0; areaId 5 lists the areas directly
            // under area 5.
            if (area.get("parentId").getAsInt() == (parent == null ? 0 : parent)) {
                JsonObject row = new JsonObject();
                row.add("id", area.get("id"));
                row.add("areaName", area.get("areaName"));
                row.addProperty("displayName", areaDisplay(req.store(), area.get("id").getAsString()));
                rows.add(row);
            }
        }
        return rows;
    }

    private static Object uploadFile(Req req) throws Refusal {
        req.user();
        File file = req.file("file");
        if (file == null) {
            throw new Refusal(422, "请选择要上传的文件");
        }
        JsonObject value = new JsonObject();
        // The answer is a one-element array holding {"value": url}.
        value.addProperty("value", req.fileUrl(file));
        JsonArray answer = new JsonArray();
        answer.add(value);
        return answer;
    }

    private static Object checkUpdate(Req req) {
        JsonObject version = req.store().object("version");
        JsonObject info = new JsonObject();
        info.add("versionCode", version.get("versionCode"));
        info.add("title", version.get("title"));
        info.add("message", version.get("message"));
        info.addProperty("url", req.link(version.get("fileName").getAsString()));
        return info;
    }

    /** The UserInfo the app keeps as its session: token, id, company, companyStatus and roles. */
    static JsonObject userInfo(Store store, JsonObject user, String token) {
        JsonObject company = store.byId("companies", user.get("companyId").getAsLong());
        JsonObject info = new JsonObject();
        info.add("id", user.get("id"));
        info.add("userName", user.get("userName"));
        info.add("companyId", user.get("companyId"));
        // companyStatus is the company's stored status object, or state 0 when the user has no
        // company.
        info.add("companyStatus", company == null ? companyState(store, 0) : company.get("companyStatus"));
        info.addProperty("company", company == null ? "" : company.get("companyName").getAsString());
        info.addProperty("token", token);
        info.add("userRoleList", user.get("userRoleList"));
        return info;
    }

    static boolean hasRole(JsonObject user, int code) {
        for (JsonElement role : user.getAsJsonArray("userRoleList")) {
            if (role.getAsJsonObject().get("code").getAsInt() == code) {
                return true;
            }
        }
        return false;
    }

    /** An area's full name, e.g. "江苏 南京 鼓楼". */
    static String areaDisplay(Store store, String areaId) {
        // An id that is not all digits gives an empty string rather than an exception.
        JsonObject area = areaId.matches("\\d+") ? store.byId("areas", Long.parseLong(areaId)) : null;
        String display = "";
        while (area != null) {
            // Walks up through parentId, putting each name in front: for 鼓楼 under 南京 under 江苏 the
            // text grows from 鼓楼 to 南京 鼓楼 to 江苏 南京 鼓楼, and the walk stops at the first parentId
            // that names no area.
            display = area.get("areaName").getAsString() + (display.isEmpty() ? "" : " " + display);
            area = store.byId("areas", area.get("parentId").getAsLong());
        }
        return display;
    }

    private static JsonObject companyState(Store store, int code) {
        for (JsonElement e : store.list("companyStates")) {
            if (e.getAsJsonObject().get("statusCode").getAsInt() == code) {
                // A copy, so a company's status object shares no state with the stored list or
                // with another company.
                return e.getAsJsonObject().deepCopy();
            }
        }
        // A missing state code in the store fails the request with an exception rather than a
        // Refusal.
        throw new IllegalStateException("no company state " + code);
    }

    private static JsonObject userByName(Store store, String userName) {
        for (JsonElement e : store.list("users")) {
            // The first match wins; a null name matches no user, so the method gives null.
            if (e.getAsJsonObject().get("userName").getAsString().equals(userName)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String newToken(Store store, JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        store.tokens.put(token, user.get("id").getAsLong());
        return token;
    }

    private static boolean removeString(JsonArray array, String value) {
        for (int i = 0; i < array.size(); i++) {
            // Only the first equal entry is removed, and a null value never matches.
            if (array.get(i).getAsString().equals(value)) {
                array.remove(i);
                return true;
            }
        }
        return false;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        // A missing or JSON-null field reads as "" and any other value is trimmed, so callers test
        // isEmpty for both absent and blank.
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }
}
