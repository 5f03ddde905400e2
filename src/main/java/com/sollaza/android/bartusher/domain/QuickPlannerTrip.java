package com.sollaza.android.bartusher.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollaza.android.bartusher.utils.Constants;

/**
 * One trip slot of a planner result, formatted for HTML display. The only constructor reads from a
 * Parcel.
 */
public class QuickPlannerTrip implements Parcelable {

	private String fare;
	private String depart;
	private String board;
	private String arrive;
	private String notes;
	private String tripDate;
	private String tripTime;

	protected QuickPlannerTrip(Parcel in) {
		fare = in.readString();
		depart = in.readString();
		board = in.readString();
		arrive = in.readString();
		notes = in.readString();
		tripDate = in.readString();
		tripTime = in.readString();
	}

	/**
	 * @return the fare
	 */
	public String getFare() {
		return fare;
	}

	/**
	 * @param fare
	 *            the fare to set
	 */
	public void setFare(String fare) {
		this.fare = fare;
	}

	/**
	 * @return the depart
	 */
	public String getDepart() {
		return depart;
	}

	/**
	 * @param depart
	 *            the depart to set
	 */
	public void setDepart(String depart) {
		this.depart = depart;
	}

	/**
	 * @return the board
	 */
	public String getBoard() {
		return board;
	}

	/**
	 * @param board
	 *            the board to set
	 */
	public void setBoard(String board) {
		this.board = board;
	}

	/**
	 * @return the arrive
	 */
	public String getArrive() {
		return arrive;
	}

	/**
	 * @param arrive
	 *            the arrive to set
	 */
	public void setArrive(String arrive) {
		this.arrive = arrive;
	}

	/**
	 * @return the notes
	 */
	public String getNotes() {
		return notes;
	}

	/**
	 * @param notes
	 *            the notes to set
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * @return the tripDate
	 */
	public String getTripDate() {
		return tripDate;
	}

	/**
	 * @param tripDate
	 *            the tripDate to set
	 */
	public void setTripDate(String tripDate) {
		this.tripDate = tripDate;
	}

	/**
	 * @return the tripTime
	 */
	public String getTripTime() {
		return tripTime;
	}

	/**
	 * @param tripTime
	 *            the tripTime to set
	 */
	public void setTripTime(String tripTime) {
		this.tripTime = tripTime;
	}

	@Override
	public String toString() {

		// A trip whose notes equal EMPTY_TRIP renders as three non-breaking spaces, so the slot is
		// not blank. notes must be non-null.
		if (notes.equals(Constants.EMPTY_TRIP)) {
			return "&nbsp;&nbsp;&nbsp;";
		} else {
			// Each part goes on its own HTML line.
			return (depart + "<br>" + board + "<br>" + arrive + "<br>" + notes);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Keep this order in step with the Parcel constructor, because reads are positional.
		out.writeString(fare);
		out.writeString(depart);
		out.writeString(board);
		out.writeString(arrive);
		out.writeString(notes);
		out.writeString(tripDate);
		out.writeString(tripTime);
	}

	public static final Parcelable.Creator<QuickPlannerTrip> CREATOR = new Parcelable.Creator<QuickPlannerTrip>() {

		@Override
		public final QuickPlannerTrip createFromParcel(Parcel source) {
			return new QuickPlannerTrip(source);
		}

		@Override
		public final QuickPlannerTrip[] newArray(int size) {
			return new QuickPlannerTrip[size];
		}
	};
}
