/*
 * Hashes a string's UTF-8 bytes with the named digest algorithm and returns lowercase hex; an
 * unknown algorithm prints a stack trace and returns null.
 */
package qjwg.com.Utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要算法(MD5、SHA1 等),结果为十六进制字符串
 */
public class EncoderHandler {

    public static String encode(String algorithm, String str) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(algorithm);
            byte[] bytes = messageDigest.digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as ff
                // rather than with a sign.
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }
}
