/*
 * An ImageView that shows a bitmap fetched from a URL, checking the application-wide BitmapCache
 * first and otherwise downloading on an AsyncTask. setImageUrl records the requested URL in mUrl.
 * The DownloadTask decodes the stream at half size, optionally resizes it and puts it in the
 * cache. On completion it applies the bitmap only if mUrl still matches the task's URL. When the
 * cache holds nothing after a download, onPostExecute calls setImageUrl again, and each repeat of
 * the same URL raises mFailure until it passes MAX_FAILURES and the default image is shown.
 */
package com.sollavan.mcd.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.sollavan.mcd.util.BitmapCache;
import com.sollavan.mcd.util.BitmapUitl;
import com.sollavan.mcd2.zhsz.HQCHApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.RejectedExecutionException;

/**  
 * @Description: 从网络加载图片并缓存的ImageView
 *
 */
public class RemoteImageView extends ImageView{

    private static final String TAG = "RemoteImageView";

    /**
     * With a limit of 3, a URL is downloaded at most four times: the first request sets mFailure
     * to 0, retries raise it to 1, 2 and 3, and the fifth call sees 4 > 3 and falls back to the
     * default image.
     */
    private  static int MAX_FAILURES = 3;
	
	//当前或上次下载的URL
	private String mUrl;
	/**
	 * Set only once this URL's bitmap is on screen, so identical calls after that return
	 * immediately.
	 */
	private String mCurrentlyGrabbedUrl;
	
	//默认图片的资源ID
	private Integer mDefaultImage;
	
	//记录下载失败的次数
	private int mFailure;

	/**
	 * -1 means no resizing; DownloadTask resizes only when both height and width are positive.
	 */
	private int resizeHeight = -1;
	private int resizeWidth = -1;
	
	public RemoteImageView(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init();
	}
	
	public RemoteImageView(Context context, AttributeSet attrs){
		super(context, attrs);
		init();
	}
	
	public RemoteImageView(Context context){
		super(context);
		init();
	}
	
	private void init(){
		
	}
	
	public void setImageUrl(String url){
	    
	    //如果是相同的url,不去下载
	    if(mCurrentlyGrabbedUrl != null
	            && mCurrentlyGrabbedUrl.equals(url)){
	        return ;
	    }
	    // Cleared until this request's bitmap is displayed, so a retry with the same URL is not
	    // skipped by the check above.
	    mCurrentlyGrabbedUrl = null;
	    
	    // A repeat of the last requested URL counts as a retry, while a different URL resets the
	    // failure count.
	    if(mUrl != null && mUrl.equals(url)){
			mFailure ++;
			if(mFailure > MAX_FAILURES){
				Log.e(TAG, "Failed to download " + url + ", falling back to default image");
				loadDefaultImage();
				return ;
			}
		}else{
			mUrl = url;
			mFailure = 0;
		}
		
		BitmapCache imageCache = HQCHApplication.getInstance().getImageCache();
		
		if(imageCache.isCached(url)){
		    setImageBitmap(imageCache.get(url));
		    mCurrentlyGrabbedUrl = url;
		}else{
		    //缓存中没有,则去下载
		    try{
	            // If the executor rejects the task, the exception is ignored and the view keeps
	            // whatever image it has.
	            new DownloadTask().execute(url);
	        }catch (RejectedExecutionException e) {}
		}
	}
	
	public void setDefaultImage(Integer resid){
		mDefaultImage = resid;
	}
	
	/**
	 * 从SDCARD加载图片
	 */
	public void setImageFromLocal(String path) {
		BitmapCache imageCache = HQCHApplication.getInstance().getImageCache();
		if (imageCache.isCached(path)) {
			setImageBitmap(imageCache.get(path));
		} else {
			Bitmap bmp= BitmapFactory.decodeFile(path);
			if (bmp != null) {
				this.setImageBitmap(bmp);
			}
			// The decode result is put in the cache under the path even when decodeFile returned
			// null.
			imageCache.put(path, bmp);
		}
	}
	
	private void loadDefaultImage() {
		if(mDefaultImage != null){
			this.setImageResource(mDefaultImage);
		}
	}
	
	public void setResize(int height,int width) {
		this.resizeHeight = height;
		this.resizeWidth = width;
	}

	class DownloadTask extends AsyncTask<String, Void, String> {
		
		private String mTaskUrl;
		
		@Override
		public void onPreExecute(){
			// Shows the default image, if one was set, while the download runs.
			loadDefaultImage();
			super.onPreExecute();
		}

		@Override
		public String doInBackground(String... url) {
			mTaskUrl = url[0];
			 URL imageUrl = null;
	         try {
	            imageUrl = new URL( mTaskUrl );
	            InputStream in = null;
	            try {
	                in = imageUrl.openStream();
	                BitmapFactory.Options newOpts = new BitmapFactory.Options();  
	                newOpts.inJustDecodeBounds = false;  
	                //固定缩放比
	                int sampleSize = 2;
	                // A sample size of 2 decodes every other pixel in each direction, so an
	                // 800x600 image becomes 400x300.
	                newOpts.inSampleSize = sampleSize;//设置缩放比例  
	                Bitmap orgBitmap = null;
	                newOpts.inDither = false;
	                orgBitmap = BitmapFactory.decodeStream(in,null, newOpts);
	                try {
						if (orgBitmap != null) {
							Bitmap cacheBitmap = orgBitmap;
							//是否缩放
							if (RemoteImageView.this.resizeHeight > 0 && RemoteImageView.this.resizeWidth > 0) {
			              		// BitmapUitl.resize takes width before height, the reverse of
			              		// setResize's argument order.
			              		cacheBitmap = BitmapUitl.resize(orgBitmap, RemoteImageView.this.resizeWidth, RemoteImageView.this.resizeHeight);
			                }
							Log.i("HQCHAPP", "cacheBitmap:" + cacheBitmap.getWidth() + "," + cacheBitmap.getHeight());
							Log.i("HQCHAPP", "orgBitmap:" + orgBitmap.getWidth() + "," + orgBitmap.getHeight());
							HQCHApplication.getInstance().getImageCache().put(mTaskUrl, cacheBitmap);
							Log.d(TAG, "Image cached " + mTaskUrl);
						}else{
							Log.w(TAG, "Failed to cache " + mTaskUrl);
						}
					} catch (NullPointerException e) {
						Log.w(TAG, "Failed to cache " + mTaskUrl);
					}
	            } catch (IOException e) {
	            	Log.w(TAG, "Couldn't load bitmap from url: " + mTaskUrl);
	            } finally {
	                if( in != null ) {
	                    try {
	                        in.close();
	                    } catch (IOException e) {}
	                }
	            }
	        }catch (MalformedURLException e) {
	          e.printStackTrace();
	        }
	        // The URL is returned even when loading failed, so onPostExecute can look it up and
	        // retry.
	        return mTaskUrl;
		}

		@Override
		public void onPostExecute( String url ) {
			// mTaskUrl is compared with mUrl so that a view already asked for another URL ignores
			// this older result.
			super.onPostExecute(url);
			//如果当前URL发生了变化,则不设置
			if( mTaskUrl.equals( mUrl ) ) {
			    //先获取cache中的图片
			    BitmapCache imageCache = HQCHApplication.getInstance().getImageCache();
			    
			    Bitmap bmp = imageCache.get( url );
			    
				// A missing bitmap means the download or decode failed, and setImageUrl counts the
				// call as a retry of the same URL.
				if(bmp == null ) {
					Log.w(TAG, "Trying again to download " + url);
					setImageUrl(url);
				} else {
					setImageBitmap( bmp );
					mCurrentlyGrabbedUrl = url;
				}
			} 
		}
		
	}

}
