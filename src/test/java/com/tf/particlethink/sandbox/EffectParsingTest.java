/*
 * Tests how effect definitions are parsed from JSON into Effect, ShaderSource and ParamSpec. The
 * shipped raw resources are read with GlUtil.readRawResource, and Effect1 is built from its own
 * entry plus the shared "ShaderModules". Other tests feed ShaderSource and ParamSpec small inline
 * JSON to pin down module lookup, missing keys and defaults. compile is checked through the vertex
 * source it logs while GlUtil.DEBUG is on.
 */
package com.tf.particlethink.sandbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tf.particlethink.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EffectParsingTest {

    /** The shipped R.raw.effects parses into Effect1 with every binding SandboxActivity drives. */
    @Test
    public void shippedEffectParsesWithItsParametersAndFunctions() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The root object holds the "Effects" entries and the "ShaderModules" they reference.
        JSONObject root = new JSONObject(GlUtil.readRawResource(context, R.raw.effects));
        String vertex = GlUtil.readRawResource(context, R.raw.vertex_template_code);
        Effect effect = Effect.create(vertex, GlUtil.readRawResource(context, R.raw.fragment_shader_code),
                root.getJSONObject("Effects").getJSONObject("Effect1"), root.getJSONObject("ShaderModules"));

        // Bindings of the form "RotMatrix:RotY" are keys of the parameter map just like plain
        // names.
        for (String binding : new String[]{"AbsTime", "Speed", "RotMatrix:RotY", "RotMatrix:RotX", "CamDist",
                "Rate", "SizeOrder", "LifeTime", "Luminosity"}) {
            assertTrue(binding, effect.parameters.containsKey(binding));
        }
        ShaderSource shader = effect.shader;
        // A colour function that names a module becomes "return " + the module text + ";".
        assertEquals("return " + root.getJSONObject("ShaderModules").getString("FadeColor") + ";", shader.colorFunction);
        assertTrue(shader.positionFunction.contains(";\nreturn "));
        // Effect1 has no emitter rotation function, and its start parameters read "return
        // aRandom;".
        assertNull(shader.emitterRotationFunction);
        assertEquals("return aRandom;", shader.startParametersFunction);
        // The template declares what ParticleSystem sets.
        assertTrue(vertex.contains("attribute float aIIB;") && vertex.contains("uniform float u_T_BT1;"));
    }

    /** compile puts each function of the effect into the template, in place of its $ mark. */
    @Test
    public void compilePutsTheEffectsFunctionsIntoTheTemplate() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject root = new JSONObject(GlUtil.readRawResource(context, R.raw.effects));
        // The fragment source is just "f", because only the logged vertex source is checked.
        Effect effect = Effect.create(GlUtil.readRawResource(context, R.raw.vertex_template_code), "f",
                root.getJSONObject("Effects").getJSONObject("Effect1"), root.getJSONObject("ShaderModules"));
        // DEBUG is static, so it is reset in finally to keep later tests from logging.
        GlUtil.DEBUG = true;
        try {
            effect.shader.compile();
        } finally {
            GlUtil.DEBUG = false;
        }
        // With DEBUG on, compile logs the vertex source it compiles.
        String source = ShadowLog.getLogsForTag("Synthgen").get(0).msg;
        assertTrue(source.contains("float particleSize(vec4 start, float life) {\nreturn exp2(SizeOrder) * (1.0 - life);\n}"));
        assertTrue(source.contains("{\nvec3 v = normalize(start.xyz - 0.5) * (0.5 + start.w);\nreturn v * t + "));
        assertTrue(source.contains("{\n\n#define D_NO_ERA\nreturn vec3(0.0);\n}"));
        // No $ mark may be left at the start of a line.
        assertFalse(source.contains("\n$"));
    }

    @Test
    public void functionsResolveFromModulesAndAMissingKeyStopsTheRest() throws Exception {
        // One module is a string and one is a number.
        JSONObject modules = new JSONObject("{\"Glow\":\"vec4(1.0)\",\"Num\":3}");
        ShaderSource s = ShaderSource.create("v", "f", new JSONObject(
                "{\"ColorFunction\":\"@Glow\",\"SizeFunction\":\"@Nowhere\",\"PositionFunction\":\"@Num\","
                        + "\"EmitterPositionFunction\":[\"vec3 p = vec3(1.0);\",\"return p;\"],"
                        + "\"StartParametersFunction\":\"aRandom\"}"), modules);
        // "@Glow" resolves to its module text. "@Nowhere" has no module and stays as written. The
        // number module "@Num" yields the bare ";".
        assertEquals("return vec4(1.0);", s.colorFunction);
        assertEquals("return @Nowhere;", s.sizeFunction);
        assertEquals(";", s.positionFunction);
        // An array is joined with newlines, and no "return " is added in front.
        assertEquals("vec3 p = vec3(1.0);\nreturn p;", s.emitterPositionFunction);
        // EmitterRotationFunction is absent: it and everything after it stay null.
        assertNull(s.emitterRotationFunction);
        assertNull(s.startParametersFunction);
    }

    @Test
    public void paramSpecStepsAndBoundsDefault() throws Exception {
        // With no keys, the exponential step is 1, the linear step 0, min 0 and max positive
        // infinity.
        ParamSpec none = ParamSpec.fromJson(new JSONObject("{}"));
        assertEquals(1.0, none.exponentialStep, 0);
        assertEquals(0.0, none.linearStep, 0);
        assertEquals(0.0, none.min, 0);
        assertEquals(Double.POSITIVE_INFINITY, none.max, 0);

        ParamSpec linear = ParamSpec.fromJson(new JSONObject(
                "{\"LinearStep\":2,\"LinearStepMultParam\":\"Speed\",\"Min\":-5,\"Max\":5,\"DisplayName\":\"Size\"}"));
        // Giving LinearStep turns the exponential step down to 0.
        assertEquals(0.0, linear.exponentialStep, 0);
        assertEquals(2.0, linear.linearStep, 0);
        assertEquals("Speed", linear.linearStepParam);
        assertEquals(-5.0, linear.min, 0);
        assertEquals(5.0, linear.max, 0);
        assertEquals("Size", linear.displayName);
    }
}
