/*
 * Checks account-level calls on every client class that has them: sign-in, sub-users, account
 * lists, vehicle and tracker models, and the audit log. read compares the comma-joined labels each
 * client gets back, writes compares the records TrackingServer stores under a path, and all
 * collects raw results for checks on returned objects.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import model.NavmiTracker;
import model.NavmiVeh;

/** Trabajos 1 a 4 y 17: acceso, subusuarios, listas de la cuenta, vehículos y auditoría. */
public class AccountTest extends StandIn {

	@Test
	public void signInHashesAreAccepted() throws Exception {
		// Each sign-in variant must return a hash the server accepts afterwards. The server
		// remembers every hash it issues, so getUserInfo with that hash gets the account record
		// instead of 403.
		for (String call : new String[] {"getToken", "getTokenPost"}) {
			for (Object hash : all(call, "demo", "secreto#1")) read("cuenta-demo", "getUserInfo", hash);
		}
		// getAdminToken takes no arguments, so its credentials come from the client itself. Its
		// hash must work like a user hash.
		for (Object hash : all("getAdminToken")) read("cuenta-demo", "getUserInfo", hash);
	}

	@Test
	public void wrongPasswordAndUnknownHashGive403() throws Exception {
		// A rejected sign-in and an unknown hash both reach the server's 403 answer. Each client
		// is expected to turn that into this exact text instead of throwing.
		for (Object r : all("getToken", "demo", "mala")) assertEquals("Error: 403 mensaje: Forbidden", r);
		for (Object r : all("getUserInfo", "desconocido")) assertEquals("Error: 403 mensaje: Forbidden", r);
	}

	@Test
	public void subUsers() throws Exception {
		read("sub-ana", "subUserList", HASH);
		read("operadores", "securityGroup", HASH);
		read("sub-ana-7891", "subUserTrackers", HASH, 31);
		for (String call : new String[] {"subUserInsert", "subUserInsertPOST"}) {
			// Both insert variants must each store one record under subuser/register. The server
			// keeps every parameter as sent, so the nested user fields and the password can be
			// checked directly.
			for (JSONObject r : writes("subuser/register", call, HASH, "Ana", "Lopez", "5550001", "ana", true, "clave1", 3)) {
				JSONObject user = r.getJSONObject("user");
				assertEquals("Ana", user.getString("first_name"));
				assertEquals("ana", user.getString("login"));
				assertEquals(3, user.getInt("security_group_id"));
				assertEquals("clave1", r.getString("password"));
			}
		}
		// The accent and the ampersand check that the client encodes the value; an unencoded &
		// would split the query string at the server.
		for (JSONObject r : writes("subuser/update", "subUserEdit", HASH, 31, "Ana", "López & Hijos", "5550002", "ana", false, 3)) {
			JSONObject user = r.getJSONObject("user");
			assertEquals(31, user.getInt("id"));
			assertEquals("López & Hijos", user.getString("last_name"));
			assertEquals("5550002", user.getString("phone"));
			assertEquals(false, user.getBoolean("activated"));
		}
		// optString compares as text, so the id matches whether it reached the server as a number
		// or as a string.
		for (JSONObject r : writes("subuser/delete", "subUserDelete", HASH, 31)) assertEquals("31", r.optString("subuser_id"));
		for (String verb : new String[] {"bind", "unbind"}) {
			String name = verb.equals("bind") ? "trackerBind" : "trackerUnbind";
			// The GET variant sends the tracker list as the text "[7891]", which the server parses
			// into an array, while the Post variant passes a Java list. Both must end up as an
			// array whose first element is 7891.
			List<JSONObject> r = writes("subuser/tracker/" + verb, name, HASH, "[7891]", 31);
			r.addAll(writes("subuser/tracker/" + verb, name + "Post", HASH, Arrays.asList(7891), 31));
			for (JSONObject w : r) {
				assertEquals("31", w.optString("subuser_id"));
				assertEquals(7891, w.getJSONArray("trackers").getInt(0));
			}
		}
	}

	@Test
	public void accountLists() throws Exception {
		// Each expected string is the labels of the records the server should return, joined with
		// commas in stored order.
		read("cuenta-demo", "getUserInfo", HASH);
		read("Camion 1,Camion 2,Camion 3", "getTracker", HASH);
		read("Camion 1,Camion 2,Camion 3", "getVehicleList", HASH);
		read("taller-norte", "getGarage", HASH);
		read("GPS 7891", "getTrackerList", HASH);
		read("panel-7891", "panelTrackerList", HASH);
		read("reparto,foraneo", "getTags", HASH);
		read("vehiculos-20", "vehicleTags", HASH, 20);
		read("cambio-aceite", "getServiceTaskList", HASH);
		read("empleado-ana", "getEmployeeList", HASH);
	}

	/**
	 * The casts are unchecked, so a client that returns another element type fails with
	 * ClassCastException at get, not at the cast.
	 */
	@Test
	@SuppressWarnings("unchecked")
	public void vehiclesAndTrackersAsModels() throws Exception {
		// Tag 20, passed as a string, must match only the second vehicle.
		for (Object r : all("getTrackerInfo", "20", HASH)) {
			List<NavmiVeh> list = (List<NavmiVeh>) r;
			assertEquals(1, list.size());
			NavmiVeh v = list.get(0);
			assertEquals("7892", v.getUnitId());
			assertEquals("Camion 2", v.getDescription());
			assertEquals("Kenworth", v.getMarca());
			assertEquals("T680", v.getModelo());
			assertEquals("XYZ-789", v.getRegistration());
		}
		for (Object r : all("getAllTrackers", HASH)) {
			List<NavmiVeh> list = (List<NavmiVeh>) r;
			assertEquals(3, list.size());
			assertEquals(1, list.get(0).getId());
			assertEquals("7891", list.get(0).getUnitId());
			assertEquals("ABC-123", list.get(0).getRegistration());
			// The third vehicle has no plate and is expected as an empty string, not null.
			assertEquals("", list.get(2).getRegistration());
		}
		for (Object r : all("getTrackers", HASH)) {
			NavmiTracker t = ((List<NavmiTracker>) r).get(0);
			assertEquals(7891, t.getId());
			assertEquals("GPS 7891", t.getLabel());
			assertEquals(501, t.getSourceId());
			assertEquals("868000001", t.getDeviceId());
		}
		// containsTag must echo the tag when some vehicle has it. The next test expects "N/A" for
		// tag 30.
		for (Object r : all("containsTag", "15", HASH)) assertEquals("15", r);
	}

	@Test
	@SuppressWarnings("unchecked")
	public void tagThatNoVehicleHas() throws Exception {
		// A tag that no vehicle has gives an empty list, not null or an error.
		for (Object r : all("getTrackerInfo", "30", HASH)) assertTrue(((List<NavmiVeh>) r).isEmpty());
		for (Object r : all("containsTag", "30", HASH)) assertEquals("N/A", r);
	}

	@Test
	public void auditLog() throws Exception {
		// The server matches only keys that a record stores, so the date range and the two numbers
		// filter nothing unless the audit record holds the same keys.
		read("acceso-demo", "GetAuditLog", HASH, FROM, TO, 10, 0);
	}
}
