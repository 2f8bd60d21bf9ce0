/*
 * Holds one zone (geofence) as the clients return it, as plain fields with getters and setters and
 * no checks or logic. Coordinates, speed and the aristas points stay strings, geometry holds a
 * JSON object, and bufferValue is a double (150.0 for the circle GeoTest reads).
 */
package model;

import org.json.JSONObject;

public class NavmiGeo {

	/**
	 * These fields have package access, so other classes in model can set them directly and skip
	 * the setters.
	 */
	String id;
	String description;
	String speed;
	String color;
	String latitud;
	String longitud;
	/**
	 * GeoTest expects the polygon points here as one string of "lng lat" pairs joined by commas,
	 * not as a parsed list.
	 */
	String aristas;
	String type;
	/**
	 * GeoTest expects a "Geometry" key in this object holding WKT text such as POINT or POLYGON.
	 */
	JSONObject geometry;
	double bufferValue;
	/**
	 * Stays 0 when it is never set.
	 */
	int placeType;
	

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getSpeed() {
		return speed;
	}
	public void setSpeed(String speed) {
		this.speed = speed;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getLatitud() {
		return latitud;
	}
	public void setLatitud(String latitud) {
		this.latitud = latitud;
	}
	public String getLongitud() {
		return longitud;
	}
	public void setLongitud(String longitud) {
		this.longitud = longitud;
	}
	public String getAristas() {
		return aristas;
	}
	public void setAristas(String aristas) {
		this.aristas = aristas;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public JSONObject getGeometry() {
		return geometry;
	}
	public void setGeometry(JSONObject geometry) {
		this.geometry = geometry;
	}
	public double getBufferValue() {
		return bufferValue;
	}
	public void setBufferValue(double bufferValue) {
		this.bufferValue = bufferValue;
	}
	public int getPlaceType() {
		return placeType;
	}
	public void setPlaceType(int placeType) {
		this.placeType = placeType;
	}
}
