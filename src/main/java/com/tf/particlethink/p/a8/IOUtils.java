package com.tf.particlethink.p.a8;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class IOUtils {
    /**
     * Swallows every Exception, including the one raised for a null argument.
     */
    public static void closeSilent(Closeable closeable) {
        try {
            closeable.close();
        } catch (Exception e) {
        }
    }

    /**
     * Reads with the platform default charset and keeps the text as it is, line breaks included.
     * The stream is closed here only after a read error.
     */
    public static String toString(InputStream input) {
        StringBuilder sb = new StringBuilder();
        char[] buffer = new char[4096];
        int n;
        InputStreamReader inputStreamReader = new InputStreamReader(input);
        BufferedReader bufferReader = new BufferedReader(inputStreamReader);

        try {
            while ((n = bufferReader.read(buffer)) != -1) {
                sb.append(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            try {
                bufferReader.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return sb.toString();
    }
}
