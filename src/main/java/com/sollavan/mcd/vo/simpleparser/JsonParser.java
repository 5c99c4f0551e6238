/*
 * Turns JSON text into lists of text pages and image pages. parseTxtStr walks a three-level
 * whole/page/item nesting, and parseImgStr walks a two-level item/page nesting. Each builds one
 * page object per outer element and fills it with item objects. Both catch every exception and
 * return the list built so far, so bad input never reaches the caller as an exception.
 */
package com.sollavan.mcd.vo.simpleparser;

import android.util.Log;

import com.sollavan.mcd2.zhsz.activity.simplepage.dyn.RemoteImgItem;
import com.sollavan.mcd2.zhsz.activity.simplepage.dyn.RemoteImgPage;
import com.sollavan.mcd2.zhsz.activity.simplepage.dyn.RemoteTxtItem;
import com.sollavan.mcd2.zhsz.activity.simplepage.dyn.RemoteTxtPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParser {
  private static final String TAG = "JsonParser";
  
  /**
   * parse json that has pages
   * @param jsonStr
   */
  public List<RemoteTxtPage> parseTxtStr(String jsonStr){
    // Returned as is on failure: an unparsable string or a missing required key ends the parse and
    // keeps only the pages already added.
    List<RemoteTxtPage> remotePages = new ArrayList<RemoteTxtPage>();
    
    try {
      JSONObject jsObject = new JSONObject(jsonStr);
      
      Log.i(TAG, "whole is null?" + jsObject.isNull("whole"));
      // An absent or JSON-null "whole" key gives an empty list, with no exception.
      if(!jsObject.isNull("whole")){
        JSONArray wholeArray = jsObject.getJSONArray("whole");
        
        Log.i(TAG, "wholeArray size:" + wholeArray.length());
        
        for (int i = 0; i < wholeArray.length(); i++) {
          JSONObject jsObject1 = wholeArray.getJSONObject(i);
          // An entry without a "page" array adds no page.
          if(!jsObject1.isNull("page")){
            // add one page 
            RemoteTxtPage page = new RemoteTxtPage(8);
            // Items from every entry of this page array go into the one page created above; e.g.
            // two entries holding 3 items each give one page of 6 items.
            JSONArray pageArray = jsObject1.getJSONArray("page");
            
            Log.i(TAG, "pageArray size:" + pageArray.length());
            for (int j = 0; j < pageArray.length(); j++) {
              JSONObject jsObject2 = pageArray.getJSONObject(j);
              if(!jsObject2.isNull("item")){
                
                JSONArray itemArray = jsObject2.getJSONArray("item");
                
                Log.i(TAG, "itemArray size:" + itemArray.length());
                for (int k = 0; k < itemArray.length(); k++) {
                  JSONObject jsonObject3 = itemArray.getJSONObject(k);
                  // getString throws when a key is missing; the unfinished page is then dropped
                  // and the parse stops, while earlier pages stay in the result.
                  String title = jsonObject3.getString("titlename");
                  String url = jsonObject3.getString("nexturl");
                  String newDate = jsonObject3.getString("newdate");
                  
                  RemoteTxtItem remoteItem = new RemoteTxtItem();
                  remoteItem.setMainTitleText(title);
                  remoteItem.setSecondaryTitleText(newDate);
                  remoteItem.setUrlLink(url);
                  
                  // Set only when the item's own array has exactly one element; an array of 3
                  // items flags none of them.
                  remoteItem.setTitleItem(itemArray.length() == 1);
                  
                  // add one item. 
                  page.addRemoteItem(remoteItem);
                }
                
              }
            }
            
            // Added only after all its items, so a page is never returned half-filled.
            remotePages.add(page);
          }
        }
      }
      
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    return remotePages;
  }
  
  /**
   * parse the json string that contains image and image desp.
   * @param jsonStr
   */
  public List<RemoteImgPage> parseImgStr(String jsonStr){
    List<RemoteImgPage> remoteImgItems = new ArrayList<RemoteImgPage>();
    
    try {
      JSONObject object = new JSONObject(jsonStr);
      
      // Unlike the text parser, a missing "item" key throws here and yields an empty list.
      JSONArray jsonArray = object.getJSONArray("item");
      
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject pageObject = jsonArray.getJSONObject(i);
        
        // Created for each element before the check, so an element without "page" still adds an
        // empty page.
        RemoteImgPage remoteImgPage = new RemoteImgPage(4);

        if(!pageObject.isNull("page")){

          JSONArray itemArray = pageObject.getJSONArray("page");
          for (int j = 0; j < itemArray.length(); j++) {
            JSONObject itemObject = itemArray.getJSONObject(j);
            
            // Each of the three keys is optional; an absent or JSON-null value leaves the matching
            // property null.
            String imageName = null, nextUrl = null, picSrc = null;
            if(!itemObject.isNull("imagename")){
              imageName = itemObject.getString("imagename");
            }
            if(!itemObject.isNull("nexturl")){
              nextUrl = itemObject.getString("nexturl");
            }
            if(!itemObject.isNull("picsrc")){
              picSrc = itemObject.getString("picsrc");
            }
            
            RemoteImgItem remoteImgItem = new RemoteImgItem();
            remoteImgItem.setImgDesp(imageName);
            remoteImgItem.setUrlLink(nextUrl);
            remoteImgItem.setImgUrl(picSrc);
            
            // add one item to the page.
            remoteImgPage.addRemoteItem(remoteImgItem);
          }
        }
        
        remoteImgItems.add(remoteImgPage);
        
        Log.i(TAG, "add:" + i);
      }
      
    } catch (Exception e) {
      e.printStackTrace();
    }    
    return remoteImgItems;
  }
}
