// Stand-in for GPUImage's filter base: with no GL here, no shader is compiled or run.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    public static final String NO_FILTER_VERTEX_SHADER = "attribute vec4 position;\n"
            + "attribute vec4 inputTextureCoordinate;\nvarying vec2 textureCoordinate;\n"
            + "void main() { gl_Position = position; textureCoordinate = inputTextureCoordinate.xy; }";

    public GPUImageFilter(String vertexShader, String fragmentShader) {
    }

    public void onInit() {
    }

    public int getProgram() {
        return 0;
    }

    /**
     * Empty here; the real one queues a GL uniform update.
     */
    protected void setFloat(int location, float value) {
    }
}
