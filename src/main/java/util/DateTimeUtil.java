/*
 * Static date helpers for query times: the current instant, the current UTC wall time, moving a
 * Date by hours or by days, and formatting day or time text in the JVM default time zone.
 */
package util;

import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtil {

	// fecha y hora actual
	public static Date getNow() {
		return new Date();
	}

	// fecha y hora actual en UTC
	public static LocalDateTime getNowUTC() {
		return LocalDateTime.now(ZoneOffset.UTC);
	}

	// fecha movida las horas indicadas
	public static Date addHoursToDate(Date fecha, double horas) {
		// Fractional hours become rounded milliseconds, e.g. -6.0 gives -21600000 ms. This is a
		// fixed shift, unaffected by DST.
		return new Date(fecha.getTime() + Math.round(horas * 3600000));
	}

	// fecha movida los días indicados
	public static Date addDaysToDate(Date fecha, int dias) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(fecha);
		// Calendar adds calendar days in the default zone, so across a DST change one day may
		// differ from 24 hours.
		calendar.add(Calendar.DAY_OF_YEAR, dias);
		return calendar.getTime();
	}

	// yyyy-MM-dd
	public static String dateToDayString(Date fecha) {
		// Formats in the JVM default zone, so the same Date can give another day on a machine in
		// another zone.
		return new SimpleDateFormat("yyyy-MM-dd").format(fecha);
	}

	// HH:mm:ss
	public static String dateToTimeString(Date fecha) {
		return new SimpleDateFormat("HH:mm:ss").format(fecha);
	}
}
