/*
 * Holds a version string, download url and update log, all set once in the constructor and then
 * only read. VersionCheckUtil uses it to compare versions and to fill the update dialog.
 */
package com.android.passengertrainclient.vo;

/**
 * 版本信息
 */
public class VersionInfo {

	private String version;// 版本号
	private String url;// 下载地址
	private String log;// 更新说明

	public VersionInfo(String version, String url, String log) {
		this.version = version;
		this.url = url;
		this.log = log;
	}

	public String getVersion() {
		return version;
	}

	public String getUrl() {
		return url;
	}

	public String getLog() {
		return log;
	}
}
