/*
 * Gives audio-playing activities one shared MediaPlayer, used for short raw resources through
 * playRawResource and for streamed URLs through playUrl. onPause releases that player through
 * releasePlayer. playUrl shows a buffering dialog and prepares asynchronously. Its listeners start
 * playback when the source is ready, report the end through completionListener, and on errors log
 * the codes, reset the player and show a toast. Of the ResponseListener callbacks, only onFailure
 * acts: it shows the server message. Two helpers clamp a count string to non-negative and cap an
 * EditText at 300 characters.
 */
package com.syvarix.project.a3ewordandroid.word.activity;

import android.app.ProgressDialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.EditText;

import com.zalbezo.teamlibrary.activity.BaseActivity;
import com.zalbezo.teamlibrary.adapter.ViewBinder;
import com.zalbezo.teamlibrary.net.ApiResponse;
import com.zalbezo.teamlibrary.net.ResponseListener;
import com.zalbezo.teamlibrary.task.NumberUtils;

import java.io.IOException;

public abstract class BaseAudioActivity extends BaseActivity implements
		ResponseListener {

	/**
	 * Shared by playRawResource, playUrl and releasePlayer, and null after releasePlayer, so the
	 * next playUrl call builds a fresh player on the music stream.
	 */
	protected MediaPlayer mediaPlayer = null;

	public BaseAudioActivity(int layoutResID) {
		super(layoutResID);
	}

	public BaseAudioActivity(int layoutResID, boolean needSwipeBack) {
		super(layoutResID, needSwipeBack);
	}

	/**
	 * Set to true on resume and never cleared in this class, so subclasses can read it as "resumed
	 * at least once".
	 */
	protected boolean resumed = false;

	@Override
	protected void onResume() {
		super.onResume();
		resumed = true;
	}

	@Override
	public void onRequestStart(String requestId) {
	}

	@Override
	public void onRequestDone(String requestId) {
	}

	@Override
	public void onFailure(ApiResponse response) {
		// Null or empty messages show nothing; the "" + concatenation turns the message into a
		// String.
		if (!TextUtils.isEmpty(response.getMessage()))
			showToast("" + response.getMessage());
	}

	/**
	 * Parses c with NumberUtils.toInt and clamps negatives to zero: "-3" gives "0" and "12" gives
	 * "12".
	 */
	public String formatCount(String c) {
		int temp = NumberUtils.toInt(c);
		return "" + (temp < 0 ? 0 : temp);
	}

	public void playRawResource(int id) {
		// Releases any earlier player before replacing the field, so a second call does not leave
		// the first player's native resources held.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = MediaPlayer.create(this, id);
		mediaPlayer.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// After this, mediaPlayer is null until playRawResource or playUrl runs again.
		releasePlayer();
	}

	public void releasePlayer() {
		if (mediaPlayer != null) {
			// Stop halts playback, reset returns the player to the idle state, and release frees
			// it; the field is then nulled so no released player is reused.
			mediaPlayer.stop();
			mediaPlayer.reset();
			mediaPlayer.release();
		}
		mediaPlayer = null;
	}

	/**
	 * Created by the first playUrl call and reused afterwards; shown after prepareAsync and
	 * dismissed in onPrepared.
	 */
	protected ProgressDialog bufferingDialog;

	/**
	 * Optional hook for subclasses; when set, it receives bindView(null, 0) each time a streamed
	 * URL finishes playing.
	 */
	protected ViewBinder completionListener;

	/**
	 * 限制EditText输入内容的大小
	 * 
	 * @param editText
	 */
	public void limitTextLength(final EditText editText) {
		// Truncation happens in onTextChanged. setText fires this watcher again, but that second
		// pass sees exactly 300 characters and does nothing.
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (editText.length() > 300) {
					Editable editable = editText.getText();
					// The cursor end is read before setText, because replacing the text moves the
					// cursor. For example, 305 characters with the cursor at 305 leave the cursor
					// clamped to 300 below.
					int selEndIndex = Selection.getSelectionEnd(editable);
					String str = editable.toString();
					// 截取新字符串
					String newStr = str.substring(0, 300);
					editText.setText(newStr);
					editable = editText.getText();
					// 新字符串的长度
					int newLen = editable.length();
					// 旧光标位置超过字符串长度
					if (selEndIndex > newLen) {
						selEndIndex = editable.length();
					}
					// 设置新光标所在的位置
					Selection.setSelection(editable, selEndIndex);

				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
	}

	/**
	 * Reuses a live player or creates one, and sets the three listeners again on each call.
	 * Exceptions are only printed and the player is still returned; in that case the dialog stays
	 * hidden, because show() comes after prepareAsync.
	 */
	public MediaPlayer playUrl(String strUrl) {
		if (bufferingDialog == null) {
			bufferingDialog = new ProgressDialog(this);
			bufferingDialog.setCanceledOnTouchOutside(false);
			bufferingDialog.setMessage("音频缓冲中...");
		}

		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		}
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// Pairs with the show() in the try block below.
				bufferingDialog.dismiss();
				// Play when the media source is ready for playback.
				mp.start();
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			// 监听播放结束
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (completionListener != null) {
					completionListener.bindView(null, 0);
				}
			}
		});
		// 播放流媒体发生异常时，发生的监听器
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// Both switches only log, matching what and extra separately; codes that match no
				// case are skipped.
				switch (what) {
				case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK://200
					Log.d("Streaming Media", "MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK");
					break;
				case MediaPlayer.MEDIA_ERROR_SERVER_DIED://100
					Log.d("Streaming Media", "MEDIA_ERROR_SERVER_DIED");
					break;
				case MediaPlayer.MEDIA_ERROR_UNKNOWN://1
					Log.d("Streaming Media", "MEDIA_ERROR_UNKNOWN");
					break;
				case MediaPlayer.MEDIA_ERROR_MALFORMED://-1007
					Log.d("Streaming Media", "MEDIA_ERROR_MALFORMED");
					break;
				case MediaPlayer.MEDIA_ERROR_UNSUPPORTED://-1010
					Log.d("Streaming Media", "MEDIA_ERROR_UNSUPPORTED");
					break;
				case MediaPlayer.MEDIA_ERROR_TIMED_OUT://-110
					Log.d("Streaming Media", "MEDIA_ERROR_TIMED_OUT");
					break;
				case MediaPlayer.MEDIA_ERROR_IO://-1004
					Log.d("Streaming Media", "MEDIA_ERROR_IO");
				}

				switch (extra) {
				case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING://800
					Log.d("Streaming Media", "MEDIA_INFO_BAD_INTERLEAVING");
					break;
				case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE://801
					Log.d("Streaming Media", "MEDIA_INFO_NOT_SEEKABLE");
					break;
				case MediaPlayer.MEDIA_INFO_METADATA_UPDATE://802
					Log.d("Streaming Media", "MEDIA_INFO_METADATA_UPDATE");
					break;
				case MediaPlayer.MEDIA_INFO_BUFFERING_START://701
					Log.d("Streaming Media", "MEDIA_INFO_METADATA_UPDATE");
					break;
				case MediaPlayer.MEDIA_INFO_BUFFERING_END://702
					Log.d("Streaming Media", "MEDIA_INFO_BUFFERING_END");
					break;
				case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING://700
					Log.d("Streaming Media", "MEDIA_INFO_VIDEO_TRACK_LAGGING");
					break;
				case MediaPlayer.MEDIA_INFO_UNKNOWN://1
					Log.d("Streaming Media", "MEDIA_INFO_UNKNOWN");
					break;
				case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START://3
					Log.d("Streaming Media", "MEDIA_INFO_VIDEO_RENDERING_START");
				}
				Log.d("Streaming Media", "Reset media player");
				// Resetting lets the next playUrl set a new source. Returning true marks the error
				// as handled, so MediaPlayer does not also call the completion listener.
				if (mediaPlayer != null) {
					mediaPlayer.reset();
				}
				showToast("播放失败");
				return true;
			}

		});

		try {
			// A reused player may still hold an earlier source, and reset() returns it to idle,
			// where setDataSource is allowed.
			mediaPlayer.reset();
			mediaPlayer.setDataSource(strUrl);
			// prepareAsync() returns at once; onPrepared starts playback when the source is ready.
			mediaPlayer.prepareAsync();
			Log.e("test", "缓冲开始");
			bufferingDialog.show();

		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return mediaPlayer;
	}

}
