/*
 * Reads a packed e-book container through one random-access reader: byte 2 flags DRM, a block
 * table at offset 5 maps block types to offset and length, and fields at 25 and 29 locate the
 * embedded original book. The cover, chapter and export methods seek and read under a shared lock,
 * because they all move the same reader position. The chapter parsers copy the zlib block out
 * under the lock, then inflate it and rebuild a chapter tree from a flat, level-tagged list
 * without holding the lock. The export methods copy the embedded original to a temporary file in
 * chunks and then rename it. Multi-byte numbers are little-endian.
 */
package com.veldero.reader.bo;

import android.util.Log;

import com.veldero.reader.common.BaseFunc;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.util.io.FileRandomReader;
import com.veldero.reader.util.io.RandomReader;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Stack;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

/**
 * 电子书数据内部存储结构为以下格式（多字节数值均为低位在前）：<br>
 * --------------------------------------------------------<br>
 * | 偏移 2 : 1 byte             //标致 2：ＤＲＭ加密<br>
 * -------------------------------------------------------<br>
 * | 偏移 5 : block table count : 1 byte   // 数据块个数<br>
 * -------------------------------------------------------<br>
 * |          block type : 1 byte  // 数据块类型 1 ：封面　2：目录<br>
 * |          block offset : 4 bytes  //数据块偏移地址在文件中的<br>
 * | block length : 4 bytes//数据块的大小<br>
 * -------------------------------------------------------<br>
 * | 偏移 25 : 原始文件偏移 : 4 bytes<br>
 * | 偏移 29 : 原始文件大小 : 4 bytes<br>
 * --------------------------------------------------------<br>
 */
public class BookDataParse{
	private final static String TAG = "BookInfo";
	/**
	 * Cached result of the last encrypt() call; nothing else sets it.
	 */
	private boolean isEncrypted ;
	private RandomReader reader = null;
	private Book book ;
	private int fontSize =0;
	/**
	 * Serializes seek-then-read pairs on the shared reader, since each read depends on the
	 * position the preceding seek left.
	 */
	private Lock lock  =  new ReentrantLock();  
    private User user = User.Instance();
    
    private BookDataParse(){
    	
    }
	
	public BookDataParse(Book book ,int bookshelf_type){
		this();
		this.book = book;

		// If the file cannot be opened, the error is logged and reader stays null.
		try {
			this.reader = new FileRandomReader( BaseFunc.getBookFile(Book.getFileName(this.book.getBookid()), bookshelf_type) );
		} catch (Exception e) {
			BaseTrace.e(TAG, e.getMessage());
		}
	}

	private BookDataParse(RandomReader reader){
		this();
		this.reader = reader;
	}

	/**
	 * 判断指定的书籍是否经过加密<br>
	 * @return boolean  true：已经加密　false ：未加密
	 */
	public boolean encrypt(){
		// Any exception, including one from a null reader, makes the book count as not encrypted.
		try {
			reader.seek(2);
			isEncrypted = reader.read()==2;
		} catch (Exception e) {
			isEncrypted = false;
		}
		return isEncrypted;
	}

	/**
	 * 获取数据块列表信息
	 * @return 数据块类型 -> {偏移, 大小}
	 * @throws IOException
	 */
	private HashMap<Integer,int[]> blocktable() throws IOException{
		int count;
		int type ;
		int offset,length;
		// The table is one count byte at offset 5, then count 9-byte entries (type, offset,
		// length) read back to back with no further seeks, so at most 255 entries.
		reader.seek(5);
		count = reader.read();
		HashMap<Integer,int[]> table = new HashMap<Integer,int[]>();
		for(int i=0;i<count;i++){
			//blocktype
			type = reader.read();
			//blockoffset
			offset = reader.read();
			// Little-endian assembly: bytes 10 27 00 00 give 16 + (39<<8) = 10000.
			offset = offset + (reader.read()<<8);
			offset = offset + (reader.read()<<16);
			offset = offset + (reader.read()<<24);
			//blocklength
			length = reader.read();
			length = length + (reader.read()<<8);
			length = length + (reader.read()<<16);
			length = length + (reader.read()<<24);
			// A repeated type replaces the earlier entry, so the last one in the table wins.
			table.put(new Integer(type),new int[]{offset,length});
		}
		return table;
	}

	/**
	 * 获取电子书封面<br>
	 * @return byte[] 封面图片数据
	 * @throws IOException
	 */
	public byte[] getBookCover() throws IOException, InterruptedException{
		byte[] data ;
		// lockInterruptibly throws InterruptedException while waiting, before the reader is
		// touched.
		lock.lockInterruptibly(); 
		try{
			HashMap<Integer,int[]> table = blocktable();
			// Type 1 is the cover block; value holds {offset, length}.
			int[] value = table.get(new Integer(1));
			reader.seek(value[0]);
			data = new byte[value[1]];
			reader.read(data);
		}finally{
			lock.unlock();
		}
		return data;
	}

	/**
	 * 获取指定书籍的所有章节信息 <br>
	 * @return 章节列表，未知书籍类型时为 null
	 * @throws IOException
	 */
	public BookChapter[] getBookChapter() throws IOException, InterruptedException{
		// Type 0 selects the zero-terminated-title parser and 4137 the length-prefixed parser with
		// href; any other type returns null.
		if( book.getBookType() == 0){
			return parsePDFChapter();
		}else if( book.getBookType() == 4137){
			return parseEPUBChapter();
		}else{
			return null;
		}
	}

	/**
	 * 电子书的章节格式如下（zlib压缩）：<br>
	 * -----------------------------------<br>
	 * |chapter count 章节个数:4 bytes<br>
	 * -----------------------------------<br>
	 * |      page number:2 bytes//章节第一页在所有电子书从的页码<br>
	 * |      chapter level :1 byte //章节的级别<br>
	 * |      chapter title length ： 2bytes//章节名称长度<br>
	 * |      chapter title ：文字内容，title的数据<br>
	 * |      chapter href length ： 2bytes //章节地址长度<br>
	 * |      chapter href ：文字内容，href的数据<br>
	 * |      填充 : 1 byte<br>
	 * -----------------------------------<br>
	 * @return 顶层章节列表
	 * @throws IOException
	 */
	public BookChapter[] parseEPUBChapter() throws IOException, InterruptedException{
		byte[] data ;
		lock.lockInterruptibly(); 
		// Only the raw block read needs the lock; inflating and parsing use a private in-memory
		// stream.
		try{
			HashMap<Integer,int[]> table = blocktable();
			int[] value = table.get(new Integer(2));
			reader.seek(value[0]);
			data = new byte[value[1]];
			reader.read(data);
		}finally{
			lock.unlock();
		}
		InputStream in = new ByteArrayInputStream(data);
		// Inflater(false) expects a zlib header and checksum around the deflate data.
		InputStream is = new InflaterInputStream(in, new Inflater(false));
		//章节个数
		int chaptercount = is.read();
		chaptercount = chaptercount + (is.read()<<8);
		chaptercount = chaptercount + (is.read()<<16);
		chaptercount = chaptercount + (is.read()<<24);		
		BookChapter prechapter = null;//上一个章节信息
		BookChapter chapter = null;//当前的章节信息
		BookChapter parentchapter;//上层章节信息
		BookChapter[] chapterlist = new BookChapter[0];
		// One buffer is reused for title and href and replaced only when a 2-byte length (at most
		// 65535) exceeds it.
		byte[] chapterbuffer = new byte[10*1024];//用于存储读取的章节信息
		int off=0;//读取章节信息用的中间变量
		int pagenumber = 0;//页码信息
		int level=0;//章节的级别
		String title=null;//章节名称
		String href=null;//地址
		int prelevel = 0;//上一个章节的级别
		// stack holds the sibling lists of enclosing levels and chapterstack their parent
		// chapters; both are pushed and popped together, so their depths match.
		Stack<BookChapter[]> stack = new Stack<BookChapter[]>();
		Stack<BookChapter> chapterstack = new Stack<BookChapter>(); 
		// Example with levels 0,1,1,0: the first goes into the root list; the second descends
		// under it; the third is a sibling; the fourth pops once, attaching both level-1 chapters
		// to the first and restoring the root list.
		for(int i=0;i<chaptercount;i++){
			//page number
			pagenumber = is.read();
			pagenumber = pagenumber + (is.read()<<8);
			//chapter lev
			level = is.read();
			//titlelength
			off = is.read();
			off = off + (is.read()<<8);
			if(off>chapterbuffer.length){
				chapterbuffer = new byte[off];
			}
			for(int j=0;j<off;j++){
				chapterbuffer[j] = (byte)is.read();
			}
			title = new String(chapterbuffer, 0, off,"UTF-8");
			//hreflength
			off = is.read();
			off = off + (is.read()<<8);
			if(off>chapterbuffer.length){
				chapterbuffer = new byte[off];
			}
			for(int j=0;j<off;j++){
				chapterbuffer[j] = (byte)is.read();
			}
			href = new String(chapterbuffer, 0,off,"UTF-8");
			//填充
			is.read();
			chapter = new BookChapter();
			chapter.pagenumber = pagenumber;
			chapter.level = level;
			chapter.title = title;
			chapter.href = href;
			// Descending saves the current list and parent, then starts the child list from
			// prechapter.subchapter.
			if(level>prelevel){//下一级				
				stack.push(chapterlist);
				chapterstack.push(prechapter);
				chapterlist = prechapter.subchapter;
				off = chapterlist.length;
				BookChapter[] temp = new BookChapter[off+1];
				// Lists are plain arrays, so each append copies into an array one slot larger.
				System.arraycopy(chapterlist, 0, temp, 0, off);
				chapterlist = temp;
				chapterlist[off] = chapter;
				
			}else{//同级或者上级
				if(level == prelevel){
					off = chapterlist.length;
					BookChapter[] temp = new BookChapter[off+1];
					System.arraycopy(chapterlist, 0, temp, 0, off);
					chapterlist = temp;
					chapterlist[off] = chapter;
				}else{
					//寻找上一层
					for(int j=level;j<prelevel;j++){//找到上一层，开始遍历					
						parentchapter = chapterstack.pop();//父目录
						parentchapter.subchapter = chapterlist;
						chapterlist = stack.pop();
					}
					off = chapterlist.length;
					BookChapter[] temp = new BookChapter[off+1];
					System.arraycopy(chapterlist, 0, temp, 0, off);
					chapterlist = temp;
					chapterlist[off] = chapter;
				}
			}
			prechapter = chapter;
			prelevel = prechapter.level;
		}
		// Levels still open after the last entry are closed the same way, so every child list is
		// attached and chapterlist ends as the top-level list.
		while(!stack.isEmpty()){
			parentchapter = chapterstack.pop();
			parentchapter.subchapter = chapterlist;
			chapterlist = stack.pop();			
		}
		// Closing the inflater stream also closes the byte-array stream it wraps.
		is.close();
		return chapterlist;
	}
	
	/**
	 * 电子书的章节格式如下（zlib压缩）：<br>
	 * ------------------------------------<br>
	 * |chapter count 章节个数:4 bytes<br>
	 * ------------------------------------<br>
	 * |      page number:2 bytes//章节第一页在所有电子书从的页码<br>
	 * |      chapter level :1 byte //章节的级别<br>
	 * |      chapter title ：文字内容，title的数据，以0结尾<br>
	 * ------------------------------------<br>
	 * @return 顶层章节列表
	 * @throws IOException
	 */
	public BookChapter[] parsePDFChapter() throws IOException, InterruptedException{
		byte[] data ;
		// Same locked block-2 read as the EPUB parser.
		lock.lockInterruptibly(); 
		try{
			HashMap<Integer,int[]> table = blocktable();
			int[] value = table.get(new Integer(2));
			reader.seek(value[0]);
			data = new byte[value[1]];
			reader.read(data);
		}finally{
			lock.unlock();
		}
		InputStream in = new ByteArrayInputStream(data);
		InputStream is = new InflaterInputStream(in, new Inflater(false));
		//章节个数
		int chaptercount = is.read();
		chaptercount = chaptercount + (is.read()<<8);
		chaptercount = chaptercount + (is.read()<<16);
		chaptercount = chaptercount + (is.read()<<24);		
		BookChapter prechapter = null;//上一个章节信息
		BookChapter chapter = null;//当前的章节信息
		BookChapter parentchapter;//上层章节信息
		BookChapter[] chapterlist = new BookChapter[0];
		byte[] chapterbuffer = new byte[10*1024];//用于存储读取的章节信息
		int off=0;//读取章节信息用的中间变量
		int pagenumber = 0;//页码信息
		int level=0;//章节的级别
		String title=null;//章节名称
		int prelevel = 0;//上一个章节的级别
		Stack<BookChapter[]> stack = new Stack<BookChapter[]>();
		Stack<BookChapter> chapterstack = new Stack<BookChapter>(); 
		for(int i=0;i<chaptercount;i++){
			//page number
			pagenumber = is.read();
			pagenumber = pagenumber + (is.read()<<8);
			//chapter lev
			level = is.read();
			//title，以0结尾
			off=0;
			int tmpchar = 0;
			while((tmpchar=is.read())>0){
				if(off>=chapterbuffer.length){
					// The buffer doubles when full, e.g. the 10241st byte grows it from 10240 to
					// 20480 bytes.
					byte[] grown = new byte[chapterbuffer.length*2];
					System.arraycopy(chapterbuffer, 0, grown, 0, off);
					chapterbuffer = grown;
				}
				chapterbuffer[off++] = (byte)tmpchar;
			}
			title = new String(chapterbuffer, 0, off,"UTF-8");	
			// PDF entries carry no href and no padding byte, so href is left unset.
			chapter = new BookChapter();
			chapter.pagenumber = pagenumber;
			chapter.level = level;
			chapter.title = title;
			// The tree is rebuilt exactly as in the EPUB parser.
			if(level>prelevel){//下一级				
				stack.push(chapterlist);
				chapterstack.push(prechapter);
				chapterlist = prechapter.subchapter;
				off = chapterlist.length;
				BookChapter[] temp = new BookChapter[off+1];
				System.arraycopy(chapterlist, 0, temp, 0, off);
				chapterlist = temp;
				chapterlist[off] = chapter;
				
			}else{//同级或者上级
				if(level == prelevel){
					off = chapterlist.length;
					BookChapter[] temp = new BookChapter[off+1];
					System.arraycopy(chapterlist, 0, temp, 0, off);
					chapterlist = temp;
					chapterlist[off] = chapter;
				}else{
					//寻找上一层
					for(int j=level;j<prelevel;j++){//找到上一层，开始遍历					
						parentchapter = chapterstack.pop();//父目录
						parentchapter.subchapter = chapterlist;
						chapterlist = stack.pop();
					}
					off = chapterlist.length;
					BookChapter[] temp = new BookChapter[off+1];
					System.arraycopy(chapterlist, 0, temp, 0, off);
					chapterlist = temp;
					chapterlist[off] = chapter;
				}
			}
			prechapter = chapter;
			prelevel = prechapter.level;
		}
		while(!stack.isEmpty()){
			parentchapter = chapterstack.pop();
			parentchapter.subchapter = chapterlist;
			chapterlist = stack.pop();			
		}
		is.close();
		return chapterlist;
	}

	/**
	 * Chunk size for copying the embedded original: 2 MiB = 2097152 bytes.
	 */
	private static int MAX_BUFFER_SIZE = 2*1024*1024;

	/**
	 * 生成EPUB格式的电子书原始信息
	 * @param filename:文件名称
	 * @return 0
	 * @throws IOException 
	 */
	public int genEpubFile(String filename) throws IOException, InterruptedException{
		long fileoffset = 0;
		long filesize = 0;
		byte[] data ;
		lock.lockInterruptibly();
	
		
		// Output goes to filename+"tmp", and any stale temporary file is deleted first, so the
		// target name appears only after the copy finishes.
		String tmpfile = filename+"tmp";
		System.out.println("tmpfiletmpfile:"+tmpfile);
		File f = new File(tmpfile);
		if (f.exists()) { f.delete(); }
		try{

			// The original's offset (at 25) and size (at 29) are 4-byte little-endian values
			// assembled as longs, so a top byte of 0x80 or more does not turn negative.
			reader.seek(25);
			long value;
			value = reader.read();
			fileoffset = value;
			fileoffset = fileoffset + ((long)reader.read()<<8);
			fileoffset = fileoffset + ((long)reader.read()<<16);
			fileoffset = fileoffset + ((long)reader.read()<<24);
			reader.seek(29);
			//filesize
			value = reader.read();
			filesize = value;
			filesize = filesize + ((long)reader.read()<<8);
			filesize = filesize + ((long)reader.read()<<16);
			filesize = filesize + ((long)reader.read()<<24);
			
			FileOutputStream fos = new FileOutputStream(f);

			byte[] b_data;
			// For 5000000 bytes, the loop writes full chunks at 0 and 2097152, then stops because
			// 4194304+2097152 is not below the size, leaving 805696 bytes.
			if(filesize>MAX_BUFFER_SIZE){		
				b_data = new byte[MAX_BUFFER_SIZE];
				int cur_pos=0;
				// The strict < keeps the remainder between 1 and MAX_BUFFER_SIZE bytes, so the
				// final read is never empty.
				while(cur_pos+MAX_BUFFER_SIZE<filesize){				
					reader.seek(fileoffset+cur_pos);					
					reader.read(b_data);					
					fos.write(b_data, 0, MAX_BUFFER_SIZE);
					fos.flush();
					cur_pos+=MAX_BUFFER_SIZE;
				}				
				b_data = new byte[(int)(filesize-cur_pos)];				
				reader.seek(fileoffset+cur_pos);				
				reader.read(b_data);	
				fos.write(b_data, 0, (int)(filesize-cur_pos));
				fos.flush();
				cur_pos += (filesize-cur_pos);
			}else{
				data = new byte[(int)filesize];
				reader.seek(fileoffset);
				reader.read(data);
				fos.write(data);
			}
			fos.close();

			// The rename runs only after the stream is closed, so the final file has complete
			// content.
			f.renameTo(new File(filename));
		}finally{
			lock.unlock();
		}
		// Returns 0 whenever it completes; failures surface as exceptions.
		return 0;
	}

	/**
	 * 生成PDF格式的电子书原始信息
	 * @param filename:文件名称
	 * @return 0
	 * @throws IOException
	 */
	public int genPdfFile(String filename) throws IOException, InterruptedException{
		// Same header read, chunked copy and temp-file rename as genEpubFile; it also logs the
		// remainder size and flushes in the single-read path.
		long fileoffset = 0;
		long filesize = 0;
		byte[] data ;
		lock.lockInterruptibly(); 
		String tmpfile = filename+"tmp";
		File f = new File(tmpfile);
		if (f.exists()) { f.delete(); }
		try{
			
			reader.seek(25);
			long value;
			//block offset
			value = reader.read();
			fileoffset = value;
			fileoffset = fileoffset + ((long)reader.read()<<8);
			fileoffset = fileoffset + ((long)reader.read()<<16);
			fileoffset = fileoffset + ((long)reader.read()<<24);
			reader.seek(29);
			//filesize
			value = reader.read();
			filesize = value;
			filesize = filesize + ((long)reader.read()<<8);
			filesize = filesize + ((long)reader.read()<<16);
			filesize = filesize + ((long)reader.read()<<24);
		
			FileOutputStream fos = new FileOutputStream(f);
			byte[] b_data;
			if(filesize>MAX_BUFFER_SIZE){		
				b_data = new byte[MAX_BUFFER_SIZE];
				int cur_pos=0;
				while(cur_pos+MAX_BUFFER_SIZE<filesize){				
					reader.seek(fileoffset+cur_pos);					
					reader.read(b_data);					
					fos.write(b_data, 0, MAX_BUFFER_SIZE);
					fos.flush();
					cur_pos+=MAX_BUFFER_SIZE;
				}
				// Logs the size of the final partial chunk before allocating it.
				Log.i("内存：",(filesize-cur_pos)+"");				
				b_data = new byte[(int)(filesize-cur_pos)];				
				reader.seek(fileoffset+cur_pos);				
				reader.read(b_data);	
				fos.write(b_data, 0, (int)(filesize-cur_pos));
				fos.flush();
				cur_pos += (filesize-cur_pos);
			}else{
				data = new byte[(int)filesize];
				
				reader.seek(fileoffset);
				reader.read(data);
				fos.write(data);
				fos.flush();
			}
			fos.close();
			f.renameTo(new File(filename));
		}finally{
			lock.unlock();
		}
		return 0;
	}
	
	
}
