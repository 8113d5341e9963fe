// Stand-in for EasyImage's DefaultCallback: told about the pictures a pick returned.
package pl.aprilapps.easyphotopicker;

public abstract class DefaultCallback {
    public abstract void onMediaFilesPicked(MediaFile[] imageFiles, MediaSource source);
}
