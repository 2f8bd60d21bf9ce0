/*
 * Checks report calls: each generate variant must store one request under report/tracker/generate
 * with the plugin id expected for that report and a start at midnight of the first day. Report 55
 * is then read and deleted. A malformed plugin string must reach the test as JSONException from
 * every client.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;

/** Trabajo 10: reportes, y un plugin mal formado. */
public class ReportTest extends StandIn {

	static final String DAY = "2026-12-01";
	static final String NEXT = "2026-12-02";
	/**
	 * Plugin text for the JSON variants. EcoTrackerJSON is still expected to store plugin_id 46,
	 * so that call must not keep the 82 from this text.
	 */
	static final String PLUGIN = "{\"plugin_id\": 82, \"speed_limit\": 90}";

	// plugin_id y desde de cada reporte generado
	static List<JSONObject> generates(int pluginId, String name, Object... args) throws Exception {
		List<JSONObject> out = writes("report/tracker/generate", name, args);
		for (JSONObject r : out) {
			// The call name is the failure message, so a failing assert shows which variant broke.
			assertEquals(name, pluginId, r.getJSONObject("plugin").getInt("plugin_id"));
			assertEquals(name, DAY + " 00:00:00", r.getString("from"));
		}
		return out;
	}

	@Test
	public void generateReadDelete() throws Exception {
		generates(27, "reportSpeed", HASH, "7891", DAY, NEXT, 80);
		generates(82, "EcoEmployee", HASH, 5, DAY, NEXT, 80);
		generates(82, "EcoEmployeeJSON", HASH, 5, DAY, NEXT, PLUGIN);
		// The tracker goes as the text "7891" and must be stored as an array. The numeric limit 80
		// must end up inside plugin.
		for (JSONObject r : generates(46, "EcoTracker", HASH, "7891", DAY, NEXT, 80)) {
			assertEquals(7891, r.getJSONArray("trackers").getInt(0));
			assertEquals(80, r.getJSONObject("plugin").getInt("speed_limit"));
		}
		generates(46, "EcoTrackerJSON", HASH, "7891", DAY, NEXT, PLUGIN);
		generates(12, "EngineHoursReportJSON", HASH, "7891", DAY, NEXT, "{\"plugin_id\": 12}");
		generates(8, "GeoTrackerJSON", HASH, "7891", DAY, NEXT, "{\"plugin_id\": 8}");
		generates(85, "CanBusTrackerJSON", HASH, "7891", DAY, NEXT, "{\"plugin_id\": 85}");
		// tripReport gets full date-times and two times of day, yet from must still be midnight of
		// the first day.
		generates(4, "tripReport", HASH, "7891", DAY + " 00:00:00", NEXT + " 23:59:59", "08:00:00", "18:00:00");
		generates(4, "tripReportAll", HASH, "7891", DAY, NEXT);
		read("reporte-55", "getTripReport", HASH, 55);
		read("reporte-55", "readReport", HASH, 55);
		for (JSONObject r : writes("report/tracker/delete", "deleteReport", HASH, 55)) assertEquals("55", r.optString("report_id"));
	}

	@Test
	public void malformedPluginThrows() throws Exception {
		for (Class<?> client : CLIENTS) {
			try {
				// The unterminated object cannot be parsed. call unwraps
				// InvocationTargetException, so the client's JSONException reaches the catch. A
				// client without this method returns null and hits fail.
				call(client, "EngineHoursReportJSON", HASH, "7891", DAY, NEXT, "{plugin_id:");
				fail(client.getName());
			} catch (JSONException e) {
			}
		}
	}
}
