/*
 * Adapter for a list of month packages that also runs a low-priority background thread to fetch
 * package cover images into the bookshelf folder. The constructor starts the thread and creates a
 * Handler on the calling thread. After a cover file is written, the thread sends DATASET_CHANGED
 * through that handler, so notifyDataSetChanged runs on the constructor's thread. Positions to
 * fetch are queued with notifyLoad, which wakes the thread through lock1, and the thread waits on
 * lock1 whenever its queue is empty. setDataSet must be called before the list asks for a count,
 * since getCount does not check for null.
 */
package com.veldero.reader.ui.adpater;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veldero.reader.bo.MonthPackage;
import com.veldero.reader.common.BaseFunc;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.common.UIHelper;
import com.veldero.reader.common.net.HttpBase;
import com.veldero.reader.service.ImageManager;
import com.veldero.reader.ui.action.BookShelfActivity;
import com.veldero.reader.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MonthPackageListViewAdapter extends BaseAdapter {
	private ArrayList<MonthPackage> monthPackages;
	
	private static int BOOK_SHELF_SPACE = 56;
	private static int BOOK_SEP = 10;
	private static int BOOK_HEIGHT_SIZE = 121;
	private static int BOOK_WIDTH_SIZE = 90;
	private static final String TAG = "MonthPackageListViewAdapter";

	public static int VIEW_MODE_GRID = 1;
	public static int VIEW_MODE_LIST = 2;
	
	private ImageManager imageManager;
	private LayoutInflater inflater;
	private float density;
	private int rownum =10;   
	private boolean edit_mode = false;
	private int view_mode = VIEW_MODE_GRID;
	private Context context;
	private Handler handler;
	ViewHolderPackage holderP;
	private static final int DATASET_CHANGED = 0;
    private DownloadCoverThread downloadCoverThread;
	private BookShelfActivity bookShelfActivity ;
	
	public MonthPackageListViewAdapter(Context context,BookShelfActivity activity) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.imageManager = ImageManager.Instance(context);
		// The mode is forced to list, so the grid row calculation below is skipped and rownum
		// keeps 10.
		view_mode = VIEW_MODE_LIST;
		if (view_mode != VIEW_MODE_LIST) {
			density = UIHelper.getDensity(context);

			int w1 = UIHelper.getScreenWidth(context)
					- (BOOK_SEP + BOOK_SHELF_SPACE);
			int w2 = BOOK_WIDTH_SIZE  + BOOK_SEP ;
			BaseTrace.e(TAG, "w1:" + w1 + " w2:" + w2);
			// Example: for a width of 480, w1 is 414 and w2 is 100, and integer division gives 4
			// covers per row.
			rownum = (int) (Math.floor(w1 / w2));

		}

		this.context = context;
		this.bookShelfActivity = activity;
        downloadCoverThread = new DownloadCoverThread();
		downloadCoverThread.restart();
		handler  = new Handler(){
			public void handleMessage(Message msg) {
				Log.i(TAG, " Handler msg.what:" + msg.what);
				super.handleMessage(msg);
				switch (msg.what) {
				case DATASET_CHANGED:
					notifyDataSetChanged();
					break;
				default:
					break;

				}
			}
		};
	}
	
	
	public void setDataSet(ArrayList<MonthPackage> monthPackages) {
		this.monthPackages = monthPackages;
	}

	@Override
	public int getCount() {

	return monthPackages.size();
	}

	public void setViewMode(int viewMode) {
		this.view_mode = viewMode;
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int poistion) {
		return poistion;
	}

	@Override
	public long getItemId(int poistion) {
		return poistion;
	}


	@Override
	public View getView(int position, View view, ViewGroup group) {
		return getViewList(position, view, group);
	}

	public void changeEditMode(boolean editmode) {
		// Acts as a toggle: when edit mode is on, any call turns it off; when it is off, it takes
		// the argument, so two calls of changeEditMode(true) end with it off.
		if (edit_mode == true) {
			edit_mode = false;
		} else {
			edit_mode = editmode;
		}
		notifyDataSetChanged();
	}


	/**
	 * List模式时，每次获取一个Item
	 */
	public View getViewList(int position, View view, ViewGroup group) {
	
		
		return view;
	   }


	public void queryMonthPackageList(MonthPackage monP){
	}

	private class DownloadCoverThread extends Thread {

		private byte[] lock1 = new byte[1];
		private boolean running = false;
		private final int SLEEP = 0;
		private final int DIE = 1;
		private final int RUN = 2;
		/**
		 * Tracks the worker's state; it starts at DIE, so the first restart calls start(), while
		 * later calls only set running.
		 */
		private int action = DIE;
		private List<Integer> loadList = new ArrayList<Integer>();

				
		public void restart() {
			if (action == DIE) {
				setPriority(Thread.MIN_PRIORITY);
				setRunning(true);
				start();

			} else {
				setRunning(true);
			}

		}

		/**
		 * Setting false marks the worker DIE and wakes it if it is waiting, so the loop exits at
		 * its next check.
		 */
		public void setRunning(boolean running) {
			this.running = running;
			if (this.running == false) {
				synchronized (lock1) {
					action = DIE;
					lock1.notify();
				}
			}

		}

		public void notifyLoad(int position) {
			loadList.add(position);
			// A notify is sent only while the worker is not processing; a worker that is running
			// picks up the new position after its current one.
			if (action != RUN) {
				synchronized (lock1) {
					lock1.notify();
				}
			}
		}

		@Override
		public void run() {
			action = SLEEP;
			while (action != DIE) {
				// With nothing queued, the worker waits on lock1 until notifyLoad or setRunning
				// wakes it.
				if (loadList.size() == 0) {
					synchronized (lock1) {
						try {
							action = SLEEP;
							lock1.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				action = RUN;
				synchronized (loadList) {
					try {
						if (loadList.size() != 0) {
							int postion = loadList.get(0);
							// Positions index into monthPackages as it stands when the item is
							// processed, not when it was queued.
							if(monthPackages!=null&&monthPackages.size()>0){
								downloadCoverImage(monthPackages.get(postion));
							}
							// The head is removed only after its download attempt, so a position
							// queued twice is handled twice, but the second pass finds the file
							// present and does nothing.
							loadList.remove(0);
						}
					
					} catch (Exception e) {
					}
				}
			}

		}

	}
   private void downloadCoverImage(MonthPackage mp){
	   try {
           String   coverPath = "";
			// The local name comes from the cover path's file name, so two packages whose covers
			// share a file name share one local file.
			coverPath = BaseFunc.getBookPath(BookShelfActivity.bookshelf_type).getPath() + "/" + StringUtil.getFileName(mp.getCoverpath());
			File fileCover = new File(coverPath);
			if (!fileCover.exists()) {
				HttpBase httpBase = new HttpBase(null);
				
				byte[] response = httpBase.getResponseByte(mp.getCoverpath());
				if (response != null ) {
					fileCover.createNewFile();
					FileOutputStream fos = new FileOutputStream(fileCover);
					fos.write(response, 0, response.length);
					fos.close();
				}
				// The refresh is sent whenever the file was missing, including when the download
				// returned null and nothing was written.
				Message msg = new Message();
				msg.what = DATASET_CHANGED;
				handler.sendMessage(msg);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
   }
	static class ViewHolderPackage {
		ImageView item_cover;
		TextView item_name;
		TextView item_expiredate;
		TextView item_categoryname;
	}

	}
