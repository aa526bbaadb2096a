/*
 * Shows one library book's details and runs the library operations (borrow, reserve, renew,
 * return, buy, detail) on it in the background. onCreate reads the Book from the intent extra
 * "book", and initLayout fills the views from it and then calls initData, which picks which rows
 * to show from the borrow state. Each operation builds an OrganizeBookOperateTask with an
 * operation string. The task's doInBackground calls BookManger and updates that same Book
 * instance. The task then calls publishProgress so that initData redraws the rows from the changed
 * book, and onPostExecute shows the result's reason as a toast.
 */
package com.veldero.reader.ui.action;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldero.R;
import com.veldero.reader.bo.Book;
import com.veldero.reader.bo.LocalImgInfo;
import com.veldero.reader.bo.User;
import com.veldero.reader.common.BaseFunc;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.common.UIHelper;
import com.veldero.reader.common.exception.SDCardException;
import com.veldero.reader.service.BookManger;
import com.veldero.reader.service.ImageManager;
import com.veldero.reader.service.impl.ResponseResult;
import com.veldero.reader.ui.BaseActivity;
import com.veldero.reader.ui.widget.BookItemView;
import com.veldero.reader.util.DateTime;
import com.veldero.reader.util.StringUtils;

/**
 * 机构图书详情
 */
public class BookDetailActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = "BookDetailActivity";
	private Button btnBackward;
	private BookItemView item_cover;
	private TextView txtBookName;
	private TextView txtIntro;
	private TextView txtAuthor;
	private TextView txtISBN;
	private TextView txtPrice;
	private TextView txtPublisher;
	private TextView txtPublishDate;
	private TextView txtCategory;
	private TextView item_copycount;
	private TextView item_orgexpiredate;
	// 机构借阅，图书分总数和已借数
	private LinearLayout layout_org_copycount;
	// 机构借阅，到期时间
	private LinearLayout layout_orgexpiredate;
	private LinearLayout layout_price;// 图书价格


	private Book book;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(UIHelper.isPad(context)) {
			setContentView(R.layout.ebook_book_detail);
		} else {
			setContentView(R.layout.ebook_book_detail_phone);
		}

		book = (Book) this.getIntent().getSerializableExtra("book");

		initLayout();
		initEvent();
	}

	/**
	 * Binds every view and fills the text fields from book. It ends with initData, so the
	 * borrow-dependent rows are set only after the views exist.
	 */
	private void initLayout() {
		btnBackward = (Button) findViewById(R.id.btnBackward);
		item_cover = (BookItemView) findViewById(R.id.item_cover);
		txtBookName = (TextView) findViewById(R.id.txtBookName);
		txtIntro = (TextView) findViewById(R.id.txtIntro);
		txtAuthor = (TextView) findViewById(R.id.txtAuthor);
		txtISBN = (TextView) findViewById(R.id.txtISBN);
		txtPrice = (TextView) findViewById(R.id.txtPrice);
		txtPublisher = (TextView) findViewById(R.id.txtPublisher);
		txtPublishDate = (TextView) findViewById(R.id.txtPublishDate);
		txtCategory = (TextView) findViewById(R.id.txtCategory);

		item_copycount = (TextView) findViewById(R.id.item_copycount);
		item_orgexpiredate = (TextView) findViewById(R.id.item_orgexpiredate);
		layout_org_copycount = (LinearLayout) findViewById(R.id.layout_org_copycount);
		layout_orgexpiredate = (LinearLayout) findViewById(R.id.layout_orgexpiredate);
		layout_price = (LinearLayout) findViewById(R.id.book_price);

		// The cover comes from local storage, keyed by the book's cover name with type 1.
		ImageManager.Instance(context).loadLocalImage(item_cover,
				new LocalImgInfo(1, book.getCoverName()));

		txtBookName.setText(book.getBookName());
		txtIntro.setText(book.getIntroduction());
		txtAuthor.setText(book.getAuthor());
		txtISBN.setText(book.getIsbn());
		txtPublisher.setText(book.getPublish_name());
		String publishDateDt = book.getPublish_date();
        // 只保留日期部分
        if(StringUtils.isNotEmptyString(publishDateDt) && publishDateDt.length() > 10)
            publishDateDt = publishDateDt.substring(0, 10);
        txtPublishDate.setText(publishDateDt);
		txtCategory.setText(book.getCategory_name());

		initData();
	}

	/**
	 * 机构借阅-初始化图书操作和显示定制
	 * 增值计费-图片上的价格文字
	 */
	private void initData() {
        // The price row is hidden on every call, whatever the borrow state.
        layout_price.setVisibility(View.GONE);

		// The library rows apply only when the static shelf type is 0 and the user's organisation
		// type is 1. Otherwise the else branch hides both rows.
		if (BookShelfActivity.bookshelf_type == 0
				&& User.Instance().getOrg().getOrgType() == 1) {

			item_copycount.setText(book.getAvailableCopyCount() + "/" +book.getCompleteCopyCount() );
			item_orgexpiredate.setText(book.getBorrowExpireTime());

			// When isCurrentBorrow is 1, only the due-date row is shown. Any other value, such as
			// 2 after a successful return, shows the copy-count row instead.
			if (book.getIsCurrentBorrow() == 1) {

				layout_org_copycount.setVisibility(View.GONE);
				layout_orgexpiredate.setVisibility(View.VISIBLE);

				String expireDtBorrow = book.getBorrowExpireTime();
				expireDtBorrow = DateTime.formatDateTime("yyyy-MM-dd",
						DateTime.formatDateTime("yyyy-MM-dd", expireDtBorrow));

				item_orgexpiredate.setVisibility(View.VISIBLE);
				item_orgexpiredate.setText(expireDtBorrow);
			} else
			{
				// 外借操作，仅仅显示剩余图书数量/图书总数
				layout_orgexpiredate.setVisibility(View.GONE);
				layout_org_copycount.setVisibility(View.VISIBLE);
				// Written as available/total. For example, 3 available out of 5 copies shows
				// "3/5".
				item_copycount.setText(book.getAvailableCopyCount() + "/"
						+ book.getCompleteCopyCount());

				if (book.getAvailableCopyCount() == 0)// 图书库存为0
				{
				}
			}

		} else {
			// 非机构借阅，隐藏数量和到期时间
			layout_org_copycount.setVisibility(View.GONE);
			layout_orgexpiredate.setVisibility(View.GONE);
			item_copycount.setVisibility(View.GONE);
		}
	}

	private void initEvent() {
		btnBackward.setOnClickListener(this);
	}

    /**
	 * 机构内部图书的操作
	 * @param opFunc-operations
	 */
	private void itemOrgBookOperateClick(String opFunc) {
		// Compares the label against the action strings in the resources, so each caller must pass
		// the exact localised text. Each matching branch asks for confirmation before starting the
		// task.
		if (opFunc
				.equals(context.getResources().getString(R.string.strActionBookBorrow))) {
			UIHelper.showConfirmDialog(this, "是否借阅?", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					BookDetailActivity.this.borrowBook(book);
				}
			});
		} else if (opFunc.equals(context.getResources().getString(
				R.string.strActionBookReserve))) {
			UIHelper.showConfirmDialog(this, "是否预约?", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					BookDetailActivity.this.reserveBook(book);
				}
			});
		} else if (opFunc.equals(context.getResources().getString(
				R.string.strActionBookRenew))) {
			UIHelper.showConfirmDialog(this, "是否续借?", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					BookDetailActivity.this.renewBook(book);
				}
			});
		} else if (opFunc.equals(context.getResources().getString(
				R.string.strActionBookRevert))) {
			UIHelper.showConfirmDialog(this, "是否归还?", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					BookDetailActivity.this.revertBook(book);
				}
			});
		} else if (opFunc
				.equals(context.getResources().getString(R.string.strActionBookBuy))) {
			/**
			 * 购买图书
			 */
			UIHelper.showConfirmDialog(this, "是否使用E币购买?", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					BookDetailActivity.this.buyBook(book);
				}
			});
		}
	}


	/**
	 * Each of these wrappers starts a new task. An AsyncTask can run only once, so a fresh
	 * instance is built for every request.
	 */
	private void borrowBook(Book book) {
		OrganizeBookOperateTask organizeBookOperateTask = new OrganizeBookOperateTask(
				book, "borrowBook");
		organizeBookOperateTask.execute();
	}

	private void buyBook(Book book) {
		OrganizeBookOperateTask organizeBookOperateTask = new OrganizeBookOperateTask(
				book, "buyBook");
		organizeBookOperateTask.execute();
	}


	private void reserveBook(Book book) {
		OrganizeBookOperateTask organizeBookOperateTask = new OrganizeBookOperateTask(
				book, "reserveBook");
		organizeBookOperateTask.execute();
	}

	private void renewBook(Book book) {
		OrganizeBookOperateTask organizeBookOperateTask = new OrganizeBookOperateTask(
				book, "renewBook");
		organizeBookOperateTask.execute();
	}

	private void revertBook(Book book) {
		OrganizeBookOperateTask organizeBookOperateTask = new OrganizeBookOperateTask(
				book, "revertBook");
		organizeBookOperateTask.execute();
	}

	private void bookDetail(Book book) {
		OrganizeBookOperateTask organizeBookOperateTask = new OrganizeBookOperateTask(
				book, "bookDetail");
		organizeBookOperateTask.execute();
	}


	/***
	 * 删除本地图书文件
	 * @param tmpbook
	 */
	private void itemDelete(Book tmpbook) {
		// Deletes the file only if it exists locally. The status is reset to 0 only when
		// deleteBookFile returns normally, so after an SDCardException the status is left as it
		// was.
		if (BookManger.isVeldeRoFileExists(tmpbook)) {

			try {
				BaseFunc.deleteBookFile(tmpbook,BookShelfActivity.bookshelf_type);
				tmpbook.setStatus(0);
			} catch (SDCardException ex) {

			}
		}
	}

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btnBackward) {
            finish();

        }
    }

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Runs one BookManger operation off the UI thread, chosen by opFunc. It changes the shared
	 * Book so the redraw in onProgressUpdate reflects the result.
	 */
	public class OrganizeBookOperateTask extends
			AsyncTask<String, Integer, ResponseResult.OrganizeBookOperateResult> {

		private BookManger bookManger;
		private ProgressDialog progressDialog;
		private Book book;
		private String opFunc;
		private User user;

		/**
		 * Captures the current User singleton at construction time, so the request uses whichever
		 * user was logged in when the task was created.
		 */
		public OrganizeBookOperateTask(Book book, String opFunc) {
			bookManger = new BookManger();
			this.book = book;
			this.opFunc = opFunc;
			this.user = User.Instance();
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new ProgressDialog(BookDetailActivity.this);
			progressDialog.setMessage("稍后,请求处理中");
			progressDialog.setIndeterminate(true);
			// Cancelling the dialog only hides it. The background request keeps running and its
			// toast still appears.
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected ResponseResult.OrganizeBookOperateResult doInBackground(String... params) {
			ResponseResult.OrganizeBookOperateResult rst = new ResponseResult.OrganizeBookOperateResult();

			try {

				// With no network, no server call is made and the result carries state code -1 and
				// an offline message.
				if (UIHelper.IsNetAvailable(context)) {
					if (opFunc.equals("borrowBook")) {
						ResponseResult.OrganizeBookOperateResult remoteRst = bookManger
								.borrowBook(null, user, book);

						rst.stateCode = remoteRst.stateCode;
						rst.reason = remoteRst.reason;
						rst.borrowExpireDate = remoteRst.borrowExpireDate;
						// On success the local copy takes the server's due date and is marked as
						// currently borrowed, so the redraw switches to the due date row.
						if (rst.stateCode == 0) {
							book.setBorrowExpireTime(remoteRst.borrowExpireDate);
							book.setIsCurrentBorrow(1);
						}

					} else if (opFunc.equals("reserveBook")) {
						ResponseResult.OrganizeBookOperateResult remoteRst = bookManger
								.reserveBook(null, user, book);
						rst.stateCode = remoteRst.stateCode;
						rst.reason = remoteRst.reason;
					} else if (opFunc.equals("renewBook")) {
						ResponseResult.OrganizeBookOperateResult remoteRst = bookManger
								.renewBook(null, user, book);

						rst.stateCode = remoteRst.stateCode;
						rst.reason = remoteRst.reason;

						rst.borrowExpireDate = remoteRst.borrowExpireDate;
						if (rst.stateCode == 0)
							book.setBorrowExpireTime(rst.borrowExpireDate);

					} else if (opFunc.equals("revertBook")) {
						// On a successful return, the server's copy count becomes the available
						// count and isCurrentBorrow is set to 2. The local book file is then
						// deleted through itemDelete.
						ResponseResult.OrganizeBookOperateResult remoteRst = bookManger
								.revertBook(null, user, book);
						rst.stateCode = remoteRst.stateCode;
						rst.reason = remoteRst.reason;
						rst.copyCount = remoteRst.copyCount;

						//修改图书实例状态用于显示控制
						if (rst.stateCode == 0) {
							book.setAvailableCopyCount(rst.copyCount);
							book.setCompleteCopyCount(book.getCompleteCopyCount());
							book.setIsCurrentBorrow(2);

							itemDelete(book);
						}

					} else if (opFunc.equals("bookDetail")) {
						ResponseResult.OrganizeBookOperateResult remoteRst = bookManger
								.bookDetail(null, user, book, null);
						rst.stateCode = remoteRst.stateCode;
						rst.reason = remoteRst.reason;
						rst.book = remoteRst.book;
					} else if (opFunc.equals("buyBook")) {
						ResponseResult.OrganizeBookOperateResult remoteRst = bookManger
								.buyBook(null, user, book);
						rst.stateCode = remoteRst.stateCode;
						rst.reason = remoteRst.reason;
						rst.book = remoteRst.book;
					}
				} else {
					rst.stateCode = -1;
					rst.reason = "网络连接不可用,未同步书橱";
				}

				// Sent after the online and the offline path alike, so initData always redraws
				// once before onPostExecute. Any exception thrown earlier skips this call.
				this.publishProgress(1);
			} catch (Exception ex) {
				BaseTrace.e(TAG, ex.getMessage());

				rst.stateCode = -1;
				rst.reason = ex.getMessage();
			}

			return rst;
		}

		/**
		 * Runs on the UI thread, which is why the view redraw happens here rather than in
		 * doInBackground.
		 */
		protected void onProgressUpdate(Integer... values) {
			if (values[0] == 1) {
				BookDetailActivity.this.initData();
			} else if (values[0] == 2) {

			}
		}

		@Override
		protected void onPostExecute(ResponseResult.OrganizeBookOperateResult result) {
			// Every outcome, success or failure, is reported by showing the result's reason text.
			progressDialog.dismiss();

			if (result == null) {
				UIHelper.showShortText(context, "客户端异常");
			} else {
				UIHelper.showShortText(context, result.reason);
			}
		}
	}

}
