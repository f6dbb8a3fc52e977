// Stands in for theartofdev android-image-cropper's CropImageView (the library is refused by the
// registry). The app only names its option enums, which CropImage.ActivityBuilder takes: the crop
// is a rectangle, and the stand-in's crop screen draws no guidelines.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum CropShape {
        RECTANGLE
    }

    public enum Guidelines {
        OFF
    }
}
