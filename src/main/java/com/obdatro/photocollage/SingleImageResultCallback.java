package com.obdatro.photocollage;

class SingleImageResultCallback extends f.a.a.b_2 {
    final SingleImageActivity activity;

    SingleImageResultCallback(SingleImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(f.a.a.i[] images, f.a.a.j source) {
        // Only the first image is cropped; an empty array throws here.
        activity.cropFile(images[0].a());
    }
}
