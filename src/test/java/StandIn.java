/*
 * Shared helpers run one named static method on each client class by reflection. call invokes it,
 * all gathers the non-null results, read compares the labels each reply carries, and writes counts
 * the records TrackingServer adds under a path.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base de las pruebas: arranca stubs/TrackingServer con src/test/resources/data.json y
 * apunta api.url y el proxy HTTP a él antes de que carguen las clases cliente.
 */
public abstract class StandIn {

	/**
	 * Sent as the user hash in every call. The server accepts it only if it is in the data's
	 * hashes array or was issued by a sign-in.
	 */
	static final String HASH = "YOUR_API_KEY";
	/**
	 * Already URL-encoded: %20 is the space between date and time.
	 */
	static final String FROM = "2026-12-01%2000:00:00";
	static final String TO = "2026-12-02%2000:00:00";
	static final TrackingServer SERVER;

	static {
		try {
			SERVER = new TrackingServer(new File("src/test/resources/data.json"));
			// Port 0 lets the system pick a free loopback port.
			int port = SERVER.start(0);
			System.setProperty("api.url", "http://127.0.0.1:" + port + "/");
			// The proxy settings route plain-HTTP requests from java.net connections to the same
			// server, which strips the scheme and host from proxied targets.
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(port));
		} catch (Exception e) {
			// A failure here makes every test class fail to initialize.
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * The order sets the order of results from all. Class literals do not initialize the clients;
	 * that happens at their first invoked method, after the properties are set.
	 */
	static final Class<?>[] CLIENTS = {logic.API.class, logic.APIICE.class, logic.APIMSP.class, logic.APIServerMate.class};

	// llama al método del cliente; null si el cliente no lo tiene
	static Object call(Class<?> client, String name, Object... args) throws Exception {
		// Uses the first public method in getMethods order with this name and argument count.
		// invoke unboxes arguments for primitive parameters.
		for (Method m : client.getMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				try {
					// The null target means only static methods can be called.
					return m.invoke(null, args);
				} catch (InvocationTargetException e) {
					// Rethrows the client's own exception so tests can catch its real type.
					throw (Exception) e.getCause();
				}
			}
		}
		// A method that returns null looks the same as a missing method.
		return null;
	}

	// respuestas de cada cliente que tiene el método
	static List<Object> all(String name, Object... args) throws Exception {
		List<Object> out = new ArrayList<Object>();
		for (Class<?> client : CLIENTS) {
			Object r = call(client, name, args);
			if (r != null) out.add(r);
		}
		// At least one client must answer non-null, or the test fails with the method name.
		assertFalse(name, out.isEmpty());
		return out;
	}

	// labels de los registros de una respuesta: los de "list", o el de "value"
	static String labels(String reply) {
		JSONObject obj = new JSONObject(reply);
		// A read or retrieve reply holds one record under value. List replies join their labels
		// with commas, with an empty string for a record without a label.
		if (obj.has("value")) return obj.getJSONObject("value").getString("label");
		List<String> out = new ArrayList<String>();
		for (Object r : obj.getJSONArray("list")) out.add(((JSONObject) r).optString("label"));
		return String.join(",", out);
	}

	// cada cliente lee exactamente los registros esperados
	static void read(String expected, String name, Object... args) throws Exception {
		for (Object r : all(name, args)) assertEquals(name, expected, labels((String) r));
	}

	// cada cliente escribe un registro bajo path; devuelve los registros nuevos
	static List<JSONObject> writes(String path, String name, Object... args) throws Exception {
		// Count before the calls. Each non-null reply must add exactly one record, e.g. four
		// answering clients add four.
		int before = SERVER.records(path).length();
		List<Object> replies = all(name, args);
		for (Object r : replies) {
			// A client may answer with true, or with the reply text, whose success must be true.
			assertTrue(name + ": " + r, Boolean.TRUE.equals(r) || new JSONObject((String) r).getBoolean("success"));
		}
		JSONArray records = SERVER.records(path);
		assertEquals(name, before + replies.size(), records.length());
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (int i = before; i < records.length(); i++) out.add(records.getJSONObject(i));
		return out;
	}
}
