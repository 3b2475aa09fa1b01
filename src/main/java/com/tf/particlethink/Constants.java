/*
 * Holds the analytics app key as a static string for the whole app.
 */
package com.tf.particlethink;

public class Constants {
    //友盟统计所需要的key
     public static String UM_KEY = "YOUR_UMENG_APP_KEY";
}
