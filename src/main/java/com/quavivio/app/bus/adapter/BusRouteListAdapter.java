/*
 * Adapts a list of transit plan alternatives to an expandable list. Each group row shows a
 * two-digit index, a summary of bus line names and the total trip distance. Each group has one
 * child that lists the walking legs and bus rides in travel order, followed by a map button. The
 * row text is built from the MKTransitRoutePlan of the group's MKRoutesModel, and the alternative
 * lines in its MkLinesModel list are merged into the names. Tapping the map button stores the plan
 * in a static field on BusOnlineApp and then starts BusRouteMapActivity.
 */
package com.quavivio.app.bus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.MKLine;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKRoute;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.activity.BusRouteMapActivity;
import com.quavivio.app.bus.bean.MKRoutesModel;
import com.quavivio.app.bus.bean.MkLinesModel;
import com.quavivio.app.bus.util.ResUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BusRouteListAdapter extends BaseExpandableListAdapter {
	private Context context;
	private ArrayList<MKRoutesModel> mArraylistRoutesModel;
	/**
	 * Set to true at the start of every getChildView call and cleared by findNextMKRoute once it
	 * picks a route, so the fallback to the first route there can happen at most once per child
	 * build.
	 */
	private boolean mIsFirstRoute;

	public BusRouteListAdapter(Context context, ArrayList<MKRoutesModel> mArraylistRoutesModel) {
		this.context = context;
		this.mArraylistRoutesModel = mArraylistRoutesModel;
	}

	/**
	 * Swaps in the caller's list by reference and asks the list view to redraw; every group method
	 * calls size or get on this list, so it must not be null.
	 */
	public void setDateSet(ArrayList<MKRoutesModel> busRouteList) {
		mArraylistRoutesModel = null;
		mArraylistRoutesModel = busRouteList;
		notifyDataSetChanged();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every plan shows all its steps in a single child view, so each group reports one child.
		return 1;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// All ids are 0, which matches hasStableIds returning false.
		return 0;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mArraylistRoutesModel.get(groupPosition);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		mIsFirstRoute = true;
		ChildViewHolder childViewHolder;
		if (convertView == null) {
			childViewHolder = new ChildViewHolder();
			// ResUtil looks up layout and view ids by resource name rather than through R
			// constants.
			convertView = LayoutInflater.from(context).inflate(ResUtil.getInstance(context).layout("cx_bus_route_child_item"), null);

			childViewHolder.busRouteContentlay = (LinearLayout) convertView.findViewById(ResUtil.getInstance(context)
					.id("cx_busRouteContentlay"));
			convertView.setTag(childViewHolder);
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}

		// A recycled view still holds the rows of the plan it last showed, so they are cleared
		// before new rows are added.
		childViewHolder.busRouteContentlay.removeAllViews();

		MKRoutesModel routeModel = mArraylistRoutesModel.get(groupPosition);
		final MKTransitRoutePlan mkTransitRoutePlan = routeModel.getRoutePlan();
		createChildDetailView(childViewHolder.busRouteContentlay, routeModel);

		// The map button is inflated anew on each call and added after the step rows, so it always
		// sits at the bottom of the child.
		View childMapView = LayoutInflater.from(context).inflate(ResUtil.getInstance(context).layout("cx_bus_route_child_item_map"), null);
		RelativeLayout busRouteMapBtn = (RelativeLayout) childMapView.findViewById(ResUtil.getInstance(context).id("cx_busRouteMapBtn"));
		busRouteMapBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The plan is put in the static field before the activity starts, and the click
				// handler reads the plan captured when this child was bound.
				BusOnlineApp.mkTransitRoutePlan = mkTransitRoutePlan;
				context.startActivity(new Intent(context, BusRouteMapActivity.class));
			}
		});
		childViewHolder.busRouteContentlay.addView(childMapView);
		return convertView;
	}

	/**
	 * Copies the plan's walking legs and bus lines into lists and adds one row per item in travel
	 * order: walk, line, walk, line, and so on, ending with the last walking leg.
	 */
	private void createChildDetailView(LinearLayout contentView, MKRoutesModel routeModel) {
		MKTransitRoutePlan mkTransitRoutePlan = routeModel.getRoutePlan();
		ArrayList<MkLinesModel> arrayListlinesModel = routeModel.getArrayListLinesModel();

		int routeIndex, lineIndex;
		View childDetailView = null;

		int numRoute = mkTransitRoutePlan.getNumRoute();
		ArrayList<MKRoute> mkRouteList = new ArrayList<MKRoute>();
		for (int i = 0; i < numRoute; i++) {
			mkRouteList.add(mkTransitRoutePlan.getRoute(i));
		}

		int numLines = mkTransitRoutePlan.getNumLines();
		ArrayList<MKLine> mkLineList = new ArrayList<MKLine>();
		for (int i = 0; i < numLines; i++) {
			mkLineList.add(mkTransitRoutePlan.getLine(i));
		}

		// Walking segments and bus lines alternate in the detail list
		routeIndex = 0;
		lineIndex = 0;
		// Trace with 3 walks and 2 lines: walk0, then the inner loop adds line0 and walk1, then
		// line1 with no walk, then the outer loop adds walk2 as the last row. With 3 walks and 3
		// lines it gives walk0, line0, walk1, line1, line2, walk2.
		while (mkRouteList != null && routeIndex < mkRouteList.size()) {
			childDetailView = createRouteView(mkRouteList, mkLineList, routeIndex);
			contentView.addView(childDetailView);
			while (mkLineList != null && lineIndex < mkLineList.size()) {
				childDetailView = createLineView(arrayListlinesModel, mkLineList, lineIndex);
				contentView.addView(childDetailView);
				lineIndex++;
				// The inner loop never adds the final walking leg; the outer loop adds it after
				// all lines, and createRouteView labels it as the terminus.
				if (routeIndex + 1 < mkRouteList.size() - 1) {
					childDetailView = createRouteView(mkRouteList, mkLineList, ++routeIndex);
					contentView.addView(childDetailView);
				}

			}
			routeIndex++;
		}


	}

	/**
	 * Builds a ride row: the bold line name, which can list alternatives, then the number of stops
	 * passed and the bold name of the stop where the rider gets off.
	 */
	private View createLineView(ArrayList<MkLinesModel> arrayListlinesModel, ArrayList<MKLine> lineList, int index) {
		View childDetailView = LayoutInflater.from(this.context).inflate(ResUtil.getInstance(context).layout("cx_bus_route_child_item_detail"), null);
		ImageView busRouteNavIv = (ImageView) childDetailView.findViewById(ResUtil.getInstance(context).id("cx_busRouteNavIv"));
		TextView busRouteDetailTv = (TextView) childDetailView.findViewById(ResUtil.getInstance(context).id("cx_busRouteDetailTv"));

		MKLine mkLine = lineList.get(index);
		if (mkLine != null) {
			busRouteNavIv.setImageResource(ResUtil.getInstance(context).drawable("cx_icon_bus"));

			MKPoiInfo mkPoiInfo = mkLine.getGetOffStop();
			// The greedy pattern removes everything from the first "(" to the last ")", so
			// "1路(A-B)" becomes "1路".
			String line = mkLine.getTitle().replaceAll("\\(.+\\)", "");
			if (arrayListlinesModel != null && arrayListlinesModel.size() > 0) {
				boolean isStart = true;
				boolean isEnd = false;
				// Each alternative model adds its line at the same step when the name is not empty
				// and differs from the current text. The first one opens "(或" and later ones are
				// joined with commas, so "1路" with "2路" and "3路" becomes "1路(或2路,3路)".
				for (int k = 0; k < arrayListlinesModel.size(); k++) {
					MkLinesModel lineModel = arrayListlinesModel.get(k);
					ArrayList<MKLine> localLineList = lineModel.getArrayListMkLine();
					// Every alternative's line list must hold at least index+1 entries for this
					// get to succeed.
					MKLine localLine = localLineList.get(index);
					if (localLine != null) {
						String name = localLine.getTitle().replaceAll("\\(.+\\)", "");
						if (!TextUtils.isEmpty(name) && !line.equals(name)) {
							line += isStart ? "" : ",";
							if (isStart) {
								isStart = false;
								isEnd = true;
								line += "(或";
							}
							line += name;
						}
					}
				}
				if (isEnd) {
					line += ")";
				}
			}
			int numViaStops = mkLine.getNumViaStops();
			String lineFromto = "乘坐" + line + "," + "经过" + numViaStops + "站" + "," + "到达";
			SpannableString spanText = new SpannableString(lineFromto);
			// The span starts at 2 because the prefix "乘坐" is two characters long, so it covers
			// exactly the merged line name.
			spanText.setSpan(new ForegroundColorSpan(Color.BLACK), 2, 2 + line.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			spanText.setSpan(new StyleSpan(Typeface.BOLD), 2, 2 + line.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			busRouteDetailTv.append(spanText);

			String station = mkPoiInfo.name;
			spanText = new SpannableString(station);
			spanText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, station.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, station.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			busRouteDetailTv.append(spanText);

		}

		return childDetailView;
	}

	/**
	 * Builds a walking row "步行N米,到达" followed by where the walk ends: the terminus for the last
	 * walking leg, otherwise the get-on stop of the line with the same index.
	 */
	private View createRouteView(ArrayList<MKRoute> routeList, ArrayList<MKLine> lineList, int index) {
		View childDetailView = LayoutInflater.from(this.context).inflate(ResUtil.getInstance(context).layout("cx_bus_route_child_item_detail"), null);
		ImageView busRouteNavIv = (ImageView) childDetailView.findViewById(ResUtil.getInstance(context).id("cx_busRouteNavIv"));
		TextView busRouteDetailTv = (TextView) childDetailView.findViewById(ResUtil.getInstance(context).id("cx_busRouteDetailTv"));

		MKRoute mkRoute = routeList.get(index);
		if (mkRoute != null) {
			busRouteNavIv.setImageResource(ResUtil.getInstance(context).drawable("cx_icon_walker"));

			int distance = mkRoute.getDistance();
			String walk = "步行" + distance + "米" + ",到达";
			busRouteDetailTv.setText(walk);

			String station = "";
			// If neither case applies, the station stays empty and the span covers zero
			// characters.
			if (index == routeList.size() - 1) {
				station = "终点站";
			} else if (index < lineList.size()) {
				MKLine mkLine = lineList.get(index);
				MKPoiInfo mkPoiInfo = mkLine.getGetOnStop();
				station = mkPoiInfo.name;
			}

			SpannableString spanText = new SpannableString(station);
			spanText.setSpan(new ForegroundColorSpan(Color.BLACK), 0, station.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			busRouteDetailTv.append(spanText);

		}

		return childDetailView;
	}

	/**
	 * Returns the first walking leg whose start point matches the given E6 coordinates exactly. If
	 * none matches and the flag is still set, it returns the list's first leg and clears the flag.
	 */
	private MKRoute findNextMKRoute(ArrayList<MKRoute> mkRouteList, int longitudeE6, int latitudeE6) {
		MKRoute ret = null;
		if (mkRouteList != null && mkRouteList.size() > 0) {
			int len = mkRouteList.size();
			for (int i = 0; i < len; i++) {
				MKRoute mkRoute = mkRouteList.get(i);
				int lon = mkRoute.getStart().getLongitudeE6();
				int lat = mkRoute.getStart().getLatitudeE6();

				if (lon == longitudeE6 && lat == latitudeE6) {
					mIsFirstRoute = false;
					ret = mkRoute;
					break;
				}
			}
		}

		if (mIsFirstRoute && ret == null) {
			mIsFirstRoute = false;
			ret = mkRouteList.get(0);
		}

		return ret;
	}

	/**
	 * Two lines count as the same when either their get-on stop names or their get-off stop names
	 * are equal; the first such line in the list is returned, or null.
	 */
	private MKLine findSameMKLine(MKLine line, ArrayList<MKLine> LineList) {
		MKLine ret = null;
		if (LineList != null && LineList.size() > 0) {
			for (int i = 0; i < LineList.size(); i++) {
				MKLine mkLine = LineList.get(i);
				MKPoiInfo mkPoiInfoOneOn = line.getGetOnStop();
				MKPoiInfo mkPoiInfoOneOff = line.getGetOffStop();

				MKPoiInfo mkPoiInfoTwoOn = mkLine.getGetOnStop();
				MKPoiInfo mkPoiInfoTwoOff = mkLine.getGetOffStop();

				if (mkPoiInfoOneOn.name.equals(mkPoiInfoTwoOn.name) || mkPoiInfoOneOff.name.equals(mkPoiInfoTwoOff.name)) {
					ret = mkLine;
					break;
				}
			}
		}


		return ret;
	}

	/**
	 * Returns the first line whose get-on stop has exactly these E6 coordinates, or null when none
	 * does.
	 */
	private MKLine findNextMKLine(ArrayList<MKLine> mkLineList, int busStopLon, int busStopLat) {
		MKLine ret = null;
		if (mkLineList != null && mkLineList.size() > 0) {
			int len = mkLineList.size();
			for (int i = 0; i < len; i++) {
				MKLine mkLine = mkLineList.get(i);
				MKPoiInfo mkPoiInfo = mkLine.getGetOnStop();
				int lon = mkPoiInfo.pt.getLongitudeE6();
				int lat = mkPoiInfo.pt.getLatitudeE6();

				if (lon == busStopLon && lat == busStopLat) {
					ret = mkLine;
					break;
				}
			}
		}


		return ret;
	}

	/**
	 * Builds one detail row from an icon resource id and ready-made styled text.
	 */
	private View createChildDetailView(int resId, SpannableString spanStr) {
		View childDetailView = LayoutInflater.from(this.context).inflate(ResUtil.getInstance(context).layout("cx_bus_route_child_item_detail"), null);
		ImageView busRouteNavIv = (ImageView) childDetailView.findViewById(ResUtil.getInstance(context).id("busRouteNavIv"));
		TextView busRouteDetailTv = (TextView) childDetailView.findViewById(ResUtil.getInstance(context).id("busRouteDetailTv"));
		busRouteNavIv.setImageResource(resId);
		busRouteDetailTv.setText(spanStr);

		return childDetailView;
	}

	@Override
	public int getGroupCount() {
		return mArraylistRoutesModel.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mArraylistRoutesModel.get(groupPosition);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder;

		if (convertView == null) {
			groupViewHolder = new GroupViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(ResUtil.getInstance(context).layout("cx_bus_route_group_item"), null);

			groupViewHolder.busRouteIndexTv = (TextView) convertView.findViewById(ResUtil.getInstance(context)
					.id("cx_busRouteIndexTv"));

			groupViewHolder.busRouteLineTv = (TextView) convertView.findViewById(ResUtil.getInstance(context)
					.id("cx_busRouteLineTv"));

			groupViewHolder.busRouteDistanceTv = (TextView) convertView.findViewById(ResUtil.getInstance(context)
					.id("cx_busRouteDistanceTv"));

			groupViewHolder.busRouteLineView = convertView.findViewById(ResUtil.getInstance(context).id("cx_busRouteLineView"));

			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}

		// Pads the position to two digits starting at 1, so group 0 shows "01".
		groupViewHolder.busRouteIndexTv.setText(String.format("%02d", groupPosition + 1));

		MKRoutesModel routeModel = mArraylistRoutesModel.get(groupPosition);
		MKTransitRoutePlan mkTransitRoutePlan = routeModel.getRoutePlan();
		ArrayList<MkLinesModel> lineModels = routeModel.getArrayListLinesModel();

		String busRouteLine = "";
		String lineName;
		MKLine lineTemp;
		MkLinesModel lineModle;
		ArrayList<MKLine> mkLineList;
		int numLines = mkTransitRoutePlan.getNumLines();
		// With a single line, the summary is that line plus the first line of at most two
		// alternative models, such as "1路/2路/5路". With no lines it stays empty.
		if (numLines == 1) {
			lineName = mkTransitRoutePlan.getLine(0).getTitle().replaceAll("\\(.+\\)", "");
			busRouteLine += lineName;

			if (lineModels != null && lineModels.size() > 0) {
				for (int i = 0; i < lineModels.size(); i++) {
					if (i < 2) {
						lineModle = lineModels.get(i);
						mkLineList = lineModle.getArrayListMkLine();
						if (mkLineList != null && mkLineList.size() > 0) {
							lineTemp = mkLineList.get(0);

							lineName = lineTemp.getTitle().replaceAll("\\(.+\\)", "");
							busRouteLine += "/" + lineName;
						}
					}
				}
			}
		} else if (numLines > 1) {
			// With several lines, the summary is the first line and the alternatives' first lines,
			// then "→" and the plan's last line, such as "1路/3路→8路".
			lineName = mkTransitRoutePlan.getLine(0).getTitle().replaceAll("\\(.+\\)", "");
			busRouteLine += lineName;

			String lineTempName = lineName;
			if (lineModels != null && lineModels.size() > 0) {
				for (int i = 0; i < lineModels.size(); i++) {
					lineModle = lineModels.get(i);
					mkLineList = lineModle.getArrayListMkLine();
					if (mkLineList != null && mkLineList.size() > 0) {
						lineTemp = mkLineList.get(0);

						lineName = lineTemp.getTitle().replaceAll("\\(.+\\)", "");
						// An alternative is added only when its name differs from the name last
						// added, so repeated names in a row appear once.
						if (!lineTempName.equals(lineName)) {
							busRouteLine += "/" + lineName;
							lineTempName = lineName;
						}
					}
				}
			}

			busRouteLine += "→";

			lineTemp = mkTransitRoutePlan.getLine(numLines - 1);
			lineName = lineTemp.getTitle().replaceAll("\\(.+\\)", "");
			busRouteLine += lineName;
		}

		groupViewHolder.busRouteLineTv.setText(busRouteLine);

		groupViewHolder.busRouteDistanceTv.setText(getDistance(groupPosition));

		// The divider is hidden only under the last group.
		if (groupPosition == mArraylistRoutesModel.size() - 1) {
			groupViewHolder.busRouteLineView.setVisibility(View.GONE);
		} else {
			groupViewHolder.busRouteLineView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Adds up the distances of all walking legs and bus lines and shows the total as kilometres
	 * with one decimal; 450 + 3200 + 120 = 3770 gives "3.8公里".
	 */
	private String getDistance(int pos) {
		MKRoutesModel routeModel = mArraylistRoutesModel.get(pos);
		MKTransitRoutePlan mkTransitRoutePlan = routeModel.getRoutePlan();

		int distance = 0;
		int numRoute = mkTransitRoutePlan.getNumRoute();
		ArrayList<MKRoute> mkRouteList = new ArrayList<MKRoute>();
		for (int i = 0; i < numRoute; i++) {
			mkRouteList.add(mkTransitRoutePlan.getRoute(i));
			distance += mkTransitRoutePlan.getRoute(i).getDistance();
		}

		int numLines = mkTransitRoutePlan.getNumLines();
		ArrayList<MKLine> mkLineList = new ArrayList<MKLine>();
		for (int i = 0; i < numLines; i++) {
			mkLineList.add(mkTransitRoutePlan.getLine(i));
			distance += mkTransitRoutePlan.getLine(i).getDistance();
		}

		double distanceKM = (double) distance / 1000;
		// DecimalFormat rounds half-even by default, so 2.25 is shown as "2.2".
		DecimalFormat df = new DecimalFormat("0.0");
		String distanceKMString = df.format(distanceKM);

		return distanceKMString + "公里";
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// The child row itself cannot be selected; the map button inside it handles its own
		// clicks.
		return false;
	}

	/**
	 * Caches the container that gets the step rows and the map button on each bind.
	 */
	static class ChildViewHolder {
		LinearLayout busRouteContentlay;
	}

	/**
	 * Caches the group row's index, line summary, distance and divider views so recycled rows skip
	 * findViewById.
	 */
	static class GroupViewHolder {
		TextView busRouteIndexTv;
		TextView busRouteLineTv;
		TextView busRouteDistanceTv;
		View busRouteLineView;
	}

}
