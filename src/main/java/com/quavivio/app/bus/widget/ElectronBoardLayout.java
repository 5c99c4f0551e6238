/*
 * A horizontally scrolling route board. setStationList builds one row of inflated items,
 * alternating road segments and stations; the update methods then find items by station index to
 * mark the current station, an alarm station and bus positions. Each item's ViewHolder is stored
 * as its view tag, so updates fetch holders with getChildAt(index).getTag() rather than inflating
 * again. The holders last changed are kept in curStationView, alarmStationView and carViews, so
 * the next update can undo those marks first. Until setStationList runs, the list is empty and the
 * update loops mark nothing. onLayout records the widths used to scroll the current station into
 * view.
 */
package com.quavivio.app.bus.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivio.app.bus.bean.BusStation;
import com.quavivio.app.bus.bean.Car;
import com.quavivio.app.bus.util.CommonUtil;
import com.quavivio.app.bus.util.ResUtil;

import java.util.ArrayList;

public class ElectronBoardLayout extends HorizontalScrollView {

    private LayoutInflater mLayoutInflater;

    private LinearLayout stationContainer;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public OnItemClickListener mOnItemClickListener;

    private ArrayList<BusStation> stationList;
    /**
     * Holds the holders that showed a bus in the last updateCarView. A holder appears once per bus
     * placed on it, and all of them are reset at the start of the next call.
     */
    private ArrayList<ViewHolder> carViews;
    private ViewHolder curStationView;
    private ViewHolder alarmStationView;

    /**
     * mWidth and mItemWidth are pixel widths taken in onLayout. itemNum is the child count built
     * by setStationList, and currentStationIdx is the list index of the last current station
     * found.
     */
    private int mItemWidth, mWidth, itemNum, currentStationIdx;

    private BusStation currentStation;
    private BusStation alarmStation;


    public ElectronBoardLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public ElectronBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ElectronBoardLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        // The container is this scroll view's single child; every station and road item is added
        // to it, not to this view.
        stationContainer = new LinearLayout(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        stationContainer.setLayoutParams(lp);
        stationContainer.setOrientation(LinearLayout.HORIZONTAL);

        addView(stationContainer);

        stationList = new ArrayList<>();
        carViews = new ArrayList<>();
    }


    /**
     * Lays text out for a vertical label. Each run of ASCII letters stays on one line, every other
     * character gets its own line, and round brackets of either width become vertical bracket
     * forms. Example: "AB(C)" gives the lines "AB", "︵", "C", "︶".
     */
    public static String getVerticalText(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (isLetter(text.charAt(i))) {
                if (i + 1 < text.length() && !isLetter(text.charAt(i + 1))) {
                    stringBuilder.append(text.charAt(i)).append("\n");
                } else {
                    stringBuilder.append(text.charAt(i));
                }
            } else {
                if (text.charAt(i) == '(' || text.charAt(i) == '（') {
                    stringBuilder.append('︵').append("\n");
                } else if (text.charAt(i) == ')' || text.charAt(i) == '）') {
                    stringBuilder.append('︶').append("\n");
                } else {
                    stringBuilder.append(text.charAt(i)).append("\n");
                }
            }
        }
        // strip only a trailing line break, never a trailing letter
        String result = stringBuilder.toString();
        if (result.endsWith("\n")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    private static boolean isLetter(char x) {
        return (x >= 'A' && x <= 'Z') || (x >= 'a' && x <= 'z');
    }


    public ArrayList<BusStation> getStationList() {
        return stationList;
    }


    /**
     * Copies the given entries into the view's own list, then rebuilds all children. Even child
     * indexes are road segments and odd ones are stations, so station j sits at child 2j+1 and the
     * road after it at 2j+2. Example: 3 stations give 7 children: road, S0, road, S1, road, S2,
     * road. An empty list gives a single road item.
     */
    public void setStationList(ArrayList<BusStation> stationList) {
        this.stationList.clear();
        this.stationList.addAll(stationList);

        stationContainer.removeAllViews();

        itemNum = stationList.size() * 2 + 1;

        int stationIdx = 0;

        for (int i = 0; i < itemNum; i++) {
            View v = null;
            ViewHolder holder = new ViewHolder();
            v = mLayoutInflater.inflate(ResUtil.getInstance(getContext()).layout("cx_electronboard_station_item"), null);
            holder.stationName = (TextView) v.findViewById(ResUtil.getInstance(getContext()).id("cx_stationName"));
            holder.busNum = (TextView) v.findViewById(ResUtil.getInstance(getContext()).id("cx_busNum"));
            holder.ball = (ImageView) v.findViewById(ResUtil.getInstance(getContext()).id("cx_ball"));
            holder.busIcon = (ImageView) v.findViewById(ResUtil.getInstance(getContext()).id("cx_busIcon"));
            holder.stationItem = v.findViewById(ResUtil.getInstance(getContext()).id("cx_stationItem"));
            holder.alarmClock = (ImageView) v.findViewById(ResUtil.getInstance(getContext()).id("cx_alarmClock"));
            v.setTag(holder);
            if (i % 2 == 1) {
                holder.stationName.setVisibility(View.VISIBLE);
                holder.ball.setVisibility(View.VISIBLE);
                holder.ball.setImageResource(ResUtil.getInstance(getContext()).drawable("cx_ball"));
                // The label shows the 1-based station number on its own line above the vertical
                // name.
                holder.stationName.setText(new StringBuilder().append(stationIdx + 1).append("\n").append(getVerticalText(stationList.get(stationIdx).name)).toString());
                // Copied into a final local so each listener reports its own station index while
                // stationIdx keeps advancing.
                final int position = stationIdx;
                holder.stationItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(v, position);
                        }
                    }
                });
                stationIdx++;
            } else {
                holder.ball.setBackgroundResource(ResUtil.getInstance(getContext()).drawable("cx_road_bg"));
            }
            stationContainer.addView(v);
        }
    }

    /**
     * First resets every holder marked by the previous call. Then each car is placed either on its
     * station's item or on the road item after that station. Several cars on one item raise
     * carNum, and the count text appears from the second car on. Any exception during placement is
     * printed and stops the remaining cars from being drawn. A null list returns before the reset
     * and leaves the previous marks in place.
     */
    public void updateCarView(ArrayList<Car> cars) {

        if (cars == null) {
            return;
        }

        try {
            for (ViewHolder v : carViews) {
                v.carNum = 0;
                v.busNum.setVisibility(View.INVISIBLE);
                v.busIcon.setVisibility(View.INVISIBLE);
                v.busIcon.setImageResource(ResUtil.getInstance(getContext()).drawable("cx_bus_ico"));
            }
            carViews.clear();
            for (int i = 0; i < cars.size(); i++) {
                for (int j = 0; j < stationList.size(); j++) {
                    Car bus = cars.get(i);
                    // A car whose carid is -520 goes on the first road item, child 0, with no
                    // station match. Because this check sits inside the station loop, such a car
                    // is drawn only when the station list is not empty.
                    if (bus.carid == -520) {
                        ViewHolder h = (ViewHolder) stationContainer.getChildAt(0).getTag();
                        h.carNum++;
                        if (h.carNum > 1) {
                            h.busNum.setVisibility(View.VISIBLE);
                            h.busNum.setText(String.valueOf(h.carNum));
                        }
                        h.busIcon.setVisibility(View.VISIBLE);
                        carViews.add(h);
                        break;
                    }
                    BusStation station = stationList.get(j);
                    int state = bus.staticinRefState;
                    int sign = 0;
                    try {
                        // Called with the car's station id, the current station's id and the list.
                        // If no current station has been set, reading its id throws; the error is
                        // printed and sign stays 0.
                        sign = CommonUtil.getDifference(bus.staticinRefId, currentStation.id, stationList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (station.id.equals(bus.staticinRefId)) {
                        // states 1 and 3: bus is shown at the station itself, otherwise on the road after it
                        if (state == 1 || state == 3) {
                            ViewHolder h = (ViewHolder) stationContainer.getChildAt(j * 2 + 1).getTag();
                            h.carNum++;
                            if (h.carNum > 1) {
                                h.busNum.setVisibility(View.VISIBLE);
                                h.busNum.setText(String.valueOf(h.carNum));
                            }
                            h.busIcon.setVisibility(View.VISIBLE);
                            carViews.add(h);
                            // A car at a station turns gray only for a negative sign, whereas a
                            // car on the road after its station (below) also turns gray for 0.
                            if (sign < 0) {
                                h.busIcon.setImageResource(ResUtil.getInstance(getContext()).drawable("cx_bus_ico_gray"));
                            }
                        } else {
                            if (j * 2 + 2 > itemNum) {
                                break;
                            }
                            ViewHolder h = (ViewHolder) stationContainer.getChildAt(j * 2 + 2).getTag();
                            h.busIcon.setVisibility(View.VISIBLE);
                            h.carNum++;
                            if (h.carNum > 1) {
                                h.busNum.setVisibility(View.VISIBLE);
                                h.busNum.setText(String.valueOf(h.carNum));
                            }
                            if (sign <= 0) {
                                h.busIcon.setImageResource(ResUtil.getInstance(getContext()).drawable("cx_bus_ico_gray"));
                            }
                            carViews.add(h);
                        }
                        // Once the car's station is found the search ends, so each car is drawn on
                        // at most one item.
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears and hides the previous alarm clock before searching. If no station matches, no clock
     * is shown; a null station returns early and leaves the old clock visible.
     */
    public void updateAlarmStationView(BusStation station) {
        if (station == null) {
            return;
        }
        if (alarmStationView != null) {
            alarmStationView.alarmClock.setImageBitmap(null);
            alarmStationView.alarmClock.setVisibility(View.GONE);
        }
        for (int i = 0; i < stationList.size(); i++) {
            BusStation s = stationList.get(i);
            if (station.id.equals(s.id)) {
                ViewHolder h = (ViewHolder) stationContainer.getChildAt(i * 2 + 1).getTag();
                h.alarmClock.setImageResource(ResUtil.getInstance(getContext()).drawable("cx_icons_alarm_clock"));
                h.alarmClock.setVisibility(View.VISIBLE);
                alarmStationView = h;
                break;
            }
        }
    }


    /**
     * Marks the matching station in red and scrolls it into view. Stations before the match lose
     * their ball image, and stations after the match show cx_ball.
     */
    public void updateCurrentStationView(BusStation station) {
        if (station == null) {
            return;
        }
        currentStation = station;

        // Undoes the previous current-station mark before scanning.
        if (curStationView != null) {
            curStationView.stationName.setTextColor(Color.BLACK);
            curStationView.ball.setImageDrawable(null);
        }

        // Becomes true at the matching station. Stations before the match therefore lose their
        // ball, and stations from the match onward get one.
        boolean foundFirstStation = false;

        for (int i = 0; i < stationList.size(); i++) {
            BusStation s = stationList.get(i);
            if (station.id.equals(s.id)) {
                foundFirstStation = true;
                currentStationIdx = i;
                ViewHolder h = (ViewHolder) stationContainer.getChildAt(currentStationIdx * 2 + 1).getTag();
                h.stationName.setTextColor(Color.RED);
                h.ball.setImageResource(ResUtil.getInstance(getContext()).drawable("cx_ball_red"));
                curStationView = h;

                if (mItemWidth != 0) {
                    int n = mWidth / mItemWidth;
                    // n is how many items fit in the visible width. Example: width 1080 px and
                    // item 120 px give n = 9. For station index 5 the offset is (10 - 9 + 3) × 120
                    // = 480 px, so child 11 (1320–1440 px) shows near the right edge of the
                    // 480–1560 px window. The scroll is skipped until onLayout has measured an
                    // item.
                    scrollTo((currentStationIdx * 2 - n + 3) * mItemWidth, 0);
                }
            }
            if (foundFirstStation) {
                ViewHolder h = (ViewHolder) stationContainer.getChildAt(i * 2 + 1).getTag();
                if (h != curStationView) {
                    h.ball.setImageResource(ResUtil.getInstance(getContext()).drawable("cx_ball"));
                }
            } else {
                ViewHolder h = (ViewHolder) stationContainer.getChildAt(i * 2 + 1).getTag();
                h.ball.setImageDrawable(null);
            }
        }
    }

    /**
     * The width of child 0 stands for every item's width, which the scroll formula relies on.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mWidth = getWidth();
        if (stationContainer.getChildCount() > 0) {
            mItemWidth = stationContainer.getChildAt(0).getWidth();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * Removes the children and drops all held holders and lists. Both lists become null, so no
     * method that iterates them should run on this view afterwards.
     */
    public void destroy(){
        stationContainer.removeAllViews();
        curStationView = null;
        alarmStationView = null;
        if(carViews != null){
            carViews.clear();
            carViews = null;
        }
        if(stationList != null){
            stationList.clear();
            stationList = null;
        }
        currentStation = null;

    }

    /**
     * Stored in each item's tag. carNum counts buses placed on the item during one updateCarView
     * pass and is reset to 0 at the start of the next.
     */
    public static class ViewHolder {
        TextView stationName;
        TextView busNum;
        ImageView ball;
        ImageView busIcon;
        View stationItem;
        ImageView alarmClock;

        int carNum;
    }


}
