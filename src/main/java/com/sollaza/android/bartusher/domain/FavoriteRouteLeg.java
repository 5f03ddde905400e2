/*
 * Holds one leg of a saved route as strings: its order in the trip, the end stations, the train
 * head, the departure and arrival times and dates, and a bike flag. The leg is written to and
 * rebuilt from a Parcel field by field, and it renders itself as an HTML fragment for display. It
 * can be compared with another leg on every field except its order and bike flag.
 */
package com.sollaza.android.bartusher.domain;

import android.os.Parcel;
import android.os.Parcelable;

public class FavoriteRouteLeg implements Parcelable {
	
	/**
	 * The leg's position in its trip, stored as text. toDisplayString treats the trimmed value "1"
	 * as the start of a new trip.
	 */
	private String legOrder;
	
	private String origin;
	private String destination;
	private String trainHead;
	private String originTimeMin;
	private String originTimeDate;
	private String destinTimeMin;
	private String destinTimeDate;
	/**
	 * Text flag read only by toDisplayString, where the trimmed value "1" means bikes are allowed.
	 */
	private String bikeFlag;

	public FavoriteRouteLeg() {
		super();
	}

	

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. A field added to one side
	 * must be added at the same place on the other, or every later field would be read into the
	 * wrong member.
	 */
	protected FavoriteRouteLeg(Parcel in) {
			
			this.legOrder =       in.readString();
			
			this.origin =         in.readString();
			this.destination =    in.readString();
			this.trainHead =      in.readString();
			this.originTimeMin =  in.readString();
			this.originTimeDate = in.readString();
			this.destinTimeMin =  in.readString();
			this.destinTimeDate = in.readString();
			this.bikeFlag =       in.readString();
			
	}
		
		

	/**
	 * @return the legOrder
	 */
	public String getLegOrder() {
		return this.legOrder;
	}



	/**
	 * @param legOrder the legOrder to set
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
	 * @return the bikeFlag
	 */
	public String getBikeFlag() {
		return this.bikeFlag;
	}

	/**
	 * @param bikeFlag the bikeFlag to set
	 */
	public void setBikeFlag(String bikeFlag) {
		this.bikeFlag = bikeFlag;
	}

	
	
	/**
	 * Returns true when origin, destination, train head and both dates and times match by equals;
	 * legOrder and bikeFlag are ignored. Those seven fields must be non-null on this leg because
	 * equals is called on them, while null values on the other leg simply give false.
	 */
	public boolean compareLeg(FavoriteRouteLeg leg) {
		return (this.origin.equals(leg.getOrigin()))
				&& (this.destination.equals(leg.getDestination()))
				&& (this.trainHead.equals(leg.getTrainHead()))
				&& (this.originTimeDate.equals(leg.getOriginTimeDate()))
				&& (this.originTimeMin.equals(leg.getOriginTimeMin()))
				&& (this.destinTimeDate.equals(leg.getDestinTimeDate()))
				&& (this.destinTimeMin.equals(leg.getDestinTimeMin()));
	}
	
	
	/**
	 * Builds an HTML fragment with coloured labels and times. legOrder and bikeFlag must be
	 * non-null because both are trimmed.
	 */
	public String toDisplayString() {
		StringBuilder legDesc = new StringBuilder();
		
		//if this is the first leg, put a break to separate trips
		if (this.legOrder.trim().equals("1")) {
			legDesc.append("<br>");
		}
		
		legDesc.append("<font color=\"#CCFB5D\">Depart: </font>");
		legDesc.append(this.origin);
		legDesc.append(" at <font color=\"#CCFB5D\">");
		legDesc.append(this.originTimeMin);
		legDesc.append("</font><br>Board: <font color=\"#CCFB5D\">");
		legDesc.append(this.trainHead);
		legDesc.append("</font> train<br><font color=\"#CCFB5D\">Arrive: </font>");
		legDesc.append(this.destination);
		legDesc.append(" at <font color=\"#CCFB5D\">");
		legDesc.append(this.destinTimeMin);
		legDesc.append("</font><br>Notes: ");
		// Any other value, such as "0" or an empty string, produces No Bikes.
		if (this.bikeFlag.trim().equals("1")) {
			legDesc.append(" Bikes Allowed<br>");
		} else {
			legDesc.append("No Bikes<br>");
		}
		
		return legDesc.toString();
		
	}



	@Override
	public String toString() {
		return "FavoriteRouteLeg [legOrder=" + legOrder + ", origin=" + origin + ", destination="
				+ destination + ", trainHead=" + trainHead + ", originTimeMin=" + originTimeMin
				+ ", originTimeDate=" + originTimeDate + ", destinTimeMin=" + destinTimeMin
				+ ", destinTimeDate=" + destinTimeDate + "bikeFlag="+bikeFlag+"]";
	}
	
	
    /**
     * Parcelable uses CREATOR to rebuild legs through the Parcel constructor.
     */
    public static final Parcelable.Creator<FavoriteRouteLeg> CREATOR = new Parcelable.Creator<FavoriteRouteLeg>() {  
        public final FavoriteRouteLeg createFromParcel(Parcel in) {  
            return new FavoriteRouteLeg(in);  
        }  
  
        public final FavoriteRouteLeg[] newArray(int size) {  
            return new FavoriteRouteLeg[size];  
        }  
    };

	
	@Override
	public int describeContents() {
		// Nothing special such as a file descriptor is written, so the content flags are 0.
		return 0;
	}



	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// Write order must match the Parcel constructor's read order field for field.
		dest.writeString(this.legOrder);
		dest.writeString(this.origin);
		dest.writeString(this.destination);
		dest.writeString(this.trainHead);
		dest.writeString(this.originTimeMin);
		dest.writeString(this.originTimeDate);
		dest.writeString(this.destinTimeMin);
		dest.writeString(this.destinTimeDate);
		dest.writeString(this.bikeFlag);
		
	}
    

}
