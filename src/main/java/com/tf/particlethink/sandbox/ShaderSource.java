/*
 * Gathers GLSL snippets for six hook functions from an effect's "Shader" object and splices them
 * into the vertex template when compile runs. Each entry may be an inline expression, an "@" name
 * looked up in ShaderModules, an array of lines or JSON null. The keys are read in a fixed order
 * and get throws on a missing one, so that key and every later one stay null, yet the object is
 * still returned.
 */
package com.tf.particlethink.sandbox;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 ShaderSource holds code that are inserted into a GL program, which are parsed from fields in an entry in the "Effects" section of the effects resource.
 */
public class ShaderSource {

    public String vertexSource;
    public String fragmentSource;

    String colorFunction;
    String sizeFunction;
    String emitterPositionFunction;
    String emitterRotationFunction;
    String startParametersFunction;
    String positionFunction;


    public static ShaderSource create(String vertexShaderCode, String fragmentShaderCode,
                                      JSONObject ShaderJSON,
                                      JSONObject ShaderModuleJSON) {

        ShaderSource shaderSource = new ShaderSource();

        shaderSource.vertexSource = vertexShaderCode;
        shaderSource.fragmentSource = fragmentShaderCode;

        try {
            shaderSource.colorFunction = resolveFunction(ShaderJSON.get("ColorFunction"), ShaderModuleJSON);
            shaderSource.sizeFunction = resolveFunction(ShaderJSON.get("SizeFunction"), ShaderModuleJSON);
            shaderSource.positionFunction = resolveFunction(ShaderJSON.get("PositionFunction"), ShaderModuleJSON);
            shaderSource.emitterPositionFunction = resolveFunction(ShaderJSON.get("EmitterPositionFunction"), ShaderModuleJSON);
            shaderSource.emitterRotationFunction = resolveFunction(ShaderJSON.get("EmitterRotationFunction"), ShaderModuleJSON);
            shaderSource.startParametersFunction = resolveFunction(ShaderJSON.get("StartParametersFunction"), ShaderModuleJSON);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return shaderSource;

    }


    // 在JsonObject中描述glsl函数，可以拼接为字符串
    private static String resolveFunction(Object value, JSONObject root) { // returns a GLSL string that the function is associated with the specified key in root.
        // A plain string "x * 2.0" becomes "return x * 2.0;", and "@Name" becomes "return ", the
        // module string and ";".
        StringBuilder sb = new StringBuilder();

        if (value == null) {
            return null;
        } else if (value instanceof String) {
            String key = (String) value;
            if (key.startsWith("@")) {
                key = key.substring(1);
                // 查找失败时保留原字符串
                Object prop = value;
                try {
                    prop = root.get(key);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // When the name is absent or its value is not a string, the builder stays empty
                // and the result is just ";".
                if (prop instanceof String) {
                    sb = new StringBuilder();
                    sb.append("return ").append(prop);
                }

            } else {
                sb = new StringBuilder();
                sb.append("return ").append(value);
            }

        } else if (value == JSONObject.NULL) {
            return null;
        } else {
            // 直接返回数组里面的即可
            JSONArray jsonArray = ((JSONArray) value);
            // Array lines go in as they are, with no "return" or ";" added, so they must form the
            // whole body.
            return joinLines(jsonArray);
        }
        return sb.append(";").toString();
    }

    // 数组内容的拼接
    private static String joinLines(JSONArray lines) {
        // Lines are joined by "\n" with none after the last, and an empty array gives "".
        StringBuilder sb = new StringBuilder(1024);
        for (int i = 0; i < lines.length(); i++) {
            try {
                sb.append(lines.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (i < lines.length() - 1) {
                sb.append("\n");
            }
        }
        return sb.toString();
    }

    // 编译vs和ps(fragmentShader)
    public int compile() {
        // The substitute defines D_NO_ERA for the template and returns a zero vec3. It is written
        // back to the field, so later compiles reuse it.
        if ( emitterRotationFunction == null || emitterRotationFunction.isEmpty()) {
            emitterRotationFunction = "\n#define D_NO_ERA\nreturn vec3(0.0);";
        }

        // Each function goes into the template in place of its mark, $ and the JSON key. A missing
        // one goes in as "null", which fails the compile, and that is only logged.
        String vertexSource = this.vertexSource.replace("$ColorFunction", String.valueOf(colorFunction))
                .replace("$SizeFunction", String.valueOf(sizeFunction))
                .replace("$PositionFunction", String.valueOf(positionFunction))
                .replace("$EmitterPositionFunction", String.valueOf(emitterPositionFunction))
                .replace("$EmitterRotationFunction", emitterRotationFunction)
                .replace("$StartParametersFunction", String.valueOf(startParametersFunction));

        if (GlUtil.DEBUG) {
            Log.d("Synthgen", vertexSource);
        }

        // Only the vertex source is spliced; the fragment source goes in unchanged, and
        // ParticleSystem wraps the returned program id in a UniformSet.
        int  program = GlUtil.createProgram(vertexSource, fragmentSource);
        return program;
    }
}
