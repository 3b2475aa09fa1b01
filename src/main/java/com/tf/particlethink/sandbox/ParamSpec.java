/*
 * Holds limits and step sizes for one effect parameter, filled by fromJson from a JSON entry.
 * Absent keys keep the field defaults, except the two steps, which default to 0.
 */
package com.tf.particlethink.sandbox;

import org.json.JSONObject;

// 动画参数
public class ParamSpec {
    public String displayName; // 显示的名称
    public String description;
    public String linearStepParam;
    public double linearStep = 0;
    public String exponentialStepParam;
    public double exponentialStep = 1;
    public double min = 0;
    public double max = Double.POSITIVE_INFINITY;

    public static ParamSpec fromJson(JSONObject json) {
        ParamSpec spec = new ParamSpec();

        spec.linearStepParam = json.optString("LinearStepMultParam", spec.linearStepParam);
        spec.linearStep = json.optDouble("LinearStep", 0.0);
        spec.exponentialStepParam = json.optString("ExponentialStepMultParam", spec.exponentialStepParam);
        spec.exponentialStep = json.optDouble("ExponentialStep", 0.0);

        // An entry with neither step gets exponential step 1, but one with only "LinearStep": 0.5
        // keeps exponential step 0.
        if (spec.exponentialStep == 0.0 && spec.linearStep == 0) {
            // 没有exponentialStep也没有linearStep，指数步长默认为 1
            spec.exponentialStep = 1;
        }

        spec.displayName = json.optString("DisplayName", spec.displayName);
        spec.description = json.optString("Description", spec.description);

        spec.min = json.optDouble("Min", spec.min);
        // Max stays positive infinity unless the entry gives one.
        spec.max = json.optDouble("Max", spec.max);

        return spec;
    }
}
