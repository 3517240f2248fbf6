/*
 * Produces a request signature: buildQueryString joins name/value pairs into a query string, and
 * buildSign appends the key, encodes the text as UTF-8, takes its MD5 digest and renders it as
 * uppercase hex. sign is the only public entry and chains the two.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 本类提供参数签名功能：
 * 1. 按要求拼装外部参数
 * 2. 计算大写的MD5签名
 */
public class PaySigner {

    private static TagLogger logger = TagLogger.forTag("[SkyPayMerchantSigner]");


    /**
     * Takes alternating names and values; pairs with a null or empty value are dropped, and the
     * rest are joined as name=value with '&' in the given order, unsorted. ("a","1","b","","c",2)
     * gives "a=1&c=2". A null array or an odd count throws RuntimeException.
     */
    private static String buildQueryString(Object... params) {

        if ((params == null) || (params.length % 2 != 0)) {
            throw new RuntimeException("params参数不能为空，并且必须成对，2的倍数个");
        }

        String sMD5String = "";

        boolean first = true;

        for (int i = 0; i < params.length; i++) {
            // Both skipped and used pairs advance i once here and once in the loop header, so i
            // always lands on the next name.
            if ((params[i + 1] == null) || ("".equals(params[i + 1]))) {
                i++;
                continue;
            }

            if (first) {
                sMD5String = String.format("%s%s=%s", new Object[]{sMD5String, params[i], params[(i + 1)]});
                first = false;
            } else {
                sMD5String = String.format("%s&%s=%s", new Object[]{sMD5String, params[i], params[(i + 1)]});
            }

            i++;
        }

        return sMD5String;
    }


    public static String sign(String key, Object... params) {
        return buildSign(key, buildQueryString(params));
    }


    /**
     * With key "k", the pairs above sign the text "a=1&c=2&key=k"; if every value is empty, the
     * text is just "&key=k". The result is always 32 uppercase hex characters.
     */
    private static String buildSign(String key, String params) {
        String sSign = params + "&key=" + key;

        byte[] fromText = toUtf8Bytes(sSign);

        byte[] toBytes = md5(fromText);


        String toText = toHex(toBytes).toUpperCase();

        return toText;
    }


    private static byte[] toUtf8Bytes(String fromText) {
        byte[] toBytes = null;
        try {
            // If UTF-8 is reported unsupported, the platform default charset is used instead.
            toBytes = fromText.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            toBytes = fromText.getBytes();
        }
        return toBytes;
    }


    private static String toHex(byte[] input) {
        StringBuffer sb = new StringBuffer();
        byte[] bytes = input;
        int count = bytes.length;
        for (int i = 0; i < count; i++) {
            byte b = bytes[i];
            // The byte widens with sign extension, so the shifted value is masked to its low 4
            // bits; 0xAB gives 'a' then 'b'.
            sb.append("0123456789abcdef".charAt(b >>> 4 & 0xF));
            sb.append("0123456789abcdef".charAt(b & 0xF));
        }
        return sb.toString();
    }


    static MessageDigest getMd5Digest() {
        try {
            // A new digest is created on each call, so signatures share no digest state; a missing
            // MD5 provider becomes an unchecked exception.
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] md5(byte[] input) {
        return getMd5Digest().digest(input);
    }
}
