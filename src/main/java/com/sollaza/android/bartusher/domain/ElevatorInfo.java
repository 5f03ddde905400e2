package com.sollaza.android.bartusher.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Elevator information details for Elevator Info activity screen
 * 
 */
public class ElevatorInfo implements Parcelable {
	/**
	 * The default constructor sets every field to "N/A", so an unset field displays that text
	 * instead of null.
	 */
	private String station;
	private String type;
	private String description;
	private String posted;
	private String expires;

	// default constructor
	public ElevatorInfo() {
		this.station = "N/A";
		this.type = "N/A";
		this.description = "N/A";
		this.posted = "N/A";
		this.expires = "N/A";
	}

	/**
	 * Reads in the same order writeToParcel writes. Both must change together.
	 */
	protected ElevatorInfo(Parcel in) {
		this.station =     in.readString();
		this.type =        in.readString();
		this.description = in.readString();
		this.posted =      in.readString();
		this.expires =     in.readString();
		
	}
	
	
	/**
	 * @return the station
	 */
	public String getStation() {
		return this.station;
	}

	/**
	 * @param station
	 *            the station to set
	 */
	public void setStation(String station) {
		this.station = station;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return this.type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the posted
	 */
	public String getPosted() {
		return this.posted;
	}

	/**
	 * @param posted
	 *            the posted to set
	 */
	public void setPosted(String posted) {
		this.posted = posted;
	}

	/**
	 * @return the expires
	 */
	public String getExpires() {
		return this.expires;
	}

	/**
	 * @param expires
	 *            the expires to set
	 */
	public void setExpires(String expires) {
		this.expires = expires;
	}

	/**
	 * Builds HTML lines for display, and type is left out. Example: "Posted: X<br>Station:
	 * Y<br>Desc: Z<br>Expires: W<br>".
	 */
	@Override
	public String toString() {
	
		StringBuilder elevInfo = new StringBuilder();
		elevInfo.append("Posted: " + this.posted + "<br>");
		elevInfo.append("Station: " + this.station + "<br>");
		elevInfo.append("Desc: " + this.description + "<br>");
		elevInfo.append("Expires: " + this.expires + "<br>");

		return elevInfo.toString();
	}

	
    /**
     * Android rebuilds instances from a Parcel through this field, so it must stay public static
     * final and named CREATOR.
     */
    public static final Parcelable.Creator<ElevatorInfo> CREATOR = new Parcelable.Creator<ElevatorInfo>() {  
        public final ElevatorInfo createFromParcel(Parcel in) {  
            return new ElevatorInfo(in);  
        }  
  
        public final ElevatorInfo[] newArray(int size) {  
            return new ElevatorInfo[size];  
        }  
    };  
	
	@Override
	public int describeContents() {
		return 0;
	}



	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeString(this.station);
		dest.writeString(this.type);
		dest.writeString(this.description);
		dest.writeString(this.posted);
		dest.writeString(this.expires);
		
	}

}
