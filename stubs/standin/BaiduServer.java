// Stand-in for the Baidu AI REST server (OCR, table, doc convert, image recognition, translation, token) and the item-count and file-preview servers, which can't be had here.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import standin.Tesseract.Line;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * One loopback HTTP server for the Baidu REST paths (rest/2.0/..., file/2.0/mt/pictrans/v1, rpc/2.0/mt/texttrans/v1,
 * oauth/2.0/token), the item count (scanner/api/item/count), the preview upload (file), the office preview page
 * (onlinePreview?url=) and GET files/... for the files it made. Answers are computed from the request's image:
 * text through tesseract, fields from patterns in that text, classes from the image's colours.
 */
public final class BaiduServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json;charset=utf-8";
    private static final String DATE = "\\d{4}[-年/.]\\d{1,2}[-月/.]\\d{1,2}日?";
    private static final String AMOUNT = "\\d+\\.\\d{2}";
    private static final Set<String> TOKENS = ConcurrentHashMap.newKeySet();
    private static final Map<String, Object> TASKS = new ConcurrentHashMap<>();
    private static final AtomicLong IDS = new AtomicLong(System.currentTimeMillis());
    private static final String[] VEHICLE = {"号牌号码", "车辆类型", "所有人", "住址", "使用性质", "品牌型号", "车辆识别代号", "发动机号码", "注册日期", "发证日期", "发证单位"};
    private static final String[][] MEDICAL = {{"PatientID", "病人ID"}, {"BusinessNum", "业务流水号"}, {"InvoiceNum", "票据号码"},
            {"HospitalNum", "住院号"}, {"RecordNum", "病历号"}, {"HospitalDay", "住院天数"}, {"Name", "姓名"}, {"Sex", "性别"},
            {"HospitalType", "医疗机构类型"}, {"SocialSecurityNum", "社会保障号码"}, {"InsuranceType", "医保类型"}, {"ChargingUnit", "收款单位"},
            {"Payee", "收款人"}, {"Date", "开票日期"}, {"AmountInWords", "大写"}, {"InsurancePayment", "统筹支付"},
            {"PersonalPayment", "个人账户支付"}, {"TotalAmount", "合计"}, {"AmountInFiguers", "小写"}};
    private static final String[][] CURRENCIES = {{"中国人民银行", "人民币", "CNY", "元"}, {"FEDERAL RESERVE", "美元", "USD", "美元"},
            {"UNITED STATES", "美元", "USD", "美元"}, {"EURO", "欧元", "EUR", "欧元"}, {"BANK OF ENGLAND", "英镑", "GBP", "英镑"},
            {"日本銀行", "日元", "JPY", "日元"}};
    /** Longer Chinese words first, so 你好 is taken before 你. */
    private static final String[][] WORDS = {{"早上好", "good morning"}, {"你好", "hello"}, {"世界", "world"}, {"谢谢", "thank you"},
            {"再见", "goodbye"}, {"我们", "we"}, {"中国", "China"}, {"文档", "document"}, {"文字", "text"}, {"图片", "picture"},
            {"翻译", "translation"}, {"发票", "invoice"}, {"合计", "total"}, {"日期", "date"}, {"名称", "name"}, {"金额", "amount"},
            {"今天", "today"}, {"时间", "time"}, {"地址", "address"}, {"爱", "love"}, {"我", "I"}, {"你", "you"}};
    private static String base;
    private static Path files;

    private record Reply(int status, String type, byte[] body) {
    }

    private BaiduServer() {
    }

    /** Starts the server once, on 127.0.0.1 and a free port; returns its base URL, ending in "/". */
    public static synchronized String start() {
        if (base != null) return base;
        try {
            files = Files.createTempDirectory("baidu-standin");
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", BaiduServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "baidu-standin");
                t.setDaemon(true);
                return t;
            }));
            // a daemon thread starts it, so its dispatcher thread is a daemon too and doesn't keep the JVM alive
            Thread starter = new Thread(server::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return base;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = answer(exchange.getRequestURI().getPath().replaceFirst("^/+", ""), exchange);
        } catch (Exception e) {
            reply = json(error(282000, "internal error: " + e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static Reply answer(String path, HttpExchange exchange) throws Exception {
        if (path.startsWith("files/")) return download(path.substring(6));
        if (path.equals("onlinePreview")) return previewPage(exchange.getRequestURI().getRawQuery());
        Map<String, Object> p = params(exchange);
        if (path.equals("oauth/2.0/token")) return token(p);
        if (path.equals("scanner/api/item/count")) return json(count(p));
        if (path.equals("file")) return json(upload(p));
        if (!path.matches("(rest|file|rpc)/2\\.0/.+")) return json(error(3, "Unsupported openapi method"));
        if (!TOKENS.contains(String.valueOf(p.get("access_token")))) return json(error(110, "Access token invalid or no longer valid"));
        return json(baidu(path.substring(path.indexOf("2.0/") + 4), p));
    }

    private static Object baidu(String api, Map<String, Object> p) throws Exception {
        if (api.equals("mt/texttrans/v1")) return textTranslate(p);
        if (api.equals("ocr/v1/doc_convert/get_request_result")) {
            Object task = TASKS.get(String.valueOf(p.get("task_id")));
            return task == null ? error(282004, "invalid parameter: task_id") : map("log_id", logId(), "success", true, "result", task);
        }
        byte[] bytes = image(p);
        BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (bytes == null) return error(216200, "empty image");
        if (image == null) return error(216201, "image format error");
        // Request options other than the image, the token and the translation or task fields are
        // never read, so id_card_side and language_type have no effect here. With Baidu they
        // change what is recognised.
        return switch (api) {
            case "ocr/v1/accurate_basic", "ocr/v1/general_basic", "ocr/v1/webimage", "ocr/v1/handwriting" ->
                    words(Tesseract.read(bytes), false);
            case "ocr/v1/numbers" -> words(Tesseract.read(bytes), true);
            case "ocr/v1/qrcode" -> codes(image);
            case "ocr/v1/license_plate" -> plate(Tesseract.read(bytes), image);
            case "ocr/v1/vehicle_license" -> vehicleLicense(Tesseract.read(bytes));
            case "ocr/v1/idcard" -> idCard(Tesseract.read(bytes));
            case "ocr/v1/bankcard" -> bankCard(Tesseract.read(bytes));
            case "ocr/v1/medical_invoice", "ocr/v1/medical_detail" -> medical(Tesseract.read(bytes));
            case "ocr/v1/multiple_invoice" -> invoices(Tesseract.read(bytes));
            case "ocr/v1/seal" -> seal(Tesseract.read(bytes), image);
            case "ocr/v1/remove_handwriting" -> map("log_id", logId(), "image_processed", base64(Pictures.jpeg(Pictures.removeInk(image))));
            case "ocr/v1/table" -> table(Tesseract.read(bytes));
            case "ocr/v1/doc_convert/request" -> docConvert(Tesseract.read(bytes));
            // Animal, plant, ingredient, object and dish classes are named after the picture's
            // colours and baike_url is always empty. Baidu instead names the recognised thing and
            // links its encyclopedia entry.
            case "image-classify/v1/animal" -> classify(image, "动物", false);
            case "image-classify/v1/plant" -> classify(image, "植物", false);
            case "image-classify/v1/classify/ingredient" -> classify(image, "果蔬", false);
            case "image-classify/v2/advanced_general" -> classify(image, "物体", false);
            case "image-classify/v2/dish" -> classify(image, "菜品", true);
            case "image-classify/v1/currency" -> currency(Tesseract.read(bytes));
            case "image-classify/v1/redwine" -> wine(Tesseract.read(bytes), image);
            // The landmark is the longest line of Chinese text read in the picture, so a picture
            // with no such text gives an empty name. Baidu recognises the place from the image
            // itself.
            case "image-classify/v1/landmark" -> map("log_id", logId(), "result", map("landmark", longest(Tesseract.read(bytes), true)));
            case "mt/pictrans/v1" -> pictureTranslate(Tesseract.read(bytes), image, p);
            default -> error(3, "Unsupported openapi method");
        };
    }

    // ---- text recognition answers

    private static Object words(List<Line> lines, boolean digitsOnly) {
        List<Object> result = new ArrayList<>();
        for (Line l : lines) {
            String words = digitsOnly ? l.text().replaceAll("\\D", "") : l.text();
            if (!words.isEmpty()) result.add(map("words", words, "location", l.location()));
        }
        return map("log_id", logId(), "words_result_num", result.size(), "words_result", result);
    }

    /** The codes in the picture, decoded by ZXing. */
    private static Object codes(BufferedImage image) {
        List<Object> codes = new ArrayList<>();
        int w = image.getWidth(), h = image.getHeight();
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, image.getRGB(0, 0, w, h, null, 0, w))));
        try {
            for (Result r : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(bitmap))
                codes.add(map("type", r.getBarcodeFormat().name(), "text", r.getText()));
        } catch (NotFoundException e) {
            // no code in the picture: an empty list
        }
        return map("log_id", logId(), "codes_result_num", codes.size(), "codes_result", codes);
    }

    private static Object plate(List<Line> lines, BufferedImage image) {
        String number = find("[\\u4e00-\\u9fa5][A-Z][·•]?[A-Z0-9]{5,6}", flat(lines).toUpperCase());
        if (number.isEmpty()) return error(282102, "target detect error");
        String colour = "";
        for (int[] c : Pictures.colours(image)) {
            colour = new String[]{"", "yellow", "yellow", "green", "green", "blue", "", "white", "", "black"}[c[0]];
            if (!colour.isEmpty()) break;
        }
        return map("log_id", logId(), "words_result", map("color", colour, "number", number));
    }

    private static Object vehicleLicense(List<Line> lines) {
        Map<String, Object> fields = new LinkedHashMap<>();
        String flat = flat(lines).toUpperCase();
        List<String> dates = findAll(DATE, flat);
        for (String label : VEHICLE) {
            String value = label.equals("住址") ? after(lines, label) : first(after(lines, label));
            if (value.isEmpty()) value = switch (label) {
                case "号牌号码" -> find("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}", flat);
                case "车辆识别代号" -> find("[A-HJ-NPR-Z0-9]{17}", flat);
                case "注册日期" -> dates.isEmpty() ? "" : dates.get(0);
                case "发证日期" -> dates.size() < 2 ? "" : dates.get(1);
                default -> "";
            };
            fields.put(label, map("words", value));
        }
        return map("log_id", logId(), "words_result_num", fields.size(), "words_result", fields);
    }

    /**
     * Both card sides are read the same way because id_card_side is ignored. image_status is only
     * normal or non_idcard, while Baidu also reports states such as reversed_side.
     */
    private static Object idCard(List<Line> lines) {
        String flat = flat(lines), id = find("\\d{17}[\\dXx]", flat), sex = find("[男女]", after(lines, "性别"));
        if (sex.isEmpty() && !id.isEmpty()) sex = (id.charAt(16) - '0') % 2 == 1 ? "男" : "女";
        Map<String, Object> fields = map("姓名", map("words", first(after(lines, "姓名"))), "性别", map("words", sex),
                "民族", map("words", first(after(lines, "民族"))), "出生", map("words", id.isEmpty() ? find(DATE, flat) : id.substring(6, 14)),
                "住址", map("words", after(lines, "住址")), "公民身份号码", map("words", id));
        return map("log_id", logId(), "image_status", id.isEmpty() ? "non_idcard" : "normal",
                "words_result_num", fields.size(), "words_result", fields);
    }

    private static Object bankCard(List<Line> lines) {
        String all = text(lines), upper = all.toUpperCase();
        int type = upper.matches("(?s).*(信用卡|CREDIT).*") ? 2 : upper.matches("(?s).*(借记|DEBIT).*") ? 1 : 0;
        String bank = find("[\\u4e00-\\u9fa5]*银行", all.replace(" ", ""));
        return map("log_id", logId(), "result", map("bank_card_number", find("(?:\\d{4} ?){3}\\d{4,7}", all).replace(" ", ""),
                "valid_date", find("(?<!\\d)\\d{2}/\\d{2}(?!\\d)", all), "bank_card_type", type,
                "bank_name", bank.isEmpty() ? find("[A-Z ]*BANK[A-Z ]*", upper).trim() : bank,
                "holder_name", find("(?m)^(?!.*(?:BANK|CARD|VALID|THRU))[A-Z]{2,}(?: [A-Z]{2,})+$", all)));
    }

    private static Object medical(List<Line> lines) {
        String all = text(lines), flat = all.replace(" ", "");
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String[] f : MEDICAL) {
            String value = first(after(lines, f[1]));
            if (value.isEmpty()) value = switch (f[0]) {
                case "Date" -> find(DATE, flat);
                case "TotalAmount", "AmountInFiguers" -> largestAmount(all);
                case "Sex" -> find("[男女]", after(lines, "性别"));
                default -> "";
            };
            fields.put(f[0], map("word_name", f[0], "word", value));
        }
        fields.put("HospitalName", map("word_name", "HospitalName", "word", find("[\\u4e00-\\u9fa5]*医院", flat)));
        List<Object> costs = new ArrayList<>();
        for (Line l : lines) {
            Matcher m = Pattern.compile("^(.*\\S)\\s+(" + AMOUNT + ")$").matcher(l.text());
            if (m.find()) costs.add(List.of(map("word_name", "名称", "word", m.group(1)), map("word_name", "金额", "word", m.group(2))));
        }
        fields.put("CostDetail", costs);
        // CostCategories is always an empty list here, whereas Baidu fills it with the invoice's
        // fee categories.
        fields.put("CostCategories", List.of());
        return map("log_id", logId(), "Province", find("[\\u4e00-\\u9fa5]{2,3}?(?:省|自治区)|北京|上海|天津|重庆", flat),
                "InvoiceType", flat.contains("住院") ? "住院" : flat.contains("门诊") ? "门诊" : "",
                "words_result_num", fields.size(), "words_result", fields);
    }

    private static Object invoices(List<Line> lines) {
        if (lines.isEmpty()) return map("log_id", logId(), "words_result_num", 0, "words_result", List.of());
        String all = text(lines), flat = all.replace(" ", "");
        String type = flat.contains("增值税") ? "vat_invoice" : flat.matches("(?s).*(车次|火车|铁路).*") ? "train_ticket"
                : flat.contains("出租") ? "taxi_receipt" : flat.matches("(?s).*(航班|行程单|登机).*") ? "air_ticket"
                : flat.contains("定额") ? "quota_invoice" : "printed_invoice";
        Map<String, Object> result = new LinkedHashMap<>();
        String code = first(after(lines, "发票代码")), number = first(after(lines, "发票号码"));
        putWord(result, "InvoiceCode", code.isEmpty() ? find("(?<!\\d)\\d{10}(?:\\d{2})?(?!\\d)", flat) : code);
        putWord(result, "InvoiceNum", number.isEmpty() ? find("(?<!\\d)\\d{8}(?!\\d)", flat) : number);
        putWord(result, "InvoiceDate", find(DATE, flat));
        putWord(result, "AmountInFiguers", largestAmount(all));
        putWord(result, "SellerName", first(after(lines, "销售方名称")));
        putWord(result, "PurchaserName", first(after(lines, "购买方名称")));
        return map("log_id", logId(), "words_result_num", 1, "words_result", List.of(map("type", type, "result", result)));
    }

    /** The longest line is the seal's main text, the others its minor lines; the shape follows the picture's proportions. */
    private static Object seal(List<Line> lines, BufferedImage image) {
        if (lines.isEmpty()) return map("log_id", logId(), "result_num", 0, "result", List.of());
        double ratio = (double) image.getWidth() / image.getHeight();
        Line major = lines.stream().max(Comparator.comparingInt(l -> l.text().length())).get();
        List<Object> minor = new ArrayList<>();
        for (Line l : lines) if (l != major) minor.add(map("words", l.text(), "probability", l.conf() / 100));
        return map("log_id", logId(), "result_num", 1, "result", List.of(map(
                "type", Math.abs(ratio - 1) < 0.15 ? "circle" : ratio > 0.6 && ratio < 1.7 ? "ellipse" : "rectangle",
                "major", map("words", major.text(), "probability", major.conf() / 100), "minor", minor)));
    }

    private static Object table(List<Line> lines) {
        return map("log_id", logId(), "table_num", lines.isEmpty() ? 0 : 1, "excel_file", base64(OfficeFiles.xlsx(cells(lines))));
    }

    /** The conversion is done at once: the task is finished (ret_code 3) when its id is handed out. */
    private static Object docConvert(List<Line> lines) throws IOException {
        String id = "task" + logId();
        List<String> paragraphs = new ArrayList<>();
        for (Line l : lines) paragraphs.add(l.text());
        TASKS.put(id, map("task_id", id, "ret_code", 3, "ret_msg", "已完成", "percent", 100, "result_data",
                map("word", save(id, "result.docx", OfficeFiles.docx(paragraphs)), "excel", save(id, "result.xlsx", OfficeFiles.xlsx(cells(lines))))));
        return map("log_id", logId(), "success", true, "result", map("task_id", id));
    }

    // ---- image recognition and translation stand-ins

    /** Classes named after the picture's main colours, scored by the share of the picture each covers. */
    private static Object classify(BufferedImage image, String noun, boolean dish) {
        List<Object> result = new ArrayList<>();
        for (int[] c : Pictures.colours(image)) {
            if (result.size() == 3) break;
            String name = Pictures.ZH[c[0]] + noun;
            Map<String, Object> baike = map("baike_url", "", "image_url", "", "description",
                    String.format("%s约占画面的%d%%，图像%d×%d像素", Pictures.ZH[c[0]], c[1] / 10, image.getWidth(), image.getHeight()));
            result.add(dish ? map("name", name, "probability", c[1] / 1000.0, "has_calorie", false, "calorie", 0, "baike_info", baike)
                    : map("name", name, "keyword", name, "root", noun + "-" + Pictures.ZH[c[0]], "score", c[1] / 1000.0, "baike_info", baike));
        }
        return map("log_id", logId(), "result_num", result.size(), "result", result);
    }

    /** The issuer printed on the note names the currency; the largest usual face value read on it is the denomination. */
    private static Object currency(List<Line> lines) {
        String all = text(lines), upper = all.toUpperCase();
        String[] found = {"", "", "", ""};
        for (String[] c : CURRENCIES) if (upper.replace(" ", "").contains(c[0].replace(" ", ""))) found = c;
        int value = 0;
        for (String n : findAll("(?<![\\d.])\\d{1,5}(?![\\d.])", all)) {
            int v = Integer.parseInt(n);
            if (String.valueOf(v).matches("[125]0*")) value = Math.max(value, v);
        }
        return map("log_id", logId(), "result", map("hasdetail", found[2].isEmpty() ? 0 : 1, "currencyName", found[1],
                "currencyCode", found[2], "currencyDenomination", value == 0 ? "" : value + found[3],
                "year", find("(?<!\\d)(?:19[4-9]\\d|20[0-4]\\d)(?!\\d)", all)));
    }

    /** The label's longest Latin and Chinese lines name the wine; its main colour gives the wine's colour. */
    private static Object wine(List<Line> lines, BufferedImage image) {
        String en = longest(lines, false), cn = longest(lines, true);
        int colour = Pictures.colours(image).stream().mapToInt(c -> c[0]).filter(c -> c < 7).findFirst().orElse(-1);
        return map("log_id", logId(), "result", map("hasdetail", en.isEmpty() && cn.isEmpty() ? 0 : 1, "wineNameCn", cn, "wineNameEn", en,
                "color", colour < 0 ? "" : Pictures.ZH[colour],
                "classifyByColor", colour == 0 || colour == 6 ? "红葡萄酒" : colour == 1 || colour == 2 ? "白葡萄酒" : ""));
    }

    private static Object pictureTranslate(List<Line> lines, BufferedImage image, Map<String, Object> p) {
        String to = String.valueOf(p.getOrDefault("to", "en")), from = String.valueOf(p.getOrDefault("from", "auto"));
        if (from.equals("auto")) from = language(text(lines));
        List<Object> content = new ArrayList<>();
        StringBuilder src = new StringBuilder(), dst = new StringBuilder();
        for (Line l : lines) {
            String d = translate(l.text(), from, to);
            src.append(src.length() == 0 ? "" : "\n").append(l.text());
            dst.append(dst.length() == 0 ? "" : "\n").append(d);
            content.add(map("src", l.text(), "dst", d, "rect", l.left() + " " + l.top() + " " + l.width() + " " + l.height(), "lineCount", 1));
        }
        // pasteImg is made from the request's picture alone, without the translations, so no
        // translated text is drawn on it. Baidu pastes the translation over the source text.
        return map("error_code", 0, "error_msg", "success", "data", map("from", from, "to", to, "sumSrc", src.toString(),
                "sumDst", dst.toString(), "content", content, "pasteImg", base64(Pictures.jpeg(image))));
    }

    private static Object textTranslate(Map<String, Object> p) {
        String q = String.valueOf(p.getOrDefault("q", "")), to = String.valueOf(p.getOrDefault("to", "en"));
        String from = String.valueOf(p.getOrDefault("from", "auto"));
        if (q.isBlank()) return error(282003, "missing parameters: q");
        if (from.equals("auto")) from = language(q);
        List<Object> result = new ArrayList<>();
        for (String s : q.split("\n")) if (!s.isBlank()) result.add(map("src", s, "dst", translate(s, from, to)));
        return map("log_id", logId(), "result", map("from", from, "to", to, "trans_result", result));
    }

    /** A word list between Chinese and English; the target language is marked in front of every translation. */
    static String translate(String text, String from, String to) {
        if (from.equals(to)) return text;
        String out = text;
        for (String[] w : WORDS) {
            if (to.equals("zh")) out = out.replaceAll("(?i)\\b" + w[1] + "\\b", w[0]);
            else if (to.equals("en") && from.equals("zh")) out = out.replace(w[0], " " + w[1] + " ");
        }
        return "[" + to + "] " + out.trim().replaceAll(" {2,}", " ").replaceAll(" ([,.!?，。！？])", "$1");
    }

    private static String language(String text) {
        return text.codePoints().anyMatch(Tesseract::isHan) ? "zh" : "en";
    }

    // ---- count, preview upload, preview page, downloads, token

    private static Object count(Map<String, Object> p) throws IOException {
        long now = System.currentTimeMillis();
        byte[] bytes = image(p);
        BufferedImage image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            return map("ret", 400, "serverTime", now, "message", map("code", 400, "serverTime", now,
                    "messageInfo", bytes == null ? "empty image" : "image format error"));
        }
        return map("ret", 200, "serverTime", now, "message", map("code", 200, "serverTime", now, "messageInfo", "success"),
                "result", List.of(map("count", Pictures.countObjects(image))));
    }

    private static Object upload(Map<String, Object> p) throws IOException {
        if (!(p.get("file") instanceof byte[] data)) {
            return map("success", false, "failure", true, "code", 400, "msg", "no file", "content", map("sourceURl", ""));
        }
        String name = String.valueOf(p.getOrDefault("file.filename", "")).replaceAll(".*[/\\\\]", "");
        String url = save("upload" + logId(), name.isBlank() || name.startsWith(".") ? "file" + name : name, data);
        return map("success", true, "failure", false, "code", 200, "msg", "ok", "content", map("sourceURl", url));
    }

    /** kkFileView-style page: url= carries the file's URL in base64 (neither URL-encoded nor trimmed by the app). */
    private static Reply previewPage(String rawQuery) {
        String value = rawQuery == null ? "" : rawQuery.replaceFirst("^(?:.*&)?url=", "").replaceFirst("&.*", "");
        String url;
        try {
            url = new String(Base64.getMimeDecoder().decode(URLDecoder.decode(value.replace("+", "%2B"), UTF_8).replaceAll("\\s", "")), UTF_8);
        } catch (IllegalArgumentException e) {
            url = value;
        }
        String name = OfficeFiles.escape(URLDecoder.decode(url.substring(url.lastIndexOf('/') + 1).replace("+", "%2B"), UTF_8));
        // The page only names the file and links to it, unlike kkFileView, which renders the
        // document for viewing.
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>" + name
                + "</h3><p><a href=\"" + OfficeFiles.escape(url) + "\">" + OfficeFiles.escape(url) + "</a></p></body></html>";
        return new Reply(200, "text/html;charset=utf-8", html.getBytes(UTF_8));
    }

    private static Reply download(String relative) throws IOException {
        Path file = files.resolve(relative).normalize();
        if (!file.startsWith(files) || !Files.isRegularFile(file)) return new Reply(404, "text/plain", "not found".getBytes(UTF_8));
        return new Reply(200, "application/octet-stream", Files.readAllBytes(file));
    }

    private static Reply token(Map<String, Object> p) {
        // Only grant_type is checked; client_id and client_secret are ignored, so any key pair
        // gets a token. Baidu rejects keys it does not know.
        if (!"client_credentials".equals(p.get("grant_type"))) {
            return new Reply(400, JSON, GSON.toJson(map("error", "unsupported_grant_type",
                    "error_description", "The authorization grant type is not supported")).getBytes(UTF_8));
        }
        String token = "24." + UUID.randomUUID().toString().replace("-", "") + ".2592000." + System.currentTimeMillis() / 1000;
        // Tokens are kept for the life of the process and never expire here, although expires_in
        // reports the 30 days that Baidu's tokens last.
        TOKENS.add(token);
        return json(map("access_token", token, "expires_in", 2592000, "scope", "public brain_all_scope"));
    }

    // ---- helpers

    private static String save(String dir, String name, byte[] data) throws IOException {
        Path file = Files.createDirectories(files.resolve(dir)).resolve(name);
        Files.write(file, data);
        return base + "files/" + dir + "/" + URLEncoder.encode(name, UTF_8).replace("+", "%20");
    }

    /** Query, then the body: a form (empty pairs from "&&" skipped), JSON, or multipart (files as bytes, "<name>.filename"). */
    private static Map<String, Object> params(HttpExchange exchange) throws IOException {
        Map<String, Object> p = new HashMap<>();
        form(exchange.getRequestURI().getRawQuery(), p);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            String s = new String(body, ISO_8859_1), boundary = type.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
            for (String part : s.split(Pattern.quote("--" + boundary))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("(?<![a-z])name=\"([^\"]*)\"").matcher(split < 0 ? "" : part.substring(0, split));
                if (!name.find()) continue;
                String data = part.substring(split + 4).replaceFirst("\r\n$", "");
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, split));
                if (file.find()) {
                    p.put(name.group(1), data.getBytes(ISO_8859_1));
                    p.put(name.group(1) + ".filename", new String(file.group(1).getBytes(ISO_8859_1), UTF_8));
                } else {
                    p.put(name.group(1), new String(data.getBytes(ISO_8859_1), UTF_8));
                }
            }
        } else if (new String(body, 0, Math.min(body.length, 16), UTF_8).trim().startsWith("{")) {
            JsonParser.parseString(new String(body, UTF_8)).getAsJsonObject().entrySet().forEach(e ->
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
        } else {
            form(new String(body, UTF_8), p);
        }
        return p;
    }

    private static void form(String text, Map<String, Object> p) {
        if (text == null) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    /** The image as bytes: a multipart file, or base64 in a form / JSON field (a '+' that arrived as ' ' is restored). */
    private static byte[] image(Map<String, Object> p) {
        Object value = p.get("image");
        if (value instanceof byte[] b) return b.length == 0 ? null : b;
        if (!(value instanceof String s) || s.isBlank()) return null;
        try {
            return Base64.getMimeDecoder().decode(s.replaceFirst("^data:[^,]*,", "").replace(' ', '+'));
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    private static List<List<String>> cells(List<Line> lines) {
        List<List<String>> rows = new ArrayList<>();
        for (Line l : lines) rows.add(l.cells());
        return rows;
    }

    private static String text(List<Line> lines) {
        StringBuilder sb = new StringBuilder();
        for (Line l : lines) sb.append(sb.length() == 0 ? "" : "\n").append(l.text());
        return sb.toString();
    }

    private static String flat(List<Line> lines) {
        return text(lines).replace(" ", "");
    }

    /** What follows the label on the first line that has it, separators left out; "" when no line has it. */
    private static String after(List<Line> lines, String label) {
        for (Line l : lines) {
            int at = l.text().indexOf(label);
            if (at >= 0) return l.text().substring(at + label.length()).replaceFirst("^[\\s:：]+", "").trim();
        }
        return "";
    }

    private static String first(String s) {
        return s.split("\\s+")[0];
    }

    private static String longest(List<Line> lines, boolean chinese) {
        String best = "";
        for (Line l : lines) {
            if (l.text().codePoints().anyMatch(Tesseract::isHan) == chinese && l.text().length() > best.length()) best = l.text();
        }
        return best;
    }

    private static String find(String regex, String text) {
        Matcher m = Pattern.compile(regex).matcher(text);
        return m.find() ? m.group() : "";
    }

    private static List<String> findAll(String regex, String text) {
        List<String> all = new ArrayList<>();
        Matcher m = Pattern.compile(regex).matcher(text);
        while (m.find()) all.add(m.group());
        return all;
    }

    private static String largestAmount(String text) {
        return findAll(AMOUNT, text).stream().max(Comparator.comparingDouble(Double::parseDouble)).orElse("");
    }

    private static void putWord(Map<String, Object> result, String key, String word) {
        if (!word.isEmpty()) result.put(key, List.of(map("word", word)));
    }

    private static long logId() {
        return IDS.incrementAndGet();
    }

    private static String base64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }

    private static Map<String, Object> error(int code, String message) {
        return map("log_id", logId(), "error_code", code, "error_msg", message);
    }

    private static Reply json(Object body) {
        return new Reply(200, JSON, GSON.toJson(body).getBytes(UTF_8));
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
