/*
 * Resolves an EPUB archive to an unpacked folder under the temp directory, then parses its
 * container, OPF package and NCX table of contents into lookup maps and a chapter tree, and saves
 * or loads per-chapter pagination records. The required call order is: init (run by the
 * two-argument and three/four-argument constructors), then unpackEpubFile, then openFile, which
 * sets the open flag and runs parseContainer, parseOPFFile and parseNCXFile. Each parse step reads
 * state left by the one before: opfFileList feeds the OPF parse, and manifestMap and ncxKey feed
 * the NCX parse. The href and sequence lookups combine the manifest and spine maps. setReadInfo
 * and setSpineWebviewMap read and write a record file named after the current screen mode and page
 * scale.
 */
package com.veldero.epub;

import com.veldero.epub.exception.EPUBFileNotFoundException;
import com.veldero.epub.exception.EPUBFileUnpackException;
import com.veldero.epub.exception.EPUBNoInitException;
import com.veldero.epub.exception.EPUBNoOpenException;
import com.veldero.reader.bo.BookChapter;
import com.veldero.reader.common.BaseTrace;
import com.veldero.reader.util.DomUtil;
import com.veldero.reader.util.FileUtil;
import com.veldero.reader.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import zip.ZipTool;

/**
 * Holds the state of one opened book; a second openFile call on the same instance does nothing, so
 * a new book needs a new instance.
 */
public class EPUBKernel {

    /**
     * 日志TAG
     */
    private static final String TAG = "EPUBKernel";

    /**
     * Base name of the pagination record file; the screen mode and page scale are appended to it
     * so each combination gets its own file.
     */
    private static final String recFile = "read.rec";

    /**
     * 工作路径
     */
    private String workDir;

    /**
     * 临时解压路径
     */
    private String tempDir;

    /*打开的epub文件名称*/
    private String epubFile;

    /*打开的epub解压后的文件地址*/
    private String epubFileDir;

    /*OPF文件所在目录*/
    private String epubBaseDir;
    
    /**
     * Value of the from attribute of the last rootfile element parseContainer read; it stays empty
     * until the container is parsed.
     */
    private String epubFrom = "";

    private static final String FILE_CONTAINER = "META-INF/container.xml";

    private static final String FILE_CONTAINER_MEDIA_TYPE = "application/oebps-package+xml";

    /**
     * Configured once in init, with external entity features turned off, and reused for every XML
     * file this instance parses.
     */
    private DocumentBuilderFactory dbf;

    private DocumentBuilder db;

    /**
     * Paths of OPF files relative to the unpacked folder; parseContainer stops after the first
     * match, so it holds at most one entry.
     */
    private ArrayList<String> opfFileList;

    /**
     * Set only by init; checkInit refuses unpack and open until then.
     */
    private boolean bInit = false;

    /**
     * Set by openFile before parsing, because each parse method calls checkOpen.
     */
    private boolean bOpened = false;

    /*元数据信息*/
    private HashMap<String, String> metadataMap;

    /*清单信息*/
    private HashMap<String, EPUBManifestItem> manifestMap;

    private HashMap<String, String> manifestHrefToIdMap;  //加快定位，根据href,找到Idref
    
    /*保存各页面的分页记录*/
    private HashMap<Integer, EPUBSpineWebview> spineWebviewMap;
    
    /*目录信息*/
    private BookChapter[] epubChapter;

    /*书籍结构信息*/
    private HashMap<String, String> spineIndexToIdrefMap;

    /**
     * Reverse of spineIndexToIdrefMap; when an idref appears twice in the spine, it maps to its
     * last position.
     */
    private HashMap<String, String> spineIdrefToIndexMap;

    /*guide信息*/
    private HashMap<String, String> guideMap;

    /*定义一个ncx对应的Key*/
    private String ncxKey;
    
    /**
     * Screen mode and page scale select which pagination record file is read and written; they are
     * changed through setReadInfo.
     */
    private int screenMode = 1;
    private float pageScale = 1f;
    /**
     * Total page count read from the record file; setSpineWebviewMap writes its argument to the
     * file but does not change this field.
     */
    private int totalPage;
    
    /**
     * Non-static inner class, so each instance belongs to a kernel; one is built per manifest
     * element in parseOPFFile.
     */
    public class EPUBManifestItem {
        public String itemId;

        public String href;

        public String mediaType;
    }

    /**
     * 页面分页记录
     */
    public static class EPUBSpineWebview{
        /**
         * index is the spine position and the key under which the record is stored in
         * spineWebviewMap.
         */
        public int index;
        public int contentWidth;
        public int pageCount;
        public int startPage;
        public int endPage;
    }

    /**
     * Does not call init, so checkInit fails until init is called explicitly.
     */
    public EPUBKernel() {
        workDir = ".";
        tempDir = ".";
    }


    public EPUBKernel(String workDir, String tempDir) throws ParserConfigurationException {
        this.workDir = workDir;
        this.tempDir = tempDir;
        init(this.workDir, this.tempDir);
    }

    /**
     * 初始化类
     *
     * @param workDir 工作目录
     * @param tempDir 临时目录
     * @throws ParserConfigurationException 
     */
    public boolean init(String workDir, String tempDir) throws ParserConfigurationException {
        // Missing directories are created first; the parser factory is then configured before the
        // builder is made, because a builder keeps the factory settings it was created with. It
        // returns true whenever no exception is thrown.
        this.workDir = workDir;
        this.tempDir = tempDir;

        /* 初始化目录 */
        File fWorkDir = new File(this.workDir);
        if (fWorkDir.exists() == false) {
            fWorkDir.mkdirs();
        }

        File fTempDir = new File(this.tempDir);
        if (fTempDir.exists() == false) {
            fTempDir.mkdirs();
        }

        dbf = DocumentBuilderFactory.newInstance();
        disableExternalEntities(dbf);
        db = dbf.newDocumentBuilder();
        bInit = true;
        return true;

    }

    /**
     * 禁止解析器加载外部实体，不支持的特性忽略
     */
    private static void disableExternalEntities(DocumentBuilderFactory factory) {
        // Each feature is switched off separately; a parser that rejects one throws
        // ParserConfigurationException, which is ignored, so that feature keeps the parser's
        // default and the others still apply.
        String[] features = {
                "http://xml.org/sax/features/external-general-entities",
                "http://xml.org/sax/features/external-parameter-entities",
                "http://apache.org/xml/features/nonvalidating/load-external-dtd"};
        for (String feature : features) {
            try {
                factory.setFeature(feature, false);
            } catch (ParserConfigurationException e) {
                // 解析器不支持该特性
            }
        }
    }

    /**
     * 检查文件位于解压后的epub目录内
     *
     * @throws IOException
     */
    private void checkInsideEpubDir(File file) throws IOException {
        // Both paths are canonicalized, so segments such as ".." are resolved before comparing.
        // For example, base "/tmp/book" rejects "/tmp/book/../x.opf" (canonical "/tmp/x.opf") and
        // "/tmp/bookX/a". The trailing separator also rejects the base folder itself.
        String base = new File(epubFileDir).getCanonicalPath();
        String target = file.getCanonicalPath();
        if (!target.startsWith(base + File.separator)) {
            throw new IOException("path outside epub file dir:" + file.getPath());
        }
    }

    /**
     * 检查初始化
     *
     * @throws EPUBNoInitException
     */
    private void checkInit() throws EPUBNoInitException {
        if (bInit == false) {
            throw new EPUBNoInitException("EPUBKernel no init workDir and tempDir");
        }
    }


    /**
     * 检查是否已经打开
     *
     * @throws EPUBNoOpenException
     */
    private void checkOpen() throws EPUBNoOpenException {
        if (bOpened == false) {
            throw new EPUBNoOpenException("EPUBKernel No open:epub file :" + epubFileDir);
        }
    }

    /**
     * Runs init and openFile only, so the unpacked folder for epubFile must already exist or
     * EPUBFileNotFoundException is thrown.
     */
    public EPUBKernel(String workDir, String tempDir, String epubFile) throws Exception {
        /* 初始化资源 */
        init(workDir, tempDir);
        /* 打开epub文件 */
        openFile(epubFile, null);
    }

    public EPUBKernel(String workDir, String tempDir, String epubFile, String aliasName) throws Exception {
        /* 初始化资源 */
        init(workDir, tempDir);
        /* 打开epub文件 */
        openFile(epubFile, aliasName);
    }

    /**
     * 解压EPUB文件到临时目录
     *
     * @param epubfile 待解压的EPUB文件路径
     * @param aliasName 解压目录名称，为空时使用文件名
     */
    public void unpackEpubFile(String epubfile, String aliasName) throws Exception {
        /* 检查是否初始化*/
        checkInit();

        // A bare file name with no slash or backslash is resolved against workDir. For example,
        // "book.epub" with workDir "/data" becomes "/data/book.epub", unpacked to tempDir +
        // "/book".
        if (epubfile.indexOf("/") == -1 && epubfile.indexOf("\\") == -1) {
            epubFile = workDir + "/" + epubfile;
        } else {
            epubFile = epubfile;
        }
        File epubZipFile = new File(epubFile);

        String fName = epubZipFile.getName();
        if (aliasName != null && !aliasName.equals("")) {
            epubFileDir = tempDir + "/" + aliasName;
        } else {
            // Without an alias, the file name must contain a dot; the folder name is everything
            // before the last dot.
            epubFileDir = tempDir + "/" + fName.substring(0, fName.lastIndexOf("."));
        }
        File checkFolder = new File(epubFileDir);
        // Unzips only when the folder is missing or empty; a non-empty folder from an earlier
        // unpack is reused as it is.
        if (!checkFolder.exists() || (checkFolder.exists() && checkFolder.listFiles().length <=
                0)) {
            checkFolder.mkdirs();
            ZipTool.unZip(epubFile, epubFileDir);
            // A folder that is still empty after unzipping is taken as a failed unpack.
            if(checkFolder.listFiles().length == 0){
                throw new EPUBFileUnpackException("EPUBKernel : Can't unpack epub file :"+epubFile+"!");
            }
        }
    }

    /**
     * 打开已解压的EPUB文件
     *
     * @param epubfile 待打开的EPUB文件路径
     * @param aliasName 解压目录名称，为空时使用文件名
     */
    public void openFile(String epubfile, String aliasName) throws Exception {
        // Derives epubFile and epubFileDir with the same rules as unpackEpubFile, so both must get
        // the same file and alias to refer to the same folder. It does not unzip anything.
        if (!bOpened) {
            /* 检查是否初始化*/
            checkInit();

            if (epubfile.indexOf("/") == -1 && epubfile.indexOf("\\") == -1) {
                epubFile = workDir + "/" + epubfile;
            } else {
                epubFile = epubfile;
            }
            File epubZipFile = new File(epubFile);

            String fName = epubZipFile.getName();
            if (aliasName != null && !aliasName.equals("")) {
                epubFileDir = tempDir + "/" + aliasName;
            } else {
                epubFileDir = tempDir + "/" + fName.substring(0, fName.lastIndexOf("."));
            }
            File checkDir = new File(epubFileDir);
            if(checkDir.exists()){
            
			    // The flag is set before parsing so the checkOpen calls inside the parse methods
			    // pass; if a parse step throws, the flag stays set.
			    bOpened = true;
    
			    parseContainer();
    
			    parseOPFFile();
    
			    parseNCXFile();
            }else{
            	
            	throw new EPUBFileNotFoundException("can't found epub file dir:"+epubFileDir);
            }
        }
    }


    /**
     * 解析Container.xml文件
     *
     * @throws ParserConfigurationException
     * @throws IOException
     * @throws SAXException
     * @throws EPUBNoOpenException
     */
    public void parseContainer() throws ParserConfigurationException, IOException, SAXException, EPUBNoOpenException {
        /* 检查是否打开文件 */
        checkOpen();

        /* 打开container.xml文件 */
        String container_file = epubFileDir + "/" + FILE_CONTAINER;
        // Reads META-INF/container.xml under the unpacked folder; a container with no rootfiles
        // element makes the child-node access throw NullPointerException.
        File inputfile = new File(container_file);
        InputStream is = new FileInputStream(inputfile);
        Document doc = db.parse(is);

        /* 解析文件 */
        Element elRootfiles = (Element) doc.getElementsByTagName("rootfiles").item(0);
        NodeList nodeList = elRootfiles.getChildNodes();

        // The loop bound is the count of all child nodes of rootfiles, whitespace text included,
        // while each pass reads the index-th rootfile element's attributes.
        if (nodeList.getLength() > 0) {
            opfFileList = new ArrayList<String>();
            for (int index = 0; index < nodeList.getLength(); index++) {
                String full_path = DomUtil.getElementAttr(doc, "rootfile", "full-path", index);
                String media_type = DomUtil.getElementAttr(doc, "rootfile", "media-type", index);
                epubFrom = DomUtil.getElementAttr(doc, "rootfile", "from", index);
                // The first rootfile with the OPF package media type is kept and the loop ends. If
                // none match, opfFileList is left empty and parseOPFFile does nothing.
                if (media_type.equals(FILE_CONTAINER_MEDIA_TYPE)) {
                    opfFileList.add(full_path);
                    break;
                }
            }
        }
    }

    /**
     * 解析OPF文件，解析出Metadata信息,Manifest信息,Spine信息
     *
     * @throws SAXException
     * @throws IOException 
     * @throws EPUBNoOpenException 
     */
    public void parseOPFFile() throws SAXException, IOException, EPUBNoOpenException {

        /* 检查是否打开文件 */
        checkOpen();

        /*只处理 opfFileList 的第一条数据*/
        if (opfFileList != null && opfFileList.size() >= 1) {
            // The OPF path from the container is relative to the unpacked folder, and the check
            // keeps it from resolving outside that folder.
            String opfFile = epubFileDir + "/" + opfFileList.get(0);
            File inputfile = new File(opfFile);
            checkInsideEpubDir(inputfile);
            // epubBaseDir is the folder holding the OPF; manifest hrefs are relative to it, and
            // getHtmlUrl and getCoverPath results are based on it.
            epubBaseDir = inputfile.getParentFile().toString();
            InputStream is = new FileInputStream(inputfile);
            Document doc = db.parse(is);

            metadataMap = new HashMap<String, String>();
            /* 解析元数据信息 */
            metadataMap.put("title", DomUtil.getElementValue(doc, "dc:title", 0));
            metadataMap.put("creator", DomUtil.getElementValue(doc, "dc:creator", 0));
            metadataMap.put("cover",  DomUtil.getElementValue(doc, "dc:creator", 0));

            /* 解析清单信息 */
            Element elManifest = (Element) doc.getElementsByTagName("manifest").item(0);
            NodeList nodeManifestList = elManifest.getChildNodes();

            if (nodeManifestList.getLength() > 0) {
                manifestMap = new HashMap<String, EPUBManifestItem>();
                manifestHrefToIdMap = new  HashMap<String, String>();
                for (int index = 0; index < nodeManifestList.getLength(); index++) {
                    Node node = nodeManifestList.item(index);
                    // Only element children become items; text and comment nodes between item
                    // elements are skipped.
                    if (node.getNodeType() == Node.ELEMENT_NODE) {
                        Element elManifestItem = (Element) node;
                        EPUBManifestItem manifestItem = new EPUBManifestItem();
                        manifestItem.itemId = elManifestItem.getAttribute("id");
                        manifestItem.href = elManifestItem.getAttribute("href");
                        manifestItem.mediaType = elManifestItem.getAttribute("media-type");
                        // A repeated id or href replaces the earlier entry, so each key keeps the
                        // last item that used it.
                        manifestMap.put(manifestItem.itemId,manifestItem);
                        manifestHrefToIdMap.put(manifestItem.href,manifestItem.itemId);
                    }
                }
            }
            
            Element elSpine = (Element) doc.getElementsByTagName("spine").item(0);
            // getAttribute returns an empty string when toc is absent, and parseNCXFile then finds
            // no manifest item for it.
            ncxKey =  elSpine.getAttribute("toc");
            
            // itemref elements are matched anywhere in the OPF, and their document order gives the
            // spine positions 0 to n-1, stored as strings.
            NodeList nodeSpineList = doc.getElementsByTagName("itemref");
            if (nodeSpineList.getLength() > 0) {
                spineIndexToIdrefMap = new HashMap<String, String>();
                spineIdrefToIndexMap = new HashMap<String, String>();
                for (int index = 0; index < nodeSpineList.getLength(); index++) {
                	String idref = DomUtil.getElementAttr(doc, "itemref", "idref", index);
                    spineIndexToIdrefMap.put(String.valueOf(index),idref);
                    spineIdrefToIndexMap.put(idref, String.valueOf(index));
                }
            }
        }
    }

    /**
     * 解析NCX文件，解析目录信息
     *
     * @throws SAXException
     * @throws IOException
     * @throws EPUBNoOpenException 
     */
    public void parseNCXFile() throws SAXException, IOException, EPUBNoOpenException {

        /* 检查是否打开文件 */
        checkOpen();

        /*保存解析后的目录 */

        if(manifestMap != null){
            // No table of contents is read if the spine toc id has no manifest entry.
            EPUBManifestItem ncxItem = manifestMap.get(ncxKey);
            String ncxFileName = ncxItem == null ? null : ncxItem.href;
            if(ncxFileName != null){
                // The NCX href is resolved against the OPF folder, the same base as the other
                // manifest hrefs.
                String opfFile = epubFileDir + "/" + opfFileList.get(0);
                File opf = new File(opfFile);
                String ncxFile = opf.getParentFile().toString()+"/"+ncxFileName;

                /* 打开NCX文件 */
                File inputfile = new File(ncxFile);
                checkInsideEpubDir(inputfile);
                InputStream is = new FileInputStream(inputfile);
                Document doc = db.parse(is);

                /* 解析NCX文件，目录信息 */
                Element elNavmap = (Element) doc.getElementsByTagName("navMap").item(0);
                ArrayList<BookChapter> charpterList = new ArrayList<BookChapter>();

                NodeList nodeNavPointList = elNavmap.getChildNodes();
                // Only direct navPoint children of navMap become top-level chapters; deeper
                // entries are reached through getChildChapter.
                int rootChapterSize = nodeNavPointList.getLength();
                
                if (rootChapterSize > 0) {
                    String nodeName;
                    for (int index = 0; index < nodeNavPointList.getLength(); index++) {
                        Node node = nodeNavPointList.item(index);
                        nodeName = node.getNodeName().toLowerCase();
                        if (node.getNodeType() == Node.ELEMENT_NODE
                                && nodeName.equals("navpoint")) {
                        	// Top-level calls pass level 0, and getChildChapter stores level + 1,
                        	// so top-level chapters get level 1.
                        	int level = 0;
                            charpterList.add(getChildChapter(level,node));
                        }
                    }
                    // epubChapter is assigned only when navMap has child nodes; otherwise it keeps
                    // its earlier value, null for a fresh instance.
                    epubChapter = charpterList.toArray(new BookChapter[0]);
                }
            }
        }
    }

   
    
    /**
     * 获取子目录
     *
     * @param level 上级目录层级
     * @param node 上级目录结点
     */
    private BookChapter getChildChapter(int level,Node node) {
    	// Builds one chapter from a navPoint element and recurses into nested navPoint children,
    	// returning null for a null or non-element node. Nesting depth gives the level: a child of
    	// a level-1 chapter is called with 1 and stored as 2.
    	BookChapter childChapter = null;
        if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
            Element elChild = (Element) node;
            ArrayList<BookChapter> charpterList = new ArrayList<BookChapter>();
            String chapterTitle = "", chapterSrc = "";
            NodeList childlist = elChild.getChildNodes();
            for (int childIndex = 0; childIndex < childlist.getLength(); childIndex++) {
                Node childnode = childlist.item(childIndex);
                if (childnode.getNodeType() == Node.ELEMENT_NODE) {
                    Element elItem = (Element) childnode;
                    String elNodeName = childnode.getNodeName().toLowerCase();
                    if (elNodeName.equals("navlabel")) {
                        // Takes the first text descendant's first child node value; if navLabel or
                        // content appears more than once, the last one wins.
                        chapterTitle = elItem.getElementsByTagName("text").item(0).getFirstChild().getNodeValue();
                    } else if (elNodeName.equals("content")) {
                        chapterSrc = elItem.getAttribute("src");
                    } else if (elNodeName.equals("navpoint")) {
                        charpterList.add(getChildChapter(level+1,elItem));
                    }
                }
            }

            childChapter = new BookChapter();
            childChapter.setTitle(chapterTitle);
            childChapter.setHref(chapterSrc);
            childChapter.setLevel(level+1);
            // Subchapter is set only when there are nested entries, so leaf chapters keep whatever
            // BookChapter holds by default.
            if(charpterList.size() > 0){
            	childChapter.setSubchapter(charpterList.toArray(new BookChapter[0]));
            }
        }
        
        return childChapter;
    }


    /**
     * 打开一个epub文件，并且传入设备ID和用户ID,用于解密
     *
     * @param epubfile 待打开的EPUB文件路径
     * @param deviceid 需要和加密时使用的id对应
     * @param userid   需要和加密时使用的id对应
     */
    public void openDRMFile(String epubfile, String deviceid, String userid) throws EPUBNoInitException {
        /* 检查是否初始化*/
        checkInit();
    }

    /**
     * 获取封面图片地址，相对地址，需要加上getEpubBaseDir返回的基本路径
     */
    public String getCoverPath() {
        // Prefers the manifest item with id cover-image when it has an href and an image media
        // type. Otherwise it falls back to the item with id cover without checking its type, and
        // returns null when neither exists. The book must be open, because manifestMap is used
        // without a null check.
        EPUBManifestItem coverImageManifestItem = manifestMap.get("cover-image");

        if (coverImageManifestItem == null || StringUtil.IsNullOrEmpty(coverImageManifestItem.href)
                || coverImageManifestItem.mediaType.indexOf("image/") == -1) {
            /*使用cover元素获取cover信息*/
            coverImageManifestItem = manifestMap.get("cover");
        }

        return coverImageManifestItem == null ? null : coverImageManifestItem.href;
    }


    public String getEpubFile() {
        return epubFile;
    }

    public ArrayList<String> getOpfFileList() {
        return opfFileList;
    }

    public HashMap<String, String> getMetadataMap() {
        return metadataMap;
    }

    public HashMap<String, EPUBManifestItem> getManifestMap() {
        return manifestMap;
    }

    public BookChapter[] getEpubChapter() {
        return epubChapter;
    }

    public HashMap<String, String> getSpineIndexToIdrefMap() {
        return spineIndexToIdrefMap;
    }

    public HashMap<String, String> getSpineIdrefToIndexMap() {
        return spineIdrefToIndexMap;
    }

	public String getEpubBaseDir() {
        return epubBaseDir;
    }    

    /**
     * Mode and scale are stored before parsing, because parseRecFile builds the record file name
     * from them.
     */
    public void setReadInfo(float pageScale,int screenMode) throws EPUBNoOpenException, SAXException, IOException {
		this.pageScale = pageScale;
		this.screenMode = screenMode;
		parseRecFile();
	}
    
	/**
	 * Returns the spine position as a string, or null when the href is not a manifest href or its
	 * manifest id is not in the spine.
	 */
	public String getIndexByHref(String href){
		String opfdir = opfFileList.get(0);
		// The OPF folder keeps its trailing slash so removing it leaves no leading slash in the
		// key.
		int pos = opfdir.lastIndexOf("/");
		if(pos != -1){
			opfdir = opfdir.substring(0, pos+1);
		}
		// Strips the OPF directory prefix so a link resolved against the book root
		// matches manifest hrefs relative to the OPF directory. For example, OPF
		// "OEBPS/content.opf" and href "OEBPS/Text/ch1.html#p3" give key "Text/ch1.html".
		String hrefTmp = href.replace(opfdir, "");
		String manifestHrefKey = hrefTmp;
		pos = hrefTmp.indexOf("#");
		if(pos !=  -1){
			manifestHrefKey = hrefTmp.substring(0, pos);
		}
		// Lookups depend on the exact href text stored from the manifest, including case.
		String manifestId = manifestHrefToIdMap.get(manifestHrefKey);
		return spineIdrefToIndexMap.get(manifestId);
	}
	
	/**
	 * Maps a spine position to its manifest item and builds a file URL under the OPF folder; a
	 * seqNo outside the spine leaves manifestItem null, and the dereference then throws
	 * NullPointerException.
	 */
	public String getHtmlUrl(int seqNo){
		String pageKey = spineIndexToIdrefMap.get(String.valueOf(seqNo));
		EPUBManifestItem manifestItem = manifestMap.get(pageKey);
		return "file:///"+getEpubBaseDir()+"/"+manifestItem.href;
	}
	
	public int getSeqNoByHref(String href){
		String opfdir = opfFileList.get(0).toLowerCase();
		int pos = opfdir.lastIndexOf("/");
		if(pos != -1){
			opfdir = opfdir.substring(0, pos+1);
		}
		String hrefTmp = href.toLowerCase().replace(opfdir, "");
		// The spine position is found through the manifest href; -1 when it is not in the spine.
		String strSeqNo = getIndexByHref(href);
		// Integer.valueOf converts the stored decimal string back to the spine position.
		return strSeqNo == null ? -1 : Integer.valueOf(strSeqNo);
	}

	public HashMap<Integer, EPUBSpineWebview> getSpineWebviewMap() {
		return spineWebviewMap;
	}
	
	/**
	 * 解析当前屏幕模式和页面缩放对应的阅读记录文件
	 * 
	 * @throws IOException 
	 * @throws SAXException 
	 * @throws EPUBNoOpenException 
	 */
	private void parseRecFile() throws EPUBNoOpenException, SAXException, IOException {
		/* 检查是否打开文件 */
		checkOpen();

        // The file name is built the same way as in setSpineWebviewMap; for example, screenMode 1
        // and pageScale 1f give "read.rec_1_1.0".
        String filename=epubFileDir+"/"+recFile+"_"+screenMode+"_"+pageScale;
        File recfile = new File(filename);
        if(!recfile.exists()){
        	// With no record file, the existing map is emptied in place rather than replaced, and
        	// totalPage keeps its earlier value.
        	if(spineWebviewMap != null){
        		spineWebviewMap.clear();
        	}
        	return;
        }else{
            InputStream is = new FileInputStream(recfile);
    		Document doc = db.parse(is);
    		// Integer.parseInt throws NumberFormatException if total_page or any record field is
    		// missing or not numeric.
    		totalPage = Integer.parseInt(DomUtil.getElementValue(doc, "total_page", 0));
    		/* 解析各页面记录 */
    		NodeList nodeList = doc.getElementsByTagName("spinewebview");
    		int len = nodeList.getLength();
    		// The map is replaced only when the file has at least one spinewebview element;
    		// otherwise the previous map stays.
    		if (len > 0) {
    			spineWebviewMap = new HashMap<Integer, EPUBSpineWebview>();
    			for (int index = 0; index < len; index++) {
    				EPUBSpineWebview spinewebview = new EPUBSpineWebview();
    				// Each field is read as the index-th element of its name across the whole
    				// document, so every spinewebview must hold exactly one of each field for the
    				// values to line up.
    				spinewebview.index = Integer.parseInt(DomUtil.getElementValue(doc, "index", index));
    				spinewebview.contentWidth = Integer.parseInt(DomUtil
    						.getElementValue(doc, "content_width", index));
    				spinewebview.pageCount = Integer.parseInt(DomUtil.getElementValue(doc,
    						"page_count", index));
    				spinewebview.startPage = Integer.parseInt(DomUtil.getElementValue(doc,
    						"start_page", index));
    				spinewebview.endPage = Integer.parseInt(DomUtil.getElementValue(doc,
    						"end_page", index));
    				// Records with the same index overwrite each other, and the last one read is
    				// kept.
    				spineWebviewMap.put(spinewebview.index, spinewebview);
    			}
    			
    		}
        }
    }
	
	/**
	 * The given map becomes the live map by reference, and one spinewebview element is written per
	 * entry. The result goes to the file parseRecFile reads for the same screen mode and page
	 * scale.
	 */
	public void setSpineWebviewMap(int totalPage,HashMap<Integer, EPUBSpineWebview> spineWebviewMap) throws IOException{
		this.spineWebviewMap = spineWebviewMap ;
		DomUtil dom = new DomUtil();
		// total_page is written as a top-level element, the one parseRecFile reads back with index
		// 0.
		dom.element("total_page", totalPage);
		Iterator<Map.Entry<Integer, EPUBSpineWebview>> iter =  this.spineWebviewMap.entrySet().iterator();
		while(iter.hasNext()){
			try{
				Map.Entry<Integer, EPUBSpineWebview> entry = iter.next();
				EPUBSpineWebview spinewebview = entry.getValue();
				Element spinenode = dom.element("spinewebview");
				dom.element(spinenode, "index", spinewebview.index);
				dom.element(spinenode, "page_count", spinewebview.pageCount);
				dom.element(spinenode, "content_width", spinewebview.contentWidth);
				dom.element(spinenode, "start_page", spinewebview.startPage);
				dom.element(spinenode, "end_page", spinewebview.endPage);
				BaseTrace.e(TAG, spinewebview.index+"==>content_width:"+spinewebview.contentWidth+" page_count:"+spinewebview.pageCount+" start_page:"+spinewebview.startPage+" end_page:"+spinewebview.endPage);
			}catch(Exception e){
				
			}
		}
		String xml = dom.toString();
		// Uses the current screenMode and pageScale, so setReadInfo must have set them for this
		// layout before saving.
		String filename=epubFileDir+"/"+recFile+"_"+screenMode+"_"+pageScale;
		FileUtil.writeFile(filename,xml);
	}
	
	public int getTotalPage(){
		return totalPage;
	}


	public String getEpubFrom() {
		return epubFrom;
	}

}
