package com.solmero.android.foxtalk.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solmero.android.drevent.model.Message2;
import com.solmero.android.drevent.util.TimeFormatter;
import com.solmero.android.foxtalk.R;
import com.solmero.android.foxtalk.ui.adapter.BaseRecyclerAdapter;

import java.util.Calendar;

public class TimeMessageHolder extends BaseMessageHolder {
	TextView timeView;

	protected BaseRecyclerAdapter<Message2, ?> adapter;


	public TimeMessageHolder(Context context, View itemView, BaseRecyclerAdapter<Message2, ?> adapter) {
		super(context, itemView);
		timeView = (TextView) itemView.findViewById(R.id.time);
		this.adapter = adapter;
	}

	@Override
	public void bind() {
		Message2 message2 = item;
		// When getLayoutPosition() gives 0 there is no previous item to compare, so the time always shows.
		// Example: previous at 10:00:00 and this at 10:05:01 differ by 301000 ms, so the time
		// shows; exactly five minutes does not.
		int position = getLayoutPosition();

		// Show the time for the first message and after a gap of more than five minutes
		if (position == 0 || (message2.getSendTime() - adapter.getItem(position - 1).getSendTime() > 300000L)) {
			TimeFormatter formatter = TimeFormatter.getInstance(context);
			long sendTime = message2.getSendTime();
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(sendTime);
			String time;
			// Checks run from nearest to farthest and the first match wins.
			if (TimeFormatter.isWithinDays(sendTime, 0)) {
				time = TimeFormatter.timeFormat.format(calendar.getTime());
			} else if (TimeFormatter.isWithinDays(sendTime, -1)) {
				time = TimeFormatter.yesterdayFormat.format(calendar.getTime());
			} else if (TimeFormatter.isWithinDays(sendTime, -7)) {
				// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting one indexes weekDays
				// from 0.
				time = String.format("%s %s", formatter.weekNames[calendar.get(Calendar.DAY_OF_WEEK) - 1],
						TimeFormatter.earlierFormat.format(calendar.getTime()));
			} else {
				time = TimeFormatter.olderFormat.format(calendar.getTime());
			}
			timeView.setText(time);
			timeView.setVisibility(View.VISIBLE);
		} else {
			timeView.setVisibility(View.GONE);
		}
	}
}
