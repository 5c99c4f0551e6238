/*
 * Server replacement: one small HTTP server on 127.0.0.1:80 standing in for every server the app
 * calls (the client's file and log servlets, its SOAP services and the bus API). Runs reach it
 * through stubs/hosts (-Djdk.net.hosts.file) and, for the URLs that name an IP address, through
 * -Dhttp.proxyHost=127.0.0.1. Each answer is computed from the request and the data under
 * stubs/server/data; what is posted is stored under target/stubserver, where the tests read it.
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public final class StubServer {
	public static final File DATA = new File("stubs/server/data");
	/** What the server stores; kept in files so every test class loader sees the same. */
	public static final File STATE = new File("target/stubserver");
	private static HttpServer server;

	private StubServer() {
	}

	/** Starts the server once for this JVM; a second call (or class loader) finds it running. */
	public static synchronized void start() throws IOException {
		if (server != null || Boolean.getBoolean("stubserver.running")) {
			return;
		}
		STATE.mkdirs();
		for (File f : STATE.listFiles()) {
			f.delete();
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
		} catch (BindException e) {
			System.setProperty("stubserver.running", "true");
			return;
		}
		server.createContext("/", new Router());
		server.setExecutor(Executors.newFixedThreadPool(8));
		server.start();
		System.setProperty("stubserver.running", "true");
	}

	/** The lines stored under the name (one a record), empty when nothing was stored. */
	public static List<String> stored(String name) throws IOException {
		File f = new File(STATE, name);
		return f.exists() ? Files.readAllLines(f.toPath(), StandardCharsets.UTF_8) : new java.util.ArrayList<String>();
	}

	static void store(String name, String record) throws IOException {
		STATE.mkdirs();
		Files.write(new File(STATE, name).toPath(), (record.replace('\n', ' ') + "\n").getBytes(StandardCharsets.UTF_8),
				StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	/** Sets a value of the server's state (what the data files give can be overridden by a run). */
	public static void put(String name, String value) throws IOException {
		STATE.mkdirs();
		Files.write(new File(STATE, name).toPath(), value.getBytes(StandardCharsets.UTF_8));
	}

	static String setting(String name, String fallback) throws IOException {
		File f = new File(STATE, name);
		return f.exists() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim() : fallback;
	}

	/** Routes by the request's path (the proxy hands on absolute targets). */
	static final class Router implements HttpHandler {
		public void handle(HttpExchange ex) throws IOException {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
			try {
				if (new File(STATE, "down").exists()) {
					ex.close();
				} else if (path.startsWith("/pics/")) {
					replyFile(ex, new File(DATA, path.substring(1)));
				} else if (path.startsWith("/mcd2/")) {
					ClientServices.handle(ex, path);
				} else if (path.startsWith("/v1/bus/") || path.startsWith("/v2/businfo/")) {
					BusServices.handle(ex, path);
				} else if (isSoap(ex)) {
					Soap call = Soap.read(ex);
					reply(ex, 200, "text/xml;charset=utf-8", call.answer(SoapServices.answer(path, call)));
				} else {
					reply(ex, 404, "text/plain", "no service at " + path);
				}
			} catch (Exception e) {
				e.printStackTrace();
				reply(ex, 500, "text/plain", String.valueOf(e));
			}
		}

		private static boolean isSoap(HttpExchange ex) {
			return "POST".equals(ex.getRequestMethod()) && ex.getRequestHeaders().containsKey("SOAPAction");
		}
	}

	static byte[] body(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			out.write(b, 0, n);
		}
		return out.toByteArray();
	}

	/** The query and, for a form POST, the form fields. */
	static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> p = new LinkedHashMap<String, String>();
		parse(ex.getRequestURI().getRawQuery(), p);
		if ("POST".equals(ex.getRequestMethod())) {
			parse(new String(body(ex), StandardCharsets.UTF_8), p);
		}
		return p;
	}

	private static void parse(String form, Map<String, String> into) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	static void reply(HttpExchange ex, int code, String type, String text) throws IOException {
		reply(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
	}

	static void reply(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static void replyFile(HttpExchange ex, File f) throws IOException {
		if (!f.isFile()) {
			reply(ex, 404, "text/plain", "not found");
			return;
		}
		reply(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
	}

	static Document xml(String text) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(text)));
	}

	static Document xml(File f) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(f);
	}

	/** The items of a root/item XML list, each as its child elements' texts. */
	static List<Map<String, String>> items(File f) throws Exception {
		List<Map<String, String>> list = new java.util.ArrayList<Map<String, String>>();
		NodeList nodes = xml(f).getDocumentElement().getElementsByTagName("item");
		for (int i = 0; i < nodes.getLength(); i++) {
			Map<String, String> item = new LinkedHashMap<String, String>();
			NodeList fields = nodes.item(i).getChildNodes();
			for (int j = 0; j < fields.getLength(); j++) {
				Node n = fields.item(j);
				if (n instanceof Element) {
					item.put(n.getNodeName(), n.getTextContent());
				}
			}
			list.add(item);
		}
		return list;
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** The items as the client's XML list. */
	static String itemsXml(List<Map<String, String>> items, Map<String, String> extra) {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><root>");
		if (extra != null) {
			for (Map.Entry<String, String> e : extra.entrySet()) {
				sb.append('<').append(e.getKey()).append('>').append(escape(e.getValue())).append("</").append(e.getKey()).append('>');
			}
		}
		for (Map<String, String> item : items) {
			sb.append("<item>");
			for (Map.Entry<String, String> e : item.entrySet()) {
				sb.append('<').append(e.getKey()).append('>').append(escape(e.getValue())).append("</").append(e.getKey()).append('>');
			}
			sb.append("</item>");
		}
		return sb.append("</root>").toString();
	}
}
