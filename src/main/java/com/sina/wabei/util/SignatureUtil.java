/*
 * Derives short strings from the public key of the app's first signing certificate, computing it
 * once and caching it in a static field. The other two methods build on getSignatureKey, one by
 * trimming its end and one by hashing it.
 */
package com.sina.wabei.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class SignatureUtil {

    /**
     * Empty means not computed yet; a failed attempt leaves it empty, so the next call tries
     * again.
     */
    private static String cachedKey = "";

    /**
     * 获取签名
     */
    public static String getSignatureKeyTrimmed(Context context, char ch) {
        String key = getSignatureKey(context);
        if (!TextUtils.isEmpty(key)) {
            // Removes ch % 10 characters from the end, so between 0 and 9; for example ch 'A' is
            // 65, so 5 go and a 36-character key keeps 31.
            int pos = ch % 10;
            key = key.substring(0, key.length() - pos);
        }
        return key;
    }

    public static String getSignatureKey(Context context) {
        if (TextUtils.isEmpty(cachedKey)) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                        PackageManager.GET_SIGNATURES);
                Signature signature = packageInfo.signatures[0];
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                ByteArrayInputStream bais = new ByteArrayInputStream(signature.toByteArray());
                X509Certificate cert = (X509Certificate) certificateFactory
                        .generateCertificate(bais);
                String pubKey = new String(Base64.encode(cert.getPublicKey().getEncoded(),
                        Base64.NO_WRAP | Base64.URL_SAFE));
                String key = pubKey.substring(0, pubKey.length());
                key = key.substring(0, key.length());
                // Keeps the last 36 characters of the URL-safe, unwrapped Base64 of the encoded
                // key; a shorter string throws, is caught, and leaves the cache empty.
                cachedKey = key.substring(key.length() - 36);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return cachedKey;
    }

    /**
     * 获取签名的hash
     */
    public static String getSignatureHash(Context context) {
        String key = getSignatureKey(context);
        String md5 = Md5Util.md5(getSignatureKey(context));
        // Returns the 16 characters at indexes 8 through 23 of the MD5 result.
        return md5.substring(8, 24);
    }
}
