/*
 * Stand-in, not the real service: a plain local replacement for the tracking platform's
 * HTTP API and for the notification service that SendMessage calls. It answers on
 * 127.0.0.1 only, from the records in a JSON data file, and keeps what is written in memory.
 */
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrackingServer {

	private final JSONObject data;
	private final Set<String> hashes = new HashSet<String>();
	private int nextId = 1;
	private ServerSocket server;

	public TrackingServer(JSONObject data) {
		this.data = data;
		JSONArray fijos = data.optJSONArray("hashes");
		for (int i = 0; fijos != null && i < fijos.length(); i++) {
			hashes.add(fijos.getString(i));
		}
	}

	public TrackingServer(File file) throws IOException {
		this(new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)));
	}

	public static void main(String[] args) throws Exception {
		TrackingServer stub = new TrackingServer(new File(args[0]));
		int port = stub.start(Integer.parseInt(args[1]));
		System.out.println("TrackingServer (stand-in) escuchando en http://127.0.0.1:" + port + "/");
	}

	// puerto 0 toma uno libre; devuelve el puerto
	public int start(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread hilo = new Thread(() -> {
			while (true) {
				try (Socket s = server.accept()) {
					handle(s);
				} catch (IOException e) {
					System.out.println("Error TrackingServer: " + e);
				}
			}
		});
		hilo.start();
		return server.getLocalPort();
	}

	// registros que guarda una ruta
	public synchronized JSONArray records(String path) {
		if (!data.has(path)) data.put(path, new JSONArray());
		return data.getJSONArray(path);
	}

	private void handle(Socket s) throws IOException {
		InputStream in = s.getInputStream();
		String[] head = readHead(in).split("\r\n");
		String[] line = head[0].split(" ");
		int length = 0;
		for (String h : head) {
			if (h.toLowerCase().startsWith("content-length:")) length = Integer.parseInt(h.substring(15).trim());
		}
		String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
		int code = 200;
		String reply;
		try {
			JSONObject answer = answer(line[0], line[1], body);
			code = answer.optInt("code", 200);
			answer.remove("code");
			reply = answer.toString();
		} catch (RuntimeException e) {
			code = 400;
			reply = new JSONObject().put("success", false).put("error", String.valueOf(e.getMessage())).toString();
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		String reason = code == 200 ? "OK" : code == 400 ? "Bad Request" : code == 403 ? "Forbidden" : "Not Found";
		OutputStream out = s.getOutputStream();
		out.write(("HTTP/1.1 " + code + " " + reason + "\r\nContent-Type: application/json\r\nContent-Length: "
				+ bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		out.write(bytes);
		out.flush();
	}

	// lee hasta la línea en blanco que cierra los encabezados
	private static String readHead(InputStream in) throws IOException {
		ByteArrayOutputStream head = new ByteArrayOutputStream();
		int b, last = 0;
		while (last != 0x0D0A0D0A && (b = in.read()) != -1) {
			head.write(b);
			last = (last << 8) | b;
		}
		return head.toString(StandardCharsets.UTF_8);
	}

	private synchronized JSONObject answer(String method, String target, String body) {
		// quitar http://host de una petición por proxy
		if (target.startsWith("http")) target = target.substring(target.indexOf('/', target.indexOf("//") + 2));
		int q = target.indexOf('?');
		String path = (q < 0 ? target : target.substring(0, q)).replaceAll("^/+|/+$", "");
		JSONObject limpio = new JSONObject();
		if (q >= 0) {
			for (String par : target.substring(q + 1).split("&")) {
				String[] kv = par.split("=", 2);
				limpio.put(decode(kv[0]), parsed(kv.length > 1 ? decode(kv[1]) : ""));
			}
		}
		// los campos del cuerpo JSON ganan sobre la consulta
		if (!body.isEmpty()) {
			JSONObject json = new JSONObject(body);
			for (String k : json.keySet()) limpio.put(k, json.get(k) instanceof String ? parsed(json.getString(k)) : json.get(k));
		}
		JSONObject masked = new JSONObject(limpio.toMap());
		if (masked.has("hash")) masked.put("hash", "***");
		System.out.println(method + " " + path + " " + masked);

		// acceso de usuario y de administrador
		if (path.equals("user/auth") || path.equals("panel/account/auth")) {
			for (Object u : records(path.equals("user/auth") ? "users" : "admins")) {
				JSONObject user = (JSONObject) u;
				if (user.optString("login").equals(limpio.optString("login"))
						&& user.optString("password").equals(limpio.optString("password"))) {
					String hash = UUID.randomUUID().toString().replace("-", "");
					hashes.add(hash);
					return new JSONObject().put("success", true).put("hash", hash);
				}
			}
			return fail(403, "Wrong login or password");
		}

		// servicio de notificaciones
		if (path.startsWith("bi/injector/")) {
			String[] parts = path.split("/", 8);
			JSONObject mail = new JSONObject().put("to", decode(parts[5])).put("subject", decode(parts[6]))
					.put("message", decode(parts[7]));
			records("outbox").put(mail);
			System.out.println("Correo: " + mail);
			return new JSONObject().put("success", true);
		}

		if (!hashes.contains(limpio.optString("hash"))) return fail(403, "Invalid user hash");
		limpio.remove("hash");

		String last = path.substring(path.lastIndexOf('/') + 1);
		if (last.equals("list") || last.equals("read") || last.equals("retrieve") || last.equals("search")
				|| last.startsWith("get_")) {
			JSONArray matches = new JSONArray();
			for (Object r : records(path)) {
				if (matches((JSONObject) r, limpio)) matches.put(r);
			}
			if (!last.equals("read") && !last.equals("retrieve")) {
				return new JSONObject().put("success", true).put("list", matches);
			}
			return matches.isEmpty() ? fail(404, "Entity not found")
					: new JSONObject().put("success", true).put("value", matches.get(0));
		}

		// escritura: guarda sus parámetros como un registro nuevo
		int id = nextId++;
		records(path).put(limpio.put("id", id));
		return new JSONObject().put("success", true).put("id", id);
	}

	/**
	 * Filtering here is string equality on keys that the record has, so range parameters such as
	 * from and to filter nothing unless a record stores the same key. A real tracking API treats
	 * such parameters as a time range.
	 */
	private static boolean matches(JSONObject record, JSONObject params) {
		for (String key : params.keySet()) {
			if (!record.has(key)) continue;
			String value = String.valueOf(record.get(key));
			Object p = params.get(key);
			if (p instanceof JSONArray) {
				boolean found = false;
				for (Object e : (JSONArray) p) found |= String.valueOf(e).equals(value);
				if (!found) return false;
			} else if (!String.valueOf(p).equals(value)) {
				return false;
			}
		}
		return true;
	}

	// un valor que empieza con { o [ es JSON
	private static Object parsed(String value) {
		String texto = value.strip();
		if (texto.startsWith("{")) return new JSONObject(texto);
		if (texto.startsWith("[")) return new JSONArray(texto);
		return value;
	}

	private static String decode(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	private static JSONObject fail(int code, String description) {
		return new JSONObject().put("success", false).put("code", code).put("error", description);
	}
}
