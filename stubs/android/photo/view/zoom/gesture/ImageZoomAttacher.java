/*
 * Stand-in for the photo zoom library's attacher (photo.view.zoom.gesture), which no registry
 * serves: it attaches a gesture detector to an ImageView and hands its taps to the given
 * OnDoubleTapListener. Only the members the app calls.
 */
package photo.view.zoom.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ImageZoomAttacher {
    private final GestureDetector gestureDetector;

    public ImageZoomAttacher(ImageView imageView) {
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent event) {
                // Taking the down event lets the detector see the rest of the gesture.
                return true;
            }
        });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener);
    }
}
