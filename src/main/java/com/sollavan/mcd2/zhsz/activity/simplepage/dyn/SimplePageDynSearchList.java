/*
 * Shows a searchable, paged list from a SOAP service. getData starts a fresh search with the
 * keyword from the text box at page 1. When the list is scrolled to its end, MyonScrollListener
 * advances currentpage and getDataNext fetches that page with the same keyword. Replies arrive in
 * MyHandler on the UI thread: a first page replaces the adapter and styles the dividers, and later
 * pages are appended to itemList. The flags isNext and isEnd, shared by the scroll listener and
 * the handler, stop paging once the server returns "000" and keep only one next-page request
 * outstanding.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage.dyn;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollavan.mcd.util.BitmapUitl;
import com.sollavan.mcd.util.FunctionUtil;
import com.sollavan.mcd.util.json.SimplePageDynSearchListJson;
import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.dyn.SimplePageDynSearchListReturnVo;
import com.sollavan.mcd.vo.simplepage.dyn.SimplePageDynSearchListVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.simplepage.BasePageActivity;
import com.sollavan.mcd2.zhsz.adapter.dyn.SimplePageDynSearchListAdapt;
import com.sollavan.mcd2.zhsz.network.webservice.SoapRequestThread;

import java.util.ArrayList;

public class SimplePageDynSearchList extends BasePageActivity{
	private static final int INITDATA_WHAT= 1;
	/**
	 * Separate message codes let the handler tell a first-page reply from a page to append.
	 */
	private static final int INITDATA_NEXT_WHAT= 2;
	/**
	 * Goes false when a next-page reply is "000", ending paging until the next search resets it.
	 */
	private boolean isNext= true;
	/**
	 * False while a next-page request is outstanding, so scrolling cannot start a second one.
	 */
	private boolean isEnd= true;
	
	private Context context= this;
	private MyHandler myHandler = new MyHandler();
    private ListView lv;
	private TextView tv_loaddata;
	private ProgressBar pb_loaddata;
	private LinearLayout lay_loaddata; 

	private EditText et_key;
	private Button btn_search;
	private LinearLayout lay_search;
	/**
	 * Kept as a string; the scroll listener parses it, adds one and stores it back before each
	 * next-page request.
	 */
	private String currentpage= "1"; //当前页
	private String keyword= "";
	private SimplePageDynSearchListAdapt adapter;
	private SimplePageDynSearchListVo itemVo;
	private SimplePageDynSearchListJson js;
	private ArrayList<SimplePageDynSearchListReturnVo> itemList;
	private ArrayList<SimplePageDynSearchListReturnVo> tempList;
	private MyonScrollListener onScrollListener;
	/**
	 * Footer row shown below the results while more pages may follow; it is removed when no more
	 * data comes or a request fails.
	 */
	private View v;
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.simplepagedyn_searchlist);
		this.js= new SimplePageDynSearchListJson();
		this.itemVo= (SimplePageDynSearchListVo)result.getPageVo();
		this.initWidget();
		this.getData();
	}
	private void initWidget(){
		onScrollListener= new MyonScrollListener();
        pb_loaddata= (ProgressBar)findViewById(R.id.loaddata_pro_loaddata);
        tv_loaddata= (TextView)findViewById(R.id.loaddata_tv_result);
        lay_loaddata= (LinearLayout)findViewById(R.id.loaddata_lay_loaddata);
        lv= (ListView)findViewById(R.id.dyn_searchlist_lv);
        // The footer is added before any adapter is set. It counts in totalItemCount, so scrolling
        // onto it triggers the next-page check.
        v= LayoutInflater.from(this).inflate(R.layout.loadnext, null);
        lv.addFooterView(v);
        lv.setOnScrollListener(onScrollListener);
        //初始化搜索
        et_key= (EditText)findViewById(R.id.dyn_searchlist_et_key);
        btn_search= (Button)findViewById(R.id.dyn_searchlist_btn_search);
        lay_search= (LinearLayout)findViewById(R.id.dyn_searchlist_lay);
        // Same conversion as the colour divider: two characters dropped, "FF" prefixed, parsed as
        // hex.
        int colorValue =(int)Long.parseLong("FF"+itemVo.getText1Color().substring(2),16);
        lay_search.setBackgroundColor(colorValue);
        btn_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each click restarts the search from page 1 with the box's current text.
				getData();
			}
		});
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// the loading footer has no list entry
				if(itemList==null || position>=itemList.size()){
					return;
				}
				// With no header view, position equals the index in itemList.
				SimplePageDynSearchListReturnVo rVo= itemList.get(position);
				// NextPageType picks the action: "0" opens the phone dialog with NextPagePara1,
				// "1" only shows a toast, "2" opens the next template page with its content id,
				// and "3" does nothing.
				if("0".equals(rVo.getNextPageType())){
					//电话
					FunctionUtil fun= new FunctionUtil();
					fun.Phonedialog(rVo.getNextPagePara1(), context);
				}else if("1".equals(rVo.getNextPageType())){
					//短信
					showToast("1、短信；");
				}else if("2".equals(rVo.getNextPageType())){
					//模板
					int T_id= rVo.getNextTemplate();
					int P_id= rVo.getNextPageID();
					String S_id= rVo.getContentId();
					goNextPage(T_id, P_id, true, S_id);
				}else if("3".equals(rVo.getNextPageType())){
				}
			}
		});
	}
	
	/**
	 * Resets paging state so a new search starts at page 1 with paging enabled and no request
	 * outstanding.
	 */
	private void getData(){
        lay_loaddata.setVisibility(View.VISIBLE);
        currentpage= "1";
        isNext= true;
        isEnd= true;
        // A new handler per search marks older replies as stale: MyHandler drops any message whose
        // handler is no longer myHandler.
        myHandler= new MyHandler();
        initArray();
        param.add("templateId");
        value.add(itemVo.getTemplateid()+"");
        param.add("pageId");
        value.add(itemVo.getPageid()+"");
        param.add("curPageIndex");
        value.add(1+""); //首次加载currentpage为1;
        param.add("contentId");
        value.add("0");
        param.add("itemNum");
        value.add(20+"");
        param.add("keyword");
        // The keyword is read from the box when a search starts, and later pages reuse it.
        keyword= et_key.getText().toString();
        value.add(keyword);
        param.add("param1");
        value.add("");
        param.add("param2");
        value.add("");
        param.add("param3");
        value.add("");
        SoapRequestThread thread = new SoapRequestThread(INITDATA_WHAT,myHandler,param,value,
        		itemVo.getDomainName(),itemVo.getSubmitURL(),itemVo.getFunctionName());
        new Thread(thread).start();
    }
	/**
	 * Sends the page number the scroll listener has already advanced.
	 */
	private void getDataNext(){
        initArray();
        param.add("templateId");
        value.add(itemVo.getTemplateid()+"");
        param.add("pageId");
        value.add(itemVo.getPageid()+"");
        param.add("curPageIndex");
        value.add(currentpage+"");
        param.add("contentId");
        value.add("0");
        param.add("itemNum");
        value.add(20+"");
        param.add("keyword");
        value.add(keyword);
        param.add("param1");
        value.add("");
        param.add("param2");
        value.add("");
        param.add("param3");
        value.add("");
        // The reply goes to whatever myHandler is now, so a search started in the meantime causes
        // this reply to be ignored.
        SoapRequestThread thread = new SoapRequestThread(INITDATA_NEXT_WHAT,myHandler,param,value,
        		itemVo.getDomainName(),itemVo.getSubmitURL(),itemVo.getFunctionName());
        new Thread(thread).start();
    }
	
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Stale replies from an earlier search's request stop here without touching the views.
			if(this!=myHandler){
				return;
			}
            String result= msg.getData().getString("soresult");
            // Failure shows the message, and the footer is removed only once an adapter exists.
            if("404".equals(result) ||"null".equals(result)){
            	pb_loaddata.setVisibility(View.GONE);
                tv_loaddata.setText("加载失败");
                tv_loaddata.setVisibility(View.VISIBLE);
                if(v!=null && lv!=null && adapter!=null){
					lv.removeFooterView(v);
				}
                return;
            }
	        switch (msg.what) {
			case INITDATA_WHAT:
				// "000" on the first page means no results. The message is shown and, if an
				// earlier search filled the list, its rows are cleared and the footer removed.
				if("000".equals(result)){
					pb_loaddata.setVisibility(View.GONE);
		            tv_loaddata.setText("没有数据");
		            tv_loaddata.setVisibility(View.VISIBLE);
		            if(v!=null && lv!=null && adapter!=null){
						lv.removeFooterView(v);
						itemList.clear();
						adapter.notifyDataSetChanged();
					}
					return;
				}
				if(lay_loaddata!=null){
					lay_loaddata.setVisibility(View.GONE);
				}
				// A new adapter replaces any earlier one, so the previous search's rows are
				// discarded.
				itemList= js.getJson2List(result);
				adapter= new SimplePageDynSearchListAdapt(context, itemVo, itemList);
				lv.setAdapter(adapter);
				switch(itemVo.getDividerType()){
				case 0:
					lv.setDividerHeight(0);
					break;
				case 1:
					int colorValue =(int)Long.parseLong("FF"+itemVo.getRowBGColor().substring(2),16);
					ColorDrawable colordrawable=new ColorDrawable(colorValue);
					lv.setDivider(colordrawable);
					lv.setDividerHeight(itemVo.getDividerHeight());
					break;
				case 2:
					//分割线为图片
					String picpath= generateFilePath(itemVo.getDividerPic());
					Bitmap bitmap= BitmapFactory.decodeFile(picpath);
					Bitmap displayBitmap= BitmapUitl.resize(bitmap, 10, itemVo.getDividerHeight());
					Drawable drawable= new BitmapDrawable(displayBitmap);
					lv.setDividerHeight(itemVo.getDividerHeight());
					lv.setDivider(drawable);
					break;
				}
				break;
			case INITDATA_NEXT_WHAT:
				// Clearing the outstanding-request flag lets the scroll listener ask for the
				// following page.
				isEnd= true;
				if("000".equals(result)){
					isNext= false;
					if(v!=null && lv!=null && adapter!=null){
						lv.removeFooterView(v);
					}
					return;
				}
				tempList= js.getJson2List(result);
				// Example: with 20 rows loaded, a reply of 20 more makes itemList 40 long, and
				// notifyDataSetChanged redraws the existing adapter.
				for(int i=0; i<tempList.size(); i++){
					itemList.add(tempList.get(i));
				}
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}
	private class MyonScrollListener implements AbsListView.OnScrollListener{
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Example: 20 rows plus the footer give totalItemCount 21. With firstVisibleItem 13
			// and 8 visible, 13+8=21 reaches the end, so currentpage goes from "1" to "2" and
			// isEnd blocks further requests until that reply arrives.
			if(totalItemCount >0
					&& firstVisibleItem+ visibleItemCount>= totalItemCount
					&& isNext && isEnd){
				isEnd= false;
				currentpage = (Integer.parseInt(currentpage)+1)+"";
				getDataNext();
			}
		}
		@Override
		public void onScrollStateChanged(AbsListView arg0, int arg1) {}
	}
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new MultItemClassParsedProvider() {
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageDynSearchListVo.class;
			}

			@Override
			public Class<? extends ItemVo>[] getMuleParsedItemVoClass() {
				return null;
			}
		};
	}
}
