precision mediump float;

varying vec4 vColor;

void main() {
    vec2 d = gl_PointCoord - 0.5;
    gl_FragColor = vColor * max(0.0, 1.0 - 4.0 * dot(d, d));
}
