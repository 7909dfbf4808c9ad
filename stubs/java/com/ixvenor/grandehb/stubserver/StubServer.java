// Stands in for the app's REST server (not part of the app): a small server on loopback that answers
// every path the rest clients of net/client and NetHandler call, from one data file it reads, changes
// and writes back. Run: java ... com.ixvenor.grandehb.stubserver.StubServer [port] [data file]
// (default 18080 and stubs/data.json); the app finds it through R.string.server_url.
package com.ixvenor.grandehb.stubserver;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;

public class StubServer {

    private static final int PORT = 18080;
    private static final String DATA = "stubs/data.json";
    private static final int PAGE_SIZE = 10;
    private static final String RECOMMENDED = "推荐成功";

    /** The server started by startForTests in this class loader. */
    private static StubServer testServer;

    private final ObjectMapper mapper = new ObjectMapper();
    private final Path dataFile;
    /** Set for the test server: it then accepts /stub/reset. */
    private final Path originalFile;
    private ObjectNode data;
    private HttpServer server;

    private StubServer(Path dataFile, Path originalFile) throws IOException {
        this.dataFile = dataFile;
        this.originalFile = originalFile;
        load();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        Path file = Paths.get(args.length > 1 ? args[1] : DATA);
        new StubServer(file, null).start(port);
        System.out.println("StubServer: http://127.0.0.1:" + port + " over " + file);
    }

    /**
     * Starts the server once per JVM on 127.0.0.1:18080 over a temporary copy of stubs/data.json;
     * every later call puts the original data back, so each test starts from it. A server already
     * bound by another class loader (Robolectric loads the tests once per sandbox) is reset over
     * HTTP.
     */
    public static synchronized void startForTests() {
        try {
            if (testServer != null) {
                testServer.reset();
                return;
            }
            Path original = Paths.get(DATA);
            Path copy = Files.createTempFile("grandehb-data", ".json");
            copy.toFile().deleteOnExit();
            Files.copy(original, copy, StandardCopyOption.REPLACE_EXISTING);
            StubServer stub = new StubServer(copy, original);
            try {
                stub.start(PORT);
            } catch (BindException e) {
                URL reset = new URL("http://127.0.0.1:" + PORT + "/stub/reset");
                HttpURLConnection connection = (HttpURLConnection) reset.openConnection();
                if (connection.getResponseCode() != 200) {
                    throw new IOException("port " + PORT + " is taken by another program");
                }
                return;
            }
            testServer = stub;
        } catch (IOException e) {
            throw new IllegalStateException("StubServer could not start", e);
        }
    }

    private void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        if (originalFile == null) {
            server.start();
            return;
        }
        // Started from a daemon thread, the server's threads are daemons too and do not keep a
        // test JVM alive.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private synchronized void load() throws IOException {
        data = (ObjectNode) mapper.readTree(dataFile.toFile());
    }

    private synchronized void reset() throws IOException {
        Files.copy(originalFile, dataFile, StandardCopyOption.REPLACE_EXISTING);
        load();
    }

    private synchronized void save() throws IOException {
        mapper.writerWithDefaultPrettyPrinter().writeValue(dataFile.toFile(), data);
    }

    private void exchange(HttpExchange exchange) throws IOException {
        int code = 200;
        ObjectNode answer;
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.equals("/stub/reset") && originalFile != null) {
                reset();
                answer = ok();
            } else {
                answer = answer(path, params(exchange));
            }
            if (answer == null) {
                code = 404;
                answer = fail("没有这个接口: " + path);
            }
        } catch (RuntimeException e) {
            code = 500;
            answer = fail(String.valueOf(e));
        }
        byte[] body = mapper.writeValueAsBytes(answer);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The query parameters and, for a form post, the form fields. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        addPairs(params, exchange.getRequestURI().getRawQuery());
        try (InputStream in = exchange.getRequestBody()) {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                addPairs(params, body);
            }
        }
        return params;
    }

    private static void addPairs(Map<String, String> params, String pairs) {
        if (pairs == null || pairs.isEmpty()) {
            return;
        }
        for (String pair : pairs.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
                    URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** The answer to one request, or null for an unknown path. */
    private synchronized ObjectNode answer(String path, Map<String, String> p) throws IOException {
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        switch (path) {
            // --- start data and brokers ---
            case "/sys/getVersion":
                return ok().set("xcfcParamMap", data.get("version"));
            case "/rest/broker/getUser": {
                ObjectNode user = find("users", "id", p.get("id"));
                if (user == null) {
                    return fail("用户不存在");
                }
                ObjectNode answer = ok();
                answer.putObject("user").put("id", user.path("id").asText())
                        .put("screenName", user.path("screenName").asText())
                        .put("mphone", user.path("mphone").asText())
                        .put("brokerType", user.path("brokerType").asText());
                return answer;
            }
            case "/rest/broker/initInvite": {
                ObjectNode user = find("users", "id", p.get("id"));
                if (user == null) {
                    return fail("用户不存在");
                }
                ObjectNode answer = ok();
                answer.putObject("xcfcParamMap").put("brokerName", user.path("screenName").asText())
                        .put("approveState", user.path("approveState").asText());
                return answer;
            }
            case "/rest/broker/getOrgBrokerInfo": {
                ObjectNode user = find("users", "id", p.get("id"));
                if (user == null) {
                    return fail("用户不存在");
                }
                ObjectNode answer = ok();
                ObjectNode broker = answer.putObject("broker");
                for (String name : new String[] {"screenName", "importantNum", "seaHouseNum", "waitCommission",
                        "earnedCommission", "grantCommission", "totalCommission", "integral", "level"}) {
                    broker.put(name, user.path(name).asText());
                }
                int recommended = 0, confirmed = 0, deals = 0;
                for (JsonNode client : data.withArray("clients")) {
                    if (client.path("brokerId").asText().equals(user.path("id").asText())) {
                        recommended++;
                        String type = client.path("ReferralType").asText();
                        confirmed += RECOMMENDED.equals(type) ? 0 : 1;
                        deals += "签约".equals(type) ? 1 : 0;
                    }
                }
                broker.put("recommendNum", String.valueOf(recommended)).put("confirmNum", String.valueOf(confirmed))
                        .put("dealNum", String.valueOf(deals));
                return answer;
            }
            case "/rest/broker/getDormantStatus": {
                ObjectNode user = find("users", "id", p.get("brokerId"));
                return user == null ? fail("用户不存在") : ok().set("xcfcDormant", user.deepCopy().set("brokerApprovePO",
                        mapper.createObjectNode().put("approveState", user.path("approveState").asText())));
            }
            case "/rest/broker/getVocation":
                return ok().set("trades", data.get("trades"));
            case "/rest/broker/selectVocation": {
                ObjectNode user = find("users", "id", p.get("brokerId"));
                return user == null ? fail("用户不存在") : ok().put("objValue", user.path("vocation").asText());
            }
            case "/rest/broker/updateVocation": {
                ObjectNode user = find("users", "id", p.get("brokerId"));
                if (user == null) {
                    return fail("用户不存在").put("status", 4);
                }
                if (find("trades", "id", p.get("vocation")) == null) {
                    return fail("没有这个行业").put("status", 5);
                }
                user.put("vocation", p.get("vocation"));
                save();
                return ok("修改成功");
            }
            case "/rest/broker/qqbind": {
                ObjectNode user = find("users", "id", p.get("id"));
                if (user == null || !user.path("mphone").asText().equals(p.get("clientPhone"))
                        || !user.path("password").asText().equals(p.get("password"))) {
                    return fail("手机号或密码错误");
                }
                user.put("mqq", p.get("mqq"));
                save();
                return ok().set("user", user);
            }
            case "/rest/broker/addShareIntegral": {
                ObjectNode user = find("users", "id", p.get("brokerId"));
                if (user == null) {
                    return fail("用户不存在");
                }
                user.put("integral", String.valueOf(user.path("integral").asInt() + 2));
                save();
                return ok("分享成功");
            }
            case "/rest/broker/isDisabled": {
                ObjectNode user = find("users", "id", p.get("id"));
                if (user == null) {
                    return fail("用户不存在");
                }
                user.put("isDisabled", p.get("isDisabled"));
                save();
                return ok("修改成功");
            }
            case "/rest/broker/myTeam":
                return ok().set("team", filter(data.withArray("users"), "superiorId", p.get("id")));
            case "/rest/broker/getBrokerClientinfo": {
                ObjectNode client = find("clients", "HFTCode", p.get("clientId"));
                if (client == null || !client.path("brokerId").asText().equals(p.get("brokerId"))) {
                    return fail("客户不存在");
                }
                return ok().set("clientInfo", client);
            }
            case "/rest/broker/favBuilding": {
                if (isEmpty(p.get("brokerId"))) {
                    return fail("请先登录");
                }
                ArrayNode favourites = data.withArray("favourites");
                boolean kept = isFavourite(p.get("brokerId"), p.get("buildingId"));
                if ("0".equals(p.get("isLike")) && !kept) {
                    favourites.addObject().put("brokerId", p.get("brokerId")).put("buildingId", p.get("buildingId"));
                } else if ("1".equals(p.get("isLike"))) {
                    for (int i = favourites.size() - 1; i >= 0; i--) {
                        if (favourites.get(i).path("brokerId").asText().equals(p.get("brokerId"))
                                && favourites.get(i).path("buildingId").asText().equals(p.get("buildingId"))) {
                            favourites.remove(i);
                        }
                    }
                }
                save();
                return ok();
            }
            case "/rest/broker/isCollect":
                return ok().put("objValue", isFavourite(p.get("brokerId"), p.get("buildingId")));
            // --- infos, messages and news ---
            case "/rest/info/banners": {
                ArrayNode banners = filter(data.withArray("banners"), "type", p.get("type"));
                return ok().set("infoBanner", inCity(banners, p.get("cityId")));
            }
            case "/rest/info/list": {
                ArrayNode infos = mapper.createArrayNode();
                ArrayNode ofType = filter(data.withArray("infos"), "type", p.get("type"));
                for (JsonNode info : inCity(ofType, p.get("cityId"))) {
                    if (isEmpty(p.get("keyword")) || info.path("title").asText().contains(p.get("keyword"))) {
                        infos.add(info);
                    }
                }
                ObjectNode answer = ok();
                answer.putObject("pageResult").set("infoes", page(infos, number(p.get("page"))));
                return answer;
            }
            case "/rest/msg/getMyUnreadMsgNum": {
                int unread = 0;
                for (JsonNode message : filter(data.withArray("messages"), "userId", p.get("id"))) {
                    unread += "0".equals(message.path("isRead").asText()) ? 1 : 0;
                }
                return ok().put("objValue", String.valueOf(unread));
            }
            case "/rest/news/queryTopNewsTime": {
                String latest = "";
                for (JsonNode news : filter(data.withArray("news"), "type", p.get("type"))) {
                    String time = news.path("createTime").asText();
                    latest = time.compareTo(latest) > 0 ? time : latest;
                }
                return ok().put("objValue", latest);
            }
            // --- employees ---
            case "/rest/emp/login": {
                ObjectNode employee = find("employees", "employeeNo", p.get("account"));
                if (employee == null || !employee.path("password").asText().equals(p.get("password"))) {
                    return fail("账号或密码错误");
                }
                return ok("登录成功").set("employee", employee);
            }
            case "/rest/emp/infos": {
                ObjectNode employee = find("employees", "employeeNo", p.get("empNo"));
                if (employee == null) {
                    return fail("员工不存在");
                }
                ObjectNode infos = employee.deepCopy();
                ArrayNode clients = filter(data.withArray("clients"), "empNo", p.get("empNo"));
                infos.put("recommend", String.valueOf(filter(clients, "ReferralType", RECOMMENDED).size()))
                        .put("visited", String.valueOf(filter(clients, "ReferralType", "到访").size()))
                        .put("order", String.valueOf(filter(clients, "ReferralType", "认购").size()))
                        .put("signed", String.valueOf(filter(clients, "ReferralType", "签约").size()));
                ArrayNode awards = filter(data.withArray("awards"), "empNo", p.get("empNo"));
                long paid = sum(filter(awards, "status", "已发放"), "AwardAmount");
                long waiting = sum(filter(awards, "status", "已审核"), "AwardAmount");
                infos.put("isAward", String.valueOf(paid)).put("isNotAward", String.valueOf(waiting))
                        .put("total", String.valueOf(paid + waiting));
                return ok().set("empInfos", infos);
            }
            case "/rest/emp/updatePhone": {
                ObjectNode employee = find("employees", "employeeNo", p.get("employeeNo"));
                if (employee == null) {
                    return fail("员工不存在");
                }
                employee.put("phone", p.get("phone"));
                save();
                return ok("绑定成功");
            }
            case "/rest/emp/clients": {
                ArrayNode clients = filter(data.withArray("clients"), "empNo", p.get("empNo"));
                return ok().set("clientInfos",
                        p.get("type") == null ? clients : filter(clients, "ReferralType", p.get("type")));
            }
            case "/rest/emp/clientDetails": {
                ObjectNode client = find("clients", "HFTCode", p.get("hftCode"));
                return client == null ? fail("客户不存在") : ok().set("clientInfo", client);
            }
            case "/rest/emp/awards": {
                ArrayNode awards = filter(data.withArray("awards"), "empNo", p.get("empNo"));
                return ok().set("awards", filter(awards, "status", p.get("status")));
            }
            // --- buildings, places and recommendations ---
            case "/rest/building/list":
                return ok().set("buildings",
                        page(inCity(data.withArray("buildings"), p.get("cityId")), number(p.get("pageNo"))));
            case "/rest/building/exhibitions": {
                ObjectNode building = find("buildings", "id", p.get("buildingId"));
                return ok().set("districts", list(building == null ? null : building.get("exhibitions")));
            }
            case "/sys/getVisitAreas":
                return ok().set("districts", data.get("visitAreas"));
            case "/sys/getVisitAddresses":
                return ok().set("districts", list(data.get("visitAddresses").get(p.get("areaId"))));
            case "/rest/client/checkRepeated":
                return isRepeated(p.get("clientPhone"), p.get("buildingId")) ? fail("该客户已推荐过此楼盘") : ok();
            case "/rest/client/recommendEmp": {
                ObjectNode employee = find("employees", "employeeNo", p.get("employeeNo"));
                if (employee == null) {
                    return fail("员工不存在");
                }
                return addClient(p, employee.path("employeeNo").asText(), employee.path("brokerId").asText(),
                        p.get("visitDate"), "推荐成功");
            }
            case "/rest/client/recommend":
            case "/rest/client/appointment": {
                ObjectNode employee = find("employees", "brokerId", p.get("brokerId"));
                boolean appointment = path.endsWith("appointment");
                return addClient(p, employee == null ? "" : employee.path("employeeNo").asText(), p.get("brokerId"),
                        appointment ? p.get("bespeakTime") : "", appointment ? "预约成功" : "推荐成功");
            }
            default:
                break;
        }
        // paths with values in them
        if (path.startsWith("/sys/getDistricts/")) {
            return ok().set("districts", list(data.get("districts").get(last)));
        }
        if (path.startsWith("/rest/broker/dayMark/")) {
            ObjectNode user = find("users", "id", last);
            if (user == null) {
                return fail("用户不存在");
            }
            String today = LocalDate.now().toString();
            ObjectNode dayMarks = (ObjectNode) data.get("dayMarks");
            if (today.equals(dayMarks.path(last).asText())) {
                return fail("今天已经签到过了");
            }
            dayMarks.put(last, today);
            user.put("integral", String.valueOf(user.path("integral").asInt() + 5));
            save();
            return ok("签到成功").put("integral", "5");
        }
        if (path.startsWith("/rest/broker/brokerageList/")) {
            ArrayNode commissions = filter(data.withArray("commissions"), "brokerId", p.get("brokerId"));
            return ok().set("commissions", page(filter(commissions, "status", p.get("status")), number(last)));
        }
        if (path.startsWith("/rest/broker/updateBrokerageState/") && parts.length == 6) {
            ObjectNode commission = find("commissions", "id", last);
            if (commission == null || !commission.path("brokerId").asText().equals(parts[4])) {
                return fail("佣金不存在");
            }
            commission.put("status", "1");
            save();
            return ok("确认成功");
        }
        if (path.startsWith("/rest/msg/getMyMsg/")) {
            return ok().set("messages", page(filter(data.withArray("messages"), "userId", p.get("id")), number(last)));
        }
        if (path.startsWith("/rest/sms/getPushMsg/")) {
            return ok().set("pushMessages", filter(data.withArray("pushMessages"), "brokerId", last));
        }
        return null;
    }

    /** Adds a recommended client unless one with that phone was recommended to that building. */
    private ObjectNode addClient(Map<String, String> p, String empNo, String brokerId, String visitDate, String message)
            throws IOException {
        if (isEmpty(p.get("clientName")) || isEmpty(p.get("clientPhone")) || isEmpty(p.get("buildingId"))) {
            return fail("请填写客户姓名、电话和意向楼盘");
        }
        if (isRepeated(p.get("clientPhone"), p.get("buildingId"))) {
            return fail("该客户已推荐过此楼盘");
        }
        ObjectNode building = find("buildings", "id", p.get("buildingId"));
        ArrayNode clients = data.withArray("clients");
        clients.addObject().put("HFTCode", "c" + (clients.size() + 1)).put("RoomGuid", "")
                .put("empNo", empNo).put("brokerId", brokerId).put("buildingId", p.get("buildingId"))
                .put("CstName", p.get("clientName")).put("ReferralName", p.get("clientName"))
                .put("ReferralTel", p.get("clientPhone")).put("ReferralType", RECOMMENDED)
                .put("ReferralTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")))
                .put("IsDate", visitDate == null ? "" : visitDate)
                .put("NewoOwnerBuilding", building == null ? "" : building.path("name").asText());
        save();
        return ok(message);
    }

    private boolean isRepeated(String phone, String buildingId) {
        return !filter(filter(data.withArray("clients"), "ReferralTel", phone), "buildingId", buildingId).isEmpty();
    }

    private boolean isFavourite(String brokerId, String buildingId) {
        return !filter(filter(data.withArray("favourites"), "brokerId", brokerId), "buildingId", buildingId).isEmpty();
    }

    private ObjectNode find(String list, String field, String value) {
        ArrayNode found = filter(data.withArray(list), field, value);
        return found.isEmpty() ? null : (ObjectNode) found.get(0);
    }

    /** The items whose field equals value; a null value matches nothing. */
    private ArrayNode filter(JsonNode items, String field, String value) {
        ArrayNode found = mapper.createArrayNode();
        for (JsonNode item : items) {
            if (item.path(field).asText().equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    /** No city chosen yet (an empty id) means every city. */
    private JsonNode inCity(JsonNode items, String cityId) {
        return isEmpty(cityId) ? items : filter(items, "cityId", cityId);
    }

    /** Page 1 is the first; an empty array past the last page. */
    private ArrayNode page(JsonNode items, int page) {
        ArrayNode found = mapper.createArrayNode();
        for (int i = Math.max(page - 1, 0) * PAGE_SIZE; i < items.size() && found.size() < PAGE_SIZE; i++) {
            found.add(items.get(i));
        }
        return found;
    }

    private JsonNode list(JsonNode items) {
        return items == null ? mapper.createArrayNode() : items;
    }

    private static long sum(ArrayNode items, String field) {
        long sum = 0;
        for (JsonNode item : items) {
            sum += item.path(field).asLong();
        }
        return sum;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }

    private ObjectNode ok() {
        return ok("");
    }

    private ObjectNode ok(String message) {
        return mapper.createObjectNode().put("resultSuccess", true).put("resultMsg", message).put("status", 0);
    }

    private ObjectNode fail(String message) {
        return mapper.createObjectNode().put("resultSuccess", false).put("resultMsg", message).put("status", 1);
    }
}
