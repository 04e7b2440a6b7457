// Replacement of the product's backend (used by the start command and the tests): a small HTTP
// server on 127.0.0.1 (JDK's com.sun.net.httpserver) answering what the news app's start and main
// screens request, from the seed files under backend/seed and from what clients write.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The backend replacement. {@code NewsServer.start(0)} starts it on a free port of 127.0.0.1;
 * point the app at it with {@code System.setProperty("app.server", server.getBaseUrl())} (the
 * HTTP client layer rewrites every request's scheme, host and port to that address). The request
 * path decides the answer, whatever host the app named (the X-Original-Host header is not needed).
 * <p>
 * Served (the app's relative paths, under /):
 * <ul>
 *   <li>GET /json/config/site.sitejson - the site info (SiteConfig.buildSiteInfoRequest);</li>
 *   <li>GET /json/config/apptpl.json - the app config (MainActivityPresenter.requestAppConfig);</li>
 *   <li>GET /json/config/version.json - the update check (UpdateAppManager through UpdateAppUtil);</li>
 *   <li>GET /json/config/eject.json, /json/config/float.json - pop-up and float news (PopNewsLogic);</li>
 *   <li>GET /json/advert/splash.json - start-screen adverts; GET /json/tbs.json - X5 core settings;</li>
 *   <li>GET /contentapi/api/content/getSiteChannelListByCode[1] - a tab's channels (pid) or a
 *   channel's sub-channels (code); GET /contentapi/api/channel/getChannelInfo (channelId),
 *   getChannelByCode (code) - one channel;</li>
 *   <li>GET|POST /contentapi/api/content/getContentList, getContentListByPublishTime, getVideoList2,
 *   getChannelAllContents - a page of a channel's news (channelId or channelCode, pageNum,
 *   pageSize); getCarouselList - the channel's carousel; getContentDetail - one item (also as its
 *   articleDetailResult, and a topic's topicDetail as its topicDetailResult);
 *   /contentapi/api/topic/getTopicContents - a topic's cover list;
 *   /voteapi/api/vote/getVote, /entryapi/api/entry/getEntry, /surveyapi/api/survey/getSurvey - an
 *   activity page's item (voteId, entryId, surveyId); .../api/func/getTimestamp - the time;
 *   /policyapi/api/policy/getInstitutionList, getPolicyList (label, pageNum, pageSize) - the policy
 *   library;</li>
 *   <li>POST addPraise / delPraise / addPraiseByUser / addPraiseCount, addCommentPraise /
 *   delCommentPraise, addShareCount; GET addReadCountByLog; getReadCount, getReadCountBatch,
 *   getStatisticsCountBatch (contentIds) - counts kept in memory;</li>
 *   <li>POST /contentapi/api/content/collect / deleteCollect (contentId, contentIds) - the collected
 *   items (an item's isCollect);</li>
 *   <li>POST /contentapi/api/content/addComment, GET getCommentList, POST getFirstCommentList,
 *   getChildCommentList - comments kept in memory;</li>
 *   <li>POST reports (operation statistics, auxiliary reports): a plain success; POST
 *   /integralapi/api/integral/event/add (userId, code, contentId) - the event's points by the rules
 *   of seed/integral.json, added to the user's total;</li>
 *   <li>POST /inquiryapi/upload/fileUpload (multipart: any text fields and files) - stores the
 *   files, answers their paths in obj.filePath (the first) and list; the chunked upload:
 *   getUploadJobInfo (md5, name: whether the file is stored already, isFinish, and where),
 *   fileChunkUpload (md5, name, chunk, chunks, the part "file": status "201" and the joined
 *   file's filePath with the last chunk), uploadCallback (md5: the stored file); GET /upload/... -
 *   an uploaded file;</li>
 *   <li>GET /img/NAME.png - a generated picture;</li>
 *   <li>GET /mediaapi/api/media/getAreaList, POST checkRegister (phone: its status at the media
 *   centre), sendAuthCode (phone: an SMS code, kept) - the media certification forms
 *   (seed/certification.json);</li>
 *   <li>POST /o2oapi/api/o2o/getToken (userId, token, application) - an O2O application's token;
 *   POST /o2oapi/api/o2o/getUserInfo (utoken), GET /o2oapi/api/coin/getStaticsInfo (utoken), POST
 *   /o2oapi/api/coupon/getCouponList (utoken, status) - the O2O user's wallet (seed/wallet.json);
 *   GET /sign/activity/ID/publish/index.json - the published sign-in activities, GET
 *   /signapi/sign/getSimpleInfoById (orgCode: a cloud token, id) - one of them (seed/integral.json);</li>
 *   <li>GET /h5/...html - web pages: /h5/content/ID.html is the page of item ID (its title and summary);
 *   /h5/....css and .js - their styles and scripts (a comment naming the file);</li>
 *   <li>GET /applet/app/CODE/json/app.json - a mini program's info (MiniProgramManager.requestAppJson);
 *   GET /applet/app/CODE/package.zip - its package; GET /applet/mapps/CODE.zip - a micro app's package
 *   (the site info's microAppList): zipped at start from the files in seed/miniprograms.json.</li>
 * </ul>
 * Anything else answers 404 with {"success":false,"code":404,"msg":...}.
 */
public final class NewsServer {

    private final HttpServer server;
    private final ExecutorService executor;
    private final String baseUrl;
    private final NewsStore store;
    /** The mini programs' and micro apps' packages by their path, zipped at start. */
    private final Map<String, byte[]> packages = new LinkedHashMap<>();

    private NewsServer(HttpServer server, ExecutorService executor) {
        this.server = server;
        this.executor = executor;
        this.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        this.store = new NewsStore(baseUrl);
        JsonObject apps = store.seed("miniprograms");
        for (JsonElement app : apps.getAsJsonArray("apps")) {
            packages.put("/applet/app/" + app.getAsJsonObject().get("code").getAsString() + "/package.zip",
                    zip(app.getAsJsonObject().getAsJsonObject("files")));
        }
        for (JsonElement app : apps.getAsJsonArray("microApps")) {
            packages.put("/applet/mapps/" + app.getAsJsonObject().get("code").getAsString() + ".zip",
                    zip(app.getAsJsonObject().getAsJsonObject("files")));
        }
        server.createContext("/", this::handle);
    }

    /** Starts the server on 127.0.0.1 at that port (0: a free port). */
    public static NewsServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "news-backend");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(executor);
        NewsServer server = new NewsServer(http, executor);
        http.start();
        return server;
    }

    /** For the start command: {@code java backend.NewsServer [port]} (default 8080). */
    public static void main(String[] args) throws Exception {
        NewsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("news backend at " + server.getBaseUrl());
        Thread.currentThread().join();
    }

    /** "http://127.0.0.1:PORT", no trailing slash. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public NewsStore getStore() {
        return store;
    }

    /** The paths asked so far, oldest first (a client's requests can be checked against them). */
    public List<String> getRequestLog() {
        synchronized (requestLog) {
            return new java.util.ArrayList<>(requestLog);
        }
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- dispatch ------------------------------------------------------------------------

    private final List<String> requestLog = new java.util.ArrayList<>();

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            synchronized (requestLog) {
                requestLog.add(path);
            }
            List<Part> files = new java.util.ArrayList<>();
            Map<String, String> params = params(exchange, files);
            if (path.startsWith("/upload/") && store.uploaded(path) != null) {
                send(exchange, 200, "application/octet-stream", store.uploaded(path));
                return;
            }
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", png(path));
                return;
            }
            if (path.startsWith("/h5/") && path.endsWith(".html")) {
                send(exchange, 200, "text/html; charset=utf-8", page(path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/h5/") && (path.endsWith(".css") || path.endsWith(".js"))) {
                // a page's style or script: a comment naming it
                send(exchange, 200, path.endsWith(".css") ? "text/css" : "application/javascript",
                        ("/* " + path + " */").getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.startsWith("/sign/activity/") && path.endsWith("/publish/index.json")) {
                // the published sign-in activities (a JSON list)
                send(exchange, 200, "application/json; charset=utf-8",
                        store.seed("integral").get("signActivities").toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (packages.containsKey(path)) {
                send(exchange, 200, "application/zip", packages.get(path));
                return;
            }
            JsonObject answer = path.startsWith("/inquiryapi/upload/") ? upload(path.substring(path.lastIndexOf('/') + 1), params, files)
                    : path.startsWith("/topicapi/api/") ? topics(path.substring("/topicapi/api/".length()), params, files)
                    : answer(path, params);
            if (answer == null) {
                JsonObject error = envelope(false, 404, "no such endpoint: " + exchange.getRequestMethod() + " " + path);
                send(exchange, 404, "application/json; charset=utf-8", error.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            JsonObject error = envelope(false, 500, String.valueOf(e));
            send(exchange, 500, "application/json; charset=utf-8", error.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** A web page: an item's page (/h5/content/ID.html) shows its title and summary, an e-paper issue's
     * (/h5/paper/ID.html) its name and its pages with their articles; any other, its path. */
    private String page(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1, path.length() - ".html".length());
        JsonObject item = path.startsWith("/h5/content/") ? store.item(name) : null;
        String title = item != null && item.has("title") ? item.get("title").getAsString() : name;
        String summary = item != null && item.has("summary") ? item.get("summary").getAsString() : "";
        for (JsonElement issue : path.startsWith("/h5/paper/") ? store.seed("paper").getAsJsonArray("list") : new JsonArray()) {
            if (issue.getAsJsonObject().get("id").getAsString().equals(name)) {
                title = issue.getAsJsonObject().get("name").getAsString();
                StringBuilder pages = new StringBuilder();
                for (JsonElement page : issue.getAsJsonObject().getAsJsonArray("pages")) {
                    pages.append(page.getAsJsonObject().get("name").getAsString()).append(":");
                    for (JsonElement article : page.getAsJsonObject().getAsJsonArray("articles")) {
                        pages.append(' ').append(article.getAsString());
                    }
                    pages.append("; ");
                }
                summary = pages.toString();
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
                + escape(title) + "</h1><p>" + escape(summary) + "</p></body></html>";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** The JSON answer of a path, or null for an unknown path. */
    private JsonObject answer(String path, Map<String, String> p) {
        switch (path) {
            case "/json/config/site.sitejson":
                return store.seed("site");
            case "/json/config/apptpl.json":
                return store.seed("apptpl");
            case "/json/config/version.json":
                return store.seed("version");
            case "/json/config/eject.json":
                return store.seed("popup").getAsJsonObject("eject");
            case "/json/config/float.json":
                return store.seed("popup").getAsJsonObject("float");
            case "/json/advert/splash.json":
                return store.seed("splash");
            case "/json/tbs.json":
                return store.seed("tbs");
            case "/json/notice/data.json":
                return store.seed("notice");
            default:
                break;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/applet/app/") && path.endsWith("/json/app.json")) {
            // a mini program's info: its seed entry without the package files
            String code = path.substring("/applet/app/".length(), path.length() - "/json/app.json".length());
            for (JsonElement app : store.seed("miniprograms").getAsJsonArray("apps")) {
                if (app.getAsJsonObject().get("code").getAsString().equals(code)) {
                    app.getAsJsonObject().remove("files");
                    return app.getAsJsonObject();
                }
            }
            return null;
        }
        if (path.startsWith("/json/channel/") && name.equals("list.json")) {
            // a channel's items as a static list, by the channel's code
            String code = path.substring("/json/channel/".length(), path.length() - "/list.json".length());
            JsonObject channel = store.channel(code);
            return page(store.itemsOf(channel == null ? code : channel.get("id").getAsString()), p);
        }
        if (path.startsWith("/contentapi/api/channel/")) {
            if (name.equals("getChannelInfo") || name.equals("getChannelByCode")) {
                JsonObject channel = store.channel(first(p, "channelId", "id", "code", "alias"));
                if (channel == null) {
                    return envelope(false, 404, "no such channel");
                }
                merge(channel, envelope(true, 200, "ok"));
                return channel;
            }
            return null;
        }
        if (path.startsWith("/contentapi/api/content/") || path.startsWith("/contentapi/api/sharechannel/")) {
            return content(name, p);
        }
        if (path.equals("/voteapi/api/vote/getVote") || path.equals("/entryapi/api/entry/getEntry")
                || path.equals("/surveyapi/api/survey/getSurvey")) {
            // an activity page (vote 8, entry 9, survey 10): its item's id, title and page
            JsonObject item = store.item(first(p, "voteId", "entryId", "surveyId"));
            if (item == null) {
                return envelope(false, 404, "no such activity");
            }
            JsonObject result = envelope(true, 200, "ok");
            for (String key : new String[]{"id", "title", "url", "publishTime"}) {
                result.add(key, item.get(key));
            }
            result.addProperty("isShare", 1);
            return result;
        }
        if (path.endsWith("/api/func/getTimestamp")) {
            JsonObject result = envelope(true, 200, "ok");
            result.addProperty("timestamp", System.currentTimeMillis());
            return result;
        }
        if (path.equals("/policyapi/api/policy/getInstitutionList")) {
            JsonObject result = envelope(true, 200, "ok");
            result.add("data", store.seed("policies").get("institutions"));
            return result;
        }
        if (path.equals("/policyapi/api/policy/getPolicyList")) {
            // a page of the policies of one institution (label)
            List<JsonObject> list = new java.util.ArrayList<>();
            store.seed("policies").getAsJsonArray("policies").forEach(e -> {
                if (e.getAsJsonObject().get("label").getAsString().equals(p.get("label"))) {
                    list.add(e.getAsJsonObject());
                }
            });
            JsonObject result = envelope(true, 200, "ok");
            result.add("data", page(list, p).get("list"));
            return result;
        }
        if (path.equals("/contentapi/api/topic/getTopicContents")) {
            // a topic's contents: the items of its cover list
            JsonObject topic = store.item(p.get("topicId"));
            List<JsonObject> list = new java.util.ArrayList<>();
            if (topic != null && topic.has("topicBean") && topic.getAsJsonObject("topicBean").has("coverList")) {
                topic.getAsJsonObject("topicBean").getAsJsonArray("coverList").forEach(e -> list.add(e.getAsJsonObject()));
            }
            return page(list, p);
        }
        if (path.equals("/paperapi/api/paper/getLastPeriod")) {
            // the e-paper's latest issues, from the seed
            JsonObject result = store.seed("paper");
            merge(result, envelope(true, 200, "ok"));
            return result;
        }
        if (path.startsWith("/auxiliaryapi/api/read/")) {
            return counts(name, p);
        }
        if (path.equals("/contentapi/api/leader/getLeaderHomeCard")) {
            JsonObject result = store.seed("leaders");
            merge(result, envelope(true, 200, "ok"));
            return result;
        }
        if (path.equals("/contentapi/api/leader/getLeaderList")) {
            // a leaders channel's leaders: those of the leader seed, a page at a time
            List<JsonObject> list = new java.util.ArrayList<>();
            String type = p.getOrDefault("type", "0");
            store.seed("leaders").getAsJsonArray("list").forEach(e -> {
                // of one kind (a leader channel's id), or all (type 0)
                if ("0".equals(type) || e.getAsJsonObject().has("type") && type.equals(e.getAsJsonObject().get("type").getAsString())) {
                    list.add(e.getAsJsonObject());
                }
            });
            return page(list, p);
        }
        if (path.equals("/contentapi/api/leader/getLeaderChannelList")) {
            // the leaders' channels (LeaderListActivity's pager)
            JsonObject result = envelope(true, 200, "ok");
            result.add("list", store.seed("leaders").getAsJsonArray("channels"));
            return result;
        }
        if (path.equals("/serviceapi/api/service/getUserFrequentService")) {
            // the services a user uses often: those of the service seed
            JsonObject result = envelope(true, 200, "ok");
            result.add("list", store.seed("services").getAsJsonArray("frequent"));
            return result;
        }
        if (path.equals("/serviceapi/api/service/getServiceGroupList") || path.equals("/serviceapi/api/service/getServiceList")) {
            // the service groups under a parent (pid; none: the top groups), or a group's services (groupId)
            JsonArray list = new JsonArray();
            for (JsonElement e : store.seed("services").getAsJsonArray("groups")) {
                JsonObject group = e.getAsJsonObject();
                String pid = group.has("pid") ? group.get("pid").getAsString() : null;
                if (path.endsWith("getServiceList") && group.get("id").getAsString().equals(p.get("groupId"))) {
                    list = group.getAsJsonArray("serviceList");
                } else if (path.endsWith("getServiceGroupList") && java.util.Objects.equals(pid, p.get("pid"))) {
                    list.add(group);
                }
            }
            JsonObject result = envelope(true, 200, "ok");
            result.add("list", list);
            return result;
        }
        if (path.equals("/recommendapi/recommend/dislike")) {
            JsonObject result = envelope(true, 200, "ok");
            result.addProperty("obj", store.dislike(p.get("dislikeId")));
            return result;
        }
        if (path.startsWith("/rftapi/api/rft/")) {
            return rft(path.substring("/rftapi/api/rft/".length()), p);
        }
        if (path.equals("/mediaapi/api/media/getContentDetail")) {
            // a media account's content item: the mediaBean of its item, with its praise count
            JsonObject item = store.item(first(p, "contentId", "cId"));
            if (item == null || !item.has("mediaBean")) {
                return envelope(false, 404, "no such content");
            }
            JsonObject result = item.getAsJsonObject("mediaBean").deepCopy();
            result.addProperty("praiseCount", store.praiseCount(item.get("id").getAsString()));
            merge(result, envelope(true, 200, "ok"));
            return result;
        }
        if (path.equals("/mediaapi/api/media/getFollowList")) {
            // the media accounts followed, as subscriptions (id, name, logo)
            return page(store.followedMedia(), p);
        }
        if (path.equals("/mediaapi/api/media/searchMedia")) {
            // the media accounts whose name holds the keyword, with their follow state
            return page(store.searchMedia(first(p, "keyword")), p);
        }
        if (path.equals("/mediaapi/api/media/follow") || path.equals("/mediaapi/api/media/cancelFollow")) {
            if (p.get("mediaId") == null) {
                return envelope(false, 400, "mediaId missing");
            }
            store.follow(p.get("mediaId"), path.endsWith("/follow"));
            return envelope(true, 200, "ok");
        }
        if (path.equals("/userapi/api/user/getUserAuthorized")) {
            // the user's authorization of a mini app for the ranges asked
            if (p.get("appId") == null) {
                return envelope(false, 400, "appId missing");
            }
            JsonObject result = envelope(true, 200, "ok");
            JsonObject data = new JsonObject();
            data.addProperty("appId", p.get("appId"));
            data.addProperty("range", first(p, "range"));
            result.add("data", data);
            return result;
        }
        if (path.equals("/userapi/api/user/bindRankModilar")) {
            // the signed-in user's cottage of a street module (seed cottages.json), kept on the user
            if (!store.isSession(p.get("userId"), p.get("token"))) {
                return envelope(false, 401, "not signed in");
            }
            boolean bound = store.bindCottage(p.get("userId"), first(p, "rankModilarId"), first(p, "cottageId"));
            return bound ? envelope(true, 200, "绑定成功") : envelope(false, 404, "no such cottage");
        }
        if (path.equals("/userapi/api/user/getAuthCode")) {
            // an authorization code for a mini app, valid five minutes ("code" is the code here)
            JsonObject result = new JsonObject();
            result.addProperty("success", true);
            result.addProperty("msg", "ok");
            result.addProperty("code", String.format("%06d", new java.util.Random().nextInt(1000000)));
            result.addProperty("seconds", 300);
            return result;
        }
        if (path.equals("/o2oapi/api/o2o/loginExchange")) {
            // the signed-in user (id and session token) exchanged for sign-in parameters of another application
            if (!store.isSession(p.get("userId"), p.get("token"))) {
                return envelope(false, 401, "not signed in");
            }
            JsonObject exchange = new JsonObject();
            exchange.addProperty("timeStamp", String.valueOf(System.currentTimeMillis()));
            exchange.addProperty("params", "userId=" + p.get("userId") + "&application=" + first(p, "application")
                    + "&ticket=" + java.util.UUID.randomUUID());
            JsonObject result = envelope(true, 200, "ok");
            result.add("msg", exchange);
            return result;
        }
        if (path.equals("/memberapi/api/login/loginByPhone")) {
            // the sign-in stand-in's request (the product's own login screens are not in this source)
            if (first(p, "phone") == null) {
                return envelope(false, 400, "phone missing");
            }
            JsonObject result = envelope(true, 200, "ok");
            result.add("data", store.signIn(p.get("phone")));
            return result;
        }
        if (path.equals("/memberapi/api/login/loginOut")) {
            // the settings page's log-out: the user's session ends (its token no longer signs requests)
            if (!store.signOut(p.get("userId"), p.get("token"))) {
                return envelope(false, 401, "not signed in");
            }
            return envelope(true, 200, "ok");
        }
        if (path.equals("/memberapi/api/login/sendCode") || path.equals("/memberapi/api/user/sendChangePhoneCode")) {
            // an SMS code to the phone (kept in the store; the phone's owner reads it there)
            if (first(p, "phone") == null) {
                return envelope(false, 400, "phone missing");
            }
            store.sendCode(p.get("phone"));
            return envelope(true, 200, "ok");
        }
        if (path.equals("/memberapi/api/user/isNeedMerge")) {
            // whether an account signs in with the phone (isReg 1) or not (0)
            JsonObject result = envelope(true, 200, "ok");
            result.addProperty("status", 200);
            result.addProperty("isReg", first(p, "phone") != null && store.isRegistered(p.get("phone")) ? 1 : 0);
            return result;
        }
        if (path.equals("/memberapi/api/user/bindPhone") || path.equals("/memberapi/api/user/changePhone")) {
            // the signed-in user's phone, bound with the SMS code sent to it
            if (!store.isSession(p.get("userId"), p.get("token"))) {
                return envelope(false, 401, "not signed in");
            }
            JsonObject user = store.bindPhone(p.get("userId"), first(p, "phone"), first(p, "nonce"));
            JsonObject result = user == null ? envelope(false, 400, "验证码错误") : envelope(true, 200, "绑定成功");
            result.addProperty("status", user == null ? 400 : 200);
            if (user != null) {
                user.remove("tokenInfo");
                result.add("us", user.get("us"));
                result.add("userInfo", user);
            }
            return result;
        }
        if (path.equals("/o2oapi/api/o2o/getBeansDetail")) {
            // the signed-in user's coin ledger of a month and type (seed/beans.json)
            if (!store.isSession(p.get("userId"), p.get("token"))) {
                return envelope(false, 401, "not signed in");
            }
            JsonObject result = envelope(true, 200, "ok");
            result.add("data", store.beans(p.get("userId"), p.get("month"), p.get("type")));
            return result;
        }
        if (path.equals("/memberapi/api/user/getUserInfoDetail")) {
            // the me page's profile request: the stored user of that id
            JsonObject user = p.get("userId") == null ? null : store.user(p.get("userId"));
            if (user == null) {
                return envelope(false, 404, "no such user");
            }
            user.remove("tokenInfo");
            JsonObject result = envelope(true, 200, "ok");
            result.add("data", user);
            return result;
        }
        if (path.equals("/integralapi/api/integral/getPersonalIntegral")) {
            // the signed-in user's points (the stored user's "integral", 0 until points are awarded) and grade
            if (!store.isSession(p.get("userId"), p.get("token"))) {
                return envelope(false, 401, "not signed in");
            }
            JsonObject user = store.user(p.get("userId"));
            int points = user.has("integral") ? user.get("integral").getAsInt() : 0;
            JsonObject result = envelope(true, 200, "ok");
            result.addProperty("availableIntegral", String.valueOf(points));
            result.addProperty("grade", 1 + points / 100);
            return result;
        }
        if (path.equals("/o2oapi/api/o2o/getToken")) {
            // a token of an O2O application (the me page's "cloud": its sign-in activity) for the signed-in user
            String token = store.appToken(p.get("userId"), p.get("token"), first(p, "application"));
            if (token == null) {
                return envelope(false, 401, "not signed in");
            }
            JsonObject result = envelope(true, 200, "ok");
            result.addProperty("token", token);
            // the token is the O2O user token too, of the site's lessee (seed/wallet.json)
            result.addProperty("utoken", token);
            result.addProperty("lesseeCode", store.seed("wallet").get("lesseeCode").getAsString());
            return result;
        }
        if (path.equals("/o2oapi/api/o2o/getUserInfo") || path.equals("/o2oapi/api/coin/getStaticsInfo")
                || path.equals("/o2oapi/api/coupon/getCouponList")) {
            // the O2O user's wallet (seed/wallet.json): account balances, coin statistics, coupons of a status
            if (!store.isAppToken(p.get("utoken"))) {
                return envelope(false, 401, "no such token");
            }
            JsonObject wallet = store.seed("wallet");
            JsonObject result = envelope(true, 200, "ok");
            if (path.endsWith("getCouponList")) {
                JsonArray coupons = new JsonArray();
                for (JsonElement coupon : wallet.getAsJsonArray("coupons")) {
                    if (coupon.getAsJsonObject().get("status").getAsString().equals(first(p, "status") == null ? "0" : p.get("status"))) {
                        coupons.add(coupon);
                    }
                }
                result.addProperty("total", coupons.size());
                result.add("rows", coupons);
            } else {
                result.add("obj", wallet.get(path.endsWith("getUserInfo") ? "account" : "coinStatics"));
            }
            return result;
        }
        if (path.equals("/signapi/sign/getSimpleInfoById")) {
            // a published sign-in activity (seed/integral.json) for the holder of a cloud token (orgCode)
            if (!store.isAppToken(p.get("orgCode"))) {
                return envelope(false, 401, "no such token");
            }
            for (JsonElement activity : store.seed("integral").getAsJsonArray("signActivities")) {
                if (activity.getAsJsonObject().get("id").getAsString().equals(p.get("id"))) {
                    activity.getAsJsonObject().remove("shareInfo");
                    JsonObject result = envelope(true, 200, "ok");
                    result.add("obj", activity);
                    return result;
                }
            }
            return envelope(false, 404, "no such activity");
        }
        if (path.equals("/mediaapi/api/media/getAreaList")) {
            // the certification forms' location picker (seed/certification.json)
            JsonObject result = envelope(true, 200, "ok");
            result.add("areas", store.seed("certification").get("areas"));
            return result;
        }
        if (path.equals("/mediaapi/api/media/checkRegister") || path.equals("/mediaapi/api/media/sendAuthCode")) {
            String phone = first(p, "phone");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return envelope(false, 400, "请输入正确的手机号");
            }
            JsonObject result = envelope(true, 200, "ok");
            if (path.endsWith("/sendAuthCode")) {
                // an SMS code for the phone, kept to check the application that quotes it
                store.sendCode(phone);
                result.addProperty("response", "验证码已发送");
                return result;
            }
            // the phone's status at the media centre: a seed phone's, else 2 (free to apply)
            result.addProperty("phoneStatus", "2");
            for (JsonElement known : store.seed("certification").getAsJsonArray("phones")) {
                if (known.getAsJsonObject().get("phone").getAsString().equals(phone)) {
                    result.add("phoneStatus", known.getAsJsonObject().get("phoneStatus"));
                }
            }
            return result;
        }
        if (path.equals("/integralapi/api/integral/event/add")) {
            // an event's points (MainActivity's AddIntegralEvent subscriber) added to the user's total
            JsonObject award = store.award(p.get("userId"), first(p, "code"), p.get("contentId"));
            return award == null ? envelope(false, 404, "no such user") : award;
        }
        if (path.startsWith("/auxiliaryapi/api/report/") || path.startsWith("/operationapi/api/operation/")
                || path.startsWith("/integralapi/api/") || path.equals("/auxiliaryapi/api/content/getPraisesAndCollect")) {
            return envelope(true, 200, "ok");
        }
        return null;
    }

    /** The radio / TV live page (seed/rft.json): live info, guide, programmes, activities; chat kept in memory. */
    private JsonObject rft(String name, Map<String, String> p) {
        if (name.equals("searchVod")) {
            // on-demand programmes whose title holds the keyword
            List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonElement vod : store.seed("rft").getAsJsonArray("vods")) {
                if (vod.getAsJsonObject().get("title").getAsString().contains(p.getOrDefault("keyword", ""))) {
                    found.add(vod.getAsJsonObject());
                }
            }
            return page(found, p);
        }
        String channelId = p.get("channelId");
        JsonElement channel = channelId == null ? null : store.seed("rft").getAsJsonObject("channels").get(channelId);
        if (channel == null) {
            return envelope(false, 404, "no such channel");
        }
        JsonObject result = envelope(true, 200, "ok");
        switch (name) {
            case "getLiveInfo":
                channel.getAsJsonObject().getAsJsonObject("info").entrySet().forEach(e -> result.add(e.getKey(), e.getValue()));
                return result;
            case "getEpgList":
                result.add("list", channel.getAsJsonObject().get("epg"));
                return result;
            case "getProgramList":
                result.add("list", channel.getAsJsonObject().get("programs"));
                return result;
            case "getActivityList":
                result.add("list", channel.getAsJsonObject().get("activities"));
                return result;
            case "addChat":
                if (p.get("content") == null || p.get("content").isEmpty()) {
                    return envelope(false, 400, "content missing");
                }
                result.add("data", store.addComment("rft:" + channelId, p.get("content"), null, first(p, "userName", "nickName")));
                return result;
            case "getChatList": {
                JsonArray list = new JsonArray();
                store.commentsOf("rft:" + channelId, null).forEach(list::add);
                result.add("list", list);
                return result;
            }
            default:
                return null;
        }
    }

    private JsonObject content(String name, Map<String, String> p) {
        switch (name) {
            case "getSiteChannelListByCode":
            case "getSiteChannelListByCode1": {
                JsonObject result = envelope(true, 200, "ok");
                String code = p.get("code");
                JsonArray list;
                if (code != null && !code.isEmpty()) {
                    // Sub-channels of a channel: the seed's root of that alias, if any.
                    list = store.subChannelsOf(code);
                    result.addProperty("alias", code);
                } else {
                    list = store.channelsOf(p.get("pid"));
                    result.addProperty("id", p.get("pid"));
                }
                result.add("list", list);
                return result;
            }
            case "v2":
            case "v3": {
                // search/v3: the items of one content type whose title holds the keyword;
                // search/v2 (no content type): the items of every type whose title holds it, within
                // the channel when one is sent
                List<JsonObject> found = new java.util.ArrayList<>();
                String keyword = p.getOrDefault("keyword", "");
                String inChannel = name.equals("v2") ? p.get("channelId") : null;
                for (JsonObject item : store.itemsOf(inChannel == null || inChannel.isEmpty() ? null : inChannel)) {
                    if ((name.equals("v2") || String.valueOf(item.get("contentType")).equals(p.get("contentType")))
                            && item.has("title") && item.get("title").getAsString().contains(keyword)) {
                        found.add(item);
                    }
                }
                return page(found, p);
            }
            case "getContentList":
            case "getContentListByPublishTime":
            case "getVideoList2":
            case "getChannelAllContents":
            case "getRecommendContentList":
                return page(store.itemsOf(channelId(p)), p);
            case "getCarouselList":
            case "getShareCarouselList": {
                JsonArray list = new JsonArray();
                for (JsonObject item : store.itemsOf(channelId(p))) {
                    if (item.has("isTop") && item.get("isTop").getAsInt() == 1) {
                        list.add(item);
                    }
                }
                JsonObject result = envelope(true, 200, "ok");
                result.add("list", list);
                result.addProperty("total", list.size());
                return result;
            }
            case "getIsTopContentList": {
                JsonObject result = envelope(true, 200, "ok");
                result.add("list", new JsonArray());
                return result;
            }
            case "getContentDetail": {
                JsonObject item = store.item(contentId(p));
                if (item == null) {
                    return envelope(false, 404, "no such content");
                }
                JsonObject result = item.deepCopy();
                merge(result, envelope(true, 200, "ok"));
                result.add("data", item);
                result.add("articleDetailResult", item);
                if (item.has("topicDetail")) {
                    result.add("topicDetailResult", item.get("topicDetail"));
                }
                return result;
            }
            case "collect":
            case "deleteCollect": {
                String id = first(p, "contentId", "contentIds");
                if (store.item(id) == null) {
                    return envelope(false, 404, "no such content");
                }
                JsonObject result = envelope(true, 200, "ok");
                result.addProperty("id", id);
                result.addProperty("isCollect", store.collect(id, name.equals("collect")) ? 1 : 0);
                return result;
            }
            case "addPraise":
            case "addPraiseCount":
                return praised(contentId(p), 1);
            case "addPraiseByUser": {
                // the warm-news praise's reply (NewsNRRPraiseData) tells its outcome in status
                JsonObject result = praised(contentId(p), 1);
                result.addProperty("status", result.get("code").getAsInt());
                return result;
            }
            case "delPraise":
                return praised(contentId(p), -1);
            case "addCommentPraise":
            case "delCommentPraise": {
                int count = store.praiseComment(first(p, "commentId", "id"), name.startsWith("add") ? 1 : -1);
                if (count < 0) {
                    return envelope(false, 404, "no such comment");
                }
                JsonObject result = envelope(true, 200, "ok");
                result.addProperty("praiseCount", count);
                return result;
            }
            case "addShareCount": {
                JsonObject result = envelope(true, 200, "ok");
                result.addProperty("shareCount", store.share(contentId(p)));
                return result;
            }
            case "addReadCountByLog":
            case "addLiveReadCountByLog": {
                JsonObject result = envelope(true, 200, "ok");
                result.addProperty("readCount", store.read(contentId(p)));
                return result;
            }
            case "addComment": {
                String text = first(p, "txt", "content", "comment", "commentContent");
                String contentId = contentId(p);
                if (contentId == null || text == null || text.trim().isEmpty()) {
                    return envelope(false, 400, "contentId and text are required");
                }
                JsonObject comment = store.addComment(contentId, text,
                        first(p, "parentId", "parentCommentId", "commentId"), first(p, "userName", "nickName"));
                JsonObject result = envelope(true, 200, "评论成功");
                result.addProperty("id", comment.get("id").getAsString());
                result.add("data", comment);
                return result;
            }
            case "getCommentList":
            case "getFirstCommentList":
                return page(store.commentsOf(contentId(p), null), p);
            case "getChildCommentList":
                return page(store.repliesTo(first(p, "parentId", "commentId", "id")), p);
            default:
                return null;
        }
    }

    private JsonObject counts(String name, Map<String, String> p) {
        switch (name) {
            case "getReadCount":
            case "getMpReadCount":
            case "getLiveReadCount": {
                JsonObject result = properties(contentId(p));
                merge(result, envelope(true, 200, "ok"));
                return result;
            }
            case "getReadCountBatch":
            case "getStatisticsCountBatch": {
                JsonArray list = new JsonArray();
                String ids = first(p, "contentIds", "ids", "contentId");
                if (ids != null) {
                    for (String id : ids.split(",")) {
                        if (!id.trim().isEmpty()) {
                            list.add(properties(id.trim()));
                        }
                    }
                }
                JsonObject result = envelope(true, 200, "ok");
                result.add("list", list);
                return result;
            }
            default:
                return null;
        }
    }

    /** The upload service: a whole upload, or a chunked one (its job info, chunks and end). */
    private JsonObject upload(String name, Map<String, String> p, List<Part> files) {
        JsonObject obj = new JsonObject();
        switch (name) {
            case "fileUpload": {
                JsonArray list = new JsonArray();
                for (Part file : files) {
                    list.add(baseUrl + store.upload(file.fileName, file.bytes));
                }
                if (list.size() == 0) {
                    return envelope(false, 400, "no file");
                }
                obj.add("filePath", list.get(0));
                obj.add("list", list);
                break;
            }
            case "getUploadJobInfo": {
                String stored = store.uploadedByMd5(p.get("md5"));
                obj.addProperty("isFinish", stored != null);
                if (stored != null) {
                    obj.addProperty("filePath", baseUrl + stored);
                }
                obj.addProperty("originName", p.get("name"));
                break;
            }
            case "fileChunkUpload": {
                if (files.isEmpty() || p.get("md5") == null) {
                    return envelope(false, 400, "md5 and a file are required");
                }
                String joined = store.chunk(p.get("md5"), p.get("name"), number(p.get("chunk"), 0),
                        number(p.get("chunks"), 1), files.get(0).bytes);
                obj.addProperty("status", joined == null ? "200" : "201");
                if (joined != null) {
                    obj.addProperty("filePath", baseUrl + joined);
                }
                break;
            }
            case "uploadCallback": {
                String stored = store.uploadedByMd5(p.get("md5"));
                if (stored == null) {
                    return envelope(false, 404, "no file with that md5");
                }
                obj.addProperty("filePath", baseUrl + stored);
                obj.addProperty("originName", p.get("originName"));
                break;
            }
            default:
                return null;
        }
        JsonObject result = envelope(true, 200, "ok");
        result.add("obj", obj);
        return result;
    }

    /** The community's requests (TopicStore); those that act for a user need its session. */
    private JsonObject topics(String name, Map<String, String> p, List<Part> files) {
        TopicStore topics = store.topics();
        String user = p.get("userId");
        boolean signedIn = store.isSession(user, p.get("token"));
        JsonObject result = envelope(true, 200, "ok");
        switch (name) {
            case "post/list": {
                // a blank plateCode (the style 2 community home's feed): posts of every plate
                String plateCode = "".equals(p.get("plateCode")) ? null : p.get("plateCode");
                List<JsonObject> posts = topics.posts(user, plateCode, p.get("topicId"), p.get("authorId"),
                        "1".equals(p.get("attention")));
                if ("2".equals(p.get("type"))) {
                    // a topic's posts, most praised first
                    posts.sort((a, b) -> b.get("praiseCount").getAsInt() - a.get("praiseCount").getAsInt());
                }
                JsonObject page = page(posts, p);
                result.add("list", page.get("list"));
                result.addProperty("isNoMoreData", page.get("noMoreData").getAsBoolean());
                return result;
            }
            case "post/detail": {
                JsonObject post = topics.post(p.get("id"));
                if (post == null) {
                    return envelope(false, 404, "帖子不存在");
                }
                result.add("obj", post);
                return result;
            }
            case "post/share":
                return topics.share(p.get("id")) ? result : envelope(false, 404, "帖子不存在");
            case "topic/detail": {
                JsonObject topic = topics.topic(p.get("id"));
                if (topic == null) {
                    return envelope(false, 404, "话题不存在");
                }
                result.add("obj", topic);
                return result;
            }
            case "user/page":
                if (p.get("id") == null) {
                    return envelope(false, 400, "id missing");
                }
                result.add("obj", topics.userPage(p.get("id")));
                return result;
            case "plate/list": {
                JsonObject plate = topics.plate(p.getOrDefault("code", "root"));
                if (plate == null) {
                    return envelope(false, 404, "版块不存在");
                }
                result.add("obj", plate);
                return result;
            }
            case "topic/list": {
                JsonObject page = page(topics.topics(p.get("plateCode")), p);
                result.add("list", page.get("list"));
                result.addProperty("isNoMoreData", page.get("noMoreData").getAsBoolean());
                return result;
            }
            case "comment/list": {
                JsonObject page = page(topics.comments(p.get("postId"), p.get("parentId")), p);
                result.add("list", page.get("list"));
                result.addProperty("isNoMoreData", page.get("noMoreData").getAsBoolean());
                return result;
            }
            default:
                break;
        }
        if (!signedIn) {
            return envelope(false, 401, "请先登录");
        }
        switch (name) {
            case "post/save": {
                JsonObject post = topics.save(user, p);
                if (post == null) {
                    return envelope(false, 403, "不能编辑他人的帖子");
                }
                result.addProperty("msg", "发布成功");
                result.add("data", post);
                return result;
            }
            case "post/delete":
                return topics.delete(user, p.get("id")) ? result : envelope(false, 404, "帖子不存在");
            case "post/praise":
            case "comment/praise":
                return topics.praise(user, p.get("id"), "1".equals(p.get("praise"))) ? result : envelope(false, 404, "内容不存在");
            case "user/follow":
                if (p.get("followUserId") == null) {
                    return envelope(false, 400, "followUserId missing");
                }
                topics.follow(user, p.get("followUserId"), "1".equals(p.get("follow")));
                return result;
            case "user/showList":
                topics.showList(user, !"0".equals(p.get("isShowList")));
                return result;
            case "user/checkAttention": {
                JsonObject obj = new JsonObject();
                obj.addProperty("isAttentionUser", topics.followsAnyone(user));
                result.add("obj", obj);
                return result;
            }
            case "user/followList":
            case "topic/followList": {
                JsonObject page = page(name.startsWith("user") ? topics.followedUsers(user) : topics.followedTopics(user), p);
                result.add("list", page.get("list"));
                result.addProperty("isNoMoreData", page.get("noMoreData").getAsBoolean());
                return result;
            }
            case "topic/follow":
                return topics.followTopic(user, p.get("topicId"), "1".equals(p.get("follow"))) ? result : envelope(false, 404, "话题不存在");
            case "user/recommend": {
                JsonObject page = page(topics.recommend(user), p);
                result.add("list", page.get("list"));
                result.addProperty("isNoMoreData", page.get("noMoreData").getAsBoolean());
                return result;
            }
            case "comment/add": {
                if (p.get("content") == null || p.get("content").trim().isEmpty()) {
                    return envelope(false, 400, "评论内容不能为空");
                }
                JsonObject comment = topics.comment(user, p.get("postId"), p.get("parentId"), p.get("content"));
                if (comment == null) {
                    return envelope(false, 404, "帖子不存在");
                }
                result.addProperty("msg", "评论成功");
                result.add("data", comment);
                return result;
            }
            case "comment/delete":
                return topics.deleteComment(user, p.get("id")) ? result : envelope(false, 404, "评论不存在");
            case "file/upload": {
                JsonArray list = new JsonArray();
                for (Part file : files) {
                    list.add(topics.upload(file.fileName, file.bytes));
                }
                result.add("list", list);
                return result;
            }
            default:
                return null;
        }
    }

    private JsonObject properties(String id) {
        JsonObject bean = new JsonObject();
        bean.addProperty("beanId", id);
        bean.addProperty("readCount", store.readCount(id));
        bean.addProperty("visitCount", store.readCount(id));
        bean.addProperty("praiseCount", store.praiseCount(id));
        bean.addProperty("shareCount", store.shareCount(id));
        bean.addProperty("commentCount", store.commentCount(id));
        return bean;
    }

    private JsonObject praised(String id, int delta) {
        if (id == null) {
            return envelope(false, 400, "contentId is required");
        }
        JsonObject result = envelope(true, 200, "ok");
        result.addProperty("id", id);
        result.addProperty("praiseCount", store.praise(id, delta));
        return result;
    }

    /** One page of a list: pageNum (from 1) and pageSize (default 10) of the request. */
    private static JsonObject page(List<JsonObject> all, Map<String, String> p) {
        int pageNum = Math.max(1, number(first(p, "pageNum", "pageNo", "page", "currentPage"), 1));
        int pageSize = Math.max(1, number(first(p, "pageSize", "size", "rows", "limit"), 10));
        int from = Math.min(all.size(), (pageNum - 1) * pageSize);
        int to = Math.min(all.size(), from + pageSize);
        JsonArray list = new JsonArray();
        for (JsonObject item : all.subList(from, to)) {
            list.add(item);
        }
        int pages = (all.size() + pageSize - 1) / pageSize;
        JsonObject result = envelope(true, 200, "ok");
        result.add("list", list);
        result.addProperty("total", all.size());
        result.addProperty("pages", pages);
        result.addProperty("pageNum", pageNum);
        result.addProperty("pageSize", pageSize);
        result.addProperty("noMoreData", to >= all.size());
        return result;
    }

    private String channelId(Map<String, String> p) {
        String id = first(p, "channelId", "channelIds", "id");
        if (id != null) {
            JsonObject channel = store.channel(id);
            return channel == null ? id : channel.get("id").getAsString();
        }
        JsonObject channel = store.channel(first(p, "channelCode", "code", "alias"));
        return channel == null ? "" : channel.get("id").getAsString();
    }

    private static String contentId(Map<String, String> p) {
        return first(p, "contentId", "newsId", "id", "articleId");
    }

    // ---- helpers -------------------------------------------------------------------------

    private static JsonObject envelope(boolean success, int code, String msg) {
        JsonObject object = new JsonObject();
        object.addProperty("success", success);
        object.addProperty("code", code);
        object.addProperty("msg", msg);
        return object;
    }

    /** Copies the members of from that target lacks. */
    private static void merge(JsonObject target, JsonObject from) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            if (!target.has(entry.getKey())) {
                target.add(entry.getKey(), entry.getValue());
            }
        }
    }

    private static String first(Map<String, String> p, String... names) {
        for (String name : names) {
            String value = p.get(name);
            if (value != null && !value.isEmpty()) {
                return value;
            }
        }
        return null;
    }

    private static int number(String text, int fallback) {
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A file part of a multipart body. */
    private static final class Part {
        final String fileName;
        final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /**
     * Query parameters, then form fields or the top-level members of a JSON body, or the text
     * parts of a multipart body (its file parts go to files).
     */
    private static Map<String, String> params(HttpExchange exchange, List<Part> files) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/") && type.contains("boundary=")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
            } else if ((type != null && type.contains("json")) || text.trim().startsWith("{")) {
                try {
                    for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                        JsonElement value = entry.getValue();
                        if (value.isJsonPrimitive()) {
                            params.put(entry.getKey(), value.getAsString());
                        } else if (!value.isJsonNull()) {
                            params.put(entry.getKey(), value.toString());
                        }
                    }
                } catch (RuntimeException ignored) {
                    // not JSON after all: no body parameters
                }
            } else {
                parseForm(text, params);
            }
        }
        return params;
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, String> into, List<Part> files) {
        // ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in the body
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        int at = text.indexOf(delimiter);
        while (at >= 0) {
            int start = at + delimiter.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headersEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delimiter, headersEnd);
            if (headersEnd < 0 || next < 0) {
                break;
            }
            String headers = text.substring(start, headersEnd);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                files.add(new Part(new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8), content));
            } else if (name != null) {
                into.put(new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                        new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    /** A quoted attribute of a part's Content-Disposition header, or null. */
    private static String attribute(String headers, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A zip of the given files (path in the zip -> text). */
    private static byte[] zip(JsonObject files) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, JsonElement> file : files.entrySet()) {
                out.putNextEntry(new ZipEntry(file.getKey()));
                out.write(file.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    // ---- generated pictures ----------------------------------------------------------------

    /** A 320x180 PNG: two colour bands picked from the name, so each picture looks different. */
    static byte[] png(String name) {
        int width = 320;
        int height = 180;
        int hash = name.hashCode();
        int[] top = {64 + (hash & 0x7f), 64 + ((hash >> 7) & 0x7f), 64 + ((hash >> 14) & 0x7f)};
        int[] bottom = {top[0] / 2, top[1] / 2, top[2] / 2};
        byte[] raw = new byte[height * (1 + width * 3)];
        int i = 0;
        for (int y = 0; y < height; y++) {
            raw[i++] = 0;
            int[] c = y < height * 2 / 3 ? top : bottom;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) c[0];
                raw[i++] = (byte) c[1];
                raw[i++] = (byte) c[2];
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) {
            compressed.write(buffer, 0, deflater.deflate(buffer));
        }
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        byte[] header = new byte[13];
        putInt(header, 0, width);
        putInt(header, 4, height);
        header[8] = 8; // bit depth
        header[9] = 2; // colour type RGB
        chunk(out, "IHDR", header);
        chunk(out, "IDAT", compressed.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] length = new byte[4];
        putInt(length, 0, data.length);
        out.writeBytes(length);
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        out.writeBytes(typeBytes);
        out.writeBytes(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        byte[] sum = new byte[4];
        putInt(sum, 0, (int) crc.getValue());
        out.writeBytes(sum);
    }

    private static void putInt(byte[] into, int at, int value) {
        into[at] = (byte) (value >>> 24);
        into[at + 1] = (byte) (value >>> 16);
        into[at + 2] = (byte) (value >>> 8);
        into[at + 3] = (byte) value;
    }
}
