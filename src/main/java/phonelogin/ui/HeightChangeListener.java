/*
 * Callback that receives the new soft keyboard height in pixels, which is zero when the keyboard
 * is judged hidden.
 */
package phonelogin.ui;

public interface HeightChangeListener {
    void onHeightChanged(int newHeight);
}
