/*
 * Carries a partner's net fares and commission as text, with the commission type as an int that
 * reads 0 until it is set; the accessors only store and return values.
 */
package com.galdavo.buses.pojo;

import java.io.Serializable;

public class PartnerFareDatailsDTO implements Serializable {

	private String NetFares;
	private String Commission;
	private int CommissionType;

	public String getNetFares() {
		return NetFares;
	}

	public void setNetFares(String netFares) {
		NetFares = netFares;
	}

	public String getCommission() {
		return Commission;
	}

	public void setCommission(String commission) {
		Commission = commission;
	}

	public int getCommissionType() {
		return CommissionType;
	}

	public void setCommissionType(int commissionType) {
		CommissionType = commissionType;
	}
}
