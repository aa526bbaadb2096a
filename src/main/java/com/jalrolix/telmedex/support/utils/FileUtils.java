/*
 * Builds paths under the external storage root, creates app folders and files there, copies a
 * stream into a new file, and splits paths into folder, name and extension. SDPATH is read once
 * when the class loads and ends with a separator, so most methods take names relative to that
 * root. Most folder helpers create the directory only when it is missing and return the File
 * either way, so callers must check whether creation worked.
 */
package com.jalrolix.telmedex.support.utils;

import android.os.Environment;
import android.text.TextUtils;

import com.ta.utdid2.android.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@SuppressWarnings("ALL")
public class FileUtils
{
    /**
     * SD卡路径
     */
    private static String SDPATH = Environment.getExternalStorageDirectory() + File.separator;

    /**
     * This is an instance method that returns the shared static root, so it needs a FileUtils
     * object even though it reads no instance state.
     */
    public String getSDPATH()
    {
        return SDPATH;
    }

    /**
     * 在SD卡中创建文件
     */
    public static File createSDFile(String fileName) throws IOException
    {
        // createNewFile returns false for an existing file, and that result is ignored here, so an
        // existing file is returned unchanged and a missing parent folder surfaces as an
        // IOException.
        File file = new File(SDPATH + fileName);
        file.createNewFile();
        return file;
    }

    /**
     * 在SD卡中创建文件夹
     */
    public static File createSDDir(String dirName)
    {
        File dir = new File(SDPATH + dirName);
        // mkdir creates only the last level, so the parent folder must already exist, and its
        // result is ignored.
        dir.mkdir();
        return dir;
    }


    /**
     * 在SD卡中创建音频文件夹
     */
    public static File createAudioDir()
    {
        File dir = new File(SDPATH + "timeepteacher" + File.separator + "audio");
        if (!dir.exists())
        {
            // mkdirs also creates the missing parent folder.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 在SD卡中创建下载文件夹
     */
    public static File createDownDir()
    {
        File dir = new File(SDPATH + "timeepteacher");
        if (!dir.exists())
            dir.mkdir();
        return dir;
    }

    /**
     * 获取完整的文件路径
     */
    public static String getFilePath(String path) {
        // The folder is built from the storage root directly rather than from SDPATH, and path is
        // joined with '/'. The folder is created first, but the file itself is not.
        File filePath = new File(Environment.getExternalStorageDirectory().getAbsoluteFile(), "timeepteacher");
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return filePath.getAbsolutePath().concat("/").concat(path);
    }

    /**
     * 直接在SD卡中创建下载文件
     */
    public static File createDownStudentFile(String filename)
    {
        // The folder is created first if needed, but only a File object is made here, not a file
        // on disk.
        return new File(createDownloadStudentDir(), filename);
    }

    /**
     * 在SD卡中创建下载文件夹
     */
    public static File createDownloadStudentDir()
    {
        File dir = new File(SDPATH + "timeepstudent");
        if (!dir.exists())
            dir.mkdir();
        return dir;
    }



    /**
     * 直接在SD卡中创建下载文件
     */
    public static File createDownloadFile(String filename)
    {
        return new File(createDownDir(), filename);
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExists(File file)
    {
        return file.exists();
    }

    /**
     * 判断文件是否存在
     */
    public static boolean isFileExist(String fileName)
    {
        File file = new File(SDPATH + fileName);
        return file.exists();
    }

    /**
     * 将一个InputStream里面的数据写入到SD卡中
     */
    public static File writeToSDFromInput(String path, String fileName, InputStream input)
    {
        File file = null;
        OutputStream output = null;
        try
        {
            // path is used as a folder and then prefixed to fileName, so it should end with a
            // separator. For example, "a/" and "b.txt" give SDPATH + "a/b.txt".
            createSDDir(path);
            file = createSDFile(path + fileName);
            output = new FileOutputStream(file);
            byte[] buffer = new byte[4 * 1024];
            int temp;
            // Copies in 4 KB chunks until read returns -1 at the end of the stream. temp is the
            // byte count of each chunk.
            while ((temp = input.read(buffer)) != -1)
            {
                output.write(buffer, 0, temp);
            }
            output.flush();
        }
        catch (IOException e)
        {
            // On an IOException the partial file is deleted and null is returned, so callers treat
            // null as failure.
            e.printStackTrace();
            if (file != null)
                file.delete();
            file = null;
        }
        finally
        {
            // The output is closed on both paths, but the input stream is left for the caller to
            // close.
            if(output != null)
                try
                {
                    output.close();
                }
                catch (Exception e2)
                {
                    e2.printStackTrace();
                }

        }

        return file;
    }


    /**
     * 根据文件路径/名称 创建文件夹
     */
    public static boolean makeDirs(String filePath)
    {
        // Returns false for an empty path or one with no separator, returns true if the folder
        // already exists, and otherwise returns the mkdirs result. For example, "/a/b/c.txt" makes
        // "/a/b".
        String folderName = getFolderName(filePath);
        if (TextUtils.isEmpty(folderName))
        {
            return false;
        }
        File folder = new File(folderName);
        return (folder.exists() && folder.isDirectory()) ? true : folder.mkdirs();
    }

    /**
     * 获取路径的文件夹目录（也可称作获取文件路径）
     */
    public static String getFolderName(String filePath)
    {

        if (StringUtils.isEmpty(filePath))
        {
            return filePath;
        }

        // Cuts at the last separator: "/a/b/c.txt" gives "/a/b", "c.txt" gives "", and null or
        // empty input comes back as is.
        int filePosi = filePath.lastIndexOf(File.separator);
        return (filePosi == -1) ? "" : filePath.substring(0, filePosi);
    }

    /**
     * 获取后缀名，没有后缀时返回原名称
     */
    public static String getFileType(String fileName)
    {
        String fileType = "";
        if (TextUtils.isEmpty(fileName))
        {
            return fileType;
        }
        // Takes the text after the last dot: "a.tar.gz" gives "gz", "readme" gives "readme", and
        // "a." gives "".
        int typePosi = fileName.lastIndexOf('.');
        if (typePosi != -1)
            fileType = fileName.substring(typePosi + 1);
        else
            fileType = fileName;
        return fileType;
    }

    /**
     * 在SD卡中创建下载文件夹
     */
    public static File createDownloadDir()
    {
        File dir = new File(SDPATH + "timeepteacher" + File.separator + "download");
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    /**
     * 直接在SD卡中创建下载文件
     */
    public static File createDownloaderSelfLearningFile(String filename)
    {
        // Creates the teacher folder if it is missing and returns a File inside it, without
        // creating the file on disk.
        return new File(createDownDir(), filename);
    }

    /**
     * 在SD卡中创建自学文件夹
     */
    public static File createDownloaderSelfLearningDir()
    {
        File dir = new File(SDPATH + "timeepstudent" + File.separator + "selflearning");
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    /**
     * 在SD卡中创建图片压缩文件夹
     */
    public static File createImageCompressDir()
    {
        File dir = new File(SDPATH + "timeepstudent" + File.separator + "imgcompress");
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }

    /**
     * 递归删除文件
     */
    public static void deleteFile(File dir)
    {
        // Deletes files at every depth but leaves the folders, dir included. listFiles returns
        // null for a non-directory or on an I/O error, so such input does nothing.
        File[] files = dir.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                if (file.isDirectory())
                {
                    deleteFile(file);
                }
                else
                {
                    file.delete();
                }
            }
        }
    }


    /**
     * 从文件路径得到文件名
     */
    public static String getFileName(String filePath)
    {
        if (filePath == null)
            filePath = "";
        else
        {
            // Takes the text after the last '/' up to the first dot after it: "/a/b/c.tar.gz"
            // gives "c", "/a/b/readme" gives "readme", "x.txt" gives "x", and null gives "".
            int filePosi = filePath.lastIndexOf("/") + 1;
            if (filePosi != -1)
            {
                int i = filePath.indexOf(".", filePosi);
                if (i == -1)
                    filePath = filePath.substring(filePosi);
                else
                    filePath = filePath.substring(filePosi, i);
            }
        }
        return filePath;
    }
}
