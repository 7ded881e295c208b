// Stand-in backend server (not part of the app): stands in for WeChat's sign-in service
// (api.weixin.qq.com `/sns/oauth2/access_token` and `/sns/userinfo`, plain JSON, errors as
// {"errcode","errmsg"}). WeChat's app is not rebuilt, so any code it is given is taken as one
// WeChat user's authorisation: the code's part before its first '.' names the WeChat user (codes
// "alice.1" and "alice.2" are one user, who gets the same openid each time), the openid is derived
// from that part, and the nickname and avatar from the openid (served under /sns/headimg/). A code
// can be exchanged once.
package server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static server.Data.m;

class Wechat {
    private final Map<String, String> tokens = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();

    /** The answer to one request, or null for an unknown path. */
    Map<String, Object> handle(Req r, String base) {
        switch (r.path) {
            case "/sns/oauth2/access_token": return accessToken(r);
            case "/sns/userinfo": return userInfo(r, base);
        }
        return null;
    }

    private Map<String, Object> accessToken(Req r) {
        String code = r.p("code", "");
        if (r.p("appid", "").isEmpty() || r.p("secret", "").isEmpty()) return error(40013, "invalid appid");
        if (code.isEmpty() || !usedCodes.add(code)) return error(40029, "invalid code");
        String openId = "o" + hash(code.split("\\.")[0]).substring(0, 27);
        String token = Data.newToken();
        tokens.put(token, openId);
        return m("access_token", token, "expires_in", 7200, "refresh_token", Data.newToken(),
                "openid", openId, "scope", "snsapi_userinfo");
    }

    private Map<String, Object> userInfo(Req r, String base) {
        String openId = tokens.get(r.p("access_token", ""));
        if (openId == null || !openId.equals(r.p("openid"))) return error(40014, "invalid access_token");
        return m("openid", openId, "nickname", "微信用户" + openId.substring(1, 5), "sex", 0,
                "province", "", "city", "", "country", "", "headimgurl", base + "/sns/headimg/" + openId,
                "privilege", new Object[0]);
    }

    /** The avatar behind headimgurl: a square PNG in a colour derived from the openid. */
    byte[] headImage(String openId) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(hash(openId).hashCode()).getRGB();
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, Object> error(int code, String msg) {
        return m("errcode", code, "errmsg", msg);
    }

    private static String hash(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
