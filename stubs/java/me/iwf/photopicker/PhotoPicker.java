// Stand-in for PhotoPicker (me.iwf.photopicker): hands the pick over to the device's gallery for the calling fragment.
package me.iwf.photopicker;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class PhotoPicker {

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private final Intent intent = new Intent(Intent.ACTION_PICK).setType("image/*");

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            intent.putExtra("MAX_COUNT", photoCount).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, photoCount > 1);
            return this;
        }

        public PhotoPickerBuilder setGridColumnCount(int columnCount) {
            intent.putExtra("column", columnCount);
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            intent.putExtra("SHOW_GIF", showGif);
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            intent.putExtra("SHOW_CAMERA", showCamera);
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            intent.putExtra("PREVIEW_ENABLED", previewEnabled);
            return this;
        }

        /**
         * Ignores the context and opens the system gallery, unlike PhotoPicker, whose own picker
         * activity reads these extras.
         */
        public void start(Context context, Fragment fragment, int requestCode) {
            fragment.startActivityForResult(intent, requestCode);
        }
    }
}
