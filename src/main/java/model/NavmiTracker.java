/*
 * Holds one tracker as the clients list it: an int id, a label, a source id, a device id string
 * and a clone flag, with plain getters and setters. clone is false unless set, and its getter uses
 * the JavaBeans "is" form.
 */
package model;

public class NavmiTracker {

	int id;
	String label;
	int sourceId;
	String deviceId;
	boolean clone;
	

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public int getSourceId() {
		return sourceId;
	}
	public void setSourceId(int sourceId) {
		this.sourceId = sourceId;
	}
	public String getDeviceId() {
		return deviceId;
	}
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}
	public boolean isClone() {
		return clone;
	}
	public void setClone(boolean clone) {
		this.clone = clone;
	}
}
