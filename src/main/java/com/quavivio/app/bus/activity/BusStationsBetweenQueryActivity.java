/*
 * Lets the user look up the bus lines that run between a start station and an end station, typed
 * or spoken into two ClearEditView fields. One shared ListView suggests station names from
 * BusOnlineApp whose start matches the active field's text, and it is moved under whichever field
 * is in use. mTypeLocation records that field (0 start, 1 end), so list clicks and speech results
 * land in the right place. Search checks both fields, shows a progress dialog and asks
 * ServiceAdapter for lines; callback matches the reply by task id and either opens the result
 * screen or shows a toast.
 */
package com.quavivio.app.bus.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivio.app.bus.BusOnlineApp;
import com.quavivio.app.bus.bean.BusLine;
import com.quavivio.app.bus.bean.Response;
import com.quavivio.app.bus.service.Result;
import com.quavivio.app.bus.service.ServiceAdapter;
import com.quavivio.app.bus.util.ActionTask;
import com.quavivio.app.bus.util.CommonUtil;
import com.quavivio.app.bus.util.ResUtil;
import com.quavivio.app.bus.widget.ClearEditView;
import com.quavivio.app.bus.widget.ProgressDialogEx;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

public class BusStationsBetweenQueryActivity extends Activity implements
        View.OnClickListener, RecognizerDialogListener, View.OnKeyListener,
		ServiceAdapter.ServiceAdapterCallback {
	/**
	 * Bound in onCreate and unbound in onDestroy; it delivers every reply through callback.
	 */
	private ServiceAdapter mServiceAdapter;
    private ListView mListViewInputHistory;
    private BusStationHistoryAdapter mHistoryAdapter;
    private View rootView;
    private Button mButtonSearch;
    private Button mButtonBack;
    private Button mButtonTransfer;
    private Button mButtonSwitch;
    private ClearEditView mCEditViewStart;
    private ClearEditView mCEditViewEnd;
    private TextView mTextViewTitle;
    /**
     * Holds the list's own LayoutParams object, so assigning its height changes the suggestion
     * list's size in place.
     */
    private RelativeLayout.LayoutParams listViewParams;
    /**
     * Cap for the list height, about 5.8 rows: with a 40 px row it is 232 px. It stays 0 when
     * there are no stations, but every place that applies it first checks that the station list is
     * non-empty.
     */
    private int mLimitListViewHeight;
    /**
     * 0 targets the start field and 1 the end field; touch listeners, text watchers and the speech
     * actions all overwrite it, so the last one to run wins.
     */
    private int mTypeLocation;
    /**
     * Compared with messageId in callback, so only the reply to the latest search opens results; a
     * timeout cancel overwrites it with -1.
     */
    private int getBusLinesBetweenStationsTaskID;
    private String mBusStation;
    private ProgressDialogEx dialog;
    private ProgressDialog mProgressDialog;
    private RecognizerDialog isrDialog;
    /**
     * True when the speech dialog is opened and cleared by the first result, so onResults replaces
     * the field text once per session and appends after that.
     */
    private boolean mSpeechNewSession = true;
    
    /**
     * Runs from the start field's left action: it aims the dictation at the start field, then
     * opens the dialog.
     */
    private ActionTask openStartSpeakerAct = new ActionTask() {
        public void toDo(String... params) {
            mTypeLocation = 0; 
            mSpeechNewSession = true;
            isrDialog.show();
        }
    };
    
    /**
     * Same as openStartSpeakerAct, but aims the dictation at the end field.
     */
    private ActionTask openEndSpeakerAct = new ActionTask() {
        public void toDo(String... params) {
            mTypeLocation = 1;
            mSpeechNewSession = true;
            isrDialog.show();
        }
    };
    
    private TextWatcher mHistoryWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        // Refilters the suggestions after each edit of the start field, whether typed, dictated,
        // swapped or picked from the list.
        @Override
        public void afterTextChanged(Editable s) {
            mTypeLocation = 0;
            // Empty text or an empty station list hides the list and leaves the adapter's data as
            // it was.
            if (s.length() > 0 && BusOnlineApp.getBusStationNames().stations.size() > 0) {
                ArrayList<String> finded = new ArrayList<String>();
                
                for (String b : BusOnlineApp.getBusStationNames().stations) {
                    int length = s.length();
                    // Names shorter than the typed text are skipped, because substring would throw
                    // StringIndexOutOfBoundsException for them.
                    if(b.length() < s.length()) {
                        continue;
                    }
                    // A prefix match: typing "Pa" keeps "Park Road" and drops "Spa", since only
                    // the first characters are compared.
                    String fragment = b.substring(0, length);
                    if (fragment.equals(s.toString())) {
                        finded.add(b);
                    }
                }
                
                if (finded.size() > 0) {
                    // The list is placed under the start field before it is shown, because the
                    // same list also serves the end field.
                    setListViewDisplayLocation(mCEditViewStart);
                    mHistoryAdapter.setDateSet(finded);
                    // More than 5 matches caps the height so the list scrolls; 5 or fewer lets it
                    // wrap its rows.
                    if (mHistoryAdapter.getCount() > 5) {
                        listViewParams.height = mLimitListViewHeight;
                    } else {
                        listViewParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    }
                    mListViewInputHistory.setVisibility(View.VISIBLE);
                } else {
                    // The adapter gets the empty result too, so stale matches are not kept behind
                    // the hidden list.
                    mHistoryAdapter.setDateSet(finded);
                    mListViewInputHistory.setVisibility(View.GONE);
                }
            } else {
                mListViewInputHistory.setVisibility(View.GONE);
            }
        }
    };
    
    private TextWatcher mHistoryWatcher2 = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {
            
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        // Mirror of mHistoryWatcher for the end field: it sets the target to 1 and places the list
        // under the end field.
        @Override
        public void afterTextChanged(Editable s) {
            mTypeLocation = 1;

            if (s.length() > 0 && BusOnlineApp.getBusStationNames().stations.size() > 0) {
                ArrayList<String> finded = new ArrayList<String>();
                
                for (String b : BusOnlineApp.getBusStationNames().stations) {
                    int length = s.length();
                    if(b.length() < s.length()) {
                        continue;
                    }
                    String fragment = b.substring(0, length);
                    if (fragment.equals(s.toString())) {
                        finded.add(b);
                    }
                }
                
                if (finded.size() > 0) {
                    setListViewDisplayLocation(mCEditViewEnd);
                    mHistoryAdapter.setDateSet(finded);
                    if (mHistoryAdapter.getCount() > 5) {
                        listViewParams.height = mLimitListViewHeight;
                    } else {
                        listViewParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    }
                    mListViewInputHistory.setVisibility(View.VISIBLE);
                } else {
                    mHistoryAdapter.setDateSet(finded);
                    mListViewInputHistory.setVisibility(View.GONE);
                }
            } else {
                mListViewInputHistory.setVisibility(View.GONE);
            }
        }
    };
    
    @Override
    public void serviceReady() 
    {
    }	
	
	/**
	 * Handles every service reply; the progress dialog is dismissed first, whatever the outcome.
	 */
	@Override
	public void callback(int messageId, Result result) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		try {
			// arg2 of -1 is treated as a network failure and only shows a retry toast.
			if (result.arg2 == -1) {
				Toast.makeText(this, "网路异常，请重试！", Toast.LENGTH_SHORT).show();
			} else {
				// Both the request type and the stored task id must match, so replies to other
				// requests or to a search that timed out are ignored.
				if (result.requestType == 1020
						&& getBusLinesBetweenStationsTaskID == messageId) {
					System.out.println("FM_APIID_GET_BUS_STATIONS callback");
					Response r = (Response) result.obj;
					// A response that failed or is null shows nothing; a successful one with no
					// lines suggests the transfer query instead.
					if (r != null && r.success == true) {
						ArrayList<BusLine> busLines = (ArrayList<BusLine>) r.data;
                        if (busLines != null && busLines.size() > 0) {
                            openQueryResultIntent(busLines);
                        } else {
                            Toast.makeText(this, "没有直达线路，请使用换乘查询", Toast.LENGTH_SHORT).show();
                        }
					}
				}
			}
		} catch (Exception e) {
			// Any exception in handling, such as a failed cast of the reply data, is printed and
			// swallowed.
			e.printStackTrace();
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window so the focused field stays above the soft keyboard.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // ResUtil resolves layouts, ids, strings and drawables by name instead of generated R
        // constants.
        setContentView(ResUtil.getInstance(this).layout("cx_activity_bus_stations_between_query"));
        
		// The activity is both the context and the callback target for service replies.
		mServiceAdapter = new ServiceAdapter(this, this);
		mServiceAdapter.doBindService();
        
        // The order matters: views must be found before initView reads them, and the text watchers
        // are attached last, in setListener.
        findViewById();
        initView();
        initMsc();
        setListener();
    }

    private void findViewById() {
        rootView    =   this.getWindow().getDecorView().findViewById(android.R.id.content);
        mTextViewTitle      =   (TextView ) findViewById(ResUtil.getInstance(this).id("cx_titleTv"));
        mButtonTransfer     =   (Button ) findViewById(ResUtil.getInstance(this).id("cx_right_button"));
        mButtonSearch       =   (Button ) findViewById(ResUtil.getInstance(this).id("cx_btn_transfer_search"));
        mCEditViewStart     =   (ClearEditView) findViewById(ResUtil.getInstance(this).id("cx_busRouteStartEt"));
        mCEditViewEnd       =   (ClearEditView) findViewById(ResUtil.getInstance(this).id("cx_busRouteEndEt"));
        mButtonSwitch       =   (Button ) findViewById(ResUtil.getInstance(this).id("cx_btn_switch_loc"));
        mButtonBack         =   (Button ) findViewById(ResUtil.getInstance(this).id("cx_left_button"));
        mListViewInputHistory   =   (ListView ) findViewById(ResUtil.getInstance(this).id("cx_historyListView"));
    }

    private void initView() {
        // Extras "busStation" and "direction" prefill one field; a missing direction defaults to
        // 0, the start field.
        mBusStation = getIntent().getStringExtra("busStation");
        
        int dir = getIntent().getIntExtra("direction", 0);
        
        mTextViewTitle.setText(ResUtil.getInstance(this).string("cx_title_query_between_busstation"));
        if (dir == 0) {
            // The watchers are not attached yet, so this prefill does not open the suggestion
            // list.
            mCEditViewStart.setText(mBusStation);
        } else {
            mCEditViewEnd.setText(mBusStation);
        }
        
        mButtonBack.setVisibility(View.VISIBLE);
        initPopUpContent();
        mButtonTransfer.setText(ResUtil.getInstance(this).string("cx_transfer"));
        mButtonTransfer.setBackgroundResource(ResUtil.getInstance(this).drawable("cx_right_btn_bg"));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mButtonTransfer.getLayoutParams();
        // The title bar's right button loses its margins and is reused as the entry to the
        // transfer query.
        params.setMargins(0, 0, 0, 0);
        mButtonTransfer.setVisibility(View.VISIBLE);
    }
    
    private void initPopUpContent() {
        
        // The adapter starts with the full station list; the watchers and touch listeners later
        // swap in filtered lists.
        mHistoryAdapter = new BusStationHistoryAdapter(this, BusOnlineApp.getBusStationNames().stations);
        mListViewInputHistory.setAdapter(mHistoryAdapter);

        listViewParams = (RelativeLayout.LayoutParams) mListViewInputHistory.getLayoutParams();
        
        if (BusOnlineApp.getBusStationNames().stations.size() > 0) {
            // The first row is built and measured with an unspecified spec (0, 0) to learn its
            // natural height.
            View item = mHistoryAdapter.getView(0, null, mListViewInputHistory);
            item.measure(0, 0);
            // 5.8 rows leaves part of a sixth row visible; a 48 px row gives (int) 278.4 = 278 px.
            mLimitListViewHeight = (int) (5.8 * item.getMeasuredHeight());
            if (mHistoryAdapter.getCount() > 5) {
                listViewParams.height = mLimitListViewHeight;
            }
        }
    }

    private void setListener() {
        mButtonSearch.setOnClickListener(this);
        mButtonSwitch.setOnClickListener(this);
        mButtonBack.setOnClickListener(this);
        mButtonTransfer.setOnClickListener(this);
        mCEditViewStart.setLeftActionListener(openStartSpeakerAct);
        mCEditViewEnd.setLeftActionListener(openEndSpeakerAct);
        mListViewInputHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int pos,
                    long arg3) {
                // The picked name goes to the field named by mTypeLocation, which the last touch,
                // edit or speech action set.
                String addr = (String) mHistoryAdapter.getItem(pos);
                if (mTypeLocation == 0) {
                    mCEditViewStart.setText(addr);
                } else {
                    mCEditViewEnd.setText(addr);
                }
                // Hiding comes after setText, because setText triggers the field's watcher, which
                // would otherwise leave the list showing the chosen name.
                mListViewInputHistory.setVisibility(View.GONE);
            }
        });
        
        rootView.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a press outside the list's on-screen rectangle hides it; false lets the
                // touch keep reaching other views.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                   Rect outRect = new Rect();
                   mListViewInputHistory.getGlobalVisibleRect(outRect);

                   if(!outRect.contains((int)event.getRawX(), (int)event.getRawY())) {
                       mListViewInputHistory.setVisibility(View.GONE);
                   }
                 }
                return false;
            }
        });
        
        // Runs on every touch event on the start field, so the suggestions are rebuilt on press
        // and release alike.
        mCEditViewStart.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTypeLocation = 0;
                if (BusOnlineApp.getBusStationNames().stations.size() > 0) {
                    setListViewDisplayLocation(mCEditViewStart);
                    String begin = mCEditViewStart.getText().toString().trim();
                    if (!CommonUtil.isEmptyString(begin)) {
                        ArrayList<String> finded = new ArrayList<String>();
                        for (String b : BusOnlineApp.getBusStationNames().stations) {
                            int length = begin.length();
                            if(b.length() < begin.length()) {
                                continue;
                            }
                            String fragment = b.substring(0, length);
                            if (fragment.equals(begin)) {
                                finded.add(b);
                            }
                        }
                        if (finded.size() > 0) {
                            mHistoryAdapter.setDateSet(finded);
                            mListViewInputHistory.setVisibility(View.VISIBLE);
                        } else {
                            mListViewInputHistory.setVisibility(View.GONE);
                        }
                    } else {
                        // An empty field shows every station, so the user can browse without
                        // typing.
                        mHistoryAdapter.setDateSet(BusOnlineApp.getBusStationNames().stations);
                        mListViewInputHistory.setVisibility(View.VISIBLE);
                    }
                    if (mHistoryAdapter.getCount() > 5) {
                        listViewParams.height = mLimitListViewHeight;
                    } else {
                        listViewParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    }
                }
                // Returning false leaves focus and cursor handling to the edit view.
                return false;
            }
        });
        
        // Mirror of the start field's touch listener, aimed at the end field.
        mCEditViewEnd.setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mTypeLocation = 1;
                if (BusOnlineApp.getBusStationNames().stations.size() > 0) {
                    setListViewDisplayLocation(mCEditViewEnd);
                    String end = mCEditViewEnd.getText().toString().trim();
                    if (!CommonUtil.isEmptyString(end)) {
                        ArrayList<String> finded = new ArrayList<String>();
                        for (String b : BusOnlineApp.getBusStationNames().stations) {
                            int length = end.length();
                            if(b.length() < end.length()) {
                                continue;
                            }
                            String fragment = b.substring(0, length);
                            if (fragment.equals(end)) {
                                finded.add(b);
                            }
                        }
                        if (finded.size() > 0) {
                            mHistoryAdapter.setDateSet(finded);
                            mListViewInputHistory.setVisibility(View.VISIBLE);
                        } else {
                            mListViewInputHistory.setVisibility(View.GONE);
                        }
                    } else {
                        mHistoryAdapter.setDateSet(BusOnlineApp.getBusStationNames().stations);
                        mListViewInputHistory.setVisibility(View.VISIBLE);
                    }
                    if (mHistoryAdapter.getCount() > 5) {
                        listViewParams.height = mLimitListViewHeight;
                    } else {
                        listViewParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    }
                }
                return false;
            }
        });
        
        mCEditViewStart.addTextChangedListener(mHistoryWatcher);
        mCEditViewEnd.addTextChangedListener(mHistoryWatcher2);    
    }
    
    /**
     * The dialog records at 16 kHz and reports recognized text to onResults, because the activity
     * is its listener.
     */
    private void initMsc() {
        isrDialog = new RecognizerDialog(this, "appid=YOUR_IFLYTEK_APPID");
        isrDialog.setEngine("sms", "asr_ptt=0", null);
        isrDialog.setSampleRate(SpeechConfig.RATE.rate16k);
        isrDialog.setListener(this);
    }
	
	/**
	 * Passes the trimmed field texts and the line list as extras; the list goes in as a
	 * Serializable, so its BusLine elements must serialize.
	 */
	private void openQueryResultIntent(ArrayList<BusLine> busLines) {
	    String beginStation = mCEditViewStart.getText().toString().trim();
		String endStation = mCEditViewEnd.getText().toString().trim();
		Intent intent = new Intent(this, BusStationBQueryResultActivity.class);
		intent.putExtra("begin", beginStation);
		intent.putExtra("end", endStation);
		intent.putExtra("buslines", busLines);
		startActivity(intent);
	}
	
	private void progressDialogDimiss() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
	}
    
    /**
     * Aligns the suggestion list with the field's left edge and width and places it just below the
     * field.
     */
    private void setListViewDisplayLocation(View v) {
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mListViewInputHistory.getLayoutParams();

        params.leftMargin = r.left;
        // Global coordinates include the status bar, so it is subtracted; 5 dp more makes the list
        // overlap the field slightly. For a field bottom of 300 px, a 50 px bar and 5 dp = 10 px,
        // topMargin is 240.
        params.topMargin = r.bottom - getStatusBarHeight() - CommonUtil.convertDIP2PX(this, 5);
        params.width = r.width();
    }
    
    /**
     * The top of the window's visible display frame is the status bar height when the bar is
     * shown, and 0 when it is not.
     */
    private int getStatusBarHeight() {
        Rect rectangle = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
        return rectangle.top;
    }
    
    private void doBusFindBusLines() {
        String beginStation = mCEditViewStart.getText().toString().trim();
        String endStation = mCEditViewEnd.getText().toString().trim();
        
        // The start field is checked before the end field, so with both empty only the
        // start-station toast appears.
        if (CommonUtil.isEmptyString(beginStation)) {
            Toast.makeText(BusStationsBetweenQueryActivity.this, "请输入起点站", Toast.LENGTH_SHORT).show();
            return;
        }
        
        if (CommonUtil.isEmptyString(endStation)) {
            Toast.makeText(BusStationsBetweenQueryActivity.this, "请输入终点站", Toast.LENGTH_SHORT).show();
            return;
        }		
        
		// The dialog times out after 120000 ms; its cancel path shows a timeout toast on the UI
		// thread and resets the task id, so a late reply is ignored.
		dialog = ProgressDialogEx.show(this, "", "正在查询...", true, 120000,
				new ProgressDialogEx.OnCancelListener2() {
					@Override
					public void onCancel(DialogInterface dialog) {
						if (this != null) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(
											BusStationsBetweenQueryActivity.this,
											"查询失败:连接超时", Toast.LENGTH_SHORT)
											.show();
									getBusLinesBetweenStationsTaskID = -1;
								}
							});
						}
					}

					@Override
					public void onAutoCancel(DialogInterface dialog) {
					}
				});
		// The id is stored only after the dialog is up, so callback can only match a request whose
		// dialog it will dismiss.
		getBusLinesBetweenStationsTaskID = mServiceAdapter
				.getBusLinesBetweenStations(beginStation, endStation);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onDestroy() {
		// Unbinding before super.onDestroy stops the service from calling back into a destroyed
		// activity.
		mServiceAdapter.doUnbindService();        
    	
        super.onDestroy();
    }
    
    @Override
    public void onEnd(SpeechError arg0) {
        
    }

    @Override
    public void onResults(ArrayList<RecognizerResult> results, boolean arg1) {
        StringBuilder builder = new StringBuilder();
        for (RecognizerResult recognizerResult : results) {
            builder.append(recognizerResult.text);
        }        
        // All result pieces are joined into one string. The field is cleared on the first result
        // of a session, later results are appended, and the cursor moves to the end.
        boolean clear = mSpeechNewSession;
        mSpeechNewSession = false;
        // The target is whichever field mTypeLocation names at the time, even if a touch moved it
        // while the dialog was open.
        if (mTypeLocation == 0) {
            if (clear) {
                mCEditViewStart.setText("");//清空
            }
            mCEditViewStart.append(builder);//最后添加  
            mCEditViewStart.setSelection(mCEditViewStart.length());//指针跳到最后              
            mCEditViewStart.requestFocus();
        } else {
            if (clear) {
                mCEditViewEnd.setText("");//清空
            }
            mCEditViewEnd.append(builder);//最后添加   
            mCEditViewEnd.setSelection(mCEditViewEnd.length());//指针跳到最后   
            mCEditViewEnd.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are resolved by name on each click, matching how ResUtil looked them up in
        // findViewById.
        if (id == ResUtil.getInstance(this).id("cx_btn_transfer_search")) {
            doBusFindBusLines();
        } else if (id == ResUtil.getInstance(this).id("cx_btn_switch_loc")) {
            // The untrimmed texts are swapped; each setText fires that field's watcher, so the end
            // field's watcher runs last and leaves the target at 1, with the list under the end
            // field if anything matches.
            String start = mCEditViewStart.getText().toString();
            String  end = mCEditViewEnd.getText().toString();
            mCEditViewStart.setText(end);
            mCEditViewEnd.setText(start);
        } else if (id == ResUtil.getInstance(this).id("cx_left_button")) {
            finish();
        } else if (id == ResUtil.getInstance(this).id("cx_right_button")) {
            // The transfer button opens QueryTransferActivity without passing the current
            // stations.
            startActivity(new Intent(
					BusStationsBetweenQueryActivity.this,
					QueryTransferActivity.class));
        }
    }
}
