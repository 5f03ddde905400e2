/*
 * Holds one leg of a planned trip as plain strings, filled in through the setters or rebuilt from
 * a Parcel. compareLeg treats two legs as the same when their stations, train head and both times
 * and dates match. toDisplayString turns the leg into an HTML fragment for display. writeToParcel
 * and the Parcel constructor have to move the nine fields in the same order, because the Parcel
 * carries values only, with no field names.
 */
package com.sollaza.android.bartusher.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class QuickPlannerLeg implements Parcelable {

	private String originTimeMin;
	private String originTimeDate;
	private String destinTimeMin;
	private String destinTimeDate;
	private String origin;
	private String destination;
	private String trainHead;
	private String legOrder;
	private String bikeFlag;

	/**
	 * Every field stays null until its setter runs, so callers must set the fields that compareLeg
	 * and toDisplayString read before calling them.
	 */
	public QuickPlannerLeg() {
		super();
	}

	/**
	 * @return the legOrder
	 */
	public String getLegOrder() {
		return legOrder;
	}

	/**
	 * @param legOrder
	 *            the legOrder to set
	 */
	public void setLegOrder(String legOrder) {
		this.legOrder = legOrder;
	}

	/**
	 * @return the origin
	 */
	public String getOrigin() {
		return this.origin;
	}

	/**
	 * @param origin
	 *            the origin to set
	 */
	public void setOrigin(String origin) {
		this.origin = origin;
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
	 * @return the trainHead
	 */
	public String getTrainHead() {
		return trainHead;
	}

	/**
	 * @param trainHead
	 *            the trainHead to set
	 */
	public void setTrainHead(String trainHead) {
		this.trainHead = trainHead;
	}

	/**
	 * @return the originTimeMin
	 */
	public String getOriginTimeMin() {
		return originTimeMin;
	}

	/**
	 * @param originTimeMin
	 *            the originTimeMin to set
	 */
	public void setOriginTimeMin(String originTimeMin) {
		this.originTimeMin = originTimeMin;
	}

	/**
	 * @return the originTimeDate
	 */
	public String getOriginTimeDate() {
		return originTimeDate;
	}

	/**
	 * @param originTimeDate
	 *            the originTimeDate to set
	 */
	public void setOriginTimeDate(String originTimeDate) {
		this.originTimeDate = originTimeDate;
	}

	/**
	 * @return the destinTimeMin
	 */
	public String getDestinTimeMin() {
		return destinTimeMin;
	}

	/**
	 * @param destinTimeMin
	 *            the destinTimeMin to set
	 */
	public void setDestinTimeMin(String destinTimeMin) {
		this.destinTimeMin = destinTimeMin;
	}

	/**
	 * @return the destinTimeDate
	 */
	public String getDestinTimeDate() {
		return destinTimeDate;
	}

	/**
	 * @param destinTimeDate
	 *            the destinTimeDate to set
	 */
	public void setDestinTimeDate(String destinTimeDate) {
		this.destinTimeDate = destinTimeDate;
	}

	public String getBikeFlag() {
		return bikeFlag;
	}

	public void setBikeFlag(String bikeFlag) {
		this.bikeFlag = bikeFlag;
	}

	/**
	 * Seven fields are compared; legOrder and bikeFlag are skipped, so two legs that differ only
	 * in those two count as equal. Each field of this leg must be non-null. A null field in ql
	 * simply gives false, because String.equals(null) returns false.
	 */
	public boolean compareLeg(QuickPlannerLeg ql) {

		return (origin.equals(ql.getOrigin()) && destination.equals(ql.getDestination())
				&& trainHead.equals(ql.getTrainHead()) && originTimeDate.equals(ql.getOriginTimeDate())
				&& originTimeMin.equals(ql.getOriginTimeMin()) && destinTimeDate.equals(ql.getDestinTimeDate()) && destinTimeMin
				.equals(ql.getDestinTimeMin()));
	}

	@Override
	public String toString() {
		return "QuickPlannerLeg [originTimeMin=" + originTimeMin + ", originTimeDate=" + originTimeDate + ", destinTimeMin="
				+ destinTimeMin + ", destinTimeDate=" + destinTimeDate + ", origin=" + origin + ", destination=" + destination
				+ ", trainHead=" + trainHead + ", legOrder=" + legOrder + ", bikeFlag=" + bikeFlag + "]";
	}

	public String toDisplayString() {

		StringBuilder sb = new StringBuilder();

		// The leg is numbered from "1", and only that leg gets a leading line break. The trim lets
		// " 1" match as well, but "01" does not.
		if (legOrder.trim().equals("1")) {
			sb.append("<br>");
		}
		// Highlighted labels and values use the color CCFB5D; Utils.sendMail rewrites that code to
		// 0000FF when the text is mailed.
		sb.append("<font color=\"#CCFB5D\">Depart: </font>");
		sb.append(origin);
		sb.append(" at <font color=\"#CCFB5D\">");
		sb.append(originTimeMin);
		sb.append("</font><br>Board: <font color=\"#CCFB5D\">");
		sb.append(trainHead);
		sb.append("</font> train<br><font color=\"#CCFB5D\">Arrive: </font>");
		sb.append(destination);
		sb.append(" at <font color=\"#CCFB5D\">");
		sb.append(destinTimeMin);
		sb.append("</font><br>Notes: ");
		// Only a trimmed "1" prints "Bikes Allowed". Any other value, empty included, prints "No
		// Bikes", and a null bikeFlag throws.
		if (bikeFlag.trim().equals("1")) {
			sb.append(" Bikes Allowed<br>");
		} else {
			sb.append("No Bikes<br>");
		}
		return sb.toString();
	}

	@Override
	public int describeContents() {
		// Returning 0 tells Android the Parcel holds no file descriptors or other special objects.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Write order is legOrder, origin, destination, trainHead, then the two origin times, the
		// two destination times and bikeFlag, and it must match the reads in the Parcel
		// constructor.
		out.writeString(legOrder);
		out.writeString(origin);
		out.writeString(destination);
		out.writeString(trainHead);
		out.writeString(originTimeMin);
		out.writeString(originTimeDate);
		out.writeString(destinTimeMin);
		out.writeString(destinTimeDate);
		out.writeString(bikeFlag);
	}

	/**
	 * Reads the fields in exactly the order writeToParcel wrote them; a mismatch would put values
	 * into the wrong fields without raising any error.
	 */
	protected QuickPlannerLeg(Parcel in) {
		legOrder = in.readString();
		origin = in.readString();
		destination = in.readString();
		trainHead = in.readString();
		originTimeMin = in.readString();
		originTimeDate = in.readString();
		destinTimeMin = in.readString();
		destinTimeDate = in.readString();
		bikeFlag = in.readString();
	}

	/**
	 * Android finds this static CREATOR field by name to rebuild legs from a Parcel; newArray
	 * returns an array whose slots are all null.
	 */
	public static final Parcelable.Creator<QuickPlannerLeg> CREATOR = new Parcelable.Creator<QuickPlannerLeg>() {

		@Override
		public final QuickPlannerLeg createFromParcel(Parcel source) {
			return new QuickPlannerLeg(source);
		}

		@Override
		public final QuickPlannerLeg[] newArray(int size) {
			return new QuickPlannerLeg[size];
		}
	};

}
