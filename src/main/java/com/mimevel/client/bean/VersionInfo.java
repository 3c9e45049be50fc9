/*
 * Plain data holder with one setter for each public field; all four values, fileSize included, are
 * kept as text as received.
 */
package com.mimevel.client.bean;

/**
 * Newest client version offered by the upgrade check.
 */
public class VersionInfo {

	public String version;
	/**
	 * fileSize is text, so any size arithmetic needs parsing first.
	 */
	public String fileSize;
	public String fileUrl;
	public String description;

	public void setVersion(String version) {
		this.version = version;
	}

	public void setFileSize(String fileSize) {
		this.fileSize = fileSize;
	}

	public void setFileUrl(String fileUrl) {
		this.fileUrl = fileUrl;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return "VersionInfo [version=" + version + ", fileSize=" + fileSize
				+ ", fileUrl=" + fileUrl + ", description=" + description + "]";
	}

}
