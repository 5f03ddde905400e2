/*
 * Holds the real-time departures toward one destination. All fields start empty, and the estimate
 * text grows one train at a time through addEstimate and addLength. getEstimateDisplay renders the
 * destination above that text as HTML. The object travels between components through a Parcel,
 * with the same write and read order on both sides.
 */
package com.sollaza.android.bartusher.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class RealTimeEtd implements Parcelable {

	private String destination;
	private String estimate;
	private String length;
	private String hexColor;
	private String bikeFlag;

	/**
	 * Starting every field as an empty string rather than null lets addEstimate's length check
	 * work on the first call, and keeps the text "null" out of the display.
	 */
	public RealTimeEtd() {
		this.destination = "";
		this.estimate = "";
		this.length = "";
		this.hexColor = "";
		this.bikeFlag = "";
	}

	/**
	 * @return the destination
	 */
	public String getDestination() {
		return destination;
	}

	/**
	 * @param destination
	 *            the destination to set
	 */
	public void setDestination(String destination) {
		this.destination = destination;
	}

	/**
	 * @return the estimate
	 */
	public String getEstimate() {
		return estimate;
	}

	/**
	 * @param estimate
	 *            the estimate to set
	 */
	public void setEstimate(String estimate) {
		this.estimate = estimate;
	}

	/**
	 * @param estimate
	 *            the estimate to add
	 */
	public void addEstimate(String estimate) {

		// A numeric estimate gets an "m" suffix. "Leaving", in any letter case, is left bare, so
		// adding "5" and then "Leaving" gives "5m, Leaving".
		String minText = "m";

		if (estimate.equalsIgnoreCase("Leaving")) {
			minText = "";
		}

		// Only the first entry goes in without a leading comma.
		if (this.estimate.length() != 0) {
			this.estimate = this.estimate + ", " + estimate + minText;
		} else {
			this.estimate = estimate + minText;
		}
	}

	/**
	 * @return the length
	 */
	public String getLength() {
		return length;
	}

	/**
	 * @param length
	 *            the length to set
	 */
	public void setLength(String length) {
		this.length = length;
	}

	/**
	 * @param length
	 *            the length to add
	 */
	public void addLength(String length) {
		// Appends to estimate, not to the length field, so the tag lands after the most recent
		// entry: addEstimate("5") followed by addLength("10") yields 5m and then a tinted (10).
		// Call it right after the addEstimate call it belongs to.
		estimate = estimate + " <font color=\"#F0E68C\">" + "(" + length + ")</font>";
	}

	/**
	 * @return the hexColor
	 */
	public String getHexColor() {
		return hexColor;
	}

	/**
	 * @param hexColor
	 *            the hexColor to set
	 */
	public void setHexColor(String hexColor) {
		this.hexColor = hexColor;
	}

	/**
	 * @return the bikeFlag
	 */
	public String getBikeFlag() {
		return bikeFlag;
	}

	/**
	 * @param bikeFlag
	 *            the bikeFlag to set
	 */
	public void setBikeFlag(String bikeFlag) {
		this.bikeFlag = bikeFlag;
	}

	@Override
	public String toString() {
		return "RealTimeEtd [destination=" + destination + ", estimate=" + estimate + ", length=" + length + ", hexColor="
				+ hexColor + ", bikeFlag=" + bikeFlag + "]";
	}

	public String getEstimateDisplay() {
		// The estimate text already holds HTML from addLength, so the result must be rendered as
		// HTML.
		return destination + "<br>" + "<font color=\"white\">" + estimate + "</font>" + "<br>";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The field order written here must match the reads in the Parcel constructor below.
		out.writeString(destination);
		out.writeString(estimate);
		out.writeString(length);
		out.writeString(hexColor);
		out.writeString(bikeFlag);
	}

	protected RealTimeEtd(Parcel in) {
		destination = in.readString();
		estimate = in.readString();
		length = in.readString();
		hexColor = in.readString();
		bikeFlag = in.readString();
	}

	public static final Parcelable.Creator<RealTimeEtd> CREATOR = new Parcelable.Creator<RealTimeEtd>() {

		@Override
		public final RealTimeEtd createFromParcel(Parcel source) {
			return new RealTimeEtd(source);
		}

		@Override
		public final RealTimeEtd[] newArray(int size) {
			return new RealTimeEtd[size];
		}
	};
}
