/*
 * The server's app version record; its three strings map to VersionInfo's version, url and log.
 */
package com.sylanix.android.passtrain.entity.response;

/**
 * 安卓版本信息
 */
public class UpdateVersionRs {
	private String appVersion;// 版本号
	private String urlAppDownload;// 下载地址
	private String appLog;// 更新说明

	public String getAppVersion() {
		return appVersion;
	}

	public String getUrlAppDownload() {
		return urlAppDownload;
	}

	public String getAppLog() {
		return appLog;
	}
}
