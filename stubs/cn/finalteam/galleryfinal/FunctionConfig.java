// Stand-in for the photo picker library cn.finalteam.galleryfinal (no registry serves it):
// the picker options. This stand-in returns the photo as picked; it offers no editing, cropping or preview.
package cn.finalteam.galleryfinal;

public class FunctionConfig {
    private FunctionConfig() {
    }

    public static class Builder {
        public Builder setEnableEdit(boolean enable) {
            return this;
        }

        public Builder setEnableCamera(boolean enable) {
            return this;
        }

        public Builder setCropWidth(int width) {
            return this;
        }

        public Builder setCropHeight(int height) {
            return this;
        }

        public Builder setEnableCrop(boolean enable) {
            return this;
        }

        public Builder setCropSquare(boolean square) {
            return this;
        }

        public Builder setForceCrop(boolean force) {
            return this;
        }

        public Builder setEnablePreview(boolean enable) {
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig();
        }
    }
}
