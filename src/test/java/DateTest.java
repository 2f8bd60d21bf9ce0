/*
 * Checks the clients' query-date helpers against DateTimeUtil, using the current time moved six
 * hours back as the base. Midnight values are compared exactly. Values with a time of day are
 * compared only by pattern, because the test's clock and the client's clock are read at different
 * moments.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Test;

import util.DateTimeUtil;

/** Trabajo 19: fechas para las consultas, en hora del centro (UTC-6). */
public class DateTest extends StandIn {

	@Test
	public void queryDates() throws Exception {
		// This equals the UTC-6 day only when the JVM default zone is UTC, because dateToDayString
		// formats in the default zone.
		Date base = DateTimeUtil.addHoursToDate(DateTimeUtil.getNow(), -6.0);
		String today = DateTimeUtil.dateToDayString(base);
		// Pattern for the time part: %20 is the encoded space, followed by HH:mm:ss digits.
		String time = "%20\\d\\d:\\d\\d:\\d\\d";
		for (Object r : all("getToday")) assertEquals(today + "%2000:00:00", r);
		for (Object r : all("getYesterday")) assertEquals(DateTimeUtil.dateToDayString(DateTimeUtil.addDaysToDate(base, -1)) + "%2000:00:00", r);
		for (Object r : all("getTomorrow", 1)) assertTrue((String) r, ((String) r).matches(DateTimeUtil.dateToDayString(DateTimeUtil.addDaysToDate(base, 1)) + time));
		// getHourConvert(-1440) is expected to fall on the previous day of the base.
		for (Object r : all("getHourConvert", -1440)) assertTrue((String) r, ((String) r).matches(DateTimeUtil.dateToDayString(DateTimeUtil.addDaysToDate(base, -1)) + time));
	}
}
