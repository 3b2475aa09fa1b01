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

void main() {
    float t = u_T_BT1 - aIIB * u_IR;
    float life = t * u_ILT;
    vec4 start = aRandom;
    vec3 v = normalize(start.xyz - 0.5) * (0.5 + start.w);
    vec3 position = v * t + 0.5 * Acceleration * t * t;
    gl_Position = u_P * u_WV * vec4(position, 1.0);
    if (life < 0.0 || life > 1.0) {
        gl_PointSize = 0.0;
        vColor = vec4(0.0);
    } else {
        gl_PointSize = exp2(SizeOrder) * (1.0 - life) * u_VS.y * 0.01 / gl_Position.w;
        vColor = vec4(mix(ParticleColor1, ParticleColor2, 1.0 - life) * Luminosity, 1.0 - life);
    }
}
