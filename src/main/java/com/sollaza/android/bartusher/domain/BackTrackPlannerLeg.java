package com.sollaza.android.bartusher.domain;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One leg of a planned trip, passed between components as a Parcelable. Every field is a string
 * and stays null until set when the default constructor is used.
 */
public class BackTrackPlannerLeg implements Parcelable {
	
	private String origin;
	private String destination;
	private String originTimeMin;
	private String originTimeDate;
	private String destinTimeMin;
	private String destinTimeDate;
	private String trainHead;

	public BackTrackPlannerLeg() {
		super();
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field
	 * means changing both, or every later field is read into the wrong slot.
	 */
	protected BackTrackPlannerLeg(Parcel in) {

		this.origin =           in.readString();
		this.destination =      in.readString();
		this.originTimeMin =    in.readString();
		this.originTimeDate =   in.readString();
		this.destinTimeMin =    in.readString();
		this.destinTimeDate =   in.readString();
		this.trainHead =        in.readString();
		
	}
	
	

	/**
	 * @return the origin
	 */
	public String getOrigin() {
		return this.origin;
	}

	/**
	 * @param origin the origin to set
	 */
	public void setOrigin(String origin) {
		this.origin = origin;
	}

	/**
	 * @return the destination
	 */
	public String getDestination() {
		return this.destination;
	}

	/**
	 * @param destination the destination to set
	 */
	public void setDestination(String destination) {
		this.destination = destination;
	}
	
	/**
	 * @return the trainHead
	 */
	public String getTrainHead() {
		return this.trainHead;
	}

	/**
	 * @param trainHead the trainHead to set
	 */
	public void setTrainHead(String trainHead) {
		this.trainHead = trainHead;
	}

	/**
	 * @return the originTimeMin
	 */
	public String getOriginTimeMin() {
		return this.originTimeMin;
	}

	/**
	 * @param originTimeMin the originTimeMin to set
	 */
	public void setOriginTimeMin(String originTimeMin) {
		this.originTimeMin = originTimeMin;
	}

	/**
	 * @return the originTimeDate
	 */
	public String getOriginTimeDate() {
		return this.originTimeDate;
	}

	/**
	 * @param originTimeDate the originTimeDate to set
	 */
	public void setOriginTimeDate(String originTimeDate) {
		this.originTimeDate = originTimeDate;
	}

	/**
	 * @return the destinTimeMin
	 */
	public String getDestinTimeMin() {
		return this.destinTimeMin;
	}

	/**
	 * @param destinTimeMin the destinTimeMin to set
	 */
	public void setDestinTimeMin(String destinTimeMin) {
		this.destinTimeMin = destinTimeMin;
	}

	/**
	 * @return the destinTimeDate
	 */
	public String getDestinTimeDate() {
		return this.destinTimeDate;
	}

	/**
	 * @param destinTimeDate the destinTimeDate to set
	 */
	public void setDestinTimeDate(String destinTimeDate) {
		this.destinTimeDate = destinTimeDate;
	}

	/**
	 * Returns an HTML fragment. A null destination prints as the text "null".
	 */
	public String getArriveLabel() {
		return "<font color=\"#CCFB5D\"><br><center>Reach " + this.destination + " at </center></font>";
	}

	public String getDepartLabel() {
		return "<font color=\"#CCFB5D\"><br><center>Leave " + this.origin + " at </center></font>";
	}
	
	/**
	 * lastOriginDate must not be null. With "Sat" and an originTimeMin of "8:05 AM" the result is
	 * "Sat, 8:05 AM". An empty string gives the time alone.
	 */
	public String getDepartDisplayTime(String lastOriginDate) {
		//if a date is given, show it before the time
		if (lastOriginDate.length() > 0) {
			return lastOriginDate + ", " + this.originTimeMin;
		} else {
			return this.originTimeMin;
		}
	}
	
	/**
	 * Same rule as getDepartDisplayTime, but built from destinTimeMin.
	 */
	public String getArriveDisplayTime(String lastOriginDate) {
		//if a date is given, show it before the time
		if (lastOriginDate.length() > 0) {
			return lastOriginDate + ", " + this.destinTimeMin;
		} else {
			return this.destinTimeMin;
		}
	}

	@Override
	public String toString() {
		return "BackTrackPlannerLeg [origin=" + origin + ", destination="
				+ destination + ", originTimeMin=" + originTimeMin
				+ ", originTimeDate=" + originTimeDate + ", destinTimeMin="
				+ destinTimeMin + ", destinTimeDate=" + destinTimeDate
				+ ", trainHead=" + trainHead + "]";
	}

	
	public static final Parcelable.Creator<BackTrackPlannerLeg> CREATOR = new Parcelable.Creator<BackTrackPlannerLeg>() {  
        public final BackTrackPlannerLeg createFromParcel(Parcel in) {  
            return new BackTrackPlannerLeg(in);  
        }  
  
        public final BackTrackPlannerLeg[] newArray(int size) {  
            return new BackTrackPlannerLeg[size];  
        }  
    };

    
	@Override
	public int describeContents() {
		return 0;
	}



	/**
	 * The write order must match the Parcel constructor field for field.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		
		dest.writeString(this.origin);
		dest.writeString(this.destination);
		dest.writeString(this.originTimeMin);
		dest.writeString(this.originTimeDate);
		dest.writeString(this.destinTimeMin);
		dest.writeString(this.destinTimeDate);
		dest.writeString(this.trainHead);
		
	}
    
    

}
