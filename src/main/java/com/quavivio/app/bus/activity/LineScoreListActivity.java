/*
 * Shows the rating summary and the comment list for one bus line. The line comes from the BusLine
 * extra "DATA" and the title from "LINE_NAME". onCreate builds the views and binds a
 * ServiceAdapter; serviceReady then asks for the first page of scores. callback stores the
 * returned LineScore in lineScore, which both the summary views and LineScoreListAdapter read.
 * Either score button opens LineScoreActivity with request code 10010, and onActivityResult folds
 * the returned comment into lineScore locally, with no new request. onDestroy unbinds the service.
 */
package com.quavivio.app.bus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivio.app.bus.bean.BusLine;
import com.quavivio.app.bus.bean.LineScore;
import com.quavivio.app.bus.bean.Response;
import com.quavivio.app.bus.service.Result;
import com.quavivio.app.bus.service.ServiceAdapter;
import com.quavivio.app.bus.util.ResUtil;
import com.quavivio.app.bus.util.TimeUtil;

import java.util.Date;

public class LineScoreListActivity extends ExActivity implements ServiceAdapter.ServiceAdapterCallback {
	/**
	 * Number of score entries asked for per page.
	 */
	private static final int PAGE_SIZE = 20;
	private Button leftBtn;
	private Button rightBtn;
	private TextView titleTv;
	private ListView listView;
	private ServiceAdapter mServiceAdapter;

	/**
	 * Read from the intent and must be non-null: initLayout reads from and to, and both buttons
	 * read line_id.
	 */
	public BusLine busLine;
	/**
	 * Null until the score response arrives; while it is null the adapter reports zero rows.
	 */
	public LineScore lineScore;
	private String lineName;

	private LineScoreListAdapter mLineScoreListAdapter;

	public TextView averageTv;
	public TextView directionTv;
	public TextView countTv;
	public RatingBar averageRB;

	public int loadMoreTaskID = 0;
	/**
	 * Holds the id returned by the first-page request in serviceReady.
	 */
	public int refreshTaskID = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Layouts and view ids are looked up by name through ResUtil rather than through fixed
		// constants.
		setContentView(ResUtil.getInstance(this).layout("cx_activity_line_score_list"));
		busLine = (BusLine) getIntent().getSerializableExtra("DATA");
		lineName = getIntent().getStringExtra("LINE_NAME");
		// initLayout uses busLine and lineName, so both extras must be read before it runs.
		initLayout();
		mServiceAdapter = new ServiceAdapter(this, this);
		// No data is requested here; the first request waits for serviceReady after binding.
		mServiceAdapter.doBindService();
	}

	private void initLayout() {
		leftBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_left_button"));
		leftBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		leftBtn.setVisibility(View.VISIBLE);
		rightBtn = (Button) findViewById(ResUtil.getInstance(this).id("cx_right_button"));
		rightBtn.setBackgroundResource(ResUtil.getInstance(this).drawable("cx_btn_right_score_stateful"));
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LineScoreListActivity.this, LineScoreActivity.class);
				intent.putExtra("DATA", busLine.line_id);
				intent.putExtra("LINE_NAME", lineName);
				// Request code 10010 is the one onActivityResult matches; the cx_scoreBtn handler
				// below sends the same code and extras.
				startActivityForResult(intent, 10010);
			}
		});
		titleTv = (TextView) findViewById(ResUtil.getInstance(this).id("cx_titleTv"));
		titleTv.setText(lineName);
		listView = (ListView) findViewById(ResUtil.getInstance(this).id("cx_list"));
		averageTv = (TextView) findViewById(ResUtil.getInstance(this).id("cx_averageText"));
		directionTv = (TextView) findViewById(ResUtil.getInstance(this).id("cx_direction"));
		countTv = (TextView) findViewById(ResUtil.getInstance(this).id("cx_count"));
		averageRB = (RatingBar) findViewById(ResUtil.getInstance(this).id("cx_average"));
		directionTv.setText(String.format("%1$s-%2$s", busLine.from, busLine.to));
		// Placeholder summary that stays until callback fills in the real figures.
		averageTv.setText("0");
		countTv.setText("共有0人参与评价");
		// The cx_empty view shows while the adapter has zero rows, including before lineScore
		// arrives.
		listView.setEmptyView(findViewById(ResUtil.getInstance(this).id("cx_empty")));
		mLineScoreListAdapter = new LineScoreListAdapter();
		listView.setAdapter(mLineScoreListAdapter);
		findViewById(ResUtil.getInstance(this).id("cx_scoreBtn")).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(LineScoreListActivity.this, LineScoreActivity.class);
				intent.putExtra("DATA", busLine.line_id);
				intent.putExtra("LINE_NAME", lineName);
				startActivityForResult(intent, 10010);
			}
		});
	}

	@Override
	public void serviceReady() {
		// Asks for page 1 with PAGE_SIZE entries.
		refreshTaskID = mServiceAdapter.getScoreList(busLine.line_id, 1, PAGE_SIZE);
	}

	@Override
	public void callback(int messageId, Result result) {
		try {
			// An arg2 of -1 marks a failed request: a toast is shown and the result is otherwise
			// ignored.
			if (result.arg2 == -1) {
				Toast.makeText(this, "网路异常，请重试！", Toast.LENGTH_SHORT).show();
			} else if (result.requestType == 1016) {
				System.out.println("FM_APIID_SCORE_LIST" + " callback");
				Response resp = (Response) result.obj;
				if (resp != null) {
					if (resp.success) {
						lineScore = (LineScore) resp.data;
						if (lineScore != null) {
							// The average is the star-weighted sum divided by starCount. For
							// example, buckets 1,0,2,1,1 give (1+0+6+4+5)/5 = 3.2, shown as "3.2".
							// With starCount 0 the guard avoids dividing by zero, and the
							// placeholder "0" stays.
							if (lineScore.starCount > 0) {
								float average = (lineScore.star1 + lineScore.star2 * 2 + lineScore.star3 * 3
										+ lineScore.star4 * 4 + lineScore.star5 * 5) * 1.0f / lineScore.starCount;
								averageRB.setRating(average);
								averageTv.setText(String.format("%1$.1f", average));
							}
							countTv.setText(String.format("共有%1$d人参与评价", lineScore.starCount));
							// Redraws the list, whose rows come from lineScore.items.
							mLineScoreListAdapter.notifyDataSetChanged();
						}
					} else {
						Toast.makeText(this, "查询失败:" + resp.errcode, Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(this, "查询失败", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mServiceAdapter != null) {
			mServiceAdapter.doUnbindService();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 10010 && resultCode == RESULT_OK) {
			// The returned comment is prepended so it is listed first, and its score is counted in
			// its star bucket. For example, buckets summing to 17 over 5 ratings plus a score of 4
			// give (17+4)/6 = 3.5.
			LineScore.Comment comment = (LineScore.Comment) data.getSerializableExtra("DATA");
			// If the first score response has not arrived yet, there is no lineScore to update, so
			// the returned comment is not shown.
			if (lineScore != null) {
				lineScore.items.add(0, comment);
				lineScore.starCount++;
				// A score outside 1 to 5 still raises starCount but adds to no bucket, so it
				// lowers the average as a zero would.
				switch (comment.score) {
				case 1: lineScore.star1++; break;
				case 2: lineScore.star2++; break;
				case 3: lineScore.star3++; break;
				case 4: lineScore.star4++; break;
				case 5: lineScore.star5++; break;
				}
				if (lineScore.starCount > 0) {
					float average = (lineScore.star1 + lineScore.star2 * 2
							+ lineScore.star3 * 3 + lineScore.star4 * 4 + lineScore.star5 * 5)
							* 1.0f / lineScore.starCount;
					averageRB.setRating(average);
					averageTv.setText(String.format("%1$.1f", average));
				}
				countTv.setText(String.format("共有%1$d人参与评价", lineScore.starCount));
				mLineScoreListAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Rows mirror lineScore.items by index, and getItemId returns the position itself.
	 */
	public class LineScoreListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return lineScore == null ? 0 : lineScore.items.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ItemViewHolder vh;
			// A new row inflates the layout once and keeps its four views in an ItemViewHolder
			// stored as the tag; recycled rows reuse that holder instead of looking the views up
			// again.
			if (convertView == null) {
				convertView = LayoutInflater.from(LineScoreListActivity.this).inflate(
						ResUtil.getInstance(LineScoreListActivity.this).layout("cx_line_score_list_item"), null);
				vh = new ItemViewHolder();
				vh.text1 = (TextView) convertView.findViewById(ResUtil.getInstance(LineScoreListActivity.this).id(
						"cx_text1"));
				vh.text2 = (TextView) convertView.findViewById(ResUtil.getInstance(LineScoreListActivity.this).id(
						"cx_text2"));
				vh.content = (TextView) convertView.findViewById(ResUtil.getInstance(LineScoreListActivity.this).id(
						"cx_content"));
				vh.rate = (RatingBar) convertView.findViewById(ResUtil.getInstance(LineScoreListActivity.this).id(
						"cx_rate"));
				convertView.setTag(vh);
			} else {
				vh = (ItemViewHolder) convertView.getTag();
			}
			LineScore.Comment comment = lineScore.items.get(position);
			vh.text1.setText(comment.userName);
			// modifytime is in seconds. Multiplying by the long 1000L gives the milliseconds Date
			// expects without int overflow, and the result is formatted as yy-MM-dd HH:mm.
			vh.text2.setText(TimeUtil.getStandardTime(new Date(comment.modifytime * 1000L), "yy-MM-dd HH:mm"));
			vh.content.setText(comment.content);
			// The integer score is shown as that many stars.
			vh.rate.setRating(comment.score);
			return convertView;
		}

	}

	public class ItemViewHolder {
		public TextView text1;
		public TextView text2;
		public TextView content;
		public RatingBar rate;
	}

}
