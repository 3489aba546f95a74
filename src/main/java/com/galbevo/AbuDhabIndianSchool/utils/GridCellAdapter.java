/*
 * Feeds a 49-cell month grid: seven weekday headers, then the month laid out Sunday-first after
 * greyed days of the previous month, then padding cells labeled "null". The constructor does all
 * the work once: printMonth writes each cell as a day-STATE-Month-year label and calls
 * fillEventData. fillEventData fills four lists, index-aligned with the labels, with the notice
 * id, position and two colors of every cell whose day matches an event. getView renders from those
 * lists and enables only cells with an event; a click reads the id back from the button tag and
 * shows that notice in a dialog.
 */
package com.galbevo.AbuDhabIndianSchool.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbevo.AbuDhabIndianSchool.Database.NoticeboardDatabase;
import com.galbevo.AbuDhabIndianSchool.R;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.regex.Pattern;

public class GridCellAdapter extends BaseAdapter implements View.OnClickListener {

	// Variable class
	private final String[] dayNames = { "Sun", "Mon", "Tue", "Wed", "Thu",
			"Fri", "Sat" };
	/**
	 * Indexed by zero-based month, so printMonth subtracts one from the caller's 1-based month
	 * first. An index outside 0 to 11 throws ArrayIndexOutOfBoundsException.
	 */
	private final String[] monthNames = { "January", "February", "March",
			"April", "May", "June", "July", "August", "September", "October",
			"November", "December" };
	/**
	 * February is stored as 28; printMonth adds the leap day for the displayed month.
	 */
	private final int[] daysPerMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30,
			31, 30, 31 };
	private final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"dd-MMM-yyyy");

	// for background colors
	private int[] calendarColors;
	/**
	 * Both color arrays are loaded from resources in the constructor. fillEventData picks entry k
	 * mod length for event k, so both must be non-empty whenever there are events, or the modulo
	 * throws ArithmeticException.
	 */
	private int[] calendarColorsDark;

	/**
	 * Reassigned on every getView call, so this and the other view fields below point at the most
	 * recently bound cell, not at any particular day.
	 */
	private Button dayButton;
	/**
	 * Keyed by a label's day-number text, such as "14", with an Integer count, as getView reads
	 * it.
	 */
	private final HashMap eventsByDay;

	/**
	 * First day of the displayed month, set by printMonth. Its DAY_OF_WEEK decides how many
	 * leading grey cells come before day 1.
	 */
	private GregorianCalendar calendar;
	private int dayOfWeek;
	/**
	 * month is 1-based as passed in. monthLength is the displayed month's day count after the
	 * leap-day adjustment.
	 */
	private int month, year, monthLength;
	private final Context context;
	/**
	 * Today's day of month, read once in the constructor.
	 */
	private int currentDay;

	/**
	 * Holds exactly 49 entries once the constructor returns: 7 weekday names, the day cells, then
	 * "null" padding.
	 */
	private ArrayList<String> dayLabels;
	/**
	 * For each cell, holds the cell's own position as text if an event landed on it, otherwise
	 * "0". getView uses this to decide which cells are clickable.
	 */
	private ArrayList<String> eventPositions;
	/**
	 * The notice id per cell taken from the event text, or "0" where there is no event. It is
	 * copied into the button tag.
	 */
	private ArrayList<String> eventIds;
	/**
	 * Per-cell colors from calendarColors and calendarColorsDark, or 0 where there is no event.
	 * getView draws the light one behind the event title.
	 */
	private ArrayList<Integer> lightColors;
	private ArrayList<Integer> darkColors;

	TextView dayTextView;
	private TextView eventCountText;
	private RelativeLayout dayLayout;
	private RelativeLayout backgroundLayout;

	NiftyDialogBuilder dialog;
	private Effectstype animation;
	private int selectedPosition;
	private TextView eventTitleText;

	/**
	 * public ArrayList that stores all of the events
	 */
	public ArrayList<String> events = new ArrayList<String>();

	// Event shown in the dialog
	private NoticeboardDatabase.DataHolderNoticeBoard currentEvent;

	// Event holders keyed by mapKey
	private ArrayList<HashMap<String, Object>> eventHolders = new ArrayList<HashMap<String, Object>>();

	int nextMonthDays = 0;

	/**
	 * Key under which each map in eventHolders stores its DataHolderNoticeBoard. showEventDialog
	 * casts the value, so any other type stored there throws ClassCastException.
	 */
	String mapKey = "HasMapValue";

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param textViewResourceId
	 * @param month
	 * @param year
	 * @param eventHolders
	 * @param events
	 */
	public GridCellAdapter(Context context, int textViewResourceId, int month,
			int year, ArrayList<HashMap<String, Object>> eventHolders,
			ArrayList<String> events) {
		super();

		// The lists, events and color arrays are all set before printMonth runs, because
		// printMonth and fillEventData append to the lists and read events and both color arrays.
		this.context = context;
		this.dayLabels = new ArrayList<String>();
		this.eventPositions = new ArrayList<String>();
		this.eventIds = new ArrayList<String>();
		this.lightColors = new ArrayList<Integer>();
		this.darkColors = new ArrayList<Integer>();
		this.month = month;
		this.year = year;
		this.events = events;
		this.eventHolders = eventHolders;
		calendarColors = this.context.getResources().getIntArray(
				R.array.calendar_colors);
		calendarColorsDark = this.context.getResources().getIntArray(
				R.array.calendar_colorsDark);

		// Print Month
		Log.d("GridCellAdapter", "==> Passed in Date FOR Month: " + month
				+ " Year: " + year);
		// A local Calendar for the current date, separate from the calendar field that printMonth
		// sets to the displayed month.
		Calendar calendar = Calendar.getInstance();
		// Today's day of month; printMonth tags the cell with this day number BLUE in today's month.
		setCurrentDay(calendar.get(Calendar.DAY_OF_MONTH));
		setDayOfWeek(calendar.get(Calendar.DAY_OF_WEEK));
		Log.d("GridCellAdapter", "New Calendar:= " + calendar.getTime().toString());
		Log.d("GridCellAdapter", "CurrentDayOfWeek :" + getDayOfWeek());
		Log.d("GridCellAdapter", "CurrentDayOfMonth :" + getCurrentDay());

		printMonth(month, year);

		// Find Number of Events
		eventsByDay = createEventMap(year, month);
	}

	/**
	 * Creates the map of day to event count, which is left empty
	 */
	private HashMap createEventMap(int year, int month) {
		HashMap<String, Integer> temp = new HashMap<String, Integer>();
		return temp;
	}

	/**
	 * Print Month
	 * 
	 * @param mm
	 * @param yy
	 */
	private void printMonth(int mm, int yy) {
		Log.d("GridCellAdapter", "==> printMonth: mm: " + mm + " yy: " + yy);
		int trailingSpaces = 0;
		int prevMonthDays = 0;

		// Converts the caller's 1-based month to the 0-based index used by the arrays and
		// GregorianCalendar; for example, mm 3 (March) gives 2.
		int currentMonth = mm - 1;
		String currentMonthName = getMonthName(currentMonth);

		// Days in Current Month
		monthLength = getDaysInMonth(currentMonth);
		Log.d("GridCellAdapter", "Current Month:  " + currentMonthName
				+ " having " + monthLength + " days.");

		// Print all week names
		dayLabels.add("Sun");
		dayLabels.add("Mon");
		dayLabels.add("Tue");
		dayLabels.add("Wed");
		dayLabels.add("Thu");
		dayLabels.add("Fri");
		dayLabels.add("Sat");

		// Day 1 of the displayed month; only its weekday and year are read below.
		calendar = new GregorianCalendar(yy, currentMonth, 1);
		Log.d("GridCellAdapter", "Gregorian Calendar:= " + calendar.getTime()
				.toString());

		int prevMonth = 0;
		int nextMonth = 0;
		int prevYear = 0;
		int nextYear = 0;

		// Neighbor months wrap across the year: December's next month is January of yy + 1, and
		// January's previous month is December of yy - 1. prevMonth, prevYear and prevMonthDays
		// build the leading cells.
		if (currentMonth == 11) {
			// Case December
			prevMonth = currentMonth - 1;
			prevMonthDays = getDaysInMonth(prevMonth);
			prevYear = yy;
			nextMonth = 0;
			nextYear = yy + 1;
			Log.d("GridCellAdapter", "*->PrevYear: " + prevYear
					+ " PrevMonth:" + prevMonth + " NextMonth: "
					+ nextMonth + " NextYear: " + nextYear);
		} else if (currentMonth == 0) {
			// Case January
			prevMonth = 11;
			prevYear = yy - 1;
			prevMonthDays = getDaysInMonth(prevMonth);
			nextMonth = 1;
			nextYear = yy;
			Log.d("GridCellAdapter", "**--> PrevYear: " + prevYear
					+ " PrevMonth:" + prevMonth + " NextMonth: "
					+ nextMonth + " NextYear: " + nextYear);
		} else {
			// /Other month
			prevMonth = currentMonth - 1;
			nextMonth = currentMonth + 1;
			prevYear = yy;
			nextYear = yy;
			prevMonthDays = getDaysInMonth(prevMonth);
			Log.d("GridCellAdapter", "***---> PrevYear: " + yy
					+ " PrevMonth:" + prevMonth + " NextMonth: " + nextMonth
					+ " NextYear: " + yy);
		}

		// Subtract one from Calendar.SUNDAY to make it 0 (Sunday) based,
		// Sunday being the first day of the week.
		int currentWeekDay = calendar.get(Calendar.DAY_OF_WEEK) - 1;

		Log.d("GridCellAdapter", "Week Day:" + currentWeekDay + " is "
				+ getWeekDayName(currentWeekDay));
		// The number of leading cells equals the weekday index of day 1. A month starting on
		// Wednesday (DAY_OF_WEEK 4) gets 3 leading cells, and after a 30-day month they read 28,
		// 29 and 30 from (30 - 3) + i + 1.
		trailingSpaces = currentWeekDay;

		Log.d("GridCellAdapter", "No. Trailing space to Add: "
				+ trailingSpaces);
		Log.d("GridCellAdapter", "No. of Days in Previous Month: "
				+ prevMonthDays);

		// February has one more day in a leap year
		if (calendar.isLeapYear(calendar.get(Calendar.YEAR))) {
			// mm is still 1-based here, so 2 means February; a leap-year February therefore gets
			// 29 cells.
			if (mm == 2) {
				++monthLength;
			}
		}

		// Days of the previous month
		for (int i = 0; i < trailingSpaces; i++) {
			Log.d("GridCellAdapter", "PREV MONTH:= " + prevMonth + " => "
					+ getMonthName(prevMonth) + " "
					+ String.valueOf((prevMonthDays - trailingSpaces) + 1 + i));
			dayLabels.add(String.valueOf((prevMonthDays - trailingSpaces) + i + 1)
					+ "-GREY-" + getMonthName(prevMonth) + "-" + prevYear);
		}

		// Current Month Days
		selectedPosition = 0;
		for (int i = 1; i <= monthLength; i++) {
			Log.d(currentMonthName, String.valueOf(i) + " "
					+ getMonthName(currentMonth) + " " + yy);
			// Only the day matching today's day of month from the constructor, in today's month and
			// year, gets BLUE; the others get WHITE.
			if (i == getCurrentDay() && currentMonth == Calendar.getInstance().get(Calendar.MONTH)
					&& yy == Calendar.getInstance().get(Calendar.YEAR)) {
				dayLabels.add(String.valueOf(i) + "-BLUE-"
						+ getMonthName(currentMonth) + "-" + yy);
			} else {
				dayLabels.add(String.valueOf(i) + "-WHITE-"
						+ getMonthName(currentMonth) + "-" + yy);
			}
		}

		// Days of the next month
		selectedPosition = 0;
		for (int i = 7; i < (dayLabels.size() % 7); i++) {
			Log.d("GridCellAdapter", "NEXT MONTH:= "
					+ getMonthName(nextMonth));
			dayLabels.add(String.valueOf(i + 1) + "-GREY" + "-"
					+ getMonthName(nextMonth) + "-" + nextYear);
			++nextMonthDays;
		}

		/*
		 * Call the fillEventData method 
		 */
		fillEventData();
	}

	/**
	 * NAME OF THE MONTH
	 * 
	 * @param month
	 * @return
	 */
	private String getMonthName(int month) {
		// An index outside 0 to 11 throws ArrayIndexOutOfBoundsException.
		return monthNames[month];
	}

	/**
	 * NAME OF THE WEEK
	 * 
	 * @param weekDay
	 * @return
	 */
	private String getWeekDayName(int weekDay) {
		return dayNames[weekDay];
	}

	/**
	 * NUMBER OF DAYS IN THE GIVEN MONTH
	 * 
	 * @param month
	 * @return
	 */
	private int getDaysInMonth(int month) {
		return daysPerMonth[month];
	}

	/**
	 * SET CURRENT DAY
	 * 
	 * @param currentDay
	 */
	private void setCurrentDay(int currentDay) {
		this.currentDay = currentDay;
	}

	/**
	 * GET DAY LABEL
	 * 
	 * @param num
	 * @return
	 */
	public String getDayLabel(int num) {
		// Positions 0 to 6 return weekday names and padding positions return "null". Any position
		// past 48 throws.
		return dayLabels.get(num);
	}

	// Filling data to the events ids , position, color according to the selected day
	public void fillEventData() {

		// One placeholder per label keeps eventIds, eventPositions, lightColors and darkColors
		// index-aligned with dayLabels.
		for (int i = 0; i < dayLabels.size(); i++) {
			eventIds.add("0");
			eventPositions.add("0");
			lightColors.add(0);
			darkColors.add(0);
		}

		// Pads the grid to 49 cells: 7 headers plus six weeks. The longest layout is 7 + 6 + 31 =
		// 44 and the shortest is 7 + 0 + 28 = 35, so between 5 and 14 "null" cells are always
		// added.
		if ((49 - dayLabels.size()) != 0) {
			int nonAdded = 49 - dayLabels.size();
			for (int j = 0; j < nonAdded; j++) {
				dayLabels.add("null");
				eventIds.add("0");
				eventPositions.add("0");
				lightColors.add(0);
				darkColors.add(0);
			}
		}
		Log.e("size-------------", eventIds.size() + "--" + eventPositions.size() + "--" + lightColors.size() + "--" + darkColors.size() + "---last--" + events.size());
		// Each event must carry its day number as the third '-' field of the text before the first
		// '_', and its notice id as the second ',' field. Event k takes color k, and the colors repeat
		// when there are more events than entries in the color arrays.
		for (int k = 0; k < events.size(); k++) {
			// Starts at 7 to skip the weekday headers. Because only the day number is compared, a
			// leading grey cell with the same number is also written, and getView then disables
			// that cell.
			for (int l = 7; l < dayLabels.size(); l++) {
				if (!dayLabels.get(l).equalsIgnoreCase("null")) {
					// Both sides must parse as integers, or the constructor throws
					// NumberFormatException. For example, a label starting "14-" matches every
					// event whose day field is 14.
					if ((Integer.parseInt(dayLabels.get(l).split("-")[0].toString())) == (Integer.parseInt(events.get(k).split("_")[0].split("-")[2]))) {
						// set(index, value) replaces the cell's placeholder, so the four lists stay
						// index-aligned with dayLabels.
						eventIds.set(l, events.get(k).split(",")[1]);
						eventPositions.set(l, Integer.toString(l));
						// With 5 colors, event k = 6 takes index 1. When two events fall on one
						// day, the later event in the list leaves its id and colors in the cell.
						lightColors.set(l, calendarColors[k % calendarColors.length]);
						darkColors.set(l, calendarColorsDark[k % calendarColorsDark.length]);
					}
				}
			}
		}

	}// ---End method //

	// Show dialog to the selected date
	public void showEventDialog(final int event, int lastPosition) {
		dialog = NiftyDialogBuilder.getInstance(context);
		animation = Effectstype.RotateBottom;

		// A linear search by id text, so event 12 matches a holder whose getId is "12". If no
		// holder matches, currentEvent is left as the last holder scanned. If eventHolders is
		// empty, currentEvent keeps whatever was shown before, which is null on the first call.
		for (int i = 0; i < eventHolders.size(); i++) {
			HashMap<String, Object> map = (HashMap<String, Object>) eventHolders
					.get(i);
			currentEvent = (NoticeboardDatabase.DataHolderNoticeBoard) map.get(mapKey);
			if (currentEvent.getId().equalsIgnoreCase(Integer.toString(event))) {
				break;
			}
		}
		View view = dialog.getLayoutInflater().inflate(
				R.layout.custom_dialog_dialagenda, null);
		((TextView) view.findViewById(R.id.event_title)).setText(currentEvent
				.getTitle());
		((TextView) view.findViewById(R.id.eveny_detail))
				.setText(currentEvent.getNotice());

		((ImageView) view.findViewById(R.id.close_event))
				.setOnTouchListener(new View.OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						dialog.dismiss();
						return false;
					}
				});

		// Touches outside the dialog do not close it, and the close icon's touch listener
		// dismisses it. The RotateBottom effect runs for 700 ms.
		dialog.isCancelableOnTouchOutside(false).withDuration(700).withEffect(animation)
				.setCustomView(view, context).show();
	}

	public int getCurrentDay() {
		return currentDay;
	}

	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public int getDayOfWeek() {
		return this.dayOfWeek;
	}

	@Override
	public int getCount() {
		// Always 49 after construction, so the grid shows seven rows of seven.
		return dayLabels.size();
	}

	@Override
	public Object getItem(int position) {
		return getDayLabel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	// Calendar Cells
	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {

		// Day Cell
		if (convertView == null) {
			LayoutInflater vi = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = vi.inflate(R.layout.calendar_day_gridcell, parent, false);
		}

		// Get data
		dayButton = (Button) convertView.findViewById(R.id.calendar_day_gridcellText);
		// Attach a callback
		dayButton.setOnClickListener(this);

		// These lookups run on every call, including for recycled views. Each branch below resets
		// the visibilities it relies on, because a reused convertView keeps the state of the
		// position it last showed.
		dayLayout = (RelativeLayout) convertView.findViewById(R.id.calendar_day_gridcell);
		dayTextView = (TextView) convertView.findViewById(R.id.calendar_day_gridcellDays);
		dayTextView.setEnabled(false);
		dayTextView.setTextColor(Color.BLACK);
		eventCountText = (TextView) convertView.findViewById(R.id.num_events_per_day);
		eventTitleText = (TextView) convertView.findViewById(R.id.eventtitle);
		backgroundLayout = (RelativeLayout) convertView.findViewById(R.id.backgroundchange);

		// Day labels look like 1-WHITE-January-2012
		// The first 7 positions hold the week day names
		if (position < 7) {
			dayTextView.setText(dayLabels.get(position));
			dayTextView.setVisibility(View.VISIBLE);
			dayButton.setVisibility(View.INVISIBLE);
			eventCountText.setVisibility(View.INVISIBLE);
			eventTitleText.setVisibility(View.INVISIBLE);

			// Remove the empty boxes in the grid
		} else if (dayLabels.get(position).equalsIgnoreCase("null")) {

			dayButton.setVisibility(View.INVISIBLE);
			dayTextView.setVisibility(View.INVISIBLE);
			dayButton.setVisibility(View.INVISIBLE);
			eventCountText.setVisibility(View.INVISIBLE);
			eventTitleText.setVisibility(View.INVISIBLE);

		} else if (position > 6 && !dayLabels.get(position).equalsIgnoreCase("null")) {
			dayTextView.setVisibility(View.INVISIBLE);
			dayButton.setVisibility(View.VISIBLE);
			eventCountText.setVisibility(View.VISIBLE);
			eventTitleText.setVisibility(View.VISIBLE);

			// Clears any background the cell had, because the event color is drawn on
			// eventTitleText instead.
			dayLayout.setBackgroundColor(Color.TRANSPARENT);
			// Set the Day GridCell
			Log.d("GridCellAdapter", "Current Day: " + getCurrentDay());
			String[] separatedTime = dayLabels.get(position).split("-");
			// Day, month name and year of the label
			String gridcellTime = separatedTime[0];
			String gridMonth = separatedTime[2];
			String gridYear = separatedTime[3];

			// Defaults to 0, which is fully transparent, and is replaced by the cell's light
			// color. Cells without an event also hold 0.
			int colors = 0;
			if (eventPositions != null && eventPositions.size() != 0) {
				colors = lightColors.get(position);
			}

			if (!eventsByDay.isEmpty() && eventsByDay != null) {
				if (eventsByDay.containsKey(gridcellTime)) {
					eventCountText = (TextView) convertView.findViewById(R.id.num_events_per_day);
					Integer numEvents = (Integer) eventsByDay.get(gridcellTime);
					eventCountText.setText(numEvents.toString());
				}
			}

			dayButton.setText(gridcellTime);
			// Tag fields are day|month|year|id|position. onClick passes field 3 to
			// showEventDialog as the id to match and parses field 4 as the position, so both must
			// stay integers.
			dayButton.setTag(gridcellTime + "|" + gridMonth + "|" + gridYear
					+ "|" + eventIds.get(position) + "|"
					+ eventPositions.get(position));
			Log.d("GridCellAdapter", "Setting GridCell " + gridcellTime + "|"
					+ gridMonth + "|" + gridYear);

			if (eventPositions != null && eventPositions.size() != 0) {
				eventTitleText.setBackgroundColor(colors);
				// An alpha of 95 out of 255 leaves the color about 37% opaque.
				eventTitleText.getBackground().setAlpha(95);
			}

			// Leading previous-month cells keep their slot but show no text and cannot be clicked,
			// even if fillEventData gave them an event color.
			if (separatedTime[1].equals("GREY")) {
				dayButton.setTextColor(Color.TRANSPARENT);
				eventTitleText.setVisibility(View.INVISIBLE);
				dayButton.setEnabled(false);
			}
			// Current-month days other than today get black text and are clickable only when they
			// have an event.
			if (separatedTime[1].equals("WHITE")) {

				if (eventPositions != null) {
					if (eventPositions.size() != 0) {
						// Seeded entries are "0" and this branch only sees positions from 7 up, so
						// only positions written by fillEventData match. The lists hold 49 entries,
						// one per cell, so the cell's own entry exists for every position.
						if ((position == Integer.parseInt(eventPositions.get(0)))
								|| (position == Integer.parseInt(eventPositions.get(1)))
								|| (position == Integer.parseInt(eventPositions.get(2)))
								|| (position == Integer.parseInt(eventPositions.get(3)))
								|| (position == Integer.parseInt(eventPositions.get(4)))
								|| (position == Integer.parseInt(eventPositions.get(5)))
								|| (position == Integer.parseInt(eventPositions.get(6)))
								|| (position == Integer.parseInt(eventPositions.get(7)))
								|| (position == Integer.parseInt(eventPositions.get(8)))
								|| (position == Integer.parseInt(eventPositions.get(9)))
								|| (position == Integer.parseInt(eventPositions.get(10)))
								|| (position == Integer.parseInt(eventPositions.get(11)))
								|| (position == Integer.parseInt(eventPositions.get(12)))
								|| (position == Integer.parseInt(eventPositions.get(13)))
								|| (position == Integer.parseInt(eventPositions.get(14)))
								|| (position == Integer.parseInt(eventPositions.get(15)))
								|| (position == Integer.parseInt(eventPositions.get(16)))
								|| (position == Integer.parseInt(eventPositions.get(17)))
								|| (position == Integer.parseInt(eventPositions.get(18)))
								|| (position == Integer.parseInt(eventPositions.get(19)))
								|| (position == Integer.parseInt(eventPositions.get(20)))
								|| (position == Integer.parseInt(eventPositions.get(21)))
								|| (position == Integer.parseInt(eventPositions.get(22)))
								|| (position == Integer.parseInt(eventPositions.get(23)))
								|| (position == Integer.parseInt(eventPositions.get(24)))
								|| (position == Integer.parseInt(eventPositions.get(25)))
								|| (position == Integer.parseInt(eventPositions.get(26)))
								|| (position == Integer.parseInt(eventPositions.get(27)))
								|| (position == Integer.parseInt(eventPositions.get(28)))
								|| (position == Integer.parseInt(eventPositions.get(29)))
								|| (position == Integer.parseInt(eventPositions.get(30)))
								|| (position == Integer.parseInt(eventPositions.get(31)))
								|| (position == Integer.parseInt(eventPositions.get(32)))
								|| (position == Integer.parseInt(eventPositions.get(33)))
								|| (position == Integer.parseInt(eventPositions.get(34)))
								|| (position == Integer.parseInt(eventPositions.get(position)))) {
							
							dayButton.setTextColor(Color.BLACK);
							eventTitleText.setVisibility(View.VISIBLE);
							dayButton.setEnabled(true);

						} else {
							dayButton.setTextColor(Color.BLACK);
							eventTitleText.setVisibility(View.INVISIBLE);
							dayButton.setEnabled(false);
						}
					}
				} else {

					dayButton.setTextColor(Color.BLACK);
					eventTitleText.setVisibility(View.INVISIBLE);
					dayButton.setEnabled(false);
				}
			}
			// Today's cell keeps the today_day color and bold italic whether or not it has an
			// event. Only the title's visibility and whether the cell is clickable depend on the
			// event.
			if (separatedTime[1].equals("BLUE") && eventPositions != null) {
				if (eventPositions.size() != 0) {
					if ((position == Integer.parseInt(eventPositions.get(0)))
							|| (position == Integer.parseInt(eventPositions.get(1)))
							|| (position == Integer.parseInt(eventPositions.get(2)))
							|| (position == Integer.parseInt(eventPositions.get(3)))
							|| (position == Integer.parseInt(eventPositions.get(4)))
							|| (position == Integer.parseInt(eventPositions.get(5)))
							|| (position == Integer.parseInt(eventPositions.get(6)))
							|| (position == Integer.parseInt(eventPositions.get(7)))
							|| (position == Integer.parseInt(eventPositions.get(8)))
							|| (position == Integer.parseInt(eventPositions.get(9)))
							|| (position == Integer.parseInt(eventPositions.get(10)))
							|| (position == Integer.parseInt(eventPositions.get(11)))
							|| (position == Integer.parseInt(eventPositions.get(12)))
							|| (position == Integer.parseInt(eventPositions.get(13)))
							|| (position == Integer.parseInt(eventPositions.get(14)))
							|| (position == Integer.parseInt(eventPositions.get(15)))
							|| (position == Integer.parseInt(eventPositions.get(16)))
							|| (position == Integer.parseInt(eventPositions.get(17)))
							|| (position == Integer.parseInt(eventPositions.get(18)))
							|| (position == Integer.parseInt(eventPositions.get(19)))
							|| (position == Integer.parseInt(eventPositions.get(20)))
							|| (position == Integer.parseInt(eventPositions.get(21)))
							|| (position == Integer.parseInt(eventPositions.get(22)))
							|| (position == Integer.parseInt(eventPositions.get(23)))
							|| (position == Integer.parseInt(eventPositions.get(24)))
							|| (position == Integer.parseInt(eventPositions.get(25)))
							|| (position == Integer.parseInt(eventPositions.get(26)))
							|| (position == Integer.parseInt(eventPositions.get(27)))
							|| (position == Integer.parseInt(eventPositions.get(28)))
							|| (position == Integer.parseInt(eventPositions.get(29)))
							|| (position == Integer.parseInt(eventPositions.get(30)))
							|| (position == Integer.parseInt(eventPositions.get(31)))
							|| (position == Integer.parseInt(eventPositions.get(32)))
							|| (position == Integer.parseInt(eventPositions.get(33)))
							|| (position == Integer.parseInt(eventPositions.get(34)))
							|| (position == Integer.parseInt(eventPositions.get(position)))) {

						dayButton.setTextColor(context.getResources().getColor(R.color.today_day));
						dayButton.setTypeface(null, Typeface.BOLD_ITALIC);
						eventTitleText.setVisibility(View.VISIBLE);
						dayButton.setEnabled(true);
					} else {

						dayButton.setTextColor(context.getResources().getColor(R.color.today_day));
						dayButton.setTypeface(null, Typeface.BOLD_ITALIC);
						eventTitleText.setVisibility(View.INVISIBLE);
						dayButton.setEnabled(false);

					}
				} else {
					dayButton.setTextColor(context.getResources().getColor(R.color.today_day));
					dayButton.setTypeface(null, Typeface.BOLD_ITALIC);
					eventTitleText.setVisibility(View.INVISIBLE);
					dayButton.setEnabled(false);

				}
			}

		}
		return convertView;
	}

	@Override
	public void onClick(View view) {
		// The tag was written by getView for this cell in the form day|month|year|id|position.
		String date_month_year = (String) view.getTag();
				// Pattern.quote is needed because split takes a regex, and a bare "|" would split
				// between every character. A tag ending in 37|23 gives id 37 and position 23.
				showEventDialog(Integer.parseInt(view.getTag().toString()
						.split(Pattern.quote("|"))[3]), Integer
						.parseInt(view.getTag().toString().split(Pattern.quote("|"))[4]));

		try {
			dateFormat.parse(date_month_year);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
