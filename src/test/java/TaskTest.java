/*
 * Checks task, route, checkpoint and form template reads, and route create, update and delete
 * writes, on every client. Route and checkpoint contents go in as JSON objects and must come back
 * unchanged inside the stored record.
 */
import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Trabajo 14: tareas, rutas y puntos de control. */
public class TaskTest extends StandIn {

	@Test
	public void tasksRoutesCheckpoints() throws Exception {
		read("tarea-900,tarea-901", "getTask", HASH);
		// The server compares values as strings, so 900 matches whether the record stores it as a
		// number or as text.
		read("tarea-900", "getTaskExternal_ID", HASH, 900);
		read("tarea-900", "getTaskFilter", HASH, "7891", "assigned");
		read("ruta-a", "getTaskRouteFilter", HASH, "7891", "assigned", FROM, TO);
		read("ruta-a,ruta-b", "getRoute", HASH);
		read("ruta-a,ruta-b", "getRouteFilterDate", HASH, FROM, TO);
		read("punto-70", "getTaskCheckpoint", HASH, "70");
		// Checkpoint ids go as the text [70]. The server parses it into an array and keeps records
		// whose value equals one of its elements.
		read("punto-70", "getCheckpoint", HASH, "[70]");
		read("plantilla-entrega", "listTemplate", HASH);
		for (JSONObject r : writes("task/route/delete", "deleteTaskRouteFilter", HASH, "77")) assertEquals("77", r.optString("route_id"));

		JSONObject route = new JSONObject().put("label", "Entrega centro").put("tracker_id", 7891);
		JSONArray checkpoints = new JSONArray().put(new JSONObject().put("label", "Cliente 1"));
		for (JSONObject r : writes("task/route/create", "createTaskRoute", HASH, route, checkpoints, 3)) {
			assertEquals("Entrega centro", r.getJSONObject("route").getString("label"));
			assertEquals("Cliente 1", r.getJSONArray("checkpoints").getJSONObject(0).getString("label"));
			// optString lets a template id stored as a number or as text both pass.
			assertEquals("3", r.optString("form_template_id"));
		}
		// The Post variants take the whole request with the hash inside. The server reads body
		// fields after the query, so body values win.
		JSONObject post = new JSONObject().put("hash", HASH).put("route", route).put("checkpoints", checkpoints);
		for (JSONObject r : writes("task/route/create", "createTaskRoutePost", post)) {
			assertEquals("Entrega centro", r.getJSONObject("route").getString("label"));
		}
		for (JSONObject r : writes("task/route/update", "updateTaskRoutePost", post)) {
			assertEquals("Cliente 1", r.getJSONArray("checkpoints").getJSONObject(0).getString("label"));
		}
	}
}
