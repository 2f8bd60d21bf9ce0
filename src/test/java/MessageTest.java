import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/** Trabajo 18: aviso por correo a través del servicio de notificaciones. */
public class MessageTest extends StandIn {

	@Test
	public void mailReachesTheOutbox() throws Exception {
		int before = SERVER.records("outbox").length();
		for (Object r : all("SendMessage", "ana@example.mx", "Aviso de ruta", "Unidad 7891 en destino")) assertTrue((Boolean) r);
		assertEquals(before + 4, SERVER.records("outbox").length());
		for (int i = before; i < before + 4; i++) {
			JSONObject mail = SERVER.records("outbox").getJSONObject(i);
			assertEquals("ana@example.mx", mail.getString("to"));
			assertEquals("Aviso de ruta", mail.getString("subject"));
			assertEquals("Unidad 7891 en destino", mail.getString("message"));
		}
	}
}
