/*
 * Wraps a fragment shader in a GPUImage filter. For each pixel the shader takes the weighted
 * luminance, doubles it and caps it at 1 to scale a green tint, then mixes the original color
 * toward that tint by intensity, keeping alpha. The Java field holds intensity so the constructor
 * can set it before any GL program exists; onInit looks up the uniform and sends the stored value
 * again.
 */
package com.drameto.vision.filter;

import android.opengl.GLES20;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Night vision: brightens the image and turns it phosphor green. The intensity (0..1) blends
 * the original image into that look.
 */
public class Filter extends GPUImageFilter {

    private static final String NIGHT_VISION_FRAGMENT_SHADER = ""
            + "varying highp vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float intensity;\n"
            + "void main() {\n"
            + "    lowp vec4 color = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    lowp float luminance = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "    lowp vec3 night = vec3(0.1, 1.0, 0.2) * min(luminance * 2.0, 1.0);\n"
            + "    gl_FragColor = vec4(mix(color.rgb, night, intensity), color.a);\n"
            + "}";

    private float intensity;
    private int intensityLocation;

    /** @param percent the starting intensity, 0..100 */
    public Filter(byte percent) {
        super(NO_FILTER_VERTEX_SHADER, NIGHT_VISION_FRAGMENT_SHADER);
        // For example, 50 gives 0.5, the 0..1 range the shader's mix expects.
        intensity = percent / 100f;
    }

    @Override
    public void onInit() {
        super.onInit();
        intensityLocation = GLES20.glGetUniformLocation(getProgram(), "intensity");
        setIntensity(intensity);
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
        setFloat(intensityLocation, intensity);
    }
}
