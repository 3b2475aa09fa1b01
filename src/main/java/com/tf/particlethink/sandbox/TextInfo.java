/*
 * Plain holder for a title, subtitle and detail text.
 */
package com.tf.particlethink.sandbox;

public class TextInfo {

    public String title;
    public String subtitle;
    public String detail;
}
