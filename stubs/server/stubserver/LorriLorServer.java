/*
 * Stand-in for the app's backend, which cannot be had: one small HTTP server on loopback that answers everything
 * the app asks of the network.
 *  - AppContext.baseUrl: ws1.asmx (the SOAP 1.1 web service, methods in Backend), upfiles/ and upfiles/ufaces/
 *    (seed files and what uploadFile stored), images/, App_down/ (version file, apk, content-pack zips built from
 *    data.txt) and hxpay.aspx (the points purchase page: a billing stand-in that never takes a payment).
 *  - The couplet service: CoupletsWS_V2.asmx/IsValidChineseString, GetXiaLian, GetHengPi (JSON in, {"d":...} out).
 *  - The weather service: telematics/v3/weather?location=...&output=xml.
 * Data lives in memory, seeded from data.txt and files/ in the server's directory (stubs/server, or the system
 * property lorrilor.serverHome). start() then pointAppAt() points the app's three addresses at it.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class LorriLorServer {
	static final File home = new File(System.getProperty("lorrilor.serverHome", "stubs/server"));
	private static HttpServer server;
	private static String baseUrl;
	private static Backend data;

	/** Starts the server once on 127.0.0.1 (port 0: any free port); returns its base URL, ending in "/". */
	public static synchronized String start(int port) throws IOException {
		if (server == null) {
			data = new Backend(new File(home, "data.txt"));
			server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
			server.createContext("/", LorriLorServer::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stubserver");
				t.setDaemon(true);
				return t;
			}));
			server.start();
			baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		}
		return baseUrl;
	}

	/** Sets the system properties the app reads for its addresses: lorrilor.baseUrl, lorrilor.coupletUrl and
	 *  lorrilor.weatherUrl. Must run before AppContext is created. */
	public static void pointAppAt(String base) {
		System.setProperty("lorrilor.baseUrl", base);
		System.setProperty("lorrilor.coupletUrl", base + "app/");
		System.setProperty("lorrilor.weatherUrl", base);
	}

	public static synchronized void stop() {
		if (server != null)
			server.stop(0);
		server = null;
	}

	/** Runs the server alone: [port] (default 8080). */
	public static void main(String[] args) throws IOException {
		System.out.println("LorriLor backend stand-in at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			Map<String, String> query = query(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.equals("ws1.asmx"))
				soap(ex, body);
			else if (path.contains("CoupletsWS_V2.asmx/"))
				send(ex, 200, "application/json; charset=utf-8",
						couplet(path.substring(path.lastIndexOf('/') + 1), new String(body, StandardCharsets.UTF_8)));
			else if (path.equals("telematics/v3/weather"))
				send(ex, 200, "text/xml; charset=utf-8", weather(query.get("location"), ex.getRequestHeaders().getFirst("Host")));
			else if (path.equals("hxpay.aspx"))
				send(ex, 200, "text/html; charset=utf-8", payPage(query));
			else
				file(ex, path);
		} catch (Exception e) {
			send(ex, 500, "text/plain; charset=utf-8", e.toString());
		} finally {
			ex.close();
		}
	}

	/** A SOAP 1.1 call: the body's method element and its children's text in, the method's result text out
	 *  (in <METHODResponse><METHODResult>), or a fault for an unknown method. */
	private static void soap(HttpExchange ex, byte[] body) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Node soapBody = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body))
				.getElementsByTagNameNS("*", "Body").item(0);
		Element call = next(soapBody.getFirstChild());
		Map<String, String> params = new HashMap<String, String>();
		for (Element p = next(call.getFirstChild()); p != null; p = next(p.getNextSibling()))
			params.put(p.getLocalName(), p.getTextContent());
		String method = call.getLocalName();
		String result = data.call(method, params);
		String ns = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
		String reply = result == null
				? "<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + esc("No such method: " + method)
						+ "</faultstring></soap:Fault>"
				: "<" + method + "Response xmlns=\"" + esc(ns) + "\"><" + method + "Result>" + esc(result) + "</" + method
						+ "Result></" + method + "Response>";
		send(ex, result == null ? 500 : 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>" + reply
				+ "</soap:Body></soap:Envelope>");
	}

	private static Element next(Node n) {
		while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
			n = n.getNextSibling();
		return (Element) n;
	}

	private static String couplet(String method, String body) {
		Map<String, String> in = Backend.parseFlatJson(body);
		Object d;
		if (method.equals("IsValidChineseString"))
			d = data.isChinese(in.getOrDefault("inputString", ""));
		else if (method.equals("GetXiaLian"))
			d = data.xialian(in.getOrDefault("shanglian", ""));
		else if (method.equals("GetHengPi"))
			d = data.hengpi(in.getOrDefault("shanglian", ""), in.getOrDefault("xialian", ""));
		else
			throw new IllegalArgumentException("Unknown web method " + method);
		return Backend.json(Collections.singletonMap("d", d));
	}

	/** The city's weather today and the next days, dated from today; an unknown city gets no results. Picture
	 *  URLs point at this server's images/weather/. */
	private static String weather(String city, String host) {
		Map<String, Object> w = data.record("weather", "city", city == null ? "" : city);
		Calendar day = Calendar.getInstance();
		StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\" ?><CityWeatherResponse>");
		x.append(w == null ? "<error>-3</error><status>No result available</status>" : "<error>0</error><status>success</status>");
		x.append("<date>").append(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime())).append("</date>");
		if (w != null) {
			x.append("<results><currentCity>").append(esc(city)).append("</currentCity><weather_data>");
			String[] days = Backend.str(w, "day").split("\n");
			for (int k = 0; k < days.length; k++) {
				String[] d = days[k].split("\\|"); // weather|wind|temperature|icon
				String date = "周" + "日一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1) + (k > 0 ? ""
						: new SimpleDateFormat(" MM月dd日").format(day.getTime()) + " (实时：" + Backend.str(w, "now") + "℃)");
				x.append("<date>").append(date).append("</date>");
				x.append("<dayPictureUrl>http://").append(host).append("/images/weather/day/").append(d[3]).append(".png</dayPictureUrl>");
				x.append("<nightPictureUrl>http://").append(host).append("/images/weather/night/").append(d[3]).append(".png</nightPictureUrl>");
				x.append("<weather>").append(esc(d[0])).append("</weather><wind>").append(esc(d[1]))
						.append("</wind><temperature>").append(esc(d[2])).append("</temperature>");
				day.add(Calendar.DAY_OF_MONTH, 1);
			}
			x.append("</weather_data></results>");
		}
		return x.append("</CityWeatherResponse>").toString();
	}

	/** hxpay.aspx?cat=userbuyScorebyAndroid&uid=..: the points packages with a pay button; paying always ends
	 *  unpaid, as no payment channel is open. */
	private static String payPage(Map<String, String> q) {
		StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>积分充值</title></head><body><h3>积分充值</h3>");
		Map<String, Object> u = null;
		try {
			u = data.user(Integer.parseInt(q.getOrDefault("uid", "0")));
		} catch (NumberFormatException e) {
		}
		if (!"userbuyScorebyAndroid".equals(q.get("cat")) || u == null)
			h.append("<p>参数错误或未登录，请登录后再充值。</p>");
		else if ("pay".equals(q.get("act")))
			h.append("<p>订单状态：<b>未支付</b></p><p>支付通道暂未开通，积分未变更（当前积分 ").append(Backend.str(u, "u_score"))
					.append("）。</p><p><a href=\"hxpay.aspx?cat=userbuyScorebyAndroid&amp;uid=").append(Backend.str(u, "id"))
					.append("\">返回</a></p>");
		else {
			h.append("<p>用户：").append(esc(Backend.str(u, "u_name"))).append("，当前积分：").append(Backend.str(u, "u_score"))
					.append("</p><form action=\"hxpay.aspx\" method=\"get\"><input type=\"hidden\" name=\"cat\" value=\"userbuyScorebyAndroid\">")
					.append("<input type=\"hidden\" name=\"uid\" value=\"").append(Backend.str(u, "id"))
					.append("\"><input type=\"hidden\" name=\"act\" value=\"pay\">");
			String[][] packs = { { "10", "100" }, { "30", "350" }, { "50", "600" } };
			for (String[] p : packs)
				h.append("<p><label><input type=\"radio\" name=\"pkg\" value=\"").append(p[0]).append("\"")
						.append(p[0].equals("10") ? " checked" : "").append("> ").append(p[0]).append(" 元 = ").append(p[1])
						.append(" 积分</label></p>");
			h.append("<p><input type=\"submit\" value=\"去支付\"></p></form>");
		}
		return h.append("</body></html>").toString();
	}

	/** Static files: upfiles/ (uploads first, then seed files), images/, and App_down/ built from data.txt. */
	private static void file(HttpExchange ex, String path) throws IOException {
		byte[] bytes = null;
		if (!path.contains("..") && path.startsWith("App_down/"))
			bytes = download(path.substring("App_down/".length()));
		else if (!path.contains("..") && (path.startsWith("upfiles/") || path.startsWith("images/"))) {
			bytes = data.uploaded(path);
			File f = new File(home, "files/" + path);
			if (bytes == null && f.isFile())
				bytes = Files.readAllBytes(f.toPath());
		}
		if (bytes == null)
			send(ex, 404, "text/plain; charset=utf-8", "Not found: " + path);
		else
			send(ex, 200, type(path), bytes);
	}

	/** App_down/: the version file (JSON array), the apk it names, and each [pack] of data.txt as <name>.zip holding
	 *  <name>/ with its files (text in GB2312, as UpdateManager and FileUtils read them). */
	private static byte[] download(String name) throws IOException {
		Map<String, Object> v = data.records("version").get(0);
		if (name.equals("LorriLor_ver.txt"))
			return Backend.json(Collections.singletonList(v)).getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		if (name.equals(Backend.str(v, "apkName"))) {
			zip.putNextEntry(new ZipEntry("assets/readme.txt"));
			zip.write(("LorriLor " + Backend.str(v, "versionName") + " (stand-in package)").getBytes(StandardCharsets.UTF_8));
		} else {
			Map<String, Object> pack = name.endsWith(".zip") ? data.record("pack", "name", name.substring(0, name.length() - 4)) : null;
			if (pack == null)
				return null;
			String dir = Backend.str(pack, "name") + "/";
			zip.putNextEntry(new ZipEntry(dir));
			for (Map.Entry<String, Object> e : pack.entrySet()) {
				if (e.getKey().startsWith("file.") || e.getKey().startsWith("copy.")) {
					zip.putNextEntry(new ZipEntry(dir + e.getKey().substring(5)));
					zip.write(e.getKey().startsWith("file.") ? e.getValue().toString().getBytes(Charset.forName("GB2312"))
							: Files.readAllBytes(new File(home, "files/" + e.getValue()).toPath()));
				}
			}
		}
		zip.close();
		return out.toByteArray();
	}

	private static String type(String path) {
		String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
		return ext.equals("png") ? "image/png" : ext.equals("jpg") || ext.equals("jpeg") ? "image/jpeg"
				: ext.equals("amr") ? "audio/amr" : ext.equals("3gp") ? "video/3gpp" : ext.equals("txt") ? "text/plain; charset=utf-8"
				: ext.equals("zip") ? "application/zip" : ext.equals("apk") ? "application/vnd.android.package-archive"
				: "application/octet-stream";
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					try {
						q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					} catch (IllegalArgumentException | IOException e) {
						q.put(pair.substring(0, eq), pair.substring(eq + 1));
					}
			}
		return q;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
		send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	/** Compresses the body with gzip when the request accepts it, as a web server with compression on does. */
	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		String accept = ex.getRequestHeaders().getFirst("Accept-Encoding");
		if (accept != null && accept.contains("gzip") && bytes.length > 0) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
				out.write(bytes);
			}
			bytes = zipped.toByteArray();
			ex.getResponseHeaders().set("Content-Encoding", "gzip");
		}
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
