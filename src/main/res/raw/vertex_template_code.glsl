// One point per particle. Particle i of a batch was emitted at u_BT1 + i * u_IR and is
// u_T_BT1 - i * u_IR seconds old; u_ILT is 1 / LifeTime.
attribute float aIIB;
attribute vec4 aRandom;

uniform float u_BT1;
uniform float u_T_BT1;
uniform float u_IR;
uniform float u_ILT;
uniform float SizeOrder;
uniform float Luminosity;
uniform vec3 Acceleration;
uniform vec3 ParticleColor1;
uniform vec3 ParticleColor2;
uniform vec2 u_VS;
uniform mat4 u_P;
uniform mat4 u_WV;

varying vec4 vColor;

// ShaderSource.compile puts the effect's functions in place of the $ marks. start is the
// particle's start parameters, t its age in seconds, life its age over LifeTime (0 to 1) and
// emitTime the time it was emitted.
vec4 startParameters() {
$StartParametersFunction
}

vec3 emitterPosition(float emitTime) {
$EmitterPositionFunction
}

// Angles in radians about x, y and z. The default function defines D_NO_ERA: no rotation.
vec3 emitterRotation(float emitTime) {
$EmitterRotationFunction
}

vec3 particlePosition(vec4 start, float t) {
$PositionFunction
}

float particleSize(vec4 start, float life) {
$SizeFunction
}

vec4 particleColor(vec4 start, float life) {
$ColorFunction
}

void main() {
    float t = u_T_BT1 - aIIB * u_IR;
    float life = t * u_ILT;
    float emitTime = u_BT1 + aIIB * u_IR;
    vec4 start = startParameters();
    vec3 position = particlePosition(start, t);
#ifndef D_NO_ERA
    vec3 angles = emitterRotation(emitTime);
    vec3 c = cos(angles);
    vec3 s = sin(angles);
    position.yz = mat2(c.x, s.x, -s.x, c.x) * position.yz;
    position.zx = mat2(c.y, s.y, -s.y, c.y) * position.zx;
    position.xy = mat2(c.z, s.z, -s.z, c.z) * position.xy;
#endif
    position += emitterPosition(emitTime);
    gl_Position = u_P * u_WV * vec4(position, 1.0);
    if (life < 0.0 || life > 1.0) {
        gl_PointSize = 0.0;
        vColor = vec4(0.0);
    } else {
        gl_PointSize = particleSize(start, life) * u_VS.y * 0.01 / gl_Position.w;
        vColor = particleColor(start, life);
    }
}
