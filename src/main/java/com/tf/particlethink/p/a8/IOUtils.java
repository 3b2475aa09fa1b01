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
     * Reads with the platform default charset and joins lines without separators, so "a\nb" comes
     * back as "ab". The stream is closed here only after a read error.
     */
    public static String toString(InputStream input) {
        StringBuilder sb = new StringBuilder();
        String line;
        InputStreamReader inputStreamReader = new InputStreamReader(input);
        BufferedReader bufferReader = new BufferedReader(inputStreamReader);

        try {
            while ((line = bufferReader.readLine()) != null) {
                sb.append(line);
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
