package app.util.rxbus;

/**
 * Pro state or expiry was read again.
 */
public class HeartbeatEvent {
}
