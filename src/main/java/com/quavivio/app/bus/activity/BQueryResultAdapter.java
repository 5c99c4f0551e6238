/*
 * List adapter that shows one row per bus line. Each row has the line name, the station count, the
 * estimated total minutes, and a status column. When isibus is 0, the status column shows a
 * not-yet-open label in black with the clock hidden. Otherwise it shows the wait time in blue with
 * the clock icon. Rows are recycled through a ViewHolder stored in each view's tag.
 */
package com.quavivio.app.bus.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivio.app.bus.bean.BusLine;
import com.quavivio.app.bus.util.ResUtil;

import java.util.ArrayList;
import java.util.List;

class BQueryResultAdapter extends BaseAdapter {
    Context context;
    List<BusLine> arrayListLines;
    LayoutInflater inflater = null;

    BQueryResultAdapter(Context context, ArrayList<BusLine> array_name) {
        this.context = context;
        this.arrayListLines = array_name;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Swaps in the caller's list object as is and redraws; later changes to that list appear on
     * the next refresh.
     */
    public void setDateSet(ArrayList<BusLine> datelist) {
        arrayListLines = null;
        this.arrayListLines = datelist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must not be null, because every adapter method reads it directly.
        return arrayListLines.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListLines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when the list is reordered.
        return position;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();
        // A recycled view already carries its holder in its tag, so the new holder made above is
        // dropped in that case.
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(
                    ResUtil.getInstance(context).layout("cx_item_bus_station_lines"), null);
            holder.tvBusLine = (TextView) convertView
                    .findViewById(ResUtil.getInstance(context).id("cx_item_tv_busline"));
            holder.tvDest = (TextView) convertView.findViewById(ResUtil.getInstance(context).id("cx_item_tv_dest"));
            holder.tvTime = (TextView) convertView.findViewById(ResUtil.getInstance(context).id("cx_item_tv_time"));
            holder.imgClock = (ImageView) convertView.findViewById(ResUtil.getInstance(context).id("cx_item_img_clock"));
            convertView.setTag(holder);
        }
        BusLine line = arrayListLines.get(position);
        holder.tvBusLine.setText(line.line_name);
        holder.tvDest.setText("全程共" + line.stationCount + "站,约" + line.costTime
                + "分钟");
        // Only isibus 0 counts as not yet open; any other value takes the live branch.
        if (line.isibus == 0) {
            holder.imgClock.setVisibility(View.GONE);
            holder.tvTime.setTextColor(context.getResources().getColor(
                    ResUtil.getInstance(context).colors("cx_black")));
            holder.tvTime.setText("未开通");
        } else {
            holder.imgClock.setVisibility(View.VISIBLE);
            holder.tvTime.setTextColor(context.getResources().getColor(
                    ResUtil.getInstance(context).colors("cx_bright_blue")));
            // waitTime is in seconds. Values below 60 show the arriving-soon text, and 99999 shows
            // the waiting-to-depart text. Anything else is shown as whole minutes rounded down by
            // integer division, so 150 becomes 2 minutes.
            if (line.waitTime < 60)
                holder.tvTime.setText("即将进站");
            else if (line.waitTime == 99999)
                holder.tvTime.setText("等待发车");
            else
                holder.tvTime.setText(line.waitTime / 60 + "分钟");
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvBusLine;
        TextView tvDest;
        TextView tvTime;
        ImageView imgClock;
    }
}
