/*
 * Holds one vehicle record. getTrackerInfo and getAllTrackers in AccountTest return lists of it.
 * All values are plain fields with getters and setters and no checks, so strings that are never
 * set stay null and numbers stay 0.
 */
package model;

import java.time.LocalDateTime;

public class NavmiVeh {

	int id;
	String unitId;
	String description;
	/**
	 * AccountTest expects an empty string here, not null, for a vehicle without a plate.
	 */
	String registration;
	String marca;
	String modelo;
	String mzoneScopeID;
	String mzoneScopeTypeId;
	/**
	 * LocalDateTime has no offset, so nothing in the value marks it as UTC. The caller must supply
	 * a UTC wall time, such as DateTimeUtil.getNowUTC gives.
	 */
	LocalDateTime modifiedDateUTC;
	/**
	 * A non-ASCII identifier, which Java allows. The source must be compiled with a matching
	 * encoding such as UTF-8.
	 */
	int año;
	

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getUnitId() {
		return unitId;
	}
	public void setUnitId(String unitId) {
		this.unitId = unitId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getRegistration() {
		return registration;
	}
	public void setRegistration(String registration) {
		this.registration = registration;
	}
	public String getMarca() {
		return marca;
	}
	public void setMarca(String marca) {
		this.marca = marca;
	}
	public String getModelo() {
		return modelo;
	}
	public void setModelo(String modelo) {
		this.modelo = modelo;
	}
	public String getMzoneScopeID() {
		return mzoneScopeID;
	}
	public void setMzoneScopeID(String mzoneScopeID) {
		this.mzoneScopeID = mzoneScopeID;
	}
	public String getMzoneScopeTypeId() {
		return mzoneScopeTypeId;
	}
	public void setMzoneScopeTypeId(String mzoneScopeTypeId) {
		this.mzoneScopeTypeId = mzoneScopeTypeId;
	}
	public LocalDateTime getModifiedDateUTC() {
		return modifiedDateUTC;
	}
	public void setModifiedDateUTC(LocalDateTime modifiedDateUTC) {
		this.modifiedDateUTC = modifiedDateUTC;
	}
	public int getAño() {
		return año;
	}
	public void setAño(int año) {
		this.año = año;
	}
}
