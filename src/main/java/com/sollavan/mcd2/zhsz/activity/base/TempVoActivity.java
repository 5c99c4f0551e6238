/*
 * Builds a page from XML templates. On creation it reads a container XML name and up to two item
 * XML names from the launching intent. It parses those files from the application's resource
 * directory into value objects whose classes a subclass supplies through getParsedVoClass(). It
 * then passes the results to three abstract hooks, in a fixed order, through the voResult view.
 * Load failures lead to a download prompt or an error dialog built on the main activity, and key
 * events, menu events and page navigation are handed to that main activity.
 */
package com.sollavan.mcd2.zhsz.activity.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.sollavan.mcd.vo.BaseDynPageVo;
import com.sollavan.mcd.vo.BaseNavigationItemVo;
import com.sollavan.mcd.vo.BaseNavigationVo;
import com.sollavan.mcd.vo.BasePageItemVo;
import com.sollavan.mcd.vo.BasePageVo;
import com.sollavan.mcd.vo.TempIdentifier;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.Main;
import com.sollavan.mcd2.zhsz.ParsersProvider;
import com.sollavan.mcd2.zhsz.network.FileDownLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;
import org.apache.commons.compress.utils.IOUtils;

public abstract class TempVoActivity extends Activity  {
	public static final String CONTAINER_XML = "containerXml";
	public static final String ITEM_XML1 = "ItemXml1";
	public static final String ITEM_XML2 = "ItemXml2";
    private static final String TAG = "TempVoActivity";
	public static final String CONTENT_ID = "contentid";
	/**
	 * Set in onCreate before any parsing; a null or empty intent value becomes "0", so subclasses
	 * see a non-null value from then on.
	 */
	public String contentId = null; 

	private String mContainerXml;
	private String secondItemXml;
	private String firstItemXml;

	private BasePageVo mPageVo;
	private BaseDynPageVo mDynPageVo;
	private BasePageItemVo mPageItemVo;
	private List<BasePageItemVo> mPageItemVoList;
	private BaseNavigationVo mNavigationVo;
	private BaseNavigationItemVo mNavigationItemVo;
	private List<BaseNavigationItemVo> mNavigationItemVoList;
	/**
	 * Sized to the number of multi-item classes; entry i holds the list parsed for class i, or
	 * null if its file was absent.
	 */
	private List<? extends BasePageItemVo>[] multiItemLists;

	/**
	 * Shared by every parsing step, so the finally block in onCreate can close whichever streams
	 * are still open after a failure.
	 */
	private InputStream pageInStream, itemInStream;
	private ParsersProvider parsersProvider;
	

	/**
	 * Used by the detailed error dialog in processThrowable to send the user back to Main.
	 */
	DialogInterface.OnClickListener restartClickListener = new DialogInterface.OnClickListener() {

		public void onClick(DialogInterface dialog, int which) {
			restart();
		}
	};
	
	/**
	 * The method is final, so subclasses customize loading only through getParsedVoClass,
	 * parsedItem, parsedItemList, getExtraItemXmlNames and the three hooks. The unchecked casts
	 * rely on isSubClassOf having matched the class first.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


		mContainerXml = getIntent().getStringExtra(CONTAINER_XML);
		firstItemXml = getIntent().getStringExtra(ITEM_XML1);
		secondItemXml = getIntent().getStringExtra(ITEM_XML2);

		Log.i(TAG, "mContainerXml:"+mContainerXml
				+ ", itemxml1:" +firstItemXml
				+ ",itemxml2:" + secondItemXml);
		parsersProvider = HQCHApplication.getInstance().getParsersProvider();


		contentId = getIntent().getStringExtra(CONTENT_ID);
		if(contentId == null || "".equals(contentId))
			contentId = "0";
		try {
			// This open sits outside the inner try blocks, so a missing container file skips the
			// download prompt and reaches processThrowable as an IOException.
			pageInStream = new FileInputStream(new File(getResourceDir(), mContainerXml));
	
			/**---------------------布局解析-------------------------*/
			VoClassParsedProvider provider = getParsedVoClass();
			if(provider == null)
			{
				throw new NullPointerException("VoClassParsedProvider不能为空，你是否正确重写了getParsedVoClass()?");
			}
			Class<? extends TempIdentifier> containerVoClass = provider.getParsedContainerVoClass();
			Log.i(TAG, "page class:" + provider.getParsedContainerVoClass());
			try{
				// The checks are made in this order and only the first match is parsed; a class
				// matching none of the three leaves every container field null.
				if (isSubClassOf(containerVoClass, BaseDynPageVo.class)){
					mDynPageVo = parsersProvider.getDynPageParser().parseData(pageInStream, (Class<BaseDynPageVo>)containerVoClass);
				} else if(isSubClassOf(containerVoClass, BasePageVo.class)){
					mPageVo = parsersProvider.getPageVoParser().parseData(pageInStream, (Class<BasePageVo>)containerVoClass);
				} else if(isSubClassOf(containerVoClass, BaseNavigationVo.class)) {
					mNavigationVo = parsersProvider.getNavigationVoParse().parseData(pageInStream, (Class<BaseNavigationVo>)containerVoClass);
				}
			}catch(Exception e)
			{
				// Only a missing file or a malformed XML file shows the download dialog. Any other
				// exception goes on to processThrowable, and no hook runs.
				checkXMLFileExactIfDebug(e,mContainerXml,null);
			}
			/**---------------------单元解析-------------------------*/
			Class<? extends TempIdentifier> itemClass = provider.getParsedItemVoClass();
			// With no item class, item parsing is skipped and the item fields stay null.
			if(itemClass != null)
			{
				try{
					if (isSubClassOf(itemClass, BasePageItemVo.class))
					{
						if (parsedItem())
						{
							// Each parse opens a fresh stream on firstItemXml because the previous
							// parse consumed the stream; with both switches on, the same file is
							// read twice, once into a single object and once into a list.
							itemInStream = new FileInputStream(new File(getResourceDir(), firstItemXml));
							mPageItemVo = parsersProvider.getItemVoParser().parseData(itemInStream, (Class<? extends BasePageItemVo>)itemClass);
							IOUtils.closeQuietly(itemInStream);
						}
			
						if(parsedItemList())
						{
							itemInStream = new FileInputStream(new File(getResourceDir(), firstItemXml));
							mPageItemVoList = (List<BasePageItemVo>) parsersProvider.getItemVoListParser().parseItemList(itemInStream,(Class<? extends BasePageItemVo>)itemClass);
							IOUtils.closeQuietly(itemInStream);
						}
			
					} else if (isSubClassOf(itemClass, BaseNavigationItemVo.class)) {
			
						if (parsedItem())
						{
							itemInStream = new FileInputStream(new File(getResourceDir(), firstItemXml));
							mNavigationItemVo = parsersProvider.getNavigationItemVoParser().parseData(itemInStream, (Class<? extends BaseNavigationItemVo>)itemClass);
							IOUtils.closeQuietly(itemInStream);
						}
						
						if (parsedItemList()) 
						{
							itemInStream = new FileInputStream(new File(getResourceDir(), firstItemXml));
							mNavigationItemVoList = (List<BaseNavigationItemVo>) parsersProvider.getNavigationItemVoListParser().parseItemList(itemInStream, (Class<? extends BaseNavigationItemVo>)itemClass);
							IOUtils.closeQuietly(itemInStream);
						}
					}
				}catch(Exception e)
				{
					// As with the container, a missing or malformed item file shows the download
					// prompt and onCreate goes on to the hooks with the item fields left null.
					checkXMLFileExactIfDebug(e,firstItemXml,null);
				}
			}
			/**---------------------多单元解析-------------------------*/
	
			Class[] itemClasses = provider.getMuleParsedItemVoClass();
			if(itemClasses != null)
			{
				try{
					this.multiItemLists = new ArrayList[itemClasses.length];
					int index = 0, j;
					// With one or two classes, class i pairs with firstItemXml or secondItemXml by
					// index, and a file that does not exist leaves null in that slot instead of
					// failing.
					if(itemClasses.length <= 2)
					{
						for(int i=0;i<itemClasses.length;i++)
						{
							String[] itemXmls = new String[]{firstItemXml, secondItemXml};
							List<? extends BasePageItemVo> list = null;
							if(new File(getResourceDir(), itemXmls[i]).exists()){
								itemInStream = new FileInputStream(new File(getResourceDir(), itemXmls[i]));
								list = parsersProvider.getItemVoListParser().parseItemList(
										itemInStream, itemClasses[i]);
								IOUtils.closeQuietly(itemInStream);
							}
							multiItemLists[index++] = list;
						}
					}else
					{
						String[] itemXmls = getExtraItemXmlNames();
						// Classes from index 2 on take their file names from getExtraItemXmlNames,
						// in order. For example, 5 classes need at least 3 extra names: with only
						// 2 names, 5 > 2 + 2 and this throws. Any surplus names are ignored.
						if(itemXmls == null || itemClasses.length > itemXmls.length + 2)
						{
							throw new RuntimeException("xml文件与被解析类的数量不匹配，类的数量大于解析的xml文件的数量。若xml文件过多，请确认是否重写了getExtraItemXmls()方法?");
						}
						String[] firstXmls = new String[]{firstItemXml, secondItemXml};
						for(int i=0;i<2;i++)
						{
							// This branch has no exists() check, so a missing base file raises
							// FileNotFoundException here and ends multi-item parsing through the
							// prompt.
							itemInStream = new FileInputStream(new File(getResourceDir(), firstXmls[i]));
							multiItemLists[index++] = parsersProvider.getItemVoListParser().parseItemList(itemInStream, itemClasses[i]);
							IOUtils.closeQuietly(itemInStream);
						}
						j = 0;
						for(int i=2;i<itemClasses.length;i++)
						{
							// j starts at 0 while i starts at 2, so class i reads extra name i -
							// 2.
							itemInStream = new FileInputStream(new File(getResourceDir(), itemXmls[j]));
							List<? extends BasePageItemVo> list = parsersProvider.getItemVoListParser().parseItemList(itemInStream, itemClasses[i]);
							IOUtils.closeQuietly(itemInStream);
							multiItemLists[index++] = list;
							j++;
						}
					}
				}catch(Exception e)
				{
					// The prompt names both base files, whichever file actually failed.
					checkXMLFileExactIfDebug(e,firstItemXml,secondItemXml);
				}
			}
		
			// The hooks run only after every parsing stage, and all three get the same voResult.
			onBeforeTempVoCreate(voResult);
			onTempVoCreate(savedInstanceState,voResult);
			onTempVoFinishCreated(voResult);
		} catch (Throwable e) {
			// Catching Throwable lets an OutOfMemoryError from parsing or from the hooks reach
			// processThrowable too.
			processThrowable(e);
		} finally {
			// Covers the streams left open when a parse threw before its own close call.
			IOUtils.closeQuietly(pageInStream);
			IOUtils.closeQuietly(itemInStream);
		}
	}

	/**
	 * Rethrowing any other exception hands it to the outer Throwable catch in onCreate.
	 */
	private void checkXMLFileExactIfDebug(Exception e,final String xml1, final String xml2) throws Exception {
		// Only these two exception types lead to a prompt. Other exceptions go on to processThrowable.
		if(e instanceof  FileNotFoundException || e instanceof XmlPullParserException)
		{
			e.printStackTrace();
			showFailueAndDownLoad(xml1,xml2);
		}
		else
			throw e;
	}

	/**
	 * Null names are skipped, so the download list holds one or two entries, each the server
	 * resource directory followed by the file name. Downloading starts only from the positive
	 * button; the negative button just dismisses.
	 */
	private void showFailueAndDownLoad(final String xml1, final String xml2) {
		final ArrayList<String> params = new ArrayList<String>();
		if(xml1 != null)
			params.add(HQCHApplication.getInstance().getServerResourceDir() + xml1);
		if(xml2 != null)
			params.add(HQCHApplication.getInstance().getServerResourceDir() + xml2);
		
		new AlertDialog.Builder(HQCHApplication.getInstance().getMainActivity())
		.setTitle("提示信息")
		.setMessage("XML文件" + xml1 + (xml2 == null ? "" : "，或者"+ xml2) + "丢失或者出错，服务端是否正确配置好文件?是否重新下载该文件?")
		.setPositiveButton("确定", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				new FileDownLoader(HQCHApplication.getInstance().getMainActivity(), params).execute();
			}
		}).setNegativeButton("取消", null).show();
	}

	/**
	 * The failure toast and stack trace always come first. IOException, XmlPullParserException and
	 * NullPointerException get a scrollable dialog that names the templates and whose button
	 * restarts at Main. OutOfMemoryError gets a short dialog, and any other type gets only the
	 * toast.
	 */
	protected void processThrowable(Throwable e) {
		showFalueMessage();
		e.printStackTrace();
		if( e instanceof IOException 
				|| e instanceof XmlPullParserException
				|| e instanceof NullPointerException)
		{

			// The text lists the container and any non-null item names; its wording depends on
			// whether the error came from XML parsing or from reading a file.
			TextView tv = new TextView(this);
			String pageInfo = "模板页:" + mContainerXml;
			if(firstItemXml != null)
				pageInfo += "\n单元模板1:" + firstItemXml;
			if(secondItemXml != null)
				pageInfo += "\n单元模板2:" + secondItemXml;
			if(e instanceof XmlPullParserException)
				pageInfo = "xml解析出错!\n出错页:\n[" + pageInfo + "]\n这个错误很有可能是服务器生成xml文件格式不当造成的，请尝试重新保存本页面的配置，如果仍有问题请联系后端开发人员，如：\n张三,李四.\n\n错误详细信息："+e.toString();
			else
				pageInfo = "读取文件出错!\n出错页:\n[" + pageInfo + "]，如果确保SD卡已经安装正确，那么这个错误很有可能是资源文件不存在或者更新时发生错误造成的，后端是否正确配置资源文件?，请确认配置正确，并且确保文件全部更新。\n\n错误详细信息："+e.toString();
			tv.setPadding(10, 10, 10, 10);
			tv.setTextSize(17f);
			tv.setText(pageInfo);
			
			ScrollView sc = new ScrollView(this);
			sc.addView(tv);
			// The dialog is built on the main activity taken from the application, not on this
			// activity.
			new AlertDialog.Builder(HQCHApplication.getInstance().getMainActivity())
		    .setTitle("提示信息")
		    .setView(sc)
		    .setNegativeButton("确定", restartClickListener)
		    .show();
		}
		else if (e instanceof OutOfMemoryError)
		{
			
			new AlertDialog.Builder(HQCHApplication.getInstance().getMainActivity())
		    .setTitle("提示信息")
		    .setMessage("手机内存不足!是否配置了过大的图片资源?")
		    .setNegativeButton("确定", null)
		    .show();
		}
	}

	private void restart() {
		Intent intent = new Intent(this, Main.class);
		// FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing Main in the task
		// instead of stacking another Main on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(intent);
	}

	protected void showFalueMessage() {
		Toast.makeText(this, "加载页面失败!", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Navigation is delegated to the main activity's pageGroup.
	 */
	protected void pageBack() {
		HQCHApplication.getInstance().getMainActivity().pageGroup.pageBack();
	}

	protected void goNextPage(int templateid, int pageid, boolean canBack) {
		HQCHApplication.getInstance().getMainActivity().pageGroup.goNextPage(templateid, pageid, canBack);
	}

	protected void goNextFunction(int funcTemplateid, int funcPageid) {
		HQCHApplication.getInstance().getMainActivity().pageGroup.goNextFunction(funcTemplateid, funcPageid);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key and menu events go to the main activity, and its return value is passed back as this
		// activity's result.
		return HQCHApplication.getInstance().getMainActivity().onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return HQCHApplication.getInstance().getMainActivity().onMenuItemSelected(featureId, item);
	}

	protected abstract void onBeforeTempVoCreate(TempVoResult voResult);

	protected abstract void onTempVoCreate(Bundle savedInstanceState, TempVoResult voResult);

	protected abstract void onTempVoFinishCreated(TempVoResult voResult);

	/**
	 * item模板是否需要解析成VO
	 */
	protected boolean parsedItem() {
		return true;
	}

	/**
	 * @return 列表模板是否需要解析成VO
	 */
	protected boolean parsedItemList() {
		return true;
	}

	/**
	 * 因为模板有2个模板xml名字字段，如果用户需要解析第三个及后面的VO，那么需要返回在这里返回xml的名字
	 * @return xml文件名,注意，返回的时候，需要按照模板xml的顺序依次返回
	 */
	protected String[] getExtraItemXmlNames() {
		return null;
	}

	
	/**
	 * Each getter reads its field at call time, so a value that was not parsed, or whose parse
	 * failed, comes back null.
	 */
	private final TempVoResult voResult = new TempVoResult() {

		public BasePageVo getPageVo() {
			return mPageVo;
		}

		public BaseNavigationVo getNavigationVo() {
			return mNavigationVo;
		}

		public BaseNavigationItemVo getNavigationItemVo() {
			return mNavigationItemVo;
		}

		public List<? extends BaseNavigationItemVo> getNavigationItemVoList() {
			return mNavigationItemVoList;
		}

		public BaseDynPageVo getDynPageVo() {
			return mDynPageVo;
		}

		public BasePageItemVo getPageItemVo() {
			return mPageItemVo;
		}

		public List<? extends BasePageItemVo> getPageItemVoList() {
			return mPageItemVoList;
		}
		
		@Override
		public List<? extends BasePageItemVo>[] getMultiPageItemVoList()
		{
			return multiItemLists;
		}
	};

	/**
	 * 判断clazz是否就是parent或者是parent的子类
	 * @param clazz 待判断的类
	 * @param parent 父类
	 */
	protected boolean isSubClassOf(Class<? extends TempIdentifier> clazz,
			Class<? extends TempIdentifier> parent) {
		// An identical class matches at once; otherwise the loop climbs getSuperclass until it
		// reaches TempIdentifier. For example, with C extends B extends A, isSubClassOf(C, A)
		// checks B, then A, and returns true. A parent equal to TempIdentifier itself is never
		// matched by the loop.
		if(clazz == parent)
		{
			return true;
		}
		Class<? extends TempIdentifier> superClass = (Class<? extends TempIdentifier>) clazz.getSuperclass();
		while(superClass != TempIdentifier.class)
		{
			if(superClass == parent)
			{
				return true;
			}
			superClass = (Class<? extends TempIdentifier>) superClass.getSuperclass();
		}
		return false;
	}
	/**
	 * 获得资源目录
	 */
	protected File getResourceDir() {
		return HQCHApplication.getInstance().getResourceDir();
	}
	/**
	 * 根据资源目录下的相对路径得到资源绝对路径
	 * @param filePath 资源目录下的相对路径
	 */
	protected String generateFilePath(String filePath)
	{
		// The path is built by joining with File.separator; for example, resource dir "res" and
		// "img/a.png" give "res/img/a.png" on Android.
		return HQCHApplication.getInstance().getResourceDir()+File.separator + filePath;
	}
	/**
	 * 根据资源路径获取缓存的图片
	 * @param path 资源路径
	 */
	protected Drawable getCachedDrawable(String path) {
		return HQCHApplication.getInstance().getCachedDrawable(path);
	}
	
	protected ParsersProvider getParsersProvider()
	{
		return parsersProvider;
	}
	
	/**
	 * Must not return null; null makes onCreate throw a NullPointerException, which
	 * processThrowable reports.
	 */
	protected abstract VoClassParsedProvider getParsedVoClass();

	/**
	 * Same as the three-argument goNextPage, but it also passes contentId on to the next page.
	 */
	protected void goNextPage(int templateid, int pageid, boolean canBack, String contentId) {
		HQCHApplication.getInstance().getMainActivity().pageGroup.goNextPage(templateid, pageid, canBack,contentId);
		
	}

}
