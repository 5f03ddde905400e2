package com.sollaza.android.bartusher.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.sollaza.android.bartusher.utils.Constants;

/**
 * A trip summary with no public constructor. Instances come from a Parcel via CREATOR, or from
 * code in this package or a subclass.
 */
public class FavoriteRouteTrip implements Parcelable {
	private String fare;
	private String depart;
	private String board;
	private String arrive;
	private String notes;
	private String tripDate;

	protected FavoriteRouteTrip(Parcel in) {

		this.fare =     in.readString();
		this.depart =   in.readString();
		this.board =    in.readString();
		this.arrive =   in.readString();
		this.notes =    in.readString();
		this.tripDate = in.readString();

	}

	/**
	 * @return the fare
	 */
	public String getFare() {
		return this.fare;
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
		return this.depart;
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
		return this.board;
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
		return this.arrive;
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
		return this.notes;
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
		return this.tripDate;
	}

	/**
	 * @param tripDate
	 *            the tripDate to set
	 */
	public void setTripDate(String tripDate) {
		this.tripDate = tripDate;
	}

	
	@Override
	public String toString() {
		// notes must be non-null here. The exact value EMPTY_TRIP marks a placeholder, which is
		// rendered as three non-breaking spaces instead of the trip lines.
		if (this.notes.equals(Constants.EMPTY_TRIP)) {
			return "&nbsp;&nbsp;&nbsp;";
		} else {
			// fare and tripDate are not shown. The four parts are joined with <br>.
			return this.depart + "<br>" + this.board + "<br>" + this.arrive
					+ "<br>" + this.notes;
		}
	}

	
	public static final Parcelable.Creator<FavoriteRouteTrip> CREATOR = new Parcelable.Creator<FavoriteRouteTrip>() {  
        public final FavoriteRouteTrip createFromParcel(Parcel in) {  
            return new FavoriteRouteTrip(in);  
        }  
  
        public final FavoriteRouteTrip[] newArray(int size) {  
            return new FavoriteRouteTrip[size];  
        }  
    };

    
	@Override
	public int describeContents() {
		return 0;
	}



	/**
	 * The write order must match the Parcel constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(this.fare);
		dest.writeString(this.depart);
		dest.writeString(this.board);
		dest.writeString(this.arrive);
		dest.writeString(this.notes);
		dest.writeString(this.tripDate);
		
	}
}
