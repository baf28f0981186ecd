package app.util.rxbus;

/**
 * A film was unlocked by sharing, feedback or the watermark.
 */
public class EncourageEvent {
}
