package com.tf.particlethink.p.a8;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Util class for gzip/gunzip and base64 encode with Android librarys
 */
public class Gzip {
    /**
     * Compresses a string in gzip+base64 format
     *
     * @param s The string you want to compress
     * @return The compressed string
     * @throws IOException if the compression fails
     */
    public static String compressToString(String s) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        GZIPOutputStream gs = new GZIPOutputStream(os);
        // The input string is encoded as UTF-8.
        gs.write(s.getBytes("UTF-8"));
        // Closing the gzip stream writes its trailer. Reading os before this gives incomplete gzip
        // data.
        IOUtils.closeSilent(gs);
        // Base64.DEFAULT breaks long output into lines, and the decoder below accepts that form.
        return Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Compresses a string in gzip+base64 format silently
     *
     * @param s The string you want to compress
     * @return <tt>String</tt> if the compression was successfully done or
     * <code>null</code> if an {@link Exception} occurs
     */
    public static String compressToStringSilent(String s) {
        String compressed = null;
        try {
            compressed = compressToString(s);
        } catch (Exception e) {
        }
        return compressed;
    }

    /**
     * Decompress a string in gzip+base64 format
     *
     * @param s The gzip/base64 formated string you want to decompress
     * @return The decompressed string, or an empty string if decoding fails
     * @throws IOException
     */
    public static String decompressToString(String s) throws IOException {
        // Any failure, including bad Base64 or bad gzip data, is printed and leaves this value in
        // place. This method does not throw for bad input.
        String uncompressed = "";
        GZIPInputStream gin = null;
        try {
            gin = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(s, Base64.DEFAULT)));
            // IOUtils.toString keeps the decompressed text's line breaks.
            uncompressed = IOUtils.toString(gin);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // gin is still null if decoding failed, and closeSilent tolerates that.
            IOUtils.closeSilent(gin);
        }
        return uncompressed;
    }

    /**
     * Decompress a string in gzip+base64 format silently
     *
     * @param s The gzip/base64 formated string you want to decompress
     * @return The decompressed string if the decompression was successfully done
     * or <code>null</code> if an {@link Exception} occurs
     */
    public static String decompressToStringSilent(String s) {
        String decompressed = null;
        try {
            decompressed = decompressToString(s);
        } catch (Exception e) {
        }
        return decompressed;
    }

}
