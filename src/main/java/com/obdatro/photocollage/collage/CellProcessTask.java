package com.obdatro.photocollage.collage;

import android.content.Context;

/**
 * Decodes and adjusts a cell's bitmap in the background, then hands it to the cell.
 */
class CellProcessTask extends DialogAsyncTask<Void, Void, BitmapUtils.DecodeResult> {

    final CollageImageView view;

    CellProcessTask(CollageImageView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    protected BitmapUtils.DecodeResult doWork(Void... params) {
        return view.getProcessedBitmap();
    }

    @Override
    public void onResult(BitmapUtils.DecodeResult result) {
        view.applyBitmap(result);
    }
}
