/*
 * Sort orders for goods lists, each carrying a fixed integer code from 6 to 10.
 */
package com.galmetia.elife.model;

public enum GoodsOrderEnum {
	Time(6),
	Progress(7),
	Popular(8),
	Total_Asc(9),
	Total_Desc(10);

	private int code;

	private GoodsOrderEnum(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
