/*
 * Holds the signed-in account's nickname, current avatar URL and the path of a newly chosen avatar
 * photo in static fields, so every caller in the process sees the same values. avatarSelect starts
 * a camera or gallery picker and records where the camera should write, and getPhotoPath returns
 * that path once the result comes back. UpHeadImage turns a content Uri or a Bitmap into a file
 * path on a background thread and passes it to NetControl2.UpOneFile. The cache helpers add up or
 * delete the internal cache and, when external storage is mounted, the external cache, and format
 * the byte count.
 */
package parent.home.c;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import com.trello.rxlifecycle2.LifecycleTransformer;

import control.AppControl;
import control.NetControl2;

import java.io.File;
import java.math.BigDecimal;

import m.net.NetBean_UpOneFile;

import net.NetCallback;

import util.ImageTool;

public class AccountControl
{
	private static String sName;// 用户昵称
	/**
	 * 新选的头像路径！
	 */
	private static String sPhotoPath;
	/**
	 * 当前的头像URL
	 */
	private static String mCurAvatarUrl;

	/**
	 * 头像打开方式选择！
	 * 
	 * @param action
	 *            ,intent.action名字
	 * 
	 */
	public static void avatarSelect(Activity act,String action,String fileName)
	{
		// A null action starts nothing and leaves sPhotoPath unchanged.
		if (action == null)
		{
			return;
		}
		Intent intent = new Intent(action);

		// The folder is created if it is missing so the camera app has somewhere to write; every
		// call reuses temp.jpg and overwrites the previous capture.
		File fPhoteRoot = new File(fileName);
		if (!fPhoteRoot.exists())
		{
			fPhoteRoot.mkdirs();
		}
		File photoFile = new File(fileName, "/temp.jpg");
		// Kept so the code that handles the camera result can find the image through getPhotoPath.
		sPhotoPath = fileName + "/temp.jpg";

		intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(photoFile));

		// Request codes are 100 for camera capture and 101 for the gallery; any other action is
		// started with -1.
		int photoCode = -1;
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action))
		{
			photoCode = 100;
		}
		else if (Intent.ACTION_OPEN_DOCUMENT.equals(action))
		{
			photoCode = 101;
			intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					"image/*");// 打开相册
			intent.setAction(Intent.ACTION_GET_CONTENT);
		}

		act.startActivityForResult(intent, photoCode);

	}

	/**
	 * 最新的头像URL
	 */
	public static void setCurAvatarUrl(String url)
	{
		AccountControl.mCurAvatarUrl = url;
		Log.d("account","set avatar url is "+url);
	}

	/**
	 * 最新的NICK NAME
	 */
	public static void setCurNickName(String name)
	{
		AccountControl.sName = name;
		Log.d("account","set nick name url is "+name);
	}

	/**
	 * 获取正在使用的头像URL
	 */
	public static String getCurAvatarUrl()
	{
		Log.d("account","get avatar url is "+mCurAvatarUrl);
		return mCurAvatarUrl;
	}

	/**
	 * 获取正在使用的NICK NAME
	 */
	public static String getCurNickName()
	{
		Log.d("account","get nick name is "+sName);
		return sName;
	}

	/**
	 * 清除缓存目录及webview 缓存
	 */
	public static void clearAllCache(Context context)
	{
		// The internal cache is always cleared; the external cache and both webview databases are
		// cleared only while external storage is mounted.
		deleteDir(context.getCacheDir());
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			deleteDir(context.getExternalCacheDir());
			context.deleteDatabase("webview.db");
			context.deleteDatabase("webviewCache.db");
		}
	}

	/**
	 * 递归删除目录
	 */
	private static boolean deleteDir(File dir)
	{
		if (dir != null && dir.isDirectory())
		{
			// Children are deleted first because File.delete fails on a non-empty directory; the
			// first child that can't be deleted ends the walk with false and leaves the rest in
			// place.
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++)
			{
				boolean success = deleteDir(new File(dir, children[i]));
				if (!success)
				{
					return false;
				}
			}
		}
		return dir.delete();
	}

	/**
	 * 获取目录大小
	 */
	public static long getFolderSize(File file) throws Exception
	{
		long size = 0;
		// Any exception while listing is printed and swallowed, so the result is the size summed
		// so far and no error is thrown.
		try
		{
			File[] fileList = file.listFiles();
			for (int i = 0; i < fileList.length; i++)
			{
				if (fileList[i].isDirectory())
				{
					size += getFolderSize(fileList[i]);
				}
				else
				{
					size += fileList[i].length();
				}
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		return size;
	}

	/**
	 * 显示缓存大小
	 */
	public static void setCacheSize(TextView tv, Context context)
	{
		try
		{
			long size = getFolderSize(context.getCacheDir());
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			{
				size += getFolderSize(context.getExternalCacheDir());
			}
			if (tv != null)
			{
				tv.setText(getFormatSize(size));
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 格式化大小
	 */
	public static String getFormatSize(double size)
	{
		// Divides by 1024 at each step and uses the first unit whose value is below 1, rounding
		// half-up to two places. Example: 1536 bytes gives kiloByte 1.5 and megaByte about 0.0015,
		// so the result is "1.50KB". Anything under 1024 bytes shows as "0MB".
		double kiloByte = size / 1024;
		if (kiloByte < 1)
		{
			return "0MB";
		}

		double megaByte = kiloByte / 1024;
		if (megaByte < 1)
		{
			BigDecimal result = new BigDecimal(Double.toString(kiloByte));
			return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}

		double gigaByte = megaByte / 1024;
		if (gigaByte < 1)
		{
			BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
			return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		}

		double teraBytes = gigaByte / 1024;
		if (teraBytes < 1)
		{
			BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
			return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
		}
		BigDecimal result4 = new BigDecimal(teraBytes);
		return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
	}

	/**
	 * 上传头像
	 */
	public static void UpHeadImage(final Context c, final Uri imgUri, final Bitmap bitmap, final NetCallback<NetBean_UpOneFile> callback, final LifecycleTransformer<Object> observableTransformer)
	{
		// Runs on a new thread. If both imgUri and bitmap are null, the thread ends without
		// uploading and without calling the callback.
		new Thread()
		{
			@Override
			public void run()
			{
				String path = ImageTool.getPicturePath();
				String name = System.currentTimeMillis() + ".png";

				if (imgUri != null)
				{
					ImageTool.saveFileFromUri(path, name, imgUri, AppControl.getInstance().getContext(), 500, 500, true);
					NetControl2.UpOneFile(path + File.separator + name, callback, observableTransformer);
				}
				else if (bitmap != null)
				{
					// If the first insert returns empty it is tried once more; if both attempts
					// fail the method returns quietly and the callback is never called.
					String uriStr = MediaStore.Images.Media.insertImage(c.getContentResolver(), bitmap, null, null);
					if (TextUtils.isEmpty(uriStr))
					{
						uriStr = MediaStore.Images.Media.insertImage(c.getContentResolver(), bitmap, null, null);
					}
					if (TextUtils.isEmpty(uriStr))
					{
						return;
					}
					// The MediaStore insert returns a content Uri but UpOneFile takes a file path,
					// so the path is looked up in the row's _data column.
					String rUri = getRealPathFromUri(c, Uri.parse(uriStr));
					NetControl2.UpOneFile(rUri, callback, observableTransformer);
				}
			}
		}.start();
	}

	/**
	 * 根据Uri查询文件的真实路径
	 */
	public static String getRealPathFromUri(Context context, Uri uri)
	{
		Cursor cursor = null;
		try
		{
			String[] projection = {"_data"};
			// Reads _data from the first row; the finally block closes the cursor on both return
			// and exception.
			cursor = context.getContentResolver().query(uri, projection, null, null, null);
			int columnIndex = cursor.getColumnIndexOrThrow("_data");
			cursor.moveToFirst();
			return cursor.getString(columnIndex);
		} finally
		{
			if (cursor != null)
			{
				cursor.close();
			}
		}
	}

	/**
	 * 上传音频文件
	 */
	public static void UpLoadVoice(String voicePath,final NetCallback<NetBean_UpOneFile> callback)
	{
		NetControl2.UpOneFile(voicePath,callback,null);
	}
	/**
	 * 获取图片路径！
	 * 
	 * @return String，图片路径！
	 */
	public static String getPhotoPath()
	{
		return sPhotoPath;
	}
}
