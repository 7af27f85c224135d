/* The replacement server (stand-in for the app's servers): the home and discovery tabs' content
 * beyond CMS items: news, announcements, operation report, forum posts, store goods. */
package replacement.server;

import static replacement.server.ConfigEndpoints.cms;
import static replacement.server.ConfigEndpoints.listOf;
import static replacement.server.Reply.map;
import static replacement.server.Reply.success;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public final class HomeEndpoints implements EndpointGroup {

    @Override
    public void register(ReplacementServer s) {
        s.on("GET", "/feapi/news", this::news);
        s.on("GET", "/feapi/announcements/current", this::announcements);
        s.on("GET", "/feapi/operationinfo/homepage", this::operationInfo);
        s.on("GET", "/feapi/social/get-posts-by-cms", r -> listOf(r, posts(r, r.param("type"))));
        s.on("GET", "/feapi/social/thread/featured-modules", r -> listOf(r, posts(r, "featured")));
        s.on("GET", "/site-api/advert/get-ad-spu_for_lender", r -> success(map("value",
                ConfigEndpoints.absolute(r, r.page(cms(r).goods, "pageNo", 1, "pageSize", 6)))));
    }

    private List<Map<String, Object>> posts(Request r, String type) {
        return cms(r).posts.stream().filter(p -> p.get("type").equals(type)).collect(Collectors.toList());
    }

    /** Articles of the types and tags asked, newest first, one page (page from 0). */
    @SuppressWarnings("unchecked")
    private Reply news(Request r) throws Exception {
        List<String> types = r.params("type"), tags = r.params("tags");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> article : cms(r).news) {
            if ((types.isEmpty() || types.contains(((Map<String, Object>) article.get("type")).get("name")))
                    && (tags.isEmpty() || ((List<String>) article.get("tags")).stream().anyMatch(tags::contains))) {
                found.add(article);
            }
        }
        found.sort((a, b) -> Long.compare((Long) b.get("createDate"), (Long) a.get("createDate")));
        List<Map<String, Object>> list = r.page(found, "page", 0, "pageSize", 10);
        return success(map("list", ConfigEndpoints.absolute(r, list), "totalRecords", found.size(), "count", list.size()));
    }

    /** The announcements in force now at the position asked (any when none). */
    private Reply announcements(Request r) {
        long now = System.currentTimeMillis();
        List<Map<String, Object>> list = cms(r).announcements.stream().filter(a -> (Long) a.get("from") <= now
                && now <= (Long) a.get("until") && (!r.has("showPos") || r.param("showPos").equals(a.get("showPos"))))
                .collect(Collectors.toList());
        return success(map("list", list, "totalRecords", list.size()));
    }

    /** Days in operation, last month's report and the latest investments the platform published. */
    private Reply operationInfo(Request r) {
        Cms cms = cms(r);
        long now = System.currentTimeMillis();
        String month = new SimpleDateFormat("yyyy-MM").format(new Date(now - 31 * Cms.DAY));
        List<Map<String, Object>> recent = cms.investments;
        double total = recent.stream().mapToDouble(i -> ((Number) i.get("investAmount")).doubleValue()).sum();
        return success(map("days", (int) ((now - cms.launched) / Cms.DAY), "recentinvestments", recent,
                "monthlyDate", map("month", month, "investment", String.format("%.2f", total),
                        "revenue", String.format("%.2f", total * 0.08 / 12), "url", "https://www.lender.example/h5/report/" + month)));
    }
}
