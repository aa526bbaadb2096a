/*
 * Mutable record of one download. Every field is reached only through an unchecked getter and
 * setter, so nothing here ties location to fileSize or limits status and fileType to any set of
 * values.
 */
package com.veldero.reader.bo;

/**
 * 下载文件记录：资源编号、名称、来源地址、大小、类型、已下载位置和状态。
 */
public class DownloadFileInfo {
	private long id;
	private long resId;
	private String resName;
	private String srcPath;
	private long fileSize;
	private int fileType;
	private long location;
	/**
	 * Kept as text, and no date format is parsed or checked here.
	 */
	private String create_datetime;
	/**
	 * A raw int with no constants defined in this class, so an unset record reads 0.
	 */
	private int status;
	/**
	 * The encoding name is plain text, and nothing here checks that it is a known charset.
	 */
	private String encoding;
	/**
	 * The three spare strings carry no meaning inside this class and stay null until they are set.
	 */
	private String ext1;
	private String ext2;
	private String ext3;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getResId() {
		return resId;
	}

	public void setResId(long resId) {
		this.resId = resId;
	}

	public String getResName() {
		return resName;
	}

	public void setResName(String resName) {
		this.resName = resName;
	}

	public String getSrcPath() {
		return srcPath;
	}

	public void setSrcPath(String srcPath) {
		this.srcPath = srcPath;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public long getLocation() {
		return location;
	}

	public void setLocation(long location) {
		this.location = location;
	}

	public String getCreate_datetime() {
		return create_datetime;
	}

	public void setCreate_datetime(String create_datetime) {
		this.create_datetime = create_datetime;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public String getExt1() {
		return ext1;
	}

	public void setExt1(String ext1) {
		this.ext1 = ext1;
	}

	public String getExt2() {
		return ext2;
	}

	public void setExt2(String ext2) {
		this.ext2 = ext2;
	}

	public String getExt3() {
		return ext3;
	}

	public void setExt3(String ext3) {
		this.ext3 = ext3;
	}
}
