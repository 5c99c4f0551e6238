/*
 * Base activity for map-capable template pages. onCreate reads the container and item XML file
 * names from the launching Intent and parses those files from the resource directory into value
 * objects of the classes chosen by the subclass's VoClassParsedProvider. It then calls the three
 * abstract hooks in order, passing each one shared TempVoResult that reads the parsed fields. A
 * missing or malformed XML file brings up a re-download prompt, and the hooks still run with
 * whatever was parsed. Other failures go to processThrowable. Key events, menu events and page
 * navigation are forwarded to the application's main activity and its pageGroup.
 */
package com.sollavan.mcd2.zhsz.activity.base;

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

import com.mapabc.mapapi.map.MapActivity;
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

/**
 * 带地图功能的activity,管理模板容器的activity，包含解析xml，控制运行。这是个模板类，所有基于xml模版
 * 化的页面都继承这个类缓写，本类提供一般模板页面的通用操作模版。继承该类的子类，一般需要重写以下方法：
 * <ol>
 * <li>
 * {@link #getParsedVoClass()}:用于提供本页容器实体类、列表项实体类属性值，该方法将在oncreate()方法中、解析xml之前执行</li>
 * <li>
 * {@link #onBeforeTempVoCreate(TempVoResult)}:用于在解析完xml文件创建实体全部操作完成之后，
 * 在ui元素创建之前执行一些方法。</li>
 * <li>
 * {@link #onTempVoCreate(android.os.Bundle, TempVoResult)}:创建所有ui元素。因为本类已经做了所有页
 * 面的解析操作，所以子类需要做的就是直接进行ui元素的操作。</li>
 * <li>
 * {@link #onTempVoFinishCreated(TempVoResult)}:创建ui元素已结束。可以在里面进行一些如
 * 开启动画的操作等。本方法最后执行</li>
 * </ol>
 * 
 */
public abstract class TempVoMapActivity extends MapActivity {
	/**
	 * Intent extra keys read in onCreate; the three XML extras carry file names that are resolved
	 * against getResourceDir().
	 */
	public static final String CONTAINER_XML = "containerXml";
	public static final String CONTENT_ID = "contentid";

	public static final String ITEM_XML1 = "ItemXml1";
	public static final String ITEM_XML2 = "ItemXml2";
	private static final String TAG = "TempVoActivity";

	/**
	 * Taken from the CONTENT_ID extra; onCreate replaces null or an empty string with "0".
	 */
	public String contentId = null;

	private String mContainerXml;
	private String firstItemXml;
	private String secondItemXml;

	private BasePageVo mPageVo;
	private BasePageItemVo mPageItemVo;
	private List<BasePageItemVo> mPageItemVoList;

	private BaseNavigationVo mNavigationVo;
	private BaseNavigationItemVo mNavigationItemVo;
	private List<BaseNavigationItemVo> mNavigationItemVoList;

	private BaseDynPageVo mDynPageVo;

	private ParsersProvider parsersProvider;

	/**
	 * One list per class returned by getMuleParsedItemVoClass(), in the same order.
	 */
	private List<? extends BasePageItemVo>[] multiItemLists;

	/**
	 * Kept as fields so the finally block in onCreate can close the last opened streams even after
	 * an exception.
	 */
	private InputStream pageInStream;
	private InputStream itemInStream;

	/**
	 * 手动重起主应用程序。
	 */
	DialogInterface.OnClickListener restartListener = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			restart();
		}
	};

	/**
	 * Final so subclasses extend behaviour only through the hooks, which run after all parsing
	 * because voResult reads the fields directly.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContainerXml = getIntent().getStringExtra(CONTAINER_XML);
		firstItemXml = getIntent().getStringExtra(ITEM_XML1);
		secondItemXml = getIntent().getStringExtra(ITEM_XML2);
		Log.i(TAG, "mContainerXml:" + mContainerXml + ", itemxml1:"
				+ firstItemXml + ",itemxml2:" + secondItemXml);
		parsersProvider = HQCHApplication.getInstance().getParsersProvider();
		contentId = getIntent().getStringExtra(CONTENT_ID);
		if (contentId == null || "".equals(contentId)) {
			contentId = "0";
		}
		try {
			pageInStream = new FileInputStream(new File(getResourceDir(),
					mContainerXml));
			// A null provider becomes a NullPointerException, which the outer catch sends to
			// processThrowable and its file-info dialog.
			VoClassParsedProvider provider = getParsedVoClass();
			if (provider == null)
				throw new NullPointerException("VoClassParsedProvider不能为空，你是否正确重写了getParsedVoClass()?");
			Class<? extends TempIdentifier> pageClass = provider
					.getParsedContainerVoClass();

			Log.i(TAG, "page class:" + provider.getParsedContainerVoClass());

			try {
				// Checked in this order, so a class that matches none of the three bases leaves
				// every container field null.
				if (isSubClassOf(pageClass, BaseDynPageVo.class)) {
					mDynPageVo = parsersProvider.getDynPageParser().parseData(
							pageInStream, (Class) pageClass);
				} else if (isSubClassOf(pageClass, BasePageVo.class)) {
					mPageVo = parsersProvider.getPageVoParser().parseData(
							pageInStream, (Class) pageClass);
				} else if (isSubClassOf(pageClass, BaseNavigationVo.class)) {
					mNavigationVo = parsersProvider.getNavigationVoParse()
							.parseData(pageInStream, (Class) pageClass);
				}
			} catch (Exception e) {
				final String xmlName = mContainerXml;
				// File-not-found and XML errors stop here with a download prompt and parsing
				// continues; any other exception is rethrown to the outer catch.
				checkXMLFileExactIfDebug(e, xmlName, null);
			}

			Class<? extends TempIdentifier> itemClass = provider
					.getParsedItemVoClass();
			// Each parse opens a fresh stream on firstItemXml because one parse consumes a stream;
			// with both defaults true, the same file is read twice, once as a single item and once
			// as a list.
			if (itemClass != null) {
				try {
					if (isSubClassOf(itemClass, BasePageItemVo.class)) {
						if (parsedItem()) {
							itemInStream = new FileInputStream(new File(
									getResourceDir(), firstItemXml));
							mPageItemVo = parsersProvider.getItemVoParser()
									.parseData(itemInStream,
											(Class) itemClass);
							IOUtils.closeQuietly(itemInStream);
						}
    
						if (parsedItemList()) {
							itemInStream = new FileInputStream(new File(
									getResourceDir(), firstItemXml));
							mPageItemVoList = (List<BasePageItemVo>) parsersProvider
									.getItemVoListParser()
									.parseItemList(
											itemInStream,
											(Class<? extends BasePageItemVo>) itemClass);
							IOUtils.closeQuietly(itemInStream);
						}
					} else if (isSubClassOf(itemClass,
							BaseNavigationItemVo.class)) {
						if (parsedItem()) {
							itemInStream = new FileInputStream(new File(
									getResourceDir(), firstItemXml));

							mNavigationItemVo = parsersProvider
									.getNavigationItemVoParser().parseData(
											itemInStream,
											(Class) itemClass);
							IOUtils.closeQuietly(itemInStream);
						}

						if (parsedItemList()) {
							itemInStream = new FileInputStream(new File(
									getResourceDir(), firstItemXml));
							mNavigationItemVoList = (List<BaseNavigationItemVo>) parsersProvider
									.getNavigationItemVoListParser()
									.parseItemList(
											itemInStream,
											(Class<? extends BaseNavigationItemVo>) itemClass);
							IOUtils.closeQuietly(itemInStream);
						}
					}
				} catch (Exception e) {
					final String xmlName = firstItemXml;
					checkXMLFileExactIfDebug(e, xmlName, null);
				}

			}

			Class[] itemClasses_ = provider.getMuleParsedItemVoClass();
			if (itemClasses_ != null) {
				try {
					// The array is sized before the loop, so if parsing stops early the remaining
					// slots stay null but the length still equals the class count.
					List<? extends BasePageItemVo>[] lists = this.multiItemLists = new ArrayList[itemClasses_.length];
					List<? extends BasePageItemVo> list = null;
					// With one or two classes, index 0 reads firstItemXml and index 1 reads
					// secondItemXml; a file that does not exist yields a null list rather than an
					// error.
					if (itemClasses_.length <= 2) {
						for (int i = 0, z = 0; i < itemClasses_.length; i++, z++) {
							String[] conts = { firstItemXml, secondItemXml };
							String secondItemXml = conts[i];
							File secondFile = new File(getResourceDir(),
									secondItemXml);
							if (secondFile.exists()) {
								itemInStream = new FileInputStream(secondFile);
								list = parsersProvider
										.getItemVoListParser()
										.parseItemList(
												itemInStream,
												itemClasses_[i]);
								IOUtils.closeQuietly(itemInStream);
							} else
								list = null;
							lists[z] = list;
						}
					} else {
						// With more than two classes, index i from 2 on reads items[i - 2]; for
						// example, four classes need at least two extra names, and class 3 reads
						// items[1].
						String[] items = getExtraItemXmlNames();
						if (items == null
								|| itemClasses_.length > items.length + 2)
							throw new RuntimeException(
									"xml文件与被解析类的数量不匹配，类的数量大于解析的xml文件的数量。若xml文件过多，请确认是否重写了getExtraItemXmls()方法?");
						for (int i = 0; i < itemClasses_.length; i++) {
							String xmlName = i == 0 ? firstItemXml
									: (i == 1 ? secondItemXml : items[i - 2]);
							InputStream is = new FileInputStream(new File(
									getResourceDir(), xmlName));
							list = parsersProvider.getItemVoListParser()
									.parseItemList(is, itemClasses_[i]);
							IOUtils.closeQuietly(is);
							lists[i] = list;
						}
					}
				} catch (Exception e) {
					// Both intent file names go into the prompt because the failing index is not
					// kept.
					checkXMLFileExactIfDebug(e, firstItemXml, secondItemXml);
				}
			}
			// All three hooks get the same voResult; fields whose parse failed or was skipped read
			// as null.
			onBeforeTempVoCreate(voResult);
			onTempVoCreate(savedInstanceState, voResult);
			onTempVoFinishCreated(voResult);
		} catch (Throwable e) {
			processThrowable(e);
		} finally {
			// Runs on success and on failure, closing the page stream and the last item stream.
			IOUtils.closeQuietly(pageInStream);
			IOUtils.closeQuietly(itemInStream);
		}
	}

	/**
	 * Handles only FileNotFoundException and XmlPullParserException, printing the trace and
	 * offering to re-download the named files.
	 */
	private void checkXMLFileExactIfDebug(Exception e, String xmlName,
			String xmlName2) throws Exception {
		// Any other exception type goes on to processThrowable.
		if (e instanceof FileNotFoundException || e instanceof XmlPullParserException) {
			e.printStackTrace();
			showFailueAndDownLoad(xmlName, xmlName2);
		} else
			throw e;
	}

	private void showFailueAndDownLoad(String xmlName, String xmlName2) {
		// Each non-null name is prefixed with getServerResourceDir(); FileDownLoader receives
		// these paths if the user confirms.
		final ArrayList<String> params = new ArrayList<String>();
		if(xmlName != null)params.add(new StringBuilder().append(HQCHApplication.getInstance()
				.getServerResourceDir()).append(xmlName).toString());
		if(xmlName2 != null)params.add(new StringBuilder().append(HQCHApplication.getInstance()
				.getServerResourceDir()).append(xmlName2).toString());
		// Built on the main activity's context, not this activity's.
		new AlertDialog.Builder(HQCHApplication.getInstance().getMainActivity()).setTitle("提示信息")
				.setMessage(new StringBuilder("XML文件").append(xmlName).append(((xmlName2 == null)?"":"，或者"+xmlName2)).append("丢失或者出错，服务端是否正确配置好文件?是否重新下载该文件?").toString())
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new FileDownLoader(HQCHApplication.getInstance()
								.getMainActivity(), params).execute();
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 处理所有的异常，你可以重写本方法，给出友好的提示
	 * 
	 * @param e 发生的异常
	 */
	protected void processThrowable(Throwable e) {
		// 显示失败
		showFalueMessage();
		e.printStackTrace();
		// FileNotFoundException falls under IOException here, and the OK button restarts through
		// restartListener. OutOfMemoryError gets a short notice with no restart. Any other
		// throwable gets only the toast and the stack trace.
		if (e instanceof IOException
				|| e instanceof XmlPullParserException
				|| e instanceof NullPointerException) {
			TextView tv = new TextView(this);
			String messagePageInfo = "模板页:" + mContainerXml;
			if (ITEM_XML1 != null) {
				messagePageInfo += "\n单元模板1:" + firstItemXml;
			}
			if (ITEM_XML2 != null) {
				messagePageInfo += "\n单元模板2:" + secondItemXml;
			}
			String message;
			if (e instanceof XmlPullParserException) {
				message = "xml解析出错!"
						+ "\n出错页:\n["
						+ messagePageInfo
						+ "]"
						+ "\n"
						+ "这个错误很有可能是服务器生成xml文件格式不当造成的，请尝试重新保存本页面的配置，如果仍有问题请联系后端开发人员，如：\n张三,李四.\n\n错误详细信息："
						+ e.toString();
			} else {
				message = "读取文件出错!"
						+ "\n出错页:\n["
						+ messagePageInfo
						+ "]，"
						+ "如果确保SD卡已经安装正确，那么这个错误很有可能是资源文件不存在或者更新时发生错误造成的，后端是否正确配置资源文件?，请确认配置正确，并且确保文件全部更新。"
						+ "\n\n错误详细信息：" + e.toString();
			}
			tv.setPadding(10, 10, 10, 10);
			tv.setTextSize(17F);
			tv.setText(message);
			ScrollView sc = new ScrollView(this);
			sc.addView(tv);
			new AlertDialog.Builder(HQCHApplication.getInstance()
					.getMainActivity()).setTitle("提示信息").setView(sc)
					.setNegativeButton("确定", restartListener).show();
		} else if (e instanceof OutOfMemoryError) {
			new AlertDialog.Builder(HQCHApplication.getInstance()
					.getMainActivity())
					.setTitle("提示信息")
					.setMessage("手机内存不足!是否配置了过大的图片资源?")
					.setNegativeButton("确定", null).show();
		}
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above Main if Main is already in
	 * the task, instead of stacking a new copy.
	 */
	private void restart() {
		Intent intent = new Intent(this, Main.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	protected void showFalueMessage() {
		Toast.makeText(this, "加载页面失败!", Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key and menu handling is delegated entirely to the main activity, and its return value
		// is passed back unchanged.
		return HQCHApplication.getInstance().getMainActivity()
				.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		return HQCHApplication.getInstance().getMainActivity()
				.onMenuItemSelected(featureId, item);
	}

	/**
	 * 回退到上一页面
	 */
	protected void pageBack() {
		// Navigation goes through the main activity's pageGroup, not through this activity's own
		// task stack.
		HQCHApplication.getInstance().getMainActivity().pageGroup.pageBack();
	}

	/**
	 * 根据模版id和页面id去显示内容的下一页面
	 * 
	 * @param templateid
	 *            模版id
	 * @param pageid
	 *            页面id
	 * @param canBack
	 *            是否能回退
	 */
	protected void goNextPage(int templateid, int pageid, boolean canBack) {
		HQCHApplication.getInstance().getMainActivity().pageGroup.goNextPage(
				templateid, pageid, canBack);
	}

	/**
	 * 跳转到指定的功能点页面
	 * 
	 * @param funcTemplateid
	 *            功能模板id
	 * @param funcPageid
	 *            功能展示页面id
	 */
	protected void goNextFunction(int funcTemplateid, int funcPageid) {
		HQCHApplication.getInstance().getMainActivity().pageGroup
				.goNextFunction(funcTemplateid, funcPageid);
	}

	/**
	 * 是否解析单个列表项，默认为true
	 */
	protected boolean parsedItem() {
		// Returning false skips the single-item parse of firstItemXml; parsedItemList() controls
		// the list parse separately.
		return true;
	}

	/**
	 * 是否解析列表项集合，默认为true
	 */
	protected boolean parsedItemList() {
		return true;
	}

	/**
	 * 返回非firstItemXml和secondItemXml其他顺序的xml名数组，当所有与容器页面相关的xml文件不止
	 * 包括ItemXml1或ItemXmls2时，并且本页面解析的是若干个xml列表项的集合时，重写该方法。例如：<br/>
	 * ItemXml1:xxx1.xml<br/>
	 * ItemXml2:xxx2.xml<br/>
	 * 项目被解析为<br/>
	 * public class xxxx{ <br/>
	 * 		pulic Class<? extends ItemVo>[] getMuleParsedItemVoClass(){<br/>
	 * 			return {ItemVo.class, SuperItemVo.class, ItemVo1.class...}<br/>
	 * 		}<br/>
	 * }<br/>
	 * 那么，只返回需要解析的项目xml数组，即其他xml名，如：xxx3.xml,xxx4.xml
	 * 
	 * @return 需要被解析项目的xml名数组，不包括firstItemXml, secondItemXml
	 */
	protected String[] getExtraItemXmlNames() {
		return null;
	}

	/**
	 * 判断subClass是否继承自parent
	 * 
	 * @param subClass
	 * @param parent
	 * @return subClass与parent相同或继承自parent时返回true
	 */
	protected boolean isSubClassOf(Class<? extends TempIdentifier> subClass,
			Class<? extends TempIdentifier> parent) {
		// Walks superclasses until it reaches TempIdentifier. For example, if A extends B and B
		// extends TempIdentifier, (A, B) returns true at the first step, while (B, A) never enters
		// the loop and returns false. TempIdentifier itself as parent matches only itself.
		if (subClass == parent) {
			return true;
		}
		Class superClass = subClass.getSuperclass();
		while (superClass != TempIdentifier.class) {
			if (superClass == parent) {
				return true;
			}
			superClass = superClass.getSuperclass();
		}
		return false;
	}

	/**
	 * 获取资源文件目录
	 */
	protected File getResourceDir() {
		return HQCHApplication.getInstance().getResourceDir();
	}

	/**
	 * 拼接资源文件目录下的全路径
	 * 
	 * @param path
	 */
	protected String generateFilePath(String path) {
		// Joins with File.separator, so dir /res and "a.png" give /res/a.png.
		return HQCHApplication.getInstance().getResourceDir() + File.separator
				+ path;
	}

	/**
	 * 获取缓存的drawable
	 * 
	 * @param path
	 */
	protected Drawable getCachedDrawable(String path) {
		return HQCHApplication.getInstance().getCachedDrawable(path);
	}

	protected ParsersProvider getParsersProvider() {
		return parsersProvider;
	}

	protected abstract VoClassParsedProvider getParsedVoClass();

	protected abstract void onBeforeTempVoCreate(TempVoResult voResult);

	protected abstract void onTempVoCreate(Bundle savedInstanceState,
			TempVoResult voResult);

	protected abstract void onTempVoFinishCreated(TempVoResult voResult);

	/**
	 * The getters read the fields at call time rather than copying them, so they reflect whatever
	 * onCreate has assigned so far.
	 */
	private final TempVoResult voResult = new TempVoResult() {

		@Override
		public BasePageVo getPageVo() {
			return mPageVo;
		}

		@Override
		public BaseNavigationVo getNavigationVo() {
			return mNavigationVo;
		}

		@Override
		public BaseNavigationItemVo getNavigationItemVo() {
			return mNavigationItemVo;
		}

		@Override
		public List<? extends BaseNavigationItemVo> getNavigationItemVoList() {
			return mNavigationItemVoList;
		}

		@Override
		public BaseDynPageVo getDynPageVo() {
			return mDynPageVo;
		}

		@Override
		public BasePageItemVo getPageItemVo() {
			return mPageItemVo;
		}

		@Override
		public List<? extends BasePageItemVo> getPageItemVoList() {
			return mPageItemVoList;
		}

		@Override
		public List<? extends BasePageItemVo>[] getMultiPageItemVoList() {
			return multiItemLists;
		}

	};

	protected void goNextPage(int templateid, int pageid, boolean canBack,
			String contentId) {
		// Same as the three-argument overload, but also forwards contentId to the page group.
		HQCHApplication.getInstance().getMainActivity().pageGroup.goNextPage(
				templateid, pageid, canBack, contentId);
	}
}
