/*
 * Shows one video page: onTempVoCreate reads the page VO, builds the local file path under the
 * resource directory and wires the VideoView listeners. Each resume then plays that file, or asks
 * whether to download it if it is absent. The download runs on a background thread that reports to
 * mMessageHandler, whose messages drive the progress dialog and, on completion, a dialog that
 * starts playback. When getSystemPlay() is nonzero the file goes to an external viewer, and
 * canback makes the next onResume ask whether to leave instead of replaying. Completion, errors
 * and taps move to the page given by the VO's nTemplateid and nPageid.
 */
package com.sollavan.mcd2.zhsz.activity.simplepage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.sollavan.mcd.util.NetworkIO;
import com.sollavan.mcd.vo.ContainerVo;
import com.sollavan.mcd.vo.simplepage.SimplePageVideoVo;
import com.sollavan.mcd2.zhsz.HQCHApplication;
import com.sollavan.mcd2.zhsz.R;
import com.sollavan.mcd2.zhsz.activity.base.NoItemClassParsedProvider;
import com.sollavan.mcd2.zhsz.activity.base.TempVoResult;
import com.sollavan.mcd2.zhsz.activity.base.VoClassParsedProvider;

import java.io.File;
import java.io.IOException;

public class SimplePageVideo extends BasePageActivity {
	private static final String TAG = "SimplePageVideo";
	
	private VideoView mVideoView;
	private MediaController mMediaController;
	// SimplePageVideo页资源VO
	private SimplePageVideoVo pageItem;
	
	private String videoPath;
	private File videoFile;
	
	private LinearLayout simplePageVideoLinearLayout;
	
	// 视频下载
	private ProgressDialog mProgressDialog;
	private Thread downThread;
	/**
	 * Set true while the download thread runs, so resume() does not offer a second download while
	 * one is in progress.
	 */
	private boolean downLoading = false;
	/**
	 * Message codes handled by mMessageHandler. GUI_FAILD is posted by the download thread on
	 * IOException; no code here sends the other three, and the handler is passed to
	 * NetworkIO.downSingleFileToSdcard.
	 */
	private static final int GUI_FAILD = -1;
	private static final int GUI_STOP_NOTIFIER = 0x1001;
	private static final int GUI_THREADING_NOTIFIER = 0x1002;
	private static final int GUI_TOTALSIZE_NOTIFIER = 0x1003;

	boolean play = true;
	
	@SuppressWarnings("unused")
	Handler mMessageHandler = new Handler(){ 

		@Override
		public void handleMessage(Message msg) {
			// The no-argument Handler is bound to the thread that creates the activity, so these
			// cases run on the UI thread and may touch the progress dialog.
			switch (msg.what) {
				case GUI_STOP_NOTIFIER:
					// 下载完成
					mProgressDialog.dismiss();
					
					// Playback starts only after the user confirms the success dialog.
					downVideoDone();
					break;
				case GUI_THREADING_NOTIFIER:
					// Progress arrives in arg2 while the maximum arrives in arg1 of
					// GUI_TOTALSIZE_NOTIFIER, so the sender must keep this split.
					mProgressDialog.setProgress(msg.arg2);
					break;
				case GUI_TOTALSIZE_NOTIFIER:
					// 设置进度条最大值
					mProgressDialog.setMax(msg.arg1);
					break;
				case GUI_FAILD:
					mProgressDialog.dismiss();
					Toast.makeText(SimplePageVideo.this, "下载失败", Toast.LENGTH_SHORT).show();
					break;
			}
			super.handleMessage(msg);
		} 
    }; 
	
    /**
     * Set by playVideo after handing the file to an external player, so that coming back to this
     * page asks whether to leave rather than replaying.
     */
    boolean canback = false;
    
    @Override
    protected void onResume(){
    	super.onResume();
    	
    	// The prompt reads as "return" when pageGroup can step back and as "exit" otherwise.
    	// Answering no falls through to resume(), which plays the video again.
    	if(canback)
    	{
    		String msg = "确定退出?";
    		if(HQCHApplication.getInstance().getMainActivity().pageGroup.canBack())
    			msg = "确定返回?";
    		
    		 // The dialog is built on getParent(), the activity hosting this one, as are all
    		 // dialogs in this class.
    		 Dialog d = new AlertDialog.Builder(this.getParent()).setTitle("提示")
    			.setMessage(msg)
    			.setPositiveButton("是", new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int whichButton) {
    				
    					play = false;
    					
    					
    					if(HQCHApplication.getInstance().getMainActivity().pageGroup.canBack())
    					{
    						try {
								// If stepping back throws, finish() closes this page instead.
								HQCHApplication.getInstance().getMainActivity().pageGroup.pageBack();
							} catch (Exception e) {
								e.printStackTrace();
								finish();
							}
    					}
    					else
    					{
    						finish();
    					}
    				}
    			}).setNegativeButton("否", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						resume();
						
					}
				}).create();
    		 
    		 d.show();
    	}
    	else
    	{
    		resume();
    	}
    }
    
    /**
     * Clears canback first so a later resume does not ask again. It then forces landscape for
     * orientation 0, which onPause undoes, and either plays the local file or offers a download.
     * While a download is running nothing starts here; the completion dialog starts playback.
     */
    private void resume(){
    	
    	canback = false;
    	
    	if (pageItem.getOrientation() == 0) {
    		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    	}
    	
    	if (videoFile.exists())
    	{
    		// 播放Video
    		playVideo();
    	} 
    	else 
    	{
    		if (!downLoading)
    		{
    			// 下载
    			downLoadFile();
    		}
    	}
    	
    	Log.i(TAG, "onResume");
    }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Orientation 0 pages are landscape only while visible; portrait is restored on pause.
		if (pageItem.getOrientation() == 0) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		if (mVideoView.isPlaying()) {
			mVideoView.pause();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.i("mcd2", "SimplePageVideo\tonDestroy");
	}
	
	protected void downVideoDone() {
		new AlertDialog.Builder(getParent())
				.setTitle(R.string.alertTitle).setMessage(R.string.downSuccess)
				.setPositiveButton(R.string.aboutOK, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
								playVideo();
								
							}
				}).show();
	}
	
	/**
	 * Asks before downloading. Declining leaves the page the same way as the leave dialog in
	 * onResume: step back in pageGroup if possible, otherwise finish.
	 */
	protected void downLoadFile() {
		new AlertDialog.Builder(getParent())
				.setTitle(R.string.telAlertTitle).setMessage(R.string.downMsg)
				.setPositiveButton(R.string.alertYES, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								downVideoFile();
							}
				}).setNegativeButton(R.string.alertNO, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								if(HQCHApplication.getInstance().getMainActivity().pageGroup.canBack())
		    					{
		    						try {
										HQCHApplication.getInstance().getMainActivity().pageGroup.pageBack();
									} catch (Exception e) {
										e.printStackTrace();
										finish();
									}
		    					}
		    					else
		    					{
		    						finish();
		    					}
							}
				})
				.show();
	}
	
	/**
	 * Shows a horizontal progress dialog and fetches the file on a new thread into the
	 * application's resource directory. The thread reports only through mMessageHandler, because
	 * the dialog must be updated on the UI thread.
	 */
	protected void downVideoFile() {
		mProgressDialog = new ProgressDialog(getParent());
		mProgressDialog.setTitle(R.string.downVideo);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setProgress(0);
		mProgressDialog.show();
		
		downThread = new Thread(new Runnable() {

							public void run() {
								downLoading = true;
								
								// The remote address is a fixed server base followed by the VO's
								// video URL.
								String fileURL = "http://www.appserver.example/mcd2/" + pageItem.getVideoURL();
								try {
									NetworkIO.downSingleFileToSdcard(fileURL, HQCHApplication.getInstance().getResourceDir() + File.separator, mMessageHandler);
								} catch (IOException e) {
									e.printStackTrace();
									// Only IOException is reported; the handler then dismisses the
									// dialog and shows a failure toast.
									mMessageHandler.obtainMessage(GUI_FAILD).sendToTarget();
								}
								// Cleared after success or IOException, so a later resume can
								// offer the download again if the file is still missing.
								downLoading = false;
							}
 							
						});
		
		downThread.start();
	}


	protected void playVideo() {
		if (pageItem.getSystemPlay() == 0) {
			mVideoView.setVideoPath(videoPath);
			mVideoView.start();
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(videoFile), "video/*");
			startActivity(intent);
			
			canback = true;
		}
	}

	// 提示删除视频文件
	protected void confirmDeleteVideoFile() {
		// Nothing is shown when the file is already gone; a positive answer deletes it through
		// deleteVideoFile.
		if (videoFile.exists()) {
			new AlertDialog.Builder(getParent()).setTitle(R.string.alertTitle).setMessage(R.string.confirmDeleteVideo).setPositiveButton(R.string.alertYES,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									deleteVideoFile();
								}
							}).setNegativeButton(R.string.alertNO,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).show();
		}
	}
	
	// 删除视频文件
	protected void deleteVideoFile() {
		// Checks for the file again, then shows either a success dialog or a not-found dialog.
		if (videoFile.exists()) {
			videoFile.delete();
			new AlertDialog.Builder(getParent()).setTitle(R.string.alertTitle).setMessage(R.string.deleteSuccess).setPositiveButton(R.string.aboutOK,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).show();
		} else {
			new AlertDialog.Builder(getParent()).setTitle(R.string.alertTitle).setMessage(R.string.fileNotExists).setPositiveButton(R.string.aboutOK,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
								}
							}).show();
		}
	}
	
	@Override
	protected void onTempVoCreate(Bundle savedInstanceState, TempVoResult result) {
		// pageItem and videoFile are set here and read by resume() and onPause, so this setup has
		// to happen before the activity is resumed.
		setContentView(R.layout.simplepage_video);
		
		mVideoView = (VideoView) findViewById(R.id.simplePageVideo_video);

		pageItem = (SimplePageVideoVo) result.getPageVo();
		// videoPath is the VO's video name under this page's resource directory, for example
		// dir/clip.mp4; videoFile wraps the same path for existence checks and external playback.
		videoPath = getResourceDir() + File.separator + pageItem.getVideo();
		videoFile = new File(videoPath);
		// Playback controls appear only when getMediaControl() is 1.
		if (pageItem.getMediaControl() == 1) {
			mMediaController = new MediaController(SimplePageVideo.this);
			mVideoView.setMediaController(mMediaController);
		}
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			public void onCompletion(MediaPlayer mp) {
				// Advances on completion only when both the next template id and the next page id
				// are positive; otherwise playback simply ends.
				if (pageItem.getnTemplateid() > 0 && pageItem.getnPageid() > 0) {
					goNextPage(pageItem.getnTemplateid(), pageItem.getnPageid(), false);
				}
			}
		});
		
		mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Toast.makeText(SimplePageVideo.this, "视频播放错误", Toast.LENGTH_SHORT).show();
				// Errors advance when a next template is set, even if its page id is 0, and go
				// back otherwise. Returning true marks the error as handled, so MediaPlayer does
				// not also call the completion listener.
				if (pageItem.getnTemplateid() > 0) {
					goNextPage(pageItem.getnTemplateid(), pageItem.getnPageid(), false);
				} else {
					pageBack();
				}
				return true;
			}
		});
		
		// 点击进入下一Page
		simplePageVideoLinearLayout = (LinearLayout)findViewById(R.id.simplePageVideo_layout);
		simplePageVideoLinearLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Taps advance without the id checks used on completion.
				goNextPage(pageItem.getnTemplateid(), pageItem.getnPageid(), false);
			}
		});
	}
	
	@Override
	protected VoClassParsedProvider getParsedVoClass() {
		// The page parses only a container VO and no items.
		return new NoItemClassParsedProvider() {
			
			@Override
			public Class<? extends ContainerVo> getParsedContainerVoClass() {
				return SimplePageVideoVo.class;
			}
		};
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent msg){
		// super.onKeyDown is not called, so no key press triggers this activity's default key
		// handling; false reports the key as unhandled.
		return false;
	}
	
	@Override
	public void onBackPressed()
	{	
		super.onBackPressed();
	}
}
