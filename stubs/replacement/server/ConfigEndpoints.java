/* The replacement server (stand-in for the app's servers): what the app reads at start and on
 * every screen: CMS items, breakers, page layouts, install activation, skins, and
 * the images the content names. Content from state.part(Cms.class). */
package replacement.server;

import static replacement.server.Reply.map;
import static replacement.server.Reply.success;
import static java.nio.charset.StandardCharsets.UTF_8;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class ConfigEndpoints implements EndpointGroup {

    @Override
    public void register(ReplacementServer s) {
        s.on("GET", "/feapi/items", r -> listOf(r, itemsOf(r)));
        s.on("GET", "/feapi/breakers", this::breakers);
        s.on("GET", "/feapi/appconfig", r -> page(r, r.param("name")));
        s.on("GET", "/feapi/appconfig/app/{app}/platform/{platform}/version/{version}/name/{name}", r -> page(r, r.pathVar("name")));
        s.on("POST", "/feapi/market-channel/activate/addActivate", this::activate);
        s.on("GET", "/feapi/apptheme/list", r -> listOf(r, cms(r).skins.stream().map(k -> withZip(r, k)).collect(Collectors.toList())));
        s.on("GET", "/feapi/apptheme/latest", r -> success(absolute(r, latestSkin(r))));
        s.on("GET", "/feapi/apptheme/effective/{id}", r -> success(absolute(r, skin(r, r.pathVar("id")))));
        s.on("GET", "/feapi/apptheme/{id}/zip", this::skinZip);
        s.on("GET", "/cms/images/{name}", this::image);
        s.on("GET", "/feapi/jsbundle/app/{app}/platform/android/rnversion/{version}", this::bundleVersion);
        s.on("GET", "/feapi/jsbundle/app/{app}/bundle.zip", this::bundle);
        String[][] banners = {{"appV4Homepage1", "Monthly plans: up to 8% a year"}, {"appV4Homepage1", "Invite friends, both get rewards"},
                {"appV4Homepage2", "Four years of safe operation"}, {"app-homepage-2", "Coin store: new goods"},
                {"bRecommendTuan", "Recommended for new members"}, {"discovery-ad", "Member day on the 18th"},
                {"discovery-app", "Daily sign-in rewards"}, {"discovery-app", "Forum: share your story"}};
        long now = System.currentTimeMillis();
        for (String[] b : banners) {
            String id = String.valueOf(s.state().banners.size() + 1);
            s.state().banners.add(map("id", id, "type", b[0], "name", b[1], "description", b[1], "image", "/feapi/banners/" + id + "/image",
                    "link", "https://www.lender.example/events/page/" + id, "from", now - Cms.DAY, "until", now + 365 * Cms.DAY,
                    "order", s.state().banners.size() + 1, "isValid", true, "createDate", now - Cms.DAY, "modifyDate", now - Cms.DAY,
                    "createdBy", "operator"));
        }
    }

    static Cms cms(Request r) {
        return r.state.part(Cms.class);
    }

    /** {list, totalRecords, count} of the items, their "img:" names made links to this server. */
    static Reply listOf(Request r, List<Map<String, Object>> list) {
        return success(map("list", absolute(r, list), "totalRecords", list.size(), "count", list.size()));
    }

    /** A copy in which every "img:NAME" string is the address of that image on the host the app asked. */
    @SuppressWarnings("unchecked")
    static <T> T absolute(Request r, T value) {
        if (value instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((k, v) -> copy.put(k, absolute(r, v)));
            return (T) copy;
        } else if (value instanceof List) {
            List<Object> copy = new ArrayList<>();
            ((List<Object>) value).forEach(v -> copy.add(absolute(r, v)));
            return (T) copy;
        } else if (value instanceof Object[]) {
            Object[] copy = ((Object[]) value).clone();
            for (int i = 0; i < copy.length; i++) {
                copy[i] = absolute(r, copy[i]);
            }
            return (T) copy;
        }
        return value instanceof String && ((String) value).startsWith("img:")
                ? (T) ("https://" + r.host() + "/cms/images/" + ((String) value).substring(4) + ".png") : value;
    }

    /** The items of every type asked (type may repeat), in their order. */
    private List<Map<String, Object>> itemsOf(Request r) throws Exception {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String type : String.join(",", r.params("type")).split(",")) { // repeated or comma-separated
            list.addAll(cms(r).items.getOrDefault(type, Collections.emptyList()));
        }
        list.sort(Comparator.comparingInt(item -> (Integer) item.get("order")));
        return list;
    }

    /** The breakers named (all when the name is empty), each as the operators set it. */
    private Reply breakers(Request r) throws Exception {
        List<String> names = r.params("name");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> breaker : cms(r).breakers.values()) {
            if (names.isEmpty() || names.contains("") || names.contains(breaker.get("name"))) {
                list.add(breaker);
            }
        }
        return listOf(r, list);
    }

    private Reply page(Request r, String name) {
        Map<String, Object> page = cms(r).pages.get(name);
        if (page == null) {
            return Reply.error("NOT_FOUND", "no page config " + name);
        }
        List<Map<String, Object>> components = new ArrayList<>();
        page.forEach((n, title) -> components.add(map("name", n, "title", title)));
        return success(map("components", components));
    }

    /** Counts an install once per device and channel; the app repeats until status is true. */
    private Reply activate(Request r) throws Exception {
        String channel = r.json().path("channelId").asText(""), imei = r.json().path("imei").asText("");
        if (channel.isEmpty()) {
            return success(map("status", false, "result", "channelId missing"));
        }
        boolean known = cms(r).activations.stream().anyMatch(a -> channel.equals(a.get("channelId")) && imei.equals(a.get("imei")));
        if (!known) {
            cms(r).activations.add(map("channelId", channel, "imei", imei, "activateTime", r.json().path("activateTime").asText()));
        }
        return success(map("status", true, "result", known ? "already activated" : "activated"));
    }

    private Map<String, Object> skin(Request r, String id) {
        return cms(r).skins.stream().filter(s -> s.get("_id").equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no skin " + id));
    }

    /** The newest skin whose download window is open now, with its zip's address; none: empty. */
    private Map<String, Object> latestSkin(Request r) {
        long now = System.currentTimeMillis();
        return cms(r).skins.stream().filter(s -> (Long) s.get("downloadStartDate") <= now && now <= (Long) s.get("downloadEndDate"))
                .max(Comparator.comparingLong(s -> (Long) s.get("modifyDate"))).map(s -> withZip(r, s)).orElse(map());
    }

    private Map<String, Object> withZip(Request r, Map<String, Object> skin) {
        Map<String, Object> copy = new LinkedHashMap<>(skin);
        copy.put("zipUrl", "https://" + r.host() + "/feapi/apptheme/" + skin.get("_id") + "/zip");
        copy.put("id", skin.get("_id")); // the market list's name of it
        return copy;
    }

    /**
     * A skin package as the skin engine loads it: a resource APK whose colours replace the app's of the same
     * names, packed by aapt (as the build packs the app's) from the skin's colours.
     */
    private Reply skinZip(Request r) throws Exception {
        Map<String, Object> skin = skin(r, r.pathVar("id"));
        StringBuilder xml = new StringBuilder("<resources>");
        ((Map<?, ?>) skin.get("colors")).forEach((name, value) -> xml.append("<color name=\"").append(name).append("\">").append(value).append("</color>"));
        return Reply.bytes("application/vnd.android.package-archive", apk("package=\"solmero.skin." + skin.get("_id") + "\"",
                xml.append("</resources>").toString()));
    }

    /** A resource APK packed by aapt: its manifest's attributes (package, version) and its values (colours, ...). */
    static byte[] apk(String manifest, String values) throws Exception {
        Path dir = Files.createTempDirectory("apk");
        Files.write(Files.createDirectories(dir.resolve("res/values")).resolve("values.xml"), values.getBytes(UTF_8));
        Files.write(dir.resolve("AndroidManifest.xml"), ("<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" "
                + manifest + "><application/></manifest>").getBytes(UTF_8));
        Process aapt = new ProcessBuilder("aapt", "package", "-M", "AndroidManifest.xml", "-S", "res", "-I",
                "/usr/share/android-framework-res/framework-res.apk", "-F", "package.apk").directory(dir.toFile())
                .redirectErrorStream(true).redirectOutput(dir.resolve("aapt.log").toFile()).start();
        if (aapt.waitFor() != 0) {
            throw new IllegalStateException(new String(Files.readAllBytes(dir.resolve("aapt.log")), UTF_8));
        }
        return Files.readAllBytes(dir.resolve("package.apk"));
    }

    /** The newest script bundle of a React Native app (the bare answer, not in an envelope). */
    private Reply bundleVersion(Request r) {
        String version = cms(r).bundles.get(r.pathVar("app"));
        if (version == null) {
            return Reply.status(404, Reply.error("NOT_FOUND", "no bundle " + r.pathVar("app")));
        }
        return Reply.json(map("result", "success", "content", map("RNVersion", r.pathVar("version"), "jsbundleVersion", version,
                "isReload", false, "isDebug", false, "link", "https://" + r.host() + "/feapi/jsbundle/app/" + r.pathVar("app") + "/bundle.zip")));
    }

    /** The bundle's package: a zip holding index.android.bundle, a script that registers the app. */
    private Reply bundle(Request r) throws Exception {
        String app = r.pathVar("app");
        if (!cms(r).bundles.containsKey(app)) {
            return Reply.status(404, Reply.error("NOT_FOUND", "no bundle " + app));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("index.android.bundle"));
            zip.write(("/* " + app + " " + cms(r).bundles.get(app) + " */ AppRegistry.registerComponent('" + app + "', () => App);")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        return Reply.bytes("application/zip", out.toByteArray());
    }

    /** A 48x48 PNG in a colour of its own for each name. */
    private Reply image(Request r) throws Exception {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((r.pathVar("name").hashCode() & 0xff) / 255f, 0.5f, 0.9f);
        for (int i = 0; i < 48 * 48; i++) {
            image.setRGB(i % 48, i / 48, colour.getRGB());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return Reply.bytes("image/png", out.toByteArray());
    }
}
