/*
 * Stand-in for the Baidu search SDK (not served by any registry; its search service is not rebuilt
 * here): the parts of an address.
 */
package com.baidu.mapapi.search;

public class MKGeocoderAddressComponent {
	public String province;
	public String city;
	public String district;
	public String street;
	public String streetNumber;
}
