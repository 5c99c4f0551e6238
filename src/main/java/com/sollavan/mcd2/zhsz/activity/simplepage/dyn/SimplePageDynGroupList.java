/*
 * Shows a grouped list fetched from a SOAP service. getData builds the request from the page
 * settings in itemVo and runs a SoapRequestThread off the UI thread, which reports back through
 * MyHandler. The handler flattens each returned group and its children into one list of maps and
 * binds it to the ListView through SimplePageDynGroupListAdapt. It then styles the dividers from
 * the same page settings.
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sollavan.mcd.util.BitmapUitl;
import com.sollavan.mcd.util.json.SimplePageDynGroupListJson;
import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.ItemVo;
import com.sollavan.mcd.vo.simplepage.dyn.SimplePageDynGroupListReturnVo;
import com.sollavan.mcd.vo.simplepage.dyn.SimplePageDynGroupListVo;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.MultItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.simplepage.BasePageActivity;
import com.sollavan.mcd2.zhsz.adapter.dyn.SimplePageDynGroupListAdapt;
import com.sollavan.mcd2.zhsz.network.webservice.SoapRequestThread;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimplePageDynGroupList extends BasePageActivity{
	private ListView lv;
	private TextView tv_loaddata;
	private ProgressBar pb_loaddata;
	private LinearLayout lay_loaddata;
	/**
	 * Message code passed to the request thread; the handler's switch matches msg.what against it
	 * to reach the branch that builds the list.
	 */
	private final int INITDATA_WHAT= 1;
	private final int INITDATA_WHAT_NEXT= 1;
	private Context context= this;
	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * and may touch views directly.
	 */
	private MyHandler myHandler = new MyHandler();
	private SimplePageDynGroupListVo itemVo;
	private ArrayList<SimplePageDynGroupListReturnVo> itemList;
	private String currentpage= "0";
	/**
	 * Flat row list given to the adapter: each group map (fid "0") is followed directly by one map
	 * per child (fid "1").
	 */
	private List<Map<String,Object>> mData = new ArrayList<Map<String,Object>>();
	SimplePageDynGroupListAdapt adapter;
	/**
	 * Order matters: itemVo must be set before getData reads it, and initWidget must look up the
	 * views that getData and the handler use.
	 */
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		setContentView(R.layout.simplepagedyn_grouplist);
		this.itemVo= (SimplePageDynGroupListVo)result.getPageVo();
		this.initWidget();
		this.getData();
	}
	private void initWidget(){
        pb_loaddata= (ProgressBar)findViewById(R.id.loaddata_pro_loaddata);
        tv_loaddata= (TextView)findViewById(R.id.loaddata_tv_result);
        lay_loaddata= (LinearLayout)findViewById(R.id.loaddata_lay_loaddata);
        lv= (ListView)findViewById(R.id.dyn_grouplist_lv);
    }
	/**
	 * Requests the first page: page index 1, contentid "0" and 20 items, with param1 to param3
	 * empty. Each name added to param is followed by its value, so the two lists stay paired by
	 * index.
	 */
	private void getData(){
        lay_loaddata.setVisibility(View.VISIBLE);
        initArray();
        param.add("templateid");
        value.add(itemVo.getTemplateid()+"");
        param.add("pageid");
        value.add(itemVo.getPageid()+"");
        param.add("curPageindex");
        value.add(1+"");
        param.add("contentid");
        value.add("0");
        param.add("itemNum");
        value.add(20+"");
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
	 * Builds the same request but sends currentpage as the page index and leaves contentid and
	 * itemNum empty.
	 */
	private void getDataNext(){
        lay_loaddata.setVisibility(View.VISIBLE);
        initArray();
        param.add("templateid");
        value.add(itemVo.getTemplateid()+"");
        param.add("pageid");
        value.add(itemVo.getPageid()+"");
        param.add("curPageindex");
        value.add(currentpage+"");
        param.add("contentid");
        value.add("");
        param.add("itemNum");
        value.add("");
        param.add("param1");
        value.add("");
        param.add("param2");
        value.add("");
        param.add("param3");
        value.add("");
        SoapRequestThread thread = new SoapRequestThread(INITDATA_WHAT_NEXT,myHandler,param,value,
        		itemVo.getDomainName(),itemVo.getSubmitURL(),itemVo.getFunctionName());
        new Thread(thread).start();
    }
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		return new MultItemClassParsedProvider() {
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageDynGroupListVo.class;
			}

			@Override
			public Class<? extends ItemVo>[] getMuleParsedItemVoClass() {
				return null;
			}
		};
	}
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
	        // The reply is read from the "soresult" entry. "404" or the literal text "null" counts
	        // as failure: the spinner is hidden and the failure text is shown, while the loading
	        // layout stays visible.
	        String result= msg.getData().getString("soresult");
	        if("404".equals(result) ||"null".equals(result)){
	        	pb_loaddata.setVisibility(View.GONE);
	            tv_loaddata.setText("加载失败");
	            tv_loaddata.setVisibility(View.VISIBLE);
	            return;
	        }
	        
	        if(lay_loaddata!=null){
	        	lay_loaddata.setVisibility(View.GONE);
	        }
	        switch (msg.what) {
			case INITDATA_WHAT:
				SimplePageDynGroupListJson js= new SimplePageDynGroupListJson();
				itemList= js.getJson2List(result);
				Map<String,Object> map;
				Map<String,Object> item;
				//将数组转为list
				for(int i=0;i<itemList.size() ;i++){
					map= new HashMap<String, Object>();
					map.put("groupName", itemList.get(i).getGroupname());
					map.put("groupid", itemList.get(i).getGroupId());
					map.put("groupHeaderLeftPicURL", itemList.get(i).getGroupHeaderLeftPicURL());
					map.put("fid", 0+"");
					mData.add(map);
					if(itemList.get(i).getArrchildVo()!=null
							&& itemList.get(i).getArrchildVo().size()>0){
						for(int j=0;j<itemList.get(i).getArrchildVo().size();j++){
							item= new HashMap<String, Object>();
							item.put("child", itemList.get(i).getArrchildVo().get(j));
							item.put("fid", 1+"");
							mData.add(item);
						}
					}
				}
				adapter= new SimplePageDynGroupListAdapt(context, itemVo, mData);
				lv.setAdapter(adapter);

				// Divider type 0 removes dividers, 1 uses a solid colour and 2 uses an image; any
				// other value leaves the ListView's default divider.
				switch(itemVo.getDividerType()){
				case 0:
					lv.setDividerHeight(0);
					break;
				case 1:
					// The first two characters of the colour string are dropped and "FF" is put in
					// front, so a six-digit colour gets full alpha. For example, "0x336699"
					// becomes "FF336699", which is parsed as a long and cast to the int
					// 0xFF336699.
					int colorValue =(int)Long.parseLong("FF"+itemVo.getRowBGColor().substring(2),16);
					ColorDrawable colordrawable=new ColorDrawable(colorValue);
					lv.setDividerHeight(itemVo.getDividerHeight());
					lv.setDivider(colordrawable);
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
			}
		}
	}
}
