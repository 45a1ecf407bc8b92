package com.telvivel.welvirix.app.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.telvivel.welvirix.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtils {
    private static final Logger log = LoggerFactory.getLogger(FileUtils.class);

    /**
     * Treats the file as JPEG when its last two bytes are 0xFF 0xD9; the start-of-image marker is
     * not checked. Any failure, including a missing file or one shorter than two bytes, yields
     * false.
     */
    public static boolean isJpegFile(File imgFile) {
        // checks for the JPEG end-of-image marker
        byte[] b = new byte[2];
        try {
            RandomAccessFile raFile = new RandomAccessFile(imgFile, "r");
            try {
                // For a one-byte file this seeks to -1, which throws and ends in false.
                raFile.seek(imgFile.length() - 2);
                raFile.read(b);
            } finally {
                raFile.close();
            }
            final byte[] jpegImageEnd = new byte[]{(byte) 0xFF, (byte) 0xD9};
            // A short read leaves zeros in the buffer, so the comparison fails.
            if (Arrays.equals(b, jpegImageEnd)) {
                return true;
            }

        } catch (Exception e) {
        }

        return false;
    }

    /**
     * reads the content from the asset specified by 'filename' into a byte array
     *
     * @param context the context to use to access the assets
     * @param fileName the name of the file to be read
     * @return byte array with content of file
     * @throws IOException
     */
    public static byte[] readAssetBytes(Context context, String fileName) throws IOException {
        // Assumes available() reports the whole asset size, so one read fills the array; a partial
        // read would leave trailing zeros.
        AssetManager assetManager = context.getAssets();
        InputStream temp = assetManager.open(fileName);
        byte[] publickey = new byte[temp.available()];
        temp.read(publickey);
        temp.close();
        return publickey;
    }

    /**
     * creates a certificate from the file specified by 'filename'
     *
     * @param fileName the name of the file to be read
     * @return certificate
     * @throws IOException
     * @throws CertificateException
     */
    public static X509Certificate loadCertificateAsset(String fileName) throws IOException, CertificateException {
        // Uses the application context instead of a passed one; the stream is handed to the
        // certificate factory and closed once parsing ends.
        AssetManager assetManager = Application.getInstance().getAssets();
        InputStream temp = assetManager.open(fileName);
        // Throws CertificateException when the asset is not a parseable X.509 certificate.
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate caCert = (X509Certificate) cf.generateCertificate(temp);
            return caCert;
        } finally {
            temp.close();
        }
    }

    /**
     * creates a temp file in application cache directory and writes the content string
     * @param context the context to access the cacheDir
     * @throws IOException
     */
    public static File writeTempFile(Context context,
                                     String prefix,
                                     String suffix,
                                     String content) throws IOException {


        // The file name is random, so repeated calls never overwrite each other; the caller must
        // delete the file when done.
        File tempFile = File.createTempFile(prefix, suffix, context.getCacheDir());
        FileOutputStream fOut = new FileOutputStream(tempFile);
        // The writer uses the platform default charset.
        OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
        try {
            myOutWriter.write(content);

            fOut.flush();
            myOutWriter.flush();

        } catch (IOException e) {
            log.error("Error writing temp file '{}': {}",tempFile,e.getMessage());
            throw e;
        } finally {
            try {
                // The underlying stream is closed before the writer, so buffered writer data
                // flushed on close could be lost; the explicit flushes above run first.
                fOut.close();
                myOutWriter.close();
            } catch (IOException e) {
                //ignore
            }

        }
        return tempFile;

    }
}
