/*
 * Lists notice-board entries as rows with a date, a title and a colour bar, and opens an animated
 * dialog with the full notice when a row is tapped. Each row's map holds a DataHolderNoticeBoard
 * under mapKey. getView reuses rows through a viewHolder kept under the R.id._Heading tag key and
 * sets the plain tag to "title|notice|position". onClick splits that tag and hands the position to
 * showEventDialog, which looks the entry up again in items.
 */
package com.galbevo.AbuDhabIndianSchool;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbevo.AbuDhabIndianSchool.Database.NoticeboardDatabase.DataHolderNoticeBoard;
import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.gitonway.lee.niftymodaldialogeffects.lib.NiftyDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class ListViewCalendarAdapter extends BaseAdapter implements
		View.OnClickListener {
	private LayoutInflater inflater;
	private ArrayList<HashMap<String, Object>> items;
	private final Context context;
	private final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"dd-MMM-yyyy");

	private int colorsLight[];
	/**
	 * Loaded from resources in the constructor; getView picks from it by row position.
	 */
	private int colorsDark[];
	private NiftyDialogBuilder dialog;
	private Effectstype animation;
	/**
	 * Key under which each row map holds its DataHolderNoticeBoard; getView and showEventDialog
	 * both read it.
	 */
	String mapKey = "HasMapValue";

	ListViewCalendarAdapter(Context context,
			ArrayList<HashMap<String, Object>> items) {

		inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
		colorsLight = context.getResources().getIntArray(R.array.calendar_colors);
		colorsDark = context.getResources().getIntArray(R.array.calendar_colorsDark);
	}

	/**
	 * The dialog text comes from the DataHolderNoticeBoard at the parsed position in items; a
	 * position string that is not an int throws NumberFormatException.
	 */
	public void showEventDialog(String Title, String Detail,String position) {
		dialog = NiftyDialogBuilder.getInstance(context);
		animation = Effectstype.RotateBottom;

		Log.i("position", "" + position);

		DataHolderNoticeBoard dataholder = (DataHolderNoticeBoard) items.get(
				Integer.parseInt(position)).get(mapKey);

		View view = dialog.getLayoutInflater().inflate(
				R.layout.custom_dialog_dialagenda, null);

		((TextView) view.findViewById(R.id.event_title)).setText(dataholder
				.getTitle());
		((TextView) view.findViewById(R.id.eveny_detail)).setText(dataholder
				.getNotice());
		Log.i("title", "" + dataholder.getTitle());
		Log.i("Detail", "" + dataholder.getNotice());

		((ImageView) view.findViewById(R.id.close_event))
				.setOnTouchListener(new View.OnTouchListener() {
					// The dialog closes on the first touch event, which can be the down event;
					// returning false lets the touch pass on to other handlers.
					public boolean onTouch(View v, MotionEvent event) {

						dialog.dismiss();
						return false;
					}
				});

		// Outside touches are set not to cancel, which leaves the close image's listener as the
		// way to dismiss the dialog.
		dialog.isCancelableOnTouchOutside(false).withDuration(700).withEffect(animation)
				.setCustomView(view, context).show();
	}

	public int getCount() {

		return items.size();
	}

	/**
	 * Returns the position boxed as an Integer, not the row's data.
	 */
	public Object getItem(int i) {

		return i;
	}

	public long getItemId(int i) {

		return i;
	}

	public View getView(final int position, View view, ViewGroup parent) {

		viewHolder holder;
		// A null view means no recycled row; a recycled row already carries its holder under
		// R.id._Heading, so the findViewById lookups are skipped.
		if (view == null) {

			view = inflater.inflate(R.layout.listview_calendar_cell, null);
			holder = new viewHolder();
			// Kept under its own key, since the plain tag is set to the click text below.
			view.setTag(R.id._Heading, holder);

			holder.headingView = (TextView) view.findViewById(R.id._Heading);

			holder.dateView = (TextView) view.findViewById(R.id._Date);
			holder.colorBar = (TextView) view.findViewById(R.id.textView1);

		} else {

			holder = (viewHolder) view.getTag(R.id._Heading);
		}

		DataHolderNoticeBoard dataholder = (DataHolderNoticeBoard) items.get(
				position).get(mapKey);

		holder.dateView.setText(dataholder.getDate());
		holder.headingView.setText(dataholder.getTitle());
		// colorsDark is indexed by position, and its colors repeat when there are more rows than
		// entries.
		holder.colorBar.setBackgroundColor(colorsDark[position % colorsDark.length]);

		// Tag holds "title|notice|position" for the click handler.
		view.setTag(dataholder.getTitle()+"|"+dataholder.getNotice()+"|"+position);
		// The adapter is the click listener for every row, and onClick tells rows apart only by
		// the tag set above.
		view.setOnClickListener(this);

		return view;
	}

	public class viewHolder {

		public TextView headingView;
		public TextView dateView;
		public TextView colorBar;
		

	}

	@Override
	public void onClick(View v) {

		Log.i("Tag", "" + v.getTag());
		// split takes a regex, and a bare "|" is alternation there, so it is quoted; for example
		// the tag "Exam|Bring pens|4" splits into three parts and "4" goes on as the position.
		String parts[] = v.getTag().toString().split(Pattern.quote("|"));
		Log.i("Tag1", "" + parts[0]);
		Log.i("Tag2", "" + parts[1]);
		Log.i("Tag3", "" + parts[2]);
		// The position is the last part, even when the title or notice holds a "|".
		showEventDialog(parts[0], parts[1],parts[parts.length - 1]);
	}
}
