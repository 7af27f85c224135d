/* The replacement server (stand-in for the app's servers): the platform endpoints:
 * splash ads and their images, the version check and the APK it names (byte ranges served), PDF
 * contracts, web pages and share icons. */
package replacement.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static replacement.server.Reply.map;
import static replacement.server.Reply.success;

/**
 * Links the app fetches itself (images, APK, PDF) are absolute URLs on this server, built from the
 * Host the request came to. The APK answers "Accept-Ranges: bytes" and serves "Range: bytes=a-b"
 * with 206; cutNextDownload makes the next ranged answer stop after that many bytes, as a broken
 * connection would.
 */
public final class PlatformEndpoints implements EndpointGroup {

    /** The platform state: splash ads, the newest version (none newer than the app's until published) and its APK, the Range headers served. */
    public static final class Platform {
        /** Each ad a map of SplashContent.Ad's fields; "icon" a path on this server. */
        public final List<Map<String, Object>> splashAds = new ArrayList<>();
        public String currentVersion = "1.0";
        public int upperVersion = 1;
        /** Apps below this version code must upgrade. */
        public int lowerVersion = 0;
        private byte[] apk;
        private String apkManifest;
        public int cutNextDownload;
        public final List<String> rangesServed = new ArrayList<>();

        public Platform() {
            splashAds.add(map("_id", "ad-1", "title", "Monthly plan", "type", "IMAGE", "icon", "/static/splash/1.png",
                    "url", "/h5/plan", "order", 1, "modifyDate", System.currentTimeMillis(),
                    "customFieldJson", map("isAD", true, "isFullScreen", true, "duration", 5)));
        }

        /** The newest version's APK: the app's package with its version code and name, packed by aapt as the skins are. */
        public synchronized byte[] apk() throws Exception {
            String manifest = "package=\"solmero.com\" android:versionCode=\"" + upperVersion + "\" android:versionName=\"" + currentVersion + "\"";
            if (!manifest.equals(apkManifest)) {
                apk = ConfigEndpoints.apk(manifest, "<resources/>");
                apkManifest = manifest;
            }
            return apk;
        }

        public String apkMd5() throws Exception {
            return md5(apk());
        }
    }

    @Override
    public void register(ReplacementServer s) {
        s.on("GET", "/api/v2/splash/request/contents", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> ad : r.state.part(Platform.class).splashAds) {
                Map<String, Object> copy = map();
                copy.putAll(ad);
                copy.put("icon", self(r) + ad.get("icon"));
                copy.put("url", "".equals(ad.get("url")) ? "" : self(r) + ad.get("url"));
                list.add(copy);
            }
            return success(map("totalRecords", list.size(), "list", list));
        });
        s.on("GET", "/static/splash/{n}.png", r -> Reply.bytes("image/png", png(new Color(0x3366cc), 90, 160)));
        s.on("GET", "/static/share/{n}.png", r -> Reply.bytes("image/png", png(new Color(0xcc6633), 60, 60)));
        s.on("GET", "/feapi/versions", r -> {
            Platform p = r.state.part(Platform.class);
            if (!r.has("platform")) { // the channel is sent when the APK names one
                return Reply.error("BAD_REQUEST", "the platform is needed");
            }
            return success(map("currentVersion", p.currentVersion, "upperVersion", p.upperVersion,
                    "lowerVersion", p.lowerVersion, "forcing", "Version " + p.currentVersion + " is required.",
                    "recommendation", "Version " + p.currentVersion + " is out.",
                    "link", self(r) + "/static/app/lender-" + p.upperVersion + ".apk", "md5", p.apkMd5()));
        });
        s.on("GET", "/static/app/{name}.apk", r -> ranged(r, "application/vnd.android.package-archive",
                r.state.part(Platform.class).apk()));
        s.on("GET", "/static/contract/{id}.pdf", r -> ranged(r, "application/pdf", pdf("Contract " + r.pathVar("id"))));
        s.on("GET", "/h5/{page}", r -> Reply.bytes("text/html;charset=UTF-8", ("<html><head><title>" + r.pathVar("page")
                + "</title></head><body><h1>" + r.pathVar("page") + "</h1><script>document.addEventListener("
                + "'WebViewJavascriptBridgeReady',function(e){e.bridge.callHandler('DR_ShareMenu',{enable:true,title:'"
                + r.pathVar("page") + "',description:'Share " + r.pathVar("page") + "',link:'" + self(r) + r.path() + "',iconUrl:'"
                + self(r) + "/static/share/1.png'});});</script></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    /** The whole body, or the part a "Range: bytes=a-b" header asks for (206). */
    private static Reply ranged(Request r, String type, byte[] body) {
        Platform p = r.state.part(Platform.class);
        String range = r.header("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
        int from = 0;
        int to = body.length - 1;
        if (m != null && m.matches()) {
            from = Integer.parseInt(m.group(1));
            to = m.group(2).isEmpty() ? to : Math.min(to, Integer.parseInt(m.group(2)));
            if (from > to) {
                return Reply.status(416, Reply.bytes(type, new byte[0])).header("Content-Range", "bytes */" + body.length);
            }
            p.rangesServed.add(range);
        }
        Reply reply = Reply.bytes(type, Arrays.copyOfRange(body, from, to + 1)).header("Accept-Ranges", "bytes");
        if (p.cutNextDownload > 0 && range != null) {
            reply.sendOnly = p.cutNextDownload;
            p.cutNextDownload = 0;
        }
        return m != null && m.matches() ? Reply.status(206, reply.header("Content-Range",
                "bytes " + from + "-" + to + "/" + body.length)) : reply;
    }

    static String self(Request r) {
        return "http://" + r.header("Host");
    }

    static String md5(byte[] data) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(Color color, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A one-page PDF 1.4 showing the text. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 40 760 Td (" + text + ") Tj ET";
        String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
