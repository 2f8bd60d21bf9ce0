/*
 * Checks tracker setup writes (registration, sensor, counter, and a rule with alerts and a
 * schedule), rule binding and unbinding, and tracker groups, each by the record the server stores.
 * Numbers sent as text are read back with getInt, which org.json also parses from numeric strings.
 */
import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;

/** Trabajos 12, 13 y 15: alta de rastreadores, sensores, contadores y alertas; reglas; grupos. */
public class SetupTest extends StandIn {

	/**
	 * A schedule from weekday 1 at midnight to weekday 7 at the last second, sent as JSON text.
	 * The server parses text starting with [ into an array, so its nested fields can be read back.
	 */
	static final String SCHEDULE = "[{\"from\":{\"weekday\":1,\"time\":\"00:00:00\"},\"to\":{\"weekday\":7,\"time\":\"23:59:59\"}}]";

	@Test
	public void trackerSetUp() throws Exception {
		for (JSONObject r : writes("tracker/register", "InsertTracker", HASH, "Camion 3", "1", "9", "fmb920", "5550003", "868000003")) {
			assertEquals("Camion 3", r.getString("label"));
			assertEquals("868000003", r.getString("device_id"));
		}
		// An unknown hash gets 403 from the server, which stores nothing, and InsertTracker must
		// return false.
		for (Object r : all("InsertTracker", "desconocido", "Camion 3", "1", "9", "fmb920", "5550003", "868000003")) assertEquals(false, r);
		// All sensor arguments are strings. accuracy "2" passes getInt because org.json parses
		// numeric text.
		for (JSONObject r : writes("tracker/sensor/create", "InsertTemp", HASH, "7891", "analog", "temperature", "Temp caja", "can_temp", "1", "2", "C", "celsius")) {
			JSONObject sensor = r.getJSONObject("sensor");
			assertEquals("Temp caja", sensor.getString("name"));
			assertEquals("can_temp", sensor.getString("input_name"));
			assertEquals(2, sensor.getInt("accuracy"));
		}
		for (JSONObject r : writes("tracker/counter/value/set", "InsertCounter", HASH, "7891", "odometer", "1200")) {
			assertEquals("odometer", r.getString("type"));
			assertEquals("1200", r.getString("value"));
		}
		// The stored rule must hold the zone and tracker as numbers, the e-mails as an array under
		// alerts, and the schedule parsed from its text.
		for (JSONObject r : writes("tracker/rule/create", "InsertAlert", HASH, "Exceso velocidad", "Mas de 80", "100", "7891", "speedup",
				"Alerta", "Velocidad alta", "ana@example.mx", "5550001", "5550002", "ana@example.mx", "true", SCHEDULE)) {
			JSONObject rule = r.getJSONObject("rule");
			assertEquals("Exceso velocidad", rule.getString("name"));
			assertEquals("Mas de 80", rule.getString("description"));
			assertEquals(100, rule.getInt("zone_id"));
			assertEquals(7891, rule.getJSONArray("trackers").getInt(0));
			assertEquals("ana@example.mx", rule.getJSONObject("alerts").getJSONArray("emails").getString(0));
			assertEquals(7, rule.getJSONArray("schedule").getJSONObject(0).getJSONObject("to").getInt("weekday"));
		}
	}

	@Test
	public void rules() throws Exception {
		read("regla-velocidad", "Rule", HASH);
		for (String verb : new String[] {"bind", "unbind"}) {
			String name = verb.equals("bind") ? "RuleBind" : "RuleUnBind";
			// Bind and unbind share these checks. The tracker goes as the text "7891" but must be
			// stored as an array, so the client has to wrap it.
			for (JSONObject r : writes("tracker/rule/" + verb, name, HASH, "7891", "40")) {
				assertEquals("40", r.optString("rule_id"));
				assertEquals(7891, r.getJSONArray("trackers").getInt(0));
			}
		}
	}

	@Test
	public void trackerGroups() throws Exception {
		read("grupo-norte", "getTrackerGroups", HASH);
		// The tracker list goes as text and must be stored as an array.
		for (JSONObject r : writes("tracker/group/assign", "asignTrackersGroup", HASH, 12, "[7891]")) {
			assertEquals(7891, r.getJSONArray("trackers").getInt(0));
		}
		for (JSONObject r : writes("tracker/group/update", "UpdateTrackersGroup", HASH, 12, "Norte", "FF0000")) {
			assertEquals("Norte", r.getString("title"));
			assertEquals("FF0000", r.getString("color"));
		}
	}
}
