package com.sollaza.android.bartusher.domain;

/**
 * One BART service advisory. Every field starts as "N/A", so an unset field displays that text.
 */
public class AdvisoryInfo {

	private String type = "N/A";
	private String description = "N/A";
	private String posted = "N/A";
	private String expires = "N/A";

	public void setType(String type) {
		this.type = type;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPosted(String posted) {
		this.posted = posted;
	}

	public void setExpires(String expires) {
		this.expires = expires;
	}

	/**
	 * HTML lines for display, as ElevatorInfo gives them.
	 */
	@Override
	public String toString() {
		StringBuilder advisoryInfo = new StringBuilder();
		advisoryInfo.append("Posted: " + this.posted + "<br>");
		advisoryInfo.append("Type: " + this.type + "<br>");
		advisoryInfo.append("Desc: " + this.description + "<br>");
		advisoryInfo.append("Expires: " + this.expires + "<br>");
		return advisoryInfo.toString();
	}
}
