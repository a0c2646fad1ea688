// Stand-in for PictureSelector 2.x's PictureConfig (its dependencies are not all served by a registry): the request codes of the picker's album and camera results.
package com.luck.picture.lib.config;

public final class PictureConfig {

    public static final int CHOOSE_REQUEST = 188;
    public static final int REQUEST_CAMERA = 909;

    private PictureConfig() {
    }
}
