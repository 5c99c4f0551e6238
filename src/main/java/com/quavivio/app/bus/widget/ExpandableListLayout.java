/*
 * Shows a list of vehicles for a stop as one top row that is always shown plus a group of further
 * rows that a click on the header opens and closes. setCarList rebuilds the rows. It hands every
 * current row view back to a soft-reference pool, then borrows rows again and fills them with each
 * car's status line from getShowText. Rows move between the parent and child containers through
 * that pool, and each row carries a ViewHolder tag so the getters can reset its fields.
 * setEmptyText and getEmptyView put a single status row in place of the list.
 */
package com.quavivio.app.bus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.bean.Car;
import com.quavivio.app.bus.util.CommonUtil;
import com.quavivio.app.bus.util.ResUtil;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.apache.commons.pool.impl.SoftReferenceObjectPool;

public class ExpandableListLayout extends LinearLayout {

	/**
	 * True while the child rows are shown. Only expend flips it, and setEmptyText resets it.
	 */
	private boolean isExpend = false;

	private LinearLayout parentContainer;
	private LinearLayout childContainer;

	/**
	 * setCarList copies entries in, so later changes to the caller's list do not reach this one.
	 */
	private ArrayList<Car> carList;

	/**
	 * Pool of inflated row views. Returned rows are held only through soft references, so the
	 * garbage collector may reclaim idle rows, and makeObject then inflates new ones on demand.
	 */
	private SoftReferenceObjectPool<View> viewPool;

	private ImageView indicator;

	/**
	 * True only when more than one car is shown; expend does nothing while it is false.
	 */
	private boolean expendable = false;

	private Context mContext;

	public ExpandableListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ExpandableListLayout(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		mContext = context;

		// Each row is inflated once and its three subviews are cached in a ViewHolder tag, so
		// reusing a row skips findViewById.
		viewPool = new SoftReferenceObjectPool<>(new BasePoolableObjectFactory<View>() {
			@Override
			public View makeObject() throws Exception {
				View v = View.inflate(mContext, ResUtil.getInstance(mContext).layout("cx_car_item"), null);
				ViewHolder holder = new ViewHolder();
				holder.text1 = (TextView) v.findViewById(ResUtil.getInstance(mContext).id("cx_text1"));
				holder.text2 = (TextView) v.findViewById(ResUtil.getInstance(mContext).id("cx_text2"));
				holder.divider = (ImageView) v.findViewById(ResUtil.getInstance(mContext).id("cx_divider"));
				v.setTag(holder);
				return v;
			}
		});

		carList = new ArrayList<Car>();

		View.inflate(mContext, ResUtil.getInstance(mContext).layout("cx_expandable_list_layout"), this);
		parentContainer = (LinearLayout) findViewById(ResUtil.getInstance(mContext).id("cx_parentContainer"));
		findViewById(ResUtil.getInstance(mContext).id("cx_parrentLayout")).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				expend();
			}
		});
		// Borrowing from the pool is declared to throw; a failure is printed and the parent area
		// stays empty.
		try {
			parentContainer.addView(getEmptyView());
		} catch (Exception e) {
			e.printStackTrace();
		}
		childContainer = (LinearLayout) findViewById(ResUtil.getInstance(mContext).id("cx_childContainer"));
		childContainer.setVisibility(GONE);
		indicator = (ImageView) findViewById(ResUtil.getInstance(mContext).id("cx_indicator"));
	}

	public ArrayList<Car> getCarList() {
		return carList;
	}

	public void setCarList(ArrayList<Car> list) {
		if (null != list) {
			try {
				carList.clear();
				carList.addAll(list);

				// The parent container holds at most one row, so only its first child goes back to
				// the pool before the container is emptied.
				if (parentContainer.getChildCount() > 0) {
					viewPool.returnObject(parentContainer.getChildAt(0));
				}
				parentContainer.removeAllViews();

				// The count only bounds the loop. Each pass takes index 0 because removeView
				// shifts the remaining rows down.
				for (int m = childContainer.getChildCount() - 1; m >= 0; m--) {
					View view = childContainer.getChildAt(0);
					viewPool.returnObject(view);
					childContainer.removeView(view);
				}

				// Example: three cars give one parent row and two child rows with the indicator
				// visible. One car gives a parent row only, and an empty list gives the status row
				// from getEmptyView. isExpend and the child container's visibility are left as
				// they were.
				final int size = carList.size();
				if (size > 1) {
					parentContainer.addView(getParentView(list.get(0)));
					for (int i = 1; i < size; i++) {
						childContainer.addView(getChildView(list.get(i)));
					}
					expendable = true;
					indicator.setVisibility(View.VISIBLE);
				} else if (size == 1) {
					parentContainer.addView(getParentView(list.get(0)));
					expendable = false;
					indicator.setVisibility(View.INVISIBLE);
				} else {

					parentContainer.addView(getEmptyView());
					expendable = false;
					indicator.setVisibility(View.INVISIBLE);

				}
			} catch (Exception e) {
				// A failure is printed, and the rows may be only partly rebuilt while carList
				// already holds the new entries.
				e.printStackTrace();
			}

		}
	}

	public boolean isExpend() {
		return isExpend;
	}

	/**
	 * Builds the status row shown when there are no cars. Its text depends on whether a current
	 * line is set and whether CommonUtil.isOnService reports it out of service. Like the other row
	 * getters, it sets text1, text2 and the divider every time, because a pooled row keeps
	 * whatever an earlier use left on it.
	 */
	private View getEmptyView() throws Exception {
		View view = viewPool.borrowObject();
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.text1.setVisibility(VISIBLE);
		holder.divider.setVisibility(GONE);
		if (null != BusOnlineApp.sCurrentBusLine && !CommonUtil.isOnService(BusOnlineApp.sCurrentBusLine)) {
			holder.text2.setText("不在服务时间内");
		} else {
			holder.text2.setText("等待发车");
		}
		return view;
	}
	
	/**
	 * Called from the header's click listener. It swaps the indicator between its two arrow
	 * drawables together with the child container's visibility.
	 */
	public void expend() {
		if (expendable) {
			if (!isExpend) {
				isExpend = true;
				indicator.setImageResource(ResUtil.getInstance(mContext).drawable("cx_arrow3"));
				childContainer.setVisibility(View.VISIBLE);
			} else {
				isExpend = false;
				indicator.setImageResource(ResUtil.getInstance(mContext).drawable("cx_arrow2"));
				childContainer.setVisibility(View.GONE);
			}
		}
	}

	private View getChildView(Car car) throws Exception {
		View view = viewPool.borrowObject();
		ViewHolder holder = (ViewHolder) view.getTag();
		// INVISIBLE keeps text1's space in the layout, where the parent row shows it.
		holder.text1.setVisibility(INVISIBLE);

		holder.text2.setText(getShowText(car).toString());
		holder.divider.setVisibility(VISIBLE);
		return view;
	}

	/**
	 * Replaces the list with one row showing the given text. It collapses the group, hides the
	 * indicator and returns all child rows to the pool. It reuses the existing parent row if there
	 * is one, and borrows a new row otherwise.
	 */
	public void setEmptyText(String text) {
		try {
			carList.clear();
			isExpend = false;
			childContainer.setVisibility(View.GONE);
			indicator.setImageResource(ResUtil.getInstance(mContext).drawable("cx_arrow2"));
			indicator.setVisibility(View.INVISIBLE);

			for (int m = childContainer.getChildCount() - 1; m >= 0; m--) {
				View view = childContainer.getChildAt(0);
				viewPool.returnObject(view);
				childContainer.removeView(view);
			}

			ViewHolder holder;

			if (parentContainer.getChildCount() > 0) {
				View view = parentContainer.getChildAt(0);
				holder = (ViewHolder) view.getTag();
			} else {
				View view = viewPool.borrowObject();
				holder = (ViewHolder) view.getTag();
				parentContainer.addView(view);
			}
			holder.text1.setVisibility(VISIBLE);
			holder.text2.setText(text);

			holder.divider.setVisibility(GONE);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private View getParentView(Car car) throws Exception {
		View view = viewPool.borrowObject();
		ViewHolder holder = (ViewHolder) view.getTag();
		holder.text1.setVisibility(VISIBLE);
		holder.text2.setText(getShowText(car).toString());
		holder.divider.setVisibility(GONE);
		return view;
	}

	/**
	 * Builds one car's status line from its stop difference to the current station and its wait
	 * time. If CommonUtil.getDifference throws, minus stays 0 and the car is treated as being at
	 * the station.
	 */
	private StringBuilder getShowText(Car car) {
		StringBuilder text = new StringBuilder();
		// -520 marks a placeholder car that has not departed yet
		if (car.carid == -520) {
			text.append("等待发车");
		} else {
			int minus = 0;
			try {
				minus = CommonUtil.getDifference(car.staticinRefId, BusOnlineApp.sCurrentStationRef.id, BusOnlineApp.sCurrentBusLine.station);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A negative difference gives the passed text. So does zero with staticinRefState 2;
			// zero with any other state gives the arrived text.
			if (minus < 0) {
				text.append(car.name).append("已过站");
			} else if (minus == 0) {
				if (car.staticinRefState == 2) {
					text.append(car.name).append("已过站");
				} else {
					text.append(car.name).append("已经到站");
				}
			} else {
				// A wait time over 60 is split by 60: 120 gives the whole-minute form with 2, and
				// 150 gives the minutes-and-seconds form with 2 and 30. At 60 or below, a car one
				// stop away gets the arriving-soon text, and any other car gets the seconds-only
				// form.
				if (car.waittime > 60) {
					if (car.waittime % 60 == 0) {
						text.append(String.format(Locale.getDefault(), "%1$s还有%2$d站,约%3$d分", car.name, minus, car.waittime / 60));
					} else {
						text.append(String.format(Locale.getDefault(), "%1$s还有%2$d站,约%3$d分%4$d秒", car.name, minus, car.waittime / 60, car.waittime % 60));
					}
				} else {
					if (minus == 1) {
						text.append(String.format(Locale.getDefault(), "%1$s即将到站，请做好准备", car.name));
					} else {
						text.append(String.format(Locale.getDefault(), "%1$s还有%2$d站,约%3$d秒", car.name, minus, car.waittime));
					}
				}
			}
		}
		return text;
	}

	/**
	 * Clears the list, drops idle rows from the pool and detaches all rows. Rows still attached
	 * are removed from the containers rather than returned to the pool.
	 */
	public void destroy() {
		if (null != carList) {
			carList.clear();
		}
		if (null != viewPool) {
			viewPool.clear();
		}
		if (null != parentContainer) {
			parentContainer.removeAllViews();
		}
		if (null != childContainer) {
			childContainer.removeAllViews();
		}

		indicator.setImageBitmap(null);
		indicator.setBackgroundDrawable(null);
	}

	/**
	 * Cached subviews of one pooled row, stored as the row's tag by makeObject.
	 */
	private class ViewHolder {
		public TextView text1;
		public ImageView divider;
		public TextView text2;
	}
}
