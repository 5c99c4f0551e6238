/*
 * String constants naming XML tags and request parameters, grouped into nested interfaces by
 * context: dynamic pages, dynamic items, navigation bars, template pages, functions and
 * web-service calls. The interfaces hold only constants, so callers refer to a name as, for
 * example, ParamNameProvider.TempPage.PAGEID. Changing a value here changes the tag or parameter
 * name that code using the constant looks for.
 */
package com.sollavan.mcd.vo.simpleparser;

public interface ParamNameProvider {
	/**
	 * Names for a dynamic page as a whole.
	 */
	public interface DynamicPage {
		/**
		 * 刷新时需要获取的item项的总数
		 */
		public static final String ITEMNUM = "itemNum";
	}
	/**
	 * Names for one dynamic item: its id, the total count, and its picture, picture name and
	 * picture address.
	 */
	public interface DynamicItem {
		/**
		 * item的模板id
		 */
		public static final String ID = "id";
		
		/**
		 * 刷新时需要获取的item项的总数
		 */
		public static final String TOTALCOUNT = "totalCount";
		
		/**
		 * 单个item项的信息
		 */
		public static final String PIC = "pic";
		
		/**
		 * 单个item项的名称
		 */
		public static final String PICNAME = "picName";
		
		/**
		 * 单个item项的地址
		 */
		public static final String PICURL = "picURL";
		
	}
	/**
	 * Names for the tab bar background and the text style of its items.
	 */
	public interface Navigation {
		/**
		 * 类型
		 */
		public static final String TABBGTYPE = "tabBGType";
		
		/**
		 * 颜色
		 */
		public static final String TABBGCOLOR = "tabBGColor";
		
		/**
		 * 透明度
		 */
		public static final String TABBGALPHA = "tabBGAlpha";
		
		/**
		 * 方式一：图片信息
		 */
		public static final String TABBGPIC = "tabBGPic";
		
		/**
		 * 方式三：服务器上的图片地址
		 */
		public static final String TABBGPICURL = "tabBGPicURL";
		
		/**
		 * 单个item文字的大小
		 */
		public static final String ITEMTEXTSIZE = "itemTextSize";
		
		/**
		 * 单个item颜色 
		 */
		public static final String ITEMTEXTCOLOR = "itemTextColor";
		
	}
	/**
	 * Most values here are the same strings PageVoParser compares literally. SEQ and PAGEHEIGHT
	 * are not in that fixed list, so those tags reach its reflection fallback instead.
	 */
	public interface TempPage{
		/**
		 * 这个页面对象的唯一id
		 */
		public static final String TEMPLATEID = "templateid";
		
		/**
		 * 这个页面inner_pages中每一项实际对应真正分页页面的模板id
		 */
		public static final String PAGEID = "pageid";
		
		/**
		 * 本页面的名称
		 */
		public static final String XMLNAME = "xmlName";
		
		/**
		 * inner_pages中每一项页面的名称
		 */
		public static final String ITEMXMLNAME = "itemXmlName";
		
		/**
		 * 除了0-默认页面之外，如果为其他数字，则表示该页面为模板发布系统中其他页面的副本
		 */
		public static final String FTEMPLATEID = "fTemplateid";
		
		/**
		 * 这个页面为模板发布系统中其他页面的副本时对应原页面的id
		 */
		public static final String FPAGEID = "fPageid";
		
		/**
		 * 本页面的名称
		 */
		public static final String PAGENAME = "pageName";
		
		/**
		 * 背景颜色
		 */
		public static final String PAGEBGCOLOR = "pageBGColor";
		
		/**
		 * 表示使用哪种形式的背景
		 */
		public static final String PAGEBGTYPE = "pageBGType";
		
		/**
		 * 方式一：本地的ID
		 */
		public static final String PAGEBGPIC = "pageBGPic";
		
		/**
		 * 方式二：服务器上的图片地址
		 */
		public static final String PAGEBGPICURL = "pageBGPicURL";
		
		/**
		 * 跳转到的页面id
		 */
		public static final String NTEMPLATEID = "nTemplateid";
		
		/**
		 * 跳转到的页面自身id
		 */
		public static final String NPAGEID = "nPageid";
		
		/**
		 * 顶部的类型如上
		 */
		public static final String TFLAG = "tFlag";
		
		/**
		 * top项所对应的模板id
		 */
		public static final String TTEMPLATEID = "tTemplateid";
		
		/**
		 * top项所对应的读取内容的模板id
		 */
		public static final String TPAGEID = "tPageid";
		
		/**
		 * 底部的类型如上
		 */
		public static final String BFLAG = "bFlag";
		
		/**
		 * bottom项所对应的模板id
		 */
		public static final String BTEMPLATEID = "bTemplateid";
		
		/**
		 * bottom项所对应的读取内容的模板id
		 */
		public static final String BPAGEID = "bPageid";
		
		/**
		 * seq
		 */
		public static final String SEQ = "seq";
		
		/**
		 * 页面的高度
		 */
		public static final String PAGEHEIGHT = "pageHeight";
	}
	/**
	 * Names of the template id and page id for a function link.
	 */
	public interface Function {
		/**
		 * 功能参数名字
		 */
		public static final String FUNCTEMPLATEID = "funcTemplateid";
		
		public static final String FUNCPAGEID = "funcPageid";
	}
	
	/**
	 * Same names as the WebServiceData getters read by WebServiceDataParser, such as functionName,
	 * param1 to value3 and submitURL. Each paramN constant names a parameter and its valueN holds
	 * that parameter's value.
	 */
	public interface WebService {
		/**
		 * 域名
		 */
		public static final String DOMAINNAME = "domainName";
		
		/**
		 * 方法名
		 */
		public static final String FUNCTIONNAME = "functionName";
		
		/**
		 * 参数1
		 */
		public static final String PARAM1 = "param1";
		
		/**
		 * 参数值1
		 */
		public static final String VALUE1 = "value1";
		
		/**
		 * 参数2
		 */
		public static final String PARAM2 = "param2";
		
		/**
		 * 参数值2
		 */
		public static final String VALUE2 = "value2";
		
		/**
		 * 参数3
		 */
		public static final String PARAM3 = "param3";
		
		/**
		 * 参数值3
		 */
		public static final String VALUE3 = "value3";
		
		/**
		 * 请求地址
		 */
		public static final String SUBMITURL = "submitURL";
	}
}
