/*
 * Computes SHA-1 fingerprints of APK signing certificates, either for an installed package through
 * PackageManager or for an APK file on disk through reflection on
 * android.content.pm.PackageParser. Every path ends in parseSignature, which turns the bytes of
 * the first signature into an X.509 certificate. It hashes the certificate's encoded form with
 * SHA-1 and formats the digest through byte2HexFormatted as colon-separated uppercase hex. For
 * files, getUnInstallSignInfo picks one of two reflective parser paths from the major system
 * version. Failures along these paths are logged and returned as null.
 */
package com.hikvision.localupdate.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.melrovo.log.Logger;
import com.hikvision.dmb.system.InfoSystemApi;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class PackInfoUtils {
	private static final Logger LOGGER = Logger.getLogger(
            "PackInfoUtils", "Utils");
	private static String byte2HexFormatted(byte[] arr) {
        // Each byte becomes two uppercase hex digits. Integer.toHexString widens the byte with its
        // sign, so -1 gives "ffffffff" and only the last two characters "ff" are kept, while 10
        // gives "a", which is padded to "0a". The bytes {10, -1} thus format as "0A:FF".
        StringBuilder str = new StringBuilder(arr.length * 2);
        for (int i = 0; i < arr.length; i++) {
            String h = Integer.toHexString(arr[i]);
            int l = h.length();
            if (l == 1)
                h = "0" + h;
            if (l > 2)
                h = h.substring(l - 2, l);
            str.append(h.toUpperCase());
            // No separator follows the last byte, so a 20-byte SHA-1 digest yields 40 hex digits
            // plus 19 colons, 59 characters in all.
            if (i < (arr.length - 1))
                str.append(':');
        }
        return str.toString();
    }

	/***
     * 获取已安装软件签名的SHA1指纹
     */
    public static String getInstallSignInfo(Context context, String pkgName) {
        try {

            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            if (null == packageManager) {
                return null;
            }
            // An unknown package name makes getPackageInfo throw NameNotFoundException, which the
            // catch below turns into null.
            PackageInfo packInfo = packageManager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
            if (null == packInfo) {
                return null;
            }
            Signature[] signs = packInfo.signatures;
            // Only the first signature is fingerprinted; an empty array throws here and also ends
            // as null.
            Signature sign = signs[0];
            return parseSignature(sign.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.e("getInstallSignInfo error:"+e);
            return null;
        }
    }
    
    /***
     * 获取未安装软件签名
     */
    public static String getUnInstallSignInfo(String pathStr) {
        // Only the major number, before the first '.', is parsed: "7.1.2" gives 7 and "10.0" gives
        // 10. A non-numeric major throws NumberFormatException, which is not caught here.
        String sdkInt = InfoSystemApi.getSystemVersion();
        // An empty version string or a major version below 6 uses the path-taking constructor with
        // the four-argument parsePackage; 6 and above use the no-argument constructor with the
        // two-argument parsePackage. For example, "5.1" selects getUninstallAPKSignatures and
        // "8.0" selects showUninstallAPKSignatures.
        if (TextUtils.isEmpty(sdkInt)) {
           return getUninstallAPKSignatures(pathStr);
        } else {
            int sdkNum = Integer.valueOf(sdkInt.split("\\.")[0]);
            LOGGER.d("sdkInt:"+sdkNum);
            if (sdkNum < 6) {
            	return getUninstallAPKSignatures(pathStr);
            } else {
            	return showUninstallAPKSignatures(pathStr);
            }
        }
    }
    
    /**
     * 获得未安装的APK文件的签名信息
     * 
     * @param Path
     *            APK文件的绝对路径
     */
    private static String getUninstallAPKSignatures(String Path) {
        // 通过反射调用PackageParser解析APK并读取签名

        try {
            // The class, constructor, methods and field are all looked up by name at runtime. If
            // the platform's PackageParser lacks any of them, the lookup throws and the catch
            // turns that into null.
            Class<?> packageParserClass = Class
                    .forName("android.content.pm.PackageParser");
            Object packageParser = packageParserClass.getConstructor(String.class)
                    .newInstance(Path);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();
            File sourceFile = new File(Path);
            // collectCertificates and mSignatures are looked up on the runtime class of whatever
            // parsePackage returned. The certificates are collected on the parsed package before
            // its mSignatures field is read.
            Object pkg = packageParserClass.getDeclaredMethod("parsePackage",
                    new Class[] { File.class, String.class, DisplayMetrics.class,
                            int.class }).invoke(packageParser,
                    new Object[] { sourceFile, Path, displayMetrics, 64 });
            packageParserClass.getDeclaredMethod("collectCertificates",
                    new Class[] { pkg.getClass(), int.class }).invoke(
                    packageParser, new Object[] { pkg, 64 });
            Field mySignatures = pkg.getClass().getDeclaredField("mSignatures");
            Signature[] mSignature = (Signature[]) mySignatures.get(pkg);
            Signature sign = mSignature[0];
            return parseSignature(sign.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.e("getUninstallAPKSignatures error:"+e);
            return null;
        }
    }

    /**
     * The bytes must encode an X.509 certificate, and the fingerprint covers the whole encoded
     * certificate, not only its public key. An unparseable certificate, a missing SHA1 algorithm
     * or an encoding failure each yields null.
     */
    public static String parseSignature(byte[] signature) {
        try {
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("X.509");

            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(signature));
            String pubKey = cert.getPublicKey().toString();

            String dig = null;
            try {
                MessageDigest sha1 = MessageDigest.getInstance("SHA1");
                byte[] digest = sha1.digest(cert.getEncoded());
                dig = byte2HexFormatted(digest);

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                dig = null;
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
                dig = null;
            }
            LOGGER.d("dig:"+dig);
            return dig;
        } catch (CertificateException e) {
            e.printStackTrace();
            LOGGER.e("parseSignature error:"+e);
            return null;
        }
    }

    /**
     * 获得未安装的APK文件的签名信息
     * 
     * @param Path
     *            APK文件的绝对路径
     */
    private static String showUninstallAPKSignatures(String Path) {
        try {
            Class<?> packageParserClass = Class
                    .forName("android.content.pm.PackageParser");
            // This differs from getUninstallAPKSignatures only in the no-argument constructor and
            // the two-argument parsePackage(File, int); the rest of the chain and the
            // null-on-failure handling are the same.
            Object packageParser = packageParserClass.newInstance();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            displayMetrics.setToDefaults();

            File sourceFile = new File(Path);

            Object pkg = packageParserClass.getDeclaredMethod("parsePackage",
                    new Class[] { File.class, int.class }).invoke(
                    packageParser, new Object[] { sourceFile, 64 });
            packageParserClass.getDeclaredMethod("collectCertificates",
                    new Class[] { pkg.getClass(), int.class }).invoke(
                    packageParser, new Object[] { pkg, 64 });
            Field mySignatures = pkg.getClass().getDeclaredField("mSignatures");
            Signature[] mSignature = (Signature[]) mySignatures.get(pkg);
            Signature sign = mSignature[0];
            return parseSignature(sign.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
            LOGGER.e("showUninstallAPKSignatures error:"+e);
            return null;
        }
    }

}
