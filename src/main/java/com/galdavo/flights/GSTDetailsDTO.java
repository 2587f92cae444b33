/*
 * Holds five text values for a company's GST registration, each stored and returned by plain
 * accessors with no checks, so null or empty values pass through unchanged.
 */
package com.galdavo.flights;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; changing its
 * members breaks reading copies serialized earlier.
 */
public class GSTDetailsDTO implements Serializable {
	private String GSTCompanyAddress;
	private String GSTCompanyContactNumber;
	private String GSTCompanyName;
	private String GSTNumber;
	private String GSTCompanyEmail;
	
	public String getGSTCompanyAddress() {
		return GSTCompanyAddress;
	}
	/**
	 * The parameter's lowercase g keeps it distinct from the field, so the assignment reaches the
	 * field without this.
	 */
	public void setGSTCompanyAddress(String gSTCompanyAddress) {
		GSTCompanyAddress = gSTCompanyAddress;
	}
	public String getGSTCompanyContactNumber() {
		return GSTCompanyContactNumber;
	}
	public void setGSTCompanyContactNumber(String gSTCompanyContactNumber) {
		GSTCompanyContactNumber = gSTCompanyContactNumber;
	}
	public String getGSTCompanyName() {
		return GSTCompanyName;
	}
	public void setGSTCompanyName(String gSTCompanyName) {
		GSTCompanyName = gSTCompanyName;
	}
	public String getGSTNumber() {
		return GSTNumber;
	}
	public void setGSTNumber(String gSTNumber) {
		GSTNumber = gSTNumber;
	}
	public String getGSTCompanyEmail() {
		return GSTCompanyEmail;
	}
	public void setGSTCompanyEmail(String gSTCompanyEmail) {
		GSTCompanyEmail = gSTCompanyEmail;
	}
	
	
}
