/*
 * Shows transit route plans in an expandable list: each group row summarises one plan (its number,
 * bus line names and total distance), and its single child lists the plan's walking and bus legs
 * in turn, ending with a button that opens the plan on a map. getGroupView and getChildView both
 * read the same shared list of MKRoutesModel, which setDateSet replaces. The child is rebuilt on
 * every call: createChildDetailView interleaves rows from createRouteView (walking legs) and
 * createLineView (bus legs), then the map button is appended. The map screen receives the chosen
 * plan through the static field BusOnlineApp.mkTransitRoutePlan, which is set just before the
 * activity is started.
 */
package com.quavivio.app.bus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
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

public class BusRouteListAdapter2 extends BaseExpandableListAdapter {
    private Context context;
    private ArrayList<MKRoutesModel> mArraylistRoutesModel;
    /**
     * Set to true at the start of each getChildView call and read and cleared by findNextMKRoute,
     * which falls back to the first route only while it is still true.
     */
    private boolean mIsFirstRoute;

    public BusRouteListAdapter2(Context context, ArrayList<MKRoutesModel> arraylistRoutesModel) {
        this.context = context;
        this.mArraylistRoutesModel = arraylistRoutesModel;
    }

    /**
     * Keeps the caller's list by reference rather than copying it, so later changes to that list
     * show up at the next redraw; getGroupCount, getGroup and getChild all read this same list.
     */
    public void setDateSet(ArrayList<MKRoutesModel> arraylistRoutesModel) {
        mArraylistRoutesModel = null;
        mArraylistRoutesModel = arraylistRoutesModel;
        notifyDataSetChanged();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each plan has exactly one child view, which holds the whole step-by-step detail of that
        // plan.
        return 1;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the same model as getGroup, since the single child describes the whole group.
        return mArraylistRoutesModel.get(groupPosition);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // 保存当前路线,判断起点和终点是否一致,来确定当前是否是第一条路线
        mIsFirstRoute = true;

        ChildViewHolder childViewHolder = null;

        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            // On first use the child layout is inflated and its container is cached in the holder;
            // recycled views reuse that holder through the view tag.
            convertView = LayoutInflater.from(context).inflate(ResUtil.getInstance(context).layout("cx_bus_route_child_item"), null);
            childViewHolder.busRouteContentlay = (LinearLayout) convertView.findViewById(ResUtil.getInstance(context).id("cx_busRouteContentlay"));
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // 移除所有子item
        childViewHolder.busRouteContentlay.removeAllViews();

        MKRoutesModel model = mArraylistRoutesModel.get(groupPosition);
        final MKTransitRoutePlan mkTransitRoutePlan = model.getRoutePlan();

        // 组装数据
        createChildDetailView(childViewHolder.busRouteContentlay, model);

        // 底部地图
        View view_child_item_map = LayoutInflater.from(context).inflate(ResUtil.getInstance(context).layout("cx_bus_route_child_item_map"), null);
        RelativeLayout busRouteMapBtn = (RelativeLayout) view_child_item_map.findViewById(ResUtil.getInstance(context).id("cx_busRouteMapBtn"));
        busRouteMapBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The plan is handed over through a static field rather than the intent, and it is
                // set first so that it is in place when BusRouteMapActivity is launched.
                BusOnlineApp.mkTransitRoutePlan = mkTransitRoutePlan;
                context.startActivity(new Intent(context, BusRouteMapActivity.class));
            }
        });
        childViewHolder.busRouteContentlay.addView(view_child_item_map);

        return convertView;
    }

    /**
     * Copies the plan's walking legs (routes) and bus legs (lines) into lists, then adds rows
     * alternating walk, bus, walk. Trace with 3 routes and 2 lines: i=0 adds walk 0; the inner
     * loop adds bus 0, then since 1 < 2 adds walk 1 with i=1; it adds bus 1, then 2 < 2 fails; the
     * inner loop ends with linesIndexStep at 2, the outer loop moves i to 2 and adds walk 2.
     * Result: walk 0, bus 0, walk 1, bus 1, walk 2.
     */
    private void createChildDetailView(LinearLayout busRouteContentlay, MKRoutesModel model) {
        MKTransitRoutePlan mkTransitRoutePlan = model.getRoutePlan();
        ArrayList<MkLinesModel> arrayListlinesModel = model.getArrayListLinesModel();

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

        int routeIndexStep = 0; // 步行路段索引
        // Not reset per outer pass, so once the inner loop has used every bus line, later outer
        // passes only add walking rows.
        int linesIndexStep = 0; // 公交线路索引,跨外层循环累计
        for (int i = routeIndexStep; mkRouteList != null && i < mkRouteList.size(); i++) {
            busRouteContentlay.addView(createRouteView(mkRouteList, mkLineList, i));
            for (; mkLineList != null && linesIndexStep < mkLineList.size(); linesIndexStep++) {
                busRouteContentlay.addView(createLineView(arrayListlinesModel, mkLineList, linesIndexStep));
                if (((i + 1) < (mkRouteList.size() - 1)))// 有数据则多添加一条步行数据
                {
                    busRouteContentlay.addView(createRouteView(mkRouteList, mkLineList, ++i));
                }
            }
        }
    }

    /**
     * Builds the row for bus leg j: the line name with the bracketed text stripped, other lines
     * usable for the same leg, the number of stops passed and the stop where you get off.
     */
    private View createLineView(ArrayList<MkLinesModel> arrayListlinesModel, ArrayList<MKLine> mkLineList, int j) {
        View view_child_item_detail = LayoutInflater.from(context).inflate(ResUtil.getInstance(context).layout("cx_bus_route_child_item_detail"), null);
        ImageView busRouteNavIv = (ImageView) view_child_item_detail.findViewById(ResUtil.getInstance(context).id("cx_busRouteNavIv"));
        TextView busRouteDetailTv = (TextView) view_child_item_detail.findViewById(ResUtil.getInstance(context).id("cx_busRouteDetailTv"));

        MKLine mkLine = mkLineList.get(j);
        if (null != mkLine) {
            busRouteNavIv.setImageResource(ResUtil.getInstance(context).drawable("cx_icon_bus"));

            MKPoiInfo mkPoiInfo = mkLine.getGetOffStop();
            // 处理线路名,去掉起止点信息
            String lineName = mkLine.getTitle().replaceAll("\\(.+\\)", "");
            // Each MkLinesModel holds a different set of lines; the line at the same index j is
            // taken as an option for this leg, so every such list is expected to have at least j+1
            // entries.
            if (arrayListlinesModel != null && arrayListlinesModel.size() > 0) {
                boolean isName = true;
                boolean isAdd = false;
                // Options whose name is empty or equal to the main name are skipped. The first one
                // added opens "(或" and later ones are preceded by a comma; example: main "1路" with
                // options "2路", "1路", "5路" gives "1路(或2路,5路)".
                for (int i = 0; i < arrayListlinesModel.size(); i++) {
                    MkLinesModel linesModel = arrayListlinesModel.get(i);
                    ArrayList<MKLine> arrayListMkLine = linesModel.getArrayListMkLine();
                    MKLine mkLinetemp = arrayListMkLine.get(j);
                    if (mkLinetemp != null) {
                        String tempLineName = mkLinetemp.getTitle().replaceAll("\\(.+\\)", "");
                        if (TextUtils.isEmpty(tempLineName)) {
                            continue;
                        }
                        if (lineName.equals(tempLineName)) {
                            continue;
                        }
                        if (!isName) {
                            lineName += ",";
                        }
                        if (isName) {
                            isName = false;
                            isAdd = true;
                            lineName += "(或";
                        }
                        lineName += tempLineName;
                    }
                }
                // Closes the bracket only when at least one option was added, so a line with no
                // options shows its plain name.
                if (isAdd) {
                    lineName += ")";
                }
            }

            int numViaStops = mkLine.getNumViaStops();

            String tempText = "乘坐" + lineName + ",经过" + numViaStops + "站,到达";
            SpannableString spanText1 = new SpannableString(tempText);
            // Index 2 skips the two leading characters "乘坐", so the black bold span covers the
            // line name exactly, including any options added above.
            spanText1.setSpan(new ForegroundColorSpan(Color.BLACK), 2, lineName.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText1.setSpan(new StyleSpan(Typeface.BOLD), 2, lineName.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            busRouteDetailTv.append(spanText1);

            // 送达站
            tempText = mkPoiInfo.name;
            spanText1 = new SpannableString(tempText);
            spanText1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, tempText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spanText1.setSpan(new StyleSpan(Typeface.BOLD), 0, tempText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            busRouteDetailTv.append(spanText1);
        }
        return view_child_item_detail;
    }

    /**
     * Builds the row for walking leg i: its distance, then where the walk ends. The last leg ends
     * at the destination; any other leg i ends at the boarding stop of bus line i, which matches
     * the walk, bus order set up by createChildDetailView.
     */
    private View createRouteView(ArrayList<MKRoute> mkRouteList, ArrayList<MKLine> mkLineList, int i) {
        View view_child_item_detail = LayoutInflater.from(context).inflate(ResUtil.getInstance(context).layout("cx_bus_route_child_item_detail"), null);
        ImageView busRouteNavIv = (ImageView) view_child_item_detail.findViewById(ResUtil.getInstance(context).id("cx_busRouteNavIv"));
        TextView busRouteDetailTv = (TextView) view_child_item_detail.findViewById(ResUtil.getInstance(context).id("cx_busRouteDetailTv"));

        MKRoute mkRoute = mkRouteList.get(i);
        if (null != mkRoute) {
            busRouteNavIv.setImageResource(ResUtil.getInstance(context).drawable("cx_icon_walker"));

            int distance = mkRoute.getDistance();
            String tempText = "步行" + distance + "米,到达";
            busRouteDetailTv.setText(tempText);

            if (i == (mkRouteList.size() - 1)) {
                tempText = "终点站";
            } else if (i < mkLineList.size()) {
                MKLine mkLine = mkLineList.get(i);
                MKPoiInfo mkPoiInfo = mkLine.getGetOnStop();
                tempText = mkPoiInfo.name;
            } else {
                // With no bus line at this index the destination text is left empty, so the row
                // ends with "到达" and an empty span.
                tempText = "";
            }

            SpannableString spanText1 = new SpannableString(tempText);
            spanText1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, tempText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            busRouteDetailTv.append(spanText1);
        }
        return view_child_item_detail;
    }

    /**
     * Returns the first walking leg whose start point equals the given coordinates, compared as
     * exact integers in millionths of a degree. When nothing matches and mIsFirstRoute is still
     * true, the first leg is returned instead; any call, with or without a match, sets the flag to
     * false.
     */
    private MKRoute findNextMKRoute(ArrayList<MKRoute> mkRouteList, int longitudeE6, int latitudeE6) {
        MKRoute result = null;
        if (mkRouteList != null && mkRouteList.size() > 0) {
            int len = mkRouteList.size();
            for (int i = 0; i < len; i++) {
                MKRoute mkRoute = mkRouteList.get(i);
                int mkLL_LongitudeE6 = mkRoute.getStart().getLongitudeE6();
                int mkLL_LatitudeE6 = mkRoute.getStart().getLatitudeE6();
                if ((mkLL_LongitudeE6 == longitudeE6) && (mkLL_LatitudeE6 == latitudeE6)) {
                    mIsFirstRoute = false;
                    result = mkRoute;
                    break;
                }
            }
        }
        if (mIsFirstRoute && result == null) // 有可能存在找不到起始点
        {
            mIsFirstRoute = false;
            result = mkRouteList.get(0);
        }
        return result;
    }

    /**
     * Returns the first line that shares either the boarding stop name or the alighting stop name
     * with item, compared as exact strings; null when none matches. The stops of both lines must
     * be non-null, since their names are read directly.
     */
    private MKLine findSameMKLine(MKLine item, ArrayList<MKLine> mkLineList) {
        MKLine result = null;
        if (mkLineList != null && mkLineList.size() > 0) {
            for (int i = 0; i < mkLineList.size(); i++) {
                MKLine lineItem = mkLineList.get(i);

                MKPoiInfo itemOneMkPoiInfoOn = item.getGetOnStop();
                MKPoiInfo itemOneMkPoiInfoOff = item.getGetOffStop();
                MKPoiInfo itemTwoMkPoiInfoOn = lineItem.getGetOnStop();
                MKPoiInfo itemTwoMkPoiInfoOff = lineItem.getGetOffStop();

                if (itemOneMkPoiInfoOn.name.equals(itemTwoMkPoiInfoOn.name) || itemOneMkPoiInfoOff.name.equals(itemTwoMkPoiInfoOff.name)) {
                    result = lineItem;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Returns the first bus line whose boarding point has exactly the given coordinates in
     * millionths of a degree, or null when none has them.
     */
    private MKLine findNextMKLine(ArrayList<MKLine> mkLineList, int longitudeE6, int latitudeE6) {
        MKLine result = null;
        if (mkLineList != null && mkLineList.size() > 0) {
            int len = mkLineList.size();
            for (int i = 0; i < len; i++) {
                MKLine mkLine = mkLineList.get(i);
                MKPoiInfo mkPoiInfo = mkLine.getGetOnStop(); // 上车点
                int mkLL_LongitudeE6 = mkPoiInfo.pt.getLongitudeE6();
                int mkLL_LatitudeE6 = mkPoiInfo.pt.getLatitudeE6();
                if ((mkLL_LongitudeE6 == longitudeE6) && (mkLL_LatitudeE6 == latitudeE6)) {
                    result = mkLine;
                    break;
                }
            }
        }
        return result;
    }


    /**
     * Builds a detail row from a ready icon resource and preformatted text, without reading any
     * route data.
     */
    private View createChildDetailView(int busRouteNavIvId, SpannableString spanTextDetail) {
        View view_child_item_detail = LayoutInflater.from(context).inflate(ResUtil.getInstance(context).layout("cx_bus_route_child_item_detail"), null);

        ImageView busRouteNavIv = (ImageView) view_child_item_detail.findViewById(ResUtil.getInstance(context).id("cx_busRouteNavIv"));
        TextView busRouteDetailTv = (TextView) view_child_item_detail.findViewById(ResUtil.getInstance(context).id("cx_busRouteDetailTv"));

        busRouteNavIv.setImageResource(busRouteNavIvId);
        busRouteDetailTv.setText(spanTextDetail);

        return view_child_item_detail;
    }

    static class ChildViewHolder {
        LinearLayout busRouteContentlay;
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

        GroupViewHolder gHolder = null;
        if (convertView == null) {
            gHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(ResUtil.getInstance(context).layout("cx_bus_route_group_item"), null);
            gHolder.busRouteIndexTv = (TextView) convertView.findViewById(ResUtil.getInstance(context).id("cx_busRouteIndexTv"));
            gHolder.busRouteLineTv = (TextView) convertView.findViewById(ResUtil.getInstance(context).id("cx_busRouteLineTv"));
            gHolder.busRouteDistanceTv = (TextView) convertView.findViewById(ResUtil.getInstance(context).id("cx_busRouteDistanceTv"));
            gHolder.busRouteLineView = convertView.findViewById(ResUtil.getInstance(context).id("cx_busRouteLineView"));
            convertView.setTag(gHolder);
        } else {
            gHolder = (GroupViewHolder) convertView.getTag();
        }

        // Positions start at 0 and are shown two digits wide, so group 0 shows "01" and group 11
        // shows "12".
        gHolder.busRouteIndexTv.setText(String.format("%02d", groupPosition + 1));
        MKRoutesModel model = mArraylistRoutesModel.get(groupPosition);
        MKTransitRoutePlan mkTransitRoutePlan = model.getRoutePlan();
        ArrayList<MkLinesModel> arrayListLinesModel = model.getArrayListLinesModel();

        String busRouteLine = "";

        // With no bus lines the summary stays empty.
        int numLines = mkTransitRoutePlan.getNumLines();
        if (numLines == 1) {
            // 直达
            busRouteLine += mkTransitRoutePlan.getLine(0).getTitle().replaceAll("\\(.+\\)", "");

            if (arrayListLinesModel != null && arrayListLinesModel.size() > 0) {
                for (int i = 0; i < arrayListLinesModel.size(); i++) {
                    // A direct trip lists at most the first two option sets, each by its first
                    // line, separated by "/"; for example "1路/2路/5路".
                    if (i < 2) {
                        MkLinesModel linesModle = arrayListLinesModel.get(i);
                        ArrayList<MKLine> alTemplist = linesModle.getArrayListMkLine();
                        if (alTemplist != null && alTemplist.size() > 0) {
                            busRouteLine += "/" + alTemplist.get(0).getTitle().replaceAll("\\(.+\\)", "");
                        }
                    }
                }
            }
        } else if (numLines > 1) {
            // 过转乘
            busRouteLine += mkTransitRoutePlan.getLine(0).getTitle().replaceAll("\\(.+\\)", "");
            String tempLineName = busRouteLine;
            if (arrayListLinesModel != null && arrayListLinesModel.size() > 0) {
                for (int i = 0; i < arrayListLinesModel.size(); i++) {
                    MkLinesModel linesModle = arrayListLinesModel.get(i);
                    ArrayList<MKLine> alTemplist = linesModle.getArrayListMkLine();
                    if (alTemplist != null && alTemplist.size() > 0) {
                        String name = alTemplist.get(0).getTitle().replaceAll("\\(.+\\)", "");
                        // Only compared with the last name added, so consecutive duplicates are
                        // dropped but a name can appear again after another one.
                        if (!tempLineName.equals(name)) {
                            busRouteLine += "/" + name;
                            tempLineName = name;
                        }
                    }
                }
            }

            // The arrow marks the transfer; only the first and last lines of the plan appear, so
            // middle lines of a trip with three or more lines are not named.
            busRouteLine += "→";
            busRouteLine += mkTransitRoutePlan.getLine(numLines - 1).getTitle().replaceAll("\\(.+\\)", "");
        }

        gHolder.busRouteLineTv.setText(busRouteLine);
        gHolder.busRouteDistanceTv.setText(getDistance(groupPosition));

        // The divider under the row is hidden only for the last group, so there is none below the
        // end of the list.
        if (groupPosition == mArraylistRoutesModel.size() - 1) {
            gHolder.busRouteLineView.setVisibility(View.GONE);
        } else {
            gHolder.busRouteLineView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Adds the distances of every walking leg and every bus leg and shows the total in kilometres
     * with one decimal place; for example 450 + 3370 + 300 = 4120 is shown as "4.1公里".
     */
    private String getDistance(int position) {
        MKRoutesModel model = mArraylistRoutesModel.get(position);
        MKTransitRoutePlan mkTransitRoutePlan = model.getRoutePlan();

        int distanceStep = 0;
        int numRoute = mkTransitRoutePlan.getNumRoute();
        ArrayList<MKRoute> mkRouteList = new ArrayList<MKRoute>();
        for (int i = 0; i < numRoute; i++) {
            mkRouteList.add(mkTransitRoutePlan.getRoute(i));
            distanceStep += mkTransitRoutePlan.getRoute(i).getDistance();
        }
        int numLines = mkTransitRoutePlan.getNumLines();
        ArrayList<MKLine> mkLineList = new ArrayList<MKLine>();
        for (int i = 0; i < numLines; i++) {
            mkLineList.add(mkTransitRoutePlan.getLine(i));
            distanceStep += mkTransitRoutePlan.getLine(i).getDistance();
        }

        // Dividing by 1000.00 keeps the division in floating point; integer division would drop
        // the fraction.
        DecimalFormat df = new DecimalFormat("0.0");
        return (df.format(distanceStep / 1000.00)) + "公里";
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected; the only action in a child is the map button's own click
        // listener.
        return false;
    }

    @Override
    public boolean hasStableIds() {

        // Group and child ids are always 0, so the list cannot use them to tell items apart.
        return false;
    }

    static class GroupViewHolder {
        TextView busRouteIndexTv;
        TextView busRouteLineTv;
        TextView busRouteDistanceTv;
        View busRouteLineView;
    }

}
