/*
 * Plays audio from app assets, file paths or URLs, with one MediaPlayer per path. Each request
 * becomes a Handler message whose what code picks the source type. Two static maps keyed by path
 * hold the live players and the optional listeners, and players are read or changed under the
 * class lock. initContext must be called first, because creating players and opening assets both
 * use the stored context. Listeners get startPlay from the prepared callback and endPlay on
 * completion, stop or stopAll, and completion also releases and forgets the player.
 */
package com.czt.mp3recorder;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.czt.mp3recorder.listener.MP3PlayerListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 音频播放管理类
 */
public class AudioPlayManager {

	private static final String TAG = "AudioPlayManager";
	private static final String FILE_NAME = "fileName";
	private static Context sContext;

	/**
	 * Message what codes: an asset name, a file path, or a URL string given to
	 * MediaPlayer.setDataSource.
	 */
	public static final int ASSETS_AUDIO_PLAY = 1001;
	public static final int ASSIGN_DIR_AUDIO_PLAY = 1002;
	public static final int ASSIGN_URL_AUDIO_PLAY= 1003;


	/**
	 * Holds a player from its creation until completion, stop or stopAll. While an entry exists, a
	 * new play request for the same path does nothing, even if that player is paused.
	 */
	private static HashMap<String, MediaPlayer> mMediaPlayerHashMap = new HashMap<>();
	/**
	 * Listener entries stay until unregisterMp3PlayerListener removes them, so a later play of the
	 * same path reuses the listener.
	 */
	private static HashMap<String, MP3PlayerListener> mPlayerListenerHashMap = new HashMap<>();

	/**
	 * 绑定上下文对象，调用此类的方法前，需要调用此方法
	 *
	 * @param context
	 */
	public static void initContext(Context context) {
		sContext = context;
	}

	/**
	 * 播放音频
	 *
	 * @param delayTime 延时播放，单位毫秒
	 * @param path      音频路径
	 * @param listener  播放器监听
	 */
	public static void playAudio(int type, String path, long delayTime, MP3PlayerListener listener) {
		// The listener is stored before the message is queued so setPlayerListener can find it
		// when the message is handled; passing null replaces any earlier listener for that path.
		mPlayerListenerHashMap.put(path, listener);
		playAudio(type, path, delayTime);
	}

	public static void playAudio(int type, String path, long delayTime) {
		Message msg = new Message();
		msg.what = type;
		Bundle bundle = new Bundle();
		bundle.putString(FILE_NAME, path);
		msg.setData(bundle);
		// delayTime is in milliseconds; with 0 the message is handled as soon as the looper
		// reaches it.
		mHandler.sendMessageDelayed(msg, delayTime);
	}

	/**
	 * Created when the class loads, so it is bound to the looper of the thread that first loads
	 * AudioPlayManager.
	 */
	private static Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {

			Bundle bundle = msg.getData();
			String fileName = bundle.getString(FILE_NAME);
			// Unknown what codes are ignored.
			switch (msg.what){
				case ASSETS_AUDIO_PLAY:
					playAudio(fileName);
					break;
				case ASSIGN_DIR_AUDIO_PLAY:
					playData(fileName);
					break;
				case ASSIGN_URL_AUDIO_PLAY:
					playUrl(fileName);
					break;
				default:
					break;
			}

			return true;
		}
	});


	/**
	 * 指定路径播放音频
	 *
	 * @param audioPath 音频路径
	 */
	private static void playAudio(String audioPath) {
		try {
			synchronized (AudioPlayManager.class) {
				// Unlike playData and playUrl, asset playback does not stop other players, so
				// several assets can play at once.
				MediaPlayer mMediaPlayer = mMediaPlayerHashMap.get(audioPath);
				if (mMediaPlayer != null) {
					return;
				}

				mMediaPlayer = getMediaPlayer(sContext);
				// The player is registered under the path before its source is opened.
				mMediaPlayerHashMap.put(audioPath, mMediaPlayer);
				AssetFileDescriptor fileDescriptor = sContext.getAssets().openFd(audioPath);

				// The start offset and length select this asset's slice of the descriptor.
				mMediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
						fileDescriptor.getStartOffset(),
						fileDescriptor.getLength());
				setPlayerListener(audioPath, mMediaPlayer);
				mMediaPlayer.prepare();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 当前进度
	 *
	 * @param filePath
	 * @return 当前进度 单位毫秒
	 */
	public static int getCurrentPosition(String filePath) {
		synchronized (AudioPlayManager.class) {
			MediaPlayer mMediaPlayer = mMediaPlayerHashMap.get(filePath);
			if (mMediaPlayer == null) {
				return 0;
			}
			return mMediaPlayer.getCurrentPosition();
		}

	}

	/**
	 * The listener is read once here, so a listener registered later for the same path does not
	 * reach this player.
	 */
	private static void setPlayerListener(final String fileName, final MediaPlayer player) {

		final MP3PlayerListener playerListener = mPlayerListenerHashMap.get(fileName);

		player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// MediaPlayer reports the duration in milliseconds; it is passed on as a double.
				final double duration = (double) player.getDuration();
				mp.start();
				if (playerListener != null) {
					playerListener.startPlay(duration);
				}
			}
		});

		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				synchronized (AudioPlayManager.class) {
					// Removing the entry lets the next play of the same path create a fresh
					// player.
					release(fileName);

					if (playerListener != null) {
						playerListener.endPlay();
					}
				}
			}
		});
	}

	/**
	 * 反注册播放监听器
	 *
	 * @param filePath
	 */
	public static void unregisterMp3PlayerListener(String filePath) {
		mPlayerListenerHashMap.remove(filePath);
	}


	/**
	 * Only called from the completion callback, which already holds the class lock.
	 */
	private static void release(String filePath) {
		MediaPlayer mediaPlayer = mMediaPlayerHashMap.get(filePath);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mMediaPlayerHashMap.remove(filePath);
		}
	}

	/**
	 * 停止播放
	 *
	 * @param audioPath
	 */
	public static void stop(String audioPath) {
		synchronized (AudioPlayManager.class) {
			MediaPlayer mediaPlayer = mMediaPlayerHashMap.get(audioPath);
			if (mediaPlayer != null) {
				MP3PlayerListener playerListener = mPlayerListenerHashMap.get(audioPath);
				if (playerListener != null) {
					// The listener hears endPlay before the player is stopped and released.
					playerListener.endPlay();
				}

				// stop throws IllegalStateException in some player states; catching it lets
				// release and removal still run.
				try {
					mediaPlayer.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				mediaPlayer.release();
				mMediaPlayerHashMap.remove(audioPath);
			}
		}
	}

	/**
	 * 暂停播放
	 *
	 * @param audioPath
	 */
	public static void pause(String audioPath) {
		synchronized (AudioPlayManager.class) {
			MediaPlayer mediaPlayer = mMediaPlayerHashMap.get(audioPath);
			if (mediaPlayer == null) return;
			mediaPlayer.pause();
		}
	}

	/**
	 * 停止所有音频播放
	 */
	public static void stopAll() {
		synchronized (AudioPlayManager.class) {
			// Entries are removed through the iterator, because removing them from the map during
			// the loop would throw ConcurrentModificationException.
			Iterator<Map.Entry<String, MediaPlayer>> iterator = mMediaPlayerHashMap.entrySet().iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, MediaPlayer> entry = iterator.next();
				String path = entry.getKey();
				MediaPlayer mediaPlayer = entry.getValue();
				if (mediaPlayer == null) continue;

				MP3PlayerListener playerListener = mPlayerListenerHashMap.get(path);
				if (playerListener != null) {
					playerListener.endPlay();
				}

				try {
					mediaPlayer.stop();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				mediaPlayer.release();
				iterator.remove();
			}
		}

	}

	/**
	 * 播放录音录音
	 */
	private static void playData(String audioPath) {
		try {

			// stopAll empties the map first, so the check below only finds a player that another
			// thread added in between.
			stopAll();

			synchronized (AudioPlayManager.class) {
				MediaPlayer mMediaPlayer = mMediaPlayerHashMap.get(audioPath);
				if (mMediaPlayer != null) {
					return;
				}

				mMediaPlayer = getMediaPlayer(sContext);
				mMediaPlayerHashMap.put(audioPath, mMediaPlayer);
				File file = new File(audioPath);
				// If the file cannot be opened, this throws FileNotFoundException, an IOException,
				// before setDataSource is reached.
				FileInputStream inputStream = new FileInputStream(file);
				mMediaPlayer.setDataSource(audioPath);
				mMediaPlayer.prepare();
				mMediaPlayer.start();
				// The listeners are attached after start, so completion still releases the player
				// and calls endPlay.
				setPlayerListener(audioPath, mMediaPlayer);
				inputStream.close();
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void playUrl(String audioPath){

		try {

			stopAll();

			synchronized (AudioPlayManager.class){

				MediaPlayer mMediaPlayer = mMediaPlayerHashMap.get(audioPath);
				if (mMediaPlayer != null) {
					return;
				}

				mMediaPlayer = getMediaPlayer(sContext);
				mMediaPlayerHashMap.put(audioPath, mMediaPlayer);

				// reset puts the new player in the idle state that setDataSource requires.
				mMediaPlayer.reset();
				mMediaPlayer.setDataSource(audioPath);
				// prepareAsync returns at once; the prepared callback set just below then starts
				// playback and calls startPlay.
				mMediaPlayer.prepareAsync();
				setPlayerListener(audioPath, mMediaPlayer);
			}

		}catch (IllegalArgumentException e){
			e.printStackTrace();
		}catch (SecurityException e){
			e.printStackTrace();
		}catch (IllegalStateException e){
			e.printStackTrace();
		}catch (IOException e){
			e.printStackTrace();
		}

	}

	/**
	 * 通过反射为播放器设置 SubtitleController
	 */
	private static MediaPlayer getMediaPlayer(Context context) {
		MediaPlayer mediaPlayer = new MediaPlayer();
		// Below KitKat a plain player is returned.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			return mediaPlayer;
		try {
			// Looks up framework classes by name; if any is missing, the catch below logs the
			// failure and the plain player is still returned.
			Class<?> cMediaTimeProvider = Class.forName("android.media.MediaTimeProvider");
			Class<?> cSubtitleController = Class.forName("android.media.SubtitleController");
			Class<?> iSubtitleControllerAnchor = Class.forName("android.media.SubtitleController$Anchor");
			Class<?> iSubtitleControllerListener = Class.forName("android.media.SubtitleController$Listener");

			Constructor<?> constructor = cSubtitleController.getConstructor(new Class[]{Context.class, cMediaTimeProvider,
					iSubtitleControllerListener});

			// The time provider and listener are passed as null.
			Object subtitleInstance = constructor.newInstance(context, null, null);

			Field f = cSubtitleController.getDeclaredField("mHandler");

			f.setAccessible(true);
			try {
				// Fills the controller's mHandler field with a Handler bound to the calling
				// thread's looper; the finally block restores the accessible flag.
				f.set(subtitleInstance, new Handler());
			} catch (IllegalAccessException e) {
				return mediaPlayer;
			} finally {
				f.setAccessible(false);
			}

			Method setsubtitleanchor = mediaPlayer.getClass().getMethod("setSubtitleAnchor",
					cSubtitleController, iSubtitleControllerAnchor);

			// Attaches the controller to the player with a null anchor.
			setsubtitleanchor.invoke(mediaPlayer, subtitleInstance, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mediaPlayer;
	}

}
