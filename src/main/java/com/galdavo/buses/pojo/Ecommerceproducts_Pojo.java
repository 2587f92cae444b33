/*
 * Empty serializable class that declares no fields or methods, so it carries no data.
 */
package com.galdavo.buses.pojo;

import java.io.Serializable;

public class Ecommerceproducts_Pojo implements Serializable {
	}
