package app.util.rxbus;

/**
 * Another film was chosen for the camera.
 */
public class ReelSelectEvent {
}
