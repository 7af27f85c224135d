/* The replacement server (stand-in for the app's servers): the content the operators publish
 * (CMS items by type, feature breakers, page layouts, news, forum posts, announcements, skins,
 * store goods). Got with state.part(Cms.class); any part may add its items or breakers. */
package replacement.server;

import static replacement.server.Reply.map;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Cms {
    static final long DAY = 24 * 60 * 60 * 1000L;
    /** When the platform opened (the home page counts its days from it). */
    public final long launched = System.currentTimeMillis() - 1461 * DAY;
    /** CMS items by type; each a map of the fields the app parses. Icons named "img:NAME" are served as images
     * (the home grid's icons are paths: the app resolves them against the www server). */
    public final Map<String, List<Map<String, Object>>> items = new LinkedHashMap<>();
    /** Feature breakers by name: {name, value, app, customFieldJson}. */
    public final Map<String, Map<String, Object>> breakers = new LinkedHashMap<>();
    /** Page layouts by name: each component's name and title, in order. */
    public final Map<String, Map<String, Object>> pages = new LinkedHashMap<>();
    public final List<Map<String, Object>> news = new ArrayList<>();
    public final List<Map<String, Object>> posts = new ArrayList<>();
    public final List<Map<String, Object>> announcements = new ArrayList<>();
    public final List<Map<String, Object>> skins = new ArrayList<>();
    public final List<Map<String, Object>> goods = new ArrayList<>();
    /** The latest investments the platform shows (anonymised): {planId, terms, maturityType, city, surname, gender, investAmount}. */
    public final List<Map<String, Object>> investments = new ArrayList<>();
    /** React Native apps (lower-case name) and the version of their newest script bundle. */
    public final Map<String, String> bundles = new LinkedHashMap<>();
    /** Installs the app reported: {channelId, imei, activateTime}. */
    public final List<Map<String, Object>> activations = new ArrayList<>();

    public Cms() {
        long now = System.currentTimeMillis();
        pages.put("HomePageV4", map("Header", "", "PlatformInfo", "Platform data", "GridView", "", "HeadLine", "Headlines",
                "Social", "Forum", "AnnounceAndPlans", "Recommended plans", "Operation", "", "Banner", "", "ProductBanner", "",
                "OperationInfo", "Operation report"));
        pages.put("DiscoverV4", map("EventsAndBanner", "", "Featured", "Featured", "Topics", "Topics", "HotGoods", "Coin store",
                "Wechat", "Articles"));
        for (String app : new String[] {"cashloan", "cashloancost", "lendercross"}) {
            bundles.put(app, "1.0.0");
        }
        for (String name : new String[] {"enablePlatformData", "enableShare", "enableInvest"}) {
            breaker(name, true);
        }
        String web = "https://www.lender.example/h5/";
        item("appV4HomepageItems", "New members", "Coupons for your first plan", web + "newbie", "/cms/images/grid-newbie.png");
        item("appV4HomepageItems", "Monthly plans", "Fixed terms, monthly interest", "dr-lender://root/products?type=TTZ", "/cms/images/grid-plans.png");
        item("appV4HomepageItems", "Invite friends", "Rewards for both of you", web + "invite", "/cms/images/grid-invite.png");
        item("appV4HomepageItems", "Help center", "Questions and answers", web + "help-center", "/cms/images/grid-help.png");
        item("appV4HomepageItems2", "Safety", "How your money is protected", web + "safety", "img:operation-safety");
        item("appV4HomepageItems2", "About us", "Company and licences", web + "company", "img:operation-about");
        String[][] missions = {{"registration", "Register"}, {"authentication", "Open account"}, {"purchase", "Invest"}};
        for (String[] m : missions) {
            item("appV4HomepageMissions", m[1], "Step: " + m[1].toLowerCase(), web + "newbie#" + m[0], "img:mission-" + m[0])
                    .put("customFieldJson", map("missionName", m[0], "button", m[1]));
        }
        item("appV4MissionsIntroduce", "New member guide", "Three steps to your first plan", web + "newbie-guide", null)
                .put("customFieldJson", map("title", "About", "link", web + "about"));
        item("appV4Slogons", "Steady returns, every month", "", "", null);
        item("appV4Slogons", "Funds held by a custodian bank", "", "", null);
        item("iTipsRiskTest", "Risk appraisal", "Take the risk appraisal before you invest", web + "risk-test", null);
        item("iPopupPool", null, "Normal", null, null).put("title", "New member gift");
        item("iCommonPopup", "New member gift", "", web + "newbie", "img:popup-newbie")
                .put("customFieldJson", map("height", "400", "width", "300", "everyday", "false"));
        item("appV4DiscoveryItems1", "Daily sign-in", "", web + "sign", "img:event-sign");
        item("appV4DiscoveryItems1", "Coin store", "", "https://store.p2p.example/", "img:event-store");
        item("appV4DiscoveryItems1", "Lucky draw", "", web + "lottery", "img:event-lottery");
        item("appV4DiscoveryItems1", "Forum", "", "https://forum.p2p.example/", "img:event-forum");
        item("appV4DiscoveryTopics", "Saving for a home", "How members plan big purchases", web + "topics/1", "img:topic-1");
        item("appV4DiscoveryTopics", "Monthly report", "What the platform did this month", web + "topics/2", "img:topic-2");
        item("discoveryV2ViewDetail", "More goods", "hotGoods", "https://store.p2p.example/", null);
        item("discoveryV2ViewDetail", "More articles", "wechatNews", web + "news", null);
        item("discovery-icons", "Sign in daily", "Rewards every day", web + "sign-in", "/cms/images/icon-sign.png");
        item("discovery-icons", "Coin store", "Goods for coins", "https://store.p2p.example/", "/cms/images/icon-store.png");
        item("appV4WechatTips", "Follow our official account for weekly news", "", "", null);
        String[][] articles = {{"media-report", "headLine", "Platform passes four years of operation"},
                {"news-information", "headLine", "New custodian bank agreement signed"},
                {"wechat-news", "wechat", "Five habits of steady savers"}, {"wechat-news", "wechat", "How monthly plans work"}};
        for (String[] a : articles) {
            news.add(map("_id", "n" + (news.size() + 1), "type", map("id", a[0], "name", a[0], "level", 1),
                    "name", a[2], "description", a[2] + ".", "author", "Editor", "tags", Arrays.asList(a[1]),
                    "platform", Arrays.asList("mobile"), "thumbnail", "img:news-" + (news.size() + 1),
                    "originURL", web + "news/" + (news.size() + 1), "staticLink", web + "news/" + (news.size() + 1),
                    "createDate", now - (news.size() + 1) * DAY, "modifyDate", now - (news.size() + 1) * DAY, "hot", true));
        }
        String[][] threads = {{"iHotopic1", "What did you invest in this month?"}, {"iHotopic1", "Tips for new members"},
                {"featured", "Member stories"}, {"featured", "Ask the analysts"}};
        for (String[] t : threads) {
            int tid = 1001 + posts.size();
            posts.add(map("type", t[0], "tid", tid, "subject", t[1], "title", t[1], "simpleSubject", t[1],
                    "simpleDescription", t[1] + " Join the discussion.", "author", "member" + tid, "views", 100 + tid % 97,
                    "replies", 10 + tid % 13, "appUrl", "https://forum.p2p.example/thread-" + tid, "avatar", "img:avatar",
                    "dateline", String.valueOf((now - DAY) / 1000)));
        }
        announcements.add(map("name", "Service upgrade tonight 23:00-24:00", "description", "Payments pause for an hour.",
                "showPos", "homepage", "from", now - DAY, "until", now + 7 * DAY, "createDate", now - DAY,
                "staticLink", web + "announcements/1", "type", map("name", "system_notification", "description", "Notice")));
        skins.add(map("_id", "spring", "name", "Spring", "version", 1, "appName", "lender", "appPlatform", "android",
                "minimumEffectiveAppVersion", "1.0.0", "previewImage", new String[] {"img:skin-spring"},
                "downloadStartDate", now - DAY, "downloadEndDate", now + 90 * DAY, "effectiveStartDate", now - DAY,
                "effectiveEndDate", now + 90 * DAY, "modifyDate", now - DAY, "colors", map("drPrimary", "#FF2E7D32")));
        invested(1, 12, "Hangzhou", "Li", "MALE", 20000);
        invested(2, 6, "Chengdu", "Wang", "FEMALE", 5000);
        invested(1, 12, "Shanghai", "Zhang", "MALE", 12000);
        String[][] shop = {{"Coffee voucher", "30"}, {"Phone top-up", "50"}, {"Movie ticket", "45"}};
        for (String[] g : shop) {
            goods.add(map("esSpuNo", "G" + (goods.size() + 1), "spuName", g[0], "mainImg", "img:goods-" + (goods.size() + 1),
                    "esSpuType", "VIRTUAL", "skuRegularPrice", g[1], "skuCoinPrice", g[1], "skuInvestPrice", g[1],
                    "minPrice", g[1], "currencyType", "¥"));
        }
    }

    /** Adds an investment to the platform's latest ones. */
    public void invested(long planId, int terms, String city, String surname, String gender, double amount) {
        investments.add(0, map("planId", planId, "terms", terms, "maturityType", "MONTH", "city", city, "surname", surname,
                "gender", gender, "investAmount", amount, "description", surname + " from " + city + " invested " + amount));
    }

    /** Adds an item of this type, ordered after the ones there. */
    public Map<String, Object> item(String type, String title, String content, String url, String icon) {
        List<Map<String, Object>> list = items.computeIfAbsent(type, t -> new ArrayList<>());
        Map<String, Object> item = map("_id", type + "-" + (list.size() + 1), "type", type, "title", title,
                "content", content, "url", url, "icon", icon, "needAuthenticated", false, "order", list.size() + 1,
                "modifyDate", System.currentTimeMillis() - DAY);
        list.add(item);
        return item;
    }

    public Map<String, Object> breaker(String name, boolean value) {
        Map<String, Object> breaker = map("name", name, "value", value, "app", "lender");
        breakers.put(name, breaker);
        return breaker;
    }
}
