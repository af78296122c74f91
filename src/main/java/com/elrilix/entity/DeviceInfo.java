/*
 * Plain holder for a device's SDK version, manufacturer and model.
 */
package com.elrilix.entity;

public class DeviceInfo {
	public int sdkVersion;
	public String manufacturer;
	public String model;
	
}
