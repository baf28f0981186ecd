package app.util.rxbus;

/**
 * The limited-time offer is ready to show.
 */
public class VipLimitEvent {
}
