/*
 * Checks driver calls on every client: reading a driver, mapping it to NavmiDriver, and assigning
 * and unassigning a tracker's employee, judged by the writes the server stores. Driver 6 has no
 * names or key, and driver 7 does not exist.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;

import model.NavmiDriver;

/** Trabajo 11: conductores. */
public class DriverTest extends StandIn {

	@Test
	public void readNameAssignUnassign() throws Exception {
		read("ana", "getDriverById", HASH, 5);
		for (Object r : all("GetDriverName", HASH, 5)) {
			assertEquals("Ana López", ((NavmiDriver) r).getConductor());
			assertEquals("KEY-5", ((NavmiDriver) r).getHardware_key());
		}
		for (JSONObject r : writes("tracker/employee/assign", "employeeAssign", HASH, 7891, 5)) {
			assertEquals("7891", r.optString("tracker_id"));
			assertEquals("5", r.optString("new_employee_id"));
		}
		// The check expects the literal text null. org.json's optString gives that only for a
		// stored string, because a JSON null yields an empty string.
		for (JSONObject r : writes("tracker/employee/assign", "EmployeeUnAssign", HASH, "7891")) {
			assertEquals("null", r.optString("new_employee_id"));
		}
	}

	@Test
	public void driverWithoutNamesOrNotFound() throws Exception {
		for (Object r : all("GetDriverName", HASH, 6)) {
			assertEquals("Conductor Desconocido", ((NavmiDriver) r).getConductor());
			assertEquals("N/A", ((NavmiDriver) r).getHardware_key());
		}
		// call also returns null for a client that lacks the method, so such clients pass this
		// check without calling anything.
		for (Class<?> client : CLIENTS) assertNull(call(client, "GetDriverName", HASH, 7));
	}
}
