/*
 * Carries one region as a code and a display name. The region query reply is parsed into a list of
 * these objects.
 */
package com.sylanix.android.passtrain.entity.response;

import java.io.Serializable;

/**
 * 城市代码/名称
 *
 */
public class SiteRs implements Serializable {
	private static final long serialVersionUID = 5369709253753040990L;
	private String regionCode;
	/**
	 * @return the regionCode
	 */
	public String getRegionCode() {
		return regionCode;
	}
	/**
	 * @param regionCode the regionCode to set
	 */
	public void setRegionCode(String regionCode) {
		this.regionCode = regionCode;
	}
	/**
	 * @return the regionRegionname
	 */
	public String getRegionRegionname() {
		return regionRegionname;
	}
	/**
	 * @param regionRegionname the regionRegionname to set
	 */
	public void setRegionRegionname(String regionRegionname) {
		this.regionRegionname = regionRegionname;
	}
	/**
	 * @param regionCode
	 * @param regionRegionname
	 */
	public SiteRs(String regionCode, String regionRegionname) {
		super();
		this.regionCode = regionCode;
		this.regionRegionname = regionRegionname;
	}
	/**
	 * The no-argument constructor lets a reflective parser such as Gson create an instance and
	 * then fill its fields; both fields stay null until they are set.
	 */
	public SiteRs() {
		super();
	}
	/**
	 * Declared after the methods but otherwise an ordinary field like regionCode; toString prints
	 * both.
	 */
	private String regionRegionname;

	@Override
	public String toString() {
		return "SiteRs [regionCode=" + regionCode + ", regionRegionname="
				+ regionRegionname + "]";
	}

}
