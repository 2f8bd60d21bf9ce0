/*
 * Runs the program's main and checks the last printed line that starts with {. Its records must be
 * labeled rpm and combustible, the same labels getCanBusActual returns in TrackerTest.
 */
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/** Trabajo 20: el arranque imprime los valores CAN bus del rastreador 7891. */
public class MainTest extends StandIn {

	@Test
	public void mainPrintsTrackerReadings() throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// stdout goes to a buffer and is restored in finally, so later output reaches the console
		// even if main throws.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		try {
			main.Main.main(new String[0]);
		} finally {
			System.setOut(console);
		}
		String reply = "";
		// TrackingServer prints its request lines to the same stdout. Those lines start with the
		// HTTP method, so keeping only lines starting with { skips them, and the last such line
		// wins.
		for (String line : out.toString("UTF-8").split("\n")) {
			if (line.startsWith("{")) reply = line;
		}
		assertEquals("rpm,combustible", labels(reply));
	}
}
