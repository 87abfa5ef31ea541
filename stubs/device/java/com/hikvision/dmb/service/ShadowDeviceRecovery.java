package com.hikvision.dmb.service;

import android.content.Context;
import android.os.PowerManager;
import android.os.RecoverySystem;

import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSSignedDataParser;
import org.bouncycastle.cms.CMSTypedStream;
import org.bouncycastle.cms.SignerId;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.security.GeneralSecurityException;
import java.security.SignatureException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Stand-in for the device's recovery: checks a package's signature as the device does, takes the
 * package in the recovery command file and reboots into recovery through PowerManager, where
 * Robolectric has no recovery service. The PKCS#7 work is BouncyCastle's.
 */
@Implements(RecoverySystem.class)
public class ShadowDeviceRecovery {
    static final File COMMAND_FILE = new File("/cache/recovery/command");
    static final File TRUSTED_CERTS = new File("/system/etc/security/otacerts.zip");

    @Implementation
    protected static void installPackage(Context context, File packageFile) throws IOException {
        // Android's RecoverySystem hands the command to its recovery service for the boot control
        // block, adds a --locale line, and throws IOException if the reboot call returns. This
        // stub writes only the --update_package line straight into the command file and returns
        // normally after PowerManager.reboot.
        COMMAND_FILE.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(COMMAND_FILE)) {
            writer.write("--update_package=" + packageFile.getCanonicalPath() + "\n");
        }
        context.getSystemService(PowerManager.class).reboot(PowerManager.REBOOT_RECOVERY_UPDATE);
    }

    /**
     * A package is signed whole: its zip comment holds a PKCS#7 signature of the file less the
     * comment and the comment length, then a footer of the signature's offset from the end, 0xff
     * 0xff and the comment length. The signer must be one of the trusted certificates.
     */
    @Implementation
    protected static void verifyPackage(File packageFile, RecoverySystem.ProgressListener listener,
            File deviceCertsZipFile) throws IOException, GeneralSecurityException {
        long length = packageFile.length();
        byte[] block;
        long signedLength;
        try (RandomAccessFile file = new RandomAccessFile(packageFile, "r")) {
            byte[] footer = read(file, length - 6, 6);
            int signatureStart = (footer[0] & 0xff) | (footer[1] & 0xff) << 8;
            int commentSize = (footer[4] & 0xff) | (footer[5] & 0xff) << 8;
            if (footer[2] != (byte) 0xff || footer[3] != (byte) 0xff) {
                throw new SignatureException("no signature in file (no footer)");
            }
            byte[] record = read(file, length - commentSize - 22, 22);
            // Android's verifyPackage also scans the rest of the record and the comment for a
            // second copy of the four record-start bytes, and rejects the package if it finds one.
            // This stub makes no such scan.
            if (record[0] != 0x50 || record[1] != 0x4b || record[2] != 0x05 || record[3] != 0x06
                    || ((record[20] & 0xff) | (record[21] & 0xff) << 8) != commentSize
                    || signatureStart <= 6 || signatureStart > commentSize) {
                throw new SignatureException("no signature in file (bad footer)");
            }
            block = read(file, length - signatureStart, signatureStart - 6);
            signedLength = length - commentSize - 2;
        }
        try (InputStream signed = new SignedPart(new FileInputStream(packageFile), signedLength, listener)) {
            CMSSignedDataParser parser = new CMSSignedDataParser(
                    new JcaDigestCalculatorProviderBuilder().build(), new CMSTypedStream(signed), block);
            parser.getSignedContent().drain();
            Collection<SignerInformation> signers = parser.getSignerInfos().getSigners();
            if (signers.isEmpty()) {
                throw new SignatureException("signature contains no signer");
            }
            for (SignerInformation signer : signers) {
                X509Certificate trusted = trusted(signer.getSID(),
                        deviceCertsZipFile == null ? TRUSTED_CERTS : deviceCertsZipFile);
                if (trusted == null) {
                    throw new SignatureException("signature doesn't match any trusted key");
                }
                if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(trusted))) {
                    throw new SignatureException("signature digest verification failed");
                }
            }
        } catch (CMSException | OperatorCreationException e) {
            throw new SignatureException(e);
        }
    }

    private static byte[] read(RandomAccessFile file, long offset, int size) throws IOException, SignatureException {
        if (offset < 0) {
            throw new SignatureException("no signature in file (too short)");
        }
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return bytes;
    }

    /** The certificate among those in the zip that the signer names, or null. */
    private static X509Certificate trusted(SignerId signer, File certsZip) throws IOException, GeneralSecurityException {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        try (ZipFile zip = new ZipFile(certsZip)) {
            for (ZipEntry entry : Collections.list(zip.entries())) {
                try (InputStream in = zip.getInputStream(entry)) {
                    X509Certificate cert = (X509Certificate) factory.generateCertificate(in);
                    if (signer.match(new JcaX509CertificateHolder(cert))) {
                        return cert;
                    }
                }
            }
        }
        return null;
    }

    /** The signed part of a package, telling the listener how much of it has been read. */
    private static class SignedPart extends FilterInputStream {
        private final long length;
        private final RecoverySystem.ProgressListener listener;
        private long position;
        private int percent = -1;

        SignedPart(InputStream in, long length, RecoverySystem.ProgressListener listener) {
            super(in);
            this.length = length;
            this.listener = listener;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
        }

        @Override
        public int read(byte[] buffer, int offset, int count) throws IOException {
            if (position >= length) {
                return -1;
            }
            int read = super.read(buffer, offset, (int) Math.min(count, length - position));
            if (read > 0) {
                position += read;
                int now = (int) (position * 100 / length);
                if (listener != null && now != percent) {
                    percent = now;
                    listener.onProgress(now);
                }
            }
            return read;
        }
    }
}
