/*
 * Lets the user look up a bus line by typed name, by a drop-down suggestion or by a saved history
 * entry, then opens a result or detail screen. It binds a ServiceAdapter in onCreate, and each
 * request returns a task id kept in a field. callback acts on a reply only when its request type
 * and messageId match the stored id, and cancelling the progress dialog sets the matching ids to
 * -1. A name query with one or two matches leads into an id query for the first match, and the id
 * reply reads the name and ids that the name reply stored. The history rows come from a static
 * list on BusOnlineApp, which is loaded from a file and written back when a row is deleted.
 */
package com.quavivio.app.bus.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.adapter.BusLineFilterListAdapter;
import com.quavivio.app.bus.bean.BusLine;
import com.quavivio.app.bus.bean.BusLineHistory;
import com.quavivio.app.bus.bean.Response;
import com.quavivio.app.bus.service.Result;
import com.quavivio.app.bus.service.ServiceAdapter;
import com.quavivio.app.bus.util.BitmapUtils;
import com.quavivio.app.bus.util.CommonUtil;
import com.quavivio.app.bus.util.ResUtil;
import com.quavivio.app.bus.widget.ProgressDialogEx;
import com.quavivio.app.bus.widget.SearchBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

public class QueryLineListFragment2 extends Fragment implements AdapterView.OnItemClickListener,
		TextView.OnEditorActionListener, ServiceAdapter.ServiceAdapterCallback {
	
	// search
	private SearchBar mSearchBar;
	
	private ListView lineListView;

	/**
	 * Reads BusOnlineApp.searchHistroyList directly, so any change to that list needs
	 * notifyDataSetChanged before the rows redraw.
	 */
	private SearchHistroyAdapter mSearchHistroyAdapter;
	
	/**
	 * Tiles whose backgrounds use bitmaps decoded in onCreateView; tapping more requests the full
	 * open-line list.
	 */
	private View recent,more;

	/**
	 * Drop-down adapter for the search bar, seeded from BusOnlineApp.openlines and refilled when
	 * the open-line-names reply arrives.
	 */
	private BusLineFilterListAdapter mBusLineFilterListAdapter;

	// Service
	private int getIBusLinesTaskID;
	/**
	 * With getIBusLinesTaskID, these hold the id of the latest request of each kind; callback
	 * compares them with messageId, and a dialog cancel sets them to -1.
	 */
	private int getBusLinesByIDTaskID;
	private int getBusLinesByNameTaskID;
	private int getIBusLineNamesTaskID;
	private ServiceAdapter mServiceAdapter;

	/**
	 * Set by a name reply with one or two matches and read by the later id reply; rightID is "0"
	 * when only one line matched. Several methods declare a local lineName that hides this field.
	 */
	private String lineName, leftID, rightID;
	/**
	 * One shared progress dialog, replaced by each new query and dismissed by callback or
	 * onDestroyView.
	 */
	private ProgressDialogEx dialog;

	private String mBusLineSelected;
	private String mLineIdSelected;
	
	/**
	 * Decoded in onCreateView and recycled in onDestroyView.
	 */
	private Bitmap bigBmp1,bigBmp2;
	
	/**
	 * Wired in onCreateView but hidden again in onActivityCreated.
	 */
	private Button rightBtn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the shared history only when the file yields a list; on null the current
		// contents are kept.
		ArrayList<BusLineHistory> histroy = (ArrayList<BusLineHistory>) CommonUtil
				.getSerializableObject(getActivity(), "bus_line_history.dat");
		if (histroy != null) {
			BusOnlineApp.searchHistroyList.clear();
			BusOnlineApp.searchHistroyList.addAll(histroy);
		}
		// Binding leads to serviceReady, which starts the first request; onDestroy unbinds.
		mServiceAdapter = new ServiceAdapter(getActivity(), this);
		mServiceAdapter.doBindService();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The history list is shared and static, so it is redrawn each time the fragment starts.
		if(mSearchHistroyAdapter != null){
			mSearchHistroyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// rightBtn is set in onCreateView, which runs before onActivityCreated.
		rightBtn.setVisibility(View.GONE);

		mBusLineFilterListAdapter = new BusLineFilterListAdapter(getActivity());
		mBusLineFilterListAdapter.addAll(BusOnlineApp.openlines);
		mSearchHistroyAdapter = new SearchHistroyAdapter(getActivity());
		lineListView.setAdapter(mSearchHistroyAdapter);
		// The fragment also handles drop-down picks; onItemClick tells the two apart by parent.
		lineListView.setOnItemClickListener(this);

		mSearchBar.getInputEditText().setHint("请输入实时公交线路");
		mSearchBar.getInputEditText().setAdapter(mBusLineFilterListAdapter);
		mSearchBar.getInputEditText().setDropDownBackgroundResource(ResUtil.getInstance(getActivity()).drawable("cx_dropdown_bg"));
		mSearchBar.getInputEditText().setOnItemClickListener(this);
		// The IME search key runs the same lookup as the other triggers.
		mSearchBar.setSearchbarEventListener(new SearchBar.SearchbarEventListener() {

			@Override
			public void onInputClear() {
			}

			@Override
			public void onIMESearchClick() {
				String lineName = mSearchBar.getInputEditText().getText().toString();
				doBusFindLine(lineName);
			}
			
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(ResUtil.getInstance(getActivity()).layout("cx_activity_query_line_list2"), null);
		((TextView)v.findViewById(ResUtil.getInstance(getActivity()).id("cx_titleTv"))).setText("示例公交");
		mSearchBar = (SearchBar) v.findViewById(ResUtil.getInstance(getActivity()).id("cx_keywordEt"));
		
		recent = v.findViewById(ResUtil.getInstance(getActivity()).id("cx_recent"));
		bigBmp1 = BitmapUtils.decodeResource(getActivity(),ResUtil.getInstance(getActivity()).drawable("cx_fang_ge"));
		recent.setBackgroundDrawable(new BitmapDrawable(getResources(), bigBmp1));
		more = v.findViewById(ResUtil.getInstance(getActivity()).id("cx_more"));
		bigBmp2 = BitmapUtils.decodeResource(getActivity(),ResUtil.getInstance(getActivity()).drawable("cx_view_all"));
		more.setBackgroundDrawable(new BitmapDrawable(getResources(), bigBmp2));
		more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Cancelling the dialog or letting it time out sets getIBusLinesTaskID to -1.
				dialog = ProgressDialogEx.show(getActivity(), "", "正在查询...", true,
						50000, new ProgressDialogEx.OnCancelListener2() {

							@Override
							public void onCancel(DialogInterface dialog) {
								getIBusLinesTaskID = -1;
							}

							@Override
							public void onAutoCancel(DialogInterface dialog) {
								getIBusLinesTaskID = -1;
								Toast.makeText(getActivity(), "查询失败:连接超时", Toast.LENGTH_SHORT).show();
							}
						});
				// The request starts after the dialog is shown, so the 1009 reply can always
				// dismiss it.
				getIBusLinesTaskID = mServiceAdapter.getIBusLines();
			}
		});
		
		lineListView = (ListView) v.findViewById(ResUtil.getInstance(getActivity()).id("cx_lineList"));
		lineListView.setEmptyView(v.findViewById(ResUtil.getInstance(getActivity()).id("cx_empty")));
		
		rightBtn = (Button) v.findViewById(ResUtil.getInstance(getActivity()).id("cx_right_button"));
		rightBtn.setBackgroundResource(ResUtil.getInstance(getActivity()).drawable("cx_btn_right_search_stateful"));
		rightBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String lineName = mSearchBar.getInputEditText().getText().toString();
				doBusFindLine(lineName);
			}
		});

		mSearchBar.getInputEditText().addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0
						&& BusOnlineApp.openlines.size() > 0) {
					ArrayList<BusLine> finded = new ArrayList<BusLine>();
					for (BusLine b : BusOnlineApp.openlines) {
						if (b.line_name.contains(s)) {
							finded.add(b);
						}
					}
				}
			}
		});
		return v;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();	
		if (mServiceAdapter != null) {
			mServiceAdapter.doUnbindService();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismisses the dialog so it does not outlive the view, then frees both decoded bitmaps.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if(bigBmp1 != null && !bigBmp1.isRecycled()){
			bigBmp1.recycle();
		}
		if(bigBmp2 != null && !bigBmp2.isRecycled()){
			bigBmp2.recycle();
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A history row queries its stored name. A drop-down pick queries whatever text the input
		// holds at that moment.
		if (parent == lineListView) {
			doBusFindLine(mSearchHistroyAdapter.getItem(position).lineName);
		} else {
			String lineName = mSearchBar.getInputEditText().getText().toString();
			doBusFindLine(lineName);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// && binds tighter than ||. This matches the search action; or IME_NULL with a key-down
		// event; or the search key going down. For IME_ACTION_SEARCH the first test succeeds, so
		// event is not read.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_NULL
				&& event.getAction() == KeyEvent.ACTION_DOWN
				|| (event.getKeyCode() == KeyEvent.KEYCODE_SEARCH && event
						.getAction() == KeyEvent.ACTION_DOWN)) {
			String lineName = mSearchBar.getInputEditText().getText().toString();
			doBusFindLine(lineName);
			return true;
		}
		return false;
	}

	private void doBusFindLine(String lineName) {
		// Blank input such as "   " trims to empty, shows a toast and sends no request.
		if (lineName == null || "".equals(lineName.trim())) {
			Toast.makeText(getActivity(), "请输入公交线路", Toast.LENGTH_SHORT).show();
		} else {
			dialog = ProgressDialogEx.show(getActivity(), "", "正在查询...", true,
					50000, new ProgressDialogEx.OnCancelListener2() {

						@Override
						public void onCancel(DialogInterface dialog) {
							getBusLinesByNameTaskID = -1;
							getBusLinesByIDTaskID = -1;
						}

						@Override
						public void onAutoCancel(DialogInterface dialog) {
							getBusLinesByNameTaskID = -1;
							getBusLinesByIDTaskID = -1;
							Toast.makeText(getActivity(), "查询失败:连接超时", Toast.LENGTH_SHORT)
									.show();
						}
					});
			// Records the queried name before the name request is sent.
			mBusLineSelected = lineName;
			getBusLinesByNameTaskID = mServiceAdapter.getBusLinesByName(lineName);
		}
	}

	@Override
	public void serviceReady() {
		// Asks for open line names as soon as the service is bound.
		getIBusLineNamesTaskID = mServiceAdapter.getIBusLineNames();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callback(int messageId, Result result) {
		try {
			// arg2 of -1 is handled as a network failure for every request type, so the dialog is
			// closed before the toast.
			if (result.arg2 == -1) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				Toast.makeText(getActivity(), "网路异常，请重试！", Toast.LENGTH_SHORT).show();
			} else {
				// 1012: open line names
				if (result.requestType == 1012
						&& getIBusLineNamesTaskID == messageId) {
					System.out.println("FM_APIID_GET_OPEN_LINE_NAMES callback");
					Response resp = (Response) result.obj;
					if (resp != null && resp.success) {
						ArrayList<BusLine> lines = (ArrayList<BusLine>) resp.data;
						if (lines != null && mBusLineFilterListAdapter != null) {
							mBusLineFilterListAdapter.clear();
							mBusLineFilterListAdapter.addAll(lines);
							saveDataObject("bus_openline.dat",lines);
						}
					}
					
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				// 1009: open lines
				if (result.requestType == 1009
						&& getIBusLinesTaskID == messageId) {
					System.out.println("FM_APIID_GET_OPEN_LINE callback");
					Response resp = (Response) result.obj;
					if (resp != null) {
						if (resp.success) {
							ArrayList<BusLine> lines = (ArrayList<BusLine>) resp.data;
							// An empty list shows the server message. Otherwise the lines go to
							// QueryResultActivity through its static busLines field rather than as
							// an extra.
							if (lines.size() == 0) {// 返回的没线路
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
								showError(getActivity(), resp);
							} else {
								Intent intent = new Intent(getActivity(),
										QueryResultActivity.class);
								intent.putExtra("queryType", 1009);
								QueryResultActivity.busLines = lines;
								intent.putExtra("TITLE", "实时公交列表");
								startActivity(intent);
							}
						} else {
							showError(getActivity(), resp);
						}
					} else {
						Toast.makeText(getActivity(), "查询失败", Toast.LENGTH_SHORT).show();
					}
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				// 1011: query line by name
				} else if (result.requestType == 1011
						&& getBusLinesByNameTaskID == messageId) {
					System.out
							.println("FM_APIID_QUERY_LINE_BY_NAME callback");
					Response resp = (Response) result.obj;
					if (resp != null) {
						if (resp.success) {
							ArrayList<BusLine> lines = (ArrayList<BusLine>) resp.data;
							// Zero matches shows an error. One or two matches starts an id query
							// for the first match and leaves the dialog open for that reply. With
							// matches A (id x) and B (id y), leftID is x and rightID is y; with
							// only A, rightID is "0". More than two matches opens a list screen
							// with the lines as an extra.
							if (lines.size() == 0) {// 返回的没线路
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
								showError(getActivity(), resp);
							} else if (lines.size() <= 2) {// 返回的线路在两条之内
								BusLine line1 = lines.get(0);
								lineName = line1.line_name;
								leftID = line1.line_id;
								rightID = lines.size() == 2 ? lines.get(1).line_id : "0";
								// isibus of 1 on the first match is passed as a flag to the id
								// query.
								getBusLinesByIDTaskID = mServiceAdapter.getBusLinesByID(line1.line_id, line1.isibus == 1);
								mLineIdSelected = line1.line_id;
							} else {
								if (dialog != null && dialog.isShowing()) {
									dialog.dismiss();
								}
								Intent intent = new Intent(getActivity(),
										QueryResultActivity.class);
								intent.putExtra("queryType", 1011);
								intent.putExtra("DATA", lines);
								startActivity(intent);
							}
							lines.clear();
						} else {
							if (dialog != null && dialog.isShowing()) {
								dialog.dismiss();
							}
							showError(getActivity(), resp);
						}
					} else {
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
						Toast.makeText(getActivity(), "查询失败", Toast.LENGTH_SHORT).show();
					}
				// 1010: query line by id
				} else if (result.requestType == 1010
						&& getBusLinesByIDTaskID == messageId) {
					System.out.println("FM_APIID_QUERY_LINE_BY_ID callback");
					Response resp = (Response) result.obj;
					if (resp != null) {
						if (resp.success) {
							// This reply's data is one BusLine. It takes rightID as line_id2 and
							// the name from the name reply.
							BusLine line = (BusLine) resp.data;
							if(line == null){
								Toast.makeText(getActivity(), "查询失败:" + resp.msg, Toast.LENGTH_SHORT).show();
							}else{
								line.line_id2 = rightID;
								line.line_name = lineName;
								// Lines with isibus 1 go through the static sCurrentBusLine to
								// ElectronBoardActivity. Others go to CommonLineDetailActivity
								// with both ids and the line as extras.
								if (line.isibus == 1) {
									BusOnlineApp.sCurrentBusLine = line;
									Intent intent = new Intent(
											getActivity(),
											ElectronBoardActivity.class);
									startActivity(intent);
								} else {
									Intent intent = new Intent(
										getActivity(),
											CommonLineDetailActivity.class);
									intent.putExtra("LEFT_ID", leftID);
									intent.putExtra("RIGHT_ID", rightID);
									intent.putExtra("DATA", line);
									startActivity(intent);
								}
							}
						} else {
							Toast.makeText(getActivity(), "查询失败:" + resp.msg, Toast.LENGTH_SHORT)
									.show();
						}
					} else {
						Toast.makeText(getActivity(), "查询失败", Toast.LENGTH_SHORT).show();
					}
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void showError(Context context, Response resp) {
		// A null response shows no toast.
		if (resp != null) {
			Toast.makeText(context, "查询失败:" + resp.msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Deletes any old file, then writes the object with Java serialization in private mode. A
	 * failure, such as an object that is not Serializable, is printed and not reported to the
	 * caller. The finally block closes the file stream even when writing fails.
	 */
	public void saveDataObject(String fileName, Object object) {
		try {
			File file = getActivity().getFileStreamPath(fileName);
			if (file.exists()) {
				file.delete();
			}
			FileOutputStream fos = getActivity().openFileOutput(fileName,
					Context.MODE_PRIVATE);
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

	public class SearchHistroyAdapter extends BaseAdapter {

		private Context context;

		public SearchHistroyAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return BusOnlineApp.searchHistroyList.size();
		}

		@Override
		public BusLineHistory getItem(int position) {
			return BusOnlineApp.searchHistroyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
                            ViewGroup parent) {
			// Reuses a recycled row view when there is one and only inflates a new one otherwise.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						ResUtil.getInstance(getActivity()).layout("cx_histroy_item"), null);
			}
			TextView lineNameTv = (TextView) convertView
					.findViewById(ResUtil.getInstance(getActivity()).id("cx_text1"));
			ImageView delete = (ImageView)convertView.findViewById(ResUtil.getInstance(getActivity()).id("cx_delBtn"));
			// A new listener is set on each bind, so it removes the index currently shown in that
			// row, saves the shortened history and redraws.
			delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					BusOnlineApp.searchHistroyList.remove(position);
					saveDataObject("bus_line_history.dat", BusOnlineApp.searchHistroyList);
					notifyDataSetChanged();
				}
			});
			lineNameTv.setText(BusOnlineApp.searchHistroyList.get(position).lineName);
			return convertView;
		}
	}
}
