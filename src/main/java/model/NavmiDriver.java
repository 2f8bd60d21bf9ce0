/*
 * Mutable data holder that groups an id, a tracker id, a conductor and a hardware key, exposed
 * through getters and setters.
 */
package model;

public class NavmiDriver {

	/**
	 * These fields have package access, so other classes in model can change them without the
	 * setters.
	 */
	int id;
	int trackerId;
	String conductor;
	String hardware_key;
	

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getTrackerId() {
		return trackerId;
	}
	public void setTrackerId(int trackerId) {
		this.trackerId = trackerId;
	}
	public String getConductor() {
		return conductor;
	}
	public void setConductor(String conductor) {
		this.conductor = conductor;
	}
	public String getHardware_key() {
		return hardware_key;
	}
	public void setHardware_key(String hardware_key) {
		this.hardware_key = hardware_key;
	}
	@Override
	public String toString() {
		// Null string fields appear as the text null.
		return "NavmiDriver [id=" + id + ", trackerId=" + trackerId + ", conductor=" + conductor + ", hardware_key="
				+ hardware_key + "]";
	}	
}
