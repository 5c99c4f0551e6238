/*
 * Runs a bus-stop query screen. The user picks a station by typing with suggestions, from stations
 * looked up before (read from BusOnlineApp.mFdb), or from stations near the current location, and
 * the fragment asks a bound ServiceAdapter for the lines through that station and then opens
 * BusStationQueryActivity with them. Replies arrive asynchronously in callback, which matches each
 * one by request type and by the task ID saved when the request was sent. At creation a background
 * task reads cached station names while the service binds, and whichever of serviceReady and
 * onPostExecute runs second sends the one request for changed names. Name updates are merged into
 * BusOnlineApp's shared name set and written to bus_stations.dat.
 */
package com.quavivio.app.bus.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.bean.BusLine;
import com.quavivio.app.bus.bean.BusStation;
import com.quavivio.app.bus.bean.BusStationNames;
import com.quavivio.app.bus.bean.Response;
import com.quavivio.app.bus.service.Result;
import com.quavivio.app.bus.service.ServiceAdapter;
import com.quavivio.app.bus.util.ActionTask;
import com.quavivio.app.bus.util.LatLonUtil;
import com.quavivio.app.bus.util.ResUtil;
import com.quavivio.app.bus.widget.BusStopScroller;
import com.quavivio.app.bus.widget.ProgressDialogEx;
import com.quavivio.app.bus.widget.SearchBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Item clicks from three sources go to onItemClick: the favourites list, the nearby list and the
 * suggestion drop-down. onClick and onKey do nothing.
 */
public class BusStationQueryFragment extends Fragment implements View.OnClickListener, View.OnKeyListener,
        ServiceAdapter.ServiceAdapterCallback, AdapterView.OnItemClickListener {
    /**
     * Name of the station being looked up. It is set before doBusFindBusLines so the 1018 reply
     * can record it and pass it to the next activity.
     */
    private String mBusStation = null;
    /**
     * Location used for the last nearby-stations request; checkLocationMoved compares each new fix
     * against it.
     */
    private BDLocation mLastLocation;
    private SearchBar mSearchBar;
    private Button mButtonTransfer;
    private ListView mListViewFavourite;
    private ListView mListViewNearBy;
    private BusStopScroller mBusStopScroller;
    private TextView mTextViewNoticeFarourite;
    private TextView mTextViewNoticeNearBy;
    /**
     * Station names read from the local database, first on the background thread and again after a
     * successful name update.
     */
    private ArrayList<String> mArrayListStationNames;
    private BusStationFilterListAdapter2 mBusStationFilterListAdapter;
    private ArrayList<BusStation> mArrayListFavourite;
    /**
     * Same object as BusOnlineApp.nearByBusStationsList, so stations loaded earlier show at once
     * when the view is rebuilt.
     */
    private ArrayList<BusStation> mArrayListNearBy;
    private BustopAdapter mAdapterFavourtite;
    private BustopAdapter mAdapterNearby;
    /**
     * Notice text for an empty nearby list. It starts as the search prompt and is replaced by the
     * no-result text after a failed or empty reply.
     */
    private String mNearByStationResult;

    private TextView mTextViewTitle;

    /**
     * Each ID is the value ServiceAdapter returned for the latest request of that kind. callback
     * drops replies whose messageId differs, so an older reply cannot overwrite a newer one.
     */
    private int getBusLinesByBusStationTaskID;
    private int getBusStationTaskID;
    private int getNearByBusStationTaskID;
    /**
     * These two flags make sure the station-name request is sent only once both the service is
     * bound and the cached names have been read.
     */
    private boolean mServiceReady;
    private boolean mStationNamesRead;

    private ProgressDialogEx dialog;
    private ServiceAdapter mServiceAdapter;
    private View contentView;
    private ResUtil mResUtil;
    private SharedPreferences preference;

    @Override
    public void serviceReady() {
        // Asks for station names changed since BusOnlineApp.lastTime, once readStationNameFromDB
        // has set it. readStationNameFromDB sets it to "0" when the local table is empty.
        mServiceReady = true;
        // If the names are not read yet, readStaNamesFromDB.onPostExecute sends the request
        // instead.
        if (mStationNamesRead) {
            getBusStationTaskID = mServiceAdapter.getBusStations(BusOnlineApp.lastTime);
        }
    }

    @Override
    public void callback(final int messageId, Result result) {
        // Any callback other than a location update closes the progress dialog.
        if (dialog != null && dialog.isShowing() && result.requestType != 1004) {
            dialog.dismiss();
        }

        try {
            // An arg2 of -1 means a network failure for any request type. The toast is shown and
            // the reply is not processed further; the dialog has already been closed above.
            if (result.arg2 == -1) {
                Toast.makeText(getActivity(), "网路异常，请重试！", Toast.LENGTH_SHORT).show();
                return;
            }

            // 1017: bus station names
            if (result.requestType == 1017) {
                if (getBusStationTaskID == messageId) {
                    System.out.println("FM_APIID_GET_BUS_STATIONS callback");
                    Response resp = (Response) result.obj;
                    if (resp != null && resp.success) {
                        // The value is saved under "lastTime" in the "setting" preferences only
                        // after a successful reply. readStationNameFromDB reads it back on the
                        // next start.
                        preference.edit().putString("lastTime", BusOnlineApp.lastTime).commit();
                        // The names are re-read from the database so the suggestions show the
                        // updated table. loadBusStationNames may then replace them with the shared
                        // name set.
                        mArrayListStationNames = BusOnlineApp.mdb.getUniqueBusStaNames();
                        if (mBusStationFilterListAdapter != null) {
                            mBusStationFilterListAdapter.clear();
                            mBusStationFilterListAdapter.addAll(mArrayListStationNames);
                        }
                        // the names the other screens suggest (bus_stations.dat) take the same changes
                        loadBusStationNames((BusStationNames) resp.data);
                    }
                }
            // 1018: bus lines passing a station
            } else if (result.requestType == 1018) {
                if (getBusLinesByBusStationTaskID == messageId) {
                    Response resp = (Response) result.obj;
                    if (resp != null && resp.success) {
                        @SuppressWarnings("unchecked")
                        ArrayList<BusLine> busLines = (ArrayList<BusLine>) resp.data;
                        // A null or empty line list shows the no-such-station toast. The station
                        // is not recorded and no activity starts.
                        if (busLines != null && busLines.size() > 0) {
                            mTextViewNoticeFarourite.setVisibility(View.GONE);
                            // add to history station
                            BusStation busStation = new BusStation();
                            busStation.name = mBusStation;
                            // The station is recorded before the next activity starts, so the
                            // favourites list already holds it when the user returns.
                            addToFavouriteList(busStation);
                            Intent intent = new Intent(getActivity(), BusStationQueryActivity.class);
                            intent.putExtra("buslines", busLines);
                            intent.putExtra("busStation", mBusStation);
                            getActivity().startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "没有此站点，请换个站点查询", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            // 1004: location update
            } else if (1004 == result.requestType) {
                BDLocation location = (BDLocation) result.obj;
                // A request is sent only on the first fix or after a move of more than 10 E6 units
                // in latitude or longitude, which avoids repeated queries while standing still.
                if (location != null && checkLocationMoved(location)) {
                    mLastLocation = location;
                    getNearByBusStationTaskID = mServiceAdapter.getNearByBusStations(mLastLocation.getLatitude(),
                            mLastLocation.getLongitude(), "BAIDU_MAP");
                }
            // 1019: nearby bus stations
            } else if (result.requestType == 1019) {
                if (getNearByBusStationTaskID == messageId) {
                    Response resp = (Response) result.obj;
                    if (resp != null && resp.success) {
                        @SuppressWarnings("unchecked")
                        ArrayList<BusStation> busStations = (ArrayList<BusStation>) resp.data;
                        if (busStations != null) {
                            BusOnlineApp.nearByBusStationsList.clear();
                            // The shared list is cleared and refilled in place, so every holder of
                            // that object sees the new stations. Duplicates by name are removed
                            // first.
                            BusOnlineApp.nearByBusStationsList.addAll(removeDuplicateWithOrder(busStations));
                            mArrayListNearBy = BusOnlineApp.nearByBusStationsList;
                            mAdapterNearby.setDateSet(mArrayListNearBy);
                            mTextViewNoticeNearBy.setVisibility(View.GONE);
                        } else {
                            // A success with null data and a failed response both set the
                            // no-result text. Visibility is left as it is and is handled by the
                            // scroller's right action.
                            mNearByStationResult = getResources().getString(mResUtil.string("cx_notice_nearbylist"));
                            mTextViewNoticeNearBy.setText(mNearByStationResult);
                        }
                    } else {
                        mNearByStationResult = getResources().getString(mResUtil.string("cx_notice_nearbylist"));
                        mTextViewNoticeNearBy.setText(mNearByStationResult);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window instead of resizing it when the keyboard opens, so the list
        // layout is not squeezed.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The database read runs off the main thread. Its onPostExecute runs on the UI thread
        // after onCreate returns, so mServiceAdapter is assigned by then.
        new readStaNamesFromDB().execute();
        mServiceAdapter = new ServiceAdapter(getActivity(), this);
        mServiceAdapter.doBindService();
        // onCreateView depends on mResUtil, because every layout, id and string here is looked up
        // by name through it.
        mResUtil = ResUtil.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = inflater.inflate(mResUtil.layout("cx_fragment_query_bus_stop"), container, false);
        findViewById();
        initView();
        // findViewById must run before initView and setListener, because both of them use the view
        // fields it fills.
        setListener();

        return contentView;
    }

    private void findViewById() {
        mTextViewTitle = (TextView) contentView.findViewById(mResUtil.id("cx_titleTv"));

        mTextViewNoticeFarourite = (TextView) contentView.findViewById(mResUtil.id("cx_tv_notice_favourite"));
        mTextViewNoticeNearBy = (TextView) contentView.findViewById(mResUtil.id("cx_tv_notice_nearby"));
        mButtonTransfer = (Button) contentView.findViewById(mResUtil.id("cx_right_button"));

        mListViewFavourite = (ListView) contentView.findViewById(mResUtil.id("cx_lv_favourite_bus_stop"));
        mListViewNearBy = (ListView) contentView.findViewById(mResUtil.id("cx_lv_nearby_bus_stop"));

        mBusStopScroller = (BusStopScroller) contentView.findViewById(mResUtil.id("cx_bus_stop_scroller"));

        mSearchBar = (SearchBar) contentView.findViewById(mResUtil.id("cx_keywordEt"));
    }

    private void initView() {
        mBusStopScroller.enableTextHighlight();

        mArrayListNearBy = BusOnlineApp.nearByBusStationsList;
        // This fills mArrayListFavourite, which the favourites adapter below needs, so it must run
        // before that adapter is created.
        readFavouriteStations();

        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inflater.inflate(mResUtil.layout("cx_item_footer_divider"), null, false);
        // The footer rows are disabled so they cannot be clicked. On older Android versions
        // addFooterView must be called before setAdapter, which is why the adapters are set only
        // afterwards.
        footerView.setEnabled(false);
        mListViewNearBy.setFooterDividersEnabled(true);
        mListViewNearBy.addFooterView(footerView);
        mListViewFavourite.setFooterDividersEnabled(true);
        View footerViewFavourite = inflater.inflate(mResUtil.layout("cx_item_footer_divider"), null, false);
        footerViewFavourite.setEnabled(false);
        mListViewFavourite.addFooterView(footerViewFavourite);

        mAdapterFavourtite = new BustopAdapter(getActivity(), mArrayListFavourite, 0);
        mAdapterNearby = new BustopAdapter(getActivity(), mArrayListNearBy, 1);

        mListViewFavourite.setAdapter(mAdapterFavourtite);

        mNearByStationResult = getResources().getString(mResUtil.string("cx_notice_nearbylist_search"));
        // The favourites notice is shown here only when there are no saved stations; otherwise its
        // visibility stays as the layout defines it.
        if(mArrayListFavourite.size() <= 0) {
            mTextViewNoticeFarourite.setVisibility(View.VISIBLE);
        }
        mListViewNearBy.setAdapter(mAdapterNearby);

        mTextViewTitle.setText(mResUtil.string("cx_title_querybusstop"));
        mButtonTransfer.setText(mResUtil.string("cx_transfer"));
        // Removing the background and margins makes the transfer button look like plain title-bar
        // text.
        mButtonTransfer.setBackgroundDrawable(null);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mButtonTransfer.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        mButtonTransfer.setVisibility(View.VISIBLE);

        mSearchBar.enableMic();
        mBusStationFilterListAdapter = new BusStationFilterListAdapter2(getActivity(), mResUtil);
        // If the background read has not finished yet, onPostExecute refills this adapter once it
        // has.
        mBusStationFilterListAdapter.addAll(mArrayListStationNames);
        mSearchBar.getInputEditText().setHint("请输入查询站点");
        mSearchBar.getInputEditText().setAdapter(mBusStationFilterListAdapter);
        mSearchBar.getInputEditText().setDropDownBackgroundResource(ResUtil.getInstance(getActivity()).drawable("cx_dropdown_bg"));
        mSearchBar.getInputEditText().setOnItemClickListener(this);
        mSearchBar.setSearchbarEventListener(new SearchBar.SearchbarEventListener() {
            @Override
            public void onIMESearchClick() {
                // The search key on the keyboard looks up the typed text as it is;
                // doBusFindBusLines rejects blank input.
                mBusStation = mSearchBar.getInputEditText().getText().toString();
                doBusFindBusLines(mBusStation);
            }

            @Override
            public void onInputClear() {
                // do nothing
            }
        });
    }

    private void setListener() {
        // The scroller's left action shows favourites and its right action shows nearby stations.
        // Each action shows the notice for its list only when that list is empty.
        mBusStopScroller.setLeftAction(new ActionTask() {
            @Override
            public void toDo(String... params) {
                mListViewFavourite.setVisibility(View.VISIBLE);
                mListViewNearBy.setVisibility(View.GONE);
                mTextViewNoticeNearBy.setVisibility(View.GONE);

                if (mArrayListFavourite.size() > 0) {
                    mTextViewNoticeFarourite.setVisibility(View.GONE);
                } else {
                    mTextViewNoticeFarourite.setVisibility(View.VISIBLE);
                }
            }
        });

        mBusStopScroller.setRightAction(new ActionTask() {
            @Override
            public void toDo(String... params) {
                mListViewFavourite.setVisibility(View.GONE);
                mListViewNearBy.setVisibility(View.VISIBLE);
                mTextViewNoticeFarourite.setVisibility(View.GONE);

                if (mArrayListNearBy.size() > 0) {
                    mTextViewNoticeNearBy.setVisibility(View.GONE);
                } else {
                    mTextViewNoticeNearBy.setVisibility(View.VISIBLE);
                    // The text is either the search prompt or, after a failed nearby reply, the
                    // no-result text.
                    mTextViewNoticeNearBy.setText(mNearByStationResult);
                }
            }
        });

        mButtonTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(
                        new Intent(getActivity(), QueryTransferActivity.class));
            }
        });

        mListViewFavourite.setOnItemClickListener(this);
        mListViewNearBy.setOnItemClickListener(this);
    }

    /**
     * Runs on the AsyncTask's background thread. preference is assigned here, before any name
     * request can be sent, so the callback can use it at 115.
     */
    private void readStationNameFromDB() {
        preference = getActivity().getSharedPreferences("setting", Context.MODE_PRIVATE);
        // The stored value is used when present; otherwise the fixed default string is used.
        BusOnlineApp.lastTime = preference.getString("lastTime", "1381486394");
        mArrayListStationNames = BusOnlineApp.mdb.getUniqueBusStaNames();
        if(mArrayListStationNames == null || mArrayListStationNames.size() < 1){
            BusOnlineApp.lastTime = "0";
        }
    }

    private void loadBusStationNames(BusStationNames busStationNames){
        // An update is applied only when its lastTime differs from the stored one, so the same
        // reply is not merged twice. Deletions run before additions, and removeAll with a
        // singleton removes every equal entry: stations [A, B, A] with delete [A] and add [C]
        // become [B, C].
        if (!BusOnlineApp.getBusStationNames().lastTime.equals(busStationNames.lastTime)) {
            for (String busStation : busStationNames.deleteStations) {
                BusOnlineApp.getBusStationNames().stations.removeAll(java.util.Collections.singleton(busStation));
            }
            for (String busStation : busStationNames.stations) {
                BusOnlineApp.getBusStationNames().stations.add(busStation);
            }
            BusOnlineApp.getBusStationNames().lastTime = busStationNames.lastTime;
            if (mBusStationFilterListAdapter != null) {
                mBusStationFilterListAdapter.clear();
                mBusStationFilterListAdapter.addAll(BusOnlineApp.getBusStationNames().stations);
            }
            // The whole merged name set is serialized, replacing the previous file.
            saveDataObject("bus_stations.dat", BusOnlineApp.getBusStationNames());
        }
    }

    /**
     * Keeps the first BusStation for each name and preserves order. For example, [X named a, Y
     * named b, Z named a] becomes [X, Y]. Every element must be a BusStation, or the cast throws.
     */
    public static List removeDuplicateWithOrder(List list) {
        Set set = new HashSet();
        List newList = new ArrayList();
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            BusStation element = (BusStation) iter.next();
            if (set.add(element.name)) {
                newList.add(element);
            }
        }
        return newList;
    }

    private void readFavouriteStations() {
        // A new list object replaces the old one, so the adapter must be given it again through
        // setDateSet, as addToFavouriteList and the delete button do. A null result becomes an
        // empty list, so callers never see null.
        mArrayListFavourite = BusOnlineApp.mFdb.getBusStationsOrderByCount();
        if (mArrayListFavourite == null) {
            mArrayListFavourite = new ArrayList<BusStation>();
        }
    }

    private void doBusFindBusLines(String stationName) {
        // Null, empty or whitespace-only input shows a toast, and no request or dialog follows.
        if (stationName == null || "".equals(stationName.trim())) {
            Toast.makeText(getActivity(), "请输入公交站点", Toast.LENGTH_SHORT).show();
        } else {
            // The dialog is shown before the request so that callback has something to dismiss.
            // onAutoCancel resets the task ID, so a reply arriving later no longer matches.
            dialog = ProgressDialogEx.show(getActivity(), "", "正在查询...", true, 120000, new ProgressDialogEx.OnCancelListener2() {
                @Override
                public void onCancel(DialogInterface dialog) {
                }

                @Override
                public void onAutoCancel(DialogInterface dialog) {
                    // The fragment may already be detached when the dialog auto-cancels, in which
                    // case getActivity returns null.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getActivity(), "查询失败:连接超时", Toast.LENGTH_SHORT).show();
                                getBusLinesByBusStationTaskID = -1;
                            }
                        });
                    }
                }
            });

            getBusLinesByBusStationTaskID = mServiceAdapter.getBusLinesByBusStation(stationName);
        }
    }

    /**
     * Returns true when there is no earlier location. Otherwise it returns false only when both
     * latitude and longitude differ by at most 10 E6 units: 30123456 against 30123462 differs by
     * 6, so it does not count as moved.
     */
    private boolean checkLocationMoved(BDLocation currentLocation){
        boolean moved = true;
        if(mLastLocation != null) {
            GeoPoint mCurrentLoca = LatLonUtil.fromLatLngToGeoPoint(currentLocation.getLatitude(),
                    currentLocation.getLongitude());
            GeoPoint mLastLoca = LatLonUtil.fromLatLngToGeoPoint(mLastLocation.getLatitude(),
                    mLastLocation.getLongitude());
            if ((Math.abs(mCurrentLoca.getLatitudeE6() - mLastLoca.getLatitudeE6()) <= 10)
                    && (Math.abs(mCurrentLoca.getLongitudeE6() - mLastLoca.getLongitudeE6()) <= 10)){
                moved = false;
            }
        }
        return moved;
    }

    @Override
    public void onClick(View v) {
        // do nothing
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        if (parent == mListViewFavourite) {
            BusStation busStation = (BusStation) mAdapterFavourtite.getItem(pos);
            if (busStation != null) {
                mBusStation = busStation.name;
                // The adapter is taken off while the text is set, so the programmatic text does
                // not start suggestion filtering and open the drop-down. It is then put back.
                mSearchBar.getInputEditText().setAdapter((BusStationFilterListAdapter2) null);
                mSearchBar.getInputEditText().setText(mBusStation);
                mSearchBar.getInputEditText().setAdapter(mBusStationFilterListAdapter);
                doBusFindBusLines(mBusStation);
            }
        } else if (parent == mListViewNearBy) {
            BusStation busStation = (BusStation) mAdapterNearby.getItem(pos);
            if (busStation != null) {
                mBusStation = busStation.name;
                mSearchBar.getInputEditText().setAdapter((BusStationFilterListAdapter2) null);
                mSearchBar.getInputEditText().setText(mBusStation);
                mSearchBar.getInputEditText().setAdapter(mBusStationFilterListAdapter);
                doBusFindBusLines(mBusStation);
            }
        } else {
            // This branch handles a suggestion chosen from the drop-down. The chosen text is
            // already in the field, so it is read from there.
            mBusStation = mSearchBar.getInputEditText().getText().toString();
            doBusFindBusLines(mBusStation);
        }
    }

    // add busStation to the favourite list, or bump its count if already there
    private void addToFavouriteList(BusStation busStation) {
        // Stations are matched by name with a linear scan. An existing entry gets its count raised
        // by one and is written again; a new one is written with count 1. The list is then
        // reloaded so it follows the stored order.
        boolean exist = false;
        for (int i = 0; i < mArrayListFavourite.size(); i++) {
            BusStation busStaion2 = mArrayListFavourite.get(i);
            if (busStaion2.name.equals(busStation.name)) {
                exist = true;
                busStaion2.count++;
                BusOnlineApp.mFdb.insertBusStationTable(busStaion2);
                break;
            }
        }
        if (!exist) {
            busStation.count = 1;
            BusOnlineApp.mFdb.insertBusStationTable(busStation);
        }
        readFavouriteStations();
        mAdapterFavourtite.setDateSet(mArrayListFavourite);
    }

    /**
     * A type of 0 is the favourites list, which shows a delete button on each row. A type of 1 is
     * the nearby list, where the button is left as the row layout defines it.
     */
    class BustopAdapter extends BaseAdapter {
        int type;
        LayoutInflater inflater = null;
        List<BusStation> arrayListNames;
        Activity activity;

        BustopAdapter(Activity activity, ArrayList<BusStation> arrayName, int type) {
            this.activity = activity;
            this.arrayListNames = arrayName;
            this.type = type;
            inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Stores the given list itself without copying it, so later changes to that list show
         * after the next notify.
         */
        public void setDateSet(ArrayList<BusStation> arrayListNames) {
            this.arrayListNames = null;
            this.arrayListNames = arrayListNames;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return arrayListNames.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for positions past the data, such as a footer row. onItemClick checks
            // for null and skips the lookup in that case.
            if (position < arrayListNames.size()) {
                return arrayListNames.get(position);
            } else
                return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        private class ViewHolder {
            public TextView addr;
            public ImageButton imgDelete;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // 创建一个ViewHolder
            ViewHolder holder = new ViewHolder();
            // A recycled view that lacks the name TextView is not reused, and a fresh row is
            // inflated instead.
            if (convertView == null || convertView.findViewById(mResUtil.id("cx_busLineNameTv")) == null) {
                convertView = inflater.inflate(
                        ResUtil.getInstance(getActivity()).layout("cx_item_bus_stop"), null);
                holder.addr = (TextView) convertView.findViewById(mResUtil.id("cx_busLineNameTv"));
                holder.imgDelete = (ImageButton) convertView.findViewById(mResUtil.id("cx_item_delete"));
                convertView.setTag(holder);
            } else {
                // 取出holder
                holder = (ViewHolder) convertView.getTag();
            }
            if (type == 0) {
                holder.imgDelete.setVisibility(View.VISIBLE);
                holder.imgDelete.setFocusable(false);
                // The listener is replaced on every bind, so it always uses this row's current
                // position.
                holder.imgDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is deleted by name, then the list is reloaded and rebound, and
                        // the empty notice appears when nothing is left.
                        BusOnlineApp.mFdb.deleteBusStations(arrayListNames.get(position).name);
                        readFavouriteStations();
                        mAdapterFavourtite.setDateSet(mArrayListFavourite);
                        if(mArrayListFavourite == null || mArrayListFavourite.size() < 1){
                            mTextViewNoticeFarourite.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
            holder.addr.setText(arrayListNames.get(position).name);
            return convertView;
        }
    }

    /**
     * Any existing file is deleted, then the object is written with Java serialization, so it must
     * be Serializable. Failures are only logged.
     */
    public void saveDataObject(String fileName, Object object) {
        try {
            File file = getActivity().getFileStreamPath(fileName);
            if (file.exists()) {
                file.delete();
            }
            FileOutputStream fos = getActivity().openFileOutput(fileName, Context.MODE_PRIVATE);
            try {
                ObjectOutputStream oos = new ObjectOutputStream(fos);
                oos.writeObject(object);
                oos.close();
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the file does not exist or cannot be read or deserialized.
     */
    private Object readBusStationDataObject(String fileName) {
        Object object = null;
        try {
            File file = getActivity().getFileStreamPath(fileName);
            if (file.exists()) {
                ObjectInputStream ois = new ObjectInputStream(new FileInputStream(file));
                object = ois.readObject();
                ois.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    private class readStaNamesFromDB extends AsyncTask<Void, String, String> {

        @Override
        protected String doInBackground(Void... params) {
            readStationNameFromDB();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // This runs on the UI thread, so the flag is set on the same thread that serviceReady
            // checks on its next call.
            mStationNamesRead = true;
            if (mServiceReady) {
                getBusStationTaskID = mServiceAdapter.getBusStations(BusOnlineApp.lastTime);
            }
            // The adapter is still null if the view has not been created yet; initView then fills
            // it from mArrayListStationNames.
            if (mBusStationFilterListAdapter != null) {
                mBusStationFilterListAdapter.clear();
                mBusStationFilterListAdapter.addAll(mArrayListStationNames);
            }
            super.onPostExecute(result);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unbinds the service bound in onCreate. No callback should arrive after this point.
        mServiceAdapter.doUnbindService();
        preference = null;
        super.onDestroy();
    }

}
