/*
 * Builds the header for a function-code request. The constructor picks the old or new system id,
 * stamps a fresh transaction id and signs the four values with MD5. Both public constructors
 * delegate to the private one. Each construction therefore produces a new transaction id and a new
 * signature.
 */
package com.library.okhttp.request;

import com.library.ApiConstants;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 功能码请求的报文头，序列化为
 * {"ServiceCode":"FUNCM0001","SrcSysID":"1006","TransactionID":"...","SrcSysSign":"..."}
 * SrcSysSign = MD5(SrcSysID&amp;ServiceCode&amp;APP_PWD&amp;TransactionID)（32 位小写）
 * 字段名首字母大写，即 JSON 的键名，不能改
 */
public class TcpCont {
    private String ServiceCode;
    private String SrcSysID;
    private String TransactionID;
    private String SrcSysSign;

    /**
     * A single Random is shared by all instances; java.util.Random can be called from several
     * threads.
     */
    private static final Random RANDOM = new Random();

    /**
     * 旧平台（ApiConstants.SRC_SYS_ID）
     */
    public TcpCont(String serviceCode) {
        this(serviceCode, ApiConstants.SRC_SYS_ID);
    }

    /**
     * 新平台（ApiConstants.SRC_SYS_ID_NEW）；参数只用于区分构造方法
     */
    public TcpCont(String serviceCode, boolean isNew) {
        // The boolean's value is ignored, so passing false still selects SRC_SYS_ID_NEW.
        this(serviceCode, ApiConstants.SRC_SYS_ID_NEW);
    }

    private TcpCont(String serviceCode, String srcSysId) {
        ServiceCode = serviceCode;
        SrcSysID = srcSysId;
        // TransactionID has to be assigned before sign runs, because the signature covers it.
        TransactionID = newTransactionId();
        SrcSysSign = sign(SrcSysID, ServiceCode, TransactionID);
    }

    /**
     * 流水号：yyyyMMddHHmmssSSS + 4 位随机数
     */
    private static String newTransactionId() {
        // This yields 17 timestamp digits in the default time zone plus a 4-digit zero-padded
        // random suffix, 21 characters in all; for example nextInt returning 42 gives the suffix
        // 0042. A new SimpleDateFormat per call avoids sharing that non-thread-safe class.
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date())
                + String.format(Locale.US, "%04d", RANDOM.nextInt(10000));
    }

    /**
     * Joins the values with & in a fixed order: system id, service code, app password, transaction
     * id. It is package-private, so other classes in this package can compute the same signature.
     */
    static String sign(String srcSysId, String serviceCode, String transactionId) {
        return md5(srcSysId + "&" + serviceCode + "&" + ApiConstants.APP_PWD + "&" + transactionId);
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // The & 0xff step turns a signed byte into 0 to 255, so byte -1 prints as ff; %02x
                // pads each byte to two hex digits, and 16 digest bytes give 32 lowercase
                // characters.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // MD5 and UTF-8 are required on every Java platform, so these checked exceptions are
            // rewrapped as unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        // The signature is left out of toString.
        return "TcpCont{ServiceCode=" + ServiceCode + ", SrcSysID=" + SrcSysID
                + ", TransactionID=" + TransactionID + '}';
    }
}
