/*
 * Builds an Effect from one entry of the effects JSON: the "Shader" object goes through
 * ShaderSource.create with the two template sources, and each key of "Parameters" maps to a
 * ParamSpec. ParticleSystem's constructor compiles the shader and takes the parameter map.
 */
package com.tf.particlethink.sandbox;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 Effect contains info about a particle system, parsed from an entry in the "Effects" section of the effects resource.
 */
public class Effect {
    ShaderSource shader;
    HashMap<String, ParamSpec> parameters;

    public static Effect create(String vertexShaderCode, String fragmentShaderCode,
                                JSONObject effect, JSONObject ShaderModules) {

        // A missing "Shader" or "Parameters" object, or a parameter entry that is not an object,
        // prints the stack trace and returns null instead of a partly filled Effect.
        Effect result = new Effect();
        try {
            result.shader = ShaderSource.create(vertexShaderCode, fragmentShaderCode, effect.getJSONObject("Shader"), ShaderModules);
            result.parameters = new HashMap<>();

            try {
                JSONObject jsonParameters = effect.getJSONObject("Parameters");
                for (Iterator<String> parameterIterator = jsonParameters.keys(); parameterIterator.hasNext(); ) {
                    String parameterName = parameterIterator.next();
                    result.parameters.put(parameterName,
                            ParamSpec.fromJson(jsonParameters.getJSONObject(parameterName)));
                }
            }catch (JSONException e){
                e.printStackTrace();
                return null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
            return null;

        }

        return result;
    }
}
