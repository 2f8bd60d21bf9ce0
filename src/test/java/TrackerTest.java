/*
 * Checks tracker reads (live state and readings, event history filtered by type, trips and tracks)
 * and raw command writes on every client. The history calls share one set of event records labeled
 * by their type, so each filtered call must return exactly the types it names.
 */
import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Trabajos 7, 8, 9 y 16: estado, historial, viajes y comandos de un rastreador. */
public class TrackerTest extends StandIn {

	@Test
	public void liveStateAndReadings() throws Exception {
		read("estado-7891", "getState", HASH, "7891");
		read("estados-7891", "getStates", HASH, "[7891]");
		read("estados-7891", "getStatesPost", HASH, new JSONObject().put("hash", HASH).put("trackers", new JSONArray().put(7891)));
		read("gps-7891", "getLastGPS", HASH, "7891");
		read("odometro-7891", "getLastOdometer", HASH, "7891");
		read("combustible-7891", "getFuel", HASH, "7891");
		read("entradas-7891", "getInputs", HASH, "7891");
		read("lecturas-7891", "getSensor", HASH, "7891");
		read("diagnostico-7891", "getCanBus", HASH, "7891");
		// The same two labels MainTest expects from what main prints.
		read("rpm,combustible", "getCanBusActual", HASH, "7891");
		read("sensor-7891", "getTrackerSensor", HASH, 7891);
		read("sensor-7891", "GetSensors", HASH, 7891);
		read("horas-7891", "getEngine_hours", HASH, "7891", FROM, TO);
	}

	@Test
	public void eventHistory() throws Exception {
		// The unfiltered history returns all eleven stored events in stored order.
		read("sos,inzone,outzone,idle_start,harsh_driving,lowpower,speedup,input_change,output_change,track_start,driver_changed",
				"getHistory", HASH, "7891", FROM, TO);
		// This overload takes an int tracker, a type and a flag. call picks it by its six
		// arguments, which keeps it apart from the four-argument form above.
		read("sos", "getHistory", HASH, 7891, FROM, TO, "sos", true);
		// The type is passed wrapped in double quotes, unlike the bare sos above.
		read("speedup", "getHistoryType", HASH, "7891", FROM, TO, "\"speedup\"");
		read("sos", "getSOS", HASH, "7891", FROM, TO);
		read("inzone", "getInzone", HASH, "7891", FROM, TO);
		read("outzone", "getOutzone", HASH, "7891", FROM, TO);
		read("idle_start", "getIdleEvents", HASH, "7891");
		read("idle_start", "getIdleCustom", HASH, "7891", FROM, TO);
		read("harsh_driving", "getExcepcion", HASH, "7891", FROM, TO);
		read("lowpower", "getBatteryLow", HASH, "7891", FROM, TO);
		read("speedup", "getSpeed", HASH, "7891", FROM, TO);
		read("input_change", "getInputsChange", HASH, "7891", FROM, TO);
		read("output_change", "getOuputsChange", HASH, "7891", FROM, TO);
		read("track_start", "getParadas", HASH, "7891");
		read("track_start", "getParadasYesterdayToday", HASH, "7891");
		// Both zone entry and zone exit events are expected.
		read("inzone,outzone", "getTerminales", HASH, "7891");
		// The tracker id is an int here, unlike the string ids of the other history calls.
		read("driver_changed", "getDriver", HASH, 7891, FROM, TO);
		read("driver_changed", "getDriverTrackerId", HASH, 7891, FROM, TO);
	}

	@Test
	public void tripsAndTracks() throws Exception {
		read("viaje-7891", "getTrip", HASH, "7891", FROM, TO);
		read("viaje-7891", "getTripCost", HASH, "7891");
		read("jornada-7891", "getTripDriver", HASH, "7891", FROM, TO);
		read("ruta-7891", "getTripByTracker", HASH, "7891", FROM, TO);
		read("traza-7891", "getTrackerRead", HASH, "7891", FROM, TO);
		read("ruta-7891", "trackList", HASH, "7891", FROM, TO);
		read("ruta-7891", "trackListFuel", HASH, "7891", FROM, TO);
	}

	@Test
	public void commands() throws Exception {
		// Commands address the device_id 868000001, not the tracker id 7891.
		for (JSONObject r : writes("panel/tracker/raw_command/send", "sendCommand", HASH, "868000001", "RELAY,1#", "raw")) {
			assertEquals("868000001", r.getString("device_id"));
			assertEquals("RELAY,1#", r.getString("command"));
		}
		JSONObject post = new JSONObject().put("hash", HASH).put("device_id", "868000001").put("command", "reboot");
		// The Post variant sends the whole request, hash included, as the body.
		for (JSONObject r : writes("panel/tracker/raw_command/send", "sendCommandPost", post)) {
			assertEquals("reboot", r.getString("command"));
		}
	}
}
