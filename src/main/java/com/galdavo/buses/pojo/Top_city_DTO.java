/*
 * Pairs a city's Id and Name as serializable Strings; both stay null until their setters run.
 */
package com.galdavo.buses.pojo;

import java.io.Serializable;

public class Top_city_DTO  implements Serializable{
	private String Id;
	public String getId() {
		return Id;
	}
	public void setId(String id) {
		Id = id;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	private String Name;
}
