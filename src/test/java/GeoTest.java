/*
 * Checks zone and place calls: mapping zones to NavmiGeo lists by tag and for the whole account,
 * listing zones and places, and zone and place writes that the server stores under their paths.
 * Zones come back in stored order, so index 0 is the circle and index 1 the polygon.
 */
import static org.junit.Assert.assertEquals;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;

import model.NavmiGeo;

/** Trabajos 5 y 6: geocercas como objetos, geocercas y lugares. */
public class GeoTest extends StandIn {

	/**
	 * The polygon's vertices as lng lat pairs. aristas must equal this exactly, and the geometry
	 * text must wrap it as POLYGON in one pair of parentheses.
	 */
	static final String POINTS = "-99.1 19.5,-99.2 19.6,-99.3 19.7";

	@Test
	@SuppressWarnings("unchecked")
	public void zonesByTagAsModels() throws Exception {
		// Tag 10, passed as a string, must return both zones.
		for (Object r : all("getGeoInfo", "10", HASH)) {
			List<NavmiGeo> list = (List<NavmiGeo>) r;
			assertEquals(2, list.size());
			NavmiGeo circle = list.get(0);
			assertEquals("100", circle.getId());
			assertEquals("POINT (-99.1332 19.4326)", circle.getGeometry().getString("Geometry"));
			// A delta of 0 demands exact equality. This works because 150.0 is exact as a double.
			assertEquals(150.0, circle.getBufferValue(), 0);
			// The latitude is compared as text, so its digits must come through with no
			// reformatting.
			assertEquals("19.4326", circle.getLatitud());
			NavmiGeo polygon = list.get(1);
			assertEquals("Patio", polygon.getDescription());
			assertEquals(POINTS, polygon.getAristas());
			assertEquals("POLYGON (" + POINTS + ")", polygon.getGeometry().getString("Geometry"));
		}
	}

	@Test
	@SuppressWarnings("unchecked")
	public void allZonesCircleAndPolygon() throws Exception {
		for (Object r : all("getAllGeoInfo", HASH)) {
			List<NavmiGeo> list = (List<NavmiGeo>) r;
			assertEquals(2, list.size());
			assertEquals("circle", list.get(0).getType());
			assertEquals("-99.1332", list.get(0).getLongitud());
			assertEquals(150.0, list.get(0).getBufferValue(), 0);
			assertEquals("polygon", list.get(1).getType());
			assertEquals(POINTS, list.get(1).getAristas());
		}
	}

	@Test
	public void zonesAndPlaces() throws Exception {
		read("Base,Patio", "getGeo", HASH);
		// getGeoPolygon_Info returns the raw reply text. For zone 101, its list must hold 3
		// entries.
		for (Object r : all("getGeoPolygon_Info", "101", HASH)) {
			assertEquals(3, new JSONObject((String) r).getJSONArray("list").length());
		}
		read("poi-oficina", "getPois", HASH);
		read("poi-oficina", "getPlace", HASH);
		// A circle of radius 200 with center 19.1, -99.5 passed as strings. The stored record must
		// nest the center as lat and lng and hold the tags as an array.
		List<JSONObject> zones = writes("zone/create", "InsertGeo", HASH, "[10]", "circle", "Nueva Base", "Calle 1", 200, "19.1", "-99.5");
		List<JSONObject> updates = writes("zone/update", "UpdateGeo", HASH, 100, "[10]", "circle", "Nueva Base", "Calle 1", 200, "19.1", "-99.5");
		// An update must also carry id 100 inside the zone object.
		for (JSONObject r : updates) assertEquals(100, r.getJSONObject("zone").getInt("id"));
		// Create and update results are merged so both get the same content checks below.
		zones.addAll(updates);
		for (JSONObject r : zones) {
			JSONObject zone = r.getJSONObject("zone");
			assertEquals("Nueva Base", zone.getString("label"));
			assertEquals(200, zone.getInt("radius"));
			assertEquals(19.1, zone.getJSONObject("center").getDouble("lat"), 0);
			assertEquals(-99.5, zone.getJSONObject("center").getDouble("lng"), 0);
			assertEquals(10, zone.getJSONArray("tags").getInt(0));
		}
		for (JSONObject r : writes("zone/delete", "DeleteGeo", HASH, 100)) assertEquals(100, r.getJSONArray("zone_ids").getInt(0));
		// The place calls take a whole request with the hash inside. The server reads body fields
		// after the query string, so body values win.
		JSONObject place = new JSONObject().put("hash", HASH).put("place", new JSONObject().put("label", "Almacen"));
		for (JSONObject r : writes("place/create", "CreatePoi", place)) assertEquals("Almacen", r.getJSONObject("place").getString("label"));
		for (JSONObject r : writes("place/update", "UpdatePoi", place)) assertEquals("Almacen", r.getJSONObject("place").getString("label"));
		for (JSONObject r : writes("place/delete", "DeletePoi", HASH, 7)) assertEquals("7", r.optString("place_id"));
	}
}
