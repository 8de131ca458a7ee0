// Stand-in for the app's back end: the phoneapp4JSON.asmx web service, group logos and alert pages.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class BackendServer {
	static final Gson GSON = new Gson();

	// Every web service call, as {method, body}
	public final List<String[]> calls = Collections.synchronizedList(new ArrayList<>());

	// What the server keeps for one registration
	public static class Registration {
		public String deviceId, deviceBytes, groupCode;
		public final List<Map<String, Object>> uploads = new ArrayList<>();
		public final Map<Long, JsonObject> zones = new LinkedHashMap<>();
	}

	private final JsonObject data;
	private final Map<String, JsonObject> tokens = new ConcurrentHashMap<>();
	private final Map<String, Registration> regs = new ConcurrentHashMap<>();
	private long nextZone = 1001;
	private HttpServer server;
	private ExecutorService pool;

	private BackendServer(JsonObject data) {
		this.data = data;
	}

	public static BackendServer start(int port, File dataFile) throws IOException {
		System.setProperty("java.awt.headless", "true");
		BackendServer s = new BackendServer(JsonParser.parseString(Files.readString(dataFile.toPath())).getAsJsonObject());
		s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.server.createContext("/", s::handle);
		s.pool = Executors.newFixedThreadPool(4);
		s.server.setExecutor(s.pool);
		s.server.start();
		return s;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		File f = new File(args.length > 1 ? args[1] : "stubs/backend/backend-data.json");
		BackendServer s = start(Integer.parseInt(args[0]), f);
		System.out.println("Back end on http://127.0.0.1:" + s.port());
	}

	public Registration registration(String regoKey) {
		return regs.computeIfAbsent(regoKey, k -> new Registration());
	}

	public List<Map<String, Object>> uploads(String regoKey) {
		return registration(regoKey).uploads;
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		int i = path.indexOf("/phoneapp4JSON.asmx/");
		if (i >= 0) {
			String method = path.substring(i + 20);
			String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			calls.add(new String[] { method, body });
			Object r;
			synchronized (this) {
				r = answer(method, JsonParser.parseString(body.isEmpty() ? "{}" : body).getAsJsonObject());
			}
			if (r instanceof Integer)
				send(ex, (Integer) r, null, new byte[0]);
			else {
				JsonObject d = new JsonObject();
				d.addProperty("d", r.toString());
				send(ex, 200, "application/json; charset=utf-8", d.toString().getBytes(StandardCharsets.UTF_8));
			}
			return;
		}
		if (path.startsWith("/logos/") && path.endsWith(".png")) {
			JsonObject g = group(path.substring(7, path.length() - 4));
			if (g != null) {
				BufferedImage img = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
				Graphics2D gr = img.createGraphics();
				gr.setColor(Color.decode(str(g, "colour")));
				gr.fillRect(0, 0, 120, 60);
				gr.dispose();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ImageIO.write(img, "png", out);
				send(ex, 200, "image/png", out.toByteArray());
				return;
			}
		}
		for (JsonElement a : data.getAsJsonArray("alerts"))
			if (URI.create(str(a.getAsJsonObject(), "Url")).getPath().equals(path)) {
				send(ex, 200, "text/html; charset=utf-8", str(a.getAsJsonObject(), "Page").getBytes(StandardCharsets.UTF_8));
				return;
			}
		send(ex, 404, null, new byte[0]);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		if (type != null)
			ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	// The text for "d", or an Integer status for an error answer
	private Object answer(String method, JsonObject q) {
		JsonObject a = valid(q);
		String key = str(q, "regoKey");
		switch (method) {
		case "GetAuthDetailsForUser2":
			a = account(q);
			if (a == null)
				return fail("Invalid email address or password.");
			String token = UUID.randomUUID().toString();
			tokens.put(token, a);
			return obj("IsSuccess", true, "AuthenticationToken", token, "RegistrationKey", str(a, "registrationKey"),
					"InstallationID", str(a, "installationId"), "ErrorMessage", "");
		case "VerifyLoginByAuthToken4":
			if (a == null)
				return fail("Your login has expired. Please log in again.");
			Registration r = registration(key);
			r.deviceId = str(q, "deviceId");
			r.deviceBytes = str(q, "deviceBytes");
			return obj("IsSuccess", true, "AuthToken", str(q, "authToken"), "RegistrationKey", key,
					"InstallationID", str(a, "installationId"));
		case "GetRegistrationDetails":
			if (a == null)
				return fail("Your login has expired. Please log in again.");
			return obj("IsSuccess", true, "MobileNumber", str(a, "mobileNumber"), "NameFirst", str(a, "nameFirst"),
					"NameLast", str(a, "nameLast"), "EmailAddress", str(a, "emailAddress"));
		case "LogoutByAuthToken2":
			tokens.remove(str(q, "authToken"));
			return obj("IsSuccess", true);
		case "GetPhoneDirectory":
			if (a == null)
				return fail("Your login has expired. Please log in again.");
			StringBuilder xml = new StringBuilder("<data>");
			for (JsonElement e : data.getAsJsonArray("directory"))
				xml.append("<item><DisplayName>").append(esc(str(e.getAsJsonObject(), "DisplayName")))
						.append("</DisplayName><Call>").append(esc(str(e.getAsJsonObject(), "Call"))).append("</Call></item>");
			return xml.append("</data>");
		case "CheckAppGroupCode": {
			JsonObject g = group(str(q, "appGroupCode"));
			if (g == null)
				return obj("IsSuccess", false, "AppLogoMainScreen6x", "", "ErrorMessage", "Unknown group code.");
			return obj("IsSuccess", true, "AppLogoMainScreen6x", g.has("colour") ? "https://alerts.example/logos/" + str(g, "code") + ".png" : "",
					"ErrorMessage", "");
		}
		case "ApplyAppGroupCode": {
			a = account(q);
			JsonObject g = group(str(q, "appGroupCode"));
			if (a == null || !str(a, "registrationKey").equals(str(q, "registrationKey")) || g == null)
				return fail("The group code could not be applied.");
			registration(str(a, "registrationKey")).groupCode = str(g, "code");
			return obj("IsSuccess", true);
		}
		case "UploadComment":
		case "UploadImageEncoded": {
			if (a == null)
				return 401;
			Map<String, Object> u = new LinkedHashMap<>();
			if (method.equals("UploadComment"))
				u.put("commentTitle", str(q, "commentTitle"));
			else {
				if (str(q, "fileName").isEmpty() || str(q, "fileBytesBase64").isEmpty())
					return 400;
				u.put("fileName", str(q, "fileName"));
				u.put("bytes", Base64.getMimeDecoder().decode(str(q, "fileBytesBase64")));
			}
			u.put("comment", str(q, "comment"));
			u.put("positionLat", str(q, "positionLat"));
			u.put("positionLong", str(q, "positionLong"));
			uploads(key).add(u);
			return obj("IsSuccess", true);
		}
		case "GetAllPendings": {
			JsonArray p = new JsonArray();
			for (Map<String, Object> u : uploads(key)) {
				Map<String, Object> c = new LinkedHashMap<>(u);
				c.remove("bytes");
				p.add(GSON.toJsonTree(c));
			}
			return obj("IsSuccess", true, "Pendings", p);
		}
		case "GetLocations":
			if (a == null)
				return fail("Your login has expired. Please log in again.");
			return obj("IsSuccess", true, "Locations", GSON.toJsonTree(registration(key).zones.values()));
		case "AddUpdateLocation":
		case "AddUpdateLocation2": {
			if (a == null)
				return fail("Your login has expired. Please log in again.");
			Map<Long, JsonObject> zones = registration(key).zones;
			long k = q.get("regoLocationKey").getAsLong();
			if (k == 0)
				k = nextZone++;
			else if (!zones.containsKey(k))
				return fail("No such watch zone.");
			zones.put(k, obj("RegoLocationKey", k, "Name", str(q, "name"),
					"Street", (str(q, "streetNumber") + " " + str(q, "streetName")).trim(),
					"Latitude", Double.parseDouble(str(q, "positionLat")), "Longitude", Double.parseDouble(str(q, "positionLong"))));
			return obj("IsSuccess", true, "RegoLocationKey", k);
		}
		case "RemoveLocation":
			if (a == null || registration(key).zones.remove(q.get("regoLocationKey").getAsLong()) == null)
				return fail("No such watch zone.");
			return obj("IsSuccess", true);
		case "GetAlerts": {
			if (a == null)
				return fail("Your login has expired. Please log in again.");
			JsonArray l = new JsonArray();
			for (JsonElement e : data.getAsJsonArray("alerts")) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				c.remove("Page");
				l.add(c);
			}
			return obj("IsSuccess", true, "Alerts", l);
		}
		}
		return 404;
	}

	// The token's account, if its registration key is the one sent
	private JsonObject valid(JsonObject q) {
		JsonObject a = tokens.get(str(q, "authToken"));
		return a != null && str(a, "registrationKey").equals(str(q, "regoKey")) ? a : null;
	}

	// The account with this email and password
	private JsonObject account(JsonObject q) {
		for (JsonElement e : data.getAsJsonArray("accounts")) {
			JsonObject a = e.getAsJsonObject();
			if (str(a, "emailAddress").equalsIgnoreCase(str(q, "emailAddress")) && str(a, "password").equals(str(q, "password")))
				return a;
		}
		return null;
	}

	private JsonObject group(String code) {
		for (JsonElement e : data.getAsJsonArray("groupCodes"))
			if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code))
				return e.getAsJsonObject();
		return null;
	}

	// A field as text, "" when absent
	static String str(JsonObject o, String k) {
		JsonElement e = o.get(k);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2)
			o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
		return o;
	}

	static JsonObject fail(String message) {
		return obj("IsSuccess", false, "ErrorMessage", message);
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
