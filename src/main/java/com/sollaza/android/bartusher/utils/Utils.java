package com.sollaza.android.bartusher.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;

public class Utils {

	/**
	 * Adds minutes to a time such as "09:45 AM"
	 * 
	 * @param inputTime
	 *            the time to increment
	 * @param numMinutes
	 *            the number of minutes to add
	 * @return String
	 */
	public static String incrementTime(String inputTime, int numMinutes) {
		// The class "[:|\\s]" also splits on "|". For example, "09:45 AM" gives "09", "45", "AM".
		// Without the space before AM/PM there is no third token, and tokens[2] throws.
		String[] tokens = inputTime.split("[:|\\s]"); // Split on : and
		// whitespace
		int newMinute = Integer.parseInt(tokens[1]) + numMinutes;
		int newHour = Integer.parseInt(tokens[0]);

		// Carries at most one hour and never borrows. numMinutes must be non-negative and keep the
		// minute sum under 120. For example, "11:50 AM" plus 15 gives "12:05 PM", and "12:50 PM"
		// plus 15 gives "01:05 PM".
		if (newMinute >= 60) {
			newMinute = newMinute - 60;
			newHour++;

			if (newHour == 12) {
				if (tokens[2].equals("AM")) {
					tokens[2] = "PM";
				} else {
					tokens[2] = "AM";
				}
			} else if (newHour == 13) {
				newHour = 1;
			}
		}

		return String.format(Locale.US, "%02d", newHour) + ":" + String.format(Locale.US, "%02d", newMinute) + " " + tokens[2];
	}

	/**
	 * @param cal
	 *            the calendar to read
	 * @return the time as hh:mm AM/PM
	 */
	public static String getCalendarTime(Calendar cal) {

		// HOUR runs from 0 to 11, so twelve o'clock (0) is written as 12: 12:30 PM formats as "12:30 PM".
		int hour = cal.get(Calendar.HOUR); // 12 hour clock
		if (hour == 0) {
			hour = 12;
		}

		String newAmPm = "";
		if (cal.get(Calendar.AM_PM) == 0) {
			newAmPm = "AM";
		} else {
			newAmPm = "PM";
		}

		int minute = cal.get(Calendar.MINUTE);

		return String.format(Locale.US, "%02d", hour) + ":" + String.format(Locale.US, "%02d", minute) + " " + newAmPm;
	}

	public static String getCalendarDate(Calendar cal) {
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1; // month starts at 0
		int day = cal.get(Calendar.DAY_OF_MONTH);
		return String.format(Locale.US, "%02d", month) + "/" + String.format(Locale.US, "%02d", day) + "/"
				+ String.format(Locale.US, "%04d", year);
	}

	/**
	 * Builds a calendar from the given date and time and adds the given minutes
	 * 
	 * @param inputDate
	 *            date as M/d/yyyy
	 * @param inputTime
	 *            time as hh:mmAM or hh:mmPM
	 * @param numMinutes
	 *            the number of minutes to add
	 * @return Calendar
	 */
	public static Calendar adjustTime(String inputDate, String inputTime, int numMinutes) {
		// The date is month/day/year, as updateDate builds it.
		String[] dateTokens = inputDate.split("/"); // Split on /
		// Expects no space before AM/PM, as updateTime builds it. For example, "01:30PM" becomes
		// "01:30 PM" and splits into "01", "30", "PM". An input that already has the space gives
		// an empty third token and is read as AM.
		String[] timeTokens = inputTime.replaceFirst("([AP]M)", " $1").split("[:|\\s]"); // Split on : and whitespace

		// set() below leaves seconds and milliseconds at the current time's values.
		Calendar cal = Calendar.getInstance();

		// 24 Clock
		int hour = Integer.parseInt(timeTokens[0]);

		// 12 PM stays 12, 12 AM becomes 0, and "01:30PM" becomes 13.
		if (timeTokens[2].equals("PM")) {
			if (hour != 12) {
				hour = hour + 12;
			}
		} else if (hour == 12) {
			hour = 0;
		}

		// Month starts at 0
		cal.set(Integer.parseInt(dateTokens[2]), Integer.parseInt(dateTokens[0]) - 1, Integer.parseInt(dateTokens[1]), hour,
				Integer.parseInt(timeTokens[1]));

		// Add the given number of minutes
		cal.add(Calendar.MINUTE, numMinutes);
		return cal;
	}

	public static String updateDate(int year, int monthOfYear, int dayOfMonth) {

		// monthOfYear is 0-based and nothing is zero-padded, so (y, 0, 5) gives "1/5/y".
		return new StringBuilder().append(monthOfYear + 1).append("/").append(dayOfMonth)

		.append("/").append(year).toString();
	}

	public static String updateTime(int hourOfDay, int minuteOfHour) {

		// Output has no space before AM/PM. For example, (0, 5) gives "12:05AM", (12, 0) gives
		// "12:00PM", and (13, 30) gives "01:30PM".
		String aMpM = "AM";

		// Convert 24 hour to 12 hour clock
		if (hourOfDay >= 12) {
			aMpM = "PM";
			hourOfDay -= 12;
		}
		if (hourOfDay == 0) {
			hourOfDay = 12;
		}

		return new StringBuilder().append(pad(hourOfDay)).append(":").append(pad(minuteOfHour)).append(aMpM).toString();
	}

	private static String pad(int c) {
		// Values under 10 get one leading zero, so 5 becomes "05".
		if (c >= 10)
			return String.valueOf(c);
		else
			return "0" + String.valueOf(c);
	}

	public static Intent sendMail(String emailId, String subject, String msg) {
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { emailId });
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.setType("text/html");

		// Replace the highlight color with blue
		emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(msg.replaceAll("(?:CCFB5D)", "0000FF")));
		return emailIntent;
	}

	public static void showToast(Context ctx, String message) {

		// Same colours as showToastBlue, but with the short duration.
		Utils.showToast(ctx, message, Toast.LENGTH_SHORT, Color.rgb(0, 0, 255), Color.WHITE);
	}

	public static void showToastBlue(Context ctx, String message) {

		Utils.showToast(ctx, message, Toast.LENGTH_LONG, Color.rgb(0, 0, 255), Color.WHITE);
	}

	public static void showToastGold(Context ctx, String message) {

		Utils.showToast(ctx, message, Toast.LENGTH_LONG, Color.rgb(255, 223, 0), Color.BLACK);
	}

	private static void showToast(Context ctx, String message, int length, int bkgroundColor, int textColor) {

		Toast toast = Toast.makeText(ctx, message, length);

		View toastView = toast.getView();

		toastView.setBackgroundColor(bkgroundColor);

		TextView text = (TextView) toastView.findViewById(android.R.id.message);

		text.setTextColor(textColor);
		text.setTextSize(16);
		text.setTypeface(Typeface.DEFAULT_BOLD);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static String padFare(String fare) {

		// Throws NumberFormatException on non-numeric text. For example, "3.5" gives "3.50" and
		// "2" gives "2.00".
		Float f = Float.parseFloat(fare);

		return String.format(Locale.US, "%.02f", f);
	}

	/**
	 * For example, "135" gives "2 hr 15 min", and "60" gives "1 hr " with a trailing space. "0" or
	 * a negative value gives an empty string.
	 */
	public static String convertMinToHours(String minutes) {
		int min = Integer.parseInt(minutes);
		int hrs = 0;

		StringBuilder sb = new StringBuilder();

		while (min >= 60) {
			min -= 60;
			hrs++;
		}
		if (hrs > 0) {
			sb.append(hrs + " hr ");
		}
		if (min > 0) {
			sb.append(min + " min");
		}

		return sb.toString();
	}

}
