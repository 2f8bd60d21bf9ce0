/*
 * Sends one mail through every client and expects four outbox records, one per client class. Each
 * record must carry the same recipient, subject and message.
 */
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

/** Trabajo 18: aviso por correo a través del servicio de notificaciones. */
public class MessageTest extends StandIn {

	@Test
	public void mailReachesTheOutbox() throws Exception {
		// The server URL-decodes these from the path segments after bi/injector/, so spaces must
		// arrive encoded.
		List<JSONObject> mails = writes("outbox", "SendMessage", "ana@example.mx", "Aviso de ruta", "Unidad 7891 en destino");
		assertEquals(4, mails.size());
		for (JSONObject mail : mails) {
			assertEquals("ana@example.mx", mail.getString("to"));
			assertEquals("Aviso de ruta", mail.getString("subject"));
			assertEquals("Unidad 7891 en destino", mail.getString("message"));
		}
	}
}
