/*
 * Shows cover thumbnails in ImageViews. It looks first in an in-memory map of soft-referenced
 * bitmaps, then in an image folder on the SD card, then downloads from a URL and writes the
 * download back to that folder. loadImage serves cache hits at once; on a miss it starts an
 * ImageThread, which shows a placeholder, loads from disk or the URL off the UI thread, and hands
 * the result to a callback before caching it. imgTargets keeps the latest ImgInfo asked for per
 * view, so late results for a reused view are dropped. File names are resolved through isInFolder,
 * which keeps reads and writes inside the intended folder.
 */
package com.veldero.reader.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.veldero.R;
import com.veldero.reader.bo.ImgInfo;
import com.veldero.reader.bo.LocalImgInfo;
import com.veldero.reader.common.BaseFunc;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.common.exception.SDCardException;
import com.veldero.reader.ui.action.BookShelfActivity;
import com.veldero.reader.util.BitmapUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.URL;
import java.util.HashMap;
import java.util.WeakHashMap;

public class ImageManager {
	private static ImageManager sInstance;
	private static String TAG = "ImageManager";

	private final int IO_BUFFER_SIZE = 4 * 1024;
	private static final String IMG_FOLDER = "/VeldeRo/.imgCache";
	private static String SD_DIR = null;

	private static Bitmap Ic_Book = null;
	private static Bitmap Ic_Audio = null;
	private static Bitmap Ic_Video = null;
	/**
	 * Keyed by imgName; the soft references let the garbage collector reclaim bitmaps under memory
	 * pressure.
	 */
	private HashMap<String, SoftReference<Bitmap>> imgCache = null;
	/**
	 * Weak keys let views that are no longer referenced drop out; the value is the last ImgInfo
	 * requested for that view.
	 */
	private final WeakHashMap<ImageView, ImgInfo> imgTargets = new WeakHashMap<ImageView, ImgInfo>();
	private File imgFolder = null;
	private BitmapFactory.Options options = null;
	/**
	 * Key 1 holds the bookshelf's book folder; it is filled only when the SD card is mounted at
	 * init.
	 */
	private static HashMap<Integer, File> folderTable;

	/**
	 * The constructor assigns sInstance itself, so the new object is not stored here; the context
	 * matters only on the first call.
	 */
	public static ImageManager Instance(Context context) {
		if (sInstance == null)
			new ImageManager(context);
		return sInstance;
	}

	public ImageManager(Context context) {
		try {
			init(context);
		} catch (SDCardException e) {
			e.printStackTrace();
		}
		// Assigned even when init threw, so a later Instance call does not retry init.
		sInstance = this;
	}

	private void init(Context context) throws SDCardException {
		imgCache = new HashMap<String, SoftReference<Bitmap>>();

		Ic_Book = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ebook_ic_book);

		options = new BitmapFactory.Options();
		// RGB_565 stores 2 bytes per pixel instead of 4 and drops alpha, halving decoded thumbnail
		// memory.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;

		folderTable = new HashMap<Integer, File>();

		// Without a mounted card imgFolder stays null, and isInFolder then checks names against
		// the working directory.
		if (BaseFunc.isSDMounted()) {
			SD_DIR = BaseFunc.getSDCardPath().toString();

			if (SD_DIR != null && SD_DIR.length() > 0) {
				imgFolder = createFolder(SD_DIR + IMG_FOLDER);
				folderTable.put(1, BaseFunc
						.getBookPath(BookShelfActivity.bookshelf_type));
			}
		}
	}

	public void close() {
		if (imgCache != null) {
			imgCache.clear();
			imgCache = null;
		}

		SD_DIR = null;
		imgFolder = null;
	}

	/**
	 * Deletes only the entries directly inside the cache folder, ignoring each delete's result; a
	 * null listing means nothing is done.
	 */
	public void removeAll() {
		if (BaseFunc.isSDMounted() && imgFolder != null) {
			File[] files = imgFolder.listFiles();
			if (files == null)
				return;
			for (File file : files) {
				file.delete();
			}
		}
	}

	public void loadImage(final ImageView imgView, final ImgInfo imgInfo) {
		// Recorded before any branch, so a pending task started earlier for this view sees a
		// mismatch and stops updating it.
		imgTargets.put(imgView, imgInfo);
		try {
			if (imgInfo != null) {
				if (!TextUtils.isEmpty(imgInfo.imgName)) {
					Bitmap bitmap = loadFromCache(imgInfo.imgName);
					if (bitmap != null) {
						imgView.setImageBitmap(bitmap);
					} else {
						ImageThread imgThread = new ImageThread(imgInfo,
								new ImageCallback() {

									@Override
									public void imageLoaded(Bitmap bitmap) {
										// Identity check: a reused row view that has since been
										// given another ImgInfo ignores this result, including the
										// placeholder sent from onPreExecute.
										if (imgTargets.get(imgView) != imgInfo)
											return;
										if (bitmap != null) {
											imgView.setImageBitmap(bitmap);
										} else {
											setDefaultImg(imgView,
													imgInfo.imgType);
										}
									}
								}, this);
						imgThread.execute();
					}
				} else {
					setDefaultImg(imgView, imgInfo.imgType);
				}
			} else {
				// A null ImgInfo shows the type 1 book icon.
				setDefaultImg(imgView, 1);
			}

		} catch (Exception e) {
			setDefaultImg(imgView, imgInfo.imgType);
		}
	}

	public void loadLocalImage(final ImageView imgView,
			final LocalImgInfo imgInfo) {
		// Removing the entry makes any pending network task for this view fail the identity check
		// in its callback.
		imgTargets.remove(imgView);
		try {
			File defaultFile;
			if (imgInfo != null) {
				if (!TextUtils.isEmpty(imgInfo.imgName)) {
					Bitmap bitmap = loadFromCache(imgInfo.imgName);
					if (bitmap != null) {
						imgView.setImageBitmap(bitmap);
					} else {
						File bookPath = BaseFunc
								.getBookPath(BookShelfActivity.bookshelf_type);
						defaultFile = new File(bookPath, imgInfo.imgName);
						// A name that resolves outside the book folder, such as one with "..",
						// loads nothing and the default icon is shown.
						bitmap = isInFolder(bookPath, defaultFile) ? loadFromSD(defaultFile)
								: null;
						if (bitmap != null) {
							imgView.setImageBitmap(bitmap);
						} else {
							setDefaultImg(imgView, imgInfo.imgType);
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			setDefaultImg(imgView, imgInfo.imgType);
		}
	}

	/**
	 * An entry whose soft reference the collector has cleared still counts as cached, so the
	 * referent read here may be null; a hit is passed through BitmapUtil.compressBitmap.
	 */
	private Bitmap loadFromCache(String imgName) {
		Bitmap bitmap = null;

		if (isInCache(imgName)) {
			bitmap = getFromCache(imgName).get();
			bitmap = BitmapUtil.compressBitmap(bitmap);
		}

		return bitmap;
	}

	public Bitmap loadFromDisk(ImgInfo imgInfo) {
		Bitmap bitmap = null;

		if (BaseFunc.isSDMounted()) {
			File defaultFile = getImgFile(imgInfo.imgName);
			if (defaultFile != null && defaultFile.exists()) {
				bitmap = loadFromSD(defaultFile);
			}
		}

		return bitmap;
	}

	/**
	 * A successful download is saved as a PNG under imgName, so the next loadFromDisk finds it and
	 * skips the network.
	 */
	public Bitmap loadFromURL(ImgInfo imgInfo) {
		Bitmap bitmap = loadFromUrl(imgInfo.imgUrl);

		if (bitmap != null)
			saveToSD(getImgFile(imgInfo.imgName), bitmap);

		return bitmap;
	}

	private void setDefaultImg(ImageView imgView, int imgType) {
		imgView.setImageBitmap(getDefaultImg(imgType));
	}

	/**
	 * Types other than 1, 2 or 3 fall back to the book icon.
	 */
	public static Bitmap getDefaultImg(int imgType) {
		Bitmap bitmap = null;

		switch (imgType) {
		case 1:
			bitmap = Ic_Book;
			break;
		case 2:
			bitmap = Ic_Audio;
			break;
		case 3:
			bitmap = Ic_Video;
			break;
		default:
			bitmap = Ic_Book;
			break;
		}

		return bitmap;
	}

	/**
	 * Returns null when the name escapes the folder; for example "../a.png" resolves to the
	 * folder's parent and fails the prefix test.
	 */
	public File getImgFile(String imgName) {
		File file = new File(imgFolder, imgName);
		if (!isInFolder(imgFolder, file))
			return null;
		return file;
	}

	/**
	 * A separator is appended before the prefix test so that "/sd/.imgCache2/a" is not accepted as
	 * inside "/sd/.imgCache". Failure to resolve a canonical path counts as outside.
	 */
	private static boolean isInFolder(File folder, File file) {
		try {
			String base = (folder != null ? folder : new File(""))
					.getAbsoluteFile().getCanonicalPath();
			String path = file.getCanonicalPath();
			return path.startsWith(base.endsWith(File.separator) ? base : base
					+ File.separator);
		} catch (IOException e) {
			return false;
		}
	}

	private Bitmap loadFromSD(File defaultFile) {
		Bitmap bitmap = null;
		if (defaultFile.exists()) {
			bitmap = BitmapFactory.decodeFile(defaultFile.getPath(), options);
		}
		return bitmap;
	}

	/**
	 * The whole response body is read into memory before decoding; any failure is logged and
	 * yields null.
	 */
	private Bitmap loadFromUrl(String url) {
		Bitmap bitmap = null;

		BufferedInputStream in = null;
		BufferedOutputStream out = null;

		try {
			BaseTrace.e(TAG, "Load from url " + url);

			in = new BufferedInputStream(new URL(url).openStream(),
					IO_BUFFER_SIZE);

			ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
			out = new BufferedOutputStream(dataStream, IO_BUFFER_SIZE);
			copy(in, out);
			// Flushing pushes the last buffered bytes into dataStream; without it toByteArray
			// could miss the tail of the image.
			out.flush();

			byte[] data = dataStream.toByteArray();
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
		} catch (Exception e) {
			BaseTrace.e(TAG, e.getMessage());
		} finally {
			closeStream(in);
			closeStream(out);
		}

		return bitmap;
	}

	/**
	 * An empty map answers false without a lookup.
	 */
	private boolean isInCache(String imgName) {
		if (imgCache == null)
			imgCache = new HashMap<String, SoftReference<Bitmap>>();

		if (imgCache != null && imgCache.size() > 0)
			return imgCache.containsKey(imgName);
		else
			return false;
	}

	/**
	 * Only image types 1 to 3 with a non-empty name are cached; anything else is silently ignored.
	 */
	public void addToCache(ImgInfo imgInfo, Bitmap bitmap) {
		BaseTrace.e(TAG, "add to cache");
		if (imgInfo != null && bitmap != null) {
			switch (imgInfo.imgType) {
			case 1:
			case 2:
			case 3:
				if (!TextUtils.isEmpty(imgInfo.imgName)) {
					imgCache.put(imgInfo.imgName,
							new SoftReference<Bitmap>(bitmap));
				}
				break;
			}
		}
	}

	private SoftReference<Bitmap> getFromCache(String imgName) {
		return imgCache.get(imgName);
	}

	private File createFolder(String folderStr) {
		File file = new File(folderStr);
		if (!file.exists())
			file.mkdirs();

		return file;
	}

	private void closeStream(Closeable stream) {
		if (stream != null) {
			try {
				stream.close();
			} catch (IOException e) {
				BaseTrace.e(TAG, "Could not close stream " + e.getMessage());
			}
		}
	}

	private void copy(BufferedInputStream in, BufferedOutputStream out)
			throws IOException {
		byte[] b = new byte[IO_BUFFER_SIZE];
		int read;
		while ((read = in.read(b)) != -1) {
			out.write(b, 0, read);
		}
	}

	/**
	 * An existing file is deleted first so that createNewFile succeeds; PNG is lossless, so the
	 * quality argument does not change the output.
	 */
	private void saveToSD(File defaultFile, Bitmap bitmap) {
		if (BaseFunc.isSDMounted() && defaultFile != null && bitmap != null) {
			try {
				if (defaultFile.exists())
					defaultFile.delete();

				if (defaultFile.createNewFile()) {
					FileOutputStream fos = new FileOutputStream(defaultFile);
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					closeStream(fos);
				}
			} catch (Exception e) {
				BaseTrace.e(TAG, e.getMessage());
				BaseTrace.e(TAG, "Save Pic error");
			}
		}
	}

	/**
	 * Writes the raw bytes into the bookshelf's book folder and never overwrites an existing file.
	 */
	public void saveLocalImg(byte[] data, String imgName) {
		File localImg;
		if (BaseFunc.isSDMounted() && data != null) {
			try {
				File bookPath = BaseFunc
						.getBookPath(BookShelfActivity.bookshelf_type);
				localImg = new File(bookPath.getPath(), imgName);

				if (isInFolder(bookPath, localImg) && !localImg.exists()
						&& localImg.createNewFile()) {
					FileOutputStream fos = new FileOutputStream(localImg);
					fos.write(data);
					closeStream(fos);
				}
			} catch (Exception e) {
				BaseTrace.e(TAG, "Save Pic error");
			}
		}
	}

	/**
	 * Replaces any existing file of that name in the cache folder.
	 */
	public void savePhoto(Bitmap bitmap, String imgName, int quality) {
		File defaultFile;
		if (BaseFunc.isSDMounted() && bitmap != null) {
			try {
				defaultFile = getImgFile(imgName);

				if (defaultFile.exists())
					defaultFile.delete();

				if (defaultFile.createNewFile()) {
					FileOutputStream fos = new FileOutputStream(defaultFile);
					bitmap.compress(Bitmap.CompressFormat.PNG, quality, fos);
					closeStream(fos);
				}
			} catch (Exception e) {
				BaseTrace.e(TAG, "Save Pic error");
			}
		}
	}

	public interface ImageSave {
		public OutputStream saveImage(int fileType);
	}

	public interface ImageCallback {
		public void imageLoaded(Bitmap bitmap);
	}

	/**
	 * onPreExecute runs on the UI thread and shows the placeholder. doInBackground tries disk,
	 * then the URL. onPostExecute, again on the UI thread, delivers the bitmap and caches it, or
	 * falls back to the default image.
	 */
	public class ImageThread extends AsyncTask<String, Integer, Bitmap> {
		private ImgInfo imgInfo;
		private ImageCallback callback;
		private ImageManager imgManager;

		public ImageThread(ImgInfo imgInfo, ImageCallback callback,
				ImageManager imgManager) {
			this.imgInfo = imgInfo;
			this.callback = callback;
			this.imgManager = imgManager;
		}

		@Override
		protected void onPreExecute() {
			callback.imageLoaded(getDefaultImg(imgInfo.imgType));
		}

		@Override
		protected Bitmap doInBackground(String... str) {
			Bitmap bitmap = imgManager.loadFromDisk(imgInfo);
			if (bitmap == null) {
				bitmap = imgManager.loadFromURL(imgInfo);
			}

			return bitmap;
		}

		@Override
		protected void onPostExecute(Bitmap bitmap) {
			if (bitmap != null) {
				callback.imageLoaded(bitmap);
				imgManager.addToCache(imgInfo, bitmap);
			} else {
				callback.imageLoaded(getDefaultImg(imgInfo.imgType));
			}
		}
	}

}
