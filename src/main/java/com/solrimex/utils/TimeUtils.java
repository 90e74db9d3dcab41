/*
 * Turns ISO-style timestamp strings into display text. For a server time it gives relative "time
 * ago" labels or calendar dates. For a broadcast's start and end it gives elapsed-time strings or
 * second counts. Labels come from string and plural resources, with separate Korean wording chosen
 * by the default locale's language.
 */
package com.solrimex.utils;

import android.content.Context;

import com.solrimex.R;

import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Period;
import org.joda.time.Seconds;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class TimeUtils {
	
	public static String getDateTimeFromServer(Context ctx, String input) {

		String displayText = "";
		String sFmt = "MMMM dd";
		String sFmt2 = "MMMM dd, yyyy";
		String sFmt3 = "yyyy년 MMMM dd일";
		
		// fmt prints month and day, and fmt2 adds the year; both use the default locale, while
		// fmt3 always prints with the Korean locale.
		DateTimeFormatter fmt = DateTimeFormat.forPattern(sFmt).withLocale(
				Locale.getDefault());// "July 07"
		DateTimeFormatter fmt2 = DateTimeFormat.forPattern(sFmt2).withLocale(
				Locale.getDefault());// July 07, 2014"
		
		DateTimeFormatter fmt3 = DateTimeFormat.forPattern(sFmt3).withLocale(
				Locale.KOREA);// 2014년 7월 07일

		
		DateTime dtFrom = new DateTime(input);
		DateTime dtTo = DateTime.now();

		Period period = new Period(dtFrom, dtTo);

		// Days counts whole 24-hour spans, so zero means less than a day has passed, and the
		// Period's hours, minutes and seconds then hold the full elapsed time.
		int days = Days.daysBetween(dtFrom, dtTo).getDays();
		if (days == 0) {// today...

			int minute = period.getMinutes();
			int hour = period.getHours();

			if (hour == 0) {
				if (minute == 0) {
					int second = period.getSeconds();

					// Under 5 seconds uses just_a_second, and 5 to 53 shows the count; for
					// example, 30 seconds formats seconds_ago with 30. From 54 seconds on, the
					// label rounds up to a minute.
					if (second < 5) {
						displayText = ctx
								.getString(R.string.just_a_second);
					} else if (second >= 5 && second < 54) {
						displayText = String.format(
								ctx.getString(R.string.seconds_ago), second);
					} else if(second >= 54){
						displayText = ctx
								.getString(R.string.a_minute_ago_alt);
					}
				} else {
					// From 54 minutes the label rounds up to an hour. Below that, Korean uses
					// a_minute_ago for 1, minute_ago for 2 and a formatted count from 3; for
					// example, 7 gives minutes_ago with 7.
					if(minute < 54){
						if(Locale.getDefault().getLanguage().equals("ko")){
							if(minute == 1)
								displayText = ctx.getResources().getString(R.string.a_minute_ago);
							else if(minute < 3)
								displayText = ctx.getResources().getString(R.string.minute_ago);
							else
								displayText = String.format(ctx.getResources().getString(R.string.minutes_ago), minute);
						}else{
							displayText = ctx.getResources()
									.getQuantityString(
											R.plurals.minutes_ago,
											minute,
											minute);
						}						
					}else if(minute >= 54){
						displayText = ctx
								.getString(R.string.an_hour_ago_alt);
					}					
				}
			} else {
				if(Locale.getDefault().getLanguage().equals("ko")){
					if(hour == 1)
						displayText = ctx.getResources().getString(R.string.an_hour_ago);
					else
						displayText = String.format(ctx.getResources().getString(R.string.hours_ago), hour);
				}else{
					displayText = ctx.getResources().getQuantityString(
							R.plurals.hours_ago,
							hour,
							hour);
				}				
			}

		} else {

			
			if(Locale.getDefault().getLanguage().equals("ko")){
				
				// Up to 10 days shows a day count. Beyond that the date is printed, with the year
				// only when it differs from the current year, and the Korean same-year form
				// appends the day suffix to the month-day pattern.
				if(days <= 10){
					if(days == 1)
						displayText = ctx.getString(R.string.a_day_ago);
					else
						displayText = String.format(ctx.getString(R.string.days_ago), days);
				}else{ //display date
					int yearFrom = dtFrom.getYearOfEra();
					int yearTo = dtTo.getYearOfEra();
					if (yearFrom != yearTo)
						displayText = fmt3.print(dtFrom);
					else
						displayText = fmt.print(dtFrom)+"일";
				}				
				
			}else{
				if (days <= 10) 
					displayText = ctx.getResources().getQuantityString(
							R.plurals.days_ago,
							days,
							days);
				else {
					int yearFrom = dtFrom.getYearOfEra();
					int yearTo = dtTo.getYearOfEra();
					if (yearFrom != yearTo)
						displayText = fmt2.print(dtFrom);
					else
						displayText = fmt.print(dtFrom);
				}
			}						
		}

		return displayText;
	}
	
	public static String getFormattedBroadcastDuration(String startedAt, String endedAt ){
		
		PeriodFormatter formatter = null;
		
		DateTime dateTimeFrom = new DateTime(startedAt);
		DateTime dateTimeTo = new DateTime(endedAt);
		
		Period period = new Period(dateTimeFrom, dateTimeTo);
		
		// With at least one hour the text is hours:minutes:seconds, otherwise minutes:seconds, and
		// every field is zero-padded to two digits. For example, 1h 5m 3s gives "01:05:03" and 4m
		// 7s gives "04:07".
		if(period.getHours() > 0){
			
			formatter = new PeriodFormatterBuilder()
				.printZeroAlways()
				.minimumPrintedDigits(2)
				.appendHours()
				.appendSeparator(":")
				.appendMinutes()
				.appendSeparator(":")
				.appendSeconds()
				.toFormatter();
			
		}else{
						
			formatter = new PeriodFormatterBuilder()
				.printZeroAlways()
				.minimumPrintedDigits(2)
				.appendMinutes()
				.appendSeparator(":")
				.appendSeconds()
				.toFormatter();
			
		}
		
		return formatter.print(period);
		
	}
	
	//input in ISO format String
	public static int getBroadcastDuration(String startedAt, String endedAt){

		int seconds = 0;
		
		DateTime dateTimeFrom = new DateTime(startedAt);
		DateTime dateTimeTo = new DateTime(endedAt);
		
		// Whole seconds between the two instants, negative when endedAt is earlier than startedAt.
		Seconds second = Seconds.secondsBetween(
				dateTimeFrom, dateTimeTo);
		seconds = second.getSeconds();
		
		return seconds;				
	}
	
	/**
	 * Takes a length in seconds and returns mm:ss with minutes uncapped; for example, 125 gives
	 * "02:05" and 6000 gives "100:00".
	 */
	public static String formatRecordDuration(long duration) {
		int m = (int) (duration / 60);
		int s = (int) (duration % 60);

		String rule_m = "";
		String rule_s = "";

		if (m >= 10) {
			rule_m = m + ":";
		} else {
			rule_m = "0" + m + ":";
		}

		if (s >= 10) {
			rule_s = String.valueOf(s);
		} else {
			rule_s = "0" + s;
		}

		return rule_m + rule_s;
	}
	
}
