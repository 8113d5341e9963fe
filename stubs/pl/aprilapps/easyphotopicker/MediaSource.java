// Stand-in for EasyImage's MediaSource: where a picked picture came from.
package pl.aprilapps.easyphotopicker;

public enum MediaSource {
    CAMERA
}
